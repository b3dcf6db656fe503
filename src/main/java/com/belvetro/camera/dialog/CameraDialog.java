package com.belvetro.camera.dialog;

/**
 * The live view only declares a field of this type; the camera settings are reached through the
 * pop dialog.
 */
public class CameraDialog {
}
