/*
 * Robolectric tests for several list adapters. Each adapter is built with the item layout and data
 * calls its screen uses, attached to a RecyclerView in a bare Activity, and laid out at a fixed
 * size. The tests then check row text, colours, icons, click callbacks and selection state. Every
 * listener reports into the shared clicked list in call order, so assertions index into it. lay
 * has to follow each data change, because rows are read from view holders looked up by adapter
 * position.
 */
package com.belvetro.camera.adapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.belvetro.camera.R;
import com.belvetro.camera.bean.AlarmsBean;
import com.belvetro.camera.bean.PrePositionBean;
import com.belvetro.camera.bean.attendance.AdPersonBean;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

/**
 * H3: rows, clicks, selection and letter index of the list adapters, each built as its caller
 * builds it (item layout, data calls).
 */
@RunWith(RobolectricTestRunner.class)
public class ListAdaptersTest {
    /**
     * setUp rebuilds the activity before each test. JUnit makes a new test instance per method, so
     * clicked starts empty each time.
     */
    private Activity act;
    private final List<Object> clicked = new ArrayList<>();

    @Before
    public void setUp() {
        act = Robolectric.buildActivity(Activity.class).setup().get();
    }

    private RecyclerView show(RecyclerView.Adapter<?> adapter) {
        // Each call sets a new list as the whole content view. A second show in the same test
        // replaces the first list on screen.
        RecyclerView rv = new RecyclerView(act);
        rv.setLayoutManager(new LinearLayoutManager(act));
        rv.setAdapter(adapter);
        act.setContentView(rv);
        return lay(rv);
    }

    private static RecyclerView lay(RecyclerView rv) {
        // Idling first lets posted adapter updates run. The 1080x3000 size then binds every row of
        // these short lists.
        shadowOf(Looper.getMainLooper()).idle();
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(3000, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1080, 3000);
        return rv;
    }

    private static View row(RecyclerView rv, int pos) {
        // The position must be laid out, because findViewHolderForAdapterPosition gives no holder
        // otherwise.
        return rv.findViewHolderForAdapterPosition(pos).itemView;
    }

    private static String text(RecyclerView rv, int pos, int id) {
        return ((TextView) row(rv, pos).findViewById(id)).getText().toString();
    }

    /**
     * All alarms share the serial SN-X, device Door, person Tom and an empty image URL. Only id,
     * time, type, sub type and status differ.
     */
    private static AlarmsBean alarm(String id, long time, int type, int sub, int status) {
        AlarmsBean a = new AlarmsBean();
        a.setAlarmId(id);
        a.setAlarmTime(time);
        a.setAlarmType(type);
        a.setSubAlarmType(sub);
        a.setStatus(status);
        a.setDeviceSn("SN-X");
        a.setDevName("Door");
        a.setPersonName("Tom");
        a.setImageUrl("");
        return a;
    }

    @Test
    public void alarmsFrgAdapterRowsSelectionAndLoadMore() throws Exception {
        AlarmsFrgAdapter adapter = new AlarmsFrgAdapter(act, new ArrayList<>(), R.layout.item_live_alarm);
        adapter.setOnClickAlarmItemListener(new AlarmsFrgAdapter.OnClickAlarmItemListener() {
            public void OnAlarmItemClick(AlarmsBean data, int position) { clicked.add(data); }
            public void OnAlarmItemSelectClick(AlarmsBean data, int position) { clicked.add("select " + data.getAlarmId()); }
            public void OnNotAllowedClick() { clicked.add("not allowed"); }
        });
        RecyclerView rv = show(adapter);
        // The times 1000, 3000 and 2000 come out newest first as b, c, a. Row 2 is therefore alarm
        // a.
        adapter.refreshData(new ArrayList<>(Arrays.asList(alarm("a", 1000, 8, 0, 0),
                alarm("b", 3000, 3, 3, 1), alarm("c", 2000, 0x0a, 1, 0))));
        lay(rv);
        // newest first
        assertEquals("Family member Tom came", text(rv, 0, R.id.tv_alarm_type));
        assertEquals("Missed call", text(rv, 1, R.id.tv_alarm_type));
        assertEquals("Motion detected", text(rv, 2, R.id.tv_alarm_type));
        assertEquals("From: Door", text(rv, 2, R.id.tv_dev_name));
        assertEquals(ContextCompat.getColor(act, R.color.yellow_ffba57),
                ((TextView) row(rv, 2).findViewById(R.id.tv_alarm_time)).getCurrentTextColor());
        // With nothing selected, getSelectData is null rather than an empty list.
        assertNull(adapter.getSelectData());

        // Outside select mode a tap reports the alarm and sets its status to 1.
        row(rv, 2).findViewById(R.id.rl_alarm_main_lay).performClick();
        assertEquals("a", ((AlarmsBean) clicked.get(0)).getAlarmId());
        assertEquals(1, adapter.getData().get(2).getStatus());

        adapter.setSelectModel(true);
        lay(rv);
        Thread.sleep(120);
        // In select mode a tap on row 1, alarm c, reports a selection and not an item click.
        row(rv, 1).findViewById(R.id.rl_alarm_main_lay).performClick();
        assertEquals("select c", clicked.get(1));
        assertEquals(Arrays.asList("c"), adapter.getSelectData());

        adapter.setSelectAll();
        lay(rv);
        Thread.sleep(120);
        row(rv, 0).findViewById(R.id.rl_alarm_main_lay).performClick();
        assertEquals("not allowed", clicked.get(2));
        // Select all stays on through load-more. The repeated b is not added again, and the new d
        // joins the selection, giving b, c, a, d.
        adapter.loadMoreData(new ArrayList<>(Arrays.asList(alarm("b", 3000, 3, 3, 1), alarm("d", 500, 0x0b, 0, 0))));
        assertEquals(Arrays.asList("b", "c", "a", "d"), adapter.getSelectData());
        adapter.refreshState(Arrays.asList("c", "d"));
        // d sits at data index 3, which confirms the duplicate b was not appended. refreshState
        // marks listed ids read.
        assertEquals(1, adapter.getData().get(3).getStatus());
    }

    @Test
    public void alarmWithoutImageUrlShowsTheDeviceImage() throws Exception {
        // The alarm has no image URL but has a real 8x6 JPEG as its device image. Both adapters
        // show that decoded file, whose resource id is -1, and not the placeholder.
        File jpeg = new File(act.getCacheDir(), "dev.jpg");
        try (FileOutputStream out = new FileOutputStream(jpeg)) {
            Bitmap.createBitmap(8, 6, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        AlarmsBean a = alarm("e", 1000, 8, 0, 0);
        a.setDevImagePath(jpeg.getPath());
        RecyclerView list = show(new AlarmsFrgAdapter(act, new ArrayList<>(Arrays.asList(a)), R.layout.item_live_alarm));
        assertEquals(-1, loaded(row(list, 0).findViewById(R.id.iv_alarm_image)));
        RecyclerView strip = show(new CameraFrgAlarmAdapter(act, new ArrayList<>(Arrays.asList(a)), R.layout.realplay_cloud_item, 1));
        assertEquals(-1, loaded(row(strip, 0).findViewById(R.id.msg_img)));
    }

    /** Waits for the image past its placeholder; -1 when it is no resource (a decoded file). */
    private static int loaded(ImageView img) throws InterruptedException {
        // Polls up to 100 times, 20 ms apart, about 2 s, while the drawable is still the
        // pl_img_event placeholder. The idle lets the loaded image be posted to the view.
        for (int i = 0; i < 100 && shadowOf(img.getDrawable()).getCreatedFromResId() == R.mipmap.pl_img_event; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return shadowOf(img.getDrawable()).getCreatedFromResId();
    }

    @Test
    public void collectionAdapterMarksSelectedPresetsInDeleteMode() {
        PrePositionBean p1 = new PrePositionBean();
        p1.setId("1");
        p1.setName("Gate");
        PrePositionBean p2 = new PrePositionBean();
        p2.setId("2");
        p2.setName("Yard");
        CollectionAdapter adapter = new CollectionAdapter(act, new ArrayList<>(), R.layout.item_collection);
        RecyclerView rv = show(adapter);
        adapter.setData(new ArrayList<>(Arrays.asList(p1, p2)));
        lay(rv);
        assertEquals("Yard", text(rv, 1, R.id.tv_name));
        assertEquals(View.GONE, row(rv, 0).findViewById(R.id.iv_del).getVisibility());

        // The delete icon stays hidden until select state is on. The selected map is keyed by id,
        // so p2 ("2") shows news_edit_choice_pre and p1 shows news_edit_choice.
        adapter.setSelectState(true);
        ConcurrentHashMap<String, PrePositionBean> selected = new ConcurrentHashMap<>();
        selected.put("2", p2);
        adapter.setSelectItem(selected);
        lay(rv);
        assertEquals(View.VISIBLE, row(rv, 0).findViewById(R.id.iv_del).getVisibility());
        assertEquals(R.mipmap.news_edit_choice,
                shadowOf(row(rv, 0).findViewById(R.id.iv_del).getBackground()).getCreatedFromResId());
        assertEquals(R.mipmap.news_edit_choice_pre,
                shadowOf(row(rv, 1).findViewById(R.id.iv_del).getBackground()).getCreatedFromResId());
    }

    @Test
    public void eventTopAdapterShowsTimesAndReportsTaps() {
        EventTopAdapter adapter = new EventTopAdapter(act, (position, item) -> clicked.add(position + " " + item.getAlarmId()));
        RecyclerView rv = show(adapter);
        long t = new java.util.GregorianCalendar(2024, 0, 2, 13, 4, 5).getTimeInMillis();
        // After addItem with two alarms and addItemY with one, the count is 1. Only c remains, and
        // tapping it reports position 0. The time is shown as hour:minute:second.
        adapter.addItem(Arrays.asList(alarm("a", t, 8, 0, 0), alarm("b", t, 8, 0, 0)));
        adapter.addItemY(Arrays.asList(alarm("c", t, 8, 0, 0)));
        lay(rv);
        assertEquals(1, adapter.getItemCount());
        assertEquals("13:04:05", text(rv, 0, R.id.tv_time));
        row(rv, 0).findViewById(R.id.msg_img).performClick();
        assertEquals("0 c", clicked.get(0));
    }

    @Test
    public void faceInfoSortAdapterRowsClicksAndLetterIndex() {
        List<AdPersonBean> people = new ArrayList<>();
        // Row 1 stores letter "b" but is still found by section 'B'. A letter no row has, such as
        // 'Z', gives -1.
        for (String[] p : new String[][]{{"Anna", "A"}, {"bob", "b"}, {"Carl", "C"}}) {
            AdPersonBean b = new AdPersonBean();
            b.setName(p[0]);
            b.setLetters(p[1]);
            people.add(b);
        }
        FaceInfoSortAdapter adapter = new FaceInfoSortAdapter(act, new ArrayList<>());
        adapter.setOnItemClickListener(clicked::add);
        RecyclerView rv = show(adapter);
        adapter.updateList(people);
        lay(rv);
        assertEquals("bob", text(rv, 1, R.id.tv_name_text));
        row(rv, 2).findViewById(R.id.rr_item_lay).performClick();
        assertSame(people.get(2), clicked.get(0));
        assertEquals('A', adapter.getSectionForPosition(0));
        assertEquals(1, adapter.getPositionForSection('B'));
        assertEquals(1, adapter.getPositionForSection(adapter.getSectionForPosition(1)));
        assertEquals(-1, adapter.getPositionForSection('Z'));
    }

    @Test
    public void cloudPlayAdapterHighlightsTheTappedAlarm() {
        CloudPlayAdapter adapter = new CloudPlayAdapter(act, new ArrayList<>(), R.layout.item_cloud_play);
        adapter.setOnAlarmItemClickListener(clicked::add);
        RecyclerView rv = show(adapter);
        // setData keeps the given order, so row 0 is a and row 1 is b. For call type 10, sub type
        // 2 shows "Call rejected" and sub type 3 shows "Incoming call".
        adapter.setData(new ArrayList<>(Arrays.asList(alarm("a", 1000, 11, 0, 0), alarm("b", 2000, 256, 2, 0),
                alarm("c", 500, 10, 2, 0), alarm("d", 400, 10, 3, 0))));
        lay(rv);
        assertEquals("Human detection", text(rv, 0, R.id.tv_type));
        // call sub type 2 has the reject icon, 3 the connect icon
        assertEquals("Call rejected", text(rv, 2, R.id.tv_type));
        assertEquals("Incoming call", text(rv, 3, R.id.tv_type));
        assertEquals("Box opened illegally", text(rv, 1, R.id.tv_type));
        assertEquals("From: Door", text(rv, 1, R.id.tv_from));
        // Tapping row 1 reports b and repaints its background with title_start. The other rows
        // stay white.
        row(rv, 1).findViewById(R.id.select_bg_lay).performClick();
        lay(rv);
        assertEquals("b", ((AlarmsBean) clicked.get(0)).getAlarmId());
        assertEquals(ContextCompat.getColor(act, R.color.title_start),
                ((ColorDrawable) row(rv, 1).findViewById(R.id.select_bg_lay).getBackground()).getColor());
        assertEquals(ContextCompat.getColor(act, R.color.white),
                ((ColorDrawable) row(rv, 0).findViewById(R.id.select_bg_lay).getBackground()).getColor());
    }
}
