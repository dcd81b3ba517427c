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
import com.valrotra.util.exceptions.CSVValidatorException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Cross-field checks on tabular CSV records, keyed "row_col". Each method collects its failures
 * into one element with a fixed error code and attaches it to the named table only when at least
 * one failure was found.
 */
public class CsvConditionalValidator implements CsvFormulaValidator {
	
	 private final Logger LOGGER =
	            LoggerFactory.getLogger(CsvConditionalValidator.class);

	  /**
	   * Checks each detail row in R370-T012 against the two answers in R370-T011. Every row is
	   * judged by the same pair of answers, so a single answer change flips the verdict for all
	   * rows.
	   */
	  private void validationForFICN(CsvValidationFormula csvValidationFormula,
              CSVFileExtractorResult csvFileExtractorResult,
              CsvFormulaResult formulaResult, String jobProcessingId,
              Set<ReturnTableMap> returnTableMapsSet,
              Map<String, String> errorCodeLabelMap,
              Map<String, String> errorCodeBusinessLabelMap) throws CSVValidatorException {

				List<CsvElementData> elementDatas = new ArrayList<>();
				CsvValidationResult csvValidationResult = new CsvValidationResult();
				csvValidationResult.setFormulaType("error");
				List<CsvElement> csvElements = new ArrayList<>();
				
				CSVDataRecord ficnQues = csvFileExtractorResult.getCsvDataRecords().get("R370-T011");
				CSVDataRecord ficnDetails = csvFileExtractorResult.getCsvDataRecords().get("R370-T012");
				
				if (ficnQues != null) {
				// Keys look like "3_2". Splitting on "_" takes the row part, so one pass over the
				// map visits every cell once.
				for (Map.Entry<String, String> entry : ficnQues.getTabularData().entrySet()) {
				 String rowNum = entry.getKey().split("_")[0];
				   
				   // Only the column-2 cell of a row triggers the checks, so each row is evaluated
				   // once, not once per cell.
				   if (entry.getKey().equals(rowNum + "_2")) { // Process Col 2 only
				        // Always rows 1 and 2 of column 2, whatever row is being visited.
				        String q1 = ficnQues.getTabularData().get("1_2");
				        String q2 = ficnQues.getTabularData().get("2_2");
				        
				        // When R370-T012 is absent, all detail fields count as empty. Then only
				        // the Yes/Yes rule can fail.
				        String name = ficnDetails!=null?ficnDetails.getTabularData().get(rowNum + "_2"):""; //Name
				   	    String date = ficnDetails!=null?ficnDetails.getTabularData().get(rowNum + "_3"):""; //Date
				   	    String findings = ficnDetails!=null?ficnDetails.getTabularData().get(rowNum + "_4"):""; //Findings
				        
				        
				        // Normalize nulls
				        q1 = q1 == null ? "" : q1;
				        q2 = q2 == null ? "" : q2;
				        // Detail cells missing from the map become "" so the isEmpty checks below
				        // cannot throw. A cell holding only spaces still counts as filled.
				        name = name == null ? "" : name;
				        date = date == null ? "" : date;
				   	    findings = findings == null ? "" : findings;
				        
				       // Rule 1: Q1=Yes, Q2=No → All three fields should be EMPTY
				       if (q1.equalsIgnoreCase("Yes") && q2.equalsIgnoreCase("No")) {
				    	   // Matching ignores case. Answers other than Yes or No match no rule, so
				    	   // no row is checked.
				    	   if (!name.isEmpty() || !date.isEmpty() || !findings.isEmpty()) {
							   CsvFormulaValidatorHelper.updateErrorWarnCounter(CsvErrorType.getErrorType("error"), formulaResult);
								CsvElementData elementData = new CsvElementData();
								// The reported location is the column-2 key of the row, not the
								// detail cell that broke the rule.
								elementData.setElementInfo(rowNum + "_2");
								// This rule reports the second answer. The other rules report the
								// first.
								elementData.setElementValue(q2);
								elementDatas.add(elementData);
				    	   }
				       }
				  
				   		// Rule 2: Q1=Yes, Q2=Yes → All three fields should be FILLED
				       if (q1.equalsIgnoreCase("Yes") && q2.equalsIgnoreCase("Yes")) {
				           if (name.isEmpty() || date.isEmpty() || findings.isEmpty()) {
				        	   CsvFormulaValidatorHelper.updateErrorWarnCounter(CsvErrorType.getErrorType("error"), formulaResult);
								CsvElementData elementData = new CsvElementData();
								elementData.setElementInfo(rowNum + "_2");
								elementData.setElementValue(q1);
								elementDatas.add(elementData); 
				           }
				       }
				   
				       // Rule 3: Q1=No, Q2=Yes → All three fields should be EMPTY
				       if (q1.equalsIgnoreCase("No") && q2.equalsIgnoreCase("Yes")) {
				           if (!name.isEmpty() || !date.isEmpty() || !findings.isEmpty()) {
				        	   CsvFormulaValidatorHelper.updateErrorWarnCounter(CsvErrorType.getErrorType("error"), formulaResult);
								CsvElementData elementData = new CsvElementData();
								elementData.setElementInfo(rowNum + "_2");
								elementData.setElementValue(q1);
								elementDatas.add(elementData); 
				           }
				       }
				   
				       // Rule 4: Q1=No, Q2=No → All three fields should be EMPTY
				       if (q1.equalsIgnoreCase("No") && q2.equalsIgnoreCase("No")) {
				           if (!name.isEmpty() || !date.isEmpty() || !findings.isEmpty()) {
				        	   CsvFormulaValidatorHelper.updateErrorWarnCounter(CsvErrorType.getErrorType("error"), formulaResult);
								CsvElementData elementData = new CsvElementData();
								elementData.setElementInfo(rowNum + "_2");
								elementData.setElementValue(q1);
								elementDatas.add(elementData); 
				           }
				       }
				       
				       
				       // Rule 5: Q1=Yes, Q2=Yes and any detail filled → validate the date fields
				       if (q1.equalsIgnoreCase("Yes") && q2.equalsIgnoreCase("Yes")) {
				           // A Yes/Yes row with only some details filled fails the rule above and
				           // also gets its dates checked. A row with none filled skips this.
				           if (!name.isEmpty() || !date.isEmpty() || !findings.isEmpty()) {
								validateDateFields(csvValidationFormula, csvFileExtractorResult, formulaResult, jobProcessingId,
								returnTableMapsSet,errorCodeLabelMap, errorCodeBusinessLabelMap,"4");
				           }
				       }
				   }
				 }
			  }
				 // All failing rows share one element and one code. The label is null if the code
				 // is missing from errorCodeLabelMap.
				 if (!elementDatas.isEmpty()) {
					CsvElement element = new CsvElement();
					element.setErrCode("ER370T00032");
					element.setFormulaVals(errorCodeLabelMap.get("ER370T00032"));
					element.setBusinessErrorCodeLabel("Disabled_Field");
					element.setElementDataList(elementDatas);
					csvElements.add(element);
					csvValidationResult.setElement(csvElements);
				
					// Reported under R370-T012 but built from the R370-T011 record.
					CsvFormulaValidatorHelper.fetchCsvTableResultByTableName(formulaResult, "R370-T012",
							csvValidationResult, ficnQues);
				 }
			LOGGER.info("CsvConditionalValidator --> Conditional validation for Surprise Check (R370-T011 \u00e2\u2020\u2019 R370-T012) Completed !!! "+csvValidationFormula);
	}
	  
	  
	  /**
	   * Row 46, column 4 of R371-T002 must equal the largest of column 4 in rows 2 to 43, skipping
	   * row 29. Example: if those cells are 5, 12 and 7, row 46 must read "12".
	   */
	  private void validationForMaximumRow44(CsvValidationFormula csvValidationFormula,
			  CSVFileExtractorResult csvFileExtractorResult,
			  CsvFormulaResult formulaResult, String jobProcessingId,
			  Set<ReturnTableMap> returnTableMapsSet,
			  Map<String, String> errorCodeLabelMap,
			  Map<String, String> errorCodeBusinessLabelMap) throws CSVValidatorException {
		  
		  List<CsvElementData> elementDatas = new ArrayList<>();
		  CsvValidationResult csvValidationResult = new CsvValidationResult();
		  csvValidationResult.setFormulaType("error");
		  List<CsvElement> csvElements = new ArrayList<>();
		  
		  CSVDataRecord csvDataRecord = csvFileExtractorResult.getCsvDataRecords().get("R371-T002");
			
			if(csvDataRecord!=null) {
			Long rowNumber = csvDataRecord.getTotalRowCount();
			// The loop body acts only when row reaches 46. If the table has fewer than 46 rows,
			// nothing is checked.
			for (int row = 1; row <=rowNumber; row++) {
				if(row==46) {
				String IndustryValue=csvDataRecord.getTabularData().get("46_4");
				List<String> values = new ArrayList<>();
				// This yields 41 values (42 rows minus row 29), so the max below always finds a
				// value.
				for(int i=2; i<=43; i++) {
					if(i!=29) {
						values.add(csvDataRecord.getTabularData().get(i+"_4"));
					}
				}
				
				// validate all strings are valid numbers
		    	if(values.stream().allMatch(s -> s.matches("\\d+"))) {
					
					// find maximum
					int maxValue  = values.stream().mapToInt(Integer::parseInt).max().orElseThrow(() -> new RuntimeException("List is empty"));
					
		    	LOGGER.info("values - "+values+" maxValue :"+maxValue);
		    	
		    	// The comparison is textual, so "012" or "12.0" fails even though it is
		    	// numerically 12. The target cell is not digit-checked.
		    	if (!IndustryValue.equals(String.valueOf(maxValue))) {
					// A failure to bump the counter is only printed, so the row is still reported.
					try {
						CsvFormulaValidatorHelper.updateErrorWarnCounter(CsvErrorType.getErrorType("error"), formulaResult);
					} catch (CSVValidatorException e) {
						e.printStackTrace();
					}
					CsvElementData elementData = new CsvElementData();
					elementData.setElementInfo("46_4");
					elementData.setElementValue(IndustryValue);
					elementDatas.add(elementData);
					LOGGER.info("CsvValueChkValidator --> Value check validation error - "+elementData);
				}
		    	
					}
				}
			}
			}
			
			if (!elementDatas.isEmpty()) {
				CsvElement element = new CsvElement();
				element.setErrCode("ER371T00052");
				element.setFormulaVals("(T2_X004,T2_X009,T2_X016) [maximum (per cent)] : The provided value is not the maximum among the selected fields.");
				element.setBusinessErrorCodeLabel("Maximum_Value_Validation_T2_X025");
				element.setElementDataList(elementDatas);
				csvElements.add(element);
				csvValidationResult.setElement(csvElements);
				if (!csvValidationResult.getElement().isEmpty()) {
				CsvFormulaValidatorHelper.fetchCsvTableResultByTableName(formulaResult, "R371-T002",
						csvValidationResult, csvDataRecord);
				}else {
					CsvFormulaValidatorHelper.addTableNotFoundError("R371-T002",
							returnTableMapsSet, formulaResult, errorCodeLabelMap, errorCodeBusinessLabelMap);
				}
			}
			
			LOGGER.info("CsvConditionalValidator --> Conditional for R371-T002 validation Completed !!!"+csvValidationFormula);
		}
  
	  
	  
	  /**
	   * Row 37, column 4 must equal the largest of column 4 in rows 38 to 45. Example: with 3, 9
	   * and 4 among them and the rest lower, row 37 must read "9".
	   */
	  private void validationForMaximumRow35(CsvValidationFormula csvValidationFormula,
			  CSVFileExtractorResult csvFileExtractorResult,
			  CsvFormulaResult formulaResult, String jobProcessingId,
			  Set<ReturnTableMap> returnTableMapsSet,
			  Map<String, String> errorCodeLabelMap,
			  Map<String, String> errorCodeBusinessLabelMap) throws CSVValidatorException {
		  
		  List<CsvElementData> elementDatas = new ArrayList<>();
		  CsvValidationResult csvValidationResult = new CsvValidationResult();
		  csvValidationResult.setFormulaType("error");
		  List<CsvElement> csvElements = new ArrayList<>();
		  
		  CSVDataRecord csvDataRecord = csvFileExtractorResult.getCsvDataRecords().get("R371-T002");
			
			if(csvDataRecord!=null) {
			Long rowNumber = csvDataRecord.getTotalRowCount();
			for (int row = 1; row <=rowNumber; row++) {
				// The check runs once, only when the table reaches row 37.
				if(row==37) {
				String IndustryValue=csvDataRecord.getTabularData().get("37_4");
				// If any of these cells is not all digits (blank, sign, decimal point), the whole
				// check is silently skipped. Digit strings beyond int range make parseInt throw.
				List<String> values =  Arrays.asList(
						csvDataRecord.getTabularData().get("38_4"), 
						csvDataRecord.getTabularData().get("39_4"), 
						csvDataRecord.getTabularData().get("40_4"), 
						csvDataRecord.getTabularData().get("41_4"), 
						csvDataRecord.getTabularData().get("42_4"), 
						csvDataRecord.getTabularData().get("43_4"), 
						csvDataRecord.getTabularData().get("44_4"), 
						csvDataRecord.getTabularData().get("45_4"));
				
				// validate all strings are valid numbers
		    	if(values.stream().allMatch(s -> s.matches("\\d+"))) {
					
					// find maximum
					int maxValue  = values.stream().mapToInt(Integer::parseInt).max().orElseThrow(() -> new RuntimeException("List is empty"));
					
		    	LOGGER.info("values - "+values+" maxValue :"+maxValue);
		    	
		    	// Textual comparison: "09" does not match a maximum of 9.
		    	if (!IndustryValue.equals(String.valueOf(maxValue))) {
					try {
						CsvFormulaValidatorHelper.updateErrorWarnCounter(CsvErrorType.getErrorType("error"), formulaResult);
					} catch (CSVValidatorException e) {
						e.printStackTrace();
					}
					CsvElementData elementData = new CsvElementData();
					elementData.setElementInfo("37_4");
					elementData.setElementValue(IndustryValue);
					elementDatas.add(elementData);
					LOGGER.info("CsvValueChkValidator --> Value check validation error - "+elementData);
				}
		    	
					}
				}
			}
			}
			
			if (!elementDatas.isEmpty()) {
				CsvElement element = new CsvElement();
				element.setErrCode("ER371T00051");
				element.setFormulaVals("(T2_X017,T2_X018,T2_X019,T2_X020,T2_X021,T2_X022,T2_X023,T2_X024) [maximum (per cent)] : The provided value is not the maximum among the selected fields.  ");
				element.setBusinessErrorCodeLabel("Maximum_Value_Validation_T2_X016");
				element.setElementDataList(elementDatas);
				csvElements.add(element);
				csvValidationResult.setElement(csvElements);
				if (!csvValidationResult.getElement().isEmpty()) {
				CsvFormulaValidatorHelper.fetchCsvTableResultByTableName(formulaResult, "R371-T002",
						csvValidationResult, csvDataRecord);
				}else {
					CsvFormulaValidatorHelper.addTableNotFoundError("R371-T002",
							returnTableMapsSet, formulaResult, errorCodeLabelMap, errorCodeBusinessLabelMap);
				}
			}
			
			LOGGER.info("CsvConditionalValidator --> Conditional for R371-T002 validation Completed !!!"+csvValidationFormula);
		}
	  
  
	  
	  /**
	   * Row 30, column 4 must equal the largest of column 4 in rows 31 to 36. Example: 2, 8, 8, 1,
	   * 0, 5 requires "8" in row 30.
	   */
	  private void validationForMaximumRow28(CsvValidationFormula csvValidationFormula,
			  CSVFileExtractorResult csvFileExtractorResult,
			  CsvFormulaResult formulaResult, String jobProcessingId,
			  Set<ReturnTableMap> returnTableMapsSet,
			  Map<String, String> errorCodeLabelMap,
			  Map<String, String> errorCodeBusinessLabelMap) throws CSVValidatorException {
		  
		  List<CsvElementData> elementDatas = new ArrayList<>();
		  CsvValidationResult csvValidationResult = new CsvValidationResult();
		  csvValidationResult.setFormulaType("error");
		  List<CsvElement> csvElements = new ArrayList<>();
		  
		  CSVDataRecord csvDataRecord = csvFileExtractorResult.getCsvDataRecords().get("R371-T002");
			
			if(csvDataRecord!=null) {
			Long rowNumber = csvDataRecord.getTotalRowCount();
			for (int row = 1; row <=rowNumber; row++) {
				// The check runs only when the table reaches row 30.
				if(row==30) {
				String IndustryValue=csvDataRecord.getTabularData().get("30_4");
				List<String> values =  Arrays.asList(
						csvDataRecord.getTabularData().get("31_4"),
						csvDataRecord.getTabularData().get("32_4"),
						csvDataRecord.getTabularData().get("33_4"),
						csvDataRecord.getTabularData().get("34_4"),
						csvDataRecord.getTabularData().get("35_4"),
						csvDataRecord.getTabularData().get("36_4"));
				
				// validate all strings are valid numbers
		    	if(values.stream().allMatch(s -> s.matches("\\d+"))) {
					
					// find maximum
					int maxValue  = values.stream().mapToInt(Integer::parseInt).max().orElseThrow(() -> new RuntimeException("List is empty"));
					
		    	LOGGER.info("values - "+values+" maxValue :"+maxValue);
		    	
		    	// Only row 30 is reported. The source rows are not listed.
		    	if (!IndustryValue.equals(String.valueOf(maxValue))) {
					try {
						CsvFormulaValidatorHelper.updateErrorWarnCounter(CsvErrorType.getErrorType("error"), formulaResult);
					} catch (CSVValidatorException e) {
						e.printStackTrace();
					}
					CsvElementData elementData = new CsvElementData();
					elementData.setElementInfo("30_4");
					elementData.setElementValue(IndustryValue);
					elementDatas.add(elementData);
					LOGGER.info("CsvValueChkValidator --> Value check validation error - "+elementData);
				}
		    	
					}
				}
			}
			}
			
			if (!elementDatas.isEmpty()) {
				CsvElement element = new CsvElement();
				element.setErrCode("ER371T00050");
				element.setFormulaVals("(T2_X010,T2_X011,T2_X013,T2_X014,T2_X015) [maximum (per cent)] : The provided value is not the maximum among the selected fields.");
				element.setBusinessErrorCodeLabel("Maximum_Value_Validation_T2_X009");
				element.setElementDataList(elementDatas);
				csvElements.add(element);
				csvValidationResult.setElement(csvElements);
				if (!csvValidationResult.getElement().isEmpty()) {
				CsvFormulaValidatorHelper.fetchCsvTableResultByTableName(formulaResult, "R371-T002",
						csvValidationResult, csvDataRecord);
				}else {
					CsvFormulaValidatorHelper.addTableNotFoundError("R371-T002",
							returnTableMapsSet, formulaResult, errorCodeLabelMap, errorCodeBusinessLabelMap);
				}
			}
			
			LOGGER.info("CsvConditionalValidator --> Conditional for R371-T002 validation Completed !!!"+csvValidationFormula);
		}
	  
	  
	  /**
	   * Row 25, column 4 must equal the largest of column 4 in rows 26 to 28. Example: 4, 10, 6
	   * requires "10" in row 25.
	   */
	  private void validationForMaximumRow24(CsvValidationFormula csvValidationFormula,
			  CSVFileExtractorResult csvFileExtractorResult,
			  CsvFormulaResult formulaResult, String jobProcessingId,
			  Set<ReturnTableMap> returnTableMapsSet,
			  Map<String, String> errorCodeLabelMap,
			  Map<String, String> errorCodeBusinessLabelMap) throws CSVValidatorException {
		  
		  List<CsvElementData> elementDatas = new ArrayList<>();
		  CsvValidationResult csvValidationResult = new CsvValidationResult();
		  csvValidationResult.setFormulaType("error");
		  List<CsvElement> csvElements = new ArrayList<>();
		  
		  CSVDataRecord csvDataRecord = csvFileExtractorResult.getCsvDataRecords().get("R371-T002");
			
			if(csvDataRecord!=null) {
			Long rowNumber = csvDataRecord.getTotalRowCount();
			for (int row = 1; row <=rowNumber; row++) {
				// The check runs only when the table reaches row 25.
				if(row==25) {
				String IndustryValue=csvDataRecord.getTabularData().get("25_4");
				List<String> values =  Arrays.asList(
						csvDataRecord.getTabularData().get("26_4"),
						csvDataRecord.getTabularData().get("27_4"),
						csvDataRecord.getTabularData().get("28_4"));
				
				// validate all strings are valid numbers
		    	if(values.stream().allMatch(s -> s.matches("\\d+"))) {
					
					// find maximum
					int maxValue  = values.stream().mapToInt(Integer::parseInt).max().orElseThrow(() -> new RuntimeException("List is empty"));
					
		    	LOGGER.info("values - "+values+" minValue :"+maxValue);
		    	
		    	// Textual comparison, same as the other maximum checks.
		    	if (!IndustryValue.equals(String.valueOf(maxValue))) {
					try {
						CsvFormulaValidatorHelper.updateErrorWarnCounter(CsvErrorType.getErrorType("error"), formulaResult);
					} catch (CSVValidatorException e) {
						e.printStackTrace();
					}
					CsvElementData elementData = new CsvElementData();
					elementData.setElementInfo("25_4");
					elementData.setElementValue(IndustryValue);
					elementDatas.add(elementData);
					LOGGER.info("CsvValueChkValidator --> Value check validation error - "+elementData);
				}
		    	
					}
				}
			}
			}
			
			if (!elementDatas.isEmpty()) {
				CsvElement element = new CsvElement();
				element.setErrCode("ER371T00049");
				element.setFormulaVals("(T2_X005,T2_X006,T2_X007) [Minimum (per cent)] : The provided value is not the minimum among the selected fields.");
				element.setBusinessErrorCodeLabel("Maximum_Value_Validation_T2_X004");
				element.setElementDataList(elementDatas);
				csvElements.add(element);
				csvValidationResult.setElement(csvElements);
				if (!csvValidationResult.getElement().isEmpty()) {
				CsvFormulaValidatorHelper.fetchCsvTableResultByTableName(formulaResult, "R371-T002",
						csvValidationResult, csvDataRecord);
				}else {
					CsvFormulaValidatorHelper.addTableNotFoundError("R371-T002",
							returnTableMapsSet, formulaResult, errorCodeLabelMap, errorCodeBusinessLabelMap);
				}
			}
			
			LOGGER.info("CsvConditionalValidator --> Conditional for R371-T002 validation Completed !!!"+csvValidationFormula);
		}
	  
}
