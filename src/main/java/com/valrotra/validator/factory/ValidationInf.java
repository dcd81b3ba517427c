/*
 * The contract a return validator meets so that a SAX-style parser can drive it: start, value and
 * end callbacks plus the current line number, then getters for the collected errors and section
 * results.
 */
package com.valrotra.validator.factory;

import org.xml.sax.Attributes;

/**
 *
 *
 * requires implementing all the methods by the returnsImpl.
 *
 */
public interface ValidationInf {

    void startElement(String qName, Attributes attributes);

    void endElement(String qName);

    void elementValue(String qName, String elementValue);

    void setLineNumber(long linenumber);

    /**
     * Takes the line number directly rather than relying on setLineNumber.
     */
    void validateMetaSection(String elementValue, String qName, long lineNumber);

    ErrorHandler getErrorHandler();

    public boolean getSection1Status();

    public boolean getSection2Status();

    public boolean getSection3Status();

    public boolean getSection4Status();

    public int getRLCCountSectionA();

    public int getRLCCountSectionB();
}
