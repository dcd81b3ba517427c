/*
 * Loads a fixed set of validation labels and keys from a properties resource bundle once, when the
 * class is first initialized, and exposes each one as a public static final String. Every field is
 * filled by getPropertyValue with a key spelled exactly like the field's own name, so the bundle
 * must define every one of those keys. The bundle field is declared before all constants, which
 * matters because static initializers run in textual order. Callers only read the fields; nothing
 * reloads the bundle, so a change to the properties takes effect only on the next class load.
 */
package com.valrotra.validator.constants.crilc;

import java.util.ResourceBundle;

/**
 * Holds no instance state; every member is static and read during class initialization, so a
 * single missing key makes the first touch of any field fail with ExceptionInInitializerError and
 * every later touch fail with NoClassDefFoundError.
 */
public class CRILC_ValidationConstants {

	/**
	 * Resolved for the JVM default locale and cached by ResourceBundle. It must stay the first
	 * static field: a constant declared above it would call getPropertyValue while this is still
	 * null and throw NullPointerException during class initialization.
	 */
	private static final ResourceBundle resourceBundleObj = ResourceBundle.getBundle("com/valrotra/validator/config/crilc/CRILC_ValidationSections");
    /**
     * Looks up one key and strips surrounding whitespace, so a properties line such as "ReturnCode
     * = value  " yields "value". A key absent from the bundle throws MissingResourceException
     * rather than returning null, so there is no fallback or default value.
     */
    private static String getPropertyValue(String property){
        // trim removes only leading and trailing characters up to U+0020, so inner spaces in
        // multi-word values are kept exactly as the bundle writes them.
        return resourceBundleObj.getString(property).trim();
    }

	/**
	 * Because these finals are computed by a method call they are not compile-time constants and
	 * are not inlined into other classes, so callers always see the bundle value read at run time
	 * rather than a copy fixed when they were compiled.
	 */
	public static final String metaSection = getPropertyValue("metaSection");
	public static final String metaSectionTag = getPropertyValue("metaSectionTag");
	public static final String lineItem = getPropertyValue("lineItem");
	public static final String lineItemValue = getPropertyValue("lineItemValue");
	public static final String lineItem2 = getPropertyValue("lineItem2");
	public static final String lineItem3 = getPropertyValue("lineItem3");
	public static final String lineItem4 = getPropertyValue("lineItem4");
	public static final String lineItem5 = getPropertyValue("lineItem5");
	/**
	 * Capitalised names are still plain lookup keys, and ResourceBundle keys are case-sensitive,
	 * so "ReturnCode" and "returnCode" would be two different entries in the bundle.
	 */
	public static final String ReturnName = getPropertyValue("ReturnName");
	public static final String ReturnCode = getPropertyValue("ReturnCode");
	public static final String BankCode = getPropertyValue("BankCode");
	public static final String ReportingFrequency = getPropertyValue("ReportingFrequency");
	public static final String DateofAudit = getPropertyValue("DateofAudit");
	public static final String ReturnVersion = getPropertyValue("ReturnVersion");
	public static final String StartDate = getPropertyValue("StartDate");

	/**
	 * Keys for the first validation section start here. Grouping by blank lines is only layout;
	 * each field is independent and initialized in declaration order, so the first missing key
	 * stops every field after it from being read.
	 */
	public static final String validationSection1 = getPropertyValue("validationSection1");
	public static final String sectionAttribute = getPropertyValue("sectionAttribute");
	public static final String section1Check = getPropertyValue("section1Check");
	public static final String section1FieldCheck1 = getPropertyValue("section1FieldCheck1");
	/**
	 * Names in this run are uneven (section1FieldCheck1, section1Field1Check2,
	 * section1Field5ValueCheck with no trailing number); each must match its bundle key letter for
	 * letter, so copy the spelling exactly when referencing or adding one.
	 */
	public static final String section1Field1Check2 = getPropertyValue("section1Field1Check2");
	public static final String section1Field1ValueCheck1 = getPropertyValue("section1Field1ValueCheck1");
	public static final String section1Field2ValueCheck1 = getPropertyValue("section1Field2ValueCheck1");
	public static final String section1Field3ValueCheck1 = getPropertyValue("section1Field3ValueCheck1");
	public static final String section1Field4ValueCheck1 = getPropertyValue("section1Field4ValueCheck1");
	public static final String section1Field5ValueCheck = getPropertyValue("section1Field5ValueCheck");
	public static final String section1Field6ValueCheck = getPropertyValue("section1Field6ValueCheck");
	public static final String section1Field7ValueCheck = getPropertyValue("section1Field7ValueCheck");
	public static final String section1Field8ValueCheck = getPropertyValue("section1Field8ValueCheck");
	public static final String section1Field9ValueCheck = getPropertyValue("section1Field9ValueCheck");
	public static final String section1Field10ValueCheck = getPropertyValue("section1Field10ValueCheck");
	public static final String section1Field11ValueCheck = getPropertyValue("section1Field11ValueCheck");
	public static final String section1Field12ValueCheck = getPropertyValue("section1Field12ValueCheck");
	public static final String section1Field13ValueCheck = getPropertyValue("section1Field13ValueCheck");
	public static final String section1Field14ValueCheck = getPropertyValue("section1Field14ValueCheck");
	public static final String section1Field15ValueCheck = getPropertyValue("section1Field15ValueCheck");
	public static final String section1Field16ValueCheck = getPropertyValue("section1Field16ValueCheck");

	/**
	 * The value used is whatever the bundle holds for the key, so a comparison against S_Standard
	 * or any of the classification fields below compares against the trimmed bundle text, never
	 * against the field name itself.
	 */
	public static final String SECTION_1_ASSETS_CLASSIFICATION = getPropertyValue("SECTION_1_ASSETS_CLASSIFICATION");
	public static final String S_Standard = getPropertyValue("S_Standard");
	public static final String SECTION_1_SMA = getPropertyValue("SECTION_1_SMA");
	public static final String SECTION_1_SMA_0_UNDER_SMA_REASON = getPropertyValue("SECTION_1_SMA_0_UNDER_SMA_REASON");
	public static final String SMA_O = getPropertyValue("SMA_O");
	public static final String SR_Non_CDR_Standard_Restructured = getPropertyValue("SR_Non_CDR_Standard_Restructured");
	public static final String SCDR_Standard_Restructured_UNDER_CDR = getPropertyValue("SCDR_Standard_Restructured_UNDER_CDR");
	public static final String SSR_Substandard_Restructured = getPropertyValue("SSR_Substandard_Restructured");
	public static final String DR_Doubtful_Restructured = getPropertyValue("DR_Doubtful_Restructured");

	/**
	 * The seven arrangement fields that follow each read their own key; nothing here gathers them
	 * into a set, so code that needs all allowed values has to list every constant itself.
	 */
	public static final String SECTION_1_DATE_RESTRUCTURING_SCHEME = getPropertyValue("SECTION_1_DATE_RESTRUCTURING_SCHEME");
	public static final String section1Field19Check5 = getPropertyValue("section1Field19Check5");
	public static final String Sole = getPropertyValue("Sole");
	public static final String Multiple_Arrangement = getPropertyValue("Multiple_Arrangement");
	public static final String Consortium = getPropertyValue("Consortium");
	public static final String Sole_and_Multiple_Arrangement = getPropertyValue("Sole_and_Multiple_Arrangement");
	public static final String Sole_and_Consortium = getPropertyValue("Sole_and_Consortium");
	public static final String Multiple_Arrangement_and_Consortium = getPropertyValue("Multiple_Arrangement_and_Consortium");
	public static final String Sole_Consortium_and_Multiple_Arrangement = getPropertyValue("Sole_Consortium_and_Multiple_Arrangement");


	/**
	 * Field order inside the class has no effect on the lookups themselves; the only ordering rule
	 * is that the bundle field comes first.
	 */
	public static final String section1Field20Check6 = getPropertyValue("section1Field20Check6");
	public static final String SECTION_1_TOTAL_PROVISIONS_HELD_NPAS = getPropertyValue("SECTION_1_TOTAL_PROVISIONS_HELD_NPAS");

	/**
	 * All of these classification labels are loaded even when a given run needs only a few of
	 * them, so each key must exist in the bundle regardless of use.
	 */
	public static final String SS_Sub_standard = getPropertyValue("SS_Sub_standard");
	public static final String D1_Doubtful_1 = getPropertyValue("D1_Doubtful_1");
	public static final String D2_Doubtful_2 = getPropertyValue("D2_Doubtful_2");
	public static final String D3_Doubtful_3 = getPropertyValue("D3_Doubtful_3");
	public static final String L_Loss = getPropertyValue("L_Loss");
	public static final String SMA_1 = getPropertyValue("SMA_1");
	public static final String SMA_2 = getPropertyValue("SMA_2");
	public static final String section1Field22ValueCheck = getPropertyValue("section1Field22ValueCheck");
	public static final String section1Field23ValueCheck = getPropertyValue("section1Field23ValueCheck");
	public static final String section1Field24ValueCheck = getPropertyValue("section1Field24ValueCheck");
	public static final String section1Field25ValueCheck = getPropertyValue("section1Field25ValueCheck");
	public static final String section1Field26ValueCheck = getPropertyValue("section1Field26ValueCheck");
	public static final String section1Field27ValueCheck = getPropertyValue("section1Field27ValueCheck");
	public static final String section1Field28ValueCheck = getPropertyValue("section1Field28ValueCheck");
	public static final String section1Field29ValueCheck = getPropertyValue("section1Field29ValueCheck");
	public static final String section1Field30ValueCheck = getPropertyValue("section1Field30ValueCheck");
	public static final String section1Field31ValueCheck = getPropertyValue("section1Field31ValueCheck");
	public static final String section1Field32ValueCheck = getPropertyValue("section1Field32ValueCheck");
	public static final String section1Field33ValueCheck = getPropertyValue("section1Field33ValueCheck");
	public static final String section1Field34ValueCheck = getPropertyValue("section1Field34ValueCheck");
	public static final String section1Field35ValueCheck = getPropertyValue("section1Field35ValueCheck");
	public static final String section1Field36ValueCheck = getPropertyValue("section1Field36ValueCheck");
	public static final String section1Field37ValueCheck = getPropertyValue("section1Field37ValueCheck");

	/**
	 * SERIAL_NO breaks the numeric run between section1Field37ValueCheck and
	 * section1Field39ValueCheck; no field named section1Field38ValueCheck is read, so a bundle
	 * without that key still loads.
	 */
	public static final String SERIAL_NO = getPropertyValue("SERIAL_NO");
	public static final String section1Field39ValueCheck = getPropertyValue("section1Field39ValueCheck");
	public static final String section1Field40ValueCheck = getPropertyValue("section1Field40ValueCheck");
	public static final String section1Field41ValueCheck = getPropertyValue("section1Field41ValueCheck");
	public static final String section1Field42ValueCheck = getPropertyValue("section1Field42ValueCheck");
	public static final String section1Field43ValueCheck = getPropertyValue("section1Field43ValueCheck");
	public static final String section1Field44ValueCheck = getPropertyValue("section1Field44ValueCheck");
	public static final String section1Field45ValueCheck = getPropertyValue("section1Field45ValueCheck");
	public static final String section1Field46ValueCheck = getPropertyValue("section1Field46ValueCheck");
	public static final String section1Field47ValueCheck = getPropertyValue("section1Field47ValueCheck");
	/**
	 * These section one totals, dates and flags are read as strings like everything else; any
	 * numeric or date meaning is for the caller to parse, since nothing here converts a value.
	 */
	public static final String SECTION_1_TOTAL_AMOUNT_OUTSTANDING = getPropertyValue("SECTION_1_TOTAL_AMOUNT_OUTSTANDING");
	public static final String SECTION_1_FOREIGN_COUNTRY_REGULATION = getPropertyValue("SECTION_1_FOREIGN_COUNTRY_REGULATION");
	public static final String SECTION_1_RESOLUTION_PLAN_STATUS = getPropertyValue("SECTION_1_RESOLUTION_PLAN_STATUS");
	public static final String SECTION_1_DATE_OF_FILING_WITH_NCLT = getPropertyValue("SECTION_1_DATE_OF_FILING_WITH_NCLT");
	public static final String SECTION_1_DATE_OF_ADMISSION_IN_NCLT = getPropertyValue("SECTION_1_DATE_OF_ADMISSION_IN_NCLT");
	public static final String SECTION_1_Loan_Buyout_Takeover_Status = getPropertyValue("SECTION_1_Loan_Buyout_Takeover_Status");
	public static final String SECTION_1_Date_of_Buyout_Takeover = getPropertyValue("SECTION_1_Date_of_Buyout_Takeover");
	public static final String SECTION_1_Aggregate_Fund_based_Working_Capital_Limit = getPropertyValue("SECTION_1_Aggregate_Fund_based_Working_Capital_Limit");
	public static final String SECTION_1_Secured_Funded_Amount = getPropertyValue("SECTION_1_Secured_Funded_Amount");
	public static final String SECTION_1_BORROWER_CLASSIFIED_FRAUD_WILLFUL_DEFAULT = getPropertyValue("SECTION_1_BORROWER_CLASSIFIED_FRAUD_WILLFUL_DEFAULT");
	public static final String SECTION_1_FOREIGN_CURRENCY_EXPOSURE = getPropertyValue("SECTION_1_FOREIGN_CURRENCY_EXPOSURE");
	public static final String SECTION_1_DICGC_ECGC_CGMTMSE_CLAIMS = getPropertyValue("SECTION_1_DICGC_ECGC_CGMTMSE_CLAIMS");
	/**
	 * NA is an ordinary bundle entry rather than a literal, so the marker text it carries can
	 * change in the properties without touching code.
	 */
	public static final String NA = getPropertyValue("NA");

	/**
	 * Section two keys are ten separately named mandatory-field constants; with no array or list
	 * behind them, code checking all of them must reference each of the ten by name.
	 */
	public static final String validationSection2 = getPropertyValue("validationSection2");
	public static final String section2MandatoryField1 = getPropertyValue("section2MandatoryField1");
	public static final String section2MandatoryField2 = getPropertyValue("section2MandatoryField2");
	public static final String section2MandatoryField3 = getPropertyValue("section2MandatoryField3");
	public static final String section2MandatoryField4 = getPropertyValue("section2MandatoryField4");
	public static final String section2MandatoryField5 = getPropertyValue("section2MandatoryField5");
	public static final String section2MandatoryField6 = getPropertyValue("section2MandatoryField6");
	public static final String section2MandatoryField7 = getPropertyValue("section2MandatoryField7");
	public static final String section2MandatoryField8 = getPropertyValue("section2MandatoryField8");
	public static final String section2MandatoryField9 = getPropertyValue("section2MandatoryField9");
	public static final String section2MandatoryField10 = getPropertyValue("section2MandatoryField10");

	/**
	 * Section three follows the same pattern with five mandatory-field keys.
	 */
	public static final String validationSection3 = getPropertyValue("validationSection3");
	public static final String section3MandatoryField1 = getPropertyValue("section3MandatoryField1");
	public static final String section3MandatoryField2 = getPropertyValue("section3MandatoryField2");
	public static final String section3MandatoryField3 = getPropertyValue("section3MandatoryField3");
	public static final String section3MandatoryField4 = getPropertyValue("section3MandatoryField4");
	public static final String section3MandatoryField5 = getPropertyValue("section3MandatoryField5");

	/**
	 * Section four includes keys named for matching against section one, such as
	 * section1_4MatchField1 and SECTION4_TOTAL_AMOUNT_OUTSTANDING; each is read independently, so
	 * any pairing between them is defined by the bundle contents and by callers, not here.
	 */
	public static final String validationSection4 = getPropertyValue("validationSection4");
	public static final String section4FieldCheck1 = getPropertyValue("section4FieldCheck1");
	public static final String section = getPropertyValue("section");
	public static final String section1_4MatchField1 = getPropertyValue("section1_4MatchField1");
	public static final String SECTION4_TOTAL_AMOUNT_OUTSTANDING = getPropertyValue("SECTION4_TOTAL_AMOUNT_OUTSTANDING");
	public static final String section4FieldCheck2 = getPropertyValue("section4FieldCheck2");
	public static final String section4FieldCheck3 = getPropertyValue("section4FieldCheck3");
	public static final String section4FieldCheck4 = getPropertyValue("section4FieldCheck4");
	public static final String section4Field_BORROWER_NAME = getPropertyValue("section4Field_BORROWER_NAME");

	/**
	 * Section five has one field key followed by three value keys.
	 */
	public static final String validationSection5 = getPropertyValue("validationSection5");
	public static final String section5FieldCheck1 = getPropertyValue("section5FieldCheck1");
	public static final String section5FieldValueCheck1 = getPropertyValue("section5FieldValueCheck1");
	public static final String section5FieldValueCheck2 = getPropertyValue("section5FieldValueCheck2");
	public static final String section5FieldValueCheck3 = getPropertyValue("section5FieldValueCheck3");

	/**
	 * Section six has field checks numbered 1 to 16, but value keys only for checks 1, 2, 3 and 5
	 * (six, eight, two and two of them respectively); checks 4 and 6 to 16 have no value keys
	 * here.
	 */
	public static final String validationSection6 = getPropertyValue("validationSection6");
	public static final String section6FieldValue = getPropertyValue("section6FieldValue");
	public static final String section6LineItemDesc = getPropertyValue("section6LineItemDesc");
	public static final String section6FieldCheck1 = getPropertyValue("section6FieldCheck1");
	public static final String section6Field1ValueCheck1 = getPropertyValue("section6Field1ValueCheck1");
	public static final String section6Field2ValueCheck1 = getPropertyValue("section6Field2ValueCheck1");
	public static final String section6Field3ValueCheck1 = getPropertyValue("section6Field3ValueCheck1");
	public static final String section6Field4ValueCheck1 = getPropertyValue("section6Field4ValueCheck1");
	public static final String section6Field5ValueCheck1 = getPropertyValue("section6Field5ValueCheck1");
	public static final String section6Field6ValueCheck1 = getPropertyValue("section6Field6ValueCheck1");
	public static final String section6FieldCheck2 = getPropertyValue("section6FieldCheck2");
	public static final String section6Field1ValueCheck2 = getPropertyValue("section6Field1ValueCheck2");
	public static final String section6Field2ValueCheck2 = getPropertyValue("section6Field2ValueCheck2");
	public static final String section6Field3ValueCheck2 = getPropertyValue("section6Field3ValueCheck2");
	public static final String section6Field4ValueCheck2 = getPropertyValue("section6Field4ValueCheck2");
	public static final String section6Field5ValueCheck2 = getPropertyValue("section6Field5ValueCheck2");
	public static final String section6Field6ValueCheck2 = getPropertyValue("section6Field6ValueCheck2");
	public static final String section6Field7ValueCheck2 = getPropertyValue("section6Field7ValueCheck2");
	public static final String section6Field8ValueCheck2 = getPropertyValue("section6Field8ValueCheck2");
	public static final String section6FieldCheck3 = getPropertyValue("section6FieldCheck3");
	public static final String section6Field1ValueCheck3 = getPropertyValue("section6Field1ValueCheck3");
	public static final String section6Field2ValueCheck3 = getPropertyValue("section6Field2ValueCheck3");
	public static final String section6FieldCheck4 = getPropertyValue("section6FieldCheck4");
	public static final String section6FieldCheck5 = getPropertyValue("section6FieldCheck5");
	public static final String section6Field1ValueCheck5 = getPropertyValue("section6Field1ValueCheck5");
	public static final String section6Field2ValueCheck5 = getPropertyValue("section6Field2ValueCheck5");
	public static final String section6FieldCheck6 = getPropertyValue("section6FieldCheck6");
	public static final String section6FieldCheck7 = getPropertyValue("section6FieldCheck7");
	public static final String section6FieldCheck8 = getPropertyValue("section6FieldCheck8");
	public static final String section6FieldCheck9 = getPropertyValue("section6FieldCheck9");
	public static final String section6FieldCheck10 = getPropertyValue("section6FieldCheck10");
	public static final String section6FieldCheck11 = getPropertyValue("section6FieldCheck11");
	public static final String section6FieldCheck12 = getPropertyValue("section6FieldCheck12");
	public static final String section6FieldCheck13 = getPropertyValue("section6FieldCheck13");
	public static final String section6FieldCheck14 = getPropertyValue("section6FieldCheck14");
	public static final String section6FieldCheck15 = getPropertyValue("section6FieldCheck15");
	public static final String section6FieldCheck16 = getPropertyValue("section6FieldCheck16");

	/**
	 * Sections seven and eight contribute one field-check key each.
	 */
	public static final String validationSection7 = getPropertyValue("validationSection7");
	public static final String section7FieldCheck1 = getPropertyValue("section7FieldCheck1");

	public static final String validationSection8 = getPropertyValue("validationSection8");
	public static final String section8FieldCheck1 = getPropertyValue("section8FieldCheck1");
	
	/**
	 * Further section one keys are appended after section eight; their position changes nothing
	 * about lookup, since only the bundle field has to precede them.
	 */
	public static final String SECTION_1_ADDITINAL_FINANCE_STD = getPropertyValue("SECTION_1_ADDITINAL_FINANCE_STD");
	public static final String SECTION_1_TOTAL_AGG_FUND_WORKING_CAP_LIMIT = getPropertyValue("SECTION_1_TOTAL_AGG_FUND_WORKING_CAP_LIMIT");
	public static final String SECTION_1_TOTAL_Secured_Funded_Amount = getPropertyValue("SECTION_1_TOTAL_Secured_Funded_Amount");
	public static final String SECTION_1_DATE_NPA_CLASSIFICATION = getPropertyValue("SECTION_1_DATE_NPA_CLASSIFICATION");
	public static final String SECTION_1_DATE_SMA_CLASSIFICATION = getPropertyValue("SECTION_1_DATE_SMA_CLASSIFICATION");
	public static final String SECTION_1_LEI = getPropertyValue("SECTION_1_LEI");
	public static final String SECTION_1_CIN = getPropertyValue("SECTION_1_CIN");
	/**
	 * Bank_Code is a separate key from BankCode in the header block; keys are exact strings, so
	 * the two can hold different values.
	 */
	public static final String Bank_Code = getPropertyValue("Bank_Code");
	public static final String Name_of_the_Reporting_Institution = getPropertyValue("Name_of_the_Reporting_Institution");
	public static final String Report_for_the_period = getPropertyValue("Report_for_the_period");
	public static final String Reporting_Start_Date = getPropertyValue("Reporting_Start_Date");
	/**
	 * Even as the last initializers, a missing key here still aborts initialization of the whole
	 * class, so the earlier fields are never available on their own.
	 */
	public static final String Reporting_of = getPropertyValue("Reporting_of");
	public static final String Name = getPropertyValue("Name");
	public static final String Designation = getPropertyValue("Designation");
	



}
