package com.valrotra.processor;
import com.valrotra.bean.EvaluationEngineException;
import com.valrotra.bean.EvaluationEngineJson;
import com.valrotra.bean.FormulaView;
import com.valrotra.bean.ServiceResponse;
import com.valrotra.bsr1bsr7.bean.ApiDetails;
import com.valrotra.bsr1bsr7.bean.Bsr1DataInputModel;
import com.valrotra.bsr1bsr7.bean.BusinessData;
import com.valrotra.bsr1bsr7.bean.ErrorDetails;
import com.valrotra.bsr1bsr7.bean.ErrorRow;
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
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicLong;
import java.util.stream.Stream;

import org.apache.commons.codec.binary.Base64;
import org.apache.commons.collections4.CollectionUtils;
import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 
 * this class contains logic for field validation
 * 
 *
 */
public class CSVBusinessValidationProcessor {

	public static final Logger LOGGER = LoggerFactory.getLogger(CSVBusinessValidationProcessor.class);

	WebServiceResponseReader webServiceResponseReader = new WebServiceResponseReader();
	EvaluatorEngine eval = EvaluationFactory.getDefaultInstance();

	/**
	 * 
	 * Call WebServices URL
	 * 
	 * @param apiDetails
	 * @param modifiedUrl 
	 * @throws Exception
	 */
	@SuppressWarnings("unchecked")
	private Boolean callApi(ApiDetails apiDetails, String cellValue, String modifiedUrl) throws Exception {

		Map<String, String> headerMap = new HashMap<>();
		Map<String, String> bean = new HashMap<>();

		// Each call sends a new random job processing id header.
		String jobProcessingId = UUID.randomUUID().toString();

		headerMap.put(CommonConstants.JOB_PROCESSING_ID.getConstantVal(), jobProcessingId);

		WebServiceComponentUrl webServiceComponentUrl = new WebServiceComponentUrl();
		// A census URL with no modifiedUrl gets the cell value Base64-encoded as the last path
		// segment. A non-blank modifiedUrl is appended as is, even for census URLs.
		if (StringUtils.isBlank(modifiedUrl)
				&& apiDetails.getUrl().contains(CommonConstants.CENSUS_DATA_URL.getConstantVal())) {
			if (apiDetails.getUrl().contains(CommonConstants.CENSUS_DATA_URL.getConstantVal())) {
				// census lookups carry the cell value Base64-encoded in the path
				Base64 base64 = new Base64();
				// getBytes uses the platform default charset.
				String base = new String(base64.encode(cellValue.getBytes()));
				webServiceComponentUrl.setComponentUrlPath(apiDetails.getUrl()+ CommonConstants.SLASH.getConstantVal() + base);
			}
		} else if (StringUtils.isNotBlank(modifiedUrl)) {
			webServiceComponentUrl.setComponentUrlPath(apiDetails.getUrl()+ CommonConstants.SLASH.getConstantVal() + modifiedUrl);
		}else {
			webServiceComponentUrl.setComponentUrlPath(apiDetails.getUrl());
		}
		webServiceComponentUrl.setAppIdKey(apiDetails.getAppId());
		webServiceComponentUrl.setUrlHttpMethodType(apiDetails.getHttpType());
		webServiceComponentUrl.setUrlProduceType(apiDetails.getProduceType());
		webServiceComponentUrl.setUrlAcceptType(apiDetails.getAcceptType());

		String response = EvaluationEngineRestClient.call(webServiceComponentUrl, headerMap, bean, apiDetails.isCachable());

		ServiceResponse serviceResponse = (ServiceResponse) webServiceResponseReader.readServiceResponse(ServiceResponse.class, response,
				webServiceComponentUrl.getUrlProduceType());

		// A failed status or a null response counts as not found.
		if (serviceResponse.isStatus() && serviceResponse.getResponse() != null) {

			// The response is assumed to be a list of strings.
			List<String> list = (List<String>) serviceResponse.getResponse();

			// For census lookups any non-empty result passes, and the cell value itself is not
			// matched.
			if (webServiceComponentUrl.getComponentUrlPath().contains(CommonConstants.CENSUS_DATA_URL.getConstantVal())) {
				return !CollectionUtils.isEmpty(list);
			}

			if (webServiceComponentUrl.getComponentUrlPath().contains(CommonConstants.FETCH_ENTITY_NAME_LIST.getConstantVal())) {
				// Entity names are compared in upper case, so the list is expected in upper case.
				return list.contains(cellValue.toUpperCase());
			} else {
				return list.contains(cellValue);
			}
		}

		return false;
	}

	/**
	 * create new formula view
	 * 
	 * @param businessData
	 * @param columns
	 * @param recordIdentifier 
	 * @return
	 */
	private FormulaView getCustomFormulaView(BusinessData businessData, String[] columns, String recordIdentifier) {

		Map<String, Object> evaluationValueMap = new HashMap<>();

		Map<String, Object> fallBack = new HashMap<>();

		FormulaView formulaView = null;

		Boolean isValidValues = true;
		// A field position beyond the row's column count stops the loop, and the method then
		// returns null.
		for (Map.Entry<String, Integer> fieldPositionMap : businessData.getFieldPositionsMap().entrySet()) {
			try {
				evaluationValueMap.put(fieldPositionMap.getKey(), columns[fieldPositionMap.getValue()]);
				// Every field falls back to zero.
				fallBack.put(fieldPositionMap.getKey(), CommonConstants.ZERO.getConstantVal());
			} catch (Exception e) {
				isValidValues = false;
				LOGGER.error("Exception in parsing,in getCustomFormulaView() -- " + e);
				break;
			}
		}

		if (isValidValues) {
			formulaView = new FormulaView();
			formulaView.setEvaluationValueMap(evaluationValueMap);
			formulaView.setFallBack(fallBack);
			List<Formula> formulaList = businessData.getFormula();
			// One view is reused, so it ends with the last formula's error code, type, values and
			// target. An empty formula list leaves them unset.
			for (Formula formula : formulaList) {
				formulaView.setErrorCode(formula.getErrorCode());
				formulaView.setIdentifier(recordIdentifier);
				formulaView.setFormulaType(formula.getFormulaType());
				formulaView.setFormulaValues(formula.getFormulaValues());
				formulaView.setErrorTarget(formula.getErrorTarget());
				formulaView.setFormula(businessData.getCellCode());
				formulaView.setIsCustomEquation(businessData.isCustomeEquation());
				formulaView.setCellDisplay(businessData.getCellDisplay());
				formulaView.setIsShowFieldsWithValue(businessData.isShowFieldsWithValue()); 
			}
		}
		return formulaView;
	}
	
	/**
	 * Implement Context Based R251 Validation
	 * 
	 * @param csvFilePath
	 * @return 
	 * @throws CSVValidatorException
	 */
	public List<ErrorDetails> validateR251(String csvFilePath, Bsr1DataInputModel bsr1DataInputModel,
			Map<String, String> errorCodeMessageLabelMap, Map<String, String> errorCodeBusinessLabelMap,
			Integer recordsToProcess, Map<Integer, HeaderDetail> headerData) throws CSVValidatorException {

		LOGGER.info("inside validate R251 NewImplementation ----- >"+bsr1DataInputModel.getReturnCode());

		EvaluationEngineJson evaluationEngine = new EvaluationEngineJson();

		List<ErrorDetails> violationList = new ArrayList<>();
		
		List<ErrorDetails> violationList1 = new ArrayList<>();
		
		List<ErrorDetails> violationList2 = new ArrayList<>();

		final AtomicInteger rowCount = new AtomicInteger(0);

		final AtomicLong totalAmount = new AtomicLong(0);
		
		List<String> ncTypeList1to12  = Arrays.asList("NC01","NC02","NC03","NC04","NC05","NC06","NC07","NC08","NC09","NC10","NC11","NC12");
		
		Map<Integer,String> typeOfNCMap = new HashMap<>();
		Map<Integer,String> annewariMap = new HashMap<>();
		
		Map<Integer, BusinessData> dataValidateDetailInitial = bsr1DataInputModel.getDataValidateDetail();

		
		DateTimeFormatter dtf = DateTimeFormatter.ofPattern("yyyy/MM/dd HH:mm:ss.SSS");

		try (Stream<String> stream = Files.lines(Paths.get(csvFilePath))) {

			// Lines starting with the return name are skipped and are not counted in rowCount.
			stream.filter(x -> !x.startsWith(bsr1DataInputModel.getReturnName())).forEach(x -> {

				// rowCount is incremented before any check, so rows that later fail the length or
				// flag checks still count toward the header row-count validation.
				rowCount.getAndIncrement();
				
				int currentRow = rowCount.intValue();

				// Progress is logged every 50,000 counted rows.
				if (rowCount.get() % 50000 == 0) {
					LocalDateTime now = LocalDateTime.now();
					LOGGER.info("inside validate R251 NewImplementation ----- >"+rowCount.get()+"current time : "+dtf.format(now));
				}

				String measureFlag = "";

				// Once the cap is passed, rows are still counted but no longer validated, so
				// rowCount still covers every row for the header check.
				if (violationList1.size() <= recordsToProcess) {
					
					System.out.println("x length - >"+x.length());

					if (x.length() >= bsr1DataInputModel.getRowDataLengthMax().getRowDataLengthForFileTypeN()) {
						
						// The measure flag is the single character at index 120, so the type N
						// minimum length must be at least 121 or substring throws.
						measureFlag = x.substring(120, 121);
						
						if (StringUtils.equalsAny(measureFlag, CommonConstants.R.getConstantVal(),
								CommonConstants.F.getConstantVal(), CommonConstants.N.getConstantVal())) {
							
							if (StringUtils.equalsAny(measureFlag, CommonConstants.R.getConstantVal(),
									CommonConstants.F.getConstantVal())) {
								
								if (measureFlag.equals(CommonConstants.R.getConstantVal())) {
									bsr1DataInputModel.setIsDafaultValueApplicable(false);
								}else {
									bsr1DataInputModel.setIsDafaultValueApplicable(true);
								}
								// R and F rows use the full field map restored from
								// dataValidateDetailInitial. Without this, an R or F row that
								// follows an N row would still see only the N-filtered fields set
								// below.
								bsr1DataInputModel.getRowDataLengthMax().setMaxLength(bsr1DataInputModel.getRowDataLengthMax().getRowDataLengthForFileTypeR());
								bsr1DataInputModel.setDataValidateDetail(dataValidateDetailInitial);
							
							} else {
								
								bsr1DataInputModel.getRowDataLengthMax().setMaxLength(bsr1DataInputModel.getRowDataLengthMax().getRowDataLengthForFileTypeN());
								
								Map<Integer, BusinessData> dataValidateDetail = bsr1DataInputModel.getDataValidateDetail();
								
								Map<Integer, BusinessData> newMap = new HashMap<>();
								
								for (Map.Entry<Integer, BusinessData> map1 : dataValidateDetail.entrySet()) {
									// N rows keep only the fields whose own measure flag is N.
									// Fields with a blank flag are dropped.
									if (StringUtils.isNotBlank(map1.getValue().getMeasureFlag()) && map1.getValue().getMeasureFlag().equals(measureFlag)) {
										newMap.put(map1.getKey(), map1.getValue());
									}
								}
								
								bsr1DataInputModel.setDataValidateDetail(newMap);
								
							}
							
							System.out.println("x length - >"+x.length());
							System.out.println("maxx length - >"+bsr1DataInputModel.getRowDataLengthMax().getMaxLength());
							
							// After the minimum check, the row must match the exact length for its
							// flag, otherwise the length error is reported.
							if (x.length() == bsr1DataInputModel.getRowDataLengthMax().getMaxLength()) {

								bsr1DataInputModel.getDataValidateDetail().entrySet().stream().forEach(f -> {

									String cellCode = f.getValue().getCellCode();
									
									// Positions are zero-based with an exclusive end, as for
									// String.substring.
									String cellValue = x.substring(f.getValue().getStartPosition(), f.getValue().getEndPosition());
									
									// Type of NC and Annewari are kept per row for the cross-field
									// check that runs after all fields are read.
									if (cellCode.equalsIgnoreCase("#Type_Of_NC")) {
										typeOfNCMap.put(currentRow, cellValue);
									}
									
									if (cellCode.equalsIgnoreCase("#Annewari/Paisewari_declared")) {
										annewariMap.put(currentRow, cellValue);
									}

									List<Formula> formulaList = f.getValue().getFormula();
									LOGGER.info("inside validate R251 NewImplementation ----- >cellCode : "+cellCode+"cellValue : "+cellValue);
									
									if (StringUtils.isBlank(f.getValue().getDafaultValue())) {
										
										List<FormulaView> formulaListNew = getFormulaListNew(cellCode,
												cellValue.trim(), String.valueOf(rowCount.get()), formulaList, x, null,
												headerData);
										if (formulaListNew != null) {
											evaluationEngine.getFormulaView().addAll(formulaListNew);
										}
										
									}else if (StringUtils.isNotBlank(f.getValue().getDafaultValue())) {
										
										// With F the default value applies, and a cell equal to
										// the default or blank is not validated. With R every such
										// field is validated.
										if (bsr1DataInputModel.getIsDafaultValueApplicable() && 
											(f.getValue().getDafaultValue().equals(cellValue) || StringUtils.isBlank(cellValue))) {
											//no need to validate
										}else {
											
											List<FormulaView> formulaListNew = getFormulaListNew(cellCode,
													cellValue.trim(), String.valueOf(rowCount.get()), formulaList, x, null,
													null);
											if (formulaListNew != null) {
												evaluationEngine.getFormulaView().addAll(formulaListNew);
											}
											
										}
									}
									
								});
								
								String ncType = typeOfNCMap.get(currentRow);
								
								String annewari = annewariMap.get(currentRow);
								
								// Returning here skips both the cross-field check and the batch
								// flush below for this row. If the row that reaches a multiple of
								// recordsToProcess lacks either field, its pending views wait for
								// a later multiple or the final flush.
								if (ncType == null || annewari == null) {
									return;
								}
								
								// && binds tighter than ||. NC13 accepts 0, 1 or 2, NC01 to NC12
								// accept 1 or 2, and any other type is not checked. The values are
								// untrimmed, so padded values fail.
								if (ncType.equalsIgnoreCase("NC13") && !(annewari.matches("0|1|2")) 
										|| ncTypeList1to12.contains(ncType) && !(annewari.matches("1|2"))) {
									
									ErrorDetails error = new ErrorDetails();
									
									error.setErrorTarget("row");
									
									error.setErrorCode(errorCodeBusinessLabelMap.get("ER251T01038"));
									
									error.setErrorReason(errorCodeMessageLabelMap.get("ER251T01038"));

									error.setRowNo(String.valueOf(currentRow));

									ErrorRow errCol = new ErrorRow();
									
									errCol.setColumn("#Annewari/Paisewari_declared");
									
									errCol.setValue(ncType+"/"+annewari);
									
									error.setErrorColumn(errCol);
									
									if (ncType.equalsIgnoreCase("NC13")) {
										error.setExpectedValue("0|1|2");
									}else {
										error.setExpectedValue("1|2");
									}
									
									// Cross-field errors go to a separate list, so they do not
									// count toward the recordsToProcess cap on violationList1.
									violationList2.add(error);

								}

								// Pending views are evaluated in batches of recordsToProcess rows.
								// For example, with 1000 they are evaluated after rows 1000, 2000
								// and so on. recordsToProcess must not be zero or null here.
								if (rowCount.get() % recordsToProcess == 0) {
									
									try {
										// An evaluation failure is logged and the views are still
										// read for results.
										eval.evaluate(evaluationEngine);
									} catch (EvaluationEngineException e1) {
										LOGGER.error("Exception in evaluation engine---->" + e1);
									}

									evaluationEngine.getFormulaView().stream().forEach(s -> {
										if (!s.getEvaluationResult()) {
											ErrorDetails error = prepareErrorNewImplementation(s, errorCodeMessageLabelMap,
													errorCodeBusinessLabelMap, bsr1DataInputModel.getHeaderValueValidatorMap(),s.getIsCustomEquation());
											violationList1.add(error);
										}
										
										// Only passing amount-outstanding views add to the total.
										// The value taken is the one from the last entry of the
										// map. A non-numeric value throws NumberFormatException,
										// which ends the whole run as a technical error.
										if (s.getFormula().equals(CommonConstants.AMOUNT_OUTSTANDING.getConstantVal()) && s.getEvaluationResult()) {
											Map<String, Object> evaluationValue = s.getEvaluationValueMap();
											String cellValues = "";
											for (Map.Entry<String, Object> evaluationValueMap : evaluationValue.entrySet()) {
												cellValues = (String) evaluationValueMap.getValue();
											}

											totalAmount.addAndGet(Long.parseLong(cellValues.trim()));
										}
									});

									// A fresh list starts the next batch so that views are not
									// evaluated twice.
									List<FormulaView> formulaListNew1=new ArrayList<>();
									evaluationEngine.setFormulaView(formulaListNew1);
								}
							} else {
								prepareErrorReport(false, rowCount.get(),
										bsr1DataInputModel.getRowDataLengthMax().getErrorCode(),
										errorCodeMessageLabelMap, errorCodeBusinessLabelMap,
										bsr1DataInputModel.getHeaderValueValidatorMap(), violationList1,null);
							}
						} else {
							Map<String, Object> evalMap=new HashMap<>();
							evalMap.put(CommonConstants.RELIEF_MEASURE_FLAG.getConstantVal(), measureFlag);
							prepareErrorReport(false,
									rowCount.get(), bsr1DataInputModel.getErrorCodeIfMeasureFlagNotValid(),
									errorCodeMessageLabelMap, errorCodeBusinessLabelMap,
									bsr1DataInputModel.getHeaderValueValidatorMap(), violationList1,evalMap);
						}
					} else {
						prepareErrorReport(false, rowCount.get(), bsr1DataInputModel.getRowDataLengthMax().getErrorCode(),
								errorCodeMessageLabelMap, errorCodeBusinessLabelMap,
								bsr1DataInputModel.getHeaderValueValidatorMap(), violationList1,null);
					}
				}
			});

			// Views added since the last multiple of recordsToProcess are evaluated here.
			LOGGER.info("processing remaining records "+evaluationEngine.getFormulaView().size());
			if (!CollectionUtils.isEmpty(evaluationEngine.getFormulaView())) {

				try {
					eval.evaluate(evaluationEngine);
				} catch (EvaluationEngineException e) {
					LOGGER.error("Exception in evaluation engine---->" + e);
				}

				evaluationEngine.getFormulaView().stream().forEach(s -> {
					if (!s.getEvaluationResult()) {
						ErrorDetails error = prepareErrorNewImplementation(s, errorCodeMessageLabelMap,
								errorCodeBusinessLabelMap, bsr1DataInputModel.getHeaderValueValidatorMap(),s.getIsCustomEquation());
						violationList1.add(error);
					}
					if (s.getFormula().equals(CommonConstants.AMOUNT_OUTSTANDING.getConstantVal()) && s.getEvaluationResult()) {
						Map<String, Object> evaluationValue = s.getEvaluationValueMap();
						String cellValues = "";
						for (Map.Entry<String, Object> evaluationValueMap : evaluationValue.entrySet()) {
							cellValues = (String) evaluationValueMap.getValue();
						}

						totalAmount.addAndGet(Long.parseLong(cellValues.trim()));
					}
				});

				List<FormulaView> formulaListNew1=new ArrayList<>();
				evaluationEngine.setFormulaView(formulaListNew1);
			}

			LOGGER.info("processing remaining R251 records completed---->");

			Map<String, Formula> headerValueValidator = bsr1DataInputModel.getHeaderValueValidatorMap();
			
			LOGGER.info("header data total amount and row count match start---- >");
			for (Map.Entry<String, Formula> map : headerValueValidator.entrySet()) {
				// By now the engine holds only the header views, since every flush replaces the
				// list.
				List<FormulaView> formulaListNew=getFormulaListForHeaderValueValidation(map.getValue(),Long.valueOf(totalAmount.get()),rowCount.get());
				evaluationEngine.getFormulaView().addAll(formulaListNew);
			}
			// Unlike the batch calls, a failure here is not caught locally and becomes a technical
			// error.
			eval.evaluate(evaluationEngine);
			evaluationEngine.getFormulaView().stream().forEach(s -> {
				if (!s.getEvaluationResult()) {
					ErrorDetails error = prepareErrorNewImplementation(s, errorCodeMessageLabelMap,
							errorCodeBusinessLabelMap, headerValueValidator,false);
					violationList1.add(error);
				}
			});
			LOGGER.info("header data total amount and row count match completed---- >");


		} catch (Exception e) {
			LOGGER.error("exception in validate R251 " + e);
			throw new CSVValidatorException(CSVValidatorErrorConstants.TECHNICAL_ERROR.getCsvErrorCode(), CSVValidatorErrorConstants.TECHNICAL_ERROR.getCsvErrorMsg());
		}
		
		// Row-level and length errors come before the cross-field errors.
		violationList.addAll(violationList1);
		violationList.addAll(violationList2);

		LOGGER.info("Total error list from csvBusinessValidationProcess---- >" + violationList.size());

		return violationList;
	}

}
