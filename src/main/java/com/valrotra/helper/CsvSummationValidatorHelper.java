/*
 * Checks one row of tabular data against a text formula and returns whether it holds.
 * getFormulaResult puts the row number in place of each "!" and hands the formula to
 * getFormulaWithValue. That method swaps each space-separated token for a cell value, a "#"
 * literal or a "$" cross-table value, and records every cell it looks up in the caller's
 * relativeField map. The filled-in formula then goes to CsvUtility for evaluation. When no cell
 * token is found, or a "0.0 == x / 0.0" case arises, the check is not evaluated and passes as
 * TRUE.
 */
package com.valrotra.helper;

import com.valrotra.util.CsvUtility;

import java.math.BigDecimal;
import java.util.Map;
import java.util.StringTokenizer;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.commons.lang3.StringEscapeUtils;
import org.apache.commons.lang3.StringUtils;
import org.apache.commons.lang3.math.NumberUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class CsvSummationValidatorHelper {

	public static final Logger LOGGER = LoggerFactory.getLogger(CsvSummationValidatorHelper.class);
	/**
	 * Returned by getFormulaWithValue in place of a formula when no cell token appeared;
	 * getFormulaResult then skips evaluation.
	 */
	public static final String NO_VAL_PRESENT = "noValPresent";

	private CsvSummationValidatorHelper() {
	}

	/**
	 * Get formula result
	 * 
	 * @param csvFormula
	 * @param tabularData
	 * @param formulaRounding
	 * @param row
	 * @param relativeField
	 * @param isTableFormula
	 * @param isValidationOnRowPosition
	 *            Decides whether validation should be done on particular
	 *            rows or on row position
	 * @param otherTableData
	 */
	public static Boolean getFormulaResult(String csvFormula, Map<String, String> tabularData, Integer formulaRounding, Integer row,
			Map<String, String> relativeField, boolean isTableFormula, boolean isValidationOnRowPosition,Map<String, String> otherTableData) {
		LOGGER.info("CsvSummationValidatorHelper -->  Start !!!");
		Boolean result;
		// "!" (every row) in a cross-table token such as "$T002_!_4" becomes this row; the "!" of
		// the operator "!=" stays.
		csvFormula = csvFormula.contains("!") ? csvFormula.replaceAll("!(?!=)", String.valueOf(row)) : csvFormula;
		// Fills relativeField as a side effect, so the caller can show which cells fed this
		// formula.
		String formulaWithValue = getFormulaWithValue(csvFormula, tabularData, row, relativeField, isTableFormula, isValidationOnRowPosition, otherTableData);
		String denominator = null;
		String answer = null;
		// Takes the first "/" and the non-space run after it; tokens are joined with spaces, so "
		// 10 / 0.0 == ..." gives denominator "0.0".
		Pattern pattern = Pattern.compile("/\\s*(\\S+)");
		Matcher matcher = pattern.matcher(formulaWithValue);
	    String[] parts = formulaWithValue.split("==");
	     // answer is set only when the formula has "=="; otherwise it stays null and the
	     // zero-division test below cannot match.
	     if (parts.length > 1) {
	         answer = parts[0].trim();
	        }  
		 if (matcher.find()) {
				denominator = matcher.group(1);
			}else {
				denominator=" ";
			}
		 LOGGER.info("CsvSummationValidatorHelper formulaWithValue-->  "+formulaWithValue);
		result = Boolean.TRUE;
		Boolean denominatorFlag = Boolean.FALSE;
		// For example " 0.0 == 5 / 0.0" gives answer "0.0" and denominator "0.0", so evaluation is
		// skipped and the check passes. The match is on the exact text "0.0", so a value written
		// as "0" does not trigger it.
		if (denominator.equalsIgnoreCase("0.0") && "0.0".equalsIgnoreCase(answer)) {
			denominatorFlag = true;
		}
		// Both NO_VAL_PRESENT and the zero-division case leave result at its TRUE default.
		if (!formulaWithValue.equals(NO_VAL_PRESENT) && !denominatorFlag) {
			if (formulaRounding != null) {
				result = CsvUtility.evaluateFormulaWithRounding(formulaWithValue, true, formulaRounding);
			} else {
				result = CsvUtility.evaluateFormula(formulaWithValue, true, 0);
			}
		}
		LOGGER.info("CsvSummationValidatorHelper Result-->  "+result.toString());
		return result;
	}

	/**
	 * Get formula with value
	 * 
	 * @param csvFormula
	 * @param tabularData
	 * @param row
	 * @param relativeField
	 * @param isTableFormula
	 * @param isValidationOnRowPosition
	 * @param otherTableData
	 * @return the formula with values substituted, or NO_VAL_PRESENT
	 */
	private static String getFormulaWithValue(String csvFormula, Map<String, String> tabularData, Integer row, Map<String, String> relativeField,
			boolean isTableFormula, boolean isValidationOnRowPosition, Map<String, String>otherTableData) {
		// The default delimiters split on whitespace only, so operators and cell tokens in the
		// formula must be space-separated.
		StringTokenizer stringTokenizer = new StringTokenizer(csvFormula);
		StringBuilder formulaWithValue = new StringBuilder();
		Boolean isAnyValuePresentInTheFormula = Boolean.FALSE;
		Integer rows = 0;
		String tokenVal = new String();
		while (stringTokenizer.hasMoreElements()) {
			// Reset for each token so a "$" token that has no mapped value starts from "" rather
			// than the previous token's value.
			tokenVal = "";
			rows = 0;
			String token = (String) stringTokenizer.nextElement();
			// When validation is done on row position, token value will be 3_9
			// where 3 is row value and 9 is its cell value
			if (isValidationOnRowPosition && StringUtils.isNotBlank(token) && token.contains("_") && !token.startsWith("#")
					&& token.split("_").length == 2 && StringUtils.isNumeric(token.split("_")[0])) {
				rows = Integer.parseInt(token.split("_")[0]);
				token = token.split("_")[1];
			}

			// isNumeric accepts digits only, so "0", "-2" and "2.5" fall through to the branches
			// below. For example row 4 and token "7" look up "4_7".
			if (StringUtils.isNumeric(token) && Integer.parseInt(token) > 0) {
				Integer cell = Integer.parseInt(token);
				if (isValidationOnRowPosition && rows > 0) {
					tokenVal = tabularData.get(rows + "_" + cell);
					// A blank cell is recorded as "", never null, so the report still lists it.
					relativeField.put(rows + "_" + cell, StringUtils.isBlank(tokenVal) ? "" :tokenVal);
				} else {
					tokenVal = tabularData.get(row + "_" + cell);
					relativeField.put(row + "_" + cell, StringUtils.isBlank(tokenVal) ? "" :tokenVal);
				}
				if (StringUtils.isNotBlank(tokenVal)) {
					if(!isAnyValuePresentInTheFormula) {
					isAnyValuePresentInTheFormula = Boolean.TRUE;
					}
					// Changes values like '+4.20E+5' to '420000'
					if(NumberUtils.isParsable(tokenVal)) {
						tokenVal = new BigDecimal(tokenVal).toPlainString();
					} else {
						tokenVal = toScriptLiteral(tokenVal);
					}
				} else {
					// If blank, mark the value as NaN
					if(!isAnyValuePresentInTheFormula) {
					isAnyValuePresentInTheFormula = Boolean.TRUE;
					}
					tokenVal="NaN";
				}
			} else if (token.contains("#")) {
				// A literal such as "#12.5" becomes "12.5". The "#" is removed wherever it stands.
				tokenVal = token.replace("#", "");
				if(StringUtils.isNotBlank(tokenVal) && NumberUtils.isParsable(tokenVal)) {
					tokenVal = new BigDecimal(tokenVal).toPlainString();
				}
				
			} else if (isTableFormula && token.contains("$")
					&& (!token.contains("$OR") || !token.contains("$AND")) && !token.contains("$OR") && !token.contains("$AND")) {
				 // For example "$T002_2_4" looks up "T002_2_4". A stored "x~150" yields "150", and
				 // a value with no "~" part yields "".
				 String mapValue = otherTableData.get(token.replace("$", ""));
				 if (mapValue != null) {
				 tokenVal = token.replace(token, mapValue.split("~").length > 1 ? mapValue.split("~")[1] : "");
				 }
				 if (StringUtils.isNotBlank(tokenVal)&& !tokenVal.equals("null")) {
						if(!isAnyValuePresentInTheFormula) {
						isAnyValuePresentInTheFormula = Boolean.TRUE;
						}
						if(NumberUtils.isParsable(tokenVal)) {
							tokenVal = new BigDecimal(tokenVal).toPlainString();
						} else {
							tokenVal = toScriptLiteral(tokenVal);
						}
					} else {
						// A missing or "null" cross-table value counts as 0.0, but it does not
						// mark the formula as having a value.
						tokenVal=String.valueOf(Double.parseDouble("0"));					}
				// Stored under the key without "$", and the raw "a~b" map value is kept rather
				// than the extracted part; it is null when the key is absent.
				relativeField.put(token.replace("$", ""), mapValue);
			}
			else {
				// Operators, brackets, $OR, $AND and any other text pass through unchanged.
				tokenVal = token;
			}
			formulaWithValue.append(" " + tokenVal);
		}
		// A value must have been seen, and the last token's text must not be blank as well.
		if(isAnyValuePresentInTheFormula && StringUtils.isNotBlank(tokenVal)) {
			// A "NonParsable" entry in otherTableData is appended as an extra " + " term.
			if(StringUtils.isNotBlank(otherTableData.get("NonParsable"))) {
			return formulaWithValue.toString()+" + " +otherTableData.get( "NonParsable");
			}else {
				return formulaWithValue.toString();
			}
		}
		else {
			return NO_VAL_PRESENT;
		}
	}

	// A non-numeric value becomes a quoted script string, so the formula still parses.
	private static String toScriptLiteral(String value) {
		// escapeEcmaScript escapes quotes and backslashes, so ab"c becomes "ab\"c".
		return "\"" + StringEscapeUtils.escapeEcmaScript(value) + "\"";
	}
}
