// Stand-in for a manager of the camera SDK's device configuration (com.dev.config of the maker's SDK): face detection, kept in the simulated camera under "FaceDetect[channel].Enable".
package com.dev.config;

import com.dev.config.bean.DevSetBaseBean;
import com.dev.config.bean.DevSetMoreBaseBean;
import com.dev.config.bean.FaceBean;

import java.util.ArrayList;

public class FaceDetectManager {
    private final DevSetInterface.FaceDetectCallBack callBack;

    public FaceDetectManager(DevSetInterface.FaceDetectCallBack callBack) {
        this.callBack = callBack;
    }

    public void setFaceDetectConfig(String sn, boolean enable) {
        DevConfigLink.camera(sn).set("FaceDetect[0].Enable", enable);
        DevConfigLink.answer(null, DevSetBaseBean.class, bean -> {
            if (callBack != null) callBack.onSetFaceDetectBack(bean);
        });
    }

    public void setNvrFaceDetectConfig(String sn, ArrayList<FaceBean> list) {
        for (FaceBean one : list) {
            DevConfigLink.camera(sn).set("FaceDetect[" + one.getChannel() + "].Enable", one.isFaceDetection());
        }
        DevConfigLink.answer(DevConfigLink.written(list.size()), DevSetMoreBaseBean.class, bean -> {
            if (callBack != null) callBack.onSetNvrFaceDetectBack(bean);
        });
    }
}
