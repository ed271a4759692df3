package com.ixtetor.videoModel;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Small helpers for the update lists and the photo wall.
 */
public class Utils {

    /** Now as "yyyy-MM-dd HH:mm:ss", the form the server gives createDate in. */
    public static String getCurrentTime() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date());
    }

    /**
     * The daily-update tag shows when a work was updated on at least two days running; an
     * empty or unparsable dayNum shows none.
     */
    public static boolean isShowDayUpdateTag(String dayNum) {
        try {
            return dayNum != null && Integer.parseInt(dayNum.trim()) >= 2;
        } catch (NumberFormatException e) {
            return false;
        }
    }
}
