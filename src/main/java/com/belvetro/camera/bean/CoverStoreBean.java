/*
 * Carries the cover_store answer: the BaseBean code and message plus one DataBean per device,
 * which is matched to a card by its sn. CameraFragment parses the answer into this class and hands
 * it to the adapter only when code is 2000. Later, getAlarmBySn finds an entry again through the
 * adapter and clears its unread-alarm flag in place, with no new request. DataBean and the
 * BaseBean parent are both Serializable.
 */
package com.belvetro.camera.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Per-device cloud storage, 4G card, unread-alarm and sign-out data for the device cards.
 */
public class CoverStoreBean extends BaseBean {
    /**
     * Null when the answer has no data array, so walk it only after a null check.
     */
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public static class DataBean implements Serializable {
        /**
         * The serial that ties an entry to a device card; CameraFragment looks entries up by it
         * through mAdapter.getCoverData.
         */
        private String sn;
        /**
         * Set to false locally by CameraFragment.getAlarmBySn when markRead is true, so the card's
         * mark goes before the next cover-store answer arrives.
         */
        private boolean haveUnreadAlarm;
        private int storageServiceState;
        private int cloudStoreDays;
        private long signOutTime;
        private String cardPackageName;
        private int stateForTrail;
        private int stateForNormal;
        private int remainDays;

        public String getSn() {
            return sn;
        }

        public void setSn(String sn) {
            this.sn = sn;
        }

        public boolean isHaveUnreadAlarm() {
            return haveUnreadAlarm;
        }

        public void setHaveUnreadAlarm(boolean haveUnreadAlarm) {
            this.haveUnreadAlarm = haveUnreadAlarm;
        }

        public int getStorageServiceState() {
            return storageServiceState;
        }

        public void setStorageServiceState(int storageServiceState) {
            this.storageServiceState = storageServiceState;
        }

        public int getCloudStoreDays() {
            return cloudStoreDays;
        }

        public void setCloudStoreDays(int cloudStoreDays) {
            this.cloudStoreDays = cloudStoreDays;
        }

        public long getSignOutTime() {
            return signOutTime;
        }

        public void setSignOutTime(long signOutTime) {
            this.signOutTime = signOutTime;
        }

        public String getCardPackageName() {
            return cardPackageName;
        }

        public void setCardPackageName(String cardPackageName) {
            this.cardPackageName = cardPackageName;
        }

        public int getStateForTrail() {
            return stateForTrail;
        }

        public void setStateForTrail(int stateForTrail) {
            this.stateForTrail = stateForTrail;
        }

        public int getStateForNormal() {
            return stateForNormal;
        }

        public void setStateForNormal(int stateForNormal) {
            this.stateForNormal = stateForNormal;
        }

        public int getRemainDays() {
            return remainDays;
        }

        public void setRemainDays(int remainDays) {
            this.remainDays = remainDays;
        }
    }
}
