/*
 * Tests CSVReaderProcessor directly. It covers the start date derived from a reporting end date
 * and a frequency, the error code each malformed request or file raises, and the optional status
 * and version columns of an R010 general table. Each test writes its input into its own JUnit
 * temporary directory, so the cases share no files.
 */
package com.valrotra.csvProcessing;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import com.valrotra.csvProcessing.bean.CSVInputModel;
import com.valrotra.csvProcessing.exceptions.CSVProcessorException;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Map;

import org.junit.jupiter.api.io.TempDir;
import org.junit.jupiter.params.ParameterizedTest;
import org.junit.jupiter.params.provider.CsvSource;

/** CSVReaderProcessor: the start date of a new-layout return, and requests or files it rejects. */
public class CsvExtractionTest {

	public static final String DIR = "src/test/resources/csvrules/";

	@TempDir
	Path tmp;

	/**
	 * Builds the smallest request the reader needs: return code, file path, business data wanted,
	 * and the "Table Start" text that opens each table.
	 */
	public static CSVInputModel request(String returnCode, String path) {
		CSVInputModel model = new CSVInputModel();
		model.setReturnCode(returnCode);
		model.setCsvFilePath(path);
		model.setIsBusinessDataRequired(true);
		model.setTableStartText("Table Start");
		return model;
	}

	/** The quarterly last-fortnight start from 31 December falls in September of the same year. */
	@ParameterizedTest
	@CsvSource(value = { "31122021,CQLF,25/09/2021", "31122021,Q,01/10/2021",
			"31122021,M,01/12/2021", "31022021,Q,NULL", "31122021,ZZ,NULL" }, nullValues = "NULL")
	void startDateFromEndDateAndFrequency(String endDate, String frequency, String expected) {
		// The expected dates trace the frequency from 31/12/2021: CQLF gives 25/09/2021, Q gives
		// 01/10/2021 and M gives 01/12/2021. An impossible end date or an unknown frequency gives
		// null.
		assertEquals(expected, new CSVReaderProcessor().calculateStartDateForNewCSV(endDate, frequency));
	}

	@ParameterizedTest
	@CsvSource(delimiter = '|', value = {
			"blank start text|Table Start\\nInfo,R010-T001\\nA,B,C,D,Q,31122021\\n1,2,3,4,Q,31122021|CSVP001",
			"missing file||CSVP002",
			"five header columns|Table Start\\nInfo,R010-T001\\nA,B,C,D,Q\\n1,2,3,4,Q|CSVP005",
			"no general info table|Table Start\\nDetails,R010-T002\\nA,B\\n1,2|CSVP004" })
	void badRequestOrFileIsRejected(String name, String content, String code) throws Exception {
		Path file = tmp.resolve("in.csv");
		if (content != null) {
			// A CSV source cannot hold line breaks, so rows arrive with a literal backslash-n,
			// which is turned into a real newline here. In the missing-file case the empty column
			// reaches the test as null, so nothing is written.
			Files.writeString(file, content.replace("\\n", "\n"));
		}
		CSVInputModel model = request("R010", file.toString());
		// Only the blank case swaps the start text for a single space, so its error comes from the
		// request and not from the file.
		if (name.startsWith("blank")) {
			model.setTableStartText(" ");
		}
		CSVProcessorException ex = assertThrows(CSVProcessorException.class,
				() -> new CSVReaderProcessor().extractCSVData(model));
		assertEquals(code, ex.getErrorCode());
	}

	/** An R010 general table may add a report status and a version after its six common columns. */
	@ParameterizedTest
	@CsvSource(delimiter = '|', value = { "Status|Final|Final|NULL", "Status,Version|Final,2|Final|2" }, nullValues = "NULL")
	void r010StatusAndVersionColumnsAreAccepted(String header, String values, String status, String version)
			throws Exception {
		Path file = tmp.resolve("in.csv");
		Files.writeString(file, "Table Start\nInfo,R010-T001\nA,B,C,D,Frequency,End Date," + header
				+ "\n1,2,3,4,Q,31122021," + values + "\n");
		Map<String, String> general = new CSVReaderProcessor().extractCSVData(request("R010", file.toString()))
				.getCsvDataRecords().get("R010-T001").getTabularData();
		// The status and version columns are expected under 1_10 and 1_11; with no version column
		// that key is absent.
		assertEquals(status, general.get("1_10"));
		assertEquals(version, general.get("1_11"));
		// 1_0 holds the start date derived from Q and 31122021, as in the start-date cases.
		assertEquals("01/10/2021", general.get("1_0"));
	}
}
