package com.belvetro.camera.activity.adddev;

import android.os.Bundle;

import com.belvetro.camera.R;
import com.belvetro.camera.base.BaseActivity;

/**
 * Wi-Fi step of the other types, opened by AddCheckDevActivity with "devtype"; its title only.
 */
public class AddWifiLoginActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTvTitle(getString(R.string.addacct_wifi_title));
    }
}
