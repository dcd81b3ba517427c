/*
 * Carries the fields of one log entry and offers a shared, lazily created instance plus Gson
 * conversion to a JSON log message. getInstance creates the shared instance on first use and
 * refreshes its time on every call. getNewInstance replaces it with one under a fresh random
 * transaction id. Callers fill code, message and extra data through the setters.
 */
package com.valrotra.csvProcessing.core;

import com.google.gson.Gson;

import java.util.Map;
import java.util.UUID;

/**
 * Bean related to logging. Collects the information to be written in the log
 * file, which can then be converted to a JSON string and used as the log
 * message.
 */
public class LoggerDetail {

	/**
	 * Shared instance returned by getInstance; it starts null and is replaced each time
	 * getNewInstance runs.
	 */
	private static LoggerDetail loggerDetail = null;

	private String requestTxnId;
	private String systemTime;
	private String code;
	private String message;
	private Map<String, Object> otherData;

	public LoggerDetail(String requestTxnId, String systemTime, String code, String message,
			Map<String, Object> otherData) {
		this.requestTxnId = requestTxnId;
		this.systemTime = systemTime;
		this.code = code;
		this.message = message;
		this.otherData = otherData;
	}

	public LoggerDetail(String requestTxnId, String systemTime, String code, String message) {
		this.requestTxnId = requestTxnId;
		this.systemTime = systemTime;
		this.code = code;
		this.message = message;
	}

	public LoggerDetail(String requestTxnId, String systemTime, String message) {
		this.requestTxnId = requestTxnId;
		this.systemTime = systemTime;
		this.message = message;
	}

	public LoggerDetail(String requestTxnId, String systemTime, Map<String, Object> otherData) {
		this.requestTxnId = requestTxnId;
		this.systemTime = systemTime;
		this.otherData = otherData;
	}

	public LoggerDetail(String requestTxnId, String systemTime) {
		this.requestTxnId = requestTxnId;
		this.systemTime = systemTime;
	}

	public String getRequestTxnId() {
		return requestTxnId;
	}

	public void setRequestTxnId(String requestTxnId) {
		this.requestTxnId = requestTxnId;
	}

	public String getSystemTime() {
		return systemTime;
	}

	public void setSystemTime(String systemTime) {
		this.systemTime = systemTime;
	}

	public String getCode() {
		return code;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public String getMessage() {
		return message;
	}

	public void setMessage(String message) {
		this.message = message;
	}

	public Map<String, Object> getOtherData() {
		return otherData;
	}

	public void setOtherData(Map<String, Object> otherData) {
		this.otherData = otherData;
	}

	/**
	 * Keeps the transaction id across calls but overwrites systemTime with the current epoch
	 * milliseconds, so the time shows when the instance was last fetched.
	 */
	public static LoggerDetail getInstance() {

		if (null == loggerDetail) {
			getNewInstance();
		}

		loggerDetail.setSystemTime(String.valueOf(System.currentTimeMillis()));
		return loggerDetail;
	}

	public static LoggerDetail getNewInstance() {
		loggerDetail = new LoggerDetail(UUID.randomUUID().toString(), String.valueOf(System.currentTimeMillis()));
		return loggerDetail;
	}

	@Override
	public String toString() {
		return "LoggerDetail [requestTxnId=" + requestTxnId + ", systemTime=" + systemTime + ", code=" + code
				+ ", message=" + message + ", otherData=" + otherData + "]";
	}

	/**
	 * Gson serializes the instance fields, leaving out the static shared instance and, by default,
	 * any null fields such as an unset code. A null argument gives an empty string.
	 */
	public static String getJsonString(LoggerDetail loggerDetail) {
		if (loggerDetail != null) {
			Gson gson = new Gson();
			return gson.toJson(loggerDetail);
		} else {
			return "";
		}

	}
}
