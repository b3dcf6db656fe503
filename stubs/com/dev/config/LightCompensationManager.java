// Stand-in for a manager of the camera SDK's device configuration (com.dev.config of the maker's SDK): backlight compensation, kept in the simulated camera under "LightCompensation[0].Enable" and ".Sensitivity"; a set answers with the new state.
package com.dev.config;

import com.alibaba.fastjson.JSONObject;
import com.dev.config.bean.LightCompensationBean;

public class LightCompensationManager {
    private final DevSetInterface.LightCompensationConfigCallBack callBack;

    public LightCompensationManager(DevSetInterface.LightCompensationConfigCallBack callBack) {
        this.callBack = callBack;
    }

    public void getLightCompensationConfig(String sn) {
        JSONObject params = new JSONObject();
        params.put("lightEnable", DevConfigLink.bool(sn, "LightCompensation[0].Enable"));
        params.put("lightSensitive", DevConfigLink.integer(sn, "LightCompensation[0].Sensitivity"));
        DevConfigLink.answer(params, LightCompensationBean.class, bean -> {
            if (callBack != null) callBack.onLightCompensationConConfigCallBack(bean);
        });
    }

    public void setLightCompensationConfig(String sn, boolean enable, int sensitive) {
        DevConfigLink.camera(sn).set("LightCompensation[0].Enable", enable);
        DevConfigLink.camera(sn).set("LightCompensation[0].Sensitivity", sensitive);
        getLightCompensationConfig(sn);
    }
}
