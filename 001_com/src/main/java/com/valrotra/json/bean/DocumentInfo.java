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

	public void setDocumentType(String documentType) {
		this.documentType = documentType;
	}

	public Map<String, String> getNamespaces() {
		return namespaces;
	}

	public void setNamespaces(Map<String, String> namespaces) {
		this.namespaces = namespaces;
	}

	public Map<String, String> getLinkTypes() {
		return linkTypes;
	}

	public void setLinkTypes(Map<String, String> linkTypes) {
		this.linkTypes = linkTypes;
	}

	public Map<String, String> getLinkGroups() {
		return linkGroups;
	}

	public void setLinkGroups(Map<String, String> linkGroups) {
		this.linkGroups = linkGroups;
	}

	public List<String> getTaxonomy() {
		return taxonomy;
	}

	public void setTaxonomy(List<String> taxonomy) {
		this.taxonomy = taxonomy;
	}

	public Map<String, Object> getFeatures() {
		return features;
	}

	public void setFeatures(Map<String, Object> features) {
		this.features = features;
	}

	public String getBaseURL() {
		return baseURL;
	}

	public void setBaseURL(String baseURL) {
		this.baseURL = baseURL;
	}
}
