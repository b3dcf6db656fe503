package com.belvetro.camera;

import android.os.Looper;

import com.alibaba.fastjson.JSONObject;
import com.belvetro.camera.stub.StubCloudServer;
import com.belvetro.camera.utils.Constants;
import com.belvetro.camera.utils.SharedPreferUtils;

import MNSDK.MNJni;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.function.BooleanSupplier;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * Base of the tests that talk to the stub cloud server (stubs/com/belvetro/camera/stub).
 * Before each test: the server runs on the port of R.string.server_host, its state is back to
 * seed.json, the simulated cameras are back to their factory configuration, and the seed user is
 * logged in as the login screen leaves it (prefs "Info_Login":
 * user0, pwd0, access_token, USER_ID, idm_token; Constants.access_token and USER_ID).
 * StubCloudServer.data() is the server's live state, StubCloudServer.lastBody("/path/suffix") the
 * params of the last request to a path, StubCloudServer.setDown(true) drops every connection.
 * HTTP callbacks reach the main looper, which Robolectric keeps paused: use waitFor(...).
 */
@RunWith(RobolectricTestRunner.class)
public abstract class StubTest {

    @Before
    public void startStubServer() {
        StubCloudServer.start();
        StubCloudServer.reset();
        MNJni.resetSimulation();
        JSONObject login = StubCloudServer.seedLogin();
        for (String key : login.keySet()) {
            SharedPreferUtils.write("Info_Login", key, login.getString(key));
        }
        Constants.access_token = login.getString("access_token");
        Constants.USER_ID = login.getString("USER_ID");
    }

    /** Frees the port for other test runs between test classes. */
    @AfterClass
    public static void stopStubServer() {
        StubCloudServer.stop();
    }

    /** Runs the main looper until cond holds; fails after about 5 s. */
    protected static void waitFor(BooleanSupplier cond) {
        long end = System.currentTimeMillis() + 5000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (cond.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                fail("condition not reached within 5 s");
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }
}
