package com.valrotra.validator;

import com.valrotra.bean.CsvValidationFormula;
import com.valrotra.bean.ReturnTableMap;
import com.valrotra.bean.output.CsvFormulaResult;
import com.valrotra.csvProcessing.bean.CSVFileExtractorResult;
import com.valrotra.util.exceptions.CSVValidatorException;

import java.util.Map;
import java.util.Set;

/**
 * One formula type of the rule XML: checks the extracted tables against one formula and adds what
 * fails, with its error and warning counts, to formulaResult.
 */
public interface CsvFormulaValidator {

	void validate(CsvValidationFormula csvValidationFormula, CSVFileExtractorResult csvFileExtractorResult,
			CsvFormulaResult formulaResult, String jobProcessingId, Set<ReturnTableMap> returnTableMapsSet,
			Map<String, String> errorCodeLabelMap, Map<String, String> errorCodeBusinessLabelMap)
			throws CSVValidatorException;
}
