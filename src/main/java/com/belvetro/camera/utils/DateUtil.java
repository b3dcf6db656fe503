package com.belvetro.camera.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Date formatting and parsing in the phone's time zone.
 */
public class DateUtil {
    public static final String DEFAULT_DATE_FORMAT = "yyyy-MM-dd";
    public static final String DEFAULT_TIME_FORMAT = "HH:mm:ss";
    /** Date and time as one word, used in file names. */
    public static final String DEFAULT_DATE_TIME_FORMAT = "yyyyMMddHHmmss";
    public static final String DEFAULT_M_D_FORMAT = "MM-dd";
    public static final String DEFAULT_M_D_S_FORMAT = "MM-dd HH:mm:ss";
    public static final String DEFAULT_Y_M_D_H_M_FORMAT = "yyyy-MM-dd HH:mm";
    private static final String DEFAULT_FORMAT = "yyyy-MM-dd HH:mm:ss";

    /**
     * Formats a time in milliseconds with the given pattern.
     */
    public static String getStringDateByLong(long millis, String format) {
        return new SimpleDateFormat(format, Locale.getDefault()).format(new Date(millis));
    }

    /**
     * Formats a time in milliseconds as yyyy-MM-dd HH:mm:ss.
     */
    public static String getStringDateByLong(long millis) {
        return getStringDateByLong(millis, DEFAULT_FORMAT);
    }

    public static String getCurrentStringDate(String format) {
        return getStringDateByLong(System.currentTimeMillis(), format);
    }

    /**
     * Parses text with the given pattern; null when it does not match.
     */
    public static Date convertString2Date(String date, String format) {
        try {
            return new SimpleDateFormat(format, Locale.getDefault()).parse(date);
        } catch (ParseException e) {
            return null;
        }
    }
}
