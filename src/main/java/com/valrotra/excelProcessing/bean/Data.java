package com.valrotra.excelProcessing.bean;

/**
 * One cell value with its element tag (or cell reference) and column tag.
 */
public class Data {

	private String eleTag;
	private String colTag;
	private String value;

	public String getEleTag() {
		return eleTag;
	}

	public void setEleTag(String eleTag) {
		this.eleTag = eleTag;
	}

	public void setColTag(String colTag) {
		this.colTag = colTag;
	}

	public String getValue() {
		return value;
	}

	public void setValue(String value) {
		this.value = value;
	}
}
