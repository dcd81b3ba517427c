/*
 * Loads the RLC_ValidationSections bundle for the default locale once, when the class initializes,
 * and publishes its entries as trimmed string constants. Every field reads the key spelled exactly
 * like its own name, so renaming a field without renaming the bundle entry makes class loading
 * fail. The constants fall into groups by prefix: SEC_ names, line item and value names, per-row
 * column names, TOTAL_ names, and report-level entries near the end. Each value is fixed once
 * read; the bundle is not consulted again.
 */
package com.valrotra.validator.constants.rlc;

import java.util.ResourceBundle;

/**
 * Validation constants for the RLC report, read from the RLC_ValidationSections resource bundle.
 * 
 *
 */
public class RLC_ValidationConstants {
	/**
	 * Shared by every field initializer below through getPropertyValue; it stays null until the
	 * static block runs.
	 */
	private static final ResourceBundle resourceBundleObj;

	static {
		// Must stay before all field initializers, since Java runs static blocks and static field
		// initializers in textual order. Moved below them, the first getPropertyValue call would
		// throw NullPointerException.
		resourceBundleObj = ResourceBundle.getBundle("com/valrotra/validator/config/rlc/RLC_ValidationSections");
	}
		
	/**
	 * These SEC_ keys come in pairs: a plain key and a SEC_x_TOTAL_ key further down, such as
	 * SEC_C_INDIAN_BRANCHES and SEC_C_TOTAL_INDIAN_BRANCHES.
	 */
	public static final String SEC_A_CAPITAL_FUNDS_OF_THE_BANK = getPropertyValue("SEC_A_CAPITAL_FUNDS_OF_THE_BANK");
	public static final String SEC_A_EXPOSURE_TO_LARGE_INDIVIDUAL_BORROWERS = getPropertyValue("SEC_A_EXPOSURE_TO_LARGE_INDIVIDUAL_BORROWERS");
	public static final String SEC_B_EXPOSURE_TO_LARGE_GROUP_BORROWERS = getPropertyValue("SEC_B_EXPOSURE_TO_LARGE_GROUP_BORROWERS");
	public static final String SEC_C_INDIAN_BRANCHES = getPropertyValue("SEC_C_INDIAN_BRANCHES");
	public static final String SEC_C_FOREIGN_BRANCHES = getPropertyValue("SEC_C_FOREIGN_BRANCHES");
	public static final String SEC_C_GLOBAL = getPropertyValue("SEC_C_GLOBAL");
	public static final String SEC_A_TOTAL_EXPOSURE_TO_LARGE_INDIVIDUAL_BORROWERS = getPropertyValue("SEC_A_TOTAL_EXPOSURE_TO_LARGE_INDIVIDUAL_BORROWERS");
	public static final String SEC_B_TOTAL_INDIVIDUAL_GROUP_BORROWERS = getPropertyValue("SEC_B_TOTAL_INDIVIDUAL_GROUP_BORROWERS");
	/**
	 * The bundle key must match this spelling exactly, including the trailing SEC after BORROWERS.
	 */
	public static final String SEC_B_TOTAL_EXPOSURE_TO_LARGE_GROUP_BORROWERSSEC = getPropertyValue("SEC_B_TOTAL_EXPOSURE_TO_LARGE_GROUP_BORROWERSSEC");
	public static final String SEC_C_TOTAL_INDIAN_BRANCHES = getPropertyValue("SEC_C_TOTAL_INDIAN_BRANCHES");
	public static final String SEC_C_TOTAL_FOREIGN_BRANCHES = getPropertyValue("SEC_C_TOTAL_FOREIGN_BRANCHES");
	public static final String SEC_C_TOTAL_GLOBAL = getPropertyValue("SEC_C_TOTAL_GLOBAL");
	
	/**
	 * These two keys use mixed case with underscores, and property keys are case sensitive, so the
	 * bundle must use the same casing.
	 */
	public static final String Regulatory_Capital_Tier_I_and_Tier_II_Capital = getPropertyValue("Regulatory_Capital_Tier_I_and_Tier_II_Capital");
	public static final String Capital_Infusion_during_the_period = getPropertyValue("Capital_Infusion_during_the_period");
	
	/**
	 * LineItemCode, LineItemDesc, LineItem and Value are read like all the others; LineItemList
	 * further down is a separate key.
	 */
	public static final String LineItemCode = getPropertyValue("LineItemCode");
	public static final String LineItemDesc = getPropertyValue("LineItemDesc");
	public static final String LineItem = getPropertyValue("LineItem");
	public static final String Value = getPropertyValue("Value");
	
	/**
	 * SERIAL_NO through ASSETS_CLASSIFICATION have no TOTAL_ counterpart in this class.
	 */
	public static final String SERIAL_NO = getPropertyValue("SERIAL_NO");
	public static final String PAN_NUMBER = getPropertyValue("PAN_NUMBER");
	public static final String NAME =  getPropertyValue("NAME");
	public static final String INDUSTRY_CODE = getPropertyValue("INDUSTRY_CODE");
	public static final String INDUSTRY_NAME = getPropertyValue("INDUSTRY_NAME");
	public static final String SECTOR_CODE = getPropertyValue("SECTOR_CODE");
	public static final String BANKING_ARRANGEMENT = getPropertyValue("BANKING_ARRANGEMENT");
	public static final String LEAD_BANK_NAME = getPropertyValue("LEAD_BANK_NAME");
	public static final String INTERNAL_RATING = getPropertyValue("INTERNAL_RATING");
	public static final String EXTERNAL_RATING = getPropertyValue("EXTERNAL_RATING");
	public static final String ASSETS_CLASSIFICATION = getPropertyValue("ASSETS_CLASSIFICATION");
		
	/**
	 * The funded and non-funded groups share the same four suffixes: LIMIT_SANCTIONED,
	 * AMOUNT_OUTSTANDING, EXPOSURE_NETTING and CREDIT_EXPOSURE. Each of these keys reappears with
	 * a TOTAL_ prefix further down.
	 */
	public static final String FUNDED_LIMIT_SANCTIONED = getPropertyValue("FUNDED_LIMIT_SANCTIONED");
	public static final String FUNDED_AMOUNT_OUTSTANDING = getPropertyValue("FUNDED_AMOUNT_OUTSTANDING");
	public static final String FUNDED_EXPOSURE_NETTING = getPropertyValue("FUNDED_EXPOSURE_NETTING");
	public static final String FUNDED_CREDIT_EXPOSURE = getPropertyValue("FUNDED_CREDIT_EXPOSURE");
	
	public static final String NON_FUNDED_LIMIT_SANCTIONED = getPropertyValue("NON_FUNDED_LIMIT_SANCTIONED"); 
	public static final String NON_FUNDED_AMOUNT_OUTSTANDING = getPropertyValue("NON_FUNDED_AMOUNT_OUTSTANDING");
	public static final String NON_FUNDED_EXPOSURE_NETTING = getPropertyValue("NON_FUNDED_EXPOSURE_NETTING");
	public static final String NON_FUNDED_CREDIT_EXPOSURE = getPropertyValue("NON_FUNDED_CREDIT_EXPOSURE");
	
	/**
	 * Combined keys carry no FUNDED or NON_FUNDED prefix. Their totals take one more TOTAL_ prefix
	 * below, as TOTAL_LIMIT_SANCTIONED becomes TOTAL_TOTAL_LIMIT_SANCTIONED.
	 */
	public static final String TOTAL_LIMIT_SANCTIONED = getPropertyValue("TOTAL_LIMIT_SANCTIONED");
	public static final String TOTAL_AMOUNT_OUTSTANDING = getPropertyValue("TOTAL_AMOUNT_OUTSTANDING");
	public static final String TOTAL_CREDIT_EXPOSURE = getPropertyValue("TOTAL_CREDIT_EXPOSURE");
	public static final String TCE_CAPITAL_FUNDS = getPropertyValue("TCE_CAPITAL_FUNDS"); 
	public static final String TOTAL_INVESTMENT_EXPOSURE = getPropertyValue("TOTAL_INVESTMENT_EXPOSURE");
	
	public static final String COUNTERPARTY_BANK_NAME = getPropertyValue("COUNTERPARTY_BANK_NAME");
	public static final String COUNTERPARTY_BANK_DOMICILE = getPropertyValue("COUNTERPARTY_BANK_DOMICILE");
	
	/**
	 * Each of these four keys has a TOTAL_-prefixed twin a few lines below. TOTAL_EXPOSURE's twin
	 * is TOTAL_TOTAL_EXPOSURE.
	 */
	public static final String FUNDED_EXPOSURE = getPropertyValue("FUNDED_EXPOSURE"); 
	public static final String NON_FUNDED_EXPOSURE = getPropertyValue("NON_FUNDED_EXPOSURE");
	public static final String TOTAL_EXPOSURE = getPropertyValue("TOTAL_EXPOSURE");
	public static final String TE_AS_PCNT_OF_CAPITAL_FUNDS = getPropertyValue("TE_AS_PCNT_OF_CAPITAL_FUNDS");	
	
	public static final String TOTAL_FUNDED_EXPOSURE = getPropertyValue("TOTAL_FUNDED_EXPOSURE");
	public static final String TOTAL_NON_FUNDED_EXPOSURE = getPropertyValue("TOTAL_NON_FUNDED_EXPOSURE");
	public static final String TOTAL_TOTAL_EXPOSURE = getPropertyValue("TOTAL_TOTAL_EXPOSURE"); 
	public static final String TOTAL_TE_AS_PCNT_OF_CAPITAL_FUNDS = getPropertyValue("TOTAL_TE_AS_PCNT_OF_CAPITAL_FUNDS");
	
	/**
	 * Many of these TOTAL_ names are also constant names in RLC_ErrorCodeConstants, though here
	 * they are only bundle lookups.
	 */
	public static final String TOTAL_FUNDED_LIMIT_SANCTIONED = getPropertyValue("TOTAL_FUNDED_LIMIT_SANCTIONED"); 
	public static final String TOTAL_FUNDED_AMOUNT_OUTSTANDING = getPropertyValue("TOTAL_FUNDED_AMOUNT_OUTSTANDING");
	public static final String TOTAL_FUNDED_EXPOSURE_NETTING = getPropertyValue("TOTAL_FUNDED_EXPOSURE_NETTING");
	public static final String TOTAL_FUNDED_CREDIT_EXPOSURE = getPropertyValue("TOTAL_FUNDED_CREDIT_EXPOSURE");
	
	public static final String TOTAL_NON_FUNDED_LIMIT_SANCTIONED = getPropertyValue("TOTAL_NON_FUNDED_LIMIT_SANCTIONED");
	public static final String TOTAL_NON_FUNDED_AMOUNT_OUTSTANDING = getPropertyValue("TOTAL_NON_FUNDED_AMOUNT_OUTSTANDING");
	public static final String TOTAL_NON_FUNDED_EXPOSURE_NETTING = getPropertyValue("TOTAL_NON_FUNDED_EXPOSURE_NETTING");
	public static final String TOTAL_NON_FUNDED_CREDIT_EXPOSURE = getPropertyValue("TOTAL_NON_FUNDED_CREDIT_EXPOSURE");
	
	public static final String TOTAL_TOTAL_LIMIT_SANCTIONED = getPropertyValue("TOTAL_TOTAL_LIMIT_SANCTIONED");
	public static final String TOTAL_TOTAL_AMOUNT_OUTSTANDING = getPropertyValue("TOTAL_TOTAL_AMOUNT_OUTSTANDING");
	public static final String TOTAL_TOTAL_CREDIT_EXPOSURE = getPropertyValue("TOTAL_TOTAL_CREDIT_EXPOSURE");
	
	public static final String TOTAL_TCE_CAPITAL_FUNDS = getPropertyValue("TOTAL_TCE_CAPITAL_FUNDS");
	public static final String TOTAL_TOTAL_INVESTMENT_EXPOSURE = getPropertyValue("TOTAL_TOTAL_INVESTMENT_EXPOSURE");

	public static final String Whether_is_Nil_reporting = getPropertyValue("Whether_is_Nil_reporting");
	
	/**
	 * BAConstant1 to BAConstant4 are four separate keys, and nothing here relates their values to
	 * one another.
	 */
	public static final String BAConstant1 = getPropertyValue("BAConstant1");
	public static final String BAConstant2= getPropertyValue("BAConstant2");
	public static final String BAConstant3 = getPropertyValue("BAConstant3");
	public static final String BAConstant4 = getPropertyValue("BAConstant4");
	
	/**
	 * Each value is read as one trimmed string; any structure inside LineItemList or RowList is
	 * not parsed here.
	 */
	public static final String LineItemList = getPropertyValue("LineItemList");
	public static final String RowList = getPropertyValue("RowList");
	public static final String RLC_Report_for_the_period = getPropertyValue("RLC_Report_for_the_period");

	public static final String Categories_of_Bank = getPropertyValue("Categories_of_Bank");

	public static final String GROUP_BORROWER_CODE = getPropertyValue("GROUP_BORROWER_CODE");
	public static final String GROUP_BORROWER_NAME = getPropertyValue("GROUP_BORROWER_NAME");

	/**
	 * Report-level keys. As with all others, a missing one throws MissingResourceException during
	 * class initialization, and then none of the constants can be used.
	 */
	public static final String Report_Status = getPropertyValue("Report_Status");
	public static final String Date_of_Audit = getPropertyValue("Date_of_Audit");
	public static final String Reporting_Frequency = getPropertyValue("Reporting_Frequency");
	public static final String Return_Version = getPropertyValue("Return_Version");
	public static final String Return_Name = getPropertyValue("Return_Name");
	public static final String Return_Code = getPropertyValue("Return_Code");
	public static final String Start_Date = getPropertyValue("Start_Date");


    /**
     * Trims each value so that spaces left around it in the bundle file are dropped; an entry
     * holding only spaces yields an empty string.
     */
    private static String getPropertyValue(String property) {
		return resourceBundleObj.getString(property).trim();
	}
	
	
		
		
	}
