/*
 * Names each supported validation formula kind together with the exact string used for it in
 * formula definitions. getFormulaType turns such a string back into a constant by scanning
 * values() in order, and returns null when nothing matches.
 */
package com.valrotra.util;

public enum CsvFormulaType {

	MANDATORY("mandatory"),
	CHILD_TOTAL("childTotal"),
	SUMMATION("summation"),
	REPEAT_SUMMATION("repeatableSummation"),
	LENGTH_CHK("lengthChk"),
	REPEAT_CONDITIONS("repeatableConditions"), 
	CONDITIONS("conditions"),
	REGEX("regex"),
	SEQUENCE_CHECK("seqChk"),
	UNIQUE_COL_CHECK("uniqueColChk"), 
	VALUE_STR_CHECK("valueStrChk"),
	DATE_CHK("dateChk"),
	MIN_ONE_ELE_MANDATORY("minOneEleMandatory"),
	MANDATORY_IF("mandatoryIf"),
	DUPLICATE_CHECK("duplicateCheck"),
	MANDATORY_IF_CONTAINS("mandatoryIfContains"),
	CUSTOM_VALIDATION_FORMULA("customValidationFormula"),
	VALUE_CHK("valueChk"),
	VALUE_CHK_MANDATORY("valueChkMandatory"),
	/**
	 * This string is upper case, unlike the others. Because the lookup is case-sensitive, input
	 * must match it exactly.
	 */
	MISSING_TABLE("MISSING_TABLE"),
	DATE_COMP("dateComp"),
	ROW_COUNT_COMPARE("rowCountCompare"),
	ACROSS_ROW_SUMMATION("acrossRowSummation"),
	VALUE_CHK_REQ_BODY("valueChkReqBody"),
	DUPLICATE_TABLE_CHECK("duplicateTableCheck"),
	UNIQUE_VALUE_CHECK("uniqueValueCheck"),
	NUMBER_SEQUENCE_CHECK("numberSequenceCheck"),
	CONDITIONAL("conditional");
	
	private final String formulaType;
	
	private CsvFormulaType(String formulaType){
		this.formulaType = formulaType;
	}
	
	public String getFormulaType(){
		return formulaType;
	}
	
	public static CsvFormulaType getFormulaType(String formulaType){
		
		for(CsvFormulaType ft : CsvFormulaType.values()){
			// Each stored string comes from a literal, so equals is called on a non-null value. A
			// null argument therefore gives no match and a null result.
			if(ft.getFormulaType().equals(formulaType)){
				return ft;
			}
		}
		
		return null;
	}
}
