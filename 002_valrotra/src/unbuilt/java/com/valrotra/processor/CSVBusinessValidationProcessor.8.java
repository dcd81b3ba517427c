/*
 * Validates the lines of a fixed-width file against configured business formulas and returns the
 * failures as error details. validateR250 reads the file line by line and cuts each line of the
 * right length into fields. It turns each usable field into formula views and queues them on one
 * EvaluationEngineJson. Whenever the row count reaches a multiple of recordsToProcess it evaluates
 * the queue, records each failed view as an error and starts a fresh list. It then evaluates what
 * is left, followed by header formulas built from the running row count and the outstanding amount
 * total. Other helpers build formula views from operator maps or column maps and record row-level
 * errors.
 */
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
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicLong;
import java.util.stream.Stream;
import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.util.CollectionUtils;

/**
 * This Class contains the business validation of the CSV data, including
 * customized equations on fields like Amount outstanding.
 */

public class CSVBusinessValidationProcessor {

	public static final Logger LOGGER = LoggerFactory.getLogger(CSVBusinessValidationProcessor.class);
	/**
	 * One engine instance serves every evaluate call made by this processor, so all batches go
	 * through the same evaluator.
	 */
	EvaluatorEngine eval = EvaluationFactory.getDefaultInstance();

	/**
	 * Builds a formula view from operators, numbers and rows, taking the values of
	 * the rows from column i.
	 * 
	 * @param i
	 * @param tempMap
	 * @return {@link FormulaView} or null if nothing to evaluate
	 */
	private FormulaView getFormulaWithValue(int i, Map<String, Object> tempMap) {
		FormulaView formulaView = new FormulaView();
		Map<String, Object> evaluationValueMap = new HashMap<>();
		Map<String, Object> fallBack = new HashMap<>();
		StringBuilder formulaWithValue = new StringBuilder();
		String itemCode = "";
		// Each operand gets its own counter value, so two operands with the same item code or
		// number still get distinct variable keys.
		int counter = 1;
		String HashVariable = new StringBuilder(String.valueOf(CommonConstants.HASH.getConstantVal()))
				.append(CommonConstants.UNDERSCORE.getConstantVal()).toString();
		String rowNumbers = "";
		// The formula text is built in tempMap's iteration order; each value is either an
		// operator, a numeric string or a String[] row.
		for (Map.Entry<String, Object> map : tempMap.entrySet()) {
			if (StringUtils.equalsAny(map.getValue().toString(), CommonConstants.PLUS_SIGN.getConstantVal(),
					CommonConstants.MINUS_SIGN.getConstantVal(), CommonConstants.DOUBLE_EQUAL.getConstantVal().trim(),
					CommonConstants.GREATER_THAN.getConstantVal(), CommonConstants.LESS_THAN.getConstantVal(),
					CommonConstants.GREATER_THAN_EQUAL_TO.getConstantVal(),
					CommonConstants.LESS_THAN_EQUAL_TO.getConstantVal(), CommonConstants.MINUS_SIGN.getConstantVal(),
					CommonConstants.OPENNING_ROUND_BRACKET.getConstantVal(), CommonConstants.CLOSING_ROUND_BRACKET.getConstantVal())) {
				// Operators are copied into the formula text unchanged and add no variable.
				formulaWithValue = formulaWithValue.append(CommonConstants.EMPTY_STRING.getConstantVal()).append(map.getValue().toString());
			}else if (StringUtils.isNumeric(map.getValue().toString())) {
				// A numeric literal becomes a variable with an empty value and a zero fallback,
				// keyed as prefix, counter, underscore and the number.
				formulaWithValue = formulaWithValue.append(CommonConstants.EMPTY_STRING.getConstantVal()).append(HashVariable)
						.append(String.valueOf(counter)).append(CommonConstants.UNDERSCORE.getConstantVal()).append(map.getValue().toString());
				String formula = new StringBuilder(String.valueOf(HashVariable)).append(String.valueOf(counter))
						.append(CommonConstants.UNDERSCORE.getConstantVal()).append(map.getValue().toString()).toString();
				evaluationValueMap.put(formula, "");
				fallBack.put(formula, CommonConstants.ZERO.getConstantVal());
				counter++;
			}
			else {
				// Any other value is treated as a row: its map key is appended to rowNumbers,
				// row[1] names the variable and row[i] supplies its value. A value that is not a
				// String[] throws ClassCastException.
				rowNumbers = new StringBuilder(String.valueOf(rowNumbers)).append(CommonConstants.COMMA.getConstantVal())
						.append(String.valueOf(map.getKey())).toString();
				String[] row = (String[]) map.getValue();
				itemCode = row[1];
				String formula = new StringBuilder(String.valueOf(HashVariable)).append(String.valueOf(counter))
						.append(CommonConstants.UNDERSCORE.getConstantVal()).append(itemCode).toString();
				formulaWithValue = formulaWithValue.append(CommonConstants.EMPTY_STRING.getConstantVal()).append(HashVariable)
						.append(String.valueOf(counter)).append(CommonConstants.UNDERSCORE.getConstantVal()).append(itemCode);
				evaluationValueMap.put(formula, row[i]);
				fallBack.put(formula, CommonConstants.ZERO.getConstantVal());
				counter++;
			}
		}
		// At least one row operand is required; a map of only operators and numbers gives null
		// even though the formula text is not blank.
		if (StringUtils.isNotBlank(formulaWithValue) && StringUtils.isNotBlank(rowNumbers)) {
			formulaView.setEvaluationValueMap(evaluationValueMap);
			formulaView.setFallBack(fallBack);
			// rowNumbers starts with a comma, so substring(1) drops it; rows keyed 4 and 7 give
			// the identifier "4,7".
			formulaView.setIdentifier(rowNumbers.substring(1));
			formulaView.setFormula(formulaWithValue.toString().trim());
		} else {
			formulaView = null;
		}
		return formulaView;
	}

	/**
	 * Records one row-level error without evaluating anything, e.g. for a line of the wrong
	 * length. When evalMap is null or empty, a single hyphen-to-hyphen entry stands in as the
	 * evaluation values. The custom-equation flag is stored on the view, but false is passed to
	 * prepareErrorNewImplementation.
	 */
	private void prepareErrorReport(boolean b, int rowCount, String errorCode, Map<String, String> errorCodeMessageLabelMap,
			Map<String, String> errorCodeBusinessLabelMap, Map<String, Formula> headerValueValidatorMap, List<ErrorDetails> violationList,Map<String, Object> evalMap) {
		FormulaView formula = new FormulaView();
		formula.setErrorTarget(CommonConstants.ROW.getConstantVal());
		formula.setIdentifier(String.valueOf(rowCount));
		formula.setIsCustomEquation(b);
		formula.setErrorCode(errorCode);
		if(!CollectionUtils.isEmpty(evalMap)) {
			formula.setEvaluationValueMap(evalMap);
		}else {
			Map<String, Object> evaluationValueMap = new HashMap<>();
			evaluationValueMap.put(CommonConstants.HYPHEN.getConstantVal(), CommonConstants.HYPHEN.getConstantVal());
			 formula.setEvaluationValueMap(evaluationValueMap);
		}
		ErrorDetails error = prepareErrorNewImplementation(formula, errorCodeMessageLabelMap,
				errorCodeBusinessLabelMap, headerValueValidatorMap, false);
		violationList.add(error);
	}

	/**
	 * this will call evaluation engine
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
			Map<String, String> errorCodeBusinessLabelMap, Map<String, Formula> headerValueValidator,
			List<String> duplicateCheckList, ApiDetails apiDetails, Long uploadId) {
		// An evaluation failure ends as a technical error; the formula views are not scanned.
		try {
			/*
			 * execute evaluation engine
			 */
			eval.evaluate(evaluationEngine);
		} catch (EvaluationEngineException e) {
			// An evaluation failure ends as a technical error; the formula views are not scanned.
			e.printStackTrace();
			throw new IllegalStateException(e);
		}
		// Only views whose evaluation result is false become errors, in list order.
		evaluationEngine.getFormulaView().stream().forEach(s -> {
			if (!s.getEvaluationResult()) {
				ErrorDetails error = prepareErrorNewImplementation(s, errorCodeMessageLabelMap,
						errorCodeBusinessLabelMap, headerValueValidator, s.getIsCustomEquation());
				violationList.add(error);
			}
		});
		// Replacing the list makes sure the next batch does not re-evaluate or re-report these
		// views.
		List<FormulaView> formulaListNew = new ArrayList<>();
		evaluationEngine.setFormulaView(formulaListNew);
	}

	/**
	 * THis will prepare the formula payload for every line or row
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
			Bsr2RowDetails bsr2RowDetails, Map<Integer, HeaderDetail> headerData, String uniqueCodePosition,
			List<String> duplicateCheckList) {
		// uniqueCodePosition holds two column indexes separated by the TILDA constant. The key of
		// a row is the first column, PIPE, then the second column, and it is appended for every
		// row without any check here.
		for (Map.Entry<Long, String[]> columns : columnMap.entrySet()) {
			String[] column = columns.getValue();
			String part1CodeItemCode = new StringBuilder(String.valueOf(column[Integer.parseInt(uniqueCodePosition.split(CommonConstants.TILDA.getConstantVal())[0])]))
					.append(CommonConstants.PIPE.getConstantVal())
					.append(column[Integer.parseInt(uniqueCodePosition.split(CommonConstants.TILDA.getConstantVal())[1])]).toString();
			duplicateCheckList.add(part1CodeItemCode);
			dataOnEmploymentValidation.entrySet().stream().forEach(f -> {
				// Custom-equation fields use getCustomFormulaView and are skipped when it returns
				// null. Other fields are queued only when their cell is not blank, with the
				// trimmed value and the column map key as row identifier.
				if (f.getValue().isCustomeEquation()) {
					FormulaView formulaView = getCustomFormulaView(f.getValue(), column,
							String.valueOf(columns.getKey()));
					if (formulaView != null) {
						evaluationEngine.getFormulaView().add(formulaView);
					}
				} else {
					String cellValue = column[f.getValue().getFieldPosition().intValue()];
					String cellCode = f.getValue().getCellCode();
					List<Formula> formulaList = f.getValue().getFormula();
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
	 * Returns the violations for the file, or throws CSVValidatorException with the technical
	 * error code if anything fails along the way.
	 */
	public List<ErrorDetails> validateR250(String csvFilePath, Bsr1DataInputModel bsr1DataInputModel,
			Map<String, String> errorCodeMessageLabelMap, Map<String, String> errorCodeBusinessLabelMap,
			Integer recordsToProcess) throws CSVValidatorException {
		LOGGER.info(new StringBuilder("inside validate R250 NewImplementation ----- > ").append(bsr1DataInputModel.getReturnCode()).toString());
		Map<Integer, BusinessData> dataValidateDetailMap = bsr1DataInputModel.getDataValidateDetail();
		EvaluationEngineJson evaluationEngine = new EvaluationEngineJson();
		List<ErrorDetails> violationList = new ArrayList<>();
		// Atomic holders let the forEach lambdas update the row count and total, which plain
		// captured locals would not allow.
		AtomicInteger rowCount = new AtomicInteger(0);
		AtomicLong totalAmount = new AtomicLong(0);
		DateTimeFormatter dtf = DateTimeFormatter.ofPattern("yyyy/MM/dd HH:mm:ss.SSS");
		try (Stream<String> stream = Files.lines(Paths.get(csvFilePath))) {
			// Lines starting with the return name are neither counted nor validated.
			stream.filter(x -> !x.startsWith(bsr1DataInputModel.getReturnName())).forEach(x -> {
				rowCount.incrementAndGet();
				if (rowCount.get() % 50000 == 0) {
					LocalDateTime now = LocalDateTime.now();
					LOGGER.info(new StringBuilder("inside R250  ----- >").append(rowCount.get()).append("current time : ").append(dtf.format(now)).toString());
				}
				// Once the violation list grows past recordsToProcess, later lines are still
				// counted, which still feeds the header row-count check, but they are not
				// validated.
				if (violationList.size() <= recordsToProcess.intValue()) {
					// Only lines whose length equals the configured maximum are cut into fields;
					// any other length adds one error carrying the rowDataLengthMax error code.
					if (x.length() == bsr1DataInputModel.getRowDataLengthMax().getMaxLength().intValue()) {
						dataValidateDetailMap.entrySet().stream().forEach(f -> {
							String cellCode = f.getValue().getCellCode();
							String cellValue = "";
							List<Formula> formulaList = f.getValue().getFormula();
							// Reference positions have the form start~end,start~end. Each piece is
							// prefixed with TILDA, and a blank piece leaves an empty slot; pieces
							// "12" and blank give "~12~", and then "12~". Without a comma the
							// value stays empty and the field is skipped.
							if(f.getValue().getReferrenceFieldPosition()!=null) {
								String refFieldCheck=String.valueOf(f.getValue().getReferrenceFieldPosition());
								String tempVal="";
								if(refFieldCheck.contains(CommonConstants.COMMA.getConstantVal())) {
									for(int i=0;i<refFieldCheck.split(CommonConstants.COMMA.getConstantVal()).length;i++) {
										int startPos=Integer.parseInt(refFieldCheck.split(CommonConstants.COMMA.getConstantVal())[i].split(CommonConstants.TILDA.getConstantVal())[0]);
										int endPos=Integer.parseInt(refFieldCheck.split(CommonConstants.COMMA.getConstantVal())[i].split(CommonConstants.TILDA.getConstantVal())[1]);
										String val=x.substring(startPos, endPos);
										if(StringUtils.isNotBlank(val)) {
											tempVal=new StringBuilder(String.valueOf(tempVal)).append(CommonConstants.TILDA.getConstantVal()).append(val).toString();
										}else {
											tempVal=new StringBuilder(String.valueOf(tempVal)).append(CommonConstants.TILDA.getConstantVal()).toString();
										}
									}
									if(StringUtils.isNotBlank(tempVal)) {
										cellValue=tempVal.substring(1);
									}
								}
							}else {
								// Start is inclusive and end exclusive; a position beyond the line
								// throws, and the outer catch turns that into a technical error.
								cellValue = x.substring(f.getValue().getStartPosition().intValue(), f.getValue().getEndPosition().intValue());
							}
							// Fields equal to their default value, or rejected by isValidVal, are
							// not evaluated.
							if (StringUtils.isNotBlank(cellValue) && (StringUtils.isBlank(f.getValue().getDafaultValue())
									|| !f.getValue().getDafaultValue().equals(cellValue))&& isValidVal(cellValue)) {
								List<FormulaView> formulaListNew = getFormulaListNew(cellCode, cellValue.trim(),
										String.valueOf(rowCount.get()), formulaList, x, null, null);
								if (formulaListNew != null) {
									evaluationEngine.getFormulaView().addAll(formulaListNew);
								}
							}
						});
						// With recordsToProcess 1000, batches run at rows 1000, 2000 and so on.
						// The check runs only after a line of the right length, so a multiple that
						// falls on a wrong-length line postpones that batch.
						if (rowCount.get() % recordsToProcess.intValue() == 0) {
							try {
								eval.evaluate(evaluationEngine);
							} catch (EvaluationEngineException e) {
								LOGGER.error(new StringBuilder("Exception in evaluation engine---->").append(e).toString());
								throw new IllegalStateException(e);
							}
							evaluationEngine.getFormulaView().stream().forEach(s -> {
								if (!s.getEvaluationResult()) {
									ErrorDetails error = prepareErrorNewImplementation(s, errorCodeMessageLabelMap,
											errorCodeBusinessLabelMap, bsr1DataInputModel.getHeaderValueValidatorMap(),
											s.getIsCustomEquation());
									violationList.add(error);
								}
								// For a passing amount-outstanding view, the last value met while
								// iterating its evaluation map is parsed as a long and added to
								// the total. A non-numeric value throws NumberFormatException.
								if (s.getFormula().equals(CommonConstants.AMOUNT_OUTSTANDING.getConstantVal())
										&& s.getEvaluationResult()) {
									Map<String, Object> evaluationValue = s.getEvaluationValueMap();
									String cellValues = "";
									for (Map.Entry<String, Object> evaluationValueMap : evaluationValue.entrySet()) {
										cellValues = (String) evaluationValueMap.getValue();
									}
									totalAmount.addAndGet(Long.parseLong(cellValues.trim()));
								}
							});
							List<FormulaView> formulaListNew = new ArrayList<>();
							evaluationEngine.setFormulaView(formulaListNew);
						}
					} else {
						prepareErrorReport(false, rowCount.get(), bsr1DataInputModel.getRowDataLengthMax().getErrorCode(),
								errorCodeMessageLabelMap, errorCodeBusinessLabelMap, null, violationList,null);
					}
				}
			});
			// Rows after the last full batch are still queued here and are evaluated once, in the
			// same way.
			LOGGER.info(new StringBuilder("processing remaining records ").append(evaluationEngine.getFormulaView().size()).toString());
			if (!CollectionUtils.isEmpty(evaluationEngine.getFormulaView())) {
				try {
					eval.evaluate(evaluationEngine);
				} catch (EvaluationEngineException e) {
					LOGGER.error(new StringBuilder("Exception in evaluation engine---->").append(e).toString());
					throw new IllegalStateException(e);
				}
				evaluationEngine.getFormulaView().stream().forEach(s -> {
					if (!s.getEvaluationResult()) {
						ErrorDetails error = prepareErrorNewImplementation(s, errorCodeMessageLabelMap,
								errorCodeBusinessLabelMap, bsr1DataInputModel.getHeaderValueValidatorMap(),
								s.getIsCustomEquation());
						violationList.add(error);
					}
					if (s.getFormula().equals(CommonConstants.AMOUNT_OUTSTANDING.getConstantVal())
							&& s.getEvaluationResult()) {
						Map<String, Object> evaluationValue = s.getEvaluationValueMap();
						String cellValues = "";
						for (Map.Entry<String, Object> evaluationValueMap : evaluationValue.entrySet()) {
							cellValues = (String) evaluationValueMap.getValue();
						}
						totalAmount.addAndGet(Long.parseLong(cellValues.trim()));
					}
				});
				List<FormulaView> formulaListNew = new ArrayList<>();
				evaluationEngine.setFormulaView(formulaListNew);
			}
			LOGGER.info("processing remaining records completed---->");
			Map<String, Formula> headerValueValidator = bsr1DataInputModel.getHeaderValueValidatorMap();
			LOGGER.info("header data total amount and row count match start---- >");
			// Header formulas are built from the accumulated total and the row count, so they run
			// only after every data row has been evaluated.
			for (Map.Entry<String, Formula> map : headerValueValidator.entrySet()) {
				List<FormulaView> formulaListNew = getFormulaListForHeaderValueValidation(map.getValue(),
						Long.valueOf(totalAmount.get()), rowCount.get());
				evaluationEngine.getFormulaView().addAll(formulaListNew);
			}
			// This call has no local catch, so a failure here reaches the outer catch as a
			// technical error. The list holds only header formulas here because
			// every batch clears it.
			eval.evaluate(evaluationEngine);
			evaluationEngine.getFormulaView().stream().forEach(s -> {
				if (!s.getEvaluationResult()) {
					ErrorDetails error = prepareErrorNewImplementation(s, errorCodeMessageLabelMap,
							errorCodeBusinessLabelMap, headerValueValidator, false);
					violationList.add(error);
				}
			});
			LOGGER.info("header data total amount and row count match completed---- >");

		} catch (Exception e) {
			LOGGER.error(new StringBuilder("exception in Validate R250").append(e).toString());
			throw new CSVValidatorException(CSVValidatorErrorConstants.TECHNICAL_ERROR.getCsvErrorCode(),
					CSVValidatorErrorConstants.TECHNICAL_ERROR.getCsvErrorMsg());
		}
		LOGGER.info(new StringBuilder("Total error list from csvBusinessValidationProcess R250---- >").append(violationList.size()).toString());
		return violationList;

	}

	/**
	 * Checks that a cell value is not blank and, for tilde-joined values, not
	 * blank or zero once the tildes are removed.
	 * 
	 * @param cellValue
	 * @return true if the value is to be validated
	 */
	private boolean isValidVal(String cellValue) {
		// Examples: "0~0" gives "00", which is numeric and zero, so false; "~" leaves nothing, so
		// false; "12~" and "A~" give true. A value without a tilde passes even when it is "0".
		if(StringUtils.isNotBlank(cellValue)) {
			if(cellValue.contains(CommonConstants.TILDA.getConstantVal())) {
				String temp=cellValue.replace(CommonConstants.TILDA.getConstantVal(), "");
				// isNumeric accepts digits only, so a value like "1.5" skips the zero test and
				// passes through the not-blank branch.
				if(StringUtils.isNumeric(temp) && Double.parseDouble(temp)==0) {
					return false;
				}else if(StringUtils.isNotBlank(temp)){
					return true;
				}else {
					return false;
				}
			}else {
				return true;
			}
		}else {
			return false;
		}
	}

}
