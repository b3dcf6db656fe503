// Stand-in for a bean of the camera SDK's device configuration (com.dev.config.bean of the maker's SDK): a channel's alarm cloud recording (on, seconds).
package com.dev.config.bean;

public class AlarmCloudRecordBean {
    private boolean result;
    private ParamsBean params;

    public boolean isResult() {
        return result;
    }

    public ParamsBean getParams() {
        return params;
    }

    public static class ParamsBean {
        private boolean MNAlarmCloudRecord;
        private int recordTime;

        public boolean isMNAlarmCloudRecord() {
            return MNAlarmCloudRecord;
        }

        public int getRecordTime() {
            return recordTime;
        }
    }
}
