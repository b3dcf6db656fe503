/*
 * Asks the device for its TF card state once when the screen opens, and writes the reply into one
 * text label through TFCardUtils. Both state callbacks fill the label through the same helper, and
 * the manager is released when the screen is destroyed.
 */
package com.belvetro.camera.activity.devconfiguration;

import android.os.Bundle;
import android.widget.TextView;

import com.dev.config.DevSetInterface;
import com.dev.config.TFStorageManager;
import com.dev.config.bean.TFStateBean;
import com.dev.config.bean.TFStateConfigBean;
import com.belvetro.camera.R;
import com.belvetro.camera.base.BaseActivity;
import com.belvetro.camera.base.DevicesBean;
import com.belvetro.camera.utils.TFCardUtils;

/**
 * TF card screen of a device ("device"): the card state as the device reports it.
 */
public class DevSetTFActivity extends BaseActivity implements DevSetInterface.TFStorageCallBack {
    private TFStorageManager storageManager;
    private TextView tvState;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setView(R.layout.activity_dev_set_tf);
        setTvTitle(getString(R.string.live_tf_card));
        tvState = findViewById(R.id.tv_tf_state);
        // The device extra must be present: its serial number is read right away.
        DevicesBean device = (DevicesBean) getIntent().getSerializableExtra("device");
        // The activity itself is the callback target, which is why onDestroy releases the manager.
        storageManager = new TFStorageManager(this);
        storageManager.getTFSimpleState(device.getSn());
    }

    @Override
    public void onGetTFStateConfigCallBack(TFStateConfigBean bean) {
        tvState.setText(TFCardUtils.getTFCardState(bean));
    }

    @Override
    public void onGetTFStateCallBack(TFStateBean bean) {
        tvState.setText(TFCardUtils.getTFCardState(bean));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        storageManager.onRelease();
    }
}
