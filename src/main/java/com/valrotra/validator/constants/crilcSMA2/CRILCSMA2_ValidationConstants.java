/*
 * Loads the text for every key listed below from a single resource bundle into string constants,
 * once, when the class initializes. Every constant comes from getPropertyValue, which looks up its
 * key in the shared bundle and trims the result, so the values stay fixed for the life of the
 * loaded class. The keys are grouped into section names, value labels and column labels. The field
 * names match their keys exactly, except that the key is the only thing the lookup uses.
 */
package com.valrotra.validator.constants.crilcSMA2;

import java.util.ResourceBundle;

public class CRILCSMA2_ValidationConstants {
	
	/**
	 * Static fields initialize in textual order, so the bundle has to be declared before any
	 * constant that reads it. Otherwise the first lookup would run against null.
	 */
	private static final ResourceBundle resourceBundleObj = ResourceBundle.getBundle("com/valrotra/validator/config/crilcSMA2/CRILCSMA2_ValidationSections");

	private static String getPropertyValue(final String property) {
		// A missing key makes getString throw MissingResourceException. The JVM wraps that in
		// ExceptionInInitializerError, and any later use of the class then fails with
		// NoClassDefFoundError. trim() removes surrounding whitespace, so a stored value of " Sole
		// " becomes "Sole".
		return  resourceBundleObj.getString(property).trim();
	}
	
	
	/**
	 * The section-name keys come first. Changing the string literal changes which entry is read,
	 * while renaming only the field leaves the lookup unchanged.
	 */
	public static final String Annex_to_sectionD_Large_Borrowers = getPropertyValue("Annex_to_sectionD_Large_Borrowers");
	public static final String Reporting_of_Joint_Lenders_Forum_JLF_Formation = getPropertyValue("Reporting_of_Joint_Lenders_Forum_JLF_Formation");
	public static final String RFA_Fraud = getPropertyValue("RFA_Fraud");
	public static final String SMA2 = getPropertyValue("SMA2");
	public static final String Sec2_JLF_Formation = getPropertyValue("Sec2_JLF_Formation");
	public static final String Formation_of_JLF = getPropertyValue("Formation_of_JLF");
	public static final String RFAFraud = getPropertyValue("RFAFraud");
	

	/**
	 * These four keys are read one after another. Any one of them being absent stops the whole
	 * class from loading, not just this group.
	 */
	public static final String ALL = getPropertyValue("ALL");
	public static final String  Both= getPropertyValue("Both");
	public static final String AsAndWhen= getPropertyValue("AsAndWhen");
	/**
	 * RFA_Fraud, RFAFraud, Rfa_Fraud and the later RFA_FRAUD look alike but read four separate
	 * keys, so they can hold different texts and must each exist.
	 */
	public static final String  Rfa_Fraud= getPropertyValue("Rfa_Fraud");
	
	
	/**
	 * Each combined label is its own bundle entry rather than being built by joining the single
	 * ones. Editing Sole in the bundle therefore does not change Sole_and_Consortium.
	 */
	public static final String  Sole= getPropertyValue("Sole");
	public static final String Multiple_Arrangement= getPropertyValue("Multiple_Arrangement");
	public static final String Consortium= getPropertyValue("Consortium");
	public static final String  Sole_and_Multiple_Arrangement= getPropertyValue("Sole_and_Multiple_Arrangement");
	public static final String   Sole_and_Consortium= getPropertyValue("Sole_and_Consortium");
	public static final String  Multiple_Arrangement_and_Consortium= getPropertyValue("Multiple_Arrangement_and_Consortium");
	public static final String  Sole_Consortium_and_Multiple_Arrangement= getPropertyValue("Sole_Consortium_and_Multiple_Arrangement");
	
	/**
	 * These are row column keys. DATE_1, DATE_2 and DATE_3 are three independent entries.
	 */
	public static final String BORROWER_NAME = getPropertyValue("BORROWER_NAME");
	public static final String PAN = getPropertyValue("PAN");
	public static final String DATE_BORROWER_CLASSIFIED_SMA = getPropertyValue("DATE_BORROWER_CLASSIFIED_SMA");
	public static final String TOTAL_LIMIT_SANCTIONED = getPropertyValue("TOTAL_LIMIT_SANCTIONED");
	public static final String AMOUNT_OUTSTANDING = getPropertyValue("AMOUNT_OUTSTANDING");
	public static final String SECURED_AMOUNT = getPropertyValue("SECURED_AMOUNT");
	public static final String TYPE_OF_SECURITY = getPropertyValue("TYPE_OF_SECURITY");
	public static final String WHETHER_CLASSIFIED_AS_SMA_1 = getPropertyValue("WHETHER_CLASSIFIED_AS_SMA_1");
	public static final String DATE_1 = getPropertyValue("DATE_1");
	
	public static final String DATE_2 = getPropertyValue("DATE_2");
	public static final String DATE_3 = getPropertyValue("DATE_3");
	public static final String REMARKS = getPropertyValue("REMARKS");
	//Section 2
	
	public static final String DATE_WHEN_JLF_FORMED = getPropertyValue("DATE_WHEN_JLF_FORMED");
	/**
	 * TYPE_OF_JLF_MEMBER is followed by four separate keys, Banks, NBFC, FIs and Others. Each is
	 * read on its own, with no link to the member-type key itself.
	 */
	public static final String TYPE_OF_JLF_MEMBER = getPropertyValue("TYPE_OF_JLF_MEMBER");
	public static final String Banks = getPropertyValue("Banks");
	public static final String NBFC = getPropertyValue("NBFC");
	public static final String FIs = getPropertyValue("FIs");
	public static final String Others = getPropertyValue("Others");
	public static final String NAME_OF_JLF_MEMBER = getPropertyValue("NAME_OF_JLF_MEMBER");
	public static final String BANKING_ARRANGEMENT = getPropertyValue("BANKING_ARRANGEMENT");
	public static final String TOTAL_AMOUNT_OUTSTANDING = getPropertyValue("TOTAL_AMOUNT_OUTSTANDING");
	public static final String TOTAL_EXPOSURE = getPropertyValue("TOTAL_EXPOSURE");
	
	
	
	public static final String RFA_FRAUD = getPropertyValue("RFA_FRAUD");
	
	public static final String DATE_FRAUD_RFA_CLASSIFY = getPropertyValue("DATE_FRAUD_RFA_CLASSIFY");
	public static final String STAFF_INVOLVEMENT = getPropertyValue("STAFF_INVOLVEMENT");
	public static final String EARLY_WARNING_SIGNALS = getPropertyValue("EARLY_WARNING_SIGNALS");
	
	public static final String COMPLAINT_FILED = getPropertyValue("COMPLAINT_FILED");
	public static final String DATE_COMPLAINT = getPropertyValue("DATE_COMPLAINT");
	
	public static final String WHETHER_FIR_FILED = getPropertyValue("WHETHER_FIR_FILED");
	public static final String DATE_OF_FIR = getPropertyValue("DATE_OF_FIR");
	
	
	/**
	 * These are the meta-section labels. Reporting_of here reads the key Reporting_of, whereas
	 * CRILCSMA2_ErrorMsgConstants.reportingValue reads reportingOf from a different bundle.
	 */
	public static final String Bank_Code = getPropertyValue("Bank_Code");
	public static final String Name_of_the_Reporting_Institution = getPropertyValue("Name_of_the_Reporting_Institution");
	public static final String Report_for_the_period = getPropertyValue("Report_for_the_period");
	public static final String Reporting_of = getPropertyValue("Reporting_of");
	public static final String Name = getPropertyValue("Name");
	public static final String Designation = getPropertyValue("Designation");
	public static final String Return_Name = getPropertyValue("Return_Name");
	public static final String Return_Code = getPropertyValue("Return_Code");
	public static final String Reporting_Frequency = getPropertyValue("Reporting_Frequency");
	public static final String Return_Version = getPropertyValue("Return_Version");
	public static final String Reference_Date_of_Return = getPropertyValue("Reference_Date_of_Return");
	public static final String Tool_Name = getPropertyValue("Tool_Name");
	
	
	

	

}
