/*
 * Declares an empty evaluator application class with no members.
 */
package com.valrotra.evaluator;

public class EvaluationApplication {
}
