/*
 * Shows and edits a camera's alarm settings: which alarm types are pushed, the motion, face and
 * blind-detect switches, the push sensitivity and time window, and cloud recording. On create it
 * sends device-side reads through ARConfigManager, MotionDetectManager and, when the device
 * supports it, BlineDetectManager. It also reads the push config from the server through
 * DevPushconfigHelper. The callbacks fill a set of boolean push flags and redraw the switch
 * images, whose tag "on"/"off" mirrors what is shown. Each toggle updates the flags, may write to
 * the device, then rebuilds the whole push list with getPushListBean and posts it through
 * setPushconfig. initReqSDK and initReqHttp are shared by all callbacks, and checkReqFinish hides
 * the loading dialog only once both are set.
 */
package com.belvetro.camera.activity.devconfiguration;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.dev.config.ARConfigManager;
import com.dev.config.BlineDetectManager;
import com.dev.config.DevSetInterface;
import com.dev.config.FaceDetectManager;
import com.dev.config.MotionDetectManager;
import com.dev.config.bean.AlarmCloudRecordBean;
import com.dev.config.bean.AlarmCloudRecordNvrBean;
import com.dev.config.bean.AlarmCloudRecordNvrSetBean;
import com.dev.config.bean.BlineDetectBean;
import com.dev.config.bean.DevSetBaseBean;
import com.dev.config.bean.DevSetMoreBaseBean;
import com.dev.config.bean.FaceBean;
import com.dev.config.bean.FaceDetectBean;
import com.dev.config.bean.FaceDetectNvrBean;
import com.dev.config.bean.MotionDetect;
import com.dev.config.bean.MotionDetectBean;
import com.dev.config.bean.MotionDetectNvrBean;
import com.manniu.player.tools.AbilityTools;
import com.belvetro.camera.R;
import com.belvetro.camera.base.BaseActivity;
import com.belvetro.camera.base.DevicesBean;
import com.belvetro.camera.bean.DevpushConfigBean;
import com.belvetro.camera.presenter.DevPushconfigHelper;
import com.belvetro.camera.presenter.viewinface.DevPushconfigView;
import com.belvetro.camera.utils.Constants;
import com.belvetro.camera.utils.DateUtil;
import com.belvetro.camera.utils.LogUtil;
import com.belvetro.camera.utils.ToastUtils;
import com.belvetro.camera.utils.UTCTime;
import com.belvetro.camera.views.LoadingDialog;
import com.belvetro.camera.views.SettingItemView;

import java.util.ArrayList;
import java.util.List;

/**
 * Implements DevPushconfigView to receive server push-config results and BlindDetectDataCallBack
 * for the blind-detect read. The other device replies arrive in the three inner callback classes
 * created in the fields below.
 */
public class DevSetAlarmActivity extends BaseActivity implements DevPushconfigView, DevSetInterface.BlindDetectDataCallBack {
    public static final String TAG = "DevSetAlarmActivity";
    @Bind(R.id.rl_detection)
    RelativeLayout rlDetection;
    @Bind(R.id.rl_check_move_lay)
    RelativeLayout rlCheckMoveLay;//移动侦测布局
    @Bind(R.id.ll_detetion)
    LinearLayout llDetetion;//灵敏度布局
    @Bind(R.id.rl_check_face_lay)
    RelativeLayout rlCheckFaceLay;//智能布局
    @Bind(R.id.rl_setpushtimeLay)
    RelativeLayout rlSetpushtimeLay;//推送时间段布局
    @Bind(R.id.tv_push_set_title)
    TextView tvPushSetTitle;
    @Bind(R.id.tv_push_set_description)
    TextView tvPushSetDescription;
    @Bind(R.id.tv_pushtime)
    TextView tvPushtime;
    @Bind(R.id.tv_detection_tip)
    TextView tvDetectionTip;
    @Bind(R.id.tv_motion_description)
    TextView tvMotionDescription;
    @Bind(R.id.tv_face_detection)
    TextView tvFaceDetection;
    @Bind(R.id.tv_motion_title)
    TextView tvMotionTitle;
    @Bind(R.id.tv_face_title)
    TextView tvFaceTitle;
    @Bind(R.id.rl_cry_lay)
    RelativeLayout rlCryLay;//声音推送功能布局
    @Bind(R.id.tv_shelter_detection)
    TextView tvShelterDetection;
    @Bind(R.id.tv_shelter_title)
    TextView tvShelterTitle;
    @Bind(R.id.rl_check_shelter)
    RelativeLayout rlCheckShelter;//遮挡侦测布局
    /**
     * The tag on cloudIg ("on"/"off") is what clickCloud reads to choose the next state. Its
     * container cloudV is hidden in initDefoultData, and no code here makes it visible again.
     */
    @Bind(R.id.cloud_ig)
    ImageView cloudIg;
    @Bind(R.id.cloud_v)
    RelativeLayout cloudV;
    @Bind(R.id.ll_n2s_human_body_lay)
    RelativeLayout llN2sHumanBodyLay;//人形检测布局
    @Bind(R.id.ll_strongBox_lay)
    RelativeLayout llStrongBoxLay;//保险箱侦测布局
    @Bind(R.id.sis_sensitivity)
    SettingItemView sisSensitivity;//灵敏度
    @Bind(R.id.rl_battery_level_Lay)
    RelativeLayout rlBatteryLevelLay;//低电量报警布局
    @Bind(R.id.rl_wake_event_lay)
    RelativeLayout rlWakeEventLay;//唤醒事件布局
    @Bind(R.id.rl_infrared_alarm_lay)
    RelativeLayout rlInfraredAlarmLay;//红外报警布局
    @Bind(R.id.iv_de_more)
    ImageView ivDeMore;
    @Bind(R.id.iv_more)
    ImageView ivMore;
    @Bind(R.id.tv_Low_power_motion_d)
    TextView tvLowPowerMotionD;
    @Bind(R.id.tv_Low_power_occlusion_d)
    TextView tvLowPowerOcclusionD;
    @Bind(R.id.rl_attendance_lay)
    RelativeLayout rlAttendanceLay;
    @Bind(R.id.tv_attendance_detection)
    TextView tvAttendanceDetection;
    @Bind(R.id.tv_attendance_title)
    TextView tvAttendanceTitle;


    /**
     * Each switch ImageView keeps its state in its tag as the string "on" or "off". Several click
     * handlers read that tag, not the boolean flags, to choose the next state, so the tag must
     * always be changed together with the image.
     */
    @Bind(R.id.iv_check_face_switch)
    ImageView ivCheckFaceSwitch;
    @Bind(R.id.iv_human_body_switch)
    ImageView ivHumanBodySwitch;
    @Bind(R.id.iv_cry_switch)
    ImageView ivCrySwitch;
    @Bind(R.id.iv_infrared_detection_switch)
    ImageView ivInfraredDetectionSwitch;
    @Bind(R.id.iv_strongBox_switch)
    ImageView ivStrongBoxSwitch;
    @Bind(R.id.iv_wake_event_switch)
    ImageView ivWakeEventSwitch;
    @Bind(R.id.iv_attendance_switch)
    ImageView ivAttendanceSwitch;
    @Bind(R.id.iv_battery_level_switch)
    ImageView ivBatteryLevelSwitch;
    @Bind(R.id.iv_check_shelter_switch)
    ImageView ivCheckShelterSwitch;
    @Bind(R.id.iv_check_move_switch)
    ImageView ivCheckMoveSwitch;


    /**
     * Device passed in under the "device" extra. Its serial goes with every request, and getType()
     * selects which rows are hidden, the default push flags, and single versus per-channel device
     * calls.
     */
    private DevicesBean mDevice;
    /**
     * Shown before requests start and hidden only by checkReqFinish.
     */
    private LoadingDialog progressHUD;
    /**
     * initReqSDK marks the device-side half of the current operation and initReqHttp the server
     * half. A path that sends no request of one kind sets that flag to true up front, so the
     * dialog waits only for the other kind.
     */
    private boolean initReqSDK = false;
    private boolean initReqHttp = false;
    /**
     * Reads and writes the push config on the server. Its results come back through this
     * activity's onGetDevCfgV3Suc, onGetDevCfgFailed, onSetDevCfgSuc and onSetDevCfgFailed.
     */
    DevPushconfigHelper devPushCfgHelper;
    /**
     * Created only when AbilityTools reports blind-detect support and null otherwise, which is why
     * the shelter click checks it before use.
     */
    private BlineDetectManager blineDetectManager;

    /**
     * Static, so it is shared by every instance. It is reset on create and logged on destroy.
     */
    public static boolean hasChange; // 是否被修改

    /**
     * Device-side face detection state, kept apart from the push sub-types 3 and 4. The face
     * switch shows on only when both sides are on.
     */
    private boolean smartCheckFaceSwitchTg = false;
    /**
     * Device-side blind-detect state. Together with alarmType13Open it decides whether the shelter
     * switch shows on.
     */
    private boolean smartCheckShelterSwitchTg = false;

    /**
     * Push-config level on a 1 to 3 scale, read from getLevel() and sent back with every
     * setPushconfig. It is a different value from the device motion sensitivity, which uses 0, 1,
     * 50 and 100.
     */
    private int mSensitivity=1;
    /**
     * One flag per push entry. subType3/4/5Open are the sub-types of alarm type 3, each
     * alarmTypeNOpen is alarm type N, and alarmType2_12Open is alarm type 2 with sub-type 12.
     * onGetDevCfgV3Suc fills these flags from the server list, and getPushListBean turns them back
     * into it.
     */
    private boolean subType3Open = false;
    private boolean subType4Open = false;
    private boolean subType5Open = false;
    private boolean alarmType8Open = false;
    private boolean alarmType11Open = false;
    private boolean alarmType12Open = false;
    private boolean alarmType256Open = false;
    private boolean alarmType13Open = false;
    private boolean alarmType1Open = false;
    private boolean alarmType14Open = false;
    private boolean alarmType2_12Open = false;

    /**
     * Cloud-record reads and writes, answered through acRecordCallBack.
     */
    private ARConfigManager recordConfigManager;

    private MotionDetectManager motionDetectManager;
    private FaceDetectManager faceDetectManager;

    /**
     * The callback objects are created at field initialisation, so they already exist when
     * onCreate hands them to the managers.
     */
    private ACRecordCallBack acRecordCallBack = new ACRecordCallBack();
    private MDetectCallBack mDetectCallBack = new MDetectCallBack();
    private FaceCallBack faceCallBack = new FaceCallBack();

    /**
     * Channel sent with push-config requests and with type 4 device writes. It is also used to
     * pick the matching entry from per-channel motion replies. Nothing here changes it from 0.
     */
    private int mChannelId = 0;


    /**
     * Last config received in onGetDevCfgV3Suc, passed on to DevSetPushtimeActivity. It stays null
     * until the first read succeeds.
     */
    DevpushConfigBean mPushConfigBean;//用来存储推送开关的配置


    /**
     * Set only by FaceCallBack.setFaceDetectView. The motion callbacks re-enable the face row only
     * while it is true.
     */
    private boolean faceIsSupport = true;//(和动测 不能共存)判断设备是否支持智能

    // 云存录像开关
    private boolean enableUpload = false;
    //    上传前录像时长
    private int mRecordTime = 10;
    //动测侦测
    private boolean enableMotionDetect = false;
    //灵敏度
    private int sensitivity = 0;

    /** 推送时间段开关状态 */
    private int mSleepenable = 0;
    /** 推送时间段 */
    private ArrayList<DevpushConfigBean.PushconfigBean.SleepTimeRangeBean> mSleepTimeRange = new ArrayList<>();


    /**
     * The managers must exist before getViewData, which calls them at once. initDefoultData then
     * hides unsupported rows and may start the blind-detect read.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setView(R.layout.activity_veriface_set);
        setTvTitle(getString(R.string.set_message));
        // getSerializableExtra returns null when the "device" extra is absent, and the next line
        // would then throw. Callers must therefore always supply a DevicesBean.
        mDevice = (DevicesBean) getIntent().getSerializableExtra("device");
        mDevice.useCttInterface();
        devPushCfgHelper = new DevPushconfigHelper(this);
        recordConfigManager = new ARConfigManager(acRecordCallBack);
        motionDetectManager = new MotionDetectManager(mDetectCallBack);
        faceDetectManager = new FaceDetectManager(faceCallBack);
        progressHUD = new LoadingDialog(this);
        hasChange = false;

        getViewData();
        initDefoultData();


    }


/**
 * Starts the first load: a cloud-record read and a motion read on the device, and a push-config
 * read on the server. Either device reply sets initReqSDK, so the dialog can close once the first
 * of them and the push config have both answered. The remaining device reply still updates the
 * view when it arrives.
 */
public void getViewData(){
    initReqSDK = false;

    if (progressHUD != null) {
        progressHUD.show();
    }
    initReqHttp = false;

    recordConfigManager.getAlarmCloudRecordConfig(mDevice.getSn());// 获取云存储数据
    motionDetectManager.getMotionDetectConfig(mDevice.getSn());//获取动测灵敏度数据
    devPushCfgHelper.getV3DevPushConfig(mDevice.getSn(), mChannelId);//从服务器获取推送配置
}

//按设备类型隐藏不支持的布局

    public void initDefoultData() {


        //云录像默认隐藏
        cloudV.setVisibility(View.GONE);
        // Hides rows by device type; a type not listed here keeps every row from the layout. Type
        // 17 is also handled by a separate block after this chain, and that block overrides these
        // choices.
        if (mDevice.getType() == 4) {
            rlCryLay.setVisibility(View.GONE);
            llN2sHumanBodyLay.setVisibility(View.GONE);
            llStrongBoxLay.setVisibility(View.GONE);
            rlCheckFaceLay.setVisibility(View.GONE);

        } else if (mDevice.getType() == 10) {
            rlCheckFaceLay.setVisibility(View.GONE);
            rlCryLay.setVisibility(View.GONE);//声音侦测
            llN2sHumanBodyLay.setVisibility(View.GONE);//人形侦测
            llStrongBoxLay.setVisibility(View.GONE);//保险柜

        } else if (mDevice.getType() == 1||mDevice.getType() == 7||mDevice.getType() == 8) {
            rlCryLay.setVisibility(View.GONE);//声音侦测
            llN2sHumanBodyLay.setVisibility(View.GONE);//人形侦测
            llStrongBoxLay.setVisibility(View.GONE);//保险柜

        } else if (mDevice.getType() == 2) {
            rlCheckFaceLay.setVisibility(View.GONE);
            rlCryLay.setVisibility(View.GONE);//声音侦测
            llN2sHumanBodyLay.setVisibility(View.GONE);//人形侦测
            llStrongBoxLay.setVisibility(View.GONE);//保险柜

        } else if (mDevice.getType() == 5 || mDevice.getType() == 13 || mDevice.getType() == 17) {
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
            rlCryLay.setVisibility(View.GONE);
            llN2sHumanBodyLay.setVisibility(View.GONE);
            llStrongBoxLay.setVisibility(View.GONE);
            // Type 14 is the only type in this chain that also hides the motion row and its
            // sensitivity layout.
            rlCheckMoveLay.setVisibility(View.GONE);
            llDetetion.setVisibility(View.GONE);

        } else if (mDevice.getType() == 16) {
            rlCryLay.setVisibility(View.GONE);
            llStrongBoxLay.setVisibility(View.GONE);
            rlCheckFaceLay.setVisibility(View.GONE);

        }
        // Runs after the chain for every type. For type 17 it forces the motion, sensitivity,
        // infrared and wake rows visible and hides attendance and battery. Every other type loses
        // the two low-power notes.
        if (mDevice.getType() == 17) {
            rlAttendanceLay.setVisibility(View.GONE);
            rlCheckFaceLay.setVisibility(View.GONE);
            rlCryLay.setVisibility(View.GONE);
            llN2sHumanBodyLay.setVisibility(View.GONE);
            llStrongBoxLay.setVisibility(View.GONE);
            rlCheckMoveLay.setVisibility(View.VISIBLE);
            llDetetion.setVisibility(View.VISIBLE);
            rlInfraredAlarmLay.setVisibility(View.VISIBLE);
            rlWakeEventLay.setVisibility(View.VISIBLE);
            rlBatteryLevelLay.setVisibility(View.GONE);
            tvLowPowerMotionD.setVisibility(View.VISIBLE);
            tvLowPowerOcclusionD.setVisibility(View.VISIBLE);

        } else {
            //不显示低功耗说明
            tvLowPowerMotionD.setVisibility(View.GONE);

            tvLowPowerOcclusionD.setVisibility(View.GONE);

        }
        /**
         * 遮挡侦测
         */
        if (AbilityTools.isSupportBlineDetect(mDevice)) {
            // Whether the blind-detect row shows depends on device ability, not type. The read
            // result arrives in onGetBlindDetectData.
            rlCheckShelter.setVisibility(View.VISIBLE);
            blineDetectManager = new BlineDetectManager(this);
            //获取遮挡侦测数据
            blineDetectManager.getBlindDetectData(mDevice.getSn());
        } else {
            rlCheckShelter.setVisibility(View.GONE);
        }
    }

    /**
     * A null bean, a failed result or missing params count as blind detection off. The switch is
     * on only if the push config also holds alarm type 13. onGetDevCfgV3Suc applies the same rule,
     * so whichever of the two replies arrives last sets the final picture.
     */
    @Override
    public void onGetBlindDetectData(BlineDetectBean blineDetectBean) {
        if (blineDetectBean != null && blineDetectBean.isResult() && blineDetectBean.getParams() != null) {

            smartCheckShelterSwitchTg = blineDetectBean.getParams().isBlineDetect();

        } else {
            smartCheckShelterSwitchTg = false;
        }
        //遮挡推送和遮挡侦测都开启时，开关显示为开启
        if (alarmType13Open&&smartCheckShelterSwitchTg) {
            ivCheckShelterSwitch.setTag("on");
            ivCheckShelterSwitch.setImageResource(R.mipmap.st_switch_on);

        } else {
            ivCheckShelterSwitch.setTag("off");
            ivCheckShelterSwitch.setImageResource(R.mipmap.st_switch_off);
        }
    }

    /**
     * 退出组网设备
     */
    private void exitChannelDev(boolean flag) {
        // true enables the motion, face and push-time rows in the normal text colour, and false
        // disables them in the secondary colour. Either way, both the motion and face switches end
        // up off and the face state flag is cleared.
        if (flag) {
            rlCheckMoveLay.setEnabled(true);
            rlCheckFaceLay.setEnabled(true);
            rlSetpushtimeLay.setEnabled(true);
            //主体色
            tvMotionTitle.setTextColor(ContextCompat.getColor(this, R.color.text_item));

            tvFaceTitle.setTextColor(ContextCompat.getColor(this, R.color.text_item));
            tvPushSetTitle.setTextColor(ContextCompat.getColor(this, R.color.text_item));
        } else {
            rlCheckMoveLay.setEnabled(false);
            rlCheckFaceLay.setEnabled(false);
            rlSetpushtimeLay.setEnabled(false);
            //副体色
            tvMotionTitle.setTextColor(ContextCompat.getColor(this, R.color.text_right));
            tvFaceTitle.setTextColor(ContextCompat.getColor(this, R.color.text_right));
            tvPushSetTitle.setTextColor(ContextCompat.getColor(this, R.color.text_right));
        }
        //移动侦测和智能开关都关闭
        ivCheckMoveSwitch.setImageResource(R.mipmap.st_switch_off);
        ivCheckMoveSwitch.setTag("off");
        ivCheckFaceSwitch.setTag("off");
        ivCheckFaceSwitch.setImageResource(R.mipmap.st_switch_off);
        smartCheckFaceSwitchTg = false;
    }


    /**
     * Copies the device motion state into enableMotionDetect and sensitivity, treating a null bean
     * or null params as off with sensitivity 0. It then sets the label: 100 shows high, 50 shows
     * center, and any other value, such as 0 or 1, shows low. The switch also needs
     * alarmType8Open, so the later of this and onGetDevCfgV3Suc shows the combined state.
     */
    private void setMotionDetectView(MotionDetectBean motionDetectBean) {
        if (motionDetectBean != null && motionDetectBean.getParams() != null) {
            enableMotionDetect = motionDetectBean.getParams().isMotionDetect();
            sensitivity = motionDetectBean.getParams().getSensitivity();
        } else {
            enableMotionDetect = false;
            sensitivity = 0;
        }
        if (sensitivity ==100) {
            tvDetectionTip.setText(getString(R.string.sis_sensitivity_height));
        } else if (sensitivity  == 50) {
            tvDetectionTip.setText(getString(R.string.sis_sensitivity_center));
        } else {
            tvDetectionTip.setText(getString(R.string.sis_sensitivity_low));
        }

        //动测推送和动测都开启时，开关显示为开启
        if (alarmType8Open&&enableMotionDetect) {
            ivCheckMoveSwitch.setImageResource(R.mipmap.st_switch_on);
            ivCheckMoveSwitch.setTag("on");
        } else {
            ivCheckMoveSwitch.setImageResource(R.mipmap.st_switch_off);
            ivCheckMoveSwitch.setTag("off");
        }
    }

    /**
     * Routes taps on the bound rows. Push-only toggles change flags and call setPushconfig. The
     * motion, face, shelter and cloud toggles also write to the device. Sensitivity, push time and
     * detection details open other screens, whose results come back in onActivityResult.
     */
    @OnClick({R.id.ll_n2s_human_body_lay, R.id.ll_strongBox_lay, R.id.rl_check_face_lay, R.id.rl_detection, R.id.rl_setpushtimeLay
            , R.id.rl_cry_lay, R.id.rl_check_shelter, R.id.cloud_ig, R.id.rl_check_move_lay, R.id.sis_sensitivity,
            R.id.rl_infrared_alarm_lay, R.id.rl_wake_event_lay, R.id.rl_battery_level_Lay})
    public void onClick(View view) {

        switch (view.getId()) {
            /** 报警信息 */
            //人形侦测开关
            case R.id.ll_n2s_human_body_lay:
                clickHanmanPushSwitch();
                break;
            //保险箱监测开关
            case R.id.ll_strongBox_lay:
                clickstrongBoxDetection();
                break;
            //动体侦测 开关
            case R.id.rl_check_move_lay:
                clickN2MotionDetection();
                break;
            //设置灵敏度
            case R.id.sis_sensitivity:
                // Hands every push flag, the push level and the sleep window to
                // SensitivityActivity, so that screen holds the full push config. Its reply uses
                // request code 5000.
                Intent intentSesitivity = new Intent(this, SensitivityActivity.class);
                intentSesitivity.putExtra("devSn", mDevice.getSn());

                intentSesitivity.putExtra("subType3Open",subType3Open);
                intentSesitivity.putExtra("subType4Open",subType4Open);
                intentSesitivity.putExtra("subType5Open",subType5Open);
                intentSesitivity.putExtra("alarmType8Open",alarmType8Open);
                intentSesitivity.putExtra("alarmType11Open",alarmType11Open);
                intentSesitivity.putExtra("alarmType12Open",alarmType12Open);
                intentSesitivity.putExtra("alarmType256Open",alarmType256Open);
                intentSesitivity.putExtra("alarmType13Open",alarmType13Open);
                intentSesitivity.putExtra("alarmType14Open",alarmType14Open);
                intentSesitivity.putExtra("alarmType1Open",alarmType1Open);
                intentSesitivity.putExtra("alarmType2_12Open",alarmType2_12Open);

                //把数据传到灵敏度中
                intentSesitivity.putExtra("sensitivity",mSensitivity);
                intentSesitivity.putExtra("sleepenable",mSleepenable);
                intentSesitivity.putExtra("sleepTimeRange",mSleepTimeRange);

                startActivityForResult(intentSesitivity,5000);
                break;
            //智能开关
            case R.id.rl_check_face_lay:
                clickSmartFaceSwitch();
                break;
            //定时推送设置
            case R.id.rl_setpushtimeLay:
                // mPushConfigBean is still null if the push config has not loaded yet. On return,
                // request code 6000 triggers a fresh push-config read whatever the result code is.
                Intent intent = new Intent(this, DevSetPushtimeActivity.class);
                intent.putExtra("DevPushConfig", mPushConfigBean);
                intent.putExtra("devSn",mDevice.getSn());
                //把通道号传过去
                intent.putExtra("channelId", mChannelId);
                startActivityForResult(intent, 6000);
                break;
            //声音推送
            case R.id.rl_cry_lay:
                clickSoundPushSwitch();
                break;
            //遮挡侦测
            case R.id.rl_check_shelter:

                //点添加开关
                if ("on".equals(ivCheckShelterSwitch.getTag())) {
                    ivCheckShelterSwitch.setTag("off");
                    ivCheckShelterSwitch.setImageResource(R.mipmap.st_switch_off);
                    alarmType13Open = false;
                } else {
                    ivCheckShelterSwitch.setTag("on");
                    ivCheckShelterSwitch.setImageResource(R.mipmap.st_switch_on);
                    alarmType13Open = true;
                    // Only turning the shelter switch on writes to the device through
                    // blineDetectManager. Turning it off just drops alarm type 13 from the push
                    // list.
                    if (blineDetectManager != null) {
                        blineDetectManager.setBindDetectData(mDevice.getSn());
                    }
                }
                // Both directions resend the whole push list, now with or without alarm type 13.
                setPushconfig();

                break;
            //设置云录像
            case R.id.cloud_ig:
                clickCloud();
                break;
            //智能侦测详情
            case R.id.rl_detection:
                //  跳转到侦测详情
                if (!Constants.isAbout) {
                    // Constants.isAbout is a global guard. The details screen opens only while it
                    // is false, and it is set to true before launching, so further taps do nothing
                    // until other code clears it.
                    Constants.isAbout = true;
                    Intent intent1 = new Intent(this, DevSetSmartActivity.class);
                    intent1.putExtra("mDevice", mDevice);
                    //把灵敏度数据传到智能侦测中
                    intent1.putExtra("sensitivity", sensitivity);
                    intent1.putExtra("enableMotionDetect", enableMotionDetect);
                    intent1.putExtra("channelId", mChannelId);
                    // Sends the device-scale sensitivity, not mSensitivity. The reply comes back
                    // with request code 1 and result code 20.
                    startActivityForResult(intent1, 1);
                }
                break;

            /** 设置 */
            case R.id.rl_infrared_alarm_lay:
                //点添加开关
                if ("off".equals(ivInfraredDetectionSwitch.getTag())) {
                    // The tag decides the next state. Only the tag "off" turns infrared (alarm
                    // type 14) on; any other tag, including one never set, turns it off.
                    alarmType14Open = true;
                ivInfraredDetectionSwitch.setTag("on");
                ivInfraredDetectionSwitch.setImageResource(R.mipmap.st_switch_on);
            } else {
                ivInfraredDetectionSwitch.setTag("off");
                ivInfraredDetectionSwitch.setImageResource(R.mipmap.st_switch_off);
                    alarmType14Open = false;
                }
                setPushconfig();
            break;

            case R.id.rl_wake_event_lay:
                //点添加开关
                if (alarmType1Open) {
                    // The wake-event and low-battery toggles flip their boolean flags instead of
                    // reading the tag. Their next state therefore follows the flag loaded from the
                    // push config.
                    alarmType1Open = false;
                ivWakeEventSwitch.setTag("off");
                ivWakeEventSwitch.setImageResource(R.mipmap.st_switch_off);
            } else {
                    alarmType1Open = true;
                ivWakeEventSwitch.setTag("on");
                ivWakeEventSwitch.setImageResource(R.mipmap.st_switch_on);
            }
                setPushconfig();
                break;
            //低电量报警
            case R.id.rl_battery_level_Lay:
                //点添加开关
                if (alarmType2_12Open) {
                    // Low battery is sent as alarm type 2 with sub-type 12 by getPushListBean.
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

            default:
                break;
        }
    }

    /**
     * Three returns are handled: 5000 from SensitivityActivity, 6000 from DevSetPushtimeActivity,
     * and 1 with result code 20 from DevSetSmartActivity. All other combinations are ignored.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        //灵敏度设置返回数据处理
        if (requestCode == 5000 && data != null) {
            // A missing extra falls back to 1, which setSensitivity shows as high.
            mSensitivity = data.getIntExtra("sensitivity", 1);
            setSensitivity();
        }else if(requestCode==6000 ){

            if (progressHUD != null) {
                progressHUD.show();
            }
            // Only the server config is reread after the push-time screen. initReqSDK is set to
            // true because no device call is made, so the dialog closes on onGetDevCfgV3Suc or
            // onGetDevCfgFailed.
            initReqSDK = true;
            initReqHttp = false;
            devPushCfgHelper.getV3DevPushConfig(mDevice.getSn(), mChannelId);//从服务器获取推送配置

        }else if (requestCode == 1 && resultCode==20 && data!=null) {
            // level uses the device scale: 100 is high, 50 center and 1 low, while -1 means the
            // extra was missing. Any other value is stored in sensitivity but leaves the label
            // unchanged.
            int level = data.getIntExtra("level", -1);
            sensitivity = level;
            if (level != -1) {
                if (level == 100) {
                    tvDetectionTip.setText(getString(R.string.sis_sensitivity_height));
                } else if (level == 50) {
                    tvDetectionTip.setText(getString(R.string.sis_sensitivity_center));
                }else if (level == 1) {
                    tvDetectionTip.setText(getString(R.string.sis_sensitivity_low));
                }
            }else{
                ToastUtils.MyToastCenter("dadsadada");
            }
        }




    }


    /**
     * Maps the push level: 1 shows high, 2 center and 3 low. Any other value, including 0, falls
     * back to high.
     */
    public void setSensitivity() {
        if (mSensitivity == 1) {
            sisSensitivity.setRightText(getString(R.string.sis_sensitivity_height));
        } else if (mSensitivity == 2) {
            sisSensitivity.setRightText(getString(R.string.sis_sensitivity_center));
        }else if (mSensitivity == 3) {
            sisSensitivity.setRightText(getString(R.string.sis_sensitivity_low));
        }else{
            sisSensitivity.setRightText(getString(R.string.sis_sensitivity_height));
        }
    }


    /** 设置 智能检测人脸布局 开关 */
    public void clickSmartFaceSwitch() {

        // The tag decides the next state. "on" turns device face detection and push sub-types 3
        // and 4 off; any other tag turns them on. Sub-type 5 is left as it is.
        if ("on".equals(ivCheckFaceSwitch.getTag())) {
            smartCheckFaceSwitchTg = false;
            subType3Open=false;
            subType4Open=false;
            ivCheckFaceSwitch.setTag("off");
            ivCheckFaceSwitch.setImageResource(R.mipmap.st_switch_off);
        } else {
            smartCheckFaceSwitchTg = true;
            subType3Open=true;
            subType4Open=true;
            ivCheckFaceSwitch.setTag("on");
            ivCheckFaceSwitch.setImageResource(R.mipmap.st_switch_on);
        }
        // Clearing initReqHttp makes the dialog wait for the reply to the setPushconfig call at
        // the end.
        initReqHttp = false;
        if (progressHUD != null) {
            progressHUD.show();
        }



        //设备类型
        if (mDevice.getType() == 4) {

            // Type 4 waits for the device reply in onSetNvrFaceDetectBack. It also clears alarm
            // types 8, 11, 12 and 256, so the push list sent below carries the face entries
            // without them.
            initReqSDK = false;
            alarmType8Open = false;
            alarmType11Open = false;
            alarmType12Open = false;
            alarmType256Open = false;

            // One FaceBean for the current channel carries the new state. The reply is judged by
            // its first entry.
            ArrayList<FaceBean> list = new ArrayList<>();
            FaceBean faceBean = new FaceBean();
            faceBean.setChannel(mChannelId);
            faceBean.setFaceDetection(smartCheckFaceSwitchTg);
            list.add(faceBean);
            faceDetectManager.setNvrFaceDetectConfig(mDevice.getSn(), list);

        }  else {

            // Other types mark the device half done at once, so the dialog closes when the
            // push-config reply arrives, even if onSetFaceDetectBack comes later.
            initReqSDK = true;
            faceDetectManager.setFaceDetectConfig(mDevice.getSn(), true);
        }
        // Runs on every path and sends the push list rebuilt from the flags just changed.
        setPushconfig();


    }

    /** 设置 动体侦测布局 开关 */
    private void clickN2MotionDetection() {

        // Motion toggle: the switch tag picks the new state, and both enableMotionDetect and the
        // alarm type 8 push flag follow it. The device and the server are then both written, and
        // the dialog waits for the server reply.
        initReqHttp = false;
        if (progressHUD != null) {
            progressHUD.show();
        }

        //点动测开关
        if ("off".equals(ivCheckMoveSwitch.getTag())) {

            enableMotionDetect = true;
            alarmType8Open = true;
            ivCheckMoveSwitch.setImageResource(R.mipmap.st_switch_on);
            ivCheckMoveSwitch.setTag("on");
            LogUtil.i("68ttt","开启中："+enableMotionDetect);

        } else {
            enableMotionDetect = false;
            alarmType8Open = false;
            ivCheckMoveSwitch.setImageResource(R.mipmap.st_switch_off);
            ivCheckMoveSwitch.setTag("off");
        }
        if (mDevice.getType() == 4) {
            // Type 4 also clears the face sub-types and alarm types 11, 12 and 256. It then waits
            // for onSetNvrMotionDetectBack.
            initReqSDK = false;
            subType3Open = false;
            subType4Open = false;
            subType5Open = false;
            alarmType11Open = false;
            alarmType12Open = false;
            alarmType256Open = false;

            // The list holds one MotionDetect for mChannelId. It carries the last device-scale
            // sensitivity that was read, for example 50.
            ArrayList<MotionDetect> list = new ArrayList<>();
            MotionDetect motionDetect = new MotionDetect();
            motionDetect.setChannel(mChannelId);
            motionDetect.setMotionDetect(enableMotionDetect);
            motionDetect.setSensitivity(sensitivity);
            list.add(motionDetect);
            motionDetectManager.setNvrMotionDetectConfig(mDevice.getSn(), list);

        }  else {
            // Non-type-4 devices mark the device half done at once, so the dialog closes on the
            // push-config reply.
            initReqSDK = true;
            motionDetectManager.setMotionDetectConfig(mDevice.getSn(), sensitivity, true);
        }
        setPushconfig();
    }

    /** 设置 声音推送布局 开关 */
    private void clickSoundPushSwitch() {

        // Sound push is server-only. It flips alarm type 12, marks the device half done and shows
        // the dialog until the push-config reply calls checkReqFinish.
        if (!"on".equals(ivCrySwitch.getTag())) {
            alarmType12Open = true;
            ivCrySwitch.setTag("on");
            ivCrySwitch.setImageResource(R.mipmap.st_switch_on);
        } else {
            alarmType12Open = false;
            ivCrySwitch.setTag("off");
            ivCrySwitch.setImageResource(R.mipmap.st_switch_off);
        }
        initReqSDK = true;
        initReqHttp = false;
        if (progressHUD != null) {
            progressHUD.show();
        }
        setPushconfig();
    }


    /** 点击 保险箱 开关 */
    private void clickstrongBoxDetection() {
        // Alarm type 256. Unlike the sound toggle, this does not show the dialog or reset the
        // completion flags; it only resends the push list.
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
    //点击人形->设置人形布局 开关
    private void clickHanmanPushSwitch() {
        // Alarm type 11, which getPushListBean sends with sub-type 1. Like the strongbox toggle,
        // it only resends the push list.
        if (!"on".equals(ivHumanBodySwitch.getTag())) {
            alarmType11Open = true;
            ivHumanBodySwitch.setTag("on");
            ivHumanBodySwitch.setImageResource(R.mipmap.st_switch_on);
        } else {
            alarmType11Open = false;
            ivHumanBodySwitch.setTag("off");
            ivHumanBodySwitch.setImageResource(R.mipmap.st_switch_off);
        }
        setPushconfig();
    }

    /**
     * Every push write sends the full state, not a difference: the rebuilt list plus mSensitivity,
     * mSleepenable and mSleepTimeRange as last read. If this runs before onGetDevCfgV3Suc has
     * filled them, the default false flags and level 1 are what get sent.
     */
    public void setPushconfig(){
        devPushCfgHelper.setDevPushV3Config(mDevice.getSn(), mChannelId, getPushListBean(), mSensitivity, mSleepenable, mSleepTimeRange);
    }

    @Override
    protected void onPause() {
        super.onPause();
        Constants.ISCLICK = true;
    }

    @Override
    protected void onDestroy() {
        // Releases the server helper and the record and motion managers before the superclass
        // teardown.
        if (devPushCfgHelper != null) {
            devPushCfgHelper.onDestory();
        }
        if (recordConfigManager != null) {
            recordConfigManager.onRelease();
            recordConfigManager = null;
        }
        if (motionDetectManager != null) {
            motionDetectManager.onRelease();
            motionDetectManager = null;
        }
        LogUtil.i(TAG, "onDestroy: hasChange = " + hasChange);
        finish();
        super.onDestroy();
    }

    @Override
    public void onSetDevCfgSuc() {
        initReqHttp = true;
        checkReqFinish();
    }

    @Override
    public void onSetDevCfgFailed(String errInfo) {
        LogUtil.i("onSetDevCfgFailed", errInfo);
        initReqHttp = true;
        checkReqFinish();
        ToastUtils.MyToast(getString(R.string.net_noperfect));
    }

    @Override
    public void onGetDevCfgFailed(String errInfo) {
        initReqHttp = true;
        checkReqFinish();

        ToastUtils.MyToast(getString(R.string.net_noperfect));
        LogUtil.i("onGetDevCfgFailed", errInfo);

    }

    /**
     * Rebuilds every push flag from the server config in three cases. pushenable 0 turns all off.
     * pushenable 1 with no list turns all on, then clears those the device type does not use.
     * Otherwise, each push_list entry switches on its own flag. Afterwards the level and sleep
     * settings are copied and the switches redrawn.
     */
    @Override
    public void onGetDevCfgV3Suc(DevpushConfigBean devpushConfigBean) {
        // Clearing first ensures that flags absent from the list end up false.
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

        mPushConfigBean = devpushConfigBean;
        if (devpushConfigBean.getPushconfig().getPushenable() == 0) {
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
        } else if (devpushConfigBean.getPushconfig().getPushenable() == 1 && (devpushConfigBean.getPushconfig().getPush_list() == null || devpushConfigBean.getPushconfig().getPush_list().size() == 0)) {
            // An enabled config with an empty or null list is read as every alarm type on.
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



            // Per-type exceptions: for example, type 2 keeps alarm types 8, 13, 1, 14 and 2 on and
            // clears the face sub-types and types 11, 12 and 256. Type 4 and types not listed keep
            // everything on.
            if (mDevice.getType() == 1 || mDevice.getType() == 7 || mDevice.getType() == 8) {
                alarmType12Open = false;
                alarmType11Open = false;
                alarmType256Open = false;
                subType5Open = false;

            } else if (mDevice.getType() == 2) {
                subType3Open = false;
                subType4Open = false;
                subType5Open = false;
                alarmType12Open = false;
                alarmType11Open = false;
                alarmType256Open = false;
            } else if (mDevice.getType() == 5 || mDevice.getType() == 10 || mDevice.getType() == 13 || mDevice.getType() == 17) {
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
                subType5Open = false;
                alarmType256Open = false;
            } else if (mDevice.getType() == 9) {
                alarmType12Open = false;
                alarmType11Open = false;
                subType5Open = false;
            } else if (mDevice.getType() == 16) {
                alarmType256Open = false;
                alarmType12Open = false;
                subType5Open = false;
            }
        } else {
            // Every other config walks push_list, and entries with an unknown alarm type are
            // ignored. For alarm type 3 the sub-types are read, so an entry {3,[3,5]} turns on
            // subType3Open and subType5Open but not subType4Open. Any entry of alarm type 2 sets
            // alarmType2_12Open whatever its sub-types.
            for (DevpushConfigBean.PushconfigBean.PushListBean pushListBean : devpushConfigBean.getPushconfig().getPush_list()) {
                if (pushListBean.getAlarmType() == 3 ) {

                    for (Integer alarmSubType : pushListBean.getSubAlarmType()) {
                        if (alarmSubType == 3) {
                            subType3Open = true;
                        } else if (alarmSubType == 4) {
                            subType4Open = true;
                        } else if (alarmSubType == 5) {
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
                } else if (pushListBean.getAlarmType() == 14) {
                    alarmType14Open = true;
                } else if (pushListBean.getAlarmType() == 2) {
                    alarmType2_12Open = true;
                }
            }

        }
        // The level and sleep settings are kept so that later setPushconfig calls send them back
        // unchanged.
        mSensitivity = devpushConfigBean.getPushconfig().getLevel();
        //推送时间段开关
        mSleepenable = devpushConfigBean.getPushconfig().getSleepenable();
        //选择时间段
        mSleepTimeRange.clear();
        // getSleep_time_range must not return null here, since ArrayList.addAll throws on a null
        // collection.
        mSleepTimeRange.addAll(devpushConfigBean.getPushconfig().getSleep_time_range());

        setSensitivity();
        // Sleep switch 0 shows the all-day label. Otherwise one or two ranges are turned into a
        // push window, and three or more ranges leave the label as it was.
        if (mSleepenable == 0) {
            tvPushtime.setText(getString(R.string.all_day_detection));
        } else if (mSleepTimeRange.size() == 1) {
            // With one range, the push window runs from the sleep end to the sleep begin. After
            // zone conversion, an end of 08:00:00 and a begin of 19:59:59 give the daytime label.
            DevpushConfigBean.PushconfigBean.SleepTimeRangeBean sleepTimeRangeBean = mSleepTimeRange.get(0);
            String sleep1Etime = UTCTime.getLocalZoneTimeString(sleepTimeRangeBean.getEsleeptime(), DateUtil.DEFAULT_TIME_FORMAT);
            String sleep1Btime = UTCTime.getLocalZoneTimeString(sleepTimeRangeBean.getBsleeptime(), DateUtil.DEFAULT_TIME_FORMAT);

            setPushTimeView(sleep1Etime,sleep1Btime);


        } else if (mSleepTimeRange.size() == 2) {
            DevpushConfigBean.PushconfigBean.SleepTimeRangeBean sleepTimeRangeBean = mSleepTimeRange.get(0);
            DevpushConfigBean.PushconfigBean.SleepTimeRangeBean sleepTimeRangeBean1 = mSleepTimeRange.get(1);

            // 跨零点的时间段被拆成两段，取合并后的结束和开始时间
            String sleep1Btime;
            String sleep1Etime;
            // The check runs on the raw strings, before zone conversion. For example,
            // [00:00:00–08:00:00] plus [20:00:00–23:59:59] gives end 08:00:00 and begin 20:00:00.
            // If the ranges are not split at midnight, the end comes from the second range and the
            // begin from the first.
            if ("00:00:00".equals(sleepTimeRangeBean.getBsleeptime()) && "23:59:59".equals(sleepTimeRangeBean1.getEsleeptime())) {
                sleep1Etime = sleepTimeRangeBean.getEsleeptime();
                sleep1Btime = sleepTimeRangeBean1.getBsleeptime();
            } else {
                sleep1Etime = sleepTimeRangeBean1.getEsleeptime();
                sleep1Btime = sleepTimeRangeBean.getBsleeptime();
            }
            // Zone conversion is applied only to the merged pair.
            sleep1Etime = UTCTime.getLocalZoneTimeString(sleep1Etime, DateUtil.DEFAULT_TIME_FORMAT);
            sleep1Btime = UTCTime.getLocalZoneTimeString(sleep1Btime, DateUtil.DEFAULT_TIME_FORMAT);
            setPushTimeView(sleep1Etime,sleep1Btime);


        }
        // For type 4 this only completes the server half and redraws no switches.
        if (mDevice.getType() == 4) {
            initReqHttp = true;
            checkReqFinish();


        } else {
            //设置智能侦测开关

            if ((subType3Open || subType4Open) &&  smartCheckFaceSwitchTg) {

                // Face needs sub-type 3 or 4 plus device face detection, and motion needs alarm
                // type 8 plus enableMotionDetect. Human body, sound, strongbox and battery follow
                // their push flag alone, and shelter needs alarm type 13 plus the device
                // blind-detect state.
                ivCheckFaceSwitch.setTag("on");
                ivCheckFaceSwitch.setImageResource(R.mipmap.st_switch_on);

            } else {
                ivCheckFaceSwitch.setTag("off");
                ivCheckFaceSwitch.setImageResource(R.mipmap.st_switch_off);
            }
            if (alarmType8Open&&enableMotionDetect) {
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

            if (alarmType256Open) {
                ivStrongBoxSwitch.setTag("on");
                ivStrongBoxSwitch.setImageResource(R.mipmap.st_switch_on);
            } else {
                ivStrongBoxSwitch.setTag("off");
                ivStrongBoxSwitch.setImageResource(R.mipmap.st_switch_off);
            }
            if (alarmType2_12Open) {
                ivBatteryLevelSwitch.setTag("on");
                ivBatteryLevelSwitch.setImageResource(R.mipmap.st_switch_on);
            } else {
                ivBatteryLevelSwitch.setTag("off");
                ivBatteryLevelSwitch.setImageResource(R.mipmap.st_switch_off);
            }

            //遮挡推送和遮挡侦测都开启时，开关显示为开启
            if (alarmType13Open&&smartCheckShelterSwitchTg) {

                ivCheckShelterSwitch.setTag("on");
                ivCheckShelterSwitch.setImageResource(R.mipmap.st_switch_on);


            } else {

                ivCheckShelterSwitch.setTag("off");
                ivCheckShelterSwitch.setImageResource(R.mipmap.st_switch_off);

            }
            // Completes the server half. The dialog closes only if a device reply has already set
            // initReqSDK.
            initReqHttp = true;
            checkReqFinish();
        }
    }

    /**
     * Takes the push window start (the sleep end) first, then its end (the sleep begin), both as
     * HH:mm:ss. Two exact pairs map to the daytime and night labels, and anything else is printed
     * as hours and minutes.
     */
    private void setPushTimeView(String sleep1Etime,String  sleep1Btime) {
        if ("08:00:00".equals(sleep1Etime) && "19:59:59".equals(sleep1Btime)) {
            LogUtil.i(TAG, "sleep1Etime : " + sleep1Etime);
            LogUtil.i(TAG, "sleep2Btime : " + sleep1Btime);
            tvPushtime.setText(getString(R.string.daytime_detection_only));
        } else if ("20:00:00".equals(sleep1Etime) && "07:59:59".equals(sleep1Btime)) {
            tvPushtime.setText(getString(R.string.push_at_night));
        } else {
                // Fallback format: "09:30:00" and "18:15:59" become "09:30 - 18:15". A string that
                // does not split into three parts shows 00:00 for that side, and a non-numeric
                // part makes Integer.valueOf throw NumberFormatException.
                int push_start_h1 = 0;
                int push_start_m1 = 0;
                String[] split1 = sleep1Etime.split(":");

                if (split1.length == 3) {

                    push_start_h1 = Integer.valueOf(split1[0]);
                    push_start_m1 = Integer.valueOf(split1[1]);
                }


                String[] split2 = sleep1Btime.split(":");
                int push_ens_h1 = 0;
                int push_ens_m1 = 0;
                if (split2.length == 3) {

                    push_ens_h1 = Integer.valueOf(split2[0]);
                    push_ens_m1 = Integer.valueOf(split2[1]);
                }


                tvPushtime.setText(String.format("%02d:%02d - %02d:%02d", push_start_h1, push_start_m1, push_ens_h1, push_ens_m1));
            }
        }


    /** 检测各个 sdk 服务器请求是否通过 */
    public void checkReqFinish() {
        // Dismisses only when both halves are done, then clears both flags for the next operation.
        // A flag set on its own stays set until the other one arrives.
        if (initReqSDK && initReqHttp) {
            if (progressHUD != null) {
                progressHUD.dismiss();
            }
            initReqSDK = false;
            initReqHttp = false;
        }
    }


    //云录像
    private AlarmCloudRecordNvrSetBean getAlarmCloudRecordNvrSetBean() {
        // Single-device cloud-record setting, on channel 0, with the current enableUpload and
        // mRecordTime.
        AlarmCloudRecordNvrSetBean alarmCloudRecordNvrSetBean = new AlarmCloudRecordNvrSetBean();
        alarmCloudRecordNvrSetBean.setChannel(0);
        alarmCloudRecordNvrSetBean.setRecordTime(mRecordTime);
        alarmCloudRecordNvrSetBean.setMNAlarmCloudRecord(enableUpload);
        return alarmCloudRecordNvrSetBean;
    }


    //云存储
    private ArrayList<AlarmCloudRecordNvrSetBean> getAlarmCloudRecordNvrSetBeans() {

        ArrayList<AlarmCloudRecordNvrSetBean> list = new ArrayList<>();
        // Type 4 path: four identical settings for channels 0 to 3, so every channel gets the same
        // switch and record time.
        for (int i = 0; i < 4; i++) {
            AlarmCloudRecordNvrSetBean alarmCloudRecordNvrSetBean = new AlarmCloudRecordNvrSetBean();
            alarmCloudRecordNvrSetBean.setChannel(i);
            alarmCloudRecordNvrSetBean.setRecordTime(mRecordTime);
            alarmCloudRecordNvrSetBean.setMNAlarmCloudRecord(enableUpload);
            list.add(alarmCloudRecordNvrSetBean);
        }
        return list;
    }



    /**
     * 设置 云录像 开关
     */
    public void clickCloud() {
        // The cloud toggle writes only to the device. initReqHttp is therefore set to true up
        // front, and the dialog closes on one of the set replies in ACRecordCallBack.
        if ("on".equals(cloudIg.getTag())) {
            cloudIg.setTag("off");
            cloudIg.setImageResource(R.mipmap.st_switch_off);
            enableUpload = false;
        } else {
            cloudIg.setTag("on");
            cloudIg.setImageResource(R.mipmap.st_switch_on);
            enableUpload = true;
        }
        initReqHttp = true;
        if (progressHUD != null) {
            progressHUD.show();
        }

        //类型 4 按通道设置
        if (mDevice.getType() == 4) {
            recordConfigManager.setNvrAlarmCloudRecordConfig(mDevice.getSn(), getAlarmCloudRecordNvrSetBeans());
        } else {
            recordConfigManager.setAlarmCloudRecordConfig(mDevice.getSn(), getAlarmCloudRecordNvrSetBean());
        }
    }

    /**
     * Builds the list sent to the server, one entry per open flag, each with set sub-types. For
     * example, subType3Open, subType5Open and alarmType8Open give [{3,[3,5]},{8,[0]}]. With every
     * flag false, the list is empty.
     */
    public List<DevpushConfigBean.PushconfigBean.PushListBean> getPushListBean() {
        List<DevpushConfigBean.PushconfigBean.PushListBean> list = new ArrayList<>();
        // The three face sub-types share one alarm type 3 entry, which is added only when at least
        // one of them is open.
        if (subType3Open || subType4Open || subType5Open) {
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
            list.add(pushListBean);
        }
        if (alarmType8Open) {
            List<Integer> subTypes = new ArrayList<>();
            DevpushConfigBean.PushconfigBean.PushListBean pushListBean = new DevpushConfigBean.PushconfigBean.PushListBean();
            pushListBean.setAlarmType(8);
            // Motion uses sub-type 0, while types 11, 12, 13, 1 and 14 below each use sub-type 1.
            subTypes.add(0);
            pushListBean.setSubAlarmType(subTypes);
            list.add(pushListBean);
        }
        if (alarmType11Open) {
            List<Integer> subTypes = new ArrayList<>();
            DevpushConfigBean.PushconfigBean.PushListBean pushListBean = new DevpushConfigBean.PushconfigBean.PushListBean();
            pushListBean.setAlarmType(11);
            subTypes.add(1);
            pushListBean.setSubAlarmType(subTypes);
            list.add(pushListBean);
        }
        if (alarmType12Open) {
            List<Integer> subTypes = new ArrayList<>();
            DevpushConfigBean.PushconfigBean.PushListBean pushListBean = new DevpushConfigBean.PushconfigBean.PushListBean();
            pushListBean.setAlarmType(12);
            subTypes.add(1);
            pushListBean.setSubAlarmType(subTypes);
            list.add(pushListBean);
        }
        if (alarmType256Open) {
            List<Integer> subTypes = new ArrayList<>();
            DevpushConfigBean.PushconfigBean.PushListBean pushListBean = new DevpushConfigBean.PushconfigBean.PushListBean();
            // Alarm type 256 always carries sub-types 1 to 5 together.
            subTypes.add(1);
            subTypes.add(2);
            subTypes.add(3);
            subTypes.add(4);
            subTypes.add(5);
            pushListBean.setAlarmType(256);
            pushListBean.setSubAlarmType(subTypes);
            list.add(pushListBean);
        }
        if (alarmType13Open) {
            List<Integer> subTypes = new ArrayList<>();
            DevpushConfigBean.PushconfigBean.PushListBean pushListBean = new DevpushConfigBean.PushconfigBean.PushListBean();
            subTypes.add(1);
            pushListBean.setAlarmType(13);
            pushListBean.setSubAlarmType(subTypes);
            list.add(pushListBean);
        }
        if (alarmType1Open) {
            List<Integer> subTypes = new ArrayList<>();
            subTypes.add(1);
            DevpushConfigBean.PushconfigBean.PushListBean pushListBean = new DevpushConfigBean.PushconfigBean.PushListBean();
            pushListBean.setAlarmType(1);
            pushListBean.setSubAlarmType(subTypes);
            list.add(pushListBean);
        }
        if (alarmType14Open) {
            List<Integer> subTypes = new ArrayList<>();
            DevpushConfigBean.PushconfigBean.PushListBean pushListBean = new DevpushConfigBean.PushconfigBean.PushListBean();
            subTypes.add(1);
            pushListBean.setAlarmType(14);
            pushListBean.setSubAlarmType(subTypes);
            list.add(pushListBean);
        }
        if (alarmType2_12Open) {
            List<Integer> subTypes = new ArrayList<>();
            DevpushConfigBean.PushconfigBean.PushListBean pushListBean = new DevpushConfigBean.PushconfigBean.PushListBean();
            // Sub-type 12 under alarm type 2 matches the alarmType2_12Open name. onGetDevCfgV3Suc
            // sets that flag from any type 2 entry.
            subTypes.add(12);
            pushListBean.setAlarmType(2);
            pushListBean.setSubAlarmType(subTypes);
            list.add(pushListBean);
        }
        return list;
    }


/**
 * Receives cloud-record reads and writes. Every method sets initReqSDK and calls checkReqFinish,
 * so each reply counts as the device half.
 */
private class ACRecordCallBack implements DevSetInterface.AlarmCloudRecordCallBack {
    @Override
    public void onAlarmCloudRecordBack(AlarmCloudRecordBean alarmCloudRecordBean) {
        enableUpload = alarmCloudRecordBean.getParams().isMNAlarmCloudRecord();
        // Record times under 10 are raised to 10: 5 becomes 10 and 30 stays 30.
        if (alarmCloudRecordBean.getParams().getRecordTime() >= 10) {
            mRecordTime = alarmCloudRecordBean.getParams().getRecordTime();
        } else {
            mRecordTime = 10;
        }
        if (enableUpload) {
            cloudIg.setTag("on");
            cloudIg.setImageResource(R.mipmap.st_switch_on);
        } else {
            cloudIg.setTag("off");
            cloudIg.setImageResource(R.mipmap.st_switch_off);
        }
        initReqSDK = true;
        checkReqFinish();
    }

    @Override
    public void onAlarmCloudRecordBackErr() {
        initReqSDK = true;
        checkReqFinish();
    }

    @Override
    public void onSetAlarmCloudRecordBack(DevSetBaseBean devSetBaseBean) {
        initReqSDK = true;
        checkReqFinish();
    }

    @Override
    public void onSetAlarmCloudRecordBackErr() {
        initReqSDK = true;
        checkReqFinish();
        ToastUtils.MyToastBottom(getString(R.string.net_err_and_try));
    }

    @Override
    public void onNvrAlarmCloudRecordBack(AlarmCloudRecordNvrBean alarmCloudRecordNvrBean) {
        // Completes the device half before validating, so the early return below still lets the
        // dialog close.
        initReqSDK = true;
        checkReqFinish();
        if (!alarmCloudRecordNvrBean.isResult() || alarmCloudRecordNvrBean.getParams() == null || alarmCloudRecordNvrBean.getParams().size() == 0) {
            return;
        }
        // Uses the first channel entry with a good result and params, then stops. Its record time
        // is copied without the 10 floor used for single devices.
        for (AlarmCloudRecordBean alarmCloudRecordBean : alarmCloudRecordNvrBean.getParams()) {
            if (!alarmCloudRecordBean.isResult() || alarmCloudRecordBean.getParams() == null) {
                continue;
            }
            enableUpload = alarmCloudRecordBean.getParams().isMNAlarmCloudRecord();
            mRecordTime = alarmCloudRecordBean.getParams().getRecordTime();
            if (enableUpload) {
                cloudIg.setTag("on");
                cloudIg.setImageResource(R.mipmap.st_switch_on);
            } else {
                cloudIg.setTag("off");
                cloudIg.setImageResource(R.mipmap.st_switch_off);
            }
            break;
        }
    }

    @Override
    public void onNvrAlarmCloudRecordBackErr() {
        initReqSDK = true;
        checkReqFinish();
    }

    @Override
    public void onSetNvrAlarmCloudRecordBack(DevSetMoreBaseBean devSetMoreBaseBean) {
        initReqSDK = true;
        checkReqFinish();
    }

    @Override
    public void onSetNvrAlarmCloudRecordBackErr() {
        initReqSDK = true;
        checkReqFinish();
        ToastUtils.MyToastBottom(getString(R.string.net_err_and_try));
    }
}


    /**
     * 视频移动侦测
     */
    private class MDetectCallBack implements DevSetInterface.MotionDetectCallBack {
        @Override
        public void onMotionDetectBack(MotionDetectBean motionDetectBean) {
            // Single-device motion read. setMotionDetectView applies the same switch rule as
            // onGetDevCfgV3Suc, so the later of the two shows the combined state.
            setMotionDetectView(motionDetectBean);
            initReqSDK = true;
            checkReqFinish();
        }

        @Override
        public void onMotionDetectBackErr() {
            initReqSDK = true;
            checkReqFinish();
        }

        @Override
        public void onNvrMotionDetectBack(MotionDetectNvrBean motionDetectNvrBean) {

            // Picks the entry whose channel equals mChannelId. If none matches, null is passed on
            // and motion is shown off with sensitivity 0.
            MotionDetectBean motionDetectBean = null;
            for (MotionDetectBean bean : motionDetectNvrBean.getParams()) {
                if (mChannelId == bean.getChannel()) {
                    motionDetectBean = bean;
                    break;
                }
            }
            //设置选中通道的动测
            setMotionDetectView(motionDetectBean);

            if (motionDetectBean != null && motionDetectBean.getParams() != null) {
                enableMotionDetect = motionDetectBean.getParams().isMotionDetect();
                sensitivity = motionDetectBean.getParams().getSensitivity();
            } else {
                enableMotionDetect = false;
                sensitivity = 0;
            }

            // Motion on greys out the face row and switches it off. Motion off re-enables the face
            // row only while faceIsSupport is true.
            if (enableMotionDetect) {
                rlCheckFaceLay.setEnabled(false);
                tvFaceTitle.setTextColor(ContextCompat.getColor(DevSetAlarmActivity.this, R.color.text_right));
                ivCheckFaceSwitch.setTag("off");
                ivCheckFaceSwitch.setImageResource(R.mipmap.st_switch_off);
            } else {
                //动测不开启时，如果摄像机支持人脸检测，那么人脸检测可以点击设置
                if (faceIsSupport) {
                    rlCheckFaceLay.setEnabled(true);
                    tvFaceTitle.setTextColor(ContextCompat.getColor(DevSetAlarmActivity.this, R.color.text_item));
                }
            }
            initReqSDK = true;
            checkReqFinish();
        }

        @Override
        public void onNvrMotionDetectBackErr() {
            // A failed per-channel read shows motion off with sensitivity 0.
            setMotionDetectView(null);
            initReqSDK = true;
            checkReqFinish();
        }

        @Override
        public void onSetMotionDetectBack(DevSetBaseBean devSetBaseBean) {
            // On success, the switch is redrawn from enableMotionDetect, the value chosen by the
            // tap. On failure, only a message is shown and the flags keep the tapped value.
            if (devSetBaseBean.isResult()) {
                if (enableMotionDetect) {
                    ivCheckMoveSwitch.setTag("on");
                    LogUtil.i(TAG,"设置=true");
                    ivCheckMoveSwitch.setImageResource(R.mipmap.st_switch_on);
                } else {
                    ivCheckMoveSwitch.setTag("off");
                    LogUtil.i(TAG,"设置false");
                    ivCheckMoveSwitch.setImageResource(R.mipmap.st_switch_off);
                }
            } else {
                ToastUtils.MyToastBottom(getString(R.string.settings_failed));
            }
            initReqSDK = true;
            checkReqFinish();
        }

        @Override
        public void onSetMotionDetectBackErr() {

            ToastUtils.MyToastBottom(getString(R.string.net_err_and_try));
            initReqSDK = true;
            checkReqFinish();
        }

        @Override
        public void onSetNvrMotionDetectBack(DevSetMoreBaseBean devSetMoreBaseBean) {

            // Only the first per-channel result is checked, which matches the single-entry list
            // sent by clickN2MotionDetection.
            if (!devSetMoreBaseBean.isResult() || devSetMoreBaseBean.getParams() == null || devSetMoreBaseBean.getParams().size() == 0) {
                ToastUtils.MyToastBottom(getString(R.string.settings_failed));
            } else {
                DevSetBaseBean devSetBaseBean = devSetMoreBaseBean.getParams().get(0);
                if (devSetBaseBean.isResult()) {
                    if (enableMotionDetect) {
                        // Motion on also shows the sensitivity and detection rows, and locks the
                        // face row off.
                        llDetetion.setVisibility(View.VISIBLE);
                        rlDetection.setVisibility(View.VISIBLE);
                        //点添加开关
                        ivCheckMoveSwitch.setTag("on");
                        LogUtil.i(TAG,"设置=true");
                        ivCheckMoveSwitch.setImageResource(R.mipmap.st_switch_on);

                        //勾选动测 置灰智能布局
                        rlCheckFaceLay.setEnabled(false);
                        tvFaceTitle.setTextColor(ContextCompat.getColor(DevSetAlarmActivity.this, R.color.text_right));
                        ivCheckFaceSwitch.setTag("off");
                        ivCheckFaceSwitch.setImageResource(R.mipmap.st_switch_off);
                    } else {
                        llDetetion.setVisibility(View.GONE);
                        rlDetection.setVisibility(View.GONE);
                        //点添加开关
                        ivCheckMoveSwitch.setTag("off");
                        LogUtil.i(TAG,"设置false");
                        ivCheckMoveSwitch.setImageResource(R.mipmap.st_switch_off);
                        //不开启动测时，如果摄像机支持开启智能开关
                        if (faceIsSupport) {

                            rlCheckFaceLay.setEnabled(true);
                            tvFaceTitle.setTextColor(ContextCompat.getColor(DevSetAlarmActivity.this, R.color.text_item));
                        }
                    }
                } else if (devSetBaseBean.getCode() == 402) {
                    // Codes 402 and 409 both turn the motion switch off and hide its rows, and 402
                    // also clears the face state. Any other failure code changes nothing but still
                    // completes the device half.
                    ToastUtils.MyToastBottom(getString(R.string.set_channel_no_dev));
                    llDetetion.setVisibility(View.GONE);
                    rlDetection.setVisibility(View.GONE);
                    //点添加开关
                    ivCheckMoveSwitch.setTag("off");
                    ivCheckMoveSwitch.setImageResource(R.mipmap.st_switch_off);
                    smartCheckFaceSwitchTg =false;

                } else if(devSetBaseBean.getCode() == 409){
                    ToastUtils.MyToastBottom(getString(R.string.unsupported_Motion_And_Smart_Both_Enable));
                    llDetetion.setVisibility(View.GONE);
                    rlDetection.setVisibility(View.GONE);
                    //点添加开关
                    ivCheckMoveSwitch.setTag("off");
                    ivCheckMoveSwitch.setImageResource(R.mipmap.st_switch_off);
                }

            }
            initReqSDK = true;
            checkReqFinish();
        }

        @Override
        public void onSetNvrMotionDetectBackErr() {
            initReqSDK = true;
            // A transport error flips enableMotionDetect and alarmType8Open back to their values
            // before the tap.
            enableMotionDetect = !enableMotionDetect;
            alarmType8Open = !alarmType8Open;
            ToastUtils.MyToastBottom(getString(R.string.settings_failed));
            checkReqFinish();
        }
    }

    /**
     * Receives face-detection reads and writes. Like the other callbacks, each reply sets
     * initReqSDK and calls checkReqFinish.
     */
    private class FaceCallBack implements DevSetInterface.FaceDetectCallBack {
        @Override
        public void onFaceDetectBack(FaceDetectBean faceDetectBean) {
            // A null bean or null params leaves smartCheckFaceSwitchTg as it was. The switch is on
            // only when a face push sub-type (3 or 4) and device face detection are both on.
            initReqSDK = true;
            if ((faceDetectBean != null && faceDetectBean.getParams() != null)) {
                smartCheckFaceSwitchTg = faceDetectBean.getParams().isFaceDetection();
            }
            if ((!subType3Open && !subType4Open) || !smartCheckFaceSwitchTg) {
                ivCheckFaceSwitch.setTag("off");
                ivCheckFaceSwitch.setImageResource(R.mipmap.st_switch_off);
            } else {
                ivCheckFaceSwitch.setTag("on");
                ivCheckFaceSwitch.setImageResource(R.mipmap.st_switch_on);
            }
            checkReqFinish();
        }

        @Override
        public void onFaceDetectBackErr() {

            initReqSDK = true;
            checkReqFinish();
        }

        @Override
        public void onNvrFaceDetectBack(FaceDetectNvrBean faceDetectNvrBean) {


            if (faceDetectNvrBean.isResult() && faceDetectNvrBean.getParams() != null && faceDetectNvrBean.getParams().size() > 0) {
                // The first entry with a good result sets the face state and marks face as
                // supported, and the loop stops there. Failed entries before it pass their code to
                // setFaceDetectView, so when none succeeds, the last recognised failure code
                // decides support.
                for (FaceDetectBean faceDetectBean : faceDetectNvrBean.getParams()) {
                    if (faceDetectBean.isResult() && faceDetectBean.getParams() != null) {
                        smartCheckFaceSwitchTg = faceDetectBean.getParams().isFaceDetection();
                        setFaceDetectView(0);
                        break;
                    } else {
                        setFaceDetectView(faceDetectBean.getCode());
                    }
                }
                // Face on switches motion off and disables its row, which keeps the two exclusive.
                // This block runs only when the reply had a good overall result.
                if (smartCheckFaceSwitchTg) {
                    ivCheckFaceSwitch.setTag("on");
                    ivCheckFaceSwitch.setImageResource(R.mipmap.st_switch_on);
                    ivCheckMoveSwitch.setImageResource(R.mipmap.st_switch_off);
                    ivCheckMoveSwitch.setTag("off");
                    rlDetection.setVisibility(View.GONE);
                    llDetetion.setVisibility(View.GONE);
                    tvMotionTitle.setTextColor(ContextCompat.getColor(DevSetAlarmActivity.this, R.color.text_right));
                    rlCheckMoveLay.setEnabled(false);
                } else {
                    ivCheckFaceSwitch.setTag("off");
                    ivCheckFaceSwitch.setImageResource(R.mipmap.st_switch_off);
                    rlCheckMoveLay.setEnabled(true);
                    tvMotionTitle.setTextColor(ContextCompat.getColor(DevSetAlarmActivity.this, R.color.text_item));
                }
            }
            initReqSDK = true;
            checkReqFinish();
        }

        /**
         * Code 0 enables the face row and sets faceIsSupport. Codes 401, 402 and 421 keep the row
         * visible but disabled and clear faceIsSupport. Any other code changes nothing.
         */
        public void setFaceDetectView(int errorcode) {
            if (errorcode == 0) {
                rlCheckFaceLay.setVisibility(View.VISIBLE);
                rlCheckFaceLay.setEnabled(true);
                tvFaceTitle.setTextColor(ContextCompat.getColor(DevSetAlarmActivity.this, R.color.text_item));
                faceIsSupport = true;
            } else if (errorcode == 401 || errorcode == 402) {
                rlCheckFaceLay.setVisibility(View.VISIBLE);
                rlCheckFaceLay.setEnabled(false);
                tvFaceTitle.setTextColor(ContextCompat.getColor(DevSetAlarmActivity.this, R.color.text_right));
                faceIsSupport = false;
            } else if (errorcode == 421) {
                rlCheckFaceLay.setVisibility(View.VISIBLE);
                rlCheckFaceLay.setEnabled(false);
                tvFaceTitle.setTextColor(ContextCompat.getColor(DevSetAlarmActivity.this, R.color.text_right));
                faceIsSupport = false;
            }
        }

        @Override
        public void onNvrFaceDetectBackErr() {
            initReqSDK = true;
            checkReqFinish();
        }

        @Override
        public void onSetFaceDetectBack(DevSetBaseBean devSetBaseBean) {
            // On success, the face switch is redrawn from smartCheckFaceSwitchTg as set by the
            // tap. On failure, only a message is shown.
            if (devSetBaseBean.isResult()) {
                if (smartCheckFaceSwitchTg) {
                    smartCheckFaceSwitchTg = true;
                    ivCheckFaceSwitch.setTag("on");
                    ivCheckFaceSwitch.setImageResource(R.mipmap.st_switch_on);

                } else {
                    ivCheckFaceSwitch.setTag("off");
                    ivCheckFaceSwitch.setImageResource(R.mipmap.st_switch_off);
                    smartCheckFaceSwitchTg = false;
                }
            } else {
                ToastUtils.MyToastBottom(getString(R.string.settings_failed));
            }
            initReqSDK = true;
            checkReqFinish();
        }

        @Override
        public void onSetFaceDetectBackErr() {
            ToastUtils.MyToastBottom(getString(R.string.net_err_and_try));
            initReqSDK = true;
            checkReqFinish();
        }

        @Override
        public void onSetNvrFaceDetectBack(DevSetMoreBaseBean devSetMoreBaseBean) {
            if (!devSetMoreBaseBean.isResult() || devSetMoreBaseBean.getParams() == null || devSetMoreBaseBean.getParams().size() == 0) {
                ToastUtils.MyToastBottom(getString(R.string.settings_failed));
            } else {
                // Checks only the first per-channel result, the single entry that
                // clickSmartFaceSwitch sent.
                DevSetBaseBean devSetBaseBean = devSetMoreBaseBean.getParams().get(0);
                if (devSetBaseBean.isResult()) {

                    // Face on forces motion off and disables the motion row. Face off re-enables
                    // the motion row.
                    if (smartCheckFaceSwitchTg) {
                        smartCheckFaceSwitchTg = true;
                        //点添加开关
                        ivCheckFaceSwitch.setTag("on");
                        ivCheckFaceSwitch.setImageResource(R.mipmap.st_switch_on);
                        ivCheckMoveSwitch.setImageResource(R.mipmap.st_switch_off);
                        ivCheckMoveSwitch.setTag("off");
                        rlDetection.setVisibility(View.GONE);
                        llDetetion.setVisibility(View.GONE);
                        tvMotionTitle.setTextColor(ContextCompat.getColor(DevSetAlarmActivity.this, R.color.text_right));
                        rlCheckMoveLay.setEnabled(false);
                    } else {
                        //点添加开关
                        ivCheckFaceSwitch.setTag("off");
                        ivCheckFaceSwitch.setImageResource(R.mipmap.st_switch_off);
                        smartCheckFaceSwitchTg = false;
                        rlCheckMoveLay.setEnabled(true);
                        tvMotionTitle.setTextColor(ContextCompat.getColor(DevSetAlarmActivity.this, R.color.text_item));
                    }
                } else if (devSetBaseBean.getCode() == 402) {
                    // Codes 402, 409 and 421 each show their own message and turn the face switch
                    // and state off, leaving the motion row as it was.
                    ToastUtils.MyToastBottom(getString(R.string.set_channel_no_dev));
                    //点添加开关
                    ivCheckFaceSwitch.setTag("off");
                    ivCheckFaceSwitch.setImageResource(R.mipmap.st_switch_off);
                    smartCheckFaceSwitchTg = false;

                } else if (devSetBaseBean.getCode() == 409) {
                    ToastUtils.MyToastBottom(getString(R.string.unsupported_Motion_And_Smart_Both_Enable));
                    //点添加开关
                    ivCheckFaceSwitch.setTag("off");
                    ivCheckFaceSwitch.setImageResource(R.mipmap.st_switch_off);
                    smartCheckFaceSwitchTg = false;
                } else if (devSetBaseBean.getCode() == 421) {
                    ToastUtils.MyToastBottom(getString(R.string.unsupport_Facedetection));
                    //点添加开关
                    ivCheckFaceSwitch.setTag("off");
                    ivCheckFaceSwitch.setImageResource(R.mipmap.st_switch_off);
                    smartCheckFaceSwitchTg = false;
                }


            }
            initReqSDK = true;
            checkReqFinish();
        }

        @Override
        public void onSetNvrFaceDetectBackErr() {
            ToastUtils.MyToastBottom(getString(R.string.net_err_and_try));
            initReqSDK = true;
            checkReqFinish();
        }
    }
}
