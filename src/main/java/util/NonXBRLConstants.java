package util;

/**
 * Values of the current run of the command-line validator, set by Validator before validation
 * starts and read by the services, the output writer and the property loader.
 */
public class NonXBRLConstants {

	public static String jobProcessingId;
	public static String entityCode;
	public static String entityName;
	public static String propertyFilePath;
}
