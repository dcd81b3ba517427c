/*
 * Read-only JPA mapping that links a label text to an ErrorCodeDetail row through a foreign key
 * column. Its values are set only by the persistence provider.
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

/**
 * The message (label) of one error code as shown for file-based filing.
 */
@Entity
@Table(name = "TBL_ERROR_CODE_LABEL_MAPPING")
public class ErrorCodeLabelMapping implements Serializable {

	private static final long serialVersionUID = 1L;

	@Id
	@Column(name = "ERROR_CODE_LABEL_MAPPING_ID")
	private Long errorCodeLabelMappingId;

	/**
	 * Loaded lazily, so the getter may return an unloaded proxy. Reading that proxy's fields may
	 * need an open persistence context.
	 */
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "ERROR_CODE_DETAIL_ID_FK")
	private ErrorCodeDetail errorCodeDetailIdFk;

	@Column(name = "ERROR_KEY_LABEL_FOR_FILE_BASED")
	private String errorKeyLabelForFileBased;

	public ErrorCodeDetail getErrorCodeDetailIdFk() {
		return errorCodeDetailIdFk;
	}

	public String getErrorKeyLabelForFileBased() {
		return errorKeyLabelForFileBased;
	}
}
