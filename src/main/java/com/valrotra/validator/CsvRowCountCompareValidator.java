/*
 * Checks, for one table of an extracted CSV file, that a row count matches a number reported in a
 * cell or stays within a maximum. For each element whose error code has a label, validate resolves
 * the element's formula to a row and cell and reads that cell's number into the element's maximum
 * row count. It also sets the table's shared total row count to the pre-validation count less the
 * formula's reduce count. Blank, non-numeric or unequal cells are reported first, and
 * evaluateDataAndCompare makes the final numeric comparison. Failures are counted into the formula
 * result, and the total row count is put back once the table has been processed.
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

	/**
	 * Elements are changed in place: formulaVals, and possibly conditionTag and maxRowCount, keep
	 * the values set here after the call returns.
	 */
	@Override
	public void validate(CsvValidationFormula csvValidationFormula, CSVFileExtractorResult csvFileExtractorResult,
			CsvFormulaResult formulaResult, String jobProcessingId, Set<ReturnTableMap> returnTableMapsSet,
			Map<String, String> errorCodeLabelMap, Map<String, String> errorCodeBusinessLabelMap) throws CSVValidatorException {

		LOGGER.info("CsvRowCountCompareValidator --> Row compare validation Start !!!");

		CsvValidationResult csvValidationResult = new CsvValidationResult();
		csvValidationResult.setFormulaType(CsvFormulaType.ROW_COUNT_COMPARE.getFormulaType());

		List<CsvElement> elements = csvValidationFormula.getElement();
		String tableCode = csvValidationFormula.getTableCode();
		List<CsvElement> csvElements = new ArrayList<>();

		// A null table code, or one absent from the extracted records, goes to
		// addTableNotFoundError instead of being validated.
		if (tableCode != null && csvFileExtractorResult.getCsvDataRecords().containsKey(tableCode)) {
			CSVDataRecord csvDataRecord = csvFileExtractorResult.getCsvDataRecords().get(tableCode);
			CSVDataRecord csvDataRecordToGetRowCount = null;
			// Captured before the loop because each element with a formula sets this shared record's
			// total to this count less reduceCount. The count is restored after the loop.
			Long rowCountBeforeProcess = csvDataRecord.getTotalRowCount();
			if (!CollectionUtils.isEmpty(elements) && csvDataRecord != null) {
				for (CsvElement csvElement : elements) {
					Boolean isErrorCodeExist = false;
					// An element whose error code has no entry in errorCodeLabelMap is skipped
					// entirely; otherwise that label is copied into its formulaVals.
					if (errorCodeLabelMap.containsKey(csvElement.getErrCode())) {
						csvElement.setFormulaVals(errorCodeLabelMap.get(csvElement.getErrCode()));
						isErrorCodeExist = true;
					}

					if (isErrorCodeExist) {
						List<CsvElementData> elementDatas = new ArrayList<>();
						// The reduce count comes from the formula, not the element, so every
						// element of this formula subtracts the same number of rows.
						int reduceCount = CsvFormulaValidatorHelper.getReduceCount(csvValidationFormula);
						StringBuilder formulaWithValue = new StringBuilder();
						boolean isAllTableReported = true;
						if (!StringUtils.isBlank(csvElement.getFormulaTag())) {

							// Both tags are comma-separated lists; a null conditionTag is not
							// guarded here, so the formula tag must come with one.
							String[] formulaTagArray = csvElement.getFormulaTag().split(",");
							String[] conditionTagArray = csvElement.getConditionTag().split(",");

							for (String tCode : formulaTagArray) {// all table reported validation
								if (csvFileExtractorResult.getCsvDataRecords().get(tCode.trim()) == null) {
									isAllTableReported = false;
									break;
								}
							}

							// This continue moves on to the next element, so when any tagged table
							// is absent, only this element goes unchecked.
							if (!isAllTableReported) {
								continue;
							}

							for (String tCode : formulaTagArray) {
								for (String cTag : conditionTagArray) {

									// A condition tag pairs with a table when it starts with that
									// table's code; the text before its first underscore then
									// picks the record whose counts and cells are read.
									if (cTag.contains(tCode.trim()) && cTag.startsWith(tCode.trim())) {

										if (cTag.contains("?")) { // "?" stands for the row count of the tagged table
											String formula = csvElement.getFormula();

											StringTokenizer stringTokenizer = new StringTokenizer(formula);
											while (stringTokenizer.hasMoreElements()) {
												String tokenVal = null;
												String token = (String) stringTokenizer.nextElement();
												// A token such as "$?_4_1", with the tagged table
												// holding 10 rows, becomes "$10_4_1"; the condition
												// tag is rewritten the same way and stored on the
												// element, so it no longer holds "?" afterwards.
												if (StringUtils.isNotBlank(token) && token.contains("_")
														&& token.startsWith("$") && token.contains("?")
														&& token.split("_").length == 3) {
													csvDataRecordToGetRowCount = csvFileExtractorResult
															.getCsvDataRecords().get(cTag.split("_")[0]);
													Long rowCount = csvDataRecordToGetRowCount.getTotalRowCount();
													tokenVal = token.replace("?", rowCount.toString());
													cTag = cTag.replace("?", rowCount.toString());
													csvElement.setConditionTag(cTag);
												} else {
													tokenVal = token;
												}
												// Tokens are appended with a leading space, and
												// formulaWithValue keeps growing across every
												// matching table and tag pair.
												formulaWithValue.append(" " + tokenVal);
											}

										} else {
											// The whole formula is appended, and row and cell are
											// the second and third underscore-separated fields, so
											// " T1_5_2" gives row 5 and cell 2.
											String formula = csvElement.getFormula();
											formulaWithValue.append(" " + formula);
											Integer cell = 0;
											int row = 0;
											if (StringUtils.isNotBlank(csvElement.getFormula())) {
												row = Integer.parseInt(formulaWithValue.toString().split("_")[1]);
												cell = Integer.parseInt(formulaWithValue.toString().split("_")[2]);

												csvDataRecordToGetRowCount = csvFileExtractorResult
														.getCsvDataRecords().get(cTag.split("_")[0]);

												// Only a non-blank, parsable cell sets maxRowCount;
												// otherwise the element keeps whatever maximum it
												// already had.
												if (StringUtils.isNotBlank(csvDataRecordToGetRowCount.getTabularData()
														.get(row + "_" + cell))
														&& NumberUtils.isParsable(csvDataRecordToGetRowCount
																.getTabularData().get(row + "_" + cell))) {
													try {
														csvElement.setMaxRowCount(Integer.parseInt(
																csvDataRecordToGetRowCount.getTabularData()
																		.get(row + "_" + cell)));
													} catch (NumberFormatException e) {
														//not required
													}
												}
												// With 12 rows before processing and a reduce count
												// of 2, the shared record now reports 10, which is
												// the figure later compared with the cell.
												csvDataRecord.setTotalRowCount(
														rowCountBeforeProcess - reduceCount);
											}

										}
									}

								}
							}

						}

						Integer cell = 0;
						int row = 0;
						// With no formula, row and cell stay 0 and only the max row count check
						// below applies.
						if (StringUtils.isNotBlank(csvElement.getFormula())) {
							// Row and cell are parsed again from the built formula text and read
							// from the record chosen last in the tag loop.
							row = Integer.parseInt(formulaWithValue.toString().split("_")[1]);
							cell = Integer.parseInt(formulaWithValue.toString().split("_")[2]);

							if (StringUtils.isNotBlank(csvDataRecordToGetRowCount.getTabularData()
									.get(row + "_" + cell))
									&& NumberUtils.isParsable(csvDataRecordToGetRowCount.getTabularData()
											.get(row + "_" + cell))) {
								try {
								csvElement.setMaxRowCount(Integer.parseInt(csvDataRecordToGetRowCount.getTabularData()
										.get(row + "_" + cell)));
								}catch(NumberFormatException e) {
								}

							}
							csvDataRecord.setTotalRowCount(rowCountBeforeProcess - reduceCount);
						}

						// Nulls are allowed only when the flag's text is "true" in any letter
						// case.
						boolean isNullAllow = false;
						if (Boolean.TRUE.toString().equalsIgnoreCase(csvElement.getIsNullAllow())) {
							isNullAllow = true;
						}

						Map<String, String> relativeField = new LinkedHashMap<>();
						// Row is non-zero only when the element has a formula; a blank cell is an
						// error unless nulls are allowed, and if they are, no later check runs for
						// this element.
						if (row != 0 && (StringUtils.isBlank(csvDataRecordToGetRowCount.getTabularData()
								.get(row + "_" + cell)))) {
							if (!isNullAllow) {

								CsvFormulaValidatorHelper.updateErrorWarnCounter(
										CsvErrorType.getErrorType(csvElement.getErrType()), formulaResult);
								CsvElementData elementData = new CsvElementData();
								elementData.setElementInfo(row + "_" + cell);
								elementData.setElementValue(csvDataRecordToGetRowCount.getTabularData().get(row + "_" + cell));
								elementDatas.add(elementData);
								LOGGER.info("CsvRegexValidator --> Regex validation error - " + elementData);

							}
						}

						else if (row != 0 && !NumberUtils.isParsable(csvDataRecordToGetRowCount.getTabularData()
								.get(row + "_" + cell))) {
							// A cell that holds text but no parsable number is reported with empty
							// element info.
							CsvFormulaValidatorHelper.updateErrorWarnCounter(
									CsvErrorType.getErrorType(csvElement.getErrType()), formulaResult);
							CsvElementData elementData = new CsvElementData();
							elementData.setElementInfo("");
							elementData.setElementValue(csvDataRecordToGetRowCount.getTabularData().get(row + "_" + cell));
							elementDatas.add(elementData);
							LOGGER.info("CsvRegexValidator --> Regex validation error - " + elementData);
						}else if (row != 0 && !csvDataRecordToGetRowCount.getTabularData().get(row + "_" + cell).trim()
										.equals(Long.toString(csvDataRecord.getTotalRowCount()).trim())) {
							// Trimmed text is compared, so a cell "10" against a total of 10
							// passes, but "010" fails and is reported as "Row Count".
							CsvFormulaValidatorHelper.updateErrorWarnCounter(
									CsvErrorType.getErrorType(csvElement.getErrType()), formulaResult);
							CsvElementData elementData = new CsvElementData();
							elementData.setElementInfo("Row Count");
							elementData.setElementValue(csvDataRecordToGetRowCount.getTabularData().get(row + "_" + cell));
							elementDatas.add(elementData);
							LOGGER.info("CsvRegexValidator --> Regex validation error - " + elementData);
						} else if (!evaluateDataAndCompare(csvDataRecord, csvElement)) {
							// Reached when there is no formula or the cell already matched;
							// relativeField is attached but stays empty.
							CsvFormulaValidatorHelper.updateErrorWarnCounter(
									CsvErrorType.getErrorType(csvElement.getErrType()), formulaResult);
							CsvElementData elementData = new CsvElementData();
							elementData.setRelativeField(relativeField);
							elementDatas.add(elementData);
							LOGGER.debug(
									"CsvRowCountCompareValidator --> Row compare validation error occured for data - "
											+ elementData);
						}

						// Only elements that gathered at least one failure get their business
						// label and enter the result.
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

			// The result is attached to the table in the formula result only when some element
			// failed.
			if (CollectionUtils.isNotEmpty(csvValidationResult.getElement())) {
				CsvFormulaValidatorHelper.fetchCsvTableResultByTableName(formulaResult, tableCode, csvValidationResult,
						csvDataRecord);
			}
			// restore the row count reduced during validation
			csvDataRecord.setTotalRowCount(rowCountBeforeProcess);

		} else {
			CsvFormulaValidatorHelper.addTableNotFoundError(tableCode, returnTableMapsSet, formulaResult,
					errorCodeLabelMap, errorCodeBusinessLabelMap);
		}
		LOGGER.debug("CsvRowCountCompareValidator --> Row count Compare Result - " + csvValidationResult);
		LOGGER.info("CsvRowCountCompareValidator -->  Row count Compare validation End !!!");

	}

	/**
	 * Returns false when no maximum has been set. Without a formula, one row is taken off the
	 * total, so with a maximum of 10 a total of 11 passes and 12 fails. With a formula, the
	 * already reduced total must equal the maximum exactly.
	 */
	private boolean evaluateDataAndCompare(CSVDataRecord csvDataRecord, CsvElement csvElement) {
		long totalRowInTable = csvDataRecord.getTotalRowCount() - 1L;

		if (csvElement.getMaxRowCount() == null) {
			return false;
		}

		long maxAllowedRow = csvElement.getMaxRowCount();

		if (StringUtils.isBlank(csvElement.getFormula()) && totalRowInTable > maxAllowedRow) {
			return false;
		}

		if (StringUtils.isNotBlank(csvElement.getFormula())) {
			long totalRow=csvDataRecord.getTotalRowCount();
	        totalRowInTable=(int)(totalRow);  
			if (totalRowInTable != maxAllowedRow) {
				return false;
			}
		}

		return true;
	}

}
