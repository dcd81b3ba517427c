/*
 * Validates uploaded return files row by row against configured business rules and collects each
 * failure as an ErrorDetails. Most public entry points stream a file, drop lines that start with
 * the return name, turn each cell into FormulaView checks through getFormulaListNew or the
 * custom-equation builders, and hand them to the shared EvaluatorEngine in batches of
 * recordsToProcess rows. Failed views pass through prepareErrorNewImplementation, which looks up
 * business and message labels by error code. After the rows, row counts and amount totals taken
 * from passing views are compared with header values through
 * getFormulaListForHeaderValueValidation. Header-only checks run separately through
 * validateBSR1HeaderDetails, and startValidation hands XML-driven validation to
 * CSVBusinessValidationService.
 */
package com.valrotra.processor;

import com.google.gson.Gson;
import com.valrotra.bean.CsvElement;
import com.valrotra.bean.CsvFieldValidateRule;
import com.valrotra.bean.CsvValidationFormula;
import com.valrotra.bean.DuplicateCheckBean;
import com.valrotra.bean.EvaluationEngineException;
import com.valrotra.bean.EvaluationEngineJson;
import com.valrotra.bean.FormulaView;
import com.valrotra.bean.ReturnTableMap;
import com.valrotra.bean.ServiceResponse;
import com.valrotra.bean.output.CsvFormulaResult;
import com.valrotra.bsr1bsr7.FileReader;
import com.valrotra.bsr1bsr7.bean.ApiDetails;
import com.valrotra.bsr1bsr7.bean.Bsr1DataInputModel;
import com.valrotra.bsr1bsr7.bean.Bsr1HeaderInputModel;
import com.valrotra.bsr1bsr7.bean.Bsr2RowDetails;
import com.valrotra.bsr1bsr7.bean.Bsr7DataInputModel;
import com.valrotra.bsr1bsr7.bean.BusinessData;
import com.valrotra.bsr1bsr7.bean.ErrorDetails;
import com.valrotra.bsr1bsr7.bean.ErrorRow;
import com.valrotra.bsr1bsr7.bean.Formula;
import com.valrotra.bsr1bsr7.bean.HeaderDetail;
import com.valrotra.csvProcessing.bean.CSVFileExtractorResult;
import com.valrotra.evaluator.core.EvaluationFactory;
import com.valrotra.evaluator.core.EvaluatorEngine;
import com.valrotra.service.CSVBusinessValidationService;
import com.valrotra.service.CsvXMLReader;
import com.valrotra.util.CommonConstants;
import com.valrotra.util.EncodingDetector;
import com.valrotra.util.LineEndingConverter;
import com.valrotra.util.Utf8Converter;
import com.valrotra.util.WebServiceResponseReader;
import com.valrotra.util.exceptions.CSVValidatorErrorConstants;
import com.valrotra.util.exceptions.CSVValidatorException;
import com.valrotra.validator.CsvBusinessValidation;
import com.valrotra.validator.CsvLabelCheckValidator;
import com.valrotra.webservices.client.EvaluationEngineRestClient;
import com.valrotra.webservices.client.WebServiceComponentUrl;

import java.io.File;
import java.io.IOException;
import java.math.BigDecimal;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.nio.file.FileSystems;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.attribute.PosixFilePermission;
import java.text.DateFormat;
import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.EnumSet;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map.Entry;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.StringTokenizer;
import java.util.UUID;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicLong;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import javax.xml.bind.JAXBException;
import org.apache.commons.codec.binary.Base64;
import org.apache.commons.collections4.CollectionUtils;
import org.apache.commons.collections4.MapUtils;
import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * The only per-instance state besides the helpers is totalAmountInDecimal. Each evaluating method
 * builds its own EvaluationEngineJson, row counter and violation list, but all of them submit work
 * to the single eval field. Several methods also write into the input models, Formula objects and
 * label maps they are given, and those changes stay visible to later calls that reuse the same
 * objects.
 */
@SuppressWarnings("rawtypes")
public class CSVBusinessValidationProcessor {

	public static final Logger LOGGER = LoggerFactory.getLogger(CSVBusinessValidationProcessor.class);

	public static final DateFormat dateFormat = new SimpleDateFormat("ddMMyyyy");

	/**
	 * Parses REST response text into ServiceResponse objects for callApi and
	 * clearDuplicateCheckTable.
	 */
	WebServiceResponseReader webServiceResponseReader = new WebServiceResponseReader();

	CSVBusinessValidationService csvBusinessValidationService = new CSVBusinessValidationService();

	/**
	 * One engine obtained once from EvaluationFactory and used by every method; each batch is
	 * passed as an EvaluationEngineJson whose views the callers read back through
	 * getEvaluationResult after evaluate returns.
	 */
	EvaluatorEngine eval = EvaluationFactory.getDefaultInstance();

	/**
	 * Running BigDecimal sum used by validateIBS and validateCardReturns. Each resets it to zero
	 * on entry, adds passing amount cells, and hands it to the BigDecimal overload of
	 * getFormulaListForHeaderValueValidation. Because it is an instance field, every call on the
	 * same processor works on the same value.
	 */
	private BigDecimal totalAmountInDecimal;

	/**
	 * This method is used to start csv business validation.
	 * 
	 * @param csvFileExtractorResult
	 * @param businessValidationXmlPath
	 * @param jobProcessingId
	 * @param errorCodeBusinessLabelMap
	 * @param errorCodeLabelMap
	 * @param returnTableMapsSet
	 * @throws CSVValidatorException
	 * @throws Exception
	 * @throws JAXBException
	 */
	public CsvFormulaResult startValidation(CSVFileExtractorResult csvFileExtractorResult, String businessValidationXmlPath, String jobProcessingId,
			Set<ReturnTableMap> returnTableMapsSet, Map<String, String> errorCodeLabelMap, Map<String, String> errorCodeBusinessLabelMap)
			throws JAXBException, CSVValidatorException, Exception {
		// Filled only by validateCSVBusinessRule below and returned as is.
		CsvFormulaResult csvFormulaResult = new CsvFormulaResult();
		LOGGER.info("--CSV Validation START--");
		LOGGER.debug("CSVBusinessValidationProcessor --> Validation Start ");
		// Request checks run first, so anything they raise leaves the method before the XML file
		// is read.
		CsvBusinessValidation.validateRequestData(csvFileExtractorResult, businessValidationXmlPath);
		LOGGER.debug("CSVBusinessValidationProcessor --> Validation End ");

		//Reading XML File
		LOGGER.debug("CSVBusinessValidationProcessor --> XML Read start from path - " + businessValidationXmlPath);
		CsvFieldValidateRule fieldValidateRule = CsvXMLReader.readXml(businessValidationXmlPath);
		LOGGER.debug("CSVBusinessValidationProcessor --> XML Read Successful !!!");
		// A null rule set becomes XML_READ_ERROR instead of reaching the service.
		if (fieldValidateRule == null) {
			LOGGER.error("NOT VALID XML DATA");
			throw new CSVValidatorException(CSVValidatorErrorConstants.XML_READ_ERROR.getCsvErrorCode(),
					CSVValidatorErrorConstants.XML_READ_ERROR.getCsvErrorMsg());
		}
		// Keys are the table codes named in the XML formulas; each value lists the table codes a
		// matching formula is copied for. Expansion runs only when both this map and the formula
		// list are non-empty, and it replaces the rule's formula list before the service reads it.
		Map<String, List<String>> tableMap = csvFileExtractorResult.getTableDetailsMap();
		if(MapUtils.isNotEmpty(tableMap) && !CollectionUtils.isEmpty(fieldValidateRule.getFormula())){
			evaluateXmlFileAsPerTableCode(tableMap,fieldValidateRule);
		}
		// The service receives the possibly expanded rule set and writes its results into
		// csvFormulaResult.
		csvBusinessValidationService.validateCSVBusinessRule(fieldValidateRule, csvFileExtractorResult, csvFormulaResult, jobProcessingId, returnTableMapsSet,
				errorCodeLabelMap, errorCodeBusinessLabelMap);
		LOGGER.info("--CSV Validation END--");
		return csvFormulaResult;
	}

	/**
	 * Replaces each formula whose table code has entries in tableMap with one copy per listed
	 * code; formulas without entries stay as the same object. Copies get ids from one counter
	 * shared by all formulas and starting at 0, while kept formulas keep their own ids. Example:
	 * formula A on table X with X mapped to [X1, X2], then formula B on table Y with no entry,
	 * gives [A for X1 with id 0, A for X2 with id 1, B unchanged].
	 */
	private void evaluateXmlFileAsPerTableCode(Map<String, List<String>> tableMap, CsvFieldValidateRule fieldValidateRule) {
		 List<CsvValidationFormula> list = new ArrayList<>();
		 CsvValidationFormula csvValidationFormulaNew = null;
		 List<CsvValidationFormula> formulaList=fieldValidateRule.getFormula();
		 int counter =0;
		for (CsvValidationFormula csvValidationFormula : formulaList) {
			List<String> tableCodeList=tableMap.get(csvValidationFormula.getTableCode());
			// An absent key and an empty list behave the same way: the original formula is kept.
			if(CollectionUtils.isNotEmpty(tableCodeList)) {
				for (String tableCodes : tableCodeList) {
					csvValidationFormulaNew = new CsvValidationFormula();
					csvValidationFormulaNew.setTableCode(tableCodes);
					// copyVariables also copies the original id onto the copy, so the counter id
					// has to be set after it, or every copy would carry the original's id.
					copyVariables(csvValidationFormula , csvValidationFormulaNew);
					csvValidationFormulaNew.setId(counter);
					counter++;
					list.add(csvValidationFormulaNew);
				}
			}else {
				list.add(csvValidationFormula);
			}
		}
		// Writes back into the rule object, so the caller's fieldValidateRule now holds the
		// expanded list.
		fieldValidateRule.setFormula(list);
	}

	/**
	 * Builds a new CsvElement list for the copy, transferring each element field by field. Only
	 * the formula, formula tag and condition tag are rewritten: every occurrence of the old table
	 * code becomes the new code as a plain substring replace, so a code that appears inside a
	 * longer name is replaced too.
	 */
	private void copyVariables(CsvValidationFormula csvValidationFormula, CsvValidationFormula csvValidationFormulaNew) {
		List<CsvElement> csvElementList = new ArrayList<>();
		CsvElement csvElement = null;
		for (CsvElement csvEle : csvValidationFormula.getElement()) {
			csvElement = new CsvElement();
			csvElement.setAddFactor(csvEle.getAddFactor());
			csvElement.setBusinessErrorCodeLabel(csvEle.getBusinessErrorCodeLabel());
			csvElement.setColumnComb(csvEle.getColumnComb());
			csvElement.setCondition(csvEle.getCondition());
			csvElement.setConditionRounding(csvEle.getConditionRounding());
			// Blank tags are left unset on the copy; a non-blank tag has each occurrence of the
			// old code replaced, e.g. tag T1_C2 with T1 going to T1A becomes T1A_C2.
			if(StringUtils.isNotBlank(csvEle.getConditionTag())) {
				csvElement.setConditionTag(csvEle.getConditionTag().replace(csvValidationFormula.getTableCode(), csvValidationFormulaNew.getTableCode()));
			}
			if(StringUtils.isNotBlank(csvEle.getFormulaTag())) {
				csvElement.setFormulaTag(csvEle.getFormulaTag().replace(csvValidationFormula.getTableCode(), csvValidationFormulaNew.getTableCode()));
			}
			// Unlike the tags, the formula text is rewritten without a blank check, so every
			// element must have a non-null formula or String.replace throws NullPointerException.
			csvElement.setFormula(csvEle.getFormula().replace(csvValidationFormula.getTableCode(), csvValidationFormulaNew.getTableCode()));
			csvElement.setDateFactor(csvEle.getDateFactor());
			csvElement.setDropDownFormReference(csvEle.getDropDownFormReference());
			csvElement.setElementDataList(csvEle.getElementDataList());
			csvElement.setErrCode(csvEle.getErrCode());
			csvElement.setErrType(csvEle.getErrType());
			csvElement.setFieldTypeId(csvEle.getFieldTypeId());
			csvElement.setFormulaRounding(csvEle.getFormulaRounding());
			csvElement.setFormulaVals(csvEle.getFormulaVals());
			csvElement.setIsKeyFetch(csvEle.getIsKeyFetch());
			csvElement.setIsNullAllow(csvEle.getIsNullAllow());
			csvElement.setIsRowPositionCheck(csvEle.getIsRowPositionCheck());
			csvElement.setIsUniqueValueCheck(csvEle.getIsUniqueValueCheck());
			csvElement.setIsValidationOnParticularRow(csvEle.getIsValidationOnParticularRow());
			csvElement.setFieldTypeId(csvEle.getFieldTypeId());
			csvElement.setMethodURI(csvEle.getMethodURI());
			csvElement.setTableHeadId(csvEle.getTableHeadId());
			csvElement.setLangCodeComb(csvEle.getLangCodeComb());
			csvElement.setLangCodeRef(csvEle.getLangCodeRef());
			csvElement.setMaxLength(csvEle.getMaxLength());
			csvElement.setMinLength(csvEle.getMinLength());
			csvElement.setMaxRowCount(csvEle.getMaxRowCount());
			csvElement.setMethodType(csvEle.getMethodType());
			csvElement.setIsPairCheck(csvEle.getIsPairCheck());
			csvElement.setSplitType(csvEle.getSplitType());
			csvElement.setIsMonthComparison(csvEle.getIsMonthComparison());
			csvElement.setIsYearComparison(csvEle.getIsYearComparison());
			csvElement.setReportedDateFormat(csvEle.getReportedDateFormat());
			csvElementList.add(csvElement);
		}
		csvValidationFormulaNew.setElement(csvElementList);
		csvValidationFormulaNew.setFormulaType(csvValidationFormula.getFormulaType());
		csvValidationFormulaNew.setGrandTotalAvailable(csvValidationFormula.getGrandTotalAvailable());
		csvValidationFormulaNew.setTotalRowCountAvailable(csvValidationFormula.getTotalRowCountAvailable());
		// The original id is copied here, and evaluateXmlFileAsPerTableCode then overwrites it
		// with its counter value.
		csvValidationFormulaNew.setId(csvValidationFormula.getId());
		csvValidationFormulaNew.setRowInfos(csvValidationFormula.getRowInfos());
	}

	/**
	 * This method is is used for header validation.
	 * 
	 * @param filePath
	 * @param bsrInputModel
	 * @param endDate
	 */
	public Map<Integer, List<String>> getAndValidateBSRHeader(String filePath, Bsr1HeaderInputModel bsrInputModel,
			String endDate) {
		LOGGER.info("getAndValidateBSRHeader method called for validate bsr header");
		// Null comes back for a blank path, a missing file, or any exception while reading;
		// validateBSR1HeaderDetails also returns null on its own exceptions. A header without
		// findings gives an empty map, never null.
		if (StringUtils.isNotBlank(filePath)) {
			try {
				File file = new File(filePath);
				if (!file.exists()) {
					LOGGER.error("File Not exist having path : " + filePath);
					return null;
				}
				// FileReader is the project's bsr1bsr7 reader, not java.io.FileReader; it is
				// called with the same model that validateBSR1HeaderDetails reads next.
				FileReader bsr1bsr7FileReader = new FileReader();
				bsr1bsr7FileReader.getBSR1Header(filePath, bsrInputModel);
				return validateBSR1HeaderDetails(bsrInputModel, endDate);
			} catch (Exception e) {
				LOGGER.error("Exception in getAndValidateBSRHeader method::" + e);
				return null;
			}
		}
		return null;
	}

	/**
	 * This method is used for data record validation, followed by the header
	 * total amount and row count check.
	 * 
	 * @param csvFilePath          (Path of the file)
	 * @param bsr1DataInputModel
	 * @param errorCodeMessageLabelMap
	 * @param errorCodeBusinessLabelMap
	 * @param recordsToProcess
	 * @param headerData
	 * @return List<ErrorDetails> violationList ( It is the error list input ---->
	 *         error list1)
	 * @throws CSVValidatorException
	 */
	public List<ErrorDetails> validateBSR1NewImplementation(String csvFilePath, Bsr1DataInputModel bsr1DataInputModel,
			Map<String, String> errorCodeMessageLabelMap, Map<String, String> errorCodeBusinessLabelMap,
			Integer recordsToProcess, Map<Integer, HeaderDetail> headerData) throws CSVValidatorException {

		LOGGER.info("inside validateBSR1NewImplementation ----- > " + bsr1DataInputModel.getReturnCode());
		// Each entry describes one fixed-width field, cut out of every data line by its start and
		// end positions.
		Map<Integer, BusinessData> businessDataMap = bsr1DataInputModel.getDataValidateDetail();
		EvaluationEngineJson evaluationEngine = new EvaluationEngineJson();
		List<ErrorDetails> violationList = new ArrayList<>();
		// Atomic holders are used because the stream lambdas can only capture effectively final
		// variables; the stream itself is sequential.
		AtomicInteger rowCount = new AtomicInteger(0);
		// Sum of passing AMOUNT_OUTSTANDING values, compared with the header total after all rows.
		AtomicLong totalAmount = new AtomicLong(0);
		DateTimeFormatter dtf = DateTimeFormatter.ofPattern("yyyy/MM/dd HH:mm:ss.SSS");
		try (Stream<String> stream = Files.lines(Paths.get(csvFilePath)) )  {
			// Lines starting with the return name are dropped before counting, so rowCount numbers
			// data lines only, starting at 1.
			stream.filter(x -> !x.startsWith(bsr1DataInputModel.getReturnName())).forEach(x -> {
				rowCount.incrementAndGet();
				if (rowCount.get() % 50000 == 0) {
					LocalDateTime now = LocalDateTime.now();
					LOGGER.info("inside validateBSR1NewImplementation ----- >" + rowCount.get() + "current time : "+ dtf.format(now));
				}
				// Once violations exceed recordsToProcess, later lines are still counted but no
				// longer checked, and the count still feeds the header row-count comparison.
				if (violationList.size() <= recordsToProcess) {
					// Lines outside the configured minimum and maximum length get the row-length
					// error code and no field checks.
					if (x.length() >= bsr1DataInputModel.getRowDataLengthMax().getMinLength()
							&& x.length() <= bsr1DataInputModel.getRowDataLengthMax().getMaxLength()) {

						// Shape check on the line: it must be longer than 72 characters, have ':'
						// at index 72, have 2 to 22 characters between the first ':' and the next
						// one (or the line end), and end with ';'. Example: 72 characters followed
						// by ':ABC;' passes, since the part after the first ':' is 'ABC;' of
						// length 4. A line failing this gets the same row-length code.
						if (x.length() > 72 && x.charAt(72)==':' && x.split(":").length >= 2
								&& x.split(":")[1].length() <= 22 && x.split(":")[1].length() >= 2 && x.endsWith(";")) {

							businessDataMap.entrySet().stream().forEach(f -> {

								String cellValue = null;
								String cellCode = f.getValue().getCellCode();
								// Positions index the raw line; a field ending beyond the line
								// throws StringIndexOutOfBoundsException, which the outer catch
								// turns into TECHNICAL_ERROR.
								cellValue = x.substring(f.getValue().getStartPosition(), f.getValue().getEndPosition());
								List<Formula> formulaList = f.getValue().getFormula();
								// A field equal to its configured default, compared before
								// trimming, is skipped; fields without a default are always
								// checked.
								if (StringUtils.isBlank(f.getValue().getDafaultValue()) || !f.getValue()
										.getDafaultValue().equals(cellValue)) {
									List<FormulaView> formulaListNew = getFormulaListNew(cellCode, cellValue.trim(),
											String.valueOf(rowCount.get()), formulaList, x, null, headerData);
									if (formulaListNew != null) {
										evaluationEngine.getFormulaView().addAll(formulaListNew);
									}
								}
							});

							// A batch is flushed only when a row that passed both checks lands on
							// a multiple of recordsToProcess; views of other rows wait for the
							// next such row or for the final flush. With recordsToProcess 100,
							// rows 1 to 100 are evaluated together when row 100 passes; if row 100
							// fails either check, they wait for row 200 or the end. A zero
							// recordsToProcess throws ArithmeticException at this modulo.
							if (rowCount.get() % recordsToProcess == 0) {

								try {
									// A failed evaluation ends as a technical error.
									eval.evaluate(evaluationEngine);
								} catch (EvaluationEngineException e1) {
									LOGGER.error("Exception in evaluation engine---->" + e1);
									// IllegalStateException is needed because a checked
									// EvaluationEngineException cannot leave the forEach lambda.
									throw new IllegalStateException(e1);
								}

								evaluationEngine.getFormulaView().stream().forEach(s -> {
									if (!s.getEvaluationResult()) {
										ErrorDetails error = prepareErrorNewImplementation(s, errorCodeMessageLabelMap,
												errorCodeBusinessLabelMap,
												bsr1DataInputModel.getHeaderValueValidatorMap(), s.getIsCustomEquation());
										violationList.add(error);
									}
									// Only passing amount views add to the total, so a failed
									// amount is reported but not summed. A single-cell view from
									// getFormulaListNew maps only its cell code to the trimmed
									// value, so the loop ends on that value; e.g. '1500' adds
									// 1500. A passing value that Long.parseLong rejects throws and
									// ends the file as TECHNICAL_ERROR.
									if (s.getFormula().equals(CommonConstants.AMOUNT_OUTSTANDING.getConstantVal())) {
										if (s.getEvaluationResult()) {
											Map<String, Object> evaluationValue = s.getEvaluationValueMap();
											String cellValues = "";
											for (Map.Entry<String, Object> evaluationValueMap : evaluationValue
													.entrySet()) {
												cellValues = (String) evaluationValueMap.getValue();
											}
											totalAmount.addAndGet(Long.parseLong(cellValues.trim()));
										}
									}
								});

								// A new list replaces the batch so the next rows start empty and
								// already reported views are not reported again.
								List<FormulaView> formulaListNew = new ArrayList<>();
								evaluationEngine.setFormulaView(formulaListNew);
							}

						} else {
							prepareErrorReport(false, rowCount.get(), bsr1DataInputModel.getRowDataLengthMax().getErrorCode(),
									errorCodeMessageLabelMap, errorCodeBusinessLabelMap, null, violationList, null);
						}

					} else {
						prepareErrorReport(false, rowCount.get(), bsr1DataInputModel.getRowDataLengthMax().getErrorCode(),
								errorCodeMessageLabelMap, errorCodeBusinessLabelMap, null, violationList, null);
					}
				
				}

			});

			LOGGER.info("processing remaining records " + evaluationEngine.getFormulaView().size());

			// Final flush for the views left after the last full batch, with the same error and
			// amount handling as the in-stream flush.
			if (!CollectionUtils.isEmpty(evaluationEngine.getFormulaView())) {

				try {
					eval.evaluate(evaluationEngine);
				} catch (EvaluationEngineException e) {
					LOGGER.error("Exception in evaluation engine---->" + e);
					throw new IllegalStateException(e);
				}

				evaluationEngine.getFormulaView().stream().forEach(s -> {
					if (!s.getEvaluationResult()) {
						ErrorDetails error = prepareErrorNewImplementation(s, errorCodeMessageLabelMap,
								errorCodeBusinessLabelMap, bsr1DataInputModel.getHeaderValueValidatorMap(), s.getIsCustomEquation());
						violationList.add(error);
					}
					if (s.getFormula().equals(CommonConstants.AMOUNT_OUTSTANDING.getConstantVal())) {
						if (s.getEvaluationResult()) {
							Map<String, Object> evaluationValue = s.getEvaluationValueMap();
							String cellValues = "";
							for (Map.Entry<String, Object> evaluationValueMap : evaluationValue.entrySet()) {
								cellValues = (String) evaluationValueMap.getValue();
							}
							totalAmount.addAndGet(Long.parseLong(cellValues.trim()));
						}
					}

				});
				List<FormulaView> formulaListNew = new ArrayList<>();
				evaluationEngine.setFormulaView(formulaListNew);
			}
			LOGGER.info("processing remaining records completed---->");

			// code for header record check
			Map<String, Formula> headerValueValidator = bsr1DataInputModel.getHeaderValueValidatorMap();
			LOGGER.info("header data total amount and row count match start---- >");

			// One view per header validator; each compares either the row count or the amount
			// total with a header value, as chosen in getFormulaListForHeaderValueValidation.
			for (Map.Entry<String, Formula> map : headerValueValidator.entrySet()) {
				// rowCount includes every data line, also lines that failed the shape or length
				// checks and lines after the violation cap.
				List<FormulaView> formulaListNew = getFormulaListForHeaderValueValidation(map.getValue(),
						Long.valueOf(totalAmount.get()), rowCount.get());
				evaluationEngine.getFormulaView().addAll(formulaListNew);
			}

			// This evaluate runs outside any lambda, so an EvaluationEngineException goes straight
			// to the outer catch.
			eval.evaluate(evaluationEngine);

			evaluationEngine.getFormulaView().stream().forEach(s -> {
				// headerValueValidator is passed so prepareErrorNewImplementation can fill
				// expected and compared values from the header Formula it matches.
				if (!s.getEvaluationResult()) {
					ErrorDetails error = prepareErrorNewImplementation(s, errorCodeMessageLabelMap,
							errorCodeBusinessLabelMap, headerValueValidator, false);
					violationList.add(error);
				}
			});

			LOGGER.info("header data total amount and row count match completed---- >");

		} catch (Exception e) {
			LOGGER.error("exception in validateBSR1NewImplementation" + e);
			throw new CSVValidatorException(CSVValidatorErrorConstants.TECHNICAL_ERROR.getCsvErrorCode(),
					CSVValidatorErrorConstants.TECHNICAL_ERROR.getCsvErrorMsg());
		}

		LOGGER.info("Total error list from csvBusinessValidationProcess---- >" + violationList.size());

		return violationList;
	}

	private ErrorDetails prepareErrorNewImplementation(FormulaView formulaView,
			Map<String, String> errorCodeMessageLabelMap,Map<String, String> errorCodeBusinessLabelMap,Map<String, Formula> headerDataMap,Boolean isCustomEquation) { 
		// Builds one ErrorDetails from a failed view by walking its evaluation map; each entry
		// writes into the same error, so with several entries the last one iterated decides the
		// row-level column and value. An empty map leaves the error blank, which is why
		// prepareErrorReport always supplies one entry. Any exception is logged and the partly
		// filled error is still returned.
		ErrorDetails error = new ErrorDetails();

		ErrorRow errorHeader = new ErrorRow();
		try {
			formulaView.getEvaluationValueMap().entrySet().stream().forEach(d-> {
				// For DOC-target views with header validators present, fields come from the
				// matching header Formula; without validators they come from the map entry, with
				// HYPHEN as expected and compared values.
				if(formulaView.getErrorTarget().equals(CommonConstants.DOC.getConstantVal())) {
					if(!MapUtils.isEmpty(headerDataMap)) {
						// The column-name key is in the view's map because
						// getFormulaListForHeaderValueValidation puts it there. If no unreported
						// match exists, no field is set and the caller still adds the blank error.
						Map.Entry<String, Formula> formulaMap =headerDataMap.entrySet().stream().filter(r->r.getValue().getErrorCode().equals(formulaView.getErrorCode()) && formulaView.getEvaluationValueMap().containsKey(r.getValue().getColumnName())).findAny().orElse(null);
						// The flag is set before filling, so each header Formula is reported once;
						// later entries and later calls sharing the same headerDataMap skip it.
						// Formulas sharing one error code are told apart by their header column.
						if(formulaMap!=null && formulaMap.getValue()!=null && !formulaMap.getValue().isJasperReportPrepared()) {
							formulaMap.getValue().setJasperReportPrepared(Boolean.TRUE);
							error.setErrorCode(errorCodeBusinessLabelMap.get(formulaView.getErrorCode()));

							error.setErrorReason(errorCodeMessageLabelMap.get(formulaView.getErrorCode()));

							error.setErrorTarget(formulaView.getErrorTarget());

							// The column label is the header column name with HASH and UNDERSCORE
							// removed.
							errorHeader.setColumn(formulaMap.getValue().getColumnName().replace(CommonConstants.HASH.getConstantVal(), "").replace(CommonConstants.UNDERSCORE.getConstantVal(), CommonConstants.EMPTY_STRING.getConstantVal()));

							errorHeader.setValue(formulaMap.getValue().getValueInHeader());

							error.setErrorHeader(errorHeader);

							error.setExpectedValue(errorHeader.getValue());

							// The data column value was written onto this Formula by
							// getFormulaListForHeaderValueValidation just before evaluation; in
							// this class only the BigDecimal overload sets the decimal flag, so
							// IBS and card returns report the BigDecimal total.
							if(formulaMap.getValue().isDecimalDataColumnValue())
								error.setComparedValue(String.valueOf(formulaMap.getValue().getDataColumnValueDecimal())); 
							else 
								error.setComparedValue(String.valueOf(formulaMap.getValue().getDataColumnValue())); 
						}
					} else {
						error.setErrorTarget(formulaView.getErrorTarget());

						error.setErrorCode(errorCodeBusinessLabelMap.get(formulaView.getErrorCode()));

						error.setErrorReason(errorCodeMessageLabelMap.get(formulaView.getErrorCode()));

						ErrorRow eH = new ErrorRow();		

						eH.setColumn(d.getKey().replace(CommonConstants.HASH.getConstantVal(),"").replace(CommonConstants.UNDERSCORE.getConstantVal(), CommonConstants.EMPTY_STRING.getConstantVal())); 

						eH.setValue(d.getValue()); 

						error.setErrorHeader(eH);

						error.setComparedValue(CommonConstants.HYPHEN.getConstantVal());

						error.setExpectedValue(CommonConstants.HYPHEN.getConstantVal()); 
					}
				} else {
					// Custom equations cover several fields, so the row number, the displayed
					// formula with its values and an expected total are reported instead of a
					// single cell. A null isCustomEquation fails here and is caught below.
					if(isCustomEquation.equals(Boolean.TRUE)) {
						error.setErrorTarget(formulaView.getErrorTarget());

						error.setRowNo(String.valueOf(formulaView.getIdentifier()));
						ErrorRow erorrRow = new ErrorRow();  

						// A message label equal to HASH marks a template: the business code gets
						// HASH replaced by the cell display name, the reason comes from
						// prepareCustomErrorMessage, and the column text is that reason with
						// comparison operators turned into COMMA_SPACE and brackets and EQUAL
						// removed. A missing label for the error code throws and is caught below,
						// leaving the error partly filled.
						if(errorCodeMessageLabelMap.get(formulaView.getErrorCode()).equals(CommonConstants.HASH.getConstantVal())) {
							String displayCell=formulaView.getCellDisplay().replace(CommonConstants.HASH.getConstantVal(), "").replace(CommonConstants.UNDERSCORE.getConstantVal(), "");
							error.setErrorCode(errorCodeBusinessLabelMap.get(formulaView.getErrorCode()).replace(CommonConstants.HASH.getConstantVal(),displayCell));
							error.setErrorReason(prepareCustomErrorMessage(errorCodeMessageLabelMap.get(formulaView.getErrorCode()),formulaView.getCellDisplay(),formulaView.getFormula()));
							erorrRow.setColumn(error.getErrorReason().replace(CommonConstants.DOUBLE_EQUAL.getConstantVal(),CommonConstants.COMMA_SPACE.getConstantVal()).
									replace(CommonConstants.PLUS_SIGN.getConstantVal(),CommonConstants.COMMA_SPACE.getConstantVal()).
									replace(CommonConstants.MINUS_SIGN.getConstantVal(),CommonConstants.COMMA_SPACE.getConstantVal()).
									replace(CommonConstants.LESS_THAN.getConstantVal(),CommonConstants.COMMA_SPACE.getConstantVal()).
									replace(CommonConstants.GREATER_THAN.getConstantVal(),CommonConstants.COMMA_SPACE.getConstantVal()).
									replace(CommonConstants.LESS_THAN_EQUAL_TO.getConstantVal(),CommonConstants.COMMA_SPACE.getConstantVal()).
									replace(CommonConstants.GREATER_THAN_EQUAL_TO.getConstantVal(),CommonConstants.COMMA_SPACE.getConstantVal()).
									replace(CommonConstants.OPENNING_ROUND_BRACKET.getConstantVal(),"").
									replace(CommonConstants.CLOSING_ROUND_BRACKET.getConstantVal(),"").
									replace(CommonConstants.EQUAL.getConstantVal(),""));
						} else {
							error.setErrorCode(errorCodeBusinessLabelMap.get(formulaView.getErrorCode()));
							error.setErrorReason(errorCodeMessageLabelMap.get(formulaView.getErrorCode()));
							erorrRow.setColumn(formulaView.getCellDisplay()); 
						}


						// Each variable name in the formula is replaced by its value from the
						// evaluation map; the replacement is literal text, not token-aware, so a
						// name that is a prefix of another is replaced inside it too.
						String formulaToDisplay = formulaView.getFormula();

						String fieldWithValue ="";

						for (Map.Entry<String, Object> fieldPositionMap : formulaView.getEvaluationValueMap().entrySet())
						{
							// With isShowFieldsWithValue set, the value column lists name=value
							// pairs built by getFieldValue instead of the substituted formula.
							if((formulaView.getIsShowFieldsWithValue()!=null && formulaView.getIsShowFieldsWithValue().equals(Boolean.TRUE))) {
								fieldWithValue= getFieldValue(fieldWithValue, fieldPositionMap.getKey() +"="+(String)fieldPositionMap.getValue()); 
							}
							formulaToDisplay = formulaToDisplay.replace(fieldPositionMap.getKey(), (String)fieldPositionMap.getValue());

						}
						if(StringUtils.isNoneBlank(fieldWithValue)) {
							erorrRow.setValue(fieldWithValue); 
						} else {
							erorrRow.setValue(formulaToDisplay);
						}

						//prepare expected value from formula

						String expactedTotal = getExpectedTotal(formulaToDisplay);

						if(StringUtils.isNotBlank(expactedTotal)) {
							error.setComparedValue(expactedTotal);
							error.setExpectedValue(expactedTotal);

						} else {
							error.setComparedValue(CommonConstants.HYPHEN.getConstantVal());
							error.setExpectedValue(CommonConstants.HYPHEN.getConstantVal());
						}
						error.setErrorColumn(erorrRow);
					} else {
						// Plain EQUATION views carry cellDisplay as cell code, TILDA, cell value
						// (set in getFormulaListNew), so part 0 gives the column and part 1 the
						// value; a value that itself contains TILDA shows only its first part.
						if(StringUtils.isNotBlank(formulaView.getFormulaType()) && formulaView.getFormulaType().equals(CommonConstants.EQUATION.getConstantVal())) {
							error.setErrorTarget(formulaView.getErrorTarget());
							error.setErrorCode(errorCodeBusinessLabelMap.get(formulaView.getErrorCode()));
							error.setErrorReason(errorCodeMessageLabelMap.get(formulaView.getErrorCode()));
							error.setRowNo(String.valueOf(formulaView.getIdentifier()));
							ErrorRow erorrRow = new ErrorRow();
							erorrRow.setColumn(formulaView.getCellDisplay().split(CommonConstants.TILDA.getConstantVal())[0].replace(CommonConstants.HASH.getConstantVal(), "").replace(CommonConstants.UNDERSCORE.getConstantVal(), CommonConstants.EMPTY_STRING.getConstantVal()));
							erorrRow.setValue(formulaView.getCellDisplay().split(CommonConstants.TILDA.getConstantVal())[1]);
							error.setErrorColumn(erorrRow);

						} else {
							error.setErrorTarget(formulaView.getErrorTarget());
							error.setErrorCode(errorCodeBusinessLabelMap.get(formulaView.getErrorCode()));
							error.setErrorReason(errorCodeMessageLabelMap.get(formulaView.getErrorCode()));
							error.setRowNo(String.valueOf(formulaView.getIdentifier()));
							ErrorRow erorrRow = new ErrorRow();
							erorrRow.setColumn(d.getKey().replace(CommonConstants.HASH.getConstantVal(), "").replace(CommonConstants.UNDERSCORE.getConstantVal(), CommonConstants.EMPTY_STRING.getConstantVal()));
							// For DATE_COMPARE the expression is rendered with values: each
							// whitespace token starting with HASH is replaced by its map value (a
							// missing key appends 'null'), other tokens are kept, and the pieces
							// are joined with the EMPTY_STRING constant.
							if(StringUtils.isNotBlank(formulaView.getFormulaType()) && formulaView.getFormulaType().equals(CommonConstants.DATE_COMPARE.getConstantVal())) {
								//Prepare Formula with Actual Value
								String formula = formulaView.getFormula();
								StringBuilder formulaWithValue = new StringBuilder();
								StringTokenizer stringTokenizer = new StringTokenizer(formula);
								while (stringTokenizer.hasMoreElements()) {
									String token = (String) stringTokenizer.nextElement();
									if(token.startsWith(CommonConstants.HASH.getConstantVal())) {
										formulaWithValue.append(formulaView.getEvaluationValueMap().get(token)).append(CommonConstants.EMPTY_STRING.getConstantVal());
									} else {
										formulaWithValue.append(token) .append(CommonConstants.EMPTY_STRING.getConstantVal()); 
									}
								}
								erorrRow.setValue(formulaWithValue.toString());
							} else {
								erorrRow.setValue(d.getValue());//as value will have all per field value
								// Multi-part values joined with TILDA, such as reference-field
								// pairs, are shown with COMMA in its place.
								if(StringUtils.isNotBlank(erorrRow.getValue()) && erorrRow.getValue().contains(CommonConstants.TILDA.getConstantVal()))
									erorrRow.setValue(erorrRow.getValue().replace(CommonConstants.TILDA.getConstantVal(),CommonConstants.COMMA.getConstantVal()));
							}
							error.setErrorColumn(erorrRow);
						}
					}


					// A view without an error type is reported as ERROR.
					if(StringUtils.isBlank(formulaView.getErrorType()))
						error.setErrorType(CommonConstants.ERROR.getConstantVal());
					else
						error.setErrorType(formulaView.getErrorType());

					// In this class only getFormulaForCustomValidations sets the unique value, to
					// the part-1 code of the first matched group row.
					error.setUniqueCode(formulaView.getUniquevalue());
				}


			});
		} catch (Exception e) {
			// Exceptions are swallowed so one malformed view cannot stop the batch; callers still
			// add the returned error.
			LOGGER.error("Exception while setting data in to error list ",e); 
			LOGGER.error("This is error message-----------" + ">"); 
			e.printStackTrace(); 
		}


		return error;
	}

	private String getFieldValue(String previousText, String newText) {
		// Appends one name=value pair to a comma-separated display list. Index 4 skips a
		// four-character prefix of the variable name, unless the text from there starts with
		// UNDERSCORE, in which case only the first character is skipped. A result starting with
		// the COMMA constant loses its first character, which trims the separator added before the
		// first pair, and every UNDERSCORE becomes a space.
		String returnedString =null;
		if(newText.substring(4).startsWith(CommonConstants.UNDERSCORE.getConstantVal())) {
			returnedString  =previousText+", "+newText.substring(1);
		} else {
			returnedString  =previousText+", "+newText.substring(4);
		}
		if(returnedString.startsWith(CommonConstants.COMMA.getConstantVal())) {
			return returnedString.substring(1).replace(CommonConstants.UNDERSCORE.getConstantVal(), " ");
		} 
		return returnedString.replace(CommonConstants.UNDERSCORE.getConstantVal(), " ");
	}

	private String getExpectedTotal(String formulaToDisplay) {
		// Returns null unless the text contains a comparison operator and no QUESTION_MARK. The
		// first operator found, checked in the order DOUBLE_EQUAL, GREATER_THAN, LESS_THAN,
		// GREATER_THAN_EQUAL_TO, LESS_THAN_EQUAL_TO, splits the text, and the digit-only
		// whitespace tokens after it are summed. Example: if the operator separates '7 + 3' from
		// '4 + 6', the result is '10'; tokens like '-4' or '2.5' add nothing because isNumeric
		// rejects sign and point.
		String stringToReturn =null;
		if (StringUtils.isNotEmpty(formulaToDisplay) && !formulaToDisplay.contains(CommonConstants.QUESTION_MARK.getConstantVal())
				&& (formulaToDisplay.contains(CommonConstants.DOUBLE_EQUAL.getConstantVal())
						|| formulaToDisplay.contains(CommonConstants.GREATER_THAN.getConstantVal())
						|| formulaToDisplay.contains(CommonConstants.LESS_THAN.getConstantVal())
						|| formulaToDisplay.contains(CommonConstants.GREATER_THAN_EQUAL_TO.getConstantVal())
						|| formulaToDisplay.contains(CommonConstants.LESS_THAN_EQUAL_TO.getConstantVal()))) {

			DecimalFormat df = new DecimalFormat(CommonConstants.HASH.getConstantVal()); 
			df.setMaximumFractionDigits(10);

			Double value = 0.0;

			String splitChar =null;

			if (formulaToDisplay.contains(CommonConstants.DOUBLE_EQUAL.getConstantVal())) {
				splitChar=CommonConstants.DOUBLE_EQUAL.getConstantVal();
			} else if (formulaToDisplay.contains(CommonConstants.GREATER_THAN.getConstantVal())) {
				splitChar=CommonConstants.GREATER_THAN.getConstantVal();
			} else if (formulaToDisplay.contains(CommonConstants.LESS_THAN.getConstantVal())) {
				splitChar=CommonConstants.LESS_THAN.getConstantVal();
			} else if (formulaToDisplay.contains(CommonConstants.GREATER_THAN_EQUAL_TO.getConstantVal())) {
				splitChar=CommonConstants.GREATER_THAN_EQUAL_TO.getConstantVal();
			} else if (formulaToDisplay.contains(CommonConstants.LESS_THAN_EQUAL_TO.getConstantVal())) {
				splitChar=CommonConstants.LESS_THAN_EQUAL_TO.getConstantVal();
			}

			// String.split treats splitChar as a regular expression, and part 1 is only the text
			// up to a second occurrence of the operator.
			String rhs=formulaToDisplay.split(splitChar)[1];
			StringTokenizer stringTokenizer = new StringTokenizer(rhs);
			while (stringTokenizer.hasMoreElements()) {
				String token = (String) stringTokenizer.nextElement();
				if(StringUtils.isNumeric(token)) {
					try {
						value=value+Double.parseDouble(token);
					} catch(Exception e) {
						LOGGER.error("Exception occoured while parsing"+e);
					}
				}
			}
			// A zero sum, including a right side with no digit-only tokens, returns '0'; any other
			// sum is formatted with at most 10 fraction digits.
			if(value==0) {
				stringToReturn="0"; 
				return "0"; 
			} else {
				return df.format(value).toString();
			}
		}
		return stringToReturn;
	}

	private String prepareCustomErrorMessage(String errorMessage, String cellDisplay,
			String formula) {
		// Rewrites a custom formula into readable text: tokens starting with HASH become the cell
		// display name (HASH removed, UNDERSCORE as spaces) followed by part 2 of the token's
		// UNDERSCORE split in square brackets; other tokens are kept. Variables from
		// getFormulaWithValue are HASH, UNDERSCORE, counter, UNDERSCORE, item code, so part 2 is
		// the item code. A HASH token with fewer than three parts throws, and
		// prepareErrorNewImplementation catches it.
		StringTokenizer stringTokenizer = new StringTokenizer(formula);
		StringBuilder stringBuilder = new StringBuilder();
		String celltoDisplay=cellDisplay.replace(CommonConstants.HASH.getConstantVal(), "").replace(CommonConstants.UNDERSCORE.getConstantVal(), " ");
		while (stringTokenizer.hasMoreElements()) {
			String token = (String) stringTokenizer.nextElement();
			if(token.startsWith(CommonConstants.HASH.getConstantVal())) 
				stringBuilder=stringBuilder.append(CommonConstants.EMPTY_STRING.getConstantVal()).append(celltoDisplay).append(CommonConstants.OPENNING_SQUARE_BRACKET.getConstantVal()).append(token.split(CommonConstants.UNDERSCORE.getConstantVal())[2]).append(CommonConstants.CLOSING_SQUARE_BRACKET.getConstantVal()); 
			else
				stringBuilder=stringBuilder.append(CommonConstants.EMPTY_STRING.getConstantVal()).append(token);
		}
		return stringBuilder.toString().trim();
	}

	private List<FormulaView> getFormulaListForHeaderValueValidation(Formula formula,
			Long totalAmount, int rowCount) {
		// Builds the single header-match view: the formula is data column name, DOUBLE_EQUAL,
		// header column name, and the map holds the header value plus either the amount total
		// (when the data column is TOTAL_AMOUNT_HEADER_DATA) or the row count. The computed number
		// is also stored on the Formula, which prepareErrorNewImplementation reads back as the
		// compared value. Example: a header total of '5000' against a data total of 4800 puts
		// '4800' under the data column for the engine to compare.
		List<FormulaView> formulaListNew =new ArrayList<>();
		FormulaView formulaView = new FormulaView();
		Map<String, Object> evaluationMap = new HashMap<>();
		evaluationMap.put(formula.getColumnName(), formula.getValueInHeader());
		if(formula.getDataColumnName().equals(CommonConstants.TOTAL_AMOUNT_HEADER_DATA.getConstantVal())) {
			evaluationMap.put(formula.getDataColumnName(), String.valueOf(totalAmount));
			formula.setDataColumnValue(totalAmount);
		} else {
			evaluationMap.put(formula.getDataColumnName(), String.valueOf(rowCount));
			formula.setDataColumnValue(Long.parseLong(String.valueOf(rowCount)));
		}
		formulaView.setFormula(formula.getDataColumnName()+CommonConstants.DOUBLE_EQUAL.getConstantVal()+formula.getColumnName());  
		formulaView.setEvaluationValueMap(evaluationMap);
		formulaView.setErrorCode(formula.getErrorCode());
		formulaView.setFormulaType(formula.getFormulaType());
		formulaView.setFormulaValues(formula.getFormulaValues());
		formulaView.setErrorTarget(formula.getErrorTarget());
		formulaListNew.add(formulaView);
		return formulaListNew;
	}

	private List<FormulaView> getFormulaListForHeaderValueValidation(Formula formula,
			BigDecimal totalAmount, int rowCount) {
		// BigDecimal variant of the same view: the total is stored through
		// setDataColumnValueDecimal and the decimal flag is set, so the reported compared value
		// keeps its fraction digits; row counts still use the long field.
		List<FormulaView> formulaListNew =new ArrayList<>();
		FormulaView formulaView = new FormulaView();
		Map<String, Object> evaluationMap = new HashMap<>();
		evaluationMap.put(formula.getColumnName(), formula.getValueInHeader());
		if(formula.getDataColumnName().equals(CommonConstants.TOTAL_AMOUNT_HEADER_DATA.getConstantVal())) {
			evaluationMap.put(formula.getDataColumnName(), String.valueOf(totalAmount));
			formula.setDataColumnValueDecimal(totalAmount);
			formula.setDecimalDataColumnValue(true);
		} else {
			evaluationMap.put(formula.getDataColumnName(), String.valueOf(rowCount));
			formula.setDataColumnValue(Long.parseLong(String.valueOf(rowCount)));
		}
		formulaView.setFormula(formula.getDataColumnName()+CommonConstants.DOUBLE_EQUAL.getConstantVal()+formula.getColumnName());  
		formulaView.setEvaluationValueMap(evaluationMap);
		formulaView.setErrorCode(formula.getErrorCode());
		formulaView.setFormulaType(formula.getFormulaType());
		formulaView.setFormulaValues(formula.getFormulaValues());
		formulaView.setErrorTarget(formula.getErrorTarget());
		formulaListNew.add(formulaView);
		return formulaListNew;
	}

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
		// Builds one view per formula of a header field, with the header position as identifier so
		// prepareMetaDataFailedMap can file failures under it. The closing add condition reduces
		// to: views are always added unless the cell code is the reporting period start or end
		// date or the formula type is BSR_COMPARE_FILE_PRE_REF_QUARTER, and those special views
		// are added only when isValidHeader is true.
		List<FormulaView> formulaListNew = new ArrayList<>();
		try {
			formulaList.stream().forEach(f -> {

				FormulaView formulaView = new FormulaView();
				Map<String, Object> evaluationMap = new HashMap<>();
				// For entity or bank code fields, STRING_COMPARE formulas take the entity code
				// from the file details as expected value; this writes into the shared Formula, so
				// the value stays on it for later uses of the same model.
				if (cellCode.equals(CommonConstants.ENTITY_CODE.getConstantVal()) || cellCode.equals(CommonConstants.BANK_CODE.getConstantVal())) {

					if (f.getFormulaType().equals(CommonConstants.STRING_COMPARE.getConstantVal())) {
						f.setFormulaValues(fileDetailsEntityCode);
					}

				}
				// With a valid header the end-date field holds value, TILDA, format, and only the
				// part before TILDA is checked; the start date and all other fields use the whole
				// value.
				if (cellCode.equals(CommonConstants.REPORTING_PERIOD_END_DATE.getConstantVal()) && isValidHeader) {

					evaluationMap.put(cellCode, cellValue.split(CommonConstants.TILDA.getConstantVal())[0]);

				} else if (cellCode.equals(CommonConstants.REPORTING_PERIOD_START_DATE.getConstantVal()) && isValidHeader) {

					evaluationMap.put(cellCode, cellValue);

				} else {
					evaluationMap.put(cellCode, cellValue);
				}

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
		// Input is value, TILDA, pattern, e.g. '31032024' with 'ddMMyyyy'. Parsing is non-lenient,
		// so '31022024' fails (there is no 31 February). In strict mode the value must also be
		// exactly as long as the pattern. A missing TILDA part throws
		// ArrayIndexOutOfBoundsException to the caller.
		String[] reportingDateSplit = reportingDate.split(CommonConstants.TILDA.getConstantVal());
		String value = reportingDateSplit[0];
		String format = reportingDateSplit[1];
		Boolean result = true;
		Date date = null;
		try {
			SimpleDateFormat sdf = new SimpleDateFormat(format);
			sdf.setLenient(false);
			date = sdf.parse(value);
			// parse accepts a valid prefix and ignores the rest, so the date must format back to
			// the exact input; a value with extra trailing text fails here.
			if (!value.equals(sdf.format(date))) {
				date = null;
			}
		} catch (ParseException ex) {
			result = false;
		}
		if (date == null) {
			result = false;
		}

		// The length test runs even after a failed parse, so strict mode can only turn a true
		// result into false.
		if (strict) {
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

		// Returns a map from header position to error codes, empty when the header passes. Direct
		// checks put fixed codes under fixed positions and replace any list already there, whereas
		// engine failures are appended by prepareMetaDataFailedMap. An invalid header format skips
		// every check and records one structural code. Any exception returns null.
		EvaluationEngineJson evaluationEngine = new EvaluationEngineJson();
		Map<Integer, List<String>> validationMap = new HashMap<>();
		// Local pattern for every full date below; SimpleDateFormat is lenient by default, so
		// these parses roll out-of-range fields over instead of failing, unlike
		// isValidReportingDate.
		DateFormat dateFormat = new SimpleDateFormat("ddMMyyyy");
		try {
			if (bsrInputModel.getIsValidHeaderFormat()) {
				String fileDetailsEntityCode = bsrInputModel.getEntityCodeInFileDetails();
				Boolean isValidHeader = bsrInputModel.getIsValidHeader();
				Map<Integer, HeaderDetail> headerDetailsMap = bsrInputModel.getHeaderDetail();
				// The date consistency checks need a header that already passed structural
				// validation.
				if (isValidHeader.equals(Boolean.TRUE)) {
					Map.Entry<Integer, HeaderDetail> reportingDateHeader = headerDetailsMap.entrySet().stream().filter(f1 -> f1.getValue().getHeaderName()
							.equals(CommonConstants.REPORTING_DATE.getConstantVal())).findAny().orElse(null);
					if (reportingDateHeader != null) {
						// isValidHeader is replaced by the reporting date's strict format check,
						// which later decides whether getFormulaListNewHeader builds the special
						// date views. The pattern comes from the first formula of the reporting
						// date header.
						isValidHeader = isValidReportingDate(reportingDateHeader.getValue().getHeaderVal()
								+ CommonConstants.TILDA.getConstantVal() + reportingDateHeader.getValue().getFormula().get(0).getFormulaValues(), true);
					}
					Map.Entry<Integer, HeaderDetail> reportingEndDateHeader = headerDetailsMap.entrySet().stream()
							.filter(f1 -> f1.getValue().getHeaderName().equals(CommonConstants.REPORTING_PERIOD_END_DATE.getConstantVal())).findAny().orElse(null);
					if (reportingEndDateHeader != null) {
						// E0730 under position 1 when the caller's end date does not occur inside
						// the header's end-date value; a null endDate skips this check.
						if(endDate!=null && !reportingEndDateHeader.getValue().getHeaderVal().contains(endDate)) {
						Integer identifier = 1;
						List<String> errorCodeList = new ArrayList<>();
						errorCodeList.add("E0730");
						validationMap.put(identifier, errorCodeList);
						}

						// Runs for return codes other than R146 when the reporting date is all
						// digits. The end-date header is split at the first '~': R251 and R252
						// take the part before it, others the part after. Example:
						// '01012024~31032024' gives 31032024 for most codes and 01012024 for R251.
						// A reporting date earlier than that date gives E1155 under position 4,
						// except for R252. A value with no '~' throws for the other codes.
						if (!bsrInputModel.getReturnCode().equalsIgnoreCase("R146") && reportingDateHeader != null && reportingDateHeader.getValue().getHeaderVal().matches("^[0-9]+$")) {
							Date refrenceDate = dateFormat.parse(reportingDateHeader.getValue().getHeaderVal());
							String[] reportingEndDate = reportingEndDateHeader.getValue().getHeaderVal().split("~", 2);
							Date reportingEnd = null;

							if (bsrInputModel.getReturnCode().equalsIgnoreCase("R251")
									|| bsrInputModel.getReturnCode().equalsIgnoreCase("R252")) {
								reportingEnd = dateFormat.parse(reportingEndDate[0]);
							} else {
								reportingEnd = dateFormat.parse(reportingEndDate[1]);
							}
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
				// For R252 with a configured property value, the header at position 4 must match
				// it ignoring case, else E3021 replaces any list under position 4;
				// headerDetailsMap must then contain key 4.
				if (bsrInputModel.getReturnCode().equalsIgnoreCase("R252") && bsrInputModel.getReturnPropValue() != null) {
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
					// Formatting and reparsing today's date drops the time of day, so the later
					// comparison treats an end date of today as not in the future.
					String currentdateAsString = dateFormat.format(new Date());
					Date currentDateAsDate = dateFormat.parse(currentdateAsString);
					Date reportingEndDateAsDate;

					// R250 and R251 read the full end date from header position 4, the other codes
					// in this block from position 3.
					if (bsrInputModel.getReturnCode().equalsIgnoreCase("R250")
							|| bsrInputModel.getReturnCode().equalsIgnoreCase("R251")) {
						reportingEndDateAsDate = dateFormat.parse(bsrInputModel.getHeaderDetail().get(4).getHeaderVal());
					} else {

						reportingEndDateAsDate = dateFormat.parse(bsrInputModel.getHeaderDetail().get(3).getHeaderVal());
						System.out.println("FilePreparation Date  - > " + reportingEndDateAsDate);
					}

					// Month-level future check: the MMyyyy header (position 2 for R250 and R251, 1
					// otherwise) may not be in a later month than today. Example: today 15 May
					// 2024 and header '062024' give equal years and 6 > 5, so E0687 under position
					// 2; '052024' passes. Parse failures are only printed and skip this check.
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
				// Every header field is turned into views with the possibly updated isValidHeader.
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
				// One evaluation for all header views; their identifiers are header positions, so
				// failures are grouped per position.
				eval.evaluate(evaluationEngine);
				evaluationEngine.getFormulaView().stream().forEach(s -> {
					if (!s.getEvaluationResult()) {
						prepareMetaDataFailedMap(s, validationMap);
					}
				});

			} else {
				// Structural failure: the code depends on whether the header was split with an
				// invalid identifier, and it is filed under the model's identifier.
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
			// A failure anywhere, such as a missing header position or an unparsable date,
			// discards the partial map and returns null.
			LOGGER.error("Exception in header validation" + e);
			return null;
		}
		return validationMap;
	}

	private void prepareHeaderFailedMap(String errorCode, String identifier,
										Map<Integer, List<String>> validationMap) {
		// Appends the code to the identifier's list, creating the list on first use. A non-numeric
		// identifier throws NumberFormatException, which is logged and adds nothing.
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
		// parseInt runs outside the try, so a non-numeric identifier propagates to
		// validateBSR1HeaderDetails and makes it return null. This appends, so several failed
		// checks for one header position are all kept.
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

	/**
	 * This method reads the input CSV file and checks each line (record) against
	 * the validation rules of the BSR7 data input model. Every line that does not
	 * satisfy a rule is reported as a violation.
	 *
	 * @param csvFilePath
	 * @param bsr7DataInputModel
	 * @param errorCodeMessageLabelMap 
	 * @param errorCodeBusinessLabelMap 
	 * @param recordsToProcess 
	 * @param rowDataLength 
	 * @param headerData 
	 * @return list of the violations found during validation
	 * @throws CSVValidatorException
	 */
	public List<ErrorDetails> validateBSR7NewImplementation(String csvFilePath, Bsr7DataInputModel bsr7DataInputModel, Map<String, String> errorCodeMessageLabelMap, Map<String, String> errorCodeBusinessLabelMap, Integer recordsToProcess, Integer rowDataLength, Map<Integer, HeaderDetail> headerData) throws CSVValidatorException {
		LOGGER.info("validation of bsr7 data is started -----" + ">" + bsr7DataInputModel.getReturnCode());
		AtomicInteger rowCount = new AtomicInteger(0);
		List<ErrorDetails> violationList = new ArrayList<>();
		List<String> duplicateCheckList=new ArrayList<>();
		Map<Integer, BusinessData> dataValidateDetail = bsr7DataInputModel.getDataValidateDetail();
		EvaluationEngineJson evaluationEngine = new EvaluationEngineJson();
		try (Stream<String> stream = Files.lines(Paths.get(csvFilePath))) {
			// Lines starting with the return name are dropped and the rest are numbered from 1.
			stream.filter(x -> !x.startsWith(bsr7DataInputModel.getReturnName())).forEach(x -> {
				rowCount.incrementAndGet();
				// split with -1 keeps trailing empty columns, so 'a,b,' with a ',' separator gives
				// three columns and a missing last value still counts; the separator is read as a
				// regular expression.
				String[] columns = x.split(bsr7DataInputModel.getSpliterType(),-1);
				if(violationList.size()<=recordsToProcess) {
					// Only rows with exactly rowDataLength columns are validated; a row without
					// any separator splits into one column and gets the null-value code, and any
					// other count gets the row-length code.
					if (columns.length == rowDataLength) {
						//Process data without header
						dataValidateDetail.entrySet().stream().forEach(f -> {
							// Custom-equation fields produce one cross-field view from
							// getCustomFormulaView; other fields produce one view per formula for
							// their own column, and blank plain cells produce no views.
							if (f.getValue().isCustomeEquation()) {
								FormulaView formulaView = getCustomFormulaView(f.getValue(), columns,
										String.valueOf(rowCount.get()));
								if (formulaView != null) {
									evaluationEngine.getFormulaView().add(formulaView);
								}
							} else {
								String cellValue = columns[f.getValue().getFieldPosition()];
								String cellCode = f.getValue().getCellCode();
								List<Formula> formulaList = f.getValue().getFormula();
								if (StringUtils.isNotBlank(cellValue)) {
									List<FormulaView> formulaListNew = getFormulaListNew(cellCode, cellValue.trim(),
											String.valueOf(rowCount.get()), formulaList, x,null,headerData);
									evaluationEngine.getFormulaView().addAll(formulaListNew);
								}
								if(f.getValue().isUniqueCheck()) {
									duplicateCheckList.add(cellValue);
								}
							}
						});
						// The batch is evaluated when the row number reaches a multiple of
						// recordsToProcess, but only if that row had the right column count.
						if(rowCount.get() %recordsToProcess == 0) {
							try {
								eval.evaluate(evaluationEngine);
							}
							catch(EvaluationEngineException e1) {
								LOGGER.error("EvaluatioException bsr7 "+e1);
								throw new IllegalStateException(e1);
							}
							evaluationEngine.getFormulaView().stream().forEach(s -> {
								if (!s.getEvaluationResult()) {
									ErrorDetails error = prepareErrorNewImplementation(s, errorCodeMessageLabelMap, errorCodeBusinessLabelMap, bsr7DataInputModel.getHeaderValueValidatorMap(), s.getIsCustomEquation());
									violationList.add(error);
								}});
							List<FormulaView> formulaListNew11=new ArrayList<>();
							evaluationEngine.setFormulaView(formulaListNew11);
						}
					}else if(columns.length==1) {
						prepareErrorReport(false, rowCount.get(), bsr7DataInputModel.getErrorCodeIfValueIsNull(), errorCodeMessageLabelMap, errorCodeBusinessLabelMap, bsr7DataInputModel.getHeaderValueValidatorMap(), violationList, null);
					}else {
						prepareErrorReport(false, rowCount.get(), bsr7DataInputModel.getRowDataLengthMax().getErrorCode(), errorCodeMessageLabelMap, errorCodeBusinessLabelMap, bsr7DataInputModel.getHeaderValueValidatorMap(), violationList, null);
					}
				}	
			});

			LOGGER.info("processing remaining records "+evaluationEngine.getFormulaView().size());
			if(!CollectionUtils.isEmpty(evaluationEngine.getFormulaView())) {
				// Outside the lambda, so an engine exception here goes to the outer catch as
				// TECHNICAL_ERROR.
				eval.evaluate(evaluationEngine);
				evaluationEngine.getFormulaView().stream().forEach(s -> {
					if (!s.getEvaluationResult()) {
						ErrorDetails error = prepareErrorNewImplementation(s, errorCodeMessageLabelMap, errorCodeBusinessLabelMap, bsr7DataInputModel.getHeaderValueValidatorMap(), s.getIsCustomEquation());
						violationList.add(error);
					}
				});
				List<FormulaView> formulaListNew1=new ArrayList<>();
				evaluationEngine.setFormulaView(formulaListNew1);
			}
			Map<String, Formula> headerValueValidator = bsr7DataInputModel.getHeaderValueValidatorMap();
			LOGGER.info("header data total amount and row count match start---- >");
			for(Map.Entry<String,Formula> map: headerValueValidator.entrySet()) {
				// BSR7 sums no amounts, so a header total-amount check here compares against 0.
				List<FormulaView> formulaListNew = getFormulaListForHeaderValueValidation(map.getValue(),0l,rowCount.get());
				evaluationEngine.getFormulaView().addAll(formulaListNew);
			}
			eval.evaluate(evaluationEngine);
			evaluationEngine.getFormulaView().stream().forEach(s -> {
				if (!s.getEvaluationResult()) {
					ErrorDetails error = prepareErrorNewImplementation(s, errorCodeMessageLabelMap, errorCodeBusinessLabelMap, headerValueValidator, false);
					violationList.add(error);
					LOGGER.info("violationList ---- >"+violationList.size());
				}
			});
			LOGGER.info("header data total amount and row count match completed---- >");

		} catch (Exception e) {
			LOGGER.error("Exception occoured in validate bsr7 " + e);
			throw new CSVValidatorException( CSVValidatorErrorConstants.TECHNICAL_ERROR.getCsvErrorCode(), CSVValidatorErrorConstants.TECHNICAL_ERROR.getCsvErrorMsg());
		}
		finally
		{
			try
			{
				// Runs whether validation succeeded or failed, so the clear call for this upload
				// id is made in every case; its own failures are only logged.
				clearDuplicateCheckTable(bsr7DataInputModel.getUploadId(), bsr7DataInputModel.getApiDetails());
			}
			catch(Exception e)
			{
				LOGGER.error("Exception occoured while clearing duplocate check table " + e);
			}
		}
		
		LOGGER.info("validation of bsr7 data is End -----" + ">");
		return violationList;
	}

	
	
	
	private void clearDuplicateCheckTable(Long uploadId, ApiDetails apiDetails) throws Exception{
		// Sends a GET to the configured clear path with '/' and the upload id appended, tagged
		// with a fresh random job processing id header. Any failure propagates to the caller.
		Map<String, String> headerMap = new HashMap<String, String>();
		String jobProcessingId = UUID.randomUUID().toString();
		headerMap.put(CommonConstants.JOB_PROCESSING_ID.getConstantVal(), jobProcessingId);
		WebServiceComponentUrl webServiceComponentUrl = new WebServiceComponentUrl();
		webServiceComponentUrl.setAppIdKey(apiDetails.getAppId());
		webServiceComponentUrl.setComponentUrlPath(apiDetails.getUrlToClrDupChkTbl()+"/"+uploadId);
		webServiceComponentUrl.setUrlAcceptType(apiDetails.getAcceptType());
		webServiceComponentUrl.setUrlHttpMethodType("GET");
		webServiceComponentUrl.setUrlProduceType(apiDetails.getProduceType());
		String response = EvaluationEngineRestClient.call(webServiceComponentUrl, headerMap, null, false);
		ServiceResponse serviceResponse = (ServiceResponse) webServiceResponseReader
				.readServiceResponse(ServiceResponse.class, response, webServiceComponentUrl.getUrlProduceType());
	}

	
    private List<String> getDuplicateDataList(Long uploadId, List<String> duplicateCheckList, ApiDetails apiDetails) throws Exception{
    	Map<String, String> headerMap = new HashMap<String, String>();
		String jobProcessingId = UUID.randomUUID().toString();
		headerMap.put(CommonConstants.JOB_PROCESSING_ID.getConstantVal(), jobProcessingId);
    	WebServiceComponentUrl webServiceComponentUrl = new WebServiceComponentUrl();
		webServiceComponentUrl.setAppIdKey(apiDetails.getAppId());
		webServiceComponentUrl.setComponentUrlPath(apiDetails.getUrl());
		webServiceComponentUrl.setUrlAcceptType(apiDetails.getAcceptType());
		webServiceComponentUrl.setUrlHttpMethodType(apiDetails.getHttpType());
		webServiceComponentUrl.setUrlProduceType(apiDetails.getProduceType());
		DuplicateCheckBean duplicateCheckBean=new DuplicateCheckBean();
		duplicateCheckBean.setUploadId(uploadId);
		duplicateCheckBean.setDuplicateCheckList(duplicateCheckList);
		String response = EvaluationEngineRestClient.call(webServiceComponentUrl, headerMap, duplicateCheckBean, false);
		ServiceResponse serviceResponse = (ServiceResponse) webServiceResponseReader
				.readServiceResponse(ServiceResponse.class, response, webServiceComponentUrl.getUrlProduceType());
		if(serviceResponse.isStatus() && serviceResponse.getResponse()!=null) {
			return (List<String>) serviceResponse.getResponse();
		}
		return null;
    }
	
	/**
	 * Builds one FormulaView per formula for a single cell. API_VALIDATION and IS_ZERO_ALLOWED
	 * results are decided here, and the other types are left to the engine. A formula whose branch
	 * throws adds no view, and the remaining formulas still run.
	 */
	private List<FormulaView> getFormulaListNew(String cellCode, String cellValue, String rowNum, List<Formula> formulaList, String dataRow, Map<String, String> evalItemCodeRelationWithOtherMasters, Map<Integer, HeaderDetail> headerData) {
		List<FormulaView> formulaListNew = new ArrayList<>();
		try {
			
			formulaList.stream().forEach(f -> {
				try {
				FormulaView formulaView = new FormulaView();
				formulaView.setCellValue(cellValue);
				Map<String, Object> evaluationMap = new HashMap<>();
				// Every view starts with cell code mapped to the trimmed value; the amount totals
				// in the callers read that entry back.
				evaluationMap.put(cellCode, cellValue);
				// EQUATION evaluates the expression in the formula values with the cell plus the
				// formula's fixed value map. The numeric test is on the cell value, not on each
				// map value, so a cell that is not all digits (e.g. '12.5' or '-3') gives no view,
				// while a digit-only cell copies every map entry.
				if (f.getFormulaType().equals(CommonConstants.EQUATION.getConstantVal())) {
					Boolean isValidValues = true;
					for (Map.Entry<String, String> fieldPositionMap : f.getValueMap().entrySet()) {
						try {
							if (StringUtils.isNotBlank(cellValue) && StringUtils.isNumeric(cellValue)) {
								evaluationMap.put(fieldPositionMap.getKey(), fieldPositionMap.getValue());
							} else {
								isValidValues = false;
								LOGGER.error("Non parsable value");
								break;
							}
						} catch (Exception e1) {
							isValidValues = false;
							LOGGER.error("Exception in parsing," + e1);
							break;
						}
					}
					if (isValidValues) {
						formulaView = new FormulaView();
						formulaView.setEvaluationValueMap(evaluationMap);
						formulaView.setFormula(f.getFormulaValues());
						formulaView.setIdentifier(rowNum);
						formulaView.setErrorCode(f.getErrorCode());
						formulaView.setFormulaType(f.getFormulaType());
						formulaView.setErrorTarget(f.getErrorTarget());
						formulaView.setIsCustomEquation(Boolean.FALSE);
						// cellDisplay is cell code, TILDA, value; prepareErrorNewImplementation
						// splits it on TILDA to report column and value.
						formulaView.setCellDisplay(cellCode + CommonConstants.TILDA.getConstantVal() + cellValue);
						formulaListNew.add(formulaView);
					}
				}else if(f.getFormulaType().equals(CommonConstants.API_VALIDATION.getConstantVal())) {
					String refFieldCheckVal="";
					if(f.isReferenceFieldCheck()) {
						// The positions index the raw line, not a column, and the end is
						// exclusive. For "ABCD,12" with 0 and 4, this gives "ABCD". A short line
						// throws, and this formula adds no view.
						String refFieldVal =dataRow.substring(f.getStartPositionOfRefField(), f.getEndPositionOfRefField());
						refFieldCheckVal=refFieldVal+CommonConstants.TILDA.getConstantVal()+cellValue;
					}
					if(f.getApiDetails()!=null) {
						try {
							Boolean isValidInput  =false;
							String modifiedUrl="";
							// The header value at the configured position becomes a path suffix;
							// callApi puts the "/" before it. With no header data, no suffix is added.
							if(f.getApiDetails().getPathVariablePosition()!=null && !MapUtils.isEmpty(headerData)) {
								modifiedUrl =headerData.get(f.getApiDetails().getPathVariablePosition()).getHeaderVal();
							}
							if(f.isReferenceFieldCheck()) {
								isValidInput=callApi(f.getApiDetails(), refFieldCheckVal,modifiedUrl);
							}else {
								isValidInput=callApi(f.getApiDetails(), cellValue,modifiedUrl);
							}
							if(isValidInput) {
								formulaView.setEvaluationResult(Boolean.TRUE);
							}else {
								formulaView.setEvaluationResult(Boolean.FALSE);
							}
						}
						catch(Exception e1) {
							LOGGER.error("Exception occoured while calling api"+e1);
						}
						formulaView.setEvaluationValueMap(evaluationMap);
						formulaView.setFormula(cellCode);
						formulaView.setIdentifier(rowNum);
						formulaView.setErrorCode(f.getErrorCode());
						formulaView.setFormulaType(f.getFormulaType());
						formulaView.setFormulaValues(f.getFormulaValues());
						formulaView.setErrorTarget(f.getErrorTarget());
						formulaView.setIsCustomEquation(Boolean.FALSE);
						formulaListNew.add(formulaView);

					}
				}else if(f.getFormulaType().equals(CommonConstants.IS_ZERO_ALLOWED.getConstantVal())) {
					// Only applies when the row has master relations from getMap, keyed by the
					// gender, age and population code constants. The cell passes when it appears
					// in the comma-separated list stored under its cell code; spaces around commas
					// are ignored, so 'M , F' accepts 'M'. A cell code with no entry throws on the
					// null split, is logged, and the view goes out without a result. Without
					// relations no view is built.
					if (evalItemCodeRelationWithOtherMasters!=null) {
						try {
							String valueFromMap=evalItemCodeRelationWithOtherMasters.get(cellCode);
							List<String> validCodeList = Arrays.asList(valueFromMap.split("\\s*,\\s*"));
							if(!CollectionUtils.isEmpty(validCodeList) && validCodeList.contains(cellValue)) {
								formulaView.setEvaluationResult(Boolean.TRUE);
							}else {
								formulaView.setEvaluationResult(Boolean.FALSE);
							}
						}
						catch(Exception e1) {
							LOGGER.error("Exception occoured while calling api"+e1);
						}
						formulaView.setEvaluationValueMap(evaluationMap);
						formulaView.setFormula(cellCode);
						formulaView.setIdentifier(rowNum);
						formulaView.setErrorCode(f.getErrorCode());
						formulaView.setFormulaType(f.getFormulaType());
						formulaView.setFormulaValues(f.getFormulaValues());
						formulaView.setErrorTarget(f.getErrorTarget());
						formulaView.setIsCustomEquation(Boolean.FALSE);
						formulaListNew.add(formulaView);

					}

				}else {
					// Remaining types are judged by the engine; here only their parameters are
					// attached.
					formulaView.setEvaluationValueMap(evaluationMap);
					formulaView.setFormula(cellCode);
					formulaView.setIdentifier(rowNum);
					formulaView.setErrorCode(f.getErrorCode());
					formulaView.setFormulaType(f.getFormulaType());

					if(f.getFormulaType().equals(CommonConstants.LENGTH_CHECK.getConstantVal())) {
						formulaView.setFormulaTagValue(f.getFormulaValues());
						if(StringUtils.isNotBlank(f.getFormulaExpression())) {
							formulaView.setFormulaExpression(f.getFormulaExpression());
						}
					}
					if(f.getFormulaType().equals(CommonConstants.DATE_FORMAT_CHECK.getConstantVal())) {
						formulaView.setDateFormat(f.getFormulaValues());
					}
					if(f.getFormulaType().equals(CommonConstants.STARTS_WITH_ENDS_WITH_CHECK.getConstantVal())) {
						formulaView.setStartsWith(f.getStartsWith());
						formulaView.setEndsWith(f.getEndsWith());
					}
					// The second date comes from raw-line positions when both are set, else from
					// the header value before TILDA when comparing with the header; with neither
					// it is empty. The formula becomes the comparison expression and the second
					// date joins the map under its own cell code.
					if(f.getFormulaType().equals(CommonConstants.DATE_COMPARE.getConstantVal())) {
						String secondDate="";
						if(StringUtils.isNotBlank(f.getStartPositionOfOtherDate()) && StringUtils.isNotBlank(f.getEndPositionOfOtherDate())) {
							 secondDate = dataRow.substring(Integer.parseInt(f.getStartPositionOfOtherDate()), Integer.parseInt(f.getEndPositionOfOtherDate()));
						}else if(f.isComparisonWithHeader()) {
							// headerData must be non-null here; validateR250 and validateR150 pass
							// null, so such a formula is dropped by the per-formula catch.
							secondDate = headerData.get(f.getComparingColumnHeaderPosition()).getHeaderVal().split(CommonConstants.TILDA.getConstantVal())[0];
						}
						formulaView.setFormula(f.getFormulaExpression());
						evaluationMap.put(f.getCellCodeOfOtherDate(), secondDate);
						formulaView.setDateFormat(f.getFormulaValues());
					}
					if(f.getFormulaType().equals(CommonConstants.STRING_COMPARE.getConstantVal()) && f.isComparisonWithHeader()) {
						// The header value is read as two month digits then four year digits, e.g.
						// '062024' gives month '06' and year '2024'. When header 0 is BSR1 the
						// expected value is month then year, '062024'; otherwise it is year then
						// the quarter constant whose month constant equals the month, or ZERO when
						// none does.
						if(formulaView.getFormula().equals(CommonConstants.REPORTING_YEAR_AND_QUARTER.getConstantVal())) {
							String headerYearAndDate= headerData.get(f.getComparingColumnHeaderPosition()).getHeaderVal();
							String month =headerYearAndDate.substring(0, 2);
							String quarterMonth = CommonConstants.ZERO.getConstantVal();
							String year = headerYearAndDate.substring(2, 6);
							if(month.equals(CommonConstants.IBS_QUARTER_MONTH_03.getConstantVal())) {
								quarterMonth = CommonConstants.IBS_QUARTER_1.getConstantVal();
							}else if(month.equals(CommonConstants.IBS_QUARTER_MONTH_06.getConstantVal())) {
								quarterMonth = CommonConstants.IBS_QUARTER_2.getConstantVal();
							}else if(month.equals(CommonConstants.IBS_QUARTER_MONTH_09.getConstantVal())) {
								quarterMonth = CommonConstants.IBS_QUARTER_3.getConstantVal();
							}else if(month.equals(CommonConstants.IBS_QUARTER_MONTH_12.getConstantVal())) {
								quarterMonth = CommonConstants.IBS_QUARTER_4.getConstantVal();
							}
							if(headerData.get(0).getHeaderVal().equalsIgnoreCase("BSR1")) {
								String yearAndQuarter = month+year;
								formulaView.setFormulaValues(yearAndQuarter);
							}else {
								String yearAndQuarter = year+quarterMonth;
								formulaView.setFormulaValues(yearAndQuarter);
							}
							
						}else {
							// Other header comparisons expect the header value at the configured
							// position as it stands.
							formulaView.setFormulaValues(headerData.get(f.getComparingColumnHeaderPosition()).getHeaderVal());
						}
					}else {
						formulaView.setFormulaValues(f.getFormulaValues());
					}
					formulaView.setErrorTarget(f.getErrorTarget());
					formulaView.setIsCustomEquation(Boolean.FALSE);
					// Unique-value views are pre-marked as passing and carry the unique-check
					// flag.
					if(formulaView.getFormulaType().equals(CommonConstants.UNIQUE_VALUE_CHECK.getConstantVal())) {
						formulaView.setEvaluationResult(Boolean.TRUE);
						formulaView.setUniqueCheck(f.isUniqueCheck());
					}
					
					formulaListNew.add(formulaView);
				}
				} catch (Exception e2) {
					LOGGER.error("exception occoured in getFormulaListNew() for formula of cell " + cellCode + " " + e2);
				}
			});
		} catch (Exception e) {
			// Reached when the formula list itself is null; the result is then an empty list.
			LOGGER.error("exception occoured in getFormulaListNew()" + e);
		}
		return formulaListNew;
	}

	/**
	 * 
	 * Call WebServices URL
	 * 
	 * @param apiDetails
	 * @param modifiedUrl 
	 * @throws Exception
	 */
	@SuppressWarnings("unchecked")
	private Boolean callApi(ApiDetails apiDetails, String cellValue, String modifiedUrl) throws Exception {

		Map<String, String> headerMap = new HashMap<>();
		Map<String, String> bean = new HashMap<>();

		// Each call carries a fresh random job processing id header and an empty map as body.
		String jobProcessingId = UUID.randomUUID().toString();

		headerMap.put(CommonConstants.JOB_PROCESSING_ID.getConstantVal(), jobProcessingId);

		WebServiceComponentUrl webServiceComponentUrl = new WebServiceComponentUrl();
		// With no path suffix, census URLs get the encoded cell value appended; a non-blank suffix
		// is appended after SLASH, even for census URLs, and then the value is not encoded;
		// otherwise the configured URL is used as is.
		if (StringUtils.isBlank(modifiedUrl)
				&& apiDetails.getUrl().contains(CommonConstants.CENSUS_DATA_URL.getConstantVal())) {
			if (apiDetails.getUrl().contains(CommonConstants.CENSUS_DATA_URL.getConstantVal())) {
				// census lookups carry the cell value Base64-encoded in the path
				Base64 base64 = new Base64();
				// getBytes without a charset uses the platform default.
				String base = new String(base64.encode(cellValue.getBytes()));
				webServiceComponentUrl.setComponentUrlPath(apiDetails.getUrl()+ CommonConstants.SLASH.getConstantVal() + base);
			}
		} else if (StringUtils.isNotBlank(modifiedUrl)) {
			webServiceComponentUrl.setComponentUrlPath(apiDetails.getUrl()+ CommonConstants.SLASH.getConstantVal() + modifiedUrl);
		}else {
			webServiceComponentUrl.setComponentUrlPath(apiDetails.getUrl());
		}
		webServiceComponentUrl.setAppIdKey(apiDetails.getAppId());
		webServiceComponentUrl.setUrlHttpMethodType(apiDetails.getHttpType());
		webServiceComponentUrl.setUrlProduceType(apiDetails.getProduceType());
		webServiceComponentUrl.setUrlAcceptType(apiDetails.getAcceptType());

		// apiDetails.isCachable is passed through as the client's caching flag.
		String response = EvaluationEngineRestClient.call(webServiceComponentUrl, headerMap, bean, apiDetails.isCachable());

		ServiceResponse serviceResponse = (ServiceResponse) webServiceResponseReader.readServiceResponse(ServiceResponse.class, response,
				webServiceComponentUrl.getUrlProduceType());

		// A failed status or null payload counts as invalid input. The payload is read as a list
		// of strings: census lookups pass when it is non-empty, entity-name lookups when it
		// contains the upper-cased value, and others when it contains the exact value, so case
		// matters there.
		if (serviceResponse.isStatus() && serviceResponse.getResponse() != null) {

			List<String> list = (List<String>) serviceResponse.getResponse();

			if (webServiceComponentUrl.getComponentUrlPath().contains(CommonConstants.CENSUS_DATA_URL.getConstantVal())) {
				return !CollectionUtils.isEmpty(list);
			}

			if (webServiceComponentUrl.getComponentUrlPath().contains(CommonConstants.FETCH_ENTITY_NAME_LIST.getConstantVal())) {
				return list.contains(cellValue.toUpperCase());
			} else {
				return list.contains(cellValue);
			}
		}

		return false;
	}

	/**
	 * create new formula view
	 * 
	 * @param businessData
	 * @param columns
	 * @param recordIdentifier 
	 * @return
	 */
	private FormulaView getCustomFormulaView(BusinessData businessData, String[] columns, String recordIdentifier) {

		// Collects every field the equation uses, mapping its name to the raw column value, with
		// ZERO as each field's fallback. A position beyond this row's columns stops the loop and
		// returns null, so that equation is not checked on this row.
		Map<String, Object> evaluationValueMap = new HashMap<>();

		Map<String, Object> fallBack = new HashMap<>();

		FormulaView formulaView = null;

		Boolean isValidValues = true;
		for (Map.Entry<String, Integer> fieldPositionMap : businessData.getFieldPositionsMap().entrySet()) {
			try {
				evaluationValueMap.put(fieldPositionMap.getKey(), columns[fieldPositionMap.getValue()]);
				fallBack.put(fieldPositionMap.getKey(), CommonConstants.ZERO.getConstantVal());
			} catch (Exception e) {
				isValidValues = false;
				LOGGER.error("Exception in parsing,in getCustomFormulaView() -- " + e);
				break;
			}
		}

		if (isValidValues) {
			formulaView = new FormulaView();
			formulaView.setEvaluationValueMap(evaluationValueMap);
			formulaView.setFallBack(fallBack);
			List<Formula> formulaList = businessData.getFormula();
			// Each formula writes over the same view, so with several formulas only the last one's
			// error code, type and values remain.
			for (Formula formula : formulaList) {
				formulaView.setErrorCode(formula.getErrorCode());
				formulaView.setIdentifier(recordIdentifier);
				formulaView.setFormulaType(formula.getFormulaType());
				formulaView.setFormulaValues(formula.getFormulaValues());
				formulaView.setErrorTarget(formula.getErrorTarget());
				formulaView.setFormula(businessData.getCellCode());
				formulaView.setIsCustomEquation(businessData.isCustomeEquation());
				formulaView.setCellDisplay(businessData.getCellDisplay());
				formulaView.setIsShowFieldsWithValue(businessData.isShowFieldsWithValue()); 
			}
		}
		return formulaView;
	}
	
	/**
	 * Implement Context Based R251 Validation
	 * 
	 * @param csvFilePath
	 * @return 
	 * @throws CSVValidatorException
	 */
	public List<ErrorDetails> validateR251(String csvFilePath, Bsr1DataInputModel bsr1DataInputModel,
			Map<String, String> errorCodeMessageLabelMap, Map<String, String> errorCodeBusinessLabelMap,
			Integer recordsToProcess, Map<Integer, HeaderDetail> headerData) throws CSVValidatorException {

		LOGGER.info("inside validate R251 NewImplementation ----- >"+bsr1DataInputModel.getReturnCode());

		EvaluationEngineJson evaluationEngine = new EvaluationEngineJson();

		List<ErrorDetails> violationList = new ArrayList<>();
		
		// violationList1 holds engine and structural errors and drives the cap; violationList2
		// holds the NC-type against Annewari cross check and does not count toward the cap. Both
		// are appended in that order at the end.
		List<ErrorDetails> violationList1 = new ArrayList<>();
		
		List<ErrorDetails> violationList2 = new ArrayList<>();

		final AtomicInteger rowCount = new AtomicInteger(0);

		final AtomicLong totalAmount = new AtomicLong(0);
		
		List<String> ncTypeList1to12  = Arrays.asList("NC01","NC02","NC03","NC04","NC05","NC06","NC07","NC08","NC09","NC10","NC11","NC12");
		
		// Per-row holders keyed by row number, filled while reading fields and read right after;
		// they keep every row's values for the whole file.
		Map<Integer,String> typeOfNCMap = new HashMap<>();
		Map<Integer,String> annewariMap = new HashMap<>();
		
		// The unfiltered field map is kept so rows with the R or F flag can restore it after a row
		// with the N flag narrowed the model's map.
		Map<Integer, BusinessData> dataValidateDetailInitial = bsr1DataInputModel.getDataValidateDetail();

		
		DateTimeFormatter dtf = DateTimeFormatter.ofPattern("yyyy/MM/dd HH:mm:ss.SSS");

		try (Stream<String> stream = Files.lines(Paths.get(csvFilePath))) {

			stream.filter(x -> !x.startsWith(bsr1DataInputModel.getReturnName())).forEach(x -> {

				rowCount.getAndIncrement();
				
				int currentRow = rowCount.intValue();

				if (rowCount.get() % 50000 == 0) {
					LocalDateTime now = LocalDateTime.now();
					LOGGER.info("inside validate R251 NewImplementation ----- >"+rowCount.get()+"current time : "+dtf.format(now));
				}

				String measureFlag = "";

				// Rows are checked only while violationList1 is within recordsToProcess.
				if (violationList1.size() <= recordsToProcess) {
					
					System.out.println("x length - >"+x.length());

					// A row must be at least as long as the N-type length before the flag at index
					// 120 is read; shorter rows get the row-length code.
					if (x.length() >= bsr1DataInputModel.getRowDataLengthMax().getRowDataLengthForFileTypeN()) {
						
						measureFlag = x.substring(120, 121);
						
						if (StringUtils.equalsAny(measureFlag, CommonConstants.R.getConstantVal(),
								CommonConstants.F.getConstantVal(), CommonConstants.N.getConstantVal())) {
							
							// This changes the shared input model per row: the max length, the
							// default-value switch and the field map are set for the current flag
							// and stay so for the next row and after the method returns. A flag
							// equal to the R constant turns default skipping off, one equal to F
							// turns it on, and both restore the full field map; N switches to its
							// own length.
							if (StringUtils.equalsAny(measureFlag, CommonConstants.R.getConstantVal(),
									CommonConstants.F.getConstantVal())) {
								
								if (measureFlag.equals(CommonConstants.R.getConstantVal())) {
									bsr1DataInputModel.setIsDafaultValueApplicable(false);
								}else {
									bsr1DataInputModel.setIsDafaultValueApplicable(true);
								}
								bsr1DataInputModel.getRowDataLengthMax().setMaxLength(bsr1DataInputModel.getRowDataLengthMax().getRowDataLengthForFileTypeR());
								bsr1DataInputModel.setDataValidateDetail(dataValidateDetailInitial);
							
							} else {
								
								bsr1DataInputModel.getRowDataLengthMax().setMaxLength(bsr1DataInputModel.getRowDataLengthMax().getRowDataLengthForFileTypeN());
								
								// N rows keep only fields whose measure flag equals the row's
								// flag. The filter reads the model's current map, which may
								// already be an earlier N row's filtered map, until the next R or
								// F row restores the full one.
								Map<Integer, BusinessData> dataValidateDetail = bsr1DataInputModel.getDataValidateDetail();
								
								Map<Integer, BusinessData> newMap = new HashMap<>();
								
								for (Map.Entry<Integer, BusinessData> fieldEntry : dataValidateDetail.entrySet()) {
									if (StringUtils.isNotBlank(fieldEntry.getValue().getMeasureFlag()) && fieldEntry.getValue().getMeasureFlag().equals(measureFlag)) {
										newMap.put(fieldEntry.getKey(), fieldEntry.getValue());
									}
								}
								
								bsr1DataInputModel.setDataValidateDetail(newMap);
								
							}
							
							System.out.println("x length - >"+x.length());
							System.out.println("maxx length - >"+bsr1DataInputModel.getRowDataLengthMax().getMaxLength());
							
							// Once the type's length is chosen, the row must match it exactly or
							// it gets the row-length code.
							if (x.length() == bsr1DataInputModel.getRowDataLengthMax().getMaxLength()) {

								bsr1DataInputModel.getDataValidateDetail().entrySet().stream().forEach(f -> {

									String cellCode = f.getValue().getCellCode();
									
									String cellValue = x.substring(f.getValue().getStartPosition(), f.getValue().getEndPosition());
									
									// Cell codes are matched ignoring case, and the raw untrimmed
									// values are stored for the cross check after the fields.
									if (cellCode.equalsIgnoreCase("#Type_Of_NC")) {
										typeOfNCMap.put(currentRow, cellValue);
									}
									
									if (cellCode.equalsIgnoreCase("#Annewari/Paisewari_declared")) {
										annewariMap.put(currentRow, cellValue);
									}

									List<Formula> formulaList = f.getValue().getFormula();
									LOGGER.info("inside validate R251 NewImplementation ----- >cellCode : "+cellCode+"cellValue : "+cellValue);
									
									// Fields without a default are always checked. With a default,
									// a value equal to it or blank is skipped only while default
									// skipping is on: after an F row it is on, after an R row off,
									// and N rows keep the setting of the last R or F row.
									if (StringUtils.isBlank(f.getValue().getDafaultValue())) {
										
										List<FormulaView> formulaListNew = getFormulaListNew(cellCode,
												cellValue.trim(), String.valueOf(rowCount.get()), formulaList, x, null,
												headerData);
										if (formulaListNew != null) {
											evaluationEngine.getFormulaView().addAll(formulaListNew);
										}
										
									}else if (StringUtils.isNotBlank(f.getValue().getDafaultValue())) {
										
										if (bsr1DataInputModel.getIsDafaultValueApplicable() && 
											(f.getValue().getDafaultValue().equals(cellValue) || StringUtils.isBlank(cellValue))) {
											//no need to validate
										}else {
											
											List<FormulaView> formulaListNew = getFormulaListNew(cellCode,
													cellValue.trim(), String.valueOf(rowCount.get()), formulaList, x, null,
													headerData);
											if (formulaListNew != null) {
												evaluationEngine.getFormulaView().addAll(formulaListNew);
											}
											
										}
									}
									
								});
								
								String ncType = typeOfNCMap.get(currentRow);
								
								String annewari = annewariMap.get(currentRow);
								
								// Returning leaves only this row's lambda, so the batch check
								// below is skipped for a row lacking either field, and its views
								// wait for a later batch or the final flush.
								if (ncType == null || annewari == null) {
									return;
								}
								
								// The raw values must match whole-string patterns: NC13 allows 0,
								// 1 or 2, and NC01 to NC12 allow 1 or 2. Example: NC05 with '0' is
								// an error while NC13 with '0' passes; other NC types are not
								// checked, and padded values fail the match.
								if (ncType.equalsIgnoreCase("NC13") && !(annewari.matches("0|1|2")) 
										|| ncTypeList1to12.contains(ncType) && !(annewari.matches("1|2"))) {
									
									ErrorDetails error = new ErrorDetails();
									
									error.setErrorTarget("row");
									
									error.setErrorCode(errorCodeBusinessLabelMap.get("ER251T01038"));
									
									error.setErrorReason(errorCodeMessageLabelMap.get("ER251T01038"));

									error.setRowNo(String.valueOf(currentRow));

									ErrorRow errCol = new ErrorRow();
									
									errCol.setColumn("#Annewari/Paisewari_declared");
									
									errCol.setValue(ncType+"/"+annewari);
									
									error.setErrorColumn(errCol);
									
									if (ncType.equalsIgnoreCase("NC13")) {
										error.setExpectedValue("0|1|2");
									}else {
										error.setExpectedValue("1|2");
									}
									
									violationList2.add(error);

								}

								// Batch flush and amount summing as in
								// validateBSR1NewImplementation, reached only for rows of the
								// exact length with both NC fields present.
								if (rowCount.get() % recordsToProcess == 0) {
									
									try {
										// An evaluation failure ends as a technical error.
										eval.evaluate(evaluationEngine);
									} catch (EvaluationEngineException e1) {
										LOGGER.error("Exception in evaluation engine---->" + e1);
										throw new IllegalStateException(e1);
									}

									evaluationEngine.getFormulaView().stream().forEach(s -> {
										if (!s.getEvaluationResult()) {
											ErrorDetails error = prepareErrorNewImplementation(s, errorCodeMessageLabelMap,
													errorCodeBusinessLabelMap, bsr1DataInputModel.getHeaderValueValidatorMap(),s.getIsCustomEquation());
											violationList1.add(error);
										}
										
										if (s.getFormula().equals(CommonConstants.AMOUNT_OUTSTANDING.getConstantVal()) && s.getEvaluationResult()) {
											Map<String, Object> evaluationValue = s.getEvaluationValueMap();
											String cellValues = "";
											for (Map.Entry<String, Object> evaluationValueMap : evaluationValue.entrySet()) {
												cellValues = (String) evaluationValueMap.getValue();
											}

											totalAmount.addAndGet(Long.parseLong(cellValues.trim()));
										}
									});

									List<FormulaView> formulaListNew1=new ArrayList<>();
									evaluationEngine.setFormulaView(formulaListNew1);
								}
							} else {
								prepareErrorReport(false, rowCount.get(),
										bsr1DataInputModel.getRowDataLengthMax().getErrorCode(),
										errorCodeMessageLabelMap, errorCodeBusinessLabelMap,
										bsr1DataInputModel.getHeaderValueValidatorMap(), violationList1,null);
							}
						} else {
							Map<String, Object> evalMap=new HashMap<>();
							evalMap.put(CommonConstants.RELIEF_MEASURE_FLAG.getConstantVal(), measureFlag);
							prepareErrorReport(false,
									rowCount.get(), bsr1DataInputModel.getErrorCodeIfMeasureFlagNotValid(),
									errorCodeMessageLabelMap, errorCodeBusinessLabelMap,
									bsr1DataInputModel.getHeaderValueValidatorMap(), violationList1,evalMap);
						}
					} else {
						prepareErrorReport(false, rowCount.get(), bsr1DataInputModel.getRowDataLengthMax().getErrorCode(),
								errorCodeMessageLabelMap, errorCodeBusinessLabelMap,
								bsr1DataInputModel.getHeaderValueValidatorMap(), violationList1,null);
					}
				}
			});

			LOGGER.info("processing remaining records "+evaluationEngine.getFormulaView().size());
			if (!CollectionUtils.isEmpty(evaluationEngine.getFormulaView())) {

				try {
					eval.evaluate(evaluationEngine);
				} catch (EvaluationEngineException e) {
					LOGGER.error("Exception in evaluation engine---->" + e);
					throw new IllegalStateException(e);
				}

				evaluationEngine.getFormulaView().stream().forEach(s -> {
					if (!s.getEvaluationResult()) {
						ErrorDetails error = prepareErrorNewImplementation(s, errorCodeMessageLabelMap,
								errorCodeBusinessLabelMap, bsr1DataInputModel.getHeaderValueValidatorMap(),s.getIsCustomEquation());
						violationList1.add(error);
					}
					if (s.getFormula().equals(CommonConstants.AMOUNT_OUTSTANDING.getConstantVal()) && s.getEvaluationResult()) {
						Map<String, Object> evaluationValue = s.getEvaluationValueMap();
						String cellValues = "";
						for (Map.Entry<String, Object> evaluationValueMap : evaluationValue.entrySet()) {
							cellValues = (String) evaluationValueMap.getValue();
						}

						totalAmount.addAndGet(Long.parseLong(cellValues.trim()));
					}
				});

				List<FormulaView> formulaListNew1=new ArrayList<>();
				evaluationEngine.setFormulaView(formulaListNew1);
			}

			LOGGER.info("processing remaining R251 records completed---->");

			Map<String, Formula> headerValueValidator = bsr1DataInputModel.getHeaderValueValidatorMap();
			
			LOGGER.info("header data total amount and row count match start---- >");
			for (Map.Entry<String, Formula> map : headerValueValidator.entrySet()) {
				// rowCount includes every data line, so rows rejected or skipped above still count
				// toward the header row count.
				List<FormulaView> formulaListNew=getFormulaListForHeaderValueValidation(map.getValue(),Long.valueOf(totalAmount.get()),rowCount.get());
				evaluationEngine.getFormulaView().addAll(formulaListNew);
			}
			eval.evaluate(evaluationEngine);
			evaluationEngine.getFormulaView().stream().forEach(s -> {
				if (!s.getEvaluationResult()) {
					ErrorDetails error = prepareErrorNewImplementation(s, errorCodeMessageLabelMap,
							errorCodeBusinessLabelMap, headerValueValidator,false);
					violationList1.add(error);
				}
			});
			LOGGER.info("header data total amount and row count match completed---- >");


		} catch (Exception e) {
			LOGGER.error("exception in validate R251 " + e);
			throw new CSVValidatorException(CSVValidatorErrorConstants.TECHNICAL_ERROR.getCsvErrorCode(), CSVValidatorErrorConstants.TECHNICAL_ERROR.getCsvErrorMsg());
		}
		
		violationList.addAll(violationList1);
		violationList.addAll(violationList2);

		LOGGER.info("Total error list from csvBusinessValidationProcess---- >" + violationList.size());

		return violationList;
	}

    public List<ErrorDetails> validateR146(String csvFilePath, Bsr7DataInputModel bsr7DataInputModel,
                                           Map<String, String> errorCodeMessageLabelMap,
                                           Map<String, String> errorCodeBusinessLabelMap, Integer recordsToProcess, Map<Integer, HeaderDetail> headerData) throws Exception {
        LOGGER.info("validation of R146 data is started ----->");

        AtomicInteger rowCount = new AtomicInteger(0);
        List<ErrorDetails> violationList = new ArrayList<ErrorDetails>();
        Map<Integer, BusinessData> dataValidateDetail = bsr7DataInputModel.getDataValidateDetail();
        EvaluationEngineJson evaluationEngine = new EvaluationEngineJson();

        try (Stream<String> stream = Files.lines(Paths.get(csvFilePath))) {
            // Lines starting with the return name are dropped; for the R146 return code the first
            // remaining line is compared, trimmed, with the configured expected text instead of
            // being validated as data.
            stream.filter(x -> !x.startsWith(bsr7DataInputModel.getReturnName())).forEach(x -> {
                rowCount.incrementAndGet();
                String[] columns = x.split(bsr7DataInputModel.getSpliterType(), -1);
                if (violationList.size() <= recordsToProcess) {
                    if (rowCount.get() == 1 && bsr7DataInputModel.getReturnCode().equals(CommonConstants.R146.getConstantVal())) {
                        if (!x.trim().equals(bsr7DataInputModel.getRowNumber2ValidationForR146())) {
                            prepareErrorReport(false, rowCount.get(), bsr7DataInputModel.getErrorCodeIfRow2NotValid(), errorCodeMessageLabelMap, errorCodeBusinessLabelMap, bsr7DataInputModel.getHeaderValueValidatorMap(), violationList, null);
                        }
                    } else if (columns.length == bsr7DataInputModel.getRowDataLengthMax().getMaxLength()) {

                        // fetch the item code value from the csv row and its related values in the other masters
                        String itemCodeValue = columns[dataValidateDetail.get(bsr7DataInputModel.getItemCodePosition()).getFieldPosition()];
                        // The item code read from the row selects this row's master relation text;
                        // a row whose code has no relation gets null, and its IS_ZERO_ALLOWED
                        // checks add no views.
                        String itemCodeRelationWithOtherMasters = null;
                        if (!MapUtils.isEmpty(bsr7DataInputModel.getMastersRelationMap()))
                            itemCodeRelationWithOtherMasters = bsr7DataInputModel.getMastersRelationMap().get(itemCodeValue);

                        // A relation text with fewer than three TILDA-separated parts throws and
                        // ends the file as TECHNICAL_ERROR.
                        Map<String, String> evalItemCodeRelationWithOtherMasters = getMap(itemCodeRelationWithOtherMasters);

                        dataValidateDetail.entrySet().stream().forEach(f -> {
                            String cellValue = "";
                            // Fields with a reference position are validated as reference value,
                            // TILDA, own value.
                            if (f.getValue().getReferrenceFieldPosition() != null) {
                                cellValue = columns[Integer.parseInt(f.getValue().getReferrenceFieldPosition())] + CommonConstants.TILDA.getConstantVal() + columns[f.getValue().getFieldPosition()];
                            } else {
                                cellValue = columns[f.getValue().getFieldPosition()];
                            }
                            String cellCode = f.getValue().getCellCode();
                            LOGGER.info("cellCode:: " + cellCode + "  cellValue:: " + cellValue);
                            // API lookups are removed for R146, so no remote call is made per
                            // cell.
                            List<Formula> formulaList = r146FormulasWithoutApiValidation(f.getValue().getFormula());
                            if (StringUtils.isNotBlank(cellValue)) {

                                List<FormulaView> formulaListNew2 = getFormulaListNew(cellCode, cellValue.trim(), String.valueOf(rowCount.get()), formulaList, x, evalItemCodeRelationWithOtherMasters, headerData);
                                evaluationEngine.getFormulaView().addAll(formulaListNew2);
                            } else {
                                // A blank cell whose field does not allow null is reported at
                                // once, with its cell code and HYPHEN as value, rather than
                                // batched.
                                if (StringUtils.isNotBlank(String.valueOf(f.getValue().isNullAllow())) && !f.getValue().isNullAllow()) {
                                    Map<String, Object> evalMap = new HashMap<>();
                                    evalMap.put(cellCode, CommonConstants.HYPHEN.getConstantVal());
                                    prepareErrorReport(false, rowCount.get(), bsr7DataInputModel.getErrorCodeIfValueIsNull(), errorCodeMessageLabelMap, errorCodeBusinessLabelMap, bsr7DataInputModel.getHeaderValueValidatorMap(), violationList, evalMap);
                                }
                            }


                        });
                        if (rowCount.get() % recordsToProcess == 0) {

                            // A failed batch evaluation ends as a technical error.
                            try {
                                eval.evaluate(evaluationEngine);
                            } catch (EvaluationEngineException e1) {
                                e1.printStackTrace();
                                throw new IllegalStateException(e1);
                            }

                            evaluationEngine.getFormulaView().stream().forEach(s -> {
                                // Views whose result stayed null, such as IS_ZERO_ALLOWED views
                                // whose lookup threw, are skipped instead of reported.
                                if (s.getEvaluationResult() != null && !s.getEvaluationResult()) {
                                    ErrorDetails error = prepareErrorNewImplementation(s, errorCodeMessageLabelMap, errorCodeBusinessLabelMap, bsr7DataInputModel.getHeaderValueValidatorMap(), s.getIsCustomEquation());
                                    violationList.add(error);
                                }
                            });
                            List<FormulaView> formulaListNew11 = new ArrayList<FormulaView>();
                            evaluationEngine.setFormulaView(formulaListNew11);
                        }
                    } else {
                        prepareErrorReport(false, rowCount.get(), bsr7DataInputModel.getRowDataLengthMax().getErrorCode(), errorCodeMessageLabelMap, errorCodeBusinessLabelMap, bsr7DataInputModel.getHeaderValueValidatorMap(), violationList, null);
                    }
                }
            });
            LOGGER.info("processing remaining records " + evaluationEngine.getFormulaView().size());
            if (!CollectionUtils.isEmpty(evaluationEngine.getFormulaView())) {
                eval.evaluate(evaluationEngine);
                evaluationEngine.getFormulaView().stream().forEach(s -> {
                    if (s.getEvaluationResult() != null && !s.getEvaluationResult()) {
                        ErrorDetails error = prepareErrorNewImplementation(s, errorCodeMessageLabelMap, errorCodeBusinessLabelMap, bsr7DataInputModel.getHeaderValueValidatorMap(), s.getIsCustomEquation());
                        violationList.add(error);
                    }
                });
                List<FormulaView> formulaListNew1 = new ArrayList<FormulaView>();
                evaluationEngine.setFormulaView(formulaListNew1);
            }
            Map<String, Formula> headerValueValidator = bsr7DataInputModel.getHeaderValueValidatorMap();
            // Checking data Matching with each header
            LOGGER.info("header data total amount and row count match start---- >");
            for (Map.Entry<String, Formula> map : headerValueValidator.entrySet()) {
                // R146 sums no amounts, so 0 goes in as the total.
                List<FormulaView> formulaListNew = getFormulaListForHeaderValueValidation(map.getValue(), 0L, rowCount.get());
                evaluationEngine.getFormulaView().addAll(formulaListNew);
            }
            eval.evaluate(evaluationEngine);
            evaluationEngine.getFormulaView().stream().forEach(s -> {
                if (!s.getEvaluationResult()) {
                    ErrorDetails error = prepareErrorNewImplementation(s, errorCodeMessageLabelMap, errorCodeBusinessLabelMap, headerValueValidator, false);
                    violationList.add(error);
                }
            });
            LOGGER.info("header data total amount and row count match completed---- >");
        } catch (Exception e) {
            LOGGER.error("Exception occoured in validate R146 : " + e);
            throw new CSVValidatorException(CSVValidatorErrorConstants.TECHNICAL_ERROR.getCsvErrorCode(),
                    CSVValidatorErrorConstants.TECHNICAL_ERROR.getCsvErrorMsg());
        }
        LOGGER.info("validation of R146 data is End ----->");
        return violationList;
    }

    private static List<Formula> r146FormulasWithoutApiValidation(List<Formula> formulas) {
        // Returns a new list without null entries and API_VALIDATION formulas, leaving the model's
        // list unchanged; a null or empty list is returned as given.
        if (CollectionUtils.isEmpty(formulas)) {
            return formulas;
        }
        return formulas.stream().filter(Objects::nonNull).filter(f -> !CommonConstants.API_VALIDATION.getConstantVal().equals(f.getFormulaType())).collect(Collectors.toList());
    }

    /**
     * Checks that every row with item code 55 carries a numeric value of 0, 1, 2, 3 or 4.
     */
    private void evaluateItemCode55(Map<Integer, String> itemCode55Map, Map<Integer, String> itemValue55Map, Map<String, String> errorCodeBusinessLabelMap, Map<String, String> errorCodeMessageLabelMap, List<ErrorDetails> violationList) {
        Integer rowCount = new Integer(0);
        Integer Itemvalue = new Integer(0);
        for (Map.Entry<Integer, String> entry : itemCode55Map.entrySet()) {
            Integer key = entry.getKey();
            String value = entry.getValue();
            if (value.equalsIgnoreCase("55")) {
                rowCount = key;
                if (!itemValue55Map.get(rowCount).matches("\\d+")) {
                    ErrorDetails error = new ErrorDetails();
                    error.setErrorTarget("row");
                    error.setErrorCode(errorCodeBusinessLabelMap.get("ER146T01025"));
                    error.setErrorReason(errorCodeMessageLabelMap.get("ER146T01025"));
                    error.setRowNo(String.valueOf(rowCount));
                    ErrorRow erorrRow = new ErrorRow();
                    erorrRow.setColumn("VALUE");
                    erorrRow.setValue(itemValue55Map.get(rowCount));
                    error.setErrorColumn(erorrRow);
                    violationList.add(error);
                } else {

                    Itemvalue = Integer.parseInt(itemValue55Map.get(rowCount));
                    if (Itemvalue != 0 && Itemvalue != 1 && Itemvalue != 2 && Itemvalue != 3 && Itemvalue != 4) {
                        ErrorDetails error = new ErrorDetails();
                        error.setErrorTarget("row");
                        error.setErrorCode(errorCodeBusinessLabelMap.get("ER146T01025"));
                        error.setErrorReason(errorCodeMessageLabelMap.get("ER146T01025"));
                        error.setRowNo(String.valueOf(rowCount));
                        ErrorRow erorrRow = new ErrorRow();
                        erorrRow.setColumn("VALUE");
                        erorrRow.setValue(String.valueOf(Itemvalue));
                        error.setErrorColumn(erorrRow);
                        violationList.add(error);
                    }
                }

            }

        }
    }

    @SuppressWarnings({"unchecked"})
    public List<ErrorDetails> validateIBS(String csvFilePath,
                                          Bsr1DataInputModel bsr1DataInputModel,
                                          Map<String, String> errorCodeMessageLabelMap,
                                          Map<String, String> errorCodeBusinessLabelMap, Integer recordsToProcess, Map<Integer, HeaderDetail> headerData) throws CSVValidatorException {

        LOGGER.info("inside validate IBS  ----- > " + bsr1DataInputModel.getReturnCode());

        Map<Integer, BusinessData> businessDataMap = bsr1DataInputModel.getDataValidateDetail();
        EvaluationEngineJson evaluationEngine = new EvaluationEngineJson();
        String returnName = bsr1DataInputModel.getReturnName();
        // Rows are delimited, and the expected column count is the file-type-I length.
        int maxRowSize = bsr1DataInputModel.getRowDataLengthMax().getRowDataLengthForFileTypeI();
        List<ErrorDetails> violationList = new ArrayList<ErrorDetails>();
        AtomicInteger rowCount = new AtomicInteger(0);
        // Resets the shared decimal total for this file.
        totalAmountInDecimal = new BigDecimal(0);
        DateTimeFormatter dtf = DateTimeFormatter.ofPattern("yyyy/MM/dd HH:mm:ss.SSS");
        try (Stream<String> stream = Files.lines(Paths.get(csvFilePath))) {
            stream.filter(x -> !x.startsWith(returnName)).forEach(x -> {
                rowCount.incrementAndGet();
                if (rowCount.get() % 50000 == 0) {
                    LocalDateTime now = LocalDateTime.now();
                    LOGGER.info("inside IBS ----- >" + rowCount.get() + "current time : " + dtf.format(now));
                }
                if (violationList.size() <= recordsToProcess) {

                    // split with -1 keeps trailing empty columns, so a row missing only its last
                    // value still has the full count.
                    String columns[] = x.split(bsr1DataInputModel.getSpliterType(), -1);
                    if (columns.length == maxRowSize) {
                        businessDataMap.entrySet().stream().forEach(f -> {
                            String cellCode = f.getValue().getCellCode();
                            String cellValue = columns[f.getValue().getFieldPosition()];
                            LOGGER.info("cellCode:" + cellCode + " , cellValue:" + cellValue);
                            List<Formula> formulaList = f.getValue().getFormula();
                            if (StringUtils.isNotBlank(cellValue)) {
                                List<FormulaView> formulaListNew2 = getFormulaListNew(cellCode, cellValue.trim(), String.valueOf(rowCount.get()), formulaList, x, null, headerData);
                                if (formulaListNew2 != null) {
                                    evaluationEngine.getFormulaView().addAll(formulaListNew2);
                                }
                            } else {
                                // Blank cells in fields that disallow null are reported at once,
                                // named by the cell code minus its first character, with an empty
                                // value.
                                if (!f.getValue().isNullAllow()) {
                                    Map<String, Object> evalMap = new HashMap<>();
                                    evalMap.put(f.getValue().getCellCode().substring(1, f.getValue().getCellCode().length()), "");
                                    prepareErrorReport(false, rowCount.get(), bsr1DataInputModel.getErrorCodeIfValueIsNull(), errorCodeMessageLabelMap, errorCodeBusinessLabelMap, bsr1DataInputModel.getHeaderValueValidatorMap(), violationList, evalMap);
                                }
                            }
                        });

                        // To evaluate of next iteration update evaluationEngine.getFormulaView to new list
                        if (rowCount.get() % recordsToProcess == 0) {
                            // A failed batch evaluation ends as a technical error; its views are
                            // not read.
                            try {
                                eval.evaluate(evaluationEngine);
                            } catch (EvaluationEngineException e1) {
                                LOGGER.error("Exception in evaluation engine---->" + e1);
                                throw new IllegalStateException(e1);
                            }
                            evaluationEngine.getFormulaView().stream().forEach(s -> {
                                if (!s.getEvaluationResult()) {
                                    ErrorDetails error = prepareErrorNewImplementation(s, errorCodeMessageLabelMap, errorCodeBusinessLabelMap, bsr1DataInputModel.getHeaderValueValidatorMap(), s.getIsCustomEquation());
                                    violationList.add(error);
                                }
                                // To get sum for validation with header data------>
                                if ((s.getFormula().equals(CommonConstants.AMOUNT_OUTSTANDING.getConstantVal()) || s.getFormula().equals(CommonConstants.AMOUNT_OUTSTANDING_R327.getConstantVal())
                                        || s.getFormula().equals(CommonConstants.AMOUNT_OUTSTANDING_R328.getConstantVal())) && s.getEvaluationResult()) {
                                    // Three amount cell codes feed the total; BigDecimal keeps
                                    // decimals, so '1234.50' adds exactly, while a passing value
                                    // BigDecimal cannot parse ends the file as TECHNICAL_ERROR.
                                    Map<String, Object> evaluationValue = s.getEvaluationValueMap();
                                    String cellValues = "";
                                    for (Map.Entry<String, Object> evaluationValueMap : evaluationValue.entrySet()) {
                                        cellValues = (String) evaluationValueMap.getValue();
                                    }
                                    totalAmountInDecimal = totalAmountInDecimal.add(new BigDecimal(cellValues.trim()));
                                }
                            });
                            List<FormulaView> formulaListNew11 = new ArrayList<FormulaView>();
                            evaluationEngine.setFormulaView(formulaListNew11);
                        }
                    } else {
                        prepareErrorReport(false, rowCount.get(), bsr1DataInputModel.getRowDataLengthMax().getErrorCode(), errorCodeMessageLabelMap, errorCodeBusinessLabelMap, bsr1DataInputModel.getHeaderValueValidatorMap(), violationList, null);
                    }
                }
            });
            LOGGER.info("processing remaining records " + evaluationEngine.getFormulaView().size());
            // evaluate rest of the rows
            if (!CollectionUtils.isEmpty(evaluationEngine.getFormulaView())) {
                try {
                    eval.evaluate(evaluationEngine);
                } catch (EvaluationEngineException e) {
                    LOGGER.error("Exception in evaluation engine---->" + e);
                    throw new IllegalStateException(e);
                }
                evaluationEngine.getFormulaView().stream().forEach(s -> {
                    if (s != null && !s.getEvaluationResult()) {
                        ErrorDetails error = prepareErrorNewImplementation(s, errorCodeMessageLabelMap, errorCodeBusinessLabelMap, bsr1DataInputModel.getHeaderValueValidatorMap(), s.getIsCustomEquation());
                        violationList.add(error);
                    }
                    // To get sum for validation with header data------>
                    if ((s.getFormula().equals(CommonConstants.AMOUNT_OUTSTANDING.getConstantVal()) || s.getFormula().equals(CommonConstants.AMOUNT_OUTSTANDING_R327.getConstantVal()) || s.getFormula().equals(CommonConstants.AMOUNT_OUTSTANDING_R328.getConstantVal())) && s.getEvaluationResult()) {
                        Map<String, Object> evaluationValue = s.getEvaluationValueMap();
                        String cellValues = "";
                        for (Map.Entry<String, Object> evaluationValueMap : evaluationValue.entrySet()) {
                            cellValues = (String) evaluationValueMap.getValue();
                        }
                        totalAmountInDecimal = totalAmountInDecimal.add(new BigDecimal(cellValues.trim()));
                    }
                });
                List<FormulaView> formulaListNew1 = new ArrayList<FormulaView>();
                evaluationEngine.setFormulaView(formulaListNew1);

            }
            LOGGER.info("processing remaining records completed---->");
            Map<String, Formula> headerValueValidator = bsr1DataInputModel.getHeaderValueValidatorMap();
            // Checking data Matching with each header
            LOGGER.info("header data total amount and row count match start---- >");
            for (Map.Entry<String, Formula> map : headerValueValidator.entrySet()) {
                // Uses the BigDecimal overload, so the header comparison and the reported compared
                // value keep the decimal total.
                List<FormulaView> formulaListNew = getFormulaListForHeaderValueValidation(map.getValue(), totalAmountInDecimal, rowCount.get());
                evaluationEngine.getFormulaView().addAll(formulaListNew);
            }
            eval.evaluate(evaluationEngine);
            evaluationEngine.getFormulaView().stream().forEach(s -> {
                if (!s.getEvaluationResult()) {
                    ErrorDetails error = prepareErrorNewImplementation(s, errorCodeMessageLabelMap, errorCodeBusinessLabelMap, headerValueValidator, false);
                    violationList.add(error);
                }
            });
            LOGGER.info("header data total amount and row count match completed---- >");
        } catch (Exception e) {
            LOGGER.error("exception in IBS" + e);
            throw new CSVValidatorException(CSVValidatorErrorConstants.TECHNICAL_ERROR.getCsvErrorCode(),
                    CSVValidatorErrorConstants.TECHNICAL_ERROR.getCsvErrorMsg());
        }
        LOGGER.info("Total error list from csvBusinessValidationProcess---- >" + violationList.size());
        return violationList;

    }

	private Map<String, String> callApiToGetMap(ApiDetails apiDetails) throws Exception {
		Map<String, String> headerMap = new HashMap<>();
		Map<String, String> bean = new HashMap<>();
		String jobProcessingId = UUID.randomUUID().toString();
		headerMap.put(CommonConstants.JOB_PROCESSING_ID.getConstantVal(), jobProcessingId);
		WebServiceComponentUrl webServiceComponentUrl= new WebServiceComponentUrl();
		webServiceComponentUrl.setComponentUrlPath(apiDetails.getUrl());
		webServiceComponentUrl.setAppIdKey(apiDetails.getAppId());
		webServiceComponentUrl.setUrlHttpMethodType(apiDetails.getHttpType());
		webServiceComponentUrl.setUrlProduceType(apiDetails.getProduceType());
		webServiceComponentUrl.setUrlAcceptType(apiDetails.getAcceptType());
		String response = EvaluationEngineRestClient.call(webServiceComponentUrl, headerMap, bean, apiDetails.isCachable());
		System.out.println(apiDetails.getUrl());
		System.out.println(response);
		final ServiceResponse serviceResponse = (ServiceResponse) webServiceResponseReader.readServiceResponse(ServiceResponse.class, response,
				webServiceComponentUrl.getUrlProduceType());
		if (serviceResponse.isStatus() && serviceResponse.getResponse() != null) {
			return (Map<String, String>) serviceResponse.getResponse();
		}
		return null;
	}
	
	private Map<String, String> getMap(String itemCodeRelationWithOtherMasters) {
		// Splits a master relation text on TILDA into gender, age and population codes, in that
		// order: 'a', TILDA, 'b', TILDA, 'c' gives gender 'a', age 'b' and population 'c'. Fewer
		// than three parts throws ArrayIndexOutOfBoundsException; a blank text returns null.
		if (StringUtils.isBlank(itemCodeRelationWithOtherMasters)) {
			return null;
		}
		String[] dataArr = itemCodeRelationWithOtherMasters.split(CommonConstants.TILDA.getConstantVal());
		Map<String, String> retMap = new HashMap<>();
		retMap.put(CommonConstants.GENDER_CODE.getConstantVal(), dataArr[0]);
		retMap.put(CommonConstants.AGE_CODE.getConstantVal(), dataArr[1]);
		retMap.put(CommonConstants.POPULATION_CODE.getConstantVal(), dataArr[2]);
		return retMap;
	}
	

	public List<ErrorDetails> validateBSR2(String csvFilePath, Bsr7DataInputModel bsr7DataInputModel,
			Map<String, String> errorCodeMessageLabelMap, Map<String, String> errorCodeBusinessLabelMap, Map<Integer, HeaderDetail> headerData, Integer recordsToProcess) throws EvaluationEngineException, CSVValidatorException {

		LOGGER.info("validation of BSR2  is started -----> " + bsr7DataInputModel.getReturnCode());

		AtomicInteger rowCount = new AtomicInteger(0);
		List<ErrorDetails> violationList = new ArrayList<>();
		EvaluationEngineJson evaluationEngine = new EvaluationEngineJson();
		
		// Rows with item code 001 in column 1, kept with their row numbers; each one anchors a
		// group of other rows sharing its column 0 code.
		List<Bsr2RowDetails> dataOnEmploymentList = new ArrayList<>();
		try {
			try (Stream<String> stream = Files.lines(Paths.get(csvFilePath))){

				// First pass: only collects the 001 rows and reports wrong column counts; no field
				// checks run here.
				stream.filter(x -> !x.startsWith(bsr7DataInputModel.getReturnName()))
						.forEach((x) -> {
							rowCount.incrementAndGet();
							String[] columns = x.split(bsr7DataInputModel.getSpliterType(), -1);
							if ((violationList.size() <= recordsToProcess)) {
								if (columns.length != bsr7DataInputModel.getRowDataLengthMax().getMaxLength()) {
									prepareErrorReport(false, rowCount.get(),
											bsr7DataInputModel.getRowDataLengthMax().getErrorCode(),
											errorCodeMessageLabelMap, errorCodeBusinessLabelMap,
											bsr7DataInputModel.getHeaderValueValidatorMap(), violationList, null);
								} else if (columns[1].equals(CommonConstants.ITEM_CODE_001.getConstantVal())) {
									// item code 001 rows are the data on employment checked below
									Bsr2RowDetails bsr2RowDetails = new Bsr2RowDetails();
									bsr2RowDetails.setRow(x);
									bsr2RowDetails.setRowNumber(rowCount.get());
									dataOnEmploymentList.add(bsr2RowDetails);
								}
							}
						});

			}catch(Exception e) {
				e.printStackTrace();
				LOGGER.error("Exception occoured "+e);
				throw new CSVValidatorException(CSVValidatorErrorConstants.TECHNICAL_ERROR.getCsvErrorCode(),
						CSVValidatorErrorConstants.TECHNICAL_ERROR.getCsvErrorMsg() );
			}

			Map<String, Formula> headerValueValidator = bsr7DataInputModel.getHeaderValueValidatorMap();
			
				LOGGER.info("header data total amount and row count match start---- >");
				// Header row-count checks run before any row validation, so their errors come
				// first in the list; the total is 0 since no amounts are summed.
				for (Map.Entry<String, Formula> map : headerValueValidator.entrySet()) {
					List<FormulaView> formulaListNew = getFormulaListForHeaderValueValidation(map.getValue(), 0L,
							rowCount.get());
					evaluationEngine.getFormulaView().addAll(formulaListNew);
				}
				eval.evaluate(evaluationEngine);

				evaluationEngine.getFormulaView().stream().forEach((s) -> {
					if (!s.getEvaluationResult()) {
						ErrorDetails error = prepareErrorNewImplementation(s, errorCodeMessageLabelMap,
								errorCodeBusinessLabelMap, headerValueValidator,
								false);
						violationList.add(error);
					}
				});

				List<FormulaView> formulaListNew = new ArrayList<>();
				evaluationEngine.setFormulaView(formulaListNew);
				LOGGER.info("header data total amount and row count match completed---- >");
			
			
			// Group validation: each 001 row is checked on its own, then the file is read again to
			// collect the rows sharing its column 0 code, so a file with E such rows is read E + 1
			// times.
			if ((violationList.size() <= recordsToProcess)) {
				List<String> part1CodeList = new ArrayList<>();
				List<String> duplicateCheckList = new ArrayList<>();
				if (!CollectionUtils.isEmpty(dataOnEmploymentList)) {
					Map<Long, String[]> columnMap = null;
					for (Bsr2RowDetails bsr2RowDetails : dataOnEmploymentList) {
						// Stops once violations reach recordsToProcess.
						if(violationList.size()>=recordsToProcess)
							break;
						columnMap = new HashMap<>();
						String[] columns = bsr2RowDetails.getRow().split(bsr7DataInputModel.getSpliterType(), -1);
						columnMap.put(bsr2RowDetails.getRowNumber(), columns);

						getFormulaToSendEvaluationEngine(columnMap, bsr7DataInputModel.getDataOnEmploymentValidation(),
								evaluationEngine, bsr2RowDetails, headerData, bsr7DataInputModel.getUniqueCodePosition(), 
								duplicateCheckList);
						// Everything below, including the group's rows and the sequence check,
						// runs only when the 001 row produced at least one view; a 001 row
						// yielding none skips its whole group.
						if (!CollectionUtils.isEmpty(evaluationEngine.getFormulaView())) {
							callEvaluationEngineAndPrepareErrorReport(evaluationEngine, violationList,
									errorCodeMessageLabelMap, errorCodeBusinessLabelMap, headerValueValidator, duplicateCheckList, bsr7DataInputModel.getApiDetails(),bsr7DataInputModel.getUploadId());

						// Column 0 of the 001 row identifies its group.
						String part1Code = columns[0];
						List<Bsr2RowDetails> dataOnDepositsList = new ArrayList<>();
						AtomicInteger rowCountForDataOnDeposit = new AtomicInteger(0);
						
						try (Stream<String> stream = Files.lines(Paths.get(csvFilePath))){

							stream.filter(x -> !x.startsWith(bsr7DataInputModel.getReturnName()))
									.forEach((x) -> {
										rowCountForDataOnDeposit.incrementAndGet();
										String[] column = x.split(bsr7DataInputModel.getSpliterType(), -1);

										if (column.length == bsr7DataInputModel.getRowDataLengthMax().getMaxLength()) {
											// Group rows share the column 0 code and are not 001
											// rows; this pass's counter numbers lines the same way
											// as the first pass, so row numbers agree.
											if (column[0].equals(part1Code)
													&& !column[1].equals(CommonConstants.ITEM_CODE_001.getConstantVal())) {
												Bsr2RowDetails bsr2RowDetailsDataOnDeposit = new Bsr2RowDetails();
												bsr2RowDetailsDataOnDeposit.setRow(x);
												bsr2RowDetailsDataOnDeposit.setRowNumber(rowCountForDataOnDeposit.get());
												dataOnDepositsList.add(bsr2RowDetailsDataOnDeposit);
										}
											boolean isPart1CodePresentInTheDataOnEmployment = false;
											// Sequence check on every row of the right column
											// count, not only this group: a column 0 code not in
											// the remembered list must belong to some 001 row,
											// else a sequence-mismatch error. Since the file is
											// reread per group, a code is checked again after it
											// drops out of the list.
											if (!part1CodeList.contains(column[0])) {
												for (Bsr2RowDetails dataOnEmploymentRow : dataOnEmploymentList) {
													if (column[0].equals(dataOnEmploymentRow.getRow()
															.split(bsr7DataInputModel.getSpliterType(), -1)[0])) {
														isPart1CodePresentInTheDataOnEmployment = true;
														break;
													}
												}
												if (!isPart1CodePresentInTheDataOnEmployment) {

													prepareErrorReport(false, rowCountForDataOnDeposit.get(),
															bsr7DataInputModel.getErrorCodeIfSequenceMismatch(),
															errorCodeMessageLabelMap, errorCodeBusinessLabelMap,
															bsr7DataInputModel.getHeaderValueValidatorMap(),
															violationList, null);
												}
												// only the most recent part-1 codes are remembered
												part1CodeList.add(column[0]);
												// Codes are remembered in insertion order; when the
												// list reaches 200 the oldest is removed, so at most
												// 199 are kept between rows.
												if (part1CodeList.size() >= 200) {
													String firstElement = part1CodeList.get(0);
													part1CodeList.remove(firstElement);
												}
											}
										}

									});
						} catch (Exception e) {
							LOGGER.error("Exception occoured while reading data on deposits" + e);
							throw new CSVValidatorException(CSVValidatorErrorConstants.TECHNICAL_ERROR.getCsvErrorCode(),
									CSVValidatorErrorConstants.TECHNICAL_ERROR.getCsvErrorMsg());
						}
						
						
						// All group rows are kept by row number so the cross-row custom and
						// fixed-item validations can find rows by item code.
						if (!CollectionUtils.isEmpty(dataOnDepositsList)) {
							columnMap = new HashMap<>();
							boolean customValidationsDone = false;
							for (Bsr2RowDetails bsr2RowDetailDataOnDeposits : dataOnDepositsList) {
								String[] columnsOfDataOnDeposits = bsr2RowDetailDataOnDeposits.getRow()
										.split(bsr7DataInputModel.getSpliterType(), -1);
								columnMap.put(bsr2RowDetailDataOnDeposits.getRowNumber(), columnsOfDataOnDeposits);
							}
							
							if ((violationList.size() <= recordsToProcess)) {
							// Per-row checks for every group row, evaluated together once all of
							// them are queued.
							for (Bsr2RowDetails bsr2RowDetailDataOnDeposits : dataOnDepositsList) {
								Map<Long, String[]> depositRowMap = new HashMap<>();
								depositRowMap.put(bsr2RowDetailDataOnDeposits.getRowNumber(),
										columnMap.get(bsr2RowDetailDataOnDeposits.getRowNumber()));
								getFormulaToSendEvaluationEngine(depositRowMap,
										bsr7DataInputModel.getDataOnDepositsValidate(), evaluationEngine, bsr2RowDetailDataOnDeposits,
										headerData, bsr7DataInputModel.getUniqueCodePosition(), duplicateCheckList);
							}
							if (!CollectionUtils.isEmpty(evaluationEngine.getFormulaView())) {
								callEvaluationEngineAndPrepareErrorReport(evaluationEngine, violationList,
										errorCodeMessageLabelMap, errorCodeBusinessLabelMap, headerValueValidator,
										duplicateCheckList, bsr7DataInputModel.getApiDetails(),bsr7DataInputModel.getUploadId());
								// Set after the group's per-row views were evaluated; the
								// fixed-item step then does not run the custom validations again.
								customValidationsDone = true;

								if (!CollectionUtils.isEmpty(bsr7DataInputModel.getCustomValidationList())) {
									getFormulaForCustomValidations(bsr7DataInputModel.getCustomValidationList(),
											evaluationEngine, bsr7DataInputModel.getCustomValidationErrorCode(),
											columnMap, bsr7DataInputModel.getRowDataLengthMax().getMaxLength(),
											bsr7DataInputModel.getDataOnDepositsValidate(),
											bsr7DataInputModel.getUniqueCodePosition());

									if (!CollectionUtils.isEmpty(evaluationEngine.getFormulaView())) {
										callEvaluationEngineAndPrepareErrorReport(evaluationEngine, violationList,
												errorCodeMessageLabelMap, errorCodeBusinessLabelMap,
												headerValueValidator, duplicateCheckList, bsr7DataInputModel.getApiDetails(),bsr7DataInputModel.getUploadId());
									}
								}
							}
							}
							
							if ((violationList.size() <= recordsToProcess)) {
							// Fixed item code validations are row-wise custom equations over the
							// group; custom validations run in this step only when the per-row
							// step produced no views and the fixed-item step did.
							getFixedItemCodeFormulaToSendEvaluationEngine(columnMap,
									bsr7DataInputModel.getFixedItemCodeValidate(), evaluationEngine);
							if (!CollectionUtils.isEmpty(evaluationEngine.getFormulaView())) {

								callEvaluationEngineAndPrepareErrorReport(evaluationEngine, violationList,
										errorCodeMessageLabelMap, errorCodeBusinessLabelMap, headerValueValidator,
										duplicateCheckList, bsr7DataInputModel.getApiDetails(),bsr7DataInputModel.getUploadId());
								if (!customValidationsDone && !CollectionUtils.isEmpty(bsr7DataInputModel.getCustomValidationList())) {
									getFormulaForCustomValidations(bsr7DataInputModel.getCustomValidationList(),
											evaluationEngine, bsr7DataInputModel.getCustomValidationErrorCode(),
											columnMap, bsr7DataInputModel.getRowDataLengthMax().getMaxLength(),
											bsr7DataInputModel.getDataOnDepositsValidate(),
											bsr7DataInputModel.getUniqueCodePosition());
									if (!CollectionUtils.isEmpty(evaluationEngine.getFormulaView())) {
										callEvaluationEngineAndPrepareErrorReport(evaluationEngine, violationList,
												errorCodeMessageLabelMap, errorCodeBusinessLabelMap,
												headerValueValidator, duplicateCheckList, bsr7DataInputModel.getApiDetails(),bsr7DataInputModel.getUploadId());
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
			// Any failure, including CSVValidatorException from the rereads, is rethrown as a new
			// TECHNICAL_ERROR.
			LOGGER.error("Exception occoured " + e);
			throw new CSVValidatorException(CSVValidatorErrorConstants.TECHNICAL_ERROR.getCsvErrorCode(),
					CSVValidatorErrorConstants.TECHNICAL_ERROR.getCsvErrorMsg());
		}
		LOGGER.info("validation of bsr2 data is End ----->");
		return violationList;
	}

	private void getFixedItemCodeFormulaToSendEvaluationEngine(Map<Long, String[]> columnMap,
			Map<Integer, BusinessData> fixedItemCodeValidate, EvaluationEngineJson evaluationEngine) {
		// Only custom-equation entries are used; other entries of the fixed item map are ignored,
		// and an entry whose item code rows are missing from the group adds nothing.
		fixedItemCodeValidate.entrySet().stream().forEach(f -> {
			if (f.getValue().isCustomeEquation()) {
				FormulaView formulaView = getCustomFormulaRowWise(f.getValue(), columnMap);
				if (formulaView != null) {
					evaluationEngine.getFormulaView().add(formulaView);
				}
			}

		});

	}

	private FormulaView getCustomFormulaRowWise(BusinessData businessData, Map<Long, String[]> columnMap) {
		// Each field key is cell name, '~', item code, and its value comes from the group row
		// whose column 1 is that item code, at the mapped column. Example: key 'Total~005' at
		// position 3 takes column 3 of the 005 row and stores it under 'Total' with fallback ZERO.
		// If any item code has no row, the view is not built.
		Map<String, Object> evaluationValueMap = new HashMap<>();
		Map<String, Object> fallBack = new HashMap<>();
		FormulaView formulaView = null;
		Boolean isValidValues = true;
		for (Map.Entry<String, Integer> fieldPositionMap : businessData.getFieldPositionsMap().entrySet()) {
			try {
				String[] columns = getColumns(fieldPositionMap.getKey(), columnMap);
				if (columns != null) {
					evaluationValueMap.put(fieldPositionMap.getKey().split("~")[0],
							columns[fieldPositionMap.getValue()]);
					fallBack.put(fieldPositionMap.getKey().split("~")[0], CommonConstants.ZERO.getConstantVal());
				} else {
					evaluationValueMap.put(fieldPositionMap.getKey().split("~")[0], "");
					isValidValues = false;
					break;
				}
			} catch (Exception e) {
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
			// As in getCustomFormulaView, each formula writes over the same view, so the last
			// formula's fields are kept; no identifier is set here.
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
		}

		return formulaView;
	}

	// finds the row whose item code (column 1) matches the part after "~" in the key
	private String[] getColumns(String keys, Map<Long, String[]> columnMap) {
		// Returns the first match in the map's iteration order, or null; a key without '~' throws
		// ArrayIndexOutOfBoundsException, which getCustomFormulaRowWise catches.
		for (Map.Entry<Long, String[]> map : columnMap.entrySet()) {
			if (map.getValue()[1].equals(keys.split("~")[1])) {
				return map.getValue();
			}
		}
		return null;
	}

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
		// Turns each cross-row formula into one view per value column, from column 2 up to
		// maxLengthOfColumn - 1. Any exception, such as a column missing from dataOnDepositsMap,
		// stops the remaining formulas and is only logged.
		try {
			FormulaView formulaView;
			Map<String, Object> tempMap;
			// process custom validation
			for (Formula formula : customValidationList) {
				String formulaVal = formula.getFormulaValues();
				// Ordered map of the formula's tokens: a matched item code maps its row number to
				// the row, and operators or unmatched codes map the KEY constant plus token index
				// to the token text. Insertion order keeps the formula's order for
				// getFormulaWithValue. Two tokens naming the same item code share one row-number
				// key, so that row appears once, at its first place.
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
						// Digit-only tokens are item codes, looked up in column 1 of the group
						// rows.
						if (StringUtils.isNumeric(token)) {
							String[] row = null;
							Long rowNumber = null;
							for (Entry<Long, String[]> columnMaps : columnMap.entrySet()) {
								if (columnMaps.getValue()[1].equals(token)) {
									row = columnMaps.getValue();
									// The first matched row supplies the unique code from the
									// column named before TILDA in uniqueCodePosition.
									if (first) {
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
								tempMap.put(key + counter, token);
							}
						} else {
							tempMap.put(key + counter, token);
						}
					}
					// Columns 0 and 1 hold the part-1 code and the item code, so value comparisons
					// start at column 2.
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
		// Builds the column-i expression from the ordered tokens: listed operators are copied,
		// digit-only tokens (item codes without a row) become variables with empty values, and row
		// entries become variables holding row[i]. Variables are HASH, UNDERSCORE, a running
		// number, UNDERSCORE and the item code, numbered in order of appearance, each with
		// fallback ZERO. Example: rows 005 and 006 with '+' between and column values 10 and 20
		// give variables 1 and 2 holding '10' and '20'.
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
				// Row entries add their row number to the identifier, which ends as the matched
				// row numbers joined by COMMA with the leading separator cut. Any other value that
				// is neither a listed operator nor digits must be a row array, or this cast fails
				// and the caller's catch stops building.
				rowNumbers = rowNumbers + CommonConstants.COMMA.getConstantVal() + map.getKey();
				String[] row = (String[]) map.getValue();
				itemCode = row[1];
				formula = HashVariable + String.valueOf(counter) + CommonConstants.UNDERSCORE.getConstantVal()
						+ itemCode;
				formulaWithValue = formulaWithValue.append(CommonConstants.EMPTY_STRING.getConstantVal())
						.append(HashVariable).append(String.valueOf(counter))
						.append(CommonConstants.UNDERSCORE.getConstantVal()).append(itemCode);
				evaluationValueMap.put(formula, row[i]);
				fallBack.put(formula, CommonConstants.ZERO.getConstantVal());
				counter++;
			}
		}
		// Returns null when no group row matched, so formulas naming only absent item codes are
		// not checked.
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
		// Wraps a direct check failure into a FormulaView so it goes through the same label lookup
		// as engine failures, with ROW as target and the row number as identifier.
		FormulaView formula = new FormulaView();
		formula.setErrorTarget(CommonConstants.ROW.getConstantVal());
		formula.setIdentifier(String.valueOf(rowCount));
		formula.setIsCustomEquation(b);
		formula.setErrorCode(errorCode);
		if(!MapUtils.isEmpty(evalMap)) {
			formula.setEvaluationValueMap(evalMap);
		}else {
			// A HYPHEN to HYPHEN entry is needed because prepareErrorNewImplementation fills the
			// error once per evaluation-map entry; an empty map would give an empty error.
			Map<String, Object> evaluationValueMap = new HashMap<>();
			evaluationValueMap.put(CommonConstants.HYPHEN.getConstantVal(), CommonConstants.HYPHEN.getConstantVal());
			formula.setEvaluationValueMap(evaluationValueMap);
		}
		// Every caller in this class passes false for b, so the non-custom branch builds the
		// column from the map key and the value from its value.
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
			// Evaluates the queued views, adds an error per failure, and ends with a fresh empty
			// list, so each call in validateBSR2 reports only the views queued since the previous
			// one. Engine exceptions are rethrown unchecked and end validateBSR2 with
			// TECHNICAL_ERROR.
			eval.evaluate(evaluationEngine);
		} catch (EvaluationEngineException e) {
			e.printStackTrace();
			throw new IllegalStateException(e);
		}
		evaluationEngine.getFormulaView().stream().forEach(s -> {
			if (s.getEvaluationResult() == false) {
				ErrorDetails error = prepareErrorNewImplementation(s, errorCodeMessageLabelMap,
						errorCodeBusinessLabelMap, headerValueValidator, s.getIsCustomEquation());
				violationList.add(error);
			}
		});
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
			// uniqueCodePosition holds two column indexes joined by TILDA; the row's two values
			// joined by PIPE are recorded in duplicateCheckList.
			String part1CodeItemCode = column[Integer.parseInt(uniqueCodePosition.split(CommonConstants.TILDA.getConstantVal())[0])] +CommonConstants.PIPE.getConstantVal()+column[Integer.parseInt(uniqueCodePosition.split(CommonConstants.TILDA.getConstantVal())[1])];
			duplicateCheckList.add(part1CodeItemCode);
			dataOnEmploymentValidation.entrySet().stream().forEach(f -> {
				// Custom equations read the whole row; other fields produce per-formula views for
				// non-blank cells, identified by the row number key.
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
		AtomicInteger rowCount = new AtomicInteger(0);
		AtomicLong totalAmount = new AtomicLong(0);
		 DateTimeFormatter dtf = DateTimeFormatter.ofPattern("yyyy/MM/dd HH:mm:ss.SSS");
		try(Stream<String> stream = Files.lines(Paths.get(csvFilePath));){
			stream
					.filter(x -> !x.startsWith(bsr1DataInputModel.getReturnName()))
					.forEach(x -> {
						rowCount.incrementAndGet();
						
						if(rowCount.get()%50000 == 0) {
							 LocalDateTime now = LocalDateTime.now();
						LOGGER.info("inside R250  ----- >" +rowCount.get() +  "current time : " +dtf.format(now));
						 }
						if(violationList.size()<= recordsToProcess) {
							// Rows are fixed width and must have exactly the configured maximum
							// length.
							if (x.length() == bsr1DataInputModel.getRowDataLengthMax().getMaxLength()) {
								businessDataMap.entrySet().stream().forEach(f -> {
									String cellCode = f.getValue().getCellCode();
									String cellValue = "";
									List<Formula> formulaList = f.getValue().getFormula();
									// A reference position holds start TILDA end pairs joined by
									// COMMA; the substrings are joined with TILDA, blank parts
									// kept as empty slots, and the leading TILDA cut. Example:
									// pairs 0 to 3 and 5 to 8 on a line starting 'ABC12XYZ' give
									// 'ABC', TILDA, 'XYZ'. A value without COMMA, i.e. a single
									// pair, is not read, and the field stays empty and unchecked.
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
									// Blank values and values equal to the field default (compared
									// untrimmed) are skipped, and isValidVal also drops combined
									// values that are all zeros.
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
								if (rowCount.get() % recordsToProcess == 0) {
									try {
										eval.evaluate(evaluationEngine);
									} catch (EvaluationEngineException e1) {
										LOGGER.error("Exception in evaluation engine---->" + e1);
										throw new IllegalStateException(e1);
									}
									evaluationEngine.getFormulaView().stream().forEach(s -> {
										if (s.getEvaluationResult() == false) {
											ErrorDetails error = prepareErrorNewImplementation(s,
													errorCodeMessageLabelMap, errorCodeBusinessLabelMap,
													bsr1DataInputModel.getHeaderValueValidatorMap(), s.getIsCustomEquation());
											violationList.add(error);
										}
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
			LOGGER.info("processing remaining records " + evaluationEngine.getFormulaView().size());
			if (!CollectionUtils.isEmpty(evaluationEngine.getFormulaView())) {
				try {
					eval.evaluate(evaluationEngine);
				} catch (EvaluationEngineException e) {
					LOGGER.error("Exception in evaluation engine---->" + e);
					throw new IllegalStateException(e);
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
			for (Entry<String, Formula> map : headerValueValidator.entrySet()) {
				List<FormulaView> formulaListNew = getFormulaListForHeaderValueValidation(map.getValue(),
						Long.valueOf(totalAmount.get()), rowCount.get());
				evaluationEngine.getFormulaView().addAll(formulaListNew);
			}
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
			// Skips the first line whatever it holds and reads at most recordsToProcess further
			// lines; rows are numbered from 1 after the skipped line.
			lines.skip(1).limit(recordsToProcess).forEach(line -> {
				int currentRow = rowCount.incrementAndGet();
				for (Map.Entry<Integer, BusinessData> entry : dataValidateDetail.entrySet()) {
					BusinessData bd = entry.getValue();
					String cellCode = bd.getCellCode();
					int start = bd.getStartPosition();
					int end = bd.getEndPosition();
					// Positions outside the line are skipped instead of throwing, so a short line
					// simply has no value for that field.
					if (start >= 0 && end <= line.length() && start < end) {
						// Unlike validateR251, values are trimmed here, so padded values can still
						// match.
						String cellValue = line.substring(start, end).trim();
						// The NC type can come from either cell code spelling.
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
				if (ncType == null || annewari == null)
					return;
				if ((ncType.equalsIgnoreCase("NC13") && !annewari.matches("0|1|2"))
						|| (ncTypeList1to12.contains(ncType) && !annewari.matches("1|2"))) {
					ErrorDetails error = new ErrorDetails();
					error.setErrorTarget("row");
					// Labels are chosen by return code; for codes other than R250 and R251 the
					// error carries no code or reason.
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
			throw new CSVValidatorException(CSVValidatorErrorConstants.TECHNICAL_ERROR.getCsvErrorCode(),
					CSVValidatorErrorConstants.TECHNICAL_ERROR.getCsvErrorMsg());
		}
		return violationList;
	}

	private boolean isValidVal(String cellValue) {
		// Accepts any non-blank value without TILDA. For combined values the TILDAs are removed: a
		// digit-only remainder equal to zero is rejected, e.g. '000' and '00' joined by TILDA give
		// '00000'; a remainder of nothing is rejected; any other non-blank remainder passes.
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
			stream.filter(x -> !x.startsWith(bsr7DataInputModel.getReturnName())).forEach(x -> {
				rowCount.incrementAndGet();
				String[] columns = x.split(bsr7DataInputModel.getSpliterType(), -1);
				// Every line must end with the row end marker; this error is added without
				// stopping further checks on the same row.
				if (violationList.size() <= recordsToProcess && !x.endsWith(bsr7DataInputModel.getRowEndsWith())) {
					prepareErrorReport(false, rowCount.get(), bsr7DataInputModel.getErrorCodeIfRow2NotValid(),
							errorCodeMessageLabelMap, errorCodeBusinessLabelMap,
							bsr7DataInputModel.getHeaderValueValidatorMap(), violationList, null);
				}
				System.out.println(violationList.size());
				// Checked again because the end-marker error may have just pushed the list past
				// the cap.
				if (violationList.size() <= recordsToProcess) {
					// Row must have between the minimum and maximum number of columns
					if (columns.length >= bsr7DataInputModel.getRowDataLengthMax().getMinLength()
							&& columns.length <= bsr7DataInputModel.getRowDataLengthMax().getMaxLength()) {
						String investorGroupCode = columns[bsr7DataInputModel.getInvestorGroupCodePosition()];
						// Field settings at keys 10, 11 and 12 are rewritten on the shared model
						// for every row: key 12 allows null and is reported, keys 10 and 11 count
						// as last elements and key 12 does not. The model keeps these after the
						// method returns, and the keys must exist.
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
								cellValue = columns[Integer.parseInt(f.getValue().getReferrenceFieldPosition())]
										+ CommonConstants.TILDA.getConstantVal()
										+ columns[f.getValue().getFieldPosition()];
							} else {
								try {
									// A field past the end of a short row stays empty instead of
									// throwing.
									cellValue = columns[f.getValue().getFieldPosition()];
								} catch (ArrayIndexOutOfBoundsException e2) {
									LOGGER.error("This exception can be ignore for R150 " + e2);
								}
							}
							// Paired fields: when this cell and the next column are both blank,
							// two null errors with the PAN-or-LEI code are reported, one for each
							// field. If either has a value, this entry and the next key are marked
							// null-allowed on the shared model and stay so for later rows.
							if (isNextElementNull) {
								if (StringUtils.isBlank(cellValue) && (f.getValue().getFieldPosition() + 1 >= columns.length
										|| StringUtils.isBlank(columns[f.getValue().getFieldPosition() + 1]))) {
									Map<String, Object> evalMap = new HashMap<>();
									evalMap.put(f.getValue().getCellCode()
											.substring(1,
													f.getValue().getCellCode().length()),
											StringUtils.EMPTY);
									prepareErrorReport(false, rowCount.get(),
											bsr7DataInputModel.getErrorCodeIfPanOrLEINull(), errorCodeMessageLabelMap,
											errorCodeBusinessLabelMap,
											bsr7DataInputModel.getHeaderValueValidatorMap(), violationList, evalMap);
									evalMap = new HashMap<>();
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
							// Last elements may carry the row end marker; one character is cut,
							// e.g. 'ABC;' becomes 'ABC' when the marker is ';', whatever the
							// marker's length.
							if (isLastElement && StringUtils.isNotBlank(cellValue)
									&& cellValue.endsWith(bsr7DataInputModel.getRowEndsWith())) {
								cellValue = cellValue.substring(0, cellValue.length() - 1);
							}
							// Send the error in case sequence number is not
							// 1,2,3,4,5,6
							if (bsr7DataInputModel.getSequenceCheckFlag()) {
								// A numeric value equal to the row number passes, and a value one
								// below passes from row 3 on. Example: row 5 accepts 5 or 4 and
								// reports 3; row 2 reports 1. After the first report the flag is
								// cleared on the model, so later mismatches in this file and in
								// later files using the same model are not reported.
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
									bsr7DataInputModel.setSequenceCheckFlag(false);
								}
							}
							// Non-blank cells are queued only if the field is marked for
							// reporting; blank cells in fields that disallow null are reported at
							// once.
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
						if ((rowCount.get() % recordsToProcess) == 0) {
							try {
								eval.evaluate(evaluationEngine);
							} catch (EvaluationEngineException e1) {
								// A failed evaluation ends as a technical error; this batch's
								// views are not read.
								e1.printStackTrace();
								throw new IllegalStateException(e1);
							}
							evaluationEngine.getFormulaView().stream().forEach(s -> {
								if (!s.getEvaluationResult()) {
									ErrorDetails error = prepareErrorNewImplementation(s, errorCodeMessageLabelMap,
											errorCodeBusinessLabelMap,
											bsr7DataInputModel.getHeaderValueValidatorMap(), s.getIsCustomEquation());
									violationList.add(error);
								}
								// Face value amounts feed the header total, as amount cells do in
								// validateBSR1NewImplementation.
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
			Map<String, Formula> headerValueValidator = bsr7DataInputModel.getHeaderValueValidatorMap();
			LOGGER.info("header data total amount and row count match start---- >");
			for (Map.Entry<String, Formula> map : headerValueValidator.entrySet()) {
				List<FormulaView> formulaListNew = getFormulaListForHeaderValueValidation(map.getValue(),
						Long.valueOf(totalAmount.get()), rowCount.get());
				evaluationEngine.getFormulaView().addAll(formulaListNew);
			}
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

	public List<ErrorDetails> validateCardReturns(
			String csvInputFile, 
			Bsr7DataInputModel bsr7DataInputModel, 
			Map<String, String> errorCodeMessageLabelMap,
			Map<String, String> errorCodeBusinessLabelMap, 
			Integer recordsToProcess,
			Map<Integer, HeaderDetail>  headerData 
			) throws CSVValidatorException {
		
		LOGGER.info("validation of card return data is started ----->"+bsr7DataInputModel.getReturnCode());
		
		AtomicInteger rowCount = new AtomicInteger(0);
		totalAmountInDecimal = new BigDecimal(0);

		// list to hold the violations with errorcode, errormessage, error column
		// location
		List<ErrorDetails> violationList = new ArrayList<ErrorDetails>();

		Map<Integer, BusinessData> dataValidateDetail = bsr7DataInputModel.getDataValidateDetail();

		EvaluationEngineJson evaluationEngine = new EvaluationEngineJson();
		
		try (Stream<String> stream = Files.lines(Paths.get(csvInputFile))) {

		  // Lines are dropped when they start with the return code, where the other readers use
		  // the return name.
		  stream
		  			.filter(x -> !x.startsWith(bsr7DataInputModel.getReturnCode()))
		  			.forEach(x -> {

			rowCount.incrementAndGet();

			// split the input data line to access individual data
			String[] columns = x.split(bsr7DataInputModel.getSpliterType(),-1);

			// Rows are checked only while violations are within recordsToProcess; the value is
			// unboxed here and must not be null.
			if(violationList.size() <= recordsToProcess.intValue()) {
			// validating the line contains fixed length
			if (columns.length == bsr7DataInputModel.getRowDataLengthMax().getMaxLength()) {

				// get the cellcode and evaluation details for each column in a line of
				// transaction data
				dataValidateDetail.entrySet().stream().forEach((f) -> {

					String cellValue = columns[f.getValue().getFieldPosition()];
					String cellCode = f.getValue().getCellCode();

					System.out.println(cellCode);

					// get the evaluation expression details
					List<Formula> formulaList = f.getValue().getFormula();


					// Check the internal data relation.
					if (StringUtils.isNotBlank(f.getValue().getReferrenceFieldPosition())) {

						// referrenceFieldPosition is reference column, TILDA, part index. The
						// reference column's value selects a relation text from
						// mastersRelationMap, and its part at that index is comparison, HYPHEN,
						// code. EQUAL requires the trimmed cell to equal the code ignoring case;
						// NOTEQUAL requires it to differ. A row whose reference value is blank or
						// has no relation is not checked.
						if (StringUtils.isNotBlank(cellValue)) {
							String referrenceField = f.getValue().getReferrenceFieldPosition()
									.split(CommonConstants.TILDA.getConstantVal())[0];
							String innerField = f.getValue().getReferrenceFieldPosition()
									.split(CommonConstants.TILDA.getConstantVal())[1];

							if (StringUtils.isNotBlank(columns[Integer.parseInt(referrenceField)])) {

								String recordTypeMap = bsr7DataInputModel.getMastersRelationMap()
										.get(columns[Integer.parseInt(referrenceField)]);


								if(StringUtils.isNotBlank(recordTypeMap)) {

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
											evalMap.put(f.getValue().getCellCode().substring(1, f.getValue().getCellCode().length()),cellValue.trim());
											
												// preparing the error label
												String labelTemplate = errorCodeBusinessLabelMap.get(bsr7DataInputModel.getCustomValidationErrorCode());
												// prepareErrorNewImplementation looks labels up by
												// error code, so the template is rewritten in the
												// shared map for this one report and restored right
												// after; the business label gets '#' replaced by the
												// cell code.
												errorCodeBusinessLabelMap.computeIfPresent(bsr7DataInputModel.getCustomValidationErrorCode(),(k, v) -> labelTemplate.replace("#", cellCode));
												
												String messageTemplate = errorCodeMessageLabelMap.get(bsr7DataInputModel.getCustomValidationErrorCode());
												// The message is personalised only when its template
												// has all of '#', '*' and '%': '#' becomes the field
												// name, '*' the expected relation and '%' the
												// reference column's value. Example: for
												// Currency_Code under EQUAL, '# *, got %' becomes
												// 'Currency_Code should be INR, got ' followed by
												// the reference value.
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
												
												// Restoring both templates keeps the shared maps
												// unchanged for the next row and for the caller.
												errorCodeBusinessLabelMap.computeIfPresent(bsr7DataInputModel.getCustomValidationErrorCode(),(k, v) -> labelTemplate);
												
												errorCodeMessageLabelMap.computeIfPresent(bsr7DataInputModel.getCustomValidationErrorCode(),(k, v) -> messageTemplate);
										
										}

										// NOTEQUAL reports when the cell equals the code, with the
										// same template handling and restore as above and 'should
										// not be' wording.
										if (comparisonType.equals(CommonConstants.NOTEQUAL.getConstantVal())
												&& cellValue.trim().equalsIgnoreCase(CodeToCheck)) {
											
											Map<String, Object> evalMap = new HashMap<String, Object>();
											evalMap.put(f.getValue().getCellCode().substring(1, f.getValue().getCellCode().length()),cellValue.trim());

												// preparing the error label
												String labelTemplate = errorCodeBusinessLabelMap.get(bsr7DataInputModel.getCustomValidationErrorCode());
												errorCodeBusinessLabelMap.computeIfPresent(bsr7DataInputModel.getCustomValidationErrorCode(),(k, v) -> labelTemplate.replace(CommonConstants.HASH.getConstantVal(), cellCode));
												
												String messageTemplate = errorCodeMessageLabelMap.get(bsr7DataInputModel.getCustomValidationErrorCode());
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
												
												errorCodeBusinessLabelMap.computeIfPresent(bsr7DataInputModel.getCustomValidationErrorCode(),(k, v) -> labelTemplate);
												
												errorCodeMessageLabelMap.computeIfPresent(bsr7DataInputModel.getCustomValidationErrorCode(),(k, v) -> messageTemplate);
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

						evaluationEngine.getFormulaView().addAll(formulaListNew);
					}

					else {

						// Blank cells in fields that disallow null are reported at once, named by
						// the cell code minus its first character.
						if(!(f.getValue().isNullAllow())) {

							Map<String, Object> evalMap = new HashMap<String, Object>();
							evalMap.put(f.getValue().getCellCode().substring(1, f.getValue().getCellCode().length()),"");

							prepareErrorReport(false, rowCount.get(), bsr7DataInputModel.getErrorCodeIfValueIsNull(),
									errorCodeMessageLabelMap, errorCodeBusinessLabelMap,
									bsr7DataInputModel.getHeaderValueValidatorMap(), violationList, evalMap);
						}
					}

				});


				// Batch flush as in the other readers; amounts come from the AMOUNT cell code and
				// go into the BigDecimal total.
				if (rowCount.get() % recordsToProcess == 0) {

					try {
						// An engine failure ends as a technical error; the batch results are
						// not read.
						eval.evaluate(evaluationEngine);
					} catch (EvaluationEngineException e1) {
						e1.printStackTrace();
						throw new IllegalStateException(e1);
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
							for(Map.Entry<String, Object> evaluationValueMap1 : evaluationValue.entrySet()) {
								cellValues = (String)evaluationValueMap1.getValue(); 
							}
							
							totalAmountInDecimal = totalAmountInDecimal.add(new BigDecimal(cellValues.trim()));
							
						}

					});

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
					
					// In this final flush, amounts not made of an optional minus, digits and an
					// optional decimal part are printed and skipped, while the batch flush above
					// passes every passing value to BigDecimal, which throws on such text.
					if(cellValues.trim().matches("-?\\d+(\\.\\d+)?")) {
						totalAmountInDecimal = totalAmountInDecimal.add(new BigDecimal(cellValues.trim()));
					}
					else {
				        System.out.println("Skipping invalid number: " + cellValues);
					}
					
				}

			});

			List<FormulaView> formulaListNew1 = new ArrayList<FormulaView>();
			evaluationEngine.setFormulaView(formulaListNew1);

		 }

		Map<String, Formula> headerValueValidator = bsr7DataInputModel.getHeaderValueValidatorMap();

		LOGGER.info("header data total amount and row count match start---- >");

		// Compare the data with the header
		for (Map.Entry<String, Formula> map : headerValueValidator.entrySet()) {

			// BigDecimal overload, so decimal totals are compared and reported with their fraction
			// digits.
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
		// Starts at -1 so the first remaining line gets number 0 and is skipped by the >= 1 test
		// below; data rows are numbered from 1, starting with the second remaining line.
		final AtomicInteger rowCount = new AtomicInteger(-1);
		final AtomicLong totalAmount = new AtomicLong(0);
		CsvLabelCheckValidator labelCheck = new CsvLabelCheckValidator();
		DateTimeFormatter dtf = DateTimeFormatter.ofPattern("yyyy/MM/dd HH:mm:ss.SSS");

		// Define the path to the CSV file
		Path csvFile = Paths.get(csvFilePath);

		// Read the file and detect its encoding
		try {
			// The file is rewritten in place before reading: converted to UTF-8 when another
			// charset is detected, then given CRLF line endings. An IOException here is printed
			// and reading goes on with whatever the file holds.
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
			// Only file systems offering POSIX attributes get the permission change; elsewhere the
			// file keeps its permissions.
			if (FileSystems.getDefault().supportedFileAttributeViews().contains("posix")) {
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
			// Only lines starting with the return name followed by ':' are dropped.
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
					// violation count exceeds it, remaining rows are counted but not evaluated.
					if (violationList.size() <= recordsToProcess) {
						businessDataMap.entrySet().stream().forEach(f -> {

							String cellValue = null;
							String cellCode = f.getValue().getCellCode();

							// Fields are read by position with no row-length check, so a line
							// shorter than a field's end throws and ends the file as
							// TECHNICAL_ERROR.
							cellValue = x.substring(f.getValue().getStartPosition().intValue(),
									f.getValue().getEndPosition().intValue());
							List<Formula> formulaList = f.getValue().getFormula();
							// A field equal to its default, compared untrimmed, is skipped; fields
							// without a default are always checked.
							if (StringUtils.isBlank(f.getValue().getDafaultValue())
									|| !f.getValue().getDafaultValue().equals(cellValue)) {
								List<FormulaView> formulaListForCell = getFormulaListNew(cellCode, cellValue.trim(),
										String.valueOf(rowCount.get()), formulaList, x, null, headerData);
								if (formulaListForCell != null)
									evaluationEngine.getFormulaView().addAll(formulaListForCell);
							}

						});

						// With no row-length or shape check in this reader, every checked row can
						// trigger the flush.
						if (rowCount.get() % recordsToProcess == 0) {
							try {
								eval.evaluate(evaluationEngine);
							} catch (EvaluationEngineException e) {
								LOGGER.error("Exception in evaluation engine---->" + e);
								throw new IllegalStateException(e);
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

					}
				}
			});

			// process remaining records
			LOGGER.info("processing remaining records " + evaluationEngine.getFormulaView().size());
			if (!CollectionUtils.isEmpty(evaluationEngine.getFormulaView())) {
				try {
					eval.evaluate(evaluationEngine);
				} catch (EvaluationEngineException e) {
					LOGGER.error("Exception in evaluation engine---->" + e);
					throw new IllegalStateException(e);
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
				// When the stream had no remaining lines the counter is still -1, so it is reset
				// to 0 to compare a zero row count with the header; e.g. a file holding only
				// return-name lines gives rowCount 0 and total 0.
				if (totalAmount.get() == 0 && rowCount.get() == -1)
					rowCount.set(0);
				List<FormulaView> formulaListForHeader = getFormulaListForHeaderValueValidation(map.getValue(),
						Long.valueOf(totalAmount.get()), rowCount.get());
				evaluationEngine.getFormulaView().addAll(formulaListForHeader);
			}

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

		// The label checks run after the try, so their exceptions are not turned into
		// TECHNICAL_ERROR and leave the method as they are; the count check's result is added only
		// when it has an error target set.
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
