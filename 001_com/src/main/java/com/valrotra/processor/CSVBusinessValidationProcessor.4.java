package com.valrotra.processor;
import com.valrotra.bean.DuplicateCheckBean;
import com.valrotra.bean.EvaluationEngineException;
import com.valrotra.bean.EvaluationEngineJson;
import com.valrotra.bean.FormulaView;
import com.valrotra.bean.ServiceResponse;
import com.valrotra.bsr1bsr7.bean.ApiDetails;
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
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.stream.Stream;
import org.apache.commons.collections4.CollectionUtils;
import org.apache.commons.collections4.MapUtils;
import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Validates BSR7 CSV rows in batches through the evaluation engine, then checks header totals
 * against the number of rows read.
 */
public class CSVBusinessValidationProcessor {
	

	// initialize the logger
	public static final Logger LOGGER = LoggerFactory.getLogger(CSVBusinessValidationProcessor.class);

	WebServiceResponseReader webServiceResponseReader = new WebServiceResponseReader();
	
	EvaluatorEngine eval = EvaluationFactory.getDefaultInstance();

	/**
	 * This method reads the input CSV file and checks each line (record) against
	 * the validation rules of the BSR7 data input model. Every line that does not
	 * satisfy a rule is reported as a violation.
	 *
	 * @param csvFilePath
	 * @param bsr7DataInputModel
	 * @param errorCodeMessageLabelMap 
	 * @param errorCodeBusinessLabelMap 
	 * @param recordsToProcess 
	 * @param rowDataLength 
	 * @param headerData 
	 * @return list of the violations found during validation
	 * @throws CSVValidatorException
	 */
	public List<ErrorDetails> validateBSR7NewImplementation(String csvFilePath, Bsr7DataInputModel bsr7DataInputModel, Map<String, String> errorCodeMessageLabelMap, Map<String, String> errorCodeBusinessLabelMap, Integer recordsToProcess, Integer rowDataLength, Map<Integer, HeaderDetail> headerData) throws CSVValidatorException {
		// This runs before the try block, so a null model throws NullPointerException here rather
		// than CSVValidatorException.
		LOGGER.info("validation of bsr7 data is started -----" + ">" + bsr7DataInputModel.getReturnCode());
		AtomicInteger rowCount = new AtomicInteger(0);
		List<ErrorDetails> violationList = new ArrayList<>();
		List<String> duplicateCheckList=new ArrayList<>();
		Map<Integer, BusinessData> dataValidateDetail = bsr7DataInputModel.getDataValidateDetail();
		EvaluationEngineJson evaluationEngine = new EvaluationEngineJson();
		try (Stream<String> stream = Files.lines(Paths.get(csvFilePath))) {
			// Lines starting with the return name are dropped before counting, so rowCount numbers
			// only the remaining lines and the header check at 136 compares against that count.
			stream.filter(x -> !x.startsWith(bsr7DataInputModel.getReturnName())).forEach(x -> {
				// An AtomicInteger is used because the lambda cannot reassign a local counter; its
				// value is the row identifier placed on every FormulaView.
				rowCount.incrementAndGet();
				// The limit -1 keeps trailing empty fields, so "a,b," yields 3 columns, not 2. The
				// separator is treated as a regex by String.split.
				String[] columns = x.split(bsr7DataInputModel.getSpliterType(),-1);
				// Once violations exceed recordsToProcess, later rows are still counted but no
				// longer validated.
				if(violationList.size()<=recordsToProcess) {
					// Only rows with exactly rowDataLength columns are checked field by field. A
					// line with no separator is reported as a null-value error, and any other
					// count as a length error.
					if (columns.length == rowDataLength) {
						//Process data without header
						dataValidateDetail.entrySet().stream().forEach(f -> {
							if (f.getValue().isCustomeEquation()) {
								FormulaView formulaView = getCustomFormulaView(f.getValue(), columns,
										String.valueOf(rowCount.get()));
								if (formulaView != null) {
									evaluationEngine.getFormulaView().add(formulaView);
								}
							} else {
								// The column-count check above keeps this index in range only
								// while every field position is below rowDataLength.
								String cellValue = columns[f.getValue().getFieldPosition()];
								String cellCode = f.getValue().getCellCode();
								List<Formula> formulaList = f.getValue().getFormula();
								// A blank cell gets no formula views at all, so none of its rules
								// can report a violation.
								if (StringUtils.isNotBlank(cellValue)) {
									List<FormulaView> formulaListNew = getFormulaListNew(cellCode, cellValue.trim(),
											String.valueOf(rowCount.get()), formulaList, x,null,headerData);
									evaluationEngine.getFormulaView().addAll(formulaListNew);
								}
								if(f.getValue().isUniqueCheck()) {
									duplicateCheckList.add(cellValue);
								}
							}
						});
						// A batch is evaluated only when a well-formed row lands on a multiple of
						// recordsToProcess. If that row is malformed, the batch keeps growing
						// until the flush at 121. A recordsToProcess of 0 causes an
						// ArithmeticException here, which surfaces as TECHNICAL_ERROR.
						if(rowCount.get() %recordsToProcess == 0) {
							try {
								eval.evaluate(evaluationEngine);
							}
							catch(EvaluationEngineException e1) {
								LOGGER.error("EvaluatioException bsr7 "+e1);
							}
							evaluationEngine.getFormulaView().stream().forEach(s -> {
								if (!s.getEvaluationResult()) {
									ErrorDetails error = prepareErrorNewImplementation(s, errorCodeMessageLabelMap, errorCodeBusinessLabelMap, bsr7DataInputModel.getHeaderValueValidatorMap(), s.getIsCustomEquation());
									violationList.add(error);
								}});
							// A new list replaces the evaluated batch so those views are not
							// evaluated or reported twice.
							List<FormulaView> formulaListNew11=new ArrayList<>();
							evaluationEngine.setFormulaView(formulaListNew11);
						}
					}else if(columns.length==1) {
						prepareErrorReport(false, rowCount.get(), bsr7DataInputModel.getErrorCodeIfValueIsNull(), errorCodeMessageLabelMap, errorCodeBusinessLabelMap, bsr7DataInputModel.getHeaderValueValidatorMap(), violationList, null);
					}else {
						prepareErrorReport(false, rowCount.get(), bsr7DataInputModel.getRowDataLengthMax().getErrorCode(), errorCodeMessageLabelMap, errorCodeBusinessLabelMap, bsr7DataInputModel.getHeaderValueValidatorMap(), violationList, null);
					}
				}	
			});

			// This flushes rows left over after the last full batch. For example, 250 rows with
			// recordsToProcess 100 give batches at 100 and 200, and the last 50 rows are handled
			// here.
			LOGGER.info("processing remaining records "+evaluationEngine.getFormulaView().size());
			if(!CollectionUtils.isEmpty(evaluationEngine.getFormulaView())) {
				eval.evaluate(evaluationEngine);
				evaluationEngine.getFormulaView().stream().forEach(s -> {
					if (!s.getEvaluationResult()) {
						ErrorDetails error = prepareErrorNewImplementation(s, errorCodeMessageLabelMap, errorCodeBusinessLabelMap, bsr7DataInputModel.getHeaderValueValidatorMap(), s.getIsCustomEquation());
						violationList.add(error);
					}
				});
				List<FormulaView> formulaListNew1=new ArrayList<>();
				evaluationEngine.setFormulaView(formulaListNew1);
			}
			Map<String, Formula> headerValueValidator = bsr7DataInputModel.getHeaderValueValidatorMap();
			LOGGER.info("header data total amount and row count match start---- >");
			for(Map.Entry<String,Formula> map: headerValueValidator.entrySet()) {
				List<FormulaView> formulaListNew = getFormulaListForHeaderValueValidation(map.getValue(),0l,rowCount.get());
				evaluationEngine.getFormulaView().addAll(formulaListNew);
			}
			// The list holds only header-validation views at this point, because the row views
			// were cleared at 131 or the list was already empty.
			eval.evaluate(evaluationEngine);
			evaluationEngine.getFormulaView().stream().forEach(s -> {
				if (!s.getEvaluationResult()) {
					ErrorDetails error = prepareErrorNewImplementation(s, errorCodeMessageLabelMap, errorCodeBusinessLabelMap, headerValueValidator, false);
					violationList.add(error);
					LOGGER.info("violationList ---- >"+violationList.size());
				}
			});
			LOGGER.info("header data total amount and row count match completed---- >");

		} catch (Exception e) {
			LOGGER.error("Exception occoured in validate bsr7 " + e);
			throw new CSVValidatorException( CSVValidatorErrorConstants.TECHNICAL_ERROR.getCsvErrorCode(), CSVValidatorErrorConstants.TECHNICAL_ERROR.getCsvErrorMsg());
		}
		finally
		{
			// The duplicate-check table for this upload is cleared on both success and failure. A
			// clearing error is only logged, so it neither hides the result nor replaces the
			// original exception.
			try
			{
				clearDuplicateCheckTable(bsr7DataInputModel.getUploadId(), bsr7DataInputModel.getApiDetails());
			}
			catch(Exception e)
			{
				LOGGER.error("Exception occoured while clearing duplocate check table " + e);
			}
		}
		
		LOGGER.info("validation of bsr7 data is End -----" + ">");
		return violationList;
	}

	
	
	
	/**
	 * Sends a GET to the clear URL with "/" and the uploadId appended, using a fresh random job
	 * processing id header. Call and parse errors propagate to the caller.
	 */
	private void clearDuplicateCheckTable(Long uploadId, ApiDetails apiDetails) throws Exception{
		Map<String, String> headerMap = new HashMap<String, String>();
		String jobProcessingId = UUID.randomUUID().toString();
		headerMap.put(CommonConstants.JOB_PROCESSING_ID.getConstantVal(), jobProcessingId);
		WebServiceComponentUrl webServiceComponentUrl = new WebServiceComponentUrl();
		webServiceComponentUrl.setAppIdKey(apiDetails.getAppId());
		webServiceComponentUrl.setComponentUrlPath(apiDetails.getUrlToClrDupChkTbl()+"/"+uploadId);
		webServiceComponentUrl.setUrlAcceptType(apiDetails.getAcceptType());
		webServiceComponentUrl.setUrlHttpMethodType("GET");
		webServiceComponentUrl.setUrlProduceType(apiDetails.getProduceType());
		String response = EvaluationEngineRestClient.call(webServiceComponentUrl, headerMap, null, false);
		ServiceResponse serviceResponse = (ServiceResponse) webServiceResponseReader
				.readServiceResponse(ServiceResponse.class, response, webServiceComponentUrl.getUrlProduceType());
	}

	
    /**
     * Posts the upload id with the collected values. It returns the response list only when the
     * status is true and the payload is non-null, otherwise null, so callers must handle null.
     */
    private List<String> getDuplicateDataList(Long uploadId, List<String> duplicateCheckList, ApiDetails apiDetails) throws Exception{
    	Map<String, String> headerMap = new HashMap<String, String>();
		String jobProcessingId = UUID.randomUUID().toString();
		headerMap.put(CommonConstants.JOB_PROCESSING_ID.getConstantVal(), jobProcessingId);
    	WebServiceComponentUrl webServiceComponentUrl = new WebServiceComponentUrl();
		webServiceComponentUrl.setAppIdKey(apiDetails.getAppId());
		webServiceComponentUrl.setComponentUrlPath(apiDetails.getUrl());
		webServiceComponentUrl.setUrlAcceptType(apiDetails.getAcceptType());
		webServiceComponentUrl.setUrlHttpMethodType(apiDetails.getHttpType());
		webServiceComponentUrl.setUrlProduceType(apiDetails.getProduceType());
		DuplicateCheckBean duplicateCheckBean=new DuplicateCheckBean();
		duplicateCheckBean.setUploadId(uploadId);
		duplicateCheckBean.setDuplicateCheckList(duplicateCheckList);
		String response = EvaluationEngineRestClient.call(webServiceComponentUrl, headerMap, duplicateCheckBean, false);
		ServiceResponse serviceResponse = (ServiceResponse) webServiceResponseReader
				.readServiceResponse(ServiceResponse.class, response, webServiceComponentUrl.getUrlProduceType());
		if(serviceResponse.isStatus() && serviceResponse.getResponse()!=null) {
			List<String> responseList=(List<String>) serviceResponse.getResponse();
			return responseList;
		}
		return null;
    }
	
	/**
	 * Builds one FormulaView per formula for a single cell. API_VALIDATION and IS_ZERO_ALLOWED
	 * results are decided here, and the other types are left to the engine. Any exception escaping
	 * a branch stops the loop, and only the views built so far are returned.
	 */
	private List<FormulaView> getFormulaListNew(String cellCode, String cellValue, String rowNum, List<Formula> formulaList, String dataRow, Map<String, String> evalItemCodeRelationWithOtherMasters, Map<Integer, HeaderDetail> headerData) {
		List<FormulaView> formulaListNew = new ArrayList<>();
		try {
			
			formulaList.stream().forEach(f -> {
				FormulaView formulaView = new FormulaView();
				formulaView.setCellValue(cellValue);
				Map<String, Object> evaluationMap = new HashMap<>();
				evaluationMap.put(cellCode, cellValue);
				if (f.getFormulaType().equals(CommonConstants.EQUATION.getConstantVal())) {
					Boolean isValidValues = true;
					for (Map.Entry<String, String> fieldPositionMap : f.getValueMap().entrySet()) {
						try {
							// The test is on cellValue, not on the map entry. A non-numeric cell,
							// including "-5" or "1.5", which isNumeric rejects, drops every
							// EQUATION rule for that cell without a violation.
							if (StringUtils.isNotBlank(cellValue) && StringUtils.isNumeric(cellValue)) {
								evaluationMap.put(fieldPositionMap.getKey(), fieldPositionMap.getValue());
							} else {
								isValidValues = false;
								LOGGER.error("Non parsable value");
								break;
							}
						} catch (Exception e1) {
							isValidValues = false;
							LOGGER.error("Exception in parsing," + e1);
							break;
						}
					}
					if (isValidValues) {
						formulaView = new FormulaView();
						formulaView.setEvaluationValueMap(evaluationMap);
						formulaView.setFormula(f.getFormulaValues());
						formulaView.setIdentifier(rowNum);
						formulaView.setErrorCode(f.getErrorCode());
						formulaView.setFormulaType(f.getFormulaType());
						formulaView.setErrorTarget(f.getErrorTarget());
						formulaView.setIsCustomEquation(Boolean.FALSE);
						formulaView.setCellDisplay(cellCode + CommonConstants.TILDA.getConstantVal() + cellValue);
						formulaListNew.add(formulaView);
					}
				}else if(f.getFormulaType().equals(CommonConstants.API_VALIDATION.getConstantVal())) {
					String refFieldCheckVal="";
					if(f.isReferenceFieldCheck()) {
						// The positions index the raw line, not a column, and the end is
						// exclusive. For "ABCD,12" with 0 and 4, this gives "ABCD". A short line
						// throws outside the inner try and ends processing of the remaining
						// formulas.
						String refFieldVal =dataRow.substring(f.getStartPositionOfRefField(), f.getEndPositionOfRefField());
						refFieldCheckVal=refFieldVal+CommonConstants.TILDA.getConstantVal()+cellValue;
					}
					if(f.getApiDetails()!=null) {
						try {
							Boolean isValidInput  =false;
							String modifiedUrl="";
							// The header value at the configured position becomes a path suffix,
							// so "X" gives "/X". With no header data, no suffix is added.
							if(f.getApiDetails().getPathVariablePosition()!=null && !MapUtils.isEmpty(headerData)) {
								modifiedUrl =CommonConstants.FORWARD_SLASH.getConstantVal()+headerData.get(f.getApiDetails().getPathVariablePosition()).getHeaderVal();
							}
							if(f.isReferenceFieldCheck()) {
								isValidInput=callApi(f.getApiDetails(), refFieldCheckVal,modifiedUrl);
							}else {
								isValidInput=callApi(f.getApiDetails(), cellValue,modifiedUrl);
							}
							// If callApi throws, the view is still added with its result left at
							// the default.
							if(isValidInput) {
								formulaView.setEvaluationResult(Boolean.TRUE);
							}else {
								formulaView.setEvaluationResult(Boolean.FALSE);
							}
						}
						catch(Exception e1) {
							LOGGER.error("Exception occoured while calling api"+e1);
						}
						formulaView.setEvaluationValueMap(evaluationMap);
						formulaView.setFormula(cellCode);
						formulaView.setIdentifier(rowNum);
						formulaView.setErrorCode(f.getErrorCode());
						formulaView.setFormulaType(f.getFormulaType());
						formulaView.setFormulaValues(f.getFormulaValues());
						formulaView.setErrorTarget(f.getErrorTarget());
						formulaView.setIsCustomEquation(Boolean.FALSE);
						formulaListNew.add(formulaView);

					}
				}else if(f.getFormulaType().equals(CommonConstants.IS_ZERO_ALLOWED.getConstantVal())) {
					// The call at 89 passes null, so this type yields no view for ordinary rows.
					if (evalItemCodeRelationWithOtherMasters!=null) {
						try {
							String valueFromMap=evalItemCodeRelationWithOtherMasters.get(cellCode);
							// "A, B ,C" splits into [A, B, C]. A missing cell code throws at
							// split, which is caught and leaves the result unset.
							List<String> validCodeList = Arrays.asList(valueFromMap.split("\\s*,\\s*"));
							if(!CollectionUtils.isEmpty(validCodeList) && validCodeList.contains(cellValue)) {
								formulaView.setEvaluationResult(Boolean.TRUE);
							}else {
								formulaView.setEvaluationResult(Boolean.FALSE);
							}
						}
						catch(Exception e1) {
							LOGGER.error("Exception occoured while calling api"+e1);
						}
						formulaView.setEvaluationValueMap(evaluationMap);
						formulaView.setFormula(cellCode);
						formulaView.setIdentifier(rowNum);
						formulaView.setErrorCode(f.getErrorCode());
						formulaView.setFormulaType(f.getFormulaType());
						formulaView.setFormulaValues(f.getFormulaValues());
						formulaView.setErrorTarget(f.getErrorTarget());
						formulaView.setIsCustomEquation(Boolean.FALSE);
						formulaListNew.add(formulaView);

					}

				}else {
					formulaView.setEvaluationValueMap(evaluationMap);
					formulaView.setFormula(cellCode);
					formulaView.setIdentifier(rowNum);
					formulaView.setErrorCode(f.getErrorCode());
					formulaView.setFormulaType(f.getFormulaType());

					if(f.getFormulaType().equals(CommonConstants.LENGTH_CHECK.getConstantVal())) {
						formulaView.setFormulaTagValue(f.getFormulaValues());
						if(StringUtils.isNotBlank(f.getFormulaExpression())) {
							formulaView.setFormulaExpression(f.getFormulaExpression());
						}
					}
					if(f.getFormulaType().equals(CommonConstants.DATE_FORMAT_CHECK.getConstantVal())) {
						formulaView.setDateFormat(f.getFormulaValues());
					}
					if(f.getFormulaType().equals(CommonConstants.STARTS_WITH_ENDS_WITH_CHECK.getConstantVal())) {
						formulaView.setStartsWith(f.getStartsWith());
						formulaView.setEndsWith(f.getEndsWith());
					}
					if(f.getFormulaType().equals(CommonConstants.DATE_COMPARE.getConstantVal())) {
						String secondDate="";
						if(StringUtils.isNotBlank(f.getStartPositionOfOtherDate()) && StringUtils.isNotBlank(f.getEndPositionOfOtherDate())) {
							 secondDate = dataRow.substring(Integer.parseInt(f.getStartPositionOfOtherDate()), Integer.parseInt(f.getEndPositionOfOtherDate()));
						}else if(f.isComparisonWithHeader()) {
							// Only the part of the header value before the first tilde is used.
							secondDate = headerData.get(f.getComparingColumnHeaderPosition()).getHeaderVal().split(CommonConstants.TILDA.getConstantVal())[0];
						}
						formulaView.setFormula(f.getFormulaExpression());
						evaluationMap.put(f.getCellCodeOfOtherDate(), secondDate);
						formulaView.setDateFormat(f.getFormulaValues());
					}
					if(f.getFormulaType().equals(CommonConstants.STRING_COMPARE.getConstantVal()) && f.isComparisonWithHeader()) {
						// getFormula() holds cellCode from 315, so this branch is taken when the
						// cell code itself equals the reporting-year-and-quarter constant.
						if(formulaView.getFormula().equals(CommonConstants.REPORTING_YEAR_AND_QUARTER.getConstantVal())) {
							String headerYearAndDate= headerData.get(f.getComparingColumnHeaderPosition()).getHeaderVal();
							// The header value must be at least 6 characters: month in positions
							// 0–1, year in 2–5. For "061234" this gives "06" and "1234". A month
							// not matched below leaves the ZERO constant.
							String month =headerYearAndDate.substring(0, 2);
							String quarterMonth = CommonConstants.ZERO.getConstantVal();
							String year = headerYearAndDate.substring(2, 6);
							if(month.equals(CommonConstants.IBS_QUARTER_MONTH_03.getConstantVal())) {
								quarterMonth = CommonConstants.IBS_QUARTER_1.getConstantVal();
							}else if(month.equals(CommonConstants.IBS_QUARTER_MONTH_06.getConstantVal())) {
								quarterMonth = CommonConstants.IBS_QUARTER_2.getConstantVal();
							}else if(month.equals(CommonConstants.IBS_QUARTER_MONTH_09.getConstantVal())) {
								quarterMonth = CommonConstants.IBS_QUARTER_3.getConstantVal();
							}else if(month.equals(CommonConstants.IBS_QUARTER_MONTH_12.getConstantVal())) {
								quarterMonth = CommonConstants.IBS_QUARTER_4.getConstantVal();
							}
							// A BSR1 return keeps month followed by year ("061234"). Other returns
							// use year followed by the quarter constant.
							if(headerData.get(0).getHeaderVal().equalsIgnoreCase("BSR1")) {
								String yearAndQuarter = month+year;
								formulaView.setFormulaValues(yearAndQuarter);
							}else {
								String yearAndQuarter = year+quarterMonth;
								formulaView.setFormulaValues(yearAndQuarter);
							}
							
						}else {
							formulaView.setFormulaValues(headerData.get(f.getComparingColumnHeaderPosition()).getHeaderVal());
						}
					}else {
						formulaView.setFormulaValues(f.getFormulaValues());
					}
					formulaView.setErrorTarget(f.getErrorTarget());
					formulaView.setIsCustomEquation(Boolean.FALSE);
					// The result is preset to true for unique-value checks.
					if(formulaView.getFormulaType().equals(CommonConstants.UNIQUE_VALUE_CHECK.getConstantVal())) {
						formulaView.setEvaluationResult(Boolean.TRUE);
						formulaView.setUniqueCheck(f.isUniqueCheck());
					}
					
					formulaListNew.add(formulaView);
				}
			});
		} catch (Exception e) {
			LOGGER.error("exception occoured in getFormulaListNew()" + e);
		}
		return formulaListNew;
	}
	



	
}
