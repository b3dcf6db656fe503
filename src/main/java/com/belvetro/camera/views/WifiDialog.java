package com.belvetro.camera.views;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Window;
import android.widget.TextView;

import com.belvetro.camera.R;
import com.belvetro.camera.bean.WifiSignBean;
import com.belvetro.camera.utils.SharedPreferUtils;

import java.util.List;

/**
 * Weak WiFi warning of the live view for one device. It shows the weak readings taken so far;
 * "don't remind" turns the check off for this serial ("devWifiSignal" = "off"), which the live
 * view reads before it starts the check.
 */
public class WifiDialog extends Dialog {
    private final String sn;
    private TextView tvReadings;

    public WifiDialog(Context context, String sn) {
        super(context);
        this.sn = sn;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_wifi);
        tvReadings = findViewById(R.id.tv_wifi_readings);
        findViewById(R.id.tv_wifi_ok).setOnClickListener(v -> dismiss());
        findViewById(R.id.tv_wifi_no_remind).setOnClickListener(v -> {
            SharedPreferUtils.write("devWifiSignal", sn, "off");
            dismiss();
        });
    }

    public void setData(List<WifiSignBean> readings) {
        StringBuilder text = new StringBuilder();
        for (WifiSignBean reading : readings) {
            if (text.length() > 0) {
                text.append('\n');
            }
            text.append(getContext().getString(R.string.live_wifi_reading, reading.getParams().getWifiSignal()));
        }
        tvReadings.setText(text);
    }
}
