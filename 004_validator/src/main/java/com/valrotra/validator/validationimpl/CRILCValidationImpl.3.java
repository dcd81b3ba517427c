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
import com.valrotra.validator.constants.crilcSMA2.CRILCSMA2_ErrorCodeConstants;
import com.valrotra.validator.constants.crilcSMA2.CRILCSMA2_ErrorMsgConstants;
import com.valrotra.validator.factory.AbstractValidation;
import com.valrotra.validator.util.Utility;

import java.math.BigDecimal;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Map;

public class CRILCValidationImpl extends AbstractValidation {

	/**
	 * Starts at 1 and is used by every error report here except checkValidationAllDateforCRILC,
	 * whose own lineNumber parameter hides this field.
	 */
	private long lineNumber=1;
	/**
	 * Read only by validQuarterRportedDate, which compares it element by element starting at index
	 * 0; while it is null that check reports nothing.
	 */
	private String[] quarterReport;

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
					elementValue.add((BigDecimal) errorHandler.getXmlPojoObj().getAllTotals().get(new StringBuilder("TOTAL_").append(qName).toString())));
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
					elementValue.add((BigDecimal) errorHandler.getXmlPojoObj().getAllTotals().get(qName)));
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
			if(elementValue.compareTo((BigDecimal) errorHandler.getXmlPojoObj().getAllTotals().get(qName))!= 0)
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
			if(elementValue.compareTo((BigDecimal) errorHandler.getXmlPojoObj().getAllTotals().get(qName))!= 0)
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
	 * negative value, or one failing Utility.is2Digit, is reported but returned unchanged.
	 */
	private String checkNegativeBlankTwoDigitNumber(String elementValue,String errorCode) {
		if(!Utility.isNumeric(elementValue)) {
			errorHandler.errorXMLAppender(lineNumber, new StringBuilder(String.valueOf(elementValue.equals("")?"\"Blank\"":elementValue)).append(BEF_ErrorMsgConstants.valueNumeric).toString(), errorCode);
			return "0";
		}else if(Utility.isNegative(new Double(elementValue))) {
			errorHandler.errorXMLAppender(lineNumber, new StringBuilder(String.valueOf(elementValue)).append(CRILC_ErrorMsgConstants.valuePositive).toString(), errorCode);
		}else if(!Utility.is2Digit(elementValue)) {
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
		}else if(!Utility.is2Digit(elementValue)) {
			errorHandler.errorXMLAppender(lineNumber, new StringBuilder(String.valueOf(elementValue)).append(CRILC_ErrorMsgConstants.value2Digit).toString(), errorCode);
			flag=false;
		}
		return flag;
	}

	/**
	 * Same flow as checkNegativeBlankTwoDigitNumber, with Utility.is4Digit as the last check.
	 */
	private String checkNegativeBlankFourDigitNumber(String elementValue,String errorCode) {
		if(!Utility.isNumeric(elementValue)) {
			errorHandler.errorXMLAppender(lineNumber, new StringBuilder(String.valueOf(elementValue.equals("")?"\"Blank\"":elementValue)).append(BEF_ErrorMsgConstants.valueNumeric).toString(), errorCode);
			return "0";
		}else if(Utility.isNegative(new Double(elementValue))) {
			errorHandler.errorXMLAppender(lineNumber, new StringBuilder(String.valueOf(elementValue)).append(CRILC_ErrorMsgConstants.valuePositive).toString(), errorCode);
		}else if(!Utility.is4Digit(elementValue)) {
			errorHandler.errorXMLAppender(lineNumber, new StringBuilder(String.valueOf(elementValue)).append(CRILC_ErrorMsgConstants.value4Digit).toString(), errorCode);
		}
		return elementValue;
	}

	/**
	 * Has no negative check, so a negative value that passes is2Digit raises no error here.
	 */
	private String checkNumber(String elementValue,String errorCode){
		if(!Utility.isNumeric(elementValue)) {
			errorHandler.errorXMLAppender(lineNumber, new StringBuilder(String.valueOf(elementValue.equals("")?"\"Blank\"":elementValue)).append(BEF_ErrorMsgConstants.valueNumeric).toString(), errorCode);
			return "0";
		}else if(!Utility.is2Digit(elementValue)) {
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
	
	
}
