/*
 * Robolectric tests for the time-lapse list screen and the player it opens, run against the stub
 * cloud server's in-memory JSON records. Each test edits those records first, opens the screen,
 * drives it by clicks, and then checks both the rendered rows and the records left on the server.
 * Rows are found by laying out the list at a fixed size and mapping each attached child back to
 * its adapter item. Asynchronous loads, downloads and video making are awaited through until,
 * which advances the main looper clock and lets worker threads run. Popup windows held in private
 * activity fields are reached by reflection.
 */
package com.belvetro.camera.activity.personal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.belvetro.camera.R;
import com.belvetro.camera.ServerApi;
import com.belvetro.camera.StubTest;
import com.belvetro.camera.adapter.CloudDateHolder;
import com.belvetro.camera.adapter.TimeVideoAdapter;
import com.belvetro.camera.bean.TimeMachineListBean;
import com.belvetro.camera.stub.StubCloudServer;
import com.belvetro.camera.tools.timemachine.DownloadListener;
import com.belvetro.camera.tools.timemachine.TimeDownLoadMannager;
import com.belvetro.camera.utils.Constants;
import com.belvetro.camera.utils.DateUtil;
import com.belvetro.camera.utils.DensityUtil;

import org.jcodec.common.io.NIOUtils;
import org.jcodec.containers.mp4.demuxer.MP4Demuxer;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.awt.image.BufferedImage;
import java.io.File;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.time.Duration;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;

import javax.imageio.ImageIO;

/**
 * G1-G4: the time-lapse list against the stub server's records, and the player it opens.
 */
public class TimeVideoActivityTest extends StubTest {

    /**
     * Tests add to and edit this array and then expect the screen and the stub's later replies to
     * reflect it, so it stands for the server's own data. It is fetched again on each call.
     */
    private static JSONArray records() {
        return StubCloudServer.data().getJSONObject("time_machine").getJSONArray("records");
    }

    /**
     * Linear search by id that returns null when nothing matches. The tests use that null to check
     * a deletion, as in record("tm3") == null.
     */
    private static JSONObject record(String id) {
        for (int i = 0; i < records().size(); i++) {
            if (id.equals(records().getJSONObject(i).getString("id"))) return records().getJSONObject(i);
        }
        return null;
    }

    /** Polls with the clock running, so the screen's delayed redraws happen too. */
    private static void until(BooleanSupplier cond) {
        // Runs up to 150 rounds. Each round gives 100 ms of main-looper time, so 15 s in all, and
        // then checks the condition. The last failure throws AssertionError.
        for (int i = 0; i < 150; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            if (cond.getAsBoolean()) return;
            try {
                // idleFor only runs main-looper tasks, so this real sleep gives background threads
                // such as downloads and stub requests time to finish between polls.
                Thread.sleep(30);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
        throw new AssertionError("condition not met");
    }

    /**
     * getDeclaredField looks only at the runtime class itself, so a field declared in a superclass
     * is not found.
     */
    private static Object field(Object o, String name) throws Exception {
        Field f = o.getClass().getDeclaredField(name);
        f.setAccessible(true);
        return f.get(o);
    }

    /**
     * A fixed 1000x1000 layout makes the RecyclerView attach child views for the rows that fit.
     * Rows beyond that height have no child, and row() cannot find them.
     */
    private static RecyclerView list(TimeVideoActivity act) {
        RecyclerView rv = act.findViewById(R.id.recyclerView);
        rv.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1000, 1000);
        return rv;
    }

    private static TimeVideoAdapter adapter(TimeVideoActivity act) {
        return (TimeVideoAdapter) ((RecyclerView) act.findViewById(R.id.recyclerView)).getAdapter();
    }

    /**
     * Maps each attached child to its adapter position and compares that item's id. It returns
     * null when the row is not attached, and rowText would then fail on it.
     */
    private static View row(TimeVideoActivity act, String id) {
        RecyclerView rv = list(act);
        for (int i = 0; i < rv.getChildCount(); i++) {
            int pos = rv.getChildAdapterPosition(rv.getChildAt(i));
            if (id.equals(adapter(act).getData().get(pos).getId())) return rv.getChildAt(i);
        }
        return null;
    }

    private static String rowText(TimeVideoActivity act, String id, int viewId) {
        return ((TextView) row(act, id).findViewById(viewId)).getText().toString();
    }

    private static void click(View v) {
        // Idling before the click runs pending posts so the view is current. Idling after it
        // flushes work the click handler posted.
        shadowOf(Looper.getMainLooper()).idle();
        v.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static TimeVideoActivity open() {
        // setup() takes the activity through create, start and resume. The list fills
        // asynchronously, so this waits for the first items before returning.
        TimeVideoActivity act = Robolectric.buildActivity(TimeVideoActivity.class, new Intent()).setup().get();
        until(() -> adapter(act).getItemCount() > 0);
        return act;
    }

    private static void scrollToEnd(RecyclerView rv) throws Exception {
        // A programmatic scrollBy never passes through a drag. The scroll state is therefore set
        // to DRAGGING and then IDLE by reflection, so code waiting for the list to settle after a
        // drag is triggered.
        rv.scrollBy(0, 100000);
        Method state = RecyclerView.class.getDeclaredMethod("setScrollState", int.class);
        state.setAccessible(true);
        state.invoke(rv, RecyclerView.SCROLL_STATE_DRAGGING);
        state.invoke(rv, RecyclerView.SCROLL_STATE_IDLE);
    }

    @Test
    public void listLoadsOnOpenLoadsMoreAndFiltersByDayAndDevice() throws Exception {
        // Adds 20 copies of tm1 started one minute apart, extra0 at 60 s and extra19 at 20 min
        // before now. With the stub's three records that makes 23, which is one full page of 20
        // plus 3.
        for (int i = 0; i < 20; i++) {
            JSONObject r = (JSONObject) record("tm1").clone();
            r.put("id", "extra" + i);
            r.put("startTime", System.currentTimeMillis() - 60000L * (i + 1));
            records().add(r);
        }
        TimeVideoActivity act = open();
        assertEquals(20, adapter(act).getItemCount());
        // page_start counts pages, not items: "0" here and "1" for the second page.
        assertEquals("0", StubCloudServer.lastBody("timemachine/list").getString("page_start"));

        // a load-more that fails is asked for again, not skipped
        StubCloudServer.setDown(true);
        scrollToEnd(list(act));
        until(() -> act.findViewById(R.id.ll_loadmore_lay).getVisibility() == View.GONE);
        StubCloudServer.setDown(false);
        list(act).scrollBy(0, -300);
        scrollToEnd(list(act));
        until(() -> adapter(act).getItemCount() == 23);
        assertEquals("1", StubCloudServer.lastBody("timemachine/list").getString("page_start"));

        // day filter: the day of tm3 only
        long tm3Time = record("tm3").getLongValue("startTime");
        click(act.findViewById(R.id.rl_filter_time_lay));
        PopupWindow dayPop = (PopupWindow) field(act, "timeFilterPop");
        assertTrue(dayPop.isShowing());
        RecyclerView days = dayPop.getContentView().findViewById(R.id.rv_days);
        // The popup's day list is laid out at 700x600 so its day rows exist as children. Each
        // child is a TextView matched against tm3's date in DEFAULT_M_D_FORMAT.
        days.measure(View.MeasureSpec.makeMeasureSpec(700, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.EXACTLY));
        days.layout(0, 0, 700, 600);
        String dayText = DateUtil.getStringDateByLong(tm3Time, DateUtil.DEFAULT_M_D_FORMAT);
        for (int i = 0; i < days.getChildCount(); i++) {
            if (dayText.equals(((TextView) days.getChildAt(i)).getText().toString())) click(days.getChildAt(i));
        }
        // Only tm3 remains, the header shows its full DEFAULT_DATE_FORMAT date, and the popup
        // closes itself.
        until(() -> adapter(act).getItemCount() == 1);
        assertEquals("Garden PTZ", rowText(act, "tm3", R.id.tv_dev_name));
        assertEquals(DateUtil.getStringDateByLong(tm3Time, DateUtil.DEFAULT_DATE_FORMAT),
                ((TextView) act.findViewById(R.id.tv_times)).getText().toString());
        assertFalse(dayPop.isShowing());

        // back to all days, then one device; each device row shows its alarm menus
        click(act.findViewById(R.id.rl_filter_time_lay));
        click(dayPop.getContentView().findViewById(R.id.tv_all_day));
        // All days again brings back the first page of 20, not the 23 loaded before.
        until(() -> adapter(act).getItemCount() == 20);
        click(act.findViewById(R.id.rl_filter_dev_lay));
        PopupWindow devPop = (PopupWindow) field(act, "filterDevPopWindow");
        RecyclerView devs = devPop.getContentView().findViewById(R.id.rv_dev_filter);
        // Each device row lists its alarm menus comma-separated. The Garden PTZ row is kept to be
        // tapped next.
        devs.measure(View.MeasureSpec.makeMeasureSpec(700, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1500, View.MeasureSpec.EXACTLY));
        devs.layout(0, 0, 700, 1500);
        View garden = null;
        for (int i = 0; i < devs.getChildCount(); i++) {
            View item = devs.getChildAt(i);
            String name = ((TextView) item.findViewById(R.id.tv_dev_name)).getText().toString();
            String menus = ((TextView) item.findViewById(R.id.tv_dev_types)).getText().toString();
            if ("Living room".equals(name)) assertEquals("Family, Stranger, Motion", menus);
            if ("Garden PTZ".equals(name)) {
                assertEquals("Motion", menus);
                garden = item;
            }
        }
        click(garden);
        until(() -> adapter(act).getItemCount() == 1);
        // The device filter reaches the server as device_id d1301 and leaves one record.
        assertEquals("d1301", StubCloudServer.lastBody("timemachine/list").getString("device_id"));
        assertEquals("Garden PTZ", ((TextView) act.findViewById(R.id.tv_devs)).getText().toString());

        // select all with one device chosen marks and deletes that device's records only
        record("tm3").put("status", 0);
        PopupWindow markPop = (PopupWindow) field(act, "markDelPop");
        click(act.findViewById(R.id.iv_edit_view));
        click(act.findViewById(R.id.tv_select_all));
        click(markPop.getContentView().findViewById(R.id.tv_mark_read));
        until(() -> record("tm3").getIntValue("status") == 1 && !markPop.isShowing());
        assertEquals(0, record("tm1").getIntValue("status"));
        click(act.findViewById(R.id.iv_edit_view));
        // In edit mode a row tap selects it. Delete then needs the confirm dialog's positive
        // button, and only tm3 goes, leaving 22 of 23.
        click(row(act, "tm3").findViewById(R.id.rl_item_lay));
        click(act.findViewById(R.id.tv_select_all));
        click(markPop.getContentView().findViewById(R.id.tv_delete));
        click(ShadowDialog.getLatestDialog().findViewById(R.id.rule_alert_btn_pos));
        until(() -> record("tm3") == null);
        assertEquals(22, records().size());
    }

    @Test
    public void editModeMarksReadAndDeletesAllAfterConfirming() throws Exception {
        TimeVideoActivity act = open();
        // v_point marks an unread row, and tm1 starts unread.
        assertEquals(View.VISIBLE, row(act, "tm1").findViewById(R.id.v_point).getVisibility());
        click(act.findViewById(R.id.iv_edit_view));
        PopupWindow markPop = (PopupWindow) field(act, "markDelPop");
        assertTrue(markPop.isShowing());
        assertEquals(View.VISIBLE, act.findViewById(R.id.ll_select_lay).getVisibility());
        click(row(act, "tm1").findViewById(R.id.rl_item_lay));
        click(markPop.getContentView().findViewById(R.id.tv_mark_read));
        until(() -> record("tm1").getIntValue("status") == 1);
        // tm2 is still 0, so only the tapped row was marked.
        assertEquals(0, record("tm2").getIntValue("status"));
        until(() -> !markPop.isShowing());
        assertEquals(View.GONE, row(act, "tm1").findViewById(R.id.v_point).getVisibility());

        click(act.findViewById(R.id.iv_edit_view));
        click(act.findViewById(R.id.tv_select_all));
        // Once everything is selected the button reads "Deselect all", and tapping a single row is
        // refused with a toast.
        assertEquals("Deselect all", ((TextView) act.findViewById(R.id.tv_select_all)).getText().toString());
        click(row(act, "tm2").findViewById(R.id.rl_item_lay));
        assertEquals("Everything is selected", ShadowToast.getTextOfLatestToast());
        click(markPop.getContentView().findViewById(R.id.tv_delete));
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertTrue(confirm.isShowing());
        // Nothing is deleted while the confirm dialog is only showing.
        assertEquals(3, records().size());
        click(confirm.findViewById(R.id.rule_alert_btn_pos));
        until(() -> records().isEmpty());
        JSONObject body = StubCloudServer.lastBody("timemachine/delete");
        // Delete-all is sent as a start_time with no ids list. When the list is empty the
        // empty-state layout shows.
        assertNull(body.get("ids"));
        assertNotNull(body.get("start_time"));
        until(() -> act.findViewById(R.id.rl_null_dev_lay).getVisibility() == View.VISIBLE);
    }

    @Test
    public void recordNotReadyShowsItsFramesAsSlideshow() {
        TimeVideoActivity act = open();
        // tm2 is not yet made into a video, so tapping it opens the player in preview mode.
        click(row(act, "tm2").findViewById(R.id.rl_item_lay));
        Intent intent = shadowOf(act).getNextStartedActivity();
        assertEquals(TimeVideoPlayActivity.class.getName(), intent.getComponent().getClassName());
        TimeVideoPlayActivity play = Robolectric.buildActivity(TimeVideoPlayActivity.class, intent).setup().get();
        assertEquals("Preview", ((TextView) play.findViewById(R.id.tv_title)).getText().toString());
        assertEquals(View.GONE, play.findViewById(R.id.iv_del).getVisibility());
        TextView tvState = play.findViewById(R.id.tv_preview_finished);
        until(() -> "Preview finished".equals(tvState.getText().toString()));
        // Its three frames are downloaded under TimeMachineImageUrl/tm2/, and progress reaches
        // 100.
        assertEquals(3, new File(Constants.TimeMachineImageUrl + "tm2/").list().length);
        assertEquals(100, ((android.widget.ProgressBar) play.findViewById(R.id.seek_progress)).getProgress());
        click(play.findViewById(R.id.iv_play));
        // The ll_play_lay tag holds the play state and switches between "playing" and "pause" on
        // each tap.
        assertEquals("playing", play.findViewById(R.id.ll_play_lay).getTag());
        click(play.findViewById(R.id.iv_play));
        assertEquals("pause", play.findViewById(R.id.ll_play_lay).getTag());
        assertEquals("Preview paused", tvState.getText().toString());

        // made ready meanwhile, its mp4 not here: previewed too, and laid out as a preview
        TimeMachineListBean.RecordsBean tm2 = (TimeMachineListBean.RecordsBean) intent.getSerializableExtra("recordsBean");
        tm2.setState(1);
        intent.putExtra("recordsBean", tm2);
        TimeVideoPlayActivity ready = Robolectric.buildActivity(TimeVideoPlayActivity.class, intent).setup().get();
        assertEquals(View.GONE, ready.findViewById(R.id.ll_bottom_lay).getVisibility());
        assertEquals(DensityUtil.dip2px(ready, 220), ready.findViewById(R.id.rl_bg_image_lay).getLayoutParams().height);
    }

    @Test
    public void readyRecordIsMadeIntoMp4ThenPlayedSavedSharedAndDeleted() throws Exception {
        // tm0 has no frames and is queued between tm1 and tm3. tm3 still reaches "Tap to play", so
        // one failed task does not stop the queue.
        JSONObject noFrames = (JSONObject) record("tm1").clone();
        noFrames.put("id", "tm0");
        noFrames.put("images", new JSONArray());
        records().add(noFrames);
        TimeVideoActivity act = open();
        assertEquals("Tap to download", rowText(act, "tm1", R.id.tv_state));
        click(row(act, "tm1").findViewById(R.id.rl_item_lay));
        // queued behind it: a record without frames, which fails, then tm3
        click(row(act, "tm0").findViewById(R.id.rl_item_lay));
        click(row(act, "tm3").findViewById(R.id.rl_item_lay));
        // While working, the row shows "Downloading" or "Making video" followed by a whole
        // percent.
        until(() -> rowText(act, "tm1", R.id.tv_state).matches("(Downloading|Making video) \\d+%"));
        until(() -> "Tap to play".equals(rowText(act, "tm1", R.id.tv_state)));
        until(() -> "Tap to play".equals(rowText(act, "tm3", R.id.tv_state)));
        // The video is named ending in _tm1.mp4 and holds 4 frames, and the frame folder is
        // removed once it is made.
        File[] mp4s = new File(Constants.TimeMachineMp4Url).listFiles((d, n) -> n.endsWith("_tm1.mp4"));
        assertEquals(1, mp4s.length);
        assertEquals(4, MP4Demuxer.createMP4Demuxer(NIOUtils.readableChannel(mp4s[0])).getVideoTrack().getMeta().getTotalFrames());
        assertFalse(new File(Constants.TimeMachineImageUrl + "tm1/").exists());

        // now it opens in the player, read
        click(row(act, "tm1").findViewById(R.id.rl_item_lay));
        Intent intent = shadowOf(act).getNextStartedActivity();
        assertEquals("tm1", ((TimeMachineListBean.RecordsBean) intent.getSerializableExtra("recordsBean")).getId());
        // The list's data list is the very object put in CloudDateHolder under "timerecords", so
        // the player sees the same records.
        assertSame(adapter(act).getData(), CloudDateHolder.getInstance().getData("timerecords"));
        until(() -> record("tm1").getIntValue("status") == 1);

        // Registers a 100000 ms duration with no preparation delay for the file's path.
        // ShadowMediaPlayer can then prepare it and playback can begin.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(mp4s[0].getPath()), new ShadowMediaPlayer.MediaInfo(100000, 0));
        TimeVideoPlayActivity play = Robolectric.buildActivity(TimeVideoPlayActivity.class, intent).setup().get();
        until(() -> ((cn.jzvd.JZVideoPlayer) play.findViewById(R.id.jc_videoplayer)).currentState == cn.jzvd.JZVideoPlayer.CURRENT_STATE_PLAYING);
        assertEquals(View.VISIBLE, play.findViewById(R.id.ll_bottom_lay).getVisibility());

        // back leaves the player's full screen and keeps the screen open
        cn.jzvd.JZVideoPlayer player = play.findViewById(R.id.jc_videoplayer);
        click(player.findViewWithTag("jz_fullscreen"));
        assertEquals(cn.jzvd.JZVideoPlayer.SCREEN_WINDOW_FULLSCREEN, player.currentScreen);
        play.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertEquals(cn.jzvd.JZVideoPlayer.SCREEN_WINDOW_NORMAL, player.currentScreen);
        assertFalse(play.isFinishing());

        // Save copies the mp4 under its own name into RecordPath. A second save is refused with a
        // toast.
        click(play.findViewById(R.id.tv_download_it));
        until(() -> "Saved".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(new File(Constants.RecordPath, mp4s[0].getName()).exists());
        click(play.findViewById(R.id.tv_download_it));
        assertEquals("The file already exists", ShadowToast.getTextOfLatestToast());

        // Share starts a chooser whose wrapped ACTION_SEND carries the mp4's path as EXTRA_STREAM.
        click(play.findViewById(R.id.tv_share_it));
        Intent chooser = shadowOf(play).getNextStartedActivity();
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals(mp4s[0].getPath(), ((android.net.Uri) send.getParcelableExtra(Intent.EXTRA_STREAM)).getPath());

        // A confirmed delete removes the record and finishes the player with result code 200.
        click(play.findViewById(R.id.iv_del));
        click(ShadowDialog.getLatestDialog().findViewById(R.id.rule_alert_btn_pos));
        until(play::isFinishing);
        assertNull(record("tm1"));
        assertEquals(200, shadowOf(play).getResultCode());
    }

    @Test
    public void longRecordDownloadedInTwoHalvesIsMadeIntoOneVideo() throws Exception {
        // tm30 has 30 frames with times "100" to "129", which name the cached files. Files are
        // written for every frame but 14 and 29, so each half of 0–14 and 15–29 lacks its last
        // frame.
        JSONObject r = (JSONObject) record("tm1").clone();
        r.put("id", "tm30");
        JSONArray images = new JSONArray();
        new File(Constants.TimeMachineImageUrl + "tm30/").mkdirs();
        for (int i = 0; i < 30; i++) {
            images.add(new JSONObject().fluentPut("imageUrl", ServerApi.HOST + "/img/tm_tm30_" + i + ".jpg").fluentPut("time", "" + (100 + i)));
            // left from an earlier try: each half's images but its last
            if (i != 14 && i != 29) ImageIO.write(new BufferedImage(64, 48, BufferedImage.TYPE_INT_RGB), "jpg", new File(Constants.TimeMachineImageUrl + "tm30/" + (100 + i) + ".jpg"));
        }
        r.put("images", images);
        records().add(r);
        // A CopyOnWriteArrayList lets the callbacks append from whatever thread they run on while
        // the test thread reads the list.
        List<String> events = new CopyOnWriteArrayList<>();
        // Drives the download manager directly, without the screen, and records only the creating,
        // finished and failed callbacks.
        new TimeDownLoadMannager("tm30", new DownloadListener() {
            public void onWaiting(String taskId) {}
            public void onProgress(String taskId, float da) {}
            public void onCreatingVideo(String taskId, float da) { events.add("creating"); }
            public void onFinished(String taskId) { events.add("finished"); }
            public void onFailed(String taskId) { events.add("failed"); }
        }).downloadTimeMachine("tm30");
        until(() -> events.contains("finished"));
        // Exactly one "creating" and no "failed" means both halves end in a single video-making
        // step. The resulting 30 frames show that cached and newly fetched frames were joined.
        assertEquals(Arrays.asList("creating", "finished"), events);
        File[] mp4s = new File(Constants.TimeMachineMp4Url).listFiles((d, n) -> n.endsWith("_tm30.mp4"));
        assertEquals(30, MP4Demuxer.createMP4Demuxer(NIOUtils.readableChannel(mp4s[0])).getVideoTrack().getMeta().getTotalFrames());
    }
}
