package com.valrotra.exception;

/**
 * Raised when a file handed to the Excel reader is not a workbook format it can read.
 */
public class ExcelFormatInvalidException extends Exception {

	private static final long serialVersionUID = 1L;

	public ExcelFormatInvalidException(String message) {
		super(message);
	}
}
