/*
 * Serializable bean for a context's period, with plain getters and setters over three fields and
 * no parsing or checking of the date strings.
 */
package com.valrotra.xbrlInstanceProcessing.bean;

import java.io.Serializable;

/**
 * The period of a context. An instant period keeps its date in endDate.
 */
public class Period implements Serializable {

	private static final long serialVersionUID = 1L;
	private String startDate;
	private String endDate;
	/**
	 * Starts false, so a period reads as a duration until it is set.
	 */
	private boolean instant;

	public String getStartDate() {
		return startDate;
	}

	public void setStartDate(String startDate) {
		this.startDate = startDate;
	}

	public String getEndDate() {
		return endDate;
	}

	public void setEndDate(String endDate) {
		this.endDate = endDate;
	}

	public boolean isInstant() {
		return instant;
	}

	public void setInstant(boolean instant) {
		this.instant = instant;
	}
}
