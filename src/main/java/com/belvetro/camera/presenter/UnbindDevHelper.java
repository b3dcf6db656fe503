/*
 * Unbinds a device by POSTing the base JSON body from JsonObjUtils to the device's unbind path
 * under ServerApi.HOST, and reports the outcome to the UnbindDevView given at construction.
 * onDestory nulls the view, after which responses are ignored.
 */
package com.belvetro.camera.presenter;

import com.alibaba.fastjson.JSONObject;
import com.google.gson.Gson;
import com.manniu.okhttp.JsonGenericsSerializator;
import com.manniu.okhttp.OkHttpUtils;
import com.manniu.okhttp.callback.GenericsCallback;
import com.belvetro.camera.BaseApplication;
import com.belvetro.camera.R;
import com.belvetro.camera.ServerApi;
import com.belvetro.camera.bean.BaseBean;
import com.belvetro.camera.presenter.viewinface.UnbindDevView;
import com.belvetro.camera.utils.JsonObjUtils;
import com.belvetro.camera.utils.LogUtil;

import okhttp3.Call;

/**
 * 解除绑定设备
 */

public class UnbindDevHelper extends BaseHelper {

    UnbindDevView unbindDevView;

    public UnbindDevHelper(UnbindDevView unbindDevView) {
        this.unbindDevView = unbindDevView;
    }

    public void unBindDEv(final String devId) {
        JSONObject jsonObject = JsonObjUtils.getBasejsonObj();
        // devId is put straight into the path, e.g. devId abc gives
        // HOST/api/v1/devices/abc/unbind; unlike the other helpers, no app key or token headers
        // are added here.
        OkHttpUtils.postString().mediaType(ServerApi.jsonType).url(ServerApi.HOST + "/api/v1/devices/" + devId + "/unbind").content(jsonObject.toJSONString()).build().execute(new GenericsCallback<BaseBean>(new JsonGenericsSerializator()) {
            @Override
            public void onError(Call call, Exception e, int id) {
                LogUtil.i("UnbindDevHelper", e.getMessage());
                // Network failures show the generic net_noperfect text, not the exception message.
                if (unbindDevView != null)
                    unbindDevView.onDelDevError(BaseApplication.getContext().getString(R.string.net_noperfect));

            }

            @Override
            public void onResponse(BaseBean response, int id) {
                LogUtil.i("UnbindDevHelper", new Gson().toJson(response));
                if (unbindDevView != null) {
                    // Code 3000 only triggers re-login; the view gets neither a success nor an
                    // error callback.
                    if (response != null && response.getCode() == 3000) {
                        BaseHelper.getReLoginData();

                    } else {
                        if (response != null && response.getCode() == 2000) {
                            // devId is passed back so the view can tell which device was unbound.
                            unbindDevView.onDelDevSucc(response, devId);
                        } else {
                            // A null response and any code other than 2000 or 3000 both land here.
                            unbindDevView.onDelDevError(BaseApplication.getContext().getString(R.string.net_noperfect));
                        }

                    }
                }
            }
        });
    }

    @Override
    public void onDestory() {
        unbindDevView = null;
    }
}
