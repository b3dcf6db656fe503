package com.belvetro.camera.activity.homepage;

import android.os.Bundle;
import android.widget.TextView;

import com.belvetro.camera.R;
import com.belvetro.camera.base.BaseActivity;
import com.belvetro.camera.base.DevicesBean;

/**
 * Playback screen of the live view ("device_info"), plain form: it names the device whose
 * recordings it stands for. The live view restarts live when it returns (request 2000).
 */
public class RulerAcrdActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setView(R.layout.activity_ruler_acrd);
        setTvTitle(getString(R.string.live_playback));
        DevicesBean device = (DevicesBean) getIntent().getSerializableExtra("device_info");
        TextView tvDev = findViewById(R.id.tv_ruler_dev);
        tvDev.setText(device.getDev_name());
    }
}
