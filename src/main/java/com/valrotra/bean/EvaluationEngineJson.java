package com.valrotra.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * The batch of formula views sent to the evaluation engine; the engine writes each view's result
 * into it.
 */
public class EvaluationEngineJson implements Serializable {

	private static final long serialVersionUID = 8797264962359456331L;

	private List<FormulaView> formulaView = new ArrayList<>();

	public List<FormulaView> getFormulaView() {
		return formulaView;
	}

	public void setFormulaView(List<FormulaView> formulaView) {
		this.formulaView = formulaView;
	}
}
