/*
 * Turns a Date into a count of whole local days.
 */
package com.ixtatia.android.util;

import java.util.Date;
import java.util.TimeZone;
import java.util.concurrent.TimeUnit;

/**
 * Dates kept as whole days.
 */
public final class DateUtil {

    private DateUtil() {
    }

    /** The local calendar day of the date, counted in days from 1 January 1970. */
    public static int getDaysForDate(Date date) {
        long time = date.getTime();
        // The zone offset is added before truncating, so 23:30 UTC on day 100 counts as day 101 at
        // UTC+2.
        return (int) TimeUnit.MILLISECONDS.toDays(time + TimeZone.getDefault().getOffset(time));
    }
}
