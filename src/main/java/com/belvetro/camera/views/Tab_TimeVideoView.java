package com.belvetro.camera.views;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belvetro.camera.R;
import com.belvetro.camera.activity.personal.TimeVideoActivity;
import com.belvetro.camera.base.DevicesBean;
import com.belvetro.camera.bean.TimeMachineStatusBean;
import com.belvetro.camera.presenter.TimeMachineHelper;
import com.belvetro.camera.utils.ToastUtils;

/**
 * Time-lapse tab of the live view: the device's time machine state from the server, a switch that
 * turns it on (type 0) or off (type 1), the way to the device's records (TimeVideoActivity) and
 * the way to the shop for the cloud storage it records to: "receive" while the device's free
 * package is not taken yet, else "buy".
 */
public class Tab_TimeVideoView extends LinearLayout implements TimeMachineHelper.TimeMachineStatusListener,
        TimeMachineHelper.TimeMachineSetListener {
    /**
     * Recording window sent when turning on: one day of recording, one minute of video.
     */
    private static final long RECORD_TIME = 24 * 60 * 60;
    private static final long OUT_VIDEO_TIME = 60;

    private final TimeMachineHelper machineHelper = new TimeMachineHelper();
    private final TextView tvState;
    private final TextView tvSwitch;
    private DevicesBean mDevice;
    private boolean isOpen;
    private TimeVideoListener listener;

    public Tab_TimeVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        LayoutInflater.from(context).inflate(R.layout.view_tab_time_video, this, true);
        tvState = findViewById(R.id.tv_time_state);
        tvSwitch = findViewById(R.id.tv_time_switch);
        machineHelper.setTimeMachineStatusListener(this);
        machineHelper.setMachineSetListener(this);
        tvSwitch.setOnClickListener(v -> {
            if (mDevice != null) {
                tvSwitch.setEnabled(false);
                machineHelper.timeMachineSet(mDevice.getSn(), RECORD_TIME, OUT_VIDEO_TIME, isOpen ? 1 : 0, 0);
            }
        });
        findViewById(R.id.tv_time_records).setOnClickListener(v -> {
            Intent intent = new Intent(getContext(), TimeVideoActivity.class);
            intent.putExtra("devicesBean", mDevice);
            getContext().startActivity(intent);
        });
        findViewById(R.id.tv_time_cloud).setOnClickListener(v -> {
            if (listener != null && mDevice != null) {
                listener.onBuyCloudStoragePackage(mDevice.getStorage_received() == 0 ? "receive" : "buy", mDevice.getSn());
            }
        });
    }

    /**
     * Loads the time machine state of this device; also called again on return from the shop.
     */
    public void setDeviceInfo(DevicesBean device) {
        mDevice = device;
        machineHelper.getTimeMachineStatus(device.getSn());
    }

    public void setTimeVideoListener(TimeVideoListener listener) {
        this.listener = listener;
    }

    public void release() {
        machineHelper.onDestory();
    }

    private void showState(boolean open) {
        isOpen = open;
        tvState.setText(open ? R.string.live_time_machine_on : R.string.live_time_machine_off);
        tvSwitch.setText(open ? R.string.live_time_machine_close : R.string.live_time_machine_open);
        tvSwitch.setEnabled(true);
    }

    @Override
    public void onTimeMachineStatusSuc(TimeMachineStatusBean timeMachineBean) {
        showState(timeMachineBean.getData() != null && timeMachineBean.getData().getStatus() == 1);
    }

    @Override
    public void onTimeMachineStatusFailed(String msg) {
        tvSwitch.setEnabled(true);
        ToastUtils.MyToastBottom(msg);
    }

    @Override
    public void onSetTimeMachineSuc(int type) {
        showState(type == 0);
    }

    @Override
    public void onSetTimeMachineFailed(String msg, int type) {
        tvSwitch.setEnabled(true);
        ToastUtils.MyToastBottom(msg);
    }

    public interface TimeVideoListener {
        void onBuyCloudStoragePackage(String action, String data);
    }
}
