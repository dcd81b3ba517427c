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

	public void setUrl(String url) {
		this.url = url;
	}

	public String getUrlToClrDupChkTbl() {
		return urlToClrDupChkTbl;
	}

	public void setUrlToClrDupChkTbl(String urlToClrDupChkTbl) {
		this.urlToClrDupChkTbl = urlToClrDupChkTbl;
	}

	public String getAppId() {
		return appId;
	}

	public void setAppId(String appId) {
		this.appId = appId;
	}

	public String getHttpType() {
		return httpType;
	}

	public void setHttpType(String httpType) {
		this.httpType = httpType;
	}

	public String getProduceType() {
		return produceType;
	}

	public void setProduceType(String produceType) {
		this.produceType = produceType;
	}

	public String getAcceptType() {
		return acceptType;
	}

	public void setAcceptType(String acceptType) {
		this.acceptType = acceptType;
	}

	public boolean isCachable() {
		return cachable;
	}

	public void setCachable(boolean cachable) {
		this.cachable = cachable;
	}

	public Integer getPathVariablePosition() {
		return pathVariablePosition;
	}

	public void setPathVariablePosition(Integer pathVariablePosition) {
		this.pathVariablePosition = pathVariablePosition;
	}
}
