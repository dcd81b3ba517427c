/*
 * Validates the fields of each row in an XML report as a parser feeds it events. startElement
 * marks the row section when a Row element begins. elementValue then checks each tag value against
 * the rule numbered for that tag and sends every failure to the inherited errorHandler. Failures
 * are tagged with the line number last passed to setLineNumber, so that call must come before the
 * values it refers to. The instance keeps the reporting date so that a later remittance date can
 * be compared with it.
 */
package com.valrotra.validator.validationimpl;

import com.valrotra.validator.constants.bef.BEF_ErrorCodeConstants;
import com.valrotra.validator.constants.bef.BEF_ErrorMsgConstants;
import com.valrotra.validator.constants.bef.BEF_ValidationConstants;
import com.valrotra.validator.constants.crilc.CRILC_ErrorCodeConstants;
import com.valrotra.validator.factory.AbstractValidation;
import com.valrotra.validator.util.Utility;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.xml.sax.Attributes;

public class BEFValidationImpl extends AbstractValidation{

	private static final String blank = "\"Blank\"";
										
	/**
	 * Holds the last REPORTING_DATE value seen. checkDate compares against it, so it must arrive
	 * before any DATE_REMITTANCE value.
	 */
	private String date = null;
	
	private long lineNumber = 0;

	private static final String BEF_Rule1 = BEF_ErrorCodeConstants.BEF_Rule1.toString();
	private static final String BEF_Rule2 = BEF_ErrorCodeConstants.BEF_Rule2.toString();
	private static final String BEF_Rule3 = BEF_ErrorCodeConstants.BEF_Rule3.toString();
	private static final String BEF_Rule4 = BEF_ErrorCodeConstants.BEF_Rule4.toString();
	private static final String BEF_Rule5 = BEF_ErrorCodeConstants.BEF_Rule5.toString();
	private static final String BEF_Rule7 = BEF_ErrorCodeConstants.BEF_Rule7.toString();
	private static final String BEF_Rule8 = BEF_ErrorCodeConstants.BEF_Rule8.toString();
	private static final String BEF_Rule9 = BEF_ErrorCodeConstants.BEF_Rule9.toString();
	private static final String BEF_Rule10 = BEF_ErrorCodeConstants.BEF_Rule10.toString();
	private static final String BEF_Rule11 = BEF_ErrorCodeConstants.BEF_Rule11.toString();
	private static final String BEF_Rule12 = BEF_ErrorCodeConstants.BEF_Rule12.toString();
	private static final String BEF_Rule13 = BEF_ErrorCodeConstants.BEF_Rule13.toString();
	private static final String BEF_Rule14 = BEF_ErrorCodeConstants.BEF_Rule14.toString();
	private static final String BEF_Rule15 = BEF_ErrorCodeConstants.BEF_Rule15.toString();

	/***
	 * Start Element event - Occurs when XML parser encounters start of any element
	 */
	@Override
	public void startElement(String uri, Attributes attributes){
		// sectionName is set to 1 here, and endElement never clears it, so it stays set for every
		// value that follows.
		if(BEF_ValidationConstants.Row.equals(uri)){
			sectionName = 1;
		}
	}
	/***
	 * End Element event - Occurs when XML parser encounters end of any element
	 */
	@Override
	public void endElement(String uri){
	}

	/**
	 * REPORTING_DATE is captured for any element, but field checks run only once sectionName is 1.
	 * Each branch reports at most one error for its field, checking that the value is present
	 * before checking its format. Any exception, such as a failed parse, ends up in the catch
	 * block.
	 */
	@Override
	public void elementValue(String value, String tagName) {
		try {
			if (BEF_ValidationConstants.REPORTING_DATE.equals(tagName)) {
				date = value;
			}
			if (sectionName == 1) {
				if ((tagName != null) && (tagName.equals(BEF_ValidationConstants.DEALER_BRANCH_CODE))) {
					if (Utility.isEmpty(value)) {
						errorHandler.errorXMLAppender(lineNumber,BEF_ErrorMsgConstants.fieldMandatory,BEF_Rule1);

					} else if (Utility.isSpecialCharacter(value)) {
						errorHandler.errorXMLAppender(lineNumber, BEF_ErrorMsgConstants.specialCharacter, BEF_Rule1);
					} else
						value = check7NumericOrAlphanumericDigit(value, BEF_Rule1);

				} else if ((tagName != null)&& (tagName.equals(BEF_ValidationConstants.BRANCH_TRAN_REF_NO))) {
					if (Utility.isEmpty(value)) {
						errorHandler.errorXMLAppender(lineNumber,BEF_ErrorMsgConstants.fieldMandatory, BEF_Rule2);
					}

				} else if ((tagName != null)	&& (tagName.equals(BEF_ValidationConstants.IMP_EXP_CODE_NO))) {
					if (Utility.isEmpty(value)) {
						errorHandler.errorXMLAppender(lineNumber,BEF_ErrorMsgConstants.fieldMandatory, BEF_Rule3);
					} else if (Utility.isSpecialCharacter(value)) {
						errorHandler.errorXMLAppender(lineNumber, BEF_ErrorMsgConstants.specialCharacter, BEF_Rule3);
					} else
						value = checkImpExpoDigit(value, BEF_Rule3);
				}
				else if ((tagName != null)	&& (tagName.equals(BEF_ValidationConstants.NAME_OF_IMPORTER))) {
					if (Utility.isEmpty(value)) {
						errorHandler.errorXMLAppender(lineNumber,BEF_ErrorMsgConstants.fieldMandatory, BEF_Rule4);
					} 
				}
				else if ((tagName != null)&&(tagName.equals(BEF_ValidationConstants.ADDS_IMPORTER))) {
					if (Utility.isEmpty(value)) {
						errorHandler.errorXMLAppender(lineNumber,BEF_ErrorMsgConstants.fieldMandatory, BEF_Rule5);
					} 
				}
				else if ((tagName != null)&& (tagName.equals(BEF_ValidationConstants.DATE_IMPORT_LICENSES))) {
					// Splitting an empty string yields one empty element, so this runs safely
					// before the emptiness check. The parts are used only when the value matches
					// yyyy-MM-dd.
					String date[] = value.split("-");
					// optional field: only checked when present
					if (!Utility.isEmpty(value)) {
						if(!Utility.dateFormat(value)){
							errorHandler.errorXMLAppender(lineNumber,BEF_ErrorMsgConstants.dateFormat, BEF_Rule7);
						}
						else if(!Utility.isValidDateFormat(date)){
							errorHandler.errorXMLAppender(lineNumber,BEF_ErrorMsgConstants.validDate, BEF_Rule7);
						}
					}
				}
				else if ((tagName != null)&& (tagName.equals(BEF_ValidationConstants.COMMODITY_CODE))) {
					if (Utility.isEmpty(value)) {
						errorHandler.errorXMLAppender(lineNumber,BEF_ErrorMsgConstants.fieldMandatory, BEF_Rule8);
					} 
				}
				else if ((tagName != null)&& (tagName.equals(BEF_ValidationConstants.CAPITAL_GOODS))) {
					if (Utility.isEmpty(value)) {
						errorHandler.errorXMLAppender(lineNumber,BEF_ErrorMsgConstants.fieldMandatory, BEF_Rule9);
					} 
					else{
						checkBooleanValue(value, BEF_Rule9);
					}
				}
				else if ((tagName != null)&& (tagName.equals(BEF_ValidationConstants.DATE_REMITTANCE))) {
					String dataArray[] = value.split("-");
					if (Utility.isEmpty(value)) {
						errorHandler.errorXMLAppender(lineNumber,BEF_ErrorMsgConstants.fieldMandatory, BEF_Rule10);
					} 
					else if(!Utility.dateFormat(value)){
						errorHandler.errorXMLAppender(lineNumber,BEF_ErrorMsgConstants.dateFormat, BEF_Rule10);
					}
					else if(!Utility.isValidDateFormat(dataArray)){
						errorHandler.errorXMLAppender(lineNumber,BEF_ErrorMsgConstants.validDate, BEF_Rule10);
					}
					else{ 
						// Runs only after the value has passed the format and calendar checks, so
						// the parse inside checkDate sees well-formed text.
						checkDate(value, BEF_Rule10,date);
					}
				}
				
				else if ((tagName != null)&& (tagName.equals(BEF_ValidationConstants.COUNTRY_CODE))) {
					if (Utility.isEmpty(value)) {
						errorHandler.errorXMLAppender(lineNumber,BEF_ErrorMsgConstants.fieldMandatory, BEF_Rule11);
					} 
				}
				else if ((tagName != null)&& (tagName.equals(BEF_ValidationConstants.CURRENCY))) {
					if (Utility.isEmpty(value)) {
						errorHandler.errorXMLAppender(lineNumber,BEF_ErrorMsgConstants.fieldMandatory, BEF_Rule12);
					} 
				}
				else if ((tagName != null)&& (tagName.equals(BEF_ValidationConstants.AMOUNT_IN_FC))) {
					if (Utility.isEmpty(value)) {
						errorHandler.errorXMLAppender(lineNumber,BEF_ErrorMsgConstants.fieldMandatory, BEF_Rule13);
					} 
					else if(!Utility.hasAtMostTwoDecimals(value)){
						errorHandler.errorXMLAppender(lineNumber, BEF_ErrorMsgConstants.value2Digit.toString(), BEF_Rule13);
					}else
						value = checkNumberLicense(value, BEF_Rule13);
				}
				else if ((tagName != null)&& (tagName.equals(BEF_ValidationConstants.RUPEE_EQUIVALENT))) {
					if (Utility.isEmpty(value)) {
						errorHandler.errorXMLAppender(lineNumber,BEF_ErrorMsgConstants.fieldMandatory, BEF_Rule14);
					} 
					else if(!Utility.hasAtMostTwoDecimals(value)){
						errorHandler.errorXMLAppender(lineNumber, BEF_ErrorMsgConstants.value2Digit.toString(), BEF_Rule14);
					}else
						value = checkNumberLicense(value, BEF_Rule14);
				}
				else if ((tagName != null)&& (tagName.equals(BEF_ValidationConstants.WHETHER_PSU))) {
					if (Utility.isEmpty(value)) {
						errorHandler.errorXMLAppender(lineNumber,BEF_ErrorMsgConstants.fieldMandatory, BEF_Rule15);
					} else
						checkBooleanValue(value, BEF_Rule15);
				}
			}
		} catch (Exception e) {
			errorHandler.exceptionAppender(0, e.toString(), CRILC_ErrorCodeConstants.ExceptionMsg.toString());
		}
	}
	
	@Override
	public void setLineNumber(long value) {
		lineNumber = value;
	}
	public void checkBooleanValue(String value, String errorCode) {
		// The comparison is exact and case-sensitive. "Yes", "No" and the empty string pass, while
		// "yes" or "Y" are reported.
		if(!value.equals("Yes") && (!value.equals("No"))&&(!value.equals(""))){
			errorHandler.errorXMLAppender(lineNumber,BEF_ErrorMsgConstants.BEFValueYesOrNo, errorCode);
		} 
	}
	
	private String check7NumericOrAlphanumericDigit(String field, String errorCode){
		if(!Utility.isValid7NumericOralphanumeri(field)){
				errorHandler.errorXMLAppender(lineNumber,BEF_ErrorMsgConstants.value7Digit, errorCode);
		}
		return field;
	}
	
	private boolean checkDate(String field, String errorCode, String beffield) throws ParseException{
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
		Date d1,d2;
		d1 = sdf.parse(field);
		d2 = sdf.parse(beffield);
		// The error is raised only when the remittance date falls after the reporting date. For
		// example, remittance 2021-04-01 against reporting 2021-03-31 fails, and an equal or
		// earlier date passes. A ParseException goes to the caller's catch block.
		if(!d1.equals(d2) && !d2.after(d1)){		
			errorHandler.errorXMLAppender(lineNumber,BEF_ErrorMsgConstants.dateOfRemittance, errorCode);
			return false;
		}
		return true;
	}
	
	private String checkImpExpoDigit(String field, String errorCode){
		// A value passes if it matches either form: ten digits such as "0123456789", or two
		// letters then six digits such as "AB123456".
		if (!(Utility.is10DigitNumeric(field)) && !(Utility.isDigit2And6Number(field))) {
			errorHandler.errorXMLAppender(lineNumber,BEF_ErrorMsgConstants.importerExporterCodeNumber, errorCode);
		}
		return field;
	}
	
	private String checkNumberLicense(String field, String errorCode){
		// The value is already known to be non-empty, so the empty-string match of the numeric
		// pattern never occurs here. A value such as "-5.25" passes this check and is then
		// reported as negative.
		if (!Utility.isNumeric(field)) {
			errorHandler.errorXMLAppender(lineNumber,BEF_ErrorMsgConstants.valueNumeric, errorCode);
			return "0";
		}
		else if(Utility.isNegative(Double.parseDouble(field))){
		errorHandler.errorXMLAppender(lineNumber,BEF_ErrorMsgConstants.valueNegative, errorCode);
	}
		return field;
	}

	
}
