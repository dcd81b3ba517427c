package com.valrotra.validator;

import com.valrotra.csvProcessing.bean.CSVFileExtractorResult;
import com.valrotra.util.exceptions.CSVValidatorErrorConstants;
import com.valrotra.util.exceptions.CSVValidatorException;

import java.io.File;

import org.apache.commons.collections4.MapUtils;
import org.apache.commons.lang3.StringUtils;

/**
 * Checks a rule-validation request before the rule XML is read.
 */
public class CsvBusinessValidation {

	private CsvBusinessValidation() {
	}

	/**
	 * Rejects a request without extracted tables, without a rule file path, or whose rule file
	 * does not exist.
	 */
	public static void validateRequestData(CSVFileExtractorResult csvFileExtractorResult, String businessValidationXmlPath)
			throws CSVValidatorException {
		if (csvFileExtractorResult == null || MapUtils.isEmpty(csvFileExtractorResult.getCsvDataRecords())
				|| StringUtils.isBlank(businessValidationXmlPath) || !new File(businessValidationXmlPath).isFile()) {
			throw new CSVValidatorException(CSVValidatorErrorConstants.INVALID_REQUEST_DATA.getCsvErrorCode(),
					CSVValidatorErrorConstants.INVALID_REQUEST_DATA.getCsvErrorMsg());
		}
	}
}
