package com.valrotra.evaluator.core;

import com.valrotra.evaluator.impl.EvaluatorEngineImpl;

/**
 * Hands out the evaluation engine that the validators share.
 */
public class EvaluationFactory {

	private static final EvaluatorEngine DEFAULT_INSTANCE = new EvaluatorEngineImpl(new Evaluator());

	private EvaluationFactory() {
	}

	public static EvaluatorEngine getDefaultInstance() {
		return DEFAULT_INSTANCE;
	}
}
