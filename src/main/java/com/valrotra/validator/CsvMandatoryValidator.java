/*
 * Checks that configured cells in one extracted CSV table are filled, counting and recording every
 * blank cell in the shared formula result. An element whose error code has a label may first have
 * a "?" row placeholder in its formula replaced with the table's row count, but only when every
 * table named in its formula tag was extracted. The formula is then parsed into a cell column and
 * an optional row, the message is built from the column header, and the rows are scanned. A table
 * without data rows is itself reported as a missing value. Failing elements form one mandatory
 * result that is attached to the formula result under the table code, after the record's row count
 * has been written back to its entry value.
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
import com.valrotra.util.exceptions.CSVValidatorException;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.StringTokenizer;

import org.apache.commons.collections4.CollectionUtils;
import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Bean validator class for mandatory field check validation
 */
public class CsvMandatoryValidator implements CsvFormulaValidator {

    /** The logger field. */
    private final Logger LOGGER = LoggerFactory.getLogger(CsvMandatoryValidator.class);

    /**
     * Invokes mandatory field check validation.
     *
     * @param csvValidationFormula
     *            the CsvValidationFormula
     * @param csvFileExtractorResult
     *            the CSVFileExtractorResult
     * @param formulaResult
     *            the CsvFormulaResult
     * @param jobProcessingId
     *            the jobProcessingId
     * @param returnTableMapsSet
     *            the returnTableMapsSet
     * @param errorCodeLabelMap
     *            the errorCodeLabelMap
     * @param errorCodeBusinessLabelMap
     *            the errorCodeBusinessLabelMap
     * @throws CSVValidatorException
     */
    @Override
    public void validate(final CsvValidationFormula csvValidationFormula,
            final CSVFileExtractorResult csvFileExtractorResult, final CsvFormulaResult formulaResult,
            final String jobProcessingId, final Set<ReturnTableMap> returnTableMapsSet,
            final Map<String, String> errorCodeLabelMap, final Map<String, String> errorCodeBusinessLabelMap)
                    throws CSVValidatorException {
        LOGGER.info("CsvMandatoryValidator --> Mandatory validation Start !!!");

        final CsvValidationResult csvValidationResult = new CsvValidationResult();
        csvValidationResult.setFormulaType(CsvFormulaType.MANDATORY.getFormulaType());

        final List<CsvElement> elements = csvValidationFormula.getElement();
        final String tableCode = csvValidationFormula.getTableCode();
        final List<CsvElement> csvElements = new ArrayList<>();
        // Without a non-null table code present among the extracted records, only the
        // table-not-found error is added.
        if (tableCode != null && csvFileExtractorResult.getCsvDataRecords().containsKey(tableCode)) {
            final CSVDataRecord csvDataRecord = csvFileExtractorResult.getCsvDataRecords().get(tableCode);
            // The row count read here is written back to the record after all elements are
            // processed, so the record leaves this method with the count it had on entry.
            final Long rowCountBeforeProcess = csvDataRecord.getTotalRowCount();
            if (!CollectionUtils.isEmpty(elements) && null != csvDataRecord) {
                for (final CsvElement csvElement : elements) {
                    // Elements whose error code has no label are skipped; for the others the raw
                    // label is the message until a column name is found.
                    Boolean isErrorCodeExist = false;
                    /** Checking for the error code in the error code label map */
                    if (errorCodeLabelMap.containsKey(csvElement.getErrCode())) {
                        csvElement.setFormulaVals(errorCodeLabelMap.get(csvElement.getErrCode()));
                        isErrorCodeExist = true;
                    }
                    if (isErrorCodeExist) {
                        final List<CsvElementData> elementDatas = new ArrayList<>();
                        // The reduce count depends only on the formula, so it is the same for
                        // every element.
                        final int reduceCount = CsvFormulaValidatorHelper.getReduceCount(csvValidationFormula);
                        boolean isAllTableReported = true;
                        // Replace the row placeholder in the formula with the table's row count
                        if (!StringUtils.isBlank(csvElement.getFormulaTag())) {
                            // The formula tag lists comma-separated table codes, and all of them
                            // must be among the extracted records. The condition tag is split with
                            // no null check, so an element with a formula tag must also carry a
                            // condition tag.
                            String[] formulaTagArray = csvElement.getFormulaTag().split(",");
                            String[] conditionTagArray = csvElement.getConditionTag().split(",");
                            for (String tCode : formulaTagArray) {
                                if (null == csvFileExtractorResult.getCsvDataRecords().get(tCode.trim())) {
                                    isAllTableReported = false;
                                    break;
                                }
                            }
                            if(isAllTableReported) {
                                for (String tCode : formulaTagArray) {
                                    for (String cTag : conditionTagArray) {
                                        // A condition entry takes part only when it begins with
                                        // the trimmed table code and contains "?"; every tagged
                                        // table is paired with every condition entry.
                                        if (cTag.contains(tCode.trim()) && cTag.startsWith(tCode.trim()) && cTag.contains("?")) {
                                            String formula = csvElement.getFormula();
                                            // StringTokenizer splits the formula on whitespace,
                                            // and only a token that starts with "?" and splits
                                            // into exactly two parts on "_" is rewritten.
                                            final StringTokenizer stringTokenizer = new StringTokenizer(formula);
                                            while (stringTokenizer.hasMoreElements()) {
                                                String tokenVal = null;
                                                final String token = (String) stringTokenizer.nextElement();
                                                if (StringUtils.isNotBlank(token) && token.contains("_")
                                                        && token.startsWith("?") && token.split("_").length == 2) {
                                                    // The row count comes from this formula's own table,
                                                    // not from the tagged one, e.g. a table with 10 rows
                                                    // turns "?_3" into "10_3" and "?-1_3" into "9_3".
                                                    CSVDataRecord csvDataRecordToGetRowCount = csvFileExtractorResult.getCsvDataRecords()
                                                            .get(tableCode);
                                                    Long rowCount = csvDataRecordToGetRowCount.getTotalRowCount();
                                                    if (token.startsWith("?-")) {
                                                        rowCount = rowCount - 1;
                                                        tokenVal = token.replace("?-1", rowCount.toString());
                                                    } else {
                                                        tokenVal = token.replace("?", rowCount.toString());
                                                    }
                                                    // The element bean's formula is overwritten, so once
                                                    // replaced it begins with a digit and later pairings
                                                    // leave it unchanged; the rewritten value is what
                                                    // the parsing below reads.
                                                    csvElement.setFormula(tokenVal);
                                                }
                                            }
                                        }
                                        
                                    }
                                }
                            }
                            else {
                                // This skips only this element. When any tagged table is missing,
                                // this element goes unchecked and the remaining ones are still
                                // processed.
                                continue;
                            }
                        }
                        
                        Integer cell = 0;
                        int rowNumber = 0;
                        boolean isValidationOnParticularRow = false;
                        // Parsed as "row_cell" or a plain cell number: "4_2" checks only row 4,
                        // column 2, while "2" checks column 2 on each data row. A non-integer part
                        // throws NumberFormatException, and that includes a "?" placeholder that
                        // was never replaced.
                        if (csvElement.getFormula().contains("_")) {
                            rowNumber = Integer.parseInt(csvElement.getFormula().split("_")[0]);
                            cell = Integer.parseInt(csvElement.getFormula().split("_")[1]);
                            isValidationOnParticularRow = true;
                        } else {
                            cell = Integer.parseInt(csvElement.getFormula());
                        }
                        // Fetching column name to update the error labels
                        final String colName = csvDataRecord.getHeaderData().get("1_" + cell);
                        // Header names are keyed at row 1 as "1_" + cell, and only "#" in the
                        // label is replaced with the name. Without a header the raw label stays
                        // and the business label prefix becomes empty.
                        String titleCaseForBusinessError = "";
                        if (null != colName) {
                            titleCaseForBusinessError = CsvUtility.titleCaseConversion(colName);
                            csvElement
                                    .setFormulaVals(errorCodeLabelMap.get(csvElement.getErrCode()).replace("#", colName));

                        }
                        // Three cases follow, traced with a reduce count of 1: a total of 10 rows
                        // scans rows 1 to 9; a total of 1 leaves no data rows and reports "1_cell"
                        // unless the cell is 1; a total of 0 reports "1_cell" for any cell.
                        if (csvDataRecord.getTotalRowCount() > 0) {
                            if ((csvDataRecord.getTotalRowCount() - reduceCount) != 0) {
                                for (int row = 1; row <= (csvDataRecord.getTotalRowCount() - reduceCount); row++) {
                                    // For a pinned row the first pass jumps to that row and the
                                    // break below ends the loop after one check; an empty row span
                                    // checks nothing.
                                    if (rowNumber > 0) {
                                        row = rowNumber;
                                    }
                                    // A cell counts as missing when its value is absent, empty or
                                    // whitespace. That blank value is what gets recorded, and each
                                    // miss bumps the counter for the element's error type once.
                                    if (StringUtils.isBlank(csvDataRecord.getTabularData()
                                            .get(new StringBuilder(String.valueOf(row)).append("_").append(cell).toString()))) {
                                        CsvFormulaValidatorHelper.updateErrorWarnCounter(
                                                CsvErrorType.getErrorType(csvElement.getErrType()), formulaResult);
                                        final CsvElementData elementData = new CsvElementData();
                                        elementData.setElementInfo(new StringBuilder(String.valueOf(row)).append("_")
                                                .append(cell).toString());
                                        elementData.setElementValue(csvDataRecord.getTabularData().get(
                                                new StringBuilder(String.valueOf(row)).append("_").append(cell).toString()));
                                        elementDatas.add(elementData);
                                        LOGGER.debug(new StringBuilder(
                                                "CsvMandatoryValidator --> Mandatory validation error -  ")
                                                        .append(elementData).toString());
                                    }
                                    /** If validation done on Particular row then break out of the row loop */
                                    if (isValidationOnParticularRow) {
                                        break;
                                    }
                                }
                            } else if (cell != 1) {
                                // Reached when the row count equals the reduce count. The element
                                // is reported at row 1 of its column, except for column 1, which
                                // is not reported in this case.
                                CsvFormulaValidatorHelper.updateErrorWarnCounter(
                                        CsvErrorType.getErrorType(csvElement.getErrType()), formulaResult);
                                final CsvElementData elementData = new CsvElementData();
                                elementData.setElementInfo(new StringBuilder("1_").append(cell).toString());
                                elementData.setElementValue(csvDataRecord.getTabularData()
                                        .get(new StringBuilder("1_").append(cell).toString()));
                                elementDatas.add(elementData);
                                LOGGER.debug(
                                        new StringBuilder("CsvMandatoryValidator --> Mandatory validation error -  ")
                                                .append(elementData).toString());
                            }
                        }else {
                            // Reached when the table has no rows at all. The element is reported
                            // at "1_cell" whatever its column or pinned row.
                            CsvFormulaValidatorHelper.updateErrorWarnCounter(
                                    CsvErrorType.getErrorType(csvElement.getErrType()), formulaResult);
                            final CsvElementData elementData = new CsvElementData();
                            elementData.setElementInfo(new StringBuilder("1_").append(cell).toString());
                            elementData.setElementValue(csvDataRecord.getTabularData()
                                    .get(new StringBuilder("1_").append(cell).toString()));
                            elementDatas.add(elementData);
                            LOGGER.debug(new StringBuilder("CsvMandatoryValidator --> Mandatory validation error, no row has been reported -  ")
                                    .append(elementData).toString());
                        }
                        // The business label's text before its first underscore is replaced with
                        // the title-cased column name; the error code needs an entry in
                        // errorCodeBusinessLabelMap here.
                        if (!CollectionUtils.isEmpty(elementDatas)) {
                            csvElement.setBusinessErrorCodeLabel(
                                    errorCodeBusinessLabelMap.get(csvElement.getErrCode()).replace(
                                            errorCodeBusinessLabelMap.get(csvElement.getErrCode()).split("_")[0],
                                            titleCaseForBusinessError));
                            csvElement.setElementDataList(elementDatas);
                            csvElements.add(csvElement);
                        }
                    }
                }
                // The element list is set only when some element failed, so the table result below
                // is attached only then.
                if (CollectionUtils.isNotEmpty(csvElements)) {
                    csvValidationResult.setElement(csvElements);
                }
                
            }
            // Runs whenever the table was found, even when the element list was empty or the
            // record was null.
            csvDataRecord.setTotalRowCount(rowCountBeforeProcess);
            // The helper links this result and the table's record into formulaResult; a table
            // where every checked cell was filled adds nothing.
            if (CollectionUtils.isNotEmpty(csvValidationResult.getElement())) {
                CsvFormulaValidatorHelper.fetchCsvTableResultByTableName(formulaResult, tableCode, csvValidationResult,
                        csvDataRecord);
            }
        } else {
            // Table not found error
            CsvFormulaValidatorHelper.addTableNotFoundError(tableCode, returnTableMapsSet, formulaResult, errorCodeLabelMap,
                    errorCodeBusinessLabelMap);
        }

        LOGGER.debug(
                new StringBuilder("CsvMandatoryValidator --> Mandatory Result - ").append(csvValidationResult).toString());
        LOGGER.info("CsvMandatoryValidator --> Mandatory validation End !!!");
    }

}
