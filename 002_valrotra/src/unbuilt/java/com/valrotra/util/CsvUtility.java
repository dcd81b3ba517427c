/*
 * Evaluates comparison formulas written as text by handing their arithmetic to one JavaScript
 * script engine, and also offers small string, collection, regex and rounding helpers.
 * evaluateFormulaWithRounding splits an expression at its first comparison operator, evaluates
 * each side on its own, rounds both with getRoundOffVal and passes the rebuilt comparison to
 * evaluateFormula. Both evaluators first send the text through getFormulaString, which rewrites
 * $AND and $OR into script operators. The engine is one static instance shared by every call.
 */
package com.valrotra.util;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Map;
import java.util.StringTokenizer;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Stream;

import javax.script.ScriptEngine;
import javax.script.ScriptEngineManager;
import javax.script.ScriptException;

import org.apache.commons.lang3.StringUtils;
import org.apache.commons.lang3.math.NumberUtils;

public class CsvUtility {

	private static final ScriptEngineManager SCRIPT_MANAGER = new ScriptEngineManager();
	/**
	 * The engine is looked up by the name "js" once, when the class loads, and reused by every
	 * evaluation.
	 */
	private static final ScriptEngine SCRIPT_ENGINE = SCRIPT_MANAGER.getEngineByName("js");

	public static String trim(String content){
		if(content != null){
			return content.trim();
		}
		return null;
	}

	/**
	 * Text made only of whitespace counts as empty, so "  " gives true.
	 */
	public static boolean isEmpty(String content){
		if(content == null){
			return true;
		}
		return  content.trim().isEmpty();
	}

	public static boolean isEmpty(Collection<?> collection){
		if(collection == null || collection.isEmpty()){
			return true;
		}
		return false;
	}

	public static boolean isEmpty(Map<?, ?> map){
		if(map == null || map.isEmpty()){
			return true;
		}
		return false;
	}

	//Compares both sides of the expression after rounding them to the given scale
	public static boolean evaluateFormulaWithRounding(String expToCheck, boolean compareFlag, int roundOffVal) {
		try {
			// Null or blank input passes and returns true before anything is evaluated.
			if(isEmpty(expToCheck)){
				return true;
			}
			expToCheck = getFormulaString(expToCheck);
			// Tokens are split on whitespace, so an operator is only recognised when spaces
			// surround it; "a>=b" stays a single token and is never the split point.
			StringTokenizer st = new StringTokenizer(expToCheck);
			String lhsVal="";
			String rhsVal="";
			boolean gotSplit=false;
			String compareSymbol = null;

			while (st.hasMoreTokens()) {
				String token=st.nextToken();
				//Collect the lhs and rhs expressions to evaluate in Script engine
				if(!gotSplit && (token.equals("=") || token.equals("==") || token.equals(">") || token.equals(">=") || token.equals("<") || token.equals("<=") || token.equals("!="))){
					// Only the first comparison operator splits the text; any later one is added
					// to the right side as an ordinary token.
					gotSplit=true;
					compareSymbol = token;
					continue;
				}
				if(!gotSplit){
					// When the text built so far ends with an arithmetic sign, a following sign
					// token is dropped, so "a + - b" becomes " a + b".
					if(StringUtils.endsWithAny(lhsVal,"+","-","*","/")){
						if(!StringUtils.equalsAny(token,"+","-","*","/")){
							lhsVal=new StringBuilder(String.valueOf(lhsVal)).append(" ").append(token).toString();
						}
					} else {
						lhsVal=new StringBuilder(String.valueOf(lhsVal)).append(" ").append(token).toString();
					}
				}
				if(gotSplit){
					if(StringUtils.endsWithAny(rhsVal,"+","-","*","/")){
						if(!StringUtils.equalsAny(token,"+","-","*","/")){
							rhsVal=new StringBuilder(String.valueOf(rhsVal)).append(" ").append(token).toString();
						}
					} else{
						rhsVal=new StringBuilder(String.valueOf(rhsVal)).append(" ").append(token).toString();
					}
				}
			}
			// With no comparison operator there is nothing to compare, and the formula passes.
			if(isEmpty(compareSymbol)){
				return true;
			}

			if (lhsVal.length() >0) {
				// A trailing arithmetic sign is cut off so the side still evaluates, and " 5 +"
				// becomes " 5 ". Any other last character that is blank or not a digit, letter or
				// parenthesis is also dropped, and a left side left blank becomes "0.0".
				String lastValueOflhs = lhsVal.substring(lhsVal.length()-1);

				if (lastValueOflhs.equals("+") || lastValueOflhs.equals("-")
						|| lastValueOflhs.equals("*") || lastValueOflhs.equals("/")) {
					lhsVal = lhsVal.substring(0, lhsVal.length()-1);
				} else if(StringUtils.isBlank(lastValueOflhs) || (!StringUtils.isNumeric(lastValueOflhs) && !StringUtils.isAlpha(lastValueOflhs) && !lastValueOflhs.equals("(") && !lastValueOflhs.equals(")"))){
					lhsVal = lhsVal.substring(0, lhsVal.length()-1);
					if(StringUtils.isBlank(lhsVal)){
						lhsVal = "0.0";
					}
				}
			}
			// The engine result is turned into text, and a NaN result is treated as zero.
			lhsVal = new StringBuilder().append(SCRIPT_ENGINE.eval(lhsVal)).toString();
			if(lhsVal.equals("NaN")){
				lhsVal = "0.0";
			}

			if (rhsVal.length() >0) {
				String lastValueOfrhs = rhsVal.substring(rhsVal.length()-1);

				if (lastValueOfrhs.equals("+") || lastValueOfrhs.equals("-")
						|| lastValueOfrhs.equals("*") || lastValueOfrhs.equals("/")) {
					rhsVal = rhsVal.substring(0, rhsVal.length()-1);
				} else if(StringUtils.isBlank(lastValueOfrhs) || (!StringUtils.isNumeric(lastValueOfrhs) && !StringUtils.isAlpha(lastValueOfrhs) && !lastValueOfrhs.equals("(") && !lastValueOfrhs.equals(")"))){
					// Unlike the left side, here the odd last character is replaced by "0.0", so "
					// 4 - ." becomes " 4 - 0.0" and evaluates to 4.
					rhsVal = new StringBuilder(String.valueOf(rhsVal.substring(0, rhsVal.length()-1))).append("0.0").toString();
				}
			}
			rhsVal = new StringBuilder().append(SCRIPT_ENGINE.eval(rhsVal)).toString();
			if(rhsVal.equals("NaN")){
				rhsVal = "0.0";
			}
			// Both sides are rounded half-up to roundOffVal places before they are compared; with
			// 2, the values 10.005 and 10 become 10.01 and 10.00.
			lhsVal = getRoundOffVal(lhsVal, roundOffVal);
			rhsVal = getRoundOffVal(rhsVal, roundOffVal);
			expToCheck = new StringBuilder(String.valueOf(lhsVal)).append(" ").append(compareSymbol).append(" ").append(rhsVal).toString();
			return evaluateFormula(expToCheck,compareFlag, roundOffVal);
		} catch (Exception e) {
			// Any failure makes the check fail with false.
			e.printStackTrace();
			return false;
		}
	}

	/**
	 * Runs one sample equality through the same complex or simple branch that evaluateFormula
	 * takes with compareFlag set, and prints the engine result.
	 */
	public static void main(String[] args) {
		try {
			List<String> formulaList = new ArrayList<>();

			formulaList.add("65849702.00 == 65849702.00");
			for (String formula : formulaList) {
				System.out.print(new StringBuilder("Formula - ").append(formula).toString());
				String[] formulaArray = formula.split("==");
				boolean isComplexFormula = false;
				if(formulaArray.length > 1){
					// The right side counts as complex unless it is only digits; " 65849702.00"
					// has a space and a dot, so it is complex here.
					if(!NumberUtils.isDigits(formulaArray[1])){
						isComplexFormula = true;
					}
				}
				if(isComplexFormula){
					String evalFormulaFirst=formulaArray[0].trim();
					String evalFormulaSecond=formulaArray[1].trim();
					Object result2=SCRIPT_ENGINE.eval(evalFormulaSecond);

					BigDecimal bigDecimalResult=new BigDecimal(result2.toString());
					if(NumberUtils.isParsable(bigDecimalResult.toString().trim()) && NumberUtils.isParsable(evalFormulaFirst.trim()) ){
						Double doubleVal=new Double(evalFormulaFirst);
						DecimalFormat df = new DecimalFormat("#.000");
						String result1 = df.format(bigDecimalResult);
						String s2=df.format(doubleVal);
						System.out.println(SCRIPT_ENGINE.eval(new StringBuilder(String.valueOf(result1)).append("==").append(s2).toString()));
					}
				}else{
					System.out.println(SCRIPT_ENGINE.eval(formula));
				}

			}
		} catch (ScriptException e) {
			e.printStackTrace();
		}
	}

	public static boolean evaluateFormula(String expToCheck, boolean compareFlag, int roundOffVal) {
		boolean result = false;
		try {
			expToCheck = getFormulaString(expToCheck);
			if(!compareFlag){
				// Splits on "=" or "==" when not preceded by <, >, ! or =, so "a >= b" and "a !=
				// b" stay whole while "a == b" splits into "a " and " b".
				String[] expToCheckArr = expToCheck.split("(?<![<>!=])==?");
				// A single part that still holds "=", such as >=, <= or !=, is evaluated whole,
				// and only a Boolean true counts; text using only < or > matches neither branch
				// and gives false.
				if(expToCheckArr.length == 1 && expToCheck.contains("=")){
					result = Boolean.TRUE.equals(SCRIPT_ENGINE.eval(expToCheck));
				}
				if(expToCheckArr.length>1){
					Object result1=SCRIPT_ENGINE.eval(expToCheckArr[0]);
					Object result2=SCRIPT_ENGINE.eval(expToCheckArr[1]);
					// The sides are equal when their engine results print the same, ignoring case;
					// only the first two parts are used.
					if(result1.toString().equalsIgnoreCase(result2.toString())){
						result=true;
					}
				}
			}else{
				// With compareFlag set, the text is split on "==" only, and a right side made only
				// of digits goes to the engine unchanged.
				String[] formulaArray = expToCheck.split("==");
				boolean isComplexFormula = false;
				if(formulaArray.length > 1){
					if(!NumberUtils.isDigits(formulaArray[1])){
						isComplexFormula = true;
					}
				}
				if(isComplexFormula){
					String evalFormulaFirst=formulaArray[0].trim();
					String evalFormulaSecond=formulaArray[1].trim();
					Object resultObj=SCRIPT_ENGINE.eval(evalFormulaSecond);
					// The rounded value only checks that the result parses; both sides are then
					// formatted as "#.000" and compared by the engine, so 2.5 and "2.50" become
					// 2.500 == 2.500.
					if(NumberUtils.isParsable(getRoundOffVal(resultObj.toString(), roundOffVal)) && NumberUtils.isParsable(evalFormulaFirst.trim()) ){
						Double doubleVal=new Double(evalFormulaFirst);
						DecimalFormat df = new DecimalFormat("#.000");
						String result1 = df.format(resultObj);
						String result2=df.format(doubleVal);
						result = (Boolean) SCRIPT_ENGINE.eval(new StringBuilder(String.valueOf(result1)).append("==").append(result2).toString());
					}
				}else{
					result = (Boolean) SCRIPT_ENGINE.eval(expToCheck);
				}
			}
		} catch (ScriptException e) {
			// A script error is printed and leaves the result false.
			e.printStackTrace();
		}
		return result;
	}

	public static  String getFormulaString(String expToCheck) {
		try {
			String str = null;
			// $OR is replaced in both branches, so "x $AND y $OR z" becomes "x && y || z".
			if (expToCheck.contains("$AND")) {
				str = expToCheck.replace("$AND","&&");
				return str.replace("$OR","||");
			} else if (expToCheck.contains("$OR")) {
				str = expToCheck.replace("$OR","||");
				return str;
			} else {
				return expToCheck;
			}
		} catch (Exception e) {
			return expToCheck;
		}
	}

	public static boolean evaluateFormula(String expToCheck) {
		// Uses the plain text-comparison path with no rounding.
		return evaluateFormula(expToCheck, false, 0);
	}

	public static boolean regexCheck(String pattern, String content){
		// A blank pattern or blank content fails, as does a pattern that won't compile, and
		// matches() needs the whole content to match.
		if(isEmpty(pattern) || isEmpty(content)){
			return false;
		}
		try {
			Pattern patternObj = Pattern.compile(pattern);
			Matcher matcher = patternObj.matcher(content);
			return matcher.matches();
		} catch (Exception e) {
			return false;
		}
	}

	public static String getRoundOffVal(String total, int dec) {
		BigDecimal bd;
		try {
			// Half-up rounding to dec places turns "2.345" with 2 into "2.35"; text that isn't a
			// decimal, such as "NaN", comes back unchanged.
			bd = new BigDecimal(total);
			bd.toPlainString();
			bd = bd.setScale(dec, BigDecimal.ROUND_HALF_UP);
			return bd.toString();
		} catch (Exception e) {
			return total;
		}
	}
	
	public static String getBigDecVal(String total) {
		BigDecimal bd;
		try {
			bd = new BigDecimal(total);
			// The plain form drops exponent notation, so "1E+3" becomes "1000"; text that doesn't
			// parse is returned as it is.
			return bd.toPlainString();
		} catch (Exception e) {
			return total;
		}
	}


	//Convert given input to TitleCase
	public static String titleCaseConversion(final String inputString) {
		if (StringUtils.isBlank(inputString)) {
			return "";
		}
		// A single character is only uppercased; longer input is lowercased word by word with each
		// first letter raised, so "hELLO wORLD" gives "Hello World".
		if(StringUtils.length(inputString) == 1){
			return inputString.toUpperCase();
		}
		final StringBuffer resultPlaceHolder = new StringBuffer(inputString.length());
		// Splitting on single spaces yields empty parts for repeated spaces; these are skipped, so
		// runs of spaces collapse to one.
		Stream.of(inputString.split(" "))
		.forEach(stringPart -> {
			char[] charArray = stringPart.toLowerCase().toCharArray();
			/* Uppercase the first character in a given string part */
			if (charArray.length > 0) {
				charArray[0] = Character.toUpperCase(charArray[0]);
				resultPlaceHolder.append(new String(charArray)).append(" ");
			}
		});
		// Removes the space left after the last word.
		return StringUtils.trim(resultPlaceHolder.toString());
	}
}
