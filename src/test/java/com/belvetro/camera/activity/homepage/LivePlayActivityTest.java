/*
 * Runs the live view screen under Robolectric for devices in the stub server's data. It checks
 * playback, recording, capture, talk, stream switch, presets, alarms, the shortcut dialog and
 * device-type rows. start builds the screen with the intent the home list uses and advances the
 * main looper 6 s of fake time; open also waits until the player control runs. click advances both
 * the looper clock and the wall clock before tapping. State is then checked on the player control,
 * the simulated camera configuration, the stub server's data, toasts, dialogs and started intents.
 * controller and live hold the single screen of a test, and close destroys it if it is still
 * alive.
 */
package com.belvetro.camera.activity.homepage;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.DialogFragment;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.belvetro.camera.R;
import com.belvetro.camera.StubTest;
import com.belvetro.camera.activity.devconfig_old.Old_DevSetMainActivity;
import com.belvetro.camera.activity.devconfig_old.Old_DevSetTFActivity;
import com.belvetro.camera.activity.devconfig_old.Old_DevWhiteActivity;
import com.belvetro.camera.activity.devconfiguration.DevAlartModeActivity;
import com.belvetro.camera.activity.devconfiguration.DevWifiInfoActivity;
import com.belvetro.camera.activity.face.AttendanceRecordActivity;
import com.belvetro.camera.activity.personal.AlbumActivity;
import com.belvetro.camera.activity.personal.ShopWebActivity;
import com.belvetro.camera.base.DevicesBean;
import com.belvetro.camera.dialog.EyeModelDialog;
import com.belvetro.camera.stub.StubCloudServer;
import com.belvetro.camera.utils.Constants;
import com.belvetro.camera.utils.SharedPreferUtils;
import com.belvetro.camera.views.WifiDialog;
import com.belvetro.camera.widget.media.PlayCloudAlarmDlg;
import com.manniu.player.ManNiuPlayControl;

import cn.jzvd.JZVideoPlayer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.time.Duration;

import MNSDK.MNJni;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Jobs E1-E7: the live view opened as the home list opens it, with devices of the stub server and
 * the simulated cameras behind the SDK stand-in.
 */
@Config(qualifiers = "w400dp-h1400dp")
public class LivePlayActivityTest extends StubTest {

    /**
     * Null when a test never opened a screen, which close checks before touching live.
     */
    private ActivityController<LivePlayActivity> controller;
    private LivePlayActivity live;

    @Before
    public void freshCameras() {
        Constants.ISCLICK = true;
    }

    @After
    public void close() {
        if (controller != null && !live.isDestroyed()) {
            controller.pause().stop().destroy();
        }
    }

    private static DevicesBean device(String sn) {
        for (Object o : StubCloudServer.data().getJSONArray("devices")) {
            if (sn.equals(((JSONObject) o).getString("sn"))) {
                // fastjson converts the server entry straight to a DevicesBean; an unknown serial
                // fails the test at once.
                return ((JSONObject) o).toJavaObject(DevicesBean.class);
            }
        }
        throw new AssertionError("no device " + sn);
    }

    /** Opens live for sn as the home list does; nothing reports the SDK's IDM link up, so live starts when the wait ends. */
    private ManNiuPlayControl start(String sn) {
        return start(device(sn));
    }

    private ManNiuPlayControl start(DevicesBean dev) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LivePlayActivity.class)
                .putExtra("device_info", dev)
                .putExtra("imgStr", "");
        controller = Robolectric.buildActivity(LivePlayActivity.class, intent).setup();
        live = controller.get();
        // 6000 ms of fake time covers that wait before live starts.
        idle(6000);
        // Found from the layout, so it exists even when live never started, as the offline test
        // needs.
        return live.findViewById(R.id.mn_play_control);
    }

    private ManNiuPlayControl open(String sn) {
        return open(device(sn));
    }

    private ManNiuPlayControl open(DevicesBean dev) {
        ManNiuPlayControl player = start(dev);
        // open returns only once the player runs; offline devices must use start instead, or the
        // wait never ends.
        waitFor(player::isRunning);
        return player;
    }

    private static void idle(long ms) {
        // Advances only the looper's fake clock, running whatever falls due in that time.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    /** Taps after the screen's 150 ms double-tap guard has passed. */
    private void click(View v) {
        idle(300);
        // Also sleeps in real time, so the guard has passed whether it uses the looper clock or
        // the wall clock.
        sleep(200);
        // performClick returns false when no click listener ran, so a view without a handler fails
        // here.
        assertTrue(v.performClick());
        idle(10);
    }

    private void click(int id) {
        click(live.findViewById(id));
    }

    private static void sleep(long ms) {
        try {
            Thread.sleep(ms);
        } catch (InterruptedException e) {
            throw new RuntimeException(e);
        }
    }

    private static void touch(View v, int action) {
        long t = SystemClock.uptimeMillis();
        // One event at (1, 1) with equal down and event times; callers send down and up as
        // separate calls.
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, action, 1, 1, 0));
    }

    private void back() {
        // Calls onKeyDown directly, so the screen's own back handling runs.
        live.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
    }

    private static int imageRes(ImageView v) {
        return shadowOf(v.getDrawable()).getCreatedFromResId();
    }

    private static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    private static View row(RecyclerView rv, int position) {
        idle(100);
        rv.measure(View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(3000, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 800, 3000);
        // The layout is 800 by 3000 so enough rows get view holders; a position outside the
        // laid-out rows gives null and fails.
        return rv.findViewHolderForAdapterPosition(position).itemView;
    }

    private JSONObject videoIn(String sn) {
        // The first VideoInOptions entry holds DayNightColor, Flip and Mirror.
        return MNJni.simulatedConfig(sn).getJSONArray("VideoInOptions").getJSONObject(0);
    }

    // ---------------------------------------------------------------- E1, E4

    @Test
    public void liveStartsWithTitlePresetsSpeedAndSignal() {
        ManNiuPlayControl player = open("PTZ1301");
        assertEquals("Garden PTZ", ((TextView) live.findViewById(R.id.tv_title)).getText().toString());
        assertEquals(View.VISIBLE, live.findViewById(R.id.tv_tab_location).getVisibility());
        assertEquals(View.VISIBLE, live.findViewById(R.id.ztp_control_view).getVisibility());
        RecyclerView presets = live.findViewById(R.id.rv_location);
        // The server data seeds two presets for this camera.
        waitFor(() -> presets.getAdapter().getItemCount() == 2);

        // Lets 1.1 s pass so the flow text has updated before it is read.
        idle(1100);
        assertEquals("60.0KB/s", ((TextView) live.findViewById(R.id.tv_flow)).getText().toString());
        waitFor(() -> imageRes(live.findViewById(R.id.iv_single_type)) == R.mipmap.home_list_wifi_strong);
        // Total flow stays hidden here, while the solar doorbell below shows it.
        assertEquals(View.GONE, live.findViewById(R.id.tv_all_flow).getVisibility());
        assertTrue(player.isRunning());
    }

    @Test
    public void sleepingDoorbellIsWokenThenShowsBattery() {
        ManNiuPlayControl player = open("SOLAR1701");
        assertTrue(player.isRunning());
        assertNotNull("the wake-up asks the server whether the doorbell is up",
                StubCloudServer.lastBody("/devices/SOLAR1701/online"));
        waitFor(() -> live.findViewById(R.id.ll_electricity_lay).getVisibility() == View.VISIBLE);
        assertEquals("80%", ((TextView) live.findViewById(R.id.tv_electricity)).getText().toString());
        assertEquals(View.VISIBLE, live.findViewById(R.id.tv_all_flow).getVisibility());
    }

    @Test
    public void offlineDeviceDoesNotStartAndRefusesActions() {
        // start, not open: an offline device never runs, so open's wait would not end.
        ManNiuPlayControl player = start("CAM1002");
        assertFalse(player.isRunning());
        assertEquals(R.mipmap.home_list_wifi_dropped, imageRes(live.findViewById(R.id.iv_single_type)));
        click(R.id.btnVideoTape);
        // Recording on a stopped live shows task_prelive and starts nothing.
        assertEquals(live.getString(R.string.task_prelive), toast());
        assertFalse(player.isRecording());
        assertNull(shadowOf(live).getNextStartedActivity());
        click(R.id.iv_single_type);
        assertNull("an offline device has no Wi-Fi details", shadowOf(live).getNextStartedActivity());
    }

    // ---------------------------------------------------------------- E2, E3

    @Test
    public void recordingBlocksLeavingAndLeavesAFile() {
        ManNiuPlayControl player = open("CAM1001");
        click(R.id.btnVideoTape);
        assertTrue(player.isRecording());
        assertEquals("on", live.findViewById(R.id.btnVideoTape).getTag());
        back();
        idle(10);
        // Back is refused while recording, with a toast, and the screen stays open.
        assertEquals(live.getString(R.string.tv_recording_please_stop_and_try), toast());
        assertFalse(live.isFinishing());
        click(R.id.iv_switch_stream);
        // A stream switch tap while recording shows no popup.
        assertNull("no stream switch while recording", shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow());

        click(R.id.btnVideoTape);
        assertFalse(player.isRecording());
        assertEquals(live.getString(R.string.task_videosucc), toast());
        // The recording file must exist and hold data.
        assertTrue(new File(player.getLastRecording()).length() > 0);
        back();
        waitFor(live::isFinishing);
        // With the recording stopped, back finishes the screen and stops the player.
        waitFor(() -> !player.isRunning());
    }

    /** The screen turns as the system turns it for the requested orientation. */
    private void turn(String orientation) {
        // The "+" merges the orientation into the current qualifiers, so w400dp-h1400dp stays.
        RuntimeEnvironment.setQualifiers("+" + orientation);
        // The screen handles the change itself; the controller.get() == live check below proves it
        // was not recreated.
        controller.configurationChange();
        idle(100);
    }

    @Test
    public void fullscreenKeepsTheScreenAndItsRecordingAndBackTurnsUpright() {
        ManNiuPlayControl player = open("CAM1001");
        View box = live.findViewById(R.id.rl_paly_lay);
        // The portrait height is saved to compare with after the screen turns back.
        int portraitHeight = box.getLayoutParams().height;
        click(R.id.btnVideoTape);
        click(player.findViewWithTag("mn_fullscreen"));
        // Fullscreen only requests landscape; turn then applies it as the system would.
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, live.getRequestedOrientation());
        turn("land");
        assertTrue("not recreated", controller.get() == live);
        assertEquals(View.GONE, live.findViewById(R.id.live_title_rl).getVisibility());
        assertEquals(View.GONE, live.findViewById(R.id.rl_bottom_lay).getVisibility());
        View content = live.findViewById(android.R.id.content);
        assertTrue(player.getWidth() > player.getHeight());
        // In landscape the player fills the content height and is wider than tall.
        assertEquals(content.getHeight(), player.getHeight());
        assertTrue(player.isRecording());
        click(R.id.btnVideoTape);
        assertEquals(live.getString(R.string.task_videosucc), toast());
        assertTrue(new File(player.getLastRecording()).length() > 0);

        back();
        // Back in fullscreen requests portrait instead of finishing.
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, live.getRequestedOrientation());
        assertFalse(live.isFinishing());
        turn("port");
        assertEquals(View.VISIBLE, live.findViewById(R.id.live_title_rl).getVisibility());
        assertEquals(View.VISIBLE, live.findViewById(R.id.rl_bottom_lay).getVisibility());
        assertEquals(portraitHeight, box.getLayoutParams().height);
        assertEquals(portraitHeight, player.getHeight());
    }

    @Test
    public void screenshotSoundTalkAndStreamSwitch() {
        ManNiuPlayControl player = open("CAM1001");
        View cot = live.findViewById(R.id.btnCot);
        // The capture is done through a touch down and up on btnCot, not through performClick.
        touch(cot, MotionEvent.ACTION_DOWN);
        touch(cot, MotionEvent.ACTION_UP);
        idle(10);
        assertEquals(live.getString(R.string.screenshot_success), toast());
        File shot = player.getLastCapture();
        // The capture file lies under Constants.RecordPath and holds data.
        assertTrue(shot.getPath().startsWith(Constants.RecordPath) && shot.length() > 0);
        // Tapping the capture thumbnail opens the album with that file's path.
        click(player.findViewWithTag("mn_capture"));
        Intent album = shadowOf(live).getNextStartedActivity();
        assertEquals(AlbumActivity.class.getName(), album.getComponent().getClassName());
        assertEquals(shot.getPath(), album.getStringExtra("screenshot"));

        click(R.id.btnVoice);
        assertTrue(player.isSoundOn());
        assertEquals("on", live.findViewById(R.id.btnVoice).getTag());

        // Hold-to-talk shows by default; its first press asks for the microphone.
        View hold = live.findViewById(R.id.tv_hold_and_talk);
        // The first press asks for the microphone and does not talk yet.
        touch(hold, MotionEvent.ACTION_DOWN);
        ShadowActivity.PermissionsRequest asked = shadowOf(live).getLastRequestedPermission();
        assertEquals(Manifest.permission.RECORD_AUDIO, asked.requestedPermissions[0]);
        assertFalse(player.isHoldTalking());
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        // The permission is granted in the application and the result is delivered by hand, so any
        // later permission check by the screen also sees it.
        live.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[]{PackageManager.PERMISSION_GRANTED});
        assertEquals(live.getString(R.string.talk_tip), toast());
        // A press then talks only while held; the up stops it.
        touch(hold, MotionEvent.ACTION_DOWN);
        assertTrue(player.isHoldTalking());
        touch(hold, MotionEvent.ACTION_UP);
        assertFalse(player.isHoldTalking());

        click(R.id.iv_switch_stream);
        PopupWindow pop = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(pop.isShowing());
        // Choosing HD closes the popup and sets stream 0, tag "0" and the HD icon.
        click(pop.getContentView().findViewById(R.id.tv_stream_hd));
        assertFalse(pop.isShowing());
        assertEquals(0, player.getStream());
        assertEquals("0", live.findViewById(R.id.iv_switch_stream).getTag());
        assertEquals(R.mipmap.live_list_btn_hd, imageRes(live.findViewById(R.id.iv_switch_stream)));
    }

    /** Live → shortcut → More settings → a tap on the two-way talk row → back to live. */
    private void switchTwoWayTalkInSettings() {
        // The settings row of the shortcut dialog opens the settings screen for a result.
        click(popDialog().findViewById(R.id.dev_install_set));
        ShadowActivity.IntentForResult set = shadowOf(live).getNextStartedActivityForResult();
        ActivityController<Old_DevSetMainActivity> settings = Robolectric.buildActivity(Old_DevSetMainActivity.class, set.intent).setup();
        click(settings.get().findViewById(R.id.sis_double_talk));
        settings.pause().stop().destroy();
        // Result canceled with no data; live still applies the talk mode that settings changed.
        shadowOf(live).receiveResult(set.intent, Activity.RESULT_CANCELED, null);
        idle(10);
    }

    @Test
    public void twoWayTalkChosenInSettingsStartsOnceTheMicrophoneIsGranted() {
        ManNiuPlayControl player = open("CAM1001");
        // By default two-way talk is hidden, and hold-to-talk shows.
        assertEquals(View.GONE, live.findViewById(R.id.btn_phone).getVisibility());
        switchTwoWayTalkInSettings();
        assertEquals(View.VISIBLE, live.findViewById(R.id.btn_phone).getVisibility());
        assertEquals(View.GONE, live.findViewById(R.id.tv_hold_and_talk).getVisibility());
        click(R.id.btn_phone);
        ShadowActivity.PermissionsRequest asked = shadowOf(live).getLastRequestedPermission();
        assertEquals(Manifest.permission.RECORD_AUDIO, asked.requestedPermissions[0]);
        assertFalse(player.isPhoneTalking());
        // This time the result array alone reports the grant.
        live.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[]{PackageManager.PERMISSION_GRANTED});
        idle(10);
        assertTrue(player.isPhoneTalking());
        assertEquals("on", live.findViewById(R.id.btn_phone).getTag());
        click(R.id.btn_phone);
        assertFalse(player.isPhoneTalking());

        // A second tap on the same row switches back to hold-to-talk.
        switchTwoWayTalkInSettings();
        assertEquals(View.GONE, live.findViewById(R.id.btn_phone).getVisibility());
        assertEquals(View.VISIBLE, live.findViewById(R.id.tv_hold_and_talk).getVisibility());
    }

    // ---------------------------------------------------------------- E4

    @Test
    public void weakWifiShowsItsDialogAndTheIconOpensWifiDetails() {
        // WifiSignal 50 gives the poor-signal icon and triggers the weak-signal dialog.
        MNJni.simulatedConfig("CAM1001").put("WifiSignal", 50);
        open("CAM1001");
        waitFor(() -> imageRes(live.findViewById(R.id.iv_single_type)) == R.mipmap.home_list_wifi_poor);
        // The weak-signal check runs 8 s after the page opens.
        for (int i = 0; i < 120 && !(ShadowDialog.getLatestDialog() instanceof WifiDialog); i++) {
            idle(10);
            sleep(100);
        }
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof WifiDialog);
        assertTrue(dialog.isShowing());

        click(R.id.iv_single_type);
        Intent wifi = shadowOf(live).getNextStartedActivity();
        assertEquals(DevWifiInfoActivity.class.getName(), wifi.getComponent().getClassName());
        // Wi-Fi details receive the device bean, checked by its serial.
        assertEquals("CAM1001", ((DevicesBean) wifi.getSerializableExtra("devicesBean")).getSn());
    }

    // ---------------------------------------------------------------- E5

    @Test
    public void presetIsAddedNamedGoneToAndDeleted() {
        open("PTZ1301");
        click(R.id.tv_tab_location);
        RecyclerView presets = live.findViewById(R.id.rv_location);
        waitFor(() -> presets.getAdapter().getItemCount() == 2);

        // Collect writes preset 1 to the camera and opens the naming screen for a result with
        // positionId "1".
        click(R.id.tv_ztp_collection);
        Intent name = shadowOf(live).getNextStartedActivityForResult().intent;
        assertEquals(SetPerPositionNameActivity.class.getName(), name.getComponent().getClassName());
        assertEquals("1", name.getStringExtra("positionId"));
        assertNotNull(MNJni.simulatedConfig("PTZ1301").getJSONObject("PTZ").getJSONObject("Presets").get("1"));

        SetPerPositionNameActivity naming = Robolectric.buildActivity(SetPerPositionNameActivity.class, name).setup().get();
        ((EditText) naming.findViewById(R.id.et_preset_name)).setText("Porch");
        naming.findViewById(R.id.tv_preset_save).performClick();
        waitFor(naming::isFinishing);
        assertEquals(200, shadowOf(naming).getResultCode());
        // The new preset is the third server entry (index 2); its field is spelled postion_id.
        JSONObject saved = StubCloudServer.data().getJSONArray("presets").getJSONObject(2);
        assertEquals("Porch", saved.getString("name"));
        assertEquals("1", saved.getString("postion_id"));

        // Result code 200 makes live reload the preset list.
        shadowOf(live).receiveResult(name, 200, null);
        waitFor(() -> presets.getAdapter().getItemCount() == 3);

        click(row(presets, 0));
        // Outside edit mode, a row tap turns the head to that preset.
        assertEquals(live.getString(R.string.goto_preset_point), toast());

        // In edit mode a row tap opens a bar with delete, which asks for confirmation.
        click(R.id.tv_location_edit);
        click(row(presets, 0));
        PopupWindow bar = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        click(bar.getContentView().findViewById(R.id.tv_del_per_point));
        Dialog confirm = ShadowDialog.getLatestDialog();
        click(confirm.findViewById(R.id.rule_alert_btn_pos));
        waitFor(() -> presets.getAdapter().getItemCount() == 2);
        assertEquals(2, StubCloudServer.data().getJSONArray("presets").size());
        // Row 0 after the reload held the seeded preset named Gate, which the delete removed from
        // the server.
        assertFalse(StubCloudServer.data().getJSONArray("presets").toJSONString().contains("\"Gate\""));
    }

    @Test
    public void collectWaitingForTheListStopsWhenAllSixSlotsAreUsed() {
        // Together with the two seeded presets, these four fill all six slots.
        for (String slot : new String[]{"1", "3", "4", "5"}) {
            StubCloudServer.data().getJSONArray("presets").add(JSONObject.parseObject(
                    "{\"id\":\"q" + slot + "\",\"device_id\":\"d1301\",\"postion_id\":\"" + slot + "\",\"name\":\"P" + slot + "\"}"));
        }
        // The server is down while live opens, so the preset list fails to load and shows empty.
        StubCloudServer.setDown(true);
        open("PTZ1301");
        waitFor(() -> live.findViewById(R.id.tv_location_empty).getVisibility() == View.VISIBLE);
        StubCloudServer.setDown(false);
        click(R.id.tv_tab_location);
        // Collect with no list loaded first fetches the list; with six presets it refuses.
        click(R.id.tv_ztp_collection);
        RecyclerView presets = live.findViewById(R.id.rv_location);
        waitFor(() -> presets.getAdapter().getItemCount() == 6);
        idle(500);
        // The refusal is a preset_point_full toast, and no naming screen starts.
        assertEquals(live.getString(R.string.preset_point_full), toast());
        assertNull(shadowOf(live).getNextStartedActivityForResult());
    }

    @Test
    public void rockerTurnsTheHeadAndResetCentresIt() {
        open("PTZ1301");
        View rocker = live.findViewById(R.id.rocker_view);
        idle(100);
        // The drag goes from the centre to the right edge.
        float cx = rocker.getWidth() / 2f, cy = rocker.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        rocker.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, cx, cy, 0));
        rocker.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, rocker.getWidth() - 1, cy, 0));
        rocker.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, rocker.getWidth() - 1, cy, 0));
        JSONObject ptz = MNJni.simulatedConfig("PTZ1301").getJSONObject("PTZ");
        // A full move to the right sets Pan 10 on the camera.
        assertEquals(10, ptz.getIntValue("Pan"));
        click(R.id.tv_ztp_reset);
        assertEquals(live.getString(R.string.head_reset), toast());
        // Reset shows head_reset and sets Pan back to 0.
        assertEquals(0, MNJni.simulatedConfig("PTZ1301").getJSONObject("PTZ").getIntValue("Pan"));
    }

    // ---------------------------------------------------------------- E6

    @Test
    public void alarmTabListsAlarmsAndOpensOne() {
        ManNiuPlayControl player = open("CAM1001");
        click(R.id.tv_tab_live_news);
        RecyclerView alarms = live.findViewById(R.id.rv_alarms);
        // Three alarms are seeded for this camera.
        waitFor(() -> alarms.getAdapter().getItemCount() == 3);
        assertEquals(View.GONE, live.findViewById(R.id.tv_alarm_tip).getVisibility());

        click(row(alarms, 0));
        Dialog dlg = ShadowDialog.getLatestDialog();
        assertTrue(dlg instanceof PlayCloudAlarmDlg && dlg.isShowing());
        // Live stays paused while the alarm dialog shows and runs again after dismiss.
        assertFalse("live pauses under the alarm", player.isRunning());
        RecyclerView latest = dlg.findViewById(R.id.rv_alarm_play_list);
        waitFor(() -> latest.getAdapter().getItemCount() == 3);
        // The playing row is highlighted with title_start; after the tap on row 1 the highlight
        // moves there and the player loads alarm_a2.mp4.
        assertEquals(ContextCompat.getColor(live, R.color.title_start), ((ColorDrawable) row(latest, 0).getBackground()).getColor());
        click(row(latest, 1));
        assertTrue(((JZVideoPlayer) dlg.findViewById(R.id.jz_alarm_player)).url.endsWith("/alarm_a2.mp4"));
        assertEquals(ContextCompat.getColor(live, R.color.title_start), ((ColorDrawable) row(latest, 1).getBackground()).getColor());
        // Opening the first alarm marks it read on the server (status 1).
        waitFor(() -> StubCloudServer.data().getJSONArray("alarms").getJSONObject(0).getIntValue("status") == 1);
        dlg.dismiss();
        waitFor(player::isRunning);

        click(row(alarms, 2));
        // Row 2 has no picture, so it gives a toast instead of a dialog.
        assertEquals(live.getString(R.string.no_alarm_picture), toast());

        click(R.id.tv_alarm_select);
        // In select mode, mark-read writes status 1 for the chosen row and closes the select bar.
        click(row(alarms, 2));
        click(R.id.tv_alarm_mark_read);
        waitFor(() -> StubCloudServer.data().getJSONArray("alarms").getJSONObject(2).getIntValue("status") == 1);
        assertEquals(View.GONE, live.findViewById(R.id.ll_alarm_select_lay).getVisibility());
    }

    @Test
    public void timeVideoTabSwitchesAndPlaybackPausesLive() {
        ManNiuPlayControl player = open("CAM1001");
        click(R.id.tv_tab_time);
        TextView state = live.findViewById(R.id.tv_time_state);
        waitFor(() -> live.getString(R.string.live_time_machine_on).equals(state.getText().toString()));
        click(R.id.tv_time_switch);
        waitFor(() -> live.getString(R.string.live_time_machine_off).equals(state.getText().toString()));
        // Time-machine status is stored per serial on the server; off is 0.
        assertEquals(0, StubCloudServer.data().getJSONObject("time_machine").getJSONObject("status").getIntValue("CAM1001"));
        click(R.id.tv_time_cloud);
        ShadowActivity.IntentForResult shop = shadowOf(live).getNextStartedActivityForResult();
        assertEquals(ShopWebActivity.class.getName(), shop.intent.getComponent().getClassName());
        assertEquals("d1001", shop.intent.getStringExtra("deviceId"));
        // The cloud row opens the shop for device d1001 with request code 100.
        assertEquals(100, shop.requestCode);

        click(R.id.tv_tab_live_callback);
        ShadowActivity.IntentForResult ruler = shadowOf(live).getNextStartedActivityForResult();
        assertEquals(RulerAcrdActivity.class.getName(), ruler.intent.getComponent().getClassName());
        // Playback opens with request code 2000, and live pauses until its result arrives.
        assertEquals(2000, ruler.requestCode);
        assertFalse(player.isRunning());
        shadowOf(live).receiveResult(ruler.intent, 0, null);
        waitFor(player::isRunning);

        click(R.id.tv_tab_cruise);
        assertEquals(View.VISIBLE, live.findViewById(R.id.tab_curiseView).getVisibility());
        assertEquals(View.GONE, live.findViewById(R.id.tab_time_video_View).getVisibility());
    }

    @Test
    public void videoPanelOpensAttendanceRecordsInsteadOfPlayback() {
        DevicesBean panel = device("CAM1001");
        panel.setType(14);
        ManNiuPlayControl player = open(panel);
        // Type 14 hides the playback tab; the attendance tab opens records with the same request
        // code 2000.
        assertEquals(View.GONE, live.findViewById(R.id.tv_tab_live_callback).getVisibility());
        click(R.id.tv_tab_live_attend_record);
        ShadowActivity.IntentForResult records = shadowOf(live).getNextStartedActivityForResult();
        assertEquals(AttendanceRecordActivity.class.getName(), records.intent.getComponent().getClassName());
        assertEquals(2000, records.requestCode);
        assertFalse(player.isRunning());
        AttendanceRecordActivity screen = Robolectric.buildActivity(AttendanceRecordActivity.class, records.intent).setup().get();
        // The records screen shows the device name carried in the intent.
        assertEquals("Living room", ((TextView) screen.findViewById(R.id.tv_attendance_dev)).getText().toString());
    }

    @Test
    public void tfCardNeedingFormatIsPrompted() {
        MNJni.simulatedConfig("CAM1001").getJSONObject("TFCard").put("State", "NeedFormat");
        open("CAM1001");
        // The prompt appears once the serial is marked "YES" for formatting; its positive button
        // opens the TF screen.
        waitFor(() -> "YES".equals(SharedPreferUtils.read("tf_card_waiting_for_formatting", "CAM1001", "")));
        Dialog prompt = ShadowDialog.getLatestDialog();
        assertTrue(prompt.isShowing());
        click(prompt.findViewById(R.id.rule_alert_btn_pos));
        assertEquals(Old_DevSetTFActivity.class.getName(), shadowOf(live).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void mobileDataLivePausesAfterFiveIdleMinutes() {
        // The five minutes count from the page's onResume, 6 s before live came up.
        ManNiuPlayControl player = open("FOURG0501");
        // The 4G tip marks that live runs over mobile data.
        waitFor(player::isSupportAlartTip);
        // Worked: the count began 6 s before open returned, so after 290 s it is at 296 s, still
        // under 300; 5 s more makes 301 s and pauses live.
        idle(290_000);
        assertTrue(player.isRunning());
        idle(5_000);
        assertFalse(player.isRunning());
        assertEquals(live.getString(R.string.mn_idle_paused), player.getTipTagTip());
        // Tapping the tip resumes live.
        click(player.findViewWithTag("mn_tip"));
        waitFor(player::isRunning);
    }

    // ---------------------------------------------------------------- E7

    private View popDialog() {
        click(R.id.live_set);
        idle(100);
        // The shortcut dialog is a DialogFragment tagged BottomDialog; its view is returned so
        // callers can find rows.
        DialogFragment pop = (DialogFragment) live.getSupportFragmentManager().findFragmentByTag("BottomDialog");
        assertNotNull(pop);
        return pop.getView();
    }

    @Test
    public void popDialogDayNightAndFlipReachTheCamera() {
        open("CAM1001");
        // A device with rights shows the shortcut icon; a shared one without rights shows
        // home_list_btn_set_n.
        assertEquals(R.mipmap.nav_btn_shortcut, imageRes(live.findViewById(R.id.live_set)));
        View pop = popDialog();
        waitFor(() -> pop.findViewById(R.id.dev_eye).getVisibility() == View.VISIBLE
                && pop.findViewById(R.id.dev_install_tip).getVisibility() == View.VISIBLE);
        click(pop.findViewById(R.id.dev_eye));
        Dialog eye = ShadowDialog.getLatestDialog();
        assertTrue(eye instanceof EyeModelDialog && eye.isShowing());
        click(eye.findViewById(R.id.tv_eye_close));
        // Closing in the eye dialog writes DayNightColor 0 to the camera.
        waitFor(() -> videoIn("CAM1001").getIntValue("DayNightColor") == 0);

        View pop2 = popDialog();
        waitFor(() -> pop2.findViewById(R.id.dev_install_tip).getVisibility() == View.VISIBLE);
        click(pop2.findViewById(R.id.dev_install_tip));
        // The install tip writes both Flip and Mirror.
        waitFor(() -> videoIn("CAM1001").getBooleanValue("Flip"));
        assertTrue(videoIn("CAM1001").getBooleanValue("Mirror"));

        click(popDialog().findViewById(R.id.dev_install_set));
        ShadowActivity.IntentForResult set = shadowOf(live).getNextStartedActivityForResult();
        assertEquals(Old_DevSetMainActivity.class.getName(), set.intent.getComponent().getClassName());
        // Settings open for a result with request code 888.
        assertEquals(888, set.requestCode);
        // each of the three closed dialogs took its back-stack entry with it
        assertEquals(0, live.getSupportFragmentManager().getBackStackEntryCount());
    }

    @Test
    public void popDialogOffersWhiteLightWhereTheCameraHasIt() {
        // The camera's definitions announce white light for the PTZ camera, which also hides the
        // eye row.
        MNJni.simulatedDefinitions("PTZ1301").put("WhiteLight", true);
        open("PTZ1301");
        View pop = popDialog();
        waitFor(() -> pop.findViewById(R.id.dev_fourGlight).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, pop.findViewById(R.id.dev_eye).getVisibility());
        click(pop.findViewById(R.id.dev_fourGlight));
        Intent white = shadowOf(live).getNextStartedActivity();
        assertEquals(Old_DevWhiteActivity.class.getName(), white.getComponent().getClassName());
        assertEquals("PTZ1301", white.getStringExtra("DevSn"));
        // The white-light screen receives the serial and isSupportAlarm true.
        assertTrue(white.getBooleanExtra("isSupportAlarm", false));

        // The screen shows the light as the camera has it, also when it opens again.
        ActivityController<Old_DevWhiteActivity> first = Robolectric.buildActivity(Old_DevWhiteActivity.class, white).setup();
        idle(500);
        assertFalse(((CheckBox) first.get().findViewById(R.id.cb_white_light)).isChecked());
        first.get().findViewById(R.id.cb_white_light).performClick();
        // The WhiteLight section is absent until the first write.
        waitFor(() -> MNJni.simulatedConfig("PTZ1301").containsKey("WhiteLight"));
        assertTrue(MNJni.simulatedConfig("PTZ1301").getJSONObject("WhiteLight").getBooleanValue("Enable"));
        first.pause().stop().destroy();
        // A second screen reads the checked state back from the camera.
        CheckBox again = Robolectric.buildActivity(Old_DevWhiteActivity.class, white).setup().get().findViewById(R.id.cb_white_light);
        waitFor(again::isChecked);
    }

    @Test
    public void popDialogBacklightReachesTheCamera() {
        // start, not open: CAM1002 is offline, yet the shortcut dialog still writes backlight.
        start("CAM1002");
        View pop = popDialog();
        waitFor(() -> pop.findViewById(R.id.dev_backlight).getVisibility() == View.VISIBLE);
        click(pop.findViewById(R.id.dev_backlight));
        waitFor(() -> MNJni.simulatedConfig("CAM1002").getJSONArray("LightCompensation").getJSONObject(0).getBooleanValue("Enable"));
        assertEquals(live.getString(R.string.settings_suc), toast());
    }

    @Test
    public void popDialogSetsHumanShapeBoxAndAlarmLightOfAType16Camera() {
        DevicesBean dev = device("CAM1001");
        dev.setType(16);
        open(dev);
        View pop = popDialog();
        waitFor(() -> pop.findViewById(R.id.dev_install_humenbox).getVisibility() == View.VISIBLE);
        click(pop.findViewById(R.id.dev_install_humenbox));
        // The humanoid box row writes HumenShapeBox Enable to the camera.
        waitFor(() -> MNJni.simulatedConfig("CAM1001").getJSONArray("HumenShapeBox").getJSONObject(0).getBooleanValue("Enable"));

        // The dialog passes the camera's LightType 2 as extra devLight, and the white option then
        // writes 1.
        MNJni.simulatedConfig("CAM1001").getJSONObject("AlertLight").put("LightType", 2);
        View pop2 = popDialog();
        waitFor(() -> pop2.findViewById(R.id.dev_light).getVisibility() == View.VISIBLE);
        TextView box = pop2.findViewById(R.id.dev_install_humenbox);
        // Index 1 of the relative compound drawables is the top one, which shows the humanoid
        // icon.
        assertEquals(R.mipmap.live_shortcut_btn_humanoid, shadowOf(box.getCompoundDrawablesRelative()[1]).getCreatedFromResId());
        click(pop2.findViewById(R.id.dev_light));
        Intent light = shadowOf(live).getNextStartedActivity();
        assertEquals(DevAlartModeActivity.class.getName(), light.getComponent().getClassName());
        assertEquals(2, light.getIntExtra("devLight", -1));
        DevAlartModeActivity screen = Robolectric.buildActivity(DevAlartModeActivity.class, light).setup().get();
        screen.findViewById(R.id.rb_light_white).performClick();
        waitFor(() -> MNJni.simulatedConfig("CAM1001").getJSONObject("AlertLight").getIntValue("LightType") == 1);
    }

    @Test
    public void sharedDeviceWithoutRightsGetsNoPopDialog() {
        open("SHARE0701");
        assertEquals(R.mipmap.home_list_btn_set_n, imageRes(live.findViewById(R.id.live_set)));
        click(R.id.live_set);
        idle(100);
        assertNull(live.getSupportFragmentManager().findFragmentByTag("BottomDialog"));
        // Without rights, the tap gives an Err_NoRight toast and opens no dialog.
        assertEquals(live.getString(R.string.Err_NoRight), toast());
    }
}
