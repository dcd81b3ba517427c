package com.valrotra.bean;

import java.io.Serializable;
import java.util.List;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.OneToMany;
import javax.persistence.Table;

/**
 * A return (e.g. R002) with its code and name, stored in TBL_RETURN. Its file format maps hold the
 * JSON that tells the readers how to read a filed file.
 */
@Entity
@Table(name = "TBL_RETURN")
public class Return implements Serializable {

	private static final long serialVersionUID = 1L;

	@Id
	@GeneratedValue(strategy = GenerationType.IDENTITY)
	@Column(name = "RETURN_ID")
	private Long returnId;

	@Column(name = "RETURN_CODE")
	private String returnCode;

	@Column(name = "RETURN_NAME")
	private String returnName;

	@OneToMany(mappedBy = "returnBean")
	private List<ReturnFileFormatMap> returnFileFormatMapList;

	public String getReturnCode() {
		return returnCode;
	}

	public void setReturnCode(String returnCode) {
		this.returnCode = returnCode;
	}

	public String getReturnName() {
		return returnName;
	}

	public void setReturnName(String returnName) {
		this.returnName = returnName;
	}

	public List<ReturnFileFormatMap> getReturnFileFormatMapList() {
		return returnFileFormatMapList;
	}

	/**
	 * Leaves out the file format maps: ReturnFileFormatMap.toString prints its return.
	 */
	@Override
	public String toString() {
		return "Return [returnId=" + returnId + ", returnCode=" + returnCode + ", returnName=" + returnName + "]";
	}
}
