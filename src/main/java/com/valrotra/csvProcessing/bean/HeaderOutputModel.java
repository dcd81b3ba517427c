/*
 * Holds the header values read from a CSV file: return code, entity code and the return's start
 * and end dates. All four are plain strings stored as given, with no parsing or validation.
 */
package com.valrotra.csvProcessing.bean;

public class HeaderOutputModel {

	/**
	 * Dates are kept as text, so any format check or comparison falls to the caller.
	 */
	private String returnCode;
	private String entityCode;
	private String returnStartDate;
	private String returnEndDate;
	
	public String getReturnCode() {
		return returnCode;
	}
	public void setReturnCode(String returnCode) {
		this.returnCode = returnCode;
	}
	public String getEntityCode() {
		return entityCode;
	}
	public void setEntityCode(String entityCode) {
		this.entityCode = entityCode;
	}
	public String getReturnStartDate() {
		return returnStartDate;
	}
	public void setReturnStartDate(String returnStartDate) {
		this.returnStartDate = returnStartDate;
	}
	public String getReturnEndDate() {
		return returnEndDate;
	}
	public void setReturnEndDate(String returnEndDate) {
		this.returnEndDate = returnEndDate;
	}
	@Override
	public String toString() {
		return "HeaderOutputModel [returnCode=" + returnCode + ", entityCode=" + entityCode + ", returnStartDate="
				+ returnStartDate + ", returnEndDate=" + returnEndDate + "]";
	}
	
}
