package com.valrotra.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Request body of the duplicate check: the upload and the "code|item" keys of its rows.
 */
public class DuplicateCheckBean implements Serializable {

	private static final long serialVersionUID = 2513937028588557326L;

	private Long uploadId;
	private List<String> duplicateCheckList;

	public void setUploadId(Long uploadId) {
		this.uploadId = uploadId;
	}

	public void setDuplicateCheckList(List<String> duplicateCheckList) {
		this.duplicateCheckList = duplicateCheckList;
	}
}
