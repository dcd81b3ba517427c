package com.valrotra.validator;

import com.valrotra.bean.CsvElement;
import com.valrotra.bean.CsvValidationFormula;
import com.valrotra.bean.ReturnTableMap;
import com.valrotra.bean.ValueCheckRequestFieldPosition;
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
 * Each private check reads table "R371-T002" and compares one cell in column 3 with the smallest
 * of a fixed set of other cells. It adds one error element to formulaResult only when the two
 * differ.
 */
public class CsvConditionalValidator implements CsvFormulaValidator {

    private final Logger LOGGER = LoggerFactory.getLogger(CsvConditionalValidator.class);


    /**
     * Checks that cell "30_3" equals the minimum of cells "31_3" to "36_3". Nothing is reported
     * when the table is absent, has fewer than 30 rows, or any compared cell is not a plain digit
     * string.
     */
    private void validationForMinimumRow28(CsvValidationFormula csvValidationFormula, CSVFileExtractorResult csvFileExtractorResult,
                                           CsvFormulaResult formulaResult, String jobProcessingId, Set<ReturnTableMap> returnTableMapsSet,
                                           Map<String, String> errorCodeLabelMap, Map<String, String> errorCodeBusinessLabelMap)
            throws CSVValidatorException {

        List<CsvElementData> elementDatas = new ArrayList<>();
        CsvValidationResult csvValidationResult = new CsvValidationResult();
        csvValidationResult.setFormulaType("error");
        List<CsvElement> csvElements = new ArrayList<>();
        CSVDataRecord csvDataRecord = (CSVDataRecord) csvFileExtractorResult.
                getCsvDataRecords().get("R371-T002");
        // rowNumber is null only when the record is absent, and it is unboxed only inside the null
        // check below.
        Long rowNumber = csvDataRecord != null ? csvDataRecord.getTotalRowCount() : null;
        if (csvDataRecord != null) {
            // The loop acts only when row reaches 30, so the check runs only when
            // getTotalRowCount() is at least 30. A shorter table skips it silently.
            for (int row = 1; row <= rowNumber; row++) {
                if (row == 30) {
                    // Keys are built as "<row>_<column>". The int is concatenated with strings, so
                    // 30 + "_" + 3 gives "30_3".
                    String IndustryValue = csvDataRecord.getTabularData().get(30 + "_" + 3);
                    List<String> values = Arrays.asList(csvDataRecord.getTabularData().get(31 + "_" + 3),
                            csvDataRecord.getTabularData().get(32 + "_" + 3),
                            csvDataRecord.getTabularData().get(33 + "_" + 3),
                            csvDataRecord.getTabularData().get(34 + "_" + 3),
                            csvDataRecord.getTabularData().get(35 + "_" + 3),
                            csvDataRecord.getTabularData().get(36 + "_" + 3));
                    // Only unsigned whole numbers pass "\\d+". A value such as "-1", "2.5" or ""
                    // makes the check skip, with no error recorded.
                    if (values.stream().allMatch(s -> s.matches("\\d+"))) {  // Check if all values are numeric
                        // Find the minimum value
                        int minValue = values.stream().mapToInt(Integer::parseInt).min().orElseThrow(() -> new RuntimeException("List is empty"));
                        LOGGER.info("values - " + values + " minValue :" + minValue);
                        // The comparison is on text, not numbers. For values "12", "07" and "30"
                        // the minimum is 7, so only "7" passes. "07" or "7.0" in the checked cell
                        // is reported.
                        if (!IndustryValue.equals(String.valueOf(minValue))) {
                            // A failure to increment the counter is printed and swallowed, so the
                            // element below is still recorded.
                            try {
                                CsvFormulaValidatorHelper.updateErrorWarnCounter(CsvErrorType.getErrorType("error"),
                                        formulaResult);
                            } catch (CSVValidatorException e) {
                                e.printStackTrace();
                            }
                            CsvElementData elementData = new CsvElementData();
                            // This must name the same cell that was read above, so the reported
                            // location matches the reported value.
                            elementData.setElementInfo("30_3");
                            elementData.setElementValue(IndustryValue);
                            elementDatas.add(elementData);
                            LOGGER.info("CsvValueChkValidator --> Value check validation error - " + elementData);
                        }
                    }
                }
            }
        }
        // Only one row is checked, so elementDatas holds zero or one entry. The error element and
        // the table result are added only on a mismatch.
        if (!elementDatas.isEmpty()) {
            CsvElement e = new CsvElement();
            e.setErrCode("ER371T00042");
            e.setFormulaVals("  (T2_X010,T2_X011,T2_X013,T2_X014,T2_X015)" + " [Minimum (per cent)] : The provided value is not the minimum among the selected fields.");
            e.setBusinessErrorCodeLabel("Minimum_Value_Validation_T2_X009");
            e.setElementDataList(elementDatas);
            csvElements.add(e);

            csvValidationResult.setElement(csvElements);

            if (!csvValidationResult.getElement().isEmpty()) {
                CsvFormulaValidatorHelper.fetchCsvTableResultByTableName(formulaResult, "R371-T002", csvValidationResult, csvDataRecord);
            } else {
                CsvFormulaValidatorHelper.addTableNotFoundError("R371-T002", returnTableMapsSet, formulaResult, errorCodeLabelMap, errorCodeBusinessLabelMap);
            }
        }

        LOGGER.info("CsvConditionalValidator --> Conditional for R371-T002 validation Completed !!!" + csvValidationFormula);
    }

    /**
     * Checks that cell "25_3" equals the minimum of cells "26_3", "27_3" and "28_3". It runs only
     * when the table has at least 25 rows. The digit rule, the text comparison and the error
     * handling match validationForMinimumRow28.
     */
    private void validationForMinimumRow24(CsvValidationFormula csvValidationFormula, CSVFileExtractorResult csvFileExtractorResult,
                                           CsvFormulaResult formulaResult, String jobProcessingId, Set<ReturnTableMap> returnTableMapsSet,
                                           Map<String, String> errorCodeLabelMap, Map<String, String> errorCodeBusinessLabelMap)
            throws CSVValidatorException {

        List<CsvElementData> elementDatas = new ArrayList<>();
        CsvValidationResult csvValidationResult = new CsvValidationResult();
        csvValidationResult.setFormulaType("error");
        List<CsvElement> csvElements = new ArrayList<>();
        CSVDataRecord csvDataRecord = (CSVDataRecord) csvFileExtractorResult.getCsvDataRecords().get("R371-T002");
        Long rowNumber = csvDataRecord != null ? csvDataRecord.getTotalRowCount() : null;
        if (csvDataRecord != null) {
            for (int row = 1; row <= rowNumber; row++) {
                // Reached only when getTotalRowCount() is 25 or more.
                if (row == 25) {
                    String IndustryValue = csvDataRecord.getTabularData().get(25 + "_" + 3);
                    List<String> values = Arrays.asList(csvDataRecord.getTabularData().get(26 + "_" + 3),
                            csvDataRecord.getTabularData().get(27 + "_" + 3),
                            csvDataRecord.getTabularData().get(28 + "_" + 3));
                    if (values.stream().allMatch(s -> s.matches("\\d+"))) {  // Check if all values are numeric
                        // Find the minimum value
                        int minValue = values.stream().mapToInt(Integer::parseInt).min().orElseThrow(() -> new RuntimeException("List is empty"));
                        LOGGER.info("values - " + values + " minValue :" + minValue);
                        // The comparison is on text: with values "4", "9" and "6", only "4"
                        // passes.
                        if (!IndustryValue.equals(String.valueOf(minValue))) {
                            try {
                                CsvFormulaValidatorHelper.updateErrorWarnCounter(CsvErrorType.getErrorType("error"),
                                        formulaResult);
                            } catch (CSVValidatorException e) {
                                e.printStackTrace();
                            }
                            CsvElementData elementData = new CsvElementData();
                            elementData.setElementInfo("25_3");
                            elementData.setElementValue(IndustryValue);
                            elementDatas.add(elementData);
                            LOGGER.info("CsvValueChkValidator --> Value check validation error - " + elementData);
                        }
                    }
                }
            }
        }
        if (!elementDatas.isEmpty()) {
            CsvElement e = new CsvElement();
            // The error code and labels here belong to this check alone. Each method reports under
            // its own code.
            e.setErrCode("ER371T00041");
            e.setFormulaVals("(T2_X005,T2_X006,T2_X007)" + " [Minimum (per cent)] : The provided value is not the minimum among the selected fields.");
            e.setBusinessErrorCodeLabel("Minimum_Value_Validation_T2_X004");
            e.setElementDataList(elementDatas);
            csvElements.add(e);

            csvValidationResult.setElement(csvElements);

            if (!csvValidationResult.getElement().isEmpty()) {
                CsvFormulaValidatorHelper.fetchCsvTableResultByTableName(formulaResult, "R371-T002", csvValidationResult, csvDataRecord);
            } else {
                CsvFormulaValidatorHelper.addTableNotFoundError("R371-T002", returnTableMapsSet, formulaResult, errorCodeLabelMap, errorCodeBusinessLabelMap);
            }
        }

        LOGGER.info("CsvConditionalValidator --> Conditional for R371-T002 validation Completed !!!" + csvValidationFormula);
    }

    /**
     * Checks that cell "23_3" equals the minimum of column 4 across rows 2 to 14, skipping row 6.
     * Unlike the other checks, the compared cells come from a different column than the checked
     * cell. It runs only when the table has at least 23 rows.
     */
    private void validationForMinimumRow22(CsvValidationFormula csvValidationFormula, CSVFileExtractorResult csvFileExtractorResult,
                                           CsvFormulaResult formulaResult, String jobProcessingId, Set<ReturnTableMap> returnTableMapsSet,
                                           Map<String, String> errorCodeLabelMap, Map<String, String> errorCodeBusinessLabelMap)
            throws CSVValidatorException {

        List<CsvElementData> elementDatas = new ArrayList<>();
        CsvValidationResult csvValidationResult = new CsvValidationResult();
        csvValidationResult.setFormulaType("error");
        List<CsvElement> csvElements = new ArrayList<>();
        CSVDataRecord csvDataRecord = (CSVDataRecord) csvFileExtractorResult.
                getCsvDataRecords().get("R371-T002");
        Long rowNumber = csvDataRecord != null ? csvDataRecord.getTotalRowCount() : null;
        if (csvDataRecord != null) {
            for (int row = 1; row <= rowNumber; row++) {
                if (row == 23) {
                    String IndustryValue = csvDataRecord.getTabularData().get(23 + "_" + 3);
                    // Column 4 of rows 2 to 14, row 6 excluded
                    List<String> values = new ArrayList<>();
                    // This builds twelve keys, "2_4" to "14_4" without "6_4", so the list is never
                    // empty.
                    for (int i = 2; i <= 14; i++) {
                        if (i != 6) {
                            values.add(csvDataRecord.getTabularData().get(i + "_" + 4));
                        }
                    }
                    // One non-digit value among the twelve skips the whole check.
                    if (values.stream().allMatch(s -> s.matches("\\d+"))) {  // Check if all values are numeric
                        // Find the minimum value
                        int minValue = values.stream().mapToInt(Integer::parseInt).min().orElseThrow(() -> new RuntimeException("List is empty"));
                        LOGGER.info("values - " + values + " minValue :" + minValue);
                        if (!IndustryValue.equals(String.valueOf(minValue))) {
                            try {
                                CsvFormulaValidatorHelper.updateErrorWarnCounter(CsvErrorType.getErrorType("error"),
                                        formulaResult);
                            } catch (CSVValidatorException e) {
                                e.printStackTrace();
                            }
                            CsvElementData elementData = new CsvElementData();
                            // The reported cell is the checked value in column 3, not any of the
                            // column 4 inputs.
                            elementData.setElementInfo("23_3");
                            elementData.setElementValue(IndustryValue);
                            elementDatas.add(elementData);
                            LOGGER.info("CsvValueChkValidator --> Value check validation error - " + elementData);
                        }
                    }
                }
            }
        }
        if (!elementDatas.isEmpty()) {
            CsvElement e = new CsvElement();
            e.setErrCode("ER371T00040");
            e.setFormulaVals("  (T1_X004,T1_X009,T1_X016)" + " [Minimum (per cent)] : The provided value is not the minimum among the selected fields.");
            e.setBusinessErrorCodeLabel("Minimum_Value_Validation_T1_X025");
            e.setElementDataList(elementDatas);
            csvElements.add(e);
            csvValidationResult.setElement(csvElements);
            if (!csvValidationResult.getElement().isEmpty()) {
                CsvFormulaValidatorHelper.fetchCsvTableResultByTableName(formulaResult, "R371-T002", csvValidationResult, csvDataRecord);
            } else {
                CsvFormulaValidatorHelper.addTableNotFoundError("R371-T002", returnTableMapsSet, formulaResult, errorCodeLabelMap, errorCodeBusinessLabelMap);
            }
        }
        LOGGER.info("CsvConditionalValidator --> Conditional for R371-T002 validation Completed !!!" + csvValidationFormula);
    }

    /**
     * Checks that cell "14_3" equals the minimum of cells "15_3" to "22_3". It runs only when the
     * table has at least 14 rows. Rules match validationForMinimumRow28.
     */
    private void validationForMinimumRow13(CsvValidationFormula csvValidationFormula, CSVFileExtractorResult csvFileExtractorResult,
                                           CsvFormulaResult formulaResult, String jobProcessingId, Set<ReturnTableMap> returnTableMapsSet,
                                           Map<String, String> errorCodeLabelMap, Map<String, String> errorCodeBusinessLabelMap) throws CSVValidatorException {

        List<CsvElementData> elementDatas = new ArrayList<>();
        CsvValidationResult csvValidationResult = new CsvValidationResult();
        csvValidationResult.setFormulaType("error");
        List<CsvElement> csvElements = new ArrayList<>();
        ValueCheckRequestFieldPosition valueFilterDynamicColumn = new ValueCheckRequestFieldPosition();
        CSVDataRecord csvDataRecord = (CSVDataRecord) csvFileExtractorResult.getCsvDataRecords().get("R371-T002");
        Long rowNumber = csvDataRecord != null ? csvDataRecord.getTotalRowCount() : null;

        if (csvDataRecord != null) {
            for (int row = 1; row <= rowNumber; row++) {
                if (row == 14) {
                    String IndustryValue = csvDataRecord.getTabularData().get(14 + "_" + 3);
                    // Eight cells are compared, so orElseThrow is not reached.
                    List<String> values = Arrays.asList(csvDataRecord.getTabularData().get(15 + "_" + 3),
                            csvDataRecord.getTabularData().get(16 + "_" + 3),
                            csvDataRecord.getTabularData().get(17 + "_" + 3),
                            csvDataRecord.getTabularData().get(18 + "_" + 3),
                            csvDataRecord.getTabularData().get(19 + "_" + 3),
                            csvDataRecord.getTabularData().get(20 + "_" + 3),
                            csvDataRecord.getTabularData().get(21 + "_" + 3),
                            csvDataRecord.getTabularData().get(22 + "_" + 3));
                    if (values.stream().allMatch(s -> s.matches("\\d+"))) {  // Check if all values are numeric
                        // Find the minimum value
                        int minValue = values.stream().mapToInt(Integer::parseInt).min().orElseThrow(() -> new RuntimeException("List is empty"));
                        LOGGER.info("values - " + values + " minValue :" + minValue);
                        // Leading zeros or a decimal form in "14_3" fail even when the number
                        // equals the minimum.
                        if (!IndustryValue.equals(String.valueOf(minValue))) {
                            try {
                                CsvFormulaValidatorHelper.updateErrorWarnCounter(CsvErrorType.getErrorType("error"),
                                        formulaResult);
                            } catch (CSVValidatorException e) {
                                e.printStackTrace();
                            }
                            CsvElementData elementData = new CsvElementData();
                            elementData.setElementInfo("14_3");
                            elementData.setElementValue(IndustryValue);
                            elementDatas.add(elementData);
                            LOGGER.info("CsvValueChkValidator --> Value check validation error - " + elementData);
                        }
                    }
                }
            }
        }
        if (!elementDatas.isEmpty()) {
            CsvElement e = new CsvElement();
            e.setErrCode("ER371T00039");
            e.setFormulaVals("(T1_X017,T1_X018,T1_X019,T1_X020,T1_X021,T1_X022,T1_X023,T1_X024)" + " [Minimum (per cent)] : The provided value is not the minimum among the selected fields.");
            e.setBusinessErrorCodeLabel("Minimum_Value_Validation_T1_X016");
            e.setElementDataList(elementDatas);
            csvElements.add(e);

            csvValidationResult.setElement(csvElements);

            if (!csvValidationResult.getElement().isEmpty()) {
                CsvFormulaValidatorHelper.fetchCsvTableResultByTableName(formulaResult, "R371-T002", csvValidationResult, csvDataRecord);
            } else {
                CsvFormulaValidatorHelper.addTableNotFoundError("R371-T002", returnTableMapsSet, formulaResult, errorCodeLabelMap, errorCodeBusinessLabelMap);
            }
        }

        LOGGER.info("CsvConditionalValidator --> Conditional for R337-T004 validation Completed !!!" + csvValidationFormula);

    }

    /**
     * Checks that cell "7_3" equals the minimum of cells "8_3" to "13_3". It runs only when the
     * table has at least 7 rows. Rules match validationForMinimumRow28.
     */
    private void validationForMinimumRow6(CsvValidationFormula csvValidationFormula, CSVFileExtractorResult csvFileExtractorResult,
                                          CsvFormulaResult formulaResult, String jobProcessingId, Set<ReturnTableMap> returnTableMapsSet,
                                          Map<String, String> errorCodeLabelMap, Map<String, String> errorCodeBusinessLabelMap)
            throws CSVValidatorException {

        List<CsvElementData> elementDatas = new ArrayList<>();
        CsvValidationResult csvValidationResult = new CsvValidationResult();
        csvValidationResult.setFormulaType("error");
        List<CsvElement> csvElements = new ArrayList<>();
        ValueCheckRequestFieldPosition valueFilterDynamicColumn = new ValueCheckRequestFieldPosition();
        CSVDataRecord csvDataRecord = (CSVDataRecord) csvFileExtractorResult.
                getCsvDataRecords().get("R371-T002");
        Long rowNumber = csvDataRecord != null ? csvDataRecord.getTotalRowCount() : null;

        if (csvDataRecord != null) {
            for (int row = 1; row <= rowNumber; row++) {
                if (row == 7) {
                    String IndustryValue = csvDataRecord.getTabularData().get(7 + "_" + 3);
                    // Six cells are compared, so orElseThrow is not reached.
                    List<String> values = Arrays.asList(csvDataRecord.getTabularData().get(8 + "_" + 3),
                            csvDataRecord.getTabularData().get(9 + "_" + 3),
                            csvDataRecord.getTabularData().get(10 + "_" + 3),
                            csvDataRecord.getTabularData().get(11 + "_" + 3),
                            csvDataRecord.getTabularData().get(12 + "_" + 3),
                            csvDataRecord.getTabularData().get(13 + "_" + 3));

                    if (values.stream().allMatch(s -> s.matches("\\d+"))) {  // Check if all values are numeric
                        // Find the minimum value
                        int minValue = values.stream().mapToInt(Integer::parseInt).min().orElseThrow(() -> new RuntimeException("List is empty"));
                        LOGGER.info("values - " + values + " minValue :" + minValue);
                        // The comparison is on text: with values "3", "3" and "8", the checked
                        // cell must read exactly "3".
                        if (!IndustryValue.equals(String.valueOf(minValue))) {
                            try {
                                CsvFormulaValidatorHelper.updateErrorWarnCounter(CsvErrorType.getErrorType("error"),
                                        formulaResult);
                            } catch (CSVValidatorException e) {
                                e.printStackTrace();
                            }
                            CsvElementData elementData = new CsvElementData();
                            elementData.setElementInfo("7_3");
                            elementData.setElementValue(IndustryValue);
                            elementDatas.add(elementData);
                            LOGGER.info("CsvValueChkValidator --> Value check validation error - " + elementData);
                        }
                    }
                }
            }
        }
        if (!elementDatas.isEmpty()) {
            CsvElement e = new CsvElement();
            e.setErrCode("ER371T00038");
            e.setFormulaVals("(T1_X010,T1_X011,T1_X013,T1_X014,T1_X015)" + " [Minimum (per cent)] : The provided value is not the minimum among the selected fields.");
            e.setBusinessErrorCodeLabel("Minimum_Value_Validation_T1_X009");
            e.setElementDataList(elementDatas);
            csvElements.add(e);

            csvValidationResult.setElement(csvElements);

            if (!csvValidationResult.getElement().isEmpty()) {
                CsvFormulaValidatorHelper.fetchCsvTableResultByTableName(formulaResult, "R371-T002", csvValidationResult, csvDataRecord);
            } else {
                CsvFormulaValidatorHelper.addTableNotFoundError("R371-T002", returnTableMapsSet, formulaResult, errorCodeLabelMap, errorCodeBusinessLabelMap);
            }
        }

        LOGGER.info("CsvConditionalValidator --> Conditional for R371-T002 validation Completed !!!" + csvValidationFormula);
    }

    /**
     * Checks that cell "2_3" equals the minimum of cells "3_3", "4_3" and "5_3". It runs only when
     * the table has at least 2 rows. Rules match validationForMinimumRow28.
     */
    private void validationForMinimumRow2(CsvValidationFormula csvValidationFormula, CSVFileExtractorResult csvFileExtractorResult,
                                          CsvFormulaResult formulaResult, String jobProcessingId, Set<ReturnTableMap> returnTableMapsSet,
                                          Map<String, String> errorCodeLabelMap, Map<String, String> errorCodeBusinessLabelMap)
            throws CSVValidatorException {


        List<CsvElementData> elementDatas = new ArrayList<>();
        CsvValidationResult csvValidationResult = new CsvValidationResult();
        csvValidationResult.setFormulaType("error");
        List<CsvElement> csvElements = new ArrayList<>();
        ValueCheckRequestFieldPosition valueFilterDynamicColumn = new ValueCheckRequestFieldPosition();
        CSVDataRecord csvDataRecord = (CSVDataRecord) csvFileExtractorResult.
                getCsvDataRecords().get("R371-T002");
        Long rowNumber = csvDataRecord != null ? csvDataRecord.getTotalRowCount() : null;

        if (csvDataRecord != null) {
            for (int row = 1; row <= rowNumber; row++) {
                // Row 1 never triggers this check, so a table holding a single row is never
                // validated here.
                if (row == 2) {
                    String IndustryValue = csvDataRecord.getTabularData().get(2 + "_" + 3);
                    List<String> values = Arrays.asList(csvDataRecord.getTabularData().get(3 + "_" + 3),
                            csvDataRecord.getTabularData().get(4 + "_" + 3),
                            csvDataRecord.getTabularData().get(5 + "_" + 3));
                    // A blank or signed value in "3_3" to "5_3" skips the check without any error.
                    if (values.stream().allMatch(s -> s.matches("\\d+"))) {  // Check if all values are numeric
                        int minValue = values.stream().mapToInt(Integer::parseInt).min().orElseThrow(() -> new RuntimeException("List is empty"));
                        LOGGER.info("values - " + values + " minValue :" + minValue);
                        // Only the compared cells pass the digit test. If "2_3" is non-numeric, it
                        // is reported because no string form of an int matches it.
                        if (!IndustryValue.equals(String.valueOf(minValue))) {
                            try {
                                CsvFormulaValidatorHelper.updateErrorWarnCounter(CsvErrorType.getErrorType("error"),
                                        formulaResult);
                            } catch (CSVValidatorException e) {
                                e.printStackTrace();
                            }
                            CsvElementData elementData = new CsvElementData();
                            elementData.setElementInfo("2_3");
                            elementData.setElementValue(IndustryValue);
                            elementDatas.add(elementData);
                            LOGGER.info("CsvValueChkValidator --> Value check validation error - " + elementData);
                        }
                    }
                }
            }
        }
        if (!elementDatas.isEmpty()) {

            CsvElement e = new CsvElement();
            e.setErrCode("ER371T00037");
            e.setFormulaVals("(T1_X005,T1_X006,T1_X007)" + " [Minimum (per cent)] : The provided value is not the minimum among the selected fields.");
            e.setBusinessErrorCodeLabel("Minimum_Value_Validation_T1_X004");
            e.setElementDataList(elementDatas);
            csvElements.add(e);

            csvValidationResult.setElement(csvElements);

            if (!csvValidationResult.getElement().isEmpty()) {
                CsvFormulaValidatorHelper.fetchCsvTableResultByTableName(formulaResult, "R371-T002", csvValidationResult, csvDataRecord);
            } else {
                CsvFormulaValidatorHelper.addTableNotFoundError("R371-T002", returnTableMapsSet, formulaResult, errorCodeLabelMap, errorCodeBusinessLabelMap);
            }
        }

        LOGGER.info("CsvConditionalValidator --> Conditional for R337-T004 validation Completed !!!" + csvValidationFormula);
    }

}
