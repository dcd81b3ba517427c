/*
 * Describes a footer as a position plus a FooterElementModel giving where its values sit, with
 * both fields null until set.
 */
package com.valrotra.csvProcessing.bean;

public class FooterModel {

	/**
	 * Boxed Integer, so callers must check for null before using it as an int.
	 */
	private Integer footerPos;
	private FooterElementModel footerElementModel;

	public FooterModel() {

	}

	public Integer getFooterPos() {
		return footerPos;
	}

	public void setFooterPos(Integer footerPos) {
		this.footerPos = footerPos;
	}

	public FooterElementModel getFooterElementModel() {
		return footerElementModel;
	}

	public void setFooterElementModel(FooterElementModel footerElementModel) {
		this.footerElementModel = footerElementModel;
	}

	@Override
	public String toString() {
		return "FooterModel [footerPos=" + footerPos + ", footerElementModel=" + footerElementModel + "]";
	}
	
	
}
