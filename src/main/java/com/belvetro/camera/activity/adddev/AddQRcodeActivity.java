package com.belvetro.camera.activity.adddev;

import android.os.Bundle;

import com.belvetro.camera.R;
import com.belvetro.camera.base.BaseActivity;
import com.belvetro.camera.utils.Constants;

/**
 * QR code scanner of the add-device flow (its title only). AddMultiDevActivity reaches the open
 * scanner through getInstance() to close it.
 */
public class AddQRcodeActivity extends BaseActivity {

    static AddQRcodeActivity instance;

    public static AddQRcodeActivity getInstance() {
        return instance;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTvTitle(getString(R.string.addacct_qr_title));
        instance = this;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        instance = null;
        // Re-arms AddMultiDevActivity's scan gate, so the next camera grant opens the scanner again.
        Constants.isClickScan = false;
    }
}
