package com.valrotra.bean;

import java.io.Serializable;

/**
 * A dropDownFormReference child of an element in the rule XML. No code reads its content.
 */
public class CsvDropDownFormReference implements Serializable {

	private static final long serialVersionUID = 1L;
}
