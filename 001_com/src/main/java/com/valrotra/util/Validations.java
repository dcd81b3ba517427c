package com.valrotra.util;

/**
 * Input clean-up shared by beans and readers.
 */
public class Validations {

	/**
	 * Null-safe trim: null stays null, any other text loses its leading and trailing white space.
	 */
	public static String trimInput(String input) {
		if (input != null)
			return input.trim();

		return null;
	}
}
