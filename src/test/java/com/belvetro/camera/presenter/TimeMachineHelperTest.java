/*
 * Exercises TimeMachineHelper against the stub server through its status and set listeners, which
 * append short text events to one shared list. Each step waits until the list reaches the next
 * count, so the events and their indexes follow the order of the requests. The single test reads
 * the status, turns the feature on, asks for "on" again to reach the already-on branch, turns it
 * off, then asks about an unknown device.
 */
package com.belvetro.camera.presenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import com.alibaba.fastjson.JSONObject;
import com.belvetro.camera.StubTest;
import com.belvetro.camera.bean.TimeMachineStatusBean;
import com.belvetro.camera.stub.StubCloudServer;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

/**
 * G5: a device's time machine status, and turning it on and off, as the live view's time-lapse
 * tab asks for them.
 */
public class TimeMachineHelperTest extends StubTest {
    /**
     * Every listener callback adds one line here, e.g. "status 0" or "set failed 1", and the test
     * waits on this list's size.
     */
    private final List<String> events = new ArrayList<>();

    private TimeMachineHelper helper() {
        TimeMachineHelper helper = new TimeMachineHelper();
        helper.setTimeMachineStatusListener(new TimeMachineHelper.TimeMachineStatusListener() {
            public void onTimeMachineStatusSuc(TimeMachineStatusBean bean) { events.add("status " + bean.getData().getStatus()); }
            public void onTimeMachineStatusFailed(String msg) { events.add("status failed"); }
        });
        helper.setMachineSetListener(new TimeMachineHelper.TimeMachineSetListener() {
            public void onSetTimeMachineSuc(int type) { events.add("set " + type); }
            public void onSetTimeMachineFailed(String msg, int type) { events.add("set failed " + type); }
        });
        return helper;
    }

    /**
     * Reads the stub's stored time machine status for the serial number; fastjson's getIntValue
     * gives 0 when the number is absent.
     */
    private int serverStatus(String sn) {
        return StubCloudServer.data().getJSONObject("time_machine").getJSONObject("status").getIntValue(sn);
    }

    @Test
    public void statusAndSetOnOffWithAlreadyOn() {
        TimeMachineHelper helper = helper();
        helper.getTimeMachineStatus("PTZ1301");
        waitFor(() -> events.size() == 1);
        assertEquals("status 0", events.get(0));

        // A fourth argument of 0 turns the feature on, and the server's status becomes 1. The
        // listener receives that same 0 as its type, and record_time is sent with it.
        helper.timeMachineSet("PTZ1301", 86400, 60, 0, 0);
        waitFor(() -> events.size() == 2);
        assertEquals("set 0", events.get(1));
        assertEquals(1, serverStatus("PTZ1301"));
        JSONObject body = StubCloudServer.lastBody("timemachine/set");
        assertEquals(86400, body.getIntValue("record_time"));

        // on again: "already on" (6002) shows a toast and reloads the status instead
        helper.timeMachineSet("PTZ1301", 86400, 60, 0, 0);
        // A second "on" gets the server's already-on code; the helper shows a toast and reloads
        // the status instead of calling the set listener, so the third event is "status 1".
        waitFor(() -> events.size() == 3);
        assertEquals("status 1", events.get(2));
        assertEquals("Time-lapse video is already on", ShadowToast.getTextOfLatestToast());

        helper.timeMachineSet("PTZ1301", 86400, 60, 1, 0);
        waitFor(() -> events.size() == 4);
        assertEquals("set 1", events.get(3));
        assertEquals(0, serverStatus("PTZ1301"));
        // Turning off with a fourth argument of 1 sets the server's status to 0 and sends no
        // record_time.
        assertFalse(StubCloudServer.lastBody("timemachine/set").containsKey("record_time"));

        helper.getTimeMachineStatus("NOSUCH");
        waitFor(() -> events.size() == 5);
        // An unknown device ends in the status failure callback.
        assertEquals("status failed", events.get(4));
    }
}
