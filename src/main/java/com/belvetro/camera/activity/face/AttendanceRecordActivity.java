package com.belvetro.camera.activity.face;

import android.os.Bundle;
import android.widget.TextView;

import com.belvetro.camera.R;
import com.belvetro.camera.base.BaseActivity;
import com.belvetro.camera.base.DevicesBean;

/**
 * Attendance records of a video panel (type 14) opened from the live view ("device_info"), plain
 * form: it names the device whose records it stands for. The live view restarts live when it
 * returns (request 2000).
 */
public class AttendanceRecordActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setView(R.layout.activity_attendance_record);
        setTvTitle(getString(R.string.live_attendance_record));
        DevicesBean device = (DevicesBean) getIntent().getSerializableExtra("device_info");
        TextView tvDev = findViewById(R.id.tv_attendance_dev);
        tvDev.setText(device.getDev_name());
    }
}
