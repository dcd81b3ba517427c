/*
 * Reads a CSV file into per-table records keyed by table code and stores them, with a map of
 * renamed duplicate codes, in the caller's result object. Both public entry points open, parse and
 * close the file the same way. getCsvValues walks a layout in which each table is a start-marker
 * line, then a name/code line, then a header row and data rows. getNewCsvValues builds two fixed
 * tables: one from the colon-separated first cell and one from every later row. Cells live in
 * string maps keyed "row_column", both counted from 1, and the result is left untouched when no
 * table is found.
 */
package com.valrotra.csvProcessing.core;

import com.valrotra.csvProcessing.bean.CSVDataRecord;
import com.valrotra.csvProcessing.bean.CSVFileExtractorResult;
import com.valrotra.csvProcessing.bean.CSVInputModel;
import com.valrotra.csvProcessing.exceptions.CSVProcessorErrorConstants;
import com.valrotra.csvProcessing.exceptions.CSVProcessorException;
import com.valrotra.util.Utility;

import java.io.IOException;
import java.io.Reader;
import java.nio.file.Files;
import java.nio.file.NoSuchFileException;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.collections4.CollectionUtils;
import org.apache.commons.collections4.MapUtils;
import org.apache.commons.csv.CSVFormat;
import org.apache.commons.csv.CSVParser;
import org.apache.commons.csv.CSVRecord;
import org.apache.commons.lang3.StringUtils;
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

public class CSVDataExtractor {

	private static final Logger LOGGER = LogManager.getLogger(CSVDataExtractor.class);

	/**
	 * Opens the path from the input model and turns a missing file into CSV_FILE_NOT_EXIST. A file
	 * with no records is rejected with INVALID_DATA after the parser and reader are closed.
	 * getRecords loads the whole file into memory before any table is built.
	 */
	public static void getCsvValues(CSVInputModel csvInputModel, CSVFileExtractorResult csvFileExtractorResult)
			throws IOException, CSVProcessorException {
		LOGGER.info("CSVDataExtractor -> CSV read start from the path - " + csvInputModel.getCsvFilePath());
		Reader reader = null;
		try {
			reader = Files.newBufferedReader(Paths.get(csvInputModel.getCsvFilePath()));
		} catch (NoSuchFileException nsfe) {
			throw new CSVProcessorException(CSVProcessorErrorConstants.CSV_FILE_NOT_EXIST.getCsvErrorCode(),
					CSVProcessorErrorConstants.CSV_FILE_NOT_EXIST.getCsvErrorMsg());
		}

		LOGGER.info("CSVDataExtractor -> CSV successfully read ");

		CSVParser csvParser = null;

		try {
			csvParser = new CSVParser(reader, CSVFormat.DEFAULT);
			LOGGER.info("CSVDataExtractor -> CSV parse successful !!!");
			List<CSVRecord> csvRecordList = csvParser.getRecords();
			if (!CollectionUtils.isNotEmpty(csvRecordList)) {
				csvParser.close();
				reader.close();
				throw new CSVProcessorException(CSVProcessorErrorConstants.INVALID_DATA.getCsvErrorCode(),
						CSVProcessorErrorConstants.INVALID_DATA.getCsvErrorMsg());
			}
			LOGGER.info("CSVDataExtractor -> CSV Record Data size - " + csvRecordList.size());

			getCSVDataRecords(csvRecordList, csvInputModel, csvFileExtractorResult);

			LOGGER.info("CSVDataExtractor -> CSV Record Data Successfully fetched");
			csvParser.close();
			reader.close();
		} finally {
			if (csvParser != null) {
				csvParser.close();
			}
		}
	}

	/**
	 * Walks the records as a state machine: isTableStart means the next line names a table, and
	 * isHeaderStart means the next non-empty row is its header. A table is completed and stored
	 * when the next marker arrives or the records run out.
	 */
	private static void getCSVDataRecords(List<CSVRecord> csvRecordList, CSVInputModel csvInputModel,
			CSVFileExtractorResult csvFileExtractorResult) {

		Map<String, CSVDataRecord> csvDataRecordMap = new LinkedHashMap<>();
		Map<String, String> tabularData = new HashMap<>();
		Map<String, String> headerData = new HashMap<>();
		Map<String, List<String>> duplicateTableMap = new LinkedHashMap<>();
		List<String> modifiedTableNameList = new ArrayList<>();

		// Data rows are numbered from 1, so after a table ends this counter is one past its last
		// row, hence the minus one when the total row count is set.
		Long rowCount = 1L;
		boolean isTableStart = Boolean.FALSE;
		boolean isHeaderStart = Boolean.FALSE;
		CSVDataRecord csvDataRecord = new CSVDataRecord();
		String tableName = "";
		String tableCode = "";

		for (CSVRecord csvRecord : csvRecordList) {

			if (!isTableStart) {

				boolean isCellValueExist = Boolean.FALSE;
				Iterator<String> iterator = csvRecord.iterator();
				Map<String, String> tempCellVal = new HashMap<>();
				String firstCellVal = Utility.trim(iterator.next());

				// The marker is matched case-insensitively against the trimmed first cell.
				// Reaching it flushes the table collected so far, if a name was ever read, and
				// resets the counter and maps for the next table.
				if (firstCellVal.equalsIgnoreCase(csvInputModel.getTableStartText())) {
					isTableStart = Boolean.TRUE;
					if (!StringUtils.isBlank(tableName)) {

						csvDataRecord.setTabularData(tabularData);
						csvDataRecord.setTotalRowCount((rowCount = (rowCount - 1L)));
						csvDataRecord.setHeaderData(headerData);
						csvDataRecord.setTableName(tableName);
						csvDataRecord.setTableCode(tableCode);

						// ifDuplicateTableCode may rename the table and change its code, so the
						// record's final map key can differ from tableCode.
						ifDuplicateTableCode(csvDataRecordMap, tableCode, csvDataRecord, csvInputModel.getReturnCode(),
								modifiedTableNameList, duplicateTableMap);

						rowCount = 1L;
						csvDataRecord = new CSVDataRecord();
						tabularData = new HashMap<>();
						headerData = new HashMap<>();
					}
					continue;
				} else {
					if (!StringUtils.isBlank(firstCellVal)) {
						isCellValueExist = Boolean.TRUE;
					}
					// Cells are buffered in tempCellVal, so a row whose cells are all blank is
					// dropped without touching the table or advancing rowCount.
					tempCellVal.put(rowCount + "_1", firstCellVal);
				}

				// row iterate
				Integer colCount = 2;
				while (iterator.hasNext()) {
					String cellVal = Utility.trim(iterator.next());

					if (!StringUtils.isBlank(cellVal)) {
						isCellValueExist = Boolean.TRUE;
					}
					tempCellVal.put(rowCount + "_" + colCount, cellVal);
					colCount++;
				}

				// Should I add the row?
				if (isCellValueExist) {

					// The first non-empty row after a name line becomes the header, keyed on row 1
					// because rowCount was reset; rows seen before any table name also land in
					// headerData. Example: after "Sales,S1", rows "Item,Qty", "A,5", "B,7" give
					// header 1_1=Item, 1_2=Qty and data 1_1=A, 1_2=5, 2_1=B, 2_2=7, with rowCount
					// 3 and so total rows 2.
					if (!isHeaderStart && !StringUtils.isBlank(tableName)) {
						tabularData.putAll(tempCellVal);
						rowCount++;
					} else {
						headerData.putAll(tempCellVal);
						isHeaderStart = Boolean.FALSE;
					}
				}
			} else {

				// The line after a marker must have at least two cells: the first is read as the
				// table name, the second as its code.
				Iterator<String> iterator = csvRecord.iterator();
				tableName = Utility.trim(iterator.next());
				tableCode = Utility.trim(iterator.next());

				// A blank name leaves isTableStart set, so the following line is tried as the name
				// line instead.
				if (StringUtils.isBlank(tableName)) {
					continue;
				}

				// Without business data only the first table is kept. Once a table has been
				// stored, the next name line clears tableName, which skips the final flush, and
				// reading stops.
				if (csvInputModel.getIsBusinessDataRequired() || csvDataRecordMap.size() <= 0) {

					isTableStart = Boolean.FALSE;
					isHeaderStart = Boolean.TRUE;
				} else {
					tableName = "";
					break;
				}
			}
		}

		if (!StringUtils.isBlank(tableName)) {
			csvDataRecord.setTabularData(tabularData);
			csvDataRecord.setTotalRowCount((rowCount = (rowCount - 1L)));
			csvDataRecord.setHeaderData(headerData);
			csvDataRecord.setTableName(tableName);
			csvDataRecord.setTableCode(tableCode);
			ifDuplicateTableCode(csvDataRecordMap, tableCode, csvDataRecord, csvInputModel.getReturnCode(),
					modifiedTableNameList, duplicateTableMap);
		}

		// When no table was stored nothing is written, so any earlier values in the result remain.
		if (MapUtils.isNotEmpty(csvDataRecordMap)) {
			csvFileExtractorResult.setCsvDataRecords(csvDataRecordMap);
			csvFileExtractorResult.setTableDetailsMap(duplicateTableMap);
		}
	}

	/**
	 * For return code R147 each stored code gets a numbered suffix tracked in duplicateTableMap:
	 * the first "X" becomes "X-1", and each repeat takes list size plus one, so a third "X"
	 * becomes "X-3". The exception is R147-T001 as the first table stored, which keeps its plain
	 * code. Other return codes store under the plain code, so a repeated code replaces the earlier
	 * record in place.
	 */
	private static void ifDuplicateTableCode(Map<String, CSVDataRecord> csvDataRecordMap, String tableCode,
			CSVDataRecord csvDataRecord, String returnCode, List<String> modifiedTableNameList,
			Map<String, List<String>> duplicateTableMap) {

		if (MapUtils.isNotEmpty(csvDataRecordMap)) {
			if (returnCode.equals("R147")
					&& !tableCode.equals("R147-T001")) {
				// Renaming reads tabularData and totalRowCount, which the caller sets on the
				// record before this call.
				renameTableNameIfReturnCodeR147(csvDataRecord);
			}
			if (duplicateTableMap.get(tableCode) != null) {
				int number = duplicateTableMap.get(tableCode).size();
				number += 1;
				duplicateTableMap.get(tableCode).add(tableCode + "-" + number);
				csvDataRecord.setTableCode(tableCode + "-" + number);
				csvDataRecordMap.put(tableCode + "-" + number, csvDataRecord);
			} else {
				if (returnCode.equals("R147")) {
					modifiedTableNameList = new ArrayList<>();
					modifiedTableNameList.add(tableCode + "-1");
					duplicateTableMap.put(tableCode, modifiedTableNameList);
					csvDataRecord.setTableCode(tableCode + "-1");
					csvDataRecordMap.put(tableCode + "-1", csvDataRecord);
				} else {
					csvDataRecordMap.put(tableCode, csvDataRecord);
				}
			}
		} else {
			if (returnCode.equals("R147")
					&& !tableCode.equals("R147-T001")) {
				renameTableNameIfReturnCodeR147(csvDataRecord);
			}
			if (tableCode.equals("R147-T001")) {
				csvDataRecordMap.put(tableCode, csvDataRecord);
			} else {
				if (returnCode.equals("R147")) {
					modifiedTableNameList = new ArrayList<>();
					modifiedTableNameList.add(tableCode + "-1");
					duplicateTableMap.put(tableCode, modifiedTableNameList);
					csvDataRecord.setTableCode(tableCode + "-1");
					csvDataRecordMap.put(tableCode + "-1", csvDataRecord);
				} else {
					csvDataRecordMap.put(tableCode, csvDataRecord);
				}
			}
		}
	}

	/**
	 * Appends the first non-blank first-column data cell to the name, so "Loans" with row 1 cell
	 * "Branch A" becomes "Loans ~ (Branch A)". If no such cell exists, the name is unchanged.
	 */
	private static void renameTableNameIfReturnCodeR147(CSVDataRecord csvDataRecord) {
		for (int row = 1; row <= csvDataRecord.getTotalRowCount(); row++) {
			if (StringUtils.isNotBlank(csvDataRecord.getTabularData().get(row + "_1"))) {
				csvDataRecord.setTableName(csvDataRecord.getTableName() + " ~ (" + csvDataRecord.getTabularData().get(row + "_1") + ")");
				break;
			}
		}
	}
	
	/**
	 * Uses the same open, parse and close steps as getCsvValues, but reads the records with the
	 * fixed two-table layout.
	 */
	public static void getNewCsvValues(CSVInputModel csvInputModel, CSVFileExtractorResult csvFileExtractorResult)
			throws IOException, CSVProcessorException {
		LOGGER.info("CSVDataExtractor -> CSV read start from the path - " + csvInputModel.getCsvFilePath());
		Reader reader = null;
		try {
			// Open a reader on the CSV file
			reader = Files.newBufferedReader(Paths.get(csvInputModel.getCsvFilePath()));
		} catch (NoSuchFileException nsfe) {
			throw new CSVProcessorException(CSVProcessorErrorConstants.CSV_FILE_NOT_EXIST.getCsvErrorCode(),
					CSVProcessorErrorConstants.CSV_FILE_NOT_EXIST.getCsvErrorMsg());
		}

		LOGGER.info("CSVDataExtractor -> CSV successfully read ");

		CSVParser csvParser = null;

		try {
			
			csvParser = new CSVParser(reader, CSVFormat.DEFAULT);
			LOGGER.info("CSVDataExtractor -> CSV parse successful !!!");
			List<CSVRecord> csvRecordList = csvParser.getRecords();
			
			if (!CollectionUtils.isNotEmpty(csvRecordList)) {
				
				csvParser.close();
				reader.close();
				
				throw new CSVProcessorException(CSVProcessorErrorConstants.INVALID_DATA.getCsvErrorCode(),
						CSVProcessorErrorConstants.INVALID_DATA.getCsvErrorMsg());
			}
			
			LOGGER.info("CSVDataExtractor -> CSV Record Data size - " + csvRecordList.size());

			getNewCSVDataRecords(csvRecordList, csvInputModel, csvFileExtractorResult);

			LOGGER.info("CSVDataExtractor -> CSV Record Data Successfully fetched");
			csvParser.close();
			reader.close();
		} finally {
			
			if (csvParser != null) {
				csvParser.close();
			}
		}
	}
	
	/**
	 * The first record yields both the T001 record, built by getHeaderCSVDataRecords, and the
	 * result's metadata, taken from its raw first cell. Every later record is a data row of the
	 * T002 table, whose name and code are "<returnCode>-T002". duplicateTableMap stays empty.
	 */
	private static void getNewCSVDataRecords(List<CSVRecord> csvRecordList, CSVInputModel csvInputModel,
			CSVFileExtractorResult csvFileExtractorResult) {
		
		LOGGER.info("CSVDataExtractor -> New CSV read started - ");
		Map<String, CSVDataRecord> csvDataRecordMap = new LinkedHashMap<>();
		csvDataRecordMap = getHeaderCSVDataRecords(csvRecordList, csvInputModel, csvDataRecordMap);
		
		Map<String, String> tabularData = new HashMap<>();
		Map<String, String> headerData = new HashMap<>();
		Map<String, List<String>> duplicateTableMap = new LinkedHashMap<>();

		Long rowCount = 1L;
		Integer totalColCount = 1;
		CSVDataRecord csvDataRecord = new CSVDataRecord();
		String tableName = csvInputModel.getReturnCode() + "-T002";
		String tableCode = csvInputModel.getReturnCode() + "-T002";

		csvDataRecord = new CSVDataRecord();
		tabularData = new HashMap<>();
		headerData = new HashMap<>();

		for(int i = 0; i < csvRecordList.size(); i ++) {
			
			CSVRecord csvRecord = csvRecordList.get(i);
			
			if(i == 0) {
				
				csvFileExtractorResult.setMetaData(csvRecord.get(0));
				System.out.println("Meta Data : " + csvFileExtractorResult.getMetaData());
				
			} else {
				
				boolean isCellValueExist = Boolean.FALSE;
				Iterator<String> iterator = csvRecord.iterator();
				Map<String, String> tempCellVal = new HashMap<>();
			
				// row iterate
				Integer colCount = 1;
				
				while (iterator.hasNext()) {
					
					String cellVal = Utility.trim(iterator.next());
					
					if (!StringUtils.isBlank(cellVal)) {
						isCellValueExist = Boolean.TRUE;
					}
					
					tempCellVal.put(rowCount + "_" + colCount, cellVal);
					colCount++;
				}
				
				// colCount ends one past the row's last cell, so totalColCount is the widest row's
				// cell count plus one, and rows that are all blank still count.
				if (colCount > totalColCount){
					totalColCount = colCount;
				} 

				// Should I add the row?
				if (isCellValueExist) {
					
					tabularData.putAll(tempCellVal);
					rowCount++;
					
				}
			}
		}
		
		Map<String, String> tempHeaderCellVal = new HashMap<>();
		
		// Builds a synthetic header on row 1: column 1 is "particulars" and each later column is
		// "value" plus its index less one. Example: a widest row of 3 cells makes totalColCount 4,
		// giving particulars, value1 and value2.
		for (int j = 1; j < totalColCount; j ++) {
			
			if(j == 1)
				tempHeaderCellVal.put("1" + "_" + j, "particulars");
			else 
				tempHeaderCellVal.put("1" + "_" + j, "value" + (j - 1));
			
			if (tempHeaderCellVal != null && tempHeaderCellVal.size() > 0)
				headerData.putAll(tempHeaderCellVal);
		}

		if (!StringUtils.isBlank(tableName)) {
			csvDataRecord.setTabularData(tabularData);
			csvDataRecord.setTotalRowCount((rowCount = (rowCount - 1L)));
			csvDataRecord.setHeaderData(headerData);
			csvDataRecord.setTableName(tableName);
			csvDataRecord.setTableCode(tableCode);
			
			// T002 follows T001 in the insertion-ordered map, and because the map is then
			// non-empty, the result is always set.
			csvDataRecordMap.put(tableCode, csvDataRecord);
		}
		
		if (MapUtils.isNotEmpty(csvDataRecordMap)) {
			csvFileExtractorResult.setCsvDataRecords(csvDataRecordMap);
			csvFileExtractorResult.setTableDetailsMap(duplicateTableMap);
		}
	}
	
	/**
	 * Builds the T001 record from the first record's first cell only. The cell is split on ':',
	 * and the last piece has ';' replaced by a space and is trimmed, while other pieces keep their
	 * spacing. Example: "A:B:C;" gives 1_1=A, 1_2=B, 1_3=C, headers Header1 to Header3 and one
	 * row. If every piece is blank, the row count is 0.
	 */
	private static Map<String, CSVDataRecord> getHeaderCSVDataRecords(List<CSVRecord> csvRecordList, CSVInputModel csvInputModel, 
			Map<String, CSVDataRecord> csvDataRecordMap) {

		LOGGER.info("CSVDataExtractor -> getHeaderCSVDataRecords started - ");
		Map<String, String> tabularData = new HashMap<>();
		Map<String, String> headerData = new HashMap<>();

		Long rowCount = 1L;
		Integer totalColCount = 1;
		CSVDataRecord csvDataRecord = new CSVDataRecord();
		String tableName = csvInputModel.getReturnCode() + "-T001";
		String tableCode = csvInputModel.getReturnCode() + "-T001";
		
		if(csvRecordList != null && csvRecordList.size() > 0) {
			
			CSVRecord csvRecord = csvRecordList.get(0);
			
			boolean isCellValueExist = Boolean.FALSE;
			Iterator<String> iterator = csvRecord.iterator();
			Map<String, String> tempCellVal = new HashMap<>();
			
			if (iterator.hasNext()) {
				
				// row iterate
				Integer colCount = 1;
				
				// The first cell holds ':'-separated header values, the last one ending with ';'
				String cellVal = Utility.trim(iterator.next());
				
				String[] headerValues = cellVal.split(":");
				
				if(headerValues != null && headerValues.length > 0){
				
					for(int i = 0; i < headerValues.length; i++){
						
						cellVal = headerValues[i];
						
						if(i == (headerValues.length - 1))
							cellVal = cellVal.replace(';', ' ').trim();
						
						if (!StringUtils.isBlank(cellVal)) {
							isCellValueExist = Boolean.TRUE;
						}
						
						tempCellVal.put(rowCount + "_" + colCount, cellVal);
						colCount++;
					}
				}
				
				if (colCount > totalColCount){
					totalColCount = colCount;
				} 

				// Should I add the row?
				if (isCellValueExist) {
					
					tabularData.putAll(tempCellVal);
					rowCount++;
					
				}
			}
			
			Map<String, String> tempHeaderCellVal = new HashMap<>();
			
			for (int j = 1; j < totalColCount; j ++) {
				
				tempHeaderCellVal.put("1" + "_" + j, "Header" + j);
				
				if (tempHeaderCellVal != null && tempHeaderCellVal.size() > 0)
					headerData.putAll(tempHeaderCellVal);
			}

			if (!StringUtils.isBlank(tableName)) {
				csvDataRecord.setTabularData(tabularData);
				csvDataRecord.setTotalRowCount((rowCount = (rowCount - 1L)));
				csvDataRecord.setHeaderData(headerData);
				csvDataRecord.setTableName(tableName);
				csvDataRecord.setTableCode(tableCode);
				
				csvDataRecordMap.put(tableCode, csvDataRecord);
			}
		}
		
		return csvDataRecordMap;
	}
}
