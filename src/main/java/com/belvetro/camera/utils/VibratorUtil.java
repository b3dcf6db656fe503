/*
 * Vibrates the phone once for the given number of milliseconds, using the system vibrator service
 * reached through the activity.
 */
package com.belvetro.camera.utils;

import android.app.Activity;
import android.app.Service;
import android.os.Vibrator;

/**
 * Short vibration as feedback.
 */
public class VibratorUtil {

    public static void Vibrate(Activity activity, long milliseconds) {
        Vibrator vibrator = (Vibrator) activity.getSystemService(Service.VIBRATOR_SERVICE);
        vibrator.vibrate(milliseconds);
    }
}
