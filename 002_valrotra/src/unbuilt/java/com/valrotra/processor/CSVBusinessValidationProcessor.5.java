/*
 * Checks a fixed-width R251 data file line by line. For each data row it reads a one-character
 * measure flag, picks the row length and cell layout for that flag, and turns each cell into
 * formula views. The views are sent to the shared evaluation engine in batches of recordsToProcess
 * rows, and once more after the file ends. Failed views become ErrorDetails, and passing
 * amount-outstanding views add to a running total. The total and the row count are then checked
 * against the header formulas in a final evaluation. The input model is changed per row, so its
 * layout and default-value setting stay as the last accepted row left them.
 */
package com.valrotra.processor;

import com.valrotra.bean.EvaluationEngineException;
import com.valrotra.bean.EvaluationEngineJson;
import com.valrotra.bean.FormulaView;
import com.valrotra.bsr1bsr7.bean.Bsr1DataInputModel;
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
 * CSVBusinessValidationProcessor class is for performing business validation on the CSV file.
 */
public class CSVBusinessValidationProcessor {

	/** constant for logging purposes. */
	public static final Logger LOGGER = LoggerFactory.getLogger(CSVBusinessValidationProcessor.class);

	/** Evaluation engine used to evaluate the formulas. */
	EvaluatorEngine eval = EvaluationFactory.getDefaultInstance();



	/**
	 * This method is for validating the R251 file. Note: 1. Measure Flag validation first 2. Row length validation on
	 * the basis of measure flag 3. Formula validations of the cells 4. Header total amount and row count validation.
	 * 
	 * @param csvFilePath
	 * @param bsr1DataInputModel
	 * @param errorCodeMessageLabelMap
	 * @param errorCodeBusinessLabelMap
	 * @param recordsToProcess
	 * @param headerData
	 * @return List<ErrorDetails> - return the violation list if any of the validation fails.
	 * @throws CSVValidatorException
	 */
	public List<ErrorDetails> validateR251(String csvFilePath, Bsr1DataInputModel bsr1DataInputModel, Map<String, String> errorCodeMessageLabelMap, Map<String, String> errorCodeBusinessLabelMap, Integer recordsToProcess, Map<Integer, HeaderDetail> headerData)
			throws CSVValidatorException {
		try {
			LOGGER.info("inside validate R251 NewImplementation ----- >" + bsr1DataInputModel.getReturnCode());
			// This is the per-call container of formula views and it hides the engine field, so
			// below this.eval is the engine and eval is the batch being filled.
			EvaluationEngineJson eval = new EvaluationEngineJson();
			List<ErrorDetails> violationList = new ArrayList<>();
			// Atomic holders are used because the lambdas below cannot reassign local variables.
			AtomicInteger rowCount = new AtomicInteger(0);
			AtomicLong totalAmount = new AtomicLong(0);
			// The full cell layout is kept here so that R and F rows can restore it after an N row
			// has narrowed the model's map.
			Map<Integer, BusinessData> dataValidateDetailInitial = bsr1DataInputModel.getDataValidateDetail();
			DateTimeFormatter dtf = DateTimeFormatter.ofPattern("yyyy/MM/dd HH:mm:ss.SSS");
			try (Stream<String> stream = Files.lines(Paths.get(csvFilePath))) {
				// Lines that start with the return name are skipped and not counted. Every other
				// line, valid or not, advances rowCount, which becomes the row number in errors
				// and in the header row-count check.
				stream.filter(x -> !x.startsWith(bsr1DataInputModel.getReturnName())).forEach(x -> {
					rowCount.incrementAndGet();
					if (rowCount.get() % 50000 == 0) {
						LocalDateTime now = LocalDateTime.now();
						LOGGER.info("inside validate R251 NewImplementation ----- >" + rowCount.get()
								+ "current time : " + dtf.format(now));
					}
					String measureFlag = "";
					// Once the violation list holds more than recordsToProcess entries, later rows
					// are still counted but no longer checked. With a limit of 10, checking stops
					// after the eleventh error.
					if (violationList.size() <= recordsToProcess) {
						// The flag is read only when the line is at least the N row length. A
						// shorter line gets the row-length error and its flag is never checked.
						if (x.length() >= bsr1DataInputModel.getRowDataLengthMax().getRowDataLengthForFileTypeN()) {
							// The flag is the single character at zero-based index 120, which is
							// column 121.
							measureFlag = x.substring(120, 121);
							if (StringUtils.equalsAny(measureFlag, CommonConstants.R.getConstantVal(),
									CommonConstants.F.getConstantVal(), CommonConstants.N.getConstantVal())) {
								// For N rows the expected length is the N length, and only cells
								// tagged with flag N are kept.
								if (!StringUtils.equalsAny(measureFlag, CommonConstants.R.getConstantVal(),
										CommonConstants.F.getConstantVal())) {
									bsr1DataInputModel.getRowDataLengthMax().setMaxLength(
											bsr1DataInputModel.getRowDataLengthMax().getRowDataLengthForFileTypeN());
									Map<Integer, BusinessData> dataValidateDetail = bsr1DataInputModel
											.getDataValidateDetail();
									Map<Integer, BusinessData> newMap = new HashMap<Integer, BusinessData>();
									// This filters the model's current map. After an earlier N row
									// that map is already N-only, so the result is the same.
									for (Map.Entry<Integer, BusinessData> map5 : dataValidateDetail.entrySet()) {
										if (StringUtils.isNotBlank(map5.getValue().getMeasureFlag())) {
											if (map5.getValue().getMeasureFlag().equals(measureFlag)) {
												newMap.put(map5.getKey(), map5.getValue());
											}
										}
									}
									bsr1DataInputModel.setDataValidateDetail(newMap);
								} else {
									// R turns default handling off, so cells that have a default
									// are always evaluated. F turns it on, so those cells are
									// skipped when they hold their default or are blank.
									if (measureFlag.equals(CommonConstants.R.getConstantVal())) {
										bsr1DataInputModel.setIsDafaultValueApplicable(false);
									} else {
										bsr1DataInputModel.setIsDafaultValueApplicable(true);
									}
									bsr1DataInputModel.getRowDataLengthMax().setMaxLength(
											bsr1DataInputModel.getRowDataLengthMax().getRowDataLengthForFileTypeR());
									bsr1DataInputModel.setDataValidateDetail(dataValidateDetailInitial);
								}
								// The length must match exactly. A longer or shorter line records
								// the row-length error code instead of any cell checks.
								if (x.length() == bsr1DataInputModel.getRowDataLengthMax().getMaxLength()) {
									bsr1DataInputModel.getDataValidateDetail().entrySet().stream().forEach(f -> {
										String cellCode = f.getValue().getCellCode();
										// The layout bounds are applied to the raw line, start
										// inclusive and end exclusive. Bounds past the line end
										// throw StringIndexOutOfBoundsException, which ends as the
										// technical error.
										String cellValue = x.substring(f.getValue().getStartPosition(),
												f.getValue().getEndPosition());
										List<Formula> formulaList = f.getValue().getFormula();
										LOGGER.info("inside validate R251 NewImplementation ----- >" + "cellCode : "
												+ cellCode + "cellValue : " + cellValue);
										// Cells without a default value are always checked.
										if (StringUtils.isBlank(f.getValue().getDafaultValue())) {
											List<FormulaView> formulaListNew2 = getFormulaListNew(cellCode,
													cellValue.trim(), String.valueOf(rowCount.get()), formulaList, x, null,
													headerData);
											if (formulaListNew2 != null) {
												eval.getFormulaView().addAll(formulaListNew2);
											}
										} else if (StringUtils.isNotBlank(f.getValue().getDafaultValue())) {
											if (bsr1DataInputModel.getIsDafaultValueApplicable()) {
												if (!f.getValue().getDafaultValue().equals(cellValue)) {
													if (StringUtils.isNotBlank(cellValue)) {
														List<FormulaView> formulaListNew2 = getFormulaListNew(cellCode,
																cellValue.trim(), String.valueOf(rowCount.get()),
																formulaList, x, null, headerData);
														if (formulaListNew2 != null) {
															eval.getFormulaView().addAll(formulaListNew2);
														}
													}
												}
											} else {
												List<FormulaView> formulaListNew2 = getFormulaListNew(cellCode,
														cellValue.trim(), String.valueOf(rowCount.get()), formulaList, x,
														null, headerData);
												if (formulaListNew2 != null) {
													eval.getFormulaView().addAll(formulaListNew2);
												}
											}
										}
									});
									// The batch is flushed when the row number is a multiple of
									// recordsToProcess. Only rows that reach this branch can
									// trigger it, so views left over are handled by the flush
									// after the stream. A zero limit makes the modulo throw
									// ArithmeticException, which also ends as the technical error.
									if (rowCount.get() % recordsToProcess == 0) {
										try {
											// An engine failure ends as a technical error; the
											// views are not read.
											this.eval.evaluate(eval);
										} catch (EvaluationEngineException e) {
											LOGGER.error("Exception in evaluation engine---->" + e);
											// Checked engine exceptions cannot leave the forEach
											// lambda, so they are wrapped here and then caught by
											// the outer handler.
											throw new IllegalStateException(e);
										}
										eval.getFormulaView().stream().forEach(s -> {
											if (!s.getEvaluationResult()) {
												ErrorDetails error = prepareErrorNewImplementation(s,
														errorCodeMessageLabelMap, errorCodeBusinessLabelMap,
														bsr1DataInputModel.getHeaderValueValidatorMap(),
														s.getIsCustomEquation());
												violationList.add(error);
											}
											// A passing amount-outstanding view adds the last
											// entry of its evaluation map, cast to String and
											// parsed as a long. An empty map yields an empty
											// string, and parseLong then throws
											// NumberFormatException, which is reported as the
											// technical error.
											if (s.getFormula().equals(CommonConstants.AMOUNT_OUTSTANDING.getConstantVal())
													&& s.getEvaluationResult()) {
												Map<String, Object> evaluationValue = s.getEvaluationValueMap();
												String cellValues = "";
												for (Map.Entry<String, Object> evaluationValueMap : evaluationValue
														.entrySet()) {
													cellValues = (String) evaluationValueMap.getValue();
												}
												totalAmount.addAndGet(Long.parseLong(cellValues.trim()));
											}
										});
										// A fresh list is set so that views already evaluated are
										// not evaluated or counted again in the next batch.
										List<FormulaView> formulaListNew11 = new ArrayList<>();
										eval.setFormulaView(formulaListNew11);
									}
								} else {
									prepareErrorReport(false, rowCount.get(),
											bsr1DataInputModel.getRowDataLengthMax().getErrorCode(),
											errorCodeMessageLabelMap, errorCodeBusinessLabelMap,
											bsr1DataInputModel.getHeaderValueValidatorMap(), violationList, null);
								}
							} else {
								// For an invalid flag, the value that was read is passed so the
								// error can show it.
								Map<String, Object> evalMap = new HashMap<String, Object>();
								evalMap.put(CommonConstants.RELIEF_MEASURE_FLAG.getConstantVal(), measureFlag);
								prepareErrorReport(false, rowCount.get(),
										bsr1DataInputModel.getErrorCodeIfMeasureFlagNotValid(), errorCodeMessageLabelMap,
										errorCodeBusinessLabelMap, bsr1DataInputModel.getHeaderValueValidatorMap(),
										violationList, evalMap);
							}
						} else {
							prepareErrorReport(false, rowCount.get(),
									bsr1DataInputModel.getRowDataLengthMax().getErrorCode(), errorCodeMessageLabelMap,
									errorCodeBusinessLabelMap, bsr1DataInputModel.getHeaderValueValidatorMap(),
									violationList, null);
						}
					}
				});
				LOGGER.info(
						"processing remaining records " + eval.getFormulaView().size());
				// This evaluates the views left from the last partial batch and handles their
				// results exactly as the periodic flush does.
				if (!CollectionUtils.isEmpty(eval.getFormulaView())) {
					try {
						this.eval.evaluate(eval);
					} catch (EvaluationEngineException e) {
						LOGGER.error("Exception in evaluation engine---->" + e);
						throw new IllegalStateException(e);
					}
					eval.getFormulaView().stream().forEach(s -> {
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
					List<FormulaView> formulaListNew1 = new ArrayList<>();
					eval.setFormulaView(formulaListNew1);
				}
				LOGGER.info("processing remaining R251 records completed---->");
				Map<String, Formula> headerValueValidator = bsr1DataInputModel.getHeaderValueValidatorMap();
				LOGGER.info("header data total amount and row count match start---- >");
				// Each header formula is checked against the summed amount and the row count. The
				// row count includes rows that were rejected or left unchecked after the error
				// limit.
				for (Map.Entry<String, Formula> map : headerValueValidator.entrySet()) {
					List<FormulaView> formulaListNew = getFormulaListForHeaderValueValidation(map.getValue(),
							Long.valueOf(totalAmount.get()), rowCount.get());
					eval.getFormulaView().addAll(formulaListNew);
				}
				// As in the batch flushes, an engine failure here becomes a technical error.
				this.eval.evaluate(eval);
				// Header failures are always built from the header validator map, with the
				// custom-equation flag set to false.
				eval.getFormulaView().stream().forEach(s -> {
					if (!s.getEvaluationResult()) {
						ErrorDetails error = prepareErrorNewImplementation(s, errorCodeMessageLabelMap,
								errorCodeBusinessLabelMap, headerValueValidator, false);
						violationList.add(error);
					}
				});
				LOGGER.info("header data total amount and row count match completed---- >");
			} catch (Exception e) {
				LOGGER.error("exception in validate R251 " + e);
				// Any failure inside is replaced by the generic technical error, including wrapped
				// engine errors, parse errors and file-read errors. The cause is only logged.
				throw new CSVValidatorException(CSVValidatorErrorConstants.TECHNICAL_ERROR.getCsvErrorCode(),
						CSVValidatorErrorConstants.TECHNICAL_ERROR.getCsvErrorMsg());
			}

			LOGGER.info("Total error list from csvBusinessValidationProcess---- >" + violationList.size());
			// Errors come back in the order they were found. Row-level errors appear in batch
			// order, and header failures come last.
			return violationList;
		} catch (Throwable thrown) {
			throw thrown;
		}
	}


}
