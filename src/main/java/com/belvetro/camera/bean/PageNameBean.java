/*
 * Lists a device's cloud packages; each package has a name, a start and end time in seconds, and a
 * state. It has plain getters and setters, and package_list is null when the answer holds no
 * packages.
 */
package com.belvetro.camera.bean;

import java.util.List;

/**
 * The cloud packages of a device.
 */
public class PageNameBean extends BaseBean {
    private List<PackageListBean> package_list;

    public List<PackageListBean> getPackage_list() {
        return package_list;
    }

    public void setPackage_list(List<PackageListBean> package_list) {
        this.package_list = package_list;
    }

    /**
     * One package; times in seconds; state 0 pending, 1 active, 2 expired.
     */
    public static class PackageListBean {
        private String name;
        /**
         * Seconds, so multiply by 1000 before comparing with System.currentTimeMillis or building
         * a java.util.Date; for example 86400 becomes 86400000 ms.
         */
        private long start_time;
        private long end_time;
        /**
         * Kept as a raw int; only 0, 1 and 2 have the meanings given above.
         */
        private int state;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public long getStart_time() {
            return start_time;
        }

        public void setStart_time(long start_time) {
            this.start_time = start_time;
        }

        public long getEnd_time() {
            return end_time;
        }

        public void setEnd_time(long end_time) {
            this.end_time = end_time;
        }

        public int getState() {
            return state;
        }

        public void setState(int state) {
            this.state = state;
        }
    }
}
