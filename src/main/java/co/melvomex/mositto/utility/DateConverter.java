package co.melvomex.mositto.utility;

import java.util.Locale;

/**
 * Converts a Gregorian date to the Persian (Solar Hijri) calendar; toString() gives the result as
 * year/month/day.
 */
public class DateConverter {
    private static final int[] DAYS_BEFORE_MONTH = {0, 31, 59, 90, 120, 151, 181, 212, 243, 273, 304, 334};
    private int year;
    private int month;
    private int day;

    /** Month counted from 1. */
    public void GregorianToPersian(int gYear, int gMonth, int gDay) {
        // From March on, gYear's own leap day is counted. A gMonth outside 1 to 12 throws.
        int leapYear = gMonth > 2 ? gYear + 1 : gYear;
        // Days since the Persian epoch, shifted so that 33-year cycles of 12053 days start at 0.
        int days = 355666 + 365 * gYear + (leapYear + 3) / 4 - (leapYear + 99) / 100 + (leapYear + 399) / 400
                + gDay + DAYS_BEFORE_MONTH[gMonth - 1];
        year = -1595 + 33 * (days / 12053);
        days %= 12053;
        year += 4 * (days / 1461);
        days %= 1461;
        // Day 365 still belongs to the block's first year of 366 days; day 366 gives year + 1, day
        // 0.
        if (days > 365) {
            year += (days - 1) / 365;
            days = (days - 1) % 365;
        }
        // The first six months have 31 days, the next five 30 and the last 29 or 30.
        if (days < 186) {
            month = 1 + days / 31;
            day = 1 + days % 31;
        } else {
            // days 186 gives month 7, day 1; 185 gives month 6, day 31.
            month = 7 + (days - 186) / 30;
            day = 1 + (days - 186) % 30;
        }
    }

    @Override
    public String toString() {
        // Locale.US keeps ASCII digits when the default locale is Persian.
        return String.format(Locale.US, "%04d/%02d/%02d", year, month, day);
    }
}
