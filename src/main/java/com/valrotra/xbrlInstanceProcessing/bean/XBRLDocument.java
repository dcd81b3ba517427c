package com.valrotra.xbrlInstanceProcessing.bean;

import java.io.Serializable;
import java.util.Map;

/**
 * Result of reading an XBRL instance: the requested tag values and the attributes (namespace
 * declarations) of the xbrl root element.
 */
public class XBRLDocument implements Serializable {

	private static final long serialVersionUID = 1L;
	private Map<String, String> tagMap;
	private Map<String, String> xbrlTagAttributeMap;

	public Map<String, String> getTagMap() {
		return tagMap;
	}

	public void setTagMap(Map<String, String> tagMap) {
		this.tagMap = tagMap;
	}

	public Map<String, String> getXbrlTagAttributeMap() {
		return xbrlTagAttributeMap;
	}

	public void setXbrlTagAttributeMap(Map<String, String> xbrlTagAttributeMap) {
		this.xbrlTagAttributeMap = xbrlTagAttributeMap;
	}
}
