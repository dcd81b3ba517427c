/*
 * JPA entity for rows of TBL_ERROR_VERSION_CHANNEL_MAPPING. Each row links one ErrorCodeDetail and
 * one ReturnTemplate through foreign key columns, and carries two flags for web form and file
 * based filing. Both links load lazily, and the accessors read and write fields directly.
 */
package com.valrotra.bean;

import java.io.Serializable;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.Table;

@Entity
@Table(name = "TBL_ERROR_VERSION_CHANNEL_MAPPING")
public class ErrorVersionChannelMapping implements Serializable {

	private static final long serialVersionUID = -6305709526119023051L;
	
	/**
	 * No generated value is declared, so the id must be set before the entity is persisted.
	 */
	@Id
	@Column(name = "ERROR_VERSION_CHANNEL_MAPPING_ID")
	private Long errorVersionChannelMappingId;
	
	
	/**
	 * Loaded lazily, so the related ErrorCodeDetail is fetched on first access. Reading it after
	 * the persistence context has closed can fail if it was not loaded before.
	 */
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "ERROR_CODE_DETAIL_ID_FK")
	private ErrorCodeDetail errorCodeDetailIdFk;
	
	
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "RETURN_TEMPLATE_ID_FK")
	private ReturnTemplate returnTemplateIdFk;
	
	/**
	 * Boolean wrappers, so a NULL column maps to null rather than false.
	 */
	@Column(name = "IS_ACTIVE_FOR_WEB_FORM_BASED_FILING")
	private Boolean isActiveForWebFormBasedFiling;
	
	@Column(name = "IS_ACTIVE_FOR_FILE_BASED_FILING")
	private Boolean isActiveForFileBasedFiling;


	public Long getErrorVersionChannelMappingId() {
		return errorVersionChannelMappingId;
	}


	public void setErrorVersionChannelMappingId(Long errorVersionChannelMappingId) {
		this.errorVersionChannelMappingId = errorVersionChannelMappingId;
	}


	public ErrorCodeDetail getErrorCodeDetailIdFk() {
		return errorCodeDetailIdFk;
	}


	public void setErrorCodeDetailIdFk(ErrorCodeDetail errorCodeDetailIdFk) {
		this.errorCodeDetailIdFk = errorCodeDetailIdFk;
	}


	public ReturnTemplate getReturnTemplateIdFk() {
		return returnTemplateIdFk;
	}


	public void setReturnTemplateIdFk(ReturnTemplate returnTemplateIdFk) {
		this.returnTemplateIdFk = returnTemplateIdFk;
	}


	public Boolean getIsActiveForWebFormBasedFiling() {
		return isActiveForWebFormBasedFiling;
	}


	public void setIsActiveForWebFormBasedFiling(Boolean isActiveForWebFormBasedFiling) {
		this.isActiveForWebFormBasedFiling = isActiveForWebFormBasedFiling;
	}


	public Boolean getIsActiveForFileBasedFiling() {
		return isActiveForFileBasedFiling;
	}


	public void setIsActiveForFileBasedFiling(Boolean isActiveForFileBasedFiling) {
		this.isActiveForFileBasedFiling = isActiveForFileBasedFiling;
	}


	/**
	 * Concatenates both related entities, which calls their toString and so touches the lazy
	 * associations. Call it inside an open persistence context.
	 */
	@Override
	public String toString() {
		return "ErrorVersionChannelMapping [errorVersionChannelMappingId=" + errorVersionChannelMappingId
				+ ", errorCodeDetailIdFk=" + errorCodeDetailIdFk + ", returnTemplateIdFk=" + returnTemplateIdFk
				+ ", isActiveForWebFormBasedFiling=" + isActiveForWebFormBasedFiling + ", isActiveForFileBasedFiling="
				+ isActiveForFileBasedFiling + "]";
	}


	
	
}
