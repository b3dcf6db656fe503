/*
 * Sets the motion-detection push sensitivity for the device in Constants.sn. onCreate picks the
 * device version type and an initial command from the devType extra. On release the seek bar snaps
 * to one of three stops and stores level, and onClick sends that level through setMotionPushLevel
 * and then closes. Types 4, 10, 11 and 16 go through MotionDetectManager, while other types get
 * JSON requests through MNJni's message tunnel.
 */
package com.belvetro.camera.activity.adddev;

import MNSDK.MNJni;

import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.dev.config.MotionDetectManager;
import com.belvetro.camera.R;
import com.belvetro.camera.base.BaseActivity;
import com.belvetro.camera.utils.Constants;
import com.belvetro.camera.utils.LogUtil;

public class AddSetSmartActivity extends BaseActivity implements SeekBar.OnSeekBarChangeListener {

    @Bind(R.id.sb_seekBar)
    SeekBar sbSeekBar;
    @Bind(R.id.add_smart_set_img)
    ImageView addSmartSetImg;
    @Bind(R.id.smart_tip)
    TextView smartTip;
    @Bind(R.id.smart_go)
    Button smartGo;
    /**
     * JSON request that sets MotionDetect[0].Enable to true; onCreate sends it once for devices
     * outside the MotionDetectManager types.
     */
    private final String setDynictrue = "{\"method\":\"configManager.setConfig\",\"params\":{\"name\":\"MotionDetect[0].Enable\",\"table\":true,\"options\":\"\"},\"session\":1688997190,\"id\":69}";
    int devType;
    /**
     * Sensitivity sent on confirm: 1, 50 or 100, as picked in onStopTrackingTouch; it starts at 1,
     * so confirming without touching the bar sends the lowest stop.
     */
    private int level = 1;

    MotionDetectManager motionDetectManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setView(R.layout.activity_add_set_smart);
        setTvTitle(getString(R.string.name_smart_4));
        devType = getIntent().getIntExtra("devType", 0);
        motionDetectManager = new MotionDetectManager(null);
        // Only types 10 and 16 are marked false here; AddSmartActivity.onSuccState makes the same
        // split.
        if (devType != 10 && devType != 16) {
            MNJni.SetDeviceVersionType(Constants.sn, true);
        } else {
            MNJni.SetDeviceVersionType(Constants.sn, false);
        }
        // Manager-backed types get the initial level 1 at once, while the other types first get
        // motion detection enabled.
        if (devType == 4 || devType == 10|| devType == 11|| devType == 16) {
            setMotionPushLevel(level, Constants.sn);
        } else {
            new Thread(new Runnable() {
                @Override
                public void run() {
                    MNJni.RequestWithMsgTunnel(Constants.sn, setDynictrue);
                }
            }).start();
        }
        sbSeekBar.setOnSeekBarChangeListener(this);
    }

    /**
     * 推送等级
     *
     * @param sensitivity 灵敏度
     * @param mDeviceSn   设备sn
     */
    public void setMotionPushLevel(int sensitivity, final String mDeviceSn) {
        // For level 100 on a non-manager type the request carries "Sensitivity":100; the tunnel
        // call runs on a new thread, off the main thread.
        if (devType == 4 || devType == 10|| devType == 11|| devType == 16) {
            motionDetectManager.setMotionDetectConfig(mDeviceSn, sensitivity, true);
        } else {
            final String pushLevel = "{\"id\":502,\"method\":\"configManager.setConfig\",\"params\":{\"name\":\"MotionPushLevel\",\"table\":{\"Enable\":true,\"Sensitivity\":" + sensitivity + "}}}";
            new Thread(new Runnable() {
                @Override
                public void run() {
                    MNJni.RequestWithMsgTunnel(mDeviceSn, pushLevel);
                }
            }).start();
        }
    }


    @OnClick(R.id.smart_go)
    public void onClick() {
        if (Constants.ISCLICK) {
            Constants.ISCLICK = false;
        }
        setMotionPushLevel(level, Constants.sn);
        finish();
    }

    @Override
    protected void onStop() {
        // Sets back to true the shared flag that AddSmartActivity's go button checks before
        // opening this screen.
        Constants.ISCLICK = true;
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (motionDetectManager != null) {
            motionDetectManager.onRelease();
            motionDetectManager = null;
        }
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

        // Only the preview image changes while dragging, using the same 33/66 thresholds as
        // onStopTrackingTouch; level stays unchanged until release.
        if (progress > 66) {
            addSmartSetImg.setImageResource(R.mipmap.add_set_img_high);
        } else if (progress > 33) {
            addSmartSetImg.setImageResource(R.mipmap.add_set_img_medium);

        } else {
            addSmartSetImg.setImageResource(R.mipmap.add_set_img_low);

        }

    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        LogUtil.i("onStopTrackingTouch", "progress : " + seekBar.getProgress());

        // Snaps to three stops: a release at 70 sets level 100 and progress 100, at 40 level 50
        // and progress 50, and at 20 level 1 but progress 0.
        int progress = seekBar.getProgress();
        // The new thumb drawable reuses the old thumb's bounds, so it is drawn at the same size
        // and place.
        Rect rect = sbSeekBar.getThumb().getBounds();
        if (progress > 66) {
            level = 100;
            sbSeekBar.setProgress(100);
            Drawable drawable = getResources().getDrawable(R.mipmap.set_sensitivity_handle_o);
            drawable.setBounds(rect);
            sbSeekBar.setThumb(drawable);
        } else if (progress > 33) {
            level = 50;
            sbSeekBar.setProgress(50);
            Drawable drawable = getResources().getDrawable(R.mipmap.set_sensitivity_handle_g);
            drawable.setBounds(rect);
            sbSeekBar.setThumb(drawable);

        } else {
            level = 1;
            sbSeekBar.setProgress(0);
            Drawable drawable = getResources().getDrawable(R.mipmap.set_sensitivity_handle);
            drawable.setBounds(rect);
            sbSeekBar.setThumb(drawable);

        }

    }
}
