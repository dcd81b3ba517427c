/*
 * Result of one validation run, as ParseXML.parseXML returns it: the error XML rendered by
 * Template and the error, warning and exception counts copied from the validator's XMLPojo.
 */
package com.valrotra.validator.model;

import java.io.Serializable;

public class ErrorDetails implements Serializable
{
	private static final long serialVersionUID = 1L;
	private byte[] errorXML;
	private long errorCount = 0, warningCount = 0, exceptionCount = 0;

	public byte[] getErrorXML() 
	{
		return errorXML;
	}
	public void setErrorXML(byte[] errorXML) 
	{
		this.errorXML = errorXML;
	}
	public long getErrorCount() 
	{
		return errorCount;
	}
	public void setErrorCount(long errorCount) 
	{
		this.errorCount = errorCount;
	}
	public long getWarningCount() 
	{
		return warningCount;
	}
	public void setWarningCount(long warningCount) 
	{
		this.warningCount = warningCount;
	}
	public long getExceptionCount() 
	{
		return exceptionCount;
	}
	public void setExceptionCount(long exceptionCount) 
	{
		this.exceptionCount = exceptionCount;
	}
}
