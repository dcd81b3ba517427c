/*
 * Checks that one column of a table holds a non-blank value in every data row and that no value
 * repeats. For each element whose error code has a label, the element's formula gives the column
 * index. Rows from 1 to the total row count less the formula's reduce count are scanned in order,
 * and each blank or repeated cell is counted into the formula result and recorded as element data.
 * Elements with failures are collected and attached to the table's result, and a missing table is
 * reported through addTableNotFoundError.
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
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class CsvUniqueColCheckValidator implements CsvFormulaValidator {

    private final Logger LOGGER = LoggerFactory.getLogger(CsvUniqueColCheckValidator.class);

    @Override
    public void validate(CsvValidationFormula csvValidationFormula, CSVFileExtractorResult csvFileExtractorResult, CsvFormulaResult formulaResult, String jobProcessingId, Set<ReturnTableMap> returnTableMapsSet, Map<String, String> errorCodeLabelMap, Map<String, String> errorCodeBusinessLabelMap) throws CSVValidatorException {

        LOGGER.info("CsvSequenceCheckValidator --> Unique Column Check validation Start !!!");

        CsvValidationResult csvValidationResult = new CsvValidationResult();
        csvValidationResult.setFormulaType(CsvFormulaType.UNIQUE_COL_CHECK.getFormulaType());

        List<CsvElement> elements = csvValidationFormula.getElement();
        String tableCode = csvValidationFormula.getTableCode();
        List<CsvElement> csvElements = new ArrayList<>();

        if (tableCode != null && csvFileExtractorResult.getCsvDataRecords().containsKey(tableCode)) {
            CSVDataRecord csvDataRecord = csvFileExtractorResult.getCsvDataRecords().get(tableCode);
            
            if (!CollectionUtils.isEmpty(elements)) {
                if (csvDataRecord != null) {
                    for (CsvElement csvElement : elements) {
                        Boolean isErrorCodeExist = false;
                        // An element whose error code has no label is skipped; otherwise that
                        // label goes into formulaVals.
                        if (errorCodeLabelMap.containsKey(csvElement.getErrCode())) {
                            csvElement.setFormulaVals(errorCodeLabelMap.get(csvElement.getErrCode()));
                            isErrorCodeExist = true;
                        }

                        if (isErrorCodeExist) {
                            List<CsvElementData> elementDatas = new ArrayList<>();
                            // The formula must be a bare column number; non-numeric text throws
                            // NumberFormatException out of validate.
                            Integer cell = Integer.parseInt(csvElement.getFormula());
                            int reduceCount=CsvFormulaValidatorHelper.getReduceCount(csvValidationFormula);
                            // Holds each value at its first sighting, so the first occurrence is
                            // accepted and only later repeats are reported.
                            List<String> uniqueValueCheck = new ArrayList<>();

                            // With 6 total rows and a reduce count of 1, rows 1 to 5 are scanned,
                            // reading keys such as "3_2" for row 3, column 2.
                            for (int row = 1; row <= csvDataRecord.getTotalRowCount() - reduceCount; row++) {

                                // For column values A, B, A and blank in rows 1 to 4, rows 3 and 4
                                // are reported. Matching uses exact equals, so case and
                                // surrounding spaces make values differ.
                                if (StringUtils.isBlank(csvDataRecord.getTabularData().get(row + "_" + cell)) || uniqueValueCheck.contains(csvDataRecord.getTabularData().get(row + "_" + cell))) {
                                    CsvFormulaValidatorHelper.updateErrorWarnCounter(CsvErrorType.getErrorType(csvElement.getErrType()), formulaResult);
                                    CsvElementData elementData = new CsvElementData();
                                    elementData.setElementInfo(row + "_" + cell);
                                    elementData.setElementValue(csvDataRecord.getTabularData().get(row + "_" + cell));
                                    elementDatas.add(elementData);
                                    LOGGER.debug("CsvSequenceCheckValidator --> Unique Column Check validation error - " + elementData);
                                } else {
                                    uniqueValueCheck.add(csvDataRecord.getTabularData().get(row + "_" + cell));
                                }
                            }

                            // Only elements with at least one blank or repeated cell get their
                            // business label and enter the result.
                            if (!CollectionUtils.isEmpty(elementDatas)) {
                                csvElement.setBusinessErrorCodeLabel(errorCodeBusinessLabelMap.get(csvElement.getErrCode()));
                                csvElement.setElementDataList(elementDatas);
                                csvElements.add(csvElement);
                            }
                        }
                    }

                    if (CollectionUtils.isNotEmpty(csvElements)) {
                        csvValidationResult.setElement(csvElements);
                    }
                } else {
                    // A key mapped to a null record is reported the same way as a missing table.
                    CsvFormulaValidatorHelper.addTableNotFoundError(tableCode, returnTableMapsSet, formulaResult, errorCodeLabelMap, errorCodeBusinessLabelMap);
                }
            }

            // The result is attached to the table only when some element failed.
            if (CollectionUtils.isNotEmpty(csvValidationResult.getElement())) {
                CsvFormulaValidatorHelper.fetchCsvTableResultByTableName(formulaResult, tableCode, csvValidationResult, csvDataRecord);
            }
        } else {
            CsvFormulaValidatorHelper.addTableNotFoundError(tableCode, returnTableMapsSet, formulaResult, errorCodeLabelMap, errorCodeBusinessLabelMap);
        }
        LOGGER.debug("CsvSequenceCheckValidator --> Unique Column Check Result - " + csvValidationResult);
        LOGGER.info("CsvSequenceCheckValidator --> Unique Column Check validation End !!!");
    }
}
