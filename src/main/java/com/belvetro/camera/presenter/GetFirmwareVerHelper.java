/*
 * Asks the server for firmware information about one device, identified by serial number, and
 * reports the outcome to a GetFirmwareVerView. getFirmwareVer builds a GET request with app
 * headers, an access token and query parameters. Its callback sends the parsed FirmwareVerBean to
 * the view's success or failure method. destory clears the view, after which late callbacks do
 * nothing.
 */
package com.belvetro.camera.presenter;

import com.google.gson.Gson;
import com.manniu.okhttp.JsonGenericsSerializator;
import com.manniu.okhttp.OkHttpUtils;
import com.manniu.okhttp.builder.GetBuilder;
import com.manniu.okhttp.callback.GenericsCallback;
import com.belvetro.camera.ServerApi;
import com.belvetro.camera.bean.FirmwareVerBean;
import com.belvetro.camera.presenter.viewinface.GetFirmwareVerView;
import com.belvetro.camera.utils.Constants;
import com.belvetro.camera.utils.LogUtil;

import okhttp3.Call;

public class GetFirmwareVerHelper {

    /**
     * Both callbacks null-check this field, so once destory has run, a response that arrives late
     * is dropped without touching the view.
     */
    GetFirmwareVerView mView;

    public GetFirmwareVerHelper(GetFirmwareVerView mView) {
        this.mView = mView;
    }

    /**
     * 调用次接口获取最新版本的状态
     */
    public void getFirmwareVer(String sn, String pal, String lang, int version, final int id) {
        LogUtil.i("GetFirmwareVerHelper", "hjj : " + sn + ",,,," + lang + ",,,," + pal);
        // The id passed in is set on the request, and onResponse forwards its id argument to
        // GetFirmwareVerSuc, so a caller with several requests in flight can match each result to
        // its request.
        GetBuilder getBuilder =
                OkHttpUtils.get()
                        .url(ServerApi.HOST + "/api/v3/devices/firmware")
                        .id(id)
                        .addHeader("app_key", "YOUR_APP_KEY")
                        .addHeader("app_secret", "YOUR_APP_SECRET")
                        .addHeader(
                                "access_token",
                                Constants.access_token)
                ;
        // max_size is always sent as "1". The access token is read from Constants when this line
        // runs, so a token set later does not affect a request already built.
        getBuilder.addParams("sn", sn).addParams("lang", lang).addParams("pal", pal).addParams("max_size", "1").build().execute(
                new GenericsCallback<FirmwareVerBean>(new JsonGenericsSerializator()) {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        if (mView == null) {
                            return;
                        }

                        // A transport or parse error reaches the view with a null message, the
                        // same as an empty body in onResponse.
                        mView.GetFirmwareVerFailed(null);
                    }

                    @Override
                    public void onResponse(FirmwareVerBean response, int id) {
                        if (mView != null) {
                            LogUtil.i("GetFirmwareVerHelper", "onResponse : " + new Gson().toJson(response));
                            // Only code 2000 counts as success. Any other code hands the server
                            // message to the failure callback; an empty body fails with no message.
                            if (response == null) {
                                mView.GetFirmwareVerFailed(null);
                            } else if (response.getCode() == 2000) {
                                mView.GetFirmwareVerSuc(response, id);
                            } else {
                                mView.GetFirmwareVerFailed(response.getMsg());
                            }
                        }
                    }
                });
    }

    public void destory() {
        mView = null;
    }
}
