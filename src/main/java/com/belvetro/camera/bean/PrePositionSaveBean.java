/*
 * Extends BaseBean with a single PrePositionBean held in data, with a plain getter and setter.
 */
package com.belvetro.camera.bean;

public class PrePositionSaveBean extends BaseBean {
    private PrePositionBean data;

    public PrePositionBean getData() {
        return data;
    }

    public void setData(PrePositionBean data) {
        this.data = data;
    }
}
