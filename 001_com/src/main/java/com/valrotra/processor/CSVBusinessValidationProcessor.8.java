package com.valrotra.processor;

import com.valrotra.bean.EvaluationEngineException;
import com.valrotra.bean.EvaluationEngineJson;
import com.valrotra.bean.FormulaView;
import com.valrotra.bsr1bsr7.bean.ApiDetails;
import com.valrotra.bsr1bsr7.bean.Bsr1DataInputModel;
import com.valrotra.bsr1bsr7.bean.Bsr2RowDetails;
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
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;
import java.util.StringTokenizer;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicLong;
import java.util.stream.Stream;
import org.apache.commons.collections4.CollectionUtils;
import org.apache.commons.collections4.MapUtils;
import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class CSVBusinessValidationProcessor {

	public static final Logger LOGGER = LoggerFactory.getLogger(CSVBusinessValidationProcessor.class);

	/**
	 * The same engine instance evaluates every batch and writes each view's result.
	 */
	EvaluatorEngine eval = EvaluationFactory.getDefaultInstance();

	/**
	 * helper method to create formula view for custom equations
	 * 
	 * @param customValidationList
	 * @param evaluationEngine
	 * @param errorCode
	 * @param columnMap
	 * @param maxLengthOfColumn
	 * @param dataOnDepositsMap
	 * @param uniqueCodePosition
	 */
	private void getFormulaForCustomValidations(List<Formula> customValidationList,
			EvaluationEngineJson evaluationEngine, String errorCode, Map<Long, String[]> columnMap,
			Integer maxLengthOfColumn, Map<Integer, BusinessData> dataOnDepositsMap, String uniqueCodePosition) {
		try {
			FormulaView formulaView;
			Map<String, Object> tempMap;
			// process custom validation
			for (Formula formula : customValidationList) {
				String formulaVal = formula.getFormulaValues();
				tempMap = new LinkedHashMap<>();
				String key = CommonConstants.KEY.getConstantVal();
				int counter = 0;
				boolean first = true;
				String part1CodeItemCode = "";
				if (StringUtils.isNotBlank(formulaVal)) {
					StringTokenizer stringTokenizer = new StringTokenizer(formulaVal);
					while (stringTokenizer.hasMoreElements()) {
						counter++;
						String token = (String) stringTokenizer.nextElement();
						if (StringUtils.isNumeric(token)) {
							String[] row = null;
							Long rowNumber = null;
							for (Entry<Long, String[]> columnMaps : columnMap.entrySet()) {
								// A numeric token names a row by the item code held at index 1,
								// and the first row with that code wins.
								if (columnMaps.getValue()[1].equals(token)) {
									row = columnMaps.getValue();
									if (first) {
										// Only the first row matched sets the unique value. It is
										// read at the index before the first tilde of
										// uniqueCodePosition.
										part1CodeItemCode = row[Integer
												.parseInt(uniqueCodePosition.split(CommonConstants.TILDA.getConstantVal())[0])];
										first = false;
									}
									rowNumber = columnMaps.getKey();
									break;
								}
							}
							if (row != null) {
								tempMap.put(rowNumber.toString(), row);
							} else {
								// A numeric token that matches no row is kept as a literal, keyed
								// by its token position.
								tempMap.put(key + counter, token);
							}
						} else {
							tempMap.put(key + counter, token);
						}
					}
					// Columns 2 up to maxLengthOfColumn - 1 each get their own view, and
					// dataOnDepositsMap must hold an entry for each of them. A missing entry
					// throws, and the catch below then stops all remaining custom formulas.
					for (int i = 2; i < maxLengthOfColumn; i++) {
						formulaView = getFormulaWithValue(i, tempMap);
						if (formulaView != null) {
							formulaView.setErrorCode(errorCode);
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
			LOGGER.error("Exception occoured in getFormulaForCustomValidations() " + e);
		}
	}

	/**
	 * helper method to get formula view for custom equation
	 * 
	 * @param i
	 * @param tempMap
	 * @return
	 */
	private FormulaView getFormulaWithValue(int i, Map<String, Object> tempMap) {
		FormulaView formulaView = new FormulaView();
		Map<String, Object> evaluationValueMap = new HashMap<>();
		Map<String, Object> fallBack = new HashMap<>();
		StringBuilder formulaWithValue = new StringBuilder();
		String itemCode = "";
		int counter = 1;
		String formula;
		String HashVariable = CommonConstants.HASH.getConstantVal() + CommonConstants.UNDERSCORE.getConstantVal();
		String rowNumbers = "";

		for (Entry<String, Object> map : tempMap.entrySet()) {
			// Only these operator tokens are copied into the formula as they are; a numeric
			// literal becomes a variable, and every other value must be a String[] row from the
			// caller's map, because the else branch casts it.
			if (StringUtils.equalsAny(map.getValue().toString(), CommonConstants.PLUS_SIGN.getConstantVal(),
					CommonConstants.MINUS_SIGN.getConstantVal(), CommonConstants.DOUBLE_EQUAL.getConstantVal().trim(),
					CommonConstants.GREATER_THAN.getConstantVal(), CommonConstants.LESS_THAN.getConstantVal(),
					CommonConstants.GREATER_THAN_EQUAL_TO.getConstantVal(),
					CommonConstants.LESS_THAN_EQUAL_TO.getConstantVal(),
					CommonConstants.MINUS_SIGN.getConstantVal(),
					CommonConstants.OPENNING_ROUND_BRACKET.getConstantVal(),
					CommonConstants.CLOSING_ROUND_BRACKET.getConstantVal())) {
				formulaWithValue = formulaWithValue.append(CommonConstants.EMPTY_STRING.getConstantVal())
						.append(map.getValue().toString());
			} else if (StringUtils.isNumeric(map.getValue().toString())) {
				formulaWithValue = formulaWithValue.append(CommonConstants.EMPTY_STRING.getConstantVal())
						.append(HashVariable).append(String.valueOf(counter))
						.append(CommonConstants.UNDERSCORE.getConstantVal()).append(map.getValue().toString());
				formula = HashVariable + String.valueOf(counter) + CommonConstants.UNDERSCORE.getConstantVal()
						+ map.getValue().toString();
				evaluationValueMap.put(formula, "");
				fallBack.put(formula, CommonConstants.ZERO.getConstantVal());
				counter++;
			} else {
				rowNumbers = rowNumbers + CommonConstants.COMMA.getConstantVal() + map.getKey();
				String[] row = (String[]) map.getValue();
				itemCode = row[1];
				formula = HashVariable + String.valueOf(counter) + CommonConstants.UNDERSCORE.getConstantVal()
						+ itemCode;
				formulaWithValue = formulaWithValue.append(CommonConstants.EMPTY_STRING.getConstantVal())
						.append(HashVariable).append(String.valueOf(counter))
						.append(CommonConstants.UNDERSCORE.getConstantVal()).append(itemCode);
				// A row reference is evaluated with the value in column i of that row. A numeric
				// literal gets an empty value and falls back to zero, just as an unresolved row
				// does.
				evaluationValueMap.put(formula, row[i]);
				fallBack.put(formula, CommonConstants.ZERO.getConstantVal());
				counter++;
			}
		}
		// A formula that names no data row is dropped (null is returned), so formulas made only of
		// literals are never sent to the engine. The identifier is the comma-joined row numbers
		// without the leading comma: rows 5 and 7 give ",5,7", which becomes "5,7".
		if (StringUtils.isNotBlank(formulaWithValue) && StringUtils.isNotBlank(rowNumbers)) {
			formulaView.setEvaluationValueMap(evaluationValueMap);
			formulaView.setFallBack(fallBack);
			formulaView.setIdentifier(rowNumbers.substring(1));
			formulaView.setFormula(formulaWithValue.toString().trim());
		} else {
			formulaView = null;
		}
		return formulaView;
	}

	/**
	 * helper method to prepare error report for row
	 * 
	 * @param b
	 * @param rowCount
	 * @param errorCode
	 * @param errorCodeMessageLabelMap
	 * @param errorCodeBusinessLabelMap
	 * @param headerValueValidatorMap
	 * @param violationList
	 * @param evalMap
	 */
	private void prepareErrorReport(boolean b, int rowCount, String errorCode,
			Map<String, String> errorCodeMessageLabelMap, Map<String, String> errorCodeBusinessLabelMap,
			Map<String, Formula> headerValueValidatorMap, List<ErrorDetails> violationList, Map<String, Object> evalMap) {
		FormulaView formula = new FormulaView();
		formula.setErrorTarget(CommonConstants.ROW.getConstantVal());
		// The identifier is the row count, not a file line number, because skipped lines are not
		// counted.
		formula.setIdentifier(String.valueOf(rowCount));
		formula.setIsCustomEquation(b);
		formula.setErrorCode(errorCode);
		if(!MapUtils.isEmpty(evalMap)) {
			formula.setEvaluationValueMap(evalMap);
		}else {
			// An empty or null value map is replaced by a single hyphen entry, so the error is
			// always built from a non-empty map.
			Map<String, Object> evaluationValueMap = new HashMap<>();
			evaluationValueMap.put(CommonConstants.HYPHEN.getConstantVal(), CommonConstants.HYPHEN.getConstantVal());
			formula.setEvaluationValueMap(evaluationValueMap);
		}
		ErrorDetails error = prepareErrorNewImplementation(formula, errorCodeMessageLabelMap, errorCodeBusinessLabelMap,
				headerValueValidatorMap, false);
		violationList.add(error);
	}

	/**
	 * helper method to call evaluation engine for rows and header and prepare error
	 * report
	 * 
	 * @param evaluationEngine
	 * @param violationList
	 * @param errorCodeMessageLabelMap
	 * @param errorCodeBusinessLabelMap
	 * @param headerValueValidator
	 * @param duplicateCheckList 
	 * @param apiDetails 
	 * @param uploadId 
	 */
	private void callEvaluationEngineAndPrepareErrorReport(EvaluationEngineJson evaluationEngine,
			List<ErrorDetails> violationList, Map<String, String> errorCodeMessageLabelMap,
			Map<String, String> errorCodeBusinessLabelMap, Map<String, Formula> headerValueValidator, List<String> duplicateCheckList, ApiDetails apiDetails, Long uploadId) {
		try {
			eval.evaluate(evaluationEngine);
		} catch (EvaluationEngineException e) {
			e.printStackTrace();
		}
		evaluationEngine.getFormulaView().stream().forEach(s -> {
			if (s.getEvaluationResult() == false) {
				ErrorDetails error = prepareErrorNewImplementation(s, errorCodeMessageLabelMap,
						errorCodeBusinessLabelMap, headerValueValidator, s.getIsCustomEquation());
				violationList.add(error);
			}
		});
		// Views are reset after reporting, so the next batch does not report these failures again.
		List<FormulaView> formulaListNew1 = new ArrayList<>();
		evaluationEngine.setFormulaView(formulaListNew1);
	}
	
	/**
	 * helper method to get formula to send to evaluation engine
	 * 
	 * @param columnMap
	 * @param dataOnEmploymentValidation
	 * @param evaluationEngine
	 * @param bsr2RowDetails
	 * @param headerData
	 * @param uniqueCodePosition 
	 * @param duplicateCheckList 
	 */
	private void getFormulaToSendEvaluationEngine(Map<Long, String[]> columnMap,
			Map<Integer, BusinessData> dataOnEmploymentValidation, EvaluationEngineJson evaluationEngine,
			Bsr2RowDetails bsr2RowDetails, Map<Integer, HeaderDetail> headerData, String uniqueCodePosition, List<String> duplicateCheckList) {
		for (Entry<Long, String[]> columns : columnMap.entrySet()) {
			String column[] = columns.getValue();
			// The duplicate key is the two columns at the tilde-separated indexes in
			// uniqueCodePosition, joined by a pipe. It is added for every row, so repeated keys
			// stay in the list.
			String part1CodeItemCode = column[Integer.parseInt(uniqueCodePosition.split(CommonConstants.TILDA.getConstantVal())[0])] +CommonConstants.PIPE.getConstantVal()+column[Integer.parseInt(uniqueCodePosition.split(CommonConstants.TILDA.getConstantVal())[1])];
			duplicateCheckList.add(part1CodeItemCode);
			dataOnEmploymentValidation.entrySet().stream().forEach(f -> {
				if (f.getValue().isCustomeEquation() == true) {
					FormulaView formulaView = getCustomFormulaView(f.getValue(), column,
							String.valueOf(columns.getKey()));
					if (formulaView != null) {
						evaluationEngine.getFormulaView().add(formulaView);
					}
				} else {
					String cellValue = column[f.getValue().getFieldPosition()];
					String cellCode = f.getValue().getCellCode();
					List<Formula> formulaList = f.getValue().getFormula();
					// Blank non-custom cells get no formulas. Other values are trimmed before
					// evaluation.
					if (StringUtils.isNotBlank(cellValue)) {
						List<FormulaView> formulaListNew = getFormulaListNew(cellCode, cellValue.trim(),
								String.valueOf(columns.getKey()), formulaList, bsr2RowDetails.getRow(), null,
								headerData);
						evaluationEngine.getFormulaView().addAll(formulaListNew);
					}
				}
			});
		}
	}

	
	/**
	 * method to validate column values of csv against column validations
	 * 
	 * @param csvFilePath
	 * @param bsr1DataInputModel
	 * @param errorCodeMessageLabelMap
	 * @param errorCodeBusinessLabelMap
	 * @param recordsToProcess
	 * @return
	 * @throws CSVValidatorException 
	 */
	public List<ErrorDetails> validateR250(String csvFilePath, Bsr1DataInputModel bsr1DataInputModel,
			Map<String, String> errorCodeMessageLabelMap, Map<String, String> errorCodeBusinessLabelMap,
			Integer recordsToProcess) throws CSVValidatorException {
		LOGGER.info("inside validate R250 NewImplementation ----- > " + bsr1DataInputModel.getReturnCode());
		Map<Integer, BusinessData> businessDataMap = bsr1DataInputModel.getDataValidateDetail();
		EvaluationEngineJson evaluationEngine = new EvaluationEngineJson();
		List<ErrorDetails> violationList = new ArrayList<>();
		// Atomic holders let the lambdas below update counters that must stay effectively final.
		AtomicInteger rowCount = new AtomicInteger(0);
		AtomicLong totalAmount = new AtomicLong(0);
		 DateTimeFormatter dtf = DateTimeFormatter.ofPattern("yyyy/MM/dd HH:mm:ss.SSS");
		try(Stream<String> stream = Files.lines(Paths.get(csvFilePath));){
			// Lines starting with the return name are skipped and are not counted as rows.
			stream
					.filter(x -> !x.startsWith(bsr1DataInputModel.getReturnName()))
					.forEach(x -> {
						rowCount.incrementAndGet();
						
						// A progress line is logged every 50000 rows.
						if(rowCount.get()%50000 == 0) {
							 LocalDateTime now = LocalDateTime.now();
						LOGGER.info("inside R250  ----- >" +rowCount.get() +  "current time : " +dtf.format(now));
						 }
						// Once violationList grows past recordsToProcess, later lines are still
						// counted in rowCount but are no longer validated. The header row-count
						// check therefore still sees every line.
						if(violationList.size()<= recordsToProcess) {
							// A row is validated only if its length equals the maximum length
							// exactly. Any other length is reported once as a row error.
							if (x.length() == bsr1DataInputModel.getRowDataLengthMax().getMaxLength()) {
								businessDataMap.entrySet().stream().forEach(f -> {
									String cellCode = f.getValue().getCellCode();
									String cellValue = "";
									List<Formula> formulaList = f.getValue().getFormula();
									// A reference position is a comma-separated list of start~end
									// slices joined with tildes. A blank slice keeps its place as
									// an empty field. With "0~3,5~8", slices "ABC" and "XYZ" give
									// "ABC~XYZ".
									if (f.getValue().getReferrenceFieldPosition() != null) {
										String refFieldCheck = String.valueOf(f.getValue().getReferrenceFieldPosition());
										String tempVal = "";
										if (refFieldCheck.contains(CommonConstants.COMMA.getConstantVal())) {
											for (int i = 0; i < refFieldCheck.split(CommonConstants.COMMA.getConstantVal())
													.length; i++) {
												int startPos = Integer.parseInt(refFieldCheck
														.split(CommonConstants.COMMA.getConstantVal())[i]
														.split(CommonConstants.TILDA.getConstantVal())[0]);
												int endPos = Integer.parseInt(refFieldCheck
														.split(CommonConstants.COMMA.getConstantVal())[i]
														.split(CommonConstants.TILDA.getConstantVal())[1]);
												String val = x.substring(startPos, endPos);
												if (StringUtils.isNotBlank(val)) {
													tempVal = tempVal + CommonConstants.TILDA.getConstantVal() + val;
												} else {
													tempVal = tempVal + CommonConstants.TILDA.getConstantVal();
												}
											}
											if (StringUtils.isNotBlank(tempVal)) {
												cellValue = tempVal.substring(1);
											}
										}
									} else {
										cellValue = x.substring(f.getValue().getStartPosition(),
												f.getValue().getEndPosition());
									}
									// Blank cells and cells equal to their default value are not
									// validated.
									if (StringUtils.isNotBlank(cellValue) && (StringUtils.isBlank(f.getValue().getDafaultValue()) || (!f.getValue().getDafaultValue().equals(cellValue)))) {
										if (isValidVal(cellValue)) {
											List<FormulaView> formulaListNew = getFormulaListNew(cellCode,
													cellValue.trim(), String.valueOf(rowCount.get()), formulaList, x,
													null, null);
											if (formulaListNew != null) {
												evaluationEngine.getFormulaView().addAll(formulaListNew);
											}
										}
									}
								});
								// Views are evaluated in batches of recordsToProcess rows, counted
								// by rowCount, so lines with the wrong length also advance the
								// batch. With 1000, evaluation runs after rows 1000, 2000 and so
								// on. A value of zero makes the modulo throw, which ends as a
								// technical error.
								if (rowCount.get() % recordsToProcess == 0) {
									try {
										eval.evaluate(evaluationEngine);
									} catch (EvaluationEngineException e1) {
										LOGGER.error("Exception in evaluation engine---->" + e1);
									}
									evaluationEngine.getFormulaView().stream().forEach(s -> {
										if (s.getEvaluationResult() == false) {
											ErrorDetails error = prepareErrorNewImplementation(s,
													errorCodeMessageLabelMap, errorCodeBusinessLabelMap,
													bsr1DataInputModel.getHeaderValueValidatorMap(), s.getIsCustomEquation());
											violationList.add(error);
										}
										// Only passing amount-outstanding checks add to the total.
										// The last value in the evaluation map is the one parsed,
										// and a non-numeric value throws, which aborts the whole
										// file as a technical error.
										if (s.getFormula().equals(CommonConstants.AMOUNT_OUTSTANDING.getConstantVal())
												&& s.getEvaluationResult()) {
											Map<String, Object> evaluationValue = s.getEvaluationValueMap();
											String cellValues = "";
											for (Entry<String, Object> evaluationValueMap : evaluationValue
													.entrySet()) {
												cellValues = (String) evaluationValueMap.getValue();
											}
											totalAmount.addAndGet(Long.parseLong(cellValues.trim()));
										}
									});
									List<FormulaView> formulaListNew1 = new ArrayList<>();
									evaluationEngine.setFormulaView(formulaListNew1);
								}
							} else {
								prepareErrorReport(false, rowCount.get(), bsr1DataInputModel.getRowDataLengthMax().getErrorCode(),
										errorCodeMessageLabelMap, errorCodeBusinessLabelMap, null, violationList, null);
							}
						}
					});
			// These are the views left over from a final batch smaller than recordsToProcess.
			LOGGER.info("processing remaining records " + evaluationEngine.getFormulaView().size());
			if (!CollectionUtils.isEmpty(evaluationEngine.getFormulaView())) {
				try {
					eval.evaluate(evaluationEngine);
				} catch (EvaluationEngineException e) {
					LOGGER.error("Exception in evaluation engine---->" + e);
				}
				evaluationEngine.getFormulaView().stream().forEach(s -> {
					if (s.getEvaluationResult() == false) {
						ErrorDetails error = prepareErrorNewImplementation(s, errorCodeMessageLabelMap,
								errorCodeBusinessLabelMap, bsr1DataInputModel.getHeaderValueValidatorMap(), s.getIsCustomEquation());
						violationList.add(error);
					}
					if (s.getFormula().equals(CommonConstants.AMOUNT_OUTSTANDING.getConstantVal())
							&& s.getEvaluationResult()) {
						Map<String, Object> evaluationValue = s.getEvaluationValueMap();
						String cellValues = "";
						for (Entry<String, Object> evaluationValueMap : evaluationValue.entrySet()) {
							cellValues = (String) evaluationValueMap.getValue();
						}
						totalAmount.addAndGet(Long.parseLong(cellValues.trim()));
					}
				});
				List<FormulaView> formulaListNew1 = new ArrayList<>();
				evaluationEngine.setFormulaView(formulaListNew1);
			}
			LOGGER.info("processing remaining records completed---->");
			Map<String, Formula> headerValueValidator = bsr1DataInputModel.getHeaderValueValidatorMap();
			LOGGER.info("header data total amount and row count match start---- >");
			// The header rules compare the totals against the passing amount sum and the row count
			// gathered above.
			for (Entry<String, Formula> map : headerValueValidator.entrySet()) {
				List<FormulaView> formulaListNew = getFormulaListForHeaderValueValidation(map.getValue(),
						Long.valueOf(totalAmount.get()), rowCount.get());
				evaluationEngine.getFormulaView().addAll(formulaListNew);
			}
			// Unlike the batch evaluations, a failure here reaches the outer catch.
			eval.evaluate(evaluationEngine);
			evaluationEngine.getFormulaView().stream().forEach(s -> {
				if (s.getEvaluationResult() == false) {
					ErrorDetails error = prepareErrorNewImplementation(s, errorCodeMessageLabelMap,
							errorCodeBusinessLabelMap, headerValueValidator, false);
					violationList.add(error);
				}
			});
			LOGGER.info("header data total amount and row count match completed---- >");
		} catch (Exception e) {
			LOGGER.error("exception in Validate R250" + e);
			throw new CSVValidatorException(CSVValidatorErrorConstants.TECHNICAL_ERROR.getCsvErrorCode(), CSVValidatorErrorConstants.TECHNICAL_ERROR.getCsvErrorMsg());
		}
		LOGGER.info("Total error list from csvBusinessValidationProcess R250---- >" + violationList.size());
		return violationList;
	}

}
