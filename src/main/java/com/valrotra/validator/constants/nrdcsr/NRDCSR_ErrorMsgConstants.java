/*
 * Loads the NRDCSR error message texts and code lists from a resource bundle into string constants
 * during class initialization. The first fifteen values get a single space prepended after
 * trimming. The rest, from schemeCodeList down, are stored trimmed with no prefix, so text joined
 * onto them gets different spacing.
 */
package com.valrotra.validator.constants.nrdcsr;

import java.util.ResourceBundle;

public class NRDCSR_ErrorMsgConstants {

	/**
	 * The path segment nrdCSR differs in case from the package name nrdcsr. The lookup uses this
	 * exact string, so it must match how the resource is stored.
	 */
	private static final ResourceBundle resourceBundleObj = ResourceBundle.getBundle("com/valrotra/validator/config/nrdCSR/NRDCSR_ErrorMsg");

	private static String getPropertyValue(final String property) {
		// An absent key throws MissingResourceException and stops class initialization, so every
		// key below must be present.
		return resourceBundleObj.getString(property).trim();
	}

	/**
	 * For example, a stored value " invalid " trims to "invalid" and then becomes " invalid". The
	 * prefix survives because it is added after trim().
	 */
	public static final String codeMaster1 = " "+getPropertyValue("codeMaster1");
	public static final String codeMaster2 = " "+getPropertyValue("codeMaster2");
	public static final String recordTypeNROR = " "+getPropertyValue("recordTypeNROR");
	public static final String recordTypeNRER = " "+getPropertyValue("recordTypeNRER");
	public static final String recordTypeFCNR = " "+getPropertyValue("recordTypeFCNR");
	public static final String accCurrencyNRER = " "+getPropertyValue("accCurrencyNRER");
	public static final String accCurrencyNROR = " "+getPropertyValue("accCurrencyNROR");
	public static final String accCurrencyFCNR = " "+getPropertyValue("accCurrencyFCNR");
	public static final String originalMaturityFCNR = " "+getPropertyValue("originalMaturityFCNR");
	public static final String accTypeFCNR = " "+getPropertyValue("accTypeFCNR");
	public static final String recordAmount = " " +getPropertyValue("recordAmount");
	public static final String originalMaturity = " "+getPropertyValue("originalMaturity");
	public static final String invalidCurrencyFCNR = " "+getPropertyValue("invalidCurrencyFCNR");
	public static final String invalidCurrencyNRER = " "+getPropertyValue("invalidCurrencyNRER");
	public static final String invalidCurrencyNROR = " "+getPropertyValue("invalidCurrencyNROR");
	/**
	 * From here down there is no space prefix; these values are kept exactly as trimmed.
	 */
	public static final String schemeCodeList = getPropertyValue("schemeCodeList");
	public static final String currencyCode = getPropertyValue("currencyCode");
	public static final String accTypecode = getPropertyValue("accTypecode");
	public static final String recordTypecode = getPropertyValue("recordTypecode");
	public static final String duplicateValue = getPropertyValue("duplicateValue");
	
	public static final String fcnrConsChk = getPropertyValue("fcnrConsChk");
	public static final String nrerConsChk = getPropertyValue("nrerConsChk");
	public static final String nrorConsChk = getPropertyValue("nrorConsChk");
	public static final String recordTypecodeNROR = getPropertyValue("recordTypecodeNROR");
	public static final String recordTypecodeNRER = getPropertyValue("recordTypecodeNRER");
	public static final String recordTypecodeFCNR = getPropertyValue("recordTypecodeFCNR");
	public static final String checkRecordTypeOB = getPropertyValue("checkRecordTypeOB");
	public static final String checkRecordTypeCB = getPropertyValue("checkRecordTypeCB");
}
