/*
 * Maps rows of TBL_RETURN_FILE_FORMAT_MAP to objects through JPA: each row links one Return, via a
 * foreign key, to a formula file name, a JSON file name and an active flag. Because @Id sits on a
 * field, the provider uses field access and reads fields directly rather than through the
 * accessors.
 */
package com.valrotra.bean;

import java.io.Serializable;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.Table;
import javax.persistence.Transient;

@Entity
@Table(name="TBL_RETURN_FILE_FORMAT_MAP")
public class ReturnFileFormatMap implements Serializable 
{

	private static final long serialVersionUID = 1L;
	
	/**
	 * The database assigns the id through an identity column, so it is null on a new instance
	 * until the row is inserted.
	 */
	@Id
	@GeneratedValue(strategy=GenerationType.IDENTITY)
	@Column(name="RETURN_FILE_FORMAT_MAP_ID")
	private Long returnFileFormatMapId;
	
	/**
	 * Many rows may point at the same Return; the link is stored in RETURN_ID_FK.
	 */
	@ManyToOne
	@JoinColumn(name="RETURN_ID_FK")
	private Return returnBean;
	
	@Column(name = "FORMULA_FILE_NAME")
	private String formulaFileName; 
	
	@Column(name="JSON_TO_READ_FILE")
	private String jsonToReadFile;
	
	@Column(name="IS_ACTIVE")
	private boolean isActive;
	
	/**
	 * Not persisted: its value is lost when the entity is reloaded from the database.
	 */
	@Transient
	private String fileFormatIdString;

	public String getJsonToReadFile() {
		return jsonToReadFile;
	}

	public void setJsonToReadFile(String jsonToReadFile) {
		this.jsonToReadFile = jsonToReadFile;
	}

	public Return getReturnBean() {
		return returnBean;
	}

	public void setReturnBean(Return returnBean) {
		this.returnBean = returnBean;
	}

	public String getFormulaFileName() {
		return formulaFileName;
	}



	public void setFormulaFileName(String formulaFileName) {
		this.formulaFileName = formulaFileName;
	}



	public boolean isActive() {
		return isActive;
	}

	public void setActive(boolean isActive) {
		this.isActive = isActive;
	}

	public Long getReturnFileFormatMapId() {
		return returnFileFormatMapId;
	}

	public void setReturnFileFormatMapId(Long returnFileFormatMapId) {
		this.returnFileFormatMapId = returnFileFormatMapId;
	}

	public String getFileFormatIdString() {
		return fileFormatIdString;
	}

	public void setFileFormatIdString(String fileFormatIdString) {
		this.fileFormatIdString = fileFormatIdString;
	}
	
	
	
	@Override
	public String toString() {
		// Includes returnBean's own toString output in the result.
		return "ReturnFileFormatMap [returnFileFormatMapId=" + returnFileFormatMapId + ", returnBean=" + returnBean
				+ ", formulaFileName=" + formulaFileName + ", jsonToReadFile=" + jsonToReadFile + ", isActive="
				+ isActive + ", fileFormatIdString=" + fileFormatIdString + "]";
	}

	
	
}
