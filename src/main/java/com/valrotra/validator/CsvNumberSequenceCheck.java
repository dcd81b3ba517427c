/*
 * Checks that a chosen column of an extracted CSV table counts 1, 2, 3 and so on down its rows,
 * reporting blank cells and the first cell that breaks the count. validate looks up the table by
 * the formula's table code and walks the rows for each element whose error code has a label. It
 * passes each non-blank cell, with the last accepted value, to checkIfValidSequence. Failures are
 * counted as errors or warnings in the shared formula result, and elements with failures are filed
 * under the table through the helper; an absent table goes to the table-not-found helper.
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

public class CsvNumberSequenceCheck implements CsvFormulaValidator {

    public static final Logger LOGGER = LoggerFactory.getLogger(CsvNumberSequenceCheck.class);

    @Override
    public void validate(CsvValidationFormula csvValidationformula, CSVFileExtractorResult csvFileExtractorResult,
                         CsvFormulaResult formulaResult, String jobProcessingId, Set<ReturnTableMap> returnTableMapsSet, 
            Map<String, String> errorCodeLabelMap, Map<String, String> errorCodeBusinessLabelMap)
            throws CSVValidatorException {
        LOGGER.info("CsvNumberSequenceCheck --> Number sequence check validation Start !!!");

        CsvValidationResult csvValidationResult = new CsvValidationResult();
        csvValidationResult.setFormulaType(CsvFormulaType.NUMBER_SEQUENCE_CHECK.getFormulaType());

        List<CsvElement> elements = csvValidationformula.getElement();
        String tableCode = csvValidationformula.getTableCode();
        List<CsvElement> csvElements = new ArrayList<>();
        if(tableCode != null && csvFileExtractorResult.getCsvDataRecords().containsKey(tableCode)) {
            CSVDataRecord csvDataRecord = csvFileExtractorResult.getCsvDataRecords().get(tableCode);
            if(!CollectionUtils.isEmpty(elements)) {
                if(csvDataRecord != null) {
                    for(CsvElement csvElement : elements) {
                        // Clears data left on the element by any earlier run, so an element with
                        // no failing cells ends with a null list.
                        csvElement.setElementDataList(null);
                        Boolean isErrorCodeExist = false;;
                        if(errorCodeLabelMap.containsKey(csvElement.getErrCode())) {
                            isErrorCodeExist = true;
                        }
                        if(isErrorCodeExist) {
                            List<CsvElementData> elementDatas = new ArrayList<>();
                            // The formula here is a bare column number; any other text makes
                            // parseInt throw NumberFormatException.
                            Integer cell = Integer.parseInt(csvElement.getFormula());
                            csvElement.setFormulaVals(errorCodeLabelMap.get(csvElement.getErrCode()));
                            int reduceCount = CsvFormulaValidatorHelper.getReduceCount(csvValidationformula);
                            boolean isNullAllow = false;
                            if(Boolean.TRUE.toString().equalsIgnoreCase(csvElement.getIsNullAllow())) {
                                isNullAllow = true;
                            }
                            Long rowCount = csvDataRecord.getTotalRowCount();
                            if(Boolean.TRUE.toString().equalsIgnoreCase(csvValidationformula.getTotalRowCountAvailable())) {
                                rowCount = rowCount - 1;
                            }
                            // Holds at most one value, the last one accepted, and carries it from
                            // row to row for this element; it starts empty for each element.
                            List<Long> previousValueList = new ArrayList<>();
                            // Rows run from 1 to the total minus the reduce count, e.g. 8 rows
                            // with a reduce count of 1 checks rows 1 to 7.
                            for(int row = 1; row <= csvDataRecord.getTotalRowCount()-reduceCount; row++) {
                                // A blank cell is reported unless nulls are allowed, but it never
                                // updates the previous value. So with nulls allowed, the rows 1,
                                // 2, blank, 4 still fail at row 4, because 4 minus 2 is not 1.
                                if(StringUtils.isBlank(csvDataRecord.getTabularData().get(row+"_"+cell))) {
                                    if(! isNullAllow) {
                                        CsvFormulaValidatorHelper.updateErrorWarnCounter(CsvErrorType.getErrorType(csvElement.getErrType()), formulaResult);
                                        CsvElementData elementData = new CsvElementData();
                                        elementData.setElementInfo(row + "_" +cell);
                                        elementData.setElementValue(csvDataRecord.getTabularData().get(row + "_" +cell));
                                        elementDatas.add(elementData);
                                        LOGGER.info("CsvUniqueValueCheck -->  validation error - " + elementData);
                                    }
                                }else if(! checkIfValidSequence(row, csvDataRecord.getTabularData().get(row + "_" +cell), previousValueList)) {
                                    CsvFormulaValidatorHelper.updateErrorWarnCounter(CsvErrorType.getErrorType(csvElement.getErrType()), formulaResult);
                                    CsvElementData elementData = new CsvElementData();
                                    elementData.setElementInfo(row + "_" +cell);
                                    elementData.setElementValue(csvDataRecord.getTabularData().get(row + "_" +cell));
                                    elementDatas.add(elementData);
                                    LOGGER.info("CsvNumberSequenceCheck --> validation error - " + elementData);
                                    // Only the first break in the count is reported and the loop
                                    // stops there; blank cells before it have already been
                                    // recorded.
                                    break;
                                }
                            }
                            if(! CollectionUtils.isEmpty(elementDatas)) {
                                csvElement.setBusinessErrorCodeLabel(errorCodeBusinessLabelMap.get(csvElement.getErrCode()));
                                csvElement.setElementDataList(elementDatas);
                                csvElements.add(csvElement);
                            }
                        }
                    }
                    if(CollectionUtils.isNotEmpty(csvElements)) {
                        csvValidationResult.setElement(csvElements);
                    }
                }else {
                    CsvFormulaValidatorHelper.addTableNotFoundError(tableCode, returnTableMapsSet, formulaResult, errorCodeLabelMap, errorCodeBusinessLabelMap);
                }
            }
            // Files the elements under the table only when at least one element failed; with no
            // elements nothing is filed.
            if(CollectionUtils.isNotEmpty(csvValidationResult.getElement())) {
                CsvFormulaValidatorHelper.fetchCsvTableResultByTableName(formulaResult, tableCode, csvValidationResult, csvDataRecord);
            }
        }else {
            CsvFormulaValidatorHelper.addTableNotFoundError(tableCode, returnTableMapsSet, formulaResult, errorCodeLabelMap, errorCodeBusinessLabelMap);
        }
        LOGGER.debug("CsvNumberSequenceCheck -->  Result - " + csvValidationResult);
        LOGGER.info("CsvNumberSequenceCheck --> Number sequence check validation Start !!!");
    }

    /**
     * Row 1 must hold a digits-only value equal to 1, such as "1" or "01", and that value seeds
     * the list. StringUtils.isNumeric accepts digits only, so signed or decimal values such as
     * "-1" or "2.0" always fail. A row-1 value beyond int range makes Integer.parseInt throw
     * NumberFormatException instead of returning false.
     */
    private boolean checkIfValidSequence(int row, String runningNumberSequence, List<Long> previousValueList) {
        if(row == 1 && StringUtils.isNumeric(runningNumberSequence) && (row == Integer.parseInt(runningNumberSequence))) {
            previousValueList.add(Long.parseLong(runningNumberSequence));
            return true;
        }else if(row != 1 && StringUtils.isNumeric(runningNumberSequence)) {
            // For rows after the first, a value is rejected when no earlier value was accepted.
            // Example: previous 4, "5" passes and replaces it; "6" after 4 fails.
            if(!previousValueList.isEmpty() && Long.parseLong(runningNumberSequence) - previousValueList.get(0) == 1) {
                previousValueList.clear();
                previousValueList.add(Long.parseLong(runningNumberSequence));
                return true;
            }else {
                return false;
            }
        }
        // Non-numeric values, and row-1 values other than 1, fall through to false.
        return false;
    }
}
