/*
 * Loads the single Form 9 error message from its bundle when the class initializes.
 */
package com.valrotra.validator.constants.form9;

import java.util.ResourceBundle;

public class FORM9_ErrorMsgConstants {

	private static final ResourceBundle resourceBundleObj = ResourceBundle.getBundle("com/valrotra/validator/config/form9/FORM9_ErrorMsg");

	private static String getPropertyValue(final String property) {
		return resourceBundleObj.getString(property).trim();
	}
	/**
	 * The space is added after trim(), so a stored value "abc " becomes " abc".
	 */
	public static final String not_Valid = " "+getPropertyValue("not_Valid");

}
