/*
 * Loads the BEF_ErrorMsg resource bundle once, when the class initialises, and exposes each entry
 * as a trimmed public static string. Some fields add a space at the front, and dateOfRemittance
 * adds one at the end.
 */
package com.valrotra.validator.constants.bef;

import java.util.ResourceBundle;

public class BEF_ErrorMsgConstants {
    
	/**
	 * Keep this above the message fields: static initialisers run top to bottom, so a field placed
	 * earlier would call getString on null.
	 */
	private static final ResourceBundle resourceBundleObj = ResourceBundle.getBundle("com/valrotra/validator/config/bef/BEF_ErrorMsg");
	
	public static final String fieldMandatory = " "+getPropertyValue("fieldMandatory");
	public static final String valueNumeric = " "+getPropertyValue("valueNumeric");
	public static final String dateFormat = " "+getPropertyValue("dateFormat");
	public static final String dateOfRemittance =getPropertyValue("dateOfRemittance")+" ";
	public static final String importerExporterCodeNumber = " " + getPropertyValue("importerExporterCodeNumber");
	public static final String value7Digit = getPropertyValue("value7Digit");
	public static final String valueYesOrNo = getPropertyValue("valueYesOrNo");
	public static final String validDate = getPropertyValue("validDate");
	public static final String valueNegative = getPropertyValue("valueNegative");
	public static final String specialCharacter = getPropertyValue("specialCharacter");
	public static final String value2Digit = getPropertyValue("value2Digit");
	public static final String BEFValueYesOrNo =getPropertyValue("BEFValueYesOrNo");
	
	private static String getPropertyValue(String property)
	{
		// Trimming removes whitespace from the bundle text, so the only padding is the space a
		// field adds itself.
		return resourceBundleObj.getString(property).trim();
		
	}
}
