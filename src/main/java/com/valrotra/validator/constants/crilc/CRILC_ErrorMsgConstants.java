/*
 * Loads the CRILC_ErrorMsg bundle once, when the class initialises, and exposes each entry as a
 * trimmed public static string. Most fields carry one leading space so they read correctly after
 * other text. valueNonZero has only a trailing space, and writtenOffDate has both. For example, a
 * bundle value of "  is mandatory " becomes " is mandatory" in fieldMandatory.
 */
package com.valrotra.validator.constants.crilc;

import java.util.ResourceBundle;

public class CRILC_ErrorMsgConstants {

	/**
	 * Must stay above the message fields, since static fields initialise in source order and each
	 * one calls getPropertyValue.
	 */
	private static final ResourceBundle resourceBundleObj = ResourceBundle.getBundle("com/valrotra/validator/config/crilc/CRILC_ErrorMsg");
	
	public static final String fieldMandatory = " "+getPropertyValue("fieldMandatory");
	public static final String valueNumeric = " "+getPropertyValue("valueNumeric");
	public static final String valuePositive = " "+getPropertyValue("valuePositive");
	
	/**
	 * The padding here is trailing, not leading, so this text sits in front of whatever is
	 * appended to it.
	 */
	public static final String valueNonZero =getPropertyValue("valueNonZero")+" ";
	public static final String value2Digit=" "+getPropertyValue("value2Digit");
	public static final String value4Digit = " " + getPropertyValue("value4Digit");
	public static final String value8DigitNumberOnly = " " + getPropertyValue("value8DigitNumberOnly");
	public static final String value10DigitNumberOnly = " " + getPropertyValue("value10DigitNumberOnly");
	/**
	 * These messages get no padding, so any spacing must come from the code that joins them.
	 */
	public static final String duplicatePANNumbers = getPropertyValue("duplicatePANNumbers");
	public static final String duplicateLEI = getPropertyValue("duplicateLEI");
	public static final String duplicateCIN = getPropertyValue("duplicateCIN");
	public static final String valueMismatched = getPropertyValue("valueMismatched");
	/**
	 * The field name and the key differ: lineNumberConst reads the key lineNumber.
	 */
	public static final String lineNumberConst = " "+getPropertyValue("lineNumber");
	public static final String value9Digit = " "+getPropertyValue("value9Digit");
	public static final String valueGtZero = " "+getPropertyValue("valueGtZero");
	public static final String valueMismatchedOnly = " "+getPropertyValue("valueMismatchedOnly");
	public static final String valueGtOrEq = " "+ getPropertyValue("valueGtOrEq");
	public static final String valueLtOrEq = " " + getPropertyValue("valueLtOrEq");
	public static final String totValueGt = " " + getPropertyValue("totValueGt");
	public static final String validValue = " " + getPropertyValue("validValue");
	public static final String shouldHaveValue = getPropertyValue("shouldHaveValue");
	public static final String shouldBeQuarterDate = " " + getPropertyValue("shouldBeQuarterDate");
	/**
	 * The field invalidDate reads the key invalidateDate, and the spelling must match the bundle
	 * exactly.
	 */
	public static final String invalidDate = " " + getPropertyValue("invalidateDate");
	public static final String wholeNumber = " " + getPropertyValue("wholeNumber");
	public static final String emailId = " "+ getPropertyValue("emailId");
	/**
	 * Padded on both sides, so it can sit between two other strings without extra spaces.
	 */
	public static final String writtenOffDate = " "+getPropertyValue("writtenOffDate")+" ";
	public static final String blankValue = getPropertyValue("blankValue");
	public static final String applicationError = getPropertyValue("applicationError");
	public static final String valueZero = getPropertyValue("valueZero");
	public static final String valueGtPercent = " " + getPropertyValue("valueGtPercent");
	public static final String valueLtPercent = " " + getPropertyValue("valueLtPercent");
	public static final String valueYesOrNo = " " + getPropertyValue("valueYesOrNo");
	public static final String valueRFAOrFraud = " " + getPropertyValue("valueRFAOrFraud");
	public static final String valueNonNumeric = " " + getPropertyValue("valueNonNumeric");
	public static final String valueNotToBeReported = " " + getPropertyValue("valueNotToBeReported");
	public static final String invalidformat = " " + getPropertyValue("invalidformat");
	public static final String invalidDateformat =" " + getPropertyValue("invalidDateformat");
	public static final String invalidValueReported = " " + getPropertyValue("invalidValueReported");

	private static String getPropertyValue(String property)
	{
		// An absent key throws MissingResourceException while the class initialises, so every key
		// above must exist in the bundle before the class can load.
		return resourceBundleObj.getString(property).trim();
		
	}
}
