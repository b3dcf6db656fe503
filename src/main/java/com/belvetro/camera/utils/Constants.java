package com.belvetro.camera.utils;

import android.os.Environment;

import com.belvetro.camera.ServerApi;

import java.util.Locale;

/**
 * Process-wide values shared between screens and helpers: the login, the add-device flow's
 * state and report data, click gates, the device types of the add flow and the app's folders.
 */
public class Constants {
    /** The app's folder on external storage; the album and caches live under it. */
    private static final String APP_ROOT = Environment.getExternalStorageDirectory().getPath() + "/BelvetroCamera/";

    // ---- login (filled from the stored login, prefs "Info_Login") ----
    public static String USER_ID = "";
    public static String access_token = "";
    public static String userName = "";
    /** Cookie of the account session, sent with the password reset. */
    public static String session = "";
    /** Preferences file of the login screen's choices (server region, country code). */
    public static final String LOGINFILENAME = "Info_Login";
    /** Server region used for the SDK login when none was stored. */
    public static final String SEVERDOMAIN = ServerApi.HOST;
    /** Host of the account requests that do not go through ServerApi.HOST's paths. */
    public static String TempHostUrl = ServerApi.HOST;
    /** Language sent with the ad and notice requests. */
    public static String system_language = Locale.getDefault().getLanguage();

    // ---- click gates and screen state ----
    /** Cleared by a screen while one tap is handled, set again when the screen stops. */
    public static boolean ISCLICK = true;
    public static boolean isClickScan = false;
    public static boolean isAbout = false;
    public static boolean isVideoing = false;
    public static boolean openIntercomTalk = false;
    /** 1 once the SDK's IDM connection is up. */
    public static int IDM_STATUS = 0;
    public static int LIVE_STATE = 0;

    // ---- add-device flow ----
    /** Serial number of the device being added or set up. */
    public static String sn = "";
    /** 1 when the phone is on Wi-Fi, 0 on mobile data (recorded when a bind starts). */
    public static int netWakeType = 0;
    public static int add_type = 0;
    public static long click_add_time = 0;
    public static long click_send_time = 0;
    public static int send_num = 0;
    public static boolean receive = false;
    public static long del_dev_time = 0;
    public static String changed_dev_sn = "";

    public static final String TYPE_N2 = "N2";
    public static final String TYPE_N2S = "N2S";
    public static final String TYPE_CLOUDHEAD = "CLOUDHEAD";
    public static final String TYPE_BOX = "BOX";
    public static final String TYPE_P2 = "P2";
    public static final String TYPE_DOORBELL = "DOORBELL";
    public static final String TYPE_FACE_ATTENDANCE = "FACE_ATTENDANCE";
    public static final String TYPE_Gun = "GUN";
    public static final String TYPE_4G = "4G";
    public static final String TYPE_NVR = "NVR";
    public static final String TYPE_SENSOR = "SENSOR";

    // ---- folders ----
    /** SDK log folder, set by BaseApplication.setFilePath. */
    public static String SDKLog = "";
    /** Album folder (no trailing '/'). */
    public static String RecordPath = APP_ROOT + "Record";
    public static String TimeMachineImageUrl = APP_ROOT + "TimeMachine/image/";
    public static String TimeMachineMp4Url = APP_ROOT + "TimeMachine/mp4/";
    public static String splashGuideTip = APP_ROOT + "SplashGuide/";
    public static String quickCloudPath = APP_ROOT + "QuickCloud/";
    public static String quickCloudMp4Path = APP_ROOT + "QuickCloudMp4/";
}
