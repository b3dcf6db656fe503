package com.belvetro.camera.presenter;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.belvetro.camera.ServerApi;
import com.belvetro.camera.utils.Constants;
import com.belvetro.camera.utils.LogUtil;
import com.belvetro.camera.utils.SharedPreferUtils;
import com.manniu.okhttp.JsonGenericsSerializator;
import com.manniu.okhttp.OkHttpUtils;
import com.manniu.okhttp.callback.GenericsCallback;

import okhttp3.Call;
import okhttp3.MediaType;

/**
 * Base of the cloud helpers: the JSON media type and the re-login the helpers start when the
 * server answers 3000 (access token no longer valid).
 */
public abstract class BaseHelper extends Presenter {

    protected MediaType jsonType = ServerApi.jsonType;

    /**
     * Logs in again with the account and password the login screen stored in prefs "Info_Login"
     * ("user0", "pwd0"); the new token goes to Constants.access_token and to the prefs.
     */
    public static void getReLoginData() {
        JSONObject json = new JSONObject();
        json.put("username", SharedPreferUtils.read("Info_Login", "user0", ""));
        json.put("password", SharedPreferUtils.read("Info_Login", "pwd0", ""));
        OkHttpUtils.postString().mediaType(ServerApi.jsonType)
                .url(ServerApi.HOST + "/api/v3/users/login")
                .addHeader("app_key", "YOUR_APP_KEY")
                .addHeader("app_secret", "YOUR_APP_SECRET")
                .content(json.toJSONString())
                .build()
                .execute(new GenericsCallback<String>(new JsonGenericsSerializator()) {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        LogUtil.i("BaseHelper", "getReLoginData error " + e.getMessage());
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        LogUtil.i("BaseHelper", "getReLoginData " + response);
                        JSONObject result = JSON.parseObject(response);
                        if (result != null && result.getIntValue("code") == 2000) {
                            Constants.access_token = result.getString("access_token");
                            SharedPreferUtils.write("Info_Login", "access_token", Constants.access_token);
                        }
                    }
                });
    }
}
