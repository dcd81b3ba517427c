/*
 * Runs business validation on parsed return files by handing inputs to one shared
 * CSVBusinessValidationProcessor. The CSV path reads the header end date, resolves a return
 * template from it, builds the formula file path, loads table maps and fills two error-code maps
 * from the template's error mappings before calling startValidation. The JSON-approach variant
 * receives the formula file name, table maps and label map ready-made and skips those lookups. The
 * remaining static methods route inputs for specific return codes straight to matching processor
 * methods and return their error lists. errorCodeLabelProcessing writes into maps the caller
 * passes, so those maps must be mutable.
 */
package service;

import com.valrotra.bean.ErrorCodeLabelMapping;
import com.valrotra.bean.ErrorVersionChannelMapping;
import com.valrotra.bean.EvaluationEngineException;
import com.valrotra.bean.Return;
import com.valrotra.bean.ReturnTableMap;
import com.valrotra.bean.ReturnTemplate;
import com.valrotra.bean.output.CsvFormulaResult;
import com.valrotra.bsr1bsr7.bean.Bsr1DataInputModel;
import com.valrotra.bsr1bsr7.bean.Bsr1HeaderInputModel;
import com.valrotra.bsr1bsr7.bean.Bsr7DataInputModel;
import com.valrotra.bsr1bsr7.bean.ErrorDetails;
import com.valrotra.bsr1bsr7.bean.HeaderDetail;
import com.valrotra.csvProcessing.bean.CSVFileExtractorResult;
import com.valrotra.processor.CSVBusinessValidationProcessor;
import com.valrotra.util.exceptions.CSVValidatorException;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.Set;
import java.util.stream.Collectors;

import org.apache.commons.collections4.CollectionUtils;
import org.apache.commons.collections4.MapUtils;
import org.apache.commons.lang3.StringUtils;
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

import util.NonXBRLConstants;

public class ValidationService {

	/**
	 * Created once at class load and reused by every method that validates, so all jobs go through
	 * this one processor instance.
	 */
	private static CSVBusinessValidationProcessor csvBusinessValidationProcessor = new CSVBusinessValidationProcessor();
	private static final Logger LOGGER = LogManager.getLogger(ValidationService.class);

	/**
	 * Each failed precondition (template, table maps, business labels, file labels) throws a plain
	 * Exception whose message carries jobProcessingId, so a caller can tell which lookup failed.
	 * errorCodeBusinessLabelMap is filled in place, so the caller sees the added entries after
	 * return.
	 */
	public static CsvFormulaResult executeValidation(CSVFileExtractorResult csvFileExtractorResult, Return returnObj,
			Properties prop, Map<String, String> errorCodeBusinessLabelMap, String jobProcessingId) throws Exception {

		// The end date is cell key 1_6 of the table named after the return code plus -T001; for
		// return code R001 the lookup key is R001-T001.
		String headerEndDate = csvFileExtractorResult.getCsvDataRecords()
				.get(returnObj.getReturnCode() + "-T001").getTabularData().get("1_6");

		LOGGER.debug("Job Processing Id - " + jobProcessingId + ", Header End Date - " + headerEndDate);

		// The template is chosen by both the header end date and the return, so the same return
		// can map to different formula files for different periods.
		ReturnTemplate returnTemplate = ReturnTemplateService.getReturnTemplate(headerEndDate, returnObj);

		// A template ID of 0 counts as not found, the same as a null template.
		if (returnTemplate != null && returnTemplate.getReturnTemplateId() != 0) {

			LOGGER.debug(
					"Job Processing Id - " + jobProcessingId + ", Return Template ID - " + returnTemplate.getReturnTemplateId());

			// For base.path /data/, return code R001 and formula file f.csv the path is
			// /data/R001//CSV_FILE//1.0.0//f.csv. An unset base.path makes getProperty return
			// null, which concatenates as the text null.
			String businessRuleFilePath = prop.getProperty("base.path") + returnObj.getReturnCode() + "//CSV_FILE//1.0.0//"
					+ returnTemplate.getFormulaFileName();
			LOGGER.debug("Job Processing Id - " + jobProcessingId + ", Business Validation File Path - " + businessRuleFilePath);

			List<ReturnTableMap> returnTableMapsList = ReturnTableMapService
					.getReturnTableFromReturnCode(returnObj.getReturnCode());

			if (!CollectionUtils.isEmpty(returnTableMapsList)) {

				LOGGER.debug("Job Processing Id - " + jobProcessingId + ", Return Table Maps size - " + returnTableMapsList.size());

				// Collecting into a set drops entries that ReturnTableMap's equals treats as
				// duplicates, and the processor receives this set, not the list.
				Set<ReturnTableMap> returnTableMapsSet = returnTableMapsList.stream().collect(Collectors.toSet());

				// Fresh map owned by this call; errorCodeLabelProcessing fills it with technical
				// error code to file-based label.
				Map<String, String> errorCodeLabelMap = new HashMap<String, String>();

				LOGGER.debug("Job Processing Id - " + jobProcessingId + ", Error Code Label Processing Start");

				// Must run before the emptiness checks below, because it adds entries to both
				// errorCodeBusinessLabelMap and errorCodeLabelMap; it throws if the template has
				// no version-channel or label mappings.
				errorCodeLabelProcessing(returnTemplate, errorCodeBusinessLabelMap, errorCodeLabelMap);

				LOGGER.debug("Job Processing Id - " + jobProcessingId + ", Error Code Label Processing End");

				// Checked after label processing, so an empty map from the caller passes here as
				// long as processing added at least one business code.
				if (!MapUtils.isEmpty(errorCodeBusinessLabelMap)) {

					if (!MapUtils.isEmpty(errorCodeLabelMap)) {

						LOGGER.debug("Job Processing Id - " + jobProcessingId + ", Error Code Business Label Map - "
								+ errorCodeBusinessLabelMap.size());
						LOGGER.debug("Job Processing Id - " + jobProcessingId + ", Error Code Label Map - " + errorCodeLabelMap.size());
						LOGGER.debug("Job Processing Id - " + jobProcessingId +  "Validation process start");
						
						// The concatenation, including toString of the extractor result and both
						// maps, is built on every call even when debug logging is off.
						LOGGER.debug("Job Processing Id - " + jobProcessingId +  "csvFileExtractorResult::" + csvFileExtractorResult +
						"businessRuleFilePath::" + businessRuleFilePath + "returnTableMapsSet:: " + returnTableMapsSet + 
						"errorCodeLabelMap:: " + errorCodeLabelMap + "errorCodeBusinessLabelMap:: " + errorCodeBusinessLabelMap);
						CsvFormulaResult csvFormulaResult = csvBusinessValidationProcessor.startValidation(
								csvFileExtractorResult, businessRuleFilePath, jobProcessingId, returnTableMapsSet, errorCodeLabelMap,
								errorCodeBusinessLabelMap);
						LOGGER.debug("Job Processing Id - " + jobProcessingId +  "Validation process End:: " + csvFormulaResult);
						return csvFormulaResult;

				} else
					throw new Exception("Job Processing Id - " + jobProcessingId + ", Error Code Label Not Found");
			} else
				throw new Exception("Job Processing Id - " + jobProcessingId + ", Error Code Business Label Not Found");
		} else
			throw new Exception("Job Processing Id - " + jobProcessingId + ", Return Table Map Not Found");
	} else
		throw new Exception("Job Processing Id - " + jobProcessingId + ", Return Template Not Found");

}

/**
 * Joins the error-code detail IDs of the template's version-channel mappings into one
 * comma-separated string, fetches label mappings for that list, then pairs each version mapping
 * with the first label mapping whose technical code matches ignoring case. Both output maps are
 * keyed by the technical code from the version mapping, so a later mapping with the same code
 * overwrites an earlier one. Log lines use NonXBRLConstants.jobProcessingId, not a job ID passed
 * in.
 */
public static void errorCodeLabelProcessing(ReturnTemplate returnTemplate,
		Map<String, String> errorCodeBusinessLabelMap, Map<String, String> errorCodeLabelMap) throws Exception {

	LOGGER.debug("Job Processing Id -" + NonXBRLConstants.jobProcessingId + ", Error Code Label Processing start with Return Template Id - "
			+ returnTemplate.getReturnTemplateId());

	List<ErrorVersionChannelMapping> errorVersionChannelMappingList = ErrorVersionChannelMappingService
			.getErrorVersionChannelFromTemplateId(returnTemplate.getReturnTemplateId());

	LOGGER.debug("Job Processing Id -" + NonXBRLConstants.jobProcessingId + ", ");

	if (!CollectionUtils.isEmpty(errorVersionChannelMappingList)) {

		// With detail IDs 5 and 9 the loop builds 5,9, and the trim below leaves 5,9.
		String errorCodeListStr = "";

		for (ErrorVersionChannelMapping errorVersionChannelMapping : errorVersionChannelMappingList) {
			errorCodeListStr = errorCodeListStr + errorVersionChannelMapping.getErrorCodeDetailIdFk().getErrorCodeDetailId()
					+ ",";
		}

		// remove last comma
		errorCodeListStr = errorCodeListStr.substring(0, errorCodeListStr.length() - 1);

		List<ErrorCodeLabelMapping> errorCodeLabelMappingList = ErrorCodeLabelService
				.getErrorCodeLabelFromErrorCodeList(errorCodeListStr);

		if (!CollectionUtils.isEmpty(errorCodeLabelMappingList)) {

			for (ErrorVersionChannelMapping errorVersionChannelMapping : errorVersionChannelMappingList) {

				// Read from the version mapping, so this value, not the label mapping's spelling,
				// becomes the map key.
				String errorCode = errorVersionChannelMapping.getErrorCodeDetailIdFk().getTechnicalErrorCode();
				String errorLabel = null;
				String errorCodeBusinessLabel = null;

				for (ErrorCodeLabelMapping errorCodeLabelMapping : errorCodeLabelMappingList) {

					// A version mapping with no matching label mapping adds nothing to either map.
					if (errorCodeLabelMapping.getErrorCodeDetailIdFk().getTechnicalErrorCode()
							.equalsIgnoreCase(errorCode)) {

						errorLabel = errorCodeLabelMapping.getErrorKeyLabelForFileBased();
						// The business code is taken from the version mapping, and only once a
						// label match is found.
						errorCodeBusinessLabel = errorVersionChannelMapping.getErrorCodeDetailIdFk().getBusinessErrorCode();
						
						// Blank labels and blank business codes are skipped independently, so one
						// map can hold a code the other lacks.
						if (!StringUtils.isBlank(errorLabel)) {
							errorCodeLabelMap.put(errorCode, errorLabel);
						}

						if (!StringUtils.isBlank(errorCodeBusinessLabel)) {
							errorCodeBusinessLabelMap.put(errorCode, errorCodeBusinessLabel);
						}
						// Stops at the first matching label mapping; further matches for the same
						// code are ignored.
						break;
					}
				}
			}
		} else
			throw new Exception("Job Processing Id - " + NonXBRLConstants.jobProcessingId + ",  Error Code Label Maping Not Found");
	} else
		throw new Exception("Job Processing Id - " + NonXBRLConstants.jobProcessingId + ",  Error Version channel Maping Not Found");

	LOGGER.debug("Job Processing Id -" + NonXBRLConstants.jobProcessingId + ", Error Code Label Processing End");

}

/**
 * Same checks and processor call as executeValidation, but the caller supplies the formula file
 * name, the table maps and the label map, so no template lookup or label processing happens and
 * neither map is modified here.
 */
public static CsvFormulaResult executeValidationJsonApproach(CSVFileExtractorResult csvFileExtractorResult, Return returnObj,
		Properties prop, Map<String, String> errorCodeBusinessLabelMap, String jobProcessingId, String formulaFileName,
		Set<ReturnTableMap> returnTableMapsList, Map<String, String> errorCodeLabelMap) throws Exception {
	// Used only for logging, yet the T001 table and its 1_6 cell must still be reachable or this
	// line fails before any check runs.
	String headerEndDate = csvFileExtractorResult.getCsvDataRecords()
			.get(returnObj.getReturnCode() + "-T001").getTabularData().get("1_6");
	LOGGER.debug("Job Processing Id - " + jobProcessingId + ", Header End Date - " + headerEndDate);
	// A blank formula file name stands in for the missing template and raises the same Return
	// Template Not Found message.
	if (StringUtils.isNotBlank(formulaFileName)) {
		// Logs the formula file name under the Return Template ID label.
		LOGGER.debug("Job Processing Id - " + jobProcessingId + ", Return Template ID - " + formulaFileName);

		String businessRuleFilePath = prop.getProperty("base.path") + returnObj.getReturnCode() + "//CSV_FILE//1.0.0//"
				+ formulaFileName;
		LOGGER.debug("Job Processing Id - " + jobProcessingId + ", Business Validation File Path - " + businessRuleFilePath);

		if (!CollectionUtils.isEmpty(returnTableMapsList)) {

			LOGGER.debug("Job Processing Id - " + jobProcessingId + ", Return Table Maps size - " + returnTableMapsList.size());

			// Copies the incoming set into a new set before passing it on, so the processor never
			// receives the caller's set itself.
			Set<ReturnTableMap> returnTableMapsSet = returnTableMapsList.stream().collect(Collectors.toSet());

			if (!MapUtils.isEmpty(errorCodeBusinessLabelMap)) {

				// Both maps must already be non-empty, since nothing in this method fills them.
				if (!MapUtils.isEmpty(errorCodeLabelMap)) {

					LOGGER.debug("Job Processing Id - " + jobProcessingId + ", Error Code Business Label Map - "
							+ errorCodeBusinessLabelMap.size());
					LOGGER.debug("Job Processing Id - " + jobProcessingId + ", Error Code Label Map - " + errorCodeLabelMap.size());

					CsvFormulaResult csvFormulaResult = null;

					LOGGER.debug("Job Processing Id - " + jobProcessingId +  "csv validator calling start");
					
					LOGGER.debug("Job Processing Id - " + jobProcessingId +  "csvFileExtractorResult::" + csvFileExtractorResult +
							"businessRuleFilePath::" + businessRuleFilePath + "returnTableMapsSet:: " + returnTableMapsSet + 
							"errorCodeLabelMap:: " + errorCodeLabelMap + "errorCodeBusinessLabelMap:: " + errorCodeBusinessLabelMap);
					
					csvFormulaResult = csvBusinessValidationProcessor.startValidation(csvFileExtractorResult,
							businessRuleFilePath, jobProcessingId, returnTableMapsSet, errorCodeLabelMap,
							errorCodeBusinessLabelMap);

					LOGGER.debug("Job Processing Id - " + jobProcessingId +  "csv validator calling End:: " + " " + csvFormulaResult);
					return csvFormulaResult;

				} else
					throw new Exception("Job Processing Id - " + jobProcessingId + ", Error Code Label Not Found");
			} else
				throw new Exception("Job Processing Id - " + jobProcessingId + ", Error Code Business Label Not Found");
		} else
			throw new Exception("Job Processing Id - " + jobProcessingId + ", Return Table Map Not Found");
	} else
		throw new Exception("Job Processing Id - " + jobProcessingId + ", Return Template Not Found");

}

/**
 * Return code R014 goes to the BSR7 validator, the only branch that uses bsr7DataInputModel and
 * rowDataLength; every other code goes to the BSR1 validator. A null returnCode throws from
 * equals.
 */
public static List<ErrorDetails> executeBsr1And7Validation(String returnCode, String returnFilePath,
		Bsr1DataInputModel bsr1DataInputModel, Bsr7DataInputModel bsr7DataInputModel,
		Map<String, String> errorCodeLabelMap, Map<String, String> errorCodeBusinessLabelMap, Integer recordsToProcess,
		Integer rowDataLength, Map<Integer, HeaderDetail> headerData) throws CSVValidatorException {
	// Always replaced by whichever branch runs; the initial empty list is never returned.
	List<ErrorDetails> errorDetailsList = new ArrayList<ErrorDetails>();
	if (returnCode.equals("R014")) {
		errorDetailsList = csvBusinessValidationProcessor.validateBSR7NewImplementation(returnFilePath,
				bsr7DataInputModel, errorCodeLabelMap, errorCodeBusinessLabelMap, recordsToProcess, rowDataLength,
				headerData);

	} else {
		errorDetailsList = csvBusinessValidationProcessor.validateBSR1NewImplementation(returnFilePath,
				bsr1DataInputModel, errorCodeLabelMap, errorCodeBusinessLabelMap, recordsToProcess, headerData);
	}

	return errorDetailsList;

}

public static Map<Integer, List<String>> validateHeader(Bsr1HeaderInputModel bsrInputModel) {

	// The second argument to the header validator is always null here.
	return csvBusinessValidationProcessor.validateBSR1HeaderDetails(bsrInputModel, null);
}

/**
 * Only R251 reaches the processor; any other return code gets an empty list without any
 * validation.
 */
public static List<ErrorDetails> validateR251(String returnCode, String returnFilePath,
		Bsr1DataInputModel bsr1DataInputModel, Map<String, String> errorCodeLabelMap,
		Map<String, String> errorCodeBusinessLabelMap, Integer recordsToProcess, Map<Integer, HeaderDetail> headerData)
		throws CSVValidatorException {
	List<ErrorDetails> errorDetailsList = new ArrayList<ErrorDetails>();
	if (returnCode.equals("R251")) {
		errorDetailsList = csvBusinessValidationProcessor.validateR251(returnFilePath, bsr1DataInputModel,
				errorCodeLabelMap, errorCodeBusinessLabelMap, recordsToProcess, headerData);

	}
	return errorDetailsList;
}

public static List<ErrorDetails> validateR146(String returnCode, String returnFilePath,
		Bsr7DataInputModel bsr7DataInputModel, Map<String, String> errorCodeLabelMap,
		Map<String, String> errorCodeBusinessLabelMap, Integer recordsToProcess, Map<Integer, HeaderDetail> headerData)
		throws Exception {
	// R146 is the only code validated here; other codes return an empty list without touching
	// bsr7DataInputModel.
	List<ErrorDetails> errorDetailsList = new ArrayList<ErrorDetails>();
	if (returnCode.equals("R146")) {
		// The masters map must be set on the model before validateR146 runs, which reads it from
		// the model.
		bsr7DataInputModel.setMastersRelationMap(getMPFIMasters(bsr7DataInputModel));
		errorDetailsList = csvBusinessValidationProcessor.validateR146(returnFilePath, bsr7DataInputModel,
				errorCodeLabelMap, errorCodeBusinessLabelMap, recordsToProcess, headerData);

	}
	return errorDetailsList;
}

/**
 * Builds a new fixed map on each call with keys 1 through 69, each value holding three
 * tilde-separated groups of comma-separated numbers, such as 1,2,3~0~1,2,3,4 for key 28. The
 * parameter is not read.
 */
private static Map<String, String> getMPFIMasters(Bsr7DataInputModel bsr7DataInputModel) {

	Map<String, String> mpfiItemCode = new HashMap<String, String>();

	mpfiItemCode.put("1", "0~0~1,2,3,4");
	mpfiItemCode.put("2", "0~0~1,2,3,4");
	mpfiItemCode.put("3", "0~0~1,2,3,4");
	mpfiItemCode.put("4", "0~0~1,2,3,4");
	mpfiItemCode.put("5", "0~0~1,2,3,4");
	mpfiItemCode.put("6", "0~0~1,2,3,4");
	mpfiItemCode.put("7", "0~0~1,2,3,4");
	mpfiItemCode.put("8", "1,2,3~1,2,3,4~1,2,3,4");
	mpfiItemCode.put("9", "1,2,3~1,2,3,4~1,2,3,4");
	mpfiItemCode.put("10", "1,2,3~1,2,3,4~1,2,3,4");
	mpfiItemCode.put("11", "1,2,3~1,2,3,4~1,2,3,4");
	mpfiItemCode.put("12", "1,2,3~1,2,3,4~1,2,3,4");
	mpfiItemCode.put("13", "1,2,3~1,2,3,4~1,2,3,4");
	mpfiItemCode.put("14", "1,2,3~1,2,3,4~1,2,3,4");
	mpfiItemCode.put("15", "1,2,3~1,2,3,4~1,2,3,4");
	mpfiItemCode.put("16", "1,2,3~1,2,3,4~1,2,3,4");
	mpfiItemCode.put("17", "1,2,3~1,2,3,4~1,2,3,4");
	mpfiItemCode.put("18", "1,2,3~1,2,3,4~1,2,3,4");
	mpfiItemCode.put("19", "1,2,3~1,2,3,4~1,2,3,4");
	mpfiItemCode.put("20", "1,2,3~1,2,3,4~1,2,3,4");
	mpfiItemCode.put("21", "1,2,3~1,2,3,4~1,2,3,4");
	mpfiItemCode.put("22", "1,2,3~1,2,3,4~1,2,3,4");
	mpfiItemCode.put("23", "1,2,3~1,2,3,4~1,2,3,4");
	mpfiItemCode.put("24", "1,2,3~1,2,3,4~1,2,3,4");
	mpfiItemCode.put("25", "1,2,3,4~0~1,2,3,4");
	mpfiItemCode.put("26", "1,2,3,4~0~1,2,3,4");
	mpfiItemCode.put("27", "1,2,3,4~0~1,2,3,4");
	mpfiItemCode.put("28", "1,2,3~0~1,2,3,4");
	mpfiItemCode.put("29", "1,2,3~0~1,2,3,4");
	mpfiItemCode.put("30", "1,2,3~0~1,2,3,4");
	mpfiItemCode.put("31", "1,2,3,4~1,2,3,4,5~1,2,3,4");
	mpfiItemCode.put("32", "1,2,3,4~1,2,3,4,5~1,2,3,4");
	mpfiItemCode.put("33", "1,2,3,4~1,2,3,4~1,2,3,4");
	mpfiItemCode.put("34", "1,2,3,4~1,2,3,4,5~1,2,3,4");
	mpfiItemCode.put("35", "1,2,3,4~1,2,3,4,5~1,2,3,4");
	mpfiItemCode.put("36", "1,2,3~1,2,3,4~1,2,3,4");
	mpfiItemCode.put("37", "1,2,3~1,2,3,4~1,2,3,4");
	mpfiItemCode.put("38", "1,2,3~1,2,3,4~1,2,3,4");
	mpfiItemCode.put("39", "1,2,3,4~0~1,2,3,4");
	mpfiItemCode.put("40", "1,2,3,4~0~1,2,3,4");
	mpfiItemCode.put("41", "1,2,3,4~0~1,2,3,4");
	mpfiItemCode.put("42", "1,2,3,4~0~1,2,3,4");
	mpfiItemCode.put("43", "1,2,3,4~0~1,2,3,4");
	mpfiItemCode.put("44", "1,2,3,4~0~1,2,3,4");
	mpfiItemCode.put("45", "0~0~1,2,3,4");
	mpfiItemCode.put("46", "0~0~1,2,3,4");
	mpfiItemCode.put("47", "0~0~1,2,3,4");
	mpfiItemCode.put("48", "0~0~1,2,3,4");
	mpfiItemCode.put("49", "0~0~1,2,3,4");
	mpfiItemCode.put("50", "0~0~1,2,3,4");
	mpfiItemCode.put("51", "0~0~1,2,3,4");
	mpfiItemCode.put("52", "0~0~1,2,3,4");
	mpfiItemCode.put("53", "1,2,3~0~1,2,3,4");
	mpfiItemCode.put("54", "1,2,3~0~1,2,3,4");
	mpfiItemCode.put("55", "1,2,3~0~1,2,3,4");
	mpfiItemCode.put("56", "1,2,3~3,4~1,2,3,4");

	mpfiItemCode.put("57", "1,2,3~4~1,2,3,4");
	mpfiItemCode.put("58", "1,2,3~1,2,3,4~1,2,3,4");
	mpfiItemCode.put("59", "1,2,3~1,2,3,4~1,2,3,4");

	mpfiItemCode.put("60", "1,2,3~0~1,2,3,4");
	mpfiItemCode.put("61", "1,2,3~0~1,2,3,4");
	mpfiItemCode.put("62", "1,2,3~0~1,2,3,4");
	mpfiItemCode.put("63", "1,2,3~0~1,2,3,4");
	mpfiItemCode.put("64", "1,2,3~0~1,2,3,4");
	mpfiItemCode.put("65", "1,2,3~0~1,2,3,4");
	mpfiItemCode.put("66", "1,2,3~0~1,2,3,4");
	mpfiItemCode.put("67", "1,2,3~0~1,2,3,4");
	mpfiItemCode.put("68", "1,2,3~0~1,2,3,4");
	mpfiItemCode.put("69", "1,2,3,4~1,2,3,4,5~1,2,3,4");

	return mpfiItemCode;
}

/**
 * Only R250 reaches the processor; headerData is accepted but not passed to it.
 */
public static List<ErrorDetails> validateR250(String returnCode, String returnFilePath,
		Bsr1DataInputModel bsr1DataInputModel, Map<String, String> errorCodeLabelMap,
		Map<String, String> errorCodeBusinessLabelMap, Integer recordsToProcess, Map<Integer, HeaderDetail> headerData)
		throws CSVValidatorException {
	List<ErrorDetails> errorDetailsList = new ArrayList<ErrorDetails>();
	if (returnCode.equals("R250")) {
		errorDetailsList = csvBusinessValidationProcessor.validateR250(returnFilePath, bsr1DataInputModel,
				errorCodeLabelMap, errorCodeBusinessLabelMap, recordsToProcess);

	}
	return errorDetailsList;
}

public static List<ErrorDetails> validateBSR2(String returnCode, String returnFilePath,
		Bsr7DataInputModel bsr7DataInputModel, Map<String, String> errorCodeLabelMap,
		Map<String, String> errorCodeBusinessLabelMap, Integer recordsToProcess, Map<Integer, HeaderDetail> headerData)
		throws EvaluationEngineException, CSVValidatorException {

	// returnCode is not checked, and headerData is passed before recordsToProcess, the reverse of
	// the order the other processor calls use.
	return csvBusinessValidationProcessor.validateBSR2(returnFilePath, bsr7DataInputModel, errorCodeLabelMap,
			errorCodeBusinessLabelMap, headerData, recordsToProcess);
}

public static List<ErrorDetails> validateIBS(String returnCode, String returnFilePath,
		Bsr1DataInputModel bsr1DataInputModel, Map<String, String> errorCodeLabelMap,
		Map<String, String> errorCodeBusinessLabelMap, Integer recordsToProcess, Map<Integer, HeaderDetail> headerData)
		throws CSVValidatorException {

	// returnCode is not checked; every call goes straight to the IBS validator.
	return csvBusinessValidationProcessor.validateIBS(returnFilePath, bsr1DataInputModel, errorCodeLabelMap,
			errorCodeBusinessLabelMap, recordsToProcess, headerData);

}

/**
 * Card returns (R266, R267, R268). The processor is called whatever returnCode holds.
 */
public static List<ErrorDetails> validateCardReturns(String returnCode, String returnFilePath,
		Bsr7DataInputModel bsr7DataInputModel, Map<String, String> errorCodeLabelMap,
		Map<String, String> errorCodeBusinessLabelMap, Integer recordsToProcess, Map<Integer, HeaderDetail> headerData)
		throws CSVValidatorException {

	// headerData is passed through alongside the Bsr7 model and both error maps.
	return csvBusinessValidationProcessor.validateCardReturns(returnFilePath, bsr7DataInputModel, errorCodeLabelMap,
			errorCodeBusinessLabelMap, recordsToProcess, headerData);
}

public static List<ErrorDetails> validateR252(String returnCode, String returnFilePath,
		Bsr1DataInputModel bsr1DataInputModel, Map<String, String> errorCodeLabelMap,
		Map<String, String> errorCodeBusinessLabelMap, Integer recordsToProcess, Map<Integer, HeaderDetail> headerData)
		throws Exception {

	// returnCode is not checked; every call goes straight to the R252 validator.
	return csvBusinessValidationProcessor.validateR252(returnFilePath, bsr1DataInputModel, errorCodeLabelMap,
			errorCodeBusinessLabelMap, recordsToProcess, headerData);
}

public static List<ErrorDetails> validateR150(String returnCode, String returnFilePath,
		Bsr7DataInputModel bsr7DataInputModel, Map<String, String> errorCodeLabelMap,
		Map<String, String> errorCodeBusinessLabelMap, Integer recordsToProcess)
		throws Exception {

	// returnCode is not checked, and no header data is taken or passed, unlike the other
	// per-return methods.
	return csvBusinessValidationProcessor.validateR150(returnFilePath, bsr7DataInputModel, errorCodeLabelMap,
			errorCodeBusinessLabelMap, recordsToProcess);

 }

}
