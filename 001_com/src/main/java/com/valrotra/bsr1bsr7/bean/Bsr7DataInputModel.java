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
	private String uniqueCodePosition;
	private String rowEndsWith;
	private String sequenceCheckColumnName;
	private Map<Integer, BusinessData> dataValidateDetail;
	private Map<Integer, BusinessData> dataOnDepositsValidate;
	private Map<Integer, BusinessData> dataOnEmploymentValidation;
	private Map<Integer, BusinessData> fixedItemCodeValidate;
	private Map<String, Formula> headerValueValidatorMap;
	private RowDataLengthMax rowDataLengthMax;
	private ApiDetails apiDetails;
	private Long uploadId;
	private Map<String, String> mastersRelationMap;
	private Integer itemCodePosition;
	private Integer fileTypePosition;
	private Integer investorGroupCodePosition;
	private List<Formula> customValidationList;
	private Boolean sequenceCheckFlag;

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

	public String getSpliterType() {
		return spliterType;
	}

	public void setSpliterType(String spliterType) {
		this.spliterType = spliterType;
	}

	public String getErrorCodeIfValueIsNull() {
		return errorCodeIfValueIsNull;
	}

	public void setErrorCodeIfValueIsNull(String errorCodeIfValueIsNull) {
		this.errorCodeIfValueIsNull = errorCodeIfValueIsNull;
	}

	public String getErrorCodeIfRow2NotValid() {
		return errorCodeIfRow2NotValid;
	}

	public void setErrorCodeIfRow2NotValid(String errorCodeIfRow2NotValid) {
		this.errorCodeIfRow2NotValid = errorCodeIfRow2NotValid;
	}

	public String getErrorCodeIfSequenceMismatch() {
		return errorCodeIfSequenceMismatch;
	}

	public void setErrorCodeIfSequenceMismatch(String errorCodeIfSequenceMismatch) {
		this.errorCodeIfSequenceMismatch = errorCodeIfSequenceMismatch;
	}

	public String getErrorCodeIfPanOrLEINull() {
		return errorCodeIfPanOrLEINull;
	}

	public void setErrorCodeIfPanOrLEINull(String errorCodeIfPanOrLEINull) {
		this.errorCodeIfPanOrLEINull = errorCodeIfPanOrLEINull;
	}

	public String getCustomValidationErrorCode() {
		return customValidationErrorCode;
	}

	public void setCustomValidationErrorCode(String customValidationErrorCode) {
		this.customValidationErrorCode = customValidationErrorCode;
	}

	public String getRowNumber2ValidationForR146() {
		return rowNumber2ValidationForR146;
	}

	public void setRowNumber2ValidationForR146(String rowNumber2ValidationForR146) {
		this.rowNumber2ValidationForR146 = rowNumber2ValidationForR146;
	}

	public String getUniqueCodePosition() {
		return uniqueCodePosition;
	}

	public void setUniqueCodePosition(String uniqueCodePosition) {
		this.uniqueCodePosition = uniqueCodePosition;
	}

	public String getRowEndsWith() {
		return rowEndsWith;
	}

	public void setRowEndsWith(String rowEndsWith) {
		this.rowEndsWith = rowEndsWith;
	}

	public String getSequenceCheckColumnName() {
		return sequenceCheckColumnName;
	}

	public void setSequenceCheckColumnName(String sequenceCheckColumnName) {
		this.sequenceCheckColumnName = sequenceCheckColumnName;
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

	public void setDataOnDepositsValidate(Map<Integer, BusinessData> dataOnDepositsValidate) {
		this.dataOnDepositsValidate = dataOnDepositsValidate;
	}

	public Map<Integer, BusinessData> getDataOnEmploymentValidation() {
		return dataOnEmploymentValidation;
	}

	public void setDataOnEmploymentValidation(Map<Integer, BusinessData> dataOnEmploymentValidation) {
		this.dataOnEmploymentValidation = dataOnEmploymentValidation;
	}

	public Map<Integer, BusinessData> getFixedItemCodeValidate() {
		return fixedItemCodeValidate;
	}

	public void setFixedItemCodeValidate(Map<Integer, BusinessData> fixedItemCodeValidate) {
		this.fixedItemCodeValidate = fixedItemCodeValidate;
	}

	public Map<String, Formula> getHeaderValueValidatorMap() {
		return headerValueValidatorMap;
	}

	public void setHeaderValueValidatorMap(Map<String, Formula> headerValueValidatorMap) {
		this.headerValueValidatorMap = headerValueValidatorMap;
	}

	public RowDataLengthMax getRowDataLengthMax() {
		return rowDataLengthMax;
	}

	public void setRowDataLengthMax(RowDataLengthMax rowDataLengthMax) {
		this.rowDataLengthMax = rowDataLengthMax;
	}

	public ApiDetails getApiDetails() {
		return apiDetails;
	}

	public void setApiDetails(ApiDetails apiDetails) {
		this.apiDetails = apiDetails;
	}

	public Long getUploadId() {
		return uploadId;
	}

	public void setUploadId(Long uploadId) {
		this.uploadId = uploadId;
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

	public void setItemCodePosition(Integer itemCodePosition) {
		this.itemCodePosition = itemCodePosition;
	}

	public Integer getFileTypePosition() {
		return fileTypePosition;
	}

	public void setFileTypePosition(Integer fileTypePosition) {
		this.fileTypePosition = fileTypePosition;
	}

	public Integer getInvestorGroupCodePosition() {
		return investorGroupCodePosition;
	}

	public void setInvestorGroupCodePosition(Integer investorGroupCodePosition) {
		this.investorGroupCodePosition = investorGroupCodePosition;
	}

	public List<Formula> getCustomValidationList() {
		return customValidationList;
	}

	public void setCustomValidationList(List<Formula> customValidationList) {
		this.customValidationList = customValidationList;
	}

	public Boolean getSequenceCheckFlag() {
		return sequenceCheckFlag;
	}

	public void setSequenceCheckFlag(Boolean sequenceCheckFlag) {
		this.sequenceCheckFlag = sequenceCheckFlag;
	}
}
