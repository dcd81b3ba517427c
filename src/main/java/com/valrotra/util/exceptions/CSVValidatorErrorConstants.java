/*
 * Holds the code and message pairs for rule-validation failures. Callers pass both getters into
 * CSVValidatorException, whose message joins them as "code - message".
 */
package com.valrotra.util.exceptions;

/**
 * Error codes and messages of the rule validation.
 */
public enum CSVValidatorErrorConstants {

	/**
	 * CsvBusinessValidation throws this when the extract has no tables, or the rule path is blank
	 * or not an existing file.
	 */
	INVALID_REQUEST_DATA("CSVV001", "Invalid request: extracted data and an existing rule file are required"),
	XML_READ_ERROR("CSVV002", "Error while reading the rule XML"),
	FORMULA_TYPE_NOT_SUPPORTED("CSVV003", "Formula type or error type not supported"),
	TABLE_CODE_NOT_VALID("CSVV004", "Table code not valid"),
	INVALID_MASTER_DATA("CSVV005", "Master data list could not be fetched"),
	TECHNICAL_ERROR("CSVV999", "Technical error while validating the CSV data");

	private final String csvErrorCode;
	private final String csvErrorMsg;

	private CSVValidatorErrorConstants(String csvErrorCode, String csvErrorMsg) {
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
