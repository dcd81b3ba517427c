/*
 * Collects date pattern strings, a table of reporting frequencies keyed by short codes, two
 * financial-year schemes, and static helpers for strict date validation and leap-year checks. The
 * enums and helpers never call one another. A Frequency is found from its code through
 * getEnumByfreqPeriod, and each validation builds its own SimpleDateFormat, so calls share no
 * formatter state.
 */
package com.valrotra.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;

public class DateUtilsParser {

	public static final String DATE_PATTERN_FLAT = "ddMMyyyy";

	public static final String DATE_PATTERN_WITH_FORWARD_SLASH = "dd/MM/yyyy";

	public static String BASE_DATE = "09-10-1998"; 

	/**
	 * Each constant pairs a short code, a label and a day count that is zero or negative, e.g.
	 * MONTHLY is -30 and QUATERLY is -90. The codes differ even ignoring case, so a code lookup
	 * resolves to a single constant.
	 */
	public static enum Frequency {
		QUATERLY("Q", "Quaterly", -90), //Q

		DAILY("D", "Daily", 0),//D

		FORT_NIGHTLY("F", "Fortnightly", -14),//F

		HALF_MONTHLY("HM", "Half monthly", -15),//HM

		MONTHLY("M", "Monthly", -30),//M

		HALF_YEARLY("H", "Half yearly", -180),//H

		ANNUALLY("A", "ANNUALLY", -365),//A

		CUSTOMIZE_ANNUALLY("B","Customize Annualy",-365),

		CUSTOMIZE_HALF_YEARLY("C","Customize Half Yearly",-180),

		WEEKLY("W","WEEKLY",-6),                                                                    //W

		FIRST_HALF_MONTHLY_EXCLUDE_HOLIDAY("FHMEH","First Half Monthly Exclude Holiday",-15),

		FORT_NIGHTLY_WITH_FIFTEEN_DAYS("F15","FortnightlyWith15Days",-15),//f15

		AS_AN_WHEN("G","As An When",-1),                                                         //G

		QUATERLY_WITH_LAST_FORTNIGHT_OF_QUARTER("QLF","QuaterlyWithLastFortnight",-76),//qlf

		MONTHLY_WITH_LAST_FORTNIGHT_OF_MONTH("MLF","MonthlyWithLastFortnight",-16),//mlf

		CUSTOMIZED_MONTHLY_WITH_LAST_FORTNIGHT_OF_MONTH("CMLF","CustomizedMonthlyWithLastFortnight",-30),//cmlf

		CUSTOMIZED_QUATERLY_WITH_LAST_FORTNIGHT_OF_QUARTER("CQLF","CustomizedQuaterlyWithLastFortnight",-76),//cqlf

		CUSTOMIZED_MONTHLY_WITH_LAST_FRIDAY_OF_MONTH("E","CustomizedMonthlyWithLastFortnight",-30),

		ADHOCK("AD","Adhock",0),

		CUSTOMIZED_ANNUALY_WITH_LAST_FRIDAY_OF_FIN_YEAR("CALF","CustomizedAnnualyWithLastFridayOfFinYear",-365),

		CUSTOMIZED_ANNUALY_WITH_LAST_FRIDAY_OF_JUNE("J","CustomizedAnnualyWithLastFridayOfJune",-365),

		;

		public String freqPeriod;
		public String description;
		public int days;

		private Frequency(String freqPeriod, String description, int days) {
			this.freqPeriod = freqPeriod;
			this.description = description;
			this.days = days;
		}

		public String getFreqPeriod() {
			return freqPeriod;
		}

		public String getDescription() {
			return description;
		}

		public int getDays() {
			return days;
		}

		/**
		 * Scans the constants in order without regard to case, so "q" and "Q" both give QUATERLY.
		 * An unknown or null code yields null rather than an exception, so callers must check the
		 * result.
		 */
		public static Frequency getEnumByfreqPeriod(String freqPeriod) {
			for (Frequency freq : Frequency.values()) {
				if (freq.getFreqPeriod().equalsIgnoreCase(freqPeriod))
					return freq;
			}
			return null;
		}

	}

	public static enum FinancialYear {

		JAN_TO_DES(1,"January To Desember"),

		APR_TO_MAR(2,"April to March"),
		;

		public int id;
		public String description;

		private FinancialYear(int id, String description) {
			this.id = id;
			this.description = description;
		}

		public int getId() {
			return id;
		}

		public String getDescription() {
			return description;
		}

	}


	public static boolean isDateValidWithLength(String dateToValidate, String dateFromat) {
		if (dateToValidate == null) {
			return false;
		}
		SimpleDateFormat sdf = new SimpleDateFormat(dateFromat);
		sdf.setLenient(false);

		try {
			sdf.parse(dateToValidate);
			// A successful parse does not mean the whole string matched, because parse reads only
			// a leading match. With "dd/MM/yyyy", both "12/02/2020xyz" and "1/2/2020" parse.
			// Requiring the lengths to be equal rejects both.
			if (dateToValidate.length() == dateFromat.length()) {
				return true;
			}

		} catch (ParseException e) {
			return false;
		}

		return false;
	}

	public static Boolean isLeapYear(int year) {
		//years such as 1700, 1800, 1900, 2100, and 2200 are not leap years
		Boolean isLeapYear = Boolean.FALSE;
	    // 2000 is divisible by 400, so it is a leap year. 2024 passes the second test. 1900 fails
	    // both tests.
	    if ((year % 400 == 0) || ((year % 4 == 0) && (year % 100 != 0))) {
	    	isLeapYear = true;
	    }
	    return isLeapYear;
	}
	public static void main(String[] args) {
		 try {
			 Calendar cal = Calendar.getInstance();
		      String date="22122020";
		      SimpleDateFormat sim =  new SimpleDateFormat("ddMMyyyy");
		      cal.setTime(sim.parse(date));
		      int month = (cal.get(Calendar.MONTH) + 1);
		      System.out.println(cal.getTime());
		    
		        // For "22122020", month is 12 (one-based). Setting the zero-based MONTH field to 8
		        // gives 22 September 2020, three months earlier.
		        cal.set(Calendar.MONTH, month-4);
		        System.out.println(cal.getTime());
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

}
