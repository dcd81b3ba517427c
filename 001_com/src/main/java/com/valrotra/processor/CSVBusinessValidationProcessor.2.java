package com.valrotra.processor;
import com.valrotra.bean.FormulaView;
import com.valrotra.bsr1bsr7.bean.ErrorDetails;
import com.valrotra.bsr1bsr7.bean.ErrorRow;
import com.valrotra.bsr1bsr7.bean.Formula;
import com.valrotra.util.CommonConstants;
import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.StringTokenizer;
import org.apache.commons.collections4.MapUtils;
import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class CSVBusinessValidationProcessor{

	public static final Logger LOGGER = LoggerFactory.getLogger(CSVBusinessValidationProcessor.class);

	private ErrorDetails prepareErrorNewImplementation(FormulaView formulaView,
			Map<String, String> errorCodeMessageLabelMap,Map<String, String> errorCodeBusinessLabelMap,Map<String, Formula> headerDataMap,Boolean isCustomEquation) { 
		ErrorDetails error = new ErrorDetails();

		ErrorRow errorHeader = new ErrorRow();
		try {
			// Every entry writes into the same error object, so for the non-header branches the
			// last entry of the evaluation map decides the column and value that are returned.
			formulaView.getEvaluationValueMap().entrySet().stream().forEach(d-> {
				if(formulaView.getErrorTarget().equals(CommonConstants.DOC.getConstantVal())) {
					if(!MapUtils.isEmpty(headerDataMap)) {
						Map.Entry<String, Formula> formulaMap =headerDataMap.entrySet().stream().filter(r->r.getValue().getErrorCode().equals(formulaView.getErrorCode())).findAny().orElse(null);
						// The flag is set before filling, so each header Formula is reported once;
						// later entries and later calls sharing the same headerDataMap skip it.
						// With several formulas for one error code, findAny picks any one of them.
						if(formulaMap!=null && formulaMap.getValue()!=null && !formulaMap.getValue().isJasperReportPrepared()) {
							formulaMap.getValue().setJasperReportPrepared(Boolean.TRUE);
							error.setErrorCode(errorCodeBusinessLabelMap.get(formulaView.getErrorCode()));

							error.setErrorReason(errorCodeMessageLabelMap.get(formulaView.getErrorCode()));

							error.setErrorTarget(formulaView.getErrorTarget());

							errorHeader.setColumn(formulaMap.getValue().getColumnName().replace(CommonConstants.HASH.getConstantVal(), "").replace(CommonConstants.UNDERSCORE.getConstantVal(), CommonConstants.EMPTY_STRING.getConstantVal()));

							errorHeader.setValue(formulaMap.getValue().getValueInHeader());

							error.setErrorHeader(errorHeader);

							error.setExpectedValue(errorHeader.getValue());

							// The compared value is the computed total or row count stored on the
							// Formula by getFormulaListForHeaderValueValidation; the BigDecimal
							// overload sets the decimal flag that selects this branch.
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
					if(isCustomEquation.equals(Boolean.TRUE)) {
						error.setErrorTarget(formulaView.getErrorTarget());

						error.setRowNo(String.valueOf(formulaView.getIdentifier()));
						ErrorRow erorrRow = new ErrorRow();  

						// The message map must hold an entry for this error code. A label equal to
						// HASH means the message is built from the formula and the cell display is
						// written into the business label.
						if(errorCodeMessageLabelMap.get(formulaView.getErrorCode()).equals(CommonConstants.HASH.getConstantVal())) {
							String displayCell=formulaView.getCellDisplay().replace(CommonConstants.HASH.getConstantVal(), "").replace(CommonConstants.UNDERSCORE.getConstantVal(), "");
							error.setErrorCode(errorCodeBusinessLabelMap.get(formulaView.getErrorCode()).replace(CommonConstants.HASH.getConstantVal(),displayCell));
							error.setErrorReason(prepareCustomErrorMessage(errorCodeMessageLabelMap.get(formulaView.getErrorCode()),formulaView.getCellDisplay(),formulaView.getFormula()));
							// Order matters: each later replacement only sees what earlier ones
							// left, so DOUBLE_EQUAL is consumed before EQUAL is removed.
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


						String formulaToDisplay = formulaView.getFormula();

						String fieldWithValue ="";

						// Evaluation values are cast to String, so this map must hold String
						// values here.
						for (Map.Entry<String, Object> fieldPositionMap : formulaView.getEvaluationValueMap().entrySet())
						{
							if((formulaView.getIsShowFieldsWithValue()!=null && formulaView.getIsShowFieldsWithValue().equals(Boolean.TRUE))) {
								fieldWithValue= getFieldValue(fieldWithValue, fieldPositionMap.getKey() +"="+(String)fieldPositionMap.getValue()); 
							} else {
								// When the fields-with-value list is used, formulaToDisplay stays
								// the raw formula, so getExpectedTotal below sees field names
								// rather than values.
								formulaToDisplay = formulaToDisplay.replace(fieldPositionMap.getKey(), (String)fieldPositionMap.getValue());
							}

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
						if(StringUtils.isNotBlank(formulaView.getFormulaType()) && formulaView.getFormulaType().equals(CommonConstants.EQUATION.getConstantVal())) {
							error.setErrorTarget(formulaView.getErrorTarget());
							error.setErrorCode(errorCodeBusinessLabelMap.get(formulaView.getErrorCode()));
							error.setErrorReason(errorCodeMessageLabelMap.get(formulaView.getErrorCode()));
							error.setRowNo(String.valueOf(formulaView.getIdentifier()));
							ErrorRow erorrRow = new ErrorRow();
							// cellDisplay must contain TILDA: the text before it becomes the
							// column and the text after it the value.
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
							if(StringUtils.isNotBlank(formulaView.getFormulaType()) && formulaView.getFormulaType().equals(CommonConstants.DATE_COMPARE.getConstantVal())) {
								//Prepare Formula with Actual Value
								String formula = formulaView.getFormula();
								StringBuilder formulaWithValue = new StringBuilder();
								StringTokenizer stringTokenizer = new StringTokenizer(formula);
								// Tokens are whitespace separated. Tokens starting with HASH are
								// replaced by their evaluation value, and a token with no map
								// entry appends the text null.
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
								// The tilde separators between per-field values are shown as
								// commas.
								erorrRow.setValue(d.getValue());//as value will have all per field value
								if(StringUtils.isNotBlank(erorrRow.getValue()) && erorrRow.getValue().contains(CommonConstants.TILDA.getConstantVal()))
									erorrRow.setValue(erorrRow.getValue().replace(CommonConstants.TILDA.getConstantVal(),CommonConstants.COMMA.getConstantVal()));
							}
							error.setErrorColumn(erorrRow);
						}
					}


					// A blank error type defaults to ERROR.
					if(StringUtils.isBlank(formulaView.getErrorType()))
						error.setErrorType(CommonConstants.ERROR.getConstantVal());
					else
						error.setErrorType(formulaView.getErrorType());

					error.setUniqueCode(formulaView.getUniquevalue());
				}


			});
		} catch (Exception e) {
			LOGGER.error("Exception while setting data in to error list ",e); 
			LOGGER.error("This is error message-----------" + ">"); 
			e.printStackTrace(); 
		}


		return error;
	}

	/**
	 * newText is "key=value" and must be at least four characters long. The first four characters
	 * are dropped, or only the first when what follows them starts with UNDERSCORE. On the first
	 * call previousText is empty, so the result starts with the joining separator, whose first
	 * character the COMMA check strips.
	 */
	private String getFieldValue(String previousText, String newText) {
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

	/**
	 * Returns null for an empty formula, for one containing QUESTION_MARK, or for one with no
	 * comparison operator. Otherwise it returns the sum of the right-hand side.
	 */
	private String getExpectedTotal(String formulaToDisplay) {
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

			// The first operator found in this order is used. split takes a regular expression,
			// and [1] is the segment between the first and second occurrence; with nothing after
			// the operator it throws.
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

			String rhs=formulaToDisplay.split(splitChar)[1];
			StringTokenizer stringTokenizer = new StringTokenizer(rhs);
			while (stringTokenizer.hasMoreElements()) {
				String token = (String) stringTokenizer.nextElement();
				// StringUtils.isNumeric accepts digits only, so decimals and negative tokens are
				// skipped. For " 10 + 20 + 2.5" the sum is 30.
				if(StringUtils.isNumeric(token)) {
					try {
						value=value+Double.parseDouble(token);
					} catch(Exception e) {
						LOGGER.error("Exception occoured while parsing"+e);
					}
				}
			}
			// A zero sum, including a right-hand side with no digit-only tokens, yields "0"
			// instead of being formatted.
			if(value==0) {
				stringToReturn="0"; 
				return "0"; 
			} else {
				return df.format(value).toString();
			}
		}
		return stringToReturn;
	}

	/**
	 * Each HASH token becomes the cell display, with HASH removed and UNDERSCORE turned into
	 * spaces, followed by the token's third UNDERSCORE-separated part in square brackets. Such
	 * tokens need at least two UNDERSCOREs.
	 */
	private String prepareCustomErrorMessage(String errorMessage, String cellDisplay,
			String formula) {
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

	/**
	 * Builds a single view comparing the header value with the computed total amount, when the
	 * data column is TOTAL_AMOUNT_HEADER_DATA, or with the row count. The computed value is also
	 * stored on the Formula, which prepareErrorNewImplementation later reads.
	 */
	private List<FormulaView> getFormulaListForHeaderValueValidation(Formula formula,
			Long totalAmount, int rowCount) {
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

	/**
	 * Same as the Long overload, but a total amount is stored as a decimal and flagged so the
	 * decimal field is reported as the compared value.
	 */
	private List<FormulaView> getFormulaListForHeaderValueValidation(Formula formula,
			BigDecimal totalAmount, int rowCount) {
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
		// The formula is the data column name, then DOUBLE_EQUAL, then the header column name, and
		// both names are keys in the evaluation map.
		formulaView.setFormula(formula.getDataColumnName()+CommonConstants.DOUBLE_EQUAL.getConstantVal()+formula.getColumnName());  
		formulaView.setEvaluationValueMap(evaluationMap);
		formulaView.setErrorCode(formula.getErrorCode());
		formulaView.setFormulaType(formula.getFormulaType());
		formulaView.setFormulaValues(formula.getFormulaValues());
		formulaView.setErrorTarget(formula.getErrorTarget());
		formulaListNew.add(formulaView);
		return formulaListNew;
	}

}
