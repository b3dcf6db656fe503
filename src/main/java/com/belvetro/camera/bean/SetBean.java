package com.belvetro.camera.bean;

/**
 * Answer of the phone password reset.
 */
public class SetBean extends BaseBean {
}
