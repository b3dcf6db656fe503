/*
 * Fetches the server status, which the class comment says tells whether the server is under
 * maintenance, and passes it to a SeverStatusUpdatingView. The request carries only the app
 * headers, with no token or parameters. The parsed ServerStatusBean is handed over without
 * checking its code. onDestory drops the view, so callbacks that arrive afterwards are ignored.
 */
package com.belvetro.camera.presenter;

import com.google.gson.Gson;
import com.manniu.okhttp.JsonGenericsSerializator;
import com.manniu.okhttp.OkHttpUtils;
import com.manniu.okhttp.callback.GenericsCallback;
import com.belvetro.camera.ServerApi;
import com.belvetro.camera.bean.ServerStatusBean;
import com.belvetro.camera.presenter.viewinface.SeverStatusUpdatingView;
import com.belvetro.camera.utils.LogUtil;

import okhttp3.Call;

/**
 * 获取服务器是否在维护的api
 */
public class GetServerStatusHelper extends BaseHelper {

    SeverStatusUpdatingView severStatusUpdatingView;

    public GetServerStatusHelper(SeverStatusUpdatingView severStatusUpdatingView) {
        this.severStatusUpdatingView = severStatusUpdatingView;
    }


    /**
     * An error sends the exception message to the view. Any parsed response, including one with a
     * non-success code, goes to onSuccSeverStatusCallback, so the view must inspect the bean
     * itself.
     */
    public void getSeverisRunningStatus() {
        // ---------- 获取服务是否在维护的状态

        OkHttpUtils
                .get()
                .url(ServerApi.HOST + "/api/v3/server/getstatus")
                .addHeader("app_key", "YOUR_APP_KEY")
                .addHeader("app_secret", "YOUR_APP_SECRET")
                .build().execute(
                new GenericsCallback<ServerStatusBean>(
                        new JsonGenericsSerializator()) {

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        LogUtil.i("GetServerStatusHelper", "onResponse==>" + e.getMessage());
                        if(severStatusUpdatingView != null){
                            severStatusUpdatingView.onErrorSeverStatusCallback(e.getMessage());
                        }
                    }

                    @Override
                    public void onResponse(ServerStatusBean response, int id) {

                        LogUtil.i("GetServerStatusHelper", "onResponse==>" + new Gson().toJson(response));
                        if(severStatusUpdatingView != null){
                            severStatusUpdatingView.onSuccSeverStatusCallback(response);
                        }
                    }
                });
    }

    @Override
    public void onDestory() {
        severStatusUpdatingView = null;
    }
}
