package com.valrotra.csvProcessing.validator;

import com.valrotra.csvProcessing.bean.CSVInputModel;
import com.valrotra.csvProcessing.exceptions.CSVProcessorErrorConstants;
import com.valrotra.csvProcessing.exceptions.CSVProcessorException;

import org.apache.commons.lang3.StringUtils;

/**
 * Checks a CSV extraction request before the file is read.
 */
public class CsvProcessorValidator {

	private CsvProcessorValidator() {
	}

	/**
	 * Rejects a missing request, and a blank return code, file path or table start text (without
	 * the start text the extractor finds no table).
	 */
	public static void validateRequestData(CSVInputModel csvInputModel) throws CSVProcessorException {
		if (csvInputModel == null || StringUtils.isBlank(csvInputModel.getReturnCode())
				|| StringUtils.isBlank(csvInputModel.getCsvFilePath())
				|| StringUtils.isBlank(csvInputModel.getTableStartText())) {
			throw new CSVProcessorException(CSVProcessorErrorConstants.INVALID_REQUEST_DATA.getCsvErrorCode(),
					CSVProcessorErrorConstants.INVALID_REQUEST_DATA.getCsvErrorMsg());
		}
	}
}
