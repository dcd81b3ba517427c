/*
 * Checks each data row of a delimited file against the field rules in the input model and collects
 * a list of violations. Lines that start with the return code are skipped. Every other line is
 * counted, checked for column count, cross-field reference codes and blank values, and its
 * non-blank cells are queued as formula views in one shared EvaluationEngineJson. The queue is
 * evaluated in batches every recordsToProcess rows and once more for leftovers. Passing amount
 * formulas feed totalAmountInDecimal, which header formulas then compare, together with the row
 * count, in a final evaluation.
 */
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
import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.util.CollectionUtils;

public class CSVBusinessValidationProcessor {

	/** Instance of Logger. */
	public static final Logger LOGGER = LoggerFactory.getLogger(CSVBusinessValidationProcessor.class);

	/**
	 * Engine from the factory, used for every batch, leftover and header evaluation in the method.
	 */
	EvaluatorEngine eval = EvaluationFactory.getDefaultInstance();

	/**
	 * Running sum of amounts whose AMOUNT formula passed. It is reset to zero at the start of each
	 * validateCardReturns call and read by the header checks at the end, so concurrent calls on
	 * one instance share it.
	 */
	private BigDecimal totalAmountInDecimal;

	/**
	 * This method will validate card return data
	 *
	 * @param csvFilePath
	 * @param bsr7DataInputModel
	 * @param errorCodeMessageLabelMap
	 * @param errorCodeBusinessLabelMap
	 * @param recordsToProcess
	 * @param headerData
	 * @return List<ErrorDetails>
	 * @throws CSVValidatorException
	 */
	@SuppressWarnings({ "unchecked" })
	public List<ErrorDetails> validateCardReturns(String csvFilePath, Bsr7DataInputModel bsr7DataInputModel,
			Map<String, String> errorCodeMessageLabelMap, Map<String, String> errorCodeBusinessLabelMap,
			Integer recordsToProcess, Map<Integer, HeaderDetail> headerData) throws CSVValidatorException {

		LOGGER.info(new StringBuilder("validation of card return data is started ----->")
				.append(bsr7DataInputModel.getReturnCode()).toString());
		// An AtomicInteger is used because the lambdas can only capture effectively final locals.
		// It counts every non-skipped line, including rows with the wrong column count, and serves
		// as both the row number in errors and the count the header rules compare.
		AtomicInteger rowCount = new AtomicInteger(0);
		totalAmountInDecimal = new BigDecimal(0);
		List<ErrorDetails> violationList = new ArrayList<>();

		Map<Integer, BusinessData> dataValidateDetail = bsr7DataInputModel.getDataValidateDetail();
		EvaluationEngineJson evaluationEngine = new EvaluationEngineJson();
		// The file stream is closed by try-with-resources. Any exception inside, including the
		// RuntimeException from a batch evaluation, is caught below and turned into a technical
		// CSVValidatorException.
		try (Stream<String> stream = Files.lines(Paths.get(csvFilePath))) {

			// Lines beginning with the return code are neither counted nor validated.
			stream.filter(x -> !x.startsWith(bsr7DataInputModel.getReturnCode())).forEach(x -> {
				rowCount.incrementAndGet();
				// The limit of -1 keeps trailing empty fields, so with a comma separator "A,,"
				// gives three columns rather than one, which the exact-length check below depends
				// on.
				String[] columns = x.split(bsr7DataInputModel.getSpliterType(), -1);

				// Once the violation list holds more than recordsToProcess entries, later rows are
				// still counted but no longer checked.
				if (violationList.size() <= recordsToProcess) {

					// Only rows with exactly the maximum column count get field checks; any other
					// row produces a single row-length error.
					if (columns.length == bsr7DataInputModel.getRowDataLengthMax().getMaxLength()) {

						dataValidateDetail.entrySet().stream().forEach(f -> {

							// The field position must fall inside the row's columns; an
							// out-of-range index throws and ends as a technical error.
							String cellValue = columns[f.getValue().getFieldPosition()];
							String cellCode = f.getValue().getCellCode();
							System.out.println(cellCode);
							List<Formula> formulaList = f.getValue().getFormula();

							// The reference position has the form "ref~inner". Column ref's value
							// is looked up in the masters relation map, and the mapped string is
							// split on tilde. The inner index selects one segment whose part
							// before the hyphen is the comparison type and whose part after it is
							// the code to check. For example, "3~1" picks the second segment of
							// the string mapped from column 3's value.
							if (StringUtils.isNotBlank(f.getValue().getReferrenceFieldPosition())
									&& StringUtils.isNotBlank(cellValue)) {

								String referrenceField = f.getValue().getReferrenceFieldPosition()
										.split(CommonConstants.TILDA.getConstantVal())[0];
								String innerField = f.getValue().getReferrenceFieldPosition()
										.split(CommonConstants.TILDA.getConstantVal())[1];
								if (StringUtils.isNotBlank(columns[Integer.parseInt(referrenceField)])) {
									String recordTypeMap = (String) bsr7DataInputModel.getMastersRelationMap()
											.get(columns[Integer.parseInt(referrenceField)]);
									if (StringUtils.isNotBlank(recordTypeMap)) {
										String CodeToCheckExpression = recordTypeMap
												.split(CommonConstants.TILDA.getConstantVal())[Integer
														.parseInt(innerField)];
										String comparisonType = CodeToCheckExpression
												.split(CommonConstants.HYPHEN.getConstantVal())[0];
										String CodeToCheck = CodeToCheckExpression
												.split(CommonConstants.HYPHEN.getConstantVal())[1];

										if (StringUtils.isNotBlank(CodeToCheck)) {
											// case for equal to
											if (comparisonType.equals(CommonConstants.EQUAL.getConstantVal())
													&& !cellValue.trim().equalsIgnoreCase(CodeToCheck)) {
												// The evaluation map key is the cell code without
												// its first character; the value is the trimmed
												// cell.
												Map<String, Object> evalMap = new HashMap();
												evalMap.put(
														f.getValue().getCellCode().substring(1,
																f.getValue().getCellCode().length()),
														cellValue.trim());
												// The original template is kept in val while the
												// business label for the custom error code has "#"
												// replaced by this cell code, so the report built by
												// prepareErrorReport names the field.
												String val = errorCodeBusinessLabelMap
														.get(bsr7DataInputModel.getCustomValidationErrorCode());
												errorCodeBusinessLabelMap.computeIfPresent(
														bsr7DataInputModel.getCustomValidationErrorCode(),
														(k, v) -> val.replace("#", cellCode));
												prepareErrorReport(false, rowCount.get(),
														bsr7DataInputModel.getCustomValidationErrorCode(),
														errorCodeMessageLabelMap, errorCodeBusinessLabelMap,
														bsr7DataInputModel.getHeaderValueValidatorMap(), violationList,
														evalMap);

												// Restores the template so the next field or row
												// again finds the "#" placeholder.
												errorCodeBusinessLabelMap.computeIfPresent(
														bsr7DataInputModel.getCustomValidationErrorCode(),
														(k, v) -> val);

											}
											// case for notequal to
											if (comparisonType.equals(CommonConstants.NOTEQUAL.getConstantVal())
													&& cellValue.trim().equalsIgnoreCase(CodeToCheck)) {
												Map<String, Object> evalMap = new HashMap();
												evalMap.put(
														f.getValue().getCellCode().substring(1,
																f.getValue().getCellCode().length()),
														cellValue.trim());
												// Same placeholder substitution as the equal case,
												// using the HASH constant.
												String val = errorCodeBusinessLabelMap
														.get(bsr7DataInputModel.getCustomValidationErrorCode());
												errorCodeBusinessLabelMap.computeIfPresent(
														bsr7DataInputModel.getCustomValidationErrorCode(),
														(k,
																v) -> val.replace(CommonConstants.HASH.getConstantVal(),
																		cellCode));
												prepareErrorReport(false, rowCount.get(),
														bsr7DataInputModel.getCustomValidationErrorCode(),
														errorCodeMessageLabelMap, errorCodeBusinessLabelMap,
														bsr7DataInputModel.getHeaderValueValidatorMap(), violationList,
														evalMap);

												errorCodeBusinessLabelMap.computeIfPresent(
														bsr7DataInputModel.getCustomValidationErrorCode(),
														(k, v) -> val);

											}
										}

									}

								}
							}

							// Non-blank cells are only queued here; their formulas run later in a
							// batch. Blank cells skip formula checks entirely.
							if (StringUtils.isNotBlank(cellValue)) {

								List<FormulaView> formulaListNew = getFormulaListNew(cellCode, cellValue.trim(),
										String.valueOf(rowCount.get()), formulaList, x, null, headerData);
								evaluationEngine.getFormulaView().addAll(formulaListNew);
							} else {
								// A blank value in a field that does not allow null is reported at
								// once, with an empty value, under the null error code.
								if (!f.getValue().isNullAllow()) {
									Map<String, Object> evalMap = new HashMap();
									evalMap.put(f.getValue().getCellCode().substring(1,
											f.getValue().getCellCode().length()), "");
									prepareErrorReport(false, rowCount.get(),
											bsr7DataInputModel.getErrorCodeIfValueIsNull(), errorCodeMessageLabelMap,
											errorCodeBusinessLabelMap, bsr7DataInputModel.getHeaderValueValidatorMap(),
											violationList, evalMap);
								}
							}

						});
						// A batch runs when the counter reaches a multiple of recordsToProcess;
						// with 500 that is after rows 500, 1000 and so on. Since this check sits
						// only in the valid-length branch, a batch is delayed when the row at that
						// count fails the length check.
						if (rowCount.get() % recordsToProcess == 0) {
							try {
								eval.evaluate(evaluationEngine);
							} catch (EvaluationEngineException evalError) {
								// A failed batch evaluation ends as a technical error; its results
								// are not read.
								evalError.printStackTrace();
								throw new RuntimeException(evalError);
							}

							// Each failed view becomes an ErrorDetails entry, and each passed
							// AMOUNT view adds to the running total.
							evaluationEngine.getFormulaView().stream().forEach(s -> {
								if (!s.getEvaluationResult()) {

									ErrorDetails error = prepareErrorNewImplementation(s, errorCodeMessageLabelMap,
											errorCodeBusinessLabelMap,
											bsr7DataInputModel.getHeaderValueValidatorMap(),
											s.getIsCustomEquation());

									violationList.add(error);
								}

								if (s.getFormula().equals(CommonConstants.AMOUNT.getConstantVal())
										&& s.getEvaluationResult()) {
									// The value used is the last entry iterated in the evaluation
									// map; for a single-entry map holding "12.50", the total grows
									// by 12.50. A non-numeric value makes the BigDecimal
									// constructor throw, which ends as a technical error.
									Map<String, Object> evaluationValue = s.getEvaluationValueMap();
									String cellValues = "";
									for (Map.Entry<String, Object> evaluationValueMap : evaluationValue.entrySet()) {
										cellValues = (String) evaluationValueMap.getValue();
									}

									totalAmountInDecimal = totalAmountInDecimal.add(new BigDecimal(cellValues.trim()));
								}
							});

							// A fresh list ensures already evaluated views are not evaluated or
							// reported again in the next batch.
							List<FormulaView> formulaListNew = new ArrayList<FormulaView>();
							evaluationEngine.setFormulaView(formulaListNew);

						}
					} else {
						// The row-length error carries no evaluation map.
						prepareErrorReport(false, rowCount.get(),
								bsr7DataInputModel.getRowDataLengthMax().getErrorCode(), errorCodeMessageLabelMap,
								errorCodeBusinessLabelMap, bsr7DataInputModel.getHeaderValueValidatorMap(),
								violationList, null);
					}

				}

			});

			LOGGER.info(new StringBuilder("processing remaining records ")
					.append(evaluationEngine.getFormulaView().size()).toString());

			// Handles views queued after the last full batch; for example, 1250 rows with a batch
			// size of 500 leave 250 rows' views here.
			if (!CollectionUtils.isEmpty(evaluationEngine.getFormulaView())) {
				eval.evaluate(evaluationEngine);

				evaluationEngine.getFormulaView().stream().forEach(s -> {
					if (!s.getEvaluationResult()) {
						ErrorDetails error = prepareErrorNewImplementation(s, errorCodeMessageLabelMap,
								errorCodeBusinessLabelMap, bsr7DataInputModel.getHeaderValueValidatorMap(),
								s.getIsCustomEquation());
						violationList.add(error);
					}

					if (s.getFormula().equals(CommonConstants.AMOUNT.getConstantVal()) && s.getEvaluationResult()) {
						Map<String, Object> evaluationValue = s.getEvaluationValueMap();
						String cellValues = "";
						for (Map.Entry<String, Object> evaluationValueMap : evaluationValue.entrySet()) {
							cellValues = (String) evaluationValueMap.getValue();
						}

						totalAmountInDecimal = totalAmountInDecimal.add(new BigDecimal(cellValues.trim()));
					}
				});
				// Emptying the queue means the following header pass evaluates only header
				// formulas.
				List<FormulaView> formulaListNew = new ArrayList<FormulaView>();
				evaluationEngine.setFormulaView(formulaListNew);
			}

			// Header formulas are built from the summed amount and the row counter, which also
			// counts rows that failed the length check.
			Map<String, Formula> headerValueValidator = bsr7DataInputModel.getHeaderValueValidatorMap();

			LOGGER.info("header data total amount and row count match start---- >");
			for (Map.Entry<String, Formula> map : headerValueValidator.entrySet()) {

				List<FormulaView> formulaListNew = getFormulaListForHeaderValueValidation(map.getValue(),
						totalAmountInDecimal, rowCount.get());
				evaluationEngine.getFormulaView().addAll(formulaListNew);

			}
			eval.evaluate(evaluationEngine);
			evaluationEngine.getFormulaView().stream().forEach(s -> {

				if (!s.getEvaluationResult()) {
					// Header failures are reported against the header validator map with the
					// custom-equation flag set to false.
					ErrorDetails error = prepareErrorNewImplementation(s, errorCodeMessageLabelMap,
							errorCodeBusinessLabelMap, headerValueValidator, false);
					violationList.add(error);
					LOGGER.info(new StringBuilder("violationList ---- >").append(violationList.size()).toString());

				}

			});

			LOGGER.info("header data total amount and row count match completed---- >");

		} catch (Exception e) {
			// Every failure, whether file access, parsing or evaluation, surfaces to the caller as
			// the same technical error code; the original exception appears only in this log line.
			LOGGER.error(new StringBuilder("Exception occoured in validate card return ").append(e).toString());
			throw new CSVValidatorException(CSVValidatorErrorConstants.TECHNICAL_ERROR.getCsvErrorCode(),
					CSVValidatorErrorConstants.TECHNICAL_ERROR.getCsvErrorMsg());
		}
		LOGGER.info("validation of card return data is End ----->");
		return violationList;
	}

}
