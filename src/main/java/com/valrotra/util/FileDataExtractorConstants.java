/*
 * Holds shared string keys, separators, record codes and position keys for the file data
 * extraction modules, plus an enum of supported file formats. The fields are static values with no
 * behaviour, and FileFormat.contains is the only logic.
 */
package com.valrotra.util;

/**
 * @Description This class provides constants to be used in different modules of
 *              FileDataExtractor
 */
public class FileDataExtractorConstants {
	public static String CSV_TOTAL_RECORD_COUNT_KEY = "CSV_TOTAL_RECORD_COUNT";
	public static String CSV_TOTAL_PARSE_RECORD_COUNT_KEY="CSV_TOTAL_PARSE_RECORD_COUNT";
	public static String TOTAL_STR = "Total";
	public static String COLON_STR = ":";
	public static String UNDER_SCORE = "_";
	public static String HYPHEN = "-";
	public static String REPORTING_START_DATE_STR = "Reporting Start Date";
	/**
	 * Every position key has the "1_" prefix held in ONE_UNDERSCORE, followed by a number. A key
	 * can therefore be built by appending an index to that prefix: "1_" + "6" equals
	 * REPORTING_END_DATE_POS.
	 */
	public static String REPORTING_START_DATE_POS = "1_0";
	public static String REPORTING_END_DATE_POS = "1_6";
	public static String FREQUENCY_POS = "1_5";
	public static String FIRST_TABLE_CODE="T001";
	public static String INVALID_REPORTING_END_DATE_POS="1_8";
	public static String SPECIAL_ECONOMIC_ZONE_POS="1_9";
	public static String REPORT_STATUS_INDEX_POS_IN_CSV="1_7";
	public static String REPORT_TYPE_POS="1_10";
	public static String VERSION_NO_POS="1_11";
	public static String R010 = "R010";
	public static String R219 = "R219";
	public static String ONE_UNDERSCORE="1_";
	
	public static String R179 = "R179";
	public static String R180 = "R180";
	public static String R329 = "R329";
	
	public static String R381 = "R381";
    
	public static enum FileFormat {
        CSV(1L, ".csv");
        
        private Long id;
        private String fileFormat;
        
        private FileFormat(Long id, String fileType) {
            this.id = id;
            this.fileFormat = fileType;
        }
        
        public Long getId() {
            return id;
        }
        
        public String getFileFormat() {
            return fileFormat;
        }
        
        /**
         * Matches against the constant's name, not its extension, so "csv" or "CSV" returns true
         * while ".csv" returns false. A null argument also returns false.
         */
        public static boolean contains(String test) {
            for (FileFormat c : FileFormat.values()) {
                if (c.name().equalsIgnoreCase(test)) {
                    return true;
                }
            }
            
            return false;
        }
        
    }
}
