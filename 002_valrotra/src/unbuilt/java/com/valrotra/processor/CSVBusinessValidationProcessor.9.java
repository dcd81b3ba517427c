/*
 * Validates the data rows of an R150 delimited file against the column rules in a
 * Bsr7DataInputModel and returns every violation found as ErrorDetails. validateR150 streams the
 * file line by line and checks each row directly for its terminator, column count, blank cells and
 * sequence number. It also queues per-cell formulas in one EvaluationEngineJson, which is
 * evaluated and cleared in batches. Face-value formulas that pass add to a running total, and
 * after the last row that total and the row count are checked against the header formulas. The
 * method changes flags on the input model it is given, so those changes remain after the call.
 */
package com.valrotra.processor;

import com.google.gson.Gson;
import com.valrotra.bean.EvaluationEngineException;
import com.valrotra.bean.EvaluationEngineJson;
import com.valrotra.bean.FormulaView;
import com.valrotra.bsr1bsr7.bean.Bsr7DataInputModel;
import com.valrotra.bsr1bsr7.bean.BusinessData;
import com.valrotra.bsr1bsr7.bean.ErrorDetails;
import com.valrotra.bsr1bsr7.bean.Formula;
import com.valrotra.evaluator.core.EvaluationFactory;
import com.valrotra.evaluator.core.EvaluatorEngine;
import com.valrotra.util.CommonConstants;
import com.valrotra.util.exceptions.CSVValidatorErrorConstants;
import com.valrotra.util.exceptions.CSVValidatorException;
import java.nio.file.Files;
import java.nio.file.Paths;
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

public class CSVBusinessValidationProcessor {

	public static final Logger LOGGER = LoggerFactory.getLogger(CSVBusinessValidationProcessor.class);

	/**
	 * Evaluator taken from the factory's default instance; every evaluation in validateR150 goes
	 * through this one object.
	 */
	EvaluatorEngine eval = EvaluationFactory.getDefaultInstance();


	/**
	 * Rows are numbered from 1 and counted only if they do not start with the return name.
	 * recordsToProcess is both the violation cap and the batch size, so 100 evaluates after rows
	 * 100, 200 and so on. Any exception inside, whether from IO, number parsing or evaluation, is
	 * logged and replaced by a CSVValidatorException with the technical error code.
	 */
	public List<ErrorDetails> validateR150(String csvFilePath, Bsr7DataInputModel bsr7DataInputModel,
			Map<String, String> errorCodeMessageLabelMap, Map<String, String> errorCodeBusinessLabelMap,
			Integer recordsToProcess) throws Exception {
		try {
			LOGGER.info("validation of R150 data is started ----->");

			// Atomic holders let the lambdas below update the row count and the amount total,
			// which captured plain local variables could not.
			AtomicInteger rowCount = new AtomicInteger(0);
			AtomicLong totalAmount = new AtomicLong(0L);
			// Listing all the error
			List<ErrorDetails> violationList = new ArrayList<ErrorDetails>();

			Map<Integer, BusinessData> dataValidateDetail = bsr7DataInputModel.getDataValidateDetail();

			// Holds the pending FormulaView batch; it is filled row by row, evaluated, then given
			// an empty list so each view is evaluated once.
			EvaluationEngineJson evaluationEngine = new EvaluationEngineJson();

			// try-with-resources closes the file when the stream ends or an exception escapes;
			// Files.lines reads lazily rather than loading the whole file.
			try (Stream<String> stream = Files.lines(Paths.get(csvFilePath));) {

				// Lines starting with the return name are skipped, so they are neither counted nor
				// validated.
				stream //
						.filter((x) -> !x.startsWith(bsr7DataInputModel.getReturnName()))//
						.forEach(x -> {
							String[] columns;

							rowCount.incrementAndGet();

							// The -1 limit keeps trailing empty fields, so with a comma splitter
							// "a,b,," gives four columns rather than two.
							columns = x.split(bsr7DataInputModel.getSpliterType(), -1);
							// A missing row terminator is reported, but the row still goes through
							// the remaining checks.
							if (!x.endsWith(bsr7DataInputModel.getRowEndsWith())) {
								prepareErrorReport(false, rowCount.get(),
										bsr7DataInputModel.getErrorCodeIfRow2NotValid(), errorCodeMessageLabelMap, errorCodeBusinessLabelMap,
										bsr7DataInputModel.getHeaderValueValidatorMap(), violationList, null);
							}
							// Once the list holds more than recordsToProcess violations, later
							// rows are still counted and terminator-checked but get no further
							// checks, and batch evaluation waits until the end of the file.
							if (violationList.size() <= recordsToProcess) {
								// A row whose column count falls outside the model's min..max
								// range gets only the length error from the else branch.
								if ((columns.length >= bsr7DataInputModel.getRowDataLengthMax().getMinLength())
										&& columns.length <= bsr7DataInputModel.getRowDataLengthMax().getMaxLength()) {

									String investorGroupCode = columns[bsr7DataInputModel.getInvestorGroupCodePosition()];

									// These flags on keys 10, 11 and 12 are set again on every
									// row; the three keys must exist, or the lookup fails and the
									// run ends as a technical error.
									bsr7DataInputModel.getDataValidateDetail().get(12).setNullAllow(true);
									bsr7DataInputModel.getDataValidateDetail().get(12).setIsValueNeedsToReport(true);
									bsr7DataInputModel.getDataValidateDetail().get(11).setIsLastElement(true);
									bsr7DataInputModel.getDataValidateDetail().get(10).setIsLastElement(true);
									bsr7DataInputModel.getDataValidateDetail().get(12).setIsLastElement(false);
									dataValidateDetail.entrySet().stream().forEach(f -> {
										String cellValue = "";
										String cellCode = f.getValue().getCellCode();
										Boolean isValueNeedsToReport = f.getValue().getIsValueNeedsToReport();
										Boolean isLastElement = f.getValue().getIsLastElement();
										Boolean isNextElementNull = f.getValue().isNextElementNull();
										List<Formula> formulaList = f.getValue().getFormula();

										// Combine the referenced field value and this field value with a tilde

										if (f.getValue().getReferrenceFieldPosition() != null
												&& StringUtils.isNotBlank(
														columns[f.getValue().getFieldPosition()]) && StringUtils
														.isNotBlank(columns[Integer.parseInt(f.getValue().getReferrenceFieldPosition())])) {

											// With a tilde separator, a referenced value "P1" and
											// this value "42" become "P1~42".
											cellValue = new StringBuilder(String.valueOf(columns[Integer.parseInt(f.getValue().getReferrenceFieldPosition())]))
													.append(CommonConstants.TILDA.getConstantVal())
													.append(columns[f.getValue().getFieldPosition()]).toString();
										} else {
											// Get the cell value from row
											try {
												// A field position past the end of the row leaves
												// cellValue empty, so the checks below treat the
												// cell as blank.
												cellValue = columns[f.getValue().getFieldPosition()];
											} catch (ArrayIndexOutOfBoundsException e) {
												LOGGER.error(new StringBuilder("This exception can be ignore for R150 ").append(e).toString());
											}
										}

										// When this cell and the next column are both blank or
										// absent, the null error is reported twice, once for each
										// cell; otherwise both rules are marked as allowing null.
										if (isNextElementNull) {
											if (StringUtils.isBlank(cellValue)
													&& (f.getValue().getFieldPosition() + 1 >= columns.length
															|| StringUtils.isBlank(columns[f.getValue().getFieldPosition() + 1]))) {
												Map<String, Object> evalMap = new HashMap<>();
												evalMap.put(f.getValue().getCellCode()
														.substring(1, f.getValue().getCellCode().length()), "");

												prepareErrorReport(false, rowCount.get(),
														bsr7DataInputModel.getErrorCodeIfPanOrLEINull(), errorCodeMessageLabelMap, errorCodeBusinessLabelMap,
														bsr7DataInputModel.getHeaderValueValidatorMap(), violationList, evalMap);

												evalMap = new HashMap<>();

												// The neighbour's rule is found with fieldPosition +
												// 1 used as a map key, so keys must line up with
												// column positions here.
												evalMap.put(dataValidateDetail.get(f.getValue().getFieldPosition() + 1)
														.getCellCode().substring(1), "");

												prepareErrorReport(false, rowCount.get(),
														bsr7DataInputModel.getErrorCodeIfPanOrLEINull(), errorCodeMessageLabelMap, errorCodeBusinessLabelMap,
														bsr7DataInputModel.getHeaderValueValidatorMap(), violationList, evalMap);
											} else {
												// These flags are set on the model itself and are
												// not reset, so the blank-value check skips both
												// cells for this row and all later rows.
												bsr7DataInputModel.getDataValidateDetail().get(f.getKey() + 1)
														.setNullAllow(true);
												bsr7DataInputModel.getDataValidateDetail().get(f.getKey())
														.setNullAllow(true);
											}

										}

										// Removes one trailing character when the value ends with
										// the row terminator, so "500;" becomes "500" with a ";"
										// terminator.
										if (isLastElement && StringUtils.isNotBlank(cellValue)
												&& cellValue.endsWith(bsr7DataInputModel.getRowEndsWith())) {
											cellValue = cellValue.substring(0, cellValue.length() - 1);
										}

										if (bsr7DataInputModel.getSequenceCheckFlag()) {
											if (cellCode.equalsIgnoreCase(bsr7DataInputModel.getSequenceCheckColumnName())) {
												if (StringUtils.isNotBlank(cellValue) && StringUtils.isNotBlank(cellValue)
														&& StringUtils.isNumeric(cellValue)) {

													// A value equal to the row number passes, as does
													// one less than it after row 2. Row 5 with "5" or
													// "4" passes, while row 5 with "3" fails. Row 2 with
													// "1" fails, because rows up to 2 accept only their
													// own number.
													if (!cellValue.equals(String.valueOf(rowCount.get()))
															&& ((rowCount.get() - (Double.parseDouble(cellValue)) != 1)
																	|| rowCount.get() <= 2)) {
														Map<String, Object> evalMap = new HashMap<>();
														evalMap.put(
																f.getValue().getCellCode().substring(1,
																		f.getValue().getCellCode().length()),
																cellValue);
														prepareErrorReport(false, rowCount.get(),
																bsr7DataInputModel.getErrorCodeIfSequenceMismatch(), errorCodeMessageLabelMap,
																errorCodeBusinessLabelMap, bsr7DataInputModel.getHeaderValueValidatorMap(),
																violationList, evalMap);
														// Clearing the flag on the model stops sequence
														// checks for the rest of the file, so at most one
														// mismatch is reported.
														bsr7DataInputModel.setSequenceCheckFlag(false);
													}
												}
											}
										}

										// Blank values queue no formulas; a non-blank value is
										// queued only when its rule asks for the value to be
										// reported.
										if (StringUtils.isNotBlank(cellValue)) {
											if (isValueNeedsToReport) {
												// Passes the trimmed value, the row number as text
												// and the whole raw line for the builder to attach
												// to each view.
												List<FormulaView> formulaListNew = getFormulaListNew(cellCode, cellValue.trim(),
														String.valueOf(rowCount.get()), formulaList, x, null, null);
												evaluationEngine.getFormulaView().addAll(formulaListNew);
											}
										} else {
											if (!f.getValue().isNullAllow()) {

												// The error map key is the cell code without its
												// first character, holding an empty value.
												Map<String, Object> evalMap = new HashMap<>();
												evalMap.put(f.getValue().getCellCode().substring(1,
														f.getValue().getCellCode().length()), "");

												prepareErrorReport(false, rowCount.get(),
														bsr7DataInputModel.getErrorCodeIfValueIsNull(), errorCodeMessageLabelMap, errorCodeBusinessLabelMap,
														bsr7DataInputModel.getHeaderValueValidatorMap(), violationList, evalMap);

											}
										}
									});
									// Evaluate the collected formulas once every recordsToProcess rows
									if (rowCount.get() % recordsToProcess == 0) {
										// This flush is reached only by rows that passed the
										// column-count check, so a multiple landing on a
										// wrong-length row is skipped.
										try {
											eval.evaluate(evaluationEngine);

										} catch (EvaluationEngineException e) {
											// An evaluation failure ends the run as a technical
											// error.
											throw new IllegalStateException(e);
										}

										evaluationEngine.getFormulaView().stream().forEach(s -> {
											if (!s.getEvaluationResult()) {
												// Each failed view becomes one ErrorDetails, using
												// its own custom-equation flag.
												ErrorDetails error = prepareErrorNewImplementation(s, errorCodeMessageLabelMap, errorCodeBusinessLabelMap,
														bsr7DataInputModel.getHeaderValueValidatorMap(),
														s.getIsCustomEquation());

												violationList.add(error);
											}

											if (s.getFormula().equals(CommonConstants.AMOUNT_FACE_VALUE.getConstantVal())
													&& s.getEvaluationResult()) {
												Map<String, Object> evaluationValue = s.getEvaluationValueMap();
												String cellValues = "";
												// Only the value seen last in the map's iteration
												// survives the loop; it must parse as a whole
												// number, or Long.parseLong throws and the run ends
												// as a technical error.
												for (Map.Entry<String, Object> evaluationValueMap : evaluationValue
														.entrySet()) {
													cellValues = (String) evaluationValueMap.getValue();
												}

												totalAmount.addAndGet(Long.parseLong(cellValues.trim()));
											}

										});
										// Clearing the existing formula view
										List<FormulaView> formulaListNew1 = new ArrayList<>();
										// An empty list starts the next batch, so no view is
										// evaluated or counted twice.
										evaluationEngine.setFormulaView(formulaListNew1);
									}

								} else {
									prepareErrorReport(false, rowCount.get(),
											bsr7DataInputModel.getRowDataLengthMax().getErrorCode(),
											errorCodeMessageLabelMap, errorCodeBusinessLabelMap, bsr7DataInputModel.getHeaderValueValidatorMap(), violationList, null);
								}
							}

						});
				// Views from rows after the last full batch are still pending here and are handled
				// the same way as a batch.
				LOGGER.info(new StringBuilder("processing remaining records ").append(evaluationEngine.getFormulaView().size()).toString());

				if (!CollectionUtils.isEmpty(evaluationEngine.getFormulaView())) {
					eval.evaluate(evaluationEngine);

					evaluationEngine.getFormulaView().stream().forEach(s -> {
						if (!s.getEvaluationResult()) {
							System.out.println("FormulaView : " + new Gson().toJson(s));
							ErrorDetails error = prepareErrorNewImplementation(s, errorCodeMessageLabelMap,
									errorCodeBusinessLabelMap, bsr7DataInputModel.getHeaderValueValidatorMap(),
									s.getIsCustomEquation());

							violationList.add(error);
							System.out.println("violationList : " + new Gson().toJson(violationList));
						}

						if (s.getFormula().equals(CommonConstants.AMOUNT_FACE_VALUE.getConstantVal())
								&& s.getEvaluationResult()) {
							Map<String, Object> evaluationValue = s.getEvaluationValueMap();
							String cellValues = "";
							for (Map.Entry<String, Object> evaluationValueMap : evaluationValue.entrySet()) {
								cellValues = (String) evaluationValueMap.getValue();
							}

							totalAmount.addAndGet(Long.parseLong(cellValues.trim()));
						}

					});
					// Clearing the existing formula view
					List<FormulaView> formulaListNew1 = new ArrayList<>();
					evaluationEngine.setFormulaView(formulaListNew1);

				}

				Map<String, Formula> headerValueValidator = bsr7DataInputModel.getHeaderValueValidatorMap();
				LOGGER.info("header data total amount and row count match start---- >");

				// Each header formula is built from the final amount total and row count, so these
				// checks can only run after every row.
				for (Map.Entry<String, Formula> map : headerValueValidator.entrySet()) {
					List<FormulaView> formulaListNew = getFormulaListForHeaderValueValidation(map.getValue(),
							Long.valueOf(totalAmount.get()), rowCount.get());
					evaluationEngine.getFormulaView().addAll(formulaListNew);
				}

				// The batch list is empty before the header views are added, so this evaluation
				// covers only the header checks.
				eval.evaluate(evaluationEngine);

				evaluationEngine.getFormulaView().stream().forEach(s -> {
					if (!s.getEvaluationResult()) {
						// Header failures are always built with the custom-equation flag false.
						ErrorDetails error = prepareErrorNewImplementation(s, errorCodeMessageLabelMap, errorCodeBusinessLabelMap, headerValueValidator,
								false);
						violationList.add(error);
						LOGGER.info(new StringBuilder("violationList ---- >").append(violationList.size()).toString());
					}
				});

				LOGGER.info("header data total amount and row count match completed---- >");

			} catch (Exception e) {
				LOGGER.error(new StringBuilder("Exception occoured in validate R150 ").append(e).toString());
				// The original exception only reaches the log; the thrown CSVValidatorException
				// carries just the technical code and message.
				throw new CSVValidatorException(CSVValidatorErrorConstants.TECHNICAL_ERROR.getCsvErrorCode(),
						CSVValidatorErrorConstants.TECHNICAL_ERROR.getCsvErrorMsg());
			}
			LOGGER.info("validation of R150 data is End ----->");
			return violationList;
		} catch (Throwable thrown) {
			throw thrown;
		}
	}

}
