/*
 * Maps one row of TBL_RETURN_TEMPLATE through JPA and also serves as a Jackson JSON payload,
 * describing one version of a template linked to a Return. The text setters for version and
 * file-name fields pass their input through Validations.trimInput before storing it. Ids, dates,
 * the linked Return, the JSON data file name and the active flag are stored as given. Identity for
 * equals and hashCode rests only on the generated returnTemplateId, so an entity's hash changes
 * once persistence assigns its id.
 */
package com.valrotra.bean;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.valrotra.util.Validations;

import java.io.Serializable;
import java.util.Date;

import javax.persistence.CascadeType;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.Table;

@Entity
@Table(name="TBL_RETURN_TEMPLATE")
@JsonInclude(JsonInclude.Include.NON_NULL)
public class ReturnTemplate implements Serializable
{
    private static final long serialVersionUID = 1432025100607068046L;


	/**
	 * IDENTITY generation has the database assign the key on insert, so this field stays null
	 * until the entity is persisted.
	 */
	@Id @GeneratedValue(strategy=GenerationType.IDENTITY)
	@Column(name = "RETURN_TEMPLATE_ID")
    private Long returnTemplateId;

	/**
	 * Every cascade type except REMOVE applies, so deleting a template leaves the linked Return.
	 * Persist and merge on a template also cascade to that Return.
	 */
	@ManyToOne(cascade={CascadeType.PERSIST, CascadeType.MERGE, CascadeType.REFRESH, CascadeType.DETACH})
    @JoinColumn(name="RETURN_ID_FK")
    private Return returnObj;
	
	@Column(name = "VERSION_NUMBER")
    private String versionNumber;
	
	@Column(name = "VERSION_DESC")
    private String versionDesc;
	
	@Column(name = "RETURN_TEMP_FILE_NAME")
    private String taxonomyName;
	
	@Column(name = "VALID_FROM_DATE")
    private Date validFromDate;
    
    @Column(name = "RETURN_TEMP_SCHEMA_FILE_NAME")
    private String xsdFileName;
    
    @Column(name="FORMULA_FILE_NAME")
    private String formulaFileName;
    
    /**
     * A primitive int, so a new template holds 0 here rather than null.
     */
    @Column(name = "RETURN_TYPE_SECTION_ID")
    private int returnTypeSectionId;
    
    @Column(name = "CREATED_ON")
    private Date createdOn;
    
    @Column(name = "MODIFIED_ON")
	private Date modifedOn;

    @Column(name = "IS_ACTIVE")
	private Boolean isActive;

	@Column(name = "JSON_DATA_FILE_NAME")
    private String jsonDataFileName;

	public String getJsonDataFileName() {
		return jsonDataFileName;
	}

	public void setJsonDataFileName(String jsonDataFileName) {
		this.jsonDataFileName = jsonDataFileName;
	}

	public Long getReturnTemplateId() {
		return returnTemplateId;
	}

	public void setReturnTemplateId(Long returnTemplateId) {
		this.returnTemplateId = returnTemplateId;
	}

	public Return getReturnObj() {
		return returnObj;
	}

	public void setReturnObj(Return returnObj) {
		this.returnObj = returnObj;
	}

	public String getVersionNumber() {
		return versionNumber;
	}

	public void setVersionNumber(String versionNumber) {
		this.versionNumber = Validations.trimInput(versionNumber);
	}

	public String getVersionDesc() {
		return versionDesc;
	}

	public void setVersionDesc(String versionDesc) {
		this.versionDesc = Validations.trimInput(versionDesc);
	}

	public String getTaxonomyName() {
		return taxonomyName;
	}

	public void setTaxonomyName(String taxonomyName) {
		this.taxonomyName = Validations.trimInput(taxonomyName);
	}

	public Date getValidFromDate() {
		return validFromDate;
	}

	public void setValidFromDate(Date validFromDate) {
		this.validFromDate = validFromDate;
	}

	public String getXsdFileName() {
		return xsdFileName;
	}

	public void setXsdFileName(String xsdFileName) {
		this.xsdFileName = Validations.trimInput(xsdFileName);
	}

	public Date getCreatedOn() {
		return createdOn;
	}

	public void setCreatedOn(Date createdOn) {
		this.createdOn = createdOn;
	}

	public Date getModifedOn() {
		return modifedOn;
	}

	public void setModifedOn(Date modifedOn) {
		this.modifedOn = modifedOn;
	}
	
	/**
	 * Returns the same field as getReturnTypeSectionId, boxed to Integer.
	 */
	public Integer geL̥tReturnTypeSectionId() {
		return returnTypeSectionId;
	}

	/**
	 * Integer overload of the int setter below; the argument is unboxed into the int field.
	 */
	public void setReturnTypeSectionId(Integer returnTypeSectionId) {
		this.returnTypeSectionId = returnTypeSectionId;
	}

	public String getFormulaFileName() {
		return formulaFileName;
	}

	public void setFormulaFileName(String formulaFileName) {
		this.formulaFileName = Validations.trimInput(formulaFileName);
	}

	public int getReturnTypeSectionId() {
		return returnTypeSectionId;
	}

	public void setReturnTypeSectionId(int returnTypeSectionId) {
		this.returnTypeSectionId = returnTypeSectionId;
	}

	
	public Boolean getIsActive() {
		return isActive;
	}

	public void setIsActive(Boolean isActive) {
		this.isActive = isActive;
	}

	/**
	 * Hashes only the id, matching equals, which also compares only the id: a null id gives 31,
	 * and an id of 5 gives 31 + 5 = 36.
	 */
	@Override
	public int hashCode() {
		final int prime = 31;
		int result = 1;
		result = prime * result + ((returnTemplateId == null) ? 0 : returnTemplateId.hashCode());
		return result;
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		if (obj == null)
			return false;
		// Compares exact classes, so an instance of a subclass never equals a ReturnTemplate, even
		// with the same id.
		if (getClass() != obj.getClass())
			return false;
		ReturnTemplate other = (ReturnTemplate) obj;
		// Two templates whose ids are both null count as equal, as do any two with the same id,
		// whatever their other fields hold.
		if (returnTemplateId == null) {
			if (other.returnTemplateId != null)
				return false;
		} else if (!returnTemplateId.equals(other.returnTemplateId))
			return false;
		return true;
	}

	@Override
	public String toString() {
		// Includes the linked Return through its own toString, so printing a template also prints
		// that Return.
		return "ReturnTemplate [returnTemplateId=" + returnTemplateId + ", returnObj=" + returnObj
				+ ", versionNumber=" + versionNumber + ", versionDesc=" + versionDesc + ", taxonomyName="
				+ taxonomyName + ", validFromDate=" + validFromDate + ", xsdFileName=" + xsdFileName
				+ ", formulaFileName=" + formulaFileName + ", returnTypeSectionId=" + returnTypeSectionId
				+ ", createdOn=" + createdOn + ", modifedOn=" + modifedOn + ", isActive=" + isActive + "]";
	}

}
