// Stand-in for a bean of the camera SDK's device configuration (com.dev.config.bean of the maker's SDK): the backlight compensation (on, sensitivity).
package com.dev.config.bean;

public class LightCompensationBean {
    private boolean result;
    private ParamsBean params;

    public boolean isResult() {
        return result;
    }

    public ParamsBean getParams() {
        return params;
    }

    public static class ParamsBean {
        private boolean lightEnable;
        private int lightSensitive;

        public boolean isLightEnable() {
            return lightEnable;
        }

        public int getLightSensitive() {
            return lightSensitive;
        }
    }
}
