package com.valrotra.excelProcessing.bean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * One table of a sheet. readExcel reads the cells listed in dataPointCellPos ("C6"); the
 * element/column reader reads from startRowPos/startColumnPos (1-based) and tags each cell by
 * elementList (sheet row, or column when transposed) and columnList (column).
 */
public class ExcelTable {

	private int tableId;
	// The JSON of the element/column dialect names this key "tableLabel".
	@SerializedName(value = "tableName", alternate = { "tableLabel" })
	private String tableName;
	private int startRowPos;
	private int startColumnPos;
	private boolean isTranspose;
	private List<Element> elementList;
	private List<Column> columnList;
	private List<String> dataPointCellPos;

	public int getTableId() {
		return tableId;
	}

	public String getTableName() {
		return tableName;
	}

	public int getStartRowPos() {
		return startRowPos;
	}

	public int getStartColumnPos() {
		return startColumnPos;
	}

	public boolean isTranspose() {
		return isTranspose;
	}

	public List<Element> getElementList() {
		return elementList;
	}

	public List<Column> getColumnList() {
		return columnList;
	}

	public List<String> getDataPointCellPos() {
		return dataPointCellPos;
	}
}
