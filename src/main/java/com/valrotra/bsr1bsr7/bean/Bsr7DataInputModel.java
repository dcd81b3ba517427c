/*
 * Holds the settings for one separated return as read from its data JSON and ties together the
 * nested types: cell maps of BusinessData, header and custom checks as Formula, row limits as
 * RowDataLengthMax and the service location as ApiDetails. Getters return the stored objects
 * themselves, with no copy, so code that edits a returned map or list edits this model. Only the
 * main cell map, the masters relation map and the sequence flag have setters; every other field
 * keeps what was read from the JSON.
 */
package com.valrotra.bsr1bsr7.bean;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

/**
 * Data-model JSON of a separated BSR return (R014, R146, R150, BSR2, card returns): the cells of a
 * data row, the custom and row-to-row checks, the header totals and the look-up services.
 */
public class Bsr7DataInputModel implements Serializable {

	private static final long serialVersionUID = 4899282678972041452L;

	private String returnCode;
	private String returnName;
	private String spliterType;
	private String errorCodeIfValueIsNull;
	private String errorCodeIfRow2NotValid;
	private String errorCodeIfSequenceMismatch;
	private String errorCodeIfPanOrLEINull;
	private String customValidationErrorCode;
	private String rowNumber2ValidationForR146;
	/**
	 * This is a String, unlike the Integer positions further down, so a caller must parse it
	 * before using it as a number.
	 */
	private String uniqueCodePosition;
	private String rowEndsWith;
	private String sequenceCheckColumnName;
	/**
	 * The four cell maps have the same shape, each keyed by Integer. Any of them can be absent
	 * from the JSON, and then its getter returns null.
	 */
	private Map<Integer, BusinessData> dataValidateDetail;
	private Map<Integer, BusinessData> dataOnDepositsValidate;
	private Map<Integer, BusinessData> dataOnEmploymentValidation;
	private Map<Integer, BusinessData> fixedItemCodeValidate;
	private Map<String, Formula> headerValueValidatorMap;
	private RowDataLengthMax rowDataLengthMax;
	private ApiDetails apiDetails;
	/**
	 * This Long and the Integer positions below are null when the JSON leaves them out. Reading
	 * them into primitives needs a null check first, or unboxing throws NullPointerException.
	 */
	private Long uploadId;
	private Map<String, String> mastersRelationMap;
	private Integer itemCodePosition;
	private Integer fileTypePosition;
	private Integer investorGroupCodePosition;
	private List<Formula> customValidationList;
	/**
	 * This flag is null when it is absent. setSequenceCheckFlag lets a caller set or clear it
	 * after loading, and callers must check for null before unboxing it.
	 */
	private Boolean sequenceCheckFlag;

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

	public String getErrorCodeIfRow2NotValid() {
		return errorCodeIfRow2NotValid;
	}

	public String getErrorCodeIfSequenceMismatch() {
		return errorCodeIfSequenceMismatch;
	}

	public String getErrorCodeIfPanOrLEINull() {
		return errorCodeIfPanOrLEINull;
	}

	public String getCustomValidationErrorCode() {
		return customValidationErrorCode;
	}

	public String getRowNumber2ValidationForR146() {
		return rowNumber2ValidationForR146;
	}

	public String getUniqueCodePosition() {
		return uniqueCodePosition;
	}

	public String getRowEndsWith() {
		return rowEndsWith;
	}

	public String getSequenceCheckColumnName() {
		return sequenceCheckColumnName;
	}

	public Map<Integer, BusinessData> getDataValidateDetail() {
		return dataValidateDetail;
	}

	public void setDataValidateDetail(Map<Integer, BusinessData> dataValidateDetail) {
		this.dataValidateDetail = dataValidateDetail;
	}

	public Map<Integer, BusinessData> getDataOnDepositsValidate() {
		return dataOnDepositsValidate;
	}

	public Map<Integer, BusinessData> getDataOnEmploymentValidation() {
		return dataOnEmploymentValidation;
	}

	public Map<Integer, BusinessData> getFixedItemCodeValidate() {
		return fixedItemCodeValidate;
	}

	public Map<String, Formula> getHeaderValueValidatorMap() {
		return headerValueValidatorMap;
	}

	public RowDataLengthMax getRowDataLengthMax() {
		return rowDataLengthMax;
	}

	public ApiDetails getApiDetails() {
		return apiDetails;
	}

	public Long getUploadId() {
		return uploadId;
	}

	public Map<String, String> getMastersRelationMap() {
		return mastersRelationMap;
	}

	public void setMastersRelationMap(Map<String, String> mastersRelationMap) {
		this.mastersRelationMap = mastersRelationMap;
	}

	public Integer getItemCodePosition() {
		return itemCodePosition;
	}

	public Integer getFileTypePosition() {
		return fileTypePosition;
	}

	public Integer getInvestorGroupCodePosition() {
		return investorGroupCodePosition;
	}

	public List<Formula> getCustomValidationList() {
		return customValidationList;
	}

	public Boolean getSequenceCheckFlag() {
		return sequenceCheckFlag;
	}

	public void setSequenceCheckFlag(Boolean sequenceCheckFlag) {
		this.sequenceCheckFlag = sequenceCheckFlag;
	}
}
