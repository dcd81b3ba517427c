/*
 * A mutable bean that carries the header strings and the nested per-type, per-table groups of one
 * report. Every getter returns its field exactly as last set, and any field never set reads as
 * null.
 */
package com.valrotra.bean;

import java.util.List;

/**
 * One CSV error report: its header data and, per formula type and table, the failed formulas.
 * The row bean of /CsvReportInput.jrxml.
 */
public class CsvReportInput {

	private String entityCode;
	private String entityName;
	private String headerContent;
	/**
	 * Only the path text is held; nothing here checks that the file exists.
	 */
	private String headerImagePath;
	/**
	 * Both reporting dates are plain strings, so this class does no parsing, ordering or format
	 * check on them.
	 */
	private String reportingStartDate;
	private String reportingEndDate;
	private String returnCode;
	private String returnName;
	/**
	 * Holds the report's groups in list order and stays null until the setter is called.
	 */
	private List<CsvHeaderInfoForReport> csvHeaderInfoForReportList;

	public String getEntityCode() {
		return entityCode;
	}

	public void setEntityCode(String entityCode) {
		this.entityCode = entityCode;
	}

	public String getEntityName() {
		return entityName;
	}

	public void setEntityName(String entityName) {
		this.entityName = entityName;
	}

	public String getHeaderContent() {
		return headerContent;
	}

	public void setHeaderContent(String headerContent) {
		this.headerContent = headerContent;
	}

	public String getHeaderImagePath() {
		return headerImagePath;
	}

	public void setHeaderImagePath(String headerImagePath) {
		this.headerImagePath = headerImagePath;
	}

	public String getReportingStartDate() {
		return reportingStartDate;
	}

	public void setReportingStartDate(String reportingStartDate) {
		this.reportingStartDate = reportingStartDate;
	}

	public String getReportingEndDate() {
		return reportingEndDate;
	}

	public void setReportingEndDate(String reportingEndDate) {
		this.reportingEndDate = reportingEndDate;
	}

	public String getReturnCode() {
		return returnCode;
	}

	public void setReturnCode(String returnCode) {
		this.returnCode = returnCode;
	}

	public String getReturnName() {
		return returnName;
	}

	public void setReturnName(String returnName) {
		this.returnName = returnName;
	}

	public List<CsvHeaderInfoForReport> getCsvHeaderInfoForReportList() {
		return csvHeaderInfoForReportList;
	}

	/**
	 * Keeps the caller's list itself rather than a copy, so later changes to that list show
	 * through this bean.
	 */
	public void setCsvHeaderInfoForReportList(List<CsvHeaderInfoForReport> csvHeaderInfoForReportList) {
		this.csvHeaderInfoForReportList = csvHeaderInfoForReportList;
	}
}
