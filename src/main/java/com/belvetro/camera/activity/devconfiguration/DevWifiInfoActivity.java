/*
 * Reads the device's base info on a worker thread, parses the JSON with Gson, and shows the link
 * type and signal strength on the main thread. An empty, failed or incomplete reply leaves both
 * labels as the layout set them.
 */
package com.belvetro.camera.activity.devconfiguration;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.TextView;

import com.google.gson.Gson;
import com.belvetro.camera.R;
import com.belvetro.camera.base.BaseActivity;
import com.belvetro.camera.base.DevicesBean;
import com.belvetro.camera.bean.WifiSignBean;

import MNSDK.MNJni;

/**
 * Signal details of a device ("devicesBean"): the link (WiFi, wired for link mode 2, 4G for 3 and
 * 4) and the signal strength, read from the device when the screen opens.
 */
public class DevWifiInfoActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setView(R.layout.activity_dev_wifi_info);
        setTvTitle(getString(R.string.live_wifi_info));
        DevicesBean device = (DevicesBean) getIntent().getSerializableExtra("devicesBean");
        TextView tvLink = findViewById(R.id.tv_wifi_link);
        TextView tvSignal = findViewById(R.id.tv_wifi_signal);
        // The native read runs off the main thread, and the labels are only touched inside
        // runOnUiThread.
        new Thread(() -> {
            String js = MNJni.GetDeviceBaseInfo(device.getSn(), 10);
            if (TextUtils.isEmpty(js)) return;
            WifiSignBean sign = new Gson().fromJson(js.trim(), WifiSignBean.class);
            if (sign == null || !sign.isResult() || sign.getParams() == null) return;
            int linkMode = sign.getParams().getLinkMode();
            // E.g. link mode 3 gives the 4G text, 2 gives wired, and 0 or any other value gives
            // WiFi.
            int link = linkMode == 2 ? R.string.live_link_wired
                    : (linkMode == 3 || linkMode == 4) ? R.string.live_link_4g : R.string.live_link_wifi;
            runOnUiThread(() -> {
                tvLink.setText(link);
                // The signal value from the reply is formatted into the live_wifi_reading string.
                tvSignal.setText(getString(R.string.live_wifi_reading, sign.getParams().getWifiSignal()));
            });
        }).start();
    }
}
