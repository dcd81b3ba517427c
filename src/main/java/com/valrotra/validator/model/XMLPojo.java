/*
 * Holds running totals and counters in one mutable object, which ParseXML gets from a validator's
 * error handler after a parse to read the error, warning and exception counts. The maps are final
 * and have no setters. Their getters return the instances themselves, so callers add to and read
 * the same maps rather than replacing them. The counts start at zero and are replaced whole by
 * their setters, never incremented here.
 */
package com.valrotra.validator.model;

import java.math.BigDecimal;
import java.util.HashMap;
import java.util.Map;

public class XMLPojo 
{
	/**
	 * Plain doubles, unlike the BigDecimal maps, so arithmetic on these is binary floating point.
	 */
	private double regulatoryCapital = 0;
	private double capitalInfusion = 0;
	/**
	 * A setter overwrites the value, so a caller that keeps a running count must read it, add to
	 * it and set it back.
	 */
	private long errorCount = 0, warningCount = 0, exceptionCount = 0;
	/**
	 * One map per section, keyed by string; as with every map here, a repeated key replaces the
	 * earlier value.
	 */
	private final Map<String, Long> sec1PANNumbers = new HashMap<String, Long>();
	private final Map<String, Long> sec2PANNumbers = new HashMap<String, Long>();
	private final Map<String, Long> sec3PANNumbers = new HashMap<String, Long>();
	/**
	 * These Object[] values have no fixed layout in this class; the code that fills them sets
	 * their length and element types.
	 */
	private final Map<String, Object[]> sec1TotalExposure = new HashMap<String, Object[]>();
	private final Map<String, Object[]> sec1TotalAmountOutstanding = new HashMap<String, Object[]>();
	private final Map<String, Object[]> sec4TotalExposure = new HashMap<String, Object[]>();
	private final Map<String, Object[]> sec4TotalAmountOutstanding = new HashMap<String, Object[]>();
	/**
	 * BigDecimal totals keep exact decimal amounts, unlike the double fields above.
	 */
	private final Map<String, BigDecimal> totalExposureTotal = new HashMap<String, BigDecimal>();
	private final Map<String, BigDecimal> totalCreditExposure = new HashMap<String, BigDecimal>();
	private final Map<String, Object[]> tcePcntCapitalFunds = new HashMap<String, Object[]>();
	private final Map<String, Object[]> tePcntOfCapitalFunds = new HashMap<String, Object[]>();
	private final Map<String, BigDecimal> allTotals = new HashMap<String, BigDecimal>();
	private final Map<String, String> crilcSma2Section2MapData = new HashMap<String, String>();
	
	
	/**
	 * Returns the live map, so changes made through it are seen by every other holder of this
	 * object.
	 */
	public Map<String, String> getCrilcSma2Section2MapData() 
	{
		return crilcSma2Section2MapData;
	}
	
	public long getExceptionCount() 
	{
		return exceptionCount;
	}
	public void setExceptionCount(long exceptionCount) 
	{
		this.exceptionCount = exceptionCount;
	}
	public void setErrorCount(long errorCount) 
	{
		this.errorCount = errorCount;
	}
	public long getErrorCount() 
	{
		return errorCount;
	}
	public void setWarningCount(long warningCount) 
	{
		this.warningCount = warningCount;
	}
	public long getWarningCount() 
	{
		return warningCount;
	}
	public Map<String, Object[]> getTcePcntCapitalFunds() 
	{
		return tcePcntCapitalFunds;
	}
	public Map<String, Object[]> getTePcntOfCapitalFunds() 
	{
		return tePcntOfCapitalFunds;
	}
	
	public Map<String, BigDecimal> getTotalExposureTotal() 
	{
		return totalExposureTotal;
	}
	public double getRegulatoryCapital() {
		return regulatoryCapital;
	}
	public void setRegulatoryCapital(double regulatoryCapital) {
		this.regulatoryCapital = regulatoryCapital;
	}
	public double getCapitalInfusion() {
		return capitalInfusion;
	}
	public void setCapitalInfusion(double capitalInfusion) {
		this.capitalInfusion = capitalInfusion;
	}
	public Map<String, Long> getSec1PANNumbers() {
		return sec1PANNumbers;
	}
	public Map<String, Object[]> getSec1TotalExposure() {
		return sec1TotalExposure;
	}
	public Map<String, Object[]> getSec1TotalAmountOutstanding() {
		return sec1TotalAmountOutstanding;
	}
	public Map<String, Object[]> getSec4TotalExposure() {
		return sec4TotalExposure;
	}
	public Map<String, Object[]> getSec4TotalAmountOutstanding() {
		return sec4TotalAmountOutstanding;
	}
	public Map<String, BigDecimal> getTotalCreditExposure() {
		return totalCreditExposure;
	}
	public Map<String, Long> getSec2PANNumbers() {
		return sec2PANNumbers;
	}
	public Map<String, Long> getSec3PANNumbers() {
		return sec3PANNumbers;
	}
	public Map<String, BigDecimal> getAllTotals() {
		return allTotals;
	}
}
