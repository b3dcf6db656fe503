package com.belvetro.camera.utils;

import android.content.Context;
import android.os.Build;

/**
 * Picks the push channel from the phone's maker: 4 for Huawei/Honor, 3 for Xiaomi/Redmi, 0 for
 * any other phone.
 */
public class DeviceBrandUtil {

    public static int getPushType(Context context) {
        String maker = (Build.MANUFACTURER + " " + Build.BRAND).toLowerCase();
        if (maker.contains("huawei") || maker.contains("honor")) {
            return 4;
        }
        if (maker.contains("xiaomi") || maker.contains("redmi")) {
            return 3;
        }
        return 0;
    }
}
