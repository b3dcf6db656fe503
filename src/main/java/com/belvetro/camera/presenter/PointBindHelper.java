/*
 * Builds and posts an add-device tracking report as JSON, combining the caller's result, return
 * code and serial with add-flow counters held in static Constants fields. Those counters are
 * collected elsewhere during the add flow. setPointBindData reads them when it builds the payload,
 * and resetAddFlowCounters clears them once the request finishes, on success or on error. The
 * request runs asynchronously, so the reset happens after setPointBindData has already returned.
 */
package com.belvetro.camera.presenter;

import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.manniu.okhttp.JsonGenericsSerializator;
import com.manniu.okhttp.OkHttpUtils;
import com.manniu.okhttp.callback.GenericsCallback;
import com.belvetro.camera.ServerApi;
import com.belvetro.camera.utils.Constants;
import com.belvetro.camera.utils.LogUtil;
import com.belvetro.camera.utils.SharedPreferUtils;

import okhttp3.Call;

/**
 * Describe: 设备添加
 */

public class PointBindHelper {

    /**
     * 设备添加埋点接口，上报后重置添加过程中记录的统计数据
     */
    public void setPointBindData(boolean result, int rescode,String sn) {
        JSONObject mJsonObject = new JSONObject();
        // The account is read from stored login info under "Info_Login"/"user0", with
        // Constants.userName passed as the third argument.
        mJsonObject.put("account",SharedPreferUtils.read("Info_Login","user0",Constants.userName));
        mJsonObject.put("result",result);
        mJsonObject.put("app_name", "Zeno Cam");
        mJsonObject.put("app_version","3.6.1");
        mJsonObject.put("return_code",rescode);

        if(!TextUtils.isEmpty("269262755201028096")){
            mJsonObject.put("firm_id","269262755201028096");
        }
        mJsonObject.put("sn",sn);
        mJsonObject.put("add_type",Constants.add_type);
        // These timing, count and flag values are copied into the payload now, before the
        // asynchronous reset in the callbacks can clear them.
        mJsonObject.put("click_send_time",Constants.click_send_time);
        mJsonObject.put("click_add_time",Constants.click_add_time);
        mJsonObject.put("send_num",Constants.send_num);
        mJsonObject.put("receive",Constants.receive);
        String jsonData = mJsonObject.toJSONString();
        LogUtil.i("PointBindHelper",jsonData);
        OkHttpUtils.postString().mediaType(ServerApi.jsonType)
                .url(ServerApi.PONINT_BIND_UPLOAD)
                .addHeader("app_key", "YOUR_APP_KEY")
                .addHeader("app_secret","YOUR_APP_SECRET")
                .addHeader("access_token",Constants.access_token).content(jsonData)
                .build().execute(new GenericsCallback<String>(new JsonGenericsSerializator()) {
            @Override
            public void onError(Call call, Exception e, int id) {
                LogUtil.i("PointBindHelper","error:" + e.getMessage());
                resetAddFlowCounters();
            }

            @Override
            public void onResponse(String response, int id) {
                LogUtil.i("PointBindHelper","succ:" + response);
                resetAddFlowCounters();
            }
        });
    }

    /**
     * Zeroes the shared add-flow counters and clears the receive flag so the next report starts
     * from fresh values. It is called from both callbacks, so a failed upload also discards them.
     */
    private void resetAddFlowCounters(){
        Constants.receive = false;
        Constants.send_num = 0;
        Constants.click_add_time = 0;
        Constants.click_send_time = 0;
        Constants.click_send_time = 0;
    }
}
