/*
 * Evaluates summation formulas for each element of a validation formula against the rows of its
 * table, counting and recording the rows where the formula helper returns false. Before
 * evaluation, an element that names other tables in its formula tag has its condition tags
 * resolved: "?" placeholders become row counts, "!" tags expand to one tag per row, "^" tags sum a
 * whole column of another table, and plain tags are read directly. Each resolved value is stored
 * in otherTableData as "header~value" under its tag, and a rewritten formula text is built up in
 * formulaWithValue. Both are then passed to CsvSummationValidatorHelper.getFormulaResult for each
 * row. Element beans are changed in place (labels, condition tags and error data), so later
 * readers of the same formula see those changes.
 */
package com.valrotra.validator;

import com.valrotra.bean.CsvElement;
import com.valrotra.bean.CsvValidationFormula;
import com.valrotra.bean.ReturnTableMap;
import com.valrotra.bean.output.CsvElementData;
import com.valrotra.bean.output.CsvFormulaResult;
import com.valrotra.bean.output.CsvValidationResult;
import com.valrotra.csvProcessing.bean.CSVDataRecord;
import com.valrotra.csvProcessing.bean.CSVFileExtractorResult;
import com.valrotra.helper.CsvFormulaValidatorHelper;
import com.valrotra.helper.CsvSummationValidatorHelper;
import com.valrotra.util.CsvErrorType;
import com.valrotra.util.CsvFormulaType;
import com.valrotra.util.exceptions.CSVValidatorException;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.StringTokenizer;

import org.apache.commons.collections4.CollectionUtils;
import org.apache.commons.lang3.StringUtils;
import org.apache.commons.lang3.math.NumberUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * The Class CsvSummationValidator.
 */
public class CsvSummationValidator implements CsvFormulaValidator {

    /** The Constant LOGGER. */
    public static final Logger LOGGER = LoggerFactory.getLogger(CsvSummationValidator.class);

    /**
     * Returns nothing; results go into formulaResult through the helper calls, and failing
     * elements keep their error rows on themselves.
     */
    @Override
    public void validate(CsvValidationFormula csvValidationFormula, CSVFileExtractorResult csvFileExtractorResult, CsvFormulaResult formulaResult,
            String jobProcessingId, Set<ReturnTableMap> returnTableMapsSet, Map<String, String> errorCodeLabelMap, Map<String, String> errorCodeBusinessLabelMap)
            throws CSVValidatorException {

        LOGGER.info("CsvSummationValidator --> Summation validation Start !!!");
        CsvValidationResult csvValidationResult = new CsvValidationResult();
        csvValidationResult.setFormulaType(CsvFormulaType.SUMMATION.getFormulaType());

        List<CsvElement> elements = csvValidationFormula.getElement();
        String tableCode = csvValidationFormula.getTableCode();
        List<CsvElement> csvElements = new ArrayList<>();

        // A null tableCode or unknown table leads to the table-not-found branch; a key that maps
        // to null reaches the inner else only when the element list is non-empty.
        if (tableCode != null && csvFileExtractorResult.getCsvDataRecords().containsKey(tableCode)) {
            CSVDataRecord csvDataRecord = csvFileExtractorResult.getCsvDataRecords().get(tableCode);

            if (!CollectionUtils.isEmpty(elements)) {
                if (csvDataRecord != null) {
                    for (CsvElement csvElement : elements) {

                        Boolean isErrorCodeExist = false;
                        // An error code missing from the label map skips the element with only an
                        // info log. Matching elements get formulaVals set even if they later pass.
                        if (errorCodeLabelMap.containsKey(csvElement.getErrCode())) {
                            csvElement.setFormulaVals(errorCodeLabelMap.get(csvElement.getErrCode()));
                            isErrorCodeExist = true;
                        }
                        if (isErrorCodeExist) {
                            List<CsvElementData> elementDatas = new ArrayList<CsvElementData>();

                            LOGGER.info("CsvSummationValidator --> Error code " + csvElement.getErrCode());

                            // reduceCount leaves trailing rows out of the row loops: 10 rows with
                            // a reduceCount of 2 gives rows 1 to 8.
                            int reduceCount = CsvFormulaValidatorHelper.getReduceCount(csvValidationFormula);

                            StringBuilder formulaWithValue = new StringBuilder();
                            String columnValue = null;
                            String headerValue = null;
                            String conditionTags = null;
                            String[] conditionTagArray = null;
                            boolean isTableFormula = false;
                            boolean isValidationOnRowPosition = false;
                            // Set to false only when a tagged table is missing; the element is
                            // then skipped by the continue below without adding any error.
                            boolean isAllTableReported = true;
                            Map<String, String> otherTableData = new HashMap<String, String>();

                            // A non-blank formula tag marks a cross-table formula. Its condition
                            // tag must then be non-null, because it is split without a check.
                            if (!StringUtils.isBlank(csvElement.getFormulaTag())) {
                                isTableFormula = true;

                                String[] formulaTagArray = csvElement.getFormulaTag().split(",");
                                conditionTagArray = csvElement.getConditionTag().split(",");

                                // Execute only if all tagged tables are part of submitted tables
                                for (String tCode : formulaTagArray) {
                                    if (csvFileExtractorResult.getCsvDataRecords().get(tCode.trim()) == null) {
                                        isAllTableReported = false;
                                        break;
                                    }
                                }

                                if (!isAllTableReported) {
                                    continue;
                                }

                                // Each tagged table is paired with every condition tag that starts
                                // with its code. The order of the tests below matters: a tag
                                // containing "?" is never treated as "!" or "^".
                                for (String tCode : formulaTagArray) {
                                    tCode = tCode.trim();
                                    for (String cTag : conditionTagArray) {

                                        // Only condition tags that start with the tagged table code are handled
                                        if (cTag.contains(tCode) && cTag.startsWith(tCode)) {
                                            if (cTag.contains("?")) {
                                                // Rewrites chain together: when an earlier tag has
                                                // already rebuilt the formula, that text is
                                                // rewritten again instead of the original formula.
                                                // Each token is appended with a leading space.
                                                String formula = formulaWithValue.length() > 0 ? formulaWithValue.toString() : csvElement.getFormula();
                                                formulaWithValue.setLength(0);

                                                String tokenVal = null;
                                                StringTokenizer stringTokenizer = new StringTokenizer(formula);
                                                while (stringTokenizer.hasMoreElements()) {
                                                    String token = (String) stringTokenizer.nextElement();
                                                    // Two-part "?" tokens take the row count of the
                                                    // formula's own table. With 10 rows, "?_5" becomes
                                                    // "10_5" and "?-1_5" becomes "9_5". In the second
                                                    // case only the literal "?-1" is replaced.
                                                    if (StringUtils.isNotBlank(token) && token.contains("_") && token.startsWith("?")
                                                            && token.split("_").length == 2) {

                                                        CSVDataRecord csvDataRecordToGetRowCount = csvFileExtractorResult.getCsvDataRecords().get(tableCode);
                                                        Long rowCount = csvDataRecordToGetRowCount.getTotalRowCount();

                                                        if (token.startsWith("?-")) {
                                                            rowCount = rowCount - 1;
                                                            tokenVal = token.replace("?-1", rowCount.toString());
                                                        } else {
                                                            tokenVal = token.replace("?", rowCount.toString());
                                                        }

                                                    } else if (StringUtils.isNotBlank(token) && token.contains("_") && token.startsWith("$")
                                                            && token.contains("?") && token.split("_").length == 3 && token.equals("$" + cTag)) {

                                                        // A three-part "$table_?_col" token equal to "$" and the
                                                        // condition tag takes the row count of that tag's table. The
                                                        // condition tag is rewritten with the same count, so
                                                        // the lookup below reads that concrete row.
                                                        CSVDataRecord csvDataRecordToGetRowCount = csvFileExtractorResult.getCsvDataRecords().get(cTag.split("_")[0]);
                                                        // Example: cTag "T2_?_3" with T2 holding 4 rows
                                                        // turns the token "$T2_?_3" into "$T2_4_3" and the
                                                        // tag into "T2_4_3".
                                                        Long rowCount = csvDataRecordToGetRowCount.getTotalRowCount();
                                                        tokenVal = token.replace("?", rowCount.toString());

                                                        cTag = cTag.replace("?", rowCount.toString());

                                                        // Only the local cTag and the element's condition
                                                        // tag are rewritten; conditionTagArray still holds
                                                        // the text with "?".
                                                        csvElement.setConditionTag(cTag);
                                                    } else {
                                                        // Tokens that match neither shape are kept
                                                        // unchanged, so operators and other cell references
                                                        // survive the rewrite.
                                                        tokenVal = token;
                                                    }

                                                    formulaWithValue.append(" " + tokenVal);
                                                }

                                                // Dropping the table prefix leaves a "row_column"
                                                // key: "T2_4_3" reads key "4_3" from T2, and the
                                                // header is read from key "1_3". The tag needs at
                                                // least three underscore-separated parts, or
                                                // split()[2] throws.
                                                columnValue = csvFileExtractorResult.getCsvDataRecords().get(tCode.trim()).getTabularData()
                                                        .get(cTag.replace(tCode + "_", ""));

                                                headerValue = csvFileExtractorResult.getCsvDataRecords().get(tCode.trim()).getHeaderData()
                                                        .get("1_" + cTag.split("_")[2]);

                                                // Stored as "header~value". A missing cell gives the
                                                // text "null" after the tilde, because string
                                                // concatenation turns null into "null".
                                                otherTableData.put(cTag, headerValue + "~" + columnValue);
                                            } else if (cTag.contains("!")) {

                                                String originalCTag = cTag;

                                                // The rows come from the formula's own table (minus
                                                // reduceCount), while the values are read from the
                                                // tagged table. With 3 rows, "T2_!_3" expands to
                                                // "T2_1_3", "T2_2_3" and "T2_3_3".
                                                for (int row = 1; row <= (csvDataRecord.getTotalRowCount() - reduceCount); row++) {

                                                    cTag = originalCTag;

                                                    cTag = originalCTag.replace("!", String.valueOf(row));

                                                    // conditionTags is declared outside the tag loops,
                                                    // so expansions from several "!" tags build up, and
                                                    // each call to setConditionTag below stores the
                                                    // whole list so far.
                                                    conditionTags = conditionTags == null ? cTag : conditionTags + "," + cTag;

                                                    columnValue = csvFileExtractorResult.getCsvDataRecords().get(tCode.trim()).getTabularData()
                                                            .get(cTag.replace(tCode + "_", ""));

                                                    headerValue = csvFileExtractorResult.getCsvDataRecords().get(tCode.trim()).getHeaderData()
                                                            .get("1_" + cTag.split("_")[2]);

                                                    otherTableData.put(cTag, headerValue + "~" + columnValue);
                                                }
                                                // The element's condition tag is replaced by the
                                                // comma-joined expansion, which changes the bean for
                                                // any later reader.
                                                csvElement.setConditionTag(conditionTags);
                                            } else if (cTag.contains("^")) {

                                                String formula = formulaWithValue.length() > 0 ? formulaWithValue.toString() : csvElement.getFormula();
                                                formulaWithValue.setLength(0);
                                                String tokenVal = null;
                                                double cellTotal = 0.0;
                                                String nonParsableNumber = "";

                                                StringTokenizer stringTokenizer = new StringTokenizer(formula);
                                                while (stringTokenizer.hasMoreElements()) {
                                                    String token = (String) stringTokenizer.nextElement();
                                                    // Only three-part "$…^…" tokens trigger the column
                                                    // sum, for example "$T2_^_4". The table comes from
                                                    // the condition tag's prefix, not from the token,
                                                    // and the column comes from the token's third part.
                                                    if (StringUtils.isNotBlank(token) && token.contains("_") && token.startsWith("$") && token.contains("^")
                                                            && token.split("_").length == 3) {

                                                        CSVDataRecord csvDataRecordForAnotherTable = csvFileExtractorResult.getCsvDataRecords()
                                                                .get(cTag.split("_")[0]);

                                                        int cell = Integer.parseInt(token.split("_")[2]);

                                                        // Every row of the other table is summed, with no
                                                        // reduceCount. Values "2", "x" and "3.5" give a
                                                        // cellTotal of 5.5 and a nonParsableNumber of "x +
                                                        // ".
                                                        for (int row = 1; row <= csvDataRecordForAnotherTable.getTotalRowCount(); row++) {

                                                            if (NumberUtils.isParsable(csvDataRecordForAnotherTable.getTabularData().get(row + "_" + cell))) {
                                                                String cellValue = csvDataRecordForAnotherTable.getTabularData().get(row + "_" + cell);
                                                                if (!StringUtils.isBlank(cellValue)) {
                                                                    cellTotal = cellTotal + new Double(cellValue);
                                                                }
                                                            } else {
                                                                if (StringUtils.isNotBlank(csvDataRecordForAnotherTable.getTabularData().get(row + "_" + cell))) {
                                                                    // Non-numeric entries are put in front of the
                                                                    // earlier ones, so "a" followed by "b" gives "b + a
                                                                    // + ". Blank cells are ignored.
                                                                    nonParsableNumber = csvDataRecordForAnotherTable.getTabularData().get(row + "_" + cell) + " + "
                                                                            + nonParsableNumber;
                                                                    LOGGER.debug("not a numver --> summation Child total validation error occured for data - " + csvDataRecordForAnotherTable.getTabularData()
                                                                            .get(row + "_" + cell));
                                                                }
                                                            }
                                                        }
                                                        // The "^" token itself stays in the formula text;
                                                        // its computed sum reaches the helper only through
                                                        // otherTableData.
                                                        tokenVal = token;
                                                    } else {
                                                        tokenVal = token;
                                                    }
                                                    formulaWithValue.append(" " + tokenVal);
                                                }

                                                // String.valueOf on a double always gives a decimal
                                                // form, such as "5.5", or "0.0" when nothing was
                                                // parsable.
                                                columnValue = String.valueOf(cellTotal);

                                                headerValue = csvFileExtractorResult.getCsvDataRecords().get(tCode.trim()).getHeaderData()
                                                        .get("1_" + cTag.split("_")[2]);

                                                otherTableData.put(cTag, headerValue + "~" + columnValue);

                                                // A single "NonParsable" key is shared, so a later
                                                // "^" tag overwrites the list from an earlier one.
                                                otherTableData.put("NonParsable", nonParsableNumber);

                                            } else {
                                                // A plain tag is a direct cell lookup, like the "?"
                                                // branch without any rewriting.
                                                columnValue = csvFileExtractorResult.getCsvDataRecords().get(tCode.trim()).getTabularData()
                                                        .get(cTag.replace(tCode + "_", ""));
                                                headerValue = csvFileExtractorResult.getCsvDataRecords().get(tCode.trim()).getHeaderData()
                                                        .get("1_" + cTag.split("_")[2]);

                                                otherTableData.put(cTag, headerValue + "~" + columnValue);
                                            }

                                        }
                                    }
                                }

                            }

                            // Row position is taken from the first "row_cell" token of the formula
                            int rowPosition = 0;
                            // Only the exact, case-sensitive string "true" turns on row-position
                            // mode.
                            if (StringUtils.isNotBlank(csvElement.getIsValidationOnParticularRow())
                                    && csvElement.getIsValidationOnParticularRow().equals(Boolean.TRUE.toString())) {

                                isValidationOnRowPosition = Boolean.TRUE;
                                StringTokenizer stringTokenizer = new StringTokenizer(formulaWithValue.toString().length() > 0 ? formulaWithValue.toString()
                                        : csvElement.getFormula());
                                while (stringTokenizer.hasMoreElements()) {
                                    String token = (String) stringTokenizer.nextElement();
                                    // The first two-part token not starting with "#" gives the
                                    // row. In " 7_3 + 7_4" that is row 7. Three-part "$" tokens
                                    // are passed over. A leading part that is not a number makes
                                    // parseInt throw NumberFormatException.
                                    if (StringUtils.isNotBlank(token) && token.contains("_") && !token.startsWith("#") && token.split("_").length == 2) {

                                        rowPosition = Integer.parseInt(token.split("_")[0]);
                                        break;

                                    }
                                }
                            }

                            // When a row position was found, only that row is evaluated.
                            for (int row = 1; row <= (csvDataRecord.getTotalRowCount() - reduceCount); row++) {
                                // A new insertion-ordered map is used for each row, so each error
                                // entry keeps only the fields the helper filled in for that row.
                                Map<String, String> relativeField = new LinkedHashMap<String, String>();

                                if (rowPosition != 0) {
                                    // Moving the loop counter to the chosen row makes the one
                                    // evaluated pass use that row. The loop still has to be
                                    // entered, so a table with no rows beyond reduceCount
                                    // evaluates nothing.
                                    row = rowPosition;
                                }

                                // The rewritten formula is used when any rewrite happened;
                                // otherwise the element's original formula is used. The helper
                                // decides pass or fail and fills relativeField.
                                boolean resultFlag = CsvSummationValidatorHelper.getFormulaResult(formulaWithValue.toString().length() > 0 ? formulaWithValue.toString()
                                        : csvElement.getFormula(), csvDataRecord.getTabularData(), csvElement.getFormulaRounding(), row, relativeField, isTableFormula,
                                        isValidationOnRowPosition, otherTableData);

                                if (!resultFlag) {
                                    // Each failing row raises the counter once, for the element's
                                    // error type.
                                    CsvFormulaValidatorHelper.updateErrorWarnCounter(CsvErrorType.getErrorType(csvElement.getErrType()), formulaResult);

                                    CsvElementData elementData = new CsvElementData();
                                    // Element info holds just the row number, for example "7",
                                    // unlike the "row_column" form used by the string value check.
                                    elementData.setElementInfo(String.valueOf(row));
                                    elementData.setRelativeField(relativeField);
                                    elementDatas.add(elementData);

                                    LOGGER.debug("CsvSummationValidator --> Summation validation error occured for data - " + elementData);
                                }

                                // A row position, or the exact string "true", stops after the first
                                // evaluated row.
                                if (rowPosition != 0 || (StringUtils.isNotBlank(csvElement.getIsRowPositionCheck()) && csvElement.getIsRowPositionCheck().equals(Boolean.TRUE.toString()))) {
                                    // Without this break, a jump to rowPosition would keep looping
                                    // over the rows after it.
                                    break;
                                }
                            }

                            // An element is published only with at least one failing row. Its
                            // business label is looked up only then, and is null if the map has no
                            // entry.
                            if (!CollectionUtils.isEmpty(elementDatas)) {
                                csvElement.setBusinessErrorCodeLabel(errorCodeBusinessLabelMap.get(csvElement.getErrCode()));
                                csvElement.setElementDataList(elementDatas);
                                csvElements.add(csvElement);
                            }
                        } else {
                            LOGGER.info("CsvSummationValidator --> Error code not present" + csvElement.getErrCode());
                        }
                    }
                    // Leaving the list unset when no element failed keeps the check below from
                    // forwarding an empty result.
                    if (CollectionUtils.isNotEmpty(csvElements)) {
                        csvValidationResult.setElement(csvElements);
                    }
                } else {
                    CsvFormulaValidatorHelper.addTableNotFoundError(tableCode, returnTableMapsSet, formulaResult, errorCodeLabelMap, errorCodeBusinessLabelMap);
                }
            }
            // Reached only when some element failed, so passing tables send nothing to the helper.
            if (CollectionUtils.isNotEmpty(csvValidationResult.getElement())) {
                CsvFormulaValidatorHelper.fetchCsvTableResultByTableName(formulaResult, tableCode, csvValidationResult, csvDataRecord);
            }
        } else {
            // Covers a null tableCode and a table code absent from the submitted data.
            CsvFormulaValidatorHelper.addTableNotFoundError(tableCode, returnTableMapsSet, formulaResult, errorCodeLabelMap, errorCodeBusinessLabelMap);

        }
        // Logged in every case, including the not-found path, where the result holds only its
        // formula type.
        LOGGER.debug("CsvSummationValidator --> Formula validation Result - " + csvValidationResult);
        LOGGER.info("CsvSummationValidator --> Summation validation End !!!");

    }

}
