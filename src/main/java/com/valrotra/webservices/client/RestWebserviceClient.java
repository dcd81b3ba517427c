/*
 * Sends HTTP requests described by a WebServiceComponentUrl and returns the response body as a
 * string. Each of the three call methods reads the URL path, HTTP method and media type from the
 * component. Each builds its request on one JAX-RS Client, which is created on first use and then
 * kept in the client field for later calls. A call sends POST when the method type equals POST
 * ignoring case, and GET otherwise. The body is read before the status is checked, so a non-200
 * reply can be logged with its text before it becomes an EvaluationEngineException that carries
 * only the status code.
 */
package com.valrotra.webservices.client;

import com.google.gson.Gson;
import com.valrotra.bean.EvaluationEngineException;
import com.valrotra.constant.GeneralConstants;
import com.valrotra.util.UtilMaster;

import java.util.Date;
import java.util.Map;

import javax.ws.rs.client.Client;
import javax.ws.rs.client.ClientBuilder;
import javax.ws.rs.client.Entity;
import javax.ws.rs.client.Invocation;
import javax.ws.rs.client.WebTarget;
import javax.ws.rs.core.Response;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class RestWebserviceClient {
	
	static final Logger logger = LoggerFactory.getLogger(RestWebserviceClient.class);

	public static final String HTTP_METHOD_TYPE_POST = "POST";
	public static final String HTTP_METHOD_TYPE_GET = "GET";

	/**
	 * Prefix of every status failure message; the code is appended, so a 500 reply gives "Failed:
	 * HTTP error code: 500".
	 */
	private static final String FAILED = "Failed: HTTP error code: "; 
	
 
	/**
	 * Built lazily by whichever call first finds it null, then shared by all later calls on this
	 * instance.
	 */
	private Client client;
	
	  
	/**
	 * Delegates with null pathParams, so the request URL is the component path alone.
	 */
	public String callRestWebService(WebServiceComponentUrl webServiceComponent, Object webServiceParam) throws Exception {
		return callRestWebService( webServiceComponent,  webServiceParam,null);
	}
	
 

	/**
	 * Appends pathParams to the component path, optionally turns the parameter into JSON, adds the
	 * app-id header when a key is configured, and returns the body of a 200 reply.
	 */
	public String callRestWebService(WebServiceComponentUrl webServiceComponent, Object webServiceParam, String pathParams) throws Exception {
		
		if (webServiceComponent == null) {
			throw new EvaluationEngineException("webServiceComponent is null ");
		}
		 
		if (client == null) {			
			client = ClientBuilder.newClient();
		}
		
		// No separator is inserted: a path "/rates" with pathParams "/7" gives "/rates/7", and a
		// null or empty pathParams adds nothing.
		String URL = UtilMaster.trimInput(webServiceComponent.getComponentUrlPath() + (UtilMaster.isEmpty(pathParams)?"":pathParams));
		
		String HTTP_METHOD_TYPE = UtilMaster.trimInput(webServiceComponent.getUrlHttpMethodType());
		String PRODUCE_TYPE = UtilMaster.trimInput(webServiceComponent.getUrlProduceType());		 
		
		String APPID_KEY = UtilMaster.trimInput(webServiceComponent.getAppIdKey());

		// The accept type only decides whether the parameter is serialized to JSON below; it is
		// never sent as a header.
		String ACCEPT_TYPE = UtilMaster.trimInput(webServiceComponent.getUrlAcceptType());
		
		// Records that the caller passed null. Gson renders null as the text "null", so without
		// this flag the POST branch would send that text instead of an empty body.
		boolean flag = true;		 
		
		// A String parameter is passed through unchanged, so JSON the caller has already formatted
		// is not quoted a second time.
		if("application/json".equalsIgnoreCase(ACCEPT_TYPE) && !(webServiceParam instanceof String)) {
			if(webServiceParam == null)
				flag = false;

			webServiceParam =  new  Gson().toJson(webServiceParam);
			logger.debug("inside RestWebserviceClient json string {}",webServiceParam);		
		}  
			// request(PRODUCE_TYPE) sets the Accept header to the produce type, and the same type
			// labels any posted entity.
			WebTarget webTarget = client.target(URL);
			
				Response response = null;
				logger.debug("API URL --> "+URL+" Request Time -->  "+new Date());
				// Any other configured method, such as PUT or DELETE, falls through to GET.
				if (HTTP_METHOD_TYPE_POST.equalsIgnoreCase(HTTP_METHOD_TYPE)) {
						if (webServiceParam != null && flag == true) {
							
							if (!UtilMaster.isEmpty(APPID_KEY)) {
								response = webTarget.request(PRODUCE_TYPE).header(GeneralConstants.APP_ID.getConstantVal(), APPID_KEY).post(Entity.entity(webServiceParam, PRODUCE_TYPE));	
							} else {
								response = webTarget.request(PRODUCE_TYPE).post(Entity.entity(webServiceParam, PRODUCE_TYPE));
							}	

						} else {
							// Null parameter, or null converted to JSON: POST is sent with no
							// entity.
							if (!UtilMaster.isEmpty(APPID_KEY)) {
								response = webTarget.request(PRODUCE_TYPE).header(GeneralConstants.APP_ID.getConstantVal(), APPID_KEY).post(null);	
							} else {
								response = webTarget.request(PRODUCE_TYPE).post(null);
							}	
						}	
				} else {
							response = webTarget.request(PRODUCE_TYPE).get();
				}				
				logger.debug("API URL --> "+URL+" Response Time -->  "+new Date());
				// The body is read before the status check so the error log can include the
				// server's reply text.
				String errorResponse  = response.readEntity(String.class);
				// Only exactly 200 counts as success; a 201 or 204 reply also throws.
				if (response.getStatus() != 200) {
						logger.error("Exception while calling API , URL is :  "+URL+" EXCEPTION : "+ errorResponse );
						throw new EvaluationEngineException(FAILED + response.getStatus());
				}
				
				// On success this variable holds the normal response body despite its name.
				return  errorResponse ;

	}

	// Same as callRestWebService, but also sends every entry of headerMap as a request header.
	public String callRestWebServiceWithMultipleHeader(WebServiceComponentUrl webServiceComponent, Object webServiceParam, String pathParams, Map<String,String> headerMap) throws EvaluationEngineException {
		
		if (webServiceComponent == null) {
			throw new EvaluationEngineException("webServiceComponent is null");
		}
		 
		if (client == null) {			
			client = ClientBuilder.newClient();
		}
		
		String URL = UtilMaster.trimInput(webServiceComponent.getComponentUrlPath() + (UtilMaster.isEmpty(pathParams) ? "" : pathParams));
		
		String HTTP_METHOD_TYPE = UtilMaster.trimInput(webServiceComponent.getUrlHttpMethodType());
		String PRODUCE_TYPE = UtilMaster.trimInput(webServiceComponent.getUrlProduceType());		 
		String APPID_KEY = UtilMaster.trimInput(webServiceComponent.getAppIdKey());
		String ACCEPT_TYPE = UtilMaster.trimInput(webServiceComponent.getUrlAcceptType());
		boolean flag = true;		 
		
		if("application/json".equalsIgnoreCase(ACCEPT_TYPE) && !(webServiceParam instanceof String)) {
			if(webServiceParam == null)
				flag = false;
			webServiceParam =  new  Gson().toJson(webServiceParam);
			logger.debug("JSON request: {}",webServiceParam);		
		}  
		
		WebTarget webTarget = client.target(URL);
		// One builder gathers the app-id header and then the map headers before the single post or
		// get below.
		Invocation.Builder builder = webTarget.request(PRODUCE_TYPE);
				
		if (!UtilMaster.isEmpty(APPID_KEY)) {
			builder.header(GeneralConstants.APP_ID.getConstantVal(), APPID_KEY);	
		} 
				
		// A null headerMap is allowed and adds no headers.
		if(headerMap != null) {
			for(Map.Entry<String, String> entry : headerMap.entrySet()) {
				builder.header(entry.getKey(), entry.getValue());
			}			
		}
		
		Response response = null;
		logger.debug("API URL --> {} Request Time --> {}",URL,new Date());
		
		if (HTTP_METHOD_TYPE_POST.equalsIgnoreCase(HTTP_METHOD_TYPE)) {
			// Same rule as callRestWebService: a null parameter, even after JSON conversion, posts
			// no entity.
			if ( webServiceParam != null && flag == true ) {
				response = builder.post( Entity.entity(webServiceParam, PRODUCE_TYPE) );
			} else {
				response = builder.post(null);
			}
							
		} else {
			response = builder.get();
		}				
		logger.debug("API URL --> {} Response Time --> {}",URL,new Date());
		
		String responseBody  = response.readEntity(String.class);
		
		if (response.getStatus() != Response.Status.OK.getStatusCode()) {
			logger.error("Exception while calling API, URL: {} RESPONSE: {}",URL, responseBody);
			throw new EvaluationEngineException(FAILED + response.getStatus());
		}				
		return responseBody;
	}
	
	
	/**
	 * Sends menuId, languageId, singleLang and groupId as query parameters on the component path,
	 * for example path?menuId=5&languageId=en&singleLang=...&groupId=.... It adds no path suffix,
	 * no app-id header and no body.
	 */
	public String restWebServiceCall(WebServiceComponentUrl webServiceComponent, String menuId,
			String languageId,  String singleLang, String groupId) throws EvaluationEngineException {
		
		if (webServiceComponent == null) {
			throw new EvaluationEngineException("webServiceComponent is null");
		}
		 
		if (client == null) {			
			client = ClientBuilder.newClient();
		}
		
		String URL = UtilMaster.trimInput(webServiceComponent.getComponentUrlPath());
		String HTTP_METHOD_TYPE = UtilMaster.trimInput(webServiceComponent.getUrlHttpMethodType());
		String PRODUCE_TYPE = UtilMaster.trimInput(webServiceComponent.getUrlProduceType());
		
		WebTarget webTarget = client.target(URL).queryParam("menuId", menuId).queryParam("languageId", languageId)
				.queryParam("singleLang", singleLang).queryParam("groupId", groupId);
		
		Response response = null;
		
		if (HTTP_METHOD_TYPE_POST.equalsIgnoreCase(HTTP_METHOD_TYPE)) {
			response = webTarget.request(PRODUCE_TYPE).post(null);
		} else {
			response = webTarget.request(PRODUCE_TYPE).get();
		}				
		
		String responseBody  = response.readEntity(String.class);
		
		// Unlike the other two methods, a failure here is not logged, and the reply body is
		// dropped.
		if (response.getStatus() != Response.Status.OK.getStatusCode()) {
			
			throw new EvaluationEngineException(FAILED + response.getStatus());
		}				
		return responseBody;
	}
}
