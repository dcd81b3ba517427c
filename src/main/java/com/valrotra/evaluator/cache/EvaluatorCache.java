package com.valrotra.evaluator.cache;

import com.valrotra.webservices.client.WebServiceComponentUrl;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.regex.Pattern;

/**
 * Caches shared by every evaluation: compiled regular expressions (by pattern text), REST
 * answers of cachable look-ups (by method, URL and body) and component URLs (by URL).
 * EvaluatorEngine.destroyCache() replaces them with empty maps.
 */
public class EvaluatorCache {

	private static Map<String, Pattern> regexCached = new ConcurrentHashMap<>();
	private static Map<String, String> restCallChache = new ConcurrentHashMap<>();
	private static Map<String, WebServiceComponentUrl> webServiceComponentUrlCache = new ConcurrentHashMap<>();

	private EvaluatorCache() {
	}

	public static Map<String, Pattern> getRegexCached() {
		return regexCached;
	}

	public static void setRegexCached(Map<String, Pattern> regexCached) {
		EvaluatorCache.regexCached = regexCached;
	}

	public static Map<String, String> getRestCallChache() {
		return restCallChache;
	}

	public static void setRestCallChache(Map<String, String> restCallChache) {
		EvaluatorCache.restCallChache = restCallChache;
	}

	public static void setWebServiceComponentUrlCache(Map<String, WebServiceComponentUrl> webServiceComponentUrlCache) {
		EvaluatorCache.webServiceComponentUrlCache = webServiceComponentUrlCache;
	}
}
