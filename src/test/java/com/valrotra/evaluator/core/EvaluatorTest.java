/*
 * Drives EvaluationFactory.getDefaultInstance() one FormulaView at a time and once through a JSON
 * string. Each case builds a view from a type, a formula and name/value pairs, wraps it in an
 * EvaluationEngineJson, evaluates it and reads the result back from the same view.
 */
package com.valrotra.evaluator.core;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.valrotra.bean.EvaluationEngineJson;
import com.valrotra.bean.FormulaView;

import java.util.HashMap;
import java.util.Map;

import org.json.simple.JSONArray;
import org.json.simple.JSONObject;
import org.json.simple.parser.JSONParser;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.params.ParameterizedTest;
import org.junit.jupiter.params.provider.CsvSource;

/** The formula types the processor sends, through EvaluationFactory.getDefaultInstance(). */
class EvaluatorTest {

	private static FormulaView view(String type, String formula, String... keyValues) {
		FormulaView v = new FormulaView();
		v.setFormulaType(type);
		v.setFormula(formula);
		Map<String, Object> map = new HashMap<>();
		// The arguments alternate name and value; the i + 1 bound drops a trailing name that has
		// no value.
		for (int i = 0; i + 1 < keyValues.length; i += 2) {
			map.put(keyValues[i], keyValues[i + 1]);
		}
		v.setEvaluationValueMap(map);
		return v;
	}

	private static boolean run(FormulaView v) throws Exception {
		EvaluationEngineJson json = new EvaluationEngineJson();
		json.getFormulaView().add(v);
		EvaluationFactory.getDefaultInstance().evaluate(json);
		return v.getEvaluationResult();
	}

	@ParameterizedTest
	@CsvSource(delimiter = ';', value = {
			"#Amount_Outstanding <= #MAX; 0000750; 1000; true",
			"#Amount_Outstanding * 2 == #MAX; 500; 1000.00; true",
			"#Amount_Outstanding + 1 > #MAX && #MAX > 0; 1000; 1000; true" })
	void equation(String formula, String amount, String max, boolean expected) throws Exception {
		FormulaView v = view("EQUATION", formula, "#Amount_Outstanding", amount, "#MAX", max);
		assertEquals(expected, run(v));
		// Evaluation must leave the formula and the raw values untouched; for example, the leading
		// zeros of 0000750 are still in the map.
		assertEquals(formula, v.getFormula());
		assertEquals(amount, v.getEvaluationValueMap().get("#Amount_Outstanding"));
	}

	@ParameterizedTest
	@CsvSource(delimiter = ';', value = {
			"100; 100; ''; ; true", // blank value takes its fallback 0
			"300; 100; 199; 1; true", "300; 1x0; 200; ; false" })
	void customEquationWithFallbackAndTolerance(String a, String b, String c, Integer tolerance, boolean expected)
			throws Exception {
		// In the second case 300 against 100 + 199 = 299 is off by 1, and the case sets tolerance
		// 1. In the third case 1x0 is not a number, and the check is expected to fail.
		FormulaView v = view("EQUATION", "#_1_001 == #_2_002 + #_3_003", "#_1_001", a, "#_2_002", b, "#_3_003", c);
		v.setIsCustomEquation(true);
		v.setTolerenceNumber(tolerance);
		// The fallbacks give a blank variable the value 0, as with the first case's empty #_3_003:
		// 100 == 100 + 0.
		v.getFallBack().put("#_1_001", "0");
		v.getFallBack().put("#_2_002", "0");
		v.getFallBack().put("#_3_003", "0");
		assertEquals(expected, run(v));
	}

	@ParameterizedTest
	@CsvSource(delimiter = ';', value = {
			"LENGTH_CHECK; ABC1234; 7; ; true", "LENGTH_CHECK; ABC; 5; <=; true",
			"DATE_FORMAT_CHECK; 15072020; ddMMyyyy; ; true", "DATE_FORMAT_CHECK; 31022020; ddMMyyyy; ; false",
			"DATE_FORMAT_CHECK; 1572020; ddMMyyyy; ; false", "STRING_COMPARE; abc1234 ; X,ABC1234; ; true",
			"REGEX; UID00000000000000001; UID\\d{17}; ; true", "BSR_COMPARE_FILE_PRE_REF_QUARTER; 30062020~15072020; ; ; true",
			"NO_SUCH_TYPE; x; ; ; false" })
	void singleCellTypes(String type, String value, String tag, String expression, boolean expected) throws Exception {
		// The one tag column is copied into the values, the tag value and the date format, so the
		// same row can feed whichever of them a type uses.
		FormulaView v = view(type, "#cell", "#cell", value);
		v.setFormulaValues(tag);
		v.setFormulaTagValue(tag);
		v.setDateFormat(tag);
		v.setFormulaExpression(expression);
		assertEquals(expected, run(v));
		// Only the unknown type is expected to set an error message. A known check that fails,
		// such as 31 February, leaves the message empty.
		assertEquals(!expected && type.equals("NO_SUCH_TYPE"), !v.getErrorMessage().isEmpty());
	}

	@ParameterizedTest
	@CsvSource(delimiter = ';', value = { "AB12; AB; 12; true", "AB12; ; 12; true" })
	void startsWithEndsWith(String value, String start, String end, boolean expected) throws Exception {
		FormulaView v = view("STARTS_WITH_ENDS_WITH_CHECK", "#cell", "#cell", value);
		v.setStartsWith(start);
		v.setEndsWith(end);
		assertEquals(expected, run(v));
	}

	@ParameterizedTest
	@CsvSource(delimiter = ';', value = { "01012020; 02012020; true", "01012020; ''; true", "32012020; 02012020; false" })
	void dateCompare(String first, String second, boolean expected) throws Exception {
		// An empty second date is expected to pass, and an impossible first date (32 January) to
		// fail.
		FormulaView v = view("DATE_COMPARE", "#Date_A <= #Date_B", "#Date_A", first, "#Date_B", second);
		v.setDateFormat("ddMMyyyy");
		assertEquals(expected, run(v));
	}

	@Test
	void presetResultsAreKept() throws Exception {
		// These types expect their result to be set before evaluation and kept; when no result was
		// set, the outcome is false.
		for (String type : new String[] { "API_VALIDATION", "IS_ZERO_ALLOWED", "UNIQUE_VALUE_CHECK" }) {
			FormulaView ok = view(type, "#cell", "#cell", "x");
			ok.setEvaluationResult(true);
			assertTrue(run(ok));
			assertFalse(run(view(type, "#cell", "#cell", "x")), "no preset result (look-up failed) gives false");
		}
	}

	@Test
	void jsonRouteWritesResults() throws Exception {
		// With roundingUpTo 2 and #B blank but falling back to 0, 0.105 + 0 is expected to equal
		// 0.11. The EQUATION-PAN item is expected to fail and to carry the uploadId 7 given in
		// panInfo.
		String in = "{\"formula\":[{\"formula\":\"#A + #B == #C\",\"formulaType\":\"EQUATION\",\"evaluationValue\":{\"#A\":\"0.105\",\"#B\":\"\",\"#C\":\"0.11\"},"
				+ "\"fallback\":{\"#B\":\"0\"},\"roundingUpTo\":2},{\"formula\":\"#D\",\"formulaType\":\"EQUATION-PAN\",\"evaluationValue\":{\"#D\":\"1\"}}],"
				+ "\"panInfo\":[{\"uploadId\":7}]}";
		JSONObject out = (JSONObject) new JSONParser().parse(EvaluationFactory.getDefaultInstance().evaluate(in));
		JSONArray items = (JSONArray) out.get("formula");
		assertEquals(true, ((JSONObject) items.get(0)).get("evaluationResult"));
		assertEquals(false, ((JSONObject) items.get(1)).get("evaluationResult"));
		assertEquals(7L, ((JSONObject) items.get(1)).get("uploadId"));
	}
}
