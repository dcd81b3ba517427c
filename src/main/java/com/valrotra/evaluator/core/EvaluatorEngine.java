package com.valrotra.evaluator.core;

import com.valrotra.bean.EvaluationEngineException;
import com.valrotra.bean.EvaluationEngineJson;

/**
 * Evaluates batches of formulas and writes each formula's result into the batch.
 */
public interface EvaluatorEngine {

	/**
	 * Evaluates the items of a JSON document {"formula":[...], "panInfo":[...]} and returns the
	 * document with evaluationResult set on each item.
	 */
	String evaluate(String input) throws EvaluationEngineException;

	/**
	 * Evaluates every formula view of the batch and sets its evaluation result.
	 */
	EvaluationEngineJson evaluate(EvaluationEngineJson input) throws EvaluationEngineException;

	/**
	 * Drops the cached regular expressions, REST answers and URLs.
	 */
	void destroyCache();
}
