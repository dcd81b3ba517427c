package com.valrotra.sdmx.bean;

import java.io.Serializable;
import java.util.List;

/**
 * An SDMX message as the readers give it back: its data sets, one per structure.
 */
public class SDMXDocument implements Serializable {

	private static final long serialVersionUID = 1L;
	private List<DataSet> dataSets;

	public List<DataSet> getDataSets() {
		return dataSets;
	}

	public void setDataSets(List<DataSet> dataSets) {
		this.dataSets = dataSets;
	}
}
