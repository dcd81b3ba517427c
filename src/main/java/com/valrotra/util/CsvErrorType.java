/*
 * Maps the strings "warning" and "error" to enum constants, using a static map built once from
 * values() so that the reverse lookup is a single hash get.
 */
package com.valrotra.util;

import java.util.HashMap;
import java.util.Map;

public enum CsvErrorType {

	WARNING("warning"),
	ERROR("error");
	
	
	private final String errorType;
	
	private static final Map<String, CsvErrorType> errorTypeMap = new HashMap<>();
	
	static {
		for(CsvErrorType et : CsvErrorType.values()){
			errorTypeMap.put(et.getErrorType(), et);
		}
	}
	
	private CsvErrorType(String errorType){
		this.errorType = errorType;
	}
	
	public String getErrorType(){
		return errorType;
	}
	
	/**
	 * Returns null for any string not stored as a key, and matching is case-sensitive.
	 */
	public static CsvErrorType getErrorType(String errorType){
		return errorTypeMap.get(errorType);
	}
}
