/*
 * Runs one CSV validation from the command line. It splits the first argument into five settings
 * and builds a CSVInputModel. It extracts the CSV through one of two CSVReaderProcessor methods,
 * loads a JSON file into JasonInputObjectModel with Gson, and hands both to
 * CSVBusinessValidationProcessor.startValidation. Bad arguments, a null extraction or a JSON model
 * missing required maps end the run with a message, while exceptions from reading or validation
 * propagate out of main.
 */
package com.valrotra.controller;

import com.google.gson.Gson;
import com.valrotra.bean.JasonInputObjectModel;
import com.valrotra.bean.output.CsvFormulaResult;
import com.valrotra.csvProcessing.CSVReaderProcessor;
import com.valrotra.csvProcessing.bean.CSVFileExtractorResult;
import com.valrotra.csvProcessing.bean.CSVInputModel;
import com.valrotra.processor.CSVBusinessValidationProcessor;

import java.nio.file.Files;
import java.nio.file.Paths;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class CsvValidatorProcessor {

    public static final Logger LOGGER = LoggerFactory.getLogger(CsvValidatorProcessor.class);

    /**
     * Expects the first argument to hold five comma separated values:
     * 
     *             arg[0] = return code
     * 
     *             arg[1] = csv file path
     * 
     *             arg[2] = value passed on to the business validation
     * 
     *             arg[3] = path of the supporting json file
     * 
     *             arg[4] = format of csv file, NewCSVFormat selects the new csv data extract, any other value the
     *             current one
     * 
     * @param args
     * @throws Exception
     */
    public static void main(String[] args) throws Exception {
        CSVBusinessValidationProcessor csvBusinessValidationProcessor = new CSVBusinessValidationProcessor();
        CSVReaderProcessor csvReaderProcessor = new CSVReaderProcessor();
        Gson gson = new Gson();
        // Only args[0] is used, and the array is sized by the number of parts that splitting it on
        // commas gives. String.split drops trailing empty parts, so "R1,a.csv,X,b.json," gives
        // four parts, not five.
        String arg[] = (args == null || args.length == 0) ? new String[0] : new String[args[0].split(",").length];
        // Exactly five parts are required, for example "R1,/in/a.csv,X,/in/s.json,NewCSVFormat";
        // anything else stops here before any file is opened.
        if (arg.length != 5) {
            System.out.println("Input parameters are not valid");
            return;
        }

        if (args != null && args[0].contains(",")) {
            for (int i = 0; i < args[0].split(",").length; i++) {
                arg[i] = args[0].split(",")[i];
                System.out.println(i + " parameter is : " + arg[i]);
            }
        }
        CSVInputModel csvInputModel = new CSVInputModel();
        csvInputModel.setReturnCode(arg[0]);
        csvInputModel.setCsvFilePath(arg[1]);
        // Business data is always requested and the table start marker is fixed to "Table Start";
        // neither comes from the arguments.
        csvInputModel.setIsBusinessDataRequired(true);
        csvInputModel.setTableStartText("Table Start");
        System.out.println("CSV Input Model - " + csvInputModel);
        CSVFileExtractorResult csvFileExtractorResult = null;
        // The fifth part is compared ignoring case, so "newcsvformat" also selects the new
        // extract.
        if ("NewCSVFormat".equalsIgnoreCase(arg[4])) {
            System.out.println("Executing new csv data extract ");
            csvFileExtractorResult = csvReaderProcessor.extractNewCSVData(csvInputModel);
        } else {
            csvFileExtractorResult = csvReaderProcessor.extractCSVData(csvInputModel);
        }

        if (csvFileExtractorResult == null) {
            System.out.println("Error while reading instance file");
            return;
        }
        String supportingJsonPath = arg[3];
        // Reads the whole JSON file into memory and decodes it with the platform default charset;
        // a missing file throws out of main.
        String jsonInputData = new String(Files.readAllBytes(Paths.get(supportingJsonPath)));
        LOGGER.info("Json conversion start");
        JasonInputObjectModel jsonInputModel = gson.fromJson(jsonInputData, JasonInputObjectModel.class);
        // Gson returns null for an empty file, which this check catches together with a missing
        // return table list or either error code map.
        if (jsonInputModel != null && jsonInputModel.getReturnTableList() != null && jsonInputModel.getErrorCodeBusinessLabelMap() != null
                && jsonInputModel.getErrorCodeLabelMap() != null) {
            CsvFormulaResult formulaResult = null;
            try {
                formulaResult = csvBusinessValidationProcessor.startValidation(csvFileExtractorResult, arg[2], jsonInputModel.getJobProcessingId(),
                        jsonInputModel.getReturnTableList(), jsonInputModel.getErrorCodeLabelMap(), jsonInputModel.getErrorCodeBusinessLabelMap());
                System.out.println("Formula Result - " + gson.toJson(formulaResult));
            } catch (Exception e) {
                e.printStackTrace();
                // Rethrown after printing, so a validation failure ends main with the exception
                // instead of a normal return.
                throw e;
            }

        } else {
            LOGGER.info("Request required parameter is not valid");
        }
    }

}
