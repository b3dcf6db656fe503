/*
 * Reports a device's firmware details to the firmware tracking endpoint. setPointFirmData wraps a
 * Gson-serialized DetailBean with the serial, the stored account, app fields and the OS release,
 * then posts it with the access token header. Both callbacks only log the outcome; no view is
 * notified.
 */
package com.belvetro.camera.presenter;

import android.os.Build;

import com.alibaba.fastjson.JSONObject;
import com.google.gson.Gson;
import com.manniu.okhttp.JsonGenericsSerializator;
import com.manniu.okhttp.OkHttpUtils;
import com.manniu.okhttp.callback.GenericsCallback;
import com.belvetro.camera.ServerApi;
import com.belvetro.camera.utils.Constants;
import com.belvetro.camera.utils.LogUtil;
import com.belvetro.camera.utils.PointDevUpFirmManager;
import com.belvetro.camera.utils.SharedPreferUtils;

import okhttp3.Call;

/**
 * Describe: 固件升级
 */

public class PointFirmHelper extends  BaseHelper {
    /**
     * Holds no view or other reference, so there is nothing to release.
     */
    @Override
    public void onDestory() {

    }

    /**
     * 上报设备当前固件信息，detail 为固件信息的 JSON 字符串
     */
    public void setPointFirmData(String sn, PointDevUpFirmManager.DetailBean bean){

        JSONObject jsonObject = new JSONObject();
        jsonObject.put("sn",sn);
        // Passes an empty string as the third argument, unlike the bind and video reports, which
        // pass Constants.userName.
        jsonObject.put("account",SharedPreferUtils.read("Info_Login","user0",""));
        jsonObject.put("app_name","Zeno Cam");
        jsonObject.put("app_version","3.6.1");
        jsonObject.put("system_version", Build.VERSION.RELEASE);
        jsonObject.put("upload_type",1);
         // detail is put as a String, so fastjson writes it as an escaped JSON string inside the
         // payload, e.g. "detail":"{\"a\":1}", rather than as a nested object.
         String detailJson = new Gson().toJson(bean);
        jsonObject.put("detail",detailJson);
        String jsonData = jsonObject.toJSONString();
        LogUtil.i("PointFirmHelper","jsonData===>" + jsonData);
        OkHttpUtils.postString().mediaType(jsonType)
                .url(ServerApi.POINT_FIRM)
                .addHeader("app_key", "YOUR_APP_KEY")
                .addHeader("app_secret","YOUR_APP_SECRET")
                .addHeader("access_token",Constants.access_token).content(jsonData)
                .build().execute(new GenericsCallback<String>(new JsonGenericsSerializator()) {
            @Override
            public void onError(Call call, Exception e, int id) {
                LogUtil.i("PointFirmHelper","onError===>" + e.getMessage());
            }

            @Override
            public void onResponse(String response, int id) {
                LogUtil.i("PointFirmHelper","onResponse===>" + response);
            }
        });

    }
}
