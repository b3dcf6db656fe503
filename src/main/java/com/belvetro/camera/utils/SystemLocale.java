package com.belvetro.camera.utils;

import android.content.Context;
import android.os.Environment;

import com.belvetro.camera.BaseApplication;

/**
 * Sets the SDK's log folder up again (e.g. when a screen is restored in a new process): the same
 * root as at the app's start, external storage when mounted.
 */
public class SystemLocale {

    public static void setFilePath(Context context) {
        String root = null;
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            root = Environment.getExternalStorageDirectory() + "/";
        }
        ((BaseApplication) context.getApplicationContext()).setFilePath(root);
    }
}
