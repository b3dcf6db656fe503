// Stand-in for a manager of the camera SDK's device configuration (com.dev.config of the maker's SDK): the human-shape box drawn round detected people, kept in the simulated camera under "HumenShapeBox[0].Enable"; a set answers with the new state.
package com.dev.config;

import com.alibaba.fastjson.JSONObject;
import com.dev.config.bean.HumenShapeBoxBean;

public class HumenShapeBoxManager {
    private final DevSetInterface.HumenShapeBoxConfigCallBack callBack;

    public HumenShapeBoxManager(DevSetInterface.HumenShapeBoxConfigCallBack callBack) {
        this.callBack = callBack;
    }

    public void getHumenConfig(String sn) {
        JSONObject params = new JSONObject();
        params.put("humenShapeBox", DevConfigLink.bool(sn, "HumenShapeBox[0].Enable"));
        DevConfigLink.answer(params, HumenShapeBoxBean.class, bean -> {
            if (callBack != null) callBack.onHumenShapeBoxConfigCallBack(bean);
        });
    }

    public void setHumenConfig(String sn, boolean enable) {
        DevConfigLink.camera(sn).set("HumenShapeBox[0].Enable", enable);
        getHumenConfig(sn);
    }
}
