/*
 * Holds the settings of one validation rule in a mutable, serializable bean that JAXB fills from
 * XML and other code reads through getters. Each of its 34 fields has a getter and setter pair.
 * The getters carry the binding annotations, while the setters decide what gets stored. Thirteen
 * string setters pass their input through CsvUtility.trim before storing it, and the remaining
 * setters keep the value as given. No getter or setter touches any field but its own, so setters
 * can run in any order, and toString is the only method that reads several fields together.
 */
package com.valrotra.bean;

import com.valrotra.bean.output.CsvElementData;
import com.valrotra.util.CsvUtility;

import java.io.Serializable;
import java.util.List;

import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;

/**
 * One validation element, bound from XML. The getters carry the JAXB annotations, so unmarshalling
 * goes through these setters and their trimming applies to parsed values.
 */
public class CsvElement implements Serializable{

	/**
	 * Fixed explicitly so the serialized form stays readable after fields are added or reordered.
	 * Changing this number makes instances serialized earlier fail to deserialize with an
	 * InvalidClassException.
	 */
	private static final long serialVersionUID = -6883932426622185416L;
	/**
	 * No field has an initializer, so every reference, the two lists included, is null until its
	 * setter runs. An attribute missing from the XML leaves its field null.
	 */
	private String errType;
	private String langCodeRef;
	private String errCode;
	private String businessErrorCodeLabel;
	private String formula;
	private Integer minLength;
	private Integer maxLength;
	private String langCodeComb;
	private String columnComb;
	private String fieldTypeId;
	private String formulaVals;
	private String formulaTag;
	private String condition;
	private String conditionTag;
	private String dateFactor;
	private Integer addFactor;
	private Integer formulaRounding;
	private Integer conditionRounding;
	private Integer tableHeadId;
	private String methodURI;
	/**
	 * Serializing a CsvElement also serializes both lists and their contents, so every item in
	 * them must itself be serializable or writeObject throws NotSerializableException.
	 */
	private List<CsvElementData> elementDataList;
	private List<CsvDropDownFormReference> dropDownFormReference;
	/**
	 * These flags are kept as raw strings rather than booleans, so reading them as yes or no is
	 * left to callers, which must also allow for null.
	 */
	private String isKeyFetch;
	private String isNullAllow;
	private String methodType;
	private Integer maxRowCount;
	private String isRowPositionCheck;
	private String isValidationOnParticularRow;
	private String isUniqueValueCheck;
	private String isMonthComparison;
	private String isYearComparison;
	private String isPairCheck;
	private String splitType;
	private String reportedDateFormat;
	
	/**
	 * With no name given, the XML attribute name comes from the property name (here
	 * reportedDateFormat). Renaming a getter therefore renames the attribute.
	 */
	@XmlAttribute
	public String getReportedDateFormat() {
		return reportedDateFormat;
	}

	/**
	 * Stored exactly as read, so any leading or trailing spaces in the date format attribute are
	 * kept.
	 */
	public void setReportedDateFormat(String reportedDateFormat) {
		this.reportedDateFormat = reportedDateFormat;
	}

	/**
	 * Stored exactly as given, with no CsvUtility.trim, like the other is* flags, splitType and
	 * methodType.
	 */
	@XmlAttribute()
	public String getIsPairCheck() {
		return isPairCheck;
	}

	public void setIsPairCheck(String isPairCheck) {
		this.isPairCheck = isPairCheck;
	}

	@XmlAttribute()
	public String getSplitType() {
		return splitType;
	}

	public void setSplitType(String splitType) {
		this.splitType = splitType;
	}

	@XmlAttribute()
	public String getIsMonthComparison() {
		return isMonthComparison;
	}

	public void setIsMonthComparison(String isMonthComparison) {
		this.isMonthComparison = isMonthComparison;
	}

	@XmlAttribute()
	public String getIsYearComparison() {
		return isYearComparison;
	}

	public void setIsYearComparison(String isYearComparison) {
		this.isYearComparison = isYearComparison;
	}

	@XmlAttribute()
	public String getIsUniqueValueCheck() {
		return isUniqueValueCheck;
	}

	public void setIsUniqueValueCheck(String isUniqueValueCheck) {
		this.isUniqueValueCheck = isUniqueValueCheck;
	}

	@XmlAttribute()
	public String getIsValidationOnParticularRow() {
		return isValidationOnParticularRow;
	}

	public void setIsValidationOnParticularRow(String isValidationOnParticularRow) {
		this.isValidationOnParticularRow = isValidationOnParticularRow;
	}

	@XmlAttribute()
	public String getIsRowPositionCheck() {
		return isRowPositionCheck;
	}

	public void setIsRowPositionCheck(String isRowPositionCheck) {
		this.isRowPositionCheck = isRowPositionCheck;
	}

	/**
	 * Integer attributes stay null when absent from the XML, so unbox them only after a null
	 * check.
	 */
	@XmlAttribute()
	public Integer getMaxRowCount() {
		return maxRowCount;
	}

	public void setMaxRowCount(Integer maxRowCount) {
		this.maxRowCount = maxRowCount;
	}

	@XmlAttribute()
	public String getMethodType() {
		return methodType;
	}

	public void setMethodType(String methodType) {
		// Stored without the CsvUtility.trim call that errType gets, so any comparison against
		// methodType sees the attribute text unchanged.
		this.methodType = methodType;
	}

	@XmlAttribute()
	public String getErrType() {
		return errType;
	}

	public void setErrType(String errType) {
		// Trimming is applied once, on write, and the getter returns the stored result as is. JAXB
		// and any caller that assigns through this setter therefore leave the same processed value
		// behind.
		this.errType = CsvUtility.trim(errType);
	}

	@XmlAttribute()
	public String getLangCodeRef() {
		return langCodeRef;
	}

	public void setLangCodeRef(String langCodeRef) {
		this.langCodeRef = CsvUtility.trim(langCodeRef);
	}

	@XmlAttribute()
	public String getErrCode() {
		return errCode;
	}

	public void setErrCode(String errCode) {
		this.errCode = CsvUtility.trim(errCode);
	}
	
	
	
	

	/**
	 * Has no annotation, yet as a public getter/setter pair JAXB's default access still binds it,
	 * as a child element and not an attribute.
	 */
	public String getBusinessErrorCodeLabel() {
		return businessErrorCodeLabel;
	}

	public void setBusinessErrorCodeLabel(String businessErrorCodeLabel) {
		// Trimmed on write like the attribute strings, even though this property is bound as a
		// child element. Its element text therefore goes through the same CsvUtility.trim call.
		this.businessErrorCodeLabel = CsvUtility.trim(businessErrorCodeLabel);
	}

	@XmlAttribute()
	public String getFormula() {
		return formula;
	}

	public void setFormula(String formula) {
		this.formula = CsvUtility.trim(formula);
	}

	@XmlAttribute()
	public Integer getMinLength() {
		return minLength;
	}

	public void setMinLength(Integer minLength) {
		// Stored with no range check and no comparison to maxLength. Either bound may be null, and
		// minLength may exceed maxLength if the XML says so.
		this.minLength = minLength;
	}

	@XmlAttribute()
	public Integer getMaxLength() {
		return maxLength;
	}

	public void setMaxLength(Integer maxLength) {
		this.maxLength = maxLength;
	}

	@XmlAttribute()
	public String getFormulaTag() {
		return formulaTag;
	}

	public void setFormulaTag(String formulaTag) {
		// formula, formulaTag, condition and conditionTag are all trimmed on write, so a formula
		// and its tag are stored in the same processed form.
		this.formulaTag = CsvUtility.trim(formulaTag);
	}

	@XmlAttribute()
	public String getCondition() {
		return condition;
	}

	public void setCondition(String condition) {
		this.condition = CsvUtility.trim(condition);
	}

	@XmlAttribute()
	public String getConditionTag() {
		return conditionTag;
	}

	public void setConditionTag(String conditionTag) {
		this.conditionTag = CsvUtility.trim(conditionTag);
	}

	@XmlAttribute()
	public String getDateFactor() {
		return dateFactor;
	}

	public void setDateFactor(String dateFactor) {
		this.dateFactor = CsvUtility.trim(dateFactor);
	}

	@XmlAttribute()
	public Integer getAddFactor() {
		return addFactor;
	}

	public void setAddFactor(Integer addFactor) {
		// Like the other Integer properties, this value is stored without trimming because JAXB
		// has already converted the attribute text to a number before the setter runs.
		this.addFactor = addFactor;
	}

	@XmlAttribute()
	public String getLangCodeComb() {
		return langCodeComb;
	}

	public void setLangCodeComb(String langCodeComb) {
		this.langCodeComb = CsvUtility.trim(langCodeComb);
	}

	@XmlAttribute()
	public String getColumnComb() {
		return columnComb;
	}

	public void setColumnComb(String columnComb) {
		this.columnComb = CsvUtility.trim(columnComb);
	}

	@XmlAttribute()
	public String getFieldTypeId() {
		return fieldTypeId;
	}

	public void setFieldTypeId(String fieldTypeId) {
		this.fieldTypeId = CsvUtility.trim(fieldTypeId);
	}

	@XmlAttribute()
	public String getFormulaVals() {
		return formulaVals;
	}

	public void setFormulaVals(String formulaVals) {
		this.formulaVals = CsvUtility.trim(formulaVals);
	}

	/**
	 * Bound as repeated child elements named dropDownFormReference. The list is stored by
	 * reference and has no initializer.
	 */
	@XmlElement(name = "dropDownFormReference")
	public List<CsvDropDownFormReference> getDropDownFormReference() {
		return dropDownFormReference;
	}

	public void setDropDownFormReference(List<CsvDropDownFormReference> dropDownFormReference) {
		this.dropDownFormReference = dropDownFormReference;
	}

	@XmlAttribute()
	public Integer getFormulaRounding() {
		return formulaRounding;
	}

	public void setFormulaRounding(Integer formulaRounding) {
		this.formulaRounding = formulaRounding;
	}

	@XmlAttribute()
	public Integer getConditionRounding() {
		return conditionRounding;
	}

	public void setConditionRounding(Integer conditionRounding) {
		this.conditionRounding = conditionRounding;
	}

	@XmlAttribute()
	public Integer getTableHeadId() {
		return tableHeadId;
	}

	public void setTableHeadId(Integer tableHeadId) {
		this.tableHeadId = tableHeadId;
	}

	/**
	 * Not annotated, so JAXB's default binding maps it as a child element named after the
	 * property.
	 */
	public List<CsvElementData> getElementDataList() {
		return elementDataList;
	}

	public void setElementDataList(List<CsvElementData> elementDataList) {
		// The list reference is kept, not copied, so later changes the caller makes to its list
		// show through getElementDataList and toString.
		this.elementDataList = elementDataList;
	}

	@XmlAttribute()
	public String getMethodURI() {
		return methodURI;
	}

	/**
	 * Stored untrimmed, unlike formula and condition.
	 */
	public void setMethodURI(String methodURI) {
		this.methodURI = methodURI;
	}

	@XmlAttribute()
	public String getIsKeyFetch() {
		return isKeyFetch;
	}

	public void setIsKeyFetch(String isKeyFetch) {
		this.isKeyFetch = isKeyFetch;
	}

	@XmlAttribute()
	public String getIsNullAllow() {
		return isNullAllow;
	}

	public void setIsNullAllow(String isNullAllow) {
		this.isNullAllow = isNullAllow;
	}
	
	/**
	 * Prints only some fields. splitType, reportedDateFormat, businessErrorCodeLabel, maxRowCount
	 * and the row, pair, unique, month and year flags are left out.
	 */
	@Override
	public String toString() {
		// Built by plain concatenation, so null fields appear as the text null. The two lists
		// print through their own toString, so the output grows with the number of items in them.
		return "CsvElement [errType=" + errType + ", langCodeRef=" + langCodeRef + ", errCode=" + errCode + ", formula="
				+ formula + ", minLength=" + minLength + ", maxLength=" + maxLength + ", langCodeComb=" + langCodeComb
				+ ", columnComb=" + columnComb + ", fieldTypeId=" + fieldTypeId + ", formulaVals=" + formulaVals
				+ ", formulaTag=" + formulaTag + ", condition=" + condition + ", conditionTag=" + conditionTag
				+ ", dateFactor=" + dateFactor + ", addFactor=" + addFactor + ", formulaRounding=" + formulaRounding
				+ ", conditionRounding=" + conditionRounding + ", tableHeadId=" + tableHeadId + ", methodURI="
				+ methodURI + ", elementDataList=" + elementDataList+ ", dropDownFormReference=" + dropDownFormReference
				+ ", isKeyFetch=" + isKeyFetch
				+ ", isNullAllow=" + isNullAllow + ", methodType=" + methodType + "]";
	}
}
