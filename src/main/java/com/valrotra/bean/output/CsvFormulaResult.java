/*
 * Mutable serializable holder for one file's outcome. Setters store values as given, the counts
 * start at 0, and the table map stays null until set.
 */
package com.valrotra.bean.output;

import java.io.Serializable;
import java.util.Map;

/**
 * Result of validating one file against its rules: error and warning counts and the failed
 * checks per table code.
 */
public class CsvFormulaResult implements Serializable {

	private static final long serialVersionUID = 1L;

	private int errorCount;
	private int warningCount;
	/**
	 * The map is stored by reference, not copied, so later changes by the caller show through.
	 */
	private Map<String, CsvTableResult> csvTableResults;

	public int getErrorCount() {
		return errorCount;
	}

	public void setErrorCount(int errorCount) {
		this.errorCount = errorCount;
	}

	public int getWarningCount() {
		return warningCount;
	}

	public void setWarningCount(int warningCount) {
		this.warningCount = warningCount;
	}

	public Map<String, CsvTableResult> getCsvTableResults() {
		return csvTableResults;
	}

	public void setCsvTableResults(Map<String, CsvTableResult> csvTableResults) {
		this.csvTableResults = csvTableResults;
	}

	/**
	 * Prints the map, and so each CsvTableResult through its own toString.
	 */
	@Override
	public String toString() {
		return "CsvFormulaResult [errorCount=" + errorCount + ", warningCount=" + warningCount
				+ ", csvTableResults=" + csvTableResults + "]";
	}
}
