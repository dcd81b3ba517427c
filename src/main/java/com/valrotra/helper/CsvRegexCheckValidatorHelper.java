/*
 * Tests whether a whole string fits a regular expression, answering false instead of failing on
 * empty input or a bad pattern, and includes a console demonstration.
 */
package com.valrotra.helper;

import com.valrotra.util.CsvUtility;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class CsvRegexCheckValidatorHelper {
    /**
     * The pattern is compiled on every call, and matches() requires the entire content to fit, not
     * just a substring. Any exception, such as a malformed pattern, is printed and reported as
     * false.
     */
    public static boolean regexCheck(String strPattern, String strContent) {
        if (CsvUtility.isEmpty(strPattern) || CsvUtility.isEmpty(strContent))
            return false;
        try {

            Pattern pattern = Pattern.compile(strPattern);
            Matcher matcher = pattern.matcher(strContent);

            return matcher.matches();
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
        
		
    }

    /**
     * Prints each sample against a pattern that allows at most four digits after the final dot:
     * "12.2312" prints true, while "12.23123" prints false.
     */
    public static void main(String[] args) {
        List<String> strDataArray = new ArrayList<>();
        strDataArray.add("12.23");
        strDataArray.add("12.231");
        strDataArray.add("12.2312");
        strDataArray.add("12.23123");
        strDataArray.add("213243212.2");

        for (String value : strDataArray) {
            System.out.println(value + " - " + regexCheck("^(\\d*\\.)?\\d{1,4}$", value));
        }

    }
}
