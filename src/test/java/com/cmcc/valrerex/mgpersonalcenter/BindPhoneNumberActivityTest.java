/*
 * Runs the bind screen as a signed-in user, collects its events through EventBus and steps through
 * its checks in order: the code button with no number, then with a malformed number, then the bind
 * button with no code, then a real request. The code the stub passport server sent is read back
 * from it. A different code is tried and refused, and the sent code then binds: the stub personal
 * server records the number, the activity finishes and a BindPhoneEvent carries the number.
 */
package com.cmcc.valrerex.mgpersonalcenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.EditText;
import com.cmcc.valrerex.foundation.login.event.BindPhoneEvent;
import java.util.ArrayList;
import java.util.List;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.annotation.experimental.LazyApplication.LazyLoad;
import org.robolectric.shadows.ShadowToast;
import stubs.server.PassportServer;
import stubs.server.PersonalHandler;

/** Binding a phone number: the SMS code the server sent binds it; a wrong code, an empty or malformed number is refused. */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyLoad.ON)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class BindPhoneNumberActivityTest {

    /**
     * onBind fills this list, and the test reads its last entry.
     */
    private final List<BindPhoneEvent> events = new ArrayList<>();

    @Subscribe
    public void onBind(BindPhoneEvent event) {
        events.add(event);
    }

    /** Taps the view and runs the main looper (ButterKnife takes the next tap after that). */
    private static void click(BindPhoneNumberActivity activity, int id) {
        activity.findViewById(id).performClick();
        // Idling the looper runs the work the tap posted before the next assertion or tap.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void bindsTheNumberWithTheSentCode() throws Exception {
        PayTestSupport.startAppAtServer();
        SignedIn.throughLoginScreen("user@example.com", "password1");
        // The registration sits just before the try, and the finally unregisters, so a failed
        // assertion does not leave this instance subscribed for later tests.
        EventBus.getDefault().register(this);
        try {
            BindPhoneNumberActivity activity = Robolectric.buildActivity(BindPhoneNumberActivity.class).setup().get();
            EditText phone = activity.findViewById(R.id.bind_phone_num_edt);
            EditText code = activity.findViewById(R.id.bind_pwd_edt);

            click(activity, R.id.cb_get_pwd_code);
            assertEquals(activity.getString(R.string.mgpersonal_input_phone), ShadowToast.getTextOfLatestToast());
            phone.setText("12345678901");
            click(activity, R.id.cb_get_pwd_code);
            // An 11-digit number of the wrong form is refused before any request goes out.
            assertEquals(activity.getString(R.string.mgpersonal_input_correct_phone), ShadowToast.getTextOfLatestToast());
            click(activity, R.id.cb_binging);
            // Binding with no code is refused too.
            assertEquals(activity.getString(R.string.mgpersonal_input_valid_bind_info), ShadowToast.getTextOfLatestToast());

            phone.setText("13912340001");
            click(activity, R.id.cb_get_pwd_code);
            // The test allows up to 15000 ms for the server's answer, whose toast names the
            // number.
            assertTrue(PayTestSupport.idleUntil(() -> ("验证码已发送至13912340001").equals(PayTestSupport.lastToast()), 15000));
            String sent = PassportServer.lastCode("13912340001");

            // Picks a code sure to differ from the sent one: 111111 if the sent code is 000000,
            // otherwise 000000.
            code.setText(sent.equals("000000") ? "111111" : "000000");
            click(activity, R.id.cb_binging);
            String fail = activity.getString(R.string.mgpersonal_bind_fail_retry);
            assertTrue(PayTestSupport.idleUntil(() -> fail.equals(ShadowToast.getTextOfLatestToast()), 15000));
            assertFalse(activity.isFinishing());
            // A refused bind records no number under that user id.
            assertNull(PersonalHandler.boundPhones.get("100000001"));

            code.setText(sent);
            click(activity, R.id.cb_binging);
            assertTrue(PayTestSupport.idleUntil(activity::isFinishing, 15000));
            assertEquals("13912340001", PersonalHandler.boundPhones.get("100000001"));
            // The test reads the latest event, because earlier ones may have been posted.
            assertEquals("13912340001", events.get(events.size() - 1).mobile);
        } finally {
            EventBus.getDefault().unregister(this);
        }
    }
}
