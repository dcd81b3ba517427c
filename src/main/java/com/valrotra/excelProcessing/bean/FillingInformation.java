package com.valrotra.excelProcessing.bean;

import com.fasterxml.jackson.annotation.JsonInclude;

/**
 * Header of a return. In the input each field holds a cell reference ("B4"); in the output it
 * holds that cell's value. Fields left null are not read.
 */
@JsonInclude(JsonInclude.Include.NON_NULL)
public class FillingInformation {

	private String returnName;
	private String returnCode;
	private String entityName;
	private String entityCode;
	private String startDate;
	private String endDate;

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

	public String getStartDate() {
		return startDate;
	}

	public void setStartDate(String startDate) {
		this.startDate = startDate;
	}

	public String getEndDate() {
		return endDate;
	}

	public void setEndDate(String endDate) {
		this.endDate = endDate;
	}
}
