/*
 * Checks the schema-reference and XML-syntax findings that ValidatorImpl reports in instance mode,
 * and the href list XMLInstanceSaxParser reads. Each case writes a small file into a JUnit temp
 * folder, built from instance and ref. findings validates it with only the XBRL specification and
 * drops INFO rows. It compares the rest as spec|message|line|col strings.
 */
package com.valrotra.validator.validatorapi;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import org.junit.jupiter.params.ParameterizedTest;
import org.junit.jupiter.params.provider.CsvSource;

/** Schema references (XMLInstanceSaxParser) and XML errors that ValidatorImpl reports. */
class SchemaRefAndXmlRulesTest {

	@TempDir
	Path dir;

	private static String instance(String refs, String facts) {
		return "<?xml version=\"1.0\"?>\n<xbrli:xbrl xmlns:xbrli=\"http://www.xbrl.org/2003/instance\""
				+ " xmlns:link=\"http://www.xbrl.org/2003/linkbase\" xmlns:xlink=\"http://www.w3.org/1999/xlink\">\n"
				+ refs + "\n<xbrli:context id=\"c1\"/>\n" + facts + "\n</xbrli:xbrl>\n";
	}

	private static String ref(String tag, String href) {
		return "<link:" + tag + " xlink:type=\"simple\" xlink:href=\"" + href + "\"/>";
	}

	/** Error and warning rows of validating this file in instance mode, as "spec|message|line|col". */
	private List<String> findings(String fileName, String content, String uriMapPath) throws Exception {
		// The file name matters: a .xsd name is taken as a taxonomy entry point that needs no
		// schema reference.
		Path file = dir.resolve(fileName);
		Files.writeString(file, content);
		GUIProperty property = new GUIProperty();
		ArrayList<String> specs = new ArrayList<String>();
		specs.add("XBRL");
		property.setSpecifications(specs);
		property.setFileType(FileType.INSTANCE);
		property.setInstanceFilePath(file.toString());
		// An empty string means no URI mapping folder is given.
		property.setUriMapPath(uriMapPath);
		// Split limit -1 keeps trailing empty fields, so a row with an empty column still yields
		// f[4] as ""; without it f[4] would throw.
		return new ValidatorImpl().validateXBRL(property).get(0).getRows().stream()
				.map(r -> r.split(property.getDelimiter(), -1)).filter(f -> !f[0].equals("INFO"))
				.map(f -> f[1] + "|" + f[2] + "|" + f[3] + "|" + f[4]).collect(Collectors.toList());
	}

	@ParameterizedTest
	@CsvSource(delimiter = ';', value = {
			"report.xsd; false; ''",
			"missing.xsd; false; XBRL|Schema reference missing.xsd cannot be resolved: no such file|3|",
			"http://example.com/tax/report.xsd; false; "
					+ "XBRL|Schema reference http://example.com/tax/report.xsd cannot be resolved: "
					+ "no URI mapping folder given (not fetched over the network)|3|",
			"http://example.com/tax/report.xsd; true; ''",
			"http://example.com/tax/other.xsd; true; XBRL|Schema reference http://example.com/tax/other.xsd"
					+ " cannot be resolved: not in the URI mapping folder: MAP/example.com/tax/other.xsd|3|" })
	void schemaReferenceMustResolve(String href, boolean withMap, String expected) throws Exception {
		// report.xsd beside the instance lets the relative href resolve.
		Files.writeString(dir.resolve("report.xsd"), "<xs:schema xmlns:xs=\"http://www.w3.org/2001/XMLSchema\"/>");
		Path map = dir.resolve("map");
		Files.createDirectories(map.resolve("example.com/tax"));
		Files.writeString(map.resolve("example.com/tax/report.xsd"), "<schema/>");
		List<String> found = findings("i.xbrl", instance(ref("schemaRef", href), ""),
				withMap ? map.toUri().toString() : "");
		// An empty CSV value means no findings; MAP is replaced by the real mapping folder path.
		assertEquals(expected.isEmpty() ? List.of() : List.of(expected.replace("MAP", map.toString())), found);
	}

	@Test
	void missingSchemaReference() throws Exception {
		// Only a linkbaseRef is present, so the finding has empty line and column.
		assertEquals(List.of("XBRL|Schema Reference not found in Instance Document||"),
				findings("i.xbrl", instance(ref("linkbaseRef", "l.xml"), ""), ""));
		// a taxonomy schema picked as input is an entry point and needs none
		assertEquals(List.of(), findings("t.xsd", "<xs:schema xmlns:xs=\"http://www.w3.org/2001/XMLSchema\"/>", ""));
	}

	@Test
	void malformedXmlIsReportedWithLineAndColumn() throws Exception {
		assertEquals("XML|The element type \"b\" must be terminated by the matching end-tag \"</b>\".|1|9",
				findings("bad.xbrl", "<a><b></a>", "").get(0));
	}

	@Test
	void malformedAfterTheSchemaReferenceStillChecksIt() throws Exception {
		assertEquals(List.of("XML|The element type \"f\" must be terminated by the matching end-tag \"</f>\".|5|6",
				"XBRL|Schema reference missing.xsd cannot be resolved: no such file|3|"),
				findings("i.xbrl", instance(ref("schemaRef", "missing.xsd"), "<f></g>"), ""));
	}

	@Test
	void schemaRefsOfAnInstance() throws Exception {
		Path file = dir.resolve("two.xbrl");
		Files.writeString(file, instance(ref("schemaRef", "a.xsd") + ref("linkbaseRef", "l.xml")
				+ ref("schemaRef", "b.xsd"), "<f><broken></f>"));
		// Only schemaRef hrefs in document order; the linkbaseRef is skipped and the broken fact
		// later on does not stop the read.
		assertEquals(List.of("a.xsd", "b.xsd"), new XMLInstanceSaxParser(file.toString()).getSchemaRef());

		Files.writeString(file, instance("", ""));
		// With no schemaRef the constructor throws a RuntimeException carrying this message.
		assertEquals("Schema Reference not found in Instance Document",
				assertThrows(RuntimeException.class, () -> new XMLInstanceSaxParser(file.toString())).getMessage());
	}
}
