/*
 * Fetches a device's state record by serial number with a JSON POST and hands the parsed
 * DevInfoStateBean to a DevStateView. The view sits in a field that onDestory clears. Both
 * callbacks check that field first, so a reply arriving after teardown is dropped instead of
 * reaching a released view. Every parsed reply goes to onSuccState whatever its code, so the view
 * must read the code itself.
 */
package com.belvetro.camera.presenter;

import com.alibaba.fastjson.JSONObject;
import com.google.gson.Gson;
import com.manniu.okhttp.JsonGenericsSerializator;
import com.manniu.okhttp.OkHttpUtils;
import com.manniu.okhttp.callback.GenericsCallback;
import com.belvetro.camera.ServerApi;
import com.belvetro.camera.bean.DevInfoStateBean;
import com.belvetro.camera.presenter.viewinface.DevStateView;
import com.belvetro.camera.utils.Constants;
import com.belvetro.camera.utils.LogUtil;

import okhttp3.Call;

public class DevInfoHelper extends BaseHelper {

    /**
     * Read when the reply arrives, not when the request is sent, so clearing it in onDestory also
     * stops replies already in flight.
     */
    DevStateView mdevStateView;

    public DevInfoHelper(DevStateView devStateView){
        this.mdevStateView=devStateView;
    }

    public void getDevInfo(String sn) {
        // The body is a one-key object, for example sn "AB12" gives {"sn":"AB12"}.
        JSONObject json = new JSONObject();
        json.put("sn", sn);
        String params = json.toJSONString();
        OkHttpUtils
                .postString()
                .mediaType(ServerApi.jsonType)
                .url(ServerApi.GET_DEVINFO)
                .addHeader("app_key", "YOUR_APP_KEY")
                .addHeader("app_secret", "YOUR_APP_SECRET")
                .addHeader("access_token", Constants.access_token)
                .content(params)
                .build()
                .execute(new GenericsCallback<DevInfoStateBean>(new JsonGenericsSerializator()) {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        LogUtil.i("DevInfoHelper", e.getMessage());
                        if (mdevStateView == null) {
                            return;
                        }
                        mdevStateView.onError(e.getMessage());
                    }

                    @Override
                    public void onResponse(DevInfoStateBean devStateBean, int id) {

                        if (mdevStateView == null) {
                            return;
                        }

                        LogUtil.i("DevInfoHelper", new Gson().toJson(devStateBean));
                        // Code 3000 calls the inherited getReLoginData, but execution continues
                        // and the same bean still reaches onSuccState below.
                        if (devStateBean.getCode() == 3000) {
                            getReLoginData();
                        }
                        mdevStateView.onSuccState(devStateBean);

                    }
                });

    }


    @Override
    public void onDestory() {
        mdevStateView=null;
    }


}
