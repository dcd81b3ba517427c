/*
 * Plain holder for one report cell: the element header, its value and its row, all kept as strings
 * with no conversion. The fields are package-private and the class is not Serializable.
 */
package com.valrotra.bean;

public class FieldInfoForReport {

	String elementHeader;
	String elementValue;
	String row;

	public String getElementHeader() {
		return elementHeader;
	}

	public void setElementHeader(String elementHeader) {
		this.elementHeader = elementHeader;
	}

	public String getElementValue() {
		return elementValue;
	}

	public void setElementValue(String elementValue) {
		this.elementValue = elementValue;
	}

	public String getRow() {
		return row;
	}

	public void setRow(String row) {
		this.row = row;
	}

	@Override
	public String toString() {
		return "FieldInfoForReport [elementHeader=" + elementHeader + ", elementValue=" + elementValue + ", row=" + row
				+ "]";
	}

	
}
