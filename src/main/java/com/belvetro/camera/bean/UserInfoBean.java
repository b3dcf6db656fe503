package com.belvetro.camera.bean;

/**
 * Answer of the user info change.
 */
public class UserInfoBean extends BaseBean {
}
