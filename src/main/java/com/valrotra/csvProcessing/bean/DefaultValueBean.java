package com.valrotra.csvProcessing.bean;

import java.io.Serializable;

/**
 * Default values of a CSV extraction request (CSVInputModel.defaultValue). No code reads any.
 */
public class DefaultValueBean implements Serializable {

	private static final long serialVersionUID = 1L;
}
