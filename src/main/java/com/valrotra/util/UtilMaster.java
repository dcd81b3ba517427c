package com.valrotra.util;

/**
 * Null-safe text helpers of the REST client (the same as Utility's).
 */
public class UtilMaster {

	private UtilMaster() {
	}

	public static String trimInput(String input) {
		return Utility.trim(input);
	}

	public static boolean isEmpty(String input) {
		return Utility.isEmpty(input);
	}
}
