/*
 * Plain mutable holder for one report entry. Each setter stores its argument as given and each
 * getter returns it, with no checks or defaults. Every field stays null until it is set, and the
 * field list is the caller's own list, not a copy.
 */
package com.valrotra.bean;

import java.util.List;

/**
 * One failed formula of a CSV error report, with its error code and type and the fields it
 * failed on.
 */
public class CsvTableForReport {

	private String tableName;
	private String formula;
	private String errorCode;
	private String errorType;
	/**
	 * Changes the caller makes to the list after setting it show through the getter.
	 */
	private List<FieldInfoForReport> fieldInfoForReportList;

	public String getTableName() {
		return tableName;
	}

	public void setTableName(String tableName) {
		this.tableName = tableName;
	}

	public String getFormula() {
		return formula;
	}

	public void setFormula(String formula) {
		this.formula = formula;
	}

	public String getErrorCode() {
		return errorCode;
	}

	public void setErrorCode(String errorCode) {
		this.errorCode = errorCode;
	}

	public String getErrorType() {
		return errorType;
	}

	public void setErrorType(String errorType) {
		this.errorType = errorType;
	}

	public List<FieldInfoForReport> getFieldInfoForReportList() {
		return fieldInfoForReportList;
	}

	public void setFieldInfoForReportList(List<FieldInfoForReport> fieldInfoForReportList) {
		this.fieldInfoForReportList = fieldInfoForReportList;
	}
}
