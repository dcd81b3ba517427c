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

	public void setColumnId(int columnId) {
		this.columnId = columnId;
	}

	public String getColumnLabel() {
		return columnLabel;
	}

	public void setColumnLabel(String columnLabel) {
		this.columnLabel = columnLabel;
	}

	public String getColumnTag() {
		return columnTag;
	}

	public void setColumnTag(String columnTag) {
		this.columnTag = columnTag;
	}
}
