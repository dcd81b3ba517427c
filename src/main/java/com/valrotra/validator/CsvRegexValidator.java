/*
 * Runs one regex formula against a single extracted CSV table and records failing cells into the
 * shared formula result. For each element whose error code has a label, it can require that every
 * table named in its formula tag was extracted, and it rewrites a "?" row placeholder in the
 * formula to a concrete row number. The formula is then parsed into a row and column, and each
 * cell is tested with the element's regex, taking into account a null-allowed flag and a list of
 * not-applicable values. Elements with failures get their labels filled in and are attached to the
 * table's result through CsvFormulaValidatorHelper. A missing table is reported as a
 * table-not-found error instead.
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
import com.valrotra.helper.CsvRegexCheckValidatorHelper;
import com.valrotra.util.CommonConstants;
import com.valrotra.util.CsvErrorType;
import com.valrotra.util.CsvFormulaType;
import com.valrotra.util.CsvUtility;
import com.valrotra.util.exceptions.CSVValidatorException;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.StringTokenizer;

import org.apache.commons.collections4.CollectionUtils;
import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class CsvRegexValidator implements CsvFormulaValidator {

    private final Logger LOGGER = LoggerFactory.getLogger(CsvRegexValidator.class);

    @Override
    public void validate(CsvValidationFormula csvValidationFormula, CSVFileExtractorResult csvFileExtractorResult,
                         CsvFormulaResult formulaResult, String jobProcessingId, Set<ReturnTableMap> returnTableMapsSet,
                         Map<String, String> errorCodeLabelMap, Map<String, String> errorCodeBusinessLabelMap) throws CSVValidatorException {
        LOGGER.info("CsvRegexValidator --> Regex validation Start !!!");
		CsvValidationResult csvValidationResult = new CsvValidationResult();
        csvValidationResult.setFormulaType(CsvFormulaType.REGEX.getFormulaType());
		
		List<CsvElement> elements = csvValidationFormula.getElement();
		String tableCode = csvValidationFormula.getTableCode();
		List<CsvElement> csvElements = new ArrayList<CsvElement>();
		// A null table code, or one not present among the extracted records, goes to the else
		// branch and produces a table-not-found error instead of cell checks.
		if (tableCode != null && csvFileExtractorResult.getCsvDataRecords().containsKey(tableCode)) {
			CSVDataRecord csvDataRecord = csvFileExtractorResult.getCsvDataRecords().get(tableCode);
			// Row count is restored after processing
			Long rowCountBeforeProcess = csvDataRecord.getTotalRowCount();
			
			if (!CollectionUtils.isEmpty(elements) && csvDataRecord != null) {
				for (CsvElement csvElement : elements) {
					Boolean isErrorCodeExist = Boolean.FALSE;
					// Elements whose error code has no entry in errorCodeLabelMap are skipped
					// entirely, and the label lookups further down rely on this.
					if(errorCodeLabelMap.containsKey(csvElement.getErrCode())) {
						isErrorCodeExist = Boolean.TRUE;
					}
					if(isErrorCodeExist) {
					List<CsvElementData> elementDatas = new ArrayList<CsvElementData>();
					
					boolean isAllTableReported = true;
					if(!StringUtils.isBlank(csvElement.getFormulaTag()))
					{
						// The formula tag is a comma-separated list of table codes that must all
						// have been extracted. The condition tag is split the same way and is read
						// only when the formula tag is non-blank.
						String[] formulaTagArray =  csvElement.getFormulaTag().split(",");
						String[] conditionTagArray =  csvElement.getConditionTag().split(",");
						
						for(String tCode : formulaTagArray) {
							
							if(csvFileExtractorResult.getCsvDataRecords().get(tCode.trim())==null)
							{
								isAllTableReported = false;
								break;
							}
						}
						
						// This continue skips only this element, so later elements of this
						// formula are still checked.
						if( !isAllTableReported ){
							continue;
						}
						
						// Placeholders are resolved only for condition entries that start with one
						// of the listed table codes and contain "?". The row count used is always
						// that of this formula's own table, not that of the matched table.
						for(String tCode : formulaTagArray){
							
							for (String cTag : conditionTagArray) {
								
								if(cTag.contains(tCode.trim())){
									
									if(cTag.startsWith(tCode.trim())){
										
										if(cTag.contains("?")){
											
										String formula = csvElement.getFormula();
										StringTokenizer stringTokenizer = new StringTokenizer(formula);
										while (stringTokenizer.hasMoreElements()) 
										{
										// Replace the "?" row placeholder with the table's row count
										String tokenVal = null;String token = (String) stringTokenizer.nextElement();
										// Only whitespace-separated tokens that begin with "?" and
										// split into exactly two parts on "_" qualify. With 10
										// rows, "?_3" becomes "10_3" and "?-1_3" becomes "9_3".
										// The element's whole formula is then overwritten with the
										// rewritten token, and the change stays on the element
										// object.
										if( StringUtils.isNotBlank(token) && token.contains("_") 
												&& token.startsWith("?") && (token.split("_")).length == 2 )
										{
												CSVDataRecord csvDataRecordToGetRowCount = csvFileExtractorResult.getCsvDataRecords().get(tableCode);
												Long rowCount = csvDataRecordToGetRowCount.getTotalRowCount();
												
												if(token.startsWith("?-"))
												{
													rowCount = rowCount-1;
													tokenVal =  token.replace("?-1", rowCount.toString());
												}
												else
												{
													tokenVal =  token.replace("?", rowCount.toString());
												}csvElement.setFormula(tokenVal);
										}
										}
										}
									}
								}
							}
						} 
					}
					
					Integer cell = 0;
					int rowNumber = 0;
					boolean isValidationOnParticularRow = false;
					
					// After substitution the formula is either "row_column", which checks one
					// cell, or a bare column number, which checks that column in every row. Both
					// parts must be integers, or parseInt throws NumberFormatException. Example:
					// "4_2" checks only row 4, column 2.
					if(csvElement.getFormula().contains("_"))
					{
						rowNumber  = Integer.parseInt((csvElement.getFormula().split("_")[0]));
						cell  = Integer.parseInt((csvElement.getFormula().split("_")[1])); //column Number
						isValidationOnParticularRow =  true;
					}
					else
					{
						cell = Integer.parseInt(csvElement.getFormula());
					}
					
					// Fetch the column name for the formula value
						String colName = csvDataRecord.getHeaderData().get("1_"+cell);
						
						// Column names are read from header row 1 under the key "1_" plus the
						// column number. For the common regex error code, the "#" in the label is
						// replaced by that name, and the title-cased name is kept for the business
						// label built after the row loop.
						String titleCaseForBusinessError ="";
						
						if(colName!=null && csvElement.getErrCode().equals(CommonConstants.COMMON_REGEX_ERROR_CODE.getConstantVal())) {
							 titleCaseForBusinessError = CsvUtility.titleCaseConversion(colName);
							csvElement.setFormulaVals(errorCodeLabelMap.get(csvElement.getErrCode()).replace
										("#", colName));
						}
						else
						{
							csvElement.setFormulaVals(errorCodeLabelMap.get(csvElement.getErrCode())); 
						}
						
						// For this one table, column and condition value, the element's condition
						// is replaced with a fixed pattern before matching, and the element keeps
						// the new condition afterwards.
						if(csvElement.getCondition().equalsIgnoreCase("codeCustomized") && csvDataRecord.getTableCode().equalsIgnoreCase("R262-T007") &&  "Strike Price".equalsIgnoreCase(colName)) {
							csvElement.setCondition("^(?:\\d*\\.?\\d+\\s*(?:-\\s*\\d*\\.?\\d+)?|\\s*[<>]=?\\s*\\d*\\.?\\d+|\\d*\\.?\\d+\\s*[<>]=?\\s*\\d*\\.?\\d+|[Ll]ess\\s+than\\s+\\d*\\.?\\d+|[Gg]reater\\s+than\\s+\\d*\\.?\\d+|\\d*\\.?\\d+\\s*[Ll]ess\\s+than\\s*\\d*\\.?\\d+|\\d*\\.?\\d+\\s*[Gg]reater\\s+than\\s*\\d*\\.?\\d+|[Ll]ess\\s+than\\s+or\\s+equal\\s+to\\s+\\d*\\.?\\d+|[Gg]reater\\s+than\\s+or\\s+equal\\s+to\\s+\\d*\\.?\\d+|\\d*\\.?\\d+\\s*[Ll]ess\\s+than\\s+or\\s+equal\\s+to\\s*\\d*\\.?\\d+|\\d*\\.?\\d+\\s*[Gg]reater\\s+than\\s+or\\s+equal\\s+to\\s*\\d*\\.?\\d+)$");
						}
					
					// The last reduceCount rows are excluded from the loop. If that leaves fewer
					// than one row, the loop body never runs, even for a row-specific formula.
					int reduceCount = CsvFormulaValidatorHelper.getReduceCount(csvValidationFormula);

					boolean isNullAllow = Boolean.FALSE;
					// Only the text "true", in any letter case, allows blank cells.
					if (Boolean.TRUE.toString().equalsIgnoreCase(csvElement.getIsNullAllow())) {
						isNullAllow = Boolean.TRUE;
					}

					for (int row = 1; row <= (csvDataRecord.getTotalRowCount() - reduceCount); row++) {

						// A row-specific formula jumps straight to its row, and the break below
						// ends the loop after one pass. With formula "0_3", rowNumber stays 0, so
						// only row 1 is checked, once.
						if(rowNumber > 0)
						{
							row = rowNumber;
						}
						// Blank cells (null, empty or whitespace-only) never reach the regex. They
						// are either errors or skipped, according to isNullAllow.
						if (StringUtils.isBlank(csvDataRecord.getTabularData().get(row+"_"+cell))) {
							if (!isNullAllow) {
								CsvFormulaValidatorHelper.updateErrorWarnCounter(
										CsvErrorType.getErrorType(csvElement.getErrType()), formulaResult);
								CsvElementData elementData = new CsvElementData();
								elementData.setElementInfo(row+"_"+cell);
								elementData.setElementValue(csvDataRecord.getTabularData().get(row+"_"+cell));
								elementDatas.add(elementData);
								LOGGER.info("CsvRegexValidator --> Regex validation error - " + elementData);
							}

						} else if (!CsvRegexCheckValidatorHelper.regexCheck(csvElement.getCondition(),
								csvDataRecord.getTabularData().get(row+"_"+cell)) && 
								!isNotApplicable(csvDataRecord.getTabularData().get(row+"_"+cell),csvElement.getFormulaTag())
								) {
							// A non-blank cell that fails the regex is still accepted when it
							// equals one of the formula tag's "|"-separated not-applicable values.
							// Each failure increments the error or warning counter for the
							// element's error type.
							CsvFormulaValidatorHelper.updateErrorWarnCounter(
									CsvErrorType.getErrorType(csvElement.getErrType()), formulaResult);
							CsvElementData elementData = new CsvElementData();
							elementData.setElementInfo(row+"_"+cell);
							elementData.setElementValue(csvDataRecord.getTabularData().get(row+"_"+cell));
							elementDatas.add(elementData);
							LOGGER.info("CsvRegexValidator --> Regex validation error - " + elementData);
						}
						
						if(isValidationOnParticularRow)
						{
							break;
						}
					}

					if (!CollectionUtils.isEmpty(elementDatas)) {
						if(csvElement.getErrCode().equals(CommonConstants.COMMON_REGEX_ERROR_CODE.getConstantVal())) {
							// For the common regex error code, the text before the first "_" of
							// the business label is replaced by the title-cased column name. When
							// no column name was found, that prefix is replaced with an empty
							// string.
							csvElement.setBusinessErrorCodeLabel(errorCodeBusinessLabelMap.get(csvElement.getErrCode()).replace(errorCodeBusinessLabelMap.get(csvElement.getErrCode()).split("_")[0],titleCaseForBusinessError));	
						}
						else
						{
						csvElement.setBusinessErrorCodeLabel(errorCodeBusinessLabelMap.get(csvElement.getErrCode()));
						}
						csvElement.setElementDataList(elementDatas);
						csvElements.add(csvElement);
					}
					}
				}
				if (CollectionUtils.isNotEmpty(csvElements)) {

					csvValidationResult.setElement(csvElements);

				}
					
			}
			// Table results are written only when at least one element recorded failures.
			if (CollectionUtils.isNotEmpty(csvValidationResult.getElement())) {
				CsvFormulaValidatorHelper.fetchCsvTableResultByTableName(formulaResult, tableCode, csvValidationResult,
						csvDataRecord);

			}
			// Writes back the row count saved at the start, so the record leaves this method with
			// the count it entered with.
			csvDataRecord.setTotalRowCount(rowCountBeforeProcess);
		} else {
			CsvFormulaValidatorHelper.addTableNotFoundError(tableCode, returnTableMapsSet, formulaResult,
					errorCodeLabelMap, errorCodeBusinessLabelMap);
		}
        LOGGER.debug("CsvRegexValidator --> Regex Result - " + csvValidationResult);
        
    	LOGGER.info("CsvRegexValidator --> Regex validation End !!!");
	}

	/**
	 * Returns true when the trimmed cell value equals any trimmed entry of the formula tag split
	 * on "|". Example: the tag "NA|N.A." accepts " NA ". A blank tag accepts nothing, and the only
	 * caller passes non-blank cells.
	 */
	private boolean isNotApplicable(String value, String formulaTag) {
		if(StringUtils.isNotBlank(formulaTag))
		{
			String[] formulaTagArr = formulaTag.split("\\|");
			for(String formula : formulaTagArr)
			{
				if(formula.trim().equals(value.trim()))
				{
					return true;
				}
			}
		}return false;
	}
}
