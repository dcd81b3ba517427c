/*
 * Read-only JPA mapping of one error-code row. There are no setters, so its values come only from
 * the persistence provider loading TBL_ERROR_CODE_DETAIL.
 */
package com.valrotra.bean;

import java.io.Serializable;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.Table;

/**
 * One error code: the technical code the validators report and the business code shown to filers.
 */
@Entity
@Table(name = "TBL_ERROR_CODE_DETAIL")
public class ErrorCodeDetail implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * No generation strategy is declared, so the key is whatever the stored row holds.
	 */
	@Id
	@Column(name = "ERROR_CODE_DETAIL_ID")
	private Long errorCodeDetailId;

	@Column(name = "TECHNICAL_ERROR_CODE")
	private String technicalErrorCode;

	@Column(name = "BUSINESS_ERROR_CODE")
	private String businessErrorCode;

	public Long getErrorCodeDetailId() {
		return errorCodeDetailId;
	}

	public String getTechnicalErrorCode() {
		return technicalErrorCode;
	}

	public String getBusinessErrorCode() {
		return businessErrorCode;
	}

	/**
	 * Reads only the three plain columns, so logging it loads nothing else.
	 */
	@Override
	public String toString() {
		return "ErrorCodeDetail [errorCodeDetailId=" + errorCodeDetailId + ", technicalErrorCode="
				+ technicalErrorCode + ", businessErrorCode=" + businessErrorCode + "]";
	}
}
