package com.belvetro.camera.bean;

/**
 * Service expiry of one device.
 */
public class DevServicesBean extends BaseBean {
}
