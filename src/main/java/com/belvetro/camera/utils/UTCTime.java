package com.belvetro.camera.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;
import java.util.TimeZone;

/**
 * Converts a time of day between the phone's time zone and UTC, both ways with the same pattern
 * (e.g. "HH:mm:ss"). Today's date decides the zone offset, so daylight saving time is applied.
 */
public class UTCTime {

    /**
     * Local time of day -> the same instant's UTC time of day. With UTC+8, "08:00:00" gives
     * "00:00:00".
     */
    public static String getUTCTimeByLocalTime(String localTime, String format) {
        return convert(localTime, format, TimeZone.getDefault(), TimeZone.getTimeZone("UTC"));
    }

    /**
     * UTC time of day -> the same instant's local time of day. With UTC+8, "00:00:00" gives
     * "08:00:00".
     */
    public static String getLocalZoneTimeString(String utcTime, String format) {
        return convert(utcTime, format, TimeZone.getTimeZone("UTC"), TimeZone.getDefault());
    }

    /**
     * Reads the time of day in zone from, puts it on today's date there, and writes that instant
     * in zone to. Text that does not match the pattern is returned unchanged.
     */
    private static String convert(String time, String format, TimeZone from, TimeZone to) {
        SimpleDateFormat in = new SimpleDateFormat(format, Locale.US);
        in.setTimeZone(from);
        Calendar parsed = Calendar.getInstance(from);
        try {
            parsed.setTime(in.parse(time));
        } catch (ParseException e) {
            return time;
        }
        Calendar today = Calendar.getInstance(from);
        today.set(Calendar.HOUR_OF_DAY, parsed.get(Calendar.HOUR_OF_DAY));
        today.set(Calendar.MINUTE, parsed.get(Calendar.MINUTE));
        today.set(Calendar.SECOND, parsed.get(Calendar.SECOND));
        today.set(Calendar.MILLISECOND, 0);
        SimpleDateFormat out = new SimpleDateFormat(format, Locale.US);
        out.setTimeZone(to);
        return out.format(today.getTime());
    }
}
