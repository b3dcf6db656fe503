/*
 * Robolectric tests of the add-device screens: the device-type picker (AddMultiDevActivity), the
 * device check screen (AddCheckDevActivity) and the shared-device add choice
 * (ShareAddDevSelectActivity). Each test builds a screen, clicks its views, then checks the
 * intents recorded on the application's shadow, the latest dialog or toast, and static fields in
 * Constants and AddMultiDevActivity. setUp runs after StubTest's server setup. It restores the
 * click debounce, the static click flags, the media player info and a connected Wi-Fi network,
 * because those statics and shadows would otherwise carry over between tests. Permission answers
 * are given by granting on the shadow or by calling onRequestPermissionsResult directly.
 */
package com.belvetro.camera.activity.adddev;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.belvetro.camera.R;
import com.belvetro.camera.StubTest;
import com.belvetro.camera.activity.personal.ShareAddDevSelectActivity;
import com.belvetro.camera.dialog.CustomDialog;
import com.belvetro.camera.utils.Constants;
import com.yanzhenjie.permission.PermissionActivity;

import butterknife.internal.DebouncingOnClickListener;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Jobs C1 (device-type picker), C2 (device check) and C5 (shared-device add choice), with the
 * camera and location permission answers and the no-network branch.
 */
public class AddDevFlowTest extends StubTest {

    /**
     * Its shadow records started activities and granted permissions, and it supplies the
     * connectivity service that setNetwork changes.
     */
    private Application app;

    /**
     * ButterKnife takes no click until the re-enable it posted has run; a test that ended before
     * that would block every later test's clicks.
     */
    public static void rearmClicks() throws ReflectiveOperationException {
        // The field is static, so set is given null as the target object.
        Field enabled = DebouncingOnClickListener.class.getDeclaredField("enabled");
        enabled.setAccessible(true);
        enabled.set(null, true);
    }

    @Before
    public void setUp() throws ReflectiveOperationException {
        rearmClicks();
        app = RuntimeEnvironment.getApplication();
        // ISCLICK is the picker's one-tap-per-visit flag: c1_tilesLeadToTheirScreens shows that a
        // second tap does nothing until it is true again. isClickScan true means a scanner is
        // already open.
        Constants.ISCLICK = true;
        Constants.isClickScan = false;
        // The prompt sounds are short clips the simulated player can "play".
        ShadowMediaPlayer.setMediaInfoProvider(ds -> new ShadowMediaPlayer.MediaInfo(1000, 0));
        // Connected Wi-Fi is the default; c1_noNetworkOpensWifiList replaces it with null.
        setNetwork(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
    }

    private void setNetwork(NetworkInfo info) {
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(info);
    }

    /**
     * Runs only the tasks that are due now; the clock does not move, unlike idleFor.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private Intent nextStarted() {
        // Removes and returns the oldest recorded start, so each call takes one intent; null means
        // no start is waiting, which the assertNull checks rely on.
        return shadowOf(app).getNextStartedActivity();
    }

    private static String cls(Intent intent) {
        // Implicit intents, such as the Wi-Fi picker, have no component, so their action is
        // compared instead.
        return intent.getComponent() == null ? intent.getAction() : intent.getComponent().getClassName();
    }

    private AddMultiDevActivity tapTile(int position) {
        // setup() takes the screen through create, start and resume, so the recycler's rows exist
        // before the tap.
        AddMultiDevActivity act = Robolectric.buildActivity(AddMultiDevActivity.class).setup().get();
        tap(act, position);
        return act;
    }

    private static void tap(AddMultiDevActivity act, int position) {
        RecyclerView recycler = act.findViewById(R.id.recycler);
        // The holder must already be laid out; the method returns null for a position that has no
        // view.
        recycler.findViewHolderForAdapterPosition(position).itemView.performClick();
        idle();
    }

    private static String dialogText(int id) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Checked first, so a dialog that is missing or closed fails here rather than in
        // findViewById.
        assertTrue(dialog.isShowing());
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }

    /** Camera request through the library's own permission screen, answered "deny". */
    private void denyCamera(boolean askAgain) {
        // The library's own permission screen must be the first queued start; a different start
        // means the screen skipped the ask.
        Intent request = nextStarted();
        assertEquals(PermissionActivity.class.getName(), cls(request));
        // askAgain true acts as "denied once" (the screen offers to ask again), false as "denied
        // for good" (it offers the settings).
        shadowOf(app.getPackageManager()).setShouldShowRequestPermissionRationale(Manifest.permission.CAMERA, askAgain);
        PermissionActivity asker = Robolectric.buildActivity(PermissionActivity.class, request).setup().get();
        // Discards the system dialog's start so that later nextStarted calls see only the screen's
        // own starts.
        nextStarted(); // the system's permission dialog
        asker.onRequestPermissionsResult(1, new String[]{Manifest.permission.CAMERA},
                new int[]{PackageManager.PERMISSION_DENIED});
        // Moves the clock 300 ms so that delayed callbacks from the denial run before the dialog
        // is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
    }

    @Test
    public void c1_tilesLeadToTheirScreens() {
        // Tile 2 is the N2 type: it opens the check screen with that type and sets netWakeType to
        // 1.
        AddMultiDevActivity act = tapTile(2);
        RecyclerView recycler = act.findViewById(R.id.recycler);
        assertEquals(10, recycler.getAdapter().getItemCount());
        TextView name = recycler.findViewHolderForAdapterPosition(2).itemView.findViewById(R.id.tv_name);
        assertEquals(act.getString(R.string.add_dev_type_two), name.getText().toString());
        Intent check = nextStarted();
        assertEquals(AddCheckDevActivity.class.getName(), cls(check));
        assertEquals(Constants.TYPE_N2, check.getStringExtra("devtype"));
        assertEquals(Constants.TYPE_N2, AddMultiDevActivity.ADD_DEV_TYPE);
        assertEquals(1, Constants.netWakeType);
        assertTrue(act.isFinishing());

        // One tap per visit: a second tap before the screen stops does nothing.
        recycler.findViewHolderForAdapterPosition(9).itemView.performClick();
        // The first tap left ISCLICK false, so nothing is started; the next line re-enables taps
        // for a fresh screen.
        assertNull(nextStarted());
        Constants.ISCLICK = true;
        AddMultiDevActivity share = tapTile(9);
        assertEquals(ShareAddDevSelectActivity.class.getName(), cls(nextStarted()));
        assertTrue(share.isFinishing());
    }

    @Test
    public void c1_noNetworkOpensWifiList() {
        // With no active network, a tap shows a toast and opens the system Wi-Fi list instead of
        // the device screen.
        setNetwork(null);
        AddMultiDevActivity act = tapTile(0);
        assertEquals(act.getString(R.string.add_nonetwifi), ShadowToast.getTextOfLatestToast());
        assertEquals("android.net.wifi.PICK_WIFI_NETWORK", cls(nextStarted()));
        assertFalse(act.isFinishing());
    }

    @Test
    public void c1_scanTypesAskForTheCamera() {
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
        // While an earlier scanner is still open, a tap opens none and the tiles stay live.
        Constants.isClickScan = true;
        AddMultiDevActivity act = tapTile(8);
        assertNull(nextStarted());
        Constants.isClickScan = false;
        // The same screen takes the tap, which shows that the tiles stayed live.
        tap(act, 8);
        Intent scan = nextStarted();
        assertEquals(AddQRcodeActivity.class.getName(), cls(scan));
        assertTrue(scan.getBooleanExtra("isScanBind", false));
        assertEquals(Constants.TYPE_NVR, AddMultiDevActivity.ADD_DEV_TYPE);
    }

    @Test
    public void c1_cameraDenialOffersReaskOrSettings() {
        AddMultiDevActivity act = tapTile(4);
        assertEquals(Constants.TYPE_4G, AddMultiDevActivity.ADD_DEV_TYPE);
        // First round: denied once, so the dialog offers "authorize now" and nothing more is
        // started.
        denyCamera(true);
        assertTrue(dialogText(R.id.rule_alert_msg).contains(act.getString(R.string.permission_tip)));
        assertEquals(act.getString(R.string.authorize_now), dialogText(R.id.rule_alert_btn_pos));
        assertNull(nextStarted());

        // Second round on the same screen, this time denied for good, so the button reads "go to
        // settings".
        tap(act, 4);
        denyCamera(false);
        assertTrue(dialogText(R.id.rule_alert_msg).startsWith(act.getString(R.string.permission_refused_tip1)));
        assertEquals(act.getString(R.string.go_to_settings), dialogText(R.id.rule_alert_btn_pos));
    }

    private AddCheckDevActivity openCheck(String type) {
        // The check screen reads this static type when it is created, so it must be set before the
        // build.
        AddMultiDevActivity.ADD_DEV_TYPE = type;
        return Robolectric.buildActivity(AddCheckDevActivity.class).setup().get();
    }

    @Test
    public void c2_perTypeTextsPictureAndHelp() {
        AddCheckDevActivity bell = openCheck(Constants.TYPE_DOORBELL);
        assertEquals(bell.getString(R.string.red_three), bell.lightTip.getText().toString());
        assertEquals(bell.getString(R.string.red_five), bell.yellowTip.getText().toString());
        assertEquals(bell.getString(R.string.red_four), bell.yellowNext.getText().toString());
        assertEquals(R.mipmap.home_add_img_doorbell, shadowOf(bell.ivType.getDrawable()).getCreatedFromResId());
        bell.yellowTip.performClick();
        assertTrue(ShadowDialog.getLatestDialog() instanceof CustomDialog);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());

        AddCheckDevActivity p2 = openCheck(Constants.TYPE_P2);
        assertEquals(View.GONE, p2.addBlue.getVisibility());
        assertEquals(p2.getString(R.string.add_ptwo_tip), p2.addTipNet.getText().toString());
        assertTrue(p2.yellowCheck.getText().toString().contains("20s"));
    }

    @Test
    public void c2_nextWithLocationGranted() {
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION);
        AddCheckDevActivity act = openCheck(Constants.TYPE_N2);
        act.yellowNext.performClick();
        // The move to the next screen happens in posted work, so the main looper is run until the
        // screen finishes.
        waitFor(act::isFinishing);
        Intent next = nextStarted();
        assertEquals(AddWifiLoginActivity.class.getName(), cls(next));
        assertEquals(Constants.TYPE_N2, next.getStringExtra("devtype"));

        AddCheckDevActivity gun = openCheck(Constants.TYPE_Gun);
        gun.yellowNext.performClick();
        waitFor(gun::isFinishing);
        assertEquals(AddPTwoNetWorkActivity.class.getName(), cls(nextStarted()));
    }

    @Test
    public void c2_locationDenied() {
        AddCheckDevActivity act = openCheck(Constants.TYPE_N2);
        act.yellowNext.performClick();
        // The location request is only made after the looper runs; request code 100 is what the
        // answers below must use.
        waitFor(() -> shadowOf(act).getLastRequestedPermission() != null);
        assertEquals(100, shadowOf(act).getLastRequestedPermission().requestCode);
        // The button stays disabled while the request is pending.
        assertFalse(act.yellowNext.isEnabled());
        String[] perms = {Manifest.permission.ACCESS_COARSE_LOCATION};
        int[] denied = {PackageManager.PERMISSION_DENIED};

        // Denied once: the button works again for a new ask.
        shadowOf(app.getPackageManager()).setShouldShowRequestPermissionRationale(perms[0], true);
        // A rationale of true counts as "ask again", so the button is re-enabled.
        act.onRequestPermissionsResult(100, perms, denied);
        assertTrue(act.yellowNext.isEnabled());

        // Denied for good: the settings dialog; "not now" leaves the screen.
        shadowOf(app.getPackageManager()).setShouldShowRequestPermissionRationale(perms[0], false);
        // A rationale of false opens the settings dialog instead.
        act.onRequestPermissionsResult(100, perms, denied);
        assertEquals(act.getString(R.string.permission_ACCESS_COARSE_LOCATION), dialogText(R.id.rule_alert_msg));
        ShadowDialog.getLatestDialog().findViewById(R.id.rule_alert_btn_neg).performClick();
        assertTrue(act.isFinishing());
    }

    private static void pressBack(Activity act) {
        // A full down and up pair is sent, because Activity handles back on the up of a tracked
        // down.
        act.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        act.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        idle();
    }

    /** Back asks first; only "quit" in the dialog closes the screen. */
    private static void assertBackAsksToQuit(Activity act) {
        pressBack(act);
        Dialog ask = ShadowDialog.getLatestDialog();
        assertTrue(ask instanceof CustomDialog && ask.isShowing());
        assertFalse(act.isFinishing());
        // custom_dialog_ok is the quit choice; only this click finishes the screen.
        ask.findViewById(R.id.custom_dialog_ok).performClick();
        assertTrue(act.isFinishing());
    }

    @Test
    public void c2_c5_backAsksToQuit() {
        assertBackAsksToQuit(openCheck(Constants.TYPE_N2));
        assertBackAsksToQuit(Robolectric.buildActivity(ShareAddDevSelectActivity.class).setup().get());
    }

    @Test
    public void c5_manualOrScanAdd() {
        ShareAddDevSelectActivity act = Robolectric.buildActivity(ShareAddDevSelectActivity.class).setup().get();
        // The manual path opens AddDevActivity with invite_code set to true and closes the choice
        // screen.
        act.findViewById(R.id.tv_shara_manual).performClick();
        Intent manual = nextStarted();
        assertEquals(AddDevActivity.class.getName(), cls(manual));
        assertTrue(manual.getBooleanExtra("invite_code", false));
        assertTrue(act.isFinishing());

        ShareAddDevSelectActivity denied = Robolectric.buildActivity(ShareAddDevSelectActivity.class).setup().get();
        denied.findViewById(R.id.tv_qr_add).performClick();
        // Denied for good, so the screen stays open and offers the settings.
        denyCamera(false);
        assertEquals(denied.getString(R.string.go_to_settings), dialogText(R.id.rule_alert_btn_pos));
        assertFalse(denied.isFinishing());

        // Once the permission is granted, a new tap on the same screen goes straight to the
        // scanner.
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
        idle();
        denied.findViewById(R.id.tv_qr_add).performClick();
        assertEquals(AddQRcodeActivity.class.getName(), cls(nextStarted()));
        assertTrue(denied.isFinishing());
    }
}
