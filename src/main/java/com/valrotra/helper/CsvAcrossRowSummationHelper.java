/*
 * Fills a formula's "header@column" tokens with the current row's cell values and evaluates the
 * result with CsvUtility. getFormulaResult calls getFormulaWithValue, which also records each
 * looked-up value in relativeField under "row_column^header"; when no token found a non-blank
 * value, evaluation is skipped and the result is true.
 */
package com.valrotra.helper;

import com.valrotra.util.CsvUtility;

import java.util.Map;
import java.util.StringTokenizer;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class CsvAcrossRowSummationHelper {


	public static final Logger LOGGER = LoggerFactory.getLogger(CsvAcrossRowSummationHelper.class);
	/**
	 * Stored in relativeField instead of a value when a token's header has no map in
	 * rowColumnValue.
	 */
	public static final String CONFLICT_HEADER_VALUE = "conflict header";

	/**
	 * Sentinel returned when no cell in the formula had a non-blank value.
	 */
	public static final String NO_VAL_PRESENT = "noValPresent";

	private CsvAcrossRowSummationHelper() {
		// do nothing
	}

	public static boolean getFormulaResult(String formula, Map<String, Map<String, String>> rowColumnValue, Integer formulaRounding, Map<String, String> relativeField, int row) {

		LOGGER.info("CsvAcrossRowSummationHelper class called");

		String formulaWithValue = getFormulaWithValue(formula, rowColumnValue, relativeField,row);

		Boolean resultFlag = Boolean.TRUE;

		if(!formulaWithValue.equals(NO_VAL_PRESENT)) {
			if(formulaRounding != null)
				resultFlag = CsvUtility.evaluateFormulaWithRounding(formulaWithValue, true, formulaRounding);
			else
				resultFlag = CsvUtility.evaluateFormula(formulaWithValue, true, 0);

			LOGGER.info("CsvAcrossRowSummationHelper class End");
		}
		return resultFlag;
	}

	/**
	 * Replaces every "header@column" token of the formula with the value of that cell.
	 */
	private static String getFormulaWithValue(String formula, Map<String, Map<String, String>> rowColumnValue, Map<String, String> relativeField, int row) {

		StringTokenizer stringTokenizer =  new StringTokenizer(formula);

		StringBuilder formulaWithValue = new StringBuilder();

		Boolean isAnyValuePresentInTheFormula  = Boolean.FALSE;

		try {
			while(stringTokenizer.hasMoreElements()) {

				String tokenVal = "";
				String token = (String)stringTokenizer.nextElement();

				// A token without "@" falls to the last branch and is kept as is, like "+" or
				// "100".
				String [] dataArr = token.split("@");

				Map<String, String> innerMapData = rowColumnValue.get(dataArr[0]);

				// A missing header appends the text "null" to the formula.
				if(innerMapData == null && dataArr.length == 2) {
					tokenVal = null;
					relativeField.put(row+"_"+dataArr[1]+"^"+dataArr[0], CONFLICT_HEADER_VALUE);
				}

				else if(dataArr.length > 1 && StringUtils.isNotBlank(dataArr[1]) && StringUtils.isNumeric(dataArr[1]) && Integer.parseInt(dataArr[1]) > 0) {

					tokenVal = innerMapData.get(dataArr[1]);

					relativeField.put(row+"_"+dataArr[1]+"^"+dataArr[0], tokenVal);

					if(StringUtils.isNotBlank(tokenVal)) {
						if(!isAnyValuePresentInTheFormula)
							isAnyValuePresentInTheFormula = Boolean.TRUE;
						try {
							// Numbers are normalized, so "5" becomes "5.0"; a non-numeric value
							// stays as read.
							tokenVal = String.valueOf(Double.parseDouble(tokenVal));
						}
						catch(Exception e) {
							LOGGER.error("Non parsable value :"+e);
						}
					}
				}

				else {
					tokenVal = token;
				}
				// For "A@2 + A@3" with cells 4 and 6 this builds " 4.0 + 6.0", with a leading
				// space.
				formulaWithValue.append(" "+tokenVal);
			}

		}
		catch(Exception e) {
			// An exception ends the building early; the part built so far is still returned if a
			// value was found.
			LOGGER.error("Exception occoured in CsvAcrossRowSummationHelper and getFormulaWithValue() while creating formula"+e);
		}

		if(isAnyValuePresentInTheFormula)
			return formulaWithValue.toString();
		else {
			return NO_VAL_PRESENT;
		}
	}

}
