/*
 * Reads the BEF_ValidationSections bundle when the class initialises and holds each entry, trimmed
 * and with no added padding, in a public static string.
 */
package com.valrotra.validator.constants.bef;

import java.util.ResourceBundle;

public class BEF_ValidationConstants {
    
	/**
	 * Must be declared before the fields below, because static initialisers run in source order
	 * and each field calls getPropertyValue.
	 */
	private static final ResourceBundle resourceBundleObj = ResourceBundle.getBundle("com/valrotra/validator/config/bef/BEF_ValidationSections");
	
	public static final String Row = getPropertyValue("Row");
	public static final String DEALER_BRANCH_CODE = getPropertyValue("DEALER_BRANCH_CODE");
	public static final String BRANCH_TRAN_REF_NO = getPropertyValue("BRANCH_TRAN_REF_NO");
	public static final String IMP_EXP_CODE_NO = getPropertyValue("IMP_EXP_CODE_NO");
	public static final String NAME_OF_IMPORTER = getPropertyValue("NAME_OF_IMPORTER");
	public static final String ADDS_IMPORTER = getPropertyValue("ADDS_IMPORTER");
	public static final String LICENSE_NUMBER = getPropertyValue("LICENSE_NUMBER");
	public static final String DATE_IMPORT_LICENSES = getPropertyValue("DATE_IMPORT_LICENSES");
	public static final String COMMODITY_CODE = getPropertyValue("COMMODITY_CODE");
	public static final String CAPITAL_GOODS = getPropertyValue("CAPITAL_GOODS");
	public static final String DATE_REMITTANCE = getPropertyValue("DATE_REMITTANCE");
	public static final String COUNTRY_CODE = getPropertyValue("COUNTRY_CODE");
	public static final String CURRENCY = getPropertyValue("CURRENCY");
	public static final String AMOUNT_IN_FC = getPropertyValue("AMOUNT_IN_FC");
	public static final String RUPEE_EQUIVALENT = getPropertyValue("RUPEE_EQUIVALENT");
	public static final String WHETHER_PSU = getPropertyValue("WHETHER_PSU");
	/**
	 * The key differs from the field name: this reads sectionAttribute, and REPORTING_DATE below
	 * reads ReportingDate; bundle keys are case-sensitive.
	 */
	public static final String SECTION_ATTRIBUTES = getPropertyValue("sectionAttribute");
	public static final String REPORTING_DATE =getPropertyValue("ReportingDate");
	private static String getPropertyValue(String property)
	{
		// getString throws MissingResourceException for an absent key, and every field calls this
		// during class initialisation, so one missing key stops the whole class from loading.
		return resourceBundleObj.getString(property).trim();
		
	}
}
