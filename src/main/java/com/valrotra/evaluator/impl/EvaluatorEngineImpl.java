/*
 * Runs each formula of a batch through one injected Evaluator, accepting the batch either as JSON
 * text or as an EvaluationEngineJson bean. An exception from one formula marks only that formula
 * as failed and the loop goes on. The Evaluator updates each item in place, so the caller gets
 * back the same batch carrying the results. destroyCache swaps the shared evaluator caches for
 * empty maps.
 */
package com.valrotra.evaluator.impl;

import com.valrotra.bean.ErrorMessage;
import com.valrotra.bean.EvaluationEngineException;
import com.valrotra.bean.EvaluationEngineJson;
import com.valrotra.bean.FormulaView;
import com.valrotra.evaluator.cache.EvaluatorCache;
import com.valrotra.evaluator.core.Evaluator;
import com.valrotra.evaluator.core.EvaluatorEngine;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

import org.json.simple.JSONArray;
import org.json.simple.JSONObject;
import org.json.simple.parser.JSONParser;
import org.json.simple.parser.ParseException;

public class EvaluatorEngineImpl implements EvaluatorEngine {
	

	/**
	 * Set once by the constructor and used for every call, so it must handle repeated calls.
	 */
	private Evaluator evaluator;
	
	public EvaluatorEngineImpl(Evaluator evaluator) {
		this.evaluator = evaluator;
	}
	
	/**
	 * The input must be a JSON object with a "formula" array whose items each carry a
	 * "formulaType"; only ParseException is wrapped, so a failed cast or a missing key escapes
	 * unwrapped.
	 */
	@Override
	public String evaluate(String input) throws EvaluationEngineException {
		JSONParser jsonParser = new JSONParser();
		
		JSONArray jsonArray =null;
		JSONObject jsonObject;
		boolean insertIntoPanLog = false;
		Long uploadId = null;
		
		/*When panInfo is present, EQUATION-PAN formulas are flagged for the PAN log
		 * and receive the uploadId of the first panInfo entry*/
		try{ 
			 jsonObject = (JSONObject) jsonParser.parse(input);
			 jsonArray = (JSONArray) jsonObject.get("formula");
			 if(jsonObject.get("panInfo")!= null){
             insertIntoPanLog = true;
             JSONArray jsonArray2 = (JSONArray)jsonObject.get("panInfo");
             // An empty panInfo array leaves uploadId null.
             if(!jsonArray2.isEmpty()){
                 JSONObject jsonObject2 =(JSONObject) jsonArray2.get(0);
                 // json-simple parses whole numbers as Long, hence this cast.
                 uploadId = (Long)jsonObject2.get("uploadId");
             }
			 }
		} catch (ParseException e) {
			throw new EvaluationEngineException("Error while parsing json", e);
		}
		
		for (Object item : jsonArray) {
			JSONObject jsonItem = (JSONObject) item;
			
			 if(jsonItem.get("formulaType").equals("EQUATION-PAN")){
				 jsonItem.put("insertIntoPanLog",insertIntoPanLog);
				 jsonItem.put("uploadId", uploadId);
			 } 
			
			try {
				evaluator.evaluate(jsonItem);
			} catch (Exception e) {
				ErrorMessage msg = new ErrorMessage();
				msg.setErrorCode(e.getMessage());
				List<ErrorMessage> errorMessage = new ArrayList<>();
				errorMessage.add(msg);
				System.out.println("error :"+e.getStackTrace());
				System.out.println(e.getStackTrace());
				// The failure shows only through this flag in the returned JSON.
				jsonItem.put("evaluationResult", false);
			}
		}
		// Re-serializes the whole parsed object, so changes the Evaluator made to each item appear
		// in the result.
		return jsonObject.toString();
	}
	
	/**
	 * Each item's error list must be non-null, because a failure appends to it; the same input
	 * object is returned.
	 */
	@Override
	public EvaluationEngineJson evaluate(EvaluationEngineJson input) throws EvaluationEngineException {
		for (FormulaView item : input.getFormulaView()) {
			try {
				evaluator.evaluate(item);
			} catch (Exception e) {
				ErrorMessage msg = new ErrorMessage();
				msg.setErrorCode(e.getMessage());
				item.getErrorMessage().add(msg);
				item.setEvaluationResult(false);
			}
		}
		return input;
	}

	/**
	 * The caches are reset through class-level calls, so this clears them for every user of
	 * EvaluatorCache, not just this instance.
	 */
	@Override
	public void destroyCache() {
		EvaluatorCache.setRegexCached(new ConcurrentHashMap<>());
		EvaluatorCache.setRestCallChache(new ConcurrentHashMap<>());
		EvaluatorCache.setWebServiceComponentUrlCache(new ConcurrentHashMap<>());
	}

}
