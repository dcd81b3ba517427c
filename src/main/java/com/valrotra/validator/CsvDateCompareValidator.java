/*
 * Checks date-comparison formulas against the rows of one table from the extracted CSV data, and
 * records each row that fails. validate looks up the formula's table. For each element whose error
 * code has a label, it turns the formula, formula tag and condition tag into a reporting date, a
 * header value or a cell from another table, then passes each selected row to
 * CsvDateCheckValidatorHelper.formulaEvaluation. Each failing row becomes a CsvElementData entry
 * and bumps the error or warning counter on formulaResult. Elements with failures form the result
 * that fetchCsvTableResultByTableName attaches, and a missing table goes to addTableNotFoundError
 * instead.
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
import com.valrotra.helper.CsvDateCheckValidatorHelper;
import com.valrotra.helper.CsvFormulaValidatorHelper;
import com.valrotra.util.CsvErrorType;
import com.valrotra.util.CsvFormulaType;
import com.valrotra.util.exceptions.CSVValidatorException;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.apache.commons.collections4.CollectionUtils;
import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * The Class CsvDateCompareValidator. It validates the Csv file date
 * comparison formulas.
 */
public class CsvDateCompareValidator implements CsvFormulaValidator {
	private final Logger LOGGER = LoggerFactory.getLogger(CsvDateCompareValidator.class);

	/**
	 * Changes each processed CsvElement in place (formula values, condition tag, formula and the
	 * particular-row flag), so running the same formula object again sees the rewritten values.
	 */
	@Override
	public void validate(CsvValidationFormula csvValidationFormula,
			CSVFileExtractorResult csvFileExtractorResult, CsvFormulaResult formulaResult,
			String jobProcessingId, Set<ReturnTableMap> returnTableMapsSet, 
			Map<String, String> errorCodeLabelMap,
			Map<String, String> errorCodeBusinessLabelMap) throws CSVValidatorException {
		LOGGER.info("CsvRegexValidator --> Date Compare validation Start !!!");
		CsvValidationResult csvValidationResult = new CsvValidationResult();
		csvValidationResult.setFormulaType(CsvFormulaType.DATE_COMP.getFormulaType());
		List<CsvElement> elements = csvValidationFormula.getElement();

		String tableCode = csvValidationFormula.getTableCode();
		List<CsvElement> csvElements = new ArrayList<>();
		// The code must be non-null and present as a key in the record map; otherwise the
		// table-not-found branch at the end runs.
		if (tableCode != null && csvFileExtractorResult.getCsvDataRecords().containsKey(tableCode)) {
			CSVDataRecord csvDataRecord = csvFileExtractorResult.getCsvDataRecords().get(tableCode);
			if (!CollectionUtils.isEmpty(elements)) {
				if (csvDataRecord != null) {
					for (CsvElement csvElement : elements) {
						
						Boolean isErrorCodeExist = false;
				
						// An element whose error code has no label is skipped entirely; when the
						// code has a label, that label becomes the element's formula values.
						if(errorCodeLabelMap.containsKey(csvElement.getErrCode()))
						{
							csvElement.setFormulaVals(errorCodeLabelMap.get(csvElement.getErrCode()));
							isErrorCodeExist = true;
						}
						LOGGER.info(new StringBuilder("CsvRegexValidator --> Error code !!!")
								.append(csvElement.getErrCode()).toString());

						if(isErrorCodeExist)
						{
							LOGGER.info("CsvRegexValidator --> Error code Exist");
							List<CsvElementData> elementDatas = new ArrayList<>();

							// Subtracted from the total row count to bound the row loop; e.g. 10
							// rows with a reduce count of 1 checks rows 1 to 9.
							int reduceCount = CsvFormulaValidatorHelper.getReduceCount(csvValidationFormula);
							boolean isNullAllow = false;
							// Only the string "true", in any case, allows nulls; null or any other
							// value leaves it false.
							if (Boolean.TRUE.toString().equalsIgnoreCase(csvElement.getIsNullAllow())) {
								isNullAllow = true;
							}
							String reportingDate = null;
							String headerValue = null;
							boolean isTableFormula = false;
							boolean isMonthOrYearComparisonFormula=false;
							boolean isMonthComparison=false;
							boolean isYearComparison=false;
							// Reset before the branches below, because the row loop stops after
							// one pass only when this flag reads "true".
							csvElement.setIsValidationOnParticularRow("false");
							int rowNumber=0; 
							Map<String,String> otherTableData = new HashMap<>();
							/*
							 * Formula tag names another table whose data the formula is compared against.
							 */
							if (!StringUtils.isBlank(csvElement.getFormulaTag()) && csvElement.getFormula().contains("#")) {
								// The reporting date and header value come from row 1 of the
								// tagged table, in the column the condition tag names; e.g.
								// condition tag 3 reads key "1_3". The condition tag is then
								// overwritten with "#6", which the helper receives instead of the
								// original tag.
								isTableFormula = true;
								reportingDate = csvFileExtractorResult.getCsvDataRecords().get(csvElement.getFormulaTag().trim())
										.getTabularData().get("1_" + csvElement.getConditionTag());
								headerValue = csvFileExtractorResult.getCsvDataRecords().get(csvElement.getFormulaTag().trim())
										.getHeaderData().get("1_" + csvElement.getConditionTag());
								csvElement.setConditionTag("#6");
								// A formula such as "4_X" pins the check to row 4 and keeps only
								// "X", the text between the first and second underscore, as the
								// formula; without an underscore every row is checked.
								if(csvElement.getFormula().contains("_")){
									if(StringUtils.isNumeric(csvElement.getFormula().split("_")[0]))
										rowNumber = Integer.parseInt(csvElement.getFormula().split("_")[0]);
									else
										rowNumber = Integer.parseInt(csvElement.getFormula().split("_")[0]);
									
									csvElement.setFormula(csvElement.getFormula().split("_")[1]);
									csvElement.setIsValidationOnParticularRow("true");
								}
								else{
									csvElement.setIsValidationOnParticularRow("false");
								}
							} 
							else if (!StringUtils.isBlank(csvElement.getFormulaTag())) {
								// The condition tag is split on underscores: part 2 names the
								// column and part 1 the row in the tagged table. E.g. "C_5_3"
								// reads header key "1_3" and cell key "5_3". A tag with fewer than
								// three parts throws ArrayIndexOutOfBoundsException.
								String headerName= csvFileExtractorResult.getCsvDataRecords().get(csvElement.getFormulaTag().trim())
										.getHeaderData().get("1_" + csvElement.getConditionTag().trim().split("_")[2]);
								String columnValue= csvFileExtractorResult.getCsvDataRecords().get(csvElement.getFormulaTag().trim())
										.getTabularData().get(csvElement.getConditionTag().trim().split("_")[1] + "_"+ csvElement.getConditionTag().trim().split("_")[2]);
								
								// The formula is rewritten only when it contains an underscore;
								// otherwise rowNumber stays 0.
								if(csvElement.getFormula().contains("_")){
									// The row comes from the first space-separated token. Only the
									// leading "N_" is removed from the formula.
									rowNumber = Integer.parseInt(csvElement.getFormula().split(" ")[0].split("_")[0]); 
									csvElement.setFormula(csvElement.getFormula().replaceFirst(rowNumber+"_", ""));
								}
								// In this branch the check always runs on a single row. With no
								// row prefix, rowNumber stays 0 and only row 1 is checked.
								csvElement.setIsValidationOnParticularRow("true");
								// The other table's value is stored as "header~cell" under the
								// current condition tag and passed to the helper.
								otherTableData.put(csvElement.getConditionTag(), headerName+"~"+columnValue);
							}
							// Month comparison takes precedence when both flags are true. The
							// month-or-year flag passed to the helper is set only in the month
							// branch.
							if (Boolean.TRUE.toString().equalsIgnoreCase(csvElement.getIsMonthComparison())) {
								isMonthOrYearComparisonFormula=true;
								isMonthComparison = true;
							} else if (Boolean.TRUE.toString().equalsIgnoreCase(csvElement.getIsYearComparison())){
								isYearComparison = true;
							}	
								// The upper bound is the total row count minus reduceCount; a
								// bound of zero or less skips the loop.
								for (int row = 1; row <= (csvDataRecord.getTotalRowCount())-reduceCount; row++) {
									// A pinned row replaces the loop counter, so the first pass
									// checks that row, and the break at the bottom ends the loop
									// afterwards.
									if(rowNumber>0)
										row=rowNumber;
									
								// A fresh map for each row, passed to the helper and kept on that
								// row's error entry.
								Map<String, String> relativeField = new LinkedHashMap<>();
								// A false result from the helper marks the row as failing.
								if (!CsvDateCheckValidatorHelper.formulaEvaluation(csvElement.getFormula(), row,
										csvDataRecord.getTabularData(), relativeField, csvElement.getCondition(),
										isTableFormula, reportingDate, csvElement.getConditionTag(), 
										headerValue, otherTableData, 
										isNullAllow, isMonthOrYearComparisonFormula, isMonthComparison, 
										isYearComparison, csvElement.getReportedDateFormat())) {
									CsvFormulaValidatorHelper.updateErrorWarnCounter(
											CsvErrorType.getErrorType(csvElement.getErrType()), formulaResult);
									CsvElementData elementData = new CsvElementData();
									// The element info holds only the row number, not a row_column
									// key.
									elementData.setElementInfo(String.valueOf(row));
									elementData.setRelativeField(relativeField);
									elementDatas.add(elementData);
									LOGGER.debug(new StringBuilder("CsvRegexValidator --> Date Compare validation error - ")
											.append(elementData).toString());
								}
								if(csvElement.getIsValidationOnParticularRow().equals("true"))
									break;
							}
		
							// Elements with no failing rows are left out of the result.
							if (!CollectionUtils.isEmpty(elementDatas)) {
								csvElement.setBusinessErrorCodeLabel(errorCodeBusinessLabelMap.get(csvElement.getErrCode()));
								csvElement.setElementDataList(elementDatas);
								csvElements.add(csvElement);
							}
						}
					}
					// The element list is set only when at least one element failed, and the
					// attach step below tests exactly that.
					if (CollectionUtils.isNotEmpty(csvElements)) {
						csvValidationResult.setElement(csvElements);
					}
				} else {
					// The table key exists but maps to a null record.
					CsvFormulaValidatorHelper.addTableNotFoundError(tableCode, returnTableMapsSet, formulaResult,errorCodeLabelMap,errorCodeBusinessLabelMap);
				}
			}
			// Attaches the result only when it has failing elements, using the record for this
			// table.
			if (CollectionUtils.isNotEmpty(csvValidationResult.getElement())) {
				CsvFormulaValidatorHelper.fetchCsvTableResultByTableName(formulaResult, tableCode,
						csvValidationResult, csvDataRecord);
			}
		} else {
			CsvFormulaValidatorHelper.addTableNotFoundError(tableCode, returnTableMapsSet, formulaResult,errorCodeLabelMap,errorCodeBusinessLabelMap);
		}
		LOGGER.debug(new StringBuilder("CsvRegexValidator --> Date Compare Result - ")
				.append(csvValidationResult).toString());
		LOGGER.info("CsvRegexValidator --> Date Compare validation End !!!");

	}
}
