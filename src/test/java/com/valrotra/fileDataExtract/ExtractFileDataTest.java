/*
 * Exercises each public reader of ExtractFileData on small inputs, then its failure paths. The
 * inputs are Excel workbooks built on the fly with POI, plus XBRL, SDMX-ML, SDMX-CSV, SDMX-JSON,
 * VTL output, xBRL-JSON and CSV return files from the filereaders test resources. Excel reads
 * follow a JSON ExcelInputModel that names the cells holding the filing information and the data
 * points of one table. The failure cases are a file that is not a workbook, an encrypted workbook
 * and an empty JSON file. The expected values show how each reader normalises what it reads.
 */
package com.valrotra.fileDataExtract;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.valrotra.csvProcessing.bean.CSVFileExtractorResult;
import com.valrotra.csvProcessing.bean.CSVInputModel;
import com.valrotra.csvProcessing.exceptions.CSVProcessorException;
import com.valrotra.excelProcessing.bean.Data;
import com.valrotra.excelProcessing.bean.ExcelInputModel;
import com.valrotra.excelProcessing.bean.ExcelOutputModel;
import com.valrotra.excelProcessing.bean.FillingInformation;
import com.valrotra.exception.ExcelFormatInvalidException;
import com.valrotra.json.bean.DocumentInfo;
import com.valrotra.sdmx.bean.DataSet;
import com.valrotra.sdmx.bean.SDMXDocument;
import com.valrotra.xbrlInstanceProcessing.bean.XBRLDocument;

import java.io.OutputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import org.apache.poi.poifs.crypt.EncryptionInfo;
import org.apache.poi.poifs.crypt.EncryptionMode;
import org.apache.poi.poifs.crypt.Encryptor;
import org.apache.poi.poifs.filesystem.POIFSFileSystem;
import org.apache.poi.ss.usermodel.CellStyle;
import org.apache.poi.ss.usermodel.Row;
import org.apache.poi.ss.usermodel.Sheet;
import org.apache.poi.ss.usermodel.Workbook;
import org.apache.poi.xssf.usermodel.XSSFWorkbook;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import org.junit.jupiter.params.ParameterizedTest;
import org.junit.jupiter.params.provider.ValueSource;

/** One test per public ExtractFileData call, then the error paths. */
class ExtractFileDataTest {

	/**
	 * Sheet 1 names the filing-information cells B2 to B7. Sheet 2 holds one table, T1, whose four
	 * listed cells become its data points in that order. sheetNo counts from 1, matching the first
	 * and second sheets the workbook creates.
	 */
	private static final String EXCEL_MODEL = "{\"returnId\":912,\"excelSheetList\":["
			+ "{\"sheetNo\":1,\"fillingInformation\":{\"returnName\":\"B4\",\"returnCode\":\"B5\",\"entityName\":\"B2\","
			+ "\"entityCode\":\"B3\",\"startDate\":\"B6\",\"endDate\":\"B7\"}},"
			+ "{\"sheetNo\":2,\"tableList\":[{\"tableId\":\"1\",\"tableName\":\"T1\",\"dataPointCellPos\":[\"C6\",\"D6\",\"C7\",\"E9\"]}]}]}";

	private final ExtractFileData extractFileData = new ExtractFileData();

	@TempDir
	Path tempDir;

	/**
	 * Turns a classpath resource into a file-system path string, which is the form each reader is
	 * given.
	 */
	private static String resource(String name) throws Exception {
		return Paths.get(ExtractFileDataTest.class.getResource("/filereaders/" + name).toURI()).toString();
	}

	private static ExcelInputModel excelModel() {
		return new Gson().fromJson(EXCEL_MODEL, ExcelInputModel.class);
	}

	/**
	 * Collects the data points of the first block of the first table as tag to value, keeping the
	 * model's cell order. The three-argument collect is used because Collectors.toMap would throw
	 * on the null values expected here.
	 */
	private static Map<String, String> values(ExcelOutputModel out) {
		return out.getDynamicTableList().get(0).getDataInfo().getBlockList().get(0).getDataList().stream()
				.collect(LinkedHashMap::new, (m, d) -> m.put(d.getEleTag(), d.getValue()), Map::putAll);
	}

	@Test
	void readExcelDataReadsFillingInformationAndDataPoints() throws Exception {
		Path file = tempDir.resolve("return.xlsx");
		// Clearing the Calendar leaves the end date with no time part, so the expected text can be
		// formatted from the same instant.
		Calendar end = Calendar.getInstance();
		end.clear();
		end.set(2024, Calendar.MARCH, 31);
		try (Workbook wb = new XSSFWorkbook();
				OutputStream os = Files.newOutputStream(file)) {
			Sheet info = wb.createSheet("Info");
			// POI rows and cells count from zero, so row 1, cell 1 is B2, the entity name. The
			// number 123 at B3 is expected back as the text "123".
			info.createRow(1).createCell(1).setCellValue("Test Bank");
			info.createRow(2).createCell(1).setCellValue(123);
			info.createRow(3).createCell(1).setCellValue("Test Return");
			info.createRow(4).createCell(1).setCellValue("R007");
			CellStyle dateStyle = wb.createCellStyle();
			// A date data format makes the numeric cell read as a date, which is expected back in
			// dd-MMM-yy form.
			dateStyle.setDataFormat(wb.getCreationHelper().createDataFormat().getFormat("dd-mm-yyyy"));
			// Row 6 is B7, the end date. Row 5 (B6) is never created, so the start date is
			// expected to be null.
			info.createRow(6).createCell(1).setCellValue(end.getTime());
			info.getRow(6).getCell(1).setCellStyle(dateStyle);
			Sheet data = wb.createSheet("Data");
			Row row6 = data.createRow(5);
			row6.createCell(2).setCellValue(10);
			row6.createCell(3).setCellFormula("C6*2");
			// " text " at C7 is expected back trimmed, and E9, which is never created, as null.
			data.createRow(6).createCell(2).setCellValue(" text ");
			// Stores the cached result of D6 = C6*2 = 20 in the file. The expected 20.0, like 10.0
			// for C6, shows that numbers come back in double form.
			wb.getCreationHelper().createFormulaEvaluator().evaluateAll();
			wb.write(os);
		}

		ExcelOutputModel out = extractFileData.readExcelData(file.toString(), excelModel());

		FillingInformation fi = out.getFillingInformation();
		assertEquals("Test Bank", fi.getEntityName());
		assertEquals("123", fi.getEntityCode());
		assertEquals("Test Return", fi.getReturnName());
		assertEquals("R007", fi.getReturnCode());
		assertEquals(new SimpleDateFormat("dd-MMM-yy").format(end.getTime()), fi.getEndDate());
		assertNull(fi.getStartDate());
		assertEquals("T1", out.getDynamicTableList().get(0).getTableLabel());
		Map<String, String> expected = new LinkedHashMap<>();
		expected.put("C6", "10.0");
		expected.put("D6", "20.0");
		expected.put("C7", "text");
		expected.put("E9", null);
		assertEquals(expected, values(out));
	}

	@Test
	void readXmlDataMapsCallerKeysToTagValues() throws Exception {
		// Keys are the caller's own names, and values are the element names to look for. schemaRef
		// is expected to yield the schema location, and an absent tag yields a null entry. xbrl is
		// left out of the tag map; its root attributes appear in getXbrlTagAttributeMap instead.
		Map<String, String> tagMap = new LinkedHashMap<>();
		tagMap.put("returnCode", "ReturnCode");
		tagMap.put("taxonomy", "schemaRef");
		tagMap.put("xbrl", "xbrl");
		tagMap.put("missing", "NoSuchTag");

		XBRLDocument doc = extractFileData.readXmlData(resource("instance.xml"), tagMap, false);

		Map<String, String> expected = new LinkedHashMap<>();
		expected.put("returnCode", "R007");
		expected.put("taxonomy", "http://example.org/in-rbi/R007.xsd");
		expected.put("missing", null);
		assertEquals(expected, doc.getTagMap());
		assertEquals("http://www.xbrl.org/2003/instance", doc.getXbrlTagAttributeMap().get("xmlns:xbrli"));
	}

	@ParameterizedTest
	@ValueSource(booleans = { false, true })
	void readXMlValueForNillableReadsAllFacts(boolean includeContext) throws Exception {
		// Without the context flag each fact maps to its text. With it, each value is a JSON
		// string holding tagValue and the fact's context (id, identifier, period and explicit
		// members), parsed below.
		XBRLDocument doc = extractFileData.readXMlValueForNillable(resource("instance.xml"), includeContext);

		Map<String, String> tags = doc.getTagMap();
		// Every fact in the instance is read, not a chosen set. The keys are sorted because only
		// their set is checked, not their order.
		assertEquals(List.of("Amount", "ReturnCode", "ReturnName", "schemaRef"),
				tags.keySet().stream().sorted().collect(Collectors.toList()));
		assertEquals("http://example.org/in-rbi/R007.xsd", tags.get("schemaRef"));
		if (!includeContext) {
			assertEquals("1000", tags.get("Amount"));
			return;
		}
		JsonObject amount = new Gson().fromJson(tags.get("Amount"), JsonObject.class);
		assertEquals("1000", amount.get("tagValue").getAsString());
		JsonObject context = amount.getAsJsonObject("context");
		assertEquals("I1", context.get("id").getAsString());
		assertEquals("BANK01", context.getAsJsonObject("identifier").get("identifierValue").getAsString());
		assertEquals("2024-03-31", context.getAsJsonObject("period").get("endDate").getAsString());
		// The instant context puts its date in endDate and sets instant; the ReturnCode context
		// carries a startDate as well.
		assertTrue(context.getAsJsonObject("period").get("instant").getAsBoolean());
		JsonObject member = context.getAsJsonArray("explicitMemberList").get(0).getAsJsonObject();
		assertEquals("in-rbi:AxisX", member.get("dimension").getAsString());
		assertEquals("in-rbi:MemberY", member.get("domain").getAsString());
		JsonObject returnCode = new Gson().fromJson(tags.get("ReturnCode"), JsonObject.class);
		assertEquals("2024-01-01", returnCode.getAsJsonObject("context").getAsJsonObject("period").get("startDate").getAsString());
	}

	@Test
	void readSDMXMlDocumentReadsHeaderDataSetSeriesAndObs() throws Exception {
		SDMXDocument doc = extractFileData.readSDMXMlDocument(resource("sdmx21.xml"));

		assertEquals(1, doc.getDataSets().size());
		DataSet ds = doc.getDataSets().get(0);
		assertEquals("AGY_DF_X_1_0", ds.getStructureRef().getStructureId());
		assertEquals("DF_X", ds.getStructureRef().getCode());
		assertEquals("AGY", ds.getStructureRef().getAgencyID());
		assertEquals("1.0", ds.getStructureRef().getVersion());
		assertEquals("BANK01", ds.getStructureRef().getSender());
		assertEquals("Replace", ds.getDataset_attributes().get("action"));
		assertEquals("TIME_PERIOD", ds.getDataset_attributes().get("dimensionAtObservation"));
		// Data set attributes and attached attributes are kept in separate maps.
		assertEquals(Map.of("REPORTING_UNIT", "UNITS"), ds.getAttached_attributes());
		// Each observation becomes one flat map: its series keys FREQ and ITEM plus its own
		// TIME_PERIOD and OBS_VALUE. The maps are listed series by series.
		assertEquals(List.of(
				Map.of("FREQ", "Q", "ITEM", "A1", "TIME_PERIOD", "2024-Q1", "OBS_VALUE", "100"),
				Map.of("FREQ", "Q", "ITEM", "A1", "TIME_PERIOD", "2024-Q2", "OBS_VALUE", "110"),
				Map.of("FREQ", "Q", "ITEM", "A2", "TIME_PERIOD", "2024-Q1", "OBS_VALUE", "5")), ds.getData());
	}

	// the three SDMX-CSV calls
	@Test
	void readSDMCSVDocumentGroupsRowsByStructure() throws Exception {
		String csv = resource("sdmx.csv");
		// The instance reader and the static Latest variant are expected to agree. Rows are
		// grouped into one data set per structure, DF_X first, and the sender is the code passed
		// in.
		for (SDMXDocument doc : List.of(extractFileData.readSDMCSVDocument(csv, "BANK01"),
				ExtractFileData.readSDMCSVDocumentLatest(csv, "BANK01"))) {
			assertEquals(2, doc.getDataSets().size());
			DataSet x = doc.getDataSets().get(0);
			assertEquals("DF_X", x.getStructureRef().getStructureId());
			assertEquals("AGY", x.getStructureRef().getAgencyID());
			assertEquals("1.0", x.getStructureRef().getVersion());
			assertEquals("BANK01", x.getStructureRef().getSender());
			assertEquals(Map.of("FREQ", "Q", "ITEM", "A2", "TIME_PERIOD", "2024-Q1", "OBS_VALUE", "200"), x.getData().get(1));
			assertEquals("DF_Y", doc.getDataSets().get(1).getStructureRef().getStructureId());
			assertEquals(1, doc.getDataSets().get(1).getData().size());
		}

		// This overload is told which column holds the structure id. That column is not copied
		// into the rows, and a value holding a comma (A,1) is expected intact.
		SDMXDocument byColumn = extractFileData.readSDMCSVDocument(resource("sdmx_col.csv"), "BANK01", "STRUCTURE_ID");
		assertEquals(1, byColumn.getDataSets().size());
		assertEquals("DF_X", byColumn.getDataSets().get(0).getStructureRef().getCode());
		assertEquals(List.of(Map.of("FREQ", "Q", "ITEM", "A,1", "OBS_VALUE", "100"),
				Map.of("FREQ", "Q", "ITEM", "A2", "OBS_VALUE", "200")), byColumn.getDataSets().get(0).getData());
	}

	@Test
	void readVTLGeneratedCSVDocumentDropsEngineColumns() throws Exception {
		// Row 0 maps column positions to the kept column names (1, 2 and 5). Other columns are
		// dropped from every row, and errorcode appears only in rows that have one.
		List<Map<String, String>> rows = extractFileData.readVTLGeneratedCSVDocument(resource("vtl.csv"));

		assertEquals(Map.of("1", "ITEM", "2", "OBS_VALUE", "5", "errorcode"), rows.get(0));
		assertEquals(Map.of("ITEM", "A1", "OBS_VALUE", "100", "errorcode", "E1"), rows.get(1));
		assertEquals(Map.of("ITEM", "A2", "OBS_VALUE", "200"), rows.get(2));
		assertEquals(3, rows.size());
	}

	@Test
	void readSDMXJSONDocumentReadsDataSets() throws Exception {
		SDMXDocument doc = extractFileData.readSDMXJSONDocument(resource("sdmx.json"));

		DataSet ds = doc.getDataSets().get(0);
		assertEquals("DF_X", ds.getStructureRef().getStructureId());
		assertEquals("BANK01", ds.getStructureRef().getSender());
		// SDMX-JSON is expected to give the same DataSet shape as the SDMX-ML and SDMX-CSV
		// readers.
		assertEquals(Map.of("action", "Replace"), ds.getDataset_attributes());
		assertEquals(Map.of("REPORTING_UNIT", "UNITS"), ds.getAttached_attributes());
		assertEquals(List.of(Map.of("ITEM", "A1", "OBS_VALUE", "100"), Map.of("ITEM", "A2", "OBS_VALUE", "200")),
				ds.getData());
	}

	@Test
	void readDocumentInfoFromJSONFileDataReadsDocumentInfo() throws Exception {
		// Only the document header is checked here: its type, namespaces, taxonomy list and
		// features.
		DocumentInfo info = extractFileData.readDocumentInfoFromJSONFileData(resource("report.json"));

		assertEquals("https://xbrl.org/2021/xbrl-json", info.getDocumentType());
		assertEquals("http://example.org/in-rbi", info.getNamespaces().get("in-rbi"));
		assertEquals(List.of("http://example.org/in-rbi/R007.xsd"), info.getTaxonomy());
		assertEquals(Boolean.TRUE, info.getFeatures().get("xbrl:canonicalValues"));
	}

	// R007 takes the "Table Start" extractor, R050 (a listed code) the new colon-header one
	@ParameterizedTest
	@ValueSource(strings = { "R007,legacy.csv,R007-T002,1_2,Alpha", "R050,new.txt,R050-T002,1_1,Loans" })
	void readCSVFileDataExtractsTables(String args) throws Exception {
		// Each case packs return code, file, data table, cell key and expected value into one
		// string, split here by hand.
		String[] fields = args.split(",");
		CSVInputModel model = new CSVInputModel();
		model.setReturnCode(fields[0]);
		model.setCsvFilePath(resource(fields[1]));
		model.setIsBusinessDataRequired(true);
		model.setTableStartText("Table Start");
		model.setIsDynamic(false);

		CSVFileExtractorResult result = extractFileData.readCSVFileData(model);

		// Both layouts are expected to give their T001 general table the end date under 1_6 and,
		// derived from it with Q, the start date 01/10/2021 under 1_0.
		Map<String, String> general = result.getCsvDataRecords().get(fields[0] + "-T001").getTabularData();
		assertEquals("31/12/2021", general.get("1_6"));
		assertEquals("01/10/2021", general.get("1_0"));
		assertEquals(fields[4], result.getCsvDataRecords().get(fields[2]).getTabularData().get(fields[3]));
	}

	// Error path of readExcelData: a file that is no workbook is logged by the reader and gives null values
	@Test
	void readExcelDataOnNonExcelFileGivesNullValues() throws Exception {
		// A CSV file is given to the Excel reader as if it were a workbook.
		ExcelOutputModel out = extractFileData.readExcelData(resource("sdmx.csv"), excelModel());

		assertNull(out.getFillingInformation().getEntityName());
		assertNull(out.getFillingInformation().getReturnCode());
		assertTrue(values(out).values().stream().allMatch(v -> v == null));
		// Every requested cell tag is still listed, in model order, even though each value is
		// null.
		assertEquals(List.of("C6", "D6", "C7", "E9"),
				out.getDynamicTableList().get(0).getDataInfo().getBlockList().get(0).getDataList().stream()
						.map(Data::getEleTag).collect(Collectors.toList()));
	}

	// Error path of readExcelData: a workbook in a format POI cannot read (here encrypted)
	@Test
	void readExcelDataOnEncryptedWorkbookThrows() throws Exception {
		Path file = tempDir.resolve("encrypted.xlsx");
		// Agile encryption wraps the workbook in an OLE2 container. The reader is expected to
		// throw ExcelFormatInvalidException for this file instead of returning null values.
		try (POIFSFileSystem fs = new POIFSFileSystem(); OutputStream os = Files.newOutputStream(file)) {
			Encryptor encryptor = new EncryptionInfo(EncryptionMode.agile).getEncryptor();
			encryptor.confirmPassword("secret");
			try (Workbook wb = new XSSFWorkbook(); OutputStream data = encryptor.getDataStream(fs)) {
				wb.write(data);
			}
			fs.writeFilesystem(os);
		}

		assertThrows(ExcelFormatInvalidException.class, () -> extractFileData.readExcelData(file.toString(), excelModel()));
	}

	// Error path of readSDMXJSONDocument
	@Test
	void readSDMXJSONDocumentOnEmptyFileThrows() throws Exception {
		// The file is created but never written, so the reader gets zero bytes.
		Path empty = Files.createFile(tempDir.resolve("empty.json"));

		CSVProcessorException e = assertThrows(CSVProcessorException.class,
				() -> extractFileData.readSDMXJSONDocument(empty.toString()));
		assertEquals("EOO1", e.getErrorCode());
	}
}
