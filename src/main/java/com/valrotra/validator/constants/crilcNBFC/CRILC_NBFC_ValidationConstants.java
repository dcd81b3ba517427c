/*
 * Loads one properties bundle when the class is first initialized and exposes each entry as a
 * public static String field, so every value is read once and then shared by everything that reads
 * the class. Each field is filled by the private helper, which looks up the key spelled exactly
 * like the field and trims the result. Static initializers run top to bottom, so the bundle field
 * must stay above every field that calls the helper, or the helper would see a null bundle. One
 * absent key aborts initialization of the whole class, not just its own field.
 */
package com.valrotra.validator.constants.crilcNBFC;

import java.util.ResourceBundle;

/**
 * Constants Class
 */
public class CRILC_NBFC_ValidationConstants {

    /* Resource Bundle and Method to get the property value */
    private static final ResourceBundle resourceBundleObj = ResourceBundle.getBundle("com/valrotra/validator/config/crilcNBFC/CRILC_NBFC_ValidationSections");

    /**
     * Returns the bundle entry for the given key with leading and trailing whitespace removed, so
     * a properties line such as key=ABC followed by trailing spaces yields ABC. An entry that is
     * present but blank yields the empty string rather than failing. An absent key makes getString
     * throw MissingResourceException. Raised during static initialization, that surfaces as
     * ExceptionInInitializerError on first use and as NoClassDefFoundError on every later access
     * to the class.
     */
    private static String getPropertyValue(String property) {
        // There is no fallback or default value, so each caller always gets a non-null String or
        // the class fails to load. The bundle was resolved with the default locale, so a
        // locale-specific variant of the same base name, if present, supplies these values ahead
        // of the base file.
        return resourceBundleObj.getString(property).trim();
    }

    /*Config File Reading*/
    public static final String metaSection = getPropertyValue("metaSection");
    /**
     * Each field here is final but is not a compile-time constant, because its initializer is a
     * method call rather than a constant expression. The value is therefore not inlined into other
     * classes, and editing the properties file takes effect without recompiling the classes that
     * read these fields.
     */
    public static final String metaSectionTag = getPropertyValue("metaSectionTag");
    public static final String lineItem = getPropertyValue("lineItem");
    public static final String lineItemValue = getPropertyValue("lineItemValue");
    /**
     * lineItem through lineItem5 read five separate keys, and nothing here ties them together.
     * Each key must exist in the bundle, even if two of them hold the same text.
     */
    public static final String lineItem2 = getPropertyValue("lineItem2");
    public static final String lineItem3 = getPropertyValue("lineItem3");
    public static final String lineItem4 = getPropertyValue("lineItem4");
    public static final String lineItem5 = getPropertyValue("lineItem5");
    /**
     * Bundle lookup is case-sensitive, so capitalised names such as ReturnName must match their
     * keys character for character, including case.
     */
    public static final String ReturnName = getPropertyValue("ReturnName");
    public static final String ReturnCode = getPropertyValue("ReturnCode");
    /**
     * BankCode here and Bank_Code in the header group read different keys. They can hold different
     * values, and both must be defined.
     */
    public static final String BankCode = getPropertyValue("BankCode");
    public static final String ReportingFrequency = getPropertyValue("ReportingFrequency");
    public static final String DateofAudit = getPropertyValue("DateofAudit");
    public static final String ReturnVersion = getPropertyValue("ReturnVersion");
    public static final String StartDate = getPropertyValue("StartDate");

    /*HeaderFileReading*/
    public static final String Bank_Code = getPropertyValue("Bank_Code");
    /**
     * Header keys follow the same rule with underscores kept exactly as in the field names, so
     * Report_for_the_period and Reporting_Start_Date each need an identically spelled key.
     */
    public static final String Name_of_the_Reporting_Institution = getPropertyValue("Name_of_the_Reporting_Institution");
    public static final String Report_for_the_period = getPropertyValue("Report_for_the_period");
    public static final String Reporting_Start_Date= getPropertyValue("Reporting_Start_Date");
    public static final String Reporting_of = getPropertyValue("Reporting_of");
    public static final String Name = getPropertyValue("Name");
    public static final String Designation = getPropertyValue("Designation");

    /*Section 1 Meta Section Config File Reading*/
    public static final String validationSection1 = getPropertyValue("validationSection1");
    /**
     * Section 1 mixes camel-case check keys with upper-case and mixed-case keys. All of them are
     * read the same way, differ only in the key passed, and become plain trimmed strings.
     */
    public static final String sectionAttribute = getPropertyValue("sectionAttribute");
    public static final String section1Check = getPropertyValue("section1Check");
    public static final String section1FieldCheck1 = getPropertyValue("section1FieldCheck1");
    /**
     * The numbers inside these names are part of the key text, and the code relies on no ordering
     * or continuity among them. A gap in the numbering changes nothing here, and adding an entry
     * only needs a new field plus a matching key.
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
     * Letter case marks nothing to the loader. Upper-case fields such as this one are read exactly
     * like the camel-case ones above.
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
    public static final String SECTION_1_DATE_RESTRUCTURING_SCHEME = getPropertyValue("SECTION_1_DATE_RESTRUCTURING_SCHEME");
    /**
     * Check keys and value keys are interleaved in declaration order. Each initializer is
     * independent, so reordering lines within a group is harmless as long as all of them stay
     * below the bundle field.
     */
    public static final String section1Field19Check5 = getPropertyValue("section1Field19Check5");
    public static final String Consortium = getPropertyValue("Consortium");
    public static final String Multiple_Arrangement_and_Consortium = getPropertyValue("Multiple_Arrangement_and_Consortium");
    public static final String Sole_Consortium_and_Multiple_Arrangement = getPropertyValue("Sole_Consortium_and_Multiple_Arrangement");
    public static final String Sole_and_Consortium = getPropertyValue("Sole_and_Consortium");
    public static final String section1Field20Check6 = getPropertyValue("section1Field20Check6");
    public static final String SECTION_1_TOTAL_PROVISIONS_HELD_NPAS = getPropertyValue("SECTION_1_TOTAL_PROVISIONS_HELD_NPAS");
    public static final String SS_Sub_standard = getPropertyValue("SS_Sub_standard");
    public static final String D1_Doubtful_1 = getPropertyValue("D1_Doubtful_1");
    public static final String D2_Doubtful_2 = getPropertyValue("D2_Doubtful_2");
    public static final String D3_Doubtful_3 = getPropertyValue("D3_Doubtful_3");
    public static final String L_Loss = getPropertyValue("L_Loss");
    public static final String SMA_1 = getPropertyValue("SMA_1");
    public static final String SMA_2 = getPropertyValue("SMA_2");
    /**
     * Each of these value-check fields costs one lookup during class initialization, so every new
     * field adds a key that must be present before the class can load at all.
     */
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
     * SERIAL_NO sits inside the numbered run of section 1 value checks but is looked up by its own
     * key, not by a number derived from its position.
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
    public static final String section1Field48ValueCheck = getPropertyValue("section1Field48ValueCheck");
    /**
     * NA closes section 1. Like every field here, it keeps the value read at initialization for as
     * long as the class stays loaded, so changing the bundle on disk at run time has no effect on
     * it.
     */
    public static final String NA = getPropertyValue("NA");

    /* Section 2 Meta Section Config File Reading */
    public static final String validationSection2 = getPropertyValue("validationSection2");
    /**
     * Sections 2 and 3 expose only mandatory-field keys. A missing one among them still stops
     * every section from loading, because all fields share one static initializer.
     */
    public static final String section2MandatoryField1 = getPropertyValue("section2MandatoryField1");
    public static final String section2MandatoryField2 = getPropertyValue("section2MandatoryField2");
    public static final String section2MandatoryField3 = getPropertyValue("section2MandatoryField3");
    public static final String section2MandatoryField4 = getPropertyValue("section2MandatoryField4");
    public static final String section2MandatoryField5 = getPropertyValue("section2MandatoryField5");
    public static final String section2MandatoryField6 = getPropertyValue("section2MandatoryField6");
    public static final String section2MandatoryField7 = getPropertyValue("section2MandatoryField7");
    public static final String section2MandatoryField8 = getPropertyValue("section2MandatoryField8");
    public static final String section2MandatoryField9 = getPropertyValue("section2MandatoryField9");

    /* Section 3 Meta Section Config File Reading */
    public static final String validationSection3 = getPropertyValue("validationSection3");
    /**
     * The bundle may hold extra keys that no field reads; those are simply ignored. Only the keys
     * named in this class are required.
     */
    public static final String section3MandatoryField1 = getPropertyValue("section3MandatoryField1");
    public static final String section3MandatoryField2 = getPropertyValue("section3MandatoryField2");
    public static final String section3MandatoryField3 = getPropertyValue("section3MandatoryField3");

    /* Section 4 Meta Section Config File Reading */
    public static final String validationSection4 = getPropertyValue("validationSection4");
    public static final String section4FieldCheck1 = getPropertyValue("section4FieldCheck1");
    /**
     * section1_4MatchField1 and SECTION_1_TOTAL_AMOUNT_OUTSTANDING sit under the section 4 heading
     * although their names contain section 1. Placement in this class is only grouping and does
     * not affect lookup.
     */
    public static final String section1_4MatchField1 = getPropertyValue("section1_4MatchField1");
    public static final String SECTION_1_TOTAL_AMOUNT_OUTSTANDING = getPropertyValue("SECTION_1_TOTAL_AMOUNT_OUTSTANDING");
    public static final String section4FieldCheck2 = getPropertyValue("section4FieldCheck2");
    /**
     * The field named section reads the key section, and its short name is taken as it stands.
     */
    public static final String section = getPropertyValue("section");
    public static final String section4FieldCheck3 = getPropertyValue("section4FieldCheck3");
    public static final String section4FieldCheck4 = getPropertyValue("section4FieldCheck4");
    public static final String section4Field_BORROWER_NAME = getPropertyValue("section4Field_BORROWER_NAME");

    /* Section 5 Meta Section Config File Reading */
    public static final String validationSection5 = getPropertyValue("validationSection5");
    public static final String section5FieldCheck1 = getPropertyValue("section5FieldCheck1");
    public static final String section5FieldValueCheck1 = getPropertyValue("section5FieldValueCheck1");
    public static final String section5FieldValueCheck2 = getPropertyValue("section5FieldValueCheck2");
    public static final String section5FieldValueCheck3 = getPropertyValue("section5FieldValueCheck3");

    /* Section 6 Meta Section Config File Reading */
    public static final String validationSection6 = getPropertyValue("validationSection6");
    /**
     * Section 6 holds the longest run, grouped by check number. Each section6FieldCheckN is
     * followed by the value keys that share its N suffix, as with section6FieldCheck2 and
     * section6Field1ValueCheck2 through section6Field8ValueCheck2.
     */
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
    /**
     * section6FieldCheck4 has no value keys after it, and checks 6 to 16 likewise stand alone.
     * This class imposes no pairing, so a check without value keys is valid here.
     */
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

    /* Section 7 Meta Section Config File Reading */
    public static final String validationSection7 = getPropertyValue("validationSection7");
    /**
     * Section 7 needs only this single key, read the same way as every other entry.
     */
    public static final String section7FieldCheck1 = getPropertyValue("section7FieldCheck1");

    /* Section 8 Meta Section Config File Reading */
    public static final String validationSection8 = getPropertyValue("validationSection8");
    public static final String section8FieldCheck1 = getPropertyValue("section8FieldCheck1");
    /**
     * These three fields carry section 1 names under the section 8 heading. Each is still an
     * independent lookup whose spelling, such as SECTION_1_DATE_NPA_CLASSIFICATION, must match its
     * bundle key exactly.
     */
    public static final String SECTION_1_ADDITINAL_FINANCE_STD = getPropertyValue("SECTION_1_ADDITINAL_FINANCE_STD");
    public static final String SECTION_1_DATE_NPA_CLASSIFICATION = getPropertyValue("SECTION_1_DATE_NPA_CLASSIFICATION");
    /**
     * As the last initializer, this lookup runs after all the others. Only when it succeeds is the
     * class marked initialized. Because the JVM synchronizes class initialization, every field is
     * then fully visible to all threads without further locking.
     */
    public static final String SECTION_1_DATE_SMA_CLASSIFICATION = getPropertyValue("SECTION_1_DATE_SMA_CLASSIFICATION");

}
