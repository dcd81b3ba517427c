/*
 * Serializable holder for one table taken out of a CSV return. Each setter stores the map or value
 * it is given, and toString prints every field, including both whole maps.
 */
package com.valrotra.csvProcessing.bean;

import java.io.Serializable;
import java.util.Map;

/**
 * One extracted table: header cells keyed "1_column" and data cells keyed "row_column" (both
 * counted from 1), with the number of data rows, the table name and its code.
 */
public class CSVDataRecord implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * Data row 2, column 3 is stored under "2_3"; the date check helper builds the same key as row
	 * + "_" + cell.
	 */
	private Map<String, String> tabularData;
	private Map<String, String> headerData;
	/**
	 * A Long rather than a long, so it stays null until the extractor sets it.
	 */
	private Long totalRowCount;
	private String tableName;
	private String tableCode;

	public Map<String, String> getTabularData() {
		return tabularData;
	}

	public void setTabularData(Map<String, String> tabularData) {
		this.tabularData = tabularData;
	}

	public Map<String, String> getHeaderData() {
		return headerData;
	}

	public void setHeaderData(Map<String, String> headerData) {
		this.headerData = headerData;
	}

	public Long getTotalRowCount() {
		return totalRowCount;
	}

	public void setTotalRowCount(Long totalRowCount) {
		this.totalRowCount = totalRowCount;
	}

	public String getTableName() {
		return tableName;
	}

	public void setTableName(String tableName) {
		this.tableName = tableName;
	}

	public String getTableCode() {
		return tableCode;
	}

	public void setTableCode(String tableCode) {
		this.tableCode = tableCode;
	}

	@Override
	public String toString() {
		// The name, code and count come first, so they stay readable when the two maps make the
		// text long.
		return "CSVDataRecord [tableName=" + tableName + ", tableCode=" + tableCode + ", totalRowCount="
				+ totalRowCount + ", headerData=" + headerData + ", tabularData=" + tabularData + "]";
	}
}
