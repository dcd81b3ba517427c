/*
 * Serializable holder of report-level settings, read only through four getters; linkTypes,
 * linkGroups and baseURL have no getter here.
 */
package com.valrotra.json.bean;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

/**
 * The documentInfo object of an xBRL-JSON report.
 */
public class DocumentInfo implements Serializable {

	private static final long serialVersionUID = 1L;
	private String documentType;
	private Map<String, String> namespaces;
	private Map<String, String> linkTypes;
	private Map<String, String> linkGroups;
	private List<String> taxonomy;
	private Map<String, Object> features;
	private String baseURL;

	public String getDocumentType() {
		return documentType;
	}

	/**
	 * Returns the stored map itself, so a caller's changes affect this object.
	 */
	public Map<String, String> getNamespaces() {
		return namespaces;
	}

	public List<String> getTaxonomy() {
		return taxonomy;
	}

	/**
	 * Values are untyped, so callers must cast each feature value.
	 */
	public Map<String, Object> getFeatures() {
		return features;
	}
}
