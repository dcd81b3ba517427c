package util;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.sql.Connection;
import java.sql.DriverManager;
import java.util.stream.Stream;

import org.h2.tools.RunScript;
import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import org.junit.jupiter.params.ParameterizedTest;
import org.junit.jupiter.params.provider.CsvSource;

import stubs.LookupServer;

/**
 * util.Validator.main in its four modes (JSON request with a CSV or a BSR return; positional
 * arguments with a CSV or a BSR return, definitions from an in-memory H2 filled from rows.sql)
 * and its error paths.
 * Outputs are read from <dir of return file>/<jobId>_OUT. The job's property file (request field
 * / 7th argument) points base.path at a copy of src/test/resources/cli/returns and the database at
 * H2 and rest.base.url at the look-up server; R014 (src/test/resources/bsr) looks codes up on it.
 */
class ValidatorTest {

	private static final Path RES = Paths.get("src/test/resources/cli").toAbsolutePath();
	private static final Path BSR = Paths.get("src/test/resources/bsr").toAbsolutePath();
	private static final String DB_URL = "jdbc:h2:mem:validator;DB_CLOSE_DELAY=-1;INIT=RUNSCRIPT FROM 'classpath:schema.sql'";

	@TempDir
	static Path dir;

	private static LookupServer server;

	@BeforeAll
	static void setUp() throws Exception {
		server = new LookupServer(BSR.resolve("lookup.json"), 0);
		server.start();
		Path returns = dir.resolve("returns");
		try (Stream<Path> files = Files.walk(RES.resolve("returns"))) {
			for (Path file : (Iterable<Path>) files::iterator) {
				Files.copy(file, returns.resolve(RES.resolve("returns").relativize(file).toString()));
			}
		}
		Files.writeString(Files.createDirectories(returns.resolve("R014/CSV_FILE/1.0.0")).resolve("R014_data.json"),
				Files.readString(BSR.resolve("R014_data.json")).replace("${port}", String.valueOf(server.getPort())));
		Files.copy(BSR.resolve("R014_bad.txt"), dir.resolve("R014_bad.txt"));
		Files.writeString(dir.resolve("job.properties"), "base.path=" + returns.toString().replace('\\', '/')
				+ "/\nhibernate.connection.url=" + DB_URL + "\nrest.base.url=http://localhost:" + server.getPort() + "\n");
		try (Connection connection = DriverManager.getConnection(DB_URL, "sa", "");
				Reader rows = Files.newBufferedReader(RES.resolve("rows.sql"))) {
			RunScript.execute(connection, rows);
		}
		for (String file : new String[] { "r007_ok.csv", "r007_bad.csv", "R002_ok.txt", "R002_bad.txt" }) {
			Files.copy(RES.resolve(file), dir.resolve(file));
		}
	}

	@AfterAll
	static void tearDown() {
		server.stop();
	}

	private static String request(String template, String job, String file) throws Exception {
		Path request = dir.resolve(job + ".json");
		Files.writeString(request, Files.readString(RES.resolve(template)).replace("@JOB@", job)
				.replace("@DIR@", dir.toString().replace('\\', '/')).replace("@FILE@", file));
		return request.toString();
	}

	/** Runs main; returns the JSON output, or null when no output folder was written. */
	private static String run(String job, String... args) throws Exception {
		Validator.main(args);
		Path json = dir.resolve(job + "_OUT").resolve(job + ".json");
		return Files.exists(json) ? Files.readString(json, StandardCharsets.UTF_8) : null;
	}

	private static void assertReport(String job, boolean errors, String expected) throws Exception {
		Path html = dir.resolve(job + "_OUT").resolve(job + ".html");
		assertEquals(errors, Files.exists(html));
		if (errors) {
			String report = Files.readString(html, StandardCharsets.UTF_8);
			for (String text : expected.split("\\|")) {
				assertTrue(report.contains(text), text);
			}
		}
	}

	@ParameterizedTest(name = "JSON request, CSV return {0}")
	@CsvSource(delimiter = ';', value = {
			"jsonCsvOk;r007_ok.csv;{\"errorCount\":0,\"warningCount\":0};false;",
			// row 2: 11 != 5 + 5 and "usd" is not three capitals
			"jsonCsvBad;r007_bad.csv;\"errorCount\":2;true;Test Bank|Total_Sum|Code_Format|5 == 3 + 4|usd" })
	void jsonRequestCsvReturn(String job, String file, String json, boolean errors, String report) throws Exception {
		assertTrue(run(job, request("request_csv.json", job, file)).contains(json));
		assertReport(job, errors, report);
	}

	@ParameterizedTest(name = "JSON request, BSR return {0}")
	@CsvSource(delimiter = ';', value = {
			"jsonBsrOk;R002_ok.txt;[];false;",
			// row 3 is 90 characters; header total 999 against 1000 in the rows
			"jsonBsrBad;R002_bad.txt;\"errorCode\":\"BSR1_003\";true;Row - 3|Row length must be 94|Total amount does not match the header" })
	void jsonRequestBsrReturn(String job, String file, String json, boolean errors, String report) throws Exception {
		assertTrue(run(job, request("request_bsr.json", job, file)).contains(json));
		assertReport(job, errors, report);
	}

	/** lookup.xml checks the Code column against /master/currency, found through the job file's rest.base.url. */
	@Test
	void lookupUrlFromJobFile() throws Exception {
		System.clearProperty("rest.base.url");
		Path request = Paths.get(request("request_csv.json", "jsonCsvLookup", "r007_ok.csv"));
		Files.writeString(request, Files.readString(request).replace("rules.xml", "lookup.xml"));
		String output = run("jsonCsvLookup", request.toString());
		assertTrue(output.contains("\"errorCount\":1,") && output.contains("\"elementValue\":\"USD\""), output);
	}

	/** Template 2 of R007 (valid from 2030, rules-v2.xml absent) must not be chosen for 31/12/2021. */
	@ParameterizedTest(name = "positional, definitions from the database {0}")
	@CsvSource(delimiter = ';', value = {
			"posCsvOk;R007;r007_ok.csv;false;{\"errorCount\":0,\"warningCount\":0};false;",
			"posCsvBad;R007;r007_bad.csv;false;\"errorCount\":2;true;Entity Code|B001|Total_Sum|Code_Format",
			"posBsrOk;R002;R002_ok.txt;true;[];false;",
			"posBsrBad;R002;R002_bad.txt;true;\"errorCode\":\"BSR1_Row_Length\";true;BSR1_Total_Amount|30/06/2020",
			// R014 (BSR7, file type D): column count row 3, equation and look-up (ABC1235) row 2
			"posR014;R014;R014_bad.txt;true;\"errorCode\":\"BSR7_040\";true;BSR7_003|BSR7_015" })
	void positionalFromDatabase(String job, String code, String file, String isBsr, String json, boolean errors, String report)
			throws Exception {
		String output = run(job, job, code, dir.resolve(file).toString(), "B001", "Test Bank", isBsr,
				dir.resolve("job.properties").toString());
		assertTrue(output.contains(json), output);
		assertReport(job, errors, report);
	}

	@ParameterizedTest(name = "error {0}")
	@CsvSource(delimiter = ';', value = { "noIsBsr;isBsr", "missingFile;returnFilePath", "unknownCode;" })
	void errorPathsWriteNothing(String job, String field) throws Exception {
		String[] args;
		if (field == null) {
			args = new String[] { job, "R999", dir.resolve("r007_ok.csv").toString(), "B001", "Test Bank", "false",
					dir.resolve("job.properties").toString() };
		} else {
			String request = Files.readString(Paths.get(request("request_csv.json", job, "r007_ok.csv")));
			request = field.equals("isBsr") ? request.replace("\"isBsr\": false,", "")
					: request.replace("r007_ok.csv", "absent.csv");
			Files.writeString(dir.resolve(job + ".json"), request);
			args = new String[] { dir.resolve(job + ".json").toString() };
		}
		assertEquals(null, run(job, args));
		assertFalse(Files.exists(dir.resolve(job + "_OUT")));
	}
}
