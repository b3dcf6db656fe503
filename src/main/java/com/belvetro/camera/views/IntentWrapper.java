package com.belvetro.camera.views;

import android.content.Context;

/**
 * Keeps the application context for the intents that lead to the phone's system settings pages;
 * BaseApplication sets it up once at start.
 */
public class IntentWrapper {
    static Context sContext;

    public static void initWrapper(Context context) {
        sContext = context.getApplicationContext();
    }
}
