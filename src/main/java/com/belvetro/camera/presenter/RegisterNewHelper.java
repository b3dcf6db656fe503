/*
 * Requests a signup verification code and reports the outcome to a RegisterNewView. The view is
 * held until onDestory clears it. Both callbacks check for null, so a reply that arrives after
 * teardown is dropped.
 */
package com.belvetro.camera.presenter;

import com.alibaba.fastjson.JSONObject;
import com.google.gson.Gson;
import com.manniu.okhttp.JsonGenericsSerializator;
import com.manniu.okhttp.OkHttpUtils;
import com.manniu.okhttp.callback.GenericsCallback;
import com.belvetro.camera.ServerApi;
import com.belvetro.camera.bean.BaseBean;
import com.belvetro.camera.presenter.viewinface.RegisterNewView;
import com.belvetro.camera.utils.LogUtil;

import okhttp3.Call;

public class RegisterNewHelper extends BaseHelper {

    RegisterNewView registerNewView;

    public RegisterNewHelper(RegisterNewView registerNewView) {
        this.registerNewView = registerNewView;
    }

    @Override
    public void onDestory() {
        // Clearing the view lets late callbacks skip it instead of calling into a destroyed
        // screen.
        registerNewView = null;
    }

    /**
     * 获取验证码
     */
    public void getNewCode(String countryCode, String phone, String email, String locale, String valid){
        // Each argument is put under its own key, with no validation here.
        com.alibaba.fastjson.JSONObject jsonObject = new com.alibaba.fastjson.JSONObject();
        jsonObject.put("country_code",countryCode);
        jsonObject.put("phone",phone);
        jsonObject.put("email",email);
        jsonObject.put("locale",locale);
        jsonObject.put("valid",valid);
        // Sent with app key and secret headers but no access token, to the v3 signup authcode path
        // under ServerApi.HOST.
        OkHttpUtils.postString().mediaType(ServerApi.jsonType)
                .url(ServerApi.HOST + "/api/v3/users/signup/authcode").addHeader("app_key", "YOUR_APP_KEY")
                .addHeader("app_secret","YOUR_APP_SECRET").content(jsonObject.toJSONString())
                .build().execute(new GenericsCallback<BaseBean>(new JsonGenericsSerializator()) {
            @Override
            public void onError(Call call, Exception e, int id) {
                // The null check comes before logging, so after teardown an error is not even
                // logged. onResponse below logs first and checks afterwards.
                if(registerNewView == null) return;
                LogUtil.i("RegisterNewHelper",e.getMessage());
                registerNewView.NewRegisterError(e.getMessage());
            }

            @Override
            public void onResponse(BaseBean response, int id) {
                LogUtil.i("RegisterNewHelper",new Gson().toJson(response));
                if(registerNewView == null) return;
                registerNewView.NewRegisterSucc(response);
            }
        });

    }




}
