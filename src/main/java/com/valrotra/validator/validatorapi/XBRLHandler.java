/*
 * SAX handler for XMLInstanceSaxParser: gathers the href of every schemaRef among the first
 * children of an XBRL instance's root, where XBRL 2.1 places schemaRef, linkbaseRef, roleRef and
 * arcroleRef ahead of contexts, units and facts. At the first other child of the root, or at the
 * end of the document, it stops the parse by throwing a SAXException with the marker
 * FINAL_SCHEMAREF_FOUND when it found one or more references, else SCHEMA_NOT_FOUND. The parser
 * is not namespace aware, so names are matched without their prefix.
 */
package com.valrotra.validator.validatorapi;

import java.util.ArrayList;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

public class XBRLHandler extends DefaultHandler {

	private ArrayList<String> schemaRef = new ArrayList<String>();

	private int depth = 0;

	@Override
	public void startElement(String uri, String localName, String qName, Attributes attributes)
			throws SAXException {
		depth++;
		if (depth != 2) {
			return;
		}
		String name = localPart(qName);
		if (name.equals("schemaRef")) {
			for (int i = 0; i < attributes.getLength(); i++) {
				if (localPart(attributes.getQName(i)).equals("href")) {
					schemaRef.add(attributes.getValue(i));
				}
			}
		} else if (!name.equals("linkbaseRef") && !name.equals("roleRef")
				&& !name.equals("arcroleRef")) {
			stop();
		}
	}

	@Override
	public void endElement(String uri, String localName, String qName) {
		depth--;
	}

	@Override
	public void endDocument() throws SAXException {
		stop();
	}

	private void stop() throws SAXException {
		throw new SAXException(schemaRef.isEmpty() ? "SCHEMA_NOT_FOUND" : "FINAL_SCHEMAREF_FOUND");
	}

	private static String localPart(String qName) {
		return qName.substring(qName.indexOf(':') + 1);
	}

	public ArrayList<String> getSchemaRef() {
		return schemaRef;
	}
}
