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
}
