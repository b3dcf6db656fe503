package com.belvetro.camera.tools;

import java.util.HashMap;
import java.util.Map;

/**
 * Serials whose firmware tip the user dismissed (devList_golive); the card then hides the tip.
 * Kept in memory for the app's run: id (from getId) -> serial number.
 */
public class TipDevListMapTools {

    private static TipDevListMapTools instance;
    private final Map<String, String> mSnMap = new HashMap<>();

    public static synchronized TipDevListMapTools getInstance() {
        if (instance == null) {
            instance = new TipDevListMapTools();
        }
        return instance;
    }

    public static String getId(String sn) {
        return "tipdevlistmap" + sn;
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
