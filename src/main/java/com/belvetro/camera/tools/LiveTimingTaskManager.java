package com.belvetro.camera.tools;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.dev.config.bean.DoorBatteryBean;
import com.google.gson.Gson;
import com.belvetro.camera.bean.WifiSignBean;
import com.belvetro.camera.utils.LogUtil;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import MNSDK.MNJni;

/**
 * Periodic device queries of the live view: the WiFi signal for every device and the battery of
 * low-power devices. The queries run on a worker thread; the answers reach the listeners on the
 * main thread.
 */
public class LiveTimingTaskManager {
    private static final String TAG = "LiveTimingTaskManager";
    /**
     * GetDeviceBaseInfo kinds: 10 answers the signal (WifiSignBean), 11 the battery
     * (DoorBatteryBean).
     */
    private static final int INFO_WIFI = 10;
    private static final int INFO_POWER = 11;
    private static final long PERIOD_SECONDS = 60;

    private static LiveTimingTaskManager instance;

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private ScheduledExecutorService scheduler;
    private WifiSignalListaner wifiListener;
    private PowerSignalListaner powerListener;

    public static synchronized LiveTimingTaskManager getInstance() {
        if (instance == null) {
            instance = new LiveTimingTaskManager();
        }
        return instance;
    }

    public void addWifiSignalTask(WifiSignalListaner listener) {
        wifiListener = listener;
    }

    public void addPowerSignalTask(PowerSignalListaner listener) {
        powerListener = listener;
    }

    /**
     * Runs the added tasks for this serial at once and then every PERIOD_SECONDS until destory.
     */
    public synchronized void startTask(String sn) {
        if (scheduler != null) {
            scheduler.shutdownNow();
        }
        scheduler = Executors.newSingleThreadScheduledExecutor();
        scheduler.scheduleAtFixedRate(() -> {
            WifiSignalListaner wifi = wifiListener;
            if (wifi != null) {
                String js = MNJni.GetDeviceBaseInfo(sn, INFO_WIFI);
                LogUtil.i(TAG, "wifi " + sn + " : " + js);
                if (!TextUtils.isEmpty(js)) {
                    WifiSignBean bean = new Gson().fromJson(js.trim(), WifiSignBean.class);
                    mainHandler.post(() -> {
                        if (wifiListener != null) wifiListener.onWifiSignalBack(bean);
                    });
                }
            }
            PowerSignalListaner power = powerListener;
            if (power != null) {
                String js = MNJni.GetDeviceBaseInfo(sn, INFO_POWER);
                LogUtil.i(TAG, "power " + sn + " : " + js);
                if (!TextUtils.isEmpty(js)) {
                    DoorBatteryBean bean = new Gson().fromJson(js.trim(), DoorBatteryBean.class);
                    mainHandler.post(() -> {
                        if (powerListener != null) powerListener.onPowerSignalBack(bean);
                    });
                }
            }
        }, 0, PERIOD_SECONDS, TimeUnit.SECONDS);
    }

    /**
     * Stops the tasks and drops the listeners; answers still on their way are not delivered.
     */
    public synchronized void destory() {
        if (scheduler != null) {
            scheduler.shutdownNow();
            scheduler = null;
        }
        wifiListener = null;
        powerListener = null;
    }

    public interface WifiSignalListaner {
        void onWifiSignalBack(WifiSignBean wifiSign);
    }

    public interface PowerSignalListaner {
        void onPowerSignalBack(DoorBatteryBean doorBattery);
    }
}
