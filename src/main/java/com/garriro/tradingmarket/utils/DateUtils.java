package com.garriro.tradingmarket.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Date formatting and day bounds in the device time zone. Times are epoch milliseconds.
 */
public class DateUtils {

    private DateUtils() {
        throw new UnsupportedOperationException("u can't instantiate me...");
    }

    public static String formatByStyle(long millis, String pattern) {
        return formatByStyle(new Date(millis), pattern);
    }

    public static String formatByStyle(Date date, String pattern) {
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(date);
    }

    /**
     * "yyyy-MM-dd HH:mm:ss".
     */
    public static String defaultFormat(long millis) {
        return formatByStyle(millis, "yyyy-MM-dd HH:mm:ss");
    }

    /**
     * Midnight at the start of a "yyyy-MM-dd" day, in millis; 0 when the text does not parse.
     */
    public static long getLongDate(String date) {
        try {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).parse(date).getTime();
        } catch (ParseException | NullPointerException e) {
            return 0;
        }
    }

    /**
     * Today 00:00:00.000 in millis.
     */
    public static long getStartOfToday() {
        Calendar c = Calendar.getInstance();
        c.set(Calendar.HOUR_OF_DAY, 0);
        c.set(Calendar.MINUTE, 0);
        c.set(Calendar.SECOND, 0);
        c.set(Calendar.MILLISECOND, 0);
        return c.getTimeInMillis();
    }

    /**
     * Today 23:59:59.999 in millis.
     */
    public static long getEndOfToday() {
        Calendar c = Calendar.getInstance();
        c.set(Calendar.HOUR_OF_DAY, 23);
        c.set(Calendar.MINUTE, 59);
        c.set(Calendar.SECOND, 59);
        c.set(Calendar.MILLISECOND, 999);
        return c.getTimeInMillis();
    }
}
