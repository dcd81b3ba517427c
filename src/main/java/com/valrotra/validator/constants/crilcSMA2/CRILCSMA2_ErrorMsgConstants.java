/*
 * Loads the CRILC SMA2 error message texts from a resource bundle into string constants once, when
 * the class initializes. Each constant holds the trimmed value of one key, read through a shared
 * private helper.
 */
package com.valrotra.validator.constants.crilcSMA2;

import java.util.ResourceBundle;

public class CRILCSMA2_ErrorMsgConstants {

	/**
	 * This must stay above the constants because static fields initialize from top to bottom. If
	 * it were moved lower, it would still be null when the first getPropertyValue call runs.
	 */
	private static final ResourceBundle resourceBundleObj = ResourceBundle.getBundle("com/valrotra/validator/config/crilcSMA2/CRILCSMA2_ErrorMsg");

	private static String getPropertyValue(final String property) {
		// getString throws MissingResourceException for an absent key, which aborts class
		// initialization, so every key named below must exist in the bundle.
		return resourceBundleObj.getString(property).trim();
	}

	public static final String amountOutstandingValue = getPropertyValue("amountOutstandingValue");
	public static final String validJLFNameValue = getPropertyValue("validJLFNameValue");
	public static final String reportingDate = getPropertyValue("reportingDate");
	public static final String fraud_RFA_Date = getPropertyValue("fraud_RFA_Date");
	public static final String complaintDate = getPropertyValue("complaintDate");
	/**
	 * The field name differs from its key: this field reads the key reportingOf.
	 */
	public static final String reportingValue = getPropertyValue("reportingOf");
	public static final String Early_Warning_Signal_RFA = getPropertyValue("Early_Warning_Signal_RFA");
	public static final String remarks = getPropertyValue("remarks");

	public static final String systemDateMsg = getPropertyValue("systemDateMsg");
	public static final String reportingofMsg = getPropertyValue("reportingofMsg");
	public static final String TypeOfJlfMemberValue = getPropertyValue("TypeOfJlfMemberValue");
	public static final String shouldNotHaveValue = getPropertyValue("shouldNotHaveValue");
	public static final String validPanNumber = getPropertyValue("validPanNumber");
	public static final String reportingFrequency = getPropertyValue("reportingFrequency");
}
