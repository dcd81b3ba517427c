/*
 * Checks the data rows of a delimited return file against per-cell formulas and collects an
 * ErrorDetails for each rule a row breaks. Each validate method streams the file once and skips
 * lines that start with the return name. It splits every other line, queues FormulaView objects
 * for non-blank cells on one shared EvaluationEngineJson, and sends that queue to the evaluator
 * each time the row count reaches a multiple of recordsToProcess, then once more for what is left.
 * After the rows, header formulas are checked against the row count and, for IBS, against a
 * running amount total kept in a field. Failures inside the file-reading block come out as a
 * single technical-error CSVValidatorException.
 */
package com.valrotra.processor;
import com.valrotra.bean.EvaluationEngineException;
import com.valrotra.bean.EvaluationEngineJson;
import com.valrotra.bean.FormulaView;
import com.valrotra.bean.ServiceResponse;
import com.valrotra.bsr1bsr7.bean.ApiDetails;
import com.valrotra.bsr1bsr7.bean.Bsr1DataInputModel;
import com.valrotra.bsr1bsr7.bean.Bsr7DataInputModel;
import com.valrotra.bsr1bsr7.bean.BusinessData;
import com.valrotra.bsr1bsr7.bean.ErrorDetails;
import com.valrotra.bsr1bsr7.bean.Formula;
import com.valrotra.bsr1bsr7.bean.HeaderDetail;
import com.valrotra.evaluator.core.EvaluationFactory;
import com.valrotra.evaluator.core.EvaluatorEngine;
import com.valrotra.util.CommonConstants;
import com.valrotra.util.WebServiceResponseReader;
import com.valrotra.util.exceptions.CSVValidatorErrorConstants;
import com.valrotra.util.exceptions.CSVValidatorException;
import com.valrotra.webservices.client.EvaluationEngineRestClient;
import com.valrotra.webservices.client.WebServiceComponentUrl;
import java.math.BigDecimal;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.stream.Stream;
import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.util.CollectionUtils;

public class CSVBusinessValidationProcessor {

	public static final Logger LOGGER = LoggerFactory.getLogger(CSVBusinessValidationProcessor.class);
	/**
	 * Turns raw web service responses into ServiceResponse objects for callApiToGetMap.
	 */
	WebServiceResponseReader webServiceResponseReader = new WebServiceResponseReader();
	/**
	 * One evaluator taken from EvaluationFactory and reused for every batch and header evaluation
	 * this instance runs.
	 */
	EvaluatorEngine eval = EvaluationFactory.getDefaultInstance();
	/**
	 * Running sum of passing outstanding-amount values for the current validateIBS call;
	 * validateR146 neither reads nor writes it.
	 */
	private BigDecimal totalAmountInDecimal;
	
/**
 * 
 * @param csvFilePath
 * @param bsr7DataInputModel
 * @param errorCodeMessageLabelMap
 * @param errorCodeBusinessLabelMap
 * @param recordsToProcess
 * @param headerData
 * @return
 * @throws Exception
 */
	public List<ErrorDetails> validateR146(String csvFilePath, Bsr7DataInputModel bsr7DataInputModel,
			Map<String, String> errorCodeMessageLabelMap, Map<String, String> errorCodeBusinessLabelMap, Integer recordsToProcess, Map<Integer, HeaderDetail> headerData)
			throws Exception {

		LOGGER.info("validation of R146 data is started ----->");
		// Counts every line that passes the return-name filter, including rejected rows and rows
		// past the cap, so it serves both as the row number in errors and as the count the header
		// check compares. It is an AtomicInteger because a local captured by the lambda must be
		// effectively final.
		AtomicInteger rowCount = new AtomicInteger(0);
		List<ErrorDetails> violationList = new ArrayList<>();
		Map<Integer, BusinessData> dataValidateDetail = bsr7DataInputModel.getDataValidateDetail();
		// Pending batch of formula views, filled row by row and replaced after each evaluation so
		// that no view is evaluated twice.
		EvaluationEngineJson evaluationEngine = new EvaluationEngineJson();
		if (bsr7DataInputModel.getApiDetails() != null) {
			// Fetched before the file is read so the item-code lookup below can use it. A null
			// result is stored as it is and turns the lookup off. An exception here propagates
			// unwrapped because this call sits outside the try.
			bsr7DataInputModel.setMastersRelationMap(callApiToGetMap(bsr7DataInputModel.getApiDetails()));
		}
		try (Stream<String> lines = Files.lines(Paths.get(csvFilePath))) {

			// Lines that begin with the return name are neither counted nor validated.
			lines.filter(x -> !x.startsWith(bsr7DataInputModel.getReturnName())).forEach(x -> {

				rowCount.incrementAndGet();
				// The -1 limit keeps trailing empty fields, so a row that ends in delimiters still
				// has the expected column count and those cells read as blank.
				String[] columns = x.split(bsr7DataInputModel.getSpliterType(), -1);
				// Once the violation list grows past recordsToProcess, later rows are still
				// counted but no longer checked; the whole if/else chain below belongs to this
				// unbraced if. A null recordsToProcess fails here on unboxing and ends as the
				// technical error.
				if (violationList.size() <= recordsToProcess)
					if (rowCount.get() == 1
							&& bsr7DataInputModel.getReturnCode().equals(CommonConstants.R146.getConstantVal())) {
						// For R146 the first counted row must match the configured text exactly
						// after trimming; it is never split into cells or evaluated.
						if (!x.trim().equals(bsr7DataInputModel.getRowNumber2ValidationForR146())) {
							prepareErrorReport(false, rowCount.get(), bsr7DataInputModel.getErrorCodeIfRow2NotValid(),
									errorCodeMessageLabelMap, errorCodeBusinessLabelMap,
									bsr7DataInputModel.getHeaderValueValidatorMap(), violationList, null);
						}

					} else if (columns.length == bsr7DataInputModel.getRowDataLengthMax().getMaxLength().intValue()) {

						// The item code position is a key into dataValidateDetail, and that
						// entry's field position gives the column that holds the item code.
						String itemCodeValue = columns[dataValidateDetail.get(bsr7DataInputModel.getItemCodePosition())
								.getFieldPosition()];
						String itemCodeRelationWithOtherMasters = null;
						if (!CollectionUtils.isEmpty(bsr7DataInputModel.getMastersRelationMap())) {
							itemCodeRelationWithOtherMasters = bsr7DataInputModel.getMastersRelationMap()
									.get(itemCodeValue);
						}
						// When no relation is found, a null string is passed on to getMap.
						Map<String, String> evalItemCodeRelationWithOtherMasters = getMap(
								itemCodeRelationWithOtherMasters);

						dataValidateDetail.entrySet().stream().forEach(f -> {

							String cellValue = "";
							if (f.getValue().getReferrenceFieldPosition() != null) {
								// With a reference position, the value is the referenced column,
								// then the TILDA constant, then this column, so columns "A" and
								// "10" give "A" + TILDA + "10".
								cellValue = new StringBuilder(
										String.valueOf(columns[Integer.parseInt(f.getValue().getReferrenceFieldPosition())]))
												.append(CommonConstants.TILDA.getConstantVal())
												.append(columns[f.getValue().getFieldPosition()]).toString();
							} else {
								cellValue = columns[f.getValue().getFieldPosition()];
							}
							String cellCode = f.getValue().getCellCode();
							LOGGER.info(
									new StringBuilder("cellCode:: ").append(cellCode).append("  cellValue:: ").append(cellValue).toString());
							List<Formula> formulaList = f.getValue().getFormula();
							// Only non-blank cells get formula views; blank cells are checked
							// against the null rule instead.
							if (StringUtils.isNotBlank(cellValue)) {
								List<FormulaView> formulaListNew = getFormulaListNew(cellCode, cellValue.trim(),
										String.valueOf(rowCount.get()), formulaList, x,
										evalItemCodeRelationWithOtherMasters ,headerData);
								evaluationEngine.getFormulaView().addAll(formulaListNew);
							} else {
								if (StringUtils.isNotBlank(String.valueOf(f.getValue().isNullAllow()))
										&& !f.getValue().isNullAllow()) {
									// The error report gets the cell code mapped to the HYPHEN
									// constant.
									Map<String, Object> evalMap = new HashMap<String, Object>();
									evalMap.put(cellCode, CommonConstants.HYPHEN.getConstantVal());
									prepareErrorReport(false, rowCount.get(),
											bsr7DataInputModel.getErrorCodeIfValueIsNull(), errorCodeMessageLabelMap,
											errorCodeBusinessLabelMap, bsr7DataInputModel.getHeaderValueValidatorMap(),
											violationList, evalMap);
								}
							}

						});

						// Batches are keyed to rowCount, which also counts the first row and rows
						// of the wrong length. With recordsToProcess 100 and a wrong-length row
						// 100, no evaluation runs there, and the views wait for row 200 or for the
						// final flush. A value of zero throws ArithmeticException here.
						if (rowCount.get() % recordsToProcess == 0) {
							try {
							// A failed batch evaluation ends as a technical error; its results
							// are not read.
							eval.evaluate(evaluationEngine);
							}catch (EvaluationEngineException e) {
								e.printStackTrace();
								throw new IllegalStateException(e);
							}
							evaluationEngine.getFormulaView().stream().forEach(s -> {

								// Views with no result are ignored; only an explicit false becomes
								// an error.
								if (s.getEvaluationResult() != null) {
									if (!s.getEvaluationResult()) {
										ErrorDetails error = prepareErrorNewImplementation(s, errorCodeMessageLabelMap,
												errorCodeBusinessLabelMap,
												bsr7DataInputModel.getHeaderValueValidatorMap(),
												s.getIsCustomEquation());
										violationList.add(error);
									}
								}
							});
							// A fresh list replaces the evaluated batch so that its views are not
							// reported again.
							List<FormulaView> formulaListNew = new ArrayList<FormulaView>();
							evaluationEngine.setFormulaView(formulaListNew);
						}
					} else {
						prepareErrorReport(false, rowCount.get(), bsr7DataInputModel.getRowDataLengthMax().getErrorCode(),
								errorCodeMessageLabelMap, errorCodeBusinessLabelMap,
								bsr7DataInputModel.getHeaderValueValidatorMap(), violationList, null);
					}
			});

			LOGGER.info("processing remaining records "+evaluationEngine.getFormulaView().size());
			// Evaluates the views left after the last full batch, for example rows 201 to 250 when
			// recordsToProcess is 100 and 250 rows were read.
			if (!CollectionUtils.isEmpty(evaluationEngine.getFormulaView())) {
				eval.evaluate(evaluationEngine);
				evaluationEngine.getFormulaView().stream().forEach(s -> {
					if (s.getEvaluationResult() != null) {
						if (!s.getEvaluationResult()) {
							ErrorDetails error = prepareErrorNewImplementation(s, errorCodeMessageLabelMap,
									errorCodeBusinessLabelMap, bsr7DataInputModel.getHeaderValueValidatorMap(),
									s.getIsCustomEquation());
							violationList.add(error);
						}
					}
				});
				List<FormulaView> formulaListNew = new ArrayList<FormulaView>();
				evaluationEngine.setFormulaView(formulaListNew);
				
			}
			
			Map<String, Formula> headerValueValidator = bsr7DataInputModel.getHeaderValueValidatorMap();
			LOGGER.info("header data total amount and row count match start---- >");
			for (Map.Entry<String, Formula> map : headerValueValidator.entrySet()) {
				// R146 keeps no amount total, so zero is passed along with the row count.
				List<FormulaView> formulaListNew = getFormulaListForHeaderValueValidation(map.getValue(), 0l, rowCount.get());
				evaluationEngine.getFormulaView().addAll(formulaListNew);
			}
			// At this point the engine holds only header views, because the flush above replaced
			// the list of row views.
			eval.evaluate(evaluationEngine);
			evaluationEngine.getFormulaView().stream().forEach(s -> {
				if (!s.getEvaluationResult()) {
					ErrorDetails error = prepareErrorNewImplementation(s, errorCodeMessageLabelMap,
							errorCodeBusinessLabelMap, headerValueValidator, false);
					violationList.add(error);
				}
			});
			LOGGER.info("header data total amount and row count match completed---- >");

		} catch (Exception e) {
			// The original exception appears only in this log line. The thrown
			// CSVValidatorException carries just the technical error code and message, and this
			// also covers an IllegalStateException from a failed batch.
			LOGGER.error(new StringBuilder("Exception occoured in validate R146 : ").append(e).toString());
			throw new CSVValidatorException(CSVValidatorErrorConstants.TECHNICAL_ERROR.getCsvErrorCode(),
					CSVValidatorErrorConstants.TECHNICAL_ERROR.getCsvErrorMsg());
		}
		LOGGER.info("validation of R146 data is End ----->");
		return violationList;
	}

	
	/**
	 * 
	 * @param csvFilePath
	 * @param bsr1DataInputModel
	 * @param errorCodeMessageLabelMap
	 * @param errorCodeBusinessLabelMap
	 * @param recordsToProcess
	 * @param headerData
	 * @return
	 * @throws CSVValidatorException
	 */
	public List<ErrorDetails> validateIBS(String csvFilePath, Bsr1DataInputModel bsr1DataInputModel,
					Map<String, String> errorCodeMessageLabelMap, Map<String, String> errorCodeBusinessLabelMap, Integer recordsToProcess, Map<Integer, HeaderDetail> headerData)
			throws CSVValidatorException {

		LOGGER.info(new StringBuilder("inside validate IBS  ----- > ").append(bsr1DataInputModel.getReturnCode()).toString());
		Map<Integer, BusinessData> businessDataMap = bsr1DataInputModel.getDataValidateDetail();
		EvaluationEngineJson evaluationEngine = new EvaluationEngineJson();
		String returnName = bsr1DataInputModel.getReturnName();
		int maxRowSize = bsr1DataInputModel.getRowDataLengthMax().getRowDataLengthForFileTypeI();
		List<ErrorDetails> violationList = new ArrayList<>();
		AtomicInteger rowCount = new AtomicInteger(0);
		// Reset because the total is an instance field that would otherwise carry the previous
		// call's sum into this file's header check.
		totalAmountInDecimal = new BigDecimal(0);
		DateTimeFormatter dtf = DateTimeFormatter.ofPattern("yyyy/MM/dd HH:mm:ss.SSS");  
		try (Stream<String> lines = Files.lines(Paths.get(csvFilePath))) {
			lines.filter(x ->  !x.startsWith(returnName)).forEach(x -> {

				rowCount.incrementAndGet();
				
				// Progress is logged every 50000 counted rows.
				if(rowCount.get()%50000 == 0) {
					LocalDateTime now = LocalDateTime.now();
			        LOGGER.info(new StringBuilder("inside IBS ----- >").append(rowCount.get()).append("current time : ").append(dtf.format(now)).toString());  
				}
				// Unlike validateR146, the cap here also skips splitting, and no first row is
				// treated specially.
				if (violationList.size() <= recordsToProcess) {
					String[] columns = x.split(bsr1DataInputModel.getSpliterType(), -1);
					if (columns.length == maxRowSize) {
						
						businessDataMap.entrySet().stream().forEach(f -> {
							String cellCode = f.getValue().getCellCode();
							String cellValue = columns[f.getValue().getFieldPosition()];
							LOGGER.info(new StringBuilder("cellCode:")
									.append(cellCode).append(" , cellValue:").append(cellValue).toString());
							List<Formula> formulaList = f.getValue().getFormula();
							if (StringUtils.isNotBlank(cellValue)) {
								List<FormulaView> formulaListNew = getFormulaListNew(cellCode, cellValue.trim(),
										String.valueOf(rowCount.get()), formulaList, x, null,headerData);
								if(formulaListNew != null) {
								evaluationEngine.getFormulaView().addAll(formulaListNew);
								}
							} else {
								if (!f.getValue().isNullAllow()) {
									Map<String, Object> evalMap = new HashMap<String, Object>();
									// The key drops the cell code's first character, so a cell
									// code "C12" becomes "12".
									evalMap.put(f.getValue().getCellCode().substring(1, f.getValue().getCellCode().length()), "");
									prepareErrorReport(false, rowCount.get(),
											bsr1DataInputModel.getErrorCodeIfValueIsNull(), errorCodeMessageLabelMap,
											errorCodeBusinessLabelMap, bsr1DataInputModel.getHeaderValueValidatorMap(),
											violationList, evalMap);
								}
							}

						});
						if (rowCount.get() % recordsToProcess == 0) {
							try {
							eval.evaluate(evaluationEngine);
							}catch (EvaluationEngineException e) {
								LOGGER.error(new StringBuilder("Exception in evaluation engine---->").append(e).toString());
								// Wrapped because the lambda cannot throw the checked exception;
								// the outer catch turns it into the technical error.
								throw new IllegalStateException(e);
							}
									evaluationEngine.getFormulaView().stream().forEach(s -> {
								if (!s.getEvaluationResult()) {
									ErrorDetails error = prepareErrorNewImplementation(s, errorCodeMessageLabelMap,
											errorCodeBusinessLabelMap,
											bsr1DataInputModel.getHeaderValueValidatorMap(),
											s.getIsCustomEquation());
									violationList.add(error);
								}
								// Views for the three outstanding-amount formulas add their value
								// to the running total when they pass; failing views add nothing.
								if (s.getFormula().equals(CommonConstants.AMOUNT_OUTSTANDING.getConstantVal())
										|| s.getFormula().equals(CommonConstants.AMOUNT_OUTSTANDING_R327.getConstantVal())
										|| s.getFormula().equals(CommonConstants.AMOUNT_OUTSTANDING_R328.getConstantVal())) {
									if (s.getEvaluationResult()) {
										Map<String, Object> evaluationValue = s.getEvaluationValueMap();
										String cellValues="";
										// Only the value of the entry visited last is kept, so
										// each view adds one amount. A non-String value fails the
										// cast and a non-numeric one fails BigDecimal, and both
										// end as the technical error.
										for (Map.Entry<String, Object> evaluationValueMap : evaluationValue.entrySet()) {
											cellValues= (String) evaluationValueMap.getValue();
										}
											// For example, passing amounts " 1500.25" and "200" in
											// one batch raise the total by 1700.25, and BigDecimal
											// keeps the sum exact.
											totalAmountInDecimal = totalAmountInDecimal.add(new BigDecimal(cellValues.trim()));
									}

								}
							});
							List<FormulaView> formulaListNew = new ArrayList<FormulaView>();
							evaluationEngine.setFormulaView(formulaListNew);
						}

					} else {
						prepareErrorReport(false, rowCount.get(), bsr1DataInputModel.getRowDataLengthMax().getErrorCode(),
								errorCodeMessageLabelMap, errorCodeBusinessLabelMap,
								bsr1DataInputModel.getHeaderValueValidatorMap(), violationList, null);
					}
				}

			});

			LOGGER.info("processing remaining records "+evaluationEngine.getFormulaView().size());
			if (!CollectionUtils.isEmpty(evaluationEngine.getFormulaView())) {
				try {
				eval.evaluate(evaluationEngine);
				}catch (EvaluationEngineException e) {
					LOGGER.error(new StringBuilder("Exception in evaluation engine---->").append(e).toString());
					throw new IllegalStateException(e);
				}
				// Same handling as a full batch, applied to the views left after the last multiple
				// of recordsToProcess, so their amounts are also counted in the total.
				evaluationEngine.getFormulaView().stream().forEach(s -> {
					if (s != null) {
						if (!s.getEvaluationResult()) {
							ErrorDetails error = prepareErrorNewImplementation(s, errorCodeMessageLabelMap,
									errorCodeBusinessLabelMap, bsr1DataInputModel.getHeaderValueValidatorMap(),
									s.getIsCustomEquation());
							violationList.add(error);
						}
						}
					if (s.getFormula().equals(CommonConstants.AMOUNT_OUTSTANDING.getConstantVal())
							|| s.getFormula().equals(CommonConstants.AMOUNT_OUTSTANDING_R327.getConstantVal())
							|| s.getFormula().equals(CommonConstants.AMOUNT_OUTSTANDING_R328.getConstantVal())) {
						if (s.getEvaluationResult()) {
							Map<String, Object> evaluationValue = s.getEvaluationValueMap();
							String cellValues="";
							for (Map.Entry<String, Object> evaluationValueMap : evaluationValue.entrySet()) {
								cellValues= (String) evaluationValueMap.getValue();
							}
								totalAmountInDecimal = totalAmountInDecimal.add(new BigDecimal(cellValues.trim()));
						}
					}
				});
				List<FormulaView> formulaListNew = new ArrayList<FormulaView>();
				evaluationEngine.setFormulaView(formulaListNew);
				
			}
			LOGGER.info("processing remaining records completed---->");
			
			Map<String, Formula> headerValueValidator = bsr1DataInputModel.getHeaderValueValidatorMap();
			LOGGER.info("header data total amount and row count match start---- >");
			// Each header formula is checked against the outstanding total and the count of all
			// non-return-name lines, including rows past the violation cap.
			for (Map.Entry<String, Formula> map : headerValueValidator.entrySet()) {
				List<FormulaView> formulaListNew = getFormulaListForHeaderValueValidation(map.getValue(),
						totalAmountInDecimal, rowCount.get());
				evaluationEngine.getFormulaView().addAll(formulaListNew);
			}
			eval.evaluate(evaluationEngine);
			evaluationEngine.getFormulaView().stream().forEach(s -> {
				if (!s.getEvaluationResult()) {
					ErrorDetails error = prepareErrorNewImplementation(s, errorCodeMessageLabelMap,
							errorCodeBusinessLabelMap, headerValueValidator, false);
					violationList.add(error);
				}
			});
			LOGGER.info("header data total amount and row count match completed---- >");

			} catch (Exception e) {
				LOGGER.error(new StringBuilder("exception in IBS").append(e).toString());
				throw new CSVValidatorException(CSVValidatorErrorConstants.TECHNICAL_ERROR.getCsvErrorCode(),
						CSVValidatorErrorConstants.TECHNICAL_ERROR.getCsvErrorMsg());
			}
		LOGGER.info(
				new StringBuilder("Total error list from csvBusinessValidationProcess---- >").append(violationList.size()).toString());

		return violationList;

	}
	
	
	/**
	 * Calls the configured web service and returns its response as a map, or null if the call was not successful.
	 * @param apiDetails
	 * @return
	 * @throws Exception
	 */

	private Map<String, String> callApiToGetMap(ApiDetails apiDetails) throws Exception {

		Map<String, String> headerMap = new HashMap<>();
		// An empty body map is passed to the client.
		Map<String, String> bean = new HashMap<>();
		// A new random id is sent as the job processing header on each call.
		String jobProcessingId = UUID.randomUUID().toString();
		headerMap.put(CommonConstants.JOB_PROCESSING_ID.getConstantVal(), jobProcessingId);

		WebServiceComponentUrl webServiceComponentUrl = new WebServiceComponentUrl();
		webServiceComponentUrl.setComponentUrlPath(apiDetails.getUrl());
		webServiceComponentUrl.setAppIdKey(apiDetails.getAppId());
		webServiceComponentUrl.setUrlHttpMethodType(apiDetails.getHttpType());
		webServiceComponentUrl.setUrlProduceType(apiDetails.getProduceType());
		webServiceComponentUrl.setUrlAcceptType(apiDetails.getAcceptType());

		// The cachable flag from ApiDetails is passed straight to the client.
		String response = EvaluationEngineRestClient.call(webServiceComponentUrl, headerMap, bean,
				apiDetails.isCachable());

		// Parsed with the produce type set on the URL object above.
		ServiceResponse serviceResponse = (ServiceResponse) webServiceResponseReader.readServiceResponse(ServiceResponse.class, response,
				webServiceComponentUrl.getUrlProduceType());

		if (serviceResponse.isStatus() && serviceResponse.getResponse() != null) {
			// Unchecked cast; validateR146 reads the entries as item code to relation text pairs.
			return (Map<String, String>) serviceResponse.getResponse();

		}
		return null;
	}

	
}
