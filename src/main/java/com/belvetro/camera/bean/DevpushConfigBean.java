/*
 * Holds a device channel's push settings: the push switch, the motion level, the quiet-time
 * switch, the alarm types that are pushed and the quiet time ranges. There is no logic, only
 * fields with getters and setters. Every nested class is Serializable, like the BaseBean parent,
 * so the whole configuration can be written with Java serialization or put in an Intent.
 */
package com.belvetro.camera.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Push configuration of one device channel.
 */
public class DevpushConfigBean extends BaseBean {
    private PushconfigBean pushconfig;

    public PushconfigBean getPushconfig() {
        return pushconfig;
    }

    public void setPushconfig(PushconfigBean pushconfig) {
        this.pushconfig = pushconfig;
    }

    /**
     * pushenable 1 = pushes on; level the motion sensitivity; sleepenable 1 = no pushes in sleep_time_range.
     */
    public static class PushconfigBean implements Serializable {
        private int pushenable;
        private int level;
        private int sleepenable;
        /**
         * The snake_case names push_list and sleep_time_range are also in the getter and setter
         * names, which a JSON mapper uses as keys; renaming any of them changes the keys that are
         * read and written.
         */
        private List<PushListBean> push_list;
        /**
         * Can hold several ranges; each is a pair of "HH:mm" strings.
         */
        private List<SleepTimeRangeBean> sleep_time_range;

        public int getPushenable() {
            return pushenable;
        }

        public void setPushenable(int pushenable) {
            this.pushenable = pushenable;
        }

        public int getLevel() {
            return level;
        }

        public void setLevel(int level) {
            this.level = level;
        }

        public int getSleepenable() {
            return sleepenable;
        }

        public void setSleepenable(int sleepenable) {
            this.sleepenable = sleepenable;
        }

        public List<PushListBean> getPush_list() {
            return push_list;
        }

        public void setPush_list(List<PushListBean> push_list) {
            this.push_list = push_list;
        }

        public List<SleepTimeRangeBean> getSleep_time_range() {
            return sleep_time_range;
        }

        public void setSleep_time_range(List<SleepTimeRangeBean> sleep_time_range) {
            this.sleep_time_range = sleep_time_range;
        }

        /**
         * One pushed alarm type with its sub types.
         */
        public static class PushListBean implements Serializable {
            private int alarmType;
            /**
             * Boxed Integers, so the list itself can be null or empty when an alarm type has no
             * sub types.
             */
            private List<Integer> subAlarmType;

            public int getAlarmType() {
                return alarmType;
            }

            public void setAlarmType(int alarmType) {
                this.alarmType = alarmType;
            }

            public List<Integer> getSubAlarmType() {
                return subAlarmType;
            }

            public void setSubAlarmType(List<Integer> subAlarmType) {
                this.subAlarmType = subAlarmType;
            }
        }

        /**
         * A time range (UTC "HH:mm") with no pushes.
         */
        public static class SleepTimeRangeBean implements Serializable {
            /**
             * Start and end are kept as text, not parsed, so any parsing or shift from UTC to
             * local time happens where they are used.
             */
            private String bsleeptime;
            private String esleeptime;

            public String getBsleeptime() {
                return bsleeptime;
            }

            public void setBsleeptime(String bsleeptime) {
                this.bsleeptime = bsleeptime;
            }

            public String getEsleeptime() {
                return esleeptime;
            }

            public void setEsleeptime(String esleeptime) {
                this.esleeptime = esleeptime;
            }
        }
    }
}
