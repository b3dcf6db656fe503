/*
 * Robolectric tests of HomeActivity's device list against the seed data of StubCloudServer. Each
 * test opens the activity and waits until CameraFrgAdapter has items. It then picks a device by
 * predicate (dev), finds its bound card view (card or shownCard), taps views on it, and reads the
 * next started intent, the latest toast or the latest dialog. Expected values are read back from
 * the stub's JSON, so the tests follow the seed. The inherited waitFor is used wherever a server
 * answer must arrive first, and settle runs 100 ms of the main looper.
 */
package com.belvetro.camera;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.belvetro.camera.activity.adddev.AddMultiDevActivity;
import com.belvetro.camera.activity.devconfig_old.Old_DevSetMainActivity;
import com.belvetro.camera.activity.devconfiguration.DevSetMainActivity;
import com.belvetro.camera.activity.devconfiguration.DevWifiInfoActivity;
import com.belvetro.camera.activity.devconfiguration.MyPagesActivity;
import com.belvetro.camera.activity.homepage.LivePlayActivity;
import com.belvetro.camera.activity.personal.ShareOtherToMeActivity;
import com.belvetro.camera.activity.personal.ShopWebActivity;
import com.belvetro.camera.adapter.CameraFrgAdapter;
import com.belvetro.camera.adapter.CameraFrgAlarmAdapter;
import com.belvetro.camera.adapter.PendingEffectAdapter;
import com.belvetro.camera.base.DevicesBean;
import com.belvetro.camera.stub.StubCloudServer;
import com.belvetro.camera.tools.AuthorityManager;
import com.belvetro.camera.utils.Constants;
import com.belvetro.camera.widget.media.PlayCloudAlarmDlg;
import com.manniu.player.tools.AbilityTools;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.function.Predicate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * Jobs B1-B5: the launcher as the app opens it, with the stub server's devices. A tall screen
 * lays out every card at once.
 */
@Config(qualifiers = "w400dp-h6000dp")
public class HomeActivityTest extends StubTest {

    /**
     * These are set afresh by openHome before each test.
     */
    private HomeActivity home;
    private RecyclerView list;
    private CameraFrgAdapter adapter;

    @Before
    public void openHome() {
        // setup() takes the activity through create, start and resume.
        home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        list = home.findViewById(R.id.recyclerView);
        adapter = (CameraFrgAdapter) list.getAdapter();
        // The list fills only after the server answers, so nothing may read it before this.
        waitFor(() -> adapter.getItemCount() > 0);
        settle();
    }

    private void settle() {
        // Idling 100 ms lets posted work and short delays run, such as rebinds after a click.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    /**
     * Returns the first adapter item that matches. If none does, the test fails, so each test
     * states what the seed must contain. The return after fail is only there for the compiler.
     */
    private DevicesBean dev(Predicate<DevicesBean> which) {
        for (int i = 0; i < adapter.getItemCount(); i++) {
            if (which.test(adapter.getItem(i))) return adapter.getItem(i);
        }
        fail("no such device in the seed");
        return null;
    }

    private View card(DevicesBean dev) {
        // Settling first lets pending rebinds finish before the card is read.
        settle();
        return shownCard(dev);
    }

    /**
     * Reads the card without settling. It is used when a test must see the state before queued
     * work runs. The tall screen keeps every position laid out, so the view holder is found.
     */
    private View shownCard(DevicesBean dev) {
        for (int i = 0; i < adapter.getItemCount(); i++) {
            if (adapter.getItem(i).getSn().equals(dev.getSn())) {
                return list.findViewHolderForAdapterPosition(i).itemView;
            }
        }
        fail("no card for " + dev.getSn());
        return null;
    }

    private static String text(View card, int id) {
        return ((TextView) card.findViewById(id)).getText().toString();
    }

    private static boolean shown(View card, int id) {
        return card.findViewById(id).getVisibility() == View.VISIBLE;
    }

    /**
     * Returns the intent the click started, or null if it started none. getNextStartedActivity
     * consumes the intent, so each intent is read only once.
     */
    private Intent click(View card, int id) {
        card.findViewById(id).performClick();
        settle();
        return shadowOf(home).getNextStartedActivity();
    }

    /**
     * Reads the name stored in the stub, which lets a test see the server side of a rename.
     * Returns null when the serial is absent.
     */
    private String serverName(String sn) {
        for (Object o : StubCloudServer.data().getJSONArray("devices")) {
            JSONObject d = (JSONObject) o;
            if (sn.equals(d.getString("sn"))) return d.getString("dev_name");
        }
        return null;
    }

    @Test
    public void cardsShowEachDevicesData() {
        // The list must hold exactly the devices whose user_id is Constants.USER_ID.
        int mine = 0;
        for (Object o : StubCloudServer.data().getJSONArray("devices")) {
            if (Constants.USER_ID.equals(((JSONObject) o).getString("user_id"))) mine++;
        }
        assertEquals(mine, adapter.getItemCount());
        for (int i = 0; i < adapter.getItemCount(); i++) {
            DevicesBean d = adapter.getItem(i);
            View card = card(d);
            assertEquals(d.getDev_name(), text(card, R.id.device_txt));
            assertEquals(d.getUsers() != null && !d.getUsers().isEmpty(), shown(card, R.id.tv_had_share));
            // Type 4 shows the NVR layout and type 11 the sensor layout; every other type shows
            // the device image.
            assertEquals(d.getType() == 4, shown(card, R.id.rl_nvr_lay));
            assertEquals(d.getType() == 11, shown(card, R.id.rl_sensor));
            assertEquals(d.getType() != 4 && d.getType() != 11, shown(card, R.id.device_img));
            // The offline cover shows when online is 0. The wake cover shows only for type 17 with
            // online at 2.
            assertEquals(d.getOnline() == 0, shown(card, R.id.rl_dev_offline));
            assertEquals(d.getType() == 17 && d.getOnline() == 2, shown(card, R.id.rl_dev_wakeline));
        }
        DevicesBean sensor = dev(d -> d.getType() == 11);
        // The sensor view has one child per IoT point.
        assertEquals(sensor.getIot_points().size(), ((ViewGroup) card(sensor).findViewById(R.id.sensorView)).getChildCount());
        DevicesBean battery = dev(d -> d.getBattery() != null && !d.getBattery().isEmpty());
        // The shown percent has a floor of 3, so a reading of 1 shows "3%" and 57 shows "57%".
        assertEquals(Math.max(3, battery.getBattery().get(0).getPercent()) + "%", text(card(battery), R.id.dev_power_tip));
        // A device whose storage is not yet received and that has no 4G shows the receive_server
        // text.
        DevicesBean unclaimed = dev(d -> d.getStorage_received() == 0 && !AbilityTools.isFourGEnable(d));
        assertEquals(home.getString(R.string.receive_server), text(card(unclaimed), R.id.tv_tv_service_dict));
        JSONObject cover = StubCloudServer.data().getJSONArray("cover_store").getJSONObject(0);
        DevicesBean covered = dev(d -> d.getSn().equals(cover.getString("sn")));
        String daysLeft = String.format(home.getString(R.string.tv_days_left), cover.getIntValue("cloudStoreDays"));
        // The cloud days left come from a later request, so the test waits for the text.
        waitFor(() -> text(card(covered), R.id.tv_tv_service_dict).equals(daysLeft));
    }

    @Test
    public void cardActionsOpenTheirScreens() {
        // The device must be owned, online, and neither an NVR nor a sensor.
        DevicesBean owned = dev(d -> d.getAuthority() == 0 && d.getOnline() == 1 && d.getType() != 4 && d.getType() != 11);
        View card = card(owned);
        Intent live = click(card, R.id.item_click_lay);
        assertEquals(LivePlayActivity.class.getName(), live.getComponent().getClassName());
        assertEquals(owned.getSn(), ((DevicesBean) live.getSerializableExtra("device_info")).getSn());
        // A held press is a long press alone: no live view on release.
        View row = card.findViewById(R.id.item_click_lay);
        long t = SystemClock.uptimeMillis();
        // A press is held for one second, longer than a long-press takes. Then the release must
        // start nothing.
        row.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 1, 1, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        row.dispatchTouchEvent(MotionEvent.obtain(t, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, 1, 1, 0));
        settle();
        assertNull(shadowOf(home).getNextStartedActivity());
        // The cloud-storage button opens MyPagesActivity with the device as "deviceData".
        Intent pages = click(card, R.id.menu_cloud_storage);
        assertEquals(MyPagesActivity.class.getName(), pages.getComponent().getClassName());
        assertEquals(owned.getId(), ((DevicesBean) pages.getSerializableExtra("deviceData")).getId());
        // A 4G device's button ("4G data") lists its data packages.
        Intent data = click(card(dev(d -> AbilityTools.isFourGEnable(d) && d.getOnline() == 1)), R.id.menu_cloud_storage);
        // The test builds the screen the 4G card opened and waits for its single package, named
        // "4G 10 GB/month".
        RecyclerView dataList = Robolectric.buildActivity(MyPagesActivity.class, data).setup().get().findViewById(R.id.recyclerView);
        waitFor(() -> dataList.getAdapter().getItemCount() == 1
                && "4G 10 GB/month".equals(((PendingEffectAdapter) dataList.getAdapter()).getItem(0).getName()));
        Intent wifi = click(card, R.id.iv_dev_signal);
        assertEquals(DevWifiInfoActivity.class.getName(), wifi.getComponent().getClassName());
        assertEquals(owned.getSn(), ((DevicesBean) wifi.getSerializableExtra("devicesBean")).getSn());
        Intent set = click(card, R.id.menu_more_set);
        // Types 10 and 16 open DevSetMainActivity, and the other types checked here open the old
        // settings screen. The NVR card, checked next, opens DevSetMainActivity too.
        boolean newer = owned.getType() == 10 || owned.getType() == 16;
        assertEquals((newer ? DevSetMainActivity.class : Old_DevSetMainActivity.class).getName(), set.getComponent().getClassName());
        assertEquals(owned.getSn(), ((DevicesBean) set.getSerializableExtra("newDevice")).getSn());
        DevicesBean nvr = dev(d -> d.getType() == 4);
        assertEquals(DevSetMainActivity.class.getName(), click(card(nvr), R.id.menu_more_set).getComponent().getClassName());

        // A non-zero authority marks a device shared with this user, and its share button opens
        // ShareOtherToMeActivity.
        DevicesBean shared = dev(d -> d.getAuthority() != 0);
        Intent other = click(card(shared), R.id.menu_share_fill);
        assertEquals(ShareOtherToMeActivity.class.getName(), other.getComponent().getClassName());
        assertEquals(shared.getSn(), ((DevicesBean) other.getSerializableExtra("shareDev")).getSn());

        DevicesBean offline = dev(d -> d.getOnline() == 0);
        // On an offline card the signal icon starts nothing and shows the task_offline toast.
        assertNull(click(card(offline), R.id.iv_dev_signal));
        assertEquals(home.getString(R.string.task_offline), ShadowToast.getTextOfLatestToast());
        // The help link opens a dialog whose message is home_offline_help.
        click(card(offline), R.id.devList_go_help);
        assertEquals(home.getString(R.string.home_offline_help),
                ((TextView) ShadowDialog.getLatestDialog().findViewById(android.R.id.message)).getText().toString());
        // The upgrade link opens ShopWebActivity and passes the device id as a string extra.
        Intent pay = click(card, R.id.devList_goUp_pacage);
        assertEquals(ShopWebActivity.class.getName(), pay.getComponent().getClassName());
        assertEquals(owned.getId(), pay.getStringExtra("deviceId"));

        // The decor view stands in as the card, because click only needs findViewById on it.
        Intent add = click(home.getWindow().getDecorView(), R.id.tv_add_dev);
        assertEquals(AddMultiDevActivity.class.getName(), add.getComponent().getClassName());
    }

    @Test
    public void rightsChecksShowErrNoRight() {
        // The device is shared and has no config right.
        DevicesBean guest = dev(d -> d.getAuthority() != 0 && !AuthorityManager.hadDeviceConfigAuthority(d.getAuthority()));
        View card = card(guest);
        // The settings button starts nothing and shows the Err_NoRight toast.
        assertNull(click(card, R.id.menu_more_set));
        assertEquals(home.getString(R.string.Err_NoRight), ShadowToast.getTextOfLatestToast());
        // Tapping the name starts nothing.
        assertNull(click(card, R.id.device_txt));
        assertNull(click(card, R.id.menu_cloud_storage));
        // The cloud-storage button shows the not-supported toast.
        assertEquals(home.getString(R.string.tv_not_support_cloud_storage_purchases), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void renameReachesServerAndList() {
        DevicesBean owned = dev(d -> d.getAuthority() == 0);
        card(owned).findViewById(R.id.device_txt).performClick();
        settle();
        // The rename dialog is the latest dialog, and its text field is found by walking the view
        // tree.
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        EditText name = findEdit(dialog.getWindow().getDecorView());
        name.setText("Garden gate");
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // First the stub's record must change, then the card's name once the list reloads.
        waitFor(() -> "Garden gate".equals(serverName(owned.getSn())));
        waitFor(() -> "Garden gate".equals(text(card(dev(d -> d.getSn().equals(owned.getSn()))), R.id.device_txt)));
    }

    /**
     * Searches depth-first and returns the first EditText it finds, or null if there is none.
     */
    private static EditText findEdit(View v) {
        if (v instanceof EditText) return (EditText) v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                EditText e = findEdit(((ViewGroup) v).getChildAt(i));
                if (e != null) return e;
            }
        }
        return null;
    }

    @Test
    public void firmwareTipShowsTheOfferAndIgnoreHidesIt() {
        JSONObject firmware = StubCloudServer.data().getJSONObject("firmware");
        // The offered device has a firmware entry with a non-empty list. The current device has an
        // entry whose list is empty.
        DevicesBean offered = dev(d -> firmware.containsKey(d.getSn()) && !firmware.getJSONObject(d.getSn()).getJSONArray("firmwares").isEmpty());
        DevicesBean current = dev(d -> firmware.containsKey(d.getSn()) && firmware.getJSONObject(d.getSn()).getJSONArray("firmwares").isEmpty());
        waitFor(() -> shown(card(offered), R.id.dev_firm));
        assertFalse(shown(card(current), R.id.dev_firm));
        card(offered).findViewById(R.id.devList_goUp).performClick();
        settle();
        JSONObject offer = firmware.getJSONObject(offered.getSn());
        JSONObject newer = offer.getJSONArray("firmwares").getJSONObject(0);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // The title is built from the current version and the first offered version. The message
        // is that offer's desc.
        assertEquals(home.getString(R.string.home_firm_title, offer.getString("currentVersion"), newer.getString("version")),
                ((TextView) dialog.findViewById(R.id.alertTitle)).getText().toString());
        assertEquals(newer.getString("desc"), ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        dialog.dismiss();

        // Tapping "ignore" hides the tip. notifyDataSetChanged forces a rebind so that the card
        // shows the new state.
        card(offered).findViewById(R.id.devList_golive).performClick();
        adapter.notifyDataSetChanged();
        assertFalse(shown(card(offered), R.id.dev_firm));
    }

    @Test
    public void alarmStripShowsLoadingThumbnailsNoDataAndError() {
        // The device must be owned, not a sensor, and have alarms in the stub.
        DevicesBean withAlarms = dev(d -> d.getAuthority() == 0 && d.getType() != 11 && hasAlarms(d.getSn()));
        card(withAlarms).findViewById(R.id.menu_msg).performClick();
        // lays the list out now, before the looper hands over the server's answer
        list.measure(View.MeasureSpec.makeMeasureSpec(list.getWidth(), View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(list.getHeight(), View.MeasureSpec.EXACTLY));
        // Laying out now binds the card at once, so the loading text is read before the answer is
        // handled.
        list.layout(list.getLeft(), list.getTop(), list.getRight(), list.getBottom());
        assertEquals(home.getString(R.string.task_load), text(shownCard(withAlarms), R.id.tv_load_state));
        waitFor(() -> shown(card(withAlarms), R.id.alarm_recycler));
        RecyclerView strip = card(withAlarms).findViewById(R.id.alarm_recycler);
        settle();
        // The strip shows every stub alarm of that device.
        assertEquals(alarmCount(withAlarms.getSn()), strip.getAdapter().getItemCount());
        String firstId = ((CameraFrgAlarmAdapter) strip.getAdapter()).getItem(0).getAlarmId();
        strip.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.msg_img).performClick();
        settle();
        Dialog played = ShadowDialog.getLatestDialog();
        // Tapping a thumbnail opens PlayCloudAlarmDlg.
        assertTrue(played instanceof PlayCloudAlarmDlg && played.isShowing());
        // and the tapped alarm is marked read on the server
        waitFor(() -> StubCloudServer.data().getJSONArray("alarms").stream().anyMatch(o ->
                firstId.equals(((JSONObject) o).getString("alarmId")) && ((JSONObject) o).getIntValue("status") == 1));

        DevicesBean noAlarms = dev(d -> d.getAuthority() == 0 && d.getType() != 11 && !hasAlarms(d.getSn()));
        card(noAlarms).findViewById(R.id.menu_msg).performClick();
        waitFor(() -> home.getString(R.string.dy_no_data).equals(text(card(noAlarms), R.id.tv_load_state)));
        // Once the other card's strip is opened, this card's more-alarms row is not shown.
        assertFalse(shown(card(withAlarms), R.id.iv_more_alarm_lay));

        // With this token the reload must end in the network-error text.
        Constants.access_token = "expired";
        card(withAlarms).findViewById(R.id.menu_msg).performClick();
        waitFor(() -> home.getString(R.string.net_err_and_try).equals(text(card(withAlarms), R.id.tv_load_state)));
    }

    /**
     * Counts the stub's alarms whose deviceSn matches.
     */
    private int alarmCount(String sn) {
        int n = 0;
        for (Object o : StubCloudServer.data().getJSONArray("alarms")) {
            if (sn.equals(((JSONObject) o).getString("deviceSn"))) n++;
        }
        return n;
    }

    private boolean hasAlarms(String sn) {
        return alarmCount(sn) > 0;
    }

    @Test
    public void refreshCallsUpdateTheList() {
        DevicesBean owned = dev(d -> d.getAuthority() == 0);
        for (Object o : StubCloudServer.data().getJSONArray("devices")) {
            // The stub's record is edited directly, as a rename from elsewhere would be, and
            // refresh(0) must bring it into the list.
            if (owned.getSn().equals(((JSONObject) o).getString("sn"))) ((JSONObject) o).put("dev_name", "Renamed elsewhere");
        }
        HomeActivity.getInstance().refresh(0);
        waitFor(() -> "Renamed elsewhere".equals(text(card(dev(d -> d.getSn().equals(owned.getSn()))), R.id.device_txt)));

        DevicesBean standby = dev(d -> d.getType() == 17 && d.getOnline() == 2);
        // The wake cover must be gone after only the short settle inside card, with no waitFor.
        HomeActivity.getInstance().refreshWakeToOnline(standby.getSn());
        assertFalse(shown(card(standby), R.id.rl_dev_wakeline));
    }
}
