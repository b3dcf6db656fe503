package com.belvetro.camera.activity.devconfig_old;

import MNSDK.MNEtsTtunelProcessor;
import MNSDK.MNJni;
import MNSDK.inface.IMNEtsTunnelFace;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;

import butterknife.Bind;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.belvetro.camera.DevApi;
import com.belvetro.camera.R;
import com.belvetro.camera.base.BaseActivity;
import com.belvetro.camera.bean.GetMotionPushLevelBean;
import com.belvetro.camera.utils.Constants;
import com.belvetro.camera.utils.LogUtil;
import com.belvetro.camera.utils.ToastUtils;
import com.belvetro.camera.views.LoadingDialog;
import com.belvetro.camera.views.SettingItemView;

import org.json.JSONObject;

/**
 * Motion push sensitivity of the device through the raw tunnel: MotionPushLevel is read with id 501
 * and written with id 502 (high 100, medium 50, low 1). On leaving it returns the level the device
 * last reported or confirmed as "level", with result code 20.
 */
public class Old_DevSetSmartActivity extends BaseActivity implements IMNEtsTunnelFace, BaseActivity.OnBackClickListener {
    private static final String TAG = Old_DevSetSmartActivity.class.getSimpleName();
    @Bind(R.id.sit_smart_high)
    SettingItemView sitSmartHigh;
    @Bind(R.id.sit_smart_medium)
    SettingItemView sitSmartMedium;
    @Bind(R.id.sit_smart_low)
    SettingItemView sitSmartLow;

    private String devSn;
    private int level = -1;
    private int reqLevel;
    private LoadingDialog progressHUD;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setView(R.layout.activity_dev_set_smart);
        setTvTitle(getString(R.string.alarm_set_smart));
        setBackClickListener(this);
        MNEtsTtunelProcessor.getInstance().register(this);
        devSn = getIntent().getStringExtra("devSn");
        progressHUD = new LoadingDialog(this);
        setLevelView(level);
        progressHUD.show();
        new Thread(() -> MNJni.RequestWithMsgTunnel(devSn, DevApi.getDynicPushLevel)).start();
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
            default:
                reqLevel = 1;
                break;
        }
        progressHUD.show();
        final String pushLevel = "{\"id\":502,\"method\":\"configManager.setConfig\",\"params\":{\"name\":\"MotionPushLevel\",\"table\":{\"Enable\":true,\"Sensitivity\":" + reqLevel + "}}}";
        new Thread(() -> MNJni.RequestWithMsgTunnel(devSn, pushLevel)).start();
    }

    /**
     * 100 marks high, 50 medium, 1 low; -1 (not read yet) marks none.
     */
    private void setLevelView(int level) {
        sitSmartHigh.setRightVisibility(level == 100 ? View.VISIBLE : View.GONE);
        sitSmartMedium.setRightVisibility(level == 50 ? View.VISIBLE : View.GONE);
        sitSmartLow.setRightVisibility(level == 1 ? View.VISIBLE : View.GONE);
    }

    @Override
    public void OnEtsTunnel(String sn, final String data, int size) {
        if (!devSn.equals(sn)) {
            return;
        }
        runOnUiThread(() -> {
            try {
                JSONObject obj = new JSONObject(data);
                int id = obj.getInt("id");
                if (id == 501) {
                    progressHUD.dismiss();
                    GetMotionPushLevelBean bean = new Gson().fromJson(data, GetMotionPushLevelBean.class);
                    if (bean != null && bean.getParams() != null && bean.getParams().getTable() != null) {
                        level = bean.getParams().getTable().getSensitivity();
                        setLevelView(level);
                    }
                } else if (id == 502) {
                    progressHUD.dismiss();
                    if (obj.optBoolean("result")) {
                        level = reqLevel;
                        setLevelView(level);
                        ToastUtils.MyToast(getString(R.string.settings_suc));
                    } else {
                        ToastUtils.MyToast(getString(R.string.settings_failed));
                    }
                }
            } catch (Exception e) {
                LogUtil.i(TAG, "OnEtsTunnel " + e.getMessage());
            }
        });
    }

    @Override
    public void onBackClick() {
        Intent intent = new Intent();
        intent.putExtra("level", level);
        setResult(20, intent);
        finish();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            onBackClick();
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onDestroy() {
        // The alarm screen sets isAbout before it starts this screen.
        Constants.isAbout = false;
        MNEtsTtunelProcessor.getInstance().unregister(this);
        progressHUD.dismiss();
        super.onDestroy();
    }
}
