/*
 * Posts a list of strings as the "regulation" array to the device-order update endpoint and
 * reports the outcome to a DevOrderUpdateView. Credentials go in headers. Code 2000 reaches
 * onDevOrderUpdateSuc with the BaseBean. Every other outcome reaches onDevOrderUpdateErr: the
 * exception text on transport errors, null for code 3000 after getReLoginData, and the reply's msg
 * otherwise.
 */
package com.belvetro.camera.presenter;

import com.alibaba.fastjson.JSONObject;
import com.google.gson.Gson;
import com.manniu.okhttp.JsonGenericsSerializator;
import com.manniu.okhttp.OkHttpUtils;
import com.manniu.okhttp.callback.GenericsCallback;
import com.belvetro.camera.ServerApi;
import com.belvetro.camera.bean.BaseBean;
import com.belvetro.camera.presenter.viewinface.DevOrderUpdateView;
import com.belvetro.camera.utils.Constants;
import com.belvetro.camera.utils.LogUtil;

import java.util.ArrayList;

import okhttp3.Call;

public class DevOrderUpdateHelper extends BaseHelper {

    /**
     * Cleared by onDestory, and each callback checks it before reporting.
     */
    private DevOrderUpdateView mView;

    public DevOrderUpdateHelper(DevOrderUpdateView mView) {
        this.mView = mView;
    }

    public void orderDev(ArrayList<String> regulation) {
        JSONObject para = new JSONObject();
        // List order is kept in the JSON array, for example ["a","b"] gives
        // {"regulation":["a","b"]}.
        para.put("regulation", regulation);
        final String params = para.toJSONString();
        OkHttpUtils
                .postString()
                .mediaType(jsonType)
                .url(ServerApi.DEV_ORDER_UPDATE)
                .addHeader("app_key", "YOUR_APP_KEY")
                .addHeader("app_secret", "YOUR_APP_SECRET")
                .addHeader("access_token", Constants.access_token)
                .content(params)
                .build()
                .execute(new GenericsCallback<BaseBean>(new JsonGenericsSerializator()) {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        if (mView == null) {
                            return;
                        }
                        LogUtil.i("Login_county", e.getMessage());
                        mView.onDevOrderUpdateErr(e.getMessage());

                    }

                    @Override
                    public void onResponse(BaseBean response, int id) {
                        // Runs before the view check, so replies after onDestory are still logged.
                        LogUtil.i("Login_county", "succ:" + new Gson().toJson(response));

                        if (mView == null) {
                            return;
                        }
                        if (response.getCode() == 2000) {
                            mView.onDevOrderUpdateSuc(response);
                        } else if (response.getCode() == 3000) {
                            getReLoginData();
                            // Passes null here, whereas other failing codes pass the reply's msg.
                            mView.onDevOrderUpdateErr(null);
                        } else {
                            mView.onDevOrderUpdateErr(response.getMsg());
                        }


                    }
                });
    }


    @Override
    public void onDestory() {
        mView = null;
    }
}
