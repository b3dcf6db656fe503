/*
 * Converts dp and sp sizes through the context's display metrics, and reads the activity's default
 * display width.
 */
package com.belvetro.camera.utils;

import android.app.Activity;
import android.content.Context;
import android.util.DisplayMetrics;

/**
 * Screen sizes and unit conversions.
 */
public class DensityUtil {

    public static int dip2px(Context context, float dpValue) {
        // Adding 0.5 before the cast rounds to nearest: 10 dp at density 2.75 gives 27.5 + 0.5, so
        // 28 px.
        return (int) (dpValue * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    /**
     * Converts a size in sp to dp.
     */
    public static int sp2dip(Context context, float spValue) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        // scaledDensity over density is the font scale; at scale 1.3, 14 sp gives 18.2 + 0.5, so
        // 18.
        return (int) (spValue * dm.scaledDensity / dm.density + 0.5f);
    }

    public static DisplayMetrics getDisplayMetrics(Activity activity) {
        DisplayMetrics dm = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
        return dm;
    }

    public static int getDisplayWidth(Activity activity) {
        return getDisplayMetrics(activity).widthPixels;
    }
}
