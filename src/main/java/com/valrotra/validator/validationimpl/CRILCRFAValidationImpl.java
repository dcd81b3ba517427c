/*
 * Validates a CRILC RFA/Fraud XML return as its elements stream in, and appends each rule
 * violation to the inherited errorHandler. startElement tracks which section and row the parser is
 * in, elementValue receives each element's text and sends it to either the RFA/Fraud field checks
 * or the meta section checks, and dateCompare orders dates against one another. Fields carry
 * values from earlier elements of a row so that later elements can be cross-checked, which makes
 * element order matter. setLineNumber must be called before the callbacks so that each error is
 * tagged with the current position.
 */
package com.valrotra.validator.validationimpl;

import com.valrotra.validator.constants.bef.BEF_ErrorMsgConstants;
import com.valrotra.validator.constants.bef.BEF_ValidationConstants;
import com.valrotra.validator.constants.crilc.CRILC_ErrorCodeConstants;
import com.valrotra.validator.constants.crilc.CRILC_ErrorMsgConstants;
import com.valrotra.validator.constants.crilc.CRILC_ValidationConstants;
import com.valrotra.validator.constants.crilcNBFC.CRILC_NBFC_ErrorMsgConstants;
import com.valrotra.validator.constants.crilcSMA2.CRILCSMA2_ErrorCodeConstants;
import com.valrotra.validator.constants.crilcSMA2.CRILCSMA2_ErrorMsgConstants;
import com.valrotra.validator.constants.crilcSMA2.CRILCSMA2_ValidationConstants;
import com.valrotra.validator.factory.AbstractValidation;
import com.valrotra.validator.util.Utility;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashSet;
import java.util.Set;

import org.xml.sax.Attributes;

/***
 * This CRILC Validator verifies that a CRILC RFA/Fraud return is valid.
 * This Class verifies the Meta and RFA/Fraud Section Information Of CRILC Data. It
 * verifies Data Respect To Their constraints And returns the errors if any.
 * 
 */

public class CRILCRFAValidationImpl extends AbstractValidation {

	/**
	 * Current input position, pushed in by setLineNumber; every error appended here is tagged with
	 * it.
	 */
	private long lineNumber = 0;

	/**
	 * PANs already accepted in the RFA/Fraud section. It lives as long as the validator, so a PAN
	 * repeated in any later row of the same return is flagged as a duplicate. Only non-empty PANs
	 * that pass the format check are added.
	 */
	private Set<String> crilicRFAPanNoSection = new HashSet<String>();

	/**
	 * Error code shared by all "value required" failures, converted to a string once.
	 */
	private String Common_Rule8 = CRILC_ErrorCodeConstants.Common_Rule8.toString();

	/**
	 * Quoted placeholder used in the numeric error message in place of an empty value.
	 */
	private static final String blank = "\"Blank\"";

	/**
	 * Maps structural tags to the inherited section state. A section whose attribute equals the
	 * RFA/Fraud marker selects 1, the meta section selects 2, and a Row sets the matching row
	 * flag. A section with any other attribute leaves sectionName unchanged.
	 */
	@Override
	public void startElement(String qName, Attributes attributes) {
		if (CRILC_ValidationConstants.section.equals(qName)) {
			if (attributes.getValue(CRILC_ValidationConstants.sectionAttribute)
					.equals(CRILCSMA2_ValidationConstants.Rfa_Fraud)) {
				sectionName = 1;
			}
		} else if (CRILC_ValidationConstants.metaSection.equals(qName)) {
			sectionName = 2;
		} else if (BEF_ValidationConstants.Row.equals(qName)) {

			if (sectionName == 1) {
				section1 = true;
			} else if (sectionName == 2) {
				section2 = true;
			}
		}
	}

	/**
	 * No end-of-element work; section state and remembered field values stay set until they are
	 * overwritten.
	 */
	@Override
	public void endElement(String qName) {

	}

	@Override
	public void elementValue(String elementValue, String qName) {
		try {
			// The reporting date is kept in date for later comparisons. A date element that
			// arrives before it compares against null, so dateCompare returns false and a
			// reporting-date error follows.
			if (BEF_ValidationConstants.REPORTING_DATE.equals(qName)) {
				date = elementValue;
				checkValidationAllDate(elementValue, lineNumber);
			}
			
			// Remarks are checked in every section: 100 characters pass, 101 fail.
			if (qName.equals(CRILCSMA2_ValidationConstants.REMARKS)) {
				if (elementValue.length() > 100) {
					errorHandler.errorXMLAppender(lineNumber, CRILCSMA2_ErrorMsgConstants.remarks,
							CRILCSMA2_ErrorCodeConstants.Remarks.toString());
				}
			}

			// RFA/Fraud values are checked only after a Row has started in that section, whereas
			// meta values are checked without waiting for a Row.
			if (sectionName == 1) {
				if (section1) {
					if (qName != null) {
						validateSectionRFA_Fraud(elementValue, qName, lineNumber);
					}
				}
			} else if (sectionName == 2) {
				if (qName != null) {
					validateMetaSectionForCRILCRFA(elementValue, qName, lineNumber);
				}
			}
		} catch (Exception e) {
			errorHandler.exceptionAppender(0,e.toString(),CRILC_ErrorCodeConstants.ExceptionMsg.toString());
		}
	}

	/**
	 * Values remembered from earlier elements so later elements can be checked against them. They
	 * are overwritten when a later row supplies the same element and are not cleared between rows.
	 */
	private String complainDate = null;
	private String fraudRFADate = null;
	private String rfaFraud = null;
	private String complaint = null;
	private String whetherFir = null;
	

	/**
	 * Checks one RFA/Fraud field according to its tag name. Dependent fields read values stored by
	 * earlier fields, so the classification must come before the staff, complaint, FIR and early
	 * warning fields, and the complaint and FIR flags must come before their dates. If a
	 * predecessor is missing, the stored value is null and the resulting exception is reported by
	 * elementValue.
	 */
	private void validateSectionRFA_Fraud(String elementValue, String qName, long lineNumber)
			throws ParseException {
		// PAN checks stop at the first failure: empty, then malformed, then already seen. Set.add
		// returns false for a repeat, so the first occurrence is kept and only later ones are
		// flagged.
		if (qName.equals(CRILCSMA2_ValidationConstants.PAN)) {
			if (Utility.isEmpty(elementValue)) {
				errorHandler.errorXMLAppender(lineNumber, CRILC_ErrorMsgConstants.shouldHaveValue,Common_Rule8);
			} else if (!Utility.isValidpanNumber(elementValue)) {
				errorHandler.errorXMLAppender(lineNumber, elementValue + " " + CRILCSMA2_ErrorMsgConstants.validPanNumber,
						CRILCSMA2_ErrorCodeConstants.Valid_Pan_Number.toString());
			} else if (!crilicRFAPanNoSection.add(elementValue)) {
				errorHandler.errorXMLAppender(lineNumber, CRILC_ErrorMsgConstants.duplicatePANNumbers,
						CRILCSMA2_ErrorCodeConstants.Duplicate_PAN_RFA_Fraud.toString());
			}
		} else if (qName.equals(CRILCSMA2_ValidationConstants.BORROWER_NAME)) {
			if (Utility.isEmpty(elementValue)) {
				errorHandler.errorXMLAppender(lineNumber, CRILC_ErrorMsgConstants.shouldHaveValue,Common_Rule8);
			}
		} else if (qName.equals(CRILCSMA2_ValidationConstants.BANKING_ARRANGEMENT)) {
			// The value must exactly match one of the seven arrangement combinations, compared
			// case-sensitively.
			if (Utility.isEmpty(elementValue)) {
				errorHandler.errorXMLAppender(lineNumber, CRILC_ErrorMsgConstants.shouldHaveValue,Common_Rule8);
			} else if (!CRILCSMA2_ValidationConstants.Sole.equals(elementValue)
					&& !CRILCSMA2_ValidationConstants.Multiple_Arrangement.equals(elementValue)
					&& !CRILCSMA2_ValidationConstants.Consortium.equals(elementValue)
					&& !CRILCSMA2_ValidationConstants.Sole_and_Multiple_Arrangement.equals(elementValue)
					&& !CRILCSMA2_ValidationConstants.Sole_and_Consortium.equals(elementValue)
					&& !CRILCSMA2_ValidationConstants.Multiple_Arrangement_and_Consortium.equals(elementValue)
					&& !CRILCSMA2_ValidationConstants.Sole_Consortium_and_Multiple_Arrangement.equals(elementValue)) {
				errorHandler.errorXMLAppender(lineNumber, CRILC_ErrorMsgConstants.invalidValueReported,
						CRILCSMA2_ErrorCodeConstants.CRILC_RFA_Banking_Arrangment.toString());
			}
		} else if (qName.equals(CRILCSMA2_ValidationConstants.TOTAL_AMOUNT_OUTSTANDING)
				|| qName.equals(CRILCSMA2_ValidationConstants.TOTAL_EXPOSURE)) {
			// Both amounts go through the same checks: required, numeric, non-negative, and
			// Utility.hasAtMostTwoDecimals.
			checkNumericAndEmpty(elementValue);
		} else if (qName.equals(CRILCSMA2_ValidationConstants.RFA_FRAUD)) {
			// The classification is stored before it is validated. An empty or unknown value
			// therefore matches neither "Fraud" nor "RFA" in the later fields, and their checks
			// are skipped.
			rfaFraud = elementValue;
			if (Utility.isEmpty(elementValue)) {
				errorHandler.errorXMLAppender(lineNumber, CRILC_ErrorMsgConstants.shouldHaveValue,Common_Rule8);
			} else if (!(elementValue.equals("Fraud") || elementValue.equals("RFA"))) {
				errorHandler.errorXMLAppender(lineNumber, CRILC_ErrorMsgConstants.valueRFAOrFraud,
						CRILC_ErrorCodeConstants.CRILC_SMA2_RFA_FRAUD.toString());
			}
		} else if (qName.equals(CRILCSMA2_ValidationConstants.DATE_FRAUD_RFA_CLASSIFY)) {
			fraudRFADate = elementValue;
			// The classification date must pass checkValidationAllDate and fall on or before the
			// reporting date. dateCompare is true when its second argument is the same day as its
			// first or later.
			if (checkValidationAllDate(elementValue, lineNumber)) {
				if (!(dateCompare(elementValue, date))) {
					errorHandler.errorXMLAppender(lineNumber, CRILCSMA2_ErrorMsgConstants.reportingDate,
							CRILCSMA2_ErrorCodeConstants.CRILC_SMA2_ReportingDate.toString());
				}
			}
		} else if (qName.equals(CRILCSMA2_ValidationConstants.STAFF_INVOLVEMENT)) {
			// For Fraud the value must be the literal "true" or "false"; for RFA it must be empty.
			// The complaint and FIR flags below follow the same pattern.
			if (rfaFraud.equals("Fraud")) {
				if (!((elementValue.equals("true")) || (elementValue.equals("false")))) {
					errorHandler.errorXMLAppender(lineNumber, BEF_ErrorMsgConstants.valueYesOrNo,
							CRILC_ErrorCodeConstants.CRILC_SMA2_CommonRule1.toString());
				}
			} else if (rfaFraud.equals("RFA")) {
				if (!Utility.isEmpty(elementValue)) {
					errorHandler.errorXMLAppender(lineNumber, CRILC_ErrorMsgConstants.valueNotToBeReported,
							CRILCSMA2_ErrorCodeConstants.CRILC_RFA_Staff_Involvement.toString());
				}
			}
		} else if (qName.equals(CRILCSMA2_ValidationConstants.COMPLAINT_FILED)) {
			complaint = elementValue;
			if (rfaFraud.equals("Fraud")) {
				if (!((elementValue.equals("true")) || (elementValue.equals("false")))) {
					errorHandler.errorXMLAppender(lineNumber, BEF_ErrorMsgConstants.valueYesOrNo,
							CRILC_ErrorCodeConstants.CRILC_SMA2_CommonRule1.toString());
				}
			} else if (rfaFraud.equals("RFA")) {
				if (!Utility.isEmpty(elementValue)) {
					errorHandler.errorXMLAppender(lineNumber, CRILC_ErrorMsgConstants.valueNotToBeReported,
							CRILCSMA2_ErrorCodeConstants.CRILC_RFA_WHETHER_COMPLAINT_FILED.toString());
				}
			}
		} else if (qName.equals(CRILCSMA2_ValidationConstants.WHETHER_FIR_FILED)) {
			whetherFir = elementValue;
			if (rfaFraud.equals("Fraud")) {
				if (!((elementValue.equals("true")) || (elementValue.equals("false")))) {
					errorHandler.errorXMLAppender(lineNumber, BEF_ErrorMsgConstants.valueYesOrNo,
							CRILC_ErrorCodeConstants.CRILC_SMA2_CommonRule1.toString());
				}
			} else if (rfaFraud.equals("RFA")) {
				if (!Utility.isEmpty(elementValue)) {
					errorHandler.errorXMLAppender(lineNumber, CRILC_ErrorMsgConstants.valueNotToBeReported,
							CRILCSMA2_ErrorCodeConstants.CRILC_RFA_WHETHER_FIR_FILED.toString());
				}
			}
		} else if (qName.equals(CRILCSMA2_ValidationConstants.EARLY_WARNING_SIGNALS)) {
			// Early warning signals reverse the rule: they are required for RFA and must be empty
			// for Fraud.
			if (rfaFraud.equals("RFA")) {
				if (Utility.isEmpty(elementValue)) {
					errorHandler.errorXMLAppender(lineNumber, CRILCSMA2_ErrorMsgConstants.Early_Warning_Signal_RFA,
							Common_Rule8);
				}
			} else if (rfaFraud.equals("Fraud")) {
				if (!Utility.isEmpty(elementValue)) {
					errorHandler.errorXMLAppender(lineNumber, CRILC_ErrorMsgConstants.valueNotToBeReported,
							CRILCSMA2_ErrorCodeConstants.CRILC_RFA_EARLY_WARNING_SIGNALS.toString());
				}
			}
		} else if (qName.equals(CRILCSMA2_ValidationConstants.DATE_COMPLAINT)) {
			complainDate = elementValue;
			// When a complaint was filed, the date must be valid, no later than the reporting
			// date, and no earlier than the classification date, with only the first failing rule
			// reported. An empty classification date makes dateCompare false, so the second rule
			// fails.
			if (complaint.equals("true")) {
				if (checkValidationAllDate(elementValue, lineNumber)) {
					if (!(dateCompare(elementValue, date))) {
						errorHandler.errorXMLAppender(lineNumber, CRILCSMA2_ErrorMsgConstants.reportingDate,
								CRILCSMA2_ErrorCodeConstants.CRILC_SMA2_ReportingDate.toString());
					} else if (!(dateCompare(fraudRFADate, elementValue))) {
						errorHandler.errorXMLAppender(lineNumber, CRILCSMA2_ErrorMsgConstants.fraud_RFA_Date,
								CRILC_ErrorCodeConstants.CRILC_SMA2_Fraud_RFA_Date.toString());
					}
				}
			} else if (complaint.equals("false")) {
				if (!Utility.isEmpty(elementValue)) {
					errorHandler.errorXMLAppender(lineNumber, CRILC_ErrorMsgConstants.valueNotToBeReported,
							CRILCSMA2_ErrorCodeConstants.CRILC_RFA_DATE_COMPLAINT.toString());
				}
			}
		} else if (qName.equals(CRILCSMA2_ValidationConstants.DATE_OF_FIR)) {
			// The FIR date must be on or after the complaint date, on or after the classification
			// date, and on or before the reporting date. These are checked in that order and only
			// the first failure is reported. An empty complaint date fails the first rule.
			if (whetherFir.equals("true")) {
				if (checkValidationAllDate(elementValue, lineNumber)) {
					if (!(dateCompare(complainDate, elementValue))) {
						errorHandler.errorXMLAppender(lineNumber, CRILCSMA2_ErrorMsgConstants.complaintDate,
								CRILC_ErrorCodeConstants.CRILC_SMA2_DATE_OF_FIR.toString());
					} else if (!(dateCompare(fraudRFADate, elementValue))) {
						errorHandler.errorXMLAppender(lineNumber, CRILCSMA2_ErrorMsgConstants.fraud_RFA_Date,
								CRILC_ErrorCodeConstants.CRILC_SMA2_Fraud_RFA_Date.toString());
					} else if (!(dateCompare(elementValue, date))) {
						errorHandler.errorXMLAppender(lineNumber, CRILCSMA2_ErrorMsgConstants.reportingDate,
								CRILCSMA2_ErrorCodeConstants.CRILC_SMA2_ReportingDate.toString());
					}
				}
			} else if (whetherFir.equals("false")) {
				if (!Utility.isEmpty(elementValue)) {
					errorHandler.errorXMLAppender(lineNumber, CRILC_ErrorMsgConstants.valueNotToBeReported,
							CRILCSMA2_ErrorCodeConstants.CRILC_RFA_DATE_OF_FIR.toString());
				}
			}
		}
	}

	// Kind of the last meta line item seen; decides how the following value is checked
	private int metaTag = 0;
	private String reportingFreq = null;

	/**
	 * Meta data arrives in pairs: a tag element naming the line item, then a value element. The
	 * tag sets metaTag, and the value is checked according to that kind.
	 */
	private void validateMetaSectionForCRILCRFA(String elementValue, String qName, long lineNumber)
			throws ParseException {
		if (CRILC_ValidationConstants.metaSectionTag.equals(qName)) {
			if (CRILC_ValidationConstants.ReportingFrequency.equalsIgnoreCase(elementValue)) {
				metaTag = 1;
			}
			if (CRILC_ValidationConstants.lineItem2.equalsIgnoreCase(elementValue)
					|| CRILC_ValidationConstants.lineItem3.equalsIgnoreCase(elementValue)) {
				metaTag = 2;
			}
			if (CRILC_ValidationConstants.Reporting_Start_Date.equalsIgnoreCase(elementValue)) {
				metaTag = 3;
			}
			if (CRILCSMA2_ValidationConstants.Return_Name.equalsIgnoreCase(elementValue)
					|| CRILCSMA2_ValidationConstants.Return_Code.equalsIgnoreCase(elementValue)
					|| CRILCSMA2_ValidationConstants.Bank_Code.equalsIgnoreCase(elementValue)
					|| CRILCSMA2_ValidationConstants.Name_of_the_Reporting_Institution.equalsIgnoreCase(elementValue)
					|| CRILCSMA2_ValidationConstants.Reference_Date_of_Return.equalsIgnoreCase(elementValue)
					|| CRILCSMA2_ValidationConstants.Return_Version.equalsIgnoreCase(elementValue)
					|| CRILCSMA2_ValidationConstants.Tool_Name.equalsIgnoreCase(elementValue)
					|| CRILCSMA2_ValidationConstants.Name.equalsIgnoreCase(elementValue)
					|| CRILCSMA2_ValidationConstants.Designation.equalsIgnoreCase(elementValue)) {
				metaTag = 4;
			}
			if (CRILC_ValidationConstants.lineItem4.equalsIgnoreCase(elementValue)) {
				metaTag = 5;
			}

		} else if (CRILC_ValidationConstants.lineItemValue.equals(qName)) {
			if (metaTag == 1) {
				if (Utility.isEmpty(elementValue)) {
					errorHandler.errorXMLAppender(lineNumber, CRILC_ErrorMsgConstants.shouldHaveValue,Common_Rule8);
				} else {
				reportingFreq = elementValue;
				// The tag name was matched case-insensitively, but the frequency itself must equal
				// the AsAndWhen constant exactly.
				if (!reportingFreq.equals(CRILCSMA2_ValidationConstants.AsAndWhen.toString())) {
					errorHandler.errorXMLAppender(lineNumber, CRILCSMA2_ErrorMsgConstants.reportingFrequency,
							CRILCSMA2_ErrorCodeConstants.CRILC_RFA_ReportinFrequency.toString());
					}
				}
			} else if (metaTag == 2) {
				if (Utility.isEmpty(elementValue)) {
					errorHandler.errorXMLAppender(lineNumber, CRILC_ErrorMsgConstants.shouldHaveValue,Common_Rule8);
				} else {
				// The whole-number error is given only when the value is both not a positive
				// integer and contains a special character. Any other value that fails
				// Utility.is10DigitNumeric gets the ten-digit error instead.
				if (!Utility.isPositiveInteger(elementValue) && Utility.isSpecialCharacter(elementValue))
					errorHandler.errorXMLAppender(lineNumber,
							elementValue + CRILC_ErrorMsgConstants.wholeNumber,
							CRILC_ErrorCodeConstants.MetaSection_Rule1.toString());
				else if (!(Utility.is10DigitNumeric(elementValue)))
					errorHandler.errorXMLAppender(lineNumber,
							elementValue + CRILC_ErrorMsgConstants.value10DigitNumberOnly,
							CRILCSMA2_ErrorCodeConstants.MetaSection_Rule4.toString());
				}
			} else if (metaTag == 3) {
					// There is no separate empty check here; checkValidationAllDate decides
					// validity, and a valid start date must not be after the reporting date.
					if (checkValidationAllDate(elementValue, lineNumber)) {
						if (!(dateCompare(elementValue, date))) {
							errorHandler.errorXMLAppender(lineNumber, CRILCSMA2_ErrorMsgConstants.reportingDate,
									CRILCSMA2_ErrorCodeConstants.CRILC_SMA2_ReportingDate.toString());
						}
					}
			} else if (metaTag == 4) {
				if (Utility.isEmpty(elementValue)) {
					errorHandler.errorXMLAppender(lineNumber, CRILC_ErrorMsgConstants.shouldHaveValue,Common_Rule8);
				}
			} else if (metaTag == 5) {
				if (Utility.isEmpty(elementValue)) {
					errorHandler.errorXMLAppender(lineNumber, CRILC_ErrorMsgConstants.shouldHaveValue,Common_Rule8);
				} else if (!Utility.isValidEmailId(elementValue)) {
					errorHandler.errorXMLAppender(lineNumber, elementValue + CRILC_ErrorMsgConstants.emailId,
							CRILC_ErrorCodeConstants.MetaSection_Rule2.toString());
				}
			} 
			// Reset after every value, so a value whose tag was not recognised goes unchecked.
			metaTag = 0;
		}
	}

	/**
	 * Reporting date taken from the REPORTING_DATE element; null until that element arrives.
	 */
	private String date;

	/**
	 * Parses both strings as yyyy-MM-dd and returns true when date2 is the same day as date1 or
	 * later. It returns false when either string is null or empty, so a missing reference date
	 * counts as a failed ordering. For example, a complaint dated one day after classification
	 * gives dateCompare(classification, complaint) true; with the arguments swapped it gives
	 * false.
	 */
	private boolean dateCompare(String date1, String date2) throws ParseException {
		boolean flag=false;
		Date d1 = null;
		Date d2 = null;
		SimpleDateFormat sdf = null;
		sdf = new SimpleDateFormat("yyyy-MM-dd");
		if (date1 != null && date1.length() > 0) {
			if (date2 != null && date2.length()>0) {
			// A non-empty string that does not parse throws ParseException, which reaches
			// elementValue's catch.
			d1 = sdf.parse(date1);
			d2 = sdf.parse(date2);
			if (d1.equals(d2) || d2.after(d1))
				flag=true;
			}
		}
		return flag;
	}

	/**
	 * Checks stop at the first failure: empty, not numeric, negative, then Utility.hasAtMostTwoDecimals. The
	 * result is false for the empty, non-numeric and hasAtMostTwoDecimals failures, but a negative value is
	 * reported while the result stays true. Errors use the lineNumber field, which holds the same
	 * value the caller passed to setLineNumber.
	 */
	private boolean checkNumericAndEmpty(String elementValue) {
		boolean flag = true;
		if (Utility.isEmpty(elementValue)) {
			errorHandler.errorXMLAppender(lineNumber, CRILC_ErrorMsgConstants.shouldHaveValue,Common_Rule8);
			flag = false;
		} else if (!Utility.isNumeric(elementValue)) {
			errorHandler.errorXMLAppender(lineNumber,
					(elementValue.equals("") ? blank : elementValue)
							+ BEF_ErrorMsgConstants.valueNumeric,
					CRILC_ErrorCodeConstants.Common_Rule3.toString());
			flag = false;
		} else if (Utility.isNegative(new Double(elementValue))) {
			errorHandler.errorXMLAppender(lineNumber, elementValue + CRILC_NBFC_ErrorMsgConstants.valuePositive,
					CRILC_ErrorCodeConstants.Common_Rule2.toString());
		}else if (!Utility.hasAtMostTwoDecimals(elementValue)) {
			errorHandler.errorXMLAppender(lineNumber, elementValue + CRILC_ErrorMsgConstants.value2Digit,
					CRILC_ErrorCodeConstants.Common_Rule3.toString());
			flag = false;
		}
		return flag;
	}

	/**
	 * The driver calls this before the callbacks for each position, so errors point at the right
	 * line.
	 */
	@Override
	public void setLineNumber(long lineNumber) {
		this.lineNumber = lineNumber;
	}

}
