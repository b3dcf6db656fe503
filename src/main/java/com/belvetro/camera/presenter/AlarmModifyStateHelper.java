/*
 * Posts one alarm's new state to the server and reports the outcome to an optional view.
 * modifyState builds a JSON body and sends it with the shared access token from Constants. The
 * callback maps code 2000 to success, and any other code or a transport error to failure; code
 * 3000 also starts BaseHelper's re-login. After onDestory, late answers reach only the log.
 */
package com.belvetro.camera.presenter;

import com.alibaba.fastjson.JSONObject;
import com.google.gson.Gson;
import com.manniu.okhttp.JsonGenericsSerializator;
import com.manniu.okhttp.OkHttpUtils;
import com.manniu.okhttp.callback.GenericsCallback;
import com.belvetro.camera.ServerApi;
import com.belvetro.camera.bean.BaseBean;
import com.belvetro.camera.presenter.viewinface.AlarmModifyStateView;
import com.belvetro.camera.utils.Constants;
import com.belvetro.camera.utils.LogUtil;

import okhttp3.Call;

/**
 * Sets the state of an alarm on the server (1: read). The view may be null; the result is then
 * only logged.
 */
public class AlarmModifyStateHelper extends BaseHelper {

    /**
     * Receiver of the result; onDestory sets it to null, so every callback checks it before use.
     */
    AlarmModifyStateView mView;

    public AlarmModifyStateHelper(AlarmModifyStateView mView) {
        this.mView = mView;
    }

    /**
     * The body is {"alarm_id": alarmId, "status": status}.
     */
    public void modifyState(String alarmId, int status) {
        JSONObject json = new JSONObject();
        json.put("alarm_id", alarmId);
        json.put("status", status);
        // The access_token header is read from Constants when the request is built, so a token
        // renewed by getReLoginData only applies to later calls.
        OkHttpUtils.postString().mediaType(jsonType)
                .url(ServerApi.HOST + "/api/v3/alarms/modify")
                .addHeader("app_key", "YOUR_APP_KEY")
                .addHeader("app_secret", "YOUR_APP_SECRET")
                .addHeader("access_token", Constants.access_token)
                .content(json.toJSONString())
                .build()
                .execute(new GenericsCallback<BaseBean>(new JsonGenericsSerializator()) {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        LogUtil.i("AlarmModifyStateHelper", "error:" + e.getMessage());
                        if (mView != null) {
                            mView.onModifyStateFailed(e.getMessage());
                        }
                    }

                    @Override
                    public void onResponse(BaseBean response, int id) {
                        LogUtil.i("AlarmModifyStateHelper", new Gson().toJson(response));
                        // Code 3000 starts the re-login before the view check, so an expired token
                        // is renewed even after onDestory; the view still receives that answer as
                        // a failure below.
                        if (response.getCode() == 3000) {
                            getReLoginData();
                        }
                        if (mView == null) {
                            return;
                        }
                        // Every code other than 2000, 3000 included, reaches the view as a failure
                        // carrying the server's message.
                        if (response.getCode() == 2000) {
                            mView.onModifyStateSuc();
                        } else {
                            mView.onModifyStateFailed(response.getMsg());
                        }
                    }
                });
    }

    @Override
    public void onDestory() {
        mView = null;
    }
}
