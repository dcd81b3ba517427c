package com.valrotra.sdmx.util.constant;

/**
 * SDMX-ML 2.1 element and attribute local names the SDMX-ML reader looks for.
 */
public enum SDMXDocumentEnum {

	// elements
	HEADER("Header"),
	SENDER("Sender"),
	STRUCTURE("Structure"),
	REF("Ref"),
	DATA_SET("DataSet"),
	SERIES("Series"),
	OBS("Obs"),

	// attributes
	ID("id"),
	STRUCTURE_ID("structureID"),
	NAME_SPACE("namespace"),
	DIMENSION_AT_OBSERVATION("dimensionAtObservation"),
	VERSION("version"),
	AGENCY_ID("agencyID"),
	STRUCTURE_REF("structureRef"),
	TYPE("type"),
	DATA_SCOPE("dataScope"),
	ACTION("action"),
	SET_ID("setID");

	private String constant;

	private SDMXDocumentEnum(String constant) {
		this.constant = constant;
	}

	public String getConstant() {
		return constant;
	}

	/**
	 * The constant whose name is exactly the given local name, or null.
	 */
	public static SDMXDocumentEnum getEnumByValue(String value) {
		for (SDMXDocumentEnum sdmxDocumentEnum : SDMXDocumentEnum.values()) {
			if (sdmxDocumentEnum.getConstant().equals(value)) {
				return sdmxDocumentEnum;
			}
		}
		return null;
	}
}
