/*
 * Checks that one column of a table numbers its rows 1, 2, 3 and so on. For each element whose
 * error code has a label, the element's formula gives the column index. Every row from 1 to the
 * table's total row count less the helper's reduce count is read at that column. Each row whose
 * cell is blank, not a number, or not equal to its row number adds one error and one entry with
 * its location and value. Elements with entries are collected and handed to the helper as the
 * table's result.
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
import com.valrotra.util.CsvErrorType;
import com.valrotra.util.CsvFormulaType;
import com.valrotra.util.exceptions.CSVValidatorException;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.apache.commons.collections4.CollectionUtils;
import org.apache.commons.lang3.StringUtils;
import org.apache.commons.lang3.math.NumberUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class CsvSequenceCheckValidator implements CsvFormulaValidator {

	private final Logger LOGGER = LoggerFactory.getLogger(CsvSequenceCheckValidator.class);

	@Override
	public void validate(CsvValidationFormula csvValidationFormula, CSVFileExtractorResult csvFileExtractorResult,
			CsvFormulaResult formulaResult, String jobProcessingId, Set<ReturnTableMap> returnTableMapsSet,
			Map<String, String> errorCodeLabelMap, Map<String, String> errorCodeBusinessLabelMap)
			throws CSVValidatorException {
		LOGGER.info("CsvSequenceCheckValidator --> Sequence Check validation Start !!!");

		CsvValidationResult csvValidationResult = new CsvValidationResult();
		csvValidationResult.setFormulaType(CsvFormulaType.SEQUENCE_CHECK.getFormulaType());
		List<CsvElement> elements = csvValidationFormula.getElement();
		String tableCode = csvValidationFormula.getTableCode();
		CSVDataRecord csvDataRecord = null;
		List<CsvElement> csvElements = new ArrayList<CsvElement>();
		// A null or unknown table code reports a table-not-found error.
		if (tableCode != null && csvFileExtractorResult.getCsvDataRecords().containsKey(tableCode)) {
			csvDataRecord = csvFileExtractorResult.getCsvDataRecords().get(tableCode);
			// An empty element list leaves the result empty and reports nothing.
			if (!CollectionUtils.isEmpty(elements)) {
				if (csvDataRecord != null) {
					for (CsvElement csvElement : elements) {
						Boolean isErrorCodeExist = false;
						if (errorCodeLabelMap.containsKey(csvElement.getErrCode())) {
							// Elements whose error code has no label are skipped.
							csvElement.setFormulaVals(errorCodeLabelMap.get(csvElement.getErrCode()));
							isErrorCodeExist = true;
						}

						if (isErrorCodeExist) {
							List<CsvElementData> elementDatas = new ArrayList<CsvElementData>();
							// The formula must be integer text naming the column; other text makes
							// Integer.parseInt throw NumberFormatException.
							Integer cell = Integer.parseInt(csvElement.getFormula());
							int reduceCount = CsvFormulaValidatorHelper.getReduceCount(csvValidationFormula);
							// Rows start at 1, and the reduce count trims rows from the end of the
							// range: 10 rows with a reduce count of 1 checks rows 1 to 9.
							for (int row = 1; row <= csvDataRecord.getTotalRowCount() - reduceCount; row++) {
								// NumberUtils.toInt gives 0 for text it cannot read as an int, so
								// a parsable value such as 2.0 still fails. A column holding 1, 2,
								// 4 reports row 3 with value 4.
								if (StringUtils
										.isBlank(csvDataRecord.getTabularData().get(row + "_" + cell))
										|| !NumberUtils
												.isParsable(csvDataRecord.getTabularData().get(row + "_" + cell))
										|| NumberUtils.toInt(
												csvDataRecord.getTabularData().get(row + "_" + cell), 0) != row) {
									CsvFormulaValidatorHelper.updateErrorWarnCounter(
											CsvErrorType.getErrorType(csvElement.getErrType()), formulaResult);
									CsvElementData elementData = new CsvElementData();
									elementData.setElementInfo(row + "_" + cell);
									elementData.setElementValue(
											csvDataRecord.getTabularData().get(row + "_" + cell));
									elementDatas.add(elementData);
									LOGGER.debug(
											"CsvSequenceCheckValidator --> Sequence Check validation error - "
													+ elementData);
								}
							}
							// Only elements with at least one failing row are kept, with their
							// business label.
							if (!CollectionUtils.isEmpty(elementDatas)) {
								csvElement.setBusinessErrorCodeLabel(
										errorCodeBusinessLabelMap.get(csvElement.getErrCode()));
								csvElement.setElementDataList(elementDatas);
								csvElements.add(csvElement);
							}
						}

					}
					if (CollectionUtils.isNotEmpty(csvElements)) {
						csvValidationResult.setElement(csvElements);
					}
				} else {
					// Reached when the table code is a key whose value is null, and reported like
					// an unknown code.
					CsvFormulaValidatorHelper.addTableNotFoundError(tableCode, returnTableMapsSet, formulaResult,
							errorCodeLabelMap, errorCodeBusinessLabelMap);
				}
			}

			// The helper is called only when at least one element failed.
			if (CollectionUtils.isNotEmpty(csvValidationResult.getElement())) {
				CsvFormulaValidatorHelper.fetchCsvTableResultByTableName(formulaResult, tableCode, csvValidationResult,
						csvDataRecord);
			}

		} else {

			CsvFormulaValidatorHelper.addTableNotFoundError(tableCode, returnTableMapsSet, formulaResult,
					errorCodeLabelMap, errorCodeBusinessLabelMap);
		}
		LOGGER.debug("CsvSequenceCheckValidator --> Sequence Check Result - " + csvValidationResult);
		LOGGER.info("CsvSequenceCheckValidator --> Sequence Check validation End !!!");
	}

}
