/*
 * Validates CRILC report XML as it is parsed, element by element, keeping its state on one
 * instance per document. startElement records which section is being read as the number in
 * sectionName (1 to 8 for section elements, 9 for the meta data section). When a section1Check
 * element arrives, it sets the section1 to section4 flag for whichever section was recorded last.
 * The section element must therefore come before its check element. The remaining fields hold
 * totals, limits, line numbers and lookup sets that are prepared up front, and endElement takes no
 * action.
 */
/*
 * Validates a CRILC XML return one element at a time: elementValue receives each element's text
 * and tag name, picks a branch by the current section number, and appends errors and warnings
 * through errorHandler against the current line number. Values that later rules need are kept in
 * instance fields between calls, chiefly the tmpValues array, the asset classification, the
 * resolution plan status, stored dates and their line numbers, so a cross-field rule runs only
 * once the element it reads from has already been seen. Section 1 builds running totals that the
 * section 6 summary rows are checked against, sections 2 and 3 build sums that sections 7 and 8
 * must match, and section 5 supplies the capital figures that section 6 ratios divide by. Section
 * 9 sets the nil-reporting flag that switches off sections 1 to 4 and 6 to 8. Per-PAN amounts go
 * into maps on errorHandler's XML pojo object so that checks outside this method can compare
 * sections.
 */
/*
 * Checks field values for CRILC data and keeps running sums, reporting every problem through the
 * inherited errorHandler. Each error is tagged with the lineNumber field, so setLineNumber must be
 * called before a value is checked. Sums live in the shared getAllTotals map of the XML pojo
 * object. The add methods must therefore run before the mismatch checks that read the same key.
 * Numeric checkers either return a pass flag or return the value (or "0" when it is not numeric)
 * so callers can keep computing. Date helpers parse the yyyy-MM-dd pattern.
 */
package com.valrotra.validator.validationimpl;

import com.valrotra.validator.constants.bef.BEF_ErrorMsgConstants;
import com.valrotra.validator.constants.crilc.CRILC_ErrorCodeConstants;
import com.valrotra.validator.constants.crilc.CRILC_ErrorMsgConstants;
import com.valrotra.validator.constants.crilc.CRILC_ValidationConstants;
import com.valrotra.validator.constants.crilcNBFC.CRILC_NBFC_ErrorCodeConstants;
import com.valrotra.validator.constants.crilcNBFC.CRILC_NBFC_ErrorMsgConstants;
import com.valrotra.validator.constants.crilcSMA2.CRILCSMA2_ErrorCodeConstants;
import com.valrotra.validator.constants.crilcSMA2.CRILCSMA2_ErrorMsgConstants;
import com.valrotra.validator.factory.AbstractValidation;
import com.valrotra.validator.util.Utility;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import org.apache.log4j.Logger;
import org.xml.sax.Attributes;

/**
 * Extends AbstractValidation, from which sectionName, the section1 to section4 flags, errorHandler
 * and helpers such as checkNegativeBlankTwoDigitNumber, addTotal, checkTotalValueMismatch and the
 * date checks are taken; this class adds only elementValue and the state it carries from one
 * element to the next. Because every field below survives between calls, one instance follows one
 * document in order, and the two public static fields are shared by every instance in the process.
 */
public class CRILCValidationImpl extends AbstractValidation {

    /**
     * PAN from the most recent Section 1 PAN element, stored even when it was empty or failed the
     * format check. It is the key under which the later total exposure, total outstanding, credit
     * exposure and capital-fund percentages of the same record are put into the pojo maps, so the
     * PAN element has to come before those amounts; an empty PAN makes those map writes skip.
     */
    private String panNumber = null;
    /**
     * Starts at 1 and is attached to every error and warning raised here; this method only reads
     * it, so it must be current before each call.
     * Starts at 1 and is used by every error report here except checkValidationAllDateforCRILC,
     * whose own lineNumber parameter hides this field.
     */
    private long lineNumber = 1;
    /**
     * Set from the meta section's nil-reporting value, true or false; while true, sections 1 to 4
     * and 6 to 8 perform no checks at all, while sections 5 and 9 still run.
     */
    private boolean nilReporting = false;
    private BigDecimal tmpValue = null;
    /**
     * Fixed at 15 slots, indices 0 to 14; slots 0 to 11 stay null until something assigns them, so
     * reading them before that yields null.
     * Working slots shared across fields and sections: 0 field10, 1 field6, 2 field22 plus fields
     * 23 to 29 and then field7, 3 field11, 4 field13, 5 field8, 6 field30 plus fields 31 to 35 and
     * then field9, 7 field12, 8 total credit exposure, 9 field14, 10 total amount outstanding, 11
     * total exposure, 12 running written-off sum, 13 running section 3 balance sum, 14 additional
     * finance. It needs at least 15 entries, and entries 12 and 13 must already be non-null
     * because they are extended with add().
     */
    private BigDecimal[] tmpValues = new BigDecimal[15];
    /**
     * Line of a field36 element that arrived empty; an unexpected field37 value is reported
     * against this line rather than its own.
     */
    private long atpLineNumber;
    /**
     * Line of field6 or field8, whichever handler ran last; the positive-limit rules raised from
     * field7 and field9 are reported against it, so the reported line depends on which of the two
     * limits came most recently.
     */
    private long tmpLineNumber;
    private String smaValue = null;
    /**
     * Last non-empty asset classification; an empty classification element leaves the earlier
     * value in place. SMA, restructuring date, additional finance, NPA date, provisions and
     * foreign regulation are each required or forbidden according to it, so it must precede them
     * in a record.
     */
    private String assetClassfcn = null;
    private String atpValue = null;
    /**
     * Raw resolution plan status, read when the SMA element arrives and when the NCLT filing and
     * admission dates arrive, so the status element must come before all three.
     */
    private String resPlanStatus = null;
    /**
     * Filing date string kept so the admission date that follows can be compared with it; null
     * until the first filing element, in which case the ordering check is skipped.
     */
    private String dateFillingNclt = null;
    /**
     * Being static and public, this value is shared by every instance and outlives any single
     * validation run, unlike the instance fields around it.
     * Shared by all instances; holds the last report date that passed checkValidationAllDate in
     * the meta section.
     */
    public static String CRILCReportForTheQuarterEnded = null;
    private static final String blank = "\"Blank\"";
    /**
     * Also static, so one instance's value is seen by all instances in the same class loader.
     * Shared by all instances; only assigned when the status is one of the five accepted strings,
     * so an empty or invalid status leaves whatever value was set earlier for the buyout date
     * check to read.
     */
    public static String loanBuyoutTakeover = null;
    private BigDecimal totalExposure = null;
    /**
     * Foreign currency exposure of the current record; must arrive before total exposure, which is
     * where it is compared.
     */
    private BigDecimal foreignCurrExpo = null;
    /**
     * Section 3 balance, compared with the upper limit; tmpBalance2 holds the same value for the
     * lower-limit test.
     */
    private BigDecimal tmpBalance1 = null;
    private BigDecimal tmpBalance2 = null;
    private BigDecimal tmpWrittenOf = null;
    /**
     * Value compared with maxNumValSec1and4 for warning rule 3. Most branches parse it after
     * normalization, a few take non-numeric text as 0, and branches with optional values only assign
     * it when non-empty, so it can still hold the previous element's number.
     */
    private BigDecimal tmpMaxValue = null;
    /**
     * Latest field7 value, compared with the secured funded amount when field7 arrives.
     */
    private BigDecimal total_funded_outstanding = null;
    /**
     * Latest secured funded amount and, below, its line; both must be set before field7 for the
     * comparison to run, and the error is reported at the secured amount's line.
     */
    private BigDecimal secured_funded_amount = null;
    /**
     * The limits are built from strings, so each BigDecimal holds the exact written digits with
     * scale zero.
     * Upper limit for written-off and section 3 balance warnings; Sec3BalanceLimit2 is the lower
     * balance limit. Both are assigned outside this method and must be non-null when those
     * elements arrive.
     */
    private BigDecimal Sec3BalanceLimit1 = new BigDecimal("10000000000");
    private BigDecimal Sec3BalanceLimit2 = new BigDecimal("-50000000");
    /**
     * Ceiling for warning rule 3 in sections 1 and 4, assigned outside this method; a value
     * strictly above it warns, an equal value does not.
     */
    private BigDecimal maxNumValSec1and4 = new BigDecimal("10000000000000");
    /**
     * Aggregate fund-based working capital limit and, below, its line; compared when field6
     * arrives, so it has to precede field6 for the rule to run.
     */
    private BigDecimal aggrFund = null;
    /**
     * Each of these sets starts empty for every new instance; none of them is cleared in the code
     * shown.
     * PANs accepted in Section 1; add() returning false marks a repeat. Only PANs that passed the
     * format check are added, and sections 2 and 3 consult this set to flag a borrower already
     * reported in Section 1.
     */
    private Set<String> Sec1PanNoDupChk = new HashSet<>();
    private Set<String> Sec2PanNoDupChk = new HashSet<>();
    private Set<String> Sec3PanNoDupChk = new HashSet<>();
    /**
     * Seen LEI and CIN values; as with the PAN sets, a false add() marks a duplicate, but here the
     * value is added even after a format error.
     */
    private Set<String> Sec1LEI = new HashSet<>();
    private Set<String> Sec1CIN = new HashSet<>();
    /**
     * 1 when field36 arrived empty, 0 when it had a value; field37 is required only at 0. The
     * default 0 means field37 is required if field36 never appeared.
     */
    private byte atpFlag = 0;
    /**
     * Code of the most recent label element, shared by sections 6 and 9; the following value
     * element dispatches on it and then resets it to 0, so each label applies to one value.
     */
    private byte Flag = 0;
    /**
     * Sub-code for label groups 1, 2 and 5 in section 6, such as 11 to 16 for group 1; reset after
     * the group's value is checked.
     */
    private byte totFlag1 = 0;
    /**
     * Section 5 label code: 1 means the next value is regulatory capital, 2 capital infusion, 0
     * means no pending label.
     */
    private byte sec5Flag = 0;
    /**
     * PAN of the current Section 4 record, used as the key for its exposure and outstanding map
     * entries.
     */
    private String tmp = null;
    /**
     * Banking arrangement of the current record, which decides whether the consortium field is
     * required.
     */
    private String banking_Arrangement = null;
    /**
     * SMA classification date kept until the SMA element arrives, which is where it is validated,
     * so the date element must come first.
     */
    private String dateofSMA = null;
    /**
     * Only ever assigned "true" here; once set, field15 must then be greater than zero.
     */
    private String ForeignCountryReg = null;
    /**
     * These error code strings are computed once, when the class loads, from the constant enums.
     * Error codes used many times below, converted to strings once when the class is loaded.
     */
    private static final String Section1_Rule24 = CRILC_ErrorCodeConstants.Section1_Rule24.toString();
    private static final String Section1_Rule25 = CRILC_ErrorCodeConstants.Section1_Rule25.toString();
    private static final String Common_Rule1 = CRILC_ErrorCodeConstants.Common_Rule1.toString();
    private static final String Common_Rule2 = CRILC_ErrorCodeConstants.Common_Rule2.toString();
    private static final String Common_Rule3 = CRILC_ErrorCodeConstants.Common_Rule3.toString();
    private static final String Common_Rule4 = CRILC_ErrorCodeConstants.Common_Rule4.toString();
    private static final String Common_Rule5 = CRILC_ErrorCodeConstants.Common_Rule5.toString();
    private static final String Common_Rule7 = CRILC_ErrorCodeConstants.Common_Rule7.toString();
    private static final String Common_Rule8 = CRILC_ErrorCodeConstants.Common_Rule8.toString();
    private static final String Section1_Rule2 = CRILC_ErrorCodeConstants.Section1_Rule2.toString();
    /**
     * Logger for exceptions caught in elementValue; the line number is added to each message.
     */
    private static final Logger log = Logger.getLogger(CRILCValidationImpl.class.getName());
    /**
     * Report-for-the-quarter-ended string from the meta section, stored even when invalid, and
     * used as the reference for the start date check.
     */
    private String date;
    /**
     * Lines of deferred elements, kept so errors raised later still point at the element that
     * caused them.
     */
    private long dateofSMA_lineNumber;
    private long resPlanStatus_lineNumber;
    private long secured_funded_amount_LineNumber;
    private long aggrFund_lineNumber;
    /**
     * Date bounds used by every date rule: a true dateCompareII against minDate is an error and
     * against maxDate a warning. Both are assigned outside this method.
     */
    private String minDate = "1900-01-01";
    private String maxDate = "2000-01-01";
    /**
     * Report date split on "-", stored when the meta report date passes checkValidationAllDate.
     * Read only by validQuarterRportedDate, which compares it element by element starting at index
     * 0; while it is null that check reports nothing.
     */
    private String[] quarterReport = null;

    /**
     * Assigns the zero starting values so that these slots can be added to without a null check.
     */
    public CRILCValidationImpl() {
        // The last three running totals start at zero
        tmpValues[12] = new BigDecimal(0);
        tmpValues[13] = new BigDecimal(0);
        tmpValues[14] = new BigDecimal(0);
    }

    @Override
    public void startElement(String qName, Attributes attributes) {
        // The section element must carry the section attribute; getValue returns null when it is
        // missing, and calling equals on that null throws NullPointerException. If the value
        // matches none of the eight constants, sectionName keeps the number from the previous
        // section.
        if (CRILC_ValidationConstants.section.equals(qName)){
        	//Set the Section Name
            if (attributes.getValue(CRILC_ValidationConstants.sectionAttribute).equals(CRILC_ValidationConstants.validationSection1))
            	this.sectionName = 1;
            else if (attributes.getValue(CRILC_ValidationConstants.sectionAttribute).equals(CRILC_ValidationConstants.validationSection2))
            	this.sectionName = 2;
            else if (attributes.getValue(CRILC_ValidationConstants.sectionAttribute).equals(CRILC_ValidationConstants.validationSection3))
            	this.sectionName = 3;
            else if (attributes.getValue(CRILC_ValidationConstants.sectionAttribute).equals(CRILC_ValidationConstants.validationSection4))
            	this.sectionName = 4;
            else if (attributes.getValue(CRILC_ValidationConstants.sectionAttribute).equals(CRILC_ValidationConstants.validationSection5))
            	this.sectionName = 5;
            else if (attributes.getValue(CRILC_ValidationConstants.sectionAttribute).equals(CRILC_ValidationConstants.validationSection6))
            	this.sectionName = 6;
            else if (attributes.getValue(CRILC_ValidationConstants.sectionAttribute).equals(CRILC_ValidationConstants.validationSection7))
            	this.sectionName = 7;
            else if (attributes.getValue(CRILC_ValidationConstants.sectionAttribute).equals(CRILC_ValidationConstants.validationSection8))
            	this.sectionName = 8;
        }
        else if (CRILC_ValidationConstants.metaSection.equals(qName)) {
            // The meta data section is tracked as section 9
            this.sectionName = 9;
        }
        else if(CRILC_ValidationConstants.section1Check.equals(qName)){
        	// Only sections 1 to 4 have a flag. A check element read while sectionName is 5 to 9,
        	// or before any section, changes nothing. A flag, once set, stays true for the life of
        	// this instance, because nothing here resets it.
        	if(this.sectionName == 1)
        		section1 = true;
        	else if(this.sectionName == 2)
        		section2 = true;
        	else if(this.sectionName == 3)
        		section3 = true;
        	else if(this.sectionName == 4)
        		section4 = true;
        }
    }

    /**
     * Closing tags trigger nothing; all state changes in this class happen when elements open.
     */
    @Override
    public void endElement(String qName) {}

	@Override
	public void setLineNumber(long lineNumber) {
		this.lineNumber = lineNumber;
	}

	/**
	 * The key is "TOTAL_" plus qName: for qName "X", values 10 then 5 leave TOTAL_X at 15. An
	 * existing entry under that key must be a BigDecimal or the cast fails.
	 */
	private void addTotal(String qName,BigDecimal elementValue) {
		if(errorHandler.getXmlPojoObj().getAllTotals().containsKey(new StringBuilder("TOTAL_").append(qName).toString())){
			errorHandler.getXmlPojoObj().getAllTotals().put(new StringBuilder("TOTAL_").append(qName).toString(), 
					elementValue.add(errorHandler.getXmlPojoObj().getAllTotals().get(new StringBuilder("TOTAL_").append(qName).toString())));
		}else {
			errorHandler.getXmlPojoObj().getAllTotals().put(new StringBuilder("TOTAL_").append(qName).toString(), elementValue);
		}
	}
	
	/**
	 * Same accumulation as addTotal, but the key is qName exactly as given, with no prefix.
	 */
	public void addTotalAdditianalFinance(String qName,BigDecimal elementValue) {
		if(errorHandler.getXmlPojoObj().getAllTotals().containsKey(qName)){
			errorHandler.getXmlPojoObj().getAllTotals().put(qName, 
					elementValue.add(errorHandler.getXmlPojoObj().getAllTotals().get(qName)));
		}else {
			errorHandler.getXmlPojoObj().getAllTotals().put(qName, elementValue);
		}
	}

	/**
	 * A key that has no entry yet is skipped silently. compareTo ignores scale, so 10.0 and 10.00
	 * count as equal.
	 */
	private void checkTotalAdditianalFinanceValueMismatch(String qName,BigDecimal elementValue,String errorCode) {
		if(errorHandler.getXmlPojoObj().getAllTotals().containsKey(qName)){
			if(elementValue.compareTo(errorHandler.getXmlPojoObj().getAllTotals().get(qName))!= 0)
				errorHandler.errorXMLAppender(lineNumber, elementValue+" "+CRILC_ErrorMsgConstants.valueMismatched, errorCode);
		}
	}

	/**
	 * Each part of dataArray is parsed as an integer, so a non-numeric part throws
	 * NumberFormatException. The error is raised when quarterReport is earlier, comparing index 0,
	 * then 1, then 2. For example, {5,3,31} against {5,4,1} has equal first parts and 3 < 4, so it
	 * reports.
	 */
	private void validQuarterRportedDate(String[] dataArray,String elementValue,String errorCode) {
		if(quarterReport!=null){
			if(new Integer(quarterReport[0]) < new Integer(dataArray[0])
					|| (new Integer(quarterReport[0]).equals(new Integer(dataArray[0])) && new Integer(quarterReport[1])  < new Integer(dataArray[1])) 
					|| (new Integer(quarterReport[0]).equals(new Integer(dataArray[0])) && new Integer(quarterReport[1]).equals(new Integer(dataArray[1])) && new Integer(quarterReport[2])  < new Integer(dataArray[2]))){
				errorHandler.errorXMLAppender(lineNumber, new StringBuilder(String.valueOf(elementValue)).append(CRILC_ErrorMsgConstants.writtenOffDate).append(CRILC_ValidationConstants.lineItem).toString(), errorCode);
			}
		}
	}

	// Generic call of function, in case of mismatches of total.
	private void checkTotalValueMismatch(String qName,BigDecimal elementValue,String errorCode) {
		// Uses the key exactly as given, like checkTotalAdditianalFinanceValueMismatch, so it
		// matches keys written by addTotalAdditianalFinance or keys that already carry the
		// "TOTAL_" prefix.
		if(errorHandler.getXmlPojoObj().getAllTotals().containsKey(qName)){
			if(elementValue.compareTo(errorHandler.getXmlPojoObj().getAllTotals().get(qName))!= 0)
				errorHandler.errorXMLAppender(lineNumber, elementValue+" "+CRILC_ErrorMsgConstants.valueMismatched, errorCode);
		}
	}

	// Adds elementValue to the running total kept under the given key.
	private void calculateTotalExposureTotal(Map<String,BigDecimal> totalExposureTotal,String tmp,String elementValue) {
		if(totalExposureTotal.containsKey(tmp)){
			totalExposureTotal.put(tmp,new BigDecimal(totalExposureTotal.get(tmp).doubleValue()+new Double(elementValue)));
		}else{
			totalExposureTotal.put(tmp,new BigDecimal(elementValue));
		}
	}	

	/**
	 * Returns false for a non-numeric value, with a blank one reported as "Blank", or for a
	 * negative value. Zero passes.
	 */
	private boolean checkvalidationNegativeAndNumber(String elementValue,String errorCode) {
		boolean flag=true;
		if(!Utility.isNumeric(elementValue)) {
			errorHandler.errorXMLAppender(lineNumber, new StringBuilder(String.valueOf(elementValue.equals("")?"\"Blank\"":elementValue)).append(BEF_ErrorMsgConstants.valueNumeric).toString(), errorCode);
			flag=false;
		}else if(Utility.isNegative(new Double(elementValue))) {
			errorHandler.errorXMLAppender(lineNumber, new StringBuilder(String.valueOf(elementValue)).append(CRILC_ErrorMsgConstants.valuePositive).toString(), errorCode);
			flag=false;
		}
		return flag;
	}

	/**
	 * Only a non-numeric value is replaced, by "0", so callers can still parse the result. A
	 * negative value, or one failing Utility.hasAtMostTwoDecimals, is reported but returned unchanged.
	 */
	private String checkNegativeBlankTwoDigitNumber(String elementValue,String errorCode) {
		if(!Utility.isNumeric(elementValue)) {
			errorHandler.errorXMLAppender(lineNumber, new StringBuilder(String.valueOf(elementValue.equals("")?"\"Blank\"":elementValue)).append(BEF_ErrorMsgConstants.valueNumeric).toString(), errorCode);
			return "0";
		}else if(Utility.isNegative(new Double(elementValue))) {
			errorHandler.errorXMLAppender(lineNumber, new StringBuilder(String.valueOf(elementValue)).append(CRILC_ErrorMsgConstants.valuePositive).toString(), errorCode);
		}else if(!Utility.hasAtMostTwoDecimals(elementValue)) {
			errorHandler.errorXMLAppender(lineNumber, new StringBuilder(String.valueOf(elementValue)).append(CRILC_ErrorMsgConstants.value2Digit).toString(), errorCode);
		}
		return elementValue;
	}

	/**
	 * The checks run in order and stop at the first failure, so a value gets at most one error
	 * from this method.
	 */
	private boolean checkvalidationNegativeBlankTwoDigitNumber(String elementValue,String errorCode) {
		boolean flag=true;
		if(!Utility.isNumeric(elementValue)) {
			errorHandler.errorXMLAppender(lineNumber, new StringBuilder(String.valueOf(elementValue.equals("")?"\"Blank\"":elementValue)).append(BEF_ErrorMsgConstants.valueNumeric).toString(), errorCode);
			flag=false;
		}else if(Utility.isNegative(new Double(elementValue))) {
			errorHandler.errorXMLAppender(lineNumber, new StringBuilder(String.valueOf(elementValue)).append(CRILC_ErrorMsgConstants.valuePositive).toString(), errorCode);
			flag=false;
		}else if(!Utility.hasAtMostTwoDecimals(elementValue)) {
			errorHandler.errorXMLAppender(lineNumber, new StringBuilder(String.valueOf(elementValue)).append(CRILC_ErrorMsgConstants.value2Digit).toString(), errorCode);
			flag=false;
		}
		return flag;
	}

	/**
	 * Same flow as checkNegativeBlankTwoDigitNumber, with Utility.hasAtMostFourDecimals as the last check.
	 */
	private String checkNegativeBlankFourDigitNumber(String elementValue,String errorCode) {
		if(!Utility.isNumeric(elementValue)) {
			errorHandler.errorXMLAppender(lineNumber, new StringBuilder(String.valueOf(elementValue.equals("")?"\"Blank\"":elementValue)).append(BEF_ErrorMsgConstants.valueNumeric).toString(), errorCode);
			return "0";
		}else if(Utility.isNegative(new Double(elementValue))) {
			errorHandler.errorXMLAppender(lineNumber, new StringBuilder(String.valueOf(elementValue)).append(CRILC_ErrorMsgConstants.valuePositive).toString(), errorCode);
		}else if(!Utility.hasAtMostFourDecimals(elementValue)) {
			errorHandler.errorXMLAppender(lineNumber, new StringBuilder(String.valueOf(elementValue)).append(CRILC_ErrorMsgConstants.value4Digit).toString(), errorCode);
		}
		return elementValue;
	}

	/**
	 * Has no negative check, so a negative value that passes hasAtMostTwoDecimals raises no error here.
	 */
	private String checkNumber(String elementValue,String errorCode){
		if(!Utility.isNumeric(elementValue)) {
			errorHandler.errorXMLAppender(lineNumber, new StringBuilder(String.valueOf(elementValue.equals("")?"\"Blank\"":elementValue)).append(BEF_ErrorMsgConstants.valueNumeric).toString(), errorCode);
			return "0";
		}else if(!Utility.hasAtMostTwoDecimals(elementValue)) {
			errorHandler.errorXMLAppender(lineNumber, new StringBuilder(String.valueOf(elementValue)).append(CRILC_ErrorMsgConstants.value2Digit).toString(), errorCode);
		}
		return elementValue;
	}	

	/**
	 * Returns true when elementValue is below the smaller of (lmtSancAmnt - eligibleAmnt) and
	 * (totalFundedOutAmnt - eligibleAmnt). For example, lmt 100, eligible 20 and funded 90 give
	 * bounds 80 and 70, so 60 returns true and 75 returns false.
	 */
	private boolean fundedNonFundedCreditFunNonFunExpoEql(double lmtSancAmnt, double eligibleAmnt,double totalFundedOutAmnt,double elementValue){
		if((lmtSancAmnt-eligibleAmnt)<(totalFundedOutAmnt-eligibleAmnt)){
			if(elementValue<(lmtSancAmnt-eligibleAmnt)){
				return true;
			}
		}else{
			if(elementValue<(totalFundedOutAmnt-eligibleAmnt)){
				return true;
			}
		}
		return false;

	}
	
	/**
	 * Subtracts the combined eligibleAmnt + eligibleNFEAmnt from both amounts and tests
	 * totCredExpo against the smaller one. For example, eligible 10 + 5, limit 100 and outstanding
	 * 50 give bounds 85 and 35, so 30 returns true.
	 */
	private boolean totalCreditExpoCheck(double eligibleAmnt,double eligibleNFEAmnt,double totLmtSacBorrower,double totAmtOut,double totCredExpo){
		if((totLmtSacBorrower-(eligibleAmnt+eligibleNFEAmnt))<=(totAmtOut-(eligibleAmnt+eligibleNFEAmnt))){
			if(totCredExpo < (totLmtSacBorrower-(eligibleAmnt+eligibleNFEAmnt))){
				return true;
			}
		}else{
			if(totCredExpo < (totAmtOut-(eligibleAmnt+eligibleNFEAmnt))){
				return true;
			}
		}
		return false;

	}

	/**
	 * True only when date2 is strictly after date1. If either date is null or empty it returns
	 * false, and text that cannot be parsed throws ParseException.
	 */
	private boolean dateCompare(String date1,String date2) throws ParseException{
		boolean flag = false;
		Date d1=null;
		Date d2=null;
		SimpleDateFormat sdf=null;
		sdf = new SimpleDateFormat("yyyy-MM-dd");
		if(date1!=null && date1.length()>0 && date2!=null && date2.length()>0){
			d1 = sdf.parse(date1);
			d2 = sdf.parse(date2);
			if(d2.after(d1)){
				flag=true;
			}
		}
		return flag;

	}
	
	/**
	 * True when date1 is strictly before date2, which is the same answer dateCompare gives for the
	 * same arguments.
	 */
	private boolean dateCompareII(String date1,String date2) throws ParseException{
		boolean flag = false;
		Date d1=null;
		Date d2=null;
		SimpleDateFormat sdf=null;
		sdf = new SimpleDateFormat("yyyy-MM-dd");
		if(date1!=null && date1.length()>0 && date2!=null && date2.length()>0){
			d1 = sdf.parse(date1);
			d2 = sdf.parse(date2);
			if(d1.before(d2)){
				flag=true;
			}
		}
		return flag;

	}
	
	/**
	 * An empty value returns false with no error. Otherwise the first failing check among format,
	 * calendar validity and not-in-future reports its error and returns false.
	 */
	public boolean checkValidationAllDateforCRILC(String elementValue,Long lineNumber) {
		boolean flag=true;
		String[] dataArray= elementValue.split("-");
		SimpleDateFormat sdFormat = new SimpleDateFormat("yyyy-MM-dd");
		if(Utility.isEmpty(elementValue)) {
			flag=false;
		}else if(!Utility.dateFormat(elementValue)) {
			errorHandler.errorXMLAppender(lineNumber, BEF_ErrorMsgConstants.dateFormat, CRILC_ErrorCodeConstants.Common_Rule6.toString());
			flag=false;
		}else if(!Utility.isValidDateFormat(dataArray)) {
			errorHandler.errorXMLAppender(lineNumber, BEF_ErrorMsgConstants.validDate, CRILC_ErrorCodeConstants.Common_Rule6.toString());
			flag=false;
		}else if(flag){
			//system date error message
			try {
				Date currentDate=sdFormat.parse(elementValue);
				// The parsed date falls at midnight, so today's date compares before the current
				// time and passes, while tomorrow's is reported.
				int res=currentDate.compareTo(new Date());
				if(res>0) {
					errorHandler.errorXMLAppender(lineNumber, CRILCSMA2_ErrorMsgConstants.systemDateMsg, CRILCSMA2_ErrorCodeConstants.CRILC_SMA2_SystemDate.toString());
					flag=false;
				}
			} catch (ParseException e) {
				// If parsing fails here, flag stays true, so the value is accepted.
				e.printStackTrace();
			}
		}
		return flag;
	}	
	
	

    /**
     * Checks one element's text against the rules for its tag, within the section given by
     * sectionName (1 to 9). It returns nothing and lets no exception out: every finding goes to
     * errorHandler as an error or warning, and any exception raised by a parse or helper becomes a
     * single exception entry. Results depend on earlier calls through the instance fields, so
     * elements must be passed in document order.
     */
    @Override
    public void elementValue(String elementValue, String qName) {
        // Any runtime failure, for example new BigDecimal on text that is not a number, jumps to
        // the catch at the end, which skips the rest of this element's checks but leaves the
        // stored state as it was.
        try {
            // Section 1 is borrower-level detail: each record's amounts are checked against each
            // other, stored by PAN, and added to totals that section 6 later compares.
            if (sectionName == 1) {
                if (section1) {
                    // Nil reporting switches off all borrower checks; the flag comes from the meta
                    // section.
                    if (!nilReporting) {
                        // PAN rules run as one else-if chain: empty gives Section1_Rule2, bad
                        // format gives the PAN error, and only a valid PAN reaches the duplicate
                        // set, so a repeated invalid PAN is reported for format only.
                        if (CRILC_ValidationConstants.section1FieldCheck1.equals(qName)) {

                            if (Utility.isEmpty(elementValue)) {
                                errorHandler.errorXMLAppender(lineNumber, CRILC_NBFC_ErrorMsgConstants.shouldHaveValue, Section1_Rule2);
                            } else if (!Utility.isValidpanNumber(elementValue)) {
                                errorHandler.errorXMLAppender(lineNumber, elementValue + " "
                                        + CRILCSMA2_ErrorMsgConstants.validPanNumber, CRILC_ErrorCodeConstants.Valid_Pan_Number.toString());
                            } else if (!Sec1PanNoDupChk.add(elementValue)) {
                                errorHandler.errorXMLAppender(lineNumber, CRILC_ErrorMsgConstants.duplicatePANNumbers,
                                        CRILC_ErrorCodeConstants.Common_Rule9.toString());
                            }

                            // The PAN and its line are recorded whatever the outcome above,
                            // including empty or invalid values, and become the key for this
                            // record's later map entries.
                            errorHandler.getXmlPojoObj().getSec1PANNumbers().put(elementValue, lineNumber);
                            panNumber = elementValue;

                        } else if (CRILC_ValidationConstants.section1Field1Check2.equals(qName)) {
                            if (Utility.isEmpty(elementValue)) {
                                errorHandler.errorXMLAppender(lineNumber, CRILC_NBFC_ErrorMsgConstants.shouldHaveValue, Common_Rule8);
                            } else {
                                // The helper's return value replaces the text and is what gets
                                // stored and totalled; its format errors carry Section1_Rule24.
                                elementValue = checkNegativeBlankTwoDigitNumber(elementValue, Section1_Rule24);
                                tmpMaxValue = new BigDecimal(elementValue);
                                tmpValues[11] = new BigDecimal(elementValue);
                                // Adds to the document total kept under this field's constant,
                                // which a section 6 summary row is compared with.
                                addTotal(CRILC_ValidationConstants.section1Field1Check2, tmpValues[11]);

                                /**
                                 * TOTAL EXPOSURE
                                 */
                                if (!Utility.isEmptyObject(foreignCurrExpo) && foreignCurrExpo.compareTo(tmpValues[11]) != -1) {
                                    if (foreignCurrExpo.compareTo(tmpValues[11]) == 0) {
                                    } else {
                                        errorHandler.errorXMLAppender(lineNumber, CRILC_ErrorMsgConstants.valueLtOrEq, CRILC_ErrorCodeConstants.Rule_FOREIGN_CURRENCY_EXPOSURE.toString());
                                    }
                                }
                                // A floor compared as a double. Example: 49999999.99 is reported
                                // under Section1_Rule3, while 50000000.00 passes.
                                if (tmpValues[11].doubleValue() < 50000000.00) {
                                    errorHandler.errorXMLAppender(lineNumber, tmpValues[11] + CRILC_ErrorMsgConstants.totValueGt, CRILC_ErrorCodeConstants.Section1_Rule3.toString());
                                }

                                // Map value is the amount and its line, so a later comparison can
                                // point back at this element.
                                if (!Utility.isEmpty(panNumber)) {
                                    errorHandler.getXmlPojoObj().getSec1TotalExposure().put(panNumber, new Object[]{tmpValues[11], lineNumber});
                                }

                                // compareTo == 1 is strictly greater, so a value equal to the
                                // ceiling does not warn; the same test recurs in every amount
                                // branch below.
                                if (tmpMaxValue.compareTo(maxNumValSec1and4) == 1) {
                                    errorHandler.warningXMLAppender(lineNumber, elementValue + " value is more than 1,00,000,000 Lakh", CRILC_ErrorCodeConstants.Section1_WarningMsg_Rule3.toString());
                                }
                            }
                        } else if (CRILC_ValidationConstants.SECTION_1_TOTAL_AMOUNT_OUTSTANDING.equals(qName)) {
                            if (Utility.isEmpty(elementValue)) {
                                errorHandler.errorXMLAppender(lineNumber, CRILC_NBFC_ErrorMsgConstants.shouldHaveValue, Common_Rule8);
                            } else {
                                elementValue = checkNegativeBlankTwoDigitNumber(elementValue, Section1_Rule24);
                                tmpMaxValue = new BigDecimal(elementValue);
                                tmpValues[10] = new BigDecimal(elementValue);
                                addTotal(CRILC_ValidationConstants.SECTION_1_TOTAL_AMOUNT_OUTSTANDING, tmpValues[10]);
                                /**
                                 * TOTAL EXPOSURE - 1 Rule.
                                 */
                                if (!Utility.isEmptyObject(tmpValues[6]) && !Utility.isEmptyObject(tmpValues[2])) {
                                    // Outstanding must equal funded outstanding (slot 2) plus
                                    // non-funded outstanding (slot 6). Example: 300 and 200
                                    // require exactly 500; 499.99 gives Section1_Rule4. Both parts
                                    // must already be read, otherwise the rule is skipped.
                                    if (tmpValues[10].compareTo((tmpValues[2].add(tmpValues[6]))) != 0) {
                                        errorHandler.errorXMLAppender(lineNumber, elementValue + " " + CRILC_ErrorMsgConstants.valueMismatched, CRILC_ErrorCodeConstants.Section1_Rule4.toString());
                                    }
                                }

                                // Add The 'Total Amount Outstanding' values in Map
                                if (!Utility.isEmpty(panNumber)) {
                                    // Stored with its line so outstanding can be matched against
                                    // Section 4 by PAN.
                                    errorHandler.getXmlPojoObj().getSec1TotalAmountOutstanding().put(panNumber, new Object[]{tmpValues[10], lineNumber});
                                }

                                // Check number Is More than 150 percentage or not  
                                if (!Utility.isEmptyObject(tmpValues[9])) {
                                    // The threshold is 150 percent of slot 9, computed in double
                                    // and rounded to four places. Example: slot 9 of 200 gives
                                    // 300.0000, so outstanding of 300 or more warns.
                                    if (tmpValues[10].compareTo(
                                            new BigDecimal(tmpValues[9].doubleValue() * 150 / 100).setScale(4, RoundingMode.HALF_UP))
                                            >= 0) {
                                        errorHandler.warningXMLAppender(lineNumber, elementValue + CRILC_ErrorMsgConstants.valueGtPercent, CRILC_ErrorCodeConstants.Section1_WarningMsg_Rule1.toString());
                                    }
                                }
                                if (tmpMaxValue.compareTo(maxNumValSec1and4) == 1) {
                                    errorHandler.warningXMLAppender(lineNumber, elementValue + " value is more than 1,00,000,000 Lakh", CRILC_ErrorCodeConstants.Section1_WarningMsg_Rule3.toString());
                                }
                            }
                        } else if (CRILC_ValidationConstants.section1Field1ValueCheck1.equals(qName)) {
                            if (Utility.isEmpty(elementValue)) {
                                errorHandler.errorXMLAppender(lineNumber, CRILC_NBFC_ErrorMsgConstants.shouldHaveValue, Common_Rule8);
                            } else {

                                elementValue = checkNegativeBlankTwoDigitNumber(elementValue, Section1_Rule24);
                                tmpMaxValue = new BigDecimal(elementValue);
                                tmpValues[8] = new BigDecimal(elementValue);
                                /**
                                 * TOTAL CREDIT EXPOSURE - 2 Rule.
                                 */
                                if (!Utility.isEmptyObject(tmpValues[0]) && !Utility.isEmptyObject(tmpValues[4])) {
                                    // Credit exposure must equal field10 (slot 0) plus field13
                                    // (slot 4). Example: 400 and 100 require 500, or
                                    // Section1_Rule5 is raised.
                                    if (tmpValues[8].compareTo((tmpValues[0].add(tmpValues[4]))) != 0) {
                                        errorHandler.errorXMLAppender(lineNumber, elementValue + " " + CRILC_ErrorMsgConstants.valueMismatched, CRILC_ErrorCodeConstants.Section1_Rule5.toString());
                                    }
                                }
                                /**
                                 * TOTAL EXPOSURE - 2 Rule.
                                 */
                                if (!Utility.isEmptyObject(tmpValues[3]) && !Utility.isEmptyObject(tmpValues[7]) && !Utility.isEmptyObject(tmpValues[9]) && !Utility.isEmptyObject(tmpValues[10])) {

                                    // totalCreditExpoCheck receives slots 3, 7, 9, 10 and the
                                    // credit exposure as doubles; a true result raises
                                    // Section1_Rule6. The rule only runs once all four inputs have
                                    // been read.
                                    if (totalCreditExpoCheck(tmpValues[3].doubleValue(), tmpValues[7].doubleValue(), tmpValues[9].doubleValue(), tmpValues[10].doubleValue(), tmpValues[8].doubleValue())) {
                                        errorHandler.errorXMLAppender(lineNumber, tmpValues[8] + CRILC_ErrorMsgConstants.valueGtOrEq, CRILC_ErrorCodeConstants.Section1_Rule6.toString());
                                    }
                                }
                                // Calculate Total Exposure Total
                                if (!Utility.isEmpty(panNumber)) {

                                    // The normalized string is passed to
                                    // calculateTotalExposureTotal with the pojo map and PAN;
                                    // field2 feeds the same map the same way.
                                    calculateTotalExposureTotal(errorHandler.getXmlPojoObj().getTotalExposureTotal(), panNumber, elementValue);
                                    // Stored without a line, unlike the other per-PAN maps.
                                    errorHandler.getXmlPojoObj().getTotalCreditExposure().put(panNumber, tmpValues[8]);
                                }

                                // Check number Is More than 150 percentage or not
                                if (!Utility.isEmptyObject(tmpValues[9]) && !Utility.isEmptyObject(tmpValues[10])) {
                                    // The 150 percent base is the larger of slot 9 and
                                    // outstanding. Example: slot 9 of 200 and outstanding of 100
                                    // give a base of 200, threshold 300.0000, so credit exposure
                                    // of 300 warns; with 100 and 200 the outstanding becomes the
                                    // base.
                                    if (tmpValues[9].compareTo(tmpValues[10]) >= 0) {
                                        if (tmpValues[8]
                                                .compareTo(new BigDecimal(tmpValues[9].doubleValue() * 150 / 100).setScale(4, RoundingMode.HALF_UP))
                                                >= 0) {
                                            errorHandler.warningXMLAppender(lineNumber, elementValue + CRILC_ErrorMsgConstants.valueGtPercent, CRILC_ErrorCodeConstants.Section1_WarningMsg_Rule2.toString());
                                        }
                                    } else if (tmpValues[8]
                                            .compareTo(new BigDecimal(tmpValues[10].doubleValue() * 150 / 100).setScale(4, RoundingMode.HALF_UP))
                                            >= 0) {
                                        errorHandler.warningXMLAppender(lineNumber, elementValue + CRILC_ErrorMsgConstants.valueGtPercent, CRILC_ErrorCodeConstants.Section1_WarningMsg_Rule2.toString());
                                    }
                                }

                                // Totalled after the checks, so the total grows even when the
                                // rules above failed.
                                addTotal(CRILC_ValidationConstants.section1Field1ValueCheck1, tmpValues[8]);
                                if (tmpMaxValue.compareTo(maxNumValSec1and4) == 1) {
                                    errorHandler.warningXMLAppender(lineNumber, elementValue + " value is more than 1,00,000,000 Lakh", CRILC_ErrorCodeConstants.Section1_WarningMsg_Rule3.toString());
                                }
                            }
                        } else if (CRILC_ValidationConstants.section1Field2ValueCheck1.equals(qName)) {
                            if (Utility.isEmpty(elementValue)) {
                                errorHandler.errorXMLAppender(lineNumber, CRILC_NBFC_ErrorMsgConstants.shouldHaveValue, Common_Rule8);
                            } else {
                                elementValue = checkNegativeBlankTwoDigitNumber(elementValue, Section1_Rule24);
                                tmpMaxValue = new BigDecimal(elementValue);
                                // Calculate Total Exposure Total
                                if (!Utility.isEmpty(panNumber)) {
                                    calculateTotalExposureTotal(errorHandler.getXmlPojoObj().getTotalExposureTotal(), panNumber, elementValue);
                                }
                                addTotal(CRILC_ValidationConstants.section1Field2ValueCheck1, new BigDecimal(elementValue));
                                if (tmpMaxValue.compareTo(maxNumValSec1and4) == 1) {
                                    errorHandler.warningXMLAppender(lineNumber, elementValue + " value is more than 1,00,000,000 Lakh", CRILC_ErrorCodeConstants.Section1_WarningMsg_Rule3.toString());
                                }
                            }
                        } else if (CRILC_ValidationConstants.section1Field3ValueCheck1.equals(qName)) {
                            if (Utility.isEmpty(elementValue)) {
                                errorHandler.errorXMLAppender(lineNumber, CRILC_NBFC_ErrorMsgConstants.shouldHaveValue, Common_Rule8);
                            } else {
                                elementValue = checkNegativeBlankFourDigitNumber(elementValue, Common_Rule4);
                                tmpMaxValue = new BigDecimal(elementValue);
                                if (!Utility.isEmpty(panNumber)) {
                                    errorHandler.getXmlPojoObj().getTcePcntCapitalFunds().put(panNumber, new Object[]{(new BigDecimal(elementValue)), lineNumber});

                                }
                                if (tmpMaxValue.compareTo(maxNumValSec1and4) == 1) {
                                    errorHandler.warningXMLAppender(lineNumber, elementValue + " value is more than 1,00,000,000 Lakh", CRILC_ErrorCodeConstants.Section1_WarningMsg_Rule3.toString());
                                }
                            }
                        } else if (CRILC_ValidationConstants.section1Field4ValueCheck1.equals(qName)) {
                            if (Utility.isEmpty(elementValue)) {
                                errorHandler.errorXMLAppender(lineNumber, CRILC_NBFC_ErrorMsgConstants.shouldHaveValue, Common_Rule8);
                            } else {
                                elementValue = checkNegativeBlankFourDigitNumber(elementValue, Common_Rule4);
                                tmpMaxValue = new BigDecimal(elementValue);
                                if (!Utility.isEmpty(panNumber)) {
                                    errorHandler.getXmlPojoObj().getTePcntOfCapitalFunds().put(panNumber, new Object[]{(new BigDecimal(elementValue)), lineNumber});
                                }
                                if (tmpMaxValue.compareTo(maxNumValSec1and4) == 1) {
                                    errorHandler.warningXMLAppender(lineNumber, elementValue + " value is more than 1,00,000,000 Lakh", CRILC_ErrorCodeConstants.Section1_WarningMsg_Rule3.toString());
                                }
                            }
                        } else if (CRILC_ValidationConstants.section1Field5ValueCheck.equals(qName)) {
                            if (!Utility.isEmpty(elementValue)) {
                                tmpMaxValue = new BigDecimal(Utility.isNumeric(elementValue) ? elementValue : "0");
                                if (!Utility.isNumeric(elementValue)) {
                                    errorHandler.errorXMLAppender(lineNumber, elementValue + BEF_ErrorMsgConstants.valueNumeric, CRILC_ErrorCodeConstants.Section1_Rule7.toString());
                                } else if (!Utility.hasAtMostTwoDecimals(elementValue)) {
                                    errorHandler.errorXMLAppender(lineNumber, elementValue + CRILC_ErrorMsgConstants.value2Digit, CRILC_ErrorCodeConstants.Section1_Rule7.toString());
                                } else {
                                    addTotal(CRILC_ValidationConstants.section1Field5ValueCheck, new BigDecimal(elementValue));

                                }
                                if (tmpMaxValue.compareTo(maxNumValSec1and4) == 1) {
                                    errorHandler.warningXMLAppender(lineNumber, elementValue + " value is more than 1,00,000,000 Lakh", CRILC_ErrorCodeConstants.Section1_WarningMsg_Rule3.toString());
                                }
                            }
                        } else if (CRILC_ValidationConstants.section1Field10ValueCheck.equals(qName)) {
                            if (Utility.isEmpty(elementValue)) {
                                errorHandler.errorXMLAppender(lineNumber, CRILC_NBFC_ErrorMsgConstants.shouldHaveValue, Common_Rule8);
                            } else {
                                elementValue = checkNegativeBlankTwoDigitNumber(elementValue, Section1_Rule24);
                                tmpValues[0] = new BigDecimal(elementValue);
                                tmpMaxValue = new BigDecimal(elementValue);
                                if (!Utility.isEmptyObject(tmpValues[1]) && !Utility.isEmptyObject(tmpValues[3])
                                        && !Utility.isEmptyObject(tmpValues[2])) {
                                    // fundedNonFundedCreditFunNonFunExpoEql gets slots 1, 3 and 2
                                    // and this value as doubles; true raises Section1_Rule8. It
                                    // only runs once slots 1, 2 and 3 have been read.
                                    if (fundedNonFundedCreditFunNonFunExpoEql(tmpValues[1].doubleValue(), tmpValues[3].doubleValue(),
                                            tmpValues[2].doubleValue(), tmpValues[0].doubleValue())) {
                                        errorHandler.errorXMLAppender(lineNumber, tmpValues[0] + CRILC_ErrorMsgConstants.valueGtOrEq, CRILC_ErrorCodeConstants.Section1_Rule8.toString());
                                    }
                                }
                                addTotal(CRILC_ValidationConstants.section1Field10ValueCheck, tmpValues[0]);
                                if (tmpMaxValue.compareTo(maxNumValSec1and4) == 1) {
                                    errorHandler.warningXMLAppender(lineNumber, elementValue + " value is more than 1,00,000,000 Lakh", CRILC_ErrorCodeConstants.Section1_WarningMsg_Rule3.toString());
                                }
                            }
                        } else if (CRILC_ValidationConstants.section1Field13ValueCheck.equals(qName)) {
                            if (Utility.isEmpty(elementValue)) {
                                errorHandler.errorXMLAppender(lineNumber, CRILC_NBFC_ErrorMsgConstants.shouldHaveValue, Common_Rule8);
                            } else {
                                elementValue = checkNegativeBlankTwoDigitNumber(elementValue, Section1_Rule24);
                                tmpValues[4] = new BigDecimal(elementValue);
                                tmpMaxValue = new BigDecimal(elementValue);
                                if (!Utility.isEmptyObject(tmpValues[5]) && !Utility.isEmptyObject(tmpValues[7])
                                        && !Utility.isEmptyObject(tmpValues[6])) {
                                    if (fundedNonFundedCreditFunNonFunExpoEql(tmpValues[5].doubleValue(), tmpValues[7].doubleValue(),
                                            tmpValues[6].doubleValue(), tmpValues[4].doubleValue())) {
                                        errorHandler.errorXMLAppender(lineNumber, tmpValues[4] + CRILC_ErrorMsgConstants.valueGtOrEq, CRILC_ErrorCodeConstants.Section1_Rule9.toString());
                                    }
                                }
                                addTotal(CRILC_ValidationConstants.section1Field13ValueCheck, tmpValues[4]);
                                if (tmpMaxValue.compareTo(maxNumValSec1and4) == 1) {
                                    errorHandler.warningXMLAppender(lineNumber, elementValue + " value is more than 1,00,000,000 Lakh", CRILC_ErrorCodeConstants.Section1_WarningMsg_Rule3.toString());
                                }
                            }

                        } else if (CRILC_ValidationConstants.section1Field14ValueCheck.equals(qName)) {
                            if (Utility.isEmpty(elementValue)) {
                                errorHandler.errorXMLAppender(lineNumber, CRILC_NBFC_ErrorMsgConstants.shouldHaveValue, Common_Rule8);
                            } else {
                                elementValue = checkNegativeBlankTwoDigitNumber(elementValue, Section1_Rule24);
                                tmpValues[9] = new BigDecimal(elementValue);

                                tmpMaxValue = new BigDecimal(elementValue);
                                if (!Utility.isEmptyObject(tmpValues[1]) && !Utility.isEmptyObject(tmpValues[5])) {
                                    if (tmpValues[9].compareTo((tmpValues[1].add(tmpValues[5]))) != 0) {
                                        errorHandler.errorXMLAppender(lineNumber, elementValue + " " + CRILC_ErrorMsgConstants.valueMismatched, CRILC_ErrorCodeConstants.Section1_Rule10.toString());
                                    }
                                }

                                addTotal(CRILC_ValidationConstants.section1Field14ValueCheck, tmpValues[9]);
                                if (tmpMaxValue.compareTo(maxNumValSec1and4) == 1) {
                                    errorHandler.warningXMLAppender(lineNumber, elementValue + " value is more than 1,00,000,000 Lakh", CRILC_ErrorCodeConstants.Section1_WarningMsg_Rule3.toString());
                                }
                            }
                        } else if (CRILC_ValidationConstants.section1Field15ValueCheck.equals(qName)) {
                            if (Utility.isEmpty(elementValue)) {
                                errorHandler.errorXMLAppender(lineNumber, CRILC_NBFC_ErrorMsgConstants.shouldHaveValue, Common_Rule8);
                            } else {
                                elementValue = checkNegativeBlankTwoDigitNumber(elementValue, Section1_Rule24);
                                tmpValue = new BigDecimal(elementValue);
                                tmpMaxValue = new BigDecimal(elementValue);
                                addTotal(CRILC_ValidationConstants.section1Field15ValueCheck, tmpValue);
                                if (!Utility.isEmptyObject(tmpValues[11])) {
                                    if (tmpValue.compareTo(tmpValues[11]) == 1) {
                                        errorHandler.errorXMLAppender(lineNumber, elementValue + CRILC_ErrorMsgConstants.valueLtOrEq, CRILC_ErrorCodeConstants.Section1_Rule11.toString());
                                    }
                                }

                                // With foreign regulation set to "true", field15 of zero or below
                                // raises Section1_Rule44. Example: 0 errs, 0.01 passes.
                                if (ForeignCountryReg != null && ForeignCountryReg.equals("true") && (tmpValue.compareTo(BigDecimal.ZERO) == 0 || tmpValue.compareTo(BigDecimal.ZERO) == -1)) {
                                    errorHandler.errorXMLAppender(lineNumber, CRILC_ErrorMsgConstants.valueGtZero, CRILC_ErrorCodeConstants.Section1_Rule44.toString());
                                }

                                if (tmpMaxValue.compareTo(maxNumValSec1and4) == 1) {
                                    errorHandler.warningXMLAppender(lineNumber, elementValue + " value is more than 1,00,000,000 Lakh", CRILC_ErrorCodeConstants.Section1_WarningMsg_Rule3.toString());
                                }
                            }
                        } else if (CRILC_ValidationConstants.section1Field16ValueCheck.equals(qName)) {
                            if (Utility.isEmpty(elementValue)) {
                                errorHandler.errorXMLAppender(lineNumber, CRILC_NBFC_ErrorMsgConstants.shouldHaveValue, Common_Rule8);
                            } else {

                                elementValue = checkNegativeBlankTwoDigitNumber(elementValue, Section1_Rule24);
                                tmpValue = new BigDecimal(elementValue);
                                tmpMaxValue = new BigDecimal(elementValue);
                                if (!Utility.isEmptyObject(tmpValues[10])) {
                                    if (tmpValue.compareTo(tmpValues[10]) == 1) {
                                        errorHandler.errorXMLAppender(lineNumber, elementValue + CRILC_ErrorMsgConstants.valueLtOrEq, CRILC_ErrorCodeConstants.Section1_Rule12.toString());
                                    }
                                }

                                addTotal(CRILC_ValidationConstants.section1Field16ValueCheck, tmpValue);
                                if (tmpMaxValue.compareTo(maxNumValSec1and4) == 1) {
                                    errorHandler.warningXMLAppender(lineNumber, elementValue + " value is more than 1,00,000,000 Lakh", CRILC_ErrorCodeConstants.Section1_WarningMsg_Rule3.toString());
                                }
                            }
                        } else if (CRILC_ValidationConstants.section1Field6ValueCheck.equals(qName)) {
                            if (Utility.isEmpty(elementValue)) {
                                errorHandler.errorXMLAppender(lineNumber, CRILC_NBFC_ErrorMsgConstants.shouldHaveValue, Common_Rule8);
                            } else {
                                elementValue = checkNegativeBlankTwoDigitNumber(elementValue, Section1_Rule24);
                                tmpMaxValue = new BigDecimal(elementValue);
                                
                                tmpValues[1] = new BigDecimal(elementValue);    

                                tmpLineNumber = lineNumber; // set line The number
                                addTotal(CRILC_ValidationConstants.section1Field6ValueCheck, tmpValues[1]);
                                if (tmpMaxValue.compareTo(maxNumValSec1and4) == 1) {
                                    errorHandler.warningXMLAppender(lineNumber, elementValue + " value is more than 1,00,000,000 Lakh", CRILC_ErrorCodeConstants.Section1_WarningMsg_Rule3.toString());
                                }
                                // An aggregate fund limit above this value errs, reported at the
                                // aggregate fund's own line. Example: aggregate 120, field6 100
                                // gives an error; 100 and 100 pass.
                                if (!Utility.isEmptyObject(aggrFund) && aggrFund.compareTo(tmpValues[1]) == 1) {
                                    errorHandler.errorXMLAppender(aggrFund_lineNumber, CRILC_ErrorMsgConstants.valueLtOrEq + " to Limit Santioned Funded.",
                                            CRILC_ErrorCodeConstants.Rule_Aggregate_Fund.toString());
                                }
                            }
                            

                        } else if (CRILC_ValidationConstants.section1Field7ValueCheck.equals(qName)) {
                            if (Utility.isEmpty(elementValue)) {
                                errorHandler.errorXMLAppender(lineNumber, CRILC_NBFC_ErrorMsgConstants.shouldHaveValue, Common_Rule8);
                            } else {
                                elementValue = checkNegativeBlankTwoDigitNumber(elementValue, Section1_Rule24);
                                tmpValue = new BigDecimal(elementValue);
                                tmpMaxValue = new BigDecimal(elementValue);
                                total_funded_outstanding = new BigDecimal(elementValue);
                                // The reported value must equal that built-up sum. Example:
                                // field22 of 100, field23 of 20 and field24 of 30 give 150, so
                                // field7 must be 150 or Section1_Rule13 is raised.
                                if (!Utility.isEmptyObject(tmpValues[2])) {
                                    if (tmpValues[2].compareTo(tmpValue) != 0) {
                                        errorHandler.errorXMLAppender(lineNumber, elementValue + " " + CRILC_ErrorMsgConstants.valueMismatched, CRILC_ErrorCodeConstants.Section1_Rule13.toString());
                                    }
                                }
                                // From here slot 2 is the reported figure, which the outstanding
                                // rule then adds to slot 6.
                                tmpValues[2] = tmpValue;
                                if (!Utility.isEmptyObject(tmpValues[1])) {
                                    // Positive funded outstanding with field6 at zero or below
                                    // raises Section1_Rule14 at the stored limit line. Example:
                                    // field7 of 50 with field6 of 0 errs.
                                    if (tmpValues[2].doubleValue() > 0 && tmpValues[1].doubleValue() <= 0) {
                                        errorHandler.errorXMLAppender(tmpLineNumber, tmpValues[1] + CRILC_ErrorMsgConstants.valueGtZero,
                                                CRILC_ErrorCodeConstants.Section1_Rule14.toString());
                                    }
                                }

                                addTotal(CRILC_ValidationConstants.section1Field7ValueCheck, tmpValues[2]);
                                if (tmpMaxValue.compareTo(maxNumValSec1and4) == 1) {
                                    errorHandler.warningXMLAppender(lineNumber, elementValue + " value is more than 1,00,000,000 Lakh", CRILC_ErrorCodeConstants.Section1_WarningMsg_Rule3.toString());
                                }
                                // A secured amount greater than funded outstanding errs at the
                                // secured amount's line; equality passes. The rule is skipped if
                                // no secured amount has been read.
                                if (!Utility.isEmptyObject(secured_funded_amount)) {
                                    if (secured_funded_amount.compareTo(total_funded_outstanding) == 1) {
                                        errorHandler.errorXMLAppender(secured_funded_amount_LineNumber, CRILC_ErrorMsgConstants.valueLtOrEq + " to Total Funded - Outstanding",
                                                CRILC_ErrorCodeConstants.Rule_Secured_Funded_Amount.toString());
                                    }
                                }

                            }

                        } else if (CRILC_ValidationConstants.section1Field8ValueCheck.equals(qName)) {
                            if (Utility.isEmpty(elementValue)) {
                                errorHandler.errorXMLAppender(lineNumber, CRILC_NBFC_ErrorMsgConstants.shouldHaveValue, Common_Rule8);
                            } else {
                                elementValue = checkNegativeBlankTwoDigitNumber(elementValue, Section1_Rule24);
                                tmpMaxValue = new BigDecimal(elementValue);
                                tmpValues[5] = new BigDecimal(elementValue);
                                tmpLineNumber = lineNumber; // set line The number
                                addTotal(CRILC_ValidationConstants.section1Field8ValueCheck, tmpValues[5]);
                                if (tmpMaxValue.compareTo(maxNumValSec1and4) == 1) {
                                    errorHandler.warningXMLAppender(lineNumber, elementValue + " value is more than 1,00,000,000 Lakh", CRILC_ErrorCodeConstants.Section1_WarningMsg_Rule3.toString());
                                }
                            }

                        } else if (CRILC_ValidationConstants.section1Field9ValueCheck.equals(qName)) {
                            if (Utility.isEmpty(elementValue)) {
                                errorHandler.errorXMLAppender(lineNumber, CRILC_NBFC_ErrorMsgConstants.shouldHaveValue, Common_Rule8);
                            } else {
                                elementValue = checkNegativeBlankTwoDigitNumber(elementValue, Section1_Rule24);
                                tmpValue = new BigDecimal(elementValue);
                                tmpMaxValue = new BigDecimal(elementValue);
                                if (!Utility.isEmptyObject(tmpValues[6])) {
                                    if (tmpValues[6].compareTo(tmpValue) != 0) {
                                        errorHandler.errorXMLAppender(lineNumber, elementValue + " " + CRILC_ErrorMsgConstants.valueMismatched, CRILC_ErrorCodeConstants.Section1_Rule15.toString());
                                    }
                                }

                                tmpValues[6] = tmpValue;
                                // Positive non-funded outstanding with field8 at zero or below
                                // raises Section1_Rule16 at the stored limit line.
                                if (!Utility.isEmptyObject(tmpValues[5])) {
                                    if (tmpValues[6].doubleValue() > 0 && tmpValues[5].doubleValue() <= 0) {
                                        errorHandler.errorXMLAppender(tmpLineNumber, tmpValues[5] + CRILC_ErrorMsgConstants.valueGtZero, CRILC_ErrorCodeConstants.Section1_Rule16.toString());
                                    }
                                }
                                addTotal(CRILC_ValidationConstants.section1Field9ValueCheck, tmpValues[6]);
                                if (tmpMaxValue.compareTo(maxNumValSec1and4) == 1) {
                                    errorHandler.warningXMLAppender(lineNumber, elementValue + " value is more than 1,00,000,000 Lakh", CRILC_ErrorCodeConstants.Section1_WarningMsg_Rule3.toString());
                                }
                            }

                        } else if (CRILC_ValidationConstants.section1Field11ValueCheck.equals(qName)) {
                            if (Utility.isEmpty(elementValue)) {
                                errorHandler.errorXMLAppender(lineNumber, CRILC_NBFC_ErrorMsgConstants.shouldHaveValue, Common_Rule8);
                            } else {
                                elementValue = checkNegativeBlankTwoDigitNumber(elementValue, Section1_Rule24);
                                tmpValues[3] = new BigDecimal(elementValue);
                                tmpMaxValue = new BigDecimal(elementValue);
                                addTotal(CRILC_ValidationConstants.section1Field11ValueCheck, tmpValues[3]);
                                if (tmpMaxValue.compareTo(maxNumValSec1and4) == 1) {
                                    errorHandler.warningXMLAppender(lineNumber, elementValue + " value is more than 1,00,000,000 Lakh", CRILC_ErrorCodeConstants.Section1_WarningMsg_Rule3.toString());
                                }
                            }

                        } else if (CRILC_ValidationConstants.section1Field12ValueCheck.equals(qName)) {
                            if (Utility.isEmpty(elementValue)) {
                                errorHandler.errorXMLAppender(lineNumber, CRILC_NBFC_ErrorMsgConstants.shouldHaveValue, Common_Rule8);
                            } else {
                                elementValue = checkNegativeBlankTwoDigitNumber(elementValue, Section1_Rule24);
                                tmpValues[7] = new BigDecimal(elementValue);
                                tmpMaxValue = new BigDecimal(elementValue);
                                addTotal(CRILC_ValidationConstants.section1Field12ValueCheck, tmpValues[7]);
                                if (tmpMaxValue.compareTo(maxNumValSec1and4) == 1) {
                                    errorHandler.warningXMLAppender(lineNumber, elementValue + " value is more than 1,00,000,000 Lakh", CRILC_ErrorCodeConstants.Section1_WarningMsg_Rule3.toString());
                                }
                            }
                        } else if (CRILC_ValidationConstants.SECTION_1_ASSETS_CLASSIFICATION.equals(qName)) {
                            if (Utility.isEmpty(elementValue)) {
                                errorHandler.errorXMLAppender(lineNumber, CRILC_NBFC_ErrorMsgConstants.shouldHaveValue, Common_Rule1);
                            } else {
                                assetClassfcn = elementValue;
                            }

                        } else if (CRILC_ValidationConstants.SECTION_1_SMA.equals(qName)) {
                            smaValue = elementValue;

                            // Standard, restructured and CDR standard classes allow SMA_O, SMA_1,
                            // SMA_2 or NA; any other class must leave SMA empty.
                            if (!Utility.isEmpty(assetClassfcn)) {

                                if (CRILC_ValidationConstants.S_Standard.equals(assetClassfcn)
                                        || CRILC_ValidationConstants.SR_Non_CDR_Standard_Restructured.equals(assetClassfcn)
                                        || CRILC_ValidationConstants.SCDR_Standard_Restructured_UNDER_CDR.equals(assetClassfcn)) {
                                    if (!(CRILC_ValidationConstants.SMA_O.equals(smaValue) || CRILC_ValidationConstants.SMA_1.equals(smaValue)
                                            || CRILC_ValidationConstants.SMA_2.equals(smaValue) || CRILC_ValidationConstants.NA.equals(smaValue))) {
                                        errorHandler.errorXMLAppender(lineNumber, elementValue + CRILC_ErrorMsgConstants.validValue, CRILC_ErrorCodeConstants.Section1_Rule18.toString());
                                    }
                                } else if (!Utility.isEmpty(smaValue)) {
                                    errorHandler.errorXMLAppender(lineNumber, elementValue + CRILC_ErrorMsgConstants.valueNotToBeReported, CRILC_ErrorCodeConstants.Section1_Rule35.toString());
                                }
                            }
                            // SMA of NA forbids a resolution plan status; any other SMA, including
                            // empty, requires one of the five listed strings, with errors reported
                            // at the status element's line.
                            if (CRILC_ValidationConstants.NA.equals(smaValue)) {
                                if (!Utility.isEmpty(resPlanStatus)) {
                                    errorHandler.errorXMLAppender(resPlanStatus_lineNumber, CRILC_ErrorMsgConstants.valueNotToBeReported, CRILC_ErrorCodeConstants.Rule_RESOLUTION_PLAN_STATUS.toString());
                                }
                            } else {
                                if (Utility.isEmpty(resPlanStatus)) {
                                    errorHandler.errorXMLAppender(resPlanStatus_lineNumber, CRILC_NBFC_ErrorMsgConstants.shouldHaveValue, CRILC_ErrorCodeConstants.Rule_RESOLUTION_PLAN_STATUS.toString());
                                } else {
                                    if (!resPlanStatus.equals("NCLT") && !resPlanStatus.equals("Liquidation") && !resPlanStatus.equals("In Progress") && !resPlanStatus.equals("NA") && !resPlanStatus.equals("Yet to be initiated")) {
                                        errorHandler.errorXMLAppender(resPlanStatus_lineNumber, CRILC_ErrorMsgConstants.validValue, CRILC_ErrorCodeConstants.Rule_RESOLUTION_PLAN_STATUS_Valid_Value.toString());

                                    }
                                }
                            }
                            // A date is required only for SMA_O, SMA_1 or SMA_2 and forbidden
                            // otherwise; errors point at the stored date line.
                            if (!(CRILC_ValidationConstants.SMA_O.equals(smaValue) || CRILC_ValidationConstants.SMA_1.equals(smaValue) || CRILC_ValidationConstants.SMA_2.equals(smaValue))) {
                                if (!Utility.isEmpty(dateofSMA)) {
                                    errorHandler.errorXMLAppender(dateofSMA_lineNumber, dateofSMA + CRILC_ErrorMsgConstants.valueNotToBeReported, CRILC_ErrorCodeConstants.Section1_Rule38.toString());
                                }
                            } else {
                                if (Utility.isEmpty(dateofSMA)) {
                                    errorHandler.errorXMLAppender(dateofSMA_lineNumber, CRILC_NBFC_ErrorMsgConstants.shouldHaveValue, CRILC_ErrorCodeConstants.Rule_DATE_SMA_CLASSIFICATION.toString());

                                } else {
                                    // The split, format, quarter and bounds checks run only when
                                    // checkValidationAllDate returns true; the other date fields
                                    // below use the same chain.
                                    if (checkValidationAllDate(dateofSMA, dateofSMA_lineNumber)) {
                                        String[] dataArray = dateofSMA.split("-");
                                        if (!Utility.isValidDateFormat(dataArray)) {
                                            errorHandler.errorXMLAppender(dateofSMA_lineNumber, dateofSMA + BEF_ErrorMsgConstants.validDate, CRILC_ErrorCodeConstants.Common_Rule6.toString());
                                        } else {
                                            validQuarterRportedDate(dataArray, dateofSMA, Common_Rule5);
                                            if (dateCompareII(dateofSMA, minDate)) {
                                                errorHandler.errorXMLAppender(dateofSMA_lineNumber, BEF_ErrorMsgConstants.validDate, CRILC_ErrorCodeConstants.Rule_Invalid_Date.toString());
                                            } else if (dateCompareII(dateofSMA, maxDate)) {
                                                errorHandler.warningXMLAppender(dateofSMA_lineNumber, BEF_ErrorMsgConstants.validDate, CRILC_ErrorCodeConstants.Section1_WarningMsg_Rule4.toString());
                                            }
                                        }
                                    }
                                }
                            }
                        } else if (CRILC_ValidationConstants.SECTION_1_DATE_RESTRUCTURING_SCHEME.equals(qName)) {

                            if (CRILC_ValidationConstants.SR_Non_CDR_Standard_Restructured.equals(assetClassfcn)
                                    || CRILC_ValidationConstants.SCDR_Standard_Restructured_UNDER_CDR.equals(assetClassfcn)
                                    || CRILC_ValidationConstants.SSR_Substandard_Restructured.equals(assetClassfcn)
                                    || CRILC_ValidationConstants.DR_Doubtful_Restructured.equals(assetClassfcn)) {

                                if (Utility.isEmpty(elementValue)) {
                                    errorHandler.errorXMLAppender(lineNumber, CRILC_NBFC_ErrorMsgConstants.shouldHaveValue, CRILC_ErrorCodeConstants.Section1_Rule20.toString());
                                } else {
                                    String[] dataArray = elementValue.split("-");
                                    if (!Utility.isValidDateFormat(dataArray)) {
                                        errorHandler.errorXMLAppender(lineNumber, elementValue + BEF_ErrorMsgConstants.validDate, CRILC_ErrorCodeConstants.Common_Rule6.toString());
                                    } else {
                                        validQuarterRportedDate(dataArray, elementValue, Common_Rule5);
                                        if (dateCompareII(elementValue, minDate)) {
                                            errorHandler.errorXMLAppender(lineNumber, BEF_ErrorMsgConstants.validDate, CRILC_ErrorCodeConstants.Rule_Invalid_Date.toString());
                                        } else if (dateCompareII(elementValue, maxDate)) {
                                            errorHandler.warningXMLAppender(lineNumber, BEF_ErrorMsgConstants.validDate, CRILC_ErrorCodeConstants.Section1_WarningMsg_Rule4.toString());
                                        }
                                    }
                                }
                            } else if (!Utility.isEmpty(elementValue)) {
                                errorHandler.errorXMLAppender(lineNumber, elementValue + CRILC_ErrorMsgConstants.valueNotToBeReported, CRILC_ErrorCodeConstants.Section1_Rule37.toString());
                            }
                        } else if (CRILC_ValidationConstants.SECTION_1_ADDITINAL_FINANCE_STD.equals(qName)) {
                            if(!Utility.isEmpty(elementValue)){
                            tmpMaxValue = new BigDecimal(Utility.isNumeric(elementValue) ? elementValue : "0");
                            }
                            
                            if (CRILC_ValidationConstants.SR_Non_CDR_Standard_Restructured.equals(assetClassfcn)
                                    || CRILC_ValidationConstants.SCDR_Standard_Restructured_UNDER_CDR.equals(assetClassfcn)
                                    || CRILC_ValidationConstants.SSR_Substandard_Restructured.equals(assetClassfcn)
                                    || CRILC_ValidationConstants.DR_Doubtful_Restructured.equals(assetClassfcn)) {

                                if (Utility.isEmpty(elementValue)) {
                                    errorHandler.errorXMLAppender(lineNumber, CRILC_NBFC_ErrorMsgConstants.shouldHaveValue,
                                            CRILC_ErrorCodeConstants.Rule2_ADDITINAL_FINANCE_STD.toString());
                                } else {

                                    if (!Utility.isNumeric(elementValue)) {
                                        errorHandler.errorXMLAppender(lineNumber, elementValue + BEF_ErrorMsgConstants.valueNumeric, CRILC_ErrorCodeConstants.Common_Rule1_Numeric.toString());
                                    } else if (Utility.isNegative(new Double(elementValue))) {
                                        errorHandler.errorXMLAppender(lineNumber, elementValue + BEF_ErrorMsgConstants.valueNegative, CRILC_ErrorCodeConstants.Common_Rule1_Numeric.toString());
                                    } else if (tmpValues[10].compareTo(new BigDecimal(elementValue)) <= 0) {
                                        errorHandler.errorXMLAppender(lineNumber, CRILC_ErrorMsgConstants.valueLtPercent, CRILC_ErrorCodeConstants.Rule1_ADDITINAL_FINANCE_STD.toString());
                                    } else {

                                        // Accepted values go to slot 14 and to a separate
                                        // additional finance total, which section 6 row 17
                                        // compares with its own method.
                                        tmpValues[14] = new BigDecimal(elementValue);
                                        addTotalAdditianalFinance(CRILC_ValidationConstants.SECTION_1_ADDITINAL_FINANCE_STD, tmpValues[14]);
                                    }
                                }
                            } else if (!Utility.isEmpty(elementValue)) {
                                errorHandler.errorXMLAppender(lineNumber, elementValue + CRILC_ErrorMsgConstants.valueNotToBeReported, CRILC_ErrorCodeConstants.Section1_Rule43.toString());
                            }
                            // The non-empty guard matters because tmpMaxValue is only updated for
                            // non-empty text and could still hold an earlier element's number.
                            if (!Utility.isEmpty(elementValue) && tmpMaxValue.compareTo(maxNumValSec1and4) == 1) {
                                errorHandler.warningXMLAppender(lineNumber, elementValue + " value is more than 1,00,000,000 Lakh", CRILC_ErrorCodeConstants.Section1_WarningMsg_Rule3.toString());
                            }

                        } else if (CRILC_ValidationConstants.SECTION_1_DATE_NPA_CLASSIFICATION.equals(qName)) {
                            if (CRILC_ValidationConstants.SS_Sub_standard.equals(assetClassfcn)
                                    || CRILC_ValidationConstants.D1_Doubtful_1.equals(assetClassfcn)
                                    || CRILC_ValidationConstants.D2_Doubtful_2.equals(assetClassfcn)
                                    || CRILC_ValidationConstants.D3_Doubtful_3.equals(assetClassfcn)
                                    || CRILC_ValidationConstants.L_Loss.equals(assetClassfcn)
                                    || CRILC_ValidationConstants.SSR_Substandard_Restructured.equals(assetClassfcn)
                                    || CRILC_ValidationConstants.DR_Doubtful_Restructured.equals(assetClassfcn)) {

                                if (Utility.isEmpty(elementValue)) {
                                    errorHandler.errorXMLAppender(lineNumber, CRILC_NBFC_ErrorMsgConstants.shouldHaveValue, CRILC_ErrorCodeConstants.Rule_DATE_NPA_CLASSIFICATION.toString());
                                } else {
                                    if (checkValidationAllDate(elementValue, lineNumber)) {

                                        String[] dataArray = elementValue.split("-");
                                        if (!Utility.isValidDateFormat(dataArray)) {
                                            errorHandler.errorXMLAppender(lineNumber, elementValue + BEF_ErrorMsgConstants.validDate, CRILC_ErrorCodeConstants.Common_Rule6.toString());
                                        } else {
                                            validQuarterRportedDate(dataArray, elementValue, Common_Rule5);
                                            if (dateCompareII(elementValue, minDate)) {
                                                errorHandler.errorXMLAppender(lineNumber, BEF_ErrorMsgConstants.validDate, CRILC_ErrorCodeConstants.Rule_Invalid_Date.toString());
                                            } else if (dateCompareII(elementValue, maxDate)) {
                                                errorHandler.warningXMLAppender(lineNumber, BEF_ErrorMsgConstants.validDate, CRILC_ErrorCodeConstants.Section1_WarningMsg_Rule4.toString());
                                            }
                                        }
                                    }
                                }
                            } else if (!Utility.isEmpty(elementValue)) {
                                errorHandler.errorXMLAppender(lineNumber, elementValue + CRILC_ErrorMsgConstants.valueNotToBeReported, CRILC_ErrorCodeConstants.Section1_Rule36.toString());
                            }
                        } else if (CRILC_ValidationConstants.SECTION_1_DATE_SMA_CLASSIFICATION.equals(qName)) {
                            dateofSMA = elementValue;
                            dateofSMA_lineNumber = lineNumber;
                        } else if (CRILC_ValidationConstants.section1Field19Check5.equals(qName)) {
                            if (Utility.isEmpty(elementValue)) {
                                errorHandler.errorXMLAppender(lineNumber, CRILC_NBFC_ErrorMsgConstants.shouldHaveValue, Common_Rule1);
                            }
                            banking_Arrangement = elementValue;
                        } else if (CRILC_ValidationConstants.section1Field20Check6.equals(qName)) {
                            if (CRILC_ValidationConstants.Consortium.equals(banking_Arrangement)
                                    || CRILC_ValidationConstants.Multiple_Arrangement_and_Consortium.equals(banking_Arrangement)
                                    || CRILC_ValidationConstants.Sole_Consortium_and_Multiple_Arrangement.equals(banking_Arrangement)
                                    || CRILC_ValidationConstants.Sole_and_Consortium.equals(banking_Arrangement)) {
                                if (Utility.isEmpty(elementValue)) {
                                    errorHandler.errorXMLAppender(lineNumber, CRILC_NBFC_ErrorMsgConstants.shouldHaveValue, CRILC_ErrorCodeConstants.Section1_Rule22.toString());
                                }
                            } else if (!Utility.isEmpty(elementValue)) {
                                errorHandler.errorXMLAppender(lineNumber, elementValue + CRILC_ErrorMsgConstants.valueNotToBeReported, CRILC_ErrorCodeConstants.Section1_Rule40.toString());
                            }
                        } else if (CRILC_ValidationConstants.SECTION_1_TOTAL_PROVISIONS_HELD_NPAS.equals(qName)) {

                            if (CRILC_ValidationConstants.SS_Sub_standard.equals(assetClassfcn)
                                    || CRILC_ValidationConstants.SSR_Substandard_Restructured.equals(assetClassfcn)
                                    || CRILC_ValidationConstants.DR_Doubtful_Restructured.equals(assetClassfcn)
                                    || CRILC_ValidationConstants.D1_Doubtful_1.equals(assetClassfcn)
                                    || CRILC_ValidationConstants.D2_Doubtful_2.equals(assetClassfcn)
                                    || CRILC_ValidationConstants.D3_Doubtful_3.equals(assetClassfcn)
                                    || CRILC_ValidationConstants.L_Loss.equals(assetClassfcn)) {

                                if (Utility.isEmpty(elementValue)) {
                                    errorHandler.errorXMLAppender(lineNumber, CRILC_NBFC_ErrorMsgConstants.shouldHaveValue, CRILC_ErrorCodeConstants.Section1_Rule23.toString());
                                } else {
                                    // Returns a boolean here rather than a normalized string; only
                                    // on true is the raw text totalled and checked for the
                                    // warning.
                                    if (checkvalidationNegativeBlankTwoDigitNumber(elementValue, Common_Rule2)) {

                                        addTotal(CRILC_ValidationConstants.SECTION_1_TOTAL_PROVISIONS_HELD_NPAS,
                                                new BigDecimal(elementValue));

                                        tmpMaxValue = new BigDecimal(elementValue);
                                        // Section 1 - warning (rule 3) for TOTAL_PROVISIONS_HELD_NPAS
                                        if (tmpMaxValue.compareTo(maxNumValSec1and4) == 1) {
                                            errorHandler.warningXMLAppender(lineNumber, elementValue + " value is more than 1,00,000,000 Lakh", CRILC_ErrorCodeConstants.Section1_WarningMsg_Rule3.toString());
                                        }
                                    }
                                }
                            } else if (!Utility.isEmpty(elementValue)) {
                                errorHandler.errorXMLAppender(lineNumber, elementValue + " " + CRILC_NBFC_ErrorMsgConstants.shouldNotHaveValue, CRILC_ErrorCodeConstants.Section1_Rule41.toString());
                            }
                        } else if (CRILC_ValidationConstants.section1Field22ValueCheck.equals(qName)) {
                            if (Utility.isEmpty(elementValue)) {
                                errorHandler.errorXMLAppender(lineNumber, CRILC_NBFC_ErrorMsgConstants.shouldHaveValue, Common_Rule8);
                            } else {
                                elementValue = checkNegativeBlankTwoDigitNumber(elementValue, Section1_Rule24);
                                tmpMaxValue = new BigDecimal(elementValue);
                                tmpValues[2] = new BigDecimal(elementValue);
                                addTotal(CRILC_ValidationConstants.section1Field22ValueCheck, tmpValues[2]);
                                if (tmpMaxValue.compareTo(maxNumValSec1and4) == 1) {
                                    errorHandler.warningXMLAppender(lineNumber, elementValue + " value is more than 1,00,000,000 Lakh", CRILC_ErrorCodeConstants.Section1_WarningMsg_Rule3.toString());
                                }
                            }

                        } else if (CRILC_ValidationConstants.section1Field23ValueCheck.equals(qName)) {
                            if (Utility.isEmpty(elementValue)) {
                                errorHandler.errorXMLAppender(lineNumber, CRILC_NBFC_ErrorMsgConstants.shouldHaveValue, Common_Rule8);
                            } else {
                                elementValue = checkNegativeBlankTwoDigitNumber(elementValue, Section1_Rule24);
                                tmpMaxValue = new BigDecimal(elementValue);
                                if (!Utility.isEmptyObject(tmpValues[2])) {
                                    tmpValues[2] = tmpValues[2].add(tmpValue = new BigDecimal(elementValue));
                                }
                                addTotal(CRILC_ValidationConstants.section1Field23ValueCheck, tmpMaxValue);
                                if (tmpMaxValue.compareTo(maxNumValSec1and4) == 1) {
                                    errorHandler.warningXMLAppender(lineNumber, elementValue + " value is more than 1,00,000,000 Lakh", CRILC_ErrorCodeConstants.Section1_WarningMsg_Rule3.toString());
                                }
                            }
                        } else if (CRILC_ValidationConstants.section1Field24ValueCheck.equals(qName)) {
                            if (Utility.isEmpty(elementValue)) {
                                errorHandler.errorXMLAppender(lineNumber, CRILC_NBFC_ErrorMsgConstants.shouldHaveValue, Common_Rule8);
                            } else {
                                elementValue = checkNegativeBlankTwoDigitNumber(elementValue, Section1_Rule24);
                                tmpMaxValue = new BigDecimal(elementValue);
                                if (!Utility.isEmptyObject(tmpValues[2])) {
                                    tmpValues[2] = tmpValues[2].add(tmpValue = new BigDecimal(elementValue));
                                }
                                addTotal(CRILC_ValidationConstants.section1Field24ValueCheck, tmpMaxValue);
                                if (tmpMaxValue.compareTo(maxNumValSec1and4) == 1) {
                                    errorHandler.warningXMLAppender(lineNumber, elementValue + " value is more than 1,00,000,000 Lakh", CRILC_ErrorCodeConstants.Section1_WarningMsg_Rule3.toString());
                                }
                            }
                        } else if (CRILC_ValidationConstants.section1Field25ValueCheck.equals(qName)) {
                            if (Utility.isEmpty(elementValue)) {
                                errorHandler.errorXMLAppender(lineNumber, CRILC_NBFC_ErrorMsgConstants.shouldHaveValue, Common_Rule8);
                            } else {
                                elementValue = checkNegativeBlankTwoDigitNumber(elementValue, Section1_Rule24);
                                tmpMaxValue = new BigDecimal(elementValue);
                                if (!Utility.isEmptyObject(tmpValues[2])) {
                                    tmpValues[2] = tmpValues[2].add(tmpValue = new BigDecimal(elementValue));
                                }
                                addTotal(CRILC_ValidationConstants.section1Field25ValueCheck, tmpMaxValue);
                                if (tmpMaxValue.compareTo(maxNumValSec1and4) == 1) {
                                    errorHandler.warningXMLAppender(lineNumber, elementValue + " value is more than 1,00,000,000 Lakh", CRILC_ErrorCodeConstants.Section1_WarningMsg_Rule3.toString());
                                }
                            }
                        } else if (CRILC_ValidationConstants.section1Field26ValueCheck.equals(qName)) {
                            if (Utility.isEmpty(elementValue)) {
                                errorHandler.errorXMLAppender(lineNumber, CRILC_NBFC_ErrorMsgConstants.shouldHaveValue, Common_Rule8);
                            } else {
                                elementValue = checkNegativeBlankTwoDigitNumber(elementValue, Section1_Rule24);
                                tmpMaxValue = new BigDecimal(elementValue);
                                if (!Utility.isEmptyObject(tmpValues[2])) {
                                    tmpValues[2] = tmpValues[2].add(tmpValue = new BigDecimal(elementValue));
                                }

                                addTotal(CRILC_ValidationConstants.section1Field26ValueCheck, tmpMaxValue);
                                if (tmpMaxValue.compareTo(maxNumValSec1and4) == 1) {
                                    errorHandler.warningXMLAppender(lineNumber, elementValue + " value is more than 1,00,000,000 Lakh", CRILC_ErrorCodeConstants.Section1_WarningMsg_Rule3.toString());
                                }
                            }
                        } else if (CRILC_ValidationConstants.section1Field27ValueCheck.equals(qName)) {
                            if (Utility.isEmpty(elementValue)) {
                                errorHandler.errorXMLAppender(lineNumber, CRILC_NBFC_ErrorMsgConstants.shouldHaveValue, Common_Rule8);
                            } else {
                                elementValue = checkNegativeBlankTwoDigitNumber(elementValue, Section1_Rule24);
                                tmpMaxValue = new BigDecimal(elementValue);
                                if (!Utility.isEmptyObject(tmpValues[2])) {
                                    tmpValues[2] = tmpValues[2].add(tmpValue = new BigDecimal(elementValue));
                                }
                                addTotal(CRILC_ValidationConstants.section1Field27ValueCheck, tmpMaxValue);
                                if (tmpMaxValue.compareTo(maxNumValSec1and4) == 1) {
                                    errorHandler.warningXMLAppender(lineNumber, elementValue + " value is more than 1,00,000,000 Lakh", CRILC_ErrorCodeConstants.Section1_WarningMsg_Rule3.toString());
                                }
                            }
                        } else if (CRILC_ValidationConstants.section1Field28ValueCheck.equals(qName)) {
                            if (Utility.isEmpty(elementValue)) {
                                errorHandler.errorXMLAppender(lineNumber, CRILC_NBFC_ErrorMsgConstants.shouldHaveValue, Common_Rule8);
                            } else {
                                elementValue = checkNegativeBlankTwoDigitNumber(elementValue, Section1_Rule24);
                                tmpMaxValue = new BigDecimal(elementValue);
                                if (!Utility.isEmptyObject(tmpValues[2])) {
                                    tmpValues[2] = tmpValues[2].add(tmpValue = new BigDecimal(elementValue));
                                }
                                addTotal(CRILC_ValidationConstants.section1Field28ValueCheck, tmpMaxValue);
                                if (tmpMaxValue.compareTo(maxNumValSec1and4) == 1) {
                                    errorHandler.warningXMLAppender(lineNumber, elementValue + " value is more than 1,00,000,000 Lakh", CRILC_ErrorCodeConstants.Section1_WarningMsg_Rule3.toString());
                                }
                            }
                        } else if (CRILC_ValidationConstants.section1Field29ValueCheck.equals(qName)) {
                            if (Utility.isEmpty(elementValue)) {
                                errorHandler.errorXMLAppender(lineNumber, CRILC_NBFC_ErrorMsgConstants.shouldHaveValue, Common_Rule8);
                            } else {
                                elementValue = checkNegativeBlankTwoDigitNumber(elementValue, Section1_Rule24);
                                tmpMaxValue = new BigDecimal(elementValue);
                                if (!Utility.isEmptyObject(tmpValues[2])) {
                                    tmpValues[2] = tmpValues[2].add(tmpValue = new BigDecimal(elementValue));
                                }
                                addTotal(CRILC_ValidationConstants.section1Field29ValueCheck, tmpMaxValue);
                                if (tmpMaxValue.compareTo(maxNumValSec1and4) == 1) {
                                    errorHandler.warningXMLAppender(lineNumber, elementValue + " value is more than 1,00,000,000 Lakh", CRILC_ErrorCodeConstants.Section1_WarningMsg_Rule3.toString());
                                }
                            }
                        } else if (CRILC_ValidationConstants.section1Field30ValueCheck.equals(qName)) {
                            if (Utility.isEmpty(elementValue)) {
                                errorHandler.errorXMLAppender(lineNumber, CRILC_NBFC_ErrorMsgConstants.shouldHaveValue, Common_Rule8);
                            } else {
                                elementValue = checkNegativeBlankTwoDigitNumber(elementValue, Section1_Rule24);
                                tmpMaxValue = new BigDecimal(elementValue);
                                tmpValues[6] = new BigDecimal(elementValue);
                                addTotal(CRILC_ValidationConstants.section1Field30ValueCheck, tmpValues[6]);
                                if (tmpMaxValue.compareTo(maxNumValSec1and4) == 1) {
                                    errorHandler.warningXMLAppender(lineNumber, elementValue + " value is more than 1,00,000,000 Lakh", CRILC_ErrorCodeConstants.Section1_WarningMsg_Rule3.toString());
                                }
                            }
                        } else if (CRILC_ValidationConstants.section1Field31ValueCheck.equals(qName)) {
                            if (Utility.isEmpty(elementValue)) {
                                errorHandler.errorXMLAppender(lineNumber, CRILC_NBFC_ErrorMsgConstants.shouldHaveValue, Common_Rule8);
                            } else {
                                elementValue = checkNegativeBlankTwoDigitNumber(elementValue, Section1_Rule24);
                                tmpMaxValue = new BigDecimal(elementValue);
                                if (!Utility.isEmptyObject(tmpValues[6])) {
                                    tmpValues[6] = tmpValues[6].add(tmpValue = new BigDecimal(elementValue));
                                }
                                addTotal(CRILC_ValidationConstants.section1Field31ValueCheck, tmpMaxValue);
                                if (tmpMaxValue.compareTo(maxNumValSec1and4) == 1) {
                                    errorHandler.warningXMLAppender(lineNumber, elementValue + " value is more than 1,00,000,000 Lakh", CRILC_ErrorCodeConstants.Section1_WarningMsg_Rule3.toString());
                                }
                            }
                        } else if (CRILC_ValidationConstants.section1Field32ValueCheck.equals(qName)) {
                            if (Utility.isEmpty(elementValue)) {
                                errorHandler.errorXMLAppender(lineNumber, CRILC_NBFC_ErrorMsgConstants.shouldHaveValue, Common_Rule8);
                            } else {
                                elementValue = checkNegativeBlankTwoDigitNumber(elementValue, Section1_Rule24);
                                tmpMaxValue = new BigDecimal(elementValue);
                                if (!Utility.isEmptyObject(tmpValues[6])) {
                                    tmpValues[6] = tmpValues[6].add(tmpValue = new BigDecimal(elementValue));
                                }
                                addTotal(CRILC_ValidationConstants.section1Field32ValueCheck, tmpMaxValue);
                                if (tmpMaxValue.compareTo(maxNumValSec1and4) == 1) {
                                    errorHandler.warningXMLAppender(lineNumber, elementValue + " value is more than 1,00,000,000 Lakh", CRILC_ErrorCodeConstants.Section1_WarningMsg_Rule3.toString());
                                }
                            }
                        } else if (CRILC_ValidationConstants.section1Field33ValueCheck.equals(qName)) {
                            if (Utility.isEmpty(elementValue)) {
                                errorHandler.errorXMLAppender(lineNumber, CRILC_NBFC_ErrorMsgConstants.shouldHaveValue, Common_Rule8);
                            } else {
                                elementValue = checkNegativeBlankTwoDigitNumber(elementValue, Section1_Rule24);
                                tmpMaxValue = new BigDecimal(elementValue);
                                if (!Utility.isEmptyObject(tmpValues[6])) {
                                    tmpValues[6] = tmpValues[6].add(tmpValue = new BigDecimal(elementValue));
                                }
                                addTotal(CRILC_ValidationConstants.section1Field33ValueCheck, tmpMaxValue);
                                if (tmpMaxValue.compareTo(maxNumValSec1and4) == 1) {
                                    errorHandler.warningXMLAppender(lineNumber, elementValue + " value is more than 1,00,000,000 Lakh", CRILC_ErrorCodeConstants.Section1_WarningMsg_Rule3.toString());
                                }
                            }
                        } else if (CRILC_ValidationConstants.section1Field34ValueCheck.equals(qName)) {
                            if (Utility.isEmpty(elementValue)) {
                                errorHandler.errorXMLAppender(lineNumber, CRILC_NBFC_ErrorMsgConstants.shouldHaveValue, Common_Rule8);
                            } else {
                                elementValue = checkNegativeBlankTwoDigitNumber(elementValue, Section1_Rule24);
                                tmpMaxValue = new BigDecimal(elementValue);
                                if (!Utility.isEmptyObject(tmpValues[6])) {
                                    tmpValues[6] = tmpValues[6].add(tmpValue = new BigDecimal(elementValue));
                                }
                                addTotal(CRILC_ValidationConstants.section1Field34ValueCheck, tmpMaxValue);
                                if (tmpMaxValue.compareTo(maxNumValSec1and4) == 1) {
                                    errorHandler.warningXMLAppender(lineNumber, elementValue + " value is more than 1,00,000,000 Lakh", CRILC_ErrorCodeConstants.Section1_WarningMsg_Rule3.toString());
                                }
                            }
                        } else if (CRILC_ValidationConstants.section1Field35ValueCheck.equals(qName)) {
                            if (Utility.isEmpty(elementValue)) {
                                errorHandler.errorXMLAppender(lineNumber, CRILC_NBFC_ErrorMsgConstants.shouldHaveValue, Common_Rule8);
                            } else {
                                elementValue = checkNegativeBlankTwoDigitNumber(elementValue, Section1_Rule24);
                                tmpMaxValue = new BigDecimal(elementValue);
                                if (!Utility.isEmptyObject(tmpValues[6])) {
                                    tmpValues[6] = tmpValues[6].add(tmpValue = new BigDecimal(elementValue));
                                }
                                addTotal(CRILC_ValidationConstants.section1Field35ValueCheck, tmpMaxValue);
                                if (tmpMaxValue.compareTo(maxNumValSec1and4) == 1) {
                                    errorHandler.warningXMLAppender(lineNumber, elementValue + " value is more than 1,00,000,000 Lakh", CRILC_ErrorCodeConstants.Section1_WarningMsg_Rule3.toString());
                                }
                            }
                        } else if (CRILC_ValidationConstants.section1Field36ValueCheck.equals(qName)) {

                            if (!Utility.isEmpty(elementValue)) {
                                tmpMaxValue = new BigDecimal(Utility.isNumeric(elementValue) ? elementValue : "0");
                            }
                            if (Utility.isEmpty(elementValue)) {
                                atpFlag = 1;
                                atpLineNumber = lineNumber;
                            } else {
                                atpFlag = 0;
                                atpValue = checkNegativeBlankTwoDigitNumber(elementValue, Section1_Rule24);
                                addTotal(CRILC_ValidationConstants.section1Field36ValueCheck, new BigDecimal(atpValue));
                            }
                            if (!Utility.isEmpty(elementValue) && tmpMaxValue.compareTo(maxNumValSec1and4) == 1) {
                                errorHandler.warningXMLAppender(lineNumber, elementValue + " value is more than 1,00,000,000 Lakh", CRILC_ErrorCodeConstants.Section1_WarningMsg_Rule3.toString());
                            }
                        } else if (CRILC_ValidationConstants.section1Field37ValueCheck.equals(qName)) {
                            if (atpFlag == 0) {
                                if (Utility.isEmpty(elementValue)) {
                                    errorHandler.errorXMLAppender(lineNumber, CRILC_NBFC_ErrorMsgConstants.shouldHaveValue, Section1_Rule25);
                                } else {
                                  if (checkValidationAllDate(elementValue, lineNumber)) {
                                    String[] dataArray = elementValue.split("-");
                                    if (!Utility.isValidDateFormat(dataArray)) {
                                        errorHandler.errorXMLAppender(lineNumber, elementValue + BEF_ErrorMsgConstants.validDate, Section1_Rule25);
                                    } else {
                                        validQuarterRportedDate(dataArray, elementValue, Common_Rule5);
                                        if (dateCompareII(elementValue, minDate)) {
                                            errorHandler.errorXMLAppender(lineNumber, BEF_ErrorMsgConstants.validDate, CRILC_ErrorCodeConstants.Rule_Invalid_Date.toString());
                                        } else if (dateCompareII(elementValue, maxDate)) {
                                            errorHandler.warningXMLAppender(lineNumber, BEF_ErrorMsgConstants.validDate, CRILC_ErrorCodeConstants.Section1_WarningMsg_Rule4.toString());
                                        }
                                    }
                                }
                                }
                            } else if (!Utility.isEmpty(elementValue)) {
                                errorHandler.errorXMLAppender(atpLineNumber, CRILC_NBFC_ErrorMsgConstants.shouldHaveValue, Section1_Rule25);
                            }

                        } else if (CRILC_ValidationConstants.SECTION_1_FOREIGN_COUNTRY_REGULATION.equals(qName)) {

                            if (CRILC_ValidationConstants.SS_Sub_standard.equals(assetClassfcn) || CRILC_ValidationConstants.D1_Doubtful_1.equals(assetClassfcn) || CRILC_ValidationConstants.D2_Doubtful_2.equals(assetClassfcn) || CRILC_ValidationConstants.D3_Doubtful_3.equals(assetClassfcn) || CRILC_ValidationConstants.L_Loss.equals(assetClassfcn) || CRILC_ValidationConstants.SSR_Substandard_Restructured.equals(assetClassfcn) || CRILC_ValidationConstants.DR_Doubtful_Restructured.equals(assetClassfcn)) {

                                if (Utility.isEmpty(elementValue)) {
                                    errorHandler.errorXMLAppender(lineNumber, CRILC_NBFC_ErrorMsgConstants.shouldHaveValue, CRILC_ErrorCodeConstants.Rule_FOREIGN_COUNTRY_REGULATION.toString());

                                } else if ("true".equals(elementValue) || "false".equals(elementValue)) {
                                    if ("true".equals(elementValue)) {
                                        ForeignCountryReg = elementValue;
                                    }
                                } else {
                                    errorHandler.errorXMLAppender(lineNumber, CRILC_ErrorMsgConstants.valueYesOrNo, CRILC_ErrorCodeConstants.Rule_FOREIGN_COUNTRY_REGULATION.toString());

                                }
                            } else if (!Utility.isEmpty(elementValue)) {
                                errorHandler.errorXMLAppender(lineNumber, elementValue + " " + CRILC_NBFC_ErrorMsgConstants.shouldNotHaveValue, CRILC_ErrorCodeConstants.Section1_Rule42.toString());
                            }

                        } else if (CRILC_ValidationConstants.SECTION_1_RESOLUTION_PLAN_STATUS.equals(qName)) {
                            resPlanStatus = elementValue;
                            resPlanStatus_lineNumber = lineNumber;

                        } else if (CRILC_ValidationConstants.SECTION_1_DATE_OF_FILING_WITH_NCLT.equals(qName)) {
                            dateFillingNclt = elementValue;
                            // Both NCLT dates are required for status "NCLT" or "Liquidation" and
                            // must be empty for any other status.
                            if ("NCLT".equals(resPlanStatus) || "Liquidation".equals(resPlanStatus)) {

                                if (Utility.isEmpty(elementValue)) {
                                    errorHandler.errorXMLAppender(lineNumber, CRILC_NBFC_ErrorMsgConstants.shouldHaveValue, CRILC_ErrorCodeConstants.Rule_DATE_OF_FILING_WITH_NCLT.toString());
                                } else {
                                    if (checkValidationAllDate(elementValue, lineNumber) ) {
                                    String[] dataArray = elementValue.split("-");
                                    if (!Utility.isValidDateFormat(dataArray)) {
                                        errorHandler.errorXMLAppender(lineNumber, elementValue + BEF_ErrorMsgConstants.validDate, CRILC_ErrorCodeConstants.Common_Rule6.toString());
                                    } else {
                                        validQuarterRportedDate(dataArray, elementValue, Common_Rule5);
                                        if (dateCompareII(elementValue, minDate)) {
                                            errorHandler.errorXMLAppender(lineNumber, BEF_ErrorMsgConstants.validDate, CRILC_ErrorCodeConstants.Rule_Invalid_Date.toString());
                                        } else if (dateCompareII(elementValue, maxDate)) {
                                            errorHandler.warningXMLAppender(lineNumber, BEF_ErrorMsgConstants.validDate, CRILC_ErrorCodeConstants.Section1_WarningMsg_Rule4.toString());
                                        }
                                    }

                                    }
                                }
                            } else if (!Utility.isEmpty(elementValue)) {
                                errorHandler.errorXMLAppender(lineNumber, elementValue + " " + CRILC_NBFC_ErrorMsgConstants.shouldNotHaveValue, CRILC_ErrorCodeConstants.Rule_DATE_OF_FILING_WITH_NCLT.toString());
                            }
                        } else if (CRILC_ValidationConstants.SECTION_1_DATE_OF_ADMISSION_IN_NCLT.equals(qName)) {
                            if ("NCLT".equals(resPlanStatus) || "Liquidation".equals(resPlanStatus)) {
                                if (Utility.isEmpty(elementValue)) {
                                    errorHandler.errorXMLAppender(lineNumber, CRILC_NBFC_ErrorMsgConstants.shouldHaveValue, CRILC_ErrorCodeConstants.Rule_DATE_OF_ADMISSION_IN_NCLT.toString());
                                } else {
                                    if (checkValidationAllDate(elementValue, lineNumber)) {
                                    // "yyyy-MM-dd" is the layout both strings are parsed with; a
                                    // parse failure of either goes to the local catch.
                                    java.text.SimpleDateFormat sdFormat = new java.text.SimpleDateFormat("yyyy-MM-dd");
                                    try {
                                        java.util.Date date = sdFormat.parse(elementValue);
                                        if (dateFillingNclt != null) {
                                            int res = date.compareTo(sdFormat.parse(dateFillingNclt));
                                            // A negative comparison means admission before filing.
                                            // Example: an admission date one day earlier than the
                                            // filing date raises Date_Of_ADMISSION_IN_NCLT.
                                            if (res < 0) {
                                                errorHandler.errorXMLAppender(lineNumber, CRILC_ErrorMsgConstants.invalidDate, CRILC_ErrorCodeConstants.Date_Of_ADMISSION_IN_NCLT.toString());
                                            } 
                                        }
                                        String[] dataArray = elementValue.split("-");
                                        if (!Utility.isValidDateFormat(dataArray)) {
                                            errorHandler.errorXMLAppender(lineNumber, elementValue + BEF_ErrorMsgConstants.validDate, CRILC_ErrorCodeConstants.Common_Rule6.toString());
                                        } else {
                                            validQuarterRportedDate(dataArray, elementValue, Common_Rule5);
                                            if (dateCompareII(elementValue, minDate)) {
                                                errorHandler.errorXMLAppender(lineNumber, BEF_ErrorMsgConstants.validDate, CRILC_ErrorCodeConstants.Rule_Invalid_Date.toString());
                                            } else if (dateCompareII(elementValue, maxDate)) {
                                                errorHandler.warningXMLAppender(lineNumber, BEF_ErrorMsgConstants.validDate, CRILC_ErrorCodeConstants.Section1_WarningMsg_Rule4.toString());
                                            }
                                        }
                                    } catch (ParseException e) {
                                        e.printStackTrace();
                                    }
                                    }
                                }
                            } else if (!Utility.isEmpty(elementValue)) {
                                errorHandler.errorXMLAppender(lineNumber, elementValue + " " + CRILC_NBFC_ErrorMsgConstants.shouldNotHaveValue, CRILC_ErrorCodeConstants.Rule_DATE_OF_ADMISSION_IN_NCLT.toString());
                            }

                        } else if (CRILC_ValidationConstants.SECTION_1_Loan_Buyout_Takeover_Status.equals(qName)) {

                            if (Utility.isEmpty(elementValue)) {
                                errorHandler.errorXMLAppender(lineNumber, CRILC_NBFC_ErrorMsgConstants.shouldHaveValue, Common_Rule8);
                            } else if (!("Sanctioned by the bank originally".equals(elementValue)
                                    || "Takeover from another bank".equals(elementValue)
                                    || "Takeover from NBFC/HFC".equals(elementValue)
                                    || "Buyout from NBFC/HFC".equals(elementValue)
                                    || "Others".equals(elementValue))) {
                                errorHandler.errorXMLAppender(lineNumber, CRILC_ErrorMsgConstants.invalidValueReported, CRILC_ErrorCodeConstants.Rule_Loan_Buyout_Takeover_Status.toString());
                            } else {
                                loanBuyoutTakeover = elementValue;
                            }

                        } else if (CRILC_ValidationConstants.SECTION_1_Date_of_Buyout_Takeover.equals(qName)) {

                            if ("Sanctioned by the bank originally".equals(loanBuyoutTakeover) && !Utility.isEmpty(elementValue)) {
                                errorHandler.errorXMLAppender(lineNumber, elementValue + CRILC_NBFC_ErrorMsgConstants.shouldNotHaveValue, CRILC_ErrorCodeConstants.Rule_Date_of_Buyout_Takeover.toString());
                            } else if (!"Sanctioned by the bank originally".equals(loanBuyoutTakeover) && !Utility.isEmpty(loanBuyoutTakeover) && Utility.isEmpty(elementValue)) {
                                errorHandler.errorXMLAppender(lineNumber, CRILC_NBFC_ErrorMsgConstants.shouldHaveValue, Common_Rule8);
                            } else if (checkValidationAllDateforCRILC(elementValue, lineNumber)) {
                                    String[] dataArray = elementValue.split("-");
                                    validQuarterRportedDate(dataArray, elementValue, Common_Rule5);
                                    if (dateCompareII(elementValue, minDate)) {
                                        errorHandler.errorXMLAppender(lineNumber, BEF_ErrorMsgConstants.validDate, CRILC_ErrorCodeConstants.Rule_Invalid_Date.toString());
                                    } else if (dateCompareII(elementValue, maxDate)) {
                                        errorHandler.warningXMLAppender(lineNumber, BEF_ErrorMsgConstants.validDate, CRILC_ErrorCodeConstants.Section1_WarningMsg_Rule4.toString());
                                    }

                                } 

                        } else if (CRILC_ValidationConstants.SECTION_1_Aggregate_Fund_based_Working_Capital_Limit.equals(qName)) {
                            if (Utility.isEmpty(elementValue)) {
                                errorHandler.errorXMLAppender(lineNumber, CRILC_NBFC_ErrorMsgConstants.shouldHaveValue, Common_Rule8);
                            } else {
                                elementValue = checkNegativeBlankTwoDigitNumber(elementValue, Section1_Rule24);
                                aggrFund = new BigDecimal(elementValue);
                                aggrFund_lineNumber = lineNumber;
                                addTotal(CRILC_ValidationConstants.SECTION_1_Aggregate_Fund_based_Working_Capital_Limit, aggrFund);
                            }
                        } else if (CRILC_ValidationConstants.SECTION_1_Secured_Funded_Amount.equals(qName)) {
                            if (Utility.isEmpty(elementValue)) {
                                errorHandler.errorXMLAppender(lineNumber, CRILC_NBFC_ErrorMsgConstants.shouldHaveValue, Common_Rule8);
                            } else {
                                elementValue = checkNegativeBlankTwoDigitNumber(elementValue, Section1_Rule24);
                                secured_funded_amount = new BigDecimal(elementValue);
                                secured_funded_amount_LineNumber = lineNumber;
                                addTotal(CRILC_ValidationConstants.SECTION_1_Secured_Funded_Amount, secured_funded_amount);
                            }
                        } else if (CRILC_ValidationConstants.SECTION_1_BORROWER_CLASSIFIED_FRAUD_WILLFUL_DEFAULT.equals(qName)) {
                            if (Utility.isEmpty(elementValue)) {
                                errorHandler.errorXMLAppender(lineNumber, CRILC_NBFC_ErrorMsgConstants.shouldHaveValue, Common_Rule8);
                            } else if (!("Wilful default".equals(elementValue) || "Not applicable".equals(elementValue))) {
                                errorHandler.errorXMLAppender(lineNumber, CRILC_ErrorMsgConstants.invalidValueReported, CRILC_ErrorCodeConstants.Rule_FRAUD_WILLFUL_DEFAULT.toString());
                            }
                        } else if (CRILC_ValidationConstants.SECTION_1_FOREIGN_CURRENCY_EXPOSURE.equals(qName)) {
                            if (Utility.isEmpty(elementValue)) {
                                errorHandler.errorXMLAppender(lineNumber, CRILC_NBFC_ErrorMsgConstants.shouldHaveValue, Common_Rule8);
                            } else {
                                elementValue = checkNegativeBlankTwoDigitNumber(elementValue, Section1_Rule24);
                                tmpMaxValue = new BigDecimal(elementValue);
                                foreignCurrExpo = new BigDecimal(elementValue);
                                if (tmpMaxValue.compareTo(maxNumValSec1and4) == 1) {
                                    errorHandler.warningXMLAppender(lineNumber, elementValue + " value is more than 1,00,000,000 Lakh", CRILC_ErrorCodeConstants.Section1_WarningMsg_Rule3.toString());
                                }
                            }
                        } else if (CRILC_ValidationConstants.SECTION_1_LEI.equals(qName)) {
                            if (!Utility.isEmpty(elementValue)) {
                                if (!Utility.isValidLEI(elementValue)) {
                                    errorHandler.errorXMLAppender(lineNumber, CRILC_ErrorMsgConstants.invalidformat, CRILC_ErrorCodeConstants.Invalid_LEI_Format.toString());
                                }
                                if (!Sec1LEI.add(elementValue)) {
                                    errorHandler.errorXMLAppender(lineNumber, CRILC_ErrorMsgConstants.duplicateLEI,
                                            CRILC_ErrorCodeConstants.Rule_LEI.toString());
                                }
                            }

                        } else if (CRILC_ValidationConstants.SECTION_1_CIN.equals(qName)) {
                            if (!Utility.isEmpty(elementValue)) {
                                if (!Utility.isValidCIN(elementValue)) {
                                    errorHandler.errorXMLAppender(lineNumber, CRILC_ErrorMsgConstants.invalidformat, CRILC_ErrorCodeConstants.Invalid_CIN_Format.toString());
                                }
                                if (!Sec1CIN.add(elementValue)) {
                                    errorHandler.errorXMLAppender(lineNumber, CRILC_ErrorMsgConstants.duplicateCIN,
                                            CRILC_ErrorCodeConstants.Rule_CIN.toString());
                                }
                            }

                        } else if (CRILC_ValidationConstants.SECTION_1_DICGC_ECGC_CGMTMSE_CLAIMS.equals(qName)) {
                            if (Utility.isEmpty(elementValue)) {
                                errorHandler.errorXMLAppender(lineNumber, CRILC_NBFC_ErrorMsgConstants.shouldHaveValue, Common_Rule8);
                            } else {
                                elementValue = checkNegativeBlankTwoDigitNumber(elementValue, Section1_Rule24);
                                tmpMaxValue = new BigDecimal(elementValue);
                                if (tmpMaxValue.compareTo(maxNumValSec1and4) == 1) {
                                    errorHandler.warningXMLAppender(lineNumber, elementValue + " value is more than 1,00,000,000 Lakh", CRILC_ErrorCodeConstants.Section1_WarningMsg_Rule3.toString());
                                }
                            }

                        } else if ((CRILC_ValidationConstants.SERIAL_NO.equals(qName)
                                || CRILC_ValidationConstants.section1Field39ValueCheck.equals(qName)
                                || CRILC_ValidationConstants.section1Field40ValueCheck.equals(qName)
                                || CRILC_ValidationConstants.section1Field41ValueCheck.equals(qName)
                                || CRILC_ValidationConstants.section1Field42ValueCheck.equals(qName)
                                || CRILC_ValidationConstants.section1Field43ValueCheck.equals(qName)
                                || CRILC_ValidationConstants.section1Field44ValueCheck.equals(qName)
                                || CRILC_ValidationConstants.section1Field45ValueCheck.equals(qName)
                                || CRILC_ValidationConstants.section1Field46ValueCheck.equals(qName)
                                || CRILC_ValidationConstants.section1Field47ValueCheck.equals(qName)) && Utility.isEmpty(elementValue)) {

                            errorHandler.errorXMLAppender(lineNumber, CRILC_NBFC_ErrorMsgConstants.shouldHaveValue, Common_Rule1);

                        }

                    }
                }
            } else if (sectionName == 2) {
                if (section2) {
                    if (!nilReporting) {
                        if (Utility.isEmpty(elementValue)) {
                            if (CRILC_ValidationConstants.section2MandatoryField2.equals(qName)) {
                                errorHandler.errorXMLAppender(lineNumber, CRILC_NBFC_ErrorMsgConstants.shouldHaveValue, Common_Rule7);
                            } else if (CRILC_ValidationConstants.section2MandatoryField3.equals(qName)) {
                                errorHandler.errorXMLAppender(lineNumber, CRILC_NBFC_ErrorMsgConstants.shouldHaveValue, Common_Rule7);
                            } else if (CRILC_ValidationConstants.section2MandatoryField4.equals(qName)) {
                                errorHandler.errorXMLAppender(lineNumber, CRILC_NBFC_ErrorMsgConstants.shouldHaveValue, Common_Rule7);
                            } else if (CRILC_ValidationConstants.section2MandatoryField5.equals(qName)) {
                                errorHandler.errorXMLAppender(lineNumber, CRILC_NBFC_ErrorMsgConstants.shouldHaveValue, Common_Rule7);
                            } else if (CRILC_ValidationConstants.section2MandatoryField6.equals(qName)) {
                                errorHandler.errorXMLAppender(lineNumber, CRILC_NBFC_ErrorMsgConstants.shouldHaveValue, Common_Rule7);
                            } else if (CRILC_ValidationConstants.section2MandatoryField7.equals(qName)) {
                                errorHandler.errorXMLAppender(lineNumber, CRILC_NBFC_ErrorMsgConstants.shouldHaveValue, Common_Rule7);
                            } else if (CRILC_ValidationConstants.section2MandatoryField8.equals(qName)) {
                                // An empty written-off amount gets the numeric message instead of
                                // the generic one.
                                errorHandler.errorXMLAppender(lineNumber, "\"Blank\"" + BEF_ErrorMsgConstants.valueNumeric, Common_Rule7);
                            } else if (CRILC_ValidationConstants.section2MandatoryField9.equals(qName)) {
                                errorHandler.errorXMLAppender(lineNumber, CRILC_NBFC_ErrorMsgConstants.shouldHaveValue, Common_Rule7);
                            } else if (CRILC_ValidationConstants.section2MandatoryField10.equals(qName)) {
                                errorHandler.errorXMLAppender(lineNumber, CRILC_NBFC_ErrorMsgConstants.shouldHaveValue, Common_Rule7);
                            }

                        } else if (CRILC_ValidationConstants.section2MandatoryField9.equals(qName)) {
                            if (checkValidationAllDate(elementValue, lineNumber)) {
                                String[] dataArray = elementValue.split("-");
                                if (!Utility.isValidDateFormat(dataArray)) {
                                    errorHandler.errorXMLAppender(lineNumber, elementValue + CRILC_ErrorMsgConstants.invalidDate, CRILC_ErrorCodeConstants.Common_Rule6.toString());
                                } else {
                                    validQuarterRportedDate(dataArray, elementValue, Common_Rule5);

                                    if (dateCompareII(elementValue, minDate)) {
                                        errorHandler.errorXMLAppender(lineNumber, BEF_ErrorMsgConstants.validDate, CRILC_ErrorCodeConstants.Rule_Invalid_Date.toString());
                                    } else if (dateCompareII(elementValue, maxDate)) {
                                        errorHandler.warningXMLAppender(lineNumber, BEF_ErrorMsgConstants.validDate, CRILC_ErrorCodeConstants.Section1_WarningMsg_Rule4.toString());
                                    }
                                }
                            }
                        } else if (CRILC_ValidationConstants.section2MandatoryField2.equals(qName)) {
                            // A PAN already accepted in Section 1 raises Section1_Rule29, even if
                            // it also fails the checks below.
                            if (Sec1PanNoDupChk.contains(elementValue)) {
                                errorHandler.errorXMLAppender(lineNumber, CRILC_ErrorMsgConstants.duplicatePANNumbers, CRILC_NBFC_ErrorCodeConstants.Section1_Rule29.toString());
                            }

                            if (!Utility.isValidpanNumber(elementValue)) {
                                errorHandler.errorXMLAppender(lineNumber, elementValue + " "
                                        + CRILCSMA2_ErrorMsgConstants.validPanNumber, CRILC_ErrorCodeConstants.Valid_Pan_Number.toString());
                            } else if (!Sec2PanNoDupChk.add(elementValue)) {
                                errorHandler.errorXMLAppender(lineNumber, CRILC_ErrorMsgConstants.duplicatePANNumbers, CRILC_ErrorCodeConstants.Common_Rule9.toString());
                            }
                            // Recorded for every non-empty PAN, valid or not.
                            errorHandler.getXmlPojoObj().getSec2PANNumbers().put(elementValue, lineNumber);

                        } else if (CRILC_ValidationConstants.section2MandatoryField8.equals(qName)) {
                            // Each written-off amount is added to slot 12, which the section 7
                            // total must equal. Example: 10 and 15.5 give 25.5.
                            elementValue = checkNegativeBlankTwoDigitNumber(elementValue, Common_Rule2);
                            tmpWrittenOf = new BigDecimal(elementValue);
                            tmpValues[12] = tmpValues[12].add(new BigDecimal(elementValue));
                            //Section 2 - WarningMsg For WRITTEN_OFF_AMOUNT
                            if (tmpWrittenOf.compareTo(Sec3BalanceLimit1) == 1) {
                                errorHandler.warningXMLAppender(lineNumber, elementValue + " value is more than 1,00,000 Lakh", CRILC_ErrorCodeConstants.Section2_WarningMsg_Rule1.toString());
                            }
                        } else if (CRILC_ValidationConstants.section2MandatoryField10.equals(qName)) {
                            // Same two accepted values as the section 1 fraud field.
                            if (!("Wilful default".equals(elementValue) || "Not applicable".equals(elementValue))) {
                                errorHandler.errorXMLAppender(lineNumber, CRILC_ErrorMsgConstants.invalidValueReported, CRILC_ErrorCodeConstants.Rule_FRAUD_WILLFUL_DEFAULT.toString());
                            }
                        }
                    }
                }

            } else if (sectionName == 3) {

                // Section 3 records: PAN checks, a required name field, and a balance that feeds
                // slot 13.
                if (section3) {
                    if (!nilReporting) {
                        if (CRILC_ValidationConstants.section3MandatoryField1.equals(qName)) {
                            if (Utility.isEmpty(elementValue)) {
                                errorHandler.errorXMLAppender(lineNumber, CRILC_NBFC_ErrorMsgConstants.shouldHaveValue, Common_Rule8);
                            } else {

                                // A PAN already accepted in Section 1 raises Section1_Rule30.
                                if (Sec1PanNoDupChk.contains(elementValue)) {
                                    errorHandler.errorXMLAppender(lineNumber, CRILC_ErrorMsgConstants.duplicatePANNumbers, CRILC_NBFC_ErrorCodeConstants.Section1_Rule30.toString());
                                }

                                if (!Utility.isValidpanNumber(elementValue)) {
                                    errorHandler.errorXMLAppender(lineNumber, elementValue + " " + CRILCSMA2_ErrorMsgConstants.validPanNumber, CRILC_ErrorCodeConstants.Valid_Pan_Number.toString());
                                } else if (!Sec3PanNoDupChk.add(elementValue)) {
                                    errorHandler.errorXMLAppender(lineNumber, CRILC_ErrorMsgConstants.duplicatePANNumbers,
                                            CRILC_ErrorCodeConstants.Common_Rule9.toString());
                                }

                            }
                            // Recorded even when the PAN is empty, since this sits outside the
                            // empty check.
                            errorHandler.getXmlPojoObj().getSec3PANNumbers().put(elementValue, lineNumber);
                        } else if (CRILC_ValidationConstants.section3MandatoryField2.equals(qName)) {
                            if (Utility.isEmpty(elementValue)) {
                                errorHandler.errorXMLAppender(lineNumber, CRILC_NBFC_ErrorMsgConstants.shouldHaveValue, Common_Rule8);
                            }
                        } else if (CRILC_ValidationConstants.section3MandatoryField3.equals(qName)) {
                            if (Utility.isEmpty(elementValue)) {
                                errorHandler.errorXMLAppender(lineNumber, CRILC_NBFC_ErrorMsgConstants.shouldHaveValue, Common_Rule8);
                            } else {
                                // checkNumber with Common_Rule3 is used here instead of the
                                // two-decimal helper; its result is what gets summed.
                                elementValue = checkNumber(elementValue, Common_Rule3);
                                tmpBalance1 = new BigDecimal(elementValue);
                                tmpBalance2 = new BigDecimal(elementValue);
                                // Running balance sum that the section 8 total must equal.
                                // Example: 100 and -20 give 80.
                                tmpValues[13] = tmpValues[13].add(new BigDecimal(elementValue));
                                if (tmpBalance1.compareTo(Sec3BalanceLimit1) == 1) {
                                    errorHandler.warningXMLAppender(lineNumber, elementValue + " value is more than 1,00,000 Lakh", CRILC_ErrorCodeConstants.Section3_WarningMsg_Rule1.toString());
                                }
                                // compareTo == -1 is strictly below the lower limit.
                                if (tmpBalance2.compareTo(Sec3BalanceLimit2) == -1) {
                                    errorHandler.warningXMLAppender(lineNumber, elementValue + " value is less than -500 Lakh", CRILC_ErrorCodeConstants.Section3_WarningMsg_Rule2.toString());
                                }
                            }
                        } else if (CRILC_ValidationConstants.section3MandatoryField4.equals(qName) || CRILC_ValidationConstants.section3MandatoryField5.equals(qName)) {
                            if (Utility.isEmpty(elementValue)) {
                                errorHandler.errorXMLAppender(lineNumber, CRILC_NBFC_ErrorMsgConstants.shouldHaveValue, Common_Rule8);
                            } else {
                                elementValue = checkNegativeBlankTwoDigitNumber(elementValue, Section1_Rule24);
                            }
                        }

                    }
                }
            } else if (sectionName == 4) {
                if (section4) {
                    if (!nilReporting) {
                        if (CRILC_ValidationConstants.section4FieldCheck1.equals(qName)) {
                            if (Utility.isEmpty(elementValue)) {
                                errorHandler.errorXMLAppender(lineNumber, CRILC_NBFC_ErrorMsgConstants.shouldHaveValue, Common_Rule8);
                            } else if (!Utility.isValidpanNumber(elementValue)) {
                                errorHandler.errorXMLAppender(lineNumber, elementValue + " " + CRILCSMA2_ErrorMsgConstants.validPanNumber, CRILC_ErrorCodeConstants.Valid_Pan_Number.toString());
                            }
                            tmp = elementValue;
                        } else if (CRILC_ValidationConstants.section1_4MatchField1.equals(qName)) {
                            if (Utility.isEmpty(elementValue)) {
                                errorHandler.errorXMLAppender(lineNumber, CRILC_NBFC_ErrorMsgConstants.shouldHaveValue, Common_Rule8);
                            }
                            if (!Utility.isEmpty(elementValue)) {
                                tmpMaxValue = new BigDecimal(elementValue);
                            }
                            // Add the 'Total Exposure' values in Map
                            if (!Utility.isEmpty(tmp)) {
                                // Stored with its line under the Section 4 PAN; skipped when no
                                // PAN has been read.
                                errorHandler.getXmlPojoObj().getSec4TotalExposure().put(tmp, new Object[]{(new BigDecimal(elementValue)), lineNumber});
                            }
                            if (!Utility.isEmpty(elementValue) && tmpMaxValue.compareTo(maxNumValSec1and4) == 1) {
                                errorHandler.warningXMLAppender(lineNumber, elementValue + " value is more than 1,00,000,000 Lakh", CRILC_ErrorCodeConstants.Section1_WarningMsg_Rule3.toString());
                            }
                        } else if (CRILC_ValidationConstants.SECTION4_TOTAL_AMOUNT_OUTSTANDING.equals(qName)) {
                            // Normalized before the empty test, so the stored value comes from the
                            // helper's result.
                            elementValue = checkNegativeBlankTwoDigitNumber(elementValue, Common_Rule2);
                            tmpValue = new BigDecimal(elementValue);

                            if (!Utility.isEmpty(elementValue)) {
                                tmpMaxValue = new BigDecimal(elementValue);
                            }

                            if (Utility.isEmpty(elementValue)) {
                                errorHandler.errorXMLAppender(lineNumber, CRILC_NBFC_ErrorMsgConstants.shouldHaveValue, Common_Rule8);
                            }
                            if (!Utility.isEmpty(tmp)) {
                                errorHandler.getXmlPojoObj().getSec4TotalAmountOutstanding().put(tmp, new Object[]{tmpValue, lineNumber});
                            }
                            if (!Utility.isEmpty(elementValue) && tmpMaxValue.compareTo(maxNumValSec1and4) == 1) {
                                errorHandler.warningXMLAppender(lineNumber, elementValue + " value is more than 1,00,000,000 Lakh", CRILC_ErrorCodeConstants.Section1_WarningMsg_Rule3.toString());
                            }
                        } else if (CRILC_ValidationConstants.section4FieldCheck2.equals(qName)) {
                            // Optional; when present it must be an eight-digit number.
                            if (!Utility.isEmpty(elementValue) && !Utility.is8DigitNumberOnly(elementValue)) {
                                errorHandler.errorXMLAppender(lineNumber, elementValue + CRILC_ErrorMsgConstants.value8DigitNumberOnly, CRILC_ErrorCodeConstants.Section4_Rule1.toString());
                            }
                        } else if (CRILC_ValidationConstants.section4FieldCheck3.equals(qName) || CRILC_ValidationConstants.section4FieldCheck4.equals(qName)) {
                            if (Utility.isEmpty(elementValue)) {
                                errorHandler.errorXMLAppender(lineNumber, CRILC_NBFC_ErrorMsgConstants.shouldHaveValue, Common_Rule8);
                            }

                        } else if (CRILC_ValidationConstants.section4Field_BORROWER_NAME.equals(qName)) {
                            if (Utility.isEmpty(elementValue)) {
                                errorHandler.errorXMLAppender(lineNumber, CRILC_NBFC_ErrorMsgConstants.shouldHaveValue, Common_Rule8);
                            }
                        }

                    }
                }

            } else if (sectionName == 5) {
                if (CRILC_ValidationConstants.section5FieldCheck1.equals(qName)) {
                    // A label sets the pending code; other labels leave the code unchanged.
                    if (CRILC_ValidationConstants.section5FieldValueCheck2.equals(elementValue)) {
                        sec5Flag = 1;
                    } else if (CRILC_ValidationConstants.section5FieldValueCheck3.equals(elementValue)) {
                        sec5Flag = 2;
                    }
                } else if (CRILC_ValidationConstants.section5FieldValueCheck1.equals(qName)) {

                    // The value after a regulatory capital label is stored as a double on the
                    // pojo; the code is then cleared so a second value is not taken as capital.
                    if (sec5Flag == 1) {
                        if (Utility.isEmpty(elementValue)) {
                            errorHandler.errorXMLAppender(lineNumber, CRILC_NBFC_ErrorMsgConstants.shouldHaveValue, Common_Rule8);
                        } else {
                            elementValue = checkNumber(elementValue, Common_Rule3);
                            errorHandler.getXmlPojoObj().setRegulatoryCapital(new Double(elementValue));
                        }
                        sec5Flag = 0;
                    } else if (sec5Flag == 2) {
                        if (Utility.isEmpty(elementValue)) {
                            errorHandler.errorXMLAppender(lineNumber, CRILC_NBFC_ErrorMsgConstants.shouldHaveValue, Common_Rule8);
                        } else {
                            // Capital infusion passes through both helpers in turn before being
                            // stored.
                            elementValue = checkNegativeBlankTwoDigitNumber(elementValue, Common_Rule2);
                            elementValue = checkNumber(elementValue, Common_Rule3);
                            errorHandler.getXmlPojoObj().setCapitalInfusion(new Double(elementValue));
                        }
                        sec5Flag = 0;
                    }
                }

            } else if (sectionName == 6) {
                // Section 6 is guarded by the section1 flag, since its rows summarise Section 1.
                if (section1) {
                    if (!nilReporting) {
                        // Each label is mapped to a code: group labels set Flag plus a sub-code in
                        // totFlag1, single rows set Flag alone.
                        if (CRILC_ValidationConstants.section6LineItemDesc.equals(qName)) {
                            if (CRILC_ValidationConstants.section6Field1ValueCheck1.equals(elementValue)) {
                                Flag = 1;
                                totFlag1 = 11;
                            } else if (CRILC_ValidationConstants.section6Field2ValueCheck1.equals(elementValue)) {
                                Flag = 1;
                                totFlag1 = 12;
                            } else if (CRILC_ValidationConstants.section6Field3ValueCheck1.equals(elementValue)) {
                                Flag = 1;
                                totFlag1 = 13;
                            } else if (CRILC_ValidationConstants.section6Field4ValueCheck1.equals(elementValue)) {
                                Flag = 1;
                                totFlag1 = 14;
                            } else if (CRILC_ValidationConstants.section6Field5ValueCheck1.equals(elementValue)) {
                                Flag = 1;
                                totFlag1 = 15;
                            } else if (CRILC_ValidationConstants.section6Field6ValueCheck1.equals(elementValue)) {
                                Flag = 1;
                                totFlag1 = 16;
                            } else if (CRILC_ValidationConstants.section6FieldCheck1.equals(elementValue)) {
                                Flag = 111;
                            } else if (CRILC_ValidationConstants.section6Field1ValueCheck2.equals(elementValue)) {
                                Flag = 2;
                                totFlag1 = 21;
                            } else if (CRILC_ValidationConstants.section6Field2ValueCheck2.equals(elementValue)) {
                                Flag = 2;
                                totFlag1 = 22;
                            } else if (CRILC_ValidationConstants.section6Field3ValueCheck2.equals(elementValue)) {
                                Flag = 2;
                                totFlag1 = 23;
                            } else if (CRILC_ValidationConstants.section6Field4ValueCheck2.equals(elementValue)) {
                                Flag = 2;
                                totFlag1 = 24;
                            } else if (CRILC_ValidationConstants.section6Field5ValueCheck2.equals(elementValue)) {
                                Flag = 2;
                                totFlag1 = 25;
                            } else if (CRILC_ValidationConstants.section6Field6ValueCheck2.equals(elementValue)) {
                                Flag = 2;
                                totFlag1 = 26;
                            } else if (CRILC_ValidationConstants.section6Field7ValueCheck2.equals(elementValue)) {
                                Flag = 2;
                                totFlag1 = 27;
                            } else if (CRILC_ValidationConstants.section6Field8ValueCheck2.equals(elementValue)) {
                                Flag = 2;
                                totFlag1 = 28;
                            } else if (CRILC_ValidationConstants.section6FieldCheck2.equals(elementValue)) {
                                Flag = 22;
                            } else if (CRILC_ValidationConstants.section6Field1ValueCheck3.equals(elementValue)) {
                                Flag = 31;
                            } else if (CRILC_ValidationConstants.section6Field2ValueCheck3.equals(elementValue)) {
                                Flag = 32;
                            } else if (CRILC_ValidationConstants.section6FieldCheck3.equals(elementValue)) {
                                Flag = 33;
                            } else if (CRILC_ValidationConstants.section6FieldCheck4.equals(elementValue)) {
                                Flag = 44;
                            } else if (CRILC_ValidationConstants.section6Field1ValueCheck5.equals(elementValue)) {
                                Flag = 5;
                                totFlag1 = 51;
                            } else if (CRILC_ValidationConstants.section6Field2ValueCheck5.equals(elementValue)) {
                                Flag = 5;
                                totFlag1 = 52;
                            } else if (CRILC_ValidationConstants.section6FieldCheck5.equals(elementValue)) {
                                Flag = 55;
                            } else if (CRILC_ValidationConstants.section6FieldCheck6.equals(elementValue)) {
                                Flag = 6;
                            } else if (CRILC_ValidationConstants.section6FieldCheck7.equals(elementValue)) {
                                Flag = 7;
                            } else if (CRILC_ValidationConstants.section6FieldCheck8.equals(elementValue)) {
                                Flag = 8;
                            } else if (CRILC_ValidationConstants.section6FieldCheck9.equals(elementValue)) {
                                Flag = 9;
                            } else if (CRILC_ValidationConstants.section6FieldCheck10.equals(elementValue)) {
                                Flag = 10;
                            } else if (CRILC_ValidationConstants.section6FieldCheck11.equals(elementValue)) {
                                Flag = 11;
                            } else if (CRILC_ValidationConstants.section6FieldCheck12.equals(elementValue)) {
                                Flag = 12;
                            } else if (CRILC_ValidationConstants.section6FieldCheck13.equals(elementValue)) {
                                Flag = 13;
                            } else if (CRILC_ValidationConstants.section6FieldCheck14.equals(elementValue)) {
                                Flag = 14;
                            } else if (CRILC_ValidationConstants.section6FieldCheck15.equals(elementValue)) {
                                Flag = 15;
                            } else if (CRILC_ValidationConstants.section6FieldCheck16.equals(elementValue)) {
                                Flag = 16;
                            } // Additional finance to existing standard borrower
                            else if (CRILC_ValidationConstants.SECTION_1_ADDITINAL_FINANCE_STD.equals(elementValue)) {
                                Flag = 17;
                            } else if (CRILC_ValidationConstants.SECTION_1_TOTAL_AGG_FUND_WORKING_CAP_LIMIT.equals(elementValue)) {
                                Flag = 18;
                            } else if (CRILC_ValidationConstants.SECTION_1_TOTAL_Secured_Funded_Amount.equals(elementValue)) {
                                Flag = 19;
                            } else if (CRILC_ValidationConstants.SECTION_1_DICGC_ECGC_CGMTMSE_CLAIMS.equals(elementValue)) {
                                Flag = 20;
                            }

                        } else if (CRILC_ValidationConstants.section6FieldValue.equals(qName)) {
                            if (Utility.isEmpty(elementValue)) {
                                // Rows 13, 15, 16 and 17 may be empty. An empty value leaves Flag
                                // unchanged, because the reset sits in the non-empty branch.
                                if (!(Flag == 13 || Flag == 15 || Flag == 16 || Flag == 17)) {
                                    errorHandler.errorXMLAppender(lineNumber, CRILC_NBFC_ErrorMsgConstants.shouldHaveValue, Common_Rule8);
                                }
                            } else {
                                // For field 8 
                                if (Flag == 8) {
                                    elementValue = checkNegativeBlankFourDigitNumber(elementValue, Common_Rule4);
                                    // With non-positive capital the ratio is undefined, so the
                                    // reported value must be zero. Example: capital 0 and a
                                    // reported 0.1 raise Section6_Rule35.
                                    if ((errorHandler.getXmlPojoObj().getRegulatoryCapital() + errorHandler.getXmlPojoObj().getCapitalInfusion()) <= 0) {
                                        if (!((new BigDecimal(elementValue)).doubleValue() == 0)) {
                                            errorHandler.errorXMLAppender(lineNumber, elementValue + " " + CRILC_ErrorMsgConstants.valueZero, CRILC_ErrorCodeConstants.Section6_Rule35.toString());
                                        }

                                    } else if ((new BigDecimal(elementValue)).setScale(4, RoundingMode.HALF_UP).compareTo(
                                            new BigDecimal((tmpValues[8].doubleValue() / (errorHandler.getXmlPojoObj().getRegulatoryCapital() + errorHandler.getXmlPojoObj().getCapitalInfusion()))).setScale(4, RoundingMode.HALF_UP)) != 0) {
                                        errorHandler.errorXMLAppender(lineNumber, elementValue + " " + CRILC_ErrorMsgConstants.valueMismatched, CRILC_ErrorCodeConstants.Section6_Rule36.toString());
                                    }
                                    // The row value is also compared with its document total.
                                    checkTotalValueMismatch(CRILC_ValidationConstants.section6FieldCheck8, new BigDecimal(elementValue), CRILC_ErrorCodeConstants.Section6_Rule1.toString());
                                } else if (Flag == 11) {
                                    elementValue = checkNegativeBlankFourDigitNumber(elementValue, Common_Rule4);

                                    if ((errorHandler.getXmlPojoObj().getRegulatoryCapital() + errorHandler.getXmlPojoObj().getCapitalInfusion()) <= 0) {
                                        if (!((new BigDecimal(elementValue)).doubleValue() == 0)) {
                                            errorHandler.errorXMLAppender(lineNumber, elementValue + " " + CRILC_ErrorMsgConstants.valueZero, CRILC_ErrorCodeConstants.Section6_Rule37.toString());
                                        }

                                    } else if ((new BigDecimal(elementValue)).setScale(4, RoundingMode.HALF_UP).compareTo(
                                            new BigDecimal((tmpValues[11].doubleValue() / (errorHandler.getXmlPojoObj().getRegulatoryCapital() + errorHandler.getXmlPojoObj().getCapitalInfusion()))).setScale(4, RoundingMode.HALF_UP)) != 0) {
                                        errorHandler.errorXMLAppender(lineNumber, elementValue + " " + CRILC_ErrorMsgConstants.valueMismatched, CRILC_ErrorCodeConstants.Section6_Rule38.toString());
                                    }
                                    checkTotalValueMismatch(CRILC_ValidationConstants.section6FieldCheck11, new BigDecimal(elementValue), CRILC_ErrorCodeConstants.Section6_Rule2.toString());
                                } else if (Flag == 15) {
                                    elementValue = checkNumber(elementValue, Common_Rule3);
                                    checkTotalValueMismatch(CRILC_ValidationConstants.section6FieldCheck15, new BigDecimal(elementValue), CRILC_ErrorCodeConstants.Section6_Rule3.toString());

                                } else if (Flag == 17) {
                                    if (!Utility.isNumeric(elementValue)) {
                                        errorHandler.errorXMLAppender(lineNumber, BEF_ErrorMsgConstants.valueNumeric, CRILC_ErrorCodeConstants.Common_Rule1_Numeric.toString());
                                    } else {
                                        elementValue = checkNegativeBlankTwoDigitNumber(elementValue, Section1_Rule24);
                                    }
                                    // Compared with the separate additional finance total built in
                                    // Section 1 under the same constant.
                                    checkTotalAdditianalFinanceValueMismatch(CRILC_ValidationConstants.SECTION_1_ADDITINAL_FINANCE_STD, new BigDecimal(elementValue), CRILC_ErrorCodeConstants.Rule3_TOTAL_ADDITINAL_FINANCE_STD.toString());

                                } else if (Flag == 18) {
                                    if (!Utility.isNumeric(elementValue)) {
                                        errorHandler.errorXMLAppender(lineNumber, BEF_ErrorMsgConstants.valueNumeric, CRILC_ErrorCodeConstants.Common_Rule1_Numeric.toString());
                                    } else {
                                        elementValue = checkNegativeBlankTwoDigitNumber(elementValue, Section1_Rule24);

                                    }
                                    checkTotalValueMismatch(CRILC_ValidationConstants.SECTION_1_TOTAL_AGG_FUND_WORKING_CAP_LIMIT, new BigDecimal(elementValue), CRILC_ErrorCodeConstants.Section6_Rule39.toString());
                                } else if (Flag == 19) {
                                    if (!Utility.isNumeric(elementValue)) {
                                        errorHandler.errorXMLAppender(lineNumber, BEF_ErrorMsgConstants.valueNumeric, CRILC_ErrorCodeConstants.Common_Rule1_Numeric.toString());
                                    } else {
                                        elementValue = checkNegativeBlankTwoDigitNumber(elementValue, Section1_Rule24);

                                    }
                                    checkTotalValueMismatch(CRILC_ValidationConstants.SECTION_1_TOTAL_Secured_Funded_Amount, new BigDecimal(elementValue), CRILC_ErrorCodeConstants.Section6_Rule40.toString());
                                } else if (Flag == 20) {
                                    if (!Utility.isNumeric(elementValue)) {
                                        errorHandler.errorXMLAppender(lineNumber, BEF_ErrorMsgConstants.valueNumeric, CRILC_ErrorCodeConstants.Common_Rule1_Numeric.toString());
                                    } else {
                                        checkTotalValueMismatch(CRILC_ValidationConstants.SECTION_1_DICGC_ECGC_CGMTMSE_CLAIMS, new BigDecimal(elementValue), CRILC_ErrorCodeConstants.Section6_Rule41.toString());

                                    }
                                } else {
                                    elementValue = checkNegativeBlankTwoDigitNumber(elementValue, Common_Rule2);
                                    tmpValue = new BigDecimal(elementValue);
                                    if (Flag == 1) {
                                        if (totFlag1 == 11) {
                                            if (Utility.isEmpty(elementValue)) {
                                                errorHandler.errorXMLAppender(lineNumber, CRILC_NBFC_ErrorMsgConstants.shouldHaveValue, Common_Rule8);
                                            } else {
                                                checkTotalValueMismatch(CRILC_ValidationConstants.section6Field1ValueCheck1, tmpValue, CRILC_ErrorCodeConstants.Section6_Rule4.toString());
                                            }

                                        } else if (totFlag1 == 12) {
                                            if (Utility.isEmpty(elementValue)) {
                                                errorHandler.errorXMLAppender(lineNumber, CRILC_NBFC_ErrorMsgConstants.shouldHaveValue, Common_Rule8);
                                            } else {
                                                checkTotalValueMismatch(CRILC_ValidationConstants.section6Field2ValueCheck1, tmpValue, CRILC_ErrorCodeConstants.Section6_Rule5.toString());
                                            }

                                        } else if (totFlag1 == 13) {
                                            if (Utility.isEmpty(elementValue)) {
                                                errorHandler.errorXMLAppender(lineNumber, CRILC_NBFC_ErrorMsgConstants.shouldHaveValue, Common_Rule8);
                                            } else {
                                                checkTotalValueMismatch(CRILC_ValidationConstants.section6Field3ValueCheck1, tmpValue, CRILC_ErrorCodeConstants.Section6_Rule6.toString());
                                            }

                                        } else if (totFlag1 == 14) {
                                            if (Utility.isEmpty(elementValue)) {
                                                errorHandler.errorXMLAppender(lineNumber, CRILC_NBFC_ErrorMsgConstants.shouldHaveValue, Common_Rule8);
                                            } else {
                                                checkTotalValueMismatch(CRILC_ValidationConstants.section6Field4ValueCheck1, tmpValue, CRILC_ErrorCodeConstants.Section6_Rule7.toString());
                                            }

                                        } else if (totFlag1 == 15) {
                                            if (Utility.isEmpty(elementValue)) {
                                                errorHandler.errorXMLAppender(lineNumber, CRILC_NBFC_ErrorMsgConstants.shouldHaveValue, Common_Rule8);
                                            } else {
                                                checkTotalValueMismatch(CRILC_ValidationConstants.section6Field5ValueCheck1, tmpValue, CRILC_ErrorCodeConstants.Section6_Rule8.toString());
                                            }

                                        } else if (totFlag1 == 16) {
                                            if (Utility.isEmpty(elementValue)) {
                                                errorHandler.errorXMLAppender(lineNumber, CRILC_NBFC_ErrorMsgConstants.shouldHaveValue, Common_Rule8);
                                            } else {
                                                checkTotalValueMismatch(CRILC_ValidationConstants.section6Field6ValueCheck1, tmpValue, CRILC_ErrorCodeConstants.Section6_Rule9.toString());
                                            }

                                        }
                                        // Cleared so a later group-1 row does not reuse the
                                        // previous sub-code.
                                        totFlag1 = 0;
                                    } else if (Flag == 111) {
                                        checkTotalValueMismatch(CRILC_ValidationConstants.section6FieldCheck1, tmpValue, CRILC_ErrorCodeConstants.Section6_Rule10.toString());
                                    } else if (Flag == 2) {
                                        if (totFlag1 == 21) {
                                            checkTotalValueMismatch(CRILC_ValidationConstants.section6Field1ValueCheck2, tmpValue, CRILC_ErrorCodeConstants.Section6_Rule11.toString());

                                        } else if (totFlag1 == 22) {
                                            checkTotalValueMismatch(CRILC_ValidationConstants.section6Field2ValueCheck2, tmpValue, CRILC_ErrorCodeConstants.Section6_Rule12.toString());

                                        } else if (totFlag1 == 23) {
                                            checkTotalValueMismatch(CRILC_ValidationConstants.section6Field3ValueCheck2, tmpValue, CRILC_ErrorCodeConstants.Section6_Rule13.toString());

                                        } else if (totFlag1 == 24) {
                                            checkTotalValueMismatch(CRILC_ValidationConstants.section6Field4ValueCheck2, tmpValue, CRILC_ErrorCodeConstants.Section6_Rule14.toString());

                                        } else if (totFlag1 == 25) {
                                            checkTotalValueMismatch(CRILC_ValidationConstants.section6Field5ValueCheck2, tmpValue, CRILC_ErrorCodeConstants.Section6_Rule15.toString());

                                        } else if (totFlag1 == 26) {
                                            checkTotalValueMismatch(CRILC_ValidationConstants.section6Field6ValueCheck2, tmpValue, CRILC_ErrorCodeConstants.Section6_Rule16.toString());

                                        } else if (totFlag1 == 27) {
                                            checkTotalValueMismatch(CRILC_ValidationConstants.section6Field7ValueCheck2, tmpValue, CRILC_ErrorCodeConstants.Section6_Rule17.toString());

                                        } else if (totFlag1 == 28) {
                                            checkTotalValueMismatch(CRILC_ValidationConstants.section6Field8ValueCheck2, tmpValue, CRILC_ErrorCodeConstants.Section6_Rule18.toString());

                                        }
                                        totFlag1 = 0;
                                    } else if (Flag == 22) {
                                        checkTotalValueMismatch(CRILC_ValidationConstants.section6FieldCheck2, tmpValue, CRILC_ErrorCodeConstants.Section6_Rule19.toString());

                                    } else if (Flag == 31) {
                                        checkTotalValueMismatch(CRILC_ValidationConstants.section6Field1ValueCheck3, tmpValue, CRILC_ErrorCodeConstants.Section6_Rule20.toString());

                                    } else if (Flag == 32) {
                                        checkTotalValueMismatch(CRILC_ValidationConstants.section6Field2ValueCheck3, tmpValue, CRILC_ErrorCodeConstants.Section6_Rule21.toString());

                                    } else if (Flag == 33) {
                                        checkTotalValueMismatch(CRILC_ValidationConstants.section6FieldCheck3, tmpValue, CRILC_ErrorCodeConstants.Section6_Rule22.toString());

                                    } else if (Flag == 44) {
                                        checkTotalValueMismatch(CRILC_ValidationConstants.section6FieldCheck4, tmpValue, CRILC_ErrorCodeConstants.Section6_Rule23.toString());

                                    } else if (Flag == 5) {
                                        if (totFlag1 == 51) {
                                            checkTotalValueMismatch(CRILC_ValidationConstants.section6Field1ValueCheck5, tmpValue, CRILC_ErrorCodeConstants.Section6_Rule24.toString());

                                        } else if (totFlag1 == 52) {
                                            checkTotalValueMismatch(CRILC_ValidationConstants.section6Field2ValueCheck5, tmpValue, CRILC_ErrorCodeConstants.Section6_Rule25.toString());

                                        }
                                        totFlag1 = 0;
                                    } else if (Flag == 55) {
                                        // Row 55 replaces slot 8 with the reported credit
                                        // exposure, so if it comes before row 8 the ratio uses
                                        // this figure.
                                        tmpValues[8] = tmpValue;
                                        checkTotalValueMismatch(CRILC_ValidationConstants.section6FieldCheck5, tmpValue, CRILC_ErrorCodeConstants.Section6_Rule26.toString());

                                    } else if (Flag == 6) {
                                        checkTotalValueMismatch(CRILC_ValidationConstants.section6FieldCheck6, tmpValue, CRILC_ErrorCodeConstants.Section6_Rule27.toString());

                                    } else if (Flag == 7) {
                                        checkTotalValueMismatch(CRILC_ValidationConstants.section6FieldCheck7, tmpValue, CRILC_ErrorCodeConstants.Section6_Rule28.toString());

                                    } else if (Flag == 9) {
                                        checkTotalValueMismatch(CRILC_ValidationConstants.section6FieldCheck9, tmpValue, CRILC_ErrorCodeConstants.Section6_Rule29.toString());

                                    } else if (Flag == 10) {
                                        // Row 10 replaces slot 11 in the same way, feeding row
                                        // 11's ratio.
                                        tmpValues[11] = tmpValue;
                                        checkTotalValueMismatch(CRILC_ValidationConstants.section6FieldCheck10, tmpValue, CRILC_ErrorCodeConstants.Section6_Rule30.toString());

                                    } else if (Flag == 12) {
                                        checkTotalValueMismatch(CRILC_ValidationConstants.section6FieldCheck12, tmpValue, CRILC_ErrorCodeConstants.Section6_Rule31.toString());

                                    } else if (Flag == 13) {
                                        checkTotalValueMismatch(CRILC_ValidationConstants.section6FieldCheck13, tmpValue, CRILC_ErrorCodeConstants.Section6_Rule32.toString());

                                    } else if (Flag == 14) {
                                        checkTotalValueMismatch(CRILC_ValidationConstants.section6FieldCheck14, tmpValue, CRILC_ErrorCodeConstants.Section6_Rule33.toString());

                                    } else if (Flag == 16) {
                                        checkTotalValueMismatch(CRILC_ValidationConstants.section6FieldCheck16, tmpValue, CRILC_ErrorCodeConstants.Section6_Rule34.toString());

                                    }
                                }
                                // Clears the label so an unlabelled value matches no row.
                                Flag = 0;
                            }
                        }
                    }
                }

            } else if (sectionName == 7) {
                // Section 7 holds the written-off total: it must equal slot 12, the sum of section
                // 2 amounts.
                if (section2) {
                    if (!nilReporting) {
                        if (CRILC_ValidationConstants.section6FieldValue.equals(qName)) {
                            if (Utility.isEmpty(elementValue)) {
                                errorHandler.errorXMLAppender(lineNumber, CRILC_NBFC_ErrorMsgConstants.shouldHaveValue, Common_Rule8);
                            } else {
                                elementValue = checkNegativeBlankTwoDigitNumber(elementValue, Common_Rule2);
                                // Example: section 2 amounts 10 and 15.5 require a total of 25.5,
                                // or Section7_Rule1 is raised.
                                if (tmpValues[12].compareTo(new BigDecimal(elementValue)) != 0) {
                                    errorHandler.errorXMLAppender(lineNumber, elementValue + " " + CRILC_ErrorMsgConstants.valueMismatched, CRILC_ErrorCodeConstants.Section7_Rule1.toString());

                                }
                            }
                        }
                    }
                }

            } else if (sectionName == 8) {
                // Section 8 holds the balance total, which must equal slot 13 from section 3.
                if (section3) {
                    if (!nilReporting) {
                        if (CRILC_ValidationConstants.section6FieldValue.equals(qName)) {
                            if (Utility.isEmpty(elementValue)) {
                                errorHandler.errorXMLAppender(lineNumber, CRILC_NBFC_ErrorMsgConstants.shouldHaveValue, Common_Rule8);
                            } else {
                                elementValue = checkNumber(elementValue, Common_Rule3);

                                if (tmpValues[13].compareTo(new BigDecimal(elementValue)) != 0) {
                                    errorHandler.errorXMLAppender(lineNumber, elementValue + " " + CRILC_ErrorMsgConstants.valueMismatched, CRILC_ErrorCodeConstants.Section8_Rule1.toString());

                                }
                            }
                        }
                    }
                }

            } else if (sectionName == 9) {

                // Meta section labels set Flag 6 to 10 for the value that follows; any other label
                // is passed to validateMetaSection.
                if (CRILC_ValidationConstants.metaSectionTag.equals(qName)) {
                    if (Utility.isEmpty(elementValue)) {
                        errorHandler.errorXMLAppender(lineNumber, CRILC_NBFC_ErrorMsgConstants.shouldHaveValue, Common_Rule8);
                    } else if (CRILC_ValidationConstants.lineItem.equalsIgnoreCase(elementValue)) {
                        Flag = 6;
                    } else if (CRILC_ValidationConstants.lineItem2.equalsIgnoreCase(elementValue)
                            || CRILC_ValidationConstants.lineItem3.equalsIgnoreCase(elementValue)) {
                        Flag = 7;
                    } else if (CRILC_ValidationConstants.lineItem4.equalsIgnoreCase(elementValue)) {
                        Flag = 8;
                    } else if (CRILC_ValidationConstants.lineItem5.equalsIgnoreCase(elementValue)) {
                        Flag = 9;
                    } else if (CRILC_ValidationConstants.StartDate.equalsIgnoreCase(elementValue)) {
                        Flag = 10;
                    } else {
                        validateMetaSection(elementValue, qName, lineNumber);
                    }

                } else if (CRILC_ValidationConstants.lineItemValue.equals(qName)) {

                    // Code 7 requires a ten-digit number that is also a positive whole number;
                    // both checks run and can both fail.
                    if (Flag == 7) {
                        if (Utility.isEmpty(elementValue)) {
                            errorHandler.errorXMLAppender(lineNumber, CRILC_NBFC_ErrorMsgConstants.shouldHaveValue, Common_Rule8);
                        } else {
                            if (!Utility.is10DigitNumeric(elementValue)) {
                                errorHandler.errorXMLAppender(lineNumber, elementValue + CRILC_ErrorMsgConstants.value10DigitNumberOnly, CRILC_ErrorCodeConstants.MetaSection_Rule4.toString());
                            }
                            if (!Utility.isPositiveInteger(elementValue)) {
                                errorHandler.errorXMLAppender(lineNumber, elementValue + CRILC_ErrorMsgConstants.wholeNumber, CRILC_ErrorCodeConstants.MetaSection_Rule1.toString());

                            }
                        }
                    } else if (Flag == 8) {
                        // Code 8 requires a value that passes the email check.
                        if (Utility.isEmpty(elementValue)) {
                            errorHandler.errorXMLAppender(lineNumber, CRILC_NBFC_ErrorMsgConstants.shouldHaveValue, Common_Rule8);
                        } else if (!Utility.isValidEmailId(elementValue)) {
                            errorHandler.errorXMLAppender(lineNumber, elementValue + CRILC_ErrorMsgConstants.emailId, CRILC_ErrorCodeConstants.MetaSection_Rule2.toString());
                        }

                    } else if (Flag == 6) {

                        // Code 6 is the report date; quarterReport and the shared static are set
                        // only when checkValidationAllDate passes.
                        if (Utility.isEmpty(elementValue)) {
                            errorHandler.errorXMLAppender(lineNumber, CRILC_NBFC_ErrorMsgConstants.shouldHaveValue, Common_Rule8);
                        } else {
                            if (checkValidationAllDate(elementValue, lineNumber)) {
                                String[] dataArray = elementValue.split("-");
                                quarterReport = dataArray;
                                   CRILCReportForTheQuarterEnded = elementValue;
                            }

                        }
                        // Stored even when invalid or empty, and used as the reference for the
                        // start date check.
                        this.date = elementValue;
                    } else if (Flag == 9) {
                        if (Utility.isEmpty(elementValue)) {
                            errorHandler.errorXMLAppender(lineNumber, CRILC_NBFC_ErrorMsgConstants.shouldHaveValue, Common_Rule8);
                        } else {
                            // Code 9 accepts exactly "true" or "false"; the result switches the
                            // data sections on or off for the elements that follow.
                            if (!(elementValue.equals("true") || elementValue.equals("false"))) {
                                errorHandler.errorXMLAppender(lineNumber, elementValue + " " + CRILC_ErrorMsgConstants.valueYesOrNo, CRILC_ErrorCodeConstants.MetaSection_Rule5.toString());

                            } else if ("true".equalsIgnoreCase(elementValue)) {
                                nilReporting = true;
                            } else if ("false".equalsIgnoreCase(elementValue)) {
                                nilReporting = false;
                            }
                        }
                    } else if (Flag == 10) {
                        // Code 10 is the start date; when dateCompare against the stored report
                        // date is false, Start_Date_Error is raised.
                        if (checkValidationAllDate(elementValue, lineNumber)) {
                            if (!dateCompare(elementValue, this.date)) {
                                errorHandler.errorXMLAppender(lineNumber, CRILC_ErrorMsgConstants.invalidDate, CRILC_ErrorCodeConstants.Start_Date_Error.toString());
                            }
                        }

                    } else {
                        validateMetaSection(elementValue, qName, lineNumber);
                    }
                    Flag = 0;

                }
            }

        } catch (Exception e) {
            errorHandler.exceptionAppender(0, e.toString(), CRILC_ErrorCodeConstants.ExceptionMsg.toString());
            log.error("Exception caught in elementValue(). Reference line number : " + lineNumber, e);

        }

    }
}
