package com.valrotra.bean;

import java.io.Serializable;

/**
 * Body of every look-up service answer: {"status":true,"response":...}. The response is a list
 * or a map of strings, depending on the service.
 */
public class ServiceResponse implements Serializable {

	private static final long serialVersionUID = 7726545137299209738L;

	private boolean status;
	private Object response;

	public boolean isStatus() {
		return status;
	}

	public Object getResponse() {
		return response;
	}
}
