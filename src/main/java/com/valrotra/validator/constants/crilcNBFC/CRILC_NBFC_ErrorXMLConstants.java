/*
 * Supplies the string fragments from which an XML error report is built by concatenation: a
 * header, error and warning counts, and Error elements holding descriptions and element names with
 * line numbers. Open tags mostly lack a newline while close tags end with one, so each element
 * written as open, content, close ends its own line.
 */
package com.valrotra.validator.constants.crilcNBFC;

public class CRILC_NBFC_ErrorXMLConstants {
	/*
	XML Header & Common Used XML Tags 
	*/
	public static final String tagOpenBrace = "<";
	public static final String tagCloseBrace = ">";
	public static final String headerTagOpen = "<ErrorDetail>";
	public static final String headerTagClose = "</ErrorDetail>\n";
	
	/*
	Create Return Tag
	*/
	public static final String returnTag = "Return";
	/**
	 * Return and Error tags and their attributes are bare names, wrapped in tagOpenBrace and
	 * tagCloseBrace when the tag is assembled; errorCloseTag closes the Error one.
	 */
	public static final String returnTagAttrib1 = "Name";
	/*
	Create Error Tag
	*/
	public static final String errorTag = "Error";
	public static final String errorTagAttrib1 = "Type";
	/*
	Error Description XML Tags
	*/
	public static final String errorDescTagOpen = "<ErrorDescription>\n";
	public static final String errorDescTagClose = "</ErrorDescription>\n";

	public static final String descTagOpen = "<Description>";
	public static final String descTagClose = "</Description>\n";
	/*
	Error In Element Name XML Tags 
	*/
	public static final String errorElementNameTagOpen = "<ElementName ";
	public static final String errorElementNameTagClose = "</ElementName>\n";
	public static final String errorElementNameAttrib1 = "linenumber=\"";
	public static final String errorElementNameAttrib2 = "\" column=\"\">";
	/*
	XBRL Output Header 
	*/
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
