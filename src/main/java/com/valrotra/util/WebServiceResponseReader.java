package com.valrotra.util;

import com.google.gson.Gson;

/**
 * Turns the body of a REST answer into the given bean. JSON bodies are read with Gson; the
 * produce type is passed for services that answer in another format; no service here does.
 */
public class WebServiceResponseReader {

	public Object readServiceResponse(Class<?> type, String body, String produceType) throws Exception {
		return new Gson().fromJson(body, type);
	}
}
