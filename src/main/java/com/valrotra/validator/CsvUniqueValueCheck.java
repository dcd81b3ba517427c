/*
 * Checks columns of one extracted CSV table, either for distinct values or for every value
 * equalling the first one, with optional tolerance for blank cells and for listed exempt values.
 * validate finds the table by code and scans the data rows of each labelled element's column. It
 * records each offending cell in formulaResult and on the element, and hands elements with
 * findings to the helper as one table result. uniqueValueCheck keeps per-column state in
 * listToCheck, reverseBySplitter supports pair checks, and isNotApplicable exempts values named in
 * the element's formula tag.
 */
package com.valrotra.validator;

import com.valrotra.bean.CsvElement;
import com.valrotra.bean.CsvValidationFormula;
import com.valrotra.bean.ReturnTableMap;
import com.valrotra.bean.output.CsvElementData;
import com.valrotra.bean.output.CsvFormulaResult;
import com.valrotra.bean.output.CsvValidationResult;
import com.valrotra.csvProcessing.bean.CSVDataRecord;
import com.valrotra.csvProcessing.bean.CSVFileExtractorResult;
import com.valrotra.helper.CsvFormulaValidatorHelper;
import com.valrotra.util.CsvErrorType;
import com.valrotra.util.CsvFormulaType;
import com.valrotra.util.exceptions.CSVValidatorException;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.apache.commons.collections4.CollectionUtils;
import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class CsvUniqueValueCheck implements CsvFormulaValidator {

	public static final Logger LOGGER = LoggerFactory.getLogger(CsvUniqueValueCheck.class);
	
	
	@Override
	public void validate(CsvValidationFormula csvValidationFormula, CSVFileExtractorResult csvFileExtractorResult,
			CsvFormulaResult formulaResult,String jobProcessingId, Set<ReturnTableMap> returnTableMapsSet
			,Map<String, String> errorCodeLabelMap, Map<String, String> errorCodeBusinessLabelMap) throws CSVValidatorException {
		 LOGGER.info("CsvUniqueValueCheck --> unique value validation Start !!!");
		CsvValidationResult csvValidationResult = new CsvValidationResult();
		csvValidationResult.setFormulaType(CsvFormulaType.UNIQUE_VALUE_CHECK.getFormulaType());
		List<CsvElement> elements = csvValidationFormula.getElement();
		String tableCode = csvValidationFormula.getTableCode();
		List<CsvElement> csvElements=new ArrayList<CsvElement>();
		if(tableCode != null && csvFileExtractorResult.getCsvDataRecords().containsKey(tableCode)){
			CSVDataRecord csvDataRecord=csvFileExtractorResult.getCsvDataRecords().get(tableCode);
			if(!CollectionUtils.isEmpty(elements)){
				if(csvDataRecord!=null){
					for(CsvElement csvElement : elements){
						// Clears findings left on this element object by an earlier call, so an
						// element with no errors now carries none.
						csvElement.setElementDataList(null);
						Boolean isErrorCodeExist = false;
						if(errorCodeLabelMap.containsKey(csvElement.getErrCode())){
							isErrorCodeExist = true;
						}
						if(isErrorCodeExist){
							LOGGER.info("CsvUniqueValueCheck --> Error code "+csvElement.getErrCode());
							List<CsvElementData> elementDatas = new ArrayList<CsvElementData>();
							List<String> listToCheck = new ArrayList<>();
							Integer cell = Integer.parseInt(csvElement.getFormula());
							csvElement.setFormulaVals(errorCodeLabelMap.get(csvElement.getErrCode()));
							int reduceCount = CsvFormulaValidatorHelper.getReduceCount(csvValidationFormula);
							boolean isNullAllow = false;
							// Blank cells are allowed only when isNullAllow is "true" in any
							// letter case; any other value, null included, gets them reported.
							if(Boolean.TRUE.toString().equalsIgnoreCase(csvElement.getIsNullAllow()))
								isNullAllow = true;
							for (int row = 1; row <= csvDataRecord.getTotalRowCount()-reduceCount; row++) {
								// Blank cells never reach uniqueValueCheck, so they neither fail
								// uniqueness nor become the reference value.
								if (StringUtils.isBlank(csvDataRecord.getTabularData().get(row+"_"+cell))) {
									if(!isNullAllow){
										CsvFormulaValidatorHelper.updateErrorWarnCounter(CsvErrorType
												.getErrorType(csvElement.getErrType()), formulaResult);
										CsvElementData elementData = new CsvElementData();
										elementData.setElementInfo(row+"_"+cell);
										elementData.setElementValue(csvDataRecord.getTabularData().get(row+"_"+cell));
										elementDatas.add(elementData);
										LOGGER.info("CsvUniqueValueCheck -->  validation error - "
												+elementData);
									}
								} else {
									// uniqueValueCheck runs first and records the value even when
									// it is exempt. A repeated exempt value then fails uniqueness
									// but is still not reported, because isNotApplicable matches
									// it. In equal-value mode an exempt value seen first becomes
									// the reference for the rest of the column.
									if (!uniqueValueCheck(csvElement.getIsUniqueValueCheck(),
											csvDataRecord.getTabularData().get(row+"_"+cell), listToCheck,
											csvElement.getIsPairCheck(),csvElement.getSplitType())
											&& !isNotApplicable(
													csvDataRecord.getTabularData().get(row+"_"+cell),
													csvElement.getFormulaTag())){
										CsvFormulaValidatorHelper.updateErrorWarnCounter(CsvErrorType
												.getErrorType(csvElement.getErrType()), formulaResult);
										CsvElementData elementData = new CsvElementData();
										elementData.setElementInfo(row+"_"+cell);
										elementData.setElementValue(csvDataRecord.getTabularData().get(row+"_"+cell));
										elementDatas.add(elementData);
										LOGGER.info("CsvUniqueValueCheck --> validation error - "
												+elementData);
									}
								}
							}
							if(!CollectionUtils.isEmpty(elementDatas)){
								csvElement.setBusinessErrorCodeLabel(errorCodeBusinessLabelMap.get(csvElement.getErrCode()));
							 csvElement.setElementDataList(elementDatas);
							 csvElements.add(csvElement);
							}
						}
					}
					if(CollectionUtils.isNotEmpty(csvElements)){
						csvValidationResult.setElement(csvElements);
					}
				}else{
					CsvFormulaValidatorHelper.addTableNotFoundError(tableCode, returnTableMapsSet,
							formulaResult, errorCodeLabelMap, errorCodeBusinessLabelMap);
				}
			}
			if (CollectionUtils.isNotEmpty(csvValidationResult.getElement())) {
				CsvFormulaValidatorHelper.fetchCsvTableResultByTableName(formulaResult, tableCode, csvValidationResult, csvDataRecord);
			}
		}else{
			CsvFormulaValidatorHelper.addTableNotFoundError(tableCode, returnTableMapsSet,
					formulaResult, errorCodeLabelMap, errorCodeBusinessLabelMap);
		}
		LOGGER.debug("CsvUniqueValueCheck -->  Result - " +csvValidationResult);
		LOGGER.info("CsvUniqueValueCheck -->  validation End !!!");

		
	}

	/**
	 * In unique mode, a value passes only if it (or, for pair checks, its reversed pair)
	 * was not seen before. Otherwise, a value passes only if it matches the first value seen.
	 */
	private boolean uniqueValueCheck(String isUniqueValueCheck, String value,
			List<String> listToCheck, String isPairCheck, String splitType) {
		// In unique mode listToCheck grows by each accepted value, and repeats are never added
		// twice.
		if (isUniqueValueCheck.equals(Boolean.TRUE.toString())) {
			if(listToCheck.size()==0){
				listToCheck.add(value);
				return true;
			}else if(listToCheck.contains(value)){
				return false;
			}else if(StringUtils.isNotBlank(isPairCheck) && isPairCheck.equals(Boolean.TRUE.toString())
					&& StringUtils.isNotBlank(splitType)){
				// With splitType "-", the value "A - B" yields "B - A", and the value fails if
				// that was seen earlier. Only the rebuilt form with single spaces is matched, so
				// an earlier "B-A" does not count.
				String reversePair = reverseBySplitter(value,splitType);
				if(StringUtils.isNotBlank(reversePair) && listToCheck.contains(reversePair)){
					return false;
				}
			}
			listToCheck.add(value);
			return true;
		} else {
			// In equal-value mode the list only ever holds the first value, so for X, X, Y the
			// third row fails and Y is not stored.
			if(listToCheck.size()==0){
				listToCheck.add(value);
				return true;
			}else if(listToCheck.contains(value)){
				return true;
			}
			return false;
		}
	}
	
	/**
	 * String.split treats splitType as a regular expression, and null is returned unless exactly
	 * two parts result. Because split drops trailing empty strings, "A -" gives one part and so
	 * null. Parts are trimmed, and a blank part becomes an empty string.
	 */
	private String reverseBySplitter(String value,String splitType) {
		if(value.split(splitType).length==2){
			String [] valArr = new String[value.split(splitType).length];
			valArr[0]=value.split(splitType)[0];
			valArr[1]=value.split(splitType)[1];
		    String firstPart="";
		    String secondPart="";
		    if(StringUtils.isNotBlank(valArr[0])){
		    	firstPart = valArr[0].trim();
		    }
		    if(StringUtils.isNotBlank(valArr[1])){
		    	secondPart = valArr[1].trim();
		    }
			return secondPart +" "+ splitType +" "+ firstPart;
		}
		return null;
	}

	/**
	 * formulaTag lists exempt values separated by '|'. Both the listed values and the cell value
	 * are trimmed before an exact, case-sensitive comparison, and a blank tag exempts nothing.
	 * Callers pass only non-blank cell values.
	 */
	private boolean isNotApplicable(String value, String formulaTag) {
		if (StringUtils.isNotBlank(formulaTag)) {
			String[] formulaTagArr = formulaTag.split("\\|");
			for (String formula : formulaTagArr) {
				if (formula.trim().equals(value.trim()))
					return true;
			}
		}else
			return false;
		return false;
	}

}
