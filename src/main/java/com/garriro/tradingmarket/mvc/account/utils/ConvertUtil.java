package com.garriro.tradingmarket.mvc.account.utils;

/**
 * Text to number conversion.
 */
public class ConvertUtil {

    /**
     * Parses the text, ignoring surrounding spaces and "," grouping; null or empty gives 0.
     * Other text that is not a number throws NumberFormatException.
     */
    public static double convertToDouble(String value) {
        if (value == null || value.trim().length() == 0) {
            return 0;
        }
        return Double.parseDouble(value.trim().replace(",", ""));
    }
}
