/*
 * Wraps the time-lapse switch answer as data.status on top of the BaseBean code and message; data
 * is null when the answer carries no data object.
 */
package com.belvetro.camera.bean;

/**
 * Whether a device's time-lapse recording is on.
 */
public class TimeMachineStatusBean extends BaseBean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {
        private int status;

        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
        }
    }
}
