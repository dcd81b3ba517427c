/*
 * Validates BSR text returns read from disk and turns each problem it finds into an ErrorDetails
 * whose code and reason are looked up in two caller-supplied maps, keyed by strings such as
 * "E"+returnCode+"T01002". The first line is a colon-separated header: getHeaderBSR1 and
 * getHeaderBSR7 parse it and replace its MMyyyy reporting period with ddMMyyyy start and end dates
 * from a per-return date map. The validate methods then open the file again, check the header
 * fields, check each remaining line as a BSR1 fixed-width row or a BSR7 pipe-separated row, and
 * compare the row count (and for BSR1 the amount total) with the header. getBSR1Header instead
 * fills a caller-supplied Bsr1HeaderInputModel in place, using the split character, field count
 * and positions the model provides, while getNumberOfRows and getRowDataByProvidedRange count
 * lines and return 10-line pages.
 */
package com.valrotra.bsr1bsr7;

import com.valrotra.bsr1bsr7.bean.Bsr1HeaderInputModel;
import com.valrotra.bsr1bsr7.bean.ErrorDetails;
import com.valrotra.bsr1bsr7.bean.ErrorRow;
import com.valrotra.bsr1bsr7.bean.Formula;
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

public class FileReader {

	/**
	 * Separator between header fields for prepareHeaderBSR1 and prepareHeaderBSR7; BSR1 data rows
	 * are split on the same character, written out literally, to reach the unique ID.
	 */
	private static final String HEADERSEPERATOR = ":";
	private static final Logger LOGGER = LogManager
			.getLogger(FileReader.class);

	/**
	 * Header name that getBSR1Header looks for in the model's HeaderDetail list to find the
	 * position holding the reporting period.
	 */
	private static final String REPORTING_PERIOD = "#reportingPeriod";
	

	/**
	 * Reads only the first line. Returns null if the file is empty, the header lacks exactly six
	 * fields, or the month is not in the map; an IOException is logged and also yields null. On
	 * success getReportingPeriod holds the ddMMyyyy end date, not the raw period. For example,
	 * R002 with period "062020" picks "0104~3006" and yields start "01042020" and end "30062020".
	 */
	public HeaderBSR1 getHeaderBSR1(String path, String returnCode) throws ParseException {
		// Files.lines reads lazily and try-with-resources closes the file once the first line has
		// been taken.
		try (Stream<String> stream = Files.lines(Paths.get(path))) {
			Optional<String> header = stream.findFirst();
			if (header.isPresent()) {
				HeaderBSR1 headerBSR1 = prepareHeaderBSR1(header.get());
				if (headerBSR1 == null)
					return null;

				String reportingPeriod = headerBSR1.getReportingPeriod();
				if (reportingPeriod != null && reportingPeriod.length() >= 6) {
					// The period is expected as MMyyyy; a shorter one makes the method return null.
					// The month selects a date-map entry, and the year is appended to both ddMM
					// halves. A month missing from the map makes the method return null.
					String month = reportingPeriod.substring(0, 2);
					String year = reportingPeriod.substring(2, 6);
					// Built with the year, so February ends on the 29th in leap years.
					Map<String, String> dateMap = getDateMapBSR1(returnCode, year);
					if (dateMap.get(month) != null) {
						// Each map value is "ddMM~ddMM": the part before "~" is the start day and
						// month, the part after is the end.
						String startDate = dateMap.get(month).split("~")[0];
						String endDate = dateMap.get(month).split("~")[1];
						startDate = startDate + year;												
						// The start date is parsed and formatted again so the calendar shift below
						// can be applied. A year that is not digits makes parse throw
						// ParseException out of the method.
						SimpleDateFormat simpleDateFormat = new SimpleDateFormat("ddMMyyyy");
						Date startDt = simpleDateFormat.parse(startDate);
						Calendar calendar = Calendar.getInstance(); 						
		                calendar.setTime(startDt);  		                
		                if(returnCode.equalsIgnoreCase("R088") || returnCode.equalsIgnoreCase("R105")) {		                	
		                    // For R088 and R105 the period starts one year earlier than the map gives. For
		                    // example, "01042020" becomes "01042019".
		                    calendar.add(Calendar.YEAR, -1);
		                }		                
		                startDt = calendar.getTime();
						startDate = simpleDateFormat.format(startDt);
						endDate = endDate + year;
						headerBSR1.setReportingStartDate(startDate);
						// Overwriting the period with the full end date is what
						// compareFilePrepAndRefQuarter relies on, since it reads the month and
						// year from positions 2 to 8.
						headerBSR1.setReportingPeriod(endDate);
						return headerBSR1;
					}
				}

			}
		} catch (IOException e) {
			LOGGER.error("Exception : ", e);
		}
		return null;
	}

	/**
	 * Expects "code:period:bank:date:rowCount:totalAmount;" and returns null for any other field
	 * count. Text after the first ";" in the last field is dropped, so "12345;" stores "12345".
	 */
	private HeaderBSR1 prepareHeaderBSR1(String header) {
		HeaderBSR1 bsr1Header = new HeaderBSR1();
		String[] headerSplit = header.split(HEADERSEPERATOR);
		if (headerSplit.length != 6)
			return null;
		bsr1Header.setReturnCode(headerSplit[0]);
		bsr1Header.setReportingPeriod(headerSplit[1]);
		bsr1Header.setBankCode(headerSplit[2]);
		bsr1Header.setReportingDate(headerSplit[3]);
		bsr1Header.setRowCount(headerSplit[4]);
		bsr1Header.setTotalAmount(headerSplit[5].split(";")[0]);
		return bsr1Header;
	}

	/**
	 * Returns null when getHeaderBSR1 gives no header; otherwise returns the list of errors, which
	 * is empty for a clean file. Header date checks run first, then every line not starting with
	 * "BSR1" is checked as a 94-character row numbered from 1, and finally the summed amounts and
	 * the row count are compared with the header. A header total or row count that is not an
	 * integer makes parseLong or parseInt throw NumberFormatException out of the method.
	 */
	public List<ErrorDetails> validateBSR1(String path, String returnCode, Map<String, String> errorCodeMessageLabelMap,
			Map<String, String> errorCodeBusinessLabelMap) throws ParseException{
		
		LOGGER.info("------------- BSR Validation START -----------");
		List<ErrorDetails> violation = new ArrayList<>();
		// Atomic holders are used because the forEach lambda below can only capture effectively
		// final locals, yet it must update these counts.
		AtomicInteger rowCount = new AtomicInteger(0);
		AtomicLong totalAmount = new AtomicLong(0);
		// Holds the unique IDs seen so far. validateDataType adds to it, so a repeat is detected
		// across rows of the same file.
		Set<String> dulpliCateCheck = new HashSet<>();
		HeaderBSR1 bsr1Header = getHeaderBSR1(path,returnCode);
		if(bsr1Header == null)
			return null;
		
		try (Stream<String> stream = Files.lines(Paths.get(path))) {
			Boolean isDateParsable =Boolean.FALSE;
			// SimpleDateFormat is lenient by default, so digit strings such as "32012020" still
			// parse by rolling over. Combined with the length test below, this mainly rejects
			// non-numeric text and wrong sizes.
			try {
				DateFormat dateFormat = new SimpleDateFormat("ddMMyyyy");
				dateFormat.parse(bsr1Header.getReportingDate());
				isDateParsable = Boolean.TRUE;
				
			} catch (ParseException ex) {
				isDateParsable =Boolean.FALSE;
			}
			if(bsr1Header.getReportingDate().length() != 8 || !isDateParsable) {
				ErrorDetails error = new ErrorDetails();
				// With returnCode "R002" the key is "ER002T01011". A key missing from either map
				// leaves the error's code or reason null.
				String errorCode = "E"+returnCode+"T01011";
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
			
			// Raises the same T01011 error when the preparation date is not after the reporting
			// end date, so one bad header can add this error twice.
			if(compareFilePrepAndRefQuarter(bsr1Header)) {
				ErrorDetails error = new ErrorDetails();
				String errorCode = "E"+returnCode+"T01011";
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
			
					
			//Start Validate the rows
			stream.filter(x -> !x.startsWith("BSR1")).forEach(x -> {
				// A fresh list per row lets validateDataType judge validity from this row's errors
				// alone.
				List<ErrorDetails> tempViolation = new ArrayList<>();
				rowCount.incrementAndGet();
				//Validate row length
				if (x.length() != 94) {
					ErrorDetails error1 = new ErrorDetails();
					error1.setErrorTarget("row");					
					String errorCode1 = "E"+returnCode+"T01013";
					error1.setErrorCode(errorCodeBusinessLabelMap.get(errorCode1));					
					error1.setErrorReason(errorCodeMessageLabelMap.get(errorCode1));					
					error1.setRowNo(String.valueOf(rowCount.get()));
					ErrorRow errorColumn = new ErrorRow();
					errorColumn.setColumn("Row");
					errorColumn.setValue("-");
					error1.setErrorColumn(errorColumn);
					error1.setComparedValue("-");
					error1.setExpectedValue("-");
					violation.add(error1);
					// Returning from the lambda moves on to the next row, so a row of the wrong
					// length gets no field checks.
					return;
				}
				boolean valid = validateDataType(x, tempViolation, rowCount.get(), returnCode, errorCodeMessageLabelMap,
						errorCodeBusinessLabelMap,totalAmount,dulpliCateCheck);
				if (valid) {
					String[] splitedRow = x.split(":");					
					// Raises T01004 when there is no text after a colon, or when that text is only
					// semicolons, because split drops trailing empty strings. For example, "...:;"
					// gives an empty array.
					if (splitedRow.length < 2 || (splitedRow.length ==2 && splitedRow[1].split(";").length == 0)) {
						ErrorDetails error1 = new ErrorDetails();
						error1.setErrorTarget("row");						
						String errorCode1 = "E"+returnCode+"T01004";
						error1.setErrorCode(errorCodeBusinessLabelMap.get(errorCode1));						
						error1.setErrorReason(errorCodeMessageLabelMap.get(errorCode1));						
						error1.setRowNo(String.valueOf(rowCount.get()));
						ErrorRow errorColumn = new ErrorRow();
						errorColumn.setColumn("Unique ID");
						error1.setErrorColumn(errorColumn);
						violation.add(error1);
					}
					// Raises T01005 when the ID before ";" is not 20 characters. For example,
					// "ABC;" gives "ABC", which is 3 characters. A row with more than one colon
					// skips both ID checks here.
					if (splitedRow.length == 2 && splitedRow[1].split(";").length != 0
							&& splitedRow[1].split(";")[0].length() != 20) {
						ErrorDetails error1 = new ErrorDetails();
						error1.setErrorTarget("row");						
						String errorCode1 = "E"+returnCode+"T01005";
						error1.setErrorCode(errorCodeBusinessLabelMap.get(errorCode1));						
						error1.setErrorReason(errorCodeMessageLabelMap.get(errorCode1));						
						error1.setRowNo(String.valueOf(rowCount.get()));
						ErrorRow errorColumn = new ErrorRow();
						errorColumn.setColumn("Unique ID");
						errorColumn.setValue(splitedRow[1].split(";")[0]);
						error1.setErrorColumn(errorColumn);
						violation.add(error1);
					}

				} else {
					// validateDataType returns false exactly when it added an error, so every
					// field error of an invalid row is reported.
					violation.addAll(tempViolation);
				}
			});
			//End  Validate the rows
			
			//Compare Total Amount
			if (totalAmount.get() != Long.parseLong(bsr1Header.getTotalAmount())) {
				ErrorDetails error = new ErrorDetails();
				String errorCode = "E"+returnCode+"T01001";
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
				//Compare Total Row
			if (rowCount.get() != Integer.parseInt(bsr1Header.getRowCount())) {
					ErrorDetails error = new ErrorDetails();
					String errorCode = "E"+returnCode+"T01002";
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
			String errorCode = "E"+returnCode+"T01000";
			error.setErrorCode(errorCodeBusinessLabelMap.get(errorCode));			
			error.setErrorReason(errorCodeMessageLabelMap.get(errorCode));
			error.setErrorTarget("doc");
			violation.add(error);

		}
		LOGGER.info("------------- BSR Validation END -----------");
		return violation;
	}

	
	//Annually BSR-1 Validation
	public List<ErrorDetails> validateBSR1Annually(String path, String returnCode, Map<String, String> errorCodeMessageLabelMap,
			Map<String, String> errorCodeBusinessLabelMap) throws ParseException{

		// Runs the same checks with the same error codes and order as validateBSR1. The only
		// differences are that it does not log start and end, and it uses an else branch where
		// validateBSR1 returns early from the lambda; for the same file both produce the same
		// errors.
		List<ErrorDetails> violation = new ArrayList<>();
		AtomicInteger rowCount = new AtomicInteger(0);
		AtomicLong totalAmount = new AtomicLong(0);
		Set<String> dulpliCateCheck = new HashSet<>();
		// Returns null for the same header cases as validateBSR1, before the file is read a second
		// time.
		HeaderBSR1 bsr1Header = getHeaderBSR1(path,returnCode);
		if(bsr1Header == null)
			return null;
		
		try (Stream<String> stream = Files.lines(Paths.get(path))) {
			Boolean isDateParsable =Boolean.FALSE;
			try {
				DateFormat dateFormat = new SimpleDateFormat("ddMMyyyy");
				dateFormat.parse(bsr1Header.getReportingDate());
				isDateParsable = Boolean.TRUE;
				
			} catch (ParseException ex) {
				isDateParsable =Boolean.FALSE;
			}
			if(bsr1Header.getReportingDate().length() != 8 || !isDateParsable) {
				ErrorDetails error = new ErrorDetails();
				String errorCode = "E"+returnCode+"T01011";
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
			
			if(compareFilePrepAndRefQuarter(bsr1Header)) {
				ErrorDetails error = new ErrorDetails();
				String errorCode = "E"+returnCode+"T01011";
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
			//Start Validate the rows
			stream.filter(x -> !x.startsWith("BSR1")).forEach(x -> {
				List<ErrorDetails> tempViolation = new ArrayList<>();
				rowCount.incrementAndGet();
				//Validate row length
				if (x.length() != 94) {
					ErrorDetails error1 = new ErrorDetails();
					error1.setErrorTarget("row");					
					String errorCode1 = "E"+returnCode+"T01013";
					error1.setErrorCode(errorCodeBusinessLabelMap.get(errorCode1));					
					error1.setErrorReason(errorCodeMessageLabelMap.get(errorCode1));					
					error1.setRowNo(String.valueOf(rowCount.get()));
					ErrorRow errorColumn = new ErrorRow();
					errorColumn.setColumn("Row");
					errorColumn.setValue("-");
					error1.setErrorColumn(errorColumn);
					error1.setComparedValue("-");
					error1.setExpectedValue("-");
					violation.add(error1);				
				}else {
				boolean valid = validateDataType(x, tempViolation, rowCount.get(), returnCode, errorCodeMessageLabelMap,
						errorCodeBusinessLabelMap,totalAmount,dulpliCateCheck);
				if (valid) {
					String[] splitedRow = x.split(":");					
					if (splitedRow.length < 2 || (splitedRow.length ==2 && splitedRow[1].split(";").length == 0)) {
						ErrorDetails error1 = new ErrorDetails();
						error1.setErrorTarget("row");						
						String errorCode1 = "E"+returnCode+"T01004";
						error1.setErrorCode(errorCodeBusinessLabelMap.get(errorCode1));						
						error1.setErrorReason(errorCodeMessageLabelMap.get(errorCode1));						
						error1.setRowNo(String.valueOf(rowCount.get()));
						ErrorRow errorColumn = new ErrorRow();
						errorColumn.setColumn("Unique ID");
						error1.setErrorColumn(errorColumn);
						violation.add(error1);
					}
					if (splitedRow.length == 2 && splitedRow[1].split(";").length != 0
							&& splitedRow[1].split(";")[0].length() != 20) {
						ErrorDetails error1 = new ErrorDetails();
						error1.setErrorTarget("row");						
						String errorCode1 = "E"+returnCode+"T01005";
						error1.setErrorCode(errorCodeBusinessLabelMap.get(errorCode1));						
						error1.setErrorReason(errorCodeMessageLabelMap.get(errorCode1));						
						error1.setRowNo(String.valueOf(rowCount.get()));
						ErrorRow errorColumn = new ErrorRow();
						errorColumn.setColumn("Unique ID");
						errorColumn.setValue(splitedRow[1].split(";")[0]);
						error1.setErrorColumn(errorColumn);
						violation.add(error1);
					}

				} else {
					violation.addAll(tempViolation);
				}
			}
			});
			//End  Validate the rows
				//Compare Total Amount
			if (totalAmount.get() != Long.parseLong(bsr1Header.getTotalAmount())) {
				ErrorDetails error = new ErrorDetails();
				String errorCode = "E"+returnCode+"T01001";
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
				//Compare Total Row
			if (rowCount.get() != Integer.parseInt(bsr1Header.getRowCount())) {
					ErrorDetails error = new ErrorDetails();
					String errorCode = "E"+returnCode+"T01002";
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
			String errorCode = "E"+returnCode+"T01000";
			error.setErrorCode(errorCodeBusinessLabelMap.get(errorCode));			
			error.setErrorReason(errorCodeMessageLabelMap.get(errorCode));
			error.setErrorTarget("doc");
			violation.add(error);

		}
		return violation;
	}
	/**
	 * Checks fixed character positions of a 94-character row, such as 0-2, 2-4, 4-8, 9-16, 17-21,
	 * 26-29 and so on up to 68-72; positions 8, 16 and 21-26 are not read. Each slice is checked
	 * only when not blank. Code fields must be letters or digits after trimming (T01006), while
	 * Amount Outstanding and Lot Number must be digits (T01007). The method also adds the amount
	 * to totalAmount and records the unique ID in dulpliCateCheck. It returns true only when the
	 * caller's list is still empty.
	 */
	private boolean validateDataType(String x, List<ErrorDetails> violation, int rowNo, String returnCode,
			Map<String, String> errorCodeMessageLabelMap, Map<String, String> errorCodeBusinessLabelMap,AtomicLong totalAmount,Set<String> dulpliCateCheck) {
		// Each length guard gives an empty slice for a shorter string, which the blank test then
		// skips; the callers pass only 94-character rows.
		String jobCode = x.length() > 1 ? x.substring(0, 2) : "";
		if (StringUtils.isNotBlank(jobCode)) {
			// isAlphanumeric rejects inner spaces and punctuation, so "A1" passes but "A-" fails.
			if (!(StringUtils.isAlphanumeric(jobCode.trim()))) {
				ErrorDetails error = prepareError("Job Code ", jobCode, rowNo, "E"+returnCode+"T01006",errorCodeMessageLabelMap,
						errorCodeBusinessLabelMap);				
				violation.add(error);
			}
		}
		String monthOfSurvey = x.length() > 3 ? x.substring(2, 4) : "";
		if (StringUtils.isNotBlank(monthOfSurvey)) {
			if (!StringUtils.isAlphanumeric(monthOfSurvey.trim())) {
				ErrorDetails error = prepareError("Month of Survey", monthOfSurvey, rowNo, "E"+returnCode+"T01006",
						errorCodeMessageLabelMap, errorCodeBusinessLabelMap);				
				violation.add(error);
			}
		}
		String yearOfSurvey = x.length() > 7 ? x.substring(4, 8) : "";
		if (StringUtils.isNotBlank(yearOfSurvey)) {
			if (!StringUtils.isAlphanumeric(yearOfSurvey.trim())) {
				ErrorDetails error = prepareError("Year of Survey", yearOfSurvey, rowNo, "E"+returnCode+"T01006",
						errorCodeMessageLabelMap, errorCodeBusinessLabelMap);
				
				violation.add(error);
			}
		}
		
		// Trimmed before testing, so padding shortens the value. For example, "AB123  " becomes
		// "AB123", which passes the alphanumeric check but fails the 7-character check with
		// T01008.
		String uniforCodePart = x.length() > 15 ? x.substring(9, 16).trim() : "";
		if (StringUtils.isNotBlank(uniforCodePart)) {
			if (!StringUtils.isAlphanumeric(uniforCodePart.trim())) {
				ErrorDetails error = prepareError("Uniform Code ", uniforCodePart, rowNo, "E"+returnCode+"T01006",
						errorCodeMessageLabelMap, errorCodeBusinessLabelMap);
				violation.add(error);
			}
		}
		if (StringUtils.isNotBlank(uniforCodePart)) {
			if (uniforCodePart.length() != 7) {
				ErrorDetails error = prepareError("Uniform Code ", uniforCodePart, rowNo, "E"+returnCode+"T01008",
						errorCodeMessageLabelMap, errorCodeBusinessLabelMap);
				violation.add(error);
			}
		}
		
		String pageNumber = x.length() > 20 ? x.substring(17, 21) : "";
		if (StringUtils.isNotBlank(pageNumber)) {
			if (!StringUtils.isAlphanumeric(pageNumber.trim())) {
				ErrorDetails error = prepareError("Page Number", pageNumber, rowNo, "E"+returnCode+"T01006",
						errorCodeMessageLabelMap, errorCodeBusinessLabelMap);
				violation.add(error);
			}
		}

		String districtCode = x.length() > 28 ? x.substring(26, 29) : "";
		if (StringUtils.isNotBlank(districtCode)) {
			if (!StringUtils.isAlphanumeric(districtCode.trim())) {
				ErrorDetails error = prepareError("Place of Utilisation of Credit- District Code", districtCode, rowNo,
						"E"+returnCode+"T01006", errorCodeMessageLabelMap, errorCodeBusinessLabelMap);
				violation.add(error);
			}
		}
		String groupCode = x.length() > 29 ? x.substring(29, 30) : "";
		if (StringUtils.isNotBlank(groupCode)) {
			if (!StringUtils.isAlphanumeric(groupCode.trim())) {
				ErrorDetails error = prepareError("Place of Utilisation of Credit- Population Group Code", groupCode,
						rowNo, "E"+returnCode+"T01006", errorCodeMessageLabelMap, errorCodeBusinessLabelMap);
				violation.add(error);
			}
		}
		
		String accountType = x.length() > 31 ? x.substring(30, 32) : "";
		if (StringUtils.isNotBlank(accountType)) {
			if (!StringUtils.isAlphanumeric(accountType.trim())) {
				ErrorDetails error = prepareError("Type of Account Code ", accountType, rowNo,
						"E"+returnCode+"T01006", errorCodeMessageLabelMap, errorCodeBusinessLabelMap);
				violation.add(error);
			}
		}
		String orgCode = x.length() > 33 ? x.substring(32, 34) : "";
		if (StringUtils.isNotBlank(orgCode)) {
			if (!StringUtils.isAlphanumeric(orgCode.trim())) {
				ErrorDetails error = prepareError("Organisation Code ", orgCode, rowNo, "E"+returnCode+"T01006",
						errorCodeMessageLabelMap, errorCodeBusinessLabelMap);
				violation.add(error);
			}
		}
		String ocupCode = x.length() > 38 ? x.substring(34, 39) : "";
		if (StringUtils.isNotBlank(ocupCode)) {
			if (!StringUtils.isAlphanumeric(ocupCode.trim())) {
				ErrorDetails error = prepareError("Occupation Code", ocupCode, rowNo, "E"+returnCode+"T01006",
						errorCodeMessageLabelMap, errorCodeBusinessLabelMap);
				violation.add(error);
			}
		}
		
		String brwCode = x.length() > 40 ? x.substring(39, 41) : "";
		if (StringUtils.isNotBlank(brwCode)) {
			if (!StringUtils.isAlphanumeric(brwCode.trim())) {
				ErrorDetails error = prepareError("Category of Borrower Code ", brwCode, rowNo,
						"E"+returnCode+"T01006", errorCodeMessageLabelMap, errorCodeBusinessLabelMap);
				violation.add(error);
			}
		}
		
		String assetbrwCode = x.length() > 41 ? x.substring(41, 42) : "";
		if (StringUtils.isNotBlank(assetbrwCode)) {
			if (!StringUtils.isAlphanumeric(assetbrwCode.trim())) {
				ErrorDetails error = prepareError("Asset Classification of Borrowal Account Code", assetbrwCode, rowNo,
						"E"+returnCode+"T01006", errorCodeMessageLabelMap, errorCodeBusinessLabelMap);
				violation.add(error);
			}
		}
		String lnCode = x.length() > 42 ? x.substring(42, 43) : "";
		if (StringUtils.isNotBlank(lnCode)) {
			if (!StringUtils.isAlphanumeric(lnCode.trim())) {
				ErrorDetails error = prepareError("Secured/ Un-Secured Loan Code", lnCode, rowNo,
						"E"+returnCode+"T01006", errorCodeMessageLabelMap, errorCodeBusinessLabelMap);
				violation.add(error);
			}
		}
		
		String intCode = x.length() > 43 ? x.substring(43, 44) : "";
		if (StringUtils.isNotBlank(intCode)) {
			if (!StringUtils.isAlphanumeric(intCode.trim())) {
				ErrorDetails error = prepareError("Fixed/ Floating Rate of Interest Code", intCode, rowNo,
						"E"+returnCode+"T01006", errorCodeMessageLabelMap, errorCodeBusinessLabelMap);
				violation.add(error);
			}
		}
		String rateInt = x.length() > 47 ? x.substring(44, 48) : "";
		if (StringUtils.isNotBlank(rateInt)) {
			if (!StringUtils.isAlphanumeric(rateInt.trim())) {
				ErrorDetails error = prepareError("Rate of Interest ", rateInt, rowNo,
						"E"+returnCode+"T01006", errorCodeMessageLabelMap, errorCodeBusinessLabelMap);
				violation.add(error);
			}
		}
		String crLimit = x.length() > 57 ? x.substring(48, 58) : "";
		if (StringUtils.isNotBlank(crLimit)) {
			if (!StringUtils.isAlphanumeric(crLimit.trim())) {
				ErrorDetails error = prepareError("Credit Limit ", crLimit, rowNo,
						"E"+returnCode+"T01006", errorCodeMessageLabelMap, errorCodeBusinessLabelMap);
				violation.add(error);
			}
		}
		String amountOut = x.length() > 67 ? x.substring(58, 68) : "";
		// isNumeric accepts only digits, so "-5" or "12.5" is reported and not added to the total.
		// Ten digits at most always fit in a long.
		if (StringUtils.isNotBlank(amountOut) && !StringUtils.isNumeric(amountOut.trim())) {
			ErrorDetails error = prepareError("Amount Outstanding", amountOut, rowNo, "E"+returnCode+"T01007",
					errorCodeMessageLabelMap, errorCodeBusinessLabelMap);
			violation.add(error);
		}
		else if (StringUtils.isNotBlank(amountOut)) {
			totalAmount.addAndGet(Long.parseLong(amountOut.trim()));
		}
		String lotNo = x.length() > 71 ? x.substring(68, 72) : "";
		if (StringUtils.isNotBlank(lotNo)) {
			if (!StringUtils.isNumeric(lotNo.trim())) {
				ErrorDetails error = prepareError("Lot Number", lotNo, rowNo, "E"+returnCode+"T01007",
						errorCodeMessageLabelMap, errorCodeBusinessLabelMap);
				violation.add(error);
			}
			
		}
		
	 
		//Unique Id
		Boolean isUniqueFieldValid =Boolean.TRUE;
		// The ID is the text between the first and second colon, such as "ABCDEFGHIJ0123456789;"
		// for a row ending ":ABCDEFGHIJ0123456789;".
		String uniqueId = x.split(":").length > 1 ? x.split(":")[1] : "";
		if(StringUtils.isBlank(uniqueId)) {
			ErrorDetails error = prepareError("Unique ID", "-", rowNo, "E"+returnCode+"T01004",
					errorCodeMessageLabelMap, errorCodeBusinessLabelMap);
			violation.add(error);
			isUniqueFieldValid = Boolean.FALSE;
		}
		if (isUniqueFieldValid) {
			// The ID must contain ";" with something other than semicolons around it; "X" with no
			// ";" gets T01004.
			if (!(uniqueId.indexOf(";") >= 0 && uniqueId.split(";").length > 0)) {
				ErrorDetails error = prepareError("Unique ID", uniqueId, rowNo, "E"+returnCode+"T01004",
						errorCodeMessageLabelMap, errorCodeBusinessLabelMap);
				violation.add(error);
				isUniqueFieldValid = Boolean.FALSE;
			}
		}
		// Checks the part before ";" after trimming. The reported value has every ";" removed.
		if(!StringUtils.isBlank(uniqueId) && uniqueId.split(";").length > 0) {
			if(!StringUtils.isAlphanumeric(uniqueId.split(";")[0].trim()) ) {		
				ErrorDetails error = prepareError("Unique ID", uniqueId.replace(";", ""), rowNo, "E"+returnCode+"T01006",
						errorCodeMessageLabelMap, errorCodeBusinessLabelMap);
				violation.add(error);
				isUniqueFieldValid = Boolean.FALSE;
			}
		}
		// Only an ID that passed the earlier checks is recorded. Set.add returns false for a
		// repeat, so the first occurrence is accepted and each later row with that ID gets T01012,
		// even when its other fields are fine.
		if(isUniqueFieldValid) {
			if(!dulpliCateCheck.add(uniqueId.split(";")[0].trim())) {
				ErrorDetails error = prepareError("Unique ID", uniqueId.replace(";", ""), rowNo, "E"+returnCode+"T01012",
						errorCodeMessageLabelMap, errorCodeBusinessLabelMap);
				violation.add(error);
				isUniqueFieldValid = Boolean.FALSE;
			}
		}
		return violation.size() > 0? false:true;
	}

	/*
	 * *********************************  Start - BSR-7 Implementaion ************************************** 
	 */
	public HeaderBSR7 getHeaderBSR7(String path) {
		// Reads only the first line and returns null for an empty file, a header without seven
		// fields, a short period, or a month that is not a quarter end. An IOException is logged
		// and also yields null. Only months 03, 06, 09 and 12 map, so "092021" yields start
		// "01072021" and period "30092021". There is no leap-year or return-code handling here.
		try (Stream<String> stream = Files.lines(Paths.get(path))) {
			Optional<String> header = stream.findFirst();
			if (header.isPresent()) {
				HeaderBSR7 headerBSR7 = prepareHeaderBSR7(header.get());
				if (headerBSR7 == null)
					return null;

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
						return headerBSR7;
					}
				}

			}
		} catch (IOException e) {
			LOGGER.error("Exception : ", e);
		}
		return null;
	}

	/**
	 * Expects "code:fileType:period:bank:auditStatus:date:rowCount;". Text after ";" in the last
	 * field is dropped.
	 */
	private HeaderBSR7 prepareHeaderBSR7(String header) {
		HeaderBSR7 bsr7Header = new HeaderBSR7();
		String[] headerSplit = header.split(HEADERSEPERATOR);
		if (headerSplit.length != 7)
			return null;
		bsr7Header.setReturnCode(headerSplit[0]);
		bsr7Header.setFileType(headerSplit[1]);
		bsr7Header.setReportingPeriod(headerSplit[2]);
		bsr7Header.setBankCode(headerSplit[3]);
		bsr7Header.setAuditStatus(headerSplit[4]);
		bsr7Header.setReportingDate(headerSplit[5]);
		bsr7Header.setRowCount(headerSplit[6].split(";")[0]);
		return bsr7Header;
	}

	public List<ErrorDetails> validateBSR7(String path, String returnCode, Map<String, String> errorCodeMessageLabelMap,
			Map<String, String> errorCodeBusinessLabelMap) throws ParseException {
		// Returns null when getHeaderBSR7 fails. It checks the header's file type (T01009),
		// preparation date (T01013) and preparation date against the period (T01010) before
		// reading rows. After the rows it checks the audit status (T01008) and the row count
		// (T01002). These T010xx numbers mean different things than in the BSR1 checks.
		LOGGER.info("---------------- BSR validation start ----------------");
		List<ErrorDetails> violation = new ArrayList<>();
		AtomicInteger rowCount = new AtomicInteger(0);
		HeaderBSR7 bsr7Header = getHeaderBSR7(path);
		if(bsr7Header ==null)
			return null;
		Set<String> dulpliCateCheck = new HashSet<>();
		// Any type other than "D" or "I" is reported here. Such rows then fail neither
		// column-count test and match neither branch below, so they are only counted.
		if (!StringUtils.equalsAny(bsr7Header.getFileType(), "D", "I")) {
			ErrorDetails error = new ErrorDetails();
			String errorCode = "E"+returnCode+"T01009";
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
		Boolean isDateParsable =Boolean.FALSE;
		try {
			DateFormat dateFormat = new SimpleDateFormat("ddMMyyyy");
			dateFormat.parse(bsr7Header.getReportingDate());
			isDateParsable = Boolean.TRUE;
			
		} catch (ParseException ex) {
			isDateParsable =Boolean.FALSE;
		}
		if(bsr7Header.getReportingDate().length() != 8 || !isDateParsable) {
			ErrorDetails error = new ErrorDetails();
			String errorCode = "E"+returnCode+"T01013";
			error.setErrorCode(errorCodeBusinessLabelMap.get(errorCode));			
			error.setErrorReason(errorCodeMessageLabelMap.get(errorCode));
			error.setErrorTarget("doc");
			ErrorRow errorHeader = new ErrorRow();
			errorHeader.setColumn("File preparation date");
			errorHeader.setValue(bsr7Header.getReportingDate());
			error.setErrorHeader(errorHeader);					
			violation.add(error);		
		}
		
		if(compareFilePrepAndRefQuarter(bsr7Header)) {
			ErrorDetails error = new ErrorDetails();
			String errorCode = "E"+returnCode+"T01010";
			error.setErrorCode(errorCodeBusinessLabelMap.get(errorCode));			
			error.setErrorReason(errorCodeMessageLabelMap.get(errorCode));
			error.setErrorTarget("doc");
			ErrorRow errorHeader = new ErrorRow();
			errorHeader.setColumn("File preparation date");
			errorHeader.setValue(bsr7Header.getReportingDate());
			error.setErrorHeader(errorHeader);					
			violation.add(error);		
		}
		//Validate Rows
		try (Stream<String> stream = Files.lines(Paths.get(path))) {
			stream.filter(x -> !x.startsWith("BSR7")).forEach(x -> {
				rowCount.incrementAndGet();
				// split takes a regular expression, so "|" must be escaped. Trailing empty columns
				// are dropped, so "A|1||" yields two columns, not four.
				String[] columns = x.split("\\|");

				if ((bsr7Header.getFileType().equals("D") && columns.length != 7)
						|| (bsr7Header.getFileType().equals("I") && columns.length != 5)) {
					ErrorDetails error1 = new ErrorDetails();
					error1.setErrorTarget("row");					
					String errorCode1 = "E"+returnCode+"T01003";
					error1.setErrorCode(errorCodeBusinessLabelMap.get(errorCode1));					
					error1.setErrorReason(errorCodeMessageLabelMap.get(errorCode1));					
					error1.setRowNo(String.valueOf(rowCount.get()));
					ErrorRow errorRow = new ErrorRow();
					errorRow.setColumn(" - ");
					errorRow.setValue(" - ");
					error1.setErrorColumn(errorRow);
					Integer expectedValue = StringUtils.equals(bsr7Header.getFileType(), "D") ? 7 : 5;
					error1.setExpectedValue(expectedValue.toString());
					error1.setComparedValue(String.valueOf(columns.length));
					violation.add(error1);
				} else {
					if (StringUtils.equals(bsr7Header.getFileType(), "D")) {
						// The code column is tested untrimmed for letters and digits (T01005),
						// then trimmed for a length of 7 (T01007), so both errors can appear for
						// one value.
						if (!StringUtils.isAlphanumeric(columns[0])) {
							ErrorDetails error1 = prepareError("BSR Part-I code", columns[0], rowCount.get(),
									"E"+returnCode+"T01005", errorCodeMessageLabelMap, errorCodeBusinessLabelMap);
							violation.add(error1);
						}
						if (StringUtils.trim(columns[0]).length() != 7) {
							ErrorDetails error1 = prepareError("BSR Part-I code", columns[0], rowCount.get(),
									"E"+returnCode+"T01007", errorCodeMessageLabelMap, errorCodeBusinessLabelMap);
							violation.add(error1);
						}
						/***
						 * Aggregate, Current, Saving, Term deposit should be numeric. column(1,3,4,5)
						 ***/
						Boolean isAggregateDepositsNumeric = Boolean.FALSE;
						// Double.parseDouble accepts decimals, signs and surrounding whitespace,
						// so this column takes "12.5" but reports "-1" with T01014. Text that is
						// not a number gets T01006.
						try {
							if (Double.parseDouble(columns[1]) < 0) {
								ErrorDetails error1 = prepareError("Aggregate Deposits",
										columns[1], rowCount.get(), "E"+returnCode+"T01014", errorCodeMessageLabelMap,
										errorCodeBusinessLabelMap);
								violation.add(error1);
							} else
								isAggregateDepositsNumeric = Boolean.TRUE;

						} catch (NumberFormatException nfe) {
							ErrorDetails error1 = prepareError("Aggregate Deposits",
									columns[1], rowCount.get(), "E"+returnCode+"T01006", errorCodeMessageLabelMap,
									errorCodeBusinessLabelMap);
							violation.add(error1);
						}
						
						/*** Bank Credit should be numeric column(2) ****/
						Boolean isBanCreditNumeric = Boolean.FALSE;
						// Bank Credit and Current deposit use isNumeric, which allows digits only,
						// so "12.5" is an error here although the deposit columns around it accept
						// decimals.
						if (!StringUtils.isNumeric(columns[2])) {
							ErrorDetails error1 = prepareError("Bank Credit",
									columns[2], rowCount.get(), "E"+returnCode+"T01006", errorCodeMessageLabelMap,
									errorCodeBusinessLabelMap);
							violation.add(error1);
						} else
							isBanCreditNumeric = Boolean.TRUE;
						/*** Current deposit should be numeric column(3) ****/
						Boolean isCurrentDepositNumeric = Boolean.FALSE;
						if (!StringUtils.isNumeric(columns[3])) {
							ErrorDetails error1 = prepareError("Current deposit",
									columns[3], rowCount.get(), "E"+returnCode+"T01006", errorCodeMessageLabelMap,
									errorCodeBusinessLabelMap);
							violation.add(error1);
						} else
							isCurrentDepositNumeric = Boolean.TRUE;

						Boolean isSavingDepositNumeric = Boolean.FALSE;
						try {
							if (Double.parseDouble(columns[4]) < 0) {
								ErrorDetails error1 = prepareError("Saving deposit",
										columns[4], rowCount.get(), "E"+returnCode+"T01014", errorCodeMessageLabelMap,
										errorCodeBusinessLabelMap);
								violation.add(error1);
							} else
								isSavingDepositNumeric = Boolean.TRUE;

						} catch (NumberFormatException nfe) {
							ErrorDetails error1 = prepareError("Saving deposit", columns[4],
									rowCount.get(), "E"+returnCode+"T01006", errorCodeMessageLabelMap, errorCodeBusinessLabelMap);
							violation.add(error1);
						}

						// column(5)=Term deposit
						try {
							if (Double.parseDouble(columns[5]) < 0) {
								ErrorDetails error1 = prepareError("Term deposit",
										columns[5], rowCount.get(), "E"+returnCode+"T01014", errorCodeMessageLabelMap,
										errorCodeBusinessLabelMap);
								violation.add(error1);
							} else {
								// Compare Aggregate deposite == Current deposit + Saving deposit + Term deposit
								if (isCurrentDepositNumeric && isAggregateDepositsNumeric && isSavingDepositNumeric) {
									// The sum is checked only when all four deposit columns parsed
									// as non-negative. BigDecimal.valueOf uses each double's
									// shortest decimal text, so 0.1 + 0.2 compares equal to 0.3,
									// and compareTo ignores scale, so "10" equals "10.0". For
									// example, 100 against 40 + 35 + 25 passes.
									if (BigDecimal.valueOf(Double.parseDouble(columns[1])).compareTo(BigDecimal.valueOf(Double.parseDouble(columns[3]))
											.add(BigDecimal.valueOf(Double.parseDouble(columns[4]))).add(BigDecimal.valueOf(Double.parseDouble(columns[5])))) != 0) {
										ErrorDetails error1 = prepareErrorWithMultipleValues(
												"Aggregate Deposites == Current deposit + Saving deposit + Term deposit", columns[1],
												rowCount.get(), "E"+returnCode+"T01015", errorCodeMessageLabelMap,
												errorCodeBusinessLabelMap, columns[3], columns[4], columns[5]);
										violation.add(error1);
									}
								}
							}
						} catch (NumberFormatException nfe) {
							ErrorDetails error1 = prepareError("Term deposit", columns[5],
									rowCount.get(), "E"+returnCode+"T01006", errorCodeMessageLabelMap, errorCodeBusinessLabelMap);
							violation.add(error1);
						}
						if (!StringUtils.isNumeric(columns[6])) {
							ErrorDetails error1 = prepareError("Food Credit",
									columns[6], rowCount.get(), "E"+returnCode+"T01006", errorCodeMessageLabelMap,
									errorCodeBusinessLabelMap);
							violation.add(error1);
						} else if (isBanCreditNumeric) {
							// Both values are digit strings here. For example, Food Credit 6 with
							// Bank Credit 5 gives T01016.
							if (!(Double.parseDouble(columns[6]) <= Double.parseDouble(columns[2]))) {
								ErrorDetails error1 = prepareErrorWithAnotherColumn("Food Credit <= Bank Credit",
										columns[6], rowCount.get(), "E"+returnCode+"T01016", errorCodeMessageLabelMap,
										errorCodeBusinessLabelMap, columns[2]);
								violation.add(error1);
							}
						}

						// The duplicate check uses the untrimmed code, so "ABC1234" and "ABC1234 "
						// count as different codes.
						if (!dulpliCateCheck.add(columns[0])) {
							ErrorDetails error1 = prepareError("BSR Part-I code", columns[0], rowCount.get(),
									"E"+returnCode+"T01011", errorCodeMessageLabelMap, errorCodeBusinessLabelMap);
							violation.add(error1);
						}

					}
					if (StringUtils.equals(bsr7Header.getFileType(), "I")) {
						if (!StringUtils.isAlphanumeric(columns[0])) {
							ErrorDetails error1 = prepareError("BSR Part-I code", columns[0], rowCount.get(),
									"E"+returnCode+"T01005", errorCodeMessageLabelMap, errorCodeBusinessLabelMap);
							violation.add(error1);
						}
						if (StringUtils.trim(columns[0]).length() != 7) {
							ErrorDetails error1 = prepareError("BSR Part-I code", columns[0], rowCount.get(),
									"E"+returnCode+"T01007", errorCodeMessageLabelMap, errorCodeBusinessLabelMap);
							violation.add(error1);
						}
						if (!dulpliCateCheck.add(columns[0])) {
							ErrorDetails error1 = prepareError("BSR Part-I code", columns[0], rowCount.get(),
									"E"+returnCode+"T01011", errorCodeMessageLabelMap, errorCodeBusinessLabelMap);
							violation.add(error1);
						}
						/*** column 2,3,4 start ***/
						if (!StringUtils.isNumeric(columns[2])) {
							ErrorDetails error1 = prepareError("Outstanding Amount of IBPC Sold",
									columns[2], rowCount.get(), "E"+returnCode+"T01006", errorCodeMessageLabelMap,
									errorCodeBusinessLabelMap);
							violation.add(error1);
						}
						if (!StringUtils.isNumeric(columns[3])) {
							ErrorDetails error1 = prepareError("Outstanding Amount of IBPC Purchased",
									columns[3], rowCount.get(), "E"+returnCode+"T01006", errorCodeMessageLabelMap,
									errorCodeBusinessLabelMap);
							violation.add(error1);
						}
						if (!StringUtils.isNumeric(columns[4])) {
							ErrorDetails error1 = prepareError("Outstanding Inter Bank Deposits in the form of CDs",
									columns[4], rowCount.get(), "E"+returnCode+"T01006", errorCodeMessageLabelMap,
									errorCodeBusinessLabelMap);
							violation.add(error1);
						}
						/*** column 2,3,4 End ***/
					}

				}

			});
			// end validate row
			// start audit status
			if (!StringUtils.equalsAny(bsr7Header.getAuditStatus(), "U", "A")) {
				ErrorDetails error = new ErrorDetails();
				String errorCode = "E"+returnCode+"T01008";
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
			// end audit status

			if (rowCount.get() != Integer.parseInt(bsr7Header.getRowCount())) {
				ErrorDetails error = new ErrorDetails();
				String errorCode = "E"+returnCode+"T01002";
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
			String errorCode = "E"+returnCode+"T01000";
			error.setErrorCode(errorCodeBusinessLabelMap.get(errorCode));			
			error.setErrorReason(errorCodeMessageLabelMap.get(errorCode));
			error.setErrorTarget("doc");
			violation.add(error);

		}
		LOGGER.info("---------------- BSR validation End ---------------- ");
		return violation;
	}
	
	/**
	 * Returns true, meaning an error, when the preparation date is on or before the date formed
	 * from its own day plus the month and year of the period end. With end "30092021", "15102021"
	 * is compared to "15092021" and gives false, while "15092021" gives true. A parse failure,
	 * including a period of 7 characters or fewer, gives true. A preparation date under two
	 * characters makes substring throw StringIndexOutOfBoundsException, which this catch does not
	 * handle.
	 */
	private boolean compareFilePrepAndRefQuarter(HeaderBSR7 bsr7Header) throws ParseException {
		//compare File preparation date is less than refrence Quarter.
		try {
			String day = bsr7Header.getReportingDate().substring(0, 2);
			DateFormat dateFormat = new SimpleDateFormat("ddMMyyyy");
			Date fileCreationDate = dateFormat.parse(bsr7Header.getReportingDate());
			String comparedValue = bsr7Header.getReportingPeriod().length() > 7?bsr7Header.getReportingPeriod().substring(2, 8):"";
			// Lenient parsing rolls invalid days forward. For example, day 31 with "062021"
			// becomes 01072021.
			Date reportQuarterDate = dateFormat.parse(day+comparedValue);
			return ((fileCreationDate.compareTo(reportQuarterDate) <= 0) ? true : false);
		}catch(ParseException ex) {
			LOGGER.error("BSR Validation - Exception occured while comparing Date");
			return true;
		}
		
		
	}

	/**
	 * Same rule as the BSR7 overload, applied to a BSR1 header. It reads only the end date, so the
	 * one-year start shift for R088 and R105 has no effect here.
	 */
	private boolean compareFilePrepAndRefQuarter(HeaderBSR1 headerBSR1) throws ParseException{
		//compare File preparation date is less than refrence Quarter.
		try {
			String day = headerBSR1.getReportingDate().substring(0, 2);
			DateFormat dateFormat = new SimpleDateFormat("ddMMyyyy");
			Date fileCreationDate = dateFormat.parse(headerBSR1.getReportingDate());
			String comparedValue = headerBSR1.getReportingPeriod().length() > 7?headerBSR1.getReportingPeriod().substring(2, 8):"";
			Date reportQuarterDate = dateFormat.parse(day+comparedValue);
			return ((fileCreationDate.compareTo(reportQuarterDate) <= 0) ? true : false);
		}catch(ParseException ex) {
			LOGGER.error("BSR Validation - Exception occured while comparing Date");
			return true;
		}
		
		
	}

	/**
	 * Builds a row-level error from the two label maps with the 1-based row number and the
	 * offending column and value. The compared and expected values stay unset.
	 */
	private ErrorDetails prepareError(String columnName, String ColumnValue, int i, String errorCode,
			Map<String, String> errorCodeMessageLabelMap, Map<String, String> errorCodeBusinessLabelMap) {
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
	 * Shows the equation as the value, for example "100 == 40 + 35 + 25.5". The expected total is
	 * summed as doubles and formatted with no grouping and up to 10 decimals, so 100.5 prints
	 * "100.5" and 100.0 prints "100". The compared value is the aggregate text as given.
	 */
	private ErrorDetails prepareErrorWithMultipleValues(String columnName, String ColumnValue, int i, String errorCode,
			Map<String, String> errorCodeMessageLabelMap, Map<String, String> errorCodeBusinessLabelMap,
			String currentDepositValue, String savingDepositeValue, String termDepositeValue) {
		ErrorDetails error = new ErrorDetails();
		error.setErrorTarget("row");
		error.setErrorCode(errorCodeBusinessLabelMap.get(errorCode));
		error.setErrorReason(errorCodeMessageLabelMap.get(errorCode));
		error.setRowNo(String.valueOf(i));
		ErrorRow erorrRow = new ErrorRow();
		erorrRow.setColumn(columnName);
		erorrRow.setValue(ColumnValue + " == " + currentDepositValue + " + " + savingDepositeValue + " + "
				+ termDepositeValue);
		error.setErrorColumn(erorrRow);
		DecimalFormat df = new DecimalFormat("#");
		df.setMaximumFractionDigits(10);
		String expactedTotal = df.format(Double.parseDouble(currentDepositValue) + Double.parseDouble(savingDepositeValue)
				+ Double.parseDouble(termDepositeValue));
		error.setComparedValue(ColumnValue);
		error.setExpectedValue(expactedTotal);

		return error;
	}

	/**
	 * Shows the two values joined by " <= ", for example "6 <= 5". The compared and expected
	 * values are left unset.
	 */
	private ErrorDetails prepareErrorWithAnotherColumn(String columnName, String ColumnValue, int i, String errorCode,
			Map<String, String> errorCodeMessageLabelMap, Map<String, String> errorCodeBusinessLabelMap,
			String anotherColumnValue) {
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
	 * Maps each quarter-end month to "ddMM~ddMM" start and end days, for example "06" to 1 April
	 * through 30 June.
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
	 * Chooses windows by return code. Quarterly returns, including R336, map quarter-end months to
	 * their quarter. R250 maps each month to its last day or two. R266, R267, R268 and R251 map
	 * each month to the whole month. R365 uses keys such as "02HF1" and "02HF2" for the two halves
	 * of a month. Any other code has only "03" mapped to 1 April through 31 March, so "032021" for
	 * R088 becomes 01042020 to 31032021 after the caller's year shift.
	 */
	private Map<String, String> getDateMapBSR1(String returnCode, String year) {
		Map<String, String> dateMap = new HashMap<>();
		if(StringUtils.equalsAny(returnCode, "R002","R014","R146","R327","R328","R150","R331","R252")) {
			dateMap.put("03", "0101~3103");
			dateMap.put("06", "0104~3006");
			dateMap.put("09", "0107~3009");
			dateMap.put("12", "0110~3112");
		}else if(StringUtils.equalsAny(returnCode, "R336")) {
				dateMap.put("03", "0101~3103");
				dateMap.put("06", "0104~3006");
				dateMap.put("09", "0107~3009");
				dateMap.put("12", "0110~3112");
		}else if(StringUtils.equalsAny(returnCode, "R250")) {
			
			dateMap.put("01", "3001~3101");
			// February ends on the 29th when the year is divisible by 4 but not 100, or divisible
			// by 400. For example, 2020 and 2000 are leap years but 1900 is not.
			if(StringUtils.isNumeric(year) && ((Integer.parseInt(year) % 4 == 0 && Integer.parseInt(year) % 100 != 0) || Integer.parseInt(year) % 400 == 0))
				dateMap.put("02", "0102~2902");
			else
				dateMap.put("02", "0102~2802");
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
			
		}else if(StringUtils.equalsAny(returnCode, "R266","R267","R268","R251")) {
			
			dateMap.put("01", "0101~3101");
			if(StringUtils.isNumeric(year) && ((Integer.parseInt(year) % 4 == 0 && Integer.parseInt(year) % 100 != 0) || Integer.parseInt(year) % 400 == 0))
				dateMap.put("02", "0102~2902");
			else
				dateMap.put("02", "0102~2802");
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
		}else if(StringUtils.equalsAny(returnCode, "R365")) {
			// The first half of each month runs from the 1st to the 15th and the second half from
			// the 16th to the month end.
			dateMap.put("01HF1", "0101~1501");
			dateMap.put("01HF2", "1601~3101");
			if(StringUtils.isNumeric(year) && ((Integer.parseInt(year) % 4 == 0 && Integer.parseInt(year) % 100 != 0) || Integer.parseInt(year) % 400 == 0)) {
				dateMap.put("02HF1", "0102~1502");				
				dateMap.put("02HF2", "1602~2902");				
			}
				
			else {
				dateMap.put("02HF1", "0102~1502");
				dateMap.put("02HF2", "1602~2802");
			}
			dateMap.put("03HF1", "0103~1503");
			dateMap.put("03HF2", "1603~3103");
			dateMap.put("04HF1", "0104~1504");
			dateMap.put("04HF2", "1604~3004");
			dateMap.put("05HF1", "0105~1505");
			dateMap.put("05HF2", "1605~3105");
			dateMap.put("06HF1", "0106~1506");
			dateMap.put("06HF2", "1606~3006");
			dateMap.put("07HF1", "0107~1507");
			dateMap.put("07HF2", "1607~3107");
			dateMap.put("08HF1", "0108~1508");
			dateMap.put("08HF2", "1608~3108");
			dateMap.put("09HF1", "0109~1509");
			dateMap.put("09HF2", "1609~3009");
			dateMap.put("10HF1", "0110~1510");
			dateMap.put("10HF2", "1610~3110");
			dateMap.put("11HF1", "0111~1511");
			dateMap.put("11HF2", "1611~3011");
			dateMap.put("12HF1", "0112~1512");
			dateMap.put("12HF2", "1612~3112");
		}else {
			dateMap.put("03", "0104~3103");
		}
		return dateMap;
	}

	/***
	 * *********************************  Start - GenericBsrImplementation ************************************** 
	 ***/

	/***
	 * - check first line Header 
	 * - validate length of File Header
	 * - validate the header ends with the expected identifier
	 * - Populate header detail values as per model
	 * ***/
	public void getBSR1Header(String filePath, Bsr1HeaderInputModel bsrInputModel) throws ParseException{
		// Results come back only through the model. IsValidHeaderFormat is false when the field
		// count or end marker is wrong, and IsValidHeader is false when no start and end dates
		// could be derived or the file could not be read. getSplitChar is used as a regular
		// expression by String.split. getHeaderDetail() must have an entry for each header
		// position, and the start, end and reporting-date positions must point into it.
		LOGGER.error("getBSR1Header method called "+bsrInputModel.getReturnCode());
		// Both flags are reset to true on each call, so a reused model reflects only this file.
		bsrInputModel.setIsValidHeader(Boolean.TRUE);
		bsrInputModel.setIsValidHeaderFormat(Boolean.TRUE);		
		try (Stream<String> stream = Files.lines(Paths.get(filePath))) {
			Optional<String> header = stream.findFirst();
			if (header.isPresent()) {
				String[] headerSplit = header.get().split(bsrInputModel.getSplitChar());
				String reportingPeriod = "";
				String startAndEndDate = "";
				// For example, with 6 expected fields and end marker ";", a header with 5 fields
				// or without a trailing ";" is rejected. A header with no separator at all, or
				// without the marker, is also flagged as split with the wrong identifier.
				if (headerSplit.length != bsrInputModel.getTotalCellPosotionInHeader() || !header.get().trim().endsWith(bsrInputModel.getEndsWith())) {
					if(headerSplit.length == 1 || !header.get().trim().endsWith(bsrInputModel.getEndsWith()))			
							bsrInputModel.setIsHeaderSplittedWithInvalidIdentifirer(Boolean.TRUE);
					bsrInputModel.setIsValidHeaderFormat(Boolean.FALSE);
					
				}else {					
					HeaderDetail headerDetails = null;
					/*** get the header file type ***/
					
					if(bsrInputModel.getReturnCode().equalsIgnoreCase("R252") && headerSplit[6] != null) {
						bsrInputModel.setHeaderFileType(headerSplit[6]);										
						if(bsrInputModel.getReturnPropValue() == null) {
							if(headerSplit[4].equalsIgnoreCase("A")) 
								bsrInputModel.setReturnPropValue("A");
							else if(headerSplit[4].equalsIgnoreCase("U"))
									bsrInputModel.setReturnPropValue("U");
						}
					}					
					// Each field is written to the HeaderDetail at the same index. The
					// reporting-period field also produces the start and end dates.
					for (int i = 0; i <= headerSplit.length - 1; i++) {
						headerDetails = bsrInputModel.getHeaderDetail().get(i);
						if (headerDetails.getHeaderName().equals(REPORTING_PERIOD)) {
							
							if(bsrInputModel.getReturnCode().equals("R327") || bsrInputModel.getReturnCode().equals("R328")) {
								String reportingPeriodFormat = "yyyyQ";
								// The quarterly form is rewritten in the model itself, with the
								// formula set to "MMyyyy" and the value set to the converted
								// period. For example, "20213" becomes year 2021, quarter 3 and
								// "092021". A quarter digit outside 1 to 4 gives month "00", which
								// matches no map key. If the formula is not "yyyyQ", nothing is
								// set and the period stays empty, so no dates are derived.
								if(reportingPeriodFormat.equals(headerDetails.getFormula().get(0).getFormulaValues())) {										
									bsrInputModel.getHeaderDetail().get(i).getFormula().get(0).setFormulaValues("MMyyyy");
									bsrInputModel.getHeaderDetail().get(i).setHeaderVal(headerSplit[i]);
									reportingPeriod = headerSplit[i];										
									String quarterMonth = reportingPeriod.substring(4,5);
									String month = "00";
									String year = reportingPeriod.substring(0,4);
											
									if(quarterMonth.equals("1")) {
										month = "03";
									}else if(quarterMonth.equals("2")) {
										month = "06";
									}else if(quarterMonth.equals("3")) {
										month = "09";
									}else if(quarterMonth.equals("4")) {
										month = "12";
									}
									
									reportingPeriod = month+year;
									bsrInputModel.getHeaderDetail().get(i).setHeaderVal(reportingPeriod);
								}
									
							}else if(bsrInputModel.getReturnCode().equals("R150") || bsrInputModel.getReturnCode().equals("R252")) {
								// These returns carry a full ddMMyyyy date, and dropping the day
								// leaves MMyyyy. For example, "31032021" becomes "032021".
								headerDetails.setHeaderVal(headerSplit[i]);			//Full Date									
								reportingPeriod = headerSplit[i].substring(2);		//period for end date
							}else {
								headerDetails.setHeaderVal(headerSplit[i]);
								reportingPeriod = headerSplit[i];								
							}										
							
							// R365 passes the full ddMMyyyy value because the half-month lookup
							// needs the day. The other returns pass MMyyyy.
							if(bsrInputModel.getReturnCode().equals("R365"))
								startAndEndDate = calculateStartAndEndDateForHalfMonth(reportingPeriod,bsrInputModel.getReturnCode());								
							else
								startAndEndDate = calculateStartAndEndDate(reportingPeriod,bsrInputModel.getReturnCode());
						}else if(headerDetails.getIsLastPositionInHeader()!=null && headerDetails.getIsLastPositionInHeader().equals(Boolean.TRUE) && headerSplit[i].split(bsrInputModel.getEndsWith()).length > 0){
							headerDetails.setHeaderVal(headerSplit[i].split(bsrInputModel.getEndsWith())[0]);
						} else {
							headerDetails.setHeaderVal(headerSplit[i]);
						}
					}	
					
					// Runs after the loop so the reporting-date value is already set. The end
					// position receives the end date, "~" and that value, such as
					// "30062021~15072021".
					if (StringUtils.isNotBlank(startAndEndDate)) {
						headerDetails = bsrInputModel.getHeaderDetail().get(bsrInputModel.getStartDatePosition());
						headerDetails.setHeaderVal(startAndEndDate.split("~")[0]);
						headerDetails = bsrInputModel.getHeaderDetail().get(bsrInputModel.getEndDatePosition());
						headerDetails.setHeaderVal(startAndEndDate.split("~")[1] + "~" + bsrInputModel.getHeaderDetail().get(bsrInputModel.getReportingDatePosition()).getHeaderVal());
					} else {
						bsrInputModel.setIsValidHeader(Boolean.FALSE);
					}	
				}
			}
		}catch (IOException e) {
			bsrInputModel.setIsValidHeader(Boolean.FALSE);
			LOGGER.error("Exception : ", e);

		}LOGGER.error("getBSR1Header method called end -- >");
	}
	
	/**
	 * Takes a ddMMyyyy date. Days 28 to 31 select the second half of the month and any other day
	 * the first half. For example, "15022020" gives "01022020~15022020" and "29022020" gives
	 * "16022020~29022020". Any exception, such as a string shorter than 8 characters, is logged
	 * and an empty string is returned, which getBSR1Header treats as an invalid header.
	 */
	private String calculateStartAndEndDateForHalfMonth(String reportingPeriod,String returnCode) throws ParseException {
		String response = "";	
		try {
			String day = reportingPeriod.substring(0, 2);
			String month = null;
			if(day.equals("28")||day.equals("29")||day.equals("30")||day.equals("31"))
				month = reportingPeriod.substring(2, 4)+"HF2";
			else
				month = reportingPeriod.substring(2, 4)+"HF1";
			
			String year = reportingPeriod.substring(4, 8);
			String startDate = "";
			Map<String, String> dateMap = getDateMapBSR1(returnCode,year);
			String endDate = "";
			if (dateMap.get(month) != null && StringUtils.isNumeric(year)) {
				startDate = dateMap.get(month).split("~")[0];
				endDate = dateMap.get(month).split("~")[1];
				startDate = startDate + year;												
				SimpleDateFormat simpleDateFormat = new SimpleDateFormat("ddMMyyyy");
				Date startDt = simpleDateFormat.parse(startDate);
				Calendar calendar = Calendar.getInstance(); 						
                // The calendar round trip leaves the date unchanged; the text is only parsed and
                // formatted again.
                calendar.setTime(startDt);
                startDt = calendar.getTime();
				startDate = simpleDateFormat.format(startDt);
				endDate = endDate + year;
				response = startDate+"~"+endDate;
			}
		}catch(Exception e) {
			LOGGER.error("Exceotion in calculateStartAndEndDate()"+e);
		}
		return response;
	}
	
	/**
	 * Takes MMyyyy and returns "start~end" as ddMMyyyy. For R088 and R105 the start moves back one
	 * year, as in getHeaderBSR1. A month missing from the map, a year that is not digits, or any
	 * exception gives an empty string.
	 */
	private String calculateStartAndEndDate(String reportingPeriod,String returnCode) throws ParseException {
		String response = "";	
		try {
			String month = reportingPeriod.substring(0, 2);
			String year = reportingPeriod.substring(2, 6);
			String startDate = "";
			Map<String, String> dateMap = getDateMapBSR1(returnCode,year);
			String endDate = "";
			if (dateMap.get(month) != null && StringUtils.isNumeric(year)) {
				startDate = dateMap.get(month).split("~")[0];
				endDate = dateMap.get(month).split("~")[1];
				startDate = startDate + year;												
				SimpleDateFormat simpleDateFormat = new SimpleDateFormat("ddMMyyyy");
				Date startDt = simpleDateFormat.parse(startDate);
				Calendar calendar = Calendar.getInstance(); 						
                calendar.setTime(startDt);
                startDt = calendar.getTime();
                if(returnCode.equalsIgnoreCase("R088") || returnCode.equalsIgnoreCase("R105")) {		                	
                    calendar.add(Calendar.YEAR, -1);
                }		                
				startDt = calendar.getTime();
				startDate = simpleDateFormat.format(startDt);
				endDate = endDate + year;
				response = startDate+"~"+endDate;
			}
		}catch(Exception e) {
			LOGGER.error("Exceotion in calculateStartAndEndDate()"+e);
		}
		return response;
	}
	
	/**
	 * Counts every line, the header included. An IOException is logged and the count reached so
	 * far is returned, which is 0 if the file could not be opened.
	 */
	public AtomicInteger getNumberOfRows(String filePath) {
		AtomicInteger rowCount = new AtomicInteger(0);

		try (Stream<String> stream = Files.lines(Paths.get(filePath))) {
			stream.forEach(x -> {
				rowCount.incrementAndGet();
			});

		} catch (IOException e) {
			LOGGER.error("Exception : ", e);
		}
		return rowCount;

	}

	public List<String> getRowDataByProvidedRange(String file, Long startLine) throws IOException {
		
		long skip = startLine-1;
		long limit = 10;
		Path path = Paths.get(file);
		try (Stream<String> stream = Files.lines(path, StandardCharsets.UTF_8)) {
			return stream.skip(skip).limit(limit).map(String::valueOf).collect(Collectors.toList());
		}
	}
	
	/**
	 * Runs getHeaderBSR1 for return code R002 on a fixed local path and discards the result. A
	 * ParseException is printed.
	 */
	public static void main(String[] args) {
		FileReader fileReader = new FileReader();
		try {
			fileReader.getHeaderBSR1("C:\\Users\\demo\\Downloads\\CIMA200220R00212Q.txt","R002");
		} catch (ParseException e) {			
			e.printStackTrace();
		}
	}
}
