package com.valrotra.bean;

/**
 * Raised when the evaluation engine or a look-up service call fails.
 */
public class EvaluationEngineException extends Exception {

	private static final long serialVersionUID = 1794405203557361178L;

	public EvaluationEngineException(String message) {
		super(message);
	}

	public EvaluationEngineException(String message, Throwable cause) {
		super(message, cause);
	}
}
