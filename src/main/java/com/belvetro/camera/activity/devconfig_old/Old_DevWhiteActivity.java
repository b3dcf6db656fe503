/*
 * Reads two device settings over MNJni's message tunnel and writes back the user's changes.
 * onCreate attaches the switch listeners, registers for tunnel replies and sends both read
 * requests. OnEtsTunnel accepts only successful replies to those reads and sets the matching
 * switch on the UI thread. It sets the drawing flag around each update so setEnable does not send
 * the value back. Write replies (613, 618) fail the id filter and change nothing on screen.
 */
package com.belvetro.camera.activity.devconfig_old;

import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.belvetro.camera.R;
import com.belvetro.camera.base.BaseActivity;

import MNSDK.MNEtsTtunelProcessor;
import MNSDK.MNJni;
import MNSDK.inface.IMNEtsTunnelFace;

/**
 * White light of a 4G camera ("DevSn"): the white light switch, and the plate mode switch for
 * cameras that have it ("haveChepai"). On open both are read from the device (ids 611 and 617);
 * each switch is written to the device at once.
 */
public class Old_DevWhiteActivity extends BaseActivity implements IMNEtsTunnelFace {
    /**
     * From the "DevSn" extra; every request goes to it, and replies from other serial numbers are
     * dropped.
     */
    private String devSn;
    private CheckBox cbWhite;
    private CheckBox cbPlate;
    /** True while a switch is drawn from the device's answer, which is not written back. */
    private boolean drawing;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setView(R.layout.activity_dev_white);
        setTvTitle(getString(R.string.live_white_light));
        devSn = getIntent().getStringExtra("DevSn");
        cbWhite = findViewById(R.id.cb_white_light);
        cbPlate = findViewById(R.id.cb_plate_mode);
        // Without the "haveChepai" extra the plate switch is hidden, but its value is still
        // requested.
        cbPlate.setVisibility(getIntent().getBooleanExtra("haveChepai", false) ? View.VISIBLE : View.GONE);
        // Listeners are attached before the reads are sent, so it is the drawing flag, not the
        // order of steps, that keeps replies from being written back.
        cbWhite.setOnCheckedChangeListener((v, checked) -> setEnable(613, "WhiteLight.Enable", checked));
        cbPlate.setOnCheckedChangeListener((v, checked) -> setEnable(618, "PlateMode.Enable", checked));
        // Registered before the two requests, so their replies are not missed.
        MNEtsTtunelProcessor.getInstance().register(this);
        request("{\"id\":611,\"method\":\"configManager.getConfig\",\"params\":{\"channel\":0,\"name\":\"WhiteLight\"}}");
        request("{\"id\":617,\"method\":\"configManager.getConfig\",\"params\":{\"channel\":0,\"name\":\"PlateMode\"}}");
    }

    /**
     * The state goes in as a bare boolean: setEnable(613, "WhiteLight.Enable", true) sends
     * "name":"WhiteLight.Enable","table":true.
     */
    private void setEnable(int id, String name, boolean enable) {
        // Set only while OnEtsTunnel is drawing a reply; a user tap finds it false and is sent.
        if (drawing) {
            return;
        }
        request("{\"id\":" + id + ",\"method\":\"configManager.setConfig\",\"params\":{\"channel\":0,\"name\":\""
                + name + "\",\"table\":" + enable + "}}");
    }

    private void request(String cmd) {
        // Each request gets its own thread, so the two reads in onCreate may reach the tunnel in
        // either order.
        new Thread(() -> MNJni.RequestWithMsgTunnel(devSn, cmd)).start();
    }

    @Override
    public void OnEtsTunnel(String sn, String data, int size) {
        if (!devSn.equals(sn)) {
            return;
        }
        JSONObject reply = JSON.parseObject(data);
        int id = reply.getIntValue("id");
        JSONObject params = reply.getJSONObject("params");
        // Only replies to 611 and 617 pass, with result true and an object table.
        if ((id != 611 && id != 617) || !reply.getBooleanValue("result") || params == null
                || !(params.get("table") instanceof JSONObject)) {
            return;
        }
        // A missing "Enable" reads as false and unchecks the switch.
        boolean enable = params.getJSONObject("table").getBooleanValue("Enable");
        runOnUiThread(() -> {
            // setChecked calls the listener at once when the state changes, so the flag must be
            // set before it and cleared after it.
            drawing = true;
            (id == 611 ? cbWhite : cbPlate).setChecked(enable);
            drawing = false;
        });
    }

    @Override
    protected void onDestroy() {
        // Unregistered first, so no reply arrives after the views are gone.
        MNEtsTtunelProcessor.getInstance().unregister(this);
        super.onDestroy();
    }
}
