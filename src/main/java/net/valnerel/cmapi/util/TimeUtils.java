/*
 * Calendar helpers using the default time zone and locale.
 */
package net.valnerel.cmapi.util;

import android.text.format.DateUtils;

import java.util.Calendar;

public class TimeUtils {
    /**
     * Adds days to the timestamp, then accepts it if the result is today or later than today's
     * 23:59:59.999, meaning on or after today's date.
     */
    public static boolean isWithinDays(long time, int days) {
        Calendar cal = Calendar.getInstance();
        cal.setTimeInMillis(time);
        cal.add(Calendar.DATE, days);
        Calendar last = Calendar.getInstance();
        last.setTimeInMillis(System.currentTimeMillis());
        last.set(Calendar.HOUR_OF_DAY, 23);
        last.set(Calendar.MINUTE, 59);
        last.set(Calendar.SECOND, 59);
        last.set(Calendar.MILLISECOND, 999);
        return  DateUtils.isToday(cal.getTimeInMillis()) || cal.getTime().after(last.getTime());
    }

    /**
     * Compares the timestamp's calendar year with the current year, reusing one Calendar for both
     * readings.
     */
    public static boolean isSameYear(long time) {
        Calendar calendarA = Calendar.getInstance();
        calendarA.setTimeInMillis(time);
        int yearA = calendarA.get(Calendar.YEAR);
        calendarA.setTimeInMillis(System.currentTimeMillis());
        return yearA == calendarA.get(Calendar.YEAR);
    }
}
