package com.belvetro.camera.widget.calendar;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * Day keys and day lists for the day filter.
 */
public class CalendarUtil {

    /**
     * Key of a day in the yyyy-MM-dd form; month is 1-based.
     */
    public static String getTimeKey(int year, int month, int day) {
        return String.format(Locale.US, "%04d-%02d-%02d", year, month, day);
    }

    /**
     * The days from daysBefore days before the given date up to that date, oldest first, each as
     * {year, 1-based month, day}.
     */
    public static List<int[]> getDaysBefore(Date date, int daysBefore) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        calendar.add(Calendar.DAY_OF_MONTH, -daysBefore);
        List<int[]> days = new ArrayList<>();
        for (int i = 0; i <= daysBefore; i++) {
            days.add(new int[]{calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH) + 1,
                    calendar.get(Calendar.DAY_OF_MONTH)});
            calendar.add(Calendar.DAY_OF_MONTH, 1);
        }
        return days;
    }
}
