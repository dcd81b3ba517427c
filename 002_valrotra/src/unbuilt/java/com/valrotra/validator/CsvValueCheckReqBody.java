/*
 * Runs the value check against a remote service for each configured element of one CSV table and
 * records the cells that fail. For each element whose error code has a label, the table's rows are
 * scanned: filled cells, or filled cell pairs for a two-part formula, go into a position-to-value
 * map, and blank cells are recorded as errors at once unless nulls are allowed. The map is posted
 * once per element through RestClient. Any entry whose value is missing from the returned list is
 * added to the element's error data, and every entry is added when the list is empty. The error
 * counters in the shared formula result are updated along the way.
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
import com.valrotra.util.CsvFormulaType;
import com.valrotra.util.RestClient;
import com.valrotra.util.exceptions.CSVValidatorException;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.apache.commons.collections4.CollectionUtils;
import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class CsvValueCheckReqBody implements CsvFormulaValidator {

	public static final Logger LOGGER = LoggerFactory.getLogger(CsvValueCheckReqBody.class);

	/**
	 * Fills formulaResult rather than returning a value: counters are bumped per failing row or
	 * entry, and failing elements are attached to the table's result only when at least one error
	 * was found. A missing table, or one whose record is null, is reported through the
	 * table-not-found helper instead.
	 */
	@Override
	public void validate(CsvValidationFormula csvValidationFormula, CSVFileExtractorResult csvFileExtractorResult,
			CsvFormulaResult formulaResult, String jobProcessingId, Set<ReturnTableMap> returnTableMapsSet,
			Map<String, String> errorCodeLabelMap, Map<String, String> errorCodeBusinessLabelMap)
			throws CSVValidatorException {

		LOGGER.info("CsvValueChkValidator --> Value check validation Start !!!");
		CsvValidationResult csvValidationResult = new CsvValidationResult();
		csvValidationResult.setFormulaType(CsvFormulaType.VALUE_CHK.getFormulaType());
		List<CsvElement> elements = csvValidationFormula.getElement();
		String tableCode = csvValidationFormula.getTableCode();
		List<CsvElement> csvElements = new ArrayList<CsvElement>();
		
		// A null table code goes straight to the table-not-found branch without touching the
		// record map.
		if (tableCode != null && csvFileExtractorResult.getCsvDataRecords().containsKey(tableCode)) {
			CSVDataRecord csvDataRecord = csvFileExtractorResult.getCsvDataRecords().get(tableCode);
			if (!CollectionUtils.isEmpty(elements)) {
				if (csvDataRecord != null) {

					for (CsvElement csvElement : elements) {
						Boolean isErrorCodeExist = false;
						// Elements whose error code has no entry in errorCodeLabelMap are skipped
						// silently: no rows are read and no API call is made for them.
						if (errorCodeLabelMap.containsKey(csvElement.getErrCode())) {
							csvElement.setFormulaVals(errorCodeLabelMap.get(csvElement.getErrCode()));
							isErrorCodeExist = true;
						}
						if (isErrorCodeExist) {
							List<CsvElementData> elementDatas = new ArrayList<CsvElementData>();
							// Rows run from 1 to the total row count minus this value; with 10
							// rows and a reduce count of 2, rows 1 to 8 are checked.
							int reduceCount = CsvFormulaValidatorHelper.getReduceCount(csvValidationFormula);
							String cellPostion = csvElement.getFormula();
							// Keys are "row_position" such as "3_5", or "3_5~3_6" for a pair, with
							// values joined the same way, such as "abc~xyz". Only these entries
							// are sent to the service.
							Map<String,String> fieldPositionValueMap =new  HashMap();
							// A formula of the form "a~b" checks two cells of each row as a pair
							if (cellPostion.contains("~")&&cellPostion.split("~").length==2) {
								// split drops trailing empty parts, so "5~" yields one part and
								// fails the length test above, as does "5~6~7" with three parts;
								// both are handled by the single-position branch.
								String dataCellArray[]=cellPostion.split("~");
							    for (int row = 1; row <= csvDataRecord.getTotalRowCount() - reduceCount; row++) {
							    	
									// Both cells filled: the pair is kept for the remote check and
									// is not flagged here.
									if (!StringUtils.isBlank(csvDataRecord.getTabularData().get(row + "_" + dataCellArray[0]))&&!StringUtils.isBlank(csvDataRecord.getTabularData().get(row + "_" + dataCellArray[1])))
									{
										fieldPositionValueMap.put(row + "_" + dataCellArray[0]+"~"+row + "_" + dataCellArray[1],csvDataRecord.getTabularData().get(row + "_" + dataCellArray[0] )+"~"+ csvDataRecord.getTabularData().get(row + "_" + dataCellArray[1]));
									}else if(!StringUtils.isBlank(csvDataRecord.getTabularData().get(row + "_" + dataCellArray[0]))||!StringUtils.isBlank(csvDataRecord.getTabularData().get(row + "_" + dataCellArray[1]))) {
										// Exactly one cell of the pair is filled. This is flagged
										// whatever isNullAllow says, and the counter rises once
										// for the row while both cells are recorded.
										CsvFormulaValidatorHelper.updateErrorWarnCounter(
												CsvErrorType.getErrorType(csvElement.getErrType()), formulaResult);
										for (int i = 0; i < dataCellArray.length; i++) {
											CsvElementData elementData = new CsvElementData();
											elementData.setElementInfo(row + "_" + dataCellArray[i]);
											elementData.setElementValue(csvDataRecord.getTabularData().get(row + "_" + dataCellArray[i]));
											elementDatas.add(elementData);
											LOGGER.info(
													"CsvValueChkValidator --> Value check validation error - " + elementData);
										}
									}
									else if(!Boolean.TRUE.toString().equalsIgnoreCase(csvElement.getIsNullAllow()))
									{
										// Both cells are blank. isNullAllow must equal "true"
										// ignoring case to pass; null or any other text counts as
										// not allowed.
										CsvFormulaValidatorHelper.updateErrorWarnCounter(
												CsvErrorType.getErrorType(csvElement.getErrType()), formulaResult);
										for (int i = 0; i < dataCellArray.length; i++) {
											CsvElementData elementData = new CsvElementData();
											elementData.setElementInfo(row + "_" + dataCellArray[i]);
											elementData.setElementValue(csvDataRecord.getTabularData().get(row + "_" + dataCellArray[i]));
											elementDatas.add(elementData);
											LOGGER.info(
													"CsvValueChkValidator --> Value check validation error - " + elementData);
										}
									}									
								}
							}else {
								// The formula is used whole as the position text, including a
								// tilde form that did not split into exactly two parts.
								for (int row = 1; row <= csvDataRecord.getTotalRowCount() - reduceCount; row++) {
									// A filled cell is kept for the remote check. A blank one is
									// flagged at once unless nulls are allowed, and is not sent.
									if (StringUtils.isNotBlank(csvDataRecord.getTabularData().get(row + "_" + cellPostion)))
									{
										fieldPositionValueMap.put(row + "_" + cellPostion, csvDataRecord.getTabularData().get(row + "_" + cellPostion));
									}else if(!Boolean.TRUE.toString().equalsIgnoreCase(csvElement.getIsNullAllow())){
										CsvFormulaValidatorHelper.updateErrorWarnCounter(
												CsvErrorType.getErrorType(csvElement.getErrType()), formulaResult);
										CsvElementData elementData = new CsvElementData();
										elementData.setElementInfo(row + "_" + cellPostion);
										elementData.setElementValue(csvDataRecord.getTabularData().get(row + "_" + cellPostion));
										elementDatas.add(elementData);
										LOGGER.info(
												"CsvValueChkValidator --> Value check validation error - " + elementData);
									}									
								}
							}
							// With no filled cells there is nothing to ask about, so no API call
							// is made and only the blank-cell errors remain.
							if (fieldPositionValueMap!=null&&fieldPositionValueMap.size()>0) {
								ValueCheckRequestFieldPosition valueCheckRequestFieldPosition =new ValueCheckRequestFieldPosition();
								LOGGER.info("Calling API - " + csvElement.getMethodURI());
								valueCheckRequestFieldPosition.setLabelKeyMap(fieldPositionValueMap);
								LOGGER.info("Calling API - " + csvElement.getMethodURI());
								// One request per element carries the whole map; the returned
								// strings are the accepted values compared against below.
								List<String> responseDataList = RestClient.getResponseFromAPI(
										csvElement.getMethodURI(),
										 csvElement.getIsKeyFetch(),
										csvElement.getMethodType(),
										valueCheckRequestFieldPosition);
							    if (!CollectionUtils.isEmpty(responseDataList)) {
							    	fieldPositionValueMap.forEach((k, v) -> {
							    		// Only the text before the first "~" is compared,
							    		// upper-cased. For the pair "abc~xyz" that is "ABC", so
							    		// the second cell of a pair is never checked against the
							    		// response.
							    		if (!responseDataList.contains(v.split("~")[0].toUpperCase())) {
							    			// The lambda cannot throw the checked
							    			// CSVValidatorException, so a counter failure is
							    			// logged and the entry is still recorded.
							    			try {
												CsvFormulaValidatorHelper.updateErrorWarnCounter(CsvErrorType.getErrorType(csvElement.getErrType()), formulaResult);
											} catch (CSVValidatorException e) {
												LOGGER.error("Exception occoured while udate the error count"+e);
											}
							    			// When both key and value split into two, each cell is
							    			// recorded with its own value. Otherwise the whole key
							    			// is recorded with the value's first part.
							    			if (v.split("~").length == 2 && k.split("~").length == 2) {
							    				for (int i = 0; i < v.split("~").length; i++) 
							    				{
							    					CsvElementData elementData = new CsvElementData();
							    					elementData.setElementInfo(k.split("~")[i]);
							    					elementData.setElementValue(v.split("~")[i]);
													elementDatas.add(elementData);
													LOGGER.info("CsvValueChkValidator --> Value check validation error - " + elementData);
							    					}
							    			}else {
							    				CsvElementData elementData = new CsvElementData();
						    					elementData.setElementInfo(k);
						    					elementData.setElementValue(v.split("~")[0]);
												elementDatas.add(elementData);
												LOGGER.info("CsvValueChkValidator --> Value check validation error - " + elementData);
							    			}
							    			
										}
						    		    });
							    	
							    }else {
							    	// An empty or null response means no value is accepted, so
							    	// every sent entry is counted and recorded as an error.
							    	fieldPositionValueMap.forEach((k, v) -> {
							    		try {
											CsvFormulaValidatorHelper.updateErrorWarnCounter(CsvErrorType.getErrorType(csvElement.getErrType()), formulaResult);
										} catch (CSVValidatorException e) {
											LOGGER.error("Exception occoured while udate the error count"+e);
										}
						    			if (v.split("~").length == 2 && k.split("~").length == 2) {
						    				for (int i = 0; i < v.split("~").length; i++) 
						    				{
						    					CsvElementData elementData = new CsvElementData();
						    					elementData.setElementInfo(k.split("~")[i]);
						    					elementData.setElementValue(v.split("~")[i]);
												elementDatas.add(elementData);
						    					}
						    			}else {
						    				CsvElementData elementData = new CsvElementData();
					    					elementData.setElementInfo(k);
					    					elementData.setElementValue(v.split("~")[0]);
											elementDatas.add(elementData);
						    			}									    			
									});							    	
							    }
							}
							// The CsvElement from the formula is modified in place and added only
							// when it has errors.
							if (!CollectionUtils.isEmpty(elementDatas)) {
								csvElement.setBusinessErrorCodeLabel(errorCodeBusinessLabelMap.get(csvElement.getErrCode()));
								csvElement.setElementDataList(elementDatas);
								csvElements.add(csvElement);
							}
							// The same list object is set again after each element, so the result
							// always holds every failing element so far.
							if (CollectionUtils.isNotEmpty(csvElements)) {
								csvValidationResult.setElement(csvElements);
							}
						}
					}
				} else {
					CsvFormulaValidatorHelper.addTableNotFoundError(tableCode, returnTableMapsSet, formulaResult, errorCodeLabelMap, errorCodeBusinessLabelMap);
				}
			}
			// The table result is written only when some element failed.
			if (CollectionUtils.isNotEmpty(csvValidationResult.getElement())) {
				CsvFormulaValidatorHelper.fetchCsvTableResultByTableName(formulaResult, tableCode, csvValidationResult, csvDataRecord);
			}
		} else {
			CsvFormulaValidatorHelper.addTableNotFoundError(tableCode, returnTableMapsSet, formulaResult, errorCodeLabelMap, errorCodeBusinessLabelMap);
		}
			LOGGER.debug("CsvValueChkValidator --> Value check validation Result - " + csvValidationResult);
			LOGGER.info("CsvValueChkValidator --> Value check validation End !!!");
	}
	
	
}
