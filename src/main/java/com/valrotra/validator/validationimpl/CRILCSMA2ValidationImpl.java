/*
 * Validates an SMA2 return in XML as a parser pushes element callbacks into it, reporting every
 * problem through the inherited errorHandler at the current line number. startElement records
 * which section is open and whether a row has started. elementValue then routes each element's
 * text to the section 1, section 2 or meta-section validator. The reporting date is kept from the
 * REPORTING_DATE element and later dates are compared against it, so it must come before any dated
 * field. Within a row, SERIAL_NO must come before PAN, and WHETHER_CLASSIFIED_AS_SMA_1 before
 * DATE_1 to DATE_3, because those branches read fields set by the earlier elements. PAN sets and
 * maps build up across the whole document.
 */
package com.valrotra.validator.validationimpl;

import com.valrotra.validator.constants.bef.BEF_ErrorMsgConstants;
import com.valrotra.validator.constants.bef.BEF_ValidationConstants;
import com.valrotra.validator.constants.crilc.CRILC_ErrorCodeConstants;
import com.valrotra.validator.constants.crilc.CRILC_ErrorMsgConstants;
import com.valrotra.validator.constants.crilc.CRILC_ValidationConstants;
import com.valrotra.validator.constants.crilcSMA2.CRILCSMA2_ErrorCodeConstants;
import com.valrotra.validator.constants.crilcSMA2.CRILCSMA2_ErrorMsgConstants;
import com.valrotra.validator.constants.crilcSMA2.CRILCSMA2_ValidationConstants;
import com.valrotra.validator.factory.AbstractValidation;
import com.valrotra.validator.util.Utility;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

import org.xml.sax.Attributes;

/**
 * Each instance holds state for one document, so a fresh instance is needed per file.
 */
public class CRILCSMA2ValidationImpl extends AbstractValidation {
	/**
	 * Text of the last REPORTING_DATE element, stays null until one is seen; every dateCompare
	 * call uses it as the upper bound.
	 */
	private String date;
	/**
	 * Set through setLineNumber; the dispatch in elementValue passes this field on, so every error
	 * carries the line last set.
	 */
	private long lineNumber = 0;

	/**
	 * Section 1 PANs seen so far; Set.add returns false on a repeat, which is how the second
	 * occurrence of a PAN gets flagged.
	 */
	private Set<String> crilicSma2PanNoSection1 = new HashSet<String>();

	private String Common_Rule8 = CRILC_ErrorCodeConstants.Common_Rule8.toString();

	/**
	 * Raw text of the last SMA1 flag, read by the DATE_1 to DATE_3 branches; it is stored even
	 * when invalid, and then neither the "true" nor the "false" branch runs.
	 */
	private String whetherDate = null;

	/**
	 * Quoted word put into a message in place of empty element text.
	 */
	private static final String blank = "\"Blank\"";

	@Override
	public void startElement(String qName, Attributes attributes) {

		// Section codes: 1 large-borrower annex, 2 JLF formation, 3 RFA fraud, 4 meta section; a
		// section attribute matching none of these leaves sectionName as it was.
		if (CRILC_ValidationConstants.section.equals(qName)) {
			if (attributes.getValue(CRILC_ValidationConstants.sectionAttribute)
					.equals(CRILCSMA2_ValidationConstants.Annex_to_sectionD_Large_Borrowers)) {
				super.sectionName = 1;
			} else if (attributes.getValue(CRILC_ValidationConstants.sectionAttribute)
					.equals(CRILCSMA2_ValidationConstants.Reporting_of_Joint_Lenders_Forum_JLF_Formation)) {
				super.sectionName = 2;
			} else if (attributes.getValue(CRILC_ValidationConstants.sectionAttribute)
					.equals(CRILCSMA2_ValidationConstants.RFA_Fraud)) {
				super.sectionName = 3;
			}
		} else if (CRILC_ValidationConstants.metaSection.equals(qName)) {
			super.sectionName = 4;
		} else if (BEF_ValidationConstants.Row.equals(qName)) {
			// This file never clears these row flags, so once a row has started in a section,
			// every later value in that section is validated.
			if (super.sectionName == 1)
				super.section1 = true;
			else if (super.sectionName == 2)
				super.section2 = true;
			else if (super.sectionName == 3)
				super.section3 = true;
		}
	}

	/**
	 * No end-of-element handling: section and row state last until the next section tag changes
	 * them.
	 */
	@Override
	public void endElement(String qName) {

	}

	@Override
	public void elementValue(String elementValue, String qName) {

		try {

			// Stored before any other check so that later fields compare against it even if the
			// inherited date check reports it as invalid.
			if (BEF_ValidationConstants.REPORTING_DATE.equals(qName)) {
				this.date = elementValue;
				checkValidationAllDate(elementValue, lineNumber);
			}

			// Checked in every section; text of 101 characters or more is reported.
			if (qName.equals(CRILCSMA2_ValidationConstants.REMARKS)) {
				if (elementValue.length() > 100)
					errorHandler.errorXMLAppender(lineNumber, CRILCSMA2_ErrorMsgConstants.remarks,
							CRILCSMA2_ErrorCodeConstants.Remarks.toString());
			}

			// Section 3 has no branch here, so its values only get the reporting date and remarks
			// checks above.
			if (super.sectionName == 1) {
				if (super.section1 && qName != null) {
					validateSection1(elementValue, qName, lineNumber);
				}

			} else if (super.sectionName == 2) {
				if (super.section2 && qName != null) {
					validateSection2(elementValue, qName, lineNumber);
				}
			}

			else if (super.sectionName == 4) {
				if (qName != null)
					validateMetaSectionForCRILCSMA2(elementValue, qName, lineNumber);

			}

		} catch (Exception e) {

			errorHandler.exceptionAppender(0, e.toString(), CRILC_ErrorCodeConstants.ExceptionMsg.toString());
		}

	}

	private void validateSection1(String elementValue, String qName, long lineNumber) throws ParseException {

		if (qName.equals(CRILC_ValidationConstants.SERIAL_NO)
				|| qName.equals(CRILCSMA2_ValidationConstants.BORROWER_NAME)
				|| qName.equals(CRILCSMA2_ValidationConstants.TYPE_OF_SECURITY)) {

			if (Utility.isEmpty(elementValue))
				errorHandler.errorXMLAppender(lineNumber, CRILC_ErrorMsgConstants.shouldHaveValue, Common_Rule8);
		} else if (qName.equals(CRILCSMA2_ValidationConstants.PAN)) {
			// At most one of the empty, malformed or duplicate errors is reported, in that order.
			if (Utility.isEmpty(elementValue)) {
				errorHandler.errorXMLAppender(lineNumber, CRILC_ErrorMsgConstants.shouldHaveValue, Common_Rule8);
			} else if (!Utility.isValidpanNumber(elementValue)) {
				errorHandler.errorXMLAppender(lineNumber,
						new StringBuilder(elementValue).append(" ").append(CRILCSMA2_ErrorMsgConstants.validPanNumber).toString(),
						CRILCSMA2_ErrorCodeConstants.Valid_Pan_Number.toString());
			} else if (!crilicSma2PanNoSection1.add(elementValue)) {
				errorHandler.errorXMLAppender(lineNumber, CRILC_ErrorMsgConstants.duplicatePANNumbers,
						CRILCSMA2_ErrorCodeConstants.Duplicate_PAN_SMA2.toString());
			}
			// Recorded whatever the outcome, empty or invalid PANs included; a repeated PAN
			// overwrites the earlier line number in this map.
			errorHandler.getXmlPojoObj().getSec1PANNumbers().put(elementValue, lineNumber);
		} else if (qName.equals(CRILCSMA2_ValidationConstants.DATE_BORROWER_CLASSIFIED_SMA)) {
				// The SMA classification date must pass the inherited date check and must not fall
				// after the reporting date.
				if (checkValidationAllDate(elementValue, lineNumber)) {
				if (!dateCompare(elementValue, date))
					errorHandler.errorXMLAppender(lineNumber, CRILCSMA2_ErrorMsgConstants.reportingDate,
							CRILCSMA2_ErrorCodeConstants.CRILC_SMA2_ReportingDate.toString());
			}
		} else if (qName.equals(CRILCSMA2_ValidationConstants.AMOUNT_OUTSTANDING)) {
			// Both amounts get at most one error from checkNumericAndEmpty; its boolean result is
			// not used here.
			checkNumericAndEmpty(elementValue);
		} else if (qName.equals(CRILCSMA2_ValidationConstants.SECURED_AMOUNT)) {
			checkNumericAndEmpty(elementValue);
		} else if (qName.equals(CRILCSMA2_ValidationConstants.WHETHER_CLASSIFIED_AS_SMA_1)) {
			whetherDate = elementValue;

			if (Utility.isEmpty(elementValue))
				errorHandler.errorXMLAppender(lineNumber, CRILC_ErrorMsgConstants.shouldHaveValue, Common_Rule8);
			else if (!elementValue.equals("true") && !elementValue.equals("false"))
				errorHandler.errorXMLAppender(lineNumber, BEF_ErrorMsgConstants.valueYesOrNo,
						CRILC_ErrorCodeConstants.CRILC_SMA2_CommonRule1.toString());
		} else if (qName.equals(CRILCSMA2_ValidationConstants.DATE_1)) {
			// With "true", DATE_1 goes through the inherited date check with no emptiness guard.
			// DATE_2 and DATE_3 below are skipped when empty and use the local check, which also
			// rejects future dates.
			if (whetherDate.equals("true")) {
				if (checkValidationAllDate(elementValue, lineNumber)) {
					if (!dateCompare(elementValue, date))
						errorHandler.errorXMLAppender(lineNumber, CRILCSMA2_ErrorMsgConstants.reportingDate,
								CRILCSMA2_ErrorCodeConstants.CRILC_SMA2_ReportingDate.toString());
				}
			} else if (whetherDate.equals("false")) {
				if (!Utility.isEmpty(elementValue)) {
					errorHandler.errorXMLAppender(lineNumber,
							new StringBuilder(elementValue).append(" ")
									.append(CRILCSMA2_ErrorMsgConstants.shouldNotHaveValue).toString(),
							CRILCSMA2_ErrorCodeConstants.CRILC_SMA2_WhetherDate.toString());
				}
			}

		} else if (qName.equals(CRILCSMA2_ValidationConstants.DATE_2)) {
			if (whetherDate.equals("true")) {
				if (!Utility.isEmpty(elementValue)
						&& checkValidationAllDateforCRILCSMA2(elementValue, lineNumber)) {
					if (!dateCompare(elementValue, date))
						errorHandler.errorXMLAppender(lineNumber, CRILCSMA2_ErrorMsgConstants.reportingDate,
								CRILCSMA2_ErrorCodeConstants.CRILC_SMA2_ReportingDate.toString());
				}
			}
			if (whetherDate.equals("false")) {
				if (!Utility.isEmpty(elementValue)) {
					errorHandler.errorXMLAppender(lineNumber,
							new StringBuilder(elementValue).append(" ")
									.append(CRILCSMA2_ErrorMsgConstants.shouldNotHaveValue).toString(),
							CRILCSMA2_ErrorCodeConstants.CRILC_SMA2_WhetherDate.toString());
				}
			}
		} else if (qName.equals(CRILCSMA2_ValidationConstants.DATE_3)) {
			if (whetherDate.equals("true")) {
				if (!Utility.isEmpty(elementValue)
						&& checkValidationAllDateforCRILCSMA2(elementValue, lineNumber)) {
					if (!dateCompare(elementValue, date))
						errorHandler.errorXMLAppender(lineNumber, CRILCSMA2_ErrorMsgConstants.reportingDate,
								CRILCSMA2_ErrorCodeConstants.CRILC_SMA2_ReportingDate.toString());
				}
			}
			if (whetherDate.equals("false")) {
				if (!Utility.isEmpty(elementValue)) {
					errorHandler.errorXMLAppender(lineNumber,
							new StringBuilder(elementValue).append(" ")
									.append(CRILCSMA2_ErrorMsgConstants.shouldNotHaveValue).toString(),
							CRILCSMA2_ErrorCodeConstants.CRILC_SMA2_WhetherDate.toString());
				}
			}
		} 

	}

	/**
	 * Serial number of the current section 2 row; checkPanSection2 pairs it with the PAN that
	 * follows.
	 */
	String serialNo = null;

	Set<String> section2SetData = new LinkedHashSet<String>();
	String TypeOfJlfMember = null;
	String nameOfJlfMember = null;

	/**
	 * Applies section 2 rules, where duplicate PANs are judged per serial number rather than by a
	 * plain set as in section 1.
	 */
	private void validateSection2(String elementValue, String qName, long lineNumber) throws ParseException {

		if (qName.equals(CRILC_ValidationConstants.SERIAL_NO)) {
			serialNo = elementValue;

			if (Utility.isEmpty(elementValue))
				errorHandler.errorXMLAppender(lineNumber, CRILC_ErrorMsgConstants.shouldHaveValue, Common_Rule8);
		} else if (qName.equals(CRILCSMA2_ValidationConstants.PAN)) {
			if (Utility.isEmpty(elementValue)) {
				errorHandler.errorXMLAppender(lineNumber, CRILC_ErrorMsgConstants.shouldHaveValue, Common_Rule8);
			} else if (!Utility.isValidpanNumber(elementValue)) {
				errorHandler.errorXMLAppender(lineNumber,
						new StringBuilder(elementValue).append(" ").append(CRILCSMA2_ErrorMsgConstants.validPanNumber).toString(),
						CRILCSMA2_ErrorCodeConstants.Valid_Pan_Number.toString());
			}
			// No per-element duplicate check here; checkPanSection2 below does the section 2
			// duplicate detection.
			errorHandler.getXmlPojoObj().getSec2PANNumbers().put(elementValue, lineNumber);

			checkPanSection2(serialNo, elementValue, lineNumber);

		} else if (qName.equals(CRILCSMA2_ValidationConstants.BORROWER_NAME)) {
			if (Utility.isEmpty(elementValue))
				errorHandler.errorXMLAppender(lineNumber, CRILC_ErrorMsgConstants.shouldHaveValue, Common_Rule8);
		} else if (qName.equals(CRILCSMA2_ValidationConstants.TYPE_OF_JLF_MEMBER)) {
			if (Utility.isEmpty(elementValue))
				errorHandler.errorXMLAppender(lineNumber, CRILC_ErrorMsgConstants.shouldHaveValue, Common_Rule8);
			// Stored even when empty, so an empty member type also fails the allowed-values test
			// and yields two errors.
			TypeOfJlfMember = elementValue;

			// Allowed values are the toString forms of the Banks, NBFC, FIs and Others constants,
			// compared case-sensitively.
			if (!TypeOfJlfMember.equals(CRILCSMA2_ValidationConstants.Banks.toString()) &&
					!TypeOfJlfMember.equals(CRILCSMA2_ValidationConstants.NBFC.toString())
					&& !TypeOfJlfMember.equals(CRILCSMA2_ValidationConstants.FIs.toString())
					&& !TypeOfJlfMember.equals(CRILCSMA2_ValidationConstants.Others.toString())) {
				errorHandler.errorXMLAppender(lineNumber, CRILCSMA2_ErrorMsgConstants.TypeOfJlfMemberValue, CRILCSMA2_ErrorCodeConstants.CRILC_SMA2_TypeOfJlfMember.toString());
			}

		} else if (qName.equals(CRILCSMA2_ValidationConstants.NAME_OF_JLF_MEMBER)) {
			if (Utility.isEmpty(elementValue))
				errorHandler.errorXMLAppender(lineNumber, CRILC_ErrorMsgConstants.shouldHaveValue, Common_Rule8);
		} else if (qName.equals(CRILCSMA2_ValidationConstants.DATE_WHEN_JLF_FORMED)) {
				// The JLF formation date must be valid and not later than the reporting date.
				if (checkValidationAllDate(elementValue, lineNumber)) {
				if (!dateCompare(elementValue, date))
					errorHandler.errorXMLAppender(lineNumber, CRILCSMA2_ErrorMsgConstants.reportingDate,
							CRILCSMA2_ErrorCodeConstants.CRILC_SMA2_ReportingDate.toString());
			}
		} 
	}

	/**
	 * Set when a meta label names a line item, used by the next lineItemValue and then reset to 0,
	 * so a value with no recognised label gets no checks.
	 */
	private int metaItemState = 0;

	private void validateMetaSectionForCRILCSMA2(String elementValue, String qName, long lineNo) throws ParseException {
	
		// Labels are matched ignoring case, and each match chooses the check applied to the
		// following value.
		if (CRILC_ValidationConstants.metaSectionTag.equals(qName)) {

			if (CRILC_ValidationConstants.Reporting_of.equalsIgnoreCase(elementValue)) {
				metaItemState = 1;

			}
			if (CRILC_ValidationConstants.lineItem2.equalsIgnoreCase(elementValue)
					|| CRILC_ValidationConstants.lineItem3.equalsIgnoreCase(elementValue)) {
				metaItemState = 2;
			}

			if (CRILC_ValidationConstants.Report_for_the_period.equalsIgnoreCase(elementValue)
					|| CRILC_ValidationConstants.Reporting_Start_Date.equalsIgnoreCase(elementValue)) {
				metaItemState = 3;
			}

			if (CRILCSMA2_ValidationConstants.Return_Name.equalsIgnoreCase(elementValue)
					|| CRILCSMA2_ValidationConstants.Return_Code.equalsIgnoreCase(elementValue)
					|| CRILCSMA2_ValidationConstants.Bank_Code.equalsIgnoreCase(elementValue)
					|| CRILCSMA2_ValidationConstants.Name_of_the_Reporting_Institution.equalsIgnoreCase(elementValue)
					|| CRILCSMA2_ValidationConstants.Reporting_Frequency.equalsIgnoreCase(elementValue)
					|| CRILCSMA2_ValidationConstants.Return_Version.equalsIgnoreCase(elementValue)
					|| CRILCSMA2_ValidationConstants.Name.equalsIgnoreCase(elementValue)
					|| CRILCSMA2_ValidationConstants.Designation.equalsIgnoreCase(elementValue)) {
				metaItemState = 4;
			}

			if (CRILC_ValidationConstants.lineItem4.equalsIgnoreCase(elementValue)) {
				metaItemState = 5;
			}

		} else if (CRILC_ValidationConstants.lineItemValue.equals(qName)) {
			if (metaItemState == 1) {
				if (Utility.isEmpty(elementValue)) {
					errorHandler.errorXMLAppender(lineNumber, CRILC_ErrorMsgConstants.shouldHaveValue, Common_Rule8);
				} else {
					
					// Non-empty values are kept in reportingOf before being tested against Both,
					// SMA2 and Formation_of_JLF, compared case-sensitively.
					reportingOf = elementValue;
					
					if (!reportingOf.equals(CRILCSMA2_ValidationConstants.Both.toString()) &&
							!reportingOf.equals(CRILCSMA2_ValidationConstants.SMA2.toString())
							 && !reportingOf.equals(CRILCSMA2_ValidationConstants.Formation_of_JLF.toString())) {
						errorHandler.errorXMLAppender(lineNumber, CRILCSMA2_ErrorMsgConstants.reportingofMsg, CRILCSMA2_ErrorCodeConstants.CRILC_SMA2_ReportingOf.toString());
					}
				}
			}

			else if (metaItemState == 2) {

				// Checks run in order: empty, then a non-positive-integer value containing special
				// characters, then the 10-digit rule; "12345" passes the first two checks and
				// fails the 10-digit rule.
				if (Utility.isEmpty(elementValue)) {
					errorHandler.errorXMLAppender(lineNumber, CRILC_ErrorMsgConstants.shouldHaveValue, Common_Rule8);
				} else if (!Utility.isPositiveInteger(elementValue) && Utility.isSpecialCharacter(elementValue)) {
					errorHandler.errorXMLAppender(lineNumber,
							new StringBuilder(elementValue).append(CRILC_ErrorMsgConstants.wholeNumber).toString(),
							CRILC_ErrorCodeConstants.MetaSection_Rule1.toString());

				} else if (!Utility.is10DigitNumeric(elementValue)) {
					errorHandler.errorXMLAppender(lineNumber,
							new StringBuilder(elementValue).append(CRILC_ErrorMsgConstants.value10DigitNumberOnly).toString(),
							CRILCSMA2_ErrorCodeConstants.MetaSection_Rule4.toString());
				}
			} else if (metaItemState == 3) {
					// The period or start date must be valid and no later than the reporting date.
					if (checkValidationAllDate(elementValue, lineNumber)) {
					if (!dateCompare(elementValue, date))
						errorHandler.errorXMLAppender(lineNumber, CRILCSMA2_ErrorMsgConstants.reportingDate,
								CRILCSMA2_ErrorCodeConstants.CRILC_SMA2_ReportingDate.toString());
				}
			} else if (metaItemState == 4) {
				if (Utility.isEmpty(elementValue))
					errorHandler.errorXMLAppender(lineNumber, CRILC_ErrorMsgConstants.shouldHaveValue, Common_Rule8);
			} else if (metaItemState == 5) {
				// Contact line item: required, and it must pass Utility.isValidEmailId.
				if (Utility.isEmpty(elementValue))
					errorHandler.errorXMLAppender(lineNumber, CRILC_ErrorMsgConstants.shouldHaveValue, Common_Rule8);
				else if (!Utility.isValidEmailId(elementValue)) {
					errorHandler.errorXMLAppender(lineNumber,
							new StringBuilder(elementValue).append(CRILC_ErrorMsgConstants.emailId).toString(),
							CRILC_ErrorCodeConstants.MetaSection_Rule2.toString());
				}
			}

			// Reset after every value so a stale state never applies to an unrelated line item.
			metaItemState = 0; // Resetting state
		}
	}

	/**
	 * Returns true when date1 is on or before the reporting date, both parsed as yyyy-MM-dd.
	 * "2020-03-31" against "2020-03-31" gives true, while "2020-04-01" gives false. A null or
	 * empty date1, or no reporting date, gives false, and callers report that as a reporting-date
	 * error. A ParseException goes up to elementValue's catch.
	 */
	private boolean dateCompare(String date1, String date2) throws ParseException {
		boolean flag = false;
		Date d1 = null;
		Date d2 = null;
		SimpleDateFormat sdf = null;
		sdf = new SimpleDateFormat("yyyy-MM-dd");
		if (date1 != null && date1.length() > 0 && date2 != null && date.length() > 0) {
			d1 = sdf.parse(date1);
			d2 = sdf.parse(date2);
			if (d1.equals(d2) || d2.after(d1)) {
				flag = true;

			}
		}
		return flag;
	}

	/**
	 * Reports at most one error, with checks in the order empty, non-numeric, then hasAtMostTwoDecimals. It
	 * returns false on the first failure.
	 */
	private boolean checkNumericAndEmpty(String elementValue) {
		boolean flag = true;
		if (Utility.isEmpty(elementValue)) {
			errorHandler.errorXMLAppender(lineNumber, CRILC_ErrorMsgConstants.shouldHaveValue, Common_Rule8);
			flag = false;
		} else if (!Utility.isNumeric(elementValue)) {

			errorHandler.errorXMLAppender(lineNumber,
					new StringBuilder(elementValue.equals("") ? blank : elementValue)
							.append(BEF_ErrorMsgConstants.valueNumeric).toString(),
					CRILC_ErrorCodeConstants.Common_Rule3.toString());
			flag = false;
		} else if (!Utility.hasAtMostTwoDecimals(elementValue)) {
			errorHandler.errorXMLAppender(lineNumber,
					new StringBuilder(elementValue).append(CRILC_ErrorMsgConstants.value2Digit).toString(),
					CRILC_ErrorCodeConstants.Common_Rule3.toString());
			flag = false;
		}
		return flag;
	}

	/**
	 * Maps serial number to PAN in insertion order; one entry is kept per serial number.
	 */
	private Map<String, String> section2MapData = new LinkedHashMap<String, String>();

	/**
	 * For each stored entry with the incoming PAN, the inner scan reports every entry holding that
	 * PAN under a serial other than the current one. With {1:A}, serial 2 with PAN A gives one
	 * error, and 2:A is not stored. Serial 3 with PAN A then gives one error again. Serial 1 with
	 * PAN A gives none, because its key equals the serial.
	 */
	private boolean checkPanSection2(String serialNo, String PanNo, Long lineNo) {

		boolean flag = false;
		Set<?> entries = section2MapData.entrySet();
		Iterator<?> iterator = entries.iterator();
		boolean matchFound = false;
		while (iterator.hasNext()) {
			@SuppressWarnings("unchecked")
			Map.Entry<String, String> entry = (Map.Entry<String, String>) iterator.next();
			if (entry.getValue().equals(PanNo)) {
				matchFound = true;

				Set<?> entries2 = section2MapData.entrySet();
				Iterator<?> iterator2 = entries2.iterator();
				while (iterator2.hasNext()) {

					@SuppressWarnings("unchecked")
					Map.Entry<String, String> entry2 = (Map.Entry<String, String>) iterator2.next();
					// This error overload takes a "LineNo : n, Pan No : p" label instead of a
					// numeric line.
					if (!entry2.getKey().equals(serialNo) && (entry2.getValue().equals(entry.getValue())))

						errorHandler.errorXMLAppender(new StringBuilder("LineNo : ").append(lineNo).append(", Pan No : ").append(PanNo).toString(),
								CRILC_ErrorMsgConstants.duplicatePANNumbers, CRILCSMA2_ErrorCodeConstants.Duplicate_PAN_Sec_2_JLF.toString());

				}
			}

		}
		// A PAN is stored only when no entry already holds it; an empty map can never yield a
		// match.
		if (matchFound == false || section2MapData.size() == 0)
			section2MapData.put(serialNo, PanNo);

		return flag;

	}

	/**
	 * Returns false and reports an error when the text fails the format check, is not a real
	 * calendar date, or is after the current moment. The value parses to midnight, so today's date
	 * compares below now and is accepted, while tomorrow's is rejected.
	 */
	public boolean checkValidationAllDateforCRILCSMA2(String elementValue, Long lineNumber) {

		boolean flag = true;
		// Splitting on '-' turns "2020-03-31" into three parts for Utility.isValidDateFormat; the
		// split runs before the format check but is only used after it passes.
		String[] dataArray = elementValue.split("-");
		Date currentDate;
		SimpleDateFormat sdFormat = new SimpleDateFormat("yyyy-MM-dd");
		
		int res;
		if (!Utility.dateFormat(elementValue)) {
			errorHandler.errorXMLAppender(lineNumber, BEF_ErrorMsgConstants.dateFormat,
					CRILC_ErrorCodeConstants.Common_Rule6.toString());
			flag = false;
		}

		else if (!Utility.isValidDateFormat(dataArray)) {
			errorHandler.errorXMLAppender(lineNumber, BEF_ErrorMsgConstants.validDate,
					CRILC_ErrorCodeConstants.Common_Rule6.toString());
			flag = false;

		} else if (flag) {
			try {
				currentDate = sdFormat.parse(elementValue);
				res = currentDate.compareTo(new Date());
				if (res > 0) {
					errorHandler.errorXMLAppender(lineNumber, CRILCSMA2_ErrorMsgConstants.systemDateMsg,
							CRILCSMA2_ErrorCodeConstants.CRILC_SMA2_SystemDate.toString());
					flag = false;
				}

			} catch (ParseException e) {

				// A parse failure is only printed, and the method still returns true.
				e.printStackTrace();
			}

		}
		return flag;
	}

	/**
	 * The parser calls this before each callback so errors point at the element being handled.
	 */
	@Override
	public void setLineNumber(long lineNumber) {
		this.lineNumber = lineNumber;
	}
}
