/*
 * Turns a failed validation formula into one ErrorDetails record for reporting, and builds the
 * formula views used to check a header value against a computed total or row count. The header
 * builders write the computed number back onto the Formula and form an equality formula from the
 * data column and the header column. prepareErrorNewImplementation reads those same Formula
 * fields, and the jasper-prepared flag, through the header map when it reports document-level
 * errors. For row-level errors it picks a custom-equation, equation, date-compare or plain layout.
 * It calls prepareCustomErrorMessage, getFieldValue and getExpectedTotal to show the failing
 * formula with its values, and looks up both label maps by the view's error code.
 */
package com.valrotra.processor;
import static com.valrotra.util.CommonConstants.*;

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
import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.util.CollectionUtils;

public class CSVBusinessValidationProcessor {

    public static final Logger LOGGER = LoggerFactory.getLogger(CSVBusinessValidationProcessor.class);

    
    /**
     * Builds one ErrorDetails for a failed formula view. The body runs once per evaluation-map
     * entry, always on the same error object, so a field set for a later entry replaces the one
     * set for an earlier entry. An empty evaluation map returns an error with nothing set.
     */
    private ErrorDetails prepareErrorNewImplementation(FormulaView formulaView,
                                                       Map<String, String> errorCodeMessageLabelMap,
                                                       Map<String, String> errorCodeBusinessLabelMap,
                                                       Map<String, Formula>headerDataMap,Boolean isCustomEquation) {
        ErrorDetails error = new ErrorDetails();
        ErrorRow errorHeader = new ErrorRow();
        try {
        	formulaView.getEvaluationValueMap().entrySet().stream().forEach(d->{
             if(formulaView.getErrorTarget().equals(CommonConstants.DOC.getConstantVal())) {
                	if(!CollectionUtils.isEmpty(headerDataMap)) {
                		// Looks for a header formula with the same error code whose column name is
                		// also a key of the evaluation map. findAny over the map's entries has no
                		// fixed preference when several formulas match.
                		Map.Entry<String, Formula> formulaMap=headerDataMap.entrySet().stream().filter(r->r.getValue().getErrorCode().equals(formulaView.getErrorCode()) && formulaView.getEvaluationValueMap().containsKey(r.getValue().getColumnName()))
                		.findAny().orElse(null);
                		
                	// Marking the formula as prepared makes later entries and later calls skip it,
                	// so each header formula fills an error at most once. Formulas sharing one error
                	// code are told apart by their header column.
                	if(formulaMap!=null && formulaMap.getValue()!=null && !formulaMap.getValue().isJasperReportPrepared()) {
                		formulaMap.getValue().setJasperReportPrepared(Boolean.TRUE);
                		error.setErrorCode(errorCodeBusinessLabelMap.get(formulaView.getErrorCode()));
                    	error.setErrorReason(errorCodeMessageLabelMap.get(formulaView.getErrorCode()));
                    	error.setErrorTarget(formulaView.getErrorTarget());
                	
                    	// The column name loses the HASH constant and has UNDERSCORE replaced by
                    	// the EMPTY_STRING constant; the header value is then reused as the
                    	// expected value.
                    	errorHeader.setColumn(formulaMap.getValue().getColumnName().replace(HASH.getConstantVal(), "").replace(UNDERSCORE.getConstantVal(), EMPTY_STRING.getConstantVal()));
                        errorHeader.setValue(formulaMap.getValue().getValueInHeader());
                        error.setErrorHeader(errorHeader);
                        error.setExpectedValue(errorHeader.getValue());
                        
                        // The decimal flag is set only by the BigDecimal header builder, and it
                        // decides which of the two stored data values is shown as the compared
                        // value.
                        if(formulaMap.getValue().isDecimalDataColumnValue())
                        	error.setComparedValue(String.valueOf(formulaMap.getValue().getDataColumnValueDecimal()));
                        else
                        	error.setComparedValue(String.valueOf(formulaMap.getValue().getDataColumnValue()));
                	}
                  }else {
                	  
                   		// With no header map, the error is built from the current entry alone,
                   		// with hyphens for both the compared and the expected value. Because every
                   		// entry overwrites these fields, the entry that comes last in the map's
                   		// iteration order is the one that remains.
                   		error.setErrorTarget(formulaView.getErrorTarget());
                   		error.setErrorCode(errorCodeBusinessLabelMap.get(formulaView.getErrorCode()));
                        error.setErrorReason(errorCodeMessageLabelMap.get(formulaView.getErrorCode()));
                        ErrorRow eH = new ErrorRow();
						eH.setColumn(d.getKey().replace(HASH.getConstantVal(), "").replace(UNDERSCORE.getConstantVal(), EMPTY_STRING.getConstantVal()));
						eH.setValue(d.getValue());
						error.setErrorHeader(eH);
						error.setComparedValue(CommonConstants.HYPHEN.getConstantVal());
                          error.setExpectedValue(CommonConstants.HYPHEN.getConstantVal());
                  }
            }else {
                	// isCustomEquation is tested with equals, so it must be non-null whenever the
                	// target is not DOC.
                	if(isCustomEquation.equals(Boolean.TRUE)) {
                		error.setErrorTarget(formulaView.getErrorTarget());
                		 error.setRowNo(String.valueOf(formulaView.getIdentifier()));
                		   ErrorRow erorrRow = new ErrorRow();
                	
                		 // A message label equal to the HASH constant marks a templated label.
                		 // HASH in the business label is replaced by the cleaned display cell, and
                		 // the reason is rebuilt from the formula by prepareCustomErrorMessage.
                		 if(errorCodeMessageLabelMap.get(formulaView.getErrorCode()).equals(CommonConstants.HASH.getConstantVal())){
								   String displayCell=formulaView.getCellDisplay().replace(HASH.getConstantVal(), "").replace(UNDERSCORE.getConstantVal(), "");
									error.setErrorCode(errorCodeBusinessLabelMap.get(formulaView.getErrorCode()).replace(HASH.getConstantVal(), displayCell));
									error.setErrorReason(prepareCustomErrorMessage(errorCodeMessageLabelMap.get(formulaView.getErrorCode()), formulaView.getCellDisplay(),formulaView.getFormula()));
									// Each replace works on the output of the previous one, so
									// when one operator's text contains another's, whichever is
									// listed first changes it. What remains is the rebuilt reason,
									// with operators turned into comma-space separators and with
									// brackets and EQUAL removed.
									erorrRow.setColumn(error.getErrorReason().replace(CommonConstants.DOUBLE_EQUAL.getConstantVal(), CommonConstants.COMMA_SPACE.getConstantVal()).replace(PLUS_SIGN.getConstantVal(), COMMA_SPACE.getConstantVal()).replace(CommonConstants.MINUS_SIGN.getConstantVal(),
											COMMA_SPACE.getConstantVal()).replace(CommonConstants.LESS_THAN.getConstantVal(), COMMA_SPACE.getConstantVal()).replace(CommonConstants.GREATER_THAN.getConstantVal(), COMMA_SPACE.getConstantVal())
											.replace(CommonConstants.LESS_THAN_EQUAL_TO.getConstantVal(), COMMA_SPACE.getConstantVal())
											.replace(CommonConstants.GREATER_THAN_EQUAL_TO.getConstantVal(), COMMA_SPACE.getConstantVal()).replace(OPENNING_ROUND_BRACKET.getConstantVal(), "")
											.replace(CommonConstants.CLOSING_ROUND_BRACKET.getConstantVal(), "")
											.replace(CommonConstants.EQUAL.getConstantVal(),""));
								} 
                		 else {
                			 error.setErrorCode(errorCodeBusinessLabelMap.get(formulaView.getErrorCode()));
                			 error.setErrorReason(errorCodeMessageLabelMap.get(formulaView.getErrorCode())); 
                			 erorrRow.setColumn(formulaView.getCellDisplay());
                		 }
                     
                          
                            // Each evaluation key is replaced by its value at every place it
                            // occurs in the formula. A key that is a prefix of a longer key also
                            // changes part of that longer key if it is substituted first. Values
                            // are cast to String, so a value of any other type throws, and the
                            // catch returns the error only partly filled.
                            String formulaToDisplay = formulaView.getFormula();
                    		String fieldWithValue = "";
                            for (Map.Entry<String, Object> fieldPositionMap : formulaView.getEvaluationValueMap()
                                    .entrySet()) {
                                // When the view asks for fields with values, a "key=value" list is
                                // also built through getFieldValue, and that list takes the place
                                // of the substituted formula as the row value.
                                if (formulaView.getIsShowFieldsWithValue() != null
                                        && formulaView.getIsShowFieldsWithValue().equals(true)) {

                                    fieldWithValue = getFieldValue(fieldWithValue,
                                            fieldPositionMap.getKey() + "=" + (String) fieldPositionMap.getValue());
                                    formulaToDisplay = formulaToDisplay.replace(fieldPositionMap.getKey(),
                                            (String) fieldPositionMap.getValue());
                                } else {
                                    formulaToDisplay = formulaToDisplay.replace(fieldPositionMap.getKey(),
                                            (String) fieldPositionMap.getValue());
                                }
                            }
                        	if(StringUtils.isNoneBlank(fieldWithValue)) {
                    			 erorrRow.setValue(fieldWithValue);
                    		 }else {
                    			 erorrRow.setValue(formulaToDisplay);
                    		 }
                        	// The values are substituted into formulaToDisplay in both modes, so
                        	// the total is read from the formula with its values.
                        	String expactedTotal=getExpectedTotal(formulaToDisplay);
                        	// getExpectedTotal returns null when there is nothing to sum, and then
                        	// both values fall back to hyphens. Otherwise the compared and the
                        	// expected value get the same total.
                        	if(StringUtils.isNotBlank(expactedTotal)) {
                        		error.setComparedValue(expactedTotal);
                        		error.setExpectedValue(expactedTotal);
                        	}
                        	else {
                        		 error.setComparedValue(CommonConstants.HYPHEN.getConstantVal());
                                 error.setExpectedValue(CommonConstants.HYPHEN.getConstantVal());
                        	}
                        	
                            
                            error.setErrorColumn(erorrRow);     
                	}else if(StringUtils.isNotBlank(formulaView.getFormulaType())  && formulaView.getFormulaType().equals(CommonConstants.EQUATION.getConstantVal())) {
                    	 error.setErrorTarget(formulaView.getErrorTarget());
                    	 error.setErrorCode(errorCodeBusinessLabelMap.get(formulaView.getErrorCode()));
                         error.setErrorReason(errorCodeMessageLabelMap.get(formulaView.getErrorCode()));
                         error.setRowNo(String.valueOf(formulaView.getIdentifier()));   
                         ErrorRow erorrRow = new ErrorRow();
                         erorrRow.setColumn(formulaView.getCellDisplay().split(TILDA.getConstantVal())[0].replace(HASH.getConstantVal(), "").replace(UNDERSCORE.getConstantVal(), EMPTY_STRING.getConstantVal()));
                         erorrRow.setValue(formulaView.getCellDisplay().split(TILDA.getConstantVal())[1]);
                         error.setErrorColumn(erorrRow);
                    }else{
                    	 error.setErrorTarget(formulaView.getErrorTarget());
                    	 error.setErrorCode(errorCodeBusinessLabelMap.get(formulaView.getErrorCode()));
                         error.setErrorReason(errorCodeMessageLabelMap.get(formulaView.getErrorCode()));
                         error.setRowNo(String.valueOf(formulaView.getIdentifier()));   
                         ErrorRow erorrRow = new ErrorRow();
						// In the plain row layout, the column comes from the current entry's key,
						// cleaned the same way as in the header case.
						erorrRow.setColumn(d.getKey().replace(HASH.getConstantVal(), "").replace(UNDERSCORE.getConstantVal(), EMPTY_STRING.getConstantVal()));
						// For DATE_COMPARE, the formula is split into whitespace tokens. Each
						// token starting with HASH becomes its evaluation value, and a key with no
						// entry appends "null" through StringBuilder. Other tokens are kept, and
						// the EMPTY_STRING constant follows every token.
						if(StringUtils.isNotBlank(formulaView.getFormulaType()) && formulaView.getFormulaType().equals(CommonConstants.DATE_COMPARE.getConstantVal())) {
							String formula=formulaView.getFormula();
							StringBuilder formulaWithValue=new StringBuilder();
							StringTokenizer stringTokenizer = new StringTokenizer(formula);
							while (stringTokenizer.hasMoreElements()) {
                                String token = (String) stringTokenizer.nextElement();
                                if (token.startsWith(HASH.getConstantVal())) {
                                	formulaWithValue.append(formulaView.getEvaluationValueMap().get(token)).append(CommonConstants.EMPTY_STRING.getConstantVal());	
                                }else {
                                	formulaWithValue.append(token).append(CommonConstants.EMPTY_STRING.getConstantVal());
                                }
							}
							erorrRow.setValue(formulaWithValue.toString());
						}else {
								erorrRow.setValue(d.getValue());
								// Tilde-joined values are shown joined by the COMMA constant
								// instead.
								if(StringUtils.isNotBlank(erorrRow.getValue()) && erorrRow.getValue().contains(TILDA.getConstantVal())) {
									erorrRow.setValue(erorrRow.getValue().replace(TILDA.getConstantVal(), COMMA.getConstantVal()));
								}
							}
						error.setErrorColumn(erorrRow);  
                    }
                	// The error type and the unique code are set only for targets other than DOC.
                	// A blank type defaults to ERROR.
                	if(StringUtils.isBlank(formulaView.getErrorType())) {
                			error.setErrorType(ERROR.getConstantVal());
                		}else {
                			error.setErrorType(formulaView.getErrorType());
                		}
                	error.setUniqueCode(formulaView.getUniquevalue());
                	
                }
        	});
        } catch (Exception e) {
            // An exception from any branch ends up here, so the method does not throw. The caller
            // gets the error filled up to the step that failed.
            LOGGER.error("Exception while setting data in to error list", e);
            LOGGER.error("This is error message----------->");
            e.printStackTrace();
        }
        return error;
    }
    /**
     * Adds newText, a "key=value" string, to a comma-separated list. It drops the first four
     * characters, or only the first when the text after those four starts with UNDERSCORE.
     * Example: "" and "#ABCDEF=7" gives ", DEF=7". Text shorter than four characters makes
     * substring throw, and underscores in the whole list become spaces.
     */
    private String getFieldValue(String previousText, String newText) {
        String returnedString = null;
        if(newText.substring(4).startsWith(UNDERSCORE.getConstantVal())) {        	
        	returnedString = previousText + ", " + newText.substring(1);
        }else {
        	returnedString = previousText + ", " + newText.substring(4);
        }
        // Drops one leading character when the result starts with the COMMA constant, which aims
        // at the separator added before the first field. The space after it stays.
        if (returnedString.startsWith(CommonConstants.COMMA.getConstantVal())) {
            return returnedString.substring(1).replace(UNDERSCORE.getConstantVal(), " ");
        } else
            return returnedString.replace(UNDERSCORE.getConstantVal(), " ");
    }
    /**
     * Returns null for empty text, for text containing QUESTION_MARK, or for text with none of the
     * comparison constants. Otherwise it sums the whole-number tokens to the right of the chosen
     * operator.
     */
    private String getExpectedTotal(String formulaToDisplay) {
      String stringToReturn=null;
     	if (StringUtils.isNotEmpty(formulaToDisplay) && !formulaToDisplay.contains(CommonConstants.QUESTION_MARK.getConstantVal())) {
    		if (formulaToDisplay.contains(CommonConstants.DOUBLE_EQUAL.getConstantVal())
                    || formulaToDisplay.contains(CommonConstants.GREATER_THAN.getConstantVal())
                    || formulaToDisplay.contains(CommonConstants.LESS_THAN.getConstantVal())
                    || formulaToDisplay.contains(CommonConstants.GREATER_THAN_EQUAL_TO.getConstantVal())
                    || formulaToDisplay.contains(CommonConstants.LESS_THAN_EQUAL_TO.getConstantVal())) {
                DecimalFormat df=new DecimalFormat(CommonConstants.HASH.getConstantVal());
                df.setMaximumFractionDigits(10);
                Double value=0.0;
                String splitChar=null;
                // The first operator found, in this fixed order, is the one used. split takes a
                // regular expression, and index 1 is the text between its first and second
                // occurrence. When the operator ends the text, the trailing empty piece is
                // dropped, so index 1 throws to the caller.
                if (formulaToDisplay.contains(CommonConstants.DOUBLE_EQUAL.getConstantVal())) {	            
                	splitChar=CommonConstants.DOUBLE_EQUAL.getConstantVal();
	            }else if(formulaToDisplay.contains(CommonConstants.GREATER_THAN.getConstantVal())){
	            	splitChar=CommonConstants.GREATER_THAN.getConstantVal();
	            }else if(formulaToDisplay.contains(CommonConstants.LESS_THAN.getConstantVal())) {
	            	splitChar=CommonConstants.LESS_THAN.getConstantVal();
	            }else if(formulaToDisplay.contains(CommonConstants.GREATER_THAN_EQUAL_TO.getConstantVal())) {
	            	splitChar=CommonConstants.GREATER_THAN_EQUAL_TO.getConstantVal();
	            }else if(formulaToDisplay.contains(CommonConstants.LESS_THAN_EQUAL_TO.getConstantVal())) {
	            	splitChar=CommonConstants.LESS_THAN_EQUAL_TO.getConstantVal();
	            }
        		String rhs=formulaToDisplay.split(splitChar)[1];
	            // Tokens are split on whitespace, and isNumeric accepts only digit strings.
	            // Example: the right side "10 + 5 + 2.5" sums to 15 and returns "15", because
	            // "2.5" is skipped; "10+5" is one non-numeric token and gives "0". The catch
	            // covers digits from other scripts that isNumeric accepts but parseDouble rejects.
	            StringTokenizer stringTokenizer = new StringTokenizer(rhs);
	            while (stringTokenizer.hasMoreElements()) {
	                String token = (String) stringTokenizer.nextElement();
	                if(StringUtils.isNumeric(token)) {
		                try {
		                	value=value+(Double.parseDouble(token));  
		                }catch(Exception e) {
		                	LOGGER.error(new StringBuilder("Exception occoured while parsing").append(e).toString());
						} 
	                }
	            }  
	            // A zero sum returns "0" directly, so a right side with no digits still gives a
	            // non-blank total, and the caller shows "0" instead of hyphens.
	            if(value==0.0) {
	            	stringToReturn= "0";
	            	return "0";
	            }          
	            return  df.format(value).toString();
    		}
        }
     	return stringToReturn;
    }
    /**
     * Rebuilds the formula from whitespace tokens. A token starting with HASH becomes the cell
     * name, with HASH removed and UNDERSCORE turned into spaces, followed by the token's third
     * UNDERSCORE-separated part in square brackets. For example, a token whose parts are #X, 3 and
     * 7 gives the cell name then [7]. Such tokens need at least three parts, and the joined result
     * is trimmed.
     */
    private String prepareCustomErrorMessage(String errorMessage, String cellDisplay, String formula) {
		StringTokenizer stringTokenizer = new StringTokenizer(formula);
		StringBuilder stringBuilder = new StringBuilder();
		String celltoDisplay=cellDisplay.replace(HASH.getConstantVal(), "").replace(UNDERSCORE.getConstantVal(), " ");
		
		while (stringTokenizer.hasMoreElements()) {
			String token = (String) stringTokenizer.nextElement();
			if (token.startsWith(HASH.getConstantVal())) {
				stringBuilder=stringBuilder.append(EMPTY_STRING.getConstantVal()).append(celltoDisplay).append(OPENNING_SQUARE_BRACKET.getConstantVal()).append(token.split(UNDERSCORE.getConstantVal())[2]).append(CLOSING_SQUARE_BRACKET.getConstantVal());
			} else {
				stringBuilder = stringBuilder.append(EMPTY_STRING.getConstantVal()).append(token);
					
			}
		}
		 return stringBuilder.toString().trim();		
	}
    /**
     * Builds a one-view list for a header check. The header column maps to the header value, and
     * the data column maps to the total when its name equals TOTAL_AMOUNT_HEADER_DATA, or to the
     * row count otherwise. Example: rowCount 42 stores "42" in the map and 42L on the Formula. The
     * formula string compares data column with header column through DOUBLE_EQUAL.
     */
    private List<FormulaView> getFormulaListForHeaderValueValidation(Formula formula,Long totalAmount,int rowCount){
    	List<FormulaView> formulaListNew = new ArrayList<FormulaView>();
		FormulaView formulaView = new FormulaView();
		Map<String, Object> evaluationMap = new HashMap<String, Object>();
		evaluationMap.put(formula.getColumnName(), formula.getValueInHeader());
		if(formula.getDataColumnName().equals(TOTAL_AMOUNT_HEADER_DATA.getConstantVal())) {
			evaluationMap.put(formula.getDataColumnName(),String.valueOf(totalAmount));
			// The number is written onto the passed Formula itself, and it is the value the DOC
			// branch of prepareErrorNewImplementation shows as the compared value.
			formula.setDataColumnValue(totalAmount);
		}else {
			evaluationMap.put(formula.getDataColumnName(),String.valueOf(rowCount));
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
     * Like the Long overload, except that a total is stored as a decimal with the decimal flag set
     * to true. The row-count path stores a long and leaves the flag unchanged. String.valueOf uses
     * BigDecimal.toString, so the map can receive exponent forms such as 1E+3.
     */
    private List<FormulaView> getFormulaListForHeaderValueValidation(Formula formula,BigDecimal totalAmount,int rowCount){
    	List<FormulaView> formulaListNew = new ArrayList<FormulaView>();
		FormulaView formulaView = new FormulaView();
		Map<String, Object> evaluationMap = new HashMap<String, Object>();
		evaluationMap.put(formula.getColumnName(), formula.getValueInHeader());
		if(formula.getDataColumnName().equals(TOTAL_AMOUNT_HEADER_DATA.getConstantVal())) {
			evaluationMap.put(formula.getDataColumnName(),String.valueOf(totalAmount));
			formula.setDataColumnValueDecimal(totalAmount);
			formula.setDecimalDataColumnValue(true);
		}else {
			evaluationMap.put(formula.getDataColumnName(),String.valueOf(rowCount));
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
}
