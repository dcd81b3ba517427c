/*
 * Carries the details of one reported error as plain strings. These cover where the error sits
 * (header, sub-header, position, unique code), what was reported against what was expected, and
 * the code, type and reason. The fields have package access, so classes in the same package can
 * read or write them without the accessors, and nothing here checks or converts values.
 */
package com.valrotra.bsr1bsr7.bean;

public class ErrorBsrJasperBean {
	String headerName;
	String subHeader;
	String reportingValue;
	String expectedValue;
	String errorPos;
	String errorCode;
	String reason;
	String errorType;
	String uniqueCode;
	public String getSubHeader() {
		return subHeader;
	}
	public void setSubHeader(String subHeader) {
		this.subHeader = subHeader;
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
	public String getUniqueCode() {
		return uniqueCode;
	}
	public void setUniqueCode(String uniqueCode) {
		this.uniqueCode = uniqueCode;
	}
	
	public String getHeaderName() {
		return headerName;
	}
	public void setHeaderName(String headerName) {
		this.headerName = headerName;
	}
	public String getReportingValue() {
		return reportingValue;
	}
	public void setReportingValue(String reportingValue) {
		this.reportingValue = reportingValue;
	}
	public String getExpectedValue() {
		return expectedValue;
	}
	public void setExpectedValue(String expectedValue) {
		this.expectedValue = expectedValue;
	}
	public String getErrorPos() {
		return errorPos;
	}
	public void setErrorPos(String errorPos) {
		this.errorPos = errorPos;
	}
	public String getReason() {
		return reason;
	}
	public void setReason(String reason) {
		this.reason = reason;
	}
	/**
	 * Lists all nine fields, for logging a single error.
	 */
	@Override
	public String toString() {
		return "ErrorBsrJasperBean [headerName=" + headerName + ", subHeader=" + subHeader + ", reportingValue="
				+ reportingValue + ", expectedValue=" + expectedValue + ", errorPos=" + errorPos + ", errorCode="
				+ errorCode + ", reason=" + reason + ", errorType=" + errorType + ", uniqueCode=" + uniqueCode + "]";
	}
}
