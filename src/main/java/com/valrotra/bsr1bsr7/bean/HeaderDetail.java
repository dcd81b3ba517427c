package com.valrotra.bsr1bsr7.bean;

import java.io.Serializable;
import java.util.List;

/**
 * One field of a BSR header line: its name (e.g. #reportingPeriod), the value read from the
 * file and the formulas that check it. The field names are the keys of the header JSON.
 */
public class HeaderDetail implements Serializable {

	private static final long serialVersionUID = 4516873592141386409L;

	private String headerName;
	private String headerVal;
	private List<Formula> formula;
	private Boolean isLastPositionInHeader;

	public String getHeaderName() {
		return headerName;
	}

	public String getHeaderVal() {
		return headerVal;
	}

	public void setHeaderVal(String headerVal) {
		this.headerVal = headerVal;
	}

	public List<Formula> getFormula() {
		return formula;
	}

	public Boolean getIsLastPositionInHeader() {
		return isLastPositionInHeader;
	}
}
