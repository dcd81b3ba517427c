/*
 * Runs hand-coded business checks on specific CSV return tables, then the rule's configured
 * validation formulas, and records findings into the caller's CsvFormulaResult.
 * validateCSVBusinessRule hands the rule's formula list to processValidationFormula. That method
 * searches the first formula's table code for R258, R340, R337, R372, R370 and R369 and runs each
 * matching check in that order, then loops over the formulas. Each check reads cells keyed
 * "row_column" from a CSVDataRecord and wraps failures in CsvElement entries with an error code,
 * labels from the two lookup maps and the offending cells. CsvFormulaValidatorHelper attaches
 * those entries to the result and updates the error counter.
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
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.apache.commons.collections4.CollectionUtils;
import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Has no instance fields besides the logger; each call works only on its parameters, and findings
 * go into the caller's CsvFormulaResult through CsvFormulaValidatorHelper.
 */
public class CSVBusinessValidationService {
    public static final Logger LOGGER = LoggerFactory.getLogger(CSVBusinessValidationService.class);

    /**
     * Entry point for one field rule. When CsvUtility.isEmpty reports the formula list empty, it
     * returns at once, so neither the table checks nor any formula validator runs. Otherwise every
     * argument, including jobProcessingId and returnTableMapsSet, is passed on unchanged.
     */
    public void validateCSVBusinessRule(CsvFieldValidateRule fieldValidateRule, CSVFileExtractorResult csvFileExtractorResult, CsvFormulaResult formulaResult, String jobProcessingId, Set<ReturnTableMap> returnTableMapsSet, Map<String, String> errorCodeLabelMap, Map<String, String> errorCodeBusinessLabelMap) throws CSVValidatorException {

        List<CsvValidationFormula> formulaList = fieldValidateRule.getFormula();
        if(CsvUtility.isEmpty(formulaList)){
            return;
        }
        processValidationFormula(formulaList, csvFileExtractorResult, formulaResult, jobProcessingId, returnTableMapsSet, errorCodeLabelMap, errorCodeBusinessLabelMap);
    }

    /**
     * Works in two phases. First come the table checks, chosen only from the first formula's table
     * code by substring match, so a first code of "R340-T003" runs the R340 check whatever later
     * formulas name. Then each formula is validated in list order. The checks write into
     * formulaResult before the loop, so their findings stay recorded even if a later formula
     * throws. jobProcessingId reaches only the formula validators.
     */
    private void processValidationFormula(List<CsvValidationFormula> formulaList, CSVFileExtractorResult csvFileExtractorResult, CsvFormulaResult formulaResult, String jobProcessingId, Set<ReturnTableMap> returnTableMapsSet, Map<String, String> errorCodeLabelMap, Map<String, String> errorCodeBusinessLabelMap) throws CSVValidatorException {
        CsvFormulaType formulaType = null;
        // One list is created here and handed to each matching check. The R258, R340, R337, R372
        // and R370 checks append cells to it, so a check that runs later still holds cells added
        // by earlier ones when it tests the list and attaches it. R369 builds its own lists.
        List<CsvElementData> elementDatas = new ArrayList<>();
        // R258, R340 and R337 receive only the one sub-table they read, or null if the extractor
        // produced none. R372, R370 and R369 take the whole extractor result because each compares
        // two sub-tables.
        if (formulaList.get(0).getTableCode().contains("R258")) {
            validationForR258(csvFileExtractorResult.getCsvDataRecords().get("R258-T002"),elementDatas,formulaResult,returnTableMapsSet,errorCodeLabelMap,errorCodeBusinessLabelMap);
        }
        if (formulaList.get(0).getTableCode().contains("R340")) {
            validationForR340(csvFileExtractorResult.getCsvDataRecords().get("R340-T003"),elementDatas,formulaResult,returnTableMapsSet, errorCodeLabelMap,errorCodeBusinessLabelMap);
        }
        if (formulaList.get(0).getTableCode().contains("R337")) {
            validationForR337(csvFileExtractorResult.getCsvDataRecords().get("R337-T002"),elementDatas,formulaResult,returnTableMapsSet, errorCodeLabelMap,errorCodeBusinessLabelMap);
        }
        if (formulaList.get(0).getTableCode().contains("R372")) {
            validationForR372(csvFileExtractorResult,elementDatas,formulaResult,returnTableMapsSet,errorCodeLabelMap,errorCodeBusinessLabelMap);
        }
        if (formulaList.get(0).getTableCode().contains("R370")) {
            validationForR370(csvFileExtractorResult,elementDatas,formulaResult,returnTableMapsSet,errorCodeLabelMap,errorCodeBusinessLabelMap);
        }
        if (formulaList.get(0).getTableCode().contains("R369")) {
            validationForR369(csvFileExtractorResult,elementDatas,formulaResult,returnTableMapsSet,errorCodeLabelMap,errorCodeBusinessLabelMap);
        }
        // For each formula, the type string must map to a CsvFormulaType and that type must have a
        // validator. Otherwise FORMULA_TYPE_NOT_SUPPORTED is thrown and the remaining formulas are
        // skipped.
        for (CsvValidationFormula formula : formulaList) {
            formulaType = CsvFormulaType.getFormulaType(formula.getFormulaType());

            if (formulaType == null) {
                LOGGER.error("Formula type is not supported.");
                throw new CSVValidatorException(CSVValidatorErrorConstants.FORMULA_TYPE_NOT_SUPPORTED.getCsvErrorCode(), CSVValidatorErrorConstants.FORMULA_TYPE_NOT_SUPPORTED.getCsvErrorMsg());
            }

            CsvFormulaValidator formulaValidator = CsvFormulaValidatorHelper.getValidatorInstance(formulaType);

            if (formulaValidator == null) {
                LOGGER.error("Formula type is not valid.");
                throw new CSVValidatorException(CSVValidatorErrorConstants.FORMULA_TYPE_NOT_SUPPORTED.getCsvErrorCode(), CSVValidatorErrorConstants.FORMULA_TYPE_NOT_SUPPORTED.getCsvErrorMsg());
            }

            // A null or empty table code throws TABLE_CODE_NOT_VALID only when that formula is
            // reached, so formulas before it have already written their results.
            String tableCode = formula.getTableCode();
            if (!StringUtils.isEmpty(tableCode)) {
                formulaValidator.validate(formula, csvFileExtractorResult, formulaResult, jobProcessingId, returnTableMapsSet, errorCodeLabelMap, errorCodeBusinessLabelMap);
            } else {
                LOGGER.error("Table Code not valid");
                throw new CSVValidatorException(CSVValidatorErrorConstants.TABLE_CODE_NOT_VALID.getCsvErrorCode(), CSVValidatorErrorConstants.TABLE_CODE_NOT_VALID.getCsvErrorMsg());
            }
        }
    }
    /**
     * Compares the filing bank name in cell 1_3 of R369-T001 with column 1 of every row of
     * R369-T003. These are keys ending in "_1", such as "1_1" or "12_1"; "3_11" does not match.
     * Both sides are trimmed and compared ignoring case, so "Alpha Bank " and "alpha bank" agree.
     * Each disagreeing row yields its own ER372T00154 element holding both cells. Nothing is
     * checked when either record or cell 1_3 is missing, and rows with a null name are skipped.
     * Helper exceptions propagate to the caller.
     */
    private void validationForR369(CSVFileExtractorResult csvFileExtractorResult, List<CsvElementData> elementDatas, CsvFormulaResult formulaResult, Set<ReturnTableMap> returnTableMapsSet, Map<String, String> errorCodeLabelMap, Map<String, String> errorCodeBusinessLabelMap) throws CSVValidatorException {

        CsvValidationResult csvValidationResult = new CsvValidationResult();
        // Every table check in this class marks its result with the formula type "error" before
        // handing it to fetchCsvTableResultByTableName.
        csvValidationResult.setFormulaType("error");
        List<CsvElement> csvElements = new ArrayList<>();

        CSVDataRecord filingInfoRecord = csvFileExtractorResult.getCsvDataRecords().get("R369-T001");
        String filingBankName = filingInfoRecord != null ? (String) filingInfoRecord.getTabularData().get("1_3") : null;

        CSVDataRecord fnvcRecord = csvFileExtractorResult.getCsvDataRecords().get("R369-T003");
        if (filingBankName != null && fnvcRecord != null) {
            Map<String, String> fnvcRows = fnvcRecord.getTabularData();
            for (Map.Entry<String, String> entry : fnvcRows.entrySet()) {
                if (entry.getKey().endsWith("_1")) {
                    String rowBankName = entry.getValue();
                    if (rowBankName != null && !rowBankName.trim().equalsIgnoreCase(filingBankName.trim())) {
                        CsvElementData elementData1 = new CsvElementData();
                        elementData1.setElementInfo("1_3");
                        elementData1.setElementValue(filingBankName);

                        CsvElementData elementData2 = new CsvElementData();
                        elementData2.setElementInfo(entry.getKey());
                        elementData2.setElementValue(rowBankName);

                        // Each mismatch gets its own two-cell list, so each row's evidence stays
                        // separate; the shared elementDatas parameter is never touched here.
                        List<CsvElementData> errDataList = new ArrayList<>();
                        errDataList.add(elementData1);
                        errDataList.add(elementData2);

                        CsvElement element = new CsvElement();
                        element.setErrCode("ER372T00154");
                        element.setErrType(CsvErrorType.ERROR.toString());
                        // Both labels are looked up by error code in the caller's maps; a code
                        // absent from a map gives a null label.
                        element.setFormulaVals(errorCodeLabelMap.get(element.getErrCode()));
                        element.setBusinessErrorCodeLabel(errorCodeBusinessLabelMap.get(element.getErrCode()));
                        element.setElementDataList(errDataList);

                        csvElements.add(element);
                    }
                }
            }
        }
        // All mismatching rows are attached as one result under table "R369" with the T001 record.
        // updateErrorWarnCounter is called once however many rows mismatched, so three bad rows
        // give three elements but one counter update.
        if (!csvElements.isEmpty()) {
            csvValidationResult.setElement(csvElements);
            CsvFormulaValidatorHelper.fetchCsvTableResultByTableName(formulaResult, "R369", csvValidationResult, filingInfoRecord);
            CsvFormulaValidatorHelper.updateErrorWarnCounter(CsvErrorType.ERROR, formulaResult);
        }

    }

    // Checks that the bank name in R372-T001 matches the one in R372-T002
    private void validationForR372(CSVFileExtractorResult csvFileExtractorResult,List<CsvElementData> elementDatas, CsvFormulaResult formulaResult, Set<ReturnTableMap> returnTableMapsSet, Map<String, String> errorCodeLabelMap, Map<String, String> errorCodeBusinessLabelMap)
            throws CSVValidatorException {
        // Reads cell 1_3 of R372-T001 and cell 1_2 of R372-T002; if either record or cell is
        // missing, nothing is recorded. With trimmed, case-insensitive comparison, "First Bank"
        // and " FIRST BANK" pass, while "First Bank" and "First Bank Ltd" fail. A failure appends
        // both cells to the shared elementDatas list and wraps it in one ER372T00154 element. That
        // element is attached under "R372" with the T001 record, and the counter is updated once.
        // Exceptions from both helper calls propagate rather than being caught.
        CsvValidationResult csvValidationResult = new CsvValidationResult();
        csvValidationResult.setFormulaType("error");
        List<CsvElement> csvElements = new ArrayList<>();

        //Filing Bank Information
        CSVDataRecord filingInfoRecord = csvFileExtractorResult.getCsvDataRecords().get("R372-T001");
        String bankName = filingInfoRecord != null ? (String) filingInfoRecord.getTabularData().get("1_3") : null;

        // Authority Information
        CSVDataRecord authorityInfoRecord = csvFileExtractorResult.getCsvDataRecords().get("R372-T002");
        String nameOfBank = authorityInfoRecord != null ? (String) authorityInfoRecord.getTabularData().get("1_2") : null;

        // Both names must be present; a blank but non-null name is still compared, so "" against
        // "First Bank" fails.
        if (!(bankName == null) && !(nameOfBank == null)) {
            if (!bankName.trim().equalsIgnoreCase(nameOfBank.trim())) {
                CsvElementData elementData1 = new CsvElementData();
                elementData1.setElementInfo("1_3");
                elementData1.setElementValue(bankName);

                CsvElementData elementData2 = new CsvElementData();
                elementData2.setElementInfo("1_2");
                elementData2.setElementValue(nameOfBank);

                elementDatas.add(elementData1);
                elementDatas.add(elementData2);

                CsvElement element = new CsvElement();
                element.setErrCode("ER372T00154");
                element.setErrType(CsvErrorType.ERROR.toString());
                element.setFormulaVals(errorCodeLabelMap.get(element.getErrCode()));
                element.setBusinessErrorCodeLabel(errorCodeBusinessLabelMap.get(element.getErrCode()));
                element.setElementDataList(elementDatas);
                csvElements.add(element);
                csvValidationResult.setElement(csvElements);
                if (!csvValidationResult.getElement().isEmpty()) {
                    CsvFormulaValidatorHelper.fetchCsvTableResultByTableName(formulaResult, "R372", csvValidationResult, filingInfoRecord);
                    CsvFormulaValidatorHelper.updateErrorWarnCounter(CsvErrorType.ERROR, formulaResult);
                } else {
                    CsvFormulaValidatorHelper.addTableNotFoundError("R372", returnTableMapsSet, formulaResult, errorCodeLabelMap, errorCodeBusinessLabelMap);
                }
            }
        }
    }


    // Checks that the bank name in R370-T001 matches the one in R370-T002
    private void validationForR370(CSVFileExtractorResult csvFileExtractorResult,List<CsvElementData> elementDatas, CsvFormulaResult formulaResult, Set<ReturnTableMap> returnTableMapsSet, Map<String, String> errorCodeLabelMap, Map<String, String> errorCodeBusinessLabelMap)
            throws CSVValidatorException {
        // Same comparison as the R372 check, on cell 1_3 of R370-T001 against cell 1_2 of
        // R370-T002. It records under table "R370" but reuses error code ER372T00154. It runs
        // after the R372 check and appends to the same elementDatas list.
        CsvValidationResult csvValidationResult = new CsvValidationResult();
        csvValidationResult.setFormulaType("error");
        List<CsvElement> csvElements = new ArrayList<>();

        //Filing Bank Information
        CSVDataRecord filingInfoRecord = csvFileExtractorResult.getCsvDataRecords().get("R370-T001");
        String bankName = filingInfoRecord != null ? (String) filingInfoRecord.getTabularData().get("1_3") : null;

        // Authority Information
        CSVDataRecord authorityInfoRecord = csvFileExtractorResult.getCsvDataRecords().get("R370-T002");
        String nameOfBank = authorityInfoRecord != null ? (String) authorityInfoRecord.getTabularData().get("1_2") : null;

        if (!(bankName == null) && !(nameOfBank == null)) {
            if (!bankName.trim().equalsIgnoreCase(nameOfBank.trim())) {
                CsvElementData elementData1 = new CsvElementData();
                elementData1.setElementInfo("1_3");
                elementData1.setElementValue(bankName);

                CsvElementData elementData2 = new CsvElementData();
                elementData2.setElementInfo("1_2");
                elementData2.setElementValue(nameOfBank);

                elementDatas.add(elementData1);
                elementDatas.add(elementData2);

                CsvElement element = new CsvElement();
                element.setErrCode("ER372T00154");
                element.setErrType(CsvErrorType.ERROR.toString());
                element.setFormulaVals(errorCodeLabelMap.get(element.getErrCode()));
                element.setBusinessErrorCodeLabel(errorCodeBusinessLabelMap.get(element.getErrCode()));
                element.setElementDataList(elementDatas);
                csvElements.add(element);
                csvValidationResult.setElement(csvElements);
                if (!csvValidationResult.getElement().isEmpty()) {
                    CsvFormulaValidatorHelper.fetchCsvTableResultByTableName(formulaResult, "R370", csvValidationResult, filingInfoRecord);
                    CsvFormulaValidatorHelper.updateErrorWarnCounter(CsvErrorType.ERROR, formulaResult);
                } else {
                    CsvFormulaValidatorHelper.addTableNotFoundError("R370", returnTableMapsSet, formulaResult, errorCodeLabelMap, errorCodeBusinessLabelMap);
                }
            }
        }
    }

    // Checks the credit/debit values of each row against its account type
    private void validationForR337(CSVDataRecord csvDataRecord,List<CsvElementData> elementDatas, CsvFormulaResult formulaResult, Set<ReturnTableMap> returnTableMapsSet, Map<String, String> errorCodeLabelMap, Map<String, String> errorCodeBusinessLabelMap) throws CSVValidatorException {
        CsvValidationResult csvValidationResult = new CsvValidationResult();
        csvValidationResult.setFormulaType("error");
        List<CsvElement> csvElements = new ArrayList<>();
        // The loop visits rows 1 through the record's total row count. For each row it reads cell
        // row_3 as the account type, row_4 as the credit value and row_5 as the debit value.
        Long rowNumber = csvDataRecord != null ? csvDataRecord.getTotalRowCount() : null;

        if (csvDataRecord != null) {
            for (int row = 1; row <= rowNumber; row++) {
                String currentAccountTypeValue = (String) csvDataRecord.getTabularData().get(row+"_3");
                String currentAccountCrValue = (String) csvDataRecord.getTabularData().get(row+"_4");
                String currentAccountDrValue = (String) csvDataRecord.getTabularData().get(row+"_5");

                // Only the exact lowercase strings "cr" and "dr" are checked; "CR", blanks and
                // other types are skipped. A "cr" row passes only when credit is not "0" and debit
                // is exactly "0": 500/0 passes, while 0/0, 0/250 and 500/250 fail. A missing cell
                // counts as non-zero because "0".equals(null) is false, so a null credit with
                // debit "0" passes.
                if(("cr".equals(currentAccountTypeValue)) || ("dr".equals(currentAccountTypeValue))) {
                    if (("cr".equals(currentAccountTypeValue) && "0".equals(currentAccountCrValue) && !"0".equals(currentAccountDrValue)) ||
                            ("cr".equals(currentAccountTypeValue) && "0".equals(currentAccountCrValue) && "0".equals(currentAccountDrValue)) ||
                            ("cr".equals(currentAccountTypeValue) && !"0".equals(currentAccountCrValue) && !"0".equals(currentAccountDrValue))) {
                        try {
                            // A failing counter update is printed and swallowed, so the row's
                            // cells are still recorded. The counter moves once per failing row,
                            // not once per cell.
                            CsvFormulaValidatorHelper.updateErrorWarnCounter(CsvErrorType.getErrorType("error"), formulaResult);
                        } catch (CSVValidatorException e) {
                            e.printStackTrace();
                        }
                        // Each failing row adds three cells (type, credit, debit), so two bad rows
                        // put six entries in the single element built after the loop.
                        CsvElementData elementData = new CsvElementData();
                        CsvElementData elementData1 = new CsvElementData();
                        CsvElementData elementData2 = new CsvElementData();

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
                    else if ("dr".equals(currentAccountTypeValue) && !"0".equals(currentAccountCrValue) && "0".equals(currentAccountDrValue) ||
                            ("dr".equals(currentAccountTypeValue) && "0".equals(currentAccountCrValue) && "0".equals(currentAccountDrValue)) ||
                            ("dr".equals(currentAccountTypeValue) && !"0".equals(currentAccountCrValue) && !"0".equals(currentAccountDrValue))) {
                        try {
                            CsvFormulaValidatorHelper.updateErrorWarnCounter(CsvErrorType.getErrorType("error"), formulaResult);
                        } catch (CSVValidatorException e) {
                            e.printStackTrace();
                        }
                        CsvElementData elementData = new CsvElementData();
                        CsvElementData elementData1 = new CsvElementData();
                        CsvElementData elementData2 = new CsvElementData();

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
            // The emptiness test is on the shared list, which also holds any cells added by the
            // R258 and R340 checks that run before this one. One ER337T00006 element carries every
            // cell. It is attached under the full sub-table name "R337-T002", while the other
            // checks pass the bare return code. No counter update happens here because rows were
            // already counted.
            if(!elementDatas.isEmpty()) {
                CsvElement element = new CsvElement();
                element.setErrCode("ER337T00006");
                element.setFormulaVals(errorCodeLabelMap.get(element.getErrCode()));
                element.setBusinessErrorCodeLabel(errorCodeBusinessLabelMap.get(element.getErrCode()));
                element.setElementDataList(elementDatas);
                csvElements.add(element);
                csvValidationResult.setElement(csvElements);
                if (!csvValidationResult.getElement().isEmpty()) {
                    CsvFormulaValidatorHelper.fetchCsvTableResultByTableName(formulaResult, "R337-T002", csvValidationResult, csvDataRecord);
                } else {
                    CsvFormulaValidatorHelper.addTableNotFoundError("R337-T002", returnTableMapsSet, formulaResult, errorCodeLabelMap, errorCodeBusinessLabelMap);
                }
            }
        }
    }

    /**
     * When cell 8_2 is YES, cells 9_2 to 12_2 must all be filled. When it is NO, they must all be
     * empty. Any other value leaves them unchecked. Nothing is checked when R340-T003 is absent.
     */
    private void validationForR340(CSVDataRecord csvDataRecord,List<CsvElementData> elementDatas,CsvFormulaResult formulaResult,Set<ReturnTableMap> returnTableMapsSet,Map<String, String> errorCodeLabelMap, Map<String, String> errorCodeBusinessLabelMap) throws CSVValidatorException {
        // The result objects are built before the null test, so an absent record just returns with
        // nothing recorded. YES and NO are matched ignoring case. For example, 8_2 "yes" with 10_2
        // empty and 12_2 missing records two cells and updates the counter twice; 8_2 "no" with
        // 9_2 "X" records one.
        CsvValidationResult csvValidationResult = new CsvValidationResult();
        csvValidationResult.setFormulaType("error");
        List<CsvElement> csvElements = new ArrayList<>();
        if (csvDataRecord == null) {
            return;
        }

        // Only cell 8_2 decides the rule; column 2 cells outside rows 8 to 12 are never read.
        String field8 = (String) csvDataRecord.getTabularData().get("8_2");
        // Check fields 9 to 12 based on the value in field 8
        if ("YES".equalsIgnoreCase(field8) || "NO".equalsIgnoreCase(field8)) {
            for (int i = 9; i <= 12; i++) {
                String fieldValue = (String) csvDataRecord.getTabularData().get(i+"_2");
                // Empty means null or zero length, so a cell holding only spaces counts as filled,
                // both when YES demands content and when NO demands none.
                if ("YES".equalsIgnoreCase(field8) && (fieldValue == null || fieldValue.isEmpty())) {
                    // Field is empty when it shouldn't be
                    try {
                        // The counter is updated once per offending cell. A failure there is
                        // printed and swallowed, so the cell is still recorded.
                        CsvFormulaValidatorHelper.updateErrorWarnCounter(CsvErrorType.getErrorType("error"), formulaResult);
                    } catch (CSVValidatorException e) {
                        e.printStackTrace();
                    }
                    CsvElementData elementData = new CsvElementData();
                    elementData.setElementInfo(i+"_2");
                    elementData.setElementValue(fieldValue);
                    elementDatas.add(elementData);

                    LOGGER.info("CsvValueChkValidator --> Value check validation error - " + elementData);
                } else if ("NO".equalsIgnoreCase(field8) && fieldValue != null && !fieldValue.isEmpty()) {
                    // Field is not empty when it should be
                    try {
                        CsvFormulaValidatorHelper.updateErrorWarnCounter(CsvErrorType.getErrorType("error"), formulaResult);
                    } catch (CSVValidatorException e) {
                        e.printStackTrace();
                    }
                    CsvElementData elementData = new CsvElementData();
                    elementData.setElementInfo(i+"_2");
                    elementData.setElementValue(fieldValue);
                    elementDatas.add(elementData);

                    LOGGER.info("CsvValueChkValidator --> Value check validation error - " + elementData);
                }
            }
        }
        // All collected cells go into one ER340T00001 element attached under table "R340" with
        // this record; no further counter update is made.
        if(!elementDatas.isEmpty()) {
            CsvElement element = new CsvElement();
            element.setErrCode("ER340T00001");
            element.setFormulaVals(errorCodeLabelMap.get(element.getErrCode()));
            element.setBusinessErrorCodeLabel(errorCodeBusinessLabelMap.get(element.getErrCode()));
            element.setElementDataList(elementDatas);
            csvElements.add(element);
            csvValidationResult.setElement(csvElements);
            if (!csvValidationResult.getElement().isEmpty()) {
                CsvFormulaValidatorHelper.fetchCsvTableResultByTableName(formulaResult, "R340", csvValidationResult, csvDataRecord);
            } else {
                CsvFormulaValidatorHelper.addTableNotFoundError("R340", returnTableMapsSet, formulaResult, errorCodeLabelMap, errorCodeBusinessLabelMap);
            }
        }
    }

    /**
     * For rows 1 and 2 of R258-T002, a column 6 value of "O" requires columns 10 to 12 to be
     * empty, and "D" requires them to be filled. Nothing is checked when the record is absent,
     * and an absent cell 10, 11 or 12 counts as empty.
     */
    private void validationForR258(CSVDataRecord csvDataRecord,List<CsvElementData> elementDatas,CsvFormulaResult formulaResult,Set<ReturnTableMap> returnTableMapsSet,Map<String, String> errorCodeLabelMap, Map<String, String> errorCodeBusinessLabelMap) throws CSVValidatorException{

        // Rows beyond 2 are never read, and a null or other column 6 value skips the row. For
        // example, row 1 with column 6 "D", 10 "X", 11 "" and 12 missing records cells 1_11 and
        // 1_12 and updates the counter twice. Row 2 with column 6 "o" and 12 "Y" records 2_12.
        List<CsvElement> csvElements = new ArrayList<>();
        CsvValidationResult csvValidationResult = new CsvValidationResult();
        csvValidationResult.setFormulaType("error");
        // The element is created before the null test but filled only after both rows are scanned.
        CsvElement element = new CsvElement();
        if (csvDataRecord == null) {
            return;
        }

        for (int row = 1; row <= 2; row++) {
            String field6 = (String) csvDataRecord.getTabularData().get(row + "_6");
            // defaultString turns a missing cell into "", so the isEmpty tests below never meet
            // null; such a cell is then recorded with value "" rather than null.
            String field10 = StringUtils.defaultString((String) csvDataRecord.getTabularData().get(row + "_10"));
            String field11 = StringUtils.defaultString((String) csvDataRecord.getTabularData().get(row + "_11"));
            String field12 = StringUtils.defaultString((String) csvDataRecord.getTabularData().get(row + "_12"));

            // Writes each row's four values to standard output, separately from the SLF4J logger.
            System.out.println(" row :"+row+"field6 :"+field6+" field10 :"+field10+" field11 : "+field11+" field112 "+field12);
            if ("O".equalsIgnoreCase(field6) || "D".equalsIgnoreCase(field6)) {
                // field6 cannot be null here because the enclosing test already matched it against
                // "O" or "D".
                if (field6.equalsIgnoreCase("O")) {
                    if (!field10.isEmpty()) {
                        try {
                            // Each offending cell updates the counter once; a failure is printed
                            // and swallowed so the cell is still recorded.
                            CsvFormulaValidatorHelper.updateErrorWarnCounter(CsvErrorType.getErrorType("error"), formulaResult);
                        } catch (CSVValidatorException e) {
                            e.printStackTrace();
                        }
                        CsvElementData elementData = new CsvElementData();
                        elementData.setElementInfo(row+"_10");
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
                        elementData.setElementInfo(row+"_11");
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
                        elementData.setElementInfo(row+"_12");
                        elementData.setElementValue(field12);
                        elementDatas.add(elementData);
                        LOGGER.info("CsvValueChkValidator --> Value check validation error - " + elementData);
                    }
                }
                else if(field6.equalsIgnoreCase("D")) {
                    if (field10.isEmpty()) {
                        try {
                            CsvFormulaValidatorHelper.updateErrorWarnCounter(CsvErrorType.getErrorType("error"), formulaResult);
                        } catch (CSVValidatorException e) {
                            e.printStackTrace();
                        }
                        CsvElementData elementData = new CsvElementData();
                        elementData.setElementInfo(row+"_10");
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
                        elementData.setElementInfo(row+"_11");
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
                        elementData.setElementInfo(row+"_12");
                        elementData.setElementValue(field12);
                        elementDatas.add(elementData);
                        LOGGER.info("CsvValueChkValidator --> Value check validation error - " + elementData);
                    }
                }
            }
        }
        // Every cell collected across both rows goes into one ER258T00903 element, attached under
        // table "R258" with this record.
        if(CollectionUtils.isNotEmpty(elementDatas)){
            if(element.getErrCode()==null) {
                element.setErrCode("ER258T00903");
                element.setFormulaVals(errorCodeLabelMap.get(element.getErrCode()));
                element.setBusinessErrorCodeLabel(errorCodeBusinessLabelMap.get(element.getErrCode()));
                element.setElementDataList(elementDatas);
                csvElements.add(element);
            }
            csvValidationResult.setElement(csvElements);
            if (CollectionUtils.isNotEmpty(csvValidationResult.getElement())) {
                    CsvFormulaValidatorHelper.fetchCsvTableResultByTableName(formulaResult, "R258", csvValidationResult, csvDataRecord);

            } else {
                CsvFormulaValidatorHelper.addTableNotFoundError("R258",returnTableMapsSet,formulaResult,errorCodeLabelMap, errorCodeBusinessLabelMap);
            }
        }
    }
}
