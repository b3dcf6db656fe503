/*
 * Sets up the app process at startup. onCreate stores the instance and context for the static
 * getters, then sets up crash reporting, an HTTP client and the native SDK. When the first-run
 * flag is no longer "true", it starts SDK logging on a background thread; that thread picks a
 * storage root, seeds a config from assets and hands the path to MNJni. A lifecycle callback
 * counts started activities in m_count. When the count reaches zero, MyExitHandler receives
 * message 9000 three minutes later and calls CropActivityStack.AppExit, unless a later start has
 * removed that message.
 */
package com.belvetro.camera;

import MNSDK.MNJni;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.StrictMode;
import android.support.multidex.MultiDex;
import android.text.TextUtils;

import com.huawei.android.hms.agent.HMSAgent;
import com.manniu.okhttp.OkHttpUtils;

import com.manniu.okhttp.log.LoggerInterceptor;
import com.tencent.bugly.crashreport.CrashReport;
import com.belvetro.camera.base.CropActivityStack;
import com.belvetro.camera.utils.Constants;
import com.belvetro.camera.utils.DeviceBrandUtil;
import com.belvetro.camera.utils.FileHelper;
import com.belvetro.camera.utils.LogUtil;
import com.belvetro.camera.utils.SharedPreferUtils;
import com.belvetro.camera.views.IntentWrapper;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.lang.ref.WeakReference;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

public class BaseApplication extends Application {
    public static boolean isDown = false;
    public static boolean isClickPushStartApp = false;
    public static final String UPDATE_STATUS_ACTION = "com.belvetro.camera.action.UPDATE_STATUS";
    private static Context context;
    private static BaseApplication singleton;
    /**
     * Cached pool: it creates threads on demand with no upper bound and reuses idle ones, and is
     * shared through the static field.
     */
    public static ExecutorService threadPool = Executors.newCachedThreadPool();
    /**
     * Bound to the main looper, so work posted here runs on the UI thread whichever thread posts
     * it.
     */
    public static Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * Built during construction, before onCreate, so the Handler binds to the constructing
     * thread's looper, which for an Application is the main thread.
     */
    public BaseApplication.MyExitHandler exitHandler = new MyExitHandler(this);
    /**
     * Null until onCreate assigns it; the exit message that uses it is only queued by lifecycle
     * callbacks registered after that.
     */
    public CropActivityStack mCropActivityStack = null;
    /**
     * Counts activities started but not yet stopped; only the lifecycle callbacks change it, and
     * they run on the main thread.
     */
    private int m_count = 0;

    /**
     * Reads /proc/cpuinfo line by line and keeps only "key : value" lines. A line that does not
     * split into exactly two parts on ':' is skipped, such as a blank line or a value containing a
     * colon. Any read failure is caught and printed, so callers never see an exception.
     */
    public static void getCpuArchitecture() {
        try {
            FileInputStream fis = new FileInputStream("/proc/cpuinfo");
            InputStreamReader isr = new InputStreamReader(fis);
            BufferedReader br = new BufferedReader(isr);
            try {
                String line;
                while ((line = br.readLine()) != null) {
                    String[] pairs = line.split(":");
                    if (pairs.length != 2) continue;

                    String key = pairs[0].trim();
                    String val = pairs[1].trim();

                    if (key.compareTo("Processor") == 0) {
                        // ARMv7 Processor rev 1 (v71)
                        int index = val.indexOf("ARMv");
                        String num = "";
                        // Collects the digits right after "ARMv". For "ARMv7 Processor rev 1
                        // (v71)", indexOf gives 0, the scan starts at 4, takes "7" and stops at
                        // the space.
                        for (int i = index + 4; i < val.length(); i++) {
                            String str = val.charAt(i) + "";
                            if (str.matches("\\d")) {
                                num += str;
                            } else {
                                break;
                            }
                        }
                    } else if (key.compareToIgnoreCase("Features") == 0) {
                        val.contains("neon");
                    } else if (key.compareToIgnoreCase("model name") == 0) {
                        val.contains("Intel");
                    } else if (key.compareToIgnoreCase("cpu family") == 0) {
                    }
                }
            } finally {
                // Closed in finally so the file is released even when parsing throws; the outer
                // catch also covers a failing close.
                br.close();
                isr.close();
                fis.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Stored first so getInstance and getContext are non-null for everything called later in
        // onCreate.
        singleton = this;
        context = getApplicationContext();
        IntentWrapper.initWrapper(context);
        // Clears the stored "pushclick" value on every process start by writing an empty string.
        SharedPreferUtils.write("tui", "pushclick", "");
        mCropActivityStack = new CropActivityStack();
        if (Build.VERSION.SDK_INT >= 18) {
            StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
            StrictMode.setVmPolicy(builder.build());
            builder.detectFileUriExposure();
        }
        getCpuArchitecture();
        Context context = getApplicationContext();
        String packageName = context.getPackageName();
        // Used only to decide whether this process uploads crash data.
        String processName = getProcessName(android.os.Process.myPid());
        CrashReport.UserStrategy strategy = new CrashReport.UserStrategy(context);
        // Uploads only from the process whose name equals the package name; a null name also
        // counts. A process named "com.belvetro.camera:push", for example, does not upload.
        strategy.setUploadProcess(processName == null || processName.equals(packageName));
        //Bugly配置
        CrashReport.initCrashReport(getApplicationContext(), "YOUR_BUGLY_APP_ID", true, strategy);

        // Connect and read timeouts are 30000 ms (30 s), and a logging interceptor is added to
        // every request.
        OkHttpClient okHttpClient = new OkHttpClient.Builder()
                .connectTimeout(30000L, TimeUnit.MILLISECONDS)
                .readTimeout(30000L, TimeUnit.MILLISECONDS)
                //其他配置
                .addInterceptor(new LoggerInterceptor("TAG"))
                .build();

        OkHttpUtils.initClient(okHttpClient);
        // Native SDK init runs before startWriteSdkLog, whose thread later calls
        // MNJni.SdkSetLogPath.
        MNJni.Init();
        // Defaults to "true" when the key was never written, so SDK logging starts only after some
        // stored value other than "true" exists.
        String Is_Frist_Running = SharedPreferUtils.read("Config", "Is_Frist_Running", "true");
        if (!"true".equals(Is_Frist_Running)) {
            startWriteSdkLog(true);   //true 开日志，ting日志
            LogUtil.WriteLog("BaseApplication", "", ".... 启动日志写入 ....");
        }
        // These branches only log which push channel applies; nothing else is set up here.
        if ("1".equals(getString(R.string.push_type))) {
            LogUtil.i("UMConfigure", "英文");
        } else if (DeviceBrandUtil.getPushType(this) == 4) {
            LogUtil.i("UMConfigure", "华为手机");
        } else if (DeviceBrandUtil.getPushType(this) == 3) {
            LogUtil.i("UMConfigure", "小米手机");
        }
        /**
         * 后台实施监听APP在前台还是后台
         */
        this.registerActivityLifecycleCallbacks(new ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            }

            @Override
            public void onActivityStarted(Activity activity) {
                // Any start cancels a pending exit: removeMessages drops every queued 9000
                // message, so returning within the delay keeps the app running.
                m_count++;
                exitHandler.removeMessages(9000);
                LogUtil.i("VSSApplication", "不杀APP啦");
                LogUtil.i("VSSApplication", "onActivityStarted() m_count: " + m_count);
            }

            @Override
            public void onActivityResumed(Activity activity) {
                LogUtil.i("VSSApplication", "onActivityResumed()");
            }

            @Override
            public void onActivityPaused(Activity activity) {
                LogUtil.i("VSSApplication", "onActivityPaused()");
            }

            @Override
            public void onActivityStopped(Activity activity) {
                m_count--;
                // Zero means no activity is started; the exit is scheduled 3 * 60 * 1000 = 180000
                // ms, three minutes, later.
                if (m_count == 0) {
                    Message msg = new Message();
                    msg.what = 9000;
                    exitHandler.sendMessageDelayed(msg, 3 * 60 * 1000);
                    LogUtil.i("VSSApplication", "杀死APP倒计时开始");
                }
                LogUtil.i("VSSApplication", "onActivityStopped() m_count: " + m_count);
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
            }
        });
    }

    /**
     * Returns zero when the app has no started activity, that is, when it is in the background.
     */
    public int getCount() {
        return m_count;
    }

    /**
     * Hands this Application to HMSAgent.init; onCreate does not call it.
     */
    public void HuaWeiInit() {
        HMSAgent.init(this);
    }

    /**
     * Returns true only when the running-process list holds an entry with this pid whose name
     * equals the package name, so it is false in any differently named process of the app.
     */
    public boolean shouldInit() {
        ActivityManager am = ((ActivityManager) getSystemService(Context.ACTIVITY_SERVICE));
        List<ActivityManager.RunningAppProcessInfo> processInfos = am.getRunningAppProcesses();
        String mainProcessName = getPackageName();
        int myPid = android.os.Process.myPid();
        for (ActivityManager.RunningAppProcessInfo info : processInfos) {
            if (info.pid == myPid && mainProcessName.equals(info.processName)) {
                return true;
            }
        }
        return false;
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // Runs before onCreate, so classes from secondary dex files are loadable once onCreate
        // starts.
        MultiDex.install(this);
    }

    /**
     * /proc/<pid>/cmdline is NUL-terminated, and trim() strips those NULs because they are below '
     * '. For example, "com.belvetro.camera\0" becomes the package name. Returns null on error
     * or on an empty file.
     */
    private static String getProcessName(int pid) {
        BufferedReader reader = null;
        try {
            reader = new BufferedReader(new FileReader("/proc/" + pid + "/cmdline"));
            String processName = reader.readLine();
            // isEmpty also covers the null that readLine returns for an empty file, so trim is
            // never called on null.
            if (!TextUtils.isEmpty(processName)) {
                processName = processName.trim();
            }
            return processName;
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        } finally {
            try {
                if (reader != null) {
                    reader.close();
                }
            } catch (IOException exception) {
                exception.printStackTrace();
            }
        }
        return null;
    }

    /**
     * Returns null until onCreate has run.
     */
    public static BaseApplication getInstance() {
        return singleton;
    }

    /**
     * Returns the application context stored in onCreate, or null before that.
     */
    public static Context getContext() {
        return context;
    }

    /**
     * Scans every running process; if none has this pid the result stays "", and if several
     * matched, the last would win.
     */
    private String getCurrentProcessName(int pid) {
        String name = "";
        ActivityManager activityManager = (ActivityManager) this.getApplicationContext().getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> processInfoList = activityManager.getRunningAppProcesses();
        for (ActivityManager.RunningAppProcessInfo processInfo : processInfoList) {
            if (processInfo.pid == pid) {
                name = processInfo.processName;
            }
        }
        return name;
    }

    /**
     * 判断给定进程是否为主进程
     */
    public boolean isMainProcess(int pid) {
        // False for secondary processes and for a pid missing from the running list, since ""
        // never equals the package name.
        return getApplicationContext().getPackageName()
                .equals(getCurrentProcessName(pid));
    }

    public void startWriteSdkLog(boolean bstart) {
        // false does nothing; true starts a new thread on each call, keeping the file and asset
        // work off the caller's thread.
        if (bstart) {  //true 开日志，ting日志
            new Thread(() -> setFilePath(getFilePath())).start();
        }
    }

    /**
     * Returns the external storage root plus "/" when it is mounted, otherwise the data directory
     * plus "/", typically "/data/". It is null only if the chosen directory is null.
     */
    private String getFilePath() {
        String ART_LOG_PATH = null;
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) { //判断sd卡是否存在
            if (Environment.getExternalStorageDirectory() != null) {
                ART_LOG_PATH = Environment.getExternalStorageDirectory() + "/";
            }
        } else {
            if (Environment.getDataDirectory() != null) {
                ART_LOG_PATH = Environment.getDataDirectory() + "/";
            }
        }
        return ART_LOG_PATH;
    }

    public void setFilePath(String SDKLogPath) {
        // A null path, or the bare data directory root, falls back to the package's data directory.
        if (SDKLogPath == null || "/data/".equals(SDKLogPath)) {
            SDKLogPath = "/data/data/" + getPackageName() + "/";
        }
        // Global SDK log directory: "/storage/emulated/0/" becomes
        // "/storage/emulated/0/MNSDKLog/".
        Constants.SDKLog = SDKLogPath + "MNSDKLog/";
        File filedir = new File(Constants.SDKLog);
        if (!filedir.exists()) {
            filedir.mkdirs();
        }
        // config.ini marks an earlier copy: the asset folder is copied only when it is absent, so
        // an existing config is not overwritten.
        String configFile = Constants.SDKLog + "config.ini";
        File file = new File(configFile);
        if (!file.exists()) {
            LogUtil.i("BaseApplication", configFile + " 文件不存在，拷贝文件");
            FileHelper.copyFolderFromAssets(getApplicationContext(), "MNSDKLog", Constants.SDKLog);
        } else {
            LogUtil.i("BaseApplication", configFile + " 文件已经存在");
        }
        // Created on every call, whether or not the assets were copied.
        String ART_LOG_PATH = SDKLogPath + "MNSDKLog/log/";
        File logDir = new File(ART_LOG_PATH);
        if (!logDir.exists()) {
            logDir.mkdirs();
        }
        // Points the native SDK at the directory only after the directory and its config are in
        // place.
        MNJni.SdkSetLogPath(Constants.SDKLog);
    }

    /**
     * Holds the application weakly, so a queued delayed message does not keep it reachable; a
     * cleared reference just skips the exit.
     */
    public static class MyExitHandler extends Handler {
        private final WeakReference<BaseApplication> mConText;

        public MyExitHandler(BaseApplication conText) {
            mConText = new WeakReference<>(conText);
        }

        @Override
        public void handleMessage(Message msg) {
            // Ignores every message except 9000, the one scheduled when the last activity stops.
            if (msg != null && msg.what == 9000) {
                LogUtil.i("BaseApplication", "APP 要死啦");
                if (mConText.get() != null) {
                    mConText.get().mCropActivityStack.AppExit();
                }
            }
        }
    }
}
