package com.belvetro.camera.dialog;

/**
 * The live view only declares a field of this type; the backlight setting itself is sent from
 * the pop dialog's backlight button.
 */
public class BackLightDialog {
}
