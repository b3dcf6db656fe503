/*
 * Requests the package list for one device with a GET and hands the parsed PageNameBean to the
 * view. The device id and page type travel as query parameters, together with the app headers and
 * the current access token from Constants. Success needs code 2000; code 3000 starts BaseHelper's
 * re-login and still reports a failure. Any other code or a transport error reports failure too,
 * and after onDestory results are only logged.
 */
package com.belvetro.camera.presenter;

import com.google.gson.Gson;
import com.manniu.okhttp.JsonGenericsSerializator;
import com.manniu.okhttp.OkHttpUtils;
import com.manniu.okhttp.callback.GenericsCallback;
import com.belvetro.camera.ServerApi;
import com.belvetro.camera.bean.PageNameBean;
import com.belvetro.camera.presenter.viewinface.CloudPagesView;
import com.belvetro.camera.utils.Constants;
import com.belvetro.camera.utils.LogUtil;

import okhttp3.Call;

/**
 * Loads the service packages of one device (pageType 1: cloud storage, 2: 4G data).
 */
public class CloudPagesHelper extends BaseHelper {

    CloudPagesView mView;

    public CloudPagesHelper(CloudPagesView mView) {
        this.mView = mView;
    }

    /**
     * device_id and page_type go as query parameters.
     */
    public void getCloudPagesData(String deviceId, int pageType) {
        OkHttpUtils.get()
                .url(ServerApi.HOST + "/api/v3/devices/packages")
                .addHeader("app_key", "YOUR_APP_KEY")
                .addHeader("app_secret", "YOUR_APP_SECRET")
                .addHeader("access_token", Constants.access_token)
                .addParams("device_id", deviceId)
                .addParams("page_type", pageType + "")
                .build()
                .execute(new GenericsCallback<PageNameBean>(new JsonGenericsSerializator()) {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        LogUtil.i("CloudPagesHelper", "error:" + e.getMessage());
                        if (mView != null) {
                            mView.getCloudPagesFailed(e.getMessage());
                        }
                    }

                    @Override
                    public void onResponse(PageNameBean response, int id) {
                        LogUtil.i("CloudPagesHelper", new Gson().toJson(response));
                        // This return comes before the code checks, so a 3000 answer after
                        // onDestory does not start a re-login, unlike in AlarmModifyStateHelper.
                        if (mView == null) {
                            return;
                        }
                        if (response.getCode() == 2000) {
                            mView.getCloudPagesSuc(response);
                        } else if (response.getCode() == 3000) {
                            // The re-login runs asynchronously and this request is not sent again
                            // here; the view gets the server's message now, and a later call
                            // carries the renewed token.
                            getReLoginData();
                            mView.getCloudPagesFailed(response.getMsg());
                        } else {
                            mView.getCloudPagesFailed(response.getMsg());
                        }
                    }
                });
    }

    @Override
    public void onDestory() {
        mView = null;
    }
}
