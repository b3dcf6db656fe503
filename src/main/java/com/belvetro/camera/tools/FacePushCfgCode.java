package com.belvetro.camera.tools;

/**
 * Device tunnel requests for the face and humanoid push switches of the camera. The get of the
 * face switch answers under id 202; both sets answer under id 2012 (the settings result).
 */
public class FacePushCfgCode {

    public static String getFacePushCfgCode() {
        return "{\"id\":202,\"method\":\"configManager.getConfig\",\"params\":{\"name\":\"FaceDetect[0].Enable\"}}";
    }

    public static String getHumanoiPushCfgCode() {
        return "{\"id\":204,\"method\":\"configManager.getConfig\",\"params\":{\"name\":\"HumanoidDetect[0].Enable\"}}";
    }

    public static String setSetFacePushCfg(boolean enable) {
        return "{\"id\":2012,\"method\":\"configManager.setConfig\",\"params\":{\"name\":\"FaceDetect[0].Enable\",\"table\":" + enable + ",\"options\":\"\"}}";
    }

    public static String setHumanoidPushCfg(boolean enable) {
        return "{\"id\":2012,\"method\":\"configManager.setConfig\",\"params\":{\"name\":\"HumanoidDetect[0].Enable\",\"table\":" + enable + ",\"options\":\"\"}}";
    }
}
