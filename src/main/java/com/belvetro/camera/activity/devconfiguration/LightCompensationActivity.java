/*
 * Shows a single switch row for a device setting, with its first on/off state taken from the
 * launching Intent's "isOpen" extra. A tap records the wanted state in isTip and sends it to
 * LightCompensationManager along with devSn and lightSensitive; the switch itself is not changed
 * yet. The manager answers through the static LightCompenCallBack, which holds the activity only
 * weakly and, on success, sets the row's tag, image and openTip from isTip. Leaving through the
 * back button or the back key hands openTip to the caller under result code 50.
 */
package com.belvetro.camera.activity.devconfiguration;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;

import butterknife.Bind;
import butterknife.OnClick;

import com.dev.config.DevSetInterface;
import com.dev.config.LightCompensationManager;
import com.dev.config.bean.LightCompensationBean;
import com.belvetro.camera.R;
import com.belvetro.camera.base.BaseActivity;
import com.belvetro.camera.utils.ToastUtils;
import com.belvetro.camera.views.SettingItemSwitch;

import java.lang.ref.WeakReference;

public class LightCompensationActivity extends BaseActivity implements BaseActivity.OnBackClickListener{
    @Bind(R.id.breathing_lamp)
    SettingItemSwitch breathingLamp;
    String devSn;

    private LightCompensationManager lightCompensationManager;

    /**
     * Created during field initialization and handed to the manager in onCreate; the WeakReference
     * inside lets the activity be collected even while a reply is still pending.
     */
    LightCompenCallBack lightCompenCallBack = new LightCompenCallBack(this);
    /**
     * State asked for by the last tap; the success callback applies this value, not anything read
     * from the returned bean.
     */
    boolean isTip;
    /**
     * Sent unchanged with every request; comes from the "LightSensitive" extra and is 50 when that
     * extra is missing.
     */
    int lightSensitive;
    /**
     * Stays -1 until a success callback arrives, then 1 for on or 0 for off, so the caller can
     * tell "unchanged" (-1) from a confirmed state.
     */
    int openTip = -1;
    public static class LightCompenCallBack implements DevSetInterface.LightCompensationConfigCallBack {
        WeakReference<LightCompensationActivity> activityWeakReference;
        private LightCompenCallBack(LightCompensationActivity activity) {
            activityWeakReference = new WeakReference(activity);
        }


        /**
         * Only a non-null bean updates the row; if the activity has already been collected the
         * reply is dropped. The switch flips here, after the device answers, rather than at tap
         * time.
         */
        @Override
        public void onLightCompensationConConfigCallBack(LightCompensationBean lightCompensationBean) {
            if(lightCompensationBean != null ){

                if(activityWeakReference != null) {
                    if (activityWeakReference.get() == null) {
                    }else{
                        if(activityWeakReference.get().isTip){
                            activityWeakReference.get().breathingLamp.setTag("on");
                            activityWeakReference.get().breathingLamp.setRightImg(R.mipmap.st_switch_on);
                            activityWeakReference.get().openTip = 1;
                        }else{
                            activityWeakReference.get().breathingLamp.setTag("off");
                            activityWeakReference.get().breathingLamp.setRightImg(R.mipmap.st_switch_off);
                            activityWeakReference.get().openTip = 0;
                        }
                    }
                }
            }
        }

        /**
         * On failure the tag, image and openTip keep their old values, so the next tap asks for
         * the same change again.
         */
        @Override
        public void onLightCompensationConfigBackErr() {
            ToastUtils.MyToast("设置失败，请稍后重试");
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setView(R.layout.activity_lightcompensation);
        setTvTitle(getString(R.string.backlight));
        Intent intent = getIntent();
        // A missing extra counts as off, so the row starts with the "off" tag and image.
        boolean isOpen = intent.getBooleanExtra("isOpen",false);
        devSn =intent.getStringExtra("devSn");
        lightSensitive = intent.getIntExtra("LightSensitive",50);
        if(isOpen){
            breathingLamp.setTag("on");
            breathingLamp.setRightImg(R.mipmap.st_switch_on);
        }else{
            breathingLamp.setTag("off");
            breathingLamp.setRightImg(R.mipmap.st_switch_off);
        }
        // Built after the row's tag is set, because onClick reads that tag and calls this manager.
        lightCompensationManager = new LightCompensationManager(lightCompenCallBack);
        setBackClickListener(this);
    }


    /**
     * A row tagged "off" asks for on; any other tag, including "on", asks for off. For example, a
     * row shown off sets isTip to true and sends true.
     */
    @OnClick(R.id.breathing_lamp)
    public void onClick() {
        if("off".equals(breathingLamp.getTag())){
            isTip = true;
            lightCompensationManager.setLightCompensationConfig(devSn,true,lightSensitive);
        }else{
            isTip = false;
            lightCompensationManager.setLightCompensationConfig(devSn,false,lightSensitive);
        }
    }

    /**
     * Returns openTip under result code 50; it is -1 if no request succeeded while the screen was
     * open.
     */
    @Override
    public void onBackClick() {
        Intent intent = new Intent();
        intent.putExtra("openTip",openTip);
        setResult(50,intent);
        finish();
    }
    /**
     * The back key sets the same result and finishes, then still passes the event on to the
     * superclass.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            Intent intent = new Intent();
            intent.putExtra("openTip",openTip);
            setResult(50,intent);
            finish();
        }
        return super.onKeyDown(keyCode, event);
    }
}
