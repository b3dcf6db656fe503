/*
 * Robolectric tests of the app's Application class, on the StubTest base. The first test checks
 * what start-up leaves: the singleton, the native SDK's init flag, 30-second HTTP timeouts and the
 * manifest's launcher activity. The second checks the exit that comes three minutes after the last
 * activity stops. The third checks the SDK log folder that is set up under a temporary root.
 */
package com.belvetro.camera;

import android.content.Intent;

import com.belvetro.camera.activity.personal.FeedbackActivity;
import com.manniu.okhttp.OkHttpUtils;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileWriter;
import java.nio.file.Files;
import java.util.concurrent.TimeUnit;

import MNSDK.MNJni;
import okhttp3.OkHttpClient;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Jobs A1-A3: the manifest's Application as the host starts it. */
public class BaseApplicationTest extends StubTest {

    /**
     * Each test gets its own directory, which is deleted afterwards.
     */
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @Test
    public void startSetsUpClientAndSdkThenOpensTheLauncher() {
        BaseApplication app = (BaseApplication) RuntimeEnvironment.getApplication();
        // getInstance must return the object that Robolectric created as the Application.
        assertEquals(app, BaseApplication.getInstance());
        assertTrue(MNJni.initialized);
        OkHttpClient client = OkHttpUtils.getInstance().getOkHttpClient();
        // 30000 ms is 30 seconds, for both connect and read.
        assertEquals(30000, client.connectTimeoutMillis());
        assertEquals(30000, client.readTimeoutMillis());

        // The launcher is found through the package manager, so the manifest's launcher entry is
        // checked too.
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        assertEquals(HomeActivity.class.getName(), launch.getComponent().getClassName());
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class, launch).setup().get();
        assertFalse(home.isFinishing());
    }

    @Test
    public void exitsThreeMinutesAfterTheLastScreenStopsUnlessOneStarts() {
        ActivityController<HomeActivity> first = Robolectric.buildActivity(HomeActivity.class).setup();
        first.pause().stop();
        // The first activity stopped at 0 s, and 179 s is one second short of three minutes, so
        // nothing may finish yet.
        ShadowLooper.idleMainLooper(179, TimeUnit.SECONDS);
        assertFalse(first.get().isFinishing());

        ActivityController<FeedbackActivity> second = Robolectric.buildActivity(FeedbackActivity.class).setup();
        // Starting a second activity within the window must cancel the pending exit. At 189 s
        // after the first stop nothing has finished, which shows the exit was cancelled and not
        // just not yet due.
        ShadowLooper.idleMainLooper(10, TimeUnit.SECONDS);
        assertFalse(first.get().isFinishing());

        second.pause().stop();
        // Once the second activity stops, a full 180 s finishes both activities, including the one
        // stopped long before.
        ShadowLooper.idleMainLooper(180, TimeUnit.SECONDS);
        assertTrue(first.get().isFinishing());
        assertTrue(second.get().isFinishing());
    }

    @Test
    public void sdkLogFolderIsMadeAndTheConfigCopiedOnlyWhenAbsent() throws Exception {
        BaseApplication app = (BaseApplication) RuntimeEnvironment.getApplication();
        String root = tmp.getRoot().getPath() + "/";
        // The root ends in "/", and the expected paths append "MNSDKLog/" directly to it.
        app.setFilePath(root);
        File config = new File(root + "MNSDKLog/config.ini");
        assertTrue(config.isFile());
        assertTrue(new File(root + "MNSDKLog/log").isDirectory());
        assertEquals(root + "MNSDKLog/", MNJni.logPath);

        // The config file is given custom content and setFilePath is run again. The content must
        // survive, which shows the copy happens only when the file is absent.
        try (FileWriter w = new FileWriter(config)) {
            w.write("level=debug\n");
        }
        app.setFilePath(root);
        assertEquals("level=debug\n", new String(Files.readAllBytes(config.toPath()), "UTF-8"));
    }
}
