// Stand-in for a manager of the camera SDK's device configuration (com.dev.config of the maker's SDK): motion detection, kept in the simulated camera under "MotionDetect[channel].Enable" and the push sensitivity "MotionPushLevel.Sensitivity" (a recorder channel: "MotionDetect[channel].Sensitivity").
package com.dev.config;

import com.alibaba.fastjson.JSONObject;
import com.dev.config.bean.DevSetBaseBean;
import com.dev.config.bean.DevSetMoreBaseBean;
import com.dev.config.bean.MotionDetect;
import com.dev.config.bean.MotionDetectBean;

import java.util.ArrayList;

public class MotionDetectManager {
    private DevSetInterface.MotionDetectCallBack callBack;

    public MotionDetectManager(DevSetInterface.MotionDetectCallBack callBack) {
        this.callBack = callBack;
    }

    public void getMotionDetectConfig(String sn) {
        JSONObject params = new JSONObject();
        params.put("motionDetect", DevConfigLink.bool(sn, "MotionDetect[0].Enable"));
        params.put("sensitivity", DevConfigLink.integer(sn, "MotionPushLevel.Sensitivity"));
        DevConfigLink.answer(params, MotionDetectBean.class, bean -> {
            if (callBack != null) callBack.onMotionDetectBack(bean);
        });
    }

    public void setMotionDetectConfig(String sn, int sensitivity, boolean enable) {
        DevConfigLink.camera(sn).set("MotionDetect[0].Enable", enable);
        DevConfigLink.camera(sn).set("MotionPushLevel.Sensitivity", sensitivity);
        DevConfigLink.answer(null, DevSetBaseBean.class, bean -> {
            if (callBack != null) callBack.onSetMotionDetectBack(bean);
        });
    }

    public void setNvrMotionDetectConfig(String sn, ArrayList<MotionDetect> list) {
        for (MotionDetect one : list) {
            DevConfigLink.camera(sn).set("MotionDetect[" + one.getChannel() + "].Enable", one.isMotionDetect());
            DevConfigLink.camera(sn).set("MotionDetect[" + one.getChannel() + "].Sensitivity", one.getSensitivity());
        }
        DevConfigLink.answer(DevConfigLink.written(list.size()), DevSetMoreBaseBean.class, bean -> {
            if (callBack != null) callBack.onSetNvrMotionDetectBack(bean);
        });
    }

    public void onRelease() {
        callBack = null;
    }
}
