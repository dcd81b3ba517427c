/*
 * Mutable, serializable holder for report header values. Each setter stores its argument unchanged
 * and each getter returns it. No field is validated, formatted or defaulted, and all stay null
 * until set.
 */
package com.valrotra.bean;

import java.io.Serializable;

/**
 * Header data of an error report: the report header texts, the reporting entity, the return
 * and its reporting period, and the header image name. Passed to the BSR template as parameter
 * "metaInfo".
 */
public class MetaInfoForReport implements Serializable {

	private static final long serialVersionUID = 1L;

	private String header;
	private String subHeader;
	/**
	 * The entity code and name are separate fields, and nothing here ties one to the other.
	 */
	private String reportingEntityCode;
	private String reportingEntityName;
	/**
	 * The return code and name are set separately, so they can disagree.
	 */
	private String returnCode;
	private String returnName;
	/**
	 * Kept as text, and this class imposes no date format, so the caller decides how each end of
	 * the period is written.
	 */
	private String returnStartDateValue;
	private String returnEndDateValue;
	/**
	 * Stored as given; nothing here checks that it names an existing image.
	 */
	private String imagePath;

	public String getHeader() {
		return header;
	}

	public void setHeader(String header) {
		this.header = header;
	}

	public String getSubHeader() {
		return subHeader;
	}

	public void setSubHeader(String subHeader) {
		this.subHeader = subHeader;
	}

	public String getReportingEntityCode() {
		return reportingEntityCode;
	}

	public void setReportingEntityCode(String reportingEntityCode) {
		this.reportingEntityCode = reportingEntityCode;
	}

	public String getReportingEntityName() {
		return reportingEntityName;
	}

	public void setReportingEntityName(String reportingEntityName) {
		this.reportingEntityName = reportingEntityName;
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

	public String getReturnStartDateValue() {
		return returnStartDateValue;
	}

	public void setReturnStartDateValue(String returnStartDateValue) {
		this.returnStartDateValue = returnStartDateValue;
	}

	public String getReturnEndDateValue() {
		return returnEndDateValue;
	}

	public void setReturnEndDateValue(String returnEndDateValue) {
		this.returnEndDateValue = returnEndDateValue;
	}

	public String getImagePath() {
		return imagePath;
	}

	public void setImagePath(String imagePath) {
		this.imagePath = imagePath;
	}

	@Override
	public String toString() {
		// Lists every field in declaration order and prints unset ones as "null", which makes the
		// whole header visible in logs.
		return "MetaInfoForReport [" + "header=" + header + ", " + "subHeader=" + subHeader + ", " + "reportingEntityCode=" + reportingEntityCode + ", " + "reportingEntityName=" + reportingEntityName + ", " + "returnCode=" + returnCode + ", " + "returnName=" + returnName + ", " + "returnStartDateValue=" + returnStartDateValue + ", " + "returnEndDateValue=" + returnEndDateValue + ", " + "imagePath=" + imagePath + "]";
	}
}
