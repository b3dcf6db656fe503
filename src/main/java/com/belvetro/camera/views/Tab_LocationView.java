/*
 * Preset grid shown in the live view, three per row, filled by setData. Outside edit mode a tap
 * passes the preset to onGotoCollection. The edit button switches edit mode on or off and reports
 * it with onLocalMobile and onLocalModify or onLocalModifyCancel. In edit mode each tap adds or
 * removes a preset in a selection keyed by id. getSelectPoint returns that selection, and
 * cancelSeletState clears it and leaves edit mode.
 */
package com.belvetro.camera.views;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belvetro.camera.R;
import com.belvetro.camera.adapter.CollectionAdapter;
import com.belvetro.camera.base.DevicesBean;
import com.belvetro.camera.bean.PrePositionBean;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentMap;

/**
 * Preset tab of the live view: a grid of the device's presets. A tap goes to the preset; in edit
 * mode a tap selects it for deletion instead. Refresh reloads the list through the listener.
 */
public class Tab_LocationView extends LinearLayout {
    private final CollectionAdapter adapter;
    private final TextView tvEmpty;
    /**
     * Selected presets keyed by id, so each preset counts once however it is tapped; order is not
     * kept.
     */
    private final ConcurrentMap<String, PrePositionBean> selectMap = new ConcurrentHashMap<>();
    private OnLocationListener listener;

    public Tab_LocationView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        LayoutInflater.from(context).inflate(R.layout.view_tab_location, this, true);
        tvEmpty = findViewById(R.id.tv_location_empty);
        RecyclerView recyclerView = findViewById(R.id.rv_location);
        recyclerView.setLayoutManager(new GridLayoutManager(context, 3));
        adapter = new CollectionAdapter(context, new ArrayList<>(), R.layout.item_collection);
        recyclerView.setAdapter(adapter);
        adapter.setOnRecyclerItemClickListener((view, position) -> {
            PrePositionBean bean = adapter.getItem(position);
            if (adapter.getDelState()) {
                // Toggles the preset: if removing it finds nothing, it is added. For example, a
                // first tap on id "7" adds it and a second tap removes it.
                if (selectMap.remove(bean.getId()) == null) {
                    selectMap.put(bean.getId(), bean);
                }
                // The whole map is handed over on each change, so the adapter can mark every
                // selected item.
                adapter.setSelectItem(selectMap);
            } else if (listener != null) {
                listener.onGotoCollection(bean);
            }
        });
        findViewById(R.id.tv_location_edit).setOnClickListener(v -> {
            // Without a listener the button does nothing, and edit mode does not change.
            if (listener == null) return;
            if (adapter.getDelState()) {
                // Leaving edit mode clears the selection before the listener hears
                // onLocalMobile(false) and then onLocalModifyCancel.
                cancelSeletState();
                listener.onLocalMobile(false);
                listener.onLocalModifyCancel();
            } else {
                // Entering edit mode starts with whatever is in selectMap, which setData and
                // cancelSeletState leave empty.
                adapter.setSelectState(true);
                listener.onLocalMobile(true);
                listener.onLocalModify();
            }
        });
        findViewById(R.id.tv_location_refresh).setOnClickListener(v -> {
            if (listener != null) listener.onLocalRefresh();
        });
    }

    /**
     * The preset list comes from the live view through setData.
     */
    public void setDeviceInfo(DevicesBean device) {
    }

    /**
     * A null list (a failed load) shows the empty text like an empty one.
     */
    public void setData(List<PrePositionBean> list) {
        // The old selection is cleared because its ids may not exist in the new list.
        selectMap.clear();
        adapter.setData(list == null ? new ArrayList<>() : list);
        tvEmpty.setVisibility(list == null || list.isEmpty() ? View.VISIBLE : View.GONE);
    }

    /**
     * A new list each time, so the caller can keep it while the selection keeps changing.
     */
    public ArrayList<PrePositionBean> getSelectPoint() {
        return new ArrayList<>(selectMap.values());
    }

    /**
     * Unlike the edit button, this leaves edit mode without notifying the listener.
     */
    public void cancelSeletState() {
        selectMap.clear();
        adapter.setSelectState(false);
    }

    public void setOnLocationListener(OnLocationListener listener) {
        this.listener = listener;
    }

    public interface OnLocationListener {
        void onLocalRefresh();

        void onLocalMobile(boolean isMobileMode);

        void onGotoCollection(PrePositionBean prePositionBean);

        void onLocalModify();

        void onLocalModifyCancel();
    }
}
