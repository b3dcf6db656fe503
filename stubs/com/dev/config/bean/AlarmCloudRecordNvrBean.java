// Stand-in for a bean of the camera SDK's device configuration (com.dev.config.bean of the maker's SDK): the alarm cloud recording of every channel of a recorder.
package com.dev.config.bean;

import java.util.List;

public class AlarmCloudRecordNvrBean {
    private boolean result;
    private List<AlarmCloudRecordBean> params;

    public boolean isResult() {
        return result;
    }

    public List<AlarmCloudRecordBean> getParams() {
        return params;
    }
}
