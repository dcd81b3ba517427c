package com.valrotra.xbrlInstanceProcessing.bean;

import java.io.Serializable;
import java.util.List;

/**
 * One element read from an XML instance: its name (prefix removed), text, kept attributes and,
 * for a fact, the context its contextRef names.
 */
public class XMLTagBean implements Serializable {

	private static final long serialVersionUID = 1L;
	private String tagName;
	private String tagValue;
	private List<XMLAttributeBean> attributeList;
	private Context context;

	public String getTagName() {
		return tagName;
	}

	public void setTagName(String tagName) {
		this.tagName = tagName;
	}

	public String getTagValue() {
		return tagValue;
	}

	public void setTagValue(String tagValue) {
		this.tagValue = tagValue;
	}

	public List<XMLAttributeBean> getAttributeList() {
		return attributeList;
	}

	public void setAttributeList(List<XMLAttributeBean> attributeList) {
		this.attributeList = attributeList;
	}

	public Context getContext() {
		return context;
	}

	public void setContext(Context context) {
		this.context = context;
	}
}
