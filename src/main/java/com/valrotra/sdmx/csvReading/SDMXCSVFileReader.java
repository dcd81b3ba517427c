/*
 * Turns SDMX-style CSV files into SDMXDocument objects, or in one case into plain lists of column
 * maps. Each SDMX reader takes the first line as the header and reads the structure column
 * (DSD_ID, DATAFLOW, DSDID or a name the caller passes) as an AGENCY:CODE(VERSION) reference,
 * which it parses into a StructureRef. Every other column of a row goes into a name-to-value map.
 * Rows are grouped into DataSets by DataSet equality, and each SDMX reader throws
 * CSVProcessorException E001 when there are no data rows. Two readers split lines on commas by
 * hand, and the other two use Commons CSV, which handles quoting and trims values.
 */
package com.valrotra.sdmx.csvReading;

import com.google.gson.Gson;
import com.valrotra.csvProcessing.exceptions.CSVProcessorException;
import com.valrotra.sdmx.bean.DataSet;
import com.valrotra.sdmx.bean.SDMXDocument;
import com.valrotra.sdmx.bean.StructureRef;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;

import org.apache.commons.csv.CSVFormat;
import org.apache.commons.csv.CSVRecord;
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

public class SDMXCSVFileReader {

	private static final Logger LOGGER = LogManager.getLogger(SDMXCSVFileReader.class);
	
	/**
	 * This reader matches split fields to header names by position. A row with more fields than
	 * the header gets a null name, which throws a NullPointerException. String.split drops
	 * trailing empty fields, so those columns are left out of that row's map.
	 */
	public SDMXDocument readSdmxCSVFile(String filePath, String senderId) throws Exception {

		List<DataSet> dataSetsList = new ArrayList<>();

		File csvFile = new File(filePath);
		
		try (InputStream csvFileInputStream = new FileInputStream(csvFile)) {
			try (BufferedReader br = new BufferedReader(new InputStreamReader(csvFileInputStream))) {
				Map<Integer, String> headerMap = new HashMap<>();
				
				// The header is the first element of one lines() stream, and the data rows come
				// from a second lines() call on the same reader. An empty first line still yields
				// one empty column name, so only a file with no lines fails the size check below.
				Optional<String> header = br.lines().findFirst();
				if (header.isPresent()) {
					String[] headerDataList = header.get().split(",");
					for(int i = 0; i < headerDataList.length; i++) {
						headerMap.put(i, headerDataList[i]);
					}
				}
				if (headerMap.size() <= 0) {
					LOGGER.error(
							"Invalid CSV Exception : Heder is Not Proper");
					throw new CSVProcessorException("E001",
							"Invalid CSV Exception : Heder is Not Proper");
				}
				
				String dsdIdTag = "DSD_ID";
				SDMXDocument sdmxDocument = null;
				br.lines().forEach(line -> {
					DataSet dataSet = new DataSet();
					Map<String, String> dimensionMap = new HashMap<String, String>();
					
					String[] lineData = line.split(",");
					for(int j = 0; j < lineData.length; j++) {
						// As an example, "AG:FLOW(1.0)" gives agency "AG", code and structure id
						// "FLOW" and version "1.0". A value without ':' or without '(' and ')'
						// raises an index exception that propagates out of the method. An empty
						// value leaves the DataSet with no StructureRef, even when a sender id is
						// given.
						if(headerMap.get(j).equals(dsdIdTag) || headerMap.get(j).equals("DATAFLOW") || headerMap.get(j).equals("DSDID")) {
							StructureRef structureRef = new StructureRef();
							if (senderId != null) {
								structureRef.setSender(senderId);
							}
							if (lineData[j] != null && !lineData[j].equals("")) {
								structureRef.setAgencyID(lineData[j].split(":")[0]);
								String elementAndVersion = lineData[j].split(":")[1];
								structureRef.setCode(elementAndVersion.substring(0, elementAndVersion.indexOf("(")));
								structureRef.setStructureId(elementAndVersion.substring(0, elementAndVersion.indexOf("(")));
								// The version is cut from the whole value, between its first '('
								// and its first ')'.
								String version = lineData[j].substring(lineData[j].indexOf("(") + 1, lineData[j].indexOf(")"));
								structureRef.setVersion(version);
								dataSet.setStructureRef(structureRef);
							}
						}else {
							dimensionMap.put(headerMap.get(j), lineData[j]);
						}
					}
					
					// Grouping depends on DataSet.equals. A row joins the first equal DataSet
					// already in the list; otherwise its new DataSet starts a one-row data list.
					// Within each group, rows stay in file order.
					if (dataSetsList.indexOf(dataSet) < 0) {
						List<Map<String, String>> list = new ArrayList<Map<String, String>>();
						list.add(dimensionMap);
						dataSet.setData(list);
						dataSetsList.add(dataSet);
					} else {
						dataSet = dataSetsList.get(dataSetsList.indexOf(dataSet));
						dataSet.getData().add(dimensionMap);
					}
				});
				
				// This is reached only when the header is valid but there are no data lines.
				if (dataSetsList.isEmpty()) {
					LOGGER.error("E001", "Invalid CSV Exception");
					throw new CSVProcessorException("E001", "Invalid CSV Exception");
				}
				
				sdmxDocument = new SDMXDocument();
				sdmxDocument.setDataSets(dataSetsList);
				return sdmxDocument;
			}
		} catch (Exception e) {
			throw e;
		}
	}

	/**
	 * Element 0 of the result maps each column position, as a string, to its name. Each later
	 * element maps column name to value for one data row. Columns named bool_var, imbalance_,
	 * error_level or DSDID, in any case, are dropped from both.
	 */
	public List<Map<String, String>> readVTLGeneratedCSVDocument(String filePath) throws Exception {

		File csvFile = new File(filePath);
		
		try (InputStream csvFileInputStream = new FileInputStream(csvFile)) {
			try (BufferedReader br = new BufferedReader(new InputStreamReader(csvFileInputStream))) {
				List<Map<String, String>> csvData = new ArrayList<>();
				// headerMap keeps every column so that row positions still resolve to names.
				// csvHeaderMap is the filtered copy that callers receive, and LinkedHashMap keeps
				// column order.
				Map<String, String> headerMap = new LinkedHashMap<>();
				Map<String, String> csvHeaderMap = new LinkedHashMap<>();
				
				Optional<String> header = br.lines().findFirst();
				if (header.isPresent()) {
					String[] headerDataList = header.get().split(",");
					for(int i = 0; i < headerDataList.length; i++) {
						if(!(headerDataList[i].equalsIgnoreCase("bool_var") 
								|| headerDataList[i].equalsIgnoreCase("imbalance_") 
								|| headerDataList[i].equalsIgnoreCase("error_level")
								|| headerDataList[i].equalsIgnoreCase("DSDID"))){
							csvHeaderMap.put(i+"", headerDataList[i]);
						}
						headerMap.put(i+"", headerDataList[i]);
					}
				}
				// The header map comes first in the list, so callers reading rows must skip
				// element 0.
				csvData.add(csvHeaderMap);
				
				if (headerMap.size() <= 0) {
					LOGGER.error("Invalid CSV Exception : Heder is Not Proper");
					throw new CSVProcessorException("E001",
							"Invalid CSV Exception : Heder is Not Proper");
				}
				
				br.lines().forEach(line -> {
					Map<String, String> dimensionMap = new LinkedHashMap<String, String>();
					
					// This has the same splitting limits as readSdmxCSVFile: extra fields hit a
					// null header name, and trailing empty fields are dropped.
					String[] lineData = line.split(",");
					for(int j = 0; j < lineData.length; j++) {
						if(!(headerMap.get(j+"").equalsIgnoreCase("bool_var") 
								|| headerMap.get(j+"").equalsIgnoreCase("imbalance_") 
								|| headerMap.get(j+"").equalsIgnoreCase("error_level")
								|| headerMap.get(j+"").equalsIgnoreCase("DSDID"))){
							dimensionMap.put(headerMap.get(j+""), lineData[j]);
						}
					}
					csvData.add(dimensionMap);
				});
				
				if (csvData.isEmpty()) {
					LOGGER.error("E001", "Invalid CSV Exception");
					throw new CSVProcessorException("E001", "Invalid CSV Exception");
				}
				
				return csvData;
			}
		} catch (Exception e) {
			throw e;
		}
	}
	
	/**
	 * This is the Commons CSV form of readSdmxCSVFile, and it handles quoted fields. The structure
	 * check compares header text exactly as written in the file, so only exact DSD_ID or DATAFLOW
	 * headers match. DSDID is treated as an ordinary column here.
	 */
	public SDMXDocument readSdmxCSVFileLatest(String filePath, String senderId) throws Exception {

		List<DataSet> dataSetsList = new ArrayList<>();

		File csvFile = new File(filePath);
		
		try (Reader reader = new FileReader(csvFile)) {
			Iterable<CSVRecord> records = CSVFormat.DEFAULT
					.withFirstRecordAsHeader()
					.withIgnoreHeaderCase() // turn off if required
					.withTrim() // turn off if required
					.parse(reader);
			
			String dsdIdTag = "DSD_ID";
			String dataflowTag = "DATAFLOW";
			SDMXDocument sdmxDocument = null;
			for (CSVRecord record : records) {

				DataSet dataSet = new DataSet();
				Map<String, String> dimensionMap = new HashMap<String, String>();

				for (String headerKey : record.toMap().keySet()) {
					String fieldValue = record.get(headerKey);
					if (headerKey.equals(dsdIdTag) || headerKey.equals(dataflowTag)) {
						StructureRef structureRef = new StructureRef();
						if (senderId != null) {
							structureRef.setSender(senderId);
						}
						if (fieldValue != null && !fieldValue.isEmpty()) {
							structureRef.setAgencyID(fieldValue.split(":")[0]);
							String elementAndVersion = fieldValue.split(":")[1];
							structureRef.setCode(elementAndVersion.substring(0, elementAndVersion.indexOf("(")));
							structureRef.setStructureId(elementAndVersion.substring(0, elementAndVersion.indexOf("(")));
							String version = fieldValue.substring(fieldValue.indexOf("(") + 1, fieldValue.indexOf(")"));
							structureRef.setVersion(version);
							dataSet.setStructureRef(structureRef);
						}
					} else {
						dimensionMap.put(headerKey, fieldValue);
					}
				}
				
				// contains and indexOf both rely on DataSet.equals, so rows are grouped as in the
				// manual reader.
				if (!dataSetsList.contains(dataSet)) {
					List<Map<String, String>> list = new ArrayList<Map<String, String>>();
					list.add(dimensionMap);
					dataSet.setData(list);
					dataSetsList.add(dataSet);
				} else {
					dataSet = dataSetsList.get(dataSetsList.indexOf(dataSet));
					dataSet.getData().add(dimensionMap);
				}
			}
			
			if (dataSetsList.isEmpty()) {
				LOGGER.error("E001", "Invalid CSV Exception");
				throw new CSVProcessorException("E001", "Invalid CSV Exception");
			}
			
			sdmxDocument = new SDMXDocument();
			sdmxDocument.setDataSets(dataSetsList);
			return sdmxDocument;
		} catch (Exception e) {
			throw e;
		}
	}

	/**
	 * This works like readSdmxCSVFileLatest, but the structure column is the one whose header
	 * equals headerStartTag exactly. If the tag is null or matches no header, every column goes
	 * into the row maps and no DataSet gets a StructureRef.
	 */
	public SDMXDocument readSdmxCSVFile(String filePath, String senderId, String headerStartTag) throws Exception {

		List<DataSet> dataSetsList = new ArrayList<>();

		File csvFile = new File(filePath);
		
		try (Reader reader = new FileReader(csvFile)) {
			Iterable<CSVRecord> records = CSVFormat.DEFAULT
					.withFirstRecordAsHeader()
					.withIgnoreHeaderCase() // turn off if required
					.withTrim() // turn off if required
					.parse(reader);

			SDMXDocument sdmxDocument = null;
			for (CSVRecord record : records) {

				DataSet dataSet = new DataSet();
				Map<String, String> dimensionMap = new HashMap<String, String>();

				for (String headerKey : record.toMap().keySet()) {
					String fieldValue = record.get(headerKey);

					if (headerKey.equals(headerStartTag)) {
						StructureRef structureRef = new StructureRef();
						if (senderId != null) {
							structureRef.setSender(senderId);
						}
						if (fieldValue != null && !fieldValue.isEmpty()) {
							structureRef.setAgencyID(fieldValue.split(":")[0]);
							String elementAndVersion = fieldValue.split(":")[1];
							structureRef.setCode(elementAndVersion.substring(0, elementAndVersion.indexOf("(")));
							structureRef.setStructureId(elementAndVersion.substring(0, elementAndVersion.indexOf("(")));
							String version = fieldValue.substring(fieldValue.indexOf("(") + 1,
									fieldValue.indexOf(")"));
							structureRef.setVersion(version);
							dataSet.setStructureRef(structureRef);
						}
					} else {
						dimensionMap.put(headerKey, fieldValue);
					}
				}
				
				if (!dataSetsList.contains(dataSet)) {
					List<Map<String, String>> list = new ArrayList<Map<String, String>>();
					list.add(dimensionMap);
					dataSet.setData(list);
					dataSetsList.add(dataSet);
				} else {
					dataSet = dataSetsList.get(dataSetsList.indexOf(dataSet));
					dataSet.getData().add(dimensionMap);
				}
			}
			
			if (dataSetsList.isEmpty()) {
				LOGGER.error("E001", "Invalid CSV Exception");
				throw new CSVProcessorException("E001", "Invalid CSV Exception");
			}
			
			sdmxDocument = new SDMXDocument();
			sdmxDocument.setDataSets(dataSetsList);
			return sdmxDocument;
		} catch (Exception e) {
			// Only this reader logs the failure with its stack trace before rethrowing it
			// unchanged.
			LOGGER.error("Method: readSdmxCSVFile,  Exception : " , e);
			throw e;
		}
	}
	
	/**
	 * Runs readSdmxCSVFileLatest on a fixed local file with sender id "999" and prints the
	 * resulting document as JSON through Gson.
	 */
	public static void main(String args[]) throws Exception {
		SDMXCSVFileReader sdmxcsvFileReader = new SDMXCSVFileReader();
		System.out.println(new Gson().toJson(sdmxcsvFileReader.readSdmxCSVFileLatest("D:\\Downloads\\IMGO_AGW_051_2024-03-31_07102024_140620.csv","999")));
	}
}
