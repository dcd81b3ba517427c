/*
 * Checks the cell values of one extracted CSV table against master-data lists fetched over REST,
 * and records each mismatching or disallowed blank cell as an error or warning. validate finds the
 * table by the formula's table code. For each element whose error code has a label, it fetches a
 * master list and checks either a column pair ("a~b"), one column over all rows ("c") or one fixed
 * cell ("r_c"). Failing cells are collected per element, labels are filled in, and the table
 * result is attached to formulaResult through CsvFormulaValidatorHelper.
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
import com.valrotra.util.CsvUtility;
import com.valrotra.util.RestClient;
import com.valrotra.util.exceptions.CSVValidatorErrorConstants;
import com.valrotra.util.exceptions.CSVValidatorException;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.apache.commons.collections4.CollectionUtils;
import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Holds no instance state, only a static logger, so every call works solely on its arguments.
 */
public class CsvValueChkValidator implements CsvFormulaValidator {

	public static final Logger LOGGER = LoggerFactory.getLogger(CsvValueChkValidator.class);

	/**
	 * Mutates its inputs. It updates counters and table results in formulaResult and sets labels
	 * and data lists on the CsvElement objects themselves. Throws CSVValidatorException when a
	 * fetched master list is null or empty. A non-numeric formula makes Integer.parseInt throw
	 * NumberFormatException.
	 */
	@Override
	public void validate(CsvValidationFormula csvValidationFormula, CSVFileExtractorResult csvFileExtractorResult, CsvFormulaResult formulaResult, String jobProcessingId, Set<ReturnTableMap> returnTableMapsSet,
			Map<String, String> errorCodeLabelMap, Map<String, String> errorCodeBusinessLabelMap) throws CSVValidatorException {
		LOGGER.info("CsvValueChkValidator --> Value check validation Start !!!");
		CsvValidationResult csvValidationResult = new CsvValidationResult();
		csvValidationResult.setFormulaType(CsvFormulaType.VALUE_CHK.getFormulaType());
		List<CsvElement> elements = csvValidationFormula.getElement();
		String tableCode = csvValidationFormula.getTableCode();

		String returnCode = StringUtils.EMPTY;
		String titleCaseForBusinessError = StringUtils.EMPTY;
		if (StringUtils.isNotBlank(tableCode)) {
			// The return code is the table code up to its first "-", so "ABC-01" gives "ABC". It
			// is passed to every master-data API call.
			returnCode = tableCode.split("-")[0];
		}

		List<CsvElement> csvElements = new ArrayList<>();
		// A null table code, or one absent from the extracted records, is reported through
		// addTableNotFoundError instead.
		if (tableCode != null && csvFileExtractorResult.getCsvDataRecords().containsKey(tableCode)) {
			CSVDataRecord csvDataRecord = csvFileExtractorResult.getCsvDataRecords().get(tableCode);
			// An empty element list produces no error and no table result.
			if (!CollectionUtils.isEmpty(elements)) {
				if (csvDataRecord != null) {
					for (CsvElement csvElement : elements) {
						Boolean isErrorCodeExist = false;
						// Reset for each element so that a header name found for an earlier
						// element never reaches this element's business label.
						titleCaseForBusinessError = StringUtils.EMPTY;
						// Elements whose error code has no label are skipped entirely, with no API
						// call and no check.
						if (errorCodeLabelMap.containsKey(csvElement.getErrCode())) {
							csvElement.setFormulaVals(errorCodeLabelMap.get(csvElement.getErrCode()));
							isErrorCodeExist = true;
						}
						if (isErrorCodeExist) {
							LOGGER.info(new StringBuilder("CsvValueChkValidator --> Error code ").append(csvElement.getErrCode()).toString());
							LOGGER.info(new StringBuilder("Calling API - ").append(csvElement.getMethodURI()).toString());
							List<String> masterDataList = RestClient.getMasterDataListFromAPI(csvElement.getMethodURI(), csvElement.getIsKeyFetch(), csvElement.getMethodType(), returnCode,
									csvValidationResult.getFormulaType());
							LOGGER.debug(new StringBuilder("API Result - ").append(masterDataList).toString());
							if (masterDataList != null && masterDataList.size() > 0) {
								List<CsvElementData> elementDatas = new ArrayList<>();

								// Pair formula "c1~c2": each row is valid when uppercase(c1) + "~"
								// + uppercase(c2) is in the master list. For example, cells "ab"
								// and "cd" give "AB~CD", so entries must be stored in that joined
								// uppercase form.
								if (csvElement.getFormula().contains("~") && (csvElement.getFormula().split("~").length == 2)) {
									String[] dataCellArray = csvElement.getFormula().split("~");
									// Both cell positions must be numeric
									for (String cellPosition : dataCellArray) {
										Integer.parseInt(cellPosition);
									}
									// Header names are stored under row 1, keyed "1_<column>".
									// Tabular cells are keyed "<row>_<column>".
									String pairColName = csvDataRecord.getHeaderData().get("1_" + dataCellArray[1]);
									if (pairColName != null) {
										titleCaseForBusinessError = CsvUtility.titleCaseConversion(pairColName);
									}
									int reduceCount = CsvFormulaValidatorHelper.getReduceCount(csvValidationFormula);
									// Rows 1 through the total row count minus the helper's reduce
									// count are checked.
									for (int row = 1; row <= csvDataRecord.getTotalRowCount() - reduceCount; row++) {
										// If either cell of the pair is blank, the pair counts as
										// missing. The error is then reported against the second
										// cell even when only the first was blank.
										if (!(StringUtils.isBlank(csvDataRecord.getTabularData().get(row + "_" + dataCellArray[0])))
												&& !(StringUtils.isBlank(csvDataRecord.getTabularData().get(row + "_" + dataCellArray[1])))) {
											if (!masterDataList
													.contains((csvDataRecord.getTabularData().get(row + "_" + dataCellArray[0]).toUpperCase()) + "~"
															+ (csvDataRecord.getTabularData().get(row + "_" + dataCellArray[1]).toUpperCase()))) {
												CsvFormulaValidatorHelper.updateErrorWarnCounter(CsvErrorType.getErrorType(csvElement.getErrType()), formulaResult);
												CsvElementData elementData = new CsvElementData();
												elementData.setElementInfo(row + "_" + dataCellArray[1]);
												elementData.setElementValue(csvDataRecord.getTabularData().get(row + "_" + dataCellArray[1]));
												elementDatas.add(elementData);
												LOGGER.info(new StringBuilder("CsvValueChkValidator --> Value check validation error - ").append(elementData).toString());
											}
										} else {
											// A blank is tolerated only when isNullAllow equals
											// "true", ignoring case.
											if (!Boolean.TRUE.toString().equalsIgnoreCase(csvElement.getIsNullAllow())) {
												CsvFormulaValidatorHelper.updateErrorWarnCounter(CsvErrorType.getErrorType(csvElement.getErrType()), formulaResult);
												CsvElementData elementData = new CsvElementData();
												elementData.setElementInfo(row + "_" + dataCellArray[1]);
												elementData.setElementValue(csvDataRecord.getTabularData().get(row + "_" + dataCellArray[1]));
												elementDatas.add(elementData);
												LOGGER.info(new StringBuilder("CsvValueChkValidator --> Value check validation error - ").append(elementData).toString());
											}
										}
									}

								} else {

									// Single-column formula: "5_2" fixes row 5, column 2. A plain
									// "2" leaves rowNumber at 0, so every row of column 2 is
									// checked.
									Integer cell = 0;
									int rowNumber = 0;
									if (csvElement.getFormula().contains("_")) {
										rowNumber = Integer.parseInt(csvElement.getFormula().split("_")[0]);
										cell = Integer.parseInt(csvElement.getFormula().split("_")[1]);
									} else {
										cell = Integer.parseInt(csvElement.getFormula());
									}
									String colName = csvDataRecord.getHeaderData().get("1_" + cell);
									if (colName != null) {
										titleCaseForBusinessError = CsvUtility.titleCaseConversion(colName);
										// The "#" placeholder in the label is replaced by the
										// column's header name. The map lookup cannot be null here
										// because the key was confirmed at the top of the element
										// loop.
										csvElement.setFormulaVals(errorCodeLabelMap.get(csvElement.getErrCode()).replace("#", colName));
									}
									int reduceCount = CsvFormulaValidatorHelper.getReduceCount(csvValidationFormula);
									for (int row = 1; row <= csvDataRecord.getTotalRowCount() - reduceCount; row++) {
										// A fixed row replaces the loop variable on the first
										// pass, and the break below ends the loop after that pass.
										// The fixed row is therefore checked even past the reduced
										// range. When the range is empty (total minus reduce below
										// 1), it is not checked at all.
										if (rowNumber > 0) {
											row = rowNumber;
										}
										if (!StringUtils.isBlank(csvDataRecord.getTabularData().get(row + "_" + cell))) {
											// In-cell pair check: runs only when isPairCheck is
											// exactly "true" (case-sensitive, unlike isNullAllow)
											// and a split type is set. String.split treats the
											// split type as a regular expression.
											if (StringUtils.isNotBlank(csvElement.getIsPairCheck()) && (csvElement.getIsPairCheck().equals(Boolean.TRUE.toString())
													&& StringUtils.isNotBlank(csvElement.getSplitType()))) {
												String colVal = csvDataRecord.getTabularData().get(row + "_" + cell);
												// Only cells that split into exactly two parts are
												// checked. Any other count passes without an error.
												if (colVal.split(csvElement.getSplitType()).length == 2) {
													String[] valArr = new String[colVal.split(csvElement.getSplitType()).length];
													valArr[0] = colVal.split(csvElement.getSplitType())[0];
													valArr[1] = colVal.split(csvElement.getSplitType())[1];
													for (int i = 0; i < colVal.split(csvElement.getSplitType()).length; i++) {
														// Each part is trimmed but not uppercased before
														// lookup. The break means a cell yields at most one
														// error entry even when both parts fail.
														if (StringUtils.isNotBlank(valArr[i]) && !masterDataList.contains(valArr[i].trim())) {
															CsvFormulaValidatorHelper.updateErrorWarnCounter(CsvErrorType.getErrorType(csvElement.getErrType()), formulaResult);
															CsvElementData elementData = new CsvElementData();
															elementData.setElementInfo(row + "_" + cell);
															elementData.setElementValue(csvDataRecord.getTabularData().get(row + "_" + cell));
															elementDatas.add(elementData);
															LOGGER.info(new StringBuilder("CsvValueChkValidator --> Pair check Value check validation error - ").append(elementData).toString());
															break;
														}
													}
												}
											} else {
												// Without pair checking, the uppercased cell value
												// must appear in the master list exactly.
												if (!masterDataList.contains(csvDataRecord.getTabularData().get(row + "_" + cell).toUpperCase())) {
													CsvFormulaValidatorHelper.updateErrorWarnCounter(CsvErrorType.getErrorType(csvElement.getErrType()), formulaResult);
													CsvElementData elementData = new CsvElementData();
													elementData.setElementInfo(row + "_" + cell);
													elementData.setElementValue(csvDataRecord.getTabularData().get(row + "_" + cell));
													elementDatas.add(elementData);
													LOGGER.info(new StringBuilder("CsvValueChkValidator --> Value check validation error - ").append(elementData).toString());
												}
											}
										} else {
											if (!Boolean.TRUE.toString().equalsIgnoreCase(csvElement.getIsNullAllow())) {
												CsvFormulaValidatorHelper.updateErrorWarnCounter(CsvErrorType.getErrorType(csvElement.getErrType()), formulaResult);
												CsvElementData elementData = new CsvElementData();
												elementData.setElementInfo(row + "_" + cell);
												elementData.setElementValue(csvDataRecord.getTabularData().get(row + "_" + cell));
												elementDatas.add(elementData);
												LOGGER.info(new StringBuilder("CsvValueChkValidator --> Value check validation error - ").append(elementData).toString());
											}
										}
										// A fixed row number means only that single row is checked
										if (rowNumber > 0) {
											break;
										}
									}
								}

								// Only elements with at least one failing cell get a business
								// label and are added to the result.
								if (!CollectionUtils.isEmpty(elementDatas)) {
									if (csvElement.getErrCode().equals("ER000T00005")) {
										// For this code, the business label text before its first
										// "_" is replaced by the title-cased header of this
										// element's reported column, or removed when it has none.
										csvElement.setBusinessErrorCodeLabel(errorCodeBusinessLabelMap.get(csvElement.getErrCode()).replace(errorCodeBusinessLabelMap.get(csvElement.getErrCode()).split("_")[0],
												titleCaseForBusinessError));
									} else {
										// Other error codes use the business label unchanged.
										csvElement.setBusinessErrorCodeLabel(errorCodeBusinessLabelMap.get(csvElement.getErrCode()));
									}
									csvElement.setElementDataList(elementDatas);
									csvElements.add(csvElement);
								}
								// The same list is set on every pass, so the result accumulates
								// the failing elements of all earlier iterations too.
								if (CollectionUtils.isNotEmpty(csvElements)) {
									csvValidationResult.setElement(csvElements);
								}
							} else {
								// A null or empty master list for any labelled element aborts the
								// whole validation. Counters already added to formulaResult for
								// earlier elements remain, but the table result is never attached.
								throw new CSVValidatorException(CSVValidatorErrorConstants.INVALID_MASTER_DATA.getCsvErrorCode(), CSVValidatorErrorConstants.INVALID_MASTER_DATA.getCsvErrorMsg());
							}
						}
					}
				} else {
					CsvFormulaValidatorHelper.addTableNotFoundError(tableCode, returnTableMapsSet, formulaResult, errorCodeLabelMap, errorCodeBusinessLabelMap);
				}
			}
			// The table result is attached only when at least one element recorded a failure.
			if (CollectionUtils.isNotEmpty(csvValidationResult.getElement())) {
				CsvFormulaValidatorHelper.fetchCsvTableResultByTableName(formulaResult, tableCode, csvValidationResult, csvDataRecord);
			}
		} else {
			CsvFormulaValidatorHelper.addTableNotFoundError(tableCode, returnTableMapsSet, formulaResult, errorCodeLabelMap, errorCodeBusinessLabelMap);
		}
		LOGGER.debug(new StringBuilder("CsvValueChkValidator --> Value check validation Result - ").append(csvValidationResult).toString());
		LOGGER.info("CsvValueChkValidator --> Value check validation End !!!");

	}

}
