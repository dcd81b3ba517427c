/*
 * Checks CSVBusinessValidationService.validateCSVBusinessRule one formula type at a time on
 * extracted R010 and R201 fixtures, plus small generated files. A LookupServer serving lookup.json
 * is started once, and the rest.base.url and lei.api.url system properties are pointed at it, so
 * look-up rules reach the stub. validate trims rules.xml to one formula type and picks the
 * extractor; run executes the service and flattens its result into "count table:code[cell=value;]"
 * text for comparison. The shared label maps are static and filled before any test runs, and
 * smallFileCases adds to them.
 */
package com.valrotra.service;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import com.valrotra.bean.CsvElement;
import com.valrotra.bean.CsvFieldValidateRule;
import com.valrotra.bean.CsvValidationFormula;
import com.valrotra.bean.ReturnTableMap;
import com.valrotra.bean.output.CsvElementData;
import com.valrotra.bean.output.CsvFormulaResult;
import com.valrotra.bean.output.CsvTableResult;
import com.valrotra.bean.output.CsvValidationResult;
import com.valrotra.csvProcessing.CSVReaderProcessor;
import com.valrotra.csvProcessing.CsvExtractionTest;
import com.valrotra.csvProcessing.bean.CSVFileExtractorResult;
import com.valrotra.util.exceptions.CSVValidatorException;

import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.Timeout;
import org.junit.jupiter.api.io.TempDir;
import org.junit.jupiter.params.ParameterizedTest;
import org.junit.jupiter.params.provider.CsvSource;

import stubs.LookupServer;

/**
 * CSVBusinessValidationService.validateCSVBusinessRule on extracted files, one formula of
 * rules.xml at a time, with the look-up server serving lookup.json.
 */
class CsvRuleValidationTest {

	/**
	 * Used as a plain string prefix, so file names are appended to it directly.
	 */
	static final String DIR = CsvExtractionTest.DIR;
	static LookupServer server;
	/**
	 * Static and mutable: the E1 entries put by smallFileCases stay for the later tests of the
	 * class.
	 */
	static Map<String, String> labels = new HashMap<>();
	/**
	 * Every message-label code gets the business label "Field_<code>".
	 */
	static Map<String, String> businessLabels = new HashMap<>();

	@BeforeAll
	static void startLookupServer() throws Exception {
		// Port 0 picks a free port, which is then published through the system properties.
		server = new LookupServer(Paths.get(DIR + "lookup.json"), 0);
		server.start();
		pointLookupsAt(server.getPort());
		// Each error code of rules.xml gets "# <code>" as its message label.
		for (CsvValidationFormula formula : CsvXMLReader.readXml(DIR + "rules.xml").getFormula()) {
			for (CsvElement element : formula.getElement()) {
				labels.put(element.getErrCode(), "# " + element.getErrCode());
			}
		}
		// Codes not defined as element error codes in rules.xml are labelled with the code itself.
		for (String code : new String[] { "ER000T00901", "ER000R010T16073", "ER201T00908", "ER201T00909" }) {
			labels.put(code, code);
		}
		// Built after every message label is in place, so these extra codes also get business
		// labels.
		labels.forEach((code, label) -> businessLabels.put(code, "Field_" + code));
	}

	@AfterAll
	static void stopLookupServer() {
		server.stop();
	}

	/**
	 * The properties are JVM-wide, so a test that repoints them must restore the running server's
	 * port afterwards, as lookupServerDown does in finally.
	 */
	static void pointLookupsAt(int port) {
		System.setProperty("rest.base.url", "http://localhost:" + port);
		System.setProperty("lei.api.url",
				"http://localhost:" + port + "/CIMSCustomizationService/service/LEIMasterData/fetchLEIData");
	}

	/** Runs the formulas of rules.xml with the given type on the file; returns "errors: table:code[cells]". */
	static String validate(String formulaType, String variant, Set<ReturnTableMap> tables) throws Exception {
		CsvFieldValidateRule rule = CsvXMLReader.readXml(DIR + "rules.xml");
		// get(0) below throws if rules.xml has no formula of the given type.
		rule.getFormula().removeIf(formula -> !formula.getFormulaType().equals(formulaType));
		// The first remaining formula's table code chooses the input. R201 tables read
		// r201_<variant>.txt with extractNewCSVData; any other table reads r010_<variant>.csv with
		// extractCSVData. For example, "conditional" targets R201-T002, so its fail case reads
		// r201_fail.txt.
		boolean r201 = rule.getFormula().get(0).getTableCode().startsWith("R201");
		CSVFileExtractorResult extracted = r201
				? new CSVReaderProcessor().extractNewCSVData(CsvExtractionTest.request("R201", DIR + "r201_" + variant + ".txt"))
				: new CSVReaderProcessor().extractCSVData(CsvExtractionTest.request("R010", DIR + "r010_" + variant + ".csv"));
		return run(rule, extracted, tables);
	}

	static String run(CsvFieldValidateRule rule, CSVFileExtractorResult extracted, Set<ReturnTableMap> tables)
			throws Exception {
		// The output starts with the error count. Then, for each element in each validation result
		// of each table, it appends " table:errCode[" followed by "info=value;" per cell and "]".
		// With no table results it is just the count, such as "0".
		CsvFormulaResult result = new CsvFormulaResult();
		new CSVBusinessValidationService().validateCSVBusinessRule(rule, extracted, result, "job-1", tables, labels,
				businessLabels);
		StringBuilder text = new StringBuilder().append(result.getErrorCount());
		if (result.getCsvTableResults() != null) {
			for (CsvTableResult table : result.getCsvTableResults().values()) {
				for (CsvValidationResult validationResult : table.getCsvValidationResults()) {
					for (CsvElement element : validationResult.getElement()) {
						text.append(' ').append(table.getTableCode()).append(':').append(element.getErrCode()).append('[');
						for (CsvElementData data : element.getElementDataList()) {
							text.append(data.getElementInfo()).append('=').append(data.getElementValue()).append(';');
						}
						text.append(']');
					}
				}
			}
		}
		return text.toString();
	}

	/**
	 * Each row gives a formula type and the text expected for its fail file. The pass file of the
	 * same type must give "0".
	 */
	@ParameterizedTest
	@CsvSource(delimiter = '|', value = {
			"mandatory|1 R010-T002:ER010T00001[2_2=;]",
			"lengthChk|2 R010-T002:ER010T00002[1_2=A;3_2=A;]",
			"summation|1 R010-T002:ER010T00003[1=null;]",
			"regex|1 R010-T002:ER010T00004[1_7=inr;]",
			"dateChk|1 R010-T002:ER010T00005[1_6=31/02/2021;]",
			"dateComp|2 R010-T002:ER010T00006[1=null;2=null;]",
			"seqChk|2 R010-T002:ER010T00007[2_1=3;3_1=4;]",
			"numberSequenceCheck|1 R010-T002:ER010T00008[2_1=3;]",
			"uniqueColChk|2 R010-T002:ER010T00009[2_2=;3_2=A;]",
			"uniqueValueCheck|2 R010-T002:ER010T00010[2_2=;3_2=A;]",
			"valueStrChk|1 R010-T002:ER010T00011[1_9=B002;]",
			"valueChk|1 R010-T002:ER010T00012[3_7=XYZ;]",
			"valueChkMandatory|1 R010-T002:ER010T00013[1_8=XX;]",
			"valueChkReqBody|1 R010-T002:ER010T00014[3_7=XYZ;]",
			"rowCountCompare|1 R010-T002:ER010T00015[Row Count=2;]",
			"childTotal|1 R010-T003:ER010T00016[3_2=151;]",
			"duplicateTableCheck|1 R010-T002_1:ER010T00017[=null;]",
			"acrossRowSummation|1 R010-T003:ER010T00018[3=null;]",
			"conditional|4 R201-T002:ER201T00908[2_1=GAMMA BANK;] R201-T002:ER201T00909[2_2=LEI0009;]"
					+ " R201-T002:ER201T00910[1_1=ALPHA BANK;1_2=LEI0002;2_1=GAMMA BANK;2_2=LEI0009;]" })
	void formulaTypePassesGoodFileAndReportsBadCells(String formulaType, String failing) throws Exception {
		// "0" requires both a zero error count and no table results, since any reported element
		// would be appended.
		assertEquals("0", validate(formulaType, "pass", Set.of()));
		assertEquals(failing, validate(formulaType, "fail", Set.of()));
	}

	@Test
	void unknownFormulaTypeIsRejected() throws Exception {
		CsvFieldValidateRule rule = CsvXMLReader.readXml(DIR + "rules.xml");
		// A formula type the service does not handle makes it throw CSVValidatorException with
		// code CSVV003.
		rule.getFormula().get(0).setFormulaType("repeatableSummation");
		CSVValidatorException ex = assertThrows(CSVValidatorException.class,
				() -> new CSVBusinessValidationService().validateCSVBusinessRule(rule,
						new CSVReaderProcessor().extractCSVData(CsvExtractionTest.request("R010", DIR + "r010_pass.csv")),
						new CsvFormulaResult(), "job-1", Set.of(), labels, businessLabels));
		assertEquals("CSVV003", ex.getErrorCode());
	}

	/** A formula on a table the file lacks reports it once, unless the table is optional. */
	@ParameterizedTest
	@CsvSource({ "false,1 R010-T009:ER000T00901[R010-T009=Other;]", "true,0" })
	void missingTable(boolean optional, String expected) throws Exception {
		ReturnTableMap table = new ReturnTableMap();
		table.setTableCode("R010-T009");
		table.setTableName("Other");
		table.setIsOptional(optional);
		CsvFieldValidateRule rule = CsvXMLReader.readXml(DIR + "rules.xml");
		rule.getFormula().removeIf(formula -> !formula.getFormulaType().equals("mandatory"));
		rule.getFormula().get(0).setTableCode("R010-T009");
		// Adding the same formula object again makes two formulas on the absent table. The
		// expected count of 1 shows the table is reported once, not once per formula.
		rule.getFormula().add(rule.getFormula().get(0));
		CsvFormulaResult result = new CsvFormulaResult();
		new CSVBusinessValidationService().validateCSVBusinessRule(rule,
				new CSVReaderProcessor().extractCSVData(CsvExtractionTest.request("R010", DIR + "r010_pass.csv")), result,
				"job-1", Set.of(table), labels, businessLabels);
		StringBuilder text = new StringBuilder().append(result.getErrorCount());
		if (result.getCsvTableResults() != null) {
			// Only the first element and its first cell are read. The expected text shows the cell
			// info is the table code and the value is the table name.
			CsvElement element = result.getCsvTableResults().get("R010-T009").getCsvValidationResults().get(0).getElement().get(0);
			CsvElementData data = element.getElementDataList().get(0);
			text.append(" R010-T009:").append(element.getErrCode()).append('[').append(data.getElementInfo()).append('=')
					.append(data.getElementValue()).append(";]");
		}
		assertEquals(expected, text.toString());
	}

	/** Look-up server down: master-data checks stop the validation, list checks report every value. */
	@ParameterizedTest
	@CsvSource(delimiter = '|', value = { "valueChk|CSVV005",
			"conditional|6 R201-T002:ER201T00908[1_1=ALPHA BANK;2_1=BETA BANK;] R201-T002:ER201T00909[1_2=LEI0001;2_2=LEI0002;]"
					+ " R201-T002:ER201T00910[1_1=ALPHA BANK;1_2=LEI0001;2_1=BETA BANK;2_2=LEI0002;]" })
	void lookupServerDown(String formulaType, String expected) throws Exception {
		// The port is read and the stub then started and stopped, so nothing listens there and
		// every look-up is refused.
		LookupServer stopped = new LookupServer(Paths.get(DIR + "lookup.json"), 0);
		int closedPort = stopped.getPort();
		stopped.start();
		stopped.stop();
		pointLookupsAt(closedPort);
		try {
			String outcome;
			// valueChk stops with CSVV005, which is recorded as the outcome. The conditional check
			// instead completes and reports every bank name and LEI of the pass file, six errors
			// in all.
			try {
				outcome = validate(formulaType, "pass", Set.of());
			} catch (CSVValidatorException ex) {
				outcome = ex.getErrorCode();
			}
			assertEquals(expected, outcome);
		} finally {
			// Restores the shared server's URLs even when the assertion fails, so later tests are
			// not left on the closed port.
			pointLookupsAt(server.getPort());
		}
	}

	/** An element tagged with a table the file lacks is skipped, and the elements after it are still checked. */
	@ParameterizedTest
	@CsvSource(delimiter = '|', value = { "mandatory|1 R010-T002:ER010T00001[2_2=;]",
			"summation|1 R010-T002:ER010T00003[1=null;]" })
	void elementTaggedWithMissingTable(String formulaType, String expected) throws Exception {
		CsvFieldValidateRule rule = CsvXMLReader.readXml(DIR + "rules.xml");
		rule.getFormula().removeIf(formula -> !formula.getFormulaType().equals(formulaType));
		// The element names table R010-T009, which r010_fail.csv lacks, and is put first. The
		// expected text matches the untouched formula's result, so the later elements still run.
		CsvElement tagged = new CsvElement();
		tagged.setErrCode("ER010T00001");
		tagged.setErrType("error");
		tagged.setFormula("2");
		tagged.setFormulaTag("R010-T009");
		tagged.setConditionTag("R010-T009_1_2");
		rule.getFormula().get(0).getElement().add(0, tagged);
		assertEquals(expected, run(rule,
				new CSVReaderProcessor().extractCSVData(CsvExtractionTest.request("R010", DIR + "r010_fail.csv")), Set.of()));
	}

	/**
	 * Cases on small files: a fixed-row master-data check reads its own row, duplicate R366
	 * serial numbers name their cells, R370 follow-up months are reported once, the R370
	 * bank-name check labels the T002 cell it read, an undelimited impossible date is reported, a
	 * month comparison compares the months, a blank fixed-row cell of a request-body check is
	 * reported, R337 rows with blank cells are skipped, a fixed-row summation checks its row once, a length check with only a maximum, a
	 * number sequence whose first cell is blank, the R258 O/D check takes either case and counts
	 * absent cells as empty, and R340 without its T003 table is not checked.
	 */
	@ParameterizedTest
	@Timeout(value = 60, threadMode = Timeout.ThreadMode.SEPARATE_THREAD)
	@CsvSource(delimiter = '|', value = {
			"R010|Details,R010-T002\\nSr,Currency\\n1,\\n2,XYZ|valueChk|formula='2_2' methodURI='/master/currency'"
					+ "|1 R010-T002:E1[2_2=XYZ;]",
			"R366|Details,R366-T002\\nSr,A,B,C,D\\n1,a,x1,c,y1\\n1,b,x2,c,y2\\n2,c,x3,c,y3|conditional|"
					+ "|1 R366-T002:ER366T00007[1_1=1;2_1=1;]",
			"R370|Part,R370-T002\\nA,B\\nx,Test Bank\\nTable Start\\nFollow up,R370-T006\\nQ,Answer\\nDone,No"
					+ "\\nTable Start\\nMonths,R370-T007\\nSr,Month,Date\\n1,Sep,01/09/2021|conditional|"
					+ "|1 R370-T007:ER370T00032[1_2, 1_3=Sep 01/09/2021;]",
			"R370|Part,R370-T002\\nA,B\\nx,Other Bank|conditional||1 R370:ER372T00154[1_3=Test Bank;1_2=Other Bank;]",
			"R010|Details,R010-T002\\nSr,Date\\n1,01102021\\n2,31022021|dateChk|formula='2' condition='dd/MM/yyyy'"
					+ "|1 R010-T002:E1[2_2=31022021;]",
			"R010|Details,R010-T002\\nSr,From,To\\n1,01/03/2021,15/05/2021\\n2,01/07/2021,15/05/2021|dateComp|formula='2 &lt;= 3'"
					+ " condition='MM' isMonthComparison='true' reportedDateFormat='dd/MM/yyyy'|1 R010-T002:E1[2=null;]",
			"R010|Details,R010-T002\\nSr,Currency\\n1\\n2,XYZ|valueChkReqBody|formula='1_2' methodURI='/master/currency'"
					+ " methodType='POST'|1 R010-T002:E1[1_2=null;]",
			"R337|Memo,R337-T004\\nSr,Type,Amount,Accounts\\n1,RFC,,\\n2,RFC,150,0\\n3,RFC,,|conditional|"
					+ "|1 R337-T004:ER337T00013[2_3=150.0;2_4=0;]",
			"R010|Details,R010-T002\\nSr,A,B\\n1,5,6\\n2,5,5|summation|formula='1_2 == 1_3' isValidationOnParticularRow='true'"
					+ "|1 R010-T002:E1[1=null;]",
			"R010|Details,R010-T002\\nSr,Name\\n1,ABCDE\\n2,AB|lengthChk|formula='2' maxLength='3'|1 R010-T002:E1[1_2=ABCDE;]",
			"R010|Details,R010-T002\\nSr,Name\\n,A\\n2,B|numberSequenceCheck|formula='1'|2 R010-T002:E1[1_1=;2_1=2;]",
			"R258|Details,R258-T002\\nA,B,C,D,E,F,G,H,I,J,K,L\\n1,x,x,x,x,D,x,x,x\\n2,x,x,x,x,o,x,x,x,1,2,3|conditional|"
					+ "|6 R258:ER258T00903[1_10=;1_11=;1_12=;2_10=1;2_11=2;2_12=3;]",
			"R340|Info,R340-T002\\nA,B\\nx,y|conditional||0" })
	void smallFileCases(String returnCode, String tables, String formulaType, String attributes, String expected,
			@TempDir Path tmp) throws Exception {
		// The file begins with a T001 info table for the return code, followed by the case's
		// tables. The literal "\n" pairs from the CSV source become real line breaks.
		Path csv = tmp.resolve("in.csv");
		Files.writeString(csv, ("Table Start\\nInfo," + returnCode + "-T001\\nBank Code,Bank Name,Return Code,Return Name,"
				+ "Frequency,Reporting End Date\\nB001,X,Test Bank,R,Q,31122021\\nTable Start\\n" + tables)
				.replace("\\n", "\n"));
		Path xml = tmp.resolve("rules.xml");
		// The table code is the nine characters after the first comma of tables:
		// "Details,R010-T002\n..." has its comma at index 7, so characters 8 to 16 give
		// "R010-T002". Attribute values are quoted with ' and use &lt; for <. An empty attributes
		// field arrives as null and leaves the element with only errCode and errType.
		Files.writeString(xml, "<fieldValidateRule><validationFormula id='1' formulaType='" + formulaType + "' tableCode='"
				+ tables.substring(tables.indexOf(',') + 1, tables.indexOf(',') + 10) + "'><element errCode='E1' errType='error' "
				+ (attributes == null ? "" : attributes) + "/></validationFormula></fieldValidateRule>");
		// E1 is the error code of every generated element, so both label maps need it; the entries
		// remain in the static maps.
		labels.put("E1", "E1");
		businessLabels.put("E1", "Field_E1");
		assertEquals(expected, run(CsvXMLReader.readXml(xml.toString()),
				new CSVReaderProcessor().extractCSVData(CsvExtractionTest.request(returnCode, csv.toString())), Set.of()));
	}
}
