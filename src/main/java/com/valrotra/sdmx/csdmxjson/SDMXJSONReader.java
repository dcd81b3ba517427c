/*
 * Loads an SDMX-JSON file whose top level is an array of data sets and wraps the parsed list in an
 * SDMXDocument. A read failure and an empty or null result both surface as CSVProcessorException
 * with code EOO1.
 */
package com.valrotra.sdmx.csdmxjson;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.valrotra.csvProcessing.exceptions.CSVProcessorException;
import com.valrotra.sdmx.bean.DataSet;
import com.valrotra.sdmx.bean.SDMXDocument;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.lang.reflect.Type;
import java.util.List;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

public class SDMXJSONReader {
	private static final Logger LOGGER = LogManager.getLogger(SDMXJSONReader.class);

	public SDMXDocument readSdmxJsonFile(String filePath) throws Exception {
		File csvFile = new File(filePath);
		StringBuilder stringBuilder=new StringBuilder();
		try (InputStream csvFileInputStream = new FileInputStream(csvFile);
				BufferedReader br = new BufferedReader(new InputStreamReader(csvFileInputStream));) {

			// Lines are joined without their line breaks, which JSON tolerates because whitespace
			// between tokens is optional.
			br.lines().forEach(line -> stringBuilder.append(line));
		} catch (Exception e) {
			LOGGER.error("Exception ", e);
			throw new CSVProcessorException("EOO1","Invalid JSON document");
		}
		
		// The anonymous TypeToken subclass keeps the generic element type, so Gson builds DataSet
		// objects rather than generic maps. Malformed JSON makes Gson throw JsonSyntaxException,
		// which is not converted here.
		Type listToken = new TypeToken<List<DataSet>>(){}.getType(); 
		List<DataSet> dataSets=new Gson().fromJson(stringBuilder.toString(), listToken);
		
		// Gson returns null for an empty document
		if(dataSets == null || dataSets.isEmpty()) {
			throw new CSVProcessorException("EOO1","Invalid JSON document");	
		}
		
		SDMXDocument sdmxDocument=new SDMXDocument();
		sdmxDocument.setDataSets(dataSets);
		
		return sdmxDocument;
	}

}
