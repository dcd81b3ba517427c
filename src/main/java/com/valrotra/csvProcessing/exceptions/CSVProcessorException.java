package com.valrotra.csvProcessing.exceptions;

/**
 * Failure while reading a CSV/text return into tables, with its error code and message.
 */
public class CSVProcessorException extends Exception {

	private static final long serialVersionUID = 1L;

	private final String errorCode;
	private final String errorMsg;

	public CSVProcessorException(String errorCode, String errorMsg) {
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
