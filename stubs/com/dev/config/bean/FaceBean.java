// Stand-in for a bean of the camera SDK's device configuration (com.dev.config.bean of the maker's SDK): one channel's face detection to write.
package com.dev.config.bean;

public class FaceBean {
    private int channel;
    private boolean faceDetection;

    public int getChannel() {
        return channel;
    }

    public void setChannel(int channel) {
        this.channel = channel;
    }

    public boolean isFaceDetection() {
        return faceDetection;
    }

    public void setFaceDetection(boolean faceDetection) {
        this.faceDetection = faceDetection;
    }
}
