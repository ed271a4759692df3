package com.ixtetor.util;

import android.app.Application;

import com.ixtetor.boson.common.util.AmountUtils;
import com.ixtetor.boson.common.util.DateUtil;
import com.ixtetor.cache.DataCleanManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.File;
import java.io.FileOutputStream;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

/** Time display, fen-to-yuan amounts and the cache size the settings screen shows. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class TimeAndAmountTest {
    private static final String PATTERN = "yyyy-MM-dd HH:mm:ss";

    private static String at(long millis) {
        return new SimpleDateFormat(PATTERN, Locale.CHINA).format(new Date(millis));
    }

    @Test
    public void displayTimeTellsHowLongAgo() {
        long now = System.currentTimeMillis();
        Calendar yesterday = Calendar.getInstance();
        yesterday.add(Calendar.DAY_OF_MONTH, -1);
        yesterday.set(Calendar.HOUR_OF_DAY, 23);
        yesterday.set(Calendar.MINUTE, 5);

        assertEquals("刚刚", TimeUtil.formatDisplayTime(at(now - 20 * 1000L), PATTERN));
        assertEquals("5分钟前", TimeUtil.formatDisplayTime(at(now - 5 * 60 * 1000L - 1000L), PATTERN));
        assertEquals("昨天 23:05", TimeUtil.formatDisplayTime(at(yesterday.getTimeInMillis()), PATTERN));
        assertEquals("2015-03-04", TimeUtil.formatDisplayTime("2015-03-04 10:00:00", PATTERN));
        assertEquals("not a date", TimeUtil.formatDisplayTime("not a date", PATTERN));
    }

    @Test
    public void dayLabelsAndGaps() throws Exception {
        SimpleDateFormat format = new SimpleDateFormat(PATTERN, Locale.CHINA);
        assertEquals("今天", TimeUtil.journalTime(new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(new Date()), "yyyy-MM-dd"));
        assertEquals("04日", TimeUtil.journalTimeForPhoto("2015-03-04 10:00", "yyyy-MM-dd HH:mm"));
        Date now = format.parse("2018-05-01 10:00:00");
        Date target = format.parse("2018-05-03 09:00:00");
        assertEquals(1, TimeUtil.getTimeCompareByDay(target, now));
        assertEquals(47, TimeUtil.getTimeCompareByHour(target, now));
        assertEquals(true, TimeUtil.isDate2Bigger("2018-05-01 10:00:00", "2018-05-03 09:00:00"));
        assertEquals(false, TimeUtil.isDate2Bigger("2018-05-03 09:00:00", "2018-05-01 10:00:00"));
        assertNull(DateUtil.getTimestamp("05/01", "yyyy-MM-dd"));
    }

    @Test
    public void fenAreShownAsYuan() {
        assertEquals("12.50", AmountUtils.changeF2Y("1250"));
        assertEquals("-0.05", AmountUtils.changeF2Y(-5L));
    }

    @Test(expected = NumberFormatException.class)
    public void anAmountThatIsNoWholeNumberIsRefused() {
        AmountUtils.changeF2Y("12.5");
    }

    @Test
    public void cacheSizeCountsTheFilesAndClearingEmptiesIt() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        FileOutputStream out = new FileOutputStream(new File(app.getCacheDir(), "a.bin"));
        out.write(new byte[3 * 1024 + 512]);
        out.close();

        assertEquals("3.50KB", DataCleanManager.getTotalCacheSize(app));
        DataCleanManager.clearAllCache(app);
        assertEquals("0K", DataCleanManager.getTotalCacheSize(app));
    }
}
