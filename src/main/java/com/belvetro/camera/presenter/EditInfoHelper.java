package com.belvetro.camera.presenter;

import com.alibaba.fastjson.JSONObject;
import com.google.gson.Gson;
import com.manniu.okhttp.JsonGenericsSerializator;
import com.manniu.okhttp.OkHttpUtils;
import com.manniu.okhttp.callback.GenericsCallback;
import com.belvetro.camera.ServerApi;
import com.belvetro.camera.bean.UserInfoBean;
import com.belvetro.camera.presenter.viewinface.EditInfoView;
import com.belvetro.camera.utils.Constants;
import com.belvetro.camera.utils.LogUtil;

import okhttp3.Call;

/**
 * Changes the user's e-mail or nickname. A new e-mail also makes the server send a code to it,
 * which UserActiveHelper confirms.
 */
public class EditInfoHelper extends BaseHelper {

    EditInfoView mView;

    public EditInfoHelper(EditInfoView mView) {
        this.mView = mView;
    }

    /**
     * A null value is left out of the body, so ("a@b.cd", null) sends {"email":"a@b.cd"}.
     */
    public void EditInfoData(String email, String username) {
        JSONObject json = new JSONObject();
        json.put("email", email);
        json.put("username", username);
        OkHttpUtils.postString().mediaType(jsonType)
                .url(ServerApi.HOST + "/api/v3/users/modify")
                .addHeader("app_key", "YOUR_APP_KEY")
                .addHeader("app_secret", "YOUR_APP_SECRET")
                .addHeader("access_token", Constants.access_token)
                .content(json.toJSONString())
                .build()
                .execute(new GenericsCallback<UserInfoBean>(new JsonGenericsSerializator()) {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        LogUtil.i("EditInfoHelper", "error:" + e.getMessage());
                        if (mView != null) {
                            mView.onError(e.getMessage());
                        }
                    }

                    @Override
                    public void onResponse(UserInfoBean response, int id) {
                        LogUtil.i("EditInfoHelper", new Gson().toJson(response));
                        if (mView == null) {
                            return;
                        }
                        // The bean goes to the view whatever its code; the view checks for 2000.
                        if (response.getCode() == 3000) {
                            getReLoginData();
                        }
                        mView.onSucc(response);
                    }
                });
    }

    @Override
    public void onDestory() {
        mView = null;
    }
}
