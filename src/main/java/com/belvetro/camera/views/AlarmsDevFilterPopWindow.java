/*
 * Drop-down that lets the alarm list be filtered by device. setData builds the rows: a synthetic
 * "all devices" bean is always first, followed by the given devices in order. Each row shows the
 * device name and a comma-joined list of its alarm menu names. The chosen row is drawn in the
 * highlight colour: the bean given to setMData, or after a tap the tapped bean. A tap records the
 * bean, redraws, closes the popup and reports the bean to the listener. Every close, by tap or by
 * touching outside, also calls onDevFilterDismiss.
 */
package com.belvetro.camera.views;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.belvetro.camera.R;
import com.belvetro.camera.base.DevicesBean;
import com.belvetro.camera.bean.DynamicTypeBean;

import java.util.ArrayList;
import java.util.List;

/**
 * Device filter drop-down. The first row stands for all devices (a made-up bean with the SN
 * "COUNTERFEIT_SN"); each row shows the device and the alarm-filter menus of its type, the first
 * row those of all devices together.
 */
public class AlarmsDevFilterPopWindow extends PopupWindow {

    /**
     * Optional; every call through it is null-checked.
     */
    private OnDevFilterClickListener mListener;
    /**
     * Rows in display order; index 0 is always mAllDev.
     */
    private List<DevicesBean> mDevList = new ArrayList<>();
    /**
     * The real devices without the "all" row, kept to build the menu names of the "all" row.
     */
    private ArrayList<DevicesBean> mDevices = new ArrayList<>();
    private DevicesBean mAllDev = new DevicesBean();
    /**
     * Chosen device, compared by SN; null means the "all" row counts as chosen.
     */
    private DevicesBean mData;
    private DevAdapter mAdapter = new DevAdapter();

    /**
     * Focusable and outside-touchable with a background drawable, so a touch outside closes the
     * popup and fires the dismiss listener.
     */
    public AlarmsDevFilterPopWindow(Context context) {
        super(context);
        View view = LayoutInflater.from(context).inflate(R.layout.pop_alarms_dev_filter, null);
        setContentView(view);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setFocusable(true);
        setOutsideTouchable(true);
        setBackgroundDrawable(new ColorDrawable(ContextCompat.getColor(context, R.color.white)));
        mAllDev.setSn("COUNTERFEIT_SN");
        mAllDev.setDev_name(context.getString(R.string.tv_all_devices));
        mDevList.add(mAllDev);
        RecyclerView rvDevs = view.findViewById(R.id.rv_dev_filter);
        rvDevs.setLayoutManager(new LinearLayoutManager(context));
        rvDevs.setAdapter(mAdapter);
        setOnDismissListener(() -> {
            if (mListener != null) mListener.onDevFilterDismiss();
        });
    }

    public void setDevFilterClickListener(OnDevFilterClickListener listener) {
        mListener = listener;
    }

    /**
     * Marks the device shown as chosen.
     */
    public void setMData(DevicesBean bean) {
        mData = bean;
        mAdapter.notifyDataSetChanged();
    }

    /**
     * The list is kept by reference for getMenuNames and copied into mDevList after mAllDev. No
     * duplicates are removed, and an empty list leaves only the "all" row.
     */
    public void setData(ArrayList<DevicesBean> devices) {
        mDevices = devices;
        mDevList.clear();
        mDevList.add(mAllDev);
        mDevList.addAll(devices);
        mAdapter.notifyDataSetChanged();
    }

    /**
     * Joins the names of every type except id 0 with ", ". For types with ids 0, 3 and 5 named A
     * and B for the last two, it returns "A, B"; if only id 0 is present it returns an empty
     * string.
     */
    private String getMenuNames(DevicesBean bean) {
        // getDynamicList fills one shared list, so the names are taken before the next call.
        List<DynamicTypeBean.DynamicType> types = bean == mAllDev
                ? DynamicTypeBean.getDynamicTypeByDev(mDevices)
                : DynamicTypeBean.getDynamicList(bean.getType());
        StringBuilder names = new StringBuilder();
        for (DynamicTypeBean.DynamicType type : types) {
            if (type.getId() == 0) continue; // the "all" entry
            // A separator goes only between names, so there is none before the first or after the
            // last.
            if (names.length() > 0) names.append(", ");
            names.append(type.getName());
        }
        return names.toString();
    }

    private class DevAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_dev_filter, parent, false);
            // ViewHolder is abstract, so an empty anonymous subclass serves as the holder; views
            // are looked up again on each bind.
            return new RecyclerView.ViewHolder(v) {
            };
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            DevicesBean bean = mDevList.get(position);
            View item = holder.itemView;
            TextView tvName = item.findViewById(R.id.tv_dev_name);
            tvName.setText(bean.getDev_name());
            ((TextView) item.findViewById(R.id.tv_dev_types)).setText(getMenuNames(bean));
            // With nothing chosen, only the "all" row lights up. Otherwise rows match by SN, so
            // setMData(mAllDev) or any bean carrying "COUNTERFEIT_SN" selects the "all" row.
            boolean selected = mData == null ? bean == mAllDev : bean.getSn().equals(mData.getSn());
            tvName.setTextColor(ContextCompat.getColor(item.getContext(), selected ? R.color.title_start : R.color.dark_333333));
            // The popup is dismissed before onDevFilterClick is called. The second argument tells
            // the listener whether the tapped row was the synthetic "all" bean, compared by
            // identity.
            item.setOnClickListener(v -> {
                mData = bean;
                notifyDataSetChanged();
                dismiss();
                if (mListener != null) mListener.onDevFilterClick(bean, bean == mAllDev);
            });
        }

        @Override
        public int getItemCount() {
            return mDevList.size();
        }
    }

    public interface OnDevFilterClickListener {
        void onDevFilterClick(DevicesBean devBean, boolean isAllDevClick);

        void onDevFilterDismiss();
    }
}
