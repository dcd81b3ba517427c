/*
 * Fills one row's values into a whitespace-separated formula and evaluates it to a Boolean.
 * getFormulaWithValue reads each token: positive integers are cells looked up as "row_cell" in
 * tabularData, "#" tokens are literals, "$" tokens are read from otherTableData, and all other
 * tokens are kept. Each cell or "$" value it reads is also written into the caller's relativeField
 * map. If no looked-up value is present, evaluation is skipped and TRUE is returned.
 */
package com.valrotra.helper;

import com.valrotra.util.CsvUtility;

import java.util.Map;
import java.util.StringTokenizer;

import org.apache.commons.lang3.StringEscapeUtils;
import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class CsvSummationValidatorHelper {
	public static final Logger LOGGER = LoggerFactory.getLogger(CsvSummationValidatorHelper.class);
	public static final String NO_VAL_PRESENT = "noValPresent";
	
	private CsvSummationValidatorHelper(){}
	
	public static Boolean getFormulaResult(String csvFormula,Map<String,String> tabularData,Integer formulaRounding,Integer row,Map<String,String> relativeField,boolean isTableFormula,boolean isValidationOnRowPosition, Map<String,String> otherTableData){
		LOGGER.info("CsvSummationValidatorHelper -->  Start !!!");
		// Every "!" becomes the row number, so with row 7 the token "!_4" becomes "7_4".
		csvFormula = csvFormula.contains("!") ? csvFormula.replace("!", String.valueOf(row)) : csvFormula;
		String formulaWithValue = getFormulaWithValue(csvFormula,tabularData,row, relativeField, isTableFormula, isValidationOnRowPosition, otherTableData);
		LOGGER.info(new StringBuilder("CsvSummationValidatorHelper formulaWithValue-->  ")
				.append(formulaWithValue).toString());
		Boolean resultFlag =Boolean.TRUE;
		// When no value was found, resultFlag stays TRUE.
		if(!formulaWithValue.equals(NO_VAL_PRESENT)){
			if(null != formulaRounding){
				resultFlag = CsvUtility.evaluateFormulaWithRounding(formulaWithValue, true,formulaRounding);
			}else{
				resultFlag = CsvUtility.evaluateFormula(formulaWithValue,true,0);
			}
		}
		LOGGER.info(new StringBuilder("CsvSummationValidatorHelper Result-->  ")
				.append(resultFlag.toString()).toString());
		return resultFlag;
	}
	
	private static String getFormulaWithValue(final String csvFormula,final Map<String,String> tabularData,final Integer row,final Map<String,String> relativeField,boolean isTableFormula,
			boolean isValidationOnRowPosition, Map<String, String> otherTableData) {
		StringTokenizer stringTokenizer = new StringTokenizer(csvFormula);
		StringBuilder formulaWithValue = new StringBuilder();
		String tokenVal;
		Boolean isAnyValuePresentInTheFormula = Boolean.FALSE;
		Integer rows = 0;
		while(stringTokenizer.hasMoreElements()){
			tokenVal = "";
			rows = 0;
			String token = (String)stringTokenizer.nextElement();
			// With row positions on, "3_12" is read as row 3, cell 12; the token needs exactly two
			// parts and a numeric first part.
			if(isValidationOnRowPosition && StringUtils.isNotBlank(token) && token.contains("_") && !token.startsWith("#") && token.split("_").length==2 && StringUtils.isNumeric(token.split("_")[0])) {
				rows = Integer.parseInt(token.split("_")[0]);
				token = token.split("_")[1];
			}
			// "0" is not a cell reference, and a digit string too large for an int throws
			// NumberFormatException.
			if(StringUtils.isNumeric(token) && Integer.parseInt(token)>0){
				Integer cell = Integer.parseInt(token);
				if(isValidationOnRowPosition && rows > 0) {
					tokenVal = tabularData.get(rows+"_"+cell);
					relativeField.put(rows+"_"+cell, (StringUtils.isBlank(tokenVal))?"":tokenVal);
				} else {
					tokenVal = tabularData.get(row+"_"+cell);
					// A missing cell is recorded as "" and adds an empty token to the formula.
					relativeField.put(row+"_"+cell, (StringUtils.isBlank(tokenVal))?"":tokenVal);
				}
				if(StringUtils.isNotBlank(tokenVal)){
					if(!isAnyValuePresentInTheFormula){
						isAnyValuePresentInTheFormula = Boolean.TRUE;
					}
					try{
					// A numeric value is rewritten through Double, so "5" becomes "5.0"; any other
					// text becomes a quoted string literal.
					tokenVal=String.valueOf(Double.parseDouble(tokenVal));
					}catch(Exception e){e.printStackTrace();tokenVal=toScriptLiteral(tokenVal);}
				}
			}else if(token.contains("#")){
				// "#" literals never count as present values; "#12" becomes "12.0".
				tokenVal = token.replace("#","");
				if(StringUtils.isNotBlank(tokenVal)){
					try{
					tokenVal=String.valueOf(Double.parseDouble(tokenVal));
					}catch(Exception e){e.printStackTrace();}
				}
			} else if(isTableFormula && token.contains("$")) {
				String mapValue = otherTableData.get(token.replace("$",""));
				if(mapValue != null) {
					String[] mapVal = mapValue.split("~");
					// The value is split on "~" and its second part is used, so "a~40" gives "40".
					tokenVal = token.replace(token,mapVal.length>1?mapVal[1]:"");
				} 
				if(StringUtils.isNotBlank(tokenVal) && !tokenVal.equals("null")){
					if(!isAnyValuePresentInTheFormula){
						isAnyValuePresentInTheFormula = Boolean.TRUE;
					}
					try{
					tokenVal=String.valueOf(Double.parseDouble(tokenVal));
					}catch(Exception e){e.printStackTrace();tokenVal=toScriptLiteral(tokenVal);}
				} else {
					// A missing, blank or "null" value becomes "0.0".
					tokenVal = String.valueOf(Double.parseDouble("0"));
				} 
				// The raw map value is recorded, which is null when the key is absent.
				relativeField.put(token.replace("$",""), mapValue);
			} else {
				tokenVal =token;
			}
			formulaWithValue.append(new StringBuilder(" ").append(tokenVal).toString());
		}
		if(isAnyValuePresentInTheFormula){
			// A non-blank "NonParsable" entry is appended to the formula after " + ".
			if(StringUtils.isNotBlank(otherTableData.get("NonParsable"))) {
				return new StringBuilder(String.valueOf(formulaWithValue.toString())).append(" + ").append(otherTableData.get("NonParsable")).toString(); 
			} else {
				return formulaWithValue.toString();
			}
		}else{
			return NO_VAL_PRESENT;
		}
	}

	/**
	 * The value is escaped for ECMAScript and wrapped in double quotes.
	 */
	private static String toScriptLiteral(String value) {
		return new StringBuilder("\"").append(StringEscapeUtils.escapeEcmaScript(value)).append("\"").toString();
	}

}
