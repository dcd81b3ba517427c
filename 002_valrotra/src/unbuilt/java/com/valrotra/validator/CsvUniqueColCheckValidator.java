/*
 * Checks that columns of one extracted CSV table hold distinct, non-blank values. The table is
 * found by the formula's table code. Each element whose error code has a label names a column
 * index in its formula, and that column's data rows are scanned in order against a list of values
 * already seen. Offending cells are counted in formulaResult and attached to the element. Elements
 * with findings are gathered into one result that the helper stores for the table, and a null or
 * unknown table code is reported through addTableNotFoundError instead.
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

public class CsvUniqueColCheckValidator implements CsvFormulaValidator{

	private final Logger LOGGER = LoggerFactory.getLogger(CsvUniqueColCheckValidator.class);
	
	/**
	 * Nothing is returned: findings go into formulaResult, into the passed CsvElement objects,
	 * which are changed in place, and into the helper calls.
	 */
	@Override
	public void validate(CsvValidationFormula csvValidationFormula, CSVFileExtractorResult csvFileExtractorResult,
			CsvFormulaResult formulaResult,String jobProcessingId,
			Set<ReturnTableMap> returnTableMapsSet,Map<String, String> errorCodeLabelMap, Map<String, String> errorCodeBusinessLabelMap) throws CSVValidatorException {
		LOGGER.info("CsvSequenceCheckValidator --> Unique Column Check validation Start !!!");
		CsvValidationResult csvValidationResult = new CsvValidationResult();
		csvValidationResult.setFormulaType(CsvFormulaType.UNIQUE_COL_CHECK.getFormulaType());
		List<CsvElement> elements = csvValidationFormula.getElement();
		String tableCode = csvValidationFormula.getTableCode();
		List<CsvElement> csvElements=new ArrayList<CsvElement>();
		if(tableCode != null && csvFileExtractorResult.getCsvDataRecords().containsKey(tableCode)){
			CSVDataRecord csvDataRecord=csvFileExtractorResult.getCsvDataRecords().get(tableCode);
			if(!CollectionUtils.isEmpty(elements)){
				if(csvDataRecord!=null){
					for(CsvElement csvElement : elements){
						Boolean isErrorCodeExist = false;
						// Elements whose error code has no label in errorCodeLabelMap are skipped
						// entirely: they are not checked and add no error.
						if(errorCodeLabelMap.containsKey(csvElement.getErrCode())){
							csvElement.setFormulaVals(errorCodeLabelMap.get(csvElement.getErrCode()));
							isErrorCodeExist = true;
						}
						if(isErrorCodeExist){
							List<CsvElementData> elementDatas = new ArrayList<CsvElementData>();
							// The formula holds a column index, and a non-numeric formula throws
							// NumberFormatException out of this method. Cells are keyed as
							// row_column, so row 2 of column 3 is "2_3".
							Integer cell = Integer.parseInt(csvElement.getFormula());
							// Rows run from 1 to the total row count less the helper's reduce
							// count, so 10 rows with a reduce count of 1 checks rows 1 to 9.
							int reduceCount = CsvFormulaValidatorHelper.getReduceCount(csvValidationFormula);
							// Only cells that pass are stored, so the first occurrence of a value
							// is accepted and only later repeats are flagged. For the values A, B,
							// A and blank, rows 3 and 4 are reported, and blanks never enter the
							// list.
							List<String> uniqueValueCheck = new ArrayList<String>();
							for (int row = 1; row <= csvDataRecord.getTotalRowCount()-reduceCount; row++) {
								// blank cells and repeated values are both reported
								if (StringUtils.isBlank(csvDataRecord.getTabularData().get(row+"_"+cell)
										) || 
										uniqueValueCheck.contains(csvDataRecord.getTabularData().get(row+"_"+cell))
										){
									CsvFormulaValidatorHelper.updateErrorWarnCounter(CsvErrorType
											.getErrorType(csvElement.getErrType()), formulaResult);
									CsvElementData elementData = new CsvElementData();
									elementData.setElementInfo(row+"_"+cell);
									elementData.setElementValue(csvDataRecord.getTabularData().get(row+"_"+cell));
									elementDatas.add(elementData);
									LOGGER.debug("CsvSequenceCheckValidator --> Unique Column Check validation error - "
											+elementData);
								} else {
									uniqueValueCheck.add(csvDataRecord.getTabularData().get(row+"_"+cell));
								}
							}
							// Only elements with at least one bad cell get the business label and
							// enter the result.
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
					// Reached when the table code is a key in the map but is mapped to null.
					CsvFormulaValidatorHelper.addTableNotFoundError(tableCode, returnTableMapsSet,
							formulaResult, errorCodeLabelMap, errorCodeBusinessLabelMap);
				}
			}
			// The table-level result is built only when some element has findings, so a table with
			// no bad cells adds nothing to formulaResult.
			if (CollectionUtils.isNotEmpty(csvValidationResult.getElement())) {
				CsvFormulaValidatorHelper.fetchCsvTableResultByTableName(formulaResult, tableCode, csvValidationResult, csvDataRecord);
			}
		}else{
			CsvFormulaValidatorHelper.addTableNotFoundError(tableCode, returnTableMapsSet,
					formulaResult, errorCodeLabelMap, errorCodeBusinessLabelMap);
		}
		LOGGER.debug("CsvSequenceCheckValidator --> Unique Column Check Result - " +csvValidationResult);
		LOGGER.info("CsvSequenceCheckValidator --> Unique Column Check validation End !!!");
	}

}
