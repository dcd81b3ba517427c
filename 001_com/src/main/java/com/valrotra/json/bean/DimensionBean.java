package com.valrotra.json.bean;

import java.io.Serializable;

/**
 * The core dimensions of an xBRL-JSON fact.
 */
public class DimensionBean implements Serializable {

	private static final long serialVersionUID = 1L;
	private String concept;
	private String entity;
	private String period;
	private String unit;
	private String language;

	public String getConcept() {
		return concept;
	}

	public void setConcept(String concept) {
		this.concept = concept;
	}

	public String getEntity() {
		return entity;
	}

	public void setEntity(String entity) {
		this.entity = entity;
	}

	public String getPeriod() {
		return period;
	}

	public void setPeriod(String period) {
		this.period = period;
	}

	public String getUnit() {
		return unit;
	}

	public void setUnit(String unit) {
		this.unit = unit;
	}

	public String getLanguage() {
		return language;
	}

	public void setLanguage(String language) {
		this.language = language;
	}
}
