package com.belvetro.camera.tools;

import com.belvetro.camera.DevApi;

import MNSDK.MNJni;

/**
 * Device settings written through the SDK's message tunnel.
 */
public class ConfigManager {

    /**
     * Switches motion detection (MotionDetect[0].Enable) of the device on or off; the request goes
     * out on a worker thread.
     */
    public static void setMotionDetect(final String sn, final boolean enable) {
        final String request = enable ? DevApi.setDynictrue : DevApi.setDynicfalse;
        new Thread(() -> MNJni.RequestWithMsgTunnel(sn, request)).start();
    }
}
