package com.valrotra.excelProcessing.bean;

import java.util.List;

/**
 * Reader configuration of an Excel return: which sheets to read, where the filling information
 * sits and which tables each sheet holds. Built from JSON with Gson, so the field names are the
 * JSON keys.
 */
public class ExcelInputModel {

	private Integer returnId;
	private List<ExcelSheet> excelSheetList;

	public List<ExcelSheet> getExcelSheetList() {
		return excelSheetList;
	}
}
