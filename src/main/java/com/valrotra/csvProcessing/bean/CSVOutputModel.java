/*
 * Groups one parsed CSV result into three parts: header values, a data record and footer counts.
 * Each part is set and read independently, and any of them may be null when not assigned.
 */
package com.valrotra.csvProcessing.bean;

public class CSVOutputModel {
	   private HeaderOutputModel headerOutputModel;
	    private CSVDataRecord csvDataRecord;
	    private FooterOutputModel footerOutputModel;
		public HeaderOutputModel getHeaderOutputModel() {
			return headerOutputModel;
		}
		public void setHeaderOutputModel(HeaderOutputModel headerOutputModel) {
			this.headerOutputModel = headerOutputModel;
		}
		public CSVDataRecord getCsvDataRecord() {
			return csvDataRecord;
		}
		public void setCsvDataRecord(CSVDataRecord csvDataRecord) {
			this.csvDataRecord = csvDataRecord;
		}
		public FooterOutputModel getFooterOutputModel() {
			return footerOutputModel;
		}
		public void setFooterOutputModel(FooterOutputModel footerOutputModel) {
			this.footerOutputModel = footerOutputModel;
		}
		
		@Override
		public String toString() {
			// Delegates to each part's own toString, so a null part prints as "null".
			return "CSVOutputModel [headerOutputModel=" + headerOutputModel + ", csvDataRecord=" + csvDataRecord
					+ ", footerOutputModel=" + footerOutputModel + "]";
		}
	    
}
