/*
 * Replaces the parent's level loading and saving with JSON messages sent through MNJni's message
 * tunnel. loadLevel registers this screen as a tunnel listener, clears the view and sends the read
 * request. sendLevel sends the write request. OnEtsTunnel takes the replies for this device and
 * moves them to the UI thread. devSn is only set in loadLevel, so sending a level and matching
 * replies both depend on loadLevel having run first.
 */
package com.belvetro.camera.activity.devconfig_old;

import MNSDK.MNEtsTtunelProcessor;
import MNSDK.MNJni;
import MNSDK.inface.IMNEtsTunnelFace;

import android.view.View;

import com.google.gson.Gson;
import com.belvetro.camera.DevApi;
import com.belvetro.camera.activity.devconfiguration.DevSetSmartActivity;
import com.belvetro.camera.bean.GetMotionPushLevelBean;
import com.belvetro.camera.utils.LogUtil;

import org.json.JSONObject;

/**
 * Motion push sensitivity of the device through the raw tunnel: MotionPushLevel is read with id 501
 * and written with id 502 (high 100, medium 50, low 1). On leaving it returns the level the device
 * last reported or confirmed as "level", with result code 20.
 */
public class Old_DevSetSmartActivity extends DevSetSmartActivity implements IMNEtsTunnelFace {
    private static final String TAG = Old_DevSetSmartActivity.class.getSimpleName();

    /**
     * Serial number from the "devSn" extra; it picks the tunnel to send on and filters incoming
     * replies.
     */
    private String devSn;

    @Override
    protected void loadLevel() {
        // Registered before the request goes out, so a fast reply is not lost.
        MNEtsTtunelProcessor.getInstance().register(this);
        devSn = getIntent().getStringExtra("devSn");
        // -1 clears every marker until the device answers.
        level = -1;
        setLevelView(level);
        // Dismissed only when the id 501 reply arrives; a failed read leaves it showing.
        progressHUD.show();
        // The JNI call runs on its own thread, off the UI thread.
        new Thread(() -> MNJni.RequestWithMsgTunnel(devSn, DevApi.getDynicPushLevel)).start();
    }

    @Override
    protected void sendLevel(int reqLevel) {
        // The level is spliced in as a bare number; for reqLevel 50 the message ends in
        // "Sensitivity":50}}}.
        final String pushLevel = "{\"id\":502,\"method\":\"configManager.setConfig\",\"params\":{\"name\":\"MotionPushLevel\",\"table\":{\"Enable\":true,\"Sensitivity\":" + reqLevel + "}}}";
        new Thread(() -> MNJni.RequestWithMsgTunnel(devSn, pushLevel)).start();
    }

    /**
     * 100 marks high, 50 medium, 1 low; -1 (not read yet) marks none.
     */
    @Override
    protected void setLevelView(int level) {
        super.setLevelView(level);
        // Drawn after the parent, so this row's marker follows the level alone: 1 shows it, while
        // 50 or 100 hides it.
        sitSmartLow.setRightVisibility(level == 1 ? View.VISIBLE : View.GONE);
    }

    @Override
    public void OnEtsTunnel(String sn, final String data, int size) {
        // The processor passes every device's tunnel messages to each listener, so replies for
        // another serial number are skipped.
        if (!devSn.equals(sn)) {
            return;
        }
        // The callback can arrive on a non-UI thread, and everything below touches views or the
        // dialog.
        runOnUiThread(() -> {
            try {
                JSONObject reply = new JSONObject(data);
                int id = reply.getInt("id");
                if (id == 501) {
                    progressHUD.dismiss();
                    GetMotionPushLevelBean bean = new Gson().fromJson(data, GetMotionPushLevelBean.class);
                    // A reply without params or table leaves level unchanged.
                    if (bean != null && bean.getParams() != null && bean.getParams().getTable() != null) {
                        level = bean.getParams().getTable().getSensitivity();
                        setLevelView(level);
                    }
                } else if (id == 502) {
                    // A reply with no "result" field counts as false through optBoolean.
                    onSetResult(reply.optBoolean("result"));
                }
            } catch (Exception e) {
                // Malformed JSON or a missing "id" (getInt throws) is only logged; no message
                // reaches the user.
                LogUtil.i(TAG, "OnEtsTunnel " + e.getMessage());
            }
        });
    }

    @Override
    protected void onDestroy() {
        // Unregistered before the activity is torn down, so no reply reaches a destroyed screen.
        MNEtsTtunelProcessor.getInstance().unregister(this);
        super.onDestroy();
    }
}
