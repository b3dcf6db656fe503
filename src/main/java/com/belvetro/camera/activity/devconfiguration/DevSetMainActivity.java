/*
 * Loads the device from the intent and fills the name and talk switch from local prefs. It then
 * asks LightCompensationManager for the backlight state, which arrives later through
 * LightCallBack. onClick sends each row to its own flow. Rename goes through the dialog,
 * SETMainHelper and onReqSetNameSuccess, which saves newName. Delete goes through the confirm
 * dialog, UnbindDevHelper and onDelDevSucc. The backlight row opens LightCompensationActivity with
 * request code 50 and reads its answer in onActivityResult.
 */
package com.belvetro.camera.activity.devconfiguration;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import butterknife.Bind;
import butterknife.OnClick;

import com.dev.config.DevSetInterface;
import com.dev.config.LightCompensationManager;
import com.dev.config.bean.LightCompensationBean;
import com.belvetro.camera.HomeActivity;
import com.belvetro.camera.R;
import com.belvetro.camera.base.BaseActivity;
import com.belvetro.camera.base.DevicesBean;
import com.belvetro.camera.bean.BaseBean;
import com.belvetro.camera.bean.FirmVersionBean;
import com.belvetro.camera.presenter.SETMainHelper;
import com.belvetro.camera.presenter.UnbindDevHelper;
import com.belvetro.camera.presenter.viewinface.SETMainView;
import com.belvetro.camera.presenter.viewinface.UnbindDevView;
import com.belvetro.camera.utils.SharedPreferUtils;
import com.belvetro.camera.utils.ToastUtils;
import com.belvetro.camera.views.LoadingDialog;
import com.belvetro.camera.views.SettingItemSwitch;
import com.belvetro.camera.views.SettingItemView;
import com.belvetro.camera.widget.RuleAlertDialog;

import java.lang.ref.WeakReference;

/**
 * Device settings: rename, alarm settings, backlight compensation, two-way talk mode and delete
 * (unbind). The caller passes the device as "newDevice"; "fromLive" tells that the live view started
 * it, so a deleted device goes back to the home screen. A new name is kept in prefs "devName" and
 * the talk mode in prefs "isDoubletalk", both under the serial number, where the live view reads
 * them back.
 */
public class DevSetMainActivity extends BaseActivity implements SETMainView, UnbindDevView {
    /**
     * Filled by the ButterKnife binder from the layout set in setView; they must not be used
     * before that.
     */
    @Bind(R.id.sit_dev_name)
    SettingItemView sitDevName;
    @Bind(R.id.sit_backlight)
    SettingItemView sitBacklight;
    @Bind(R.id.sis_double_talk)
    SettingItemSwitch sisDoubleTalk;

    /**
     * onCreate needs the "newDevice" extra; every setting keys on its serial number, and rename
     * and delete key on its id.
     */
    DevicesBean mDevice;
    private boolean fromLive;
    /**
     * Holds the typed name from the dialog's OK until the server confirms, when it is saved and
     * shown.
     */
    private String newName;
    private SETMainHelper setMainHelper;
    private UnbindDevHelper unbindDevHelper;
    private LoadingDialog loadingDialog;
    private LightCompensationManager lightCompensationManager;
    /**
     * false and 50 until the backlight callback answers; opening the backlight screen before that
     * passes these defaults.
     */
    boolean lightEnable;
    int lightSensitive = 50;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setView(R.layout.activity_dev_set_main);
        setTvTitle(getString(R.string.dev_settings_title));
        mDevice = (DevicesBean) getIntent().getSerializableExtra("newDevice");
        fromLive = getIntent().getBooleanExtra("fromLive", false);
        loadingDialog = new LoadingDialog(this);
        setMainHelper = new SETMainHelper(this);
        unbindDevHelper = new UnbindDevHelper(this);
        // A name saved earlier in prefs wins over the server's dev_name.
        sitDevName.setRightText(SharedPreferUtils.read("devName", mDevice.getSn(), mDevice.getDev_name()));
        // The talk mode is kept only on this phone; it defaults to off.
        setDoubleTalkView(SharedPreferUtils.getBoolean("isDoubletalk", mDevice.getSn(), false));
        // The callback holds this screen weakly, so a late answer after the screen closes is
        // dropped.
        lightCompensationManager = new LightCompensationManager(new LightCallBack(this));
        lightCompensationManager.getLightCompensationConfig(mDevice.getSn());
    }

    /**
     * The alarm settings screen of this kind of device.
     */
    protected Class<?> getAlarmActivity() {
        // Overridden by subclasses to open their own alarm screen; the intent carries the device
        // as "device".
        return DevSetAlarmActivity.class;
    }

    @OnClick({R.id.sit_dev_name, R.id.sit_alarm_set, R.id.sit_backlight, R.id.sis_double_talk, R.id.bt_unbind})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.sit_dev_name:
                showRenameDialog();
                break;
            case R.id.sit_alarm_set:
                Intent alarm = new Intent(this, getAlarmActivity());
                alarm.putExtra("device", mDevice);
                startActivity(alarm);
                break;
            case R.id.sit_backlight:
                Intent light = new Intent(this, LightCompensationActivity.class);
                light.putExtra("devSn", mDevice.getSn());
                light.putExtra("isOpen", lightEnable);
                light.putExtra("LightSensitive", lightSensitive);
                // Code 50 is matched again in onActivityResult, which also requires result code
                // 50.
                startActivityForResult(light, 50);
                break;
            case R.id.sis_double_talk:
                // The tag holds the current state: "on" flips to false, and any other tag flips to
                // true.
                boolean doubleTalk = !"on".equals(sisDoubleTalk.getTag());
                // Saved before the redraw and never sent to the device; the live view reads it
                // from prefs.
                SharedPreferUtils.writeBoolean("isDoubletalk", mDevice.getSn(), doubleTalk);
                setDoubleTalkView(doubleTalk);
                break;
            case R.id.bt_unbind:
                new RuleAlertDialog(this).builder()
                        .setCancelable(false)
                        .setTitle(getString(R.string.dev_settings_unbind))
                        .setMsg(getString(R.string.dev_settings_unbind_ask))
                        .setPositiveButton(getString(R.string.label_ok), v -> {
                            // Dismissed in both delete callbacks.
                            loadingDialog.show();
                            // Deletes by server id, not serial number.
                            unbindDevHelper.unBindDEv(mDevice.getId());
                        }).setNegativeButton(getString(R.string.label_cancel), null).show();
                break;
        }
    }

    private void showRenameDialog() {
        final EditText etName = new EditText(this);
        etName.setId(R.id.et_dev_name);
        etName.setSingleLine();
        new AlertDialog.Builder(this)
                .setTitle(getString(R.string.dev_settings_rename))
                .setView(etName)
                .setPositiveButton(getString(R.string.label_ok), (dialog, which) -> {
                    String name = etName.getText().toString().trim();
                    // A blank or spaces-only name only raises a toast; AlertDialog buttons close
                    // the dialog anyway, so the user has to reopen it.
                    if (TextUtils.isEmpty(name)) {
                        ToastUtils.MyToastCenter(getString(R.string.dev_settings_name_empty));
                        return;
                    }
                    newName = name;
                    loadingDialog.show();
                    setMainHelper.setNewDevName(mDevice.getId(), name);
                })
                .setNegativeButton(getString(R.string.label_cancel), null)
                .show();
    }

    private void setDoubleTalkView(boolean on) {
        // The tag mirrors the picture, so onClick reads the state from the view.
        sisDoubleTalk.setTag(on ? "on" : "off");
        sisDoubleTalk.setRightImg(on ? R.mipmap.st_switch_on : R.mipmap.st_switch_off);
    }

    private void setLightView() {
        sitBacklight.setRightText(getString(lightEnable ? R.string.switch_state_on : R.string.switch_state_off));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // openTip -1 means the backlight screen confirmed no change.
        if (requestCode == 50 && resultCode == 50 && data != null) {
            int openTip = data.getIntExtra("openTip", -1);
            if (openTip != -1) {
                // 1 means on and any other value off; lightSensitive is not updated from the
                // result.
                lightEnable = openTip == 1;
                setLightView();
            }
        }
    }

    @Override
    public void onReqSetNameSuccess(BaseBean response) {
        loadingDialog.dismiss();
        // Written only after the server accepts the name, so a failed rename leaves prefs
        // unchanged.
        SharedPreferUtils.write("devName", mDevice.getSn(), newName);
        sitDevName.setRightText(newName);
        ToastUtils.MyToast(getString(R.string.settings_suc));
    }

    @Override
    public void onReqSetMameError(String msg) {
        loadingDialog.dismiss();
        ToastUtils.MyToast(getString(R.string.settings_failed));
    }

    /**
     * Firmware results from SETMainView are not used by this screen.
     */
    @Override
    public void onSuccFirmVersion(FirmVersionBean response) {
    }

    @Override
    public void onErrorFirmVersion(String msg) {
    }

    @Override
    public void onDelDevSucc(BaseBean response, String devId) {
        loadingDialog.dismiss();
        // The home screen may already be gone; refresh(0) reloads its device list from the server.
        if (HomeActivity.getInstance() != null) {
            HomeActivity.getInstance().refresh(0);
        }
        // The live view of a deleted device closes too.
        if (fromLive) {
            Intent home = new Intent(this, HomeActivity.class);
            // CLEAR_TOP with SINGLE_TOP closes the activities above the existing HomeActivity,
            // including the live view, and reuses that instance.
            home.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
            startActivity(home);
        }
        finish();
    }

    @Override
    public void onDelDevError(String msg) {
        loadingDialog.dismiss();
        ToastUtils.MyToast(msg);
    }

    @Override
    protected void onDestroy() {
        // Helpers are released before super, so their callbacks stop before the views go.
        setMainHelper.onDestory();
        unbindDevHelper.onDestory();
        loadingDialog.dismiss();
        super.onDestroy();
    }

    /**
     * Holds the screen weakly, as the backlight screen's callback does.
     */
    static class LightCallBack implements DevSetInterface.LightCompensationConfigCallBack {
        WeakReference<DevSetMainActivity> activityWeakReference;

        LightCallBack(DevSetMainActivity activity) {
            activityWeakReference = new WeakReference<>(activity);
        }

        @Override
        public void onLightCompensationConConfigCallBack(LightCompensationBean bean) {
            DevSetMainActivity activity = activityWeakReference.get();
            // A missing bean or params keeps the defaults (off, 50).
            if (activity != null && bean != null && bean.getParams() != null) {
                activity.lightEnable = bean.getParams().isLightEnable();
                activity.lightSensitive = bean.getParams().getLightSensitive();
                activity.setLightView();
            }
        }

        /**
         * On error the backlight row keeps its default text.
         */
        @Override
        public void onLightCompensationConfigBackErr() {
        }
    }
}
