package com.valrotra.webservices.client;

import com.google.gson.Gson;
import com.valrotra.evaluator.cache.EvaluatorCache;

import java.util.Map;

/**
 * Calls the look-up services of the validators through RestWebserviceClient. Answers of cachable
 * calls are kept in EvaluatorCache, keyed by method, URL and body, until the cache is destroyed.
 */
public class EvaluationEngineRestClient {

	private EvaluationEngineRestClient() {
	}

	public static String call(WebServiceComponentUrl webServiceComponentUrl, Map<String, String> headers, Object body,
			boolean cachable) throws Exception {
		String key = null;
		if (cachable) {
			key = webServiceComponentUrl.getUrlHttpMethodType() + " " + webServiceComponentUrl.getComponentUrlPath() + " "
					+ new Gson().toJson(body);
			String cached = EvaluatorCache.getRestCallChache().get(key);
			if (cached != null) {
				return cached;
			}
		}
		String response = new RestWebserviceClient().callRestWebServiceWithMultipleHeader(webServiceComponentUrl, body, null,
				headers);
		if (cachable && response != null) {
			EvaluatorCache.getRestCallChache().put(key, response);
		}
		return response;
	}
}
