package com.belvetro.camera.views;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.manniu.okhttp.JsonGenericsSerializator;
import com.manniu.okhttp.OkHttpUtils;
import com.manniu.okhttp.callback.GenericsCallback;
import com.belvetro.camera.R;
import com.belvetro.camera.ServerApi;
import com.belvetro.camera.adapter.AlarmsFrgAdapter;
import com.belvetro.camera.base.DevicesBean;
import com.belvetro.camera.bean.AlarmsBean;
import com.belvetro.camera.presenter.AlarmModifyStateHelper;
import com.belvetro.camera.presenter.BaseHelper;
import com.belvetro.camera.utils.Constants;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

/**
 * Alarm tab of the live view: the device's latest cloud alarms, newest first. A tap opens the alarm
 * through the listener; in select mode taps select, "all" selects the loaded page and "mark read"
 * sets the selected alarms read on the server.
 */
public class Tab_AlarmControlView extends LinearLayout {
    private static final int ALARM_LIMIT = 20;
    private final AlarmsFrgAdapter adapter;
    private final TextView tvTip;
    private final TextView tvSelect;
    private final View llSelectLay;
    private final AlarmModifyStateHelper modifyStateHelper = new AlarmModifyStateHelper(null);
    private DevicesBean mDevice;
    private boolean selectModel;

    public Tab_AlarmControlView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        LayoutInflater.from(context).inflate(R.layout.view_tab_alarm_control, this, true);
        tvTip = findViewById(R.id.tv_alarm_tip);
        tvSelect = findViewById(R.id.tv_alarm_select);
        llSelectLay = findViewById(R.id.ll_alarm_select_lay);
        RecyclerView recyclerView = findViewById(R.id.rv_alarms);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        adapter = new AlarmsFrgAdapter(context, new ArrayList<>(), R.layout.item_live_alarm);
        recyclerView.setAdapter(adapter);
        tvSelect.setOnClickListener(v -> setSelectModel(!selectModel));
        findViewById(R.id.tv_alarm_select_all).setOnClickListener(v -> adapter.setSelectCurrentPageAll());
        findViewById(R.id.tv_alarm_mark_read).setOnClickListener(v -> {
            List<String> ids = adapter.getSelectData();
            if (ids == null) return;
            for (String id : ids) {
                modifyStateHelper.modifyState(id, 1);
            }
            adapter.refreshState(new ArrayList<>(ids));
            setSelectModel(false);
        });
    }

    private void setSelectModel(boolean select) {
        selectModel = select;
        if (!select) {
            adapter.deselectAll();
        }
        adapter.setSelectModel(select);
        adapter.notifyDataSetChanged();
        llSelectLay.setVisibility(select ? View.VISIBLE : View.GONE);
        tvSelect.setText(select ? R.string.label_cancel : R.string.live_alarm_select);
    }

    public void setDeviceInfo(DevicesBean device) {
        mDevice = device;
    }

    public void setOnClickAlarmItemListener(AlarmsFrgAdapter.OnClickAlarmItemListener listener) {
        adapter.setOnClickAlarmItemListener(listener);
    }

    public boolean hadAlarms() {
        return adapter.getData().size() > 0;
    }

    /**
     * Reloads the alarms, e.g. after one was opened elsewhere.
     */
    public void setRfresh() {
        getCloudAlarm();
    }

    public void getCloudAlarm() {
        tvTip.setText(R.string.task_load);
        tvTip.setVisibility(View.VISIBLE);
        JSONObject json = new JSONObject();
        json.put("sn", mDevice.getSn());
        json.put("limit", ALARM_LIMIT);
        OkHttpUtils.postString().mediaType(ServerApi.jsonType)
                .url(ServerApi.HOST + "/api/v3/alarms/latest")
                .addHeader("app_key", "YOUR_APP_KEY")
                .addHeader("app_secret", "YOUR_APP_SECRET")
                .addHeader("access_token", Constants.access_token)
                .content(json.toJSONString()).build()
                .execute(new GenericsCallback<String>(new JsonGenericsSerializator()) {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        showAlarms(null);
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        List<AlarmsBean> alarms = null;
                        JSONObject result = JSON.parseObject(response);
                        if (result.getIntValue("code") == 2000) {
                            alarms = result.getJSONArray("alarms") == null ? new ArrayList<>()
                                    : result.getJSONArray("alarms").toJavaList(AlarmsBean.class);
                        } else if (result.getIntValue("code") == 3000) {
                            BaseHelper.getReLoginData();
                        }
                        showAlarms(alarms);
                    }
                });
    }

    private void showAlarms(List<AlarmsBean> alarms) {
        if (alarms == null) {
            tvTip.setText(R.string.live_alarm_load_failed);
            tvTip.setVisibility(View.VISIBLE);
            return;
        }
        adapter.refreshData(alarms);
        tvTip.setText(R.string.live_alarm_none);
        tvTip.setVisibility(alarms.isEmpty() ? View.VISIBLE : View.GONE);
    }
}
