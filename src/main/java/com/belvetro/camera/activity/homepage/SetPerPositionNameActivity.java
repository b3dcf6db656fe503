/*
 * Lets the user name a preset captured by the live view and uploads it. onCreate reads the capture
 * path, slot and device id from the intent, shows the capture and wires the save button; a tap
 * with a non-blank name calls savePreset, which posts the image, slot and name as a multipart
 * request for that device. The server's code decides the outcome: 2000 closes the screen, any
 * other code or a failed request keeps it open with a toast, so save can be tapped again.
 */
package com.belvetro.camera.activity.homepage;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.ImageView;

import com.manniu.okhttp.JsonGenericsSerializator;
import com.manniu.okhttp.OkHttpUtils;
import com.manniu.okhttp.callback.GenericsCallback;
import com.belvetro.camera.GlideApp;
import com.belvetro.camera.R;
import com.belvetro.camera.ServerApi;
import com.belvetro.camera.base.BaseActivity;
import com.belvetro.camera.bean.PrePositionSaveBean;
import com.belvetro.camera.presenter.BaseHelper;
import com.belvetro.camera.utils.Constants;
import com.belvetro.camera.utils.ToastUtils;

import java.io.File;

import okhttp3.Call;

/**
 * Names the preset the live view has just captured: the capture ("fileName") is uploaded with the
 * name under its slot ("positionId") for the device ("devId"). A saved preset answers 200, on
 * which the live view reloads its preset list.
 */
public class SetPerPositionNameActivity extends BaseActivity {
    private EditText etName;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setView(R.layout.activity_set_per_position_name);
        setTvTitle(getString(R.string.live_add_preset));
        // fileName is a local file path: the same string feeds Glide for the preview and new File
        // for the upload, so it has to name a readable file.
        String fileName = getIntent().getStringExtra("fileName");
        String positionId = getIntent().getStringExtra("positionId");
        String devId = getIntent().getStringExtra("devId");
        etName = findViewById(R.id.et_preset_name);
        ImageView ivImage = findViewById(R.id.iv_preset_image);
        GlideApp.with(this).load(fileName).into(ivImage);
        findViewById(R.id.tv_preset_save).setOnClickListener(v -> {
            // Trimmed, so a name of only spaces counts as empty; nothing is sent until a name is
            // given.
            String name = etName.getText().toString().trim();
            if (TextUtils.isEmpty(name)) {
                ToastUtils.MyToastBottom(getString(R.string.live_preset_name_hint));
                return;
            }
            savePreset(devId, positionId, name, new File(fileName));
        });
    }

    private void savePreset(String devId, String positionId, String name, File image) {
        OkHttpUtils.post().url(ServerApi.HOST + "/api/v1/devices/" + devId + "/presets")
                .addFile("img", image.getName(), image)
                .addParams("postion_id", positionId)
                .addParams("name", name)
                .addParams("app_key", "YOUR_APP_KEY")
                .addParams("app_secret", "YOUR_APP_SECRET")
                .addParams("access_token", Constants.access_token)
                .build().execute(new GenericsCallback<PrePositionSaveBean>(new JsonGenericsSerializator()) {
            @Override
            public void onError(Call call, Exception e, int id) {
                // A failed request shows only a toast; the screen stays open and no result is set.
                ToastUtils.MyToastBottom(getString(R.string.net_noperfect));
            }

            @Override
            public void onResponse(PrePositionSaveBean response, int id) {
                if (response.getCode() == 2000) {
                    setResult(200);
                    finish();
                } else {
                    // 3000 also calls BaseHelper.getReLoginData before the server's message is
                    // shown; every code other than 2000 keeps the screen open.
                    if (response.getCode() == 3000) {
                        BaseHelper.getReLoginData();
                    }
                    ToastUtils.MyToastBottom(response.getMsg());
                }
            }
        });
    }
}
