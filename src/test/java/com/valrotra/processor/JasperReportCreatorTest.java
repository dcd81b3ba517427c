/*
 * Builds one CSV report input and one BSR error bean, asks JasperReportCreator to write the report
 * for either mode, and checks that the HTML holds the texts of the chosen input. The expected
 * texts show the CSV report takes its return code from CsvReportInput (R007) while the BSR report
 * takes it from MetaInfoForReport (R002).
 */
package com.valrotra.processor;

import static org.junit.jupiter.api.Assertions.assertTrue;

import com.valrotra.bean.CsvHeaderInfoForReport;
import com.valrotra.bean.CsvReportInput;
import com.valrotra.bean.CsvTableForReport;
import com.valrotra.bean.FieldInfoForReport;
import com.valrotra.bean.LabelForReport;
import com.valrotra.bean.MetaInfoForReport;
import com.valrotra.bsr1bsr7.bean.ErrorBsrJasperBean;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import org.junit.jupiter.api.io.TempDir;
import org.junit.jupiter.params.ParameterizedTest;
import org.junit.jupiter.params.provider.CsvSource;

/** JasperReportCreator.jasperReportCreator writes the CSV or the BSR HTML report. */
class JasperReportCreatorTest {

	/**
	 * A new directory for each invocation, so both modes write report.html without clashing.
	 */
	@TempDir
	Path dir;

	/**
	 * Each expected value lists texts separated by '|', so ';' separates the two CSV fields.
	 */
	@ParameterizedTest(name = "isBSR={0}")
	@CsvSource(delimiter = ';', value = { "false;Return Code|R007|Details|C3 + C4|E7-1|Amount|12x",
			"true;Return Code|R002|Row - 3|Amount|E2-1|Too long" })
	void writesReport(boolean isBsr, String expected) throws Exception {
		LabelForReport label = new LabelForReport();
		label.setReturnCodeLabel("Return Code");
		MetaInfoForReport meta = new MetaInfoForReport();
		meta.setReturnCode("R002");
		FieldInfoForReport field = new FieldInfoForReport();
		field.setRow("3");
		field.setElementHeader("Amount");
		field.setElementValue("12x");
		CsvTableForReport table = new CsvTableForReport();
		table.setFormula("C3 + C4");
		table.setErrorCode("E7-1");
		table.setFieldInfoForReportList(List.of(field));
		CsvHeaderInfoForReport header = new CsvHeaderInfoForReport();
		header.setTableName("Details");
		header.setCsvTableForReportList(List.of(table));
		CsvReportInput csv = new CsvReportInput();
		csv.setReturnCode("R007");
		csv.setCsvHeaderInfoForReportList(List.of(header));
		// Filled even in the CSV case; the isBsr flag alone chooses which list the report renders.
		ErrorBsrJasperBean bsr = new ErrorBsrJasperBean();
		bsr.setErrorPos("Row - 3");
		bsr.setHeaderName("Amount");
		bsr.setErrorCode("E2-1");
		bsr.setReason("Too long");

		Path out = dir.resolve("report.html");
		JasperReportCreator.jasperReportCreator(out.toString(), isBsr, label, meta, List.of(csv), List.of(bsr));
		String html = Files.readString(out);
		// split takes a regex, so the pipe is escaped; an unescaped "|" would split between every
		// character. The failing text is used as the assertion message.
		for (String text : expected.split("\\|")) {
			assertTrue(html.contains(text), text);
		}
	}
}
