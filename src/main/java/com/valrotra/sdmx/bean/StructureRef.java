package com.valrotra.sdmx.bean;

import java.io.Serializable;

/**
 * The structure (data flow or DSD) a data set refers to, and who sent it. The field names are
 * also the JSON keys of the SDMX-JSON reader.
 */
public class StructureRef implements Serializable {

	private static final long serialVersionUID = 1L;
	private String structureId;
	private String code;
	private String version;
	private String agencyID;
	private String sender;

	public String getStructureId() {
		return structureId;
	}

	public void setStructureId(String structureId) {
		this.structureId = structureId;
	}

	public String getCode() {
		return code;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public String getVersion() {
		return version;
	}

	public void setVersion(String version) {
		this.version = version;
	}

	public String getAgencyID() {
		return agencyID;
	}

	public void setAgencyID(String agencyID) {
		this.agencyID = agencyID;
	}

	public String getSender() {
		return sender;
	}

	public void setSender(String sender) {
		this.sender = sender;
	}
}
