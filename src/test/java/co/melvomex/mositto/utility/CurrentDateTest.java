/*
 * Checks DateConverter's Gregorian-to-Persian conversion against fixed dates. It also checks that
 * CurrentDate.now() gives the Persian date with an unpadded hour:minute:second, and that
 * tomiladi() gives the instant Robolectric's clock was set to.
 */
package co.melvomex.mositto.utility;

import static org.junit.Assert.assertEquals;

import android.os.SystemClock;

import java.util.Calendar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CurrentDateTest {

    /**
     * Runs a fresh converter on one Gregorian date and reads the result back through toString,
     * which the asserts expect as zero-padded yyyy/MM/dd.
     */
    private static String persian(int year, int month, int day) {
        DateConverter converter = new DateConverter();
        converter.GregorianToPersian(year, month, day);
        return converter.toString();
    }

    @Test
    public void convertsAcrossYearStartsLeapYearsAndTheSecondHalf() {
        assertEquals("1399/07/04", persian(2020, 9, 25));
        assertEquals("1403/01/01", persian(2024, 3, 20));
        assertEquals("1402/12/29", persian(2024, 3, 19));
        assertEquals("1403/12/30", persian(2025, 3, 20));
        assertEquals("1379/10/11", persian(2000, 12, 31));
    }

    @Test
    public void nowGivesTodaysPersianDateAndTheTime() {
        Calendar today = Calendar.getInstance();
        today.set(2024, Calendar.MARCH, 20, 9, 5, 3);
        SystemClock.setCurrentTimeMillis(today.getTimeInMillis());

        assertEquals("1403/01/01 9:5:3", CurrentDate.now());
        // Compares whole seconds, so leftover milliseconds from Calendar.getInstance do not
        // matter.
        assertEquals(today.getTimeInMillis() / 1000, CurrentDate.tomiladi().getTime() / 1000);
    }
}
