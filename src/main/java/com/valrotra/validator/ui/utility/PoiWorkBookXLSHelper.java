/*
 * Writes validation results as an .xls (HSSF) workbook: one sheet per FileSheet, named after its
 * input file, with the header row first and each result row split into cells on the delimiter.
 * The stream is closed when the workbook is written.
 */
package com.valrotra.validator.ui.utility;

import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

import org.apache.poi.hssf.usermodel.HSSFWorkbook;
import org.apache.poi.ss.SpreadsheetVersion;
import org.apache.poi.ss.usermodel.Row;
import org.apache.poi.ss.usermodel.Sheet;
import org.apache.poi.ss.util.WorkbookUtil;

import com.valrotra.validator.validatorapi.ValidatorInterface;

public class PoiWorkBookXLSHelper {

	private final String delimiter;

	public PoiWorkBookXLSHelper(String delimiter) {
		this.delimiter = delimiter;
	}

	public void createWorkBook(ArrayList<ValidatorInterface.FileSheet> sheets, OutputStream out)
			throws IOException {
		try (OutputStream os = out; HSSFWorkbook workbook = new HSSFWorkbook()) {
			int maxRows = SpreadsheetVersion.EXCEL97.getMaxRows();
			int maxChars = SpreadsheetVersion.EXCEL97.getMaxTextLength();
			for (ValidatorInterface.FileSheet fileSheet : sheets) {
				Sheet sheet = workbook.createSheet(sheetName(workbook, fileSheet.getSheetName()));
				int r = 0;
				writeRow(sheet.createRow(r++), fileSheet.getHeader(), maxChars);
				for (String line : fileSheet.getRows()) {
					if (r == maxRows) {
						break;
					}
					writeRow(sheet.createRow(r++), List.of(line.split(Pattern.quote(delimiter), -1)),
							maxChars);
				}
			}
			if (workbook.getNumberOfSheets() == 0) {
				workbook.createSheet("No errors");
			}
			workbook.write(os);
		}
	}

	private static void writeRow(Row row, List<String> cells, int maxChars) {
		for (int c = 0; c < cells.size() && c < SpreadsheetVersion.EXCEL97.getMaxColumns(); c++) {
			String value = cells.get(c);
			row.createCell(c).setCellValue(value.length() > maxChars ? value.substring(0, maxChars) : value);
		}
	}

	/** A legal sheet name (at most 31 characters, none of []:*?/\), made unique in the book. */
	private static String sheetName(HSSFWorkbook workbook, String name) {
		String safe = WorkbookUtil.createSafeSheetName(name == null ? "Sheet" : name);
		String unique = safe;
		for (int n = 2; workbook.getSheet(unique) != null; n++) {
			String suffix = " (" + n + ")";
			unique = safe.substring(0, Math.min(safe.length(), 31 - suffix.length())) + suffix;
		}
		return unique;
	}
}
