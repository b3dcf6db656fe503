package com.belvetro.camera.utils;

/**
 * Gate against taps in quick succession.
 */
public class ClickEventFrequency {
    private static long lastClickTime = 0;

    /**
     * True when at least intervalMs ms have passed since the last accepted tap (which this one
     * then becomes); false for a tap that comes sooner.
     */
    public static synchronized boolean enableClick(long intervalMs) {
        long now = System.currentTimeMillis();
        if (now - lastClickTime < intervalMs) {
            return false;
        }
        lastClickTime = now;
        return true;
    }
}
