package com.valrotra.util;

import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.valrotra.bean.ValueCheckRequestFieldPosition;
import com.valrotra.webservices.client.RestWebserviceClient;
import com.valrotra.webservices.client.WebServiceComponentUrl;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Properties;

import javax.ws.rs.core.MediaType;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Client of the master-data and look-up REST services, through RestWebserviceClient. A URL that does not start with "http" is
 * taken relative to the setting rest.base.url. Settings are the ones util.Validator has loaded
 * (config.properties and the job's property file), else config.properties on the class path; a
 * system property of the same name wins. Never throws: on any failure the list is empty.
 */
public class RestClient {

	private static final Logger LOGGER = LoggerFactory.getLogger(RestClient.class);
	private static final Properties PROP = new Properties();

	static {
		try (InputStream input = RestClient.class.getClassLoader().getResourceAsStream("config.properties")) {
			if (input != null) {
				PROP.load(input);
			}
		} catch (Exception e) {
			LOGGER.error("config.properties could not be read", e);
		}
	}

	private RestClient() {
	}

	/** The setting of that name: system property first, then util.Validator's settings, then config.properties. */
	public static String getSetting(String key) {
		return System.getProperty(key, util.Validator.prop.getProperty(key, PROP.getProperty(key)));
	}

	/**
	 * The master-data list at methodURI (GET, or POST when methodType says so). isKeyFetch "true"
	 * takes the keys of a JSON object answer, else its values; a JSON array answer is taken whole.
	 */
	public static List<String> getMasterDataListFromAPI(String methodURI, String isKeyFetch, String methodType,
			String returnCode, String formulaType) {
		LOGGER.info("Master data for return " + returnCode + ", formula type " + formulaType + " from " + methodURI);
		return call(methodURI, isKeyFetch, methodType, null);
	}

	/** The list answered at url; the request body (POST) is the label-key map of the reported cells. */
	public static List<String> getResponseFromAPI(String url, String isKeyFetch, String methodType,
			ValueCheckRequestFieldPosition valueCheckRequestFieldPosition) {
		return call(url, isKeyFetch, methodType, valueCheckRequestFieldPosition);
	}

	private static List<String> call(String url, String isKeyFetch, String methodType, Object body) {
		List<String> responseList = new ArrayList<>();
		try {
			WebServiceComponentUrl component = new WebServiceComponentUrl();
			component.setComponentUrlPath(url.startsWith("http") ? url : getSetting("rest.base.url") + url);
			component.setUrlHttpMethodType(methodType);
			component.setUrlProduceType(MediaType.APPLICATION_JSON);
			component.setUrlAcceptType(MediaType.APPLICATION_JSON);
			// Throws on any answer but HTTP 200, caught below.
			String response = new RestWebserviceClient().callRestWebService(component, body);
			JsonElement json = JsonParser.parseString(response);
			if (json.isJsonArray()) {
				for (JsonElement element : json.getAsJsonArray()) {
					responseList.add(element.getAsString());
				}
			} else if (json.isJsonObject()) {
				for (Map.Entry<String, JsonElement> entry : json.getAsJsonObject().entrySet()) {
					responseList.add(Boolean.TRUE.toString().equalsIgnoreCase(isKeyFetch) ? entry.getKey()
							: entry.getValue().getAsString());
				}
			}
		} catch (Exception e) {
			LOGGER.error("Look-up " + url + " failed", e);
		}
		return responseList;
	}
}
