/*
 * Pairs a formula type with the list of CSV elements it applies to, as one serializable result.
 */
package com.valrotra.bean.output;

import com.valrotra.bean.CsvElement;

import java.io.Serializable;
import java.util.List;

public class CsvValidationResult implements Serializable {

	private static final long serialVersionUID = 8144659810961953768L;

	private String formulaType;
	
	private List<CsvElement> element;

	public String getFormulaType() {
		return formulaType;
	}

	/**
	 * Calls trim on the argument directly, so formulaType must not be null or a
	 * NullPointerException is thrown.
	 */
	public void setFormulaType(String formulaType) {
		this.formulaType = formulaType.trim();
	}

	public List<CsvElement> getElement() {
		return element;
	}

	public void setElement(List<CsvElement> element) {
		this.element = element;
	}

	@Override
	public String toString() {
		return "ValidationResult [formulaType=" + formulaType + ", element=" + element + "]";
	}
	
	
}
