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
import java.time.YearMonth;
import java.time.format.DateTimeFormatter;
import java.time.format.DateTimeParseException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Runs conditional checks on return tables. Each check collects every offending cell into one
 * CsvElement under a single error code and files it on formulaResult by table code.
 */
public class CsvConditionalValidator implements CsvFormulaValidator {

	private final Logger LOGGER = LoggerFactory.getLogger(CsvConditionalValidator.class);



	/**
	 * Walks the rows of the Vostro account table (R337-T003). The country and currency
	 * lists are prepared, but no per-row check is applied and no result is recorded.
	 *
	 * @param csvValidationFormula The formula containing the validation logic.
	 * @param csvFileExtractorResult The extracted CSV file data.
	 * @param formulaResult The result object for validation errors.
	 * @param jobProcessingId The job processing ID.
	 * @param returnTableMapsSet The set of return table maps.
	 * @param errorCodeLabelMap The map of error codes to labels.
	 * @param errorCodeBusinessLabelMap The map of error codes to business labels.
	 * @throws CSVValidatorException If any validation or processing error occurs.
	 */


	private void validateCountryAndCurrency(CsvValidationFormula csvValidationFormula, CSVFileExtractorResult csvFileExtractorResult,
			CsvFormulaResult formulaResult, String jobProcessingId, Set<ReturnTableMap> returnTableMapsSet,
			Map<String, String> errorCodeLabelMap, Map<String, String> errorCodeBusinessLabelMap) throws CSVValidatorException {

		List<CsvElementData> elementDatas = new ArrayList<>();
		CsvValidationResult csvValidationResult = new CsvValidationResult();
		csvValidationResult.setFormulaType("error");
		List<CsvElement> csvElements = new ArrayList<CsvElement>();
		int containsError = 0;

		List<String> excludedCountries = Arrays.asList("BD", "BT", "IR", "MV", "MM", "NP", "PK", "LK");
		List<String> excludedCurrencies = Arrays.asList("USD", "INR", "EUR", "ACU", "ACD");

		// The lists above are built but not applied to any row here.
		CSVDataRecord csvDataRecordForVostro = csvFileExtractorResult.getCsvDataRecords().get("R337-T003");
		Long rowNumber = csvDataRecordForVostro != null ? csvDataRecordForVostro.getTotalRowCount() : null;

		if (csvDataRecordForVostro != null) {
			for (int row = 1; row <= rowNumber; row++) {
			}
		}
	}



	/**
	 * Validates the Vostro account data and identifies any validation errors.
	 * This method checks specific fields within the Vostro account table to 
	 * determine if they match certain conditions. If any validation errors are 
	 * found, they are recorded in the `formulaResult` object, and detailed 
	 * information about the error is stored in `elementData` objects.
	 *
	 * @param csvValidationFormula The formula containing validation criteria.
	 * @param csvFileExtractorResult The extracted CSV file data.
	 * @param formulaResult The result object to be updated with any validation errors found.
	 * @param jobProcessingId The ID of the job being processed.
	 * @param returnTableMapsSet A set of ReturnTableMap objects used for validation.
	 * @param errorCodeLabelMap A map containing error codes and their labels.
	 * @param errorCodeBusinessLabelMap A map containing error codes and their business labels.
	 * @throws CSVValidatorException If any validation or processing error occurs, an exception is thrown.
	 */



	private void validationForVostro(
			CsvValidationFormula csvValidationFormula, CSVFileExtractorResult csvFileExtractorResult, CsvFormulaResult formulaResult,
			String jobProcessingId, Set<ReturnTableMap> returnTableMapsSet, Map<String, String> errorCodeLabelMap,
			Map<String, String> errorCodeBusinessLabelMap) throws CSVValidatorException {

		List<CsvElementData> elementDatas = new ArrayList<CsvElementData>();
		CsvValidationResult csvValidationResult = new CsvValidationResult();
		csvValidationResult.setFormulaType("error");
		List<CsvElement> csvElements = new ArrayList<CsvElement>();
		int containsError = 0;

		CSVDataRecord csvDataRecordForVostro = csvFileExtractorResult.getCsvDataRecords().get("R337-T003");
		// rowNumber is null only when the table is absent. The loop below unboxes it, so it must
		// stay inside the null check.
		Long rowNumber = csvDataRecordForVostro != null ? csvDataRecordForVostro.getTotalRowCount() : null;

		if (csvDataRecordForVostro != null) {
			for (int row = 1; row <= rowNumber; row++) {
				// Cells are keyed "row_column" with rows counted from 1. Column 3 holds the type,
				// column 4 the credit and column 5 the debit.
				String currentAccountTypeValue = csvDataRecordForVostro.getTabularData().get(row + "_3");
				String currentAccountCrValue = csvDataRecordForVostro.getTabularData().get(row + "_4");
				String currentAccountDrValue = csvDataRecordForVostro.getTabularData().get(row + "_5");

				// equals is case-sensitive, so rows whose type is missing or written as "CR" or
				// "DR" are skipped rather than flagged.
				if ("cr".equals(currentAccountTypeValue)
						|| "dr".equals(currentAccountTypeValue)) {

					// With type "cr", these three branches cover every case except a credit value
					// other than "0" with a debit of "0", so that is the only accepted "cr" row.
					// The comparison is on text, so "0.00", an empty cell or a missing cell counts
					// as non-zero.
					if ("cr".equals(currentAccountTypeValue)
							&& "0".equals(currentAccountCrValue)
							&& !"0".equals(currentAccountDrValue)
							|| ("cr".equals(currentAccountTypeValue)
									&& "0".equals(currentAccountCrValue)
									&& "0".equals(currentAccountDrValue))
							|| ("cr".equals(currentAccountTypeValue)
									&& !"0".equals(currentAccountCrValue)
									&& !"0".equals(currentAccountDrValue))) {

						try {
							// A counter failure is only printed, and the row is still recorded.
							CsvFormulaValidatorHelper.updateErrorWarnCounter(
									CsvErrorType.getErrorType("error"), formulaResult);
						} catch (CSVValidatorException e) {
							e.printStackTrace();
						}

						// Each flagged row adds three cells (type, credit, debit), so the element
						// lists three entries per offending row.
						CsvElementData elementData = new CsvElementData();
						CsvElementData elementData1 = new CsvElementData();
						CsvElementData elementData2 = new CsvElementData();
						elementData.setElementInfo(row + "_3");
						elementData.setElementValue(currentAccountTypeValue);
						elementDatas.add(elementData);

						elementData1.setElementInfo(row + "_4");
						elementData1.setElementValue(currentAccountCrValue);
						elementDatas.add(elementData1);

						elementData2.setElementInfo(row + "_5");
						elementData2.setElementValue(currentAccountDrValue);
						elementDatas.add(elementData2);
						containsError++;
						LOGGER.info("CsvValueChkValidator --> Value check validation error - " + elementData);
					}

					else if ("dr".equals(currentAccountTypeValue)
							&& !"0".equals(currentAccountCrValue)
							&& "0".equals(currentAccountDrValue)
							|| ("dr".equals(currentAccountTypeValue)
									&& "0".equals(currentAccountCrValue)
									&& "0".equals(currentAccountDrValue))
							|| ("dr".equals(currentAccountTypeValue)
									&& !"0".equals(currentAccountCrValue)
									&& !"0".equals(currentAccountDrValue))) {

						try {
							CsvFormulaValidatorHelper.updateErrorWarnCounter(
									CsvErrorType.getErrorType("error"), formulaResult);
						} catch (CSVValidatorException e) {
							e.printStackTrace();
						}

						CsvElementData elementData = new CsvElementData();
						CsvElementData elementData1 = new CsvElementData();
						CsvElementData elementData2 = new CsvElementData();
						elementData.setElementInfo(row + "_3");
						elementData.setElementValue(currentAccountTypeValue);
						elementDatas.add(elementData);

						elementData1.setElementInfo(row + "_4");
						elementData1.setElementValue(currentAccountCrValue);
						elementDatas.add(elementData1);

						elementData2.setElementInfo(row + "_5");
						elementData2.setElementValue(currentAccountDrValue);
						elementDatas.add(elementData2);
						containsError++;

						LOGGER.info("CsvValueChkValidator --> Value check validation error - " + elementData);
					}

				}
			}
			// Every offending row is reported under a single element with one error code.
			if (!elementDatas.isEmpty() && containsError > 0) {
				CsvElement element = new CsvElement();
				element.setErrCode("ER337T00006");
				element.setFormulaVals(errorCodeLabelMap.get(element.getErrCode()));
				element.setBusinessErrorCodeLabel(errorCodeBusinessLabelMap.get(element.getErrCode()));
				element.setElementDataList(elementDatas);
				csvElements.add(element);

				csvValidationResult.setElement(csvElements);
				if (!csvValidationResult.getElement().isEmpty()) {

					CsvFormulaValidatorHelper.fetchCsvTableResultByTableName(formulaResult, "R337-T003",
							csvValidationResult, csvDataRecordForVostro);
					if (formulaResult.getCsvTableResults().containsKey("R337-T003")) {
					}
				} else {
					CsvFormulaValidatorHelper.addTableNotFoundError("R337-T003", returnTableMapsSet, formulaResult,
							errorCodeLabelMap, errorCodeBusinessLabelMap);
				}
			}

		}
	}

	/**
	 * Validates data from the provided CSV file extraction result for specific tables and checks for data consistency and duplicates.
	 * 
	 * @param csvValidationFormula    The validation formula containing the table code for which the validation is being performed.
	 * @param csvFileExtractorResult  The extracted CSV file data, including records for all relevant tables.
	 * @param formulaResult           The result object to store any validation errors or warnings found during the process.
	 * @param jobProcessingId         The ID of the current processing job.
	 * @param returnTableMapsSet      A set of mappings for tables to be used for error reporting.
	 * @param errorCodeLabelMap       A map of error codes to their corresponding labels.
	 * @param errorCodeBusinessLabelMap A map of error codes to business-friendly labels.
	 * @throws CSVValidatorException If any validation errors are encountered during processing.
	 */

	private void validationForForm1(
			CsvValidationFormula csvValidationFormula, CSVFileExtractorResult csvFileExtractorResult, CsvFormulaResult formulaResult,
			String jobProcessingId, Set<ReturnTableMap> returnTableMapsSet, Map<String, String> errorCodeLabelMap,
			Map<String, String> errorCodeBusinessLabelMap) throws CSVValidatorException {

		String tabelCode = csvValidationFormula.getTableCode();

		LOGGER.info("CsvConditionalValidator --> Conditional for "+tabelCode+" validation Start !!!"+csvValidationFormula);

		CsvValidationResult csvValidationResult = new CsvValidationResult();
		csvValidationResult.setFormulaType("error");
		List<CsvElementData> elementDatas = new ArrayList<>();
		List<CsvElement> csvElements = new ArrayList<CsvElement>();
		Long totalRowCount = null;

		// The trailing "-T<digits>" is replaced to reach the companion table, so "R173-T004" reads
		// "R173-T001". If that table or its cell "1_6" is absent, or the date is not dd/MM/yyyy,
		// the method stops with an exception before any check runs.
		CSVDataRecord csvTableDataT001 = csvFileExtractorResult.getCsvDataRecords().get(tabelCode.replaceAll("-T\\d+$", "-T001"));
		String reportingEndDateStr = csvTableDataT001.getTabularData().get("1_6");
		LocalDate reportingEndDate = LocalDate.parse(reportingEndDateStr, DateTimeFormatter.ofPattern("dd/MM/yyyy"));
		// The table must hold one row per day of the reporting month, so a month of 30 days
		// expects 30 rows.
		YearMonth yearMonth = YearMonth.of(reportingEndDate.getYear(), reportingEndDate.getMonth());
		CSVDataRecord csvTableData = csvFileExtractorResult.getCsvDataRecords().get(tabelCode);
		if (csvTableData != null) {
			totalRowCount = csvTableData.getTotalRowCount();
		}

		// An absent table skips this row-count check. Any count different from the day count is an
		// error.
		if (totalRowCount != null && totalRowCount.intValue() != yearMonth.lengthOfMonth()) {
			System.out.println("Total row count matches the number of days in the month.");

			try {

				CsvFormulaValidatorHelper.updateErrorWarnCounter(
						CsvErrorType.getErrorType("error"), formulaResult);
			} catch (CSVValidatorException e) {
				e.printStackTrace();
			}

			CsvElementData elementData = new CsvElementData();
			// The single reported cell is "1_1", and its value is the actual row count, not the
			// cell content.
			elementData.setElementInfo("1_1");
			elementData.setElementValue(totalRowCount.toString());
			elementDatas.add(elementData);
			LOGGER.info("CsvValueChkValidator --> Value check validation error - " + elementData);
		}

		if (!elementDatas.isEmpty()) {
			CsvElement element = new CsvElement();

			// Other table codes get no error code, so both label lookups use a null key.
			if (tabelCode.contains("R173")) {
				element.setErrCode("ER173T02440");
			} else if (tabelCode.contains("R339")) {
				element.setErrCode("ER339T02434");
			}

			element.setFormulaVals(errorCodeLabelMap.get(element.getErrCode()));
			element.setBusinessErrorCodeLabel(errorCodeBusinessLabelMap.get(element.getErrCode()));
			element.setElementDataList(elementDatas);
			csvElements.add(element);
			csvValidationResult.setElement(csvElements);

			if(!csvValidationResult.getElement().isEmpty()) {
				CsvFormulaValidatorHelper.fetchCsvTableResultByTableName(formulaResult, tabelCode, csvValidationResult,csvTableData);
			} else {
				CsvFormulaValidatorHelper.addTableNotFoundError(tabelCode, returnTableMapsSet, formulaResult, errorCodeLabelMap, errorCodeBusinessLabelMap);
			}
		}
		// The date-range and duplicate checks run whenever the table exists, whatever the
		// row-count result was. Each records its own element under its own error code.
		if(csvTableData != null) {

			Map<String, String> tabularData = csvTableData.getTabularData();
			checkDateWithinReportingRange(csvValidationFormula,csvFileExtractorResult,formulaResult,jobProcessingId,returnTableMapsSet,errorCodeLabelMap,errorCodeBusinessLabelMap,reportingEndDate,tabularData,yearMonth.lengthOfMonth(),csvTableData);
			checkDuplicateRecords(csvValidationFormula,csvFileExtractorResult,formulaResult,jobProcessingId,returnTableMapsSet,errorCodeLabelMap,errorCodeBusinessLabelMap,reportingEndDate,tabularData,yearMonth.lengthOfMonth(),csvTableData);
		}
		LOGGER.info("CsvConditionalValidator --> Conditional for "+tabelCode+" validation Completed !!!"+csvValidationFormula);

	}


	/**
	 * Checks the date column (keys ending in "_1") of a CSV table for repeated dates.
	 *
	 * Each date that parses and was already seen in an earlier row is recorded as a validation error.
	 *
	 * @param csvValidationFormula The validation formula holding the table code.
	 * @param csvFileExtractorResult The extracted CSV file data.
	 * @param formulaResult The result object to store the outcome of the validation.
	 * @param jobProcessingId The identifier for the current job processing.
	 * @param returnTableMapsSet A set of return table maps for reporting.
	 * @param errorCodeLabelMap A map of error codes to their labels.
	 * @param errorCodeBusinessLabelMap A map of error codes to business-friendly labels.
	 * @param reportingEndDate The end date of the reporting period.
	 * @param tabularData The tabular data to be checked.
	 * @param lengthOfMonth The number of days in the month.
	 * @param csvTableData The CSV data records for the table being validated.
	 * @throws CSVValidatorException If an error occurs during the validation process.
	 */

	private void checkDuplicateRecords(
			CsvValidationFormula csvValidationFormula, CSVFileExtractorResult csvFileExtractorResult, CsvFormulaResult formulaResult,
			String jobProcessingId, Set<ReturnTableMap> returnTableMapsSet, Map<String, String> errorCodeLabelMap,
			Map<String, String> errorCodeBusinessLabelMap,LocalDate reportingEndDate,Map<String, String> tabularData,int lengthOfMonth, CSVDataRecord csvTableData) throws CSVValidatorException {

		LOGGER.info("checkDuplicateRecords --> Conditional validation starts !!!");
		Set<LocalDate> uniqueDates = new HashSet<>();
		CsvValidationResult csvValidationResult = new CsvValidationResult();
		csvValidationResult.setFormulaType("error");
		List<CsvElementData> elementDatas = new ArrayList<>();
		List<CsvElement> csvElements = new ArrayList<CsvElement>();
		String dateStr = null;

		LocalDate date = null;
		DateTimeFormatter outputFormatter = DateTimeFormatter.ofPattern("dd/MM/yyyy");
		// The optional sections are tried in order and the first one that fits is used. A
		// one-digit day and its two-digit form parse to the same date, so those two cells count as
		// duplicates.
		DateTimeFormatter formatter = DateTimeFormatter.ofPattern(
				"[dd/MM/yyyy][d/MM/yyyy][MM-dd-yyyy][yyyy/MM/dd][MM/dd/yyyy]");


		for (String key : tabularData.keySet()) {

			// Keys are "row_column", so this matches column 1 of every row. A key such as "3_11"
			// ends in "11" and does not match.
			if (key.endsWith("_1")) { 

				try {
					LocalDate formattedDate = LocalDate.parse(tabularData.get(key), formatter);
					date = LocalDate.parse(formattedDate.format(outputFormatter), outputFormatter);
					System.out.println("Valid date format: " + date);
				} catch (DateTimeParseException e) {
					System.out.println("Invalid date format: " + date);
				}

				// Cells that fail to parse leave date null and are neither counted nor reported.
				// The first cell with a given date stays unflagged, and which of two equal cells
				// comes first depends on the key order of tabularData.
				if (date != null && !uniqueDates.add(date)) {
					try {
						CsvFormulaValidatorHelper.updateErrorWarnCounter(
								CsvErrorType.getErrorType("error"), formulaResult);
					} catch (CSVValidatorException e) {
						e.printStackTrace();
					}
					if(date == null) {
						dateStr = null;
					}else {
						// The raw cell text is reported, not the normalised date.
						dateStr = tabularData.get(key); 
					}
					CsvElementData elementData = new CsvElementData();
					elementData.setElementInfo(key);
					elementData.setElementValue(dateStr);
					elementDatas.add(elementData);
					LOGGER.info("CsvValueChkValidator --> Value check validation error - " + elementData);
				}

			}
			// Without this reset, a cell that fails to parse would reuse the previous key's date
			// and be reported as a false duplicate.
			date=null;
		}

		if (!elementDatas.isEmpty()) {
			CsvElement element = new CsvElement();
			if (csvValidationFormula.getTableCode().contains("R173")) {
				element.setErrCode("ER173T02442");
			} else if (csvValidationFormula.getTableCode().contains("R339")) {
				element.setErrCode("ER339T02436");
			}			element.setFormulaVals(errorCodeLabelMap.get(element.getErrCode()));
			element.setBusinessErrorCodeLabel(errorCodeBusinessLabelMap.get(element.getErrCode()));
			element.setElementDataList(elementDatas);
			csvElements.add(element);
			csvValidationResult.setElement(csvElements);
			if(!csvValidationResult.getElement().isEmpty()) {
				CsvFormulaValidatorHelper.fetchCsvTableResultByTableName(formulaResult, csvValidationFormula.getTableCode(), csvValidationResult,csvTableData);
			} else {
				CsvFormulaValidatorHelper.addTableNotFoundError(csvValidationFormula.getTableCode(), returnTableMapsSet, formulaResult, errorCodeLabelMap, errorCodeBusinessLabelMap);
			} 
		}
		LOGGER.info("checkDuplicateRecords --> Conditional validation completed !!!");
	}

	/**
	 * Validates a date string to ensure it matches the expected format "dd/MM/yyyy".
	 * 
	 * @param input The input string to be validated as a date.
	 * @return `true` if the input string matches the date format "dd/MM/yyyy", otherwise `false`.
	 * 
	 * This method uses Java's `DateTimeFormatter` to attempt parsing the input string into a `LocalDate` 
	 * object. If the input string matches the expected format, the method returns `true`; if not, it returns `false`.
	 * 
	 * The method catches a `DateTimeParseException` if the input string does not match the format and returns `false`.
	 */

	public static boolean isValidDate(String input) {
		String format = "dd/MM/yyyy";

		try {
			// Only the exact dd/MM/yyyy form is accepted, so a one-digit day or month returns
			// false.
			LocalDate.parse(input, DateTimeFormatter.ofPattern(format));
			return true;
		} catch (DateTimeParseException e) {
			return false;
		}
	}


	/**
	 * Checks that the dates of a given table lie within the reporting month.
	 * 
	 * This method processes a CSV data record for a specified table and validates the date field within the tabular data.
	 * Dates that cannot be parsed, fall outside the month of the reporting end date or lie after the reporting end date
	 * are recorded as validation errors in the formula result.
	 * 
	 * @param csvValidationFormula The validation formula specifying the table code and other validation details.
	 * @param csvFileExtractorResult The result of the CSV file extraction process.
	 * @param formulaResult The result object to store the validation outcomes.
	 * @param jobProcessingId The ID of the job processing the validation.
	 * @param returnTableMapsSet The set of return table mappings used in validation.
	 * @param errorCodeLabelMap A map containing error codes and their labels.
	 * @param errorCodeBusinessLabelMap A map containing error codes and their business labels.
	 * @param reportingEndDate The end date of the reporting period.
	 * @param tabularData The tabular data to be validated.
	 * @param lengthOfMonth The number of days in the month.
	 * @param csvTableData The CSV data record for the specified table.
	 * @throws CSVValidatorException If an error occurs during validation or result processing.
	 */

	private void checkDateWithinReportingRange(
			CsvValidationFormula csvValidationFormula, CSVFileExtractorResult csvFileExtractorResult, CsvFormulaResult formulaResult,
			String jobProcessingId, Set<ReturnTableMap> returnTableMapsSet, Map<String, String> errorCodeLabelMap,
			Map<String, String> errorCodeBusinessLabelMap,LocalDate reportingEndDate,Map<String, String> tabularData,int lengthOfMonth, CSVDataRecord csvTableData) throws CSVValidatorException {

		LOGGER.info("validateProvidedDate --> Conditional for "+csvValidationFormula.getTableCode()+" validation starts !!!");
		CsvValidationResult csvValidationResult = new CsvValidationResult();
		csvValidationResult.setFormulaType("error");
		List<CsvElementData> elementDatas = new ArrayList<>();
		List<CsvElement> csvElements = new ArrayList<CsvElement>();
		boolean isInvalidDate = false;

		// This is the lower bound of the accepted range, and reportingEndDate is the upper bound.
		LocalDate monthStartDate = reportingEndDate.withDayOfMonth(1);  
		String dateStr = null;
		LocalDate date=null;
		DateTimeFormatter outputFormatter = DateTimeFormatter.ofPattern("dd/MM/yyyy");
		DateTimeFormatter formatter = DateTimeFormatter.ofPattern(
				"[dd/MM/yyyy][d/MM/yyyy][MM-dd-yyyy][yyyy/MM/dd][MM/dd/yyyy]");

		for (String key : tabularData.keySet()) {

			if (key.endsWith("_1") && (tabularData.get(key) != null || !tabularData.get(key).isEmpty())) {
				try {
					LocalDate formattedDate = LocalDate.parse(tabularData.get(key), formatter);
					date = LocalDate.parse(formattedDate.format(outputFormatter), outputFormatter);

				} catch (DateTimeParseException e) {
					isInvalidDate=true;
					System.out.println("Invalid date format: " + tabularData.get(key));
				}

				// An invalid date short-circuits the rest of the condition, so date is never
				// dereferenced while null. The date is accepted only between the first of the
				// reporting month and the reporting end date. If the end date is the 20th, then
				// the 1st to the 20th pass and the 21st fails.
				if(isInvalidDate || date.getMonthValue() != monthStartDate.getMonthValue()
						|| date.getYear() != monthStartDate.getYear() 
						|| date.isBefore(monthStartDate) 
						|| date.isAfter(reportingEndDate)) {

					try {
						CsvFormulaValidatorHelper.updateErrorWarnCounter(
								CsvErrorType.getErrorType("error"), formulaResult);
					} catch (CSVValidatorException e) {
						e.printStackTrace();
					}
					if(date == null) {
						dateStr = null;
					}else {
						dateStr = date.format(formatter);
					}
					CsvElementData elementData = new CsvElementData();
					elementData.setElementInfo(key);
					// The raw cell text is reported so that unparseable values appear as written.
					elementData.setElementValue(tabularData.get(key));

					elementDatas.add(elementData);
					LOGGER.info("CsvValueChkValidator --> Value check validation error - " + elementData);
				}
				isInvalidDate=false;
			}

			// Resetting here keeps a failed parse from reusing the previous key's date.
			date=null;

		}

		if (!elementDatas.isEmpty()) {
			CsvElement element = new CsvElement();
			if (csvValidationFormula.getTableCode().contains("R173")) {
				element.setErrCode("ER173T02441");
			} else if (csvValidationFormula.getTableCode().contains("R339")) {
				element.setErrCode("ER339T02435");
			}
			element.setFormulaVals(errorCodeLabelMap.get(element.getErrCode()));
			element.setBusinessErrorCodeLabel(errorCodeBusinessLabelMap.get(element.getErrCode()));
			element.setElementDataList(elementDatas);
			csvElements.add(element);
			csvValidationResult.setElement(csvElements);
			if(!csvValidationResult.getElement().isEmpty()) {
				CsvFormulaValidatorHelper.fetchCsvTableResultByTableName(formulaResult, csvValidationFormula.getTableCode(), csvValidationResult,csvTableData);
			} else {
				CsvFormulaValidatorHelper.addTableNotFoundError(csvValidationFormula.getTableCode(), returnTableMapsSet, formulaResult, errorCodeLabelMap, errorCodeBusinessLabelMap);
			} 
		} 
		LOGGER.info("validateProvidedDate --> Conditional for "+csvValidationFormula.getTableCode()+" validation Completed !!!");
	}

/**
 * Checks the "Issuer Code" and "ISIN" columns of the T002 table for repeated values.
 * A row is recorded as a validation error in the `CsvFormulaResult` object when both its
 * "Issuer Code" and its "ISIN" value already appeared in earlier rows.
 *
 * @param csvValidationFormula The formula object that specifies the validation criteria and
 *                              associated metadata, including the table code.
 * @param csvFileExtractorResult The result of the CSV file extraction process, containing the parsed data records.
 * @param formulaResult The result object where validation outcomes, including errors and warnings,
 *                      will be stored.
 * @param jobProcessingId The unique identifier for the current job being processed.
 * @param returnTableMapsSet A set of mappings used to determine the table formats or structures.
 * @param errorCodeLabelMap A map containing error codes and their corresponding labels for validation errors.
 * @param errorCodeBusinessLabelMap A map containing error codes and their business-friendly labels.
 * @throws CSVValidatorException If an error occurs during the validation process, such as an issue with
 *                                accessing or processing the CSV data.
 *
 * <p>Key operations include:</p>
 * <ul>
 *     <li>Extracting the CSV data records for a specific table.</li>
 *     <li>Tracking the "Issuer Code" and "ISIN" values seen so far.</li>
 *     <li>Recording duplicate entries as validation errors in the result object.</li>
 * </ul>
 */



        private void validationForISINForR365(CsvValidationFormula csvValidationFormula, CSVFileExtractorResult csvFileExtractorResult, 
                        CsvFormulaResult formulaResult, String jobProcessingId, Set<ReturnTableMap> returnTableMapsSet, 
                        Map<String, String> errorCodeLabelMap, Map<String, String> errorCodeBusinessLabelMap) throws CSVValidatorException {

        String tableCode = csvValidationFormula.getTableCode();
        LOGGER.info("CsvConditionalValidator --> Conditional for {} validation Start !!! {}", tableCode, csvValidationFormula);

        Map<String, CSVDataRecord> csvRecords = csvFileExtractorResult.getCsvDataRecords();
        // This always reads the T002 table of the same return. If that table is absent, the next
        // line throws.
        CSVDataRecord tableData = csvRecords.get(tableCode.replaceAll("-T\\d+$", "-T002"));
        Map<String, String> data = tableData.getTabularData();

        String isserCode = null;
        String isinNo = null;
        Map<String, String> isinNoMap = new HashMap<String, String>();
        Map<String, String> issuerCodeMap = new HashMap<String, String>();
        List<CsvElementData> elementDataList = new ArrayList<>();
        boolean duplicateIsin = false;
        boolean duplicateIssuer = false;
        for(int i = 1; i <= tableData.getTotalRowCount() ; i++) {
                isserCode = trimOrNull(data.get(i+"_3"));
                isinNo =  trimOrNull(data.get(i+"_5"));

                // Only the map values are searched, and the "Issuer_Code" + i keys just keep
                // entries apart. containsValue scans every stored value, so the loop costs grows
                // with the square of the row count. If trimOrNull yields null, an earlier null
                // also matches, so two empty cells count as a repeat.
                if (issuerCodeMap.containsValue(isserCode)) {
                        duplicateIssuer = true;
                } else {
                        duplicateIssuer = false;
                        issuerCodeMap.put("Issuer_Code" + i, isserCode); 
                }

                if (isinNoMap.containsValue(isinNo)) {
                        duplicateIsin = true;
                } else {
                        duplicateIsin = false;
                        isinNoMap.put("Isin_No" + i, isinNo); 
                } 

                // A row is flagged when its issuer code and its ISIN each appeared in some earlier
                // row, not necessarily the same one. With rows (A,X), (B,Y), (A,Y), the third row
                // is flagged although the pair A,Y is new.
                if(duplicateIssuer && duplicateIsin) {
                        // Unlike the other checks, this method lets a counter failure propagate.
                        CsvFormulaValidatorHelper.updateErrorWarnCounter(
                                                CsvErrorType.getErrorType("error"),formulaResult);
                        elementDataList.add(newElementData(i + "_3", isserCode));
                        elementDataList.add(newElementData(i + "_5", isinNo));
                }
        }
        // All flagged rows go into one element. Each row contributes two cells, columns 3 and 5.
        if(!elementDataList.isEmpty()) {
                CsvValidationResult tableResult = new CsvValidationResult();
                tableResult.setFormulaType("error");

                CsvElement element = new CsvElement();
                String errToUse = "ER365T00006";
                element.setErrCode(errToUse);
                element.setFormulaVals(errorCodeLabelMap.get(errToUse));
                element.setBusinessErrorCodeLabel(errorCodeBusinessLabelMap.get(errToUse));
                element.setElementDataList(elementDataList);
                tableResult.setElement(Collections.singletonList(element));

                // The result is filed under the T002 table's own code, not the formula's table
                // code.
                CsvFormulaValidatorHelper.fetchCsvTableResultByTableName(formulaResult, 
                                tableData.getTableCode(), tableResult, tableData);
        }


}

}
