// Stand-in for a bean of the camera SDK's device configuration (com.dev.config.bean of the maker's SDK): the picture options (day/night colour mode, flip, mirror).
package com.dev.config.bean;

public class VideoOptionsBean {
    private boolean result;
    private ParamsBean params;

    public boolean isResult() {
        return result;
    }

    public ParamsBean getParams() {
        return params;
    }

    public static class ParamsBean {
        private int channel;
        private int dayNightColor;
        private boolean flip;
        private boolean mirror;

        public int getDayNightColor() {
            return dayNightColor;
        }

        public boolean isFlip() {
            return flip;
        }

        public boolean isMirror() {
            return mirror;
        }
    }
}
