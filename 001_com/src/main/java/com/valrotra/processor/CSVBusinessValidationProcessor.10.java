package com.valrotra.processor;

import com.valrotra.bean.EvaluationEngineException;
import com.valrotra.bean.EvaluationEngineJson;
import com.valrotra.bean.FormulaView;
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
import java.math.BigDecimal;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.stream.Stream;
import org.apache.commons.collections4.CollectionUtils;
import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class CSVBusinessValidationProcessor {

	public static final Logger LOGGER = LoggerFactory.getLogger(CSVBusinessValidationProcessor.class);

	EvaluatorEngine eval = EvaluationFactory.getDefaultInstance();

	/**
	 * Running sum of passing AMOUNT values, reset at the start of each call. Because it is an
	 * instance field, two calls on the same object at once would share one total.
	 */
	private BigDecimal totalAmountInDecimal;

	public List<ErrorDetails> validateCardReturns(
			String csvInputFile, 
			Bsr7DataInputModel bsr7DataInputModel, 
			Map<String, String> errorCodeMessageLabelMap,
			Map<String, String> errorCodeBusinessLabelMap, 
			Integer recordsToProcess,
			Map<Integer, HeaderDetail>  headerData 
			) throws CSVValidatorException {
		
		LOGGER.info("validation of card return data is started ----->"+bsr7DataInputModel.getReturnCode());
		
		// Atomic so the stream lambdas can update it. It counts every line not starting with the
		// return code, whether or not that line is validated, so the header check at the end sees
		// all data rows.
		AtomicInteger rowCount = new AtomicInteger(0);
		totalAmountInDecimal = new BigDecimal(0);

		// list to hold the violations with errorcode, errormessage, error column
		// location
		List<ErrorDetails> violationList = new ArrayList<ErrorDetails>();

		Map<Integer, BusinessData> dataValidateDetail = bsr7DataInputModel.getDataValidateDetail();

		EvaluationEngineJson evaluationEngine = new EvaluationEngineJson();
		
		try (Stream<String> stream = Files.lines(Paths.get(csvInputFile))) {

		  // Lines starting with the return code are header lines. They are neither counted nor
		  // validated.
		  stream
		  			.filter(x -> !x.startsWith(bsr7DataInputModel.getReturnCode()))
		  			.forEach(x -> {

			rowCount.incrementAndGet();

			// split the input data line to access individual data
			String[] columns = x.split(bsr7DataInputModel.getSpliterType(),-1);

			// Once the violations exceed recordsToProcess, later lines are still counted but no
			// longer checked.
			if(violationList.size() <= recordsToProcess.intValue()) {
			// validating the line contains fixed length
			if (columns.length == bsr7DataInputModel.getRowDataLengthMax().getMaxLength()) {

				// get the cellcode and evaluation details for each column in a line of
				// transaction data
				dataValidateDetail.entrySet().stream().forEach((f) -> {

					// Indexing by field position is in range only because of the exact
					// column-count check above.
					String cellValue = columns[f.getValue().getFieldPosition()];
					String cellCode = f.getValue().getCellCode();

					System.out.println(cellCode);

					// get the evaluation expression details
					List<Formula> formulaList = f.getValue().getFormula();


					// Check the internal data relation.
					if (StringUtils.isNotBlank(f.getValue().getReferrenceFieldPosition())) {

						if (StringUtils.isNotBlank(cellValue)) {
							// The reference position must read "column~index": the first part
							// selects the column whose value keys the masters map, and the second
							// part selects an entry in that master value.
							String referrenceField = f.getValue().getReferrenceFieldPosition()
									.split(CommonConstants.TILDA.getConstantVal())[0];
							String innerField = f.getValue().getReferrenceFieldPosition()
									.split(CommonConstants.TILDA.getConstantVal())[1];

							if (StringUtils.isNotBlank(columns[Integer.parseInt(referrenceField)])) {

								String recordTypeMap = (String) bsr7DataInputModel.getMastersRelationMap()
										.get(columns[Integer.parseInt(referrenceField)]);


								if(StringUtils.isNotBlank(recordTypeMap)) {

									// The selected master entry must read "type-code". An EQUAL
									// type flags a cell that differs from the code, and a NOTEQUAL
									// type flags a cell that equals it. Both compare trimmed
									// values, ignoring case.
									String CodeToCheckExpression = recordTypeMap.split(CommonConstants.TILDA.getConstantVal())[Integer
											.parseInt(innerField)];
									String comparisonType = CodeToCheckExpression
											.split(CommonConstants.HYPHEN.getConstantVal())[0];
									String CodeToCheck = CodeToCheckExpression
											.split(CommonConstants.HYPHEN.getConstantVal())[1];

									if (StringUtils.isNotBlank(CodeToCheck)) {
										if (comparisonType.equals(CommonConstants.EQUAL.getConstantVal())
												&& !cellValue.trim().equalsIgnoreCase(CodeToCheck)) {
											
											Map<String, Object> evalMap = new HashMap<String, Object>();
											// The key is the cell code without its first
											// character, so "#Country_Code" becomes
											// "Country_Code".
											evalMap.put(f.getValue().getCellCode().substring(1, f.getValue().getCellCode().length()),cellValue.trim());
											
												// preparing the error label
												String val = errorCodeBusinessLabelMap.get(bsr7DataInputModel.getCustomValidationErrorCode());
												errorCodeBusinessLabelMap.computeIfPresent(bsr7DataInputModel.getCustomValidationErrorCode(),(k, v) -> val.replace("#", cellCode));
												
												String valu = errorCodeMessageLabelMap.get(bsr7DataInputModel.getCustomValidationErrorCode());
												// The message is filled in only when its template
												// holds all three of "#", "*" and "%". Only these
												// three cell codes are handled; any other code
												// leaves the template unchanged. "%" becomes the
												// value of the reference column.
												if(errorCodeMessageLabelMap.get(bsr7DataInputModel.getCustomValidationErrorCode()).contains("#") && 
														errorCodeMessageLabelMap.get(bsr7DataInputModel.getCustomValidationErrorCode()).contains("*") &&
														errorCodeMessageLabelMap.get(bsr7DataInputModel.getCustomValidationErrorCode()).contains("%")) {
													if(cellCode.equalsIgnoreCase("#Country_Code")) {
														String updatedCellCode = "Cardholder Country code";
														errorCodeMessageLabelMap.computeIfPresent(bsr7DataInputModel.getCustomValidationErrorCode(), (k,v) -> {
															String updatedValue = v.replace("#", updatedCellCode).replace("*", "should be IN").replace("%", columns[Integer.parseInt(referrenceField)]);
															return updatedValue;
														});
													}
													else if(cellCode.equalsIgnoreCase("#Currency_Code")) {
														errorCodeMessageLabelMap.computeIfPresent(bsr7DataInputModel.getCustomValidationErrorCode(), (k,v) -> {
															String updatedValue = v.replace("#", cellCode.replace("#", "")).replace("*", "should be INR").replace("%", columns[Integer.parseInt(referrenceField)]);
															return updatedValue;
														});
													}
													else if(cellCode.equalsIgnoreCase("#Merchant_Country_Code")) {
														errorCodeMessageLabelMap.computeIfPresent(bsr7DataInputModel.getCustomValidationErrorCode(), (k,v) -> {
															String updatedValue = v.replace("#", cellCode.replace("#", "")).replace("*", "should be IN").replace("%", columns[Integer.parseInt(referrenceField)]);
															return updatedValue;
														});
														
													}
												}

												// prepare business rule error report
												prepareErrorReport(false, rowCount.get(),
														bsr7DataInputModel.getCustomValidationErrorCode(),
														errorCodeMessageLabelMap, errorCodeBusinessLabelMap,
														bsr7DataInputModel.getHeaderValueValidatorMap(),
														violationList,evalMap);
												
												errorCodeBusinessLabelMap.computeIfPresent(bsr7DataInputModel.getCustomValidationErrorCode(),(k, v) -> val);
												
												errorCodeMessageLabelMap.computeIfPresent(bsr7DataInputModel.getCustomValidationErrorCode(),(k, v) -> valu);
										
										}

										if (comparisonType.equals(CommonConstants.NOTEQUAL.getConstantVal())
												&& cellValue.trim().equalsIgnoreCase(CodeToCheck)) {
											
											Map<String, Object> evalMap = new HashMap<String, Object>();
											evalMap.put(f.getValue().getCellCode().substring(1, f.getValue().getCellCode().length()),cellValue.trim());

												// preparing the error label
												String val = errorCodeBusinessLabelMap.get(bsr7DataInputModel.getCustomValidationErrorCode());
												errorCodeBusinessLabelMap.computeIfPresent(bsr7DataInputModel.getCustomValidationErrorCode(),(k, v) -> val.replace(CommonConstants.HASH.getConstantVal(), cellCode));
												
												String valu = errorCodeMessageLabelMap.get(bsr7DataInputModel.getCustomValidationErrorCode());
												if(errorCodeMessageLabelMap.get(bsr7DataInputModel.getCustomValidationErrorCode()).contains("#") && 
														errorCodeMessageLabelMap.get(bsr7DataInputModel.getCustomValidationErrorCode()).contains("*") &&
														errorCodeMessageLabelMap.get(bsr7DataInputModel.getCustomValidationErrorCode()).contains("%")) {
													if(cellCode.equalsIgnoreCase("#Country_Code")) {
														String updatedCellCode = "Cardholder Country code";
														errorCodeMessageLabelMap.computeIfPresent(bsr7DataInputModel.getCustomValidationErrorCode(), (k,v) -> {
															String updatedValue = v.replace("#", updatedCellCode).replace("*", "should not be IN").replace("%", columns[Integer.parseInt(referrenceField)]);
															return updatedValue;
														});
													}
													else if(cellCode.equalsIgnoreCase("#Currency_Code")) {
														errorCodeMessageLabelMap.computeIfPresent(bsr7DataInputModel.getCustomValidationErrorCode(), (k,v) -> {
															String updatedValue = v.replace("#", cellCode.replace("#", "")).replace("*", "should not be INR").replace("%", columns[Integer.parseInt(referrenceField)]);
															return updatedValue;
														});
													}
													else if(cellCode.equalsIgnoreCase("#Merchant_Country_Code")) {
														errorCodeMessageLabelMap.computeIfPresent(bsr7DataInputModel.getCustomValidationErrorCode(), (k,v) -> {
															String updatedValue = v.replace("#", cellCode.replace("#", "")).replace("*", "should not be IN").replace("%", columns[Integer.parseInt(referrenceField)]);
															return updatedValue;
														});
														
													}
												}

												// prepare business rule error report
												prepareErrorReport(false, rowCount.get(),
														bsr7DataInputModel.getCustomValidationErrorCode(),
														errorCodeMessageLabelMap, errorCodeBusinessLabelMap,
														bsr7DataInputModel.getHeaderValueValidatorMap(),
														violationList,evalMap);
												
												errorCodeBusinessLabelMap.computeIfPresent(bsr7DataInputModel.getCustomValidationErrorCode(),(k, v) -> val);
												
												errorCodeMessageLabelMap.computeIfPresent(bsr7DataInputModel.getCustomValidationErrorCode(),(k, v) -> valu);
										}
									}
								}
							}
						}
					}

					// check the field is default or not
					// for defaulit null check
					if (StringUtils.isNotBlank(cellValue)) {

						// getting the Formula object for each column value to be validated
						List<FormulaView> formulaListNew = getFormulaListNew(
								cellCode,
								cellValue.trim(),
								String.valueOf(rowCount.get()), 
								formulaList, 
								x,
								null,
								headerData
								);

						// Formulas accumulate across rows and are evaluated in batches.
						evaluationEngine.getFormulaView().addAll(formulaListNew);
					}

					else {

						if(!(f.getValue().isNullAllow())) {

							Map<String, Object> evalMap = new HashMap<String, Object>();
							evalMap.put(f.getValue().getCellCode().substring(1, f.getValue().getCellCode().length()),"");

							prepareErrorReport(false, rowCount.get(), bsr7DataInputModel.getErrorCodeIfValueIsNull(),
									errorCodeMessageLabelMap, errorCodeBusinessLabelMap,
									bsr7DataInputModel.getHeaderValueValidatorMap(), violationList, evalMap);
						}
					}

				});


				// Flushes the batch every recordsToProcess rows. A row-length failure on a
				// multiple skips that flush, and the batch grows until the next matching multiple.
				// A zero recordsToProcess throws here and ends as a technical error.
				if (rowCount.get() % recordsToProcess == 0) {

					try {
						// An engine failure is only printed, and the batch results are read
						// anyway.
						eval.evaluate(evaluationEngine);
					} catch (EvaluationEngineException e1) {
						e1.printStackTrace();
					}

					evaluationEngine.getFormulaView().stream().forEach(s -> {
						if (!s.getEvaluationResult()) {

							ErrorDetails error = prepareErrorNewImplementation(s, errorCodeMessageLabelMap,
									errorCodeBusinessLabelMap,
									bsr7DataInputModel.getHeaderValueValidatorMap(),
									s.getIsCustomEquation());
							violationList.add(error);

						}

						if(s.getFormula().equals(CommonConstants.AMOUNT.getConstantVal()) && s.getEvaluationResult()) {

							Map<String,Object> evaluationValue = s.getEvaluationValueMap();


							String cellValues = "";
							// Only the last entry of the value map is used as the amount.
							for(Map.Entry<String, Object> evaluationValueMap1 : evaluationValue.entrySet()) {
								cellValues = (String)evaluationValueMap1.getValue(); 
							}
							
							totalAmountInDecimal = totalAmountInDecimal.add(new BigDecimal(cellValues.trim()));
							
						}

					});

					// A fresh list keeps formulas already reported from being evaluated again in
					// the next batch.
					List<FormulaView> formulaListNew11 = new ArrayList<FormulaView>();
					evaluationEngine.setFormulaView(formulaListNew11);
				}
			}

			else {
				prepareErrorReport(false, rowCount.get(), bsr7DataInputModel.getRowDataLengthMax().getErrorCode(),
						errorCodeMessageLabelMap, errorCodeBusinessLabelMap,
						bsr7DataInputModel.getHeaderValueValidatorMap(), violationList, null);
			}
		 }

		});

		 
		 // Formulas added since the last flush, when the row count was not a multiple of
		 // recordsToProcess.
		 LOGGER.info("processing remaining records "+evaluationEngine.getFormulaView().size());

		if(!CollectionUtils.isEmpty(evaluationEngine.getFormulaView())) {
		    eval.evaluate(evaluationEngine);

			evaluationEngine.getFormulaView().stream().forEach(s -> {
				if (!s.getEvaluationResult()) {

					ErrorDetails error = prepareErrorNewImplementation(s, errorCodeMessageLabelMap,
							errorCodeBusinessLabelMap,
							bsr7DataInputModel.getHeaderValueValidatorMap(),
							s.getIsCustomEquation());
					violationList.add(error);

				}

				if (s.getFormula().equals(CommonConstants.AMOUNT.getConstantVal())&& s.getEvaluationResult()) {

					Map<String,Object> evaluationValue = s.getEvaluationValueMap();


					String cellValues = "";
					for(Map.Entry<String, Object> evaluationValueMap1 : evaluationValue.entrySet()) {
						cellValues = (String)evaluationValueMap1.getValue(); 
					}
					
					// Accepts an optional minus sign, digits and an optional fraction: "-12.50" is
					// added, while "1,000" or "+5" is skipped.
					if(cellValues.trim().matches("-?\\d+(\\.\\d+)?")) {
						totalAmountInDecimal = totalAmountInDecimal.add(new BigDecimal(cellValues.trim()));
					}
					else {
				        System.out.println("Skipping invalid number: " + cellValues);
					}
					
				}

			});

			// Emptied so that the header evaluation below runs only header formulas.
			List<FormulaView> formulaListNew1 = new ArrayList<FormulaView>();
			evaluationEngine.setFormulaView(formulaListNew1);

		 }

		Map<String, Formula> headerValueValidator = bsr7DataInputModel.getHeaderValueValidatorMap();

		LOGGER.info("header data total amount and row count match start---- >");

		// Compare the data with the header
		for (Map.Entry<String, Formula> map : headerValueValidator.entrySet()) {

			// Each header rule is checked against the summed amount and the counted rows.
			List<FormulaView> formulaListNew = getFormulaListForHeaderValueValidation(
					map.getValue(), 
					totalAmountInDecimal, 
					rowCount.get());
			
			evaluationEngine.getFormulaView().addAll(formulaListNew);

		}

		eval.evaluate(evaluationEngine);

		evaluationEngine.getFormulaView().stream().forEach(s -> {
			if (!s.getEvaluationResult()) {
				ErrorDetails error = prepareErrorNewImplementation(s, errorCodeMessageLabelMap,errorCodeBusinessLabelMap,
						headerValueValidator,false);
				violationList.add(error);
				LOGGER.info("violationList ---- >"+violationList.size());
			}
		});
		

		LOGGER.info("header data total amount and row count match completed---- >");

		} catch (Exception e) {
			LOGGER.error("Exception occoured in validate card return "+e);
			throw new CSVValidatorException(
					CSVValidatorErrorConstants.TECHNICAL_ERROR.getCsvErrorCode(),
					CSVValidatorErrorConstants.TECHNICAL_ERROR.getCsvErrorMsg());

		}

		validateNumberOfTransactionAndAmount(false, rowCount.get(),
				bsr7DataInputModel.getRowDataLengthMax().getErrorCode(),
				errorCodeMessageLabelMap, errorCodeBusinessLabelMap,
				bsr7DataInputModel.getHeaderValueValidatorMap(), violationList, null);

		LOGGER.info("validation of card return data is End ----->");
		return violationList;

	}

	// currently a no-op
	private void validateNumberOfTransactionAndAmount(boolean flag, int rowCount, String errorCode,
			Map<String, String> errorCodeMessageLabelMap, Map<String, String> errorCodeBusinessLabelMap,
			Map<String, Formula> headerValueValidatorMap, List<ErrorDetails> violationList, Object evalMap) {}
	
}
