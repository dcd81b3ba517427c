/*
 * Static checks that validators call one field value at a time: most match a whole string against
 * one of the regex constants, while others test lengths, digits after a dot, or the parts of a
 * date that the caller has already split on "-". None keeps state. Apart from isEmpty and
 * isEmptyObject, they expect a non-null argument.
 */
package com.valrotra.validator.util;

import java.math.BigDecimal;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/***
 * Utility Class
 */
public class Utility {

	/**
	 * String.matches needs the whole input to match, so the ^ and $ anchors change nothing there.
	 * numeric also matches the empty string and forms such as ".5" or "-3.2".
	 */
	private static final String emailId = "^[_A-Za-z0-9-]+(\\.[_A-Za-z0-9-]+)*@[A-Za-z0-9-]+(\\.[A-Za-z0-9-]+)*(\\.[A-Za-z]{2,})$", 
	 											        numeric = "^([-+]?\\d+)?(\\.\\d+)?$", 
				                						positiveNumeric = "^[+]?\\d+(\\\\d+)?$", 
						                				digit8Numeric = "^[-+]?\\d+(\\d+)?$",
						                                isValidpanNumber = "^[A-Z]{5}[0-9]{4}[A-Z]{1}$",
						                                check7NumericOralphanumericDigit = "[a-zA-Z0-9]{7}",
						                                digit10Numeric="[0-9]{10}",
						                                isDigit2And6Number="^[a-zA-Z]{2}[0-9]{6}$",
						                                dateFormat="\\d{4}-\\d{2}-\\d{2}",
	                    								isSpecialCharacter= "[\\\\!\"#$%&()*+,./:;<=>?@\\[\\]^_{|}~]+",
	                    								isNumber = "^[0-9]*(\\.[0-9]+)?$",
	                    								isAlphabet="^[A-z]+$",
	                    								isValidPhoneNumber="^[0-9]{10,11}$",
	                    								LEI="^[A-Z0-9]{20}$",
						                                CIN="^[L|U]{1}[0-9]{5}[A-Z]{2}[0-9]{4}[A-Z]{3}[0-9]{6}$";
	                    								
	/***
	 * Validates an e-mail address
	 * 
	 * @param emailAddress
	 * @return boolean
	 */
	public static boolean isValidEmailId(String emailAddress) {
		return emailAddress.matches(emailId);
	}
	
	public static boolean containsOnlyAlphabet(String input){
		return input.matches(isAlphabet);
	}
	
	public static boolean isNumber(String input){
		return input.matches(isNumber);
	}

	// Numeric Positive And Negative
	public static boolean isNumeric(String number) {
		return number.matches(numeric);
	}

	// Numeric Positive Only
	public static boolean isPositiveInteger(String number) {
		return number.matches(positiveNumeric);
	}

	/***
	 * Validates 8 Digit
	 * 
	 * @param number
	 * @return boolean
	 */
	public static boolean is8DigitNumberOnly(String number) {
		// Both tests must hold, so a sign counts toward the eight characters: "-1234567" passes
		// and "+12345678" fails.
		if (number.length() == 8 && number.matches(digit8Numeric)) {
			return true;
		}
		return false;
	}

	/***
	 * Validates for Pan Number
	 */
	public static boolean isValidpanNumber(String number) {
		// find() can succeed on part of the input, but the anchors in this pattern still force the
		// whole value to be five capitals, four digits and a capital, as in "ABCDE1234F".
		Pattern pattern = Pattern.compile(isValidpanNumber);
	    Matcher m = pattern.matcher(number);
	    return m.find();
	}

	public static boolean hasAtMostTwoDecimals(String value) {
		// Returns false only when a dot is present and either more than two characters or none
		// follow it. "12.345" gives 6 - 3 = 3 and fails; "12." gives 0 and fails; "12" has no dot
		// and passes.
		if (((value.indexOf(".") != -1) && ((value.length()
				- (value.indexOf(".") + 1) > 2) || (value.length()
				- (value.indexOf(".") + 1) <= 0)))) {
			return false;
		}
		else
			return true;
	}
	
	public static boolean hasAtMostFourDecimals(String value) {
		if (((value.indexOf(".") != -1) && ((value.length()
				- (value.indexOf(".") + 1) > 4) || (value.length()
				- (value.indexOf(".") + 1) <= 0)))) {
			return false;
		}
		else
			return true;
	}

	public static boolean exceedsNineCharacters(String value) {
		// Because && binds tighter than ||, the result is true, meaning too long, whenever the
		// string has more than nine characters. A dot with more than nine characters before it
		// already implies that.
		if((value.indexOf(".") != -1) && (value.substring(0, value.indexOf(".")).length()> 9) || (value.length() > 9)){
			return true;
		}else
		return false;
	}

	public static boolean isEmpty(String str) {
		if ((str == null) || (str.length() == 0)) {
			return true;
		} else
			return false;
	}

	public static boolean isEmptyObject(Object object) {
		if (object == null) {
			return true;
		}
		return false;
	}

	public static boolean isNegative(double value) {
		if (value < 0)
			return true;
		else
			return false;
	}

	public static boolean isValidQuarterDate(String dateParts[]) {
		// The array is the year, month and day from a "yyyy-MM-dd" split, and it must be a quarter
		// end. For example {"2020","06","30"} passes and {"2020","06","31"} fails.
		if ((dateParts.length == 3) && dateParts[0].length() == 4
				&& dateParts[1].length() == 2 && dateParts[2].length() == 2
				&& isPositiveInteger(dateParts[0]) && isPositiveInteger(dateParts[1])
				&& isPositiveInteger(dateParts[2]) && (dateParts[1].equals("03") || dateParts[1].equals("06") || dateParts[1].equals("09") || dateParts[1].equals("12"))
				&& (!(dateParts[1].equals("03")) || dateParts[2].equals("31"))
				&& (!(dateParts[1].equals("06")) || dateParts[2].equals("30"))
				&& (!(dateParts[1].equals("09")) || dateParts[2].equals("30"))
				&& (!(dateParts[1].equals("12")) || dateParts[2].equals("31"))) {
			return true;
		} else
			return false;
	}

	public static boolean isValidDate(String dateParts[]) {
		if ((dateParts.length == 3) && dateParts[0].length() == 4
				&& dateParts[1].length() == 2 && dateParts[2].length() == 2
				&& isPositiveInteger(dateParts[0]) && isPositiveInteger(dateParts[1])
				&& isPositiveInteger(dateParts[2])) {
			return true;
		} else
			return false;
	}

	public static boolean isValid7NumericOralphanumeri(String number) {
		return number.matches(check7NumericOralphanumericDigit);
	}

	public static boolean isSpecialCharacter(String number) {
		// find() reports true if any single character from the set appears anywhere, so "AB-12"
		// passes (hyphen not listed) but "AB.12" does not.
		Pattern pattern = Pattern.compile(isSpecialCharacter);
	    Matcher m = pattern.matcher(number);
	    return m.find();
	}
	
	public static boolean is10DigitNumeric(String number) {
		return number.matches(digit10Numeric);
	}
	
	public static boolean isDigit2And6Number(String number) {
		return (number.matches(isDigit2And6Number));
	}
	
	public static boolean dateFormat(String number) {
		return (number.matches(dateFormat));
	}

	public static boolean isValidDateFormat(String date[]){
		// The parts are parsed before the digit checks run, so a non-numeric part throws
		// NumberFormatException instead of returning false.
		int year = Integer.parseInt(date[0]);
		int month = Integer.parseInt(date[1]);
		int days = Integer.parseInt(date[2]);
		if (isPositiveInteger(date[0]) && isPositiveInteger(date[1]) && isPositiveInteger(date[2])) {
			if(month <= 12){
				if(checkMonth(year,month,days)){
					return true;
				}
			}
		}
		return false;
	}
	
	private static boolean checkMonth(int year, int month, int days){
		// The leap test uses year % 4 only, so 2000 and 2024 allow 29 February and 2023 allows 28.
		// Every other month accepts up to 31 days.
		int leapYear = year%4;
			if(month == 01 && days <=31){
				return true;
			}
			if(month == 02){
				if(leapYear != 0)	{
						if(days <= 28){
							return true;
						}
				}else
						if(days <= 29){
								return true;
						}
			}
			if(month == 03 && days <=31){
				return true;
			}
			if(month == 04 && days <=31){
				return true;
			}
			if(month == 05 && days <=31){
				return true;
			}
			if(month == 06 && days <=31){
				return true;
			}
			if(month == 07 && days <=31){
				return true;
			}
			if(month == 8 && days <=31){
				return true;
			}
			if(month == 9 && days <=31){
				return true;
			}
			if(month == 10 && days <=31){
				return true;
			}
			if(month == 11 && days <=31){
				return true;
			}
			if(month == 12 && days <=31){
				return true;
			}
		return false;
	}	
	
	public static double round(double value, int numberOfDigitsAfterDecimalPoint) {
	    // HALF_UP on the BigDecimal rounds ties away from zero, so round(2.5, 0) gives 3.0 and
	    // round(-2.5, 0) gives -3.0.
	    BigDecimal bigDecimal = new BigDecimal(value);
	    bigDecimal = bigDecimal.setScale(numberOfDigitsAfterDecimalPoint,
	    BigDecimal.ROUND_HALF_UP);
	    return bigDecimal.doubleValue();
	}
	
	public static boolean isValidPhoneNumber(String phoneNumber){
		return phoneNumber.matches(isValidPhoneNumber);
	}
	
	public static boolean isValidLEI(String LEINumber){
		return LEINumber.matches(LEI);
	}
	public static boolean isValidCIN(String cin){
		return cin.matches(CIN);
	}
}
