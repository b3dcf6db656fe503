// Stand-in for a manager of the camera SDK's device configuration (com.dev.config of the maker's SDK): the external (wake event) alarm, kept in the simulated camera under "ExternAlarm[0].Enable".
package com.dev.config;

import com.alibaba.fastjson.JSONObject;
import com.dev.config.bean.DevSetBaseBean;
import com.dev.config.bean.ExternAlarmBean;

public class ExternAlarmManager {
    private final DevSetInterface.ExternAlarmConfigCallBack callBack;

    public ExternAlarmManager(DevSetInterface.ExternAlarmConfigCallBack callBack) {
        this.callBack = callBack;
    }

    public void getExternAlarmConfig(String sn) {
        JSONObject params = new JSONObject();
        params.put("externAlarm", DevConfigLink.bool(sn, "ExternAlarm[0].Enable"));
        DevConfigLink.answer(params, ExternAlarmBean.class, bean -> {
            if (callBack != null) callBack.getExternAlarmConfig(bean);
        });
    }

    public void setExternAlarmConfig(String sn, boolean enable) {
        DevConfigLink.camera(sn).set("ExternAlarm[0].Enable", enable);
        DevConfigLink.answer(null, DevSetBaseBean.class, bean -> {
            if (callBack != null) callBack.setExternAlarmConfig(bean);
        });
    }
}
