package com.belvetro.camera.utils;

import java.util.Calendar;
import java.util.Date;

/**
 * Day bounds for time-range searches.
 */
public class LocalVariable {

    /**
     * The start (00:00:00.000) of the day that lies days days before date.
     */
    public static Date getDateBefore(Date date, int days) {
        Calendar c = dayBefore(date, days);
        c.set(Calendar.HOUR_OF_DAY, 0);
        c.set(Calendar.MINUTE, 0);
        c.set(Calendar.SECOND, 0);
        c.set(Calendar.MILLISECOND, 0);
        return c.getTime();
    }

    /**
     * The end (23:59:59.999) of the day that lies days days before date.
     */
    public static Date getDateBeforeNight(Date date, int days) {
        Calendar c = dayBefore(date, days);
        c.set(Calendar.HOUR_OF_DAY, 23);
        c.set(Calendar.MINUTE, 59);
        c.set(Calendar.SECOND, 59);
        c.set(Calendar.MILLISECOND, 999);
        return c.getTime();
    }

    private static Calendar dayBefore(Date date, int days) {
        Calendar c = Calendar.getInstance();
        c.setTime(date);
        c.add(Calendar.DAY_OF_MONTH, -days);
        return c;
    }
}
