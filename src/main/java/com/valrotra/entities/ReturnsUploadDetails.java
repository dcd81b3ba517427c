/*
 * Holds the state of one return upload as a mutable serializable bean: the return and entity,
 * filing status, reporting period, uploader and role, workflow assignment, file paths, currency
 * data and business-validation failures. Setters for codes, names, comments, approval fields, the
 * attachment file name and extension, the failure-report path and the comparison JSON pass the
 * value through Validations.trimInput before storing it. Setters for the instance file,
 * attachment, currency, period strings, file type and process id store the value as given. No
 * setter touches another field: the Date and Long forms of the period and upload time are set
 * separately, and two accessor pairs share the frequency-description field.
 */
package com.valrotra.entities;

import com.valrotra.bean.EntityBean;
import com.valrotra.bean.FileDetails;
import com.valrotra.bean.FinYearFreqDesc;
import com.valrotra.bean.Frequency;
import com.valrotra.bean.Return;
import com.valrotra.bean.ReturnTemplate;
import com.valrotra.bean.UploadChannel;
import com.valrotra.bean.UserMaster;
import com.valrotra.bean.UserRole;
import com.valrotra.util.Validations;

import java.io.File;
import java.io.Serializable;
import java.sql.Timestamp;
import java.util.Date;
import java.util.List;

public class ReturnsUploadDetails implements Serializable {

	/**
	 * Serialization checks this fixed value; changing it makes instances serialized earlier fail
	 * to deserialize with an InvalidClassException.
	 */
	private static final long serialVersionUID = -1393484329450176251L;

	private Long uploadId;

	private Return returnObj;

	private EntityBean entity;

	private FilingStatus filingStatus;

	private Long prevUploadId;

	private String instanceFile;

	private String validtaionFailReportFile;

	private Date startDate;

	private Date endDate;

	private Timestamp uploadedDate;

	private UserMaster uploadedBy;

	/**
	 * This one field backs both getFinYrFreqDescId/setFinYrFreqDescId and
	 * getFinYrFreqDesc/setFinYrFreqDesc, so a value written through either pair is what both
	 * getters return.
	 */
	private FinYearFreqDesc finYrFreqDesc;

	/**
	 * Boxed flag that stays null until setIsActive is called, so callers must handle three states.
	 */
	private Boolean isActive;

	/**
	 * Boxed, so it can be null, true or false; isNillable() unboxes it and getIsNillable() does
	 * not, which matters when it was never set.
	 */
	private Boolean isNillable;

	private String nillableComments;

	private String approvalRoleFk;

	private Integer currentWFStep;

	private String approvalResult;

	private Long assignedTo;

	private Date assignedOn;

	private Long assignToUsrRole;

	private UserRole uploadedUserRole;

	private String attachedFile;

	private String reportingCurrency;

	/**
	 * Primitive float, so it reads 0.0 until set and cannot express "no rate"; every other numeric
	 * field here is a boxed type that starts as null.
	 */
	private float conversionRate;
	
	/**
	 * Holds a whole Workflow object rather than a numeric key, despite the field name.
	 */
	private Workflow workFlowId;

	/**
	 * An in-memory File handle kept apart from the string paths in instanceFile and
	 * uploadInstanceFilePath; setting one does not update the others.
	 */
	private File instanceFileForUpload;

	private String financialYear;

	private String financialMonth;

	private Long frequencyId;

	private Long finYearFormatId;

	private String uploadInstanceFilePath;

	private String entCode;

	private String retCode;

	private String formFreqName;

	private String retName;

	private String finYrFreqDescName;

	private String attachedFileFileName;

	private String extensionAttached;

	private String compareJsonData;

	private Frequency frequency;

	private UploadChannel uploadChannel;

	private Boolean dbFlag;

	private String fileType;

	/**
	 * Package-private, so classes in com.valrotra.entities can replace this list directly without
	 * going through the setter.
	 */
	List<BusinessValidationFailed> businessValidationFailedList;
	/**
	 * Numeric copy of the period start, held separately from startDate; setStartDate leaves it
	 * unchanged, so code that fills one must fill the other itself.
	 */
	private Long startDateInLong;
	private Long endDateInLong;

	private Long uploadedOnInLong;

	private String applicationProcessId;
	/**
	 * Typed as a ReturnTemplate object, not a numeric key, although the name ends in Id.
	 */
	private ReturnTemplate taxonomyId;

	/**
	 * Boxed flag, null until setIsConsistancyCheckFailure is called.
	 */
	private Boolean isConsistancyCheckFailure;

	private ReturnPropertyValue returnPropertyValue;
	
	private FileDetails fileDetailsBean;

	/**
	 * Boxed Integer, so an unset lot number reads as null rather than 0.
	 */
	private Integer fileLotNumber;
	

	public Integer getFileLotNumber() {
		return fileLotNumber;
	}

	public void setFileLotNumber(Integer fileLotNumber) {
		this.fileLotNumber = fileLotNumber;
	}

	public ReturnPropertyValue getReturnPropertyValue() {
		return returnPropertyValue;
	}

	public void setReturnPropertyValue(ReturnPropertyValue returnPropertyValue) {
		this.returnPropertyValue = returnPropertyValue;
	}
	
	public Boolean getIsConsistancyCheckFailure() {
		return isConsistancyCheckFailure;
	}

	public void setIsConsistancyCheckFailure(Boolean isConsistancyCheckFailure) {
		this.isConsistancyCheckFailure = isConsistancyCheckFailure;
	}

	public List<BusinessValidationFailed> getBusinessValidationFailedList() {
		return businessValidationFailedList;
	}

	/**
	 * Stores the caller's list reference as is; the getter hands back that same list, so changes
	 * made through either side show up in this bean.
	 */
	public void setBusinessValidationFailedList(List<BusinessValidationFailed> businessValidationFailedList) {
		this.businessValidationFailedList = businessValidationFailedList;
	}

	public Workflow getWorkFlowId() {
		return workFlowId;
	}

	public void setWorkFlowId(Workflow workFlowId) {
		this.workFlowId = workFlowId;
	}

	public String getFileType() {
		return fileType;
	}

	public void setFileType(String fileType) {
		this.fileType = fileType;
	}

	public Boolean getDbFlag() {
		return dbFlag;
	}

	public void setDbFlag(Boolean dbFlag) {
		this.dbFlag = dbFlag;
	}

	public String getAttachedFileFileName() {
		return attachedFileFileName;
	}

	public void setAttachedFileFileName(String attachedFileFileName) {
		// Trimmed through Validations.trimInput, while the related attachedFile path setter below
		// stores its value untouched.
		this.attachedFileFileName = Validations.trimInput(attachedFileFileName);
	}

	public Long getUploadId() {
		return uploadId;
	}

	public void setUploadId(Long uploadId) {
		this.uploadId = uploadId;
	}

	public Return getReturnObj() {
		return returnObj;
	}

	public void setReturnObj(Return returnObj) {
		this.returnObj = returnObj;
	}

	public EntityBean getEntity() {
		return entity;
	}

	public void setEntity(EntityBean entity) {
		this.entity = entity;
	}

	public Long getPrevUploadId() {
		return prevUploadId;
	}

	public void setPrevUploadId(Long prevUploadId) {
		this.prevUploadId = prevUploadId;
	}

	public String getValidtaionFailReportFile() {
		return validtaionFailReportFile;
	}

	public void setValidtaionFailReportFile(String validtaionFailReportFile) {
		this.validtaionFailReportFile = Validations.trimInput(validtaionFailReportFile);
	}

	public Date getStartDate() {
		return startDate;
	}

	public void setStartDate(Date startDate) {
		// The Date is kept by reference, so if the caller later mutates that Date object, this
		// bean's start date changes too; setEndDate and setAssignedOn behave the same way.
		this.startDate = startDate;
	}

	public Date getEndDate() {
		return endDate;
	}

	public void setEndDate(Date endDate) {
		this.endDate = endDate;
	}

	public Timestamp getUploadedDate() {
		return uploadedDate;
	}

	public void setUploadedDate(Timestamp uploadedDate) {
		this.uploadedDate = uploadedDate;
	}

	public UserMaster getUploadedBy() {
		return uploadedBy;
	}

	public void setUploadedBy(UserMaster uploadedBy) {
		this.uploadedBy = uploadedBy;
	}

	/**
	 * Alias of getFinYrFreqDesc; both return the finYrFreqDesc field.
	 */
	public FinYearFreqDesc getFinYrFreqDescId() {
		return finYrFreqDesc;
	}

	/**
	 * Writes the same field as setFinYrFreqDesc, so calling both leaves only the later value.
	 */
	public void setFinYrFreqDescId(FinYearFreqDesc finYrFreqDescId) {
		this.finYrFreqDesc = finYrFreqDescId;
	}

	/**
	 * Auto-unboxes the Boolean field, so calling this before any setter has stored a value throws
	 * a NullPointerException; getIsNillable returns the raw value instead.
	 */
	public boolean isNillable() {
		return isNillable;
	}

	/**
	 * The primitive argument is boxed on assignment, so after this call isNillable() can no longer
	 * fail on a null field.
	 */
	public void setNillable(boolean isNillable) {
		this.isNillable = isNillable;
	}

	public String getNillableComments() {
		return nillableComments;
	}

	public void setNillableComments(String nillableComments) {
		this.nillableComments = Validations.trimInput(nillableComments);
	}

	public FilingStatus getFilingStatus() {
		return filingStatus;
	}

	public void setFilingStatus(FilingStatus filingStatus) {
		this.filingStatus = filingStatus;
	}

	public File getInstanceFileForUpload() {
		return instanceFileForUpload;
	}

	public void setInstanceFileForUpload(File instanceFileForUpload) {
		this.instanceFileForUpload = instanceFileForUpload;
	}

	public String getInstanceFile() {
		return instanceFile;
	}

	/**
	 * Stored without trimming, unlike the code and name setters, so surrounding whitespace in the
	 * path is kept.
	 */
	public void setInstanceFile(String instanceFile) {
		this.instanceFile = instanceFile;
	}

	public String getFinancialYear() {
		return financialYear;
	}

	public void setFinancialYear(String financialYear) {
		this.financialYear = financialYear;
	}

	public String getFinancialMonth() {
		return financialMonth;
	}

	public void setFinancialMonth(String financialMonth) {
		this.financialMonth = financialMonth;
	}

	public Long getFrequencyId() {
		return frequencyId;
	}

	public void setFrequencyId(Long frequencyId) {
		this.frequencyId = frequencyId;
	}

	public Long getFinYearFormatId() {
		return finYearFormatId;
	}

	public void setFinYearFormatId(Long finYearFormatId) {
		this.finYearFormatId = finYearFormatId;
	}

	public String getUploadInstanceFilePath() {
		return uploadInstanceFilePath;
	}

	public void setUploadInstanceFilePath(String uploadInstanceFilePath) {
		this.uploadInstanceFilePath = uploadInstanceFilePath;
	}

	public String getApprovalRoleFk() {
		return approvalRoleFk;
	}

	public void setApprovalRoleFk(String approvalRoleFk) {
		// Trimmed before storing; the value is a plain String, not a resolved role object.
		this.approvalRoleFk = Validations.trimInput(approvalRoleFk);
	}

	public Integer getCurrentWFStep() {
		return currentWFStep;
	}

	public void setCurrentWFStep(Integer currentWFStep) {
		// Boxed Integer, so a record with no workflow step reads null rather than 0.
		this.currentWFStep = currentWFStep;
	}

	public String getApprovalResult() {
		return approvalResult;
	}

	public void setApprovalResult(String approvalResult) {
		this.approvalResult = Validations.trimInput(approvalResult);
	}

	public Long getAssignedTo() {
		return assignedTo;
	}

	public void setAssignedTo(Long assignedTo) {
		this.assignedTo = assignedTo;
	}

	public Date getAssignedOn() {
		return assignedOn;
	}

	public void setAssignedOn(Date assignedOn) {
		this.assignedOn = assignedOn;
	}

	public Long getAssignToUsrRole() {
		return assignToUsrRole;
	}

	public void setAssignToUsrRole(Long assignToUsrRole) {
		this.assignToUsrRole = assignToUsrRole;
	}

	public String getEntCode() {
		return entCode;
	}

	public void setEntCode(String entCode) {
		// Trimmed through Validations.trimInput; retCode, formFreqName, retName and
		// finYrFreqDescName below follow the same rule.
		this.entCode = Validations.trimInput(entCode);
	}

	public String getRetCode() {
		return retCode;
	}

	public void setRetCode(String retCode) {
		this.retCode = Validations.trimInput(retCode);
	}

	public String getFormFreqName() {
		return formFreqName;
	}

	public void setFormFreqName(String formFreqName) {
		this.formFreqName = Validations.trimInput(formFreqName);
	}

	public FinYearFreqDesc getFinYrFreqDesc() {
		return finYrFreqDesc;
	}

	public void setFinYrFreqDesc(FinYearFreqDesc finYrFreqDesc) {
		this.finYrFreqDesc = finYrFreqDesc;
	}

	public String getRetName() {
		return retName;
	}

	public void setRetName(String retName) {
		this.retName = Validations.trimInput(retName);
	}

	public String getFinYrFreqDescName() {
		return finYrFreqDescName;
	}

	public void setFinYrFreqDescName(String finYrFreqDescName) {
		this.finYrFreqDescName = Validations.trimInput(finYrFreqDescName);
	}

	public UserRole getUploadedUserRole() {
		return uploadedUserRole;
	}

	public void setUploadedUserRole(UserRole uploadedUserRole) {
		this.uploadedUserRole = uploadedUserRole;
	}

	public String getAttachedFile() {
		return attachedFile;
	}

	public void setAttachedFile(String attachedFile) {
		this.attachedFile = attachedFile;
	}

	public String getExtensionAttached() {
		return extensionAttached;
	}

	public void setExtensionAttached(String extensionAttached) {
		this.extensionAttached = Validations.trimInput(extensionAttached);
	}

	public String getCompareJsonData() {
		return compareJsonData;
	}

	public void setCompareJsonData(String compareJsonData) {
		// The JSON text is trimmed as a whole string before storing; its contents are not parsed
		// here.
		this.compareJsonData = Validations.trimInput(compareJsonData);
	}

	public Frequency getFrequency() {
		return frequency;
	}

	public void setFrequency(Frequency frequency) {
		this.frequency = frequency;
	}

	public String getReportingCurrency() {
		return reportingCurrency;
	}

	/**
	 * Stored as given, with no trimming, unlike the other short code fields.
	 */
	public void setReportingCurrency(String reportingCurrency) {
		this.reportingCurrency = reportingCurrency;
	}

	public float getConversionRate() {
		return conversionRate;
	}

	public void setConversionRate(float conversionRate) {
		// Accepts any float, including zero, negative and NaN, since nothing here checks the
		// value.
		this.conversionRate = conversionRate;
	}

	public UploadChannel getUploadChannel() {
		return uploadChannel;
	}

	public void setUploadChannel(UploadChannel uploadChannel) {
		this.uploadChannel = uploadChannel;
	}

	public Boolean getIsActive() {
		return isActive;
	}

	public void setIsActive(Boolean isActive) {
		this.isActive = isActive;
	}

	/**
	 * Returns the boxed value, so null means the flag was never set; prefer this over isNillable()
	 * when null is possible.
	 */
	public Boolean getIsNillable() {
		return isNillable;
	}

	public void setIsNillable(Boolean isNillable) {
		this.isNillable = isNillable;
	}

	public String getApplicationProcessId() {
		return applicationProcessId;
	}

	public void setApplicationProcessId(String applicationProcessId) {
		this.applicationProcessId = applicationProcessId;
	}

	public Long getStartDateInLong() {
		return startDateInLong;
	}

	/**
	 * No link to startDate: the two are kept apart, and nothing here converts between them.
	 */
	public void setStartDateInLong(Long startDateInLong) {
		this.startDateInLong = startDateInLong;
	}

	public Long getEndDateInLong() {
		return endDateInLong;
	}

	public Long getUploadedOnInLong() {
		return uploadedOnInLong;
	}

	public void setUploadedOnInLong(Long uploadedOnInLong) {
		this.uploadedOnInLong = uploadedOnInLong;
	}

	/**
	 * Sits after the upload-time accessors but, like setStartDateInLong, only replaces
	 * endDateInLong and leaves endDate alone.
	 */
	public void setEndDateInLong(Long endDateInLong) {
		this.endDateInLong = endDateInLong;
	}

	public ReturnTemplate getTaxonomyId() {
		return taxonomyId;
	}

	public void setTaxonomyId(ReturnTemplate taxonomyId) {
		this.taxonomyId = taxonomyId;
	}

	public FileDetails getFileDetailsBean() {
		return fileDetailsBean;
	}

	public void setFileDetailsBean(FileDetails fileDetailsBean) {
		this.fileDetailsBean = fileDetailsBean;
	}

	@Override
	public String toString() {
		// Builds one bracketed field=value line by string concatenation; nested objects appear
		// through their own toString and unset fields print as null. The consistency-check flag,
		// property value, file details and lot number are not included in this output.
		return "ReturnsUploadDetails [uploadId=" + uploadId + ", returnObj=" + returnObj + ", entity=" + entity
				+ ", filingStatus=" + filingStatus + ", prevUploadId=" + prevUploadId + ", instanceFile=" + instanceFile
				+ ", validtaionFailReportFile=" + validtaionFailReportFile + ", startDate=" + startDate + ", endDate="
				+ endDate + ", uploadedDate=" + uploadedDate + ", uploadedBy=" + uploadedBy + ", finYrFreqDesc="
				+ finYrFreqDesc + ", isActive=" + isActive + ", isNillable=" + isNillable + ", nillableComments="
				+ nillableComments + ", approvalRoleFk=" + approvalRoleFk + ", currentWFStep=" + currentWFStep
				+ ", approvalResult=" + approvalResult + ", assignedTo=" + assignedTo + ", assignedOn=" + assignedOn
				+ ", assignToUsrRole=" + assignToUsrRole + ", uploadedUserRole=" + uploadedUserRole + ", attachedFile="
				+ attachedFile + ", reportingCurrency=" + reportingCurrency + ", conversionRate=" + conversionRate
				+ ", workFlowId=" + workFlowId + ", instanceFileForUpload=" + instanceFileForUpload + ", financialYear="
				+ financialYear + ", financialMonth=" + financialMonth + ", frequencyId=" + frequencyId
				+ ", finYearFormatId=" + finYearFormatId + ", uploadInstanceFilePath=" + uploadInstanceFilePath
				+ ", entCode=" + entCode + ", retCode=" + retCode + ", formFreqName=" + formFreqName + ", retName="
				+ retName + ", finYrFreqDescName=" + finYrFreqDescName + ", attachedFileFileName="
				+ attachedFileFileName + ", extensionAttached=" + extensionAttached + ", compareJsonData="
				+ compareJsonData + ", frequency=" + frequency + ", uploadChannel=" + uploadChannel + ", dbFlag="
				+ dbFlag + ", fileType=" + fileType + ", businessValidationFailedList=" + businessValidationFailedList
				+ ", startDateInLong=" + startDateInLong + ", endDateInLong=" + endDateInLong + ", uploadedOnInLong="
				+ uploadedOnInLong + ", applicationProcessId=" + applicationProcessId + ", taxonomyId=" + taxonomyId
				+ "]";
	}

}
