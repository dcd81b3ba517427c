/*
 * Checks that each non-blank cell in one configured column of the formula's table matches,
 * ignoring case, a reference value read from row 1 of a second table, and treats blank cells as
 * failures unless nulls are allowed for that element. Each failing cell raises the error or
 * warning counter in formulaResult and is recorded as a "row_column" entry on its element.
 * Elements that have at least one failure are gathered into a CsvValidationResult, which is handed
 * to the helper together with the table's record. Element beans are changed in place, so their
 * label and data fields carry over to later readers of the same formula.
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

/**
 * The Class CsvStrValueCheckValidator.
 */
public class CsvStrValueCheckValidator implements CsvFormulaValidator {

    /** The logger. */
    private final Logger LOGGER = LoggerFactory.getLogger(CsvStrValueCheckValidator.class);

    /**
     * Returns nothing; all output goes into formulaResult through the helper calls, and into the
     * CsvElement objects of the formula, which are modified directly.
     */
    @Override
    public void validate(CsvValidationFormula csvValidationFormula, CSVFileExtractorResult csvFileExtractorResult,
            CsvFormulaResult formulaResult, String jobProcessingId, Set<ReturnTableMap> returnTableMapsSet, Map<String, String> errorCodeLabelMap,
            Map<String, String> errorCodeBusinessLabelMap) throws CSVValidatorException {

        LOGGER.info("CsvStrValueCheckValidator --> Value Match Check validation Start !!!");

        CsvValidationResult csvValidationResult = new CsvValidationResult();
        csvValidationResult.setFormulaType(CsvFormulaType.VALUE_STR_CHECK.getFormulaType());

        List<CsvElement> elements = csvValidationFormula.getElement();
        String tableCode = csvValidationFormula.getTableCode();
        List<CsvElement> csvElements = new ArrayList<>();

        // A null tableCode, or a code missing from the extracted records, goes to the
        // table-not-found branch below. A key that maps to null goes to the inner else instead,
        // and only when the element list is non-empty.
        if (tableCode != null && csvFileExtractorResult.getCsvDataRecords().containsKey(tableCode)) {
            CSVDataRecord csvDataRecord = csvFileExtractorResult.getCsvDataRecords().get(tableCode);

            if (!CollectionUtils.isEmpty(elements)) {
                if (csvDataRecord != null) {
                    for (CsvElement csvElement : elements) {

                        Boolean isErrorCodeExist = false;
                        // Elements whose error code has no label are skipped without any trace. A
                        // matching element gets its label written into formulaVals even if none of
                        // its cells fail.
                        if (errorCodeLabelMap.containsKey(csvElement.getErrCode())) {
                            csvElement.setFormulaVals(errorCodeLabelMap.get(csvElement.getErrCode()));
                            isErrorCodeExist = true;
                        }
                        if (isErrorCodeExist) {
                            CsvElementData elementData;
                            List<CsvElementData> elementDatas = new ArrayList<>();

                            // The formula field holds the column number. A non-numeric value makes
                            // parseInt throw NumberFormatException, which is not a
                            // CSVValidatorException and leaves the method.
                            Integer cell = Integer.parseInt(csvElement.getFormula());

                            // Trailing rows are left out of the scan: with 10 total rows and a
                            // reduceCount of 2, only rows 1 to 8 are checked.
                            int reduceCount = CsvFormulaValidatorHelper.getReduceCount(csvValidationFormula);

                            boolean isNullAllow = false;

                            // Only the text "true", in any letter case, allows nulls. A null or
                            // any other value means blank cells are reported.
                            if (Boolean.TRUE.toString().equalsIgnoreCase(csvElement.getIsNullAllow())) {
                                isNullAllow = true;
                            }

                            // Value to compare against, taken from row 1 of table R010-T001 at the condition column
                            CSVDataRecord referenceRecord = csvFileExtractorResult.getCsvDataRecords().get("R010-T001");
                            // The condition is a column number, so condition "4" reads key "1_4".
                            // With no reference table or no such cell, reportingDate is null, and
                            // every non-blank cell then fails the comparison below.
                            String reportingDate = referenceRecord != null ? referenceRecord.getTabularData().get("1_"+csvElement.getCondition()) : null;

                            for (int row = 1; row <= (csvDataRecord.getTotalRowCount() - reduceCount); row++) {

                                // isBlank covers null, empty and whitespace-only text, so a cell
                                // key missing from the map counts as blank.
                                if (StringUtils.isBlank(csvDataRecord.getTabularData().get(row + "_" + cell))) {
                                    if (!isNullAllow) {
                                        CsvFormulaValidatorHelper.updateErrorWarnCounter(CsvErrorType.getErrorType(csvElement.getErrType()), formulaResult);

                                        elementData = new CsvElementData();
                                        // Cells are identified as "row_column", so row 3 of column
                                        // 5 is recorded as "3_5", the same form as the tabular
                                        // data keys.
                                        elementData.setElementInfo(row + "" + "_" + cell);
                                        elementData.setElementValue(csvDataRecord.getTabularData().get(row + "_" + cell));
                                        elementDatas.add(elementData);

                                        LOGGER.debug("CsvStrValueCheckValidator --> Value Match Check validation error - " + elementData);
                                    }
                                } else if (!StringUtils.equalsIgnoreCase(reportingDate, csvDataRecord.getTabularData().get(row + "_" + cell))) {
                                    // The comparison ignores case but not surrounding spaces:
                                    // "abc" matches "ABC", but " abc" does not.
                                    CsvFormulaValidatorHelper.updateErrorWarnCounter(CsvErrorType.getErrorType(csvElement.getErrType()), formulaResult);

                                    elementData = new CsvElementData();
                                    elementData.setElementInfo(row + "" + "_" + cell);
                                    elementData.setElementValue(csvDataRecord.getTabularData().get(row + "_" + cell));
                                    elementDatas.add(elementData);

                                    LOGGER.debug("CsvStrValueCheckValidator --> Value Match Check validation error - " + elementData);
                                }
                            }
                            // An element is published only when at least one cell failed. Only
                            // then is its business label looked up, and it is null if the map has
                            // no entry.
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
                    CsvFormulaValidatorHelper.addTableNotFoundError(tableCode, returnTableMapsSet, formulaResult, errorCodeLabelMap, errorCodeBusinessLabelMap);
                }
            }
            if (CollectionUtils.isNotEmpty(csvValidationResult.getElement())) {
                // Reached only when some element failed, so tables that pass send nothing to the
                // helper.
                CsvFormulaValidatorHelper.fetchCsvTableResultByTableName(formulaResult, tableCode, csvValidationResult, csvDataRecord);
            }
        } else {

            // Covers both a null tableCode and a table code absent from the submitted data.
            CsvFormulaValidatorHelper.addTableNotFoundError(tableCode, returnTableMapsSet, formulaResult, errorCodeLabelMap, errorCodeBusinessLabelMap);
        }

        // Logged in every case, including the table-not-found path, where the result holds only
        // its formula type.
        LOGGER.debug("CsvStrValueCheckValidator --> Value Match Check Result - " + csvValidationResult);
        LOGGER.debug("CsvStrValueCheckValidator --> Value Match Check validation End !!!");
    }

}
