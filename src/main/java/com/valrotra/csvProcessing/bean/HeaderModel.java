/*
 * Describes a header as a position plus a HeaderElementModel giving where its values sit, with
 * both fields null until set.
 */
package com.valrotra.csvProcessing.bean;

public class HeaderModel {

	/**
	 * Boxed Integer, so callers must check for null before using it as an int.
	 */
	private Integer headerPos;
	private HeaderElementModel headerElementModel;

	public HeaderModel() {

	}

	public Integer getHeaderPos() {
		return headerPos;
	}

	public void setHeaderPos(Integer headerPos) {
		this.headerPos = headerPos;
	}

	public HeaderElementModel getHeaderElementModel() {
		return headerElementModel;
	}

	public void setHeaderElementModel(HeaderElementModel headerElementModel) {
		this.headerElementModel = headerElementModel;
	}

	@Override
	public String toString() {
		return "HeaderModel [headerPos=" + headerPos + ", headerElementModel=" + headerElementModel + "]";
	}
	
	

}
