/*
 * Maps each constant to a fixed text key, set once by the private constructor and read back
 * through getConstantVal.
 */
package com.valrotra.constant;

/**
 * Formula Constants Enum type.
 */
public enum FormulaConstants {

	FORMULA("formula"), 
	FORMULA_TYPE("formulaType"),
	EQUATION_PAN("EQUATION-PAN"), 
	DATEFORMAT("dateFormat"),
	FORMULATAGVALUE("formulaTagValue"),
	FORMULAVALUES("formulaValues"),
	METHODPARAMETER("methodParameter"), 
	EVALUATIONRESULT("evaluationResult"),
	EVALUATIONVALUE("evaluationValue"),
	FALLBACK("fallback"),
	ROUNDINGUPTO("roundingUpTo");

	private String name;

	private FormulaConstants(String name){
		this.name = name;
	}
	
	/**
	 * Returns the stored text, not name(), so FORMULA_TYPE yields formulaType and EQUATION_PAN
	 * yields EQUATION-PAN.
	 */
	public String getConstantVal(){
		return name;
	}

}
