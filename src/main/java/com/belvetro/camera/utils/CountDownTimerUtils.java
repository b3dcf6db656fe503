package com.belvetro.camera.utils;

import android.os.CountDownTimer;

/**
 * Countdown of the "get code" buttons: onTick every interval, onFinish at the end.
 */
public abstract class CountDownTimerUtils extends CountDownTimer {

    public CountDownTimerUtils(long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
    }
}
