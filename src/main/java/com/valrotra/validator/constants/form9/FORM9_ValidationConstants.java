/*
 * Loads three Form 9 label keys from a resource bundle as trimmed strings when the class
 * initializes. If any key is missing, class initialization fails.
 */
package com.valrotra.validator.constants.form9;

import java.util.ResourceBundle;

public class FORM9_ValidationConstants {

	private static final ResourceBundle resourceBundleObj = ResourceBundle.getBundle("com/valrotra/validator/config/form9/FORM9_ValidationSections");

	private static String getPropertyValue(final String property) {
		return  resourceBundleObj.getString(property).trim();
	}
	public static final String LineItemList = getPropertyValue("LineItemList");
	public static final String LineItemDesc = getPropertyValue("LineItemDesc");
	public static final String Value = getPropertyValue("Value");
}
