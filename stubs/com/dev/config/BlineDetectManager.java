// Stand-in for a manager of the camera SDK's device configuration (com.dev.config of the maker's SDK): blind (cover) detection, kept in the simulated camera under "BlindDetect[0].Enable". Setting turns it on and answers with the new state.
package com.dev.config;

import com.alibaba.fastjson.JSONObject;
import com.dev.config.bean.BlineDetectBean;

public class BlineDetectManager {
    private final DevSetInterface.BlindDetectDataCallBack callBack;

    public BlineDetectManager(DevSetInterface.BlindDetectDataCallBack callBack) {
        this.callBack = callBack;
    }

    public void getBlindDetectData(String sn) {
        JSONObject params = new JSONObject();
        params.put("blineDetect", DevConfigLink.bool(sn, "BlindDetect[0].Enable"));
        DevConfigLink.answer(params, BlineDetectBean.class, bean -> {
            if (callBack != null) callBack.onGetBlindDetectData(bean);
        });
    }

    public void setBindDetectData(String sn) {
        DevConfigLink.camera(sn).set("BlindDetect[0].Enable", true);
        getBlindDetectData(sn);
    }
}
