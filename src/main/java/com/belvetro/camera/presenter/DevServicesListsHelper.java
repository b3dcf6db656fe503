/*
 * Queries several devices at once by posting their ids as a device_ids array to the DEV_SERVICES
 * endpoint also used for one device, and reports to a DevServicesListsView. The reply is parsed as
 * DevServicesListBean. Code 2000 goes to onGetDevServicesListSuc. Any other code sends the reply's
 * msg to onGetDevServicesListFailed, and 3000 first calls getReLoginData. View calls sit inside
 * try/catch, so an exception thrown by the view's handler is printed instead of escaping into the
 * HTTP callback.
 */
package com.belvetro.camera.presenter;

import com.alibaba.fastjson.JSONObject;
import com.google.gson.Gson;
import com.manniu.okhttp.JsonGenericsSerializator;
import com.manniu.okhttp.OkHttpUtils;
import com.manniu.okhttp.callback.GenericsCallback;
import com.belvetro.camera.ServerApi;
import com.belvetro.camera.bean.DevServicesListBean;
import com.belvetro.camera.presenter.viewinface.DevServicesListsView;
import com.belvetro.camera.utils.Constants;
import com.belvetro.camera.utils.LogUtil;

import java.util.ArrayList;

import okhttp3.Call;

public class DevServicesListsHelper extends BaseHelper {
    DevServicesListsView mView;

    public DevServicesListsHelper(DevServicesListsView mView) {
        this.mView = mView;
    }


    //---获取所有设备的服务到期情况
    public void getDevServicesList(ArrayList<String> deviceIds) {
        JSONObject json = new JSONObject();
        // For example ids ["a","b"] give {"device_ids":["a","b"]}, and an empty list sends an
        // empty array.
        json.put("device_ids", deviceIds);
        OkHttpUtils
                .postString()
                .mediaType(ServerApi.jsonType)
                .url(ServerApi.DEV_SERVICES)
                .addHeader("app_key", "YOUR_APP_KEY")
                .addHeader("app_secret", "YOUR_APP_SECRET")
                .addHeader("access_token", Constants.access_token)
                .content(json.toJSONString())
                .build()
                .execute(new GenericsCallback<DevServicesListBean>(new JsonGenericsSerializator()) {
                    @Override
                    public void onError(Call call, Exception e, int id) {


                        LogUtil.i("DevServicesListsHelper", "getDevServices  onError==" + e.getMessage());
                        // The try covers only the view call. A throw there prints a stack trace,
                        // and nothing else is reported.
                        try {
                            if (mView != null) {
                                mView.onGetDevServicesListFailed(e.getMessage());
                            }
                        } catch (Exception e1) {
                            e1.printStackTrace();
                        }


                    }

                    @Override
                    public void onResponse(DevServicesListBean response, int id) {
                        LogUtil.i("DevServicesListsHelper", "getDevServices  onResponse==" + new Gson().toJson(response));

                        // A null view or null response returns before the try, so neither case
                        // reaches the view.
                        if (mView == null || response == null) {
                            return;
                        }

                        // An exception from reading the code or from either view handler is caught
                        // here and printed. The failure callback is not called in its place, so
                        // the view may get no result at all.
                        try {
                            if (response.getCode() == 2000) {
                                mView.onGetDevServicesListSuc(response);
                            } else if (response.getCode() == 3000) {
                                getReLoginData();
                                mView.onGetDevServicesListFailed(response.getMsg());
                            } else {
                                mView.onGetDevServicesListFailed(response.getMsg());
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    }
                });
    }

    @Override
    public void onDestory() {
        // After this, both callbacks skip the view, though onResponse still logs the reply.
        mView = null;
    }
}
