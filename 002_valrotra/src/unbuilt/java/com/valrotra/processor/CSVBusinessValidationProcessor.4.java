/*
 * Turns a CSV row's configured validation rules into FormulaView objects and makes the REST
 * lookups some rules need. Every remote call follows the same path: build a WebServiceComponentUrl
 * from an ApiDetails, send a new random job processing id header through
 * EvaluationEngineRestClient, and read the reply into a ServiceResponse with the shared reader
 * field. getFormulaListNew branches on each formula's type. Its API-validation branch goes through
 * callApi, which picks the URL path and decides pass or fail from the returned list.
 * getCustomFormulaView builds a single view for a custom equation from the column positions of a
 * BusinessData.
 */
package com.valrotra.processor;

import com.valrotra.bean.DuplicateCheckBean;
import com.valrotra.bean.FormulaView;
import com.valrotra.bean.ServiceResponse;
import com.valrotra.bsr1bsr7.bean.ApiDetails;
import com.valrotra.bsr1bsr7.bean.BusinessData;
import com.valrotra.bsr1bsr7.bean.Formula;
import com.valrotra.bsr1bsr7.bean.HeaderDetail;
import com.valrotra.util.CommonConstants;
import com.valrotra.util.WebServiceResponseReader;
import com.valrotra.webservices.client.EvaluationEngineRestClient;
import com.valrotra.webservices.client.WebServiceComponentUrl;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import org.apache.commons.codec.binary.Base64;
import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.util.CollectionUtils;

public class CSVBusinessValidationProcessor {
	public static final Logger LOGGER = LoggerFactory.getLogger(CSVBusinessValidationProcessor.class);
	/**
	 * One reader per processor instance, shared by every remote call in this class to parse reply
	 * bodies by their produce type.
	 */
	WebServiceResponseReader webServiceResponseReader = new WebServiceResponseReader();

	/**
	 * Sends a bodiless GET to the clear-duplicate URL with the upload id appended as the last path
	 * segment, so upload 42 goes to ".../42". There is no catch here, so client or parse failures
	 * propagate to the caller.
	 */
	private void clearDuplicateCheckTable(Long uploadId, ApiDetails apiDetails) throws Exception 
	{
		Map<String, String> headerMap = new HashMap<String, String>();
		// A new UUID per call means each request carries its own job processing id.
		String jobProcessingId = UUID.randomUUID().toString();
		headerMap.put(CommonConstants.JOB_PROCESSING_ID.getConstantVal(), jobProcessingId);
		final WebServiceComponentUrl webServiceComponentUrl = new WebServiceComponentUrl();
		webServiceComponentUrl.setAppIdKey(apiDetails.getAppId());	
		webServiceComponentUrl.setComponentUrlPath(apiDetails.getUrlToClrDupChkTbl() + "/"+uploadId);			
		webServiceComponentUrl.setUrlAcceptType(apiDetails.getAcceptType());
		webServiceComponentUrl.setUrlHttpMethodType("GET");
		webServiceComponentUrl.setUrlProduceType(apiDetails.getProduceType());
		final String response = EvaluationEngineRestClient.call(webServiceComponentUrl, headerMap, null,false);			
		final ServiceResponse serviceResponse = (ServiceResponse) webServiceResponseReader.readServiceResponse(ServiceResponse.class, response,webServiceComponentUrl.getUrlProduceType()); 
	}
	/**
	 * Posts the upload id and the values to check to the URL and HTTP method from apiDetails. It
	 * returns the reply list only when the status is true and the payload is non-null, and null
	 * otherwise, so callers must handle null.
	 */
	private List<String> getDuplicateDataList(Long uploadId, List<String> duplicateCheckList,ApiDetails apiDetails)throws Exception {
		Map<String, String> headerMap = new HashMap<String, String>();
		String jobProcessingId = UUID.randomUUID().toString();
		headerMap.put(CommonConstants.JOB_PROCESSING_ID.getConstantVal(), jobProcessingId);
		final WebServiceComponentUrl webServiceComponentUrl = new WebServiceComponentUrl();
		webServiceComponentUrl.setAppIdKey(apiDetails.getAppId());	
		webServiceComponentUrl.setComponentUrlPath(apiDetails.getUrl());			
		webServiceComponentUrl.setUrlAcceptType(apiDetails.getAcceptType());
		webServiceComponentUrl.setUrlHttpMethodType(apiDetails.getHttpType());
		webServiceComponentUrl.setUrlProduceType(apiDetails.getProduceType());
		final DuplicateCheckBean duplicateCheckBean = new DuplicateCheckBean();
		duplicateCheckBean.setUploadId(uploadId);
		duplicateCheckBean.setDuplicateCheckList(duplicateCheckList);
		final String response = EvaluationEngineRestClient.call(webServiceComponentUrl, headerMap, duplicateCheckBean,false);			
		final ServiceResponse serviceResponse = (ServiceResponse) webServiceResponseReader.readServiceResponse(ServiceResponse.class, response,webServiceComponentUrl.getUrlProduceType()); 
		if(serviceResponse.isStatus() && serviceResponse.getResponse() != null){
			// The cast checks only the List type at runtime, not that the elements are strings.
			List<String> responseList = (List<String>) serviceResponse.getResponse();
			return responseList;
		}
		return null;
	}
	/**
	 * Returns one view per formula that is handled without error, so the result can be shorter
	 * than formulaList, down to empty. A null formulaList makes stream() throw, which the outer
	 * catch absorbs, so the method still returns an empty list.
	 */
	private List<FormulaView> getFormulaListNew(String cellCode, String cellValue, String rowNum, List<Formula> formulaList, String dataRow, Map<String, String> evalItemCodeRelationWithOtherMasters,Map<Integer, HeaderDetail> headerData) {
		List<FormulaView> formulaListNew = new ArrayList<FormulaView>();
		try {
			// Any exception thrown in this lambda outside the inner try blocks is caught for that
			// formula alone. That formula adds no view, and the remaining formulas still run. A
			// short row at a substring, a null formula type, or a missing header key all
			// do this.
			formulaList.stream().forEach(f -> {
				try {
				// The API, zero-allowed and generic branches fill this same instance. The equation
				// branch builds a fresh view, so only those other branches keep the cell value set
				// here.
				FormulaView formulaView = new FormulaView();
				formulaView.setCellValue(cellValue);
				Map<String, Object> evaluationMap = new HashMap<String, Object>();
				// The map always holds the cell's own code and value, and some branches add
				// further entries to it.
				evaluationMap.put(cellCode, cellValue);
				if (f.getFormulaType().equals(CommonConstants.EQUATION.getConstantVal())) {
					Boolean isValidValues = true;
					for(Map.Entry<String, String> fieldPositionMap : f.getValueMap().entrySet()) {
						try {
							// The test looks at cellValue, not at the entry, so it gives the same
							// answer for every entry. "123" copies all valueMap entries, while
							// "12.5" or "-5" fail isNumeric and no view is added. An empty
							// valueMap skips the loop, so a view is added whatever the cell holds.
							if(StringUtils.isNotBlank(cellValue) && StringUtils.isNumeric(cellValue)) {
								evaluationMap.put(fieldPositionMap.getKey(), fieldPositionMap.getValue());
							}else {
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
					if(isValidValues) {
						formulaView = new FormulaView();
						formulaView.setEvaluationValueMap(evaluationMap);
						formulaView.setFormula(f.getFormulaValues());
						formulaView.setIdentifier(rowNum);
						formulaView.setErrorCode(f.getErrorCode());
						formulaView.setFormulaType(f.getFormulaType());
						formulaView.setErrorTarget(f.getErrorTarget());
						formulaView.setIsCustomEquation(Boolean.FALSE);
						// For cell code C1 and value 7, the display is C1, the TILDA constant,
						// then 7.
						formulaView.setCellDisplay(cellCode +CommonConstants.TILDA.getConstantVal()+cellValue);
						formulaListNew.add(formulaView);
					}
				} else {
					if (f.getFormulaType().equals(CommonConstants.API_VALIDATION.getConstantVal())) {
						String refFieldCheckVal="";
						if(f.isReferenceFieldCheck()){
							// Takes the characters from the start index up to but not including
							// the end index, so 3 and 8 give five characters. A row shorter than
							// the end index throws here, and this formula adds no view.
							String refFieldVal = dataRow.substring(f.getStartPositionOfRefField(),f.getEndPositionOfRefField());
							refFieldCheckVal = refFieldVal + CommonConstants.TILDA.getConstantVal()+cellValue;
						}
						// Without ApiDetails, an API-validation formula adds no view at all.
						if (f.getApiDetails() != null){
							try {
								Boolean isValidInput = false;
								String modifiedUrl = "";
								// A missing header key makes get return null and throw inside the
								// inner try. In that case the evaluation result stays unset, but
								// the view below is still added.
								if(f.getApiDetails().getPathVariablePosition() !=null && !CollectionUtils.isEmpty(headerData)){
									modifiedUrl = CommonConstants.FORWARD_SLASH.getConstantVal()+headerData.get(f.getApiDetails().getPathVariablePosition()).getHeaderVal();							
								}
								if(f.isReferenceFieldCheck()){
									// With a reference field, the remote check receives the
									// reference value joined to the cell value rather than the
									// cell value alone.
									isValidInput = callApi(f.getApiDetails(),refFieldCheckVal,modifiedUrl);
								}else{
									isValidInput = callApi(f.getApiDetails(),cellValue,modifiedUrl);
								}
								if(isValidInput){
									formulaView.setEvaluationResult(Boolean.TRUE);
								}else{
									formulaView.setEvaluationResult(Boolean.FALSE);
								}
							}
							catch(Exception e1) 
							{
								// Any failure in the call leaves the evaluation result unset and
								// still falls through to build and add the view.
								LOGGER.error("Exception occoured while calling api" + e1);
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
					}else if(f.getFormulaType().equals(CommonConstants.IS_ZERO_ALLOWED.getConstantVal())){
						// A null relation map adds no view. A missing entry for the cell code
						// throws inside the try, which leaves the result unset while the view is
						// still added.
						if(evalItemCodeRelationWithOtherMasters != null){
							try {
								String valueFromMap= evalItemCodeRelationWithOtherMasters.get(cellCode);
								List<String> validCodeList = Arrays.asList(valueFromMap.split("\\s*,\\s*"));
								if(!CollectionUtils.isEmpty(validCodeList) && validCodeList.contains(cellValue)){
									formulaView.setEvaluationResult(Boolean.TRUE);
								}else{
									formulaView.setEvaluationResult(Boolean.FALSE);
								}
							}
							catch(Exception e1) 
							{
								LOGGER.error("Exception occoured while calling api" + e1);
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
					}
					else 
					{
						formulaView.setEvaluationValueMap(evaluationMap);
						formulaView.setFormula(cellCode);
						formulaView.setIdentifier(rowNum);
						formulaView.setErrorCode(f.getErrorCode());
						formulaView.setFormulaType(f.getFormulaType());
						// For a length check, the formula values become the tag value, and the
						// expression is copied only when it is not blank.
						if (f.getFormulaType().equals(CommonConstants.LENGTH_CHECK.getConstantVal())) {
							formulaView.setFormulaTagValue(f.getFormulaValues());
							if(StringUtils.isNotBlank(f.getFormulaExpression())){
								formulaView.setFormulaExpression(f.getFormulaExpression());
							}
						}
						if (f.getFormulaType().equals(CommonConstants.DATE_FORMAT_CHECK.getConstantVal())) {
							formulaView.setDateFormat(f.getFormulaValues());
						}
						if (f.getFormulaType().equals(CommonConstants.STARTS_WITH_ENDS_WITH_CHECK.getConstantVal())) {
							formulaView.setStartsWith(f.getStartsWith());
							formulaView.setEndsWith(f.getEndsWith());
						}
						if (f.getFormulaType().equals(CommonConstants.DATE_COMPARE.getConstantVal())) {
							String secondDate ="";
							// Both positions are strings parsed as ints: "10" and "18" take the
							// characters at indexes 10 through 17. If either is blank, the header
							// at the comparing position is used, up to its first TILDA. If neither
							// applies, the second date stays empty.
							if(StringUtils.isNotBlank(f.getStartPositionOfOtherDate()) && StringUtils.isNotBlank(f.getEndPositionOfOtherDate())){
								secondDate = dataRow.substring(Integer.parseInt(f.getStartPositionOfOtherDate()), Integer.parseInt(f.getEndPositionOfOtherDate()));
							}else if(f.isComparisonWithHeader()){
								secondDate = headerData.get(f.getComparingColumnHeaderPosition()).getHeaderVal().split(CommonConstants.TILDA.getConstantVal())[0];
							}
							// For date comparison the formula becomes the expression, and the
							// other date is stored in the evaluation map under its own cell code.
							formulaView.setFormula(f.getFormulaExpression());
							evaluationMap.put(f.getCellCodeOfOtherDate(), secondDate);
							formulaView.setDateFormat(f.getFormulaValues());
						}
						// This if pairs with the else below, so every type other than a string
						// compare against the header, including length and date checks, gets the
						// plain formula values.
						if(f.getFormulaType().equals(CommonConstants.STRING_COMPARE.getConstantVal()) && f.isComparisonWithHeader()){
							// The formula was set to cellCode above, so this branch runs when the
							// cell code itself equals the reporting-year-and-quarter constant.
							if(formulaView.getFormula().equals(CommonConstants.REPORTING_YEAR_AND_QUARTER.getConstantVal())){
								String headerYearAndDate = headerData.get(f.getComparingColumnHeaderPosition()).getHeaderVal();
								// The header is read as MMYYYY: "062024" gives month "06" and year
								// "2024". A header shorter than six characters throws, and the
								// formula adds no view.
								String month = headerYearAndDate.substring(0, 2);
								// Months that match none of the four quarter-month constants keep
								// the ZERO constant as their quarter.
								String quarterMonth = CommonConstants.ZERO.getConstantVal(); 
								String year = headerYearAndDate.substring(2, 6);
								if(month.equals(CommonConstants.IBS_QUARTER_MONTH_03.getConstantVal())){
									quarterMonth = CommonConstants.IBS_QUARTER_1.getConstantVal();
								}else if(month.equals(CommonConstants.IBS_QUARTER_MONTH_06.getConstantVal())){
									quarterMonth = CommonConstants.IBS_QUARTER_2.getConstantVal();
								}else if(month.equals(CommonConstants.IBS_QUARTER_MONTH_09.getConstantVal())){
									quarterMonth = CommonConstants.IBS_QUARTER_3.getConstantVal();
								}else if(month.equals(CommonConstants.IBS_QUARTER_MONTH_12.getConstantVal())){
									quarterMonth = CommonConstants.IBS_QUARTER_4.getConstantVal();
								}
								// Header key 0 must be present, or this throws and the formula
								// adds no view.
								if(headerData.get(0).getHeaderVal().equalsIgnoreCase("BSR1")){ // For BSR1 - month followed by year (MMYYYY)
									String yearAndQuarter = month+year;
									formulaView.setFormulaValues(yearAndQuarter);
								}else{
									String yearAndQuarter = year+quarterMonth; // Year followed by quarter
									formulaView.setFormulaValues(yearAndQuarter);
								}

							}else{
								formulaView.setFormulaValues(headerData.get(f.getComparingColumnHeaderPosition()).getHeaderVal());
							}
						}
						else{
							formulaView.setFormulaValues(f.getFormulaValues());
						}
						formulaView.setErrorTarget(f.getErrorTarget());
						formulaView.setIsCustomEquation(Boolean.FALSE);
						// Unique checks start with a TRUE result and carry the formula's unique
						// flag.
						if(formulaView.getFormulaType().equals(CommonConstants.UNIQUE_VALUE_CHECK.getConstantVal())){
							formulaView.setEvaluationResult(Boolean.TRUE);
							formulaView.setUniqueCheck(f.isUniqueCheck());
						}
						formulaListNew.add(formulaView);
					}
				}
				} catch (Exception e2) {
					LOGGER.error("exception occoured in getFormulaListNew() for formula of cell " + cellCode + " " + e2);
				}
			});
		} catch (Exception e) {
			LOGGER.error("exception occoured in getFormulaListNew()" + e);
		}
		return formulaListNew;
	}
	/**
	 * Returns true only for a successful reply whose list satisfies the rule chosen by the URL
	 * path. A false status or a null payload gives false.
	 */
	@SuppressWarnings("unchecked")
	private Boolean callApi(ApiDetails apiDetails,String cellValue,String modifiedUrl) throws Exception {
		Map<String, String> headerMap = new HashMap<String, String>();
		Map<String, String> bean = new HashMap<String,String>();
		String jobProcessingId = UUID.randomUUID().toString();
		headerMap.put(CommonConstants.JOB_PROCESSING_ID.getConstantVal(), jobProcessingId);
		final WebServiceComponentUrl webServiceComponentUrl = new WebServiceComponentUrl();
		// A blank modifiedUrl with a census URL appends the Base64 form of the value's
		// default-charset bytes, so "AB" becomes "QUI=". A non-blank modifiedUrl already begins
		// with FORWARD_SLASH and is appended after SLASH. Otherwise the URL is used as it is.
		if(StringUtils.isBlank(modifiedUrl) && apiDetails.getUrl().contains(CommonConstants.CENSUS_DATA_URL.getConstantVal())){
			if(apiDetails.getUrl().contains(CommonConstants.CENSUS_DATA_URL.getConstantVal())){
				// census lookups take the value Base64-encoded as the last path segment
				Base64 base64= new Base64();
				String base = new String(base64.encode(cellValue.getBytes()));
				webServiceComponentUrl.setComponentUrlPath(apiDetails.getUrl() + CommonConstants.SLASH.getConstantVal()+ base);
			}
		}else if(StringUtils.isNotBlank(modifiedUrl)){
			webServiceComponentUrl.setComponentUrlPath(apiDetails.getUrl() + CommonConstants.SLASH.getConstantVal()+ modifiedUrl);
		}else{
			webServiceComponentUrl.setComponentUrlPath(apiDetails.getUrl());
		}
		webServiceComponentUrl.setAppIdKey(apiDetails.getAppId());
		webServiceComponentUrl.setUrlHttpMethodType(apiDetails.getHttpType());
		webServiceComponentUrl.setUrlProduceType(apiDetails.getProduceType());
		webServiceComponentUrl.setUrlAcceptType(apiDetails.getAcceptType());
		// The body is always an empty map, and caching follows the ApiDetails flag.
		String response = EvaluationEngineRestClient.call(webServiceComponentUrl,headerMap, bean,apiDetails.isCachable());
		final ServiceResponse serviceResponse = (ServiceResponse) webServiceResponseReader.readServiceResponse(ServiceResponse.class, response,webServiceComponentUrl.getUrlProduceType());
		if (serviceResponse.isStatus() && serviceResponse.getResponse() != null) {
			List<String> list = (List<String>) serviceResponse.getResponse();
			// The check uses the built path, which always contains the configured URL. A census
			// URL therefore gets the non-empty test even when a path variable was appended.
			if(webServiceComponentUrl.getComponentUrlPath().contains(CommonConstants.CENSUS_DATA_URL.getConstantVal())){
				if(!CollectionUtils.isEmpty(list)){
					return true;
				}else{
					return false;	
				}
			}else if(webServiceComponentUrl.getComponentUrlPath().contains(CommonConstants.FETCH_ENTITY_NAME_LIST.getConstantVal())) {
				// The entity-name lookup compares the upper-cased value, so "abc" is matched as
				// "ABC". Other lookups need an exact match.
				return list.contains(cellValue.toUpperCase());
			}
			else {
				return list.contains(cellValue);
			}
		}
		return false;
	}
	/**
	 * Builds one view whose evaluation map sends each field key to the column at its position,
	 * with a ZERO fallback for every key. A position outside the columns stops the loop and makes
	 * the method return null.
	 */
	private FormulaView getCustomFormulaView(BusinessData businessData, String[] columns, String rowNum) {
		Map<String, Object> evaluationValueMap = new HashMap<String, Object>();
		Map<String, Object> fallBack = new HashMap<String, Object>();
		FormulaView formulaView = null;
		Boolean isValidValues = true;
		for(Map.Entry<String, Integer> fieldPositionMap : businessData.getFieldPositionsMap().entrySet()) {
			try {
				evaluationValueMap.put(fieldPositionMap.getKey(), columns[fieldPositionMap.getValue()]);
				fallBack.put(fieldPositionMap.getKey(), CommonConstants.ZERO.getConstantVal());
			} catch (Exception e) {
				isValidValues = false;
				LOGGER.error("Exception in parsing,in getCustomFormulaView() -- " + e);
				break;
			}
		}
		if(isValidValues) {
			formulaView = new FormulaView();
			formulaView.setEvaluationValueMap(evaluationValueMap);
			formulaView.setFallBack(fallBack);

			List<Formula> formulaList = businessData.getFormula();
			// Each pass overwrites the same view, so only the last formula's error code, type,
			// values and target remain. An empty formula list leaves a view with just the two
			// maps.
			for (Formula formula : formulaList) {
				formulaView.setErrorCode(formula.getErrorCode());
				formulaView.setIdentifier(rowNum);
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
}
