/*
 * Holds the header fields of a BSR 1 file as raw strings, stored exactly as passed, with no
 * parsing, trimming or checks on assignment.
 */
package com.valrotra.bsr1bsr7.bean;

import java.io.Serializable;

public class HeaderBSR1 implements Serializable{

	private static final long serialVersionUID = 4743620300667204904L;
	private String returnCode;
	private String reportingPeriod;
	private String bankCode;
	private String reportingDate;
	private String reportingStartDate;
	/**
	 * Row count and total amount are held as text, so any comparison with counted rows or summed
	 * amounts must parse them first.
	 */
	private String rowCount;
	private String totalAmount;
	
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
	public String getTotalAmount() {
		return totalAmount;
	}
	public void setTotalAmount(String totalAmount) {
		this.totalAmount = totalAmount;
	}
	/**
	 * Prints every field except reportingStartDate.
	 */
	@Override
	public String toString() {
		return "HeaderBSR1 [returnCode=" + returnCode + ", reportingPeriod=" + reportingPeriod + ", bankCode="
				+ bankCode + ", reportingDate=" + reportingDate + ", rowCount=" + rowCount + ", totalAmount="
				+ totalAmount + "]";
	}

}
