package com.belvetro.camera.activity.adddev;

import android.os.Bundle;

import com.belvetro.camera.R;
import com.belvetro.camera.base.BaseActivity;

/**
 * First step of adding a sensor, opened by AddMultiDevActivity with "devtype"; its title only.
 */
public class AddSensorStep1Activity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTvTitle(getString(R.string.addacct_sensor_title));
    }
}
