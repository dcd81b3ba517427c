package com.valrotra.json.bean;

import java.io.Serializable;
import java.util.Map;

/**
 * An xBRL-JSON report: its documentInfo and its facts by fact id.
 */
public class DoumentJson implements Serializable {

	private static final long serialVersionUID = 1L;
	private DocumentInfo documentInfo;
	private Map<String, FactsBean> facts;

	public DocumentInfo getDocumentInfo() {
		return documentInfo;
	}
}
