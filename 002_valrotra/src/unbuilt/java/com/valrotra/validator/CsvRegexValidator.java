/*
 * Checks one extracted CSV table against regular expressions, one element per column, and collects
 * each failing cell as element data. Each failure is counted as an error or warning in the shared
 * formula result. validate finds the table by the formula's table code, turns each element's
 * formula into a column and optionally a single row, and fills its messages from the two label
 * maps. When cells fail, it hands the collected elements to the helper that files them under the
 * table. isNotApplicable lets listed values pass a failed pattern, and a missing table goes to the
 * table-not-found helper instead.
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
            Map<String, String> errorCodeLabelMap, Map<String, String> errorCodeBusinessLabelMap)
            throws CSVValidatorException {

        LOGGER.info("CsvRegexValidator --> Regex validation Start !!!");

        CsvValidationResult csvValidationResult = new CsvValidationResult();
        csvValidationResult.setFormulaType(CsvFormulaType.REGEX.getFormulaType());

        List<CsvElement> elements = csvValidationFormula.getElement();
        String tableCode = csvValidationFormula.getTableCode();
        List<CsvElement> csvElements = new ArrayList<>();
        if (tableCode != null && csvFileExtractorResult.getCsvDataRecords().containsKey(tableCode)) {
            CSVDataRecord csvDataRecord = csvFileExtractorResult.getCsvDataRecords().get(tableCode);
            // Saved so the record's row count can be put back at the end; the record leaves
            // validate with the count it had on entry.
            Long rowCountBeforeProcess = csvDataRecord.getTotalRowCount();
			if (!CollectionUtils.isEmpty(elements)) {
				if (csvDataRecord != null) {
					for (CsvElement csvElement : elements) {
						
						Boolean isErrorCodeExist = false;
						// Elements whose error code has no label are skipped entirely, so they
						// produce no messages and no error counts.
						if(errorCodeLabelMap.containsKey(csvElement.getErrCode())) {
							isErrorCodeExist = true;
						}
			if (isErrorCodeExist) {

							List<CsvElementData> elementDatas = new ArrayList<>();
							boolean isAllTableReported = true;
							// formulaTag lists table codes separated by commas. If any of them was
							// not extracted, this element is skipped and the element loop goes on
							// with the next one.
							if (! StringUtils.isBlank(csvElement.getFormulaTag())) {
							String[] formulaTagArray = csvElement.getFormulaTag().split(",");
							
							String[] conditionTagArray = csvElement.getConditionTag().split(",");
							
							for (String tCode : formulaTagArray) {
								if (csvFileExtractorResult.getCsvDataRecords().get(tCode.trim()) == null) {
										isAllTableReported = false;
										break;
									}
								}
								
							if (!isAllTableReported) {
								continue;
							}
							// A condition tag takes part only if it starts with one of the
							// formula's table codes and holds a "?" placeholder.
							for(String tCode : formulaTagArray){
								for(String cTag:conditionTagArray){
									if(cTag.contains(tCode.trim()) && cTag.startsWith(tCode.trim()) && cTag.contains("?")) {
										String formula = csvElement.getFormula();
										StringTokenizer stringTokenizer = new StringTokenizer(formula);
										while(stringTokenizer.hasMoreElements()){
											String tokenVal = null;
											String token = (String) stringTokenizer.nextElement();
											// Only a whitespace-separated token that starts with
											// "?" and has exactly one underscore is rewritten,
											// with "?" replaced by the row count of this formula's
											// own table. Example: with 10 rows "?_3" becomes
											// "10_3", and "?-1_3" becomes "9_3".
											if(StringUtils.isNotBlank(token) && token.contains("_") && token.startsWith("?") && token.split("_").length == 2){
												CSVDataRecord csvDataRecordToGetRowCount = csvFileExtractorResult.getCsvDataRecords().get(tableCode);
												Long rowCount = csvDataRecordToGetRowCount.getTotalRowCount();
												if(token.startsWith("?-")){
													rowCount = rowCount - 1;
													tokenVal = token.replace("?-1",rowCount.toString());
												}else {
													tokenVal = token.replace("?",rowCount.toString());
												}
												// The rewritten token is stored back on the element,
												// so the placeholder is gone for any later read of
												// its formula, including the parsing just below.
												csvElement.setFormula(tokenVal);
											}
										}
									}
								}
							}
							}
							Integer cell = 0;
		
							int rowNumber = 0;
							boolean isValidationOnParticularRow = false;
							// A formula "row_cell" checks one cell, e.g. "4_2" checks only row 4
							// of column 2, while a plain number such as "2" checks that column on
							// every row. A non-numeric part makes parseInt throw
							// NumberFormatException.
							if(csvElement.getFormula().contains("_")) {
								rowNumber = Integer.parseInt(csvElement.getFormula().split("_")[0]);
								cell = Integer.parseInt(csvElement.getFormula().split("_")[1]);
								isValidationOnParticularRow = true;
							}else {
								cell = Integer.parseInt(csvElement.getFormula());
							}
							
							// Header names sit under row 1 of the header data, keyed "1_" plus the
							// column number.
							String colName = csvDataRecord.getHeaderData().get("1_"+cell);
							String titleCaseForBusinessError = "";
							// For the common regex code, the label's "#" marks where the column
							// name goes; other codes, or a column with no header, use the label
							// unchanged.
							if(colName != null && csvElement.getErrCode().equals(CommonConstants.COMMON_REGEX_ERROR_CODE.getConstantVal())) {
								titleCaseForBusinessError  = CsvUtility.titleCaseConversion(colName);
								csvElement.setFormulaVals(errorCodeLabelMap.get(csvElement.getErrCode()).replace("#", colName));
							}else {
								csvElement.setFormulaVals(errorCodeLabelMap.get(csvElement.getErrCode()));
							}
							int reduceCount = CsvFormulaValidatorHelper.getReduceCount(csvValidationFormula);
							boolean isNullAllow = false;
							if (Boolean.TRUE.toString().equalsIgnoreCase(csvElement.getIsNullAllow())) {
								isNullAllow = true;
							}
							// Rows run from 1 to the total minus the helper's reduce count, so 12
							// rows with a reduce count of 2 stop at row 10. In single-row mode the
							// counter is forced to rowNumber and the break below ends the loop
							// after one pass; if the bound is below 1, no row is checked at all.
							for (int row = 1; row <= csvDataRecord.getTotalRowCount() - reduceCount; row++) {
								if(rowNumber > 0) {
									row = rowNumber;
								}
								// A blank cell is reported only when nulls are not allowed, and it
								// never reaches the regex check.
								if (StringUtils.isBlank(csvDataRecord.getTabularData().get(row + "_" + cell))) {
									if (! isNullAllow) {
										CsvFormulaValidatorHelper.updateErrorWarnCounter(
												CsvErrorType.getErrorType(csvElement.getErrType()), formulaResult);
									CsvElementData elementData = new CsvElementData();
									elementData.setElementInfo(row + "_" + cell);
									elementData.setElementValue(csvDataRecord.getTabularData().get(row + "_" + cell));
									elementDatas.add(elementData);
										LOGGER.info(
												"CsvRegexValidator --> Regex validation error - " + elementData);
									}
								} else if (!CsvRegexCheckValidatorHelper.regexCheck(csvElement.getCondition(),
										csvDataRecord.getTabularData().get(row + "_" + cell))) {
									// A value that fails the pattern is still accepted when it
									// matches one of the values listed in the formula tag.
									if (!isNotApplicable(csvDataRecord.getTabularData().get(row + "_" + cell), csvElement.getFormulaTag())) {
										CsvFormulaValidatorHelper.updateErrorWarnCounter(
										CsvErrorType.getErrorType(csvElement.getErrType()), formulaResult);
									CsvElementData elementData = new CsvElementData();
									elementData.setElementInfo(row + "_" + cell);
									elementData.setElementValue(csvDataRecord.getTabularData().get(row + "_" + cell));
									elementDatas.add(elementData);
										LOGGER.info(
												"CsvRegexValidator --> Regex validation error - " + elementData);
								}
									}
							if (isValidationOnParticularRow) {
								break;
							}
							}
							if (!CollectionUtils.isEmpty(elementDatas)) {
								
								// For the common regex code, each occurrence of the business
								// label's text before its first underscore is replaced by the
								// title-cased column name; without a header that text becomes
								// empty.
								if(csvElement.getErrCode().equals(CommonConstants.COMMON_REGEX_ERROR_CODE.getConstantVal())) {
									csvElement.setBusinessErrorCodeLabel(errorCodeBusinessLabelMap.get(csvElement.getErrCode()).
											replace(errorCodeBusinessLabelMap.get(csvElement.getErrCode()).split("_")[0], titleCaseForBusinessError));
								}else {
									csvElement.setBusinessErrorCodeLabel(errorCodeBusinessLabelMap.get(csvElement.getErrCode()));
								}
								csvElement.setElementDataList(elementDatas);
								csvElements.add(csvElement);
							}

						}

					}

					// Elements are added only when they have failing cells, so a fully valid table
					// leaves the result with no elements and nothing is filed below.
					if (CollectionUtils.isNotEmpty(csvElements)) {
						csvValidationResult.setElement(csvElements);
					}
					}
				}
			
            if (CollectionUtils.isNotEmpty(csvValidationResult.getElement())) {
				CsvFormulaValidatorHelper.fetchCsvTableResultByTableName(formulaResult, tableCode, csvValidationResult,
						csvDataRecord);
			}
            csvDataRecord.setTotalRowCount(rowCountBeforeProcess);
		} else {
				CsvFormulaValidatorHelper.addTableNotFoundError(tableCode, returnTableMapsSet, formulaResult, errorCodeLabelMap, errorCodeBusinessLabelMap);
		}

        LOGGER.debug("CsvRegexValidator --> Regex Result - " + csvValidationResult);
        LOGGER.info("CsvRegexValidator --> Regex validation End !!!");
    }

    /**
     * Splits the formula tag on '|' and returns true when any trimmed entry equals the trimmed
     * value, e.g. tag "NA | N/A" and value " N/A" give true; a blank tag gives false.
     */
    private boolean isNotApplicable(String value, String formulaTag) {
		if(StringUtils.isNotBlank(formulaTag)) {
			String[] formulaTagArr = formulaTag.split("\\|");
			for(String formula : formulaTagArr) {
				if(formula.trim().equals(value.trim())) {
					return true;
				}
			}
			return false;
		}
		return false;
    }
}
