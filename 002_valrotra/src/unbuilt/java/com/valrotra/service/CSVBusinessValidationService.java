/*
 * Validates extracted CSV data against the formulas attached to one field rule. The public entry
 * returns early when the rule has no formulas; otherwise it hands the list to a loop that turns
 * each formula's type string into a CsvFormulaType, gets a validator for that type from
 * CsvFormulaValidatorHelper, and delegates to it. The result object and the shared set and maps
 * are passed through unchanged to every validator, and the service keeps no state of its own. An
 * unknown type, a missing validator or an empty table code throws CSVValidatorException, so later
 * formulas are not run.
 */
package com.valrotra.service;

import com.valrotra.bean.CsvFieldValidateRule;
import com.valrotra.bean.CsvValidationFormula;
import com.valrotra.bean.ReturnTableMap;
import com.valrotra.bean.output.CsvFormulaResult;
import com.valrotra.csvProcessing.bean.CSVFileExtractorResult;
import com.valrotra.helper.CsvFormulaValidatorHelper;
import com.valrotra.util.CsvFormulaType;
import com.valrotra.util.CsvUtility;
import com.valrotra.util.exceptions.CSVValidatorErrorConstants;
import com.valrotra.util.exceptions.CSVValidatorException;
import com.valrotra.validator.CsvFormulaValidator;

import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * It will perform all the validations based on validate formulas/rules mentioned field level if it is there.
 */
public class CSVBusinessValidationService {

	public static final Logger LOGGER = LoggerFactory.getLogger(CSVBusinessValidationService.class);
	
	/**
	 * It will validate all the  validations, mentioned on any field mentioned under the record.
	 * @param fieldValidateRule
	 * @param csvFileExtractorResult
	 * @param formulaResult
	 * @param jobProcessingId
	 * @throws CSVValidatorException 
	 */
	public void validateCSVBusinessRule(CsvFieldValidateRule fieldValidateRule, CSVFileExtractorResult csvFileExtractorResult, CsvFormulaResult formulaResult, String jobProcessingId, Set<ReturnTableMap> returnTableMapsSet, Map<String, String> errorCodeLabelMap, Map<String, String> errorCodeBusinessLabelMap) throws CSVValidatorException {
		List<CsvValidationFormula> formulaList = fieldValidateRule.getFormula();
		// When CsvUtility.isEmpty reports the list as empty, the method returns without looking up
		// any validator or touching formulaResult.
		if(CsvUtility.isEmpty(formulaList)){
			return;
		}
		processValidationFormula(formulaList, csvFileExtractorResult, formulaResult, jobProcessingId, returnTableMapsSet, errorCodeLabelMap, errorCodeBusinessLabelMap);
	}
	
	/**
	 * It will process the formula/rules to validate. 
	 * @param formulaList
	 * @param csvFileExtractorResult
	 * @throws CSVValidatorException 
	 */
	private void processValidationFormula(List<CsvValidationFormula> formulaList, CSVFileExtractorResult csvFileExtractorResult, CsvFormulaResult formulaResult, String jobProcessingId, Set<ReturnTableMap> returnTableMapsSet, Map<String, String> errorCodeLabelMap, Map<String, String> errorCodeBusinessLabelMap) throws CSVValidatorException {
		CsvFormulaType formulaType = null;
		Iterator<CsvValidationFormula> iterator = formulaList.iterator();
		// Formulas run in list order, so validators for earlier formulas may already have written
		// to formulaResult before a later formula throws.
		while(iterator.hasNext()){
			CsvValidationFormula formula = iterator.next();
			formulaType = CsvFormulaType.getFormulaType(formula.getFormulaType());
			// A null type means the string matched no constant exactly, because the lookup is
			// case-sensitive: "Mandatory" fails where "mandatory" resolves to MANDATORY.
			if(formulaType == null){
				LOGGER.error("Formula type is not supported.");
				throw new CSVValidatorException(CSVValidatorErrorConstants.FORMULA_TYPE_NOT_SUPPORTED.getCsvErrorCode(), CSVValidatorErrorConstants.FORMULA_TYPE_NOT_SUPPORTED.getCsvErrorMsg());
			}
			CsvFormulaValidator formulaValidator = CsvFormulaValidatorHelper.getValidatorInstance(formulaType);
			// A recognised type with no validator from the helper is reported with the same
			// FORMULA_TYPE_NOT_SUPPORTED code as an unknown type, so callers cannot tell the two
			// cases apart.
			if(formulaValidator != null){
				String tableCode = formula.getTableCode();
				// StringUtils.isEmpty treats both null and "" as empty, but a whitespace-only code
				// such as " " passes and reaches the validator.
				if(!StringUtils.isEmpty(tableCode)){
					formulaValidator.validate(formula, csvFileExtractorResult, formulaResult, jobProcessingId, returnTableMapsSet, errorCodeLabelMap, errorCodeBusinessLabelMap);
					continue;
				} else {
					LOGGER.error("Table Code not valid");
					throw new CSVValidatorException(CSVValidatorErrorConstants.TABLE_CODE_NOT_VALID.getCsvErrorCode(), CSVValidatorErrorConstants.TABLE_CODE_NOT_VALID.getCsvErrorMsg());
				}
			} else {
				LOGGER.error("Formula type is not valid.");
				throw new CSVValidatorException(CSVValidatorErrorConstants.FORMULA_TYPE_NOT_SUPPORTED.getCsvErrorCode(), CSVValidatorErrorConstants.FORMULA_TYPE_NOT_SUPPORTED.getCsvErrorMsg());
			}	
		}
	}
	
}
