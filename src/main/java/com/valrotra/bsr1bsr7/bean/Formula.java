/*
 * Holds one configured check for a header field or a cell. Most fields have only getters, so they
 * keep the values read from the config. formulaValues, valueInHeader, the two data-column values,
 * decimalDataColumnValue and jasperReportPrepared also have setters, so callers can fill them or
 * change them afterwards. Fields that a given formulaType does not use stay null, or false for the
 * primitive flags.
 */
package com.valrotra.bsr1bsr7.bean;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Map;

/**
 * One check configured on a header field or a data cell. formulaType names the check
 * (EQUATION, LENGTH_CHECK, API_VALIDATION, ...); the field names are the keys of the JSON configs.
 */
public class Formula implements Serializable {

	private static final long serialVersionUID = 5167337601641261878L;

	private String formulaType;
	private String formulaValues;
	private String errorCode;
	private String errorTarget;
	private String startsWith;
	private String endsWith;
	private String formulaExpression;
	/**
	 * The other-date cell code and its start and end positions are Strings, unlike the Integer
	 * reference-field positions below. They must be parsed before they can be used as numbers.
	 */
	private String cellCodeOfOtherDate;
	private String startPositionOfOtherDate;
	private String endPositionOfOtherDate;
	private String columnName;
	private String dataColumnName;
	private String valueInHeader;
	private String headerPosition;
	/**
	 * The getter returns the stored map itself, so edits made through it change this check.
	 */
	private Map<String, String> valueMap;
	private boolean referenceFieldCheck;
	private boolean comparisonWithHeader;
	private boolean uniqueCheck;
	/**
	 * Nothing in this class ties this flag to which of dataColumnValue or dataColumnValueDecimal
	 * is filled. Callers that set one must keep the other consistent.
	 */
	private boolean decimalDataColumnValue;
	private boolean jasperReportPrepared;
	private Integer startPositionOfRefField;
	private Integer endPositionOfRefField;
	private Integer comparingColumnHeaderPosition;
	/**
	 * This is a boxed Integer and is null when absent. Unboxing it for arithmetic without a null
	 * check throws NullPointerException.
	 */
	private Integer tolerenceNumber;
	private ApiDetails apiDetails;
	/**
	 * A Long holds whole numbers only, up to 9223372036854775807. A value with a fraction cannot
	 * be held here and needs the BigDecimal field below.
	 */
	private Long dataColumnValue;
	private BigDecimal dataColumnValueDecimal;

	public String getFormulaType() {
		return formulaType;
	}

	public String getFormulaValues() {
		return formulaValues;
	}

	public void setFormulaValues(String formulaValues) {
		this.formulaValues = formulaValues;
	}

	public String getErrorCode() {
		return errorCode;
	}

	public String getErrorTarget() {
		return errorTarget;
	}

	public String getStartsWith() {
		return startsWith;
	}

	public String getEndsWith() {
		return endsWith;
	}

	public String getFormulaExpression() {
		return formulaExpression;
	}

	public String getCellCodeOfOtherDate() {
		return cellCodeOfOtherDate;
	}

	public String getStartPositionOfOtherDate() {
		return startPositionOfOtherDate;
	}

	public String getEndPositionOfOtherDate() {
		return endPositionOfOtherDate;
	}

	public String getColumnName() {
		return columnName;
	}

	public String getDataColumnName() {
		return dataColumnName;
	}

	public String getValueInHeader() {
		return valueInHeader;
	}

	public void setValueInHeader(String valueInHeader) {
		this.valueInHeader = valueInHeader;
	}

	public String getHeaderPosition() {
		return headerPosition;
	}

	public Map<String, String> getValueMap() {
		return valueMap;
	}

	public boolean isReferenceFieldCheck() {
		return referenceFieldCheck;
	}

	public boolean isComparisonWithHeader() {
		return comparisonWithHeader;
	}

	public boolean isUniqueCheck() {
		return uniqueCheck;
	}

	public boolean isDecimalDataColumnValue() {
		return decimalDataColumnValue;
	}

	public void setDecimalDataColumnValue(boolean decimalDataColumnValue) {
		this.decimalDataColumnValue = decimalDataColumnValue;
	}

	public boolean isJasperReportPrepared() {
		return jasperReportPrepared;
	}

	public void setJasperReportPrepared(boolean jasperReportPrepared) {
		this.jasperReportPrepared = jasperReportPrepared;
	}

	public Integer getStartPositionOfRefField() {
		return startPositionOfRefField;
	}

	public Integer getEndPositionOfRefField() {
		return endPositionOfRefField;
	}

	public Integer getComparingColumnHeaderPosition() {
		return comparingColumnHeaderPosition;
	}

	public Integer getTolerenceNumber() {
		return tolerenceNumber;
	}

	public ApiDetails getApiDetails() {
		return apiDetails;
	}

	public Long getDataColumnValue() {
		return dataColumnValue;
	}

	public void setDataColumnValue(Long dataColumnValue) {
		this.dataColumnValue = dataColumnValue;
	}

	public BigDecimal getDataColumnValueDecimal() {
		return dataColumnValueDecimal;
	}

	public void setDataColumnValueDecimal(BigDecimal dataColumnValueDecimal) {
		this.dataColumnValueDecimal = dataColumnValueDecimal;
	}
}
