/*
 * Holds one PTZ preset as the cloud keeps it, all as strings. It is Serializable, so a preset can
 * be put whole into an Intent or Bundle.
 */
package com.belvetro.camera.bean;

import java.io.Serializable;

/**
 * A PTZ preset saved on the cloud: record id, slot id on the device, name, picture.
 */
public class PrePositionBean implements Serializable {
    private String id;
    /**
     * A JSON mapper reads and writes this field through getPostion_id and setPostion_id, so the
     * spelling is part of the key; correcting it changes the key.
     */
    private String postion_id;
    private String name;
    private String image_url;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getPostion_id() {
        return postion_id;
    }

    public void setPostion_id(String postion_id) {
        this.postion_id = postion_id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getImage_url() {
        return image_url;
    }

    public void setImage_url(String image_url) {
        this.image_url = image_url;
    }
}
