/*
 * Runs one validation pass over a return file. A validator is chosen by return name and fed every
 * SAX event through SaxHandler. It is then asked for the error XML and the counts, which are
 * packed into an ErrorDetails. The shared parser factory is set up once, when the class loads, not
 * to resolve external entities or DTDs. main takes <returnName> <inputFile> [<outputDir>] (output
 * directory defaults to the input file's folder); with no arguments it opens the file chooser for
 * the return name NRD-CSR and writes to D:/CRILC/. The error XML is written as Error_ plus the
 * input file name. A return name that Returns does not know prints the valid names and writes
 * nothing.
 */
package com.valrotra.validator.main;

import com.valrotra.validator.factory.ValidationFactory;
import com.valrotra.validator.factory.ValidationInf;
import com.valrotra.validator.model.ErrorDetails;
import com.valrotra.validator.model.XMLPojo;
import com.valrotra.validator.returnsenum.Returns;
import com.valrotra.validator.sax.parser.SaxHandler;
import com.valrotra.validator.template.Template;
import com.valrotra.validator.util.TimeUtility;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;

import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.apache.log4j.Logger;

public class ParseXML 
{
	private static final Logger log = Logger.getLogger(ParseXML.class.getName());
	/**
	 * Shared by every call; each parse still gets its own parser from newSAXParser.
	 */
	private static final SAXParserFactory factory = SAXParserFactory.newInstance();
	
	// Do not resolve external entities or DTDs from the parsed return files
	static
	{
		// The features are set in order inside one try, so if one is rejected, the ones after it
		// are skipped and the failure is only logged.
		try
		{
			factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
			factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			factory.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
		}
		catch (Exception e)
		{
			log.error("Exception caught while configuring SAXParserFactory : ", e);
		}
	}
	
	public ParseXML()
	{
		
	}
	
	/**
	 * Method to parse Return file
	 * @param returnName
	 * @param file
	 * @return ErrorDetails
	 */
	public ErrorDetails parseXML(String returnName, File file)
	{
		ErrorDetails errorDetailsObj = new ErrorDetails();
		SAXParser saxParser = null;
		SaxHandler saxHandler = null;
		FileInputStream fis = null;
		XMLPojo xmlPojoObj = null;
		ValidationInf validationInf = null;
		
		try
		{
			// A null validator means the name was not recognised; the result then has an empty
			// error XML and no counts set, rather than being null.
			validationInf = ValidationFactory.getInstance(returnName);
			if ( validationInf != null )
			{
				saxParser = factory.newSAXParser();
				saxHandler = new SaxHandler(validationInf);
				
				fis = new FileInputStream(file);
				System.out.println("Start Time : " + TimeUtility.getFullTime() );
				// Parsing drives validationInf through the handler's callbacks, so the template
				// below is built from it only after the whole file has been read.
				saxParser.parse(fis, saxHandler);
				System.out.println("End Time : " + TimeUtility.getFullTime() );
				fis.close();
				
				errorDetailsObj.setErrorXML( new Template( returnName ).template( validationInf, returnName ) );
				// Counts come from the XMLPojo held by the validator's error handler; if that is
				// null, the counts on the result are left unset.
				xmlPojoObj = validationInf.getErrorHandler().getXmlPojoObj();
			} else
				errorDetailsObj.setErrorXML(new byte[0]);
			if ( xmlPojoObj != null )
			{
				errorDetailsObj.setErrorCount( xmlPojoObj.getErrorCount() );
				errorDetailsObj.setWarningCount( xmlPojoObj.getWarningCount() );
				errorDetailsObj.setExceptionCount( xmlPojoObj.getExceptionCount() );
			}
			return errorDetailsObj;
		} 
		catch(Throwable err)
		{
			// Any failure, including an Error, yields null, so callers must check the result
			// before using it.
			log.error("Error/Exception caught in Throwable : parseXML() : ", err);
			err.printStackTrace();
			return null;
		}
	}
	
	@SuppressWarnings("resource")
	public static void main(String[] args) 
	{
		// A cancelled dialog gives an empty path; a null result from parseXML then makes the write
		// below throw into the catch.
		String returnName = args.length > 0 ? args[0] : "NRD-CSR";
		if (Returns.get(returnName) == null)
		{
			StringBuilder names = new StringBuilder();
			for (Returns returns : Returns.values())
				names.append(" ").append(returns.getReturns());
			System.out.println("Unknown return name " + returnName + "; valid names:" + names);
			return;
		}
		String filename = args.length > 1 ? args[1] : new GUI().getFile();
		File file = null;
		FileOutputStream fos = null;
		ErrorDetails errorDetails = null;
		try
		{
			file = new File( filename);
			errorDetails = new ParseXML().parseXML(returnName, file);
			String fileName = "Error_" + file.getName();
			fos = new FileOutputStream(new File(args.length > 2 ? args[2] : args.length > 1 ? file.getAbsoluteFile().getParent() : "D:/CRILC/", fileName));
			fos.write(errorDetails.getErrorXML());
			System.out.println("Error Count = " + errorDetails.getErrorCount());
			System.out.println("Warning Count = " + errorDetails.getWarningCount());
			System.out.println("Exception Count = " + errorDetails.getExceptionCount());
			System.out.println("Error file generated successfully...");
		} catch(Throwable err)
		{
			err.printStackTrace();
			log.error("Exception/Error caught in Throwable : ", err);
		}
		
		finally
		{
			// fos is still null if the output stream was never opened, which is why a
			// NullPointerException is caught here as well.
			try
			{
				fos.flush();
				fos.close();
			} catch (IOException ioExcep)
			{
				log.error("IOException caught in main() finally : ", ioExcep);
			} catch (NullPointerException npExcep)
			{
				log.error("NullPointerException caught in main() finally : ", npExcep);
			}
		}
	}
}
