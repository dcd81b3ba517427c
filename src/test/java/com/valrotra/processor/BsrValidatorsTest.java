/*
 * Runs the BSR validators of CSVBusinessValidationProcessor on fixture return files and compares
 * their errors with expected strings. A lookup stub is started once for the class, and its port is
 * written into each data JSON before parsing, so look-up rules reach the stub (or, in one test, a
 * closed port). For each case, validate copies the return file into a per-test temp directory and
 * fills the header model from it. It then copies header values into the total formulas and
 * dispatches by family to one processor method. Header checks call getAndValidateBSRHeader
 * directly.
 */
package com.valrotra.processor;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.google.gson.Gson;
import com.valrotra.bsr1bsr7.FileReader;
import com.valrotra.bsr1bsr7.bean.Bsr1DataInputModel;
import com.valrotra.bsr1bsr7.bean.Bsr1HeaderInputModel;
import com.valrotra.bsr1bsr7.bean.Bsr7DataInputModel;
import com.valrotra.bsr1bsr7.bean.BusinessData;
import com.valrotra.bsr1bsr7.bean.ErrorDetails;
import com.valrotra.bsr1bsr7.bean.Formula;
import com.valrotra.bsr1bsr7.bean.HeaderDetail;

import java.net.ServerSocket;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.stream.Collectors;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import org.junit.jupiter.params.ParameterizedTest;
import org.junit.jupiter.params.provider.CsvSource;

import stubs.LookupServer;

/**
 * BSR validators of CSVBusinessValidationProcessor on a return file, its header JSON and data JSON
 * (src/test/resources/bsr), prepared as util.Validator does: the ones util.Validator does not
 * dispatch, and cases of the dispatched ones that its tests (util.ValidatorBsrFamiliesTest) do
 * not reach. Errors are listed as "code@row" ("code@doc" for file-level errors), sorted.
 */
class BsrValidatorsTest {

	/**
	 * A relative path, resolved against the working directory, so the tests expect to run from the
	 * project root.
	 */
	private static final Path DIR = Paths.get("src/test/resources/bsr");
	/**
	 * Parses the header and data JSON fixtures into the Bsr1 and Bsr7 input models.
	 */
	private static final Gson GSON = new Gson();
	/**
	 * Shared by every test in the class; it is started before the first test and stopped after the
	 * last one.
	 */
	private static LookupServer server;

	/**
	 * JUnit injects a fresh directory for each test method and each parameterized invocation.
	 * Because of this, copy can reuse the same file name from case to case without the target
	 * already existing.
	 */
	@TempDir
	Path tmp;

	@BeforeAll
	static void startLookupServer() throws Exception {
		// Port 0 lets the system pick a free port, which tests read back with getPort and
		// substitute for ${port} in the data JSON.
		server = new LookupServer(DIR.resolve("lookup.json"), 0);
		server.start();
	}

	@AfterAll
	static void stopLookupServer() {
		server.stop();
	}

	/** Message labels: "label <code>", except one with the card-return placeholders. */
	private static Map<String, String> messageLabels() {
		// Only get is overridden, so a code with no entry is labelled "label <code>". containsKey
		// and the other lookups still see just the explicit entries.
		Map<String, String> labels = new HashMap<String, String>() {
			@Override
			public String get(Object key) {
				return containsKey(key) ? super.get(key) : "label " + key;
			}
		};
		// The card-return validator fills these placeholders. cardReturnMessageNamesTheField
		// expects this label to become "Cardholder Country code should be IN for record type D"
		// for row 1.
		labels.put("ER266T01020", "# * for record type %");
		return labels;
	}

	/** Business labels: the code itself. */
	private static Map<String, String> businessLabels() {
		// Only get is overridden, so every business label is the code itself unless an entry is
		// added.
		return new HashMap<String, String>() {
			@Override
			public String get(Object key) {
				return containsKey(key) ? super.get(key) : (String) key;
			}
		};
	}

	/**
	 * Files.copy without options throws if the target exists, so each name can be copied only once
	 * per test. The returned path points into tmp.
	 */
	private Path copy(String name) throws Exception {
		return Files.copy(DIR.resolve(name), tmp.resolve(name));
	}

	/**
	 * Parses "<code>_header.json" and hands it to getBSR1Header with the copied file. The same
	 * model is returned, and callers read its header details from it.
	 */
	private static Bsr1HeaderInputModel readHeader(String code, Path file) throws Exception {
		Bsr1HeaderInputModel header = GSON.fromJson(Files.readString(DIR.resolve(code + "_header.json")),
				Bsr1HeaderInputModel.class);
		new FileReader().getBSR1Header(file.toString(), header);
		return header;
	}

	/** As util.Validator: header values into the total formulas, Bsr7 cells of the file type only. */
	private static void setHeaderValues(Map<String, Formula> totals, Map<Integer, HeaderDetail> headerData) {
		// Each formula's header position is parsed as an int and looked up in headerData. A
		// non-numeric position throws NumberFormatException, and a position absent from the header
		// makes get return null, so getHeaderVal throws.
		for (Formula formula : totals.values()) {
			formula.setValueInHeader(headerData.get(Integer.parseInt(formula.getHeaderPosition())).getHeaderVal());
		}
	}

	/**
	 * family selects both the data model class and the processor method. records is passed through
	 * unchanged as the validators' error cap: with R252_bad and records 1, the expected codes stop
	 * before row 4. port replaces every ${port} in the data JSON.
	 */
	private List<ErrorDetails> validate(String family, String code, String fileName, int records, int port)
			throws Exception {
		Path file = copy(fileName);
		Map<Integer, HeaderDetail> headerData = readHeader(code, file).getHeaderDetail();
		// Substituting the port as text before parsing means every look-up URL in the fixture
		// targets whichever port the test chose.
		String data = Files.readString(DIR.resolve(code + "_data.json")).replace("${port}", String.valueOf(port));
		String path = file.toString();
		CSVBusinessValidationProcessor processor = new CSVBusinessValidationProcessor();
		Map<String, String> msg = messageLabels();
		Map<String, String> biz = businessLabels();
		// These four families share Bsr7DataInputModel; BSR1, ANNEWARI and R252 use
		// Bsr1DataInputModel.
		if (List.of("BSR7", "R146", "BSR2", "CARD").contains(family)) {
			Bsr7DataInputModel model = GSON.fromJson(data, Bsr7DataInputModel.class);
			setHeaderValues(model.getHeaderValueValidatorMap(), headerData);
			switch (family) {
			case "BSR7":
				// The file-type header value decides which cells apply. A copy of the cell map is
				// filtered, so only cells whose file type equals that value reach the validator.
				// For example, a header value "D" keeps the D cells and uses the D maximum row
				// length.
				String fileType = headerData.get(model.getFileTypePosition()).getHeaderVal();
				Map<Integer, BusinessData> cells = new HashMap<>(model.getDataValidateDetail());
				cells.values().removeIf(cell -> !cell.getFileType().equals(fileType));
				model.setDataValidateDetail(cells);
				// Any file type other than "D" takes the maximum row length for file type I.
				Integer rowDataLength = "D".equals(fileType) ? model.getRowDataLengthMax().getRowDataLengthForFileTypeD()
						: model.getRowDataLengthMax().getRowDataLengthForFileTypeI();
				return processor.validateBSR7NewImplementation(path, model, msg, biz, records, rowDataLength, headerData);
			case "R146":
				return processor.validateR146(path, model, msg, biz, records, headerData);
			case "BSR2":
				return processor.validateBSR2(path, model, msg, biz, headerData, records);
			// Any family left in the list here, namely CARD, goes to the card-return validator.
			default:
				return processor.validateCardReturns(path, model, msg, biz, records, headerData);
			}
		}
		Bsr1DataInputModel model = GSON.fromJson(data, Bsr1DataInputModel.class);
		setHeaderValues(model.getHeaderValueValidatorMap(), headerData);
		switch (family) {
		case "BSR1":
			return processor.validateBSR1NewImplementation(path, model, msg, biz, records, headerData);
		case "ANNEWARI":
			return processor.validateAnnewariAsPerTypeOfNC(path, model, msg, biz, records);
		// Any family other than BSR1 and ANNEWARI is treated as R252.
		default:
			return processor.validateR252(path, model, msg, biz, records, headerData);
		}
	}

	private static String codes(List<ErrorDetails> errors) {
		return errors.stream().map(e -> e.getErrorCode() + "@" + (e.getRowNo() != null ? e.getRowNo() : e.getErrorTarget()))
				.sorted().collect(Collectors.joining(" "));
	}

	@ParameterizedTest(name = "{0} {2}")
	@CsvSource(delimiter = ';', value = {
			// dispatched families: an EQUATION cell rule (BSR1), the error cap (R014), the masters
			// relation of the data JSON (R146; util.Validator sets its own), a custom validation
			// reported once beside a fixed item code rule (BSR2)
			"BSR1;R002;R002_bad.txt;100;ER002T01001@doc ER002T01003@3 ER002T01008@2",
			"BSR7;R014;R014_bad.txt;2;ER014T01003@3 ER014T01015@2 ER014T01040@2",
			"R146;R146;R146_bad.txt;100;ER146T01002@doc ER146T01003@5 ER146T01010@4 ER146T01011@2 ER146T01020@1 ER146T01030@3",
			"BSR2;R105;R105_bad.txt;100;ER105T01002@doc ER105T01003@5 ER105T01011@1 ER105T01030@3,2 ER105T01040@4",
			// the annewari check, which util.Validator does not dispatch, R252 and card returns
			"ANNEWARI;R251;R251_ok.txt;100;''",
			"ANNEWARI;R251;R251_bad.txt;100;ER251T01038@1",
			"R252;R252;R252_ok.txt;100;''",
			"R252;R252;R252_bad.txt;100;Column_Comparison@doc ER252T01001@doc ER252T01002@doc ER252T01010@3 ER252T01012@2 No_Of_Column_Comparison@doc",
			// past the error cap a row is counted but not evaluated or reported (row 4)
			"R252;R252;R252_bad.txt;1;Column_Comparison@doc ER252T01001@doc ER252T01002@doc ER252T01010@3 ER252T01012@2 No_Of_Column_Comparison@doc",
			"CARD;R266;R266_ok.txt;100;''",
			"CARD;R266;R266_bad.txt;100;ER266T01001@doc ER266T01003@4 ER266T01010@3 ER266T01012@3 ER266T01020@1 ER266T01020@2" })
	void validatorFamilies(String family, String code, String file, int records, String expected) throws Exception {
		assertEquals(expected, codes(validate(family, code, file, records, server.getPort())));
	}

	@Test
	void cardReturnMessageNamesTheField() throws Exception {
		// get throws if no row-1 ER266T01020 error exists, so a missing error fails the test as
		// well as a wrong message.
		List<ErrorDetails> errors = validate("CARD", "R266", "R266_bad.txt", 100, server.getPort());
		assertEquals("Cardholder Country code should be IN for record type D", errors.stream()
				.filter(e -> "1".equals(e.getRowNo()) && "ER266T01020".equals(e.getErrorCode())).findFirst().get().getErrorReason());
	}

	@Test
	void lookupServerDownFailsEveryLookedUpCell() throws Exception {
		// Binding port 0 and closing the socket at once leaves a port that nothing listens on, so
		// every look-up gets a refused connection. Even the clean R014 file then gets ER014T01040
		// on both rows.
		int closedPort;
		try (ServerSocket socket = new ServerSocket(0)) {
			closedPort = socket.getLocalPort();
		}
		assertEquals("ER014T01040@1 ER014T01040@2", codes(validate("BSR7", "R014", "R014_ok.txt", 100, closedPort)));
	}

	/**
	 * nullValues maps NONE to a null end date for the R251 case. The expected text is the header
	 * failures keyed by header position.
	 */
	@ParameterizedTest
	@CsvSource(delimiter = ';', nullValues = "NONE", value = { "R002;R002_ok.txt;30062020;{}",
			"R002;R002_badheader.txt;31032020;{0=[ER002T01020], 1=[E0730], 2=[ER002T01022, ER002T01023], 7=[ER002T01013]}",
			"R002;R002_badformat.txt;30062020;{0=[ER002T01004]}",
			// period month and reporting date in the future
			"R251;R251_future.txt;NONE;{2=[E0687], 4=[E3003]}" })
	void headerValidation(String code, String file, String endDate, String expected) throws Exception {
		Bsr1HeaderInputModel header = GSON.fromJson(Files.readString(DIR.resolve(code + "_header.json")),
				Bsr1HeaderInputModel.class);
		Map<Integer, List<String>> failures = new CSVBusinessValidationProcessor()
				.getAndValidateBSRHeader(copy(file).toString(), header, endDate);
		// Copying into a TreeMap orders the positions, so toString is stable; "{}" means no header
		// failures.
		assertEquals(expected, new TreeMap<>(failures).toString());
	}
}
