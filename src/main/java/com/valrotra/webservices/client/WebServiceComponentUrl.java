/*
 * Serializable holder of where and how a REST service is called. EvaluationEngineRestClient joins
 * the HTTP method, the URL path and the body's JSON into its cache key, then hands the whole
 * object to RestWebserviceClient for the call.
 */
package com.valrotra.webservices.client;

import java.io.Serializable;

/**
 * Where and how a REST service is called: URL, HTTP method, media types and the application id
 * sent as a header.
 */
public class WebServiceComponentUrl implements Serializable {

	/**
	 * Kept fixed so that serialized copies still deserialize after the class is rebuilt; changing
	 * it makes already-stored instances unreadable.
	 */
	private static final long serialVersionUID = 4896342435356987048L;

	private String componentUrlPath;
	private String appIdKey;
	/**
	 * Used as given, including its case, as the first part of the cache key, so "GET" and "get"
	 * give separate cache entries.
	 */
	private String urlHttpMethodType;
	private String urlProduceType;
	private String urlAcceptType;

	public String getComponentUrlPath() {
		return componentUrlPath;
	}

	public void setComponentUrlPath(String componentUrlPath) {
		this.componentUrlPath = componentUrlPath;
	}

	public String getAppIdKey() {
		return appIdKey;
	}

	public void setAppIdKey(String appIdKey) {
		this.appIdKey = appIdKey;
	}

	public String getUrlHttpMethodType() {
		return urlHttpMethodType;
	}

	public void setUrlHttpMethodType(String urlHttpMethodType) {
		this.urlHttpMethodType = urlHttpMethodType;
	}

	public String getUrlProduceType() {
		return urlProduceType;
	}

	public void setUrlProduceType(String urlProduceType) {
		this.urlProduceType = urlProduceType;
	}

	public String getUrlAcceptType() {
		return urlAcceptType;
	}

	public void setUrlAcceptType(String urlAcceptType) {
		this.urlAcceptType = urlAcceptType;
	}
}
