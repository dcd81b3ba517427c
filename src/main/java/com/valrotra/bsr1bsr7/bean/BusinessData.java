/*
 * Describes one cell: where to read it from a row, what to do when it is empty, and which Formula
 * checks run on it. Most fields can only be read through this class. Setters exist only for
 * nullAllow, isValueNeedsToReport and isLastElement, so those three are the flags a caller can
 * change after loading.
 */
package com.valrotra.bsr1bsr7.bean;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

/**
 * One data cell of a BSR row: where it is (startPosition/endPosition for fixed-width rows,
 * fieldPosition for separated ones) and its formulas. For a custom equation cellCode holds the
 * expression and fieldPositionsMap maps each variable to its column. The field names are the keys
 * of the data JSON.
 */
public class BusinessData implements Serializable {

	private static final long serialVersionUID = 2769020177781168649L;

	private String cellCode;
	private String cellDisplay;
	private String dafaultValue;
	private String referrenceFieldPosition;
	private String measureFlag;
	private String fileType;
	/**
	 * These positions are null when not given in the JSON. Unboxing a missing one throws
	 * NullPointerException.
	 */
	private Integer startPosition;
	private Integer endPosition;
	private Integer fieldPosition;
	/**
	 * The getter returns the stored list itself, so adding to it changes the checks this cell
	 * carries.
	 */
	private List<Formula> formula;
	private Map<String, Integer> fieldPositionsMap;
	/**
	 * These primitive flags default to false when the JSON omits them, unlike the Boolean fields
	 * below, which stay null.
	 */
	private boolean customeEquation;
	private boolean nullAllow;
	private boolean uniqueCheck;
	private boolean nextElementNull;
	/**
	 * isShowFieldsWithValue returns a boxed Boolean that is null when the key is absent, so test
	 * for null before using it as a condition.
	 */
	private Boolean showFieldsWithValue;
	private Boolean isValueNeedsToReport;
	private Boolean isLastElement;

	public String getCellCode() {
		return cellCode;
	}

	public String getCellDisplay() {
		return cellDisplay;
	}

	public String getDafaultValue() {
		return dafaultValue;
	}

	public String getReferrenceFieldPosition() {
		return referrenceFieldPosition;
	}

	public String getMeasureFlag() {
		return measureFlag;
	}

	public String getFileType() {
		return fileType;
	}

	public Integer getStartPosition() {
		return startPosition;
	}

	public Integer getEndPosition() {
		return endPosition;
	}

	public Integer getFieldPosition() {
		return fieldPosition;
	}

	public List<Formula> getFormula() {
		return formula;
	}

	public Map<String, Integer> getFieldPositionsMap() {
		return fieldPositionsMap;
	}

	public boolean isCustomeEquation() {
		return customeEquation;
	}

	public boolean isNullAllow() {
		return nullAllow;
	}

	public void setNullAllow(boolean nullAllow) {
		this.nullAllow = nullAllow;
	}

	public boolean isUniqueCheck() {
		return uniqueCheck;
	}

	public boolean isNextElementNull() {
		return nextElementNull;
	}

	public Boolean isShowFieldsWithValue() {
		return showFieldsWithValue;
	}

	public Boolean getIsValueNeedsToReport() {
		return isValueNeedsToReport;
	}

	public void setIsValueNeedsToReport(Boolean isValueNeedsToReport) {
		this.isValueNeedsToReport = isValueNeedsToReport;
	}

	public Boolean getIsLastElement() {
		return isLastElement;
	}

	public void setIsLastElement(Boolean isLastElement) {
		this.isLastElement = isLastElement;
	}
}
