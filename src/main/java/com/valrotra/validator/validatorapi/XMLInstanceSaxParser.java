/*
 * Reads an XBRL instance file with a SAX parser driven by an XBRLHandler, and later exposes the
 * handler's list of schema references through getSchemaRef. All the parsing happens in the
 * constructor. The handler can end parsing early by throwing a SAXException with a marker message,
 * and the constructor turns that into either a normal return or a RuntimeException.
 */
package com.valrotra.validator.validatorapi;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;

import javax.xml.parsers.ParserConfigurationException;
import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.xml.sax.SAXException;

/**
 * <p>
 * Title: XMLInstanceSaxParser
 * </p>
 * <p>
 * Description: This class is used to obtain the Schema reference link of XBRL
 * Instance Document
 * </p>
 */
public class XMLInstanceSaxParser {

	private Logger logger = LogManager.getLogger(getClass());

	/**
	 * Created in the constructor and later read by getSchemaRef, so it is set on any instance
	 * whose construction returned normally.
	 */
	private XBRLHandler handler = null;

	/**
	 * Constructor to process input XBRL document
	 * 
	 * @param xbrl Path of the given XBRL Document
	 * @throws RuntimeException if the document cannot be parsed or has no
	 *                          schema reference
	 */
	public XMLInstanceSaxParser(String xbrl) {
		handler = new XBRLHandler();
		SAXParserFactory parserFactory = SAXParserFactory.newInstance();
		try {
			// Do not resolve external entities or external DTDs
			parserFactory.setFeature("http://xml.org/sax/features/external-general-entities", false);
			parserFactory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			parserFactory.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
			SAXParser parser = parserFactory.newSAXParser();

			// A missing or unreadable file shows up as an IOException and leaves the constructor
			// as a RuntimeException.
			parser.parse(new File(xbrl), handler);

		} catch (SAXException exp) {
			// The handler stops parsing by throwing a SAXException with a marker message
			if ("FINAL_SCHEMAREF_FOUND".equals(exp.getMessage())) {
				// This marker means the handler stopped on purpose, so the constructor returns
				// normally and getSchemaRef holds the result.
				if(logger.isDebugEnabled())
				logger.debug("FINAL SCHEMA REFERENCE FOUND");
			} else if ("SCHEMA_NOT_FOUND".equals(exp.getMessage())) {
				RuntimeException schErr = new RuntimeException(
						"Schema Reference not found in Instance Document");
				throw schErr;
			} else {
				exp.printStackTrace();
				// Any other SAX error is rethrown unchecked, keeping only its message text.
				throw new RuntimeException(exp.getMessage());
			}

		} catch (ParserConfigurationException e) {
			e.printStackTrace();
			throw new RuntimeException("error while parsing instance document");
		} catch (IOException e) {
			e.printStackTrace();
			throw new RuntimeException("error while parsing instance document");
		}
	}

	/**
	 * Method to fetch the schema reference link from given XBRL Document
	 * 
	 * @return the schema reference link
	 */
	public ArrayList<String> getSchemaRef() {
		// Returns whatever the handler gathered before parsing stopped.
		return handler.getSchemaRef();
	}

	/**
	 * Demo entry point that parses one fixed sample file and prints its schema references.
	 */
	public static void main(String args[]) throws Exception {

		XMLInstanceSaxParser parser = new XMLInstanceSaxParser(
				"D:/xbrl-conf-cr5-2012-01-24/Common/300-instance/302-12-DecimalAttributeOnScenarioInconsistent.xbrl");
		 System.out.println("Schema Rer :" +parser.getSchemaRef());

	}

}
