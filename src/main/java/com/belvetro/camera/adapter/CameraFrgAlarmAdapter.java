/*
 * Binds alarm records to list rows. Each row gets a thumbnail picked by a fallback chain, the
 * alarm time as HH:mm and a video badge. For device type 4 it also gets a channel number. A tap on
 * the thumbnail goes to the listener set through setOnAlarmClickLinstener. The device type is
 * fixed at construction, while the listener can be set at any time. Thumbnail lookup shares the
 * "ddeye" preference store, keyed by alarm id, and clears an entry there when loading from it
 * fails.
 */
package com.belvetro.camera.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.widget.ImageView;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.github.library.BaseRecyclerAdapter;
import com.github.library.BaseViewHolder;
import com.belvetro.camera.GlideApp;
import com.belvetro.camera.R;
import com.belvetro.camera.bean.AlarmsBean;
import com.belvetro.camera.utils.ClickEventFrequency;
import com.belvetro.camera.utils.DateUtil;
import com.belvetro.camera.utils.GlideUtil;
import com.belvetro.camera.utils.LogUtil;
import com.belvetro.camera.utils.SharedPreferUtils;

import java.util.List;

public class CameraFrgAlarmAdapter extends BaseRecyclerAdapter<AlarmsBean> {

    private String mSelectSn = null;
    private Context mContext;
    private int mDevType = -1;

    private OnAlarmClickLinstener mLinstener;

    public CameraFrgAlarmAdapter(Context context, List<AlarmsBean> data, int layoutId, int devType) {
        super(context, data, layoutId);
        mContext = context;
        mDevType = devType;
    }

    @Override
    protected void convert(BaseViewHolder viewHolder, AlarmsBean alarmsBean) {
        ImageView imageView = (ImageView) viewHolder.getView(R.id.msg_img);
        // Thumbnail order: a real image URL wins. Otherwise, a device image path of "/null" shows
        // the no-card image, and any other device path tries the path cached for this alarm. With
        // no device path, an image URL of "/null" shows the no-cloud image, and anything else is
        // passed to the loader as it is.
        if (!TextUtils.isEmpty(alarmsBean.getImageUrl()) && !"/null".equals(alarmsBean.getImageUrl()))
            GlideUtil.getInstance().load(mContext, imageView, alarmsBean.getImageUrl());
        else {
            if (alarmsBean.getDevImagePath() != null) {
                if ("/null".equals(alarmsBean.getDevImagePath())) {
                    GlideApp.with(mContext).load(R.mipmap.pl_img_event_nocard).into(imageView);
                } else {
                    String alarmImagePath = SharedPreferUtils.read("ddeye", alarmsBean.getAlarmId(), "");
                    // With nothing cached under this alarm id, fall back to loadAram with the
                    // device image path.
                    if ("".equals(alarmImagePath)) {
                        GlideUtil.getInstance().loadAram(mContext, imageView, alarmsBean.getDevImagePath());
                    } else {
                        GlideApp.with(mContext).load(alarmImagePath).placeholder(R.mipmap.pl_img_event).addListener(new RequestListener<Drawable>() {
                            @Override
                            public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                                LogUtil.i("cameraFrgAlarmAdapter", "load Filed.......");
                                // Clearing the cached entry sends the next bind of this alarm down
                                // the loadAram branch instead of retrying the path that failed.
                                SharedPreferUtils.write("ddeye", alarmsBean.getAlarmId(), "");
                                // Returning false lets Glide carry on with its own failure
                                // handling for the target.
                                return false;
                            }

                            @Override
                            public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                                LogUtil.i("cameraFrgAlarmAdapter", "load resource ready.......");
                                return false;
                            }
                        }).into(imageView);
                    }
                }
            } else if ("/null".equals(alarmsBean.getImageUrl())) {
                GlideApp.with(mContext).load(R.mipmap.pl_img_no_cloud).error(R.mipmap.pl_img_event).into(imageView);
            } else GlideUtil.getInstance().load(mContext, imageView, alarmsBean.getImageUrl());
        }

        viewHolder.setText(R.id.tv_time, DateUtil.getStringDateByLong(alarmsBean.getAlarmTime(), "HH:mm"));
        // The badge shows when either the video URL or the record URL is non-empty.
        if (TextUtils.isEmpty(alarmsBean.getVideoUrl()) && TextUtils.isEmpty(alarmsBean.getRecordUrl()))
            viewHolder.setVisible(R.id.iv_video_type, false);
        else viewHolder.setVisible(R.id.iv_video_type, true);
        if (mDevType == 4) {
            viewHolder.setVisible(R.id.iv_channel_num, true);
            // Integer addition runs before string concatenation, so channel 0 shows as "1".
            viewHolder.setText(R.id.iv_channel_num, alarmsBean.getChannelNo() + 1 + "");
        } else
            viewHolder.setVisible(R.id.iv_channel_num, false);

        viewHolder.setOnClickListener(R.id.msg_img, (v) -> {
            // The listener fires only when ClickEventFrequency.enableClick(100L) also allows the
            // click.
            if (mLinstener != null && ClickEventFrequency.enableClick(100L)) {
                mLinstener.onAlarmClick(alarmsBean);
            }
        });
    }

    public void setOnAlarmClickLinstener(OnAlarmClickLinstener linstener) {
        mLinstener = linstener;
    }

    public interface OnAlarmClickLinstener {
        void onAlarmClick(AlarmsBean alarmItem);
    }
}
