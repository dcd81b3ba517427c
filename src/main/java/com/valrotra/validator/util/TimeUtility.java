/*
 * Reads the current local date and time from a new GregorianCalendar on every call, so separate
 * getters can see different instants. HOUR is the 12-hour field (0 to 11) and MONTH is zero-based,
 * so January returns 0.
 */
package com.valrotra.validator.util;

import java.util.GregorianCalendar;

/**
 * Time utility
 */
public class TimeUtility {
 
	
 /**
  * Utility to get current date
  */
 private static GregorianCalendar getDate(){
	 
  return new GregorianCalendar();
 }
 
 public static String getFullTime(){
  GregorianCalendar date = getDate();
  
  
  // Fields are joined without zero padding, so 9:05:07 in the afternoon becomes "9:5:7".
  return new StringBuilder().append(date.get(GregorianCalendar.HOUR)).append(":").append(date.get(GregorianCalendar.MINUTE))
  .append(":").append(date.get(GregorianCalendar.SECOND)).toString();
 }

 public static int getHours(){
  return getDate().get(GregorianCalendar.HOUR);
 }
 
 public static int getMinutes(){
  return getDate().get(GregorianCalendar.MINUTE);
 }
 
 public static int getSeconds(){
  return getDate().get(GregorianCalendar.SECOND);
 }
 
 public static int getYear(){
  return getDate().get(GregorianCalendar.YEAR);
 }
 
 public static int getMonth(){
  return getDate().get(GregorianCalendar.MONTH);
 }
 
 public static int getDay(){
  return getDate().get(GregorianCalendar.DAY_OF_MONTH);
 }
}
