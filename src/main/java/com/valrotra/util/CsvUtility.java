/*
 * Evaluates the text formulas of CSV validation rules and offers small string, number and regex
 * helpers. evaluateFormulaWithRounding splits a formula at its first comparison token, trims
 * dangling operators from each side, works out plain arithmetic sides through a JavaScript engine,
 * rounds both sides and hands the rebuilt formula to evaluateFormula. evaluateFormula picks one of
 * several branches (text compare, "==;" compare, OR/AND lists, BigDecimal compare or plain script
 * result) from compareFlag and the operators it finds. Every script run goes through evalScript,
 * which first passes the text through the token filter isPlainExpression. The one engine is
 * resolved when the class loads and is shared by all calls.
 */
package com.valrotra.util;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Arrays;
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
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * @Description This class provides utility functionality for csv validations.
 */

public class CsvUtility {

    public static final Logger LOGGER = LoggerFactory.getLogger(CsvUtility.class);

    private static final ScriptEngineManager SCRIPT_MANAGER = new ScriptEngineManager();
    /**
     * Looked up once for the whole class; it is null when no engine answers to any of the three
     * names tried below.
     */
    private static final ScriptEngine SCRIPT_ENGINE = resolveScriptEngine(SCRIPT_MANAGER);

    /**
     * Tries the engine names in order and keeps the first engine found.
     */
    private static ScriptEngine resolveScriptEngine(ScriptEngineManager manager) {
        ScriptEngine engine = manager.getEngineByName("js");
        if (engine == null) {
            engine = manager.getEngineByName("JavaScript");
        }
        if (engine == null) {
            engine = manager.getEngineByName("nashorn");
        }
        return engine;
    }

    /**
     * One alternative per token kind: whitespace, numbers with optional fraction and exponent,
     * numbers starting with a dot, single- or double-quoted strings without backslashes or line
     * breaks, identifiers, and single operator or punctuation characters. Dots outside numbers,
     * brackets, braces and semicolons match nothing, so "Math.max(1,2)" is rejected at its dot.
     */
    private static final Pattern SCRIPT_TOKEN = Pattern.compile(
            "\\s+|\\d+(?:\\.\\d+)?(?:[eE][+-]?\\d+)?|\\.\\d+(?:[eE][+-]?\\d+)?|\"[^\"\\\\\\r\\n]*\"|'[^'\\\\\\r\\n]*'"
                    + "|[A-Za-z_$][A-Za-z0-9_$]*|[-+*/%<>=!&|^~?:,()]");

    /**
     * Accepts text only if it splits wholly into SCRIPT_TOKEN tokens, contains no "new" token and
     * has no "(" straight after an identifier, number, ")" or quote, so no function can be called.
     * For example "(1+2)*3" passes, "foo(1)" and "a (b)" fail. Empty text passes because the loop
     * never runs.
     */
    private static boolean isPlainExpression(String expression) {
        Matcher matcher = SCRIPT_TOKEN.matcher(expression);
        String previous = "";
        int pos = 0;
        while (pos < expression.length()) {
            // Each match is anchored at pos, so any character no alternative covers stops the scan
            // instead of being skipped.
            matcher.region(pos, expression.length());
            if (!matcher.lookingAt()) {
                return false;
            }
            String token = matcher.group();
            pos = matcher.end();
            // Whitespace is skipped without updating previous, so the call check still sees the
            // last real token across spaces.
            if (token.trim().isEmpty()) {
                continue;
            }
            if (token.equals("new")) {
                return false;
            }
            if (token.equals("(") && !previous.isEmpty()) {
                char last = previous.charAt(previous.length() - 1);
                if (Character.isLetterOrDigit(last) || "_$)'\"".indexOf(last) >= 0) {
                    return false;
                }
            }
            previous = token;
        }
        return true;
    }

    private static Object evalScript(String expression) throws ScriptException {
        // A null expression skips the filter and goes to the engine as is.
        if (expression != null && !isPlainExpression(expression)) {
            throw new ScriptException("Unsupported expression: " + expression);
        }
        return SCRIPT_ENGINE.eval(expression);
    }

    /**
     * Only digits, arithmetic operators, dots, brackets and whitespace count, so sides that hold
     * letters or quotes are never sent to the engine by evaluateFormulaWithRounding.
     */
    private static boolean isLikelyArithmeticExpression(String value) {
        if (StringUtils.isBlank(value)) {
            return false;
        }
        String trimmed = value.trim();
        return trimmed.matches("[0-9+\\-*/%().\\s]+");
    }

    /**
     * @Description This method return string after removing leading and trailing
     *              whitespace from given string
     * @param content to remove whitespace
     * @return returns trimmed string, or null if given string is null
     */
    public static String trim(String content) {
        if (content != null) {
            return content.trim();
        }
        return null;
    }

    /**
     * @Description This method checks whether given string is empty or not.
     * @param content string content
     * @return returns boolean value for the search
     */
    public static boolean isEmpty(String content) {
        // Whitespace-only text counts as empty.
        if (content == null) {
            return true;
        }
        return content.trim().isEmpty();
    }

    /**
     * @Description This method checks if java.util.Collection is empty
     * @param collection type of Collection
     * @return returns boolean value for the search
     */
    public static boolean isEmpty(Collection<?> collection) {
        if (collection == null || collection.isEmpty()) {
            return true;
        }
        return false;
    }

    /**
     * @Description This method checks if java.util.Map is null or empty
     * @param map java.util.Map
     * @return return boolean value for the search
     */
    public static boolean isEmpty(Map<?, ?> map) {
        if (map == null || map.isEmpty()) {
            return true;
        }
        return false;
    }

    /**
     * @Description This method interprets mathematical string to number as per
     *              expression/formula string, rounding both sides before comparing.
     * @param expToCheck formula string of math expression
     * @param compareFlag passed on to evaluateFormula
     * @param roundOffVal scale both sides are rounded to
     * @return returns true/false
     */
    public static boolean evaluateFormulaWithRounding(String expToCheck, boolean compareFlag, int roundOffVal) {
        // Empty formulas pass as true, as do formulas with no comparison token.
        try {
            if (isEmpty(expToCheck)) {
                return true;
            }
            // $AND/$OR are turned into script operators first, and dots are removed from "==;"
            // formulas, before tokens are read.
            expToCheck = getFormulaString(expToCheck);
            // Default delimiters are whitespace, so operators must be separated by spaces to
            // become tokens of their own.
            StringTokenizer st = new StringTokenizer(expToCheck);

            String LHS_Val = "";
            String RHS_Val = "";
            boolean gotSplit = false;
            String compareSymbol = null;

            while (st.hasMoreTokens()) {
                String token = st.nextToken();

                if (!gotSplit) {
                    // Only the first comparison token splits the formula; later ones, including
                    // "==" or "!=", become part of the right side.
                    if (token.equals("=") || token.equals("==") || token.equals(">") || token.equals(">=")
                            || token.equals("<") || token.equals("<=") || token.equals("!=") || token.equals("==;")) {
                        gotSplit = true;
                        compareSymbol = token;
                        continue;
                    } else {
                    	// Drops an operator token that follows another operator, keeping the
                    	// first: "5 + - 3" builds " 5 + 3". Each kept token is prefixed with a
                    	// space, so LHS_Val starts with a space.
                    	if (StringUtils.endsWithAny(LHS_Val,"+", "-", "*", "/")) {
                            if (!StringUtils.equalsAny(token,"+", "-", "*", "/")) {
                                LHS_Val += " " + token;
                            }
                        } else {
                            LHS_Val += " " + token;
                        }
                    }
                }

                if (gotSplit) {
                	// Same collapsing on the right side, where a trailing "||" also drops a
                	// following operator token.
                	if (StringUtils.endsWithAny(RHS_Val,"+", "-", "*", "/", "||")) {
                        if (!StringUtils.equalsAny(token,"+", "-", "*", "/")) {
                            RHS_Val += " " + token;
                        }
                    } else {
                        RHS_Val += " " + token;
                    }
            }
        }

            if (isEmpty(compareSymbol)) {
                return true;
            }

            // Looks at the last character only: a trailing operator is cut off, a digit, letter or
            // bracket is kept, and anything else is cut off too, with an emptied side becoming
            // "0.0".
            if (LHS_Val.length() > 0) {
                // Incase the LHS_Val ends with operator symbol
                String lastValueOflhs = LHS_Val.substring(LHS_Val.length() - 1);
                if (lastValueOflhs.equals("+") || lastValueOflhs.equals("-") || lastValueOflhs.equals("*")
                        || lastValueOflhs.equals("/")) {
                    LHS_Val = LHS_Val.substring(0, LHS_Val.length() - 1);
                } else if (!StringUtils.isBlank(lastValueOflhs) && (StringUtils.isNumeric(lastValueOflhs)
                        || StringUtils.isAlpha(lastValueOflhs) || lastValueOflhs.equals("(") || lastValueOflhs.equals(")"))) {
                    // do nothing
                } else {
                    LHS_Val = LHS_Val.substring(0, LHS_Val.length() - 1);
                    if (StringUtils.isBlank(LHS_Val)) {
                        LHS_Val = "0.0";
                    }
                }
            }
            // A side made only of letters and spaces is quoted so the later script or text compare
            // treats it as a string, e.g. " abc" becomes "\" abc\"".
            if(!LHS_Val.matches(".*\\d+.*")&& LHS_Val.matches("^[a-zA-Z ]+$")) {
            	LHS_Val = "\""+LHS_Val+"\"";
            }
            // Arithmetic-only text is replaced by its script result, for example " 10 / 4" becomes
            // "2.5"; on a script error the text is kept.
            if (isLikelyArithmeticExpression(LHS_Val)) {
                try {
                    LHS_Val = ""+ evalScript(LHS_Val.trim());
                } catch (ScriptException e) {
                    // keep original expression if evaluation fails
                }
            }

            // Catches results such as "0 / 0", whose script result prints as NaN.
            if (LHS_Val.trim().equals("NaN")) {
                LHS_Val = "0.0";
            }

            if (RHS_Val.length() > 0) {
                // Incase the RHS_Val ends with operator symbol
                String lastValueOfrhs = RHS_Val.substring(RHS_Val.length() - 1);
                // Same last-character rule as the left side, with "%" also cut off; any other
                // unexpected last character is replaced by "0.0" instead of removed.
                if (lastValueOfrhs.equals("+") || lastValueOfrhs.equals("-") || lastValueOfrhs.equals("*")
                        || lastValueOfrhs.equals("/") || lastValueOfrhs.equals("%")) {
                    RHS_Val = RHS_Val.substring(0, RHS_Val.length() - 1);
                } else if (!StringUtils.isBlank(lastValueOfrhs) && (StringUtils.isNumeric(lastValueOfrhs)
                        || StringUtils.isAlpha(lastValueOfrhs) || lastValueOfrhs.equals("(") || lastValueOfrhs.equals(")"))) {
                    // do nothing
                } else {
                    RHS_Val = RHS_Val.substring(0, RHS_Val.length() - 1) + "0.0";
                }
            }
            if (isLikelyArithmeticExpression(RHS_Val)) {
                try {
                    RHS_Val = ""+ evalScript(RHS_Val.trim());
                } catch (ScriptException e) {
                    // keep original expression if evaluation fails
                }
            }
            if (RHS_Val.trim().equals("NaN")) {
                RHS_Val = "0.0";
            }
            
            // The words "hundered" and "zero" on their own stand for the numbers 100.0 and 0.0.
            if (RHS_Val.trim().equals("hundered")) {
                RHS_Val = "100.0";
            }
            else if (RHS_Val.trim().equals("zero")) {
                RHS_Val = "0.0";
            }
            if(!RHS_Val.matches(".*\\d+.*")&& RHS_Val.matches("^[a-zA-Z ]+$")) {
            	RHS_Val = "\""+RHS_Val+"\"";
            }
            // Numeric sides get scale roundOffVal with half-up rounding, e.g. "2.345" at 2 gives
            // "2.35"; text sides come back unchanged.
            LHS_Val = getRoundOffVal(LHS_Val, roundOffVal);
            RHS_Val = getRoundOffVal(RHS_Val, roundOffVal);
            // Rebuilt with single spaces around the comparison token kept from the split.
            expToCheck = LHS_Val + " " + compareSymbol + " " + RHS_Val;
            return evaluateFormula(expToCheck, compareFlag, roundOffVal);
        } catch (Exception e) {
            // Any failure in tokenizing, evaluating or comparing ends in false.
            e.printStackTrace();
        }
        return false;
    }
    
    /**
     * Runs sample formulas through the same split-evaluate-format steps as the numeric branch of
     * evaluateFormula and prints each result.
     */
    public static void main(String[] args) {
    	  try {
    		 String  formula = "";
    		 List<String> formulaList = new ArrayList<>();
    		formulaList.add("65849702.00 == 65849702.00");
			
			for(String string:formulaList) {
				System.out.print("Formula - "+string);
				formula=string;
				
				String[] formulaArray = formula.split("==");

		        // A right side that is not digits only, which includes any spaces or dots, is
		        // evaluated as a script before comparing.
		        boolean isComplexFormula = false;
		        if (formulaArray.length > 1 && !NumberUtils.isDigits(formulaArray[1]))
		            isComplexFormula = true;

		        if (isComplexFormula) {
		            String evalFormulaFirst = formulaArray[0].trim();
		            String evalFormulaSecond = formulaArray[1].trim();
		            Object result2 = evalScript(evalFormulaSecond);
		            
		            BigDecimal bigDecimalResult = new BigDecimal(result2.toString());
		            if (!NumberUtils.isParsable(bigDecimalResult.toString().trim())
		                    || !NumberUtils.isParsable(evalFormulaFirst.trim())) {
		                continue;
		            }
		            Double doubleVal = new Double(evalFormulaFirst);
		            // "#.000" always gives three decimals, e.g. 2.5 becomes "2.500", so both sides
		            // are compared at the same precision.
		            DecimalFormat df = new DecimalFormat("#.000");
		            String result1 = df.format(bigDecimalResult);
		            
		            String formattedSecond = df.format(doubleVal);
		            System.out.println(evalScript(result1 + "==" + formattedSecond));
		        } else {
		            System.out.println(evalScript(formula));
		        }
			}
           
    	  } catch (ScriptException e) {
              e.printStackTrace();
          }

    }
    
    /**
     * @Description This method interprests mathematical string to number as per
     *              expression/formula string .
     * @param expToCheck expression to compare
     * @param compareFlag if false, both sides of "=" are evaluated and their
     *              results compared as text
     * @param roundOffVal scale used when comparing numeric sides
     * @return returns true/false
     */
    public static boolean evaluateFormula(String expToCheck, boolean compareFlag, int roundOffVal) {
        try {
        	// Logged at error level both before and after the $AND/$OR and dot conversion.
        	LOGGER.error("evaluateFormula INPUT = [{}]",expToCheck);
            expToCheck = getFormulaString(expToCheck);
            LOGGER.error("evaluateFormula AFTER getFormulaString = [{}]",expToCheck);
		
            if (!compareFlag) {
                // Splits at "=" or "==" unless the "=" follows "<", ">", "!" or "=", so "2+3 == 5"
                // gives "2+3 " and " 5" while "a <= b" stays whole.
                String[] expToCheckArr = expToCheck.split("(?<![<>!=])==?");
                // With no split but an "=" present (as in "<=" or "!="), the whole formula must
                // evaluate to Boolean true.
                if (expToCheckArr.length == 1 && expToCheck.contains("=")) {
                    return Boolean.TRUE.equals(evalScript(expToCheck));
                }

                // Only the first two parts are evaluated; their printed results must match
                // ignoring case, so "2+3 == 5" compares "5" with "5".
                if (expToCheckArr != null && expToCheckArr.length > 1) {
                    Object result1 = evalScript(expToCheckArr[0]);
                    Object result2 = evalScript(expToCheckArr[1]);
                    if (result1.toString().equalsIgnoreCase(result2.toString())) {
                        return true;
                    }
                }
                return false;
            } else {
            	 // Plain text compare with no script: double quotes are stripped and the sides
            	 // must match exactly, case included. Dots were already removed, so "A.B ==; AB"
            	 // is true.
            	 if (expToCheck.contains("==;")) {

                     String[] formulaArray = null;
                     boolean result = false;
                     if (expToCheck.contains("==;")) {
                    	 LOGGER.error("ENTERED ==; BRANCH");
                         formulaArray = expToCheck.split("==;");
                     }
                     String lhsValue = formulaArray[0].trim();
                     String rhsValue = formulaArray[1].trim();

                     lhsValue = lhsValue.replace("\"", "").trim();
                     rhsValue = rhsValue.replace("\"", "").trim();
                     if (lhsValue.trim().equals(rhsValue.trim())) {
                         result = true;
                     }
                     return result;
                 } else if (expToCheck.contains("||") || expToCheck.contains("&&")) {
                	 LOGGER.error("ENTERED OR/AND BRANCH");

                     String[] formulaArray = null;
                     String operator = "";
                     // "==" is looked for before "!="; without either, the whole formula goes to
                     // the script engine.
                     if (expToCheck.contains("==")) {
                         formulaArray = expToCheck.split("==");
                         operator = "==";
                     } else if (expToCheck.contains("!=")) {
                         formulaArray = expToCheck.split("!=");
                         operator = "!=";
                     } else {
                         return Boolean.TRUE.equals(evalScript(expToCheck));
                     }

                     String lhsValue = formulaArray[0].trim();
                     String rhsValue = formulaArray[1].trim();
                     LOGGER.error("lhsValue=[{}]",lhsValue);
                     LOGGER.error("rhsValue=[{}]",rhsValue);
                     boolean result = false;
                    lhsValue = lhsValue.replace("\"", "").trim();
                    // A right side of "||"-joined values is a list: for "==" the result is true if
                    // the left side equals any value ignoring case, and for "!=" only if it
                    // differs from all of them. For example "B" against "A" || "b" with "==" stops
                    // at "b" and returns true.
                    if(!expToCheck.contains("%")&& rhsValue.contains("||")) {
                     String[] rhsParts = rhsValue.split("\\|\\|");

                     for (String part : rhsParts) {
                         String[] tokens = part.split("\\|\\|");
                         for (String token : tokens) {
                             token = token.replace("\"", "").trim();

                             switch (operator) {
                                 case "==":
                                     result = lhsValue.equalsIgnoreCase(token);
                                     break;
                                 case "!=":
                                     result = !lhsValue.equalsIgnoreCase(token);
                                     break;
                                 default:
                                     throw new IllegalArgumentException("Invalid operator: " + operator);
                             }
                             if (result && operator.equals("==") || !result && operator.equals("!=")) {
                                 break;
                             }
                         }
                         if (result && operator.equals("==") || !result && operator.equals("!=")) {
                             break;
                         }
                     }
                     return result;
                    }
                    else if (expToCheck.contains("%")&& rhsValue.contains("%")){
                    	// The "%" marks are removed and "||" spacing normalised; only the first
                    	// listed value, trimmed, selects the group, so every pass of the loops
                    	// below checks the same list.
                    	String rhsValueFormatted = rhsValue.replaceAll("%", "").replaceAll("\\|\\|", " || ")
                                .replaceAll("\\s*\\|\\|\\s*", " || ").replaceAll("\\s+", " ");
                            System.out.println("rhsValueFormatted :"+rhsValueFormatted);
                    		  String[] rhsParts = rhsValueFormatted.split("\\|\\|");
                    		  String VariableName = rhsParts[0].trim();
                    		  rhsParts = Arrays.copyOfRange(rhsParts, 0, rhsParts.length);
                    		  for (String part : rhsParts) {
                                  String[] tokens = part.split("\\|\\|");
                                  for (String token : tokens) {
                                      
                                      // The left side must be exactly one of the strings listed
                                      // for the group, e.g. "12.00" for group "10.0". An unlisted
                                      // group throws IllegalArgumentException, which is not caught
                                      // here.
                                      switch (VariableName) {
                                          case "10.0":
                                        	  List<String> codes10 = Arrays.asList("11.00", "12.00", "13.00", "14.00");
                                              result = codes10.contains(lhsValue);
                                              break;
                                          case "20.0":
                                        	  List<String> codes20 = Arrays.asList("21.00", "22.00");
                                              result = codes20.contains(lhsValue);
                                              break;
                                          case "30.0":
                                        	  List<String> codes30 = Arrays.asList("31.00", "32.00", "33.00", "34.00");
                                              result = codes30.contains(lhsValue);
                                              break;
                                          case "40.0":
                                        	  List<String> codes40 = Arrays.asList("41.00", "42.00", "43.00", "44.00");
                                              result = codes40.contains(lhsValue);
                                              break;
                                          default:
                                              throw new IllegalArgumentException("Invalid operator: " + VariableName);
                                      }
                                      if (result) {
                                          break;
                                      }
                                  }
                                  if (result) {
                                      break;
                                  }
                              }
                    		  return result;
                    	}
                    // Reached when neither list form applies, such as a right side without "||"
                    // and no "%".
                    return false;
                }
                else {
                		 String[] formulaArray = expToCheck.split("==");
                		 boolean isComplexFormula = false;
                		 // NumberUtils.isDigits rejects spaces and dots, so " 5" or "7.3" after
                		 // "==" makes the formula complex.
                		 if (formulaArray.length > 1 && !NumberUtils.isDigits(formulaArray[1])) {
                			 isComplexFormula = true;
                			 
                    	}
                		
                		if (isComplexFormula) {
                            String evalFormulaFirst = formulaArray[0].trim();
                            String evalFormulaSecond = formulaArray[1].trim();
                            // A right side of letters only, or a quoted run of letters and spaces,
                            // is compared as text ignoring case, with quotes kept on both sides.
                            if(evalFormulaSecond.chars().allMatch(Character::isLetter) || evalFormulaSecond.matches("\"[a-zA-Z ]+\"")) {
                            	 return evalFormulaFirst.equalsIgnoreCase(evalFormulaSecond);
                            }
                           
                            // Only the right side is evaluated; the left side must already be a
                            // plain number.
                            Object resultObj = evalScript(evalFormulaSecond);
                            if (!NumberUtils.isParsable(getRoundOffVal(resultObj.toString(), roundOffVal))
                                    || !NumberUtils.isParsable(evalFormulaFirst.trim())) {
                                return false;
                            }

                            BigDecimal lhs = new BigDecimal(evalFormulaFirst);
                            BigDecimal rhs = new BigDecimal(resultObj.toString());

                            // Both sides are rounded half-up to roundOffVal before compareTo,
                            // which ignores trailing zeros: at scale 1, "7.25 == 7.3" gives 7.3
                            // and 7.3 and returns true.
                            lhs = lhs.setScale(roundOffVal, RoundingMode.HALF_UP);
                            rhs = rhs.setScale(roundOffVal, RoundingMode.HALF_UP);

                            return lhs.compareTo(rhs) == 0;
                        } else {
                            // Formulas without "==", or whose right side is digits only, are
                            // evaluated whole and the result cast to Boolean.
                            return (Boolean) evalScript(expToCheck);
                        }
                 }
            }
        } catch (ScriptException e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * @Description This method replaces $AND and $OR with the script operators
     *              and removes dots from "==;" comparisons
     * @param expToCheck expression to convert
     * @return returns the converted expression
     */
    public static String getFormulaString(String expToCheck) {
    	try {
    		// Only one rule applies per call, checked in this order, so dots are kept in a "==;"
    		// formula that also has $AND or $OR.
    		if(expToCheck.contains("$AND")){
        	return expToCheck.replace("$AND", "&&").replace("$OR", "||");
    		}else if(expToCheck.contains("$OR")){
            	return expToCheck.replace("$OR", "||");
        		}else if(expToCheck.contains("==;")){
                	return expToCheck.replaceAll("\\.", "");
            		}else {
            			return expToCheck;
            		}
        	
		} catch (Exception e) {
			// A null formula fails on contains and comes back as null.
			return expToCheck;
		}
    	
    }

    /**
     * Text-compare mode; the scale is never used on that path.
     */
    public static boolean evaluateFormula(String expToCheck) {
        return evaluateFormula(expToCheck, false, 0);
    }

    /**
     * @Description This method check the regex value against content
     * @param pattern pattern to be matched
     * @param content content to be matched
     * @return returns true if pattern and content matches else false.
     */
    public static boolean regexCheck(String pattern, String content) {
        // Blank pattern or content never matches.
        if(CsvUtility.isEmpty(pattern) || CsvUtility.isEmpty(content))
            return false;
        try {
            Pattern patternObj = Pattern.compile(pattern);
            Matcher matcher = patternObj.matcher(content);
            // The whole content must match, not just part of it.
            return matcher.matches();
        }
        catch (Exception e) {
            // An invalid pattern also gives false.
            return false;
        }
    }

    /**
     * Rounds numeric text half-up (mode 4 is BigDecimal.ROUND_HALF_UP) to dec places, e.g. "2.345"
     * at 2 gives "2.35"; text that is not a number, including text with surrounding spaces, comes
     * back unchanged.
     */
    public static String getRoundOffVal(String total, int dec) {
        try {
            BigDecimal bd = new BigDecimal(total);
            bd.toPlainString();
            bd = bd.setScale(dec, 4);
            return bd.toString();
        }
        catch (Exception e) {
            return total;
        }
    }

    /**
     * Writes numeric text without exponent, e.g. "1E+3" gives "1000"; other text comes back
     * unchanged.
     */
    public static String getBigDecVal(String total) {
        try {
            BigDecimal bd;
            bd = new BigDecimal(total);
            return bd.toPlainString();
        }catch (Exception e) {
            return total;
        }
    }

    /**
     * Blank input gives "" and one character is just upper-cased.
     */
    public static String titleCaseConversion(String inputString) {
        if(StringUtils.isBlank(inputString)) {
            return "";
        }
        if(StringUtils.length(inputString) == 1) {
            return inputString.toUpperCase();
        }
        StringBuffer resultPlaceHolder = new StringBuffer(inputString.length());
        // Splits on single spaces only, so tabs stay inside a word.
        Stream.of(inputString.split(" ")).forEach(stringPart -> {
            char[] charArray = stringPart.toLowerCase().toCharArray();
            // Empty parts from repeated spaces are skipped, so "hELLO  wORLD" becomes "Hello
            // World".
            if (charArray.length > 0) {
                charArray[0] = Character.toUpperCase(charArray[0]);
                resultPlaceHolder.append(new String(charArray)).append(" ");
            }
        });
        // Removes the space appended after the last word.
        return StringUtils.trim(resultPlaceHolder.toString());
    }

}
