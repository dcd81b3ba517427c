/*
 * Passes SAX callbacks on to a ValidationInf. Start tags go straight through, and character data
 * is buffered. At each end tag the trimmed text is handed over with the element name, before the
 * end event itself. The handler also estimates a line number by counting tags, as if each element
 * sat on its own line, and pushes it to the validator before each value. Nesting depth is tracked
 * so that an empty element's end tag does not count as a new line.
 */
package com.valrotra.validator.sax.parser;

import com.valrotra.validator.factory.ValidationInf;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

public class SaxHandler extends DefaultHandler
{
	private final ValidationInf validationInf;
	private final StringBuilder eleValue = new StringBuilder();
	private short tmpFlag = 0;
	/**
	 * Starts at 1 and is an estimate from tag counts, not the parser's real position.
	 */
	private long lineNumber = 1;
	private short startEndFlag = 0;

	public SaxHandler(ValidationInf validationInf)
	{
		this.validationInf = validationInf;
	}
	
	public long getLineNumber() 
	{
		return lineNumber;
	}

	/*
	 * When we starting Parsing XML and encounter start tag, we increase
	 * lineNumber, set short flag (which also increases as we encounter
	 * startElements) and then send it for processing to validationInf
	 */
	@Override
	public void startElement(final String uri, final String localName,
			final String qName, final Attributes attributes)
			throws SAXException 
	{
		++lineNumber;
		// Example: for <a><b/></a>, start a sets tmpFlag 0 and depth 1, and start b sets tmpFlag 1
		// and depth 2. End b drops depth to 1, which equals tmpFlag, so the line stays. End a
		// drops depth to 0, which does not, so the line goes up.
		tmpFlag = startEndFlag++;
		//startEndFlag decreases as we encounter endElements, so for an empty element it equals tmpFlag again.
		validationInf.startElement(qName, attributes);
	}

	/*
	 * As we encounter end tag, we decrease startEndFlag. Then we compare it
	 * with tmpFlag i.e. our start flag. If it equals, as in the case of empty
	 * element, we do not increase line number as this it's is already increased
	 * when we encountered startElement.
	 */
	@Override
	public void endElement(final String uri, final String localName,
			final String qName) throws SAXException 
	{
		if (--startEndFlag != tmpFlag) 
			++lineNumber;	
		validationInf.setLineNumber(lineNumber);
		// The buffer is cleared only here, so a child's value also holds any parent text read
		// before the child started, and a parent's value holds only the text after its last child.
		validationInf.elementValue(eleValue.toString().trim(), qName);
		eleValue.delete(0, eleValue.length());
		validationInf.endElement(qName);
	}
	
	public short getStartEndFlag() {
		return startEndFlag;
	}
	/**
	 * Resetting the depth in mid-parse shifts the empty-element test in endElement.
	 */
	public void setStartEndFlag(short startEndFlag) {
		this.startEndFlag = startEndFlag;
	}

	/*
	 * Every time when we encounter characters like element value, we append
	 * them to the buffer eleValue so they can be processed further as when
	 * we encounter end element. If the possible value of ignorableWhiteSpace
	 * tag comes here, then also we will append it to element value. Its trimmed
	 * before processing
	 */
	@Override
	public void characters(final char[] ch, final int start, final int length)
			throws SAXException 
	{
		eleValue.append(ch, start, length);
	}

	/*
	 * Ignorable whitespace is neither collected nor counted.
	 */
	@Override
	public void ignorableWhitespace(final char[] ch, final int start, final int length)
			throws SAXException
	{
	}
}
