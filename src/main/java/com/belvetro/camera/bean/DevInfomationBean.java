package com.belvetro.camera.bean;

/**
 * Answer of the device details request.
 */
public class DevInfomationBean extends BaseBean {
}
