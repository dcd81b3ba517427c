/*
 * Loads a business-validation rule file into a CsvFieldValidateRule through JAXB, feeding the
 * unmarshaller from a StAX reader that is configured before parsing starts. Any JAXB, stream or
 * I/O failure is logged with its cause and rethrown as CSVValidatorException with the
 * XML_READ_ERROR code and message.
 */
package com.valrotra.service;

import com.valrotra.bean.CsvFieldValidateRule;
import com.valrotra.util.exceptions.CSVValidatorErrorConstants;
import com.valrotra.util.exceptions.CSVValidatorException;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

import javax.xml.bind.JAXBContext;
import javax.xml.bind.JAXBException;
import javax.xml.bind.Unmarshaller;
import javax.xml.stream.XMLInputFactory;
import javax.xml.stream.XMLStreamException;
import javax.xml.stream.XMLStreamReader;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class CsvXMLReader {

	public static final Logger LOGGER = LoggerFactory.getLogger(CsvXMLReader.class);

	public static CsvFieldValidateRule readXml(String businessValidationXmlPath) throws CSVValidatorException {
		CsvFieldValidateRule rule = null;
		try {
			File file = new File(businessValidationXmlPath);
			// A new JAXBContext is built on every call, so nothing is cached between reads.
			JAXBContext jaxbContext = JAXBContext.newInstance(CsvFieldValidateRule.class);
			Unmarshaller jaxbUnmarshaller = jaxbContext.createUnmarshaller();
			// parse without DTDs or external entities
			XMLInputFactory xmlInputFactory = XMLInputFactory.newInstance();
			xmlInputFactory.setProperty(XMLInputFactory.SUPPORT_DTD, false);
			xmlInputFactory.setProperty(XMLInputFactory.IS_SUPPORTING_EXTERNAL_ENTITIES, false);
			try (InputStream xmlInputStream = new FileInputStream(file)) {
				XMLStreamReader xmlStreamReader = xmlInputFactory.createXMLStreamReader(xmlInputStream);
				// The cast assumes the root element maps to CsvFieldValidateRule. Any other root
				// raises an unchecked ClassCastException, which the catch below does not handle.
				rule = (CsvFieldValidateRule) jaxbUnmarshaller.unmarshal(xmlStreamReader);
			}
			LOGGER.debug("CsvXMLReader --> XML reading complete from path - " + businessValidationXmlPath);
		} catch (JAXBException | XMLStreamException | IOException e) {
			LOGGER.error("CsvXMLReader --> Exception occured while reading xml file", e);
			// The original exception reaches only the log, because the thrown exception is built
			// from the error code and message alone.
			throw new CSVValidatorException(CSVValidatorErrorConstants.XML_READ_ERROR.getCsvErrorCode(),
					CSVValidatorErrorConstants.XML_READ_ERROR.getCsvErrorMsg());
		}

		return rule;
	}
}
