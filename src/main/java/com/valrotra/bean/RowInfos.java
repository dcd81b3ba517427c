package com.valrotra.bean;

import java.io.Serializable;

/**
 * The optional rowInfos child of a validationFormula in the rule XML. No code reads its content.
 */
public class RowInfos implements Serializable {

	private static final long serialVersionUID = 1L;
}
