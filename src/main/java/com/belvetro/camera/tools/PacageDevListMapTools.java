package com.belvetro.camera.tools;

import java.util.HashMap;
import java.util.Map;

/**
 * Serials whose 4G package banner the user closed (devList_golive_pacage).
 * Kept in memory for the app's run: id (from getId) -> serial number.
 */
public class PacageDevListMapTools {

    private static PacageDevListMapTools instance;
    private final Map<String, String> mSnMap = new HashMap<>();

    public static synchronized PacageDevListMapTools getInstance() {
        if (instance == null) {
            instance = new PacageDevListMapTools();
        }
        return instance;
    }

    public static String getId(String sn) {
        return "pacagedevlistmap" + sn;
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
