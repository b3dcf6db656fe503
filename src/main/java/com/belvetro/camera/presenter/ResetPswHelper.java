/*
 * Resets an account password by posting the phone, verification code and new password as JSON. The
 * app key and secret go inside the body, and the session cookie from Constants.session goes in a
 * header. The server reply is mapped onto ResetPswView callbacks by its code. onDestory clears the
 * view so that late replies are ignored.
 */
package com.belvetro.camera.presenter;

import android.util.Log;

import com.alibaba.fastjson.JSONObject;
import com.google.gson.Gson;
import com.manniu.okhttp.JsonGenericsSerializator;
import com.manniu.okhttp.OkHttpUtils;
import com.manniu.okhttp.callback.GenericsCallback;
import com.belvetro.camera.BaseApplication;
import com.belvetro.camera.R;
import com.belvetro.camera.ServerApi;
import com.belvetro.camera.bean.BaseBean;
import com.belvetro.camera.presenter.viewinface.ResetPswView;
import com.belvetro.camera.utils.Constants;
import com.belvetro.camera.utils.LogUtil;

import okhttp3.Call;

/**
 * Describe: 重新设置密码Helper
 */

public class ResetPswHelper extends BaseHelper {

    private ResetPswView resetPswView;
    private static final String TAG = "ResetPswHelper";

    public ResetPswHelper(ResetPswView resetPswView) {
        this.resetPswView = resetPswView;
    }

    @Override
    public void onDestory() {
        resetPswView = null;
    }

    /**
     * phone is sent as username and code as active_code.
     */
    public void resetPsw(String phone,String code,String password){
        com.alibaba.fastjson.JSONObject jsonObject = new JSONObject();
        jsonObject.put("app_key","YOUR_APP_KEY");
        jsonObject.put("app_secret","YOUR_APP_SECRET");
        jsonObject.put("username",phone);
        jsonObject.put("active_code",code);
        jsonObject.put("password",password);
        String url = ServerApi.PWD_FIND_URL;
        String data = jsonObject.toJSONString();
        Log.i(TAG,"url = " + url);
        OkHttpUtils.postString().mediaType(jsonType).url(ServerApi.PWD_RESET_URL).addHeader("Cookie",Constants.session).content(data).build().execute(new GenericsCallback<BaseBean>(new JsonGenericsSerializator()) {
            @Override
            public void onError(Call call, Exception e, int id) {
                // Every onError reaches the view with a null message, which leaves the view to
                // choose its own text.
                if(resetPswView == null) return;
                LogUtil.i("ddd",e.getMessage());
                resetPswView.onResetPswFailed(null);
            }
            @Override
            public void onResponse(BaseBean response, int id) {
                LogUtil.i("ddd",new Gson().toJson(response));
                // A null reply or a destroyed view ends here without any callback.
                if(resetPswView == null || response == null) return;
                // 2000 goes to onResetPswSuc. 5000 goes to onResetPswFailed with the add_errorcode
                // string resource. Any other code, e.g. 4000, goes to onResetPswFailed(null).
                switch (response.getCode()){
                    case 2000:
                        resetPswView.onResetPswSuc(response);
                        break;
                    case 5000:
                        resetPswView.onResetPswFailed(BaseApplication.getContext().getString(R.string.add_errorcode));
                        break;
                    default:
                        resetPswView.onResetPswFailed(null);
                        break;
                }
            }
        });
    }
}
