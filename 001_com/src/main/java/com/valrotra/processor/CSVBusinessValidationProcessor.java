package com.valrotra.processor;
import com.valrotra.bean.CsvElement;
import com.valrotra.bean.CsvFieldValidateRule;
import com.valrotra.bean.CsvValidationFormula;
import com.valrotra.bean.EvaluationEngineException;
import com.valrotra.bean.EvaluationEngineJson;
import com.valrotra.bean.FormulaView;
import com.valrotra.bean.ReturnTableMap;
import com.valrotra.bean.output.CsvFormulaResult;
import com.valrotra.bsr1bsr7.FileReader;
import com.valrotra.bsr1bsr7.bean.Bsr1DataInputModel;
import com.valrotra.bsr1bsr7.bean.Bsr1HeaderInputModel;
import com.valrotra.bsr1bsr7.bean.BusinessData;
import com.valrotra.bsr1bsr7.bean.ErrorDetails;
import com.valrotra.bsr1bsr7.bean.Formula;
import com.valrotra.bsr1bsr7.bean.HeaderDetail;
import com.valrotra.csvProcessing.bean.CSVFileExtractorResult;
import com.valrotra.evaluator.core.EvaluationFactory;
import com.valrotra.evaluator.core.EvaluatorEngine;
import com.valrotra.service.CSVBusinessValidationService;
import com.valrotra.service.CsvXMLReader;
import com.valrotra.util.CommonConstants;
import com.valrotra.util.WebServiceResponseReader;
import com.valrotra.util.exceptions.CSVValidatorErrorConstants;
import com.valrotra.util.exceptions.CSVValidatorException;
import com.valrotra.validator.CsvBusinessValidation;

import java.io.File;
import java.math.BigDecimal;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicLong;
import java.util.stream.Stream;

import javax.xml.bind.JAXBException;
import org.apache.commons.collections4.CollectionUtils;
import org.apache.commons.collections4.MapUtils;
import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class CSVBusinessValidationProcessor {

	public static final Logger LOGGER = LoggerFactory.getLogger(CSVBusinessValidationProcessor.class);

	public static final DateFormat dateFormat = new SimpleDateFormat("ddMMyyyy");

	WebServiceResponseReader webServiceResponseReader = new WebServiceResponseReader();

	CSVBusinessValidationService csvBusinessValidationService = new CSVBusinessValidationService();

	EvaluatorEngine eval = EvaluationFactory.getDefaultInstance();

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
		CsvFormulaResult csvFormulaResult = new CsvFormulaResult();
		LOGGER.info("--CSV Validation START--");
		LOGGER.debug("CSVBusinessValidationProcessor --> Validation Start ");
		CsvBusinessValidation.validateRequestData(csvFileExtractorResult, businessValidationXmlPath);
		LOGGER.debug("CSVBusinessValidationProcessor --> Validation End ");

		//Reading XML File
		LOGGER.debug("CSVBusinessValidationProcessor --> XML Read start from path - " + businessValidationXmlPath);
		CsvFieldValidateRule fieldValidateRule = CsvXMLReader.readXml(businessValidationXmlPath);
		LOGGER.debug("CSVBusinessValidationProcessor --> XML Read Successful !!!");
		// A null read result is reported as an XML read error rather than passed on.
		if (fieldValidateRule == null) {
			LOGGER.error("NOT VALID XML DATA");
			throw new CSVValidatorException(CSVValidatorErrorConstants.XML_READ_ERROR.getCsvErrorCode(),
					CSVValidatorErrorConstants.XML_READ_ERROR.getCsvErrorMsg());
		}
		Map<String, List<String>> tableMap = csvFileExtractorResult.getTableDetailsMap();
		// Expansion happens only when there are table mappings and formulas. The service below
		// then sees the expanded list.
		if(MapUtils.isNotEmpty(tableMap) && !CollectionUtils.isEmpty(fieldValidateRule.getFormula())){
			evaluateXmlFileAsPerTableCode(tableMap,fieldValidateRule);
		}
		csvBusinessValidationService.validateCSVBusinessRule(fieldValidateRule, csvFileExtractorResult, csvFormulaResult, jobProcessingId, returnTableMapsSet,
				errorCodeLabelMap, errorCodeBusinessLabelMap);
		LOGGER.info("--CSV Validation END--");
		return csvFormulaResult;
	}

	/**
	 * Clones each formula once per concrete table code mapped to its table code. Example: code A
	 * mapped to [A1, A2] yields two formulas with "A" replaced by "A1" and "A2". A formula with no
	 * mapping is kept as is.
	 */
	private void evaluateXmlFileAsPerTableCode(Map<String, List<String>> tableMap, CsvFieldValidateRule fieldValidateRule) {
		 List<CsvValidationFormula> list = new ArrayList<>();
		 CsvValidationFormula csvValidationFormulaNew = null;
		 List<CsvValidationFormula> formulaList=fieldValidateRule.getFormula();
		 int counter =0;
		for (CsvValidationFormula csvValidationFormula : formulaList) {
			List<String> tableCodeList=tableMap.get(csvValidationFormula.getTableCode());
			if(CollectionUtils.isNotEmpty(tableCodeList)) {
				for (String tableCodes : tableCodeList) {
					csvValidationFormulaNew = new CsvValidationFormula();
					csvValidationFormulaNew.setTableCode(tableCodes);
					// Runs after the new table code is set, because the copy replaces the old code
					// with it inside the formula text.
					copyVariables(csvValidationFormula , csvValidationFormulaNew);
					// Set after the copy, which overwrites the id with the source id. Clones are
					// numbered 0, 1, 2 … across all formulas.
					csvValidationFormulaNew.setId(counter);
					counter++;
					list.add(csvValidationFormulaNew);
				}
			}else {
				list.add(csvValidationFormula);
			}
		}
		fieldValidateRule.setFormula(list);
	}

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
			if(StringUtils.isNotBlank(csvEle.getConditionTag())) {
				// A plain substring replace, so every occurrence of the old code changes,
				// including inside longer tokens. Blank tags stay unset.
				csvElement.setConditionTag(csvEle.getConditionTag().replace(csvValidationFormula.getTableCode(), csvValidationFormulaNew.getTableCode()));
			}
			if(StringUtils.isNotBlank(csvEle.getFormulaTag())) {
				csvElement.setFormulaTag(csvEle.getFormulaTag().replace(csvValidationFormula.getTableCode(), csvValidationFormulaNew.getTableCode()));
			}
			// Replaced without a blank check, so every element needs a non-null formula.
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
			csvElementList.add(csvElement);
		}
		csvValidationFormulaNew.setElement(csvElementList);
		csvValidationFormulaNew.setFormulaType(csvValidationFormula.getFormulaType());
		csvValidationFormulaNew.setGrandTotalAvailable(csvValidationFormula.getGrandTotalAvailable());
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
		// Returns null for a blank path, a missing file or any failure, so callers cannot tell
		// these cases apart.
		if (StringUtils.isNotBlank(filePath)) {
			try {
				File file = new File(filePath);
				if (!file.exists()) {
					LOGGER.error("File Not exist having path : " + filePath);
					return null;
				}
				FileReader bsr1bsr7FileReader = new FileReader();
				// Fills bsrInputModel in place; the validation below reads what was filled.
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

		// bsr1DataInputModel must not be null; it is used before the try block.
		LOGGER.info("inside validateBSR1NewImplementation ----- > " + bsr1DataInputModel.getReturnCode());
		Map<Integer, BusinessData> businessDataMap = bsr1DataInputModel.getDataValidateDetail();
		EvaluationEngineJson evaluationEngine = new EvaluationEngineJson();
		List<ErrorDetails> violationList = new ArrayList<>();
		// Atomic holders let the lambdas below update counters. The stream is sequential.
		AtomicInteger rowCount = new AtomicInteger(0);
		AtomicLong totalAmount = new AtomicLong(0);
		DateTimeFormatter dtf = DateTimeFormatter.ofPattern("yyyy/MM/dd HH:mm:ss.SSS");
		try (Stream<String> stream = Files.lines(Paths.get(csvFilePath)) )  {
			// Lines starting with the return name are header lines. They are skipped and not
			// counted as rows.
			stream.filter(x -> !x.startsWith(bsr1DataInputModel.getReturnName())).forEach(x -> {
				rowCount.incrementAndGet();
				// Progress is logged every 50000 counted rows.
				if (rowCount.get() % 50000 == 0) {
					LocalDateTime now = LocalDateTime.now();
					LOGGER.info("inside validateBSR1NewImplementation ----- >" + rowCount.get() + "current time : "+ dtf.format(now));
				}
				// Once the error list grows past recordsToProcess, rows are still counted but no
				// longer checked or reported. The row count therefore always covers every
				// non-header line, and the header row-count check stays valid.
				if (violationList.size() <= recordsToProcess) {
					if (x.length() >= bsr1DataInputModel.getRowDataLengthMax().getMinLength()
							&& x.length() <= bsr1DataInputModel.getRowDataLengthMax().getMaxLength()) {

						// Structure check: position 72 must be ':', the text between the first and
						// second ':' must be 2 to 22 characters, and the line must end with ';'. A
						// failure is reported under the row-length error code.
						if (x.length() > 72 && x.charAt(72)==':' && x.split(":").length >= 2
								&& x.split(":")[1].length() <= 22 && x.split(":")[1].length() >= 2 && x.endsWith(";")) {

							businessDataMap.entrySet().stream().forEach(f -> {

								String cellValue = null;
								String cellCode = f.getValue().getCellCode();
								// Positions are used as given. An end position past the line
								// length throws, and the whole run ends as TECHNICAL_ERROR.
								cellValue = x.substring(f.getValue().getStartPosition(), f.getValue().getEndPosition());
								List<Formula> formulaList = f.getValue().getFormula();
								// A cell equal to its default value, compared untrimmed, is not
								// validated. The formula receives the trimmed value.
								if (StringUtils.isBlank(f.getValue().getDafaultValue()) || !f.getValue()
										.getDafaultValue().equals(cellValue)) {
									List<FormulaView> formulaListNew = getFormulaListNew(cellCode, cellValue.trim(),
											String.valueOf(rowCount.get()), formulaList, x, null, headerData);
									if (formulaListNew != null) {
										evaluationEngine.getFormulaView().addAll(formulaListNew);
									}
								}
							});

							// Evaluation runs in batches keyed on the row count, not on the number
							// of queued formulas. If the row that hits a multiple fails the
							// structure check, nothing is evaluated then, and its formulas wait
							// for the next multiple or the final flush. A recordsToProcess of zero
							// throws here and ends as TECHNICAL_ERROR.
							if (rowCount.get() % recordsToProcess == 0) {

								try {
									// A failed evaluation is logged and the batch results are
									// still read.
									eval.evaluate(evaluationEngine);
								} catch (EvaluationEngineException e1) {
									LOGGER.error("Exception in evaluation engine---->" + e1);
								}

								evaluationEngine.getFormulaView().stream().forEach(s -> {
									if (!s.getEvaluationResult()) {
										ErrorDetails error = prepareErrorNewImplementation(s, errorCodeMessageLabelMap,
												errorCodeBusinessLabelMap,
												bsr1DataInputModel.getHeaderValueValidatorMap(), s.getIsCustomEquation());
										violationList.add(error);
									}
									// Only passing amount-outstanding formulas add to the running
									// total. The last entry of the value map is the one parsed. An
									// empty map leaves "" and a non-numeric value fails; either
									// ends as TECHNICAL_ERROR.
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

								// Clears the batch so the next batch does not re-evaluate these
								// views and add their errors twice.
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

			// Evaluates whatever is left after the last full batch.
			LOGGER.info("processing remaining records " + evaluationEngine.getFormulaView().size());

			if (!CollectionUtils.isEmpty(evaluationEngine.getFormulaView())) {

				try {
					eval.evaluate(evaluationEngine);
				} catch (EvaluationEngineException e) {
					LOGGER.error("Exception in evaluation engine---->" + e);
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

			// Must run after the last flush so the header total and row count see every row. The
			// formula list is empty here, so only header formulas are evaluated.
			for (Map.Entry<String, Formula> map : headerValueValidator.entrySet()) {
				List<FormulaView> formulaListNew = getFormulaListForHeaderValueValidation(map.getValue(),
						Long.valueOf(totalAmount.get()), rowCount.get());
				evaluationEngine.getFormulaView().addAll(formulaListNew);
			}

			// Unlike the batch evaluations, a failure here is not caught locally and ends as
			// TECHNICAL_ERROR.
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
			LOGGER.error("exception in validateBSR1NewImplementation" + e);
			throw new CSVValidatorException(CSVValidatorErrorConstants.TECHNICAL_ERROR.getCsvErrorCode(),
					CSVValidatorErrorConstants.TECHNICAL_ERROR.getCsvErrorMsg());
		}

		LOGGER.info("Total error list from csvBusinessValidationProcess---- >" + violationList.size());

		return violationList;
	}

}
