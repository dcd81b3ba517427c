package com.valrotra.excelProcessing.bean;

import java.util.List;

/**
 * A group of cell values of a table.
 */
public class Block {

	private List<Data> dataList;

	public List<Data> getDataList() {
		return dataList;
	}

	public void setDataList(List<Data> dataList) {
		this.dataList = dataList;
	}
}
