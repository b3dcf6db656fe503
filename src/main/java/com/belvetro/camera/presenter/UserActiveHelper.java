/*
 * Posts an email or phone together with the activation code, with the credentials in headers, and
 * reports the BaseBean answer or a failure to its view. Transport errors and server errors reach
 * the view differently: the first reach onActiveUserFailde with null, the second with the server's
 * msg, so the view can tell them apart.
 */
package com.belvetro.camera.presenter;

import com.alibaba.fastjson.JSONObject;
import com.google.gson.Gson;
import com.manniu.okhttp.JsonGenericsSerializator;
import com.manniu.okhttp.OkHttpUtils;
import com.manniu.okhttp.callback.GenericsCallback;
import com.belvetro.camera.ServerApi;
import com.belvetro.camera.bean.BaseBean;
import com.belvetro.camera.presenter.viewinface.UserActiveView;
import com.belvetro.camera.utils.Constants;
import com.belvetro.camera.utils.LogUtil;

import okhttp3.Call;

/**
 * Confirms the user's e-mail (or phone) with the code the server sent to it.
 */
public class UserActiveHelper extends BaseHelper {

    UserActiveView mView;

    public UserActiveHelper(UserActiveView mView) {
        this.mView = mView;
    }

    /**
     * The body is {"email", "phone", "active_code"}; a null value is left out.
     */
    public void activiteUer(String email, String phone, String code) {
        JSONObject json = new JSONObject();
        json.put("email", email);
        json.put("phone", phone);
        // The code is sent as a string exactly as passed; nothing here trims it or checks its
        // length, so any input checks belong to the caller.
        json.put("active_code", code);
        OkHttpUtils.postString().mediaType(jsonType)
                .url(ServerApi.HOST + "/api/v3/users/active")
                .addHeader("app_key", "YOUR_APP_KEY")
                .addHeader("app_secret", "YOUR_APP_SECRET")
                .addHeader("access_token", Constants.access_token)
                .content(json.toJSONString())
                .build()
                .execute(new GenericsCallback<BaseBean>(new JsonGenericsSerializator()) {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        LogUtil.i("UserActiveHelper", "error:" + e.getMessage());
                        // null: the view shows its network message.
                        if (mView != null) {
                            mView.onActiveUserFailde(null);
                        }
                    }

                    @Override
                    public void onResponse(BaseBean response, int id) {
                        LogUtil.i("UserActiveHelper", new Gson().toJson(response));
                        // onDestory may have run while the request was in flight; returning here
                        // keeps a closed screen from being updated.
                        if (mView == null) {
                            return;
                        }
                        // 2000 passes the whole bean to onActiveUserSuc; 3000 calls getReLoginData
                        // first and then fails with msg; other codes fail with msg only.
                        if (response.getCode() == 2000) {
                            mView.onActiveUserSuc(response);
                        } else if (response.getCode() == 3000) {
                            getReLoginData();
                            mView.onActiveUserFailde(response.getMsg());
                        } else {
                            mView.onActiveUserFailde(response.getMsg());
                        }
                    }
                });
    }

    @Override
    public void onDestory() {
        mView = null;
    }
}
