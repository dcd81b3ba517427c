package com.valrotra.bsr1bsr7.bean;

import java.io.Serializable;

/**
 * One data row of a BSR2 file with its row number.
 */
public class Bsr2RowDetails implements Serializable {

	private static final long serialVersionUID = 6752051833888511687L;

	private String row;
	private long rowNumber;

	public String getRow() {
		return row;
	}

	public void setRow(String row) {
		this.row = row;
	}

	public long getRowNumber() {
		return rowNumber;
	}

	public void setRowNumber(long rowNumber) {
		this.rowNumber = rowNumber;
	}
}
