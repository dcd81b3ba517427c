/*
 * Evaluates rule formulas, with $AND and $OR standing for && and ||, on one shared JavaScript
 * script engine, and adds null-safe text, collection and number helpers.
 * evaluateFormulaWithRounding splits a formula at its comparison, evaluates and rounds each side,
 * then hands the rebuilt text to evaluateFormula. cloneObject copies an object graph by
 * reflection.
 */
package com.valrotra.util;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.math.BigDecimal;
import java.util.Collection;
import java.util.IdentityHashMap;
import java.util.Map;
import java.util.StringTokenizer;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.script.ScriptEngine;
import javax.script.ScriptEngineManager;
import javax.script.ScriptException;

public class Utility {
	
    private static final ScriptEngineManager SCRIPT_MANAGER = new ScriptEngineManager();
    /**
     * Null if no engine answers to any of the three names tried.
     */
    private static final ScriptEngine SCRIPT_ENGINE = resolveScriptEngine(SCRIPT_MANAGER);

    private static ScriptEngine resolveScriptEngine(ScriptEngineManager scriptEngineManager) {
        ScriptEngine scriptEngine = scriptEngineManager.getEngineByName("js");
        if (scriptEngine == null) {
            scriptEngine = scriptEngineManager.getEngineByName("JavaScript");
        }

        if (scriptEngine == null) {
            scriptEngine = scriptEngineManager.getEngineByName("nashorn");
        }
        return scriptEngine;
    }
	
	public static String trim(String content) {
		if(content != null)
			return content.trim();
		
		return null;
	}
	
	public static boolean isEmpty(String content) {
		if(content == null)
			return true;
		
		return content.trim().isEmpty();
	}
	
	public static boolean isEmpty(Collection<?> collections) {
		if(collections == null || collections.isEmpty())
			return true;
		
		return false;
	}
	
	public static boolean isEmpty(Map<?,?> map) {
		if(map == null || map.isEmpty())
			return true;
		
		return false;
	}
	
	public static String getRoundOffVal(String total,int dec)
	{
		try
			{
			BigDecimal bd = new BigDecimal(total);
			bd.toPlainString();
			// Rounding mode 4 is BigDecimal's half-up, so "2.345" at 2 decimals gives "2.35"; text
			// that is not a number comes back unchanged.
			bd = bd.setScale(dec,4);
			
			return bd.toString();
	    	}
	    catch(Exception e)
	    	{
	    	return total;
	    	}
	}
	
	public static String getBigDecVal(String total)
	{
		try
			{
			BigDecimal bd = new BigDecimal(total);
			return bd.toPlainString();
	    	}
	    catch(Exception e)
	    	{
	    	return total;
	    	}
	}

	
	
	
	public static boolean evaluateFormulaWithRounding(String expToCheck,
			boolean compareFlag, int roundOffVal) {
		try {

			if (isEmpty(expToCheck))
				return true;

			
			expToCheck = getFormulaString(expToCheck);
					

			// <,>,<=,=,>=,!=
			StringTokenizer st = new StringTokenizer(expToCheck);
			String lhsVal = "";
			String rhsVal = "";
			boolean gotSplit = false;
			String compareSybmol = null;
			while (st.hasMoreTokens()) {
				String token = st.nextToken();
				if ((!gotSplit)
						&& (token.equals("=") || token.equals("==")
								|| token.equals(">") || token.equals(">=")
								|| token.equals("<") || token.equals("<=")||token.equals("!="))) {
					gotSplit = true;
					compareSybmol = token;
				} else {
					if (!gotSplit)
						lhsVal += " " + token;

					if (gotSplit)
						rhsVal += " " + token;
				}
			}

			// A blank formula, or one without a comparison, passes.
			if (isEmpty(compareSybmol))
				return true;

			// With roundOffVal 2, "10.004 + 5 = 15" gives a left side near 15.004, both sides
			// round to 15.00, and "15.00 = 15.00" holds.
			lhsVal = "" + SCRIPT_ENGINE.eval(lhsVal);
			rhsVal = "" + SCRIPT_ENGINE.eval(rhsVal);

			lhsVal = getRoundOffVal(lhsVal, roundOffVal);

			rhsVal = getRoundOffVal(rhsVal, roundOffVal);

			expToCheck = lhsVal + " " + compareSybmol + " " + rhsVal;

			return evaluateFormula(expToCheck, compareFlag);
		} catch (Exception e) {
			// Any failure, engine errors included, reports the formula as failed.
			e.printStackTrace();
			return false;
		}
	}
	
	

	public static boolean evaluateFormula(String expToCheck, boolean compareFlag) {
		try {
			expToCheck = getFormulaString(expToCheck);
			
			// With compareFlag false only equality is judged: the text splits at = or ==, the
			// first two pieces are evaluated and compared as text ignoring case, and text without
			// = gives false.
			if (!compareFlag) {
				String expToCheckArr[] = expToCheck.split("==?");
				if (expToCheckArr.length > 1) {

					Object result1 = SCRIPT_ENGINE.eval(expToCheckArr[0]);
					Object result2 = SCRIPT_ENGINE.eval(expToCheckArr[1]);

					if (result1.toString().equalsIgnoreCase(result2.toString()))
						return true;
				}

				return false;
			}

			// With compareFlag true the whole text must evaluate to a boolean, e.g. "3 > 2 && 1 ==
			// 1".
			return (Boolean) SCRIPT_ENGINE.eval(expToCheck);
		} catch (ScriptException e) {
			e.printStackTrace();
			return false;
		}
	}

	
	public static String getFormulaString(String expToCheck) {

		try {

			String str = null;

			// With $AND present both markers are replaced; null input lands in the catch and
			// returns null.
			if (expToCheck.contains("$AND")) {
				str = expToCheck.replace("$AND", "&&").replace("$OR", "||");
				return str;
			}

			if (expToCheck.contains("$OR")) {
				str = expToCheck.replace("$OR", "||");
				return str;
			}
		} catch (Exception e) {

			return expToCheck;
		}

		return expToCheck;
	}
	
	public static boolean evaluateFormula(String expToCheck) {
		
			
		return 	evaluateFormula(expToCheck,false);
		  
	}
	
	public static boolean regexCheck(final String pattern, final String content)
	{
		if(isEmpty(pattern) || isEmpty(content))
			return false;
		
		try
		{
			// matches() requires the whole content to fit; an invalid pattern gives false.
			Pattern patternObj = Pattern.compile(pattern);
			
			Matcher matcher = patternObj.matcher(content);
			
			
			return matcher.matches();
		}catch (Exception e) {
			return false;
		}
	}

	public static Object cloneObject(Object obj) {
		return cloneObject(obj, new IdentityHashMap<Object, Object>());
	}

	private static Object cloneObject(Object obj, Map<Object, Object> clones) {
		try {
			// Returning the clone already made keeps shared references and cycles shared in the
			// copy.
			if (clones.containsKey(obj))
				return clones.get(obj);
			// Needs a no-argument constructor; any exception makes this call return null, which a
			// parent call stores as the field value.
			Object clone = obj.getClass().newInstance();
			clones.put(obj, clone);
			// Only fields declared by the runtime class are copied; null and final fields keep the
			// constructor's values.
			for (Field field : obj.getClass().getDeclaredFields()) {
				field.setAccessible(true);
				if (field.get(obj) == null|| Modifier.isFinal(field.getModifiers()))
					continue;
				// Primitives, String, Boolean and types whose direct superclass is Number are
				// shared; other values are cloned recursively.
				if (field.getType().isPrimitive()
						|| field.getType().equals(String.class)
						|| Number.class
								.equals(field.getType().getSuperclass())
						|| field.getType().equals(Boolean.class)) {
					field.set(clone, field.get(obj));
				} else {
					Object childObj = field.get(obj);
					if (childObj == obj) {
						field.set(clone, clone);
					} else {
						field.set(clone, cloneObject(field.get(obj), clones));
					}
				}
			}
			return clone;
		} catch (Exception e) {
			return null;
		}
	}

	public static void main(String s[]) {
		try {
			// Evaluates a comparison of large products directly on the engine.
			System.out.println(SCRIPT_ENGINE.eval("88777777777777 * 22222222 >= 88777777777777 * 2002222"));
		} catch (ScriptException e) {
			e.printStackTrace();
		}
	}
}
