/*
 * Checks fixed-format return files of two layouts, one whose header line starts with BSR1 and one
 * whose header starts with BSR7, and reports each problem it finds as an ErrorDetails. A getHeader
 * method reads only the first line, splits it on colons into a header bean, and turns the
 * month-first reporting period into start and end dates through month-keyed maps of day-month
 * pairs. The matching validate method calls it and returns null if it fails; otherwise it reopens
 * the file, checks header fields, then every other line, then compares header totals with the
 * counts. Error codes are built as "E" + return code + a T01 suffix and resolved to a label and a
 * reason through the two maps the caller passes in. getBSR1Header takes a separate path: it fills
 * a caller-supplied configuration model with header values and validity flags instead of returning
 * a bean, and two small helpers count a file's lines and return a ten-line window of it.
 */
package com.valrotra.bsr1bsr7;

import com.valrotra.bsr1bsr7.bean.Bsr1HeaderInputModel;
import com.valrotra.bsr1bsr7.bean.ErrorDetails;
import com.valrotra.bsr1bsr7.bean.ErrorRow;
import com.valrotra.bsr1bsr7.bean.HeaderBSR1;
import com.valrotra.bsr1bsr7.bean.HeaderBSR7;
import com.valrotra.bsr1bsr7.bean.HeaderDetail;

import java.io.IOException;
import java.math.BigDecimal;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.text.DateFormat;
import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.Set;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicLong;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import org.apache.commons.lang3.StringUtils;
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * Has no instance fields: counters, duplicate sets and date maps are built inside each call, so
 * results from one file do not carry into the next.
 */
public class FileReader {

	/**
	 * Header fields are split on this character with String.split, which treats it as a regular
	 * expression; a colon has no special meaning there, so it matches literally.
	 */
	private static final String HEADERSEPERATOR = ":";
	private static final Logger LOGGER = LogManager.getLogger(FileReader.class);
	/**
	 * Header name that marks the reporting-period cell in the configuration model read by
	 * getBSR1Header; that cell alone triggers the start and end date calculation.
	 */
	private static final String REPORTING_PERIOD="#reportingPeriod";

	/**
	 * Reads only the first line. Returns null for an empty or unreadable file, a header without
	 * six fields, a period shorter than six characters, or a month the date map lacks. Otherwise
	 * fills in the start date and replaces the period with the end date.
	 */
	public HeaderBSR1 getHeaderBSR1(String path, String returnCode) throws ParseException {
		// Files.lines decodes as UTF-8 and reads lazily, so findFirst reads only the header line;
		// try-with-resources closes the file on the early returns below as well.
		try (Stream<String> lines = Files.lines(Paths.get(path))) {
			Optional<String> header = lines.findFirst();

			if (header.isPresent()) {
				// A header that does not split into exactly six colon-separated fields comes back
				// null here and makes the whole method return null.
				HeaderBSR1 headerBSR1 = prepareHeaderBSR1(header.get());
				if (headerBSR1 == null) {
					return null;
				}
				String reportingPeriod = headerBSR1.getReportingPeriod();
				// The map is rebuilt below once the year is known, so the month-by-month codes get
				// 29 February in leap years.
				Map<String, String> dateMap = getDateMapBSR1(returnCode, null);
				if (reportingPeriod != null && reportingPeriod.length() >= 6) {
					// The period must be at least six characters, month first: 032023 gives month
					// 03 and year 2023. Shorter or empty values make the header invalid.
					String month = reportingPeriod.substring(0, 2);
					String year = reportingPeriod.substring(2, 6);
					dateMap = getDateMapBSR1(returnCode, year);

					// A month missing from the map rejects the header: for a return code in the
					// default group only "03" exists, so period 062023 returns null.
					if (dateMap.get(month) != null) {
						// Map values have the form ddMM~ddMM, and the year from the period is
						// appended to both halves. For R250 with period 042023, the entry
						// 2904~3004 gives start 29042023 and end 30042023.
						String startDate = dateMap.get(month).split("~")[0];
						String endDate = dateMap.get(month).split("~")[1];
						startDate = startDate + year;
						SimpleDateFormat simpleDateFormat = new SimpleDateFormat("ddMMyyyy");
						Date startDt = simpleDateFormat.parse(startDate);
						// The start date goes through a Calendar only so that its year can be
						// moved back for the two codes below; for every other code it is
						// reformatted unchanged.
						Calendar calendar = Calendar.getInstance();
						calendar.setTime(startDt);
						// R088 and R105 fall into the default map, so period 032023 gives start
						// 01042022 and end 31032023.
						if(returnCode.equalsIgnoreCase("R088") || returnCode.equalsIgnoreCase("R105")) {
							calendar.add(Calendar.YEAR, -1);
						}
						startDt = calendar.getTime();
						startDate = simpleDateFormat.format(startDt);
						endDate = endDate + year;
						headerBSR1.setReportingStartDate(startDate);
						// The reporting period is overwritten with the eight-character ddMMyyyy
						// end date. Callers and compareFilePrepAndRefQuarter therefore read the
						// end date from this field, not the original MMyyyy text.
						headerBSR1.setReportingPeriod(endDate);
					} else {
						return null;
					}
				} else {
					return null;
				}
				return headerBSR1;
			}
		} catch (IOException e) {
			// Read failures are logged and fall through to the null return, so the caller cannot
			// tell an unreadable file from a malformed header.
			LOGGER.error("Exception : ", e);
		}
		return null;
	}

	private HeaderBSR1 prepareHeaderBSR1(String header) {
		HeaderBSR1 bsr1Header = new HeaderBSR1();
		// split drops trailing empty strings, so a header ending in an empty field, such as
		// a:b:c:d:e:, yields five parts and is rejected below.
		String[] headerSplit = header.split(HEADERSEPERATOR);

		if (headerSplit.length != 6) {
			return null;
		}

		// Field order is fixed: return code, reporting period, bank code, reporting (file
		// preparation) date, row count, total amount.
		bsr1Header.setReturnCode(headerSplit[0]);
		bsr1Header.setReportingPeriod(headerSplit[1]);
		bsr1Header.setBankCode(headerSplit[2]);
		bsr1Header.setReportingDate(headerSplit[3]);
		bsr1Header.setRowCount(headerSplit[4]);
		// The total amount is cut at the first semicolon, so a last field of 12345; stores 12345;
		// a field without a semicolon is kept whole.
		bsr1Header.setTotalAmount(headerSplit[5].split(";")[0]);
		return bsr1Header;
	}

	/**
	 * Returns null when getHeaderBSR1 rejects the header; otherwise it returns a list that is
	 * empty only when every check passed. Header date checks come first, then one pass over the
	 * data rows, then the summed amount and the row count are compared with the header, and the
	 * list keeps that order. A ParseException can only come from getHeaderBSR1.
	 */
	public List<ErrorDetails> validateBSR1(String path, String returnCode, Map<String, String> errorCodeMessageLabelMap,
	Map<String, String> errorCodeBusinessLabelMap)
			throws ParseException {

		LOGGER.info("------------- BSR Validation START -----------");
		List<ErrorDetails> violation = new ArrayList<>();
		// Atomic holders are used because the row lambda below cannot reassign local variables;
		// the duplicate set is shared by all rows of this one call.
		AtomicInteger rowCount = new AtomicInteger(0);
		AtomicLong totalAmount = new AtomicLong(0);
		Set<String> dulpliCateCheck = new HashSet<>();

		// Validation start for Header Data
		HeaderBSR1 bsr1Header = getHeaderBSR1(path, returnCode);
		if (bsr1Header == null) {
			return null;
		}

		// The file is opened a second time here, because getHeaderBSR1 already read and closed it
		// for the header.
		try (Stream<String> lines = Files.lines(Paths.get(path))) {

			// SimpleDateFormat is lenient by default, so an out-of-range day or month such as
			// 32132023 rolls over instead of failing. Only text that is not a date at all fails
			// this parse, and the length test catches strings of the wrong size.
			Boolean isDateParsable = Boolean.FALSE;
			try {
				DateFormat dateFormat = new SimpleDateFormat("ddMMyyyy");
				dateFormat.parse(bsr1Header.getReportingDate());
				isDateParsable = Boolean.TRUE;
			} catch (ParseException ex) {
				isDateParsable = Boolean.FALSE;
			}

			if (bsr1Header.getReportingDate().length() != 8 || !isDateParsable) {
				ErrorDetails error = new ErrorDetails();
				String errorCode = "E" + returnCode + "T01011";
				error.setErrorCode(errorCodeBusinessLabelMap.get(errorCode));
				error.setErrorReason(errorCodeMessageLabelMap.get(errorCode));
				error.setErrorTarget("doc");
				ErrorRow errorHeader = new ErrorRow();
				errorHeader.setColumn("File preparation date");
				errorHeader.setValue(bsr1Header.getReportingDate());
				error.setErrorHeader(errorHeader);
				error.setComparedValue("-");
				error.setExpectedValue("-");
				violation.add(error);
			}

			// compareFilePrepAndRefQuarter returns true when the preparation date falls on or
			// before the same day in the period's end month, or when either date cannot be parsed;
			// both cases report the same T01011 error as an unreadable date. With end date
			// 31032023, a preparation date of 10032023 is flagged and 15042023 is not.
			if (compareFilePrepAndRefQuarter(bsr1Header)) {
				ErrorDetails error = new ErrorDetails();
				String errorCode = "E" + returnCode + "T01011";
				error.setErrorCode(errorCodeBusinessLabelMap.get(errorCode));
				error.setErrorReason(errorCodeMessageLabelMap.get(errorCode));
				error.setErrorTarget("doc");
				ErrorRow errorHeader = new ErrorRow();
				errorHeader.setColumn("File preparation date");
				errorHeader.setValue(bsr1Header.getReportingDate());
				error.setErrorHeader(errorHeader);
				error.setComparedValue("-");
				error.setExpectedValue("-");
				violation.add(error);

			}

			// Every line that does not start with BSR1 is a data row, blank lines included.
			// rowCount is raised before any check, so row numbers in errors are 1-based positions
			// among data rows, not file line numbers.
			lines.filter(x -> !x.startsWith("BSR1")).forEach(x -> {
				// Collects only this row's field errors; they are copied into the result only when
				// validateDataType reports a failure.
				List<ErrorDetails> tempViolation = new ArrayList<>();
				rowCount.incrementAndGet();

				if (x.length() != 94) { // Data row should be 94 length else throw violation
					ErrorDetails error = new ErrorDetails();
					error.setErrorTarget("row");

					String errorCode = "E" + returnCode + "T01013";
					error.setErrorCode(errorCodeBusinessLabelMap.get(errorCode));
					error.setErrorReason(errorCodeMessageLabelMap.get(errorCode));
					error.setRowNo(String.valueOf(rowCount.get()));
					ErrorRow errorColumn = new ErrorRow();
					errorColumn.setColumn("Row");
					errorColumn.setValue("-");
					error.setErrorColumn(errorColumn);
					error.setComparedValue("-");
					error.setExpectedValue("-");
					violation.add(error);
					return; // row is invalid hense no need to compare further data

				} else {
					// validateDataType returns true only when it added nothing to tempViolation.
					// As side effects, it also adds a numeric amount to totalAmount and the unique
					// ID to dulpliCateCheck, even for rows that fail on other fields.
					if (!validateDataType(x, tempViolation, rowCount.get(), returnCode, errorCodeMessageLabelMap,
							errorCodeBusinessLabelMap, totalAmount, dulpliCateCheck)) {
						violation.addAll(tempViolation);
					} else {
						// Reached only when validateDataType raised no error for the row. The row
						// is split on every colon, so the two checks below look at the text after
						// the first colon only when the row has exactly one colon.
						String[] splitedRow = x.split(":");

						if (splitedRow.length < 2 || (splitedRow.length == 2 && splitedRow[1].split(";").length == 0)) {
							// unique field not given with the row (missing alphanumeric characters ##)
							ErrorDetails error = new ErrorDetails();
							error.setErrorTarget("row");

							String errorCode = "E" + returnCode + "T01004";
							error.setErrorCode(errorCodeBusinessLabelMap.get(errorCode));
							error.setErrorReason(errorCodeMessageLabelMap.get(errorCode));
							error.setRowNo(String.valueOf(rowCount.get()));
							ErrorRow errorColumn = new ErrorRow();
							errorColumn.setColumn("Unique ID");
							error.setErrorColumn(errorColumn);
							violation.add(error);
						}

						// With exactly one colon, the ID before the first semicolon must be 20
						// characters long: ABCDEFGHIJ0123456789; passes, while a 19-character ID
						// gets T01005 with the ID as the reported value.
						if (splitedRow.length == 2 && splitedRow[1].split(";").length != 0
								&& splitedRow[1].split(";")[0].length() != 20) {
							// if Unique field exist, its length should be 20 else throw violation
							ErrorDetails error = new ErrorDetails();
							error.setErrorTarget("row");

							String errorCode = "E" + returnCode + "T01005";
							error.setErrorCode(errorCodeBusinessLabelMap.get(errorCode));
							error.setErrorReason(errorCodeMessageLabelMap.get(errorCode));
							error.setRowNo(String.valueOf(rowCount.get()));
							ErrorRow errorColumn = new ErrorRow();
							errorColumn.setColumn("Unique ID");
							errorColumn.setValue(splitedRow[1].split(";")[0]);
							error.setErrorColumn(errorColumn);
							violation.add(error);
						}

					}
				}
			});

			// The header total must equal the sum of the Amount Outstanding fields of the
			// 94-character rows: rows holding 0000001000 and 0000002500 give 3500, so a header
			// total of 3500 passes. A non-numeric header total throws NumberFormatException out of
			// the method, since only IOException is caught.
			if (totalAmount.get() != Long.parseLong(bsr1Header.getTotalAmount())) {
				ErrorDetails error = new ErrorDetails();
				String errorCode = "E" + returnCode + "T01001";
				error.setErrorCode(errorCodeBusinessLabelMap.get(errorCode));
				error.setErrorReason(errorCodeMessageLabelMap.get(errorCode));
				error.setErrorTarget("doc");
				ErrorRow errorHeader = new ErrorRow();
				errorHeader.setColumn("Total Amount");
				errorHeader.setValue(bsr1Header.getTotalAmount());
				error.setErrorHeader(errorHeader);
				error.setExpectedValue(errorHeader.getValue());
				error.setComparedValue(String.valueOf(totalAmount.get()));
				violation.add(error);
			}

			// validate row count
			if (rowCount.get() != Integer.parseInt(bsr1Header.getRowCount())) {
				ErrorDetails error = new ErrorDetails();
				String errorCode = "E" + returnCode + "T01002";
				error.setErrorCode(errorCodeBusinessLabelMap.get(errorCode));
				error.setErrorReason(errorCodeMessageLabelMap.get(errorCode));
				error.setErrorTarget("doc");
				ErrorRow errorHeader = new ErrorRow();
				errorHeader.setColumn("Total Row");
				errorHeader.setValue(bsr1Header.getRowCount());
				error.setExpectedValue(errorHeader.getValue());
				error.setErrorHeader(errorHeader);
				error.setComparedValue(String.valueOf(rowCount.get()));
				violation.add(error);
			}

		} catch (IOException e) {
			// A failure to open the file lands here: errors already collected stay in the list,
			// and a single document-level T01000 error is added.
			LOGGER.error("Exception : ", e);
			ErrorDetails error = new ErrorDetails();
			String errorCode = "E" + returnCode + "T01000";
			error.setErrorCode(errorCodeBusinessLabelMap.get(errorCode));
			error.setErrorReason(errorCodeMessageLabelMap.get(errorCode));
			error.setErrorTarget("doc");
			violation.add(error);
		}

		LOGGER.info("------------- BSR Validation END -----------");
		return violation;
	}

	/**
	 * Runs the same header, row and total checks as validateBSR1, with the same error codes and
	 * the same null and list returns; it differs only in not logging start and end lines.
	 */
	public List<ErrorDetails> validateBSR1Annually(String path, String returnCode,
	Map<String, String> errorCodeMessageLabelMap,
	Map<String, String> errorCodeBusinessLabelMap) throws ParseException {

		List<ErrorDetails> violation = new ArrayList<>();
		AtomicInteger rowCount = new AtomicInteger(0);
		AtomicLong totalAmount = new AtomicLong(0);
		Set<String> dulpliCateCheck = new HashSet<>();

		// Validation start for Header Data
		HeaderBSR1 bsr1Header = getHeaderBSR1(path, returnCode);
		if (bsr1Header == null) {
			return null;
		}

		try (Stream<String> lines = Files.lines(Paths.get(path))) {

			Boolean isDateParsable = Boolean.FALSE;
			try {
				DateFormat dateFormat = new SimpleDateFormat("ddMMyyyy");
				dateFormat.parse(bsr1Header.getReportingDate());
				isDateParsable = Boolean.TRUE;
			} catch (ParseException ex) {
				isDateParsable = Boolean.FALSE;
			}

			if (bsr1Header.getReportingDate().length() != 8 || !isDateParsable) {
				ErrorDetails error = new ErrorDetails();
				String errorCode = "E" + returnCode + "T01011";
				error.setErrorCode(errorCodeBusinessLabelMap.get(errorCode));
				error.setErrorReason(errorCodeMessageLabelMap.get(errorCode));
				error.setErrorTarget("doc");
				ErrorRow errorHeader = new ErrorRow();
				errorHeader.setColumn("File preparation date");
				errorHeader.setValue(bsr1Header.getReportingDate());
				error.setErrorHeader(errorHeader);
				error.setComparedValue("-");
				error.setExpectedValue("-");
				violation.add(error);
			}

			// Same date-order test as in validateBSR1: with end date 31032023, preparation
			// 31032023 is compared with itself and flagged, while 01042023 is compared with
			// 01032023 and passes.
			if (compareFilePrepAndRefQuarter(bsr1Header)) {
				ErrorDetails error = new ErrorDetails();
				String errorCode = "E" + returnCode + "T01011";
				error.setErrorCode(errorCodeBusinessLabelMap.get(errorCode));
				error.setErrorReason(errorCodeMessageLabelMap.get(errorCode));
				error.setErrorTarget("doc");
				ErrorRow errorHeader = new ErrorRow();
				errorHeader.setColumn("File preparation date");
				errorHeader.setValue(bsr1Header.getReportingDate());
				error.setErrorHeader(errorHeader);
				error.setComparedValue("-");
				error.setExpectedValue("-");
				violation.add(error);

			}

			// Header lines are recognised by their BSR1 prefix alone, so any other line with that
			// prefix anywhere in the file is skipped too, rather than counted.
			lines.filter(x -> !x.startsWith("BSR1")).forEach(x -> {

				List<ErrorDetails> tempViolation = new ArrayList<>();
				rowCount.incrementAndGet();

				if (x.length() != 94) { // Data row should be 94 length else throw violation
					ErrorDetails error = new ErrorDetails();
					error.setErrorTarget("row");

					String errorCode = "E" + returnCode + "T01013";
					error.setErrorCode(errorCodeBusinessLabelMap.get(errorCode));
					error.setErrorReason(errorCodeMessageLabelMap.get(errorCode));
					error.setRowNo(String.valueOf(rowCount.get()));
					ErrorRow errorColumn = new ErrorRow();
					errorColumn.setColumn("Row");
					errorColumn.setValue("-");
					error.setErrorColumn(errorColumn);
					error.setComparedValue("-");
					error.setExpectedValue("-");
					violation.add(error);
					return; // row is invalid hense no need to compare further data

				} else {
					if (!validateDataType(x, tempViolation, rowCount.get(), returnCode, errorCodeMessageLabelMap,
							errorCodeBusinessLabelMap, totalAmount, dulpliCateCheck)) {
						violation.addAll(tempViolation);
					} else {
						String[] splitedRow = x.split(":");

						if (splitedRow.length < 2 || (splitedRow.length == 2 && splitedRow[1].split(";").length == 0)) {
							// unique field not given with the row (missing alphanumeric characters ##)
							ErrorDetails error = new ErrorDetails();
							error.setErrorTarget("row");

							String errorCode = "E" + returnCode + "T01004";
							error.setErrorCode(errorCodeBusinessLabelMap.get(errorCode));
							error.setErrorReason(errorCodeMessageLabelMap.get(errorCode));
							error.setRowNo(String.valueOf(rowCount.get()));
							ErrorRow errorColumn = new ErrorRow();
							errorColumn.setColumn("Unique ID");
							error.setErrorColumn(errorColumn);
							violation.add(error);
						}

						if (splitedRow.length == 2 && splitedRow[1].split(";").length != 0
								&& splitedRow[1].split(";")[0].length() != 20) {
							// if Unique field exist, its length should be 20 else throw violation
							ErrorDetails error = new ErrorDetails();
							error.setErrorTarget("row");

							String errorCode = "E" + returnCode + "T01005";
							error.setErrorCode(errorCodeBusinessLabelMap.get(errorCode));
							error.setErrorReason(errorCodeMessageLabelMap.get(errorCode));
							error.setRowNo(String.valueOf(rowCount.get()));
							ErrorRow errorColumn = new ErrorRow();
							errorColumn.setColumn("Unique ID");
							errorColumn.setValue(splitedRow[1].split(";")[0]);
							error.setErrorColumn(errorColumn);
							violation.add(error);
						}

					}
				}
			});

			// Amounts rejected as non-numeric are left out of totalAmount, so one bad amount field
			// also produces this total mismatch unless the header total equals the remaining sum.
			if (totalAmount.get() != Long.parseLong(bsr1Header.getTotalAmount())) {
				ErrorDetails error = new ErrorDetails();
				String errorCode = "E" + returnCode + "T01001";
				error.setErrorCode(errorCodeBusinessLabelMap.get(errorCode));
				error.setErrorReason(errorCodeMessageLabelMap.get(errorCode));
				error.setErrorTarget("doc");
				ErrorRow errorHeader = new ErrorRow();
				errorHeader.setColumn("Total Amount");
				errorHeader.setValue(bsr1Header.getTotalAmount());
				error.setErrorHeader(errorHeader);
				error.setExpectedValue(errorHeader.getValue());
				error.setComparedValue(String.valueOf(totalAmount.get()));
				violation.add(error);
			}

			// validate row count
			if (rowCount.get() != Integer.parseInt(bsr1Header.getRowCount())) {
				ErrorDetails error = new ErrorDetails();
				String errorCode = "E" + returnCode + "T01002";
				error.setErrorCode(errorCodeBusinessLabelMap.get(errorCode));
				error.setErrorReason(errorCodeMessageLabelMap.get(errorCode));
				error.setErrorTarget("doc");
				ErrorRow errorHeader = new ErrorRow();
				errorHeader.setColumn("Total Row");
				errorHeader.setValue(bsr1Header.getRowCount());
				error.setExpectedValue(errorHeader.getValue());
				error.setErrorHeader(errorHeader);
				error.setComparedValue(String.valueOf(rowCount.get()));
				violation.add(error);
			}

		} catch (IOException e) {
			LOGGER.error("Exception : ", e);
			ErrorDetails error = new ErrorDetails();
			String errorCode = "E" + returnCode + "T01000";
			error.setErrorCode(errorCodeBusinessLabelMap.get(errorCode));
			error.setErrorReason(errorCodeMessageLabelMap.get(errorCode));
			error.setErrorTarget("doc");
			violation.add(error);
		}
		return violation;

	}

	/**
	 * Checks one 94-character row field by field at fixed offsets, appends an error for each
	 * failed field to the given list, and returns true only when the list is still empty. Offsets:
	 * job code 0-1, survey month 2-3, survey year 4-7, uniform code 9-15, page 17-20, district
	 * 26-28, population group 29, account type 30-31, organisation 32-33, occupation 34-38,
	 * borrower category 39-40, asset class 41, secured flag 42, interest type 43, interest rate
	 * 44-47, credit limit 48-57, amount outstanding 58-67, lot number 68-71. Positions 8, 16 and
	 * 21-25 are not checked.
	 */
	private boolean validateDataType(String x, List<ErrorDetails> violation, int i, String returnCode,
	Map<String, String> errorCodeMessageLabelMap,
	Map<String, String> errorCodeBusinessLabelMap,
	AtomicLong totalAmount, Set<String> dulpliCateCheck) {

		// Job Code
		String jobCode = x.length() > 1 ? x.substring(0, 2) : "";
		// isAlphanumeric runs on the trimmed slice, so leading or trailing spaces pass while other
		// characters do not: a job code of "A " passes and "-1" gets T01006.
		if (StringUtils.isNotBlank(jobCode)
				&& !StringUtils.isAlphanumeric(jobCode.trim())) {
			ErrorDetails error = prepareError("Job Code ", jobCode, i, "E" + returnCode + "T01006",
					errorCodeMessageLabelMap, errorCodeBusinessLabelMap);
			violation.add(error);
		}

		// Month of Survey
		String monthOfSurvey = x.length() > 3 ? x.substring(2, 4) : "";
		if (StringUtils.isNotBlank(monthOfSurvey)
				&& !StringUtils.isAlphanumeric(monthOfSurvey.trim())) {
			ErrorDetails error = prepareError("Month of Survey", monthOfSurvey, i, "E" + returnCode + "T01006",
					errorCodeMessageLabelMap, errorCodeBusinessLabelMap);
			violation.add(error);
		}

		// Year of Survey
		String yearOfSurvey = x.length() > 7 ? x.substring(4, 8) : "";
		if (StringUtils.isNotBlank(yearOfSurvey)
				&& !StringUtils.isAlphanumeric(yearOfSurvey.trim())) {
			ErrorDetails error = prepareError("Year of Survey", yearOfSurvey, i, "E" + returnCode + "T01006",
					errorCodeMessageLabelMap, errorCodeBusinessLabelMap);
			violation.add(error);
		}

		// Uniform Code
		String uniforCodePart = x.length() > 15 ? x.substring(9, 16).trim() : "";
		if (StringUtils.isNotBlank(uniforCodePart)
				&& !StringUtils.isAlphanumeric(uniforCodePart.trim())) {
			ErrorDetails error = prepareError("Uniform Code ", uniforCodePart, i, "E" + returnCode + "T01006",
					errorCodeMessageLabelMap, errorCodeBusinessLabelMap);
			violation.add(error);
		}
		if (StringUtils.isNotBlank(uniforCodePart) && uniforCodePart.length() != 7) {
			ErrorDetails error = prepareError("Uniform Code ", uniforCodePart, i, "E" + returnCode + "T01008",
					errorCodeMessageLabelMap, errorCodeBusinessLabelMap);
			violation.add(error);
		}

		// Page Number
		String pageNumber = x.length() > 20 ? x.substring(17, 21) : "";
		if (StringUtils.isNotBlank(pageNumber)
				&& !StringUtils.isAlphanumeric(pageNumber.trim())) {
			ErrorDetails error = prepareError("Page Number", pageNumber, i, "E" + returnCode + "T01006",
					errorCodeMessageLabelMap, errorCodeBusinessLabelMap);
			violation.add(error);
		}

		// Place of Utilisation of Credit- District Code
		String districtCode = x.length() > 28 ? x.substring(26, 29) : "";
		if (StringUtils.isNotBlank(districtCode)
				&& !StringUtils.isAlphanumeric(districtCode.trim())) {
			ErrorDetails error = prepareError(
					"Place of Utilisation of Credit- District Code",
					districtCode, i, "E" + returnCode + "T01006", errorCodeMessageLabelMap, errorCodeBusinessLabelMap);
			violation.add(error);
		}

		// Place of Utilisation of Credit- Population Group Code
		String groupCode = x.length() > 29 ? x.substring(29, 30) : "";
		if (StringUtils.isNotBlank(groupCode)
				&& !StringUtils.isAlphanumeric(groupCode.trim())) {
			ErrorDetails error = prepareError(
					"Place of Utilisation of Credit- Population Group Code",
					groupCode, i, "E" + returnCode + "T01006", errorCodeMessageLabelMap, errorCodeBusinessLabelMap);
			violation.add(error);
		}

		// Type of Account Code
		String accountType = x.length() > 31 ? x.substring(30, 32) : "";
		if (StringUtils.isNotBlank(accountType)
				&& !StringUtils.isAlphanumeric(accountType.trim())) {
			ErrorDetails error = prepareError("Type of Account Code ", accountType, i, "E" + returnCode + "T01006",
					errorCodeMessageLabelMap, errorCodeBusinessLabelMap);
			violation.add(error);
		}

		// Organisation Code
		String orgCode = x.length() > 33 ? x.substring(32, 34) : "";
		if (StringUtils.isNotBlank(orgCode)
				&& !StringUtils.isAlphanumeric(orgCode.trim())) {
			ErrorDetails error = prepareError("Organisation Code ", orgCode, i, "E" + returnCode + "T01006",
					errorCodeMessageLabelMap, errorCodeBusinessLabelMap);
			violation.add(error);
		}

		// Occupation Code
		String ocupCode = x.length() > 38 ? x.substring(34, 39) : "";
		if (StringUtils.isNotBlank(ocupCode)
				&& !StringUtils.isAlphanumeric(ocupCode.trim())) {
			ErrorDetails error = prepareError("Occupation Code", ocupCode, i, "E" + returnCode + "T01006",
					errorCodeMessageLabelMap, errorCodeBusinessLabelMap);
			violation.add(error);
		}

		// Category of Borrower Code
		String brwCode = x.length() > 40 ? x.substring(39, 41) : "";
		if (StringUtils.isNotBlank(brwCode)
				&& !StringUtils.isAlphanumeric(brwCode.trim())) {
			ErrorDetails error = prepareError("Category of Borrower Code ", brwCode, i, "E" + returnCode + "T01006",
					errorCodeMessageLabelMap, errorCodeBusinessLabelMap);
			violation.add(error);
		}

		// Asset Classification of Borrowal Account Code
		String assetbrwCode = x.length() > 41 ? x.substring(41, 42) : "";
		if (StringUtils.isNotBlank(assetbrwCode)
				&& !StringUtils.isAlphanumeric(assetbrwCode.trim())) {
			ErrorDetails error = prepareError(
					"Asset Classification of Borrowal Account Code",
					assetbrwCode, i, "E" + returnCode + "T01006", errorCodeMessageLabelMap, errorCodeBusinessLabelMap);
			violation.add(error);
		}

		// Secured/ Un-Secured Loan Code
		String lnCode = x.length() > 42 ? x.substring(42, 43) : "";
		if (StringUtils.isNotBlank(lnCode)
				&& !StringUtils.isAlphanumeric(lnCode.trim())) {
			ErrorDetails error = prepareError("Secured/ Un-Secured Loan Code", lnCode, i, "E" + returnCode + "T01006",
					errorCodeMessageLabelMap, errorCodeBusinessLabelMap);
			violation.add(error);
		}

		// Fixed/ Floating Rate of Interest Code
		String intCode = x.length() > 43 ? x.substring(43, 44) : "";
		if (StringUtils.isNotBlank(intCode)
				&& !StringUtils.isAlphanumeric(intCode.trim())) {
			ErrorDetails error = prepareError(
					"Fixed/ Floating Rate of Interest Code", intCode, i,
					"E" + returnCode + "T01006", errorCodeMessageLabelMap, errorCodeBusinessLabelMap);
			violation.add(error);
		}

		// Rate of Interest
		String rateInt = x.length() > 47 ? x.substring(44, 48) : "";
		if (StringUtils.isNotBlank(rateInt)
				&& !StringUtils.isAlphanumeric(rateInt.trim())) {
			ErrorDetails error = prepareError("Rate of Interest ", rateInt, i, "E" + returnCode + "T01006",
					errorCodeMessageLabelMap, errorCodeBusinessLabelMap);
			violation.add(error);
		}

		// Credit Limit
		String crLimit = x.length() > 57 ? x.substring(48, 58) : "";
		if (StringUtils.isNotBlank(crLimit)
				&& !StringUtils.isAlphanumeric(crLimit.trim())) {
			ErrorDetails error = prepareError("Credit Limit ", crLimit, i, "E" + returnCode + "T01006",
					errorCodeMessageLabelMap, errorCodeBusinessLabelMap);
			violation.add(error);
		}

		// Amount Outstanding
		String amountOut = x.length() > 67 ? x.substring(58, 68) : "";
		// Amount Outstanding must be digits only, with no sign or decimal point: 0000012345 adds
		// 12345 to totalAmount, while -100 gets T01007 and adds nothing. Ten digits fit easily in
		// a long.
		if (StringUtils.isNotBlank(amountOut)
				&& !StringUtils.isNumeric(amountOut.trim())) {
			ErrorDetails error = prepareError("Amount Outstanding", amountOut, i, "E" + returnCode + "T01007",
					errorCodeMessageLabelMap, errorCodeBusinessLabelMap);
			violation.add(error);
		} else if (StringUtils.isNotBlank(amountOut)) {
			// total amount
			totalAmount.addAndGet(Long.parseLong(amountOut.trim()));
		}

		// Lot Number
		String lotNo = x.length() > 71 ? x.substring(68, 72) : "";
		// The lot number follows the same digits-only rule and T01007 code as the amount, but it
		// feeds no total.
		if (StringUtils.isNotBlank(lotNo)
				&& !StringUtils.isNumeric(lotNo.trim())) {
			ErrorDetails error = prepareError("Lot Number", lotNo, i, "E" + returnCode + "T01007",
					errorCodeMessageLabelMap, errorCodeBusinessLabelMap);
			violation.add(error);
		}

		// unique id
		Boolean isUniqueFieldValid = Boolean.TRUE;
		// The unique ID is the text between the first and second colon of the row; anything after
		// a second colon is ignored.
		String uniqueId = x.split(":").length > 1 ? x.split(":")[1] : "";
		if (StringUtils.isBlank(uniqueId)) {
			ErrorDetails error = prepareError("Unique ID", "-", i, "E" + returnCode + "T01004",
					errorCodeMessageLabelMap, errorCodeBusinessLabelMap);
			violation.add(error);
			// unique id missing no further validation required for unique field
			isUniqueFieldValid = Boolean.FALSE;
		}

		// The ID must contain a semicolon, so ABC1 without one gets T01004. The alphanumeric test
		// below still runs, because it is not guarded by isUniqueFieldValid, so AB-C without a
		// semicolon gets both T01004 and T01006.
		if (isUniqueFieldValid && (uniqueId.indexOf(";") < 0 || uniqueId.split(";").length <= 0)) {
			ErrorDetails error = prepareError("Unique ID", uniqueId, i, "E" + returnCode + "T01004",
					errorCodeMessageLabelMap, errorCodeBusinessLabelMap);
			violation.add(error);
			// ; is missing for unique id
			isUniqueFieldValid = Boolean.FALSE;
		}

		if (!StringUtils.isBlank(uniqueId) && uniqueId.split(";").length > 0
				&& !StringUtils.isAlphanumeric(uniqueId.split(";")[0].trim())) {
			ErrorDetails error = prepareError("Unique ID", uniqueId.replace(";", ""), i, "E" + returnCode + "T01006",
					errorCodeMessageLabelMap, errorCodeBusinessLabelMap);
			violation.add(error);
			// error for invalid non-alphanumeric unique field
			isUniqueFieldValid = Boolean.FALSE;
		}

		// no further validation required when any of the above validation for unique fields are false
		if (isUniqueFieldValid && !dulpliCateCheck.add(uniqueId.split(";")[0].trim())) {
			ErrorDetails error = prepareError("Unique ID", uniqueId.replace(";", ""), i, "E" + returnCode + "T01012",
					errorCodeMessageLabelMap, errorCodeBusinessLabelMap);
			violation.add(error);
		}

		// The callers create the list fresh for each row, so its size reflects this row alone.
		return violation.size() <= 0;
	}

	/**
	 * Reads the header line the same way as getHeaderBSR1, but with the fixed quarter map and no
	 * year shift or date parsing: period 092023 gives start 01072023 and end 30092023, which
	 * replaces the period. Returns null for an empty or unreadable file, a header without seven
	 * fields, a period under six characters, or a month other than 03, 06, 09 or 12.
	 */
	public HeaderBSR7 getHeaderBSR7(String path) {
		try (Stream<String> lines = Files.lines(Paths.get(path))) {
			Optional<String> header = lines.findFirst();

			if (header.isPresent()) {
				HeaderBSR7 headerBSR7 = prepareHeaderBSR7(header.get());
				if (headerBSR7 == null) {
					return null;
				}
				String reportingPeriod = headerBSR7.getReportingPeriod();
				Map<String, String> dateMap = getDateMap();
				if (reportingPeriod != null && reportingPeriod.length() >= 6) {
					String month = reportingPeriod.substring(0, 2);
					String year = reportingPeriod.substring(2, 6);

					if (dateMap.get(month) != null) {
						String startDate = dateMap.get(month).split("~")[0];
						String endDate = dateMap.get(month).split("~")[1];
						startDate = startDate + year;
						endDate = endDate + year;
						headerBSR7.setReportingStartDate(startDate);
						headerBSR7.setReportingPeriod(endDate);
					} else {
						return null;
					}
				} else {
					return null;
				}
				return headerBSR7;
			}
		} catch (IOException e) {
			LOGGER.error("Exception : ", e);
		}
		return null;
	}

	/**
	 * Field order: return code, file type, reporting period, bank code, audit status, reporting
	 * date, row count. The row count is cut at the first semicolon, like the BSR1 total amount.
	 */
	private HeaderBSR7 prepareHeaderBSR7(String header) {
		HeaderBSR7 bsr7Header = new HeaderBSR7();
		String[] headerSplit = header.split(HEADERSEPERATOR);

		if (headerSplit.length != 7) {
			return null;
		}

		bsr7Header.setReturnCode(headerSplit[0]);
		bsr7Header.setFileType(headerSplit[1]);
		bsr7Header.setReportingPeriod(headerSplit[2]);
		bsr7Header.setBankCode(headerSplit[3]);
		bsr7Header.setAuditStatus(headerSplit[4]);
		bsr7Header.setReportingDate(headerSplit[5]);
		bsr7Header.setRowCount(headerSplit[6].split(";")[0]);
		return bsr7Header;
	}

	/**
	 * Returns null when getHeaderBSR7 rejects the header. File type, preparation date and date
	 * order are checked before the file is reopened. Each data row is then split on the pipe
	 * character and checked by file type, and finally audit status and row count are checked, so
	 * errors appear in that order.
	 */
	public List<ErrorDetails> validateBSR7(String path, String returnCode, Map<String, String> errorCodeMessageLabelMap,
	Map<String, String> errorCodeBusinessLabelMap)
			throws ParseException {

		LOGGER.info("---------------- BSR validation start ----------------");
		List<ErrorDetails> violation = new ArrayList<>();
		AtomicInteger rowCount = new AtomicInteger(0);

		// Validation start for Header Data
		HeaderBSR7 bsr7Header = getHeaderBSR7(path);
		if (bsr7Header == null) {
			return null;
		}

		Set<String> dulpliCateCheck = new HashSet<>();
		if (!StringUtils.equalsAny(bsr7Header.getFileType(), "D", "I")) {
			ErrorDetails error = new ErrorDetails();
			String errorCode = "E" + returnCode + "T01009";
			error.setErrorCode(errorCodeBusinessLabelMap.get(errorCode));
			error.setErrorReason(errorCodeMessageLabelMap.get(errorCode));
			error.setErrorTarget("doc");
			ErrorRow errorHeader = new ErrorRow();
			errorHeader.setColumn("File Type");
			errorHeader.setValue(bsr7Header.getFileType());
			error.setErrorHeader(errorHeader);
			error.setComparedValue("D or I");
			violation.add(error);
		}

		Boolean isDateParsable = Boolean.FALSE;
		try {
			DateFormat dateFormat = new SimpleDateFormat("ddMMyyyy");
			dateFormat.parse(bsr7Header.getReportingDate());
			isDateParsable = Boolean.TRUE;
		} catch (ParseException ex) {
			isDateParsable = Boolean.FALSE;
		}

		// Same lenient parse and eight-character test as the BSR1 path, but this layout reports a
		// failure as T01013 and the date-order failure below as T01010.
		if (bsr7Header.getReportingDate().length() != 8 || !isDateParsable) {
			ErrorDetails error = new ErrorDetails();
			String errorCode = "E" + returnCode + "T01013";
			error.setErrorCode(errorCodeBusinessLabelMap.get(errorCode));
			error.setErrorReason(errorCodeMessageLabelMap.get(errorCode));
			error.setErrorTarget("doc");
			ErrorRow errorHeader = new ErrorRow();
			errorHeader.setColumn("File preparation date");
			errorHeader.setValue(bsr7Header.getReportingDate());
			error.setErrorHeader(errorHeader);
			violation.add(error);
		}

		if (compareFilePrepAndRefQuarter(bsr7Header)) {
			ErrorDetails error = new ErrorDetails();
			String errorCode = "E" + returnCode + "T01010";
			error.setErrorCode(errorCodeBusinessLabelMap.get(errorCode));
			error.setErrorReason(errorCodeMessageLabelMap.get(errorCode));
			error.setErrorTarget("doc");
			ErrorRow errorHeader = new ErrorRow();
			errorHeader.setColumn("File preparation date");
			errorHeader.setValue(bsr7Header.getReportingDate());
			error.setErrorHeader(errorHeader);
			violation.add(error);

		}

		try (Stream<String> lines = Files.lines(Paths.get(path))) {

			// Every line not starting with BSR7 counts as a row, including blank ones, before any
			// check runs.
			lines.filter(x -> !x.startsWith("BSR7")).forEach(x -> {
				rowCount.incrementAndGet();

				// 1261111|800000|0|3000000|3000000
				String[] columns = x.split("\\|");

				// columns comes from a split on the pipe character, which drops trailing empty
				// strings. A D row ending in an empty seventh field, such as a|b|c|d|e|f|, has six
				// columns and gets T01003 with expected 7 and compared 6.
				if ((bsr7Header.getFileType().equals("D") && columns.length != 7)
						|| (bsr7Header.getFileType().equals("I") && columns.length != 5)) {
					ErrorDetails error = new ErrorDetails();
					error.setErrorTarget("row");
					String errorCode = "E" + returnCode + "T01003";
					error.setErrorCode(errorCodeBusinessLabelMap.get(errorCode));
					error.setErrorReason(errorCodeMessageLabelMap.get(errorCode));
					error.setRowNo(String.valueOf(rowCount.get()));

					ErrorRow errorRow = new ErrorRow();
					errorRow.setColumn(" - ");
					errorRow.setValue(" - ");
					error.setErrorColumn(errorRow);

					Integer expectedValue = StringUtils.equals(bsr7Header.getFileType(), "D") ? 7 : 5;
					error.setExpectedValue(expectedValue.toString());
					error.setComparedValue(String.valueOf(columns.length));
					violation.add(error);

				} else {

					if (StringUtils.equals(bsr7Header.getFileType(), "D")) {

						// Data Structure type will be alphanumeric starts with BSR Part-I
						// code will be of 7 digit
						if (!StringUtils.isAlphanumeric(columns[0])) {
							ErrorDetails error = prepareError("BSR Part-I code", columns[0], rowCount.get(),
									"E" + returnCode + "T01005", errorCodeMessageLabelMap, errorCodeBusinessLabelMap);
							violation.add(error);
						}
						if (StringUtils.trim(columns[0]).length() != 7) {
							ErrorDetails error = prepareError("BSR Part-I code", columns[0], rowCount.get(),
									"E" + returnCode + "T01007", errorCodeMessageLabelMap, errorCodeBusinessLabelMap);
							violation.add(error);
						}

						// Aggregate Deposits
						Boolean isAggregateDepositsNumeric = Boolean.FALSE;
						try {
							// Aggregate, saving and term deposits go through Double.parseDouble,
							// which accepts decimals such as 1500.50. A negative value gets T01014
							// and unparsable text gets T01006; in both cases the flag stays false,
							// so the sum check below is skipped.
							if ((Double.parseDouble(columns[1]) < 0)) {
								ErrorDetails error = prepareError("Aggregate Deposits", columns[1], rowCount.get(),
										"E" +
												returnCode + "T01014",
										errorCodeMessageLabelMap, errorCodeBusinessLabelMap);
								violation.add(error);
							} else {
								isAggregateDepositsNumeric = Boolean.TRUE;
							}
						} catch (NumberFormatException nfe) {
							// invalid column value recieved
							ErrorDetails error = prepareError("Aggregate Deposits", columns[1], rowCount.get(),
									"E" + returnCode + "T01006", errorCodeMessageLabelMap, errorCodeBusinessLabelMap);
							violation.add(error);
						}

						// bank Credit
						Boolean isBanCreditNumeric = Boolean.FALSE;
						// Bank credit and current deposit must be digits only, so 1500.50, which
						// passes for the aggregate, fails here with T01006; isNumeric also rejects
						// an empty column.
						if (!StringUtils.isNumeric(columns[2])) {
							ErrorDetails error = prepareError("Bank Credit", columns[2], rowCount.get(),
									"E" + returnCode + "T01006", errorCodeMessageLabelMap, errorCodeBusinessLabelMap);
							violation.add(error);
						} else {
							isBanCreditNumeric = Boolean.TRUE;
						}

						// Current deposit
						Boolean isCurrentDepositNumeric = Boolean.FALSE;
						if (!StringUtils.isNumeric(columns[3])) {
							ErrorDetails error = prepareError("Current deposit", columns[3], rowCount.get(),
									"E" + returnCode + "T01006", errorCodeMessageLabelMap, errorCodeBusinessLabelMap);
							violation.add(error);
						} else {
							isCurrentDepositNumeric = Boolean.TRUE;
						}

						// Saving deposit
						Boolean isSavingDepositNumeric = Boolean.FALSE;
						try {
							if ((Double.parseDouble(columns[4]) < 0)) {
								ErrorDetails error = prepareError("Saving deposit", columns[4], rowCount.get(),
										"E" +
												returnCode + "T01014",
										errorCodeMessageLabelMap, errorCodeBusinessLabelMap);
								violation.add(error);
							} else {
								isSavingDepositNumeric = Boolean.TRUE;
							}
						} catch (NumberFormatException nfe) {
							// invalid column value recieved
							ErrorDetails error = prepareError("Saving deposit", columns[4], rowCount.get(),
									"E" + returnCode + "T01006", errorCodeMessageLabelMap, errorCodeBusinessLabelMap);
							violation.add(error);
						}

						// Term deposit

						try {
							// The term deposit has no flag of its own: the sum check sits in its
							// non-negative branch, so a negative or unparsable term deposit skips
							// it.
							if ((Double.parseDouble(columns[5]) < 0)) {
								ErrorDetails error = prepareError("Term deposit", columns[5], rowCount.get(),
										"E" +
												returnCode + "T01014",
										errorCodeMessageLabelMap, errorCodeBusinessLabelMap);
								violation.add(error);
							} else {

								// The sum check runs only when all four deposit columns are valid
								// and non-negative. The sum is compared as decimals, so double
								// rounding does not matter. Example: 3000000 == 1000000 + 500000
								// + 1500000 passes.
								if (isCurrentDepositNumeric && isAggregateDepositsNumeric && isSavingDepositNumeric &&
										BigDecimal.valueOf(Double.parseDouble(columns[1])).compareTo(BigDecimal.valueOf(Double.parseDouble(columns[3]))
												.add(BigDecimal.valueOf(Double.parseDouble(columns[4]))).add(BigDecimal.valueOf(Double.parseDouble(columns[5])))) != 0) {
									// aggregate deposits == current deposits + saving deposits + term deposits

									ErrorDetails error = prepareErrorWithMultipleValues(
											"Aggregate Deposites == Current deposit + Saving deposit + Term deposit",
											columns[1], rowCount.get(),
											"E" + returnCode + "T01015",
											errorCodeMessageLabelMap, errorCodeBusinessLabelMap,
											columns[3], columns[4], columns[5]);
									violation.add(error);
								}

							}
						} catch (NumberFormatException nfe) {
							// invalid column value recieved
							ErrorDetails error = prepareError("Term deposit", columns[5], rowCount.get(),
									"E" + returnCode + "T01006", errorCodeMessageLabelMap, errorCodeBusinessLabelMap);
							violation.add(error);
						}

						// Food Credit
						if (!StringUtils.isNumeric(columns[6])) {
							ErrorDetails error = prepareError("Food Credit", columns[6], rowCount.get(),
									"E" + returnCode + "T01006", errorCodeMessageLabelMap, errorCodeBusinessLabelMap);
							violation.add(error);
						} else {
							// food credit must be less or equals to bank credit
							if (isBanCreditNumeric && !(Double.parseDouble(columns[6]) <= Double.parseDouble(
									columns[2]))) {
								ErrorDetails error = prepareErrorWithAnotherColumn("Food Credit <= Bank Credit",
										columns[6], rowCount.get(),
										"E" + returnCode + "T01016",
										errorCodeMessageLabelMap, errorCodeBusinessLabelMap,
										columns[2]);
								violation.add(error);
							}
						}

						// duplicate term check
						if (!dulpliCateCheck.add(columns[0])) {
							ErrorDetails error = prepareError("BSR Part-I code", columns[0], rowCount.get(),
									"E" + returnCode + "T01011", errorCodeMessageLabelMap, errorCodeBusinessLabelMap);
							violation.add(error);
						}

					}

					if (StringUtils.equals(bsr7Header.getFileType(), "I")) {
						// Data Structure type will be alphanumeric starts with BSR Part-I
						if (!StringUtils.isAlphanumeric(columns[0])) {
							ErrorDetails error = prepareError("BSR Part-I code", columns[0], rowCount.get(),
									"E" + returnCode + "T01005", errorCodeMessageLabelMap, errorCodeBusinessLabelMap);
							violation.add(error);
						}

						// code will be of 7 digit
						if (StringUtils.trim(columns[0]).length() != 7) {
							ErrorDetails error = prepareError("BSR Part-I code", columns[0], rowCount.get(),
									"E" + returnCode + "T01007", errorCodeMessageLabelMap, errorCodeBusinessLabelMap);
							violation.add(error);

						}

						// duplicate term once more
						if (!dulpliCateCheck.add(columns[0])) {
							ErrorDetails error = prepareError("BSR Part-I code", columns[0], rowCount.get(),
									"E" + returnCode + "T01011", errorCodeMessageLabelMap, errorCodeBusinessLabelMap);
							violation.add(error);
						}

						// Outstanding Amount of IBPC Sold
						if (!StringUtils.isNumeric(columns[2])) {
							ErrorDetails error = prepareError("Outstanding Amount of IBPC Sold", columns[2], rowCount.get(),
									"E" + returnCode + "T01006", errorCodeMessageLabelMap, errorCodeBusinessLabelMap);
							violation.add(error);
						}

						// Outstanding Amount of IBPC Purchased
						if (!StringUtils.isNumeric(columns[3])) {
							ErrorDetails error = prepareError("Outstanding Amount of IBPC Purchased", columns[3], rowCount.get(),
									"E" + returnCode + "T01006", errorCodeMessageLabelMap, errorCodeBusinessLabelMap);
							violation.add(error);
						}

						// Outstanding Inter Bank Deposits in the form of CDs
						if (!StringUtils.isNumeric(columns[4])) {
							ErrorDetails error = prepareError("Outstanding Inter Bank Deposits in the form of CDs", columns[4], rowCount.get(),
									"E" + returnCode + "T01006", errorCodeMessageLabelMap, errorCodeBusinessLabelMap);
							violation.add(error);
						}

					}
				}
			});

			// Audit status is a header field but is checked after the rows, so its error follows
			// the row errors in the list. It sits inside the try, so a failure to reopen the file
			// skips it.
			if (!StringUtils.equalsAny(bsr7Header.getAuditStatus(), "U", "A")) {
				ErrorDetails error = new ErrorDetails();
				String errorCode = "E" + returnCode + "T01008";
				error.setErrorCode(errorCodeBusinessLabelMap.get(errorCode));
				error.setErrorReason(errorCodeMessageLabelMap.get(errorCode));
				error.setErrorTarget("doc");
				ErrorRow errorHeader = new ErrorRow();
				errorHeader.setColumn("Un-audited / Audited");
				errorHeader.setValue(bsr7Header.getAuditStatus());
				error.setErrorHeader(errorHeader);
				error.setComparedValue("U or A");
				violation.add(error);
			}

			// validate row count
			if (rowCount.get() != Integer.parseInt(bsr7Header.getRowCount())) {
				ErrorDetails error = new ErrorDetails();
				String errorCode = "E" + returnCode + "T01002";
				error.setErrorCode(errorCodeBusinessLabelMap.get(errorCode));
				error.setErrorReason(errorCodeMessageLabelMap.get(errorCode));
				error.setErrorTarget("doc");
				ErrorRow errorHeader = new ErrorRow();
				errorHeader.setColumn("Total Row");
				errorHeader.setValue(bsr7Header.getRowCount());
				error.setErrorHeader(errorHeader);
				error.setExpectedValue(errorHeader.getValue());
				error.setComparedValue(String.valueOf(rowCount.get()));
				violation.add(error);
			}

		} catch (IOException e) {
			LOGGER.error("Exception : ", e);
			ErrorDetails error = new ErrorDetails();
			String errorCode = "E" + returnCode + "T01000";
			error.setErrorCode(errorCodeBusinessLabelMap.get(errorCode));
			error.setErrorReason(errorCodeMessageLabelMap.get(errorCode));
			error.setErrorTarget("doc");
			violation.add(error);
		}

		LOGGER.info("---------------- BSR validation End ---------------- ");
		return violation;
	}

	/**
	 * Returns true, meaning an error, when the preparation date is not after the same day of month
	 * in the period's end month and year, or when a date cannot be parsed. The end month and year
	 * come from characters 2-7 of the reporting period, which getHeaderBSR7 has replaced with the
	 * ddMMyyyy end date. With end 30092023 and preparation 15102023, the compared date is 15092023
	 * and the result is false.
	 */
	private boolean compareFilePrepAndRefQuarter(HeaderBSR7 bsr7Header) throws ParseException {
		try {
			String day = bsr7Header.getReportingDate().substring(0, 2);
			DateFormat dateFormat = new SimpleDateFormat("ddMMyyyy");
			Date fileCreationDate = dateFormat.parse(bsr7Header.getReportingDate());
			// A period of seven characters or fewer gives an empty string, so the parse below
			// fails and the method returns true.
			String comparedValue = bsr7Header.getReportingPeriod().length() > 7
					? bsr7Header.getReportingPeriod().substring(2, 8)
					: "";

			Date reportQuarterDate = dateFormat.parse(day + comparedValue);
			return (fileCreationDate.compareTo(reportQuarterDate) <= 0);

		} catch (ParseException ex) {
			LOGGER.error("BSR Validation - Exception occured while comparing Date");
			// An unparsable date counts as a failed comparison, so the caller reports the
			// date-order error.
			return true;
		}
	}

	/**
	 * Same test for the BSR1 header, whose reporting period getHeaderBSR1 has also replaced with
	 * the end date. Preparation 10032023 against end 31032023 compares with 10032023; the two are
	 * equal, so the result is true.
	 */
	private boolean compareFilePrepAndRefQuarter(HeaderBSR1 headerBSR1) throws ParseException {
		try {
			String day = headerBSR1.getReportingDate().substring(0, 2);
			DateFormat dateFormat = new SimpleDateFormat("ddMMyyyy");
			Date fileCreationDate = dateFormat.parse(headerBSR1.getReportingDate());
			String comparedValue = headerBSR1.getReportingPeriod().length() > 7
					? headerBSR1.getReportingPeriod().substring(2, 8)
					: "";

			Date reportQuarterDate = dateFormat.parse(day + comparedValue);
			return (fileCreationDate.compareTo(reportQuarterDate) <= 0);

		} catch (ParseException ex) {
			LOGGER.error("BSR Validation - Exception occured while comparing Date");
			return true;
		}
	}

	/**
	 * Builds a row-level error. Code and reason are looked up with the same key in the two maps,
	 * so a key absent from a map leaves that field null. The row number is the caller's 1-based
	 * data-row count, and compared and expected values stay unset.
	 */
	private ErrorDetails prepareError(String columnName, String ColumnValue, int i, String errorCode,
			Map<String, String> errorCodeMessageLabelMap,
			Map<String, String> errorCodeBusinessLabelMap) {
		ErrorDetails error = new ErrorDetails();
		error.setErrorTarget("row");

		error.setErrorCode(errorCodeBusinessLabelMap.get(errorCode));
		error.setErrorReason(errorCodeMessageLabelMap.get(errorCode));
		error.setRowNo(String.valueOf(i));
		ErrorRow erorrRow = new ErrorRow();
		erorrRow.setColumn(columnName);
		erorrRow.setValue(ColumnValue);
		error.setErrorColumn(erorrRow);
		return error;
	}

	/**
	 * The expected value is the sum of the three deposit strings as doubles, formatted with no
	 * grouping and up to ten decimals: 1000000, 500000 and 1500000 give 3000000, and 1.5, 2.25 and
	 * 0 give 3.75. The compared value is the aggregate text as written.
	 */
	private ErrorDetails prepareErrorWithMultipleValues(String columnName, String ColumnValue,
			int i, String errorCode, Map<String, String> errorCodeMessageLabelMap,
			Map<String, String> errorCodeBusinessLabelMap, String currentDepositValue,
			String savingDepositeValue, String termDepositeValue) {
		ErrorDetails error = new ErrorDetails();
		error.setErrorTarget("row");

		error.setErrorCode(errorCodeBusinessLabelMap.get(errorCode));
		error.setErrorReason(errorCodeMessageLabelMap.get(errorCode));
		error.setRowNo(String.valueOf(i));
		ErrorRow erorrRow = new ErrorRow();
		erorrRow.setColumn(columnName);
		erorrRow.setValue(ColumnValue + " == " + currentDepositValue + " + " + savingDepositeValue +
				" + " + termDepositeValue);
		error.setErrorColumn(erorrRow);

		DecimalFormat df = new DecimalFormat("#");
		df.setMaximumFractionDigits(10);
		String expactedTotal = df.format((Double.parseDouble(currentDepositValue)
				+ Double.parseDouble(savingDepositeValue)
				+ Double.parseDouble(termDepositeValue)));
		error.setComparedValue(ColumnValue);
		error.setExpectedValue(expactedTotal);
		return error;
	}

	/**
	 * The shown value pairs the two compared columns, for example 900 <= 800 for a food credit
	 * above bank credit; no compared or expected value is set.
	 */
	private ErrorDetails prepareErrorWithAnotherColumn(String columnName, String ColumnValue,
			int i, String errorCode, Map<String, String> errorCodeMessageLabelMap,
			Map<String, String> errorCodeBusinessLabelMap, String anotherColumnValue) {
		ErrorDetails error = new ErrorDetails();
		error.setErrorTarget("row");

		error.setErrorCode(errorCodeBusinessLabelMap.get(errorCode));
		error.setErrorReason(errorCodeMessageLabelMap.get(errorCode));
		error.setRowNo(String.valueOf(i));
		ErrorRow erorrRow = new ErrorRow();
		erorrRow.setColumn(columnName);
		erorrRow.setValue(ColumnValue + " <= " + anotherColumnValue);
		error.setErrorColumn(erorrRow);
		return error;
	}

	/**
	 * Maps only quarter-end months, each to ddMM~ddMM for the first and last day of that quarter;
	 * any other month makes getHeaderBSR7 return null.
	 */
	private Map<String, String> getDateMap() {
		Map<String, String> dateMap = new HashMap<>();
		dateMap.put("03", "0101~3103");
		dateMap.put("06", "0104~3006");
		dateMap.put("09", "0107~3009");
		dateMap.put("12", "0110~3112");
		return dateMap;
	}

	/**
	 * Builds a month-to-ddMM~ddMM map for the return code. Codes in the first two groups get the
	 * four quarter ranges, and R250 and the R266 group get all twelve months, with February's end
	 * day set by the year. Any other code, R088 and R105 included, gets only March, mapped to a
	 * start of 1 April; the callers move that start back one year for R088 and R105 only.
	 */
	private Map<String, String> getDateMapBSR1(String returnCode, String year) {
		Map<String, String> dateMap = new HashMap<>();

		if (StringUtils.equalsAny(returnCode, "R002", "R014", "R146", "R327", "R328", "R150", "R331")) {
			dateMap.put("03", "0101~3103");
			dateMap.put("06", "0104~3006");
			dateMap.put("09", "0107~3009");
			dateMap.put("12", "0110~3112");
		} else if (StringUtils.equalsAny(returnCode, "R336")) {
			dateMap.put("03", "0101~3103");
			dateMap.put("06", "0104~3006");
			dateMap.put("09", "0107~3009");
			dateMap.put("12", "0110~3112");
		} else if (StringUtils.equalsAny(returnCode, "R250")) {
			// For R250, each start day is the day before the month's last day, except February,
			// which starts on the 1st; January, for example, is 3001~3101.
			dateMap.put("01", "3001~3101");

			// Applies the Gregorian leap rule: 2024 and 2000 give 29 February, while 2100 and 2023
			// give 28. A null or non-numeric year, as in the first call from getHeaderBSR1, falls
			// to 28.
			if (StringUtils.isNumeric(year) && ((Integer.parseInt(year) % 4 == 0 && Integer.parseInt(year) % 100 != 0)
					|| Integer.parseInt(year) % 400 == 0)) {
				dateMap.put("02", "0102~2902");
			} else {
				dateMap.put("02", "0102~2802");
			}

			dateMap.put("03", "3003~3103");
			dateMap.put("04", "2904~3004");
			dateMap.put("05", "3005~3105");
			dateMap.put("06", "2906~3006");
			dateMap.put("07", "3007~3107");
			dateMap.put("08", "3008~3108");
			dateMap.put("09", "2909~3009");
			dateMap.put("10", "3010~3110");
			dateMap.put("11", "2911~3011");
			dateMap.put("12", "3012~3112");
		} else if (StringUtils.equalsAny(returnCode, "R266", "R267", "R268", "R251")) {
			// For this group, each month runs from its first to its last day, so 01 maps to
			// 0101~3101.
			dateMap.put("01", "0101~3101");

			if (StringUtils.isNumeric(year) && ((Integer.parseInt(year) % 4 == 0 && Integer.parseInt(year) % 100 != 0)
					|| Integer.parseInt(year) % 400 == 0)) {
				dateMap.put("02", "0102~2902");
			} else {
				dateMap.put("02", "0102~2802");
			}

			dateMap.put("03", "0103~3103");
			dateMap.put("04", "0104~3004");
			dateMap.put("05", "0105~3105");
			dateMap.put("06", "0106~3006");
			dateMap.put("07", "0107~3107");
			dateMap.put("08", "0108~3108");
			dateMap.put("09", "0109~3009");
			dateMap.put("10", "0110~3110");
			dateMap.put("11", "0111~3011");
			dateMap.put("12", "0112~3112");
		} else {
			dateMap.put("03", "0104~3103");
		}
		return dateMap;
	}

	/**
	 * Fills the caller's configuration model in place instead of returning a header. The model
	 * supplies the split pattern, the expected cell count, the terminator text the header must end
	 * with, one HeaderDetail per cell position, and the positions of the start, end and reporting
	 * dates. Both validity flags start true and are cleared on failure; an empty file leaves both
	 * true and sets no values.
	 */
	public void getBSR1Header(String filePath,Bsr1HeaderInputModel bsrInputModel) throws ParseException {
		LOGGER.error("getBSR1Header method called "+bsrInputModel.getReturnCode());
		
		bsrInputModel.setIsValidHeader(Boolean.TRUE);
		bsrInputModel.setIsValidHeaderFormat(Boolean.TRUE);
		
		try (Stream<String> lines = Files.lines(Paths.get(filePath))) {
			Optional<String> header = lines.findFirst();
			HeaderDetail headerDetails=null;
			
			if (header.isPresent()) {
				// split treats getSplitChar and getEndsWith as regular expressions, so characters
				// such as | or . need escaping in the model to match literally.
				String[] headerSplit = header.get().split(bsrInputModel.getSplitChar());
				String reportingPeriod="";
				String startAndEndDate="";
				// The cell count must match exactly and the trimmed line must end with the
				// terminator; otherwise the else branch marks the format invalid.
				if (headerSplit.length == bsrInputModel.getTotalCellPosotionInHeader() && header.get().trim().endsWith(bsrInputModel.getEndsWith())) {
					for(int i=0;i<=headerSplit.length-1;i++) {
						// HeaderDetail entries are matched to cells by position, so the list needs
						// at least as many entries as there are cells.
						headerDetails=bsrInputModel.getHeaderDetail().get(i);
								
						if(headerDetails.getHeaderName().equals(REPORTING_PERIOD)) {
							
							// R327 and R328 may give the period as yyyyQ. When the cell's first
							// formula says so, the formula is rewritten to MMyyyy and the quarter
							// digit becomes its last month, so 20232 becomes 062023. A digit
							// outside 1-4 gives month 00, which no map holds, so the dates come
							// back empty.
							if(bsrInputModel.getReturnCode().equals("R327") || bsrInputModel.getReturnCode().equals("R328")) {
								String reportingPeriodFormat ="yyyyQ";
								// If the formula is not yyyyQ, reportingPeriod stays empty and the
								// cell value is not set, so calculateStartAndEndDate returns an
								// empty string and the header is marked invalid.
								if(reportingPeriodFormat.equals(bsrInputModel.getHeaderDetail().get(i).getFormula().get(0).getFormulaValues())) {
									bsrInputModel.getHeaderDetail().get(i).getFormula().get(0).setFormulaValues("MMyyyy");
									bsrInputModel.getHeaderDetail().get(i).setHeaderVal(headerSplit[i]);
									reportingPeriod = headerSplit[i];
									String quarterMonth=reportingPeriod.substring(4, 5);
									String month="00";
									String year = reportingPeriod.substring(0, 4);
									if(quarterMonth.equals("1")) {
										month="03";
									}else if(quarterMonth.equals("2")) {
										month="06";
									}else if(quarterMonth.equals("3")) {
										month="09";
									}else if(quarterMonth.equals("4")) {
										month="12";
									}
									reportingPeriod= month+year;
									bsrInputModel.getHeaderDetail().get(i).setHeaderVal(reportingPeriod);
								}
								
							}else if(bsrInputModel.getReturnCode().equals("R150")){
								headerDetails.setHeaderVal(headerSplit[i]);
								// For R150, the first two characters of the cell are dropped
								// before the date calculation, while the full cell text is kept as
								// the header value: XY032023 is computed as 032023.
								reportingPeriod = headerSplit[i].substring(2);
							}else {
								headerDetails.setHeaderVal(headerSplit[i]);
								reportingPeriod = headerSplit[i];
							}
							// Computed inside the loop, so if several cells carry the
							// reporting-period name, the last one wins.
							startAndEndDate=calculateStartAndEndDate(reportingPeriod, bsrInputModel.getReturnCode());
							
						}else if(headerDetails.getIsLastPositionInHeader()!=null && headerDetails.getIsLastPositionInHeader().equals(Boolean.TRUE) && headerSplit[i].split(bsrInputModel.getEndsWith()).length>0) {
							headerDetails.setHeaderVal(headerSplit[i].split(bsrInputModel.getEndsWith())[0]);
						}else {
							headerDetails.setHeaderVal(headerSplit[i]);
						}
					}
					// Runs after the loop, so the reporting-date cell already holds its value. The
					// start position gets the start date, and the end position gets the end date,
					// a tilde and the reporting date, such as 31032023~15042023; these writes
					// replace whatever the loop stored at those positions.
					if(StringUtils.isNotBlank(startAndEndDate)) {
						headerDetails = bsrInputModel.getHeaderDetail().get(bsrInputModel.getStartDatePosition());
						headerDetails.setHeaderVal(startAndEndDate.split("~")[0]);
						headerDetails = bsrInputModel.getHeaderDetail().get(bsrInputModel.getEndDatePosition());
						headerDetails.setHeaderVal(startAndEndDate.split("~")[1]+"~"+bsrInputModel.getHeaderDetail().get(bsrInputModel.getReportingDatePosition()).getHeaderVal());
					}else {
						bsrInputModel.setIsValidHeader(Boolean.FALSE);
					}
				}else{
					// A header that did not split at all, or that lacks the terminator, also sets
					// the wrong-separator flag; a cell-count mismatch alone clears only the format
					// flag.
					if (headerSplit.length == 1 || !header.get().trim().endsWith(bsrInputModel.getEndsWith())) {
						bsrInputModel.setIsHeaderSplittedWithInvalidIdentifirer(Boolean.TRUE);
					}
					bsrInputModel.setIsValidHeaderFormat(Boolean.FALSE);
				}
			}
		} catch (IOException e) {
			// A read failure clears only the header flag; the format flag stays true.
			bsrInputModel.setIsValidHeader(Boolean.FALSE);
			LOGGER.error("Exception : ", e);
		}
		LOGGER.error("getBSR1Header method called end -- >");
	}

  /**
   * Returns start~end in ddMMyyyy, or an empty string when the month is not mapped, the year is
   * not numeric, or anything throws, including a period shorter than six characters. For example,
   * R266 with 022024 gives 01022024~29022024, and R088 with 032023 gives 01042022~31032023.
   */
  private String calculateStartAndEndDate(String reportingPeriod,String returnCode) throws ParseException {
		String response="";
		try {
		String month = reportingPeriod.substring(0, 2);
		String year = reportingPeriod.substring(2, 6);
		String startDate="";
		Map<String, String> dateMap = getDateMapBSR1(returnCode, year);
		String endDate="";
		if (dateMap.get(month) != null && StringUtils.isNumeric(year)) {
				startDate = dateMap.get(month).split("~")[0];
				endDate = dateMap.get(month).split("~")[1];
				startDate = startDate + year;
				SimpleDateFormat simpleDateFormat = new SimpleDateFormat("ddMMyyyy");
				Date startDt = simpleDateFormat.parse(startDate);
				Calendar calendar = Calendar.getInstance();
				calendar.setTime(startDt);
				startDt = calendar.getTime();
				// The year shift applies to the start date only; the end keeps the period's year.
				if(returnCode.equalsIgnoreCase("R088") || returnCode.equalsIgnoreCase("R105")) {
					calendar.add(Calendar.YEAR, -1);
				}
				startDt = calendar.getTime();
				startDate = simpleDateFormat.format(startDt);
				endDate = endDate + year;
				response=startDate+"~"+endDate;
		}
		}catch(Exception e) {
			LOGGER.error("Exceotion in calculateStartAndEndDate()"+e);
		}
		
		return response;
	}

/**
 * Counts every line, header included, and returns the count in a new AtomicInteger; for a file
 * that cannot be opened it logs the error and returns zero.
 */
public AtomicInteger getNumberOfRows(String filePath) {
	
	AtomicInteger rowCount = new AtomicInteger(0);
	
	try (Stream<String> lines = Files.lines(Paths.get(filePath))) {
		lines.forEach(x -> {
				rowCount.incrementAndGet();
		});
	} catch (IOException e) {
		LOGGER.error("Exception : ", e);
	}
	return rowCount;
}

public List<String> getRowDataByProvidedRange (String file, Long startLine) throws IOException {
	    long skip = startLine -1;
	    long limit=10;
	    Path path = Paths.get(file);
	    try (Stream<String> stream = Files.lines(path, StandardCharsets.UTF_8)) {
	        return stream
	                .skip(skip)
	                .limit(limit)
	                .map(String::valueOf)
	                .collect(Collectors.toList());
	    }
}

/**
 * Reads the header of one local file as return code R002 and discards the result; a ParseException
 * is printed.
 */
public static void main(String[] args) {
		
		FileReader fileReader = new FileReader();
		try {
			fileReader.getHeaderBSR1("C:\\Users\\sampleuser\\Downloads\\CIMA200220R00212Q.txt", "R002");
		} catch (ParseException e) {
			e.printStackTrace();
		}
	}

	
}
