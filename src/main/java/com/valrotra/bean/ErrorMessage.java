/*
 * Write-only holder: it has setters but no getters, so its two values leave it only through
 * serialization or reflection.
 */
package com.valrotra.bean;

import java.io.Serializable;

/**
 * A problem met while evaluating one formula.
 */
public class ErrorMessage implements Serializable {

	private static final long serialVersionUID = 3422672846649678958L;

	private String errorCode;
	private String errorMessage;

	public void setErrorCode(String errorCode) {
		this.errorCode = errorCode;
	}

	public void setErrorMessage(String errorMessage) {
		this.errorMessage = errorMessage;
	}
}
