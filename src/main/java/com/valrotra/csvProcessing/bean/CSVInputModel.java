/*
 * Carries the settings for one CSV read: return code, file path, a business data flag, the text
 * marking a table start, default values and a dynamic flag. The path and the table start text are
 * normalised when set, while all other fields are stored as given.
 */
package com.valrotra.csvProcessing.bean;

import com.valrotra.util.Utility;

public class CSVInputModel {

	private String returnCode;
	private String csvFilePath;
	private boolean isBusinessDataRequired;
	private String tableStartText;
	private DefaultValueBean defaultValue;
	/**
	 * Boxed Boolean, so it stays null until set; unboxing it before then throws
	 * NullPointerException.
	 */
	private Boolean isDynamic;
	
	public Boolean getIsDynamic() {
		return isDynamic;
	}
	public void setIsDynamic(Boolean isDynamic) {
		this.isDynamic = isDynamic;
	}
	public DefaultValueBean getDefaultValue() {
		return defaultValue;
	}
	public void setDefaultValue(DefaultValueBean defaultValue) {
		this.defaultValue = defaultValue;
	}
	public String getReturnCode() {
		return returnCode;
	}
	public void setReturnCode(String returnCode) {
		this.returnCode = returnCode;
	}
	public String getCsvFilePath() {
		return csvFilePath;
	}
	public void setCsvFilePath(String csvFilePath) {
		// Stores the result of Utility.trim, so the getter returns that form rather than the raw
		// argument.
		this.csvFilePath = Utility.trim(csvFilePath);
	}
	public boolean getIsBusinessDataRequired() {
		return isBusinessDataRequired;
	}
	public void setIsBusinessDataRequired(boolean isBusinessDataRequired) {
		this.isBusinessDataRequired = isBusinessDataRequired;
	}
	public String getTableStartText() {
		return tableStartText;
	}
	public void setTableStartText(String tableStartText) {
		this.tableStartText = Utility.trim(tableStartText);
	}
	
	@Override
	public String toString() {
		// Leaves out defaultValue and isDynamic, so logged output does not show them.
		return "CSVInputModel [returnCode=" + returnCode + ", csvFilePath=" + csvFilePath + ", isBusinessDataRequired="
				+ isBusinessDataRequired + ", tableStartText=" + tableStartText + "]";
	}
	
	
	
}
