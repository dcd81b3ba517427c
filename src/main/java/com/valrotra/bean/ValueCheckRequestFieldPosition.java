package com.valrotra.bean;

import java.io.Serializable;
import java.util.Map;

/**
 * Request body of a look-up: cell position ("r_c" or "r_a~r_b") to reported value ("v" or
 * "va~vb").
 */
public class ValueCheckRequestFieldPosition implements Serializable {

	private static final long serialVersionUID = 1L;

	private Map<String, String> labelKeyMap;

	public void setLabelKeyMap(Map<String, String> labelKeyMap) {
		this.labelKeyMap = labelKeyMap;
	}
}
