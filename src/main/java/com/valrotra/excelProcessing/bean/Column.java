package com.valrotra.excelProcessing.bean;

/**
 * A column of a table; columnId is its 1-based sheet column.
 */
public class Column {

	private int columnId;
	private String columnLabel;
	private String columnTag;

	public int getColumnId() {
		return columnId;
	}

	public String getColumnTag() {
		return columnTag;
	}
}
