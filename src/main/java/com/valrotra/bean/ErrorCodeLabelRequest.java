/*
 * Groups the filters for an error code label lookup: a list of error code ids and three Boolean
 * switches. It is not Serializable and has no validation. The fields are package-private, so
 * classes in this package can read them without the getters.
 */
package com.valrotra.bean;

import java.util.List;

public class ErrorCodeLabelRequest {

	List<Long> errorCodeIdList;
	/**
	 * Each Boolean may be null, true or false, so callers must handle null before unboxing.
	 */
	Boolean isActive;
	Boolean isWebBasedLabelOnly;
	Boolean isFileBasedLabelOnly;
	
	
	public List<Long> getErrorCodeIdList() {
		return errorCodeIdList;
	}
	public void setErrorCodeIdList(List<Long> errorCodeIdList) {
		this.errorCodeIdList = errorCodeIdList;
	}
	public Boolean getIsActive() {
		return isActive;
	}
	public void setIsActive(Boolean isActive) {
		this.isActive = isActive;
	}
	public Boolean getIsWebBasedLabelOnly() {
		return isWebBasedLabelOnly;
	}
	public void setIsWebBasedLabelOnly(Boolean isWebBasedLabelOnly) {
		this.isWebBasedLabelOnly = isWebBasedLabelOnly;
	}
	public Boolean getIsFileBasedLabelOnly() {
		return isFileBasedLabelOnly;
	}
	public void setIsFileBasedLabelOnly(Boolean isFileBasedLabelOnly) {
		this.isFileBasedLabelOnly = isFileBasedLabelOnly;
	}
	
	@Override
	public String toString() {
		return "ErrorCodeLabelRequest [errorCodeIdList=" + errorCodeIdList + ", isActive=" + isActive
				+ ", isWebBasedLabelOnly=" + isWebBasedLabelOnly + ", isFileBasedLabelOnly=" + isFileBasedLabelOnly
				+ "]";
	}
	
	
}
