package com.valrotra.processor;

import com.valrotra.bean.EvaluationEngineJson;
import com.valrotra.bean.FormulaView;
import com.valrotra.bsr1bsr7.bean.Bsr1HeaderInputModel;
import com.valrotra.bsr1bsr7.bean.Formula;
import com.valrotra.bsr1bsr7.bean.HeaderDetail;
import com.valrotra.evaluator.core.EvaluationFactory;
import com.valrotra.evaluator.core.EvaluatorEngine;
import com.valrotra.util.CommonConstants;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class CSVBusinessValidationProcessor {

	public static final Logger LOGGER = LoggerFactory.getLogger(CSVBusinessValidationProcessor.class);
	public static final DateFormat dateFormat = new SimpleDateFormat("ddMMyyyy");
	EvaluatorEngine eval = EvaluationFactory.getDefaultInstance();
	/**
	 * Method to fetch data inside header
	 *
	 * @param cellCode
	 * @param cellValue
	 * @param rowNum
	 * @param formulaList
	 * @param fileDetailsEntityCode, returnCode
	 * @return List<FormulaView>
	 */
	private List<FormulaView> getFormulaListNewHeader(String cellCode, String cellValue, String rowNum,
													  List<Formula> formulaList, Boolean isValidHeader, String fileDetailsEntityCode,
													  String returnCode) {
		List<FormulaView> formulaListNew = new ArrayList<>();
		try {
			formulaList.stream().forEach(f -> {

				FormulaView formulaView = new FormulaView();
				Map<String, Object> evaluationMap = new HashMap<>();
				if (cellCode.equals(CommonConstants.ENTITY_CODE.getConstantVal()) || cellCode.equals(CommonConstants.BANK_CODE.getConstantVal())) {

					if (f.getFormulaType().equals(CommonConstants.STRING_COMPARE.getConstantVal())) {
						// Overwrites the value on the caller's Formula object, not a copy, so
						// later uses of the same Formula see the file-details entity code.
						f.setFormulaValues(fileDetailsEntityCode);
					}

				}
				if (cellCode.equals(CommonConstants.REPORTING_PERIOD_END_DATE.getConstantVal()) && isValidHeader) {

					// The end-date header holds two dates joined by a tilde; only the part before
					// the first tilde is evaluated here.
					evaluationMap.put(cellCode, cellValue.split(CommonConstants.TILDA.getConstantVal())[0]);

				} else if (cellCode.equals(CommonConstants.REPORTING_PERIOD_START_DATE.getConstantVal()) && isValidHeader) {

					evaluationMap.put(cellCode, cellValue);

				} else {
					evaluationMap.put(cellCode, cellValue);
				}

				// Runs after the tilde split above, so for this formula type the full unsplit cell
				// value is what gets evaluated.
				if (f.getFormulaType().equals(CommonConstants.BSR_COMPARE_FILE_PRE_REF_QUARTER.getConstantVal()) && isValidHeader) {
					evaluationMap.put(cellCode, cellValue);
				}
				formulaView.setEvaluationValueMap(evaluationMap);
				formulaView.setReturnCode(returnCode);
				formulaView.setFormula(cellCode);
				formulaView.setIdentifier(rowNum);
				formulaView.setErrorCode(f.getErrorCode());
				formulaView.setFormulaType(f.getFormulaType());
				/*
				 * Length Tag
				 */
				if (f.getFormulaType().equals(CommonConstants.LENGTH_CHECK.getConstantVal()))
					formulaView.setFormulaTagValue(f.getFormulaValues());
				/*
				 * Date Format
				 */
				if (f.getFormulaType().equals(CommonConstants.DATE_FORMAT_CHECK.getConstantVal()))
					formulaView.setDateFormat(f.getFormulaValues());
				/*
				 * start And ends With
				 */
				if (f.getFormulaType().equals(CommonConstants.STARTS_WITH_ENDS_WITH_CHECK.getConstantVal())) {
					formulaView.setStartsWith(f.getStartsWith());
					formulaView.setEndsWith(f.getEndsWith());
				}
				formulaView.setFormulaValues(f.getFormulaValues());
				formulaView.setErrorTarget(f.getErrorTarget());
				// Period-date cells and previous-reference-quarter formulas are kept only when
				// isValidHeader is true; every other formula is always kept. For example, an
				// end-date cell with an invalid reporting date adds nothing for that formula.
				if (!(cellCode.equals(CommonConstants.REPORTING_PERIOD_END_DATE.getConstantVal())
						|| cellCode.equals(CommonConstants.REPORTING_PERIOD_START_DATE.getConstantVal())
						|| f.getFormulaType().equals(CommonConstants.BSR_COMPARE_FILE_PRE_REF_QUARTER.getConstantVal()))
						|| (!isValidHeader)) {

					if (!(cellCode.equals(CommonConstants.REPORTING_PERIOD_END_DATE.getConstantVal())
							|| cellCode.equals(CommonConstants.REPORTING_PERIOD_START_DATE.getConstantVal())
							|| f.getFormulaType().equals(CommonConstants.BSR_COMPARE_FILE_PRE_REF_QUARTER.getConstantVal())))
						formulaListNew.add(formulaView);

				} else {

					formulaListNew.add(formulaView);
				}
			});
		} catch (Exception e) {
			LOGGER.error("exception occoured in getFormulaListNew()" + e);
		}
		return formulaListNew;
	}

	/**
	 * Method to check whether input date is in right format or not
	 *
	 * @param reportingDate
	 * @param strict
	 * @return Boolean
	 */
	private boolean isValidReportingDate(String reportingDate, boolean strict) {
		// Input must be "value~pattern"; with no tilde, index 1 throws
		// ArrayIndexOutOfBoundsException, which is not caught here.
		String[] reportingDateSplit = reportingDate.split(CommonConstants.TILDA.getConstantVal());
		String value = reportingDateSplit[0];
		String format = reportingDateSplit[1];
		Boolean result = true;
		Date date = null;
		try {
			SimpleDateFormat sdf = new SimpleDateFormat(format);
			sdf.setLenient(false);
			date = sdf.parse(value);
			// Strict parsing plus a format-and-compare round trip rejects values that parse but
			// are not written exactly in the pattern's form.
			if (!value.equals(sdf.format(date))) {
				date = null;
			}
		} catch (ParseException ex) {
			result = false;
		}
		if (date == null) {
			result = false;
		}

		if (strict) {
			// With strict on, the value must be as long as the pattern, e.g. "ddMMyyyy" needs
			// exactly 8 characters.
			if (format.length() != value.length()) {
				return false;
			}
		}
		return result;
	}

	/**
	 * Method to validate BSR1 header and store validation errors in map
	 *
	 * @param bsrInputModel
	 * @return Map<Integer, List < String>>
	 */
	public Map<Integer, List<String>> validateBSR1HeaderDetails(Bsr1HeaderInputModel bsrInputModel, String endDate) {

		EvaluationEngineJson evaluationEngine = new EvaluationEngineJson();
		Map<Integer, List<String>> validationMap = new HashMap<>();
		try {
			if (bsrInputModel.getIsValidHeaderFormat()) {
				String fileDetailsEntityCode = bsrInputModel.getEntityCodeInFileDetails();
				Boolean isValidHeader = bsrInputModel.getIsValidHeader();
				Map<Integer, HeaderDetail> headerDetailsMap = bsrInputModel.getHeaderDetail();
				if (isValidHeader.equals(Boolean.TRUE)) {
					Map.Entry<Integer, HeaderDetail> HeaderDetail1 = headerDetailsMap.entrySet().stream().filter(f1 -> f1.getValue().getHeaderName()
							.equals(CommonConstants.REPORTING_DATE.getConstantVal())).findAny().orElse(null);
					if (HeaderDetail1 != null) {
						// Replaces isValidHeader with the result of the reporting-date check,
						// which uses the first formula's value as the pattern. This result later
						// decides whether period-date formulas are evaluated.
						isValidHeader = isValidReportingDate(HeaderDetail1.getValue().getHeaderVal()
								+ CommonConstants.TILDA.getConstantVal() + HeaderDetail1.getValue().getFormula().get(0).getFormulaValues(), true);
					}
					Map.Entry<Integer, HeaderDetail> HeaderDetails = headerDetailsMap.entrySet().stream()
							.filter(f1 -> f1.getValue().getHeaderName().equals(CommonConstants.REPORTING_PERIOD_END_DATE.getConstantVal())).findAny().orElse(null);
					if (HeaderDetails != null) {
						if(endDate!=null && !HeaderDetails.getValue().getHeaderVal().contains(endDate)) {
						Integer identifier = 1;
						List<String> errorCodeList = new ArrayList<>();
						errorCodeList.add("E0730");
						// A direct put replaces any list already stored at this identifier, unlike
						// the prepare methods, which append.
						validationMap.put(identifier, errorCodeList);
						}

						if (!bsrInputModel.getReturnCode().equalsIgnoreCase("R146") && HeaderDetail1.getValue().getHeaderVal().matches("^[0-9]+$")) {
							Date refrenceDate = dateFormat.parse(HeaderDetail1.getValue().getHeaderVal());
							// Limit 2 keeps everything after the first tilde in index 1. R251 and
							// R252 use the first date, other return codes the second.
							String[] reportingEndDate = HeaderDetails.getValue().getHeaderVal().split("~", 2);
							Date reportingEnd = null;

							if (bsrInputModel.getReturnCode().equalsIgnoreCase("R251")
									|| bsrInputModel.getReturnCode().equalsIgnoreCase("R252")) {
								reportingEnd = dateFormat.parse(reportingEndDate[0]);
							} else {
								reportingEnd = dateFormat.parse(reportingEndDate[1]);
							}
							// A reporting date earlier than the period end raises E1155 on
							// identifier 4, except for R252.
							if (refrenceDate.compareTo(reportingEnd) < 0
									&& !bsrInputModel.getReturnCode().equalsIgnoreCase("R252")) {
								Integer identifier = 4;
								List<String> errorCodeList = new ArrayList<>();
								errorCodeList.add("E1155");
								validationMap.put(identifier, errorCodeList);
							}
						}
					}
				}
				if (bsrInputModel.getReturnCode().equalsIgnoreCase("R252") && bsrInputModel.getReturnPropValue() != null) {
					// For R252, the return property must equal header 4, ignoring case, or E3021
					// is raised on identifier 4.
					if (!bsrInputModel.getReturnPropValue().equalsIgnoreCase(headerDetailsMap.get(4).getHeaderVal())) {
						Integer identifier = 4;
						List<String> errorCodeList = new ArrayList<>();
						errorCodeList.add("E3021");
						validationMap.put(identifier, errorCodeList);
					}
				}

				if (bsrInputModel.getReturnCode().equalsIgnoreCase("R250")
						|| bsrInputModel.getReturnCode().equalsIgnoreCase("R251")
						|| bsrInputModel.getReturnCode().equalsIgnoreCase("R266")
						|| bsrInputModel.getReturnCode().equalsIgnoreCase("R267")
						|| bsrInputModel.getReturnCode().equalsIgnoreCase("R268")) {
					// Formatting and reparsing today's date drops the time of day, so the
					// comparison below works on whole days.
					String currentdateAsString = dateFormat.format(new Date());
					Date currentDateAsDate = dateFormat.parse(currentdateAsString);
					Date reportingEndDateAsDate;

					if (bsrInputModel.getReturnCode().equalsIgnoreCase("R250")
							|| bsrInputModel.getReturnCode().equalsIgnoreCase("R251")) {
						reportingEndDateAsDate = dateFormat.parse(bsrInputModel.getHeaderDetail().get(4).getHeaderVal());
					} else {

						reportingEndDateAsDate = dateFormat.parse(bsrInputModel.getHeaderDetail().get(3).getHeaderVal());
						System.out.println("FilePreparation Date  - > " + reportingEndDateAsDate);
					}

					// Month-level future check. Its failures are only printed, so the day-level
					// check further down still runs.
					try {
						SimpleDateFormat fullDateFormat = new SimpleDateFormat("ddMMyyyy");
						SimpleDateFormat monthYearFormat = new SimpleDateFormat("MMyyyy");

						// Parse the current date
						Date currentDate = fullDateFormat.parse(currentdateAsString);

						// Parse the reporting end date based on the return code
						Date reportingEndDate;
						if (bsrInputModel.getReturnCode().equalsIgnoreCase("R250")
								|| bsrInputModel.getReturnCode().equalsIgnoreCase("R251")) {
							reportingEndDate = monthYearFormat.parse(bsrInputModel.getHeaderDetail().get(2).getHeaderVal());
						} else {
							reportingEndDate = monthYearFormat.parse(bsrInputModel.getHeaderDetail().get(1).getHeaderVal());
						}

						// Extracting the month and year from the current date
						Calendar currentCalendar = Calendar.getInstance();
						currentCalendar.setTime(currentDate);
						int currentMonth = currentCalendar.get(Calendar.MONTH) + 1; // Calendar.MONTH starts from 0
						int currentYear = currentCalendar.get(Calendar.YEAR);

						// Extracting the month and year from the reporting end date
						Calendar reportingCalendar = Calendar.getInstance();
						reportingCalendar.setTime(reportingEndDate);
						int reportingMonth = reportingCalendar.get(Calendar.MONTH) + 1; // Calendar.MONTH starts from 0
						int reportingYear = reportingCalendar.get(Calendar.YEAR);

						// Log the details for validation
						LOGGER.info("validation for future Date -----> Reporting Month : " + reportingMonth
								+ " | Current Month : " + currentMonth);

						// Validate that the reporting end date is not in the future
						if (reportingYear > currentYear || (reportingYear == currentYear && reportingMonth > currentMonth)) {
							LOGGER.info("validation for future Date Strated -----> ");
							// Add error code for future reporting end date
							Integer identifier = 2;
							List<String> errorCodeList = new ArrayList<>();
							errorCodeList.add("E0687");
							validationMap.put(identifier, errorCodeList);
						}
					} catch (Exception e) {
						e.printStackTrace();
					}

					/* Future Date Validation */
					if (reportingEndDateAsDate.compareTo(currentDateAsDate) > 0) {
						if (!bsrInputModel.getReturnCode().equalsIgnoreCase("R250")
								&& !bsrInputModel.getReturnCode().equalsIgnoreCase("R251")) {
							Integer identifier = 6;
							List<String> errorCodeList = new ArrayList<>();
							errorCodeList.add("E1155");
							validationMap.put(identifier, errorCodeList);
						} else {
							Integer identifier = 4;
							List<String> errorCodeList = new ArrayList<>();
							errorCodeList.add("E3003");
							validationMap.put(identifier, errorCodeList);
						}
					}
				}
				for (Map.Entry<Integer, HeaderDetail> f : headerDetailsMap.entrySet()) {

					if (bsrInputModel.getReturnCode().equalsIgnoreCase("R146")) {
						List<FormulaView> formulaListNew = getFormulaListNewHeader(f.getValue().getHeaderName(),
								f.getValue().getHeaderVal(), f.getKey().toString(), f.getValue().getFormula(),
								isValidHeader, fileDetailsEntityCode, bsrInputModel.getReturnCode());
						evaluationEngine.getFormulaView().addAll(formulaListNew);
					} else {
						List<FormulaView> formulaListNew = getFormulaListNewHeader(f.getValue().getHeaderName(),
								f.getValue().getHeaderVal(), f.getKey().toString(), f.getValue().getFormula(),
								isValidHeader, fileDetailsEntityCode, bsrInputModel.getReturnCode());
						evaluationEngine.getFormulaView().addAll(formulaListNew);
					}
				}
				// Evaluation fills each view's result. Every failed view's error code is appended
				// under its header-map key.
				eval.evaluate(evaluationEngine);
				evaluationEngine.getFormulaView().stream().forEach(s -> {
					if (!s.getEvaluationResult()) {
						prepareMetaDataFailedMap(s, validationMap);
					}
				});

			} else {
				// With an invalid header format no formulas are evaluated; a single error is
				// recorded under the model's identifier.
				String errorCode = "";
				if (bsrInputModel.getIsHeaderSplittedWithInvalidIdentifirer() != null
						&& bsrInputModel.getIsHeaderSplittedWithInvalidIdentifirer()) {
					errorCode = bsrInputModel.getErrorCodeIfSplittedWithInvalidIdentifier();
				} else {
					errorCode = bsrInputModel.getErrorCodeIfHeaderNotValid();
				}
				prepareHeaderFailedMap(errorCode, bsrInputModel.getIdentifier(), validationMap);

			}
		} catch (Exception e) {
			LOGGER.error("Exception in header validation" + e);
		}
		return validationMap;
	}

	/**
	 * Appends the error code to the identifier's list, creating the list on first use. A
	 * non-numeric identifier is logged and leaves the map unchanged.
	 */
	private void prepareHeaderFailedMap(String errorCode, String identifier,
										Map<Integer, List<String>> validationMap) {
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
			LOGGER.error("Exception in prepareMetaDataFailedMap()" + e);
		}

	}

	/**
	 * @param formulaView, failuresMap
	 */
	private void prepareMetaDataFailedMap(FormulaView formulaView, Map<Integer, List<String>> failuresMap) {
		// Parsed outside the try, so a non-numeric identifier propagates to the caller instead of
		// being logged.
		Integer identifier = Integer.parseInt(formulaView.getIdentifier());
		List<String> errorCodeList = null;
		try {
			if (failuresMap.get(identifier) != null) {
				errorCodeList = failuresMap.get(identifier);
				errorCodeList.add(formulaView.getErrorCode());
				failuresMap.put(identifier, errorCodeList);
			} else {
				errorCodeList = new ArrayList<>();
				errorCodeList.add(formulaView.getErrorCode());
				failuresMap.put(identifier, errorCodeList);
			}
		} catch (Exception e) {
			LOGGER.error("Exception in prepareMetaDataFailedMap()" + e);
		}
	}

}
