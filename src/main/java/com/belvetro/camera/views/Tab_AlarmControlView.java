/*
 * Live-view panel listing a device's latest cloud alarms. getCloudAlarm asks LatestAlarmsHelper
 * for at most 20 alarms, and the result comes back through showAlarms, which fills the adapter and
 * sets the tip text. A select toggle switches the adapter into select mode and shows the selection
 * bar. In that bar, "mark read" sends one state change per selected id, updates the rows locally
 * and leaves select mode. setDeviceInfo must be called before loading, because the request uses
 * the device's SN.
 */
package com.belvetro.camera.views;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belvetro.camera.R;
import com.belvetro.camera.adapter.AlarmsFrgAdapter;
import com.belvetro.camera.base.DevicesBean;
import com.belvetro.camera.bean.AlarmsBean;
import com.belvetro.camera.presenter.AlarmModifyStateHelper;
import com.belvetro.camera.presenter.LatestAlarmsHelper;

import java.util.ArrayList;
import java.util.List;


/**
 * Alarm tab of the live view: the device's latest cloud alarms, newest first. A tap opens the alarm
 * through the listener; in select mode taps select, "all" selects the loaded page and "mark read"
 * sets the selected alarms read on the server.
 */
public class Tab_AlarmControlView extends LinearLayout {
    /**
     * Number of alarms asked for on each load.
     */
    private static final int ALARM_LIMIT = 20;
    private final AlarmsFrgAdapter adapter;
    private final TextView tvTip;
    private final TextView tvSelect;
    private final View llSelectLay;
    private final AlarmModifyStateHelper modifyStateHelper = new AlarmModifyStateHelper(null);
    /**
     * The SN passed back to the callback is ignored, so each result fills the list regardless of
     * which device it came from.
     */
    private final LatestAlarmsHelper latestAlarmsHelper = new LatestAlarmsHelper((sn, alarms) -> showAlarms(alarms));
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
        // Selects only the alarms already loaded in the adapter.
        findViewById(R.id.tv_alarm_select_all).setOnClickListener(v -> adapter.setSelectCurrentPageAll());
        findViewById(R.id.tv_alarm_mark_read).setOnClickListener(v -> {
            List<String> ids = adapter.getSelectData();
            // With no selection list nothing is sent and select mode stays on.
            if (ids == null) return;
            for (String id : ids) {
                // One modifyState(id, 1) call is made per id; the rows are updated at once,
                // without waiting for these to finish.
                modifyStateHelper.modifyState(id, 1);
            }
            // refreshState gets its own copy of the ids, taken before setSelectModel(false)
            // deselects everything.
            adapter.refreshState(new ArrayList<>(ids));
            setSelectModel(false);
        });
    }

    /**
     * When leaving select mode the selection is cleared before the adapter's mode changes. A full
     * redraw then shows or hides the checkboxes, and the button text switches between Cancel and
     * Select.
     */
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

    /**
     * Counts only what the last successful load put in the adapter.
     */
    public boolean hadAlarms() {
        return adapter.getData().size() > 0;
    }

    /**
     * Reloads the alarms, e.g. after one was opened elsewhere.
     */
    public void setRfresh() {
        getCloudAlarm();
    }

    /**
     * The loading tip stays visible until showAlarms replaces or hides it.
     */
    public void getCloudAlarm() {
        tvTip.setText(R.string.task_load);
        tvTip.setVisibility(View.VISIBLE);
        latestAlarmsHelper.getLatestAlarms(mDevice.getSn(), ALARM_LIMIT);
    }

    /**
     * A null list means the load failed: the failure tip is shown and the previous rows are kept.
     * An empty list clears the rows and shows the "none" tip; any alarms hide the tip.
     */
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
