/*
 * Supplies the static helpers the CSV validators share: a factory that maps each formula type to a
 * new validator, counters for errors and warnings, and builders that turn a table-level problem
 * into a CsvValidationResult filed under its table in a CsvFormulaResult. Table-level errors
 * follow one path. A caller resolves the table name from the ReturnTableMap set, then an element
 * is built carrying the table code and labels looked up by error code. The error counter is
 * raised, and finally the result is merged into the per-table map. The CsvFormulaResult passed in
 * is shared state that the error-recording helpers change in place. Because the merge step can
 * lower the error count again when it drops a duplicate missing-table entry, counting must happen
 * before merging.
 */
package com.valrotra.helper;

import com.valrotra.bean.CsvElement;
import com.valrotra.bean.CsvValidationFormula;
import com.valrotra.bean.ReturnTableMap;
import com.valrotra.bean.output.CsvElementData;
import com.valrotra.bean.output.CsvFormulaResult;
import com.valrotra.bean.output.CsvTableResult;
import com.valrotra.bean.output.CsvValidationResult;
import com.valrotra.csvProcessing.bean.CSVDataRecord;
import com.valrotra.util.CsvErrorType;
import com.valrotra.util.CsvFormulaType;
import com.valrotra.util.exceptions.CSVValidatorErrorConstants;
import com.valrotra.util.exceptions.CSVValidatorException;
import com.valrotra.validator.CsvAcrossRowSummation;
import com.valrotra.validator.CsvChildTotalValidator;
import com.valrotra.validator.CsvConditionalValidator;
import com.valrotra.validator.CsvDateCompareValidator;
import com.valrotra.validator.CsvDateValidator;
import com.valrotra.validator.CsvDuplicateTableCheck;
import com.valrotra.validator.CsvFormulaValidator;
import com.valrotra.validator.CsvLenghChkValidator;
import com.valrotra.validator.CsvMandatoryValidator;
import com.valrotra.validator.CsvNumberSequenceCheck;
import com.valrotra.validator.CsvRegexValidator;
import com.valrotra.validator.CsvRowCountCompareValidator;
import com.valrotra.validator.CsvSequenceCheckValidator;
import com.valrotra.validator.CsvStrValueCheckValidator;
import com.valrotra.validator.CsvSummationValidator;
import com.valrotra.validator.CsvUniqueColCheckValidator;
import com.valrotra.validator.CsvUniqueValueCheck;
import com.valrotra.validator.CsvValueCheckReqBody;
import com.valrotra.validator.CsvValueChkMandatoryValidator;
import com.valrotra.validator.CsvValueChkValidator;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.apache.commons.collections4.MapUtils;
import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class CsvFormulaValidatorHelper {
	
	public static final Logger LOGGER = LoggerFactory.getLogger(CsvFormulaValidatorHelper.class);
	/**
	 * Prefix joined in front of the codes below to form full error codes, which are also the keys
	 * into the label maps; for example ERROR_CODE_LABEL + TABLE_MISSING_CODE is "ER000T00901".
	 */
	public static final String ERROR_CODE_LABEL = "ER000";
	public static final String TABLE_MISSING_CODE = "T00901";
	public static final String ERROR_CONSTANT = "error";
	public static final String ROW_HEADER_CONFLICT_CODE="T16073";
	public static final String TILDA = "~";
	public static final String UNDERSCORE = "_";
	/**
	 * Returns a new validator object on each call, so no state is shared between validations. Any
	 * formula type without a case here, such as MISSING_TABLE, yields null, and callers must check
	 * before use. A null type makes the switch throw NullPointerException.
	 */
	public static CsvFormulaValidator getValidatorInstance(CsvFormulaType formulaType) {
		CsvFormulaValidator formulaValidator = null;
		switch (formulaType) {
			case MANDATORY:
				formulaValidator = new CsvMandatoryValidator();
				break;
			case LENGTH_CHK:
				formulaValidator = new CsvLenghChkValidator();
				break;
			case SUMMATION:
				formulaValidator = new CsvSummationValidator();
				break;
			case VALUE_CHK:
				formulaValidator = new CsvValueChkValidator();
				break;
			case VALUE_CHK_MANDATORY:
				formulaValidator = new CsvValueChkMandatoryValidator();
				break;
			case CHILD_TOTAL:
				formulaValidator = new CsvChildTotalValidator();
				break;
			case REGEX:
				formulaValidator = new CsvRegexValidator();
				break;
			case DATE_CHK:
				formulaValidator = new CsvDateValidator();
				break;
			case SEQUENCE_CHECK:
				formulaValidator = new CsvSequenceCheckValidator();
				break;
			case VALUE_STR_CHECK:
				formulaValidator = new CsvStrValueCheckValidator();
				break;
			case UNIQUE_COL_CHECK:
				formulaValidator = new CsvUniqueColCheckValidator();
				break;
			case DATE_COMP:
				formulaValidator = new CsvDateCompareValidator();
				break;
			case ROW_COUNT_COMPARE:
				formulaValidator = new CsvRowCountCompareValidator();
				break;
			case ACROSS_ROW_SUMMATION:
				formulaValidator = new CsvAcrossRowSummation();
				break;
			case VALUE_CHK_REQ_BODY:
				formulaValidator = new CsvValueCheckReqBody();
				break;
			case DUPLICATE_TABLE_CHECK:
				formulaValidator = new CsvDuplicateTableCheck();
				break;
			case UNIQUE_VALUE_CHECK:
				formulaValidator = new CsvUniqueValueCheck();
				break;
			case NUMBER_SEQUENCE_CHECK:
				formulaValidator = new CsvNumberSequenceCheck();
				break;
			case CONDITIONAL:
				formulaValidator = new CsvConditionalValidator();
				break;
			default:
				break;
		}
		return formulaValidator;
	}

	/**
	 * Adds one to the error or warning count of formulaResult in place. Any other non-null type
	 * leaves both counts unchanged. A null type is rejected with the FORMULA_TYPE_NOT_SUPPORTED
	 * code and message.
	 */
	public static void updateErrorWarnCounter(CsvErrorType errorType, CsvFormulaResult formulaResult)
			throws CSVValidatorException {

		if (errorType != null) {
			switch (errorType) {
				case ERROR :
					formulaResult.setErrorCount(formulaResult.getErrorCount() + 1);
					break;
				case WARNING :
					formulaResult.setWarningCount(formulaResult.getWarningCount() + 1);
					break;
				default :
					break;
			}
		} else {
			throw new CSVValidatorException(CSVValidatorErrorConstants.FORMULA_TYPE_NOT_SUPPORTED.getCsvErrorCode(),
					CSVValidatorErrorConstants.FORMULA_TYPE_NOT_SUPPORTED.getCsvErrorMsg());
		}
	}

	/**
	 * Files csvValidationResult under tableCode in formulaResult. It creates the table result from
	 * csvDataRecord when none is stored yet, and creates the outer map when it is null. The
	 * record's name and header data are read only in that create case.
	 */
	public static void fetchCsvTableResultByTableName(CsvFormulaResult formulaResult, String tableCode,
			CsvValidationResult csvValidationResult, CSVDataRecord csvDataRecord) {
		CsvTableResult csvTableResult = null;
		// A null map, an empty map or a missing key all leave csvTableResult null, which leads to
		// creating a new table result below.
		if (!MapUtils.isEmpty(formulaResult.getCsvTableResults()) && formulaResult.getCsvTableResults().containsKey(tableCode)) {
			csvTableResult = formulaResult.getCsvTableResults().get(tableCode);
		}
		if (csvTableResult == null) {
			csvTableResult = new CsvTableResult();
			// Every "~" is removed, so a record named "A~B" yields the table name "AB".
			csvTableResult.setTableName(csvDataRecord.getTableName().replace(TILDA, ""));
			csvTableResult.setTableCode(tableCode);
			csvTableResult.setHeaderData(csvDataRecord.getHeaderData());
		}
		if (csvTableResult.getCsvValidationResults() != null) {
			// Missing-table results are deduplicated: if any element data already stored for this
			// table has elementInfo equal to tableCode, ignoring case, the new result is dropped.
			// Callers raise the error count before calling, so a dropped duplicate takes that
			// increment back, and the count never goes below zero.
			if(csvValidationResult.getFormulaType().equalsIgnoreCase(CsvFormulaType.MISSING_TABLE.getFormulaType())) {
				boolean isMatch = false;
				// isMatch is checked at each level because the inner break leaves only the
				// innermost loop; once a match is found, the outer loops skip their remaining
				// entries.
				for(CsvValidationResult oldCsvValidationResult :csvTableResult.getCsvValidationResults()) {
					if(!isMatch) {
						for(CsvElement csvElement :oldCsvValidationResult.getElement()) {
							if(!isMatch) {
								for(CsvElementData csvElementData :csvElement.getElementDataList()) {
									if(csvElementData.getElementInfo().equalsIgnoreCase(tableCode)) {
										isMatch = true;
										break;
									}
								}
							}
						}
					}
				}
				if(!isMatch) {
					csvTableResult.getCsvValidationResults().add(csvValidationResult);
				}else {
					if(formulaResult.getErrorCount()>0) {
						formulaResult.setErrorCount(formulaResult.getErrorCount()-1);
					}
				}
			}else {
				csvTableResult.getCsvValidationResults().add(csvValidationResult);
			}
		} else {
			// When the table result has no list yet, the first result starts a new list and no
			// duplicate check is done on it.
			List<CsvValidationResult> csvValidationResults = new ArrayList<>();
			csvValidationResults.add(csvValidationResult);
			csvTableResult.setCsvValidationResults(csvValidationResults);
		}
		// Putting the same object back under its key leaves an existing entry as it was. When this
		// method creates the map it is a LinkedHashMap, so tables appear in the order they were
		// first recorded.
		if (formulaResult.getCsvTableResults() != null) {
			formulaResult.getCsvTableResults().put(tableCode, csvTableResult);
		} else {
			Map<String, CsvTableResult> csvTableResults = new LinkedHashMap<>();
			csvTableResults.put(tableCode, csvTableResult);
			formulaResult.setCsvTableResults(csvTableResults);
		}
	}
	
	
	
	/**
	 * Builds a single missing-table error whose element carries tableCode as elementInfo and
	 * tableName as its value, with both labels looked up under "ER000T00901". A code missing from
	 * either map stores a null label.
	 */
	public static void setTableValidationError(CsvFormulaResult formulaResult, String tableName,String tableCode,Map<String , String> errorCodeLabelMap,
    		 Map<String,String> errorCodeBusinessLabelMap) throws CSVValidatorException {
		
		CsvElementData elementData = new CsvElementData();
        elementData.setElementInfo(tableCode); 
        elementData.setElementValue(tableName);
        List<CsvElementData> elementDatas = new ArrayList<>();
        elementDatas.add(elementData);
        CsvElement csvElement = new CsvElement();
        String errorCode = ERROR_CODE_LABEL + TABLE_MISSING_CODE;
        csvElement.setBusinessErrorCodeLabel(errorCodeBusinessLabelMap.get(errorCode));
        csvElement.setFormulaVals(errorCodeLabelMap.get(errorCode));
        csvElement.setElementDataList(elementDatas);
        csvElement.setErrType(ERROR_CONSTANT);
        csvElement.setErrCode(errorCode);
        List<CsvElement> csvElements = new ArrayList<>();
        csvElements.add(csvElement);
        CsvValidationResult csvValidationResult = new CsvValidationResult();
        csvValidationResult.setFormulaType(CsvFormulaType.MISSING_TABLE.getFormulaType());
        csvValidationResult.setElement(csvElements);
        // Only code and name are set on this record, because the merge step reads just its name
        // and header data, and only when it must create the table result.
        CSVDataRecord csvDataRecord = new CSVDataRecord();
        csvDataRecord.setTableCode(tableCode);
        csvDataRecord.setTableName(tableName);
        // Counting comes before merging so the merge can undo this increment if the same table was
        // already reported missing.
        updateErrorWarnCounter(CsvErrorType.ERROR, formulaResult);
        fetchCsvTableResultByTableName(formulaResult, tableCode, csvValidationResult, csvDataRecord);
	}
	
	
	/**
	 * Reports a missing table unless the ReturnTableMap set marks it optional. The first entry
	 * whose code matches, ignoring case, decides: optional suppresses the error, otherwise that
	 * entry's name is used. A blank tableCode, or one with no matching entry, still raises the
	 * error with an empty table name.
	 */
	public static void addTableNotFoundError(String tableCode,Set<ReturnTableMap> returnTableMapsSet,
			CsvFormulaResult formulaResult,Map<String , String> errorCodeLabelMap,
			 Map<String,String> errorCodeBusinessLabelMap)throws CSVValidatorException{
		
		boolean isErrorDisplay = Boolean.TRUE;
		String tableName = StringUtils.EMPTY;
		if (!StringUtils.isBlank(tableCode)) {			
			for (ReturnTableMap returnTableMap : returnTableMapsSet) {
				if (tableCode.equalsIgnoreCase(returnTableMap.getTableCode())) {
					if (returnTableMap.getIsOptional()) {
						isErrorDisplay = Boolean.FALSE;
						break;
					} else {
						tableName = returnTableMap.getTableName();
						break;
					}
				}
			}
		}
		if (isErrorDisplay) {
			  setTableValidationError(formulaResult, tableName,tableCode,errorCodeLabelMap,
			    		 errorCodeBusinessLabelMap);   
		}		
	}
	
	/**
	 * Counts the summary rows the formula declares: one for a total-row-count flag and one for a
	 * grand-total flag whose text equals "true", ignoring case, giving 0 to 2. For example, "TRUE"
	 * and null give 1. Any other text, including null, counts nothing.
	 */
	public static int getReduceCount(CsvValidationFormula   csvValidationFormula) {
		int reduceCount=0;
		if(Boolean.TRUE.toString().equalsIgnoreCase(csvValidationFormula.getTotalRowCountAvailable())){
			reduceCount++;
		}
		if(Boolean.TRUE.toString().equalsIgnoreCase(csvValidationFormula.getGrandTotalAvailable())){
			reduceCount++;
		}		
		return reduceCount;
	}
	
	/**
	 * Builds element data for one cell keyed "row_cell", the same form the tabular data map uses.
	 * For row 3 and cell 5, both the info and the lookup key are "3_5"; a cell absent from the map
	 * gives a null value.
	 */
	public static CsvElementData getErrorDetail(int row, int cell,CSVDataRecord csvDataRecord,Map<String , String> relativeFields) {
		
		CsvElementData elementData = new CsvElementData();
		elementData.setElementInfo(row + UNDERSCORE + cell);
		elementData.setElementValue(csvDataRecord.getTabularData().get(row + UNDERSCORE + cell));
		elementData.setRelativeField(relativeFields);	
		return elementData;
	}
	
	/**
	 * Builds a new list with the same fixed entries in the same order on each call, so changes a
	 * caller makes never carry into the next call.
	 */
	public static List<String> getMasterList(){
		
		List<String> masterDataList = new ArrayList<>();
		masterDataList.add("TOP");
		masterDataList.add("ATS");
		masterDataList.add("DZD");
		masterDataList.add("UGX");
		masterDataList.add("INR");
		masterDataList.add("DZD");
		masterDataList.add("UGX");
		masterDataList.add("INR");
		masterDataList.add("INDIA");
		masterDataList.add("Afghanistan");
		masterDataList.add("Belgium");
		return masterDataList;  
	}
	
	/**
	 * Unlike addTableNotFoundError, no optional flag is checked and the error is recorded whether
	 * or not an entry matches. The set only supplies the name of the first entry matching ignoring
	 * case, and the name stays empty for a blank or unmatched code.
	 */
	public static void rowHeaderConflict(String tableCode,Set<ReturnTableMap> returnTableMapsSet,
			CsvFormulaResult formulaResult,Map<String , String> errorCodeLabelMap,
			 Map<String,String> errorCodeBusinessLabelMap)throws CSVValidatorException{		
		String tableName = StringUtils.EMPTY;
		if (!StringUtils.isBlank(tableCode)) {			
			for (ReturnTableMap returnTableMap : returnTableMapsSet) {
				if (tableCode.equalsIgnoreCase(returnTableMap.getTableCode())) {					
						tableName = returnTableMap.getTableName();
						break;				
				}
			}
		}		
			  setHeaderNameConflictError(formulaResult, tableName,tableCode,errorCodeLabelMap,
			    		 errorCodeBusinessLabelMap);   		
	}
	private static void setHeaderNameConflictError(CsvFormulaResult formulaResult, String tableName,String tableCode,Map<String , String> errorCodeLabelMap,
    		 Map<String,String> errorCodeBusinessLabelMap) throws CSVValidatorException {
		
		CsvElementData elementData = new CsvElementData();
        elementData.setElementInfo(tableCode); 
        elementData.setElementValue(tableName);
        List<CsvElementData> elementDatas = new ArrayList<>();
        elementDatas.add(elementData);
        CsvElement csvElement = new CsvElement();
        // The error code uses the part of tableCode before the first hyphen: for "ABC-2" it is
        // "ER000" + "ABC" + "T16073" = "ER000ABCT16073". A code with no hyphen is used whole.
        String[] returnTableCode =tableCode.split("-"); 
        String errorCode = ERROR_CODE_LABEL+ returnTableCode[0]+ ROW_HEADER_CONFLICT_CODE;
        csvElement.setBusinessErrorCodeLabel(errorCodeBusinessLabelMap.get(errorCode));
        csvElement.setFormulaVals(errorCodeLabelMap.get(errorCode));
        csvElement.setElementDataList(elementDatas);
        csvElement.setErrType(ERROR_CONSTANT);
        csvElement.setErrCode(errorCode);
        List<CsvElement> csvElements = new ArrayList<>();
        csvElements.add(csvElement);
        CsvValidationResult csvValidationResult = new CsvValidationResult();
        // The result is filed under the across-row summation type, so the merge step adds it
        // without the missing-table duplicate check.
        csvValidationResult.setFormulaType(CsvFormulaType.ACROSS_ROW_SUMMATION.getFormulaType()); 
        csvValidationResult.setElement(csvElements);
        // Only the name is set, since the merge reads the name when it creates the table result
        // for this code.
        CSVDataRecord csvDataRecord = new CSVDataRecord();
        csvDataRecord.setTableName(tableName);        
        updateErrorWarnCounter(CsvErrorType.ERROR, formulaResult);
        fetchCsvTableResultByTableName(formulaResult, tableCode, csvValidationResult, csvDataRecord);
	}
	/**
	 * Gives each record in csvDataRecordList its own table result, keyed by tableCode plus "_" and
	 * a 1-based position. For tableCode "T1" and two records, the keys are "T1_1" and "T1_2". The
	 * same csvValidationResult object is added to every one of them.
	 */
	public static void fetchCsvTableResultByTableNameForR147(CsvFormulaResult formulaResult, String tableCode,
			CsvValidationResult csvValidationResult, List<CSVDataRecord> csvDataRecordList) {	
		int count=0;		
		for(CSVDataRecord csvDataRecord:csvDataRecordList) {
		count++;
		CsvTableResult csvTableResult = null;
		
		if (csvTableResult == null) {
			csvTableResult = new CsvTableResult();
			csvTableResult.setTableName(csvDataRecord.getTableName().replace(TILDA, ""));
			// The numbered code is both stored on the table result and used as its map key, so
			// each record lands in its own entry rather than under the bare tableCode.
			csvTableResult.setTableCode(tableCode+"_"+count);
			
			csvTableResult.setHeaderData(csvDataRecord.getHeaderData());
		}
		if (csvTableResult.getCsvValidationResults() != null) {
			if( StringUtils.equalsAny(csvValidationResult.getFormulaType(),CsvFormulaType.MISSING_TABLE.getFormulaType(),
					CsvFormulaType.DUPLICATE_TABLE_CHECK.getFormulaType() ) ) {
				boolean isMatch = false;
				for(CsvValidationResult oldCsvValidationResult :csvTableResult.getCsvValidationResults()) {
					if(!isMatch) {
						for(CsvElement csvElement :oldCsvValidationResult.getElement()) {
							if(!isMatch) {
								for(CsvElementData csvElementData :csvElement.getElementDataList()) {
									if(csvElementData.getElementInfo().equalsIgnoreCase(tableCode)) {
										isMatch = true;
										break;
									}
								}
							}
						}
					}
				}
				if(!isMatch) {
					csvTableResult.getCsvValidationResults().add(csvValidationResult);
				}else {
					if(formulaResult.getErrorCount()>0) {
						formulaResult.setErrorCount(formulaResult.getErrorCount()-1);
					}
				}
			}else {
				csvTableResult.getCsvValidationResults().add(csvValidationResult);
			}
		} else {
			List<CsvValidationResult> csvValidationResults = new ArrayList<>();
			csvValidationResults.add(csvValidationResult);
			csvTableResult.setCsvValidationResults(csvValidationResults);
		}
		if (formulaResult.getCsvTableResults() != null) {
			// put replaces any entry already stored under the same numbered key, so repeated calls
			// for one table code overwrite earlier results instead of adding to them.
			formulaResult.getCsvTableResults().put(csvTableResult.getTableCode(), csvTableResult);
		} else {
			Map<String, CsvTableResult> csvTableResults = new LinkedHashMap<>();
			csvTableResults.put(csvTableResult.getTableCode(), csvTableResult);
			formulaResult.setCsvTableResults(csvTableResults);
		}
		}

}
}
