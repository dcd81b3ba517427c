/*
 * Holds the two record counts read from a footer: the total stated in the file and the number
 * parsed. Both are boxed Longs that stay null until set.
 */
package com.valrotra.csvProcessing.bean;

public class FooterOutputModel {
	/**
	 * Comparing this with totalRecordCountParse needs equals or unboxing, since == on two Long
	 * objects compares references.
	 */
	private Long totalRecordCountInFile;
    private Long totalRecordCountParse;
    
	public Long getTotalRecordCountInFile() {
		return totalRecordCountInFile;
	}
	public void setTotalRecordCountInFile(Long totalRecordCountInFile) {
		this.totalRecordCountInFile = totalRecordCountInFile;
	}
	public Long getTotalRecordCountParse() {
		return totalRecordCountParse;
	}
	public void setTotalRecordCountParse(Long totalRecordCountParse) {
		this.totalRecordCountParse = totalRecordCountParse;
	}
	@Override
	public String toString() {
		return "FooterOutputModel [totalRecordCountInFile=" + totalRecordCountInFile + ", totalRecordCountParse="
				+ totalRecordCountParse + "]";
	}
	
	
}
