package com.ixtetor.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Dates as the lists show them, and the gaps between two dates.
 */
public class TimeUtil {
    private static final long MINUTE = 60 * 1000L;
    private static final long HOUR = 60 * MINUTE;
    private static final long DAY = 24 * HOUR;

    private static String format(String pattern, Date date) {
        return new SimpleDateFormat(pattern, Locale.CHINA).format(date);
    }

    /**
     * A time read with pattern, shown by how long ago it was: "刚刚" under a minute, "N分钟前"
     * under an hour, "今天 HH:mm", "昨天 HH:mm", "MM-dd HH:mm" within the year, else
     * "yyyy-MM-dd". Text that can't be read is returned as it is.
     */
    public static String formatDisplayTime(String time, String pattern) {
        Date date;
        try {
            date = new SimpleDateFormat(pattern, Locale.CHINA).parse(time);
        } catch (ParseException | NullPointerException e) {
            return time;
        }
        long now = System.currentTimeMillis();
        long ago = now - date.getTime();
        int days = dayOf(new Date(now)) - dayOf(date);
        if (ago >= 0 && ago < MINUTE) {
            return "刚刚";
        } else if (ago >= 0 && ago < HOUR) {
            return ago / MINUTE + "分钟前";
        } else if (days == 0) {
            return "今天 " + format("HH:mm", date);
        } else if (days == 1) {
            return "昨天 " + format("HH:mm", date);
        } else if (format("yyyy", date).equals(format("yyyy", new Date(now)))) {
            return format("MM-dd HH:mm", date);
        }
        return format("yyyy-MM-dd", date);
    }

    /** Days since 1970 in the local time zone, so that two times of one day give the same number. */
    private static int dayOf(Date date) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        return (int) ((date.getTime() + calendar.get(Calendar.ZONE_OFFSET) + calendar.get(Calendar.DST_OFFSET)) / DAY);
    }

    /** Milliseconds since 1970, given as text, formatted with pattern. */
    public static String getDateTimeByMillisecond(String millisecond, String pattern) {
        return format(pattern, new Date(Long.parseLong(millisecond)));
    }

    /** "今天", "昨天", else the date as "MM月dd日". */
    public static String journalTime(String time, String pattern) {
        return dayLabel(time, pattern, "MM月dd日");
    }

    /** "今天", "昨天", else the day of the month as "dd日". */
    public static String journalTimeForPhoto(String time, String pattern) {
        return dayLabel(time, pattern, "dd日");
    }

    private static String dayLabel(String time, String pattern, String otherPattern) {
        Date date;
        try {
            date = new SimpleDateFormat(pattern, Locale.CHINA).parse(time);
        } catch (ParseException | NullPointerException e) {
            return time;
        }
        int days = dayOf(new Date()) - dayOf(date);
        if (days == 0) {
            return "今天";
        } else if (days == 1) {
            return "昨天";
        }
        return format(otherPattern, date);
    }

    /** Whole days from now to target (negative when target is past). */
    public static int getTimeCompareByDay(Date target, Date now) {
        return (int) ((target.getTime() - now.getTime()) / DAY);
    }

    /** Whole hours from now to target (negative when target is past). */
    public static int getTimeCompareByHour(Date target, Date now) {
        return (int) ((target.getTime() - now.getTime()) / HOUR);
    }

    /** Whether the second "yyyy-MM-dd HH:mm:ss" time is later than the first. */
    public static boolean isDate2Bigger(String date1, String date2) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA);
        try {
            return format.parse(date2).after(format.parse(date1));
        } catch (ParseException e) {
            return false;
        }
    }
}
