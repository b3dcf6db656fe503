// Stand-in for a bean of the camera SDK's device configuration (com.dev.config.bean of the maker's SDK): a channel's face detection.
package com.dev.config.bean;

public class FaceDetectBean {
    private boolean result;
    private int code;
    private int channel;
    private ParamsBean params;

    public boolean isResult() {
        return result;
    }

    public int getCode() {
        return code;
    }

    public ParamsBean getParams() {
        return params;
    }

    public static class ParamsBean {
        private boolean faceDetection;

        public boolean isFaceDetection() {
            return faceDetection;
        }
    }
}
