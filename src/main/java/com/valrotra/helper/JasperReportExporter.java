/*
 * Produces HTML report files with JasperReports from jrxml templates read off the classpath. The
 * formula-result overload flattens a CsvFormulaResult into one CsvReportInput. That input holds
 * one header entry per table and formula type, one table row per element and one field per cell.
 * It then passes the input to the list overload. The list overload compiles CsvReportInput.jrxml,
 * fills it with the beans and a "label" parameter, and writes HTML to outputFile.
 * prepareAndExportReportForBSR does the same with Bsr.jrxml, ErrorBsrJasperBean records, and both
 * "metaInfo" and "label" parameters. Each template is compiled again on every call, and its path
 * gets JasperReportCreator.jasperRootPath in front when that root is not blank.
 */
package com.valrotra.helper;

import com.fasterxml.jackson.core.JsonParseException;
import com.fasterxml.jackson.databind.JsonMappingException;
import com.valrotra.bean.CsvElement;
import com.valrotra.bean.CsvHeaderInfoForReport;
import com.valrotra.bean.CsvReportInput;
import com.valrotra.bean.CsvTableForReport;
import com.valrotra.bean.FieldInfoForReport;
import com.valrotra.bean.LabelForReport;
import com.valrotra.bean.MetaInfoForReport;
import com.valrotra.bean.output.CsvElementData;
import com.valrotra.bean.output.CsvFormulaResult;
import com.valrotra.bean.output.CsvTableResult;
import com.valrotra.bean.output.CsvValidationResult;
import com.valrotra.bsr1bsr7.bean.ErrorBsrJasperBean;
import com.valrotra.processor.JasperReportCreator;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.sf.jasperreports.engine.JRDataSource;
import net.sf.jasperreports.engine.JRException;
import net.sf.jasperreports.engine.JasperCompileManager;
import net.sf.jasperreports.engine.JasperExportManager;
import net.sf.jasperreports.engine.JasperFillManager;
import net.sf.jasperreports.engine.JasperPrint;
import net.sf.jasperreports.engine.JasperReport;
import net.sf.jasperreports.engine.data.JRBeanCollectionDataSource;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class JasperReportExporter {

	/**
	 * Leading "/" makes getResourceAsStream resolve from the classpath root rather than this
	 * class's package.
	 */
	private static String CSVReportInputJasper = "/CsvReportInput.jrxml";
	private static String BSRJasper = "/Bsr.jrxml";

	/**
	 * Parameter map keys; the templates read their parameters by these names, so renaming one here
	 * needs the same change in the jrxml.
	 */
	private static String LabelParam = "label";
	private static String MetaParam = "metaInfo";

	private static final Logger LOGGER = LoggerFactory.getLogger(JasperReportExporter.class);

	/**
	 * Prepare and export report output as file
	 * 
	 * @param labelInfo
	 * @param outputFile
	 * @param csvReportInputList
	 * @throws JRException
	 * @throws JsonParseException
	 * @throws JsonMappingException
	 * @throws IOException
	 */
	public String prepareAndExportReport(LabelForReport labelInfo, String outputFile,
			List<CsvReportInput> csvReportInputList) throws JRException, JsonParseException, JsonMappingException, IOException {

		String htmlFileString = "";
		InputStream reportStream = null;

		JRDataSource beanCollectionDataSource = null;

		// Resolve the report template path
		String csvReportPath = null;

		// For example root "/jasper" gives "/jasper/CsvReportInput.jrxml"; a blank root uses the
		// template at the classpath root.
		if (!StringUtils.isBlank(JasperReportCreator.jasperRootPath)) {
			csvReportPath = JasperReportCreator.jasperRootPath + CSVReportInputJasper;

		} else {
			csvReportPath = CSVReportInputJasper;
		}

		LOGGER.info("Jasper Report Exporter -- > Csv Report Path - " + csvReportPath);
		reportStream = this.getClass().getResourceAsStream(csvReportPath);

		// prepare data source
		JRBeanCollectionDataSource jRBeanCollectionDataSource = new JRBeanCollectionDataSource(csvReportInputList);

		// Compile report
		JasperReport jasperReport;
		// The stream is needed only while compiling, and finally closes it even when compilation
		// throws.
		try {
			jasperReport = JasperCompileManager.compileReport(reportStream);
		} finally {
			if (reportStream != null) {
				reportStream.close();
			}
		}

		// Add parameters
		Map<String, Object> parameters = new HashMap<String, Object>();
		LOGGER.info("Label Parameters are - " + labelInfo);
		parameters.put(LabelParam, labelInfo);

		// Fill report with jasper
		JasperPrint jasperPrint = JasperFillManager.fillReport(jasperReport, parameters, jRBeanCollectionDataSource);

		// The HTML is written straight to the outputFile path.
		JasperExportManager.exportReportToHtmlFile(jasperPrint, outputFile);

		LOGGER.info("Jasper Report Exporter -- > Html file String - " + htmlFileString.length());
		// htmlFileString is never assigned after its "" start, so callers receive an empty string
		// and must read the report from outputFile.
		return htmlFileString;
	}

	/**
	 * Prepare and export a CSV formula result as a report file: one report input with the meta
	 * data, one header info per table and formula type, one table row per failed formula (error
	 * code = business code) and one field per failed cell ("row_column": header from the
	 * table's header row).
	 */
	public String prepareAndExportReport(String reportType, CsvFormulaResult csvFormulaResult,
			MetaInfoForReport metaInfoForReport, LabelForReport labelInfo, String outputFile,
			Map<String, String> errorCodeBusinessLabelMap)
			throws JRException, JsonParseException, JsonMappingException, IOException {

		// Report meta data travels inside the single bean here, not as a "metaInfo" parameter as
		// in the BSR report.
		CsvReportInput csvReportInput = new CsvReportInput();
		csvReportInput.setEntityCode(metaInfoForReport.getReportingEntityCode());
		csvReportInput.setEntityName(metaInfoForReport.getReportingEntityName());
		csvReportInput.setHeaderContent(metaInfoForReport.getHeader());
		csvReportInput.setHeaderImagePath(metaInfoForReport.getImagePath());
		csvReportInput.setReportingStartDate(metaInfoForReport.getReturnStartDateValue());
		csvReportInput.setReportingEndDate(metaInfoForReport.getReturnEndDateValue());
		csvReportInput.setReturnCode(metaInfoForReport.getReturnCode());
		csvReportInput.setReturnName(metaInfoForReport.getReturnName());

		List<CsvHeaderInfoForReport> csvHeaderInfoForReportList = new ArrayList<>();
		// With no table results the report still carries the meta data, with an empty header list.
		if (csvFormulaResult.getCsvTableResults() != null) {
			for (CsvTableResult csvTableResult : csvFormulaResult.getCsvTableResults().values()) {
				// Every validation result of a table gets its own header entry, even one with no
				// elements.
				for (CsvValidationResult csvValidationResult : csvTableResult.getCsvValidationResults()) {
					List<CsvTableForReport> csvTableForReportList = new ArrayList<>();
					// Each element becomes one table row listing its fields.
					for (CsvElement csvElement : csvValidationResult.getElement()) {
						List<FieldInfoForReport> fieldInfoForReportList = new ArrayList<>();
						if (csvElement.getElementDataList() != null) {
							for (CsvElementData csvElementData : csvElement.getElementDataList()) {
								// A formula over several cells names them in relativeField ("row_column" -> value).
								if (csvElementData.getRelativeField() != null && !csvElementData.getRelativeField().isEmpty()) {
									for (Map.Entry<String, String> cell : csvElementData.getRelativeField().entrySet()) {
										fieldInfoForReportList.add(createFieldInfoForReport(csvTableResult.getHeaderData(),
												cell.getKey(), cell.getValue()));
									}
								} else {
									fieldInfoForReportList.add(createFieldInfoForReport(csvTableResult.getHeaderData(),
											csvElementData.getElementInfo(), csvElementData.getElementValue()));
								}
							}
						}
						CsvTableForReport csvTableForReport = new CsvTableForReport();
						csvTableForReport.setTableName(csvTableResult.getTableName());
						csvTableForReport.setFormula(csvElement.getFormula());
						// The element's own business label wins. When it is blank the label comes
						// from errorCodeBusinessLabelMap by error code, and that lookup may be
						// null.
						csvTableForReport.setErrorCode(StringUtils.defaultIfBlank(csvElement.getBusinessErrorCodeLabel(),
								errorCodeBusinessLabelMap.get(csvElement.getErrCode())));
						csvTableForReport.setErrorType(csvElement.getErrType());
						csvTableForReport.setFieldInfoForReportList(fieldInfoForReportList);
						csvTableForReportList.add(csvTableForReport);
					}
					CsvHeaderInfoForReport csvHeaderInfoForReport = new CsvHeaderInfoForReport();
					csvHeaderInfoForReport.setFormulaType(csvValidationResult.getFormulaType());
					csvHeaderInfoForReport.setTableName(csvTableResult.getTableName());
					csvHeaderInfoForReport.setCsvTableForReportList(csvTableForReportList);
					csvHeaderInfoForReportList.add(csvHeaderInfoForReport);
				}
			}
		}
		csvReportInput.setCsvHeaderInfoForReportList(csvHeaderInfoForReportList);

		// A single-element list, so the template sees one record with all the nested lists.
		return prepareAndExportReport(labelInfo, outputFile, Collections.singletonList(csvReportInput));
	}

	/**
	 * One failed cell: elementInfo "row_column" gives the row and, through the table's header
	 * row ("1_column"), the header; any other elementInfo (a row or a table code) is shown as it is.
	 */
	private static FieldInfoForReport createFieldInfoForReport(Map<String, String> headerData, String elementInfo,
			String elementValue) {
		// For example "5_3" gives row "5" and header headerData.get("1_3"). "T002_2_4" gives row
		// "T002" and the header of column 2. "T002" alone gives row and header "T002".
		FieldInfoForReport fieldInfoForReport = new FieldInfoForReport();
		// defaultString turns a null elementInfo into "", giving row "" and a null header.
		String[] rowAndColumn = StringUtils.defaultString(elementInfo).split("_");
		fieldInfoForReport.setRow(rowAndColumn[0]);
		fieldInfoForReport.setElementHeader(rowAndColumn.length > 1 && headerData != null
				? headerData.get("1_" + rowAndColumn[1])
				: elementInfo);
		fieldInfoForReport.setElementValue(elementValue);
		return fieldInfoForReport;
	}

	/**
	 * Prepare and export report output as file
	 * 
	 * @param metaInfoForReport
	 * @param labelInfo
	 * @param outputFile
	 * @param errorBsrJasperBeanList
	 * @throws JRException
	 * @throws JsonParseException
	 * @throws JsonMappingException
	 * @throws IOException
	 */
	public void prepareAndExportReportForBSR(MetaInfoForReport metaInfoForReport, LabelForReport labelInfo, String outputFile,
			List<ErrorBsrJasperBean> errorBsrJasperBeanList) throws JRException, JsonParseException, JsonMappingException, IOException {

		InputStream reportStream = null;

		JRDataSource beanCollectionDataSource = null;

		// Resolve the report template path
		String bsrReportPath = null;

		if (!StringUtils.isBlank(JasperReportCreator.jasperRootPath)) {
			bsrReportPath = JasperReportCreator.jasperRootPath + BSRJasper;

		} else {
			bsrReportPath = BSRJasper;
		}

		LOGGER.info("Jasper Report Exporter -- > BSR Report Path - " + bsrReportPath);
		// The BSR template is resolved from the same root as the CSV template.
		reportStream = this.getClass().getResourceAsStream(bsrReportPath);

		// prepare data source - bean collection data source
		JRBeanCollectionDataSource jRBeanCollectionDataSource = new JRBeanCollectionDataSource(errorBsrJasperBeanList);

		// Compile report
		JasperReport jasperReport;
		try {
			jasperReport = JasperCompileManager.compileReport(reportStream);
		} finally {
			if (reportStream != null) {
				reportStream.close();
			}
		}

		// Add parameters
		Map<String, Object> parameters = new HashMap<String, Object>();
		// Unlike the CSV report, meta data here goes in as a parameter, because the records are
		// error beans.
		parameters.put(MetaParam, metaInfoForReport);
		parameters.put(LabelParam, labelInfo);

		LOGGER.info("Label Parameters are - " + labelInfo);
		LOGGER.info("Meta Data Params are - " + metaInfoForReport);

		// Fill report with jasper
		JasperPrint jasperPrint = JasperFillManager.fillReport(jasperReport, parameters, jRBeanCollectionDataSource);

		JasperExportManager.exportReportToHtmlFile(jasperPrint, outputFile);

	}
}
