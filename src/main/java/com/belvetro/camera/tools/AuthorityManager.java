package com.belvetro.camera.tools;

/**
 * Rights of a device shared with this user. DevicesBean.authority is 0 for the owner's own
 * devices; for a shared device it is a bit set of the rights the owner granted:
 * 1 = live video, 2 = alarm messages and cloud playback, 4 = device settings.
 */
public class AuthorityManager {
    private static final int AUTHORITY_CLOUD_ALARM = 2;
    private static final int AUTHORITY_DEVICE_CONFIG = 4;

    /**
     * Whether the share grants the alarm messages and cloud playback.
     */
    public static boolean hadCloudAlarmAuthority(int authority) {
        return (authority & AUTHORITY_CLOUD_ALARM) != 0;
    }

    /**
     * Whether the share grants changing the device's settings.
     */
    public static boolean hadDeviceConfigAuthority(int authority) {
        return (authority & AUTHORITY_DEVICE_CONFIG) != 0;
    }
}
