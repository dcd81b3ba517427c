/*
 * Serializable holder for one fact: its value text, table and elr identifiers, dimensions,
 * language code and data identifier. It also has two untyped Object slots that callers must cast.
 */
package com.valrotra.json.bean;

import java.io.Serializable;

public class FactsBean implements Serializable {
	/**
	 * Fixed so that serialized instances stay readable as long as the fields stay compatible.
	 */
	private static final long serialVersionUID = -3745376333353605048L;
	private String value;
	private Integer tableIdentifier;
	private Integer elrIdentifier;
	private DimensionBean dimensions;
	private String langCode;
	private String dataIdentifier;
	/**
	 * Typed as Object, so any value can be stored and readers must know its real type.
	 */
	private Object dynamicObject;
	private Object rbsObject;
	
	public Object getRbsObject() {
		return rbsObject;
	}
	public void setRbsObject(Object rbsObject) {
		this.rbsObject = rbsObject;
	}
	public Object getDynamicObject() {
		return dynamicObject;
	}
	public void setDynamicObject(Object dynamicObject) {
		this.dynamicObject = dynamicObject;
	}
	public String getValue() {
		return value;
	}
	public void setValue(String value) {
		this.value = value;
	}
	public Integer getTableIdentifier() {
		return tableIdentifier;
	}
	public void setTableIdentifier(Integer tableIdentifier) {
		this.tableIdentifier = tableIdentifier;
	}
	public Integer getElrIdentifier() {
		return elrIdentifier;
	}
	public void setElrIdentifier(Integer elrIdentifier) {
		this.elrIdentifier = elrIdentifier;
	}
	
	public DimensionBean getDimensions() {
		return dimensions;
	}
	public void setDimensions(DimensionBean dimensions) {
		this.dimensions = dimensions;
	}
	public String getLangCode() {
		return langCode;
	}
	public void setLangCode(String langCode) {
		this.langCode = langCode;
	}
	public String getDataIdentifier() {
		return dataIdentifier;
	}
	public void setDataIdentifier(String dataIdentifier) {
		this.dataIdentifier = dataIdentifier;
	}
}
