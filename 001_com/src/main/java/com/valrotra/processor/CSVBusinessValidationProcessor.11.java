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
import com.valrotra.util.EncodingDetector;
import com.valrotra.util.LineEndingConverter;
import com.valrotra.util.Utf8Converter;
import com.valrotra.util.exceptions.CSVValidatorErrorConstants;
import com.valrotra.util.exceptions.CSVValidatorException;
import com.valrotra.validator.CsvLabelCheckValidator;
import java.io.IOException;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.nio.file.FileSystems;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.attribute.PosixFilePermission;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.EnumSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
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
	
	/*
	 * R252 validation: normalises the CSV file's encoding and line endings, streams its rows,
	 * queues formula checks per row, evaluates them in batches, checks header totals against
	 * the accumulated amount and row count, and collects the resulting errors.
	 */
	public List<ErrorDetails> validateR252(String csvFilePath, Bsr1DataInputModel bsr1DataInputModel,
			Map<String, String> errorCodeMessageLabelMap, Map<String, String> errorCodeBusinessLabelMap,
			Integer recordsToProcess, Map<Integer, HeaderDetail> headerData) throws CSVValidatorException, IOException {
		LOGGER.info("inside validateR252 ----- > " + bsr1DataInputModel.getReturnCode());

		Map<Integer, BusinessData> businessDataMap = bsr1DataInputModel.getDataValidateDetail();
		EvaluationEngineJson evaluationEngine = new EvaluationEngineJson();
		List<ErrorDetails> violationList = new ArrayList<>();
		// Starts at -1 so the first line left after filtering counts as row 0 and is skipped as
		// the header; data rows are numbered from 1.
		final AtomicInteger rowCount = new AtomicInteger(-1);
		final AtomicLong totalAmount = new AtomicLong(0);
		CsvLabelCheckValidator labelCheck = new CsvLabelCheckValidator();
		DateTimeFormatter dtf = DateTimeFormatter.ofPattern("yyyy/MM/dd HH:mm:ss.SSS");

		// Define the path to the CSV file
		Path csvFile = Paths.get(csvFilePath);

		// Read the file and detect its encoding
		try {
			Charset detectedCharset = null;

			// Detect the character encoding of the CSV file
			try {
				detectedCharset = EncodingDetector.detectCharset(csvFile);
			} catch (Exception e) {
				e.printStackTrace();
			}

			// Convert to UTF-8 if not already in UTF-8
			if (!detectedCharset.equals(StandardCharsets.UTF_8)) {
				Utf8Converter.convertToUtf8(csvFile, detectedCharset);
			}

			// Replace line feeds with carriage return and line feeds
			LineEndingConverter.replaceLfWithCrlf(csvFile, Charset.forName("UTF-8"));

		} catch (IOException e) {
			e.printStackTrace();
		}

		// Check if the file system supports POSIX file attributes
		Path filePath = Paths.get(csvFilePath);

		try {
			if (FileSystems.getDefault().supportedFileAttributeViews().contains("posix")) {
				// Skipped on file systems without POSIX attributes; a failure to set permissions
				// is printed and validation continues.
				Set<PosixFilePermission> permissions = EnumSet.of(PosixFilePermission.OWNER_READ,
						PosixFilePermission.OWNER_WRITE, PosixFilePermission.GROUP_READ,
						PosixFilePermission.OTHERS_READ);

				// Set the permissions on the file
				Files.setPosixFilePermissions(filePath, permissions);
				LOGGER.info("Permissions set to rw-r--r-- for the file on POSIX system.");
			}
		} catch (IOException e) {
			e.printStackTrace();
		}

		try (Stream<String> stream = Files.lines(Paths.get(csvFilePath))) {
			// Lines starting with the return name and a colon are dropped before counting, so they
			// neither advance rowCount nor get validated.
			stream.filter(x -> !x.startsWith(bsr1DataInputModel.getReturnName() + ":")).forEach(x -> {
				rowCount.incrementAndGet();
				if (rowCount.get() >= 1) {

					if (rowCount.get() % 50000 == 0) {
						LocalDateTime now = LocalDateTime.now();
						LOGGER.info("inside validateBSR1NewImplementation ----- >" + rowCount.get() + "current time : "
								+ dtf.format(now));
					}
					// recordsToProcess must be non-null and non-zero: null fails on unboxing and
					// zero fails the modulo below, and both surface as TECHNICAL_ERROR. Once the
					// violation count exceeds it, remaining rows are not evaluated but passed to
					// prepareErrorReport with the RowDataLengthMax error code.
					if (violationList.size() <= recordsToProcess) {
						businessDataMap.entrySet().stream().forEach(f -> {

							String cellValue = null;
							String cellCode = f.getValue().getCellCode();

							// A line shorter than a cell's end position throws here, which stops
							// the whole stream and is reported as TECHNICAL_ERROR.
							cellValue = x.substring(f.getValue().getStartPosition().intValue(),
									f.getValue().getEndPosition().intValue());
							List<Formula> formulaList = f.getValue().getFormula();
							// A cell holding its configured default value gets no formulas; a
							// blank default means every value is checked.
							if (StringUtils.isBlank(f.getValue().getDafaultValue())
									|| !f.getValue().getDafaultValue().equals(cellValue)) {
								List<FormulaView> formulaListForCell = getFormulaListNew(cellCode, cellValue.trim(),
										String.valueOf(rowCount.get()), formulaList, x, null, headerData);
								if (formulaListForCell != null)
									evaluationEngine.getFormulaView().addAll(formulaListForCell);
							}

						});

						// Queued formulas are evaluated every recordsToProcess rows, e.g. with
						// 1000 at rows 1000, 2000 and so on; anything after the last multiple is
						// handled after the stream.
						if (rowCount.get() % recordsToProcess == 0) {
							try {
								eval.evaluate(evaluationEngine);
							} catch (EvaluationEngineException e) {
								LOGGER.error("Exception in evaluation engine---->" + e);
							}

							evaluationEngine.getFormulaView().stream().forEach(s -> {
								if (s.getEvaluationResult() == false) {
									ErrorDetails errorDetail = prepareErrorNewImplementation(s, errorCodeMessageLabelMap,
											errorCodeBusinessLabelMap, bsr1DataInputModel.getHeaderValueValidatorMap(),
											s.getIsCustomEquation());
									violationList.add(errorDetail);
								}

								// Only passing AMOUNT_OUTSTANDING results add to the total, using
								// the last value in the evaluation map parsed as a long, so a
								// non-numeric value ends the run as TECHNICAL_ERROR.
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

							// Clearing the batch stops the next flush from re-evaluating and
							// re-reporting these rows.
							List<FormulaView> emptyFormulaList = new ArrayList<FormulaView>();
							evaluationEngine.setFormulaView(emptyFormulaList);
						}

					} else {
						prepareErrorReport(false, rowCount.get(),
								bsr1DataInputModel.getRowDataLengthMax().getErrorCode(), errorCodeMessageLabelMap,
								errorCodeBusinessLabelMap, null, violationList, null);
					}
				}
			});

			// process remaining records
			LOGGER.info("processing remaining records " + evaluationEngine.getFormulaView().size());
			// Picks up rows queued since the last full batch.
			if (!CollectionUtils.isEmpty(evaluationEngine.getFormulaView())) {
				try {
					eval.evaluate(evaluationEngine);
				} catch (EvaluationEngineException e) {
					LOGGER.error("Exception in evaluation engine---->" + e);
				}

				evaluationEngine.getFormulaView().stream().forEach(s -> {
					if (s.getEvaluationResult() == false) {
						ErrorDetails errorDetail = prepareErrorNewImplementation(s, errorCodeMessageLabelMap,
								errorCodeBusinessLabelMap, bsr1DataInputModel.getHeaderValueValidatorMap(),
								s.getIsCustomEquation());
						violationList.add(errorDetail);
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

				List<FormulaView> emptyFormulaList = new ArrayList<FormulaView>();
				evaluationEngine.setFormulaView(emptyFormulaList);
			}

			LOGGER.info("processing remaining records completed---->");

			// match total amount and row count
			Map<String, Formula> headerValueValidator = bsr1DataInputModel.getHeaderValueValidatorMap();
			LOGGER.info("header data total amount and row count match start---- >");

			for (Map.Entry<String, Formula> map : headerValueValidator.entrySet()) {
				// A count still at -1 means no line remained after filtering, so header totals are
				// checked against zero rows rather than -1.
				if (totalAmount.get() == 0 && rowCount.get() == -1)
					rowCount.set(0);
				List<FormulaView> formulaListForHeader = getFormulaListForHeaderValueValidation(map.getValue(),
						Long.valueOf(totalAmount.get()), rowCount.get());
				evaluationEngine.getFormulaView().addAll(formulaListForHeader);
			}

			// Unlike the batch evaluations, a failure here is not caught locally and becomes
			// TECHNICAL_ERROR.
			eval.evaluate(evaluationEngine);

			evaluationEngine.getFormulaView().stream().forEach(s -> {
				if (s.getEvaluationResult() == false) {
					ErrorDetails errorDetail = prepareErrorNewImplementation(s, errorCodeMessageLabelMap,
							errorCodeBusinessLabelMap, headerValueValidator, false);
					violationList.add(errorDetail);
				}
			});

			LOGGER.info("header data total amount and row count match completed---- > ");

		} catch (Exception e) {
			LOGGER.error("exception in validateBSR1NewImplementation " + e);
			throw new CSVValidatorException(CSVValidatorErrorConstants.TECHNICAL_ERROR.getCsvErrorCode(),
					CSVValidatorErrorConstants.TECHNICAL_ERROR.getCsvErrorMsg());
		}

		// The label checks run outside the try block, so their exceptions are not converted to
		// TECHNICAL_ERROR; a result with no error target means no error.
		ErrorDetails error1 = labelCheck.validateR252LabelValuesCount(csvFilePath, headerData);
		if (error1.getErrorTarget() != null)
			violationList.add(error1);

		List<ErrorDetails> errorList = labelCheck.validateR252LabelValues(csvFilePath, headerData);
		for (ErrorDetails error : errorList) {
			violationList.add(error);
		}

		LOGGER.info("Total error list from csvBusinessValidationProcess---- >" + violationList.size());
		return violationList;
	}

}
