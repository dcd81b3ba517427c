/*
 * Checks the meta section of a return as it is parsed. Every problem goes to one ErrorHandler, and
 * a few values are kept for later checks and for callers. validateMetaSection is called in pairs.
 * First comes a meta section tag whose value is a label; it only selects a check by setting Flag.
 * Then comes a line item value, which is checked under that choice before Flag is cleared.
 * checkValidationAllDate holds the shared date checks that several of those branches use.
 */
package com.valrotra.validator.factory;

import com.valrotra.validator.constants.bef.BEF_ErrorMsgConstants;
import com.valrotra.validator.constants.crilc.CRILC_ErrorCodeConstants;
import com.valrotra.validator.constants.crilc.CRILC_ErrorMsgConstants;
import com.valrotra.validator.constants.crilc.CRILC_ValidationConstants;
import com.valrotra.validator.constants.crilcSMA2.CRILCSMA2_ErrorCodeConstants;
import com.valrotra.validator.constants.crilcSMA2.CRILCSMA2_ErrorMsgConstants;
import com.valrotra.validator.constants.crilcSMA2.CRILCSMA2_ValidationConstants;
import com.valrotra.validator.constants.rlc.RLC_ErrorCodeConstants;
import com.valrotra.validator.constants.rlc.RLC_ErrorMsgConstants;
import com.valrotra.validator.constants.rlc.RLC_ValidationConstants;
import com.valrotra.validator.util.Utility;
import com.valrotra.validator.validationimpl.CRILCNBFCValidationImpl;
import com.valrotra.validator.validationimpl.CRILCValidationImpl;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 *
 *   Base class for the return validators; provides the meta section validation and
 *   common methods shared by the implementations.
 *
 */
public abstract class AbstractValidation implements ValidationInf {

    /**
     * The section status flags and counters start at false and zero. This class only exposes them
     * through the getSectionNStatus and getRLCCountSection getters and never changes them itself.
     */
    protected boolean section1 = false;
    protected boolean section2 = false;
    protected boolean section3 = false;
    protected boolean section4 = false;

    protected int countSectionA = 0;
    protected int countSectionB = 0;

    // byte variable
    protected byte sectionName = 0;

    // String variable
    protected String reportingOf = null;
    // Marks which meta section item the next value belongs to
    private byte Flag = 0;

    // Instance Variable
    protected ErrorHandler errorHandler = new ErrorHandler();

    // private Variables
    private static final String Common_Rule8 = CRILC_ErrorCodeConstants.Common_Rule8.toString();
    /**
     * Error codes are turned into strings once, when the class is loaded, so every error call uses
     * the same key into ErrorHandler's maps.
     */
    private static final String Report_Status = RLC_ErrorCodeConstants.ReportStatus.toString();
    private static final String Date_Of_Audit = RLC_ErrorCodeConstants.Date_Of_Audit.toString();
    private static final String No_Date_Of_Audit = RLC_ErrorCodeConstants.No_Date_Of_Audit.toString();
    private static final String Date_Of_Audit_Error = RLC_ErrorCodeConstants.Date_Of_Audit_Error.toString();
    /**
     * Set to true when a Report Status value of exactly Audited is seen. Nothing in this class
     * clears it, so Report Status must come before Date of Audit, and the flag stays set for the
     * rest of this instance's use.
     */
    private boolean reportStatusFlag = false;
    /**
     * When set from validateMetaSection, this only ever holds "true" or "false".
     */
    private String Whether_is_Nil_reporting = null;
    /**
     * The lower bound for the Date of Audit check. It is filled from a Report for the period value
     * (Flag 109) or copied from the static quarter-ended fields of the CRILC implementations.
     */
    protected String ReportForThePeriod1 = null;
    protected String ReportForThePeriod2 = null;
    
    /**
     * These read the static fields once, when this instance is built, so later changes to those
     * statics do not show here.
     */
    protected String tmp1 = CRILCValidationImpl.CRILCReportForTheQuarterEnded;
    protected String tmp2 = CRILCNBFCValidationImpl.CRILCNBFCReportForTheQuarterEnded;

    /**
     *
     *
     * Validation for meta section
     *
     */
    @Override
    public void validateMetaSection(String elementValue, String qName, long lineNumber) {
        // The value of the meta section tag is a label naming the item whose value follows. This
        // branch only chooses which check the next value gets.
        if (CRILC_ValidationConstants.metaSectionTag.equals(qName)) {

            // An empty label is reported and leaves Flag as it was.
            if (Utility.isEmpty(elementValue)) {
                errorHandler.errorXMLAppender(lineNumber,
                        CRILC_ErrorMsgConstants.shouldHaveValue, Common_Rule8);

            } else {

                // Labels are matched ignoring case, except Date_of_Audit and
                // RLC_Report_for_the_period, which need an exact match. A label that matches no
                // branch leaves Flag unchanged.
                if (CRILC_ValidationConstants.Report_for_the_period.equalsIgnoreCase(elementValue)
                        || CRILC_ValidationConstants.Reporting_Start_Date.equalsIgnoreCase(elementValue) || RLC_ValidationConstants.Start_Date.equalsIgnoreCase(elementValue)) {
                    Flag = 100;
                } else if (CRILC_ValidationConstants.lineItem2.equalsIgnoreCase(elementValue) || CRILC_ValidationConstants.lineItem3.equalsIgnoreCase(elementValue)) {

                    Flag = 101;
                } else if (CRILC_ValidationConstants.lineItem4.equalsIgnoreCase(elementValue)) {
                    Flag = 102;
                } else if (CRILC_ValidationConstants.Bank_Code.equalsIgnoreCase(elementValue) || CRILC_ValidationConstants.Name_of_the_Reporting_Institution.equalsIgnoreCase(elementValue)
                        || RLC_ValidationConstants.Categories_of_Bank.equalsIgnoreCase(elementValue) || RLC_ValidationConstants.Return_Version.equalsIgnoreCase(elementValue)
                        || RLC_ValidationConstants.Return_Name.equalsIgnoreCase(elementValue) || RLC_ValidationConstants.Return_Code.equalsIgnoreCase(elementValue)) {
                    Flag = 103;
                } else if (CRILC_ValidationConstants.Reporting_of.equalsIgnoreCase(elementValue)) {
                    Flag = 104;
                } else if (RLC_ValidationConstants.Whether_is_Nil_reporting.equalsIgnoreCase(elementValue)) {
                    Flag = 105;
                } else if (CRILC_ValidationConstants.Name.equalsIgnoreCase(elementValue) || CRILC_ValidationConstants.Designation.equalsIgnoreCase(elementValue)) {
                    Flag = 106;
                } else if (RLC_ValidationConstants.Report_Status.equalsIgnoreCase(elementValue)) {
                    Flag = 107;
                } else if (RLC_ValidationConstants.Date_of_Audit.equals(elementValue)) {
                    Flag = 108;
                } else if (RLC_ValidationConstants.RLC_Report_for_the_period.equals(elementValue)) {
                    Flag = 109;
                } else if (RLC_ValidationConstants.Reporting_Frequency.equalsIgnoreCase(elementValue)) {
                    Flag = 110;
                } else if (CRILC_ValidationConstants.lineItem.equalsIgnoreCase(elementValue)) {
                    Flag = 111;
                }
            }
        } else if (CRILC_ValidationConstants.lineItemValue.equals(qName)) {
            // Each branch depends on a preceding label. With Flag at 0, the value is not checked
            // at all.
            if (Flag == 101) {

                if (Utility.isEmpty(elementValue)) {

                    errorHandler.errorXMLAppender(lineNumber,
                            CRILC_ErrorMsgConstants.shouldHaveValue, Common_Rule8);
                } else {

                    // The value must pass the phone number check and contain no special
                    // characters. Either failure gives one MetaSection_Rule1 error, with the value
                    // put in front of the message.
                    if (!Utility.isValidPhoneNumber(elementValue) || Utility.isSpecialCharacter(elementValue)) {

                        errorHandler.errorXMLAppender(lineNumber,
                                elementValue + CRILC_ErrorMsgConstants.wholeNumber, RLC_ErrorCodeConstants.MetaSection_Rule1.toString());

                    }
                }
            } else if (Flag == 102) {
                if (Utility.isEmpty(elementValue)) {
                    errorHandler.errorXMLAppender(lineNumber,
                            CRILC_ErrorMsgConstants.shouldHaveValue, Common_Rule8);
                } else {

                    if (!Utility.isValidEmailId(elementValue)) {
                        errorHandler.errorXMLAppender(lineNumber,
                                elementValue + CRILC_ErrorMsgConstants.emailId, CRILC_ErrorCodeConstants.MetaSection_Rule2.toString());

                    }
                }
            } else if (Flag == 100) {
                // Start dates only get the shared date checks, and the returned result is not
                // used.
                checkValidationAllDate(elementValue, lineNumber);

            } else if (Flag == 103) {
                if (Utility.isEmpty(elementValue)) {
                    errorHandler.errorXMLAppender(lineNumber,
                            CRILC_ErrorMsgConstants.shouldHaveValue, Common_Rule8);
                }
            } else if (Flag == 104) {
                // The value is kept even when it is empty or rejected, so getReportingOf returns
                // whatever was last supplied.
                reportingOf = elementValue;
                if (Utility.isEmpty(elementValue)) {
                    errorHandler.errorXMLAppender(lineNumber,
                            CRILC_ErrorMsgConstants.shouldHaveValue, Common_Rule8);

                } else if (!(elementValue.equals((CRILCSMA2_ValidationConstants.ALL).toString())
                        || elementValue.equals((CRILCSMA2_ValidationConstants.RFAFraud).toString())
                        || elementValue.equals((CRILCSMA2_ValidationConstants.Sec2_JLF_Formation).toString())
                        || elementValue.equals((CRILCSMA2_ValidationConstants.SMA2).toString()))) {
                    errorHandler.errorXMLAppender(lineNumber,
                            CRILCSMA2_ErrorMsgConstants.reportingValue, CRILC_ErrorCodeConstants.CRILC_SMA2_ReportingOf.toString());
                }
            } else if (Flag == 105) {
                // Only the lowercase strings true and false are accepted. True or TRUE is
                // reported, and the stored value is then left as it was.
                if (Utility.isEmpty(elementValue)) {
                    errorHandler.errorXMLAppender(lineNumber,
                            CRILC_ErrorMsgConstants.shouldHaveValue, Common_Rule8);

                } else if (!(elementValue.equals("true") || elementValue.equals("false"))) {

                    errorHandler.errorXMLAppender(lineNumber,
                            RLC_ErrorMsgConstants.valueTrueOrFalse.toString(), RLC_ErrorCodeConstants.Whether_is_Nil_reporting.toString());
                } else {
                    setWhether_is_Nil_reporting(elementValue);
                }
            } else if (Flag == 106) {
                if (Utility.isEmpty(elementValue)) {
                    errorHandler.errorXMLAppender(lineNumber,
                            CRILC_ErrorMsgConstants.shouldHaveValue, Common_Rule8);

                }
            } else if (Flag == 107) {
                // The status must be exactly Audited or Un-Audited, with matching case. Un-Audited
                // is accepted but does not set reportStatusFlag.
                if (Utility.isEmpty(elementValue)) {
                    errorHandler.errorXMLAppender(lineNumber,
                            CRILC_ErrorMsgConstants.shouldHaveValue, Common_Rule8);

                } else if (!("Audited".equals(elementValue) || "Un-Audited".equals(elementValue))) {
                    errorHandler.errorXMLAppender(lineNumber, RLC_ErrorMsgConstants.reportStatus, Report_Status);

                } else if ("Audited".equals(elementValue)) {

                    reportStatusFlag = true;
                }
            } else if (Flag == 108) {
                // A Date of Audit is required when an earlier status was Audited and must be empty
                // otherwise. For example, status Un-Audited with date 2020-05-10 reports
                // No_Date_Of_Audit.
                if (reportStatusFlag) {
                    if (Utility.isEmpty(elementValue)) {
                        errorHandler.errorXMLAppender(lineNumber, RLC_ErrorMsgConstants.DateOfAudit, Date_Of_Audit);

                    } else {
                        // The ordering check runs only when the date passed every shared check, so
                        // an invalid audit date gives just the date error.
                        if (checkValidationAllDate(elementValue, lineNumber)) {
                            SimpleDateFormat sdFormat = new SimpleDateFormat("yyyy-MM-dd");
                            try {
                                Date date = sdFormat.parse(elementValue);

                                // If either CRILC quarter-ended static is set, both periods are
                                // overwritten from them. A period stored by Flag 109 is then
                                // replaced, and one of the two may become null.
                                if (CRILCValidationImpl.CRILCReportForTheQuarterEnded != null || CRILCNBFCValidationImpl.CRILCNBFCReportForTheQuarterEnded != null) {
                                    ReportForThePeriod1 = CRILCValidationImpl.CRILCReportForTheQuarterEnded;
                                    ReportForThePeriod2 = CRILCNBFCValidationImpl.CRILCNBFCReportForTheQuarterEnded;

                                }

                                // The audit date must not precede the reporting period
                                if (ReportForThePeriod1 != null) {
                                    // For example, audit date 2021-04-15 against period 2021-06-30
                                    // gives a negative compareTo and a Date_Of_Audit_Error, while
                                    // equal dates give 0 and pass. The two periods are checked
                                    // separately, so failing both records two errors.
                                    int res = date.compareTo(sdFormat.parse(ReportForThePeriod1));
                                    if (res < 0) {
                                        errorHandler.errorXMLAppender(lineNumber, RLC_ErrorMsgConstants.DateOfAuditError, Date_Of_Audit_Error);
                                    }
                                }
                                if (ReportForThePeriod2 != null) {
                                    int res2 = date.compareTo(sdFormat.parse(ReportForThePeriod2));
                                    if (res2 < 0) {
                                        errorHandler.errorXMLAppender(lineNumber, RLC_ErrorMsgConstants.DateOfAuditError, Date_Of_Audit_Error);
                                    }
                                }
                            } catch (ParseException e) {
                                // A period string that does not parse ends the comparison here,
                                // and nothing is added to the error map.
                                e.printStackTrace();
                            }

                        }
                    }
                } else {
                    if (!Utility.isEmpty(elementValue)) {
                        errorHandler.errorXMLAppender(lineNumber, RLC_ErrorMsgConstants.NoDateOfAudit, No_Date_Of_Audit);
                    }
                }
            } else if (Flag == 109) {

                // The period is stored even if it failed the date checks. A later Date of Audit
                // comparison that cannot parse it ends in the ParseException handler.
                checkValidationAllDate(elementValue, lineNumber);
                ReportForThePeriod1 = elementValue;

            } else if (Flag == 110) {
                if (Utility.isEmpty(elementValue)) {
                    errorHandler.errorXMLAppender(lineNumber,
                            CRILC_ErrorMsgConstants.shouldHaveValue, Common_Rule8);
                }
            }

            // Clearing Flag ties each label to exactly one value element. A second value with no
            // new label goes unchecked.
            Flag = 0;
        }

    }

    /**
     * Runs the shared date checks in order: the value is present, it matches Utility.dateFormat,
     * it passes Utility.isValidDateFormat, and it is not after now. The first failure adds one
     * error and returns false. elementValue must not be null, because it is split before the
     * emptiness test.
     */
    public boolean checkValidationAllDate(String elementValue, Long lineNumber) {
        boolean flag = true;
        // Splitting on hyphens turns 2021-02-30 into 2021, 02 and 30, which are the parts given to
        // isValidDateFormat.
        String[] dataArray = (elementValue).split("-");
        SimpleDateFormat sdFormat = new SimpleDateFormat("yyyy-MM-dd");

        if (Utility.isEmpty(elementValue)) {
            errorHandler.errorXMLAppender(lineNumber,
                    CRILC_ErrorMsgConstants.shouldHaveValue, Common_Rule8);
            flag = false;
        } else if (!Utility.dateFormat(elementValue)) {
            errorHandler.errorXMLAppender(lineNumber,
                    BEF_ErrorMsgConstants.dateFormat,
                    CRILC_ErrorCodeConstants.Common_Rule6.toString());
            flag = false;
        } else if (!Utility.isValidDateFormat(dataArray)) {
            errorHandler.errorXMLAppender(lineNumber,
                    BEF_ErrorMsgConstants.validDate,
                    CRILC_ErrorCodeConstants.Common_Rule6.toString());
            flag = false;
        } else if (flag) {
            try {
                // Dates after the current system date are rejected
                Date currentDate = sdFormat.parse(elementValue);
                // The parsed date is midnight at the start of that day in the default time zone.
                // So today's date is not later than now and passes, while tomorrow's date gives a
                // positive res and is rejected.
                int res = currentDate.compareTo(new Date());
                if (res > 0) {

                    errorHandler.errorXMLAppender(lineNumber,
                            CRILCSMA2_ErrorMsgConstants.systemDateMsg,
                            CRILCSMA2_ErrorCodeConstants.CRILC_SMA2_SystemDate.toString());
                    flag = false;
                }
            } catch (ParseException e) {
                // A ParseException is only printed and leaves the result true.
                e.printStackTrace();
            }
        }
        return flag;
    }

    /**
     * Null until a true or false value is accepted or the setter is called.
     */
    public String getWhether_is_Nil_reporting() {
        return Whether_is_Nil_reporting;
    }

    public void setWhether_is_Nil_reporting(String whether_is_Nil_reporting) {
        Whether_is_Nil_reporting = whether_is_Nil_reporting;
    }

    /**
     * Holds the last Reporting of value seen, which may be empty or rejected.
     */
    public String getReportingOf() {
        return reportingOf;
    }

    public void setReportingOf(String reportingOf) {
        this.reportingOf = reportingOf;
    }

    @Override
    public ErrorHandler getErrorHandler() {
        // Returns the live handler, so callers see every error this instance has added so far.
        return errorHandler;
    }

    @Override
    public boolean getSection1Status() {
        return section1;
    }

    @Override
    public boolean getSection2Status() {
        return section2;
    }

    @Override
    public boolean getSection3Status() {
        return section3;
    }

    @Override
    public boolean getSection4Status() {
        return section4;
    }

    @Override
    public int getRLCCountSectionA() {
        // Only read here; whatever sets countSectionA and countSectionB must do so before these
        // are queried.
        return countSectionA;
    }

    @Override
    public int getRLCCountSectionB() {
        return countSectionB;
    }

}
