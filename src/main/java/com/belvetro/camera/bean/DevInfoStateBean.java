package com.belvetro.camera.bean;

/**
 * State of one device; type is the device type.
 */
public class DevInfoStateBean extends BaseBean {
    private int type;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
