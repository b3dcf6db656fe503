/*
 * Shows and changes when a camera channel sends push alerts, as a choice of four rows: all day,
 * two fixed local windows, or a custom window picked in TimePushPopWindow. On start it asks
 * DevPushconfigHelper for the device's push config; onGetDevCfgV3Suc stores the alarm-type flags,
 * sensitivity and sleep ranges, then marks the row that matches. A tap or a popup pick turns the
 * local push window into UTC sleep ranges, its complement. setPushconfig then sends them, together
 * with the stored flags rebuilt by getPushListBean. The field action tells onSetDevCfgSuc which
 * row to mark once the device confirms the save.
 */
package com.belvetro.camera.activity.devconfiguration;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.belvetro.camera.R;
import com.belvetro.camera.base.BaseActivity;
import com.belvetro.camera.bean.DevpushConfigBean;
import com.belvetro.camera.presenter.DevPushconfigHelper;
import com.belvetro.camera.presenter.viewinface.DevPushconfigView;
import com.belvetro.camera.utils.Constants;
import com.belvetro.camera.utils.DateUtil;
import com.belvetro.camera.utils.LogUtil;
import com.belvetro.camera.utils.ToastUtils;
import com.belvetro.camera.utils.UTCTime;
import com.belvetro.camera.views.LoadingDialog;
import com.belvetro.camera.views.TimePushPopWindow;

import java.util.ArrayList;
import java.util.List;

public class DevSetPushtimeActivity extends BaseActivity implements TimePushPopWindow.OnSelectedListener, DevPushconfigView {
    /**
     * Log tag for the time strings traced in setPushTimeConfig and setPushTimeView.
     */
    private String TAG = DevSetPushtimeActivity.class.getSimpleName();

    @Bind(R.id.iv_select_1)
    ImageView ivSelect1;
    @Bind(R.id.iv_select_2)
    ImageView ivSelect2;
    @Bind(R.id.tv3_content)
    TextView tv3Content;
    @Bind(R.id.iv_select_3)
    ImageView ivSelect3;
    @Bind(R.id.iv_select_4)
    ImageView ivSelect4;
    @Bind(R.id.rlLay3)
    RelativeLayout rlLay3;
    @Bind(R.id.rlLay4)
    RelativeLayout rlLay4;
    /**
     * Serial read from the intent; every helper call passes it together with mChannelId.
     */
    private String devSn;

    private DevPushconfigHelper pushconfigHelper;

    private LoadingDialog progressHUD;

    private DevpushConfigBean mPushConfigBean;

    /**
     * Starts at 1 and is overwritten by the loaded level, so each save sends the device's own
     * level back unchanged.
     */
    private int mSensitivity = 1;

    /**
     * Alarm-type choices taken from the loaded config. This screen never toggles them;
     * getPushListBean turns them back into a list so that a time change keeps the alarm selection.
     */
    private boolean subType3Open = false;
    private boolean subType4Open = false;
    private boolean subType5Open = false;
    private boolean alarmType8Open = false;
    private boolean alarmType11Open = false;
    private boolean alarmType12Open = false;
    private boolean alarmType256Open = false;
    private boolean alarmType14Open = false;
    private boolean alarmType13Open = false;
    private boolean alarmType1Open = false;
    private boolean alarmType2_12Open = false;

    private int mChannelId = 0;


    /**
     * 0 sends no sleep ranges; setPushTimeConfig sets 1, and a load copies the device's value.
     */
    private int mSleepenable = 0;

    /**
     * Sleep ranges in UTC "HH:mm:ss" sent on save; each save path and each load clears it and
     * refills it.
     */
    private ArrayList<DevpushConfigBean.PushconfigBean.SleepTimeRangeBean> mSleepTimeRange = new ArrayList<>();
    /**
     * Ranges built by the last setPushTimeConfig call; sleepTime2 stays null when one range is
     * enough. setSelectView reads them after a custom save.
     */
    DevpushConfigBean.PushconfigBean.SleepTimeRangeBean sleepTime1;
    DevpushConfigBean.PushconfigBean.SleepTimeRangeBean sleepTime2;
    List<DevpushConfigBean.PushconfigBean.SleepTimeRangeBean> sleepConfig = new ArrayList<>();
    private TimePushPopWindow timePopWindow;


    /**
     * Hour and minute the popup opens on; setPopWindowIndex fills them from local "HH:mm:ss"
     * strings.
     */
    private int startHIndex,startMIndex, endHIndex, endMIndex;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setView(R.layout.activity_setpushtime);
        setTvTitle(getString(R.string.push_time_title));
        // initData calls the helper, so the helper must exist before initData runs.
        pushconfigHelper = new DevPushconfigHelper(this);
        initData();
        initView();
    }

    private void initData() {
        // A missing channelId extra falls back to channel 0.
        this.devSn = getIntent().getStringExtra("devSn");
        mChannelId = getIntent().getIntExtra("channelId",0);
        progressHUD = new LoadingDialog(this);
        progressHUD.setLoadingAVColor(R.color.title_start);
        // The dialog stays up until one of the callbacks below dismisses it.
        progressHUD.show();
        pushconfigHelper.getV3DevPushConfig(devSn, mChannelId);
    }

    private void initView() {
        // The first three check marks are hidden until the loaded config decides which one to
        // show.
        ivSelect1.setVisibility(View.INVISIBLE);
        ivSelect2.setVisibility(View.INVISIBLE);
        ivSelect3.setVisibility(View.INVISIBLE);
        timePopWindow = new TimePushPopWindow(this);
        timePopWindow.setOnSelectedListener(this);
    }

    /**
     * Row that started the last save: 1 to 4, or 0 before any tap. onSetDevCfgSuc reads it through
     * setSelectView.
     */
    private int action = 0;
    @OnClick({R.id.rlLay1, R.id.rlLay2, R.id.rlLay3, R.id.rlLay4})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.rlLay1:    //全天开启
                // All day skips setPushTimeConfig: it sends sleep disabled with an empty range
                // list, and resets the popup to 00:00 - 00:00.
                action = 1;
                mSleepenable = 0;
                mSleepTimeRange.clear();
                progressHUD.show();
                pushconfigHelper.setDevPushV3Config(devSn,mChannelId, getPushListBean(), mSensitivity, mSleepenable, mSleepTimeRange);
                setPopWindowIndex("00:00:00", "00:00:00");
                break;
            case R.id.rlLay2:
                action = 2;
                // With the end at :59, the window covers 08:00 up to the last second before 20:00;
                // setPushTimeView recognises this exact pair when the config is loaded.
                setPushTimeConfig("08:00:00", "19:59:59");
                break;
            case R.id.rlLay3:    //推送时间段
                action = 3;
                // Opening the popup saves nothing; the save only happens in OnSelected, with
                // action already set to 3.
                timePopWindow.showPopupWindow(startHIndex,startMIndex, endHIndex, endMIndex);
                break;
            case R.id.rlLay4:    //夜晚
                action = 4;
                setPushTimeConfig("20:00:00", "07:59:59");
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (pushconfigHelper != null) {
            pushconfigHelper.onDestory();
        }
    }


    /**
     * @param startTime  1
     * @param endTime   2
     * 当1>2的时候：mSleepTimeRange.add(sleetime1);
     * 当1<2的时候：mSleepTimeRange.add(sleetime1);
     *            mSleepTimeRange.add(sleetime2);
     *
     */
    private void setPushTimeConfig(String startTime, String endTime) {
        // The window arrives as local "HH:mm:ss". Both ends are converted to UTC, and the sleep
        // ranges are built from the UTC parts of the day outside the window.
        mSleepenable = 1;
        sleepTime1 = null;
        sleepTime2 = null;
        mSleepTimeRange.clear();
        String utc_startETime = UTCTime.getUTCTimeByLocalTime(startTime,DateUtil.DEFAULT_TIME_FORMAT);
        long startHour=0;
        long startMin =0;
        String[] start = utc_startETime.split(":");
        // A converted string that does not split into three parts leaves that end at minute 0.
        if(start.length ==3){
            startHour = Integer.valueOf(start[0]);
            startMin = Integer.valueOf(start[1]);
        }
        // Minutes since midnight; for example, "19:59:59" in UTC gives 19*60+59 = 1199, and the
        // seconds are dropped.
        long startTime0 = startHour *60 + startMin;
        String utc_endBTime = UTCTime.getUTCTimeByLocalTime(endTime,DateUtil.DEFAULT_TIME_FORMAT);
        long endHour=0;
        long endMin =0;
        String[] end = utc_endBTime.split(":");
        if(end.length ==3){
            endHour = Integer.valueOf(end[0]);
            endMin = Integer.valueOf(end[1]);
        }
        long endTime0 = endHour *60 + endMin;
        LogUtil.i(TAG,"utc_startETime = " +utc_startETime);
        LogUtil.i(TAG,"utc_endBTime = " +utc_endBTime);
        sleepTime1 = new DevpushConfigBean.PushconfigBean.SleepTimeRangeBean();

        // The window wraps past UTC midnight, so one sleep range is enough. For example, UTC
        // 20:00:00 to 07:59:59 gives start 1200 and end 479, and the range is 07:59:59 to
        // 20:00:00.
        if(endTime0<startTime0) {
            sleepTime1.setBsleeptime(utc_endBTime);
            sleepTime1.setEsleeptime(utc_startETime);
            mSleepTimeRange.add(sleepTime1);
        }else{
            // The window lies inside one UTC day, so sleep covers both ends of that day. For
            // example, UTC 08:00:00 to 19:59:59 gives 00:00:00 to 08:00:00 and 19:59:59 to
            // 23:59:59.
            sleepTime1.setBsleeptime("00:00:00");
            sleepTime1.setEsleeptime(utc_startETime);
            mSleepTimeRange.add(sleepTime1);
            sleepTime2 = new DevpushConfigBean.PushconfigBean.SleepTimeRangeBean();
            sleepTime2.setBsleeptime(utc_endBTime);
            sleepTime2.setEsleeptime("23:59:59");
            mSleepTimeRange.add(sleepTime2);
        }
        // The popup indexes use the local strings, not the UTC ones, so the popup reopens on what
        // the user chose.
        setPopWindowIndex(startTime, endTime);
        setPushconfig();
    }

    public void setPushconfig() {
        // Sends the current sleep settings, rebuilt alarm list and level; the result comes back
        // through onSetDevCfgSuc or onSetDevCfgFailed.
        progressHUD.show();
        pushconfigHelper.setDevPushV3Config(devSn,mChannelId, getPushListBean(), mSensitivity, mSleepenable, mSleepTimeRange);
    }


    @Override
    public void OnSelected(String startH, String startM, String endH, String endM) {
        // Start seconds are fixed at 00 and end seconds at 59; for example, 22, 30, 06, 15 becomes
        // "22:30:00" to "06:15:59".
        setPushTimeConfig(startH + ":" + startM + ":00", endH + ":" + endM + ":59");
    }

    @Override
    public void onSetDevCfgSuc() {
        if (progressHUD != null) {
            progressHUD.dismiss();
        }
        // Only a confirmed save moves the check marks; a failure leaves the old selection showing.
        setSelectView();

    }

    @Override
    public void onSetDevCfgFailed(String error) {
        if (progressHUD != null) {
            progressHUD.dismiss();
        }
        ToastUtils.MyToastCenter(getString(R.string.net_noperfect));
    }

    @Override
    public void onGetDevCfgFailed(String error) {
        if (progressHUD != null) {
            progressHUD.dismiss();
        }
        ToastUtils.MyToastCenter(getString(R.string.net_noperfect));
    }

    @Override
    public void onGetDevCfgV3Suc(DevpushConfigBean devpushConfigBean) {
        if (progressHUD != null) {
            progressHUD.dismiss();
        }
        // Flags are cleared before the config is read, so a reload does not keep choices from a
        // previous one.
        subType3Open = false;
        subType4Open = false;
        subType5Open = false;
        alarmType8Open = false;
        alarmType11Open = false;
        alarmType12Open = false;
        alarmType256Open = false;
        alarmType13Open = false;
        mPushConfigBean = devpushConfigBean;

        // pushenable 0 turns every flag listed here off. pushenable 1 with a null or empty
        // push_list turns on the seven flags set below. Any other case takes its flags from the
        // entries in the list.
        if (mPushConfigBean.getPushconfig().getPushenable() == 0) {
            subType3Open = false;
            subType4Open = false;
            subType5Open = false;
            alarmType8Open = false;
            alarmType11Open = false;
            alarmType12Open = false;
            alarmType256Open = false;
        } else if (mPushConfigBean.getPushconfig().getPushenable() == 1
                && (mPushConfigBean.getPushconfig().getPush_list() == null || mPushConfigBean.getPushconfig().getPush_list().size() == 0)) {
            subType3Open = true;
            subType4Open = true;
            subType5Open = true;
            alarmType8Open = true;
            alarmType11Open = true;
            alarmType12Open = true;
            alarmType256Open = true;
        } else {
            List<DevpushConfigBean.PushconfigBean.PushListBean> pushListBeen = mPushConfigBean.getPushconfig().getPush_list();
            // Only alarm type 3 is looked at for sub-types; any other type sets its flag from the
            // type alone, and an unknown type is ignored.
            for (DevpushConfigBean.PushconfigBean.PushListBean pushListBean : pushListBeen) {
                if (pushListBean.getAlarmType() == 3) {
                    List<Integer> subTypes = pushListBean.getSubAlarmType();
                    for (Integer subtype : subTypes) {
                        if (subtype == 3) {//人型
                            subType3Open = true;
                        } else if (subtype == 4) {//移动
                            subType4Open = true;
                        } else if (subtype == 5) {//流动
                            subType5Open = true;
                        }
                    }
                } else if (pushListBean.getAlarmType() == 8) {
                    alarmType8Open = true;
                } else if (pushListBean.getAlarmType() == 11) {
                    alarmType11Open = true;
                } else if (pushListBean.getAlarmType() == 12) {
                    alarmType12Open = true;
                } else if (pushListBean.getAlarmType() == 256) {
                    alarmType256Open = true;
                } else if (pushListBean.getAlarmType() == 13) {
                    alarmType13Open = true;
                } else if (pushListBean.getAlarmType() == 1) {
                    alarmType1Open = true;
                }else if (pushListBean.getAlarmType() == 14) {
                    alarmType14Open = true;
                }else if (pushListBean.getAlarmType() == 2) {
                    alarmType2_12Open = true;
                }
            }
        }
        // Level and sleep settings are kept so that the next save can send them back unchanged.
        mSensitivity = mPushConfigBean.getPushconfig().getLevel();
        mSleepenable = mPushConfigBean.getPushconfig().getSleepenable();
        mSleepTimeRange.clear();
        mSleepTimeRange.addAll(mPushConfigBean.getPushconfig().getSleep_time_range());

        mSleepenable = mPushConfigBean.getPushconfig().getSleepenable();
        mSleepTimeRange.clear();
        mSleepTimeRange.addAll(mPushConfigBean.getPushconfig().getSleep_time_range());
        // With sleep off or no ranges, the all-day row is marked and the popup opens at 00:00.
        if (mSleepenable == 0 || mSleepTimeRange.size() == 0) {
            ivSelect1.setVisibility(View.VISIBLE);
            ivSelect2.setVisibility(View.INVISIBLE);
            ivSelect3.setVisibility(View.INVISIBLE);
            startHIndex =0;
            startMIndex =0;
            endHIndex = 0;
            endMIndex = 0;
        } else {
            if (mSleepTimeRange.size() == 1) {
                // A single range is the wrapped case from setPushTimeConfig: its Esleeptime is the
                // push start and its Bsleeptime is the push end, both shown in local time.
                DevpushConfigBean.PushconfigBean.SleepTimeRangeBean range = mSleepTimeRange.get(0);
                setPushTimeView(UTCTime.getLocalZoneTimeString(range.getEsleeptime(),DateUtil.DEFAULT_TIME_FORMAT),
                        UTCTime.getLocalZoneTimeString(range.getBsleeptime(),DateUtil.DEFAULT_TIME_FORMAT));
            } else if (mSleepTimeRange.size() == 2) {
                DevpushConfigBean.PushconfigBean.SleepTimeRangeBean range1 = mSleepTimeRange.get(0);
                DevpushConfigBean.PushconfigBean.SleepTimeRangeBean range2 = mSleepTimeRange.get(1);
                String  sleep1Etime;
                String  sleep2Btime;
                // A first range starting at 00:00:00 and a second ending at 23:59:59 is the order
                // setPushTimeConfig writes, so the push start is the first range's Esleeptime.
                // Otherwise the two ranges are read in swapped order.
                if("00:00:00".equals(range1.getBsleeptime()) && "23:59:59".equals(range2.getEsleeptime())){
                    sleep1Etime = range1.getEsleeptime();
                    sleep2Btime = range2.getBsleeptime();
                }else{
                    sleep1Etime = range2.getEsleeptime();
                    sleep2Btime = range1.getBsleeptime();
                }

                setPushTimeView(UTCTime.getLocalZoneTimeString(sleep1Etime,DateUtil.DEFAULT_TIME_FORMAT),
                        UTCTime.getLocalZoneTimeString(sleep2Btime,DateUtil.DEFAULT_TIME_FORMAT));
            }
        }
    }

    private void setSelectView(){
        // Action 0 means no row started this save, so a success is still reported with the network
        // message.
        if(action ==0){
            ToastUtils.MyToastCenter(getString(R.string.net_noperfect));
        }else if(action ==1){
            ivSelect1.setVisibility(View.VISIBLE);
            ivSelect2.setVisibility(View.INVISIBLE);
            ivSelect3.setVisibility(View.INVISIBLE);
            ivSelect4.setVisibility(View.INVISIBLE);
            tv3Content.setText(getString(R.string.choose_the_time_detection));
        }else if(action ==2){
            ivSelect1.setVisibility(View.INVISIBLE);
            ivSelect2.setVisibility(View.VISIBLE);
            ivSelect3.setVisibility(View.INVISIBLE);
            ivSelect4.setVisibility(View.INVISIBLE);
            tv3Content.setText(getString(R.string.choose_the_time_detection));
        }else if(action ==3){
            // For a custom save, the marks are rebuilt from sleepTime1 and sleepTime2 rather than
            // mSleepTimeRange. The push start is sleepTime1's Esleeptime and the push end is the
            // Bsleeptime of the last range, converted back to local time.
            if(mSleepenable ==0){
                ivSelect1.setVisibility(View.VISIBLE);
                ivSelect2.setVisibility(View.INVISIBLE);
                ivSelect3.setVisibility(View.INVISIBLE);
                ivSelect4.setVisibility(View.INVISIBLE);
                tv3Content.setText(getString(R.string.choose_the_time_detection));
            }else {
                if(sleepTime2 ==null){
                    setPushTimeView(UTCTime.getLocalZoneTimeString(sleepTime1.getEsleeptime(),DateUtil.DEFAULT_TIME_FORMAT),
                            UTCTime.getLocalZoneTimeString(sleepTime1.getBsleeptime(), DateUtil.DEFAULT_TIME_FORMAT));
                }else {
                    setPushTimeView(UTCTime.getLocalZoneTimeString(sleepTime1.getEsleeptime(),DateUtil.DEFAULT_TIME_FORMAT),
                            UTCTime.getLocalZoneTimeString(sleepTime2.getBsleeptime(), DateUtil.DEFAULT_TIME_FORMAT));
                }
            }
        }else if(action ==4){
            ivSelect1.setVisibility(View.INVISIBLE);
            ivSelect2.setVisibility(View.INVISIBLE);
            ivSelect3.setVisibility(View.INVISIBLE);
            ivSelect4.setVisibility(View.VISIBLE);
            tv3Content.setText(getString(R.string.choose_the_time_detection));
        }

    }
    private void setPushTimeView(String  sleepEtime , String  sleepBtime ){
        // A custom window equal to a preset pair marks that preset's row instead of the custom
        // row.
        if("08:00:00".equals(sleepEtime) && "19:59:59".equals(sleepBtime)){
            LogUtil.i(TAG, "sleep1Etime : "+sleepEtime);
            LogUtil.i(TAG, "sleep2Btime : "+sleepBtime);
            ivSelect1.setVisibility(View.INVISIBLE);
            ivSelect2.setVisibility(View.VISIBLE);
            ivSelect3.setVisibility(View.INVISIBLE);
            ivSelect4.setVisibility(View.INVISIBLE);
            tv3Content.setText(getString(R.string.choose_the_time_detection));
        }else if("20:00:00".equals(sleepEtime) && "07:59:59".equals(sleepBtime)){
            ivSelect1.setVisibility(View.INVISIBLE);
            ivSelect2.setVisibility(View.INVISIBLE);
            ivSelect3.setVisibility(View.INVISIBLE);
            ivSelect4.setVisibility(View.VISIBLE);
            tv3Content.setText(getString(R.string.choose_the_time_detection));
        }else {
            ivSelect1.setVisibility(View.INVISIBLE);
            ivSelect2.setVisibility(View.INVISIBLE);
            ivSelect3.setVisibility(View.VISIBLE);
            ivSelect4.setVisibility(View.INVISIBLE);
            // Only hours and minutes are shown; a string that does not split into three parts
            // shows as 00.
            int startHour=0;
            int startMin =0;
            String[] start = sleepEtime.split(":");
            if(start.length ==3){
                startHour = Integer.valueOf(start[0]);
                startMin = Integer.valueOf(start[1]);
            }
            int endHour = 0;
            int endMin = 0;
            String[] end = sleepBtime.split(":");
            if(end.length ==3){
                endHour = Integer.valueOf(end[0]);
                endMin = Integer.valueOf(end[1]);
            }
            // For example, a start of "22:30:00" and an end of "06:15:59" read "22:30 - 06:15".
            String timeString = String.format("%02d:%02d - %02d:%02d", startHour, startMin, endHour, endMin);
            tv3Content.setText(getString(R.string.custom_time_period)+timeString);
        }


        // Every path through this method ends by moving the popup to the window just shown.
        setPopWindowIndex(sleepEtime, sleepBtime);
    }


    public void setPopWindowIndex(String  sleep1Etime , String  sleep2Btime ){
        // A string that does not split into three parts leaves the earlier index unchanged; a part
        // that is not a number makes Integer.valueOf throw.
        String[] start = sleep1Etime.split(":");
        if(start.length ==3){
            startHIndex = Integer.valueOf(start[0]);
            startMIndex = Integer.valueOf(start[1]);
        }
        String[] end = sleep2Btime.split(":");
        if(end.length ==3){
            endHIndex = Integer.valueOf(end[0]);
            endMIndex = Integer.valueOf(end[1]);
        }
        LogUtil.i("TimePushPopWindow", "setPushTimeView :"+startHIndex+" : "+startMIndex +" -- "+endHIndex+" : "+endMIndex);
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Every stop of this screen sets the shared Constants.ISCLICK flag to true.
        Constants.ISCLICK =true;
    }


    /**
     * Rebuilds the push list from the loaded flags, so that a time save resends the alarm
     * selection it read. Before any config has loaded, every flag is false and the list is empty.
     */
    public List<DevpushConfigBean.PushconfigBean.PushListBean> getPushListBean() {
        List<DevpushConfigBean.PushconfigBean.PushListBean> pushListBeen = new ArrayList<>();
        // Sub-types 3, 4 and 5 share one entry of alarm type 3 that lists only the open ones; for
        // example, only 3 and 5 open gives the list [3, 5].
        if (subType3Open||subType4Open||subType5Open) {
            DevpushConfigBean.PushconfigBean.PushListBean pushListBean = new DevpushConfigBean.PushconfigBean.PushListBean();
            List<Integer> subTypes = new ArrayList<>();
            if (subType3Open) {
                subTypes.add(3);
            }
            if (subType4Open) {
                subTypes.add(4);
            }
            if (subType5Open) {
                subTypes.add(5);
            }
            pushListBean.setAlarmType(3);
            pushListBean.setSubAlarmType(subTypes);
            pushListBeen.add(pushListBean);
        }

        // Every other open flag adds its own entry, with the fixed sub-type list written for it
        // below.
        if (alarmType8Open) {
            List<Integer> subTypes = new ArrayList<>();
            DevpushConfigBean.PushconfigBean.PushListBean pushListBean = new DevpushConfigBean.PushconfigBean.PushListBean();
            pushListBean.setAlarmType(8);
            subTypes.add(0);
            pushListBean.setSubAlarmType(subTypes);
            pushListBeen.add(pushListBean);
        }

        if (alarmType11Open) {
            List<Integer> subTypes = new ArrayList<>();
            DevpushConfigBean.PushconfigBean.PushListBean pushListBean = new DevpushConfigBean.PushconfigBean.PushListBean();
            pushListBean.setAlarmType(11);
            subTypes.add(1);
            pushListBean.setSubAlarmType(subTypes);
            pushListBeen.add(pushListBean);
        }
        if (alarmType12Open) {
            List<Integer> subTypes = new ArrayList<>();
            DevpushConfigBean.PushconfigBean.PushListBean pushListBean = new DevpushConfigBean.PushconfigBean.PushListBean();
            pushListBean.setAlarmType(12);
            subTypes.add(1);
            pushListBean.setSubAlarmType(subTypes);
            pushListBeen.add(pushListBean);
        }
        if (alarmType256Open) {
            List<Integer> subTypes = new ArrayList<>();
            DevpushConfigBean.PushconfigBean.PushListBean pushListBean = new DevpushConfigBean.PushconfigBean.PushListBean();
            subTypes.add(1);
            subTypes.add(2);
            subTypes.add(3);
            subTypes.add(4);
            subTypes.add(5);
            pushListBean.setAlarmType(256);
            pushListBean.setSubAlarmType(subTypes);
            pushListBeen.add(pushListBean);
        }
        if (alarmType13Open) {
            List<Integer> subTypes = new ArrayList<>();
            DevpushConfigBean.PushconfigBean.PushListBean pushListBean = new DevpushConfigBean.PushconfigBean.PushListBean();
            subTypes.add(1);
            pushListBean.setAlarmType(13);
            pushListBean.setSubAlarmType(subTypes);
            pushListBeen.add(pushListBean);
        }
        if (alarmType1Open) {
            List<Integer> subTypes = new ArrayList<>();
            subTypes.add(1);
            DevpushConfigBean.PushconfigBean.PushListBean pushListBean = new DevpushConfigBean.PushconfigBean.PushListBean();
            pushListBean.setAlarmType(1);
            pushListBean.setSubAlarmType(subTypes);
            pushListBeen.add(pushListBean);
        }

        if (alarmType14Open) {
            List<Integer> subTypes = new ArrayList<>();
            DevpushConfigBean.PushconfigBean.PushListBean pushListBean = new DevpushConfigBean.PushconfigBean.PushListBean();
            subTypes.add(1);
            pushListBean.setAlarmType(14);
            pushListBean.setSubAlarmType(subTypes);
            pushListBeen.add(pushListBean);
        }
        if (alarmType2_12Open) {
            List<Integer> subTypes = new ArrayList<>();
            DevpushConfigBean.PushconfigBean.PushListBean pushListBean = new DevpushConfigBean.PushconfigBean.PushListBean();
            subTypes.add(12);
            pushListBean.setAlarmType(2);
            pushListBean.setSubAlarmType(subTypes);
            pushListBeen.add(pushListBean);
        }

        return pushListBeen;
    }
}
