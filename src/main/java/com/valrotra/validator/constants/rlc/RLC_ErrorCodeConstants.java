/*
 * Enumerates the RLC error and warning codes. The constants carry no fields or methods of their
 * own, so name() and ordinal() are all each one offers to callers.
 */
package com.valrotra.validator.constants.rlc;

/**
 * Error code constants for the RLC report validation rules.
 */



public enum RLC_ErrorCodeConstants {
	
	
	RLC_Total_Limit_Sanctioned,
	
	RLC_Total_Amount_Outstanding,
	RLC_Total_Exposure1,
	RLC_TCE,
	RLC_TE,
	RLC_Limit_Sanctioned_Funded,
	RLC_Limit_Sanctioned_Non_Funded,
	RLC_Funded_Credit_Exposure,
	RLC_Non_Funded_Credit_Exposure,
	RLC_Total_Credit_Exposure,
	RLC_Total_Credit_Exposure2,
	RLC_Total_Exposure2,
	RLC_Total_Exposure3,
	RLC_Mandatory_Rules,
	RLC_Numeric_Rules,
	
	/**
	 * These WarningMsg codes pair by name with the warningMsg fields of RLC_ErrorMsgConstants,
	 * where warning 3 is likewise split into sectionA and sectionB.
	 */
	WarningMsg1,
	WarningMsg2,
	WarningMsg3sectionA,
	WarningMsg3sectionB,
	WarningMsg4,
	WarningMsg5,
	WarningMsg6,
	
	RLC_ValueMismatched,

	/**
	 * The TOTAL_ codes reuse the names of TOTAL_ fields in RLC_ValidationConstants. Inserting a
	 * constant anywhere but the end shifts the ordinal of every constant after it.
	 */
	TOTAL_FUNDED_LIMIT_SANCTIONED,
	
	TOTAL_FUNDED_AMOUNT_OUTSTANDING,
	
	TOTAL_FUNDED_EXPOSURE_NETTING,
	
	TOTAL_FUNDED_CREDIT_EXPOSURE,
	
	TOTAL_NON_FUNDED_LIMIT_SANCTIONED,
	
	TOTAL_NON_FUNDED_AMOUNT_OUTSTANDING,
	
	TOTAL_NON_FUNDED_EXPOSURE_NETTING,
	
	TOTAL_NON_FUNDED_CREDIT_EXPOSURE,
	
	TOTAL_TOTAL_LIMIT_SANCTIONED,
	
	TOTAL_TOTAL_AMOUNT_OUTSTANDING,
	
	TOTAL_TOTAL_CREDIT_EXPOSURE,
	
	TOTAL_TCE_CAPITAL_FUNDS,
	
	TOTAL_TOTAL_INVESTMENT_EXPOSURE,

	TOTAL_TOTAL_EXPOSURE,
	
	TOTAL_TE_AS_PCNT_OF_CAPITAL_FUNDS,

	TOTAL_FUNDED_EXPOSURE,
	
	TOTAL_NON_FUNDED_EXPOSURE,
	
	Whether_is_Nil_reporting,

	BAError,

	SectionMandatoryRules,

	MetaSection_Rule2,
	
	MetaSection_Rule1,
	
	ReportStatus,

	Date_Of_Audit,

	No_Date_Of_Audit,

	Date_Of_Audit_Error,

	Report_Frequency_Rule

}
