/*
 * Loads the NRDCSR section, data-column and meta-section labels from a resource bundle into string
 * constants when the class initializes. Each constant is the trimmed value of the key with the
 * same name, fetched through getPropertyValue from the shared bundle. All keys must therefore be
 * present before any constant can be read.
 */
package com.valrotra.validator.constants.nrdcsr;

import java.util.ResourceBundle;

public class NRDCSR_ValidationConstants {

	/**
	 * This reads from the same nrdCSR folder as NRDCSR_ErrorMsgConstants but from a different
	 * bundle, so a key present only in the message file does not satisfy a lookup here. It must
	 * stay above the constants, which initialize in textual order.
	 */
	private static final ResourceBundle resourceBundleObj = ResourceBundle.getBundle("com/valrotra/validator/config/nrdCSR/NRDCSR_ValidationSections");

	private static String getPropertyValue(final String property) {
		return  resourceBundleObj.getString(property).trim();
	}
	/**
	 * Unlike the NRDCSR message constants, none of these values gets a leading space; each is
	 * stored exactly as trimmed.
	 */
	public static final String Row = getPropertyValue("Row");
	public static final String Section = getPropertyValue("Section");
	
	//data
	
	public static final String NRD_SCHEME_CODE=getPropertyValue("NRD_SCHEME_CODE");
	public static final String ACCOUNT_TYPE=getPropertyValue("ACCOUNT_TYPE");
	public static final String ORIGINAL_MATURITY=getPropertyValue("ORIGINAL_MATURITY");
	public static final String RESIDUAL_MATURITY=getPropertyValue("RESIDUAL_MATURITY");
	public static final String COUNTRY_CODE=getPropertyValue("COUNTRY_CODE");
	public static final String ACCOUNT_CURRENCY_CODE=getPropertyValue("ACCOUNT_CURRENCY_CODE");
	public static final String RECORD_TYPE_CODE=getPropertyValue("RECORD_TYPE_CODE");
	public static final String RECORD_AMOUNT=getPropertyValue("RECORD_AMOUNT");
	public static final String SERIAL_NUMBER=getPropertyValue("SERIAL_NUMBER");
	public static final String REPORTING_DATE=getPropertyValue("REPORTING_DATE");
	//meta
	public static final String metaSection = getPropertyValue("metaSection");
	public static final String metaSectionTag = getPropertyValue("metaSectionTag");
	public static final String NameofReportingInstitute = getPropertyValue("NameofReportingInstitute");
	public static final String DateofReport = getPropertyValue("DateofReport");
	public static final String ValidationStatus = getPropertyValue("ValidationStatus");
	public static final String BankCode = getPropertyValue("BankCode");
	public static final String ReportingStatus = getPropertyValue("ReportingStatus");
	public static final String ReportStatus = getPropertyValue("ReportStatus");
	public static final String ReportYearEnded = getPropertyValue("ReportYearEnded");
	public static final String NameofSignatory = getPropertyValue("NameofSignatory");
	public static final String DesignationofSignatory = getPropertyValue("DesignationofSignatory");
	public static final String PlaceofSignatory = getPropertyValue("PlaceofSignatory");
	public static final String DateofdocumentAuthorisation = getPropertyValue("DateofdocumentAuthorisation");
	/**
	 * lineItemValue and lineItemCode come after the meta labels but are independent keys. A
	 * missing one still fails the whole class.
	 */
	public static final String lineItemValue = getPropertyValue("lineItemValue");
	public static final String lineItemCode = getPropertyValue("lineItemCode");
	
}
