/*
 * Sends one POST with a JSON body to the presets delete endpoint and hands the parsed
 * PrePositionDelBean or a failure message to the view given to the constructor. Both network
 * callbacks read mView when they run, so once onDestory has run, a late answer is logged and then
 * dropped.
 */
package com.belvetro.camera.presenter;

import com.alibaba.fastjson.JSONObject;
import com.google.gson.Gson;
import com.manniu.okhttp.JsonGenericsSerializator;
import com.manniu.okhttp.OkHttpUtils;
import com.manniu.okhttp.callback.GenericsCallback;
import com.belvetro.camera.ServerApi;
import com.belvetro.camera.bean.PrePositionDelBean;
import com.belvetro.camera.presenter.viewinface.ShakingPrePositionDelView;
import com.belvetro.camera.utils.JsonObjUtils;
import com.belvetro.camera.utils.LogUtil;

import java.util.ArrayList;

import okhttp3.Call;

/**
 * Deletes PTZ presets on the server by their record ids.
 */
public class ShakingPrePositionDelHelper extends BaseHelper {

    /**
     * Set by the constructor and cleared by onDestory; each callback reads it when the answer
     * arrives, not when the request was sent.
     */
    ShakingPrePositionDelView mView;

    public ShakingPrePositionDelHelper(ShakingPrePositionDelView mView) {
        this.mView = mView;
    }

    /**
     * The base body (key, secret, token) plus {"ids": ids}.
     */
    public void delShakingPrePosition(ArrayList<String> ids) {
        // Starts from the base object, so the credentials travel in the body, unlike the list
        // helper, which sends them as query parameters.
        JSONObject json = JsonObjUtils.getBasejsonObj();
        // fastjson writes the list as a JSON array of strings; an empty list still sends "ids":[].
        json.put("ids", ids);
        OkHttpUtils.postString().mediaType(jsonType)
                .url(ServerApi.HOST + "/api/v1/devices/presets/delete")
                .content(json.toJSONString())
                .build()
                .execute(new GenericsCallback<PrePositionDelBean>(new JsonGenericsSerializator()) {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        LogUtil.i("ShakingPrePositionDelHelper", "error:" + e.getMessage());
                        if (mView != null) {
                            mView.delPrePositionFailed(e.getMessage());
                        }
                    }

                    @Override
                    public void onResponse(PrePositionDelBean response, int id) {
                        LogUtil.i("ShakingPrePositionDelHelper", new Gson().toJson(response));
                        if (mView == null) {
                            return;
                        }
                        // Only code 2000 counts as success; 3000 first calls BaseHelper's
                        // getReLoginData and then reports the server's msg as a failure; any other
                        // code reports msg alone.
                        if (response.getCode() == 2000) {
                            mView.delPrePositionSuc(response);
                        } else if (response.getCode() == 3000) {
                            getReLoginData();
                            mView.delPrePositionFailed(response.getMsg());
                        } else {
                            mView.delPrePositionFailed(response.getMsg());
                        }
                    }
                });
    }

    @Override
    public void onDestory() {
        mView = null;
    }
}
