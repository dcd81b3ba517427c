/*
 * Validates a banking exposure report that arrives as streamed XML events and reports problems
 * through errorHandler as errors or warnings, never by throwing. startElement turns the NAME
 * attribute of each section element into a section number (13 for the meta section) and enables
 * the row or line-item flags for that group. elementValue then sends each leaf value to that
 * section's validator, and endElement clears the number. Section 1 adds up capital funds into
 * values, which every later percentage check divides by. Borrower rows (sections 2 and 3) and
 * branch rows (4 to 6) are checked field by field against figures kept from earlier fields of the
 * same row, and each accepted amount is added to a per-section map under "TOTAL_" plus the element
 * name. The total sections (7, 9, 10 to 12) compare each reported total with that running sum, so
 * row sections must be streamed before their totals, and setLineNumber must precede each value.
 */
package com.valrotra.validator.validationimpl;

import com.valrotra.validator.constants.crilc.CRILC_ErrorCodeConstants;
import com.valrotra.validator.constants.crilc.CRILC_ErrorMsgConstants;
import com.valrotra.validator.constants.crilc.CRILC_ValidationConstants;
import com.valrotra.validator.constants.rlc.RLC_ErrorCodeConstants;
import com.valrotra.validator.constants.rlc.RLC_ErrorMsgConstants;
import com.valrotra.validator.constants.rlc.RLC_ValidationConstants;
import com.valrotra.validator.factory.AbstractValidation;
import com.valrotra.validator.util.Utility;

import java.math.BigDecimal;
import java.util.HashMap;
import java.util.Map;

import org.xml.sax.Attributes;

/**
 * All working state sits in fields that the event methods update in stream order. Nothing in this
 * class resets the accumulators, maps or section flags, so an instance carries its figures through
 * everything it is fed. The static counters and bankingArrangement are shared by every instance.
 */
public class RLCValidationImpl extends AbstractValidation {

	/**
	 * Line of the element now being processed, set by setLineNumber before each value and attached
	 * to most errors.
	 */
	private long lineNumber = 0L;
	/**
	 * Line of the last funded limit-sanctioned element; the later outstanding-amount check reports
	 * its consistency error here, pointing at the sanctioned field rather than the outstanding
	 * one.
	 */
	private long fundedSanctionedlineNumber = 0L;
	/**
	 * Same role as fundedSanctionedlineNumber, for the non-funded limit.
	 */
	private long nonfundedSanctionedlineNumber = 0L;
	/**
	 * Capital funds added up from the two section 1 line items; it is the divisor of every
	 * exposure-percentage check, so section 1 must be streamed before any row that carries a
	 * percentage.
	 */
	private double values = 0;
	/**
	 * These fields hold the current row's sanctioned, outstanding, netting and credit-exposure
	 * figures. Each is overwritten only when its own element arrives and passes
	 * checkNumericAndEmpty, so a failing value leaves the previous row's figure in place for the
	 * later checks in this row.
	 */
	private long fundedSanctioned = 0L;
	private long nonFundedSanctioned = 0L;
	private long fundedOutstanding = 0L;
	private long fundedCreditExposure = 0L;
	private long nonFundedCreditExposure = 0L;
	private long nonFundedOutstanding = 0L;
	/**
	 * Last total credit exposure of a borrower row; it is the numerator of the TCE percentage
	 * check and part of the total-exposure sum.
	 */
	private long totalCreditExposure = 0L;
	/**
	 * Investment exposure of the current borrower row, added to totalCreditExposure when the row's
	 * total exposure is checked.
	 */
	private long totalInvestmentExposure = 0L;
	/**
	 * Recomputed as investment plus credit exposure whenever a positive total exposure arrives.
	 */
	private long totalExposure = 0L;
	/**
	 * Reported total exposure of the current borrower row as a double, the numerator of the TE
	 * percentage check.
	 */
	private double te = 0;
	/**
	 * Funded and non-funded netting amounts subtracted inside minValue; the total-credit-exposure
	 * bound uses their sum.
	 */
	private long amountElegibleNetting;
	private long nonAmountElegibleNetting;
	/**
	 * Row totals kept for the credit-exposure bound and the two warnings that come later in the
	 * same row.
	 */
	private long totalLimitSanction;
	private long totalOutstanding;
	/**
	 * Section C row figures that checkTotalExposure compares with the row total; the Indian,
	 * foreign and global sections share them.
	 */
	private long fundedExposure = 0L;
	private long nonFundedExposure = 0L;
	/**
	 * Result of the last checkTotalExposure call; only a consistent row updates its branch TE
	 * figure.
	 */
	private boolean sectionCFlag;
	/**
	 * Selects which total the next Value is compared with: 1 to 15 via checkSectionCondition in
	 * sections 7 and 9, 1 to 4 via checkCondition in sections 10 to 12.
	 */
	private int flag = 0;
	/**
	 * Last consistent total exposure of an Indian, foreign or global branch row, used as that
	 * row's percentage numerator; a row whose total does not match keeps the earlier figure.
	 */
	private double TEIndian = 0;
	private double TEForeign = 0;
	private double TEGlobal = 0;
	/**
	 * Last negative number recorded by checkNumericAndEmpty and read by the section 3
	 * funded-outstanding check; nothing here clears it.
	 */
	private long negativeValue;
	/**
	 * Row counters, bumped once per FUNDED_EXPOSURE element in sections 6, 4 and 5. Being static,
	 * they are shared by all instances and only cleared through their setters.
	 */
	static int globalCounter = 0;
	static int indianCounter = 0;
	static int foreignCounter = 0;
	/**
	 * Error code attached to every missing-field error.
	 */
	private static final String RLC_Mandatory_Rules = RLC_ErrorCodeConstants.RLC_Mandatory_Rules
			.toString();
	/**
	 * Error code attached to every non-numeric error.
	 */
	private static final String RLC_Numeric_Rules = RLC_ErrorCodeConstants.RLC_Numeric_Rules
			.toString();
	/**
	 * Banking arrangement of the current borrower row, read when LEAD_BANK_NAME arrives. It is
	 * static, so it is shared across instances. A BANKING_ARRANGEMENT element must come first,
	 * because the lead-bank check dereferences this field directly.
	 */
	private static String bankingArrangement = null;
	/**
	 * Running sums for the Section C branch groups and, below, for the two borrower sections. They
	 * are filled by the addTotal methods and read by the matching check methods.
	 */
	private Map<String, BigDecimal> indianTotals = new HashMap<String, BigDecimal>();
	private Map<String, BigDecimal> foreignTotals = new HashMap<String, BigDecimal>();
	private Map<String, BigDecimal> globalTotals = new HashMap<String, BigDecimal>();
	private Map<String, BigDecimal> sectionATotals = new HashMap<String, BigDecimal>();
	private Map<String, BigDecimal> sectionBTotals = new HashMap<String, BigDecimal>();

	/**
	 * Maps the section NAME to sectionName 1 to 12, and the meta section to 13. A later
	 * LineItemList or RowList element then switches on section1, section2 or section3 for that
	 * group. These flags are only ever set to true in this class, so once a group has been entered
	 * it stays enabled, and sectionName alone picks the validator.
	 */
	@Override
	// This method is call when start element occur.
	public void startElement(String qName, Attributes attributes) {
		// Every section element must carry the NAME attribute, since its value is dereferenced
		// without a null check. A name matching none of the constants leaves sectionName as it
		// was.
		if (CRILC_ValidationConstants.section.equals(qName)) {
			if (attributes.getValue(RLC_ValidationConstants.NAME).equals(
					RLC_ValidationConstants.SEC_A_CAPITAL_FUNDS_OF_THE_BANK)) {
				sectionName = 1;
			} else if (attributes.getValue(RLC_ValidationConstants.NAME)
					.equals(RLC_ValidationConstants.SEC_A_EXPOSURE_TO_LARGE_INDIVIDUAL_BORROWERS)) {
				sectionName = 2;
			} else if (attributes.getValue(RLC_ValidationConstants.NAME)
					.equals(RLC_ValidationConstants.SEC_B_EXPOSURE_TO_LARGE_GROUP_BORROWERS)) {
				sectionName = 3;
			} else if (attributes.getValue(RLC_ValidationConstants.NAME)
					.equals(RLC_ValidationConstants.SEC_C_INDIAN_BRANCHES)) {
				sectionName = 4;
			} else if (attributes.getValue(RLC_ValidationConstants.NAME)
					.equals(RLC_ValidationConstants.SEC_C_FOREIGN_BRANCHES)) {
				sectionName = 5;
			} else if (attributes.getValue(RLC_ValidationConstants.NAME)
					.equals(RLC_ValidationConstants.SEC_C_GLOBAL)) {
				sectionName = 6;
			} else if (attributes.getValue(RLC_ValidationConstants.NAME).equals(
					RLC_ValidationConstants.SEC_A_TOTAL_EXPOSURE_TO_LARGE_INDIVIDUAL_BORROWERS)) {
				sectionName = 7;
			} else if (attributes.getValue(RLC_ValidationConstants.NAME).equals(
					RLC_ValidationConstants.SEC_B_TOTAL_INDIVIDUAL_GROUP_BORROWERS)) {
				sectionName = 8;
			} else if (attributes.getValue(RLC_ValidationConstants.NAME).equals(
					RLC_ValidationConstants.SEC_B_TOTAL_EXPOSURE_TO_LARGE_GROUP_BORROWERSSEC)) {
				sectionName = 9;
			} else if (attributes.getValue(RLC_ValidationConstants.NAME).equals(
					RLC_ValidationConstants.SEC_C_TOTAL_INDIAN_BRANCHES)) {
				sectionName = 10;
			} else if (attributes.getValue(RLC_ValidationConstants.NAME).equals(
					RLC_ValidationConstants.SEC_C_TOTAL_FOREIGN_BRANCHES)) {
				sectionName = 11;
			} else if (attributes.getValue(RLC_ValidationConstants.NAME)
					.equals(RLC_ValidationConstants.SEC_C_TOTAL_GLOBAL)) {
				sectionName = 12;
			}
		} else if (CRILC_ValidationConstants.metaSection.equals(qName)) {
			sectionName = 13;
		}
		else if (RLC_ValidationConstants.LineItemList.equals(qName)) {
			if (sectionName == 1) {
				section1 = true;
			}
		} else if (RLC_ValidationConstants.RowList.equals(qName)) {
			// Sections 2 and 7 share section1 with the capital-funds section. The group-borrower
			// sections 3, 8 and 9 use section2, and Section C with its totals uses section3.
			if (sectionName == 2 || sectionName == 7) {
				section1 = true;
			} else if (sectionName == 3 || sectionName == 8 || sectionName == 9) {
				section2 = true;
			} else if (sectionName == 4 || sectionName == 5 || sectionName == 6 || sectionName == 10
					|| sectionName == 11 || sectionName == 12) {
				section3 = true;
			}
		}
	}

	/**
	 * Only an element named exactly "Section" resets sectionName to 0. Values arriving after that
	 * match no validator until the next section element sets a number.
	 */
	@Override
	// This method is call when end element occur.
	public void endElement(String qName) {
		if ("Section".equals(qName)) {
			sectionName = 0;
		}
	}

	@Override
	// This method is call to get value of element
	public void elementValue(String elementValue, String qName) {
		// Sections 1 to 12 are validated only when the nil-reporting flag is the string "false". A
		// null or any other value skips them all, while the meta section below is handled either
		// way.
		if (getWhether_is_Nil_reporting() != null
				&& getWhether_is_Nil_reporting().equals("false")) {
			if (section1 || section2 || section3) {
				if (section1 == true) {
					if (sectionName == 1) {
						validateSection1(elementValue, qName, lineNumber);
					}
					if (sectionName == 2) {
						validateSection2(elementValue, qName, lineNumber);
					}
					if (sectionName == 7) {
						validateSection7(elementValue, qName, lineNumber);
					}
				}
				// The group-borrower sections need both section1 and section2, so they run only
				// after an individual-borrower or capital-funds group has been entered.
				if (section1 == true && section2 == true) {
					if (sectionName == 3) {
						validateSection3(elementValue, qName, lineNumber);
					}
					if (sectionName == 8) {
						validateSection8(elementValue, qName, lineNumber);
					}
					if (sectionName == 9) {
						validateSection9(elementValue, qName, lineNumber);
					}
				}
				if (section3 == true) {
					if (sectionName == 4) {
						validateSection4(elementValue, qName, lineNumber);
					}
					if (sectionName == 5) {
						validateSection5(elementValue, qName, lineNumber);
					}
					if (sectionName == 6) {
						validateSection6(elementValue, qName, lineNumber);
					}
					if (sectionName == 10) {
						validateSection10(elementValue, qName, lineNumber);
					}
					if (sectionName == 11) {
						validateSection11(elementValue, qName, lineNumber);
					}
					if (sectionName == 12) {
						validateSection12(elementValue, qName, lineNumber);
					}
				}
			}
		}
		// Runs whatever the nil-reporting flag holds.
		if (sectionName == 13) {
			validateMetaSection(elementValue,qName, lineNumber);
		}
	}

	/**
	 * Must be called before each elementValue, so that errors and the sanctioned-line bookkeeping
	 * record the right line.
	 */
	@Override
	// This method is call to get line number.
	public void setLineNumber(long lineNumber) {
		this.lineNumber = lineNumber;
	}
	
	/**
	 * Tracks the section 1 line item being read. It becomes 1 after a LineItemDesc, then 2 or 3
	 * once that text matches the regulatory-capital or capital-infusion description. It stays
	 * there until the next LineItemDesc, so the following Value belongs to that item.
	 */
	int f=0;

	/** This method is for validating section 1. **/
	private void validateSection1(String elementValue, String qName, long lineNumber) {
		// Because f is set here and tested just below, the LineItemDesc text is matched in the
		// same call. A description matching neither constant leaves f at 1, and its Value is
		// ignored.
		if (qName.equals(RLC_ValidationConstants.LineItemDesc)) {
			f=1;
		}
		 if(f==1){
		if(RLC_ValidationConstants.Regulatory_Capital_Tier_I_and_Tier_II_Capital.equals(elementValue)) {
				f=2;
		}
		 else if(RLC_ValidationConstants.Capital_Infusion_during_the_period.equals(elementValue)) {
				f=3;
		}
		 }
		 // Regulatory capital is only checked for emptiness before it is added. Example: 1000 here
		 // plus an infusion of 200 gives values 1200.
		 if(f==2) {
			 if (RLC_ValidationConstants.Value.equals(qName)) {
				 if (Utility.isEmpty(elementValue)) {
					errorHandler.errorXMLAppender(lineNumber,RLC_ErrorMsgConstants.fieldMandatory, RLC_Mandatory_Rules);
				} else {
					if (elementValue != null && elementValue.length() > 0) {
					values = values + Double.parseDouble(elementValue);
				}
				}
			 }
		 }
		 // The infusion value also goes through checkNumericAndEmpty, so a non-numeric or negative
		 // entry is reported instead of being added.
		 if(f==3) {
			 if (RLC_ValidationConstants.Value.equals(qName)) {
				 if(!checkNumericAndEmpty(elementValue, true)) {
					 errorHandler.errorXMLAppender(lineNumber,RLC_ErrorMsgConstants.fieldMandatory, RLC_Mandatory_Rules);
				 }else {
					 values = values + Double.parseDouble(elementValue); 
				 }
			 }
		 }
		
		
	}

	/** This method is for validating section 2. **/
	private void validateSection2(String elementValue, String qName, long lineNumber) {
		// Each serial number counts one individual-borrower row in countSectionA.
		if (RLC_ValidationConstants.SERIAL_NO.equals(qName)) {
			countSectionA++;
		} else if (RLC_ValidationConstants.PAN_NUMBER.equals(qName)
				|| RLC_ValidationConstants.INDUSTRY_CODE.equals(qName)
				|| RLC_ValidationConstants.INDUSTRY_NAME.equals(qName)
				|| RLC_ValidationConstants.SECTOR_CODE.equals(qName)
				|| RLC_ValidationConstants.BANKING_ARRANGEMENT.equals(qName)
				|| RLC_ValidationConstants.INTERNAL_RATING.equals(qName)
				|| RLC_ValidationConstants.EXTERNAL_RATING.equals(qName)
				|| RLC_ValidationConstants.ASSETS_CLASSIFICATION
						.equals(qName)) {
			/** Checking empty value for above field. **/
			if (Utility.isEmpty(elementValue)) {
				errorHandler.errorXMLAppender(lineNumber,
						RLC_ErrorMsgConstants.fieldMandatory,
						RLC_Mandatory_Rules);
			}
			// Kept for the LEAD_BANK_NAME check, which runs later in the same row.
			if (RLC_ValidationConstants.BANKING_ARRANGEMENT.equals(qName)) {
				bankingArrangement = elementValue.toString();
			}
		} else if (RLC_ValidationConstants.LEAD_BANK_NAME.equals(qName)) {
			// The lead bank name is mandatory only when the row's arrangement equals one of the
			// four BAConstant values; for any other arrangement an empty name is accepted.
			if (bankingArrangement
					.equals(RLC_ValidationConstants.BAConstant1)
					|| bankingArrangement
							.equals(RLC_ValidationConstants.BAConstant2)
					|| bankingArrangement
							.equals(RLC_ValidationConstants.BAConstant3)
					|| bankingArrangement
							.equals(RLC_ValidationConstants.BAConstant4)) {
				if (elementValue == null || elementValue.length() <= 0) {
					errorHandler
							.errorXMLAppender(
									lineNumber,
									RLC_ErrorMsgConstants.fieldMandatory,
									RLC_ErrorCodeConstants.BAError.toString());
				}
			}
		} else if (RLC_ValidationConstants.FUNDED_LIMIT_SANCTIONED.equals(qName)) {
			if (checkNumericAndEmpty(elementValue)) {
				if (elementValue != null && elementValue.length() > 0) {
					fundedSanctioned = Long.parseLong(elementValue);
					addTotalSectionA(qName, new BigDecimal(elementValue));
				}
			}
			// Recorded even when the value fails validation, so the outstanding check still points
			// at this row's sanctioned line.
			fundedSanctionedlineNumber = lineNumber;
		} else if (RLC_ValidationConstants.FUNDED_AMOUNT_OUTSTANDING
				.equals(qName)) {
			if (checkNumericAndEmpty(elementValue)) {

				fundedOutstanding = Long.parseLong(elementValue);

				// Sanctioned and outstanding must be both positive or both not positive.
				// Sanctioned 500 with outstanding 0 is an error, reported on the sanctioned line;
				// 0 with 0 passes.
				if ((fundedOutstanding <= 0 && fundedSanctioned > 0)
						|| (fundedOutstanding > 0 && fundedSanctioned <= 0)) {
					errorHandler
							.errorXMLAppender(
									fundedSanctionedlineNumber,
									RLC_ErrorMsgConstants.valueNotGtZeroFunded,
									RLC_ErrorCodeConstants.RLC_Limit_Sanctioned_Funded
											.toString());
				}
				addTotalSectionA(qName, new BigDecimal(elementValue));
			}

		} else if (RLC_ValidationConstants.FUNDED_EXPOSURE_NETTING
				.equals(qName)) {
			if (checkNumericAndEmpty(elementValue)) {
				amountElegibleNetting = Long.parseLong(elementValue);
				addTotalSectionA(qName, new BigDecimal(elementValue));
			}
		} else if (RLC_ValidationConstants.FUNDED_CREDIT_EXPOSURE
				.equals(qName)) {
			if (checkNumericAndEmpty(elementValue)) {
				// The lower bound is the smaller of sanctioned minus netting and outstanding minus
				// netting. Sanctioned 1000, outstanding 800 and netting 100 give min(900, 700) =
				// 700, so a reported 650 is an error. The figure is added to the totals whether it
				// passes or not.
				long minValue = minValue(fundedSanctioned, fundedOutstanding,
						amountElegibleNetting);
				if (Double.parseDouble(elementValue) >= minValue) {
					// Only a value that meets the bound becomes the funded credit exposure used by
					// the total-credit-exposure sum; otherwise the earlier figure stays.
					fundedCreditExposure = Long.parseLong(elementValue);
				} else {
					errorHandler
							.errorXMLAppender(
									lineNumber,
									RLC_ErrorMsgConstants.valueGtReported,
									RLC_ErrorCodeConstants.RLC_Funded_Credit_Exposure
											.toString());
				}
				addTotalSectionA(qName, new BigDecimal(elementValue));
			}
		} else if (RLC_ValidationConstants.NON_FUNDED_LIMIT_SANCTIONED
				.equals(qName)) {
			if (checkNumericAndEmpty(elementValue)) {
				if (elementValue != null && elementValue.length() > 0) {
					nonFundedSanctioned = Long.parseLong(elementValue);
					addTotalSectionA(qName, new BigDecimal(elementValue));
				}
			}
			nonfundedSanctionedlineNumber = lineNumber;
		} else if (RLC_ValidationConstants.NON_FUNDED_AMOUNT_OUTSTANDING
				.equals(qName)) {
			if (checkNumericAndEmpty(elementValue)) {
				nonFundedOutstanding = Long.parseLong(elementValue);

				// Same both-positive-or-neither rule as the funded side, reported on the
				// non-funded sanctioned line.
				if ((nonFundedOutstanding <= 0 && nonFundedSanctioned > 0)
						|| (nonFundedOutstanding > 0 && nonFundedSanctioned <= 0)) {
					errorHandler
							.errorXMLAppender(
									nonfundedSanctionedlineNumber,
									RLC_ErrorMsgConstants.valueNotGtZeroNonFunded,
									RLC_ErrorCodeConstants.RLC_Limit_Sanctioned_Non_Funded
											.toString());
				}
				addTotalSectionA(qName, new BigDecimal(elementValue));
			}
		} else if (RLC_ValidationConstants.NON_FUNDED_EXPOSURE_NETTING
				.equals(qName)) {
			if (checkNumericAndEmpty(elementValue)) {
				nonAmountElegibleNetting = Long.parseLong(elementValue);
				addTotalSectionA(qName, new BigDecimal(elementValue));
			}
		} else if (RLC_ValidationConstants.NON_FUNDED_CREDIT_EXPOSURE
				.equals(qName)) {
			if (checkNumericAndEmpty(elementValue)) {
				// Same bound as the funded side, built from the non-funded figures.
				long minValue = minValue(nonFundedSanctioned,
						nonFundedOutstanding, nonAmountElegibleNetting);
				if (Long.parseLong(elementValue) >= minValue) {
					nonFundedCreditExposure = Long.parseLong(elementValue);
				} else {
					errorHandler
							.errorXMLAppender(
									lineNumber,
									RLC_ErrorMsgConstants.valueGtReported,
									RLC_ErrorCodeConstants.RLC_Non_Funded_Credit_Exposure
											.toString());
				}
				addTotalSectionA(qName, new BigDecimal(elementValue));
			}
		} else if (RLC_ValidationConstants.TOTAL_LIMIT_SANCTIONED
				.equals(qName)) {
			if (checkNumericAndEmpty(elementValue)) {
				if (elementValue != null && elementValue.length() > 0) {
					totalLimitSanction = Long.parseLong(elementValue);

					// The reported total limit must equal funded plus non-funded sanctioned
					// exactly; 1000 and 500 require 1500.
					if (Double.parseDouble(elementValue) != fundedSanctioned
							+ nonFundedSanctioned) {
						errorHandler
								.errorXMLAppender(
										lineNumber,
										CRILC_ErrorMsgConstants.valueMismatched,
										RLC_ErrorCodeConstants.RLC_Total_Limit_Sanctioned
												.toString());
					}
					addTotalSectionA(qName, new BigDecimal(elementValue));
				}
			}
		} else if (RLC_ValidationConstants.TOTAL_AMOUNT_OUTSTANDING
				.equals(qName)) {
			if (checkNumericAndEmpty(elementValue)) {
				if (elementValue != null && elementValue.length() > 0) {
					totalOutstanding = Long.parseLong(elementValue);
					if (Long.parseLong(elementValue) != fundedOutstanding
							+ nonFundedOutstanding) {
						errorHandler
								.errorXMLAppender(
										lineNumber,
										CRILC_ErrorMsgConstants.valueMismatched,
										RLC_ErrorCodeConstants.RLC_Total_Amount_Outstanding
												.toString());
					}

					// Warns when the total sanctioned limit is not above the total outstanding,
					// for example 1000 against 1000. totalLimitSanction comes from the
					// TOTAL_LIMIT_SANCTIONED element, so that element must come before this one.
					if (totalSanctionedValue(totalLimitSanction,
							totalOutstanding)) {
						errorHandler
								.warningXMLAppender(
										lineNumber,
										RLC_ErrorMsgConstants.warningMsg1,
										RLC_ErrorCodeConstants.WarningMsg1
												.toString());
					}
				}
				addTotalSectionA(qName, new BigDecimal(elementValue));
			}
		}

		else if (RLC_ValidationConstants.TOTAL_CREDIT_EXPOSURE
				.equals(qName)) {
			if (checkNumericAndEmpty(elementValue)) {
				totalCreditExposure = Long.parseLong(elementValue);

				// This bound uses the combined netting. Sanction 1500, outstanding 1200 and
				// netting 100 + 50 give min(1350, 1050) = 1050, and the maximum is 1500. A
				// reported 1600 meets the bound, must still equal funded plus non-funded credit
				// exposure, and draws the warning below.
				long minValue = minValue(totalLimitSanction, totalOutstanding,
						amountElegibleNetting + nonAmountElegibleNetting);
				double maxValue = totalSanctionedMaxValue(totalLimitSanction,
						totalOutstanding);
				if (Double.parseDouble(elementValue) >= minValue) {
					// The sum check runs only when the bound is met, so a value below the bound
					// gets only the bound error.
					if (totalCreditExposure != (fundedCreditExposure + nonFundedCreditExposure)) {
						errorHandler
								.errorXMLAppender(
										lineNumber,
										RLC_ErrorMsgConstants.RLCTotalCreditExposure2,
										RLC_ErrorCodeConstants.RLC_Total_Credit_Exposure2
												.toString());
					}

				} else {
					errorHandler
							.errorXMLAppender(
									lineNumber,
									RLC_ErrorMsgConstants.valueGtReported,
									RLC_ErrorCodeConstants.RLC_Total_Credit_Exposure
											.toString());
				}
				
				// Warns whenever total credit exposure reaches the larger of total sanctioned and
				// total outstanding, whatever the error checks above found.
				if (totalCreditExposure >= maxValue) {
					errorHandler
							.warningXMLAppender(
									lineNumber,
									RLC_ErrorMsgConstants.warningMsg2,
									RLC_ErrorCodeConstants.WarningMsg2
											.toString());
				}
				addTotalSectionA(qName, new BigDecimal(elementValue));

			}

		} else if (RLC_ValidationConstants.TCE_CAPITAL_FUNDS.equals(qName)) {
			if (checkNumericAndEmpty(elementValue, true)) {
				// The reported percentage must equal total credit exposure over capital funds
				// after checkPersentage rounding, compared as doubles; 600 over 1200 requires 0.5.
				if (Double.parseDouble(elementValue) != checkPersentage(
						totalCreditExposure, values)) {
					errorHandler
							.errorXMLAppender(
									lineNumber,
									CRILC_ErrorMsgConstants.valueMismatched,
									RLC_ErrorCodeConstants.RLC_TCE.toString());
				}
				addTotalSectionA(qName, new BigDecimal(elementValue));
			}
		} else if (RLC_ValidationConstants.TOTAL_INVESTMENT_EXPOSURE
				.equals(qName)) {
			if (checkNumericAndEmpty(elementValue)) {
				if (elementValue != null && elementValue.length() > 0) {
					totalInvestmentExposure = Long.parseLong(elementValue);
				}
				addTotalSectionA(qName, new BigDecimal(elementValue));

			}
		} else if (RLC_ValidationConstants.TOTAL_EXPOSURE.equals(qName)) {
			if (checkNumericAndEmpty(elementValue)) {
				if (elementValue != null && elementValue.length() > 0) {
					// te is taken before the positivity check, so a zero or negative total still
					// becomes the numerator of the following percentage check.
					te = Double.parseDouble(elementValue);
					if (Long.parseLong(elementValue) <= 0) {
						errorHandler
								.errorXMLAppender(
										lineNumber,
										RLC_ErrorMsgConstants.valueGtZero,
										RLC_ErrorCodeConstants.RLC_Total_Exposure3
												.toString());
					} else {
						// A positive total must equal investment plus credit exposure; 300 and 600
						// require 900. A positive total is added to the section totals whether it
						// matches or not, and a non-positive one is not added.
						totalExposure = totalInvestmentExposure
								+ totalCreditExposure;
						if (Long.parseLong(elementValue) != totalExposure) {
							errorHandler
									.errorXMLAppender(
											lineNumber,
											CRILC_ErrorMsgConstants.valueMismatched,
											RLC_ErrorCodeConstants.RLC_Total_Exposure1
													.toString());
						}
						addTotalSectionA(qName, new BigDecimal(elementValue));
					}

				}
			}
		} else if (RLC_ValidationConstants.TE_AS_PCNT_OF_CAPITAL_FUNDS
				.equals(qName)) {
			if (checkNumericAndEmpty(elementValue, true)) {
				// Divides this row's te by the capital funds gathered in section 1.
				if (Double.parseDouble(elementValue) != checkPersentage(te,
						values)) {
					errorHandler
							.errorXMLAppender(
									lineNumber,
									CRILC_ErrorMsgConstants.valueMismatched,
									RLC_ErrorCodeConstants.RLC_TE.toString());
				}
				addTotalSectionA(qName, new BigDecimal(elementValue));
			}
		}

	}

	/** This method is for validating section 3. **/
	private void validateSection3(String elementValue, String qName, long lineNumber) {
		// Counts group-borrower rows. Because this is a separate if, the chain below also sees the
		// serial-number element, but none of its names match.
		if (RLC_ValidationConstants.SERIAL_NO.equals(qName)) {
			countSectionB++;
		}
		// Group rows add the group borrower code and name to the mandatory text fields of
		// individual rows.
		if (RLC_ValidationConstants.PAN_NUMBER.equals(qName)
				|| RLC_ValidationConstants.INDUSTRY_NAME.equals(qName)
				|| RLC_ValidationConstants.INDUSTRY_CODE.equals(qName)
				|| RLC_ValidationConstants.SECTOR_CODE.equals(qName)
				|| RLC_ValidationConstants.BANKING_ARRANGEMENT.equals(qName)
				|| RLC_ValidationConstants.INTERNAL_RATING.equals(qName)
				|| RLC_ValidationConstants.EXTERNAL_RATING.equals(qName)
				|| RLC_ValidationConstants.ASSETS_CLASSIFICATION
						.equals(qName)
				|| RLC_ValidationConstants.GROUP_BORROWER_CODE.equals(qName)
				|| RLC_ValidationConstants.GROUP_BORROWER_NAME.equals(qName)) {
			/** Checking empty value for above field. **/
			if (Utility.isEmpty(elementValue)) {
				errorHandler.errorXMLAppender(lineNumber,
						RLC_ErrorMsgConstants.fieldMandatory,
						RLC_Mandatory_Rules);
			}
			if (RLC_ValidationConstants.BANKING_ARRANGEMENT.equals(qName)) {
				bankingArrangement = elementValue.toString();
			}
		} else if (RLC_ValidationConstants.LEAD_BANK_NAME.equals(qName)) {
			if (bankingArrangement
					.equals(RLC_ValidationConstants.BAConstant1)
					|| bankingArrangement
							.equals(RLC_ValidationConstants.BAConstant2)
					|| bankingArrangement
							.equals(RLC_ValidationConstants.BAConstant3)
					|| bankingArrangement
							.equals(RLC_ValidationConstants.BAConstant4)) {
				if (elementValue == null || elementValue.length() <= 0) {
					errorHandler
							.errorXMLAppender(
									lineNumber,
									RLC_ErrorMsgConstants.fieldMandatory,
									RLC_ErrorCodeConstants.BAError.toString());
				}
			}
		} else if (RLC_ValidationConstants.FUNDED_LIMIT_SANCTIONED.equals(qName)) {
			if (checkNumericAndEmpty(elementValue)) {
				if (elementValue != null && elementValue.length() > 0) {
					fundedSanctioned = Long.parseLong(elementValue);
					addTotalSectionB(qName, new BigDecimal(elementValue));
				}

			}
			fundedSanctionedlineNumber = lineNumber;
		} else if (RLC_ValidationConstants.FUNDED_AMOUNT_OUTSTANDING
				.equals(qName)) {

			if (checkNumericAndEmpty(elementValue)) {
				fundedOutstanding = Long.parseLong(elementValue);

				if ((fundedOutstanding <= 0 && fundedSanctioned > 0)
						|| (fundedOutstanding > 0 && fundedSanctioned <= 0)) {
					errorHandler
							.errorXMLAppender(
									fundedSanctionedlineNumber,
									RLC_ErrorMsgConstants.valueNotGtZeroFunded,
									RLC_ErrorCodeConstants.RLC_Limit_Sanctioned_Funded
											.toString());
				}
				// A further error, driven by negativeValue, which checkNumericAndEmpty records
				// whenever it sees a negative number; only this section reads it.
				if (getNegativeValue() < 0) {
					errorHandler
							.errorXMLAppender(
									lineNumber,
									RLC_ErrorMsgConstants.valueGtZero,
									RLC_ErrorCodeConstants.RLC_Limit_Sanctioned_Funded
											.toString());
				}
				addTotalSectionB(qName, new BigDecimal(elementValue));
			}

		} else if (RLC_ValidationConstants.FUNDED_EXPOSURE_NETTING
				.equals(qName)) {
			if (checkNumericAndEmpty(elementValue)) {

				amountElegibleNetting = Long.parseLong(elementValue);
				addTotalSectionB(qName, new BigDecimal(elementValue));
			}
		} else if (RLC_ValidationConstants.FUNDED_CREDIT_EXPOSURE
				.equals(qName)) {
			if (checkNumericAndEmpty(elementValue)) {
				long minValue = minValue(fundedSanctioned, fundedOutstanding,
						amountElegibleNetting);
				if (Double.parseDouble(elementValue) >= minValue) {
					fundedCreditExposure = Long.parseLong(elementValue);
				} else {
					errorHandler
							.errorXMLAppender(
									lineNumber,
									RLC_ErrorMsgConstants.valueGtReported,
									RLC_ErrorCodeConstants.RLC_Funded_Credit_Exposure
											.toString());
				}
				addTotalSectionB(qName, new BigDecimal(elementValue));
			}
		} else if (RLC_ValidationConstants.NON_FUNDED_LIMIT_SANCTIONED
				.equals(qName)) {
			if (checkNumericAndEmpty(elementValue)) {

				if (elementValue != null && elementValue.length() > 0) {
					nonFundedSanctioned = Long.parseLong(elementValue);
					addTotalSectionB(qName, new BigDecimal(elementValue));
				}
			}
			nonfundedSanctionedlineNumber = lineNumber;
		} else if (RLC_ValidationConstants.NON_FUNDED_AMOUNT_OUTSTANDING
				.equals(qName)) {
			if (checkNumericAndEmpty(elementValue)) {
				nonFundedOutstanding = Long.parseLong(elementValue);
				if ((nonFundedOutstanding <= 0 && nonFundedSanctioned > 0)
						|| (nonFundedOutstanding > 0 && nonFundedSanctioned <= 0)) {
					errorHandler
							.errorXMLAppender(
									nonfundedSanctionedlineNumber,
									RLC_ErrorMsgConstants.valueNotGtZeroNonFunded,
									RLC_ErrorCodeConstants.RLC_Limit_Sanctioned_Non_Funded
											.toString());
				}
				addTotalSectionB(qName, new BigDecimal(elementValue));
			}
		} else if (RLC_ValidationConstants.NON_FUNDED_EXPOSURE_NETTING
				.equals(qName)) {
			if (checkNumericAndEmpty(elementValue)) {
				nonAmountElegibleNetting = Long.parseLong(elementValue);
				addTotalSectionB(qName, new BigDecimal(elementValue));
			}
		} else if (RLC_ValidationConstants.NON_FUNDED_CREDIT_EXPOSURE
				.equals(qName)) {
			if (checkNumericAndEmpty(elementValue)) {
				long minValue = minValue(nonFundedSanctioned,
						nonFundedOutstanding, nonAmountElegibleNetting);
				if (Long.parseLong(elementValue) >= minValue) {
					nonFundedCreditExposure = Long.parseLong(elementValue);
				} else {
					errorHandler
							.errorXMLAppender(
									lineNumber,
									RLC_ErrorMsgConstants.valueGtReported,
									RLC_ErrorCodeConstants.RLC_Non_Funded_Credit_Exposure
											.toString());
				}
				addTotalSectionB(qName, new BigDecimal(elementValue));
			}
		} else if (RLC_ValidationConstants.TOTAL_LIMIT_SANCTIONED
				.equals(qName)) {
			if (checkNumericAndEmpty(elementValue)) {
				if (elementValue != null && elementValue.length() > 0) {
					totalLimitSanction = Long.parseLong(elementValue);

					// Same sum rule as the individual-borrower section, compared here as longs.
					if (Long.parseLong(elementValue) != fundedSanctioned
							+ nonFundedSanctioned) {
						errorHandler
								.errorXMLAppender(
										lineNumber,
										CRILC_ErrorMsgConstants.valueMismatched,
										RLC_ErrorCodeConstants.RLC_Total_Limit_Sanctioned
												.toString());
					}
					addTotalSectionB(qName, new BigDecimal(elementValue));
				}
			}
		} else if (RLC_ValidationConstants.TOTAL_AMOUNT_OUTSTANDING
				.equals(qName)) {
			if (checkNumericAndEmpty(elementValue)) {
				if (elementValue != null && elementValue.length() > 0) {
					totalOutstanding = Long.parseLong(elementValue);
					if (Long.parseLong(elementValue) != fundedOutstanding
							+ nonFundedOutstanding) {
						errorHandler
								.errorXMLAppender(
										lineNumber,
										CRILC_ErrorMsgConstants.valueMismatched,
										RLC_ErrorCodeConstants.RLC_Total_Amount_Outstanding
												.toString());
					}
					// Same warning as for individual rows, again needing TOTAL_LIMIT_SANCTIONED
					// earlier in the row.
					if (totalSanctionedValue(totalLimitSanction,
							totalOutstanding)) {
						errorHandler
								.warningXMLAppender(
										lineNumber,
										RLC_ErrorMsgConstants.warningMsg1,
										RLC_ErrorCodeConstants.WarningMsg1
												.toString());
					}
				}
				addTotalSectionB(qName, new BigDecimal(elementValue));
			}
		}

		else if (RLC_ValidationConstants.TOTAL_CREDIT_EXPOSURE
				.equals(qName)) {
			if (checkNumericAndEmpty(elementValue)) {
				totalCreditExposure = Long.parseLong(elementValue);
				// Same combined-netting bound and maximum as the individual-borrower section,
				// applied to group rows.
				long minValue = minValue(totalLimitSanction, totalOutstanding,
						amountElegibleNetting + nonAmountElegibleNetting);
				double maxValue = totalSanctionedMaxValue(totalLimitSanction,
						totalOutstanding);
				if (Double.parseDouble(elementValue) >= minValue) {
					if (totalCreditExposure != (fundedCreditExposure + nonFundedCreditExposure)) {
						errorHandler
								.errorXMLAppender(
										lineNumber,
										RLC_ErrorMsgConstants.RLCTotalCreditExposure2,
										RLC_ErrorCodeConstants.RLC_Total_Credit_Exposure2
												.toString());
					}
				} else {
					errorHandler
							.errorXMLAppender(
									lineNumber,
									RLC_ErrorMsgConstants.valueGtReported,
									RLC_ErrorCodeConstants.RLC_Total_Credit_Exposure
											.toString());
				}
				if (totalCreditExposure >= maxValue) {
					errorHandler
							.warningXMLAppender(
									lineNumber,
									RLC_ErrorMsgConstants.warningMsg2,
									RLC_ErrorCodeConstants.WarningMsg2
											.toString());
				}
				addTotalSectionB(qName, new BigDecimal(elementValue));
			}
		} else if (RLC_ValidationConstants.TCE_CAPITAL_FUNDS.equals(qName)) {
			if (checkNumericAndEmpty(elementValue, true)) {
				// Percentage of total credit exposure over capital funds, with the same rounding
				// and exact comparison.
				if (Double.parseDouble(elementValue) != checkPersentage(
						totalCreditExposure, values)) {
					errorHandler
							.errorXMLAppender(
									lineNumber,
									CRILC_ErrorMsgConstants.valueMismatched,
									RLC_ErrorCodeConstants.RLC_TCE.toString());
				}
				addTotalSectionB(qName, new BigDecimal(elementValue));
			}
		} else if (RLC_ValidationConstants.TOTAL_INVESTMENT_EXPOSURE
				.equals(qName)) {

			if (checkNumericAndEmpty(elementValue)) {
				if (elementValue != null && elementValue.length() > 0) {
					totalInvestmentExposure = Long.parseLong(elementValue);
				}
				addTotalSectionB(qName, new BigDecimal(elementValue));
			}
		} 
		else if (RLC_ValidationConstants.TOTAL_EXPOSURE.equals(qName)) {
			// Unlike the individual section, te is set only for a positive total, so a
			// non-positive total leaves te from the previous row for the percentage check.
			if (checkNumericAndEmpty(elementValue)) {
				if (elementValue != null && elementValue.length() > 0) {

					if (Long.parseLong(elementValue) <= 0) {
						errorHandler
								.errorXMLAppender(
										lineNumber,
										RLC_ErrorMsgConstants.valueGtZero,
										RLC_ErrorCodeConstants.RLC_Total_Exposure3
												.toString());
					} else {
						totalExposure = totalInvestmentExposure
								+ totalCreditExposure;
						te = Double.parseDouble(elementValue);
						if (Long.parseLong(elementValue) != totalExposure) {
							errorHandler
									.errorXMLAppender(
											lineNumber,
											CRILC_ErrorMsgConstants.valueMismatched,
											RLC_ErrorCodeConstants.RLC_Total_Exposure1
													.toString());
						}
						addTotalSectionB(qName, new BigDecimal(elementValue));
					}
				}
			}
		} else if (RLC_ValidationConstants.TE_AS_PCNT_OF_CAPITAL_FUNDS
				.equals(qName)) {
			if (checkNumericAndEmpty(elementValue, true)) {
				if (Double.parseDouble(elementValue) != checkPersentage(te,
						values)) {
					errorHandler
							.errorXMLAppender(
									lineNumber,
									CRILC_ErrorMsgConstants.valueMismatched,
									RLC_ErrorCodeConstants.RLC_TE.toString());
				}
				addTotalSectionB(qName, new BigDecimal(elementValue));
			}
		}
	}

	/** This method is for validating Section 4. **/
	private void validateSection4(String elementValue, String qName, long lineNumber) {

		// Each funded-exposure element counts one Indian-branch row in the static indianCounter.
		if (RLC_ValidationConstants.FUNDED_EXPOSURE.equals(qName)) {
			indianCounter++;
			if (checkNumericAndEmpty(elementValue)) {
				fundedExposure = Long.parseLong(elementValue);
				addTotalIndianBranch(qName, new BigDecimal(elementValue));
			}
		} else if (RLC_ValidationConstants.NON_FUNDED_EXPOSURE.equals(qName)) {
			if (checkNumericAndEmpty(elementValue)) {
				nonFundedExposure = Long.parseLong(elementValue);
				addTotalIndianBranch(qName, new BigDecimal(elementValue));
			}
		} else if (RLC_ValidationConstants.TOTAL_EXPOSURE.equals(qName)) {
			if (checkNumericAndEmpty(elementValue)) {
				if (elementValue != null && elementValue.length() > 0) {
					// The total must equal funded plus non-funded exposure of the same row; 400
					// and 100 require 500. The figure is added to the branch totals even when it
					// does not match.
					sectionCFlag = checkTotalExposure(lineNumber,
							fundedExposure, nonFundedExposure,
							Long.parseLong(elementValue));

					if (sectionCFlag) {
						TEIndian = Long.parseLong(elementValue);
					}
					addTotalIndianBranch(qName, new BigDecimal(elementValue));
				}
			}
		} else if (RLC_ValidationConstants.TE_AS_PCNT_OF_CAPITAL_FUNDS
				.equals(qName)) {
			if (checkNumericAndEmpty(elementValue, true)) {
				// Checked against TEIndian, which still holds the previous consistent row's total
				// if this row's total did not match.
				if (Double.parseDouble(elementValue) != checkPersentage(
						TEIndian, values)) {
					errorHandler
							.errorXMLAppender(
									lineNumber,
									CRILC_ErrorMsgConstants.valueMismatched,
									RLC_ErrorCodeConstants.RLC_TE.toString());
				}
				addTotalIndianBranch(qName, new BigDecimal(elementValue));
			}
		}
	}

	/** This method is for validating section 5. **/
	private void validateSection5(String elementValue, String qName, long lineNumber) {

		// Counts foreign-branch rows; the checks below mirror the Indian-branch section but feed
		// foreignTotals and TEForeign.
		if (RLC_ValidationConstants.FUNDED_EXPOSURE.equals(qName)) {
			foreignCounter++;
			if (checkNumericAndEmpty(elementValue)) {
				fundedExposure = Long.parseLong(elementValue);
				addTotalForeignBranch(qName, new BigDecimal(elementValue));
			}
		} else if (RLC_ValidationConstants.NON_FUNDED_EXPOSURE.equals(qName)) {
			if (checkNumericAndEmpty(elementValue)) {
				nonFundedExposure = Long.parseLong(elementValue);
				addTotalForeignBranch(qName, new BigDecimal(elementValue));
			}
		} else if (RLC_ValidationConstants.TOTAL_EXPOSURE.equals(qName)) {
			if (checkNumericAndEmpty(elementValue)) {
				if (elementValue != null && elementValue.length() > 0) {
					sectionCFlag = checkTotalExposure(lineNumber,
							fundedExposure, nonFundedExposure,
							Long.parseLong(elementValue));

					if (sectionCFlag) {
						TEForeign = Long.parseLong(elementValue);
					}
					addTotalForeignBranch(qName, new BigDecimal(elementValue));
				}
			}
		} else if (RLC_ValidationConstants.TE_AS_PCNT_OF_CAPITAL_FUNDS
				.equals(qName)) {
			if (checkNumericAndEmpty(elementValue, true)) {
				if (Double.parseDouble(elementValue) != checkPersentage(
						TEForeign, values)) {
					errorHandler
							.errorXMLAppender(
									lineNumber,
									CRILC_ErrorMsgConstants.valueMismatched,
									RLC_ErrorCodeConstants.RLC_TE.toString());
				}
				addTotalForeignBranch(qName, new BigDecimal(elementValue));
			}
		}
	}

	/** This method is for validating section 6. **/
	private void validateSection6(String elementValue, String qName, long lineNumber) {

		// Counts global rows; the checks below mirror the Indian-branch section but feed
		// globalTotals and TEGlobal.
		if (RLC_ValidationConstants.FUNDED_EXPOSURE.equals(qName)) {
			globalCounter++;
			if (checkNumericAndEmpty(elementValue)) {
				fundedExposure = Long.parseLong(elementValue);
				addTotalGlobalBranch(qName, new BigDecimal(elementValue));
			}
		} else if (RLC_ValidationConstants.NON_FUNDED_EXPOSURE.equals(qName)) {
			if (checkNumericAndEmpty(elementValue)) {
				nonFundedExposure = Long.parseLong(elementValue);
				addTotalGlobalBranch(qName, new BigDecimal(elementValue));
			}
		} else if (RLC_ValidationConstants.TOTAL_EXPOSURE.equals(qName)) {
			// There is no separate length check here, which changes nothing, since
			// checkNumericAndEmpty already rejects empty values.
			if (checkNumericAndEmpty(elementValue)) {
				sectionCFlag = checkTotalExposure(lineNumber, fundedExposure,
						nonFundedExposure, Long.parseLong(elementValue));
				if (sectionCFlag) {
					TEGlobal = Long.parseLong(elementValue);
				}
				addTotalGlobalBranch(qName, new BigDecimal(elementValue));
			}
		} else if (RLC_ValidationConstants.TE_AS_PCNT_OF_CAPITAL_FUNDS
				.equals(qName)) {
			if (checkNumericAndEmpty(elementValue, true)) {
				if (Double.parseDouble(elementValue) != checkPersentage(
						TEGlobal, values)) {
					errorHandler
							.errorXMLAppender(
									lineNumber,
									CRILC_ErrorMsgConstants.valueMismatched,
									RLC_ErrorCodeConstants.RLC_TE.toString());
				}
				addTotalGlobalBranch(qName, new BigDecimal(elementValue));
			}
		}
	}

	/** This method is for validating section 7. **/
	private void validateSection7(String elementValue, String qName, long lineNumber) {

		// A total row arrives as a LineItemCode naming the total, followed by its Value. The code
		// only sets flag, and the Value is compared with the running sum that flag picks.
		if (RLC_ValidationConstants.LineItemCode.equals(qName)) {
			checkSectionCondition(elementValue);
		} else if (RLC_ValidationConstants.Value.equals(qName)) {
			if (checkNumericAndEmpty(elementValue, true)) {
				// The lookup constant must equal the "TOTAL_"-prefixed key that addTotalSectionA
				// built from the row element name. If no such key exists, for example because no
				// row value was accepted, nothing is reported.
				if (flag == 1) {
					checkTotalSectionAValueMismatch(lineNumber, RLC_ValidationConstants.TOTAL_FUNDED_LIMIT_SANCTIONED,
							new BigDecimal(elementValue), RLC_ErrorCodeConstants.TOTAL_FUNDED_LIMIT_SANCTIONED.toString());
				} 
				
				if (flag == 2) {
					checkTotalSectionAValueMismatch(lineNumber,
							RLC_ValidationConstants.TOTAL_FUNDED_AMOUNT_OUTSTANDING, new BigDecimal(elementValue),
							RLC_ErrorCodeConstants.TOTAL_FUNDED_AMOUNT_OUTSTANDING.toString());
				} 
				
				if (flag == 3) {
					checkTotalSectionAValueMismatch(lineNumber,
							RLC_ValidationConstants.TOTAL_FUNDED_EXPOSURE_NETTING, new BigDecimal(elementValue),
							RLC_ErrorCodeConstants.TOTAL_FUNDED_EXPOSURE_NETTING.toString());
				} 
				if (flag == 4) {
					checkTotalSectionAValueMismatch(lineNumber,
							RLC_ValidationConstants.TOTAL_FUNDED_CREDIT_EXPOSURE, new BigDecimal(elementValue),
							RLC_ErrorCodeConstants.TOTAL_FUNDED_CREDIT_EXPOSURE.toString());
				}
				 if (flag == 5) {
					checkTotalSectionAValueMismatch(lineNumber,
							RLC_ValidationConstants.TOTAL_NON_FUNDED_LIMIT_SANCTIONED, new BigDecimal(elementValue),
							RLC_ErrorCodeConstants.TOTAL_NON_FUNDED_LIMIT_SANCTIONED.toString());
				} 
				if (flag == 6) {
					checkTotalSectionAValueMismatch(lineNumber,
							RLC_ValidationConstants.TOTAL_NON_FUNDED_AMOUNT_OUTSTANDING, new BigDecimal(elementValue),
							RLC_ErrorCodeConstants.TOTAL_NON_FUNDED_AMOUNT_OUTSTANDING.toString());
				} 
				if (flag == 7) {
					checkTotalSectionAValueMismatch(lineNumber,
							RLC_ValidationConstants.TOTAL_NON_FUNDED_EXPOSURE_NETTING, new BigDecimal(elementValue),
							RLC_ErrorCodeConstants.TOTAL_NON_FUNDED_EXPOSURE_NETTING.toString());
				} 
				if (flag == 8) {
					checkTotalSectionAValueMismatch(lineNumber,
							RLC_ValidationConstants.TOTAL_NON_FUNDED_CREDIT_EXPOSURE, new BigDecimal(elementValue),
							RLC_ErrorCodeConstants.TOTAL_NON_FUNDED_CREDIT_EXPOSURE.toString());
				} 
				if (flag == 9) {
					checkTotalSectionAValueMismatch(lineNumber,
							RLC_ValidationConstants.TOTAL_TOTAL_LIMIT_SANCTIONED, new BigDecimal(elementValue),
							RLC_ErrorCodeConstants.TOTAL_TOTAL_LIMIT_SANCTIONED.toString());
				} 
				if (flag == 10) {
					checkTotalSectionAValueMismatch(lineNumber,
							RLC_ValidationConstants.TOTAL_TOTAL_AMOUNT_OUTSTANDING, new BigDecimal(elementValue),
							RLC_ErrorCodeConstants.TOTAL_TOTAL_AMOUNT_OUTSTANDING.toString());
				} 
				if (flag == 11) {
					checkTotalSectionAValueMismatch(lineNumber,
							RLC_ValidationConstants.TOTAL_TOTAL_CREDIT_EXPOSURE, new BigDecimal(elementValue),
							RLC_ErrorCodeConstants.TOTAL_TOTAL_CREDIT_EXPOSURE.toString());
				} 
				if (flag == 12) {
					checkTotalSectionAValueMismatch(lineNumber,
							RLC_ValidationConstants.TOTAL_TCE_CAPITAL_FUNDS, new BigDecimal(elementValue),
							RLC_ErrorCodeConstants.TOTAL_TCE_CAPITAL_FUNDS.toString());
				} 
				if (flag == 13) {
					checkTotalSectionAValueMismatch(lineNumber,
							RLC_ValidationConstants.TOTAL_TOTAL_INVESTMENT_EXPOSURE, new BigDecimal(elementValue),
							RLC_ErrorCodeConstants.TOTAL_TOTAL_INVESTMENT_EXPOSURE.toString());
				} 
				if (flag == 14) {
					checkTotalSectionAValueMismatch(lineNumber, RLC_ValidationConstants.TOTAL_TOTAL_EXPOSURE,
							new BigDecimal(elementValue), RLC_ErrorCodeConstants.TOTAL_TOTAL_EXPOSURE.toString());
				} 
				// flag is not reset after the Value here, unlike sections 10 to 12, so it holds
				// until the next LineItemCode.
				if (flag == 15) {
					checkTotalSectionAValueMismatch(lineNumber,
							RLC_ValidationConstants.TOTAL_TE_AS_PCNT_OF_CAPITAL_FUNDS, new BigDecimal(elementValue),
							RLC_ErrorCodeConstants.TOTAL_TE_AS_PCNT_OF_CAPITAL_FUNDS.toString());
				}
			}
		}

	}

	/** This method is for validating section 8. **/
	private void validateSection8(String elementValue, String qName, long lineNumber) {

	}

	/** This method is for validating section 9. **/
	private void validateSection9(String elementValue, String qName, long lineNumber) {

		// Mirrors section 7 but checks against the group-borrower sums in sectionBTotals.
		if (RLC_ValidationConstants.LineItemCode.equals(qName)) {
			checkSectionCondition(elementValue);
		} else if (RLC_ValidationConstants.Value.equals(qName)) {
			if (checkNumericAndEmpty(elementValue, true)) {
				if (flag == 1) {
					checkTotalSectionBValueMismatch(lineNumber, RLC_ValidationConstants.TOTAL_FUNDED_LIMIT_SANCTIONED,
							new BigDecimal(elementValue), RLC_ErrorCodeConstants.TOTAL_FUNDED_LIMIT_SANCTIONED.toString());
				} 
				
				if (flag == 2) {
					checkTotalSectionBValueMismatch(lineNumber,
							RLC_ValidationConstants.TOTAL_FUNDED_AMOUNT_OUTSTANDING, new BigDecimal(elementValue),
							RLC_ErrorCodeConstants.TOTAL_FUNDED_AMOUNT_OUTSTANDING.toString());
				} 
				
				if (flag == 3) {
					checkTotalSectionBValueMismatch(lineNumber,
							RLC_ValidationConstants.TOTAL_FUNDED_EXPOSURE_NETTING, new BigDecimal(elementValue),
							RLC_ErrorCodeConstants.TOTAL_FUNDED_EXPOSURE_NETTING.toString());
				} 
				if (flag == 4) {
					checkTotalSectionBValueMismatch(lineNumber,
							RLC_ValidationConstants.TOTAL_FUNDED_CREDIT_EXPOSURE, new BigDecimal(elementValue),
							RLC_ErrorCodeConstants.TOTAL_FUNDED_CREDIT_EXPOSURE.toString());
				}
				 if (flag == 5) {
					checkTotalSectionBValueMismatch(lineNumber,
							RLC_ValidationConstants.TOTAL_NON_FUNDED_LIMIT_SANCTIONED, new BigDecimal(elementValue),
							RLC_ErrorCodeConstants.TOTAL_NON_FUNDED_LIMIT_SANCTIONED.toString());
				}
				 
				if (flag == 6) {
					checkTotalSectionBValueMismatch(lineNumber,
							RLC_ValidationConstants.TOTAL_NON_FUNDED_AMOUNT_OUTSTANDING, new BigDecimal(elementValue),
							RLC_ErrorCodeConstants.TOTAL_NON_FUNDED_AMOUNT_OUTSTANDING.toString());
				} 
				if (flag == 7) {
					checkTotalSectionBValueMismatch(lineNumber,
							RLC_ValidationConstants.TOTAL_NON_FUNDED_EXPOSURE_NETTING, new BigDecimal(elementValue),
							RLC_ErrorCodeConstants.TOTAL_NON_FUNDED_EXPOSURE_NETTING.toString());
				} 
				if (flag == 8) {
					checkTotalSectionBValueMismatch(lineNumber,
							RLC_ValidationConstants.TOTAL_NON_FUNDED_CREDIT_EXPOSURE, new BigDecimal(elementValue),
							RLC_ErrorCodeConstants.TOTAL_NON_FUNDED_CREDIT_EXPOSURE.toString());
				} 
				if (flag == 9) {
					checkTotalSectionBValueMismatch(lineNumber,
							RLC_ValidationConstants.TOTAL_TOTAL_LIMIT_SANCTIONED, new BigDecimal(elementValue),
							RLC_ErrorCodeConstants.TOTAL_TOTAL_LIMIT_SANCTIONED.toString());
				} 
				if (flag == 10) {
					checkTotalSectionBValueMismatch(lineNumber,
							RLC_ValidationConstants.TOTAL_TOTAL_AMOUNT_OUTSTANDING, new BigDecimal(elementValue),
							RLC_ErrorCodeConstants.TOTAL_TOTAL_AMOUNT_OUTSTANDING.toString());
				} 
				if (flag == 11) {
					checkTotalSectionBValueMismatch(lineNumber,
							RLC_ValidationConstants.TOTAL_TOTAL_CREDIT_EXPOSURE, new BigDecimal(elementValue),
							RLC_ErrorCodeConstants.TOTAL_TOTAL_CREDIT_EXPOSURE.toString());
				} 
				if (flag == 12) {
					checkTotalSectionBValueMismatch(lineNumber,
							RLC_ValidationConstants.TOTAL_TCE_CAPITAL_FUNDS, new BigDecimal(elementValue),
							RLC_ErrorCodeConstants.TOTAL_TCE_CAPITAL_FUNDS.toString());
				} 
				if (flag == 13) {
					checkTotalSectionBValueMismatch(lineNumber,
							RLC_ValidationConstants.TOTAL_TOTAL_INVESTMENT_EXPOSURE, new BigDecimal(elementValue),
							RLC_ErrorCodeConstants.TOTAL_TOTAL_INVESTMENT_EXPOSURE.toString());
				} 
				if (flag == 14) {
					checkTotalSectionBValueMismatch(lineNumber, RLC_ValidationConstants.TOTAL_TOTAL_EXPOSURE,
							new BigDecimal(elementValue), RLC_ErrorCodeConstants.TOTAL_TOTAL_EXPOSURE.toString());
				} 
				if (flag == 15) {
					checkTotalSectionBValueMismatch(lineNumber,
							RLC_ValidationConstants.TOTAL_TE_AS_PCNT_OF_CAPITAL_FUNDS, new BigDecimal(elementValue),
							RLC_ErrorCodeConstants.TOTAL_TE_AS_PCNT_OF_CAPITAL_FUNDS.toString());
				}
			}
		}
	}

	// validation section 10
	private void validateSection10(String elementValue, String qName, long lineNumber) {

		// Uses checkCondition's numbering of 1 to 4, not the 15-value scheme of sections 7 and 9.
		if (RLC_ValidationConstants.LineItemCode.equals(qName)) {
			checkCondition(elementValue);
		} else if (RLC_ValidationConstants.Value.equals(qName)) {
			if (checkNumericAndEmpty(elementValue, true)) {
				if (flag == 1) {

					// Compared with the sum of every Indian-branch row's funded exposure; rows of
					// 400 and 250 need a total of 650.
					checkTotalIndianBranchValueMismatch(lineNumber, RLC_ValidationConstants.TOTAL_FUNDED_EXPOSURE,
							new BigDecimal(elementValue), RLC_ErrorCodeConstants.TOTAL_FUNDED_EXPOSURE.toString());
				} 
				
				if (flag == 2) {
					checkTotalIndianBranchValueMismatch(lineNumber,
							RLC_ValidationConstants.TOTAL_NON_FUNDED_EXPOSURE, new BigDecimal(elementValue),
							RLC_ErrorCodeConstants.TOTAL_NON_FUNDED_EXPOSURE.toString());
				} 
				
				if (flag == 3) {
					checkTotalIndianBranchValueMismatch(lineNumber, RLC_ValidationConstants.TOTAL_TOTAL_EXPOSURE,
							new BigDecimal(elementValue), RLC_ErrorCodeConstants.TOTAL_TOTAL_EXPOSURE.toString());
				} 
				if (flag == 4) {
					checkTotalIndianBranchValueMismatch(lineNumber,
							RLC_ValidationConstants.TOTAL_TE_AS_PCNT_OF_CAPITAL_FUNDS, new BigDecimal(elementValue),
							RLC_ErrorCodeConstants.TOTAL_TE_AS_PCNT_OF_CAPITAL_FUNDS.toString());
				}
				// flag is cleared after each Value, so a later Value without its own LineItemCode
				// is not compared with an earlier total.
				flag = 0;
			}
		}

	}

	// validate section 11
	private void validateSection11(String elementValue, String qName, long lineNumber) {

		if (RLC_ValidationConstants.LineItemCode.equals(qName)) {
			checkCondition(elementValue);
		} else if (RLC_ValidationConstants.Value.equals(qName)) {
			if (checkNumericAndEmpty(elementValue, true)) {
				// This else-if chain behaves like the separate ifs of sections 10 and 12, since
				// flag holds a single value.
				if (flag == 1) {

					checkTotalForeignBranchValueMismatch(lineNumber, RLC_ValidationConstants.TOTAL_FUNDED_EXPOSURE,
							new BigDecimal(elementValue), RLC_ErrorCodeConstants.TOTAL_FUNDED_EXPOSURE.toString());
				} else if (flag == 2) {
					checkTotalForeignBranchValueMismatch(lineNumber,
							RLC_ValidationConstants.TOTAL_NON_FUNDED_EXPOSURE, new BigDecimal(elementValue),
							RLC_ErrorCodeConstants.TOTAL_NON_FUNDED_EXPOSURE.toString());
				} else if (flag == 3) {
					checkTotalForeignBranchValueMismatch(lineNumber, RLC_ValidationConstants.TOTAL_TOTAL_EXPOSURE,
							new BigDecimal(elementValue), RLC_ErrorCodeConstants.TOTAL_TOTAL_EXPOSURE.toString());
				} else if (flag == 4) {
					checkTotalForeignBranchValueMismatch(lineNumber,
							RLC_ValidationConstants.TOTAL_TE_AS_PCNT_OF_CAPITAL_FUNDS, new BigDecimal(elementValue),
							RLC_ErrorCodeConstants.TOTAL_TE_AS_PCNT_OF_CAPITAL_FUNDS.toString());
				}
				flag = 0;
			}
		}
	}

	// validate section 12
	private void validateSection12(String elementValue, String qName, long lineNumber) {

		if (RLC_ValidationConstants.LineItemCode.equals(qName)) {
			checkCondition(elementValue);
		} else if (RLC_ValidationConstants.Value.equals(qName)) {
			if (checkNumericAndEmpty(elementValue, true)) {
				// Compared with the sums of every global row accumulated in globalTotals.
				if (flag == 1) {

					checkTotalGlobalBranchValueMismatch(lineNumber, RLC_ValidationConstants.TOTAL_FUNDED_EXPOSURE,
							new BigDecimal(elementValue), RLC_ErrorCodeConstants.TOTAL_FUNDED_EXPOSURE.toString());
				} 
				if (flag == 2) {
					checkTotalGlobalBranchValueMismatch(lineNumber,
							RLC_ValidationConstants.TOTAL_NON_FUNDED_EXPOSURE, new BigDecimal(elementValue),
							RLC_ErrorCodeConstants.TOTAL_NON_FUNDED_EXPOSURE.toString());
				} 
				if (flag == 3) {
					checkTotalGlobalBranchValueMismatch(lineNumber, RLC_ValidationConstants.TOTAL_TOTAL_EXPOSURE,
							new BigDecimal(elementValue), RLC_ErrorCodeConstants.TOTAL_TOTAL_EXPOSURE.toString());
				} 
				if (flag == 4) {
					checkTotalGlobalBranchValueMismatch(lineNumber,
							RLC_ValidationConstants.TOTAL_TE_AS_PCNT_OF_CAPITAL_FUNDS, new BigDecimal(elementValue),
							RLC_ErrorCodeConstants.TOTAL_TE_AS_PCNT_OF_CAPITAL_FUNDS.toString());
				}
				flag = 0;
			}
		}
	}

	/**
	 * Returns true only for a value that is non-empty, numeric and not negative. Otherwise it
	 * reports exactly one error, for the first failing test in that order. The local flag shadows
	 * the field flag, so this method never changes the line-item selector. Callers parse the value
	 * only after it returns true. An amount, which callers parse as a long, must be a whole
	 * number; a percentage or a summary value (decimal true) may carry a fraction.
	 */
	private boolean checkNumericAndEmpty(String elementValue) {
		return checkNumericAndEmpty(elementValue, false);
	}

	private boolean checkNumericAndEmpty(String elementValue, boolean decimal) {
		boolean flag = true;
		if (Utility.isEmpty(elementValue)) {
			errorHandler.errorXMLAppender(lineNumber,
					RLC_ErrorMsgConstants.fieldMandatory, RLC_Mandatory_Rules);
			flag = false;
		} else if (!Utility.isNumber(elementValue) || (!decimal && elementValue.contains("."))) {
			errorHandler.errorXMLAppender(lineNumber,
					RLC_ErrorMsgConstants.valueNumeric,
					RLC_Numeric_Rules);
			flag = false;
		} else if (Utility.isNegative(Double.parseDouble(elementValue))) {
			// The negative value is recorded through setNegativeValue before the error, for the
			// group-borrower outstanding check.
			setNegativeValue(Long.parseLong(elementValue));
			errorHandler.errorXMLAppender(lineNumber,
					RLC_ErrorMsgConstants.valuePositive,
					CRILC_ErrorCodeConstants.Common_Rule3.toString());
			flag = false;
		}
		return flag;
	}

	/**
	 * Sets flag from a Section C total line-item code. Because these are separate ifs, a code
	 * matching none of them leaves flag as it was.
	 */
	private void checkCondition(String elementValue) {
		if (RLC_ValidationConstants.TOTAL_FUNDED_EXPOSURE.equals(elementValue)) {
			flag = 1;
		} 
		if (RLC_ValidationConstants.TOTAL_NON_FUNDED_EXPOSURE.equals(elementValue)) {
			flag = 2;
		} 
		if (RLC_ValidationConstants.TOTAL_TOTAL_EXPOSURE.equals(elementValue)) {
			flag = 3;
		} 
		if (RLC_ValidationConstants.TE_AS_PCNT_OF_CAPITAL_FUNDS
				.equals(elementValue)) {
			flag = 4;
		}
	}

	/**
	 * Sets flag to 1 to 15 from a borrower total line-item code. An unmatched code leaves flag
	 * unchanged, so in sections 7 and 9 the next Value is compared with the previously selected
	 * total.
	 */
	private void checkSectionCondition(String elementValue) {
		if (RLC_ValidationConstants.TOTAL_FUNDED_LIMIT_SANCTIONED.equals(elementValue)) {
			flag = 1;
		} 
		
		if (RLC_ValidationConstants.TOTAL_FUNDED_AMOUNT_OUTSTANDING.equals(elementValue)) {
			flag = 2;
		} 
		
		if (RLC_ValidationConstants.TOTAL_FUNDED_EXPOSURE_NETTING.equals(elementValue)) {
			flag = 3;
		} 
		if (RLC_ValidationConstants.TOTAL_FUNDED_CREDIT_EXPOSURE.equals(elementValue)) {
			flag = 4;
		}
		 if (RLC_ValidationConstants.TOTAL_NON_FUNDED_LIMIT_SANCTIONED
				.equals(elementValue)) {
			flag = 5;
		} 
		if (RLC_ValidationConstants.TOTAL_NON_FUNDED_AMOUNT_OUTSTANDING
				.equals(elementValue)) {
			flag = 6;
		} 
		if (RLC_ValidationConstants.TOTAL_NON_FUNDED_EXPOSURE_NETTING
				.equals(elementValue)) {
			flag = 7;
		} 
		if (RLC_ValidationConstants.TOTAL_NON_FUNDED_CREDIT_EXPOSURE
				.equals(elementValue)) {
			flag = 8;
		} 
		if (RLC_ValidationConstants.TOTAL_TOTAL_LIMIT_SANCTIONED
				.equals(elementValue)) {
			flag = 9;
		} 
		if (RLC_ValidationConstants.TOTAL_TOTAL_AMOUNT_OUTSTANDING
				.equals(elementValue)) {
			flag = 10;
		} 
		if (RLC_ValidationConstants.TOTAL_TOTAL_CREDIT_EXPOSURE
				.equals(elementValue)) {
			flag = 11;
		} 
		if (RLC_ValidationConstants.TOTAL_TCE_CAPITAL_FUNDS
				.equals(elementValue)) {
			flag = 12;
		} 
		if (RLC_ValidationConstants.TOTAL_TOTAL_INVESTMENT_EXPOSURE
				.equals(elementValue)) {
			flag = 13;
		} 
		if (RLC_ValidationConstants.TOTAL_TOTAL_EXPOSURE.equals(elementValue)) {
			flag = 14;
		} 
		if (RLC_ValidationConstants.TE_AS_PCNT_OF_CAPITAL_FUNDS
				.equals(elementValue)) {
			flag = 15;
		}
	}

	// check total exposure of a section C row

	public boolean checkTotalExposure(long lineNumber,
			long fundedExposure, long nonFundedExposure,
			long totalExposure) {
		// Reports a mismatch at the given line and returns false. Callers store the row total as
		// their TE figure only when this returns true.
		if (totalExposure != fundedExposure + nonFundedExposure) {
			errorHandler.errorXMLAppender(lineNumber,
					CRILC_ErrorMsgConstants.valueMismatched,
					RLC_ErrorCodeConstants.RLC_Total_Exposure2.toString());
			return false;
		}
		return true;
	}

	// true when the sanctioned limit does not exceed the amount outstanding
	private boolean totalSanctionedValue(long sanctionedValue,
			long totalOutstanding) {
		// True when the sanctioned figure is at most the outstanding one, which triggers
		// warningMsg1; 800 sanctioned against 900 outstanding gives true.
		boolean flag = false;
		long value = sanctionedValue * 1L;
		if (value <= totalOutstanding) {
			flag = true;
		}
		return flag;

	}

	private double totalSanctionedMaxValue(double totalsanctionedValue,
			double totalOutstanding) {
		// Returns the larger of the two as a double, with the long arguments widened on the call;
		// 1500 and 1200 give 1500.
		double persent = 0;
		double totalSanctionedValues = totalsanctionedValue * 1.0;
		double totalOutstandingValue = totalOutstanding * 1.0;
		if (totalSanctionedValues >= totalOutstandingValue) {
			persent = totalSanctionedValues;
		}
		if (totalSanctionedValues < totalOutstandingValue) {
			persent = totalOutstandingValue;
		}
		return persent;
	}

	private long minValue(long fundedSanctioned, long fundedOutstanding,
			long amountElegibleNetting) {
		// Returns the smaller of sanctioned minus netting and outstanding minus netting; on a tie
		// the outstanding side is taken, which has the same value. The result can be negative:
		// 100, 80 and 150 give -70, and then every non-negative exposure meets the bound.
		long minValue = 0;
		long minValue1 = fundedSanctioned - amountElegibleNetting;
		long minValue2 = fundedOutstanding - amountElegibleNetting;
		if (minValue1 >= minValue2) {
			minValue = minValue2;
		}
		if (minValue2 > minValue1) {
			minValue = minValue1;
		}

		return minValue;

	}

	private double checkPersentage(double tc, double values) {
		double capitalFunds = 0;
		// Double division, so a zero divisor does not throw. The quotient is rounded through
		// Utility.round with 4, and callers compare the reported value to it with ==, so the
		// reported figure must match at exactly this rounding.
		capitalFunds = tc / values;
		return Utility.round(capitalFunds, 4);

	}

	// Section C start from here

	public void addTotalIndianBranch(String qName, BigDecimal elementValue) {

		// Keeps one running sum per key "TOTAL_" + qName: the first value is stored and later
		// values are added. Under element name X, rows of 400 and 250 leave "TOTAL_X" at 650.
		// BigDecimal keeps decimal sums exact.
		if (indianTotals.containsKey(new StringBuilder("TOTAL_")
				.append(qName).toString())) {
			indianTotals
					.put(new StringBuilder("TOTAL_")
							.append(qName).toString() ,
							elementValue
									.add(indianTotals
											.get(new StringBuilder("TOTAL_")
													.append(qName)
													.toString())));
		} else {
			indianTotals.put(new StringBuilder("TOTAL_")
					.append(qName).toString(), elementValue);
		}
	}

	public void checkTotalIndianBranchValueMismatch(long lineNumber,
			String qName, BigDecimal elementValue, String errorCode) {

		// A missing key means no row contributed, and nothing is reported. compareTo ignores
		// scale, so 650.0 matches 650. The message starts with the reported value.
		if (indianTotals.containsKey(qName)) {
			if (elementValue.compareTo(indianTotals.get(qName)) != 0) {
				errorHandler.errorXMLAppender(lineNumber,
						elementValue + " "
								+ CRILC_ErrorMsgConstants.valueMismatched,
						errorCode);
			}
		}
	}

	/**
	 * Same accumulation as addTotalIndianBranch, into foreignTotals.
	 */
	public void addTotalForeignBranch(String qName, BigDecimal elementValue) {

		if (foreignTotals.containsKey(new StringBuilder("TOTAL_").append(qName)
				.toString())) {
			foreignTotals.put(new StringBuilder("TOTAL_")
					.append(qName).toString() ,
					elementValue.add(foreignTotals.get(new StringBuilder(
							"TOTAL_").append(qName).toString())));
		} else {
			foreignTotals.put(new StringBuilder("TOTAL_")
					.append(qName).toString(), elementValue);
		}
	}

	/**
	 * Same comparison as checkTotalIndianBranchValueMismatch, against foreignTotals.
	 */
	public void checkTotalForeignBranchValueMismatch(long lineNumber,
			String qName, BigDecimal elementValue, String errorCode) {

		if (foreignTotals.containsKey(qName)) {
			if (elementValue.compareTo(foreignTotals.get(qName)) != 0) {
				errorHandler.errorXMLAppender(lineNumber,
						elementValue + " "
								+ CRILC_ErrorMsgConstants.valueMismatched,
						errorCode);
			}
		}
	}

	/**
	 * Same accumulation as addTotalIndianBranch, into globalTotals.
	 */
	public void addTotalGlobalBranch(String qName, BigDecimal elementValue) {

		if (globalTotals.containsKey(new StringBuilder("TOTAL_").append(qName)
				.toString())) {
			globalTotals.put(new StringBuilder("TOTAL_")
					.append(qName).toString() ,
					elementValue.add(globalTotals.get(new StringBuilder(
							"TOTAL_").append(qName).toString())));
		} else {
			globalTotals.put(new StringBuilder("TOTAL_")
					.append(qName).toString(), elementValue);
		}
	}

	/**
	 * Same comparison as checkTotalIndianBranchValueMismatch, against globalTotals.
	 */
	public void checkTotalGlobalBranchValueMismatch(long lineNumber,
			String qName, BigDecimal elementValue, String errorCode) {

		if (globalTotals.containsKey(qName)) {
			if (elementValue.compareTo(globalTotals.get(qName)) != 0) {
				errorHandler.errorXMLAppender(lineNumber,
						elementValue + " "
								+ CRILC_ErrorMsgConstants.valueMismatched,
						errorCode);
			}
		}
	}

	// Section A start from here

	public void addTotalSectionA(String qName, BigDecimal elementValue) {
		// Same accumulation for individual-borrower rows, read by checkTotalSectionAValueMismatch
		// in section 7.
		if (sectionATotals.containsKey(new StringBuilder("TOTAL_").append(qName)
				.toString())) {
			sectionATotals.put(new StringBuilder("TOTAL_")
					.append(qName).toString(),
					elementValue.add(sectionATotals.get(new StringBuilder(
							"TOTAL_").append(qName).toString())));
		} else {
			sectionATotals.put(new StringBuilder("TOTAL_")
					.append(qName).toString(), elementValue);
		}
	}

	/**
	 * Compares a section 7 total with its running sum; a missing key reports nothing, and a scale
	 * difference alone is not a mismatch.
	 */
	public void checkTotalSectionAValueMismatch(long lineNumber,
			String qName, BigDecimal elementValue, String errorCode) {

		if (sectionATotals.containsKey(qName)) {
			if (elementValue.compareTo(sectionATotals.get(qName)) != 0) {
				errorHandler.errorXMLAppender(lineNumber,
						elementValue + " "
								+ CRILC_ErrorMsgConstants.valueMismatched,
						errorCode);
			}
		}
	}
	
	// Section B start from here

		public void addTotalSectionB(String qName, BigDecimal elementValue) {
			// Same accumulation for group-borrower rows, read by checkTotalSectionBValueMismatch
			// in section 9.
			if (sectionBTotals.containsKey(new StringBuilder("TOTAL_").append(qName)
					.toString())) {
				sectionBTotals.put(new StringBuilder("TOTAL_")
						.append(qName).toString(),
						elementValue.add(sectionBTotals.get(new StringBuilder(
								"TOTAL_").append(qName).toString())));
			} else {
				sectionBTotals.put(new StringBuilder("TOTAL_")
						.append(qName).toString(), elementValue);
			}
		}

		/**
		 * Compares a section 9 total with its running sum under the same rules as section A.
		 */
		public void checkTotalSectionBValueMismatch(long lineNumber,
				String qName, BigDecimal elementValue, String errorCode) {

			if (sectionBTotals.containsKey(qName)) {
				if (elementValue.compareTo(sectionBTotals.get(qName)) != 0) {
					errorHandler.errorXMLAppender(lineNumber,
							elementValue + " "
									+ CRILC_ErrorMsgConstants.valueMismatched,
							errorCode);
				}
			}
		}

	/**
	 * Read by the section 3 funded-outstanding check.
	 */
	public long getNegativeValue() {
		return negativeValue;
	}

	public void setNegativeValue(long negativeValue) {
		this.negativeValue = negativeValue;
	}

	/**
	 * Static, so it can be read without an instance; the matching setter is an instance method
	 * that still writes the shared static value.
	 */
	public static int getGlobalCounter() {
		return globalCounter;
	}

	/**
	 * Writes the shared static counter, so it affects every instance.
	 */
	public void setGlobalCounter(int globalCounter) {
		RLCValidationImpl.globalCounter = globalCounter;
	}

	public static int getIndianCounter() {
		return indianCounter;
	}

	/**
	 * Writes the shared static Indian counter.
	 */
	public void setIndianCounter(int indianCounter) {
		RLCValidationImpl.indianCounter = indianCounter;
	}

	public static int getForeignCounter() {
		return foreignCounter;
	}

	/**
	 * Writes the shared static foreign counter.
	 */
	public void setForeignCounter(int foriegnCounter) {
		foreignCounter = foriegnCounter;
	}
}
