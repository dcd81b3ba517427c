/*
 * Defines label strings as public compile-time constants, each value spelled exactly like its own
 * identifier, so callers can name a label without retyping its text. There are no methods and no
 * mutable state. Because the fields are static final String literals, the compiler copies their
 * values into each class that reads them, so changing a value here also needs those classes
 * recompiled.
 */
package com.valrotra.util;

/**
 * All members are static, so no instance is needed; the class keeps Java's implicit public
 * constructor, so creating one is still possible but gives nothing.
 */
public class FileTypeLabelConstant {
	/**
	 * Each value matches its identifier character for character, a pattern every field in the
	 * class keeps; renaming a field without changing its string, or the reverse, breaks that
	 * match.
	 */
	public final static String BENEFICIARIES_COUNT = "BENEFICIARIES_COUNT";
	public final static String ACCT_OPEN_DATE = "ACCT_OPEN_DATE";
	/**
	 * The open-date label uses ACCT while this one uses ACC; since the strings match the
	 * identifiers, an exact comparison against ACCT_CLOSE_DATE would not find this label.
	 */
	public final static String ACC_CLOSE_DATE = "ACC_CLOSE_DATE";
	public final static String TYPE_OF_ACCOUNT = "TYPE_OF_ACCOUNT";
	
	public final static String BORROWER_CATEGORY = "BORROWER_CATEGORY";
	public final static String SECURED_UNSECURED = "SECURED_UNSECURED";
	public final static String TYPE_OF_INTEREST = "TYPE_OF_INTEREST";
	
	
	public final static String FARMER_TYPE_CD = "FARMER_TYPE_CD";
	public final static String FARMER_TYPE_DESC = "FARMER_TYPE_DESC";
	public final static String PLANT_COST = "PLANT_COST";
	public final static String EQUIP_COST = "EQUIP_COST";
	public final static String CARD_TYPE = "CARD_TYPE";
	public final static String LOAN_INSURED = "LOAN_INSURED";
	public final static String INSURANCE_SCHEME_NAME = "INSURANCE_SCHEME_NAME";
	public final static String COLLATERAL_AMOUNT = "COLLATERAL_AMOUNT";
	
	//Sol Activity Master 
	public final static String  ACTIVITY_DESC = "ACTIVITY_DESC";
	public final static String  RBI_BSR_CODE = "RBI_BSR_CODE";
	public final static String  SOL_DESC = "SOL_DESC";
	public final static String  UNIFORM_BR_CODE = "UNIFORM_BR_CODE";
	public final static String  PIN_CODE = "PIN_CODE";
	public final static String  POPULATION_GRP = "POPULATION_GRP";
	public final static String  MSME_FLAG = "MSME_FLAG";
	public final static String LATITUDE = "LATITUDE";
	public final static String LONGITUDE = "LONGITUDE";
	/**
	 * SOL_OPEN_DATE and SOL_CLOSE_DATE carry the SOL prefix, keeping them distinct strings from
	 * ACCT_OPEN_DATE and ACC_CLOSE_DATE above.
	 */
	public final static String SOL_OPEN_DATE= "SOL_OPEN_DATE";
	public final static String SOL_CLOSE_DATE= "SOL_CLOSE_DATE";
	
	public final static String COMPANY_CIN = "COMPANY_CIN";
	public final static String UDYOG_AADHAR_NO = "UDYOG_AADHAR_NO";
	
	
	
	public final static String  CUST_SEX = "CUST_SEX";
	public final static String  CUST_GROUP = "CUST_GROUP";
	public final static String  CUST_CASTE = "CUST_CASTE";
	public final static String  CUST_COMMUNITY = "CUST_COMMUNITY";
	public final static String  CUST_CONSTITUTION = "CUST_CONSTITUTION";
	
	public final static String CUST_OCCUPATION = "CUST_OCCUPATION";
	public final static String DISABLED_PERSON = "DISABLED_PERSON";
	public final static String RSETI_TRAINED = "RSETI_TRAINED";
	public final static String CUST_ANNUAL_INCOME = "CUST_ANNUAL_INCOME";
	/**
	 * Some labels end in FLG and others in FLAG, as in NRE_FLG versus MSME_FLAG, so the text must
	 * be used exactly as written here.
	 */
	public final static String NRE_FLG = "NRE_FLG";
	public final static String  PAN = "PAN";
	public final static String AADHAAR_NO = "AADHAAR_NO";
	
	public final static String LAND_AREA = "LAND_AREA";
	
	public final static String  GL_SUB_HEAD_DESC = "GL_SUB_HEAD_DESC";
	public final static String  GL_CODE = "GL_CODE";
	public final static String  GL_DESC = "GL_DESC";
	
	public final static String  SCHEME_DESC = "SCHEME_DESC";
	public final static String  SCHM_TYPE = "SCHM_TYPE";
	public final static String ACID = "ACID";
	/**
	 * POPULATION_GRP_UTILISATION and DISTRICT_CODE_UTILISATION are separate strings from
	 * POPULATION_GRP and DISTRICT_CODE, so an exact match on one never selects the other.
	 */
	public final static String POPULATION_GRP_UTILISATION = "POPULATION_GRP_UTILISATION";
	public final static String DISTRICT_CODE_UTILISATION = "DISTRICT_CODE_UTILISATION";
	public final static String IS_WEAKER_FLG = "IS_WEAKER_FLG";
	public final static String PRIORITY_NON_PRIORITY = "PRIORITY_NON_PRIORITY";
	
	public final static String DIRECT_INDIRECT = "DIRECT_INDIRECT";
	/**
	 * The seven numbered labels differ only in their final digit, 1 through 7, with no constant
	 * for any other level.
	 */
	public final static String PRIORITY_ITEM_CODE_LEVEL1 = "PRIORITY_ITEM_CODE_LEVEL1";
	public final static String PRIORITY_ITEM_CODE_LEVEL2 = "PRIORITY_ITEM_CODE_LEVEL2";
	public final static String PRIORITY_ITEM_CODE_LEVEL3 = "PRIORITY_ITEM_CODE_LEVEL3";
	public final static String PRIORITY_ITEM_CODE_LEVEL4 = "PRIORITY_ITEM_CODE_LEVEL4";
	public final static String PRIORITY_ITEM_CODE_LEVEL5 = "PRIORITY_ITEM_CODE_LEVEL5";
	public final static String PRIORITY_ITEM_CODE_LEVEL6 = "PRIORITY_ITEM_CODE_LEVEL6";
	public final static String PRIORITY_ITEM_CODE_LEVEL7 = "PRIORITY_ITEM_CODE_LEVEL7";
	
	public final static String AMT_DISBURSE_DURING_MONTH = "AMT_DISBURSE_DURING_MONTH";
	public final static String RATE_OF_INTEREST = "RATE_OF_INTEREST";
	public final static String ACCT_SANC_LIMIT = "ACCT_SANC_LIMIT";
	public final static String TENURE_IN_DAYS = "TENURE_IN_DAYS";
	public final static String RESTRUCTURED_ACCOUNT = "RESTRUCTURED_ACCOUNT";
	public final static String SMA_FLAG = "SMA_FLAG";
	public final static String OVERDUE_DAYS = "OVERDUE_DAYS";
	
	public final static String DISBURSED_ACC = "DISBURSED_ACC";
	public final static String ITEM_CODE = "ITEM_CODE";
	public final static String AMT_DISBURSED = "AMT_DISBURSED";
	public final static String DEL_FLG = "DEL_FLG";
	
	public final static String ASSET_CLASSIFICATION = "ASSET_CLASSIFICATION";
	
	//Scheme RBI STD SCHEME CODE
	public final static String STD_SCHEME_CODE_BYRBI = "STD_SCHEME_CODE_BYRBI";
	/**
	 * STD_SCHEME_CODE_BYRBI_1 is its own string, not a variant of STD_SCHEME_CODE_BYRBI, so string
	 * equality keeps the two apart.
	 */
	public final static String STD_SCHEME_CODE_BYRBI_1 = "STD_SCHEME_CODE_BYRBI_1";
	
	//Sol  CODE
	public final static String ACTIVITY_CODE = "ACTIVITY_CODE";
	public final static String BANK_WORKING_CODE = "BANK_WORKING_CODE";
	public final static String SOL_ID = "SOL_ID";
	
	//State CODE
	public final static String STATE_CODE = "STATE_CODE";
	
	//District Code
	public final static String DISTRICT_CODE = "DISTRICT_CODE";
	
	//Block Code
	public final static String DEVELOPMENT_BLOCK_CODE= "DEVELOPMENT_BLOCK_CODE";
	
	//Vilage code
	
	public final static String VILLAGE_CODE = "VILLAGE_CODE";
	
	public final static String CUST_ID = "CUST_ID";
	public final static String CUSTOMER_NAME = "CUSTOMER_NAME";
	public final static String GL_SUB_HEAD_CODE = "GL_SUB_HEAD_CODE";
	public final static String SCHEME_CODE  = "SCHEME_CODE";
	
	public final static String AMT_OUTSTANDING = "AMT_OUTSTANDING";
	/**
	 * REPORTING_DATE is only a label; the class defines no date format for it.
	 */
	public final static String REPORTING_DATE = "REPORTING_DATE";
}
