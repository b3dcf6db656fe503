/*
 * Full-screen dialog that plays one alarm and lists the device's recent alarms. showAlarmPlay
 * marks the alarm as current in CloudPlayAdapter, plays it and shows the dialog, then asks
 * LatestAlarmsHelper for up to 20 alarms of the same device and fills the list with the answer.
 * playAlarm serves both the first alarm and taps on list rows: it sets the time text, loads the
 * picture as the player's thumbnail and starts the clip. Every dismissal releases all
 * JZVideoPlayer videos before the caller's listener runs.
 */
package com.belvetro.camera.widget.media;

import android.app.Dialog;
import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import cn.jzvd.JZVideoPlayer;
import cn.jzvd.JZVideoPlayerStandard;

import com.belvetro.camera.GlideApp;
import com.belvetro.camera.R;
import com.belvetro.camera.adapter.CloudPlayAdapter;
import com.belvetro.camera.bean.AlarmsBean;
import com.belvetro.camera.presenter.LatestAlarmsHelper;
import com.belvetro.camera.utils.DateUtil;

import java.util.ArrayList;


/**
 * Full-screen player of one cloud alarm: its clip (video, else record URL) plays over its
 * picture; an alarm without a clip shows the picture alone. Below it the device's latest alarms
 * are listed, the one playing highlighted; tapping another plays that one. Closing it stops the
 * clip and tells the dismiss listener, so the live view can resume.
 */
public class PlayCloudAlarmDlg extends Dialog {
    private final JZVideoPlayerStandard player;
    private final TextView tvTime;
    private final CloudPlayAdapter adapter;
    private CloudPlayDlgDismissListener dismissListener;

    public PlayCloudAlarmDlg(Context context) {
        // A full-screen theme plus a MATCH_PARENT layout make the dialog fill the screen.
        super(context, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_play_cloud_alarm);
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        player = findViewById(R.id.jz_alarm_player);
        tvTime = findViewById(R.id.tv_alarm_play_time);
        RecyclerView rvAlarms = findViewById(R.id.rv_alarm_play_list);
        rvAlarms.setLayoutManager(new LinearLayoutManager(context));
        adapter = new CloudPlayAdapter(context, new ArrayList<>(), R.layout.item_cloud_play);
        // A tapped row is played in this same dialog.
        adapter.setOnAlarmItemClickListener(this::playAlarm);
        rvAlarms.setAdapter(adapter);
        findViewById(R.id.iv_alarm_play_close).setOnClickListener(v -> dismiss());
        // This runs for the close button and for any other dismissal alike, so the clip stops on
        // every route.
        setOnDismissListener(dialog -> {
            JZVideoPlayer.releaseAllVideos();
            if (dismissListener != null) {
                dismissListener.onDismiss();
            }
        });
    }

    public void setCloudPlayDlgDismissListener(CloudPlayDlgDismissListener listener) {
        this.dismissListener = listener;
    }

    public void showAlarmPlay(AlarmsBean alarm) {
        // The adapter is told the current alarm before any list data arrives.
        adapter.setCurrentAlarm(alarm);
        playAlarm(alarm);
        show();
        // The list is requested only after the dialog is shown. A null answer leaves the list as
        // it was.
        new LatestAlarmsHelper((sn, alarms) -> {
            if (alarms != null) {
                adapter.setData(alarms);
            }
        }).getLatestAlarms(alarm.getDeviceSn(), 20);
    }

    private void playAlarm(AlarmsBean alarm) {
        tvTime.setText(DateUtil.getStringDateByLong(alarm.getAlarmTime(), DateUtil.DEFAULT_TIME_FORMAT));
        GlideApp.with(getContext()).load(alarm.getImageUrl())
                .placeholder(R.mipmap.dynamic_play_placeholder_default).into(player.thumbImageView);
        // The video URL wins. The record URL is used only when the video URL is null or empty.
        // When both are empty there is no clip, and the picture stays on its own.
        String clip = !TextUtils.isEmpty(alarm.getVideoUrl()) ? alarm.getVideoUrl() : alarm.getRecordUrl();
        // Any earlier clip is released first, so switching alarms stops the old one even when the
        // new alarm has no clip.
        JZVideoPlayer.releaseAllVideos();
        if (!TextUtils.isEmpty(clip)) {
            player.setUp(clip, 0, "");
            player.startVideo();
        }
    }

    public interface CloudPlayDlgDismissListener {
        void onDismiss();
    }
}
