// Stand-in for a manager of the camera SDK's device configuration (com.dev.config of the maker's SDK): face detection, kept in the simulated camera under "FaceDetect[channel].Enable".
package com.dev.config;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.dev.config.bean.DevSetBaseBean;
import com.dev.config.bean.DevSetMoreBaseBean;
import com.dev.config.bean.FaceBean;

import java.util.ArrayList;

public class FaceDetectManager {
    private DevSetInterface.FaceDetectCallBack callBack;

    public FaceDetectManager(DevSetInterface.FaceDetectCallBack callBack) {
        this.callBack = callBack;
    }

    public void setFaceDetectConfig(String sn, boolean enable) {
        DevConfigLink.camera(sn).set("FaceDetect[0].Enable", enable);
        JSONObject answer = new JSONObject();
        answer.put("result", true);
        DevSetBaseBean bean = DevConfigLink.bean(answer, DevSetBaseBean.class);
        DevConfigLink.onMain(() -> {
            if (callBack != null) callBack.onSetFaceDetectBack(bean);
        });
    }

    public void setNvrFaceDetectConfig(String sn, ArrayList<FaceBean> list) {
        JSONArray results = new JSONArray();
        for (FaceBean one : list) {
            DevConfigLink.camera(sn).set("FaceDetect[" + one.getChannel() + "].Enable", one.isFaceDetection());
            JSONObject r = new JSONObject();
            r.put("result", true);
            results.add(r);
        }
        JSONObject answer = new JSONObject();
        answer.put("result", true);
        answer.put("params", results);
        DevSetMoreBaseBean bean = DevConfigLink.bean(answer, DevSetMoreBaseBean.class);
        DevConfigLink.onMain(() -> {
            if (callBack != null) callBack.onSetNvrFaceDetectBack(bean);
        });
    }
}
