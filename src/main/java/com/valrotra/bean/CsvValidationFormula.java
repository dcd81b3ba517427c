/*
 * Binds one validation formula from XML. The id, formulaType, tableCode and two availability flags
 * come from attributes, element children become CsvElement objects, and a rowInfos child becomes a
 * RowInfos. Only formulaType passes through CsvUtility.trim when set; the other strings are kept
 * exactly as read.
 */
package com.valrotra.bean;

import com.valrotra.util.CsvUtility;

import java.io.Serializable;
import java.util.List;

import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;

public class CsvValidationFormula implements Serializable{

	private static final long serialVersionUID = -9178538518821253723L;
	private int id;
	private String formulaType;
	private List<CsvElement> element;
	private String tableCode;
	/**
	 * Both availability flags are kept as raw attribute text rather than booleans, so callers test
	 * them by comparing strings.
	 */
	private String totalRowCountAvailable;
	private String grandTotalAvailable;
	private RowInfos rowInfos;

	@XmlElement(name = "rowInfos")
	public RowInfos getRowInfos() {
		return rowInfos;
	}

	public void setRowInfos(RowInfos rowInfos) {
		this.rowInfos = rowInfos;
	}

	/**
	 * Stored as an int, so an absent id attribute yields 0.
	 */
	@XmlAttribute()
	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	@XmlAttribute()
	public String getFormulaType() {
		return formulaType;
	}

	public void setFormulaType(String formulaType) {
		this.formulaType = CsvUtility.trim(formulaType);
	}

	/**
	 * Each element child is unmarshalled into one CsvElement, kept in document order.
	 */
	@XmlElement(name = "element")
	public List<CsvElement> getElement() {
		return element;
	}

	public void setElement(List<CsvElement> element) {
		this.element = element;
	}

	@XmlAttribute(name = "tableCode")
	public String getTableCode() {
		return tableCode;
	}

	public void setTableCode(String tableCode) {
		this.tableCode = tableCode;
	}
	
	
	@XmlAttribute(name = "totalRowCountAvailable")
	public String getTotalRowCountAvailable() {
		return totalRowCountAvailable;
	}

	public void setTotalRowCountAvailable(String totalRowCountAvailable) {
		this.totalRowCountAvailable = totalRowCountAvailable;
	}

	@XmlAttribute(name = "grandTotalAvailable")
	public String getGrandTotalAvailable() {
		return grandTotalAvailable;
	}

	public void setGrandTotalAvailable(String grandTotalAvailable) {
		this.grandTotalAvailable = grandTotalAvailable;
	}
	
	/**
	 * Leaves out rowInfos, so logged output does not show the row information.
	 */
	@Override
	public String toString() {
		return "CsvValidationFormula [id=" + id + ", formulaType=" + formulaType + ", element=" + element+ ", tableCode=" + tableCode
				+ ", totalRowCountAvailable=" + totalRowCountAvailable + ", grandTotalAvailable=" + grandTotalAvailable
				+ "]";
	}
	
}
