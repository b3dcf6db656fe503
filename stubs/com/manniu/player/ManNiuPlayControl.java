// Stand-in for the camera SDK's player view and device link (ManNiuPlayControl of the maker's SDK,
// native video decoding that can't be had here). A plain stand-in: it links to the simulated
// camera of MNSDK, shows a plain frame while live runs, keeps the live / paused / recording /
// talk / sound / stream state, writes a plain JPEG for a screenshot (album folder
// Constants.RecordPath) or a preset capture (cache folder) and a file for a recording, and
// reports through MNPlayControlLinstener on the main thread.
// Tests: getTaskStatus() / isRunning() / getTipTagTip(), isRecording(), isSoundOn(),
// isHoldTalking(), isPhoneTalking(), getStream(), getLastCapture(), getLastRecording(),
// isSupportAlartTip(); the child
// views carry the tags "mn_frame" (picture), "mn_tip" (state text, tap to restart or to resume
// after the idle pause), "mn_capture" (screenshot thumbnail, tap opens it) and "mn_fullscreen".
package com.manniu.player;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.belvetro.camera.R;
import com.belvetro.camera.base.DevicesBean;
import com.belvetro.camera.utils.Constants;
import com.belvetro.camera.utils.SharedPreferUtils;
import com.kongqw.rockerlibrary.view.RockerView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.function.Consumer;

import MNSDK.MNJni;
import MNSDK.MNRingProcessor;
import MNSDK.MNSimCamera;

public class ManNiuPlayControl extends FrameLayout {
    private static final MNJni.MNTaskStatusCode.MNTASK_STATUS_CODE_t RUNNING = MNJni.MNTaskStatusCode.MNTASK_STATUS_CODE_t.MNTS_RUNNING;
    private static final int PAN_LIMIT = 180;
    private static final int TILT_LIMIT = 90;
    private static final int PTZ_STEP = 10;
    private static final long WAKE_UP_MS = 500;

    /** 0 while the picture is live; the stand-in plays nothing but live. */
    public final int LIVE_STATE = 0;

    public interface MNWakeUpControlLinstener {
        void onWakeUp();
    }

    private final Handler main = new Handler(Looper.getMainLooper());
    private final ImageView frameView;
    private final TextView tipView;
    private final ImageView captureView;
    private final TextView fullscreenView;

    private MNPlayControlLinstener listener;
    private MNWakeUpControlLinstener wakeUpListener;
    private DevicesBean device;
    private volatile MNJni.MNTaskStatusCode.MNTASK_STATUS_CODE_t status = MNJni.MNTaskStatusCode.MNTASK_STATUS_CODE_t.MNTS_UNKNOWN;
    private volatile String tip = "";
    private volatile boolean fivePaused;
    private volatile boolean recording;
    private volatile boolean soundOn;
    private volatile boolean holdTalking;
    private volatile boolean phoneTalking;
    private boolean landscape;
    private final Map<View, Integer> portraitHeights = new HashMap<>();
    private boolean supportAlartTip;
    private volatile int stream = 1;
    private int playSeconds;
    private long recordStart;
    private volatile long totalFlow;
    private volatile long videoOpenTime;
    private volatile Bitmap frame;
    private volatile File lastCapture;
    private volatile String lastRecording;

    private final Runnable speedTick = new Runnable() {
        @Override
        public void run() {
            if (status != RUNNING) return;
            long perSecond = stream == 0 ? 150 * 1024 : 60 * 1024;
            totalFlow += perSecond;
            playSeconds++;
            if (listener != null) {
                listener.runSpeed(playSeconds, 15, 15, 0, (int) (perSecond / 1024), playSeconds, perSecond, totalFlow);
            }
            main.postDelayed(this, 1000);
        }
    };

    public ManNiuPlayControl(Context context) {
        this(context, null);
    }

    public ManNiuPlayControl(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(Color.BLACK);
        frameView = new ImageView(context);
        frameView.setTag("mn_frame");
        frameView.setScaleType(ImageView.ScaleType.FIT_XY);
        addView(frameView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        tipView = new TextView(context);
        tipView.setTag("mn_tip");
        tipView.setTextColor(Color.WHITE);
        tipView.setGravity(Gravity.CENTER);
        tipView.setOnClickListener(v -> onTipClick());
        addView(tipView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        captureView = new ImageView(context);
        captureView.setTag("mn_capture");
        captureView.setVisibility(GONE);
        captureView.setOnClickListener(v -> {
            captureView.setVisibility(GONE);
            if (listener != null && lastCapture != null) listener.onClickScreenshot(lastCapture.getPath());
        });
        addView(captureView, new LayoutParams(160, 90, Gravity.BOTTOM | Gravity.START));
        TextView full = new TextView(context);
        full.setTag("mn_fullscreen");
        full.setText(R.string.mn_fullscreen);
        full.setPadding(16, 8, 16, 8);
        full.setBackgroundColor(0x80000000);
        full.setTextColor(Color.WHITE);
        full.setOnClickListener(v -> {
            if (listener == null) return;
            if (landscape) listener.onSceenShrink();
            else listener.onSceenExpand();
        });
        fullscreenView = full;
        addView(full, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.END));
    }

    // ---------------------------------------------------------------- set-up

    public void setPlayControlLinstener(MNPlayControlLinstener listener) {
        this.listener = listener;
    }

    public void setMNWakeUpControlLinstener(MNWakeUpControlLinstener listener) {
        this.wakeUpListener = listener;
    }

    public void setVideoModel(MNControlAction.MN_VIDEO model) {
    }

    public void setDeviceInfo(DevicesBean device, int channel) {
        this.device = device;
    }

    public void setISSwitch(boolean isSwitch) {
    }

    public void setDoubletalk(boolean isDoubletalk) {
    }

    /** The picture shown until live starts: a saved snapshot file, when there is one. */
    public void setYlPic(String imgPath, String logo) {
        if (imgPath != null && new File(imgPath).exists()) {
            Bitmap pic = BitmapFactory.decodeFile(imgPath);
            if (pic != null) ui(() -> frameView.setImageBitmap(pic));
        }
    }

    public void setRender() {
        ui(() -> frameView.setImageBitmap(status == RUNNING ? frame : null));
    }

    /** Fills the screen: this view and the boxes around it take the whole height. */
    public void setLandscapeLayout() {
        landscape = true;
        fullscreenView.setText(R.string.mn_fullscreen_exit);
        for (View box = this; box.getParent() instanceof View && box.getId() != android.R.id.content; box = (View) box.getParent()) {
            ViewGroup.LayoutParams params = box.getLayoutParams();
            if (params.height != LayoutParams.MATCH_PARENT) {
                portraitHeights.put(box, params.height);
                params.height = LayoutParams.MATCH_PARENT;
                box.setLayoutParams(params);
            }
        }
    }

    /** Gives the boxes that fullscreen stretched their portrait heights back. */
    public void setPortraitLayout() {
        landscape = false;
        fullscreenView.setText(R.string.mn_fullscreen);
        for (Map.Entry<View, Integer> box : portraitHeights.entrySet()) {
            ViewGroup.LayoutParams params = box.getKey().getLayoutParams();
            params.height = box.getValue();
            box.getKey().setLayoutParams(params);
        }
        portraitHeights.clear();
    }

    public void setMeauGone() {
        ui(() -> fullscreenView.setVisibility(GONE));
    }

    public void setMeauState(int state, boolean isClick) {
    }

    public void setSupportAlartTip(boolean support) {
        supportAlartTip = support;
    }

    public boolean isSupportAlartTip() {
        return supportAlartTip;
    }

    public void setMbTextVi() {
    }

    public void setFourGGone() {
        fivePaused = false;
    }

    // ---------------------------------------------------------------- the task

    /** Links to the device and starts live on the given stream (0 HD, 1 and 2 smoother). */
    public void setLinkToStartTask(DevicesBean dev, int mode, int streamType) {
        device = dev;
        stream = streamType;
        fivePaused = false;
        if (dev.getType() == 17 && dev.getOnline() != 1) {
            // A sleeping doorbell: the screen is asked to wake it; the doorbell takes a moment to
            // wake, then the SDK announces it online and live starts.
            mntsStateConnecting();
            if (wakeUpListener != null) ui(wakeUpListener::onWakeUp);
            new Thread(() -> {
                try {
                    Thread.sleep(WAKE_UP_MS);
                } catch (InterruptedException ignored) {
                }
                main.post(() -> {
                    MNRingProcessor.getInstance().dispatchDevOnline(dev.getSn());
                    connect();
                });
            }).start();
            return;
        }
        if (dev.getOnline() == 0) {
            status = MNJni.MNTaskStatusCode.MNTASK_STATUS_CODE_t.MNTS_DEVICE_OFFLINE;
            showTip(getContext().getString(R.string.task_offline));
            return;
        }
        mntsStateConnecting();
        main.post(this::connect);
    }

    public void mntsStateConnecting() {
        status = MNJni.MNTaskStatusCode.MNTASK_STATUS_CODE_t.MNTS_CONNECTING;
        showTip(getContext().getString(R.string.task_load));
    }

    public void setWakeUpTip() {
        showTip(getContext().getString(R.string.mn_wake_up_tip));
    }

    public void startLive(int streamType) {
        if (device != null) setLinkToStartTask(device, 0, streamType);
    }

    public void setStream(int streamType) {
        stream = streamType;
        if (status == RUNNING) showFrame();
    }

    private void connect() {
        if (status != MNJni.MNTaskStatusCode.MNTASK_STATUS_CODE_t.MNTS_CONNECTING || device == null) return;
        status = RUNNING;
        if (videoOpenTime == 0) videoOpenTime = System.currentTimeMillis();
        showTip("");
        showFrame();
        main.removeCallbacks(speedTick);
        main.postDelayed(speedTick, 1000);
    }

    /** Draws and shows the plain frame of the current stream and reports the stream. */
    private void showFrame() {
        int shown = stream;
        Bitmap b = Bitmap.createBitmap(shown == 0 ? 1280 : 640, shown == 0 ? 720 : 360, Bitmap.Config.ARGB_8888);
        b.eraseColor(shown == 0 ? Color.rgb(40, 60, 90) : Color.rgb(60, 60, 60));
        frame = b;
        ui(() -> frameView.setImageBitmap(b));
        report(l -> l.onStreamModeChanged(shown));
    }

    public int getTaskStatus() {
        return status.ordinal();
    }

    public boolean isRunning() {
        return status == RUNNING;
    }

    public String getTipTagTip() {
        return tip;
    }

    public void mnts_Paused() {
        if (status != RUNNING) return;
        status = MNJni.MNTaskStatusCode.MNTASK_STATUS_CODE_t.MNTS_PAUSED;
        main.removeCallbacks(speedTick);
    }

    public void mnts_Resume() {
        if (status != MNJni.MNTaskStatusCode.MNTASK_STATUS_CODE_t.MNTS_PAUSED || fivePaused) return;
        status = MNJni.MNTaskStatusCode.MNTASK_STATUS_CODE_t.MNTS_CONNECTING;
        main.post(this::connect);
    }

    /** The idle pause of mobile-data devices: live stops until the picture is tapped. */
    public void mnts_FivePaused() {
        stopAudio();
        talkPause();
        mnts_Paused();
        fivePaused = true;
        showTip(getContext().getString(R.string.mn_idle_paused));
    }

    public void stopRecordAndPouseTasked() {
        stopRecord();
        mnts_FivePaused();
    }

    public void stopPhoneTalkAndPoused() {
        stopPhoneTalk();
        mnts_FivePaused();
    }

    private void onTipClick() {
        if (fivePaused) {
            fivePaused = false;
            status = MNJni.MNTaskStatusCode.MNTASK_STATUS_CODE_t.MNTS_CONNECTING;
            showTip(getContext().getString(R.string.task_load));
            main.post(this::connect);
            if (listener != null) listener.onSetFiveOnResume();
        } else if (device != null && (status == MNJni.MNTaskStatusCode.MNTASK_STATUS_CODE_t.MNTS_STOPPED
                || status == MNJni.MNTaskStatusCode.MNTASK_STATUS_CODE_t.MNTS_DEVICE_OFFLINE)) {
            setLinkToStartTask(device, 0, stream);
        }
    }

    public void releaseTask() {
        stopRecord();
        stopPhoneTalk();
        holdTalking = false;
        soundOn = false;
        status = MNJni.MNTaskStatusCode.MNTASK_STATUS_CODE_t.MNTS_STOPPED;
        main.removeCallbacks(speedTick);
        showTip(getContext().getString(R.string.task_finished));
    }

    public void finishControl() {
        releaseTask();
        listener = null;
        wakeUpListener = null;
    }

    public void destroyCache() {
        frame = null;
    }

    /** Saves the current picture as the device's card snapshot (prefs "cutoPic", key sn). */
    public void setDevPic() {
        if (device == null || frame == null) return;
        File file = new File(getContext().getCacheDir(), "devpic_" + device.getSn() + ".jpg");
        if (writeJpeg(frame, file)) {
            SharedPreferUtils.write("cutoPic", device.getSn(), file.getPath());
        }
    }

    // ---------------------------------------------------------------- flow report

    /** Traffic of this control in MB. */
    public float getTotalFlow() {
        return totalFlow / 1024.0f / 1024.0f;
    }

    /** When the picture first showed since the last setVideoOpenFalse (ms). */
    public long getVideoOpenTime() {
        return videoOpenTime;
    }

    public void setVideoOpenFalse() {
        videoOpenTime = status == RUNNING ? System.currentTimeMillis() : 0;
    }

    // ---------------------------------------------------------------- sound and talk

    public void startAudio() {
        if (status != RUNNING) return;
        soundOn = true;
        report(l -> l.onAudioSwitchChanged(true));
    }

    public void stopAudio() {
        if (!soundOn) return;
        soundOn = false;
        report(l -> l.onAudioSwitchChanged(false));
    }

    /** Mutes while the pan/tilt head moves; the screen turns sound back on with startAudio. */
    public void stopPTZAudio() {
        soundOn = false;
    }

    /**
     * Talk needs the microphone: with the permission granted the talk starts at once and true
     * comes back; otherwise the permission is asked for (request code 200) and false comes back.
     */
    public boolean getRecordMission(Activity activity, String talkType) {
        if (ContextCompat.checkSelfPermission(activity, Manifest.permission.RECORD_AUDIO) == PackageManager.PERMISSION_GRANTED) {
            goGetRecord(talkType);
            return true;
        }
        ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.RECORD_AUDIO}, 200);
        return false;
    }

    /** Starts "only_talk" (hold to talk) or "phone_talk" (two-way talk). */
    public void goGetRecord(String talkType) {
        if (status != RUNNING) return;
        if ("phone_talk".equals(talkType)) {
            phoneTalking = true;
            report(l -> l.onPhoneTalkSwitchChanged(true));
        } else {
            holdTalking = true;
            report(l -> l.onHoldTalkSwitchChanged(true));
        }
    }

    public void stopTalk() {
        if (!holdTalking) return;
        holdTalking = false;
        report(l -> l.onHoldTalkSwitchChanged(false));
    }

    public void talkPause() {
        stopTalk();
    }

    public void stopPhoneTalk() {
        if (!phoneTalking) return;
        phoneTalking = false;
        report(l -> l.onPhoneTalkSwitchChanged(false));
    }

    // ---------------------------------------------------------------- capture and recording

    /**
     * Captures the current picture: a preset capture goes to the cache folder, a screenshot to
     * the album and shows its thumbnail. False when live does not run.
     */
    public boolean screenCapture(boolean isPreset) {
        if (status != RUNNING || frame == null || device == null) return false;
        Bitmap pic = frame;
        File file;
        if (isPreset) {
            file = new File(getContext().getCacheDir(), "preset_" + device.getSn() + "_" + stamp() + ".jpg");
        } else {
            file = new File(Constants.RecordPath, device.getSn() + "_" + stamp() + ".jpg");
        }
        final File done = writeJpeg(pic, file) ? file : null;
        if (done != null) lastCapture = done;
        ui(() -> {
            if (done != null && !isPreset) {
                captureView.setImageBitmap(pic);
                captureView.setVisibility(VISIBLE);
            }
            if (listener != null) listener.onCaptureEnd(done);
        });
        return true;
    }

    public void startRecord() {
        if (status != RUNNING || recording) return;
        recording = true;
        recordStart = System.currentTimeMillis();
        report(l -> l.onRecordStat());
    }

    /** Ends a recording and writes its file (album folder, .mp4). */
    public void stopRecord() {
        if (!recording) return;
        recording = false;
        File file = new File(Constants.RecordPath, device.getSn() + "_" + stamp() + ".mp4");
        String path = null;
        try {
            file.getParentFile().mkdirs();
            try (OutputStream out = new FileOutputStream(file)) {
                long ms = System.currentTimeMillis() - recordStart;
                out.write(("simulated recording of " + device.getSn() + ", stream " + stream + ", " + ms + " ms").getBytes("UTF-8"));
            }
            path = file.getPath();
            lastRecording = path;
        } catch (Exception e) {
            file.delete();
        }
        final String written = path;
        report(l -> l.onRecordEnd(written));
    }

    // ---------------------------------------------------------------- pan / tilt and presets

    public void ptzControl(RockerView.Direction direction) {
        if (device == null || direction == RockerView.Direction.DIRECTION_CENTER) return;
        MNSimCamera cam = MNSimCamera.of(device.getSn());
        int pan = number(cam.get("PTZ.Pan"));
        int tilt = number(cam.get("PTZ.Tilt"));
        String d = direction.name();
        int newPan = pan + (d.contains("LEFT") ? -PTZ_STEP : d.contains("RIGHT") ? PTZ_STEP : 0);
        int newTilt = tilt + (d.contains("UP") ? PTZ_STEP : d.contains("DOWN") ? -PTZ_STEP : 0);
        boolean border = Math.abs(newPan) > PAN_LIMIT || Math.abs(newTilt) > TILT_LIMIT;
        cam.set("PTZ.Pan", Math.max(-PAN_LIMIT, Math.min(PAN_LIMIT, newPan)));
        cam.set("PTZ.Tilt", Math.max(-TILT_LIMIT, Math.min(TILT_LIMIT, newTilt)));
        if (border) {
            report(l -> l.onToborder());
        }
    }

    public void ptzResetAngle() {
        if (device == null) return;
        MNSimCamera cam = MNSimCamera.of(device.getSn());
        cam.set("PTZ.Pan", 0);
        cam.set("PTZ.Tilt", 0);
    }

    /** Stores the head's position as preset presetId; the answer carries the capture's path. */
    public void setPrePosition(String presetId, String imgPath) {
        if (device == null) return;
        MNSimCamera cam = MNSimCamera.of(device.getSn());
        JSONObject at = new JSONObject();
        at.put("Pan", number(cam.get("PTZ.Pan")));
        at.put("Tilt", number(cam.get("PTZ.Tilt")));
        cam.set("PTZ.Presets." + presetId, at);
        report(l -> l.onSetSessionCtrl("set", 0, presetId, true, imgPath));
    }

    public void gotoPrePosition(String presetId) {
        if (device == null) return;
        MNSimCamera cam = MNSimCamera.of(device.getSn());
        Object at = cam.get("PTZ.Presets." + presetId);
        boolean ok = at instanceof JSONObject;
        if (ok) {
            cam.set("PTZ.Pan", ((JSONObject) at).getIntValue("Pan"));
            cam.set("PTZ.Tilt", ((JSONObject) at).getIntValue("Tilt"));
        }
        report(l -> l.onGotoSessionCtrl("goto", 0, presetId, ok));
    }

    public void delPrePosition(String presetId, String channel) {
        if (device == null) return;
        MNSimCamera cam = MNSimCamera.of(device.getSn());
        boolean ok = cam.get("PTZ.Presets." + presetId) != null;
        cam.set("PTZ.Presets." + presetId, null);
        report(l -> l.onDelSessionCtrl("del", 0, presetId, ok));
    }

    // ---------------------------------------------------------------- state for tests

    public boolean isRecording() {
        return recording;
    }

    public boolean isSoundOn() {
        return soundOn;
    }

    public boolean isHoldTalking() {
        return holdTalking;
    }

    public boolean isPhoneTalking() {
        return phoneTalking;
    }

    public int getStream() {
        return stream;
    }

    public File getLastCapture() {
        return lastCapture;
    }

    public String getLastRecording() {
        return lastRecording;
    }

    // ---------------------------------------------------------------- helpers

    private void showTip(String text) {
        tip = text;
        ui(() -> {
            tipView.setText(text);
            tipView.setVisibility(text.isEmpty() ? GONE : VISIBLE);
        });
    }

    /** Hands a report to the listener on the main thread, if one is still set then. */
    private void report(Consumer<MNPlayControlLinstener> call) {
        ui(() -> {
            if (listener != null) call.accept(listener);
        });
    }

    private void ui(Runnable r) {
        if (Looper.myLooper() == Looper.getMainLooper()) r.run();
        else main.post(r);
    }

    private static int number(Object v) {
        return v instanceof Number ? ((Number) v).intValue() : 0;
    }

    private static String stamp() {
        return new SimpleDateFormat("yyyyMMddHHmmssSSS", Locale.US).format(new Date());
    }

    private static boolean writeJpeg(Bitmap pic, File file) {
        try {
            file.getParentFile().mkdirs();
            try (OutputStream out = new FileOutputStream(file)) {
                return pic.compress(Bitmap.CompressFormat.JPEG, 90, out);
            }
        } catch (Exception e) {
            file.delete();
            return false;
        }
    }
}
