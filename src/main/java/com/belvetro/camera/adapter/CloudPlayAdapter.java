/*
 * Binds alarm records to list rows showing a thumbnail, a type icon and label, the source device
 * name and the full time. It highlights the row whose alarm id matches the current alarm. Tapping
 * a row makes its alarm current, redraws every row so only that one stays highlighted, and then
 * tells the registered listener. The current alarm can also be set directly through
 * setCurrentAlarm, which does not redraw.
 */
package com.belvetro.camera.adapter;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.bumptech.glide.Glide;
import com.github.library.BaseRecyclerAdapter;
import com.github.library.BaseViewHolder;
import com.belvetro.camera.R;
import com.belvetro.camera.bean.AlarmsBean;
import com.belvetro.camera.utils.DateUtil;
import com.belvetro.camera.utils.LogUtil;

import java.util.List;

public class CloudPlayAdapter extends BaseRecyclerAdapter<AlarmsBean> {
    private String TAG = CloudPlayAdapter.class.getSimpleName();

    private Context mContext;
    private AlarmsBean currentAlarm;
    private OnAlarmItemClickListener itemClickListener;

    public CloudPlayAdapter(Context context, List<AlarmsBean> data, int layoutId) {
        super(context, data, layoutId);
        this.mContext = context;
    }

    @Override
    protected void convert(BaseViewHolder holder, AlarmsBean item) {
        LogUtil.i(TAG, "== convert ==");
        ImageView iv = (ImageView) holder.getView(R.id.iv_alarm_image);
        // The image URL goes straight to Glide; no placeholder or error image is set here.
        Glide.with(mContext).load(item.getImageUrl()).into(iv);
        // Only the video URL decides the badge here; a null or empty URL hides it.
        if (item.getVideoUrl() != null && !"".equals(item.getVideoUrl()))
            holder.setVisible(R.id.iv_video_type, true);
        else {
            holder.setVisible(R.id.iv_video_type, false);
        }
        String date = DateUtil.getStringDateByLong(item.getAlarmTime(), DateUtil.DEFAULT_TIME_FORMAT);
        // Also called for its side effect: it sets the type icon on this row before returning the
        // label.
        String typeName = getAlarmTypeName(holder, item);
        holder.setText(R.id.tv_type, typeName);

        holder.setText(R.id.tv_from, mContext.getString(R.string.come_from) + item.getDevName());
        holder.setText(R.id.tv_time, date);
        LinearLayout ll = (LinearLayout) holder.getView(R.id.select_bg_lay);
        if (currentAlarm != null) {
            // Rows are matched by alarm id, not by object identity, so the current alarm must have
            // a non-null id whenever it is set.
            if (currentAlarm.getAlarmId().equals(item.getAlarmId())) {
                holder.setBackgroundColor(R.id.select_bg_lay, ContextCompat.getColor(mContext, R.color.title_start));
            } else {
                holder.setBackgroundColor(R.id.select_bg_lay, ContextCompat.getColor(mContext, R.color.white));
            }
        } else {
            holder.setBackgroundColor(R.id.select_bg_lay, ContextCompat.getColor(mContext, R.color.white));
        }
        // The whole row background is the click target. It goes through onItemClick so the
        // highlight updates before the listener runs.
        holder.setOnClickListener(R.id.select_bg_lay, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onItemClick(item);
            }
        });

    }

    /**
     * Maps alarm type and sub-type to an icon on the holder and a label from string resources. For
     * example, type 10 with sub-type 2 sets the reject icon and returns the call-rejected text.
     * Any pair not listed returns an empty string and sets no icon, so the recycled view keeps the
     * icon it last showed.
     */
    public String getAlarmTypeName(BaseViewHolder holder, AlarmsBean item) {
        if (item.getAlarmType() == 3) {
            if (item.getSubAlarmType() == 4) {
                holder.setImageResource(R.id.iv_alarm_type, R.mipmap.news_icon_stranger);
                return mContext.getString(R.string.alarm_finstr);
            } else if (item.getSubAlarmType() == 3) {
                holder.setImageResource(R.id.iv_alarm_type, R.mipmap.news_icon_fam);
                // Joins the two resource strings around the person name taken from the alarm.
                return mContext.getString(R.string.alarm_fin) + item.getPersonName() + mContext.getString(R.string.alarm_come);
            }
        } else if (item.getAlarmType() == 8) {
            holder.setImageResource(R.id.iv_alarm_type, R.mipmap.news_icon_move);
            return mContext.getString(R.string.special_remind);
        } else if (item.getAlarmType() == 10) {
            if (item.getSubAlarmType() == 1) {
                holder.setImageResource(R.id.iv_alarm_type, R.mipmap.news_icon_missed);
                return mContext.getString(R.string.missed_call);
            } else if (item.getSubAlarmType() == 2) {
                holder.setImageResource(R.id.iv_alarm_type, R.mipmap.news_icon_reject);
                return mContext.getString(R.string.call_rejected);
            } else if (item.getSubAlarmType() == 3) {
                holder.setImageResource(R.id.iv_alarm_type, R.mipmap.news_icon_connect);
                return mContext.getString(R.string.incoming_call);
            }
        } else if (item.getAlarmType() == 11) {
            holder.setImageResource(R.id.iv_alarm_type, R.mipmap.news_icon_human);
            return mContext.getString(R.string.human_body_detection_notice_switch);
        } else if (item.getAlarmType() == 12 && item.getSubAlarmType() == 1) {
            holder.setImageResource(R.id.iv_alarm_type, R.mipmap.news_icon_cry);
            return mContext.getString(R.string.sound_detection_notice_switch);
        } else if (item.getAlarmType() == 256) {
            if (item.getSubAlarmType() == 1) {
                holder.setImageResource(R.id.iv_alarm_type, R.mipmap.news_icon_shake);
                return mContext.getString(R.string.box_vibration_alarm);
            } else if (item.getSubAlarmType() == 2) {
                holder.setImageResource(R.id.iv_alarm_type, R.mipmap.news_icon_tear);
                return mContext.getString(R.string.Illegal_out_of_the_box_alarm);
            } else if (item.getSubAlarmType() == 3) {
                holder.setImageResource(R.id.iv_alarm_type, R.mipmap.news_icon_open);
                return mContext.getString(R.string.door_back_cover_removal_alarm);
            } else if (item.getSubAlarmType() == 4) {
                holder.setImageResource(R.id.iv_alarm_type, R.mipmap.news_icon_low);
                return mContext.getString(R.string.Low_battery_alarm);
            } else if (item.getSubAlarmType() == 5) {
                holder.setImageResource(R.id.iv_alarm_type, R.mipmap.news_icon_status);
                return mContext.getString(R.string.authentication_error);
            }
        }
        return "";
    }

    public void setCurrentAlarm(AlarmsBean currentAlarm) {
        // Only stores the value; the caller must refresh the list for the highlight to change.
        this.currentAlarm = currentAlarm;
    }

    public void onItemClick(AlarmsBean item) {
        currentAlarm = item;
        // The full refresh is needed so the row highlighted before turns back to white.
        notifyDataSetChanged();
        if (itemClickListener != null) {
            itemClickListener.onAlarmItemClick(currentAlarm);
        }
    }

    public void setOnAlarmItemClickListener(OnAlarmItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    public interface OnAlarmItemClickListener {
        void onAlarmItemClick(AlarmsBean alarm);
    }

}
