package com.valrotra.bsr1bsr7.bean;

import java.io.Serializable;

/**
 * A column name and the value shown for it in an error. The value is kept as text; the setter
 * takes any object and stores its text form.
 */
public class ErrorRow implements Serializable {

	private static final long serialVersionUID = 931028107462591322L;

	private String column;
	private String value;

	public String getColumn() {
		return column;
	}

	public void setColumn(String column) {
		this.column = column;
	}

	public String getValue() {
		return value;
	}

	public void setValue(Object value) {
		this.value = value == null ? null : String.valueOf(value);
	}

	@Override
	public String toString() {
		return "ErrorRow [column=" + column + ", value=" + value + "]";
	}

}
