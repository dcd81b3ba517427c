/*
 * Validates a delimited BSR2 upload file and returns an ErrorDetails entry for each rule a row
 * breaks. validateBSR2 streams the file, skipping lines that begin with the return name. On that
 * pass it checks each row's column count and gathers the ITEM_CODE_001 rows, then checks the
 * header totals against the row count. For each gathered row it evaluates that row's rules. Only
 * when that yields formulas does it re-read the file to collect rows with the same part1 code,
 * flag part1 codes that have no ITEM_CODE_001 row, and run the deposit, custom and fixed-item-code
 * rules. Rules are queued as FormulaView objects on one shared EvaluationEngineJson and evaluated
 * by the eval engine in batches, while the size of violationList against recordsToProcess gates
 * most stages.
 */
package com.valrotra.processor;
import com.valrotra.bean.EvaluationEngineException;
import com.valrotra.bean.EvaluationEngineJson;
import com.valrotra.bean.FormulaView;
import com.valrotra.bsr1bsr7.bean.Bsr2RowDetails;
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
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.StringTokenizer;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.stream.Stream;
import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.util.CollectionUtils;

public class CSVBusinessValidationProcessor {
	public static final Logger LOGGER = LoggerFactory.getLogger(CSVBusinessValidationProcessor.class);

	/**
	 * Every batch of FormulaView objects queued on an EvaluationEngineJson in this class is run
	 * through this one default evaluator instance.
	 */
	EvaluatorEngine eval = EvaluationFactory.getDefaultInstance();


    
	/**
	 * Splits the input on the TILDA separator (used as a regular expression) into gender, age and
	 * population codes, taken in that order from parts 0, 1 and 2. A null or blank input returns
	 * null, fewer than three parts throws ArrayIndexOutOfBoundsException, and any parts past the
	 * third are ignored.
	 */
	private Map<String, String> getMap(String itemCodeRelationWithOtherMasters) {

		if (StringUtils.isBlank(itemCodeRelationWithOtherMasters))
			return null;
		String[] dataArr = itemCodeRelationWithOtherMasters.split(CommonConstants.TILDA.getConstantVal());

		Map<String, String> retMap = new HashMap<>();
		retMap.put(CommonConstants.GENDER_CODE.getConstantVal(), dataArr[0]);
		retMap.put(CommonConstants.AGE_CODE.getConstantVal(), dataArr[1]);
		retMap.put(CommonConstants.POPULATION_CODE.getConstantVal(), dataArr[2]);

		return retMap;
	}

	/**
	 * This method is used to validate bsr2 data on the given condition.
	 * @param csvFilePath
	 * @param bsr7DataInputModel
	 * @param errorCodeMessageLabelMap
	 * @param errorCodeBusinessLabelMap
	 * @param headerData
	 * @param recordsToProcess
	 * @return violationList
	 * @throws EvaluationEngineException
	 * @throws CSVValidatorException
	 */

	public List<ErrorDetails> validateBSR2(String csvFilePath, Bsr7DataInputModel bsr7DataInputModel,
			Map<String, String> errorCodeMessageLabelMap, Map<String, String> errorCodeBusinessLabelMap, Map<Integer, HeaderDetail> headerData, Integer recordsToProcess) throws EvaluationEngineException, CSVValidatorException {
		LOGGER.info("validation of BSR2  is started -----> " + bsr7DataInputModel.getReturnCode());
		// Counts every non-header line, short ones included. Error rows and the header-total check
		// therefore share one numbering.
		AtomicInteger rowCount = new AtomicInteger(0);
		List<ErrorDetails> violationList = new ArrayList<>();
		EvaluationEngineJson evaluationEngine = new EvaluationEngineJson();
		// Holds the ITEM_CODE_001 rows with their line numbers; each entry later drives its own
		// re-read of the file.
		List<Bsr2RowDetails> dataOnEmploymentList = new ArrayList<>();

		try {
			/**
			 * This block is developed for row field length validation.
			 */
			
			try (Stream<String> stream = Files.lines(Paths.get(csvFilePath))) {
				
				// Lines starting with the return name are treated as header lines and neither
				// counted nor validated.
				stream.filter(x -> !x.startsWith(bsr7DataInputModel.getReturnName())).forEach(x -> {
					        rowCount.incrementAndGet();
					        // The -1 limit keeps trailing empty fields, so a line ending in
					        // delimiters still reports its full column count. Because the length
					        // test comes first, columns[1] is only read from full-length rows.
					        String[] columns = x.split(bsr7DataInputModel.getSpliterType(), -1);
					        // The ITEM_CODE_001 row of each part1 code is its data-on-employment row.
					        if (columns.length == bsr7DataInputModel.getRowDataLengthMax().getMaxLength()
					        		&& columns[1].equals(CommonConstants.ITEM_CODE_001.getConstantVal())) {
					        	Bsr2RowDetails bsr2RowDetailsDataOnEmployment = new Bsr2RowDetails();
					        	bsr2RowDetailsDataOnEmployment.setRow(x);
					        	bsr2RowDetailsDataOnEmployment.setRowNumber(rowCount.get());
					        	dataOnEmploymentList.add(bsr2RowDetailsDataOnEmployment);
					        }
					        // Length errors stop being recorded once the list grows past
					        // recordsToProcess. Since the test is <=, the list can reach one entry
					        // more than the limit. Counting and row collection continue either
					        // way.
					        if(violationList.size()<=recordsToProcess && columns.length != bsr7DataInputModel.getRowDataLengthMax().getMaxLength()) {
					        	prepareErrorReport(false, rowCount.get(), bsr7DataInputModel.getRowDataLengthMax().getErrorCode(), errorCodeMessageLabelMap, errorCodeBusinessLabelMap, bsr7DataInputModel.getHeaderValueValidatorMap(), violationList, null);
					        }
						});
				}
			
			catch (Exception e) {
				LOGGER.error("Exception occoured " + e);
				// Any failure while reading or splitting, such as an unreadable path, becomes a
				// TECHNICAL_ERROR CSVValidatorException; the cause is only logged.
				throw new CSVValidatorException(CSVValidatorErrorConstants.TECHNICAL_ERROR.getCsvErrorCode(), CSVValidatorErrorConstants.TECHNICAL_ERROR.getCsvErrorMsg());
			}

			/**
			 * This method is used to validate number of row text field matches with the
			 * total value text field.
			 */
			
			Map<String, Formula> headerValueValidator = bsr7DataInputModel.getHeaderValueValidatorMap();

			LOGGER.info("header data total amount and row count match start---- >");
			
			// Each header-value formula is built from 0 and the final row count, so this must
			// follow the complete first pass.
			for (Map.Entry<String, Formula> map : headerValueValidator.entrySet()) {
				List<FormulaView> formulaListNew = getFormulaListForHeaderValueValidation(map.getValue(), 0L,
						rowCount.get());
				evaluationEngine.getFormulaView().addAll(formulaListNew);
			}
			// One evaluation covers all header formulas, and every FormulaView that evaluates
			// false adds one error, with no recordsToProcess limit applied.
			eval.evaluate(evaluationEngine);
			evaluationEngine.getFormulaView().stream().forEach(s -> {
				if (!s.getEvaluationResult()) {
					ErrorDetails error = prepareErrorNewImplementation(s, errorCodeMessageLabelMap,
							errorCodeBusinessLabelMap, headerValueValidator, false);
					violationList.add(error);
				}

			});
			List<FormulaView> formulaListNew1 = new ArrayList<>();
			// Swapping in an empty list keeps the header formulas already evaluated from being
			// sent again with the row rules queued next.
			evaluationEngine.setFormulaView(formulaListNew1);
			LOGGER.info("header data total amount and row count match completed---- >");

		    /**
		     * This method is used to reads the data from data on employment.
		     */
			if(violationList.size()<=recordsToProcess) {
				
				// Holds the part1 codes already checked for sequence. It persists across
				// employment rows and is kept below 200 entries.
				List<String> part1CodeList = new ArrayList<>();
				// Shared by every employment and deposit row so that formula building and error
				// reporting see the same duplicate state.
				List<String> duplicateCheckList = new ArrayList<>();
				Map<Long, String[]> columnMap = null;
				if (!CollectionUtils.isEmpty(dataOnEmploymentList)) {
					for (Bsr2RowDetails bsr2RowDetails : dataOnEmploymentList) {
						// This gate uses >=, so it stops at the limit itself, whereas the other
						// gates stop only once the list is above it.
						if(violationList.size()>= recordsToProcess) { break; }
						// A fresh single-entry map keyed by line number, so the formulas built for
						// this employment row see only its columns.
						columnMap = new HashMap<>();
						String[] columns = bsr2RowDetails.getRow().split(bsr7DataInputModel.getSpliterType(), -1);
						columnMap.put(bsr2RowDetails.getRowNumber(), columns);
						getFormulaToSendEvaluationEngine(columnMap,
								bsr7DataInputModel.getDataOnEmploymentValidation(), evaluationEngine, bsr2RowDetails,
								headerData, bsr7DataInputModel.getUniqueCodePosition(), duplicateCheckList);

						// The deposit stage for this part1 code runs only when the employment row
						// produced at least one formula.
						if (!CollectionUtils.isEmpty(evaluationEngine.getFormulaView())) {
							callEvaluationEngineAndPrepareErrorReport(evaluationEngine, violationList,
									errorCodeMessageLabelMap, errorCodeBusinessLabelMap, headerValueValidator,
									duplicateCheckList, bsr7DataInputModel.getApiDetails(),
									bsr7DataInputModel.getUploadId());
							
							// The first field of the employment row is the part1 code that links
							// deposit rows to it.
							String part1Code = columns[0];
							List<Bsr2RowDetails> dataOnDepositsList = new ArrayList<>();
							AtomicInteger rowCountForDataOnDeposit = new AtomicInteger(0);

							// Re-reads the whole file for this employment row. The line count
							// restarts at zero and skips the same header lines, so
							// rowCountForDataOnDeposit matches the first pass numbering.
							try (Stream<String> stream = Files.lines(Paths.get(csvFilePath))) {
								stream.filter(x -> !x.startsWith(bsr7DataInputModel.getReturnName())).forEach(x -> {
											rowCountForDataOnDeposit.incrementAndGet();
											String[] column = x.split(bsr7DataInputModel.getSpliterType(), -1);

											if (column.length == bsr7DataInputModel.getRowDataLengthMax().getMaxLength()) {
												// Full-length rows of this part1 code other than the
												// ITEM_CODE_001 row are collected as deposit rows.
												if (column[0].equals(part1Code) && !column[1].equals(CommonConstants.ITEM_CODE_001.getConstantVal())) {
													Bsr2RowDetails bsr2RowDetailsDataOnDeposit = new Bsr2RowDetails();
													bsr2RowDetailsDataOnDeposit.setRow(x);
													bsr2RowDetailsDataOnDeposit.setRowNumber(rowCountForDataOnDeposit.get());
													dataOnDepositsList.add(bsr2RowDetailsDataOnDeposit);
												}

												/**
												 * This block of code checks for the sequence mismatch.
												 */
												
												boolean isPart1CodePresentInTheDataOnEmployment = false;

												// A code still held in the list is skipped.
												// Otherwise it is compared with the first field of
												// every employment row, and a code with no match
												// yields a sequence-mismatch error at this line
												// number, regardless of recordsToProcess.
												if (!part1CodeList.contains(column[0])) {

													for (Bsr2RowDetails dataOnEmploymentRow : dataOnEmploymentList) {
														if(column[0].equals(dataOnEmploymentRow.getRow().split(bsr7DataInputModel.getSpliterType(), -1)[0])) {
															isPart1CodePresentInTheDataOnEmployment = true;
															break;
														}
													}

													if (!isPart1CodePresentInTheDataOnEmployment) {
														prepareErrorReport(false, rowCountForDataOnDeposit.get(),bsr7DataInputModel.getErrorCodeIfSequenceMismatch(), errorCodeMessageLabelMap, errorCodeBusinessLabelMap,
																bsr7DataInputModel.getHeaderValueValidatorMap(), violationList, null);
													}
													part1CodeList.add(column[0]);
													// Codes are only added when absent, so
													// remove(Object) drops the entry at index 0, the
													// oldest. A code pushed out this way is checked
													// again the next time it is met, and can then be
													// reported again.
													if (part1CodeList.size() >= 200) {
														String firstElement = part1CodeList.get(0);
														part1CodeList.remove(firstElement);
													}
												}

											}
								    });
							}

							catch (Exception e) {
								LOGGER.error("Exception occoured while reading data on deposits" + e);
								// A failure in this re-read ends the whole validation with the
								// same TECHNICAL_ERROR.
								throw new CSVValidatorException(CSVValidatorErrorConstants.TECHNICAL_ERROR.getCsvErrorCode(), CSVValidatorErrorConstants.TECHNICAL_ERROR.getCsvErrorMsg());
							}

							/**
							 * This block of Code is used to validate data on deposits mentioned condition.
							 */
							
							if (!CollectionUtils.isEmpty(dataOnDepositsList)) {
								// Every deposit row of this part1 code is keyed by line number
								// here. The custom and fixed-item-code checks look rows up across
								// this whole map by item code.
								columnMap = new HashMap<>();
								// Keeps the custom validations from running twice for one part1
								// code when both the deposit and fixed-item-code stages queue
								// formulas.
								boolean customValidationsDone = false;
								for (Bsr2RowDetails bsr2RowDetailDataOnDeposits : dataOnDepositsList) {
									String[] columnsOfDataOnDeposits = bsr2RowDetailDataOnDeposits.getRow()
											.split(bsr7DataInputModel.getSpliterType(), -1);
									columnMap.put(bsr2RowDetailDataOnDeposits.getRowNumber(), columnsOfDataOnDeposits);
								}
								if(violationList.size()<= recordsToProcess) {
									// Each deposit row gets its own one-row map, so its formulas
									// read only its own columns. All of these formulas are still
									// queued together and evaluated in one call.
									for (Bsr2RowDetails bsr2RowDetailDataOnDeposits : dataOnDepositsList) {
										Map<Long, String[]> depositRowMap = new HashMap<>();
										depositRowMap.put(bsr2RowDetailDataOnDeposits.getRowNumber(),
												columnMap.get(bsr2RowDetailDataOnDeposits.getRowNumber()));
										getFormulaToSendEvaluationEngine(depositRowMap,
												bsr7DataInputModel.getDataOnDepositsValidate(), evaluationEngine, bsr2RowDetailDataOnDeposits,
												headerData, bsr7DataInputModel.getUniqueCodePosition(), duplicateCheckList);
									}
									
									/**
									 * This method is used to prepare the error report by calling evaluation engine.
									 */
									
									if (!CollectionUtils.isEmpty(evaluationEngine.getFormulaView())) {
										callEvaluationEngineAndPrepareErrorReport(evaluationEngine, violationList,
												errorCodeMessageLabelMap, errorCodeBusinessLabelMap, headerValueValidator,
												duplicateCheckList, bsr7DataInputModel.getApiDetails(),
												bsr7DataInputModel.getUploadId());

										/**
										 * method is used to check the custom (if checks by entering formulas)
										 * validations
										 */
										customValidationsDone = true;
										
										// Custom formulas are built only after the deposit
										// formulas are evaluated, and they span all deposit rows
										// of this part1 code.
										if (!CollectionUtils.isEmpty(bsr7DataInputModel.getCustomValidationList())) {
									    	getFormulaForCustomValidations(bsr7DataInputModel.getCustomValidationList(), evaluationEngine,
									    		bsr7DataInputModel.getCustomValidationErrorCode(), columnMap,
									    		    bsr7DataInputModel.getRowDataLengthMax().getMaxLength(),bsr7DataInputModel.getDataOnDepositsValidate(),
									    	            bsr7DataInputModel.getUniqueCodePosition());
									    	if (!CollectionUtils.isEmpty(evaluationEngine.getFormulaView())) {
												callEvaluationEngineAndPrepareErrorReport(evaluationEngine, violationList,
														errorCodeMessageLabelMap, errorCodeBusinessLabelMap, headerValueValidator,
														duplicateCheckList, bsr7DataInputModel.getApiDetails(),
														bsr7DataInputModel.getUploadId());
									    	}
								        }
									}
								}
								
								/**
								 * This block of code is used to check autofilled fields are not tempered and if tempered then throws errors.
								 */
								
								
								if (violationList.size() <= recordsToProcess) {
									// Fixed-item-code checks run whether or not the deposit stage
									// ran, as long as the violation count is within the limit.
									getFixedItemCodeFormulaToSendEvaluationEngine(columnMap,
											bsr7DataInputModel.getFixedItemCodeValidate(), evaluationEngine);
									if (!CollectionUtils.isEmpty(evaluationEngine.getFormulaView())) {
										callEvaluationEngineAndPrepareErrorReport(evaluationEngine, violationList,
												errorCodeMessageLabelMap, errorCodeBusinessLabelMap, headerValueValidator,
												duplicateCheckList, bsr7DataInputModel.getApiDetails(),
												bsr7DataInputModel.getUploadId());
										// Runs the custom validations here only if the deposit
										// stage has not already done so, and only when the
										// fixed-item-code stage queued formulas.
										if (!customValidationsDone && !CollectionUtils.isEmpty(bsr7DataInputModel.getCustomValidationList())) {
									    	getFormulaForCustomValidations(bsr7DataInputModel.getCustomValidationList(), evaluationEngine,
									    		bsr7DataInputModel.getCustomValidationErrorCode(), columnMap,
									    		    bsr7DataInputModel.getRowDataLengthMax().getMaxLength(),bsr7DataInputModel.getDataOnDepositsValidate(),
									    	            bsr7DataInputModel.getUniqueCodePosition());
									    	if (!CollectionUtils.isEmpty(evaluationEngine.getFormulaView())) {
												callEvaluationEngineAndPrepareErrorReport(evaluationEngine, violationList,
														errorCodeMessageLabelMap, errorCodeBusinessLabelMap, headerValueValidator,
														duplicateCheckList, bsr7DataInputModel.getApiDetails(),
														bsr7DataInputModel.getUploadId());
									    	}
										}
									}
								}
						    }
						}
					}
				}
			}
			
			
		} catch (Exception e) {
			LOGGER.error("Exception occoured " + e);
			// Also catches a CSVValidatorException from an inner catch, so every failure leaves
			// this method as a new TECHNICAL_ERROR exception.
			throw new CSVValidatorException(CSVValidatorErrorConstants.TECHNICAL_ERROR.getCsvErrorCode(), CSVValidatorErrorConstants.TECHNICAL_ERROR.getCsvErrorMsg());

		}
		LOGGER.info("validation of bsr2 data is End ----->");
		// Errors appear in the order the stages found them, and the list may stop early because of
		// the recordsToProcess gates.
		return violationList;
	}

	/**
	 * This method is used to check the fixedItemCode of DataOnDeposits per DepositCode.
	 * @param columnMap
	 * @param fixedItemCodeValidate
	 * @param evaluationEngine
	 */
	
	
	private void getFixedItemCodeFormulaToSendEvaluationEngine(Map<Long, String[]> columnMap, Map<Integer, BusinessData> fixedItemCodeValidate,
			EvaluationEngineJson evaluationEngine) {
		// Only entries flagged as custom equations produce a formula. An entry that refers to a
		// row missing from columnMap is skipped without an error.
		fixedItemCodeValidate.entrySet().stream().forEach(f -> {
			if (f.getValue().isCustomeEquation()) {
					FormulaView formulaView = getCustomFormulaRowWise(f.getValue(), columnMap);
					
					if(formulaView!=null) {
						evaluationEngine.getFormulaView().add(formulaView);
					}
			}
		});
	}

	/**
	 * This method is used to create a formula list np tobe passed to evaluation engine based on custom formula
	 * @param businessData
	 * @param columnMap
	 * @return
	 */
	
	private FormulaView getCustomFormulaRowWise(BusinessData businessData, Map<Long, String[]> columnMap) {

		// Holds field values by field name; fallBack gives each field that was found the ZERO
		// constant.
		Map<String, Object> evaluationValueMap = new HashMap<>();
		Map<String, Object> fallBack = new HashMap<>();
		FormulaView formulaView = null;

		/*
		 * This variable is used to check if all the values are present to compute the
		 * cell values only than lists will be created.
		 */
		
		Boolean isValidValues = true;
		// Each key has the form name~itemCode and maps to a column index. For key A~002 with index
		// 3, the row whose second column is 002 supplies row[3] under name A.
		for (Map.Entry<String, Integer> fieldPositionMap : businessData.getFieldPositionsMap().entrySet()) {
			try {
				String[] columns = getColumns(fieldPositionMap.getKey(), columnMap);
				if (columns!=null) {
					evaluationValueMap.put(fieldPositionMap.getKey().split("~")[0], columns[fieldPositionMap.getValue()]);
					fallBack.put(fieldPositionMap.getKey().split("~")[0], CommonConstants.ZERO.getConstantVal());
				} else {
					evaluationValueMap.put(fieldPositionMap.getKey().split("~")[0], "");
					// One missing row discards the whole formula, so the check is not evaluated at
					// all rather than evaluated against a blank.
					isValidValues = false;
					break;
				}
			} catch (Exception e) {
				// An index past the end of the row, or a key with no ~ part, lands here and also
				// discards the formula.
				isValidValues = false;
				LOGGER.error("Exception in parsing,in getCustomFormulaRowWise() -- " + e);
				break;
			}
		}
		
		if (isValidValues) {
			formulaView = new FormulaView();
			formulaView.setEvaluationValueMap(evaluationValueMap);
			formulaView.setFallBack(fallBack);

			List<Formula> formulaList = businessData.getFormula();

			// Each iteration overwrites the same view, so only the last Formula's error code,
			// type, values and target remain. An empty list leaves them unset.
			for (Formula formula : formulaList) {

				formulaView.setErrorCode(formula.getErrorCode());
				formulaView.setFormulaType(formula.getFormulaType());
				formulaView.setFormulaValues(formula.getFormulaValues());
				formulaView.setErrorTarget(formula.getErrorTarget());
				formulaView.setFormula(businessData.getCellCode());
				formulaView.setIsCustomEquation(businessData.isCustomeEquation());
				formulaView.setCellDisplay(businessData.getCellDisplay());
				formulaView.setIsShowFieldsWithValue(businessData.isShowFieldsWithValue());

			}
			return formulaView;
		}
		return formulaView;
	}

	/**
	 * This method is used to get the columns from the columnMap.
	 * @param keys
	 * @param columnMap
	 * @return
	 */
	
	private String[] getColumns(String keys, Map<Long, String[]> columnMap) {
		// Returns the first row whose second column equals the part after ~ in the key. When
		// several rows share that item code, HashMap order decides which one wins, and null means
		// none matched.
		for (Map.Entry<Long, String[]> map : columnMap.entrySet()) {
			if (map.getValue()[1].equals(keys.split("~")[1])) {
				return map.getValue();
			}
		}
		return null;
	}

	/**
	 * This method is used to validate custom calculations.
	 * @param customValidationList
	 * @param evaluationEngine
	 * @param errorCode
	 * @param columnMap
	 * @param maxLengthOfColumn
	 * @param dataOnDepositsMap
	 * @param uniqueCodePosition
	 */
	
	private void
	getFormulaForCustomValidations(List<Formula> customValidationList, EvaluationEngineJson evaluationEngine, String errorCode,
			Map<Long, String[]> columnMap, Integer maxLengthOfColumn,Map<Integer, BusinessData> dataOnDepositsMap, String uniqueCodePosition) {
		try {
			for (Formula formula : customValidationList) {
				String formulaVal = formula.getFormulaValues();
				Map<String, Object> tempMap = new LinkedHashMap<>();
				String key = CommonConstants.KEY.getConstantVal();
				int counter = 0;
				boolean first = true;
				String part1CodeItemCode ="";

				if (StringUtils.isNotBlank(formulaVal)) {
					// Splits on whitespace only, so operators must be separated from operands by
					// spaces to become tokens of their own.
					StringTokenizer stringTokenizer = new StringTokenizer(formulaVal);
					while (stringTokenizer.hasMoreElements()) {
						// Numbers tokens from 1, giving each token that is not a row a unique key
						// in token order.
						counter++;
						String token = (String) stringTokenizer.nextElement();
						// A digit-only token that equals some row's item code is replaced by that
						// row's full column array, keyed by its line number. With rows 12 (item
						// 005) and 13 (item 006), "005 + 006" gives keys "12", KEY+"2" and "13",
						// in that order. A repeated item code reuses its key, so that entry keeps
						// its first position.
						if (StringUtils.isNumeric(token)) {
							String[] row = null;
							Long rowNumber = null;
							for (Map.Entry<Long, String[]> columnMaps : columnMap.entrySet()) {
								if (columnMaps.getValue()[1].equals(token)) {
									row = columnMaps.getValue();
									if(first) {
										// The unique value comes only from the first matched row,
										// at the index before the first TILDA separator in
										// uniqueCodePosition. It stays empty when no token matches
										// a row.
										part1CodeItemCode = row[Integer.parseInt(uniqueCodePosition.split(CommonConstants.TILDA.getConstantVal())[0])];
										first = false;
									}
									rowNumber = columnMaps.getKey();
									break;
								}
							}
							if (row != null) {
								tempMap.put(rowNumber.toString(), row);
							} else {
								tempMap.put(key + counter, token);
							}
						} else {
							tempMap.put(key + counter, token);
						}
					}

					// Calculating the position of fields of all columns (Excluding header columns)
					for (int i = 2; i < maxLengthOfColumn; i++) {
						FormulaView formulaView = getFormulaWithValue(i, tempMap);
						if (formulaView != null) {
							formulaView.setErrorCode(errorCode);
							// dataOnDepositsMap needs an entry for every column index tried. A
							// missing entry throws NullPointerException into the catch below,
							// which stops all remaining columns and formulas but keeps the views
							// already queued.
							formulaView.setCellDisplay(dataOnDepositsMap.get(i).getCellCode());
							formulaView.setIsCustomEquation(true);
							formulaView.setErrorTarget(formula.getErrorTarget());
							formulaView.setFormulaType(formula.getFormulaType());
							formulaView.setColumnPosition(i);
							formulaView.setTolerenceNumber(formula.getTolerenceNumber());
							formulaView.setUniquevalue(part1CodeItemCode);
							evaluationEngine.getFormulaView().add(formulaView);
						}
					}
				}
			}
		} catch (Exception e) {
			// Errors here are only logged, so validateBSR2 goes on to evaluate whatever formulas
			// were queued before the failure.
			LOGGER.error("Exception occoured in getFormulaForCustomValidations() " + e);
		}
	}

	
}
