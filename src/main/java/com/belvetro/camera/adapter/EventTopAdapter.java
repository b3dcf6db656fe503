/*
 * Binds alarm records to rows that show a thumbnail and the alarm time, and reports thumbnail taps
 * to the listener given to the constructor. The list is held in the public _data field. clear
 * empties it, and addItem or addItemY replace its contents; each is followed by a full refresh.
 */
package com.belvetro.camera.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.belvetro.camera.R;
import com.belvetro.camera.bean.AlarmsBean;
import com.belvetro.camera.utils.DateUtil;
import com.belvetro.camera.utils.GlideUtil;
import com.belvetro.camera.utils.LogUtil;

import java.util.ArrayList;
import java.util.List;

public class EventTopAdapter extends RecyclerView.Adapter<EventTopAdapter.ReViewHoder> {
    private Context context;
    /**
     * Public, so callers can also read or change the list directly; any change made that way needs
     * a notify call before it shows.
     */
    public List<AlarmsBean> _data = new ArrayList<AlarmsBean>();
    private EventTopItemClickListener itemClickListener;

    /**
     * The listener is called without a null check, so it must not be null.
     */
    public EventTopAdapter(Context context, EventTopItemClickListener itemClickListener) {
        this.context = context;
        this.itemClickListener = itemClickListener;

    }

    @Override
    public ReViewHoder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ReViewHoder(LayoutInflater.from(parent.getContext()).inflate(R.layout.realplay_cloud_item, parent, false));
    }

    @Override
    public void onBindViewHolder(ReViewHoder holder, int position) {
        final AlarmsBean msg = _data.get(position);
        LogUtil.i("EventTopAdapter", "VISIBLE");
        GlideUtil.getInstance().load(context, holder.iv, msg.getImageUrl());
        String date = DateUtil.getStringDateByLong(msg.getAlarmTime(), DateUtil.DEFAULT_TIME_FORMAT);
        holder.tv.setText(date);
        holder.iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passes the position captured when the row was bound.
                itemClickListener.onItemClick(position, msg);
            }
        });
    }

    public void clear() {
        _data.clear();
        notifyDataSetChanged();
    }

    public void addItem(List<AlarmsBean> data) {
        // Replaces rather than appends: existing items are dropped first.
        _data.clear();
        _data.addAll(data);
        notifyDataSetChanged();
    }

    public void addItemY(List<AlarmsBean> data) {
        // Behaves the same as addItem.
        _data.clear();
        _data.addAll(data);
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return _data.size();
    }


    public static class ReViewHoder extends RecyclerView.ViewHolder {
        ImageView iv;
        TextView tv;

        public ReViewHoder(View v) {
            super(v);
            // Both views must exist in realplay_cloud_item, the layout inflated in
            // onCreateViewHolder.
            iv = (ImageView) v.findViewById(R.id.msg_img);
            tv = (TextView) v.findViewById(R.id.tv_time);
        }
    }

    /**
     * item 监听
     */
    public interface EventTopItemClickListener {
        void onItemClick(int position, AlarmsBean item);
    }
}
