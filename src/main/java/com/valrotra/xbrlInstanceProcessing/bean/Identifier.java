package com.valrotra.xbrlInstanceProcessing.bean;

import java.io.Serializable;

/**
 * The entity identifier of a context: its scheme and value.
 */
public class Identifier implements Serializable {

	private static final long serialVersionUID = 1L;
	private String scheme;
	private String identifierValue;

	public void setScheme(String scheme) {
		this.scheme = scheme;
	}

	public String getIdentifierValue() {
		return identifierValue;
	}

	public void setIdentifierValue(String identifierValue) {
		this.identifierValue = identifierValue;
	}
}
