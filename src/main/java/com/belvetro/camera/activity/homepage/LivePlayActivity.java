package com.belvetro.camera.activity.homepage;

import MNSDK.MNEtsTtunelProcessor;
import MNSDK.MNJni;
import MNSDK.MNRingProcessor;
import MNSDK.inface.IMNEtsTunnelFace;
import MNSDK.inface.IMNRingFace;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.media.AudioManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnTouch;

import com.alibaba.fastjson.JSON;
import com.dev.config.DevSetInterface;
import com.dev.config.LightCompensationManager;
import com.dev.config.TFStorageManager;
import com.dev.config.VideoInfoManager;
import com.dev.config.bean.AlartBean;
import com.dev.config.bean.DevSetBaseBean;
import com.dev.config.bean.DevSetMoreBaseBean;
import com.dev.config.bean.DoorBatteryBean;
import com.dev.config.bean.LightCompensationBean;
import com.dev.config.bean.TFStateBean;
import com.dev.config.bean.TFStateConfigBean;
import com.dev.config.bean.VideoOptionsBean;
import com.dev.config.bean.VideoOptionsNvrBean;
import com.google.gson.Gson;
import com.kongqw.rockerlibrary.view.RockerView;
import com.manniu.player.MNControlAction;
import com.manniu.player.MNPlayControlLinstener;
import com.manniu.player.ManNiuPlayControl;
import com.manniu.player.tools.AbilityTools;
import com.belvetro.camera.BaseApplication;
import com.belvetro.camera.DevApi;
import com.belvetro.camera.HomeActivity;
import com.belvetro.camera.R;
import com.belvetro.camera.activity.devconfig_old.Old_DevSetMainActivity;
import com.belvetro.camera.activity.devconfig_old.Old_DevSetTFActivity;
import com.belvetro.camera.activity.devconfig_old.Old_DevWhiteActivity;
import com.belvetro.camera.activity.devconfiguration.DevAlartModeActivity;
import com.belvetro.camera.activity.devconfiguration.DevSetMainActivity;
import com.belvetro.camera.activity.devconfiguration.DevSetTFActivity;
import com.belvetro.camera.activity.devconfiguration.DevWifiInfoActivity;
import com.belvetro.camera.activity.face.AttendanceRecordActivity;
import com.belvetro.camera.activity.personal.AlbumActivity;
import com.belvetro.camera.activity.personal.ShopWebActivity;
import com.belvetro.camera.adapter.AlarmsFrgAdapter;
import com.belvetro.camera.base.DevicesBean;
import com.belvetro.camera.bean.AlarmsBean;
import com.belvetro.camera.bean.DevBatteryPowerBean;
import com.belvetro.camera.bean.DevIsOnlineBean;
import com.belvetro.camera.bean.InstallNewSdkBean;
import com.belvetro.camera.bean.PrePositionBean;
import com.belvetro.camera.bean.PrePositionDelBean;
import com.belvetro.camera.bean.PrePositionGetBean;
import com.belvetro.camera.bean.SetVideoInOptBean;
import com.belvetro.camera.bean.WifiSignBean;
import com.belvetro.camera.dialog.BackLightDialog;
import com.belvetro.camera.dialog.CameraDialog;
import com.belvetro.camera.dialog.EyeModelDialog;
import com.belvetro.camera.fragment.live.LivePopDialogFragment;
import com.belvetro.camera.presenter.AlarmModifyStateHelper;
import com.belvetro.camera.presenter.DevIsOnlineHelper;
import com.belvetro.camera.presenter.DoorWakeUpHeper;
import com.belvetro.camera.presenter.PointVideoHelper;
import com.belvetro.camera.presenter.ShakingPrePositionDelHelper;
import com.belvetro.camera.presenter.ShakingPrePositionListHelper;
import com.belvetro.camera.presenter.viewinface.DevIsOnlineView;
import com.belvetro.camera.presenter.viewinface.DoorWakeUpView;
import com.belvetro.camera.presenter.viewinface.ShakingPrePositionDelView;
import com.belvetro.camera.presenter.viewinface.ShakingPrePositionListView;
import com.belvetro.camera.tools.AuthorityManager;
import com.belvetro.camera.tools.GetTFCardManager;
import com.belvetro.camera.tools.LiveTimingTaskManager;
import com.belvetro.camera.utils.ClickEventFrequency;
import com.belvetro.camera.utils.Constants;
import com.belvetro.camera.utils.FileUtil;
import com.belvetro.camera.utils.LogUtil;
import com.belvetro.camera.utils.SharedPreferUtils;
import com.belvetro.camera.utils.StatusBarUtil;
import com.belvetro.camera.utils.StatusUtils;
import com.belvetro.camera.utils.SystemLocale;
import com.belvetro.camera.utils.TFCardUtils;
import com.belvetro.camera.utils.ToastUtils;
import com.belvetro.camera.utils.VibratorUtil;
import com.belvetro.camera.views.LoadingDialog;
import com.belvetro.camera.views.PerLocalModifyWindow;
import com.belvetro.camera.views.StreamCodeSwitchPopWindow;
import com.belvetro.camera.views.Tab_AlarmControlView;
import com.belvetro.camera.views.Tab_CuriseView;
import com.belvetro.camera.views.Tab_LocationView;
import com.belvetro.camera.views.Tab_TimeVideoView;
import com.belvetro.camera.views.Tab_ZTPControlView;
import com.belvetro.camera.views.WifiDialog;
import com.belvetro.camera.widget.MTimerTask;
import com.belvetro.camera.widget.PermissionUtil;
import com.belvetro.camera.widget.RuleAlertDialog;
import com.belvetro.camera.widget.media.PlayCloudAlarmDlg;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The activity implements the listener interfaces of its helpers, managers, tunnel and ring
 * processors and the shortcut dialog, so they all call back into this one object. Several of these
 * callbacks do their view work through myHandler or runOnUiThread rather than touching views
 * directly.
 */
public class LivePlayActivity extends AppCompatActivity implements ShakingPrePositionDelView, ShakingPrePositionListView,
        DevSetInterface.TFStorageCallBack, GetTFCardManager.OnTfCardInfoListener, DevSetInterface.AlartConfigCallBack,
        IMNEtsTunnelFace, DevIsOnlineView, DoorWakeUpView, IMNRingFace, LivePopDialogFragment.NoticeDialogListener,
        Tab_TimeVideoView.TimeVideoListener, LiveTimingTaskManager.WifiSignalListaner,
        LiveTimingTaskManager.PowerSignalListaner {
    private final String TAG = LivePlayActivity.class.getSimpleName();
    /**
     * Static handle to the live screen, set in initData and cleared at the end of onDestroy; it is
     * null whenever no live screen exists.
     */
    public static LivePlayActivity Instance;
    /**
     * Static flag reset to false in initData and set to true by goBack and shareDueFinish just
     * before finish(); onPause reads it to skip pausing and flow reporting while the screen is
     * being closed.
     */
    public static boolean isDestory = false;

    @Bind(R.id.activity_fun_real_player)
    RelativeLayout activityFunRealPlayer;
    @Bind(R.id.mn_play_control)
    ManNiuPlayControl mnPlayControl;

    @Bind(R.id.live_title_rl)
    RelativeLayout liveTitleRl;
    @Bind(R.id.tv_title)
    TextView tvTitle;
    @Bind(R.id.live_set)
    ImageView liveSet;


    @Bind(R.id.tv_tab_live_callback)
    TextView tvTabLiveCallback;//回放
    @Bind(R.id.tv_tab_ptz)
    TextView tvTabPtz;    // PTZ
    @Bind(R.id.tv_tab_cruise)
    TextView tvTabCruise; // 巡航
    @Bind(R.id.tv_tab_live_news)
    TextView tvTabLiveNews; // 告警信息
    @Bind(R.id.tv_tab_live_smart)
    TextView tvTabLiveSmart; // 智能
    @Bind(R.id.tv_tab_location)
    TextView tvTabLocation; // 预置位
    @Bind(R.id.tv_tab_time)
    TextView tvTabTime; // 时光机


    @Bind(R.id.ztp_control_view)
    Tab_ZTPControlView ztpControlView;//云台

    @Bind(R.id.rl_bottom_lay)
    RelativeLayout rlBottomLay;

    @Bind(R.id.btnCot)
    ImageView btnCot;
    /**
     * Its tag holds the recording state, "on" from onRecordStat and "off" from onRecordEnd or the
     * idle pause; navigation, stream switching and presets all refuse to proceed while it reads
     * "on".
     */
    @Bind(R.id.btnVideoTape)
    ImageView btnVideoTape;
    /**
     * Its tag is "on" while sound plays, set in onAudioSwitchChanged; pan-tilt moves and
     * gotoOtherActivity read it to decide whether sound must be stopped and restored.
     */
    @Bind(R.id.btnVoice)
    ImageView btnVoice;
    /**
     * Its tag is "on" during a two-way call, set in onPhoneTalkSwitchChanged; a tap with tag "off"
     * asks for the microphone permission first.
     */
    @Bind(R.id.btn_phone)
    ImageView btnPhone;
    /**
     * Shown only when two-way talk is off; setDoubletalk keeps exactly one of this and btnPhone
     * visible.
     */
    @Bind(R.id.tv_hold_and_talk)
    ImageView tvHoldAndTalk;
    /**
     * Its tag holds the current stream as the text "0" or "1"; gotoLive reads it to pick the start
     * stream and the stream popup parses it with Integer.valueOf.
     */
    @Bind(R.id.iv_switch_stream)
    ImageView ivSwitchStream;
    /**
     * Receives the per-second rate from runSpeed in KB/s.
     */
    @Bind(R.id.tv_flow)
    TextView tvFlow;
    @Bind(R.id.btn_back_video)
    ImageView btnBackVideo;
    @Bind(R.id.tv_back_video_live)
    TextView tvBackVideoLive;
    @Bind(R.id.iv_single_type)
    ImageView ivSingleType;
    /**
     * Receives the running total in MB from runSpeed; it is visible for 4G devices and for 4G
     * links reported by setDevSingle.
     */
    @Bind(R.id.tv_all_flow)
    TextView tvAllFlow;
    @Bind(R.id.real_flow)
    LinearLayout realFlow;


    /**
     * Shown from the preset tab's modify action anchored to the bottom layout, and dismissed when
     * the screen turns landscape because that layout is then hidden.
     */
    private PerLocalModifyWindow localModifyWindow; //删除预置位 弹出框对象
    /**
     * Built with a null view, so only the request is made; OnAlarmItemClick uses it to mark an
     * opened alarm with state 1.
     */
    private AlarmModifyStateHelper modifyStateHelper;

    /**
     * Read from the intent in initData; most methods use it without a null check, so the extra
     * must be present for the screen to work.
     */
    private DevicesBean mDevice;


    /**
     * Free preset slots among ids 0 to 5, rebuilt by getPrePositionSuc; a collect saves the new
     * preset into the first entry.
     */
    private List<String> userPostion = new ArrayList<>();
    /**
     * Last preset list from the server; null means it has never loaded, which makes onCollection
     * fetch the list before capturing.
     */
    private PrePositionGetBean perPosTion = null;
    /**
     * Highest preset id found in use, only ever raised; it is handed to the naming screen with
     * each new preset.
     */
    private int maxPositionId = 0;

    /**
     * False while a microphone permission request may be pending; onPause and onResume skip their
     * pause and resume while it is false so the permission dialog does not stop the stream, and
     * the permission result sets it back to true.
     */
    private boolean hadAudioPermission = true;
    /**
     * Set when leaving for playback or the attendance screen, which pause and report flow
     * themselves; onPause then does nothing and the next onResume skips mnts_Resume because the
     * result handler for 2000 restarts the live stream.
     */
    private boolean isGotoRulerPlay = false;
    /**
     * True until the first onResume finishes, so the initial start from gotoLive is not followed
     * by an extra mnts_Resume.
     */
    private boolean isFristPlay = true;
    /**
     * True while a preset save is in progress; it also tells onCaptureEnd whether a capture
     * belongs to a preset or is a plain screenshot.
     */
    private boolean isCollection = false;


    /**
     * Reused buffer for getLocationOnScreen when placing the stream popup.
     */
    private int[] location = new int[2];
    private ShakingPrePositionDelHelper shakingDelHelper;
    private PlayCloudAlarmDlg cloudAlarmDlg;
    String multicall;


    @Bind(R.id.tv_electricity)
    TextView tvElectricity;
    @Bind(R.id.iv_electricity)
    ImageView ivElectricity;

    @Bind(R.id.rl_paly_lay)
    RelativeLayout rlPalyLay;


    /**
     * Switched to communication mode with the speaker on in initOtherBase and restored to normal
     * mode with the speaker off in onDestroy; the volume keys also use it.
     */
    private AudioManager audio;

    /**
     * Pool for work kept off the UI thread: SDK requests, cache deletion, thumbnail saving and
     * task teardown.
     */
    ExecutorService es = Executors.newCachedThreadPool();
    /**
     * Holds the activity weakly, so delayed messages left in the queue do not keep a closed screen
     * alive.
     */
    private MyHandler myHandler = new MyHandler(this);

    /**
     * Only assigned here; it is sent as "channelId" when a type 4 device opens playback.
     */
    private int mChannelId = 0;
    /**
     * P2pType read from GetDeviceServerInfo by message 13; it goes into every flow report and to
     * the playback screen as "link_type".
     */
    private int link_way;
    private int linkMode;
    private PointVideoHelper pointVideoHelper;
    /**
     * Start time in milliseconds of the current viewing span, passed as the start to each
     * setPointVideoData report; it is reset on resume, on a new idle countdown and on return from
     * playback.
     */
    private long click_time;


    /**
     * Set to the alert-mode command whenever message 13 sends it over the tunnel.
     */
    String sdkCmds = "";
    private StreamCodeSwitchPopWindow streamSwitchPopWindow;
    Timer m_timeWifi;

    TimerTask m_timeWifiTask;

    private DevIsOnlineHelper devIsOnlineHelper;

    private DoorWakeUpHeper doorWakeUpHeper;

    /**
     * Created in initHelper and released in onDestroy; its TF-card state result returns through
     * onGetTFStateCallBack or onGetTFStateConfigCallBack.
     */
    private TFStorageManager storageManager;

    /**
     * Message id for the idle pause, distinct from 13 so each can be removed from the queue
     * separately.
     */
    private int fourPouseMsgWhat = 9000;
    /**
     * Set once the idle pause has fired and its flow report is sent; while true, onPause and
     * onDestroy skip a second report and screen touches do not restart the countdown.
     */
    private boolean isFiveArrived;
    /**
     * Idle time in seconds; multiplied by 1000 it gives 300 × 1000 = 300000 ms, five minutes.
     */
    private int deLayTime = 5*60;
    /**
     * Weak-signal readings collected by getDevSignal and handed to WifiDialog; each weak reading
     * adds one entry.
     */
    List<WifiSignBean> listWifi = new ArrayList<>();
    WifiDialog wifiDialog;

    /**
     * Per-device preference "devWifiSignal", default "on"; "on" starts the delayed signal check
     * and allows the weak-signal dialog.
     */
    private String readDevWifi;
    /**
     * Records which talk mode asked for the microphone, "only_talk" or "phone_talk", so
     * onRequestPermissionsResult knows whether to start the call or only show the hint.
     */
    String pendingTalkType = "only_talk";

    @Bind(R.id.rl_dev_nav_bar_lay)
    RelativeLayout rlDevNavBarLay;


    @Bind(R.id.ll_bottom_lay)
    LinearLayout llBottomLay;
    @Bind(R.id.ll_electricity_lay)
    LinearLayout llElectricityLay;
    @Bind(R.id.ll_touch_layout)
    RelativeLayout llTouchLayout;


    /**
     * Set true in portrait and false when a type 16 device turns landscape.
     */
    boolean isAlartportravisibleTip;
    /**
     * Latest signal value read from the device; it is sent with flow reports and to the playback
     * screen.
     */
    private int wifiSignal;
    boolean isPortrait = true;
    boolean isAlartOkTip;

    boolean isWState = false;
    /**
     * True once the device is seen online by the online query or the SDK callback; it ends the
     * wake retry loop and keeps getOnEtsDevData from running twice.
     */
    boolean isVideoEts =false;

    /**
     * Every use of the progress dialog is null-checked, so the preset and delete flows work with
     * or without it.
     */
    LoadingDialog zProgressHUD;
    BackLightDialog backLightDialog;
    private CameraDialog cameraDialog;
    LivePopDialogFragment livePopDialogFragment;


    //配置界面
    @Bind(R.id.tab_AlarmControlView)
    Tab_AlarmControlView tabAlarmControlView; // 报警信息
    @Bind(R.id.tab_LocationView)
    Tab_LocationView tabLocationView; // 预置位
    @Bind(R.id.tab_curiseView)
    Tab_CuriseView tabCurseView; // 巡航
    @Bind(R.id.tab_time_video_View)
    Tab_TimeVideoView tabTimeVideoView;
    @Bind(R.id.tv_tab_live_attend_record)
    TextView tvTabLiveAttendRecord; //考勤记录(只有视屏面板机才有)

    private ShakingPrePositionListHelper shakingListHelper;

    /**
     * Count of online re-queries after a wake request; reset to 0 when the device is seen online
     * and capped at 10 by the wake callbacks.
     */
    int wakeRetryCount;


    /**
     * 初始化控件(控件查找、控件添加监听)
     */

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // The order matters: views are bound before initData uses them, initData sets mDevice, and
        // initOtherBase and initNavBarLay read mDevice afterwards.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_playtask);
        ButterKnife.bind(this);
        BaseApplication.getInstance().mCropActivityStack.addActivity(LivePlayActivity.this);
        initData();
        initOtherBase();
        initNavBarLay();
        onViewClicked();
    }


    /**
     * Shows the total-flow label only for 4G-capable devices; with no device the label keeps its
     * layout visibility.
     */
    private void initNavBarLay() {
        if (mDevice != null) {
            if(AbilityTools.isFourGEnable(mDevice)){
                tvAllFlow.setVisibility(View.VISIBLE);
            }else{
                tvAllFlow.setVisibility(View.GONE);
            }

        }
    }


    /**
     * Adds nothing to the saved state; onRestoreInstanceState rebuilds the SDK session instead.
     */
    @Override
    protected void onSaveInstanceState(Bundle savedInstanceState) {
        super.onSaveInstanceState(savedInstanceState);
    }

    /**
     * 恢复Activity时重新初始化SDK并重新登录
     *
     * @param savedInstanceState
     */
    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {

        // When the system recreates the screen, the native SDK is initialised again and the
        // session is rebuilt from stored login values; any exception here is logged and ignored.
        try {
            super.onRestoreInstanceState(savedInstanceState);

            if (savedInstanceState != null) {
                MNJni.Init();
                // Logout and Login run on a new thread so the blocking native calls stay off the
                // UI thread; the server and country code fall back to Constants.SEVERDOMAIN and
                // "US" when nothing is stored.
                new Thread(() -> {
                    SystemLocale.setFilePath(LivePlayActivity.this);
                    MNJni.Logout();
                    MNJni.Login(SharedPreferUtils.read("Info_Login", "USER_ID", ""), SharedPreferUtils.read("Info_Login", "idm_token", ""),
                            SharedPreferUtils.read(Constants.LOGINFILENAME, "logincounty", Constants.SEVERDOMAIN),
                            SharedPreferUtils.read(Constants.LOGINFILENAME, "logincode", "US"));
                }).start();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Returns width and height in pixels with the navigation bar height added to the longer side;
     * for example 1080 × 2160 with a 126 px bar gives 1080 × 2286. Callers only compare the two
     * sides to tell landscape from portrait.
     */
    private int[] getScreenSize() {
        DisplayMetrics dm = new DisplayMetrics();
        this.getWindowManager().getDefaultDisplay().getMetrics(dm);
        int barHeight = StatusBarUtil.getNavigationBarHeight(this);
        int[] sizes = new int[2];
        sizes[0] = dm.widthPixels;
        sizes[1] = dm.heightPixels;
        if (sizes[0] > sizes[1]) {
            sizes[0] = sizes[0] + barHeight;
        } else {
            sizes[1] = sizes[1] + barHeight;
        }
        return sizes;
    }

    /**
     * Picks the starting layout from the screen shape, prepares audio, registers for tunnel
     * messages, schedules the first device queries and draws the cached signal icon; it needs
     * mDevice, so it runs after initData.
     */
    private void initOtherBase() {


        int[] sizes = getScreenSize();

        // Wider than tall means landscape, and isPortrait is set to match before the layout is
        // applied.
        if (sizes[0] > sizes[1]) {
            isPortrait = false;
            setLandscapeView();
        } else {
            setPortraitView();
        }

        audio = (AudioManager) getSystemService(AUDIO_SERVICE);
        if (null != audio) {
            // Communication mode with the speakerphone on lets talk audio play through the
            // speaker; onDestroy undoes both settings.
            audio.setMode(AudioManager.MODE_IN_COMMUNICATION);
            audio.setSpeakerphoneOn(true);
        }

        pointVideoHelper = new PointVideoHelper();

        StatusUtils.setFullScreenStatur(this);
        StatusUtils.setLightStatusBarIcon(this, true);
        StatusUtils.setPaddingSmart(this, liveTitleRl);
        // From here OnEtsTunnel receives tunnel messages and discards those for other serial
        // numbers; onDestroy unregisters.
        MNEtsTtunelProcessor.getInstance().register(this);

        int num_sign = 0;
        int link_out = 0;

        try {
            // Message 13 fires after 1 s and reads the link type and alert mode on the pool.
            myHandler.sendEmptyMessageDelayed(13, 1000);

            // The check starts only if this device's signal preference is "on"; an exception here
            // is logged and the rest of setup continues.
            readDevWifi = SharedPreferUtils.read("devWifiSignal", mDevice.getSn(), "on");
            if ("on".equals(readDevWifi)) {
                LogUtil.i("HJZ","Live:::"+mDevice.getType());
                startWifiTimerTask();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }



        // The last signal reply is cached per serial number by getDevSignal and getOnEtsDevData,
        // so the icon can be drawn before a fresh reading arrives.
        String devRead = SharedPreferUtils.read("device_wifi_signal", mDevice.getSn(), "");
        if (!"".equals(devRead)) {

            try {
                WifiSignBean wifiSign = JSON.toJavaObject(JSON.parseObject(devRead), WifiSignBean.class);
                if (wifiSign.isResult()) {
                    if (wifiSign.getParams() != null) {
                      num_sign = wifiSign.getParams().getWifiSignal();
                        link_out = wifiSign.getParams().getLinkMode();
                    }
                }
            } catch (Exception e) {
                // A cached value that cannot be parsed leaves signal and link at 0.
                LogUtil.i(TAG, "com.google.gson.JsonSyntaxException: java.lang.NumberFormatException: empty String");
            }
        }
        // With no usable cache this draws the icon for signal 0 on link 0.
        setDevSingle(mDevice.getOnline(), link_out, num_sign);

        // The static baseline is reset so flow reports for this session count from zero.
        PointVideoHelper.CutentFlowTip = 0.0f;
    }

    /**
     * Builds the helpers and popup windows; it must run before initLinstener, which attaches
     * listeners to localModifyWindow and streamSwitchPopWindow.
     */
    private void initHelper() {
        modifyStateHelper = new AlarmModifyStateHelper(null);

        shakingDelHelper = new ShakingPrePositionDelHelper(this);

        localModifyWindow = new PerLocalModifyWindow(this); // 初始化删除预置位 弹出框对象
        streamSwitchPopWindow = new StreamCodeSwitchPopWindow(this);
        streamSwitchPopWindow.setStreamCode(0);
        storageManager = new TFStorageManager(this);

    }

    /**
     * Reads the device, configures the player, starts the live task once the IDM status allows it,
     * decides which tabs the device gets and starts the periodic signal and power tasks.
     */
    private void initData() {
        click_time = System.currentTimeMillis();
        ButterKnife.bind(this);

        Instance = this;
        isDestory = false;

        LogUtil.WriteLog(TAG, "", "ANDROID 进入直播页面");

        initHelper();
        initLinstener();


        // Without this extra nothing below runs, and the player never starts.
        mDevice = (DevicesBean) getIntent().getSerializableExtra("device_info");
        if (mDevice != null) {
            mnPlayControl.setVideoModel(MNControlAction.MN_VIDEO.MN_VIDEO_MODEL_LIVE);
            mnPlayControl.setDeviceInfo(mDevice, 0);
            mnPlayControl.setISSwitch(true);

            LogUtil.i(TAG, "==== ADM 状态 ====" + Constants.IDM_STATUS);
            // Status 1 starts the live task at once; otherwise the player shows its connecting
            // state and an MTimerTask polls until the status turns 1 or the timer runs out.
            if (1 == Constants.IDM_STATUS) {
                LogUtil.WriteLog(TAG, mDevice.getSn(), "==== ADM 本来就在线 ====");

                gotoLive(mDevice, 0);
            } else {
                mnPlayControl.mntsStateConnecting();
                // OnTimerRun starts the task the first time the status reads 1 and stops the
                // timer; OnTimerFinished starts it anyway if that never happened, so gotoLive runs
                // once either way.
                mTimer = new MTimerTask(new MTimerTask.OnTimerListener() {
                    int tickCount = 0;
                    boolean isStopAction = false;

                    @Override
                    public void OnTimerRun() {
                        LogUtil.i(TAG, "----- ADM OnTimerRun " + (tickCount++) + "------");
                        if (1 == Constants.IDM_STATUS) {
                            LogUtil.WriteLog(TAG, mDevice.getSn(), "==== IDM 本来在线啦 ====");
                            gotoLive(mDevice, 0);
                            isStopAction = true;
                            mTimer.stopPostDelay();
                        }
                    }

                    @Override
                    public void OnTimerFinished() {
                        if (!isStopAction) {
                            LogUtil.WriteLog(TAG, mDevice.getSn(), "==== IDM 等待超时啦，都不在线 ====");
                            gotoLive(mDevice, 0);
                        }
                    }
                });

                mTimer.postDelayed(100, 50);
            }

            // Shows a preview picture from the intent's "imgStr" extra, with the device logo,
            // while the stream connects.
            mnPlayControl.setYlPic(getIntent().getStringExtra("imgStr"), mDevice.getLogo());
            // The two-way talk choice is stored per serial number under "isDoubletalk", default
            // false.
            setDoubletalk(SharedPreferUtils.getBoolean("isDoubletalk", mDevice.getSn(), false));

            ztpControlView.setDeviceInfo(mDevice);
            tabLocationView.setDeviceInfo(mDevice);
            tabAlarmControlView.setDeviceInfo(mDevice);

            // Pan-tilt devices get the preset tab and an early preset list fetch; a type 14 device
            // without pan-tilt gets the attendance tab instead and loses the playback and preset
            // tabs.
            if (AbilityTools.isSupportPTZControl(mDevice)) {
                tvTabLocation.setVisibility(View.VISIBLE);
                shakingListHelper = new ShakingPrePositionListHelper(this);
                shakingListHelper.getShakingPrePositionList(mDevice.getId());//获取数据

                tvTabLiveAttendRecord.setVisibility(View.GONE);
            } else {
                if(mDevice.getType()==14){
                    tvTabLiveAttendRecord.setVisibility(View.VISIBLE);
                    tvTabLocation.setVisibility(View.GONE);
                    tvTabLiveCallback.setVisibility(View.GONE);
                }else {
                    tvTabLocation.setVisibility(View.GONE);
                    tvTabLiveAttendRecord.setVisibility(View.GONE);
                }
            }
            // The time-machine tab is shown only for devices that support it, and this activity
            // becomes its listener.
            if (AbilityTools.isSupportTimeMachine(mDevice)) {
                tabTimeVideoView.setDeviceInfo(mDevice);
                tabTimeVideoView.setTimeVideoListener(this);
                tvTabTime.setVisibility(View.VISIBLE);

            } else {
                tvTabTime.setVisibility(View.GONE);
            }

            // Starts on tab 1, the pan-tilt panel, which selectTab hides for devices without
            // pan-tilt.
            selectTab(1);

            tvTitle.setText(mDevice.getDev_name());


            // Authority 0 or a config right gets the shortcut icon and a TF-card check 1 s later;
            // the check ends in onTfCardInfoBack, which may offer formatting.
            if (mDevice.getAuthority() == 0 || AuthorityManager.hadDeviceConfigAuthority(mDevice.getAuthority())) {


                liveSet.setImageResource(R.mipmap.nav_btn_shortcut);

                myHandler.postDelayed(()->{
                    if (storageManager != null) {
                        storageManager.getTFSimpleState(mDevice.getSn());
                    }
                }
                ,1000);

            } else {
                liveSet.setImageResource(R.mipmap.home_list_btn_set_n);
            }

            // The wifi task always runs and the power task only for low-power devices; their
            // results come back through onWifiSignalBack and onPowerSignalBack, and onDestroy
            // stops the manager.
            LiveTimingTaskManager.getInstance().addWifiSignalTask(this);
            if (AbilityTools.isLowPowerDev(mDevice)) {
                LiveTimingTaskManager.getInstance().addPowerSignalTask(this);
            }
            LiveTimingTaskManager.getInstance().startTask(mDevice.getSn());

        }
    }

    /**
     * Lets the home screen redraw its device list after the TF-card flag changes.
     */
    private void notifyDevice() {
        if (HomeActivity.getInstance() != null) {
            HomeActivity.getInstance().refreshNotify();
        }
    }

    // 是否双向对讲的切换
    public void setDoubletalk(boolean isDoubletalk) {
        // Also tells the player which talk mode to use, so the visible button and the player stay
        // in step.
        if (isDoubletalk) {
            tvHoldAndTalk.setVisibility(View.GONE);
            btnPhone.setVisibility(View.VISIBLE);
        } else {
            tvHoldAndTalk.setVisibility(View.VISIBLE);
            btnPhone.setVisibility(View.GONE);
        }
        mnPlayControl.setDoubletalk(isDoubletalk);
    }

    /**
     * Posts to the UI thread and starts the live task with a stream chosen by device: type 14 and
     * 4G devices with the five-minute pause use stream 1, type 17 also sets up wake handling, and
     * others use 0 when the stream tag is "0" and 1 otherwise, including when the tag is still
     * null.
     */
    public void gotoLive(final DevicesBean dev, final int mMode) {
        runOnUiThread(() -> {

            LogUtil.WriteLog(TAG, dev.getSn(), dev.getDev_name() + " - 准备开启直播任务...");

            if (dev.getType() == 14 || AbilityTools.isFourGEnableSupportFivePouse(dev)) {//视频面板机等
                mnPlayControl.setLinkToStartTask(dev, mMode, 1);
            } else if (dev.getType() == 17) {
                mnPlayControl.mntsStateConnecting();
                // Type 17 also registers for ring callbacks, matched by the unregister in
                // onDestroy, and gets fresh wake and online helpers.
                MNRingProcessor.getInstance().register(this);
                doorWakeUpHeper = new DoorWakeUpHeper(this);
                devIsOnlineHelper = new DevIsOnlineHelper(this);

                // When the player asks to wake the device, the online state is queried; its answer
                // goes to onGetOnLineStateSucc, which starts the wake loop if needed.
                mnPlayControl.setMNWakeUpControlLinstener(() -> {
                    if (devIsOnlineHelper != null) {
                        devIsOnlineHelper.getDevOnlinedata(dev.getSn());
                    }
                });
                mnPlayControl.setLinkToStartTask(dev, mMode, 1);
            } else if ("0".equals(ivSwitchStream.getTag())) {
                mnPlayControl.setLinkToStartTask(dev, mMode, 0);
            } else {
                mnPlayControl.setLinkToStartTask(dev, mMode, 1);
            }
            // Publishes the stored two-way talk choice through a global flag.
            Constants.openIntercomTalk = SharedPreferUtils.getBoolean("isDoubletalk", mDevice.getSn(), false);
        });
    }


    /**
     * Reads the new orientation from resources, applies the matching layout, then asks the player
     * to re-render for the new size.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        switch (getResources().getConfiguration().orientation) {
            case Configuration.ORIENTATION_LANDSCAPE:
                LogUtil.i(TAG, "windowManager ========onConfigurationChanged 横屏 ============");
                setLandscapeView();
                isPortrait = false;
                break;
            case Configuration.ORIENTATION_PORTRAIT:
                LogUtil.i(TAG, "windowManager ========onConfigurationChanged 竖屏 ============");
                setPortraitView();
                isPortrait = true;

                break;
        }
        if (mnPlayControl != null) {
            mnPlayControl.setRender();
        }
    }

    /**
     * Landscape goes fullscreen and hides the title, bottom panel and nav bar; type 16 and 4G
     * devices with the five-minute pause also lose the player menu, and the preset delete popup is
     * closed because its anchor is hidden.
     */
    public void setLandscapeView() {
        LogUtil.i(TAG,"-- onConfigurationChanged 横屏 222 --");
        getWindow().setFlags(
                WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        liveTitleRl.setVisibility(View.GONE);
        rlBottomLay.setVisibility(View.GONE);
        if (mDevice.getType() == 16) {
            mnPlayControl.setMeauGone();
            isAlartportravisibleTip = false;

        } else if (AbilityTools.isFourGEnableSupportFivePouse(mDevice)) {
            mnPlayControl.setMeauGone();
        }
        if (null != localModifyWindow) {
            tabLocationView.cancelSeletState();
            localModifyWindow.dismiss();
        }
        rlDevNavBarLay.setVisibility(View.GONE);
        mnPlayControl.setLandscapeLayout();
    }

    /**
     * Clears the fullscreen flag through the window attributes, clears the no-limits layout flag
     * and brings back the title, bottom panel and nav bar.
     */
    public void setPortraitView() {

        LogUtil.i(TAG,"-- onConfigurationChanged 竖屏 222 --"+isWState);
        WindowManager.LayoutParams attr = getWindow().getAttributes();
        attr.flags &= (~WindowManager.LayoutParams.FLAG_FULLSCREEN);
        getWindow().setAttributes(attr);
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);


        liveTitleRl.setVisibility(View.VISIBLE);
        rlBottomLay.setVisibility(View.VISIBLE);

        rlDevNavBarLay.setVisibility(View.VISIBLE);
        mnPlayControl.setPortraitLayout();
        isAlartportravisibleTip = true;

    }

    /**
     * The IDM wait timer from initData; gotoOtherActivity and onDestroy stop it.
     */
    MTimerTask mTimer;

    /**
     * Connects the player, pan-tilt panel, preset tab, delete popup, stream popup and alarm list
     * to this activity; the objects it uses are created in initHelper, which must run first.
     */
    private void initLinstener() {
        mnPlayControl.setPlayControlLinstener(new MNPlayControlLinstener() {

            /**
             * 横屏代理方法
             */
            @Override
            public void onSceenExpand() {
                // Requesting landscape causes onConfigurationChanged, which applies the landscape
                // layout.
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            }

            /**
             * 竖屏代理方法
             */
            @Override
            public void onSceenShrink() {
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            }

            // The "on" tag set here is what blocks leaving the screen, switching stream or saving
            // a preset while a recording runs.
            @Override
            public void onRecordStat() {
                ToastUtils.MyToastBottom(getString(R.string.task_videoing));
                btnVideoTape.setImageResource(R.mipmap.live_list_btn_video_pre);
                btnVideoTape.setTag("on");
            }

            // A null file name means the recording was not saved; either way the tag returns to
            // "off".
            @Override
            public void onRecordEnd(String fileName) {
                if (fileName != null) {
                    ToastUtils.MyToastBottom(getString(R.string.task_videosucc));
                } else {
                    ToastUtils.MyToastBottom(getString(R.string.task_videofailed));
                }
                btnVideoTape.setImageResource(R.mipmap.live_list_btn_video);
                btnVideoTape.setTag("off");
            }

            @Override
            public void onHadTfCard(boolean cardState) {

            }

            @Override
            public void playFinished(int modeType) {

            }

            @Override
            public void screenOrientation(int orientation) {

            }

            // Both plain screenshots and preset captures end here, and isCollection tells them
            // apart; a failed preset capture also ends the collect and hides the progress.
            @Override
            public void onCaptureEnd(File file) {
                if (file == null) {
                    if (isCollection) {
                        isCollection = false;
                        ToastUtils.MyToastBottom(getString(R.string.failed_set_presets));
                        if (zProgressHUD != null) {
                            zProgressHUD.dismiss();
                        }
                    } else {
                        ToastUtils.MyToastCenter(getString(R.string.cot_image_failed));
                    }

                } else {
                    LogUtil.i(TAG, isCollection + " , 截图路径：" + file.getPath());
                    if (isCollection) {
                        // A collect capture starts only while userPostion has an entry, so get(0)
                        // is the first free slot; the result of setting it arrives in
                        // onSetSessionCtrl.
                        mnPlayControl.setPrePosition(userPostion.get(0), file.getPath());
                    } else {
                        ToastUtils.MyToastCenter(getString(R.string.screenshot_success));
                    }

                }
            }


            @Override
            public void onSetSessionCtrl(String type, int channelid, String preset_id, boolean isSuc, String pathStr) {
                if (!isCollection) {
                    return;
                }
                isCollection = false;
                if (zProgressHUD != null) {
                    zProgressHUD.dismiss();
                }
                if (!isSuc) {
                    // A failed set shows the already-collected message.
                    ToastUtils.MyToastBottom(getString(R.string.has_been_collected));
                    return;
                }
                if (pathStr == null || "".equals(pathStr)) {
                    ToastUtils.MyToastBottom(getString(R.string.net_noperfect));
                    return;
                }

                if ("on".equals(btnVideoTape.getTag())) {
                    ToastUtils.MyToastBottom(getString(R.string.tv_recording_please_stop_and_try));
                    return;
                }
                gotoOtherActivity();
                Intent intent = new Intent(LivePlayActivity.this, SetPerPositionNameActivity.class);
                intent.putExtra("fileName", pathStr);
                intent.putExtra("positionId", preset_id);
                intent.putExtra("maxPositionId", maxPositionId);
                intent.putExtra("devId", mDevice.getId());
                startActivityForResult(intent, 1000);

            }

            @Override
            public void onSdCardVideos(String info, String typeStr) {
                LogUtil.i(TAG, "= onSdCardVideos = " + typeStr);
            }

            @Override
            public void runSpeed(int playSeconds, int frameRate, int prevFrameRate, int sendSpeed, int recvSpeed, int
                    sumPlaySec, long flowPerSecond, long totalFlow) {
                // The per-second value is divided by 1024 and shown with one decimal, for example
                // 204800 gives "200.0KB/s".
                tvFlow.setText(String.format("%.1fKB/s", (flowPerSecond / 1024.0f)));
                if (mDevice != null && AbilityTools.isFourGEnable(mDevice)) {
                    // The total is divided by 1024 twice, for example 5242880 gives "5.00MB".
                    tvAllFlow.setText(String.format("%.2fMB", (totalFlow / 1024.0f / 1024.0f)));

                }
            }

            @Override
            public void onStreamModeChanged(int streamModel) {
                LogUtil.i(TAG, "== 码流切换 == " + streamModel);
                if (streamModel == 0) {
                    ivSwitchStream.setTag("0");
                    ivSwitchStream.setImageResource(R.mipmap.live_list_btn_hd);
                } else {
                    ivSwitchStream.setTag("1");
                    ivSwitchStream.setImageResource(R.mipmap.live_list_btn_flu);
                }
            }

            @Override
            public void onAudioSwitchChanged(boolean isStart) {
                if (isStart) {
                    btnVoice.setImageResource(R.mipmap.live_list_btn_sound_pre);
                    btnVoice.setTag("on");
                } else {
                    btnVoice.setImageResource(R.mipmap.live_list_btn_sound);
                    btnVoice.setTag("off");
                }
            }

            @Override
            public void onHoldTalkSwitchChanged(boolean isStart) {
                if (isStart) {
                    tvHoldAndTalk.setImageResource(R.mipmap.live_list_btn_voice_pre);
                } else {
                    tvHoldAndTalk.setImageResource(R.mipmap.live_list_btn_voice);
                }
            }

            @Override
            public void onPhoneTalkSwitchChanged(boolean isStart) {
                if (isStart) {
                    btnPhone.setTag("on");
                    btnPhone.setImageResource(R.mipmap.live_list_btn_call_pre);
                } else {
                    btnPhone.setTag("off");
                    btnPhone.setImageResource(R.mipmap.live_list_btn_call);
                }
            }

            // Refuses while recording; otherwise stops talk and timers through gotoOtherActivity
            // and opens the album on the new picture.
            @Override
            public void onClickScreenshot(String imgPath) {
                if ("on".equals(btnVideoTape.getTag())) {
                    ToastUtils.MyToastBottom(getString(R.string.tv_recording_please_stop_and_try));
                    return;
                }
                gotoOtherActivity();
                Intent intent = new Intent(LivePlayActivity.this, AlbumActivity.class);
                intent.putExtra("screenshot", imgPath);
                startActivity(intent);


            }

            @Override
            public void onCardAlarmTaskStart() {
            }

            @Override
            public void onCloudAlarmTaskStart() {

            }

            @Override
            public void onDelSessionCtrl(String type, int channelid, String preset_id, boolean isSuc) {
            }

            @Override
            public void onToborder() {
                // Gives a 200 ms vibration when the player calls this.
                VibratorUtil.Vibrate(LivePlayActivity.this, 200);
            }

            @Override
            public void onDownloadTaskStatus(boolean isBegin, int code, float value, String path) {
            }

            @Override
            public void onGotoSessionCtrl(String type, int channelid, String preset_id, boolean isSuc) {
            }

            // Starts a fresh five-minute idle countdown, deLayTime × 1000 = 300000 ms, and clears
            // isFiveArrived so the next idle pause reports again.
            @Override
            public void onSetFiveOnResume() {
                click_time = System.currentTimeMillis();
                isFiveArrived = false;
                myHandler.removeMessages(fourPouseMsgWhat);
                myHandler.sendEmptyMessageDelayed(fourPouseMsgWhat, deLayTime * 1000);

            }

        });

        // Sound is stopped while the head moves and turned back on 600 ms after the stick returns
        // to centre, but only if the sound tag is still "on".
        ztpControlView.setOnZTPControlLinstener(new Tab_ZTPControlView.OnZTPControlLinstener() {
            @Override
            public void onZTPControl(RockerView.Direction direction) {
                // DIRECTION_CENTER is sent when the stick returns to centre, so this is where the
                // delayed sound restart is armed.
                if (direction == RockerView.Direction.DIRECTION_CENTER) {
                    if ("on".equals(btnVoice.getTag())) {
                        startYTZTimerTask();//开始启动云台转动延时器
                    }
                }
                mnPlayControl.ptzControl(direction);
            }

            @Override
            public void onCollection() {//收藏
                LogUtil.i(TAG, "-- 开始 isCollection --" + isCollection);
                // isCollection stays true from here until the preset is saved or a step fails, and
                // it blocks a second collect meanwhile. A collect needs a running task and
                // LIVE_STATE 0. A loaded list with no free slot stops here. A list not loaded yet
                // is fetched first, and the capture follows in getPrePositionSuc if a slot is free.
                if (isCollection) return;
                // A preset can only be saved from a running live task, not from local video.
                if (mnPlayControl.getTaskStatus() != MNJni.MNTaskStatusCode.MNTASK_STATUS_CODE_t.MNTS_RUNNING.ordinal()) {
                    ToastUtils.MyToastBottom(getString(R.string.task_prelive));
                    return;
                }
                if (mnPlayControl.LIVE_STATE != 0) {
                    ToastUtils.MyToastBottom(getString(R.string.local_video));
                    return;
                }
                if (perPosTion != null) {
                    if (userPostion.size() == 0) {

                        ToastUtils.MyToastBottom(getString(R.string.preset_point_full));
                        return;
                    }
                }
                // The progress stays visible until the collect ends in onSetSessionCtrl,
                // onCaptureEnd or one of the preset list callbacks.
                if (zProgressHUD != null && !isFinishing()) {
                    zProgressHUD.show();
                }
                isCollection = true;
                if (perPosTion == null) {
                    LogUtil.i(TAG, "-- perPosTion == null  getShakingPrePositionList()--");
                    shakingListHelper.getShakingPrePositionList(mDevice.getId());
                } else {
                    LogUtil.i(TAG, "-- perPosTion != null  mnPlayControl.screenCapture(true)--");
                    // A false return means the capture did not start, so the collect ends here
                    // instead of waiting for onCaptureEnd.
                    if (!mnPlayControl.screenCapture(true)) //截图失败
                        isCollection = false;
                }
            }

            @Override
            public void onResetAngle() {
                // Resetting the head angle has the same running and live-state requirements as
                // saving a preset.
                if (mnPlayControl.getTaskStatus() != MNJni.MNTaskStatusCode.MNTASK_STATUS_CODE_t.MNTS_RUNNING.ordinal()) {
                    ToastUtils.MyToastBottom(getString(R.string.task_prelive));
                    return;
                }
                if (mnPlayControl.LIVE_STATE != 0) {
                    ToastUtils.MyToastBottom(getString(R.string.local_video));
                    return;
                }
                ToastUtils.MyToastBottom(getString(R.string.head_reset));
                mnPlayControl.ptzResetAngle();
            }

            @Override
            public void onZTPStart() {
                // The tag stays "on" while sound is stopped, so the restart after the move knows
                // to turn sound back on.
                if ("on".equals(btnVoice.getTag())) {
                    cancelYTZTimerTask();//取消云台转动延时器
                    mnPlayControl.stopPTZAudio();
                }
            }
        });

        tabLocationView.setOnLocationListener(new Tab_LocationView.OnLocationListener() {
            @Override
            public void onLocalRefresh() {//局部刷新 预置位
                // Clears any unfinished collect so the refreshed list does not start a capture.
                isCollection = false;
                shakingListHelper.getShakingPrePositionList(mDevice.getId());
            }

            @Override
            public void onLocalMobile(boolean isMobileMode) {

            }

            @Override
            public void onGotoCollection(PrePositionBean prePositionBean) {//点击跳转到预置位
                // Moving to a preset needs a running task and global live state 0; the device then
                // turns to the preset's position id.
                if (mnPlayControl.getTaskStatus() != MNJni.MNTaskStatusCode.MNTASK_STATUS_CODE_t.MNTS_RUNNING.ordinal()) {
                    ToastUtils.MyToastBottom(getString(R.string.task_prelive));
                    return;
                }
                if (Constants.LIVE_STATE != 0) {
                    ToastUtils.MyToastBottom(getString(R.string.local_video));
                    return;
                }

                VibratorUtil.Vibrate(LivePlayActivity.this, 200);//震动提示
                ToastUtils.MyToastBottom(getString(R.string.goto_preset_point));
                mnPlayControl.gotoPrePosition(prePositionBean.getPostion_id());
            }

            @Override
            public void onLocalModify() {//预置位的删除变更
                // Opens the delete popup anchored to the bottom layout; landscape closes it again.
                localModifyWindow.showAtLocation(llBottomLay, Gravity.BOTTOM, 0, 0);
            }

            @Override
            public void onLocalModifyCancel() {//预置位的删除变更
                localModifyWindow.dismiss();
            }
        });

        // Reused for every delete confirmation and cleared at the start of each one; it holds the
        // server ids of the presets being removed.
        ArrayList posIds = new ArrayList<>();
        localModifyWindow.setOnPerPointDelLinstener(new PerLocalModifyWindow.OnPerPointDelLinstener() {
            @Override
            public void onDelPerPoint() {//确认批量删除预置位
                ArrayList<PrePositionBean> selectPoint = tabLocationView.getSelectPoint();
                // Nothing is selected, so the popup stays open and nothing is deleted.
                if (selectPoint.size() == 0) {
                    return;
                }
                posIds.clear();
                new RuleAlertDialog(LivePlayActivity.this).builder()
                        .setCancelable(false)
                        .setTitle(getString(R.string.delete_collection))
                        .setPositiveButton(getString(R.string.label_ok), view -> {
                            localModifyWindow.dismiss();
                            if (zProgressHUD != null) {
                                zProgressHUD.show();
                            }
                            // Each selected preset is removed on the device by position id, and
                            // all server ids go to the server in one request; success refreshes
                            // the list in delPrePositionSuc.
                            for (PrePositionBean bean : selectPoint) {
                                mnPlayControl.delPrePosition(bean.getPostion_id(), "0");
                                posIds.add(bean.getId());
                            }
                            shakingDelHelper.delShakingPrePosition(posIds);
                        }).setNegativeButton(getString(R.string.label_cancel), null).show();
            }

            @Override
            public void onPerPointPopDismiss() {
                tabLocationView.cancelSeletState();
            }
        });

        // Stream codes 0, 1 and 2 pass straight to the player; any other value is ignored.
        streamSwitchPopWindow.setOnStreamCodeChangedListener((streamCode -> {
            if (streamCode == 0) {
                mnPlayControl.setStream(0);
            } else if (streamCode == 2) {
                mnPlayControl.setStream(2);
            } else if (streamCode == 1) {
                mnPlayControl.setStream(1);
            }
        }));
        tabAlarmControlView.setOnClickAlarmItemListener(new AlarmsFrgAdapter.OnClickAlarmItemListener() {
            @Override
            public void OnAlarmItemClick(AlarmsBean data, int position) {//查看警报
                // An image URL of "/null" means the alarm has no picture, so nothing is played.
                if ("/null".equals(data.getImageUrl())) {
                    ToastUtils.MyToastBottom(getString(R.string.no_alarm_picture));
                    return;
                }
                // Recording, talk and sound stop and the live task pauses while the alarm plays;
                // the alarm is marked with state 1 and live resumes when the dialog closes, and
                // onResume does not resume while the dialog shows.
                mnPlayControl.stopRecord();
                mnPlayControl.stopPhoneTalk();
                mnPlayControl.stopAudio();
                mnPlayControl.mnts_Paused();
                LogUtil.i(TAG, "== data.getStatus() ==" + data.getStatus());
                modifyStateHelper.modifyState(data.getAlarmId(), 1);

                cloudAlarmDlg = new PlayCloudAlarmDlg(LivePlayActivity.this);
                cloudAlarmDlg.setCloudPlayDlgDismissListener(() -> {
                    mnPlayControl.mnts_Resume();
                });
                cloudAlarmDlg.showAlarmPlay(data);
            }

            @Override
            public void OnAlarmItemSelectClick(AlarmsBean data, int position) {
            }

            @Override
            public void OnNotAllowedClick() {
            }
        });


    }

    /**
     * Asks the alarm panel to reload its list.
     */
    public void setAlarmRefesh() {
        if (tabAlarmControlView != null) {
            tabAlarmControlView.setRfresh();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 1000 is the preset naming screen, where 200 means saved; 2000 is playback or attendance,
        // which restarts live; 888 is settings, which re-reads name, talk mode and logo type; 100
        // is the shop, which refreshes the time machine.
        if (requestCode == 1000 && resultCode == 200) {
            isCollection = false;
            shakingListHelper.getShakingPrePositionList(mDevice.getId());
        } else if (requestCode == 2000) {
            // Returning from playback starts a new viewing span and clears the idle state before
            // live restarts.
            isFiveArrived = false;
            click_time = System.currentTimeMillis();

            mnPlayControl.setFourGGone();
            // 4G devices restart on stream 1 with the fluent icon and others on stream 0 with the
            // HD icon, with the tag updated to match for gotoLive and the stream popup.
            if (mDevice != null && AbilityTools.isFourGEnable(mDevice)) {
                ivSwitchStream.setTag(String.valueOf(1));
                ivSwitchStream.setImageResource(R.mipmap.live_list_btn_flu);
                mnPlayControl.startLive(1);
            } else {
                ivSwitchStream.setTag(String.valueOf(0));
                ivSwitchStream.setImageResource(R.mipmap.live_list_btn_hd);
                mnPlayControl.startLive(0);
            }
            if (mDevice != null) {
                if (AbilityTools.isSupportTimeMachine(mDevice) && tabTimeVideoView != null)
                    tabTimeVideoView.setDeviceInfo(mDevice);
            }
        } else if (requestCode == 888) {
            // The settings screen stores its changes per serial number, so name, talk mode and
            // logo type are read back from preferences.
            String devName = SharedPreferUtils.read("devName", mDevice.getSn(), mDevice.getDev_name());
            tvTitle.setText(devName);
            setDoubletalk(SharedPreferUtils.getBoolean("isDoubletalk", mDevice.getSn(), false));
            int logo_type = SharedPreferUtils.read_int("devType", mDevice.getSn(), 0);
            mDevice.setLogo_type(logo_type);
        } else if (requestCode == 100) {
            if (mDevice != null) {
                if (AbilityTools.isSupportTimeMachine(mDevice) && tabTimeVideoView != null)
                    tabTimeVideoView.setDeviceInfo(mDevice);
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        LogUtil.i(TAG, "==== onResume ===" + isFristPlay + " , " + isGotoRulerPlay + " , " + hadAudioPermission);
        // Resumes only when this is not the first start, not a return from playback or attendance
        // (handled by request 2000), no microphone request is pending and no alarm video is
        // showing.
        if (!isFristPlay && !isGotoRulerPlay && hadAudioPermission && (cloudAlarmDlg == null || !cloudAlarmDlg.isShowing())) {
            LogUtil.i(TAG, "==== onResume ===");
            click_time = System.currentTimeMillis();
            mnPlayControl.setVideoOpenFalse();
            mnPlayControl.mnts_Resume();
        }
        mnPlayControl.setRender();
        // These flags are one-shot and are cleared on every resume, whether or not the stream was
        // resumed.
        isFristPlay = false;
        isGotoRulerPlay = false;
        isFiveArrived = false;
        // Clears the quick-cloud picture and MP4 folders for this app name on the pool.
        es.execute(() -> {
            FileUtil.deleteFile(Constants.quickCloudPath + BaseApplication.getContext().getString(R.string.app_name) + "/");
            FileUtil.deleteFile(Constants.quickCloudMp4Path + BaseApplication.getContext().getString(R.string.app_name) + "/");
        });

        // 4G devices with the five-minute pause, except signal model 2, restart their idle
        // countdown on each resume.
        if (AbilityTools.isFourGEnableSupportFivePouse(mDevice)) {
            if (mDevice.getSignalModel() != 2) {
                setDestoryTaskLooper();
            }
        }

    }


    @Override
    protected void onPause() {
        super.onPause();
        LogUtil.i(TAG, "onPause isGotoRulerPlay : " + isGotoRulerPlay + " , isClickTalk : " + hadAudioPermission + " ,isDestory : " + isDestory);
        // No pause or report when leaving for playback or attendance, while a permission dialog is
        // open, when closing, or after the idle pause has already reported.
        if (isGotoRulerPlay || !hadAudioPermission || isDestory) return;
        if (isFiveArrived) return;
        LogUtil.i(TAG, "==== onPause ===");
        mnPlayControl.mnts_Paused();
        if (mDevice != null) {
            if (pointVideoHelper != null) {
                // Reports only the flow since the last baseline, then moves the baseline up; with
                // total 12.0 and baseline 5.0 it reports 7.0 and the baseline becomes 12.0. A
                // total below the baseline is reported whole.
                if ((mnPlayControl.getTotalFlow() - PointVideoHelper.CutentFlowTip) >= 0) {
                    pointVideoHelper.setPointVideoData(mDevice.getSn(),
                            click_time, mnPlayControl.getVideoOpenTime(), System.currentTimeMillis(), mnPlayControl.getTotalFlow() - PointVideoHelper.CutentFlowTip, wifiSignal, link_way,1);
                } else {
                    pointVideoHelper.setPointVideoData(mDevice.getSn(),
                            click_time, mnPlayControl.getVideoOpenTime(), System.currentTimeMillis(), mnPlayControl.getTotalFlow(), wifiSignal, link_way,1);
                }

                LogUtil.i("PointVideoHelper HJZ", mnPlayControl.getTotalFlow() + ",,,,," + PointVideoHelper.CutentFlowTip);
                PointVideoHelper.CutentFlowTip = mnPlayControl.getTotalFlow();
                mnPlayControl.setVideoOpenFalse();

            }
        }

    }


    @Override
    protected void onStop() {
        // Re-enables the global click guard that navigation buttons clear before starting another
        // screen, so they work again when this screen returns; it also clears the global recording
        // flag.
        Constants.ISCLICK = true;
        super.onStop();
        Constants.isVideoing=false;

        LogUtil.i(TAG, "--- onStop ---");
    }

    @Override
    protected void onDestroy() {
        // Stops the periodic tasks, timers and registrations, sends a last flow report unless the
        // idle pause already sent one, releases helpers, restores audio and clears the static
        // handle.
        super.onDestroy();


        LiveTimingTaskManager.getInstance().destory();

        if (mTimer != null) {
            mTimer.stopPostDelay();
        }
        if (tabTimeVideoView != null) {
            tabTimeVideoView.release();
        }
        MNEtsTtunelProcessor.getInstance().unregister(this);

        // Only type 17 registered for ring callbacks in gotoLive, so only it unregisters here.
        if(mDevice.getType()==17){
            MNRingProcessor.getInstance().unregister(this);
        }

        if (myHandler != null) {
            myHandler.removeMessages(13);
        }

        // The final report uses the same baseline rule as onPause, then the baseline returns to 0
        // for the next session.
        if (pointVideoHelper != null && !isFiveArrived) {
            if ((mnPlayControl.getTotalFlow() - PointVideoHelper.CutentFlowTip) >= 0) {
                pointVideoHelper.setPointVideoData(mDevice.getSn(),
                        click_time, mnPlayControl.getVideoOpenTime(), System.currentTimeMillis(), mnPlayControl.getTotalFlow() - PointVideoHelper.CutentFlowTip, wifiSignal, link_way,1);
            } else {
                pointVideoHelper.setPointVideoData(mDevice.getSn(),
                        click_time, mnPlayControl.getVideoOpenTime(), System.currentTimeMillis(), mnPlayControl.getTotalFlow(), wifiSignal, link_way,1);
            }

            mnPlayControl.setVideoOpenFalse();
            PointVideoHelper.CutentFlowTip = 0.0f;
            pointVideoHelper = null;
        }

        if (storageManager != null) {
            storageManager.onRelease();
            storageManager = null;
        }

        if (modifyStateHelper != null) {
            modifyStateHelper = null;
        }
        if (shakingDelHelper != null) {
            shakingDelHelper = null;
        }
        if (shakingListHelper != null) {
            shakingDelHelper = null;
        }

        if (null != zProgressHUD) {
            zProgressHUD.dismiss();
            zProgressHUD = null;
        }

        if (null != audio) {
            audio.setMode(AudioManager.MODE_NORMAL);
            audio.setSpeakerphoneOn(false);
        }

        if (devIsOnlineHelper != null) {
            devIsOnlineHelper.onDestory();
            devIsOnlineHelper = null;
        }

        if (doorWakeUpHeper != null) {
            doorWakeUpHeper.onDestory();
            doorWakeUpHeper = null;
        }


        LogUtil.WriteLog(TAG, "", "ANDROID 离开直播页面");


        cancelWifiTimerTask();


        if (myHandler != null) {
            myHandler.removeMessages(fourPouseMsgWhat);
        }

        BaseApplication.getInstance().mCropActivityStack.removeActivity(this);
        Instance = null;

    }

    /**
     * Called before leaving for another screen: stops recording, ends a call or turns sound off
     * and pauses talk, and stops the IDM wait timer so it cannot start live in the background.
     */
    public void gotoOtherActivity() {
        if ("on".equals(btnVideoTape.getTag())) {
            mnPlayControl.stopRecord();
        }
        if ("on".equals(btnPhone.getTag())) {
            mnPlayControl.stopPhoneTalk();
        } else {
            if ("on".equals(btnVoice.getTag())) {
                setVoiceOpen(false);
            }
            mnPlayControl.talkPause();
        }
        if (mTimer != null) {
            mTimer.stopPostDelay();
        }
    }

    /**
     * One-shot timer and task that turn sound back on after a pan-tilt move; cancelYTZTimerTask
     * stops and clears them.
     */
    TimerTask m_timeYTZTask;
    Timer m_timeYTZ;

    /**
     * 开始云台转动延时器
     *
     */
    public void startYTZTimerTask() {
        // Cancels any pending restart first, so only the last release counts; the task runs 600 ms
        // later on the timer thread, moves to the UI thread and checks the sound tag at that
        // moment.
        try {
            //停止旧的定时器
            cancelYTZTimerTask();
            // The cancel just above leaves both fields null, so a fresh Timer and task are built
            // each time; a cancelled Timer cannot be scheduled again.
            if (m_timeYTZ == null) {
                m_timeYTZ = new Timer();
            }
            if (m_timeYTZTask == null) {
                m_timeYTZTask = new TimerTask() {
                    @Override
                    public void run() {
                        runOnUiThread(() -> {
                            if ("on".equals(btnVoice.getTag())) {
                                if (mnPlayControl != null) mnPlayControl.startAudio();
                            }
                        });

                    }
                };
            }
            m_timeYTZ.schedule(m_timeYTZTask, 600);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 取消云台转动延时器
     *
     */
    public void cancelYTZTimerTask() {
        // Cancels and clears the timer and task; safe to call when nothing is pending because both
        // are null-checked.
        try {
            if (m_timeYTZ != null) {
                m_timeYTZ.cancel();
                m_timeYTZ = null;
            }
            if (m_timeYTZTask != null) {
                m_timeYTZTask.cancel();
                m_timeYTZTask = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Creates the weak-signal dialog on the calling thread, then reads the device's base info on
     * the pool, caches the reply, updates wifiSignal and linkMode, and redraws the icon as online.
     */
    private void getDevSignal() {
        wifiDialog = new WifiDialog(this, mDevice.getSn());
        wifiDialog.setOwnerActivity(this);
        LogUtil.i("initgetWifiSingal", "start...");
        es.execute(() -> {
            String jsDatas = "";
            try {
                jsDatas = MNJni.GetDeviceBaseInfo(mDevice.getSn(), 10);
                if (!TextUtils.isEmpty(jsDatas)) {
                    jsDatas = jsDatas.trim();
                    LogUtil.i("initgetWifiSingal", "DeviceBaseInfo..." + jsDatas);
                    int num_sign = 0;
                    int link_out = 0;
                    WifiSignBean wifiSign = new Gson().fromJson(jsDatas, WifiSignBean.class);
                    if (null != wifiSign && wifiSign.isResult()) {
                        if (wifiSign.getParams() != null) {
                            SharedPreferUtils.write("device_wifi_signal", mDevice.getSn(), jsDatas);
                            num_sign = wifiSign.getParams().getWifiSignal();
                            link_out = wifiSign.getParams().getLinkMode();
                            wifiSignal = num_sign;
                            this.linkMode = link_out;


                            setDevSingle(1, link_out, num_sign);
                            // Link modes 2, 3 and 4 get the icon only; the weak-signal dialog is
                            // reserved for the other links.
                            if (link_out == 2 || link_out == 3 || link_out == 4) {
                                return;
                            }
                            // Readings below 80 count as weak; for example 65 is added and may
                            // show the dialog, while 85 only updates the icon.
                            if (num_sign < 80) {

                                listWifi.add(wifiSign);

                                if ("on".equals(readDevWifi)) {
                                    if (!AbilityTools.isFourGEnable(mDevice)) {
                                        if (myHandler != null) {
                                            // The dialog is shown from the handler on the UI
                                            // thread and skipped if this activity or the dialog's
                                            // owner is finishing or destroyed; a failure to show
                                            // is logged.
                                            myHandler.post(() -> {
                                                if (wifiDialog != null && !isFinishing()) {
                                                    Activity ownerActivity = wifiDialog.getOwnerActivity();
                                                    if (ownerActivity == null || ownerActivity.isDestroyed() || ownerActivity.isFinishing()) {
                                                        return;
                                                    }
                                                    try {
                                                        wifiDialog.show();
                                                        wifiDialog.setData(listWifi);
                                                    } catch (Exception e) {
                                                        e.printStackTrace();
                                                    }
                                                }

                                            });
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

        });
    }


    /**
     * 延时获取设备wifi信号
     *
     */
    public void startWifiTimerTask() {
        // Runs getDevSignal once, 8000 ms after the call, through myHandler so the dialog is built
        // on the UI thread; initOtherBase calls it only when the preference is "on".
        try {
            //停止旧的定时器
            cancelWifiTimerTask();
            if (m_timeWifi == null) {
                m_timeWifi = new Timer();
            }
            if (m_timeWifiTask == null) {
                m_timeWifiTask = new TimerTask() {
                    @Override
                    public void run() {

                        myHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                getDevSignal();
                            }
                        });
                    }
                };
            }
            m_timeWifi.schedule(m_timeWifiTask, 8000);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 取消wifi信号获取延时器
     *
     */
    public void cancelWifiTimerTask() {
        // Stops and clears the wifi timer and task; onDestroy calls it so the delayed check cannot
        // run after the screen is gone.
        try {
            if (m_timeWifi != null) {
                m_timeWifi.cancel();
                m_timeWifi = null;
            }
            if (m_timeWifiTask != null) {
                m_timeWifiTask.cancel();
                m_timeWifiTask = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Volume keys change the music stream with the system UI and a sound and are consumed;
        // Back in landscape first returns to portrait, and in portrait leaves through goBack.
        switch (keyCode) {
            case KeyEvent.KEYCODE_VOLUME_DOWN:
                if (null != audio) {
                    audio.adjustStreamVolume(AudioManager.STREAM_MUSIC,
                            AudioManager.ADJUST_LOWER, AudioManager.FLAG_SHOW_UI | AudioManager.FLAG_PLAY_SOUND);
                }
                return true;
            case KeyEvent.KEYCODE_VOLUME_UP:
                if (null != audio) {
                    audio.adjustStreamVolume(AudioManager.STREAM_MUSIC,
                            AudioManager.ADJUST_RAISE, AudioManager.FLAG_SHOW_UI | AudioManager.FLAG_PLAY_SOUND);
                }
                return true;
            case KeyEvent.KEYCODE_BACK:
                if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                    LivePlayActivity.this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                } else {
                    //点击返回按钮
                    goBack();
                }
                return true;
            default:
                break;
        }
        return false;
    }

    /**
     * Leaving is refused while recording; otherwise a thumbnail is saved for running non-type-4
     * devices with logo type 0, isDestory is set before finish so onPause skips its work, and the
     * player task is released on the pool.
     */
    private void goBack() {
        if ("on".equals(btnVideoTape.getTag())) {
            ToastUtils.MyToastBottom(getString(R.string.tv_recording_please_stop_and_try));
            return;
        }


        es.execute(() -> {
            if (mDevice.getType() != 4 && mDevice.getLogo_type() == 0) {
                if (mnPlayControl.getTaskStatus() == MNJni.MNTaskStatusCode.MNTASK_STATUS_CODE_t.MNTS_RUNNING.ordinal()) { //正在运行，闭播设置缩略图
                    mnPlayControl.setDevPic();
                }
            }
            isDestory = true;
            finish();
            LogUtil.WriteLog(TAG, mDevice.getSn(), "准备销毁播放任务");
            mnPlayControl.releaseTask();
            mnPlayControl.finishControl();
            mnPlayControl.destroyCache();

            LogUtil.WriteLog(TAG, mDevice.getSn(), "销毁播放任务结束");
        });

    }


    @OnClick({R.id.btnVideoTape, R.id.btnVoice, R.id.btn_phone,
            R.id.tv_tab_cruise, R.id.tv_tab_live_callback, R.id.live_set, R.id.btn_back_video,
            R.id.tv_tab_ptz, R.id.tv_tab_location, R.id.tv_tab_live_news, R.id.iv_single_type, R.id.iv_switch_stream,
            R.id.tv_tab_live_smart, R.id.tv_tab_live_attend_record, R.id.tv_back_video_live, R.id.tv_tab_time
    })
    public void onClick(View view) {

        // Taps closer together than 150 ms are ignored.
        if (!ClickEventFrequency.enableClick(150)) {//点击事件太频繁,忽略此次请求
            LogUtil.i(TAG, "===========ClickEventFrequency.enableClick(150) = false ========");
            return;
        }

        switch (view.getId()) {
            case R.id.tv_back_video_live:
            case R.id.btn_back_video://返回播放界面
                goBack();
                break;
            case R.id.btnVideoTape: //录像
                // Tag "on" stops recording; otherwise a running task is required and recording
                // starts only when the tag reads exactly "off".
                if ("on".equals(btnVideoTape.getTag())) {
                    setRecordOpen(false);
                } else {
                    if (!mnPlayControl.isRunning()) {
                        ToastUtils.MyToast(getString(R.string.task_prelive));
                        return;
                    }
                    setRecordOpen("off".equals(btnVideoTape.getTag()));
                }
                break;
            case R.id.btnVoice: //声音
                if (!mnPlayControl.isRunning()) {
                    ToastUtils.MyToast(getString(R.string.task_prelive));
                    return;
                }
                setVoiceOpen("off".equals(btnVoice.getTag()));
                break;
            case R.id.btn_phone: //双向对讲
                if (!mnPlayControl.isRunning()) {
                    ToastUtils.MyToast(getString(R.string.task_prelive));
                    return;
                }
                // A call first asks for the microphone; hadAudioPermission is false until
                // getRecordMission returns, and a granted request continues in
                // onRequestPermissionsResult with pendingTalkType "phone_talk".
                if ("off".equals(btnPhone.getTag())) {
                    pendingTalkType = "phone_talk";
                    hadAudioPermission = false;
                    hadAudioPermission = mnPlayControl.getRecordMission(this, "phone_talk");
                    return;
                }
                mnPlayControl.stopPhoneTalk();
                break;
            case R.id.iv_single_type:
                // Only online devices open the signal details, and the global click guard stops a
                // second screen from opening before onStop resets it.
                if (mDevice.getOnline() != 0) {
                    if (mDevice != null && Constants.ISCLICK) {
                        Constants.ISCLICK = false;

                        gotoOtherActivity();
                        Intent intent = new Intent(this, DevWifiInfoActivity.class);
                        intent.putExtra("devicesBean", mDevice);
                        startActivityForResult(intent, 666);
                    }
                }
                break;
            case R.id.iv_switch_stream:
                if (!mnPlayControl.isRunning()) {
                    ToastUtils.MyToast(getString(R.string.task_prelive));
                    return;
                }

                // The stream cannot change during recording.
                if ("on".equals(btnVideoTape.getTag())) {
                    ToastUtils.MyToastBottom(getString(R.string.tv_recording_please_stop_and_try));
                    return;
                }

                String tag = (String) ivSwitchStream.getTag();
                streamSwitchPopWindow.setStreamCode(Integer.valueOf(tag));


                ivSwitchStream.getLocationOnScreen(location);
                // The popup is centred over the icon and placed 10 px above it; with the icon at x
                // 500, width 80 and a popup 300 wide, x = 500 + 40 − 150 = 390, and y is the icon
                // top minus the popup height minus 10.
                int x = location[0] + ivSwitchStream.getWidth() / 2 - streamSwitchPopWindow.getPopupWidth() / 2;
                int y = location[1] - streamSwitchPopWindow.getPopupHeight() - 10;
                streamSwitchPopWindow.showAtLocation(ivSwitchStream, Gravity.NO_GRAVITY, x, y);//显示码流切换
                break;
            case R.id.live_set://更多设置
                if (mDevice == null || !Constants.ISCLICK)
                    return;
                // The shortcut dialog opens only with authority 0 or a config right; its choices
                // come back through the onDialog callbacks below.
                if (mDevice.getAuthority() == 0 || AuthorityManager.hadDeviceConfigAuthority(mDevice.getAuthority())) {
                    livePopDialogFragment = LivePopDialogFragment.newInstance(mDevice.getType(), mDevice.getSn());
                    livePopDialogFragment.show(getSupportFragmentManager(), "BottomDialog");
                } else {
                    ToastUtils.MyToastBottom(getString(R.string.Err_NoRight));
                }

                break;

            case R.id.tv_tab_cruise://切换到巡航
                selectTab(6);
                break;
            case R.id.tv_tab_ptz: // 云台
                selectTab(1);
                break;
            case R.id.tv_tab_location: // 预置位
                selectTab(2);
                break;
            case R.id.tv_tab_live_news: // 告警信息
                selectTab(3);
                break;
            case R.id.tv_tab_live_callback: // 回放
                // Playback pauses live, sends a flow report, resets the baseline, stops the idle
                // countdown and opens the playback screen with request 2000, which restarts live
                // on return.
                if ("on".equals(btnVideoTape.getTag())) {
                    ToastUtils.MyToastBottom(getString(R.string.tv_recording_please_stop_and_try));
                    return;
                }
                if (Constants.ISCLICK) {
                    Constants.ISCLICK = false;
                    gotoOtherActivity();
                    isGotoRulerPlay = true;
                    mnPlayControl.mnts_Paused();
                    if (pointVideoHelper != null) {
                        if ((mnPlayControl.getTotalFlow() - PointVideoHelper.CutentFlowTip) >= 0) {
                            pointVideoHelper.setPointVideoData(mDevice.getSn(),
                                    click_time, mnPlayControl.getVideoOpenTime(), System.currentTimeMillis(), mnPlayControl.getTotalFlow() - PointVideoHelper.CutentFlowTip, wifiSignal, link_way,1);
                        } else {
                            pointVideoHelper.setPointVideoData(mDevice.getSn(),
                                    click_time, mnPlayControl.getVideoOpenTime(), System.currentTimeMillis(), mnPlayControl.getTotalFlow(), wifiSignal, link_way,1);
                        }

                        mnPlayControl.setVideoOpenFalse();
                        PointVideoHelper.CutentFlowTip = 0.0f;
                    }
                    myHandler.removeMessages(fourPouseMsgWhat);
                    Intent intent = new Intent(this, RulerAcrdActivity.class);
                    intent.putExtra("device_info", mDevice);
                    intent.putExtra("wifiSignal", wifiSignal);
                    intent.putExtra("link_type", link_way);

                    // Only type 4 also sends a channel id.
                    if (mDevice.getType() == 4) {
                        intent.putExtra("channelId", mChannelId);
                    }
                    startActivityForResult(intent, 2000);
                }
                break;
            case R.id.tv_tab_live_smart: // 智能
                selectTab(5);
                break;
            case R.id.tv_tab_time:// 时光机
                selectTab(7);
                break;
            case R.id.tv_tab_live_attend_record: // 考勤记录
                // Attendance follows the same path as playback but sends no flow report and does
                // not stop the idle countdown.
                if ("on".equals(btnVideoTape.getTag())) {
                    ToastUtils.MyToastBottom(getString(R.string.tv_recording_please_stop_and_try));
                    return;
                }
                if (Constants.ISCLICK) {
                    Constants.ISCLICK = false;
                    gotoOtherActivity();
                    isGotoRulerPlay = true;
                    mnPlayControl.mnts_Paused();
                    Intent intent = new Intent(this, AttendanceRecordActivity.class);
                    intent.putExtra("device_info", mDevice);
                    intent.putExtra("wifiSignal", wifiSignal);
                    intent.putExtra("link_type", link_way);
                    startActivityForResult(intent, 2000);
                }
                break;
        }
    }

    /**
     * Ids 1, 2, 3, 6 and 7 show the pan-tilt, preset, alarm, cruise and time-machine panels; 4 and
     * 5 hide every panel and only highlight their tab. Each case highlights exactly one tab, and
     * an unknown id changes nothing.
     */
    public void selectTab(int IntentTabId) {
        switch (IntentTabId) {
            case 1://云台
                // Tab 1 is still highlighted for devices without pan-tilt, but its panel stays
                // hidden.
                if (AbilityTools.isSupportPTZControl(mDevice)) {
                    ztpControlView.setVisibility(View.VISIBLE);
                } else {
                    ztpControlView.setVisibility(View.GONE);
                }

                tabLocationView.setVisibility(View.GONE);
                tabAlarmControlView.setVisibility(View.GONE);
                tabCurseView.setVisibility(View.GONE);
                tabTimeVideoView.setVisibility(View.GONE);


                tvTabPtz.setCompoundDrawablesRelativeWithIntrinsicBounds(0, R.mipmap.live_tab_btn_live_pre, 0, 0);
                tvTabPtz.setTextColor(ContextCompat.getColor(this, R.color.blue_4da7f4));
                tvTabLocation.setCompoundDrawablesRelativeWithIntrinsicBounds(0, R.mipmap.live_tab_btn_position, 0, 0);
                tvTabLocation.setTextColor(ContextCompat.getColor(this, R.color.gray_999999));
                tvTabLiveNews.setCompoundDrawablesRelativeWithIntrinsicBounds(0, R.mipmap.live_tab_btn_news, 0, 0);
                tvTabLiveNews.setTextColor(ContextCompat.getColor(this, R.color.gray_999999));
                tvTabLiveCallback.setCompoundDrawablesRelativeWithIntrinsicBounds(0, R.mipmap.live_tab_btn_playback, 0, 0);
                tvTabLiveCallback.setTextColor(ContextCompat.getColor(this, R.color.gray_999999));
                tvTabLiveSmart.setCompoundDrawablesRelativeWithIntrinsicBounds(0, R.mipmap.live_tab_btn_enjoy, 0, 0);
                tvTabLiveSmart.setTextColor(ContextCompat.getColor(this, R.color.gray_999999));
                tvTabCruise.setCompoundDrawablesRelativeWithIntrinsicBounds(0, R.mipmap.live_tab_btn_cruise, 0, 0);
                tvTabCruise.setTextColor(ContextCompat.getColor(this, R.color.gray_999999));
                tvTabTime.setCompoundDrawablesRelativeWithIntrinsicBounds(0, R.mipmap.live_tab_btn_time, 0, 0);
                tvTabTime.setTextColor(ContextCompat.getColor(this, R.color.gray_999999));
                break;
            case 2://预置位
                ztpControlView.setVisibility(View.GONE);
                tabAlarmControlView.setVisibility(View.GONE);
                tabLocationView.setVisibility(View.VISIBLE);
                tabCurseView.setVisibility(View.GONE);
                tabTimeVideoView.setVisibility(View.GONE);

                tvTabPtz.setCompoundDrawablesRelativeWithIntrinsicBounds(0, R.mipmap.live_tab_btn_live, 0, 0);
                tvTabPtz.setTextColor(ContextCompat.getColor(this, R.color.gray_999999));
                tvTabLocation.setCompoundDrawablesRelativeWithIntrinsicBounds(0, R.mipmap.live_tab_btn_position_pre, 0, 0);
                tvTabLocation.setTextColor(ContextCompat.getColor(this, R.color.blue_4da7f4));
                tvTabLiveNews.setCompoundDrawablesRelativeWithIntrinsicBounds(0, R.mipmap.live_tab_btn_news, 0, 0);
                tvTabLiveNews.setTextColor(ContextCompat.getColor(this, R.color.gray_999999));
                tvTabLiveCallback.setCompoundDrawablesRelativeWithIntrinsicBounds(0, R.mipmap.live_tab_btn_playback, 0, 0);
                tvTabLiveCallback.setTextColor(ContextCompat.getColor(this, R.color.gray_999999));
                tvTabLiveSmart.setCompoundDrawablesRelativeWithIntrinsicBounds(0, R.mipmap.live_tab_btn_enjoy, 0, 0);
                tvTabLiveSmart.setTextColor(ContextCompat.getColor(this, R.color.gray_999999));
                tvTabCruise.setCompoundDrawablesRelativeWithIntrinsicBounds(0, R.mipmap.live_tab_btn_cruise, 0, 0);
                tvTabCruise.setTextColor(ContextCompat.getColor(this, R.color.gray_999999));
                tvTabTime.setCompoundDrawablesRelativeWithIntrinsicBounds(0, R.mipmap.live_tab_btn_time, 0, 0);
                tvTabTime.setTextColor(ContextCompat.getColor(this, R.color.gray_999999));
                break;
            case 3://告警信息
                ztpControlView.setVisibility(View.GONE);
                tabLocationView.setVisibility(View.GONE);
                tabCurseView.setVisibility(View.GONE);
                tabAlarmControlView.setVisibility(View.VISIBLE);
                tabTimeVideoView.setVisibility(View.GONE);
                // Alarms load the first time the tab opens and are kept afterwards.
                if (!tabAlarmControlView.hadAlarms()) {
                    tabAlarmControlView.getCloudAlarm();
                }


                tvTabPtz.setCompoundDrawablesRelativeWithIntrinsicBounds(0, R.mipmap.live_tab_btn_live, 0, 0);
                tvTabPtz.setTextColor(ContextCompat.getColor(this, R.color.gray_999999));
                tvTabLocation.setCompoundDrawablesRelativeWithIntrinsicBounds(0, R.mipmap.live_tab_btn_position, 0, 0);
                tvTabLocation.setTextColor(ContextCompat.getColor(this, R.color.gray_999999));
                tvTabLiveNews.setCompoundDrawablesRelativeWithIntrinsicBounds(0, R.mipmap.live_tab_btn_news_pre, 0, 0);
                tvTabLiveNews.setTextColor(ContextCompat.getColor(this, R.color.blue_4da7f4));
                tvTabLiveCallback.setCompoundDrawablesRelativeWithIntrinsicBounds(0, R.mipmap.live_tab_btn_playback, 0, 0);
                tvTabLiveCallback.setTextColor(ContextCompat.getColor(this, R.color.gray_999999));
                tvTabLiveSmart.setCompoundDrawablesRelativeWithIntrinsicBounds(0, R.mipmap.live_tab_btn_enjoy, 0, 0);
                tvTabLiveSmart.setTextColor(ContextCompat.getColor(this, R.color.gray_999999));
                tvTabCruise.setCompoundDrawablesRelativeWithIntrinsicBounds(0, R.mipmap.live_tab_btn_cruise, 0, 0);
                tvTabCruise.setTextColor(ContextCompat.getColor(this, R.color.gray_999999));
                tvTabTime.setCompoundDrawablesRelativeWithIntrinsicBounds(0, R.mipmap.live_tab_btn_time, 0, 0);
                tvTabTime.setTextColor(ContextCompat.getColor(this, R.color.gray_999999));
                break;
            case 4://回放
                ztpControlView.setVisibility(View.GONE);
                tabLocationView.setVisibility(View.GONE);
                tabAlarmControlView.setVisibility(View.GONE);
                tabCurseView.setVisibility(View.GONE);
                tabTimeVideoView.setVisibility(View.GONE);


                tvTabPtz.setCompoundDrawablesRelativeWithIntrinsicBounds(0, R.mipmap.live_tab_btn_live, 0, 0);
                tvTabPtz.setTextColor(ContextCompat.getColor(this, R.color.gray_999999));
                tvTabLocation.setCompoundDrawablesRelativeWithIntrinsicBounds(0, R.mipmap.live_tab_btn_position, 0, 0);
                tvTabLocation.setTextColor(ContextCompat.getColor(this, R.color.gray_999999));
                tvTabLiveNews.setCompoundDrawablesRelativeWithIntrinsicBounds(0, R.mipmap.live_tab_btn_news, 0, 0);
                tvTabLiveNews.setTextColor(ContextCompat.getColor(this, R.color.gray_999999));
                tvTabLiveCallback.setCompoundDrawablesRelativeWithIntrinsicBounds(0, R.mipmap.live_tab_btn_playback_pre, 0, 0);
                tvTabLiveCallback.setTextColor(ContextCompat.getColor(this, R.color.blue_4da7f4));
                tvTabLiveSmart.setCompoundDrawablesRelativeWithIntrinsicBounds(0, R.mipmap.live_tab_btn_enjoy, 0, 0);
                tvTabLiveSmart.setTextColor(ContextCompat.getColor(this, R.color.gray_999999));
                tvTabCruise.setCompoundDrawablesRelativeWithIntrinsicBounds(0, R.mipmap.live_tab_btn_cruise, 0, 0);
                tvTabCruise.setTextColor(ContextCompat.getColor(this, R.color.gray_999999));
                tvTabTime.setCompoundDrawablesRelativeWithIntrinsicBounds(0, R.mipmap.live_tab_btn_time, 0, 0);
                tvTabTime.setTextColor(ContextCompat.getColor(this, R.color.gray_999999));
                break;
            case 5://智能

                ztpControlView.setVisibility(View.GONE);
                tabLocationView.setVisibility(View.GONE);
                tabAlarmControlView.setVisibility(View.GONE);
                tabCurseView.setVisibility(View.GONE);
                tabTimeVideoView.setVisibility(View.GONE);

                tvTabPtz.setCompoundDrawablesRelativeWithIntrinsicBounds(0, R.mipmap.live_tab_btn_live, 0, 0);
                tvTabPtz.setTextColor(ContextCompat.getColor(this, R.color.gray_999999));
                tvTabLocation.setCompoundDrawablesRelativeWithIntrinsicBounds(0, R.mipmap.live_tab_btn_position, 0, 0);
                tvTabLocation.setTextColor(ContextCompat.getColor(this, R.color.gray_999999));
                tvTabLiveNews.setCompoundDrawablesRelativeWithIntrinsicBounds(0, R.mipmap.live_tab_btn_news, 0, 0);
                tvTabLiveNews.setTextColor(ContextCompat.getColor(this, R.color.gray_999999));
                tvTabLiveCallback.setCompoundDrawablesRelativeWithIntrinsicBounds(0, R.mipmap.live_tab_btn_playback, 0, 0);
                tvTabLiveCallback.setTextColor(ContextCompat.getColor(this, R.color.gray_999999));
                tvTabLiveSmart.setCompoundDrawablesRelativeWithIntrinsicBounds(0, R.mipmap.live_tab_btn_enjoy_pre, 0, 0);
                tvTabLiveSmart.setTextColor(ContextCompat.getColor(this, R.color.blue_4da7f4));
                tvTabCruise.setCompoundDrawablesRelativeWithIntrinsicBounds(0, R.mipmap.live_tab_btn_cruise, 0, 0);
                tvTabCruise.setTextColor(ContextCompat.getColor(this, R.color.gray_999999));
                tvTabTime.setCompoundDrawablesRelativeWithIntrinsicBounds(0, R.mipmap.live_tab_btn_time, 0, 0);
                tvTabTime.setTextColor(ContextCompat.getColor(this, R.color.gray_999999));
                break;
            case 6://巡航
                ztpControlView.setVisibility(View.GONE);
                tabLocationView.setVisibility(View.GONE);
                tabAlarmControlView.setVisibility(View.GONE);
                tabCurseView.setVisibility(View.VISIBLE);
                tabTimeVideoView.setVisibility(View.GONE);

                tvTabPtz.setCompoundDrawablesRelativeWithIntrinsicBounds(0, R.mipmap.live_tab_btn_live, 0, 0);
                tvTabPtz.setTextColor(ContextCompat.getColor(this, R.color.gray_999999));
                tvTabLocation.setCompoundDrawablesRelativeWithIntrinsicBounds(0, R.mipmap.live_tab_btn_position, 0, 0);
                tvTabLocation.setTextColor(ContextCompat.getColor(this, R.color.gray_999999));
                tvTabLiveNews.setCompoundDrawablesRelativeWithIntrinsicBounds(0, R.mipmap.live_tab_btn_news, 0, 0);
                tvTabLiveNews.setTextColor(ContextCompat.getColor(this, R.color.gray_999999));
                tvTabLiveCallback.setCompoundDrawablesRelativeWithIntrinsicBounds(0, R.mipmap.live_tab_btn_playback, 0, 0);
                tvTabLiveCallback.setTextColor(ContextCompat.getColor(this, R.color.gray_999999));
                tvTabLiveSmart.setCompoundDrawablesRelativeWithIntrinsicBounds(0, R.mipmap.live_tab_btn_enjoy, 0, 0);
                tvTabLiveSmart.setTextColor(ContextCompat.getColor(this, R.color.gray_999999));
                tvTabCruise.setCompoundDrawablesRelativeWithIntrinsicBounds(0, R.mipmap.live_tab_btn_cruise_pre, 0, 0);
                tvTabCruise.setTextColor(ContextCompat.getColor(this, R.color.blue_4da7f4));
                tvTabTime.setCompoundDrawablesRelativeWithIntrinsicBounds(0, R.mipmap.live_tab_btn_time, 0, 0);
                tvTabTime.setTextColor(ContextCompat.getColor(this, R.color.gray_999999));
                break;
            case 7:
                ztpControlView.setVisibility(View.GONE);
                tabLocationView.setVisibility(View.GONE);
                tabAlarmControlView.setVisibility(View.GONE);
                tabCurseView.setVisibility(View.GONE);
                tabTimeVideoView.setVisibility(View.VISIBLE);


                tvTabPtz.setCompoundDrawablesRelativeWithIntrinsicBounds(0, R.mipmap.live_tab_btn_live, 0, 0);
                tvTabPtz.setTextColor(ContextCompat.getColor(this, R.color.gray_999999));
                tvTabLocation.setCompoundDrawablesRelativeWithIntrinsicBounds(0, R.mipmap.live_tab_btn_position, 0, 0);
                tvTabLocation.setTextColor(ContextCompat.getColor(this, R.color.gray_999999));
                tvTabLiveNews.setCompoundDrawablesRelativeWithIntrinsicBounds(0, R.mipmap.live_tab_btn_news, 0, 0);
                tvTabLiveNews.setTextColor(ContextCompat.getColor(this, R.color.gray_999999));
                tvTabLiveCallback.setCompoundDrawablesRelativeWithIntrinsicBounds(0, R.mipmap.live_tab_btn_playback, 0, 0);
                tvTabLiveCallback.setTextColor(ContextCompat.getColor(this, R.color.gray_999999));
                tvTabLiveSmart.setCompoundDrawablesRelativeWithIntrinsicBounds(0, R.mipmap.live_tab_btn_enjoy, 0, 0);
                tvTabLiveSmart.setTextColor(ContextCompat.getColor(this, R.color.gray_999999));
                tvTabCruise.setCompoundDrawablesRelativeWithIntrinsicBounds(0, R.mipmap.live_tab_btn_cruise, 0, 0);
                tvTabCruise.setTextColor(ContextCompat.getColor(this, R.color.gray_999999));
                tvTabTime.setCompoundDrawablesRelativeWithIntrinsicBounds(0, R.mipmap.live_tab_btn_time_pre, 0, 0);
                tvTabTime.setTextColor(ContextCompat.getColor(this, R.color.blue_4da7f4));
                break;
        }
    }


    /**
     * Returns true so the views receive the rest of the gesture, and false while nothing runs so
     * presses fall through. KeyEvent.ACTION_DOWN and ACTION_UP have the same values, 0 and 1, as
     * the MotionEvent actions.
     */
    @OnTouch({R.id.tv_hold_and_talk, R.id.btnCot})//语音对讲、截图
    public boolean onTouchView(View v, MotionEvent event) {
        switch (v.getId()) {
            case R.id.tv_hold_and_talk:
                if (!mnPlayControl.isRunning()) {
                    return false;
                }
                // Press starts the microphone request for hold-to-talk and release stops talk; as
                // with the call button, hadAudioPermission is false until the request returns.
                if (event.getAction() == KeyEvent.ACTION_DOWN) {
                    LogUtil.i(TAG, "== ACTION_DOWN ==");

                    pendingTalkType = "only_talk";
                    hadAudioPermission = false;
                    hadAudioPermission = mnPlayControl.getRecordMission(LivePlayActivity.this, "only_talk");
                } else if (event.getAction() == KeyEvent.ACTION_UP) {
                    LogUtil.i(TAG, "== ACTION_UP ==");
                    mnPlayControl.stopTalk();
                }
                break;
            case R.id.btnCot:
                if (!mnPlayControl.isRunning()) {
                    ToastUtils.MyToast(getString(R.string.task_prelive));
                    return false;
                }
                if (event.getAction() == KeyEvent.ACTION_DOWN) {
                    btnCot.setImageResource(R.mipmap.live_list_btn_screenshot_pre);
                } else if (event.getAction() == KeyEvent.ACTION_UP) {
                    // A plain screenshot clears isCollection so onCaptureEnd treats the picture as
                    // a screenshot.
                    isCollection = false;
                    mnPlayControl.screenCapture(false);
                    btnCot.setImageResource(R.mipmap.live_list_btn_screenshot);
                }
                break;
        }
        return true;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only request code 200 is handled, and only the first result is checked. For hold-to-talk
        // a grant only shows a hint, so the user presses again; for a call the call starts at
        // once. Either button of the denial dialog clears the pending state.
        if (requestCode == 200) {
            try {
                if (grantResults.length != 0) {
                    LogUtil.i(TAG, "grantResults[0] :" + grantResults[0]);
                }
                if (grantResults.length != 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    if ("only_talk".equals(pendingTalkType)) {
                        ToastUtils.MyToastC(getString(R.string.talk_tip));
                    } else {
                        LogUtil.i("tipsTipPre", "phone_talk");
                        mnPlayControl.goGetRecord("phone_talk");
                    }
                    hadAudioPermission = true;
                } else {
                    new RuleAlertDialog(this).builder()
                            .setCancelable(false)
                            .setTitle(null)
                            .setMsg(getString(R.string.set_permission) + "\r\n" + PermissionUtil.transformText(this, PermissionUtil.refusedPers))
                            .setPositiveButton(getString(R.string.go_to_settings), view -> {
                                LogUtil.i(TAG, "去此应用的应用信息界面");
                                hadAudioPermission = true;
                                PermissionUtil.toPermissionSetting(this);
                            })
                            .setNegativeButton(getString(R.string.next_time_say), view -> {
                                hadAudioPermission = true;
                            }).show();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }


    /**
     * The sound tag is not changed here; onAudioSwitchChanged sets it.
     */
    public void setVoiceOpen(boolean isStart) {
        if (isStart) {
            mnPlayControl.startAudio();
        } else {
            mnPlayControl.stopAudio();
        }
    }

    /**
     * The record tag is not changed here; onRecordStat and onRecordEnd set it.
     */
    public void setRecordOpen(boolean isStart) {
        if (isStart) {
            mnPlayControl.startRecord();
        } else {
            mnPlayControl.stopRecord();
        }
    }


    /**
     * 删除成功后重新获取预置位列表
     *
     * @param successBean
     */
    @Override
    public void delPrePositionSuc(PrePositionDelBean successBean) {
        // Hides the progress and reloads the list, which also rebuilds the free slots.
        if (zProgressHUD != null) {
            zProgressHUD.dismiss();
        }
        if (shakingDelHelper != null) {
            shakingListHelper.getShakingPrePositionList(mDevice.getId());
        }
    }

    @Override
    public void delPrePositionFailed(Object errorMessage) {
        if (zProgressHUD != null) {
            zProgressHUD.dismiss();
        }
        // Only a network-error message is shown; the list is not reloaded.
        ToastUtils.MyToastCenter(getString(R.string.net_noperfect));
    }

    @Override
    public void getPrePositionSuc(PrePositionGetBean success) {
        // During a collect the progress stays up because a capture may follow below.
        if (!isCollection) {
            if (zProgressHUD != null) {
                zProgressHUD.dismiss();
            }
        }


        this.perPosTion = success;
        tabLocationView.setData(success.getList());

        userPostion.clear();
        // Slots 0 to 5 are checked against the list's position ids as text, and ids outside that
        // range are ignored. For example ids "0", "2" and "3" leave userPostion as 1, 4, 5 and
        // raise maxPositionId to 3.
        for (int i = 0; i < 6; i++) {
            boolean isPerPos = false;
            for (PrePositionBean per : success.getList()) {
                if (per.getPostion_id().equals(String.valueOf(i))) {
                    if (maxPositionId < i) {
                        maxPositionId = i;
                    }
                    isPerPos = true;
                }
            }
            if (!isPerPos) {
                userPostion.add(String.valueOf(i));
            }
        }
        // A collect that found no list fetched it first. Now that the free slots are known, the
        // capture for the new preset is taken. If no slot is free or the capture cannot start,
        // the collect ends.
        if (isCollection) {
            LogUtil.i(TAG, " == getPrePositionSuc == + isCollection " + isCollection);
            if (userPostion.size() == 0) {
                isCollection = false;
                if (zProgressHUD != null) {
                    zProgressHUD.dismiss();
                }
                ToastUtils.MyToastBottom(getString(R.string.preset_point_full));
            } else if (!mnPlayControl.screenCapture(true)) //截图失败
                isCollection = false;
        }

    }

    @Override
    public void getPrePositionFailed(String errorMessage) {
        // The panel is cleared, but perPosTion keeps the last list, so the next collect uses it
        // without fetching.
        tabLocationView.setData(null);
        if (isCollection) {
            isCollection = false;
            if (zProgressHUD != null) {
                zProgressHUD.dismiss();
            }
        }
    }


    @Override
    public void OnEtsTunnel(final String uuid, String dataStr, int size) {
        try {

                LogUtil.i("stringWState","直播间 ----》"+dataStr+"uuid<<"+uuid+"<<Sn<<"+mDevice.getSn());
                // Messages for other serial numbers are ignored.
                if (mDevice != null && !uuid.equals(mDevice.getSn())) return;



            JSONObject dataJson = new JSONObject(dataStr);
            final int id = dataJson.getInt("id");
            if (id == 20000) {

                // Each batch item is a JSON string with its own id and goes through refreshUi,
                // which acts only on 617.
                JSONArray param_arr_tmp = dataJson.getJSONArray("params");
                for (int i = 0; i < param_arr_tmp.length(); i++) {
                    final String tmpStr = param_arr_tmp.getString(i);
                    JSONObject temp_dataJson = new JSONObject(tmpStr);
                    refreshUi(temp_dataJson.getInt("id"), temp_dataJson);
                }
            } else if (id == 3333) {
                // The mode sits under params, then table, then Mode, each nested as a string; 0,
                // 1, 2 and 4 pass to the player menu as they are and any other value becomes 3, so
                // Mode 7 shows state 3.
                myHandler.post(new Runnable() {
                    @Override
                    public void run() {

                        try {
                            LogUtil.i("stringWState","3333 声光模式"+String.valueOf(dataJson));
                            String params = dataJson.getString("params");
                            String table = new JSONObject(params).getString("table");
                            int mode = new JSONObject(table).getInt("Mode");

                            if (mode == 2) {
                                mnPlayControl.setMeauState(2, false);
                            } else if (mode == 1) {
                                mnPlayControl.setMeauState(1, false);
                            } else if (mode == 0) {
                                mnPlayControl.setMeauState(0, false);
                            } else if (mode == 4) {
                                mnPlayControl.setMeauState(4, false);
                            } else {
                                mnPlayControl.setMeauState(3, false);
                            }

                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
            } else if (id == 1001) {
                // The raw battery reply is stored per serial number before any parsing, together
                // with a marker that the device reports power.
                SharedPreferUtils.write("support_power",uuid,uuid);
                SharedPreferUtils.write("dev_power_string",uuid,dataStr);

                myHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            LogUtil.i(TAG, "OnEtsTunnel :1001: Live" + uuid + ",," + dataStr);
                            // Only replies with result true are drawn. The first battery entry
                            // picks the icon: up to 25, 50, 75 and above, with charging and
                            // battery icons; 60 while not charging gives the normal icon in green.
                            // The home list is then told the device is awake.
                            if (dataJson.getBoolean("result")) {



                                DevBatteryPowerBean bean = new Gson().fromJson(dataStr, DevBatteryPowerBean.class);
                                if (ivElectricity == null) return;
                                if (bean == null) return;
                                LogUtil.i(TAG, "DevBatteryPowerBean ;;;" + bean.getParams().getState().getBattery().get(0).getPercent());
                                DevBatteryPowerBean.ParamsBean.StateBean.BatteryBean batteryBean = bean.getParams().getState().getBattery().get(0);
                                int power = batteryBean.getPercent();
                                if (batteryBean.isCharging()) {
                                    if (power <= 25) {
                                        ivElectricity.setImageResource(R.mipmap.home_list_cell_recharge);
                                        tvElectricity.setTextColor(ContextCompat.getColor(LivePlayActivity.this, R.color.yellow_ffba57));
                                    } else if (power <= 50) {
                                        ivElectricity.setImageResource(R.mipmap.home_list_cell_recharge_half);
                                        tvElectricity.setTextColor(ContextCompat.getColor(LivePlayActivity.this, R.color.yellow_ffba57));
                                    } else if (power <= 75) {
                                        ivElectricity.setImageResource(R.mipmap.home_list_cell_recharge_medium);
                                        tvElectricity.setTextColor(ContextCompat.getColor(LivePlayActivity.this, R.color.green_89d146));
                                    } else {
                                        ivElectricity.setImageResource(R.mipmap.home_list_cell_recharge_full);
                                        tvElectricity.setTextColor(ContextCompat.getColor(LivePlayActivity.this, R.color.green_89d146));
                                    }

                                } else {
                                    if (power <= 25) {
                                        ivElectricity.setImageResource(R.mipmap.home_list_cell_no);
                                        tvElectricity.setTextColor(ContextCompat.getColor(LivePlayActivity.this, R.color.red_f25e5e));
                                    } else if (power <= 50) {
                                        ivElectricity.setImageResource(R.mipmap.home_list_cell_two);
                                        tvElectricity.setTextColor(ContextCompat.getColor(LivePlayActivity.this, R.color.yellow_ffba57));
                                    } else if (power <= 75) {
                                        ivElectricity.setImageResource(R.mipmap.home_list_cell_normal);
                                        tvElectricity.setTextColor(ContextCompat.getColor(LivePlayActivity.this, R.color.green_89d146));
                                    } else {
                                        ivElectricity.setImageResource(R.mipmap.home_list_cell_ample);
                                        tvElectricity.setTextColor(ContextCompat.getColor(LivePlayActivity.this, R.color.blue_49a6f6));
                                    }

                                }

                                llElectricityLay.setVisibility(View.VISIBLE);
                                tvElectricity.setText(String.format("%d%%", power));

                                if (HomeActivity.getInstance() != null) {
                                    HomeActivity.getInstance().refreshWakeToOnline(mDevice.getSn());
                                }

                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });

            } else if (id == 301) {

                // setDayNightColor sends id 301, so its reply shows this toast.
                myHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        ToastUtils.MyToastBottom(getString(R.string.settings_suc));
                    }
                });
            } else if (id == 617) {
                refreshUi(id, dataJson);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Posts to the UI thread; only id 617 acts, setting the alert tip from the params'
     * "definition" flag, and a missing flag leaves the tip as it was.
     */
    public void refreshUi(final int id, final JSONObject dataJson) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    switch (id) {
                        case 617:
                            LogUtil.i(TAG, "警戒模式617：" + String.valueOf(dataJson));
                            try {
                                String param = dataJson.getString("params");
                                JSONObject paramsJson = new JSONObject(param);
                                LogUtil.i("stringWState","警戒模式617 white"+String.valueOf(dataJson));
                                try{
                                    if(paramsJson.getBoolean("definition")){
                                        mnPlayControl.setSupportAlartTip(true);
                                    }else{
                                        mnPlayControl.setSupportAlartTip(false);
                                    }
                                }catch (Exception e){

                                }

                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            break;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }


    @Override
    public void onGetTFStateConfigCallBack(TFStateConfigBean bean) {
        // Both TF state callbacks turn the bean into a state string and share onTfCardInfoBack.
        String tfCardState = TFCardUtils.getTFCardState(bean);
        onTfCardInfoBack(tfCardState);
    }


    @Override
    public void onGetTFStateCallBack(TFStateBean bean) {
        String tfCardState = TFCardUtils.getTFCardState(bean);
        onTfCardInfoBack(tfCardState);
    }

    @Override
    public void onTfCardInfoBack(String state) {
        // Only "NeedFormat" stores "YES" and offers formatting; every other state stores "NO". The
        // home list is refreshed either way.
        if ("NULL".equals(state) || "Reinsert".equals(state)) {
            SharedPreferUtils.write("tf_card_waiting_for_formatting", mDevice.getSn(), "NO");
        } else if ("Normal".equals(state) || "AutoFormat".equals(state)) {
            SharedPreferUtils.write("tf_card_waiting_for_formatting", mDevice.getSn(), "NO");
        } else if ("NeedFormat".equals(state)) {
            SharedPreferUtils.write("tf_card_waiting_for_formatting", mDevice.getSn(), "YES");
            formatTfCard();
        } else {
            SharedPreferUtils.write("tf_card_waiting_for_formatting", mDevice.getSn(), "NO");
        }
        notifyDevice();
    }

    // TF卡需要格式化时提示跳转到TF卡设置
    private void formatTfCard() {
        // Going to the TF settings is refused while recording; types 4, 10 and 11 open the newer
        // TF screen and the others the older one.
        try {
            new RuleAlertDialog(this).builder()
                    .setTitle(getString(R.string.notifyTitle))
                    .setMsg(getString(R.string.goto_tf_card_format_information)).setMsgAlignStyle(Gravity.CENTER)
                    .setPositiveButton(getString(R.string.go_now), new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            if ("on".equals(btnVideoTape.getTag())) {
                                ToastUtils.MyToastBottom(getString(R.string.tv_recording_please_stop_and_try));
                                return;
                            }
                            gotoOtherActivity();

                            if (mDevice.getType() == 4 || mDevice.getType() == 10 || mDevice.getType() == 11) {
                                Intent intent = new Intent(LivePlayActivity.this, DevSetTFActivity.class);
                                intent.putExtra("device", mDevice);
                                startActivity(intent);
                            } else {

                                Intent intent = new Intent(LivePlayActivity.this, Old_DevSetTFActivity.class);
                                intent.putExtra("device", mDevice);
                                startActivity(intent);
                            }

                        }
                    }).setNegativeButton(getString(R.string.temporarily_not_formatted), null)
                    .setNegativeBtnColor(getResources().getColor(R.color.login_int)).show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onAlartConfigBackErr() {
    }

    /**
     * Only for this device: stops recording, releases the live task and shows a dialog that cannot
     * be dismissed without its button, built once and not shown twice.
     */
    public void shareDue(String devSnStr) {
        if (mDevice != null && mDevice.getSn().equals(devSnStr)) {
            if ("on".equals(btnVideoTape.getTag())) mnPlayControl.stopRecord();
            mnPlayControl.releaseTask();
            if (shareDueDlg == null) {
                shareDueDlg = new RuleAlertDialog(this).builder()
                        .setTitle(getString(R.string.notifyTitle))
                        .setMsg(getString(R.string.tv_share_expired_or_canneled)).setMsgAlignStyle(Gravity.CENTER)
                        .setCancelable(false)
                        .setCanceledOnTouchOutside(false)
                        .setPositiveButton(getString(R.string.buy_person_face_i_know), view -> shareDueFinish());
            }
            if (!shareDueDlg.isShowing()) {
                shareDueDlg.show();
            }
        }
    }

    RuleAlertDialog shareDueDlg;

    public void shareDueFinish() {
        // Sets isDestory before finish so onPause skips its pause and report, then ends the player
        // on the pool.
        es.execute(() -> {
            isDestory = true;
            finish();
            mnPlayControl.finishControl();
        });
    }

    /**
     * State 1 marks the device online once and fetches its battery and signal; states 0 and 2 show
     * the wake tip and send a wake request, whose answer arrives in onDooorWakeSuc or
     * onDoorWakeFailed.
     */
    @Override
    public void onGetOnLineStateSucc(DevIsOnlineBean onlineBean) {

        if (onlineBean != null) {
            int state = onlineBean.getState();
            if (null == mDevice) {
                return;
            }
            LogUtil.i("WakeTip", "设备sn:“" + mDevice.getSn() + ";;;;onGetOnLineStateSucc state：：：" + state);
            if (state == 1) {//在线
                if (isVideoEts) return;
                isVideoEts = true;
                wakeRetryCount = 0;
                getOnEtsDevData();

            } else if (state == 0 || state == 2) {//不在线
                if (isVideoEts) return;
                if (doorWakeUpHeper != null) {
                    mnPlayControl.setWakeUpTip();
                    doorWakeUpHeper.setDoorWakeUpData(mDevice.getSn());
                }
            }

        }
    }

    @Override
    public void onGetOnLineStateFailed(String errorMessage) {
        // A failed query also sends a wake request, unless the device is already known online.
        if (isVideoEts) return;
        if (doorWakeUpHeper != null) {
            doorWakeUpHeper.setDoorWakeUpData(mDevice.getSn());
        }
    }

    @Override
    public void onDooorWakeSuc() {
        if (myHandler != null) {
            // Whether the wake request succeeded or failed, the online state is asked again after
            // 5000 ms. wakeRetryCount counts these retries, and no new one is queued once it reaches 10.
            // A device seen online ends the loop through isVideoEts.
            if (wakeRetryCount == 10) return;
            myHandler.postDelayed(() -> {
                // Checked again when the delay ends, since the device may have come online during
                // the 5 s wait.
                if (isVideoEts) return;
                wakeRetryCount++;
                LogUtil.i("WakeTip", "onDooorWakeSuc 5秒又到了" + isVideoEts);
                if (devIsOnlineHelper != null) devIsOnlineHelper.getDevOnlinedata(mDevice.getSn());
            }, 5000);
        }
    }

    @Override
    public void onDoorWakeFailed(String errorMessage) {
        if (myHandler != null) {
            // Failure follows the same capped 5 s retry as success.
            if (wakeRetryCount == 10) return;
            myHandler.postDelayed(() -> {
                if (isVideoEts) return;
                wakeRetryCount++;
                LogUtil.i("WakeTip", "onDoorWakeFailed 5秒又到了" + isVideoEts);
                if (devIsOnlineHelper != null) devIsOnlineHelper.getDevOnlinedata(mDevice.getSn());
            }, 5000);
        }
    }

    /**
     * sdk唤醒设备后在线收到回调执行
     *
     * @param jsStr
     * @param code
     */
    @Override
    public void OnDevOnline(String jsStr, int code) {
        // isVideoEts is set before the text is checked, so any callback ends the wake loop, but
        // data is fetched only when the text contains "online".
        LogUtil.i("WakeTip", "sdk 回调唤醒" + jsStr);
        if (isVideoEts) return;
        isVideoEts = true;
        if (jsStr != null) {
            try {
                if (jsStr.contains("online")) {
                    getOnEtsDevData();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 通过sdk 获得电池电量，和wifi信号，以及信号通道
     */
    private void getOnEtsDevData() {
        // After 1 s, on the pool, asks for the power state over the tunnel, whose reply comes back
        // as id 1001 in OnEtsTunnel, then reads base info, caches it and redraws the signal icon.
        // Message 13 is also queued 1 s later.
        if (myHandler != null) {
            myHandler.postDelayed(() -> es.execute(() -> {
                String jsDatas = "";

                //获取电池电量
                MNJni.RequestWithMsgTunnel(mDevice.getSn(), DevApi.getpowerState);


                //获取信号强度
                jsDatas = MNJni.GetDeviceBaseInfo(mDevice.getSn(), 10);
                if (!TextUtils.isEmpty(jsDatas)) {
                    jsDatas = jsDatas.trim();
                    int num_sign = 0;
                    int link_out = 0;
                    WifiSignBean wifiSign = new Gson().fromJson(jsDatas, WifiSignBean.class);
                    if (null != wifiSign && wifiSign.isResult()) {
                        if (wifiSign.getParams() != null) {
                            SharedPreferUtils.write("device_wifi_signal", mDevice.getSn(), jsDatas);
                            num_sign = wifiSign.getParams().getWifiSignal();
                            link_out = wifiSign.getParams().getLinkMode();
                            wifiSignal = num_sign;
                            linkMode = link_out;
                            setDevSingle(mDevice.getOnline(), link_out, num_sign);
                        }
                    }
                }

            }), 1000);
            myHandler.sendEmptyMessageDelayed(13, 1000);
        }
    }


    private void setDevSingle(int device_online, int link_out, int num_sign) {
        // Draws the signal icon on the UI thread. Offline shows a wired icon for link 2 and
        // otherwise a 4G or wifi dropped icon; online picks a scale by 4G ability, device type and
        // link mode.
        runOnUiThread(() -> {
            if (device_online == 0) {
                if (AbilityTools.isFourGEnable(mDevice)) {
                    if (link_out == 2) {
                        ivSingleType.setImageResource(R.mipmap.home_list_wired_dropped);
                    } else {
                        ivSingleType.setImageResource(R.mipmap.home_list_4g_dropped);
                    }

                } else {
                    if (link_out == 2) {
                        ivSingleType.setImageResource(R.mipmap.home_list_wired_dropped);
                    } else {
                        ivSingleType.setImageResource(R.mipmap.home_list_wifi_dropped);
                    }
                }

            } else {
                if (AbilityTools.isFourGEnable(mDevice)) {
                    // 4G scale: 0 draws medium, 1 to 23 poor, 24 to 32 general, 33 to 41 medium,
                    // and 42 or more, as well as any negative value, strong; link 2 uses wired
                    // icons on the same scale.
                    if (num_sign >= 0 && num_sign < 24) {
                        if (link_out == 2) {
                            if (num_sign == 0) {
                                ivSingleType.setImageResource(R.mipmap.home_list_wired_medium);
                            } else {
                                ivSingleType.setImageResource(R.mipmap.home_list_wired_poor);
                            }
                        } else {
                            if (num_sign == 0) {
                                ivSingleType.setImageResource(R.mipmap.home_list_4g_medium);
                            } else {
                                ivSingleType.setImageResource(R.mipmap.home_list_4g_poor);
                            }
                        }

                    } else if (24 <= num_sign && num_sign < 33) {
                        if (link_out == 2) {
                            ivSingleType.setImageResource(R.mipmap.home_list_wired_general);
                        } else {
                            ivSingleType.setImageResource(R.mipmap.home_list_4g_general);
                        }

                    } else if (33 <= num_sign && num_sign < 42) {
                        if (link_out == 2) {
                            ivSingleType.setImageResource(R.mipmap.home_list_wired_medium);
                        } else {
                            ivSingleType.setImageResource(R.mipmap.home_list_4g_medium);
                        }

                    } else {
                        if (link_out == 2) {
                            ivSingleType.setImageResource(R.mipmap.home_list_wired_strong);
                        } else {
                            ivSingleType.setImageResource(R.mipmap.home_list_4g_strong);
                        }

                    }
                } else {
                    // Types 4 and 14 always use wired icons: 0 medium, 1 to 66 poor, 67 to 75
                    // general, 76 to 79 medium, 80 or more strong; a negative value leaves the
                    // icon unchanged.
                    if (mDevice.getType() == 4 || mDevice.getType() == 14) {
                        if (num_sign == 0) {
                            ivSingleType.setImageResource(R.mipmap.home_list_wired_medium);
                        } else if (num_sign > 0 && num_sign < 67) {
                            ivSingleType.setImageResource(R.mipmap.home_list_wired_poor);
                        } else if (67 <= num_sign && num_sign <= 75) {
                            ivSingleType.setImageResource(R.mipmap.home_list_wired_general);
                        } else if (75 < num_sign && num_sign < 80) {
                            ivSingleType.setImageResource(R.mipmap.home_list_wired_medium);
                        } else if (num_sign >= 80) {
                            ivSingleType.setImageResource(R.mipmap.home_list_wired_strong);
                        }
                    } else {
                        if (mDevice.getType() == 10) {
                            if (link_out == 2) {
                                if (num_sign == 0) {
                                    ivSingleType.setImageResource(R.mipmap.home_list_wired_medium);
                                } else if (num_sign > 0 && num_sign < 67) {
                                    ivSingleType.setImageResource(R.mipmap.home_list_wired_poor);
                                } else if (67 <= num_sign && num_sign <= 75) {
                                    ivSingleType.setImageResource(R.mipmap.home_list_wired_general);
                                } else if (75 < num_sign && num_sign < 80) {
                                    ivSingleType.setImageResource(R.mipmap.home_list_wired_medium);
                                } else if (num_sign >= 80) {
                                    ivSingleType.setImageResource(R.mipmap.home_list_wired_strong);
                                }
                            } else {
                                // Wifi scale: 0 to 66 poor, 67 to 75 general, 76 to 79 medium, 80
                                // or more strong; for example 70 is general and 78 medium. A
                                // negative value leaves the icon unchanged.
                                if (num_sign >= 0 && num_sign < 67) {
                                    ivSingleType.setImageResource(R.mipmap.home_list_wifi_poor);
                                } else if (67 <= num_sign && num_sign <= 75) {
                                    ivSingleType.setImageResource(R.mipmap.home_list_wifi_general);
                                } else if (75 < num_sign && num_sign < 80) {
                                    ivSingleType.setImageResource(R.mipmap.home_list_wifi_medium);
                                } else if (num_sign >= 80) {
                                    ivSingleType.setImageResource(R.mipmap.home_list_wifi_strong);
                                }
                            }

                        } else {
                            if (link_out == 2) {
                                if (num_sign == 0) {
                                    ivSingleType.setImageResource(R.mipmap.home_list_wired_medium);
                                } else if (num_sign > 0 && num_sign < 67) {
                                    ivSingleType.setImageResource(R.mipmap.home_list_wired_poor);
                                } else if (67 <= num_sign && num_sign <= 75) {
                                    ivSingleType.setImageResource(R.mipmap.home_list_wired_general);
                                } else if (75 < num_sign && num_sign < 80) {
                                    ivSingleType.setImageResource(R.mipmap.home_list_wired_medium);
                                } else if (num_sign >= 80) {
                                    ivSingleType.setImageResource(R.mipmap.home_list_wired_strong);
                                }
                            } else if (link_out == 3 || link_out == 4) {
                                // Links 3 and 4 use the 4G scale and also show the total-flow
                                // label.
                                mnPlayControl.setMbTextVi();
                                if (num_sign >= 0 && num_sign < 24) {
                                    if (num_sign == 0) {
                                        ivSingleType.setImageResource(R.mipmap.home_list_4g_medium);
                                    } else {
                                        ivSingleType.setImageResource(R.mipmap.home_list_4g_poor);
                                    }

                                } else if (24 <= num_sign && num_sign < 33) {
                                    ivSingleType.setImageResource(R.mipmap.home_list_4g_general);
                                } else if (33 <= num_sign && num_sign < 42) {
                                    ivSingleType.setImageResource(R.mipmap.home_list_4g_medium);
                                } else {
                                    ivSingleType.setImageResource(R.mipmap.home_list_4g_strong);
                                }

                                tvAllFlow.setVisibility(View.VISIBLE);
                            } else {//wifi
                                if (num_sign >= 0 && num_sign < 67) {
                                    ivSingleType.setImageResource(R.mipmap.home_list_wifi_poor);
                                } else if (67 <= num_sign && num_sign <= 75) {
                                    ivSingleType.setImageResource(R.mipmap.home_list_wifi_general);
                                } else if (75 < num_sign && num_sign < 80) {
                                    ivSingleType.setImageResource(R.mipmap.home_list_wifi_medium);
                                } else if (num_sign >= 80) {
                                    ivSingleType.setImageResource(R.mipmap.home_list_wifi_strong);
                                }
                            }
                        }

                    }


                }

            }
        });
    }


    // 重新计时，到时后暂停直播
    private void setDestoryTaskLooper() {
        // Removes any pending idle message and queues a new one 300000 ms away, so the countdown
        // restarts from now.
        LogUtil.i("setDestoryTaskLooper", "setDestoryTaskLooper");

        myHandler.removeMessages(fourPouseMsgWhat);
        myHandler.sendEmptyMessageDelayed(fourPouseMsgWhat, deLayTime * 1000);
    }

    EyeModelDialog eyeModelDialog;

    @Override
    public void onDialogEyeClick(DialogFragment dialog, int type, boolean isFlip, boolean mirror) {//护眼模式
        LogUtil.i("LivePopDialogFragment", "onDialogEyeClick isFlip===>" + isFlip + "," + mirror);
        if (dialog != null)
            dialog.dismissAllowingStateLoss();

        // Built once and reused. Its callbacks read flip and mirror from the dialog at tap time.
        // Type 10 sends the video-in options through VideoInfoManager; other types send only the
        // DayNightColor value through the tunnel.
        if (eyeModelDialog == null) {
            eyeModelDialog = new EyeModelDialog(this, 0, new EyeModelDialog.OnCallback() {
                @Override
                public void onAutoCall() {//自动
                    if (mDevice.getType() == 10) {
                        LogUtil.i("LivePopDialogFragment", "onAutoCall isFlip" + eyeModelDialog.flip + "," + eyeModelDialog.mirror);
                        videoInfoManager.setVideoInOptionsConfig(mDevice.getSn(), getVideoInOptionsConfig(1, eyeModelDialog.flip, eyeModelDialog.mirror));
                    } else {
                        setDayNightColor(mDevice.getSn(), 1); //自动

                    }
                }

                @Override
                public void onOpenCall() {//彩色
                    if (mDevice.getType() == 10) {
                        LogUtil.i("LivePopDialogFragment", "onOpenCall isFlip" + eyeModelDialog.flip + "," + eyeModelDialog.mirror);
                        videoInfoManager.setVideoInOptionsConfig(mDevice.getSn(), getVideoInOptionsConfig(3, eyeModelDialog.flip, eyeModelDialog.mirror));
                    } else {
                        setDayNightColor(mDevice.getSn(), 3); //彩色

                    }
                }

                @Override
                public void onCloseCall() {//夜视
                    if (mDevice.getType() == 10) {
                        LogUtil.i("LivePopDialogFragment", "onCloseCall isFlip" + eyeModelDialog.flip + "," + eyeModelDialog.mirror);
                        videoInfoManager.setVideoInOptionsConfig(mDevice.getSn(), getVideoInOptionsConfig(0, eyeModelDialog.flip, eyeModelDialog.mirror));
                    } else {
                        setDayNightColor(mDevice.getSn(), 0); //夜视
                    }
                }
            });
        }
        eyeModelDialog.showDialog(isFlip, mirror);
        if (type == 0) {
            eyeModelDialog.setViewClose();
        } else if (type == 1) {
            eyeModelDialog.setViewAuto();
        } else if (type == 3) {
            eyeModelDialog.setViewOpen();
        }
    }


    @Override
    public void onDialogmoveAlarmClick(DialogFragment dialog) {//报警


    }


    @Override
    public void onDialogLightClick(DialogFragment dialog, int lightModel) {//灯
        if (dialog != null)
            dialog.dismissAllowingStateLoss();
        if (Constants.ISCLICK && mDevice != null) {
            if (mDevice.getType() == 16) {
                Constants.ISCLICK = false;
                Intent intent = new Intent(LivePlayActivity.this, DevAlartModeActivity.class);
                intent.putExtra("devSn", mDevice.getSn());
                intent.putExtra("devLight", lightModel);
                startActivity(intent);
            }
        }

    }

    /**
     * Created with the activity object, before onCreate runs; the callback keeps the activity only
     * weakly.
     */
    LightCompenCallBack lightCompenCallBack = new LightCompenCallBack(this);
    LightCompensationManager lightCompensationManager = new LightCompensationManager(lightCompenCallBack);

    @Override
    public void onDialogBackLightClick(DialogFragment dialog, boolean enable, int sensitive) {//背光
        if (dialog != null)
            dialog.dismissAllowingStateLoss();
        // The config receives the opposite of enable.
        if (enable) {//开关
            lightCompensationManager.setLightCompensationConfig(mDevice.getSn(), false, sensitive);
        } else {
            lightCompensationManager.setLightCompensationConfig(mDevice.getSn(), true, sensitive);
        }
    }

    /**
     * Static with a weak reference so the light manager does not keep a closed screen alive; a
     * non-null result shows the success toast, and errors are only logged.
     */
    public static class LightCompenCallBack implements DevSetInterface.LightCompensationConfigCallBack {
        WeakReference<LivePlayActivity> activityWeakReference;

        public LightCompenCallBack(LivePlayActivity livePlayActivity) {
            activityWeakReference = new WeakReference<>(livePlayActivity);
        }

        @Override
        public void onLightCompensationConConfigCallBack(LightCompensationBean bean) {
            LogUtil.i("LivePopDialogFragment", "onLightCompensationConConfigCallBack ----》");
            if (bean != null) {
                if (activityWeakReference.get() != null) {
                    ToastUtils.MyToastBottom(activityWeakReference.get().getString(R.string.settings_suc));
                }
            }
        }

        @Override
        public void onLightCompensationConfigBackErr() {
            LogUtil.i("LivePopDialogFragment", "onLightCompensationConfigBackErr ----》");
        }
    }


    @Override
    public void onDialogFourGlightClick(DialogFragment dialog, boolean support, boolean havalicence) {//4g
        if (dialog != null)
            dialog.dismissAllowingStateLoss();
        if (Constants.ISCLICK && mDevice != null) {
            Constants.ISCLICK = false;
            Intent intent = new Intent(LivePlayActivity.this, Old_DevWhiteActivity.class);
            intent.putExtra("DevSn", mDevice.getSn());
            intent.putExtra("haveChepai", havalicence);
            intent.putExtra("haveWhite", true);
            intent.putExtra("isWhitteState", -1);
            intent.putExtra("isSupportAlarm", support);//是否支持 聲光告警
            startActivity(intent);
        }
    }

    @Override
    public void onDialogMoreSet(DialogFragment dialog) {//更多设置

        if (dialog != null)
            dialog.dismissAllowingStateLoss();
        gotoOtherActivity();
        if (mDevice.getType() == 4 || mDevice.getType() == 10 || mDevice.getType() == 11 || mDevice.getType() == 16) {
            Intent intent = new Intent(LivePlayActivity.this, DevSetMainActivity.class);
            intent.putExtra("newDevice", mDevice);
            intent.putExtra("fromLive", true);
            startActivityForResult(intent, 888);
        } else {
            Intent intent = new Intent(LivePlayActivity.this, Old_DevSetMainActivity.class);
            intent.putExtra("newDevice", mDevice);
            intent.putExtra("fromLive", true);
            startActivityForResult(intent, 888);
        }
    }

    @Override
    public void onDialogInstallClick(DialogFragment dialog, boolean flip, int dayNight, InstallNewSdkBean.ParamsBean installBean) {
        if (dialog != null)
            dialog.dismissAllowingStateLoss();
        // Type 10 sends flip and mirror false when flip is true, true otherwise. Other types invert
        // the current state: flip and mirror are both set to the opposite of the current flip, and
        // the whole table is sent with config id 411.
        if (mDevice.getType() == 10) {
            if (flip) {
                videoInfoManager.setVideoInOptionsConfig(mDevice.getSn(), getVideoInOptionsConfig(dayNight, false, false));
            } else {
                videoInfoManager.setVideoInOptionsConfig(mDevice.getSn(), getVideoInOptionsConfig(dayNight, true, true));
            }

        } else {
            // With no install data nothing is sent.
            if (installBean != null) {

                // The bean's table is changed in place, so a second tap with the same bean sends
                // the opposite orientation.
                if ((installBean.getTable().isFlip())) {
                    LogUtil.i("ondownCall", "setTop::::说明是倒的,可以设置正");
                    installBean.getTable().setFlip(false);
                    installBean.getTable().setMirror(false);
                    // The whole table goes to channel 0 as "VideoInOptions[0]" with id 411, sent
                    // from the pool so the tunnel call stays off the UI thread.
                    String uprightCmd = "{\"id\":411,\"method\":\"configManager.setConfig\",\"params\":{\"channel\":0,\"name\":\"VideoInOptions[0]\",\"table\":" + new Gson().toJson(installBean.getTable()) + ",\"options\":\"\"}}";
                    es.execute(() -> MNJni.RequestWithMsgTunnel(mDevice.getSn(), uprightCmd));

                } else {
                    installBean.getTable().setFlip(true);
                    installBean.getTable().setMirror(true);
                    String flippedCmd = "{\"id\":411,\"method\":\"configManager.setConfig\",\"params\":{\"channel\":0,\"name\":\"VideoInOptions[0]\",\"table\":" + new Gson().toJson(installBean.getTable()) + ",\"options\":\"\"}}";
                    LogUtil.i("ondownCall", "setDown::::" + flippedCmd);
                    es.execute(() -> MNJni.RequestWithMsgTunnel(mDevice.getSn(), flippedCmd));
                }
            }

        }

    }

    //更新昼夜模式
    public void setDayNightColor(String sn, int type) {
        // Sends the day-night code as the table of "VideoInOptions[0].DayNightColor" on channel 0
        // with id 301, so a code of 3 ends in "\"table\":3}}"; the reply's success toast comes
        // from OnEtsTunnel.
        es.execute(new Runnable() {
            @Override
            public void run() {
                String dayNight = "{\"id\":301,\"method\":\"configManager.setConfig\",\"params\":{\"channel\":0,\"name\":\"VideoInOptions[0].DayNightColor\",\"table\":" + type + "}}";//更新昼夜模式
                MNJni.RequestWithMsgTunnel(sn, dayNight);
            }
        });
    }

    /**
     * Type 10 devices send their video-in options through this manager; only its set-success
     * callback does anything.
     */
    VideoInfoCallBack videoInfoCallBack = new VideoInfoCallBack();
    VideoInfoManager videoInfoManager = new VideoInfoManager(videoInfoCallBack);

    public SetVideoInOptBean getVideoInOptionsConfig(int dayNightColor, boolean isFilp, boolean mirror) {
        // Always targets channel 0 with the given day-night code, flip and mirror.
        SetVideoInOptBean videoInOpt = new SetVideoInOptBean();
        videoInOpt.setChannel(0);
        videoInOpt.setDayNightColor(dayNightColor);
        videoInOpt.setMirror(mirror);
        videoInOpt.setFlip(isFilp);
        return videoInOpt;
    }

    /**
     * Inner class so it can reach the activity's strings; only a successful single-device set
     * shows feedback.
     */
    private class VideoInfoCallBack implements DevSetInterface.VideoInOptionsCallBack {


        @Override
        public void onVideoOptionsBack(VideoOptionsBean videoOptionsBean) {

        }

        @Override
        public void onVideoOptionsBackErr() {

        }

        @Override
        public void onNvrVideoOptionsBack(VideoOptionsNvrBean videoOptionsBean) {

        }

        @Override
        public void onNvrVideoOptionsBackErr() {

        }

        @Override
        public void onSetVideoOptionsBack(DevSetBaseBean bean) {

            ToastUtils.MyToastBottom(LivePlayActivity.this.getString(R.string.settings_suc));
        }

        @Override
        public void onSetVideoOptionsBackErr() {

        }

        @Override
        public void onSetNvrVideoOptionsBack(DevSetMoreBaseBean bean) {

        }

        @Override
        public void onSetNvrVideoOptionsBackErr() {

        }
    }

    @Override
    public void onAlartConfigCallBack(AlartBean alartInfoBean) {

    }

    @Override
    public void OnRingCall(String jsStr, int i) {

    }

    // 购买或领取云存储套餐跳转到商城
    @Override
    public void onBuyCloudStoragePackage(String action,String data) {
        // "buy" opens the shop to buy storage for this device; any other action opens it to claim
        // one, adding the 24-hour flag when the device supports it. Both use request 100, which
        // refreshes the time machine on return.
        if("buy".equals(action)) {
            Intent intent = new Intent(this, ShopWebActivity.class);
            intent.putExtra("deviceId",mDevice.getId());
            intent.putExtra("serviceType",1);
            this.startActivityForResult(intent,100);
        }
        else{
            Intent intent = new Intent(this, ShopWebActivity.class);
            intent.putExtra("device",mDevice);
            intent.putExtra("deviceId",mDevice.getId());
            if(mDevice != null && mDevice.getSupport_ability() != null && mDevice.getSupport_ability().getH24recordAbility()==1){
                intent.putExtra("support24",true);
            }
            intent.putExtra("isReceive",true);
            this.startActivityForResult(intent,100);
        }
    }

    @Override
    public void onWifiSignalBack(WifiSignBean wifiSign) {
        LogUtil.i(TAG, "onWifiSignalBack : " + new Gson().toJson(wifiSign));
        if (wifiSign != null) {
            if (wifiSign.isResult()) {
                if (wifiSign.getParams() != null) {
                    int num_sign = wifiSign.getParams().getWifiSignal();
                    int link_out = wifiSign.getParams().getLinkMode();
                    wifiSignal = num_sign;
                    linkMode = link_out;
                    setDevSingle(mDevice.getOnline(), link_out, num_sign);
                }
            }
        }
    }

    @Override
    public void onPowerSignalBack(DoorBatteryBean doorBattery) {
        LogUtil.i(TAG, "onPowerSignalBack : " + new Gson().toJson(doorBattery));
        if (doorBattery != null) {
            if (doorBattery.getParams() != null) {
                if (doorBattery.isResult()) {
                    if (doorBattery.getParams().size() > 0) {
                        DoorBatteryBean.ParamsBean doorPower = doorBattery.getParams().get(0);
                        if (doorPower != null)
                            setPowerSignal(doorPower.isCharging(), doorPower.getPercent());
                    }
                }
            }
        }
    }

    private void setPowerSignal(boolean mode, int power) {
        // Values below 3 are shown as 3, so 0 reads "3%"; the icon uses the same 25, 50, 75 steps
        // as the tunnel battery reply.
        if (power < 3) {
            power = 3;
        }

            if (mode) {
                if (power <= 25) {
                    ivElectricity.setImageResource(R.mipmap.home_list_cell_recharge);
                    tvElectricity.setTextColor(ContextCompat.getColor(LivePlayActivity.this, R.color.yellow_ffba57));
                } else if (power <= 50) {
                    ivElectricity.setImageResource(R.mipmap.home_list_cell_recharge_half);
                    tvElectricity.setTextColor(ContextCompat.getColor(LivePlayActivity.this, R.color.yellow_ffba57));
                } else if (power <= 75) {
                    ivElectricity.setImageResource(R.mipmap.home_list_cell_recharge_medium);
                    tvElectricity.setTextColor(ContextCompat.getColor(LivePlayActivity.this, R.color.green_89d146));
                } else {
                    ivElectricity.setImageResource(R.mipmap.home_list_cell_recharge_full);
                    tvElectricity.setTextColor(ContextCompat.getColor(LivePlayActivity.this, R.color.green_89d146));
                }

            } else {
                if (power <= 25) {
                    ivElectricity.setImageResource(R.mipmap.home_list_cell_no);
                    tvElectricity.setTextColor(ContextCompat.getColor(LivePlayActivity.this, R.color.red_f25e5e));
                } else if (power <= 50) {
                    ivElectricity.setImageResource(R.mipmap.home_list_cell_two);
                    tvElectricity.setTextColor(ContextCompat.getColor(LivePlayActivity.this, R.color.yellow_ffba57));
                } else if (power <= 75) {
                    ivElectricity.setImageResource(R.mipmap.home_list_cell_normal);
                    tvElectricity.setTextColor(ContextCompat.getColor(LivePlayActivity.this, R.color.green_89d146));
                } else {
                    ivElectricity.setImageResource(R.mipmap.home_list_cell_ample);
                    tvElectricity.setTextColor(ContextCompat.getColor(LivePlayActivity.this, R.color.blue_49a6f6));
                }
            }
            llElectricityLay.setVisibility(View.VISIBLE);
            tvElectricity.setText(String.format("%d%%", power));
        }

    public void onViewClicked() {
        // Any touch on the player area restarts the five-minute countdown for 4G devices other
        // than signal model 2, unless the idle pause has already happened. Returning false lets
        // the touch continue to other handlers.
        llTouchLayout.setOnTouchListener((v, event) -> {//如果按到界面
            LogUtil.i(TAG, "onViewClicked ------------ 被点了  -------------");
            if (mDevice != null && AbilityTools.isFourGEnable(mDevice)) {
                if (mDevice.getSignalModel() != 2) {
                    if (isFiveArrived) return false;
                    LogUtil.i(TAG, "onViewClicked ------------ 开始  -------------");
                    myHandler.removeMessages(fourPouseMsgWhat);
                    myHandler.sendEmptyMessageDelayed(fourPouseMsgWhat, deLayTime * 1000);
                }
            }

            return false;
        });
    }

    /**
     * Static with a weak reference so queued messages do not keep a closed activity alive;
     * messages arriving after it is collected are dropped.
     */
    private static class MyHandler extends Handler {
        private final WeakReference<LivePlayActivity> mActivity;

        public MyHandler(LivePlayActivity activity) {
            mActivity = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            LivePlayActivity livePlayActivity = mActivity.get();
            if (livePlayActivity != null) {
                // On the pool: stores the P2P type in link_way, then asks 4G devices with config
                // rights for their alert mode over the tunnel, and turns the alert tip off for all
                // others.
                if (msg.what == 13) {
                    livePlayActivity.es.execute(() -> {
                        MNJni.MNServerInfo pinfo = new MNJni.MNServerInfo();
                        livePlayActivity.link_way = MNJni.GetDeviceServerInfo(livePlayActivity.mDevice.getSn(), pinfo).P2pType;
                        if (AbilityTools.isFourGEnable(livePlayActivity.mDevice) &&

                                (livePlayActivity.mDevice.getAuthority() == 0 || AuthorityManager.hadDeviceConfigAuthority(livePlayActivity.mDevice.getAuthority()))) {
                            livePlayActivity.sdkCmds = DevApi.getAlertMode;
                            MNJni.RequestWithMsgTunnel(livePlayActivity.mDevice.getSn(), DevApi.getAlertMode);
                        } else {
                            if (livePlayActivity.mnPlayControl != null)
                                livePlayActivity.mnPlayControl.setSupportAlartTip(false);
                        }
                    });

                } else if (msg.what == livePlayActivity.fourPouseMsgWhat) {
                    LogUtil.i("setDestoryTaskLooper", "setDestoryTaskLooper handleMessage");
                    if (livePlayActivity.mDevice != null && AbilityTools.isFourGEnable(livePlayActivity.mDevice)) {
                        if (livePlayActivity.mDevice.getSignalModel() != 2) {
                            LogUtil.i("setDestoryTaskLooper", "setDestoryTaskLooper handleMessage come");

                            //分别处理录制中、双向对讲中、仅播放的情况
                            if (livePlayActivity.btnVideoTape != null && "on".equals(livePlayActivity.btnVideoTape.getTag())) {
                                if (livePlayActivity.getString(R.string.task_finished).equals(livePlayActivity.mnPlayControl.getTipTagTip())) {
                                    return;
                                }
                                if (livePlayActivity.getString(R.string.task_offline).equals(livePlayActivity.mnPlayControl.getTipTagTip())) {
                                    return;
                                }
                                livePlayActivity.mnPlayControl.stopRecordAndPouseTasked();
                                livePlayActivity.btnVideoTape.setTag("off");
                            } else if (livePlayActivity.btnPhone != null && "on".equals(livePlayActivity.btnPhone.getTag())) {
                                if (livePlayActivity.getString(R.string.task_finished).equals(livePlayActivity.mnPlayControl.getTipTagTip())) {
                                    return;
                                }
                                if (livePlayActivity.getString(R.string.task_offline).equals(livePlayActivity.mnPlayControl.getTipTagTip())) {
                                    return;
                                }
                                livePlayActivity.mnPlayControl.stopPhoneTalkAndPoused();
                                livePlayActivity.mnPlayControl.stopPhoneTalk();
                                livePlayActivity.btnPhone.setTag("off");
                            } else {
                                if (livePlayActivity.getString(R.string.task_finished).equals(livePlayActivity.mnPlayControl.getTipTagTip())) {
                                    return;
                                }
                                if (livePlayActivity.getString(R.string.task_offline).equals(livePlayActivity.mnPlayControl.getTipTagTip())) {
                                    return;
                                }
                                LogUtil.i("setDestoryTaskLooper", " activity.mnPlayControl.mnts_FivePaused();");
                                livePlayActivity.mnPlayControl.mnts_FivePaused();
                            }


                            // After the pause, the flow since the baseline is reported, the
                            // baseline moves to the current total, and isFiveArrived keeps onPause
                            // and onDestroy from reporting again.
                            if (livePlayActivity.pointVideoHelper != null) {
                                if ((livePlayActivity.mnPlayControl.getTotalFlow() - PointVideoHelper.CutentFlowTip) >= 0) {
                                    livePlayActivity.pointVideoHelper.setPointVideoData(livePlayActivity.mDevice.getSn(),
                                            livePlayActivity.click_time, livePlayActivity.mnPlayControl.getVideoOpenTime(),
                                            System.currentTimeMillis(), livePlayActivity.mnPlayControl.getTotalFlow() - PointVideoHelper.CutentFlowTip, livePlayActivity.wifiSignal, livePlayActivity.link_way, 1);
                                } else {
                                    livePlayActivity.pointVideoHelper.setPointVideoData(livePlayActivity.mDevice.getSn(),
                                            livePlayActivity.click_time, livePlayActivity.mnPlayControl.getVideoOpenTime(),
                                            System.currentTimeMillis(), livePlayActivity.mnPlayControl.getTotalFlow(), livePlayActivity.wifiSignal, livePlayActivity.link_way, 1);
                                }

                                PointVideoHelper.CutentFlowTip = livePlayActivity.mnPlayControl.getTotalFlow();
                                livePlayActivity.mnPlayControl.setVideoOpenFalse();
                                livePlayActivity.isFiveArrived = true;
                            }
                        }
                    }
                }
            }
        }
    }


}
