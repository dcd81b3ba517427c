package com.valrotra.bsr1bsr7.bean;

import java.io.Serializable;

/**
 * Where a look-up or duplicate-check REST service is reached, read from the data-model JSON.
 * The field names are the JSON keys.
 */
public class ApiDetails implements Serializable {

	private static final long serialVersionUID = 2897435749927855575L;

	private String url;
	private String urlToClrDupChkTbl;
	private String appId;
	private String httpType;
	private String produceType;
	private String acceptType;
	private boolean cachable;
	private Integer pathVariablePosition;

	public String getUrl() {
		return url;
	}

	public String getUrlToClrDupChkTbl() {
		return urlToClrDupChkTbl;
	}

	public String getAppId() {
		return appId;
	}

	public String getHttpType() {
		return httpType;
	}

	public String getProduceType() {
		return produceType;
	}

	public String getAcceptType() {
		return acceptType;
	}

	public boolean isCachable() {
		return cachable;
	}

	public Integer getPathVariablePosition() {
		return pathVariablePosition;
	}
}
