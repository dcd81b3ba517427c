package com.valrotra.processor;

import com.valrotra.bean.EvaluationEngineException;
import com.valrotra.bean.EvaluationEngineJson;
import com.valrotra.bean.FormulaView;
import com.valrotra.bsr1bsr7.bean.Bsr1DataInputModel;
import com.valrotra.bsr1bsr7.bean.Bsr7DataInputModel;
import com.valrotra.bsr1bsr7.bean.BusinessData;
import com.valrotra.bsr1bsr7.bean.ErrorDetails;
import com.valrotra.bsr1bsr7.bean.ErrorRow;
import com.valrotra.bsr1bsr7.bean.Formula;
import com.valrotra.bsr1bsr7.bean.HeaderDetail;
import com.valrotra.evaluator.core.EvaluationFactory;
import com.valrotra.evaluator.core.EvaluatorEngine;
import com.valrotra.util.CommonConstants;
import com.valrotra.util.exceptions.CSVValidatorErrorConstants;
import com.valrotra.util.exceptions.CSVValidatorException;
import java.math.BigDecimal;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.stream.Collectors;
import java.util.stream.Stream;
import org.apache.commons.collections4.CollectionUtils;
import org.apache.commons.collections4.MapUtils;
import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Validates the data rows of a CSV return against per-cell formulas, evaluating them in batches,
 * then checks header totals and the row count against what was read.
 */
@SuppressWarnings("rawtypes")
public class CSVBusinessValidationProcessor {
    
    private BigDecimal totalAmountInDecimal;
    public static final Logger LOGGER = LoggerFactory.getLogger(CSVBusinessValidationProcessor.class);

    EvaluatorEngine eval = EvaluationFactory.getDefaultInstance();

    /**
     * Validates an R146 file. The returned list is capped only loosely by recordsToProcess, since
     * one row can add several errors. Any failure is rethrown as TECHNICAL_ERROR, and violations
     * found up to then are dropped.
     */
    public List<ErrorDetails> validateR146(String csvFilePath, Bsr7DataInputModel bsr7DataInputModel,
                                           Map<String, String> errorCodeMessageLabelMap,
                                           Map<String, String> errorCodeBusinessLabelMap, Integer recordsToProcess, Map<Integer, HeaderDetail> headerData) throws Exception {
        LOGGER.info("validation of R146 data is started ----->");

        AtomicInteger rowCount = new AtomicInteger(0);
        List<ErrorDetails> violationList = new ArrayList<ErrorDetails>();
        Map<Integer, BusinessData> dataValidateDetail = bsr7DataInputModel.getDataValidateDetail();
        EvaluationEngineJson evaluationEngine = new EvaluationEngineJson();

        try (Stream<String> stream = Files.lines(Paths.get(csvFilePath))) {
            // Lines starting with the return name are skipped and not counted, so rowCount numbers
            // only the remaining lines and row 1 is the first of them.
            stream.filter(x -> !x.startsWith(bsr7DataInputModel.getReturnName())).forEach(x -> {
                rowCount.incrementAndGet();
                // The limit of -1 keeps trailing empty cells, so "a,b," gives 3 columns and passes
                // a 3-column length check. The splitter is used as a regular expression.
                String[] columns = x.split(bsr7DataInputModel.getSpliterType(), -1);
                // Once violations exceed recordsToProcess, later lines are still counted but no
                // longer validated. This keeps the row count used by the header check complete.
                if (violationList.size() <= recordsToProcess) {
                    // For R146 the first counted line is compared whole, after trimming, with the
                    // expected value. It is never split into cells or added to a batch.
                    if (rowCount.get() == 1 && bsr7DataInputModel.getReturnCode().equals(CommonConstants.R146.getConstantVal())) {
                        if (!x.trim().equals(bsr7DataInputModel.getRowNumber2ValidationForR146())) {
                            prepareErrorReport(false, rowCount.get(), bsr7DataInputModel.getErrorCodeIfRow2NotValid(), errorCodeMessageLabelMap, errorCodeBusinessLabelMap, bsr7DataInputModel.getHeaderValueValidatorMap(), violationList, null);
                        }
                    } else if (columns.length == bsr7DataInputModel.getRowDataLengthMax().getMaxLength()) {

                        // fetch the item code value from the csv row and its related values in the other masters
                        String itemCodeValue = columns[dataValidateDetail.get(bsr7DataInputModel.getItemCodePosition()).getFieldPosition()];
                        // Stays null when no masters relation map is configured, and is passed to
                        // getMap as null.
                        String itemCodeRelationWithOtherMasters = null;
                        if (!MapUtils.isEmpty(bsr7DataInputModel.getMastersRelationMap()))
                            itemCodeRelationWithOtherMasters = (String) bsr7DataInputModel.getMastersRelationMap().get(itemCodeValue);

                        Map<String, String> evalItemCodeRelationWithOtherMasters = getMap(itemCodeRelationWithOtherMasters);

                        dataValidateDetail.entrySet().stream().forEach(f -> {
                            String cellValue = "";
                            // With a reference position, the value checked is the reference cell,
                            // then TILDA, then the field cell. For example, "A" and "10" give "A"
                            // + TILDA + "10".
                            if (f.getValue().getReferrenceFieldPosition() != null) {
                                cellValue = columns[Integer.parseInt(f.getValue().getReferrenceFieldPosition())] + CommonConstants.TILDA.getConstantVal() + columns[f.getValue().getFieldPosition()];
                            } else {
                                cellValue = columns[f.getValue().getFieldPosition()];
                            }
                            String cellCode = f.getValue().getCellCode();
                            LOGGER.info("cellCode:: " + cellCode + "  cellValue:: " + cellValue);
                            // API_VALIDATION formulas are not applied to R146 rows.
                            List<Formula> formulaList = r146FormulasWithoutApiValidation(f.getValue().getFormula());
                            if (StringUtils.isNotBlank(cellValue)) {

                                List<FormulaView> formulaListNew2 = getFormulaListNew(cellCode, cellValue.trim(), String.valueOf(rowCount.get()), formulaList, x, evalItemCodeRelationWithOtherMasters, headerData);
                                // Views pile up across rows until the next batch boundary.
                                evaluationEngine.getFormulaView().addAll(formulaListNew2);
                            } else {
                                if (StringUtils.isNotBlank(String.valueOf(f.getValue().isNullAllow())) && !f.getValue().isNullAllow()) {
                                    Map<String, Object> evalMap = new HashMap<>();
                                    evalMap.put(cellCode, CommonConstants.HYPHEN.getConstantVal());
                                    prepareErrorReport(false, rowCount.get(), bsr7DataInputModel.getErrorCodeIfValueIsNull(), errorCodeMessageLabelMap, errorCodeBusinessLabelMap, bsr7DataInputModel.getHeaderValueValidatorMap(), violationList, evalMap);
                                }
                            }


                        });
                        // A batch runs every recordsToProcess counted lines, for example at 500,
                        // 1000 and so on. Skipped first lines and wrong-length lines also count,
                        // so a batch can cover fewer rows. A zero recordsToProcess makes this
                        // modulo throw, which ends as TECHNICAL_ERROR.
                        if (rowCount.get() % recordsToProcess == 0) {

                            // A failed batch evaluation is only printed. Its views are still
                            // scanned, so unevaluated results can be null, which the check below
                            // allows for.
                            try {
                                eval.evaluate(evaluationEngine);
                            } catch (EvaluationEngineException e1) {
                                e1.printStackTrace();
                            }

                            evaluationEngine.getFormulaView().stream().forEach(s -> {
                                if (s.getEvaluationResult() != null && !s.getEvaluationResult()) {
                                    ErrorDetails error = prepareErrorNewImplementation(s, errorCodeMessageLabelMap, errorCodeBusinessLabelMap, bsr7DataInputModel.getHeaderValueValidatorMap(), s.getIsCustomEquation());
                                    violationList.add(error);
                                }
                            });
                            // A fresh list replaces the evaluated views so the next batch does not
                            // report them again.
                            List<FormulaView> formulaListNew11 = new ArrayList<FormulaView>();
                            evaluationEngine.setFormulaView(formulaListNew11);
                        }
                    } else {
                        prepareErrorReport(false, rowCount.get(), bsr7DataInputModel.getRowDataLengthMax().getErrorCode(), errorCodeMessageLabelMap, errorCodeBusinessLabelMap, bsr7DataInputModel.getHeaderValueValidatorMap(), violationList, null);
                    }
                }
            });
            // Views from rows after the last full batch are evaluated here. An evaluation failure
            // here is not caught locally and becomes TECHNICAL_ERROR.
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
                // R146 sums no amounts, so the header checks get 0 as the total, plus the count of
                // all lines read.
                List<FormulaView> formulaListNew = getFormulaListForHeaderValueValidation(map.getValue(), 0L, rowCount.get());
                evaluationEngine.getFormulaView().addAll(formulaListNew);
            }
            // The batch list is empty at this point, so only the header checks are evaluated.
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

    /**
     * Drops null entries and API_VALIDATION formulas. A null or empty list is returned as it was
     * given.
     */
    private static List<Formula> r146FormulasWithoutApiValidation(List<Formula> formulas) {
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
            // Keys are row numbers, and the same key looks up that row's value in itemValue55Map.
            if (value.equalsIgnoreCase("55")) {
                rowCount = key;
                // "\\d+" rejects empty text and signed values such as "-1". These are reported
                // with the raw text.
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

                    // Only digits reach here, but more digits than fit in an int make parseInt
                    // throw.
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

    /**
     * Validates a file-type-I return. It also sums the amount-outstanding values that pass their
     * formulas, and checks that sum and the row count against the header. Any failure is rethrown
     * as TECHNICAL_ERROR.
     */
    @SuppressWarnings({"unchecked"})
    public List<ErrorDetails> validateIBS(String csvFilePath,
                                          Bsr1DataInputModel bsr1DataInputModel,
                                          Map<String, String> errorCodeMessageLabelMap,
                                          Map<String, String> errorCodeBusinessLabelMap, Integer recordsToProcess, Map<Integer, HeaderDetail> headerData) throws CSVValidatorException {

        LOGGER.info("inside validate IBS  ----- > " + bsr1DataInputModel.getReturnCode());

        Map<Integer, BusinessData> businessDataMap = bsr1DataInputModel.getDataValidateDetail();
        EvaluationEngineJson evaluationEngine = new EvaluationEngineJson();
        String returnName = bsr1DataInputModel.getReturnName();
        // Every data line must split into exactly this many columns.
        int maxRowSize = bsr1DataInputModel.getRowDataLengthMax().getRowDataLengthForFileTypeI();
        List<ErrorDetails> violationList = new ArrayList<ErrorDetails>();
        AtomicInteger rowCount = new AtomicInteger(0);
        // The running total is an instance field, so it is reset here. A second call on the same
        // instance then starts from zero.
        totalAmountInDecimal = new BigDecimal(0);
        DateTimeFormatter dtf = DateTimeFormatter.ofPattern("yyyy/MM/dd HH:mm:ss.SSS");
        try (Stream<String> stream = Files.lines(Paths.get(csvFilePath))) {
            stream.filter(x -> !x.startsWith(returnName)).forEach(x -> {
                rowCount.incrementAndGet();
                // Logs progress every 50,000 counted lines.
                if (rowCount.get() % 50000 == 0) {
                    LocalDateTime now = LocalDateTime.now();
                    LOGGER.info("inside IBS ----- >" + rowCount.get() + "current time : " + dtf.format(now));
                }
                if (violationList.size() <= recordsToProcess) {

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
                                if (!f.getValue().isNullAllow()) {
                                    Map<String, Object> evalMap = new HashMap<>();
                                    // The error map key drops the first character of the cell
                                    // code, for example "C12" becomes "12", and the value is
                                    // empty. R146 uses the whole code with a hyphen instead.
                                    evalMap.put(f.getValue().getCellCode().substring(1, f.getValue().getCellCode().length()), "");
                                    prepareErrorReport(false, rowCount.get(), bsr1DataInputModel.getErrorCodeIfValueIsNull(), errorCodeMessageLabelMap, errorCodeBusinessLabelMap, bsr1DataInputModel.getHeaderValueValidatorMap(), violationList, evalMap);
                                }
                            }
                        });

                        // To evaluate of next iteration update evaluationEngine.getFormulaView to new list
                        if (rowCount.get() % recordsToProcess == 0) {
                            // A failed batch evaluation is only logged, and its views are still
                            // scanned.
                            try {
                                eval.evaluate(evaluationEngine);
                            } catch (EvaluationEngineException e1) {
                                LOGGER.error("Exception in evaluation engine---->" + e1);
                            }
                            evaluationEngine.getFormulaView().stream().forEach(s -> {
                                if (!s.getEvaluationResult()) {
                                    ErrorDetails error = prepareErrorNewImplementation(s, errorCodeMessageLabelMap, errorCodeBusinessLabelMap, bsr1DataInputModel.getHeaderValueValidatorMap(), s.getIsCustomEquation());
                                    violationList.add(error);
                                }
                                // To get sum for validation with header data------>
                                if ((s.getFormula().equals(CommonConstants.AMOUNT_OUTSTANDING.getConstantVal()) || s.getFormula().equals(CommonConstants.AMOUNT_OUTSTANDING_R327.getConstantVal())
                                        || s.getFormula().equals(CommonConstants.AMOUNT_OUTSTANDING_R328.getConstantVal())) && s.getEvaluationResult()) {
                                    // Only passed views of the amount-outstanding formulas add to
                                    // the total. The last value in the evaluation map is taken as
                                    // the amount. For example, passed values "100.50" and " 20"
                                    // add 120.50. Text that BigDecimal cannot parse ends as
                                    // TECHNICAL_ERROR.
                                    Map<String, Object> evaluationValue = s.getEvaluationValueMap();
                                    String cellValues = "";
                                    for (Map.Entry<String, Object> evaluationValueMap : evaluationValue.entrySet()) {
                                        cellValues = (String) evaluationValueMap.getValue();
                                    }
                                    // BigDecimal keeps the sum exact, with no rounding across many
                                    // rows.
                                    totalAmountInDecimal = totalAmountInDecimal.add(new BigDecimal(cellValues.trim()));
                                }
                            });
                            // A fresh list keeps the evaluated views out of the next batch and out
                            // of the total.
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
                }
                evaluationEngine.getFormulaView().stream().forEach(s -> {
                    if (s != null && !s.getEvaluationResult()) {
                        ErrorDetails error = prepareErrorNewImplementation(s, errorCodeMessageLabelMap, errorCodeBusinessLabelMap, bsr1DataInputModel.getHeaderValueValidatorMap(), s.getIsCustomEquation());
                        violationList.add(error);
                    }
                    // To get sum for validation with header data------>
                    if ((s.getFormula().equals(CommonConstants.AMOUNT_OUTSTANDING_R327.getConstantVal()) || s.getFormula().equals(CommonConstants.AMOUNT_OUTSTANDING_R328.getConstantVal())) && s.getEvaluationResult()) {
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
                // Header checks receive the summed amount and the count of all lines read,
                // including wrong-length ones.
                List<FormulaView> formulaListNew = getFormulaListForHeaderValueValidation(map.getValue(), totalAmountInDecimal, rowCount.get());
                evaluationEngine.getFormulaView().addAll(formulaListNew);
            }
            // A header evaluation failure is not caught locally and becomes TECHNICAL_ERROR.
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
}
