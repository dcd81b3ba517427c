/*
 * Runs report-specific business checks on an extracted CSV file, then hands each configured
 * formula to a type-specific validator. The table code of the first formula picks which report
 * checks run, matched by substring, so more than one group can fire for the same list. Each check
 * reads cells from the CSVDataRecord map, keyed by table name such as "R372-T003" and by cell keys
 * of the form row_column. It collects CsvElementData entries, wraps them in a CsvElement with an
 * error code and its labels, and passes the result to CsvFormulaValidatorHelper. One elementDatas
 * list is created per call and shared by the R258, R340, R337, R372 and R370 checks, each
 * appending to it. The formula loop runs only after all report checks, and it throws on the first
 * formula with an unknown type or an empty table code.
 */
package com.valrotra.service;

import com.valrotra.bean.CsvElement;
import com.valrotra.bean.CsvFieldValidateRule;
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
import com.valrotra.util.exceptions.CSVValidatorErrorConstants;
import com.valrotra.util.exceptions.CSVValidatorException;
import com.valrotra.validator.CsvFormulaValidator;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.stream.Collectors;

import org.apache.commons.collections4.CollectionUtils;
import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Has no fields besides the logger, so every call works only on its arguments and the helper it
 * calls.
 */
public class CSVBusinessValidationService {
    public static final Logger LOGGER = LoggerFactory.getLogger(CSVBusinessValidationService.class);

    /**
     * Entry point: takes the formulas of one field rule and runs them against the whole extracted
     * file, writing findings into formulaResult rather than returning them. errorCodeLabelMap and
     * errorCodeBusinessLabelMap supply the two labels stored on every error element, keyed by
     * error code; a code missing from a map leaves that label null.
     */
    public void validateCSVBusinessRule(CsvFieldValidateRule fieldValidateRule,
                                        CSVFileExtractorResult csvFileExtractorResult,
                                        CsvFormulaResult formulaResult,
                                        String jobProcessingId,
                                        Set<ReturnTableMap> returnTableMapsSet,
                                        Map<String, String> errorCodeLabelMap,
                                        Map<String, String> errorCodeBusinessLabelMap) throws CSVValidatorException {

        // The rule holds its formulas in order; the first one's table code later decides which
        // report checks run.
        List<CsvValidationFormula> formulaList = fieldValidateRule.getFormula();

        // An empty formula list ends the call before any check runs, so no report-specific error
        // can be raised for this rule.
        if (CsvUtility.isEmpty(formulaList)) {
            return;
        }

        processValidationFormula(formulaList, csvFileExtractorResult, formulaResult, jobProcessingId, returnTableMapsSet, errorCodeLabelMap, errorCodeBusinessLabelMap);

    }

    /**
     * Runs in two phases: hard-coded report checks keyed on the first formula's table code, then
     * the generic validator for each formula. Exceptions from the loop leave any report errors
     * already added in formulaResult.
     */
    private void processValidationFormula(List<CsvValidationFormula> formulaList,
                                          CSVFileExtractorResult csvFileExtractorResult, CsvFormulaResult formulaResult, String jobProcessingId, Set<ReturnTableMap> returnTableMapsSet, Map<String, String> errorCodeLabelMap, Map<String, String> errorCodeBusinessLabelMap) throws CSVValidatorException {

        CsvFormulaType formulaType = null;
        // One list shared by the report checks below; each check appends its error cells to it,
        // and R337, R340, R258, R372 and R370 use it as the element data list of their error
        // element.
        List<CsvElementData> elementDatas = new ArrayList<>();
        // The test uses contains, not equals, so a code such as "R258-T002" triggers the R258
        // check as well as plain "R258".
        if(formulaList.get(0).getTableCode().contains("R258")){
            // The record is passed exactly as looked up. validationForR258 and validationForR340
            // skip their checks when R258-T002 or R340-T003 is absent.
            validationForR258(csvFileExtractorResult.getCsvDataRecords().get("R258-T002"),elementDatas,formulaResult,returnTableMapsSet,errorCodeLabelMap,errorCodeBusinessLabelMap);
        }
        // Checks rows 9 to 12 of column 2 in table R340-T003 against the YES/NO answer in cell
        // 8_2.
        if(formulaList.get(0).getTableCode().contains("R340")){
            validationForR340(csvFileExtractorResult.getCsvDataRecords().get("R340-T003"),elementDatas,formulaResult,returnTableMapsSet,errorCodeLabelMap,errorCodeBusinessLabelMap);
        }
        // Checks the cr/dr balance columns of every row in table R337-T002.
        if(formulaList.get(0).getTableCode().contains("R337")){
            validationForR337(csvFileExtractorResult.getCsvDataRecords().get("R337-T002"),elementDatas,formulaResult,returnTableMapsSet,errorCodeLabelMap,errorCodeBusinessLabelMap);
        }
        // Two R372 checks run in order: the bank-name match between T001 and T002, then the
        // part-1/total pairing and the no-reporting-section check over T003, T005 and T008.
        if(formulaList.get(0).getTableCode().contains("R372")){
            // Compares T001 cell 1_3 with T002 cell 1_2, as validationForR370 does for R370.
            validationForR372(csvFileExtractorResult,elementDatas,formulaResult,returnTableMapsSet,errorCodeLabelMap,errorCodeBusinessLabelMap);
            // Independent of the check above; it creates its own result objects and does not touch
            // elementDatas.
            validatePart1CodeAndTotalForR372(csvFileExtractorResult,formulaResult,returnTableMapsSet,errorCodeLabelMap,errorCodeBusinessLabelMap);
        }
        // Same bank-name comparison as for R372, applied to tables R370-T001 and R370-T002.
        if(formulaList.get(0).getTableCode().contains("R370")){
            validationForR370(csvFileExtractorResult,elementDatas,formulaResult,returnTableMapsSet,errorCodeLabelMap,errorCodeBusinessLabelMap);
        }
        // For R369, the bank name in T001 is compared with every row of T003, then the date in
        // T002 is compared with today's date.
        if(formulaList.get(0).getTableCode().contains("R369")){
            validationForR369(csvFileExtractorResult,elementDatas,formulaResult,returnTableMapsSet,errorCodeLabelMap,errorCodeBusinessLabelMap);
            // Runs after validationForR369, so for R369 the name-mismatch result is passed to the
            // helper before the date result.
            validateSystemDateForR369(csvFileExtractorResult,formulaResult,returnTableMapsSet,errorCodeLabelMap,errorCodeBusinessLabelMap);
        }
        // Each formula is validated in list order; a bad formula stops the loop, but validators
        // already run for earlier formulas keep their results in formulaResult.
        for (CsvValidationFormula formula : formulaList) {
            // getFormulaType maps the configured string to the enum; a null return means the
            // string is not a known formula type and leads to FORMULA_TYPE_NOT_SUPPORTED below.
            formulaType = CsvFormulaType.getFormulaType(formula.getFormulaType());
            if (formulaType != null) {
                CsvFormulaValidator formulaValidator = CsvFormulaValidatorHelper.getValidatorInstance(formulaType);
                if (formulaValidator != null) {

                    String tableCode = formula.getTableCode();

                    // StringUtils.isEmpty treats both null and "" as empty, so either makes the
                    // formula fail with TABLE_CODE_NOT_VALID instead of reaching its validator.
                    if(!StringUtils.isEmpty(tableCode)){
                        formulaValidator.validate(formula, csvFileExtractorResult, formulaResult, jobProcessingId, returnTableMapsSet,errorCodeLabelMap,  errorCodeBusinessLabelMap);
                    }else{
                        LOGGER.error("Table Code not valid");
                        throw new CSVValidatorException(CSVValidatorErrorConstants.TABLE_CODE_NOT_VALID.getCsvErrorCode(),
                                CSVValidatorErrorConstants.TABLE_CODE_NOT_VALID.getCsvErrorMsg());
                    }
                } else {
                    LOGGER.error("Formula type is not valid.");
                    // A known type with no registered validator gets the same error code as an
                    // unknown type; only the log text tells the two cases apart.
                    throw new CSVValidatorException(CSVValidatorErrorConstants.FORMULA_TYPE_NOT_SUPPORTED.getCsvErrorCode(),
                            CSVValidatorErrorConstants.FORMULA_TYPE_NOT_SUPPORTED.getCsvErrorMsg());

                }
            } else {
                LOGGER.error("Formula type is not supported.");
                throw new CSVValidatorException(CSVValidatorErrorConstants.FORMULA_TYPE_NOT_SUPPORTED.getCsvErrorCode(),
                        CSVValidatorErrorConstants.FORMULA_TYPE_NOT_SUPPORTED.getCsvErrorMsg());
            }
        }
    }

    /**
     * Reports ER369T00001 when cell 3_2 of R369-T002 holds a well-formed dd/MM/yyyy date that is
     * not today's date. A blank cell, a value in any other layout, and a string that matches the
     * digit pattern but is not a real date all raise nothing.
     */
    private void validateSystemDateForR369(CSVFileExtractorResult csvFileExtractorResult, CsvFormulaResult formulaResult, Set<ReturnTableMap> returnTableMapsSet, Map<String, String> errorCodeLabelMap, Map<String, String> errorCodeBusinessLabelMap) throws CSVValidatorException {
        CsvValidationResult csvValidationResult = new CsvValidationResult();
        csvValidationResult.setFormulaType("error");
        List<CsvElement> csvElements = new ArrayList<>();
        CSVDataRecord authorityRecord = csvFileExtractorResult.getCsvDataRecords().get("R369-T002");

        if(authorityRecord != null) {
            // Row 3, column 2 of the authority table holds the date being checked.
            String elementKey = "3_2";
            String csvDateValue = authorityRecord.getTabularData().get(elementKey);
            
            // Leading and trailing spaces are removed before the pattern test, so a padded date
            // still qualifies.
            if(csvDateValue != null && !csvDateValue.trim().isEmpty()) {
                csvDateValue = csvDateValue.trim();

                // Requires exactly two digits, two digits and four digits; a single-digit day or
                // month, or a dash separator, fails here and the cell is skipped without an error.
                if(csvDateValue.matches("\\d{2}/\\d{2}/\\d{4}")) {
                    try {
                        java.time.format.DateTimeFormatter formatter = java.time.format.DateTimeFormatter.ofPattern("dd/MM/yyyy");
                        java.time.LocalDate csvDate = java.time.LocalDate.parse(csvDateValue, formatter);
                        // LocalDate.now() uses the JVM's default time zone, so the comparison
                        // follows the server's calendar day and can differ from the filer's day
                        // near midnight.
                        java.time.LocalDate systemDate = java.time.LocalDate.now();
                        // Only an exact day match passes; a date in the past and a date in the
                        // future are both reported.
                        if (!csvDate.equals(systemDate)) {
                            CsvElementData elementData = new CsvElementData();
                            elementData.setElementInfo(elementKey);
                            elementData.setElementValue(csvDateValue);
                            List<CsvElementData> errDataList = new ArrayList<>();
                            errDataList.add(elementData);
                            
                            CsvElement element = new CsvElement();
                            element.setErrCode("ER369T00001");
                            element.setErrType(CsvErrorType.ERROR.toString());
                            element.setFormulaVals(errorCodeLabelMap.get(element.getErrCode()));
                            element.setBusinessErrorCodeLabel(errorCodeBusinessLabelMap.get(element.getErrCode()));
                            element.setElementDataList(errDataList);
                            csvElements.add(element);
                        }
                    } catch (Exception e) {

                    }
                }
            }

            // The error is passed on and counted only when the date differed, so a matching date
            // leaves formulaResult unchanged.
            if (!csvElements.isEmpty()) {
                csvValidationResult.setElement(csvElements);
                CsvFormulaValidatorHelper.fetchCsvTableResultByTableName(formulaResult, "R369-T002",
                        csvValidationResult, authorityRecord);
                CsvFormulaValidatorHelper.updateErrorWarnCounter(CsvErrorType.ERROR, formulaResult);
            }
        }
    }


    /**
     * Reports ER372T00154 for each T003 row whose column 1 differs from the bank name in T001 cell
     * 1_3. The comparison ignores case and surrounding spaces, so "State Bank" and " state bank "
     * match. Nothing is checked unless both tables exist and the T001 cell is present.
     */
    private void validationForR369(CSVFileExtractorResult csvFileExtractorResult, List<CsvElementData> elementDatas, CsvFormulaResult formulaResult, Set<ReturnTableMap> returnTableMapsSet, Map<String, String> errorCodeLabelMap, Map<String, String> errorCodeBusinessLabelMap) throws CSVValidatorException {
        CsvValidationResult csvValidationResult = new CsvValidationResult();
        csvValidationResult.setFormulaType("error");
        List<CsvElement> csvElements = new ArrayList<>();

        // T001 - bank name from field 1_3
        CSVDataRecord filingInfoRecord = csvFileExtractorResult.getCsvDataRecords().get("R369-T001");
        // A missing T001 record or a missing 1_3 cell gives null, which turns off the whole check
        // instead of flagging every row.
        String filingBankName = filingInfoRecord != null ? filingInfoRecord.getTabularData().get("1_3") : null;

        // T003 - rows *_1
        CSVDataRecord fnvcRecord = csvFileExtractorResult.getCsvDataRecords().get("R369-T003");

        // Both a bank name and a T003 record are needed; without either, nothing is reported for
        // this check.
        if (filingBankName != null && fnvcRecord != null) {
            Map<String, String> fnvcRows = fnvcRecord.getTabularData();

            for (Map.Entry<String, String> entry : fnvcRows.entrySet()) {
                // Selects cells in column 1 of any row, such as 1_1 or 12_1; keys such as 1_11 end
                // in "11", not "_1", and are not selected.
                if (entry.getKey().endsWith("_1")) {
                    String rowBankName = entry.getValue();
                    // A null row value is skipped, but an empty or blank one is compared and so
                    // mismatches any non-blank bank name.
                    if (rowBankName != null && !rowBankName.trim().equalsIgnoreCase(filingBankName.trim())) {
                        // Current Element Data - T001 _1_3
                        CsvElementData elementData1 = new CsvElementData();
                        elementData1.setElementInfo("1_3");
                        elementData1.setElementValue(filingBankName);

                        // Comparing Element Data - T003 _*_1
                        CsvElementData elementData2 = new CsvElementData();
                        elementData2.setElementInfo(entry.getKey());
                        elementData2.setElementValue(rowBankName);

                        List<CsvElementData> errDataList = new ArrayList<>();
                        errDataList.add(elementData1);
                        errDataList.add(elementData2);

                        CsvElement element = new CsvElement();
                        element.setErrCode("ER372T00154");
                        element.setErrType(CsvErrorType.ERROR.toString());
                        element.setFormulaVals(errorCodeLabelMap.get(element.getErrCode()));
                        element.setBusinessErrorCodeLabel(errorCodeBusinessLabelMap.get(element.getErrCode()));
                        element.setElementDataList(errDataList);
                        csvElements.add(element);
                    }
                }
            }

            // All mismatching rows go into one result, passed once under R369-T003 with one call
            // to the error counter, however many rows failed.
            if (!csvElements.isEmpty()) {
                csvValidationResult.setElement(csvElements);
                CsvFormulaValidatorHelper.fetchCsvTableResultByTableName(formulaResult, "R369-T003",
                        csvValidationResult, fnvcRecord);
                CsvFormulaValidatorHelper.updateErrorWarnCounter(CsvErrorType.ERROR, formulaResult);
            }
        }
    }

    /**
     * Runs the part-1/total pairing check on T003 and T005, then reports ER372T00156 when no
     * reporting section has data. No data means: no value in columns 1 or 17 of T003 or T005, and
     * no value outside column 1 of T008.
     */
    private void validatePart1CodeAndTotalForR372(CSVFileExtractorResult csvFileExtractorResult, CsvFormulaResult formulaResult, Set<ReturnTableMap> returnTableMapsSet,
                                                  Map<String, String> errorCodeLabelMap, Map<String, String> errorCodeBusinessLabelMap) throws CSVValidatorException {

        // The pairing checks run first and register their own errors, so a file can receive both
        // ER372T00155 and ER372T00156.
        validatePart1AndTotalPairingForR372DetailTable(csvFileExtractorResult, formulaResult, errorCodeLabelMap, errorCodeBusinessLabelMap, "R372-T003");
        validatePart1AndTotalPairingForR372DetailTable(csvFileExtractorResult, formulaResult, errorCodeLabelMap, errorCodeBusinessLabelMap, "R372-T005");

        // A single non-blank cell in column 1 or 17 of either detail table is enough to count that
        // section as reported.
        boolean branchWiseHasPart1OrTotal = hasPart1OrTotalInR372DetailTable(csvFileExtractorResult, "R372-T003");
        boolean currencyChestHasPart1OrTotal = hasPart1OrTotalInR372DetailTable(csvFileExtractorResult, "R372-T005");
        boolean firCasesHasAnyValue = hasAnyFirCasesDataValueInR372Table(csvFileExtractorResult);

        // Any reported section ends the check here, so ER372T00156 is raised only when all three
        // sections are empty.
        if (branchWiseHasPart1OrTotal || currencyChestHasPart1OrTotal || firCasesHasAnyValue) {
            return;
        }

        // The error is anchored to the first table present in the order T003, T005, T008, T001;
        // the choice also decides which cells buildR372NoReportingSectionElementData lists.
        CSVDataRecord tableRecordForError = csvFileExtractorResult.getCsvDataRecords().get("R372-T003");
        String tableNameForError = "R372-T003";

        if (tableRecordForError == null) {
            tableRecordForError = csvFileExtractorResult.getCsvDataRecords().get("R372-T005");
            tableNameForError = "R372-T005";
        }

        if (tableRecordForError == null) {
            tableRecordForError = csvFileExtractorResult.getCsvDataRecords().get("R372-T008");
            tableNameForError = "R372-T008";
        }

        if (tableRecordForError == null) {
            tableRecordForError = csvFileExtractorResult.getCsvDataRecords().get("R372-T001");
            tableNameForError = "R372-T001";
        }

        // The element is built even when no table was found, but it is passed on and counted only
        // inside the null check below.
        CsvValidationResult csvValidationResult = new CsvValidationResult();
        csvValidationResult.setFormulaType("error");

        CsvElement element = new CsvElement();
        element.setErrCode("ER372T00156");
        element.setErrType(CsvErrorType.ERROR.toString());
        element.setFormulaVals(errorCodeLabelMap.get(element.getErrCode()));
        element.setBusinessErrorCodeLabel(errorCodeBusinessLabelMap.get(element.getErrCode()));
        element.setElementDataList(buildR372NoReportingSectionElementData(tableRecordForError, tableNameForError));

        csvValidationResult.setElement(Collections.singletonList(element));

        // With none of the four tables present, the ER372T00156 element is dropped and the error
        // count is not changed.
        if (tableRecordForError != null) {
            CsvFormulaValidatorHelper.fetchCsvTableResultByTableName(formulaResult, "EMPTY_TABLES",
                    csvValidationResult, tableRecordForError);
            CsvFormulaValidatorHelper.updateErrorWarnCounter(CsvErrorType.ERROR, formulaResult);
        }
    }

    /**
     * For one R372 detail table, reports ER372T00155 when column 1 (part 1) or column 17 (total)
     * is blank in every row. It also reports a row in which exactly one of the two is filled. An
     * absent or fully blank table is skipped, so an unused section is not reported here.
     */
    private void validatePart1AndTotalPairingForR372DetailTable(CSVFileExtractorResult csvFileExtractorResult,
                                                                CsvFormulaResult formulaResult,
                                                                Map<String, String> errorCodeLabelMap,
                                                                Map<String, String> errorCodeBusinessLabelMap,
                                                                String tableName) throws CSVValidatorException {
        CSVDataRecord tableRecord = csvFileExtractorResult.getCsvDataRecords().get(tableName);

        if (tableRecord == null || tableRecord.getTabularData() == null) {
            return;
        }

        // This second lookup of the same table returns false when every value is null or blank,
        // which ends the check.
        if (!hasAnyValueInR372Table(csvFileExtractorResult, tableName)) {
            return;
        }

        Map<String, String> tableData = tableRecord.getTabularData();
        // A row id is the text before the first underscore, so keys 3_1 and 3_17 both give row
        // "3". A key without an underscore becomes a row id on its own.
        Set<String> rows = tableData.keySet().stream()
                .map(k -> k.split("_")[0])
                .collect(Collectors.toSet());

        List<CsvElement> csvElements = new ArrayList<>();

        // These checks look across all rows; for example, if no row has a value in column 17,
        // tableHasTotal is false even when column 1 is filled throughout.
        boolean tableHasPart1 = hasColumnValueInR372DetailTable(tableData, "1");
        boolean tableHasTotal = hasColumnValueInR372DetailTable(tableData, "17");

        // At most one table-level element is added, listing the reference-row cell of each column
        // that is blank in every row.
        if (!tableHasPart1 || !tableHasTotal) {
            List<CsvElementData> tableErrDataList = new ArrayList<>();
            // The lowest row number anchors the table-level error, so rows {"4","2","10"} give row
            // "2" and the cells reported are 2_1 and/or 2_17.
            String referenceRow = resolveR372ReferenceRow(rows);

            // Add one-shot table-level missing-field error as the first error.
            if (!tableHasPart1) {
                addR372MissingFieldElementData(tableErrDataList, tableData, referenceRow, "1");
            }
            if (!tableHasTotal) {
                addR372MissingFieldElementData(tableErrDataList, tableData, referenceRow, "17");
            }

            CsvElement tableElement = new CsvElement();
            tableElement.setErrCode("ER372T00155");
            tableElement.setErrType(CsvErrorType.ERROR.toString());
            tableElement.setFormulaVals(errorCodeLabelMap.get(tableElement.getErrCode()));
            tableElement.setBusinessErrorCodeLabel(errorCodeBusinessLabelMap.get(tableElement.getErrCode()));
            tableElement.setElementDataList(tableErrDataList);
            csvElements.add(tableElement);
        }

        // Rows come from a HashSet-backed collection, so per-row elements follow the set's
        // iteration order, not numeric row order.
        for (String row : rows) {
            String part1Key = row + "_1";
            String totalKey = row + "_17";

            String part1Value = tableData.get(part1Key);
            String totalValue = tableData.get(totalKey);

            // Absent, empty and whitespace-only cells all count as blank here, unlike the R258 and
            // R340 checks, which do not trim.
            boolean part1Empty = part1Value == null || part1Value.trim().isEmpty();
            boolean totalEmpty = totalValue == null || totalValue.trim().isEmpty();

            // Valid when both are filled OR both are blank.
            if ((part1Empty && totalEmpty) || (!part1Empty && !totalEmpty)) {
                continue;
            }

            // Only the blank side of the pair is listed; for example, row 4 with 4_1 = "X" and no
            // 4_17 key yields one entry 4_17 with a null value.
            List<CsvElementData> errDataList = buildMissingPart1TotalElementData(part1Key, part1Value, totalKey, totalValue);

            CsvElement element = new CsvElement();
            element.setErrCode("ER372T00155");
            element.setErrType(CsvErrorType.ERROR.toString());
            element.setFormulaVals(errorCodeLabelMap.get(element.getErrCode()));
            element.setBusinessErrorCodeLabel(errorCodeBusinessLabelMap.get(element.getErrCode()));
            element.setElementDataList(errDataList);
            csvElements.add(element);
        }

        if (!csvElements.isEmpty()) {
            CsvValidationResult csvValidationResult = new CsvValidationResult();
            csvValidationResult.setFormulaType("error");
            csvValidationResult.setElement(csvElements);
            CsvFormulaValidatorHelper.fetchCsvTableResultByTableName(formulaResult, tableName,
                    csvValidationResult, tableRecord);
            CsvFormulaValidatorHelper.updateErrorWarnCounter(CsvErrorType.ERROR, formulaResult);
        }
    }

    /**
     * Lists each blank cell of a row's part-1/total pair, using the same trimmed-blank rule as the
     * caller. Called only for rows with exactly one blank side, so in practice it returns one
     * entry.
     */
    private List<CsvElementData> buildMissingPart1TotalElementData(String part1Key, String part1Value,
                                                                   String totalKey, String totalValue) {
        List<CsvElementData> errDataList = new ArrayList<>();

        // Recomputed here so the method decides blankness by itself and does not depend on flags
        // from the caller.
        boolean part1Empty = part1Value == null || part1Value.trim().isEmpty();
        boolean totalEmpty = totalValue == null || totalValue.trim().isEmpty();

        // Add one error row per missing element in the same row.
        if (part1Empty) {
            CsvElementData elementData = new CsvElementData();
            elementData.setElementInfo(part1Key);
            elementData.setElementValue(part1Value);
            errDataList.add(elementData);
        }

        if (totalEmpty) {
            CsvElementData elementData = new CsvElementData();
            elementData.setElementInfo(totalKey);
            elementData.setElementValue(totalValue);
            errDataList.add(elementData);
        }

        return errDataList;
    }

    /**
     * Appends one entry for cell row_column with the table's current value, which is null when the
     * key is absent. This lets an error point at a cell that was never filled in.
     */
    private void addR372MissingFieldElementData(List<CsvElementData> errDataList,
                                                Map<String, String> tableData,
                                                String row,
                                                String column) {
        // For row "2" and column "17" the cell key is "2_17", the format used for all tabular keys
        // in this class.
        String elementKey = row + "_" + column;
        CsvElementData elementData = new CsvElementData();
        elementData.setElementInfo(elementKey);
        elementData.setElementValue(tableData.get(elementKey));
        errDataList.add(elementData);
    }

    /**
     * Picks the smallest row id, comparing numerically when both ids parse as integers and as
     * strings otherwise. Returns "1" when there are no rows. For {"10","9","2"} the numeric
     * comparison gives "2", where a plain string sort would put "10" first.
     */
    private String resolveR372ReferenceRow(Set<String> rows) {
        if (rows == null || rows.isEmpty()) {
            return "1";
        }

        // Sorting the whole set to take its first element gives the minimum under this comparator.
        return rows.stream()
                .sorted((a, b) -> {
                    try {
                        // Integer comparison keeps "9" ahead of "10"; a non-numeric id makes
                        // parseInt throw, and that pair falls back to lexicographic order.
                        return Integer.compare(Integer.parseInt(a), Integer.parseInt(b));
                    } catch (NumberFormatException ex) {
                        return a.compareTo(b);
                    }
                })
                .findFirst()
                .orElse("1");
    }

    /**
     * Chooses which cells the ER372T00156 error points at. For T008 these are columns 2 to 5 of
     * its lowest row; for any other table they are cells 1_1 and 1_17. The values are whatever
     * those cells hold, usually null or blank, since the check fired because they were empty.
     */
    private List<CsvElementData> buildR372NoReportingSectionElementData(CSVDataRecord tableRecord,
                                                                        String tableNameForError) {
        List<CsvElementData> errDataList = new ArrayList<>();
        // A null record gives an empty list; the caller does not pass this element on in that case
        // anyway.
        if (tableRecord == null) {
            return errDataList;
        }

        // T008 is matched by name because its data columns are 2 to 5, the columns
        // hasAnyFirCasesDataValueInR372Table examines.
        if ("R372-T008".equals(tableNameForError)) {
            String referenceRow = resolveR372ReferenceRow(collectR372Rows(tableRecord.getTabularData()));
            for (int column = 2; column <= 5; column++) {
                addR372MissingFieldElementData(errDataList, tableRecord.getTabularData(), referenceRow, String.valueOf(column));
            }
            return errDataList;
        }

        // Preferred anchor for missing-report-section is row 1, columns 1 and 17.
        addR372MissingFieldElementData(errDataList, tableRecord.getTabularData(), "1", "1");
        // Row 1 is used whether or not the table has a row 1, so the value may be null.
        addR372MissingFieldElementData(errDataList, tableRecord.getTabularData(), "1", "17");
        return errDataList;
    }

    /**
     * Same row-id extraction as in the pairing check, but null-safe: a missing or empty map gives
     * an empty set, which resolveR372ReferenceRow turns into "1".
     */
    private Set<String> collectR372Rows(Map<String, String> tableData) {
        if (tableData == null || tableData.isEmpty()) {
            return Collections.emptySet();
        }

        return tableData.keySet().stream()
                .map(k -> k.split("_")[0])
                .collect(Collectors.toSet());
    }

    /**
     * True when at least one cell in the given column, across all rows, holds non-blank text.
     * Returns false for an empty map.
     */
    private boolean hasColumnValueInR372DetailTable(Map<String, String> tableData, String column) {
        for (Map.Entry<String, String> entry : tableData.entrySet()) {
            // The split limit of 2 keeps everything after the first underscore as the column, so
            // "5_17" gives column "17". Keys without an underscore are skipped.
            String[] keyParts = entry.getKey().split("_", 2);
            if (keyParts.length < 2 || !column.equals(keyParts[1])) {
                continue;
            }

            String value = entry.getValue();
            if (value != null && !value.trim().isEmpty()) {
                return true;
            }
        }

        return false;
    }

    /**
     * True when the named table exists and some cell in column 1 or column 17 holds non-blank
     * text; used to decide whether the branch-wise or currency-chest section was reported.
     */
    private boolean hasPart1OrTotalInR372DetailTable(CSVFileExtractorResult csvFileExtractorResult, String tableName) {
        CSVDataRecord tableRecord = csvFileExtractorResult.getCsvDataRecords().get(tableName);
        if (tableRecord == null || tableRecord.getTabularData() == null) {
            return false;
        }

        for (Map.Entry<String, String> entry : tableRecord.getTabularData().entrySet()) {
            String[] keyParts = entry.getKey().split("_", 2);
            if (keyParts.length < 2) {
                continue;
            }

            String column = keyParts[1];
            // Only the two paired columns count; values in any other column of T003 or T005 do not
            // mark the section as reported.
            if (!"1".equals(column) && !"17".equals(column)) {
                continue;
            }

            String value = entry.getValue();
            if (value != null && !value.trim().isEmpty()) {
                return true;
            }
        }

        return false;
    }

    /**
     * True when the named table exists and holds at least one non-blank value in any cell; gates
     * the pairing check so a completely blank table raises nothing.
     */
    private boolean hasAnyValueInR372Table(CSVFileExtractorResult csvFileExtractorResult, String tableName) {
        CSVDataRecord tableRecord = csvFileExtractorResult.getCsvDataRecords().get(tableName);
        if (tableRecord == null || tableRecord.getTabularData() == null) {
            return false;
        }

        return tableRecord.getTabularData().values().stream()
                .anyMatch(value -> value != null && !value.trim().isEmpty());
    }

    /**
     * True when R372-T008 has a non-blank value in any column other than column 1. A table with
     * only column 1 filled counts as having no FIR case data.
     */
    private boolean hasAnyFirCasesDataValueInR372Table(CSVFileExtractorResult csvFileExtractorResult) {
        CSVDataRecord tableRecord = csvFileExtractorResult.getCsvDataRecords().get("R372-T008");
        if (tableRecord == null || tableRecord.getTabularData() == null) {
            return false;
        }

        for (Map.Entry<String, String> entry : tableRecord.getTabularData().entrySet()) {
            String[] keyParts = entry.getKey().split("_", 2);
            // Column 1 is left out of the test, and keys without an underscore are skipped.
            if (keyParts.length < 2 || "1".equals(keyParts[1])) {
                continue;
            }

            String value = entry.getValue();
            if (value != null && !value.trim().isEmpty()) {
                return true;
            }
        }

        return false;
    }

    /**
     * Reports ER372T00154 when the bank name in R372-T001 cell 1_3 and the name in R372-T002 cell
     * 1_2 differ after trimming, ignoring case. If either table or cell is missing, nothing is
     * reported.
     */
    private void validationForR372(CSVFileExtractorResult csvFileExtractorResult, List<CsvElementData> elementDatas, CsvFormulaResult formulaResult, Set<ReturnTableMap> returnTableMapsSet, Map<String, String> errorCodeLabelMap, Map<String, String> errorCodeBusinessLabelMap) throws CSVValidatorException {
        CsvValidationResult csvValidationResult = new CsvValidationResult();
        csvValidationResult.setFormulaType("error");
        List<CsvElement> csvElements = new ArrayList<>();
        CSVDataRecord filingInfoRecord = csvFileExtractorResult.getCsvDataRecords().get("R372-T001");
        // Assumes a present T001 record has non-null tabular data; only the record itself is
        // null-checked.
        String bankName = filingInfoRecord!=null?filingInfoRecord.getTabularData().get("1_3"):null;
        CSVDataRecord authorityInfoRecord = csvFileExtractorResult.getCsvDataRecords().get("R372-T002");
        String nameOfBank = authorityInfoRecord!=null?authorityInfoRecord.getTabularData().get("1_2"):null;
        // Both names must be present; a present but blank name still takes part in the comparison
        // and mismatches a non-blank one.
        if(bankName!=null && nameOfBank!=null && !bankName.trim().equalsIgnoreCase(nameOfBank.trim())){
            CsvElementData elementData1 = new CsvElementData();
            elementData1.setElementInfo("1_3");
            elementData1.setElementValue(bankName);

            CsvElementData elementData2 = new CsvElementData();
            elementData2.setElementInfo("1_2");
            elementData2.setElementValue(nameOfBank);

            // Appends to the shared list, so entries added earlier by other checks in the same
            // call end up under this element too.
            elementDatas.add(elementData1);
            elementDatas.add(elementData2);
            CsvElement element = new CsvElement();
            element.setErrCode("ER372T00154");
            element.setErrType(CsvErrorType.ERROR.toString());
            element.setFormulaVals(errorCodeLabelMap.get(element.getErrCode()));
            element.setBusinessErrorCodeLabel(errorCodeBusinessLabelMap.get(element.getErrCode()));
            // The element holds the shared list itself, not a copy, so later appends to
            // elementDatas also appear in it.
            element.setElementDataList(elementDatas);
            csvElements.add(element);

            csvValidationResult.setElement(csvElements);
            // The list was filled just above, so in practice the result is passed on under "R372"
            // with the T001 record and one error is counted.
            if (!csvValidationResult.getElement().isEmpty()) {
                CsvFormulaValidatorHelper.fetchCsvTableResultByTableName(formulaResult, "R372", csvValidationResult,
                        filingInfoRecord);
                CsvFormulaValidatorHelper.updateErrorWarnCounter(CsvErrorType.ERROR, formulaResult);

            }else{
                CsvFormulaValidatorHelper.addTableNotFoundError("R372", returnTableMapsSet, formulaResult, errorCodeLabelMap, errorCodeBusinessLabelMap);
            }
        }

    }

    /**
     * Same bank-name check as validationForR372, on tables R370-T001 (cell 1_3) and R370-T002
     * (cell 1_2), with the result passed on under "R370".
     */
    private void validationForR370(CSVFileExtractorResult csvFileExtractorResult, List<CsvElementData> elementDatas, CsvFormulaResult formulaResult, Set<ReturnTableMap> returnTableMapsSet, Map<String, String> errorCodeLabelMap, Map<String, String> errorCodeBusinessLabelMap) throws CSVValidatorException {
        CsvValidationResult csvValidationResult = new CsvValidationResult();
        csvValidationResult.setFormulaType("error");
        List<CsvElement> csvElements = new ArrayList<>();
        CSVDataRecord filingInfoRecord = csvFileExtractorResult.getCsvDataRecords().get("R370-T001");
        String bankName = filingInfoRecord!=null?filingInfoRecord.getTabularData().get("1_3"):null;
        CSVDataRecord authorityInfoRecord = csvFileExtractorResult.getCsvDataRecords().get("R370-T002");
        String nameOfBank = authorityInfoRecord!=null?authorityInfoRecord.getTabularData().get("1_2"):null;
        // The trimmed, case-insensitive comparison means only a real difference in spelling is
        // reported, not differences in spacing or case.
        if(bankName!=null && nameOfBank!=null && !bankName.trim().equalsIgnoreCase(nameOfBank.trim())){
            CsvElementData elementData1 = new CsvElementData();
            elementData1.setElementInfo("1_3");
            elementData1.setElementValue(bankName);

            CsvElementData elementData2 = new CsvElementData();
            elementData2.setElementInfo("1_2");
            elementData2.setElementValue(nameOfBank);

            elementDatas.add(elementData1);
            elementDatas.add(elementData2);
            CsvElement element = new CsvElement();
            // The same error code as the R372 and R369 bank-name checks, so its labels come from
            // the same map entries.
            element.setErrCode("ER372T00154");
            element.setErrType(CsvErrorType.ERROR.toString());
            element.setFormulaVals(errorCodeLabelMap.get(element.getErrCode()));
            element.setBusinessErrorCodeLabel(errorCodeBusinessLabelMap.get(element.getErrCode()));
            element.setElementDataList(elementDatas);
            csvElements.add(element);

            csvValidationResult.setElement(csvElements);
            if (!csvValidationResult.getElement().isEmpty()) {
                CsvFormulaValidatorHelper.fetchCsvTableResultByTableName(formulaResult, "R370", csvValidationResult,
                        filingInfoRecord);
                CsvFormulaValidatorHelper.updateErrorWarnCounter(CsvErrorType.ERROR, formulaResult);

            }else{
                CsvFormulaValidatorHelper.addTableNotFoundError("R370", returnTableMapsSet, formulaResult, errorCodeLabelMap, errorCodeBusinessLabelMap);
            }
        }

    }

    /**
     * Checks the debit/credit balance of each row of R337-T002. A row typed "cr" passes only when
     * column 4 is not "0" and column 5 is "0". A row typed "dr" passes only when column 4 is "0"
     * and column 5 is not "0". Every other combination is an error.
     */
    private void validationForR337(CSVDataRecord csvDataRecord, List<CsvElementData> elementDatas, CsvFormulaResult formulaResult, Set<ReturnTableMap> returnTableMapsSet, Map<String, String> errorCodeLabelMap, Map<String, String> errorCodeBusinessLabelMap) throws CSVValidatorException {
        CsvValidationResult csvValidationResult = new CsvValidationResult();
        csvValidationResult.setFormulaType("error");
        List<CsvElement> csvElements = new ArrayList<>();

        if (csvDataRecord != null) {
            // getTotalRowCount supplies the loop bound, so rows are numbered from 1; cells beyond
            // that count are never examined.
            Long rowNumber = csvDataRecord.getTotalRowCount();
            for (int row = 1; row <= rowNumber; row++) {

                // Column 3 holds the account type, column 4 the credit amount and column 5 the
                // debit amount of the same row.
                String currentAccountTypeValue = csvDataRecord.getTabularData().get(row+"_3");
                String currentAccountCrValue = csvDataRecord.getTabularData().get(row+"_4");
                String currentAccountDrValue = csvDataRecord.getTabularData().get(row+"_5");

                // The type test is case-sensitive, so "CR" or "Dr" skips the row without an error.
                if(("cr".equals(currentAccountTypeValue) ||"dr".equals(currentAccountTypeValue))){

                    // Amounts are compared as strings with "0", so "0.00" or an absent cell counts
                    // as non-zero. For example, type "cr" with 5_4 = "0" and 5_5 = "0" is an
                    // error, while 5_4 = "250" and 5_5 = "0" passes.
                    if((("cr".equals(currentAccountTypeValue) && "0".equals(currentAccountCrValue))) &&( !"0".equals(currentAccountDrValue) )||("cr".equals(currentAccountTypeValue) && "0".equals(currentAccountCrValue)&&"0".equals(currentAccountDrValue) )||("cr".equals(currentAccountTypeValue) &&!"0".equals(currentAccountCrValue)&& !"0".equals(currentAccountDrValue))){
                        try {
                            // One error is counted per failing row, before its cells are added; if
                            // the counter update throws, the trace is printed and the row is still
                            // recorded.
                            CsvFormulaValidatorHelper.updateErrorWarnCounter(CsvErrorType.getErrorType("error"), formulaResult);
                        } catch (CSVValidatorException e) {
                            e.printStackTrace();
                        }

                        // A failing row adds all three of its cells, so a report of n bad rows
                        // carries 3n entries.
                        CsvElementData elementData =new CsvElementData();
                        CsvElementData elementData1 =new CsvElementData();
                        CsvElementData elementData2 =new CsvElementData();
                        elementData.setElementInfo(row+"_3");
                        elementData.setElementValue(currentAccountTypeValue);
                        elementDatas.add(elementData);

                        elementData1.setElementInfo(row+"_4");
                        elementData1.setElementValue(currentAccountCrValue);
                        elementDatas.add(elementData1);

                        elementData2.setElementInfo(row+"_5");
                        elementData2.setElementValue(currentAccountDrValue);
                        elementDatas.add(elementData2);

                        LOGGER.info("CsvValueChkValidator --> Value check validation error - " + elementData);

                    }else if((("dr".equals(currentAccountTypeValue)) &&( !"0".equals(currentAccountCrValue) &&"0".equals(currentAccountDrValue) ))||("dr".equals(currentAccountTypeValue) && "0".equals(currentAccountCrValue)&&"0".equals(currentAccountDrValue) )||("dr".equals(currentAccountTypeValue) &&!"0".equals(currentAccountCrValue)&& !"0".equals(currentAccountDrValue))){
                        try {
                            CsvFormulaValidatorHelper.updateErrorWarnCounter(CsvErrorType.getErrorType("error"), formulaResult);
                        } catch (CSVValidatorException e) {
                            e.printStackTrace();
                        }

                        CsvElementData elementData =new CsvElementData();
                        CsvElementData elementData1 =new CsvElementData();
                        CsvElementData elementData2 =new CsvElementData();
                        elementData.setElementInfo(row+"_3");
                        elementData.setElementValue(currentAccountTypeValue);
                        elementDatas.add(elementData);

                        elementData1.setElementInfo(row+"_4");
                        elementData1.setElementValue(currentAccountCrValue);
                        elementDatas.add(elementData1);

                        elementData2.setElementInfo(row+"_5");
                        elementData2.setElementValue(currentAccountDrValue);
                        elementDatas.add(elementData2);

                        LOGGER.info("CsvValueChkValidator --> Value check validation error - " + elementData);
                    }
                }
            }
            // All failing rows share one ER337T00006 element, passed on under "R337-T002". The
            // error count was already updated per row inside the loop, so it is not updated again
            // here.
            if (!elementDatas.isEmpty()) {
                CsvElement element = new CsvElement();
                // No error type is set on this element, unlike the R369 and R372 elements.
                element.setErrCode("ER337T00006");
                element.setFormulaVals(errorCodeLabelMap.get(element.getErrCode()));
                element.setBusinessErrorCodeLabel(errorCodeBusinessLabelMap.get(element.getErrCode()));
                element.setElementDataList(elementDatas);
                csvElements.add(element);

                csvValidationResult.setElement(csvElements);
                if (!csvValidationResult.getElement().isEmpty()) {
                    CsvFormulaValidatorHelper.fetchCsvTableResultByTableName(formulaResult, "R337-T002", csvValidationResult,
                            csvDataRecord);
                } else {
                    CsvFormulaValidatorHelper.addTableNotFoundError("R337-T002", returnTableMapsSet, formulaResult, errorCodeLabelMap, errorCodeBusinessLabelMap);
                }
            }
        }
    }


    /**
     * Uses cell 8_2 of R340-T003 as a YES/NO switch for cells 9_2 to 12_2. YES requires each of
     * them to be filled and NO requires each to be empty; any other answer, including blank, skips
     * the check.
     */
    private void validationForR340(CSVDataRecord csvDataRecord, List<CsvElementData> elementDatas, CsvFormulaResult formulaResult, Set<ReturnTableMap> returnTableMapsSet, Map<String, String> errorCodeLabelMap, Map<String, String> errorCodeBusinessLabelMap) throws CSVValidatorException {
        CsvValidationResult csvValidationResult = new CsvValidationResult();
        csvValidationResult.setFormulaType("error");
        List<CsvElement> csvElements = new ArrayList<>();
        if (csvDataRecord == null) {
            return;
        }
        // Read without trimming, so " YES" does not match and turns the check off.
        String field8 = csvDataRecord.getTabularData().get("8_2");

        // equalsIgnoreCase accepts "yes", "Yes" or "YES"; a null field8 fails both tests safely.
        if ("YES".equalsIgnoreCase(field8) || "NO".equalsIgnoreCase(field8)) {
            for (int i = 9; i <= 12; i++) {
                String fieldValue = csvDataRecord.getTabularData().get(i + "_2");

                // Only null and "" count as empty; a cell of spaces satisfies YES here and fails
                // NO below.
                if ("YES".equalsIgnoreCase(field8) && (fieldValue == null || fieldValue.isEmpty())) {
                    try {
                        CsvFormulaValidatorHelper.updateErrorWarnCounter(CsvErrorType.getErrorType("error"), formulaResult);
                    } catch (CSVValidatorException e) {
                        e.printStackTrace();
                    }
                    CsvElementData elementData = new CsvElementData();
                    elementData.setElementInfo(i + "_2");
                    elementData.setElementValue(fieldValue);
                    elementDatas.add(elementData);

                    LOGGER.info("CsvValueChkValidator --> Value check validation error - " + elementData);
                } else if ("NO".equalsIgnoreCase(field8) && fieldValue != null && !fieldValue.isEmpty()) {
                    // Each offending cell is counted as one error; for example, a NO answer with
                    // 10_2 and 11_2 filled adds two errors and two entries.
                    try {
                        CsvFormulaValidatorHelper.updateErrorWarnCounter(CsvErrorType.getErrorType("error"), formulaResult);
                    } catch (CSVValidatorException e) {
                        e.printStackTrace();
                    }
                    CsvElementData elementData = new CsvElementData();
                    elementData.setElementInfo(i + "_2");
                    elementData.setElementValue(fieldValue);
                    elementDatas.add(elementData);
                    LOGGER.info("CsvValueChkValidator --> Value check validation error - " + elementData);
                }
            }
        }
        // All offending cells go into one ER340T00001 element passed on under "R340". The count
        // was updated per cell above, so it is not updated here.
        if (!elementDatas.isEmpty()) {
            CsvElement element = new CsvElement();
            // No error type is set on this element, as with the R337 element.
            element.setErrCode("ER340T00001");
            element.setFormulaVals(errorCodeLabelMap.get(element.getErrCode()));
            element.setBusinessErrorCodeLabel(errorCodeBusinessLabelMap.get(element.getErrCode()));
            element.setElementDataList(elementDatas);
            csvElements.add(element);

            csvValidationResult.setElement(csvElements);
            if (!csvValidationResult.getElement().isEmpty()) {
                CsvFormulaValidatorHelper.fetchCsvTableResultByTableName(formulaResult, "R340", csvValidationResult,
                        csvDataRecord);
            } else {
                CsvFormulaValidatorHelper.addTableNotFoundError("R340", returnTableMapsSet, formulaResult, errorCodeLabelMap, errorCodeBusinessLabelMap);
            }
        }
    }

    /**
     * Checks rows 1 and 2 of R258-T002. When column 6 is "O", columns 10 to 12 must be empty; when
     * it is "D", they must be filled. Each offending cell is counted and listed under one
     * ER258T00903 element, passed on under "R258".
     */
    private void validationForR258(CSVDataRecord csvDataRecord, List<CsvElementData> elementDatas, CsvFormulaResult formulaResult, Set<ReturnTableMap> returnTableMapsSet, Map<String, String> errorCodeLabelMap, Map<String, String> errorCodeBusinessLabelMap) throws CSVValidatorException {
        List<CsvElement> csvElements = new ArrayList<>();
        CsvValidationResult csvValidationResult = new CsvValidationResult();
        csvValidationResult.setFormulaType("error");
        // Created before the loop and filled only if offending cells are found.
        CsvElement element = new CsvElement();

        if (csvDataRecord == null) {
            return;
        }

        // Only two rows are examined, whatever the table's row count.
        for (int row = 1; row <= 2; row++) {
            String field6 = csvDataRecord.getTabularData().get(row + "_6");
            // defaultString turns a missing cell into "", which lets the emptiness tests below
            // skip null checks; column 6 is not defaulted and is compared null-safely instead.
            String field10 = StringUtils.defaultString(csvDataRecord.getTabularData().get(row + "_10"));
            String field11 = StringUtils.defaultString(csvDataRecord.getTabularData().get(row + "_11"));
            String field12 = StringUtils.defaultString(csvDataRecord.getTabularData().get(row + "_12"));

            // Prints every examined row to standard output in addition to the slf4j logging used
            // elsewhere in this class.
            System.out.println(" row :" + row + "field6 :" + field6 + " field10 :" + field10 + " field11 : " + field11 + " field112 " + field12);
            // Case-insensitive, so "o" and "d" are also recognised; any other column-6 value
            // leaves the row unchecked.
            if ("O".equalsIgnoreCase(field6) || "D".equalsIgnoreCase(field6)) {
                // field6 is known to be non-null here because the enclosing test matched it
                // against "O" or "D".
                if (field6.equalsIgnoreCase("O")) {
                    // When column 6 is "O" or "D", an absent cell 10, 11 or 12 counts as empty.
                    // Whitespace counts as filled, since nothing is trimmed.
                    if (!field10.isEmpty()) {
                        try {
                            CsvFormulaValidatorHelper.updateErrorWarnCounter(CsvErrorType.getErrorType("error"), formulaResult);
                        } catch (CSVValidatorException e) {
                            e.printStackTrace();
                        }
                        CsvElementData elementData = new CsvElementData();
                        elementData.setElementInfo(row + "_10");
                        elementData.setElementValue(field10);
                        elementDatas.add(elementData);

                        LOGGER.info("CsvValueChkValidator --> Value check validation error - " + elementData);
                    }
                    if (!field11.isEmpty()) {
                        try {
                            CsvFormulaValidatorHelper.updateErrorWarnCounter(CsvErrorType.getErrorType("error"), formulaResult);
                        } catch (CSVValidatorException e) {
                            e.printStackTrace();
                        }
                        CsvElementData elementData = new CsvElementData();
                        elementData.setElementInfo(row + "_11");
                        elementData.setElementValue(field11);
                        elementDatas.add(elementData);
                        LOGGER.info("CsvValueChkValidator --> Value check validation error - " + elementData);
                    }
                    if (!field12.isEmpty()) {
                        try {
                            CsvFormulaValidatorHelper.updateErrorWarnCounter(CsvErrorType.getErrorType("error"), formulaResult);
                        } catch (CSVValidatorException e) {
                            e.printStackTrace();
                        }
                        CsvElementData elementData = new CsvElementData();
                        elementData.setElementInfo(row + "_12");
                        elementData.setElementValue(field12);
                        elementDatas.add(elementData);
                        LOGGER.info("CsvValueChkValidator --> Value check validation error - " + elementData);
                    }
                } else if (field6.equalsIgnoreCase("D")) {
                    // Here the rule is reversed: for "D" each empty cell is an error, so a row
                    // with all three blank adds three errors.
                    if (field10.isEmpty()) {
                        try {
                            CsvFormulaValidatorHelper.updateErrorWarnCounter(CsvErrorType.getErrorType("error"), formulaResult);
                        } catch (CSVValidatorException e) {
                            e.printStackTrace();
                        }
                        CsvElementData elementData = new CsvElementData();
                        elementData.setElementInfo(row + "_10");
                        elementData.setElementValue(field10);
                        elementDatas.add(elementData);
                        LOGGER.info("CsvValueChkValidator --> Value check validation error - " + elementData);
                    }
                    if (field11.isEmpty()) {
                        try {
                            CsvFormulaValidatorHelper.updateErrorWarnCounter(CsvErrorType.getErrorType("error"), formulaResult);
                        } catch (CSVValidatorException e) {
                            e.printStackTrace();
                        }
                        CsvElementData elementData = new CsvElementData();
                        elementData.setElementInfo(row + "_11");
                        elementData.setElementValue(field11);
                        elementDatas.add(elementData);
                        LOGGER.info("CsvValueChkValidator --> Value check validation error - " + elementData);
                    }
                    if (field12.isEmpty()) {
                        try {
                            CsvFormulaValidatorHelper.updateErrorWarnCounter(CsvErrorType.getErrorType("error"), formulaResult);
                        } catch (CSVValidatorException e) {
                            e.printStackTrace();
                        }
                        CsvElementData elementData = new CsvElementData();
                        elementData.setElementInfo(row + "_12");
                        elementData.setElementValue(field12);
                        elementDatas.add(elementData);
                        LOGGER.info("CsvValueChkValidator --> Value check validation error - " + elementData);
                    }
                }
            }
        }

        // CollectionUtils.isNotEmpty is also null-safe; the shared list is never null here, so
        // this reduces to a size check.
        if (CollectionUtils.isNotEmpty(elementDatas)) {
            if (element.getErrCode() == null) {
                element.setErrCode("ER258T00903");
                element.setFormulaVals(errorCodeLabelMap.get(element.getErrCode()));
                element.setBusinessErrorCodeLabel(errorCodeBusinessLabelMap.get(element.getErrCode()));
                element.setElementDataList(elementDatas);
                csvElements.add(element);
            }
            csvValidationResult.setElement(csvElements);
            if (CollectionUtils.isNotEmpty(csvValidationResult.getElement())) {
                // The result is passed on under "R258" with the table record; the error count was
                // already updated per cell, so it is not updated here.
                CsvFormulaValidatorHelper.fetchCsvTableResultByTableName(formulaResult, "R258", csvValidationResult, csvDataRecord);

            } else {
                CsvFormulaValidatorHelper.addTableNotFoundError("R258", returnTableMapsSet, formulaResult, errorCodeLabelMap, errorCodeBusinessLabelMap);
            }
        }
    }

}
