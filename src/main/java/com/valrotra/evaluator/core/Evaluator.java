package com.valrotra.evaluator.core;

import com.valrotra.bean.ErrorMessage;
import com.valrotra.bean.FormulaView;
import com.valrotra.constant.FormulaConstants;
import com.valrotra.evaluator.cache.EvaluatorCache;
import com.valrotra.util.CommonConstants;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.script.ScriptEngine;
import javax.script.ScriptEngineManager;

import org.apache.commons.lang3.StringUtils;
import org.json.simple.JSONObject;

/**
 * Computes the result of one formula and writes it into the formula (evaluationResult); the
 * formula, its type and its values are never changed. A formula that cannot be computed (bad
 * date, unknown type, broken expression) gets false and an ErrorMessage.
 *
 * Formula types (their names are the values of the BSR configuration):
 * <ul>
 * <li>EQUATION, EQUATION-PAN and custom equations: every key of the value map in the expression is
 * replaced by its value (a blank value by its fallBack value), and the expression is run as
 * JavaScript. Both sides of a single comparison are compared as decimals, within
 * tolerenceNumber when it is set;</li>
 * <li>LENGTH_CHECK: the value's length compared with formulaTagValue, by formulaExpression (==,
 * !=, &lt;, &gt;, &lt;=, &gt;=; == when blank);</li>
 * <li>DATE_FORMAT_CHECK: the value is a real date written exactly in dateFormat;</li>
 * <li>STARTS_WITH_ENDS_WITH_CHECK: the value starts with startsWith and ends with endsWith (each
 * when set);</li>
 * <li>STRING_COMPARE: the value equals, ignoring case, formulaValues or one of its comma
 * separated values;</li>
 * <li>DATE_COMPARE: formula "#DateA op #DateB" with both dates in dateFormat; a blank date
 * passes;</li>
 * <li>BSR_COMPARE_FILE_PRE_REF_QUARTER: value "periodEnd~reportingDate" (ddMMyyyy); the file
 * must be prepared after the reporting day of the period's month;</li>
 * <li>REGEX: the whole value matches the pattern in formulaValues;</li>
 * <li>API_VALIDATION, IS_ZERO_ALLOWED, UNIQUE_VALUE_CHECK: decided by the caller; the preset
 * result stays (false when none was set).</li>
 * </ul>
 */
public class Evaluator {

	private static final String EQUATION = CommonConstants.EQUATION.getConstantVal();
	private static final String EQUATION_PAN = FormulaConstants.EQUATION_PAN.getConstantVal();
	private static final String LENGTH_CHECK = CommonConstants.LENGTH_CHECK.getConstantVal();
	private static final String DATE_FORMAT_CHECK = CommonConstants.DATE_FORMAT_CHECK.getConstantVal();
	private static final String STARTS_WITH_ENDS_WITH_CHECK = CommonConstants.STARTS_WITH_ENDS_WITH_CHECK.getConstantVal();
	private static final String STRING_COMPARE = CommonConstants.STRING_COMPARE.getConstantVal();
	private static final String DATE_COMPARE = CommonConstants.DATE_COMPARE.getConstantVal();
	private static final String BSR_COMPARE_FILE_PRE_REF_QUARTER = CommonConstants.BSR_COMPARE_FILE_PRE_REF_QUARTER.getConstantVal();
	/** A formula type of the configuration only: the processor sends it on as it is. */
	private static final String REGEX = "REGEX";
	private static final String API_VALIDATION = CommonConstants.API_VALIDATION.getConstantVal();
	private static final String IS_ZERO_ALLOWED = CommonConstants.IS_ZERO_ALLOWED.getConstantVal();
	private static final String UNIQUE_VALUE_CHECK = CommonConstants.UNIQUE_VALUE_CHECK.getConstantVal();

	/** Comparison operators, two-character ones first so that "<=" is not read as "<". */
	private static final String[] OPERATORS = { "==", "!=", "<=", ">=", "<", ">" };
	private static final Pattern NUMBER = Pattern.compile("[+-]?(\\d+(\\.\\d*)?|\\.\\d+)");
	/** Decimals kept when both sides of an equation are compared (JavaScript numbers are doubles). */
	private static final int COMPARE_SCALE = 6;

	private final ScriptEngine scriptEngine;

	public Evaluator() {
		ScriptEngineManager manager = new ScriptEngineManager();
		ScriptEngine engine = manager.getEngineByName("nashorn");
		if (engine == null) {
			engine = manager.getEngineByName("JavaScript");
		}
		this.scriptEngine = engine;
	}

	/**
	 * Evaluates one item of the JSON route (keys of FormulaConstants) and puts evaluationResult
	 * into it.
	 */
	@SuppressWarnings("unchecked")
	public void evaluate(JSONObject item) throws Exception {
		FormulaView view = new FormulaView();
		view.setFormula(asString(item.get("formula")));
		view.setFormulaType(asString(item.get("formulaType")));
		view.setDateFormat(asString(item.get("dateFormat")));
		view.setFormulaTagValue(asString(item.get("formulaTagValue")));
		view.setFormulaValues(asString(item.get("formulaValues")));
		view.setEvaluationValueMap(toMap(item.get("evaluationValue")));
		view.setFallBack(toMap(item.get("fallback")));
		Object preset = item.get("evaluationResult");
		if (preset instanceof Boolean) {
			view.setEvaluationResult((Boolean) preset);
		}
		Object rounding = item.get("roundingUpTo");
		Integer roundingUpTo = rounding == null ? null : Integer.valueOf(rounding.toString());
		evaluate(view, roundingUpTo);
		item.put("evaluationResult", view.getEvaluationResult());
	}

	public void evaluate(FormulaView item) throws Exception {
		evaluate(item, null);
	}

	private void evaluate(FormulaView item, Integer roundingUpTo) {
		boolean result;
		try {
			result = compute(item, roundingUpTo);
		} catch (Exception e) {
			result = false;
			addError(item, e.getMessage() == null ? e.toString() : e.getMessage());
		}
		item.setEvaluationResult(result);
	}

	private boolean compute(FormulaView item, Integer roundingUpTo) throws Exception {
		String type = StringUtils.trimToEmpty(item.getFormulaType());
		if (API_VALIDATION.equals(type) || IS_ZERO_ALLOWED.equals(type) || UNIQUE_VALUE_CHECK.equals(type)) {
			return Boolean.TRUE.equals(item.getEvaluationResult());
		}
		if (EQUATION.equals(type) || EQUATION_PAN.equals(type) || Boolean.TRUE.equals(item.getIsCustomEquation())) {
			return evaluateEquation(item, roundingUpTo);
		}
		String value = cellValue(item);
		if (LENGTH_CHECK.equals(type)) {
			return value != null && compareNumbers(new BigDecimal(value.length()),
					new BigDecimal(item.getFormulaTagValue().trim()),
					StringUtils.defaultIfBlank(item.getFormulaExpression(), "==").trim(), null);
		}
		if (DATE_FORMAT_CHECK.equals(type)) {
			return isDate(value, item.getDateFormat());
		}
		if (STARTS_WITH_ENDS_WITH_CHECK.equals(type)) {
			return value != null && (StringUtils.isEmpty(item.getStartsWith()) || value.startsWith(item.getStartsWith()))
					&& (StringUtils.isEmpty(item.getEndsWith()) || value.endsWith(item.getEndsWith()));
		}
		if (STRING_COMPARE.equals(type)) {
			if (value == null || item.getFormulaValues() == null) {
				return false;
			}
			for (String allowed : item.getFormulaValues().split(",")) {
				if (value.trim().equalsIgnoreCase(allowed.trim())) {
					return true;
				}
			}
			return false;
		}
		if (DATE_COMPARE.equals(type)) {
			return compareDates(item);
		}
		if (BSR_COMPARE_FILE_PRE_REF_QUARTER.equals(type)) {
			return isPreparedAfterReferenceQuarter(value);
		}
		if (REGEX.equals(type)) {
			return value != null && EvaluatorCache.getRegexCached()
					.computeIfAbsent(item.getFormulaValues(), Pattern::compile).matcher(value).matches();
		}
		addError(item, "formula type not supported: " + type);
		return false;
	}

	/** Value of a single-cell formula: the map entry named by the formula. */
	private String cellValue(FormulaView item) {
		Map<String, Object> values = item.getEvaluationValueMap();
		Object value = values == null || item.getFormula() == null ? null : values.get(item.getFormula());
		return value == null ? null : value.toString();
	}

	private boolean evaluateEquation(FormulaView item, Integer roundingUpTo) throws Exception {
		String expression = substitute(item);
		String operator = null;
		int at = -1;
		for (String op : OPERATORS) {
			int index = expression.indexOf(op);
			if (index >= 0 && (at < 0 || index < at || (index == at && op.length() > operator.length()))) {
				at = index;
				operator = op;
			}
		}
		boolean single = operator != null && !expression.contains("&&") && !expression.contains("||")
				&& expression.indexOf(operator, at + operator.length()) < 0
				&& countOperators(expression.substring(at + operator.length())) == 0;
		if (!single) {
			return Boolean.TRUE.equals(run(expression));
		}
		Object left = run(expression.substring(0, at));
		Object right = run(expression.substring(at + operator.length()));
		BigDecimal l = toDecimal(left);
		BigDecimal r = toDecimal(right);
		if (l == null || r == null) {
			boolean equal = String.valueOf(left).equals(String.valueOf(right));
			if ("==".equals(operator)) {
				return equal;
			}
			return "!=".equals(operator) && !equal;
		}
		int scale = roundingUpTo == null ? COMPARE_SCALE : roundingUpTo;
		l = l.setScale(scale, RoundingMode.HALF_UP);
		r = r.setScale(scale, RoundingMode.HALF_UP);
		return compareNumbers(l, r, operator, item.getTolerenceNumber());
	}

	private int countOperators(String text) {
		int count = 0;
		for (String op : OPERATORS) {
			if (text.contains(op)) {
				count++;
			}
		}
		return count;
	}

	/**
	 * Replaces every key of the value map by its value, longest key first and only where the key
	 * is not part of a longer name. Numbers are written as plain decimals (no leading zeros, which
	 * JavaScript would read as octal); other text is quoted.
	 */
	private String substitute(FormulaView item) {
		String expression = item.getFormula();
		if (StringUtils.isBlank(expression)) {
			throw new IllegalArgumentException("formula is blank");
		}
		Map<String, Object> values = item.getEvaluationValueMap() == null ? new HashMap<>() : item.getEvaluationValueMap();
		List<String> keys = new ArrayList<>(values.keySet());
		keys.removeIf(StringUtils::isEmpty);
		if (keys.isEmpty()) {
			return expression;
		}
		keys.sort((a, b) -> b.length() - a.length());
		StringBuilder alternatives = new StringBuilder();
		for (String key : keys) {
			alternatives.append(alternatives.length() == 0 ? "" : "|").append(Pattern.quote(key));
		}
		Matcher matcher = Pattern.compile("(?<![A-Za-z0-9_#])(" + alternatives + ")(?![A-Za-z0-9_])").matcher(expression);
		StringBuffer out = new StringBuffer();
		while (matcher.find()) {
			String key = matcher.group(1);
			Object value = values.get(key);
			if (value == null || StringUtils.isBlank(value.toString())) {
				value = item.getFallBack() == null ? null : item.getFallBack().get(key);
			}
			matcher.appendReplacement(out, Matcher.quoteReplacement(literal(value)));
		}
		matcher.appendTail(out);
		return out.toString();
	}

	private String literal(Object value) {
		String text = value == null ? "" : value.toString().trim();
		if (NUMBER.matcher(text).matches()) {
			return "(" + new BigDecimal(text).toPlainString() + ")";
		}
		return "'" + text.replace("\\", "\\\\").replace("'", "\\'") + "'";
	}

	private synchronized Object run(String script) throws Exception {
		if (scriptEngine == null) {
			throw new IllegalStateException("no JavaScript engine");
		}
		return scriptEngine.eval(script);
	}

	private BigDecimal toDecimal(Object value) {
		if (value instanceof Number) {
			double d = ((Number) value).doubleValue();
			return Double.isNaN(d) || Double.isInfinite(d) ? null : new BigDecimal(value.toString());
		}
		return null;
	}

	private boolean compareNumbers(BigDecimal left, BigDecimal right, String operator, Integer tolerance) {
		int cmp = left.compareTo(right);
		boolean withinTolerance = tolerance != null && left.subtract(right).abs().compareTo(new BigDecimal(tolerance)) <= 0;
		switch (operator) {
		case "==":
			return cmp == 0 || withinTolerance;
		case "!=":
			return cmp != 0 && !withinTolerance;
		case "<":
			return cmp < 0;
		case ">":
			return cmp > 0;
		case "<=":
			return cmp <= 0;
		case ">=":
			return cmp >= 0;
		default:
			throw new IllegalArgumentException("operator not supported: " + operator);
		}
	}

	private boolean isDate(String value, String pattern) {
		if (StringUtils.isBlank(value) || StringUtils.isBlank(pattern) || value.length() != pattern.length()) {
			return false;
		}
		return parseStrict(value, pattern) != null;
	}

	private Date parseStrict(String value, String pattern) {
		try {
			SimpleDateFormat format = new SimpleDateFormat(pattern);
			format.setLenient(false);
			Date date = format.parse(value);
			return value.equals(format.format(date)) ? date : null;
		} catch (ParseException e) {
			return null;
		}
	}

	/** Formula "#DateA op #DateB"; a blank date leaves nothing to compare and passes. */
	private boolean compareDates(FormulaView item) {
		String[] tokens = StringUtils.trimToEmpty(item.getFormula()).split("\\s+");
		if (tokens.length != 3) {
			throw new IllegalArgumentException("date comparison not understood: " + item.getFormula());
		}
		Map<String, Object> values = item.getEvaluationValueMap();
		String first = values.get(tokens[0]) == null ? null : values.get(tokens[0]).toString().trim();
		String second = values.get(tokens[2]) == null ? null : values.get(tokens[2]).toString().trim();
		if (StringUtils.isBlank(first) || StringUtils.isBlank(second)) {
			return true;
		}
		Date a = parseStrict(first, item.getDateFormat());
		Date b = parseStrict(second, item.getDateFormat());
		if (a == null || b == null) {
			addError(item, "date not in format " + item.getDateFormat());
			return false;
		}
		return compareNumbers(new BigDecimal(a.getTime()), new BigDecimal(b.getTime()), tokens[1], null);
	}

	/**
	 * As FileReader.compareFilePrepAndRefQuarter: the preparation date must lie after the date made
	 * of its own day and the period end's month and year.
	 */
	private boolean isPreparedAfterReferenceQuarter(String value) throws ParseException {
		String[] dates = value.split("~");
		if (dates.length < 2 || dates[0].length() < 8 || dates[1].length() < 2) {
			return false;
		}
		SimpleDateFormat format = new SimpleDateFormat("ddMMyyyy");
		Date prepared = format.parse(dates[1]);
		Date reference = format.parse(dates[1].substring(0, 2) + dates[0].substring(2, 8));
		return prepared.compareTo(reference) > 0;
	}

	private void addError(FormulaView item, String message) {
		ErrorMessage error = new ErrorMessage();
		error.setErrorCode(item.getErrorCode());
		error.setErrorMessage(message);
		if (item.getErrorMessage() == null) {
			item.setErrorMessage(new ArrayList<>());
		}
		item.getErrorMessage().add(error);
	}

	private static String asString(Object value) {
		return value == null ? null : value.toString();
	}

	@SuppressWarnings("unchecked")
	private static Map<String, Object> toMap(Object value) {
		return value instanceof Map ? new HashMap<>((Map<String, Object>) value) : new HashMap<>();
	}
}
