package com.ixtetor.boson.common.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Dates to and from milliseconds since 1970.
 */
public class DateUtil {

    /** The date text read with pattern, as milliseconds in text; null when it can't be read. */
    public static String getTimestamp(String date, String pattern) {
        try {
            return String.valueOf(new SimpleDateFormat(pattern, Locale.CHINA).parse(date).getTime());
        } catch (ParseException | NullPointerException e) {
            return null;
        }
    }

    public static String format(long time, String pattern) {
        return new SimpleDateFormat(pattern, Locale.CHINA).format(new Date(time));
    }

    /** The time as "yyyy-MM-dd HH:mm:ss". */
    public static String getTime(long time) {
        return format(time, "yyyy-MM-dd HH:mm:ss");
    }
}
