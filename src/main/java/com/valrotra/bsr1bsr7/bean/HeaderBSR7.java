/*
 * Holds the header fields of a BSR 7 file as raw strings. It shares the date, code and row-count
 * fields of HeaderBSR1 but holds a file type and an audit status in place of a total amount.
 * Values are stored exactly as passed, with no trimming or validation.
 */
package com.valrotra.bsr1bsr7.bean;

import java.io.Serializable;

public class HeaderBSR7 implements Serializable {
	private static final long serialVersionUID = -8808374610267791732L;
	private String returnCode;
	private String reportingPeriod;
	private String bankCode;
	private String reportingDate;
	private String reportingStartDate;
	private String rowCount;
	/**
	 * fileType and auditStatus are free text here, and no check limits them to particular letters.
	 */
	private String fileType;
	private String auditStatus;
	
	
	public String getReportingStartDate() {
		return reportingStartDate;
	}
	public void setReportingStartDate(String reportingStartDate) {
		this.reportingStartDate = reportingStartDate;
	}
	public String getReturnCode() {
		return returnCode;
	}
	public void setReturnCode(String returnCode) {
		this.returnCode = returnCode;
	}
	public String getReportingPeriod() {
		return reportingPeriod;
	}
	public void setReportingPeriod(String reportingPeriod) {
		this.reportingPeriod = reportingPeriod;
	}
	public String getBankCode() {
		return bankCode;
	}
	public void setBankCode(String bankCode) {
		this.bankCode = bankCode;
	}
	public String getReportingDate() {
		return reportingDate;
	}
	public void setReportingDate(String reportingDate) {
		this.reportingDate = reportingDate;
	}
	public String getRowCount() {
		return rowCount;
	}
	public void setRowCount(String rowCount) {
		this.rowCount = rowCount;
	}
	public String getFileType() {
		return fileType;
	}
	public void setFileType(String fileType) {
		this.fileType = fileType;
	}
	public String getAuditStatus() {
		return auditStatus;
	}
	public void setAuditStatus(String auditStatus) {
		this.auditStatus = auditStatus;
	}


	/**
	 * Prints every field except reportingStartDate.
	 */
	@Override
	public String toString() {
		return "HeaderBSR7 [returnCode=" + returnCode + ", reportingPeriod=" + reportingPeriod + ", bankCode="
				+ bankCode + ", reportingDate=" + reportingDate + ", rowCount=" + rowCount + ", fileType=" + fileType
				+ ", auditStatus=" + auditStatus + "]";
	}

}
