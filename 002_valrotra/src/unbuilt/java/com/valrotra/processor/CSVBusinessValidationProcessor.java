/*
 * Validates uploaded CSV return files in two ways: startValidation checks the request, loads
 * formula rules from an XML file, clones formulas once per mapped table code and hands everything
 * to a service that fills the result. validateBSR1NewImplementation streams a fixed-position data
 * file line by line, checks each line's length and layout, turns cell values into formula views
 * and evaluates them in batches with one shared evaluation engine. Failed views become
 * ErrorDetails, and passing amount-outstanding views are summed so the header's total amount and
 * row count can be checked after all lines are read. getAndValidateBSRHeader reads and checks the
 * header of such a file, returning null when it cannot.
 */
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
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;
import java.util.Set;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicLong;
import java.util.stream.Stream;

import javax.xml.bind.JAXBException;
import org.apache.commons.collections4.MapUtils;
import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.util.CollectionUtils;

/**
 * {@code CSVBusinessValidationProcessor} class is mainly class for CSV file validator,
 * This class will include methods for validating Header and Detail records in csv file.
 */
public class CSVBusinessValidationProcessor {

	/**
	 * To log information related to CSV file validation.
	 */
	public static final Logger LOGGER = LoggerFactory.getLogger(CSVBusinessValidationProcessor.class);
	public static final DateFormat dateFormat = new SimpleDateFormat("ddMMyyyy");

	WebServiceResponseReader webServiceResponseReader = new WebServiceResponseReader();

	CSVBusinessValidationService csvBusinessValidationService = new CSVBusinessValidationService();

	/**
	 * One engine instance evaluates every batch and the final header checks of this processor.
	 */
	EvaluatorEngine eval = EvaluationFactory.getDefaultInstance();


	private BigDecimal totalAmountInDecimal;


	/**
	 * This method validates the CSV file data against the rules read from the business validation XML.
	 * 
	 * @param csvFileExtractorResult csvFileExtractorResult
	 * @param businessValidationXmlPath businessValidationXmlPath
	 * @throws CSVValidatorException CSVValidatorException
	 * @throws JAXBException JAXBException
	 * @throws Exception Exception
	 */
	public CsvFormulaResult startValidation(final CSVFileExtractorResult csvFileExtractorResult, final String businessValidationXmlPath, final String jobProcessingId, 
			Set<ReturnTableMap> returnTableMapsSet, final Map<String,String> errorCodeLabelMap, final Map<String,String> errorCodeBusinessLabelMap) throws JAXBException, CSVValidatorException, Exception {

		// This method only creates and returns the result; the service call below is what fills
		// it.
		CsvFormulaResult csvFormulaResult = new CsvFormulaResult();
		LOGGER.info("--CSV Validation START--");
		LOGGER.debug("CSVBusinessValidationProcessor --> Validation Start ");
		// Request checks run before the XML is parsed, so bad input fails early.
		CsvBusinessValidation.validateRequestData(csvFileExtractorResult, businessValidationXmlPath);
		LOGGER.debug("CSVBusinessValidationProcessor --> Validation End ");

		
		LOGGER.debug(new StringBuilder().append("CSVBusinessValidationProcessor --> XML Read start from path - ").append(businessValidationXmlPath).toString());
		CsvFieldValidateRule fieldValidateRule = CsvXMLReader.readXml(businessValidationXmlPath);
		LOGGER.debug("CSVBusinessValidationProcessor --> XML Read Successful !!!");

		// A null rule set from the reader is turned into an XML_READ_ERROR instead of failing
		// later in the service.
		if (fieldValidateRule == null) {
			LOGGER.error("NOT VALID XML DATA");
			throw new CSVValidatorException(CSVValidatorErrorConstants.XML_READ_ERROR.getCsvErrorCode(), CSVValidatorErrorConstants.XML_READ_ERROR.getCsvErrorMsg());
		}
		
		Map<String,List<String>> tableMap = csvFileExtractorResult.getTableDetailsMap();
		// Expansion needs both a non-empty table map and at least one formula; otherwise the rule
		// set reaches the service unchanged.
		if(MapUtils.isNotEmpty(tableMap) && !CollectionUtils.isEmpty(fieldValidateRule.getFormula())) {
			evaluateXmlFileAsPerTableCode(tableMap, fieldValidateRule);
		}
		
		// The service sees the possibly expanded formula list, since the expansion replaced it
		// inside fieldValidateRule.
		csvBusinessValidationService.validateCSVBusinessRule(fieldValidateRule, csvFileExtractorResult, csvFormulaResult, jobProcessingId, returnTableMapsSet, errorCodeLabelMap, errorCodeBusinessLabelMap);

		LOGGER.info("--CSV Validation END--");

		return csvFormulaResult;
	}
	
	
	
	
	/**
	 * Replaces each formula whose table code has entries in the table map by one copy per mapped table code.
	 */
	private void evaluateXmlFileAsPerTableCode(final Map<String,List<String>> tableMap, CsvFieldValidateRule fieldValidateRule) {
		// Built fresh and swapped in at the end, keeping the original formula order with each
		// expanded formula's copies in its place.
		List<CsvValidationFormula> list = new ArrayList<>();
		CsvValidationFormula csvValidationFormulaNew = null;
		List<CsvValidationFormula> formulaList = fieldValidateRule.getFormula();
		// Numbers only the copies, from 0 across all formulas; formulas kept as they are keep
		// their own ids.
		int counter = 0;
		for(CsvValidationFormula csvValidationFormula : formulaList) {
			List<String> tableCodeList = tableMap.get(csvValidationFormula.getTableCode());
			if(org.apache.commons.collections4.CollectionUtils.isNotEmpty(tableCodeList)) {
				for(String tableCodes : tableCodeList) {
					csvValidationFormulaNew = new CsvValidationFormula();
					// The new table code must be set before copyVariables, because the replacement
					// there reads it from the new formula.
					csvValidationFormulaNew.setTableCode(tableCodes);
					copyVariables(csvValidationFormula, csvValidationFormulaNew);
					// Set after copyVariables because that method copies the original id, which
					// this overrides.
					csvValidationFormulaNew.setId(counter);
					counter++;
					list.add(csvValidationFormulaNew);
				}
			}else {
				// A formula whose table code maps to nothing or to an empty list is kept as the
				// same object.
				list.add(csvValidationFormula);
			}
		}
		fieldValidateRule.setFormula(list);
	}




	/**
	 * Copies every element field onto a new element, rewriting the old table code in conditionTag,
	 * formulaTag and formula with String.replace, which replaces every occurrence, also inside
	 * longer tokens: with old "T1" and new "T1A", "T1.C01>0" becomes "T1A.C01>0" and "T10" becomes
	 * "T1A0".
	 */
	private void copyVariables(CsvValidationFormula csvValidationFormula, CsvValidationFormula csvValidationFormulaNew) {
		List<CsvElement> csvElementList = new ArrayList<>();
		CsvElement csvElement = null;
		for(CsvElement csvEle : csvValidationFormula.getElement()) {
			csvElement = new CsvElement();
			csvElement.setAddFactor(csvEle.getAddFactor());
			csvElement.setBusinessErrorCodeLabel(csvEle.getBusinessErrorCodeLabel());
			csvElement.setColumnComb(csvEle.getColumnComb());
			csvElement.setCondition(csvEle.getCondition());
			csvElement.setConditionRounding(csvEle.getConditionRounding());
			// Blank tags are not copied at all, so the new element keeps whatever a fresh
			// CsvElement holds for them.
			if(StringUtils.isNotBlank(csvEle.getConditionTag())) {
				csvElement.setConditionTag(csvEle.getConditionTag().replace(csvValidationFormula.getTableCode(), csvValidationFormulaNew.getTableCode()));
			}
			if(StringUtils.isNotBlank(csvEle.getFormulaTag())) {
				csvElement.setFormulaTag(csvEle.getFormulaTag().replace(csvValidationFormula.getTableCode(), csvValidationFormulaNew.getTableCode()));
			}
			// Unlike the tags, the formula has no blank check, so each element needs a non-null
			// formula or replace throws NullPointerException.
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
		// Formula-level fields are copied after the elements; the id copied here is replaced by
		// the caller.
		csvValidationFormulaNew.setFormulaType(csvValidationFormula.getFormulaType());
		csvValidationFormulaNew.setGrandTotalAvailable(csvValidationFormula.getGrandTotalAvailable());
		csvValidationFormulaNew.setId(csvValidationFormula.getId());
		csvValidationFormulaNew.setRowInfos(csvValidationFormula.getRowInfos());
	}




	/**
	 * Returns null for a blank path, a missing file, or any exception while reading or validating,
	 * which is logged and not rethrown.
	 */
	public Map<Integer, List<String>> getAndValidateBSRHeader(String filePath, Bsr1HeaderInputModel bsrInputModel, String endDate) {
		LOGGER.info("getAndValidateBSRHeader method called for validate bsr header");
		if(StringUtils.isNotBlank(filePath)) {
			try {
				File file = new File(filePath);	
				if(!file.exists()) {
					LOGGER.error(new StringBuilder().append("File Not exist having path : ").append(filePath).toString());
					return null;
				}
				FileReader bsr1bsr7FileReader = new FileReader();
				// The header is read into bsrInputModel first, because validation works on that
				// filled model together with endDate.
				bsr1bsr7FileReader.getBSR1Header(filePath, bsrInputModel);
				return validateBSR1HeaderDetails(bsrInputModel, endDate);
			}catch(Exception e) {
				LOGGER.error(new StringBuilder().append("Exception in getAndValidateBSRHeader method::").append(e).toString());
			}
		}
		return null;
	}

	/**
	 * Returns every violation found; recordsToProcess is both the evaluation batch size and the
	 * cap on collected violations, and headerData is passed through to building formula views.
	 */
	public List<ErrorDetails> validateBSR1NewImplementation(String csvFilePath, Bsr1DataInputModel bsr1DataInputModel, Map<String,String> errorCodeMessageLabelMap,
			Map<String,String> errorCodeBusinessLabelMap, Integer recordsToProcess, Map<Integer, HeaderDetail> headerData) throws CSVValidatorException{
		LOGGER.info(new StringBuilder().append("inside validateBSR1NewImplementation ----- > ").append(bsr1DataInputModel.getReturnCode()).toString());
		Map<Integer, BusinessData> businessDataMap = bsr1DataInputModel.getDataValidateDetail();
		EvaluationEngineJson evaluationEngine = new EvaluationEngineJson();
		List<ErrorDetails> violationList = new ArrayList<>();
		// Atomic holders let the lambdas update counts; rowCount counts every non-header line,
		// including rejected ones and those past the cap, and its final value is what the header
		// row count is checked against.
		AtomicInteger rowCount = new AtomicInteger(0);
		AtomicLong totalAmount= new AtomicLong(0);
		final DateTimeFormatter dtf = DateTimeFormatter.ofPattern("yyyy/MM/dd HH:mm:ss.SSS");
		try (Stream<String> stream = Files.lines(Paths.get(csvFilePath))) {
			// Lines starting with the return name are header lines: they are neither validated nor
			// counted.
			stream.filter(x -> (!(x.startsWith(bsr1DataInputModel.getReturnName())))).forEach((x) -> {
				rowCount.incrementAndGet();
				if(rowCount.get() % 50000 ==0) {
					LocalDateTime now = LocalDateTime.now();
					LOGGER.info(new StringBuilder().append("inside validateBSR1NewImplementation ----- >").append(rowCount.get()).append("current time : ").append(dtf.format(now)).toString());
				}

				// Once violations exceed the cap, lines are still counted but not checked; with
				// recordsToProcess 1000, checking stops after the list reaches 1001 entries.
				if (violationList.size() <= recordsToProcess) {
					// Lines shorter than the minimum or longer than the maximum length get a
					// single row-length error and no cell checks.
					if (!(x.length() < bsr1DataInputModel.getRowDataLengthMax().getMinLength()
							|| x.length() > (bsr1DataInputModel.getRowDataLengthMax().getMaxLength()))) {

						// Return code R252 skips the layout check; other lines need more than 72
						// characters, a ':' at index 72, a second ':'-separated field of 2 to 22
						// characters, and a final ';'.
						if (bsr1DataInputModel.getReturnCode().equalsIgnoreCase("R252")
								|| (!(x.length() <= 72 || x.charAt(72) != ':' || x.split(":").length < 2
								|| x.split(":")[1].length() > 22 || x.split(":")[1].length() < 2
								|| !(x.endsWith(";"))))) {
							businessDataMap.entrySet().stream().forEach(f -> {
								String cellValue = null;
								String cellCode = f.getValue().getCellCode();
								// Start and end positions must lie inside the line, or substring
								// throws and the whole run ends as TECHNICAL_ERROR.
								cellValue = x.substring(f.getValue().getStartPosition(),
										f.getValue().getEndPosition());
								List<Formula> formulaList = f.getValue().getFormula();

								// A cell equal to its configured default, compared untrimmed, is
								// skipped; a blank default means every cell is checked.
								if (StringUtils.isBlank(f.getValue().getDafaultValue())
										|| !f.getValue().getDafaultValue().equals(cellValue)) {
									List<FormulaView> formulaListNew = getFormulaListNew(cellCode, cellValue.trim(),
											String.valueOf(rowCount.get()),
											formulaList, x, null, headerData);

									if (formulaListNew != null) {
										evaluationEngine.getFormulaView().addAll(formulaListNew);
									}
								}
							});

							// The batch is evaluated when rowCount reaches a multiple of
							// recordsToProcess, such as 1000, 2000 and so on; if that row failed a
							// check, its views wait for the next multiple or the final pass, and
							// zero throws ArithmeticException, ending as TECHNICAL_ERROR.
							if(rowCount.get()%recordsToProcess == 0) {
								try {
									eval.evaluate(evaluationEngine);
								} catch (EvaluationEngineException evaluationException) {
									LOGGER.error(new StringBuilder().append("Exception in evaluation engine---->").append(evaluationException).toString());
									// Wrapped because a lambda cannot throw the checked engine
									// exception; the outer catch turns it into TECHNICAL_ERROR.
									throw new IllegalStateException(evaluationException);
								}
								evaluationEngine.getFormulaView().stream().forEach(s -> {
									if (!s.getEvaluationResult()) {
										ErrorDetails error = prepareErrorNewImplementation(s,errorCodeMessageLabelMap,
												errorCodeBusinessLabelMap,bsr1DataInputModel.getHeaderValueValidatorMap(), s.getIsCustomEquation());
										violationList.add(error);
									}
									// Only passing amount-outstanding views add to the total; the
									// value used is the last entry of the evaluation map, which
									// must parse as a long or the run ends as TECHNICAL_ERROR.
									if (s.getFormula().equals(CommonConstants.AMOUNT_OUTSTANDING.getConstantVal())
											&& s.getEvaluationResult()) {
										Map<String, Object> evaluationValue = s.getEvaluationValueMap();
										String cellValues = "";
										Iterator<Entry<String, Object>> itr = evaluationValue.entrySet().iterator();
										while (itr.hasNext()) {
											Map.Entry<String, Object> evaluationValueMap = (Entry<String, Object>) itr
													.next();
											cellValues = (String) evaluationValueMap.getValue();
										}
										totalAmount.addAndGet(Long.parseLong(cellValues.trim()));
									}
								});
								// The batch is cleared so evaluated views are not evaluated or
								// reported twice.
								List<FormulaView> formulaListNew1 = new ArrayList<>();
								evaluationEngine.setFormulaView(formulaListNew1);
							}
						} else {

							// A layout failure is reported with the same error code used for
							// row-length failures.
							prepareErrorReport(false, rowCount.get(),
									bsr1DataInputModel.getRowDataLengthMax().getErrorCode(), errorCodeMessageLabelMap,
									errorCodeBusinessLabelMap, null, violationList, null);

						}
					} else {
						prepareErrorReport(false, rowCount.get(),
								bsr1DataInputModel.getRowDataLengthMax().getErrorCode(), errorCodeMessageLabelMap,
								errorCodeBusinessLabelMap, null, violationList, null);
					}
				}
			});
			LOGGER.info(new StringBuilder().append("processing remaining records ").append(evaluationEngine.getFormulaView().size()).toString());
			// Evaluates views left over from the last partial batch, with the same error and total
			// handling as in the loop.
			if (!CollectionUtils.isEmpty(evaluationEngine.getFormulaView())) {//process for remaining records.
				try {
					eval.evaluate(evaluationEngine);
				} catch (EvaluationEngineException evaluationException) {
					LOGGER.error(new StringBuilder().append("Exception in evaluation engine---->").append(evaluationException).toString());
					throw new IllegalStateException(evaluationException);
				}
				evaluationEngine.getFormulaView().stream().forEach(s -> {
					if (!s.getEvaluationResult()) {
						ErrorDetails error = prepareErrorNewImplementation(s,errorCodeMessageLabelMap,
								errorCodeBusinessLabelMap,bsr1DataInputModel.getHeaderValueValidatorMap(), s.getIsCustomEquation());
						violationList.add(error);
					}
					if (s.getFormula().equals(CommonConstants.AMOUNT_OUTSTANDING.getConstantVal())
							&& s.getEvaluationResult()) {
						Map<String, Object> evaluationValue = s.getEvaluationValueMap();
						String cellValues = "";
						Iterator<Entry<String, Object>> itr = evaluationValue.entrySet().iterator();
						while (itr.hasNext()) {
							Map.Entry<String, Object> evaluationValueMap = (Entry<String, Object>) itr.next();
							cellValues = (String) evaluationValueMap.getValue();
						}
						totalAmount.addAndGet(Long.parseLong(cellValues.trim()));
					}
				});
				List<FormulaView> formulaListNew1 = new ArrayList<>();
				evaluationEngine.setFormulaView(formulaListNew1);
			}
			LOGGER.info("processing remaining records completed---->");

			// Must not be null, since its entries are iterated directly.
			Map<String, Formula> headerValueValidator = bsr1DataInputModel.getHeaderValueValidatorMap();

			LOGGER.info("header data total amount and row count match start---- >");
			Iterator<Entry<String, Formula>> map = headerValueValidator.entrySet().iterator();
			List<FormulaView> formulaListNew;
			while (map.hasNext()) {
				Formula formula = map.next().getValue();
				// Each header formula is given the final summed amount and row count, so this runs
				// only after all lines and batches are done.
				formulaListNew = getFormulaListForHeaderValueValidation(formula, Long.valueOf(totalAmount.get()), rowCount.get());
				evaluationEngine.getFormulaView().addAll(formulaListNew);
			}

			// An engine exception here is not caught locally and turns the whole result into
			// TECHNICAL_ERROR.
			eval.evaluate(evaluationEngine);

			// The batch list was cleared after the last evaluation, so only header checks are
			// looked at here, always with the custom-equation flag set to false.
			evaluationEngine.getFormulaView().stream().forEach(s -> {
				if (!s.getEvaluationResult()) {
					ErrorDetails error = prepareErrorNewImplementation(s,errorCodeMessageLabelMap,
							errorCodeBusinessLabelMap,headerValueValidator, false);
					violationList.add(error);
				}
			});
			LOGGER.info("header data total amount and row count match completed---- >");

		}catch(Exception e) {
			LOGGER.error(new StringBuilder().append("exception in validateBSR1NewImplementation").append(e).toString());
			throw new CSVValidatorException(CSVValidatorErrorConstants.TECHNICAL_ERROR.getCsvErrorCode(),CSVValidatorErrorConstants.TECHNICAL_ERROR.getCsvErrorMsg());
		}

		LOGGER.info(new StringBuilder().append("Total error list from csvBusinessValidationProcess---- >").append(violationList.size()).toString());
		// Holds row-level and header-level violations together, with row errors first.
		return violationList;
	}

}
