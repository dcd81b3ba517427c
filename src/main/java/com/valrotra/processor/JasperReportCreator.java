/*
 * Dispatches report generation to JasperReportExporter, choosing a CSV-validation layout or a BSR
 * layout by a Boolean flag and logging start and end markers around the export. The main method
 * builds a small sample input from the bottom up: one field entry goes inside one table, that
 * table list is shared by two header entries, and those headers go inside one CsvReportInput,
 * alongside one ErrorBsrJasperBean. It then calls the dispatcher with the class-level isBSR flag.
 * The public static fields are mutable state shared by every caller of the class.
 */
package com.valrotra.processor;

import com.fasterxml.jackson.core.JsonParseException;
import com.fasterxml.jackson.databind.JsonMappingException;
import com.valrotra.bean.CsvHeaderInfoForReport;
import com.valrotra.bean.CsvReportInput;
import com.valrotra.bean.CsvTableForReport;
import com.valrotra.bean.FieldInfoForReport;
import com.valrotra.bean.LabelForReport;
import com.valrotra.bean.MetaInfoForReport;
import com.valrotra.bsr1bsr7.bean.ErrorBsrJasperBean;
import com.valrotra.helper.JasperReportExporter;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import net.sf.jasperreports.engine.JRException;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

public class JasperReportCreator {
	/**
	 * Read only by main, which passes it on; jasperReportCreator has its own isBSR parameter that
	 * shadows this field, so inside that method only the argument decides the layout. Left at
	 * false, main runs the CSV path.
	 */
	public static Boolean isBSR = false;
	public static String jasperRootPath = "";
	public static String headerImageRootPath = "";
	private static final Logger LOGGER = LogManager.getLogger(JasperReportCreator.class);

	/**
	 * Creates a fresh exporter per call and runs exactly one export method. The CSV path reads the
	 * label bean and reportInputList, while the BSR path reads the meta info, label bean and error
	 * bean list; the remaining arguments are not touched here. Any exception from the exporter
	 * reaches the caller unchanged.
	 */
	public static void jasperReportCreator(String emailAttachmentPath, Boolean isBSR,
			LabelForReport labelForReport, MetaInfoForReport metaInfoForReport, List<CsvReportInput> reportInputList,
			List<ErrorBsrJasperBean> errorBsrJasperBeanList)
			throws JsonParseException, JsonMappingException, JRException, IOException {

		JasperReportExporter obj = new JasperReportExporter();
		LOGGER.info("<----------- Jasper report Start   ---------->");
		// The Boolean is auto-unboxed here, so a null argument throws NullPointerException before
		// anything is exported.
		if (!isBSR) {
			obj.prepareAndExportReport(labelForReport, emailAttachmentPath, reportInputList);
		} else {
			obj.prepareAndExportReportForBSR(metaInfoForReport, labelForReport, emailAttachmentPath,
					errorBsrJasperBeanList);
		}
		LOGGER.info("<----------- Jasper report End ---------->");
	}

	
	/**
	 * Every exception, checked or not, is caught and printed, so a failed export still lets main
	 * return normally.
	 */
	public static void main(String args[]){
		try {
			System.out.println("Start Jasper report");
			LabelForReport labelForReport = createLabelForReport();
			MetaInfoForReport metaInfoForReport = createMetaInfoForReport();
			FieldInfoForReport csvFieldInfoForReport = createCsvFieldInfoForReport(1);
			List<FieldInfoForReport> csvFieldInfoForReportList = new ArrayList<>();
			csvFieldInfoForReportList.add(csvFieldInfoForReport);
			CsvTableForReport csvTableForReport = createCsvTableForReport();
			csvTableForReport.setFieldInfoForReportList(csvFieldInfoForReportList);
			List<CsvTableForReport> csvTableForReportList = new ArrayList<>();
			csvTableForReportList.add(csvTableForReport);
			
			// Both headers point at the same csvTableForReportList instance, so the single table
			// with its one field appears under each header. Built with indexes 1 and 2, they read
			// FormulaType1/TableName1 and FormulaType2/TableName2.
			CsvHeaderInfoForReport csvHeaderInfoForReport1 = createCsvHeaderInfoForReport(1);
			csvHeaderInfoForReport1.setCsvTableForReportList(csvTableForReportList);
			
			CsvHeaderInfoForReport csvHeaderInfoForReport2 = createCsvHeaderInfoForReport(2);
			csvHeaderInfoForReport2.setCsvTableForReportList(csvTableForReportList);
			
			List<CsvHeaderInfoForReport> csvHeaderInfoForReportList = new ArrayList<>();
			csvHeaderInfoForReportList.add(csvHeaderInfoForReport1);
			csvHeaderInfoForReportList.add(csvHeaderInfoForReport2);
			
			CsvReportInput csvReportInput = createCsvReportInput();
			csvReportInput.setCsvHeaderInfoForReportList(csvHeaderInfoForReportList);
			
			List<CsvReportInput> csvReportInputList = new ArrayList<>();
			csvReportInputList.add(csvReportInput);
			
			// The BSR error list is filled even though the default CSV path does not read it, so
			// main needs no other change when isBSR is set to true.
			List<ErrorBsrJasperBean> errorBsrJasperBeans = new ArrayList<>();
			
			ErrorBsrJasperBean errorBsrJasperBean = createErrorBsrJasperBean();
			errorBsrJasperBeans.add(errorBsrJasperBean);
			
			// Passes the static isBSR field as the layout flag, together with a fixed path as the
			// attachment path argument.
			jasperReportCreator("E:\\output1.html", isBSR, labelForReport, metaInfoForReport, csvReportInputList, errorBsrJasperBeans);
			System.out.println("End Jasper report");
		}catch(Exception ex){
			ex.printStackTrace();
		}
	}

	/**
	 * Fills every caption with fixed English text; the same label bean is handed to both export
	 * paths.
	 */
	private static LabelForReport createLabelForReport() {
		LabelForReport labelForReport = new LabelForReport();
		labelForReport.setReturnCodeLabel("Return Code");
		labelForReport.setRetuenNameLabel("Return Name");
		labelForReport.setReportEntityCodeLabel("Entity Code");
		labelForReport.setReportEntityNameLabel("Entity Name");
		labelForReport.setReturnStartDateLabel("Reporting Start Date");
		labelForReport.setReturnEndDateLabel("Reporting End Date");
		labelForReport.setSrNoLabel("S.No.");
		labelForReport.setErrorTypeLabel("Error Type");
		labelForReport.setFormulaLable("Formula");
		labelForReport.setTableLabel("Table Name");
		labelForReport.setElementValueLabel("Element Detail");
		labelForReport.setErrorPositionLabel("Error Position");
		labelForReport.setReportingValueLabel("Reporting Value");
		labelForReport.setExpectedValueLabel("Expected Value");
		labelForReport.setFieldNameLabel("Field Name");
		labelForReport.setReasonValueLabel("Reason Value");
		labelForReport.setUniqueCodeLabel("Unique Code");
		labelForReport.setHeaderNameLabel("Header");
		labelForReport.setValueLable("Value");
		labelForReport.setErrorCodeLabel("Error Code");
		labelForReport.setRowLabel("Row");
		return labelForReport;
	}
	
	/**
	 * Sample metadata for the BSR path; its entity and return values repeat those in
	 * createCsvReportInput, which feeds the CSV path, so both layouts show the same identifiers.
	 */
	private static MetaInfoForReport createMetaInfoForReport(){
		MetaInfoForReport metaInfoForReport  = new MetaInfoForReport();
		metaInfoForReport.setReportingEntityCode("EntityCode1");
		metaInfoForReport.setReportingEntityName("EntityName1");
		metaInfoForReport.setHeader("HeaderContent1");
		metaInfoForReport.setImagePath("iris-header.png");
		metaInfoForReport.setReturnEndDateValue("EndDate1");
		metaInfoForReport.setReturnStartDateValue("StratDate1");
		metaInfoForReport.setReturnCode("ReturnCode1");
		metaInfoForReport.setReturnName("ReturnName1");
		return metaInfoForReport;
	}
	
	private static CsvReportInput createCsvReportInput(){
		CsvReportInput csvReportInput = new CsvReportInput();
		csvReportInput.setEntityCode("EntityCode1");
		csvReportInput.setEntityName("EntityName1");
		csvReportInput.setHeaderContent("HeaderContent1");
		csvReportInput.setHeaderImagePath("iris-header.png");
		csvReportInput.setReportingEndDate("EndDate1");
		csvReportInput.setReportingStartDate("StratDate1");
		csvReportInput.setReturnCode("ReturnCode1");
		csvReportInput.setReturnName("ReturnName1");
		return csvReportInput;
	}
	
	/**
	 * Appends the index to each text, so i = 2 gives FormulaType2 and TableName2; the caller
	 * attaches the table list afterwards.
	 */
	private static CsvHeaderInfoForReport createCsvHeaderInfoForReport(int i){
		CsvHeaderInfoForReport csvHeaderInfoForReport =new CsvHeaderInfoForReport();
		csvHeaderInfoForReport.setFormulaType("FormulaType"+i);
		csvHeaderInfoForReport.setTableName("TableName"+i);
		return csvHeaderInfoForReport;
	}
	
	/**
	 * One sample table entry; main sets its field list, not this method.
	 */
	private static CsvTableForReport createCsvTableForReport(){
		CsvTableForReport csvTableForReport = new CsvTableForReport();
		csvTableForReport.setTableName("Table1");
		csvTableForReport.setFormula("Formula1");
		csvTableForReport.setErrorCode("Error1");
		csvTableForReport.setErrorType("Error1");
		return csvTableForReport;
	}
	
	/**
	 * Appends the index, so i = 1 yields Header1, Value1 and Row1 for a single cell entry.
	 */
	private static FieldInfoForReport createCsvFieldInfoForReport(int i){
		FieldInfoForReport csvFieldInfoForReport = new FieldInfoForReport();
		csvFieldInfoForReport.setElementHeader("Header"+i);
		csvFieldInfoForReport.setElementValue("Value"+i);
		csvFieldInfoForReport.setRow("Row"+i);
		return csvFieldInfoForReport;
	}

	/**
	 * One sample BSR error row; every value, including the numeric ones, is stored as a string.
	 */
	private static ErrorBsrJasperBean createErrorBsrJasperBean() {
		ErrorBsrJasperBean errorBsrJasperBean = new ErrorBsrJasperBean();
		
		errorBsrJasperBean.setErrorPos("1");
		errorBsrJasperBean.setExpectedValue("10");
		errorBsrJasperBean.setHeaderName("Header 1");
		errorBsrJasperBean.setReason(" Reason 1");
		errorBsrJasperBean.setErrorCode("Error Code 1");
		errorBsrJasperBean.setReportingValue("5");
		return errorBsrJasperBean;
	}
	
}
