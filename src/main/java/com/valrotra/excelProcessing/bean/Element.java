package com.valrotra.excelProcessing.bean;

/**
 * A row of a table (a column when the table is transposed); elementId is its 1-based position.
 */
public class Element {

	private int elementId;
	private String elementLabel;
	private String elementTag;

	public int getElementId() {
		return elementId;
	}

	public String getElementTag() {
		return elementTag;
	}
}
