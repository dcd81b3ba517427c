/*
 * Lists the CRILC SMA2 error codes as plain enum constants with no fields or behaviour, so each
 * code is known only by its constant name and its position in the list.
 */
package com.valrotra.validator.constants.crilcSMA2;

public enum CRILCSMA2_ErrorCodeConstants {
	
	Common_Rule1,
	Common_Rule2,
	Common_Rule3,
	Common_Rule4,
	Common_Rule5,
	Common_Rule6,
	Common_Rule7,
	Common_Rule8,
	
	MetaSection_Rule1,
	MetaSection_Rule2,
	MetaSection_Rule3,
	MetaSection_Rule4,
	
	CRILC_SMA2_CommonRule1,
	CRILC_SMA2_DATE_OF_FIR ,
	CRILC_SMA2_RFA_FRAUD ,
	CRILC_RFA_Banking_Arrangment,
	CRILC_RFA_Staff_Involvement,
	CRILC_RFA_EARLY_WARNING_SIGNALS,
	CRILC_RFA_WHETHER_FIR_FILED,
	CRILC_RFA_WHETHER_COMPLAINT_FILED,
	CRILC_SMA2_AMOUNT_OUTSTANDING,
	CRILC_SMA2_JLFRule,
	CRILC_SMA2_TypeOfJlfMember,
	CRILC_SMA2_WhetherDate,
	CRILC_SMA2_ReportingDate,
	CRILC_SMA2_Fraud_RFA_Date,
	CRILC_SMA2_ReportingOf,
	CRILC_RFA_DATE_COMPLAINT,
    CRILC_RFA_DATE_OF_FIR,
    CRILC_RFA_ReportinFrequency,
    Section1_Rule2,
    Valid_Pan_Number,
    Duplicate_PAN_SMA2,
    Duplicate_PAN_Sec_2_JLF,
    Duplicate_PAN_RFA_Fraud,
    CRILC_SMA2_SystemDate,
    Section1_Rule29,
    /**
     * The semicolon ends the constant list, so new codes go before it. Inserting or reordering
     * constants changes ordinal() for every constant after that point, but name() stays the same.
     */
    Remarks;
}
