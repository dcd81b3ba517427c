/*
 * Serializable record of one validation error: where it was found (target, row, column and
 * header), which code and type it carries, the expected value against the compared value, and a
 * reason. It only holds values and computes nothing.
 */
package com.valrotra.bsr1bsr7.bean;

import java.io.Serializable;

public class ErrorDetails implements Serializable  {
	
	/**
	 * Fixed so that serialized error lists stay readable after class changes that keep this value.
	 */
	private static final long serialVersionUID = 7187226992921419979L;
	private String errorTarget;
	/**
	 * Row number kept as text, so callers format it and no numeric range is enforced.
	 */
	private String rowNo;
	/**
	 * Column and header both use ErrorRow, either of which may stay null.
	 */
	private ErrorRow  errorColumn;
	private ErrorRow errorHeader;
	private String errorCode;
	private String expectedValue;
	private String comparedValue;
	private String errorReason;
	private String errorType;
	private  String  uniqueCode;
	
	

	public String getUniqueCode() {
		return uniqueCode;
	}
	public void setUniqueCode(String uniqueCode) {
		this.uniqueCode = uniqueCode;
	}
	public String getErrorType() {
		return errorType;
	}
	public void setErrorType(String errorType) {
		this.errorType = errorType;
	}
	public String getErrorTarget() {
		return errorTarget;
	}
	public void setErrorTarget(String errorTarget) {
		this.errorTarget = errorTarget;
	}
	public String getRowNo() {
		return rowNo;
	}
	public void setRowNo(String rowNo) {
		this.rowNo = rowNo;
	}
	public String getErrorCode() {
		return errorCode;
	}
	public void setErrorCode(String errorCode) {
		this.errorCode = errorCode;
	}
	public String getComparedValue() {
		return comparedValue;
	}
	public void setComparedValue(String comparedValue) {
		this.comparedValue = comparedValue;
	}
	public String getExpectedValue() {
		return expectedValue;
	}
	public void setExpectedValue(String expectedValue) {
		this.expectedValue = expectedValue;
	}
 
	 
	 
	public ErrorRow getErrorColumn() {
		return errorColumn;
	}
	public void setErrorColumn(ErrorRow errorColumn) {
		this.errorColumn = errorColumn;
	}
	 
	 
	public ErrorRow getErrorHeader() {
		return errorHeader;
	}
	public void setErrorHeader(ErrorRow errorHeader) {
		this.errorHeader = errorHeader;
	}
	public String getErrorReason() {
		return errorReason;
	}
	public void setErrorReason(String errorReason) {
		this.errorReason = errorReason;
	}
	
	
	/**
	 * Builds a one-line summary of eight fields, each ErrorRow through its own toString; errorType
	 * and uniqueCode do not appear in it.
	 */
	@Override
	public String toString() {
		return "ErrorDetails [errorTarget=" + errorTarget + ", rowNo=" + rowNo + ", errorColumn=" + errorColumn + ", errorHeader=" + errorHeader + ", errorCode=" + errorCode + ", expectedValue=" + expectedValue + ", comparedValue=" + comparedValue + ", errorReason=" + errorReason + "]";
	}
	
}
