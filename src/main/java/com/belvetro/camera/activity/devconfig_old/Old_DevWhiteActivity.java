package com.belvetro.camera.activity.devconfig_old;

import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;

import com.belvetro.camera.R;
import com.belvetro.camera.base.BaseActivity;

import MNSDK.MNJni;

/**
 * White light of a 4G camera ("DevSn"): the white light switch, and the plate mode switch for
 * cameras that have it ("haveChepai"). Each switch is written to the device at once.
 */
public class Old_DevWhiteActivity extends BaseActivity {
    private String devSn;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setView(R.layout.activity_dev_white);
        setTvTitle(getString(R.string.live_white_light));
        devSn = getIntent().getStringExtra("DevSn");
        CheckBox cbWhite = findViewById(R.id.cb_white_light);
        CheckBox cbPlate = findViewById(R.id.cb_plate_mode);
        cbPlate.setVisibility(getIntent().getBooleanExtra("haveChepai", false) ? View.VISIBLE : View.GONE);
        cbWhite.setOnCheckedChangeListener((v, checked) -> setEnable(613, "WhiteLight.Enable", checked));
        cbPlate.setOnCheckedChangeListener((v, checked) -> setEnable(618, "PlateMode.Enable", checked));
    }

    private void setEnable(int id, String name, boolean enable) {
        String cmd = "{\"id\":" + id + ",\"method\":\"configManager.setConfig\",\"params\":{\"channel\":0,\"name\":\""
                + name + "\",\"table\":" + enable + "}}";
        new Thread(() -> MNJni.RequestWithMsgTunnel(devSn, cmd)).start();
    }
}
