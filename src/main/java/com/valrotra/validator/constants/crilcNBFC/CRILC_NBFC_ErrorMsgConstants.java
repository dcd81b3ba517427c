/*
 * Reads message texts from a resource bundle for the default locale and exposes them as string
 * constants used to build validation messages. Every text passes through getPropertyValue and is
 * trimmed, and most then gain one leading space so they can follow a field name or value directly.
 * All of this runs in static initialisers, so a missing bundle or key raises an error while the
 * class loads and leaves the class unusable.
 */
package com.valrotra.validator.constants.crilcNBFC;

import java.util.ResourceBundle;

public class CRILC_NBFC_ErrorMsgConstants {

	// Bundle instance
	private final static ResourceBundle resourceBundleObj = ResourceBundle.getBundle("com/valrotra/validator/config/crilcNBFC/CRILC_NBFC_ErrorMsg");

	/**
	 * The bundle field must stay declared above these constants: static initialisers run in text
	 * order, and reading it before it is assigned would find null.
	 */
	public final static String fieldMandatory = " " + getPropertyValue("fieldMandatory");
	public final static String valueNumeric = " " + getPropertyValue("valueNumeric");
	public final static String valuePositive = " " + getPropertyValue("valuePositive");
	/**
	 * Padding is reversed here: a property ' abc ' trims to 'abc' and becomes 'abc ', so it sits
	 * before the next fragment rather than after the previous one.
	 */
	public final static String valueNonZero = getPropertyValue("valueNonZero") + " ";
	public final static String value2Digit = " " + getPropertyValue("value2Digit");
	public final static String value4Digit = " " + getPropertyValue("value4Digit");
	public final static String value8DigitNumberOnly = " " + getPropertyValue("value8DigitNumberOnly");
	public final static String duplicatePANNumbers = getPropertyValue("duplicatePANNumbers");
	public final static String valueMismatched = getPropertyValue("valueMismatched");
	public final static String lineNumberConst = " " + getPropertyValue("lineNumber");
	public final static String value9Digit = " " + getPropertyValue("value9Digit");
	public final static String valueGtZero = " " + getPropertyValue("valueGtZero");
	public final static String valueMismatchedOnly = " " + getPropertyValue("valueMismatchedOnly");
	public final static String valueGtOrEq = " " + getPropertyValue("valueGtOrEq");
	public final static String valueLtOrEq = " " + getPropertyValue("valueLtOrEq");
	public final static String totValueGt = " " + getPropertyValue("totValueGt");
	public final static String validValue = " " + getPropertyValue("validValue");
	public final static String shouldHaveValue = getPropertyValue("shouldHaveValue");
	public final static String shouldNotHaveValue = getPropertyValue("shouldNotHaveValue");
	public final static String shouldBeQuarterDate = " " + getPropertyValue("shouldBeQuarterDate");
	/**
	 * The constant name and the key differ: invalidDate reads the key invalidateDate.
	 */
	public final static String invalidDate = " " + getPropertyValue("invalidateDate");
	public final static String wholeNumber = " " + getPropertyValue("wholeNumber");
	public final static String emailId = " " + getPropertyValue("emailId");
	/**
	 * Padded on both sides so it can sit between two other fragments.
	 */
	public final static String writtenOffDate = " " + getPropertyValue("writtenOffDate") + " ";
	public final static String blankValue = getPropertyValue("blankValue");
	public final static String applicationError = getPropertyValue("applicationError"); 
	public final static String valueZero = getPropertyValue("valueZero");
	public final static String valueGtPercent = " " + getPropertyValue("valueGtPercent");
	public final static String valueLtPercent = " " + getPropertyValue("valueLtPercent");
	public final static String valueYesOrNo = " " + getPropertyValue("valueYesOrNo");
	public final static String valueRFAOrFraud = " " + getPropertyValue("valueRFAOrFraud");
	public final static String valueNonNumeric = " " + getPropertyValue("valueNonNumeric");
	public final static String valueNotToBeReported = " " + getPropertyValue("valueNotToBeReported");
    
	// returns the property value with surrounding whitespace removed
	private static String getPropertyValue(String property) {
		// getString throws MissingResourceException for an absent key; trimming first makes the
		// padding added by the constants exactly one space.
		return resourceBundleObj.getString(property).trim();
	}

}
