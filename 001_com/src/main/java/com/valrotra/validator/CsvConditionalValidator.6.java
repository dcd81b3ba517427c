package com.valrotra.validator;

import com.valrotra.bean.CsvElement;
import com.valrotra.bean.CsvValidationFormula;
import com.valrotra.bean.ReturnTableMap;
import com.valrotra.bean.ValueCheckRequestFieldPosition;
import com.valrotra.bean.output.CsvElementData;
import com.valrotra.bean.output.CsvFormulaResult;
import com.valrotra.bean.output.CsvValidationResult;
import com.valrotra.csvProcessing.bean.CSVDataRecord;
import com.valrotra.csvProcessing.bean.CSVFileExtractorResult;
import com.valrotra.helper.CsvFormulaValidatorHelper;
import com.valrotra.util.CsvErrorType;
import com.valrotra.util.RestClient;
import com.valrotra.util.exceptions.CSVValidatorException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/*
 * Conditional checks that read rows from CSV data records, flag values that break
 * their rules, and record the matching error elements and table results.
 */
public class CsvConditionalValidator implements CsvFormulaValidator {

	/** The LOGGER. */
	private final Logger LOGGER = LoggerFactory.getLogger(CsvConditionalValidator.class);

	/**
	 * Validation for nature of penal action.
	 *
	 * @param csvValidationFormula      the csv validation formula
	 * @param csvFileExtractorResult    the csv file extractor result
	 * @param formulaResult             the csv formula result
	 * @param jobProcessingId           the job processing id
	 * @param returnTableMapsSet        the return table maps set
	 * @param errorCodeLabelMap         the error code with label map
	 * @param errorCodeBusinessLabelMap the error code with business labels map
	 * @throws CSVValidatorException the CSV validator exception
	 */
	private void validationForNatureOfPenalAction(CsvValidationFormula csvValidationFormula, CSVFileExtractorResult csvFileExtractorResult, CsvFormulaResult formulaResult, String jobProcessingId,
			Set<ReturnTableMap> returnTableMapsSet, Map<String, String> errorCodeLabelMap, Map<String, String> errorCodeBusinessLabelMap) throws CSVValidatorException {

		List<CsvElementData> elementDatas = new ArrayList<>();
		CsvValidationResult csvValidationResult = new CsvValidationResult();
		List<CsvElement> csvElements = new ArrayList<>();
		// Cells are keyed "row_column" with rows counted from 1, so row 4, column 3 is "4_3". When
		// R319-T079 is absent, nothing is checked and nothing is reported.
		CSVDataRecord csvDataRecord = csvFileExtractorResult.getCsvDataRecords().get("R319-T079");
		csvValidationResult.setFormulaType("Error");
		Long rowNumber = csvDataRecord != null ? csvDataRecord.getTotalRowCount() : Long.valueOf(0L);
		// Matching is exact and case-sensitive, trailing asterisks included, so "Others" or
		// "others*" is flagged.
		List<String> authorities = Arrays.asList("Non fulfillment of CDD requirements", "Non fulfillment of enhanced CDD requirements**", "Others*");

		if (csvDataRecord != null) {
			for (int row = 1; row <= rowNumber; row++) {
				String natureOfPenalAction = csvDataRecord.getTabularData().get(row + "_3");
				// A missing cell reads as null, which this list never contains, so the row is
				// flagged and its value is recorded as the text "null".
				if (!authorities.contains(natureOfPenalAction)) {

					try {
						// One warning is counted per flagged row. If the counter update throws,
						// only the stack trace is printed and the row is still recorded.
						CsvFormulaValidatorHelper.updateErrorWarnCounter(CsvErrorType.getErrorType("warning"), formulaResult);
					} catch (CSVValidatorException e) {
						e.printStackTrace();
					}

					CsvElementData elementData1 = new CsvElementData();
					elementData1.setElementInfo(row + "_3");
					elementData1.setElementValue(String.valueOf(natureOfPenalAction));
					elementDatas.add(elementData1);
					LOGGER.info("CsvValueChkValidator --> Value check validation error - " + elementData1);

				}
			}
		}

		// All flagged cells of the run go under a single element with one error code. When every
		// row passes, nothing is added to the result.
		if (!elementDatas.isEmpty()) {
			CsvElement element = new CsvElement();
			element.setErrCode("ER319T10609");
			element.setFormulaVals(errorCodeLabelMap.get(element.getErrCode()));
			element.setBusinessErrorCodeLabel(errorCodeBusinessLabelMap.get(element.getErrCode()));
			element.setElementDataList(elementDatas);
			csvElements.add(element);
			csvValidationResult.setElement(csvElements);
			// Return table
			if (!csvValidationResult.getElement().isEmpty()) {
				CsvFormulaValidatorHelper.fetchCsvTableResultByTableName(formulaResult, "R319-T079", csvValidationResult, csvDataRecord);
			} else {
				CsvFormulaValidatorHelper.addTableNotFoundError("R319-T079", returnTableMapsSet, formulaResult, errorCodeLabelMap, errorCodeBusinessLabelMap);
			}

		}

		LOGGER.info("CsvConditionalValidator --> Conditional for Nature Of Penal Action validation Completed !!!" + csvValidationFormula);
	}

	/**
	 * Validation for supervisory action taken.
	 *
	 * @param csvValidationFormula      the csv validation formula
	 * @param csvFileExtractorResult    the csv file extractor result
	 * @param formulaResult             the csv formula result
	 * @param jobProcessingId           the job processing id
	 * @param returnTableMapsSet        the return table maps set
	 * @param errorCodeLabelMap         the error code with label map
	 * @param errorCodeBusinessLabelMap the error code with business labels map
	 * @throws CSVValidatorException the CSV validator exception
	 */
	private void validationForSupervisoryActionTaken(CsvValidationFormula csvValidationFormula, CSVFileExtractorResult csvFileExtractorResult, CsvFormulaResult formulaResult, String jobProcessingId,
			Set<ReturnTableMap> returnTableMapsSet, Map<String, String> errorCodeLabelMap, Map<String, String> errorCodeBusinessLabelMap) throws CSVValidatorException {
		List<CsvElementData> elementDatas = new ArrayList<>();
		CsvValidationResult csvValidationResult = new CsvValidationResult();
		List<CsvElement> csvElements = new ArrayList<>();
		CSVDataRecord csvDataRecord = csvFileExtractorResult.getCsvDataRecords().get("R319-T079");
		csvValidationResult.setFormulaType("Error");
		Long rowNumber = csvDataRecord != null ? csvDataRecord.getTotalRowCount() : Long.valueOf(0L);
		List<String> authorities = Arrays.asList("Non fulfillment of CDD requirements", "Non fulfillment of enhanced CDD requirements**", "Others*");

		if (csvDataRecord != null) {
			for (int row = 1; row <= rowNumber; row++) {
				String natureOfPenalAction = csvDataRecord.getTabularData().get(row + "_5");
				// Column 5 is held to the same three values that column 3 is checked against for
				// nature of penal action.
				if (!authorities.contains(natureOfPenalAction)) {

					try {
						CsvFormulaValidatorHelper.updateErrorWarnCounter(CsvErrorType.getErrorType("warning"), formulaResult);
					} catch (CSVValidatorException e) {
						e.printStackTrace();
					}

					CsvElementData elementData1 = new CsvElementData();
					elementData1.setElementInfo(row + "_5");
					elementData1.setElementValue(String.valueOf(natureOfPenalAction));
					elementDatas.add(elementData1);
					LOGGER.info("CsvValueChkValidator --> Value check validation error - " + elementData1);

				}
			}
		}

		if (!elementDatas.isEmpty()) {
			CsvElement element = new CsvElement();
			element.setErrCode("ER319T10610");
			element.setFormulaVals(errorCodeLabelMap.get(element.getErrCode()));
			element.setBusinessErrorCodeLabel(errorCodeBusinessLabelMap.get(element.getErrCode()));
			element.setElementDataList(elementDatas);
			csvElements.add(element);
			csvValidationResult.setElement(csvElements);
			// Return table
			if (!csvValidationResult.getElement().isEmpty()) {
				CsvFormulaValidatorHelper.fetchCsvTableResultByTableName(formulaResult, "R319-T079", csvValidationResult, csvDataRecord);
			} else {
				CsvFormulaValidatorHelper.addTableNotFoundError("R319-T079", returnTableMapsSet, formulaResult, errorCodeLabelMap, errorCodeBusinessLabelMap);
			}

		}

		LOGGER.info("CsvConditionalValidator --> Conditional for Nature Of Penal Action validation Completed !!!" + csvValidationFormula);

	}

	/**
	 * Validation for penalising authority.
	 *
	 * @param csvValidationFormula      the csv validation formula
	 * @param csvFileExtractorResult    the csv file extractor result
	 * @param formulaResult             the csv formula result
	 * @param jobProcessingId           the job processing id
	 * @param returnTableMapsSet        the return table maps set
	 * @param errorCodeLabelMap         the error code with label map
	 * @param errorCodeBusinessLabelMap the error code with business labels map
	 * @throws CSVValidatorException the CSV validator exception
	 */
	private void validationForPenalisingAuthority(CsvValidationFormula csvValidationFormula, CSVFileExtractorResult csvFileExtractorResult, CsvFormulaResult formulaResult, String jobProcessingId,
			Set<ReturnTableMap> returnTableMapsSet, Map<String, String> errorCodeLabelMap, Map<String, String> errorCodeBusinessLabelMap) throws CSVValidatorException {
		List<CsvElementData> elementDatas = new ArrayList<>();
		CsvValidationResult csvValidationResult = new CsvValidationResult();
		List<CsvElement> csvElements = new ArrayList<>();
		CSVDataRecord csvDataRecord = csvFileExtractorResult.getCsvDataRecords().get("R319-T079");
		csvValidationResult.setFormulaType("Error");
		Long rowNumber = csvDataRecord != null ? csvDataRecord.getTotalRowCount() : Long.valueOf(0L);
		// Matching is exact, so "Rbi" or a value with surrounding spaces is flagged.
		List<String> authorities = Arrays.asList("RBI", "FUI-IND", "SEBI", "Indian Regulatory/Enforcement Authorities other than above*");

		if (csvDataRecord != null) {
			for (int row = 1; row <= rowNumber; row++) {
				String penalisingAuthority = csvDataRecord.getTabularData().get(row + "_2");
				if (!authorities.contains(penalisingAuthority)) {

					try {
						CsvFormulaValidatorHelper.updateErrorWarnCounter(CsvErrorType.getErrorType("warning"), formulaResult);
					} catch (CSVValidatorException e) {
						e.printStackTrace();
					}

					CsvElementData elementData1 = new CsvElementData();
					elementData1.setElementInfo(row + "_2");
					elementData1.setElementValue(String.valueOf(penalisingAuthority));
					elementDatas.add(elementData1);
					LOGGER.info("CsvValueChkValidator --> Value check validation error - " + elementData1);

				}
			}
		}

		if (!elementDatas.isEmpty()) {
			CsvElement element = new CsvElement();
			element.setErrCode("ER319T10608");
			element.setFormulaVals(errorCodeLabelMap.get(element.getErrCode()));
			element.setBusinessErrorCodeLabel(errorCodeBusinessLabelMap.get(element.getErrCode()));
			element.setElementDataList(elementDatas);
			csvElements.add(element);
			csvValidationResult.setElement(csvElements);
			// Return table
			if (!csvValidationResult.getElement().isEmpty()) {
				CsvFormulaValidatorHelper.fetchCsvTableResultByTableName(formulaResult, "R319-T079", csvValidationResult, csvDataRecord);
			} else {
				CsvFormulaValidatorHelper.addTableNotFoundError("R319-T079", returnTableMapsSet, formulaResult, errorCodeLabelMap, errorCodeBusinessLabelMap);
			}

		}

		LOGGER.info("CsvConditionalValidator --> Conditional for Penalising Authority validation Completed !!!" + csvValidationFormula);

	}

	/**
	 * Validation for R 201 name and number.
	 *
	 * @param csvValidationFormula      the csv validation formula
	 * @param csvFileExtractorResult    the csv file extractor result
	 * @param formulaResult             the csv formula result
	 * @param jobProcessingId           the job processing id
	 * @param returnTableMapsSet        the return table maps set
	 * @param errorCodeLabelMap         the error code with label map
	 * @param errorCodeBusinessLabelMap the error code with business labels map
	 * @throws CSVValidatorException the CSV validator exception
	 */
	private void validationForR201NameAndNumber(CsvValidationFormula csvValidationFormula, CSVFileExtractorResult csvFileExtractorResult, CsvFormulaResult formulaResult, String jobProcessingId,
			Set<ReturnTableMap> returnTableMapsSet, Map<String, String> errorCodeLabelMap, Map<String, String> errorCodeBusinessLabelMap) throws CSVValidatorException {

		List<CsvElementData> elementDatas = new ArrayList<>();
		List<CsvElement> elements = csvValidationFormula.getElement();
		CsvValidationResult csvValidationResult = new CsvValidationResult();
		csvValidationResult.setFormulaType("error");
		List<CsvElement> csvElements = new ArrayList<>();
		ValueCheckRequestFieldPosition valueCheckRequestFieldPosition = new ValueCheckRequestFieldPosition();

		CSVDataRecord csvDataRecord = csvFileExtractorResult.getCsvDataRecords().get("R201-T002");
		Long rowNumber = csvDataRecord != null ? csvDataRecord.getTotalRowCount() : Long.valueOf(0L);

		// The first configured element supplies the service URIs, the method type and the error
		// code, and is then filled in and added as the result element. The formula must therefore
		// carry at least one element.
		CsvElement element = elements.get(0);
		String methodURI = element.getMethodURI();
		String methodType = element.getMethodType();
		// The method URI holds the name and number service URLs separated by "-,-"
		String[] methodURIList = methodURI.split("-,-");
		// With fewer than two parts, the second index throws ArrayIndexOutOfBoundsException;
		// "a-,-b" gives "a" and "b".
		String url1 = methodURIList[0];
		String url2 = methodURIList[1];

		// Both services are called before the table is looked at, so they run even when R201-T002
		// is absent.
		List<String> responseDataListName = RestClient.getResponseFromAPI(url1, "", methodType, valueCheckRequestFieldPosition);
		List<String> responseDataListNumber = RestClient.getResponseFromAPI(url2, "", methodType, valueCheckRequestFieldPosition);

		if (csvDataRecord != null) {
			for (int row = 1; row <= rowNumber; row++) {

				String Name = csvDataRecord.getTabularData().get(row + "_1");
				String Number = csvDataRecord.getTabularData().get(row + "_2");

				// The two responses are read as parallel lists: the number at a name's position
				// belongs to that name. indexOf returns the first match, so a repeated name is
				// compared only with the first number.
				int index = responseDataListName.indexOf(Name);

				if (index != -1) {

					// Names must match exactly, while numbers ignore case. A missing number cell
					// never equals anything, so that row is flagged.
					if (!responseDataListNumber.get(index).equalsIgnoreCase(Number)) {

						CsvElementData elementData1 = new CsvElementData();
						CsvElementData elementData2 = new CsvElementData();

						elementData1.setElementInfo(row + "_1");
						elementData1.setElementValue(String.valueOf(Name));

						elementData2.setElementInfo(row + "_2");
						elementData2.setElementValue(String.valueOf(Number));

						elementDatas.add(elementData1);
						elementDatas.add(elementData2);
						LOGGER.info("CsvValueChkValidator --> Value check validation error - " + elementData1 + " and " + elementData2);
					}

				} else {
					// A name the service does not list flags both cells of the row.
					CsvElementData elementData1 = new CsvElementData();
					CsvElementData elementData2 = new CsvElementData();

					elementData1.setElementInfo(row + "_1");
					elementData1.setElementValue(String.valueOf(Name));

					elementData2.setElementInfo(row + "_2");
					elementData2.setElementValue(String.valueOf(Number));

					elementDatas.add(elementData1);
					elementDatas.add(elementData2);
					LOGGER.info("CsvValueChkValidator --> Value check validation error - " + elementData1 + " and " + elementData2);
				}

			}

		}

		if (!elementDatas.isEmpty()) {
			element.setFormulaVals(errorCodeLabelMap.get(element.getErrCode()));
			element.setBusinessErrorCodeLabel(errorCodeBusinessLabelMap.get(element.getErrCode()));
			element.setElementDataList(elementDatas);
			csvElements.add(element);
			csvValidationResult.setElement(csvElements);
			// Return table
			if (!csvValidationResult.getElement().isEmpty()) {
				CsvFormulaValidatorHelper.fetchCsvTableResultByTableName(formulaResult, "R201-T002", csvValidationResult, csvDataRecord);
			} else {
				CsvFormulaValidatorHelper.addTableNotFoundError("R201-T002", returnTableMapsSet, formulaResult, errorCodeLabelMap, errorCodeBusinessLabelMap);
			}

		}

		LOGGER.info("CsvConditionalValidator --> Conditional for R201-T002 validation Completed !!!" + csvValidationFormula);

	}

	/**
	 * Warning validation for acount and amount.
	 *
	 * @param csvValidationFormula      the csv validation formula
	 * @param csvFileExtractorResult    the csv file extractor result
	 * @param formulaResult             the csv formula result
	 * @param jobProcessingId           the job processing id
	 * @param returnTableMapsSet        the return table maps set
	 * @param errorCodeLabelMap         the error code with label map
	 * @param errorCodeBusinessLabelMap the error code with business labels map
	 * @throws CSVValidatorException the CSV validator exception
	 */
	private void validationWarningForAcountAndAmount(CsvValidationFormula csvValidationFormula, CSVFileExtractorResult csvFileExtractorResult, CsvFormulaResult formulaResult, String jobProcessingId,
			Set<ReturnTableMap> returnTableMapsSet, Map<String, String> errorCodeLabelMap, Map<String, String> errorCodeBusinessLabelMap) throws CSVValidatorException {

		List<CsvElementData> elementDatas = new ArrayList<>();
		CsvValidationResult csvValidationResult = new CsvValidationResult();
		List<CsvElement> csvElements = new ArrayList<>();
		CSVDataRecord csvDataRecord = csvFileExtractorResult.getCsvDataRecords().get("R337-T004");
		csvValidationResult.setFormulaType("Field Compare");
		Long rowNumber = csvDataRecord != null ? csvDataRecord.getTotalRowCount() : Long.valueOf(0L);

		// These hold their values across rows, so a row with a blank cell is judged with the
		// previous parsed row's numbers. Before any row parses, both are 0, so a leading blank row
		// is flagged.
		int numOfAcc = 0;
		double amt = 0;

		if (csvDataRecord != null) {
			for (int row = 1; row <= rowNumber; row++) {

				String amount = csvDataRecord.getTabularData().get(row + "_3");
				String numberOfAccounts = csvDataRecord.getTabularData().get(row + "_4");

				// Both cells must be non-blank to be parsed. A row failing this only reaches the
				// print below and is not reported for its blank cells.
				if (numberOfAccounts != null && !numberOfAccounts.trim().isEmpty() && amount != null && !amount.trim().isEmpty()) {

					// Only plain digits pass: "12" passes, while "-1", "1.0" and " 12" do not.
					// Digit strings beyond int range, such as "3000000000", pass here but make
					// parseInt throw NumberFormatException, which is not caught in this method.
					// The account check runs first, so a row with both cells malformed reports
					// only column 4.
					if (!numberOfAccounts.matches("[0-9]+")) {
						CsvElementData elementData = new CsvElementData();
						elementData.setElementInfo(row + "_4");
						elementData.setElementValue(numberOfAccounts);
						elementDatas.add(elementData);

						// Each malformed row adds its own ER000T00001 element, and continue skips
						// the zero check for that row.
						CsvElement element = new CsvElement();
						element.setErrCode("ER000T00001");
						element.setFormulaVals(errorCodeLabelMap.get(element.getErrCode()));
						element.setBusinessErrorCodeLabel(errorCodeBusinessLabelMap.get(element.getErrCode()));
						element.setElementDataList(elementDatas);
						csvElements.add(element);
						continue;
					} else if (!amount.matches("[0-9]+(\\.[0-9]+)?")) {
						CsvElementData elementData = new CsvElementData();
						elementData.setElementInfo(row + "_3");
						elementData.setElementValue(amount);
						elementDatas.add(elementData);

						CsvElement element = new CsvElement();
						element.setErrCode("ER000T00001");
						element.setFormulaVals(errorCodeLabelMap.get(element.getErrCode()));
						element.setBusinessErrorCodeLabel(errorCodeBusinessLabelMap.get(element.getErrCode()));
						element.setElementDataList(elementDatas);
						csvElements.add(element);
						continue;
					} else {
						// Valid numeric values
						numOfAcc = Integer.parseInt(numberOfAccounts);
						amt = Double.parseDouble(amount);
					}
				} else {
					System.out.println(" Provided value is invalid : " + numberOfAccounts + " amount :" + amount);
				}

				// A warning is raised only when both values are zero, e.g. "0" and "0.00". The
				// recorded values are the parsed ones, so "0.00" shows as "0.0" and "007" accounts
				// would show as "7".
				if (numOfAcc == 0 && amt == 0) {

					try {
						CsvFormulaValidatorHelper.updateErrorWarnCounter(CsvErrorType.getErrorType("warning"), formulaResult);
					} catch (CSVValidatorException e) {
						e.printStackTrace();
					}

					CsvElementData elementData1 = new CsvElementData();
					CsvElementData elementData2 = new CsvElementData();

					elementData1.setElementInfo(row + "_3");
					elementData1.setElementValue(String.valueOf(amt));

					elementData2.setElementInfo(row + "_4");
					elementData2.setElementValue(String.valueOf(numOfAcc));

					elementDatas.add(elementData1);
					elementDatas.add(elementData2);
					LOGGER.info("CsvValueChkValidator --> Value check validation error - " + elementData1);

				}

			}
		}

		// The ER337T00012 element is appended after any ER000T00001 elements added for malformed
		// rows.
		if (!elementDatas.isEmpty()) {
			CsvElement element = new CsvElement();
			element.setErrCode("ER337T00012");
			element.setFormulaVals(errorCodeLabelMap.get(element.getErrCode()));
			element.setBusinessErrorCodeLabel(errorCodeBusinessLabelMap.get(element.getErrCode()));
			element.setElementDataList(elementDatas);
			csvElements.add(element);
			csvValidationResult.setElement(csvElements);
			// Return table
			if (!csvValidationResult.getElement().isEmpty()) {
				CsvFormulaValidatorHelper.fetchCsvTableResultByTableName(formulaResult, "R337-T004", csvValidationResult, csvDataRecord);
			} else {
				CsvFormulaValidatorHelper.addTableNotFoundError("R337-T004", returnTableMapsSet, formulaResult, errorCodeLabelMap, errorCodeBusinessLabelMap);
			}

		}

		LOGGER.info("CsvConditionalValidator --> Conditional for R337-T004 validation Completed !!!" + csvValidationFormula);

	}

	/**
	 * Validation for acount and amount.
	 *
	 * @param csvValidationFormula      the csv validation formula
	 * @param csvFileExtractorResult    the csv file extractor result
	 * @param formulaResult             the csv formula result
	 * @param jobProcessingId           the job processing id
	 * @param returnTableMapsSet        the return table maps set
	 * @param errorCodeLabelMap         the error code with label map
	 * @param errorCodeBusinessLabelMap the error code with business labels map
	 * @throws CSVValidatorException the CSV validator exception
	 */
	private void validationForAcountAndAmount(CsvValidationFormula csvValidationFormula, CSVFileExtractorResult csvFileExtractorResult, CsvFormulaResult formulaResult, String jobProcessingId,
			Set<ReturnTableMap> returnTableMapsSet, Map<String, String> errorCodeLabelMap, Map<String, String> errorCodeBusinessLabelMap) throws CSVValidatorException {

		List<CsvElementData> elementDatas = new ArrayList<>();
		CsvValidationResult csvValidationResult = new CsvValidationResult();
		List<CsvElement> csvElements = new ArrayList<>();
		CSVDataRecord csvDataRecord = csvFileExtractorResult.getCsvDataRecords().get("R337-T004");
		csvValidationResult.setFormulaType("Field Compare");

		int numOfAcc = 0;
		double amt = 0;
		// As in the warning check, numOfAcc and amt carry over from the last parsed row into rows
		// with a blank cell, and both start at 0.
		Long rowNumber = csvDataRecord != null ? csvDataRecord.getTotalRowCount() : Long.valueOf(0L);

		if (csvDataRecord != null) {
			for (int row = 1; row <= rowNumber; row++) {

				String amount = csvDataRecord.getTabularData().get(row + "_3");
				String numberOfAccounts = csvDataRecord.getTabularData().get(row + "_4");

				if (numberOfAccounts != null && !numberOfAccounts.trim().isEmpty() && amount != null && !amount.trim().isEmpty()) {

					// The same format rules apply as in the warning check: digits only for
					// accounts, and digits with an optional fraction for the amount. Accounts are
					// tested first.
					if (!numberOfAccounts.matches("[0-9]+")) {
						CsvElementData elementData = new CsvElementData();
						elementData.setElementInfo(row + "_4");
						elementData.setElementValue(numberOfAccounts);
						elementDatas.add(elementData);

						CsvElement element = new CsvElement();
						element.setErrCode("ER000T00001");
						element.setFormulaVals(errorCodeLabelMap.get(element.getErrCode()));
						element.setBusinessErrorCodeLabel(errorCodeBusinessLabelMap.get(element.getErrCode()));
						element.setElementDataList(elementDatas);
						csvElements.add(element);
						continue;
					} else if (!amount.matches("[0-9]+(\\.[0-9]+)?")) {
						CsvElementData elementData = new CsvElementData();
						elementData.setElementInfo(row + "_3");
						elementData.setElementValue(amount);
						elementDatas.add(elementData);

						CsvElement element = new CsvElement();
						element.setErrCode("ER000T00001");
						element.setFormulaVals(errorCodeLabelMap.get(element.getErrCode()));
						element.setBusinessErrorCodeLabel(errorCodeBusinessLabelMap.get(element.getErrCode()));
						element.setElementDataList(elementDatas);
						csvElements.add(element);
						continue;
					} else {
						// Valid numeric values
						numOfAcc = Integer.parseInt(numberOfAccounts);
						amt = Double.parseDouble(amount);
					}
				} else {
					System.out.println(" Provided value is invalid : " + numberOfAccounts + " amount :" + amount);
				}

				// This flags no accounts paired with a nonzero amount, e.g. "0" and "150.75", and
				// counts it as an error rather than a warning. Both zero passes here and is left
				// to the warning check.
				if (numOfAcc == 0 && amt != 0) {

					try {
						CsvFormulaValidatorHelper.updateErrorWarnCounter(CsvErrorType.getErrorType("error"), formulaResult);
					} catch (CSVValidatorException e) {
						e.printStackTrace();
					}

					CsvElementData elementData1 = new CsvElementData();
					CsvElementData elementData2 = new CsvElementData();

					elementData1.setElementInfo(row + "_3");
					// The amount is recorded in its parsed form, so "100" appears as "100.0".
					elementData1.setElementValue(String.valueOf(amt));

					elementData2.setElementInfo(row + "_4");
					elementData2.setElementValue(String.valueOf(numOfAcc));

					elementDatas.add(elementData1);
					elementDatas.add(elementData2);
					LOGGER.info("CsvValueChkValidator --> Value check validation error - " + elementData1);
				}
			}

		}

		// The ER337T00013 element follows any ER000T00001 elements from malformed rows in the same
		// result.
		if (!elementDatas.isEmpty()) {
			CsvElement element = new CsvElement();
			element.setErrCode("ER337T00013");
			element.setFormulaVals(errorCodeLabelMap.get(element.getErrCode()));
			element.setBusinessErrorCodeLabel(errorCodeBusinessLabelMap.get(element.getErrCode()));
			element.setElementDataList(elementDatas);
			csvElements.add(element);
			csvValidationResult.setElement(csvElements);
			// Return table
			if (!csvValidationResult.getElement().isEmpty()) {
				CsvFormulaValidatorHelper.fetchCsvTableResultByTableName(formulaResult, "R337-T004", csvValidationResult, csvDataRecord);
			} else {
				CsvFormulaValidatorHelper.addTableNotFoundError("R337-T004", returnTableMapsSet, formulaResult, errorCodeLabelMap, errorCodeBusinessLabelMap);
			}

		}

		LOGGER.info("CsvConditionalValidator --> Conditional for R337-T004 validation Completed !!!" + csvValidationFormula);
	}

}
