package com.valrotra.bsr1bsr7.bean;

import java.io.Serializable;

/**
 * Allowed lengths of a data row (characters for fixed-width files, columns for separated ones)
 * and the error code when a row breaks them. The field names are the keys of the data JSON.
 */
public class RowDataLengthMax implements Serializable {

	private static final long serialVersionUID = 282781202674426417L;

	private Integer minLength;
	private Integer maxLength;
	private String errorCode;
	private Integer rowDataLengthForFileTypeN;
	private Integer rowDataLengthForFileTypeR;
	private Integer rowDataLengthForFileTypeI;
	private Integer rowDataLengthForFileTypeD;

	public Integer getMinLength() {
		return minLength;
	}

	public Integer getMaxLength() {
		return maxLength;
	}

	public void setMaxLength(Integer maxLength) {
		this.maxLength = maxLength;
	}

	public String getErrorCode() {
		return errorCode;
	}

	public Integer getRowDataLengthForFileTypeN() {
		return rowDataLengthForFileTypeN;
	}

	public Integer getRowDataLengthForFileTypeR() {
		return rowDataLengthForFileTypeR;
	}

	public Integer getRowDataLengthForFileTypeI() {
		return rowDataLengthForFileTypeI;
	}

	public Integer getRowDataLengthForFileTypeD() {
		return rowDataLengthForFileTypeD;
	}
}
