package com.belvetro.camera.bean;

/**
 * Answer of the device firmware request.
 */
public class FirmVersionBean extends BaseBean {
}
