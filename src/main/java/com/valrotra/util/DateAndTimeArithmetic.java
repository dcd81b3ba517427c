/*
 * Works out the start date of a reporting period from its end date for many frequencies, and
 * returns "" when the given date is not a period end for that frequency. getDate is the entry
 * point: it rejects future dates, then picks a per-frequency helper by comparing freqPeriod
 * strings. The two range methods call getDate once per day across a span. Holiday and weekend
 * settings are static and shared by every caller. The fortnight variants count 14-day steps from
 * the anchor DateUtilsParser.BASE_DATE, and many helpers change the Calendar they are given.
 */
package com.valrotra.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.collections4.CollectionUtils;
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

import com.valrotra.util.DateUtilsParser.FinancialYear;
import com.valrotra.util.DateUtilsParser.Frequency;

public class DateAndTimeArithmetic {
	/**
	 * Shared by every caller and replaced as a whole by setHOLIDAY_LIST. Entries are compared only
	 * as formatted strings, so their time of day does not matter.
	 */
	private static List<Date> HOLIDAY_LIST=new ArrayList<>();
	/**
	 * Holds Calendar.DAY_OF_WEEK numbers (1 = Sunday … 7 = Saturday) compared in isWeekend. It
	 * starts empty, so no day counts as a weekend until a list is set; a null list also means no
	 * weekends.
	 */
	private static List<Integer> WEEKEND_LIST=new ArrayList<>();
	/**
	 * Makes formatDate, getDateFromString and checkWeekEndDate parse strictly, so "31/02/2021"
	 * throws ParseException instead of rolling into March. The other SimpleDateFormat instances
	 * here keep the default lenient parsing.
	 */
	private static boolean SET_LENIENT=false;
	private static final String YYYY = "yyyy";
	private static final String MM = "MM";
	private static final String dd = "dd";
	private static final String ddSlashMMSlashYYYY = "dd/MM/yyyy";
	private static final String ddHypenMMSHypenYYYY = "dd-MM-yyyy";
	private static final Logger LOGGER = LogManager.getLogger(DateAndTimeArithmetic.class);

	/**
	 * Demo run: prints the customized monthly last-fortnight start date for one ddMMyyyy string.
	 */
	public static void main(String[] args) {

		System.out.println("-----------START-----------");

		try {
			List<String> endDateList = new ArrayList<String>();
			endDateList.add("19112021");

			for (String endDateStr : endDateList) {
				System.out.println("################################");
				System.out.println("End Date - " + endDateStr);

				SimpleDateFormat format1 = new SimpleDateFormat("ddMMyyyy");
				SimpleDateFormat format2 = new SimpleDateFormat(ddSlashMMSlashYYYY);
				
				
				Date endDate = format1.parse(endDateStr);         
				if (DateUtilsParser.isDateValidWithLength(endDateStr, "ddMMyyyy")) {
					
					System.out.println("End date in dd/MM/yyyy : " + format2.format(endDate));

					Calendar cal = Calendar.getInstance();
					cal.setTime(endDate);

					System.out.println("Start Date Daily: " + getDate(endDate, true,Frequency.CUSTOMIZED_MONTHLY_WITH_LAST_FORTNIGHT_OF_MONTH));
				
				} else {
					System.out.println("Not a valid date : " + endDateStr);
				}
			}

		} catch (Exception ex) {
			ex.printStackTrace();
		}
		System.out.println("-----------END-----------");
	}

 	/**
 	 * Daily periods start and end on the same day, so the end date is rebuilt and returned, e.g.
 	 * 19/11/2021 gives "19/11/2021".
 	 */
 	public static String getStartDateForDaily(Calendar cal) throws ParseException {

		return getStartDateInFormat(cal.get(Calendar.DATE) + "", cal);
	}
 	
 	public static String getStartDateForAsAnWhen(Calendar cal) throws ParseException {
 		// On the 1st this gives day 0. The lenient parse in getStartDateInFormat then turns
 		// "0/11/2021" into "31/10/2021".
 		int date = (cal.get(Calendar.DATE)-1);
		return getStartDateInFormat(date + "", cal);
	}
 	
	/**
	 * Only the 15th and the last day of the month are period ends. The 15th maps to the 1st and
	 * the last day maps to the 16th, e.g. 30/04/2021 gives "16/04/2021". Any other day gives "".
	 */
	public static String getStartDateForHalfMonthly(Calendar cal) throws ParseException {
		String date = "";

		int endDateDate = cal.get(Calendar.DATE);
		if (endDateDate == 15) {
			date = "01";
		} else if (endDateDate == cal.getActualMaximum(Calendar.DATE)) {
			date = "16";
		} else {
			return "";
		}

		return getStartDateInFormat(date, cal);

	}

	/**
	 * Handles only the first half of the month. The period end is the 15th moved back past
	 * holidays, and also past weekends when isExcludeWeekend is set. Example: if WEEKEND_LIST is
	 * {1, 7}, Saturday 15/05/2021 moves back to Friday 14/05/2021, so only an end of 14/05 yields
	 * "01/05/2021".
	 */
	public static String getStartDateForHalfMonthlyExcludeHoliday(Calendar cal, boolean isExcludeWeekend) throws ParseException {
		String date = "";

		int endDateDate = cal.get(Calendar.DATE);
		int month = cal.get(Calendar.MONTH) + 1;
		String monthInString = "";
		// The month is zero-padded so that dateString has the same shape as the holiday strings
		// formatted with "dd/MM/yyyy".
		if (month > 0 && month < 10) {
			monthInString = "0" + month;
		} else {
			monthInString = month + "";
		}

		int year = cal.get(Calendar.YEAR);

		String calculatedEndDate = "";

		if (endDateDate <= 15) {
			calculatedEndDate = getHalfMonthlyDateExcludeHoliday(monthInString, year, 15, isExcludeWeekend);
			// Compares the day part of the shifted date, e.g. "14" from "14/05/2021", with the end
			// date's day.
			if (endDateDate == Integer.parseInt(calculatedEndDate.split("/")[0])) {
				date = "01";
			} else {
				return "";
			}

		} else if (endDateDate > 15 && endDateDate <= cal.getActualMaximum(Calendar.DATE)) {
			return "";
		} else {
			return "";
		}
		return getStartDateInFormat(date, cal);

	}

	/**
	 * Recursively steps the day back by one while the date is a holiday, or also a weekend when
	 * isExcludeWeekend is set. It returns the first day that passes as a d/MM/yyyy string. The
	 * holiday string list is rebuilt on every recursive call.
	 */
	private static String getHalfMonthlyDateExcludeHoliday(String month, int year, int day, boolean isExcludeWeekend) throws NumberFormatException, ParseException {
		String dateString = day + "/" + month + "/" + year;

		List<String> holidayList = getHolidayListInGivenFormat("dd/MM/yyyy");

		if (isExcludeWeekend) {
			// checkWeekEndDate parses dateString strictly with the same pattern, so the weekday
			// lookup uses exactly this day.
			if (holidayList.contains(dateString) || checkWeekEndDate(dateString, "dd/MM/yyyy")) {

				return getHalfMonthlyDateExcludeHoliday(month, year, --day, isExcludeWeekend);
			}
		} else {
			if (holidayList.contains(dateString))
				return getHalfMonthlyDateExcludeHoliday(month, year, --day, isExcludeWeekend);
		}
		return dateString;
	}

	/**
	 * Formats each holiday with the given pattern so that membership can be tested with String
	 * equality. A null or empty HOLIDAY_LIST gives an empty list.
	 */
	private static List<String> getHolidayListInGivenFormat(String format) {
		List<String> stringHolidayList=new ArrayList<String>();
		SimpleDateFormat format2 = new SimpleDateFormat(format);
		if(!CollectionUtils.isEmpty(HOLIDAY_LIST)){
			HOLIDAY_LIST.forEach(f->{
				stringHolidayList.add(format2.format(f));
			});
			
		}
		return stringHolidayList;
	}

	/**
	 * Only the last day of a month is a period end, and the start is the 1st of that month. For
	 * example, 28/02/2021 gives "01/02/2021", while 28/02/2020 gives "" because February 2020 has
	 * 29 days.
	 */
	public static String getStartDateForMonthly(Calendar cal) throws ParseException {
		String date = "";

		if (cal.get(Calendar.DATE) == cal.getActualMaximum(Calendar.DATE)) {
			date = "01";
		} else {
			return "";
		}

		return getStartDateInFormat(date, cal);

	}

	/**
	 * Calendar quarters end on the last day of March, June, September or December. The result is
	 * the 1st of the quarter's first month, e.g. 30/06/2021 gives "01/04/2021".
	 */
	public static String getStartDateForQuaterly(Calendar cal) throws ParseException {
		String date = "";

		int month = cal.get(Calendar.MONTH) + 1;

		if (month == 3 || month == 6 || month == 9 || month == 12) {
			// Good to process
		} else {
			return "";
		}

		if (cal.get(Calendar.DATE) == cal.getActualMaximum(Calendar.DATE)) {
			date = "01";
			// Moves the caller's Calendar back two months. Only its month and year are read
			// afterwards, because the day is replaced by "01".
			cal.add(Calendar.MONTH, -2);

		} else {
			return "";
		}

		return getStartDateInFormat(date, cal);

	}

	/**
	 * Joins the day with cal's month (converted to 1-based) and year, e.g. "1/4/2021". It then
	 * parses with a lenient formatter and re-formats, giving zero-padded "01/04/2021".
	 * Out-of-range days are normalised on the way, as with day 0 or 32.
	 */
	public static String getStartDateInFormat(String date, Calendar cal) throws ParseException {

		String finalDate = date + "/" + (cal.get(Calendar.MONTH) + 1) + "/" + cal.get(Calendar.YEAR);
		SimpleDateFormat format2 = new SimpleDateFormat(ddSlashMMSlashYYYY);
		Date startDate = format2.parse(finalDate);
		return format2.format(startDate);

	}

	/**
	 * Code 1 accepts June and December ends. Code 2 accepts September and March ends. Any other
	 * code skips the month check. The codes come from FinancialYear ids passed in by getDate.
	 */
	public static String getStartDateForHalfYearly(Calendar cal, int financialYearCode) throws ParseException {
		String date = "";

		int month = cal.get(Calendar.MONTH) + 1;

		if (financialYearCode==1) {
			if (month == 6 || month == 12) {

			} else {
				return "";
			}
		} else if (financialYearCode==2) {
			if (month == 9 || month == 3) {

			} else {
				return "";
			}
		}

		if (cal.get(Calendar.DATE) == cal.getActualMaximum(Calendar.DATE)) {
			date = "01";
			// Going back five months reaches the half's first month, and the year rolls over when
			// needed. For example, 31/03/2022 gives "01/10/2021" and 31/12/2021 gives
			// "01/07/2021".
			cal.add(Calendar.MONTH, -5);

		} else {
			return "";
		}

		return getStartDateInFormat(date, cal);

	}

	/**
	 * Code 1 accepts only December ends and code 2 only March ends. Going back eleven months gives
	 * the year's first month, e.g. 31/03/2022 gives "01/04/2021".
	 */
	public static String getStartDateForYearly(Calendar cal, int financialYearCode) throws ParseException {
		String date = "";

		int month = cal.get(Calendar.MONTH) + 1;

		if (financialYearCode==1) {
			if (month != 12) {
				return "";
			}
		} else if (financialYearCode==2) {
			if (month != 3) {
				return "";
			}
		}

		if (cal.get(Calendar.DATE) == cal.getActualMaximum(Calendar.DATE)) {
			date = "01";
			cal.add(Calendar.MONTH, -11);

		} else {
			return "";
		}

		return getStartDateInFormat(date, cal);

	}

	/**
	 * Period ends fall every 14 days from the dd-MM-yyyy anchor baseDateStr. The walk steps
	 * forward until it reaches the target's month. On an exact day match, the start is 13 days
	 * earlier, giving a 14-day inclusive period. Example: with base 01-01-2021 the ends are 01/01,
	 * 15/01, 29/01, 12/02 and so on, so 12/02/2021 gives "30/01/2021". Dates not after the base
	 * give "".
	 */
	public static String getStartDateForFortNightly(Calendar dateToCheckCal, String baseDateStr) throws ParseException {
		
		SimpleDateFormat format1 = new SimpleDateFormat(ddHypenMMSHypenYYYY);
		Date baseDate = format1.parse(baseDateStr);  

		Calendar baseDateCal = Calendar.getInstance();
		baseDateCal.setTime(baseDate);
		// The month and year are joined into a key, e.g. "112021" for November 2021, and the key
		// marks when the walk is inside the target month.
		String dateToCheckMonthYearStr = "" + (dateToCheckCal.get(Calendar.MONTH) + 1) + (dateToCheckCal.get(Calendar.YEAR));
		 String baseDateMonthYearStr = "";
		int match = 0;
		if (dateToCheckCal.after(baseDateCal)) {
			while (true) {
				baseDateMonthYearStr = "" + (baseDateCal.get(Calendar.MONTH) + 1) + (baseDateCal.get(Calendar.YEAR));
				if (dateToCheckMonthYearStr.equalsIgnoreCase(baseDateMonthYearStr)) {
					match++;
					if ((dateToCheckCal.get(Calendar.DATE) + dateToCheckMonthYearStr)
							.equalsIgnoreCase(baseDateCal.get(Calendar.DATE) + baseDateMonthYearStr)) {
						baseDateCal.add(Calendar.DATE, -13);
						return getStartDateInFormat(baseDateCal.get(Calendar.DATE) + "", baseDateCal);
					} else if (match > 2) {
						return "";
					}

				} else {

					// A step of 14 days cannot jump over a whole month, so the walk always enters
					// the target month, and leaving it after a match ends the loop.
					if (match > 0) { // If reached here means matching in three
																// fortnight is not present
						return "";
					}
				}

				baseDateCal.add(Calendar.DATE, 14);
			}
		} else {
			return "";
		}
		

	}
	
	/**
	 * True when the date equals the last 14-day boundary that falls in its month. The comparison
	 * uses dd-MM-yyyy strings, so the time of day is ignored.
	 */
	private static boolean isLastFortnightOfMonth(Calendar dateToCheckCal, String baseDateStr) throws ParseException{
		List<String> fortNightList=getFortnightListOfMonth(dateToCheckCal,  baseDateStr);
		SimpleDateFormat format1 = new SimpleDateFormat(ddHypenMMSHypenYYYY);  
		if(!CollectionUtils.isEmpty(fortNightList) && fortNightList.get(fortNightList.size()-1).equalsIgnoreCase(format1.format(dateToCheckCal.getTime()))){
			return true;
		}
		return false;
		
	}
	
	/**
	 * Compares the date with the last Friday of its own month, as dd-MM-yyyy strings.
	 */
	private static boolean isLastFridayOfMonth(Calendar dateToCheckCal) throws ParseException{
		Date lastFridayDateOfMonth=getLastFridayOfMonth(dateToCheckCal.get(Calendar.YEAR),dateToCheckCal.get(Calendar.MONTH));
		SimpleDateFormat format1 = new SimpleDateFormat(ddHypenMMSHypenYYYY);
		if(format1.format(lastFridayDateOfMonth).equalsIgnoreCase(format1.format(dateToCheckCal.getTime()))) {
			return true;
		}
		return false;
		
	}
	
	/**
	 * Collects, as dd-MM-yyyy strings, each base + 14n date that falls in the target's month, in
	 * ascending order. The walk stops once it passes that month or year. The list is empty when
	 * the target is not after the base.
	 */
	static List<String> getFortnightListOfMonth(Calendar dateToCheckCal, String baseDateStr) throws ParseException{
		SimpleDateFormat format1 = new SimpleDateFormat(ddHypenMMSHypenYYYY);  
		Date baseDate = format1.parse(baseDateStr);  
		
		Calendar baseDateCal = Calendar.getInstance();
		baseDateCal.setTime(baseDate);
		int month=dateToCheckCal.get(Calendar.MONTH) + 1;
		int year=dateToCheckCal.get(Calendar.YEAR);
		List<String> monthFortnightList=new ArrayList<String>();
		String dateToCheckMonthYearStr = "" + (dateToCheckCal.get(Calendar.MONTH) + 1) + (dateToCheckCal.get(Calendar.YEAR));
		 String baseDateMonthYearStr = "";
		if (dateToCheckCal.after(baseDateCal)) {
			while (true) {
				baseDateMonthYearStr = "" + (baseDateCal.get(Calendar.MONTH) + 1) + (baseDateCal.get(Calendar.YEAR));
				if (dateToCheckMonthYearStr.equalsIgnoreCase(baseDateMonthYearStr)) {
					monthFortnightList.add(format1.format(baseDateCal.getTime()));
				}else {
					if(year==baseDateCal.get(Calendar.YEAR) && (baseDateCal.get(Calendar.MONTH)+1)> month ){
						return monthFortnightList;
					}else if(year < baseDateCal.get(Calendar.YEAR)){
						return monthFortnightList;
					}
				}
				
				baseDateCal.add(Calendar.DATE, 14);
			}
		}
		return monthFortnightList;
	}
	
	/**
	 * month is 0-based. Setting day 1 of month + 1 gives the first day of the next month, and an
	 * out-of-range month rolls the year.
	 */
	static Date getLastFridayOfMonth(int year, int month) throws ParseException{
		Calendar cal = Calendar.getInstance();
        cal.set(year, month + 1, 1);
        // DAY_OF_WEEK % 7 + 1 is the number of days back to the previous Friday: Saturday (7)
        // steps 1, Sunday (1) steps 2 and Friday (6) steps 7. Example: 01/04/2021 is a Thursday
        // (5), so it steps 6 to Friday 26/03/2021.
        cal.add(Calendar.DAY_OF_MONTH, -(cal.get(Calendar.DAY_OF_WEEK) % 7 + 1));
		return cal.getTime();
		
	}
	


	/**
	 * Same walk as getStartDateForFortNightly, but the start is 14 days before the end, so each
	 * period spans 15 days. Consecutive periods then share their boundary day: with base
	 * 01-01-2021, 12/02/2021 gives "29/01/2021", which is the previous end.
	 */
	public static String getStartDateForFortNightlyWithFifteenDays(Calendar dateToCheckCal, String baseDateStr) throws ParseException {

		SimpleDateFormat format1 = new SimpleDateFormat(ddHypenMMSHypenYYYY);
		Date baseDate = format1.parse(baseDateStr);

		Calendar baseDateCal = Calendar.getInstance();
		baseDateCal.setTime(baseDate);
		String dateToCheckMonthYearStr = "" + (dateToCheckCal.get(Calendar.MONTH) + 1) + (dateToCheckCal.get(Calendar.YEAR));
		String baseDateMonthYearStr = "";
		int match = 0;
		if (dateToCheckCal.after(baseDateCal)) {
			while (true) {
				baseDateMonthYearStr = "" + (baseDateCal.get(Calendar.MONTH) + 1) + (baseDateCal.get(Calendar.YEAR));
				if (dateToCheckMonthYearStr.equalsIgnoreCase(baseDateMonthYearStr)) {
					match++;
					if ((dateToCheckCal.get(Calendar.DATE) + dateToCheckMonthYearStr)
							.equalsIgnoreCase(baseDateCal.get(Calendar.DATE) + baseDateMonthYearStr)) {
						baseDateCal.add(Calendar.DATE, -14);
						return getStartDateInFormat(baseDateCal.get(Calendar.DATE) + "", baseDateCal);
					} else if (match > 2) {
						return "";
					}

				} else {

					if (match > 0) { // If reached here means matching in three
										// fortnight is not present
						return "";
					}
				}

				baseDateCal.add(Calendar.DATE, 14);
			}
		} else {
			return "";
		}

	}
	
	/**
	 * The end must fall in a quarter-end month and be the last 14-day boundary of that month. The
	 * start is the 1st of the quarter's first month, e.g. 18/06/2021 with base 01-01-2021 gives
	 * "01/04/2021".
	 */
	public static String getStartDateForQuaterlyWithLastFortnight(Calendar cal, String baseDateStr) throws ParseException {
		String date = "";

		int month = cal.get(Calendar.MONTH) + 1;

		if (month == 3 || month == 6 || month == 9 || month == 12) {
			// Good to process
		} else {
			return "";
		}

		if (isLastFortnightOfMonth(cal,baseDateStr)) {
			date = "01";
			cal.add(Calendar.MONTH, -2);

		} else {
			return "";
		}

		return getStartDateInFormat(date, cal);

	}
	
	/**
	 * The start is the day after the previous quarter-end month's last 14-day boundary. Example
	 * with base 01-01-2021: 18/06/2021 is June's last boundary, March's last is 26/03/2021, so the
	 * result is "27/03/2021".
	 */
	public static String getCustomizedStartDateForQuaterlyWithLastFortnight(Calendar cal, String baseDateStr) throws ParseException {
		String date = "";

		int month = cal.get(Calendar.MONTH) + 1;

		if (month == 3 || month == 6 || month == 9 || month == 12) {
			// Good to process
		} else {
			return "";
		}

		
		if (isLastFortnightOfMonth(cal,baseDateStr)) {
			// add() clamps the day to the shorter month, so 31/12 goes back to 30/09.
			cal.add(Calendar.MONTH, -3);
			List<String> fortNightList=getFortnightListOfMonth(cal,baseDateStr);
			if(!CollectionUtils.isEmpty(fortNightList)){
				cal.setTime(getDateFromString(fortNightList.get(fortNightList.size()-1), ddHypenMMSHypenYYYY));
				// Adding one to the day relies on the lenient Calendar, so a boundary on the 31st
				// rolls to the 1st of the next month.
				cal.set(Calendar.DATE,cal.get(Calendar.DATE)+1);
				
				return getStringFromDate(cal.getTime(),ddSlashMMSlashYYYY);
			
			}
			return getStartDateInFormat(date, cal);
			
		} else {
			return "";
		}


	}
	
	/**
	 * The end must be a past date in March and the last Friday of that month. The start is the day
	 * after the last Friday of March in the year before. Example: 26/03/2021 gives "28/03/2020",
	 * because 27/03/2020 was a Friday.
	 */
	public static String getCustomizedStartDateForAnnuallyWithLastFriday(Calendar cal) throws ParseException {
		
		int month = cal.get(Calendar.MONTH) + 1;
		// currentDate includes the current time, so the period end must be strictly earlier than
		// now.
		Calendar currentDate=Calendar.getInstance();
		if (month == 3 && currentDate.after(cal)) {
					
		}else{
			return "";
		}
		
		if (isLastFridayOfMonth(cal)) {
			Date lastFridayDateOfMonth = getLastFridayOfMonth(cal.get(Calendar.YEAR)-1,cal.get(Calendar.MONTH));
			if(lastFridayDateOfMonth!=null) {
				cal.setTime(lastFridayDateOfMonth);
				cal.set(Calendar.DATE,cal.get(Calendar.DATE)+1);
				return getStringFromDate(cal.getTime(),ddSlashMMSlashYYYY);
								
			}
			
		}
		return "";
	}
	
	
	/**
	 * Same rule as the March variant, applied to June, e.g. 25/06/2021 maps to the day after the
	 * last Friday of June 2020.
	 */
	public static String getCustomizedStartDateForAnnuallyWithLastFridayOfJune(Calendar cal) throws ParseException {
		
		int month = cal.get(Calendar.MONTH) + 1;
		Calendar currentDate=Calendar.getInstance();
		if (month == 6 && currentDate.after(cal)) {
					
		}else{
			return "";
		}
		
		if (isLastFridayOfMonth(cal)) {
			Date lastFridayDateOfMonth = getLastFridayOfMonth(cal.get(Calendar.YEAR)-1,cal.get(Calendar.MONTH));
			if(lastFridayDateOfMonth!=null) {
				cal.setTime(lastFridayDateOfMonth);
				cal.set(Calendar.DATE,cal.get(Calendar.DATE)+1);
				return getStringFromDate(cal.getTime(),ddSlashMMSlashYYYY);
								
			}
			
		}
		return "";
	}
	
	
	/**
	 * The end must be the last 14-day boundary of its month, which need not be the month's last
	 * day. The start is the 1st of that month.
	 */
	public static String getStartDateForMonthlyWithLastFortnight(Calendar cal, String baseDateStr) throws ParseException {
		String date = "";

		

		if (isLastFortnightOfMonth(cal,baseDateStr)) {
			date = "01";
			

		} else {
			return "";
		}

		return getStartDateInFormat(date, cal);

	}
	
	/**
	 * The start is the day after the previous month's last 14-day boundary. For example, with base
	 * 01-01-2021, 26/03/2021 gives "27/02/2021". The result is "" when the previous month holds no
	 * boundary.
	 */
	public static String getStartDateForCustomizedMonthlyWithLastFortnight(Calendar cal, String baseDateStr) throws ParseException {
		if (isLastFortnightOfMonth(cal,baseDateStr)) {
			// add clamps the day to the shorter month, e.g. 31/03 becomes 28/02, so the month
			// stays the previous one.
			cal.add(Calendar.MONTH,-1);
			List<String> fortNightList=getFortnightListOfMonth(cal,baseDateStr);
			if(!CollectionUtils.isEmpty(fortNightList)){
				cal.setTime(getDateFromString(fortNightList.get(fortNightList.size()-1), ddHypenMMSHypenYYYY));
				cal.set(Calendar.DATE,cal.get(Calendar.DATE)+1);
				
				return getStringFromDate(cal.getTime(),ddSlashMMSlashYYYY);
			
			}
			
		} 
		return "";
	}

	
	/**
	 * Only dates whose DAY_OF_WEEK is 6 (Friday) are period ends. The caller's Calendar is shifted
	 * by WEEKLY.getDays() days before the result is formatted.
	 */
	public static String getStartDateForWeekly(Calendar cal) throws ParseException {
		if (cal.get(Calendar.DAY_OF_WEEK) == 6) {
			cal.add(Calendar.DATE, Frequency.WEEKLY.getDays());
			return getStartDateInFormat(cal.get(Calendar.DATE) + "", cal);
		} else {
			return "";
		}

	}
	
	/**
	 * Re-parses the string strictly to get its year, month and day, then tests that day's
	 * DAY_OF_WEEK against WEEKEND_LIST. A malformed or impossible date throws ParseException.
	 */
	public static boolean checkWeekEndDate(String date,String dateFormat) throws NumberFormatException, ParseException {
		int year = Integer.parseInt(formatDate(date,dateFormat, YYYY));
		int month = Integer.parseInt(formatDate(date,dateFormat, MM));
		int day = Integer.parseInt(formatDate(date,dateFormat, dd));
		Calendar cal = Calendar.getInstance();
		cal.set(year, month - 1, day);
		int dayOfWeek = cal.get(Calendar.DAY_OF_WEEK);
		if(isWeekend(dayOfWeek)) {
			return true;
		}
		return false;
		
	}

	private static boolean isWeekend(Integer day) {
		if(WEEKEND_LIST != null){
			return WEEKEND_LIST.contains(day);

		}
		return false;
	}
	
	/**
	 * Returns null when any argument is null. Otherwise it parses strictly and re-formats the date
	 * with outFormat.
	 */
	public static String formatDate(String date, String inputFormat, String outFormat) throws ParseException {
		if (date != null && inputFormat != null && outFormat != null) {
			SimpleDateFormat sdf = new SimpleDateFormat(inputFormat);
			sdf.setLenient(SET_LENIENT);
			Date dt = sdf.parse(date);
			SimpleDateFormat sdfOut = new SimpleDateFormat(outFormat);
			return sdfOut.format(dt);
		}
		return null;
	}

	
	/**
	 * The end must be the last Friday of its month. The start is the day after the previous
	 * month's last Friday, e.g. 26/02/2021 gives "30/01/2021". For January, MONTH - 1 is -1, and
	 * getLastFridayOfMonth rolls this to the prior December.
	 */
	public static String getCustomizedStartDateForCustMonthlyWithLastFridayOfMonth(Calendar cal) throws ParseException {
			
		if (isLastFridayOfMonth(cal)) {
			Date lastFridayDateOfMonth = getLastFridayOfMonth(cal.get(Calendar.YEAR),cal.get(Calendar.MONTH)-1);
			if(lastFridayDateOfMonth!=null) {
				cal.setTime(lastFridayDateOfMonth);
				cal.set(Calendar.DATE,cal.get(Calendar.DATE)+1);
				return getStringFromDate(cal.getTime(),ddSlashMMSlashYYYY);
								
			}
			
		}
		return "";
	}
	
	/**
	 * Returns null when either argument is null, and parses strictly otherwise.
	 */
	public static Date getDateFromString(String date, String inputFormat) throws ParseException {
		if (date != null && inputFormat != null) {
			SimpleDateFormat sdf = new SimpleDateFormat(inputFormat);
			sdf.setLenient(SET_LENIENT);
			return sdf.parse(date);
		}
		return null;
	}
	
	/**
	 * Returns null when either argument is null.
	 */
	public static String getStringFromDate(Date date, String outputFormat) throws ParseException {
		if (date != null  && outputFormat != null) {
			SimpleDateFormat sdf = new SimpleDateFormat(outputFormat);
			sdf.setLenient(SET_LENIENT);
			return sdf.format(date);
		}
		return null;
	}

	/**
	 * Returns "" for any end date later than the present moment. Otherwise each frequency is
	 * matched by freqPeriod string, ignoring case, and the first matching branch wins. An
	 * unmatched frequency is logged and gives "". excludeWeekend is unboxed only on the
	 * FIRST_HALF_MONTHLY_EXCLUDE_HOLIDAY branch, so it must be non-null there.
	 */
	public static String getDate(Date endDate, Boolean excludeWeekend, Frequency frequency) throws ParseException{
		
		
		// A local Calendar is used because several helpers move it.
		Calendar cal = Calendar.getInstance();

		cal.setTime(endDate);
		Date todaysDate = new Date();
		
		if(todaysDate.before(endDate))
			return "";
			
		else {
			
			String startDate="";
			
			if (frequency.getFreqPeriod().equalsIgnoreCase(Frequency.FORT_NIGHTLY.getFreqPeriod())) {
				startDate = getStartDateForFortNightly(cal, DateUtilsParser.BASE_DATE);
			} else if (frequency.getFreqPeriod().equalsIgnoreCase(Frequency.HALF_MONTHLY.getFreqPeriod())) {
				startDate = getStartDateForHalfMonthly(cal);
			} else if (frequency.getFreqPeriod().equalsIgnoreCase(Frequency.MONTHLY.getFreqPeriod())) {
				startDate = getStartDateForMonthly(cal);
			} else if (frequency.getFreqPeriod().equalsIgnoreCase(Frequency.QUATERLY.getFreqPeriod())) {
				startDate = getStartDateForQuaterly(cal);
			} else if (frequency.getFreqPeriod().equalsIgnoreCase(Frequency.HALF_YEARLY.getFreqPeriod())) {
				startDate = getStartDateForHalfYearly(cal, FinancialYear.APR_TO_MAR.getId());
			} else if (frequency.getFreqPeriod().equalsIgnoreCase(Frequency.ANNUALLY.getFreqPeriod())) {
				startDate = getStartDateForYearly(cal, FinancialYear.APR_TO_MAR.getId());
			} else if (frequency.getFreqPeriod().equalsIgnoreCase(Frequency.CUSTOMIZE_ANNUALLY.getFreqPeriod())) {
				startDate = getStartDateForYearly(cal, FinancialYear.JAN_TO_DES.getId());
			} else if (frequency.getFreqPeriod().equalsIgnoreCase(Frequency.CUSTOMIZE_HALF_YEARLY.getFreqPeriod())) {
				startDate = getStartDateForHalfYearly(cal, FinancialYear.JAN_TO_DES.getId());
			} else if (frequency.getFreqPeriod().equalsIgnoreCase(Frequency.DAILY.getFreqPeriod())) {
				startDate = getStartDateForDaily(cal);
			} else if (frequency.getFreqPeriod().equalsIgnoreCase(Frequency.WEEKLY.getFreqPeriod())) {
				startDate = getStartDateForWeekly(cal);
			} else if (frequency.getFreqPeriod().equalsIgnoreCase(Frequency.FIRST_HALF_MONTHLY_EXCLUDE_HOLIDAY.getFreqPeriod())) {
				startDate = getStartDateForHalfMonthlyExcludeHoliday(cal, excludeWeekend);
			} else if (frequency.getFreqPeriod().equalsIgnoreCase(Frequency.FORT_NIGHTLY_WITH_FIFTEEN_DAYS.getFreqPeriod())) {
				startDate = getStartDateForFortNightlyWithFifteenDays(cal, DateUtilsParser.BASE_DATE);
			} else if (frequency.getFreqPeriod().equalsIgnoreCase(Frequency.QUATERLY_WITH_LAST_FORTNIGHT_OF_QUARTER.getFreqPeriod())) {
				startDate = getStartDateForQuaterlyWithLastFortnight(cal, DateUtilsParser.BASE_DATE);
			}else if (frequency.getFreqPeriod().equalsIgnoreCase(Frequency.AS_AN_WHEN.getFreqPeriod())) {
				startDate = getStartDateForAsAnWhen(cal);
			}else if (frequency.getFreqPeriod().equalsIgnoreCase(Frequency.MONTHLY_WITH_LAST_FORTNIGHT_OF_MONTH.getFreqPeriod())) {
				startDate = getStartDateForMonthlyWithLastFortnight(cal, DateUtilsParser.BASE_DATE);
			}else if (frequency.getFreqPeriod().equalsIgnoreCase(Frequency.CUSTOMIZED_MONTHLY_WITH_LAST_FORTNIGHT_OF_MONTH.getFreqPeriod())) {
				startDate = getStartDateForCustomizedMonthlyWithLastFortnight(cal, DateUtilsParser.BASE_DATE);
			}
			else if (frequency.getFreqPeriod().equalsIgnoreCase(Frequency.CUSTOMIZED_QUATERLY_WITH_LAST_FORTNIGHT_OF_QUARTER.getFreqPeriod())) {
				startDate = getCustomizedStartDateForQuaterlyWithLastFortnight(cal, DateUtilsParser.BASE_DATE);
			}
			
			else if (frequency.getFreqPeriod().equalsIgnoreCase(Frequency.CUSTOMIZED_ANNUALY_WITH_LAST_FRIDAY_OF_FIN_YEAR.getFreqPeriod())) {
				startDate = getCustomizedStartDateForAnnuallyWithLastFriday(cal);
			} else if (frequency.getFreqPeriod().equalsIgnoreCase(Frequency.CUSTOMIZED_ANNUALY_WITH_LAST_FRIDAY_OF_JUNE.getFreqPeriod())) {
				startDate = getCustomizedStartDateForAnnuallyWithLastFridayOfJune(cal);
			} else if (frequency.getFreqPeriod().equalsIgnoreCase(Frequency.CUSTOMIZED_MONTHLY_WITH_LAST_FRIDAY_OF_MONTH.getFreqPeriod())) {
				startDate = getCustomizedStartDateForCustMonthlyWithLastFridayOfMonth(cal);
			} else if (frequency.getFreqPeriod().equalsIgnoreCase(Frequency.ADHOCK.getFreqPeriod())) {
				startDate = getCustomizedStartDateForAdhock(cal);
			} else {
				LOGGER.error("Enum condition not handled for calculating date");
			}
			
			return startDate;
		}
	}

	/**
	 * Returns the shared list itself, so changes made through it affect the holiday checks.
	 */
	public static List<Date> getHolidayList() {
		return HOLIDAY_LIST;
	}

	public static void setHOLIDAY_LIST(List<Date> hOLLIDAY_LIST) {
		HOLIDAY_LIST = hOLLIDAY_LIST;
	}
	
	public static void setWEEKEND_LIST(List<Integer> wEEKEND_LIST) {
		WEEKEND_LIST = wEEKEND_LIST;
	}
	
	/**
	 * Steps one day at a time from startDate to endDate inclusive. It keeps, formatted with
	 * dateformatter, each day for which getDate returns a non-empty start. A ParseException is
	 * logged, and the dates found before it are returned.
	 */
	public static List<String> getAllPossibleEndDatesBetweenPeriod(Frequency frequency,Boolean excludeWeekend,Date startDate,Date endDate, String dateformatter) throws ParseException{
		
		 ArrayList<String> endDates = new ArrayList<String>();
		 String calculatedStartDate=null;
		 SimpleDateFormat sdf = new SimpleDateFormat(dateformatter);
		 Calendar calStart = Calendar.getInstance();
		 Calendar calEnd = Calendar.getInstance();
		 try{
			 calStart.setTime(startDate);
			 calEnd.setTime(endDate);
			 // Each step keeps startDate's time of day, so the equality check matches only when
			 // both dates have the same time.
			 while(calStart.before(calEnd) || calStart.equals(calEnd)){
					calculatedStartDate=getDate(calStart.getTime(), excludeWeekend, frequency);	
					if(calculatedStartDate !=null && !calculatedStartDate.isEmpty()){
						 endDates.add(sdf.format(calStart.getTime()));
					}
					calStart.add(Calendar.DATE, 1);
				}
		 
		 }catch (ParseException e) {
			LOGGER.error("getAllPossibleEndDatesBetweenPeriod:Error while parsing the date" + e.getMessage());
		}
		return endDates;
		 
	}
	
	/**
	 * Same day walk, but it maps each found start to its end in dd/MM/yyyy form. LinkedHashMap
	 * keeps the walk order. A repeated start overwrites its earlier end but keeps its first
	 * position.
	 */
	public static Map<String,String> getAllPossibleStartAndEndDatesBetweenPeriod(Frequency frequency,Boolean excludeWeekend,Date startDate,Date endDate) throws ParseException{
		
		 Map<String,String> endDates = new LinkedHashMap<String,String>();
		 String calculatedStartDate=null;
		 SimpleDateFormat sdf = new SimpleDateFormat(ddSlashMMSlashYYYY);
		 Calendar calStart = Calendar.getInstance();
		 Calendar calEnd = Calendar.getInstance();
		 try{
			 calStart.setTime(startDate);
			 calEnd.setTime(endDate);
			 while(calStart.before(calEnd) || calStart.equals(calEnd)){
					calculatedStartDate=getDate(calStart.getTime(), excludeWeekend, frequency);	
					if(calculatedStartDate !=null && !calculatedStartDate.isEmpty()){
						 endDates.put(calculatedStartDate,sdf.format(calStart.getTime()));
					}
					calStart.add(Calendar.DATE, 1);
				}
		 
		 }catch (ParseException e) {
			LOGGER.error("getAllPossibleStartAndEndDatesBetweenPeriod while parsing the date" + e.getMessage());
		}
		return endDates;
		 
	}
	
	/**
	 * Ad hoc periods start on their end date, so the date is returned formatted as dd/MM/yyyy.
	 */
	public static String getCustomizedStartDateForAdhock(Calendar cal) throws ParseException {
		if (cal != null) {
			return getStringFromDate(cal.getTime(), ddSlashMMSlashYYYY);
		} else {
			return "";
		}
	}

}
