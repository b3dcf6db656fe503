package com.belvetro.camera.activity.adddev;

import android.os.Bundle;

import com.belvetro.camera.R;
import com.belvetro.camera.base.BaseActivity;

/**
 * Network step of the P2 and lock types, opened by AddCheckDevActivity with "devtype"; its title only.
 */
public class AddPTwoNetWorkActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTvTitle(getString(R.string.addacct_net_title));
    }
}
