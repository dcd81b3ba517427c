/*
 * Checks each element of an across-row formula against one extracted table. The table's cells are
 * keyed "row_column". They are regrouped into a map from each row's column-1 label to that row's
 * column-to-value map. Each element's formula is then evaluated against this map by
 * CsvAcrossRowSummationHelper. Failing elements are collected and attached to formulaResult under
 * the table code. A duplicate or unknown label adds one row header conflict error instead.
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
import com.valrotra.helper.CsvAcrossRowSummationHelper;
import com.valrotra.helper.CsvFormulaValidatorHelper;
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
import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Formula across rows that are named by their column-1 label: each token "Label@column" is the
 * cell of the row labelled Label in that column, e.g. "Total@2 == Loans@2 + Deposits@2". A label
 * used by two rows, or a formula label no row carries, is reported as a row header conflict
 * (ER000&lt;return&gt;T16073) instead of evaluating the element.
 */
public class CsvAcrossRowSummation implements CsvFormulaValidator {

	public static final Logger LOGGER = LoggerFactory.getLogger(CsvAcrossRowSummation.class);

	@Override
	public void validate(CsvValidationFormula csvValidationFormula, CSVFileExtractorResult csvFileExtractorResult,
			CsvFormulaResult formulaResult, String jobProcessingId, Set<ReturnTableMap> returnTableMapsSet,
			Map<String, String> errorCodeLabelMap, Map<String, String> errorCodeBusinessLabelMap)
			throws CSVValidatorException {

		LOGGER.info("CsvAcrossRowSummation --> Across row summation validation Start !!!");
		CsvValidationResult csvValidationResult = new CsvValidationResult();
		csvValidationResult.setFormulaType(CsvFormulaType.ACROSS_ROW_SUMMATION.getFormulaType());
		String tableCode = csvValidationFormula.getTableCode();

		// A null table code, or one the extract lacks, gets a table-not-found error and nothing
		// else is evaluated.
		if (tableCode == null || !csvFileExtractorResult.getCsvDataRecords().containsKey(tableCode)) {
			CsvFormulaValidatorHelper.addTableNotFoundError(tableCode, returnTableMapsSet, formulaResult,
					errorCodeLabelMap, errorCodeBusinessLabelMap);
			return;
		}
		CSVDataRecord csvDataRecord = csvFileExtractorResult.getCsvDataRecords().get(tableCode);

		// row label -> column number -> cell value, and the row number of each label
		Map<String, Map<String, String>> rowColumnValue = new HashMap<>();
		// Keeps the row number of each label's first row. It is used only to name the failing row
		// in the report.
		Map<String, Integer> rowOfLabel = new HashMap<>();
		boolean isHeaderConflict = false;
		for (int row = 1; row <= csvDataRecord.getTotalRowCount(); row++) {
			String label = StringUtils.trim(csvDataRecord.getTabularData().get(row + "_1"));
			if (StringUtils.isBlank(label)) {
				continue;
			}
			// The first row keeps the label and later rows with it are dropped. The flag then
			// stops every element from being evaluated at the element loop.
			if (rowColumnValue.containsKey(label)) {
				isHeaderConflict = true;
				continue;
			}
			Map<String, String> columnValue = new HashMap<>();
			// Every cell of the table is scanned once per labelled row. The prefix "3_" matches
			// "3_4" but not "13_4", and the column part "4" becomes the key.
			for (Map.Entry<String, String> cell : csvDataRecord.getTabularData().entrySet()) {
				if (cell.getKey().startsWith(row + "_")) {
					columnValue.put(cell.getKey().substring(cell.getKey().indexOf('_') + 1), cell.getValue());
				}
			}
			rowColumnValue.put(label, columnValue);
			rowOfLabel.put(label, row);
		}

		List<CsvElement> csvElements = new ArrayList<>();
		if (!isHeaderConflict && CollectionUtils.isNotEmpty(csvValidationFormula.getElement())) {
			for (CsvElement csvElement : csvValidationFormula.getElement()) {
				// An element whose error code has no label entry is neither evaluated nor
				// reported.
				if (!errorCodeLabelMap.containsKey(csvElement.getErrCode())) {
					LOGGER.info("CsvAcrossRowSummation --> Error code not present" + csvElement.getErrCode());
					continue;
				}
				csvElement.setFormulaVals(errorCodeLabelMap.get(csvElement.getErrCode()));
				// The row of the first operand names the failing row.
				String firstLabel = csvElement.getFormula().trim().split("\\s+")[0].split("@")[0];
				int row = rowOfLabel.getOrDefault(firstLabel, 0);
				Map<String, String> relativeField = new LinkedHashMap<>();
				boolean resultFlag = CsvAcrossRowSummationHelper.getFormulaResult(csvElement.getFormula(),
						rowColumnValue, csvElement.getFormulaRounding(), relativeField, row);
				// A conflict marker skips this element's own report. The flag set here makes the
				// table-level conflict error below fire once.
				if (relativeField.containsValue(CsvAcrossRowSummationHelper.CONFLICT_HEADER_VALUE)) {
					isHeaderConflict = true;
					continue;
				}
				if (!resultFlag) {
					// Each failing element bumps the error or warning counter once, according to
					// its errType. Its single data entry names the row, e.g. "5".
					CsvFormulaValidatorHelper.updateErrorWarnCounter(CsvErrorType.getErrorType(csvElement.getErrType()),
							formulaResult);
					CsvElementData elementData = new CsvElementData();
					elementData.setElementInfo(String.valueOf(row));
					elementData.setRelativeField(relativeField);
					List<CsvElementData> elementDatas = new ArrayList<>();
					elementDatas.add(elementData);
					csvElement.setBusinessErrorCodeLabel(errorCodeBusinessLabelMap.get(csvElement.getErrCode()));
					csvElement.setElementDataList(elementDatas);
					// The configured element object itself is changed and added, so the setters'
					// values remain on the formula's element list.
					csvElements.add(csvElement);
				}
			}
		}
		// Elements that failed before a conflict was found are still reported alongside the
		// conflict error.
		if (isHeaderConflict) {
			CsvFormulaValidatorHelper.rowHeaderConflict(tableCode, returnTableMapsSet, formulaResult, errorCodeLabelMap,
					errorCodeBusinessLabelMap);
		}
		// A table result is attached only when at least one element failed.
		if (!csvElements.isEmpty()) {
			csvValidationResult.setElement(csvElements);
			CsvFormulaValidatorHelper.fetchCsvTableResultByTableName(formulaResult, tableCode, csvValidationResult,
					csvDataRecord);
		}
		LOGGER.info("CsvAcrossRowSummation --> Across row summation validation End !!!");
	}
}
