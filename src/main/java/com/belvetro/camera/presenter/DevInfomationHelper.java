/*
 * Reads a device's information record with a GET on the devices path keyed by serial number and
 * reports to a DevInfomationView. Credentials travel as query parameters. The access token is read
 * from the Info_Login preferences on each call rather than from a shared constant. Replies are
 * sorted by code: 2000 goes to onSuccInfo, 3000 calls getReLoginData and reports "3000", and
 * anything else reports "". onDestory nulls the view so later replies are ignored.
 */
package com.belvetro.camera.presenter;

import com.google.gson.Gson;
import com.manniu.okhttp.JsonGenericsSerializator;
import com.manniu.okhttp.OkHttpUtils;
import com.manniu.okhttp.callback.GenericsCallback;
import com.belvetro.camera.ServerApi;
import com.belvetro.camera.bean.DevInfomationBean;
import com.belvetro.camera.presenter.viewinface.DevInfomationView;
import com.belvetro.camera.utils.LogUtil;
import com.belvetro.camera.utils.SharedPreferUtils;

import okhttp3.Call;

public class DevInfomationHelper extends BaseHelper {

    DevInfomationView devInfomationView;

    public DevInfomationHelper(DevInfomationView devInfomationView) {
        this.devInfomationView = devInfomationView;
    }
    /**
     * The serial is appended to the path as given, for example sn X1 requests HOST +
     * "/api/v1/devices/X1".
     */
    public void getDevInfo(String sn) {
        OkHttpUtils
                .get()
                .url(ServerApi.HOST + "/api/v1/devices/" + sn)
                .addParams("app_key", "YOUR_APP_KEY")
                .addParams("app_secret", "YOUR_APP_SECRET")
                .addParams("access_token", SharedPreferUtils.read("Info_Login", "access_token", ""))
                .build()
                .execute(new GenericsCallback<DevInfomationBean>(new JsonGenericsSerializator()) {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // Transport errors reach the view as "", like other failing codes.
                        LogUtil.i("DevInfomationHelper", "error:" + e.getMessage());
                        if (devInfomationView != null) {
                            devInfomationView.onError("");
                        }
                    }

                    @Override
                    public void onResponse(DevInfomationBean response, int id) {
                        // Returns before logging, so replies after onDestory are neither logged
                        // nor delivered.
                        if (devInfomationView == null) {
                            return;
                        }
                        LogUtil.i("DevInfomationHelper", "succ:" + new Gson().toJson(response));
                        if (response.getCode() == 2000) {
                            devInfomationView.onSuccInfo(response);
                        } else if (response.getCode() == 3000) {
                            getReLoginData();
                            devInfomationView.onError("3000");
                        } else {
                            // The view can tell the re-login case apart only by the "3000" string,
                            // because every other failing code collapses to the same empty
                            // message.
                            devInfomationView.onError("");
                        }
                    }
                });

    }


    @Override
    public void onDestory() {
        devInfomationView = null;
    }


}
