/*
 * Checks a relation between two dates named in a three-part formula such as "A > B" for one CSV
 * row. formulaEvaluation resolves each operand from the row's cells, the other-table map, a
 * literal or the reporting date, records the raw values in relativeField, may cut out the month or
 * year, and applies the null rule. isDateValid then checks both values, compareDates turns them
 * into a signed whole-day difference, and CsvUtility compares that difference with zero.
 */
package com.valrotra.helper;

import com.valrotra.util.CommonConstants;
import com.valrotra.util.CsvUtility;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import org.apache.commons.lang3.StringUtils;

public class CsvDateCheckValidatorHelper {


	/**
	 * Parsing is strict, so with pattern dd/MM/yyyy "31/02/2024" fails; then the text after the
	 * last "/" must have four characters unless the flag is set: "01/02/2024" passes, "01/02/24"
	 * does not. Without any "/" the whole string counts, so "03" passes only with the flag.
	 */
	public static boolean isDateValid(String dateToValidate, String dateFromat,boolean isMonthOrYearComparisonFormula){
		if(dateToValidate == null){
			return false;
		}
		SimpleDateFormat sdf = new SimpleDateFormat(dateFromat);
		sdf.setLenient(false);
		try {
			sdf.parse(dateToValidate);
			String year = dateToValidate.substring(dateToValidate.lastIndexOf("/") + 1, dateToValidate.length());
			if(year.length() == 4 || isMonthOrYearComparisonFormula){
				return true;
			}else {
				return false;
			}
		} catch (ParseException e) {

			return false;
		}
	}

	/**
	 * Returns the number of whole days from date1 to date2, or 0 if a date cannot be parsed.
	 */
	public static long compareDates(String date1, String date2,String conditionDateFormat) {

		long diff=0;
		try
		{
			SimpleDateFormat sdf = new SimpleDateFormat(conditionDateFormat,Locale.ENGLISH);
			Date firstDate = sdf.parse(date1);
			Date secondDate = sdf.parse(date2);

			long diffInMillies1 =  secondDate.getTime()-firstDate.getTime() ;
			// Rounding to the nearest day absorbs an hour gained or lost across a daylight-saving
			// change, so a 95-hour span still gives 4.
			diff = Math.round((double) diffInMillies1 / TimeUnit.DAYS.toMillis(1));
		} 
		catch(Exception ex)
		{
			// A parse failure leaves diff at 0, which then compares as if both dates were equal.
			ex.printStackTrace();
		}
		return diff;
	}


	public static boolean formulaEvaluation(String formula, int row, Map<String,String> tabularData, Map<String,String> relativeField, String conditionDateFormat, boolean isTableFormula, String reportingDate, String conditionTag, String headerValue, Map<String, String> otherTableData, boolean isNullAllow,boolean isMonthOrYearComparisonFormula, boolean isMonthComparison, boolean isYearComparison, String reportedDateFormat) {

		// Exactly three space-separated parts (operand, operator, operand) are needed; "A  > B"
		// with two spaces splits into four parts and fails.
		String[] formulaArray = formula.split(" ");

		if(formulaArray == null || formulaArray.length != 3){
			return false;
		}
		String firstCell = formulaArray[0];
		String middleFormulaVal = formulaArray[1];
		String secondCell = formulaArray[2];
		String firstDateStr = null;
		String secondDateStr = null;
		
		// Operands resolve in this order: "#6" in a table formula is the reporting date, "~" marks
		// a literal date, "$" names an otherTableData key whose value holds the date as its second
		// "~"-separated part, and anything else is the cell stored under "row_cell", such as
		// "3_B".
		if(isTableFormula && firstCell.equalsIgnoreCase("#6") && firstCell.startsWith("#")) {
			firstDateStr = reportingDate;
		}else if(firstCell.trim().startsWith("~")){
			firstDateStr = firstCell.replace("~", "");
		}else if(firstCell.trim().startsWith("$")) {
			String mapValue = otherTableData.get(firstCell.replace("$", ""));
			if(mapValue != null && mapValue.split("~").length > 1) {
				firstDateStr = mapValue.split("~")[1];
			}
		}
		else {
			firstDateStr = tabularData.get(row+"_"+firstCell.trim());
		}
		if(isTableFormula && secondCell.equalsIgnoreCase("#6") && secondCell.startsWith("#")) {
			secondDateStr = reportingDate;
		}else if(secondCell.trim().startsWith("~")){
			secondDateStr = secondCell.replace("~", "");
		}else if(secondCell.trim().startsWith("$")) {
			String mapValue = otherTableData.get(secondCell.replace("$", ""));
			if(mapValue != null && mapValue.split("~").length == 2) {
				secondDateStr = mapValue.split("~")[1];
			}
		}else {
			secondDateStr = tabularData.get(row+"_"+secondCell.trim());
		}


		// "#" cells are recorded untrimmed and cut at fixed positions whatever the reported
		// format: "15/03/2024" gives month "03" or year "2024"; they skip the month-name mapping.
		if(firstCell.startsWith("#")) {
			relativeField.put(row+"_"+firstCell, firstDateStr);
			if(StringUtils.isNotBlank(firstDateStr)) {

				if(isMonthComparison)
					firstDateStr = firstDateStr.substring(3, 5);
				else if(isYearComparison)
					firstDateStr = firstDateStr.substring(6, 10);

			}
		}
		else {
			if(firstCell.trim().startsWith("$")) {
				relativeField.put(firstCell.replace("$", ""), otherTableData.get(firstCell.replace("$", "")));
			}else if(!firstCell.startsWith("~")) {
				relativeField.put(row +"_"+firstCell.trim(), firstDateStr);
			}
			if(StringUtils.isNotBlank(firstDateStr)) {
				if(isMonthComparison) {
					// Other operands are cut only when the reported format equals the common date
					// format; otherwise they stay whole, such as a month name.
					if(reportedDateFormat.equalsIgnoreCase(CommonConstants.DATE_FORMAT.getConstantVal())) { 
						firstDateStr = firstDateStr.substring(3, 5);
					}
				}
				else if(isYearComparison) {
					if(reportedDateFormat.equalsIgnoreCase(CommonConstants.DATE_FORMAT.getConstantVal())) {
						firstDateStr = firstDateStr.substring(6, 10);
					}
				}
			}

			if(isMonthOrYearComparisonFormula) {
				// A blank value here passes the check at once, before HEADER_KEY is stored.
				firstDateStr = getValueFromMap(firstDateStr);
				if(StringUtils.isBlank(firstDateStr))
					return true;
			}
			
		}



		if(secondCell.startsWith("#")) {
			relativeField.put(row+"_"+secondCell, secondDateStr);
			if(StringUtils.isNotBlank(secondDateStr)) {
				
				if(isMonthComparison)
					secondDateStr = secondDateStr.substring(3, 5);
				else if(isYearComparison)
					secondDateStr = secondDateStr.substring(6, 10);
			}
		}
		else {
			if(secondCell.trim().startsWith("$")) {
				relativeField.put(secondCell.replace("$", ""), otherTableData.get(secondCell.replace("$", "")));
			}else if(!secondCell.startsWith("~")){
				relativeField.put(row +"_"+secondCell.trim(), secondDateStr);
			}

			if(StringUtils.isNotBlank(secondDateStr)) {
							
				if(isMonthComparison) {
					if(reportedDateFormat.equalsIgnoreCase(CommonConstants.DATE_FORMAT.getConstantVal())) {
						secondDateStr = secondDateStr.substring(3, 5);
					}
				}
				else if(isYearComparison) {
					if(reportedDateFormat.equalsIgnoreCase(CommonConstants.DATE_FORMAT.getConstantVal()))
						secondDateStr = secondDateStr.substring(6, 10);
				}
			}
			if(isMonthOrYearComparisonFormula) {
				secondDateStr = getValueFromMap(secondDateStr);
				if(StringUtils.isBlank(secondDateStr))
					return true;
			}
		}

		relativeField.put("HEADER_KEY",headerValue);
		// a blank date passes only when nulls are allowed
		if(StringUtils.isBlank(firstDateStr)  || StringUtils.isBlank(secondDateStr)){

			if(isNullAllow)
				return true;
			else	
				return false;
		}



		// Values without "/" fail here, except the month or year parts cut out above.
		if(!isMonthComparison && !isYearComparison && (!firstDateStr.contains("/") || !secondDateStr.contains("/")))
			return false;

		Boolean isFirstDateValid = isDateValid(firstDateStr, conditionDateFormat,isMonthOrYearComparisonFormula);
		Boolean isSecondDateValid = isDateValid(secondDateStr, conditionDateFormat,isMonthOrYearComparisonFormula);

		if(isFirstDateValid && isSecondDateValid){
			// The arguments are swapped so diff is first minus second: first 10/01/2024 and second
			// 05/01/2024 give 5, and operator ">" builds "5 > 0".
			long diff = compareDates(secondDateStr, firstDateStr,conditionDateFormat);
			String newFormula = String.valueOf(diff)+" "+middleFormulaVal+" 0";
			boolean resultFlag = CsvUtility.evaluateFormulaWithRounding(newFormula, true, 0);
			if(resultFlag) {
				return true;
			}
		}
		return false;
	}

	/**
	 * Maps an English month name to its two-digit number; other values are returned unchanged.
	 */
	private static String getValueFromMap(String secondDateStr) {

		// The map is rebuilt on every call; lookup ignores case, so "march" gives "03", while
		// "2024" or null come back unchanged.
		Map<String,String> monthMap = new HashMap<String, String>();

		monthMap.put("JANUARY","01");
		monthMap.put("FEBRUARY","02");
		monthMap.put("MARCH","03");
		monthMap.put("APRIL","04");
		monthMap.put("MAY","05");
		monthMap.put("JUNE","06");
		monthMap.put("JULY","07");
		monthMap.put("AUGUST","08");
		monthMap.put("SEPTEMBER","09");
		monthMap.put("OCTOBER","10");
		monthMap.put("NOVEMBER","11");
		monthMap.put("DECEMBER","12");

		if(secondDateStr != null && StringUtils.isNotBlank(monthMap.get(secondDateStr.toUpperCase())))
			return monthMap.get(secondDateStr.toUpperCase());

		return secondDateStr;
	}

}
