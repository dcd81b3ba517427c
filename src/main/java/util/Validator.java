/*
 * Validates a submitted return file and reports success or failure. main starts it in one of two
 * ways: with the path of a file holding a JSON request, or with positional arguments. The JSON
 * route takes every setting from the request, including codes, paths, formula and table lists,
 * error-label maps and the BSR header and data file names. The positional route looks up the
 * return, and for BSR returns its template, through services. Both routes set NonXBRLConstants and
 * prepare the shared static Properties before work starts. Non-BSR returns go through extraction,
 * formula validation and output, while BSR returns have their header read, a business-data JSON
 * loaded and filled from header values, and a validator chosen by return code.
 */
package util;

import com.google.gson.Gson;
import com.valrotra.bean.JasonInputObjectModel;
import com.valrotra.bean.Return;
import com.valrotra.bean.ReturnFileFormatMap;
import com.valrotra.bean.ReturnTableMap;
import com.valrotra.bean.ReturnTemplate;
import com.valrotra.bean.output.CsvFormulaResult;
import com.valrotra.bsr1bsr7.FileReader;
import com.valrotra.bsr1bsr7.bean.Bsr1DataInputModel;
import com.valrotra.bsr1bsr7.bean.Bsr1HeaderInputModel;
import com.valrotra.bsr1bsr7.bean.Bsr7DataInputModel;
import com.valrotra.bsr1bsr7.bean.BusinessData;
import com.valrotra.bsr1bsr7.bean.ErrorDetails;
import com.valrotra.bsr1bsr7.bean.Formula;
import com.valrotra.bsr1bsr7.bean.HeaderDetail;
import com.valrotra.csvProcessing.bean.CSVFileExtractorResult;
import com.valrotra.util.OtherDataMapConstant;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;
import java.util.Properties;
import java.util.Set;

import org.apache.commons.collections4.CollectionUtils;
import org.apache.commons.collections4.MapUtils;
import org.apache.commons.lang3.StringUtils;
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

import service.FileDataExtractorService;
import service.OutputProcessingService;
import service.ReturnService;
import service.ReturnTemplateService;
import service.ValidationService;

/**
 * Holds no instance state; main creates an instance only to call the two validateNonXbrlReturn
 * overloads, while configuration lives in the static prop and gson fields and in NonXBRLConstants.
 */
public class Validator {

	/**
	 * Shared across calls and never replaced. Each entry method passes it to
	 * PropertyConfig.getPropertyInstance before reading base.path or json.recordToProcessed from
	 * it, so code that reads those keys must run after that call.
	 */
	public static Properties prop = new Properties();
	/**
	 * Used only by the positional-argument route; the JSON route builds its own Gson instance on
	 * each call.
	 */
	public static Gson gson = new Gson();
	private static final Logger LOGGER = LogManager.getLogger(Validator.class);

	/**
	 * Picks the route by argument count. Exactly one argument is the path of a file holding the
	 * JSON request. Six or more are positional values: job id, return code, return file path,
	 * entity code, entity name, BSR flag and an optional property file path. Two to five arguments
	 * only log a message, and the returned status is printed and logged but never used as an exit
	 * code.
	 */
	public static void main(String[] args) {

		LOGGER.info("<------------ Validation Starts ------------>");
		System.out.println("<------------ Validation Start ------------>");
		Validator validator = new Validator();

		Boolean status;
		String jobProcessingId = "";
		String returnCode = "";
		String returnFilePath = "";
		String entityCode = "";
		String entityName = "";
		Boolean isBSR = false;
		String propertyFilePath = "";
		String filePath = "";
		LOGGER.info("length of argument" + args.length);
		// Logs the first argument before the count is checked, so with no arguments nothing is
		// logged here.
		if (args.length > 0) {
			LOGGER.info("argument logger" + args[0]);
			System.out.println("length of argument" + args[0]);
		}

		if (args != null && args.length == 1) {
			LOGGER.info("inside 1 arguments length base 64 string received------------->");
			System.out.println("inside 1 arguments length------------->");
			filePath = args[0];
			try {
				String data = null;
				// Reads the whole file with the platform default charset; a missing or unreadable
				// file goes to the catch below and nothing is validated.
				data = new String(Files.readAllBytes(Paths.get(filePath)));

				if (StringUtils.isNotBlank(data)) {
					LOGGER.info("data present in the file:: " + data);
					// The file content itself is the JSON request, which the one-string overload
					// parses.
					status = validator.validateNonXbrlReturn(data);
					System.out.println(" status - " + status);
					LOGGER.info(" status - " + status);
				} else {
					LOGGER.info("Data not present in the file");
				}
			} catch (Exception e) {
				LOGGER.error("Exception while reading input file file  " + e);
			}

		} else if (args != null && args.length >= 6) {
			LOGGER.info("Inside else block------------->");
			System.out.println("inside else block------------->");
			jobProcessingId = args[0];
			returnCode = args[1];
			returnFilePath = args[2];
			entityCode = args[3];
			entityName = args[4];
			// Boolean.valueOf yields true only for the text true in any letter case; any other
			// value, such as yes or 1, selects the non-BSR route.
			isBSR = (Boolean.valueOf(args[5]));
			// A seventh argument is the property file path; with eight or more arguments it is
			// ignored and the path stays empty.
			if (args.length == 7) {
				propertyFilePath = args[6];
			}
			// These static fields must be set before the call below, which reads the job id back
			// from NonXBRLConstants instead of taking it as a parameter.
			NonXBRLConstants.jobProcessingId = jobProcessingId;
			NonXBRLConstants.entityCode = entityCode;
			NonXBRLConstants.entityName = entityName;
			NonXBRLConstants.propertyFilePath = propertyFilePath;

			status = validator.validateNonXbrlReturn(returnCode, returnFilePath, isBSR);
			System.out.println(returnCode + " status - " + status);
			LOGGER.info(" status - " + status);
			
		} else {
			LOGGER.info("Please provide proper parameters..");
			System.out.println("Please provide proper parameters");
		}
		LOGGER.info("<------------ Validation End ------------>");
	}

	/**
	 * Parses the request with Gson, copies its identity fields into NonXBRLConstants, checks that
	 * the required fields are present, and then runs either the non-BSR CSV route or the BSR
	 * route. Returns true only when validation reports no errors and the success output has been
	 * called. A blank request, missing fields, blank file data or any Exception leaves it false.
	 */
	public Boolean validateNonXbrlReturn(String JsonRequest) {
		LOGGER.info("<------------ Validation Start with Jason------------>");
		System.out.println("<------------ Validation Start with Jason------------>");
		Boolean status = false;
		String jobProcessingId = null;
		String returnCode = null;
		String returnFilePath = null;
		Boolean isBSR = null;
		String jsonToReadFile = null;
		String formulaFileName = null;
		String returnName = null;
		if (StringUtils.isNotBlank(JsonRequest)) {
			LOGGER.info("<------------ Json Request" + JsonRequest);
			try {
				Gson gsonNew = new Gson();// Json library

				LOGGER.info("Json conversion start");
				JasonInputObjectModel jsonInputModel = gsonNew.fromJson(JsonRequest, JasonInputObjectModel.class);
				LOGGER.info("Json conversion End:: " + jsonInputModel);
				// Gson returns null for input that is the JSON literal null, which ends at the
				// parsing-error log below; malformed JSON throws instead and is caught at the end.
				if (jsonInputModel != null) {
					LOGGER.info("<------------ value extracted properly");

					jobProcessingId = jsonInputModel.getJobProcessingId();
					returnCode = jsonInputModel.getReturnCode();
					returnFilePath = jsonInputModel.getReturnFilePath();
					isBSR = jsonInputModel.getIsBsr();
					jsonToReadFile = jsonInputModel.getReturnFileToReadJson();
					formulaFileName = jsonInputModel.getFormulaFileName();
					returnName = jsonInputModel.getReturnName();
					Set<ReturnTableMap> returnTableMapsList = jsonInputModel.getReturnTableList();
					// Set before any service call so that code reading NonXBRLConstants later sees
					// this request's job id, entity and property file path; being static, they
					// stay set after the method returns.
					NonXBRLConstants.jobProcessingId = jobProcessingId;
					NonXBRLConstants.entityCode = jsonInputModel.getEntityCode();
					NonXBRLConstants.entityName = jsonInputModel.getEntityName();
					NonXBRLConstants.propertyFilePath = jsonInputModel.getPropertyFilePath();

					LOGGER.info("Job Processing Id - " + jobProcessingId + ", Non XBRL Jason Validation Start ----->");
					LOGGER.info("Job Processing Id - " + jobProcessingId + ", Return Code - " + returnCode
							+ ", ReturnFilePath - " + returnFilePath + ", isBsr - " + isBSR);
					System.out.println("Job Processing Id - " + jobProcessingId
							+ ", Non XBRL Jason Validation Start ------>");
					// Must run before base.path and json.recordToProcessed are read from prop
					// further down.
					PropertyConfig.getPropertyInstance(prop);
					LOGGER.debug("Job Processing Id - " + jobProcessingId + ", Property initialized");
					// A fresh Return carrying only code and name; unlike the positional route,
					// nothing is fetched from ReturnService here.
					Return returnObj = new Return();
					returnObj.setReturnCode(returnCode);
					returnObj.setReturnName(returnName);

					Map<String, String> errorCodeBusinessLabelMap = jsonInputModel.getErrorCodeBusinessLabelMap(); // map
																													// of
																													// error
																													// code
																													// business
																													// code
					Map<String, String> errorCodeLabelMap = jsonInputModel.getErrorCodeLabelMap();

					// A BSR request carries its header JSON and data file name (checked below) instead
					// of the read JSON, formula file and table list.
					if (!StringUtils.isNotBlank(returnCode) || !StringUtils.isNotBlank(returnFilePath)
							|| (!Boolean.TRUE.equals(isBSR) && (!StringUtils.isNotBlank(jsonToReadFile) || !StringUtils.isNotBlank(formulaFileName)
							|| !CollectionUtils.isNotEmpty(returnTableMapsList)))
							|| MapUtils.isEmpty(errorCodeBusinessLabelMap) || MapUtils.isEmpty(errorCodeLabelMap)) {
						// Reached when the return code or file path is blank, when a non-BSR
						// request lacks its read JSON, formula file or table list, or when either
						// error-code map is empty; status stays false.
						LOGGER.error("Job Processing Id - " + jobProcessingId + ", data in jason are not proper");
					} else {

						LOGGER.debug("Job Processing Id - " + jobProcessingId
								+ ", Requested are valid for return code ::" + returnCode);

						if (!isBSR) {

							System.out.println(
									"Job Processing Id - " + jobProcessingId + ", Non XBRL return Processing Start");
							LOGGER.info(
									"Job Processing Id - " + jobProcessingId + ", Non XBRL return Processing Start");
							LOGGER.info("Job Processing Id - " + jobProcessingId + ", File Reading Process Start");
							// The read JSON from the request steers extraction of the return file;
							// the result maps table keys to their extracted data.
							CSVFileExtractorResult csvFileExtractorResult = FileDataExtractorService
									.fetchFileJsonApproach(gsonNew, jsonToReadFile, returnFilePath, prop);
							LOGGER.info("Job Processing Id - " + jobProcessingId + ", File Reading Process End");

							// A null result, or one with no records, skips validation and output,
							// and the method returns false.
							if (csvFileExtractorResult != null
									&& !MapUtils.isEmpty(csvFileExtractorResult.getCsvDataRecords())) {

								LOGGER.info("Job Processing Id - " + jobProcessingId + ", Validation Process Start");
								// The formula file, the table list and both error maps from the
								// request go to the validation service together with the extracted
								// data.
								CsvFormulaResult csvFormulaResult = ValidationService.executeValidationJsonApproach(
										csvFileExtractorResult, returnObj, prop, errorCodeBusinessLabelMap,
										jobProcessingId, formulaFileName, returnTableMapsList, errorCodeLabelMap);
								LOGGER.info("Job Processing Id - " + jobProcessingId + ", Validation Process End");

								// Only a positive error count is a failure; a null result falls
								// into the else branch and counts as success, the same as zero
								// errors.
								if (csvFormulaResult != null && csvFormulaResult.getErrorCount() > 0) {

									LOGGER.info("Job Processing Id - " + jobProcessingId + ", Validation Failed");
									LOGGER.debug("Job Processing Id - " + jobProcessingId
											+ ", Validation Failed with error count - "
											+ csvFormulaResult.getErrorCount());
									// Both dates come from table returnCode-T001, cells 1_0 and
									// 1_6; for code R002 the table key is R002-T001. If that table
									// is absent the lookup throws, and the catch at the end leaves
									// status false.
									String startDate = csvFileExtractorResult.getCsvDataRecords()
											.get(returnCode + "-" + "T001").getTabularData().get("1_0");
									String endDate = csvFileExtractorResult.getCsvDataRecords()
											.get(returnCode + "-" + "T001").getTabularData().get("1_6");
									LOGGER.debug("Job Processing Id - " + jobProcessingId + ", Start Date - "
											+ startDate + ", End Date - " + endDate);
									LOGGER.info("Job Processing Id - " + jobProcessingId
											+ ", Output Process with jasper Start");
									// The formula result is passed with a null error list; the BSR
									// route below does the reverse, passing a null result together
									// with its error list.
									OutputProcessingService.outputProcessing(csvFormulaResult, isBSR, null,
											errorCodeBusinessLabelMap, prop, returnCode, jobProcessingId, returnObj,
											startDate, endDate, returnFilePath);
									LOGGER.info("Job Processing Id - " + jobProcessingId
											+ ", Output Process with jasper End");
								} else {
									status = true;
									// status is set before the success output call, so an
									// exception thrown by that call is logged by the catch below
									// and the method still returns true.
									OutputProcessingService.outputProcessingForSuccess(returnFilePath, isBSR);
									LOGGER.info("Job Processing Id - " + jobProcessingId + ", Validation Successful");
								}
							} else {
								LOGGER.error("Job Processing Id - " + jobProcessingId + ", File Data Blank");
							}
							LOGGER.info(
									"Job Processing Id - " + jobProcessingId + ", Non XBRL return Processing End");
						} else {
							LOGGER.info("Job Processing Id - " + jobProcessingId
									+ ", Non XBRL BSR return Processing Start");
							System.out.println("Job Processing Id - " + jobProcessingId
									+ ", Non XBRL BSR return Processing Start");

							// BSR requests carry the header model as JSON and the name of the
							// business-data JSON file. Both are required here because the earlier
							// check exempted BSR requests from the non-BSR fields.
							String headerJsonBSR = jsonInputModel.getHeaderJsonBSR();
							String dataJasonFileName = jsonInputModel.getDataJasonFileName();
							if (!StringUtils.isNotBlank(headerJsonBSR)
									|| !StringUtils.isNotBlank(dataJasonFileName)) {
								LOGGER.error("Job Processing Id - " + jobProcessingId
										+ ", BSR Header Json or data jason file name not received");
							} else {
								LOGGER.error("headerJsonBSR = {}", headerJsonBSR);
								Bsr1HeaderInputModel bsrInputModel = gsonNew.fromJson(headerJsonBSR,
										Bsr1HeaderInputModel.class);

								if (bsrInputModel != null) {

									// This FileReader is the BSR reader from the bsr1bsr7 package,
									// not java.io.FileReader.
									FileReader fileReader = new FileReader();

									LOGGER.debug("Job Processing Id -" + jobProcessingId + ", CSV Input Model - "
											+ gsonNew.toJson(bsrInputModel));
									System.out.println("Job Processing Id -" + jobProcessingId + ", CSV Input Model - "
											+ gsonNew.toJson(bsrInputModel));
									LOGGER.error("BsrInputModel = {}", new Gson().toJson(bsrInputModel));

									// Runs before getHeaderDetail is read below; everything later
									// taken from the header (file type, total positions, reporting
									// dates) is read from this same model object.
									fileReader.getBSR1Header(returnFilePath, bsrInputModel);

									LOGGER.info("getting bsr header info and setting into input mode ---->");
									System.out
											.println("getting bsr header info and setting into input mode ---->");

									// base.path is joined with no separator of its own, so it must
									// end with one. For example, base.path B/ and code R002 give
									// B/R002//CSV_FILE//1.0.0// followed by the data file name.
									String jsonDataFilePath = prop.getProperty("base.path") + returnObj.getReturnCode()
											+ "//CSV_FILE//1.0.0//" + dataJasonFileName;
									// A missing file throws IOException, which the outer catch
									// turns into a false status.
									String businessDataJson = readFileAsString(jsonDataFilePath);

									if (StringUtils.isNotBlank(businessDataJson)) {
										// parseInt throws when the key is missing or not numeric,
										// which ends the run through the outer catch with status
										// false.
										Integer recordsToProcess = Integer
												.parseInt(prop.getProperty("json.recordToProcessed"));

										// Header values are keyed by integer position; the
										// positions stored in the data model are looked up in this
										// map.
										Map<Integer, HeaderDetail> headerData = bsrInputModel.getHeaderDetail();
										String fileType = "";
										Integer rowDataLength = null;
										Bsr7DataInputModel bsr7DataInputModel = null;
										Bsr1DataInputModel bsr1DataInputModel = null;

										// These nine codes are read as the Bsr7 model and every
										// other code as the Bsr1 model. equalsAny compares
										// case-sensitively, so a lower-case code takes the Bsr1
										// branch.
										if (StringUtils.equalsAny(returnCode, "R014", "R146", "R105", "R150", "R266",
												"R267", "R268", "R331", "R336")) {
											bsr7DataInputModel = gsonNew.fromJson(businessDataJson,
													Bsr7DataInputModel.class);
											// Filtering by file type runs only when the model
											// names a file type position; the header value at that
											// position picks both the row length and the rules
											// that are kept.
											if (bsr7DataInputModel != null
													&& bsr7DataInputModel.getFileTypePosition() != null) {
												// check fileType ... check its position and get Value from header
												fileType = headerData
														.get(bsr7DataInputModel.getFileTypePosition()).getHeaderVal();
												// getRowDataLengthMax
												if (fileType.equals("D")) {
													rowDataLength = bsr7DataInputModel.getRowDataLengthMax()
															.getRowDataLengthForFileTypeD();

												} else {
													rowDataLength = bsr7DataInputModel.getRowDataLengthMax()
															.getRowDataLengthForFileTypeI();
												}

												// updating validations
												Map<Integer, BusinessData> dataValidateDetail = bsr7DataInputModel
														.getDataValidateDetail();
												Map<Integer, BusinessData> newMap = new HashMap<Integer, BusinessData>();
												for (Entry<Integer, BusinessData> map : dataValidateDetail.entrySet()) {

													if (map.getValue().getFileType().equals(headerData.get(
															bsr7DataInputModel.getFileTypePosition()).getHeaderVal()))
														newMap.put(map.getKey(), map.getValue());
												}
												bsr7DataInputModel.setDataValidateDetail(newMap);
											}

											// to set headerVal in formula Object
											Formula formulaRowCount = bsr7DataInputModel
													.getHeaderValueValidatorMap()
													.get(OtherDataMapConstant.TOTAL_ROW_COUNT.getConstantVal());
											// The formula's header position is a string parsed to
											// an int, so "3" reads headerData.get(3). That header
											// value is stored on the formula, and the same object
											// is put back under its key. This step runs even when
											// the file-type block above was skipped, and it needs
											// bsr7DataInputModel to be non-null.
											if (formulaRowCount != null) {
												formulaRowCount.setValueInHeader(headerData
														.get(Integer.parseInt(formulaRowCount.getHeaderPosition()))
														.getHeaderVal());
												bsr7DataInputModel.getHeaderValueValidatorMap().computeIfPresent(
														OtherDataMapConstant.TOTAL_ROW_COUNT.getConstantVal(),
														(k, v) -> formulaRowCount);
											}
											// totalAmount
											Formula formulaAmount = bsr7DataInputModel
													.getHeaderValueValidatorMap()
													.get(OtherDataMapConstant.TOTAL_AMOUNT.getConstantVal());
											// Same step for the total-amount formula; when the key
											// is absent from the validator map there is nothing to
											// set.
											if (formulaAmount != null) {
												formulaAmount.setValueInHeader(headerData
														.get(Integer.parseInt(formulaAmount.getHeaderPosition()))
														.getHeaderVal());
												bsr7DataInputModel.getHeaderValueValidatorMap().computeIfPresent(
														OtherDataMapConstant.TOTAL_AMOUNT.getConstantVal(),
														(k, v) -> formulaAmount);
											}
										} else {
											// The Bsr1 model gets both totals filled from the
											// header in the same way; rowDataLength and
											// bsr7DataInputModel stay null on this branch.
											bsr1DataInputModel = gsonNew.fromJson(businessDataJson,
													Bsr1DataInputModel.class);
											Formula formulaAmount = bsr1DataInputModel
													.getHeaderValueValidatorMap()
													.get(OtherDataMapConstant.TOTAL_AMOUNT.getConstantVal());
											if (formulaAmount != null) {
												formulaAmount.setValueInHeader(headerData
														.get(Integer.parseInt(formulaAmount.getHeaderPosition()))
														.getHeaderVal());
												bsr1DataInputModel.getHeaderValueValidatorMap().computeIfPresent(
														OtherDataMapConstant.TOTAL_AMOUNT.getConstantVal(),
														(k, v) -> formulaAmount);
											}
											Formula formulaRowCount = bsr1DataInputModel
													.getHeaderValueValidatorMap()
													.get(OtherDataMapConstant.TOTAL_ROW_COUNT.getConstantVal());
											if (formulaRowCount != null) {
												formulaRowCount.setValueInHeader(headerData
														.get(Integer.parseInt(formulaRowCount.getHeaderPosition()))
														.getHeaderVal());
												bsr1DataInputModel.getHeaderValueValidatorMap().computeIfPresent(
														OtherDataMapConstant.TOTAL_ROW_COUNT.getConstantVal(),
														(k, v) -> formulaRowCount);
											}
										}
										// Stays null unless one of the validator branches below
										// runs; the result check at the end tells a null list
										// apart from an empty one.
										List<ErrorDetails> errroDetailList = null;
										String startDate = "";
										String endDate = "";

										// Scans every header entry by name, ignoring case; if a
										// name appears more than once, the entry met last in the
										// map's iteration order wins.
										for (Entry<Integer, HeaderDetail> entry : headerData.entrySet()) {

											if (entry.getValue().getHeaderName()
													.equalsIgnoreCase("#reportingPeriodStartDate")) {
												startDate = entry.getValue().getHeaderVal();
											}
											if (entry.getValue().getHeaderName()
													.equalsIgnoreCase("#reportingPeriodEndDate")) {
												String raw = entry.getValue()
														.getHeaderVal();
												if (StringUtils.isNotBlank(raw)) {
													// Only the part before the first tilde is kept, so
													// X~Y gives X; a blank value leaves endDate empty.
													endDate = raw.contains("~") ? raw.split("~")[0] : raw;
												}
											}
										}

										
										// Converts eight-digit day-month-year text to dd/MM/yyyy;
										// if parsing fails, the exception is dropped and the raw
										// value is passed on unchanged.
										if (StringUtils.isNotBlank(startDate)) {
											try {
												startDate = new SimpleDateFormat("dd/MM/yyyy")
														.format(new SimpleDateFormat("ddMMyyyy").parse(startDate));
											} catch (Exception e) {
												  
											}
										}
										// Same conversion for the end date, which is likewise left
										// unchanged when it does not parse.
										if (StringUtils.isNotBlank(endDate)) {
											try {
												endDate = new SimpleDateFormat("dd/MM/yyyy")
														.format(new SimpleDateFormat("ddMMyyyy").parse(endDate));
											} catch (Exception e) {
												  
											}
										}
										// R002 and R088 are not in the Bsr7 code list above, so
										// they reach the combined validator with the Bsr1 model
										// and a null Bsr7 model and row length.
										if (returnCode.equalsIgnoreCase("R002") || returnCode.equalsIgnoreCase("R088")) {
											LOGGER.info("Job Processing Id - " + jobProcessingId
													+ ", BSR1 Quaterly Validation Start");
											errroDetailList = ValidationService.executeBsr1And7Validation(returnCode,
													returnFilePath, bsr1DataInputModel, bsr7DataInputModel,
													errorCodeLabelMap, errorCodeBusinessLabelMap, recordsToProcess,
													rowDataLength, headerData);
											LOGGER.info("Job Processing Id - " + jobProcessingId
													+ ", BSR1 Quaterly Validation End");
										} else {
											// for R014
											if (returnCode.equalsIgnoreCase("R014")) {
												LOGGER.info("Job Processing Id - " + jobProcessingId
														+ ", BSR7 Validation Start");
												errroDetailList = ValidationService.executeBsr1And7Validation(returnCode,
														returnFilePath, bsr1DataInputModel, bsr7DataInputModel,
														errorCodeLabelMap, errorCodeBusinessLabelMap, recordsToProcess,
														rowDataLength, headerData);
												LOGGER.info("Job Processing Id - " + jobProcessingId
														+ ", BSR7 Validation End");
											} else if (returnCode.equalsIgnoreCase("R251"))// for r251
											{
												LOGGER.info("Job Processing Id - " + jobProcessingId
														+ ", R251 Validation Start");
												// R251, R250, R327, R328 and R252 are not in the
												// Bsr7 list, so each receives the Bsr1 model.
												errroDetailList = ValidationService.validateR251(returnCode,
														returnFilePath, bsr1DataInputModel, errorCodeLabelMap,
														errorCodeBusinessLabelMap, recordsToProcess, headerData);
												LOGGER.info("Job Processing Id - " + jobProcessingId
														+ ", R251 Validation End");

											} else if (returnCode.equalsIgnoreCase("R250"))// for r250
											{
												LOGGER.info("Job Processing Id - " + jobProcessingId
														+ ", R250 Validation Start");
												errroDetailList = ValidationService.validateR250(returnCode,
														returnFilePath, bsr1DataInputModel, errorCodeLabelMap,
														errorCodeBusinessLabelMap, recordsToProcess, headerData);
												LOGGER.info("Job Processing Id - " + jobProcessingId
														+ ", R250 Validation End");

											} else if (returnCode.equalsIgnoreCase("R146"))// for r146
											{
												LOGGER.info("Job Processing Id - " + jobProcessingId
														+ ", R146 Validation Start");
												// R146, R105, R336, R150 and the three card returns
												// are in the Bsr7 list and receive the Bsr7 model.
												errroDetailList = ValidationService.validateR146(returnCode,
														returnFilePath, bsr7DataInputModel, errorCodeLabelMap,
														errorCodeBusinessLabelMap, recordsToProcess, headerData);
												LOGGER.info("Job Processing Id - " + jobProcessingId
														+ ", R146 Validation End");
											} else if (returnCode.equalsIgnoreCase("R105")
													|| returnCode.equalsIgnoreCase("R336"))// for R105 and r336
											{
												LOGGER.info("Job Processing Id - " + jobProcessingId
														+ ", R1105 Validation Start");
												errroDetailList = ValidationService.validateBSR2(returnCode,
														returnFilePath, bsr7DataInputModel, errorCodeLabelMap,
														errorCodeBusinessLabelMap, recordsToProcess, headerData);
												LOGGER.info("Job Processing Id - " + jobProcessingId
														+ ", R105 Validation End");
											}

											else if (returnCode.equalsIgnoreCase("R327")
													|| returnCode.equalsIgnoreCase("R328"))// for R327 and R328
											{
												LOGGER.info("Job Processing Id - " + jobProcessingId
														+ ", IBS Validation Start");
												errroDetailList = ValidationService.validateIBS(returnCode,
														returnFilePath, bsr1DataInputModel, errorCodeLabelMap,
														errorCodeBusinessLabelMap, recordsToProcess, headerData);
												LOGGER.info("Job Processing Id - " + jobProcessingId
														+ ", IBS Validation End");
											}

											else if (returnCode.equalsIgnoreCase("R150"))// for R150
											{
												LOGGER.info("Job Processing Id - " + jobProcessingId
														+ ", GSec Validation Start");
												// Unlike the other validators, the R150 validator is
												// not given the header map.
												errroDetailList = ValidationService.validateR150(returnCode,
														returnFilePath, bsr7DataInputModel, errorCodeLabelMap,
														errorCodeBusinessLabelMap, recordsToProcess);
												LOGGER.info("Job Processing Id - " + jobProcessingId
														+ ", IBS Validation End");
											}

											else if (StringUtils.equalsAny(returnCode, "R266", "R267", "R268"))// card returns
											{
												errroDetailList = ValidationService.validateCardReturns(returnCode,
														returnFilePath, bsr7DataInputModel, errorCodeLabelMap,
														errorCodeBusinessLabelMap, recordsToProcess, headerData);
											}

											else if (returnCode.equalsIgnoreCase("R252"))// for R252
											{
												// R331 is read as a Bsr7 model above but matches
												// none of these branches, so its list stays null.
												errroDetailList = ValidationService.validateR252(returnCode,
														returnFilePath, bsr1DataInputModel, errorCodeLabelMap,
														errorCodeBusinessLabelMap, recordsToProcess, headerData);
											}
										}

										// An empty list counts as success. The list stays null when
										// no branch above matched the return code, and such a code
										// is not reported as validated.
										if (!CollectionUtils.isEmpty(errroDetailList)) {

											LOGGER.info("Job Processing Id - " + jobProcessingId + ", Validation Failed");
											LOGGER.debug("Job Processing Id - " + jobProcessingId
													+ ", Validation Failed with error count - "
													+ errroDetailList.size());
											LOGGER.info("Job Processing Id - " + jobProcessingId
													+ ", Output Process with jasper Start");
											// Here the formula result is null, and the error list
											// carries the failures along with the header dates
											// formatted above.
											OutputProcessingService.outputProcessing(null, isBSR, errroDetailList,
													errorCodeBusinessLabelMap, prop, returnCode, jobProcessingId,
													returnObj, startDate, endDate, returnFilePath);
											LOGGER.info("Job Processing Id - " + jobProcessingId
													+ ", Output Process with jasper End");
										} else if (errroDetailList != null) {
											status = true;
											OutputProcessingService.outputProcessingForSuccess(returnFilePath, isBSR);
											LOGGER.info("Job Processing Id - " + jobProcessingId
													+ ", Validation Successful");
										} else {
											LOGGER.error("Job Processing Id - " + jobProcessingId
													+ ", No validator for return code " + returnCode);
										}
										LOGGER.info("Job Processing Id - " + jobProcessingId
												+ ", Non XBRL BSR return Processing End");
									} else {
										LOGGER.error("Job Processing Id - " + jobProcessingId
												+ ", Data Json not received");
									}
								} // bsrInputModel not null
								else {
									LOGGER.error("Job Processing Id - " + jobProcessingId
											+ ", BSR Header Json not valid");
								}
							}

						}

					}
					LOGGER.info("Job Processing Id - " + jobProcessingId + ", Non XBRL Validation End");
				} else {
					LOGGER.info("Job Processing Id - " + jobProcessingId + ",json parsing error");
				}
			} catch (Exception ex) {
				// Any Exception from parsing, file reading, map lookups or the services ends the
				// run here with status as it stood, which is false unless the success output
				// itself threw.
				LOGGER.error("Exception occured while processing the return - ", ex);
			}
			System.out.println("<------------ Validation End ------------>");
		} else {
			// jobProcessingId is still null here, so the log line shows null.
			LOGGER.error("Job Processing Id - " + jobProcessingId + ", Blank Request");
		}
		return status;
	}

	/**
	 * Reads the whole file with the platform default charset and lets IOException reach the
	 * caller, whose catch ends the run.
	 */
	private String readFileAsString(String jsonDataFilePath) throws IOException {
		String data = "";
		data = new String(Files.readAllBytes(Paths.get(jsonDataFilePath)));
		return data;
	}

	/**
	 * Positional route. The job id comes from NonXBRLConstants, which main sets first, and the
	 * return and its template come from ReturnService and ReturnTemplateService instead of a
	 * request. Returns true only after the success output; every failure is logged and leaves the
	 * result false.
	 */
	public Boolean validateNonXbrlReturn(String returnCode, String returnFilePath, Boolean isBSR) {
		System.out.println("<------------ Validation Start ------------>");
		LOGGER.info("<------------ Validation Start ------------>");
		Boolean status = false;
		try {
			String jobProcessingId = NonXBRLConstants.jobProcessingId;
			NonXBRLConstants.jobProcessingId = jobProcessingId;
			LOGGER.info("Job Processing Id - " + jobProcessingId + ", Non XBRL Validation Start");
			LOGGER.info("Job Processing Id - " + jobProcessingId + ", Return Code - " + returnCode
					+ ", ReturnFilePath - " + returnFilePath + ", isBsr - " + isBSR);

			// Same precondition as the JSON route: prop must be prepared before base.path and
			// json.recordToProcessed are read.
			PropertyConfig.getPropertyInstance(prop);
			LOGGER.debug("Job Processing Id - " + jobProcessingId + ", Property initialized");

			// A null Return skips all work, and the method returns false.
			Return returnObj = ReturnService.getReturnFromReturnCode(returnCode);
			if (returnObj != null) {
				LOGGER.debug("Job Processing Id - " + jobProcessingId + ", Return Object has been fetched");

				// Both maps start empty. On the BSR branch they go to errorCodeLabelProcessing
				// with the template before any validator or output uses them. The non-BSR branch
				// passes the business label map, still empty, to executeValidation and to output.
				Map<String, String> errorCodeBusinessLabelMap = new HashMap<String, String>(); // map of error code
																								// business code
				Map<String, String> errorCodeLabelMap = new HashMap<String, String>();
				// isBSR is unboxed here; main always passes a non-null value from Boolean.valueOf.
				if (!isBSR) {
					LOGGER.info("Job Processing Id - " + jobProcessingId + ", Non XBRL return Processing Start");
					// get the instance of the CSV/XLS/XLSX
					// File reading start

					LOGGER.info("Job Processing Id - " + jobProcessingId + ", File Reading Process Start");
					// Unlike the JSON route, extraction is steered by the fetched Return rather
					// than by a read JSON taken from a request.
					CSVFileExtractorResult csvFileExtractorResult = FileDataExtractorService.fetchFile(gson, returnObj,
							returnFilePath, prop);
					LOGGER.info("Job Processing Id - " + jobProcessingId + ", File Reading Process End");

					if (csvFileExtractorResult != null && !MapUtils.isEmpty(csvFileExtractorResult.getCsvDataRecords())) {

						LOGGER.info("Job Processing Id - " + jobProcessingId + ", Validation Process Start");
						CsvFormulaResult csvFormulaResult = ValidationService.executeValidation(csvFileExtractorResult,
								returnObj, prop, errorCodeBusinessLabelMap, jobProcessingId);
						LOGGER.info("Job Processing Id - " + jobProcessingId + ", Validation Process End");

						// As in the JSON route, a null result counts as success.
						if (csvFormulaResult != null && csvFormulaResult.getErrorCount() > 0) {

							LOGGER.info("Job Processing Id - " + jobProcessingId + ", Validation Failed");
							LOGGER.debug("Job Processing Id - " + jobProcessingId
									+ ", Validation Failed with error count - " + csvFormulaResult.getErrorCount());
							// Start and end dates come from cells 1_0 and 1_6 of table code-T001,
							// keyed by the fetched return's code; a missing table throws into the
							// outer catch.
							String startDate = csvFileExtractorResult.getCsvDataRecords()
									.get(returnObj.getReturnCode() + "-" + "T001").getTabularData().get("1_0");
							String endDate = csvFileExtractorResult.getCsvDataRecords()
									.get(returnObj.getReturnCode() + "-" + "T001").getTabularData().get("1_6");
							LOGGER.debug("Job Processing Id - " + jobProcessingId + ", Start Date - " + startDate
									+ ", End Date - " + endDate);
							LOGGER.info("Job Processing Id - " + jobProcessingId
									+ ", Output Process with jasper Start");
							OutputProcessingService.outputProcessing(csvFormulaResult, isBSR, null,
									errorCodeBusinessLabelMap, prop, returnCode, jobProcessingId, returnObj, startDate,
									endDate, returnFilePath);
							LOGGER.info(
									"Job Processing Id - " + jobProcessingId + ", Output Process with jasper End");
						} else {
							status = true;
							OutputProcessingService.outputProcessingForSuccess(returnFilePath, isBSR);
							LOGGER.info("Job Processing Id - " + jobProcessingId + ", Validation Successful");
						}
					} else {
						LOGGER.error("Job Processing Id - " + jobProcessingId + ", File Data Blank");
					}
					LOGGER.info("Job Processing Id - " + jobProcessingId + ", Non XBRL return Processing End");
				} else {
					LOGGER.info("Job Processing Id - " + jobProcessingId + ", Non XBRL BSR return Processing Start");
					// get Json String to read file as well as data For BSR

					ReturnFileFormatMap returnFileFormat = returnObj.getReturnFileFormatMapList().get(0);

					// The BSR header model comes from the return's first file format entry; an
					// empty format list throws and ends the run in the catch.
					String jsonStringToReadData = returnFileFormat.getJsonToReadFile(); // For BSR
					if (StringUtils.isNotBlank(jsonStringToReadData)) {

						Bsr1HeaderInputModel bsrInputModel = gson.fromJson(jsonStringToReadData,
								Bsr1HeaderInputModel.class);

						if (bsrInputModel != null) {

							FileReader fileReader = new FileReader();
							fileReader.getBSR1Header(returnFilePath, bsrInputModel);
							LOGGER.info("getting bsr1 header info and setting into input mode ---->");
							String endDate = "";
							// Only the end date is needed at this point, since it selects the
							// template; the start date is read further down.
							for (Entry<Integer, HeaderDetail> headerDetailsMap : bsrInputModel.getHeaderDetail()
									.entrySet()) {
								if (headerDetailsMap.getValue().getHeaderName()
										.equalsIgnoreCase("#reportingPeriodEndDate")) {
									String raw = headerDetailsMap.getValue().getHeaderVal();
									// With no tilde, or with a blank value, the raw value is kept
									// as it is, and the blank check below then skips it.
									endDate = StringUtils.isNotBlank(raw) && raw.contains("~") ? raw.split("~")[0] : raw;
								}
							}

							// Unlike the JSON route, a blank end date stops the run here. A parse
							// failure is not caught locally, so it reaches the outer catch and the
							// result is false.
							if (StringUtils.isNotBlank(endDate)) {
								SimpleDateFormat format1 = new SimpleDateFormat("ddMMyyyy");
								SimpleDateFormat format2 = new SimpleDateFormat("dd/MM/yyyy");
								Date date = format1.parse(endDate);
								endDate = format2.format(date);

								// The template is chosen by the formatted end date and the return;
								// it is the source of the error labels and of the business-data
								// file name used below.
								LOGGER.debug("Job Processing Id - " + jobProcessingId + ", Return Template Fetch Start");
								// get return Template to read Json
								ReturnTemplate returnTemplate = ReturnTemplateService.getReturnTemplate(endDate,
										returnObj);
								LOGGER.debug("Job Processing Id - " + jobProcessingId + ", Return Template Fetch End");
								LOGGER.debug(
										"Job Processing Id - " + jobProcessingId + ", Error Code Label Processing Start");
								ValidationService.errorCodeLabelProcessing(returnTemplate, errorCodeBusinessLabelMap,
										errorCodeLabelMap);
								LOGGER.debug(
										"Job Processing Id - " + jobProcessingId + ", Error Code Label Processing End");

								// reading json file to read into string
								String jsonDataFilePath = prop.getProperty("base.path") + returnObj.getReturnCode()
										+ "//CSV_FILE//1.0.0//" + returnTemplate.getJsonDataFileName();
								// Same path layout as the JSON route, but the file name comes from
								// the template.
								LOGGER.info("json data file path string"+jsonDataFilePath);
								String businessDataJson = readFileAsString(jsonDataFilePath);

								if (StringUtils.isNotBlank(businessDataJson)) {
									Integer recordsToProcess = Integer
											.parseInt(prop.getProperty("json.recordToProcessed"));

									Map<Integer, HeaderDetail> headerData = bsrInputModel.getHeaderDetail();
									String fileType = "";
									Integer rowDataLength = null;
									Bsr7DataInputModel bsr7DataInputModel = null;
									Bsr1DataInputModel bsr1DataInputModel = null;

									// On this route only R014, compared ignoring case, uses the
									// Bsr7 model. There is no check on the file type position, and
									// only the row-count formula is filled from the header.
									if (returnCode.equalsIgnoreCase("R014")) {

										bsr7DataInputModel = gson.fromJson(businessDataJson,
												Bsr7DataInputModel.class);
										// check fileType ... check its position and get Value from header
										if (bsr7DataInputModel != null) {
											// A null file type position, or no header at that
											// position, throws and ends the run in the catch.
											fileType = headerData.get(bsr7DataInputModel.getFileTypePosition())
													.getHeaderVal();

											// getRowDataLengthMax
											if (fileType.equals("D")) {
												rowDataLength = bsr7DataInputModel.getRowDataLengthMax()
														.getRowDataLengthForFileTypeD();

											} else {
												rowDataLength = bsr7DataInputModel.getRowDataLengthMax()
														.getRowDataLengthForFileTypeI();
											}

											// updating validations
											Map<Integer, BusinessData> dataValidateDetail = bsr7DataInputModel
													.getDataValidateDetail();
											Map<Integer, BusinessData> newMap = new HashMap<Integer, BusinessData>();
											for (Entry<Integer, BusinessData> map : dataValidateDetail.entrySet()) {
												if (map.getValue().getFileType().equals(headerData
														.get(bsr7DataInputModel.getFileTypePosition()).getHeaderVal()))
													newMap.put(map.getKey(), map.getValue());
											}
											bsr7DataInputModel.setDataValidateDetail(newMap);
										}

										// to set headerVal in formula Object
										Formula formulaRowCount = bsr7DataInputModel
												.getHeaderValueValidatorMap()
												.get(OtherDataMapConstant.TOTAL_ROW_COUNT.getConstantVal());
										if (formulaRowCount != null) {
											formulaRowCount.setValueInHeader(headerData
													.get(Integer.parseInt(formulaRowCount.getHeaderPosition()))
													.getHeaderVal());
											bsr7DataInputModel.getHeaderValueValidatorMap().computeIfPresent(
													OtherDataMapConstant.TOTAL_ROW_COUNT.getConstantVal(),
													(k, v) -> formulaRowCount);
										}
									} else {
										// Every other code uses the Bsr1 model, with both totals
										// filled from the header.
										bsr1DataInputModel = gson.fromJson(businessDataJson,
												Bsr1DataInputModel.class);
										Formula formulaAmount = bsr1DataInputModel
												.getHeaderValueValidatorMap()
												.get(OtherDataMapConstant.TOTAL_AMOUNT.getConstantVal());
										if (formulaAmount != null) {
											formulaAmount.setValueInHeader(headerData
													.get(Integer.parseInt(formulaAmount.getHeaderPosition()))
													.getHeaderVal());
											bsr1DataInputModel.getHeaderValueValidatorMap().computeIfPresent(
													OtherDataMapConstant.TOTAL_AMOUNT.getConstantVal(),
													(k, v) -> formulaAmount);
										}
										Formula formulaRowCount = bsr1DataInputModel
												.getHeaderValueValidatorMap()
												.get(OtherDataMapConstant.TOTAL_ROW_COUNT.getConstantVal());
										if (formulaRowCount != null) {
											formulaRowCount.setValueInHeader(headerData
													.get(Integer.parseInt(formulaRowCount.getHeaderPosition()))
													.getHeaderVal());
											bsr1DataInputModel.getHeaderValueValidatorMap().computeIfPresent(
													OtherDataMapConstant.TOTAL_ROW_COUNT.getConstantVal(),
													(k, v) -> formulaRowCount);
										}

									}
									List<ErrorDetails> errroDetailList = null;
									String startDate = "";
									// The start date is taken only from a header with this name,
									// ignoring case; unlike the end date, it is not split on a
									// tilde.
									for (Entry<Integer, HeaderDetail> entry : headerData.entrySet()) {

										if (entry.getValue().getHeaderName()
												.equalsIgnoreCase("#reportingPeriodStartDate")) {
											startDate = entry.getValue().getHeaderVal();
										}
									}

									if (StringUtils.isNotBlank(startDate)) {
										try {
											startDate = new SimpleDateFormat("dd/MM/yyyy")
													.format(new SimpleDateFormat("ddMMyyyy").parse(startDate));
										} catch (Exception e) {
											  
										}
									}
									// Only R002, R088 and R014 reach a validator on this route;
									// any other code leaves the list null and is logged as having
									// no validator.
									if (returnCode.equalsIgnoreCase("R002") || returnCode.equalsIgnoreCase("R088")) {
										LOGGER.info("Job Processing Id - " + jobProcessingId
												+ ", BSR1 Quaterly Validation Start");
										errroDetailList = ValidationService.executeBsr1And7Validation(returnCode,
												returnFilePath, bsr1DataInputModel, bsr7DataInputModel, errorCodeLabelMap,
												errorCodeBusinessLabelMap, recordsToProcess, rowDataLength, headerData);
										LOGGER.info("Job Processing Id - " + jobProcessingId
												+ ", BSR1 Quaterly Validation End");
									} else {
										// for R014
										if (returnCode.equalsIgnoreCase("R014")) {
											LOGGER.info("Job Processing Id - " + jobProcessingId
													+ ", BSR7 Validation Start");
											errroDetailList = ValidationService.executeBsr1And7Validation(returnCode,
													returnFilePath, bsr1DataInputModel, bsr7DataInputModel,
													errorCodeLabelMap, errorCodeBusinessLabelMap, recordsToProcess,
													rowDataLength, headerData);
											LOGGER.info("Job Processing Id - " + jobProcessingId
													+ ", BSR7 Validation End");
										}
									}

									// Same outcome rules as the JSON route: a non-empty list fails
									// with output, an empty list succeeds, and a null list means
									// nothing was validated.
									if (!CollectionUtils.isEmpty(errroDetailList)) {

										LOGGER.info("Job Processing Id - " + jobProcessingId + ", Validation Failed");
										LOGGER.debug("Job Processing Id - " + jobProcessingId
												+ ", Validation Failed with error count - " + errroDetailList.size());
										LOGGER.info("Job Processing Id - " + jobProcessingId
												+ ", Output Process with jasper Start");
										OutputProcessingService.outputProcessing(null, isBSR, errroDetailList,
												errorCodeBusinessLabelMap, prop, returnCode, jobProcessingId, returnObj,
												startDate, endDate, returnFilePath);
										LOGGER.info("Job Processing Id - " + jobProcessingId
												+ ", Output Process with jasper End");
									} else if (errroDetailList != null) {
										status = true;
										OutputProcessingService.outputProcessingForSuccess(returnFilePath, isBSR);
										LOGGER.info(
												"Job Processing Id - " + jobProcessingId + ", Validation Successful");
									} else {
										LOGGER.error("Job Processing Id - " + jobProcessingId
												+ ", No validator for return code " + returnCode);
									}
									LOGGER.info("Job Processing Id - " + jobProcessingId
											+ ", Non XBRL BSR return Processing End");
								} else {
									LOGGER.error("Job Processing Id - " + jobProcessingId
											+ ", BSR Business data jason not found");
								}
							} else {
								LOGGER.error("Job Processing Id - " + jobProcessingId + ", BSR Header Validation failed");
							}
						} else {
							LOGGER.error("Job Processing Id - " + jobProcessingId + ", input model is null");
						}
					} else {
						LOGGER.error("Job Processing Id - " + jobProcessingId + ", BSR Heade Json not found");
					}
				}
			} else {
				LOGGER.error("Job Processing Id - " + jobProcessingId + ", Return not found");
			}
			LOGGER.info("Job Processing Id - " + jobProcessingId + ", Non XBRL Validation End");
		} catch (Exception ex) {
			// Any Exception ends the run here; status stays false unless it was set to true just
			// before the success output threw.
			LOGGER.error("Exception occured while processing the return or reading the file for bsr - ", ex);
		}
		System.out.println("<------------ Validation End ------------>");
		return status;
	}
}
