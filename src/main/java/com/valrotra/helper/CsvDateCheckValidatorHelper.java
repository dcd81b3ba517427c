package com.valrotra.helper;

import com.valrotra.util.CommonConstants;
import com.valrotra.util.CsvUtility;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;
import java.util.concurrent.TimeUnit;

import org.apache.commons.lang3.StringUtils;

public class CsvDateCheckValidatorHelper {
	
	/**
	 * Validate date according to date format like DDMMYYYY, returns true if matches
	 * else returns false
	 * 
	 * @param dateToValidate
	 *            {@link String} Date value
	 * @param dateFromat
	 *            {@link String} date format to validate against
	 * @return {@link Boolean} True if matches else false
	 */
	public static boolean isDateValid(String dateToValidate, String dateFromat,boolean isMonthOrYearComparisonFormula) {
		if (dateToValidate == null) {
			return false;
		}

		SimpleDateFormat sdf = new SimpleDateFormat(dateFromat);
		sdf.setLenient(false);

		try {

			// Against a format with "/", a value without "/" is read as ddMMyyyy and rewritten in
			// dateFromat. That inner parser is strict as well, so out-of-range days fail.
			if(!dateToValidate.contains("/") && dateFromat.contains("/")){
				SimpleDateFormat idf=new SimpleDateFormat("ddMMyyyy");
				idf.setLenient(false);
				dateToValidate = sdf.format(idf.parse(dateToValidate));
			}else{
			sdf.parse(dateToValidate);
			}

			// The text after the last "/" must be four characters unless
			// isMonthOrYearComparisonFormula is set. With dd/MM/yyyy, "05/03/2021" passes, while
			// "05/03/21" parses but fails here.
			String year=dateToValidate.substring(dateToValidate.lastIndexOf("/")+1,dateToValidate.length());

			if(year.length()==4||isMonthOrYearComparisonFormula){
				return true;
			}

		} catch (ParseException e) {
			return false;
		}

		return false;
	}
	
	/**
	 * Returns date2 minus date1 in whole days, truncated; 01/03/2021 and 05/03/2021 give 4. Only
	 * date1 may arrive as ddMMyyyy, and only against a format with "/". Any failure returns 0, the
	 * same as equal dates.
	 */
	public static long compareDates(String date1, String date2, String conditionDateFormat) {
		long diff = 0;
		try {
			SimpleDateFormat sdf = new SimpleDateFormat(conditionDateFormat, Locale.ENGLISH);
			sdf.setTimeZone(TimeZone.getTimeZone("UTC"));
			if(!date1.contains("/") && conditionDateFormat.contains("/")){
				SimpleDateFormat idf=new SimpleDateFormat("ddMMyyyy");
				idf.setTimeZone(TimeZone.getTimeZone("UTC"));
				date1 = sdf.format(idf.parse(date1));
			}
			Date firstDate = sdf.parse(date1);
			Date secondDate = sdf.parse(date2);
			long diffInMillies = secondDate.getTime() - firstDate.getTime();
			diff = TimeUnit.DAYS.convert(diffInMillies, TimeUnit.MILLISECONDS);
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		return diff;
	}
	
	/**
	 * Method to find formula and calculate difference between date and returns true
	 * if matches else returns false
	 * 
	 * @param formula
	 *            {@link String} csv formula e.g #3 <= #4
	 * @param row
	 *            {@link Integer} row number, used as key prefix in tabularData
	 * @param tabularData
	 *            {@link Map} contains of all columns as key and values row wise
	 * @param relativeField
	 *            tabular data columns map related to formula
	 * @return {@link Boolean} True if formula is evaluated to true else false
	 */
	public static boolean formulaEvaluation(String formula, int row, Map<String, String> tabularData,
			Map<String, String> relativeField, String conditionDateFormat, boolean isTableFormula, String reportingDate,
			String conditionTag, String headerValue, Map<String, String> otherTableData, boolean isNullAllow,boolean isMonthOrYearComparisonFormula,boolean isMonthComparison,boolean isYearComparison,String reportedDateFormat ) {
		// Expects exactly three tokens separated by single spaces, e.g. "#3 <= #4"; anything else
		// returns false.
		String[] formulaArray = formula.split(" ");

		if (formulaArray != null && formulaArray.length == 3) {
			String firstCell = formulaArray[0];
			String middleFormulaVal = formulaArray[1];
			String secondCell = formulaArray[2];

			String firstDateStr = null;
			String secondDateStr = null;

			// #6 in a table formula is the reporting date, ~text is a literal, $key takes the part
			// after the first "~" of that other-table value, and anything else is looked up as
			// row_cell.
			if (isTableFormula && firstCell.equalsIgnoreCase("#6") && firstCell.startsWith("#")) {
				firstDateStr = reportingDate;
			} else if (firstCell.trim().startsWith("~")) {
				firstDateStr = firstCell.replace("~", "");
			} else if (firstCell.trim().startsWith("$")) {
				String mapValue = otherTableData.get(firstCell.replace("$", ""));
				// Without a value containing "~", the first date stays null and is handled as blank below.
				if(mapValue != null && mapValue.split("~").length > 1) {
				firstDateStr = mapValue.split("~")[1];
				}
			} else {
				firstDateStr = tabularData.get(row + "_" + firstCell.trim());
			}

			if (isTableFormula && secondCell.equalsIgnoreCase("#6") && secondCell.startsWith("#")) {
				secondDateStr = reportingDate;
			} else if (secondCell.trim().startsWith("~")) {
				secondDateStr = secondCell.replace("~", "");
			} else if (secondCell.trim().startsWith("$")) {
			
				String mapValue = otherTableData.get(secondCell.replace("$", ""));
				// Without exactly one "~", the second date stays null and is handled as blank below.
				if(mapValue != null && mapValue.split("~").length == 2) {
				secondDateStr = mapValue.split("~")[1];
				}
			} else {
				secondDateStr = tabularData.get(row + "_" + secondCell.trim());
			}

			if (firstCell.startsWith("#")) {

				relativeField.put(row + "_" + firstCell, firstDateStr);
				if(StringUtils.isNotBlank(firstDateStr)){
					if(isMonthComparison){
						// The cut positions assume dd/MM/yyyy: "05/03/2021" gives month "03" and
						// year "2021". A shorter value throws.
						firstDateStr=firstDateStr.substring(3, 5);
					}
						else if(isYearComparison){
							firstDateStr=firstDateStr.substring(6, 10);
					}
				}
			} else {

				if (firstCell.trim().startsWith("$")) {
					relativeField.put(firstCell.replace("$", ""), otherTableData.get(firstCell.replace("$", "")));
				} else if (!firstCell.startsWith("~")) {
					relativeField.put(row + "_" + firstCell.trim(), firstDateStr);
				}
				if(StringUtils.isNotBlank(firstDateStr)){
					
					if(isMonthComparison){
						// Cells not starting with # are cut only when reportedDateFormat matches
						// DATE_FORMAT; otherwise the value, such as a month name, is used as is.
						if(reportedDateFormat.equalsIgnoreCase(CommonConstants.DATE_FORMAT.getConstantVal()))
							firstDateStr=firstDateStr.substring(3, 5);
					}
						else if(isYearComparison){
							if(reportedDateFormat.equalsIgnoreCase(CommonConstants.DATE_FORMAT.getConstantVal()))
							firstDateStr=firstDateStr.substring(6, 10);
					}
				}
				    // A blank value after month-name mapping passes at once, whatever isNullAllow
				    // says. # cells never reach this branch.
				    if(isMonthOrYearComparisonFormula)
				      {
				       firstDateStr = getValueFromMap(firstDateStr);
				       if(StringUtils.isBlank(firstDateStr))
					        return true;
					   
				      }
				 
				
			}

			if (secondCell.startsWith("#")) {
				relativeField.put(row + "_" + secondCell, secondDateStr);
				if(StringUtils.isNotBlank(secondDateStr)){
					 if(isMonthComparison){
						secondDateStr=secondDateStr.substring(3, 5);
					}
					 else if(isYearComparison){
						 secondDateStr=secondDateStr.substring(6, 10);
					}
				}
			} else {

				if (secondCell.trim().startsWith("$")) {
					relativeField.put(secondCell.replace("$", ""), otherTableData.get(secondCell.replace("$", "")));
				} else if (!secondCell.startsWith("~")) {
					relativeField.put(row + "_" + secondCell.trim(), secondDateStr);
				}
				if(StringUtils.isNotBlank(secondDateStr)){
					if(isMonthComparison){
						if(reportedDateFormat.equalsIgnoreCase(CommonConstants.DATE_FORMAT.getConstantVal()))
						  secondDateStr=secondDateStr.substring(3, 5);
					}
					 else if(isYearComparison){
						 if(reportedDateFormat.equalsIgnoreCase(CommonConstants.DATE_FORMAT.getConstantVal()))
						 secondDateStr=secondDateStr.substring(6, 10);
					}
				}
				
				if(isMonthOrYearComparisonFormula)
			      {
					secondDateStr = getValueFromMap(secondDateStr);
			     if(StringUtils.isBlank(secondDateStr))
				        return true;
				   
				}
			}

			relativeField.put("HEADER_KEY", headerValue);

			// A blank value on either side is decided by isNullAllow alone.
			if (StringUtils.isBlank(firstDateStr) || StringUtils.isBlank(secondDateStr)) {
				if (isNullAllow) {
					return true;
				} else {
					return false;
				}
			}

			Boolean isFirstDateValid = isDateValid(firstDateStr, conditionDateFormat,isMonthOrYearComparisonFormula);
			Boolean isSecondDateValid = isDateValid(secondDateStr, conditionDateFormat,isMonthOrYearComparisonFormula);

			if (isFirstDateValid && isSecondDateValid) {
				// The arguments are swapped so that diff is first minus second and the formula
				// reads as first op second. For example, 01/03/2021 <= 05/03/2021 gives "-4 <= 0",
				// which is true.
				long diff = compareDates(secondDateStr, firstDateStr, conditionDateFormat);

				String newFormula = String.valueOf(diff) + " " + middleFormulaVal + " 0";

				boolean resultFlag = CsvUtility.evaluateFormulaWithRounding(newFormula, true, 0);

				if (resultFlag) {

					return true;
				}
			}
		}

		return false;
	}
	
	// Maps an English month name to its two-digit number; other values are returned unchanged
	private static String getValueFromMap(String secondDateStr){
		if(StringUtils.isBlank(secondDateStr))
			return secondDateStr;
		 Map<String,String> monthMap = new HashMap<>();
	      monthMap.put("JANUARY", "01");
	      monthMap.put("FEBRUARY", "02");
	      monthMap.put("MARCH", "03");
	      monthMap.put("APRIL", "04");
	      monthMap.put("MAY", "05");
	      monthMap.put("JUNE", "06");
	      monthMap.put("JULY", "07");
	      monthMap.put("AUGUST", "08");
	      monthMap.put("SEPTEMBER", "09");
	      monthMap.put("OCTOBER", "10");
	      monthMap.put("NOVEMBER", "11");
	      monthMap.put("DECEMBER", "12");
	      
	      // The lookup ignores case. Abbreviations such as "MAR" are not mapped and come back
	      // unchanged.
	      if(StringUtils.isNotBlank(monthMap.get(secondDateStr.toUpperCase())))
	        return monthMap.get(secondDateStr.toUpperCase());
		
		return secondDateStr;
	}

}
