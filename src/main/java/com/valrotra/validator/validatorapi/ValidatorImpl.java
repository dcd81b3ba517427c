/*
 * The validation behind the home screen, as far as the project's own code goes. For each input
 * file it reports the XML errors of a full SAX parse with their line and column, and checks the
 * file's schema references: found with XMLInstanceSaxParser for an instance (inline XBRL keeps
 * them deep inside the XHTML, so there they are gathered during the parse), each one must resolve
 * to a file, relative to the input file or, for an http(s) reference, inside the URI-mapping
 * folder (which mirrors host and path). Nothing is fetched over the network. Everything else the
 * screen offers (dimensions, formulas, tables, rule sets, OIM output, taxonomy preloading,
 * disabling schema validation or rendering normalisation) needs the outside XBRL engine, which is
 * not part of this build: each such chosen option gives one INFO row saying so, in the first
 * file's sheet.
 */
package com.valrotra.validator.validatorapi;

import java.io.File;
import java.io.IOException;
import java.net.URI;
import java.net.URISyntaxException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.xml.sax.Attributes;
import org.xml.sax.Locator;
import org.xml.sax.SAXException;
import org.xml.sax.SAXParseException;
import org.xml.sax.helpers.DefaultHandler;

public class ValidatorImpl implements ValidatorInterface {

	private static final Logger logger = LogManager.getLogger(ValidatorImpl.class);

	private static final List<String> HEADER = Arrays.asList("Severity", "Specification", "Message",
			"Line", "Column");

	/** Specifications checked here; every other ticked one needs the engine. */
	private static final List<String> OWN_SPECS = Arrays.asList("XBRL", "IXBRL");

	private static final String SCHEMA_NOT_FOUND = "Schema Reference not found in Instance Document";

	@Override
	public ArrayList<FileSheet> validateXBRL(GUIProperty property) throws Exception {
		ArrayList<FileSheet> sheets = new ArrayList<FileSheet>();
		sheets.add(validateFile(new File(property.getInstanceFilePath()), null, property));
		addEngineOnlyRows(sheets.get(0).getRows(), property);
		return sheets;
	}

	@Override
	public ArrayList<FileSheet> validateIXBRL(GUIProperty property) throws Exception {
		ArrayList<FileSheet> sheets = new ArrayList<FileSheet>();
		List<String> schemaRefs = new ArrayList<String>();
		for (File file : property.getIxbrlFiles()) {
			sheets.add(validateFile(file, schemaRefs, property));
		}
		if (!sheets.isEmpty()) {
			// One document of the set is enough to hold the schema reference
			if (schemaRefs.isEmpty()) {
				sheets.get(0).getRows().add(row(property.getDelimiter(), "ERROR", "IXBRL", SCHEMA_NOT_FOUND, "", ""));
			}
			addEngineOnlyRows(sheets.get(0).getRows(), property);
		}
		return sheets;
	}

	/**
	 * inlineSchemaRefs is null for an instance; for an inline XBRL file, the schema references
	 * found in it are added to that list.
	 */
	private FileSheet validateFile(File file, List<String> inlineSchemaRefs, GUIProperty property)
			throws Exception {
		boolean inline = inlineSchemaRefs != null;
		String delimiter = property.getDelimiter();
		List<String> rows = new ArrayList<String>();
		ParseHandler parse = new ParseHandler(rows, delimiter);
		SAXParserFactory parserFactory = SAXParserFactory.newInstance();
		// Like XMLInstanceSaxParser: no external entities or DTDs, so nothing is fetched
		parserFactory.setFeature("http://xml.org/sax/features/external-general-entities", false);
		parserFactory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
		parserFactory.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
		SAXParser parser = parserFactory.newSAXParser();
		try {
			parser.parse(file, parse);
		} catch (SAXParseException e) {
			// already reported by fatalError
		} catch (IOException e) {
			rows.add(row(delimiter, "ERROR", "XML", "Cannot read file: " + e.getMessage(), "", ""));
			return new FileSheet(file.getName(), HEADER, rows);
		}

		String spec = inline ? "IXBRL" : "XBRL";
		if (inline) {
			inlineSchemaRefs.addAll(parse.schemaRefs.keySet());
			for (Map.Entry<String, String> ref : parse.schemaRefs.entrySet()) {
				checkSchemaRef(file, ref.getKey(), ref.getValue(), spec, property, rows);
			}
		} else if (!"schema".equals(parse.rootName)) {
			// A taxonomy schema picked in instance mode is an entry point itself, with no schemaRef
			try {
				for (String href : new XMLInstanceSaxParser(file.getPath()).getSchemaRef()) {
					String line = parse.schemaRefs.get(href);
					checkSchemaRef(file, href, line == null ? "" : line, spec, property, rows);
				}
			} catch (RuntimeException e) {
				// a parse error stopping XMLInstanceSaxParser is already in the rows
				if (!parse.fatal || SCHEMA_NOT_FOUND.equals(e.getMessage())) {
					rows.add(row(delimiter, "ERROR", spec, e.getMessage(), "", ""));
				}
			}
		}
		logger.info(file + ": " + rows.size() + " finding(s)");
		return new FileSheet(file.getName(), HEADER, rows);
	}

	/**
	 * A relative href resolves against the input file; an http(s) href through the URI-mapping
	 * folder as folder/host/path. It must name an existing file.
	 */
	private void checkSchemaRef(File file, String href, String line, String spec,
			GUIProperty property, List<String> rows) {
		String delimiter = property.getDelimiter();
		File target = null;
		String why = "no such file";
		try {
			URI uri = file.getAbsoluteFile().toURI().resolve(new URI(href.trim()));
			String scheme = uri.getScheme();
			if ("file".equalsIgnoreCase(scheme)) {
				target = new File(uri.getPath());
			} else if ("http".equalsIgnoreCase(scheme) || "https".equalsIgnoreCase(scheme)) {
				String map = property.getUriMapPath();
				if (map == null || map.isEmpty()) {
					why = "no URI mapping folder given (not fetched over the network)";
				} else {
					target = new File(new File(new File(new URI(map)), uri.getHost()), uri.getPath());
					why = "not in the URI mapping folder: " + target;
				}
			} else {
				why = "unsupported scheme " + scheme;
			}
		} catch (URISyntaxException | IllegalArgumentException e) {
			why = "not a valid URI";
		}
		if (target == null || !target.isFile()) {
			rows.add(row(delimiter, "ERROR", spec, "Schema reference " + href + " cannot be resolved: " + why,
					line, ""));
		}
	}

	private void addEngineOnlyRows(List<String> rows, GUIProperty property) {
		String delimiter = property.getDelimiter();
		for (String spec : property.getSpecifications()) {
			if (!OWN_SPECS.contains(spec)) {
				rows.add(notAvailable(delimiter, spec, spec + " validation"));
			}
		}
		if (property.isPreloadTaxonomy()) {
			rows.add(notAvailable(delimiter, "XBRL", "Taxonomy preloading"));
		}
		if (property.isDisableSchemaValidation()) {
			rows.add(notAvailable(delimiter, "XBRL", "Disabling schema validation"));
		}
		if (property.getFlpFilePath() != null) {
			rows.add(notAvailable(delimiter, "FORMULA",
					"Formula label policy " + property.getFlpType() + " (" + property.getFlpFilePath() + ")"));
		}
		if (property.getParameterFilePath() != null) {
			rows.add(notAvailable(delimiter, "FORMULA", "Parameter file (" + property.getParameterFilePath() + ")"));
		}
		if (property.getTlpFilePath() != null) {
			rows.add(notAvailable(delimiter, "TABLE",
					"Table label policy " + property.getTlpType() + " (" + property.getTlpFilePath() + ")"));
		}
		if (property.isGenerateTableLayout()) {
			rows.add(notAvailable(delimiter, "TABLE", "Table layout " + property.getTableRendererType()));
		}
		if (property.isDisableRenderingNormalisation()) {
			rows.add(notAvailable(delimiter, "TABLE", "Disabling rendering normalisation"));
		}
		if (property.getScaleFilePath() != null) {
			rows.add(notAvailable(delimiter, "TABLE", "Table render scale file (" + property.getScaleFilePath() + ")"));
		}
		if (property.getTemplateFilePath() != null) {
			rows.add(notAvailable(delimiter, "TABLE", "Rendering template (" + property.getTemplateFilePath() + ")"));
		}
		if (property.getLabelFilePath() != null) {
			rows.add(notAvailable(delimiter, "TABLE", "Rendering label file (" + property.getLabelFilePath() + ")"));
		}
		if (property.getSelectedJSONType() != null && !"NONE".equals(property.getSelectedJSONType())) {
			rows.add(notAvailable(delimiter, "OIM", "OIM " + property.getSelectedJSONType() + " output"));
		}
	}

	private static String notAvailable(String delimiter, String spec, String what) {
		return row(delimiter, "INFO", spec, what + " not available in this build (needs the XBRL engine)", "",
				"");
	}

	private static String row(String delimiter, String... fields) {
		return String.join(delimiter, fields);
	}

	/**
	 * Full parse: XML warnings and errors become rows with line and column; it also notes the
	 * root's name and every schemaRef href (with its line) anywhere in the document.
	 */
	private static class ParseHandler extends DefaultHandler {

		private final List<String> rows;
		private final String delimiter;
		private Locator locator;
		private String rootName;
		private boolean fatal;
		private final Map<String, String> schemaRefs = new LinkedHashMap<String, String>();

		ParseHandler(List<String> rows, String delimiter) {
			this.rows = rows;
			this.delimiter = delimiter;
		}

		@Override
		public void setDocumentLocator(Locator locator) {
			this.locator = locator;
		}

		@Override
		public void startElement(String uri, String localName, String qName, Attributes attributes) {
			String name = qName.substring(qName.indexOf(':') + 1);
			if (rootName == null) {
				rootName = name;
			}
			if (name.equals("schemaRef")) {
				for (int i = 0; i < attributes.getLength(); i++) {
					String att = attributes.getQName(i);
					if (att.substring(att.indexOf(':') + 1).equals("href")) {
						schemaRefs.putIfAbsent(attributes.getValue(i), String.valueOf(locator.getLineNumber()));
					}
				}
			}
		}

		@Override
		public void warning(SAXParseException e) {
			add("WARNING", e);
		}

		@Override
		public void error(SAXParseException e) {
			add("ERROR", e);
		}

		@Override
		public void fatalError(SAXParseException e) throws SAXException {
			fatal = true;
			add("ERROR", e);
			throw e;
		}

		private void add(String severity, SAXParseException e) {
			rows.add(row(delimiter, severity, "XML", e.getMessage(), String.valueOf(e.getLineNumber()),
					String.valueOf(e.getColumnNumber())));
		}
	}
}
