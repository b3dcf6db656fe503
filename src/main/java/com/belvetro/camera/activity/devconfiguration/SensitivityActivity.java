/*
 * Lets the user choose one of three sensitivity levels for a device and saves it along with the
 * rest of the device's push configuration. onCreate copies the current alarm switches, sensitivity
 * and sleep settings from Intent extras and marks the current level. Each tap on a level row moves
 * the mark, shows a progress HUD and sends the full configuration through
 * DevPushconfigHelper.setDevPushV3Config, with the push list rebuilt by getPushListBean. The
 * helper reports back through the DevPushconfigView callbacks, which dismiss the HUD and toast the
 * outcome. Going back returns the last chosen level under result code 200.
 */
package com.belvetro.camera.activity.devconfiguration;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;

import butterknife.Bind;
import butterknife.OnClick;

import com.belvetro.camera.R;
import com.belvetro.camera.base.BaseActivity;
import com.belvetro.camera.bean.DevpushConfigBean;
import com.belvetro.camera.presenter.DevPushconfigHelper;
import com.belvetro.camera.presenter.viewinface.DevPushconfigView;
import com.belvetro.camera.utils.ToastUtils;
import com.belvetro.camera.views.SettingItemView;
import com.belvetro.camera.widget.progress.ZProgressHUD;

import java.util.ArrayList;
import java.util.List;

public class SensitivityActivity extends BaseActivity implements  DevPushconfigView, BaseActivity.OnBackClickListener {
    private String mDeviceSn;
    /**
     * Level 1 is high, 2 is medium and 3 is low, as the onClick cases and setSensitivity use them.
     */
    private int mSensitivity = 1;
    /**
     * Each alarm flag is read once from the Intent and never changed here; the flags only rebuild
     * the push list, so saving a level sends the existing alarm choices again.
     */
    private boolean subType3Open = false;
    private boolean subType4Open = false;
    private boolean subType5Open = false;
    private boolean alarmType8Open = false;
    private boolean alarmType11Open = false;
    private boolean alarmType12Open = false;
    private boolean alarmType256Open = false;
    private boolean alarmType13Open = false;
    private boolean alarmType1Open = false;
    private boolean alarmType14Open = false;
    private boolean alarmType2_12Open = false;
    /**
     * Kept at 0 when the "sleepenable" extra is missing.
     */
    private int mSleepenable = 0;
    /**
     * onCreate replaces this empty list with the extra, which is null when "sleepTimeRange" is
     * absent, and that value is then passed along with every request.
     */
    private ArrayList<DevpushConfigBean.PushconfigBean.SleepTimeRangeBean> mSleepTimeRange = new ArrayList<>();
    /**
     * Channel 0 is sent with every request; nothing in this class changes it.
     */
    private int mChannelId = 0;

    private DevPushconfigHelper devPushCfgHelper;
    @Bind(R.id.sis_heigh)
    SettingItemView sisHeigh;
    @Bind(R.id.sit_medium)
    SettingItemView sitMedium;
    @Bind(R.id.sit_low)
    SettingItemView sitLow;
    private ZProgressHUD progressHUD;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setView(R.layout.sensitivity_activity);
        setTvTitle(getString(R.string.sis_sensitivity_set));
        setBackClickListener(this);
        progressHUD = ZProgressHUD.getInstance(this);
        progressHUD.setMessage(getString(R.string.is_setting));

        devPushCfgHelper = new DevPushconfigHelper(this);
        mDeviceSn = getIntent().getStringExtra("devSn");
        subType3Open = getIntent().getBooleanExtra("subType3Open", false);
        subType4Open = getIntent().getBooleanExtra("subType4Open", false);
        subType5Open =  getIntent().getBooleanExtra("subType5Open", false);
        alarmType8Open =  getIntent().getBooleanExtra("alarmType8Open", false);
        alarmType11Open = getIntent().getBooleanExtra("alarmType11Open", false);
        alarmType12Open = getIntent().getBooleanExtra("alarmType12Open", false);
        alarmType256Open = getIntent().getBooleanExtra("alarmType256Open", false);
        alarmType13Open = getIntent().getBooleanExtra("alarmType13Open", false);
        alarmType14Open = getIntent().getBooleanExtra("alarmType14Open", false);
        alarmType1Open = getIntent().getBooleanExtra("alarmType1Open", false);
        alarmType2_12Open = getIntent().getBooleanExtra("alarmType2_12Open", false);
        // Defaults to 1, which setSensitivity shows as high.
        mSensitivity = getIntent().getIntExtra("sensitivity", 1);
        mSleepenable = getIntent().getIntExtra("sleepenable", mSleepenable);
        mSleepTimeRange = (ArrayList<DevpushConfigBean.PushconfigBean.SleepTimeRangeBean>) getIntent().getSerializableExtra("sleepTimeRange");
        // Marks the starting level before any request is made.
        setSensitivity(mSensitivity);
    }

    /**
     * Each case stores the new level before sending, so the mark moves at once, and both the
     * request and the later back result carry the new level even if saving fails.
     */
    @OnClick({R.id.sis_heigh, R.id.sit_medium, R.id.sit_low})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.sit_low:
                mSensitivity = 3;
                setSensitivity(3);
                progressHUD.setMessage(getString(R.string.is_setting));
                progressHUD.show();
                devPushCfgHelper.setDevPushV3Config(mDeviceSn, mChannelId, getPushListBean(), mSensitivity, mSleepenable, mSleepTimeRange);
                break;
            case R.id.sis_heigh:
                mSensitivity = 1;
                setSensitivity(1);
                progressHUD.setMessage(getString(R.string.is_setting));
                progressHUD.show();
                devPushCfgHelper.setDevPushV3Config(mDeviceSn, mChannelId, getPushListBean(), mSensitivity, mSleepenable, mSleepTimeRange);
                break;
            case R.id.sit_medium:
                mSensitivity = 2;
                setSensitivity(2);
                progressHUD.setMessage(getString(R.string.is_setting));
                progressHUD.show();
                devPushCfgHelper.setDevPushV3Config(mDeviceSn, mChannelId, getPushListBean(), mSensitivity, mSleepenable, mSleepTimeRange);
                break;
        }
    }

    /**
     * Any level other than 2 or 3 falls into the default case and marks high; for example, 0 or 5
     * shows the high mark.
     */
    public void setSensitivity(int level) {
        switch (level) {
            default://Hight
                sisHeigh.setRightVisibility(View.VISIBLE);
                sitMedium.setRightVisibility(View.GONE);
                sitLow.setRightVisibility(View.GONE);
                break;
            case 2://Medium
                sitMedium.setRightVisibility(View.VISIBLE);
                sisHeigh.setRightVisibility(View.GONE);
                sitLow.setRightVisibility(View.GONE);
                break;
            case 3://Low
                sitLow.setRightVisibility(View.VISIBLE);
                sisHeigh.setRightVisibility(View.GONE);
                sitMedium.setRightVisibility(View.GONE);
                break;
        }
    }

    /**
     * Returns the last tapped level under result code 200, whether or not saving it succeeded.
     */
    @Override
    public void onBackClick() {

        Intent intent = new Intent();
        intent.putExtra("sensitivity", mSensitivity);
        setResult(200, intent);
        finish();
    }

    /**
     * Calls onBackClick to set the result and finish, then still passes the event on to the
     * superclass.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            onBackClick();
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * This screen only writes the configuration, so both read callbacks are empty.
     */
    @Override
    public void onGetDevCfgV3Suc(DevpushConfigBean devpushConfigBean) {

    }

    /**
     * The isShowing check lets a late or repeated callback pass without dismissing an already
     * closed HUD.
     */
    @Override
    public void onSetDevCfgSuc() {
        if (progressHUD.isShowing()) {
            progressHUD.dismiss();
        }
        ToastUtils.MyToast(getString(R.string.settings_suc));
    }

    /**
     * After a failure the mark and mSensitivity stay at the new level; only the toast tells the
     * user.
     */
    @Override
    public void onSetDevCfgFailed(String errorMsg) {
        if (progressHUD.isShowing()) {
            progressHUD.dismiss();
        }
        ToastUtils.MyToast(getString(R.string.settings_failed));
    }
    @Override
    public void onGetDevCfgFailed(String errorMsg) {

    }

    /**
     * Builds one entry for each enabled alarm group, in a fixed order. For example, with
     * subType3Open, subType5Open and alarmType8Open set, the result is [type 3 with subtypes
     * [3,5], type 8 with subtypes [0]]. If every flag is false, it returns an empty list.
     */
    public List<DevpushConfigBean.PushconfigBean.PushListBean> getPushListBean() {
        List<DevpushConfigBean.PushconfigBean.PushListBean> pushListBean = new ArrayList<>();
        if (subType3Open || subType4Open || subType5Open) {
            DevpushConfigBean.PushconfigBean.PushListBean pushBean = new DevpushConfigBean.PushconfigBean.PushListBean();
            List<Integer> subAlarmType = new ArrayList<>();
            if (subType3Open) {
                subAlarmType.add(3);
            }
            if (subType4Open) {
                subAlarmType.add(4);
            }
            if (subType5Open) {
                subAlarmType.add(5);
            }
            // Sub types 3, 4 and 5 share a single entry of alarm type 3, which lists only the ones
            // that are on.
            pushBean.setAlarmType(3);
            pushBean.setSubAlarmType(subAlarmType);
            pushListBean.add(pushBean);
        }
        if (alarmType8Open) {
            List<Integer> subAlarmType = new ArrayList<>();
            DevpushConfigBean.PushconfigBean.PushListBean pushBean = new DevpushConfigBean.PushconfigBean.PushListBean();
            pushBean.setAlarmType(8);
            subAlarmType.add(0);
            pushBean.setSubAlarmType(subAlarmType);
            pushListBean.add(pushBean);
        }
        if (alarmType11Open) {
            List<Integer> subAlarmType = new ArrayList<>();
            DevpushConfigBean.PushconfigBean.PushListBean pushBean = new DevpushConfigBean.PushconfigBean.PushListBean();
            pushBean.setAlarmType(11);
            subAlarmType.add(1);
            pushBean.setSubAlarmType(subAlarmType);
            pushListBean.add(pushBean);
        }
        if (alarmType12Open) {
            List<Integer> subAlarmType = new ArrayList<>();
            DevpushConfigBean.PushconfigBean.PushListBean pushBean = new DevpushConfigBean.PushconfigBean.PushListBean();
            pushBean.setAlarmType(12);
            subAlarmType.add(1);
            pushBean.setSubAlarmType(subAlarmType);
            pushListBean.add(pushBean);
        }
        // Type 256 always lists the fixed subtypes 1 to 5, whichever other flags are set.
        if (alarmType256Open) {
            List<Integer> subAlarmType = new ArrayList<>();
            DevpushConfigBean.PushconfigBean.PushListBean pushBean = new DevpushConfigBean.PushconfigBean.PushListBean();
            subAlarmType.add(1);
            subAlarmType.add(2);
            subAlarmType.add(3);
            subAlarmType.add(4);
            subAlarmType.add(5);
            pushBean.setAlarmType(256);
            pushBean.setSubAlarmType(subAlarmType);
            pushListBean.add(pushBean);
        }
        if (alarmType13Open) {
            List<Integer> subAlarmType = new ArrayList<>();
            DevpushConfigBean.PushconfigBean.PushListBean pushBean = new DevpushConfigBean.PushconfigBean.PushListBean();
            subAlarmType.add(1);
            pushBean.setAlarmType(13);
            pushBean.setSubAlarmType(subAlarmType);
            pushListBean.add(pushBean);
        }
        if (alarmType1Open) {

            List<Integer> subAlarmType = new ArrayList<>();
            subAlarmType.add(1);
            DevpushConfigBean.PushconfigBean.PushListBean pushBean = new DevpushConfigBean.PushconfigBean.PushListBean();
            pushBean.setAlarmType(1);
            pushBean.setSubAlarmType(subAlarmType);
            pushListBean.add(pushBean);
        }
        if (alarmType14Open) {
            List<Integer> subAlarmType = new ArrayList<>();
            DevpushConfigBean.PushconfigBean.PushListBean pushBean = new DevpushConfigBean.PushconfigBean.PushListBean();
            subAlarmType.add(1);
            pushBean.setAlarmType(14);
            pushBean.setSubAlarmType(subAlarmType);
            pushListBean.add(pushBean);
        }
        // This flag adds alarm type 2 with the single subtype 12.
        if (alarmType2_12Open) {
            List<Integer> subAlarmType = new ArrayList<>();
            DevpushConfigBean.PushconfigBean.PushListBean pushBean = new DevpushConfigBean.PushconfigBean.PushListBean();
            subAlarmType.add(12);
            pushBean.setAlarmType(2);
            pushBean.setSubAlarmType(subAlarmType);
            pushListBean.add(pushBean);
        }

        return pushListBean;
    }
}
