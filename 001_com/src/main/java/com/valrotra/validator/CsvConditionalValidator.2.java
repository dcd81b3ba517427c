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

import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Conditional checks on the R370 tables. Column 2 of each T006 row holds Yes or No, and it decides
 * whether the month (_2) and date (_3) cells of one dependent table may be filled. T006 row 1
 * governs T007, row 2 governs T008 and row 3 governs T009.
 */
public class CsvConditionalValidator implements CsvFormulaValidator {

	private final Logger LOGGER = LoggerFactory.getLogger(CsvConditionalValidator.class);

	// ER370T00035
	private void validateDateFields(CsvValidationFormula csvValidationFormula,
			CSVFileExtractorResult csvFileExtractorResult, CsvFormulaResult formulaResult, String jobProcessingId,
			Set<ReturnTableMap> returnTableMapsSet, Map<String, String> errorCodeLabelMap,
			Map<String, String> errorCodeBusinessLabelMap, String rowNum) {

		List<CsvElementData> elementDatas = new ArrayList<>();
		CsvValidationResult csvValidationResult = new CsvValidationResult();
		csvValidationResult.setFormulaType("error");
		List<CsvElement> csvElements = new ArrayList<>();

		String tableCode = csvValidationFormula.getTableCode();
		// Only a trailing "-T<digits>" suffix is swapped, so "R370-T006" becomes "R370-T001". A
		// table code without that suffix is looked up unchanged.
		CSVDataRecord t001 = csvFileExtractorResult.getCsvDataRecords().get(tableCode.replaceAll("-T\\d+$", "-T001"));
		CSVDataRecord t007 = csvFileExtractorResult.getCsvDataRecords().get(tableCode.replaceAll("-T\\d+$", "-T007"));
		CSVDataRecord t008 = csvFileExtractorResult.getCsvDataRecords().get(tableCode.replaceAll("-T\\d+$", "-T008"));
		CSVDataRecord t009 = csvFileExtractorResult.getCsvDataRecords().get(tableCode.replaceAll("-T\\d+$", "-T009"));
		CSVDataRecord t012 = csvFileExtractorResult.getCsvDataRecords().get(tableCode.replaceAll("-T\\d+$", "-T012"));

		String reportingEndDateStr = null;
		LocalDate reportingEndDate = null;
		String reportingStartDateStr = null;
		LocalDate reportingStartDate = null;

		if (t001 != null) {
			// Cells are keyed "row_column". In T001, "1_0" holds the reporting start date and
			// "1_6" the end date, both in dd/MM/yyyy.
			reportingStartDateStr = trimOrNull(t001.getTabularData().get("1_0"));
			reportingEndDateStr = trimOrNull(t001.getTabularData().get("1_6"));
			// Dates are parsed only when some dependent table exists. These parses sit outside the
			// try below, so blank or malformed T001 dates propagate to the caller.
			if (t007 != null || t008 != null || t009 != null || t012 != null) {
				reportingStartDate = LocalDate.parse(reportingStartDateStr,
						java.time.format.DateTimeFormatter.ofPattern("dd/MM/yyyy"));
				reportingEndDate = LocalDate.parse(reportingEndDateStr,
						java.time.format.DateTimeFormatter.ofPattern("dd/MM/yyyy"));

				try {
					// rowNum is the T006 row that triggered the check, and it selects the matching
					// table: "1" selects T007, "2" T008, "3" T009 and "4" T012.
					if (rowNum.equals("1")) { 
						validateDateRange(t007, reportingStartDate, reportingEndDate, elementDatas, formulaResult,
								csvElements, csvValidationResult, errorCodeLabelMap, rowNum);
					} else if (rowNum.equals("2")) {
						validateDateRange(t008, reportingStartDate, reportingEndDate, elementDatas, formulaResult,
								csvElements, csvValidationResult, errorCodeLabelMap, rowNum);
					} else if (rowNum.equals("3")) {
						validateDateRange(t009, reportingStartDate, reportingEndDate, elementDatas, formulaResult,
								csvElements, csvValidationResult, errorCodeLabelMap, rowNum);
					} else if (rowNum.equals("4")) {
						validateDateRange(t012, reportingStartDate, reportingEndDate, elementDatas, formulaResult,
								csvElements, csvValidationResult, errorCodeLabelMap, rowNum);
					}
				} catch (Exception ex) {
					// Any exception from the range check is logged and swallowed, including
					// unparsable date text. Errors already counted in formulaResult stay counted.
					LOGGER.info("CsvConditionalValidator --> Conditional validation Ends !!!");
				}
			}
		}
	}

	// ER370T00035
	private void validateDateRange(CSVDataRecord table, LocalDate reportingStartDate, LocalDate reportingEndDate,
			List<CsvElementData> elementDatas, CsvFormulaResult formulaResult, List<CsvElement> csvElements,
			CsvValidationResult csvValidationResult, Map<String, String> errorCodeLabelMap, String rowNum)
			throws Exception {

		// An absent table or one with no cell data has nothing to check.
		if (table == null || table.getTabularData() == null)
			return;

		LocalDate dateVal;
		DateTimeFormatter formatter = java.time.format.DateTimeFormatter.ofPattern("dd/MM/yyyy");
		for (Map.Entry<String, String> entry : table.getTabularData().entrySet()) {
			// A key such as "5_3" gives row "5". Only column-3 entries go further, and map keys
			// are unique, so each row's date is checked once.
			String rowNum1 = entry.getKey().split("_")[0];
			if (entry.getKey().equals(rowNum1 + "_3")) {
				String dateValStr = table.getTabularData().get(rowNum1 + "_3");
				// Empty dates are skipped here, because the Yes/No check reports missing values.
				if (dateValStr != null && !dateValStr.isEmpty()) {
					// The text is not trimmed here. Surrounding spaces make parse throw, and that
					// stops the scan of the remaining rows.
					dateVal = LocalDate.parse(dateValStr, formatter);
					// Both bounds are inclusive, so a date equal to the start or end date passes.
					if ((dateVal.isEqual(reportingStartDate) || dateVal.isAfter(reportingStartDate))
							&& (dateVal.isEqual(reportingEndDate) || dateVal.isBefore(reportingEndDate))) {
						// Date is within range, do nothing.
					} else {
						// Date is out of range, record an error.
						CsvFormulaValidatorHelper.updateErrorWarnCounter(CsvErrorType.getErrorType("error"),
								formulaResult);
						CsvElementData elementData = new CsvElementData();
						elementData.setElementInfo(rowNum1 + "_3");
						elementData.setElementValue(dateValStr);
						elementDatas.add(elementData);
					}
				}
			}
		}
		// All out-of-range cells of this table are grouped under one ER370T00035 element. The list
		// is created fresh in validateDateFields for each call.
		if (!elementDatas.isEmpty()) {
			CsvElement element = new CsvElement();
			element.setErrCode("ER370T00035");
			element.setFormulaVals(errorCodeLabelMap.get("ER370T00035"));
			element.setBusinessErrorCodeLabel("Conditional_Field_Check");
			element.setElementDataList(elementDatas);
			csvElements.add(element);
			csvValidationResult.setElement(csvElements);
			// The result is attached under the table name that matches rowNum, the same mapping as
			// in validateDateFields.
			if (rowNum.equals("1")) {
				CsvFormulaValidatorHelper.fetchCsvTableResultByTableName(formulaResult, "R370-T007",
						csvValidationResult, table);
			} else if (rowNum.equals("2")) {
				CsvFormulaValidatorHelper.fetchCsvTableResultByTableName(formulaResult, "R370-T008",
						csvValidationResult, table);
			} else if (rowNum.equals("3")) {
				CsvFormulaValidatorHelper.fetchCsvTableResultByTableName(formulaResult, "R370-T009",
						csvValidationResult, table);
			} else if (rowNum.equals("4")) {
				CsvFormulaValidatorHelper.fetchCsvTableResultByTableName(formulaResult, "R370-T012",
						csvValidationResult, table);
			}
		}
	}

	// ER370T00032
	private void validationForSeptemberFirst3(CsvValidationFormula csvValidationFormula,
			CSVFileExtractorResult csvFileExtractorResult, CsvFormulaResult formulaResult, String jobProcessingId,
			Set<ReturnTableMap> returnTableMapsSet, Map<String, String> errorCodeLabelMap,
			Map<String, String> errorCodeBusinessLabelMap) throws CSVValidatorException {

		List<CsvElementData> elementDatas = new ArrayList<>();
		CsvValidationResult csvValidationResult = new CsvValidationResult();
		csvValidationResult.setFormulaType("error");
		List<CsvElement> csvElements = new ArrayList<>();

		CSVDataRecord csvDataRecord = csvFileExtractorResult.getCsvDataRecords().get("R370-T006");
		CSVDataRecord csvDataRecord2 = csvFileExtractorResult.getCsvDataRecords().get("R370-T007");

		if (csvDataRecord != null && csvDataRecord2 != null) {
			// Every T006 entry is visited, but only key "1_2" leads to any checking.
			for (Map.Entry<String, String> entry : csvDataRecord.getTabularData().entrySet()) {
				String rowNum = entry.getKey().split("_")[0];
				String yesNoValue = null, monthVal = null, dateVal = null;
				// Rebuilt for each T006 entry, so row numbers from one entry never carry into the
				// next.
				List<String> uniqRows = new ArrayList<>();
				if (entry.getKey().equals(rowNum + "_2")) {
					yesNoValue = csvDataRecord.getTabularData().get(rowNum + "_2");
					if (rowNum.equals("1")) {
						// Collects distinct T007 row numbers in map iteration order, so each row
						// is checked once even though it has several cells.
						for (Map.Entry<String, String> csvDataRecordT007 : csvDataRecord2.getTabularData().entrySet()) {
							String rowNoT007 = csvDataRecordT007.getKey().split("_")[0];
							if (!uniqRows.contains(rowNoT007)) {
								uniqRows.add(rowNoT007);
							}
						}
						for (String uniqRow : uniqRows) {
							monthVal = csvDataRecord2.getTabularData().get(uniqRow + "_2");
							dateVal = csvDataRecord2.getTabularData().get(uniqRow + "_3");
							// Nulls become empty strings so the comparisons below cannot throw.
							// Yes/No is compared ignoring case, so "YES" and "yes" both count.
							if (yesNoValue == null)
								yesNoValue = "";
							if (monthVal == null)
								monthVal = "";
							if (dateVal == null)
								dateVal = "";
							// With "No", a row is an error when either its month or its date is
							// filled. With "Yes", it is an error when either is empty. Any other
							// value skips the row.
							if ((yesNoValue.equalsIgnoreCase("No") && (!monthVal.isEmpty() || !dateVal.isEmpty())))
							{
								CsvFormulaValidatorHelper.updateErrorWarnCounter(CsvErrorType.getErrorType("error"),
										formulaResult);
								CsvElementData elementData = new CsvElementData();
								// For row "4" this gives "4_2, 4_3", and the value is the month
								// and date joined by a space.
								elementData.setElementInfo(uniqRow + "_2, " + uniqRow + "_3");
								elementData.setElementValue(monthVal + " " + dateVal);
								elementData.setUniqueEleId("R370-T007");
								elementDatas.add(elementData);
							} else if ((yesNoValue.equalsIgnoreCase("Yes")
									&& (monthVal.isEmpty() || dateVal.isEmpty()))) {
								CsvFormulaValidatorHelper.updateErrorWarnCounter(CsvErrorType.getErrorType("error"),
										formulaResult);
								CsvElementData elementData = new CsvElementData();
								elementData.setElementInfo(uniqRow + "_2, " + uniqRow + "_3");
								elementData.setElementValue(monthVal + " " + dateVal);
								elementData.setUniqueEleId("R370-T007");
								elementDatas.add(elementData);
							}

						}
						// monthVal and dateVal here hold the values of the last row visited in the
						// loop above.
						if (yesNoValue.equalsIgnoreCase("Yes") && (!monthVal.isEmpty() || !dateVal.isEmpty())) {
							// Passing rowNum "1" makes validateDateFields check T007 dates against
							// the T001 reporting period. Its errors are reported separately under
							// ER370T00035.
							validateDateFields(csvValidationFormula, csvFileExtractorResult, formulaResult,
									jobProcessingId, returnTableMapsSet, errorCodeLabelMap, errorCodeBusinessLabelMap,
									rowNum);
						}
					}
				}
			}
		}
		// Every offending T007 row goes into a single ER370T00032 element. When no row offends, no
		// result is attached.
		if (!elementDatas.isEmpty()) {
			CsvElement element = new CsvElement();
			element.setErrCode("ER370T00032");
			element.setFormulaVals(errorCodeLabelMap.get("ER370T00032"));
			element.setBusinessErrorCodeLabel("Disabled_Field");
			element.setElementDataList(elementDatas);
			csvElements.add(element);
			csvValidationResult.setElement(csvElements);
			CsvFormulaValidatorHelper.fetchCsvTableResultByTableName(formulaResult, "R370-T007", csvValidationResult,
					csvDataRecord2);
		}
	}

	// ER370T00032
	private void validationForSeptemberSecond3(CsvValidationFormula csvValidationFormula,
			CSVFileExtractorResult csvFileExtractorResult, CsvFormulaResult formulaResult, String jobProcessingId,
			Set<ReturnTableMap> returnTableMapsSet, Map<String, String> errorCodeLabelMap,
			Map<String, String> errorCodeBusinessLabelMap) throws CSVValidatorException {

		List<CsvElementData> elementDatas = new ArrayList<>();
		CsvValidationResult csvValidationResult = new CsvValidationResult();
		csvValidationResult.setFormulaType("error");
		List<CsvElement> csvElements = new ArrayList<>();

		CSVDataRecord csvDataRecord = csvFileExtractorResult.getCsvDataRecords().get("R370-T006");
		CSVDataRecord csvDataRecord2 = csvFileExtractorResult.getCsvDataRecords().get("R370-T008");

		if (csvDataRecord != null && csvDataRecord2 != null) {
			// Same rule as validationForSeptemberFirst3, with T006 row 2 governing T008.
			for (Map.Entry<String, String> entry : csvDataRecord.getTabularData().entrySet()) {
				String rowNum = entry.getKey().split("_")[0];
				String yesNoValue = null, monthVal = null, dateVal = null;
				List<String> uniqRows = new ArrayList<>();
				if (entry.getKey().equals(rowNum + "_2")) {
					yesNoValue = csvDataRecord.getTabularData().get(rowNum + "_2");
					if (rowNum.equals("2")) {
						// Distinct T008 row numbers in map iteration order.
						for (Map.Entry<String, String> csvDataRecordT008 : csvDataRecord2.getTabularData().entrySet()) {
							String rowNoT008 = csvDataRecordT008.getKey().split("_")[0];
							if (!uniqRows.contains(rowNoT008)) {
								uniqRows.add(rowNoT008);
							}
						}
						for (String uniqRow : uniqRows) {
							monthVal = csvDataRecord2.getTabularData().get(uniqRow + "_2");
							dateVal = csvDataRecord2.getTabularData().get(uniqRow + "_3");
							// Null cells become empty strings, and Yes/No is compared ignoring
							// case.
							if (yesNoValue == null)
								yesNoValue = "";
							if (monthVal == null)
								monthVal = "";
							if (dateVal == null)
								dateVal = "";
							if ((yesNoValue.equalsIgnoreCase("No") && (!monthVal.isEmpty() || !dateVal.isEmpty())))
							{
								CsvFormulaValidatorHelper.updateErrorWarnCounter(CsvErrorType.getErrorType("error"),
										formulaResult);
								CsvElementData elementData = new CsvElementData();
								elementData.setElementInfo(uniqRow + "_2, " + uniqRow + "_3");
								elementData.setElementValue(monthVal + " " + dateVal);
								elementData.setUniqueEleId("R370-T008");
								elementDatas.add(elementData);
							} else if ((yesNoValue.equalsIgnoreCase("Yes")
									&& (monthVal.isEmpty() || dateVal.isEmpty()))) {
								CsvFormulaValidatorHelper.updateErrorWarnCounter(CsvErrorType.getErrorType("error"),
										formulaResult);
								CsvElementData elementData = new CsvElementData();
								elementData.setElementInfo(uniqRow + "_2, " + uniqRow + "_3");
								elementData.setElementValue(monthVal + " " + dateVal);
								elementData.setUniqueEleId("R370-T008");
								elementDatas.add(elementData);
							}

						}
						// monthVal and dateVal hold the last visited row. rowNum "2" sends T008 to
						// the date-range check.
						if (yesNoValue.equalsIgnoreCase("Yes") && (!monthVal.isEmpty() || !dateVal.isEmpty())) {
							validateDateFields(csvValidationFormula, csvFileExtractorResult, formulaResult,
									jobProcessingId, returnTableMapsSet, errorCodeLabelMap, errorCodeBusinessLabelMap,
									rowNum);
						}
					}
				}
			}
		}
		// All offending T008 rows are grouped under one ER370T00032 element.
		if (!elementDatas.isEmpty()) {
			CsvElement element = new CsvElement();
			element.setErrCode("ER370T00032");
			element.setFormulaVals(errorCodeLabelMap.get("ER370T00032"));
			element.setBusinessErrorCodeLabel("Disabled_Field");
			element.setElementDataList(elementDatas);
			csvElements.add(element);
			csvValidationResult.setElement(csvElements);
			CsvFormulaValidatorHelper.fetchCsvTableResultByTableName(formulaResult, "R370-T008", csvValidationResult,
					csvDataRecord2);
		}
	}

	// ER370T00032
	private void validationForSeptemberThird3(CsvValidationFormula csvValidationFormula,
			CSVFileExtractorResult csvFileExtractorResult, CsvFormulaResult formulaResult, String jobProcessingId,
			Set<ReturnTableMap> returnTableMapsSet, Map<String, String> errorCodeLabelMap,
			Map<String, String> errorCodeBusinessLabelMap) throws CSVValidatorException {

		List<CsvElementData> elementDatas = new ArrayList<>();
		CsvValidationResult csvValidationResult = new CsvValidationResult();
		csvValidationResult.setFormulaType("error");
		List<CsvElement> csvElements = new ArrayList<>();

		CSVDataRecord csvDataRecord = csvFileExtractorResult.getCsvDataRecords().get("R370-T006");
		CSVDataRecord csvDataRecord2 = csvFileExtractorResult.getCsvDataRecords().get("R370-T009");

		if (csvDataRecord != null && csvDataRecord2 != null) {
			// Same rule as validationForSeptemberFirst3, with T006 row 3 governing T009.
			for (Map.Entry<String, String> entry : csvDataRecord.getTabularData().entrySet()) {
				String rowNum = entry.getKey().split("_")[0];
				String yesNoValue = null, monthVal = null, dateVal = null;
				List<String> uniqRows = new ArrayList<>();
				if (entry.getKey().equals(rowNum + "_2")) {
					yesNoValue = csvDataRecord.getTabularData().get(rowNum + "_2");
					if (rowNum.equals("3")) {
						// Distinct T009 row numbers in map iteration order.
						for (Map.Entry<String, String> csvDataRecordT009 : csvDataRecord2.getTabularData().entrySet()) {
							String rowNoT009 = csvDataRecordT009.getKey().split("_")[0];
							if (!uniqRows.contains(rowNoT009)) {
								uniqRows.add(rowNoT009);
							}
						}
						for (String uniqRow : uniqRows) {
							monthVal = csvDataRecord2.getTabularData().get(uniqRow + "_2");
							dateVal = csvDataRecord2.getTabularData().get(uniqRow + "_3");
							// Null cells become empty strings, and Yes/No is compared ignoring
							// case.
							if (yesNoValue == null)
								yesNoValue = "";
							if (monthVal == null)
								monthVal = "";
							if (dateVal == null)
								dateVal = "";
							if ((yesNoValue.equalsIgnoreCase("No") && (!monthVal.isEmpty() || !dateVal.isEmpty())))
							{
								CsvFormulaValidatorHelper.updateErrorWarnCounter(CsvErrorType.getErrorType("error"),
										formulaResult);
								CsvElementData elementData = new CsvElementData();
								elementData.setElementInfo(uniqRow + "_2, " + uniqRow + "_3");
								elementData.setElementValue(monthVal + " " + dateVal);
								elementData.setUniqueEleId("R370-T009");
								elementDatas.add(elementData);
							} else if ((yesNoValue.equalsIgnoreCase("Yes")
									&& (monthVal.isEmpty() || dateVal.isEmpty()))) {
								CsvFormulaValidatorHelper.updateErrorWarnCounter(CsvErrorType.getErrorType("error"),
										formulaResult);
								CsvElementData elementData = new CsvElementData();
								elementData.setElementInfo(uniqRow + "_2, " + uniqRow + "_3");
								elementData.setElementValue(monthVal + " " + dateVal);
								elementData.setUniqueEleId("R370-T009");
								elementDatas.add(elementData);
							}

						}
						// monthVal and dateVal hold the last visited row. rowNum "3" sends T009 to
						// the date-range check.
						if (yesNoValue.equalsIgnoreCase("Yes") && (!monthVal.isEmpty() || !dateVal.isEmpty())) {
							validateDateFields(csvValidationFormula, csvFileExtractorResult, formulaResult,
									jobProcessingId, returnTableMapsSet, errorCodeLabelMap, errorCodeBusinessLabelMap,
									rowNum);
						}
					}
				}
			}
		}
		// All offending T009 rows are grouped under one ER370T00032 element.
		if (!elementDatas.isEmpty()) {
			CsvElement element = new CsvElement();
			element.setErrCode("ER370T00032");
			element.setFormulaVals(errorCodeLabelMap.get("ER370T00032"));
			element.setBusinessErrorCodeLabel("Disabled_Field");
			element.setElementDataList(elementDatas);
			csvElements.add(element);
			csvValidationResult.setElement(csvElements);
			CsvFormulaValidatorHelper.fetchCsvTableResultByTableName(formulaResult, "R370-T009", csvValidationResult,
					csvDataRecord2);
		}
	}

}
