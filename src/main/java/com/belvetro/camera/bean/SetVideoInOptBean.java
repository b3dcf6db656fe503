/*
 * Carries picture options to send to a device: the target channel, plus the same day/night mode,
 * mirror flag and flip flag that InstallNewSdkBean's table reads back. All four are plain fields
 * with getters and setters.
 */
package com.belvetro.camera.bean;

/**
 * Picture options sent to the device (VideoInOptions).
 */
public class SetVideoInOptBean {
    private int channel;
    private int dayNightColor;
    private boolean mirror;
    private boolean flip;

    public int getChannel() {
        return channel;
    }

    public void setChannel(int channel) {
        this.channel = channel;
    }

    public int getDayNightColor() {
        return dayNightColor;
    }

    public void setDayNightColor(int dayNightColor) {
        this.dayNightColor = dayNightColor;
    }

    public boolean isMirror() {
        return mirror;
    }

    public void setMirror(boolean mirror) {
        this.mirror = mirror;
    }

    public boolean isFlip() {
        return flip;
    }

    public void setFlip(boolean flip) {
        this.flip = flip;
    }
}
