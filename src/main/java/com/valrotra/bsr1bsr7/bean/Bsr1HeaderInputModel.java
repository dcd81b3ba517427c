/*
 * Serializable holder for one header line's split settings and the outcome of checking it: how the
 * line is split (splitChar, endsWith, identifier), where cells sit (date positions, a per-key
 * HeaderDetail map) and the flags and error codes set once the header has been judged. Nothing
 * here computes or validates, so every field stays null until a caller sets it.
 */
package com.valrotra.bsr1bsr7.bean;

import java.io.Serializable;
import java.util.Map;

public class Bsr1HeaderInputModel implements Serializable{
	/**
	 * Fixed so that serialized instances stay readable after class changes that keep this value.
	 */
	private static final long serialVersionUID = -5681523950699167386L;

	private String splitChar;
	private String endsWith;
	/**
	 * The setter stores the caller's map itself and the getter hands that same map back, so
	 * changes made through either reference show up in this bean.
	 */
	private Map<Integer,HeaderDetail> headerDetail;
	private String returnCode;
	/**
	 * Boxed Integer positions read null until set; unboxing an unset one into an int throws
	 * NullPointerException.
	 */
	private Integer startDatePosition;
	private Integer endDatePosition;
	private Integer reportingDatePosition;
	//total cell count in header
	private Integer totalCellPosotionInHeader;
	/**
	 * Boxed Booleans have three states, with null meaning not yet judged, so test them with
	 * Boolean.TRUE.equals rather than unboxing.
	 */
	private Boolean isValidHeader;
	private Boolean isValidHeaderFormat;
	/**
	 * Error code for a header judged invalid, paired with isValidHeader.
	 */
	private String errorCodeIfHeaderNotValid;
	/**
	 * Error code paired with isHeaderSplittedWithInvalidIdentifirer below.
	 */
	private String errorCodeIfSplittedWithInvalidIdentifier;
	private String identifier;
	/**
	 * Keeps the field's spelling, which the getter and setter names follow.
	 */
	private Boolean isHeaderSplittedWithInvalidIdentifirer;
	private String entityCodeInFileDetails;
	// R252: audit flag "A"/"U" (header JSON, or derived from header field 4) and the file type
	// of header field 6 (A001..A009)
	private String returnPropValue;
	private String headerFileType;
	
	
	public String getReturnPropValue() {
		return returnPropValue;
	}
	public void setReturnPropValue(String returnPropValue) {
		this.returnPropValue = returnPropValue;
	}
	public void setHeaderFileType(String headerFileType) {
		this.headerFileType = headerFileType;
	}
	public String getEntityCodeInFileDetails() {
		return entityCodeInFileDetails;
	}
	public void setEntityCodeInFileDetails(String entityCodeInFileDetails) {
		this.entityCodeInFileDetails = entityCodeInFileDetails;
	}
	public String getErrorCodeIfHeaderNotValid() {
		return errorCodeIfHeaderNotValid;
	}
	public void setErrorCodeIfHeaderNotValid(String errorCodeIfHeaderNotValid) {
		this.errorCodeIfHeaderNotValid = errorCodeIfHeaderNotValid;
	}
	public String getErrorCodeIfSplittedWithInvalidIdentifier() {
		return errorCodeIfSplittedWithInvalidIdentifier;
	}
	public void setErrorCodeIfSplittedWithInvalidIdentifier(String errorCodeIfSplittedWithInvalidIdentifier) {
		this.errorCodeIfSplittedWithInvalidIdentifier = errorCodeIfSplittedWithInvalidIdentifier;
	}
	/**
	 * The "getIs" prefix with a Boolean wrapper gives bean introspection the property name
	 * isHeaderSplittedWithInvalidIdentifirer.
	 */
	public Boolean getIsHeaderSplittedWithInvalidIdentifirer() {
		return isHeaderSplittedWithInvalidIdentifirer;
	}
	public void setIsHeaderSplittedWithInvalidIdentifirer(Boolean isHeaderSplittedWithInvalidIdentifirer) {
		this.isHeaderSplittedWithInvalidIdentifirer = isHeaderSplittedWithInvalidIdentifirer;
	}
	public String getIdentifier() {
		return identifier;
	}
	public void setIdentifier(String identifier) {
		this.identifier = identifier;
	}
	public Boolean getIsValidHeaderFormat() {
		return isValidHeaderFormat;
	}
	public void setIsValidHeaderFormat(Boolean isValidHeaderFormat) {
		this.isValidHeaderFormat = isValidHeaderFormat;
	}
	public Boolean getIsValidHeader() {
		return isValidHeader;
	}
	public void setIsValidHeader(Boolean isValidHeader) {
		this.isValidHeader = isValidHeader;
	}
	public Integer getTotalCellPosotionInHeader() {
		return totalCellPosotionInHeader;
	}
	public void setTotalCellPosotionInHeader(Integer totalCellPosotionInHeader) {
		this.totalCellPosotionInHeader = totalCellPosotionInHeader;
	}
	public Integer getReportingDatePosition() {
		return reportingDatePosition;
	}
	public void setReportingDatePosition(Integer reportingDatePosition) {
		this.reportingDatePosition = reportingDatePosition;
	}
	public Integer getStartDatePosition() {
		return startDatePosition;
	}
	public void setStartDatePosition(Integer startDatePosition) {
		this.startDatePosition = startDatePosition;
	}
	public Integer getEndDatePosition() {
		return endDatePosition;
	}
	public void setEndDatePosition(Integer endDatePosition) {
		this.endDatePosition = endDatePosition;
	}
	public String getReturnCode() {
		return returnCode;
	}
	public void setReturnCode(String returnCode) {
		this.returnCode = returnCode;
	}
	public String getSplitChar() {
		return splitChar;
	}
	public void setSplitChar(String splitChar) {
		this.splitChar = splitChar;
	}
	public String getEndsWith() {
		return endsWith;
	}
	public void setEndsWith(String endsWith) {
		this.endsWith = endsWith;
	}
	public Map<Integer, HeaderDetail> getHeaderDetail() {
		return headerDetail;
	}
	public void setHeaderDetail(Map<Integer, HeaderDetail> headerDetail) {
		this.headerDetail = headerDetail;
	}
	 
}
