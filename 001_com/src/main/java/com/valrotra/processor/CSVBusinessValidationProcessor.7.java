package com.valrotra.processor;
import com.valrotra.bean.EvaluationEngineException;
import com.valrotra.bean.EvaluationEngineJson;
import com.valrotra.bean.FormulaView;
import com.valrotra.bean.ServiceResponse;
import com.valrotra.bsr1bsr7.bean.ApiDetails;
import com.valrotra.bsr1bsr7.bean.Bsr2RowDetails;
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
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.stream.Stream;
import org.apache.commons.collections4.CollectionUtils;
import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class CSVBusinessValidationProcessor {

	public static final Logger LOGGER = LoggerFactory.getLogger(CSVBusinessValidationProcessor.class);
	WebServiceResponseReader webServiceResponseReader = new WebServiceResponseReader();
	EvaluatorEngine eval = EvaluationFactory.getDefaultInstance();


	/**
	 * Each call sends a fresh UUID as the job processing id and an empty body. Returns null when
	 * the status is false or the response is null.
	 */
	private Map<String, String> callApiToGetMap(ApiDetails apiDetails) throws Exception {
		Map<String, String> headerMap = new HashMap<>();
		Map<String, String> bean = new HashMap<>();
		String jobProcessingId = UUID.randomUUID().toString();
		headerMap.put(CommonConstants.JOB_PROCESSING_ID.getConstantVal(), jobProcessingId);
		WebServiceComponentUrl webServiceComponentUrl= new WebServiceComponentUrl();
		webServiceComponentUrl.setComponentUrlPath(apiDetails.getUrl());
		webServiceComponentUrl.setAppIdKey(apiDetails.getAppId());
		webServiceComponentUrl.setUrlHttpMethodType(apiDetails.getHttpType());
		webServiceComponentUrl.setUrlProduceType(apiDetails.getProduceType());
		webServiceComponentUrl.setUrlAcceptType(apiDetails.getAcceptType());
		String response = EvaluationEngineRestClient.call(webServiceComponentUrl, headerMap, bean, apiDetails.isCachable());
		System.out.println(apiDetails.getUrl());
		System.out.println(response);
		final ServiceResponse serviceResponse = (ServiceResponse) webServiceResponseReader.readServiceResponse(ServiceResponse.class, response,
				webServiceComponentUrl.getUrlProduceType());
		if (serviceResponse.isStatus() && serviceResponse.getResponse() != null) {
			return (Map<String, String>) serviceResponse.getResponse();
		}
		return null;
	}
	
	/**
	 * Expects at least three "~"-separated parts (gender, age, population); fewer throws
	 * ArrayIndexOutOfBoundsException, and extra parts are ignored. Returns null for blank input.
	 */
	private Map<String, String> getMap(String itemCodeRelationWithOtherMasters) {
		if (StringUtils.isBlank(itemCodeRelationWithOtherMasters)) {
			return null;
		}
		String[] dataArr = itemCodeRelationWithOtherMasters.split(CommonConstants.TILDA.getConstantVal());
		Map<String, String> retMap = new HashMap<>();
		retMap.put(CommonConstants.GENDER_CODE.getConstantVal(), dataArr[0]);
		retMap.put(CommonConstants.AGE_CODE.getConstantVal(), dataArr[1]);
		retMap.put(CommonConstants.POPULATION_CODE.getConstantVal(), dataArr[2]);
		return retMap;
	}
	

	public List<ErrorDetails> validateBSR2(String csvFilePath, Bsr7DataInputModel bsr7DataInputModel,
			Map<String, String> errorCodeMessageLabelMap, Map<String, String> errorCodeBusinessLabelMap, Map<Integer, HeaderDetail> headerData, Integer recordsToProcess) throws EvaluationEngineException, CSVValidatorException {

		LOGGER.info("validation of BSR2  is started -----> " + bsr7DataInputModel.getReturnCode());

		AtomicInteger rowCount = new AtomicInteger(0);
		List<ErrorDetails> violationList = new ArrayList<>();
		EvaluationEngineJson evaluationEngine = new EvaluationEngineJson();
		
		List<Bsr2RowDetails> dataOnEmploymentList = new ArrayList<>();
		try {
			// Files.lines decodes as UTF-8, so a file in another encoding can fail while being
			// read; this catch then reports it as a technical error and drops the cause.
			try (Stream<String> stream = Files.lines(Paths.get(csvFilePath))){

				// Lines starting with the return name are header lines; they are neither counted
				// nor checked, so row numbers count data rows only, starting at 1.
				stream.filter(x -> !x.startsWith(bsr7DataInputModel.getReturnName()))
						.forEach((x) -> {
							rowCount.incrementAndGet();
							// The limit of -1 keeps trailing empty fields, so "a,b," split on ","
							// gives 3 columns rather than 2. The separator is read as a regular
							// expression.
							String[] columns = x.split(bsr7DataInputModel.getSpliterType(), -1);
							// Rows are always counted for the header check below, but length
							// errors are recorded only while the violation count is at most
							// recordsToProcess.
							if ((violationList.size() <= recordsToProcess)) {
								if (columns.length != bsr7DataInputModel.getRowDataLengthMax().getMaxLength()) {
									prepareErrorReport(false, rowCount.get(),
											bsr7DataInputModel.getRowDataLengthMax().getErrorCode(),
											errorCodeMessageLabelMap, errorCodeBusinessLabelMap,
											bsr7DataInputModel.getHeaderValueValidatorMap(), violationList, null);
								}
							}
						});

			}catch(Exception e) {
				e.printStackTrace();
				LOGGER.error("Exception occoured "+e);
				throw new CSVValidatorException(CSVValidatorErrorConstants.TECHNICAL_ERROR.getCsvErrorCode(),
						CSVValidatorErrorConstants.TECHNICAL_ERROR.getCsvErrorMsg() );
			}

			Map<String, Formula> headerValueValidator = bsr7DataInputModel.getHeaderValueValidatorMap();
			
				LOGGER.info("header data total amount and row count match start---- >");
				for (Map.Entry<String, Formula> map : headerValueValidator.entrySet()) {
					// The counted data rows are passed in so that the header totals and row count
					// can be matched against the file.
					List<FormulaView> formulaListNew = getFormulaListForHeaderValueValidation(map.getValue(), 0L,
							rowCount.get());
					evaluationEngine.getFormulaView().addAll(formulaListNew);
				}
				eval.evaluate(evaluationEngine);

				evaluationEngine.getFormulaView().stream().forEach((s) -> {
					if (!s.getEvaluationResult()) {
						ErrorDetails error = prepareErrorNewImplementation(s, errorCodeMessageLabelMap,
								errorCodeBusinessLabelMap, headerValueValidator,
								false);
						violationList.add(error);
					}
				});

				// The engine object is reused, so its formula list is cleared here; otherwise the
				// header formulas would be evaluated again and their errors reported twice.
				List<FormulaView> formulaListNew = new ArrayList<>();
				evaluationEngine.setFormulaView(formulaListNew);
				LOGGER.info("header data total amount and row count match completed---- >");
			
			
			// Everything below is skipped when there are no data-on-employment rows.
			if ((violationList.size() <= recordsToProcess)) {
				List<String> part1CodeList = new ArrayList<>();
				List<String> duplicateCheckList = new ArrayList<>();
				if (!CollectionUtils.isEmpty(dataOnEmploymentList)) {
					Map<Long, String[]> columnMap = null;
					for (Bsr2RowDetails bsr2RowDetails : dataOnEmploymentList) {
						// Unlike the other limit checks, this one stops once the count reaches
						// recordsToProcess.
						if(violationList.size()>=recordsToProcess)
							break;
						columnMap = new HashMap<>();
						String[] columns = bsr2RowDetails.getRow().split(bsr7DataInputModel.getSpliterType(), -1);
						columnMap.put(bsr2RowDetails.getRowNumber(), columns);

						getFormulaToSendEvaluationEngine(columnMap, bsr7DataInputModel.getDataOnEmploymentValidation(),
								evaluationEngine, bsr2RowDetails, headerData, bsr7DataInputModel.getUniqueCodePosition(), 
								duplicateCheckList);
						if (!CollectionUtils.isEmpty(evaluationEngine.getFormulaView())) {
							callEvaluationEngineAndPrepareErrorReport(evaluationEngine, violationList,
									errorCodeMessageLabelMap, errorCodeBusinessLabelMap, headerValueValidator, duplicateCheckList, bsr7DataInputModel.getApiDetails(),bsr7DataInputModel.getUploadId());

						String part1Code = columns[0];
						List<Bsr2RowDetails> dataOnDepositsList = new ArrayList<>();
						AtomicInteger rowCountForDataOnDeposit = new AtomicInteger(0);
						
						// The file is read again for every employment row, with numbering
						// restarted, so row numbers match those from the first pass.
						try (Stream<String> stream = Files.lines(Paths.get(csvFilePath))){

							stream.filter(x -> !x.startsWith(bsr7DataInputModel.getReturnName()))
									.forEach((x) -> {
										rowCountForDataOnDeposit.incrementAndGet();
										String[] column = x.split(bsr7DataInputModel.getSpliterType(), -1);

										// Rows of the wrong length were already reported in the
										// first pass. Skipping them here also keeps column[1] from
										// going out of bounds.
										if (column.length == bsr7DataInputModel.getRowDataLengthMax().getMaxLength()) {
											// Rows that share this part-1 code, other than the 001
											// item code row, are gathered for the deposit checks.
											if (column[0].equals(part1Code)
													&& !column[1].equals(CommonConstants.ITEM_CODE_001.getConstantVal())) {
												Bsr2RowDetails bsr2RowDetailsDataOnDeposit = new Bsr2RowDetails();
												bsr2RowDetailsDataOnDeposit.setRow(x);
												bsr2RowDetailsDataOnDeposit.setRowNumber(rowCountForDataOnDeposit.get());
												dataOnDepositsList.add(bsr2RowDetailsDataOnDeposit);
										}
											boolean isPart1CodePresentInTheDataOnEmployment = false;
											// Each part-1 code is checked against the employment
											// rows only once while it stays in the recent list;
											// codes with no employment row get the
											// sequence-mismatch error.
											if (!part1CodeList.contains(column[0])) {
												for (Bsr2RowDetails dataOnEmploymentRow : dataOnEmploymentList) {
													if (column[0].equals(dataOnEmploymentRow.getRow()
															.split(bsr7DataInputModel.getSpliterType(), -1)[0])) {
														isPart1CodePresentInTheDataOnEmployment = true;
														break;
													}
												}
												if (!isPart1CodePresentInTheDataOnEmployment) {

													prepareErrorReport(false, rowCountForDataOnDeposit.get(),
															bsr7DataInputModel.getErrorCodeIfSequenceMismatch(),
															errorCodeMessageLabelMap, errorCodeBusinessLabelMap,
															bsr7DataInputModel.getHeaderValueValidatorMap(),
															violationList, null);
												}
												// only the most recent part-1 codes are remembered
												part1CodeList.add(column[0]);
												// The list is capped at 199 entries by dropping the
												// oldest code. A code dropped this way is checked
												// and can be reported again if it recurs.
												if (part1CodeList.size() >= 200) {
													String firstElement = part1CodeList.get(0);
													part1CodeList.remove(firstElement);
												}
											}
										}

									});
						} catch (Exception e) {
							LOGGER.error("Exception occoured while reading data on deposits" + e);
							throw new CSVValidatorException(CSVValidatorErrorConstants.TECHNICAL_ERROR.getCsvErrorCode(),
									CSVValidatorErrorConstants.TECHNICAL_ERROR.getCsvErrorMsg());
						}
						
						
						if (!CollectionUtils.isEmpty(dataOnDepositsList)) {
							// Keys are row numbers, which are unique within one scan, so no
							// deposit row overwrites another.
							columnMap = new HashMap<>();
							for (Bsr2RowDetails bsr2RowDetailDataOnDeposits : dataOnDepositsList) {
								String[] columnsOfDataOnDeposits = bsr2RowDetailDataOnDeposits.getRow()
										.split(bsr7DataInputModel.getSpliterType(), -1);
								columnMap.put(bsr2RowDetailDataOnDeposits.getRowNumber(), columnsOfDataOnDeposits);
							}
							
							if ((violationList.size() <= recordsToProcess)) {
							getFormulaToSendEvaluationEngine(columnMap,
									bsr7DataInputModel.getDataOnDepositsValidate(), evaluationEngine, bsr2RowDetails,
									headerData, bsr7DataInputModel.getUniqueCodePosition(), duplicateCheckList);
							if (!CollectionUtils.isEmpty(evaluationEngine.getFormulaView())) {
								callEvaluationEngineAndPrepareErrorReport(evaluationEngine, violationList,
										errorCodeMessageLabelMap, errorCodeBusinessLabelMap, headerValueValidator,
										duplicateCheckList, bsr7DataInputModel.getApiDetails(),bsr7DataInputModel.getUploadId());

								if (!CollectionUtils.isEmpty(bsr7DataInputModel.getCustomValidationList())) {
									getFormulaForCustomValidations(bsr7DataInputModel.getCustomValidationList(),
											evaluationEngine, bsr7DataInputModel.getCustomValidationErrorCode(),
											columnMap, bsr7DataInputModel.getRowDataLengthMax().getMaxLength(),
											bsr7DataInputModel.getDataOnDepositsValidate(),
											bsr7DataInputModel.getUniqueCodePosition());

									if (!CollectionUtils.isEmpty(evaluationEngine.getFormulaView())) {
										callEvaluationEngineAndPrepareErrorReport(evaluationEngine, violationList,
												errorCodeMessageLabelMap, errorCodeBusinessLabelMap,
												headerValueValidator, duplicateCheckList, bsr7DataInputModel.getApiDetails(),bsr7DataInputModel.getUploadId());
									}
								}
							}
							}
							
							// This check runs on the same deposit rows even when the limit skipped
							// the block above.
							if ((violationList.size() <= recordsToProcess)) {
							getFixedItemCodeFormulaToSendEvaluationEngine(columnMap,
									bsr7DataInputModel.getFixedItemCodeValidate(), evaluationEngine);
							if (!CollectionUtils.isEmpty(evaluationEngine.getFormulaView())) {

								callEvaluationEngineAndPrepareErrorReport(evaluationEngine, violationList,
										errorCodeMessageLabelMap, errorCodeBusinessLabelMap, headerValueValidator,
										duplicateCheckList, bsr7DataInputModel.getApiDetails(),bsr7DataInputModel.getUploadId());
								if (!CollectionUtils.isEmpty(bsr7DataInputModel.getCustomValidationList())) {
									getFormulaForCustomValidations(bsr7DataInputModel.getCustomValidationList(),
											evaluationEngine, bsr7DataInputModel.getCustomValidationErrorCode(),
											columnMap, bsr7DataInputModel.getRowDataLengthMax().getMaxLength(),
											bsr7DataInputModel.getDataOnDepositsValidate(),
											bsr7DataInputModel.getUniqueCodePosition());
									if (!CollectionUtils.isEmpty(evaluationEngine.getFormulaView())) {
										callEvaluationEngineAndPrepareErrorReport(evaluationEngine, violationList,
												errorCodeMessageLabelMap, errorCodeBusinessLabelMap,
												headerValueValidator, duplicateCheckList, bsr7DataInputModel.getApiDetails(),bsr7DataInputModel.getUploadId());
									}
								}

							}
							}
						}
						}
					}
				}
			
			}
		} catch (Exception e) {
			// Any failure inside, including a CSVValidatorException from a nested read, ends up as
			// the same technical error; the cause is only logged.
			LOGGER.error("Exception occoured " + e);
			throw new CSVValidatorException(CSVValidatorErrorConstants.TECHNICAL_ERROR.getCsvErrorCode(),
					CSVValidatorErrorConstants.TECHNICAL_ERROR.getCsvErrorMsg());
		}
		LOGGER.info("validation of bsr2 data is End ----->");
		return violationList;
	}

	private void getFixedItemCodeFormulaToSendEvaluationEngine(Map<Long, String[]> columnMap,
			Map<Integer, BusinessData> fixedItemCodeValidate, EvaluationEngineJson evaluationEngine) {
		// Only entries flagged as custom equations produce a formula; the rest are ignored.
		fixedItemCodeValidate.entrySet().stream().forEach(f -> {
			if (f.getValue().isCustomeEquation()) {
				FormulaView formulaView = getCustomFormulaRowWise(f.getValue(), columnMap);
				if (formulaView != null) {
					evaluationEngine.getFormulaView().add(formulaView);
				}
			}

		});

	}

	/**
	 * Keys have the form "name~itemCode". The value from the matching row is stored under "name",
	 * with zero as its fallback. If any item code has no row, or reading a field fails, null is
	 * returned and no partial formula is built.
	 */
	private FormulaView getCustomFormulaRowWise(BusinessData businessData, Map<Long, String[]> columnMap) {
		Map<String, Object> evaluationValueMap = new HashMap<>();
		Map<String, Object> fallBack = new HashMap<>();
		FormulaView formulaView = null;
		Boolean isValidValues = true;
		for (Map.Entry<String, Integer> fieldPositionMap : businessData.getFieldPositionsMap().entrySet()) {
			try {
				String[] columns = getColumns(fieldPositionMap.getKey(), columnMap);
				if (columns != null) {
					evaluationValueMap.put(fieldPositionMap.getKey().split("~")[0],
							columns[fieldPositionMap.getValue()]);
					fallBack.put(fieldPositionMap.getKey().split("~")[0], CommonConstants.ZERO.getConstantVal());
				} else {
					evaluationValueMap.put(fieldPositionMap.getKey().split("~")[0], "");
					isValidValues = false;
					break;
				}
			} catch (Exception e) {
				isValidValues = false;
				LOGGER.error("Exception in parsing,in getCustomFormulaRowWise() -- " + e);
				break;
			}
		}
		if (isValidValues) {
			formulaView = new FormulaView();
			formulaView.setEvaluationValueMap(evaluationValueMap);
			formulaView.setFallBack(fallBack);
			List<Formula> formulaList = businessData.getFormula();
			for (Formula formula : formulaList) {
				formulaView.setErrorCode(formula.getErrorCode());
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

	// finds the row whose item code (column 1) matches the part after "~" in the key
	private String[] getColumns(String keys, Map<Long, String[]> columnMap) {
		for (Map.Entry<Long, String[]> map : columnMap.entrySet()) {
			// The first matching row in map iteration order wins. The key must contain "~", and
			// each row needs at least two columns.
			if (map.getValue()[1].equals(keys.split("~")[1])) {
				return map.getValue();
			}
		}
		return null;
	}
}
