/*
 * Turns a whitespace-separated formula into text with one row's cell values substituted, records
 * which cells it read, and passes the text to CsvUtility.evaluateFormula for a true or false
 * answer.
 */
package com.valrotra.helper;

import com.valrotra.util.CsvUtility;

import java.util.Map;
import java.util.StringTokenizer;

import org.apache.commons.lang3.StringUtils;

public class CsvStrValueCheckValidatorHelper {
 
	private CsvStrValueCheckValidatorHelper() {}
    
	public static Boolean getFormulaResult(String csvFormula,  Map<String ,String> tabularData, Integer row,
			Map<String ,String> relativeField) {
		
		// relativeField is filled as a side effect, so the caller sees every cell key and value
		// the formula used.
		String formulaWithValue = getFormulaWithValue(csvFormula,tabularData,row,relativeField);     
		return CsvUtility.evaluateFormula(formulaWithValue, false, 0);
	}   
	 
    /**
     * Positive whole-number tokens are cell numbers, replaced by the row's value at "row_cell".
     * Tokens with "#" lose every "#" and stay literal, and all others are copied. For row 2, "3 >
     * #5" becomes " v > 5", where v is the value at "2_3".
     */
    private static String getFormulaWithValue(String csvFormula,  Map<String ,String> tabularData, Integer row,
			Map<String ,String> relativeField) {
    	StringTokenizer stringTokenizer = new StringTokenizer(csvFormula);		
		StringBuilder formulaWithValue = new StringBuilder();
		while (stringTokenizer.hasMoreElements()) {
			String tokenVal = "";
			String token =  (String) stringTokenizer.nextElement();
			 // "0" and signed numbers stay literal, and a digit string beyond int range makes
			 // parseInt throw NumberFormatException.
			 if (StringUtils.isNumeric(token) && Integer.parseInt(token)>0) {
				Integer cell = Integer.parseInt(token);
				// A cell missing from the map gives null, which is appended as the text "null".
				tokenVal = tabularData.get(row + "_" + cell);
				relativeField.put( row + "_" + cell,tokenVal);
			}else if(token.contains("#")){
				tokenVal = token.replace("#", "");					
			}else {
				tokenVal= token;
			}				
			formulaWithValue.append(" "+tokenVal);
		}
		return formulaWithValue.toString();		
	}
}
