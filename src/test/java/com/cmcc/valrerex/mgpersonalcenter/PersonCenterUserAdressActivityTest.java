/*
 * Takes one shipping address through add, edit and delete, each stored on the local server and
 * checked on the address screen. Adding and editing both happen on a form activity the screen
 * starts. The test launches that form with awaitNext, fills it with fill, saves with the bar
 * button and waits for the form to finish. The screen's controller is kept so that pause and
 * resume can replay a return from the form, after which the test waits for the new text. Deleting
 * confirms through a button found by its visible text.
 */
package com.cmcc.valrerex.mgpersonalcenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;
import com.cmcc.valrerex.foundation.login.bean.User;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.annotation.experimental.LazyApplication.LazyLoad;

/** Shipping address: added from the empty screen, edited, then deleted; each change is stored on the server and shows on the address screen. */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyLoad.ON)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class PersonCenterUserAdressActivityTest {

    @Test
    public void addEditAndDeleteAnAddress() throws Exception {
        PayTestSupport.startAppAtServer();
        SignedIn.throughLoginScreen("user@example.com", "password1");

        // The controller is kept, not just the activity, so the screen's lifecycle can be driven
        // after each form closes.
        ActivityController<PersonCenterUserAdressActivity> screen = Robolectric.buildActivity(PersonCenterUserAdressActivity.class).setup();
        PersonCenterUserAdressActivity addresses = screen.get();
        View add = addresses.findViewById(R.id.ll_add_adress);
        View detail = addresses.findViewById(R.id.ll_adress_detail);
        // The signed-in user starts with no stored address: the add entry shows and the detail
        // block is gone.
        assertTrue(PayTestSupport.idleUntil(() -> add.getVisibility() == View.VISIBLE && detail.getVisibility() == View.GONE, 15000));

        add.performClick();
        Activity form = PayTestSupport.awaitNext(addresses);
        // The email is empty on the first save.
        fill(form, "Lin", "Zhejiang Hangzhou", "1 Lake Road", "13912345678", "");
        form.findViewById(R.id.custom_bar_bt).performClick();
        assertTrue("saved, the form closes", PayTestSupport.idleUntil(form::isFinishing, 15000));
        // Robolectric does not resume the screen when the form finishes, so the test pauses and
        // resumes it, as returning from the form would.
        screen.pause().resume();
        TextView name = addresses.findViewById(R.id.tv_user_name);
        // The name view shows name and phone run together: "Lin" + "13912345678".
        assertTrue(PayTestSupport.idleUntil(() -> "Lin13912345678".equals(name.getText().toString()), 15000));
        // The detail line is city, then street, then email; the email is empty here.
        assertEquals("Zhejiang Hangzhou1 Lake Road", ((TextView) addresses.findViewById(R.id.tv_user_detail)).getText().toString());

        addresses.findViewById(R.id.tv_user_edit).performClick();
        Activity edit = PayTestSupport.awaitNext(addresses);
        EditText editName = edit.findViewById(R.id.et_adress_name);
        // The edit form must show the stored values, not blank fields, before fill overwrites
        // them.
        assertTrue("the form shows the stored address", PayTestSupport.idleUntil(() -> "Lin".equals(editName.getText().toString()), 15000));
        assertEquals(edit.getString(R.string.mgpersonal_modify_reveice_address),
                ((TextView) edit.findViewById(R.id.personal_center_title_tv)).getText().toString());
        // The email is now set, so it appears at the end of the detail line checked below.
        fill(edit, "Wang", "Zhejiang Hangzhou", "2 Hill Road", "13912345678", "w@example.com");
        edit.findViewById(R.id.custom_bar_bt).performClick();
        assertTrue(PayTestSupport.idleUntil(edit::isFinishing, 15000));
        screen.pause().resume();
        assertTrue(PayTestSupport.idleUntil(() -> "Wang13912345678".equals(name.getText().toString()), 15000));
        assertEquals("Zhejiang Hangzhou2 Hill Roadw@example.com", ((TextView) addresses.findViewById(R.id.tv_user_detail)).getText().toString());

        // Deleting asks for confirmation first; the confirm button is then found by its text.
        addresses.findViewById(R.id.tv_user_detele).performClick();
        textView(addresses.getWindow().getDecorView(), addresses.getString(R.string.mgpersonal_sure)).performClick();
        assertTrue("deleted, the add entry shows again",
                PayTestSupport.idleUntil(() -> add.getVisibility() == View.VISIBLE && detail.getVisibility() == View.GONE, 15000));
    }

    /**
     * Sets all five fields, so passing an empty string clears that field's earlier value.
     */
    private static void fill(Activity form, String name, String city, String detail, String phone, String email) {
        ((EditText) form.findViewById(R.id.et_adress_name)).setText(name);
        ((EditText) form.findViewById(R.id.et_adress_city)).setText(city);
        ((EditText) form.findViewById(R.id.et_adress_detail)).setText(detail);
        ((EditText) form.findViewById(R.id.et_adress_phone)).setText(phone);
        ((EditText) form.findViewById(R.id.et_adress_email)).setText(email);
    }

    /**
     * Depth-first search in child order that returns the first TextView whose whole text equals
     * the given string, or null if none matches.
     */
    private static View textView(View root, String text) {
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) {
            return root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = textView(((ViewGroup) root).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
