package com.belvetro.camera.bean;

/**
 * Whether the server is under maintenance.
 */
public class ServerStatusBean extends BaseBean {
}
