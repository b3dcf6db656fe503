// Stand-in for a manager of the camera SDK's device configuration (com.dev.config of the maker's SDK): the infrared (PIR) alarm, kept in the simulated camera under "PIRAlarm[0].Enable".
package com.dev.config;

import com.alibaba.fastjson.JSONObject;
import com.dev.config.bean.DevSetBaseBean;
import com.dev.config.bean.PIRAlarmBean;

public class PIRAlarmManager {
    private final DevSetInterface.PIRAlarmConfigCallBack callBack;

    public PIRAlarmManager(DevSetInterface.PIRAlarmConfigCallBack callBack) {
        this.callBack = callBack;
    }

    public void getPIRAlarmConfig(String sn) {
        JSONObject params = new JSONObject();
        params.put("PIRAlarm", DevConfigLink.bool(sn, "PIRAlarm[0].Enable"));
        DevConfigLink.answer(params, PIRAlarmBean.class, bean -> {
            if (callBack != null) callBack.getPIRAlarmConfig(bean);
        });
    }

    public void setPIRAlarmConfig(String sn, boolean enable) {
        DevConfigLink.camera(sn).set("PIRAlarm[0].Enable", enable);
        DevConfigLink.answer(null, DevSetBaseBean.class, bean -> {
            if (callBack != null) callBack.setPIRAlarmConfig(bean);
        });
    }
}
