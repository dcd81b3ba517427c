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
import com.valrotra.util.exceptions.CSVValidatorException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Checks that compare a row's value against the maximum or minimum of a set of
 * related fields in table R371-T002, and record an error when they differ.
 */
public class CsvConditionalValidator implements CsvFormulaValidator {

    private final Logger LOGGER = LoggerFactory.getLogger(CsvConditionalValidator.class);

    /**
     * Checks that cell 23_4 equals the largest of the 12 listed column-4 cells. On a mismatch it
     * counts one error and reports ER371T00048 with the value found in 23_4.
     */
    private void validationForMaximumRow22(CsvValidationFormula csvValidationFormula, CSVFileExtractorResult csvFileExtractorResult, CsvFormulaResult formulaResult, String jobProcessingId, Set<ReturnTableMap> returnTableMapsSet, Map<String, String> errorCodeLabelMap, Map<String, String> errorCodeBusinessLabelMap) throws CSVValidatorException {
        List<CsvElementData> elementDatas = new ArrayList<>();
        CsvValidationResult csvValidationResult = new CsvValidationResult();
        csvValidationResult.setFormulaType("error");
        List<CsvElement> csvElements = new ArrayList<>();
        // Cells are keyed as "row_column", so "23_4" is row 23, column 4. When table R371-T002 is
        // absent, nothing is checked and nothing is added to formulaResult.
        CSVDataRecord csvDataRecord = csvFileExtractorResult.getCsvDataRecords().get("R371-T002");
        Long rowNumber = csvDataRecord != null ? csvDataRecord.getTotalRowCount() : null;
        if (csvDataRecord != null) {
            // The loop only acts when the counter reaches 23. So the check runs at most once, and
            // not at all when the table has fewer than 23 rows.
            for (int row=1; row <= rowNumber; row++) {
                if(row == 23) {
                    String IndustryValue = csvDataRecord.getTabularData().get("23_4");
                    List<String> values = new ArrayList<>();
                    // This takes rows 2 to 14 of column 4, except row 6, which gives 12 values.
                    // Row 23, the target, is not among them.
                    for (int i = 2; i <= 14; i++) {
                        if (i != 6) {
                            values.add(csvDataRecord.getTabularData().get(i + "_4"));
                        }
                    }
                    // Every compared value must be a plain run of digits. An empty cell, a sign, a
                    // decimal point or a space in any one of them skips the whole check, with no
                    // error recorded. The target value itself is not tested against this pattern.
                    if (values.stream().allMatch(s -> s.matches("\\d+"))) {
                        // The list always holds 12 entries here, so max() always has a value and
                        // orElseThrow is not reached.
                        int maxValue = values.stream().mapToInt(Integer::parseInt).max()
                                .orElseThrow(() -> new RuntimeException("List is empty"));
                        LOGGER.info("values - " + values + " maxValue :" + maxValue);
                        // The comparison is on text, not numbers. A target of "025" fails against
                        // a maximum of 25, even though the numbers agree.
                        if (!IndustryValue.equals(String.valueOf(maxValue))) {
                            try {
                                // A failure to raise the error counter is printed and then
                                // ignored. The cell is still recorded as an error below.
                                CsvFormulaValidatorHelper.updateErrorWarnCounter(CsvErrorType.getErrorType("error"), formulaResult);
                            } catch (CSVValidatorException e) {
                                e.printStackTrace();
                            }
                            CsvElementData elementData = new CsvElementData();
                            elementData.setElementInfo("23_4");
                            elementData.setElementValue(IndustryValue);
                            elementDatas.add(elementData);
                            LOGGER.info("CsvValueChkValidator --> Value check validation error - " + elementData);
                        }
                    }
                }
            }
        }
        // Only a mismatch builds an element; a passing or skipped check adds nothing to
        // formulaResult. elementDatas holds at most one entry, because only one row is checked.
        if (!elementDatas.isEmpty()) {
            CsvElement element = new CsvElement();
            element.setErrCode("ER371T00048");
            element.setFormulaVals("(T1_X004,T1_X009,T1_X016) [maximum (per cent)] : The provided value is not the maximum among the selected fields.");
            element.setBusinessErrorCodeLabel("Maximum_Value_Validation_T1_X025");
            element.setElementDataList(elementDatas);
            csvElements.add(element);
            csvValidationResult.setElement(csvElements);
            if (!csvValidationResult.getElement().isEmpty()) {
                // fetch table data
                CsvFormulaValidatorHelper.fetchCsvTableResultByTableName(formulaResult, "R371-T002", csvValidationResult, csvDataRecord);
            } else {
                CsvFormulaValidatorHelper.addTableNotFoundError("R371-T002", returnTableMapsSet, formulaResult, errorCodeLabelMap, errorCodeBusinessLabelMap);
            }
        }
        // This line is logged whether the check passed, failed or was skipped.
        LOGGER.info("CsvConditionalValidator --> Conditional for R371-T002 validation Completed !!!" + csvValidationFormula);
    }

    /**
     * Checks that cell 14_4 equals the largest of cells 15_4 to 22_4. On a mismatch it counts one
     * error and reports ER371T00047 with the value found in 14_4.
     */
    private void validationForMaximumRow13(CsvValidationFormula csvValidationFormula, CSVFileExtractorResult csvFileExtractorResult, CsvFormulaResult formulaResult, String jobProcessingId, Set<ReturnTableMap> returnTableMapsSet, Map<String, String> errorCodeLabelMap, Map<String, String> errorCodeBusinessLabelMap) throws CSVValidatorException {
        List<CsvElementData> elementDatas = new ArrayList<>();
        CsvValidationResult csvValidationResult = new CsvValidationResult();
        csvValidationResult.setFormulaType("error");
        List<CsvElement> csvElements = new ArrayList<>();
        CSVDataRecord csvDataRecord = csvFileExtractorResult.getCsvDataRecords().get("R371-T002");
        Long rowNumber = csvDataRecord != null ? csvDataRecord.getTotalRowCount() : null;
        if (csvDataRecord != null) {
            for (int row=1; row <= rowNumber; row++) {
                // Runs only when the table has at least 14 rows.
                if(row == 14) {
                    String IndustryValue = csvDataRecord.getTabularData().get("14_4");
                    // Example: if 15_4 to 22_4 read "4", "9", "2", "0", "1", "3", "5", "6", the
                    // maximum is 9. Cell 14_4 must then read exactly "9".
                    List<String> values = Arrays.asList(
                            csvDataRecord.getTabularData().get("15_4"),
                            csvDataRecord.getTabularData().get("16_4"),
                            csvDataRecord.getTabularData().get("17_4"),
                            csvDataRecord.getTabularData().get("18_4"),
                            csvDataRecord.getTabularData().get("19_4"),
                            csvDataRecord.getTabularData().get("20_4"),
                            csvDataRecord.getTabularData().get("21_4"),
                            csvDataRecord.getTabularData().get("22_4")
                    );
                    if(values.stream().allMatch(s -> s.matches("\\d+"))){
                        // The eight fixed entries mean max() always has a value.
                        int maxValue = values.stream().mapToInt(Integer::parseInt).max().orElseThrow( () -> new RuntimeException("List is empty"));
                        LOGGER.info("values - " + values + " maxValue :" + maxValue);
                        if(!IndustryValue.equals(String.valueOf(maxValue))){
                            try {
                                CsvFormulaValidatorHelper.updateErrorWarnCounter(CsvErrorType.getErrorType("error"),formulaResult);
                            } catch (CSVValidatorException e) {
                                e.printStackTrace();
                            }
                            CsvElementData elementData = new CsvElementData();
                            elementData.setElementInfo("14_4");
                            elementData.setElementValue(IndustryValue);
                            elementDatas.add(elementData);
                            LOGGER.info("CsvValueChkValidator --> Value check validation error - " + elementData);
                        }
                    }
                }
            }
        }
        if (!elementDatas.isEmpty()) {
            CsvElement element = new CsvElement();
            element.setErrCode("ER371T00047");
            // The cell is sent through setElementDataList, while this text goes out through
            // setFormulaVals with the reported error code.
            element.setFormulaVals("(T1_X017,T1_X018,T1_X019,T1_X020,T1_X021,T1_X022,T1_X023,T1_X024) [Maximun (per cent)] : The provided value is not the Maximun among the selected fields. ");
            element.setBusinessErrorCodeLabel("Maximum_Value_Validation_T1_X016");
            element.setElementDataList(elementDatas);
            csvElements.add(element);
            csvValidationResult.setElement(csvElements);
            if (!csvValidationResult.getElement().isEmpty()) {
                // fetch table data
                CsvFormulaValidatorHelper.fetchCsvTableResultByTableName(formulaResult, "R371-T002", csvValidationResult, csvDataRecord);
            } else {
                CsvFormulaValidatorHelper.addTableNotFoundError("R371-T002", returnTableMapsSet, formulaResult, errorCodeLabelMap, errorCodeBusinessLabelMap);
            }
        }
        LOGGER.info("CsvConditionalValidator --> Conditional for R371-T002 validation Completed !!!" + csvValidationFormula);
    }

    /**
     * Checks that cell 7_4 equals the largest of cells 8_4 to 13_4. On a mismatch it counts one
     * error and reports ER371T00046 with the value found in 7_4.
     */
    private void validationForMaximumRow6(CsvValidationFormula csvValidationFormula, CSVFileExtractorResult csvFileExtractorResult, CsvFormulaResult formulaResult, String jobProcessingId, Set<ReturnTableMap> returnTableMapsSet, Map<String, String> errorCodeLabelMap, Map<String, String> errorCodeBusinessLabelMap) throws CSVValidatorException {
        List<CsvElementData> elementDatas = new ArrayList<>();
        CsvValidationResult csvValidationResult = new CsvValidationResult();
        csvValidationResult.setFormulaType("error");
        List<CsvElement> csvElements = new ArrayList<>();
        CSVDataRecord csvDataRecord = csvFileExtractorResult.getCsvDataRecords().get("R371-T002");
        Long rowNumber = csvDataRecord != null ? csvDataRecord.getTotalRowCount() : null;
        if (csvDataRecord != null) {
            for (int row = 1; row <= rowNumber; row++) {
                if (row == 7) {
                    String IndustryValue = csvDataRecord.getTabularData().get("7_4");
                    List<String> values = Arrays.asList(
                            csvDataRecord.getTabularData().get("8_4"),
                            csvDataRecord.getTabularData().get("9_4"),
                            csvDataRecord.getTabularData().get("10_4"),
                            csvDataRecord.getTabularData().get("11_4"),
                            csvDataRecord.getTabularData().get("12_4"),
                            csvDataRecord.getTabularData().get("13_4")
                    );
                    // If any of the six cells is not all digits, the check is skipped without an
                    // error.
                    if (values.stream().allMatch(s -> s.matches("\\d+"))) {
                        int maxValue = values.stream().mapToInt(Integer::parseInt).max()
                                .orElseThrow(() -> new RuntimeException("List is empty"));
                        LOGGER.info("values - " + values + " maxValue :" + maxValue);
                        // Example: with 8_4 to 13_4 at "12", "30", "7", "30", "0", "5", the
                        // maximum is 30. A 7_4 of "30" passes, but "30.0" or " 30" does not.
                        if (!IndustryValue.equals(String.valueOf(maxValue))) {
                            try {
                                CsvFormulaValidatorHelper.updateErrorWarnCounter(CsvErrorType.getErrorType("error"), formulaResult);
                            } catch (CSVValidatorException e) {
                                e.printStackTrace();
                            }
                            CsvElementData elementData = new CsvElementData();
                            elementData.setElementInfo("7_4");
                            elementData.setElementValue(IndustryValue);
                            elementDatas.add(elementData);
                            LOGGER.info("CsvValueChkValidator --> Value check validation error - " + elementData);
                        }
                    }
                }
            }
        }
        if (!elementDatas.isEmpty()) {
            CsvElement element = new CsvElement();
            element.setErrCode("ER371T00046");
            element.setFormulaVals("(T1_X010,T1_X011,T1_X013,T1_X014,T1_X015) [Maximun (per cent)] : The provided value is not the maximum among the selected fields.");
            element.setBusinessErrorCodeLabel("Maximum_Value_Validation_T1_X009");
            element.setElementDataList(elementDatas);
            csvElements.add(element);
            csvValidationResult.setElement(csvElements);
            if (!csvValidationResult.getElement().isEmpty()) {
                // fetch table data
                CsvFormulaValidatorHelper.fetchCsvTableResultByTableName(formulaResult, "R371-T002", csvValidationResult, csvDataRecord);
            } else {
                CsvFormulaValidatorHelper.addTableNotFoundError("R371-T002", returnTableMapsSet, formulaResult, errorCodeLabelMap, errorCodeBusinessLabelMap);
            }
        }
        LOGGER.info("CsvConditionalValidator --> Conditional for R371-T002 validation Completed !!!" + csvValidationFormula);
    }

    /**
     * Checks that cell 2_4 equals the largest of cells 3_4, 4_4 and 5_4. On a mismatch it counts
     * one error and reports ER371T00045 with the value found in 2_4.
     */
    private void validationForMaximumRow2(CsvValidationFormula csvValidationFormula, CSVFileExtractorResult csvFileExtractorResult, CsvFormulaResult formulaResult, String jobProcessingId, Set<ReturnTableMap> returnTableMapsSet, Map<String, String> errorCodeLabelMap, Map<String, String> errorCodeBusinessLabelMap) throws CSVValidatorException {
        List<CsvElementData> elementDatas = new ArrayList<>();
        CsvValidationResult csvValidationResult = new CsvValidationResult();
        csvValidationResult.setFormulaType("error");
        List<CsvElement> csvElements = new ArrayList<>();
        CSVDataRecord csvDataRecord = csvFileExtractorResult.getCsvDataRecords().get("R371-T002");
        Long rowNumber = csvDataRecord != null ? csvDataRecord.getTotalRowCount() : null;
        if (csvDataRecord != null) {
            for (int row=1; row <= rowNumber; row++) {
                // Runs only when the table holds at least 2 rows.
                if(row == 2) {
                    String IndustryValue = csvDataRecord.getTabularData().get("2_4");
                    List<String> values = Arrays.asList(
                            csvDataRecord.getTabularData().get("3_4"),
                            csvDataRecord.getTabularData().get("4_4"),
                            csvDataRecord.getTabularData().get("5_4")
                    );
                    if(values.stream().allMatch(s -> s.matches("\\d+"))){
                        int maxValue = values.stream().mapToInt(Integer::parseInt).max().orElseThrow( () -> new RuntimeException("List is empty"));
                        LOGGER.info("values - " + values + " maxValue :" + maxValue);
                        // Example: with 3_4, 4_4 and 5_4 at "10", "25", "7", the maximum is 25. A
                        // 2_4 of "25" passes, while "24" or "025" is reported.
                        if(!IndustryValue.equals(String.valueOf(maxValue))){
                            try {
                                CsvFormulaValidatorHelper.updateErrorWarnCounter(CsvErrorType.getErrorType("error"),formulaResult);
                            } catch (CSVValidatorException e) {
                                e.printStackTrace();
                            }
                            CsvElementData elementData = new CsvElementData();
                            elementData.setElementInfo("2_4");
                            elementData.setElementValue(IndustryValue);
                            elementDatas.add(elementData);
                            LOGGER.info("CsvValueChkValidator --> Value check validation error - " + elementData);
                        }
                    }
                }
            }
        }
        if (!elementDatas.isEmpty()) {
            CsvElement element = new CsvElement();
            element.setErrCode("ER371T00045");
            element.setFormulaVals("(T1_X005,T1_X006,T1_X007) [Maximun (per cent)] : The provided value is not the maximum among the selected fields.");
            element.setBusinessErrorCodeLabel("Maximum_Value_Validation_T1_X004");
            element.setElementDataList(elementDatas);
            csvElements.add(element);
            csvValidationResult.setElement(csvElements);
            if (!csvValidationResult.getElement().isEmpty()) {
                // fetch table data
                CsvFormulaValidatorHelper.fetchCsvTableResultByTableName(formulaResult, "R371-T002", csvValidationResult, csvDataRecord);
            } else {
                CsvFormulaValidatorHelper.addTableNotFoundError("R371-T002", returnTableMapsSet, formulaResult, errorCodeLabelMap, errorCodeBusinessLabelMap);
            }
        }
        LOGGER.info("CsvConditionalValidator --> Conditional for R371-T002 validation Completed !!!" + csvValidationFormula);
    }


    // minimum
    private void validationForMinimumRow44(CsvValidationFormula csvValidationFormula, CSVFileExtractorResult csvFileExtractorResult, CsvFormulaResult formulaResult, String jobProcessingId, Set<ReturnTableMap> returnTableMapsSet, Map<String, String> errorCodeLabelMap, Map<String, String> errorCodeBusinessLabelMap) throws CSVValidatorException {
        List<CsvElementData> elementDatas = new ArrayList<>();
        CsvValidationResult csvValidationResult = new CsvValidationResult();
        csvValidationResult.setFormulaType("error");
        List<CsvElement> csvElements = new ArrayList<>();
        CSVDataRecord csvDataRecord = csvFileExtractorResult.getCsvDataRecords().get("R371-T002");
        Long rowNumber = csvDataRecord != null ? csvDataRecord.getTotalRowCount() : null;
        if (csvDataRecord != null) {
            for (int row=1; row <= rowNumber; row++) {
                if(row == 46) {
                    // Checks that cell 46_3 equals the smallest of column 3 over rows 2 to 46,
                    // except row 29. On a mismatch it counts one error and reports ER371T00044.
                    // The minimum checks read column 3, while the maximum checks read column 4.
                    String IndustryValue = csvDataRecord.getTabularData().get("46_3");
                    List<String> values = new ArrayList<>();
                    // The range 2 to 46 includes 46 itself, so the target cell 46_3 is one of the
                    // values whose minimum it is compared with. Skipping 29 leaves 44 values. The
                    // check therefore reports only when some other listed cell holds a smaller
                    // number than 46_3.
                    for (int i = 2; i <= 46; i++) {
                        if (i != 29) {
                            values.add(csvDataRecord.getTabularData().get(i + "_3"));
                        }
                    }
                    // A single non-digit cell among the 44 values skips this check without an
                    // error.
                    if (values.stream().allMatch(s -> s.matches("\\d+"))) {
                        int minValue = values.stream().mapToInt(Integer::parseInt).min()
                                .orElseThrow(() -> new RuntimeException("List is empty"));
                        LOGGER.info("values - " + values + " minValue :" + minValue);
                        // Example: if every listed cell is at least 3 and one reads "3", then 46_3
                        // must read "3". Since 46_3 is itself in the list, it can never be below
                        // the minimum, only above it.
                        if (!IndustryValue.equals(String.valueOf(minValue))) {
                            try {
                                CsvFormulaValidatorHelper.updateErrorWarnCounter(CsvErrorType.getErrorType("error"), formulaResult);
                            } catch (CSVValidatorException e) {
                                e.printStackTrace();
                            }
                            CsvElementData elementData = new CsvElementData();
                            elementData.setElementInfo("46_3");
                            elementData.setElementValue(IndustryValue);
                            elementDatas.add(elementData);
                            LOGGER.info("CsvValueChkValidator --> Value check validation error - " + elementData);
                        }
                    }
                }
            }
        }
        if (!elementDatas.isEmpty()) {
            CsvElement element = new CsvElement();
            element.setErrCode("ER371T00044");
            element.setFormulaVals("(T2_X004,T2_X009,T2_X016) [Minimum (per cent)] : The provided value is not the minimum among the selected fields.");
            element.setBusinessErrorCodeLabel("Minimum_Value_Validation_T2_X025");
            element.setElementDataList(elementDatas);
            csvElements.add(element);
            csvValidationResult.setElement(csvElements);
            if (!csvValidationResult.getElement().isEmpty()) {
                // fetch table data
                CsvFormulaValidatorHelper.fetchCsvTableResultByTableName(formulaResult, "R371-T002", csvValidationResult, csvDataRecord);
            } else {
                CsvFormulaValidatorHelper.addTableNotFoundError("R371-T002", returnTableMapsSet, formulaResult, errorCodeLabelMap, errorCodeBusinessLabelMap);
            }
        }
        LOGGER.info("CsvConditionalValidator --> Conditional for R371-T002 validation Completed !!!" + csvValidationFormula);
    }

    /**
     * Checks that cell 37_3 equals the smallest of cells 38_3 to 45_3. On a mismatch it counts one
     * error and reports ER371T00043 with the value found in 37_3.
     */
    private void validationForMinimumRow35(CsvValidationFormula csvValidationFormula, CSVFileExtractorResult csvFileExtractorResult, CsvFormulaResult formulaResult, String jobProcessingId, Set<ReturnTableMap> returnTableMapsSet, Map<String, String> errorCodeLabelMap, Map<String, String> errorCodeBusinessLabelMap) throws CSVValidatorException {
        List<CsvElementData> elementDatas = new ArrayList<>();
        CsvValidationResult csvValidationResult = new CsvValidationResult();
        csvValidationResult.setFormulaType("error");
        List<CsvElement> csvElements = new ArrayList<>();
        CSVDataRecord csvDataRecord = csvFileExtractorResult.getCsvDataRecords().get("R371-T002");
        Long rowNumber = csvDataRecord != null ? csvDataRecord.getTotalRowCount() : null;
        if (csvDataRecord != null) {
            for (int row=1; row <= rowNumber; row++) {
                // Runs only when the table has at least 37 rows.
                if(row == 37) {
                    String IndustryValue = csvDataRecord.getTabularData().get("37_3");
                    List<String> values = Arrays.asList(
                            csvDataRecord.getTabularData().get("38_3"),
                            csvDataRecord.getTabularData().get("39_3"),
                            csvDataRecord.getTabularData().get("40_3"),
                            csvDataRecord.getTabularData().get("41_3"),
                            csvDataRecord.getTabularData().get("42_3"),
                            csvDataRecord.getTabularData().get("43_3"),
                            csvDataRecord.getTabularData().get("44_3"),
                            csvDataRecord.getTabularData().get("45_3")
                    );
                    if(values.stream().allMatch(s -> s.matches("\\d+"))){
                        // Example: with 38_3 to 45_3 at "8", "2", "6", "2", "9", "4", "7", "5",
                        // the minimum is 2. Cell 37_3 must then read exactly "2".
                        int minValue = values.stream().mapToInt(Integer::parseInt).min().orElseThrow( () -> new RuntimeException("List is empty"));
                        LOGGER.info("values - " + values + " minValue :" + minValue);
                        // Text comparison, so "02" is reported against a minimum of 2.
                        if(!IndustryValue.equals(String.valueOf(minValue))){
                            try {
                                CsvFormulaValidatorHelper.updateErrorWarnCounter(CsvErrorType.getErrorType("error"),formulaResult);
                            } catch (CSVValidatorException e) {
                                e.printStackTrace();
                            }
                            CsvElementData elementData = new CsvElementData();
                            elementData.setElementInfo("37_3");
                            elementData.setElementValue(IndustryValue);
                            elementDatas.add(elementData);
                            LOGGER.info("CsvValueChkValidator --> Value check validation error - " + elementData);
                        }
                    }
                }
            }
        }
        if (!elementDatas.isEmpty()) {
            CsvElement element = new CsvElement();
            element.setErrCode("ER371T00043");
            element.setFormulaVals("(T2_X017,T2_X018,T2_X019,T2_X020,T2_X021,T2_X022,T2_X023,T2_X024) [Minimum (per cent)] : The provided value is not the minimum among the selected fields. ");
            element.setBusinessErrorCodeLabel("Minimum_Value_Validation_T2_X016");
            element.setElementDataList(elementDatas);
            csvElements.add(element);
            csvValidationResult.setElement(csvElements);
            if (!csvValidationResult.getElement().isEmpty()) {
                // fetch table data
                CsvFormulaValidatorHelper.fetchCsvTableResultByTableName(formulaResult, "R371-T002", csvValidationResult, csvDataRecord);
            } else {
                CsvFormulaValidatorHelper.addTableNotFoundError("R371-T002", returnTableMapsSet, formulaResult, errorCodeLabelMap, errorCodeBusinessLabelMap);
            }
        }
        LOGGER.info("CsvConditionalValidator --> Conditional for R371-T002 validation Completed !!!" + csvValidationFormula);
    }

  }
