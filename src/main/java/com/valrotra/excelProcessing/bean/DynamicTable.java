/*
 * Output bean holding one table read from the workbook, listed in
 * ExcelOutputModel.dynamicTableList.
 */
package com.valrotra.excelProcessing.bean;

/**
 * One table read from the workbook.
 */
public class DynamicTable {

	private int tableId;
	private String tableLabel;
	/**
	 * Only a setter exists; when set, the table's elements were read as columns instead of rows.
	 */
	private boolean transpose;
	private DataInfo dataInfo;

	public void setTableId(int tableId) {
		this.tableId = tableId;
	}

	public String getTableLabel() {
		return tableLabel;
	}

	public void setTableLabel(String tableLabel) {
		this.tableLabel = tableLabel;
	}

	public void setTranspose(boolean transpose) {
		this.transpose = transpose;
	}

	public DataInfo getDataInfo() {
		return dataInfo;
	}

	public void setDataInfo(DataInfo dataInfo) {
		this.dataInfo = dataInfo;
	}
}
