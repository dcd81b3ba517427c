/*
 * Sends file-reading requests to format-specific readers: Excel, XBRL XML, CSV (with a return-code
 * switch between two extraction paths), JSON document info through Gson, SDMX in XML, CSV and
 * JSON, and VTL-generated CSV. Each public method creates a fresh reader, passes its arguments
 * through unchanged and returns that reader's result, so no call order is required. Only the Excel
 * method translates exceptions; the other methods let reader and parser failures propagate to the
 * caller.
 */
package com.valrotra.fileDataExtract;

import com.fasterxml.jackson.core.JsonParseException;
import com.fasterxml.jackson.databind.JsonMappingException;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.valrotra.csvProcessing.CSVReaderProcessor;
import com.valrotra.csvProcessing.bean.CSVFileExtractorResult;
import com.valrotra.csvProcessing.bean.CSVInputModel;
import com.valrotra.csvProcessing.exceptions.CSVProcessorException;
import com.valrotra.excelProcessing.ExcelRead;
import com.valrotra.excelProcessing.bean.ExcelInputModel;
import com.valrotra.excelProcessing.bean.ExcelOutputModel;
import com.valrotra.exception.ExcelFormatInvalidException;
import com.valrotra.json.bean.DocumentInfo;
import com.valrotra.json.bean.DoumentJson;
import com.valrotra.sdmx.bean.SDMXDocument;
import com.valrotra.sdmx.csdmxjson.SDMXJSONReader;
import com.valrotra.sdmx.csdmxml.SDMXMLDocumentReader;
import com.valrotra.sdmx.csvReading.SDMXCSVFileReader;
import com.valrotra.xbrlInstanceProcessing.XMLRead;
import com.valrotra.xbrlInstanceProcessing.bean.XBRLDocument;

import java.io.FileReader;
import java.io.IOException;
import java.util.List;
import java.util.Map;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.apache.poi.EncryptedDocumentException;
import org.apache.poi.hssf.OldExcelFormatException;
import org.apache.poi.openxml4j.exceptions.InvalidFormatException;

/**
 * Each method builds a new reader for its format and returns that reader's result; the class keeps
 * no state between calls.
 */
public class ExtractFileData {

    private static final Logger LOGGER = LogManager.getLogger(ExtractFileData.class);

    /**
     * POI's old-format, encrypted and invalid-format errors become ExcelFormatInvalidException
     * with a fixed message and no cause attached. All other failures propagate unchanged.
     */
    public ExcelOutputModel readExcelData(String excelFilePath, ExcelInputModel excelInputModel)
            throws ExcelFormatInvalidException, Exception {

        // The try covers both building the ExcelRead and the read itself, so any of the three POI
        // errors raised by either step is converted.
        try {
            ExcelRead excelRead = new ExcelRead();

            return excelRead.readExcel(excelFilePath, excelInputModel);


        } catch (OldExcelFormatException | EncryptedDocumentException | InvalidFormatException e) {
            // Callers catching ExcelFormatInvalidException cannot tell an old BIFF file from an
            // encrypted or malformed one, because all three produce the same message.
            throw new ExcelFormatInvalidException("Supported format only xlsx and xls with BIFF8 format");
        }
    }


    /**
     * The tag map and context flag go to XMLRead.readXMlValue unchanged, so the reader decides
     * which tags are looked up and whether context data is attached.
     */
    public XBRLDocument readXmlData(String xmlFilePath, Map<String, String> tagMap, boolean isIncludeContextInfo) throws Exception {

        XMLRead xmlRead = new XMLRead();

        return xmlRead.readXMlValue(xmlFilePath, tagMap, isIncludeContextInfo);
    }

    /**
     * The choice of extractor depends only on the return code and isDynamic. For example, "r180"
     * with isDynamic false matches R180 case-insensitively and uses extractNewCSVData. "R999" with
     * isDynamic true also uses the new path. "R999" with isDynamic false uses extractCSVData.
     */
    public CSVFileExtractorResult readCSVFileData(CSVInputModel csvInputModel) throws CSVProcessorException, Exception, NumberFormatException, JsonSyntaxException, IOException {

        // A single processor instance serves whichever branch is chosen, and it is not reused
        // after this call.
        CSVReaderProcessor csvReaderProcessor = new CSVReaderProcessor();

        // The listed return codes and dynamic inputs use the newer extraction
        if(!(csvInputModel.getReturnCode().equalsIgnoreCase("R180") ||
                csvInputModel.getReturnCode().equalsIgnoreCase("R181")||
                csvInputModel.getReturnCode().equalsIgnoreCase("R179")||
                csvInputModel.getReturnCode().equalsIgnoreCase("R329") ||
                csvInputModel.getReturnCode().equalsIgnoreCase("R202") ||
                csvInputModel.getReturnCode().equalsIgnoreCase("R158") ||
                csvInputModel.getReturnCode().equalsIgnoreCase("R182") ||
                csvInputModel.getReturnCode().equalsIgnoreCase("R119") ||
                csvInputModel.getReturnCode().equalsIgnoreCase("R178") ||
                csvInputModel.getReturnCode().equalsIgnoreCase("R208") ||
                csvInputModel.getReturnCode().equalsIgnoreCase("R260") ||
                csvInputModel.getReturnCode().equalsIgnoreCase("R174") ||
                csvInputModel.getReturnCode().equalsIgnoreCase("R176") ||
                csvInputModel.getReturnCode().equalsIgnoreCase("R050") ||
                csvInputModel.getReturnCode().equalsIgnoreCase("R183") ||
                csvInputModel.getReturnCode().equalsIgnoreCase("R317") ||
                csvInputModel.getReturnCode().equalsIgnoreCase("R036") ||
                csvInputModel.getReturnCode().equalsIgnoreCase("R199") ||
                csvInputModel.getReturnCode().equalsIgnoreCase("R093") ||
                csvInputModel.getReturnCode().equalsIgnoreCase("R175") ||
                csvInputModel.getReturnCode().equalsIgnoreCase("R201") ||
                csvInputModel.getReturnCode().equalsIgnoreCase("R203") ||
                csvInputModel.getReturnCode().equalsIgnoreCase("R258") ||
                csvInputModel.getReturnCode().equalsIgnoreCase("R157") ||
                csvInputModel.getReturnCode().equalsIgnoreCase("R120") ||
                csvInputModel.getReturnCode().equalsIgnoreCase("R357") ||
                csvInputModel.getReturnCode().equalsIgnoreCase("R356") ||
                csvInputModel.getReturnCode().equalsIgnoreCase("R360") ||
                csvInputModel.getReturnCode().equalsIgnoreCase("R371") ||
                csvInputModel.getReturnCode().equalsIgnoreCase("R381") ||
                csvInputModel.getReturnCode().equalsIgnoreCase("R341") ||
                csvInputModel.getReturnCode().equalsIgnoreCase("R365") 
                )&& !csvInputModel.getIsDynamic())
                {
            // Unlisted return codes with isDynamic false take the older extractor. Codes match
            // case-insensitively, and a null return code throws NullPointerException before either
            // extractor runs.
            return csvReaderProcessor.extractCSVData(csvInputModel);
        } else {
            // This branch takes every listed code, whatever isDynamic holds, plus any code with
            // isDynamic true. Because && short-circuits, getIsDynamic is read only when the code
            // is unlisted.
            System.out.println("Executing new csv data extract ");
            return csvReaderProcessor.extractNewCSVData(csvInputModel);
        }
    }

    /**
     * An empty file makes Gson's fromJson return null, so the getDocumentInfo call then throws
     * NullPointerException.
     */
    public DocumentInfo readDocumentInfoFromJSONFileData(String jsonFilePath) throws JsonParseException, JsonMappingException, IOException {

        Gson gson = new Gson();
        // Try-with-resources closes the FileReader even if parsing throws. A missing file raises
        // FileNotFoundException, and malformed JSON surfaces as Gson's unchecked
        // JsonSyntaxException rather than the Jackson exceptions named in the throws clause.
        try (FileReader fileReader = new FileReader(jsonFilePath)) {
            DoumentJson doumentJson =
                    gson.fromJson(fileReader, DoumentJson.class);
            // Only the nested document info is returned; anything else mapped into DoumentJson is
            // discarded after this call.
            return doumentJson.getDocumentInfo();
        }
    }

    /**
     * The whole SDMX-ML parse is delegated to SDMXMLDocumentReader, and any of its failures reach
     * the caller as thrown.
     */
    public SDMXDocument readSDMXMlDocument(String filePath) throws Exception {

        SDMXMLDocumentReader sdmxmlDocumentReader = new SDMXMLDocumentReader();
        return sdmxmlDocumentReader.readSDMXDocument(filePath);
    }

    /**
     * Same as the three-argument overload below, but without a header start column.
     */
    public SDMXDocument readSDMCSVDocument(String filePath, String senderId) throws Exception {

        SDMXCSVFileReader sdmxCsvFileReader = new SDMXCSVFileReader();
        return sdmxCsvFileReader.readSdmxCSVFile(filePath, senderId);
    }

    /**
     * Static, unlike the other readers, and delegates to readSdmxCSVFileLatest rather than
     * readSdmxCSVFile.
     */
    public static SDMXDocument readSDMCSVDocumentLatest(String filePath, String senderId) throws Exception {

        // Being static, this can be called without an ExtractFileData instance, but it still
        // builds its own SDMXCSVFileReader per call.
        SDMXCSVFileReader sdmxCsvFileReader = new SDMXCSVFileReader();
        return sdmxCsvFileReader.readSdmxCSVFileLatest(filePath, senderId);
    }

    /**
     * headerStartColumn is passed straight to the reader, which decides where the header row
     * begins.
     */
    public SDMXDocument readSDMCSVDocument(String filePath, String senderId, String headerStartColumn) throws Exception {

        SDMXCSVFileReader sdmxCsvFileReader = new SDMXCSVFileReader();
        return sdmxCsvFileReader.readSdmxCSVFile(filePath, senderId, headerStartColumn);
    }

    /**
     * Unlike the other SDMX readers, this returns the rows as a list of string maps from the
     * reader, not an SDMXDocument.
     */
    public List<Map<String,String>> readVTLGeneratedCSVDocument(String filePath) throws Exception {

        SDMXCSVFileReader sdmxCsvFileReader = new SDMXCSVFileReader();
        return sdmxCsvFileReader.readVTLGeneratedCSVDocument(filePath);
    }


    public SDMXDocument readSDMXJSONDocument(String filePath) throws Exception {

        // The variable is named sdmxCsvFileReader but holds an SDMXJSONReader, and the result
        // comes from readSdmxJsonFile.
        SDMXJSONReader sdmxCsvFileReader = new SDMXJSONReader();

        return sdmxCsvFileReader.readSdmxJsonFile(filePath);
    }

    /**
     * No tag map is taken here, unlike readXmlData; the reader itself chooses which values to
     * return.
     */
    public XBRLDocument readXMlValueForNillable(String xmlFilePath, boolean isIncludeContextInfo) throws Exception {

        // Each call builds its own XMLRead, so no parse state is shared with readXmlData.
        XMLRead xmlRead = new XMLRead();

        return xmlRead.readXMlValueForNillable(xmlFilePath, isIncludeContextInfo);
    }


    /**
     * Manual run harness. R341 is a listed code, so this input goes through extractNewCSVData even
     * though isDynamic is false.
     */
    public static void main(String args[]) throws Exception {

        ExtractFileData extractFileData = new ExtractFileData();

        // The model is filled field by field. Return code and isDynamic decide the branch, and the
        // remaining fields are read by the processor.
        CSVInputModel csvInputModel = new CSVInputModel();
        csvInputModel.setReturnCode("R341");
        csvInputModel.setIsBusinessDataRequired(true);
        csvInputModel.setTableStartText("Table Start");
        csvInputModel.setIsDynamic(false);
        // The input path is absolute and machine-specific, so this run works only where that file
        // exists.
        csvInputModel.setCsvFilePath("C:\\iFileProd\\TEMP\\453\\93_supportFile_29-08-25_19-28-25_453.txt");

                CSVFileExtractorResult csvFileExtractorResult = extractFileData.readCSVFileData(csvInputModel);

                // The output depends on CSVFileExtractorResult's toString.
                System.out.println(csvFileExtractorResult);
    }


}
