/*
 * Holds twenty-one String label texts for a report as a serializable bean, one field per label,
 * from entity name and code through error code and unique code. Every field starts null and has a
 * plain getter and setter; toString renders all twenty-one values on one line.
 */
package com.valrotra.bean;

import java.io.Serializable;

public class LabelForReport implements Serializable {

	/**
	 * Fixed serialization version id; a change makes previously serialized LabelForReport
	 * instances fail to deserialize.
	 */
	private static final long serialVersionUID = 4344599220419114859L;
	

	private String reportEntityNameLabel;
	private String reportEntityCodeLabel;
	/**
	 * The field's spelling carries into getRetuenNameLabel and setRetuenNameLabel, so JavaBeans
	 * tools expose the property as retuenNameLabel; renaming the methods changes that property
	 * name for any caller that binds by it.
	 */
	private String retuenNameLabel;
	private String returnCodeLabel;
	private String srNoLabel;
	private String errorPositionLabel;
	private String fieldNameLabel;
	private String reportingValueLabel;
	private String expectedValueLabel;
	private String reasonValueLabel;
	private String errorTypeLabel;
	/**
	 * As with valueLable, the accessors use the Lable spelling, so the bean property is
	 * formulaLable, not formulaLabel.
	 */
	private String formulaLable;
	private String tableLabel;
	private String elementValueLabel;
	private String headerNameLabel;
	private String valueLable;
	private String rowLabel;
	private String returnStartDateLabel;
	private String returnEndDateLabel;
	private String errorCodeLabel;
	private String uniqueCodeLabel;
	
	/**
	 * Each accessor pair below only reads or replaces its field; nothing trims, validates or
	 * defaults the text, so empty and null values pass through unchanged.
	 */
	public String getReportEntityNameLabel() {
		return reportEntityNameLabel;
	}
	public void setReportEntityNameLabel(String reportEntityNameLabel) {
		this.reportEntityNameLabel = reportEntityNameLabel;
	}
	public String getReportEntityCodeLabel() {
		return reportEntityCodeLabel;
	}
	public void setReportEntityCodeLabel(String reportEntityCodeLabel) {
		this.reportEntityCodeLabel = reportEntityCodeLabel;
	}
	public String getRetuenNameLabel() {
		return retuenNameLabel;
	}
	public void setRetuenNameLabel(String retuenNameLabel) {
		this.retuenNameLabel = retuenNameLabel;
	}
	public String getReturnCodeLabel() {
		return returnCodeLabel;
	}
	/**
	 * The parameter is spelled differently from the field, but the assignment targets
	 * returnCodeLabel, so the property stays returnCodeLabel.
	 */
	public void setReturnCodeLabel(String returnCodeLable) {
		this.returnCodeLabel = returnCodeLable;
	}
	public String getSrNoLabel() {
		return srNoLabel;
	}
	public void setSrNoLabel(String srNoLabel) {
		this.srNoLabel = srNoLabel;
	}
	public String getErrorPositionLabel() {
		return errorPositionLabel;
	}
	public void setErrorPositionLabel(String errorPositionLabel) {
		this.errorPositionLabel = errorPositionLabel;
	}
	public String getFieldNameLabel() {
		return fieldNameLabel;
	}
	public void setFieldNameLabel(String fieldNameLabel) {
		this.fieldNameLabel = fieldNameLabel;
	}
	public String getReportingValueLabel() {
		return reportingValueLabel;
	}
	public void setReportingValueLabel(String reportingValueLabel) {
		this.reportingValueLabel = reportingValueLabel;
	}
	public String getExpectedValueLabel() {
		return expectedValueLabel;
	}
	public void setExpectedValueLabel(String expectedValueLabel) {
		this.expectedValueLabel = expectedValueLabel;
	}
	public String getReasonValueLabel() {
		return reasonValueLabel;
	}
	public void setReasonValueLabel(String reasonValueLabel) {
		this.reasonValueLabel = reasonValueLabel;
	}
	public String getErrorTypeLabel() {
		return errorTypeLabel;
	}
	public void setErrorTypeLabel(String errorTypeLabel) {
		this.errorTypeLabel = errorTypeLabel;
	}
	public String getFormulaLable() {
		return formulaLable;
	}
	public void setFormulaLable(String formulaLable) {
		this.formulaLable = formulaLable;
	}
	public String getTableLabel() {
		return tableLabel;
	}
	public void setTableLabel(String tableLabel) {
		this.tableLabel = tableLabel;
	}
	public String getElementValueLabel() {
		return elementValueLabel;
	}
	public void setElementValueLabel(String elementValueLabel) {
		this.elementValueLabel = elementValueLabel;
	}
	public String getHeaderNameLabel() {
		return headerNameLabel;
	}
	public void setHeaderNameLabel(String headerNameLabel) {
		this.headerNameLabel = headerNameLabel;
	}
	public String getValueLable() {
		return valueLable;
	}
	public void setValueLable(String valueLable) {
		this.valueLable = valueLable;
	}
	public String getRowLabel() {
		return rowLabel;
	}
	public void setRowLabel(String rowLabel) {
		this.rowLabel = rowLabel;
	}
	
	
	 /**
	  * Both date labels are plain Strings; no date parsing or formatting happens in this class.
	  */
	 public String getReturnStartDateLabel() {
		return returnStartDateLabel;
	}
	public void setReturnStartDateLabel(String returnStartDateLabel) {
		this.returnStartDateLabel = returnStartDateLabel;
	}
	public String getReturnEndDateLabel() {
		return returnEndDateLabel;
	}
	public void setReturnEndDateLabel(String returnEndDateLabel) {
		this.returnEndDateLabel = returnEndDateLabel;
	}
	public String getErrorCodeLabel() {
		return errorCodeLabel;
	}
	public void setErrorCodeLabel(String errorCodeLabel) {
		this.errorCodeLabel = errorCodeLabel;
	}
	public String getUniqueCodeLabel() {
		return uniqueCodeLabel;
	}
	public void setUniqueCodeLabel(String uniqueCodeLabel) {
		this.uniqueCodeLabel = uniqueCodeLabel;
	}
	/**
	 * Overrides Object.toString, which would otherwise print only the class name and hash code.
	 */
	@Override
   public String toString() {
       // Placeholders and arguments pair by position: twenty-one %s slots and twenty-one fields,
       // in declaration order. Adding a field needs both a new %s and a new argument at the
       // matching spot; a missing argument throws MissingFormatArgumentException, while an extra
       // one is silently ignored. Unset labels print as null.
       return String.format(
               "LabelForReport [reportEntityNameLabel=%s, reportEntityCodeLabel=%s, retuenNameLabel=%s, returnCodeLabel=%s, srNoLabel=%s, "+
               "errorPositionLabel=%s, fieldNameLabel=%s, reportingValueLabel=%s, expectedValueLabel=%s, reasonValueLabel=%s, errorTypeLabel=%s, "+
               "formulaLable=%s, tableLabel=%s, elementValueLabel=%s, headerNameLabel=%s, valueLable=%s, rowLabel=%s, returnStartDateLabel=%s, returnEndDateLabel=%s, "+
               "errorCodeLabel=%s, uniqueCodeLabel=%s]",
               reportEntityNameLabel, reportEntityCodeLabel, retuenNameLabel, returnCodeLabel, srNoLabel, 
               errorPositionLabel, fieldNameLabel, reportingValueLabel, expectedValueLabel, reasonValueLabel, errorTypeLabel, 
               formulaLable, tableLabel, elementValueLabel, headerNameLabel, valueLable, rowLabel,returnStartDateLabel,returnEndDateLabel,
               errorCodeLabel,uniqueCodeLabel);
   }


	
	
	
	
}
