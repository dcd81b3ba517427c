/*
 * Fixed pairs of error code and message for CSV extraction failures. A CSVProcessorException is
 * built from one constant's getCsvErrorCode() and getCsvErrorMsg(), as the validator does.
 */
package com.valrotra.csvProcessing.exceptions;

/**
 * Error codes and messages of the CSV extraction.
 */
public enum CSVProcessorErrorConstants {

	/**
	 * The validator raises this when the request is null or any of the three values is blank.
	 */
	INVALID_REQUEST_DATA("CSVP001", "Invalid request: return code, file path and table start text are required"),
	CSV_FILE_NOT_EXIST("CSVP002", "CSV file does not exist"),
	INVALID_DATA("CSVP003", "CSV file holds no data"),
	TABLE_NOT_FOUND("CSVP004", "General information table not found"),
	GENERAL_INFO_TABLE_NOT_VALID("CSVP005", "General information table is not valid"),
	CSV_READ_ERROR("CSVP006", "Error while reading the CSV data"),
	/**
	 * Its code lies outside the numbered run CSVP001 to CSVP006.
	 */
	TECHNICAL_ERROR("CSVP999", "Technical error while extracting the CSV file");

	private final String csvErrorCode;
	private final String csvErrorMsg;

	private CSVProcessorErrorConstants(String csvErrorCode, String csvErrorMsg) {
		this.csvErrorCode = csvErrorCode;
		this.csvErrorMsg = csvErrorMsg;
	}

	public String getCsvErrorCode() {
		return csvErrorCode;
	}

	public String getCsvErrorMsg() {
		return csvErrorMsg;
	}
}
