package com.valrotra.util;

/**
 * Null-safe text helpers of the REST client.
 */
public class UtilMaster {

	private UtilMaster() {
	}

	public static String trimInput(String input) {
		return input == null ? null : input.trim();
	}

	public static boolean isEmpty(String input) {
		return input == null || input.trim().isEmpty();
	}
}
