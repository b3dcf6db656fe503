/*
 * Fetches a device's presets with one GET and hands the parsed PrePositionGetBean or an error
 * message to the view. The path embeds devId, and the query carries the app key, secret and access
 * token. Results are handled as in the delete helper: the view field is read when the callback
 * runs, so onDestory silences late answers.
 */
package com.belvetro.camera.presenter;

import com.google.gson.Gson;
import com.manniu.okhttp.JsonGenericsSerializator;
import com.manniu.okhttp.OkHttpUtils;
import com.manniu.okhttp.callback.GenericsCallback;
import com.belvetro.camera.ServerApi;
import com.belvetro.camera.bean.PrePositionGetBean;
import com.belvetro.camera.presenter.viewinface.ShakingPrePositionListView;
import com.belvetro.camera.utils.Constants;
import com.belvetro.camera.utils.LogUtil;

import okhttp3.Call;

/**
 * Loads the PTZ presets saved for a device (SetPerPositionNameActivity adds them on the same path).
 */
public class ShakingPrePositionListHelper extends BaseHelper {

    ShakingPrePositionListView mView;

    public ShakingPrePositionListHelper(ShakingPrePositionListView mView) {
        this.mView = mView;
    }

    /**
     * devId goes into the path; the credentials go as query parameters.
     */
    public void getShakingPrePositionList(String devId) {
        // Constants.access_token is read when the request is built, so a token changed afterwards
        // does not affect a request already sent.
        OkHttpUtils.get()
                .url(ServerApi.HOST + "/api/v1/devices/" + devId + "/presets")
                .addParams("app_key", "YOUR_APP_KEY")
                .addParams("app_secret", "YOUR_APP_SECRET")
                .addParams("access_token", Constants.access_token)
                .build()
                .execute(new GenericsCallback<PrePositionGetBean>(new JsonGenericsSerializator()) {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        LogUtil.i("ShakingPrePositionListHelper", "error:" + e.getMessage());
                        if (mView != null) {
                            mView.getPrePositionFailed(e.getMessage());
                        }
                    }

                    @Override
                    public void onResponse(PrePositionGetBean response, int id) {
                        LogUtil.i("ShakingPrePositionListHelper", new Gson().toJson(response));
                        // A destroyed view gets nothing, although the answer has already been
                        // logged just above.
                        if (mView == null) {
                            return;
                        }
                        // 2000 is success; 3000 also runs getReLoginData before the failure
                        // callback, which still receives the server's msg.
                        if (response.getCode() == 2000) {
                            mView.getPrePositionSuc(response);
                        } else if (response.getCode() == 3000) {
                            getReLoginData();
                            mView.getPrePositionFailed(response.getMsg());
                        } else {
                            mView.getPrePositionFailed(response.getMsg());
                        }
                    }
                });
    }

    @Override
    public void onDestory() {
        mView = null;
    }
}
