// Part of the stand-in for the camera SDK's device-configuration managers: what they share. Each
// manager reads and writes the simulated camera of MNSDK (the same one the message tunnel
// answers from) and hands its answer to the main thread; answers are built as JSON and read into
// the beans the way the SDK does.
package com.dev.config;

import android.os.Handler;
import android.os.Looper;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.google.gson.Gson;

import java.util.function.Consumer;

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

    /**
     * Answers a call as the camera does, {"result":true} with the params when there are any, read
     * into the bean class and handed to deliver on the main thread.
     */
    static <T> void answer(Object params, Class<T> type, Consumer<T> deliver) {
        JSONObject answer = new JSONObject();
        answer.put("result", true);
        if (params != null) answer.put("params", params);
        T bean = new Gson().fromJson(JSON.toJSONString(answer), type);
        MAIN.post(() -> deliver.accept(bean));
    }

    /** The params of a recorder's many-channel write: one {"result":true} per channel written. */
    static JSONArray written(int channels) {
        JSONArray results = new JSONArray();
        for (int i = 0; i < channels; i++) {
            JSONObject r = new JSONObject();
            r.put("result", true);
            results.add(r);
        }
        return results;
    }
}
