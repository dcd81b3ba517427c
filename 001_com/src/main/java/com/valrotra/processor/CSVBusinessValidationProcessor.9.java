package com.valrotra.processor;

import com.google.gson.Gson;
import com.valrotra.bean.EvaluationEngineException;
import com.valrotra.bean.EvaluationEngineJson;
import com.valrotra.bean.FormulaView;
import com.valrotra.bsr1bsr7.bean.Bsr1DataInputModel;
import com.valrotra.bsr1bsr7.bean.Bsr7DataInputModel;
import com.valrotra.bsr1bsr7.bean.BusinessData;
import com.valrotra.bsr1bsr7.bean.ErrorDetails;
import com.valrotra.bsr1bsr7.bean.ErrorRow;
import com.valrotra.bsr1bsr7.bean.Formula;
import com.valrotra.evaluator.core.EvaluationFactory;
import com.valrotra.evaluator.core.EvaluatorEngine;
import com.valrotra.util.CommonConstants;
import com.valrotra.util.exceptions.CSVValidatorErrorConstants;
import com.valrotra.util.exceptions.CSVValidatorException;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicLong;
import java.util.stream.Stream;
import org.apache.commons.collections4.CollectionUtils;
import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class CSVBusinessValidationProcessor {

	public static final Logger LOGGER = LoggerFactory.getLogger(CSVBusinessValidationProcessor.class);

	EvaluatorEngine eval = EvaluationFactory.getDefaultInstance();

	/**
	 * @param csvFilePath
	 * @param bsr1DataInputModel
	 * @param errorCodeMessageLabelMap
	 * @param errorCodeBusinessLabelMap
	 * @param recordsToProcess          This method use to read data from csv
	 *                                  validate annewari/paisewari belong from
	 *                                  type of nc if both mismatch then return
	 *                                  error list
	 * @throws CSVValidatorException
	 */
	public List<ErrorDetails> validateAnnewariAsPerTypeOfNC(String csvFilePath,
			Bsr1DataInputModel bsr1DataInputModel, Map<String, String> errorCodeMessageLabelMap,
			Map<String, String> errorCodeBusinessLabelMap, Integer recordsToProcess) throws CSVValidatorException {
		List<ErrorDetails> violationList = new ArrayList<>();
		Map<Integer, BusinessData> dataValidateDetail = bsr1DataInputModel.getDataValidateDetail();
		Map<Integer, String> typeOfNCMap = new HashMap<>();
		Map<Integer, String> annewariMap = new HashMap<>();
		AtomicInteger rowCount = new AtomicInteger(0);
		List<String> ncTypeList1to12 = Arrays.asList("NC01", "NC02", "NC03", "NC04", "NC05", "NC06", "NC07", "NC08",
				"NC09", "NC10", "NC11", "NC12");
		try (Stream<String> lines = Files.lines(Paths.get(csvFilePath))) {
			// skip(1) drops the header line and limit caps the number of data rows. currentRow is
			// 1-based over data rows.
			lines.skip(1).limit(recordsToProcess).forEach(line -> {
				int currentRow = rowCount.incrementAndGet();
				for (Map.Entry<Integer, BusinessData> entry : dataValidateDetail.entrySet()) {
					BusinessData bd = entry.getValue();
					String cellCode = bd.getCellCode();
					int start = bd.getStartPosition();
					int end = bd.getEndPosition();
					// Cells are read by fixed positions with an exclusive end. A cell whose range
					// falls outside the line is skipped, e.g. start 4, end 8 on a 6-character
					// line.
					if (start >= 0 && end <= line.length() && start < end) {
						String cellValue = line.substring(start, end).trim();
						if (cellCode.equalsIgnoreCase("#NC_TYPE") || cellCode.equalsIgnoreCase("#Type_Of_NC")) {
							typeOfNCMap.put(currentRow, cellValue);
						}
						if (cellCode.equalsIgnoreCase("#Annewari/Paisewari_declared")) {
							annewariMap.put(currentRow, cellValue);
						}
					}
				}
				String ncType = typeOfNCMap.get(currentRow);
				String annewari = annewariMap.get(currentRow);
				// A row lacking either value gets no error.
				if (ncType == null || annewari == null)
					return;
				// matches() tests the whole string, so "12" fails both rules. NC13 allows 0, 1 or
				// 2, and NC01–NC12 allow only 1 or 2. The list lookup is case-sensitive, unlike
				// the NC13 test.
				if ((ncType.equalsIgnoreCase("NC13") && !annewari.matches("0|1|2"))
						|| (ncTypeList1to12.contains(ncType) && !annewari.matches("1|2"))) {
					ErrorDetails error = new ErrorDetails();
					error.setErrorTarget("row");
					// Only R250 and R251 set a code and reason; other return codes leave them
					// unset.
					if (bsr1DataInputModel.getReturnCode().equals("R250")) {
						error.setErrorCode(errorCodeBusinessLabelMap.get("ER250T01032"));
						error.setErrorReason(errorCodeMessageLabelMap.get("ER250T01032"));
					} else if (bsr1DataInputModel.getReturnCode().equals("R251")) {
						error.setErrorCode(errorCodeBusinessLabelMap.get("ER251T01038"));
						error.setErrorReason(errorCodeMessageLabelMap.get("ER251T01038"));
					}
					error.setRowNo(String.valueOf(currentRow));
					ErrorRow errCol = new ErrorRow();
					errCol.setColumn("#Annewari/Paisewari_declared");
					// The reported value pairs both cells, e.g. "NC13/3".
					errCol.setValue(ncType + "/" + annewari);
					error.setErrorColumn(errCol);
					if (ncType.equalsIgnoreCase("NC13"))
						error.setExpectedValue("0|1|2");
					else
						error.setExpectedValue("1|2");
					violationList.add(error);
				}
			});
		} catch (Exception e) {
			// Any failure discards the errors collected so far.
			throw new CSVValidatorException(CSVValidatorErrorConstants.TECHNICAL_ERROR.getCsvErrorCode(),
					CSVValidatorErrorConstants.TECHNICAL_ERROR.getCsvErrorMsg());
		}
		return violationList;
	}

	/**
	 * This returns false for a blank value. It also returns false when removing tildes leaves a
	 * blank or all-digit zero string, e.g. "~" or "0~0" ("00"). "A~1" returns true.
	 */
	private boolean isValidVal(String cellValue) {
		if (StringUtils.isNotBlank(cellValue)) {
			if (cellValue.contains(CommonConstants.TILDA.getConstantVal())) {
				String temp = cellValue.replace(CommonConstants.TILDA.getConstantVal(), "");
				if (StringUtils.isNumeric(temp) && Double.parseDouble(temp) == 0.00) {
					return false;
				} else if (StringUtils.isNotBlank(temp)) {
					return true;
				} else {
					return false;
				}
			}
			return true;
		}
		return false;
	}

	/**
	 * @param csvFilePath
	 * @param bsr7DataInputModel
	 * @param errorCodeMessageLabelMap
	 * @param errorCodeBusinessLabelMap
	 * @param recordsToProcess          This method use to read data from csv
	 *                                  validate data like mandatory, alphbetic etc
	 *                                  if validation breach then return error list
	 * @return List<ErrorDetails>
	 * @throws Exception
	 */
	public List<ErrorDetails> validateR150(String csvFilePath, Bsr7DataInputModel bsr7DataInputModel,
			Map<String, String> errorCodeMessageLabelMap, Map<String, String> errorCodeBusinessLabelMap,
			Integer recordsToProcess) throws Exception {
		LOGGER.info("validation of R150 data is started ----->");
		AtomicInteger rowCount = new AtomicInteger(0);
		AtomicLong totalAmount = new AtomicLong(0);
		List<ErrorDetails> violationList = new ArrayList<>();
		Map<Integer, BusinessData> dataValidateDetail = bsr7DataInputModel.getDataValidateDetail();
		EvaluationEngineJson evaluationEngine = new EvaluationEngineJson();
		try (Stream<String> stream = Files.lines(Paths.get(csvFilePath))) {
			// Lines starting with the return name are excluded and are not counted as rows.
			stream.filter(x -> !x.startsWith(bsr7DataInputModel.getReturnName())).forEach(x -> {
				rowCount.incrementAndGet();
				// The -1 limit keeps trailing empty fields in the column count. The separator is
				// used as a regex.
				String[] columns = x.split(bsr7DataInputModel.getSpliterType(), -1);
				// A row with a bad terminator is reported but still validated. Because the test
				// uses <=, one more error can be added after the count reaches the cap.
				if (violationList.size() <= recordsToProcess && !x.endsWith(bsr7DataInputModel.getRowEndsWith())) {
					prepareErrorReport(false, rowCount.get(), bsr7DataInputModel.getErrorCodeIfRow2NotValid(),
							errorCodeMessageLabelMap, errorCodeBusinessLabelMap,
							bsr7DataInputModel.getHeaderValueValidatorMap(), violationList, null);
				}
				System.out.println(violationList.size());
				// Beyond the cap, rows are still counted but no longer validated.
				if (violationList.size() <= recordsToProcess) {
					// Row must have between the minimum and maximum number of columns
					if (columns.length >= bsr7DataInputModel.getRowDataLengthMax().getMinLength()
							&& columns.length <= bsr7DataInputModel.getRowDataLengthMax().getMaxLength()) {
						String investorGroupCode = columns[bsr7DataInputModel.getInvestorGroupCodePosition()];
						// These changes go into the shared model and stay there after the call
						// returns.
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
							// When both the referenced field and this field have values,
							// join them with a tilde and validate the combination.
							if (f.getValue().getReferrenceFieldPosition() != null && StringUtils.isNotBlank(
									columns[f.getValue().getFieldPosition()])
									&& StringUtils.isNotBlank(columns[Integer
											.parseInt(f.getValue().getReferrenceFieldPosition())])) {
								// The referenced and own values are joined as "ref~own", e.g.
								// "A~B".
								cellValue = columns[Integer.parseInt(f.getValue().getReferrenceFieldPosition())]
										+ CommonConstants.TILDA.getConstantVal()
										+ columns[f.getValue().getFieldPosition()];
							} else {
								try {
									// A position past the last column leaves the value empty, so
									// it is treated as blank.
									cellValue = columns[f.getValue().getFieldPosition()];
								} catch (ArrayIndexOutOfBoundsException e2) {
									LOGGER.error("This exception can be ignore for R150 " + e2);
								}
							}
							// If this field and the next column are both blank, one null error is
							// raised for each field. Otherwise both entries become nullable for
							// all later rows.
							if (isNextElementNull) {
								if (StringUtils.isBlank(cellValue) && StringUtils
										.isBlank(columns[f.getValue().getFieldPosition() + 1])) {
									Map<String, Object> evalMap = new HashMap<>();
									// The key is the cell code without its first character.
									evalMap.put(f.getValue().getCellCode()
											.substring(1,
													f.getValue().getCellCode().length()),
											StringUtils.EMPTY);
									prepareErrorReport(false, rowCount.get(),
											bsr7DataInputModel.getErrorCodeIfPanOrLEINull(), errorCodeMessageLabelMap,
											errorCodeBusinessLabelMap,
											bsr7DataInputModel.getHeaderValueValidatorMap(), violationList, evalMap);
									evalMap = new HashMap<>();
									// The next field is found by field position + 1 here and by
									// map key + 1 below, so map keys are expected to equal field
									// positions.
									evalMap.put(
											dataValidateDetail.get(f.getValue().getFieldPosition()
													+ 1).getCellCode().substring(1),
											StringUtils.EMPTY);
									prepareErrorReport(false, rowCount.get(),
											bsr7DataInputModel.getErrorCodeIfPanOrLEINull(), errorCodeMessageLabelMap,
											errorCodeBusinessLabelMap,
											bsr7DataInputModel.getHeaderValueValidatorMap(), violationList, evalMap);
								} else {
									bsr7DataInputModel.getDataValidateDetail().get(f.getKey() + 1)
											.setNullAllow(true);
									bsr7DataInputModel.getDataValidateDetail().get(f.getKey()).setNullAllow(true);
								}
							}
							if (isLastElement && StringUtils.isNotBlank(cellValue)
									&& cellValue.endsWith(bsr7DataInputModel.getRowEndsWith())) {
								// This drops exactly one character, so it fully removes the row
								// terminator only when that terminator is one character long.
								cellValue = cellValue.substring(0, cellValue.length() - 1);
							}
							// Send the error in case sequence number is not
							// 1,2,3,4,5,6
							if (bsr7DataInputModel.getSequenceCheckFlag()) {
								// A numeric value passes if it equals the row number, or from row
								// 3 on, the row number minus one. At row 5, 5 and 4 pass and 3
								// fails. At row 2, 1 fails.
								if (cellCode.equalsIgnoreCase(bsr7DataInputModel.getSequenceCheckColumnName())
										&& StringUtils.isNotBlank(cellValue) && StringUtils.isNotBlank(cellValue)
										&& StringUtils.isNumeric(cellValue)
										&& !(cellValue.equals(String.valueOf(rowCount.get())))
										&& ((rowCount.get() - Double.parseDouble(cellValue)) != 1
												|| rowCount.get() <= 2)) {
									Map<String, Object> evalMap = new HashMap<>();
									evalMap.put(f.getValue().getCellCode()
											.substring(1,
													f.getValue().getCellCode().length()),
											cellValue);
									prepareErrorReport(false, rowCount.get(),
											bsr7DataInputModel.getErrorCodeIfSequenceMismatch(),
											errorCodeMessageLabelMap, errorCodeBusinessLabelMap,
											bsr7DataInputModel.getHeaderValueValidatorMap(), violationList, evalMap);
									// This clears the flag on the shared model, so only the first
									// mismatch is reported, here and in later calls with the same
									// model.
									bsr7DataInputModel.setSequenceCheckFlag(false);
								}
							}
							// Non-blank values go to formula evaluation only when flagged for
							// reporting. A blank value is an error unless nulls are allowed.
							if (StringUtils.isNotBlank(cellValue)) {
								if (isValueNeedsToReport) {
									List<FormulaView> formulaListNew = getFormulaListNew(cellCode, cellValue.trim(),
											String.valueOf(rowCount.get()), formulaList, x, null, null);
									evaluationEngine.getFormulaView().addAll(formulaListNew);
								}
							} else if (!f.getValue().isNullAllow()) {
								Map<String, Object> evalMap = new HashMap<>();
								evalMap.put(f.getValue().getCellCode()
										.substring(1,
												f.getValue().getCellCode().length()),
										StringUtils.EMPTY);
								prepareErrorReport(false, rowCount.get(),
										bsr7DataInputModel.getErrorCodeIfValueIsNull(), errorCodeMessageLabelMap,
										errorCodeBusinessLabelMap, bsr7DataInputModel.getHeaderValueValidatorMap(),
										violationList, evalMap);
							}

						});
						// Formulas are evaluated in batches when the row count is a multiple of
						// recordsToProcess, e.g. rows 100 and 200 for 100. If that row fails the
						// column-count check, the batch carries over. A zero recordsToProcess
						// throws ArithmeticException, which is reported as a technical error.
						if ((rowCount.get() % recordsToProcess) == 0) {
							try {
								eval.evaluate(evaluationEngine);
							} catch (EvaluationEngineException e1) {
								// Only the stack trace is printed; this batch's views are still
								// checked below.
								e1.printStackTrace();
							}
							evaluationEngine.getFormulaView().stream().forEach(s -> {
								if (!s.getEvaluationResult()) {
									ErrorDetails error = prepareErrorNewImplementation(s, errorCodeMessageLabelMap,
											errorCodeBusinessLabelMap,
											bsr7DataInputModel.getHeaderValueValidatorMap(), s.getIsCustomEquation());
									violationList.add(error);
								}
								if (s.getFormula().equals(CommonConstants.AMOUNT_FACE_VALUE.getConstantVal())
										&& s.getEvaluationResult()) {
									Map<String, Object> evaluationValue = s.getEvaluationValueMap();
									String cellValues = "";
									for (Map.Entry<String, Object> evaluationValueMap : evaluationValue.entrySet()) {
										// Only the last value in the map is kept. It must parse as
										// a long, or the whole validation ends as a technical
										// error.
										cellValues = (String) evaluationValueMap.getValue();
									}
									totalAmount.addAndGet(Long.parseLong(cellValues.trim()));
								}

							});
							// Replacing the list keeps evaluated formulas out of the next batch.
							List<FormulaView> formulaListNew11 = new ArrayList<>();
							evaluationEngine.setFormulaView(formulaListNew11);
						}
					} else {
						prepareErrorReport(false, rowCount.get(), bsr7DataInputModel.getRowDataLengthMax().getErrorCode(),
								errorCodeMessageLabelMap, errorCodeBusinessLabelMap,
								bsr7DataInputModel.getHeaderValueValidatorMap(), violationList, null);
					}
				}
			});
			LOGGER.info("processing remaining records " + evaluationEngine.getFormulaView().size());
			// This evaluates rows left over after the last full batch.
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
				List<FormulaView> formulaListNew1 = new ArrayList<>();
				evaluationEngine.setFormulaView(formulaListNew1);
			}
			// rowCount includes every non-header line, including rows skipped for length or after
			// the error cap.
			Map<String, Formula> headerValueValidator = bsr7DataInputModel.getHeaderValueValidatorMap();
			LOGGER.info("header data total amount and row count match start---- >");
			for (Map.Entry<String, Formula> map : headerValueValidator.entrySet()) {
				List<FormulaView> formulaListNew = getFormulaListForHeaderValueValidation(map.getValue(),
						Long.valueOf(totalAmount.get()), rowCount.get());
				evaluationEngine.getFormulaView().addAll(formulaListNew);
			}
			// The list now holds only the header formulas, because the row formulas were cleared
			// above.
			eval.evaluate(evaluationEngine);
			evaluationEngine.getFormulaView().stream().forEach(s -> {
				if (!s.getEvaluationResult()) {
					ErrorDetails error = prepareErrorNewImplementation(s, errorCodeMessageLabelMap,
							errorCodeBusinessLabelMap, headerValueValidator, false);
					violationList.add(error);
					LOGGER.info("violationList ---- >" + violationList.size());
				}
			});
			LOGGER.info("header data total amount and row count match completed---- >");
		} catch (Exception e) {
			LOGGER.error("Exception occoured in validate R150 " + e);
			throw new CSVValidatorException(CSVValidatorErrorConstants.TECHNICAL_ERROR.getCsvErrorCode(),
					CSVValidatorErrorConstants.TECHNICAL_ERROR.getCsvErrorMsg());
		}
		LOGGER.info("validation of R150 data is End ----->");
		return violationList;
	}

}
