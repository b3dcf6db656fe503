/*
 * Drives the add-device smart-alarm screens under Robolectric and checks what reaches the
 * simulated camera and the stub cloud server. setUp turns motion detection off in the camera's
 * configuration, so a later "on" can only come from the screen under test. motionOn and
 * sensitivity read that same shared JSONObject back after the screens act. Each test clicks views,
 * then waits on or asserts the configuration, the screen's finishing state and the last body
 * posted to /pushconfig/set.
 */
package com.belvetro.camera.activity.adddev;

import android.content.Intent;
import android.os.Looper;
import android.widget.ImageView;
import android.widget.SeekBar;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.belvetro.camera.R;
import com.belvetro.camera.StubTest;
import com.belvetro.camera.stub.StubCloudServer;
import com.belvetro.camera.utils.Constants;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.ArrayList;
import java.util.List;

import MNSDK.MNJni;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Jobs C3 (smart alarm: default setup or on to the sensitivity) and C4 (sensitivity step sent to
 * the simulated camera).
 */
public class AddSmartTest extends StubTest {

    /**
     * The serial is used both as Constants.sn and as the key of the simulated configuration, so
     * the screens and the helpers address the same camera.
     */
    private static final String SN = "CAM1001";

    /**
     * The tests rely on this being the object the screens change, so the helpers see changes
     * without fetching it again.
     */
    private JSONObject camera;

    @Before
    public void setUp() throws ReflectiveOperationException {
        AddDevFlowTest.rearmClicks();
        Constants.ISCLICK = true;
        Constants.sn = SN;
        camera = MNJni.simulatedConfig(SN);
        // Motion starts off, so a later true can only come from the screen under test.
        camera.getJSONArray("MotionDetect").getJSONObject(0).put("Enable", false);
    }

    private boolean motionOn() {
        return camera.getJSONArray("MotionDetect").getJSONObject(0).getBooleanValue("Enable");
    }

    private int sensitivity() {
        return camera.getJSONObject("MotionPushLevel").getIntValue("Sensitivity");
    }

    @Test
    public void c3_defaultSetupFetchesTheTypeFirst() {
        AddSmartActivity act = Robolectric.buildActivity(AddSmartActivity.class).setup().get();
        act.findViewById(R.id.smart_cancel).performClick();
        // Cancel finishes the screen, but the camera write and the server post complete later, so
        // all three conditions are awaited together.
        waitFor(() -> act.isFinishing() && motionOn() && StubCloudServer.lastBody("/pushconfig/set") != null);
        JSONObject sent = StubCloudServer.lastBody("/pushconfig/set");
        assertEquals(SN, sent.getString("sn"));
        assertEquals(1, sent.getIntValue("pushenable"));
        List<Integer> types = new ArrayList<>();
        for (Object one : sent.getJSONArray("push_list")) {
            types.add(((JSONObject) one).getIntValue("alarmType"));
        }
        // The comparison is of two lists, so the eight alarm types must come in exactly this
        // order.
        assertEquals(JSON.parseArray("[3,11,12,256,13,1,14,2]", Integer.class), types);
    }

    @Test
    public void c3_knownTypeGoesOnOrSetsLevelTwo() {
        AddSmartActivity act = Robolectric.buildActivity(AddSmartActivity.class,
                new Intent().putExtra("devType", 10)).setup().get();
        act.findViewById(R.id.smart_go).performClick();
        Intent next = shadowOf(act).getNextStartedActivity();
        assertEquals(AddSetSmartActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(10, next.getIntExtra("devType", 0));

        AddSmartActivity quick = Robolectric.buildActivity(AddSmartActivity.class,
                new Intent().putExtra("devType", 10)).setup().get();
        // Idling the main looper lets the screen's posted startup work run first; after that,
        // cancel finishes it, turns motion on and sets sensitivity 2 without any wait.
        shadowOf(Looper.getMainLooper()).idle();
        quick.findViewById(R.id.smart_cancel).performClick();
        assertTrue(quick.isFinishing());
        assertTrue(motionOn());
        assertEquals(2, sensitivity());
    }

    @Test
    public void c4_motionOnAtOpenAndChosenStepSent() {
        AddSetSmartActivity act = Robolectric.buildActivity(AddSetSmartActivity.class,
                new Intent().putExtra("devType", 1)).setup().get();
        waitFor(this::motionOn);
        SeekBar bar = act.findViewById(R.id.sb_seekBar);
        ImageView picture = act.findViewById(R.id.add_smart_set_img);
        // Each row is {progress set, progress after snapping, expected image}: 20 snaps to 0
        // (low), 40 to 50 (medium) and 80 to 100 (high).
        int[][] snaps = {{20, 0, R.mipmap.add_set_img_low}, {40, 50, R.mipmap.add_set_img_medium},
                {80, 100, R.mipmap.add_set_img_high}};
        for (int[] snap : snaps) {
            bar.setProgress(snap[0]);
            // setProgress does not call onStopTrackingTouch, so it is called by hand; the snap and
            // the picture change happen there.
            act.onStopTrackingTouch(bar);
            assertEquals(snap[1], bar.getProgress());
            assertEquals(snap[2], shadowOf(picture.getDrawable()).getCreatedFromResId());
        }
        act.findViewById(R.id.smart_go).performClick();
        assertTrue(act.isFinishing());
        // The last snap left the bar at 100, so go sends sensitivity 100 to the camera.
        waitFor(() -> sensitivity() == 100);

        // Types 4, 10, 11 and 16 go through the motion manager: level 1 at once.
        camera.getJSONArray("MotionDetect").getJSONObject(0).put("Enable", false);
        // Motion is reset to off first, so the assertion shows that this open turned it on. For
        // type 16 this happens during setup, which is why there is no wait.
        Robolectric.buildActivity(AddSetSmartActivity.class, new Intent().putExtra("devType", 16)).setup();
        assertTrue(motionOn());
        assertEquals(1, sensitivity());
    }
}
