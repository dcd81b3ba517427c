/*
 * Checks that one column of a table holds dates in the format each element's condition gives, and
 * records cells that are blank or invalid. For each element with a labelled error code, the
 * formula names the column, optionally prefixed by a row. The column header from row 1 is written
 * into the error label and, title-cased, into the business label. Each selected cell is first
 * tested for blankness, honouring the null-allowed flag, then passed to
 * CsvDateCheckValidatorHelper.isDateValid. Failures bump the error or warning counter and are
 * gathered per element. The result is attached through fetchCsvTableResultByTableName, and a
 * missing table goes to addTableNotFoundError.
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
import com.valrotra.helper.CsvDateCheckValidatorHelper;
import com.valrotra.helper.CsvFormulaValidatorHelper;
import com.valrotra.util.CsvErrorType;
import com.valrotra.util.CsvFormulaType;
import com.valrotra.util.CsvUtility;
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
 * The Class CsvDateValidator. It validates the Csv file date format
 * validations.
 */
public class CsvDateValidator implements CsvFormulaValidator {
	private final Logger LOGGER = LoggerFactory.getLogger(CsvDateValidator.class);

	@Override
	public void validate(CsvValidationFormula csvValidationFormula,
			CSVFileExtractorResult csvFileExtractorResult, CsvFormulaResult formulaResult,
			String jobProcessingId, Set<ReturnTableMap> returnTableMapsSet, 
			Map<String, String> errorCodeLabelMap,
			Map<String, String> errorCodeBusinessLabelMap) throws CSVValidatorException {
		LOGGER.info("CsvRegexValidator --> Date Check validation Start !!!");
		CsvValidationResult csvValidationResult = new CsvValidationResult();
		csvValidationResult.setFormulaType(CsvFormulaType.DATE_CHK.getFormulaType());
		List<CsvElement> elements = csvValidationFormula.getElement();

		String tableCode = csvValidationFormula.getTableCode();
		List<CsvElement> csvElements = new ArrayList<>();
		// The code must be non-null and present as a key in the record map; otherwise the
		// table-not-found branch at the end is taken.
		if (tableCode != null && csvFileExtractorResult.getCsvDataRecords().containsKey(tableCode)) {
			CSVDataRecord csvDataRecord = csvFileExtractorResult.getCsvDataRecords().get(tableCode);
			if (!CollectionUtils.isEmpty(elements)) {
				if (csvDataRecord != null) {
					for (CsvElement csvElement : elements) {

						Boolean isErrorCodeExist = false;
						
						// An element whose error code has no label is skipped; when the code has a
						// label, that label seeds the element's formula values.
						if(errorCodeLabelMap.containsKey(csvElement.getErrCode()))
						{
							csvElement.setFormulaVals(errorCodeLabelMap.get(csvElement.getErrCode()));
							isErrorCodeExist = true;
						}

						if(isErrorCodeExist)
						{
							List<CsvElementData> elementDatas = new ArrayList<>();

							Integer cell = 0;
							int rowNumber = 0;
							boolean isValidationOnParticularRow = false;
							
							// The formula "7_3" checks only cell 7_3 (row 7, column 3), while a
							// plain "3" checks column 3 on every row. Non-numeric parts throw
							// NumberFormatException.
							if(csvElement.getFormula().contains("_")){
								 rowNumber = Integer.parseInt(csvElement.getFormula().split("_")[0]);
								 cell = Integer.parseInt(csvElement.getFormula().split("_")[1]);
								 isValidationOnParticularRow = true;
							}
							else{
								 cell = Integer.parseInt(csvElement.getFormula());
							}
							// Headers are keyed with row 1, so "1_3" gives the name of column 3.
							String colName= csvDataRecord.getHeaderData().get("1_" + cell);
							String titleCaseForBusinessError = "";
							/*
							 * If column name is fetched, its value will be replaced in the respective error code label.
							 */
							if(colName!=null){
								 // Every "#" in the label is replaced by the column name. With no
								 // header, the label stays as set above and the business title
								 // stays empty.
								 titleCaseForBusinessError=CsvUtility.titleCaseConversion(colName);
								 csvElement.setFormulaVals(errorCodeLabelMap.get(csvElement.getErrCode()).replace("#", colName));
							 }
							int reduceCount = CsvFormulaValidatorHelper.getReduceCount(csvValidationFormula);
							boolean isNullAllow = false;
							if (Boolean.TRUE.toString().equalsIgnoreCase(csvElement.getIsNullAllow())) {
								isNullAllow = true;
							}

							// The upper bound is the total row count minus reduceCount; e.g. 10
							// rows with a reduce count of 1 checks rows 1 to 9.
							for (int row = 1; row <= (csvDataRecord.getTotalRowCount())-reduceCount; row++) {
								// A pinned row replaces the loop counter, so the first pass checks
								// that row.
								if(rowNumber>0)
									row=rowNumber;
								
								// Cells are keyed "row_column"; a missing key counts as blank, the
								// same as an empty or whitespace-only value.
								if (StringUtils.isBlank(csvDataRecord.getTabularData().get(row + "_" + cell))) {
									// A blank cell is an error unless nulls are allowed; an
									// allowed blank is never date-checked.
									if (!isNullAllow) {
										CsvFormulaValidatorHelper.updateErrorWarnCounter(
												CsvErrorType.getErrorType(csvElement.getErrType()), formulaResult);
										CsvElementData elementData = new CsvElementData();
										elementData.setElementInfo(row + "_" + cell);
										elementData.setElementValue(csvDataRecord.getTabularData().get(row + "_" + cell));
										elementDatas.add(elementData);
										LOGGER.debug(new StringBuilder("CsvRegexValidator --> Date Check validation Error - ")
												.append(elementData).toString());
									}
								} else {
									// Non-blank values are checked against the format in the
									// element's condition.
									if (!CsvDateCheckValidatorHelper.isDateValid(csvDataRecord.getTabularData().get(row + "_" + cell), 
											csvElement.getCondition(), false)) {
										CsvFormulaValidatorHelper.updateErrorWarnCounter(
												CsvErrorType.getErrorType(csvElement.getErrType()), formulaResult);
										CsvElementData elementData = new CsvElementData();
										elementData.setElementInfo(row + "_" + cell);
										elementData.setElementValue(csvDataRecord.getTabularData().get(row + "_" + cell));
										elementDatas.add(elementData);
										LOGGER.debug(new StringBuilder("CsvRegexValidator --> Date Check validation Error - ")
												.append(elementData).toString());
									}
								}
								// Stops after the single pinned row.
								if(isValidationOnParticularRow){
									break;
								}
							}
							if (!CollectionUtils.isEmpty(elementDatas)) {
								// The text before the business label's first underscore is
								// replaced by the title-cased column name; e.g. "X_bad date"
								// becomes that title followed by "_bad date". With no header, the
								// prefix is replaced by an empty string.
								csvElement.setBusinessErrorCodeLabel(errorCodeBusinessLabelMap
										.get(csvElement.getErrCode()).replace((errorCodeBusinessLabelMap.get(csvElement.getErrCode())).split("_")[0], titleCaseForBusinessError));
								csvElement.setElementDataList(elementDatas);
								csvElements.add(csvElement);
							}
						}
						
					}
					// The element list is set only when at least one element failed, and the
					// attach step below tests exactly that.
					if (CollectionUtils.isNotEmpty(csvElements)) {
						csvValidationResult.setElement(csvElements);
					}
				} else {
					CsvFormulaValidatorHelper.addTableNotFoundError(tableCode, returnTableMapsSet, formulaResult,errorCodeLabelMap,errorCodeBusinessLabelMap);
				}
			}
			if (CollectionUtils.isNotEmpty(csvValidationResult.getElement())) {
				CsvFormulaValidatorHelper.fetchCsvTableResultByTableName(formulaResult, tableCode,
						csvValidationResult, csvDataRecord);
			}
		} else {
			CsvFormulaValidatorHelper.addTableNotFoundError(tableCode, returnTableMapsSet, formulaResult, errorCodeLabelMap,errorCodeBusinessLabelMap);
		}
		LOGGER.debug(new StringBuilder("CsvRegexValidator --> Date Check Result - ")
				.append(csvValidationResult).toString());
		LOGGER.info("CsvRegexValidator --> Date Check validation End !!!");

	}
}
