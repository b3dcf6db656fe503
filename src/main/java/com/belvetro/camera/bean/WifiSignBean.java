/*
 * Maps the link-quality answer: a result flag plus params with the WifiSignal and LinkMode ints.
 * There are only getters and setters. Check result and a non-null params before reading the two
 * numbers.
 */
package com.belvetro.camera.bean;

/**
 * The device's link quality (GetDeviceBaseInfo 10).
 */
public class WifiSignBean {
    /**
     * A false result comes with params that may be absent.
     */
    private boolean result;
    private ParamsBean params;

    public boolean isResult() {
        return result;
    }

    public void setResult(boolean result) {
        this.result = result;
    }

    public ParamsBean getParams() {
        return params;
    }

    public void setParams(ParamsBean params) {
        this.params = params;
    }

    public static class ParamsBean {
        private int WifiSignal;
        private int LinkMode;

        public int getWifiSignal() {
            return WifiSignal;
        }

        public void setWifiSignal(int WifiSignal) {
            this.WifiSignal = WifiSignal;
        }

        public int getLinkMode() {
            return LinkMode;
        }

        public void setLinkMode(int LinkMode) {
            this.LinkMode = LinkMode;
        }
    }
}
