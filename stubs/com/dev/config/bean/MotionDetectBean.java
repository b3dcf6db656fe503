// Stand-in for a bean of the camera SDK's device configuration (com.dev.config.bean of the maker's SDK): a channel's motion detection (on, sensitivity).
package com.dev.config.bean;

public class MotionDetectBean {
    private boolean result;
    private int channel;
    private ParamsBean params;

    public boolean isResult() {
        return result;
    }

    public int getChannel() {
        return channel;
    }

    public ParamsBean getParams() {
        return params;
    }

    public static class ParamsBean {
        private boolean motionDetect;
        private int sensitivity;

        public boolean isMotionDetect() {
            return motionDetect;
        }

        public int getSensitivity() {
            return sensitivity;
        }
    }
}
