package com.belvetro.camera.tools;

import java.util.HashMap;
import java.util.Map;

/**
 * Serials whose firmware upgrade was started; the card then shows the upgrading text. Kept in
 * memory for the app's run. Nothing in this code starts an upgrade, so no serial is added.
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

    /**
     * Returns sn when its upgrade was started, otherwise null.
     */
    public synchronized String getSn(String sn) {
        return mSnMap.get(sn);
    }
}
