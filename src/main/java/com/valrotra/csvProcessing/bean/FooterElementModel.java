/*
 * Holds the position of the total record count within a footer, left null until set.
 */
package com.valrotra.csvProcessing.bean;

public class FooterElementModel {
	
	/**
	 * Boxed Integer, so an unset position stays null and unboxing it throws NullPointerException.
	 */
	private Integer totalRecordCountPos;
	    
	public FooterElementModel() {
		
	}

	public Integer getTotalRecordCountPos() {
		return totalRecordCountPos;
	}

	public void setTotalRecordCountPos(Integer totalRecordCountPos) {
		this.totalRecordCountPos = totalRecordCountPos;
	}
	@Override
	public String toString() {
		return "FooterElementModel [totalRecordCountPos=" + totalRecordCountPos + "]";
	}

}
