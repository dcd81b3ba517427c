/*
 * Carries one cross-validation record as a serializable bean. It holds a set of ref fields and a
 * matching set of comp and cmp fields, joined by a validationRule string, plus bank, entity,
 * period, status and mail fields. The item list holds further instances of this class, so one
 * object can act as a header with child rows. Accessors read and write the fields directly, with
 * no checks or conversion. Both lists start empty, but their setters accept any list, including
 * null.
 */
package com.valrotra.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class CrossValidationDto implements Serializable {
	
	/**
	 * Serialized forms carry this value, and a stream written with a different value is rejected
	 * on deserialization with InvalidClassException.
	 */
	private static final long serialVersionUID = 1L;
	
	private String bankCode;
	private String auditUnaudigFlag;
	private String setName;
	/**
	 * This string is held apart from uploadIdList, and nothing here keeps the two in step. A
	 * caller that fills one must also fill the other if both are read later.
	 */
	private String uploadIds;
	/**
	 * Starts as an empty list, so getUploadIdList never returns null on a fresh object, though
	 * setUploadIdList can still replace it with null.
	 */
	private List<Long> uploadIdList = new ArrayList();
	private String srNo;
	private String refTemplateName;
	private String refReturnCode;
	private String refReturnName;
	private String refElementName;
	private String refValue;
	/**
	 * Upload ids on both sides are stored as strings, unlike the Long values in uploadIdList, so
	 * comparing them needs a conversion by the caller.
	 */
	private String refUploadId;
	private String cmpUploadId;
	private String validationRule;
	private String compTemplateName;
	private String compElementName;
	private String cmpReturnCode;
	private String cmpReturnName;
	private String compValue;
	private String pageBreak;
	/**
	 * Boxed Long, so it stays null until set.
	 */
	private Long crossValidationStatusId;
	private String entityName;
	private String reportingEndDate;
	private String crossValIdentifier;
	/**
	 * Child rows of the same type; each child can hold its own items, so the structure can nest to
	 * any depth. Starts empty.
	 */
	private List<CrossValidationDto> item = new ArrayList();
	/**
	 * Boxed Boolean with three states: null when never set, true or false. Unboxing a null in a
	 * condition throws NullPointerException.
	 */
	private Boolean isSendMail;
	private String createdDate;
	

	public Boolean getIsSendMail() {
		return isSendMail;
	}

	public void setIsSendMail(Boolean isSendMail) {
		this.isSendMail = isSendMail;
	}

	public String getEntityName() {
		return entityName;
	}

	public void setEntityName(String entityName) {
		this.entityName = entityName;
	}

	public String getReportingEndDate() {
		return reportingEndDate;
	}

	public void setReportingEndDate(String reportingEndDate) {
		this.reportingEndDate = reportingEndDate;
	}

	public String getBankCode() {
		return bankCode;
	}

	public void setBankCode(String bankCode) {
		this.bankCode = bankCode;
	}

	public String getAuditUnaudigFlag() {
		return auditUnaudigFlag;
	}

	public void setAuditUnaudigFlag(String auditUnaudigFlag) {
		this.auditUnaudigFlag = auditUnaudigFlag;
	}

	public String getSetName() {
		return setName;
	}

	public void setSetName(String setName) {
		this.setName = setName;
	}

	public String getUploadIds() {
		return uploadIds;
	}

	public void setUploadIds(String uploadIds) {
		this.uploadIds = uploadIds;
	}

	/**
	 * Returns the live list, not a copy, so adding to the result changes this object.
	 */
	public List<Long> getUploadIdList() {
		return uploadIdList;
	}

	public void setUploadIdList(List<Long> uploadIdList) {
		this.uploadIdList = uploadIdList;
	}

	public String getSrNo() {
		return srNo;
	}

	public void setSrNo(String srNo) {
		this.srNo = srNo;
	}

	public String getRefTemplateName() {
		return refTemplateName;
	}

	public void setRefTemplateName(String refTemplateName) {
		this.refTemplateName = refTemplateName;
	}

	public String getRefElementName() {
		return refElementName;
	}

	public void setRefElementName(String refElementName) {
		this.refElementName = refElementName;
	}

	public String getRefValue() {
		return refValue;
	}

	public void setRefValue(String refValue) {
		this.refValue = refValue;
	}

	public String getValidationRule() {
		return validationRule;
	}

	public void setValidationRule(String validationRule) {
		this.validationRule = validationRule;
	}

	public String getCompTemplateName() {
		return compTemplateName;
	}

	public void setCompTemplateName(String compTemplateName) {
		this.compTemplateName = compTemplateName;
	}

	public String getCompElementName() {
		return compElementName;
	}

	public void setCompElementName(String compElementName) {
		this.compElementName = compElementName;
	}

	public String getCompValue() {
		return compValue;
	}

	public void setCompValue(String compValue) {
		this.compValue = compValue;
	}

	/**
	 * Returns the live list, so callers can append child rows in place without calling setItem.
	 */
	public List<CrossValidationDto> getItem() {
		return item;
	}

	public void setItem(List<CrossValidationDto> item) {
		this.item = item;
	}

	public String getPageBreak() {
		return pageBreak;
	}

	public void setPageBreak(String pageBreak) {
		this.pageBreak = pageBreak;
	}

	public String getRefReturnCode() {
		return refReturnCode;
	}

	public void setRefReturnCode(String refReturnCode) {
		this.refReturnCode = refReturnCode;
	}

	public String getRefReturnName() {
		return refReturnName;
	}

	public void setRefReturnName(String refReturnName) {
		this.refReturnName = refReturnName;
	}

	public String getCmpReturnCode() {
		return cmpReturnCode;
	}

	public void setCmpReturnCode(String cmpReturnCode) {
		this.cmpReturnCode = cmpReturnCode;
	}

	public String getCmpReturnName() {
		return cmpReturnName;
	}

	public void setCmpReturnName(String cmpReturnName) {
		this.cmpReturnName = cmpReturnName;
	}

	public Long getCrossValidationStatusId() {
		return crossValidationStatusId;
	}

	public void setCrossValidationStatusId(Long crossValidationStatusId) {
		this.crossValidationStatusId = crossValidationStatusId;
	}

	public String getRefUploadId() {
		return refUploadId;
	}

	public void setRefUploadId(String refUploadId) {
		this.refUploadId = refUploadId;
	}

	public String getCmpUploadId() {
		return cmpUploadId;
	}

	public void setCmpUploadId(String cmpUploadId) {
		this.cmpUploadId = cmpUploadId;
	}

	public String getCrossValIdentifier() {
		return crossValIdentifier;
	}

	public void setCrossValIdentifier(String crossValIdentifier) {
		this.crossValIdentifier = crossValIdentifier;
	}

	public String getCreatedDate() {
		return createdDate;
	}

	public void setCreatedDate(String createdDate) {
		this.createdDate = createdDate;
	}
	
}
