package com.valrotra.xbrlInstanceProcessing.bean;

import java.io.Serializable;

/**
 * One attribute of an element, by its qualified name as written.
 */
public class XMLAttributeBean implements Serializable {

	private static final long serialVersionUID = 1L;
	private String attName;
	private String attValue;

	public String getAttName() {
		return attName;
	}

	public void setAttName(String attName) {
		this.attName = attName;
	}

	public String getAttValue() {
		return attValue;
	}

	public void setAttValue(String attValue) {
		this.attValue = attValue;
	}
}
