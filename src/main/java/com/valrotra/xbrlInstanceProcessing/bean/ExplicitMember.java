package com.valrotra.xbrlInstanceProcessing.bean;

import java.io.Serializable;

/**
 * An explicit dimension member of a context: the dimension and its member (domain) value.
 */
public class ExplicitMember implements Serializable {

	private static final long serialVersionUID = 1L;
	private String dimension;
	private String domain;

	public String getDimension() {
		return dimension;
	}

	public void setDimension(String dimension) {
		this.dimension = dimension;
	}

	public String getDomain() {
		return domain;
	}

	public void setDomain(String domain) {
		this.domain = domain;
	}
}
