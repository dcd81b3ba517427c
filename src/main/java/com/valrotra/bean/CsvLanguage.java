/*
 * Holds one language code bound from an XML attribute. The setter passes the value through
 * CsvUtility.trim, so JAXB unmarshalling stores the trimmed form.
 */
package com.valrotra.bean;

import com.valrotra.util.CsvUtility;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlAttribute;

public class CsvLanguage implements Serializable {

	private static final long serialVersionUID = -5541724008182429366L;
	private String code;

	@XmlAttribute()
	public String getCode() {
		return code;
	}

	public void setCode(String code) {
		this.code = CsvUtility.trim(code);
	}

	@Override
	public String toString() {
		return "CsvLanguage [code=" + code + "]";
	}

}
