/*
 * Asks whether a device is online with a GET on its "/online" sub-path and passes the parsed
 * DevIsOnlineBean to a DevIsOnlineView. Credentials go as query parameters using the shared
 * Constants.access_token. No response code is checked here. Every parsed reply reaches
 * onGetOnLineStateSucc, and transport errors reach onGetOnLineStateFailed with null.
 */
package com.belvetro.camera.presenter;

import com.google.gson.Gson;
import com.manniu.okhttp.JsonGenericsSerializator;
import com.manniu.okhttp.OkHttpUtils;
import com.manniu.okhttp.callback.GenericsCallback;
import com.belvetro.camera.ServerApi;
import com.belvetro.camera.bean.DevIsOnlineBean;
import com.belvetro.camera.presenter.viewinface.DevIsOnlineView;
import com.belvetro.camera.utils.Constants;
import com.belvetro.camera.utils.LogUtil;

import okhttp3.Call;

public class DevIsOnlineHelper extends BaseHelper {

    DevIsOnlineView devIsOnlineView;
    public DevIsOnlineHelper(DevIsOnlineView devIsOnlineView){
        this.devIsOnlineView=devIsOnlineView;
    }

    public void getDevOnlinedata(String sn) {
        OkHttpUtils
                .get()
                .url(ServerApi.HOST + "/api/v1/devices/" + sn + "/online")
                .addParams("app_key", "YOUR_APP_KEY")
                .addParams("app_secret", "YOUR_APP_SECRET")
                .addParams("access_token", Constants.access_token)
                .build()
                .execute(new GenericsCallback<DevIsOnlineBean>(new JsonGenericsSerializator()) {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        if (devIsOnlineView == null) {
                            return;
                        }
                        // Null carries no detail, so the view learns only that the request failed,
                        // and the exception is not logged.
                        devIsOnlineView.onGetOnLineStateFailed(null);
                    }

                    @Override
                    public void onResponse(DevIsOnlineBean devIsOnlineBean, int id) {
                        // Logging runs before the view check, so replies after onDestory are still
                        // logged but not delivered.
                        LogUtil.i("DevIsOnlineHelper", new Gson().toJson(devIsOnlineBean));
                        if (devIsOnlineView == null) {
                            return;
                        }
                        // Code handling, including the 3000 case the sibling helpers send to
                        // getReLoginData, is left to the view.
                        devIsOnlineView.onGetOnLineStateSucc(devIsOnlineBean);

                    }
                });
    }


    @Override
    public void onDestory() {
        devIsOnlineView=null;
    }


}
