/*
 * Mutable serializable holder for one table's results. Each setter stores its argument by
 * reference and each getter returns it, so every field is null until set.
 */
package com.valrotra.bean.output;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

/**
 * The failed checks of one table, with its name, code and header cells.
 */
public class CsvTableResult implements Serializable {

	private static final long serialVersionUID = 1L;

	private String tableName;
	private String tableCode;
	/**
	 * Header cells keyed by string. They are left out of toString, so logs do not show them.
	 */
	private Map<String, String> headerData;
	private List<CsvValidationResult> csvValidationResults;

	public String getTableName() {
		return tableName;
	}

	public void setTableName(String tableName) {
		this.tableName = tableName;
	}

	public String getTableCode() {
		return tableCode;
	}

	public void setTableCode(String tableCode) {
		this.tableCode = tableCode;
	}

	public Map<String, String> getHeaderData() {
		return headerData;
	}

	public void setHeaderData(Map<String, String> headerData) {
		this.headerData = headerData;
	}

	public List<CsvValidationResult> getCsvValidationResults() {
		return csvValidationResults;
	}

	public void setCsvValidationResults(List<CsvValidationResult> csvValidationResults) {
		this.csvValidationResults = csvValidationResults;
	}

	/**
	 * Prints the validation results through their own toString, and this is what
	 * CsvFormulaResult.toString shows for each table.
	 */
	@Override
	public String toString() {
		return "CsvTableResult [tableName=" + tableName + ", tableCode=" + tableCode + ", csvValidationResults="
				+ csvValidationResults + "]";
	}
}
