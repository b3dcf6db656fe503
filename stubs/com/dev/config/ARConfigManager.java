// Stand-in for a manager of the camera SDK's device configuration (com.dev.config of the maker's SDK): alarm cloud recording, kept in the simulated camera under "MNAlarmCloudRecord[channel].Enable" and ".RecordTime".
package com.dev.config;

import com.alibaba.fastjson.JSONObject;
import com.dev.config.bean.AlarmCloudRecordBean;
import com.dev.config.bean.AlarmCloudRecordNvrSetBean;
import com.dev.config.bean.DevSetBaseBean;
import com.dev.config.bean.DevSetMoreBaseBean;

import java.util.ArrayList;

public class ARConfigManager {
    private DevSetInterface.AlarmCloudRecordCallBack callBack;

    public ARConfigManager(DevSetInterface.AlarmCloudRecordCallBack callBack) {
        this.callBack = callBack;
    }

    public void getAlarmCloudRecordConfig(String sn) {
        JSONObject params = new JSONObject();
        params.put("MNAlarmCloudRecord", DevConfigLink.bool(sn, "MNAlarmCloudRecord[0].Enable"));
        params.put("recordTime", DevConfigLink.integer(sn, "MNAlarmCloudRecord[0].RecordTime"));
        DevConfigLink.answer(params, AlarmCloudRecordBean.class, bean -> {
            if (callBack != null) callBack.onAlarmCloudRecordBack(bean);
        });
    }

    public void setAlarmCloudRecordConfig(String sn, AlarmCloudRecordNvrSetBean set) {
        write(sn, set);
        DevConfigLink.answer(null, DevSetBaseBean.class, bean -> {
            if (callBack != null) callBack.onSetAlarmCloudRecordBack(bean);
        });
    }

    public void setNvrAlarmCloudRecordConfig(String sn, ArrayList<AlarmCloudRecordNvrSetBean> list) {
        for (AlarmCloudRecordNvrSetBean set : list) {
            write(sn, set);
        }
        DevConfigLink.answer(DevConfigLink.written(list.size()), DevSetMoreBaseBean.class, bean -> {
            if (callBack != null) callBack.onSetNvrAlarmCloudRecordBack(bean);
        });
    }

    private void write(String sn, AlarmCloudRecordNvrSetBean set) {
        String at = "MNAlarmCloudRecord[" + set.getChannel() + "]";
        DevConfigLink.camera(sn).set(at + ".Enable", set.isMNAlarmCloudRecord());
        DevConfigLink.camera(sn).set(at + ".RecordTime", set.getRecordTime());
    }

    public void onRelease() {
        callBack = null;
    }
}
