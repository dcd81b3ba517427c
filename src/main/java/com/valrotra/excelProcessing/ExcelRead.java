/*
 * Reads an Excel workbook with Apache POI and turns cells chosen by an input model into output
 * beans: filling-information fields and dynamic tables of tagged values. readExcel finds every
 * cell by A1-style reference and reopens the file for each lookup through
 * fillExcelValueAgainstDataPoint. readExcelUpdate opens one workbook, finds filling information by
 * reference, and reads tables by position, matching 1-based row and column numbers against element
 * and column ids. Filling information makes a round trip: Jackson turns it into a field-to-cell
 * map, the map is filled from the sheet and converted back, and numeric entity and return codes
 * are cut to whole numbers. Sheet numbers are 1-based, and all three cell readers apply the same
 * text conversions.
 */
package com.valrotra.excelProcessing;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.google.gson.Gson;
import com.valrotra.excelProcessing.bean.Block;
import com.valrotra.excelProcessing.bean.Column;
import com.valrotra.excelProcessing.bean.Data;
import com.valrotra.excelProcessing.bean.DataInfo;
import com.valrotra.excelProcessing.bean.DynamicTable;
import com.valrotra.excelProcessing.bean.Element;
import com.valrotra.excelProcessing.bean.ExcelInputModel;
import com.valrotra.excelProcessing.bean.ExcelOutputModel;
import com.valrotra.excelProcessing.bean.ExcelSheet;
import com.valrotra.excelProcessing.bean.ExcelTable;
import com.valrotra.excelProcessing.bean.FillingInformation;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.stream.Collectors;

import org.apache.commons.collections4.CollectionUtils;
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.apache.poi.EncryptedDocumentException;
import org.apache.poi.hssf.OldExcelFormatException;
import org.apache.poi.openxml4j.exceptions.InvalidFormatException;
import org.apache.poi.ss.usermodel.Cell;
import org.apache.poi.ss.usermodel.DateUtil;
import org.apache.poi.ss.usermodel.Row;
import org.apache.poi.ss.usermodel.Workbook;
import org.apache.poi.ss.usermodel.WorkbookFactory;

/**
 * Holds no state apart from its logger: every method builds its own maps, date formats and POI
 * workbooks, and output beans are created fresh on each call.
 */
public class ExcelRead {

	/**
	 * Receives the exceptions that the path-based cell reader and readExcelUpdate catch and do not
	 * rethrow.
	 */
	private static final Logger LOGGER = LogManager.getLogger(ExcelRead.class);

	/**
	 * The file is reopened for each sheet's filling information and again for each sheet's tables.
	 * Filling information from a later sheet replaces that of an earlier one. Errors inside the
	 * cell reader are logged there, so a failed read shows up as missing or null values rather
	 * than an exception; only a workbook POI cannot read (Excel 5.0/BIFF5, encrypted) throws.
	 */
	public ExcelOutputModel readExcel(String excelFilePath, ExcelInputModel excelInputModel)
			throws OldExcelFormatException, EncryptedDocumentException, InvalidFormatException, IOException {

		ExcelOutputModel excelOutputModel = new ExcelOutputModel();
		// Tables from all sheets are appended in input order; a sheet without tables adds nothing,
		// and an input with no sheets still gets an empty list, not null.
		List<DynamicTable> dynamicTableList = new ArrayList<>();
		for (ExcelSheet excelSheet : excelInputModel.getExcelSheetList()) {
			// A sheet entry may carry filling information, tables or both, and each part is
			// handled independently of the other.
			if (excelSheet.getFillingInformation() != null) {
				// Takes the path rather than a workbook, so this call opens and closes its own
				// copy of the file.
				FillingInformation fillingInformation = getFillingInformationObject(excelSheet, excelFilePath);
				excelOutputModel.setFillingInformation(fillingInformation);
			}
			// A null or empty table list skips the table read entirely, so a sheet that holds only
			// filling information does not open the file a second time.
			if (excelSheet.getTableList() != null && excelSheet.getTableList().size() > 0) {
				// The map starts with every requested cell reference as a key and a null value;
				// the reader overwrites values in place, so references it never meets stay null.
				// Example: tables asking for C6 and D6 give {C6=null, D6=null} before the read.
				Map<String, String> dataPointInExcel = createDataPointMap(excelSheet.getTableList());
				// false selects data-point mode: matching is on the keys of dataPointInExcel
				// itself, and the same map instance comes back filled.
				Map<String, String> valueMap = fillExcelValueAgainstDataPoint(excelFilePath, dataPointInExcel,
						excelSheet.getSheetNo(), false);
				// Each call numbers its tables from 1, so table ids restart for every sheet
				// instead of coming from the input's ExcelTable ids.
				dynamicTableList.addAll(createDynamicTableListForValidation(excelSheet.getTableList(), valueMap));
			}
		}
		excelOutputModel.setDynamicTableList(dynamicTableList);
		return excelOutputModel;
	}

	/**
	 * Variant that opens the file once: one workbook serves every sheet, filling information is
	 * still looked up by cell reference, and tables are read by position through
	 * getDynamicTableList. Within this class only main calls it.
	 */
	private ExcelOutputModel readExcelUpdate(ExcelInputModel excelInputModel, String excelFilePath)
			throws EncryptedDocumentException, InvalidFormatException, IOException, OldExcelFormatException {

		ExcelOutputModel excelOutputModel = new ExcelOutputModel();
		FileInputStream excelFileToRead = new FileInputStream(excelFilePath);
		try (Workbook workbook = WorkbookFactory.create(excelFileToRead)) {
			List<DynamicTable> dynamicTableList = new ArrayList<>();
			List<ExcelSheet> excelSheetList = excelInputModel.getExcelSheetList();
			for (ExcelSheet excelSheet : excelSheetList) {
				// 1-based sheet number from the input; the readers subtract one before getSheetAt,
				// so 0 or a number above the sheet count makes POI throw, and the catch below
				// turns that into a null result.
				int sheetNo = excelSheet.getSheetNo();
				// Filling information is read from the already open workbook, so no extra file
				// open happens here.
				if (excelSheet.getFillingInformation() != null) {
					FillingInformation fillingInformation = getFillingInformationObjectUpdated(
							excelSheet.getFillingInformation(), sheetNo, workbook);
					excelOutputModel.setFillingInformation(fillingInformation);
				}
				if (excelSheet.getTableList() != null && excelSheet.getTableList().size() > 0) {
					// Positional read: the table's startRowPos, startColumnPos, element ids and
					// column ids decide which cells are taken.
					dynamicTableList.addAll(getDynamicTableList(excelSheet.getTableList(), workbook, sheetNo));
				}
			}
			excelOutputModel.setDynamicTableList(dynamicTableList);
			return excelOutputModel;
		} catch (Exception e) {
			// Any failure, including a bad sheet number or two filling fields naming the same
			// cell, is logged here and the caller gets null instead of a partly built model.
			LOGGER.error("Exception :", e);
		}
		return null;

	}

	/**
	 * Builds one DynamicTable per ExcelTable. The cell data comes from a fresh row scan of the
	 * same sheet for each table, so n tables mean n passes over the sheet.
	 */
	private List<DynamicTable> getDynamicTableList(List<ExcelTable> excelTableList, Workbook workbook, int sheetNo) {
		List<DynamicTable> dynamicTableList = new ArrayList<>();
		for (ExcelTable excelTable : excelTableList) {
			DynamicTable dynamicTable = new DynamicTable();
			// The input table's own id, name and transpose flag are kept here, unlike the
			// reference-based path, which renumbers tables from 1 and drops the flag.
			dynamicTable.setTableId(excelTable.getTableId());
			dynamicTable.setTableLabel(excelTable.getTableName());
			dynamicTable.setTranspose(excelTable.isTranspose());
			DataInfo dataInfo = readExcelDataAndGetDataInfoObject(excelTable, workbook, sheetNo);
			dynamicTable.setDataInfo(dataInfo);
			dynamicTableList.add(dynamicTable);
		}
		return dynamicTableList;
	}

	/**
	 * Scans the sheet row by row and turns each kept cell into a Data tagged with an element tag
	 * and, where one matches, a column tag. A cell is kept only if it lies at or beyond the
	 * table's start row and start column, has a matching element, and is not BLANK. isTranspose
	 * decides which index picks the element: the 1-based column when transposed, the 1-based row
	 * otherwise.
	 */
	private DataInfo readExcelDataAndGetDataInfoObject(ExcelTable excelTable, Workbook workbook, int sheetNo) {

		DataInfo dataInfo = new DataInfo();

		// Get iterator to all the rows in current sheet
		Iterator<Row> rowIterator = workbook.getSheetAt(sheetNo - 1).iterator();
		// Input positions are 1-based and POI's are 0-based, so one is subtracted. Example:
		// startRowPos 6 gives 5, and getRowNum() >= 5 keeps sheet row 6 onward; startColumnPos 2
		// keeps column B onward.
		long startingRowNo = excelTable.getStartRowPos() - 1L;
		long startingColumNo = excelTable.getStartColumnPos() - 1L;
		List<Block> blockList = new ArrayList<>();
		// Traversing over each row of XLSX file
		while (rowIterator.hasNext()) {
			Row row = rowIterator.next();
			// Diagnostic output to standard out for every row and cell visited; it has no effect
			// on the result.
			System.out.println("======================================================");
			System.out.println("Excel row no : " + row.getRowNum());
			if (row.getRowNum() >= startingRowNo) {
				// One block per qualifying row. It is added only if at least one cell in the row
				// produced data.
				Block block = new Block();
				// For each row, iterate through each column
				Iterator<Cell> cellItr = row.cellIterator();
				List<Data> dataList = new ArrayList<>();
				while (cellItr.hasNext()) {
					Cell cell = cellItr.next();
					String cellValue = null;
					System.out.println("Excel cell no : " + cell.getColumnIndex());
					// POI's cell iterator yields only cells stored in the file, so missing cells
					// leave gaps in the data instead of null entries.
					if (cell.getColumnIndex() >= startingColumNo) {
						Element elementByPos = null;
						// Transposed tables take elements from columns, so each row is one record;
						// otherwise elements come from rows and columns give the second tag.
						// Example: in a table that is not transposed, the cell at row 7, column C
						// looks up elementId 7 and columnId 3.
						if (excelTable.isTranspose()) {
							elementByPos = getElementBasedOnIndex(cell.getColumnIndex() + 1,
									excelTable.getElementList());
						} else {
							elementByPos = getElementBasedOnIndex(row.getRowNum() + 1, excelTable.getElementList());
						}

						// The column lookup runs in both modes. When nothing matches, colTag is
						// left unset and the cell is still kept.
						Column columnByPos = getColumnBasedOnIndex(cell.getColumnIndex() + 1,
								excelTable.getColumnList());
						// No element for this position means the cell lies outside the table's
						// declared rows or columns, and it is skipped before any value is read.
						if (elementByPos == null)
							continue;
						Data data = new Data();

						// BOOLEAN, ERROR and any other type fall to default and leave cellValue
						// null, so such cells still yield a Data with a null value.
						switch (cell.getCellType()) {
						case STRING:
							// Surrounding whitespace is removed; a cell holding only spaces
							// becomes an empty string, not null.
							cellValue = cell.getStringCellValue().trim();
							break;
						case NUMERIC:
							// Date-formatted numbers become day-month-year text with a two-digit
							// year, and month names follow the JVM's default locale because the
							// SimpleDateFormat is built without one.
							if (DateUtil.isCellDateFormatted(cell)) {
								SimpleDateFormat dateFormat = new SimpleDateFormat("dd-MMM-yy");
								cellValue = dateFormat.format(cell.getDateCellValue());
							} else {
								// Plain numbers go through double-to-string, so an integer cell 42
								// becomes "42.0", and values of ten million or more use exponent
								// form such as "1.0E7".
								cellValue = cell.getNumericCellValue() + "";
							}
							break;
						// Formulas are not evaluated; the result cached in the file is used. A
						// cached result in date format is not converted here and comes out as its
						// serial-number text, and cached boolean or error results give null.
						case FORMULA:
							switch (cell.getCachedFormulaResultType()) {
							case STRING:
								cellValue = cell.getStringCellValue().trim();
								break;
							case NUMERIC:
								cellValue = cell.getNumericCellValue() + "";
								break;
							default:
								break;
							}
							break;
						// This continue applies to the enclosing cell loop, so a BLANK cell adds
						// no Data at all, unlike the filling-information readers, which record
						// null for it.
						case BLANK:
							continue;
						default:
							break;
						}
						if (elementByPos != null)
							data.setEleTag(elementByPos.getElementTag());
						// colTag stays unset when no column id equals the cell's 1-based column;
						// in a transposed table with an empty column list this happens for every
						// cell.
						if (columnByPos != null)
							data.setColTag(columnByPos.getColumnTag());
						data.setValue(cellValue);
						dataList.add(data);
					}
				}
				// Rows inside the start range that match no element, or that hold only blank
				// cells, are dropped here instead of leaving empty blocks.
				if (!CollectionUtils.isEmpty(dataList)) {
					block.setDataList(dataList);
					blockList.add(block);
				}
			}
			System.out.println();
		}
		// Tables that are not transposed are flattened into a single block, since each Data
		// already carries both its row (element) tag and its column tag; transposed tables keep
		// one block per row.
		if (!excelTable.isTranspose())
			blockList = reArrangeBlockList(blockList);
		dataInfo.setBlockList(blockList);
		return dataInfo;
	}

	/**
	 * Joins the data lists of all blocks, in order, into one block. An empty input yields a list
	 * holding one block with an empty data list. The result comes from Arrays.asList, so it has a
	 * fixed size, and add or remove on it throws UnsupportedOperationException.
	 */
	private List<Block> reArrangeBlockList(List<Block> blockList) {

		List<Data> dataList = new ArrayList<>();
		for (Block block : blockList) {
			dataList.addAll(block.getDataList());
		}

		Block block = new Block();
		block.setDataList(dataList);
		return Arrays.asList(block);
	}

	/**
	 * Linear search that returns the first element whose id equals the given 1-based row or column
	 * number, or null. Where two elements share an id, only the first in list order can ever
	 * match.
	 */
	private Element getElementBasedOnIndex(int rowNum, List<Element> list) {
		for (Element element : list) {
			if (element.getElementId() == rowNum)
				return element;
		}
		return null;
	}

	/**
	 * Same first-match rule for columns; an empty column list always yields null.
	 */
	private Column getColumnBasedOnIndex(int columnIndex, List<Column> list) {
		for (Column column : list) {
			if (column.getColumnId() == columnIndex)
				return column;
		}
		return null;
	}

	/**
	 * Makes a round trip through a map. Jackson turns the bean into a map from field name to cell
	 * reference (for example entityCode to B3), and the reader replaces each reference with the
	 * cell's text under the same field name. Jackson then builds a new bean from that map, so
	 * fields whose cell never appears in the sheet end up null.
	 */
	private FillingInformation getFillingInformationObjectUpdated(FillingInformation fillingInformation, int sheetNo,
			Workbook workbook) throws IOException, EncryptedDocumentException, InvalidFormatException {
		ObjectMapper objectMapper = new ObjectMapper();
		Map<String, String> dataPointInMap = objectMapper.convertValue(fillingInformation, Map.class);

		// true selects field-name mode, so the returned map is keyed by FillingInformation field
		// names instead of cell references.
		Map<String, String> valueMap = fillExcelValueAgainstDataPointUpdated(workbook, dataPointInMap, sheetNo, true);
		FillingInformation returnfillingInformation = objectMapper.convertValue(valueMap, FillingInformation.class);
		// Numeric codes arrive as double text from the reader, and the int cast truncates toward
		// zero. Example: "1234.0" becomes "1234" and "12.9" becomes "12". Values beyond int range
		// clamp to Integer.MAX_VALUE or MIN_VALUE, and "NaN" becomes "0". Codes that are null or
		// not numeric are left unchanged.
		if (isNumeric(returnfillingInformation.getEntityCode())) {
			returnfillingInformation
					.setEntityCode("" + (int) Double.parseDouble(returnfillingInformation.getEntityCode()));
		}
		// The return code gets the same truncation as the entity code.
		if (isNumeric(returnfillingInformation.getReturnCode())) {
			returnfillingInformation
					.setReturnCode("" + (int) Double.parseDouble(returnfillingInformation.getReturnCode()));
		}

		return returnfillingInformation;

	}

	/**
	 * Twin of getFillingInformationObjectUpdated that works from the path, with the same round
	 * trip and code trimming. Here the reader opens the file itself and logs its own failures, so
	 * a failed read leaves the affected fields null instead of failing this method.
	 */
	private FillingInformation getFillingInformationObject(ExcelSheet excelSheet, String excelFilePath)
			throws IOException, EncryptedDocumentException, InvalidFormatException {
		ObjectMapper objectMapper = new ObjectMapper();
		Map<String, String> dataPointInMap = objectMapper.convertValue(excelSheet.getFillingInformation(),
				Map.class);
		Map<String, String> valueMap = fillExcelValueAgainstDataPoint(excelFilePath, dataPointInMap,
				excelSheet.getSheetNo(), true);
		FillingInformation fillingInformation = objectMapper.convertValue(valueMap, FillingInformation.class);
		if (isNumeric(fillingInformation.getEntityCode())) {
			fillingInformation.setEntityCode("" + (int) Double.parseDouble(fillingInformation.getEntityCode()));
		}
		if (isNumeric(fillingInformation.getReturnCode())) {
			fillingInformation.setReturnCode("" + (int) Double.parseDouble(fillingInformation.getReturnCode()));
		}

		return fillingInformation;
	}

	/**
	 * Builds one single-block table per ExcelTable for the reference-based path. Each Data gets
	 * the cell reference itself as eleTag and the value found for that reference, with no column
	 * tag. The value map is shared by all tables, so a reference listed in two tables gives both
	 * the same value.
	 */
	private List<DynamicTable> createDynamicTableListForValidation(List<ExcelTable> excelTableList,
			Map<String, String> dataPointInExcel) {
		List<DynamicTable> dynamicTableList = new ArrayList<>();
		// Ids are assigned by position starting at 1 and do not depend on the input table ids.
		int tableId = 1;
		for (ExcelTable excelTable : excelTableList) {
			DynamicTable dynamicTable = new DynamicTable();
			dynamicTable.setTableLabel(excelTable.getTableName());
			dynamicTable.setTableId(tableId);
			DataInfo dataInfo = new DataInfo();
			Block block = new Block();
			List<Data> dataList = new ArrayList<>();
			for (String dataPoint : excelTable.getDataPointCellPos()) {
				Data data = new Data();
				data.setEleTag(dataPoint);
				// A reference that is absent from the sheet, or whose cell held a type the reader
				// does not convert, maps to null here.
				data.setValue(dataPointInExcel.get(dataPoint));
				dataList.add(data);
			}
			block.setDataList(dataList);
			// This path always builds exactly one block per table, whether or not the table is
			// transposed.
			List<Block> blocklist = new ArrayList<>();
			blocklist.add(block);
			dataInfo.setBlockList(blocklist);
			dynamicTable.setDataInfo(dataInfo);
			dynamicTableList.add(dynamicTable);
			tableId++;
		}
		return dynamicTableList;
	}

	/**
	 * Merges the cell references of every table into one key set, so each sheet is scanned once
	 * rather than once per table. Duplicate references collapse into one key.
	 */
	private Map<String, String> createDataPointMap(List<ExcelTable> tableList) {
		// The TreeMap orders keys as strings, so B10 sorts before B9; the lookups that use this
		// map go by key and ignore that order.
		Map<String, String> dataPointInExcel = new TreeMap<>();
		for (ExcelTable excelTable : tableList) {
			for (String dataPoint : excelTable.getDataPointCellPos()) {
				// null marks a reference not yet read; the reader overwrites only the keys it
				// finds in the sheet.
				dataPointInExcel.put(dataPoint, null);
			}
		}
		return dataPointInExcel;
	}

	/**
	 * Builds the table from column index to column letters that is used to form A1-style
	 * references: indexes 0 to 25 map to A to Z, and 26 to 51 map to AA to AZ, 52 entries in all.
	 * Columns from index 52 (BA) onward have no entry, so their reference is built from null and
	 * never equals a normal cell reference.
	 */
	private static Map<Integer, String> getExcelcellPositionMap() {
		Map<Integer, String> cellPosMap = new TreeMap<>();

		// index counts map entries, while i walks the character codes from A (65) to Z (90) and is
		// wrapped back to start the alphabet again.
		int index = 0;
		String stringToAppend = "";
		for (int i = 65; i <= 90; i++) {

			// The prefix comes from index: none for the first 26 entries, "A" for the next 26. The
			// for condition never fails because i is reset, so this break at index 52 is the
			// loop's only exit.
			if (index >= 0 && index <= 25) {
				stringToAppend = "";
			} else if (index > 25 && index <= 51) {
				stringToAppend = "A";
			} else {
				break;
			}

			// Example: at index 27, i is 66, giving "A" + 'B' = "AB".
			cellPosMap.put(index, stringToAppend + (char) i);

			// Setting i to 64 lets the loop's own i++ bring it back to 65 (A) for the next round
			// of letters.
			if (i == 90) {
				i = 64;
			}

			index++;

		}
		return cellPosMap;
	}

	/**
	 * Scans every stored row and cell of the sheet, builds each cell's A1 reference from the
	 * column letters and the 1-based row number, and keeps the cells whose reference was
	 * requested. In field-name mode the requests are the values of dataPointInExcel, and results
	 * go into a new map keyed by field name. In data-point mode the requests are its keys, and the
	 * same map is filled in place and returned. Unlike the path-based twin, this one passes
	 * exceptions to its caller.
	 */
	private Map<String, String> fillExcelValueAgainstDataPointUpdated(Workbook workbook,
			Map<String, String> dataPointInExcel, int sheetNo, boolean isFillingInformation)
			throws IOException, EncryptedDocumentException, InvalidFormatException, OldExcelFormatException {
		// Used and returned only in field-name mode.
		Map<String, String> fillingInformationMap = new HashMap<>();

		// Rebuilt on every call; it is small and fixed, covering columns A to AZ.
		Map<Integer, String> cellPosMap = getExcelcellPositionMap();

		// Cell position -> field name, for filling information lookups
		Map<String, String> inverseDataPointMap = new HashMap<>();
		// Inverts field-to-cell into cell-to-field so that each visited cell costs one hash
		// lookup. Two fields naming the same cell make Collectors.toMap throw
		// IllegalStateException before any row is read.
		if (isFillingInformation)
			inverseDataPointMap = dataPointInExcel.entrySet().stream()
					.collect(Collectors.toMap(Map.Entry::getValue, Map.Entry::getKey));

		Iterator<Row> rowIterator = workbook.getSheetAt(sheetNo - 1).iterator();
		// Traversing over each row of XLSX file
		while (rowIterator.hasNext()) {
			Row row = rowIterator.next();
			// 1-based row number as text, so POI row 0 combines with the column letters into
			// references such as A1.
			String rowNo = (row.getRowNum() + 1) + "";
			System.out.println("rowNo : " + rowNo);
			// For each row, iterate through each column
			Iterator<Cell> cellItr = row.cellIterator();
			while (cellItr.hasNext()) {
				Cell cell = cellItr.next();
				String cellValue = null;
				// Column letters for the 0-based column index; the value is null for columns past
				// AZ.
				String columnPositionInAlp = cellPosMap.get(cell.getColumnIndex());
				System.out.println(columnPositionInAlp + rowNo);
				boolean keyPresent = false;
				// The built reference is upper-cased before lookup, but it is already upper case,
				// so in effect only upper-case references in the input, such as B4 and not b4, can
				// ever match.
				if (isFillingInformation) {
					if (inverseDataPointMap.containsKey((columnPositionInAlp + rowNo).toUpperCase())) {
						keyPresent = true;
					}
				} else if (dataPointInExcel.containsKey((columnPositionInAlp + rowNo).toUpperCase())) {
					keyPresent = true;
				}
				if (keyPresent) {
					// Uses the same conversions as the table reader, except that BLANK falls into
					// default here, so a requested blank cell is recorded with a null value rather
					// than skipped.
					switch (cell.getCellType()) {
					case STRING:
						cellValue = cell.getStringCellValue().trim();
						break;
					case NUMERIC:
						if (DateUtil.isCellDateFormatted(cell)) {
							SimpleDateFormat dateFormat = new SimpleDateFormat("dd-MMM-yy");
							cellValue = dateFormat.format(cell.getDateCellValue());
						} else {
							cellValue = cell.getNumericCellValue() + "";
						}
						break;
					case FORMULA:
						switch (cell.getCachedFormulaResultType()) {
						case STRING:
							cellValue = cell.getStringCellValue().trim();
							break;
						case NUMERIC:
							cellValue = cell.getNumericCellValue() + "";
							break;
						default:
							break;
						}
						break;
					default:
						break;
					}
					// Field-name mode stores the value under the field the reference came from;
					// data-point mode overwrites the null placeholder for that reference. A
					// requested cell missing from the sheet leaves no entry in field-name mode and
					// keeps its null in data-point mode.
					if (isFillingInformation) {
						fillingInformationMap.put(inverseDataPointMap.get(columnPositionInAlp + rowNo), cellValue);
					} else {
						dataPointInExcel.put(columnPositionInAlp + rowNo, cellValue);
					}
				}
			}
			System.out.println();
		}
		// The mode decides which map comes back: the new map keyed by field, or the caller's own
		// map now holding values.
		if (isFillingInformation)
			return fillingInformationMap;
		else
			return dataPointInExcel;
	}

	/**
	 * Same reading rules as the workbook-based variant, but it opens its own workbook from the
	 * path. A workbook POI cannot read (Excel 5.0/BIFF5, encrypted) throws; any other
	 * exception is logged, and the method still returns whatever was filled before the failure.
	 */
	private Map<String, String> fillExcelValueAgainstDataPoint(String excelFilePath,
			Map<String, String> dataPointInExcel, int sheetNo, boolean isFillingInformation)
			throws IOException, EncryptedDocumentException, InvalidFormatException, OldExcelFormatException {
		Map<String, String> fillingInformationMap = new HashMap<>();
		// Both handles start as null so the finally block can tell which resources were actually
		// opened.
		FileInputStream file = null;
		Workbook workbook = null;
		try {
			Map<Integer, String> cellPosMap = getExcelcellPositionMap();

			// Cell position -> field name, for filling information lookups
			Map<String, String> inverseDataPointMap = new HashMap<>();
			// A duplicate cell reference makes toMap throw here, and in this variant that lands in
			// the generic catch, so the caller gets an empty field map instead of an exception.
			if (isFillingInformation)
				inverseDataPointMap = dataPointInExcel.entrySet().stream()
						.collect(Collectors.toMap(Map.Entry::getValue, Map.Entry::getKey));

			file = new FileInputStream(new File(excelFilePath));
			// Create Workbook instance holding reference to the excel file
			FileInputStream excelFileToRead = new FileInputStream(excelFilePath);
			// WorkbookFactory picks the format from the stream's content, so both .xls and .xlsx
			// files are accepted.
			workbook = WorkbookFactory.create(excelFileToRead);

			Iterator<Row> rowIterator = workbook.getSheetAt(sheetNo - 1).iterator();
			// Traversing over each row of XLSX file
			while (rowIterator.hasNext()) {
				Row row = rowIterator.next();
				String rowNo = (row.getRowNum() + 1) + "";
				System.out.println("rowNo : " + rowNo);
				// For each row, iterate through each column
				Iterator<Cell> cellItr = row.cellIterator();
				while (cellItr.hasNext()) {
					Cell cell = cellItr.next();
					String cellValue = null;
					String columnPositionInAlp = cellPosMap.get(cell.getColumnIndex());
					System.out.println(columnPositionInAlp + rowNo);
					boolean keyPresent = false;
					if (isFillingInformation) {
						if (inverseDataPointMap.containsKey((columnPositionInAlp + rowNo).toUpperCase())) {
							keyPresent = true;
						}
					} else if (dataPointInExcel.containsKey((columnPositionInAlp + rowNo).toUpperCase())) {
						keyPresent = true;
					}
					// Matching, conversion and storage follow the same rules as
					// fillExcelValueAgainstDataPointUpdated, so the two produce equal maps for the
					// same sheet and request.
					if (keyPresent) {
						switch (cell.getCellType()) {
						case STRING:
							cellValue = cell.getStringCellValue().trim();
							break;
						case NUMERIC:
							if (DateUtil.isCellDateFormatted(cell)) {
								SimpleDateFormat dateFormat = new SimpleDateFormat("dd-MMM-yy");
								cellValue = dateFormat.format(cell.getDateCellValue());
							} else {
								cellValue = cell.getNumericCellValue() + "";
							}
							break;
						case FORMULA:
							switch (cell.getCachedFormulaResultType()) {
							case STRING:
								cellValue = cell.getStringCellValue().trim();
								break;
							case NUMERIC:
								cellValue = cell.getNumericCellValue() + "";
								break;
							default:
								break;
							}
							break;
						default:
							break;
						}
						if (isFillingInformation) {
							fillingInformationMap.put(inverseDataPointMap.get(columnPositionInAlp + rowNo), cellValue);
						} else {
							dataPointInExcel.put(columnPositionInAlp + rowNo, cellValue);
						}
					}
				}
				System.out.println();
			}
			// On a normal run both are closed here and again in the finally block, where each
			// second close sits in its own try, so an error there is only logged.
			file.close();
			workbook.close();
		} catch (OldExcelFormatException | EncryptedDocumentException e) {
			throw e;
		} catch (Exception e) {
			LOGGER.error("Exception :", e);
		} finally {
			// The workbook and the stream are closed independently, so a failure closing one does
			// not skip the other.
			try {
				if (workbook != null)
					workbook.close();
			} catch (Exception e) {
				LOGGER.error("Exception :", e);
			}
			try {
				if (file != null)
					file.close();
			} catch (Exception e) {
				LOGGER.error("Exception :", e);
			}
		}
		if (isFillingInformation)
			return fillingInformationMap;
		else
			return dataPointInExcel;
	}

	/**
	 * Returns true when Java's double parser accepts the text. Null, empty or non-numeric text
	 * returns false through the caught exception. Text such as "NaN", "Infinity" or "1e3" counts
	 * as numeric, and the int cast in the callers turns NaN into 0 and 1e3 into 1000.
	 */
	private static boolean isNumeric(String strNum) {
		try {
			Double.parseDouble(strNum);
		} catch (Exception e) {
			return false;
		}
		return true;
	}

	/**
	 * Manual entry point: parses an input model from a JSON literal with Gson, runs
	 * readExcelUpdate on a local file path and ignores the returned model, so results show only in
	 * the standard-out traces and the log.
	 */
	public static void main(String[] args) throws IOException, EncryptedDocumentException, InvalidFormatException {
		getExcelcellPositionMap();
		ExcelRead excelServiceImpl = new ExcelRead();
		String jsonString = "{\"returnId\":912,\"excelSheetList\":[{\"sheetNo\":1,\"fillingInformation\":{\"returnName\":\"B4\",\"returnCode\":\"B5\",\"entityName\":\"B2\",\"entityCode\":\"B3\",\"startDate\":\"B6\",\"endDate\":\"B7\"}},{\"sheetNo\":2,\"tableList\":[{\"elementList\":[{\"eleId\":\"1\",\"elementLabel\":\"Adjusted Net  Bank Credit\",\"elementTag\":\"AdjustedNetBankCredit\"},{\"eleId\":\"2\",\"elementLabel\":\"Credit to Women~No. of A/cs\",\"elementTag\":\"CreditToWomen~NoOfAc\"},{\"eleId\":\"3\",\"elementLabel\":\"Credit to Women~Amt. O/s\",\"elementTag\":\"CreditToWomen~AmtOS\"},{\"eleId\":\"4\",\"elementLabel\":\"Credit to Women~% to ANBC\",\"elementTag\":\"CreditToWomen~ANBC\"},{\"eleId\":\"5\",\"elementLabel\":\"Of Credit to Women~Under Priority Sector~No. of A/cs\",\"elementTag\":\"OfCreditToWomen~UnderPrioritySector~NoOfAc\"},{\"eleId\":\"6\",\"elementLabel\":\"Of Credit to Women~Under Priority Sector~Amt. o/s\",\"elementTag\":\"OfCreditToWomen~UnderPrioritySector~AmtOS\"},{\"eleId\":\"7\",\"elementLabel\":\"Of Credit to Women~Under Non Priority Sector~No. of A/cs\",\"elementTag\":\"OfCreditToWomen~UnderNonPrioritySector~NoOfAc\"},{\"eleId\":\"8\",\"elementLabel\":\"Of Credit to Women~Under Non Priority Sector~AmtOS\",\"elementTag\":\"OfCreditToWomen~UnderNonPrioritySector~AmtOS\"},{\"eleId\":\"9\",\"elementLabel\":\"Of the credit to Women under Priority Sector #~Under Mircro Credit~No. of A/cs\",\"elementTag\":\"OfTheCreditToWomenUnderPrioritySector#~UnderMircroCredit~NoOfAc\"},{\"eleId\":\"10\",\"elementLabel\":\"Of the credit to Women under Priority Sector #~Under Mircro Credit~Amt. o/s\",\"elementTag\":\"OfTheCreditToWomenUnderPrioritySector#~UnderMircroCredit~AmtOS\"},{\"eleId\":\"11\",\"elementLabel\":\"Of the credit to Women under Priority Sector #~Under SSI~No. of A/cs\",\"elementTag\":\"OfTheCreditToWomenUnderPrioritySector#~UnderSSI~NoOfAc\"},{\"eleId\":\"12\",\"elementLabel\":\"Of the credit to Women under Priority Sector #~Under SSI~Amt. o/s\",\"elementTag\":\"OfTheCreditToWomenUnderPrioritySector#~UnderSSI~AmtOS\"},{\"eleId\":\"13\",\"elementLabel\":\"Of Credit to Women~Under Govt. Sponsored Programme @~No. of A/cs\",\"elementTag\":\"OfCreditToWomen~UnderGovt.SponsoredProgramme@~NoOfAc\"},{\"eleId\":\"14\",\"elementLabel\":\"Of Credit to Women~Under Govt. Sponsored Programme @~AmtOS\",\"elementTag\":\"OfCreditToWomen~UnderGovt.SponsoredProgramme@~AmtOS\"},{\"eleId\":\"15\",\"elementLabel\":\"Of Credit to Women~Others~No. of A/cs\",\"elementTag\":\"OfCreditToWomen~UnderNonPrioritySector~NoOfAc\"},{\"eleId\":\"16\",\"elementLabel\":\"Of Credit to Women~Others~Amt. o/s\",\"elementTag\":\"OfCreditToWomen~UnderNonPrioritySector~AmtOS\"}],\"columnList\":[],\"tableId\":\"2\",\"tableLabel\":\"noOfAccountInAbsoluteTermsAndAmount\",\"startRowPos\":6,\"startColPos\":1,\"isTranspose\":true}]}]}";
		jsonString = "{\"returnId\":912,\"excelSheetList\":[{\"sheetNo\":1,\"fillingInformation\":{\"returnName\":\"B4\",\"returnCode\":\"B5\",\"entityName\":\"B2\",\"entityCode\":\"B3\",\"startDate\":\"B6\",\"endDate\":\"B7\"}},{\"sheetNo\":2,\"tableList\":[{\"elementList\":[{\"elementId\":\"1\",\"elementLabel\":\"Adjusted Net  Bank Credit\",\"elementTag\":\"AdjustedNetBankCredit\"},{\"elementId\":\"2\",\"elementLabel\":\"Credit to Women~No. of A/cs\",\"elementTag\":\"CreditToWomen~NoOfAc\"},{\"elementId\":\"3\",\"elementLabel\":\"Credit to Women~Amt. O/s\",\"elementTag\":\"CreditToWomen~AmtOS\"},{\"elementId\":\"4\",\"elementLabel\":\"Credit to Women~% to ANBC\",\"elementTag\":\"CreditToWomen~ANBC\"},{\"elementId\":\"5\",\"elementLabel\":\"Of Credit to Women~Under Priority Sector~No. of A/cs\",\"elementTag\":\"OfCreditToWomen~UnderPrioritySector~NoOfAc\"},{\"elementId\":\"6\",\"elementLabel\":\"Of Credit to Women~Under Priority Sector~Amt. o/s\",\"elementTag\":\"OfCreditToWomen~UnderPrioritySector~AmtOS\"},{\"elementId\":\"7\",\"elementLabel\":\"Of Credit to Women~Under Non Priority Sector~No. of A/cs\",\"elementTag\":\"OfCreditToWomen~UnderNonPrioritySector~NoOfAc\"},{\"elementId\":\"8\",\"elementLabel\":\"Of Credit to Women~Under Non Priority Sector~AmtOS\",\"elementTag\":\"OfCreditToWomen~UnderNonPrioritySector~AmtOS\"},{\"elementId\":\"9\",\"elementLabel\":\"Of the credit to Women under Priority Sector #~Under Mircro Credit~No. of A/cs\",\"elementTag\":\"OfTheCreditToWomenUnderPrioritySector#~UnderMircroCredit~NoOfAc\"},{\"elementId\":\"10\",\"elementLabel\":\"Of the credit to Women under Priority Sector #~Under Mircro Credit~Amt. o/s\",\"elementTag\":\"OfTheCreditToWomenUnderPrioritySector#~UnderMircroCredit~AmtOS\"},{\"elementId\":\"11\",\"elementLabel\":\"Of the credit to Women under Priority Sector #~Under SSI~No. of A/cs\",\"elementTag\":\"OfTheCreditToWomenUnderPrioritySector#~UnderSSI~NoOfAc\"},{\"elementId\":\"12\",\"elementLabel\":\"Of the credit to Women under Priority Sector #~Under SSI~Amt. o/s\",\"elementTag\":\"OfTheCreditToWomenUnderPrioritySector#~UnderSSI~AmtOS\"},{\"elementId\":\"13\",\"elementLabel\":\"Of Credit to Women~Under Govt. Sponsored Programme @~No. of A/cs\",\"elementTag\":\"OfCreditToWomen~UnderGovt.SponsoredProgramme@~NoOfAc\"},{\"elementId\":\"14\",\"elementLabel\":\"Of Credit to Women~Under Govt. Sponsored Programme @~AmtOS\",\"elementTag\":\"OfCreditToWomen~UnderGovt.SponsoredProgramme@~AmtOS\"},{\"elementId\":\"15\",\"elementLabel\":\"Of Credit to Women~Others~No. of A/cs\",\"elementTag\":\"OfCreditToWomen~UnderNonPrioritySector~NoOfAc\"},{\"elementId\":\"16\",\"elementLabel\":\"Of Credit to Women~Others~Amt. o/s\",\"elementTag\":\"OfCreditToWomen~UnderNonPrioritySector~AmtOS\"}],\"columnList\":[],\"tableId\":\"2\",\"tableLabel\":\"noOfAccountInAbsoluteTermsAndAmount\",\"startRowPos\":6,\"startColPos\":1,\"isTranspose\":true}]}]}";

		jsonString = "{\"returnId\":912,\"excelSheetList\":[{\"sheetNo\":1,\"fillingInformation\":{\"returnName\":\"B21\",\"returnCode\":\"B22\",\"entityName\":\"B23\",\"entityCode\":\"B24\",\"startDate\":\"B25\",\"endDate\":\"B26\"}},{\"sheetNo\":2,\"tableList\":[{\"elementList\":[{\"elementId\":\"6\",\"elementLabel\":\"Contact Person\",\"elementTag\":\"ContactPerson\"},{\"elementId\":\"7\",\"elementLabel\":\"Head of Department (GM Rank)\",\"elementTag\":\"HeadOfDepartment(GMRank)\"}],\"columnList\":[{\"columnId\":\"2\",\"columnLabel\":\"Name\",\"columnTag\":\"Name\"},{\"columnId\":\"3\",\"columnLabel\":\"Designation\",\"columnTag\":\"Designation\"},{\"columnId\":\"4\",\"columnLabel\":\"Landline\",\"columnTag\":\"Landline\"},{\"columnId\":\"5\",\"columnLabel\":\"CellNumber\",\"columnTag\":\"CellNumber\"},{\"columnId\":\"6\",\"columnLabel\":\"FaxNumber\",\"columnTag\":\"FaxNumber\"},{\"columnId\":\"7\",\"columnLabel\":\"E-mailId\",\"columnTag\":\"E-mailId\"}],\"tableId\":\"2\",\"tableLabel\":\"noOfAccountInAbsoluteTermsAndAmount\",\"startRowPos\":6,\"startColumnPos\":2,\"isTranspose\":false}]}]}";
		jsonString = "{\"returnId\":912,\"excelSheetList\":[{\"sheetNo\":1,\"fillingInformation\":{\"returnName\":\"B21\",\"returnCode\":\"B22\",\"entityName\":\"B23\",\"entityCode\":\"B24\",\"startDate\":\"B25\",\"endDate\":\"B26\"}},{\"sheetNo\":2,\"tableList\":[{\"elementList\":[{\"elementId\":\"6\",\"elementLabel\":\"Contact Person\",\"elementTag\":\"ContactPerson\"},{\"elementId\":\"7\",\"elementLabel\":\"Head of Department (GM Rank)\",\"elementTag\":\"HeadOfDepartment(GMRank)\"}],\"columnList\":[{\"columnId\":\"2\",\"columnLabel\":\"Name\",\"columnTag\":\"Name\"},{\"columnId\":\"3\",\"columnLabel\":\"Designation\",\"columnTag\":\"Designation\"},{\"columnId\":\"4\",\"columnLabel\":\"Landline\",\"columnTag\":\"Landline\"},{\"columnId\":\"5\",\"columnLabel\":\"CellNumber\",\"columnTag\":\"CellNumber\"},{\"columnId\":\"6\",\"columnLabel\":\"FaxNumber\",\"columnTag\":\"FaxNumber\"},{\"columnId\":\"7\",\"columnLabel\":\"E-mailId\",\"columnTag\":\"E-mailId\"}],\"tableId\":\"2\",\"tableLabel\":\"noOfAccountInAbsoluteTermsAndAmount\",\"startRowPos\":6,\"startColumnPos\":2,\"isTranspose\":false}]},{\"sheetNo\":3,\"tableList\":[{\"elementList\":[{\"elementId\":\"1\",\"elementTag\":\"PART1CODE\",\"elementLabel\":\"PART1CODE\"},{\"elementId\":\"2\",\"elementLabel\":\"AGGREGATEDEPOSIT\",\"elementTag\":\"AGGREGATEDEPOSIT\"},{\"elementId\":\"2\",\"elementLabel\":\"BANKCREDIT\",\"elementTag\":\"BANKCREDIT\"},{\"elementId\":\"2\",\"elementLabel\":\"CURRENTDEPOSIT\",\"elementTag\":\"CURRENTDEPOSIT\"},{\"elementId\":\"2\",\"elementLabel\":\"SAVINGDEPOSIT\",\"elementTag\":\"SAVINGDEPOSIT\"},{\"elementId\":\"2\",\"elementLabel\":\"TERMDEPOSIT\",\"elementTag\":\"TERMDEPOSIT\"},{\"elementId\":\"2\",\"elementLabel\":\"FOODCREDIT\",\"elementTag\":\"FOODCREDIT\"}],\"columnList\":[],\"tableId\":\"2\",\"tableLabel\":\"DepositeInformation\",\"startRowPos\":3,\"startColumnPos\":1,\"isTranspose\":true}]}]}";

		jsonString = "{\"returnId\":912,\"excelSheetList\":[{\"sheetNo\":1,\"fillingInformation\":{\"returnName\":\"B3\",\"returnCode\":\"B4\",\"entityName\":\"B5\",\"entityCode\":\"B6\",\"startDate\":\"B7\",\"endDate\":\"B8\"}},{\"sheetNo\":2,\"tableList\":[{\"elementList\":[{\"elementId\":\"5\",\"elementLabel\":\"ANDAMAN AND NICOBAR\",\"elementTag\":\"andamanAndNikobar\"},{\"elementId\":\"6\",\"elementLabel\":\"ANDHRA PRADESH\",\"elementTag\":\"andhraPradesh\"},{\"elementId\":\"7\",\"elementLabel\":\"ARUNACHAL PRADESH\",\"elementTag\":\"arunachalPradesh\"},{\"elementId\":\"8\",\"elementLabel\":\"ASSAM\",\"elementTag\":\"assam\"},{\"elementId\":\"9\",\"elementLabel\":\"BIHAR\",\"elementTag\":\"bihar\"},{\"elementId\":\"10\",\"elementLabel\":\"CHANDIGARH\",\"elementTag\":\"chandigar\"},{\"elementId\":\"11\",\"elementLabel\":\"CHHATTISGARH\",\"elementTag\":\"chhatisghar\"},{\"elementId\":\"12\",\"elementLabel\":\"DADRAANDNAGAR HAVELI\",\"elementTag\":\"dadraandnagarHaveli\"},{\"elementId\":\"13\",\"elementLabel\":\"DAMAN AND DIU\",\"elementTag\":\"damanAndDiu\"},{\"elementId\":\"14\",\"elementLabel\":\"DELHI\",\"elementTag\":\"delhi\"},{\"elementId\":\"15\",\"elementLabel\":\"GOA\",\"elementTag\":\"goa\"},{\"elementId\":\"16\",\"elementLabel\":\"GUJARAT\",\"elementTag\":\"gujrat\"},{\"elementId\":\"17\",\"elementLabel\":\"HARYANA\",\"elementTag\":\"haryana\"},{\"elementId\":\"18\",\"elementLabel\":\"HIMACHAL PRADESH\",\"elementTag\":\"himachalPradesh\"},{\"elementId\":\"19\",\"elementLabel\":\"JAMMU AND KASHMIR\",\"elementTag\":\"jammuAndKashmir\"},{\"elementId\":\"20\",\"elementLabel\":\"JHARKHAND\",\"elementTag\":\"jharkhand\"},{\"elementId\":\"21\",\"elementLabel\":\"KARNATAKA\",\"elementTag\":\"karnataka\"},{\"elementId\":\"22\",\"elementLabel\":\"KERALA\",\"elementTag\":\"kerala\"},{\"elementId\":\"23\",\"elementLabel\":\"LAKSHADWEEP\",\"elementTag\":\"lakshawdeep\"},{\"elementId\":\"24\",\"elementLabel\":\"MADHYA PRADESH\",\"elementTag\":\"madhyaPradesh\"},{\"elementId\":\"25\",\"elementLabel\":\"MAHARASHTRA\",\"elementTag\":\"maharashtra\"},{\"elementId\":\"26\",\"elementLabel\":\"MANIPUR\",\"elementTag\":\"manipur\"},{\"elementId\":\"27\",\"elementLabel\":\"MEGHALAYA\",\"elementTag\":\"meghalaya\"},{\"elementId\":\"28\",\"elementLabel\":\"MIZORAM\",\"elementTag\":\"mizoram\"},{\"elementId\":\"29\",\"elementLabel\":\"NAGALAND\",\"elementTag\":\"nagaland\"},{\"elementId\":\"30\",\"elementLabel\":\"ORISSA\",\"elementTag\":\"orissa\"},{\"elementId\":\"31\",\"elementLabel\":\"PUDUCHERRY\",\"elementTag\":\"puducherry\"},{\"elementId\":\"32\",\"elementLabel\":\"PUNJAB\",\"elementTag\":\"punjab\"},{\"elementId\":\"33\",\"elementLabel\":\"RAJASTHAN\",\"elementTag\":\"rajasthan\"},{\"elementId\":\"34\",\"elementLabel\":\"SIKKIM\",\"elementTag\":\"sikkim\"},{\"elementId\":\"35\",\"elementLabel\":\"TAMIL NADU\",\"elementTag\":\"tamilNadu\"},{\"elementId\":\"36\",\"elementLabel\":\"TRIPURA\",\"elementTag\":\"tripura\"},{\"elementId\":\"37\",\"elementLabel\":\"UTTAR PRADESH\",\"elementTag\":\"uttarPradesh\"},{\"elementId\":\"38\",\"elementLabel\":\"UTTARAKHAND\",\"elementTag\":\"uttarakhand\"},{\"elementId\":\"39\",\"elementLabel\":\"WEST BENGAL\",\"elementTag\":\"westBangal\"},{\"elementId\":\"40\",\"elementLabel\":\"ALL INDIA\",\"elementTag\":\"allIndia\"}],\"columnList\":[{\"columnId\":\"7\",\"columnLabel\":\"Demand during the year (No. of accounts)\",\"columnTag\":\"totalDRIAdvances.demandDuringTheYear.noOfAccount\"},{\"columnId\":\"8\",\"columnLabel\":\"Demand during the year (Amount)\",\"columnTag\":\"totalDRIAdvances.demandDuringTheYear.amount\"},{\"columnId\":\"9\",\"columnLabel\":\"Recoveries during the year (No. of accounts)\",\"columnTag\":\"totalDRIAdvances.recoveriesDuringTheYear.noOfAccount\"},{\"columnId\":\"10\",\"columnLabel\":\"Recoveries during the year (Amount)\",\"columnTag\":\"totalDRIAdvances.recoveriesDuringTheYear.amount\"},{\"columnId\":\"11\",\"columnLabel\":\"Overdues at the end of the year(No. of accounts)\",\"columnTag\":\"totalDRIAdvances.overduesAtTheEndOfTheYear.noOfAccount\"},{\"columnId\":\"12\",\"columnLabel\":\"Overdues at the end of the year(Amount)\",\"columnTag\":\"totalDRIAdvances.overduesAtTheEndOfTheYear.amount\"}],\"tableId\":\"2\",\"tableLabel\":\"Total DRI advances\",\"startRowPos\":5,\"startColumnPos\":2,\"isTranspose\":false}]},{\"sheetNo\":3,\"tableList\":[{\"elementList\":[{\"elementId\":\"5\",\"elementLabel\":\"ANDAMAN AND NICOBAR\",\"elementTag\":\"andamanAndNikobar\"},{\"elementId\":\"6\",\"elementLabel\":\"ANDHRA PRADESH\",\"elementTag\":\"andhraPradesh\"},{\"elementId\":\"7\",\"elementLabel\":\"ARUNACHAL PRADESH\",\"elementTag\":\"arunachalPradesh\"},{\"elementId\":\"8\",\"elementLabel\":\"ASSAM\",\"elementTag\":\"assam\"},{\"elementId\":\"9\",\"elementLabel\":\"BIHAR\",\"elementTag\":\"bihar\"},{\"elementId\":\"10\",\"elementLabel\":\"CHANDIGARH\",\"elementTag\":\"chandigar\"},{\"elementId\":\"11\",\"elementLabel\":\"CHHATTISGARH\",\"elementTag\":\"chhatisghar\"},{\"elementId\":\"12\",\"elementLabel\":\"DADRAANDNAGAR HAVELI\",\"elementTag\":\"dadraandnagarHaveli\"},{\"elementId\":\"13\",\"elementLabel\":\"DAMAN AND DIU\",\"elementTag\":\"damanAndDiu\"},{\"elementId\":\"14\",\"elementLabel\":\"DELHI\",\"elementTag\":\"delhi\"},{\"elementId\":\"15\",\"elementLabel\":\"GOA\",\"elementTag\":\"goa\"},{\"elementId\":\"16\",\"elementLabel\":\"GUJARAT\",\"elementTag\":\"gujrat\"},{\"elementId\":\"17\",\"elementLabel\":\"HARYANA\",\"elementTag\":\"haryana\"},{\"elementId\":\"18\",\"elementLabel\":\"HIMACHAL PRADESH\",\"elementTag\":\"himachalPradesh\"},{\"elementId\":\"19\",\"elementLabel\":\"JAMMU AND KASHMIR\",\"elementTag\":\"jammuAndKashmir\"},{\"elementId\":\"20\",\"elementLabel\":\"JHARKHAND\",\"elementTag\":\"jharkhand\"},{\"elementId\":\"21\",\"elementLabel\":\"KARNATAKA\",\"elementTag\":\"karnataka\"},{\"elementId\":\"22\",\"elementLabel\":\"KERALA\",\"elementTag\":\"kerala\"},{\"elementId\":\"23\",\"elementLabel\":\"LAKSHADWEEP\",\"elementTag\":\"lakshawdeep\"},{\"elementId\":\"24\",\"elementLabel\":\"MADHYA PRADESH\",\"elementTag\":\"madhyaPradesh\"},{\"elementId\":\"25\",\"elementLabel\":\"MAHARASHTRA\",\"elementTag\":\"maharashtra\"},{\"elementId\":\"26\",\"elementLabel\":\"MANIPUR\",\"elementTag\":\"manipur\"},{\"elementId\":\"27\",\"elementLabel\":\"MEGHALAYA\",\"elementTag\":\"meghalaya\"},{\"elementId\":\"28\",\"elementLabel\":\"MIZORAM\",\"elementTag\":\"mizoram\"},{\"elementId\":\"29\",\"elementLabel\":\"NAGALAND\",\"elementTag\":\"nagaland\"},{\"elementId\":\"30\",\"elementLabel\":\"ORISSA\",\"elementTag\":\"orissa\"},{\"elementId\":\"31\",\"elementLabel\":\"PUDUCHERRY\",\"elementTag\":\"puducherry\"},{\"elementId\":\"32\",\"elementLabel\":\"PUNJAB\",\"elementTag\":\"punjab\"},{\"elementId\":\"33\",\"elementLabel\":\"RAJASTHAN\",\"elementTag\":\"rajasthan\"},{\"elementId\":\"34\",\"elementLabel\":\"SIKKIM\",\"elementTag\":\"sikkim\"},{\"elementId\":\"35\",\"elementLabel\":\"TAMIL NADU\",\"elementTag\":\"tamilNadu\"},{\"elementId\":\"36\",\"elementLabel\":\"TRIPURA\",\"elementTag\":\"tripura\"},{\"elementId\":\"37\",\"elementLabel\":\"UTTAR PRADESH\",\"elementTag\":\"uttarPradesh\"},{\"elementId\":\"38\",\"elementLabel\":\"UTTARAKHAND\",\"elementTag\":\"uttarakhand\"},{\"elementId\":\"39\",\"elementLabel\":\"WEST BENGAL\",\"elementTag\":\"westBangal\"},{\"elementId\":\"40\",\"elementLabel\":\"ALL INDIA\",\"elementTag\":\"allIndia\"}],\"columnList\":[{\"columnId\":\"7\",\"columnLabel\":\"Demand during the year (No. of accounts)\",\"columnTag\":\"DRIAdvancesInMetropoltanUrbanAreas.demandDuringTheYear.noOfAccount\"},{\"columnId\":\"8\",\"columnLabel\":\"Demand during the year (Amount)\",\"columnTag\":\"DRIAdvancesInMetropoltanUrbanAreas.demandDuringTheYear.amount\"},{\"columnId\":\"9\",\"columnLabel\":\"Recoveries during the year (No. of accounts)\",\"columnTag\":\"DRIAdvancesInMetropoltanUrbanAreas.recoveriesDuringTheYear.noOfAccount\"},{\"columnId\":\"10\",\"columnLabel\":\"Recoveries during the year (Amount)\",\"columnTag\":\"DRIAdvancesInMetropoltanUrbanAreas.recoveriesDuringTheYear.amount\"},{\"columnId\":\"11\",\"columnLabel\":\"Overdues at the end of the year(No. of accounts)\",\"columnTag\":\"DRIAdvancesInMetropoltanUrbanAreas.overduesAtTheEndOfTheYear.noOfAccount\"},{\"columnId\":\"12\",\"columnLabel\":\"Overdues at the end of the year(Amount)\",\"columnTag\":\"DRIAdvancesInMetropoltanUrbanAreas.overduesAtTheEndOfTheYear.amount\"}],\"tableId\":\"3\",\"tableLabel\":\"DRIAdvancesInMetropoltanUrbanAreas\",\"startRowPos\":5,\"startColumnPos\":2,\"isTranspose\":false}]}]}";
		jsonString = "{\"returnId\":912,\"excelSheetList\":[{\"sheetNo\":1,\"fillingInformation\":{\"returnName\":\"B20\",\"returnCode\":\"B21\",\"entityName\":\"B22\",\"entityCode\":\"B23\",\"startDate\":\"B24\",\"endDate\":\"B25\"}},{\"sheetNo\":2,\"tableList\":[{\"elementList\":[{\"elementId\":\"1\",\"elementLabel\":\"Adjusted Net  Bank Credit\",\"elementTag\":\"adjustedNetBankCredit\"},{\"elementId\":\"3\",\"elementLabel\":\"Credit to Women.Amount O/s\",\"elementTag\":\"creditToWomen.amountO/s\"},{\"elementId\":\"4\",\"elementLabel\":\"Credit to Women.ANBC Per\",\"elementTag\":\"creditToWomen.ANBCPer\"},{\"elementId\":\"21\",\"elementLabel\":\"Credit Extended under different Government Sponsored Programmes.PMRY.Total Outstandings.No of acc\",\"elementTag\":\"creditExtUnderDiffProg.PMRY.totalOutstandings.noOfAcc\"},{\"elementId\":\"22\",\"elementLabel\":\"Credit Extended under different Government Sponsored Programmes.PMRY.Total Outstandings.Amount O/s\",\"elementTag\":\"creditExtUnderDiffProg.PMRY.totalOutstandings.amountO/s\"},{\"elementId\":\"23\",\"elementLabel\":\"Credit Extended under different Government Sponsored Programmes.PMRY.Against Women.No Of acc\",\"elementTag\":\"creditExtUnderDiffProg.PMRY.againstWomen.noOfAcc\"},{\"elementId\":\"24\",\"elementLabel\":\"Credit Extended under different Government Sponsored Programmes.PMRY.Against Women.Amount O/s\",\"elementTag\":\"creditExtUnderDiffProg.PMRY.againstWomen.amountO/s\"},{\"elementId\":\"25\",\"elementLabel\":\"Credit Extended under different Government Sponsored Programmes.PMRY.Percentage.No Of acc\",\"elementTag\":\"creditExtUnderDiffProg.PMRY.percentage.noOfAcc\"},{\"elementId\":\"26\",\"elementLabel\":\"Credit Extended under different Government Sponsored Programmes.PMRY.Percentage.Amount O/s\",\"elementTag\":\"creditExtUnderDiffProg.PMRY.percentage.amountO/s\"},{\"elementId\":\"27\",\"elementLabel\":\"Credit Extended under different Government Sponsored Programmes.SJSRY.Total Outstandings.No of acc\",\"elementTag\":\"creditExtUnderDiffProg.SJSRY.totalOutstandings.noOfAcc\"},{\"elementId\":\"28\",\"elementLabel\":\"Credit Extended under different Government Sponsored Programmes.SJSRY.Total Outstandings.Amount O/s\",\"elementTag\":\"creditExtUnderDiffProg.SJSRY.totalOutstandings.amountO/s\"},{\"elementId\":\"29\",\"elementLabel\":\"Credit Extended under different Government Sponsored Programmes.SJSRY.Against Women.noOfAcc\",\"elementTag\":\"creditExtUnderDiffProg.SJSRY.againstWomen.noOfAcc\"},{\"elementId\":\"30\",\"elementLabel\":\"Credit Extended under different Government Sponsored Programmes.SJSRY.Against Women.Amount O/s\",\"elementTag\":\"creditExtUnderDiffProg.SJSRY.againstWomen.amountO/s\"},{\"elementId\":\"31\",\"elementLabel\":\"Credit Extended under different Government Sponsored Programmes.SJSRY.Percentage.noOfAcc\",\"elementTag\":\"creditExtUnderDiffProg.SJSRY.percentage.noOfAcc\"},{\"elementId\":\"32\",\"elementLabel\":\"Credit Extended under different Government Sponsored Programmes.SJSRY.Percentage.Amount O/s\",\"elementTag\":\"creditExtUnderDiffProg.SJSRY.percentage.amountO/s\"},{\"elementId\":\"33\",\"elementLabel\":\"Credit Extended under different Government Sponsored Programmes.SGSY.Total Outstandings.No of acc\",\"elementTag\":\"creditExtUnderDiffProg.SGSY.totalOutstandings.noOfAcc\"},{\"elementId\":\"34\",\"elementLabel\":\"Credit Extended under different Government Sponsored Programmes.SGSY.Total Outstandings.Amount O/s\",\"elementTag\":\"creditExtUnderDiffProg.SGSY.totalOutstandings.amountO/s\"},{\"elementId\":\"35\",\"elementLabel\":\"Credit Extended under different Government Sponsored Programmes.SGSY.Against Women.noOfAcc\",\"elementTag\":\"creditExtUnderDiffProg.SGSY.againstWomen.noOfAcc\"},{\"elementId\":\"36\",\"elementLabel\":\"Credit Extended under different Government Sponsored Programmes.SGSY.Against Women.Amount O/s\",\"elementTag\":\"creditExtUnderDiffProg.SGSY.againstWomen.amountO/s\"},{\"elementId\":\"37\",\"elementLabel\":\"Credit Extended under different Government Sponsored Programmes.SGSY.Percentage.noOfAcc\",\"elementTag\":\"creditExtUnderDiffProg.SGSY.percentage.noOfAcc\"},{\"elementId\":\"38\",\"elementLabel\":\"Credit Extended under different Government Sponsored Programmes.SGSY.Percentage.Amount O/s\",\"elementTag\":\"creditExtUnderDiffProg.SGSY.percentage.amountO/s\"},{\"elementId\":\"39\",\"elementLabel\":\"Credit Extended under different Government Sponsored Programmes.others.Total Outstandings.No of acc\",\"elementTag\":\"creditExtUnderDiffProg.others.totalOutstandings.noOfAcc\"},{\"elementId\":\"40\",\"elementLabel\":\"Credit Extended under different Government Sponsored Programmes.others.Total Outstandings.Amount O/s\",\"elementTag\":\"creditExtUnderDiffProg.others.totalOutstandings.amountO/s\"},{\"elementId\":\"41\",\"elementLabel\":\"Credit Extended under different Government Sponsored Programmes.others.Against Women.noOfAcc\",\"elementTag\":\"creditExtUnderDiffProg.others.againstWomen.noOfAcc\"},{\"elementId\":\"42\",\"elementLabel\":\"Credit Extended under different Government Sponsored Programmes.others.Against Women.Amount O/s\",\"elementTag\":\"creditExtUnderDiffProg.others.againstWomen.amountO/s\"},{\"elementId\":\"43\",\"elementLabel\":\"Credit Extended under different Government Sponsored Programmes.others.Percentage.noOfAcc\",\"elementTag\":\"creditExtUnderDiffProg.others.percentage.noOfAcc\"},{\"elementId\":\"44\",\"elementLabel\":\"Credit Extended under different Government Sponsored Programmes.others.Percentage.Amount O/s\",\"elementTag\":\"creditExtUnderDiffProg.others.percentage.amountO/s\"},{\"elementId\":\"46\",\"elementLabel\":\"total credit to Women.Non-Perorming Assets.Amount O/s\",\"elementTag\":\"totalCreditToWomen.nonPerformingAsses.amountO/s\"},{\"elementId\":\"47\",\"elementLabel\":\"total credit to Women.Non-Perorrming Assets.Amt of NPA to total credit to Women\",\"elementTag\":\"totalCreditToWomen.nonPerformingAsses.amtOfNPAToTotalCreditToWomen\"}],\"columnList\":[],\"tableId\":\"2\",\"tableLabel\":\"Credit to women\",\"startRowPos\":6,\"startColumnPos\":1,\"isTranspose\":true}]}]}";
		String excelFilePath = "C:\\Users\\exampleuser\\Desktop\\Templates\\Credit Facility Women\\FIDD_R146_Credit_Facility_Women_Template_modified.xlsx";

		// Gson fills ExcelInputModel by matching JSON keys to field names, and keys with no
		// matching field are ignored.
		Gson gson = new Gson();
		ExcelInputModel excepInputModel = gson.fromJson(jsonString, ExcelInputModel.class);
		excelServiceImpl.readExcelUpdate(excepInputModel, excelFilePath);
	}

}
