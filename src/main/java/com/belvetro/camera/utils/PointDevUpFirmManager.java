package com.belvetro.camera.utils;

/**
 * Firmware report of a device (sent by PointFirmHelper).
 */
public class PointDevUpFirmManager {

    /**
     * The report's detail, sent as JSON.
     */
    public static class DetailBean {
    }
}
