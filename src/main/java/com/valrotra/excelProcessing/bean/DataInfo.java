package com.valrotra.excelProcessing.bean;

import java.util.List;

/**
 * The data of one table, in blocks.
 */
public class DataInfo {

	private List<Block> blockList;

	public List<Block> getBlockList() {
		return blockList;
	}

	public void setBlockList(List<Block> blockList) {
		this.blockList = blockList;
	}
}
