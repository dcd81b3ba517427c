/*
 * Checks one column of a CSV table against master data fetched from a remote service and flags
 * each row whose cell is blank or not in that data. The return code sent with the request is the
 * table code's text before the first "-". For each element with a labelled error code the master
 * list is fetched, each row's cell in the formula's column is tested, and failing cells are
 * collected. Failing elements are attached to the table's result in the shared formula result. An
 * empty master list stops the whole validation with an exception.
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

public class CsvValueChkMandatoryValidator implements CsvFormulaValidator {

	public static final Logger LOGGER = LoggerFactory.getLogger(CsvValueChkMandatoryValidator.class);

	/**
	 * Fills formulaResult in place; a missing table or null record goes to the table-not-found
	 * helper instead.
	 */
	@Override
	public void validate(CsvValidationFormula csvValidationFormula, CSVFileExtractorResult csvFileExtractorResult,
			CsvFormulaResult formulaResult, String jobProcessingId, Set<ReturnTableMap> returnTableMapsSet,
			Map<String, String> errorCodeLabelMap, Map<String, String> errorCodeBusinessLabelMap)
			throws CSVValidatorException {

		LOGGER.info("CsvValueChkMandatoryValidator --> Value check mandatory validtaion start !!!");
		CsvValidationResult csvValidationResult = new CsvValidationResult();
		csvValidationResult.setFormulaType(CsvFormulaType.VALUE_CHK_MANDATORY.getFormulaType());

		List<CsvElement> elements = csvValidationFormula.getElement();
		String tableCode = csvValidationFormula.getTableCode();
		String returnCode = "";
		// For "R01-T02" the return code is "R01". A code without "-" is used whole, and a blank
		// code leaves it empty.
		if (StringUtils.isNotBlank(tableCode)) {
			returnCode = tableCode.split("-")[0];
		}
		List<CsvElement> csvElements = new ArrayList<CsvElement>();
		if (tableCode != null && csvFileExtractorResult.getCsvDataRecords().containsKey(tableCode)) {
			CSVDataRecord csvDataRecord = csvFileExtractorResult.getCsvDataRecords().get(tableCode);
			if (!CollectionUtils.isEmpty(elements)) {
				if (csvDataRecord != null) {
					for (CsvElement csvElement : elements) {
						Boolean isErrorCodeExist = false;
						// Only elements whose error code has a label are checked; the rest are
						// skipped without an API call.
						if (errorCodeLabelMap.containsKey(csvElement.getErrCode())) {
							csvElement.setFormulaVals(errorCodeLabelMap.get(csvElement.getErrCode()));
							isErrorCodeExist = true;
						}
						if (isErrorCodeExist) {
							LOGGER.info("Calling API - " + csvElement.getMethodURI());
							// Fetched again for every element, using the return code and this
							// validator's formula type.
							List<String> masterDataList = RestClient.getMasterDataListFromAPI(
									csvElement.getMethodURI(),
									 csvElement.getIsKeyFetch(),
									csvElement.getMethodType(), returnCode,
									csvValidationResult.getFormulaType());

							LOGGER.debug("API Result - " + masterDataList);
							if (!CollectionUtils.isEmpty(masterDataList)) {

								List<CsvElementData> elementDatas = new ArrayList<CsvElementData>();
								// The formula must be a plain integer column position, or parseInt
								// throws NumberFormatException.
								Integer cell = Integer.parseInt(csvElement.getFormula());
								int reduceCount = CsvFormulaValidatorHelper.getReduceCount(csvValidationFormula);
								for (int row = 1; row <= csvDataRecord.getTotalRowCount() - reduceCount; row++) {
									// Blank is tested first so toUpperCase is never called on a
									// null cell, and blank cells always fail. The upper-cased cell
									// must equal an entry exactly, so "abc" matches only a master
									// entry "ABC".
									if (StringUtils.isBlank(csvDataRecord.getTabularData().get(row + "_" + cell))
											|| !masterDataList.contains(
													csvDataRecord.getTabularData().get(row + "_" + cell).toUpperCase())) {
										CsvFormulaValidatorHelper.updateErrorWarnCounter(
												CsvErrorType.getErrorType(csvElement.getErrType()), formulaResult);
										CsvElementData elementData = new CsvElementData();
										elementData.setElementInfo(row + "_" + cell);
										elementData.setElementValue(csvDataRecord.getTabularData().get(row + "_" + cell));
										elementDatas.add(elementData);
										LOGGER.debug(
												"CsvValueChkMandatoryValidator --> Value check mandatory validtaion error - "
														+ elementData);
									}
								}
								if (!CollectionUtils.isEmpty(elementDatas)) {
									csvElement.setBusinessErrorCodeLabel(
											errorCodeBusinessLabelMap.get(csvElement.getErrCode()));
									csvElement.setElementDataList(elementDatas);
									csvElements.add(csvElement);
								}
								if (CollectionUtils.isNotEmpty(csvElements)) {
									csvValidationResult.setElement(csvElements);
								}
							} else {
								// Thrown from inside the element loop, this ends validation for
								// the table: later elements are not checked and no result is
								// attached.
								throw new CSVValidatorException(
										CSVValidatorErrorConstants.INVALID_MASTER_DATA.getCsvErrorCode(),
										CSVValidatorErrorConstants.INVALID_MASTER_DATA.getCsvErrorMsg());
							}
						}
					}

				} else {
					CsvFormulaValidatorHelper.addTableNotFoundError(tableCode, returnTableMapsSet, formulaResult, errorCodeLabelMap, errorCodeBusinessLabelMap);
				}

			}
			// The table result is written only when at least one element failed.
			if (CollectionUtils.isNotEmpty(csvValidationResult.getElement())) {
				CsvFormulaValidatorHelper.fetchCsvTableResultByTableName(formulaResult, tableCode, csvValidationResult, csvDataRecord);
			}

		} else {
			CsvFormulaValidatorHelper.addTableNotFoundError(tableCode, returnTableMapsSet, formulaResult, errorCodeLabelMap, errorCodeBusinessLabelMap);
		}
		LOGGER.debug(
				"CsvValueChkMandatoryValidator --> Value check mandatory validtaion result - " + csvValidationResult);
		LOGGER.info("CsvValueChkMandatoryValidator --> Value check mandatory validtaion end !!!");
	}
}
