/*
 * Queries one device by posting its device_id as JSON to the DEV_SERVICES endpoint and reports to
 * a DevServicesView. Code 2000 delivers the DevServicesBean to onGetDevServicesSuc. Any other code
 * passes the reply's msg to onGetDevServicesFailed, and 3000 first calls getReLoginData. Transport
 * errors pass the exception message. onDestory nulls the view, and both callbacks check it before
 * delivering.
 */
package com.belvetro.camera.presenter;

import com.alibaba.fastjson.JSONObject;
import com.google.gson.Gson;
import com.manniu.okhttp.JsonGenericsSerializator;
import com.manniu.okhttp.OkHttpUtils;
import com.manniu.okhttp.callback.GenericsCallback;
import com.belvetro.camera.ServerApi;
import com.belvetro.camera.bean.DevServicesBean;
import com.belvetro.camera.presenter.viewinface.DevServicesView;
import com.belvetro.camera.utils.Constants;
import com.belvetro.camera.utils.LogUtil;

import okhttp3.Call;

public class DevServicesHelper extends BaseHelper {
    DevServicesView mView;

    public DevServicesHelper(DevServicesView mView) {
        this.mView = mView;
    }


    //---获取单个设备的服务到期
    public void getDevServices(String deviceId) {
        JSONObject json = new JSONObject();
        // For example device_id "42" gives {"device_id":"42"}. DevServicesListsHelper posts to the
        // same endpoint with a device_ids array instead.
        json.put("device_id", deviceId);
        OkHttpUtils
                .postString()
                .mediaType(ServerApi.jsonType)
                .url(ServerApi.DEV_SERVICES)
                .addHeader("app_key", "YOUR_APP_KEY")
                .addHeader("app_secret", "YOUR_APP_SECRET")
                .addHeader("access_token", Constants.access_token)
                .content(json.toJSONString())
                .build()
                .execute(new GenericsCallback<DevServicesBean>(new JsonGenericsSerializator()) {
                    @Override
                    public void onError(Call call, Exception e, int id) {

                        LogUtil.i("DevServicesHelper", "getDevServices  onError==" + e.getMessage());
                        // Logs first, so errors after onDestory are still recorded even though the
                        // view is skipped.
                        if (mView != null) {
                            mView.onGetDevServicesFailed(e.getMessage());
                        }

                    }

                    @Override
                    public void onResponse(DevServicesBean response, int id) {
                        LogUtil.i("DevServicesHelper", "getDevServices  onResponse==" + new Gson().toJson(response));

                        // A null parsed response returns without telling the view, so in that case
                        // the view gets neither callback.
                        if (mView == null || response == null) {
                            return;
                        }

                        if (response.getCode() == 2000) {
                            mView.onGetDevServicesSuc(response);
                        } else if (response.getCode() == 3000) {
                            getReLoginData();
                            // Apart from getReLoginData, this branch matches the else below, so
                            // the view sees the same failure callback with the reply's msg for
                            // both.
                            mView.onGetDevServicesFailed(response.getMsg());
                        } else {
                            mView.onGetDevServicesFailed(response.getMsg());
                        }

                    }
                });
    }

    @Override
    public void onDestory() {
        mView = null;
    }
}
