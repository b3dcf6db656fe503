package com.belvetro.camera.bean;

/**
 * Answer of the list of devices the user shares.
 */
public class MeToFriendBean extends BaseBean {
}
