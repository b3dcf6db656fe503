package com.belvetro.camera.tools;

import java.util.HashMap;
import java.util.Map;

/**
 * Serials for which the server offers a newer firmware (filled from GetFirmwareVerHelper's answer).
 * Kept in memory for the app's run: id (from getId) -> serial number.
 */
public class FirmSnTipTools {

    private static FirmSnTipTools instance;
    private final Map<String, String> mSnMap = new HashMap<>();

    public static synchronized FirmSnTipTools getInstance() {
        if (instance == null) {
            instance = new FirmSnTipTools();
        }
        return instance;
    }

    public static String getId(String sn) {
        return "firmsntip" + sn;
    }

    public synchronized void add(String id, String sn) {
        mSnMap.put(id, sn);
    }

    /**
     * Returns sn when it was added, otherwise null.
     */
    public synchronized String getSn(String sn) {
        return mSnMap.get(getId(sn));
    }
}
