package com.valrotra.constant;

/**
 * General constants of the REST client.
 */
public enum GeneralConstants {

	/** Name of the request header that carries the application id. */
	APP_ID("appId");

	private String name;

	private GeneralConstants(String name) {
		this.name = name;
	}

	public String getConstantVal() {
		return name;
	}
}
