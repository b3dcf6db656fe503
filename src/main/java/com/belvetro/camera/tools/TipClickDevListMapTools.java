package com.belvetro.camera.tools;

import java.util.HashMap;
import java.util.Map;

/**
 * Serials whose firmware upgrade the user started; the card then shows the upgrading text.
 * Kept in memory for the app's run: id (from getId) -> serial number.
 */
public class TipClickDevListMapTools {

    private static TipClickDevListMapTools instance;
    private final Map<String, String> mSnMap = new HashMap<>();

    public static synchronized TipClickDevListMapTools getInstance() {
        if (instance == null) {
            instance = new TipClickDevListMapTools();
        }
        return instance;
    }

    public static String getId(String sn) {
        return "tipclickdevlistmap" + sn;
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
