/*
 * Holds one page of time-lapse records. Each record has an id, the device name, a cover image URL,
 * a start time and two separate flags, for whether the video is ready and whether it was read.
 * RecordsBean is Serializable, like the BaseBean parent, so records can be passed whole in an
 * Intent. records is null when the page holds none.
 */
package com.belvetro.camera.bean;

import java.io.Serializable;
import java.util.List;

/**
 * One page of time-lapse records.
 */
public class TimeMachineListBean extends BaseBean {
    private List<RecordsBean> records;

    public List<RecordsBean> getRecords() {
        return records;
    }

    public void setRecords(List<RecordsBean> records) {
        this.records = records;
    }

    /**
     * state 1 = the video is ready; status 1 = read.
     */
    public static class RecordsBean implements Serializable {
        /**
         * Text id, not a number, so leading zeros or letters survive.
         */
        private String id;
        private String deviceName;
        private String coverUrl;
        /**
         * A long, so the start time is not cut off; its unit is whatever the answer sends.
         */
        private long startTime;
        /**
         * state and status are independent: marking a record read changes status only, and a video
         * not yet ready can still be read or unread.
         */
        private int state;
        private int status;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getDeviceName() {
            return deviceName;
        }

        public void setDeviceName(String deviceName) {
            this.deviceName = deviceName;
        }

        public String getCoverUrl() {
            return coverUrl;
        }

        public void setCoverUrl(String coverUrl) {
            this.coverUrl = coverUrl;
        }

        public long getStartTime() {
            return startTime;
        }

        public void setStartTime(long startTime) {
            this.startTime = startTime;
        }

        public int getState() {
            return state;
        }

        public void setState(int state) {
            this.state = state;
        }

        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
        }
    }
}
