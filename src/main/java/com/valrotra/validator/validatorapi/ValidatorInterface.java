/*
 * The validation service behind the home screen: each call takes the screen's choices and returns
 * one FileSheet per input file, which PoiWorkBookXLSHelper writes as one sheet of the workbook.
 */
package com.valrotra.validator.validatorapi;

import java.util.ArrayList;
import java.util.List;

public interface ValidatorInterface {

	ArrayList<FileSheet> validateXBRL(GUIProperty property) throws Exception;

	ArrayList<FileSheet> validateIXBRL(GUIProperty property) throws Exception;

	/**
	 * The result for one input file: the sheet name (the file's name), the column names, and one
	 * row per finding with its fields joined by GUIProperty's delimiter.
	 */
	public static class FileSheet {

		private String sheetName;

		private List<String> header;

		private List<String> rows;

		public FileSheet(String sheetName, List<String> header, List<String> rows) {
			this.sheetName = sheetName;
			this.header = header;
			this.rows = rows;
		}

		public String getSheetName() {
			return sheetName;
		}

		public List<String> getHeader() {
			return header;
		}

		public List<String> getRows() {
			return rows;
		}
	}
}
