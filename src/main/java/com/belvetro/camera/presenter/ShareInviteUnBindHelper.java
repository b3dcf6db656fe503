/*
 * Posts a share id and a user id to the share unbind endpoint and reports success or a message to
 * its view. Unlike the preset helpers, the body carries no credentials: the app key, secret and
 * access token go as HTTP headers. The answer is parsed only as BaseBean, so a success carries no
 * data, and the view's success callback takes no argument.
 */
package com.belvetro.camera.presenter;

import com.alibaba.fastjson.JSONObject;
import com.google.gson.Gson;
import com.manniu.okhttp.JsonGenericsSerializator;
import com.manniu.okhttp.OkHttpUtils;
import com.manniu.okhttp.callback.GenericsCallback;
import com.belvetro.camera.ServerApi;
import com.belvetro.camera.bean.BaseBean;
import com.belvetro.camera.presenter.viewinface.ShareInviteUnBindView;
import com.belvetro.camera.utils.Constants;
import com.belvetro.camera.utils.LogUtil;

import okhttp3.Call;

/**
 * Takes a device that another user shares with this user off this user's list.
 */
public class ShareInviteUnBindHelper extends BaseHelper {

    /**
     * Cleared by onDestory so that late callbacks skip the view.
     */
    ShareInviteUnBindView mView;

    public ShareInviteUnBindHelper(ShareInviteUnBindView mView) {
        this.mView = mView;
    }

    /**
     * The body is {"share_id": shareId, "user_id": userId}.
     */
    public void shareUnBind(String shareId, String userId) {
        // A fresh object, rather than JsonObjUtils' base object, keeps the credentials out of the
        // body.
        JSONObject json = new JSONObject();
        json.put("share_id", shareId);
        json.put("user_id", userId);
        OkHttpUtils.postString().mediaType(jsonType)
                .url(ServerApi.HOST + "/api/v3/shares/unbind")
                .addHeader("app_key", "YOUR_APP_KEY")
                .addHeader("app_secret", "YOUR_APP_SECRET")
                .addHeader("access_token", Constants.access_token)
                .content(json.toJSONString())
                .build()
                .execute(new GenericsCallback<BaseBean>(new JsonGenericsSerializator()) {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        LogUtil.i("ShareInviteUnBindHelper", "error:" + e.getMessage());
                        // Transport errors pass the exception message, which can be null.
                        if (mView != null) {
                            mView.onGetShareInviteUnBindFailed(e.getMessage());
                        }
                    }

                    @Override
                    public void onResponse(BaseBean response, int id) {
                        LogUtil.i("ShareInviteUnBindHelper", new Gson().toJson(response));
                        if (mView == null) {
                            return;
                        }
                        // The codes map as in the other helpers: 2000 succeeds, 3000 adds a
                        // getReLoginData call, and any other code fails with msg.
                        if (response.getCode() == 2000) {
                            mView.onGetShareInviteUnBindSuc();
                        } else if (response.getCode() == 3000) {
                            getReLoginData();
                            mView.onGetShareInviteUnBindFailed(response.getMsg());
                        } else {
                            mView.onGetShareInviteUnBindFailed(response.getMsg());
                        }
                    }
                });
    }

    @Override
    public void onDestory() {
        mView = null;
    }
}
