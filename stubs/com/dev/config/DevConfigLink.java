// Part of the stand-in for the camera SDK's device-configuration managers: what they share. Each
// manager reads and writes the simulated camera of MNSDK (the same one the message tunnel
// answers from) and hands its answer to the main thread; answers are built as JSON and read into
// the beans the way the SDK does.
package com.dev.config;

import android.os.Handler;
import android.os.Looper;

import com.alibaba.fastjson.JSON;
import com.google.gson.Gson;

import MNSDK.MNSimCamera;

final class DevConfigLink {
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private DevConfigLink() {
    }

    static MNSimCamera camera(String sn) {
        return MNSimCamera.of(sn);
    }

    static boolean bool(String sn, String name) {
        Object v = camera(sn).get(name);
        return Boolean.TRUE.equals(v) || (v instanceof Number && ((Number) v).intValue() == 1);
    }

    static int integer(String sn, String name) {
        Object v = camera(sn).get(name);
        return v instanceof Number ? ((Number) v).intValue() : 0;
    }

    /** Reads the answer (a map or list of plain values) into the bean class. */
    static <T> T bean(Object answer, Class<T> type) {
        return new Gson().fromJson(JSON.toJSONString(answer), type);
    }

    static void onMain(Runnable r) {
        MAIN.post(r);
    }
}
