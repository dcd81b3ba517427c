package com.valrotra.util;

/**
 * Keys of the header values that a BSR data JSON checks in its "headerValueValidatorMap": the
 * total row count and the total amount the file header declares.
 */
public enum OtherDataMapConstant {

	TOTAL_ROW_COUNT("TOTAL_ROW_COUNT"), TOTAL_AMOUNT("TOTAL_AMOUNT");

	private final String constantVal;

	private OtherDataMapConstant(String constantVal) {
		this.constantVal = constantVal;
	}

	public String getConstantVal() {
		return constantVal;
	}
}
