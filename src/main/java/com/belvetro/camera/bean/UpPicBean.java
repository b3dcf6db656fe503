package com.belvetro.camera.bean;

/**
 * Answer of a device picture upload.
 */
public class UpPicBean extends BaseBean {
}
