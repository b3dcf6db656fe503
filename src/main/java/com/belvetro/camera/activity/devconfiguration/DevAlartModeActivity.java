package com.belvetro.camera.activity.devconfiguration;

import android.os.Bundle;
import android.widget.RadioGroup;

import com.belvetro.camera.R;
import com.belvetro.camera.base.BaseActivity;

import MNSDK.MNJni;

/**
 * Alarm light of a device ("devSn"): the light type it has now ("devLight") is checked; picking
 * another writes it to the device (AlertLight.LightType: 0 off, 1 white light, 2 red and blue).
 */
public class DevAlartModeActivity extends BaseActivity {
    private static final int[] TYPE_ROWS = {R.id.rb_light_off, R.id.rb_light_white, R.id.rb_light_police};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setView(R.layout.activity_dev_alart_mode);
        setTvTitle(getString(R.string.live_alarm_light));
        String devSn = getIntent().getStringExtra("devSn");
        int devLight = getIntent().getIntExtra("devLight", 0);
        RadioGroup rgLight = findViewById(R.id.rg_light_type);
        if (devLight >= 0 && devLight < TYPE_ROWS.length) {
            rgLight.check(TYPE_ROWS[devLight]);
        }
        rgLight.setOnCheckedChangeListener((group, checkedId) -> {
            for (int type = 0; type < TYPE_ROWS.length; type++) {
                if (TYPE_ROWS[type] == checkedId) {
                    String cmd = "{\"id\":620,\"method\":\"configManager.setConfig\",\"params\":{\"name\":\"AlertLight.LightType\",\"table\":" + type + "}}";
                    new Thread(() -> MNJni.RequestWithMsgTunnel(devSn, cmd)).start();
                }
            }
        });
    }
}
