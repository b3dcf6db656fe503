/*
 * Posts a serial number and a limit, and returns that device's latest alarms to the view, tagged
 * with the serial so each answer can be matched to its device. The answer is read as raw text and
 * parsed with fastjson, so that the alarms array can be turned into AlarmsBean objects. The view
 * always receives the serial: with a list on code 2000, and with null on any other code or a
 * transport error. Code 3000 also starts BaseHelper's re-login.
 */
package com.belvetro.camera.presenter;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.manniu.okhttp.JsonGenericsSerializator;
import com.manniu.okhttp.OkHttpUtils;
import com.manniu.okhttp.callback.GenericsCallback;
import com.belvetro.camera.ServerApi;
import com.belvetro.camera.bean.AlarmsBean;
import com.belvetro.camera.presenter.viewinface.LatestAlarmsView;
import com.belvetro.camera.utils.Constants;
import com.belvetro.camera.utils.LogUtil;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

/**
 * Fetches a device's latest alarms: the home card's alarm strip, the live view's alarm tab and
 * the alarm player's list.
 */
public class LatestAlarmsHelper extends BaseHelper {

    LatestAlarmsView mView;

    public LatestAlarmsHelper(LatestAlarmsView mView) {
        this.mView = mView;
    }

    /**
     * The body is {"sn": sn, "limit": limit}.
     */
    public void getLatestAlarms(final String sn, int limit) {
        // sn is final because the anonymous callback hands it back to the view.
        JSONObject json = new JSONObject();
        json.put("sn", sn);
        json.put("limit", limit);
        OkHttpUtils.postString().mediaType(jsonType)
                .url(ServerApi.HOST + "/api/v3/alarms/latest")
                .addHeader("app_key", "YOUR_APP_KEY")
                .addHeader("app_secret", "YOUR_APP_SECRET")
                .addHeader("access_token", Constants.access_token)
                .content(json.toJSONString())
                .build()
                .execute(new GenericsCallback<String>(new JsonGenericsSerializator()) {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        LogUtil.i("LatestAlarmsHelper", "error:" + e.getMessage());
                        if (mView != null) {
                            // null marks the failure, the same as for answers whose code is not
                            // 2000 in onResponse.
                            mView.onLatestAlarms(sn, null);
                        }
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        // alarms stays null unless the code is 2000, so null means failure and an
                        // empty list means no alarms.
                        List<AlarmsBean> alarms = null;
                        JSONObject result = JSON.parseObject(response);
                        if (result.getIntValue("code") == 2000) {
                            // A success without an alarms array becomes an empty list; for
                            // example, {"code":2000} gives [] rather than null.
                            alarms = result.getJSONArray("alarms") == null ? new ArrayList<>()
                                    : result.getJSONArray("alarms").toJavaList(AlarmsBean.class);
                        } else if (result.getIntValue("code") == 3000) {
                            // This re-login does not depend on the view, so it starts even after
                            // onDestory.
                            getReLoginData();
                        }
                        if (mView != null) {
                            mView.onLatestAlarms(sn, alarms);
                        }
                    }
                });
    }

    @Override
    public void onDestory() {
        mView = null;
    }
}
