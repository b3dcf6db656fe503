/*
 * Posts a wake-up request for one device, identified by its serial number, and tells the view
 * whether the server accepted it. Only the server's answer is awaited here, not the device coming
 * online. Code 2000 maps to onDooorWakeSuc, and code 3000 starts BaseHelper's re-login and reports
 * failure. Other codes and transport errors also report failure, with their message.
 */
package com.belvetro.camera.presenter;

import com.alibaba.fastjson.JSONObject;
import com.google.gson.Gson;
import com.manniu.okhttp.JsonGenericsSerializator;
import com.manniu.okhttp.OkHttpUtils;
import com.manniu.okhttp.callback.GenericsCallback;
import com.belvetro.camera.ServerApi;
import com.belvetro.camera.bean.BaseBean;
import com.belvetro.camera.presenter.viewinface.DoorWakeUpView;
import com.belvetro.camera.utils.Constants;
import com.belvetro.camera.utils.LogUtil;

import okhttp3.Call;

/**
 * Asks the server to wake a sleeping device (a doorbell); the caller then polls its online state.
 */
public class DoorWakeUpHeper extends BaseHelper {

    /**
     * onDestory sets this to null; callbacks that arrive after that only log.
     */
    DoorWakeUpView mView;

    public DoorWakeUpHeper(DoorWakeUpView mView) {
        this.mView = mView;
    }

    /**
     * The body is {"sn": sn}.
     */
    public void setDoorWakeUpData(String sn) {
        JSONObject json = new JSONObject();
        // fastjson leaves a null value out of the body, so a null sn sends {}.
        json.put("sn", sn);
        OkHttpUtils.postString().mediaType(jsonType)
                .url(ServerApi.HOST + "/api/v3/devices/wakeup")
                .addHeader("app_key", "YOUR_APP_KEY")
                .addHeader("app_secret", "YOUR_APP_SECRET")
                .addHeader("access_token", Constants.access_token)
                .content(json.toJSONString())
                .build()
                .execute(new GenericsCallback<BaseBean>(new JsonGenericsSerializator()) {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        LogUtil.i("DoorWakeUpHeper", "error:" + e.getMessage());
                        if (mView != null) {
                            mView.onDoorWakeFailed(e.getMessage());
                        }
                    }

                    @Override
                    public void onResponse(BaseBean response, int id) {
                        LogUtil.i("DoorWakeUpHeper", new Gson().toJson(response));
                        // The view check comes before the code checks, so no re-login starts once
                        // the view has been cleared.
                        if (mView == null) {
                            return;
                        }
                        if (response.getCode() == 2000) {
                            mView.onDooorWakeSuc();
                        } else if (response.getCode() == 3000) {
                            // Failure is reported right after the asynchronous re-login starts;
                            // the wake-up itself is not sent again here.
                            getReLoginData();
                            mView.onDoorWakeFailed(response.getMsg());
                        } else {
                            mView.onDoorWakeFailed(response.getMsg());
                        }
                    }
                });
    }

    @Override
    public void onDestory() {
        mView = null;
    }
}
