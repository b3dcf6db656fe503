/*
 * Holds one choice of the add-device screen: a display name, an int icon and an int device type,
 * as plain fields with getters and setters and no logic.
 */
package com.belvetro.camera.bean;

/**
 * One device type offered by the add-device screen.
 */
public class BindDevTypeBen {
    private String devName;
    private int devIcon;
    private int devType;

    public String getDevName() {
        return devName;
    }

    public void setDevName(String devName) {
        this.devName = devName;
    }

    public int getDevIcon() {
        return devIcon;
    }

    public void setDevIcon(int devIcon) {
        this.devIcon = devIcon;
    }

    public int getDevType() {
        return devType;
    }

    public void setDevType(int devType) {
        this.devType = devType;
    }
}
