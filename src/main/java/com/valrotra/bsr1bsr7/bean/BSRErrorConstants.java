/*
 * Catalogs validation error codes with their messages and maps a code string back to its message.
 * Each message is declared three times, under the prefixes ER002, ER014 and ER088 with the same
 * T001 suffix, and every constant's errorCode equals its own name. getMsgByCode is static and
 * scans all constants in declaration order, so callers need only the code string to look up the
 * text.
 */
package com.valrotra.bsr1bsr7.bean;

public enum BSRErrorConstants {

	/**
	 * The T001000 group carries a generic technical message, and the later suffixes name specific
	 * header, column and value checks.
	 */
	ER002T001000("ER002T001000","Technical Error")
	,ER014T001000("ER014T001000","Technical Error")
	,ER088T001000("ER088T001000","Technical Error")

	,ER002T001001("ER002T001001","Header amount mismatch with calculated amount for BSR 1")
	,ER014T001001("ER014T001001","Header amount mismatch with calculated amount for BSR 1")
	,ER088T001001("ER088T001001","Header amount mismatch with calculated amount for BSR 1")

	,ER002T001002("ER002T001002","Number of records reported in the file does not match with the header")
	,ER014T001002("ER014T001002","Number of records reported in the file does not match with the header")
	,ER088T001002("ER088T001002","Number of records reported in the file does not match with the header")

	,ER002T001003("ER002T001003","Incorrect number of column reported")
	,ER014T001003("ER014T001003","Incorrect number of column reported")
	,ER088T001003("ER088T001003","Incorrect number of column reported")

	,ER002T001004("ER002T001004","UniqueId field should start with : and end with ;")
	,ER014T001004("ER014T001004","UniqueId field should start with : and end with ;")
	,ER088T001004("ER088T001004","UniqueId field should start with : and end with ;")

	,ER002T001005("ER002T001005","UniqueId field should be of length 20 digit")
	,ER014T001005("ER014T001005","UniqueId field should be of length 20 digit")
	,ER088T001005("ER088T001005","UniqueId field should be of length 20 digit")

	,ER002T001006("ER002T001006","No special characters allowed")
	,ER014T001006("ER014T001006","No special characters allowed")
	,ER088T001006("ER088T001006","No special characters allowed")

	,ER002T001007("ER002T001007","Amount to be reported in actual rounded of rupees")
	,ER014T001007("ER014T001007","Amount to be reported in actual rounded of rupees")
	,ER088T001007("ER088T001007","Amount to be reported in actual rounded of rupees")

	,ER002T001008("ER002T001008","7 characters allowed")
	,ER014T001008("ER014T001008","7 characters allowed")
	,ER088T001008("ER088T001008","7 characters allowed")

	,ER002T001011("ER002T001011","Either 'U' (Un-audited) or 'A' (Audited) should be present in the header")
	,ER014T001011("ER014T001011","Either 'U' (Un-audited) or 'A' (Audited) should be present in the header")
	,ER088T001011("ER088T001011","Either 'U' (Un-audited) or 'A' (Audited) should be present in the header")

	,ER002T001012("ER002T001012","File type should be either 'D' (Data) or 'I' (Interbank transaction)")
	,ER014T001012("ER014T001012","File type should be either 'D' (Data) or 'I' (Interbank transaction)")
	,ER088T001012("ER088T001012","File type should be either 'D' (Data) or 'I' (Interbank transaction)")

	,ER002T001013("ER002T001013","File preparation date should be greater than Reference quarter")
	,ER014T001013("ER014T001013","File preparation date should be greater than Reference quarter")
	,ER088T001013("ER088T001013","File preparation date should be greater than Reference quarter")

	,ER002T001014("ER002T001014","Duplicate value not allowed")
	,ER014T001014("ER014T001014","Duplicate value not allowed")
	,ER088T001014("ER088T001014","Duplicate value not allowed")
	;

	/**
	 * Set once by the constructor; both fields are also public, so callers can read them without
	 * the getters.
	 */
	public String errorCode;
	public String errorMsg;


	BSRErrorConstants(String errorCode,String errorMsg){
		this.errorCode=errorCode;
		this.errorMsg=errorMsg;
	}
	public String getErrorCode() {
		return errorCode;
	}
	public String getErrorMsg() {
		return errorMsg;
	}

	/**
	 * Searches all 39 constants in order, comparing codes without regard to case; for example
	 * "er014t001002" returns the record-count mismatch message. An unknown code or null yields
	 * null, since equalsIgnoreCase(null) is false, so callers must handle a null result.
	 */
	public static String getMsgByCode(String errorCode){
		for (BSRErrorConstants bsrErrorConstants : BSRErrorConstants.values()) {
			if(bsrErrorConstants.getErrorCode().equalsIgnoreCase(errorCode)){
				return bsrErrorConstants.getErrorMsg();
			}
		}
		return null;

	}
}
