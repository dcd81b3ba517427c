/*
 * Holds where each header value sits: return code, entity code, return start date and return end
 * date. Each position is a boxed Integer that stays null until its setter runs, so an unset
 * position is distinguishable from zero.
 */
package com.valrotra.csvProcessing.bean;

public class HeaderElementModel {

	/**
	 * Unboxing any of these positions while null throws NullPointerException, so callers must
	 * check them first.
	 */
	private Integer returnCodePos;
	private Integer entityCodePos;
	private Integer returnStartDatePos;
	private Integer returnEndDatePos;

	/**
	 * Leaves all four positions null.
	 */
	public HeaderElementModel() {

	}

	public Integer getReturnCodePos() {
		return returnCodePos;
	}

	public void setReturnCodePos(Integer returnCodePos) {
		this.returnCodePos = returnCodePos;
	}

	public Integer getEntityCodePos() {
		return entityCodePos;
	}

	public void setEntityCodePos(Integer entityCodePos) {
		this.entityCodePos = entityCodePos;
	}

	public Integer getReturnStartDatePos() {
		return returnStartDatePos;
	}

	public void setReturnStartDatePos(Integer returnStartDatePos) {
		this.returnStartDatePos = returnStartDatePos;
	}

	public Integer getReturnEndDatePos() {
		return returnEndDatePos;
	}

	public void setReturnEndDatePos(Integer returnEndDatePos) {
		this.returnEndDatePos = returnEndDatePos;
	}

	@Override
	public String toString() {
		return "HeaderElementModel [returnCodePos=" + returnCodePos + ", entityCodePos=" + entityCodePos
				+ ", returnStartDatePos=" + returnStartDatePos + ", returnEndDatePos=" + returnEndDatePos + "]";
	}
	
	

}
