package com.belvetro.camera.activity.devconfig_old;

import com.belvetro.camera.activity.devconfiguration.DevSetTFActivity;

/**
 * TF card screen for the devices of the old settings pages; it works as DevSetTFActivity.
 */
public class Old_DevSetTFActivity extends DevSetTFActivity {
}
