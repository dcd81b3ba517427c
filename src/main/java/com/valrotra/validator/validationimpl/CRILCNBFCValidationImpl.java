/*
 * Checks a sectioned XML return one element at a time and reports every broken rule to the
 * inherited errorHandler, tagged with the current line number. The caller signals each section
 * start through startElement, then passes each element's text to elementValue. Before each
 * elementValue call it must pass the line number through setLineNumber. Sections 1 to 5 check
 * individual fields. They also gather per-borrower figures into errorHandler's shared object,
 * along with running sums in tmpValues and in the allTotals map. Sections 6, 7 and 8 compare
 * reported totals against those sums, so their checks only work when the detail sections come
 * first. The metadata section sets the quarter-end date and the nil-reporting switch, which then
 * govern the date checks and whether sections 1 to 4 and 6 to 8 are checked at all.
 */
package com.valrotra.validator.validationimpl;

import com.valrotra.validator.constants.bef.BEF_ErrorMsgConstants;
import com.valrotra.validator.constants.crilc.CRILC_ErrorCodeConstants;
import com.valrotra.validator.constants.crilc.CRILC_ErrorMsgConstants;
import com.valrotra.validator.constants.crilc.CRILC_ValidationConstants;
import com.valrotra.validator.constants.crilcNBFC.CRILC_NBFC_ErrorCodeConstants;
import com.valrotra.validator.constants.crilcNBFC.CRILC_NBFC_ErrorMsgConstants;
import com.valrotra.validator.constants.crilcNBFC.CRILC_NBFC_ValidationConstants;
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
 * One instance carries state across the whole document: the current section, flags, the last
 * values seen and the duplicate-PAN sets are never reset by the shown code, so an instance serves
 * a single document.
 */
public class CRILCNBFCValidationImpl extends AbstractValidation {

	/**
	 * PAN of the section 1 borrower being read; it keys every per-borrower map entry until the
	 * next PAN element replaces it, and it is set even when the PAN was empty or failed
	 * validation.
	 */
	private String panNumber = null;
	/**
	 * Last PAN read in section 2, kept so it can be looked up in the section 1 PAN set.
	 */
	public String panNumber2 = null;
	/**
	 * Last PAN read in section 3, used the same way against the section 1 PAN set and then added
	 * to the section 3 set.
	 */
	public String panNumber3 = null;
	public String panNumber4 = null;
	/**
	 * Updated by setLineNumber before each value; every error and warning raised while handling
	 * that value is filed against it.
	 */
	private long lineNumber = 1;
	/**
	 * Turned on by the metadata value "true"; while set, sections 1 to 4 and 6 to 8 skip all their
	 * checks, but sections 5 and 9 are still checked.
	 */
	private boolean nilReporting = false;
	/**
	 * Scratch value reused by many branches. In section 6 it keeps the last parsed amount, so a
	 * branch that skips parsing still sees the previous number.
	 */
	private BigDecimal tmpValue = null;
	/**
	 * Holds the raw amount of a component field, so the field's own total gets the amount even
	 * when the group sum in tmpValues is not built.
	 */
	private BigDecimal tmpElementValue = null;
	/**
	 * Fifteen slots. Slots 0 to 11 hold the latest section 1 amounts used in cross-field checks,
	 * and section 6 reuses slots 8 and 11. Slots 12 and 13 are running sums of section 2 and
	 * section 3 amounts, which sections 7 and 8 check. Slots are never cleared between borrowers,
	 * so a check can use a value left by the previous borrower.
	 */
	private BigDecimal tmpValues[] = new BigDecimal[15];
	
	/**
	 * atpLineNumber keeps the line of a blank ATP amount so a later date error points back to it;
	 * tmpLineNumber keeps the line of section 1 fields 6 or 8 so a rule 14 or 16 error is reported
	 * where the offending value sat.
	 */
	private long atpLineNumber = 0,tmpLineNumber = 0;
	/**
	 * Last SMA value; decides whether the following SMA-reason element must be filled.
	 */
	private String smaValue = null;
	/**
	 * Last non-empty asset classification; it decides whether the SMA, restructuring-date and
	 * provisions elements that follow are required or forbidden, so it must be read before them.
	 */
	private String assetClassfcn = null;
	private String atpValue = null;
	
	/**
	 * Static and public, so the last quarter-end value read by any instance is visible to every
	 * instance and outlives this one.
	 */
	public static String CRILCNBFCReportForTheQuarterEnded= null; 
	/**
	 * Text shown in a numeric error message in place of an empty value, because an empty string
	 * would print nothing.
	 */
	private static final String blank = "\"Blank\"";
	
	/**
	 * Quarter-end value from the metadata section, kept for comparison with the start date; it is
	 * set even when empty.
	 */
	private String date;
	/**
	 * atpFlag is 1 after a blank ATP amount; Flag holds the code picked by a descriptor element
	 * and used by the next value element, in both section 6 and the metadata section; totFlag1 is
	 * a second code inside section 6 groups; sec5Flag picks which section 5 value comes next.
	 */
	private byte atpFlag = 0,Flag=0,totFlag1=0,sec5Flag =0;
	/**
	 * PAN of the current section 4 row; it keys the section 4 exposure maps and is set even when
	 * empty.
	 */
	private String tmp = null;
	/**
	 * Read by the next element, which is required only for the four arrangement values listed
	 * there.
	 */
	private String Banking_Arrangement = null;
	/**
	 * HashSet.add returns false for a value already present, and the code uses this as its
	 * duplicate test. Only PANs that passed the format check are added, so invalid repeats are not
	 * flagged as duplicates. The section 1 set is also looked up from sections 2 and 3, so a PAN
	 * reported in section 1 may not appear there.
	 */
	private Set<String> Sec1PanNoDupChk = new HashSet<String>();
	private Set<String> Sec2PanNoDupChk = new HashSet<String>();
	private Set<String> Sec3PanNoDupChk = new HashSet<String>();
	private Set<String> Sec4PanNoDupChk = new HashSet<String>();
	/**
	 * Quarter-end value split on "-", filled by the metadata section; while it is null,
	 * validQuarterRportedDate skips its comparison, so date checks only run if the metadata comes
	 * before the dated fields.
	 */
	private String[] quarterReport = null;
	
	/**
	 * Error codes used in many places, converted to strings once.
	 */
	private static final String Section1_Rule24 = CRILC_NBFC_ErrorCodeConstants.Section1_Rule24.toString();
	private static final String Section1_Rule25 = CRILC_NBFC_ErrorCodeConstants.Section1_Rule25.toString();
	private static final String Common_Rule1 = CRILC_NBFC_ErrorCodeConstants.Common_Rule1.toString();
	private static final String Common_Rule2 = CRILC_NBFC_ErrorCodeConstants.Common_Rule2.toString();
	private static final String Common_Rule3 = CRILC_NBFC_ErrorCodeConstants.Common_Rule3.toString();
	private static final String Common_Rule4 = CRILC_NBFC_ErrorCodeConstants.Common_Rule4.toString();
	private static final String Common_Rule5 = CRILC_NBFC_ErrorCodeConstants.Common_Rule5.toString();
	private static final String Common_Rule7 = CRILC_NBFC_ErrorCodeConstants.Common_Rule7.toString();
	private static final String Common_Rule8 = CRILC_NBFC_ErrorCodeConstants.Common_Rule8.toString();
	private static final String Section1_Rule2 = CRILC_NBFC_ErrorCodeConstants.Section1_Rule2.toString();

	private static final Logger log = Logger.getLogger(CRILCNBFCValidationImpl.class.getName());

	/**
	 * Slots 0 to 11 stay null until their element arrives; every cross-field check tests its
	 * inputs with Utility.isEmptyObject first, so a rule runs only once all its inputs have been
	 * seen. Slots 12 to 14 need a starting value because add is called on them directly.
	 */
	public CRILCNBFCValidationImpl() {
		// running totals start at zero
		tmpValues[12] = new BigDecimal(0);
		tmpValues[13] = new BigDecimal(0);
		tmpValues[14] = new BigDecimal(0);
	}

	/**
	 * Turns element starts into the state that elementValue reads. A section element maps its
	 * attribute to sectionName 1 to 8, the metadata element sets 9, and the check element turns on
	 * the enable flag of sections 1 to 4. An attribute value that matches none of the eight
	 * constants leaves sectionName unchanged, so later values are handled under the previous
	 * section.
	 */
	public void startElement(final String qName,
			final Attributes attributes) {

		// sectionName and the section flags come from AbstractValidation; nothing here sets the
		// flags back to false.
		if (CRILC_NBFC_ValidationConstants.section.equals(qName)) {
			if (attributes.getValue(CRILC_NBFC_ValidationConstants.sectionAttribute).equals(CRILC_NBFC_ValidationConstants.validationSection1)) {
				sectionName = 1;
			} else if (attributes.getValue(CRILC_NBFC_ValidationConstants.sectionAttribute).equals(CRILC_NBFC_ValidationConstants.validationSection2)) {
				sectionName = 2;
			} else if (attributes.getValue(CRILC_NBFC_ValidationConstants.sectionAttribute).equals(CRILC_NBFC_ValidationConstants.validationSection3)) {
				sectionName = 3;
			} else if (attributes.getValue(CRILC_NBFC_ValidationConstants.sectionAttribute).equals(CRILC_NBFC_ValidationConstants.validationSection4)) {
				sectionName = 4;
			} else if (attributes.getValue(CRILC_NBFC_ValidationConstants.sectionAttribute).equals(CRILC_NBFC_ValidationConstants.validationSection5)) {
				sectionName = 5;
			} else if (attributes.getValue(CRILC_NBFC_ValidationConstants.sectionAttribute).equals(CRILC_NBFC_ValidationConstants.validationSection6)) {
				sectionName = 6;
			} else if (attributes.getValue(CRILC_NBFC_ValidationConstants.sectionAttribute).equals(CRILC_NBFC_ValidationConstants.validationSection7)) {
				sectionName = 7;
			} else if (attributes.getValue(CRILC_NBFC_ValidationConstants.sectionAttribute).equals(CRILC_NBFC_ValidationConstants.validationSection8)) {
				sectionName = 8;
			}
		} else if (CRILC_NBFC_ValidationConstants.metaSection.equals(qName)) {
			// Metadata values then go through the sectionName 9 branch of elementValue.
			sectionName = 9;
		} else if (CRILC_NBFC_ValidationConstants.section1Check.equals(qName)) {
			if (sectionName == 1) {
				section1 = true;
			} else if (sectionName == 2) {
				section2 = true;
			} else if (sectionName == 3) {
				section3 = true;
			} else if (sectionName == 4) {
				section4 = true;
			}
		}
	}

	/**
	 * Intentionally empty: every check runs when the element's text arrives, and state is carried
	 * forward in fields rather than closed off at element end.
	 */
	public void endElement(final String qName) {

	}

	/**
	 * Dispatches on sectionName, then on the element name, and works out each result from the
	 * fields that earlier calls left behind. Most branches report an error for an empty value.
	 * Numeric branches then pass the value through a check helper, which returns "0" for
	 * non-numeric text so that the BigDecimal parse cannot fail. Any other exception is caught at
	 * the bottom, so one bad value stops only its own checks.
	 */
	public void elementValue(String elementValue,final String qName) {
		try {

			// Section 1 is checked only after its check element has set section1 and while nil
			// reporting is off.
			if (sectionName == 1) {
				if (section1) {
					if (!nilReporting) {			

						// A PAN is checked in order: empty, then format, then duplicate. The
						// duplicate test only sees PANs that passed the format check.
						if (CRILC_NBFC_ValidationConstants.section1FieldCheck1.equals(qName)) {                          
							if (Utility.isEmpty(elementValue)) {
								errorHandler.errorXMLAppender(lineNumber, CRILC_NBFC_ErrorMsgConstants.shouldHaveValue, Section1_Rule2);
							} else {
								if(!Utility.isValidpanNumber(elementValue)){
									errorHandler.errorXMLAppender(lineNumber, elementValue+" "+CRILCSMA2_ErrorMsgConstants.validPanNumber, CRILC_NBFC_ErrorCodeConstants.Valid_Pan_Number.toString());//invlaid PAN
								} else {
									if (!Sec1PanNoDupChk.add(elementValue)) { // duplicate PAN check
										errorHandler.errorXMLAppender(lineNumber,CRILC_ErrorMsgConstants.duplicatePANNumbers, CRILC_NBFC_ErrorCodeConstants.Common_Rule9.toString()); //Duplicate PAN Number
									}
								}	
							}
							// Recorded even when empty or invalid; a repeated PAN replaces the
							// earlier line number in this map.
							errorHandler.getXmlPojoObj().getSec1PANNumbers().put(elementValue, lineNumber);
							panNumber = elementValue;
						} else if (CRILC_NBFC_ValidationConstants.section1_4MatchField1.equals(qName)) {                          
							if (Utility.isEmpty(elementValue)) {
								errorHandler.errorXMLAppender(lineNumber, CRILC_NBFC_ErrorMsgConstants.shouldHaveValue, Common_Rule8);
							} else {
								// Negative or too-precise values are reported by the helper but
								// kept, so they still reach the totals; non-numeric ones come back
								// as "0".
								elementValue = checkNegativeBlankTwoDigitNumber(elementValue,Section1_Rule24);
								tmpValues[11] = new BigDecimal(elementValue);
								addTotal(CRILC_NBFC_ValidationConstants.section1_4MatchField1, tmpValues[11]);
								// Compared as a double: 49999999.99 is reported under
								// Section1_Rule3, while 50000000 passes.
								if(tmpValues[11].doubleValue() < 50000000){
									errorHandler.errorXMLAppender(lineNumber, tmpValues[11]+CRILC_NBFC_ErrorMsgConstants.totValueGt, CRILC_NBFC_ErrorCodeConstants.Section1_Rule3.toString()); //Total value should be >= 5Cr
								}
								
								// Stored only when a section 1 PAN has been read; the key is
								// whichever PAN came last.
								if(!Utility.isEmpty(panNumber))
								errorHandler.getXmlPojoObj().getSec1TotalExposure().put(panNumber, new Object[] {tmpValues[11], lineNumber});
								
							}
						} else if (CRILC_NBFC_ValidationConstants.SECTION_1_TOTAL_AMOUNT_OUTSTANDING.equals(qName)) {                          
							if (Utility.isEmpty(elementValue)) {
								errorHandler.errorXMLAppender(lineNumber, CRILC_NBFC_ErrorMsgConstants.shouldHaveValue, Common_Rule8);
							} else {
								elementValue = checkNegativeBlankTwoDigitNumber(elementValue,Section1_Rule24);
								tmpValues[10] = new BigDecimal(elementValue);
								addTotal(CRILC_NBFC_ValidationConstants.SECTION_1_TOTAL_AMOUNT_OUTSTANDING, tmpValues[10]);

								if (!Utility.isEmptyObject(tmpValues[6]) && !Utility.isEmptyObject(tmpValues[2])) {
									if (tmpValues[10].compareTo((tmpValues[2].add(tmpValues[6]))) != 0) {
										errorHandler.errorXMLAppender(lineNumber, elementValue+" "+CRILC_NBFC_ErrorMsgConstants.valueMismatched, CRILC_NBFC_ErrorCodeConstants.Section1_Rule4.toString());
									}
								}
								
								if(!Utility.isEmpty(panNumber))
								errorHandler.getXmlPojoObj().getSec1TotalAmountOutstanding().put(panNumber, new Object[] {tmpValues[10], lineNumber});

								// A warning, not an error, when the outstanding amount is at least
								// 150% of slot 9: slot 9 = 200 gives a threshold of 300.0000, so
								// 300 warns and 299.99 does not. The threshold is computed in
								// double and then rounded to 4 places.
								if (!Utility.isEmptyObject(tmpValues[9])) {
									if (tmpValues[10].compareTo(new BigDecimal(tmpValues[9].doubleValue() * 150.0 / 100.0).setScale(4, RoundingMode.HALF_UP)) >= 0) {
										errorHandler.warningXMLAppender(lineNumber, elementValue+CRILC_NBFC_ErrorMsgConstants.valueGtPercent, CRILC_NBFC_ErrorCodeConstants.Section1_WarningMsg_Rule1.toString());
									}
								}

							}
						} else if (CRILC_NBFC_ValidationConstants.section1Field1ValueCheck1.equals(qName)) {                          
							if (Utility.isEmpty(elementValue)) {
								errorHandler.errorXMLAppender(lineNumber, CRILC_NBFC_ErrorMsgConstants.shouldHaveValue, Common_Rule8);
							} else {
								elementValue = checkNegativeBlankTwoDigitNumber(elementValue,Section1_Rule24);
								tmpValues[8] = new BigDecimal(elementValue);
								if (!Utility.isEmptyObject(tmpValues[0]) && !Utility.isEmptyObject(tmpValues[4])) {
									if (tmpValues[8].compareTo(tmpValues[0].add(tmpValues[4])) != 0) {
										errorHandler.errorXMLAppender(lineNumber, elementValue+" "+CRILC_NBFC_ErrorMsgConstants.valueMismatched, CRILC_NBFC_ErrorCodeConstants.Section1_Rule5.toString());
									}
								}
								
								if (!Utility.isEmptyObject(tmpValues[3]) && !Utility.isEmptyObject(tmpValues[7]) && !Utility.isEmptyObject(tmpValues[9])&& !Utility.isEmptyObject(tmpValues[10])) {
									// totalCreditExpoCheck returns true when the exposure is below
									// the smaller of (slot 9 minus slots 3 and 7) and (slot 10
									// minus slots 3 and 7); all four inputs must be present.
									if (totalCreditExpoCheck(tmpValues[3].doubleValue(),tmpValues[7].doubleValue(),tmpValues[9].doubleValue(),tmpValues[10].doubleValue(),tmpValues[8].doubleValue())) {
										errorHandler.errorXMLAppender(lineNumber, tmpValues[8]+CRILC_NBFC_ErrorMsgConstants.valueGtOrEq, CRILC_NBFC_ErrorCodeConstants.Section1_Rule6.toString());
									}
								}

								if(!Utility.isEmpty(panNumber)){
									
								// Starts or extends the per-PAN running sum that
								// section1Field2ValueCheck1 also adds to.
								calculateTotalExposureTotal(errorHandler.getXmlPojoObj().getTotalExposureTotal(),panNumber,elementValue);
									
									errorHandler.getXmlPojoObj().getTotalCreditExposure().put(panNumber, tmpValues[8]);
								}

								// The warning is considered only when slot 9 is at least slot 10.
								// E.g. slot 9 = 200, slot 10 = 100, exposure 160: 160 < 300, but
								// 160 ≥ 150, so the second test warns. Both tests give the same
								// warning code.
								if(!Utility.isEmptyObject(tmpValues[9]) && !Utility.isEmptyObject(tmpValues[10])){
									if(tmpValues[9].compareTo(tmpValues[10]) >= 0) {
										if (tmpValues[8].compareTo(new BigDecimal(tmpValues[9].doubleValue() * 150.0 / 100.0).setScale(4, RoundingMode.HALF_UP)) >= 0) {
											errorHandler.warningXMLAppender(lineNumber, elementValue+CRILC_NBFC_ErrorMsgConstants.valueGtPercent, CRILC_NBFC_ErrorCodeConstants.Section1_WarningMsg_Rule2.toString());
										} else if (tmpValues[8].compareTo(new BigDecimal(tmpValues[10].doubleValue() * 150.0 / 100.0).setScale(4, RoundingMode.HALF_UP)) >= 0) {
											errorHandler.warningXMLAppender(lineNumber, elementValue+CRILC_NBFC_ErrorMsgConstants.valueGtPercent, CRILC_NBFC_ErrorCodeConstants.Section1_WarningMsg_Rule2.toString());
										}
									}
								} 
								
								// The total is added only after all checks, and is added even when
								// a check failed.
								addTotal(CRILC_NBFC_ValidationConstants.section1Field1ValueCheck1, tmpValues[8]);
							}
						} else if (CRILC_NBFC_ValidationConstants.section1Field2ValueCheck1.equals(qName)) {                          
							if (Utility.isEmpty(elementValue)) {
								errorHandler.errorXMLAppender(lineNumber, CRILC_NBFC_ErrorMsgConstants.shouldHaveValue, Common_Rule8);
							} else {
								elementValue = checkNegativeBlankTwoDigitNumber(elementValue,Section1_Rule24);
								// Field 2 adds to the same per-PAN sum but is not kept in a slot,
								// so no cross-field rule reads it.
								if(!Utility.isEmpty(panNumber)){
									
									calculateTotalExposureTotal(errorHandler.getXmlPojoObj().getTotalExposureTotal(),panNumber,elementValue);
								}
								addTotal(CRILC_NBFC_ValidationConstants.section1Field2ValueCheck1, new BigDecimal(elementValue));
							}
						} else if (CRILC_NBFC_ValidationConstants.section1Field3ValueCheck1.equals(qName)) {                          
							if (Utility.isEmpty(elementValue)) {
								errorHandler.errorXMLAppender(lineNumber, CRILC_NBFC_ErrorMsgConstants.shouldHaveValue, Common_Rule8);
							} else {
								// Percentages allow four decimal places, unlike the two allowed
								// for amounts, and are stored per PAN together with their line
								// number.
								elementValue = checkNegativeBlankFourDigitNumber(elementValue,Common_Rule4);
								if(!Utility.isEmpty(panNumber))
								errorHandler.getXmlPojoObj().getTcePcntCapitalFunds().put(panNumber, new Object[] {new BigDecimal(elementValue), lineNumber});
							}
						} else if (CRILC_NBFC_ValidationConstants.section1Field4ValueCheck1.equals(qName)) {                          
							if (Utility.isEmpty(elementValue)) {
								errorHandler.errorXMLAppender(lineNumber, CRILC_NBFC_ErrorMsgConstants.shouldHaveValue, Common_Rule8);
							} else {
								elementValue = checkNegativeBlankFourDigitNumber(elementValue,Common_Rule4);
								if(!Utility.isEmpty(panNumber))
								errorHandler.getXmlPojoObj().getTePcntOfCapitalFunds().put(panNumber, new Object[] {new BigDecimal(elementValue), lineNumber});
							}
						} else if (CRILC_NBFC_ValidationConstants.section1Field5ValueCheck.equals(qName)) {
							if (Utility.isEmpty(elementValue)) {
								errorHandler.errorXMLAppender(lineNumber, CRILC_NBFC_ErrorMsgConstants.shouldHaveValue, Common_Rule8);
							} else if(!Utility.isNumeric(elementValue)) { 
								errorHandler.errorXMLAppender(lineNumber, elementValue+BEF_ErrorMsgConstants.valueNumeric, CRILC_NBFC_ErrorCodeConstants.Section1_Rule7.toString());
							} else if(!Utility.hasAtMostTwoDecimals(elementValue)) {
								errorHandler.errorXMLAppender(lineNumber, elementValue+CRILC_NBFC_ErrorMsgConstants.value2Digit, CRILC_NBFC_ErrorCodeConstants.Section1_Rule7.toString());
							} else {
								addTotal(CRILC_NBFC_ValidationConstants.section1Field5ValueCheck, new BigDecimal(elementValue));
							}
						} else if (CRILC_NBFC_ValidationConstants.section1Field10ValueCheck.equals(qName)) {                          
							if (Utility.isEmpty(elementValue)) {
								errorHandler.errorXMLAppender(lineNumber, CRILC_NBFC_ErrorMsgConstants.shouldHaveValue, Common_Rule8);
							} else {
								// Slot 0 must not be below the smaller of (slot 1 minus slot 3)
								// and (slot 2 minus slot 3), as computed by
								// fundedNonFundedCreditFunNonFunExpoEql; all three inputs must
								// already be present.
								elementValue = checkNegativeBlankTwoDigitNumber(elementValue,Section1_Rule24);
								tmpValues[0] = new BigDecimal(elementValue);
								
								if (!Utility.isEmptyObject(tmpValues[1]) && !Utility.isEmptyObject(tmpValues[3]) && !Utility.isEmptyObject(tmpValues[2])) {
									if (fundedNonFundedCreditFunNonFunExpoEql(tmpValues[1].doubleValue(),tmpValues[3].doubleValue(),tmpValues[2].doubleValue(), tmpValues[0].doubleValue())) {
										errorHandler.errorXMLAppender(lineNumber, tmpValues[0]+CRILC_NBFC_ErrorMsgConstants.valueGtOrEq, CRILC_NBFC_ErrorCodeConstants.Section1_Rule8.toString());
									}
								}
								addTotal(CRILC_NBFC_ValidationConstants.section1Field10ValueCheck, tmpValues[0]);
							}
						} else if (CRILC_NBFC_ValidationConstants.section1Field13ValueCheck.equals(qName)) {                          
							if (Utility.isEmpty(elementValue)) {
								errorHandler.errorXMLAppender(lineNumber, CRILC_NBFC_ErrorMsgConstants.shouldHaveValue, Common_Rule8);
							} else {
								// Same lower-bound rule as field 10, applied to slot 4 with slots
								// 5, 7 and 6; the result feeds the slot 0 plus slot 4 equality on
								// total credit exposure.
								elementValue = checkNegativeBlankTwoDigitNumber(elementValue,Section1_Rule24);
								tmpValues[4] = new BigDecimal(elementValue);
								
								if (!Utility.isEmptyObject(tmpValues[5]) && !Utility.isEmptyObject(tmpValues[7]) & !Utility.isEmptyObject(tmpValues[6])) {
									if (fundedNonFundedCreditFunNonFunExpoEql(tmpValues[5].doubleValue(),tmpValues[7].doubleValue(),tmpValues[6].doubleValue(), tmpValues[4].doubleValue())) {
										errorHandler.errorXMLAppender(lineNumber, tmpValues[4]+CRILC_NBFC_ErrorMsgConstants.valueGtOrEq, CRILC_NBFC_ErrorCodeConstants.Section1_Rule9.toString());
									}
								}
								addTotal(CRILC_NBFC_ValidationConstants.section1Field13ValueCheck, tmpValues[4]);
							}
						} else if (CRILC_NBFC_ValidationConstants.section1Field14ValueCheck.equals(qName)) {                          
							if (Utility.isEmpty(elementValue)) {
								errorHandler.errorXMLAppender(lineNumber, CRILC_NBFC_ErrorMsgConstants.shouldHaveValue, Common_Rule8);
							} else {
								// Slot 9 must equal slot 1 plus slot 5; e.g. 70 and 30 require
								// 100. Slot 9 is later the base of the 150% warnings.
								elementValue = checkNegativeBlankTwoDigitNumber(elementValue,Section1_Rule24);
								tmpValues[9] = new BigDecimal(elementValue);
								
								if (!Utility.isEmptyObject(tmpValues[1]) && !Utility.isEmptyObject(tmpValues[5])) {
									if (tmpValues[9].compareTo(tmpValues[1].add(tmpValues[5])) != 0) {
										errorHandler.errorXMLAppender(lineNumber, elementValue+" "+CRILC_NBFC_ErrorMsgConstants.valueMismatched, CRILC_NBFC_ErrorCodeConstants.Section1_Rule10.toString());
									}
								}
								addTotal(CRILC_NBFC_ValidationConstants.section1Field14ValueCheck, tmpValues[9]);
							}
						} else if (CRILC_NBFC_ValidationConstants.section1Field15ValueCheck.equals(qName)) {                          
							if (Utility.isEmpty(elementValue)) {
								errorHandler.errorXMLAppender(lineNumber, CRILC_NBFC_ErrorMsgConstants.shouldHaveValue, Common_Rule8);
							} else {
								elementValue = checkNegativeBlankTwoDigitNumber(elementValue,Section1_Rule24);
								tmpValue = new BigDecimal(elementValue);
								addTotal(CRILC_NBFC_ValidationConstants.section1Field15ValueCheck, tmpValue);
								if (!Utility.isEmptyObject(tmpValues[11])) {
									// compareTo returns 1 only when this value is larger, so a
									// value equal to slot 11 passes: slot 11 = 500 accepts 500 and
									// rejects 500.01.
									if (tmpValue.compareTo(tmpValues[11]) == 1) {
										errorHandler.errorXMLAppender(lineNumber, elementValue+CRILC_NBFC_ErrorMsgConstants.valueLtOrEq, CRILC_NBFC_ErrorCodeConstants.Section1_Rule11.toString());
									}
								}
							}
						} else if (CRILC_NBFC_ValidationConstants.section1Field16ValueCheck.equals(qName)) {                          
							if (Utility.isEmpty(elementValue)) {
								errorHandler.errorXMLAppender(lineNumber, CRILC_NBFC_ErrorMsgConstants.shouldHaveValue, Common_Rule8);
							} else {
								elementValue = checkNegativeBlankTwoDigitNumber(elementValue,Section1_Rule24);
								tmpValue = new BigDecimal(elementValue);
								// Must not exceed the total outstanding in slot 10; the check is
								// skipped if slot 10 has not been read yet.
								if (!Utility.isEmptyObject(tmpValues[10])) {
									if (tmpValue.compareTo(tmpValues[10]) == 1) {
										errorHandler.errorXMLAppender(lineNumber, elementValue+CRILC_NBFC_ErrorMsgConstants.valueLtOrEq, CRILC_NBFC_ErrorCodeConstants.Section1_Rule12.toString());
									}
								}
								addTotal(CRILC_NBFC_ValidationConstants.section1Field16ValueCheck, tmpValue);
							}

						} else if (CRILC_NBFC_ValidationConstants.section1Field6ValueCheck.equals(qName)) {                          
							if (Utility.isEmpty(elementValue)) {
								errorHandler.errorXMLAppender(lineNumber, CRILC_NBFC_ErrorMsgConstants.shouldHaveValue, Common_Rule8);
							} else {
								elementValue = checkNegativeBlankTwoDigitNumber(elementValue,Section1_Rule24);
								tmpValues[1] = new BigDecimal(elementValue);
								// The line is kept so that a rule 14 error, raised later while
								// reading field 7, points at this field.
								tmpLineNumber = lineNumber;
								addTotal(CRILC_NBFC_ValidationConstants.section1Field6ValueCheck, tmpValues[1]);
							}
						} else if (CRILC_NBFC_ValidationConstants.section1Field7ValueCheck.equals(qName)) {                          
							if (Utility.isEmpty(elementValue)) {
								errorHandler.errorXMLAppender(lineNumber, CRILC_NBFC_ErrorMsgConstants.shouldHaveValue, Common_Rule8);
							} else {
								elementValue = checkNegativeBlankTwoDigitNumber(elementValue,Section1_Rule24);
								tmpValue = new BigDecimal(elementValue);
								// If slot 2 already holds a value it must match this one; the slot
								// may have been filled by field 22 and the fields added to it, or
								// left over from the previous borrower.
								if (!Utility.isEmptyObject(tmpValues[2]) && tmpValues[2].compareTo(tmpValue) != 0) {
									errorHandler.errorXMLAppender(lineNumber, elementValue+" "+CRILC_NBFC_ErrorMsgConstants.valueMismatched, CRILC_NBFC_ErrorCodeConstants.Section1_Rule13.toString());
								}

								tmpValues[2] = tmpValue;
								if (!Utility.isEmptyObject(tmpValues[1])) {
									// Raised when field 7 is positive but field 6 is zero or less;
									// the error is filed at field 6's line, not the current one.
									if ((tmpValues[2].doubleValue() > 0) && tmpValues[1].doubleValue() <= 0) {
										errorHandler.errorXMLAppender(tmpLineNumber, tmpValues[1]+CRILC_NBFC_ErrorMsgConstants.valueGtZero, CRILC_NBFC_ErrorCodeConstants.Section1_Rule14.toString());
									}
								}
								addTotal(CRILC_NBFC_ValidationConstants.section1Field7ValueCheck, tmpValues[2]);
							}
						} else if (CRILC_NBFC_ValidationConstants.section1Field8ValueCheck.equals(qName)) {                          
							if (Utility.isEmpty(elementValue)) {
								errorHandler.errorXMLAppender(lineNumber, CRILC_NBFC_ErrorMsgConstants.shouldHaveValue, Common_Rule8);
							} else {
								elementValue = checkNegativeBlankTwoDigitNumber(elementValue,Section1_Rule24);
								tmpValues[5] = new BigDecimal(elementValue);
								// The line is kept so that a rule 16 error, raised while reading
								// field 9, points here.
								tmpLineNumber = lineNumber;
								addTotal(CRILC_NBFC_ValidationConstants.section1Field8ValueCheck, tmpValues[5]);
							}
						} else if (CRILC_NBFC_ValidationConstants.section1Field9ValueCheck.equals(qName)) {                          
							if (Utility.isEmpty(elementValue)) {
								errorHandler.errorXMLAppender(lineNumber, CRILC_NBFC_ErrorMsgConstants.shouldHaveValue, Common_Rule8);
							} else {
								elementValue = checkNegativeBlankTwoDigitNumber(elementValue,Section1_Rule24);
								tmpValue = new BigDecimal(elementValue);
								// Same pattern as field 7, applied to slot 6: it must match any
								// value already there, then replaces it.
								if (!Utility.isEmptyObject(tmpValues[6]) && tmpValues[6].compareTo(tmpValue) != 0) {
									errorHandler.errorXMLAppender(lineNumber, elementValue+" "+CRILC_NBFC_ErrorMsgConstants.valueMismatched, CRILC_NBFC_ErrorCodeConstants.Section1_Rule15.toString());
								}

								tmpValues[6] = tmpValue;
								if (!Utility.isEmptyObject(tmpValues[5])) {
									// Field 9 positive with field 8 zero or less is reported at
									// field 8's line.
									if ((tmpValues[6].doubleValue() > 0) && tmpValues[5].doubleValue() <= 0) {
										errorHandler.errorXMLAppender(tmpLineNumber, tmpValues[5]+CRILC_NBFC_ErrorMsgConstants.valueGtZero, CRILC_NBFC_ErrorCodeConstants.Section1_Rule16.toString());
									}
								}
								addTotal(CRILC_NBFC_ValidationConstants.section1Field9ValueCheck, tmpValues[6]);
							}
						} else if (CRILC_NBFC_ValidationConstants.section1Field11ValueCheck.equals(qName)) {                          
							if (Utility.isEmpty(elementValue)) {
								errorHandler.errorXMLAppender(lineNumber, CRILC_NBFC_ErrorMsgConstants.shouldHaveValue, Common_Rule8);
							} else {
								elementValue = checkNegativeBlankTwoDigitNumber(elementValue,Section1_Rule24);
								// Slot 3 feeds the lower-bound rules for slot 0 and slot 8.
								tmpValues[3] = new BigDecimal(elementValue);
								addTotal(CRILC_NBFC_ValidationConstants.section1Field11ValueCheck, tmpValues[3]);
							}
						} else if (CRILC_NBFC_ValidationConstants.section1Field12ValueCheck.equals(qName)) {                          
							if (Utility.isEmpty(elementValue)) {
								errorHandler.errorXMLAppender(lineNumber, CRILC_NBFC_ErrorMsgConstants.shouldHaveValue, Common_Rule8);
							} else {
								elementValue = checkNegativeBlankTwoDigitNumber(elementValue,Section1_Rule24);
								// Slot 7 feeds the lower-bound rules for slot 4 and slot 8.
								tmpValues[7] = new BigDecimal(elementValue);
								addTotal(CRILC_NBFC_ValidationConstants.section1Field12ValueCheck, tmpValues[7]);
							}
						} else if (CRILC_NBFC_ValidationConstants.SECTION_1_ASSETS_CLASSIFICATION.equals(qName)) {                          
							// An empty classification is reported but does not clear the previous
							// value, so the following checks may use the previous borrower's
							// classification.
							if (Utility.isEmpty(elementValue)) {
								errorHandler.errorXMLAppender(lineNumber, CRILC_NBFC_ErrorMsgConstants.shouldHaveValue, Common_Rule1);
							} else {
								assetClassfcn = elementValue;
							}
						} else if (CRILC_NBFC_ValidationConstants.SECTION_1_SMA.equals(qName)) {                          
							// For a standard classification the value must be one of the four
							// listed codes; for any other classification it must be empty. The
							// value is stored first, so the reason element that follows sees it
							// even when it was empty.
							smaValue = elementValue;
							if(CRILC_NBFC_ValidationConstants.S_Standard.equals(assetClassfcn)) {
								if(!(CRILC_NBFC_ValidationConstants.SMA_O.equals(smaValue) ||
										CRILC_NBFC_ValidationConstants.SMA_1.equals(smaValue) ||
										CRILC_NBFC_ValidationConstants.SMA_2.equals(smaValue) ||
										CRILC_NBFC_ValidationConstants.NA.equals(smaValue))) {
									errorHandler.errorXMLAppender(lineNumber, elementValue+CRILC_NBFC_ErrorMsgConstants.validValue, CRILC_NBFC_ErrorCodeConstants.Section1_Rule18.toString());
								}
							}else if(!Utility.isEmpty(smaValue))
								errorHandler.errorXMLAppender(lineNumber, elementValue+CRILC_NBFC_ErrorMsgConstants.valueNotToBeReported, CRILC_NBFC_ErrorCodeConstants.Section1_Rule35.toString());
						} else if (CRILC_NBFC_ValidationConstants.SECTION_1_SMA_0_UNDER_SMA_REASON.equals(qName)) {                          
							// The reason is required when the SMA value equals SMA_O and forbidden
							// otherwise.
							if (CRILC_NBFC_ValidationConstants.SMA_O.equals(smaValue) && Utility.isEmpty(elementValue)) {
								errorHandler.errorXMLAppender(lineNumber, CRILC_NBFC_ErrorMsgConstants.shouldHaveValue, CRILC_NBFC_ErrorCodeConstants.Section1_Rule19.toString());
							}else if(!CRILC_NBFC_ValidationConstants.SMA_O.equals(smaValue) && !Utility.isEmpty(elementValue))
								errorHandler.errorXMLAppender(lineNumber, CRILC_NBFC_ErrorMsgConstants.valueNotToBeReported, CRILC_NBFC_ErrorCodeConstants.Section1_Rule39.toString());
						} else if (CRILC_NBFC_ValidationConstants.SECTION_1_DATE_RESTRUCTURING_SCHEME.equals(qName)) {                          
							// Required only for the four restructured classifications listed. A
							// present value is split on "-", checked for format, and must not fall
							// after the quarter-end date. Any other classification requires the
							// field to be empty.
							if(CRILC_NBFC_ValidationConstants.SR_Non_CDR_Standard_Restructured.equals(assetClassfcn)||
									CRILC_NBFC_ValidationConstants.SCDR_Standard_Restructured_UNDER_CDR.equals(assetClassfcn)||
									CRILC_NBFC_ValidationConstants.SSR_Substandard_Restructured.equals(assetClassfcn)||
									CRILC_NBFC_ValidationConstants.DR_Doubtful_Restructured.equals(assetClassfcn)) {
								if (Utility.isEmpty(elementValue)) {
									errorHandler.errorXMLAppender(lineNumber, CRILC_NBFC_ErrorMsgConstants.shouldHaveValue, CRILC_NBFC_ErrorCodeConstants.Section1_Rule20.toString());
								} else  {
									String dataArray[] = elementValue.split("-");
									if (!Utility.isValidDateFormat(dataArray)) {
										errorHandler.errorXMLAppender(lineNumber,  elementValue+BEF_ErrorMsgConstants.validDate, CRILC_NBFC_ErrorCodeConstants.Common_Rule6.toString());
									} else {
										validQuarterRportedDate(dataArray,elementValue,Common_Rule5);
									}
								}
							}else {
								if(!Utility.isEmpty(elementValue))
								errorHandler.errorXMLAppender(lineNumber,  elementValue+CRILC_NBFC_ErrorMsgConstants.valueNotToBeReported, CRILC_NBFC_ErrorCodeConstants.Section1_Rule37.toString());
							}
						} else if (CRILC_NBFC_ValidationConstants.section1Field19Check5.equals(qName)) {                          
							if (Utility.isEmpty(elementValue)) {
								errorHandler.errorXMLAppender(lineNumber, CRILC_NBFC_ErrorMsgConstants.shouldHaveValue, Common_Rule1);
							} 
							// Stored even when empty, so the next element is then treated as not
							// applicable.
							Banking_Arrangement = elementValue;
						} else if (CRILC_NBFC_ValidationConstants.section1Field20Check6.equals(qName)) {                          
							// Required for the four listed arrangements and must be empty for all
							// others.
							if(CRILC_NBFC_ValidationConstants.Consortium.equals(Banking_Arrangement)||
									CRILC_NBFC_ValidationConstants.Multiple_Arrangement_and_Consortium.equals(Banking_Arrangement)||
									CRILC_NBFC_ValidationConstants.Sole_Consortium_and_Multiple_Arrangement.equals(Banking_Arrangement)||
									CRILC_NBFC_ValidationConstants.Sole_and_Consortium.equals(Banking_Arrangement)) {
								if (Utility.isEmpty(elementValue)) {
									errorHandler.errorXMLAppender(lineNumber, CRILC_NBFC_ErrorMsgConstants.shouldHaveValue, CRILC_NBFC_ErrorCodeConstants.Section1_Rule22.toString());
								} 
							}else {
								if(!(CRILC_NBFC_ValidationConstants.Consortium.equals(Banking_Arrangement)||
									CRILC_NBFC_ValidationConstants.Multiple_Arrangement_and_Consortium.equals(Banking_Arrangement)||
									CRILC_NBFC_ValidationConstants.Sole_Consortium_and_Multiple_Arrangement.equals(Banking_Arrangement)||
									CRILC_NBFC_ValidationConstants.Sole_and_Consortium.equals(Banking_Arrangement)) && !Utility.isEmpty(elementValue)) {
									errorHandler.errorXMLAppender(lineNumber, elementValue+CRILC_NBFC_ErrorMsgConstants.valueNotToBeReported, CRILC_NBFC_ErrorCodeConstants.Section1_Rule40.toString());
								} 
							}
						} else if (CRILC_NBFC_ValidationConstants.SECTION_1_TOTAL_PROVISIONS_HELD_NPAS.equals(qName)) {                          
							// Required for the listed non-performing classifications and must be
							// empty for all others. Unlike most amounts, a value that fails the
							// numeric check is left out of the total rather than added as zero.
							if(CRILC_NBFC_ValidationConstants.SS_Sub_standard.equals(assetClassfcn)||
									CRILC_NBFC_ValidationConstants.SSR_Substandard_Restructured.equals(assetClassfcn)||
									CRILC_NBFC_ValidationConstants.DR_Doubtful_Restructured.equals(assetClassfcn)||
									CRILC_NBFC_ValidationConstants.D1_Doubtful_1.equals(assetClassfcn)||
									CRILC_NBFC_ValidationConstants.D2_Doubtful_2.equals(assetClassfcn)||
									CRILC_NBFC_ValidationConstants.D3_Doubtful_3.equals(assetClassfcn)||
									CRILC_NBFC_ValidationConstants.L_Loss.equals(assetClassfcn)) {
								if (Utility.isEmpty(elementValue)) {
									errorHandler.errorXMLAppender(lineNumber, CRILC_NBFC_ErrorMsgConstants.shouldHaveValue, CRILC_NBFC_ErrorCodeConstants.Section1_Rule23.toString());
								} else if (checkvalidationNegativeBlankTwoDigitNumber(elementValue,Common_Rule2)) {
									addTotal(CRILC_NBFC_ValidationConstants.SECTION_1_TOTAL_PROVISIONS_HELD_NPAS, new BigDecimal(elementValue));
								}
							}else {
								if(!Utility.isEmpty(elementValue))
								errorHandler.errorXMLAppender(lineNumber, elementValue+" "+CRILC_NBFC_ErrorMsgConstants.shouldNotHaveValue, CRILC_NBFC_ErrorCodeConstants.Section1_Rule41.toString());
							}
						} else if (CRILC_NBFC_ValidationConstants.section1Field22ValueCheck.equals(qName)) {                          
							if (Utility.isEmpty(elementValue)) {
								errorHandler.errorXMLAppender(lineNumber, CRILC_NBFC_ErrorMsgConstants.shouldHaveValue, Common_Rule8);
							} else {
								elementValue = checkNegativeBlankTwoDigitNumber(elementValue,Section1_Rule24);
								// Starts slot 2 afresh; fields 23 to 29 then add onto it. E.g.
								// 100, then 10 and 5, gives slot 2 = 115. If this element has not
								// been seen, slot 2 may be null and the additions are skipped.
								tmpValues[2] = new BigDecimal(elementValue);
								addTotal(CRILC_NBFC_ValidationConstants.section1Field22ValueCheck, tmpValues[2]);
							}
						} else if (CRILC_NBFC_ValidationConstants.section1Field23ValueCheck.equals(qName)) {                          
							if (Utility.isEmpty(elementValue)) {
								errorHandler.errorXMLAppender(lineNumber, CRILC_NBFC_ErrorMsgConstants.shouldHaveValue, Common_Rule8);
							} else {
								elementValue = checkNegativeBlankTwoDigitNumber(elementValue,Section1_Rule24);
								// The field's own total always gets the raw amount, while slot 2
								// only grows when it already has a value.
								tmpElementValue = new BigDecimal(elementValue);
								if (!Utility.isEmptyObject(tmpValues[2])) {
									tmpValue = new BigDecimal(elementValue);
									tmpValues[2] = tmpValues[2].add(tmpValue);
								}
								addTotal(CRILC_NBFC_ValidationConstants.section1Field23ValueCheck, tmpElementValue);
							}
						} else if (CRILC_NBFC_ValidationConstants.section1Field24ValueCheck.equals(qName)) {                          
							if (Utility.isEmpty(elementValue)) {
								errorHandler.errorXMLAppender(lineNumber, CRILC_NBFC_ErrorMsgConstants.shouldHaveValue, Common_Rule8);
							} else {
								elementValue = checkNegativeBlankTwoDigitNumber(elementValue,Section1_Rule24);
								tmpElementValue = new BigDecimal(elementValue);
								if (!Utility.isEmptyObject(tmpValues[2])) {
									tmpValue = new BigDecimal(elementValue);
									tmpValues[2] = tmpValues[2].add(tmpValue);
								}
								addTotal(CRILC_NBFC_ValidationConstants.section1Field24ValueCheck, tmpElementValue);
							}
						} else if (CRILC_NBFC_ValidationConstants.section1Field25ValueCheck.equals(qName)) {                          
							if (Utility.isEmpty(elementValue)) {
								errorHandler.errorXMLAppender(lineNumber, CRILC_NBFC_ErrorMsgConstants.shouldHaveValue, Common_Rule8);
							} else {
								elementValue = checkNegativeBlankTwoDigitNumber(elementValue,Section1_Rule24);
								tmpElementValue = new BigDecimal(elementValue);
								if (!Utility.isEmptyObject(tmpValues[2])) {
									tmpValue = new BigDecimal(elementValue);
									tmpValues[2] = tmpValues[2].add(tmpValue);
								}
								addTotal(CRILC_NBFC_ValidationConstants.section1Field25ValueCheck, tmpElementValue);
							}
						} else if (CRILC_NBFC_ValidationConstants.section1Field26ValueCheck.equals(qName)) {                          
							if (Utility.isEmpty(elementValue)) {
								errorHandler.errorXMLAppender(lineNumber, CRILC_NBFC_ErrorMsgConstants.shouldHaveValue, Common_Rule8);
							} else {
								elementValue = checkNegativeBlankTwoDigitNumber(elementValue,Section1_Rule24);
								tmpElementValue = new BigDecimal(elementValue);
								if (!Utility.isEmptyObject(tmpValues[2])) {
									tmpValue = new BigDecimal(elementValue);
									tmpValues[2] = tmpValues[2].add(tmpValue);
								}
								addTotal(CRILC_NBFC_ValidationConstants.section1Field26ValueCheck, tmpElementValue);
							}
						} else if (CRILC_NBFC_ValidationConstants.section1Field27ValueCheck.equals(qName)) {                          
							if (Utility.isEmpty(elementValue)) {
								errorHandler.errorXMLAppender(lineNumber, CRILC_NBFC_ErrorMsgConstants.shouldHaveValue, Common_Rule8);
							} else {
								elementValue = checkNegativeBlankTwoDigitNumber(elementValue,Section1_Rule24);
								tmpElementValue = new BigDecimal(elementValue);
								if (!Utility.isEmptyObject(tmpValues[2])) {
									tmpValue = new BigDecimal(elementValue);
									tmpValues[2] = tmpValues[2].add(tmpValue);
								}
								addTotal(CRILC_NBFC_ValidationConstants.section1Field27ValueCheck, tmpElementValue);
							}
						} else if (CRILC_NBFC_ValidationConstants.section1Field28ValueCheck.equals(qName)) {                          
							if (Utility.isEmpty(elementValue)) {
								errorHandler.errorXMLAppender(lineNumber, CRILC_NBFC_ErrorMsgConstants.shouldHaveValue, Common_Rule8);
							} else {
								elementValue = checkNegativeBlankTwoDigitNumber(elementValue,Section1_Rule24);
								tmpElementValue = new BigDecimal(elementValue);
								if (!Utility.isEmptyObject(tmpValues[2])) {
									tmpValue = new BigDecimal(elementValue);
									tmpValues[2] = tmpValues[2].add(tmpValue);
								}
								addTotal(CRILC_NBFC_ValidationConstants.section1Field28ValueCheck, tmpElementValue);
							}
						} else if (CRILC_NBFC_ValidationConstants.section1Field29ValueCheck.equals(qName)) {                          
							if (Utility.isEmpty(elementValue)) {
								errorHandler.errorXMLAppender(lineNumber, CRILC_NBFC_ErrorMsgConstants.shouldHaveValue, Common_Rule8);
							} else {
								elementValue = checkNegativeBlankTwoDigitNumber(elementValue,Section1_Rule24);
								tmpElementValue = new BigDecimal(elementValue);
								if (!Utility.isEmptyObject(tmpValues[2])) {
									tmpValue = new BigDecimal(elementValue);
									tmpValues[2] = tmpValues[2].add(tmpValue);
								}
								addTotal(CRILC_NBFC_ValidationConstants.section1Field29ValueCheck, tmpElementValue);
							}
						} else if (CRILC_NBFC_ValidationConstants.section1Field30ValueCheck.equals(qName)) {                          
							if (Utility.isEmpty(elementValue)) {
								errorHandler.errorXMLAppender(lineNumber, CRILC_NBFC_ErrorMsgConstants.shouldHaveValue, Common_Rule8);
							} else {
								elementValue = checkNegativeBlankTwoDigitNumber(elementValue,Section1_Rule24);
								// Starts slot 6 afresh; fields 31 to 35 add onto it in the same
								// way, and the result is checked in field 9 and in the total
								// outstanding amount.
								tmpValues[6] = new BigDecimal(elementValue);
								addTotal(CRILC_NBFC_ValidationConstants.section1Field30ValueCheck, tmpValues[6]);
							}
						} else if (CRILC_NBFC_ValidationConstants.section1Field31ValueCheck.equals(qName)) {                          
							if (Utility.isEmpty(elementValue)) {
								errorHandler.errorXMLAppender(lineNumber, CRILC_NBFC_ErrorMsgConstants.shouldHaveValue, Common_Rule8);
							} else {
								elementValue = checkNegativeBlankTwoDigitNumber(elementValue,Section1_Rule24);
								tmpElementValue = new BigDecimal(elementValue);
								if (!Utility.isEmptyObject(tmpValues[6])) {
									tmpValue = new BigDecimal(elementValue);
									tmpValues[6] = tmpValues[6].add(tmpValue);
								}
								addTotal(CRILC_NBFC_ValidationConstants.section1Field31ValueCheck, tmpElementValue);
							}
						} else if (CRILC_NBFC_ValidationConstants.section1Field32ValueCheck.equals(qName)) {                          
							if (Utility.isEmpty(elementValue)) {
								errorHandler.errorXMLAppender(lineNumber, CRILC_NBFC_ErrorMsgConstants.shouldHaveValue, Common_Rule8);
							} else {
								elementValue = checkNegativeBlankTwoDigitNumber(elementValue,Section1_Rule24);
								tmpElementValue = new BigDecimal(elementValue);
								if (!Utility.isEmptyObject(tmpValues[6])) {
									tmpValue = new BigDecimal(elementValue);
									tmpValues[6] = tmpValues[6].add(tmpValue);
								}
								addTotal(CRILC_NBFC_ValidationConstants.section1Field32ValueCheck, tmpElementValue);
							}
						} else if (CRILC_NBFC_ValidationConstants.section1Field33ValueCheck.equals(qName)) {                          
							if (Utility.isEmpty(elementValue)) {
								errorHandler.errorXMLAppender(lineNumber, CRILC_NBFC_ErrorMsgConstants.shouldHaveValue, Common_Rule8);
							} else {
								elementValue = checkNegativeBlankTwoDigitNumber(elementValue,Section1_Rule24);
								tmpElementValue = new BigDecimal(elementValue);
								if (!Utility.isEmptyObject(tmpValues[6])) {
									tmpValue = new BigDecimal(elementValue);
									tmpValues[6] = tmpValues[6].add(tmpValue);
								}
								addTotal(CRILC_NBFC_ValidationConstants.section1Field33ValueCheck, tmpElementValue);
							}
						} else if (CRILC_NBFC_ValidationConstants.section1Field34ValueCheck.equals(qName)) {                          
							if (Utility.isEmpty(elementValue)) {
								errorHandler.errorXMLAppender(lineNumber, CRILC_NBFC_ErrorMsgConstants.shouldHaveValue, Common_Rule8);
							} else {
								elementValue = checkNegativeBlankTwoDigitNumber(elementValue,Section1_Rule24);
								tmpElementValue = new BigDecimal(elementValue);
								if (!Utility.isEmptyObject(tmpValues[6])) {
									tmpValue = new BigDecimal(elementValue);
									tmpValues[6] = tmpValues[6].add(tmpValue);
								}
								addTotal(CRILC_NBFC_ValidationConstants.section1Field34ValueCheck, tmpElementValue);
							}
						} else if (CRILC_NBFC_ValidationConstants.section1Field35ValueCheck.equals(qName)) {                          
							if (Utility.isEmpty(elementValue)) {
								errorHandler.errorXMLAppender(lineNumber, CRILC_NBFC_ErrorMsgConstants.shouldHaveValue, Common_Rule8);
							} else {
								elementValue = checkNegativeBlankTwoDigitNumber(elementValue,Section1_Rule24);
								tmpElementValue = new BigDecimal(elementValue);
								if (!Utility.isEmptyObject(tmpValues[6])) {
									tmpValue = new BigDecimal(elementValue);
									tmpValues[6] = tmpValues[6].add(tmpValue);
								}
								addTotal(CRILC_NBFC_ValidationConstants.section1Field35ValueCheck, tmpElementValue);
							}
						} else if (CRILC_NBFC_ValidationConstants.section1Field36ValueCheck.equals(qName)) {                          
							// A blank ATP amount is not an error in itself; it sets atpFlag and
							// records its line so the next element can be checked against it.
							if (Utility.isEmpty(elementValue)) {
								atpFlag = 1;
								atpLineNumber = lineNumber;
							} else {
								// A present amount clears atpFlag, so its date becomes required.
								atpFlag = 0;
								elementValue = checkNegativeBlankTwoDigitNumber(elementValue,Section1_Rule24);
								atpValue = elementValue;
								addTotal(CRILC_NBFC_ValidationConstants.section1Field36ValueCheck, new BigDecimal(elementValue));
							}
						} else if (CRILC_NBFC_ValidationConstants.section1Field37ValueCheck.equals(qName)) {                          
							// With an ATP amount present, the date is required, must pass the
							// format check and must not fall after the quarter-end date; all three
							// failures use Section1_Rule25.
							if (atpFlag == 0) {
								if (Utility.isEmpty(elementValue)) {
									errorHandler.errorXMLAppender(lineNumber, CRILC_NBFC_ErrorMsgConstants.shouldHaveValue, Section1_Rule25);
								}else {
									
									String dataArray[] = elementValue.split("-");
									if (!Utility.isValidDateFormat(dataArray)) {
										errorHandler.errorXMLAppender(lineNumber, elementValue +BEF_ErrorMsgConstants.validDate, Section1_Rule25);
									} else {
										validQuarterRportedDate(dataArray,elementValue,Common_Rule5);
									}
								}

							} else {// if no atp then this field should be blank
								// With the ATP amount blank, a filled date is reported at the ATP
								// amount's line rather than the date's own line.
								if (!Utility.isEmpty(elementValue)) {
								
									errorHandler.errorXMLAppender(atpLineNumber, CRILC_NBFC_ErrorMsgConstants.shouldHaveValue, Section1_Rule25);
									
								}
							}
						}else if (CRILC_NBFC_ValidationConstants.SERIAL_NO.equals(qName) || CRILC_NBFC_ValidationConstants.section1Field39ValueCheck.equals(qName) || 
								CRILC_NBFC_ValidationConstants.section1Field40ValueCheck.equals(qName) || CRILC_NBFC_ValidationConstants.section1Field41ValueCheck.equals(qName) ||
								CRILC_NBFC_ValidationConstants.section1Field42ValueCheck.equals(qName) || CRILC_NBFC_ValidationConstants.section1Field43ValueCheck.equals(qName) ||
								CRILC_NBFC_ValidationConstants.section1Field44ValueCheck.equals(qName) || CRILC_NBFC_ValidationConstants.section1Field45ValueCheck.equals(qName) ||
								CRILC_NBFC_ValidationConstants.section1Field46ValueCheck.equals(qName) || CRILC_NBFC_ValidationConstants.section1Field47ValueCheck.equals(qName) ||
								CRILC_NBFC_ValidationConstants.section1Field48ValueCheck.equals(qName)) {
							// These fields are only required to be non-empty; their content is not
							// checked.
							if (Utility.isEmpty(elementValue)){
								errorHandler.errorXMLAppender(lineNumber, CRILC_NBFC_ErrorMsgConstants.shouldHaveValue, Common_Rule1);
							}
						}
					}
				}

			} else if (sectionName == 2) {
				// Section 2 first reports empty values of the mandatory fields, then checks
				// content only for non-empty ones, so a single value never gets both kinds of
				// error.
				if (section2) {
					if (!nilReporting) {
						if (Utility.isEmpty(elementValue)) {
							if (CRILC_NBFC_ValidationConstants.section2MandatoryField2.equals(qName)) {                          
								errorHandler.errorXMLAppender(lineNumber, CRILC_NBFC_ErrorMsgConstants.shouldHaveValue, Common_Rule7);
							} else if (CRILC_NBFC_ValidationConstants.section2MandatoryField3.equals(qName)) {              
								errorHandler.errorXMLAppender(lineNumber, CRILC_NBFC_ErrorMsgConstants.shouldHaveValue, Common_Rule7);
							} else if (CRILC_NBFC_ValidationConstants.section2MandatoryField4.equals(qName)) {             
								errorHandler.errorXMLAppender(lineNumber, CRILC_NBFC_ErrorMsgConstants.shouldHaveValue, Common_Rule7);
							} else if (CRILC_NBFC_ValidationConstants.section2MandatoryField5.equals(qName)) {               
								errorHandler.errorXMLAppender(lineNumber, CRILC_NBFC_ErrorMsgConstants.shouldHaveValue, Common_Rule7);
							} else if (CRILC_NBFC_ValidationConstants.section2MandatoryField6.equals(qName)) {               
								errorHandler.errorXMLAppender(lineNumber, CRILC_NBFC_ErrorMsgConstants.shouldHaveValue, Common_Rule7);
							} else if (CRILC_NBFC_ValidationConstants.section2MandatoryField7.equals(qName)) {               
								errorHandler.errorXMLAppender(lineNumber, CRILC_NBFC_ErrorMsgConstants.shouldHaveValue, Common_Rule7);
							} else if (CRILC_NBFC_ValidationConstants.section2MandatoryField8.equals(qName)) {              
								// The amount field reports an empty value as a non-numeric "Blank"
								// value rather than with the generic message.
								errorHandler.errorXMLAppender(lineNumber, blank + BEF_ErrorMsgConstants.valueNumeric, Common_Rule7); 
							} else if (CRILC_NBFC_ValidationConstants.section2MandatoryField9.equals(qName)) {              
								errorHandler.errorXMLAppender(lineNumber, CRILC_NBFC_ErrorMsgConstants.shouldHaveValue, Common_Rule7);
							}

						} else {
							if (CRILC_NBFC_ValidationConstants.section2MandatoryField9.equals(qName)) {
								// A valid date must also not fall after the quarter-end date; an
								// invalid date gets Common_Rule6.
								String dataArray[] = elementValue.split("-");				
								if(Utility.isValidDateFormat(dataArray))
									validQuarterRportedDate(dataArray, elementValue, Common_Rule5);
									else {
									errorHandler.errorXMLAppender(lineNumber, elementValue+CRILC_NBFC_ErrorMsgConstants.invalidDate, CRILC_NBFC_ErrorCodeConstants.Common_Rule6.toString());
								}
							}else if (CRILC_NBFC_ValidationConstants.section2MandatoryField2.equals(qName)) {                                                           
								panNumber2 = elementValue;
								
								// The PAN must not already appear in section 1; this works only if
								// section 1 came earlier. It is then checked for format and for
								// duplicates within section 2.
								if(Sec1PanNoDupChk.contains(panNumber2))	
									errorHandler.errorXMLAppender(lineNumber, CRILC_ErrorMsgConstants.duplicatePANNumbers, CRILC_NBFC_ErrorCodeConstants.Section1_Rule29.toString());
								
								if(!Utility.isValidpanNumber(elementValue)){
									errorHandler.errorXMLAppender(lineNumber, elementValue+" "+CRILCSMA2_ErrorMsgConstants.validPanNumber, CRILC_NBFC_ErrorCodeConstants.Valid_Pan_Number.toString());//invlaid PAN
								} else {
									if (!Sec2PanNoDupChk.add(elementValue)){
										errorHandler.errorXMLAppender(lineNumber,CRILC_ErrorMsgConstants.duplicatePANNumbers, CRILC_NBFC_ErrorCodeConstants.Common_Rule9.toString()); //Duplicate PAN Number
									}
								}
								// Recorded whatever the outcome of the checks, with its line
								// number.
								errorHandler.getXmlPojoObj().getSec2PANNumbers().put(elementValue, lineNumber);
							}else if (CRILC_NBFC_ValidationConstants.section2MandatoryField8.equals(qName)) {
								
								// A non-numeric amount becomes "0", so it adds nothing to the slot
								// 12 sum that section 7 checks.
								elementValue = checkNegativeBlankTwoDigitNumber(elementValue,Common_Rule2);
								tmpValues[12] = tmpValues[12].add(new BigDecimal(elementValue));
							}
						}
					}
				}
			} else if (sectionName == 3) {
				if (section3) {
					if (!nilReporting) {
						// Same PAN checks as section 2, against section 1 and then within section
						// 3; an empty PAN is reported and skips them.
						if (CRILC_NBFC_ValidationConstants.section3MandatoryField1.equals(qName)) {
							if (Utility.isEmpty(elementValue)) {
								errorHandler.errorXMLAppender(lineNumber, CRILC_NBFC_ErrorMsgConstants.shouldHaveValue, Common_Rule8);
							} else {
								panNumber3 = elementValue;
								
								if(Sec1PanNoDupChk.contains(panNumber3))	
									errorHandler.errorXMLAppender(lineNumber, CRILC_ErrorMsgConstants.duplicatePANNumbers, CRILC_NBFC_ErrorCodeConstants.Section1_Rule30.toString());
								
								if(!Utility.isValidpanNumber(elementValue)){
									errorHandler.errorXMLAppender(lineNumber, elementValue+" "+CRILCSMA2_ErrorMsgConstants.validPanNumber, CRILC_NBFC_ErrorCodeConstants.Valid_Pan_Number.toString());//invlaid PAN
								} else {
									if (!Sec3PanNoDupChk.add(panNumber3))
										errorHandler.errorXMLAppender(lineNumber,CRILC_ErrorMsgConstants.duplicatePANNumbers, CRILC_NBFC_ErrorCodeConstants.Common_Rule9.toString()); //Duplicate PAN Number
								}

							}
							// Recorded even when empty, so an empty string can become a key.
							errorHandler.getXmlPojoObj().getSec3PANNumbers().put(elementValue, lineNumber);
						} else if (CRILC_NBFC_ValidationConstants.section3MandatoryField2.equals(qName)) {
							if (Utility.isEmpty(elementValue)) {
								errorHandler.errorXMLAppender(lineNumber, CRILC_NBFC_ErrorMsgConstants.shouldHaveValue, Common_Rule8);
							}

						} else if (CRILC_NBFC_ValidationConstants.section3MandatoryField3.equals(qName)) {
							if (Utility.isEmpty(elementValue)) {
								errorHandler.errorXMLAppender(lineNumber, CRILC_NBFC_ErrorMsgConstants.shouldHaveValue, Common_Rule8);
							} else {
								// checkNumber does not reject negatives, so negative amounts pass
								// and reduce the slot 13 sum that section 8 checks.
								elementValue = checkNumber(elementValue,Common_Rule3);
								tmpValues[13] = tmpValues[13].add(new BigDecimal(elementValue));
							}

						}
					}
				}
			} else if (sectionName == 4) {
				if (section4) {
					if (!nilReporting) {
						// The PAN is checked for format only, with no duplicate test, and is kept
						// as the key for this row's amounts even when invalid.
						if (CRILC_NBFC_ValidationConstants.section4FieldCheck1.equals(qName)) {
								if (Utility.isEmpty(elementValue)) {
									errorHandler.errorXMLAppender(lineNumber, CRILC_NBFC_ErrorMsgConstants.shouldHaveValue, Common_Rule8);
								} else {
								
								if(!Utility.isValidpanNumber(elementValue)){
									errorHandler.errorXMLAppender(lineNumber, elementValue+" "+CRILCSMA2_ErrorMsgConstants.validPanNumber, CRILC_NBFC_ErrorCodeConstants.Valid_Pan_Number.toString());//invlaid PAN
								}
								} 
								tmp = elementValue;
							} else if (CRILC_NBFC_ValidationConstants.section1_4MatchField1.equals(qName)) {                          
								// No empty check: an empty value is reported as a non-numeric
								// "Blank" and stored as 0.
								elementValue = checkNegativeBlankTwoDigitNumber(elementValue,Common_Rule2);
								if(!Utility.isEmpty(tmp))
								errorHandler.getXmlPojoObj().getSec4TotalExposure().put(tmp, new Object[] {new BigDecimal(elementValue), lineNumber});
							} else if (CRILC_NBFC_ValidationConstants.SECTION_1_TOTAL_AMOUNT_OUTSTANDING.equals(qName)) {                          
									elementValue = checkNegativeBlankTwoDigitNumber(elementValue,Common_Rule2);
								    tmpValue =new BigDecimal(elementValue);
									
									if(!Utility.isEmpty(tmp))
									errorHandler.getXmlPojoObj().getSec4TotalAmountOutstanding().put(tmp, new Object[] {tmpValue, lineNumber});
							} else if (CRILC_NBFC_ValidationConstants.section4FieldCheck2.equals(qName)) {                          
								// Optional, but a value that is present must pass the eight-digit
								// check.
								if (!Utility.isEmpty(elementValue)) {
								
									if(!Utility.is8DigitNumberOnly(elementValue))
										errorHandler.errorXMLAppender(lineNumber, elementValue+CRILC_NBFC_ErrorMsgConstants.value8DigitNumberOnly, CRILC_ErrorCodeConstants.Section4_Rule1.toString());
								}
							}
							else if (CRILC_NBFC_ValidationConstants.section4FieldCheck3.equals(qName) || CRILC_NBFC_ValidationConstants.section4FieldCheck4.equals(qName)) {                          
								if (Utility.isEmpty(elementValue)) {
									errorHandler.errorXMLAppender(lineNumber, CRILC_NBFC_ErrorMsgConstants.shouldHaveValue, Common_Rule8);
								} 
							}else if (CRILC_NBFC_ValidationConstants.section4Field_BORROWER_NAME.equals(qName)) {                          
								if (Utility.isEmpty(elementValue)) {
									errorHandler.errorXMLAppender(lineNumber, CRILC_NBFC_ErrorMsgConstants.shouldHaveValue, Common_Rule8);
								} 
							}
					}
				}
			}else if (sectionName == 5) {
						// Section 5 has no enable flag and ignores nil reporting. A descriptor
						// sets sec5Flag to 1 or 2, and the next value element stores regulatory
						// capital or capital infusion, which section 6 uses as its ratio divisor.
						if (CRILC_NBFC_ValidationConstants.section5FieldCheck1.equals(qName)) {                          
								if (CRILC_NBFC_ValidationConstants.section5FieldValueCheck2.equals(elementValue)) {
									sec5Flag = 1;
								}else if(CRILC_NBFC_ValidationConstants.section5FieldValueCheck3.equals(elementValue)) {
									sec5Flag = 2;
								}
						} else if (CRILC_NBFC_ValidationConstants.section5FieldValueCheck1.equals(qName)) {  
							// Resetting sec5Flag after use means a value without a matching
							// descriptor before it is ignored.
							if(sec5Flag == 1) {
								if (Utility.isEmpty(elementValue)) {
									errorHandler.errorXMLAppender(lineNumber, CRILC_NBFC_ErrorMsgConstants.shouldHaveValue, Common_Rule8);
								} else {
									elementValue = checkNumber(elementValue, Common_Rule3);
									errorHandler.getXmlPojoObj().setRegulatoryCapital(new Double(elementValue));
								}
								sec5Flag= 0;
							}else if(sec5Flag == 2) {
								if (Utility.isEmpty(elementValue)) {
									errorHandler.errorXMLAppender(lineNumber, CRILC_NBFC_ErrorMsgConstants.shouldHaveValue, Common_Rule8);
								} else {
									// The infusion goes through both the non-negative check and
									// checkNumber; a non-numeric value becomes "0" and is stored
									// as zero.
									elementValue = checkNegativeBlankTwoDigitNumber(elementValue,Common_Rule2);
									elementValue = checkNumber(elementValue, Common_Rule3);
									errorHandler.getXmlPojoObj().setCapitalInfusion(new Double(elementValue));
								}
								sec5Flag = 0;
							}
						} 
			} else if (sectionName == 6) {
				// Section 6 works in pairs. A descriptor element sets Flag, and totFlag1 inside a
				// group, from its text. The following value element is then checked against the
				// total gathered for that line item. A descriptor that matches nothing leaves Flag
				// as it was.
				if (section1) {
					if (!nilReporting) {
						
						if(CRILC_NBFC_ValidationConstants.section6LineItemDesc.equals(qName)) {
							if(CRILC_NBFC_ValidationConstants.section6Field1ValueCheck1.equals(elementValue)) {
								Flag=1;
								totFlag1=11;
							}else if(CRILC_NBFC_ValidationConstants.section6Field2ValueCheck1.equals(elementValue)) {
								Flag=1;
								totFlag1=12;
							}else if(CRILC_NBFC_ValidationConstants.section6Field3ValueCheck1.equals(elementValue)) {
								Flag=1;
								totFlag1=13;
							}else if(CRILC_NBFC_ValidationConstants.section6Field4ValueCheck1.equals(elementValue)) {
								Flag=1;
								totFlag1=14;
							}else if(CRILC_NBFC_ValidationConstants.section6Field5ValueCheck1.equals(elementValue)) {
								Flag=1;
								totFlag1=15;
							}else if(CRILC_NBFC_ValidationConstants.section6Field6ValueCheck1.equals(elementValue)) {
								Flag=1;
								totFlag1=16;
							}else if(CRILC_NBFC_ValidationConstants.section6FieldCheck1.equals(elementValue)) {
								Flag=111;
							}else if(CRILC_NBFC_ValidationConstants.section6Field1ValueCheck2.equals(elementValue)) {
								Flag=2;
								totFlag1=21;
							}else if(CRILC_NBFC_ValidationConstants.section6Field2ValueCheck2.equals(elementValue)) {
								Flag=2;
								totFlag1=22;
							}else if(CRILC_NBFC_ValidationConstants.section6Field3ValueCheck2.equals(elementValue)) {
								Flag=2;
								totFlag1=23;
							}else if(CRILC_NBFC_ValidationConstants.section6Field4ValueCheck2.equals(elementValue)) {
								Flag=2;
								totFlag1=24;
							}else if(CRILC_NBFC_ValidationConstants.section6Field5ValueCheck2.equals(elementValue)) {
								Flag=2;
								totFlag1=25;
							}else if(CRILC_NBFC_ValidationConstants.section6Field6ValueCheck2.equals(elementValue)) {
								Flag=2;
								totFlag1=26;
							}else if(CRILC_NBFC_ValidationConstants.section6Field7ValueCheck2.equals(elementValue)) {
								Flag=2;
								totFlag1=27;
							}else if(CRILC_NBFC_ValidationConstants.section6Field8ValueCheck2.equals(elementValue)) {
								Flag=2;
								totFlag1=28;
							}else if(CRILC_NBFC_ValidationConstants.section6FieldCheck2.equals(elementValue)) {
								Flag=22;
							}else if(CRILC_NBFC_ValidationConstants.section6Field1ValueCheck3.equals(elementValue)) {
								Flag=31;
							}else if(CRILC_NBFC_ValidationConstants.section6Field2ValueCheck3.equals(elementValue)) {
								Flag=32;
							}else if(CRILC_NBFC_ValidationConstants.section6FieldCheck3.equals(elementValue)) {
								Flag=33;
							}else if(CRILC_NBFC_ValidationConstants.section6FieldCheck4.equals(elementValue)) {
								Flag=44;
							}else if(CRILC_NBFC_ValidationConstants.section6Field1ValueCheck5.equals(elementValue)) {
								Flag=5;
								totFlag1=51;
							}else if(CRILC_NBFC_ValidationConstants.section6Field2ValueCheck5.equals(elementValue)) {
								Flag=5;
								totFlag1=52;
							}else if(CRILC_NBFC_ValidationConstants.section6FieldCheck5.equals(elementValue)) {
								Flag=55;
							}else if(CRILC_NBFC_ValidationConstants.section6FieldCheck6.equals(elementValue)) {
								Flag=6;
							}else if(CRILC_NBFC_ValidationConstants.section6FieldCheck7.equals(elementValue)) {
								Flag=7;
							}else if(CRILC_NBFC_ValidationConstants.section6FieldCheck8.equals(elementValue)) {
								Flag=8;
							}else if(CRILC_NBFC_ValidationConstants.section6FieldCheck9.equals(elementValue)) {
								Flag=9;
							}else if(CRILC_NBFC_ValidationConstants.section6FieldCheck10.equals(elementValue)) {
								Flag=10;
							}else if(CRILC_NBFC_ValidationConstants.section6FieldCheck11.equals(elementValue)) {
								Flag=11;
							}else if(CRILC_NBFC_ValidationConstants.section6FieldCheck12.equals(elementValue)) {
								Flag=12;
							}else if(CRILC_NBFC_ValidationConstants.section6FieldCheck13.equals(elementValue)) {
								Flag=13;
							}else if(CRILC_NBFC_ValidationConstants.section6FieldCheck14.equals(elementValue)) {
								Flag=14;
							}else if(CRILC_NBFC_ValidationConstants.section6FieldCheck15.equals(elementValue)) {
								Flag=15;
							}else if(CRILC_NBFC_ValidationConstants.section6FieldCheck16.equals(elementValue)) {
								Flag=16;
							}else if(CRILC_NBFC_ValidationConstants.SECTION_1_ADDITINAL_FINANCE_STD.equals(elementValue)) {
								Flag=17;
							}

						}else if(CRILC_NBFC_ValidationConstants.section6FieldValue.equals(qName)) {

							// Blank values are allowed only for codes 13 and 16. Flag is reset
							// only after a non-empty value, so after a blank value the code stays
							// for the next value element.
							if(Utility.isEmpty(elementValue)) {
								if(Flag !=13 && Flag !=16)
								errorHandler.errorXMLAppender(lineNumber, CRILC_NBFC_ErrorMsgConstants.shouldHaveValue, Common_Rule8);
							}else {
								
								// The value must equal slot 8 divided by the sum of regulatory
								// capital and capital infusion, both rounded to 4 places. E.g.
								// slot 8 = 500 and capital 1000 + 0 give 0.5000. When the capital
								// sum is zero or less, the value must instead be zero.
								if(Flag ==8) {
									elementValue = checkNegativeBlankFourDigitNumber(elementValue,Common_Rule4);
									if(errorHandler.getXmlPojoObj().getRegulatoryCapital() + errorHandler.getXmlPojoObj().getCapitalInfusion() <= 0) {
										if(new BigDecimal(elementValue).doubleValue() !=0) 
											errorHandler.errorXMLAppender(lineNumber, elementValue+" "+CRILC_NBFC_ErrorMsgConstants.valueZero, CRILC_NBFC_ErrorCodeConstants.Section6_Rule35.toString());
									}else if(new BigDecimal(elementValue).setScale(4, RoundingMode.HALF_UP).	compareTo(new BigDecimal(tmpValues[8].doubleValue() / (errorHandler.getXmlPojoObj().getRegulatoryCapital() + errorHandler.getXmlPojoObj().getCapitalInfusion() )).setScale(4, RoundingMode.HALF_UP)) 
											!=0) {
										errorHandler.errorXMLAppender(lineNumber, elementValue+" "+CRILC_NBFC_ErrorMsgConstants.valueMismatched,CRILC_NBFC_ErrorCodeConstants.Section6_Rule36.toString());
									}
									checkTotalValueMismatch(CRILC_NBFC_ValidationConstants.section6FieldCheck8,new BigDecimal(elementValue),CRILC_NBFC_ErrorCodeConstants.Section6_Rule1.toString());
								}else if(Flag ==11) {
									elementValue = checkNegativeBlankFourDigitNumber(elementValue,Common_Rule4);
									if(errorHandler.getXmlPojoObj().getRegulatoryCapital() + errorHandler.getXmlPojoObj().getCapitalInfusion() <= 0) {
										if(new BigDecimal(elementValue).doubleValue() !=0) 
											errorHandler.errorXMLAppender(lineNumber, elementValue+" "+CRILC_NBFC_ErrorMsgConstants.valueZero, CRILC_NBFC_ErrorCodeConstants.Section6_Rule37.toString());
									}else if(new BigDecimal(elementValue).setScale(4, RoundingMode.HALF_UP).	compareTo(new BigDecimal(tmpValues[11].doubleValue() / (errorHandler.getXmlPojoObj().getRegulatoryCapital() + errorHandler.getXmlPojoObj().getCapitalInfusion() )).setScale(4, RoundingMode.HALF_UP)) 
											!=0) {
										errorHandler.errorXMLAppender(lineNumber, elementValue+" "+CRILC_NBFC_ErrorMsgConstants.valueMismatched,CRILC_NBFC_ErrorCodeConstants.Section6_Rule38.toString());
									}
									checkTotalValueMismatch(CRILC_NBFC_ValidationConstants.section6FieldCheck11,new BigDecimal(elementValue),CRILC_NBFC_ErrorCodeConstants.Section6_Rule2.toString());
								}else if(Flag ==15) {
									// Count-like value: non-numeric becomes "0", and negatives are
									// not rejected.
									elementValue = checkNumber(elementValue, Common_Rule3);
									checkTotalValueMismatch(CRILC_NBFC_ValidationConstants.section6FieldCheck15,new BigDecimal(elementValue),CRILC_NBFC_ErrorCodeConstants.Section6_Rule3.toString());
								}else if(Flag ==17) {
									// Compared against a total stored under the bare key, without
									// the TOTAL_ prefix. This matches totals stored through
									// addTotalAdditianalFinance rather than addTotal.
									if(!Utility.isNumeric(elementValue))
										errorHandler.errorXMLAppender(lineNumber, BEF_ErrorMsgConstants.valueNumeric, CRILC_NBFC_ErrorCodeConstants.Common_Rule1_Numeric.toString());
									else{
										checkTotalAdditianalFinanceValueMismatch(CRILC_NBFC_ValidationConstants.SECTION_1_ADDITINAL_FINANCE_STD,new BigDecimal(elementValue),CRILC_NBFC_ErrorCodeConstants.Rule3_TOTAL_ADDITINAL_FINANCE_STD.toString());
									}
								}else {
									// These codes parse the text directly with no numeric check.
									// Non-numeric text throws from the BigDecimal constructor,
									// which the outer catch reports, so that element's check is
									// lost.
									if(!Utility.isEmpty(elementValue))
										tmpValue =new BigDecimal(elementValue);
									
									// checkTotalValueMismatch looks the key up exactly as given;
									// if no total is stored under it, no error is raised.
									if(Flag ==1) {
										if(totFlag1 == 11)
											checkTotalValueMismatch(CRILC_NBFC_ValidationConstants.section6Field1ValueCheck1,tmpValue,CRILC_NBFC_ErrorCodeConstants.Section6_Rule4.toString());
										else if(totFlag1 == 12)
											checkTotalValueMismatch(CRILC_NBFC_ValidationConstants.section6Field2ValueCheck1,tmpValue,CRILC_NBFC_ErrorCodeConstants.Section6_Rule5.toString());
										else if(totFlag1 == 13)
											checkTotalValueMismatch(CRILC_NBFC_ValidationConstants.section6Field3ValueCheck1,tmpValue,CRILC_NBFC_ErrorCodeConstants.Section6_Rule6.toString());
										else if(totFlag1 == 14)
											checkTotalValueMismatch(CRILC_NBFC_ValidationConstants.section6Field4ValueCheck1,tmpValue,CRILC_NBFC_ErrorCodeConstants.Section6_Rule7.toString());
										else if(totFlag1 == 15)
											checkTotalValueMismatch(CRILC_NBFC_ValidationConstants.section6Field5ValueCheck1,tmpValue,CRILC_NBFC_ErrorCodeConstants.Section6_Rule8.toString());
										else if(totFlag1 == 16)
											checkTotalValueMismatch(CRILC_NBFC_ValidationConstants.section6Field6ValueCheck1,tmpValue,CRILC_NBFC_ErrorCodeConstants.Section6_Rule9.toString());
										// Clearing the group code ensures a later value in the
										// group cannot reuse a previous code.
										totFlag1 = 0;
									} else if(Flag ==111) {
										checkTotalValueMismatch(CRILC_NBFC_ValidationConstants.section6FieldCheck1,tmpValue,CRILC_NBFC_ErrorCodeConstants.Section6_Rule10.toString());
									}else if(Flag ==2) {
										if(totFlag1 == 21)
											checkTotalValueMismatch(CRILC_NBFC_ValidationConstants.section6Field1ValueCheck2,tmpValue,CRILC_NBFC_ErrorCodeConstants.Section6_Rule11.toString());
										else if(totFlag1 == 22)
											checkTotalValueMismatch(CRILC_NBFC_ValidationConstants.section6Field2ValueCheck2,tmpValue,CRILC_NBFC_ErrorCodeConstants.Section6_Rule12.toString());
										else if(totFlag1 == 23)
											checkTotalValueMismatch(CRILC_NBFC_ValidationConstants.section6Field3ValueCheck2,tmpValue,CRILC_NBFC_ErrorCodeConstants.Section6_Rule13.toString());
										else if(totFlag1 == 24)
											checkTotalValueMismatch(CRILC_NBFC_ValidationConstants.section6Field4ValueCheck2,tmpValue,CRILC_NBFC_ErrorCodeConstants.Section6_Rule14.toString());
										else if(totFlag1 == 25)
											checkTotalValueMismatch(CRILC_NBFC_ValidationConstants.section6Field5ValueCheck2,tmpValue,CRILC_NBFC_ErrorCodeConstants.Section6_Rule15.toString());
										else if(totFlag1 == 26)
											checkTotalValueMismatch(CRILC_NBFC_ValidationConstants.section6Field6ValueCheck2,tmpValue,CRILC_NBFC_ErrorCodeConstants.Section6_Rule16.toString());
										else if(totFlag1 == 27)
											checkTotalValueMismatch(CRILC_NBFC_ValidationConstants.section6Field7ValueCheck2,tmpValue,CRILC_NBFC_ErrorCodeConstants.Section6_Rule17.toString());
										else if(totFlag1 == 28)
											checkTotalValueMismatch(CRILC_NBFC_ValidationConstants.section6Field8ValueCheck2,tmpValue,CRILC_NBFC_ErrorCodeConstants.Section6_Rule18.toString());
										totFlag1 = 0;
									}else if(Flag ==22) {
										checkTotalValueMismatch(CRILC_NBFC_ValidationConstants.section6FieldCheck2,tmpValue,CRILC_NBFC_ErrorCodeConstants.Section6_Rule19.toString());
									
									}else if(Flag ==31) {
										checkTotalValueMismatch(CRILC_NBFC_ValidationConstants.section6Field1ValueCheck3,tmpValue,CRILC_NBFC_ErrorCodeConstants.Section6_Rule20.toString());
									}else if(Flag ==32) {
										checkTotalValueMismatch(CRILC_NBFC_ValidationConstants.section6Field2ValueCheck3,tmpValue,CRILC_NBFC_ErrorCodeConstants.Section6_Rule21.toString());
									}else if(Flag ==33) {
										checkTotalValueMismatch(CRILC_NBFC_ValidationConstants.section6FieldCheck3,tmpValue,CRILC_NBFC_ErrorCodeConstants.Section6_Rule22.toString());
									}else if(Flag ==44) {
										checkTotalValueMismatch(CRILC_NBFC_ValidationConstants.section6FieldCheck4,tmpValue,CRILC_NBFC_ErrorCodeConstants.Section6_Rule23.toString());
									}else if(Flag ==5) {
										if(totFlag1 == 51)
											checkTotalValueMismatch(CRILC_NBFC_ValidationConstants.section6Field1ValueCheck5,tmpValue,CRILC_NBFC_ErrorCodeConstants.Section6_Rule24.toString());
										else if(totFlag1 == 52)
											checkTotalValueMismatch(CRILC_NBFC_ValidationConstants.section6Field2ValueCheck5,tmpValue,CRILC_NBFC_ErrorCodeConstants.Section6_Rule25.toString());
										totFlag1 = 0;
									}else if(Flag ==55) {
										// Besides its own check, this value replaces slot 8, so
										// the code 8 ratio that follows divides this amount by the
										// capital.
										tmpValues[8]= tmpValue;
										checkTotalValueMismatch(CRILC_NBFC_ValidationConstants.section6FieldCheck5,tmpValue,CRILC_NBFC_ErrorCodeConstants.Section6_Rule26.toString());															
									}else if(Flag ==6) {
										checkTotalValueMismatch(CRILC_NBFC_ValidationConstants.section6FieldCheck6,tmpValue,CRILC_NBFC_ErrorCodeConstants.Section6_Rule27.toString());					
									}else if(Flag ==7) {
										checkTotalValueMismatch(CRILC_NBFC_ValidationConstants.section6FieldCheck7,tmpValue,CRILC_NBFC_ErrorCodeConstants.Section6_Rule28.toString());
									}else if(Flag ==9) {
										checkTotalValueMismatch(CRILC_NBFC_ValidationConstants.section6FieldCheck9,tmpValue,CRILC_NBFC_ErrorCodeConstants.Section6_Rule29.toString());
									}else if(Flag ==10) {
										// This value replaces slot 11, which is the numerator of
										// the code 11 ratio.
										tmpValues[11]= tmpValue;
										checkTotalValueMismatch(CRILC_NBFC_ValidationConstants.section6FieldCheck10,tmpValue,CRILC_NBFC_ErrorCodeConstants.Section6_Rule30.toString());                                  
									}else if(Flag ==12) {
										checkTotalValueMismatch(CRILC_NBFC_ValidationConstants.section6FieldCheck12,tmpValue,CRILC_NBFC_ErrorCodeConstants.Section6_Rule31.toString());
									}else if(Flag ==13) {
										checkTotalValueMismatch(CRILC_NBFC_ValidationConstants.section6FieldCheck13,tmpValue,CRILC_NBFC_ErrorCodeConstants.Section6_Rule32.toString());
									
									}else if(Flag ==14) {
										checkTotalValueMismatch(CRILC_NBFC_ValidationConstants.section6FieldCheck14,tmpValue,CRILC_NBFC_ErrorCodeConstants.Section6_Rule33.toString());
									}else if(Flag ==16) {
										checkTotalValueMismatch(CRILC_NBFC_ValidationConstants.section6FieldCheck16,tmpValue,CRILC_NBFC_ErrorCodeConstants.Section6_Rule34.toString());	
									}
								}
								// Every non-empty value uses up its code, so each value element
								// needs its own descriptor.
								Flag =0;

								}
							}
						}
					}
				} 
			else if (sectionName == 7) {
				// Section 7 holds one total, which must equal the slot 12 sum of section 2
				// amounts; e.g. amounts 40 and 60 require 100. It runs only when section 2 was
				// enabled.
				if (section2) {
					if (!nilReporting) {
						if (CRILC_NBFC_ValidationConstants.section6FieldValue.equals(qName)) {                          
							if (Utility.isEmpty(elementValue)) {
								errorHandler.errorXMLAppender(lineNumber, CRILC_NBFC_ErrorMsgConstants.shouldHaveValue, Common_Rule8);
							} else {
								elementValue = checkNegativeBlankTwoDigitNumber(elementValue,Common_Rule2);
								if(tmpValues[12].compareTo(new BigDecimal(elementValue))!=0) {
									errorHandler.errorXMLAppender(lineNumber, elementValue+" "+CRILC_NBFC_ErrorMsgConstants.valueMismatched, CRILC_NBFC_ErrorCodeConstants.Section7_Rule1.toString());
								}
							}
						}
					}
				}
			}else if(sectionName == 8) {
				// Section 8's total must equal the slot 13 sum of section 3 amounts; it runs only
				// when section 3 was enabled.
				if (section3) {
					if (!nilReporting) {
						if(CRILC_NBFC_ValidationConstants.section6FieldValue.equals(qName)) {                          
							if (Utility.isEmpty(elementValue)) {
								errorHandler.errorXMLAppender(lineNumber, CRILC_NBFC_ErrorMsgConstants.shouldHaveValue, Common_Rule8);
							} else {
								elementValue = checkNumber(elementValue, Common_Rule3);
								if(tmpValues[13].compareTo(new BigDecimal(elementValue))!=0) {
									errorHandler.errorXMLAppender(lineNumber, elementValue+" "+CRILC_NBFC_ErrorMsgConstants.valueMismatched, CRILC_NBFC_ErrorCodeConstants.Section8_Rule1.toString());
								}
							}
						}
					}
				}
			} else if (sectionName == 9) {
				// A metadata tag is matched case-insensitively to Flag codes 6 to 10; any other
				// tag is passed to the inherited validateMetaSection. The value element that
				// follows is then checked according to the code. Flag is shared with section 6.
				if (CRILC_NBFC_ValidationConstants.metaSectionTag.equals(qName)) {
					if (Utility.isEmpty(elementValue)) {                                                    
						errorHandler.errorXMLAppender(lineNumber, CRILC_NBFC_ErrorMsgConstants.shouldHaveValue, Common_Rule8);
					} else {
						if (CRILC_NBFC_ValidationConstants.lineItem.equalsIgnoreCase(elementValue)) {
							Flag = 6;
						} else if (CRILC_NBFC_ValidationConstants.lineItem2.equalsIgnoreCase(elementValue) ||CRILC_NBFC_ValidationConstants.lineItem3.equalsIgnoreCase(elementValue)) {
							Flag = 7;
						} else if (CRILC_NBFC_ValidationConstants.lineItem4.equalsIgnoreCase(elementValue)) {
							Flag = 8;
						} else if (CRILC_NBFC_ValidationConstants.lineItem5.equalsIgnoreCase(elementValue)) {
							Flag = 9;
						} else if (CRILC_ValidationConstants.StartDate.equalsIgnoreCase(elementValue)) {
							Flag = 10;
						} else {
							validateMetaSection(elementValue, qName, lineNumber);	
						}	
					}
				} else if (CRILC_NBFC_ValidationConstants.lineItemValue.equals(qName)) {
					if(Flag == 7) {
						if (Utility.isEmpty(elementValue)) {
							errorHandler.errorXMLAppender(lineNumber, CRILC_NBFC_ErrorMsgConstants.shouldHaveValue, Common_Rule8);
						} else{
							// Both checks run, so a value such as "-12" can collect both errors.
							if (!Utility.is10DigitNumeric(elementValue)) {
								errorHandler.errorXMLAppender(lineNumber,  elementValue+CRILC_ErrorMsgConstants.value10DigitNumberOnly, CRILC_NBFC_ErrorCodeConstants.MetaSection_Rule4.toString());
							}
							if (!Utility.isPositiveInteger(elementValue)) {
									errorHandler.errorXMLAppender(lineNumber, elementValue+CRILC_NBFC_ErrorMsgConstants.wholeNumber, CRILC_NBFC_ErrorCodeConstants.MetaSection_Rule1.toString());
							}
						}

					}else if(Flag == 8) {
						if (Utility.isEmpty(elementValue)) {
							errorHandler.errorXMLAppender(lineNumber, CRILC_NBFC_ErrorMsgConstants.shouldHaveValue, Common_Rule8);
						} else if (!Utility.isValidEmailId(elementValue)) {
							errorHandler.errorXMLAppender(lineNumber, elementValue+CRILC_NBFC_ErrorMsgConstants.emailId, CRILC_NBFC_ErrorCodeConstants.MetaSection_Rule2.toString());
						}

					}else if(Flag == 6) {                                                    
						// The quarter-end value is kept both split and whole; the later date
						// checks in sections 1 and 2 compare against it only if this element came
						// first.
						if (Utility.isEmpty(elementValue)) {
							errorHandler.errorXMLAppender(lineNumber, CRILC_NBFC_ErrorMsgConstants.shouldHaveValue, Common_Rule8);
						} else{
							String[] dataArray=elementValue.split("-");
							quarterReport = dataArray;
							CRILCNBFCReportForTheQuarterEnded = elementValue;
						}

						// Kept even when empty; dateCompare then returns false for the start date
						// and an error is raised.
						date =elementValue;

					}else if(Flag == 9) {

						if (Utility.isEmpty(elementValue)){
							errorHandler.errorXMLAppender(lineNumber, CRILC_NBFC_ErrorMsgConstants.shouldHaveValue, Common_Rule8);
						} else if ((!elementValue.equals("true")) && (!elementValue.equals("false"))) {
							errorHandler.errorXMLAppender(lineNumber, elementValue+" "+CRILC_NBFC_ErrorMsgConstants.valueYesOrNo, CRILC_NBFC_ErrorCodeConstants.MetaSection_Rule5.toString());
						} else if ("true".equalsIgnoreCase(elementValue)) {
							// From here on, sections 1 to 4 and 6 to 8 skip their checks.
							nilReporting = true;
						} else if ("false".equalsIgnoreCase(elementValue)) {
							nilReporting = false;
						}

					}else if(Flag == 10) {
						// The start date is checked first by the inherited checkValidationAllDate.
						// Then the quarter-end date must fall strictly after it, so equal dates
						// are reported. A ParseException from dateCompare is caught by the outer
						// handler.
						if(checkValidationAllDate(elementValue,lineNumber))
						{
							if (!dateCompare(elementValue,date))
								errorHandler.errorXMLAppender(lineNumber, CRILC_NBFC_ErrorMsgConstants.invalidDate, CRILC_NBFC_ErrorCodeConstants.Start_Date_Error.toString());
						}
					}else{
						validateMetaSection(elementValue, qName, lineNumber);
					}
					// Reset after every value element, so a value without its tag goes to
					// validateMetaSection.
					Flag=0;
				}
			}   

		} catch (Exception e) {
			errorHandler.exceptionAppender(0,e.toString(), CRILC_NBFC_ErrorCodeConstants.ExceptionMsg.toString());
			log.error("Exception caught in elementValue(). Reference line number : " + lineNumber, e);
		}

	}

	/**
	 * Must be called before each elementValue, because all errors for that value use this number.
	 */
	public void setLineNumber(long lineNumber) {
		this.lineNumber = lineNumber;
	}

	/**
	 * Keys are "TOTAL_" plus the element name. The first value is stored as is and later ones are
	 * added: e.g. 100, then 50, gives 150. The map lives in errorHandler's shared object, so the
	 * totals are still there after section 1 ends.
	 */
	private void addTotal(String qName, BigDecimal elementValue){
		if(errorHandler.getXmlPojoObj().getAllTotals().containsKey("TOTAL_"+qName)){
			errorHandler.getXmlPojoObj().getAllTotals().put("TOTAL_"+qName, elementValue.add(errorHandler.getXmlPojoObj().getAllTotals().get("TOTAL_"+qName)));
		} else {
			errorHandler.getXmlPojoObj().getAllTotals().put("TOTAL_"+qName, elementValue);
		}
	}
	
	/**
	 * Same sum without the prefix; the additional-finance check reads these keys.
	 */
	public void addTotalAdditianalFinance(String qName, BigDecimal elementValue){
		if(errorHandler.getXmlPojoObj().getAllTotals().containsKey(qName)){
			errorHandler.getXmlPojoObj().getAllTotals().put(qName, elementValue.add(errorHandler.getXmlPojoObj().getAllTotals().get(qName)));
		} else {
			errorHandler.getXmlPojoObj().getAllTotals().put(qName, elementValue);
		}
	}
	
	/**
	 * No stored total means no error; compareTo ignores scale, so 10.0 equals 10.00.
	 */
	private void checkTotalAdditianalFinanceValueMismatch(String qName, BigDecimal elementValue, String errorCode) {
		if(errorHandler.getXmlPojoObj().getAllTotals().containsKey(qName)) {
			if (!(elementValue.compareTo(errorHandler.getXmlPojoObj().getAllTotals().get(qName)) == 0)) {
				errorHandler.errorXMLAppender(lineNumber, elementValue+" "+CRILC_NBFC_ErrorMsgConstants.valueMismatched, errorCode);
			}
		}
	}
	
	/**
	 * Compares the parts as integers, first part first. E.g. with equal first parts, a quarter-end
	 * second part of 3 against a candidate part of 6 raises the error. Skipped while quarterReport
	 * is null. Parts that are not integers throw, and the outer catch reports it.
	 */
	private void validQuarterRportedDate(String dataArray[],String elementValue , String errorCode) {
		if(quarterReport != null) {
			if((new Integer(quarterReport[0]) < new Integer(dataArray[0]))
					||(new Integer(quarterReport[0]).equals(new Integer(dataArray[0])))&&(new Integer(quarterReport[1]) < new Integer(dataArray[1]))||
					(new Integer(quarterReport[0]) < new Integer(dataArray[0]))&&(new Integer(quarterReport[1]).equals(new Integer(dataArray[1])))&&(new Integer(quarterReport[2]) < new Integer(dataArray[2]))) {
				errorHandler.errorXMLAppender(lineNumber, elementValue +CRILC_NBFC_ErrorMsgConstants.writtenOffDate+CRILC_NBFC_ValidationConstants.lineItem, errorCode);
			}
		}

	}

	/**
	 * Checks only when a total is stored under exactly this key; scale is ignored, so 100.0
	 * matches 100.
	 */
	private void checkTotalValueMismatch(String qName, BigDecimal elementValue, String errorCode) {
		if(errorHandler.getXmlPojoObj().getAllTotals().containsKey(qName)) {
			if (!(elementValue.compareTo(errorHandler.getXmlPojoObj().getAllTotals().get(qName)) == 0)) {
				errorHandler.errorXMLAppender(lineNumber, elementValue+" "+CRILC_NBFC_ErrorMsgConstants.valueMismatched, errorCode);
			}
		}
	}
	
	/**
	 * Later values are added in double and wrapped in a new BigDecimal; callers pass text already
	 * replaced with "0" when non-numeric, so the parse does not throw.
	 */
	private void  calculateTotalExposureTotal(Map<String,BigDecimal> totalExposureTotal, String tmp, String elementValue){
			
		if(totalExposureTotal.containsKey(tmp)) {
			totalExposureTotal.put(tmp, new BigDecimal(totalExposureTotal.get(tmp).doubleValue() + (new Double(elementValue)).doubleValue() ));
		} else {
			totalExposureTotal.put(tmp, new BigDecimal(elementValue));
		}
	
	}
	
	/**
	 * Only non-numeric text is replaced, by "0", so that callers' BigDecimal parse cannot fail.
	 * Negative or too-precise values are reported but returned unchanged.
	 */
	private String checkNegativeBlankTwoDigitNumber(String elementValue,String errorCode) {
		if(!Utility.isNumeric(elementValue)){
			errorHandler.errorXMLAppender(lineNumber, (elementValue.equals("")?blank:elementValue)+BEF_ErrorMsgConstants.valueNumeric, errorCode);
			return "0";
		}else if(Utility.isNegative(new Double(elementValue))){
			errorHandler.errorXMLAppender(lineNumber, elementValue+CRILC_NBFC_ErrorMsgConstants.valuePositive, errorCode);
		}else if(!Utility.hasAtMostTwoDecimals(elementValue)) {
			errorHandler.errorXMLAppender(lineNumber, elementValue+CRILC_NBFC_ErrorMsgConstants.value2Digit, errorCode);
		}
		return elementValue;
	}
	
	/**
	 * Same checks, but reports pass or fail instead of changing the value, so a failing value can
	 * be left out of the total.
	 */
	private boolean checkvalidationNegativeBlankTwoDigitNumber(String elementValue,String errorCode) {
		boolean flag = true;
		if(!Utility.isNumeric(elementValue)){
			errorHandler.errorXMLAppender(lineNumber, (elementValue.equals("")?blank:elementValue)+BEF_ErrorMsgConstants.valueNumeric, errorCode);
			flag = false;
		}else if(Utility.isNegative(new Double(elementValue))){
			errorHandler.errorXMLAppender(lineNumber, elementValue+CRILC_NBFC_ErrorMsgConstants.valuePositive, errorCode);
			flag = false;
		}else if(!Utility.hasAtMostTwoDecimals(elementValue)) {
			errorHandler.errorXMLAppender(lineNumber, elementValue+CRILC_NBFC_ErrorMsgConstants.value2Digit, errorCode);
			flag = false;
		}
		return flag;
	}
	
	/**
	 * As the two-place check, but allows four decimal places; used for percentages and ratios.
	 */
	private String checkNegativeBlankFourDigitNumber(String elementValue,String errorCode) {
		if(!Utility.isNumeric(elementValue)){
			errorHandler.errorXMLAppender(lineNumber, (elementValue.equals("")?blank:elementValue)+BEF_ErrorMsgConstants.valueNumeric, errorCode);
			return "0";
		}else if(Utility.isNegative(new Double(elementValue))){
			errorHandler.errorXMLAppender(lineNumber, elementValue+CRILC_NBFC_ErrorMsgConstants.valuePositive, errorCode);
		}else if(!Utility.hasAtMostFourDecimals(elementValue)) {
			errorHandler.errorXMLAppender(lineNumber, elementValue+CRILC_NBFC_ErrorMsgConstants.value4Digit, errorCode);
		}
		return elementValue;
	}
	
	/**
	 * Rejects only non-numeric or too-precise values; negatives pass.
	 */
	private String checkNumber(String elementValue,String errorCode) {
		if(!Utility.isNumeric(elementValue)){
			errorHandler.errorXMLAppender(lineNumber, (elementValue.equals("")?blank:elementValue)+BEF_ErrorMsgConstants.valueNumeric, errorCode);
			return "0";
		}else if(!Utility.hasAtMostTwoDecimals(elementValue)) {
			errorHandler.errorXMLAppender(lineNumber, elementValue+CRILC_NBFC_ErrorMsgConstants.value2Digit, errorCode);
		}
		return elementValue;
	}

	/**
	 * Returns true, meaning an error, when the value is below the smaller of (limit minus
	 * eligible) and (funded minus eligible). E.g. limit 100, eligible 10, funded 80: 90 is not
	 * below 70, so the bound is 70. Then 65 fails and 70 passes.
	 */
	private boolean fundedNonFundedCreditFunNonFunExpoEql(double lmtSancAmnt,double eligibleAmnt,double totalFundedOutAmnt,double elementValue) {
		if(((lmtSancAmnt-eligibleAmnt)) < ((totalFundedOutAmnt-eligibleAmnt))){
			if (elementValue < ((lmtSancAmnt - eligibleAmnt))) {  
				return true;
			}
		}else{
			if(elementValue < (totalFundedOutAmnt-eligibleAmnt)) { 
				return true;
			}
		}
		return false;
	}

	/**
	 * Same idea with both eligible amounts subtracted; a tie uses the first bound. E.g. limit 500,
	 * outstanding 400, eligible 50 and 30: the bounds are 420 and 320, so exposures below 320
	 * fail.
	 */
	private boolean totalCreditExpoCheck(double eligibleAmnt,double eligibleNFEAmnt,double totLmtSacBorrower,double totAmtOut,double totCredExpo) {
		if((totLmtSacBorrower - (eligibleAmnt+eligibleNFEAmnt)) <= (totAmtOut - (eligibleAmnt+eligibleNFEAmnt))) {
			if (totCredExpo < (totLmtSacBorrower - (eligibleAmnt+eligibleNFEAmnt))) {                                                                                    
				return true;
			}
		}else {
			if (totCredExpo < (totAmtOut - (eligibleAmnt+eligibleNFEAmnt))) {                                                                                    
				return true;
			}
		}
		return false;
	}

	/**
	 * Both strings are parsed with the yyyy-MM-dd pattern. The result is true only when the second
	 * date is strictly after the first, and it stays false when either string is null or empty.
	 */
	private boolean dateCompare(String date1,String date2) throws ParseException {
		boolean flag = false;
		Date d1 = null;  
		Date d2 = null;  
		SimpleDateFormat sdf = null; 
		sdf = new SimpleDateFormat("yyyy-MM-dd");
		if(date1 != null && date1.length() > 0 && date2 != null && date.length() > 0) {
			d1 = sdf.parse(date1);
			d2 = sdf.parse(date2);
			if(d2.after(d1)) {
				flag = true;	
			}
		}
		return flag;
	}
}
