/*
 * Formats, parses and compares dates in the device's default time zone. dayStart cuts a time down
 * to local midnight, and both isToday and daysOfTwo compare those midnights. Each call builds its
 * own SimpleDateFormat, so no formatter is shared between threads.
 */
package com.android.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Dates as the app's "yyyy-MM-dd HH:mm:ss" text.
 */
public class DateUtil {

    private static final String PATTERN = "yyyy-MM-dd HH:mm:ss";

    /** True when the time (ms) falls on today's calendar day. */
    public static boolean isToday(long millis) {
        return dayStart(millis) == dayStart(System.currentTimeMillis());
    }

    /** Now, as "yyyy-MM-dd HH:mm:ss". */
    public static String getStringDate() {
        return new SimpleDateFormat(PATTERN, Locale.US).format(new Date());
    }

    /**
     * Calendar days between two dates ("yyyy-MM-dd HH:mm:ss" or "yyyy-MM-dd"), never negative; 0 when
     * either cannot be read.
     */
    public static int daysOfTwo(String date1, String date2) {
        Date d1 = parse(date1);
        Date d2 = parse(date2);
        if (d1 == null || d2 == null) return 0;
        // Comparing midnights ignores clock time: 23:59 on one day and 00:01 on the next are 1 day
        // apart.
        long diff = Math.abs(dayStart(d2.getTime()) - dayStart(d1.getTime()));
        // Rounding absorbs days of 23 or 25 hours at daylight-saving changes, which plain division
        // would turn into 0 or an extra day.
        return (int) Math.round(diff / 86400000d);
    }

    private static Date parse(String s) {
        if (s == null) return null;
        try {
            // Text without a time part fails this full pattern and goes on to the date-only
            // pattern below.
            return new SimpleDateFormat(PATTERN, Locale.US).parse(s.trim());
        } catch (ParseException e) {
            try {
                return new SimpleDateFormat("yyyy-MM-dd", Locale.US).parse(s.trim());
            } catch (ParseException e2) {
                return null;
            }
        }
    }

    private static long dayStart(long millis) {
        // Uses the default zone, so the same instant can fall on different days on devices in
        // different zones.
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(millis);
        c.set(Calendar.HOUR_OF_DAY, 0);
        c.set(Calendar.MINUTE, 0);
        c.set(Calendar.SECOND, 0);
        c.set(Calendar.MILLISECOND, 0);
        return c.getTimeInMillis();
    }
}
