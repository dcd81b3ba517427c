package com.valrotra.excelProcessing.bean;

import java.util.List;

/**
 * One sheet of the workbook (sheetNo is 1-based) with its filling information and tables.
 */
public class ExcelSheet {

	private int sheetNo;
	private FillingInformation fillingInformation;
	private List<ExcelTable> tableList;

	public int getSheetNo() {
		return sheetNo;
	}

	public FillingInformation getFillingInformation() {
		return fillingInformation;
	}

	public List<ExcelTable> getTableList() {
		return tableList;
	}
}
