/*
 * Checks that the settings screen stores its choices. One screen flips a toggle and picks a
 * language on the language screen it opens, then is destroyed, and a new instance must show the
 * flipped toggle and English. The two screens are linked only by the intent the first one starts:
 * the test reads it from Robolectric's started-activity queue and builds the second screen from
 * it. Each settings screen waits through SignedIn.idleUntil for the language label to get text
 * before the test reads or taps anything.
 */
package com.cmcc.valrerex.mgpersonalcenter.presentation.ui.activities;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;
import android.widget.ToggleButton;
import com.cmcc.valrerex.mgpersonalcenter.R;
import com.cmcc.valrerex.start.Host;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.annotation.experimental.LazyApplication.LazyLoad;

/** Settings: a switched option and a chosen language are stored and show when the screen opens again. */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyLoad.ON)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class PersonalUserSetActivityTest {

    @Test
    public void aSwitchAndTheLanguageStayAfterReopening() throws Exception {
        Host.pointAppAtServer(Host.startServer());
        ActivityController<PersonalUserSetActivity> first = Robolectric.buildActivity(PersonalUserSetActivity.class).setup();
        TextView language = first.get().findViewById(R.id.language_definition_select_tv);
        com.cmcc.valrerex.mgpersonalcenter.SignedIn.idleUntil(() -> language.getText().length() > 0);
        ToggleButton jumpHead = first.get().findViewById(R.id.bt_set_jump_head);
        // The starting state is recorded rather than assumed, so the final check expects its
        // opposite whatever the default is.
        boolean before = jumpHead.isChecked();
        jumpHead.performClick();

        first.get().findViewById(R.id.language_definition_select_tv).performClick();
        Intent next = shadowOf(first.get()).getNextStartedActivity();
        assertEquals(LanguageSelectActivity.class.getName(), next.getComponent().getClassName());
        LanguageSelectActivity languages = Robolectric.buildActivity(LanguageSelectActivity.class, next).setup().visible().get();
        RecyclerView list = languages.findViewById(R.id.recycler_view);
        shadowOf(Looper.getMainLooper()).idle();
        // The list must be laid out before a row can be found, because
        // findViewHolderForAdapterPosition returns null for rows with no bound view; 720 by 1280
        // px is the configured 360 by 640 dp at xhdpi's factor of 2.
        list.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 720, 1280);
        // Position 2 is the row the final assertion expects to read as English.
        list.findViewHolderForAdapterPosition(2).itemView.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Destroying the first screen before building the next means the second can show the
        // choices only if they were stored.
        first.pause().stop().destroy();

        PersonalUserSetActivity again = Robolectric.buildActivity(PersonalUserSetActivity.class).setup().get();
        TextView language2 = again.findViewById(R.id.language_definition_select_tv);
        com.cmcc.valrerex.mgpersonalcenter.SignedIn.idleUntil(() -> language2.getText().length() > 0);
        assertEquals(!before, ((ToggleButton) again.findViewById(R.id.bt_set_jump_head)).isChecked());
        assertEquals(again.getString(R.string.language_type_English),
                ((TextView) again.findViewById(R.id.language_definition_select_tv)).getText().toString());
    }
}
