/*
 * Writes a job's validation result to disk as a JSON file and an HTML report, both in a folder
 * named after the job id beside the return file. outputProcessing serializes either the CSV
 * formula result or the BSR error list with Validator.gson. It then calls addAttachmentInMail,
 * which builds label and header beans from the properties and passes them to JasperReportExporter.
 * For BSR, convertBsrJasperObject first turns each ErrorDetails into one report row.
 * outputProcessingForSuccess writes only the JSON file, holding an empty result. Every path is
 * built from the static NonXBRLConstants.jobProcessingId; the jobProcessingId parameter only
 * appears in log lines.
 */
package service;

import com.fasterxml.jackson.core.JsonParseException;
import com.fasterxml.jackson.databind.JsonMappingException;
import com.valrotra.bean.LabelForReport;
import com.valrotra.bean.MetaInfoForReport;
import com.valrotra.bean.Return;
import com.valrotra.bean.output.CsvFormulaResult;
import com.valrotra.bsr1bsr7.bean.ErrorBsrJasperBean;
import com.valrotra.bsr1bsr7.bean.ErrorDetails;
import com.valrotra.helper.JasperReportExporter;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Properties;

import net.sf.jasperreports.engine.JRException;

import org.apache.commons.lang3.StringUtils;
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

import util.NonXBRLConstants;
import util.Validator;

public class OutputProcessingService {
	private static final Logger LOGGER = LogManager.getLogger(OutputProcessingService.class);

	/**
	 * isBSR picks which input is written and reported, csvFormulaResult or errroDetailList, and
	 * the other is ignored. isBSR is unboxed at the branch, so a null value throws
	 * NullPointerException. The JSON file is written and closed before the report export starts.
	 * If the export fails, the JSON file stays on disk and the exception reaches the caller.
	 */
	public static void outputProcessing(CsvFormulaResult csvFormulaResult, Boolean isBSR,
			List<ErrorDetails> errroDetailList, Map<String, String> errorCodeBusinessLabelMap, Properties prop,
			String returnCode, String jobProcessingId, Return returnObj, String startDate, String endDate,
			String returnFilePath) throws Exception {
		File returnFile = new File(returnFilePath);
		String baseDirectory = returnFile.getAbsoluteFile().getParent();

		LOGGER.info("json FILE CREATION start ----> ");
		String htmlOutputFileCompletePath = baseDirectory + "//" + NonXBRLConstants.jobProcessingId + "_OUT//"
				+ NonXBRLConstants.jobProcessingId + ".html";
		String jsonOutputFileCompletePath = baseDirectory + "//" + NonXBRLConstants.jobProcessingId + "_OUT//"
				+ NonXBRLConstants.jobProcessingId + ".json";
		LOGGER.debug("Job Processing Id - " + jobProcessingId + ", HTML OutputFileCompletePath - "
				+ htmlOutputFileCompletePath);
		LOGGER.debug("Job Processing Id - " + jobProcessingId + ", Json OutputFileCompletePath - "
				+ jsonOutputFileCompletePath);

		// Both paths share one parent folder, so the second mkdirs finds it already there. The
		// result of mkdirs is not checked, so a folder that can't be made shows up as an
		// IOException from FileWriter.
		File file = new File(htmlOutputFileCompletePath);
		file.getParentFile().mkdirs();
		file = new File(jsonOutputFileCompletePath);
		file.getParentFile().mkdirs();
		// FileWriter replaces any existing file of that name and writes in the platform's default
		// charset.
		FileWriter fileWriter = new FileWriter(file);
		try {
			if (!isBSR) {
				Validator.gson.toJson(csvFormulaResult, fileWriter);
			} else {
				Validator.gson.toJson(errroDetailList, fileWriter);
			}
		} finally {
			// Closing in finally releases the file even when serialization throws, before the
			// exception propagates.
			fileWriter.close();
		}
		LOGGER.info("json FILE CREATED   ------> ");
		// The HTML path is handed to the exporter as its output target. The exception is logged
		// here and again inside addAttachmentInMail, then rethrown.
		try {
			addAttachmentInMail(csvFormulaResult, htmlOutputFileCompletePath, isBSR, errroDetailList,
					errorCodeBusinessLabelMap, prop, returnObj, startDate, endDate);
		} catch (Exception e) {
			LOGGER.error("Exception -------------> ", e);
			throw e;
		}
		LOGGER.info("html file CREATED ------> ");

	}

	/**
	 * Uses the same path rule as outputProcessing, so a passing job produces the JSON file under
	 * the same name a failing one would. The content is a result with zero counts for CSV, or an
	 * empty JSON array for BSR.
	 */
	public static void outputProcessingForSuccess(String returnFilePath, Boolean isBSR) throws Exception {
		File returnFile = new File(returnFilePath);
		String baseDirectory = returnFile.getAbsoluteFile().getParent();
		String jsonOutputFileCompletePath = baseDirectory + "//" + NonXBRLConstants.jobProcessingId + "_OUT//"
				+ NonXBRLConstants.jobProcessingId + ".json";

		LOGGER.debug("Job Processing Id - " + NonXBRLConstants.jobProcessingId + ", Json OutputFileCompletePath - "
				+ jsonOutputFileCompletePath);

		File file = new File(jsonOutputFileCompletePath);
		file.getParentFile().mkdirs();
		FileWriter fileWriter = new FileWriter(file);
		try {
			if (!isBSR) {
				// Only the two counts are set; every other field keeps the bean's default.
				CsvFormulaResult csvFormulaResult = new CsvFormulaResult();
				csvFormulaResult.setErrorCount(0);
				csvFormulaResult.setWarningCount(0);
				Validator.gson.toJson(csvFormulaResult, fileWriter);
			} else {
				List<ErrorDetails> errroDetailList = new ArrayList<ErrorDetails>();
				Validator.gson.toJson(errroDetailList, fileWriter);
			}
		} finally {
			fileWriter.close();
		}

	}

	/**
	 * Labels and header text come from prop. A missing key gives a null label, because getProperty
	 * returns null. Return code and name come from returnObj. Entity code and name are the job's
	 * (NonXBRLConstants), or from prop when the job gives none.
	 */
	private static void addAttachmentInMail(CsvFormulaResult csvFormulaResult, String emailAttachmentPath,
			Boolean isBSR, List<ErrorDetails> errroDetailList, Map<String, String> errorCodeBusinessLabelMap,
			Properties prop, Return returnObj, String startDate, String endDate) throws JsonParseException,
			JsonMappingException, JRException, IOException {
		// Any failure, including a null prop or returnObj, is logged and rethrown unchanged.
		try {
			LOGGER.info("addAttachmentInMail Started ------------->");

			JasperReportExporter exporter = new JasperReportExporter();

			LabelForReport label = new LabelForReport();
			label.setSrNoLabel(prop.getProperty("grid.srNo"));
			label.setErrorPositionLabel(prop.getProperty("field.error.position"));
			label.setFieldNameLabel(prop.getProperty("field.fieldName"));
			label.setReasonValueLabel(prop.getProperty("field.reason"));
			label.setExpectedValueLabel(prop.getProperty("field.expected.value"));
			label.setReportingValueLabel(prop.getProperty("field.reported.value"));
			LOGGER.info("addAttachmentInMail test1 ------------->");
			label.setReportEntityCodeLabel(prop.getProperty("field.entity.entityCode"));
			label.setReportEntityNameLabel(prop.getProperty("field.company.name"));
			label.setRetuenNameLabel(prop.getProperty("field.return.name"));
			label.setReturnCodeLabel(prop.getProperty("field.return.code"));
			LOGGER.info("addAttachmentInMail test4 ------------->");
			label.setReturnStartDateLabel(prop.getProperty("field.return.start.date"));
			label.setReturnEndDateLabel(prop.getProperty("field.return.end.date"));

			label.setErrorTypeLabel(prop.getProperty("field.error.type"));
			label.setFormulaLable(prop.getProperty("field.formula.name"));
			label.setTableLabel(prop.getProperty("field.table"));
			label.setElementValueLabel(prop.getProperty("field.elementVal"));
			label.setHeaderNameLabel(prop.getProperty("field.header.name"));
			label.setValueLable(prop.getProperty("field.value"));
			LOGGER.info("addAttachmentInMail test2 ------------->");
			label.setRowLabel(prop.getProperty("field.row"));
			label.setErrorCodeLabel(prop.getProperty("field.errorCode"));
			label.setUniqueCodeLabel(prop.getProperty("field.unique.code"));

			MetaInfoForReport metaInfoForReport = new MetaInfoForReport();
			metaInfoForReport.setHeader(prop.getProperty("field.report.header"));
			metaInfoForReport.setSubHeader(prop.getProperty("field.report.sub.header"));
			LOGGER.info("addAttachmentInMail tet3 ------------->");

			// defaultIfBlank keeps the job's entity code unless it is null, empty or whitespace.
			// For example, an entity code of "  " falls back to the entity.code property.
			metaInfoForReport.setReportingEntityCode(StringUtils.defaultIfBlank(NonXBRLConstants.entityCode, prop.getProperty("entity.code")));
			metaInfoForReport.setReportingEntityName(StringUtils.defaultIfBlank(NonXBRLConstants.entityName, prop.getProperty("entity.name")));
			metaInfoForReport.setReturnCode(returnObj.getReturnCode());
			metaInfoForReport.setReturnName(returnObj.getReturnName());
			metaInfoForReport.setReturnStartDateValue(startDate);
			metaInfoForReport.setReturnEndDateValue(endDate);
			metaInfoForReport.setImagePath(prop.getProperty("image.name"));
			LOGGER.info("addAttachmentInMail Mead ------------->");

			// Only the CSV branch passes errorCodeBusinessLabelMap straight to the exporter. The
			// BSR branch first converts the error list into report beans.
			if (!isBSR) {
				LOGGER.info("prepareAndExportReport method start ---------------->");
				exporter.prepareAndExportReport("csv", csvFormulaResult, metaInfoForReport, label, emailAttachmentPath,
						errorCodeBusinessLabelMap);
				LOGGER.info("prepareAndExportReport method called end ---------------->");

			} else {
				List<ErrorBsrJasperBean> bsrJasperBeans = convertBsrJasperObject(errroDetailList,
						errorCodeBusinessLabelMap);
				LOGGER.info("prepareAndExportReport method start ---------------->");
				exporter.prepareAndExportReportForBSR(metaInfoForReport, label, emailAttachmentPath, bsrJasperBeans);
				LOGGER.info("prepareAndExportReport method called end ---------------->");
			}
		} catch (Exception e) {
			LOGGER.error("EXCEPTION ----------- ", e);
			throw e;
		}
		LOGGER.info("addAttachmentInMail end ------------->");
	}

	/**
	 * Returns exactly one bean per input entry, in input order, and an empty list for empty input.
	 * Targets "row" and "doc" are matched ignoring case. Any other target still adds a bean, but
	 * with no fields set. A null target throws NullPointerException.
	 */
	private static List<ErrorBsrJasperBean> convertBsrJasperObject(List<ErrorDetails> errroDetailList,
			Map<String, String> errorCodeBusinessLabelMap) {
		List<ErrorBsrJasperBean> bsrJasperBeans = new ArrayList<ErrorBsrJasperBean>();
		ErrorBsrJasperBean errorBsrJasperBean;
		for (ErrorDetails errorDetails : errroDetailList) {
			errorBsrJasperBean = new ErrorBsrJasperBean();

			if (errorDetails.getErrorTarget().equalsIgnoreCase("row")) {
				// On row errors the column is optional; when it is absent, the header name and
				// reported value stay unset.
				if (errorDetails.getErrorColumn() != null) {
					errorBsrJasperBean.setHeaderName(errorDetails.getErrorColumn().getColumn());
					errorBsrJasperBean.setReportingValue(errorDetails.getErrorColumn().getValue());
				}
				// A null, empty or whitespace expected value is shown as " - ". For example, an
				// expected value of "" becomes " - ".
				if (StringUtils.isBlank(errorDetails.getExpectedValue()))
					errorBsrJasperBean.setExpectedValue(" - ");
				else
					errorBsrJasperBean.setExpectedValue(errorDetails.getExpectedValue());
				// The row number is joined into the position text. For example, row 12 gives "Row
				// - 12".
				errorBsrJasperBean.setErrorPos("Row - " + errorDetails.getRowNo());
				errorBsrJasperBean.setErrorCode(errorDetails.getErrorCode());

				errorBsrJasperBean.setReason(errorDetails.getErrorReason());

			} else if (errorDetails.getErrorTarget().equalsIgnoreCase("doc")) {
				// Doc errors need a non-null error header, or this throws NullPointerException.
				// Their expected value comes from comparedValue and is not replaced with " - "
				// when blank.
				errorBsrJasperBean.setHeaderName(errorDetails.getErrorHeader().getColumn());
				errorBsrJasperBean.setReportingValue(errorDetails.getErrorHeader().getValue());
				errorBsrJasperBean.setExpectedValue(errorDetails.getComparedValue());
				errorBsrJasperBean.setErrorPos(" Header ");
				errorBsrJasperBean.setErrorCode(errorDetails.getErrorCode());

				errorBsrJasperBean.setReason(errorDetails.getErrorReason());

			}
			// The target is checked again so that error type and unique code are filled for both
			// recognized targets, and only for them.
			if (errorDetails.getErrorTarget().equalsIgnoreCase("row") || errorDetails.getErrorTarget().equalsIgnoreCase("doc")) {
				errorBsrJasperBean.setErrorType(errorDetails.getErrorType());
				errorBsrJasperBean.setUniqueCode(errorDetails.getUniqueCode());
			}

			// The bean is added outside the branches, which keeps the output the same length as
			// the input.
			bsrJasperBeans.add(errorBsrJasperBean);
		}
		return bsrJasperBeans;
	}
}
