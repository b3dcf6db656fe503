/*
 * Holds one alarm as plain fields with getter / setter pairs and implements Serializable, so an
 * alarm can be handed between screens whole. The public isSelect flag is list state carried beside
 * the server fields: it has no accessor, and because it is not transient it is serialized along
 * with them.
 */
package com.belvetro.camera.bean;

import java.io.Serializable;

/**
 * One alarm (event) of a device; status 1 = read.
 */
public class AlarmsBean implements Serializable {
    /**
     * String fields stay null until set; the int and long fields default to 0.
     */
    private String alarmId;
    private long alarmTime;
    private int alarmType;
    private int subAlarmType;
    private int channelNo;
    private String deviceSn;
    private String devName;
    private String devImagePath;
    /**
     * Several picture and video addresses are kept side by side; nothing here chooses among them
     * or checks that any is set.
     */
    private String imageUrl;
    private String personName;
    private String recordUrl;
    private String videoUrl;
    /**
     * A bean whose status was never set reads 0, which is not read.
     */
    private int status;

    /** Selected in the alarm list's edit mode. */
    public boolean isSelect;

    public String getAlarmId() {
        return alarmId;
    }

    public void setAlarmId(String alarmId) {
        this.alarmId = alarmId;
    }

    public long getAlarmTime() {
        return alarmTime;
    }

    public void setAlarmTime(long alarmTime) {
        this.alarmTime = alarmTime;
    }

    public int getAlarmType() {
        return alarmType;
    }

    public void setAlarmType(int alarmType) {
        this.alarmType = alarmType;
    }

    public int getSubAlarmType() {
        return subAlarmType;
    }

    public void setSubAlarmType(int subAlarmType) {
        this.subAlarmType = subAlarmType;
    }

    public int getChannelNo() {
        return channelNo;
    }

    public void setChannelNo(int channelNo) {
        this.channelNo = channelNo;
    }

    public String getDeviceSn() {
        return deviceSn;
    }

    public void setDeviceSn(String deviceSn) {
        this.deviceSn = deviceSn;
    }

    public String getDevName() {
        return devName;
    }

    public void setDevName(String devName) {
        this.devName = devName;
    }

    public String getDevImagePath() {
        return devImagePath;
    }

    public void setDevImagePath(String devImagePath) {
        this.devImagePath = devImagePath;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public String getPersonName() {
        return personName;
    }

    public void setPersonName(String personName) {
        this.personName = personName;
    }

    public String getRecordUrl() {
        return recordUrl;
    }

    public void setRecordUrl(String recordUrl) {
        this.recordUrl = recordUrl;
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    public void setVideoUrl(String videoUrl) {
        this.videoUrl = videoUrl;
    }

    public int getStatus() {
        return status;
    }

    /**
     * Any int is accepted; only 1 means read.
     */
    public void setStatus(int status) {
        this.status = status;
    }
}
