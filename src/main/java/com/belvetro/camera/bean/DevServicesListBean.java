package com.belvetro.camera.bean;

/**
 * Service expiry of several devices.
 */
public class DevServicesListBean extends BaseBean {
}
