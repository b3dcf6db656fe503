package com.belvetro.camera.bean;

/**
 * Answer of a preset delete.
 */
public class PrePositionDelBean extends BaseBean {
}
