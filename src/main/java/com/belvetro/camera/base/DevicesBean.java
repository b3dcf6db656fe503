/*
 * Carries one device's data as plain fields with getter / setter pairs, plus five nested value
 * types for ability flags, shared users, channel pictures, sensor readings and battery state.
 * Every class here implements Serializable, so a whole device with its nested lists can travel as
 * an Intent extra, as the playback screen reads it through getSerializableExtra("device_info").
 * useCttInterface is the only accessor that derives a value rather than returning a field.
 */
package com.belvetro.camera.base;

import java.io.Serializable;
import java.util.List;

/**
 * One device of the account's list as the cloud sends it (device list, shared-to-me list).
 */
public class DevicesBean implements Serializable {
    /**
     * Object and list fields stay null until set, and the int and long fields default to 0, so
     * callers must allow for absent lists and an absent support_ability.
     */
    private String id;
    private String sn;
    private String dev_name;
    private int type;
    /**
     * Numeric codes as the cloud sends them; nothing here maps them to meanings.
     */
    private int online;
    private int authority;
    private String logo;
    private int logo_type;
    private String from;
    private long remain_time;
    private int signalModel;
    private int wifiSignal;
    private int storage_received;
    /**
     * Read through useCttInterface; 0 is both the default and the non-CTT value.
     */
    private int ctt;
    private SupportAbilityBean support_ability;
    /**
     * The list setters store the caller's list and the getters hand the same list back, so a
     * change made through either side shows on the device.
     */
    private List<UsersBean> users;
    private List<ChannelImagesBean> channel_images;
    private List<IotPointsBean> iot_points;
    /**
     * A list, so a reader picks which entry to show; nothing here orders it.
     */
    private List<BatteryBean> battery;

    /**
     * Whether the device's settings go through the cloud-to-device (CTT) interface: ctt 1 in the
     * device list.
     */
    public boolean useCttInterface() {
        // Only exactly 1 counts: 0, 2 or a value never set all give false.
        return ctt == 1;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getSn() {
        return sn;
    }

    public void setSn(String sn) {
        this.sn = sn;
    }

    /**
     * Shown as it is on the playback screen.
     */
    public String getDev_name() {
        return dev_name;
    }

    public void setDev_name(String dev_name) {
        this.dev_name = dev_name;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getOnline() {
        return online;
    }

    public void setOnline(int online) {
        this.online = online;
    }

    public int getAuthority() {
        return authority;
    }

    public void setAuthority(int authority) {
        this.authority = authority;
    }

    public String getLogo() {
        return logo;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }

    public int getLogo_type() {
        return logo_type;
    }

    public void setLogo_type(int logo_type) {
        this.logo_type = logo_type;
    }

    public String getFrom() {
        return from;
    }

    public void setFrom(String from) {
        this.from = from;
    }

    /**
     * Kept as long, unlike the other numeric fields.
     */
    public long getRemain_time() {
        return remain_time;
    }

    public void setRemain_time(long remain_time) {
        this.remain_time = remain_time;
    }

    public int getSignalModel() {
        return signalModel;
    }

    public void setSignalModel(int signalModel) {
        this.signalModel = signalModel;
    }

    public int getWifiSignal() {
        return wifiSignal;
    }

    public void setWifiSignal(int wifiSignal) {
        this.wifiSignal = wifiSignal;
    }

    public int getStorage_received() {
        return storage_received;
    }

    public void setStorage_received(int storage_received) {
        this.storage_received = storage_received;
    }

    public int getCtt() {
        return ctt;
    }

    public void setCtt(int ctt) {
        this.ctt = ctt;
    }

    public SupportAbilityBean getSupport_ability() {
        return support_ability;
    }

    public void setSupport_ability(SupportAbilityBean support_ability) {
        this.support_ability = support_ability;
    }

    public List<UsersBean> getUsers() {
        return users;
    }

    public void setUsers(List<UsersBean> users) {
        this.users = users;
    }

    public List<ChannelImagesBean> getChannel_images() {
        return channel_images;
    }

    public void setChannel_images(List<ChannelImagesBean> channel_images) {
        this.channel_images = channel_images;
    }

    public List<IotPointsBean> getIot_points() {
        return iot_points;
    }

    public void setIot_points(List<IotPointsBean> iot_points) {
        this.iot_points = iot_points;
    }

    public List<BatteryBean> getBattery() {
        return battery;
    }

    public void setBattery(List<BatteryBean> battery) {
        this.battery = battery;
    }

    /**
     * Abilities of the device (1 = has it).
     */
    public static class SupportAbilityBean implements Serializable {
        /**
         * Both flags default to 0, so an ability missing from the data reads as absent.
         */
        private int batteryAbility;
        private int h24recordAbility;

        public int getBatteryAbility() {
            return batteryAbility;
        }

        public void setBatteryAbility(int batteryAbility) {
            this.batteryAbility = batteryAbility;
        }

        public int getH24recordAbility() {
            return h24recordAbility;
        }

        public void setH24recordAbility(int h24recordAbility) {
            this.h24recordAbility = h24recordAbility;
        }
    }

    /**
     * A user the device is shared with (only counted).
     */
    public static class UsersBean implements Serializable {
    }

    /**
     * The latest picture of one NVR channel.
     */
    public static class ChannelImagesBean implements Serializable {
        /**
         * Pairs a channel number with that channel's picture; nothing here enforces unique or
         * ordered channel numbers.
         */
        private int channel_no;
        private String image_url;

        public int getChannel_no() {
            return channel_no;
        }

        public void setChannel_no(int channel_no) {
            this.channel_no = channel_no;
        }

        public String getImage_url() {
            return image_url;
        }

        public void setImage_url(String image_url) {
            this.image_url = image_url;
        }
    }

    /**
     * One reading of a sensor device; value / 10^multiple is the shown number.
     */
    public static class IotPointsBean implements Serializable {
        private int type;
        /**
         * The value is text, so a reader must parse it before scaling: "235" with multiple 1 gives
         * 23.5, and with the default multiple 0 it stays 235.
         */
        private String value;
        private int multiple;

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }

        public String getValue() {
            return value;
        }

        public void setValue(String value) {
            this.value = value;
        }

        public int getMultiple() {
            return multiple;
        }

        public void setMultiple(int multiple) {
            this.multiple = multiple;
        }
    }

    /**
     * Battery state the cloud last received from the device.
     */
    public static class BatteryBean implements Serializable {
        /**
         * Plain int; no range is checked here.
         */
        private int percent;
        private boolean charging;

        public int getPercent() {
            return percent;
        }

        public void setPercent(int percent) {
            this.percent = percent;
        }

        public boolean isCharging() {
            return charging;
        }

        public void setCharging(boolean charging) {
            this.charging = charging;
        }
    }
}
