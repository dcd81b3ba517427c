/*
 * Checks the cells of one CSV table against values returned by remote API calls and records every
 * failing cell. validate finds the table named by the formula's table code. For each element whose
 * error code has a label, it gathers cell values as the element's formula directs, and a blank
 * cell is an error unless nulls are allowed. It then resolves the element's method URI by filling
 * each "#" placeholder with URL-encoded cells from the named tables, calls RestClient, and
 * compares the response with the gathered values. Failing cells are attached to the element, and
 * failing elements are merged into formulaResult through CsvFormulaValidatorHelper. The passed
 * elements are changed in place: their formula values, method URI, business label and element data
 * are all overwritten.
 */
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
import com.valrotra.util.CsvFormulaType;
import com.valrotra.util.RestClient;
import com.valrotra.util.exceptions.CSVValidatorException;

import java.io.UnsupportedEncodingException;
import java.math.BigDecimal;
import java.net.URLEncoder;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.apache.commons.collections4.CollectionUtils;
import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Keeps no instance state apart from the shared logger; all working data lives in locals of
 * validate and in the objects passed to it.
 */
public class CsvValueCheckReqBody implements CsvFormulaValidator {

    /**
     * Static, so encodePathSegment can also log through it.
     */
    public static final Logger LOGGER = LoggerFactory.getLogger(CsvValueCheckReqBody.class);

    /**
     * Error counts and table results are written into formulaResult. returnTableMapsSet and the
     * two label maps are used only to report a missing table and to label elements.
     * errorCodeLabelMap also decides which elements are checked at all.
     */
    @Override
    public void validate(CsvValidationFormula csvValidationFormula, CSVFileExtractorResult csvFileExtractorResult,
                         CsvFormulaResult formulaResult, String jobProcessingId,
                         Set<ReturnTableMap> returnTableMapsSet, Map<String, String> errorCodeLabelMap,
                         Map<String, String> errorCodeBusinessLabelMap) throws CSVValidatorException {
        LOGGER.info("CsvValueChkValidator --> Value check validation Start !!!");
        // One result object collects the failing elements of every element of this formula, and it
        // is attached to formulaResult once at the end.
        CsvValidationResult csvValidationResult = new CsvValidationResult();
        String url = "";
        CSVDataRecord csvDataRecords;
        CSVDataRecord csvRcordData;
        CsvElementData elementData;
        Map<String, String> fieldPositionValueMap;
        Map<String, String[]> fieldPositionValueMapForDynamicValues;
        // The formula type is set before any checks, so the result carries the value-check type
        // even when no element fails.
        csvValidationResult.setFormulaType(CsvFormulaType.VALUE_CHK.getFormulaType());
        List<CsvElement> elements = csvValidationFormula.getElement();
        String tableCode = csvValidationFormula.getTableCode();
        // Accumulates, across the element loop, only those elements that ended up with at least
        // one failing cell.
        List<CsvElement> csvElements = new ArrayList<CsvElement>();
        // Both a null table code and a code absent from the extracted records lead to the
        // table-not-found error at the else branch further down.
        if (tableCode != null && csvFileExtractorResult.getCsvDataRecords().containsKey(tableCode)) {
            csvDataRecords = csvFileExtractorResult.getCsvDataRecords().get(tableCode);
            if (!CollectionUtils.isEmpty(elements)) {
                // The key can be present with a null value; that case is also reported as a
                // missing table, by the inner else branch.
                if (null != csvDataRecords) {
                    for (CsvElement csvElement : elements) {
                        // An element whose error code has no entry in errorCodeLabelMap is skipped
                        // entirely: no cells are read, no URL is built and no API call is made.
                        Boolean isErrorCodeExist = false;
                        if (errorCodeLabelMap.containsKey(csvElement.getErrCode())) {
                            // The formula values of the element are replaced by the label text for
                            // its error code.
                            csvElement.setFormulaVals(errorCodeLabelMap.get(csvElement.getErrCode()));
                            isErrorCodeExist = true;
                        }

                        if (isErrorCodeExist) {
                            List<CsvElementData> elementDatas = new ArrayList<CsvElementData>();

                            // Get the Reduce count
                            int reduceCount = CsvFormulaValidatorHelper
                                    .getReduceCount(csvValidationFormula);

                            // The formula string picks the collection mode. "a~b" (exactly two
                            // parts) checks two columns per row, "r_c" checks one cell, text
                            // containing "?" checks a column against a per-row lookup, and
                            // anything else is a single column id. The tests run in that order, so
                            // "3_4~3_5" is handled as a pair and never as a single cell.
                            String cellPostion = csvElement.getFormula();
                            LOGGER.info("cellPostion --> cellPostion " + cellPostion);

                            // These maps are rebuilt for each element. Keys are "row_col" cell ids
                            // and values are raw cell text; in pair mode both are joined with "~",
                            // as in key "4_3~4_5" and value "X~Y".
                            fieldPositionValueMap = new HashMap<String, String>();
                            fieldPositionValueMapForDynamicValues = new HashMap<String, String[]>();
                            // A string such as "3~5~7" splits into three parts and so falls
                            // through to the later tests instead of being treated as a pair.
                            if (cellPostion.contains("~") && cellPostion.split("~").length == 2) {
                                String[] dataCellArray = cellPostion.split("~");
                                // Rows are 1-based and the last reduceCount rows are left out:
                                // with 10 rows and a reduce count of 2, rows 1 to 8 are read.
                                // Cells are looked up as "row_col", for example "4_3" for row 4,
                                // column 3.
                                for (int row = 1; row <= (csvDataRecords.getTotalRowCount() - reduceCount); row++) {
                                    // Both values present
                                    if (!StringUtils.isBlank(csvDataRecords.getTabularData().get(row + "_" + dataCellArray[0])) &&
                                            !StringUtils.isBlank(csvDataRecords.getTabularData().get(row + "_" + dataCellArray[1]))) {
                                        // Only rows where both cells have text are queued for the
                                        // API comparison.
                                        fieldPositionValueMap.put(row + "_" + dataCellArray[0] + "~" + row + "_" + dataCellArray[1],
                                                csvDataRecords.getTabularData().get(row + "_" + dataCellArray[0]) + "~" + csvDataRecords.getTabularData().get(row + "_" + dataCellArray[1]));
                                    } else if (StringUtils.isBlank(csvDataRecords.getTabularData().get(row + "_" + dataCellArray[0])) &&
                                            StringUtils.isBlank(csvDataRecords.getTabularData().get(row + "_" + dataCellArray[1]))) {

                                        // Both cells blank is an error only when isNullAllow is
                                        // not "true" (compared without case). The error counter
                                        // rises once per row, while one entry is added for each of
                                        // the two cells.
                                        if (!Boolean.TRUE.toString().equalsIgnoreCase(csvElement.getIsNullAllow())) {
                                            CsvFormulaValidatorHelper.updateErrorWarnCounter(CsvErrorType.getErrorType(csvElement.getErrType()), formulaResult);
                                            for (int i = 0; i < dataCellArray.length; i++) {
                                                elementData = new CsvElementData();
                                                elementData.setElementInfo(row + "_" + dataCellArray[i]);
                                                elementData.setElementValue(csvDataRecords.getTabularData().get(row + "_" + dataCellArray[i]));
                                                elementDatas.add(elementData);
                                                LOGGER.info("CsvValueChkValidator --> Value check validation error - " + elementData);
                                            }
                                        }

                                    }
                                    // Only one of the two values present
                                    else {
                                        // Exactly one blank cell is always an error, whatever
                                        // isNullAllow says, since the pair must be filled
                                        // together. The counter again rises once per row, with two
                                        // entries.
                                        CsvFormulaValidatorHelper.updateErrorWarnCounter(CsvErrorType.getErrorType(csvElement.getErrType()), formulaResult);
                                        for (int i = 0; i < dataCellArray.length; i++) {
                                            elementData = new CsvElementData();
                                            elementData.setElementInfo(row + "_" + dataCellArray[i]);
                                            elementData.setElementValue(csvDataRecords.getTabularData().get(row + "_" + dataCellArray[i]));
                                            elementDatas.add(elementData);
                                            LOGGER.info("CsvValueChkValidator --> Value check validation error - " + elementData);
                                        }
                                    }
                                }
                            } else if (cellPostion.contains("_")) {
                                // "7_3" means row 7, column 3. Only the part before the first "_"
                                // and the part after it are used. A non-numeric row part makes
                                // Integer.parseInt throw NumberFormatException, and this method
                                // does not catch it.
                                String[] cellPosition = cellPostion.split("_");
                                int exact_row = Integer.parseInt(cellPosition[0]);
                                String col = cellPosition[1];
                                // Every row up to the bound is visited, but only the row equal to
                                // exact_row is checked. A row number beyond the bound is never
                                // reached, so nothing is checked or reported.
                                for (int row = 1; row <= (csvDataRecords.getTotalRowCount() - reduceCount); row++) {
                                    if (row == exact_row) {
                                        if (StringUtils.isNotBlank(csvDataRecords.getTabularData().get(row + "_" + cellPosition[1]))) {
                                            fieldPositionValueMap.put(row + "_" + cellPosition[1], csvDataRecords.getTabularData().get(row + "_" + cellPosition[1]));
                                        } else if (!Boolean.TRUE.toString().equalsIgnoreCase(csvElement.getIsNullAllow())) {
                                            CsvFormulaValidatorHelper.updateErrorWarnCounter(CsvErrorType.getErrorType(csvElement.getErrType()), formulaResult);
                                            elementData = new CsvElementData();
                                            elementData.setElementInfo(row + "_" + cellPosition[1]);
                                            elementData.setElementValue(csvDataRecords.getTabularData().get(row + "_" + cellPosition[1]));
                                            elementDatas.add(elementData);
                                            LOGGER.info("CsvValueChkValidator --> Value check validation error - " + elementData);
                                        }
                                    }
                                }
                            } else if (cellPostion.contains("?")) {
                                LOGGER.debug("Contains ?");
                                // "?5" becomes column "5". For each row, the cell of column "1" is
                                // paired with the cell of the target column. Blank values are
                                // stored too, because this mode applies no null check at this
                                // stage.
                                String cellPosition = cellPostion.replace("?", "");
                                for (int row = 1; row <= (csvDataRecords.getTotalRowCount() - reduceCount); row++) {
                                    String position = row + "_" +
                                            cellPosition;
                                    String country = csvDataRecords.getTabularData().get(row + "_" + "1");
                                    String currency = csvDataRecords.getTabularData().get(row + "_" + cellPosition);
                                    fieldPositionValueMapForDynamicValues.put(position, new String[]{country, currency});
                                }
                                LOGGER.info("fieldPositionValueMapForDynamicValues -->  " + fieldPositionValueMapForDynamicValues.size());
                            } else {
                                // For formula "7" every row's cell in column 7 is checked, with
                                // keys "1_7", "2_7" and so on.
                                for (int row = 1; row <= (csvDataRecords.getTotalRowCount() - reduceCount); row++) {
                                    if (StringUtils.isNotBlank(csvDataRecords.getTabularData().get(row + "_" + cellPostion))) {
                                        fieldPositionValueMap.put(row + "_" + cellPostion, csvDataRecords.getTabularData().get(row + "_" + cellPostion));
                                    } else if (!Boolean.TRUE.toString().equalsIgnoreCase(csvElement.getIsNullAllow())) {
                                        CsvFormulaValidatorHelper.updateErrorWarnCounter(CsvErrorType.getErrorType(csvElement.getErrType()), formulaResult);
                                        elementData = new CsvElementData();
                                        elementData.setElementInfo(row + "_" + cellPostion);
                                        elementData.setElementValue(csvDataRecords.getTabularData().get(row + "_" + cellPostion));
                                        elementDatas.add(elementData);
                                        LOGGER.info("CsvValueChkValidator --> Value check validation error - " + elementData);
                                    }
                                }
                            }
                            // Only ArrayIndexOutOfBoundsException, which is raised when a
                            // placeholder has too few "_" or "/#" parts, is caught here. After it
                            // is logged, processing goes on to the API call with url as it then
                            // stands.
                            try {
                                // Placeholders are resolved here only when the table code contains
                                // neither "R199" nor "R340"; those two tables use the other scheme
                                // in the else branch.
                                if (csvElement.getMethodURI().contains("#") && !tableCode.contains("R199")
                                        && !tableCode.contains("R340")) {
                                    String uriData = csvElement.getMethodURI().toString();
                                    // Splitting "base/#T1_2_3/#T2_4_5" on "/#" gives ["base",
                                    // "T1_2_3", "T2_4_5"]. Each placeholder reads table, row, col:
                                    // "T1_2_3" means the cell "2_3" of table "T1".
                                    String[] uri_1 = uriData.split("/#");
                                    String firstTbCode = uri_1[1];
                                    String secondTbCode = "";
                                    String filterTBCode12 = "";
                                    String thirdTbCode = "";
                                    String filterTBCode13 = "";
                                    String filterTBCode1 = firstTbCode.split("_")[0];

                                    LOGGER.info("uri length --> " + Arrays.toString(uri_1) + " : " + uri_1.length);
                                    List<String> tableCodeList;
                                    // Two placeholders give length 3 and three give length 4. Any
                                    // other count uses only the first placeholder.
                                    if (uri_1.length == 3) {
                                        secondTbCode = uri_1[2];
                                        filterTBCode12 = secondTbCode.split("_")[0];
                                        tableCodeList = Arrays.asList(filterTBCode1, filterTBCode12);
                                    } else if (uri_1.length == 4) {
                                        secondTbCode = uri_1[2];
                                        filterTBCode12 = secondTbCode.split("_")[0];
                                        thirdTbCode = uri_1[3];
                                        filterTBCode13 = thirdTbCode.split("_")[0];
                                        tableCodeList = Arrays.asList(filterTBCode1, filterTBCode12, filterTBCode13);
                                    } else {
                                        tableCodeList = Arrays.asList(filterTBCode1);
                                    }
                                    SimpleDateFormat sdf = new SimpleDateFormat("ddMMyyyy");
                                    String tableData1 = null;
                                    String tableData2 = null;
                                    String tableData3 = null;

                                    // The index t ties each table to its placeholder: 0 reads the
                                    // first, 1 the second and 2 the third. Each referenced table
                                    // must be present among the extracted records.
                                    for (int t = 0; t < tableCodeList.size(); t++) {
                                        String table_code = tableCodeList.get(t);
                                        csvRcordData = csvFileExtractorResult.getCsvDataRecords().get(table_code);
                                        if (t == 0) {
                                            tableData1 = csvRcordData.getTabularData().get(firstTbCode.split("_")[1] + "_" + firstTbCode.split("_")[2]);
                                            // A first value written with slashes is only rewritten
                                            // with hyphens, so text in dd/MM/yyyy form becomes
                                            // dd-MM-yyyy.
                                            if (tableData1.contains("/")) {
                                                // Replace slash with hyphen in the input date string
                                                tableData1 = tableData1.replaceAll("/", "-");
                                            } else if (tableData1.contains("/") && tableData1.contains("-")) {
                                            } else if (!firstTbCode.contains("R199") && !firstTbCode.contains("R340") && !firstTbCode.contains("R337")) {
                                                // Without slashes, and unless the first
                                                // placeholder's text contains "R199", "R340" or
                                                // "R337", the value is read strictly as ddMMyyyy and
                                                // rewritten as dd-MM-yyyy. Non-lenient parsing
                                                // rejects a month of 13 instead of rolling it into
                                                // the next year.
                                                SimpleDateFormat dateFormat = new SimpleDateFormat("ddMMyyyy");
                                                dateFormat.setLenient(false);
                                                try {
                                                    // Parse the input date string
                                                    Date date = dateFormat.parse(tableData1);
                                                    // Format the date into the desired format (dd-MM-yyyy)
                                                    SimpleDateFormat targetDateFormat = new SimpleDateFormat("dd-MM-yyyy");
                                                    tableData1 = targetDateFormat.format(date);
                                                } catch (ParseException e) {
                                                    // On a parse failure the value is kept as it was,
                                                    // and the message goes to standard error rather than
                                                    // the logger.
                                                    System.err.println("Invalid date format: " + tableData1);
                                                }
                                            }
                                        } else if (t == 1) {
                                            // The second and third values are taken raw; any
                                            // trimming and date rewriting happen later, during URL
                                            // assembly.
                                            tableData2 = csvRcordData.getTabularData().get(secondTbCode.split("_")[1] + "_" + secondTbCode.split("_")[2]);
                                        } else {
                                            tableData3 = csvRcordData.getTabularData().get(thirdTbCode.split("_")[1] + "_" + thirdTbCode.split("_")[2]);
                                        }
                                    }
                                    // The base is the text before the first "#", so "base/#..."
                                    // keeps its trailing slash and the first value follows it
                                    // directly. An empty second value becomes null,
                                    // encodePathSegment returns null, and string concatenation
                                    // then writes "null" into the path. For example, first value
                                    // "A B" with a blank second value gives "base/A+B/null".
                                    if (uri_1.length == 3) {
                                        if (tableData2 == null || tableData2.isEmpty()) {
                                            tableData2 = null;
                                        } else {
                                            tableData2 = tableData2.trim();
                                        }
                                        url = uriData.split("#")[0] + encodePathSegment(tableData1.trim()) + "/" + encodePathSegment(tableData2);

                                    } else if (uri_1.length == 4) {
                                        if (tableData2 == null || tableData2.isEmpty()) {
                                            tableData2 = null;
                                        } else {
                                            tableData2 = tableData2.trim();
                                        }
                                        // A blank third value turns into the "null" path segment
                                        // in the same way as a blank second value.
                                        if (tableData3 == null || tableData3.isEmpty()) {
                                            tableData3 = null;
                                        } else {
                                            tableData3 = tableData3.trim();


                                            // Define the date format of the input string
                                            DateFormat format = new SimpleDateFormat("dd/MM/yyyy");
                                            try {
                                                // Parse the input date string into a Date object
                                                Date date = format.parse(tableData3);
                                                // Format the Date object into the desired format
                                                SimpleDateFormat newDateFormat = new SimpleDateFormat("yyyy-MM-dd");
                                                // Set the formatted date string
                                                tableData3 = newDateFormat.format(date);

                                            } catch (ParseException e) {
                                                System.err.println("Invalid date format: " + tableData3);
                                            }
                                        }
                                        url = uriData.split("#")[0] + encodePathSegment(tableData1.trim()) + "/" + encodePathSegment(tableData2)
                                                + "/" + encodePathSegment(tableData3);
                                    } else {
                                        // With a single placeholder only the first value is
                                        // appended, trimmed and encoded.
                                        url = uriData.split("#")[0] + encodePathSegment(tableData1.trim());
                                    }
                                    // The resolved URL replaces the template on the element. The
                                    // comparison below tests this resolved string for "crr" and
                                    // "slr".
                                    csvElement.setMethodURI(url);
                                    LOGGER.info("Response API 1- " + url);
                                } else {
                                    // This branch handles the R199 and R340 tables, and any URI
                                    // without "#". Splitting with limit -1 keeps trailing empty
                                    // parts, so "base/#T_1_2/#T_1_3" splits into 3 parts and count
                                    // is 2.
                                    if (csvElement.getMethodURI().contains("#")) {
                                        // count the #
                                        int count = csvElement.getMethodURI().split("#", -1).length - 1;

                                        String uriData = csvElement.getMethodURI().toString();
                                        String[] uri_1 = uriData.split("/#");
                                        String firstTbCode = uri_1[1];
                                        String filterTBCode1 = firstTbCode.split("_")[0];
                                        // Only the first placeholder's table is fetched, so in
                                        // this branch every placeholder reads its cell from that
                                        // same table.
                                        List<String> tableCodeList = Arrays.asList(filterTBCode1);
                                        String tableData1 = null;
                                        LOGGER.info("uriData - " + uriData);
                                        if (count > 1) {
                                            // The base here is cut at the first "/#", so it has no
                                            // trailing slash, and each value is appended as "/"
                                            // plus the encoded cell. With cells "A" and "" the
                                            // result is "base/A/null".
                                            url = uriData.split("/#")[0];
                                            for (String table_code : tableCodeList) {
                                                csvRcordData = csvFileExtractorResult.getCsvDataRecords().get(table_code);
                                                for (int i = 1; i < uri_1.length; i++) {
                                                    String temp = csvRcordData.getTabularData().get(uri_1[i].split("_")[1] + "_" + uri_1[i].split("_")[2]);
                                                    // A blank cell is turned into null so that it shows
                                                    // up as the literal "null" segment instead of an
                                                    // empty one.
                                                    if (temp == null || temp.isEmpty()) {
                                                        temp = null;
                                                    }
                                                    try {
                                                        // Encode the string using URL encoding if it's not null
                                                        if (temp != null) {
                                                            temp = URLEncoder.encode(temp, "UTF-8");
                                                        }
                                                        LOGGER.info("TEMP - " + temp);
                                                    } catch (UnsupportedEncodingException e) {
                                                        // Handle the exception
                                                        e.printStackTrace();
                                                        temp = null; // Handle the case where encoding fails
                                                    }
                                                    url = url + "/" + temp;
                                                }
                                            }
                                            csvElement.setMethodURI(url);
                                            LOGGER.info("Response API 2- " + url);
                                        } else {
                                            // A single placeholder is cut at "#", which keeps the
                                            // slash before it. A blank cell becomes the "null"
                                            // segment through encodePathSegment.
                                            for (String table_code : tableCodeList) {
                                                csvRcordData = csvFileExtractorResult.getCsvDataRecords().get(table_code);
                                                tableData1 = csvRcordData.getTabularData().get(firstTbCode.split("_")[1] + "_" + firstTbCode.split("_")[2]);
                                                if (tableData1.isEmpty()) {
                                                    tableData1 = null;
                                                }
                                            }
                                            url = uriData.split("#")[0] + encodePathSegment(tableData1);
                                            csvElement.setMethodURI(url);
                                            LOGGER.info("Response API 3- " + url);
                                        }
                                    } else {
                                        // A URI with no placeholder is used exactly as configured,
                                        // and the element's method URI is left unchanged.
                                        url = csvElement.getMethodURI().toString();

                                    }
                                }
                            } catch (ArrayIndexOutOfBoundsException ex) {
                                LOGGER.error("Exception occoured while  " + ex);
                            }
                            // Every mode except "?" fills only fieldPositionValueMap, and "?"
                            // fills only the dynamic map, so the collection mode decides which
                            // branch runs. When every cell was blank, neither map is filled and no
                            // API call is made.
                            if (fieldPositionValueMap != null && fieldPositionValueMap.size() > 0) {
                                ValueCheckRequestFieldPosition valueCheckRequestFieldPosition = new ValueCheckRequestFieldPosition();
                                LOGGER.info("Calling API - " + csvElement.getMethodURI());
                                // The whole map of gathered cells is handed to RestClient in one
                                // call, together with the element's key-fetch flag and method
                                // type.
                                valueCheckRequestFieldPosition.setLabelKeyMap(fieldPositionValueMap);
                                LOGGER.info("Calling API - " + csvElement.getMethodURI());

                                List<String> responseDataList = RestClient
                                        .getResponseFromAPI(url, csvElement.getIsKeyFetch(), csvElement.getMethodType(),
                                                valueCheckRequestFieldPosition);

                                // The lambdas below cannot throw the checked
                                // CSVValidatorException, so every counter update inside them
                                // catches it and logs it instead.
                                if (!CollectionUtils.isEmpty(responseDataList)) {
                                    fieldPositionValueMap.forEach((k,v) -> {
                                        if (!csvElement.getMethodURI().contains("crr") && !csvElement.getMethodURI().contains("slr")) {
                                            // Outside the "crr" and "slr" URIs, the value is valid
                                            // when the response list holds its first "~" part in
                                            // upper case. The lookup is exact, so a cell "ab~cd"
                                            // passes only if the response contains "AB". R340
                                            // tables are not tested here.
                                            if (!tableCode.contains("R340") && !responseDataList.contains(v.split("~")[0].toUpperCase())) {
                                                try {
                                                    CsvFormulaValidatorHelper.updateErrorWarnCounter(CsvErrorType.getErrorType(csvElement.getErrType()), formulaResult);
                                                } catch (CSVValidatorException e) {
                                                    LOGGER.error("Exception occoured while update the error count" + e);
                                                }
                                                // Outside R199, a pair entry is reported as two
                                                // cells, each with its own id and value. Otherwise
                                                // one entry carries the key as stored, which is the
                                                // joined "4_3~4_5" form for a pair, together with
                                                // the first value part.
                                                if (v.split("~").length == 2 && k.split("~").length == 2 && !tableCode.contains("R199")) {
                                                    for (int i = 0; i < v.split("~").length; i++) {
                                                        CsvElementData elementData1 = new CsvElementData();
                                                        elementData1.setElementInfo(k.split("~")[i]);
                                                        elementData1.setElementValue(v.split("~")[i]);
                                                        elementDatas.add(elementData1);
                                                        LOGGER.info("CsvValueChkValidator --> Value check validation error - " + elementData1);
                                                    }
                                                } else {
                                                    CsvElementData elementData1 = new CsvElementData();
                                                    elementData1.setElementInfo(k);
                                                    elementData1.setElementValue(v.split("~")[0]);
                                                    elementDatas.add(elementData1);
                                                    LOGGER.info("CsvValueChkValidator --> Value check validation error - " + elementData1);
                                                }
                                            } else if (tableCode.contains("R340") && !responseDataList.contains(v.toUpperCase())) {
                                                try {

                                                    CsvFormulaValidatorHelper.updateErrorWarnCounter(CsvErrorType.getErrorType(csvElement.getErrType()), formulaResult);
                                                } catch (CSVValidatorException e) {
                                                    LOGGER.error("Exception occoured while update the error count" + e);
                                                }
                                                CsvElementData elementData1 = new CsvElementData();
                                                elementData1.setElementInfo(k);
                                                elementData1.setElementValue(v.split("~")[0]);
                                                elementDatas.add(elementData1);
                                                LOGGER.info("CsvValueChkValidator --> Value check validation error - " + elementData1);
                                            }
                                        } else {
                                            // Non-numeric response or cell text throws
                                            // NumberFormatException here, and the value is then
                                            // reported as an error.
                                            boolean mismatch;
                                            try {
                                                // Only the first response entry is used. Both sides
                                                // are rounded to two decimals with HALF_UP, so their
                                                // scales match and equals compares the numbers: a
                                                // response of "10.005" becomes 10.01 and matches a
                                                // cell of "10.01", while "10.004" becomes 10.00 and
                                                // does not.
                                                BigDecimal formattedResponse = new BigDecimal(responseDataList.get(0)).setScale(2, BigDecimal.ROUND_HALF_UP);
                                                BigDecimal formattedV = new BigDecimal(v).setScale(2, BigDecimal.ROUND_HALF_UP);
                                                mismatch = !formattedResponse.equals(formattedV);
                                            } catch (NumberFormatException e) {
                                                mismatch = true;
                                            }

                                            if (mismatch) {
                                                try {
                                                    CsvFormulaValidatorHelper.updateErrorWarnCounter(CsvErrorType.getErrorType(csvElement.getErrType()), formulaResult);
                                                    CsvElementData elementData1 = new CsvElementData();
                                                    elementData1.setElementInfo(k);
                                                    elementData1.setElementValue(v);
                                                    elementDatas.add(elementData1);
                                                    LOGGER.info("CsvValueChkValidator --> Value check validation error - " + elementData1);
                                                } catch (CSVValidatorException e) {
                                                    LOGGER.error("Exception occoured while update the error count" + e);
                                                }
                                            }
                                        }
                                    });
                                } else {
                                    // An empty or null response fails every gathered value. The
                                    // counter rises once per entry, and pair entries are split
                                    // into their two cells.
                                    fieldPositionValueMap.forEach((k,v) -> {
                                        try {
                                            CsvFormulaValidatorHelper.updateErrorWarnCounter(CsvErrorType.getErrorType(csvElement.getErrType()), formulaResult);
                                        } catch (CSVValidatorException e) {
                                            LOGGER.error("Exception occoured while udate the error count" + e);
                                        }
                                        if (v.split("~").length == 2 && k.split("~").length == 2) {
                                            for (int i = 0; i < v.split("~").length; i++) {
                                                CsvElementData elementData1 = new CsvElementData();
                                                elementData1.setElementInfo(k.split("~")[i]);
                                                elementData1.setElementValue(v.split("~")[i]);
                                                elementDatas.add(elementData1);
                                            }
                                        } else {
                                            CsvElementData elementData1 = new CsvElementData();
                                            elementData1.setElementInfo(k);
                                            elementData1.setElementValue(v.split("~")[0]);
                                            elementDatas.add(elementData1);
                                        }
                                    });

                                }
                            } else if (fieldPositionValueMapForDynamicValues != null && fieldPositionValueMapForDynamicValues.size() > 0) {
                                ValueCheckRequestFieldPosition valueCheckRequestFieldPosition = new ValueCheckRequestFieldPosition();
                                // The label map given to each per-row call is this element's
                                // fieldPositionValueMap, which the "?" mode leaves empty.
                                valueCheckRequestFieldPosition.setLabelKeyMap(fieldPositionValueMap);
                                String tempURL = null;
                                // One API call is made per row, so the number of calls grows with
                                // the number of rows checked.
                                for (Map.Entry<String, String[]> entry : fieldPositionValueMapForDynamicValues.entrySet()) {
                                    String position = entry.getKey();  // Extract the key
                                    String[] values = entry.getValue(); // Extract the array of values

                                    // Access individual elements in the array
                                    String country = values[0];
                                    String currency = values[1];

                                    LOGGER.info("values : " + values + "country : " + country + " currency : " + currency);
                                    // Each row's URL is the resolved url plus "/" and the trimmed,
                                    // encoded column-1 value. A blank column-1 value appends the
                                    // literal segment "null".
                                    if (country != null && !country.isEmpty()) {
                                        country = country.trim();
                                        tempURL = url + "/" + encodePathSegment(country);
                                    } else {
                                        country = null;
                                        tempURL = url + "/" + country;
                                    }
                                    LOGGER.info("Calling tempURL  : " + tempURL);
                                    boolean matchFound = false;
                                    List<String> responseDataList = RestClient.getResponseFromAPI(tempURL, csvElement.getIsKeyFetch(),
                                            csvElement.getMethodType(), valueCheckRequestFieldPosition);
                                    if (!CollectionUtils.isEmpty(responseDataList)) {
                                        for (String trueCurrencies : responseDataList) {
                                            // The cell value must equal a response entry exactly,
                                            // with case counted. A null value never matches, so it
                                            // is always reported.
                                            if (currency != null && currency.equals(trueCurrencies)) {
                                                matchFound = true;
                                                break;
                                            }
                                        }
                                        if (!matchFound) {
                                            try {
                                                CsvFormulaValidatorHelper.updateErrorWarnCounter(CsvErrorType.getErrorType(csvElement.getErrType()), formulaResult);
                                            } catch (CSVValidatorException e) {
                                                LOGGER.error("Exception occurred while updating the error count: " + e);
                                            }
                                            CsvElementData elementData1 = new CsvElementData();
                                            elementData1.setElementInfo(position);
                                            elementData1.setElementValue(currency);
                                            elementDatas.add(elementData1);
                                            LOGGER.info("CsvValueChkValidator --> Value check validation error - " + elementData1);
                                        }
                                    } else {

                                        try {
                                            CsvFormulaValidatorHelper.updateErrorWarnCounter(CsvErrorType.getErrorType(csvElement.getErrType()), formulaResult);
                                        } catch (CSVValidatorException e) {
                                            LOGGER.error("Exception occoured while update the error count" + e);
                                        }
                                        CsvElementData elementData1 = new CsvElementData();
                                        elementData1.setElementInfo(position);
                                        elementData1.setElementValue(currency);
                                        elementDatas.add(elementData1);
                                        LOGGER.info("CsvValueChkValidator --> Value check validation error - " + elementData1);


                                    }
                                }
                            }
                            // The business label is looked up by error code and is null when the
                            // map has no entry. The element is kept only when at least one of its
                            // cells failed.
                            if (!CollectionUtils.isEmpty(elementDatas)) {
                                csvElement.setBusinessErrorCodeLabel(
                                        errorCodeBusinessLabelMap.get(csvElement.getErrCode()));
                                csvElement.setElementDataList(elementDatas);
                                csvElements.add(csvElement);
                            }

                            // The same list object is set on each pass, so after the loop the
                            // result holds every failing element of this formula.
                            if (CollectionUtils.isNotEmpty(csvElements)) {
                                csvValidationResult.setElement(csvElements);
                            }
                        }
                    }
                } else {
                    // The table key exists but maps to null, so the table is reported as missing
                    // just as an absent key would be.
                    CsvFormulaValidatorHelper.addTableNotFoundError(tableCode, returnTableMapsSet, formulaResult,
                            errorCodeLabelMap, errorCodeBusinessLabelMap);
                }
            }
            // Table results are merged into formulaResult only when some element failed. They are
            // filed under the table code, together with that table's records.
            if(CollectionUtils.isNotEmpty(csvValidationResult.getElement())){
                CsvFormulaValidatorHelper.fetchCsvTableResultByTableName(formulaResult, tableCode, csvValidationResult,
                        csvDataRecords);
            }
        } else {
            CsvFormulaValidatorHelper.addTableNotFoundError(tableCode, returnTableMapsSet, formulaResult,
                    errorCodeLabelMap, errorCodeBusinessLabelMap);
        }
        LOGGER.info("CsvValueChkValidator --> Value check validation Result - " + csvValidationResult.toString());
        LOGGER.info("CsvValueChkValidator --> Value check validation End !!!");
    }

    /**
     * Returns null for null input, which callers then join into the URL as "null". URLEncoder
     * applies form encoding, so a space becomes "+" and "/" becomes "%2F", and a value therefore
     * cannot add path segments of its own.
     */
    private static String encodePathSegment(String value) {
        if (value == null) {
            return null;
        }
        try {
            return URLEncoder.encode(value, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            // On an encoding failure the error is logged and null is returned, so the value again
            // reaches the URL as the "null" segment.
            LOGGER.error("Exception occoured while encoding the url value " + e);
            return null;
        }
    }


}
