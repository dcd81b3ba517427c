/*
 * Holds the settings and outcome of one formula check as a serializable bean: strings such as the
 * formula, expression, error code and cell values, Boolean and int flags, an Integer, a list of
 * ErrorMessage objects and several maps, including one from names to MethodDto. No method holds
 * logic. Each getter returns the stored reference and each setter replaces it, so callers share
 * the list and maps and can change them in place. Wrapper-typed fields start as null, so unboxing
 * them without a check throws NullPointerException.
 */
package com.valrotra.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FormulaView implements Serializable
{

	/**
	 * Kept fixed so serialized instances stay readable; changing it makes earlier serialized forms
	 * fail to deserialize with InvalidClassException. Serializing also requires every object
	 * placed in the list and maps to be serializable.
	 */
	private static final long serialVersionUID = 4433359664933941770L;

	private String identifier;
	private String formulaType;
	private String formulaValues;
	private String errorCode;
	private String formulaTagValue;
	/**
	 * Boolean, not boolean: null means no result has been set, which is distinct from false.
	 */
	private Boolean evaluationResult;
	private Map<String, Object> evaluationValueMap;
	private String formula;
	/**
	 * Starts empty rather than null, so callers can add to getErrorMessage() directly unless
	 * setErrorMessage(null) has been called.
	 */
	private List<ErrorMessage> errorMessage = new ArrayList<>();
	private String errorTarget;
	private Map<String, Object> otherDataMap;
	private String dateFormat;
	private String startsWith;
	private String endsWith;
	private Boolean isCustomEquation;
	private String cellDisplay;
	/**
	 * Created up front like errorMessage, so getFallBack() is non-null unless setFallBack(null) is
	 * called; the other maps start as null.
	 */
	private Map<String, Object> fallBack = new HashMap<>();
	private Map<String, MethodDto> customCal;
	private String formulaExpression;
	/**
	 * Primitive, so it reads 0 until set, and that 0 cannot be told apart from an explicitly set
	 * position of zero.
	 */
	private int columnPosition;
	private Boolean isShowFieldsWithValue;
	/**
	 * Primitive flag defaulting to false; its accessors are isUniqueCheck() and setUniqueCheck(),
	 * so JavaBeans tools see the property as uniqueCheck.
	 */
	private boolean isUniqueCheck;
	private String cellValue;
	/**
	 * Null until set; callers unboxing it to int must check for null first.
	 */
	private Integer tolerenceNumber;
	private String errorType;
	private String uniquevalue;
	private String returnCode;
	

	public String getReturnCode()
	{
		return returnCode;
	}

	public void setReturnCode(String returnCode)
	{
		this.returnCode = returnCode;
	}

	public String getUniquevalue()
	{
		return uniquevalue;
	}

	public void setUniquevalue(String uniquevalue)
	{
		this.uniquevalue = uniquevalue;
	}

	public String getErrorType()
	{
		return errorType;
	}

	public void setErrorType(String errorType)
	{
		this.errorType = errorType;
	}

	public Integer getTolerenceNumber()
	{
		return tolerenceNumber;
	}

	public void setTolerenceNumber(Integer tolerenceNumber)
	{
		this.tolerenceNumber = tolerenceNumber;
	}

	public String getCellValue()
	{
		return cellValue;
	}

	public void setCellValue(String cellValue)
	{
		this.cellValue = cellValue;
	}

	public boolean isUniqueCheck()
	{
		return isUniqueCheck;
	}

	public void setUniqueCheck(boolean isUniqueCheck)
	{
		this.isUniqueCheck = isUniqueCheck;
	}

	public Boolean getIsShowFieldsWithValue()
	{
		return isShowFieldsWithValue;
	}

	public void setIsShowFieldsWithValue(Boolean isShowFieldsWithValue)
	{
		this.isShowFieldsWithValue = isShowFieldsWithValue;
	}

	public int getColumnPosition()
	{
		return columnPosition;
	}

	public void setColumnPosition(int columnPosition)
	{
		this.columnPosition = columnPosition;
	}

	public String getFormulaExpression()
	{
		return formulaExpression;
	}

	public void setFormulaExpression(String formulaExpression)
	{
		this.formulaExpression = formulaExpression;
	}

	/**
	 * Returns the live map, so entries put through this getter are stored on this object.
	 */
	public Map<String, Object> getFallBack()
	{
		return fallBack;
	}

	public void setFallBack(Map<String, Object> fallBack)
	{
		this.fallBack = fallBack;
	}

	public String getCellDisplay()
	{
		return cellDisplay;
	}

	public void setCellDisplay(String cellDisplay)
	{
		this.cellDisplay = cellDisplay;
	}

	public Boolean getIsCustomEquation()
	{
		return isCustomEquation;
	}

	public void setIsCustomEquation(Boolean isCustomEquation)
	{
		this.isCustomEquation = isCustomEquation;
	}

	public String getStartsWith()
	{
		return startsWith;
	}

	public void setStartsWith(String startsWith)
	{
		this.startsWith = startsWith;
	}

	public String getEndsWith()
	{
		return endsWith;
	}

	public void setEndsWith(String endsWith)
	{
		this.endsWith = endsWith;
	}

	public String getDateFormat()
	{
		return dateFormat;
	}

	public void setDateFormat(String dateFormat)
	{
		this.dateFormat = dateFormat;
	}

	public String getFormulaTagValue()
	{
		return formulaTagValue;
	}

	public void setFormulaTagValue(String formulaTagValue)
	{
		this.formulaTagValue = formulaTagValue;
	}

	public Map<String, Object> getOtherDataMap()
	{
		return otherDataMap;
	}

	public void setOtherDataMap(Map<String, Object> otherDataMap)
	{
		this.otherDataMap = otherDataMap;
	}

	public String getErrorTarget()
	{
		return errorTarget;
	}

	public void setErrorTarget(String errorTarget)
	{
		this.errorTarget = errorTarget;
	}

	public Boolean getEvaluationResult()
	{
		return evaluationResult;
	}

	public void setEvaluationResult(Boolean evaluationResult)
	{
		this.evaluationResult = evaluationResult;
	}

	public Map<String, Object> getEvaluationValueMap()
	{
		return evaluationValueMap;
	}

	/**
	 * Stores the given map itself, so later changes made through the caller's reference show up
	 * here too.
	 */
	public void setEvaluationValueMap(Map<String, Object> evaluationValueMap)
	{
		this.evaluationValueMap = evaluationValueMap;
	}

	public String getIdentifier()
	{
		return identifier;
	}

	public void setIdentifier(String identifier)
	{
		this.identifier = identifier;
	}

	public String getFormulaType()
	{
		return formulaType;
	}

	public void setFormulaType(String formulaType)
	{
		this.formulaType = formulaType;
	}

	public String getFormulaValues()
	{
		return formulaValues;
	}

	public void setFormulaValues(String formulaValues)
	{
		this.formulaValues = formulaValues;
	}

	public String getErrorCode()
	{
		return errorCode;
	}

	public void setErrorCode(String errorCode)
	{
		this.errorCode = errorCode;
	}

	public String getFormula()
	{
		return formula;
	}

	public void setFormula(String formula)
	{
		this.formula = formula;
	}

	/**
	 * Returns the same list instance, not a copy; additions by callers go straight into this
	 * object's errors.
	 */
	public List<ErrorMessage> getErrorMessage()
	{
		return errorMessage;
	}

	/**
	 * Replaces the list reference, so the caller's list becomes shared with this object; passing
	 * null makes later getErrorMessage() calls return null.
	 */
	public void setErrorMessage(List<ErrorMessage> errorMessage)
	{
		this.errorMessage = errorMessage;
	}

	public Map<String, MethodDto> getCustomCal()
	{
		return customCal;
	}

	public void setCustomCal(Map<String, MethodDto> customCal)
	{
		this.customCal = customCal;
	}
}
