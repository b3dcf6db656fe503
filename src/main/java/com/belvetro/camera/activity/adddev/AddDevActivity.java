package com.belvetro.camera.activity.adddev;

import android.os.Bundle;

import com.belvetro.camera.R;
import com.belvetro.camera.base.BaseActivity;

/**
 * Manual add-device screen, opened by ShareAddDevSelectActivity ("invite_code"); its title only.
 */
public class AddDevActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTvTitle(getString(R.string.addacct_manual_title));
    }
}
