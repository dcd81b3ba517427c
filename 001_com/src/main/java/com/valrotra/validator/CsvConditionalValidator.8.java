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
import com.valrotra.util.RestClient;
import com.valrotra.util.exceptions.CSVValidatorException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * This class holds return-specific checks that read cells from the extracted CSV tables. Each
 * check attaches at most one error element per table to the shared formula result. Nothing is
 * attached when a check finds no failures or its table is absent.
 */
public class CsvConditionalValidator implements CsvFormulaValidator {
	
	private final Logger LOGGER = LoggerFactory.getLogger(CsvConditionalValidator.class);

	private void validateAmountNotZeroForR366(
	        CsvValidationFormula csvValidationFormula,
	        CSVFileExtractorResult csvFileExtractorResult,
	        CsvFormulaResult formulaResult,
	        String jobProcessingId,
	        Set<ReturnTableMap> returnTableMapsSet,
	        Map<String, String> errorCodeLabelMap,
	        Map<String, String> errorCodeBusinessLabelMap) throws CSVValidatorException {

	    String tableCode = csvValidationFormula.getTableCode();
	    LOGGER.info("CsvConditionalValidator --> Serial No Duplicate Check Start for {}", tableCode);

	    Map<String, CSVDataRecord> csvRecords = csvFileExtractorResult.getCsvDataRecords();

	    // Derives sibling table codes by swapping the trailing "-T<digits>" suffix. For example,
	    // "R366-T001" becomes "R366-T002" and "R366-T003". A code without such a suffix is left
	    // unchanged, so both lookups then use the code itself.
	    CSVDataRecord tableData1 = csvRecords.get(tableCode.replaceAll("-T\\d+$", "-T002"));
	    CSVDataRecord tableData2 = csvRecords.get(tableCode.replaceAll("-T\\d+$", "-T003"));

	    // Both tables must be present. If either one is missing, neither table is checked and no
	    // error is reported.
	    if (tableData1 == null || tableData2 == null) {
	        LOGGER.warn("No CSV data found for table {}", tableCode);
	        return;
	    }

	    // The column positions depend on the return. R367 uses a different layout from the other
	    // returns that reach this method.
	    boolean isR367 = tableCode.startsWith("R367");

	    if (isR367) {
	        // For R367, amounts are in column 5 of T002 and column 8 of T003
	        if (tableData1 != null) {
	            processAmountsForR367(tableData1, 5, formulaResult, errorCodeLabelMap, errorCodeBusinessLabelMap);
	        }
	        if (tableData2 != null) {
	            processAmountsForR367(tableData2, 8, formulaResult, errorCodeLabelMap, errorCodeBusinessLabelMap);
	        }
	    } else {
	        // Otherwise amounts are in column 13 of both tables
	        if (tableData1 != null) {
	            processAmounts(tableData1, formulaResult, errorCodeLabelMap, errorCodeBusinessLabelMap);
	        }
	        if (tableData2 != null) {
	            processAmounts(tableData2, formulaResult, errorCodeLabelMap, errorCodeBusinessLabelMap);
	        }
	    }
	}

	private void processAmountsForR367(CSVDataRecord tableData, int fieldPosition,
	                                       CsvFormulaResult formulaResult,
	                                       Map<String, String> errorCodeLabelMap,
	                                       Map<String, String> errorCodeBusinessLabelMap) throws CSVValidatorException {

	    Map<String, String> data = tableData.getTabularData();
	    List<CsvElementData> elementDataList = new ArrayList<>();
	    // This set only decides whether anything is reported. The element list keeps every failing
	    // cell, including repeated values.
	    Set<String> invalidAmounts = new HashSet<>();

	    // Cells are keyed "row_column", with 1-based rows up to and including the total row count.
	    // For example, row 3, column 5 is "3_5".
	    for (int i = 1; i <= tableData.getTotalRowCount(); i++) {
	        // Blank or whitespace-only cells are skipped. The value that is recorded is the
	        // trimmed text.
	        String amount = trimOrNull(data.get(i + "_" + fieldPosition));
	        if (amount != null) {
	            try {
	                // Double.parseDouble accepts forms such as "1e3", "Infinity" and "NaN". NaN
	                // fails the "<= 0" test, so it is treated as valid. "-0" parses to -0.0 and is
	                // flagged.
	                double amountVal = Double.parseDouble(amount);
	                if (amountVal <= 0) {
	                    invalidAmounts.add(amount);
	                    elementDataList.add(newElementData(i + "_" + fieldPosition, amount));
	                }
	            } catch (NumberFormatException e) {
	                invalidAmounts.add(amount);
	                elementDataList.add(newElementData(i + "_" + fieldPosition, amount));
	                LOGGER.error("Invalid amount format at row {} in {}: {}",
	                        i, tableData.getTableCode(), amount);
	            }
	        }
	    }

	    if (!invalidAmounts.isEmpty()) {
	        // The error counter rises once per table that has failures, not once per failing cell.
	        CsvFormulaValidatorHelper.updateErrorWarnCounter(
	                CsvErrorType.getErrorType("error"), formulaResult);

	        CsvValidationResult tableResult = new CsvValidationResult();
	        tableResult.setFormulaType("error");

	        CsvElement element = new CsvElement();
	        // The R367 amount check reports under the same error code as R366.
	        String errToUse = "ER366T00004";
	        element.setErrCode(errToUse);
	        element.setFormulaVals(errorCodeLabelMap.get(errToUse));
	        element.setBusinessErrorCodeLabel(errorCodeBusinessLabelMap.get(errToUse));
	        element.setElementDataList(elementDataList);
	        element.setErrType("error");

	        tableResult.setElement(Collections.singletonList(element));
	        CsvFormulaValidatorHelper.fetchCsvTableResultByTableName(formulaResult, tableData.getTableCode(), tableResult, tableData);

	        LOGGER.info("Invalid amounts found in {}: {}", tableData.getTableCode(), invalidAmounts);
	    } else {
	        LOGGER.info("All amounts valid for {}", tableData.getTableCode());
	    }
	}
	
	
	private void processAmounts(CSVDataRecord tableData,
	                            CsvFormulaResult formulaResult,
	                            Map<String, String> errorCodeLabelMap,
	                            Map<String, String> errorCodeBusinessLabelMap) throws CSVValidatorException {

	    Map<String, String> data = tableData.getTabularData();
	    Set<String> invalidAmounts = new HashSet<>();
	    List<CsvElementData> elementDataList = new ArrayList<>();

	    for (int i = 1; i <= tableData.getTotalRowCount(); i++) {
	        String amount = trimOrNull(data.get(i + "_13"));
	        if (amount != null) {
	            // The cast truncates toward zero, so "0.5" and "-0.9" both become 0 and are
	            // flagged, while "1.9" becomes 1 and passes. Values above Integer.MAX_VALUE
	            // saturate to it and pass. Non-numeric text is not caught here, so the
	            // NumberFormatException leaves this method.
	            int amountInt = (int) Double.parseDouble(amount);
	            if (amountInt <= 0) {
	                invalidAmounts.add(amount);
	                elementDataList.add(newElementData(i + "_13", amount));
	            }
	        }
	    }

	    if (!invalidAmounts.isEmpty()) {
	        CsvFormulaValidatorHelper.updateErrorWarnCounter(
	                CsvErrorType.getErrorType("error"), formulaResult);

	        CsvValidationResult tableResult = new CsvValidationResult();
	        tableResult.setFormulaType("error");

	        CsvElement element = new CsvElement();
	        String errToUse = "ER366T00004";
	        element.setErrCode(errToUse);
	        element.setFormulaVals(errorCodeLabelMap.get(errToUse));
	        element.setBusinessErrorCodeLabel(errorCodeBusinessLabelMap.get(errToUse));
	        element.setElementDataList(elementDataList);
	        element.setErrType("error");

	        tableResult.setElement(Collections.singletonList(element));
	        CsvFormulaValidatorHelper.fetchCsvTableResultByTableName(formulaResult, tableData.getTableCode(), tableResult, tableData);

	        LOGGER.info("Invalid serial numbers found in {}: {}", tableData.getTableCode(), invalidAmounts);
	    } else {
	        LOGGER.info("All serial numbers valid for {}", tableData.getTableCode());
	    }
	}
	
	private void validateSerialNoForR366(
	        CsvValidationFormula csvValidationFormula,
	        CSVFileExtractorResult csvFileExtractorResult,
	        CsvFormulaResult formulaResult,
	        String jobProcessingId,
	        Set<ReturnTableMap> returnTableMapsSet,
	        Map<String, String> errorCodeLabelMap,
	        Map<String, String> errorCodeBusinessLabelMap
	) throws CSVValidatorException {

	    String tableCode = csvValidationFormula.getTableCode();
	    LOGGER.info("CsvConditionalValidator --> Serial No Duplicate Check Start for {}", tableCode);

	    Map<String, CSVDataRecord> csvRecords = csvFileExtractorResult.getCsvDataRecords();

	    CSVDataRecord tableData1 = csvRecords.get(tableCode.replaceAll("-T\\d+$", "-T002"));
	    CSVDataRecord tableData2 = csvRecords.get(tableCode.replaceAll("-T\\d+$", "-T003"));

	    // If T002 is missing, T003 is never checked. If only T003 is missing, T002 has already
	    // been checked before returning.
	    if (tableData1 == null) {
	        LOGGER.warn("One or both tables (T002/T003) not found for tableCode {}", tableCode);
	        return;
	    }

	    // Process first CSV
	    processDuplicateSerialNosForTable(tableData1, formulaResult, errorCodeLabelMap, errorCodeBusinessLabelMap);
	    if (tableData2 == null) {
	        LOGGER.warn("One or both tables (T002/T003) not found for tableCode {}", tableCode);
	        return;
	    }
	    // Process second CSV
	    processDuplicateSerialNosForTable(tableData2, formulaResult, errorCodeLabelMap, errorCodeBusinessLabelMap);
	}

	
	/**
	 * Duplicates are detected only within this one table. The same serial number appearing once in
	 * T002 and once in T003 is not reported.
	 */
	private void processDuplicateSerialNosForTable(
	        CSVDataRecord tableData,
	        CsvFormulaResult formulaResult,
	        Map<String, String> errorCodeLabelMap,
	        Map<String, String> errorCodeBusinessLabelMap) throws CSVValidatorException {

	    List<CsvElementData> elementDataList = new ArrayList<>();
	    Map<String, String> data = tableData.getTabularData();

	    Set<String> serialNos = new HashSet<>();
	    Set<String> duplicateSerialNos = new HashSet<>();
	    Set<String> duplicateCellKeys = new HashSet<>();

	    long totalRows = tableData.getTotalRowCount();

	    for (int i = 1; i <= totalRows; i++) {
	        String serialNo = trimOrNull(data.get(i + "_" + 1));
	        if (serialNo == null || serialNo.isEmpty()) {
	            continue;
	        }
	        // Set.add returns false when the value was already present. A serial number seen three
	        // times is therefore listed once among the duplicates.
	        if (!serialNos.add(serialNo)) {
	            duplicateSerialNos.add(serialNo);
	        }
	    }

	    if (!duplicateSerialNos.isEmpty()) {
	        CsvFormulaValidatorHelper.updateErrorWarnCounter(
	                CsvErrorType.getErrorType("error"), formulaResult);

	        CsvValidationResult tableResult = new CsvValidationResult();
	        tableResult.setFormulaType("error");

	        CsvElement element = new CsvElement();
	        String errToUse = "ER366T00007";
	        element.setErrCode(errToUse);
	        element.setFormulaVals(errorCodeLabelMap.get(errToUse));
	        element.setBusinessErrorCodeLabel(errorCodeBusinessLabelMap.get(errToUse));
	        element.setElementDataList(elementDataList);
	        element.setErrType("error");

	        tableResult.setElement(Collections.singletonList(element));
	        CsvFormulaValidatorHelper.fetchCsvTableResultByTableName(formulaResult, tableData.getTableCode(), tableResult, tableData);

	        LOGGER.info("Duplicate serial numbers found in {}: {}", tableData.getTableCode(), duplicateSerialNos);
	    } else {
	        LOGGER.info("No duplicate serial numbers found in {}", tableData.getTableCode());
	    }
	}
	
	
	private void validateSerialNoForR367(
	        CsvValidationFormula csvValidationFormula,
	        CSVFileExtractorResult csvFileExtractorResult,
	        CsvFormulaResult formulaResult,
	        String jobProcessingId,
	        Set<ReturnTableMap> returnTableMapsSet,
	        Map<String, String> errorCodeLabelMap,
	        Map<String, String> errorCodeBusinessLabelMap
	) throws CSVValidatorException {

	    String tableCode = csvValidationFormula.getTableCode();
	    LOGGER.info("CsvConditionalValidator --> Serial No Duplicate Check Start for {}", tableCode);

	    Map<String, CSVDataRecord> csvRecords = csvFileExtractorResult.getCsvDataRecords();

	    // Fetch both the T002 and T003 tables
	    CSVDataRecord tableDataT002 = csvRecords.get(tableCode.replaceAll("-T\\d+$", "-T002"));
	    CSVDataRecord tableDataT003 = csvRecords.get(tableCode.replaceAll("-T\\d+$", "-T003"));

	    // Build list of tables to validate
	    List<CSVDataRecord> tablesToValidate = new ArrayList<>();
	    if (tableDataT002 != null) {
	        tablesToValidate.add(tableDataT002);
	    }
	    if (tableDataT003 != null) {
	        tablesToValidate.add(tableDataT003);
	    }

	    // Skip validation if neither table exists
	    if (tablesToValidate.isEmpty()) {
	        LOGGER.warn("No CSV data found for R367 tables (T002/T003) - skipping validation.");
	        return;
	    }

	    // Validate each available table
	    for (CSVDataRecord tableData : tablesToValidate) {
	        Map<String, String> data = tableData.getTabularData();
	        List<CsvElementData> elementDataList = new ArrayList<>();
	        Set<String> serialNos = new HashSet<>();
	        Set<String> duplicateSerialNos = new HashSet<>();

	        // Identify duplicate serial numbers (column 1)
	        for (String key : data.keySet()) {
	            if (key.endsWith("_1")) {
	                String serialNo = trimOrNull(data.get(key));
	                if (serialNo != null && !serialNo.isEmpty()) {
	                    serialNo = serialNo.trim();
	                    if (!serialNos.add(serialNo)) {
	                        duplicateSerialNos.add(serialNo);
	                    }
	                }
	            }
	        }

	        if (!duplicateSerialNos.isEmpty()) {
	            // Collect all cells having duplicates
	            for (String key : data.keySet()) {
	                if (key.endsWith("_1")) {
	                    String serialNo = trimOrNull(data.get(key));
	                    if (serialNo != null && duplicateSerialNos.contains(serialNo.trim())) {
	                        elementDataList.add(newElementData(key, serialNo));
	                    }
	                }
	            }

	            // As in the other table checks, the counter rises once per table with duplicates.
	            CsvFormulaValidatorHelper.updateErrorWarnCounter(
	                    CsvErrorType.getErrorType("error"), formulaResult);

	            CsvValidationResult tableResult = new CsvValidationResult();
	            tableResult.setFormulaType("error");

	            CsvElement element = new CsvElement();
	            String errToUse = "ER367T00005";
	            element.setErrCode(errToUse);
	            element.setFormulaVals(errorCodeLabelMap.get(errToUse));
	            element.setBusinessErrorCodeLabel(errorCodeBusinessLabelMap.get(errToUse));
	            element.setElementDataList(elementDataList);
	            element.setErrType("error");

	            tableResult.setElement(Collections.singletonList(element));
	            CsvFormulaValidatorHelper.fetchCsvTableResultByTableName(formulaResult, tableData.getTableCode(), tableResult, tableData);

	            LOGGER.info("Duplicate serial numbers found in {}: {}", tableData.getTableCode(), duplicateSerialNos);
	        } else {
	            LOGGER.info("No duplicate serial numbers found in {}", tableData.getTableCode());
	        }
	    }
	}

	private void validationForR201Name(
	        CsvValidationFormula csvValidationFormula,
	        CSVFileExtractorResult csvFileExtractorResult,
	        CsvFormulaResult formulaResult,
	        String jobProcessingId,
	        Set<ReturnTableMap> returnTableMapsSet,
	        Map<String, String> errorCodeLabelMap,
	        Map<String, String> errorCodeBusinessLabelMap) throws CSVValidatorException {

	    List<CsvElementData> elementDatas = new ArrayList<>();
	    CsvValidationResult csvValidationResult = new CsvValidationResult();
	    csvValidationResult.setFormulaType("error");
	    List<CsvElement> csvElements = new ArrayList<>();

	    // The table code is fixed here, unlike the R366 and R367 checks, which derive it from the
	    // formula's table code.
	    CSVDataRecord csvDataRecord = csvFileExtractorResult.getCsvDataRecords().get("R201-T002");
	    if (csvDataRecord == null) {
	        LOGGER.warn("R201-T002 table not found");
	        return;
	    }

	    long rowCount = csvDataRecord.getTotalRowCount();
	    String url = "http://lei-api.example:8088/CIMSCustomizationService/service/LEIMasterData/fetchLEIData/NAME";
	    String method = "GET";
	    ValueCheckRequestFieldPosition request = new ValueCheckRequestFieldPosition();
	    // The list of accepted names is fetched once per call. If it comes back null, every
	    // non-blank name is reported.
	    List<String> validNames = RestClient.getResponseFromAPI(url, "", method, request);

	    for (int row = 1; row <= rowCount; row++) {
	        String name = csvDataRecord.getTabularData().get(row + "_1");

	        // Matching uses the raw cell text, so it is exact and case-sensitive. A name with
	        // surrounding spaces does not match its trimmed form.
	        if (name != null && !name.trim().isEmpty() &&
	            (validNames == null || !validNames.contains(name))) {

	            // Here the counter rises once per failing cell, not once per table.
	            CsvFormulaValidatorHelper.updateErrorWarnCounter(
	                CsvErrorType.getErrorType("error"), formulaResult);

	            CsvElementData elementData = new CsvElementData();
	            elementData.setElementInfo(row + "_1");
	            elementData.setElementValue(name);
	            elementDatas.add(elementData);

	            LOGGER.info("R201 Name validation failed at row {} value {}", row, name);
	        }
	    }

	    // At most one element is attached to R201-T002, and only when at least one name failed.
	    if (!elementDatas.isEmpty()) {
	        CsvElement element = new CsvElement();
	        element.setErrCode("ER201T00908");
	        element.setFormulaVals(errorCodeLabelMap.get("ER201T00908"));
	        element.setBusinessErrorCodeLabel(errorCodeBusinessLabelMap.get("ER201T00908"));
	        element.setElementDataList(elementDatas);

	        csvElements.add(element);
	        csvValidationResult.setElement(csvElements);

	        CsvFormulaValidatorHelper.fetchCsvTableResultByTableName(
	            formulaResult, "R201-T002", csvValidationResult, csvDataRecord);
	    }
	LOGGER.info("CsvConditionalValidator --> R201 Name validation completed");
	   }
	
	/**
	 * Returns null for null, empty or whitespace-only input. Otherwise it returns the value
	 * trimmed at both ends, so callers only need a null check.
	 */
	private static String trimOrNull(String value) {
	    return (value == null || value.trim().isEmpty()) ? null : value.trim();
	}

	private static CsvElementData newElementData(String info, String value) {
	    CsvElementData e = new CsvElementData();
	    e.setElementInfo(info);
	    e.setElementValue(value);
	    return e;
	}
	private void validationForR201Number(
	        CsvValidationFormula csvValidationFormula,
	        CSVFileExtractorResult csvFileExtractorResult,
	        CsvFormulaResult formulaResult,
	        String jobProcessingId,
	        Set<ReturnTableMap> returnTableMapsSet,
	        Map<String, String> errorCodeLabelMap,
	        Map<String, String> errorCodeBusinessLabelMap
	) throws CSVValidatorException {

	    List<CsvElementData> elementDatas = new ArrayList<>();
	    CsvValidationResult csvValidationResult = new CsvValidationResult();
	    csvValidationResult.setFormulaType("error");
	    List<CsvElement> csvElements = new ArrayList<>();

	    CSVDataRecord csvDataRecord = csvFileExtractorResult.getCsvDataRecords().get("R201-T002");
	    if (csvDataRecord == null) {
	        LOGGER.warn("R201-T002 table not found");
	        return;
	    }

	    long rowCount = csvDataRecord.getTotalRowCount();
	    String url = "http://lei-api.example:8088/CIMSCustomizationService/service/LEIMasterData/fetchLEIData/NUMBER";
	    String method = "GET";
	    ValueCheckRequestFieldPosition request = new ValueCheckRequestFieldPosition();
	    // If this list comes back null, every non-blank number in column 2 is reported.
	    List<String> validNumbers = RestClient.getResponseFromAPI(url, "", method, request);

	    for (int row = 1; row <= rowCount; row++) {
	        String number = csvDataRecord.getTabularData().get(row + "_2");

	        // The comparison is exact on the untrimmed cell text, matching the rule used for
	        // names.
	        if (number != null && !number.trim().isEmpty() &&
	            (validNumbers == null || !validNumbers.contains(number))) {

	            CsvFormulaValidatorHelper.updateErrorWarnCounter(
	                CsvErrorType.getErrorType("error"), formulaResult);

	            CsvElementData elementData = new CsvElementData();
	            elementData.setElementInfo(row + "_2");
	            elementData.setElementValue(number);
	            elementDatas.add(elementData);

	            LOGGER.info("R201 Number validation failed at row {} value {}", row, number);
	        }
	    }

	    if (!elementDatas.isEmpty()) {
	        CsvElement element = new CsvElement();
	        element.setErrCode("ER201T00909"); 
	        element.setFormulaVals(errorCodeLabelMap.get("ER201T00909"));
	        element.setBusinessErrorCodeLabel(errorCodeBusinessLabelMap.get("ER201T00909"));
	        element.setElementDataList(elementDatas);

	        csvElements.add(element);
	        csvValidationResult.setElement(csvElements);

	        CsvFormulaValidatorHelper.fetchCsvTableResultByTableName(
	            formulaResult, "R201-T002", csvValidationResult, csvDataRecord);
	    }
	LOGGER.info("CsvConditionalValidator --> R201 Number validation completed");
	}

	private void validationForMemorandum(
	        CsvValidationFormula csvValidationFormula,
	        CSVFileExtractorResult csvFileExtractorResult,
	        CsvFormulaResult formulaResult,
	        String jobProcessingId,
	        Set<ReturnTableMap> returnTableMapsSet,
	        Map<String, String> errorCodeLabelMap,
	        Map<String, String> errorCodeBusinessLabelMap) throws CSVValidatorException {

	    List<CsvElementData> elementDatas = new ArrayList<>();
	    CsvValidationResult csvValidationResult = new CsvValidationResult();
	    csvValidationResult.setFormulaType("error");
	    List<CsvElement> csvElements = new ArrayList<>();

	    // ✅ Fetch table R337-T004
	    CSVDataRecord csvDataRecord = csvFileExtractorResult.getCsvDataRecords().get("R337-T004");
	    if (csvDataRecord == null) {
	        LOGGER.warn("R337-T004 table not found");
	        return;
	    }

	    long rowCount = csvDataRecord.getTotalRowCount();

	    // ✅ Define local valid list (ESCROW, RFC, OTHERS, EEFC)
	    List<String> validAccountTypes = Arrays.asList(
	            "ESCROW",
	            "RFC",
	            "OTHERS",
	            "EEFC"
	    );

	    // ✅ Validate each row
	    for (int row = 1; row <= rowCount; row++) {
	        String accountTypeValue = csvDataRecord.getTabularData().get(row + "_2"); // column 2

	        // Blank cells are skipped, so an empty account type never raises this error.
	        if (accountTypeValue != null && !accountTypeValue.trim().isEmpty() &&
	                (validAccountTypes == null || !validAccountTypes.contains(accountTypeValue))) {

	            // Increment error counter
	            CsvFormulaValidatorHelper.updateErrorWarnCounter(
	                    CsvErrorType.getErrorType("error"), formulaResult);

	            CsvElementData elementData = new CsvElementData();
	            elementData.setElementInfo(row + "_2");
	            elementData.setElementValue(accountTypeValue);
	            elementDatas.add(elementData);

	            LOGGER.info("R337 Memorandum validation failed at row {} value {}", row, accountTypeValue);
	        }
	    }

	    // ✅ Attach error if needed
	    if (!elementDatas.isEmpty()) {
	        CsvElement element = new CsvElement();
	        element.setErrCode("ER337T00008");
	        element.setFormulaVals(errorCodeLabelMap.get("ER337T00008"));
	        element.setBusinessErrorCodeLabel(errorCodeBusinessLabelMap.get("ER337T00008"));
	        element.setElementDataList(elementDatas);

	        csvElements.add(element);
	        csvValidationResult.setElement(csvElements);

	        CsvFormulaValidatorHelper.fetchCsvTableResultByTableName(
	                formulaResult, "R337-T004", csvValidationResult, csvDataRecord);
	    }

	    LOGGER.info("CsvConditionalValidator --> R337-T004 Memorandum validation completed");
	}



}
