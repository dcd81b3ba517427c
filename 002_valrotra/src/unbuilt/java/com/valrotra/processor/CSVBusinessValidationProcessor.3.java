/*
 * Validates an uploaded return in two stages, header then data rows, and reports the failures as
 * error codes. Header values and data cells are turned into FormulaView objects and passed to the
 * evaluator engine, which sets each view's evaluation result; only after that can results be read.
 * Header failures are gathered into a map from header position to error codes. Data rows are
 * streamed from the CSV file and evaluated in batches of recordsToProcess rows that share one
 * EvaluationEngineJson, which is emptied after each batch. Failures become ErrorDetails, and
 * header-value validators run last using the final row count.
 */
package com.valrotra.processor;
import com.valrotra.bean.EvaluationEngineException;
import com.valrotra.bean.EvaluationEngineJson;
import com.valrotra.bean.FormulaView;
import com.valrotra.bsr1bsr7.bean.Bsr1HeaderInputModel;
import com.valrotra.bsr1bsr7.bean.Bsr7DataInputModel;
import com.valrotra.bsr1bsr7.bean.BusinessData;
import com.valrotra.bsr1bsr7.bean.ErrorDetails;
import com.valrotra.bsr1bsr7.bean.Formula;
import com.valrotra.bsr1bsr7.bean.HeaderDetail;
import com.valrotra.evaluator.core.EvaluationFactory;
import com.valrotra.evaluator.core.EvaluatorEngine;
import com.valrotra.util.CommonConstants;
import com.valrotra.util.exceptions.CSVValidatorErrorConstants;
import com.valrotra.util.exceptions.CSVValidatorException;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.stream.Stream;
import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.util.CollectionUtils;

public class CSVBusinessValidationProcessor {

	public static final Logger LOGGER = LoggerFactory.getLogger(CSVBusinessValidationProcessor.class);
	
	public static final DateFormat dateFormat = new SimpleDateFormat("ddMMyyyy");
	
	/**
	 * One engine per processor instance, used by both the header and the data validation methods.
	 */
	EvaluatorEngine eval = EvaluationFactory.getDefaultInstance();
	
    /**
     * Builds one FormulaView per formula of a single header cell; rowNum becomes the view's
     * identifier and is later parsed as the map key for failures.
     */
    private List<FormulaView> getFormulaListNewHeader(String cellCode, String cellValue, String rowNum, List<Formula> formulaList, Boolean isValidHeader,String fileDetailsEntityCode,String returnCode){
        List<FormulaView> formulaListNew=new ArrayList<>();
        try {
        	formulaList.stream().forEach(f-> {		
        		FormulaView formulaView= new FormulaView();
        		Map<String, Object> evaluationMap = new HashMap<>();

        		//bank and entity code are compared against the entity code from the file details
				if ((cellCode.equals(CommonConstants.ENTITY_CODE.getConstantVal())|| cellCode.equals(CommonConstants.BANK_CODE.getConstantVal()))
						&& f.getFormulaType().equals(CommonConstants.STRING_COMPARE.getConstantVal())) {
					// This changes the shared Formula object itself, so anything reading this
					// formula afterwards sees the file's entity code as its formula values.
					f.setFormulaValues(fileDetailsEntityCode);
				}
				
        		if(cellCode.equals(CommonConstants.REPORTING_PERIOD_END_DATE.getConstantVal()) && isValidHeader) {
        			 // For a valid header only the part before the tilde is evaluated, e.g.
        			 // "01012023~31032023" gives "01012023".
        			 evaluationMap.put(cellCode, cellValue.split(CommonConstants.TILDA.getConstantVal())[0]);
        		}else if(cellCode.equals(CommonConstants.REPORTING_PERIOD_START_DATE.getConstantVal()) && isValidHeader){
        			 evaluationMap.put(cellCode, cellValue);
        		}else {
        			 evaluationMap.put(cellCode, cellValue);
        		}
        		
				if (f.getFormulaType().equals(CommonConstants.BSR_COMPARE_FILE_PRE_REF_QUARTER.getConstantVal())
						&& isValidHeader) {
					evaluationMap.put(cellCode, cellValue);
				}
				
				formulaView.setEvaluationValueMap(evaluationMap);
				formulaView.setReturnCode(returnCode);
				formulaView.setFormula(cellCode);
				formulaView.setIdentifier(rowNum);
				formulaView.setErrorCode(f.getErrorCode());
				formulaView.setFormulaType(f.getFormulaType());
				
				if (f.getFormulaType().equals(CommonConstants.LENGTH_CHECK.getConstantVal())) {
					formulaView.setFormulaTagValue(f.getFormulaValues());
				}
				
				if (f.getFormulaType().equals(CommonConstants.DATE_FORMAT_CHECK.getConstantVal())) {
					formulaView.setDateFormat(f.getFormulaValues());
				}
				if (f.getFormulaType().equals(CommonConstants.STARTS_WITH_ENDS_WITH_CHECK.getConstantVal())) {
					formulaView.setStartsWith(f.getStartsWith());
					formulaView.setEndsWith(f.getEndsWith());
				}
				formulaView.setFormulaValues(f.getFormulaValues());
				formulaView.setErrorTarget(f.getErrorTarget());
				
				
				// reporting period dates and the previous quarter comparison are only evaluated for a valid header
				if ((cellCode.equals(CommonConstants.REPORTING_PERIOD_END_DATE.getConstantVal())
						|| cellCode.equals(CommonConstants.REPORTING_PERIOD_START_DATE.getConstantVal())
						|| f.getFormulaType()
								.equals(CommonConstants.BSR_COMPARE_FILE_PRE_REF_QUARTER.getConstantVal()))
						&& isValidHeader) {
					formulaListNew.add(formulaView);
				}

				else if ((cellCode.equals(CommonConstants.REPORTING_PERIOD_END_DATE.getConstantVal())
						|| cellCode.equals(CommonConstants.REPORTING_PERIOD_START_DATE.getConstantVal())
						|| f.getFormulaType()
								.equals(CommonConstants.BSR_COMPARE_FILE_PRE_REF_QUARTER.getConstantVal()))) {
				} else {
					formulaListNew.add(formulaView);
				}
			});
        } catch (Exception e) {
			// Any exception stops the remaining formulas, and the views built so far are still
			// returned.
			LOGGER.error(new StringBuilder("exception occoured in getFormulaListNew()").append(e).toString());
		}
        return formulaListNew;
    }
    
    
    /**
     * Expects "value~format"; without a tilde the access to index 1 throws
     * ArrayIndexOutOfBoundsException, which is not caught here and reaches the caller.
     */
    private  boolean isValidReportingDate(String reportingDate, boolean strict) {
		String[] reportingDateSplit=reportingDate.split(CommonConstants.TILDA.getConstantVal());
		String value=reportingDateSplit[0];
		String format=reportingDateSplit[1];
		Boolean result = true;
		Date date = null;
	    try {
	        SimpleDateFormat sdf = new SimpleDateFormat(format); 
	        // Non-lenient parsing rejects impossible dates such as a thirteenth month instead of
	        // rolling them over.
	        sdf.setLenient(false);
	        date = sdf.parse(value);
	        // The round trip rejects values that parse but are not written exactly in the format,
	        // e.g. "1/3/2023" with "dd/MM/yyyy" formats back as "01/03/2023" and fails.
	        if (!value.equals(sdf.format(date))) {
	            date = null; 
	        }
	    } catch (ParseException ex) {
	    	result = false;
	    }
	    if (date == null) {
	    	result = false;
	    } if (strict && format.length()!=value.length()){
	    	return false;
	    }
	    return result;  
    }
	
    /**
     * Returns a map from header position to error codes, empty when nothing fails, and null when
     * any exception occurs, including a failed date parse or a missing tilde.
     */
    public Map<Integer, List<String>> validateBSR1HeaderDetails(Bsr1HeaderInputModel bsrInputModel,String endDate) {
    	EvaluationEngineJson evaluationEngine = new EvaluationEngineJson();
    	Map<Integer, List<String>> validationMap=new HashMap<>();
    	// This method parses with its own local instance rather than the static field.
    	DateFormat dateFormat = new SimpleDateFormat("ddMMyyyy");
    	try {
			
			// When the header format itself is invalid, none of the value checks run and only the
			// single error code further down is recorded.
			if (bsrInputModel.getIsValidHeaderFormat()) {
				String fileDetailsEntityCode = bsrInputModel.getEntityCodeInFileDetails();
				
				Boolean isValidHeader = bsrInputModel.getIsValidHeader();
				Map<Integer, HeaderDetail> headerDetailsMap=bsrInputModel.getHeaderDetail();
				if (isValidHeader.equals(Boolean.TRUE)) {
					//just to check the reporting date is validation this below.
					java.util.Map.Entry<Integer, HeaderDetail> reportingDateEntry = headerDetailsMap.entrySet().stream()
							.filter(f -> f.getValue().getHeaderName()
									.equals(CommonConstants.REPORTING_DATE.getConstantVal()))
							.findAny()
							.orElse(null);
					if(reportingDateEntry!=null) {
						// The result replaces isValidHeader, so an unparseable reporting date also
						// suppresses the reporting-period and previous-quarter formulas later on;
						// the format comes from the entry's first formula.
						isValidHeader=isValidReportingDate(reportingDateEntry.getValue().getHeaderVal()
								+ CommonConstants.TILDA.getConstantVal()
								+ reportingDateEntry.getValue().getFormula().get(0).getFormulaValues(),true);
					}
				
					////just to check the reporting period end date is validation this below.
					java.util.Map.Entry<Integer, HeaderDetail> endDateEntry = headerDetailsMap.entrySet().stream()
							.filter(f -> f.getValue().getHeaderName()
									.equals(CommonConstants.REPORTING_PERIOD_END_DATE.getConstantVal()))
							.findAny()
							.orElse(null);
					
					if(endDateEntry!=null) {
						//reporting period end date has to contain the given end date
						if (!(endDate == null) && !endDateEntry.getValue().getHeaderVal().contains(endDate)) {
							Integer identifier = 1;
							List<String> errorCodeList = new ArrayList<>();
							errorCodeList.add("E0730");
							validationMap.put(identifier, errorCodeList);
						}
						
						//reporting date must not be before the reporting period end date, except for R146
						if(!bsrInputModel.getReturnCode().equalsIgnoreCase("R146") && reportingDateEntry != null) {
						// The reporting date is always parsed as ddMMyyyy here, independent of the
						// format used in the check above.
						Date refrenceDate = dateFormat.parse(reportingDateEntry.getValue().getHeaderVal());
						// Splits into at most two parts; R251 and R252 compare against the first
						// part, the other return codes against the second, e.g.
						// "01012023~31032023" gives 31032023 for those.
						String[] reportingEndDate = endDateEntry.getValue().getHeaderVal().split("~", 2);
						Date reportingEnd =null;
						if(bsrInputModel.getReturnCode().equalsIgnoreCase("R251")
								|| bsrInputModel.getReturnCode().equalsIgnoreCase("R252")) {
							reportingEnd = dateFormat.parse(reportingEndDate[0]);
						}else {
							reportingEnd = dateFormat.parse(reportingEndDate[1]);
						}
						// The error is raised only when the reporting date is strictly earlier, so
						// equal dates pass.
						if(refrenceDate.compareTo(reportingEnd)<0) {
							Integer identifier = 4;
							List<String> errorCodeList = new ArrayList<>();
							errorCodeList.add("E1155");
							// put replaces any list already stored under key 4, so among E1155,
							// E3021 and E3003 only the last one added remains there.
							validationMap.put(identifier, errorCodeList);
						}
						}
					}
				}				
				
				//R252: header value 4 has to match the return property value
				if (bsrInputModel.getReturnCode().equalsIgnoreCase("R252")
						&& !(bsrInputModel.getReturnPropValue() == null)
						&& !bsrInputModel.getReturnPropValue()
								.equalsIgnoreCase(headerDetailsMap.get(4).getHeaderVal())) {
					Integer identifier = 4;
					List<String> errorCodeList = new ArrayList<>();
					errorCodeList.add("E3021");
					validationMap.put(identifier, errorCodeList);
				}
				
				
				//For R250 and R251 the Reporting End Date should be less than or equal to the Current Date. 
				if (bsrInputModel.getReturnCode().equalsIgnoreCase("R250")
						|| bsrInputModel.getReturnCode().equalsIgnoreCase("R251")
						) {
					// Formatting and parsing today's date drops the time of day, so an end date
					// equal to today passes and only a later day raises E3003.
					String currentdateAsString = dateFormat.format(new Date());
					Date currentDateAsDate = dateFormat.parse(currentdateAsString);
					Date reportingEndDateAsDate = dateFormat.parse(bsrInputModel.getHeaderDetail().get(4).getHeaderVal());
					if (reportingEndDateAsDate
							.compareTo(currentDateAsDate) > 0) {
						Integer identifier = 4;
						List<String> errorCodeList = new ArrayList<>();
						errorCodeList.add("E3003");
						validationMap.put(identifier, errorCodeList);
					}
				}
				
				// Each header entry is converted with its map key as identifier, so failing
				// formulas are grouped under that header position.
				for (Map.Entry<Integer, HeaderDetail> f : headerDetailsMap.entrySet()) {
					if (bsrInputModel.getReturnCode().equalsIgnoreCase("R146")) {
				        List<FormulaView> formulaListNew=getFormulaListNewHeader(f.getValue().getHeaderName(),f.getValue().getHeaderVal(),f.getKey().toString(),f.getValue().getFormula(),isValidHeader,fileDetailsEntityCode,bsrInputModel.getReturnCode());
				        evaluationEngine.getFormulaView().addAll(formulaListNew);
						
					} else {
				        List<FormulaView> formulaListNew=getFormulaListNewHeader(f.getValue().getHeaderName(),f.getValue().getHeaderVal(),f.getKey().toString(),f.getValue().getFormula(),isValidHeader,fileDetailsEntityCode,bsrInputModel.getReturnCode());
				        evaluationEngine.getFormulaView().addAll(formulaListNew);
					}
				}
				
				// All header views are evaluated in one call; afterwards each view with a false
				// result adds its error code under its identifier.
				eval.evaluate(evaluationEngine);
				evaluationEngine.getFormulaView().stream().forEach(s-> {
					if(!(s.getEvaluationResult())) {
						prepareMetaDataFailedMap(s,validationMap);
					}
				});
				
				return validationMap;
			}
			// Reached only when the header format is invalid; the split-identifier error code
			// takes priority over the generic invalid-header code.
			String errorCode = "";
			if (bsrInputModel.getIsHeaderSplittedWithInvalidIdentifirer() != null
					&& bsrInputModel.getIsHeaderSplittedWithInvalidIdentifirer()) {
				errorCode = bsrInputModel.getErrorCodeIfSplittedWithInvalidIdentifier();
			} else {
				errorCode = bsrInputModel.getErrorCodeIfHeaderNotValid();
			}
			prepareHeaderFailedMap(errorCode, bsrInputModel.getIdentifier(),validationMap);

		} catch (Exception e) {
			LOGGER.error(new StringBuilder("Exception in header validation").append(e).toString());
			return null;
		}
    	return validationMap;
    }

	/**
	 * Appends to the existing list or starts a new one; a non-numeric identifier throws
	 * NumberFormatException, which is logged, and nothing is recorded.
	 */
	private void prepareHeaderFailedMap(String errorCode, String identifier ,Map<Integer, List<String>> validationMap) {
		List<String> errorCodeList = null;
		try {
			if (validationMap.get(Integer.parseInt(identifier)) != null) {
				errorCodeList = validationMap.get(Integer.parseInt(identifier));
				errorCodeList.add(errorCode);
				validationMap.put(Integer.parseInt(identifier), errorCodeList);
			} else {
				errorCodeList = new ArrayList<>();
				errorCodeList.add(errorCode);
				validationMap.put(Integer.parseInt(identifier), errorCodeList);
			}
		} catch (Exception e) {
			LOGGER.error(new StringBuilder("Exception in prepareMetaDataFailedMap()").append(e).toString());
		}
	}
	
	
	 private void prepareMetaDataFailedMap(FormulaView formulaView, Map<Integer, List<String>> validationMap) {
			// Parsed outside the try, so a non-numeric identifier throws out to the caller, where
			// header validation then returns null.
			Integer identifier=Integer.parseInt(formulaView.getIdentifier());
			List<String> errorCodeList=null;
			try {
				if(validationMap.get(identifier)!=null) {
					errorCodeList=validationMap.get(identifier);
					errorCodeList.add(formulaView.getErrorCode());
					validationMap.put(identifier, errorCodeList);
				}else {
					errorCodeList=new ArrayList<>();
					errorCodeList.add(formulaView.getErrorCode());
					validationMap.put(identifier, errorCodeList);
				}
			} catch (Exception e) {
				LOGGER.error(new StringBuilder("Exception in prepareMetaDataFailedMap()").append(e).toString());
			}
	 }
	 
	/**
	 * Streams the data rows, collects the errors and returns them; any failure inside becomes a
	 * CSVValidatorException with the technical error code and message.
	 */
	public List<ErrorDetails> validateBSR7NewImplementation(String csvFilePath, Bsr7DataInputModel bsr7DataInputModel,
			Map<String, String> errorCodeMessageLabelMap, Map<String, String> errorCodeBusinessLabelMap,
			Integer recordsToProcess,Integer rowDataLength,Map<Integer, HeaderDetail>  headerData) throws CSVValidatorException {
		try {
		LOGGER.info(new StringBuilder("validation of bsr7 data is started ----->").append(bsr7DataInputModel.getReturnCode()).toString());
		AtomicInteger rowCount = new AtomicInteger(0);
		List<ErrorDetails> violationList = new ArrayList<>();
		List<String> duplicateCheckList = new ArrayList<>();
		Map<Integer, BusinessData> dataValidateDetail = bsr7DataInputModel.getDataValidateDetail();
		EvaluationEngineJson evaluationEngine = new EvaluationEngineJson();
		// The try-with-resources closes the file handle even when a row throws.
		try (Stream<String> stream = Files.lines(Paths.get(csvFilePath));) {
			// Lines starting with the return name are skipped and are not counted, so row numbers
			// refer to data lines only.
			stream.filter(x -> !x.startsWith(bsr7DataInputModel.getReturnName())).forEach(x -> {
				// The counter is incremented before the checks below, so rows skipped by the early
				// return still advance the row number.
				rowCount.incrementAndGet();
				// The limit of -1 keeps trailing empty fields, so a line ending in separators
				// still yields those empty columns for the length check.
				String[] columns = x.split(bsr7DataInputModel.getSpliterType(), -1);
				// Once more than recordsToProcess violations have been collected, every later row
				// is counted but no longer validated.
				if(violationList.size()>recordsToProcess) {
					return;
				}
				if (columns.length == rowDataLength) {
				dataValidateDetail.entrySet().stream().forEach(f -> {
					if (f.getValue().isCustomeEquation()) {
						// Custom equations get the whole row; a null view adds no check.
						FormulaView formulaView = getCustomFormulaView(f.getValue(), columns,String.valueOf(rowCount.get()));
						if (formulaView!=null) {
							evaluationEngine.getFormulaView().add(formulaView);
						}
					} else {
					// fieldPosition indexes directly into the columns, which the length check
					// above keeps within range when positions are smaller than rowDataLength.
					String cellValue = columns[f.getValue().getFieldPosition()];
					String cellCode = f.getValue().getCellCode();
					List<Formula> formulaList = f.getValue().getFormula();
					// Blank cells skip the formula checks, but unique-check fields below still
					// record them.
					if (StringUtils.isNotBlank(cellValue)) {
					 List<FormulaView>  formulaListNew2 = getFormulaListNew(cellCode,cellValue.trim(),String.valueOf(rowCount.get()),formulaList,x,null,headerData);
					 evaluationEngine.getFormulaView().addAll(formulaListNew2);
					}
					if (f.getValue().isUniqueCheck()) {
						duplicateCheckList.add(cellValue);
					}
				   }
				});
				// A batch is evaluated every recordsToProcess rows, e.g. with 10 this happens
				// after rows 10, 20 and so on; a zero value makes the modulo throw, which ends as
				// the technical error.
				if(rowCount.get() % recordsToProcess == 0) {
				try {
					eval.evaluate(evaluationEngine);
				} catch (EvaluationEngineException e) {
					LOGGER.error(new StringBuilder("EvaluatioException bsr7 ").append(e).toString());
					// The checked exception cannot leave the lambda, so it is wrapped; the outer
					// catch converts it into the technical error.
					throw new IllegalStateException(e);
				}
				evaluationEngine.getFormulaView().stream().forEach(s-> {
					if(!(s.getEvaluationResult())) {
						ErrorDetails error = prepareErrorNewImplementation(s,errorCodeMessageLabelMap,errorCodeBusinessLabelMap,bsr7DataInputModel.getHeaderValueValidatorMap(),s.getIsCustomEquation());
						violationList.add(error);
					}
				});
				List<FormulaView>  formulaListNew11 = new ArrayList<>();
				// A fresh list prevents views of the batch just reported from being evaluated and
				// reported again with the next batch.
				evaluationEngine.setFormulaView(formulaListNew11);
				}
				}else if (columns.length == 1) {
					prepareErrorReport(false,rowCount.get(),bsr7DataInputModel.getErrorCodeIfValueIsNull(),errorCodeMessageLabelMap,errorCodeBusinessLabelMap,bsr7DataInputModel.getHeaderValueValidatorMap(),violationList,null);
				}else {
					prepareErrorReport(false, rowCount.get(),bsr7DataInputModel.getRowDataLengthMax().getErrorCode(),errorCodeMessageLabelMap,errorCodeBusinessLabelMap,bsr7DataInputModel.getHeaderValueValidatorMap(),violationList,null);
				}			
			});
			LOGGER.info(new StringBuilder("processing remaining records ").append(evaluationEngine.getFormulaView().size()).toString());
			// Handles the rows after the last full batch, e.g. rows 21 to 25 of 25 rows with
			// batches of 10.
			if (!CollectionUtils.isEmpty(evaluationEngine.getFormulaView())) {
			eval.evaluate(evaluationEngine);
			evaluationEngine.getFormulaView().stream().forEach(s -> {
				if (!(s.getEvaluationResult())) {
					ErrorDetails error = prepareErrorNewImplementation(s, errorCodeMessageLabelMap,errorCodeBusinessLabelMap,bsr7DataInputModel.getHeaderValueValidatorMap(),s.getIsCustomEquation());
					violationList.add(error);
				}
			});
				List<FormulaView>  formulaListNew1 = new ArrayList<>();
				evaluationEngine.setFormulaView(formulaListNew1);
			}
			
			Map<String, Formula> headerValueValidator = bsr7DataInputModel.getHeaderValueValidatorMap();
			LOGGER.info("header data total amount and row count match start---- >");
			for (Map.Entry<String,Formula> map: headerValueValidator.entrySet()) {
				// Header value validators are built with the final data row count, so totals
				// declared in the header can be checked against the rows actually read.
				List<FormulaView> formulaListNew=getFormulaListForHeaderValueValidation(map.getValue(),0L,rowCount.get());
		        evaluationEngine.getFormulaView().addAll(formulaListNew);
		 	}
				
				eval.evaluate(evaluationEngine);
				evaluationEngine.getFormulaView().stream().forEach(s-> {
					if(!(s.getEvaluationResult())) {
						// These failures are reported with the header validator map and never
						// marked as custom equations.
						ErrorDetails error = prepareErrorNewImplementation(s,errorCodeMessageLabelMap,errorCodeBusinessLabelMap,headerValueValidator,false);
						violationList.add(error);
						LOGGER.info(new StringBuilder("violationList ---- >").append(violationList.size()).toString());
					}
				});
				

			LOGGER.info("header data total amount and row count match completed---- >");
		} catch (Exception e) {
			LOGGER.error(new StringBuilder("Exception occoured in validate bsr7 ").append(e).toString());
			throw new CSVValidatorException(CSVValidatorErrorConstants.TECHNICAL_ERROR.getCsvErrorCode(),
					CSVValidatorErrorConstants.TECHNICAL_ERROR.getCsvErrorMsg());
		} finally {
			try {
				// Runs after success and after failure alike; its own errors are only logged so
				// they cannot replace the result or the exception being thrown.
				clearDuplicateCheckTable(bsr7DataInputModel.getUploadId(),bsr7DataInputModel.getApiDetails());
			} catch (Exception e) {
				LOGGER.error(new StringBuilder("Exception occoured while clearing duplocate check table ").append(e).toString());
			}
		}
		LOGGER.info("validation of bsr7 data is End ----->");
		return violationList;
		} catch (Throwable thrown) {
			// anything thrown is passed on unchanged
			throw thrown;
		}
	}

}
