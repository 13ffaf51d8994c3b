/*
 * Checks the add-address form's validation on save. With only the name filled, tapping the bar
 * button toasts the required-field message. After city, detail and the five-digit phone "12345"
 * are added, it toasts the phone-format message instead. Each step waits for the expected toast
 * and then asserts it, so a failure shows the text actually shown. Setup starts the server through
 * Host directly, without re-initialising ARouter as PayTestSupport.startAppAtServer does.
 */
package com.cmcc.valrerex.mgpersonalcenter;

import static org.junit.Assert.assertEquals;

import android.widget.EditText;
import com.cmcc.valrerex.start.Host;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.annotation.experimental.LazyApplication.LazyLoad;

/** Shipping address: saving with a required field empty, or with a malformed phone number, gives the code's own message. */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyLoad.ON)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class PersonCenterUserAddAdressActivityTest {

    @Test
    public void emptyFieldsAndABadPhoneNumberAreRefused() throws Exception {
        // The app must point at the running server before the sign-in below.
        Host.pointAppAtServer(Host.startServer());
        SignedIn.throughLoginScreen("user@example.com", "password1");
        PersonCenterUserAddAdressActivity activity = Robolectric.buildActivity(PersonCenterUserAddAdressActivity.class).setup().get();
        SignedIn.idleUntil(() -> true);

        ((EditText) activity.findViewById(R.id.et_adress_name)).setText("Lin");
        // The bar button is the form's save action.
        activity.findViewById(R.id.custom_bar_bt).performClick();
        String empty = activity.getString(R.string.mgpersonal_required_cannot_empty);
        // This wait's result is not checked; the assertEquals after it reports the toast actually
        // shown.
        SignedIn.idleUntil(() -> empty.equals(PayTestSupport.lastToast()));
        assertEquals(empty, PayTestSupport.lastToast());

        ((EditText) activity.findViewById(R.id.et_adress_city)).setText("Hangzhou");
        ((EditText) activity.findViewById(R.id.et_adress_detail)).setText("1 Lake Road");
        ((EditText) activity.findViewById(R.id.et_adress_phone)).setText("12345");
        // The other required fields are now filled, so the refusal should come from the five-digit
        // phone number.
        activity.findViewById(R.id.custom_bar_bt).performClick();
        String badPhone = activity.getString(R.string.mgpersonal_phonenum_format_error);
        SignedIn.idleUntil(() -> badPhone.equals(PayTestSupport.lastToast()));
        assertEquals(badPhone, PayTestSupport.lastToast());
    }
}
