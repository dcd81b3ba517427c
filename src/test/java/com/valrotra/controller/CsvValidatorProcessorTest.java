package com.valrotra.controller;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.params.ParameterizedTest;
import org.junit.jupiter.params.provider.CsvSource;

/** CsvValidatorProcessor.main in both layouts, and a wrong argument. */
class CsvValidatorProcessorTest {

	private static final String DIR = "src/test/resources/csvformula/";

	static String runMain(String arg) throws Exception {
		PrintStream old = System.out;
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		System.setOut(new PrintStream(out, true, StandardCharsets.UTF_8));
		try {
			CsvValidatorProcessor.main(arg == null ? new String[0] : new String[] { arg });
		} finally {
			System.setOut(old);
		}
		return out.toString(StandardCharsets.UTF_8);
	}

	@ParameterizedTest
	@CsvSource(delimiter = ';', value = {
			// legacy layout: row 2 breaks the sum (11 != 5 + 5) and the code regex (usd)
			"R007;legacy.csv;rules.xml;Legacy;2;R007-T002;ER007T00001 ER007T00002",
			// R147 repeats T002: each copy gets the rule, and its Total row stays out (totalRowCountAvailable)
			"R147;r147.csv;rules_r147.xml;Legacy;1;R147-T002-2;ER147T00001",
			// new colon-header layout: row 2 has 50 < 70
			"R050;new.txt;rules_new.xml;NewCSVFormat;1;R050-T002;ER050T00001" })
	void printsFormulaResult(String code, String file, String rules, String layout, int errors, String table, String codes)
			throws Exception {
		String printed = runMain(String.join(",", code, DIR + file, DIR + rules, DIR + "support.json", layout));
		String json = printed.substring(printed.indexOf("Formula Result - ") + "Formula Result - ".length()).trim();
		JsonObject result = JsonParser.parseString(json).getAsJsonObject();
		assertEquals(errors, result.get("errorCount").getAsInt());
		String tableResult = result.getAsJsonObject("csvTableResults").getAsJsonObject(table).toString();
		for (String errorCode : codes.split(" ")) {
			assertTrue(tableResult.contains("\"errCode\":\"" + errorCode + "\""), errorCode);
		}
	}

	/** A failed validation ends the run with its error instead of returning normally. */
	@Test
	void failedValidationIsThrown() {
		assertThrows(Exception.class,
				() -> runMain(String.join(",", "R007", DIR + "legacy.csv", DIR + "absent.xml", DIR + "support.json", "Legacy")));
	}

	@ParameterizedTest
	@CsvSource(nullValues = "NONE", value = { "NONE", "R007;only;three", "'R007,a,b,c'" })
	void wrongArgumentCount(String arg) throws Exception {
		assertTrue(runMain(arg).contains("Input parameters are not valid"));
	}
}
