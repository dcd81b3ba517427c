/*
 * Serializable holder for a parsed return as plain values. It pairs return and entity identity
 * with the reporting period bounds, a return id, two record counts and one data record. All fields
 * are strings except the record, so dates and counts keep whatever text form they were set with.
 */
package com.valrotra.csvProcessing.bean;

import java.io.Serializable;

public class CSVReadJson implements Serializable {

	/**
	 * Fixed stream identifier, so adding or removing fields does not by itself make earlier
	 * serialized instances fail to load with an InvalidClassException.
	 */
	private static final long serialVersionUID = -6177865005915832202L;
	private String returnName;
	private String returnCode;
	private String entityName;
	private String entityCode;
	private String reportingPeriodStartDate;
	private String reportingPeriodEndDate;
	private String returnId;
	/**
	 * Counts are kept as strings, unlike the Long counts in FooterOutputModel, so a caller must
	 * parse them before doing arithmetic.
	 */
	private String totalRecordCountInFile;
	private String totalRecordParseInFile;
	/**
	 * Serializing an instance also serializes this field, which fails at runtime with
	 * NotSerializableException unless the CSVDataRecord object is serializable.
	 */
	private CSVDataRecord csvRecord;
	
	public String getReturnName() {
		return returnName;
	}
	public void setReturnName(String returnName) {
		this.returnName = returnName;
	}
	public String getReturnCode() {
		return returnCode;
	}
	public void setReturnCode(String returnCode) {
		this.returnCode = returnCode;
	}
	public String getEntityName() {
		return entityName;
	}
	public void setEntityName(String entityName) {
		this.entityName = entityName;
	}
	public String getEntityCode() {
		return entityCode;
	}
	public void setEntityCode(String entityCode) {
		this.entityCode = entityCode;
	}
	public String getReportingPeriodStartDate() {
		return reportingPeriodStartDate;
	}
	public void setReportingPeriodStartDate(String reportingPeriodStartDate) {
		this.reportingPeriodStartDate = reportingPeriodStartDate;
	}
	public String getReportingPeriodEndDate() {
		return reportingPeriodEndDate;
	}
	public void setReportingPeriodEndDate(String reportingPeriodEndDate) {
		this.reportingPeriodEndDate = reportingPeriodEndDate;
	}
	public String getReturnId() {
		return returnId;
	}
	public void setReturnId(String returnId) {
		this.returnId = returnId;
	}
	public String getTotalRecordCountInFile() {
		return totalRecordCountInFile;
	}
	public void setTotalRecordCountInFile(String totalRecordCountInFile) {
		this.totalRecordCountInFile = totalRecordCountInFile;
	}
	public String getTotalRecordParseInFile() {
		return totalRecordParseInFile;
	}
	public void setTotalRecordParseInFile(String totalRecordParseInFile) {
		this.totalRecordParseInFile = totalRecordParseInFile;
	}
	public CSVDataRecord getCsvRecord() {
		return csvRecord;
	}
	public void setCsvRecord(CSVDataRecord csvRecord) {
		this.csvRecord = csvRecord;
	}
	@Override
	public String toString() {
		// Includes every field, with the record printed through its own toString.
		return "CSVReadJson [returnName=" + returnName + ", returnCode=" + returnCode + ", entityName=" + entityName
				+ ", entityCode=" + entityCode + ", reportingPeriodStartDate=" + reportingPeriodStartDate
				+ ", reportingPeriodEndDate=" + reportingPeriodEndDate + ", returnId=" + returnId
				+ ", totalRecordCountInFile=" + totalRecordCountInFile + ", totalRecordParseInFile="
				+ totalRecordParseInFile + ", csvRecord=" + csvRecord + "]";
	}
	
	
	
}
