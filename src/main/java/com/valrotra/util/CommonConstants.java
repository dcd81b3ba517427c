package com.valrotra.util;

/**
 * Constants shared by the CSV validators and the BSR processing. Cell and header codes must equal
 * the codes written in the return's JSON configuration; formula types equal their names.
 */
public enum CommonConstants {

	// symbols
	TILDA("~"),
	UNDERSCORE("_"),
	HYPHEN("-"),
	HASH("#"),
	COMMA(","),
	COMMA_SPACE(", "),
	QUESTION_MARK("?"),
	OPENNING_SQUARE_BRACKET("["),
	CLOSING_SQUARE_BRACKET("]"),
	PIPE("|"),
	SLASH("/"),
	FORWARD_SLASH("/"),
	/** One space: joins tokens that are split on whitespace again later. */
	EMPTY_STRING(" "),

	// operators
	DOUBLE_EQUAL(" == "),
	EQUAL("="),
	NOTEQUAL("!="),
	PLUS_SIGN("+"),
	MINUS_SIGN("-"),
	LESS_THAN("<"),
	GREATER_THAN(">"),
	LESS_THAN_EQUAL_TO("<="),
	GREATER_THAN_EQUAL_TO(">="),
	OPENNING_ROUND_BRACKET("("),
	CLOSING_ROUND_BRACKET(")"),

	// flags and values
	ZERO("0"),
	KEY("key"),
	R("R"),
	F("F"),
	N("N"),
	R146("R146"),
	ITEM_CODE_001("001"),
	IBS_QUARTER_MONTH_03("03"),
	IBS_QUARTER_MONTH_06("06"),
	IBS_QUARTER_MONTH_09("09"),
	IBS_QUARTER_MONTH_12("12"),
	IBS_QUARTER_1("1"),
	IBS_QUARTER_2("2"),
	IBS_QUARTER_3("3"),
	IBS_QUARTER_4("4"),

	// error targets and types
	ROW("row"),
	DOC("doc"),
	ERROR("error"),

	// web services
	JOB_PROCESSING_ID("jobProcessingId"),
	CENSUS_DATA_URL("census"),
	FETCH_ENTITY_NAME_LIST("fetchEntityNameList"),

	// formula types of the BSR configuration
	EQUATION("EQUATION"),
	API_VALIDATION("API_VALIDATION"),
	IS_ZERO_ALLOWED("IS_ZERO_ALLOWED"),
	LENGTH_CHECK("LENGTH_CHECK"),
	DATE_FORMAT_CHECK("DATE_FORMAT_CHECK"),
	STARTS_WITH_ENDS_WITH_CHECK("STARTS_WITH_ENDS_WITH_CHECK"),
	DATE_COMPARE("DATE_COMPARE"),
	STRING_COMPARE("STRING_COMPARE"),
	UNIQUE_VALUE_CHECK("UNIQUE_VALUE_CHECK"),
	BSR_COMPARE_FILE_PRE_REF_QUARTER("BSR_COMPARE_FILE_PRE_REF_QUARTER"),

	// cell and header codes of the BSR configuration
	AMOUNT_OUTSTANDING("#Amount_Outstanding"),
	AMOUNT_OUTSTANDING_R327("#Amount_Outstanding_R327"),
	AMOUNT_OUTSTANDING_R328("#Amount_Outstanding_R328"),
	AMOUNT_FACE_VALUE("#Amount_Face_Value"),
	AMOUNT("#Amount"),
	TOTAL_AMOUNT_HEADER_DATA("#Total_Amount_Data"),
	REPORTING_PERIOD_END_DATE("#reportingPeriodEndDate"),
	REPORTING_PERIOD_START_DATE("#reportingPeriodStartDate"),
	REPORTING_DATE("#reportingDate"),
	ENTITY_CODE("#entityCode"),
	BANK_CODE("#bankCode"),
	REPORTING_YEAR_AND_QUARTER("#reportingYearAndQuarter"),
	RELIEF_MEASURE_FLAG("#reliefMeasureFlag"),
	GENDER_CODE("#genderCode"),
	AGE_CODE("#ageCode"),
	POPULATION_CODE("#populationCode"),

	// CSV rule validation
	/** Reported date format whose month is at chars 3-5 and year at 6-10. */
	DATE_FORMAT("dd/MM/yyyy"),
	/** Error code of the generic regex check: "#" in its label is replaced by the column name. */
	COMMON_REGEX_ERROR_CODE("ER000T00003");

	private final String constantVal;

	private CommonConstants(String constantVal) {
		this.constantVal = constantVal;
	}

	public String getConstantVal() {
		return constantVal;
	}
}
