/*
 * Builds a summation formula per element, stating that the last row of a column equals the sum of
 * the rows above it. It then hands that formula to CsvSummationValidatorHelper with the table's
 * tabular data. Elements whose formula evaluates false are counted as errors or warnings and
 * collected. The collected elements are attached to formulaResult under the formula's table code.
 */
package com.valrotra.validator;

import com.valrotra.bean.CsvElement;
import com.valrotra.bean.CsvValidationFormula;
import com.valrotra.bean.ReturnTableMap;
import com.valrotra.bean.output.CsvElementData;
import com.valrotra.bean.output.CsvFormulaResult;
import com.valrotra.bean.output.CsvValidationResult;
import com.valrotra.csvProcessing.bean.CSVDataRecord;
import com.valrotra.csvProcessing.bean.CSVFileExtractorResult;
import com.valrotra.helper.CsvFormulaValidatorHelper;
import com.valrotra.helper.CsvSummationValidatorHelper;
import com.valrotra.util.CsvErrorType;
import com.valrotra.util.CsvFormulaType;
import com.valrotra.util.exceptions.CSVValidatorException;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.apache.commons.collections4.CollectionUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Total row against its child rows: for the column in the element's formula, the last row of the
 * table must equal the sum of all rows above it (rounded to formulaRounding decimals when set).
 * Evaluated as the summation formula "n_c == 1_c + ... + (n-1)_c".
 */
public class CsvChildTotalValidator implements CsvFormulaValidator {

	public static final Logger LOGGER = LoggerFactory.getLogger(CsvChildTotalValidator.class);

	@Override
	public void validate(CsvValidationFormula csvValidationFormula, CSVFileExtractorResult csvFileExtractorResult,
			CsvFormulaResult formulaResult, String jobProcessingId, Set<ReturnTableMap> returnTableMapsSet,
			Map<String, String> errorCodeLabelMap, Map<String, String> errorCodeBusinessLabelMap)
			throws CSVValidatorException {

		LOGGER.info("CsvChildTotalValidator --> Child total validation Start !!!");
		CsvValidationResult csvValidationResult = new CsvValidationResult();
		csvValidationResult.setFormulaType(CsvFormulaType.CHILD_TOTAL.getFormulaType());
		String tableCode = csvValidationFormula.getTableCode();

		// A null or unknown table code gets a table-not-found error and returns early.
		if (tableCode == null || !csvFileExtractorResult.getCsvDataRecords().containsKey(tableCode)) {
			CsvFormulaValidatorHelper.addTableNotFoundError(tableCode, returnTableMapsSet, formulaResult,
					errorCodeLabelMap, errorCodeBusinessLabelMap);
			return;
		}
		CSVDataRecord csvDataRecord = csvFileExtractorResult.getCsvDataRecords().get(tableCode);
		long totalRow = csvDataRecord.getTotalRowCount();

		List<CsvElement> csvElements = new ArrayList<>();
		// A table of one row has no child rows, so no element is evaluated.
		if (totalRow > 1 && CollectionUtils.isNotEmpty(csvValidationFormula.getElement())) {
			for (CsvElement csvElement : csvValidationFormula.getElement()) {
				if (!errorCodeLabelMap.containsKey(csvElement.getErrCode())) {
					LOGGER.info("CsvChildTotalValidator --> Error code not present" + csvElement.getErrCode());
					continue;
				}
				csvElement.setFormulaVals(errorCodeLabelMap.get(csvElement.getErrCode()));
				// The element's formula holds only a column number, which becomes the suffix of
				// every cell key.
				String cell = csvElement.getFormula().trim();
				// With totalRow 4 and cell "3", this builds "4_3 == 1_3 + 2_3 + 3_3".
				StringBuilder formula = new StringBuilder(totalRow + "_" + cell + " ==");
				for (int row = 1; row < totalRow; row++) {
					formula.append(row == 1 ? " " : " + ").append(row).append("_").append(cell);
				}
				Map<String, String> relativeField = new LinkedHashMap<>();
				// The helper fills relativeField with the operand values it read, and this map is
				// reported when the check fails.
				boolean resultFlag = CsvSummationValidatorHelper.getFormulaResult(formula.toString(),
						csvDataRecord.getTabularData(), csvElement.getFormulaRounding(), (int) totalRow, relativeField,
						false, true, new HashMap<>());
				if (!resultFlag) {
					CsvFormulaValidatorHelper.updateErrorWarnCounter(CsvErrorType.getErrorType(csvElement.getErrType()),
							formulaResult);
					CsvElementData elementData = new CsvElementData();
					// The reported cell is the total cell, e.g. "4_3", with its raw text.
					elementData.setElementInfo(totalRow + "_" + cell);
					elementData.setElementValue(csvDataRecord.getTabularData().get(totalRow + "_" + cell));
					elementData.setRelativeField(relativeField);
					List<CsvElementData> elementDatas = new ArrayList<>();
					elementDatas.add(elementData);
					csvElement.setBusinessErrorCodeLabel(errorCodeBusinessLabelMap.get(csvElement.getErrCode()));
					csvElement.setElementDataList(elementDatas);
					// The configured element object is changed and reused as the reported element.
					csvElements.add(csvElement);
				}
			}
		}
		// Nothing is attached to formulaResult when every element passed.
		if (!csvElements.isEmpty()) {
			csvValidationResult.setElement(csvElements);
			CsvFormulaValidatorHelper.fetchCsvTableResultByTableName(formulaResult, tableCode, csvValidationResult,
					csvDataRecord);
		}
		LOGGER.info("CsvChildTotalValidator --> Child total validation End !!!");
	}
}
