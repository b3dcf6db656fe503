package com.belvetro.camera.modules.attendance;

import android.os.Bundle;

import com.belvetro.camera.R;
import com.belvetro.camera.base.BaseActivity;

/**
 * Attendance setup, opened by AddMultiDevActivity for the attendance type; its title only.
 */
public class AttendanceCfgMainActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTvTitle(getString(R.string.addacct_attendance_title));
    }
}
