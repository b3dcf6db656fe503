/*
 * Holds a single compile-time constant flag, set to true.
 */
package com.belvetro.camera;

public class AppConfig {
    public static final boolean AutoPlayEnable = true;  //告警存储视频后自动播放
}
