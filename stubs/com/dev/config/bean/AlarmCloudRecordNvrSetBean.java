// Stand-in for a bean of the camera SDK's device configuration (com.dev.config.bean of the maker's SDK): one channel's alarm cloud recording to write.
package com.dev.config.bean;

public class AlarmCloudRecordNvrSetBean {
    private int channel;
    private int recordTime;
    private boolean MNAlarmCloudRecord;

    public int getChannel() {
        return channel;
    }

    public void setChannel(int channel) {
        this.channel = channel;
    }

    public int getRecordTime() {
        return recordTime;
    }

    public void setRecordTime(int recordTime) {
        this.recordTime = recordTime;
    }

    public boolean isMNAlarmCloudRecord() {
        return MNAlarmCloudRecord;
    }

    public void setMNAlarmCloudRecord(boolean MNAlarmCloudRecord) {
        this.MNAlarmCloudRecord = MNAlarmCloudRecord;
    }
}
