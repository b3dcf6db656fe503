/*
 * Drives the account screens under Robolectric against StubCloudServer: binding an email, editing
 * the name and email, sending feedback, and viewing and deleting a device shared with the user.
 * Each test checks two things: the toast each local input check shows, and what the server's
 * answer leaves behind (result codes, result extras, SharedPreferUtils entries and the stub's
 * stored data). Toasts are the shared signal. Before a click that reaches the server, the current
 * toast count is read, and the test then waits until a newer toast appears. Checks done on the
 * device alone are asserted right after the click and an idle of the main looper.
 */
package com.belvetro.camera.activity.personal;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.belvetro.camera.R;
import com.belvetro.camera.StubTest;
import com.belvetro.camera.activity.adddev.AddDevFlowTest;
import com.belvetro.camera.activity.enter.CountryCodeActivity;
import com.belvetro.camera.base.DevicesBean;
import com.belvetro.camera.stub.StubCloudServer;
import com.belvetro.camera.utils.Constants;
import com.belvetro.camera.utils.SharedPreferUtils;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Jobs F1-F4: the account screens against the stub server, with their input checks and the
 * server's answers.
 */
public class AccountScreensTest extends StubTest {

    /**
     * Runs before every test, so each one starts from the click state that
     * AddDevFlowTest.rearmClicks sets.
     */
    @Before
    public void setUp() throws ReflectiveOperationException {
        AddDevFlowTest.rearmClicks();
    }

    private static void idle() {
        // Runs only the main-looper tasks due at the current clock. Delayed work such as the code
        // countdown needs idleFor instead.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void assertToast(Activity act, int text) {
        // Compares against the resolved string, so the assertion follows whatever text the
        // resource holds.
        assertEquals(act.getString(text), ShadowToast.getTextOfLatestToast());
    }

    /** Clicks and lets ButterKnife's debouncer take the next click. */
    private static void click(Activity act, int id) {
        act.findViewById(id).performClick();
        idle();
    }

    /** Waits for the answer of the request just sent: a new toast. */
    private static void waitForToast(int before) {
        // The count must be read before the click. If it were read afterwards, a reply that had
        // already arrived would not count as new, and the wait could hang.
        waitFor(() -> ShadowToast.shownToastCount() > before);
    }

    @Test
    public void f1_bindEmail() {
        BindEmailActivity act = Robolectric.buildActivity(BindEmailActivity.class).setup().get();
        ShadowActivity shadow = shadowOf(act);
        EditText email = act.findViewById(R.id.edit_email);
        EditText code = act.findViewById(R.id.auto_code);
        Button getCode = act.findViewById(R.id.getPictureCode);

        // The country-code view starts the picker for a result. The test builds the picker itself
        // from that intent and feeds its result back by hand.
        click(act, R.id.country_code);
        Intent pick = shadow.getNextStartedActivityForResult().intent;
        CountryCodeActivity picker = Robolectric.buildActivity(CountryCodeActivity.class, pick).setup().get();
        ListView list = picker.findViewById(R.id.country_list);
        // Picking list position 5 must give result code 1 and set the shown code to "+44".
        shadowOf(list).performItemClick(5);
        assertTrue(picker.isFinishing());
        assertEquals(1, shadowOf(picker).getResultCode());
        shadow.receiveResult(pick, 1, shadowOf(picker).getResultIntent());
        assertEquals("+44", ((TextView) act.findViewById(R.id.country_code)).getText().toString());

        // The checks before sending: an empty field gives register_emptyemail, and "new.mail",
        // which has no @, gives register_email_invalid.
        click(act, R.id.getPictureCode);
        assertToast(act, R.string.register_emptyemail);
        email.setText("new.mail");
        click(act, R.id.getPictureCode);
        assertToast(act, R.string.register_email_invalid);
        email.setText("new@mail.com");
        click(act, R.id.clear_emailEdit);
        assertEquals("", email.getText().toString());

        email.setText("new@mail.com");
        // The count is taken here because the send-code request answers asynchronously.
        int toasts = ShadowToast.shownToastCount();
        click(act, R.id.getPictureCode);
        waitForToast(toasts);
        assertToast(act, R.string.code_send);
        assertFalse(getCode.isEnabled());
        // The clock moves 5 s, so the button must read 20s to 29s. After 30 s more, 35 s in total,
        // the countdown must have ended with the button enabled and its label restored.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertTrue(getCode.getText().toString().matches("2[0-9]s"));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(30));
        assertTrue(getCode.isEnabled());
        assertEquals(act.getString(R.string.rister_getcall), getCode.getText().toString());

        // With no code entered, register_vcode is shown before anything is sent.
        click(act, R.id.tv_right);
        assertToast(act, R.string.register_vcode);
        // The stub keeps the code it sent under "codes", keyed by the email address.
        String sent = StubCloudServer.data().getJSONObject("codes").getString("new@mail.com");
        code.setText(sent);
        email.setText("");
        click(act, R.id.tv_right);
        assertToast(act, R.string.register_emptyemail);
        email.setText("other@mail");
        click(act, R.id.tv_right);
        assertToast(act, R.string.register_email_invalid);
        // The address must match the one the code was sent to, or email_inconsistency is shown.
        email.setText("other@mail.com");
        click(act, R.id.tv_right);
        assertToast(act, R.string.email_inconsistency);

        // A wrong code: the server's refusal is shown and the screen stays.
        email.setText("new@mail.com");
        code.setText("000000");
        toasts = ShadowToast.shownToastCount();
        click(act, R.id.tv_right);
        waitForToast(toasts);
        assertEquals("wrong verification code", ShadowToast.getTextOfLatestToast());
        assertFalse(act.isFinishing());

        // With the right code the screen finishes with result 200 and the email as an extra, and
        // writes it to Info_Login under the key Constants.USER_ID + "email".
        code.setText(sent);
        click(act, R.id.tv_right);
        waitFor(act::isFinishing);
        assertEquals(200, shadow.getResultCode());
        assertEquals("new@mail.com", shadow.getResultIntent().getStringExtra("email"));
        assertEquals("new@mail.com", SharedPreferUtils.read("Info_Login", Constants.USER_ID + "email", ""));
    }

    /**
     * The name extra carries the resolved label string. The screen behaves differently for the
     * name label and the email label, as f2 shows.
     */
    private EditInfoActivity openEdit(int item, String value) {
        Intent intent = new Intent().putExtra("name", RuntimeEnvironment.getApplication().getString(item)).putExtra("hintname", "hint")
                .putExtra("userId", Constants.USER_ID).putExtra("username", value);
        return Robolectric.buildActivity(EditInfoActivity.class, intent).setup().get();
    }

    @Test
    public void f2_editNameAndEmail() {
        EditInfoActivity act = openEdit(R.string.name_na, "Al");
        EditText edit = act.findViewById(R.id.edit_edits);
        assertEquals("Al", edit.getText().toString());
        assertEquals("hint", ((TextView) act.findViewById(R.id.edit_tip)).getText().toString());
        click(act, R.id.et_clear);
        assertEquals("", edit.getText().toString());
        // " a " is refused with both hints joined by a comma into one toast.
        edit.setText(" a ");
        click(act, R.id.tv_right);
        assertEquals(act.getString(R.string.no_empty) + "," + act.getString(R.string.mail_error_hint),
                ShadowToast.getTextOfLatestToast());

        // An accepted name finishes the screen with result code 20 and the name as an extra,
        // stores it under "usernamenew", and sets the nickname of the stub's first user.
        edit.setText("Alice");
        click(act, R.id.tv_right);
        waitFor(act::isFinishing);
        assertToast(act, R.string.cloud_succdevname);
        assertEquals(20, shadowOf(act).getResultCode());
        assertEquals("Alice", shadowOf(act).getResultIntent().getStringExtra("name"));
        assertEquals("Alice", SharedPreferUtils.read("Info_Login", "usernamenew", ""));
        assertEquals("Alice", StubCloudServer.data().getJSONArray("users").getJSONObject(0).getString("nickname"));

        EditInfoActivity mail = openEdit(R.string.name_email, "");
        EditText box = mail.findViewById(R.id.edit_edits);
        box.setText("al@mail");
        click(mail, R.id.tv_right);
        assertToast(mail, R.string.mail_tip);
        box.setText("al@mail.com");
        click(mail, R.id.tv_right);
        waitFor(mail::isFinishing);
        assertEquals("al@mail.com", shadowOf(mail).getResultIntent().getStringExtra("name"));
        assertEquals("al@mail.com", SharedPreferUtils.read("Info_Login", "email", ""));
    }

    @Test
    public void f3_feedback() {
        FeedbackActivity act = Robolectric.buildActivity(FeedbackActivity.class).setup().get();
        EditText text = act.findViewById(R.id.feed_write);
        View clear = act.findViewById(R.id.cancel_fee);
        assertEquals(View.GONE, clear.getVisibility());
        // Whitespace alone makes the clear button visible, yet sending it gives feed_enpty.
        text.setText("  ");
        assertEquals(View.VISIBLE, clear.getVisibility());
        click(act, R.id.feed_go);
        assertToast(act, R.string.feed_enpty);
        click(act, R.id.cancel_fee);
        assertEquals("", text.getText().toString());
        assertEquals(View.GONE, clear.getVisibility());

        // The array is 501 '\0' chars, each replaced by 'x', so the text is 501 x's.
        text.setText(new String(new char[501]).replace('\0', 'x'));
        int toasts = ShadowToast.shownToastCount();
        click(act, R.id.feed_go);
        // The feed_tolong toast is awaited, not read right after the click. The button ends
        // enabled and the screen stays open.
        waitForToast(toasts);
        assertToast(act, R.string.feed_tolong);
        assertTrue(act.findViewById(R.id.feed_go).isEnabled());
        assertFalse(act.isFinishing());

        text.setText("The night picture is too dark.");
        // With the stub down, the send fails with net_noperfect and the button is usable again for
        // the retry below.
        StubCloudServer.setDown(true);
        toasts = ShadowToast.shownToastCount();
        click(act, R.id.feed_go);
        waitForToast(toasts);
        assertToast(act, R.string.net_noperfect);
        assertTrue(act.findViewById(R.id.feed_go).isEnabled());

        StubCloudServer.setDown(false);
        click(act, R.id.feed_go);
        waitFor(act::isFinishing);
        assertToast(act, R.string.feed_succ);
        // The successful send must be the first entry stored in the stub's feedbacks array.
        JSONObject stored = StubCloudServer.data().getJSONArray("feedbacks").getJSONObject(0);
        assertEquals("The night picture is too dark.", stored.getString("content"));
    }

    @Test
    public void f4_sharedDeviceShownAndDeleted() {
        // The bean is built from the stub's own record, so the server knows the sn used in the
        // delete below.
        DevicesBean shared = sharedDevice().toJavaObject(DevicesBean.class);
        ShareOtherToMeActivity act = open(shared);
        // The shown remaining time comes from the bean's remain_time, as the loop below confirms.
        assertEquals("2 h 1 min left", text(act, R.id.tv_remaining_time));
        assertEquals(shared.getFrom(), text(act, R.id.tv_uerName));
        assertEquals(shared.getDev_name(), text(act, R.id.tv_dev_name));
        // Worked cases: -1 gives tv_sharing_time_1, 30 gives the under-a-minute text, and 600
        // gives "10 min left". Each case opens a fresh screen because the text is set during
        // setup.
        long[] remain = {-1, 30, 600};
        String[] shown = {act.getString(R.string.tv_sharing_time_1), act.getString(R.string.tv_less_than_1_minute), "10 min left"};
        for (int i = 0; i < remain.length; i++) {
            shared.setRemain_time(remain[i]);
            assertEquals(shown[i], text(open(shared), R.id.tv_remaining_time));
        }

        // Deleting first asks for confirmation. Only the dialog's positive button sends the
        // request.
        click(act, R.id.bt_del_share);
        Dialog ask = ShadowDialog.getLatestDialog();
        assertEquals(act.getString(R.string.delete_share_dev), ((TextView) ask.findViewById(R.id.rule_alert_title)).getText().toString());
        ask.findViewById(R.id.rule_alert_btn_pos).performClick();
        waitFor(act::isFinishing);
        assertEquals(200, shadowOf(act).getResultCode());
        // A successful delete finishes with 200, records the sn in Constants.changed_dev_sn, and
        // removes the device from the stub.
        assertEquals(shared.getSn(), Constants.changed_dev_sn);
        assertNull(sharedDevice());

        // Deleting it again: the server refuses, the screen says so and stays.
        ShareOtherToMeActivity again = open(shared);
        click(again, R.id.bt_del_share);
        // The count is read after the dialog opens but before the positive click that sends the
        // request.
        int toasts = ShadowToast.shownToastCount();
        ShadowDialog.getLatestDialog().findViewById(R.id.rule_alert_btn_pos).performClick();
        waitForToast(toasts);
        assertToast(again, R.string.net_err_and_try);
        assertFalse(again.isFinishing());
    }

    /**
     * Searches the stub's devices array for sn SHARE0701 and returns null once it is gone, which
     * f4 uses to prove the deletion. Every element is cast to JSONObject.
     */
    private static JSONObject sharedDevice() {
        for (Object d : StubCloudServer.data().getJSONArray("devices")) {
            if ("SHARE0701".equals(((JSONObject) d).getString("sn"))) {
                return (JSONObject) d;
            }
        }
        return null;
    }

    private static ShareOtherToMeActivity open(DevicesBean shared) {
        // The device travels in the "shareDev" extra, which the screen reads during setup.
        return Robolectric.buildActivity(ShareOtherToMeActivity.class,
                new Intent().putExtra("shareDev", shared)).setup().get();
    }

    /**
     * Reads the current text of the TextView with the given id.
     */
    private static String text(Activity act, int id) {
        return ((TextView) act.findViewById(id)).getText().toString();
    }
}
