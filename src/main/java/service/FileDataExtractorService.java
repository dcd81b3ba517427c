package service;

import com.google.gson.Gson;
import com.valrotra.bean.Return;
import com.valrotra.csvProcessing.bean.CSVFileExtractorResult;
import com.valrotra.csvProcessing.bean.CSVInputModel;
import com.valrotra.fileDataExtract.ExtractFileData;

import java.util.Properties;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

import util.NonXBRLConstants;

/**
 * Reads a filed CSV return into records. The "JSON to read file" of the return tells the CSV reader
 * how to read it (a CSVInputModel: return code, table start text, defaults, ...); the file path is
 * the one given for the job.
 */
public class FileDataExtractorService {

	private static final Logger LOGGER = LogManager.getLogger(FileDataExtractorService.class);

	/**
	 * The JSON to read the file comes with the request.
	 */
	public static CSVFileExtractorResult fetchFileJsonApproach(Gson gson, String jsonToReadFile, String returnFilePath,
			Properties prop) throws Exception {
		CSVInputModel csvInputModel = gson.fromJson(jsonToReadFile, CSVInputModel.class);
		csvInputModel.setCsvFilePath(returnFilePath);
		LOGGER.debug("Job Processing Id - " + NonXBRLConstants.jobProcessingId + ", CSV Input Model - "
				+ gson.toJson(csvInputModel));
		return new ExtractFileData().readCSVFileData(csvInputModel);
	}

	/**
	 * The JSON to read the file is the one of the return's first file format map.
	 */
	public static CSVFileExtractorResult fetchFile(Gson gson, Return returnObj, String returnFilePath, Properties prop)
			throws Exception {
		String jsonToReadFile = returnObj.getReturnFileFormatMapList().get(0).getJsonToReadFile();
		return fetchFileJsonApproach(gson, jsonToReadFile, returnFilePath, prop);
	}
}
