package com.belvetro.camera.bean;

/**
 * Online state of a device: 0 offline, 1 online, 2 asleep.
 */
public class DevIsOnlineBean extends BaseBean {
    private int state;

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }
}
