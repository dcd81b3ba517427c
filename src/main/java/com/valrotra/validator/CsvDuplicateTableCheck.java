/*
 * Reports tables whose name repeats across all extracted CSV records, instead of checking the rows
 * of one table. For each element with a labelled error code, validate walks every record in the
 * extractor result. checkIfTableNameWithStateNameRepeated keeps a list of the names seen so far,
 * so the second and later records that share a name are flagged. Each flagged record bumps the
 * error or warning counter and is collected. The result is then attached through
 * fetchCsvTableResultByTableNameForR147 together with those records. The iteration order of
 * getCsvDataRecords decides which occurrence counts as the first.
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
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.apache.commons.collections4.CollectionUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * The Class CsvDuplicateTableCheck. It reports tables whose name is repeated
 * in the Csv file.
 */
public class CsvDuplicateTableCheck implements CsvFormulaValidator {

	public final static Logger LOGGER = LoggerFactory.getLogger(CsvDuplicateTableCheck.class);

	@Override
	public void validate(CsvValidationFormula csvValidationFormula,
			CSVFileExtractorResult csvFileExtractorResult, CsvFormulaResult formulaResult,
			String jobProcessingId, Set<ReturnTableMap> returnTableMapsSet, 
			Map<String, String> errorCodeLabelMap,
			Map<String, String> errorCodeBusinessLabelMap) throws CSVValidatorException {
		LOGGER.info("CsvDuplicateTableCheck --> Duplicate table check start !!!");
		CsvValidationResult csvValidationResult = new CsvValidationResult();
		csvValidationResult.setFormulaType(CsvFormulaType.DUPLICATE_TABLE_CHECK.getFormulaType());
		List<CsvElement> elements = csvValidationFormula.getElement();

		String tableCode = csvValidationFormula.getTableCode();
		List<CsvElement> csvElements = new ArrayList<>();
		// With no element list nothing is checked, and no table-not-found error is raised, because
		// no single table is looked up here.
		if (!CollectionUtils.isEmpty(elements)) {
			for (CsvElement csvElement : elements) {

				Boolean isErrorCodeExist = false;
				
				// An element whose error code has no label skips the scan; when the code has a
				// label, that label becomes its formula values.
				if(errorCodeLabelMap.containsKey(csvElement.getErrCode()))
				{
					csvElement.setFormulaVals(errorCodeLabelMap.get(csvElement.getErrCode()));
					isErrorCodeExist = true;
				}
				List<CSVDataRecord> csvDataRecordList = null;
				
				if(isErrorCodeExist)
				{
					csvDataRecordList = new ArrayList<CSVDataRecord>();
					// Only the first flagged record attaches the element to the result; later
					// flagged records still bump the counter and are collected into the record
					// list, but add no entry of their own.
					boolean first = true;				
					// The seen-names list is fresh for each element, so each element rescans all
					// records from the start.
					List<String> tableNameTildaTableCodeList = new ArrayList<>();
					
					for (Map.Entry<String, CSVDataRecord> tableDataEntry : csvFileExtractorResult.getCsvDataRecords().entrySet()) {
						boolean resultFlag = checkIfTableNameWithStateNameRepeated(tableNameTildaTableCodeList, tableDataEntry.getValue());
						List<CsvElementData> elementDatas = new ArrayList<>();
						Map<String, String> relativeField = new LinkedHashMap<>();
	
						if(!resultFlag){
							CsvFormulaValidatorHelper.updateErrorWarnCounter(
									CsvErrorType.getErrorType(csvElement.getErrType()), formulaResult);
				
								CsvElementData elementData = new CsvElementData();
								elementData.setRelativeField(relativeField);
								// The element info is a single space because a duplicate table has
								// no cell to point to.
								elementData.setElementInfo(" ");
								elementDatas.add(elementData);
								csvDataRecordList.add(tableDataEntry.getValue());
								LOGGER.debug(new StringBuilder("CsvDuplicateTableCheck --> "
										+ "Duplicate table check error occoured - ").append(elementData).toString());
							
						}
	
						if (first && !CollectionUtils.isEmpty(elementDatas)) {
							csvElement.setBusinessErrorCodeLabel(errorCodeBusinessLabelMap.get(csvElement.getErrCode()));
							csvElement.setElementDataList(elementDatas);
							csvElements.add(csvElement);
							first = false;
						}
					}
					if (CollectionUtils.isNotEmpty(csvElements)) {
						csvValidationResult.setElement(csvElements);
					}
				}			
				
				// Checked once per element after its scan, and it also fires when an earlier
				// element has already filled the result's element list.
				if (CollectionUtils.isNotEmpty(csvValidationResult.getElement())) {
					CsvFormulaValidatorHelper.fetchCsvTableResultByTableNameForR147(formulaResult, tableCode,
							csvValidationResult, csvDataRecordList);
				}
			
			}
		}
		LOGGER.info("CsvDuplicateTableCheck --> Row count validation End !!!");

	}

	/**
	 * Returns false if the record's table name was already seen, otherwise
	 * remembers it and returns true.
	 */
	private boolean checkIfTableNameWithStateNameRepeated(List<String> tableNameTildaTableCodeList, CSVDataRecord csvDataRecord) {
		// A null record counts as new and is not stored.
		if(csvDataRecord != null){
			// ArrayList.contains compares with equals, so names match case-sensitively; a null
			// name is stored once, and any later null name counts as a repeat.
			if(!tableNameTildaTableCodeList.contains(csvDataRecord.getTableName())){
				tableNameTildaTableCodeList.add(csvDataRecord.getTableName());
				return true;
			}else {
				return false;
			}
		}
		return true;
	}

}
