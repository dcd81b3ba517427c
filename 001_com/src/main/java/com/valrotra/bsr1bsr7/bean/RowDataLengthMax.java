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

	public void setMinLength(Integer minLength) {
		this.minLength = minLength;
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

	public void setErrorCode(String errorCode) {
		this.errorCode = errorCode;
	}

	public Integer getRowDataLengthForFileTypeN() {
		return rowDataLengthForFileTypeN;
	}

	public void setRowDataLengthForFileTypeN(Integer rowDataLengthForFileTypeN) {
		this.rowDataLengthForFileTypeN = rowDataLengthForFileTypeN;
	}

	public Integer getRowDataLengthForFileTypeR() {
		return rowDataLengthForFileTypeR;
	}

	public void setRowDataLengthForFileTypeR(Integer rowDataLengthForFileTypeR) {
		this.rowDataLengthForFileTypeR = rowDataLengthForFileTypeR;
	}

	public Integer getRowDataLengthForFileTypeI() {
		return rowDataLengthForFileTypeI;
	}

	public void setRowDataLengthForFileTypeI(Integer rowDataLengthForFileTypeI) {
		this.rowDataLengthForFileTypeI = rowDataLengthForFileTypeI;
	}

	public Integer getRowDataLengthForFileTypeD() {
		return rowDataLengthForFileTypeD;
	}

	public void setRowDataLengthForFileTypeD(Integer rowDataLengthForFileTypeD) {
		this.rowDataLengthForFileTypeD = rowDataLengthForFileTypeD;
	}
}
