/*
 * Runs util.Validator.main once for each return code and sample kind, each through a JSON request
 * file. A case copies the code's data JSON, with the look-up server's port filled in, and its
 * sample into a shared temp folder. It builds label maps from every error code found in header and
 * data, then checks the _OUT folder: "[]" for ok, an error of the code's family plus an HTML
 * report for bad, and no folder at all for R331.
 */
package util;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.google.gson.JsonObject;

import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.io.TempDir;
import org.junit.jupiter.params.ParameterizedTest;
import org.junit.jupiter.params.provider.CsvSource;

import stubs.LookupServer;

/**
 * Every further BSR family util.Validator dispatches from a JSON request (R002 is in
 * ValidatorTest), on the BSR samples of src/test/resources/bsr (R014 looks codes up on the look-up
 * server). A clean file gives "[]", a bad one errors of that return and the HTML report. R331
 * (on the R266 samples) has no validator and gets no result.
 */
class ValidatorBsrFamiliesTest {

	/**
	 * Holds each code's _header.json, _data.json, _ok.txt and _bad.txt, plus lookup.json for the
	 * server.
	 */
	private static final Path BSR = Paths.get("src/test/resources/bsr").toAbsolutePath();
	private static LookupServer server;

	/**
	 * Static, so every parameterized case shares one folder and one job.properties.
	 */
	@TempDir
	static Path dir;

	@BeforeAll
	static void setUp() throws Exception {
		// Port 0 takes a free port; getPort then fills ${port} in the data JSON.
		server = new LookupServer(BSR.resolve("lookup.json"), 0);
		server.start();
		// base.path gets forward slashes and a trailing slash; the code's CSV_FILE/1.0.0 folder
		// below it receives data.json.
		Files.writeString(dir.resolve("job.properties"), "base.path=" + dir.toString().replace('\\', '/') + "/\n");
	}

	@AfterAll
	static void tearDown() {
		server.stop();
	}

	@ParameterizedTest(name = "{0} {1}")
	@CsvSource({ "R014,ok", "R014,bad", "R250,ok", "R250,bad", "R251,ok", "R251,bad",
			"R146,ok", "R146,bad", "R105,ok", "R105,bad", "R327,ok", "R327,bad", "R150,ok", "R150,bad", "R252,bad",
			"R266,bad", "R331,bad" })
	void family(String code, String kind) throws Exception {
		// R331 reuses the R266 files.
		String sample = code.equals("R331") ? "R266" : code;
		String header = Files.readString(BSR.resolve(sample + "_header.json"));
		String data = Files.readString(BSR.resolve(sample + "_data.json")).replace("${port}",
				String.valueOf(server.getPort()));
		Path dataDir = Files.createDirectories(dir.resolve(code + "/CSV_FILE/1.0.0"));
		Files.writeString(dataDir.resolve("data.json"), data);
		// The target name is unique per case; Files.copy would throw FileAlreadyExistsException if
		// a case ran twice in one class run.
		Path file = Files.copy(BSR.resolve(sample + "_" + kind + ".txt"), dir.resolve(code + "_" + kind + ".txt"));

		JsonObject labels = new JsonObject();
		JsonObject businessLabels = new JsonObject();
		// Matches codes of the form ER, three digits, T, five digits; ER251T01038 is appended so
		// it gets labels although header and data lack it, mapping to "label ER251T01038" and to
		// itself.
		Matcher errorCodes = Pattern.compile("ER\\d{3}T\\d{5}").matcher(header + data + " ER251T01038");
		while (errorCodes.find()) {
			labels.addProperty(errorCodes.group(), "label " + errorCodes.group());
			businessLabels.addProperty(errorCodes.group(), errorCodes.group());
		}
		// The job id, for example R014bad, names the request and the JobId_OUT folder.
		String job = code + kind;
		JsonObject request = new JsonObject();
		request.addProperty("jobProcessingId", job);
		request.addProperty("returnCode", code);
		request.addProperty("returnFilePath", file.toString());
		request.addProperty("isBsr", true);
		request.addProperty("propertyFilePath", dir.resolve("job.properties").toString());
		request.addProperty("headerJsonBSR", header);
		request.addProperty("dataJasonFileName", "data.json");
		request.add("errorCodeLabelMap", labels);
		request.add("errorCodeBusinessLabelMap", businessLabels);
		Files.writeString(dir.resolve(job + ".json"), request.toString());

		Validator.main(new String[] { dir.resolve(job + ".json").toString() });

		// Only R331 gets no output folder.
		assertEquals(!code.equals("R331"), Files.exists(dir.resolve(job + "_OUT")));
		if (code.equals("R331")) {
			return;
		}
		String output = Files.readString(dir.resolve(job + "_OUT/" + job + ".json"));
		boolean errors = kind.equals("bad");
		assertEquals(errors, Files.exists(dir.resolve(job + "_OUT/" + job + ".html")));
		// A bad sample must yield an error code starting with ER and the code's digits, for
		// example ER250 for R250; an ok sample must give exactly "[]".
		assertTrue(errors ? output.contains("\"errorCode\":\"ER" + code.substring(1)) : output.equals("[]"), output);
	}
}
