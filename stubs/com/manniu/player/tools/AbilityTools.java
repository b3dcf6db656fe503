// Stand-in for the camera SDK player's ability checks (com.manniu.player.tools of the maker's SDK):
// what a device can do, read from the DevicesBean the cloud lists it with (its type and its
// support_ability). Types as the add-device screen names them: 5 4G camera, 17 4G solar camera,
// 7 cloud head and 13 PTZ camera, 4 recorder, 14 face attendance, 16 door lock.
package com.manniu.player.tools;

import com.belvetro.camera.base.DevicesBean;

public class AbilityTools {

    /** A battery device (support_ability.batteryAbility 1): it sleeps and reports its charge. */
    public static boolean isLowPowerDev(DevicesBean dev) {
        return dev != null && dev.getSupport_ability() != null && dev.getSupport_ability().getBatteryAbility() == 1;
    }

    /** A device linked over mobile data. */
    public static boolean isFourGEnable(DevicesBean dev) {
        return dev != null && (dev.getType() == 5 || dev.getType() == 17);
    }

    /**
     * A mobile-data camera whose live view pauses after five idle minutes; the solar camera
     * sleeps instead and is woken for each live view.
     */
    public static boolean isFourGEnableSupportFivePouse(DevicesBean dev) {
        return isFourGEnable(dev) && dev.getType() != 17;
    }

    public static boolean isSupportPTZControl(DevicesBean dev) {
        return dev != null && (dev.getType() == 7 || dev.getType() == 13);
    }

    /** Time-lapse records need a camera that stays awake: no recorder, lock, attendance or battery device. */
    public static boolean isSupportTimeMachine(DevicesBean dev) {
        return dev != null && dev.getType() != 4 && dev.getType() != 14 && dev.getType() != 16 && !isLowPowerDev(dev);
    }

    /** Cover (blind) detection, infrared (PIR) and external wake alarms belong to the battery devices. */
    public static boolean isSupportBlineDetect(DevicesBean dev) {
        return isLowPowerDev(dev);
    }

    public static boolean isSupportPIRAlarm(DevicesBean dev) {
        return isLowPowerDev(dev);
    }

    public static boolean isSupportIoAlarm(DevicesBean dev) {
        return isLowPowerDev(dev);
    }
}
