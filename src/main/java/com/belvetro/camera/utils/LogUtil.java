package com.belvetro.camera.utils;

import android.text.TextUtils;
import android.util.Log;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * The app's logging: i() goes to logcat; WriteLog also appends the line to the app log file in
 * the SDK log folder once BaseApplication has set that folder up.
 */
public class LogUtil {

    public static void i(String tag, String msg) {
        Log.i(tag, String.valueOf(msg));
    }

    public static void i(String tag, int msg) {
        Log.i(tag, String.valueOf(msg));
    }

    /**
     * Logs an event of one device (sn may be empty) and appends it to MNSDKLog/log/app.log.
     */
    public static synchronized void WriteLog(String tag, String sn, String msg) {
        String line = "[" + sn + "] " + msg;
        Log.i(tag, line);
        if (TextUtils.isEmpty(Constants.SDKLog)) {
            return;
        }
        File dir = new File(Constants.SDKLog + "log/");
        if (!dir.exists() && !dir.mkdirs()) {
            return;
        }
        String time = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.US).format(new Date());
        try (FileWriter writer = new FileWriter(new File(dir, "app.log"), true)) {
            writer.write(time + " " + tag + " " + line + "\n");
        } catch (IOException e) {
            Log.e(tag, "WriteLog: " + e.getMessage());
        }
    }
}
