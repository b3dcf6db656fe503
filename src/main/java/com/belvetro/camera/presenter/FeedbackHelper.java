/*
 * Posts the feedback text under the user's access token and returns the server's BaseBean to the
 * view. Transport errors go to onError with the exception message. Every parsed answer goes to
 * onSucc, which leaves the view to tell acceptance from refusal by its code. A 3000 answer also
 * starts BaseHelper's re-login before the view sees it.
 */
package com.belvetro.camera.presenter;

import com.alibaba.fastjson.JSONObject;
import com.google.gson.Gson;
import com.manniu.okhttp.JsonGenericsSerializator;
import com.manniu.okhttp.OkHttpUtils;
import com.manniu.okhttp.callback.GenericsCallback;
import com.belvetro.camera.ServerApi;
import com.belvetro.camera.bean.BaseBean;
import com.belvetro.camera.presenter.viewinface.FeedbackView;
import com.belvetro.camera.utils.Constants;
import com.belvetro.camera.utils.LogUtil;

import okhttp3.Call;

/**
 * Sends the user's feedback text.
 */
public class FeedbackHelper extends BaseHelper {

    FeedbackView mView;

    public FeedbackHelper(FeedbackView mView) {
        this.mView = mView;
    }

    /**
     * The body is {"content": text}.
     */
    public void feedBackData(String text) {
        JSONObject json = new JSONObject();
        // fastjson drops a null value, so a null text sends {}.
        json.put("content", text);
        OkHttpUtils.postString().mediaType(jsonType)
                .url(ServerApi.HOST + "/api/v3/users/feedback")
                .addHeader("app_key", "YOUR_APP_KEY")
                .addHeader("app_secret", "YOUR_APP_SECRET")
                .addHeader("access_token", Constants.access_token)
                .content(json.toJSONString())
                .build()
                .execute(new GenericsCallback<BaseBean>(new JsonGenericsSerializator()) {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        LogUtil.i("FeedbackHelper", "error:" + e.getMessage());
                        if (mView != null) {
                            // Only transport or parse failures land here; refusals from the server
                            // arrive through onSucc.
                            mView.onError(e.getMessage());
                        }
                    }

                    @Override
                    public void onResponse(BaseBean response, int id) {
                        LogUtil.i("FeedbackHelper", new Gson().toJson(response));
                        if (mView == null) {
                            return;
                        }
                        // The bean goes to the view whatever its code (2000 sent, 4000 too long).
                        if (response.getCode() == 3000) {
                            // The view receives the 3000 bean at once; the token from this
                            // asynchronous login only serves later submissions.
                            getReLoginData();
                        }
                        mView.onSucc(response);
                    }
                });
    }

    @Override
    public void onDestory() {
        // After this, a late answer is logged and then dropped by the null checks in the
        // callbacks.
        mView = null;
    }
}
