/*
 * JAXB binding for a fieldValidateRule root element. The formId is read from an attribute, each
 * language child becomes a CsvLanguage, and each validationFormula child becomes a
 * CsvValidationFormula.
 */
package com.valrotra.bean;

import java.io.Serializable;
import java.util.List;

import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement(name = "fieldValidateRule")
public class CsvFieldValidateRule implements Serializable{

	private static final long serialVersionUID = -2681654824848305784L;
	private int formId;
	private List<CsvLanguage> language;
	private List<CsvValidationFormula> formula;

	/**
	 * Stored as an int, so an absent formId attribute leaves 0.
	 */
	@XmlAttribute()
	public int getFormId() {
		return formId;
	}

	public void setFormId(int formId) {
		this.formId = formId;
	}

	@XmlElement(name = "language")
	public List<CsvLanguage> getLanguage() {
		return language;
	}

	public void setLanguage(List<CsvLanguage> language) {
		this.language = language;
	}

	/**
	 * The XML element name is validationFormula while the Java property is formula, so renaming
	 * either side breaks the mapping.
	 */
	@XmlElement(name = "validationFormula")
	public List<CsvValidationFormula> getFormula() {
		return formula;
	}

	public void setFormula(List<CsvValidationFormula> formula) {
		this.formula = formula;
	}

	@Override
	public String toString() {
		return "CsvFieldValidateRule [formId=" + formId + ", language=" + language + ", formula=" + formula + "]";
	}	
}
