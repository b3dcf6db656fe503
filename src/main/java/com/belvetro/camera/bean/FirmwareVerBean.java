/*
 * Holds the firmware answer for one device: the version running now and the firmware offered, each
 * with a version, description, download url, MD5 and size. CameraFragment.GetFirmwareVerSuc treats
 * a firmwares list that is non-null and non-empty as "a newer version exists". It also stores the
 * whole bean as JSON for the card's tip.
 */
package com.belvetro.camera.bean;

import java.io.Serializable;
import java.util.List;

/**
 * The device's firmware and the newer versions it can take.
 */
public class FirmwareVerBean extends BaseBean {
    private String currentVersion;
    /**
     * Null or empty means nothing newer is offered; GetFirmwareVerSuc then writes status 0 under
     * the device's serial.
     */
    private List<FirmwaresBean> firmwares;

    public String getCurrentVersion() {
        return currentVersion;
    }

    public void setCurrentVersion(String currentVersion) {
        this.currentVersion = currentVersion;
    }

    public List<FirmwaresBean> getFirmwares() {
        return firmwares;
    }

    public void setFirmwares(List<FirmwaresBean> firmwares) {
        this.firmwares = firmwares;
    }

    public static class FirmwaresBean implements Serializable {
        private String version;
        private String desc;
        private String url;
        /**
         * Checksum text for the file at url, for checking a finished download.
         */
        private String md5;
        /**
         * An int, so the largest size it can hold is 2147483647.
         */
        private int size;

        public String getVersion() {
            return version;
        }

        public void setVersion(String version) {
            this.version = version;
        }

        public String getDesc() {
            return desc;
        }

        public void setDesc(String desc) {
            this.desc = desc;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public String getMd5() {
            return md5;
        }

        public void setMd5(String md5) {
            this.md5 = md5;
        }

        public int getSize() {
            return size;
        }

        public void setSize(int size) {
            this.size = size;
        }
    }
}
