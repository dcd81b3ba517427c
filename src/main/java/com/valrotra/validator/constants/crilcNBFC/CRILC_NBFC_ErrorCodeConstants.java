/*
 * Lists the identifiers of validation rules and outcomes, grouped as numbered section rules,
 * common rules, meta-section rules, warning codes and SMA2 rules. The constants carry no fields or
 * methods, so each is known only by its name and its position. valueOf matches names exactly, case
 * included, and ordinal() follows declaration order, so inserting a constant mid-list shifts every
 * later ordinal.
 */
package com.valrotra.validator.constants.crilcNBFC;

public enum CRILC_NBFC_ErrorCodeConstants {
	//Section 1
	Section1_Rule1, Section1_Rule2, Section1_Rule3, Section1_Rule4, Section1_Rule5, Section1_Rule6, Section1_Rule7, Section1_Rule8, 
	Section1_Rule9, Section1_Rule10, Section1_Rule11, Section1_Rule12, Section1_Rule13, Section1_Rule14, Section1_Rule15, Section1_Rule16,
	Section1_Rule17, Section1_Rule18, Section1_Rule19, Section1_Rule20, Section1_Rule21, Section1_Rule22,  Section1_Rule23,  Section1_Rule24, 
	Section1_Rule25, Section1_Rule26, Section1_Rule27, Section1_Rule28, Section1_Rule29, Section1_Rule30,  Section1_Rule31,  Section1_Rule32, 
	Section1_Rule33, Section1_Rule34, Section1_Rule35, Section1_Rule36, Section1_Rule37, Section1_Rule38, Section1_Rule39, Section1_Rule40, Section1_Rule41,
	
	Common_Rule1, Common_Rule2, Common_Rule3, Common_Rule4,Common_Rule5, Common_Rule6, Common_Rule7, Common_Rule8, Common_Rule9,
	
	/**
	 * These codes break the SectionN_RuleM naming pattern, so lookups by name must use them
	 * exactly as spelled here.
	 */
	Date_Of_Audit, No_Date_Of_Audit, Date_Of_Audit_Error,  Whether_is_Nil_reporting, Valid_Pan_Number,
	Section4_Rule1,
	
	
	//Section 6
	Section6_Rule1,Section6_Rule2,Section6_Rule3,Section6_Rule4, Section6_Rule5,Section6_Rule6,Section6_Rule7,Section6_Rule8 , Section6_Rule9, Section6_Rule10,
	Section6_Rule11, Section6_Rule12, Section6_Rule13, Section6_Rule14, Section6_Rule15,Section6_Rule16, Section6_Rule17,Section6_Rule18, Section6_Rule19, Section6_Rule20,
	Section6_Rule21,Section6_Rule22,Section6_Rule23,Section6_Rule24, Section6_Rule25,Section6_Rule26,Section6_Rule27,Section6_Rule28, Section6_Rule29, Section6_Rule30,
	Section6_Rule31, Section6_Rule32, Section6_Rule33, Section6_Rule34, Section6_Rule35,Section6_Rule36, Section6_Rule37,Section6_Rule38,
	

	//Section 7 
	Section7_Rule1,
	// Section 8
	Section8_Rule1,
		
	
	/* MetaSection Error Data */
	MetaSection_Rule1, MetaSection_Rule2, MetaSection_Rule3, MetaSection_Rule4, MetaSection_Rule5,
			
	Start_Date_Error, ExceptionMsg, Section1_WarningMsg_Rule1, Section1_WarningMsg_Rule2,
	 
	/**
	 * The ADDITINAL spelling is part of these names; correcting it renames the constants and
	 * breaks every reference and valueOf call that uses the current name.
	 */
	Rule1_ADDITINAL_FINANCE_STD, Rule2_ADDITINAL_FINANCE_STD, Rule3_TOTAL_ADDITINAL_FINANCE_STD,
	Rule_DATE_SMA_CLASSIFICATION, Rule_DATE_NPA_CLASSIFICATION,Common_Rule1_Numeric,
	/* CRILC SMA2 rules */
	CRILC_SMA2_CommonRule1,
	CRILC_SMA2_DATE_OF_FIR,
	CRILC_SMA2_RFA_FRAUD,
	CRILC_SMA2_AMOUNT_OUTSTANDING,
	CRILC_SMA2_JLFRule,
	CRILC_SMA2_ReportingDate,
	CRILC_SMA2_Fraud_RFA_Date,
	CRILC_SMA2_ReportingOf,
	/**
	 * The last constant has no trailing comma, so appending a new one after it needs a comma added
	 * here.
	 */
	CRILC_SMA2_SystemDate
	
}
