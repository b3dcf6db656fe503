/*
 * Handles device settings calls: renaming a device and fetching its firmware version info. The
 * constructor used decides which view hears back. The SETMainView constructor leaves flag empty
 * and serves setNewDevName and getNewFirmVersion, while the flag constructor serves
 * setNewDevNameSucc through UpdateDevNameView. Both rename methods send the same POST to the
 * device modify path and differ only in how the reply is parsed and routed. onDestory clears both
 * views so that later replies are ignored.
 */
package com.belvetro.camera.presenter;

import com.alibaba.fastjson.JSONObject;
import com.google.gson.Gson;
import com.manniu.okhttp.JsonGenericsSerializator;
import com.manniu.okhttp.OkHttpUtils;
import com.manniu.okhttp.callback.GenericsCallback;
import com.belvetro.camera.HomeActivity;
import com.belvetro.camera.ServerApi;
import com.belvetro.camera.bean.BaseBean;
import com.belvetro.camera.bean.FirmVersionBean;
import com.belvetro.camera.presenter.viewinface.SETMainView;
import com.belvetro.camera.presenter.viewinface.UpdateDevNameView;
import com.belvetro.camera.utils.Constants;
import com.belvetro.camera.utils.LogUtil;

import okhttp3.Call;

/**
 * Describe: 设置Helper
 */

public class SETMainHelper extends BaseHelper {

    SETMainView setMainView;
    UpdateDevNameView mView;
    /**
     * Empty by default. The callbacks test it with equals, so the second constructor must not be
     * given null.
     */
    String flag = "";

    /**
     * mView stays null here, so setNewDevNameSucc callbacks return without reporting.
     */
    public SETMainHelper(SETMainView setMainView) {
        this.setMainView = setMainView;
    }

    /**
     * setMainView stays null here, so setNewDevName and getNewFirmVersion replies are not passed
     * on.
     */
    public SETMainHelper(String flag, UpdateDevNameView mView) {
        this.flag = flag;
        this.mView = mView;
    }

    @Override
    public void onDestory() {
        setMainView = null;
        mView = null;
    }

    /**
     * The credentials and access token travel in the JSON body rather than in headers, and
     * deviceId becomes part of the URL path.
     */
    public void setNewDevName(String deviceId,String deviceName){
        JSONObject json = new JSONObject();
        json.put("app_key", "YOUR_APP_KEY");
        json.put("app_secret","YOUR_APP_SECRET");
        json.put("access_token", Constants.access_token);
        json.put("dev_name",deviceName);

        OkHttpUtils.postString().mediaType(ServerApi.jsonType)
                .url(ServerApi.HOST+"/api/v1/devices/"+deviceId+"/modify")
                .content(json.toJSONString()).build()
                .execute(new GenericsCallback<BaseBean>(new JsonGenericsSerializator()) {
            @Override
            public void onError(Call call, Exception e, int id) {
                // Errors are reported only in empty-flag mode; with a flag set, a failed rename is
                // silent.
                if(flag.equals("")){
                    if(setMainView == null) return;
                    setMainView.onReqSetMameError(e.getMessage());
                }
            }

            @Override
            public void onResponse( BaseBean response, int id) {
                LogUtil.i("SETMainHelper","response : " + new Gson().toJson(response));
                if(flag.equals("")){
                    if(setMainView == null || response == null) return;
                    // On code 2000, refresh(0) and refreshDev(true) are called on HomeActivity's
                    // instance, if one exists, before the view is told. Any other code hands the
                    // server's msg to the error callback.
                    if (response.getCode() == 2000 ) {

                        if ( HomeActivity.getInstance() != null) {
                            HomeActivity.getInstance().refresh(0);
                            HomeActivity.getInstance().refreshDev(true);
                        }
                        setMainView.onReqSetNameSuccess(response);
                    }else{
                        setMainView.onReqSetMameError(response.getMsg());
                    }
                }
            }
        });


    }


    /**
     * Sends the same request as setNewDevName, but keeps the reply as a raw String and hands it to
     * UpdateDevNameView without checking its code.
     */
    public void setNewDevNameSucc(String deviceId,String deviceName){
        JSONObject json = new JSONObject();
        json.put("app_key", "YOUR_APP_KEY");
        json.put("app_secret","YOUR_APP_SECRET");
        json.put("access_token", Constants.access_token);
        json.put("dev_name",deviceName);
        OkHttpUtils.postString().mediaType(ServerApi.jsonType)
                .url(ServerApi.HOST+"/api/v1/devices/"+deviceId+"/modify")
                .content(json.toJSONString()).build()
                .execute(new GenericsCallback<String>(new JsonGenericsSerializator()) {

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // Both outcomes go to onReqSetNameSuccess; on error it receives a fixed
                        // message string instead of a server reply.
                        if(mView == null) return;
                        if(!flag.equals("")){
                            mView.onReqSetNameSuccess("网络未响应");
                        }
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        if(mView == null) return;
                        LogUtil.i("SETMainHelper",response);
                        if(!flag.equals("")){
                            mView.onReqSetNameSuccess(response);
                        }
                    }
                });


    }

    public void getNewFirmVersion(String dev_id,String pal,String lang){
        LogUtil.i("SETMainHelper",dev_id +"," + pal+","+lang);
        // This is a GET, so the key, secret, token, pal and lang go out as query parameters.
        OkHttpUtils.get()
                .url(ServerApi.HOST + "/api/v1/devices/" + dev_id + "/firmware")
                .addParams("app_key", "YOUR_APP_KEY")
                .addParams("app_secret","YOUR_APP_SECRET")
                .addParams("access_token",Constants.access_token)
                .addParams("pal", pal)
                .addParams("lang", lang)
                .build().execute(new GenericsCallback<FirmVersionBean>(new JsonGenericsSerializator()) {
            @Override
            public void onError(Call call, Exception e, int id) {
                LogUtil.i("SETMainHelper","error" + e.getMessage());
                if(setMainView == null) return;
                // The error is logged before the null check, and the view receives null rather
                // than the exception message.
                setMainView.onErrorFirmVersion(null);
            }

            @Override
            public void onResponse( FirmVersionBean response, int id) {
                LogUtil.i("SETMainHelper","versionsucc"+ new Gson().toJson(response));
                if(setMainView == null) return;
                setMainView.onSuccFirmVersion(response);
            }
        });
    }

}
