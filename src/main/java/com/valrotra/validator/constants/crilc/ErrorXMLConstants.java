/*
 * String fragments for assembling an XML error report by concatenation: an XML declaration, an
 * ErrorDetail wrapper, error and warning count elements, and ErrorDescription, Description and
 * ElementName pieces. Most close tags end with a newline, so appending fragments in order puts
 * each element on its own line.
 */
package com.valrotra.validator.constants.crilc;

public class ErrorXMLConstants {

	/**
	 * These braces combine with returnTag or errorTag and their attribute names to build open tags
	 * that carry attributes.
	 */
	public static final String tagOpenBrace = "<";
	public static final String tagCloseBrace = ">";
	public static final String headerTagOpen = "<ErrorDetail>";
	public static final String headerTagClose = "</ErrorDetail>\n";
	public static final String returnTag = "Return";
	public static final String returnTagAttrib1 = "Name";
	public static final String errorTag = "Error";
	public static final String errorTagAttrib1 = "Type";
	public static final String errorDescTagOpen = "<ErrorDescription>\n";
	public static final String errorDescTagClose = "</ErrorDescription>\n";
	public static final String descTagOpen = "<Description>";
	public static final String descTagClose = "</Description>\n";
	public static final String errorElementNameTagOpen = "<ElementName ";
	public static final String errorElementNameTagClose = "</ElementName>\n";
	public static final String errorElementNameAttrib1 = "linenumber=\"";
	public static final String errorElementNameAttrib2 = "\" column=\"\">";
	public static final String xmlHeader = "<?xml version=\"1.0\" encoding=\"utf-8\"?>\n";
	public static final String errorCountOpenTag = "<ErrorCount>";
	public static final String errorCountCloseTag = "</ErrorCount>\n";
	public static final String warningCountOpenTag = "<WarningCount>";
	public static final String warningCountCloseTag = "</WarningCount>\n";
	public static final String domainTypeOpenTag = "<XBRL>";
	public static final String domainTypeCloseTag = "</XBRL>\n";
	public static final String errorCloseTag = "</Error>\n";
	public static final String filenameCloseTag = "</filename>\n";
}
