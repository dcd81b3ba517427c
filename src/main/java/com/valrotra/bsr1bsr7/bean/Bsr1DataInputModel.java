/*
 * Holds the settings for one fixed-width return as read from its data JSON. Getters hand back the
 * stored objects themselves, with no copy, so a change made through a returned map alters this
 * model. Only the cell map and the default-value flag have setters, so those two are the only
 * parts a caller can replace after loading.
 */
package com.valrotra.bsr1bsr7.bean;

import java.io.Serializable;
import java.util.Map;

/**
 * Data-model JSON of a fixed-width BSR return (R002, R088, R250, R251, R252, IBS): the cells of a
 * data row, the header totals to check and the row length limits.
 */
public class Bsr1DataInputModel implements Serializable {

	private static final long serialVersionUID = 642768296225780312L;

	private String returnCode;
	private String returnName;
	private String spliterType;
	private String errorCodeIfValueIsNull;
	private String errorCodeIfMeasureFlagNotValid;
	private Map<Integer, BusinessData> dataValidateDetail;
	private Map<String, Formula> headerValueValidatorMap;
	private RowDataLengthMax rowDataLengthMax;
	/**
	 * This is a boxed Boolean, so it is null when the JSON leaves it out. Unboxing it in a
	 * condition without a null check throws NullPointerException.
	 */
	private Boolean isDafaultValueApplicable;

	public String getReturnCode() {
		return returnCode;
	}

	public String getReturnName() {
		return returnName;
	}

	public String getSpliterType() {
		return spliterType;
	}

	public String getErrorCodeIfValueIsNull() {
		return errorCodeIfValueIsNull;
	}

	public String getErrorCodeIfMeasureFlagNotValid() {
		return errorCodeIfMeasureFlagNotValid;
	}

	public Map<Integer, BusinessData> getDataValidateDetail() {
		return dataValidateDetail;
	}

	public void setDataValidateDetail(Map<Integer, BusinessData> dataValidateDetail) {
		this.dataValidateDetail = dataValidateDetail;
	}

	public Map<String, Formula> getHeaderValueValidatorMap() {
		return headerValueValidatorMap;
	}

	public RowDataLengthMax getRowDataLengthMax() {
		return rowDataLengthMax;
	}

	public Boolean getIsDafaultValueApplicable() {
		return isDafaultValueApplicable;
	}

	public void setIsDafaultValueApplicable(Boolean isDafaultValueApplicable) {
		this.isDafaultValueApplicable = isDafaultValueApplicable;
	}
}
