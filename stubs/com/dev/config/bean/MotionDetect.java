// Stand-in for a bean of the camera SDK's device configuration (com.dev.config.bean of the maker's SDK): one channel's motion detection to write.
package com.dev.config.bean;

public class MotionDetect {
    private int channel;
    private boolean motionDetect;
    private int sensitivity;

    public int getChannel() {
        return channel;
    }

    public void setChannel(int channel) {
        this.channel = channel;
    }

    public boolean isMotionDetect() {
        return motionDetect;
    }

    public void setMotionDetect(boolean motionDetect) {
        this.motionDetect = motionDetect;
    }

    public int getSensitivity() {
        return sensitivity;
    }

    public void setSensitivity(int sensitivity) {
        this.sensitivity = sensitivity;
    }
}
