package com.belvetro.camera.activity.devconfig_old;

import com.belvetro.camera.activity.devconfiguration.DevSetMainActivity;

/**
 * Device settings of the older devices: the same screen, leading to the tunnel-based alarm
 * settings.
 */
public class Old_DevSetMainActivity extends DevSetMainActivity {

    @Override
    protected Class<?> getAlarmActivity() {
        return Old_DevSetAlarmActivity.class;
    }
}
