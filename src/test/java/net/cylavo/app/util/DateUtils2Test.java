/*
 * Checks that DateUtils2.formatRelativeDate labels a time on the previous calendar day as
 * "Yesterday HH:mm" and the same time today as just the clock time.
 */
package net.cylavo.app.util;

import static org.junit.Assert.assertEquals;

import io.obnolia.mobile.AppTestRunner;

import org.junit.Test;
import org.junit.runner.RunWith;

import java.util.Calendar;

@RunWith(AppTestRunner.class)
public class DateUtils2Test {

    @Test
    public void relativeDateNamesYesterday() {
        Calendar time = Calendar.getInstance();
        time.set(Calendar.HOUR_OF_DAY, 9);
        time.set(Calendar.MINUTE, 5);
        // The hour and minute are set before the day shift, so both expected strings share 09:05.
        time.add(Calendar.DAY_OF_YEAR, -1);
        assertEquals("Yesterday 09:05", DateUtils2.INSTANCE.formatRelativeDate(time.getTimeInMillis()));
        // Moving forward one day brings the time back to today, so only "09:05" is expected.
        time.add(Calendar.DAY_OF_YEAR, 1);
        assertEquals("09:05", DateUtils2.INSTANCE.formatRelativeDate(time.getTimeInMillis()));
    }
}
