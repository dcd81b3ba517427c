/*
 * Carries job-level settings as a serializable bean: identifiers, file paths and names, return and
 * entity codes, two Boolean flags, a set of ReturnTableMap entries and two string-to-string maps
 * named for error-code labels. Getters and setters only pass references in and out, with no checks
 * or copies.
 */
package com.valrotra.bean;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

public class JasonInputObjectModel implements Serializable
{
	
	
	
	/**
	 * Fixed version id for serialization; changing it breaks deserializing earlier serialized
	 * forms, and every element of the set and maps must itself be serializable for writes to
	 * succeed.
	 */
	private static final long serialVersionUID = 2914501962416050097L;
	
	private String  jobProcessingId;
	private String  returnCode;
	private String  returnFilePath;
	private String  entityCode;
	private String  entityName;
	/**
	 * Boolean wrapper: null until set, so a caller unboxing getIsBsr() into boolean without a null
	 * check throws NullPointerException; the same holds for isOtherDataExist.
	 */
	private Boolean isBsr;
	private String  propertyFilePath;
	private Boolean isOtherDataExist;
	private String returnFileToReadJson;
	private String formulaFileName;
	/**
	 * Unlike the two maps below it, this set starts as null; as a Set it drops duplicates
	 * according to ReturnTableMap's equals and hashCode.
	 */
	private Set<ReturnTableMap> returnTableList;
	/**
	 * Both label maps start empty, so lookups on a new instance return null instead of failing on
	 * a null map.
	 */
	private Map<String, String> errorCodeLabelMap = new HashMap<>();
	private Map<String, String> errorCodeBusinessLabelMap = new HashMap<>();
	private	String returnName;
	private String	headerJsonBSR;
	private String dataJasonFileName;
		
	
	public String getHeaderJsonBSR()
	{
		return headerJsonBSR;
	}

	public void setHeaderJsonBSR(String headerJsonBSR)
	{
		this.headerJsonBSR = headerJsonBSR;
	}

	public String getDataJasonFileName()
	{
		return dataJasonFileName;
	}

	public void setDataJasonFileName(String dataJasonFileName)
	{
		this.dataJasonFileName = dataJasonFileName;
	}

	public String getReturnName()
	{
		return returnName;
	}

	public void setReturnName(String returnName)
	{
		this.returnName = returnName;
	}

	public Set<ReturnTableMap> getReturnTableList()
	{
		return returnTableList;
	}

	public void setReturnTableList(Set<ReturnTableMap> returnTableList)
	{
		this.returnTableList = returnTableList;
	}

	public String getJobProcessingId()
	{
		return jobProcessingId;
	}

	public void setJobProcessingId(String jobProcessingId)
	{
		this.jobProcessingId = jobProcessingId;
	}

	public String getReturnCode()
	{
		return returnCode;
	}

	public void setReturnCode(String returnCode)
	{
		this.returnCode = returnCode;
	}

	public String getReturnFilePath()
	{
		return returnFilePath;
	}

	public void setReturnFilePath(String returnFilePath)
	{
		this.returnFilePath = returnFilePath;
	}

	public String getEntityCode()
	{
		return entityCode;
	}

	public void setEntityCode(String entityCode)
	{
		this.entityCode = entityCode;
	}

	public String getEntityName()
	{
		return entityName;
	}

	public void setEntityName(String entityName)
	{
		this.entityName = entityName;
	}

	public Boolean getIsBsr()
	{
		return isBsr;
	}

	public void setIsBsr(Boolean isBsr)
	{
		this.isBsr = isBsr;
	}

	public String getPropertyFilePath()
	{
		return propertyFilePath;
	}

	public void setPropertyFilePath(String propertyFilePath)
	{
		this.propertyFilePath = propertyFilePath;
	}

	public Boolean getIsOtherDataExist()
	{
		return isOtherDataExist;
	}

	public void setIsOtherDataExist(Boolean isOtherDataExist)
	{
		this.isOtherDataExist = isOtherDataExist;
	}

	public String getReturnFileToReadJson()
	{
		return returnFileToReadJson;
	}

	public void setReturnFileToReadJson(String returnFileToReadJson)
	{
		this.returnFileToReadJson = returnFileToReadJson;
	}

	public String getFormulaFileName()
	{
		return formulaFileName;
	}

	public void setFormulaFileName(String formulaFileName)
	{
		this.formulaFileName = formulaFileName;
	}

	public Map<String, String> getErrorCodeLabelMap()
	{
		return errorCodeLabelMap;
	}

	/**
	 * Replaces the map reference without copying; passing null makes getErrorCodeLabelMap() return
	 * null, so a caller's get on it throws NullPointerException.
	 */
	public void setErrorCodeLabelMap(Map<String, String> errorCodeLabelMap)
	{
		this.errorCodeLabelMap = errorCodeLabelMap;
	}

	public Map<String, String> getErrorCodeBusinessLabelMap()
	{
		return errorCodeBusinessLabelMap;
	}

	public void setErrorCodeBusinessLabelMap(Map<String, String> errorCodeBusinessLabelMap)
	{
		this.errorCodeBusinessLabelMap = errorCodeBusinessLabelMap;
	}

}
