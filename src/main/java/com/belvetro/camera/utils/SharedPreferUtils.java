package com.belvetro.camera.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.belvetro.camera.BaseApplication;

/**
 * Reads and writes single values of the app's SharedPreferences files; each call names its file
 * and key.
 */
public class SharedPreferUtils {

    private static SharedPreferences prefs(String fileName) {
        return BaseApplication.getContext().getSharedPreferences(fileName, Context.MODE_PRIVATE);
    }

    public static String read(String fileName, String key, String defValue) {
        return prefs(fileName).getString(key, defValue);
    }

    public static int read_int(String fileName, String key, int defValue) {
        return prefs(fileName).getInt(key, defValue);
    }

    public static boolean getBoolean(String fileName, String key, boolean defValue) {
        return prefs(fileName).getBoolean(key, defValue);
    }

    /**
     * Stores the value at once (commit).
     */
    public static boolean write(String fileName, String key, String value) {
        return prefs(fileName).edit().putString(key, value).commit();
    }

    public static boolean writeBoolean(String fileName, String key, boolean value) {
        return prefs(fileName).edit().putBoolean(key, value).commit();
    }

    /**
     * Stores the value in the background (apply).
     */
    public static void writeApply(String fileName, String key, String value) {
        prefs(fileName).edit().putString(key, value).apply();
    }
}
