/*
 * Checks the length of configured cells in one extracted CSV table and records each failing cell
 * in the shared formula result. For every element of the formula whose error code has a label, it
 * parses the element's formula into a cell column and an optional row. It builds the user-facing
 * message from the column header and the element's minimum and maximum lengths, then scans the
 * rows and collects the offending cells. Elements with at least one failure are gathered into a
 * single length-check result, which the helper attaches to the formula result under the table
 * code. A missing table is reported through the helper's table-not-found error instead.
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

import org.apache.commons.collections4.CollectionUtils;
import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/** 
 * Bean validator class for length of field check validation
 */
public class CsvLenghChkValidator implements CsvFormulaValidator {

    public static final Logger LOGGER = LoggerFactory.getLogger(CsvLenghChkValidator.class);

    /**
     * Works entirely through side effects: errors and warnings are counted on formulaResult,
     * failing elements are attached to it, and each reported CsvElement bean is itself changed to
     * carry its message, business label and failing cells. jobProcessingId is not read here.
     */
    @Override
    public void validate(final CsvValidationFormula csvValidationFormula,
            final CSVFileExtractorResult csvFileExtractorResult, final CsvFormulaResult formulaResult,
            final String jobProcessingId, final Set<ReturnTableMap> returnTableMapsSet,
            final Map<String, String> errorCodeLabelMap, final Map<String, String> errorCodeBusinessLabelMap)
                    throws CSVValidatorException {
        LOGGER.info("CsvLenghChkValidator --> Length check Start !!!");

        final CsvValidationResult csvValidationResult = new CsvValidationResult();
        csvValidationResult.setFormulaType(CsvFormulaType.LENGTH_CHK.getFormulaType());

        final List<CsvElement> elements = csvValidationFormula.getElement();
        final String tableCode = csvValidationFormula.getTableCode();
        final List<CsvElement> csvElements = new ArrayList<>();
        // The table code must be non-null and a key of the extracted records; otherwise nothing is
        // checked and only the table-not-found error is added below.
        if (null != tableCode && csvFileExtractorResult.getCsvDataRecords().containsKey(tableCode)) {

            /** Get the CSVDataRecord bean corresponding to table code */
            CSVDataRecord csvDataRecord = csvFileExtractorResult.getCsvDataRecords().get(tableCode);

            if (!CollectionUtils.isEmpty(elements)) {
                // The key can be present with a null record, and that case is also reported as
                // table not found, while an empty element list reports nothing at all.
                if (null != csvDataRecord) {
                    for (final CsvElement csvElement : elements) {
                        // Elements whose error code has no label in errorCodeLabelMap are skipped;
                        // for the others the raw label serves as the message until the column name
                        // is known.
                        Boolean isErrorCodeExist = false;
                        /** Checking for the error code in the error code label map */
                        if (errorCodeLabelMap.containsKey(csvElement.getErrCode())) {
                            csvElement.setFormulaVals(errorCodeLabelMap.get(csvElement.getErrCode()));
                            isErrorCodeExist = true;
                        }
                        if (isErrorCodeExist) {
                            final List<CsvElementData> elementDatas = new ArrayList<>();
                            Integer cell = 0;
                            int rowNumber = 0;
                            boolean isValidationOnParticularRow = false;
                            // A formula "row_cell" pins the check to one row, e.g. "3_5" checks
                            // only row 3, column 5, while a plain number such as "5" checks column
                            // 5 on every data row; a part that is not an integer makes parseInt
                            // throw NumberFormatException.
                            if (csvElement.getFormula().contains("_")) {
                                rowNumber = Integer.parseInt(csvElement.getFormula().split("_")[0]);
                                cell = Integer.parseInt(csvElement.getFormula().split("_")[1]);
                                isValidationOnParticularRow = true;
                            } else {
                                cell = Integer.parseInt(csvElement.getFormula());
                            }

                            LOGGER.info(new StringBuilder("Formula for length check:: ").append(csvElement.getFormula())
                                    .toString());
                            // Fetching column name to update the error labels
                            final String colName = csvDataRecord.getHeaderData().get("1_" + cell);

                            String titleCaseForBusinessError = "";
                            // Headers are keyed at row 1, so "1_" + cell gives the column name. In
                            // the label "#" becomes the column name, "$" the minimum and "%" the
                            // maximum, e.g. "# must be $ to % chars" with header "Code", min 2 and
                            // max 4 gives "Code must be 2 to 4 chars", and an unset bound prints
                            // as "null". Without a header the raw label stays and the business
                            // label prefix is replaced with an empty string.
                            if (null != colName) {
                                titleCaseForBusinessError = CsvUtility.titleCaseConversion(colName);
                                csvElement.setFormulaVals(
                                        errorCodeLabelMap.get(csvElement.getErrCode()).replace("#",
                                                colName).replace("$", String.valueOf(csvElement.getMinLength()))
                                        .replace("%", String.valueOf(csvElement.getMaxLength())));
                            }
                            // Only the string "true", in any letter case, allows blanks; any other
                            // value, including null, makes a blank cell an error.
                            boolean isNullAllow = false;
                            /** Allow null if isNullAllow is set to true */
                            if (Boolean.TRUE.toString().equalsIgnoreCase(csvElement.getIsNullAllow())) {
                                isNullAllow = true;
                            }
                            final int reduceCount = CsvFormulaValidatorHelper.getReduceCount(csvValidationFormula);
                            // Data rows run from 1 to the total row count minus the helper's
                            // reduce count, e.g. 10 rows with a reduce count of 1 checks rows 1 to
                            // 9; when that span is empty, even a pinned row is never checked.
                            for (int row = 1; row <= (csvDataRecord.getTotalRowCount() - reduceCount); row++) {
                                // For a pinned row the first pass jumps straight to that row, and
                                // the break at the end of the pass ends the loop after one check.
                                if (rowNumber > 0) {
                                    row = rowNumber;
                                }
                                final String dataValue = csvDataRecord.getTabularData().get(new StringBuilder(String.valueOf(row))
                                        .append("_").append(cell).toString());
                                // Blankness is tested before length, so a blank cell is either
                                // skipped or reported as blank and is never compared with the
                                // bounds; its recorded value may be null, empty or whitespace.
                                if (StringUtils.isBlank(dataValue)) {
                                    if (isNullAllow) {
                                        /** If validation done on Particular row then break out of the row loop */
                                        if (isValidationOnParticularRow) {
                                            break;
                                        }
                                        // Moves on to the next data row without recording
                                        // anything.
                                        continue;
                                    } else {
                                        CsvFormulaValidatorHelper.updateErrorWarnCounter(
                                                CsvErrorType.getErrorType(csvElement.getErrType()), formulaResult);
                                        final CsvElementData elementData = new CsvElementData();
                                        elementData.setElementInfo(new StringBuilder(String.valueOf(row)).append("_")
                                                .append(cell).toString());
                                        elementData.setElementValue(dataValue);
                                        elementDatas.add(elementData);
                                        LOGGER.debug(new StringBuilder(
                                                "CsvLenghChkValidator --> Length check error - ").append(elementData)
                                                        .toString());
                                    }
                                } else if ((null != csvElement.getMinLength())
                                        && dataValue.length() < csvElement.getMinLength()) {
                                    // Minimum is checked before maximum and the branches exclude
                                    // each other, so each cell yields at most one entry,
                                    // identified as "row_cell"; a null bound disables that side,
                                    // and each failing cell bumps the counter for the element's
                                    // error type once.
                                    CsvFormulaValidatorHelper.updateErrorWarnCounter(
                                            CsvErrorType.getErrorType(csvElement.getErrType()), formulaResult);
                                    final CsvElementData elementData = new CsvElementData();
                                    elementData.setElementInfo(new StringBuilder(String.valueOf(row)).append("_")
                                            .append(cell).toString());
                                    elementData.setElementValue(dataValue);
                                    elementDatas.add(elementData);
                                    LOGGER.debug(new StringBuilder("CsvLenghChkValidator --> Length check error - ")
                                            .append(elementData).toString());
                                } else if ((null != csvElement.getMaxLength())
                                        && dataValue.length() > csvElement.getMaxLength()) {
                                    CsvFormulaValidatorHelper.updateErrorWarnCounter(
                                            CsvErrorType.getErrorType(csvElement.getErrType()), formulaResult);
                                    final CsvElementData elementData = new CsvElementData();
                                    elementData.setElementInfo(new StringBuilder(String.valueOf(row)).append("_")
                                            .append(cell).toString());
                                    elementData.setElementValue(dataValue);
                                    elementDatas.add(elementData);
                                    LOGGER.debug(new StringBuilder("CsvLenghChkValidator --> Length check error - ")
                                            .append(elementData).toString());
                                }

                                /** If validation done on Particular row then break out of the row loop */
                                if (isValidationOnParticularRow) {
                                    break;
                                }
                            }
                            // Only elements with failures are reported. The business label's text
                            // before its first underscore is swapped for the title-cased column
                            // name, e.g. "Column_exceeds length" with header "amount" becomes
                            // "Amount_exceeds length"; the error code needs an entry in
                            // errorCodeBusinessLabelMap here.
                            if (!CollectionUtils.isEmpty(elementDatas)) {
                                csvElement.setBusinessErrorCodeLabel(errorCodeBusinessLabelMap
                                        .get(csvElement.getErrCode()).replace(
                                                errorCodeBusinessLabelMap.get(csvElement.getErrCode()).split("_")[0],
                                                titleCaseForBusinessError));
                                csvElement.setElementDataList(elementDatas);
                                csvElements.add(csvElement);
                            }
                        }
                    }
                    // The element list is set only when something failed, so the check below
                    // attaches the table result only in that case.
                    if (CollectionUtils.isNotEmpty(csvElements)) {
                        csvValidationResult.setElement(csvElements);
                    }
                } else {
                    // Table not found error
                    CsvFormulaValidatorHelper.addTableNotFoundError(tableCode, returnTableMapsSet, formulaResult,
                            errorCodeLabelMap, errorCodeBusinessLabelMap);
                }
            }
            // The helper links this result and the table's record into formulaResult; a table with
            // no failures adds nothing.
            if (CollectionUtils.isNotEmpty(csvValidationResult.getElement())) {
                CsvFormulaValidatorHelper.fetchCsvTableResultByTableName(formulaResult, tableCode, csvValidationResult,
                        csvDataRecord);
            }
        } else {
            // Table not found error
            CsvFormulaValidatorHelper.addTableNotFoundError(tableCode, returnTableMapsSet, formulaResult, errorCodeLabelMap,
                    errorCodeBusinessLabelMap);
        }
        LOGGER.debug(new StringBuilder("CsvLenghChkValidator --> Length check Result - ").append(csvValidationResult)
                .toString());
        LOGGER.info("CsvLenghChkValidator --> Length check End !!!");
    }

}
