/*
 * Runs table-specific conditional checks on one extracted CSV return and records each failure in
 * the CsvFormulaResult it is given. validate looks up table codes such as R337-T004 or R371-T002
 * in the extractor's record map, sometimes also requiring the formula's own table code to match,
 * and then calls private checks in a fixed order. Each check reads cells from a CSVDataRecord's
 * tabular map, whose keys have the form row_column (for example "3_2"), collects offending cells
 * as CsvElementData, raises the error or warning counter through CsvFormulaValidatorHelper and
 * files a CsvValidationResult under a table name. formulaResult is the only state the checks
 * share, and a few checks first fetch reference lists over HTTP through RestClient.
 */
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
import java.util.regex.Pattern;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Holds no state apart from the logger. Every check builds its own element lists and result
 * objects on each call, and all output flows into the formulaResult passed to validate, so nothing
 * carries over from one call to the next inside this class.
 */
public class CsvConditionalValidator implements CsvFormulaValidator {

	private final Logger LOGGER = LoggerFactory.getLogger(CsvConditionalValidator.class);

	/**
	 * Dispatch depends on which table keys exist in the extractor result. Some blocks test only
	 * containsKey: R337-T003, R201-T002, R337-T004, R370-T002, R370-T011/T012 and R010-T002. Those
	 * run whatever getTableCode returns, so calling validate several times with the same extractor
	 * result repeats them. The R173, R339, R319, R371 and R365 to R367 blocks also require the
	 * formula's table code to equal the table found. The R173, R339 and R365 to R367 checks then
	 * derive sibling tables such as T001, T002 and T003 from that code.
	 */
	@Override
	public void validate(CsvValidationFormula csvValidationFormula, CSVFileExtractorResult csvFileExtractorResult,
			CsvFormulaResult formulaResult,  String jobProcessingId ,Set<ReturnTableMap> returnTableMapsSet	,Map<String, String> errorCodeLabelMap, Map<String, String> errorCodeBusinessLabelMap)
			throws CSVValidatorException {
		
		
		LOGGER.info("CsvConditionalValidator --> Conditional validation Start !!!");
		
		// The Vostro check reads only R337-T003 and tests whether the values in columns 4 and 5
		// fit the "cr" or "dr" written in column 3 of each row.
		if (csvFileExtractorResult.getCsvDataRecords().containsKey("R337-T003")) {
	            validationForVostro(csvValidationFormula, csvFileExtractorResult, formulaResult, jobProcessingId, returnTableMapsSet, errorCodeLabelMap,errorCodeBusinessLabelMap);
	        }
		// Three separate lookups against remote lists. The first checks names in column 1, the
		// second numbers in column 2, and the third checks name and number as a pair, using the
		// two URLs carried by the formula's first element. Each issues its own HTTP requests, so
		// this block can make up to four calls per run.
		if (csvFileExtractorResult.getCsvDataRecords().containsKey("R201-T002")) {
					validationForR201Name(csvValidationFormula, csvFileExtractorResult, formulaResult, jobProcessingId, returnTableMapsSet, errorCodeLabelMap,errorCodeBusinessLabelMap);
					validationForR201Number(csvValidationFormula, csvFileExtractorResult, formulaResult, jobProcessingId, returnTableMapsSet, errorCodeLabelMap,errorCodeBusinessLabelMap);
					validationForR201NameAndNumber(csvValidationFormula, csvFileExtractorResult, formulaResult, jobProcessingId, returnTableMapsSet,errorCodeLabelMap,errorCodeBusinessLabelMap);
		}
		// All three read R337-T004. The warning check flags rows where the count in column 4 and
		// the amount in column 3 are both zero. The error check flags rows where the count is zero
		// but the amount is not. Each also reports non-numeric cells as ER000T00001 by itself, so
		// one malformed cell shows up under both checks.
		if (csvFileExtractorResult.getCsvDataRecords().containsKey("R337-T004")) {
					validationForMemorandum(csvValidationFormula, csvFileExtractorResult, formulaResult, jobProcessingId, returnTableMapsSet, errorCodeLabelMap,errorCodeBusinessLabelMap);
					validationWarningForAcountAndAmount(csvValidationFormula, csvFileExtractorResult, formulaResult, jobProcessingId, returnTableMapsSet, errorCodeLabelMap,errorCodeBusinessLabelMap);
					validationForAcountAndAmount(csvValidationFormula, csvFileExtractorResult, formulaResult, jobProcessingId, returnTableMapsSet, errorCodeLabelMap,errorCodeBusinessLabelMap);
				}
		// validationForForm1 reads the reporting end date from the matching T001 table. The second
		// half of each pair limits the call to the table the current formula names, so R173-T003
		// and R173-T004 are each checked in their own call, never both in one.
		if ((csvFileExtractorResult.getCsvDataRecords().containsKey("R173-T003")
				&& "R173-T003".equals(csvValidationFormula.getTableCode()))
				|| (csvFileExtractorResult.getCsvDataRecords().containsKey("R173-T004")
						&& "R173-T004".equals(csvValidationFormula.getTableCode()))) {
			validationForForm1(csvValidationFormula, csvFileExtractorResult, formulaResult, jobProcessingId, returnTableMapsSet, errorCodeLabelMap,errorCodeBusinessLabelMap);
		}
		// R339-T003 goes through the same row-count, date-range and duplicate-date checks as the
		// R173 tables. The error codes are chosen later by testing whether the table code contains
		// "R339".
		if (csvFileExtractorResult.getCsvDataRecords().containsKey("R339-T003")
				&& "R339-T003".equals(csvValidationFormula.getTableCode())) {
			
			validationForForm1(csvValidationFormula, csvFileExtractorResult, formulaResult, jobProcessingId, returnTableMapsSet, errorCodeLabelMap,errorCodeBusinessLabelMap);
		}
		// Three allowed-value checks on columns 2, 3 and 5 of R319-T079. Every mismatch raises a
		// warning rather than an error, and each check files its own result under R319-T079.
		if (csvFileExtractorResult.getCsvDataRecords().containsKey("R319-T079")
				&& "R319-T079".equals(csvValidationFormula.getTableCode())) {
					validationForPenalisingAuthority(csvValidationFormula,csvFileExtractorResult, formulaResult, jobProcessingId, returnTableMapsSet,
							errorCodeLabelMap,errorCodeBusinessLabelMap);
					validationForNatureOfPenalAction(csvValidationFormula,csvFileExtractorResult, formulaResult, jobProcessingId, returnTableMapsSet,
							errorCodeLabelMap,errorCodeBusinessLabelMap);
					validationForSupervisoryActionTaken(csvValidationFormula, csvFileExtractorResult, formulaResult, jobProcessingId, returnTableMapsSet,
							errorCodeLabelMap,errorCodeBusinessLabelMap);
				}
		// Sixteen single-cell checks on R371-T002. Eight compare a target cell in column 3 with
		// the minimum of a fixed set of other rows, and eight compare the same target rows in
		// column 4 with the maximum. The target rows are 2, 7, 14, 23, 25, 30, 37 and 46, and the
		// method names do not equal them; validationForMinimumRow6, for example, checks row 7.
		// Each check runs only when the table's row count reaches its target row.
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
		// With R370-T002 present, the three T006-driven checks run here together with
		// validationForSeptember2, which pairs R370-T004 with R370-T005. The later R370 block then
		// fails its first condition, so the T006-driven checks are not run a second time.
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
		// This line is written before the R370, R365 to R367 and R010 blocks below run, and the
		// same text is logged again when validate returns.
		LOGGER.info("CsvConditionalValidator --> Conditional validation Ends !!!");

		
		// Without R370-T002 (whose block above runs them), any one of T006 to T009 is enough to run
		// the first three September checks, and validationForSeptember2 is not called here.
		if (!csvFileExtractorResult.getCsvDataRecords().containsKey("R370-T002") && (
			    csvFileExtractorResult.getCsvDataRecords().containsKey("R370-T006") ||
			    csvFileExtractorResult.getCsvDataRecords().containsKey("R370-T007") ||
			    csvFileExtractorResult.getCsvDataRecords().containsKey("R370-T008") ||
			    csvFileExtractorResult.getCsvDataRecords().containsKey("R370-T009"))) {

			    validationForSeptemberFirst3(csvValidationFormula, csvFileExtractorResult, formulaResult, jobProcessingId, returnTableMapsSet, errorCodeLabelMap, errorCodeBusinessLabelMap);
			    validationForSeptemberSecond3(csvValidationFormula, csvFileExtractorResult, formulaResult, jobProcessingId, returnTableMapsSet, errorCodeLabelMap, errorCodeBusinessLabelMap);
			    validationForSeptemberThird3(csvValidationFormula, csvFileExtractorResult, formulaResult, jobProcessingId, returnTableMapsSet, errorCodeLabelMap, errorCodeBusinessLabelMap);
			}

		// Either table triggers the call, but validationForFICN checks nothing unless R370-T011
		// itself is present, because the two answers it tests are read from that table.
		if (csvFileExtractorResult.getCsvDataRecords().containsKey("R370-T011")
				|| csvFileExtractorResult.getCsvDataRecords().containsKey("R370-T012")) {
			validationForFICN(csvValidationFormula, csvFileExtractorResult, formulaResult, jobProcessingId,
					returnTableMapsSet, errorCodeLabelMap, errorCodeBusinessLabelMap);
		}
		// All three checks derive the T002 and T003 tables from the formula's table code by
		// replacing its -Tnn suffix, so a formula for R366-T003 still reads R366-T002.
		// validateSerialNo then separates R367 from R365 and R366 by the code prefix.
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
		
		// Zero-value check on columns 1, 9 and 10 of R010-T002. Like the other containsKey-only
		// blocks, it runs for any formula.
		if (csvFileExtractorResult.getCsvDataRecords().containsKey("R010-T002")) {
		    validationForZeroValues(csvValidationFormula, csvFileExtractorResult, formulaResult, jobProcessingId,
		            returnTableMapsSet, errorCodeLabelMap, errorCodeBusinessLabelMap);
		}

		LOGGER.info("CsvConditionalValidator --> Conditional validation Ends !!!");
	}

	/**
	 * Flags each cell in columns 1, 9 and 10 of R010-T002 whose trimmed text is a zero written
	 * with digits and an optional point. It reports all of them under one ER010T02036 element.
	 * Rows run from 1 to getTotalRowCount, so cells keyed beyond that count are never looked at.
	 */
	private void validationForZeroValues(CsvValidationFormula csvValidationFormula,
	        CSVFileExtractorResult csvFileExtractorResult, CsvFormulaResult formulaResult,
	        String jobProcessingId, Set<ReturnTableMap> returnTableMapsSet,
	        Map<String, String> errorCodeLabelMap, Map<String, String> errorCodeBusinessLabelMap)
	        throws CSVValidatorException {

	    String tableCode = "R010-T002";
	    LOGGER.info("CsvConditionalValidator --> Zero value validation started for {}", tableCode);

	    CSVDataRecord r010Table = csvFileExtractorResult.getCsvDataRecords().get(tableCode);
	    // A key that is present but mapped to null also ends here, since validate tests only
	    // containsKey before calling this method.
	    if (r010Table == null) {
	        LOGGER.warn("No {} table found", tableCode);
	        return;
	    }

	    Map<String, String> data = r010Table.getTabularData();
	    // The loop below builds keys from 1 up to this count, so it assumes row numbers in the
	    // keys start at 1 and end at totalRows.
	    long totalRows = r010Table.getTotalRowCount();

	    List<CsvElementData> invalidElements = new ArrayList<>();
	    // Columns to check (B = 1, I = 9, J = 10)
	    int[] columnIndexes = {1, 9, 10};
	    // Matches 0, 0.0, 0.00, 0000, 0.000, etc.
	    Pattern zeroPattern = Pattern.compile("^(?:0+|0*\\.0+)$");
	    // Iterate over all rows and specified columns
	    for (int row = 1; row <= totalRows; row++) {
	        // Keys are built as row_column, so row 3 column 9 becomes "3_9", matching the form
	        // used by getTabularData.
	        for (int col : columnIndexes) {
	            String key = row + "_" + col;
	            String value = data.get(key);

	            // Missing and blank cells are skipped. The value is trimmed before matching, so "
	            // 0.00 " is flagged and recorded as "0.00" without its spaces.
	            if (value != null && !value.trim().isEmpty()) {
	                value = value.trim();

	                // Cases against the pattern: "0", "000", ".0" and "0.00" match and are
	                // flagged. "0.", "-0", "0.01" and "10" do not match, so a signed zero or a
	                // zero with a trailing point is not reported.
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
	        // The counter rises once for the whole table however many cells were found. Five zero
	        // cells give one error count and one element that lists five cells.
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
	        // The result is filed under R010-T002 together with the table record, whichever
	        // formula triggered the call.
	        CsvFormulaValidatorHelper.fetchCsvTableResultByTableName(
	                formulaResult, tableCode, tableResult, r010Table);

	        LOGGER.info("Zero value validation failed for {} fields in {}", invalidElements.size(), tableCode);
	    } else {
	        LOGGER.info("No zero values found in {}", tableCode);
	    }
	}

	/**
	 * Checks that each transaction date in column 2 of R338-T002 falls inside a period ending on
	 * the reporting end date held in cell 1_6 of the T001 table that matches the formula's code. A
	 * missing T001 table, a missing end date, an end date that does not parse or a missing
	 * R338-T002 table ends the check with only a log line and no recorded result.
	 */
	private void validateTransactionDateForR338(CsvValidationFormula csvValidationFormula,
	        CSVFileExtractorResult csvFileExtractorResult, CsvFormulaResult formulaResult,
	        String jobProcessingId, Set<ReturnTableMap> returnTableMapsSet,
	        Map<String, String> errorCodeLabelMap, Map<String, String> errorCodeBusinessLabelMap)
	        throws CSVValidatorException {

	    // T001 is found by swapping the trailing -Tnn of this code, so "R338-T002" looks up
	    // "R338-T001". A code without such a suffix is left unchanged and the lookup uses it as
	    // given.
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
	    // The optional sections are tried in order. A value that fits dd/MM/yyyy is read by that
	    // first section, a single-digit day or month falls through to d/M/yyyy, and an eight-digit
	    // value with no separators reaches ddMMyyyy.
	    LocalDate reportingEndDate;
	    try {
	        reportingEndDate = LocalDate.parse(reportingEndDateStr, formatter);
	    } catch (DateTimeParseException e) {
	        LOGGER.error("Invalid reporting end date format: {}", reportingEndDateStr);
	        return;
	    }

	    // Derive reporting period (Bi-Monthly)
	    LocalDate reportingStartDate;
	    // An end date on day 15 gives a period from day 1 to day 15 of the same month. Any other
	    // end day gives a start on day 16 of that month, so an end on day 31 covers days 16 to 31.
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


	    // Rows are visited from 1 to totalRows, and an empty or missing date is skipped rather
	    // than reported.
	    for (int i = 1; i <= totalRows; i++) {
	        String transactionDateStr = data.get(i + "_2"); // column 2 holds the transaction date
	        if (transactionDateStr == null || transactionDateStr.isEmpty()) continue;

	        try {
	            LocalDate transactionDate = LocalDate.parse(transactionDateStr, inputFormats);

	            // Both ends are inclusive, so a transaction dated on the start day or on the end
	            // day passes.
	            if (transactionDate.isBefore(reportingStartDate) || transactionDate.isAfter(reportingEndDate)) {
	                CsvElementData elementData = new CsvElementData();
	                elementData.setElementInfo(i + "_2");
	                elementData.setElementValue(transactionDateStr);
	                invalidDates.add(elementData);
	            }
	        } catch (DateTimeParseException e) {
	            // An unparseable date is reported under the same error code as an out-of-range
	            // one. Its value is tagged with a suffix so the two kinds can be told apart in the
	            // output.
	            CsvElementData elementData = new CsvElementData();
	            elementData.setElementInfo(i + "_2");
	            elementData.setElementValue(transactionDateStr + " (Invalid format)");
	            invalidDates.add(elementData);
	        }
	    }

	    // One error count covers the whole table however many rows failed, and every failing cell
	    // is listed in the single element, which is filed under R338-T002.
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
	 * Cross-checks cell 4_2 of R370-T004 against cells 1_2 and 1_3 of R370-T005: "Yes" requires
	 * both to be filled and "No" requires both to be empty. Any other answer, a blank one
	 * included, passes. Nothing is checked unless both tables exist.
	 */
	private void validationForSeptember2(CsvValidationFormula csvValidationFormula,
			CSVFileExtractorResult csvFileExtractorResult, CsvFormulaResult formulaResult,
			String jobProcessingId,Set<ReturnTableMap> returnTableMapsSet, Map<String, String> errorCodeLabelMap, Map<String, String> errorCodeBusinessLabelMap) throws CSVValidatorException{
		List<CsvElementData> elementDatas = new ArrayList<>();
				CsvValidationResult csvValidationResult = new CsvValidationResult();
				csvValidationResult.setFormulaType("error");
				List<CsvElement> csvElements = new ArrayList<>();
				CSVDataRecord csvDataRecord = csvFileExtractorResult.getCsvDataRecords()
						.get("R370-T004");
				CSVDataRecord csvDataRecord2 = csvFileExtractorResult.getCsvDataRecords()
						.get("R370-T005");

				if (csvDataRecord != null && csvDataRecord2 != null) {

					String yesNoValue = csvDataRecord.getTabularData().get("4_2");
					String month = csvDataRecord2.getTabularData().get("1_2");
					String date = csvDataRecord2.getTabularData().get("1_3");

					
					// Missing cells become empty strings so that the isEmpty tests treat absent
					// and blank cells alike. A cell holding only spaces is not empty and counts as
					// filled.
					if (yesNoValue == null) yesNoValue = "";
					if (month == null) month = "";
					if (date == null) date = "";

					// equalsIgnoreCase accepts "YES" or "no", but surrounding spaces defeat it, so
					// " Yes" matches neither branch and passes. Example: answer "Yes" with month
					// "4" and an empty date is an error, and so is answer "No" with only the date
					// filled.
					if ((yesNoValue.equalsIgnoreCase("Yes") && (month.isEmpty() || date.isEmpty()))
					        || (yesNoValue.equalsIgnoreCase("No") && (!month.isEmpty() || !date.isEmpty()))) {

						CsvFormulaValidatorHelper.updateErrorWarnCounter(CsvErrorType.getErrorType("error"),
								formulaResult);

						CsvElementData elementData = new CsvElementData();
						// Only the answer cell 4_2 is recorded, not the T005 cells whose state
						// caused the mismatch.
						elementData.setElementInfo("4_2");
						elementData.setElementValue(yesNoValue);
						elementDatas.add(elementData);
					}
				}
				// At most one cell can be recorded, so this element holds a single entry. Its
				// message and business label are fixed text here rather than taken from
				// errorCodeLabelMap, and it is filed under R370-T004.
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
							"R370-T004", csvValidationResult, csvDataRecord);
				}	
					
				LOGGER.info("CsvConditionalValidator --> Conditional FIR validation Completed !!! " + csvValidationFormula);
			}




	// ER370T00035
	private void validateDateFields(CsvValidationFormula csvValidationFormula,
			CSVFileExtractorResult csvFileExtractorResult, CsvFormulaResult formulaResult, String jobProcessingId,
			Set<ReturnTableMap> returnTableMapsSet, Map<String, String> errorCodeLabelMap,
			Map<String, String> errorCodeBusinessLabelMap, String rowNum) {

		// Checks the dates in column 3 of one R370 detail table against the reporting period
		// stored in T001. rowNum picks the table: "1" for T007, "2" for T008, "3" for T009 and "4"
		// for T012. The September checks pass their T006 row number and the FICN check passes "4".
		// The lists and result object built here are handed to validateDateRange, which fills them
		// and files the result.
		List<CsvElementData> elementDatas = new ArrayList<>();
		CsvValidationResult csvValidationResult = new CsvValidationResult();
		csvValidationResult.setFormulaType("error");
		List<CsvElement> csvElements = new ArrayList<>();

		// All five tables are found by replacing the -Tnn suffix of the formula's code, so a
		// formula for R370-T002 reads R370-T001, R370-T007 and so on.
		String tableCode = csvValidationFormula.getTableCode();
		CSVDataRecord t001 = csvFileExtractorResult.getCsvDataRecords().get(tableCode.replaceAll("-T\\d+$", "-T001"));
		CSVDataRecord t007 = csvFileExtractorResult.getCsvDataRecords().get(tableCode.replaceAll("-T\\d+$", "-T007"));
		CSVDataRecord t008 = csvFileExtractorResult.getCsvDataRecords().get(tableCode.replaceAll("-T\\d+$", "-T008"));
		CSVDataRecord t009 = csvFileExtractorResult.getCsvDataRecords().get(tableCode.replaceAll("-T\\d+$", "-T009"));
		CSVDataRecord t012 = csvFileExtractorResult.getCsvDataRecords().get(tableCode.replaceAll("-T\\d+$", "-T012"));

		String reportingEndDateStr = null;
		LocalDate reportingEndDate = null;
		String reportingStartDateStr = null;
		LocalDate reportingStartDate = null;

		// Without T001 there is no period to compare with, and the method returns having recorded
		// nothing.
		if (t001 != null) {
			// Cell 1_0 supplies the period start and 1_6 the end. trimOrNull turns a blank cell
			// into null.
			reportingStartDateStr = trimOrNull(t001.getTabularData().get("1_0"));
			reportingEndDateStr = trimOrNull(t001.getTabularData().get("1_6"));
			// These parses run before the try below and only when at least one detail table
			// exists. A null value or text that is not dd/MM/yyyy makes LocalDate.parse throw, and
			// that exception leaves this method for the caller.
			if (t007 != null || t008 != null || t009 != null || t012 != null) {
				reportingStartDate = LocalDate.parse(reportingStartDateStr,
						java.time.format.DateTimeFormatter.ofPattern("dd/MM/yyyy"));
				reportingEndDate = LocalDate.parse(reportingEndDateStr,
						java.time.format.DateTimeFormatter.ofPattern("dd/MM/yyyy"));

				try {
					// Only one table is checked per call, chosen by rowNum. A rowNum outside "1"
					// to "4" checks nothing.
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
					// Any exception from the range check is logged and swallowed. Errors already
					// counted in formulaResult stay counted.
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

		// Scans every column-3 cell of the given table and records each date outside the inclusive
		// period. Dates are parsed strictly as dd/MM/yyyy, and a cell that fails to parse is
		// skipped without a report. The element lists come from validateDateFields and are new for
		// each of its calls.
		if (table == null || table.getTabularData() == null)
			return;

		LocalDate dateVal;
		DateTimeFormatter formatter = java.time.format.DateTimeFormatter.ofPattern("dd/MM/yyyy");
		// Iteration follows the map's entry order, so the recorded cells appear in that order
		// rather than sorted by row number.
		for (Map.Entry<String, String> entry : table.getTabularData().entrySet()) {
			String rowNum1 = entry.getKey().split("_")[0];
			// Rebuilding the key from its own row part keeps only column-3 keys: "4_3" passes,
			// while "4_13" and "4_2" do not.
			if (entry.getKey().equals(rowNum1 + "_3")) {
				String dateValStr = table.getTabularData().get(rowNum1 + "_3");
				if (dateValStr != null && !dateValStr.isEmpty()) {
					// The text is not trimmed here. Surrounding spaces make parse throw, and such
					// a cell is skipped.
					try {
						dateVal = LocalDate.parse(dateValStr, formatter);
					} catch (DateTimeParseException e) {
						continue;
					}
					// The period is inclusive at both ends. With a period from day 1 to day 15,
					// days 1 and 15 pass and day 16 is recorded.
					if ((dateVal.isEqual(reportingStartDate) || dateVal.isAfter(reportingStartDate))
							&& (dateVal.isEqual(reportingEndDate) || dateVal.isBefore(reportingEndDate))) {
						// Date is within range, do nothing.
					} else {
						// Date is out of range, record an error.
						CsvFormulaValidatorHelper.updateErrorWarnCounter(CsvErrorType.getErrorType("error"),
								formulaResult);
						// Each out-of-range cell raises the counter once, unlike the checks here
						// that count once per table.
						CsvElementData elementData = new CsvElementData();
						elementData.setElementInfo(rowNum1 + "_3");
						elementData.setElementValue(dateValStr);
						elementDatas.add(elementData);
					}
				}
			}
		}
		// The element is filed under the fixed R370 table name for rowNum, while the table record
		// passed in was found through the formula's own return code.
		if (!elementDatas.isEmpty()) {
			CsvElement element = new CsvElement();
			element.setErrCode("ER370T00035");
			element.setFormulaVals(errorCodeLabelMap.get("ER370T00035"));
			element.setBusinessErrorCodeLabel("Conditional_Field_Check");
			element.setElementDataList(elementDatas);
			csvElements.add(element);
			csvValidationResult.setElement(csvElements);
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

		// Applies the yes/no answer in cell 1_2 of R370-T006 to every row of R370-T007. With
		// "Yes", each T007 row needs both its month (column 2) and its date (column 3); with "No",
		// each needs both empty. Any other answer records nothing. After a "Yes",
		// validateDateFields with row "1" compares the T007 dates with the reporting period.
		List<CsvElementData> elementDatas = new ArrayList<>();
		CsvValidationResult csvValidationResult = new CsvValidationResult();
		csvValidationResult.setFormulaType("error");
		List<CsvElement> csvElements = new ArrayList<>();

		CSVDataRecord csvDataRecord = csvFileExtractorResult.getCsvDataRecords().get("R370-T006");
		CSVDataRecord csvDataRecord2 = csvFileExtractorResult.getCsvDataRecords().get("R370-T007");

		if (csvDataRecord != null && csvDataRecord2 != null) {
			// Only the key "1_2" passes both the column test and the row test below, so the inner
			// work runs at most once however many cells T006 has.
			for (Map.Entry<String, String> entry : csvDataRecord.getTabularData().entrySet()) {
				String rowNum = entry.getKey().split("_")[0];
				String yesNoValue = null, monthVal = null, dateVal = null;
				// Built afresh for each T006 cell, this list collects the distinct row numbers of
				// T007.
				List<String> uniqRows = new ArrayList<>();
				if (entry.getKey().equals(rowNum + "_2")) {
					yesNoValue = csvDataRecord.getTabularData().get(rowNum + "_2");
					if (rowNum.equals("1")) {
						// Row numbers come from T007's keys rather than from its row count, so any
						// row with at least one cell is visited, in the order the map yields its
						// keys.
						for (Map.Entry<String, String> csvDataRecordT007 : csvDataRecord2.getTabularData().entrySet()) {
							String rowNoT007 = csvDataRecordT007.getKey().split("_")[0];
							if (!uniqRows.contains(rowNoT007)) {
								uniqRows.add(rowNoT007);
							}
						}
						for (String uniqRow : uniqRows) {
							monthVal = csvDataRecord2.getTabularData().get(uniqRow + "_2");
							dateVal = csvDataRecord2.getTabularData().get(uniqRow + "_3");
							if (yesNoValue == null)
								yesNoValue = "";
							if (monthVal == null)
								monthVal = "";
							if (dateVal == null)
								dateVal = "";
							// Example: answer "No" and two T007 rows that each have a month filled
							// give two counter increments and two recorded entries.
							if ((yesNoValue.equalsIgnoreCase("No") && (!monthVal.isEmpty() || !dateVal.isEmpty())))
							{
								CsvFormulaValidatorHelper.updateErrorWarnCounter(CsvErrorType.getErrorType("error"),
										formulaResult);
								CsvElementData elementData = new CsvElementData();
								// Each entry names both cells, such as "3_2, 3_3", and joins their
								// two values with a space. The unique element id marks which table
								// the cells belong to.
								elementData.setElementInfo(uniqRow + "_2, " + uniqRow + "_3");
								elementData.setElementValue(monthVal + " " + dateVal);
								elementData.setUniqueEleId("R370-T007");
								elementDatas.add(elementData);
							} else if ((yesNoValue.equalsIgnoreCase("Yes")
									&& (monthVal.isEmpty() || dateVal.isEmpty()))) {
								// With "Yes", a row missing either value is an error: month "5"
								// with an empty date is reported, as is a row with neither.
								CsvFormulaValidatorHelper.updateErrorWarnCounter(CsvErrorType.getErrorType("error"),
										formulaResult);
								CsvElementData elementData = new CsvElementData();
								elementData.setElementInfo(uniqRow + "_2, " + uniqRow + "_3");
								elementData.setElementValue(monthVal + " " + dateVal);
								elementData.setUniqueEleId("R370-T007");
								elementDatas.add(elementData);
							}

						}
						// monthVal and dateVal now hold the last T007 row visited, so the
						// date-range check runs when that row has either value, even if earlier
						// rows were flagged.
						if (yesNoValue.equalsIgnoreCase("Yes") && (!monthVal.isEmpty() || !dateVal.isEmpty())) {
							validateDateFields(csvValidationFormula, csvFileExtractorResult, formulaResult,
									jobProcessingId, returnTableMapsSet, errorCodeLabelMap, errorCodeBusinessLabelMap,
									rowNum);
						}
					}
				}
			}
		}
		// All flagged rows share one ER370T00032 element, labelled "Disabled_Field" and filed
		// under R370-T007.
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

		// Same rule as validationForSeptemberFirst3, driven by cell 2_2 of R370-T006 and applied
		// to every row of R370-T008. A "Yes" leads to validateDateFields with row "2".
		List<CsvElementData> elementDatas = new ArrayList<>();
		CsvValidationResult csvValidationResult = new CsvValidationResult();
		csvValidationResult.setFormulaType("error");
		List<CsvElement> csvElements = new ArrayList<>();

		CSVDataRecord csvDataRecord = csvFileExtractorResult.getCsvDataRecords().get("R370-T006");
		CSVDataRecord csvDataRecord2 = csvFileExtractorResult.getCsvDataRecords().get("R370-T008");

		if (csvDataRecord != null && csvDataRecord2 != null) {
			for (Map.Entry<String, String> entry : csvDataRecord.getTabularData().entrySet()) {
				String rowNum = entry.getKey().split("_")[0];
				String yesNoValue = null, monthVal = null, dateVal = null;
				List<String> uniqRows = new ArrayList<>();
				if (entry.getKey().equals(rowNum + "_2")) {
					yesNoValue = csvDataRecord.getTabularData().get(rowNum + "_2");
					// Row 2 is the only T006 row this check reads.
					if (rowNum.equals("2")) {
						for (Map.Entry<String, String> csvDataRecordT008 : csvDataRecord2.getTabularData().entrySet()) {
							String rowNoT008 = csvDataRecordT008.getKey().split("_")[0];
							if (!uniqRows.contains(rowNoT008)) {
								uniqRows.add(rowNoT008);
							}
						}
						for (String uniqRow : uniqRows) {
							monthVal = csvDataRecord2.getTabularData().get(uniqRow + "_2");
							dateVal = csvDataRecord2.getTabularData().get(uniqRow + "_3");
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
						// As in the first check, the values from the last T008 row visited decide
						// whether the date-range check runs.
						if (yesNoValue.equalsIgnoreCase("Yes") && (!monthVal.isEmpty() || !dateVal.isEmpty())) {
							validateDateFields(csvValidationFormula, csvFileExtractorResult, formulaResult,
									jobProcessingId, returnTableMapsSet, errorCodeLabelMap, errorCodeBusinessLabelMap,
									rowNum);
						}
					}
				}
			}
		}
		// Filed under R370-T008 with the same code and label as the T007 check.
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

		// Same rule again for cell 3_2 of R370-T006 against every row of R370-T009, with
		// validateDateFields called for row "3".
		List<CsvElementData> elementDatas = new ArrayList<>();
		CsvValidationResult csvValidationResult = new CsvValidationResult();
		csvValidationResult.setFormulaType("error");
		List<CsvElement> csvElements = new ArrayList<>();

		CSVDataRecord csvDataRecord = csvFileExtractorResult.getCsvDataRecords().get("R370-T006");
		CSVDataRecord csvDataRecord2 = csvFileExtractorResult.getCsvDataRecords().get("R370-T009");

		if (csvDataRecord != null && csvDataRecord2 != null) {
			for (Map.Entry<String, String> entry : csvDataRecord.getTabularData().entrySet()) {
				String rowNum = entry.getKey().split("_")[0];
				String yesNoValue = null, monthVal = null, dateVal = null;
				List<String> uniqRows = new ArrayList<>();
				if (entry.getKey().equals(rowNum + "_2")) {
					yesNoValue = csvDataRecord.getTabularData().get(rowNum + "_2");
					// Row 3 is the only T006 row this check reads.
					if (rowNum.equals("3")) {
						for (Map.Entry<String, String> csvDataRecordT009 : csvDataRecord2.getTabularData().entrySet()) {
							String rowNoT009 = csvDataRecordT009.getKey().split("_")[0];
							if (!uniqRows.contains(rowNoT009)) {
								uniqRows.add(rowNoT009);
							}
						}
						for (String uniqRow : uniqRows) {
							monthVal = csvDataRecord2.getTabularData().get(uniqRow + "_2");
							dateVal = csvDataRecord2.getTabularData().get(uniqRow + "_3");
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
						if (yesNoValue.equalsIgnoreCase("Yes") && (!monthVal.isEmpty() || !dateVal.isEmpty())) {
							validateDateFields(csvValidationFormula, csvFileExtractorResult, formulaResult,
									jobProcessingId, returnTableMapsSet, errorCodeLabelMap, errorCodeBusinessLabelMap,
									rowNum);
						}
					}
				}
			}
		}
		// Filed under R370-T009 with the shared code and label.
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

	


	  /**
	   * Applies the answers in cells 1_2 and 2_2 of R370-T011 to each row of R370-T012, whose
	   * columns 2, 3 and 4 hold a name, a date and findings. Answers Yes then Yes require all
	   * three to be filled. Every other pairing of Yes and No requires all three to be empty, and
	   * pairs with any other text are not checked. Nothing is checked when R370-T011 is absent.
	   */
	  private void validationForFICN(CsvValidationFormula csvValidationFormula,
              CSVFileExtractorResult csvFileExtractorResult,
              CsvFormulaResult formulaResult, String jobProcessingId,
              Set<ReturnTableMap> returnTableMapsSet,
              Map<String, String> errorCodeLabelMap,
              Map<String, String> errorCodeBusinessLabelMap) throws CSVValidatorException {

				List<CsvElementData> elementDatas = new ArrayList<>();
				CsvValidationResult csvValidationResult = new CsvValidationResult();
				csvValidationResult.setFormulaType("error");
				List<CsvElement> csvElements = new ArrayList<>();
				
				CSVDataRecord ficnQues = csvFileExtractorResult.getCsvDataRecords().get("R370-T011");
				CSVDataRecord ficnDetails = csvFileExtractorResult.getCsvDataRecords().get("R370-T012");
				
				if (ficnQues != null) {
				// Keys look like "3_2". Splitting on "_" takes the row part, so one pass over the
				// keys of both tables visits every cell key once.
				Set<String> cellKeys = new HashSet<>(ficnQues.getTabularData().keySet());
				if (ficnDetails != null) {
					cellKeys.addAll(ficnDetails.getTabularData().keySet());
				}
				// Rows are drawn from the keys of both tables, so rows that exist only in T011,
				// such as rows 1 and 2, are checked too, with empty detail values.
				for (String cellKey : cellKeys) {
				 String rowNum = cellKey.split("_")[0];
				   
				   // Skipping the other columns gives each row a single pass.
				   if (cellKey.equals(rowNum + "_2")) { // Process Col 2 only
				        // The two answers are the same for every row and are read again on each
				        // pass.
				        String q1 = ficnQues.getTabularData().get("1_2");
				        String q2 = ficnQues.getTabularData().get("2_2");
				        
				        // Without T012 all three details are empty, so only the Yes/Yes rule can
				        // fire. Example: T011 holding only the cells 1_2 and 2_2, both "Yes", with
				        // no T012, gives two errors at "1_2" and "2_2".
				        String name = ficnDetails!=null?ficnDetails.getTabularData().get(rowNum + "_2"):""; //Name
				   	    String date = ficnDetails!=null?ficnDetails.getTabularData().get(rowNum + "_3"):""; //Date
				   	    String findings = ficnDetails!=null?ficnDetails.getTabularData().get(rowNum + "_4"):""; //Findings
				        
				        
				        // Normalize nulls
				        q1 = q1 == null ? "" : q1;
				        q2 = q2 == null ? "" : q2;
				        name = name == null ? "" : name;
				        date = date == null ? "" : date;
				   	    findings = findings == null ? "" : findings;
				        
				       // Rule 1: Q1=Yes, Q2=No → All three fields should be EMPTY
				       if (q1.equalsIgnoreCase("Yes") && q2.equalsIgnoreCase("No")) {
				    	   // Each row that breaks a rule raises the counter once and is recorded
				    	   // by its column-2 key. This rule records the second answer as the
				    	   // value, while the other rules record the first.
				    	   if (!name.isEmpty() || !date.isEmpty() || !findings.isEmpty()) {
							   CsvFormulaValidatorHelper.updateErrorWarnCounter(CsvErrorType.getErrorType("error"), formulaResult);
								CsvElementData elementData = new CsvElementData();
								elementData.setElementInfo(rowNum + "_2");
								elementData.setElementValue(q2);
								elementDatas.add(elementData);
				    	   }
				       }
				  
				   		// Rule 2: Q1=Yes, Q2=Yes → All three fields should be FILLED
				       if (q1.equalsIgnoreCase("Yes") && q2.equalsIgnoreCase("Yes")) {
				           // One missing detail is enough under Yes/Yes: a name and a date with
				           // empty findings is an error.
				           if (name.isEmpty() || date.isEmpty() || findings.isEmpty()) {
				        	   CsvFormulaValidatorHelper.updateErrorWarnCounter(CsvErrorType.getErrorType("error"), formulaResult);
								CsvElementData elementData = new CsvElementData();
								elementData.setElementInfo(rowNum + "_2");
								elementData.setElementValue(q1);
								elementDatas.add(elementData); 
				           }
				       }
				   
				       // Rule 3: Q1=No, Q2=Yes → All three fields should be EMPTY
				       if (q1.equalsIgnoreCase("No") && q2.equalsIgnoreCase("Yes")) {
				           // Rules 3 and 4 apply the same test, so a first answer of "No" requires
				           // empty details whenever the second answer is "Yes" or "No".
				           if (!name.isEmpty() || !date.isEmpty() || !findings.isEmpty()) {
				        	   CsvFormulaValidatorHelper.updateErrorWarnCounter(CsvErrorType.getErrorType("error"), formulaResult);
								CsvElementData elementData = new CsvElementData();
								elementData.setElementInfo(rowNum + "_2");
								elementData.setElementValue(q1);
								elementDatas.add(elementData); 
				           }
				       }
				   
				       // Rule 4: Q1=No, Q2=No → All three fields should be EMPTY
				       if (q1.equalsIgnoreCase("No") && q2.equalsIgnoreCase("No")) {
				           if (!name.isEmpty() || !date.isEmpty() || !findings.isEmpty()) {
				        	   CsvFormulaValidatorHelper.updateErrorWarnCounter(CsvErrorType.getErrorType("error"), formulaResult);
								CsvElementData elementData = new CsvElementData();
								elementData.setElementInfo(rowNum + "_2");
								elementData.setElementValue(q1);
								elementDatas.add(elementData); 
				           }
				       }
				       
				       
				       // Rule 5: Q1=Yes, Q2=Yes and any detail filled → validate the date fields
				       if (q1.equalsIgnoreCase("Yes") && q2.equalsIgnoreCase("Yes")) {
				           // validateDateFields is called once for each row that qualifies,
				           // including rows already flagged under rule 2. Each call rescans all of
				           // R370-T012 with row "4" and files its own result, so an out-of-range
				           // date is counted once per call.
				           if (!name.isEmpty() || !date.isEmpty() || !findings.isEmpty()) {
								validateDateFields(csvValidationFormula, csvFileExtractorResult, formulaResult, jobProcessingId,
								returnTableMapsSet,errorCodeLabelMap, errorCodeBusinessLabelMap,"4");
				           }
				       }
				   }
				 }
			  }
				 // Filed under the name R370-T012, with the T011 record passed as the table data.
				 if (!elementDatas.isEmpty()) {
					CsvElement element = new CsvElement();
					element.setErrCode("ER370T00032");
					element.setFormulaVals(errorCodeLabelMap.get("ER370T00032"));
					element.setBusinessErrorCodeLabel("Disabled_Field");
					element.setElementDataList(elementDatas);
					csvElements.add(element);
					csvValidationResult.setElement(csvElements);
				
					CsvFormulaValidatorHelper.fetchCsvTableResultByTableName(formulaResult, "R370-T012",
							csvValidationResult, ficnQues);
				 }
			LOGGER.info("CsvConditionalValidator --> Conditional validation for Surprise Check (R370-T011 \u00e2\u2020\u2019 R370-T012) Completed !!! "+csvValidationFormula);
	}
	  
	  
	  /**
	   * Checks that cell 46_4 of R371-T002 equals the largest value in column 4 over rows 2 to 43,
	   * leaving out row 29, and reports ER371T00052 when it does not. The check runs only when the
	   * table reaches 46 rows and every compared cell is plain digits.
	   */
	  private void validationForMaximumRow44(CsvValidationFormula csvValidationFormula,
			  CSVFileExtractorResult csvFileExtractorResult,
			  CsvFormulaResult formulaResult, String jobProcessingId,
			  Set<ReturnTableMap> returnTableMapsSet,
			  Map<String, String> errorCodeLabelMap,
			  Map<String, String> errorCodeBusinessLabelMap) throws CSVValidatorException {
		  
		  List<CsvElementData> elementDatas = new ArrayList<>();
		  CsvValidationResult csvValidationResult = new CsvValidationResult();
		  csvValidationResult.setFormulaType("error");
		  List<CsvElement> csvElements = new ArrayList<>();
		  
		  CSVDataRecord csvDataRecord = csvFileExtractorResult.getCsvDataRecords().get("R371-T002");
			
			if(csvDataRecord!=null) {
			Long rowNumber = csvDataRecord.getTotalRowCount();
			// The loop does no work except when row reaches 46, so it serves only to gate the
			// check on the row count: with 45 rows or fewer nothing is checked.
			for (int row = 1; row <=rowNumber; row++) {
				if(row==46) {
				String IndustryValue=csvDataRecord.getTabularData().get("46_4");
				List<String> values = new ArrayList<>();
				// Rows 2 to 43 without row 29 give 41 values. Row 46 itself lies outside the
				// range, so the target is never compared with itself.
				for(int i=2; i<=43; i++) {
					if(i!=29) {
						values.add(csvDataRecord.getTabularData().get(i+"_4"));
					}
				}
				
				// validate all strings are valid numbers
		    	if(values.stream().allMatch(s -> s.matches("\\d+"))) {
					
					// find maximum
					int maxValue  = values.stream().mapToInt(Integer::parseInt).max().orElseThrow(() -> new RuntimeException("List is empty"));
					
		    	// Example: values 10, 40 and 25 give a maxValue of 40, so 46_4 must read exactly
		    	// "40".
		    	LOGGER.info("values - "+values+" maxValue :"+maxValue);
		    	
		    	// The comparison is on text, so a target of "040" or "40.0" is reported against a
		    	// maximum of 40. The target cell itself is not digit-checked.
		    	if (!IndustryValue.equals(String.valueOf(maxValue))) {
					// A failure to raise the counter is printed and ignored, so the cell is still
					// recorded.
					try {
						CsvFormulaValidatorHelper.updateErrorWarnCounter(CsvErrorType.getErrorType("error"), formulaResult);
					} catch (CSVValidatorException e) {
						e.printStackTrace();
					}
					CsvElementData elementData = new CsvElementData();
					elementData.setElementInfo("46_4");
					elementData.setElementValue(IndustryValue);
					elementDatas.add(elementData);
					LOGGER.info("CsvValueChkValidator --> Value check validation error - "+elementData);
				}
		    	
					}
				}
			}
			}
			
			// Only row 46 is examined, so the element holds at most one cell. Its message and
			// business label are written inline rather than looked up in errorCodeLabelMap.
			if (!elementDatas.isEmpty()) {
				CsvElement element = new CsvElement();
				element.setErrCode("ER371T00052");
				element.setFormulaVals("(T2_X004,T2_X009,T2_X016) [maximum (per cent)] : The provided value is not the maximum among the selected fields.");
				element.setBusinessErrorCodeLabel("Maximum_Value_Validation_T2_X025");
				element.setElementDataList(elementDatas);
				csvElements.add(element);
				csvValidationResult.setElement(csvElements);
				if (!csvValidationResult.getElement().isEmpty()) {
				CsvFormulaValidatorHelper.fetchCsvTableResultByTableName(formulaResult, "R371-T002",
						csvValidationResult, csvDataRecord);
				}else {
					CsvFormulaValidatorHelper.addTableNotFoundError("R371-T002",
							returnTableMapsSet, formulaResult, errorCodeLabelMap, errorCodeBusinessLabelMap);
				}
			}
			
			LOGGER.info("CsvConditionalValidator --> Conditional for R371-T002 validation Completed !!!"+csvValidationFormula);
		}
  
	  
	  
	  /**
	   * Checks that cell 37_4 equals the largest of 38_4 to 45_4, eight cells, and reports
	   * ER371T00051 otherwise. It runs once the row count reaches 37.
	   */
	  private void validationForMaximumRow35(CsvValidationFormula csvValidationFormula,
			  CSVFileExtractorResult csvFileExtractorResult,
			  CsvFormulaResult formulaResult, String jobProcessingId,
			  Set<ReturnTableMap> returnTableMapsSet,
			  Map<String, String> errorCodeLabelMap,
			  Map<String, String> errorCodeBusinessLabelMap) throws CSVValidatorException {
		  
		  List<CsvElementData> elementDatas = new ArrayList<>();
		  CsvValidationResult csvValidationResult = new CsvValidationResult();
		  csvValidationResult.setFormulaType("error");
		  List<CsvElement> csvElements = new ArrayList<>();
		  
		  CSVDataRecord csvDataRecord = csvFileExtractorResult.getCsvDataRecords().get("R371-T002");
			
			if(csvDataRecord!=null) {
			Long rowNumber = csvDataRecord.getTotalRowCount();
			for (int row = 1; row <=rowNumber; row++) {
				if(row==37) {
				String IndustryValue=csvDataRecord.getTabularData().get("37_4");
				// Example: 38_4 to 45_4 holding 5, 9, 3, 9, 1, 0, 2 and 7 give a maximum of 9. A
				// maximum that occurs twice makes no difference.
				List<String> values =  Arrays.asList(
						csvDataRecord.getTabularData().get("38_4"), 
						csvDataRecord.getTabularData().get("39_4"), 
						csvDataRecord.getTabularData().get("40_4"), 
						csvDataRecord.getTabularData().get("41_4"), 
						csvDataRecord.getTabularData().get("42_4"), 
						csvDataRecord.getTabularData().get("43_4"), 
						csvDataRecord.getTabularData().get("44_4"), 
						csvDataRecord.getTabularData().get("45_4"));
				
				// validate all strings are valid numbers
		    	if(values.stream().allMatch(s -> s.matches("\\d+"))) {
					
					// find maximum
					int maxValue  = values.stream().mapToInt(Integer::parseInt).max().orElseThrow(() -> new RuntimeException("List is empty"));
					
		    	LOGGER.info("values - "+values+" maxValue :"+maxValue);
		    	
		    	// Text comparison as in the row-46 check: "9" passes and "09" is reported.
		    	if (!IndustryValue.equals(String.valueOf(maxValue))) {
					try {
						CsvFormulaValidatorHelper.updateErrorWarnCounter(CsvErrorType.getErrorType("error"), formulaResult);
					} catch (CSVValidatorException e) {
						e.printStackTrace();
					}
					CsvElementData elementData = new CsvElementData();
					elementData.setElementInfo("37_4");
					elementData.setElementValue(IndustryValue);
					elementDatas.add(elementData);
					LOGGER.info("CsvValueChkValidator --> Value check validation error - "+elementData);
				}
		    	
					}
				}
			}
			}
			
			// Filed under R371-T002 with the message written inline; at most one cell is listed.
			if (!elementDatas.isEmpty()) {
				CsvElement element = new CsvElement();
				element.setErrCode("ER371T00051");
				element.setFormulaVals("(T2_X017,T2_X018,T2_X019,T2_X020,T2_X021,T2_X022,T2_X023,T2_X024) [maximum (per cent)] : The provided value is not the maximum among the selected fields.  ");
				element.setBusinessErrorCodeLabel("Maximum_Value_Validation_T2_X016");
				element.setElementDataList(elementDatas);
				csvElements.add(element);
				csvValidationResult.setElement(csvElements);
				if (!csvValidationResult.getElement().isEmpty()) {
				CsvFormulaValidatorHelper.fetchCsvTableResultByTableName(formulaResult, "R371-T002",
						csvValidationResult, csvDataRecord);
				}else {
					CsvFormulaValidatorHelper.addTableNotFoundError("R371-T002",
							returnTableMapsSet, formulaResult, errorCodeLabelMap, errorCodeBusinessLabelMap);
				}
			}
			
			LOGGER.info("CsvConditionalValidator --> Conditional for R371-T002 validation Completed !!!"+csvValidationFormula);
		}
	  
  
	  
	  /**
	   * Checks that cell 30_4 equals the largest of 31_4 to 36_4, six cells, and reports
	   * ER371T00050 otherwise. It runs once the row count reaches 30.
	   */
	  private void validationForMaximumRow28(CsvValidationFormula csvValidationFormula,
			  CSVFileExtractorResult csvFileExtractorResult,
			  CsvFormulaResult formulaResult, String jobProcessingId,
			  Set<ReturnTableMap> returnTableMapsSet,
			  Map<String, String> errorCodeLabelMap,
			  Map<String, String> errorCodeBusinessLabelMap) throws CSVValidatorException {
		  
		  List<CsvElementData> elementDatas = new ArrayList<>();
		  CsvValidationResult csvValidationResult = new CsvValidationResult();
		  csvValidationResult.setFormulaType("error");
		  List<CsvElement> csvElements = new ArrayList<>();
		  
		  CSVDataRecord csvDataRecord = csvFileExtractorResult.getCsvDataRecords().get("R371-T002");
			
			if(csvDataRecord!=null) {
			Long rowNumber = csvDataRecord.getTotalRowCount();
			for (int row = 1; row <=rowNumber; row++) {
				if(row==30) {
				String IndustryValue=csvDataRecord.getTabularData().get("30_4");
				// Example: 5, 12, 7, 12, 0 and 3 give 12, so 30_4 must read "12".
				List<String> values =  Arrays.asList(
						csvDataRecord.getTabularData().get("31_4"),
						csvDataRecord.getTabularData().get("32_4"),
						csvDataRecord.getTabularData().get("33_4"),
						csvDataRecord.getTabularData().get("34_4"),
						csvDataRecord.getTabularData().get("35_4"),
						csvDataRecord.getTabularData().get("36_4"));
				
				// validate all strings are valid numbers
		    	if(values.stream().allMatch(s -> s.matches("\\d+"))) {
					
					// find maximum
					int maxValue  = values.stream().mapToInt(Integer::parseInt).max().orElseThrow(() -> new RuntimeException("List is empty"));
					
		    	LOGGER.info("values - "+values+" maxValue :"+maxValue);
		    	
		    	// Only an exact text match passes; the target may be any text, and a non-digit
		    	// target is always reported once the inputs are all digits.
		    	if (!IndustryValue.equals(String.valueOf(maxValue))) {
					try {
						CsvFormulaValidatorHelper.updateErrorWarnCounter(CsvErrorType.getErrorType("error"), formulaResult);
					} catch (CSVValidatorException e) {
						e.printStackTrace();
					}
					CsvElementData elementData = new CsvElementData();
					elementData.setElementInfo("30_4");
					elementData.setElementValue(IndustryValue);
					elementDatas.add(elementData);
					LOGGER.info("CsvValueChkValidator --> Value check validation error - "+elementData);
				}
		    	
					}
				}
			}
			}
			
			if (!elementDatas.isEmpty()) {
				CsvElement element = new CsvElement();
				element.setErrCode("ER371T00050");
				element.setFormulaVals("(T2_X010,T2_X011,T2_X013,T2_X014,T2_X015) [maximum (per cent)] : The provided value is not the maximum among the selected fields.");
				element.setBusinessErrorCodeLabel("Maximum_Value_Validation_T2_X009");
				element.setElementDataList(elementDatas);
				csvElements.add(element);
				csvValidationResult.setElement(csvElements);
				if (!csvValidationResult.getElement().isEmpty()) {
				CsvFormulaValidatorHelper.fetchCsvTableResultByTableName(formulaResult, "R371-T002",
						csvValidationResult, csvDataRecord);
				}else {
					CsvFormulaValidatorHelper.addTableNotFoundError("R371-T002",
							returnTableMapsSet, formulaResult, errorCodeLabelMap, errorCodeBusinessLabelMap);
				}
			}
			
			LOGGER.info("CsvConditionalValidator --> Conditional for R371-T002 validation Completed !!!"+csvValidationFormula);
		}
	  
	  
	  /**
	   * Checks that cell 25_4 equals the largest of 26_4, 27_4 and 28_4 and reports ER371T00049
	   * otherwise. It runs once the row count reaches 25.
	   */
	  private void validationForMaximumRow24(CsvValidationFormula csvValidationFormula,
			  CSVFileExtractorResult csvFileExtractorResult,
			  CsvFormulaResult formulaResult, String jobProcessingId,
			  Set<ReturnTableMap> returnTableMapsSet,
			  Map<String, String> errorCodeLabelMap,
			  Map<String, String> errorCodeBusinessLabelMap) throws CSVValidatorException {
		  
		  List<CsvElementData> elementDatas = new ArrayList<>();
		  CsvValidationResult csvValidationResult = new CsvValidationResult();
		  csvValidationResult.setFormulaType("error");
		  List<CsvElement> csvElements = new ArrayList<>();
		  
		  CSVDataRecord csvDataRecord = csvFileExtractorResult.getCsvDataRecords().get("R371-T002");
			
			if(csvDataRecord!=null) {
			Long rowNumber = csvDataRecord.getTotalRowCount();
			for (int row = 1; row <=rowNumber; row++) {
				if(row==25) {
				String IndustryValue=csvDataRecord.getTabularData().get("25_4");
				// Example: 4, 11 and 6 give 11, so 25_4 must read "11".
				List<String> values =  Arrays.asList(
						csvDataRecord.getTabularData().get("26_4"),
						csvDataRecord.getTabularData().get("27_4"),
						csvDataRecord.getTabularData().get("28_4"));
				
				// validate all strings are valid numbers
		    	if(values.stream().allMatch(s -> s.matches("\\d+"))) {
					
					// find maximum
					int maxValue  = values.stream().mapToInt(Integer::parseInt).max().orElseThrow(() -> new RuntimeException("List is empty"));
					
		    	LOGGER.info("values - "+values+" minValue :"+maxValue);
		    	
		    	if (!IndustryValue.equals(String.valueOf(maxValue))) {
					try {
						CsvFormulaValidatorHelper.updateErrorWarnCounter(CsvErrorType.getErrorType("error"), formulaResult);
					} catch (CSVValidatorException e) {
						e.printStackTrace();
					}
					CsvElementData elementData = new CsvElementData();
					elementData.setElementInfo("25_4");
					elementData.setElementValue(IndustryValue);
					elementDatas.add(elementData);
					LOGGER.info("CsvValueChkValidator --> Value check validation error - "+elementData);
				}
		    	
					}
				}
			}
			}
			
			if (!elementDatas.isEmpty()) {
				CsvElement element = new CsvElement();
				element.setErrCode("ER371T00049");
				element.setFormulaVals("(T2_X005,T2_X006,T2_X007) [Minimum (per cent)] : The provided value is not the minimum among the selected fields.");
				element.setBusinessErrorCodeLabel("Maximum_Value_Validation_T2_X004");
				element.setElementDataList(elementDatas);
				csvElements.add(element);
				csvValidationResult.setElement(csvElements);
				if (!csvValidationResult.getElement().isEmpty()) {
				CsvFormulaValidatorHelper.fetchCsvTableResultByTableName(formulaResult, "R371-T002",
						csvValidationResult, csvDataRecord);
				}else {
					CsvFormulaValidatorHelper.addTableNotFoundError("R371-T002",
							returnTableMapsSet, formulaResult, errorCodeLabelMap, errorCodeBusinessLabelMap);
				}
			}
			
			LOGGER.info("CsvConditionalValidator --> Conditional for R371-T002 validation Completed !!!"+csvValidationFormula);
		}



	/*
	 * Checks that compare a row's value against the maximum or minimum of a set of
	 * related fields in table R371-T002, and record an error when they differ.
	 */

    private void validationForMaximumRow22(CsvValidationFormula csvValidationFormula, CSVFileExtractorResult csvFileExtractorResult, CsvFormulaResult formulaResult, String jobProcessingId, Set<ReturnTableMap> returnTableMapsSet, Map<String, String> errorCodeLabelMap, Map<String, String> errorCodeBusinessLabelMap) throws CSVValidatorException {
        // Checks that cell 23_4 equals the largest value in column 4 over rows 2 to 14 without row
        // 6, twelve cells in all, and reports ER371T00048 otherwise. It runs once the row count
        // reaches 23.
        List<CsvElementData> elementDatas = new ArrayList<>();
        CsvValidationResult csvValidationResult = new CsvValidationResult();
        csvValidationResult.setFormulaType("error");
        List<CsvElement> csvElements = new ArrayList<>();
        CSVDataRecord csvDataRecord = csvFileExtractorResult.getCsvDataRecords().get("R371-T002");
        // rowNumber is read only inside the null test below, so the null it gets for a missing
        // table is never used.
        Long rowNumber = csvDataRecord != null ? csvDataRecord.getTotalRowCount() : null;
        if (csvDataRecord != null) {
            for (int row=1; row <= rowNumber; row++) {
                if(row == 23) {
                    String IndustryValue = csvDataRecord.getTabularData().get("23_4");
                    List<String> values = new ArrayList<>();
                    // The range includes rows 2, 7 and 14, which are themselves target cells of
                    // other checks in this table.
                    for (int i = 2; i <= 14; i++) {
                        if (i != 6) {
                            values.add(csvDataRecord.getTabularData().get(i + "_4"));
                        }
                    }
                    // A cell with a sign, a decimal point or spaces fails \\d+, and the whole
                    // check is skipped without recording anything.
                    if (values.stream().allMatch(s -> s.matches("\\d+"))) {
                        int maxValue = values.stream().mapToInt(Integer::parseInt).max()
                                .orElseThrow(() -> new RuntimeException("List is empty"));
                        LOGGER.info("values - " + values + " maxValue :" + maxValue);
                        // Example: if the largest of the twelve cells is 80, only the exact text
                        // "80" in 23_4 passes.
                        if (!IndustryValue.equals(String.valueOf(maxValue))) {
                            try {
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
        LOGGER.info("CsvConditionalValidator --> Conditional for R371-T002 validation Completed !!!" + csvValidationFormula);
    }

    /**
     * Checks that cell 14_4 equals the largest of 15_4 to 22_4, eight cells, and reports
     * ER371T00047 otherwise. It runs once the row count reaches 14.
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
                if(row == 14) {
                    String IndustryValue = csvDataRecord.getTabularData().get("14_4");
                    // Example: 1, 6, 2, 6, 3, 0, 4 and 5 give 6, so 14_4 must read "6".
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
                        int maxValue = values.stream().mapToInt(Integer::parseInt).max().orElseThrow( () -> new RuntimeException("List is empty"));
                        LOGGER.info("values - " + values + " maxValue :" + maxValue);
                        // A mismatch raises the counter once and records 14_4 with its raw text.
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
     * Checks that cell 7_4 equals the largest of 8_4 to 13_4, six cells, and reports ER371T00046
     * otherwise. It runs once the row count reaches 7.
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
                    // Example: 20, 35, 15, 0, 35 and 10 give 35, so 7_4 must read "35".
                    List<String> values = Arrays.asList(
                            csvDataRecord.getTabularData().get("8_4"),
                            csvDataRecord.getTabularData().get("9_4"),
                            csvDataRecord.getTabularData().get("10_4"),
                            csvDataRecord.getTabularData().get("11_4"),
                            csvDataRecord.getTabularData().get("12_4"),
                            csvDataRecord.getTabularData().get("13_4")
                    );
                    if (values.stream().allMatch(s -> s.matches("\\d+"))) {
                        int maxValue = values.stream().mapToInt(Integer::parseInt).max()
                                .orElseThrow(() -> new RuntimeException("List is empty"));
                        LOGGER.info("values - " + values + " maxValue :" + maxValue);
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
     * Checks that cell 2_4 equals the largest of 3_4, 4_4 and 5_4 and reports ER371T00045
     * otherwise. It runs once the row count reaches 2.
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
                if(row == 2) {
                    String IndustryValue = csvDataRecord.getTabularData().get("2_4");
                    // Example: 7, 3 and 9 give 9, so 2_4 must read "9"; "9 " with a trailing space
                    // is reported.
                    List<String> values = Arrays.asList(
                            csvDataRecord.getTabularData().get("3_4"),
                            csvDataRecord.getTabularData().get("4_4"),
                            csvDataRecord.getTabularData().get("5_4")
                    );
                    if(values.stream().allMatch(s -> s.matches("\\d+"))){
                        int maxValue = values.stream().mapToInt(Integer::parseInt).max().orElseThrow( () -> new RuntimeException("List is empty"));
                        LOGGER.info("values - " + values + " maxValue :" + maxValue);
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
            // The loop only gates on the row count: with fewer than 46 rows nothing is checked.
            for (int row=1; row <= rowNumber; row++) {
                if(row == 46) {
                    // Checks that cell 46_3 equals the smallest of column 3 over rows 2 to 45,
                    // except row 29. On a mismatch it counts one error and reports ER371T00044.
                    // The minimum checks read column 3, while the maximum checks read column 4.
                    String IndustryValue = csvDataRecord.getTabularData().get("46_3");
                    List<String> values = new ArrayList<>();
                    // The range 2 to 45 stops before the target row 46, so 46_3 is not one of
                    // the values whose minimum it is compared with. Skipping 29 leaves 43 values.
                    for (int i = 2; i <= 45; i++) {
                        if (i != 29) {
                            values.add(csvDataRecord.getTabularData().get(i + "_3"));
                        }
                    }
                    // A single non-digit cell among the 43 values skips this check without an
                    // error.
                    if (values.stream().allMatch(s -> s.matches("\\d+"))) {
                        int minValue = values.stream().mapToInt(Integer::parseInt).min()
                                .orElseThrow(() -> new RuntimeException("List is empty"));
                        LOGGER.info("values - " + values + " minValue :" + minValue);
                        // Example: if every listed cell is at least 3 and one reads "3", then 46_3
                        // must read "3". A 46_3 above or below the minimum is reported.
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
     * Checks that cell 37_3 equals the smallest of 38_3 to 45_3, eight cells, and reports
     * ER371T00043 otherwise. It runs once the row count reaches 37.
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
                    // Example: 12, 4, 9, 4, 30, 8, 5 and 6 give a minimum of 4, so "4" passes and
                    // "04" is reported.
                    if(values.stream().allMatch(s -> s.matches("\\d+"))){
                        int minValue = values.stream().mapToInt(Integer::parseInt).min().orElseThrow( () -> new RuntimeException("List is empty"));
                        LOGGER.info("values - " + values + " minValue :" + minValue);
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





    /**
     * Checks that cell 30_3 equals the smallest of 31_3 to 36_3, six cells, and reports
     * ER371T00042 otherwise. It runs once the row count reaches 30.
     */
    private void validationForMinimumRow28(CsvValidationFormula csvValidationFormula, CSVFileExtractorResult csvFileExtractorResult,
                                           CsvFormulaResult formulaResult, String jobProcessingId, Set<ReturnTableMap> returnTableMapsSet,
                                           Map<String, String> errorCodeLabelMap, Map<String, String> errorCodeBusinessLabelMap)
            throws CSVValidatorException {

        List<CsvElementData> elementDatas = new ArrayList<>();
        CsvValidationResult csvValidationResult = new CsvValidationResult();
        csvValidationResult.setFormulaType("error");
        List<CsvElement> csvElements = new ArrayList<>();
        CSVDataRecord csvDataRecord = csvFileExtractorResult.
                getCsvDataRecords().get("R371-T002");
        Long rowNumber = csvDataRecord != null ? csvDataRecord.getTotalRowCount() : null;
        if (csvDataRecord != null) {
            for (int row = 1; row <= rowNumber; row++) {
                if (row == 30) {
                    // Integer and string concatenation gives 30 + "_" + 3 = "30_3", the same key
                    // form that is written out literally elsewhere.
                    String IndustryValue = csvDataRecord.getTabularData().get(30 + "_" + 3);
                    List<String> values = Arrays.asList(csvDataRecord.getTabularData().get(31 + "_" + 3),
                            csvDataRecord.getTabularData().get(32 + "_" + 3),
                            csvDataRecord.getTabularData().get(33 + "_" + 3),
                            csvDataRecord.getTabularData().get(34 + "_" + 3),
                            csvDataRecord.getTabularData().get(35 + "_" + 3),
                            csvDataRecord.getTabularData().get(36 + "_" + 3));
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
                            elementData.setElementInfo("30_3");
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
     * Checks that cell 25_3 equals the smallest of 26_3, 27_3 and 28_3 and reports ER371T00041
     * otherwise. It runs once the row count reaches 25.
     */
    private void validationForMinimumRow24(CsvValidationFormula csvValidationFormula, CSVFileExtractorResult csvFileExtractorResult,
                                           CsvFormulaResult formulaResult, String jobProcessingId, Set<ReturnTableMap> returnTableMapsSet,
                                           Map<String, String> errorCodeLabelMap, Map<String, String> errorCodeBusinessLabelMap)
            throws CSVValidatorException {

        List<CsvElementData> elementDatas = new ArrayList<>();
        CsvValidationResult csvValidationResult = new CsvValidationResult();
        csvValidationResult.setFormulaType("error");
        List<CsvElement> csvElements = new ArrayList<>();
        CSVDataRecord csvDataRecord = csvFileExtractorResult.getCsvDataRecords().get("R371-T002");
        Long rowNumber = csvDataRecord != null ? csvDataRecord.getTotalRowCount() : null;
        if (csvDataRecord != null) {
            for (int row = 1; row <= rowNumber; row++) {
                if (row == 25) {
                    String IndustryValue = csvDataRecord.getTabularData().get(25 + "_" + 3);
                    // Example: 2, 7 and 5 give 2, so 25_3 must read "2".
                    List<String> values = Arrays.asList(csvDataRecord.getTabularData().get(26 + "_" + 3),
                            csvDataRecord.getTabularData().get(27 + "_" + 3),
                            csvDataRecord.getTabularData().get(28 + "_" + 3));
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
     * Checks that cell "23_3" equals the minimum of column 3 across rows 2 to 14, skipping row 6.
     * It runs only when the table has at least 23 rows.
     */
    private void validationForMinimumRow22(CsvValidationFormula csvValidationFormula, CSVFileExtractorResult csvFileExtractorResult,
                                           CsvFormulaResult formulaResult, String jobProcessingId, Set<ReturnTableMap> returnTableMapsSet,
                                           Map<String, String> errorCodeLabelMap, Map<String, String> errorCodeBusinessLabelMap)
            throws CSVValidatorException {

        List<CsvElementData> elementDatas = new ArrayList<>();
        CsvValidationResult csvValidationResult = new CsvValidationResult();
        csvValidationResult.setFormulaType("error");
        List<CsvElement> csvElements = new ArrayList<>();
        CSVDataRecord csvDataRecord = csvFileExtractorResult.
                getCsvDataRecords().get("R371-T002");
        Long rowNumber = csvDataRecord != null ? csvDataRecord.getTotalRowCount() : null;
        if (csvDataRecord != null) {
            for (int row = 1; row <= rowNumber; row++) {
                if (row == 23) {
                    String IndustryValue = csvDataRecord.getTabularData().get(23 + "_" + 3);
                    // Column 3 of rows 2 to 14, row 6 excluded
                    List<String> values = new ArrayList<>();
                    // This builds twelve keys, "2_3" to "14_3" without "6_3", so the list is never
                    // empty.
                    for (int i = 2; i <= 14; i++) {
                        if (i != 6) {
                            values.add(csvDataRecord.getTabularData().get(i + "_" + 3));
                        }
                    }
                    // A cell among the twelve that is not plain digits skips the check without
                    // recording anything.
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
                            // compared inputs.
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
     * Checks that cell 14_3 equals the smallest of 15_3 to 22_3, eight cells, and reports
     * ER371T00039 otherwise. It runs once the row count reaches 14.
     */
    private void validationForMinimumRow13(CsvValidationFormula csvValidationFormula, CSVFileExtractorResult csvFileExtractorResult,
                                           CsvFormulaResult formulaResult, String jobProcessingId, Set<ReturnTableMap> returnTableMapsSet,
                                           Map<String, String> errorCodeLabelMap, Map<String, String> errorCodeBusinessLabelMap) throws CSVValidatorException {

        List<CsvElementData> elementDatas = new ArrayList<>();
        CsvValidationResult csvValidationResult = new CsvValidationResult();
        csvValidationResult.setFormulaType("error");
        List<CsvElement> csvElements = new ArrayList<>();
        ValueCheckRequestFieldPosition valueFilterDynamicColumn = new ValueCheckRequestFieldPosition();
        CSVDataRecord csvDataRecord = csvFileExtractorResult.getCsvDataRecords().get("R371-T002");
        Long rowNumber = csvDataRecord != null ? csvDataRecord.getTotalRowCount() : null;

        if (csvDataRecord != null) {
            for (int row = 1; row <= rowNumber; row++) {
                if (row == 14) {
                    String IndustryValue = csvDataRecord.getTabularData().get(14 + "_" + 3);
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
     * Checks that cell 7_3 equals the smallest of 8_3 to 13_3, six cells, and reports ER371T00038
     * otherwise. It runs once the row count reaches 7.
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
        CSVDataRecord csvDataRecord = csvFileExtractorResult.
                getCsvDataRecords().get("R371-T002");
        Long rowNumber = csvDataRecord != null ? csvDataRecord.getTotalRowCount() : null;

        if (csvDataRecord != null) {
            for (int row = 1; row <= rowNumber; row++) {
                if (row == 7) {
                    String IndustryValue = csvDataRecord.getTabularData().get(7 + "_" + 3);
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
     * Checks that cell 2_3 equals the smallest of 3_3, 4_3 and 5_3 and reports ER371T00037
     * otherwise. It runs once the row count reaches 2.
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
        CSVDataRecord csvDataRecord = csvFileExtractorResult.
                getCsvDataRecords().get("R371-T002");
        Long rowNumber = csvDataRecord != null ? csvDataRecord.getTotalRowCount() : null;

        if (csvDataRecord != null) {
            for (int row = 1; row <= rowNumber; row++) {
                if (row == 2) {
                    String IndustryValue = csvDataRecord.getTabularData().get(2 + "_" + 3);
                    List<String> values = Arrays.asList(csvDataRecord.getTabularData().get(3 + "_" + 3),
                            csvDataRecord.getTabularData().get(4 + "_" + 3),
                            csvDataRecord.getTabularData().get(5 + "_" + 3));
                    // Example: 10, 3 and 8 give 3, so 2_3 must read "3".
                    if (values.stream().allMatch(s -> s.matches("\\d+"))) {  // Check if all values are numeric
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



	/*
	 * Conditional checks that read rows from CSV data records, flag values that break
	 * their rules, and record the matching error elements and table results.
	 */

	/**
	 * Validation for nature of penal action.
	 *
	 * @param csvValidationFormula      the csv validation formula
	 * @param csvFileExtractorResult    the csv file extractor result
	 * @param formulaResult             the csv formula result
	 * @param jobProcessingId           the job processing id
	 * @param returnTableMapsSet        the return table maps set
	 * @param errorCodeLabelMap         the error code with label map
	 * @param errorCodeBusinessLabelMap the error code with business labels map
	 * @throws CSVValidatorException the CSV validator exception
	 */
	private void validationForNatureOfPenalAction(CsvValidationFormula csvValidationFormula, CSVFileExtractorResult csvFileExtractorResult, CsvFormulaResult formulaResult, String jobProcessingId,
			Set<ReturnTableMap> returnTableMapsSet, Map<String, String> errorCodeLabelMap, Map<String, String> errorCodeBusinessLabelMap) throws CSVValidatorException {

		// Each row of R319-T079 from 1 to the row count must hold one of three exact strings in
		// column 3. Every other value counts as a warning and is recorded.
		List<CsvElementData> elementDatas = new ArrayList<>();
		CsvValidationResult csvValidationResult = new CsvValidationResult();
		List<CsvElement> csvElements = new ArrayList<>();
		CSVDataRecord csvDataRecord = csvFileExtractorResult.getCsvDataRecords().get("R319-T079");
		csvValidationResult.setFormulaType("Error");
		// A missing table gives zero rows, and the null test below also keeps the loop from
		// running.
		Long rowNumber = csvDataRecord != null ? csvDataRecord.getTotalRowCount() : Long.valueOf(0L);
		// contains compares exact text, so a change of case, an extra space or a blank cell is
		// flagged. A missing cell is flagged too and is recorded as the text "null" through
		// String.valueOf.
		List<String> authorities = Arrays.asList("Non fulfillment of CDD requirements", "Non fulfillment of enhanced CDD requirements**", "Others*");

		if (csvDataRecord != null) {
			for (int row = 1; row <= rowNumber; row++) {
				String natureOfPenalAction = csvDataRecord.getTabularData().get(row + "_3");
				if (!authorities.contains(natureOfPenalAction)) {

					try {
						// Counted as a warning, once per flagged cell, even though the result's
						// formula type is "Error".
						CsvFormulaValidatorHelper.updateErrorWarnCounter(CsvErrorType.getErrorType("warning"), formulaResult);
					} catch (CSVValidatorException e) {
						e.printStackTrace();
					}

					CsvElementData elementData1 = new CsvElementData();
					elementData1.setElementInfo(row + "_3");
					elementData1.setElementValue(String.valueOf(natureOfPenalAction));
					elementDatas.add(elementData1);
					LOGGER.info("CsvValueChkValidator --> Value check validation error - " + elementData1);

				}
			}
		}

		if (!elementDatas.isEmpty()) {
			CsvElement element = new CsvElement();
			element.setErrCode("ER319T10609");
			// The message and business label are looked up by the code just set, so a code missing
			// from either map leaves that field null.
			element.setFormulaVals(errorCodeLabelMap.get(element.getErrCode()));
			element.setBusinessErrorCodeLabel(errorCodeBusinessLabelMap.get(element.getErrCode()));
			element.setElementDataList(elementDatas);
			csvElements.add(element);
			csvValidationResult.setElement(csvElements);
			// Return table
			if (!csvValidationResult.getElement().isEmpty()) {
				CsvFormulaValidatorHelper.fetchCsvTableResultByTableName(formulaResult, "R319-T079", csvValidationResult, csvDataRecord);
			} else {
				CsvFormulaValidatorHelper.addTableNotFoundError("R319-T079", returnTableMapsSet, formulaResult, errorCodeLabelMap, errorCodeBusinessLabelMap);
			}

		}

		LOGGER.info("CsvConditionalValidator --> Conditional for Nature Of Penal Action validation Completed !!!" + csvValidationFormula);
	}

	/**
	 * Validation for supervisory action taken.
	 *
	 * @param csvValidationFormula      the csv validation formula
	 * @param csvFileExtractorResult    the csv file extractor result
	 * @param formulaResult             the csv formula result
	 * @param jobProcessingId           the job processing id
	 * @param returnTableMapsSet        the return table maps set
	 * @param errorCodeLabelMap         the error code with label map
	 * @param errorCodeBusinessLabelMap the error code with business labels map
	 * @throws CSVValidatorException the CSV validator exception
	 */
	private void validationForSupervisoryActionTaken(CsvValidationFormula csvValidationFormula, CSVFileExtractorResult csvFileExtractorResult, CsvFormulaResult formulaResult, String jobProcessingId,
			Set<ReturnTableMap> returnTableMapsSet, Map<String, String> errorCodeLabelMap, Map<String, String> errorCodeBusinessLabelMap) throws CSVValidatorException {
		// Same allowed list and handling as the nature check, applied to column 5 of R319-T079 and
		// reported as ER319T10610.
		List<CsvElementData> elementDatas = new ArrayList<>();
		CsvValidationResult csvValidationResult = new CsvValidationResult();
		List<CsvElement> csvElements = new ArrayList<>();
		CSVDataRecord csvDataRecord = csvFileExtractorResult.getCsvDataRecords().get("R319-T079");
		csvValidationResult.setFormulaType("Error");
		Long rowNumber = csvDataRecord != null ? csvDataRecord.getTotalRowCount() : Long.valueOf(0L);
		List<String> authorities = Arrays.asList("Non fulfillment of CDD requirements", "Non fulfillment of enhanced CDD requirements**", "Others*");

		if (csvDataRecord != null) {
			for (int row = 1; row <= rowNumber; row++) {
				// The variable name is reused from the nature check, but the value read here is
				// column 5.
				String natureOfPenalAction = csvDataRecord.getTabularData().get(row + "_5");
				if (!authorities.contains(natureOfPenalAction)) {

					try {
						CsvFormulaValidatorHelper.updateErrorWarnCounter(CsvErrorType.getErrorType("warning"), formulaResult);
					} catch (CSVValidatorException e) {
						e.printStackTrace();
					}

					CsvElementData elementData1 = new CsvElementData();
					elementData1.setElementInfo(row + "_5");
					elementData1.setElementValue(String.valueOf(natureOfPenalAction));
					elementDatas.add(elementData1);
					LOGGER.info("CsvValueChkValidator --> Value check validation error - " + elementData1);

				}
			}
		}

		if (!elementDatas.isEmpty()) {
			CsvElement element = new CsvElement();
			element.setErrCode("ER319T10610");
			element.setFormulaVals(errorCodeLabelMap.get(element.getErrCode()));
			element.setBusinessErrorCodeLabel(errorCodeBusinessLabelMap.get(element.getErrCode()));
			element.setElementDataList(elementDatas);
			csvElements.add(element);
			csvValidationResult.setElement(csvElements);
			// Return table
			if (!csvValidationResult.getElement().isEmpty()) {
				CsvFormulaValidatorHelper.fetchCsvTableResultByTableName(formulaResult, "R319-T079", csvValidationResult, csvDataRecord);
			} else {
				CsvFormulaValidatorHelper.addTableNotFoundError("R319-T079", returnTableMapsSet, formulaResult, errorCodeLabelMap, errorCodeBusinessLabelMap);
			}

		}

		LOGGER.info("CsvConditionalValidator --> Conditional for Nature Of Penal Action validation Completed !!!" + csvValidationFormula);

	}

	/**
	 * Validation for penalising authority.
	 *
	 * @param csvValidationFormula      the csv validation formula
	 * @param csvFileExtractorResult    the csv file extractor result
	 * @param formulaResult             the csv formula result
	 * @param jobProcessingId           the job processing id
	 * @param returnTableMapsSet        the return table maps set
	 * @param errorCodeLabelMap         the error code with label map
	 * @param errorCodeBusinessLabelMap the error code with business labels map
	 * @throws CSVValidatorException the CSV validator exception
	 */
	private void validationForPenalisingAuthority(CsvValidationFormula csvValidationFormula, CSVFileExtractorResult csvFileExtractorResult, CsvFormulaResult formulaResult, String jobProcessingId,
			Set<ReturnTableMap> returnTableMapsSet, Map<String, String> errorCodeLabelMap, Map<String, String> errorCodeBusinessLabelMap) throws CSVValidatorException {
		// Column 2 of R319-T079 must hold one of four exact strings. Anything else, including a
		// blank or missing cell, is a warning reported as ER319T10608.
		List<CsvElementData> elementDatas = new ArrayList<>();
		CsvValidationResult csvValidationResult = new CsvValidationResult();
		List<CsvElement> csvElements = new ArrayList<>();
		CSVDataRecord csvDataRecord = csvFileExtractorResult.getCsvDataRecords().get("R319-T079");
		csvValidationResult.setFormulaType("Error");
		Long rowNumber = csvDataRecord != null ? csvDataRecord.getTotalRowCount() : Long.valueOf(0L);
		// As in the other two checks, matching is exact and case-sensitive.
		List<String> authorities = Arrays.asList("RBI", "FUI-IND", "SEBI", "Indian Regulatory/Enforcement Authorities other than above*");

		if (csvDataRecord != null) {
			for (int row = 1; row <= rowNumber; row++) {
				String penalisingAuthority = csvDataRecord.getTabularData().get(row + "_2");
				if (!authorities.contains(penalisingAuthority)) {

					try {
						CsvFormulaValidatorHelper.updateErrorWarnCounter(CsvErrorType.getErrorType("warning"), formulaResult);
					} catch (CSVValidatorException e) {
						e.printStackTrace();
					}

					CsvElementData elementData1 = new CsvElementData();
					elementData1.setElementInfo(row + "_2");
					elementData1.setElementValue(String.valueOf(penalisingAuthority));
					elementDatas.add(elementData1);
					LOGGER.info("CsvValueChkValidator --> Value check validation error - " + elementData1);

				}
			}
		}

		if (!elementDatas.isEmpty()) {
			CsvElement element = new CsvElement();
			element.setErrCode("ER319T10608");
			element.setFormulaVals(errorCodeLabelMap.get(element.getErrCode()));
			element.setBusinessErrorCodeLabel(errorCodeBusinessLabelMap.get(element.getErrCode()));
			element.setElementDataList(elementDatas);
			csvElements.add(element);
			csvValidationResult.setElement(csvElements);
			// Return table
			if (!csvValidationResult.getElement().isEmpty()) {
				CsvFormulaValidatorHelper.fetchCsvTableResultByTableName(formulaResult, "R319-T079", csvValidationResult, csvDataRecord);
			} else {
				CsvFormulaValidatorHelper.addTableNotFoundError("R319-T079", returnTableMapsSet, formulaResult, errorCodeLabelMap, errorCodeBusinessLabelMap);
			}

		}

		LOGGER.info("CsvConditionalValidator --> Conditional for Penalising Authority validation Completed !!!" + csvValidationFormula);

	}

	/**
	 * Validation for R 201 name and number.
	 *
	 * @param csvValidationFormula      the csv validation formula
	 * @param csvFileExtractorResult    the csv file extractor result
	 * @param formulaResult             the csv formula result
	 * @param jobProcessingId           the job processing id
	 * @param returnTableMapsSet        the return table maps set
	 * @param errorCodeLabelMap         the error code with label map
	 * @param errorCodeBusinessLabelMap the error code with business labels map
	 * @throws CSVValidatorException the CSV validator exception
	 */
	private void validationForR201NameAndNumber(CsvValidationFormula csvValidationFormula, CSVFileExtractorResult csvFileExtractorResult, CsvFormulaResult formulaResult, String jobProcessingId,
			Set<ReturnTableMap> returnTableMapsSet, Map<String, String> errorCodeLabelMap, Map<String, String> errorCodeBusinessLabelMap) throws CSVValidatorException {

		// Pairs each row's name (column 1) and number (column 2) with two remote lists whose
		// entries line up by position. The formula's first element supplies both URLs and the HTTP
		// method. That same element object is then filled in and filed, so its error code and
		// error type decide how the result is reported.
		List<CsvElementData> elementDatas = new ArrayList<>();
		List<CsvElement> elements = csvValidationFormula.getElement();
		CsvValidationResult csvValidationResult = new CsvValidationResult();
		csvValidationResult.setFormulaType("error");
		List<CsvElement> csvElements = new ArrayList<>();
		ValueCheckRequestFieldPosition valueCheckRequestFieldPosition = new ValueCheckRequestFieldPosition();

		CSVDataRecord csvDataRecord = csvFileExtractorResult.getCsvDataRecords().get("R201-T002");
		Long rowNumber = csvDataRecord != null ? csvDataRecord.getTotalRowCount() : Long.valueOf(0L);

		// elements.get(0) requires the formula to carry at least one element.
		CsvElement element = elements.get(0);
		String methodURI = element.getMethodURI();
		String methodType = element.getMethodType();
		// The method URI holds the name and number service URLs separated by "-,-"
		String[] methodURIList = methodURI.split("-,-");
		// Example: a URI "a-,-b" splits into "a" for the name list and "b" for the number list. A
		// URI without the separator has no second part, and the read of index 1 below throws.
		String url1 = methodURIList[0];
		String url2 = methodURIList[1];

		// Both lists are fetched before the record is tested for null, so the two calls happen
		// even when there is no table to validate.
		List<String> responseDataListName = RestClient.getResponseFromAPI(url1, "", methodType, valueCheckRequestFieldPosition);
		List<String> responseDataListNumber = RestClient.getResponseFromAPI(url2, "", methodType, valueCheckRequestFieldPosition);

		if (csvDataRecord != null) {
			for (int row = 1; row <= rowNumber; row++) {

				String Name = csvDataRecord.getTabularData().get(row + "_1");
				String Number = csvDataRecord.getTabularData().get(row + "_2");

				// indexOf returns the first match, so when a name repeats in the list its first
				// position decides which number is expected.
				int index = responseDataListName.indexOf(Name);

				if (index != -1) {

					// Example: names [A, B] and numbers [10, 20]. A row with B and 20 passes, B
					// and 21 is flagged, and a row with C is flagged as not found. The number
					// comparison ignores case; the name lookup does not.
					if (!responseDataListNumber.get(index).equalsIgnoreCase(Number)) {

						CsvElementData elementData1 = new CsvElementData();
						CsvElementData elementData2 = new CsvElementData();

						elementData1.setElementInfo(row + "_1");
						elementData1.setElementValue(String.valueOf(Name));

						elementData2.setElementInfo(row + "_2");
						elementData2.setElementValue(String.valueOf(Number));

						elementDatas.add(elementData1);
						elementDatas.add(elementData2);
						// One count per failing row, using the error type the formula's element
						// carries. Both cells of the row are recorded.
						CsvFormulaValidatorHelper.updateErrorWarnCounter(CsvErrorType.getErrorType(element.getErrType()), formulaResult);
						LOGGER.info("CsvValueChkValidator --> Value check validation error - " + elementData1 + " and " + elementData2);
					}

				} else {
					CsvElementData elementData1 = new CsvElementData();
					CsvElementData elementData2 = new CsvElementData();

					elementData1.setElementInfo(row + "_1");
					elementData1.setElementValue(String.valueOf(Name));

					elementData2.setElementInfo(row + "_2");
					elementData2.setElementValue(String.valueOf(Number));

					elementDatas.add(elementData1);
					elementDatas.add(elementData2);
					CsvFormulaValidatorHelper.updateErrorWarnCounter(CsvErrorType.getErrorType(element.getErrType()), formulaResult);
					LOGGER.info("CsvValueChkValidator --> Value check validation error - " + elementData1 + " and " + elementData2);
				}

			}

		}

		if (!elementDatas.isEmpty()) {
			// The formula's own element is changed here and added to the result, so its element
			// data list now holds this run's findings.
			element.setFormulaVals(errorCodeLabelMap.get(element.getErrCode()));
			element.setBusinessErrorCodeLabel(errorCodeBusinessLabelMap.get(element.getErrCode()));
			element.setElementDataList(elementDatas);
			csvElements.add(element);
			csvValidationResult.setElement(csvElements);
			// Return table
			if (!csvValidationResult.getElement().isEmpty()) {
				CsvFormulaValidatorHelper.fetchCsvTableResultByTableName(formulaResult, "R201-T002", csvValidationResult, csvDataRecord);
			} else {
				CsvFormulaValidatorHelper.addTableNotFoundError("R201-T002", returnTableMapsSet, formulaResult, errorCodeLabelMap, errorCodeBusinessLabelMap);
			}

		}

		LOGGER.info("CsvConditionalValidator --> Conditional for R201-T002 validation Completed !!!" + csvValidationFormula);

	}

	/**
	 * Warning validation for acount and amount.
	 *
	 * @param csvValidationFormula      the csv validation formula
	 * @param csvFileExtractorResult    the csv file extractor result
	 * @param formulaResult             the csv formula result
	 * @param jobProcessingId           the job processing id
	 * @param returnTableMapsSet        the return table maps set
	 * @param errorCodeLabelMap         the error code with label map
	 * @param errorCodeBusinessLabelMap the error code with business labels map
	 * @throws CSVValidatorException the CSV validator exception
	 */
	private void validationWarningForAcountAndAmount(CsvValidationFormula csvValidationFormula, CSVFileExtractorResult csvFileExtractorResult, CsvFormulaResult formulaResult, String jobProcessingId,
			Set<ReturnTableMap> returnTableMapsSet, Map<String, String> errorCodeLabelMap, Map<String, String> errorCodeBusinessLabelMap) throws CSVValidatorException {

		// Over R337-T004, flags as a warning each row where both the account count (column 4) and
		// the amount (column 3) are zero. Cells that are not plain numbers are reported as
		// separate ER000T00001 elements.
		List<CsvElementData> elementDatas = new ArrayList<>();
		CsvValidationResult csvValidationResult = new CsvValidationResult();
		List<CsvElement> csvElements = new ArrayList<>();
		CSVDataRecord csvDataRecord = csvFileExtractorResult.getCsvDataRecords().get("R337-T004");
		csvValidationResult.setFormulaType("Field Compare");
		Long rowNumber = csvDataRecord != null ? csvDataRecord.getTotalRowCount() : Long.valueOf(0L);

		// These hold the numbers parsed from the current row. A row with a blank cell is skipped.
		int numOfAcc = 0;
		double amt = 0;

		if (csvDataRecord != null) {
			for (int row = 1; row <= rowNumber; row++) {

				String amount = csvDataRecord.getTabularData().get(row + "_3");
				String numberOfAccounts = csvDataRecord.getTabularData().get(row + "_4");

				// A row with either cell missing or blank is printed and skipped, never reported.
				if (numberOfAccounts != null && !numberOfAccounts.trim().isEmpty() && amount != null && !amount.trim().isEmpty()) {

					// The count is tested first, so a row with both cells malformed reports only
					// the count. The patterns test the untrimmed text, so " 5" fails here even
					// though the blank test above trimmed it.
					if (!numberOfAccounts.matches("[0-9]+")) {
						CsvElementData elementData = new CsvElementData();
						elementData.setElementInfo(row + "_4");
						elementData.setElementValue(numberOfAccounts);

						// Each malformed cell gets its own element, and the counter is not raised
						// on this path.
						CsvElement element = new CsvElement();
						element.setErrCode("ER000T00001");
						element.setFormulaVals(errorCodeLabelMap.get(element.getErrCode()));
						element.setBusinessErrorCodeLabel(errorCodeBusinessLabelMap.get(element.getErrCode()));
						element.setElementDataList(new ArrayList<>(Collections.singletonList(elementData)));
						csvElements.add(element);
						continue;
					} else if (!amount.matches("[0-9]+(\\.[0-9]+)?")) {
						// The amount may be digits with an optional fraction: "12" and "12.50"
						// pass, while "12.", ".5", "-3" and "1,000" are malformed.
						CsvElementData elementData = new CsvElementData();
						elementData.setElementInfo(row + "_3");
						elementData.setElementValue(amount);

						CsvElement element = new CsvElement();
						element.setErrCode("ER000T00001");
						element.setFormulaVals(errorCodeLabelMap.get(element.getErrCode()));
						element.setBusinessErrorCodeLabel(errorCodeBusinessLabelMap.get(element.getErrCode()));
						element.setElementDataList(new ArrayList<>(Collections.singletonList(elementData)));
						csvElements.add(element);
						continue;
					} else {
						// Valid numeric values
						numOfAcc = Integer.parseInt(numberOfAccounts);
						// A count longer than int range still matches [0-9]+, and the parseInt
						// call just above then throws NumberFormatException out of the method.
						amt = Double.parseDouble(amount);
					}
				} else {
					System.out.println(" Provided value is invalid : " + numberOfAccounts + " amount :" + amount);
					continue;
				}

				// The zero test uses the parsed values, so "000" and "0.00" both count as zero.
				if (numOfAcc == 0 && amt == 0) {

					try {
						CsvFormulaValidatorHelper.updateErrorWarnCounter(CsvErrorType.getErrorType("warning"), formulaResult);
					} catch (CSVValidatorException e) {
						e.printStackTrace();
					}

					CsvElementData elementData1 = new CsvElementData();
					CsvElementData elementData2 = new CsvElementData();

					// Values are recorded from the parsed numbers, so an amount of "0.00" appears
					// as "0.0" and a count of "000" as "0".
					elementData1.setElementInfo(row + "_3");
					elementData1.setElementValue(String.valueOf(amt));

					elementData2.setElementInfo(row + "_4");
					elementData2.setElementValue(String.valueOf(numOfAcc));

					elementDatas.add(elementData1);
					elementDatas.add(elementData2);
					LOGGER.info("CsvValueChkValidator --> Value check validation error - " + elementData1);

				}

			}
		}

		// A result is filed when there is a malformed cell or a zero row. The zero rows share one
		// ER337T00012 element added after the malformed-cell elements.
		if (!elementDatas.isEmpty() || !csvElements.isEmpty()) {
			if (!elementDatas.isEmpty()) {
				CsvElement element = new CsvElement();
				element.setErrCode("ER337T00012");
				element.setFormulaVals(errorCodeLabelMap.get(element.getErrCode()));
				element.setBusinessErrorCodeLabel(errorCodeBusinessLabelMap.get(element.getErrCode()));
				element.setElementDataList(elementDatas);
				csvElements.add(element);
			}
			csvValidationResult.setElement(csvElements);
			// Return table
			if (!csvValidationResult.getElement().isEmpty()) {
				CsvFormulaValidatorHelper.fetchCsvTableResultByTableName(formulaResult, "R337-T004", csvValidationResult, csvDataRecord);
			} else {
				CsvFormulaValidatorHelper.addTableNotFoundError("R337-T004", returnTableMapsSet, formulaResult, errorCodeLabelMap, errorCodeBusinessLabelMap);
			}

		}

		LOGGER.info("CsvConditionalValidator --> Conditional for R337-T004 validation Completed !!!" + csvValidationFormula);

	}

	/**
	 * Validation for acount and amount.
	 *
	 * @param csvValidationFormula      the csv validation formula
	 * @param csvFileExtractorResult    the csv file extractor result
	 * @param formulaResult             the csv formula result
	 * @param jobProcessingId           the job processing id
	 * @param returnTableMapsSet        the return table maps set
	 * @param errorCodeLabelMap         the error code with label map
	 * @param errorCodeBusinessLabelMap the error code with business labels map
	 * @throws CSVValidatorException the CSV validator exception
	 */
	private void validationForAcountAndAmount(CsvValidationFormula csvValidationFormula, CSVFileExtractorResult csvFileExtractorResult, CsvFormulaResult formulaResult, String jobProcessingId,
			Set<ReturnTableMap> returnTableMapsSet, Map<String, String> errorCodeLabelMap, Map<String, String> errorCodeBusinessLabelMap) throws CSVValidatorException {

		// Same parsing and malformed-cell reporting as the warning check over R337-T004. This
		// check flags as errors, under ER337T00013, the rows whose count is zero while the amount
		// is not.
		List<CsvElementData> elementDatas = new ArrayList<>();
		CsvValidationResult csvValidationResult = new CsvValidationResult();
		List<CsvElement> csvElements = new ArrayList<>();
		CSVDataRecord csvDataRecord = csvFileExtractorResult.getCsvDataRecords().get("R337-T004");
		csvValidationResult.setFormulaType("Field Compare");

		int numOfAcc = 0;
		double amt = 0;
		// numOfAcc and amt hold the numbers parsed from the current row. A row with a blank cell is
		// skipped.
		Long rowNumber = csvDataRecord != null ? csvDataRecord.getTotalRowCount() : Long.valueOf(0L);

		if (csvDataRecord != null) {
			for (int row = 1; row <= rowNumber; row++) {

				String amount = csvDataRecord.getTabularData().get(row + "_3");
				String numberOfAccounts = csvDataRecord.getTabularData().get(row + "_4");

				if (numberOfAccounts != null && !numberOfAccounts.trim().isEmpty() && amount != null && !amount.trim().isEmpty()) {

					if (!numberOfAccounts.matches("[0-9]+")) {
						CsvElementData elementData = new CsvElementData();
						elementData.setElementInfo(row + "_4");
						elementData.setElementValue(numberOfAccounts);

						CsvElement element = new CsvElement();
						element.setErrCode("ER000T00001");
						element.setFormulaVals(errorCodeLabelMap.get(element.getErrCode()));
						element.setBusinessErrorCodeLabel(errorCodeBusinessLabelMap.get(element.getErrCode()));
						element.setElementDataList(new ArrayList<>(Collections.singletonList(elementData)));
						csvElements.add(element);
						continue;
					} else if (!amount.matches("[0-9]+(\\.[0-9]+)?")) {
						CsvElementData elementData = new CsvElementData();
						elementData.setElementInfo(row + "_3");
						elementData.setElementValue(amount);

						CsvElement element = new CsvElement();
						element.setErrCode("ER000T00001");
						element.setFormulaVals(errorCodeLabelMap.get(element.getErrCode()));
						element.setBusinessErrorCodeLabel(errorCodeBusinessLabelMap.get(element.getErrCode()));
						element.setElementDataList(new ArrayList<>(Collections.singletonList(elementData)));
						csvElements.add(element);
						continue;
					} else {
						// Valid numeric values
						numOfAcc = Integer.parseInt(numberOfAccounts);
						amt = Double.parseDouble(amount);
					}
				} else {
					System.out.println(" Provided value is invalid : " + numberOfAccounts + " amount :" + amount);
					continue;
				}

				// Example: count "0" with amount "150.5" is flagged. Count "0" with amount "0"
				// passes here and is left to the warning check, and a count of "3" passes with any
				// amount.
				if (numOfAcc == 0 && amt != 0) {

					try {
						// One error count per flagged row.
						CsvFormulaValidatorHelper.updateErrorWarnCounter(CsvErrorType.getErrorType("error"), formulaResult);
					} catch (CSVValidatorException e) {
						e.printStackTrace();
					}

					CsvElementData elementData1 = new CsvElementData();
					CsvElementData elementData2 = new CsvElementData();

					elementData1.setElementInfo(row + "_3");
					elementData1.setElementValue(String.valueOf(amt));

					elementData2.setElementInfo(row + "_4");
					elementData2.setElementValue(String.valueOf(numOfAcc));

					elementDatas.add(elementData1);
					elementDatas.add(elementData2);
					LOGGER.info("CsvValueChkValidator --> Value check validation error - " + elementData1);
				}
			}

		}

		// As in the warning check, malformed cells are reported again here, so the same cell
		// appears under both checks.
		if (!elementDatas.isEmpty() || !csvElements.isEmpty()) {
			if (!elementDatas.isEmpty()) {
				CsvElement element = new CsvElement();
				element.setErrCode("ER337T00013");
				element.setFormulaVals(errorCodeLabelMap.get(element.getErrCode()));
				element.setBusinessErrorCodeLabel(errorCodeBusinessLabelMap.get(element.getErrCode()));
				element.setElementDataList(elementDatas);
				csvElements.add(element);
			}
			csvValidationResult.setElement(csvElements);
			// Return table
			if (!csvValidationResult.getElement().isEmpty()) {
				CsvFormulaValidatorHelper.fetchCsvTableResultByTableName(formulaResult, "R337-T004", csvValidationResult, csvDataRecord);
			} else {
				CsvFormulaValidatorHelper.addTableNotFoundError("R337-T004", returnTableMapsSet, formulaResult, errorCodeLabelMap, errorCodeBusinessLabelMap);
			}

		}

		LOGGER.info("CsvConditionalValidator --> Conditional for R337-T004 validation Completed !!!" + csvValidationFormula);
	}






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

		// For each row of R337-T003 whose column 3 is exactly "cr" or "dr", checks the pair of
		// values in columns 4 and 5. It records all three cells of a failing row under one
		// ER337T00006 element.
		List<CsvElementData> elementDatas = new ArrayList<CsvElementData>();
		CsvValidationResult csvValidationResult = new CsvValidationResult();
		csvValidationResult.setFormulaType("error");
		List<CsvElement> csvElements = new ArrayList<CsvElement>();
		int containsError = 0;

		CSVDataRecord csvDataRecordForVostro = csvFileExtractorResult.getCsvDataRecords().get("R337-T003");
		Long rowNumber = csvDataRecordForVostro != null ? csvDataRecordForVostro.getTotalRowCount() : null;

		if (csvDataRecordForVostro != null) {
			for (int row = 1; row <= rowNumber; row++) {
				String currentAccountTypeValue = csvDataRecordForVostro.getTabularData().get(row + "_3");
				String currentAccountCrValue = csvDataRecordForVostro.getTabularData().get(row + "_4");
				String currentAccountDrValue = csvDataRecordForVostro.getTabularData().get(row + "_5");

				// Only lowercase "cr" and "dr" are checked; "CR", blanks and other types are not.
				if ("cr".equals(currentAccountTypeValue)
						|| "dr".equals(currentAccountTypeValue)) {

					// For "cr" the three failing cases leave one passing shape: column 4 not "0"
					// and column 5 exactly "0". The tests compare strings, so "0.00" or a missing
					// cell counts as non-zero. Example: "500" with "0" passes, while "500" with
					// "0.00" fails.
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
						// containsError grows with every flagged row, so it is non-zero exactly
						// when elementDatas has entries.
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

						// For "dr" the mirror rule holds: the row passes only when column 4 is
						// exactly "0" and column 5 is not.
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
			// One element covers every flagged row of the table, with three cells per row.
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

		// Checks that the table has as many rows as the reporting month has days, then runs the
		// date-range and duplicate-date checks on column 1.
		String tabelCode = csvValidationFormula.getTableCode();

		LOGGER.info("CsvConditionalValidator --> Conditional for "+tabelCode+" validation Start !!!"+csvValidationFormula);

		CsvValidationResult csvValidationResult = new CsvValidationResult();
		csvValidationResult.setFormulaType("error");
		List<CsvElementData> elementDatas = new ArrayList<>();
		List<CsvElement> csvElements = new ArrayList<CsvElement>();
		Long totalRowCount = null;

		// T001 is derived from the formula code, so "R173-T004" gives "R173-T001". Its cell 1_6
		// must hold the end date as dd/MM/yyyy, because the parse here has no fallback and no
		// catch.
		CSVDataRecord csvTableDataT001 = csvFileExtractorResult.getCsvDataRecords().get(tabelCode.replaceAll("-T\\d+$", "-T001"));
		String reportingEndDateStr = csvTableDataT001.getTabularData().get("1_6");
		LocalDate reportingEndDate = LocalDate.parse(reportingEndDateStr, DateTimeFormatter.ofPattern("dd/MM/yyyy"));
		// lengthOfMonth comes from the end date's year and month, so a February in a leap year
		// gives 29 and April gives 30.
		YearMonth yearMonth = YearMonth.of(reportingEndDate.getYear(), reportingEndDate.getMonth());
		CSVDataRecord csvTableData = csvFileExtractorResult.getCsvDataRecords().get(tabelCode);
		if (csvTableData != null) {
			totalRowCount = csvTableData.getTotalRowCount();
		}

		// Example: an end date in a 30-day month with a 31-row table is an error, recorded at
		// "1_1" with the value "31". A missing table skips this test.
		if (totalRowCount != null && totalRowCount.intValue() != yearMonth.lengthOfMonth()) {
			System.out.println("Total row count matches the number of days in the month.");

			try {

				CsvFormulaValidatorHelper.updateErrorWarnCounter(
						CsvErrorType.getErrorType("error"), formulaResult);
			} catch (CSVValidatorException e) {
				e.printStackTrace();
			}

			CsvElementData elementData = new CsvElementData();
			elementData.setElementInfo("1_1");
			elementData.setElementValue(totalRowCount.toString());
			elementDatas.add(elementData);
			LOGGER.info("CsvValueChkValidator --> Value check validation error - " + elementData);
		}

		if (!elementDatas.isEmpty()) {
			CsvElement element = new CsvElement();

			// The code is chosen by a substring of the table code. A code containing neither
			// "R173" nor "R339" leaves the error code unset.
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
		// Both follow-up checks receive the end date and month length computed above, and they run
		// whether or not the row count matched.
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

		// Flags each column-1 date in the table that repeats an earlier one and counts one error
		// per repeat. The earlier occurrence stays unflagged, and which occurrence comes first
		// follows the map's key order.
		LOGGER.info("checkDuplicateRecords --> Conditional validation starts !!!");
		Set<LocalDate> uniqueDates = new HashSet<>();
		CsvValidationResult csvValidationResult = new CsvValidationResult();
		csvValidationResult.setFormulaType("error");
		List<CsvElementData> elementDatas = new ArrayList<>();
		List<CsvElement> csvElements = new ArrayList<CsvElement>();
		String dateStr = null;

		LocalDate date = null;
		DateTimeFormatter outputFormatter = DateTimeFormatter.ofPattern("dd/MM/yyyy");
		DateTimeFormatter formatter = DateTimeFormatter.ofPattern(
				"[dd/MM/yyyy][d/MM/yyyy][MM-dd-yyyy][yyyy/MM/dd][MM/dd/yyyy]");


		for (String key : tabularData.keySet()) {

			// endsWith("_1") admits only column 1: "3_1" passes, while "3_11" and "3_21" do not.
			if (key.endsWith("_1")) { 

				try {
					// The round trip through outputFormatter yields the same LocalDate. Two
					// spellings of one day, such as "5/03" and "05/03" with the same year,
					// therefore collide as duplicates.
					LocalDate formattedDate = LocalDate.parse(tabularData.get(key), formatter);
					date = LocalDate.parse(formattedDate.format(outputFormatter), outputFormatter);
					System.out.println("Valid date format: " + date);
				} catch (DateTimeParseException e) {
					System.out.println("Invalid date format: " + date);
				}

				// An unparseable cell leaves date null and is neither stored nor reported.
				// HashSet.add returns false only for a date already seen.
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
						dateStr = tabularData.get(key); 
					}
					CsvElementData elementData = new CsvElementData();
					elementData.setElementInfo(key);
					elementData.setElementValue(dateStr);
					elementDatas.add(elementData);
					LOGGER.info("CsvValueChkValidator --> Value check validation error - " + elementData);
				}

			}
			// Reset after every key so a failed parse cannot reuse the previous key's date.
			date=null;
		}

		if (!elementDatas.isEmpty()) {
			CsvElement element = new CsvElement();
			// The code again depends on a substring of the table code, as in validationForForm1.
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
		// The pattern needs a two-digit day, a two-digit month and a year of at least four digits,
		// so "5/03" followed by a year fails.
		String format = "dd/MM/yyyy";

		try {
			// The formatter resolves in smart mode, so day 31 in a 30-day month is moved to the
			// month's last day and still returns true, while month 13 or day 32 returns false.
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

		// Accepts a column-1 date only when it lies between the first day of the reporting end
		// date's month and the end date itself, both inclusive. Unparseable values are errors too,
		// with one error count per bad cell.
		LOGGER.info("validateProvidedDate --> Conditional for "+csvValidationFormula.getTableCode()+" validation starts !!!");
		CsvValidationResult csvValidationResult = new CsvValidationResult();
		csvValidationResult.setFormulaType("error");
		List<CsvElementData> elementDatas = new ArrayList<>();
		List<CsvElement> csvElements = new ArrayList<CsvElement>();
		boolean isInvalidDate = false;

		// Example: with an end date on day 20, days 1 through 20 of that month pass and day 21 is
		// reported, as is any day of another month.
		LocalDate monthStartDate = reportingEndDate.withDayOfMonth(1);  
		String dateStr = null;
		LocalDate date=null;
		DateTimeFormatter outputFormatter = DateTimeFormatter.ofPattern("dd/MM/yyyy");
		DateTimeFormatter formatter = DateTimeFormatter.ofPattern(
				"[dd/MM/yyyy][d/MM/yyyy][MM-dd-yyyy][yyyy/MM/dd][MM/dd/yyyy]");

		for (String key : tabularData.keySet()) {

			// Blank and missing cells are skipped here.
			if (key.endsWith("_1") && (tabularData.get(key) != null && !tabularData.get(key).isEmpty())) {
				try {
					LocalDate formattedDate = LocalDate.parse(tabularData.get(key), formatter);
					date = LocalDate.parse(formattedDate.format(outputFormatter), outputFormatter);

				} catch (DateTimeParseException e) {
					// The flag lets the test below report the cell without reading date, which
					// stays null after a failed parse.
					isInvalidDate=true;
					System.out.println("Invalid date format: " + tabularData.get(key));
				}

				// isInvalidDate is tested first, so date is never dereferenced while it is null.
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
					// The recorded value is the raw cell text, not a reformatted date.
					elementData.setElementValue(tabularData.get(key));

					elementDatas.add(elementData);
					LOGGER.info("CsvValueChkValidator --> Value check validation error - " + elementData);
				}
				// Both the flag and date are reset for each key, so one row's outcome never
				// carries into the next.
				isInvalidDate=false;
			}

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

        // Flags each row of the T002 table whose issuer code (column 3) and ISIN (column 5) have
        // both appeared in earlier rows. Both cells are recorded under ER365T00006, with one error
        // count per row.
        String tableCode = csvValidationFormula.getTableCode();
        LOGGER.info("CsvConditionalValidator --> Conditional for {} validation Start !!! {}", tableCode, csvValidationFormula);

        Map<String, CSVDataRecord> csvRecords = csvFileExtractorResult.getCsvDataRecords();
        // T002 is derived from the formula code, so R366-T003 reads R366-T002.
        CSVDataRecord tableData = csvRecords.get(tableCode.replaceAll("-T\\d+$", "-T002"));
        Map<String, String> data = tableData.getTabularData();

        String isserCode = null;
        String isinNo = null;
        // The map values hold what has been seen so far. containsValue scans them, so the cost
        // grows with the square of the row count.
        Map<String, String> isinNoMap = new HashMap<String, String>();
        Map<String, String> issuerCodeMap = new HashMap<String, String>();
        List<CsvElementData> elementDataList = new ArrayList<>();
        boolean duplicateIsin = false;
        boolean duplicateIssuer = false;
        for(int i = 1; i <= tableData.getTotalRowCount() ; i++) {
                // trimOrNull turns blanks into null. Once a null is stored, a later blank counts
                // as a repeat, so two rows with both cells blank flag the second.
                isserCode = trimOrNull(data.get(i+"_3"));
                isinNo =  trimOrNull(data.get(i+"_5"));

                // The two tests are independent: rows A/X, then B/Y, then A/Y flag the third row
                // even though no earlier row had A together with Y.
                if (issuerCodeMap.containsValue(isserCode)) {
                        duplicateIssuer = true;
                } else {
                        duplicateIssuer = false;
                        // Only first occurrences are stored. The keys carry the row number but are
                        // never read.
                        issuerCodeMap.put("Issuer_Code" + i, isserCode); 
                }

                if (isinNoMap.containsValue(isinNo)) {
                        duplicateIsin = true;
                } else {
                        duplicateIsin = false;
                        isinNoMap.put("Isin_No" + i, isinNo); 
                } 

                if(duplicateIssuer && duplicateIsin) {
                        CsvFormulaValidatorHelper.updateErrorWarnCounter(
                                                CsvErrorType.getErrorType("error"),formulaResult);
                        elementDataList.add(newElementData(i + "_3", isserCode));
                        elementDataList.add(newElementData(i + "_5", isinNo));
                }
        }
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

                // Filed under the record's own table code.
                CsvFormulaValidatorHelper.fetchCsvTableResultByTableName(formulaResult, 
                                tableData.getTableCode(), tableResult, tableData);
        }


}

	

	/**
	 * Amount checks of the R365/R366/R367 detail tables (T002 and T003); the column layout per
	 * return is chosen in validateAmountNotZeroForR366.
	 */
	private void validationForR365AndR366(CsvValidationFormula csvValidationFormula,
			CSVFileExtractorResult csvFileExtractorResult, CsvFormulaResult formulaResult, String jobProcessingId,
			Set<ReturnTableMap> returnTableMapsSet, Map<String, String> errorCodeLabelMap,
			Map<String, String> errorCodeBusinessLabelMap) throws CSVValidatorException {
		validateAmountNotZeroForR366(csvValidationFormula, csvFileExtractorResult, formulaResult, jobProcessingId,
				returnTableMapsSet, errorCodeLabelMap, errorCodeBusinessLabelMap);
	}

	/**
	 * Duplicate serial numbers in column 1 of T002 and T003: R367 tables by their own check
	 * (ER367T00005), the others by the R366 check (ER366T00007).
	 */
	private void validateSerialNo(CsvValidationFormula csvValidationFormula,
			CSVFileExtractorResult csvFileExtractorResult, CsvFormulaResult formulaResult, String jobProcessingId,
			Set<ReturnTableMap> returnTableMapsSet, Map<String, String> errorCodeLabelMap,
			Map<String, String> errorCodeBusinessLabelMap) throws CSVValidatorException {
		if (csvValidationFormula.getTableCode().startsWith("R367")) {
			validateSerialNoForR367(csvValidationFormula, csvFileExtractorResult, formulaResult, jobProcessingId,
					returnTableMapsSet, errorCodeLabelMap, errorCodeBusinessLabelMap);
		} else {
			validateSerialNoForR366(csvValidationFormula, csvFileExtractorResult, formulaResult, jobProcessingId,
					returnTableMapsSet, errorCodeLabelMap, errorCodeBusinessLabelMap);
		}
	}


	private void validateAmountNotZeroForR366(
	        CsvValidationFormula csvValidationFormula,
	        CSVFileExtractorResult csvFileExtractorResult,
	        CsvFormulaResult formulaResult,
	        String jobProcessingId,
	        Set<ReturnTableMap> returnTableMapsSet,
	        Map<String, String> errorCodeLabelMap,
	        Map<String, String> errorCodeBusinessLabelMap) throws CSVValidatorException {

	    // Requires both T002 and T003 from the formula's return, and checks nothing if either is
	    // missing. Each table is then scanned separately and files its own result.
	    String tableCode = csvValidationFormula.getTableCode();
	    LOGGER.info("CsvConditionalValidator --> Serial No Duplicate Check Start for {}", tableCode);

	    Map<String, CSVDataRecord> csvRecords = csvFileExtractorResult.getCsvDataRecords();

	    CSVDataRecord tableData1 = csvRecords.get(tableCode.replaceAll("-T\\d+$", "-T002"));
	    CSVDataRecord tableData2 = csvRecords.get(tableCode.replaceAll("-T\\d+$", "-T003"));

	    // Because this test returns early, the null tests inside the branches below are always
	    // true.
	    if (tableData1 == null || tableData2 == null) {
	        LOGGER.warn("No CSV data found for table {}", tableCode);
	        return;
	    }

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

	    // Flags each non-blank cell in the given column that is zero, negative or not a number.
	    // All of them are reported under one ER366T00004 element with a single error count for the
	    // table.
	    Map<String, String> data = tableData.getTabularData();
	    List<CsvElementData> elementDataList = new ArrayList<>();
	    Set<String> invalidAmounts = new HashSet<>();

	    for (int i = 1; i <= tableData.getTotalRowCount(); i++) {
	        // The value is trimmed first, so " 5 " parses. Blank cells are skipped rather than
	        // reported.
	        String amount = trimOrNull(data.get(i + "_" + fieldPosition));
	        if (amount != null) {
	            try {
	                // Double.parseDouble also accepts forms like "1e3" and "-0". "-0" and "0.00"
	                // are flagged by the <= 0 test, while "0.5" is not.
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

	    // invalidAmounts only decides whether to report and feeds the log. elementDataList keeps
	    // one entry per cell, so two rows holding "0" give one set entry but two recorded cells.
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
	        // Filed under the record's own table code, so T002 and T003 each get their own result.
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

	    // Same rule as the R367 variant, applied to column 13.
	    Map<String, String> data = tableData.getTabularData();
	    Set<String> invalidAmounts = new HashSet<>();
	    List<CsvElementData> elementDataList = new ArrayList<>();

	    for (int i = 1; i <= tableData.getTotalRowCount(); i++) {
	        String amount = trimOrNull(data.get(i + "_13"));
	        if (amount != null) {
	            // Values of zero or below are flagged, while "0.5" passes. Non-numeric text is
	            // flagged as well.
	            try {
	                double amountVal = Double.parseDouble(amount);
	                if (amountVal <= 0) {
	                    invalidAmounts.add(amount);
	                    elementDataList.add(newElementData(i + "_13", amount));
	                }
	            } catch (NumberFormatException e) {
	                invalidAmounts.add(amount);
	                elementDataList.add(newElementData(i + "_13", amount));
	                LOGGER.error("Invalid amount format at row {} in {}: {}",
	                        i, tableData.getTableCode(), amount);
	            }
	        }
	    }

	    // One error count per table, regardless of how many cells failed.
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

	    // Checks for duplicate serial numbers in column 1 of T002 and then of T003, each table on
	    // its own. A number that repeats only across the two tables is not flagged.
	    String tableCode = csvValidationFormula.getTableCode();
	    LOGGER.info("CsvConditionalValidator --> Serial No Duplicate Check Start for {}", tableCode);

	    Map<String, CSVDataRecord> csvRecords = csvFileExtractorResult.getCsvDataRecords();

	    CSVDataRecord tableData1 = csvRecords.get(tableCode.replaceAll("-T\\d+$", "-T002"));
	    CSVDataRecord tableData2 = csvRecords.get(tableCode.replaceAll("-T\\d+$", "-T003"));

	    // Without T002 neither table is checked.
	    if (tableData1 == null) {
	        LOGGER.warn("One or both tables (T002/T003) not found for tableCode {}", tableCode);
	        return;
	    }

	    // Process first CSV
	    processDuplicateSerialNosForTable(tableData1, formulaResult, errorCodeLabelMap, errorCodeBusinessLabelMap);
	    // Without T003 the method stops, and the T002 results already filed stand.
	    if (tableData2 == null) {
	        LOGGER.warn("One or both tables (T002/T003) not found for tableCode {}", tableCode);
	        return;
	    }
	    // Process second CSV
	    processDuplicateSerialNosForTable(tableData2, formulaResult, errorCodeLabelMap, errorCodeBusinessLabelMap);
	}

	
	private void processDuplicateSerialNosForTable(
	        CSVDataRecord tableData,
	        CsvFormulaResult formulaResult,
	        Map<String, String> errorCodeLabelMap,
	        Map<String, String> errorCodeBusinessLabelMap) throws CSVValidatorException {

	    // Two passes over rows 1 to totalRows. The first finds values seen more than once; the
	    // second records every cell holding one of them, first occurrences included.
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
	        // Set.add returns false on a repeat, so "7" appearing three times lands in
	        // duplicateSerialNos once.
	        if (!serialNos.add(serialNo)) {
	            duplicateSerialNos.add(serialNo);
	        }
	    }

	    if (!duplicateSerialNos.isEmpty()) {
	        // Example: column 1 reading "1", "2", "1" records 1_1 and 3_1. The comparison is on
	        // trimmed text and is case-sensitive, so "A1" and "a1" differ.
	        for (int i = 1; i <= totalRows; i++) {
	            String serialNo = trimOrNull(data.get(i + "_" + 1));
	            if (serialNo != null && duplicateSerialNos.contains(serialNo)) {
	                elementDataList.add(newElementData(i + "_1", serialNo));
	            }
	        }
	        // One error count per table, however many cells are listed.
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

	    // Unlike the R366 variant, this one works on whichever of T002 and T003 exists and scans
	    // column-1 keys directly instead of looping over row numbers.
	    String tableCode = csvValidationFormula.getTableCode();
	    LOGGER.info("CsvConditionalValidator --> Serial No Duplicate Check Start for {}", tableCode);

	    Map<String, CSVDataRecord> csvRecords = csvFileExtractorResult.getCsvDataRecords();

	    // Fetch both the T002 and T003 tables
	    CSVDataRecord tableDataT002 = csvRecords.get(tableCode.replaceAll("-T\\d+$", "-T002"));
	    CSVDataRecord tableDataT003 = csvRecords.get(tableCode.replaceAll("-T\\d+$", "-T003"));

	    // Build list of tables to validate
	    List<CSVDataRecord> tablesToValidate = new ArrayList<>();
	    // Each present table is added in the order T002 then T003, and each is checked and filed
	    // on its own.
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
	            // Keys ending in "_1" belong to column 1 only: "4_1" matches and "4_11" does not.
	            // Any such key counts, even one beyond getTotalRowCount.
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
	                // The second pass records every occurrence, so the first copy of a repeated
	                // number is flagged too. Entries follow the map's key order.
	                if (key.endsWith("_1")) {
	                    String serialNo = trimOrNull(data.get(key));
	                    if (serialNo != null && duplicateSerialNos.contains(serialNo.trim())) {
	                        elementDataList.add(newElementData(key, serialNo));
	                    }
	                }
	            }

	            // One error count per table with duplicates.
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

	    // Flags each non-blank name in column 1 of R201-T002 that is absent from a list fetched
	    // over HTTP, with one error count per row, under ER201T00908.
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
	    // The base URL comes from the "lei.api.url" setting with "/NAME" appended, and the request
	    // body is empty.
	    String url = RestClient.getSetting("lei.api.url") + "/NAME";
	    String method = "GET";
	    ValueCheckRequestFieldPosition request = new ValueCheckRequestFieldPosition();
	    List<String> validNames = RestClient.getResponseFromAPI(url, "", method, request);

	    for (int row = 1; row <= rowCount; row++) {
	        String name = csvDataRecord.getTabularData().get(row + "_1");

	        // contains matches exact text, so any difference in case or spacing fails. If the
	        // fetch yields null or an empty list, every non-blank name is flagged.
	        if (name != null && !name.trim().isEmpty() &&
	            (validNames == null || !validNames.contains(name))) {

	            CsvFormulaValidatorHelper.updateErrorWarnCounter(
	                CsvErrorType.getErrorType("error"), formulaResult);

	            CsvElementData elementData = new CsvElementData();
	            elementData.setElementInfo(row + "_1");
	            elementData.setElementValue(name);
	            elementDatas.add(elementData);

	            LOGGER.info("R201 Name validation failed at row {} value {}", row, name);
	        }
	    }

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
	 * Blank or all-space text becomes null, and other text loses its edge spaces: "  " gives null
	 * and " ab " gives "ab". A non-null result is therefore never empty.
	 */
	private static String trimOrNull(String value) {
	    return (value == null || value.trim().isEmpty()) ? null : value.trim();
	}

	/**
	 * Builds one reported cell: info is the row_column key and value is the text shown for it.
	 */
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

	    // Same as the name check, but for column 2 against the "/NUMBER" list, reported as
	    // ER201T00909.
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
	    // The setting and path are read on every call, and the list is fetched before any row is
	    // examined.
	    String url = RestClient.getSetting("lei.api.url") + "/NUMBER";
	    String method = "GET";
	    ValueCheckRequestFieldPosition request = new ValueCheckRequestFieldPosition();
	    List<String> validNumbers = RestClient.getResponseFromAPI(url, "", method, request);

	    for (int row = 1; row <= rowCount; row++) {
	        String number = csvDataRecord.getTabularData().get(row + "_2");

	        // A null list flags every non-blank number, and blank cells are never reported.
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

	    // Each non-blank column-2 value of R337-T004 must be one of four uppercase codes. Any
	    // other value is an error reported under ER337T00008, with one count per row.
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

	        // The comparison is exact: "escrow" or " RFC" is flagged, while a blank cell is
	        // skipped.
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
