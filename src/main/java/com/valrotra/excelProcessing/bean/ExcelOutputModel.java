package com.valrotra.excelProcessing.bean;

import java.util.List;

/**
 * What the Excel reader gives back: the filling information values and one table per
 * configured table.
 */
public class ExcelOutputModel {

	private FillingInformation fillingInformation;
	private List<DynamicTable> dynamicTableList;

	public FillingInformation getFillingInformation() {
		return fillingInformation;
	}

	public void setFillingInformation(FillingInformation fillingInformation) {
		this.fillingInformation = fillingInformation;
	}

	public List<DynamicTable> getDynamicTableList() {
		return dynamicTableList;
	}

	public void setDynamicTableList(List<DynamicTable> dynamicTableList) {
		this.dynamicTableList = dynamicTableList;
	}
}
