/*
 * Lets the user either accept default motion-detection and push settings for the device in
 * Constants.sn or go on to AddSetSmartActivity. When the devType extra is absent (type 0),
 * DevInfoHelper fetches device info and onSuccState fills in type and the device version type.
 * Cancel calls setNpush directly, or for type 0 it sets isTip and refetches, so that onSuccState
 * or onError calls setNpush once the answer arrives. setNpush enables motion detection, sends the
 * push list from getPushListBean through DevPushconfigHelper, and closes the screen.
 */
package com.belvetro.camera.activity.adddev;

import MNSDK.MNJni;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;

import butterknife.OnClick;

import com.dev.config.MotionDetectManager;
import com.belvetro.camera.R;
import com.belvetro.camera.base.BaseActivity;
import com.belvetro.camera.bean.DevInfoStateBean;
import com.belvetro.camera.bean.DevpushConfigBean;
import com.belvetro.camera.presenter.DevInfoHelper;
import com.belvetro.camera.presenter.DevPushconfigHelper;
import com.belvetro.camera.presenter.viewinface.DevPushconfigView;
import com.belvetro.camera.presenter.viewinface.DevStateView;
import com.belvetro.camera.tools.ConfigManager;
import com.belvetro.camera.utils.Constants;

import java.util.ArrayList;
import java.util.List;

public class AddSmartActivity extends BaseActivity implements DevPushconfigView, DevStateView {

    /**
     * Device type from the devType extra; 0 means unknown until onSuccState replaces it with the
     * fetched type.
     */
    int type = 0;
    /**
     * Only the cancel button sets this, so the device-info answer to the onCreate fetch does not
     * trigger setNpush.
     */
    boolean isTip = false;

    MotionDetectManager motionDetectManager;
    private DevInfoHelper devInfoHelper;
    DevPushconfigHelper devPushCfgHelper;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setView(R.layout.activity_addsmart);
        setTvTitle(getString(R.string.name_smart));
        type = getIntent().getIntExtra("devType", 0);
        devInfoHelper = new DevInfoHelper(this);
        devPushCfgHelper = new DevPushconfigHelper(this);
        motionDetectManager = new MotionDetectManager(null);
        if (type == 0) {
            devInfoHelper.getDevInfo(Constants.sn);
        }
    }

    @OnClick({R.id.smart_cancel, R.id.smart_go})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.smart_cancel:
                // Refetching makes setNpush run with the type known at that point; if the fetch
                // fails, onError calls setNpush with type still 0, which takes the ConfigManager
                // branch.
                if (type == 0) {
                    isTip = true;
                    devInfoHelper.getDevInfo(Constants.sn);
                } else {
                    setNpush();
                }

                break;
            case R.id.smart_go:
                // Blocks repeat taps: the first tap clears the shared flag, and later taps return
                // early until an activity's onStop sets it true again.
                if (Constants.ISCLICK) {
                    Constants.ISCLICK = false;
                } else {
                    return;
                }
                Intent intent = new Intent(this, AddSetSmartActivity.class);
                // Passes the current type, which may already be the fetched one, so
                // AddSetSmartActivity takes the same branch.
                intent.putExtra("devType", type);
                startActivity(intent);
                finish();
                break;
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        Constants.ISCLICK = true;

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (devInfoHelper != null) devInfoHelper.onDestory();
        if (devPushCfgHelper != null) devPushCfgHelper.onDestory();
        if (motionDetectManager != null) motionDetectManager.onRelease();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onSuccState(DevInfoStateBean devInfoStateBean) {
        // A null bean is ignored, so type stays as it was and no push is set even when isTip is
        // on.
        if (devInfoStateBean != null) {
            type = devInfoStateBean.getType();
            if (devInfoStateBean.getType() == 10 || devInfoStateBean.getType() == 16) {
                MNJni.SetDeviceVersionType(Constants.sn, false);
            } else {
                MNJni.SetDeviceVersionType(Constants.sn, true);
            }
            if (isTip) {
                setNpush();
            }
        }
    }

    @Override
    public void onError(String msg) {
        if (isTip) {
            setNpush();
        }
    }

    private void setNpush() {
        // The same four types as in AddSetSmartActivity use MotionDetectManager, here with
        // sensitivity 2 and enable true; other types use ConfigManager.setMotionDetect.
        if (type == 4 || type == 10|| type == 11 || type == 16) {
            motionDetectManager.setMotionDetectConfig(Constants.sn, 2, true);
        } else {
            ConfigManager.setMotionDetect(Constants.sn, true);
        }
        if (devPushCfgHelper != null) {
            // finish() follows without waiting for the push-config result, and the
            // DevPushconfigView callbacks below are empty, so neither success nor failure is
            // shown.
            devPushCfgHelper.setDevPushV3Config(Constants.sn, 0, getPushListBean(), 1, 0, new ArrayList<>());
        }
        finish();
    }


    @Override
    public void onGetDevCfgFailed(String str) {

    }

    @Override
    public void onSetDevCfgSuc() {

    }

    @Override
    public void onSetDevCfgFailed(String str) {

    }

    @Override
    public void onGetDevCfgV3Suc(DevpushConfigBean devpushConfigBean) {

    }


    /**
     * Builds eight entries, each with its own subtype list: alarm type 3 with subtypes 3, 4 and 5;
     * type 0x100 (256) with 1 to 5; type 2 with 12; and types 11, 12, 13, 1 and 14 each with
     * subtype 1, in insertion order.
     */
    public List<DevpushConfigBean.PushconfigBean.PushListBean> getPushListBean() {
        List<DevpushConfigBean.PushconfigBean.PushListBean> pushListBeans = new ArrayList<>();
        DevpushConfigBean.PushconfigBean.PushListBean bean = new DevpushConfigBean.PushconfigBean.PushListBean();
        List<Integer> list = new ArrayList<>();
        list.add(3);
        list.add(4);
        list.add(5);
        bean.setAlarmType(3);
        bean.setSubAlarmType(list);
        pushListBeans.add(bean);
        List<Integer> list2 = new ArrayList<>();
        DevpushConfigBean.PushconfigBean.PushListBean bean3 = new DevpushConfigBean.PushconfigBean.PushListBean();
        bean3.setAlarmType(11);
        list2.add(1);
        bean3.setSubAlarmType(list2);
        pushListBeans.add(bean3);
        List<Integer> list3 = new ArrayList<>();
        DevpushConfigBean.PushconfigBean.PushListBean bean4 = new DevpushConfigBean.PushconfigBean.PushListBean();
        bean4.setAlarmType(12);
        list3.add(1);
        bean4.setSubAlarmType(list3);
        pushListBeans.add(bean4);

        List<Integer> list4 = new ArrayList<>();
        DevpushConfigBean.PushconfigBean.PushListBean bean5 = new DevpushConfigBean.PushconfigBean.PushListBean();
        list4.add(1);
        list4.add(2);
        list4.add(3);
        list4.add(4);
        list4.add(5);
        bean5.setAlarmType(0x100);
        bean5.setSubAlarmType(list4);
        pushListBeans.add(bean5);


        List<Integer> list5 = new ArrayList<>();
        DevpushConfigBean.PushconfigBean.PushListBean bean6 = new DevpushConfigBean.PushconfigBean.PushListBean();
        list5.add(1);
        bean6.setAlarmType(13);
        bean6.setSubAlarmType(list5);
        pushListBeans.add(bean6);

        List<Integer> list6 = new ArrayList<>();
        list6.add(1);
        DevpushConfigBean.PushconfigBean.PushListBean bean7 = new DevpushConfigBean.PushconfigBean.PushListBean();
        bean7.setAlarmType(1);
        bean7.setSubAlarmType(list6);
        pushListBeans.add(bean7);
        List<Integer> list7 = new ArrayList<>();
        DevpushConfigBean.PushconfigBean.PushListBean bean8 = new DevpushConfigBean.PushconfigBean.PushListBean();
        list7.add(1);
        bean8.setAlarmType(14);
        bean8.setSubAlarmType(list7);
        pushListBeans.add(bean8);
        List<Integer> list8 = new ArrayList<>();
        DevpushConfigBean.PushconfigBean.PushListBean bean9 = new DevpushConfigBean.PushconfigBean.PushListBean();
        list8.add(12);
        bean9.setAlarmType(2);
        bean9.setSubAlarmType(list8);
        pushListBeans.add(bean9);
        return pushListBeans;
    }
}
