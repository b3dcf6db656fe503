/*
 * Shows three check rows, sends a tapped level to the device through MotionDetectManager, and
 * moves the check only when the set reply reports success. loadLevel fills the device, starting
 * level, switch state and channel from the extras. onClick stores the request in reqLevel, and
 * sendLevel picks the call by device type. SetCallBack funnels each set reply or error into
 * onSetResult, which closes the loading dialog. level is the value handed back on leave; reqLevel
 * only holds the pending request.
 */
package com.belvetro.camera.activity.devconfiguration;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;

import butterknife.Bind;
import butterknife.OnClick;

import com.dev.config.DevSetInterface;
import com.dev.config.MotionDetectManager;
import com.dev.config.bean.DevSetBaseBean;
import com.dev.config.bean.DevSetMoreBaseBean;
import com.dev.config.bean.MotionDetect;
import com.dev.config.bean.MotionDetectBean;
import com.dev.config.bean.MotionDetectNvrBean;
import com.belvetro.camera.R;
import com.belvetro.camera.base.BaseActivity;
import com.belvetro.camera.base.DevicesBean;
import com.belvetro.camera.utils.Constants;
import com.belvetro.camera.utils.ToastUtils;
import com.belvetro.camera.views.LoadingDialog;
import com.belvetro.camera.views.SettingItemView;

import java.util.ArrayList;

/**
 * Motion detection sensitivity of the device: high 100, medium 50, low 1. On leaving it returns the
 * level the device last confirmed as "level", with result code 20. Old_DevSetSmartActivity reads and
 * writes the level its own way on the same screen.
 */
public class DevSetSmartActivity extends BaseActivity implements BaseActivity.OnBackClickListener {
    @Bind(R.id.sit_smart_high)
    SettingItemView sitSmartHigh;
    @Bind(R.id.sit_smart_medium)
    SettingItemView sitSmartMedium;
    @Bind(R.id.sit_smart_low)
    protected SettingItemView sitSmartLow;

    private DevicesBean mDevice;
    /**
     * Read once from the extras and sent with every change; a missing extra gives false.
     */
    private boolean enableMotionDetect;
    /**
     * Used only for type 4 devices, as the channel of the single list entry; a missing extra gives
     * 0.
     */
    private int mChannelId;
    /**
     * Starts from the extra and changes only in onSetResult after a successful reply.
     */
    protected int level;
    /**
     * Set by onClick before the request and read back by onSetResult, so the success reply does
     * not need to carry the value.
     */
    private int reqLevel;
    private MotionDetectManager motionDetectManager;
    protected LoadingDialog progressHUD;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setView(R.layout.activity_dev_set_smart);
        setTvTitle(getString(R.string.alarm_set_smart));
        setBackClickListener(this);
        // Created before any tap can call show and before onDestroy calls dismiss.
        progressHUD = new LoadingDialog(this);
        loadLevel();
    }

    /**
     * Takes the level the alarm screen passed along.
     */
    protected void loadLevel() {
        mDevice = (DevicesBean) getIntent().getSerializableExtra("mDevice");
        // A missing extra gives 1, which setLevelView shows as low.
        level = getIntent().getIntExtra("sensitivity", 1);
        enableMotionDetect = getIntent().getBooleanExtra("enableMotionDetect", false);
        mChannelId = getIntent().getIntExtra("channelId", 0);
        // Replies come back through SetCallBack; only its set callbacks act, and its read
        // callbacks are empty.
        motionDetectManager = new MotionDetectManager(new SetCallBack());
        setLevelView(level);
    }

    @OnClick({R.id.sit_smart_high, R.id.sit_smart_medium, R.id.sit_smart_low})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.sit_smart_high:
                reqLevel = 100;
                break;
            case R.id.sit_smart_medium:
                reqLevel = 50;
                break;
            // Only the three bound ids reach this switch, so the default branch is the low row.
            default:
                reqLevel = 1;
                break;
        }
        // The dialog stays up until onSetResult dismisses it on the reply or error callback.
        progressHUD.show();
        sendLevel(reqLevel);
    }

    protected void sendLevel(int reqLevel) {
        // The motion detection switch keeps its state; only the sensitivity changes.
        if (mDevice.getType() == 4) {
            ArrayList<MotionDetect> list = new ArrayList<>();
            MotionDetect motionDetect = new MotionDetect();
            motionDetect.setChannel(mChannelId);
            motionDetect.setMotionDetect(enableMotionDetect);
            motionDetect.setSensitivity(reqLevel);
            list.add(motionDetect);
            motionDetectManager.setNvrMotionDetectConfig(mDevice.getSn(), list);
        } else {
            motionDetectManager.setMotionDetectConfig(mDevice.getSn(), reqLevel, enableMotionDetect);
        }
    }

    /**
     * 100 marks high, 50 medium, any other value low.
     */
    protected void setLevelView(int level) {
        // E.g. a level of 30 checks only the low row, and 100 only the high row.
        sitSmartHigh.setRightVisibility(level == 100 ? View.VISIBLE : View.GONE);
        sitSmartMedium.setRightVisibility(level == 50 ? View.VISIBLE : View.GONE);
        sitSmartLow.setRightVisibility(level != 100 && level != 50 ? View.VISIBLE : View.GONE);
    }

    protected void onSetResult(boolean result) {
        progressHUD.dismiss();
        // On failure, level and the checks stay as before, so the screen keeps showing the last
        // confirmed value.
        if (result) {
            level = reqLevel;
            setLevelView(level);
            ToastUtils.MyToast(getString(R.string.settings_suc));
        } else {
            ToastUtils.MyToast(getString(R.string.settings_failed));
        }
    }

    @Override
    public void onBackClick() {
        // Reached from both the title back and the back key, so both ways out return the same
        // result and level.
        Intent intent = new Intent();
        intent.putExtra("level", level);
        setResult(20, intent);
        finish();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The hardware back key goes through onBackClick so the result is set before finish.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            onBackClick();
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onDestroy() {
        // The alarm screen sets isAbout before it starts this screen.
        Constants.isAbout = false;
        // Skipped when no manager exists; after release the field is cleared, so a second pass
        // does nothing.
        if (motionDetectManager != null) {
            motionDetectManager.onRelease();
            motionDetectManager = null;
        }
        progressHUD.dismiss();
        super.onDestroy();
    }

    /**
     * The four read callbacks do nothing here; each of the four set callbacks ends in onSetResult,
     * so the dialog closes on any set reply or set error.
     */
    private class SetCallBack implements DevSetInterface.MotionDetectCallBack {
        @Override
        public void onMotionDetectBack(MotionDetectBean motionDetectBean) {
        }

        @Override
        public void onMotionDetectBackErr() {
        }

        @Override
        public void onNvrMotionDetectBack(MotionDetectNvrBean motionDetectNvrBean) {
        }

        @Override
        public void onNvrMotionDetectBackErr() {
        }

        @Override
        public void onSetMotionDetectBack(DevSetBaseBean devSetBaseBean) {
            // The device's own result flag alone decides success for the single-device call.
            onSetResult(devSetBaseBean.isResult());
        }

        @Override
        public void onSetMotionDetectBackErr() {
            onSetResult(false);
        }

        /**
         * E.g. an overall true with empty params counts as failure, and so does a true whose first
         * entry reports false.
         */
        @Override
        public void onSetNvrMotionDetectBack(DevSetMoreBaseBean devSetMoreBaseBean) {
            // Only the first channel result is read, as on the alarm screen.
            onSetResult(devSetMoreBaseBean.isResult() && devSetMoreBaseBean.getParams() != null && devSetMoreBaseBean.getParams().size() > 0
                    && devSetMoreBaseBean.getParams().get(0).isResult());
        }

        @Override
        public void onSetNvrMotionDetectBackErr() {
            onSetResult(false);
        }
    }
}
