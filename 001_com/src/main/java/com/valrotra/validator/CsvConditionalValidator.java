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
import java.time.format.DateTimeParseException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.regex.Pattern;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Applies table-specific conditional checks, chosen by which table codes the extracted CSV file
 * holds, and records failures in the shared formula result.
 */
public class CsvConditionalValidator implements CsvFormulaValidator {

	private final Logger LOGGER = LoggerFactory.getLogger(CsvConditionalValidator.class);

	/**
	 * A check whose table is absent, or that finds no failing cell, adds no result and leaves the
	 * error counter unchanged.
	 */
	@Override
	public void validate(CsvValidationFormula csvValidationFormula, CSVFileExtractorResult csvFileExtractorResult,
			CsvFormulaResult formulaResult,  String jobProcessingId ,Set<ReturnTableMap> returnTableMapsSet	,Map<String, String> errorCodeLabelMap, Map<String, String> errorCodeBusinessLabelMap)
			throws CSVValidatorException {
		
		
		LOGGER.info("CsvConditionalValidator --> Conditional validation Start !!!");
		
		// Blocks that test only for a table's presence run on every formula passed in while the
		// file holds that table. Blocks that also compare getTableCode run only for the formula of
		// that table.
		if (csvFileExtractorResult.getCsvDataRecords().containsKey("R337-T003")) {
	            validationForVostro(csvValidationFormula, csvFileExtractorResult, formulaResult, jobProcessingId, returnTableMapsSet, errorCodeLabelMap,errorCodeBusinessLabelMap);
	        }
		if (csvFileExtractorResult.getCsvDataRecords().containsKey("R201-T002")) {
					validationForR201Name(csvValidationFormula, csvFileExtractorResult, formulaResult, jobProcessingId, returnTableMapsSet, errorCodeLabelMap,errorCodeBusinessLabelMap);
					validationForR201Number(csvValidationFormula, csvFileExtractorResult, formulaResult, jobProcessingId, returnTableMapsSet, errorCodeLabelMap,errorCodeBusinessLabelMap);
					validationForR201NameAndNumber(csvValidationFormula, csvFileExtractorResult, formulaResult, jobProcessingId, returnTableMapsSet,errorCodeLabelMap,errorCodeBusinessLabelMap);
		}
		if (csvFileExtractorResult.getCsvDataRecords().containsKey("R337-T004")) {
					validationForMemorandum(csvValidationFormula, csvFileExtractorResult, formulaResult, jobProcessingId, returnTableMapsSet, errorCodeLabelMap,errorCodeBusinessLabelMap);
					validationWarningForAcountAndAmount(csvValidationFormula, csvFileExtractorResult, formulaResult, jobProcessingId, returnTableMapsSet, errorCodeLabelMap,errorCodeBusinessLabelMap);
					validationForAcountAndAmount(csvValidationFormula, csvFileExtractorResult, formulaResult, jobProcessingId, returnTableMapsSet, errorCodeLabelMap,errorCodeBusinessLabelMap);
				}
		if ((csvFileExtractorResult.getCsvDataRecords().containsKey("R173-T003")
				&& "R173-T003".equals(csvValidationFormula.getTableCode()))
				|| (csvFileExtractorResult.getCsvDataRecords().containsKey("R173-T004")
						&& "R173-T004".equals(csvValidationFormula.getTableCode()))) {
			validationForForm1(csvValidationFormula, csvFileExtractorResult, formulaResult, jobProcessingId, returnTableMapsSet, errorCodeLabelMap,errorCodeBusinessLabelMap);
		}
		if (csvFileExtractorResult.getCsvDataRecords().containsKey("R339-T003")
				&& "R339-T003".equals(csvValidationFormula.getTableCode())) {
			
			validationForForm1(csvValidationFormula, csvFileExtractorResult, formulaResult, jobProcessingId, returnTableMapsSet, errorCodeLabelMap,errorCodeBusinessLabelMap);
		}
		if (csvFileExtractorResult.getCsvDataRecords().containsKey("R319-T079")
				&& "R319-T079".equals(csvValidationFormula.getTableCode())) {
					validationForPenalisingAuthority(csvValidationFormula,csvFileExtractorResult, formulaResult, jobProcessingId, returnTableMapsSet,
							errorCodeLabelMap,errorCodeBusinessLabelMap);
					validationForNatureOfPenalAction(csvValidationFormula,csvFileExtractorResult, formulaResult, jobProcessingId, returnTableMapsSet,
							errorCodeLabelMap,errorCodeBusinessLabelMap);
					validationForSupervisoryActionTaken(csvValidationFormula, csvFileExtractorResult, formulaResult, jobProcessingId, returnTableMapsSet,
							errorCodeLabelMap,errorCodeBusinessLabelMap);
				}
		if (csvFileExtractorResult.getCsvDataRecords().containsKey("R371-T002")
				&& "R371-T002".equals(csvValidationFormula.getTableCode())) {

					validationForMinimumRow2(csvValidationFormula, csvFileExtractorResult, formulaResult,
							jobProcessingId, returnTableMapsSet, errorCodeLabelMap, errorCodeBusinessLabelMap);

					validationForMinimumRow6(csvValidationFormula, csvFileExtractorResult, formulaResult,
							jobProcessingId, returnTableMapsSet, errorCodeLabelMap, errorCodeBusinessLabelMap);

					validationForMinimumRow13(csvValidationFormula, csvFileExtractorResult, formulaResult,
							jobProcessingId, returnTableMapsSet, errorCodeLabelMap, errorCodeBusinessLabelMap);

					validationForMinimumRow22(csvValidationFormula, csvFileExtractorResult, formulaResult,
							jobProcessingId, returnTableMapsSet, errorCodeLabelMap, errorCodeBusinessLabelMap);

					validationForMinimumRow24(csvValidationFormula, csvFileExtractorResult, formulaResult,
							jobProcessingId, returnTableMapsSet, errorCodeLabelMap, errorCodeBusinessLabelMap);

					validationForMinimumRow28(csvValidationFormula, csvFileExtractorResult, formulaResult,
							jobProcessingId, returnTableMapsSet, errorCodeLabelMap, errorCodeBusinessLabelMap);

					validationForMinimumRow35(csvValidationFormula, csvFileExtractorResult, formulaResult,
							jobProcessingId, returnTableMapsSet, errorCodeLabelMap, errorCodeBusinessLabelMap);

					validationForMinimumRow44(csvValidationFormula, csvFileExtractorResult, formulaResult,
							jobProcessingId, returnTableMapsSet, errorCodeLabelMap, errorCodeBusinessLabelMap);

					validationForMaximumRow2(csvValidationFormula, csvFileExtractorResult, formulaResult, jobProcessingId,
							returnTableMapsSet, errorCodeLabelMap, errorCodeBusinessLabelMap);

					validationForMaximumRow6(csvValidationFormula, csvFileExtractorResult, formulaResult, jobProcessingId,
							returnTableMapsSet, errorCodeLabelMap, errorCodeBusinessLabelMap);

					validationForMaximumRow13(csvValidationFormula, csvFileExtractorResult, formulaResult,
							jobProcessingId, returnTableMapsSet, errorCodeLabelMap, errorCodeBusinessLabelMap);

					validationForMaximumRow22(csvValidationFormula, csvFileExtractorResult, formulaResult,
							jobProcessingId, returnTableMapsSet, errorCodeLabelMap, errorCodeBusinessLabelMap);

					validationForMaximumRow24(csvValidationFormula, csvFileExtractorResult, formulaResult,
							jobProcessingId, returnTableMapsSet, errorCodeLabelMap, errorCodeBusinessLabelMap);

					validationForMaximumRow28(csvValidationFormula, csvFileExtractorResult, formulaResult,
							jobProcessingId, returnTableMapsSet, errorCodeLabelMap, errorCodeBusinessLabelMap);

					validationForMaximumRow35(csvValidationFormula, csvFileExtractorResult, formulaResult,
							jobProcessingId, returnTableMapsSet, errorCodeLabelMap, errorCodeBusinessLabelMap);

					validationForMaximumRow44(csvValidationFormula, csvFileExtractorResult, formulaResult,
							jobProcessingId, returnTableMapsSet, errorCodeLabelMap, errorCodeBusinessLabelMap);

				}
		if (csvFileExtractorResult.getCsvDataRecords().containsKey("R370-T002")) {

					validationForSeptemberFirst3(csvValidationFormula, csvFileExtractorResult, formulaResult,
							jobProcessingId, returnTableMapsSet, errorCodeLabelMap, errorCodeBusinessLabelMap);
					validationForSeptemberSecond3(csvValidationFormula, csvFileExtractorResult, formulaResult,
							jobProcessingId, returnTableMapsSet, errorCodeLabelMap, errorCodeBusinessLabelMap);
					validationForSeptemberThird3(csvValidationFormula, csvFileExtractorResult, formulaResult,
							jobProcessingId, returnTableMapsSet, errorCodeLabelMap, errorCodeBusinessLabelMap);
					validationForSeptember2(csvValidationFormula, csvFileExtractorResult, formulaResult, jobProcessingId,
							returnTableMapsSet, errorCodeLabelMap, errorCodeBusinessLabelMap);
				}
		LOGGER.info("CsvConditionalValidator --> Conditional validation Ends !!!");

		
		// Any one of T006 to T009 is enough to run the first three September checks, and
		// validationForSeptember2 is not called here.
		if (csvFileExtractorResult.getCsvDataRecords().containsKey("R370-T006") ||
			    csvFileExtractorResult.getCsvDataRecords().containsKey("R370-T007") ||
			    csvFileExtractorResult.getCsvDataRecords().containsKey("R370-T008") ||
			    csvFileExtractorResult.getCsvDataRecords().containsKey("R370-T009")) {

			    validationForSeptemberFirst3(csvValidationFormula, csvFileExtractorResult, formulaResult, jobProcessingId, returnTableMapsSet, errorCodeLabelMap, errorCodeBusinessLabelMap);
			    validationForSeptemberSecond3(csvValidationFormula, csvFileExtractorResult, formulaResult, jobProcessingId, returnTableMapsSet, errorCodeLabelMap, errorCodeBusinessLabelMap);
			    validationForSeptemberThird3(csvValidationFormula, csvFileExtractorResult, formulaResult, jobProcessingId, returnTableMapsSet, errorCodeLabelMap, errorCodeBusinessLabelMap);
			}

		if (csvFileExtractorResult.getCsvDataRecords().containsKey("R370-T011")
				|| csvFileExtractorResult.getCsvDataRecords().containsKey("R370-T012")) {
			validationForFICN(csvValidationFormula, csvFileExtractorResult, formulaResult, jobProcessingId,
					returnTableMapsSet, errorCodeLabelMap, errorCodeBusinessLabelMap);
		}
		if ((csvFileExtractorResult.getCsvDataRecords().containsKey("R365-T002")
				&& "R365-T002".equals(csvValidationFormula.getTableCode()))
				|| (csvFileExtractorResult.getCsvDataRecords().containsKey("R366-T002")
						&& "R366-T002".equals(csvValidationFormula.getTableCode()))
				|| (csvFileExtractorResult.getCsvDataRecords().containsKey("R366-T003")
						&& "R366-T003".equals(csvValidationFormula.getTableCode()))

				|| (csvFileExtractorResult.getCsvDataRecords().containsKey("R367-T002")
						&& "R367-T002".equals(csvValidationFormula.getTableCode()))
				|| (csvFileExtractorResult.getCsvDataRecords().containsKey("R367-T003")
						&& "R367-T003".equals(csvValidationFormula.getTableCode()))

		) {
			validationForR365AndR366(csvValidationFormula, csvFileExtractorResult, formulaResult, jobProcessingId,
					returnTableMapsSet, errorCodeLabelMap, errorCodeBusinessLabelMap);
			validationForISINForR365(csvValidationFormula, csvFileExtractorResult, formulaResult, jobProcessingId,
					returnTableMapsSet, errorCodeLabelMap, errorCodeBusinessLabelMap);
			validateSerialNo(csvValidationFormula, csvFileExtractorResult, formulaResult, jobProcessingId,
					returnTableMapsSet, errorCodeLabelMap, errorCodeBusinessLabelMap);

		}
		
		if (csvFileExtractorResult.getCsvDataRecords().containsKey("R010-T002")) {
		    validationForZeroValues(csvValidationFormula, csvFileExtractorResult, formulaResult, jobProcessingId,
		            returnTableMapsSet, errorCodeLabelMap, errorCodeBusinessLabelMap);
		}

		LOGGER.info("CsvConditionalValidator --> Conditional validation Ends !!!");
	}

	private void validationForZeroValues(CsvValidationFormula csvValidationFormula,
	        CSVFileExtractorResult csvFileExtractorResult, CsvFormulaResult formulaResult,
	        String jobProcessingId, Set<ReturnTableMap> returnTableMapsSet,
	        Map<String, String> errorCodeLabelMap, Map<String, String> errorCodeBusinessLabelMap)
	        throws CSVValidatorException {

	    String tableCode = "R010-T002";
	    LOGGER.info("CsvConditionalValidator --> Zero value validation started for {}", tableCode);

	    CSVDataRecord r010Table = csvFileExtractorResult.getCsvDataRecords().get(tableCode);
	    if (r010Table == null) {
	        LOGGER.warn("No {} table found", tableCode);
	        return;
	    }

	    Map<String, String> data = r010Table.getTabularData();
	    long totalRows = r010Table.getTotalRowCount();

	    List<CsvElementData> invalidElements = new ArrayList<>();
	    // Columns to check (B = 1, I = 9, J = 10)
	    int[] columnIndexes = {1, 9, 10};
	    // Matches 0, 0.0, 0.00, 0000, 0.000, etc.
	    Pattern zeroPattern = Pattern.compile("^(?:0+|0*\\.0+)$");
	    // Iterate over all rows and specified columns
	    for (int row = 1; row <= totalRows; row++) {
	        for (int col : columnIndexes) {
	            String key = row + "_" + col;
	            String value = data.get(key);

	            if (value != null && !value.trim().isEmpty()) {
	                value = value.trim();

	                if (zeroPattern.matcher(value).matches()) {
	                    CsvElementData elementData = new CsvElementData();
	                    elementData.setElementInfo(key);
	                    elementData.setElementValue(value);
	                    invalidElements.add(elementData);
	                }
	            }
	        }
	    }

	    // If zero values found, mark as error
	    if (!invalidElements.isEmpty()) {
	        // A label lookup returns null when the code has no entry in that map.
	        String errorCode = "ER010T02036";
	        CsvFormulaValidatorHelper.updateErrorWarnCounter(
	                CsvErrorType.getErrorType("error"), formulaResult);

	        CsvValidationResult tableResult = new CsvValidationResult();
	        tableResult.setFormulaType("error");

	        CsvElement element = new CsvElement();
	        element.setErrType("error");
	        element.setErrCode(errorCode);
	        element.setFormulaVals(errorCodeLabelMap.get(errorCode));
	        element.setBusinessErrorCodeLabel(errorCodeBusinessLabelMap.get(errorCode));
	        element.setElementDataList(invalidElements);

	        tableResult.setElement(Collections.singletonList(element));
	        CsvFormulaValidatorHelper.fetchCsvTableResultByTableName(
	                formulaResult, tableCode, tableResult, r010Table);

	        LOGGER.info("Zero value validation failed for {} fields in {}", invalidElements.size(), tableCode);
	    } else {
	        LOGGER.info("No zero values found in {}", tableCode);
	    }
	}

	/**
	 * Checks each R338-T002 transaction date against the reporting period derived from the
	 * matching T001 table. A missing table, a missing end date or an unparseable end date ends the
	 * check without a result.
	 */
	private void validateTransactionDateForR338(CsvValidationFormula csvValidationFormula,
	        CSVFileExtractorResult csvFileExtractorResult, CsvFormulaResult formulaResult,
	        String jobProcessingId, Set<ReturnTableMap> returnTableMapsSet,
	        Map<String, String> errorCodeLabelMap, Map<String, String> errorCodeBusinessLabelMap)
	        throws CSVValidatorException {

	    String tableCode = csvValidationFormula.getTableCode();
	    LOGGER.info("CsvConditionalValidator --> Transaction Date Validation Start for {}", tableCode);

	    // Extract reporting end date from T001 (Reporting Period)
	    CSVDataRecord filingInfo = csvFileExtractorResult.getCsvDataRecords().get(tableCode.replaceAll("-T\\d+$", "-T001"));
	    if (filingInfo == null) {
	        LOGGER.warn("No Filing Information (T001) table found for {}", tableCode);
	        return;
	    }

	    String reportingEndDateStr = filingInfo.getTabularData().get("1_6"); // field 1_6 holds the reporting end date
	    if (reportingEndDateStr == null || reportingEndDateStr.isEmpty()) {
	        LOGGER.warn("Reporting End Date missing for {}", tableCode);
	        return;
	    }

	    // Parse reporting end date (supports both dd/MM/yyyy and ddMMyyyy formats)
	    DateTimeFormatter formatter = DateTimeFormatter.ofPattern("[dd/MM/yyyy][d/M/yyyy][ddMMyyyy][dMMyyyy]");
	    LocalDate reportingEndDate;
	    try {
	        reportingEndDate = LocalDate.parse(reportingEndDateStr, formatter);
	    } catch (DateTimeParseException e) {
	        LOGGER.error("Invalid reporting end date format: {}", reportingEndDateStr);
	        return;
	    }

	    // Derive reporting period (Bi-Monthly)
	    LocalDate reportingStartDate;
	    // A bi-monthly period ends on the 15th or at month end. An end date of 15/04/2024 gives a
	    // start of 01/04/2024, and any other end day, such as 30/04/2024, gives 16/04/2024.
	    if (reportingEndDate.getDayOfMonth() == 15) {
	        reportingStartDate = reportingEndDate.withDayOfMonth(1);
	    } else {
	        reportingStartDate = reportingEndDate.withDayOfMonth(16);
	    }

	    LOGGER.info("Derived reporting period: {} to {}", reportingStartDate, reportingEndDate);

	    // Load R338-T002 (Transactions)
	    CSVDataRecord bopTable = csvFileExtractorResult.getCsvDataRecords().get("R338-T002");
	    if (bopTable == null) {
	        LOGGER.warn("No R338-T002 table found.");
	        return;
	    }

	    Map<String, String> data = bopTable.getTabularData();
	    long totalRows = bopTable.getTotalRowCount();

	    List<CsvElementData> invalidDates = new ArrayList<>();
	    
	    // supports dd/MM/yyyy, d/M/yyyy, yyyy-MM-dd and MM/dd/yyyy
	    DateTimeFormatter inputFormats = DateTimeFormatter.ofPattern("[dd/MM/yyyy][d/M/yyyy][yyyy-MM-dd][MM/dd/yyyy]");


	    for (int i = 1; i <= totalRows; i++) {
	        String transactionDateStr = data.get(i + "_2"); // column 2 holds the transaction date
	        // Blank dates are skipped rather than reported.
	        if (transactionDateStr == null || transactionDateStr.isEmpty()) continue;

	        try {
	            LocalDate transactionDate = LocalDate.parse(transactionDateStr, inputFormats);

	            // Both bounds are inclusive, so a transaction on the start or end day passes and
	            // one a day outside fails.
	            if (transactionDate.isBefore(reportingStartDate) || transactionDate.isAfter(reportingEndDate)) {
	                CsvElementData elementData = new CsvElementData();
	                elementData.setElementInfo(i + "_2");
	                elementData.setElementValue(transactionDateStr);
	                invalidDates.add(elementData);
	            }
	        } catch (DateTimeParseException e) {
	            // An unparseable date is reported too, tagged with " (Invalid format)" so it can
	            // be told apart from a date that is merely out of range.
	            CsvElementData elementData = new CsvElementData();
	            elementData.setElementInfo(i + "_2");
	            elementData.setElementValue(transactionDateStr + " (Invalid format)");
	            invalidDates.add(elementData);
	        }
	    }

	    // All bad dates go into one element, so the error counter rises by one per run, not per
	    // row. The result is filed under R338-T002 whatever the formula's table code.
	    if (!invalidDates.isEmpty()) {
	        String errorCode = "ER338T00005";
	        CsvFormulaValidatorHelper.updateErrorWarnCounter(CsvErrorType.getErrorType("error"), formulaResult);

	        CsvValidationResult tableResult = new CsvValidationResult();
	        tableResult.setFormulaType("error");

	        CsvElement element = new CsvElement();
	        element.setErrCode(errorCode);
	        element.setFormulaVals(errorCodeLabelMap.get(errorCode));
	        element.setBusinessErrorCodeLabel(errorCodeBusinessLabelMap.get(errorCode));
	        element.setElementDataList(invalidDates);
	        element.setErrType("error");

	        tableResult.setElement(Collections.singletonList(element));

	        CsvFormulaValidatorHelper.fetchCsvTableResultByTableName(formulaResult, "R338-T002",
	                tableResult, bopTable);

	        LOGGER.info("Transaction date validation failed for {} rows: {}", invalidDates.size(), invalidDates);
	    } else {
	        LOGGER.info("All transaction dates in {} are within reporting period.", tableCode);
	    }
	}

	/**
	 * Cross-checks the FIR follow-up answer in R370-T004 against the Month and Date in row 1 of
	 * R370-T005.
	 */
	private void validationForSeptember2(CsvValidationFormula csvValidationFormula,
			CSVFileExtractorResult csvFileExtractorResult, CsvFormulaResult formulaResult,
			String jobProcessingId,Set<ReturnTableMap> returnTableMapsSet, Map<String, String> errorCodeLabelMap, Map<String, String> errorCodeBusinessLabelMap) throws CSVValidatorException{
		List<CsvElementData> elementDatas = new ArrayList<>();
				CsvValidationResult csvValidationResult = new CsvValidationResult();
				csvValidationResult.setFormulaType("error");
				List<CsvElement> csvElements = new ArrayList<>();
				CSVDataRecord csvDataRecord = (CSVDataRecord) csvFileExtractorResult.getCsvDataRecords()
						.get("R370-T004");
				CSVDataRecord csvDataRecord2 = (CSVDataRecord) csvFileExtractorResult.getCsvDataRecords()
						.get("R370-T005");

				// Nothing is checked unless both T004 and T005 are present.
				if (csvDataRecord != null && csvDataRecord2 != null) {

					String yesNoValue = csvDataRecord.getTabularData().get("4_2");
					String month = csvDataRecord2.getTabularData().get("1_2");
					String date = csvDataRecord2.getTabularData().get("1_3");

					
					// Absent cells count as empty, so the emptiness tests below cannot throw.
					if (yesNoValue == null) yesNoValue = "";
					if (month == null) month = "";
					if (date == null) date = "";

					// Only "Yes" or "No", ignoring case, is checked, and any other answer,
					// including blank, passes. "Yes" needs both Month and Date filled and "No"
					// needs both empty, so "No" with only a Date filled still fails.
					if ((yesNoValue.equalsIgnoreCase("Yes") && (month.isEmpty() || date.isEmpty()))
					        || (yesNoValue.equalsIgnoreCase("No") && (!month.isEmpty() || !date.isEmpty()))) {

						// The counter rises at most once per call, since this single check adds at
						// most one cell.
						CsvFormulaValidatorHelper.updateErrorWarnCounter(CsvErrorType.getErrorType("error"),
								formulaResult);

						CsvElementData elementData = new CsvElementData();
						// The cell reported is the T004 answer, not the T005 Month or Date fields.
						elementData.setElementInfo("4_2");
						elementData.setElementValue(yesNoValue);
						elementDatas.add(elementData);
					}
				}
				if (!elementDatas.isEmpty()) {
					CsvElement element = new CsvElement();
					element.setErrCode("ER370T00032");
					element.setFormulaVals(
							"If FIR follow-up is 'Yes', Month and Date must be filled in T005. If 'No', both must be empty.");
					element.setBusinessErrorCodeLabel("Conditional_Field_Check");
					element.setElementDataList(elementDatas);
					csvElements.add(element);
					csvValidationResult.setElement(csvElements);
					CsvFormulaValidatorHelper.fetchCsvTableResultByTableName(formulaResult,
							"R370-T005", csvValidationResult, csvDataRecord);
				}	
					
				LOGGER.info("CsvConditionalValidator --> Conditional FIR validation Completed !!! " + csvValidationFormula);
			}
			}
