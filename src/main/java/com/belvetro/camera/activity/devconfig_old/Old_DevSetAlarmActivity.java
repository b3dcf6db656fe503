/*
 * Shows and edits the alarm push settings of one device. On start the screen hides the rows the
 * device lacks, asks three managers for shelter, wake and infrared capability, sends a batched
 * tunnel request, and fetches the push configuration over HTTP. Tunnel replies come back through
 * OnEtsTunnel and refreshUi, and HTTP results through the DevPushconfigView callbacks. Both kinds
 * of reply write one shared set of alarm and sub-type flags. Each switch is drawn "on" only when
 * its flag and, where one exists, the device's capability are both true. Any toggle rebuilds the
 * full push list from all flags and saves it. The initReqSDK and initReqHttp pair decides when
 * checkReqFinish closes the loading dialogs.
 */
package com.belvetro.camera.activity.devconfig_old;

import MNSDK.MNEtsTtunelProcessor;
import MNSDK.MNJni;
import MNSDK.inface.IMNEtsTunnelFace;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.dev.config.BlineDetectManager;
import com.dev.config.DevSetInterface;
import com.dev.config.ExternAlarmManager;
import com.dev.config.PIRAlarmManager;
import com.dev.config.bean.BlineDetectBean;
import com.dev.config.bean.DevSetBaseBean;
import com.dev.config.bean.ExternAlarmBean;
import com.dev.config.bean.PIRAlarmBean;
import com.google.gson.Gson;
import com.manniu.player.tools.AbilityTools;
import com.belvetro.camera.DevApi;
import com.belvetro.camera.R;
import com.belvetro.camera.activity.devconfiguration.DevSetPushtimeActivity;
import com.belvetro.camera.activity.devconfiguration.SensitivityActivity;
import com.belvetro.camera.base.BaseActivity;
import com.belvetro.camera.base.DevicesBean;
import com.belvetro.camera.bean.DevpushConfigBean;
import com.belvetro.camera.bean.GetMotionPushLevelBean;
import com.belvetro.camera.presenter.DevPushconfigHelper;
import com.belvetro.camera.presenter.viewinface.DevPushconfigView;
import com.belvetro.camera.tools.ConfigManager;
import com.belvetro.camera.tools.FacePushCfgCode;
import com.belvetro.camera.utils.Constants;
import com.belvetro.camera.utils.DateUtil;
import com.belvetro.camera.utils.LogUtil;
import com.belvetro.camera.utils.ToastUtils;
import com.belvetro.camera.utils.UTCTime;
import com.belvetro.camera.views.LoadingDialog;
import com.belvetro.camera.views.SettingItemView;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 报警设置
 */

public class Old_DevSetAlarmActivity extends BaseActivity implements DevPushconfigView, IMNEtsTunnelFace, DevSetInterface.BlindDetectDataCallBack, DevSetInterface.ExternAlarmConfigCallBack, DevSetInterface.PIRAlarmConfigCallBack {

    public static final String TAG = Old_DevSetAlarmActivity.class.getSimpleName();
    //人脸侦测按钮
    @Bind(R.id.rl_check_face_lay)
    RelativeLayout rlCheckFaceLay;
    //运动侦测按钮
    @Bind(R.id.rl_check_move_lay)
    RelativeLayout rlCheckMoveLay;
    //哭声侦测按钮
    @Bind(R.id.rl_cry_lay)
    RelativeLayout rlCryLay;

    //侦测灵敏度
    @Bind(R.id.sis_sensitivity)
    SettingItemView sisSensitivity;
    //N2S人体侦测按钮
    @Bind(R.id.iv_human_body_switch)
    ImageView ivHumanBodySwitch;
    @Bind(R.id.ll_n2s_human_body_lay)
    RelativeLayout llN2sHumanBodyLay;
    //推送时间段
    @Bind(R.id.tv_pushtime)
    TextView tvPushtime;
    //保险箱侦测按钮 N2s
    @Bind(R.id.iv_strongBox_switch)
    ImageView ivStrongBoxSwitch;
    @Bind(R.id.ll_strongBox_lay)
    RelativeLayout llStrongBoxLay;
    //智能侦测
    @Bind(R.id.tv_detection_tip)
    TextView tvDetectionTip;
    @Bind(R.id.rl_detection)
    RelativeLayout rlDetection;
    @Bind(R.id.ll_detetion)
    LinearLayout llDetetion;
    //cloud
    @Bind(R.id.cloud_ig)
    ImageView cloudIg;
    /**
     * Dialog for single actions such as saving a toggle; it is closed by the save callbacks, by
     * tunnel replies 152, 2012 and 502, or by checkReqFinish.
     */
    private LoadingDialog progressHUD;
    /**
     * Dialog for the first load only; checkReqFinish closes it once both the tunnel batch reply
     * and the HTTP config reply have arrived.
     */
    private LoadingDialog fristReqHUD;
    /**
     * Performs the HTTP fetch and save of the V3 push configuration and reports back through this
     * activity's DevPushconfigView methods; onDestroy releases it.
     */
    DevPushconfigHelper devPushCfgHelper;
    //默认请求SDK数据为FALSE
    private boolean initReqSDK = false;
    //默认请求Http数据为FALSE
    private boolean initReqHttp = false;
    //灵敏度默认为1
    private int mSensitivity = 1;
    //哭声侦测
    @Bind(R.id.iv_cry_switch)
    ImageView ivCrySwitch;
    //人脸侦测
    @Bind(R.id.iv_check_face_switch)
    ImageView ivCheckFaceSwitch;
    //移动侦测
    @Bind(R.id.iv_check_move_switch)
    ImageView ivCheckMoveSwitch;
    /**
     * Comes from the "device" intent extra and is used without a null check in almost every
     * method, so the screen must be started with that extra set.
     */
    DevicesBean mDevice;
    //子标识
    private boolean subType3Open = false;
    /**
     * The face switch always sets subType3Open and subType4Open together, while subType5Open
     * belongs to the attendance switch. getPushListBean merges all three into one entry for alarm
     * type 3, with sub-types 3, 4 and 5.
     */
    private boolean subType4Open = false;
    private boolean subType5Open = false;
    //标识
    private boolean alarmType8Open = false; //移动侦测
    /**
     * Each alarm flag stands for the alarm type number in its name: getPushListBean writes the
     * type and onGetDevCfgV3Suc sets the flag when that type is present in the server list.
     */
    private boolean alarmType11Open = false;//人体侦测
    private boolean alarmType12Open = false;//哭声侦测
    private boolean alarmType256Open = false;//保险箱侦测 N2s
    private boolean alarmType13Open = false; //遮挡报警
    private boolean alarmType1Open = false;//wake事件提醒
    private boolean alarmType14Open = false;//红外报警
    /**
     * The one exception to the naming: this flag is written as alarm type 2 with sub-type 12, and
     * when loading, any type 2 entry turns it on whatever its sub-types are.
     */
    private boolean alarmType2_12Open = false;//低电量

    //推送信息实体类
    DevpushConfigBean mPushConfigBean;
    //设备是否支持移动侦测
    boolean devEnableMotion = false;
    //设备是否支持人脸识别
    boolean devEnableFace = false;
    //设备是否支持遮挡报警
    boolean smartCheckShelterSwitchTg = false;
    /**
     * Created only when the device supports shelter detection, so it can be null; the shelter
     * click checks for that before calling it.
     */
    private BlineDetectManager blineDetectManager;
    //设备是否支持外部报警 (wake事件提醒)
    boolean externAlarmEnableSwitchTg = false;
    /**
     * Same rule as the shelter manager: it is null on devices without wake alarms, and the wake
     * click checks for null.
     */
    private ExternAlarmManager externAlarmManager;
    //设备是否支持红外报警 (红外侦测)
    boolean pirAlarmEnableSwitchTg = false;
    /**
     * Null on devices without infrared alarms; its reply comes back through getPIRAlarmConfig.
     */
    private PIRAlarmManager pirAlarmManager;
    //缓存线程
    ExecutorService threadPool = Executors.newCachedThreadPool();
    String sdkCmds = null;
    //是否设置过推送
    public static boolean hasChange;
    //推送时间段开关
    private int mSleepenable = 0;
    /**
     * Kept as an ArrayList so it can go straight into an intent extra as a Serializable. It is
     * replaced on every config load and sent back unchanged with each save.
     */
    private ArrayList<DevpushConfigBean.PushconfigBean.SleepTimeRangeBean> mSleepTimeRange = new ArrayList<>();
    @Bind(R.id.tv_push_set_title)
    TextView tvPushSetTitle;
    @Bind(R.id.tv_push_set_description)
    TextView tvPushSetDescription;
    @Bind(R.id.iv_more)
    ImageView ivMore;
    @Bind(R.id.rl_setpushtimeLay)
    RelativeLayout rlSetpushtimeLay;
    //低电量侦测按钮
    @Bind(R.id.iv_battery_level_switch)
    ImageView ivBatteryLevelSwitch;
    @Bind(R.id.rl_battery_level_Lay)
    RelativeLayout rlBatteryLevelLay;
    //wake事件提醒控件
    @Bind(R.id.iv_wake_event_switch)
    ImageView ivWakeEventSwitch;
    @Bind(R.id.rl_wake_event_lay)
    RelativeLayout rlWakeEventLay;
    //遮挡报警控件
    @Bind(R.id.rl_check_shelter)
    RelativeLayout rlCheckShelter;
    @Bind(R.id.tv_shelter_detection)
    TextView tvShelterDetection;
    @Bind(R.id.iv_check_shelter_switch)
    ImageView ivCheckShelterSwitch;
    @Bind(R.id.tv_shelter_title)
    TextView tvShelterTitle;

    //红外侦测控件
    @Bind(R.id.iv_infrared_detection_switch)
    ImageView ivInfraredDetectionSwitch;
    @Bind(R.id.rl_infrared_alarm_lay)
    RelativeLayout rlInfraredAlarmLay;
    @Bind(R.id.tv_attendance_title)
    TextView tvAttendanceTitle;
    @Bind(R.id.tv_attendance_detection)
    TextView tvAttendanceDetection;
    @Bind(R.id.iv_attendance_switch)
    ImageView ivAttendanceSwitch;
    @Bind(R.id.rl_attendance_lay)
    RelativeLayout rlAttendanceLay;
    @Bind(R.id.cloud_v)
    RelativeLayout cloudV;
    @Bind(R.id.iv_de_more)
    ImageView ivDeMore;
    @Bind(R.id.tv_face_detection)
    TextView tvFaceDetection;
    @Bind(R.id.tv_face_title)
    TextView tvFaceTitle;
    @Bind(R.id.tv_motion_description)
    TextView tvMotionDescription;
    @Bind(R.id.tv_motion_title)
    TextView tvMotionTitle;
    @Bind(R.id.tv_Low_power_motion_d)
    TextView tvLowPowerMotionD;
    @Bind(R.id.tv_Low_power_occlusion_d)
    TextView tvLowPowerOcclusionD;

    boolean table;
    /**
     * Mirrors the cloud switch: the id 188 reply sets it, and clickCloud flips it before sending
     * it to the device.
     */
    private boolean cloudStoreTg = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setView(R.layout.activity_veriface_set);
        // Registering before initDefoultData sends the batch request ensures the reply reaches
        // OnEtsTunnel; onDestroy unregisters it.
        MNEtsTtunelProcessor.getInstance().register(this);
        setTvTitle(getString(R.string.set_message));
        // Must be read before initDefoultData, which branches on the device's type and abilities
        // at once.
        mDevice = (DevicesBean) getIntent().getSerializableExtra("device");
        devPushCfgHelper = new DevPushconfigHelper(this);
        progressHUD = new LoadingDialog(Old_DevSetAlarmActivity.this);
        fristReqHUD = new LoadingDialog(Old_DevSetAlarmActivity.this);

        // Only the first-load dialog gets a timeout; progressHUD depends entirely on replies or on
        // checkReqFinish to close.
        fristReqHUD.setTimeOut(20 * 1000);

        initDefoultData();

        // The flag is static, so it is shared across instances; it is reset each time the screen
        // opens, and onDestroy logs it.
        hasChange = false;
    }

    /**
     * Runs once from onCreate. It hides rows by device type, then applies the low-power overrides,
     * then shows the ability-gated rows and starts their reads. Last, it starts the tunnel batch
     * and the HTTP fetch. The order matters, because the low-power block can undo what the type
     * chain did.
     */
    public void initDefoultData() {
        cloudV.setVisibility(View.GONE);
        // Only the first matching branch applies, and the 4G check is reached only for types other
        // than 1, 7, 8, 10 and 2. Example: type 9 hides only the cry and human-body rows, while
        // type 14 shows attendance and hides face, cry, human body, strong box, motion and
        // detection.
        if (mDevice.getType() == 1 || mDevice.getType() == 7 || mDevice.getType() == 8) {
            rlCryLay.setVisibility(View.GONE);
            llN2sHumanBodyLay.setVisibility(View.GONE);
            llStrongBoxLay.setVisibility(View.GONE);
        } else if (mDevice.getType() == 10) {
            rlCheckFaceLay.setVisibility(View.GONE);
            rlCryLay.setVisibility(View.GONE);
            llN2sHumanBodyLay.setVisibility(View.GONE);
            llStrongBoxLay.setVisibility(View.GONE);
        } else if (mDevice.getType() == 2) {
            rlCheckFaceLay.setVisibility(View.GONE);
            rlCryLay.setVisibility(View.GONE);
            llN2sHumanBodyLay.setVisibility(View.GONE);
            llStrongBoxLay.setVisibility(View.GONE);
        } else if (AbilityTools.isFourGEnable(mDevice)) {
            rlCheckFaceLay.setVisibility(View.GONE);
            rlCryLay.setVisibility(View.GONE);
            llN2sHumanBodyLay.setVisibility(View.GONE);
            llStrongBoxLay.setVisibility(View.GONE);
        } else if (mDevice.getType() == 6) {
            llStrongBoxLay.setVisibility(View.GONE);
        } else if (mDevice.getType() == 9) {
            rlCryLay.setVisibility(View.GONE);
            llN2sHumanBodyLay.setVisibility(View.GONE);
        } else if (mDevice.getType() == 14) {
            rlAttendanceLay.setVisibility(View.VISIBLE);
            rlCheckFaceLay.setVisibility(View.GONE);
            rlCryLay.setVisibility(View.GONE);
            llN2sHumanBodyLay.setVisibility(View.GONE);
            llStrongBoxLay.setVisibility(View.GONE);
            rlCheckMoveLay.setVisibility(View.GONE);
            llDetetion.setVisibility(View.GONE);
        }

        // Low power is checked after the type chain and overrides it. A low-power type 14 device,
        // for example, hides attendance again and shows the motion and detection rows that the
        // chain had hidden.
        if (AbilityTools.isLowPowerDev(mDevice)) {//低功耗设备
            rlAttendanceLay.setVisibility(View.GONE);
            rlCheckFaceLay.setVisibility(View.GONE);
            rlCryLay.setVisibility(View.GONE);
            llN2sHumanBodyLay.setVisibility(View.GONE);
            llStrongBoxLay.setVisibility(View.GONE);
            rlCheckMoveLay.setVisibility(View.VISIBLE);
            llDetetion.setVisibility(View.VISIBLE);

            tvLowPowerMotionD.setVisibility(View.VISIBLE);
            tvLowPowerOcclusionD.setVisibility(View.VISIBLE);
        } else {
            tvLowPowerMotionD.setVisibility(View.GONE);
            tvLowPowerOcclusionD.setVisibility(View.GONE);
        }
        //支持红外报警(红外侦测)的设备
        if (AbilityTools.isSupportPIRAlarm(mDevice)) {
            rlInfraredAlarmLay.setVisibility(View.VISIBLE);
            pirAlarmManager = new PIRAlarmManager(this);
            pirAlarmManager.getPIRAlarmConfig(mDevice.getSn());
        } else {
            rlInfraredAlarmLay.setVisibility(View.GONE);
        }
        //支持外部报警(wake事件提醒)的设备
        if (AbilityTools.isSupportIoAlarm(mDevice)) {
            rlWakeEventLay.setVisibility(View.VISIBLE);
            externAlarmManager = new ExternAlarmManager(this);
            externAlarmManager.getExternAlarmConfig(mDevice.getSn());
        } else {
            rlWakeEventLay.setVisibility(View.GONE);
        }
        //支持遮挡报警的设备
        if (AbilityTools.isSupportBlineDetect(mDevice)) {
            rlCheckShelter.setVisibility(View.VISIBLE);
            //遮挡报警请求
            blineDetectManager = new BlineDetectManager(this);
            blineDetectManager.getBlindDetectData(mDevice.getSn());

        } else {
            rlCheckShelter.setVisibility(View.GONE);
        }

        // Both flags are cleared so checkReqFinish waits for both the tunnel batch reply and the
        // HTTP config before closing fristReqHUD.
        initReqSDK = false;
        initReqHttp = false;
        if (fristReqHUD != null) {
            fristReqHUD.show();
        }

        //批量获取移动侦测上报频率、云存储配置、移动侦测能力和人脸推送配置
        final String calls = DevApi.getDynicPushLevel + "," + DevApi.getMNAlarmCloudRecord + "," + DevApi.getDynic + "," + FacePushCfgCode.getFacePushCfgCode();
        final String multicall = "{\"id\":20000,\"method\":\"system.multicall\",\"params\":[ " + calls + "]}";
        // The tunnel request runs on the cached thread pool instead of the UI thread; its answer
        // comes back later through OnEtsTunnel.
        threadPool.execute(new Runnable() {
            @Override
            public void run() {
                MNJni.RequestWithMsgTunnel(mDevice.getSn(), multicall);
            }
        });

        // The HTTP half of the first load, answered by onGetDevCfgV3Suc or onGetDevCfgFailed,
        // which sets initReqHttp.
        devPushCfgHelper.getV3DevPushConfig(mDevice.getSn(), 0);
    }

    /**
     * 按钮控制
     *
     * @param view
     */
    @OnClick({R.id.rl_check_face_lay, R.id.rl_check_move_lay, R.id.rl_cry_lay, R.id.ll_n2s_human_body_lay, R.id.rl_setpushtimeLay, R.id.ll_strongBox_lay, R.id.rl_detection, R.id.cloud_ig, R.id.rl_attendance_lay, R.id.rl_wake_event_lay, R.id.rl_battery_level_Lay, R.id.rl_check_shelter, R.id.rl_infrared_alarm_lay, R.id.sis_sensitivity})
    public void onClick(View view) {
        // Every toggle row changes its flag and image first and then saves the whole push list.
        // The two rows that open other screens are latched by global flags so a second tap cannot
        // start a second screen.
        switch (view.getId()) {
            case R.id.sis_sensitivity:
                // Constants.ISCLICK is a process-wide latch: it is cleared here and set back to
                // true in onStop. Taps made before the child screen covers this one are therefore
                // ignored.
                if (Constants.ISCLICK) {
                    Constants.ISCLICK = false;
                    //灵敏度
                    Intent mIntent = new Intent(this, SensitivityActivity.class);
                    mIntent.putExtra("devSn", mDevice.getSn());
                    mIntent.putExtra("subType3Open", subType3Open);
                    mIntent.putExtra("subType4Open", subType4Open);
                    mIntent.putExtra("subType5Open", subType5Open);
                    mIntent.putExtra("alarmType8Open", alarmType8Open);
                    mIntent.putExtra("alarmType11Open", alarmType11Open);
                    mIntent.putExtra("alarmType12Open", alarmType12Open);
                    mIntent.putExtra("alarmType256Open", alarmType256Open);
                    mIntent.putExtra("alarmType13Open", alarmType13Open);
                    mIntent.putExtra("alarmType14Open", alarmType14Open);
                    mIntent.putExtra("alarmType1Open", alarmType1Open);
                    mIntent.putExtra("alarmType2_12Open", alarmType2_12Open);
                    mIntent.putExtra("sensitivity", mSensitivity);
                    mIntent.putExtra("sleepenable", mSleepenable);
                    mIntent.putExtra("sleepTimeRange", mSleepTimeRange);
                    startActivityForResult(mIntent, 5000);
                }
                break;
            case R.id.rl_infrared_alarm_lay://红外侦测
                // A null tag counts as "on" here, so the first tap on an untagged switch turns it
                // off. Turning the switch on also enables the device-level PIR alarm through the
                // manager; turning it off changes only the push flag.
                if ("off".equals(ivInfraredDetectionSwitch.getTag())) {
                    alarmType14Open = true;
                    ivInfraredDetectionSwitch.setTag("on");
                    ivInfraredDetectionSwitch.setImageResource(R.mipmap.st_switch_on);
                    if (pirAlarmManager != null)
                        pirAlarmManager.setPIRAlarmConfig(mDevice.getSn(), true);

                } else {
                    ivInfraredDetectionSwitch.setTag("off");
                    ivInfraredDetectionSwitch.setImageResource(R.mipmap.st_switch_off);
                    alarmType14Open = false;
                }
                setPushconfig();

                break;
            case R.id.rl_attendance_lay://考勤设置
                clickAttendanceSwitch();
                break;
            case R.id.rl_check_shelter://遮挡设置
                // This check is the reverse of the infrared one: a null tag counts as "off", so an
                // untagged switch turns on. Only turning it on writes to the device's shelter
                // detection, and the push list is saved in both directions.
                if ("on".equals(ivCheckShelterSwitch.getTag())) {
                    ivCheckShelterSwitch.setTag("off");
                    ivCheckShelterSwitch.setImageResource(R.mipmap.st_switch_off);
                    alarmType13Open = false;
                } else {
                    ivCheckShelterSwitch.setTag("on");
                    ivCheckShelterSwitch.setImageResource(R.mipmap.st_switch_on);
                    alarmType13Open = true;
                    if (blineDetectManager != null)
                        blineDetectManager.setBindDetectData(mDevice.getSn());
                }
                setPushconfig();
                break;
            case R.id.rl_battery_level_Lay://低电量
                // The battery and wake rows switch on their flags instead of on tags, so they
                // toggle correctly even before any tag has been set.
                if (alarmType2_12Open) {
                    alarmType2_12Open = false;
                    ivBatteryLevelSwitch.setTag("off");
                    ivBatteryLevelSwitch.setImageResource(R.mipmap.st_switch_off);
                } else {
                    alarmType2_12Open = true;
                    ivBatteryLevelSwitch.setTag("on");
                    ivBatteryLevelSwitch.setImageResource(R.mipmap.st_switch_on);
                }
                setPushconfig();
                break;
            case R.id.rl_wake_event_lay://wake事件提醒
                if (alarmType1Open) {
                    alarmType1Open = false;
                    ivWakeEventSwitch.setTag("off");
                    ivWakeEventSwitch.setImageResource(R.mipmap.st_switch_off);
                } else {
                    alarmType1Open = true;
                    ivWakeEventSwitch.setTag("on");
                    ivWakeEventSwitch.setImageResource(R.mipmap.st_switch_on);
                    // Only turning the wake switch on writes to the device's extern alarm setting;
                    // turning it off changes only the push list.
                    if (externAlarmManager != null)
                        externAlarmManager.setExternAlarmConfig(mDevice.getSn(), true);

                }
                setPushconfig();
                break;
            case R.id.rl_setpushtimeLay://推送时间
                if (Constants.ISCLICK) {
                    Constants.ISCLICK = false;
                    Intent intent = new Intent(this, DevSetPushtimeActivity.class);
                    // Passes the last loaded config, which is still null if the HTTP fetch has not
                    // finished; the result comes back as request 6000 and triggers a reload.
                    intent.putExtra("DevPushConfig", mPushConfigBean);
                    intent.putExtra("devSn", mDevice.getSn());
                    startActivityForResult(intent, 6000);
                }
                break;
            case R.id.rl_detection://智能侦测
                // A separate global latch guards the smart detection screen, whose reply is
                // expected as request 1 with result 20.
                if (!Constants.isAbout) {
                    Constants.isAbout = true;
                    Intent intent = new Intent(this, Old_DevSetSmartActivity.class);
                    intent.putExtra("devSn", mDevice.getSn());
                    startActivityForResult(intent, 1);
                }
                break;

            case R.id.cloud_ig://云存储
                clickCloud();
                break;
            case R.id.ll_strongBox_lay:
                clickstrongBoxDetection();
                break;
            case R.id.ll_n2s_human_body_lay:
                clickHanmanPushSwitch();
                break;
            case R.id.rl_cry_lay://哭声侦测
                clickSoundPushSwitch();
                break;
            case R.id.rl_check_move_lay://运动侦测(N2s)
                clickN2MotionDetection();
                break;
            case R.id.rl_check_face_lay://人脸侦测
                clickSmartFaceSwitch();
                break;
            default:
                break;
        }
    }

    /**
     * Sets initReqSDK to true in advance, because no tunnel request is made here; checkReqFinish
     * then closes the dialog once the HTTP save answers. An untagged switch counts as "off" and
     * turns on.
     */
    private void clickAttendanceSwitch() {
        String tag = (String) ivAttendanceSwitch.getTag();
        progressHUD.show();
        initReqSDK = true;
        initReqHttp = false;
        if ("on".equals(tag)) {
            ivAttendanceSwitch.setTag("off");
            ivAttendanceSwitch.setImageResource(R.mipmap.st_switch_off);
            subType5Open = false;
        } else {
            ivAttendanceSwitch.setTag("on");
            ivAttendanceSwitch.setImageResource(R.mipmap.st_switch_on);
            subType5Open = true;
        }
        setPushconfig();
    }

    /**
     * Request 5000 uses the returned sensitivity, or 1 when the extra is missing. Request 6000
     * reloads the config whatever the result code is, and request 1 with result 20 updates the
     * detection tip.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 5000 && data != null) {
            mSensitivity = data.getIntExtra("sensitivity", 1);
            setSensitivity();
        } else if (requestCode == 6000) {
            if (progressHUD != null)
                progressHUD.show();
            //获取推送配置 V3
            initReqSDK = true;
            initReqHttp = false;
            devPushCfgHelper.getV3DevPushConfig(mDevice.getSn(), 0);
        } else if (requestCode == 1 && resultCode == 20) {
            if (data != null) {
                int level = data.getIntExtra("level", -1);
                if (level != -1) {
                    // Only levels 100, 50 and 1 change the text; any other value leaves the tip as
                    // it was, and a missing level shows the toast.
                    if (level == 100) {
                        tvDetectionTip.setText(getString(R.string.sis_sensitivity_height));
                    } else if (level == 50) {
                        tvDetectionTip.setText(getString(R.string.sis_sensitivity_center));
                    } else if (level == 1) {
                        tvDetectionTip.setText(getString(R.string.sis_sensitivity_low));
                    }

                } else {
                    ToastUtils.MyToastCenter("dadsadada");
                }
            }
        }
    }

    /**
     * The values run from high to low: 1 is high, 2 is centre and 3 is low. Any other value,
     * including 0 or a missing level, is shown as high.
     */
    public void setSensitivity() {
        if (mSensitivity == 1) {
            sisSensitivity.setRightText(getString(R.string.sis_sensitivity_height));
        } else if (mSensitivity == 2) {
            sisSensitivity.setRightText(getString(R.string.sis_sensitivity_center));
        } else if (mSensitivity == 3) {
            sisSensitivity.setRightText(getString(R.string.sis_sensitivity_low));
        } else {
            sisSensitivity.setRightText(getString(R.string.sis_sensitivity_height));
        }
    }

    /**
     * 智能人脸识别开关
     */
    public void clickSmartFaceSwitch() {
        // Both face sub-types follow one switch. The face push setting is sent through the tunnel
        // on the thread pool, and the HTTP push list is saved as well.
        String tag = (String) ivCheckFaceSwitch.getTag();
        progressHUD.show();
        initReqSDK = true;
        initReqHttp = false;
        if ("on".equals(tag)) {
            ivCheckFaceSwitch.setTag("off");
            ivCheckFaceSwitch.setImageResource(R.mipmap.st_switch_off);
            subType3Open = false;
            subType4Open = false;
        } else {
            ivCheckFaceSwitch.setTag("on");
            ivCheckFaceSwitch.setImageResource(R.mipmap.st_switch_on);
            subType3Open = true;
            subType4Open = true;
        }

        final String facePushCfg = FacePushCfgCode.setSetFacePushCfg(true);
        threadPool.execute(new Runnable() {
            @Override
            public void run() {
                MNJni.RequestWithMsgTunnel(mDevice.getSn(), facePushCfg);
            }
        });

        setPushconfig();
    }

    /**
     * 智能是否识别N2s
     */
    private void clickN2MotionDetection() {
        // An untagged switch counts as "on" and turns off. The device is told through
        // ConfigManager, and the flag then goes into the saved push list.
        progressHUD.show();
        if ("off".equals(ivCheckMoveSwitch.getTag())) {
            alarmType8Open = true;

            ivCheckMoveSwitch.setImageResource(R.mipmap.st_switch_on);
            ivCheckMoveSwitch.setTag("on");
        } else {
            alarmType8Open = false;
            ivCheckMoveSwitch.setImageResource(R.mipmap.st_switch_off);
            ivCheckMoveSwitch.setTag("off");
        }
        ConfigManager.setMotionDetect(mDevice.getSn(), true);
        setPushconfig();
    }

    /**
     * 智能保险柜侦测
     */
    private void clickstrongBoxDetection() {

        // Only the push list records the strong box state; there is no separate device call for
        // it.
        if ("on".equals(ivStrongBoxSwitch.getTag())) {

            ivStrongBoxSwitch.setTag("off");
            ivStrongBoxSwitch.setImageResource(R.mipmap.st_switch_off);
            alarmType256Open = false;
        } else {
            ivStrongBoxSwitch.setTag("on");
            ivStrongBoxSwitch.setImageResource(R.mipmap.st_switch_on);
            alarmType256Open = true;
        }
        setPushconfig();
    }

    /**
     * Sends all flags again on every save, so one toggle rewrites the device's complete push list,
     * level and sleep ranges. The answer arrives in onSetDevCfgSuc or onSetDevCfgFailed.
     */
    public void setPushconfig() {
        if (progressHUD != null)
            progressHUD.show();
        devPushCfgHelper.setDevPushV3Config(mDevice.getSn(), 0, getPushListBean(), mSensitivity, mSleepenable, mSleepTimeRange);
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    /**
     * onStop runs when a child screen covers this one, so resetting the latch here lets the
     * sensitivity and push-time buttons work again on return.
     */
    @Override
    protected void onStop() {
        super.onStop();
        Constants.ISCLICK = true;
    }

    @Override
    protected void onDestroy() {
        // Unregistering first stops further tunnel replies from reaching this instance as it is
        // torn down.
        MNEtsTtunelProcessor.getInstance().unregister(this);
        if (devPushCfgHelper != null)
            devPushCfgHelper.onDestory();
        LogUtil.i(TAG, "onDestroy: hasChange = " + hasChange);
        finish();
        super.onDestroy();

    }

    /**
     * Marks the HTTP side as done. After a toggle that set initReqSDK in advance, this alone lets
     * checkReqFinish reset the pair.
     */
    @Override
    public void onSetDevCfgSuc() {
        initReqHttp = true;
        if (progressHUD != null)
            progressHUD.dismiss();
        checkReqFinish();
    }

    @Override
    public void onSetDevCfgFailed(String msg) {
        LogUtil.i("onSetDevCfgFailed", msg);
        if (progressHUD != null)
            progressHUD.dismiss();
        // Failure still counts as a finished HTTP step, so the first-load dialog can close once
        // the tunnel reply has also arrived.
        initReqHttp = true;
        checkReqFinish();
        ToastUtils.MyToast(getString(R.string.net_noperfect));

    }

    @Override
    public void onGetDevCfgFailed(String msg) {
        // Without this flag, a failed first fetch would keep fristReqHUD open until its timeout.
        initReqHttp = true;
        checkReqFinish();
        ToastUtils.MyToast(getString(R.string.net_noperfect));
        LogUtil.i("onGetDevCfgFailed", msg);
    }

    /**
     * Rebuilds every flag from the server config. It clears them all, fills them in by one of
     * three cases, loads the level and sleep ranges, and redraws every switch. Drawn switches with
     * a capability check stay off until that capability has also been reported.
     */
    @Override
    public void onGetDevCfgV3Suc(DevpushConfigBean config) {
        subType3Open = false;
        subType4Open = false;
        subType5Open = false;
        alarmType8Open = false;
        alarmType11Open = false;
        alarmType12Open = false;
        alarmType256Open = false;
        alarmType13Open = false;
        alarmType1Open = false;
        alarmType14Open = false;
        alarmType2_12Open = false;
        mPushConfigBean = config;
        // Case one: pushenable 0 turns everything off. Case two: pushenable 1 with a null or empty
        // list means every type is on, trimmed by device type. Any other combination is read entry
        // by entry; for example, pushenable 2 with an empty list leaves everything off.
        if (config.getPushconfig().getPushenable() == 0) {//推送标识为0，则不推送
            subType3Open = false;
            subType4Open = false;
            subType5Open = false;
            alarmType8Open = false;
            alarmType11Open = false;
            alarmType12Open = false;
            alarmType256Open = false;
            alarmType13Open = false;
            alarmType1Open = false;
            alarmType14Open = false;
            alarmType2_12Open = false;

        } else if (config.getPushconfig().getPushenable() == 1 && (config.getPushconfig().getPush_list() == null || config.getPushconfig().getPush_list().size() == 0)) {//如果标识为1，且列表为空，则推送报警类型
            subType3Open = true;
            subType4Open = true;
            subType5Open = true;
            alarmType8Open = true;
            alarmType11Open = true;
            alarmType12Open = true;
            alarmType256Open = true;
            alarmType13Open = true;
            alarmType1Open = true;
            alarmType14Open = true;
            alarmType2_12Open = true;

            // As in initDefoultData, only the first matching device branch applies. It turns off
            // the types that a device of that kind does not get, so a type 9 device, for example,
            // keeps everything except cry, human body and attendance.
            if (mDevice.getType() == 1 || mDevice.getType() == 7 || mDevice.getType() == 8) {
                alarmType12Open = false;
                alarmType11Open = false;
                alarmType256Open = false;
                subType5Open = false;
                alarmType13Open = false;
                alarmType1Open = false;
                alarmType14Open = false;
                alarmType2_12Open = false;

            } else if (mDevice.getType() == 2) {
                subType3Open = false;
                subType4Open = false;
                subType5Open = false;

                alarmType12Open = false;
                alarmType11Open = false;
                alarmType256Open = false;

            } else if (AbilityTools.isFourGEnable(mDevice)) {
                subType3Open = false;
                subType4Open = false;
                subType5Open = false;
                alarmType12Open = false;
                alarmType11Open = false;
                alarmType256Open = false;
            } else if (mDevice.getType() == 10) {
                subType3Open = false;
                subType4Open = false;
                subType5Open = false;
                alarmType12Open = false;
                alarmType11Open = false;
                alarmType256Open = false;
            } else if (mDevice.getType() == 14) {
                subType3Open = false;
                subType4Open = false;
                alarmType8Open = false;
                alarmType11Open = false;
                alarmType12Open = false;
                alarmType256Open = false;
            } else if (mDevice.getType() == 6) {
                sdkCmds += "," + FacePushCfgCode.getFacePushCfgCode() + "," + FacePushCfgCode.getHumanoiPushCfgCode();
                alarmType256Open = false;
                subType5Open = false;
            } else if (mDevice.getType() == 9) {
                alarmType12Open = false;
                alarmType11Open = false;
                subType5Open = false;
            }
        } else {//其它状态
            // Example: entries {3, [3, 5]} and {8, [0]} turn on subType3Open, subType5Open and
            // alarmType8Open, and leave the rest off. Alarm types that are not listed here are
            // ignored.
            for (DevpushConfigBean.PushconfigBean.PushListBean pushlist : config.getPushconfig().getPush_list()) {
                if (pushlist.getAlarmType() == 3) {
                    for (int type : pushlist.getSubAlarmType()) {
                        if (type == 3) {
                            subType3Open = true;
                        } else if (type == 4) {
                            subType4Open = true;
                        } else if (type == 5) {
                            subType5Open = true;
                        }
                    }
                } else if (pushlist.getAlarmType() == 8) {
                    alarmType8Open = true;/**移动侦测*/
                } else if (pushlist.getAlarmType() == 11) {
                    alarmType11Open = true;/**人体侦测*/
                } else if (pushlist.getAlarmType() == 12) {
                    alarmType12Open = true;/**哭声侦测*/
                } else if (pushlist.getAlarmType() == 256) {
                    alarmType256Open = true;/**保险箱侦测*/
                } else if (pushlist.getAlarmType() == 13) {
                    alarmType13Open = true;/**遮挡报警*/
                } else if (pushlist.getAlarmType() == 1) {
                    alarmType1Open = true;/**wake事件提醒*/
                } else if (pushlist.getAlarmType() == 14) {
                    alarmType14Open = true;/**红外报警*/
                } else if (pushlist.getAlarmType() == 2) {
                    alarmType2_12Open = true;/**低电量*/
                }
            }
        }

        //设置敏感度
        mSensitivity = config.getPushconfig().getLevel();
        //设置睡眠(推送时间段)
        mSleepenable = config.getPushconfig().getSleepenable();
        // The list is cleared before copying, so repeated loads replace the ranges instead of
        // adding to them.
        mSleepTimeRange.clear();
        mSleepTimeRange.addAll(config.getPushconfig().getSleep_time_range());

        setSensitivity();

        // With one range, the push window runs from the end of sleep to its start. With two
        // ranges, if the first starts at 00:00:00 and the second ends at 23:59:59 on the raw
        // strings, the window runs from the first's end to the second's start; otherwise the other
        // way round. Any other count leaves the label unchanged.
        if (mSleepenable == 0) {
            tvPushtime.setText(getString(R.string.all_day_detection));
        } else if (mSleepTimeRange.size() == 1) {
            DevpushConfigBean.PushconfigBean.SleepTimeRangeBean mSleepTimeRangeBean = mSleepTimeRange.get(0);
            setPushTimeView(UTCTime.getLocalZoneTimeString(mSleepTimeRangeBean.getEsleeptime()
                    , DateUtil.DEFAULT_TIME_FORMAT), UTCTime.getLocalZoneTimeString(mSleepTimeRangeBean.getBsleeptime(), DateUtil.DEFAULT_TIME_FORMAT));
        } else if (mSleepTimeRange.size() == 2) {
            DevpushConfigBean.PushconfigBean.SleepTimeRangeBean mSleepTimeRangeBean = mSleepTimeRange.get(0);
            DevpushConfigBean.PushconfigBean.SleepTimeRangeBean mSleepTimeRangeBean2 = mSleepTimeRange.get(1);
            String sleep1Etime;
            String sleep2Btime;
            if ("00:00:00".equals(mSleepTimeRangeBean.getBsleeptime()) && "23:59:59".equals(mSleepTimeRangeBean2.getEsleeptime())) {
                sleep1Etime = mSleepTimeRangeBean.getEsleeptime();
                sleep2Btime = mSleepTimeRangeBean2.getBsleeptime();
            } else {
                sleep1Etime = mSleepTimeRangeBean2.getEsleeptime();
                sleep2Btime = mSleepTimeRangeBean.getBsleeptime();
            }
            setPushTimeView(UTCTime.getLocalZoneTimeString(sleep1Etime, DateUtil.DEFAULT_TIME_FORMAT)
                    , UTCTime.getLocalZoneTimeString(sleep2Btime, DateUtil.DEFAULT_TIME_FORMAT));
        }

        //人脸侦测状态
        if ((subType3Open || subType4Open) && devEnableFace) {
            ivCheckFaceSwitch.setTag("on");
            ivCheckFaceSwitch.setImageResource(R.mipmap.st_switch_on);
        } else {
            ivCheckFaceSwitch.setTag("off");
            ivCheckFaceSwitch.setImageResource(R.mipmap.st_switch_off);
        }

        // The attendance, human body, cry, strong box and battery switches have no capability
        // check and show their flags directly.
        if (subType5Open) {
            ivAttendanceSwitch.setTag("on");
            ivAttendanceSwitch.setImageResource(R.mipmap.st_switch_on);
        } else {
            ivAttendanceSwitch.setTag("off");
            ivAttendanceSwitch.setImageResource(R.mipmap.st_switch_off);
        }

        //获取N2智能侦测状态
        if (alarmType8Open && devEnableMotion) {

            ivCheckMoveSwitch.setImageResource(R.mipmap.st_switch_on);
            ivCheckMoveSwitch.setTag("on");
        } else {

            ivCheckMoveSwitch.setImageResource(R.mipmap.st_switch_off);
            ivCheckMoveSwitch.setTag("off");
        }
        if (alarmType11Open) {
            ivHumanBodySwitch.setTag("on");
            ivHumanBodySwitch.setImageResource(R.mipmap.st_switch_on);
        } else {
            ivHumanBodySwitch.setTag("off");
            ivHumanBodySwitch.setImageResource(R.mipmap.st_switch_off);
        }

        if (alarmType12Open) {
            ivCrySwitch.setTag("on");
            ivCrySwitch.setImageResource(R.mipmap.st_switch_on);
        } else {
            ivCrySwitch.setTag("off");
            ivCrySwitch.setImageResource(R.mipmap.st_switch_off);
        }

        //保险箱侦测
        if (alarmType256Open) {
            ivStrongBoxSwitch.setTag("on");
            ivStrongBoxSwitch.setImageResource(R.mipmap.st_switch_on);
        } else {
            ivStrongBoxSwitch.setTag("off");
            ivStrongBoxSwitch.setImageResource(R.mipmap.st_switch_off);
        }

        //外部报警
        if (alarmType1Open && externAlarmEnableSwitchTg) {
            ivWakeEventSwitch.setTag("on");
            ivWakeEventSwitch.setImageResource(R.mipmap.st_switch_on);
        } else {
            ivWakeEventSwitch.setTag("off");
            ivWakeEventSwitch.setImageResource(R.mipmap.st_switch_off);
        }
        if (alarmType13Open && smartCheckShelterSwitchTg) {
            ivCheckShelterSwitch.setTag("on");
            ivCheckShelterSwitch.setImageResource(R.mipmap.st_switch_on);
        } else {
            ivCheckShelterSwitch.setTag("off");
            ivCheckShelterSwitch.setImageResource(R.mipmap.st_switch_off);
        }
        //红外报警
        if (alarmType14Open && pirAlarmEnableSwitchTg) {
            ivInfraredDetectionSwitch.setTag("on");
            ivInfraredDetectionSwitch.setImageResource(R.mipmap.st_switch_on);
        } else {

            ivInfraredDetectionSwitch.setTag("off");
            ivInfraredDetectionSwitch.setImageResource(R.mipmap.st_switch_off);
        }
        //低电量侦测状态
        if (alarmType2_12Open) {
            ivBatteryLevelSwitch.setTag("on");
            ivBatteryLevelSwitch.setImageResource(R.mipmap.st_switch_on);
        } else {
            ivBatteryLevelSwitch.setTag("off");
            ivBatteryLevelSwitch.setImageResource(R.mipmap.st_switch_off);
        }

        // Marks the HTTP step as finished only after every view has been updated.
        initReqHttp = true;
        checkReqFinish();
    }

    /**
     * Matches two preset windows by exact string, and otherwise prints hours and minutes. Example:
     * "09:30:00" and "18:00:00" become "09:30 - 18:00". A string that does not have three
     * colon-separated parts shows as 00:00, and seconds are always dropped.
     */
    private void setPushTimeView(String sleep1Etime, String sleep2Btime) {

        if ("08:00:00".equals(sleep1Etime) && "19:59:59".equals(sleep2Btime)) {
            LogUtil.i(TAG, "sleep1Etime : " + sleep1Etime);
            LogUtil.i(TAG, "sleep2Btime : " + sleep2Btime);
            tvPushtime.setText(getString(R.string.daytime_detection_only));
        } else if ("20:00:00".equals(sleep1Etime) && "07:59:59".equals(sleep2Btime)) {
            tvPushtime.setText(getString(R.string.push_at_night));
        } else {
            String[] str = sleep1Etime.split(":");
            int h1 = 0;
            int m1 = 0;
            if (str.length == 3) {
                h1 = Integer.valueOf(str[0]);
                m1 = Integer.valueOf(str[1]);
            }
            String[] str2 = sleep2Btime.split(":");
            int h2 = 0;
            int m2 = 0;
            if (str2.length == 3) {
                h2 = Integer.valueOf(str2[0]);
                m2 = Integer.valueOf(str2[1]);
            }
            String timeStr = String.format("%02d:%02d" + " - "
                    + "%02d:%02d", h1, m1, h2, m2);
            tvPushtime.setText(timeStr);
        }

    }

    /**
     * The callback may arrive off the UI thread, so all parsing and view updates are posted to the
     * UI thread. A reply that cannot be parsed is only printed, which leaves the flags and dialogs
     * as they were.
     */
    @Override
    public void OnEtsTunnel(String sn, final String data, int size) {
        runOnUiThread(() -> {
            JSONObject obj = null;
            try {
                obj = new JSONObject(data);
                LogUtil.i("OnEtsTunnel", data + "," + data);
                int id = obj.getInt("id");
                LogUtil.i(TAG, "id : " + id + data);
                // The batch reply carries one result per inner request in params. The batch only
                // counts as done after all of them have been applied.
                if (id == 20000) {//批量获取
                    JSONArray array = obj.getJSONArray("params");
                    for (int i = 0; i < array.length(); i++) {
                        LogUtil.i("popo", array.length());
                        // getString gives text for either a nested object or a string-encoded
                        // object, and that text is parsed again so both forms are handled.
                        String params = array.getString(i);
                        JSONObject paramsObject = new JSONObject(params);
                        int id2 = paramsObject.getInt("id");
                        refreshUi(id2, paramsObject);
                    }
                    initReqSDK = true;
                    checkReqFinish();
                } else if (id == 22000) {
                    LogUtil.i("22000", "22000==" + obj);
                    initReqSDK = true;
                    checkReqFinish();
                } else {
                    initReqSDK = true;
                    refreshUi(id, obj);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            }

        });
    }

    /**
     * 检查请求状态若全部结束
     */
    public void checkReqFinish() {
        // Closes both dialogs only when both steps are done, then resets the pair for the next
        // action. Any path that waits for only one step must set the other flag to true
        // beforehand, as clickAttendanceSwitch and the request 6000 reload do.
        if (initReqSDK && initReqHttp) {
            if (fristReqHUD != null)
                fristReqHUD.dismiss();
            if (progressHUD != null)
                progressHUD.dismiss();
            initReqSDK = false;
            initReqHttp = false;
        }
    }

    /**
     * 刷新UI
     *
     * @param id
     * @param paramsObject
     */
    public void refreshUi(int id, JSONObject paramsObject) {

        // Dispatches on the id of one tunnel result. Readers of capability and state accept a
        // value as either a boolean or 0/1, and they redraw the switches that depend on it.
        switch (id) {
            case 188://获取云存储能力
                try {
                    // The params value is itself a string whose table is a string-encoded array.
                    // Only the first element's Enable is read, so {"table":"[{\"Enable\":1}]"}
                    // gives true.
                    String params = paramsObject.getString("params");
                    LogUtil.i("Old_DevSetCloudActivity", "AAA 获取云存储能力 = " + params);

                    JSONObject jsonObject = new JSONObject(params);
                    String table = jsonObject.getString("table");
                    JSONArray tableArray = new JSONArray(table);
                    JSONObject enableObject = tableArray.getJSONObject(0);
                    try {
                        cloudStoreTg = enableObject.getBoolean("Enable");
                    } catch (JSONException e) {
                        int enableInt = enableObject.getInt("Enable");
                        cloudStoreTg = enableInt == 1 ? true : false;
                    }
                    LogUtil.i("Old_DevSetCloudActivity", "AAA 获取云存储能力 cloudStoreTg = " + cloudStoreTg);

                    if (cloudStoreTg) {
                        cloudIg.setTag("on");
                        cloudIg.setImageResource(R.mipmap.st_switch_on);
                    } else {
                        cloudIg.setTag("off");
                        cloudIg.setImageResource(R.mipmap.st_switch_off);
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
            // Only reply 152 from clickCloud closes the dialog; the switch already shows the new
            // value.
            case 152://设置云存储
                if (progressHUD != null)
                    progressHUD.dismiss();
                break;
            case 2012://设置结果
                try {
                    if (progressHUD != null)
                        progressHUD.dismiss();
                    boolean result;
                    try {
                        result = paramsObject.getBoolean("result");
                    } catch (JSONException e) {
                        int resultInt = paramsObject.getInt("result");
                        result = resultInt == 1 ? true : false;
                    }
                    ToastUtils.MyToastCenter(result ? getString(R.string.tf_set_succ) : getString(R.string.settings_failed));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
            // Here 100 maps to high and 50 to centre, and any other value maps to low;
            // onActivityResult instead ignores values it does not know.
            case 501://获取移动侦测的上报频率
                GetMotionPushLevelBean levelBean = new Gson().fromJson(paramsObject.toString(), GetMotionPushLevelBean.class);
                if (levelBean != null && levelBean.getParams() != null && levelBean.getParams().getTable() != null) {
                    int sensitivity = levelBean.getParams().getTable().getSensitivity();

                    if (sensitivity == 100) {
                        tvDetectionTip.setText(getString(R.string.sis_sensitivity_height));
                    } else if (sensitivity == 50) {
                        tvDetectionTip.setText(getString(R.string.sis_sensitivity_center));
                    } else {
                        tvDetectionTip.setText(getString(R.string.sis_sensitivity_low));
                    }
                } else {
                    LogUtil.i(TAG, "=== 获取移动侦测的上报频率失败 ==");
                }
                break;
            case 502://设置移动侦测的上报频率
                try {
                    // If "result" is missing, getString throws before the dismiss, and progressHUD
                    // stays open.
                    String result = paramsObject.getString("result");
                    LogUtil.i(TAG, "AAA s设置移动侦测的上报频率 = " + result);

                    if (progressHUD != null)
                        progressHUD.dismiss();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
            case 68://获取移动侦测能力
                try {
                    // optBoolean and optInt give false and 0 for a missing or mismatched value, so
                    // "result" counts as true only when it is true or 1. Otherwise devEnableMotion
                    // keeps its previous value.
                    boolean result = paramsObject.optBoolean("result") || paramsObject.optInt("result") == 1;
                    if (result) {
                        String params = paramsObject.getString("params");
                        LogUtil.i("Old_DevSetCloudActivity", "AAA 移动侦测能力值 = " + params);

                        if (!TextUtils.isEmpty(params)) {
                            JSONObject jsonObject = new JSONObject(params);
                            if (jsonObject.has("table")) {
                                try {
                                    devEnableMotion = jsonObject.getBoolean("table");
                                } catch (Exception e) {
                                    int table = jsonObject.getInt("table");
                                    devEnableMotion = table == 1 ? true : false;
                                }
                            }
                        }
                    }

                    if (alarmType8Open && devEnableMotion) {
                        ivCheckMoveSwitch.setImageResource(R.mipmap.st_switch_on);
                        ivCheckMoveSwitch.setTag("on");
                    } else {
                        ivCheckMoveSwitch.setImageResource(R.mipmap.st_switch_off);
                        ivCheckMoveSwitch.setTag("off");
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }

                break;
            case 202://获取人脸识别能力
                try {
                    // Same parsing as reply 68, but for the face capability, which then decides
                    // the face switch together with subType3Open and subType4Open.
                    boolean result = paramsObject.optBoolean("result") || paramsObject.optInt("result") == 1;
                    if (result) {
                        String params = paramsObject.getString("params");
                        LogUtil.i("Old_DevSetCloudActivity", "AAA 人脸识别能力值 = " + params);

                        if (!TextUtils.isEmpty(params)) {
                            JSONObject jsonObject = new JSONObject(params);
                            if (jsonObject.has("table")) {
                                try {
                                    devEnableFace = jsonObject.getBoolean("table");
                                } catch (Exception e) {
                                    int table = jsonObject.getInt("table");
                                    devEnableFace = table == 1 ? true : false;
                                }
                            }
                        }
                    }

                    if ((subType3Open || subType4Open) && devEnableFace) {
                        ivCheckFaceSwitch.setTag("on");
                        ivCheckFaceSwitch.setImageResource(R.mipmap.st_switch_on);
                    } else {
                        ivCheckFaceSwitch.setTag("off");
                        ivCheckFaceSwitch.setImageResource(R.mipmap.st_switch_off);
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
            default:
                break;
        }
    }

    /**
     * 选择哭声检测
     */
    private void clickSoundPushSwitch() {
        // An untagged switch counts as "off" and turns on; either way the full push list is saved.
        if (!"on".equals(ivCrySwitch.getTag())) {//当前开关未开，打开
            alarmType12Open = true;
            ivCrySwitch.setTag("on");
            ivCrySwitch.setImageResource(R.mipmap.st_switch_on);
        } else {
            alarmType12Open = false;
            ivCrySwitch.setTag("off");
            ivCrySwitch.setImageResource(R.mipmap.st_switch_off);
        }

        if (progressHUD != null)
            progressHUD.show();
        setPushconfig();
    }

    /**
     * 选择人体检测
     */
    private void clickHanmanPushSwitch() {
        if (!"on".equals(ivHumanBodySwitch.getTag())) {//当前开关未开，打开
            alarmType11Open = true;
            ivHumanBodySwitch.setTag("on");
            ivHumanBodySwitch.setImageResource(R.mipmap.st_switch_on);
        } else {
            alarmType11Open = false;

            ivHumanBodySwitch.setTag("off");
            ivHumanBodySwitch.setImageResource(R.mipmap.st_switch_off);
        }

        // Besides the HTTP push list, the humanoid push setting is sent through the tunnel on the
        // thread pool.
        final String humanPushSet = FacePushCfgCode.setHumanoidPushCfg(true);
        threadPool.execute(new Runnable() {
            @Override
            public void run() {
                MNJni.RequestWithMsgTunnel(mDevice.getSn(), humanPushSet);
            }
        });
        setPushconfig();

    }

    /**
     * 点击云存储开关
     */
    public void clickCloud() {
        // The cloud switch is not part of the push list. It is written straight to the device with
        // configManager.setConfig, and the reply with id 152 closes the dialog.
        if ("on".equals(cloudIg.getTag())) {
            cloudIg.setTag("off");
            cloudIg.setImageResource(R.mipmap.st_switch_off);
            cloudStoreTg = false;
        } else {
            cloudIg.setTag("on");
            cloudIg.setImageResource(R.mipmap.st_switch_on);
            cloudStoreTg = true;
        }

        // The boolean is appended as a bare JSON literal. Turning the switch on, for example,
        // sends ..."table":true,... for MNAlarmCloudRecord[0].Enable.
        final String setMNAlarmCloudRecord = "{\"method\":\"configManager.setConfig"
                + "\",\"params\":{\"name\":\"MNAlarmCloudRecord[0].Enable\",\"table\":" + cloudStoreTg
                + ",\"options\":\"\"},\"id\":152}";
        LogUtil.i("SEVer", "云存储send : " + setMNAlarmCloudRecord);
        if (progressHUD != null)
            progressHUD.show();
        if (mDevice != null) {
            threadPool.execute(new Runnable() {
                @Override
                public void run() {
                    MNJni.RequestWithMsgTunnel(mDevice.getSn(), setMNAlarmCloudRecord);
                }
            });
        }
    }

    /**
     * Builds one entry per enabled group, in a fixed order, and returns an empty list when every
     * flag is off. Example: subType3Open, subType4Open and alarmType8Open on give [{3, [3, 4]},
     * {8, [0]}].
     */
    public List<DevpushConfigBean.PushconfigBean.PushListBean> getPushListBean() {
        List<DevpushConfigBean.PushconfigBean.PushListBean> pushList = new ArrayList<>();

        //人脸/考勤
        if (subType3Open || subType4Open || subType5Open) {
            // Face and attendance share alarm type 3, so a single entry carries their sub-types in
            // the order 3, 4, 5.
            DevpushConfigBean.PushconfigBean.PushListBean pushListBean = new DevpushConfigBean.PushconfigBean.PushListBean();
            List<Integer> subAlarmType = new ArrayList<>();
            if (subType3Open) {
                subAlarmType.add(3);
            }
            if (subType4Open) {
                subAlarmType.add(4);
            }
            if (subType5Open) {
                subAlarmType.add(5);
            }
            pushListBean.setAlarmType(3);
            pushListBean.setSubAlarmType(subAlarmType);
            pushList.add(pushListBean);
        }

        //移动侦测开关
        if (alarmType8Open) {
            List<Integer> typeList = new ArrayList<>();
            DevpushConfigBean.PushconfigBean.PushListBean pushListBean = new DevpushConfigBean.PushconfigBean.PushListBean();
            pushListBean.setAlarmType(8);
            typeList.add(0);
            pushListBean.setSubAlarmType(typeList);
            pushList.add(pushListBean);
        }

        //人体侦测开关
        if (alarmType11Open) {
            List<Integer> typeList = new ArrayList<>();
            DevpushConfigBean.PushconfigBean.PushListBean pushListBean = new DevpushConfigBean.PushconfigBean.PushListBean();
            pushListBean.setAlarmType(11);
            typeList.add(1);
            pushListBean.setSubAlarmType(typeList);
            pushList.add(pushListBean);
        }

        //哭声侦测
        if (alarmType12Open) {
            List<Integer> typeList = new ArrayList<>();
            DevpushConfigBean.PushconfigBean.PushListBean pushListBean = new DevpushConfigBean.PushconfigBean.PushListBean();
            pushListBean.setAlarmType(12);
            typeList.add(1);
            pushListBean.setSubAlarmType(typeList);
            pushList.add(pushListBean);
        }

        //保险柜侦测
        if (alarmType256Open) {
            List<Integer> typeList = new ArrayList<>();
            DevpushConfigBean.PushconfigBean.PushListBean pushListBean = new DevpushConfigBean.PushconfigBean.PushListBean();
            // The strong box entry always carries sub-types 1 to 5 together.
            typeList.add(1);
            typeList.add(2);
            typeList.add(3);
            typeList.add(4);
            typeList.add(5);
            pushListBean.setAlarmType(256);
            pushListBean.setSubAlarmType(typeList);
            pushList.add(pushListBean);
        }

        //遮挡报警
        if (alarmType13Open) {
            List<Integer> typeList = new ArrayList<>();
            DevpushConfigBean.PushconfigBean.PushListBean pushListBean = new DevpushConfigBean.PushconfigBean.PushListBean();
            typeList.add(1);
            pushListBean.setAlarmType(13);
            pushListBean.setSubAlarmType(typeList);
            pushList.add(pushListBean);
        }

        //wake 事件提醒
        if (alarmType1Open) {
            List<Integer> typeList = new ArrayList<>();
            typeList.add(1);
            DevpushConfigBean.PushconfigBean.PushListBean pushListBean = new DevpushConfigBean.PushconfigBean.PushListBean();
            pushListBean.setAlarmType(1);
            pushListBean.setSubAlarmType(typeList);
            pushList.add(pushListBean);
        }

        //红外侦测
        if (alarmType14Open) {
            List<Integer> typeList = new ArrayList<>();
            DevpushConfigBean.PushconfigBean.PushListBean pushListBean = new DevpushConfigBean.PushconfigBean.PushListBean();
            typeList.add(1);
            pushListBean.setAlarmType(14);
            pushListBean.setSubAlarmType(typeList);
            pushList.add(pushListBean);
        }

        //低电量侦测
        if (alarmType2_12Open) {
            List<Integer> typeList = new ArrayList<>();
            DevpushConfigBean.PushconfigBean.PushListBean pushListBean = new DevpushConfigBean.PushconfigBean.PushListBean();
            // The low-battery flag is saved as alarm type 2 with the single sub-type 12.
            typeList.add(12);
            pushListBean.setAlarmType(2);
            pushListBean.setSubAlarmType(typeList);
            pushList.add(pushListBean);
        }

        return pushList;
    }

    /**
     * A null bean, a false result or missing params all reset the shelter capability to false
     * before the switch is redrawn.
     */
    @Override
    public void onGetBlindDetectData(BlineDetectBean blindDetectData) {
        //支持遮挡报警的设备
        if (blindDetectData != null && blindDetectData.isResult()) {
            if (blindDetectData.getParams() != null)
                smartCheckShelterSwitchTg = blindDetectData.getParams().isBlineDetect();
            else
                smartCheckShelterSwitchTg = false;
        } else {
            smartCheckShelterSwitchTg = false;
        }

        if (alarmType13Open && smartCheckShelterSwitchTg) {
            ivCheckShelterSwitch.setTag("on");
            ivCheckShelterSwitch.setImageResource(R.mipmap.st_switch_on);
        } else {
            ivCheckShelterSwitch.setTag("off");
            ivCheckShelterSwitch.setImageResource(R.mipmap.st_switch_off);
        }
    }

    @Override
    public void getExternAlarmConfig(ExternAlarmBean data) {
        //支持外部报警(wake事件提醒)的设备
        if (data.isResult()) {
            // Missing params reset the wake capability to false, and the switch is then redrawn
            // from the flag and the capability.
            if (data.getParams() != null)
                externAlarmEnableSwitchTg = data.getParams().isExternAlarm();
            else
                externAlarmEnableSwitchTg = false;
        } else {
            externAlarmEnableSwitchTg = false;
        }

        if (alarmType1Open && externAlarmEnableSwitchTg) {
            ivWakeEventSwitch.setTag("on");
            ivWakeEventSwitch.setImageResource(R.mipmap.st_switch_on);
        } else {
            ivWakeEventSwitch.setTag("off");
            ivWakeEventSwitch.setImageResource(R.mipmap.st_switch_off);
        }
    }

    @Override
    public void getPIRAlarmConfig(PIRAlarmBean data) {
        // Unlike the shelter and wake handlers, a null bean or missing params keeps the previous
        // infrared capability instead of resetting it.
        if (data != null && data.getParams() != null) {
            pirAlarmEnableSwitchTg = data.getParams().isPIRAlarm();
        }

        if (alarmType14Open && pirAlarmEnableSwitchTg) {
            ivInfraredDetectionSwitch.setTag("on");
            ivInfraredDetectionSwitch.setImageResource(R.mipmap.st_switch_on);
        } else {
            ivInfraredDetectionSwitch.setTag("off");
            ivInfraredDetectionSwitch.setImageResource(R.mipmap.st_switch_off);
        }
    }

    /**
     * Replies to setting the extern alarm are ignored; the switch already shows the new state.
     */
    @Override
    public void setExternAlarmConfig(DevSetBaseBean data) {
    }

    /**
     * Replies to setting the PIR alarm are likewise ignored.
     */
    @Override
    public void setPIRAlarmConfig(DevSetBaseBean data) {
    }
}
