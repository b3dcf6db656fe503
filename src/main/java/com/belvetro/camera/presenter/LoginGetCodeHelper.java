/*
 * Requests an SMS verification code for a phone number and reports the result to a
 * LoginGetCodeView. The phone number and locale are posted as a JSON body together with the app
 * headers. An error passes the exception message to the view. Any parsed BaseBean goes to the
 * success callback whatever its code, so the view must check it. onDestory drops the view so later
 * callbacks are skipped.
 */
package com.belvetro.camera.presenter;

import com.alibaba.fastjson.JSONObject;
import com.google.gson.Gson;
import com.manniu.okhttp.JsonGenericsSerializator;
import com.manniu.okhttp.OkHttpUtils;
import com.manniu.okhttp.callback.GenericsCallback;
import com.belvetro.camera.ServerApi;
import com.belvetro.camera.bean.BaseBean;
import com.belvetro.camera.presenter.viewinface.LoginGetCodeView;
import com.belvetro.camera.utils.LogUtil;

import okhttp3.Call;

public class LoginGetCodeHelper extends BaseHelper {

    LoginGetCodeView loginGetCodeView;

    public LoginGetCodeHelper(LoginGetCodeView loginGetCodeView) {
        this.loginGetCodeView = loginGetCodeView;
    }


    public void getVerificationCodeData(String phoneNumber, String locale) {
        JSONObject object = new JSONObject();
        object.put("phone", phoneNumber);
        object.put("locale", locale);
        // The body is a single JSON object with exactly two keys, "phone" and "locale", taken as
        // given from the arguments.
        String requestStr = object.toJSONString();
        OkHttpUtils
                .postString()
                .mediaType(jsonType)
                .url(ServerApi.LOGIN_SMS)
                .addHeader("app_key", "YOUR_APP_KEY")
                .addHeader("app_secret", "YOUR_APP_SECRET")
                .content(requestStr)
                .build().execute(new GenericsCallback<BaseBean>(new JsonGenericsSerializator()) {

            @Override
            public void onError(Call call, Exception e, int id) {
                LogUtil.i("LoginGetCodeHelper", "onError==>" + e.getMessage());
                if(loginGetCodeView != null){
                    loginGetCodeView.onErrorGetPhoneCodeData(e.getMessage());
                }
            }

            @Override
            public void onResponse(BaseBean response, int id) {

                LogUtil.i("LoginGetCodeHelper", "onResponse==>" + new Gson().toJson(response));
                // The view receives the response without any check of its code, so a server-side
                // rejection also arrives here.
                if(loginGetCodeView != null){
                    loginGetCodeView.onSuccGetPhoneCodeData(response);
                }
            }
        });
    }

    @Override
    public void onDestory() {
        loginGetCodeView = null;
    }
}
