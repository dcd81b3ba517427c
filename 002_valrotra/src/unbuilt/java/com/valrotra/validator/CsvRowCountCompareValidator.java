/*
 * Checks a table's row count against a limit taken from each element, either a number read from a
 * cell of a referenced table or, when the element has no formula, the maximum row count the
 * element already holds. validate finds the table named by the formula's table code and resolves
 * each element's tags and question-mark placeholders into a row and cell position. It reads the
 * limit into the element and then calls evaluateDataAndCompare. While elements are checked, the
 * shared record's total row count is lowered by the helper's reduce count, and it is set back to
 * its saved value before validate returns on the found-table path.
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
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.StringTokenizer;

import org.apache.commons.collections4.CollectionUtils;
import org.apache.commons.lang3.StringUtils;
import org.apache.commons.lang3.math.NumberUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class CsvRowCountCompareValidator implements CsvFormulaValidator {

	private final Logger LOGGER = LoggerFactory.getLogger(CsvRowCountCompareValidator.class);

	@Override
	public void validate(CsvValidationFormula csvValidationFormula, CSVFileExtractorResult csvFileExtractorResult,
			CsvFormulaResult formulaResult, String jobProcessingId, Set<ReturnTableMap> returnTableMapsSet,
			Map<String, String> errorCodeLabelMap, Map<String, String> errorCodeBusinessLabelMap)
			throws CSVValidatorException {
		LOGGER.info("CsvRowCountCompareValidator --> Row compare validation Start !!!");

		CsvValidationResult csvValidationResult = new CsvValidationResult();
		csvValidationResult.setFormulaType(CsvFormulaType.ROW_COUNT_COMPARE.getFormulaType());
		List<CsvElement> elements = csvValidationFormula.getElement();
		String tableCode = csvValidationFormula.getTableCode();
		CSVDataRecord csvDataRecord = null;
		List<CsvElement> csvElements = new ArrayList<CsvElement>();
		// A null table code, or a code absent from the extracted records, goes to the else branch,
		// which reports a table-not-found error instead of checking elements.
		if (tableCode != null && csvFileExtractorResult.getCsvDataRecords().containsKey(tableCode)) {
			csvDataRecord = csvFileExtractorResult.getCsvDataRecords().get(tableCode);
			CSVDataRecord csvDataRecordToGetRowCount = null;
			// Saved so the count can be restored at the end, because the loop below lowers it on
			// the record held in the extractor result.
			Long rowCountBeforeProcess = csvDataRecord.getTotalRowCount();
			if (!CollectionUtils.isEmpty(elements) && csvDataRecord != null) {
				for (CsvElement csvElement : elements) {
					Boolean isErrorCodeExist = false;
					// An element whose error code has no label is skipped entirely; otherwise the
					// label is copied into the element's formula values.
					if (errorCodeLabelMap.containsKey(csvElement.getErrCode())) {
						csvElement.setFormulaVals(errorCodeLabelMap.get(csvElement.getErrCode()));
						isErrorCodeExist = true;
					}
					if (isErrorCodeExist) {
						List<CsvElementData> elementDatas = new ArrayList<CsvElementData>();
						int reduceCount = CsvFormulaValidatorHelper.getReduceCount(csvValidationFormula);

						Integer cell = 0;
						int row = 0;
						StringBuilder formulaWithValue = new StringBuilder();
						boolean isAllTableReported = true;
						if (!StringUtils.isBlank(csvElement.getFormulaTag())) {
							// Both tags are comma lists of table codes. A condition tag matches a
							// formula tag when it starts with that code, and its text before the
							// first underscore names the table whose data is read.
							String[] formulaTagArray = csvElement.getFormulaTag().split(",");
							String[] conditionTagArray = csvElement.getConditionTag().split(",");

							for (String tCode : formulaTagArray) {
								if (csvFileExtractorResult.getCsvDataRecords().get(tCode.trim()) == null) {
									isAllTableReported = false;
									break;
								}
							}

							// This skips only this element; later elements of this formula are still
							// checked.
							if (!isAllTableReported) {
								continue;
							}

							for (String tCode : formulaTagArray) {

								for (String cTag : conditionTagArray) {

									if (cTag.contains(tCode.trim()) && cTag.startsWith(tCode.trim())) {

										// A question mark is a row-number placeholder, filled with
										// the total row count of the condition tag's table.
										if (cTag.contains("?")) {
											String formula = csvElement.getFormula();
											StringTokenizer stringTokenizer = new StringTokenizer(formula);
											String tokenVal = null;
											while (stringTokenizer.hasMoreElements()) {
												String token = (String) stringTokenizer.nextElement();
												// Only whitespace tokens shaped like $T1_?_3, with
												// exactly three underscore parts, get the
												// substitution: with 10 rows it becomes $T1_10_3,
												// which later yields row 10 and cell 3.
												if (StringUtils.isNotBlank(token) && token.contains("_")
														&& token.startsWith("$") && token.contains("?")
														&& (token.split("_").length == 3)) {
													csvDataRecordToGetRowCount = csvFileExtractorResult
															.getCsvDataRecords().get(cTag.split("_")[0]);
													Long rowCount = csvDataRecordToGetRowCount.getTotalRowCount();
													tokenVal = token.replace("?", rowCount.toString());
													// The condition tag is stored back with the number
													// filled in.
													cTag = cTag.replace("?", rowCount.toString());
													csvElement.setConditionTag(cTag);
												} else {
													tokenVal = token;
												}
												formulaWithValue.append(" " + tokenVal);
											}
										} else {
											String formula = csvElement.getFormula();
											formulaWithValue.append(" " + formula);

											row = 0;
											cell = 0;
											if (StringUtils.isNotBlank(csvElement.getFormula())) {
												// Row and cell are the second and third underscore
												// parts of the accumulated text, so " $T1_5_2" gives
												// row 5 and cell 2.
												row = Integer.parseInt(formulaWithValue.toString().split("_")[1]);
												cell = Integer.parseInt(formulaWithValue.toString().split("_")[2]);
												csvDataRecordToGetRowCount = csvFileExtractorResult.getCsvDataRecords()
														.get(cTag.split("_")[0]);
												// Only a non-blank numeric cell sets the element's
												// maximum; otherwise the element keeps its previous
												// maximum.
												if (StringUtils.isNotBlank(csvDataRecordToGetRowCount.getTabularData()
														.get(row + "_" + cell))
														&& NumberUtils.isParsable(
																csvDataRecordToGetRowCount.getTabularData()
																		.get(row + "_" + cell))) {
													csvElement.setMaxRowCount(Integer.parseInt(
															csvDataRecordToGetRowCount.getTabularData()
																	.get(row + "_" + cell)));
												}
												// This changes the shared record to the count before
												// validation less reduceCount, until the restore at
												// the end of validate.
												csvDataRecord
														.setTotalRowCount(rowCountBeforeProcess - reduceCount);
											}
										}

									}
								}
							}
						}

						// Row and cell are parsed again for every element with a formula,
						// whichever tag path ran above, so formulaWithValue must by now hold two
						// underscore parts that are integers; the placeholder path gets its row
						// and cell only here.
						row = 0;
						cell = 0;
						if (StringUtils.isNotBlank(csvElement.getFormula())) {
							row = Integer.parseInt(formulaWithValue.toString().split("_")[1]);
							cell = Integer.parseInt(formulaWithValue.toString().split("_")[2]);
							if (StringUtils.isNotBlank(
									csvDataRecordToGetRowCount.getTabularData().get(row + "_" + cell))
									&& NumberUtils.isParsable(
											csvDataRecordToGetRowCount.getTabularData().get(row + "_" + cell))) {
								csvElement.setMaxRowCount(Integer.parseInt(
										csvDataRecordToGetRowCount.getTabularData().get(row + "_" + cell)));
							}
							// The count is lowered before the comparison, so
							// evaluateDataAndCompare sees it reduced: 12 rows with a reduce count
							// of 2 are compared as 10.
							csvDataRecord.setTotalRowCount(rowCountBeforeProcess - reduceCount);
						}

						boolean isNullAllow = false;
						// The text true in any case allows a blank cell; anything else, including
						// null, does not.
						if (Boolean.TRUE.toString().equalsIgnoreCase(csvElement.getIsNullAllow())) {
							isNullAllow = true;
						}

						Map<String, String> relativeField = new LinkedHashMap<String, String>();
						// row stays 0 only when the element has no formula, so the cell checks
						// apply only to formula elements. A blank cell with nulls allowed takes
						// this branch and adds nothing, which also skips the count comparison.
						if (row != 0 && StringUtils
								.isBlank(csvDataRecordToGetRowCount.getTabularData().get(row + "_" + cell))) {
							if (!isNullAllow) {
								CsvFormulaValidatorHelper.updateErrorWarnCounter(
										CsvErrorType.getErrorType(csvElement.getErrType()), formulaResult);
								CsvElementData elementData = new CsvElementData();
								elementData.setElementInfo(row + "_" + cell);
								elementData.setElementValue(csvDataRecordToGetRowCount.getTabularData().get(row + "_" + cell));
								elementDatas.add(elementData);
								LOGGER.info("CsvRegexValidator --> Regex validation error - " + elementData);
							}
						} else if (row != 0 && !NumberUtils.isParsable(
								csvDataRecordToGetRowCount.getTabularData().get(row + "_" + cell))) {
							// A cell that is present but not numeric is an error even when nulls
							// are allowed, and is reported with empty location info.
							CsvFormulaValidatorHelper.updateErrorWarnCounter(
									CsvErrorType.getErrorType(csvElement.getErrType()), formulaResult);
							CsvElementData elementData = new CsvElementData();
							elementData.setElementInfo("");
							elementData.setElementValue(csvDataRecordToGetRowCount.getTabularData().get(row + "_" + cell));
							elementDatas.add(elementData);
							LOGGER.info("CsvRegexValidator --> Regex validation error - " + elementData);
						} else if (!evaluateDataAndCompare(csvDataRecord, csvElement)) {
							CsvFormulaValidatorHelper.updateErrorWarnCounter(
									CsvErrorType.getErrorType(csvElement.getErrType()), formulaResult);
							CsvElementData elementData = new CsvElementData();
							elementData.setRelativeField(relativeField);
							elementDatas.add(elementData);
							LOGGER.debug(
									"CsvRowCountCompareValidator --> Row compare validation error occured for data - "
											+ elementData);
						}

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
			}

			// The helper runs before the count is restored below, so it sees the reduced count
			// when any element lowered it.
			if (CollectionUtils.isNotEmpty(csvValidationResult.getElement())) {
				CsvFormulaValidatorHelper.fetchCsvTableResultByTableName(formulaResult, tableCode, csvValidationResult,
						csvDataRecord);
			}
			csvDataRecord.setTotalRowCount(rowCountBeforeProcess);
		} else {
			CsvFormulaValidatorHelper.addTableNotFoundError(tableCode, returnTableMapsSet, formulaResult,
					errorCodeLabelMap, errorCodeBusinessLabelMap);
		}
		LOGGER.debug("CsvRowCountCompareValidator --> Row count Compare Result - " + csvValidationResult);
		LOGGER.info("CsvRowCountCompareValidator -->  Row count Compare validation End !!!");
	}

	/**
	 * With no formula, one less than the total must not exceed the maximum: 11 rows pass a maximum
	 * of 10, and 12 rows fail. With a formula, the total as lowered in validate must equal the
	 * maximum exactly.
	 */
	private boolean evaluateDataAndCompare(CSVDataRecord csvDataRecord, CsvElement csvElement) {
		long totalRowInTable = csvDataRecord.getTotalRowCount() - 1;
		long maxAllowedRow = csvElement.getMaxRowCount();
		if (StringUtils.isBlank(csvElement.getFormula()) && totalRowInTable > maxAllowedRow) {

			return false;
		} else if (StringUtils.isNotBlank(csvElement.getFormula())) {
			long totalRow = csvDataRecord.getTotalRowCount();
			totalRowInTable = (int) totalRow;
			if (totalRowInTable != maxAllowedRow) {
				return false;
			}
		}

		return true;
	}
}
