// Stand-in for a manager of the camera SDK's device configuration (com.dev.config of the maker's SDK): the alert light mode, kept in the simulated camera under "AlertLight.LightType".
package com.dev.config;

import com.alibaba.fastjson.JSONObject;
import com.dev.config.bean.AlartBean;

public class AlartModeManager {
    private final DevSetInterface.AlartConfigCallBack callBack;

    public AlartModeManager(DevSetInterface.AlartConfigCallBack callBack) {
        this.callBack = callBack;
    }

    public void getAlartModeConfig(String sn) {
        JSONObject params = new JSONObject();
        params.put("lightType", DevConfigLink.integer(sn, "AlertLight.LightType"));
        DevConfigLink.answer(params, AlartBean.class, bean -> {
            if (callBack != null) callBack.onAlartConfigCallBack(bean);
        });
    }
}
