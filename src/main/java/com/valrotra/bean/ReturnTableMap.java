package com.valrotra.bean;

import java.io.Serializable;
import java.util.Objects;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.Table;

/**
 * One table of a return: its code (e.g. "R007-T002"), name and whether it may be left out of a
 * filing. Read from the database (DB mode) or from the support JSON (Gson, keys tableCode,
 * tableName, isOptional). Equal when the table codes are equal, so a set holds each table once.
 */
@Entity
@Table(name = "TBL_RETURN_TABLE_MAP")
public class ReturnTableMap implements Serializable {

	private static final long serialVersionUID = 1L;

	@Id
	@GeneratedValue(strategy = GenerationType.IDENTITY)
	@Column(name = "RETURN_TABLE_MAP_ID")
	private Long returnTableMapId;

	@Column(name = "RETURN_ID_FK")
	private Long returnId;

	@Column(name = "TABLE_CODE")
	private String tableCode;

	@Column(name = "TABLE_NAME")
	private String tableName;

	@Column(name = "IS_OPTIONAL")
	private Boolean isOptional;

	public String getTableCode() {
		return tableCode;
	}

	public void setTableCode(String tableCode) {
		this.tableCode = tableCode;
	}

	public String getTableName() {
		return tableName;
	}

	public void setTableName(String tableName) {
		this.tableName = tableName;
	}

	public Boolean getIsOptional() {
		return isOptional;
	}

	public void setIsOptional(Boolean isOptional) {
		this.isOptional = isOptional;
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj) {
			return true;
		}
		if (!(obj instanceof ReturnTableMap)) {
			return false;
		}
		return Objects.equals(tableCode, ((ReturnTableMap) obj).tableCode);
	}

	@Override
	public int hashCode() {
		return Objects.hashCode(tableCode);
	}
}
