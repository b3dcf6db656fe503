/*
 * Exercises the device settings screens under Robolectric for new-type and old-type devices: alarm
 * switches, detection level, sensitivity, push window, backlight, cloud packages, rename and
 * unbind. Each test opens a screen through openC with the intent its caller builds. It clicks rows
 * with click, which idles the main looper. With next it captures the started intent, so the
 * following screen opens with exactly that intent. Results are checked in the stub server's data
 * (pushConfig, pushes, sleepRanges, serverDevice), in the simulated camera configuration (camera)
 * and in what a reopened screen shows. Every controller is kept in opened and torn down after the
 * test, and the default time zone is restored.
 */
package com.belvetro.camera.activity.devconfiguration;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.NumberPicker;
import android.widget.PopupWindow;
import android.widget.TextView;

import MNSDK.MNJni;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.belvetro.camera.HomeActivity;
import com.belvetro.camera.R;
import com.belvetro.camera.StubTest;
import com.belvetro.camera.activity.devconfig_old.Old_DevSetAlarmActivity;
import com.belvetro.camera.activity.devconfig_old.Old_DevSetMainActivity;
import com.belvetro.camera.activity.devconfig_old.Old_DevSetSmartActivity;
import com.belvetro.camera.adapter.PendingEffectAdapter;
import com.belvetro.camera.base.DevicesBean;
import com.belvetro.camera.stub.StubCloudServer;
import com.belvetro.camera.utils.Constants;
import com.belvetro.camera.utils.SharedPreferUtils;
import com.google.gson.Gson;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;
import java.util.TimeZone;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Jobs D1-D7: the device settings screens, each started with the intent its caller builds,
 * against the stub cloud server and the simulated cameras.
 */
public class DevSettingsTest extends StubTest {
    /**
     * Every controller created through openC, so closeScreens can destroy the ones a test left
     * running.
     */
    private final List<ActivityController<?>> opened = new ArrayList<>();
    /**
     * The default time zone at the start of the test; the push-window test changes it.
     */
    private TimeZone zone;

    @Before
    public void freshCameras() {
        Constants.ISCLICK = true;
        Constants.isAbout = false;
        zone = TimeZone.getDefault();
    }

    @After
    public void closeScreens() {
        // The push-window test sets GMT+08:00, and any later test would otherwise convert times
        // with that zone.
        TimeZone.setDefault(zone);
        for (ActivityController<?> c : opened) {
            // Controllers that a test already destroyed by hand are skipped.
            if (!c.get().isDestroyed()) {
                c.pause().stop().destroy();
            }
        }
    }

    // ---- D7 + D1: the new-type device

    @Test
    public void alarmSwitchesOfNewDeviceReachServerAndCameraAndReadBack() {
        DevSetMainActivity main = open(DevSetMainActivity.class, fromLive("CAM1002"));
        Intent toAlarm = next(main, R.id.sit_alarm_set, DevSetAlarmActivity.class);
        ActivityController<DevSetAlarmActivity> c = openC(DevSetAlarmActivity.class, toAlarm);
        DevSetAlarmActivity a = c.get();
        // The push-time text is filled only once the screen's fetch has answered, so it marks the
        // screen as loaded.
        waitFor(() -> text(a, R.id.tv_pushtime).length() > 0);
        // Type 10 has no cry, human, strongbox or face rows.
        assertEquals(View.GONE, a.findViewById(R.id.rl_cry_lay).getVisibility());
        assertEquals(View.GONE, a.findViewById(R.id.rl_check_face_lay).getVisibility());
        // Switch state is read from the view tag, "on" or "off"; motion starts off on this camera.
        assertEquals("off", a.findViewById(R.id.iv_check_move_switch).getTag());

        click(a, R.id.rl_check_move_lay);
        // Switching motion on adds alarm type 8 to the server's push list.
        waitFor(() -> pushes("CAM1002", 8));
        click(a, R.id.rl_battery_level_Lay);
        // Low battery adds type 2, and the earlier type 8 must survive that write.
        waitFor(() -> pushes("CAM1002", 2) && pushes("CAM1002", 8));
        click(a, R.id.cloud_ig);
        waitFor(() -> camera("CAM1002", "MNAlarmCloudRecord").getBooleanValue("Enable"));
        assertTrue(camera("CAM1002", "MotionDetect").getBooleanValue("Enable"));

        // The first screen is destroyed before reopening, so the new one's state can only come
        // from the server and the camera.
        c.pause().stop().destroy();
        DevSetAlarmActivity again = open(DevSetAlarmActivity.class, toAlarm);
        waitFor(() -> "on".equals(again.findViewById(R.id.iv_check_move_switch).getTag())
                && "on".equals(again.findViewById(R.id.iv_battery_level_switch).getTag())
                && "on".equals(again.findViewById(R.id.cloud_ig).getTag()));

        // Off again: the push list loses the type and the next open shows it off.
        click(again, R.id.rl_battery_level_Lay);
        // Switching it off removes type 2 while type 8 stays, as the third open confirms.
        waitFor(() -> !pushes("CAM1002", 2));
        DevSetAlarmActivity third = open(DevSetAlarmActivity.class, toAlarm);
        waitFor(() -> "off".equals(third.findViewById(R.id.iv_battery_level_switch).getTag())
                && "on".equals(third.findViewById(R.id.iv_check_move_switch).getTag()));
    }

    @Test
    public void detectionLevelReachesCameraAndReturnsToAlarmScreen() {
        DevSetAlarmActivity a = open(DevSetAlarmActivity.class, new Intent().putExtra("device", device("CAM1002")));
        // The detection tip is filled once the screen has loaded.
        waitFor(() -> text(a, R.id.tv_detection_tip).length() > 0);
        Intent toSmart = next(a, R.id.rl_detection, DevSetSmartActivity.class);
        ActivityController<DevSetSmartActivity> c = openC(DevSetSmartActivity.class, toSmart);
        DevSetSmartActivity s = c.get();
        click(s, R.id.sit_smart_high);
        waitFor(() -> camera("CAM1002", "MotionPushLevel").getIntValue("Sensitivity") == 100
                && s.findViewById(R.id.sit_smart_high).findViewById(R.id.iv_siv_right).getVisibility() == View.VISIBLE);

        click(s, R.id.iv_back);
        // The detection screen answers with result code 20 and the chosen level in extra "level":
        // 100 for high.
        assertEquals(20, shadowOf(s).getResultCode());
        assertEquals(100, shadowOf(s).getResultIntent().getIntExtra("level", -1));
        // The two activities are built separately, so the result is handed to the alarm screen by
        // hand.
        shadowOf(a).receiveResult(toSmart, 20, shadowOf(s).getResultIntent());
        assertEquals(str(R.string.sis_sensitivity_height), text(a, R.id.tv_detection_tip));
        // Once the detection screen is closed it can be opened again.
        c.pause().stop().destroy();
        // next asserts the started class, so this fails if the alarm screen refuses to open a
        // second detection screen.
        next(a, R.id.rl_detection, DevSetSmartActivity.class);
    }

    // ---- D7 + D2: the old-type device through the tunnel and the alarm managers

    @Test
    public void oldAlarmSwitchesGoThroughTunnelAndManagersAndReadBack() {
        Old_DevSetMainActivity main = open(Old_DevSetMainActivity.class, fromLive("SOLAR1701"));
        Intent toAlarm = next(main, R.id.sit_alarm_set, Old_DevSetAlarmActivity.class);
        ActivityController<Old_DevSetAlarmActivity> c = openC(Old_DevSetAlarmActivity.class, toAlarm);
        Old_DevSetAlarmActivity a = c.get();
        // Batch 20000 answers the push level (camera default 50) and the motion ability.
        waitFor(() -> str(R.string.sis_sensitivity_center).equals(text(a, R.id.tv_detection_tip))
                && text(a, R.id.tv_pushtime).length() > 0);
        // This old-type solar device shows the infrared and low-power motion rows.
        assertEquals(View.VISIBLE, a.findViewById(R.id.rl_infrared_alarm_lay).getVisibility());
        assertEquals(View.VISIBLE, a.findViewById(R.id.tv_Low_power_motion_d).getVisibility());

        click(a, R.id.rl_infrared_alarm_lay);
        // Infrared adds push type 14, shelter adds 13 and wake event adds 1.
        waitFor(() -> pushes("SOLAR1701", 14));
        click(a, R.id.rl_check_shelter);
        waitFor(() -> pushes("SOLAR1701", 13));
        click(a, R.id.rl_wake_event_lay);
        waitFor(() -> pushes("SOLAR1701", 1));
        click(a, R.id.rl_check_move_lay);
        // The motion switch must keep the three earlier types in the list.
        waitFor(() -> pushes("SOLAR1701", 8) && pushes("SOLAR1701", 1) && pushes("SOLAR1701", 13) && pushes("SOLAR1701", 14));
        // The three switches also enable the camera's PIRAlarm, BlindDetect and ExternAlarm
        // sections.
        assertTrue(camera("SOLAR1701", "PIRAlarm").getBooleanValue("Enable"));
        assertTrue(camera("SOLAR1701", "BlindDetect").getBooleanValue("Enable"));
        assertTrue(camera("SOLAR1701", "ExternAlarm").getBooleanValue("Enable"));
        click(a, R.id.rl_battery_level_Lay);
        waitFor(() -> pushes("SOLAR1701", 2));

        // A new sensitivity keeps every push that is on.
        SensitivityActivity level = open(SensitivityActivity.class, next(a, R.id.sis_sensitivity, SensitivityActivity.class));
        click(level, R.id.sit_low);
        // On the server, low is stored as push level 3 (center is 2, as the seed in the
        // sensitivity test shows).
        waitFor(() -> pushConfig("SOLAR1701").getIntValue("level") == 3);
        // Writing the level must not drop any push type that is on.
        assertTrue(pushes("SOLAR1701", 1) && pushes("SOLAR1701", 2) && pushes("SOLAR1701", 13) && pushes("SOLAR1701", 14));

        c.pause().stop().destroy();
        Old_DevSetAlarmActivity again = open(Old_DevSetAlarmActivity.class, toAlarm);
        waitFor(() -> "on".equals(again.findViewById(R.id.iv_infrared_detection_switch).getTag())
                && "on".equals(again.findViewById(R.id.iv_check_shelter_switch).getTag())
                && "on".equals(again.findViewById(R.id.iv_wake_event_switch).getTag())
                && "on".equals(again.findViewById(R.id.iv_check_move_switch).getTag())
                && "on".equals(again.findViewById(R.id.iv_battery_level_switch).getTag()));
    }

    @Test
    public void oldFaceSwitchAndPushLevelGoThroughTunnel() {
        Old_DevSetAlarmActivity a = open(Old_DevSetAlarmActivity.class, new Intent().putExtra("device", device("CAM1001")));
        // Seed: motion push on, face push (sub types 3/4) off.
        waitFor(() -> "on".equals(a.findViewById(R.id.iv_check_move_switch).getTag()));
        // In the seed the face push is off.
        assertEquals("off", a.findViewById(R.id.iv_check_face_switch).getTag());
        click(a, R.id.rl_check_face_lay);
        // The face switch writes both the camera's FaceDetect section and push type 3.
        waitFor(() -> camera("CAM1001", "FaceDetect").getBooleanValue("Enable") && pushes("CAM1001", 3));

        Intent toSmart = next(a, R.id.rl_detection, Old_DevSetSmartActivity.class);
        ActivityController<Old_DevSetSmartActivity> c = openC(Old_DevSetSmartActivity.class, toSmart);
        Old_DevSetSmartActivity s = c.get();
        // Medium is marked at open, from the camera's seeded sensitivity.
        waitFor(() -> s.findViewById(R.id.sit_smart_medium).findViewById(R.id.iv_siv_right).getVisibility() == View.VISIBLE);
        click(s, R.id.sit_smart_low);
        // On the camera, low is sensitivity 1, while the server's push level for low is 3: the two
        // use different scales.
        waitFor(() -> camera("CAM1001", "MotionPushLevel").getIntValue("Sensitivity") == 1
                && s.findViewById(R.id.sit_smart_low).findViewById(R.id.iv_siv_right).getVisibility() == View.VISIBLE);
        click(s, R.id.iv_back);
        // The result code is forwarded as returned instead of a fixed value.
        shadowOf(a).receiveResult(toSmart, shadowOf(s).getResultCode(), shadowOf(s).getResultIntent());
        assertEquals(str(R.string.sis_sensitivity_low), text(a, R.id.tv_detection_tip));
        c.pause().stop().destroy();

        Old_DevSetAlarmActivity again = open(Old_DevSetAlarmActivity.class, new Intent().putExtra("device", device("CAM1001")));
        waitFor(() -> "on".equals(again.findViewById(R.id.iv_check_face_switch).getTag())
                && str(R.string.sis_sensitivity_low).equals(text(again, R.id.tv_detection_tip)));
    }

    @Test
    public void oldAttendanceRowOfClockInDeviceSwitchesSubType5() {
        DevicesBean clock = device("CAM1001");
        // Setting type 14 on the bean makes the attendance row visible.
        clock.setType(14);
        Intent toAlarm = new Intent().putExtra("device", clock);
        Old_DevSetAlarmActivity a = open(Old_DevSetAlarmActivity.class, toAlarm);
        assertEquals(View.VISIBLE, a.findViewById(R.id.rl_attendance_lay).getVisibility());
        waitFor(() -> "on".equals(a.findViewById(R.id.iv_check_move_switch).getTag()));
        assertEquals("off", a.findViewById(R.id.iv_attendance_switch).getTag());
        click(a, R.id.rl_attendance_lay);
        // The attendance switch writes push type 3 with sub type list [5]; the list is compared as
        // its JSON text.
        waitFor(() -> pushConfig("CAM1001").getJSONArray("push_list").stream().anyMatch(o ->
                ((JSONObject) o).getIntValue("alarmType") == 3 && "[5]".equals(((JSONObject) o).getString("subAlarmType"))));
        // Motion push type 8 stays in the list.
        assertTrue(pushes("CAM1001", 8));
        Old_DevSetAlarmActivity again = open(Old_DevSetAlarmActivity.class, toAlarm);
        waitFor(() -> "on".equals(again.findViewById(R.id.iv_attendance_switch).getTag()));
    }

    // ---- D3

    @Test
    public void sensitivityReachesServerAndReturnsToCaller() {
        Old_DevSetAlarmActivity a = open(Old_DevSetAlarmActivity.class, new Intent().putExtra("device", device("CAM1001")));
        View row = a.findViewById(R.id.sis_sensitivity);
        // Seed level 2.
        waitFor(() -> str(R.string.sis_sensitivity_center).equals(text(row, R.id.tv_siv_right)));
        Intent toLevel = next(a, R.id.sis_sensitivity, SensitivityActivity.class);
        SensitivityActivity s = open(SensitivityActivity.class, toLevel);
        click(s, R.id.sit_low);
        // Low becomes server level 3, and motion type 8 is kept.
        waitFor(() -> pushConfig("CAM1001").getIntValue("level") == 3);
        assertTrue(pushes("CAM1001", 8));
        assertEquals(View.VISIBLE, s.findViewById(R.id.sit_low).findViewById(R.id.iv_siv_right).getVisibility());
        assertEquals(View.GONE, s.findViewById(R.id.sit_medium).findViewById(R.id.iv_siv_right).getVisibility());

        click(s, R.id.iv_back);
        // Back returns the chosen level in extra "sensitivity": 3 for low.
        assertEquals(3, shadowOf(s).getResultIntent().getIntExtra("sensitivity", 0));
        shadowOf(a).receiveResult(toLevel, shadowOf(s).getResultCode(), shadowOf(s).getResultIntent());
        assertEquals(str(R.string.sis_sensitivity_low), text(row, R.id.tv_siv_right));
    }

    // ---- D4

    @Test
    public void pushWindowIsStoredAsUtcSleepRangesAndReadBackInLocalTime() {
        // A fixed zone makes the UTC conversion predictable: local time is UTC plus 8 hours.
        TimeZone.setDefault(TimeZone.getTimeZone("GMT+08:00"));
        // Motion and low-battery pushes are on; a push-time write must keep both.
        pushConfig("CAM1002", "{\"pushenable\":1,\"level\":2,\"sleepenable\":0,\"sleep_time_range\":[],"
                + "\"push_list\":[{\"alarmType\":8,\"subAlarmType\":[0]},{\"alarmType\":2,\"subAlarmType\":[12]}]}");
        DevSetAlarmActivity a = open(DevSetAlarmActivity.class, new Intent().putExtra("device", device("CAM1002")));
        // With sleep off, the screen shows all-day detection and option 1 selected.
        waitFor(() -> str(R.string.all_day_detection).equals(text(a, R.id.tv_pushtime)));
        Intent toTime = next(a, R.id.rl_setpushtimeLay, DevSetPushtimeActivity.class);
        DevSetPushtimeActivity t = open(DevSetPushtimeActivity.class, toTime);
        waitFor(() -> t.findViewById(R.id.iv_select_1).getVisibility() == View.VISIBLE);

        // Option 2 is the daytime window.
        click(t, R.id.rlLay2);
        waitFor(() -> pushConfig("CAM1002").getIntValue("sleepenable") == 1);
        // Local 08:00-19:59:59 is 00:00-11:59:59 UTC: sleep before and after it.
        assertEquals("00:00:00-00:00:00,11:59:59-23:59:59,", sleepRanges("CAM1002"));
        // A push-time write must keep the push list and the level.
        assertTrue(pushes("CAM1002", 2) && pushes("CAM1002", 8) && pushConfig("CAM1002").getIntValue("level") == 2);
        DevSetPushtimeActivity t2 = open(DevSetPushtimeActivity.class, toTime);
        // The reopened screen reads option 2 back from the server.
        waitFor(() -> t2.findViewById(R.id.iv_select_2).getVisibility() == View.VISIBLE);

        // Custom window from the picker.
        click(t2, R.id.rlLay3);
        PopupWindow pop = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(pop.isShowing());
        View p = pop.getContentView();
        ((NumberPicker) p.findViewById(R.id.np_start_hour)).setValue(21);
        ((NumberPicker) p.findViewById(R.id.np_start_min)).setValue(30);
        ((NumberPicker) p.findViewById(R.id.np_end_hour)).setValue(6);
        ((NumberPicker) p.findViewById(R.id.np_end_min)).setValue(15);
        // Worked: 21:30 local is 13:30 UTC and 06:15 local is 22:15 UTC. The push window therefore
        // lies inside one UTC day, and sleep covers the rest: 00:00:00-13:30:00 and
        // 22:15:59-23:59:59.
        p.findViewById(R.id.tv_pop_ok).performClick();
        waitFor(() -> "00:00:00-13:30:00,22:15:59-23:59:59,".equals(sleepRanges("CAM1002")));
        // The shown text is the custom_time_period string followed by the local window "21:30 -
        // 06:15".
        String shown = str(R.string.custom_time_period) + "21:30 - 06:15";
        waitFor(() -> shown.equals(text(t2, R.id.tv3_content)));
        DevSetPushtimeActivity t3 = open(DevSetPushtimeActivity.class, toTime);
        waitFor(() -> shown.equals(text(t3, R.id.tv3_content)));

        // Back on the alarm screen the window is fetched again.
        shadowOf(a).receiveResult(toTime, 0, null);
        waitFor(() -> "21:30 - 06:15".equals(text(a, R.id.tv_pushtime)));
    }

    // ---- D5

    @Test
    public void backlightIsWrittenToCameraAndReturnedWithOpenTip() {
        DevSetMainActivity main = open(DevSetMainActivity.class, fromLive("CAM1002"));
        View row = main.findViewById(R.id.sit_backlight);
        // The backlight starts off on this camera.
        waitFor(() -> str(R.string.switch_state_off).equals(text(row, R.id.tv_siv_right)));
        Intent toLight = next(main, R.id.sit_backlight, LightCompensationActivity.class);
        LightCompensationActivity l = open(LightCompensationActivity.class, toLight);
        click(l, R.id.breathing_lamp);
        waitFor(() -> "on".equals(l.findViewById(R.id.breathing_lamp).getTag()));
        assertTrue(camera("CAM1002", "LightCompensation").getBooleanValue("Enable"));

        click(l, R.id.iv_back);
        // Back returns code 50 and openTip 1, which the main screen turns into the "on" text.
        assertEquals(50, shadowOf(l).getResultCode());
        assertEquals(1, shadowOf(l).getResultIntent().getIntExtra("openTip", -1));
        shadowOf(main).receiveResult(toLight, 50, shadowOf(l).getResultIntent());
        assertEquals(str(R.string.switch_state_on), text(row, R.id.tv_siv_right));
        // A fresh main screen reads the state from the camera, not from the returned result.
        DevSetMainActivity again = open(DevSetMainActivity.class, fromLive("CAM1002"));
        waitFor(() -> str(R.string.switch_state_on).equals(text(again.findViewById(R.id.sit_backlight), R.id.tv_siv_right)));
    }

    // ---- D6

    @Test
    public void cloudPackagesListActiveThenPendingThenExpiredAndRefresh() {
        MyPagesActivity m = open(MyPagesActivity.class, new Intent().putExtra("deviceData", device("CAM1001")));
        RecyclerView rv = m.findViewById(R.id.recyclerView);
        PendingEffectAdapter adapter = (PendingEffectAdapter) rv.getAdapter();
        waitFor(() -> adapter.getItemCount() == 3);
        assertEquals("Cloud 7 days (monthly)", adapter.getItem(0).getName());
        assertEquals("Cloud 30 days (yearly)", adapter.getItem(1).getName());
        assertEquals("Cloud 3 days (trial)", adapter.getItem(2).getName());
        // Without a measure and layout pass the RecyclerView has no child views, and getChildAt
        // would return null.
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1080, 1920);
        // The list orders by state: active first, then pending, then expired last.
        assertEquals(str(R.string.page_state_active), text(rv.getChildAt(0), R.id.tv_page_state));
        assertEquals(str(R.string.page_state_expired), text(rv.getChildAt(2), R.id.tv_page_state));

        // A package bought meanwhile shows after a pull to refresh, the sooner pending one first.
        JSONObject bought = JSONObject.parseObject("{\"device_id\":\"d1001\",\"page_type\":1,\"name\":\"Cloud 7 days (gift)\",\"state\":0}");
        // The gift package ends exactly when the yearly pending one starts, so it begins sooner
        // and must sort ahead of it, at position 1.
        bought.put("start_time", adapter.getItem(1).getStart_time() - 100);
        bought.put("end_time", adapter.getItem(1).getStart_time());
        StubCloudServer.data().getJSONArray("packages").add(bought);
        // onRefresh is called directly, in place of the pull gesture.
        m.onRefresh();
        waitFor(() -> adapter.getItemCount() == 4);
        assertEquals("Cloud 7 days (gift)", adapter.getItem(1).getName());
    }

    // ---- D7: rename and delete

    @Test
    public void renameAndUnbindReachServer() {
        DevSetMainActivity main = open(DevSetMainActivity.class, fromLive("CAM1002"));
        click(main, R.id.sit_dev_name);
        AlertDialog empty = (AlertDialog) ShadowDialog.getLatestDialog();
        // Positive with an empty field shows a toast and saves nothing.
        empty.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals(str(R.string.dev_settings_name_empty), ShadowToast.getTextOfLatestToast());

        click(main, R.id.sit_dev_name);
        AlertDialog rename = (AlertDialog) ShadowDialog.getLatestDialog();
        ((EditText) rename.findViewById(R.id.et_dev_name)).setText(" Garage ");
        rename.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        waitFor(() -> "Garage".equals(text(main.findViewById(R.id.sit_dev_name), R.id.tv_siv_right)));
        assertEquals("Garage", serverDevice("CAM1002").getString("dev_name"));
        // The live view reads the name back from here.
        assertEquals("Garage", SharedPreferUtils.read("devName", "CAM1002", ""));

        click(main, R.id.bt_unbind);
        Dialog ask = ShadowDialog.getLatestDialog();
        // Confirming the unbind removes the device from the server data, so serverDevice returns
        // null.
        ask.findViewById(R.id.rule_alert_btn_pos).performClick();
        waitFor(main::isFinishing);
        assertNull(serverDevice("CAM1002"));
        // Started from the live view: back to the home screen.
        Intent home = shadowOf(main).getNextStartedActivity();
        assertEquals(HomeActivity.class.getName(), home.getComponent().getClassName());
    }

    // ---- helpers

    private <T extends Activity> ActivityController<T> openC(Class<T> cls, Intent intent) {
        // setup runs create, start, postCreate, resume and visible, so the screen is fully shown
        // before any click.
        ActivityController<T> c = Robolectric.buildActivity(cls, intent).setup();
        opened.add(c);
        return c;
    }

    private <T extends Activity> T open(Class<T> cls, Intent intent) {
        return openC(cls, intent).get();
    }

    /** The intent the live view builds for the settings screen. */
    private static Intent fromLive(String sn) {
        return new Intent().putExtra("newDevice", device(sn)).putExtra("fromLive", true);
    }

    private static void click(Activity a, int id) {
        a.findViewById(id).performClick();
        // Idling runs the work the click posted to the main looper, such as dialogs and started
        // intents.
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    /** Clicks a row and returns the intent it started, which must be for cls. */
    private static Intent next(Activity a, int id, Class<?> cls) {
        click(a, id);
        // getNextStartedActivity consumes the intent, so each started intent can be read only
        // once.
        Intent intent = shadowOf(a).getNextStartedActivity();
        assertEquals(cls.getName(), intent.getComponent().getClassName());
        return intent;
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private static String text(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    private static String str(int id) {
        return RuntimeEnvironment.getApplication().getString(id);
    }

    private static JSONObject serverDevice(String sn) {
        for (Object o : StubCloudServer.data().getJSONArray("devices")) {
            if (sn.equals(((JSONObject) o).getString("sn"))) {
                return (JSONObject) o;
            }
        }
        return null;
    }

    /**
     * Round-trips the server entry through its JSON text, so the bean is a separate object from
     * the server data.
     */
    private static DevicesBean device(String sn) {
        return new Gson().fromJson(serverDevice(sn).toJSONString(), DevicesBean.class);
    }

    private static JSONObject pushConfig(String sn) {
        // Push configs are keyed by serial plus ":0"; the result is null when none is stored,
        // which pushes handles.
        return StubCloudServer.data().getJSONObject("push_configs").getJSONObject(sn + ":0");
    }

    private static void pushConfig(String sn, String json) {
        StubCloudServer.data().getJSONObject("push_configs").put(sn + ":0", JSONObject.parseObject(json));
    }

    /**
     * Gives false when there is no config or no push list, and true as soon as any entry has the
     * alarm type.
     */
    private static boolean pushes(String sn, int alarmType) {
        JSONObject cfg = pushConfig(sn);
        JSONArray list = cfg == null ? null : cfg.getJSONArray("push_list");
        for (int i = 0; list != null && i < list.size(); i++) {
            if (list.getJSONObject(i).getIntValue("alarmType") == alarmType) {
                return true;
            }
        }
        return false;
    }

    private static String sleepRanges(String sn) {
        StringBuilder sb = new StringBuilder();
        // An empty range list gives an empty string.
        JSONArray ranges = pushConfig(sn).getJSONArray("sleep_time_range");
        for (int i = 0; i < ranges.size(); i++) {
            sb.append(ranges.getJSONObject(i).getString("bsleeptime")).append('-').append(ranges.getJSONObject(i).getString("esleeptime")).append(',');
        }
        return sb.toString();
    }

    /** The first entry of a camera's configuration list (or the object itself). */
    private static JSONObject camera(String sn, String name) {
        Object v = MNJni.simulatedConfig(sn).get(name);
        // For example, MotionDetect is stored as a list, while MotionPushLevel is a plain object.
        return v instanceof JSONArray ? ((JSONArray) v).getJSONObject(0) : (JSONObject) v;
    }
}
