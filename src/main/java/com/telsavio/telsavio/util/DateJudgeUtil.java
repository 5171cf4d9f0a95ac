package com.telsavio.telsavio.util;

import java.util.Calendar;

public abstract class DateJudgeUtil {

    /**
     * True when the time falls on the current calendar day, in the device's time zone.
     */
    public static boolean theTimeIsToday(long timeMillis) {
        Calendar now = Calendar.getInstance();
        Calendar time = Calendar.getInstance();
        time.setTimeInMillis(timeMillis);
        // Year and day of year are compared together, so the same date in another year is not
        // today. A time-zone change moves the day boundary.
        return now.get(Calendar.YEAR) == time.get(Calendar.YEAR)
                && now.get(Calendar.DAY_OF_YEAR) == time.get(Calendar.DAY_OF_YEAR);
    }
}
