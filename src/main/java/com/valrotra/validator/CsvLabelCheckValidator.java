/*
 * Checks the first data line of a tab-separated file against a per-file-type layout, where the
 * file type is read from headerData key 6. One method counts the non-blank fields of the second
 * line and reports a single mismatch against a fixed expected count. The other builds an ordered
 * list of expected labels and reports one error for each position where the second line differs.
 * Both read the file as UTF-8 and split on tab characters only. Neither keeps state between calls,
 * so they can be called in any order.
 */
package com.valrotra.validator;

import com.valrotra.bsr1bsr7.bean.ErrorDetails;
import com.valrotra.bsr1bsr7.bean.ErrorRow;
import com.valrotra.bsr1bsr7.bean.HeaderDetail;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.stream.Stream;

public class CsvLabelCheckValidator {
			
	/**
	 * Returns an ErrorDetails whose fields all stay unset when the file has fewer than two lines,
	 * when the file type has no entry in the count table, or when the count matches. A returned
	 * object with no error code therefore means no mismatch was found.
	 */
	public ErrorDetails validateR252LabelValuesCount(String csvFilePath, Map<Integer, HeaderDetail> headerData) throws IOException {
			        
			        
			        Path csvFile = Paths.get(csvFilePath);
			        ErrorDetails errorDetails = new ErrorDetails();
			        ErrorRow errorHeader = new ErrorRow();

			        // Expected column counts for the different file types
						Map<String, Integer> EXPECTED_COLUMN_COUNTS = new HashMap<>();

						EXPECTED_COLUMN_COUNTS.put("A001", 16);
						EXPECTED_COLUMN_COUNTS.put("A002", 5);
						EXPECTED_COLUMN_COUNTS.put("A003", 6);
						EXPECTED_COLUMN_COUNTS.put("A004", 5);
						EXPECTED_COLUMN_COUNTS.put("A005", 20);
						EXPECTED_COLUMN_COUNTS.put("A006", 22);
						EXPECTED_COLUMN_COUNTS.put("A007", 4);
						EXPECTED_COLUMN_COUNTS.put("A008", 29);
						EXPECTED_COLUMN_COUNTS.put("A009", 5);

			        // Files.lines reads lazily, so only the header line and the second line are
			        // consumed, and try-with-resources closes the stream and its file handle.
			        try (Stream<String> lines = Files.lines(csvFile, StandardCharsets.UTF_8)) {
			            // The Optional is empty when the file has zero or one lines, and then no
			            // error is set.
			            Optional<String> secondRowOpt = lines.skip(1).findFirst(); // Skip header row

			            if (secondRowOpt.isPresent()) {
			                String secondRow = secondRowOpt.get();
			                // String.split drops trailing empty strings, and the filter below also
			                // ignores empty or whitespace-only fields in the middle. Example: the
			                // line x TAB y TAB TAB z splits into four parts with one empty, giving
			                // a count of 3; for type A002, which expects 5, that is reported.
			                String[] values = secondRow.split("\t");
			                long count = Arrays.stream(values)
			                        .filter(value -> value != null && !value.trim().isEmpty())
			                        .count();
							// Key 6 of headerData must be present, because its value is
							// dereferenced without a null check.
							HeaderDetail headerDetail = headerData.get(6); 
			            	String fileType = headerDetail.getHeaderVal();

			                Integer expectedCount = EXPECTED_COLUMN_COUNTS.get(fileType); // Get from map
			                // A type missing from the table gives a null lookup, which skips the
			                // check instead of reporting an error.
			                if (expectedCount != null && count != expectedCount) {
			                    // One object describes the whole line, and its error header
			                    // carries the counted value under the column name Total Column.
			                    errorDetails.setErrorCode("No_Of_Column_Comparison");
			                    errorDetails.setErrorTarget("doc");
			                    errorDetails.setExpectedValue(String.valueOf(count));
			                    errorDetails.setComparedValue(String.valueOf(expectedCount));
			                    errorHeader.setColumn("Total Column");
			                    errorHeader.setValue(String.valueOf(count));
			                    errorDetails.setErrorHeader(errorHeader);
			                    errorDetails.setErrorReason(String.format(
			                            "Number of columns reported for file type %s is not correct", fileType));
			                }
			            }
			        }
			        return errorDetails;
			    }

	
	/**
	 * Returns one ErrorDetails for each position where the second line's field differs from the
	 * expected label, using an exact, case-sensitive comparison. The list is empty when the file
	 * has fewer than two lines or when every position matches. Like the count check, this method
	 * needs headerData key 6.
	 */
	public List<ErrorDetails> validateR252LabelValues(String csvFilePath, Map<Integer, HeaderDetail> headerData) throws IOException {
		  HeaderDetail headerDetail = headerData.get(6); 
          String fileType = headerDetail.getHeaderVal();
		 	   List<ErrorDetails> errorDetailsList = new ArrayList<>();

		 	
		   
			List<String> labels = new ArrayList<>();
		    // An unknown file type falls to default and leaves labels empty, so after padding
		    // every non-empty field of the second line is reported against an empty label.
		    switch (fileType) {
		        case "A001":
		        	labels.add(0,"SOL_ID");
		        	labels.add(1,"DEL_FLG");
		        	labels.add(2,"SOL_DESC");
		        	labels.add(3,"BANK_WORKING_CODE");
		        	labels.add(4,"UNIFORM_BR_CODE");
		        	labels.add(5,"STATE_CODE");
		        	labels.add(6,"DISTRICT_CODE");
		        	labels.add(7,"DEVELOPMENT_BLOCK_CODE");
		        	labels.add(8,"VILLAGE_CODE");
		        	labels.add(9,"PIN_CODE");
		        	labels.add(10,"POPULATION_GRP");
		        	labels.add(11,"MSME_FLAG");
		        	labels.add(12,"LATITUDE");
		        	labels.add(13,"LONGITUDE");
		        	labels.add(14,"SOL_OPEN_DATE");
		        	labels.add(15,"SOL_CLOSE_DATE");
		            break;
		        case "A002":
		        	labels.add(0,"GL_SUB_HEAD_CODE");
		        	labels.add(1,"GL_SUB_HEAD_DESC");
		        	labels.add(2,"DEL_FLG");
		        	labels.add(3,"GL_CODE");
		        	labels.add(4,"GL_DESC");
		            break;
		        case "A003":
		        	labels.add(0,"SCHEME_CODE");
		        	labels.add(1,"SCHEME_DESC");
		        	labels.add(2,"SCHM_TYPE");
		        	labels.add(3,"DEL_FLG");
		        	labels.add(4,"STD_SCHEME_CODE_BYRBI");
		        	labels.add(5,"STD_SCHEME_CODE_BYRBI_1");
		            break;
		        case "A004":
		        	labels.add(0,"ACTIVITY_CODE");
		        	labels.add(1,"DEL_FLG");
		        	labels.add(2,"ACTIVITY_DESC");
		        	labels.add(3,"RBI_BSR_CODE");
		        	labels.add(4,"BANK_WORKING_CODE");
		            break;
		        case "A005":
		        	labels.add(0,"ACID");
		        	labels.add(1,"BENEFICIARIES_COUNT");
		        	labels.add(2,"ACCT_OPEN_DATE");
		        	labels.add(3,"ACC_CLOSE_DATE");
		        	labels.add(4,"DEL_FLG");
		        	labels.add(5,"TYPE_OF_ACCOUNT");
		        	labels.add(6,"BORROWER_CATEGORY");
		        	labels.add(7,"ASSET_CLASSIFICATION");
		        	labels.add(8,"SECURED_UNSECURED");
		        	labels.add(9,"TYPE_OF_INTEREST");
		        	labels.add(10,"FARMER_TYPE_CD");
		        	labels.add(11,"FARMER_TYPE_DESC");
		        	labels.add(12,"PLANT_COST");
		        	labels.add(13,"EQUIP_COST");
		        	labels.add(14,"CARD_TYPE");
		        	labels.add(15,"LOAN_INSURED");
		        	labels.add(16,"INSURANCE_SCHEME_NAME");
		        	labels.add(17,"COLLATERAL_AMOUNT");
		        	labels.add(18,"STD_SCHEME_CODE_BYRBI");
		        	labels.add(19,"STD_SCHEME_CODE_BYRBI_1");
		            break;
		        case "A006":
		        	labels.add(0,"CUST_ID");
		        	labels.add(1,"DEL_FLG");
		        	labels.add(2,"CUSTOMER_NAME");
		        	labels.add(3,"STATE_CODE");
		        	labels.add(4,"DISTRICT_CODE");
		        	labels.add(5,"DEVELOPMENT_BLOCK_CODE");
		        	labels.add(6,"VILLAGE_CODE");
		        	labels.add(7,"COMPANY_CIN");
		        	labels.add(8,"UDYOG_AADHAR_NO");
		        	labels.add(9,"CUST_SEX");
		        	labels.add(10,"CUST_GROUP");
		        	labels.add(11,"CUST_CASTE");
		        	labels.add(12,"CUST_COMMUNITY");
		        	labels.add(13,"CUST_CONSTITUTION");
		        	labels.add(14,"CUST_OCCUPATION");
		        	labels.add(15,"DISABLED_PERSON");
		        	labels.add(16,"RSETI_TRAINED");
		        	labels.add(17,"CUST_ANNUAL_INCOME");
		        	labels.add(18,"NRE_FLG");
		        	labels.add(19,"PAN");
		        	labels.add(20,"AADHAAR_NO");
		        	labels.add(21,"LAND_AREA");
		            break;
		        case "A007":
		        	labels.add(0,"GL_SUB_HEAD_CODE");
		        	labels.add(1,"DEL_FLG");
		        	labels.add(2,"AMT_OUTSTANDING");
		        	labels.add(3,"REPORTING_DATE");
		        	
		            break;
		        case "A008":
		        labels.add(0,"ACID");
	        	labels.add(1,"CUST_ID");
	        	labels.add(2,"SOL_ID");
	        	labels.add(3,"ACTIVITY_CODE");
	        	labels.add(4,"SCHEME_CODE");
	        	labels.add(5,"GL_SUB_HEAD_CODE");
	        	labels.add(6,"POPULATION_GRP_UTILISATION");
	        	labels.add(7,"DISTRICT_CODE_UTILISATION");
	        	labels.add(8,"IS_WEAKER_FLG");
	        	labels.add(9,"PRIORITY_NON_PRIORITY");
	        	labels.add(10,"DIRECT_INDIRECT");
	        	labels.add(11,"PRIORITY_ITEM_CODE_LEVEL1");
	        	labels.add(12,"PRIORITY_ITEM_CODE_LEVEL2");
	        	labels.add(13,"PRIORITY_ITEM_CODE_LEVEL3");
	        	labels.add(14,"PRIORITY_ITEM_CODE_LEVEL4");
	        	labels.add(15,"PRIORITY_ITEM_CODE_LEVEL5");
	        	labels.add(16,"PRIORITY_ITEM_CODE_LEVEL6");
	        	labels.add(17,"PRIORITY_ITEM_CODE_LEVEL7");
	        	labels.add(18,"AMT_OUTSTANDING");
	        	labels.add(19,"AMT_DISBURSE_DURING_MONTH");
	        	labels.add(20,"RATE_OF_INTEREST");
	        	labels.add(21,"ACCT_SANC_LIMIT");
	        	labels.add(22,"TENURE_IN_DAYS");
	        	labels.add(23,"REPORTING_DATE");
	        	labels.add(24,"ASSET_CLASSIFICATION");
	        	labels.add(25,"RESTRUCTURED_ACCOUNT");
	        	labels.add(26,"SMA_FLAG");
	        	labels.add(27,"OVERDUE_DAYS");
	        	labels.add(28,"DISBURSED_ACC");
		            break;
		        case "A009":
		        	labels.add(0,"ITEM_CODE");
		        	labels.add(1,"AMT_OUTSTANDING");
		        	labels.add(2,"REPORTING_DATE");
		        	labels.add(3,"BANK_WORKING_CODE");
		        	labels.add(4,"AMT_DISBURSED");
		            break;
		        default:
		            break; 
		    }

		    Path csvFile = Paths.get(csvFilePath);
		    // The whole file is loaded into memory, although only index 1, the second line, is
		    // used.
		    List<String> lines = Files.readAllLines(csvFile, StandardCharsets.UTF_8);
		    if (lines.size() >= 2) {
		        String secondRow = lines.get(1);
		        // Trailing empty fields are dropped by split, so a line ending in tabs yields
		        // fewer values, and the missing positions are padded with empty strings below.
		        String[] values = secondRow.split("\t");
		        // Pad the shorter of labels and values so both can be compared position by position
		        int maxSize = Math.max(labels.size(), values.length);
	            // Example for A007, which has 4 labels: a line with 5 fields gets one empty label
	            // appended, so a non-empty fifth field is reported. A line with 3 fields gets one
	            // empty value appended, so REPORTING_DATE is reported against an empty string.
	            while (labels.size() < maxSize) {
	                labels.add(""); 
	            }

	            if (values.length < maxSize) {
	                String[] newArray = new String[maxSize];
	                System.arraycopy(values, 0, newArray, 0, values.length);
	                Arrays.fill(newArray, values.length, maxSize, ""); 
	                values = newArray;
	            }
	            // Both sides were padded to maxSize above, so this condition always holds.
	            if (labels.size() == values.length) {
	            	for (int i = 0; i <= values.length - 1; i++) {
	  		      if (!labels.get(i).equals(values[i])) {
	  		    	  // A new ErrorRow and ErrorDetails are created for each mismatch, so the
	  		    	  // entries in the returned list share no objects.
	  		    	  ErrorRow errorHeader = new ErrorRow();
	  	            ErrorDetails errorDetails = new ErrorDetails();

		                errorDetails.setErrorCode("Column_Comparison");
	                    errorDetails.setErrorTarget("doc");
	                    // The expected value holds the field found in the file, and the compared
	                    // value holds the label from the table for the same position.
	                    errorDetails.setExpectedValue(values[i]);
	                    errorDetails.setComparedValue(String.valueOf(labels.get(i)));
	                    errorHeader.setColumn("Columns");
	                    errorHeader.setValue(String.valueOf(values[i]));
	                    errorDetails.setErrorHeader(errorHeader);
	                    errorDetails.setErrorReason(String.format(
	                         "Column value reported in file is not correct"));	    
	                    errorDetailsList.add(errorDetails);
		  		      }
		  		    }
		        }
		    }
			return errorDetailsList;
		}
	
}
