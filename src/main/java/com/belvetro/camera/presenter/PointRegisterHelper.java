/*
 * Posts a login/registration tracking report built entirely from the values the caller passes in.
 * Optional timing fields are dropped when they are zero, while codes, counts and click data are
 * always sent. Unlike the bind, firmware and video reports, this request carries no access_token
 * header. The outcome is only logged.
 */
package com.belvetro.camera.presenter;

import android.os.Build;

import com.alibaba.fastjson.JSONObject;
import com.manniu.okhttp.JsonGenericsSerializator;
import com.manniu.okhttp.OkHttpUtils;
import com.manniu.okhttp.callback.GenericsCallback;
import com.belvetro.camera.ServerApi;
import com.belvetro.camera.utils.LogUtil;

import okhttp3.Call;

/**
 * Describe: 账号登陆注册埋点
 */

public class PointRegisterHelper extends BaseHelper {

    /***
     * 时间参数为 0 时不上报对应字段
     * @param account 账号
     * @param appName app名称
     * @param result 结果
     * @param rescode 返回码
     * @param clickTime 点击按钮时间
     * @param area 国家
     * @param getVCodeTime 获取验证码时间
     * @param getVCodeNum 获取验证码的次数
     * @param inputVCodeTime 输入验证码的时间
     * @param loadingTime 上报为 register_time
     * @param returnTime 点击返回的时间
     * @param clickType 点击按钮类型
     */
    public void setPointRigsterData(String account, String appName, boolean result, int rescode,
                                    long clickTime, String area, long getVCodeTime, int getVCodeNum,
                                    long inputVCodeTime, long loadingTime, long returnTime, int clickType){

        JSONObject mJsonObject = new JSONObject();
        mJsonObject.put("account",account);
        mJsonObject.put("app_name",appName);
        mJsonObject.put("app_version","3.6.1");

        mJsonObject.put("result",result);
        mJsonObject.put("return_code",rescode);
        // system_version joins brand, model and OS release with single spaces, e.g. brand Acme,
        // model X1 and release 12 give "Acme X1 12".
        mJsonObject.put("system_version", Build.BRAND + " " +Build.MODEL + " " + android.os.Build.VERSION.RELEASE);
        // click_time is always included, even when it is 0.
        mJsonObject.put("click_time",clickTime);

        mJsonObject.put("area", area);
        // Zero counts as not recorded: with getVCodeTime 0 the key is left out entirely, while
        // get_vcode_num below is sent even when it is 0.
        if(getVCodeTime != 0){
            mJsonObject.put("get_vcode_time",getVCodeTime);
        }

        mJsonObject.put("get_vcode_num",getVCodeNum);
        if(inputVCodeTime != 0){
            mJsonObject.put("input_vcode_time",inputVCodeTime);
        }
        // loadingTime is reported under the key register_time, and only when it is non-zero.
        if(loadingTime  != 0 ){
            mJsonObject.put("register_time",loadingTime);
        }
        if(returnTime  != 0 ){
            mJsonObject.put("return_time",returnTime);
        }
        mJsonObject.put("click_type",clickType);
        String jsonData = mJsonObject.toJSONString();

        LogUtil.i("PointRegisterHelper",jsonData);
        OkHttpUtils.postString().mediaType(ServerApi.jsonType)
                .url(ServerApi.POINT_LOGIN_UPLOAD)
                .addHeader("app_key", "YOUR_APP_KEY")
                .addHeader("app_secret","YOUR_APP_SECRET")
                .content(jsonData)
                .build().execute(new GenericsCallback<String>(new JsonGenericsSerializator()) {
            @Override
            public void onError(Call call, Exception e, int id) {
                LogUtil.i("PointRegisterHelper","error:" + e.getMessage());
            }

            @Override
            public void onResponse(String response, int id) {
                LogUtil.i("PointRegisterHelper","succ==" + response);
            }
        });
    }
    /**
     * Keeps no view reference, so there is nothing to clear.
     */
    @Override
    public void onDestory() {

    }
}
