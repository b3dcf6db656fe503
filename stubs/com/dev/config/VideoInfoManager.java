// Stand-in for a manager of the camera SDK's device configuration (com.dev.config of the maker's SDK): the picture options, kept in the simulated camera under "VideoInOptions[channel]" (DayNightColor, Flip, Mirror), the same entry the message tunnel reads.
package com.dev.config;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.dev.config.bean.DevSetBaseBean;
import com.dev.config.bean.VideoOptionsBean;
import com.google.gson.Gson;

public class VideoInfoManager {
    private final DevSetInterface.VideoInOptionsCallBack callBack;

    public VideoInfoManager(DevSetInterface.VideoInOptionsCallBack callBack) {
        this.callBack = callBack;
    }

    public void getVideoInOptions(String sn) {
        JSONObject params = new JSONObject();
        params.put("channel", 0);
        params.put("dayNightColor", DevConfigLink.integer(sn, "VideoInOptions[0].DayNightColor"));
        params.put("flip", DevConfigLink.bool(sn, "VideoInOptions[0].Flip"));
        params.put("mirror", DevConfigLink.bool(sn, "VideoInOptions[0].Mirror"));
        DevConfigLink.answer(params, VideoOptionsBean.class, bean -> {
            if (callBack != null) callBack.onVideoOptionsBack(bean);
        });
    }

    /** options: the caller's bean whose fields hold channel, dayNightColor, mirror and flip (any letter case). */
    public void setVideoInOptionsConfig(String sn, Object options) {
        JSONObject opt = JSON.parseObject(new Gson().toJson(options));
        int channel = 0;
        for (String key : opt.keySet()) {
            if ("channel".equalsIgnoreCase(key)) channel = opt.getIntValue(key);
        }
        for (String key : opt.keySet()) {
            for (String name : new String[]{"DayNightColor", "Mirror", "Flip"}) {
                if (name.equalsIgnoreCase(key)) {
                    DevConfigLink.camera(sn).set("VideoInOptions[" + channel + "]." + name, opt.get(key));
                }
            }
        }
        DevConfigLink.answer(null, DevSetBaseBean.class, bean -> {
            if (callBack != null) callBack.onSetVideoOptionsBack(bean);
        });
    }
}
