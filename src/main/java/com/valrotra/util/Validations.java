package com.valrotra.util;

/**
 * Input clean-up shared by beans and readers (the same as Utility.trim).
 */
public class Validations {

	/**
	 * Null-safe trim: null stays null, any other text loses its leading and trailing white space.
	 */
	public static String trimInput(String input) {
		return Utility.trim(input);
	}
}
