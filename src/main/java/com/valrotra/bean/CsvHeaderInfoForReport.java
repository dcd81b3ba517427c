package com.valrotra.bean;

import java.util.List;

/**
 * The failed formulas of one formula type in one table of a CSV error report.
 */
public class CsvHeaderInfoForReport {

	private String formulaType;
	private String tableName;
	private List<CsvTableForReport> csvTableForReportList;

	public String getFormulaType() {
		return formulaType;
	}

	public void setFormulaType(String formulaType) {
		this.formulaType = formulaType;
	}

	public String getTableName() {
		return tableName;
	}

	public void setTableName(String tableName) {
		this.tableName = tableName;
	}

	public List<CsvTableForReport> getCsvTableForReportList() {
		return csvTableForReportList;
	}

	public void setCsvTableForReportList(List<CsvTableForReport> csvTableForReportList) {
		this.csvTableForReportList = csvTableForReportList;
	}
}
