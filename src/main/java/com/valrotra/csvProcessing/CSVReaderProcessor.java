/*
 * Turns an extracted CSV return into a per-table result, and checks and enriches its General
 * Information table. extractCSVData validates the request, has CSVDataExtractor fill a
 * CSVFileExtractorResult, checks the General Information table column by column for the return
 * code, then derives the reporting start date. extractNewCSVData skips both validations and only
 * back-fills a blank end date before deriving the start date. Both work on one result object whose
 * map of CSVDataRecord entries, keyed by return code and table code, the private steps edit in
 * place, and both turn any unexpected exception into a TECHNICAL_ERROR.
 * calculateStartDateForNewCSV repeats the date arithmetic on plain strings.
 */
package com.valrotra.csvProcessing;

import com.google.gson.Gson;
import com.valrotra.csvProcessing.bean.CSVDataRecord;
import com.valrotra.csvProcessing.bean.CSVFileExtractorResult;
import com.valrotra.csvProcessing.bean.CSVInputModel;
import com.valrotra.csvProcessing.core.CSVDataExtractor;
import com.valrotra.csvProcessing.exceptions.CSVProcessorErrorConstants;
import com.valrotra.csvProcessing.exceptions.CSVProcessorException;
import com.valrotra.csvProcessing.validator.CsvProcessorValidator;
import com.valrotra.util.DateAndTimeArithmetic;
import com.valrotra.util.DateUtilsParser;
import com.valrotra.util.FileDataExtractorConstants;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Map;

import org.apache.commons.lang3.StringUtils;
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * The Class CSVReaderProcessor.
 */
public class CSVReaderProcessor {

	/** The Constant logger. */
	private static final Logger LOGGER = LogManager.getLogger(CSVReaderProcessor.class);

	/**
	 * Method to extract CSV data in Map,Map with key as Table Name and value as
	 * CSVDataRecord Contain list of rows.
	 *
	 * @param csvInputModel the csv input model
	 * @return the CSV file extractor result
	 * @throws CSVProcessorException the CSV processor exception
	 * @throws Exception             the exception
	 */
	public CSVFileExtractorResult extractCSVData(CSVInputModel csvInputModel)
			throws CSVProcessorException, Exception {
		LOGGER.info("-- Extract CSV Data Start ---");

		// Created empty here and filled in place by CSVDataExtractor and the later steps; it is
		// returned only when no step throws.
		CSVFileExtractorResult csvFileExtractorResult = new CSVFileExtractorResult();

		try {
			LOGGER.info("CSVReaderProcessor -> Validation Start");
			// Runs before anything is read, so a bad request is rejected without touching the
			// file.
			CsvProcessorValidator.validateRequestData(csvInputModel);
			LOGGER.info("CSVReaderProcessor -> Validation End");
			// Fills the result map in place; the later steps look for the General Information
			// table under the return code, a hyphen and FIRST_TABLE_CODE.
			CSVDataExtractor.getCsvValues(csvInputModel, csvFileExtractorResult);
			// Must run before calculateStartDate: for R010 this check moves the CSV's value at the
			// invalid-end-date position into the version position and removes it, and only
			// afterwards may calculateStartDate write its own flag into that same position.
			validateGeneralInfoTable(csvInputModel, csvFileExtractorResult);
			// Reads the end date and frequency left by the steps above, so it has to come last.
			calculateStartDate(csvInputModel, csvFileExtractorResult);

		} catch (CSVProcessorException cvEx) {
			LOGGER.error("Exception occured - ", cvEx);
			// A CSVProcessorException already carries a specific error code, so it is passed on
			// unchanged rather than wrapped.
			throw cvEx;
		} catch (Exception ex) {
			ex.printStackTrace();
			LOGGER.error("Exception occured - ", ex);
			// Any other exception is replaced by a TECHNICAL_ERROR; only that code and message
			// reach the caller, while the original is printed and logged above.
			throw new CSVProcessorException(CSVProcessorErrorConstants.TECHNICAL_ERROR.getCsvErrorCode(),
					CSVProcessorErrorConstants.TECHNICAL_ERROR.getCsvErrorMsg());
		}

		LOGGER.info("-- Extract CSV Data End ---");
		return csvFileExtractorResult;
	}

    /**
     * Method to extract the CSV data of new version
     * @param csvInputModel
     * @return CSVFileExtractorResult
     * @throws CSVProcessorException
     * @throws Exception
     */
    public CSVFileExtractorResult extractNewCSVData(CSVInputModel csvInputModel)
	throws CSVProcessorException, Exception {
		LOGGER.info("-- New CSV Data - Extract CSV Data Start ---");

	       CSVFileExtractorResult csvFileExtractorResult = new CSVFileExtractorResult();

			try {
				// Neither the request validator nor the General Information check runs on this
				// path, so a missing General Information table is only logged by
				// calculateStartDate and does not fail the call.
				CSVDataExtractor.getNewCsvValues(csvInputModel, csvFileExtractorResult);
				// When the Reporting End Date is blank, take the value of column 1_2 instead
				String t001Key = csvInputModel.getReturnCode() + "-T001";
				// The key is built from the literal table suffix; a null map or a missing table
				// skips the back-fill silently.
				if(null != csvFileExtractorResult.getCsvDataRecords() && csvFileExtractorResult.getCsvDataRecords().containsKey(t001Key)) {
					Map<String, String> tabData = csvFileExtractorResult.getCsvDataRecords().get(t001Key).getTabularData();
			        // Example: an end-date position holding "" or only spaces, with position 1_2
			        // holding "31032021", leaves "31032021" in the end-date position, which
			        // calculateStartDate then reformats.
			        if(StringUtils.isBlank(tabData.get(FileDataExtractorConstants.REPORTING_END_DATE_POS))) {
			        	tabData.put(FileDataExtractorConstants.REPORTING_END_DATE_POS, tabData.get("1_2"));
			        }
				}

				// Works on the back-filled value, so a file whose end date sits only in column 1_2
				// still gets a start date.
				calculateStartDate(csvInputModel, csvFileExtractorResult);
			} catch (CSVProcessorException cvEx) {
				LOGGER.error("extractNewCSVData - Exception occured - ", cvEx);
				throw cvEx;
			} catch (Exception ex) {
				ex.printStackTrace();
				LOGGER.error("New CSV Data - Exception occured - ", ex);
				throw new CSVProcessorException(CSVProcessorErrorConstants.TECHNICAL_ERROR.getCsvErrorCode(),
						CSVProcessorErrorConstants.TECHNICAL_ERROR.getCsvErrorMsg());
			}

			LOGGER.info("New CSV Data -- Extract CSV Data End ---");
			return csvFileExtractorResult;

	}


    /**
     * Method to validate general info table.
     *
     * @param csvInputModel          the csv input model
     * @param csvFileExtractorResult the csv file extractor result
     * @throws CSVProcessorException the CSV processor exception
     */
    private void validateGeneralInfoTable(CSVInputModel csvInputModel, CSVFileExtractorResult csvFileExtractorResult)
            throws CSVProcessorException {

        // Throws TABLE_NOT_FOUND when no tables were extracted or this one is absent, and
        // GENERAL_INFO_TABLE_NOT_VALID on any column breach; for some return codes it also moves
        // columns past position 6 into fixed positions in both maps.
        String tableCode = csvInputModel.getReturnCode() + FileDataExtractorConstants.HYPHEN
                + FileDataExtractorConstants.FIRST_TABLE_CODE;

        LOGGER.info("CSVReaderProcessor --> Table code - " + tableCode
                + "csvFileExtractorResult.getCsvDataRecords().size() "
                + csvFileExtractorResult.getCsvDataRecords().size());
        // An empty map means no table at all was reported, which is failed in the same way as a
        // map that lacks only the General Information table.
        if (csvFileExtractorResult.getCsvDataRecords() == null
                || csvFileExtractorResult.getCsvDataRecords().size() <= 0) {
            LOGGER.error("No Table Has been reported in csv file");
            throw new CSVProcessorException(CSVProcessorErrorConstants.TABLE_NOT_FOUND.getCsvErrorCode(),
                    CSVProcessorErrorConstants.TABLE_NOT_FOUND.getCsvErrorMsg());
        }

        if (csvFileExtractorResult.getCsvDataRecords().containsKey(tableCode)) {
            CSVDataRecord csvDataRecord = csvFileExtractorResult.getCsvDataRecords().get(tableCode);
            // Both maps are keyed by position, and the checks below read the same key from each.
            Map<String, String> tabularDataMap = csvDataRecord.getTabularData();
            Map<String, String> headerDataMap = csvDataRecord.getHeaderData();
            LOGGER.info("headerDataMap size  --> " + headerDataMap.size());

            // Three rule sets follow, chosen by return code: column rules past position 6 for the
            // listed codes and for R010 with more than six entries in each map, a seven-heading
            // rule for R340, and a six-column rule for every other case.
            if (StringUtils.equalsAny(csvInputModel.getReturnCode(), FileDataExtractorConstants.R219,
                    FileDataExtractorConstants.R179, FileDataExtractorConstants.R180,
                    FileDataExtractorConstants.R329, FileDataExtractorConstants.R381)
                    || (FileDataExtractorConstants.R010.equals(csvInputModel.getReturnCode())
                            && headerDataMap.size() > 6 && tabularDataMap.size() > 6)) {
                // For these return codes, positions 1 to 6 are the common columns and anything
                // from 7 onward is return-specific. Both maps must therefore hold more than six
                // entries, or validation fails before any column is examined. R010 comes here only
                // when both maps hold more than six entries; with six it takes the general rule.
                if (tabularDataMap.size() <= 6 || headerDataMap.size() <= 6) {
                    LOGGER.error("Columns in General Information table are not valid for R219 or R010 condition first");
                    throw new CSVProcessorException(
                            CSVProcessorErrorConstants.GENERAL_INFO_TABLE_NOT_VALID.getCsvErrorCode(),
                            CSVProcessorErrorConstants.GENERAL_INFO_TABLE_NOT_VALID.getCsvErrorMsg());
                }

                int loopSize = 0;

                // The scan runs to the larger map's size so that a value present in only one map
                // is still seen; for example, tabular size 9 and header size 8 scan positions 7, 8
                // and 9.
                if (tabularDataMap.size() >= headerDataMap.size()) {
                    loopSize = tabularDataMap.size();
                } else {
                    loopSize = headerDataMap.size();
                }

                // A position is acted on when either map holds a non-blank value there; positions
                // blank in both maps are skipped.
                for (int i = 7; i <= loopSize; i++) {
                    if (StringUtils.isNotBlank(tabularDataMap.get(FileDataExtractorConstants.ONE_UNDERSCORE + i))
                            || StringUtils.isNotBlank(headerDataMap.get(FileDataExtractorConstants.ONE_UNDERSCORE + i))) {
                        // R219 allows only the report status position past six: when it has a
                        // heading, its value and heading are copied into the special economic zone
                        // position and the original key is set to null in both maps, so the key
                        // stays, holding nothing, and the map sizes do not change.
                        if (csvInputModel.getReturnCode().equals(FileDataExtractorConstants.R219)) {
                            if (StringUtils.equalsAny(FileDataExtractorConstants.ONE_UNDERSCORE + i,
                                    FileDataExtractorConstants.REPORT_STATUS_INDEX_POS_IN_CSV)) {
                                // A value under the report status position with no heading there
                                // is rejected.
                                if (StringUtils.isNotBlank(headerDataMap.get(FileDataExtractorConstants.ONE_UNDERSCORE + i))) {
                                    csvFileExtractorResult.getCsvDataRecords().get(tableCode).getTabularData()
                                            .put(FileDataExtractorConstants.SPECIAL_ECONOMIC_ZONE_POS,
                                                    tabularDataMap.get(FileDataExtractorConstants.ONE_UNDERSCORE + i));
                                    csvFileExtractorResult.getCsvDataRecords().get(tableCode).getHeaderData().put(
                                            FileDataExtractorConstants.SPECIAL_ECONOMIC_ZONE_POS,
                                            headerDataMap.get(FileDataExtractorConstants.ONE_UNDERSCORE + i));

                                    csvFileExtractorResult.getCsvDataRecords().get(tableCode).getHeaderData()
                                            .put(FileDataExtractorConstants.REPORT_STATUS_INDEX_POS_IN_CSV, null);
                                    csvFileExtractorResult.getCsvDataRecords().get(tableCode).getTabularData()
                                            .put(FileDataExtractorConstants.REPORT_STATUS_INDEX_POS_IN_CSV, null);
                                } else {
                                    LOGGER.error(
                                            "Columns in General Information table are not valid For first R219");
                                    throw new CSVProcessorException(
                                            CSVProcessorErrorConstants.GENERAL_INFO_TABLE_NOT_VALID.getCsvErrorCode(),
                                            CSVProcessorErrorConstants.GENERAL_INFO_TABLE_NOT_VALID.getCsvErrorMsg());
                                }

                            } else if (!StringUtils.equalsAny(FileDataExtractorConstants.ONE_UNDERSCORE + i,
                                    FileDataExtractorConstants.REPORT_STATUS_INDEX_POS_IN_CSV)
                                    && StringUtils.isNotBlank(FileDataExtractorConstants.ONE_UNDERSCORE + i)) {
                                // Any other populated position from 7 onward fails for R219.
                                LOGGER.error(
                                        "Columns in General Information table are not valid for R219 second condition");
                                throw new CSVProcessorException(
                                        CSVProcessorErrorConstants.GENERAL_INFO_TABLE_NOT_VALID.getCsvErrorCode(),
                                        CSVProcessorErrorConstants.GENERAL_INFO_TABLE_NOT_VALID.getCsvErrorMsg());
                            }
                        } else if (csvInputModel.getReturnCode().equals(FileDataExtractorConstants.R010)) {
                            // R010 moves the report status position in the same way, but into the
                            // report type position.
                            if (StringUtils.equalsAny(FileDataExtractorConstants.ONE_UNDERSCORE + i,
                                    FileDataExtractorConstants.REPORT_STATUS_INDEX_POS_IN_CSV)) {
                                if (StringUtils.isNotBlank(headerDataMap.get(FileDataExtractorConstants.ONE_UNDERSCORE + i))) {
                                    csvFileExtractorResult.getCsvDataRecords().get(tableCode).getTabularData()
                                            .put(FileDataExtractorConstants.REPORT_TYPE_POS,
                                                    tabularDataMap.get(FileDataExtractorConstants.ONE_UNDERSCORE + i));
                                    csvFileExtractorResult.getCsvDataRecords().get(tableCode).getHeaderData().put(
                                            FileDataExtractorConstants.REPORT_TYPE_POS,
                                            headerDataMap.get(FileDataExtractorConstants.ONE_UNDERSCORE + i));

                                    csvFileExtractorResult.getCsvDataRecords().get(tableCode).getHeaderData()
                                            .put(FileDataExtractorConstants.REPORT_STATUS_INDEX_POS_IN_CSV, null);
                                    csvFileExtractorResult.getCsvDataRecords().get(tableCode).getTabularData()
                                            .put(FileDataExtractorConstants.REPORT_STATUS_INDEX_POS_IN_CSV, null);
                                } else {
                                    LOGGER.error(
                                            "Columns in General Information table are not valid For R010 First condition");
                                    throw new CSVProcessorException(
                                            CSVProcessorErrorConstants.GENERAL_INFO_TABLE_NOT_VALID.getCsvErrorCode(),
                                            CSVProcessorErrorConstants.GENERAL_INFO_TABLE_NOT_VALID.getCsvErrorMsg());
                                }

                            } else if (StringUtils.equalsAny(FileDataExtractorConstants.ONE_UNDERSCORE + i,
                                    FileDataExtractorConstants.INVALID_REPORTING_END_DATE_POS)) {
                                // The invalid-end-date position is moved into the version position
                                // and, unlike the report status move, removed from both maps,
                                // which shrinks them; loopSize was fixed before the loop, so the
                                // scan still reaches the last position.
                                if (StringUtils.isNotBlank(headerDataMap.get(FileDataExtractorConstants.ONE_UNDERSCORE + i))) {
                                    csvFileExtractorResult.getCsvDataRecords().get(tableCode).getTabularData()
                                            .put(FileDataExtractorConstants.VERSION_NO_POS,
                                                    tabularDataMap.get(FileDataExtractorConstants.ONE_UNDERSCORE + i));
                                    csvFileExtractorResult.getCsvDataRecords().get(tableCode).getHeaderData()
                                            .put(FileDataExtractorConstants.VERSION_NO_POS,
                                                    headerDataMap.get(FileDataExtractorConstants.ONE_UNDERSCORE + i));

                                    csvFileExtractorResult.getCsvDataRecords().get(tableCode).getTabularData()
                                            .remove(FileDataExtractorConstants.ONE_UNDERSCORE + i);
                                    csvFileExtractorResult.getCsvDataRecords().get(tableCode).getHeaderData()
                                            .remove(FileDataExtractorConstants.ONE_UNDERSCORE + i);

                                } else {
                                    LOGGER.error(
                                            "Columns in General Information table are not valid for R010 second condition");
                                    throw new CSVProcessorException(
                                            CSVProcessorErrorConstants.GENERAL_INFO_TABLE_NOT_VALID.getCsvErrorCode(),
                                            CSVProcessorErrorConstants.GENERAL_INFO_TABLE_NOT_VALID.getCsvErrorMsg());
                                }

                            } else if (!StringUtils.equalsAny(FileDataExtractorConstants.ONE_UNDERSCORE + i,
                                    FileDataExtractorConstants.INVALID_REPORTING_END_DATE_POS,
                                    FileDataExtractorConstants.REPORT_STATUS_INDEX_POS_IN_CSV)
                                    && StringUtils.isNotBlank(FileDataExtractorConstants.ONE_UNDERSCORE + i)) {
                                // Any populated R010 position other than these two fails.
                                LOGGER.error(
                                        "Columns in General Information table are not valid for R010 third condition");
                                throw new CSVProcessorException(
                                        CSVProcessorErrorConstants.GENERAL_INFO_TABLE_NOT_VALID.getCsvErrorCode(),
                                        CSVProcessorErrorConstants.GENERAL_INFO_TABLE_NOT_VALID.getCsvErrorMsg());
                            }
                        } else if (StringUtils.equalsAny(csvInputModel.getReturnCode(), FileDataExtractorConstants.R179,
                                FileDataExtractorConstants.R180, FileDataExtractorConstants.R329,
                                FileDataExtractorConstants.R381)) {
                            // For R179, R180, R329 and R381 the value and heading are written back
                            // under the report status position itself, and a value there with no
                            // heading fails; other populated positions are accepted without any
                            // check.
                            if (StringUtils.equalsAny(FileDataExtractorConstants.ONE_UNDERSCORE + i,
                                    FileDataExtractorConstants.REPORT_STATUS_INDEX_POS_IN_CSV)) {
                                if (StringUtils.isNotBlank(headerDataMap.get(FileDataExtractorConstants.ONE_UNDERSCORE + i))) {
                                    csvFileExtractorResult.getCsvDataRecords().get(tableCode).getTabularData()
                                            .put(FileDataExtractorConstants.REPORT_STATUS_INDEX_POS_IN_CSV,
                                                    tabularDataMap.get(FileDataExtractorConstants.ONE_UNDERSCORE + i));
                                    csvFileExtractorResult.getCsvDataRecords().get(tableCode).getHeaderData().put(
                                            FileDataExtractorConstants.REPORT_STATUS_INDEX_POS_IN_CSV,
                                            headerDataMap.get(FileDataExtractorConstants.ONE_UNDERSCORE + i));

                                } else {
                                    LOGGER.error(
                                            "Columns in General Information table are not valid For Return Property Value");
                                    throw new CSVProcessorException(
                                            CSVProcessorErrorConstants.GENERAL_INFO_TABLE_NOT_VALID.getCsvErrorCode(),
                                            CSVProcessorErrorConstants.GENERAL_INFO_TABLE_NOT_VALID.getCsvErrorMsg());
                                }

                            }
                        }

                    }
                }
            } else if ("R340".equals(csvInputModel.getReturnCode()) && headerDataMap.size() == 7) {
                // With exactly seven headings, every heading from position 1 to 7 must be
                // non-blank; tabular values are not checked in this branch.
                for (int i = 1; i <= headerDataMap.size(); i++) {
                    if (i <= 7) {
                        if (StringUtils.isBlank(headerDataMap.get(FileDataExtractorConstants.ONE_UNDERSCORE + i))) {
                            LOGGER.error("header data in General Information table are not valid ");
                            throw new CSVProcessorException(
                                    CSVProcessorErrorConstants.GENERAL_INFO_TABLE_NOT_VALID.getCsvErrorCode(),
                                    CSVProcessorErrorConstants.GENERAL_INFO_TABLE_NOT_VALID.getCsvErrorMsg());
                        }
                    } else {
                        if (StringUtils.isNotBlank(headerDataMap.get(FileDataExtractorConstants.ONE_UNDERSCORE + i))) {
                            LOGGER.error("header data in General Information table are not valid ");
                            throw new CSVProcessorException(
                                    CSVProcessorErrorConstants.GENERAL_INFO_TABLE_NOT_VALID.getCsvErrorCode(),
                                    CSVProcessorErrorConstants.GENERAL_INFO_TABLE_NOT_VALID.getCsvErrorMsg());
                        }
                    }
                }

            } else {
                // Exactly six headings skips the heading check entirely; fewer than six fails at
                // once.
                if (headerDataMap.size() != 6) {
                    if (headerDataMap.size() <= 6) {
                        LOGGER.error("header data in General Information table are not valid else block");
                        throw new CSVProcessorException(
                                CSVProcessorErrorConstants.GENERAL_INFO_TABLE_NOT_VALID.getCsvErrorCode(),
                                CSVProcessorErrorConstants.GENERAL_INFO_TABLE_NOT_VALID.getCsvErrorMsg());
                    }

                    // With more than six headings, positions 1 to 6 must be non-blank and every
                    // later position up to the map size must be blank; for example, eight headings
                    // with positions 7 and 8 blank pass, while a heading at position 7 fails.
                    for (int i = 1; i <= headerDataMap.size(); i++) {
                        if (i <= 6) {
                            if (StringUtils.isBlank(headerDataMap.get(FileDataExtractorConstants.ONE_UNDERSCORE + i))) {
                                LOGGER.error("header data in General Information table are not valid ");
                                throw new CSVProcessorException(
                                        CSVProcessorErrorConstants.GENERAL_INFO_TABLE_NOT_VALID.getCsvErrorCode(),
                                        CSVProcessorErrorConstants.GENERAL_INFO_TABLE_NOT_VALID.getCsvErrorMsg());
                            }
                        } else {
                            if (StringUtils.isNotBlank(headerDataMap.get(FileDataExtractorConstants.ONE_UNDERSCORE + i))) {
                                LOGGER.error("header data in General Information table are not valid ");
                                throw new CSVProcessorException(
                                        CSVProcessorErrorConstants.GENERAL_INFO_TABLE_NOT_VALID.getCsvErrorCode(),
                                        CSVProcessorErrorConstants.GENERAL_INFO_TABLE_NOT_VALID.getCsvErrorMsg());
                            }
                        }
                    }
                }

                // Every value past position 6, counted up to the tabular map's size, must be
                // blank; a key numbered beyond that size is not examined.
                if (tabularDataMap.size() > 6) {
                    for (int i = 7; i <= tabularDataMap.size(); i++) {
                        if (StringUtils.isNotBlank(tabularDataMap.get(FileDataExtractorConstants.ONE_UNDERSCORE + i))) {
                            LOGGER.error("Tabular data in General Information table are not valid ");
                            throw new CSVProcessorException(
                                    CSVProcessorErrorConstants.GENERAL_INFO_TABLE_NOT_VALID.getCsvErrorCode(),
                                    CSVProcessorErrorConstants.GENERAL_INFO_TABLE_NOT_VALID.getCsvErrorMsg());
                        }
                    }
                }
            }

        } else {
            LOGGER.error("General Information table not found");
            throw new CSVProcessorException(CSVProcessorErrorConstants.TABLE_NOT_FOUND.getCsvErrorCode(),
                    CSVProcessorErrorConstants.TABLE_NOT_FOUND.getCsvErrorMsg());
        }
    }

	/**
	 * Method to calculate start date from end date and frequency.
	 *
	 * @param csvInputModel          the csv input model
	 * @param csvFileExtractorResult the csv file extractor result
	 * @throws CSVProcessorException the CSV processor exception
	 */
	private void calculateStartDate(CSVInputModel csvInputModel, CSVFileExtractorResult csvFileExtractorResult)
			throws CSVProcessorException {

		// Every failure in this method, including the CSVProcessorException values thrown below,
		// is caught by the outer catch and only logged, so callers never see an exception from it
		// and keep whatever was written before the failure.
		try {

			String tableCode = csvInputModel.getReturnCode() + FileDataExtractorConstants.HYPHEN
					+ FileDataExtractorConstants.FIRST_TABLE_CODE;

			LOGGER.info("CSVReaderProcessor --> Table code - " + tableCode);

			if (csvFileExtractorResult == null || csvFileExtractorResult.getCsvDataRecords() == null) {
				LOGGER.error("Exception occured while calculating start date - File Data blank");
				throw new CSVProcessorException(CSVProcessorErrorConstants.CSV_READ_ERROR.getCsvErrorCode(),
						CSVProcessorErrorConstants.CSV_READ_ERROR.getCsvErrorMsg());
			}

			if (!csvFileExtractorResult.getCsvDataRecords().containsKey(tableCode)) {
				LOGGER.error("Exception occured while calculating start date - General Information table not found");
				throw new CSVProcessorException(CSVProcessorErrorConstants.TABLE_NOT_FOUND.getCsvErrorCode(),
						CSVProcessorErrorConstants.TABLE_NOT_FOUND.getCsvErrorMsg());
			} else {
				// The header label is set before the end date is checked, so the header gains a
				// start-date heading even when no start date is computed.
				csvFileExtractorResult.getCsvDataRecords().get(tableCode).getHeaderData()
						.put(FileDataExtractorConstants.REPORTING_START_DATE_POS, "Reporting Start Date");

			}

			// end date format is ddmmyyyy
			String endDateStr = csvFileExtractorResult.getCsvDataRecords().get(tableCode).getTabularData()
					.get(FileDataExtractorConstants.REPORTING_END_DATE_POS);

			// Strict parsing rejects impossible dates instead of rolling them over: "31022021"
			// fails rather than becoming a March date, while "31032021" parses and is stored back
			// as "31/03/2021".
			SimpleDateFormat format = new SimpleDateFormat("ddMMyyyy");
			SimpleDateFormat format2 = new SimpleDateFormat("dd/MM/yyyy");
			format.setLenient(false);
			format2.setLenient(false);
			Boolean isValidEndDate = true;
			Date endDate = null;
			// isValidEndDate stays true only when a non-blank end date parses; that is also the
			// only case in which endDate is set.
			if (StringUtils.isNotBlank(endDateStr)) {
				try {
					endDate = format.parse(endDateStr);

					// The end date is replaced with its dd/MM/yyyy form, so running this method
					// again on the same record would fail the ddMMyyyy parse and flag the date as
					// invalid.
					csvFileExtractorResult.getCsvDataRecords().get(tableCode).getTabularData()
							.put(FileDataExtractorConstants.REPORTING_END_DATE_POS, format2.format(endDate));

				} catch (ParseException e) {
					// An end date that fails to parse is flagged "1" in the invalid-end-date
					// position, and a blank one is flagged "0" below; in both cases no start date
					// is written.
					isValidEndDate = false;
					csvFileExtractorResult.getCsvDataRecords().get(tableCode).getTabularData()
							.put(FileDataExtractorConstants.INVALID_REPORTING_END_DATE_POS, "1");
				}

			} else {
				isValidEndDate = false;
				csvFileExtractorResult.getCsvDataRecords().get(tableCode).getTabularData()
						.put(FileDataExtractorConstants.INVALID_REPORTING_END_DATE_POS, "0");
			}

			// The frequency is read from the same tabular map; when no frequency matches, freq is
			// null and the start-date position stays unset.
			String freqPeriod = csvFileExtractorResult.getCsvDataRecords().get(tableCode).getTabularData()
					.get(FileDataExtractorConstants.FREQUENCY_POS);
			DateUtilsParser.Frequency freq = DateUtilsParser.Frequency.getEnumByfreqPeriod(freqPeriod);
			// The start date is the string DateAndTimeArithmetic derives from the parsed end date
			// and frequency; it goes into the tabular data under the position whose header label
			// was set above.
			if (freq != null && isValidEndDate) {
				// calculate start date using frequency
				csvFileExtractorResult.getCsvDataRecords().get(tableCode).getTabularData()
						.put(FileDataExtractorConstants.REPORTING_START_DATE_POS,
								DateAndTimeArithmetic.getDate(endDate, false, freq));
			}

		} catch (Exception pex) {
			LOGGER.error("Exception occured while calculating start date - ", pex);
		}

	}

	/**
	 * Method to check if this approch works or not from console.
	 *
	 * @param args the arguments
	 */
	public static void main(String[] args) {
		// Console check with a fixed sample file and return code; it runs the full extraction and
		// prints the stack trace of any failure.
		String sample_csv_file_path = "E:\\Projects\\Docs\\Sample\\997\\2020\\DRI_success\\DRI_success.txt";
		Gson gson = new Gson();

		CSVInputModel csvInputModel = new CSVInputModel();

		csvInputModel.setCsvFilePath(sample_csv_file_path);
		csvInputModel.setReturnCode("R007");
		csvInputModel.setIsBusinessDataRequired(Boolean.TRUE);
		csvInputModel.setTableStartText("Table Start");

		System.out.println("Json Input - " + gson.toJson(csvInputModel));
		try {
			CSVReaderProcessor csvReaderProcessor = new CSVReaderProcessor();
			System.out.println(csvReaderProcessor.extractCSVData(csvInputModel));
			// This second call reads and processes the file again rather than reusing the first
			// result, and prints it as JSON instead of through toString.
			System.out.println("Json Output " + gson.toJson(csvReaderProcessor.extractCSVData(csvInputModel)));

		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * Calculates the reporting start date from an end date (ddMMyyyy) and a frequency period.
	 *
	 * @param endDateStr the end date
	 * @param freqPeriod the frequency period
	 * @return the start date, or null when it cannot be calculated
	 */
    public String  calculateStartDateForNewCSV(String endDateStr, String freqPeriod) {
    	 // Repeats the date logic of calculateStartDate but reads no tables and writes no flags:
    	 // it returns null for a null or empty end date, an end date that fails strict ddMMyyyy
    	 // parsing, a frequency with no match, or any exception, which is only logged.
    	 String startDate = null;
		try {

			// end date format is ddmmyyyy
			if (null == endDateStr || endDateStr.isEmpty()) {
				LOGGER.error("Exception occured while calculating start date - General Information table not found");
			} else {

				SimpleDateFormat format = new SimpleDateFormat("ddMMyyyy");
				SimpleDateFormat format2 = new SimpleDateFormat("dd/MM/yyyy");
				// Non-lenient parsing means "29022021" fails and gives null, whereas "29022020"
				// parses.
				format.setLenient(false);
				format2.setLenient(false);
				Boolean isValidEndDate = true;
				Date endDate = null;
				// A whitespace-only end date passes the empty check above but fails this blank
				// check and also yields null.
				if (StringUtils.isNotBlank(endDateStr)) {
					try {
						endDate = format.parse(endDateStr);

						endDateStr=format2.format(endDate);

					} catch (ParseException e) {
						isValidEndDate = false;
					}

				} else {
					isValidEndDate = false;
				}

				DateUtilsParser.Frequency freq = DateUtilsParser.Frequency.getEnumByfreqPeriod(freqPeriod);
				// Only a parsed end date with a matching frequency produces a result; endDate is
				// never null here because isValidEndDate stays true only after a successful parse.
				if (freq != null && isValidEndDate) {
					// calculate start date using frequency
					startDate = DateAndTimeArithmetic.getDate(endDate, false, freq);
				}
			}

		} catch (Exception pex) {
			LOGGER.error("Exception occured while calculating start date - ", pex);
		}
		 // Null means no start date could be derived, so callers must handle it.
		 return startDate;

	}


}
