// Stand-in for a manager of the camera SDK's device configuration (com.dev.config of the maker's SDK): the memory card, whose state the simulated camera keeps under "TFCard.State".
package com.dev.config;

import com.alibaba.fastjson.JSONObject;
import com.dev.config.bean.TFStateBean;

public class TFStorageManager {
    private DevSetInterface.TFStorageCallBack callBack;

    public TFStorageManager(DevSetInterface.TFStorageCallBack callBack) {
        this.callBack = callBack;
    }

    public void getTFSimpleState(String sn) {
        JSONObject params = new JSONObject();
        params.put("state", DevConfigLink.camera(sn).get("TFCard.State"));
        DevConfigLink.answer(params, TFStateBean.class, bean -> {
            if (callBack != null) callBack.onGetTFStateCallBack(bean);
        });
    }

    public void onRelease() {
        callBack = null;
    }
}
