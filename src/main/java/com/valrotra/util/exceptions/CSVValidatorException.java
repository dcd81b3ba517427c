package com.valrotra.util.exceptions;

/**
 * Failure while validating extracted tables against their rules, with its error code and message.
 */
public class CSVValidatorException extends Exception {

	private static final long serialVersionUID = 1L;

	private final String errorCode;
	private final String errorMsg;

	public CSVValidatorException(String errorCode, String errorMsg) {
		super(errorCode + " - " + errorMsg);
		this.errorCode = errorCode;
		this.errorMsg = errorMsg;
	}

	public String getErrorCode() {
		return errorCode;
	}

	public String getErrorMsg() {
		return errorMsg;
	}
}
