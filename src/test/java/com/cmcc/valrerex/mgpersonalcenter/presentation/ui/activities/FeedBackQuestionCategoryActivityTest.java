/*
 * Drives the feedback flow end to end against the local test server: sign in, open the feedback
 * entry from My page, pick the first category, pick a scene, fill in the form and submit. The stub
 * server's recorded feedback list is the shared state the test reads, both to prove nothing is
 * sent before a scene is chosen and to check the fields of the one request that is sent. The
 * helper `row` needs the list laid out first, so every use of it follows a wait for its view
 * holder.
 */
package com.cmcc.valrerex.mgpersonalcenter.presentation.ui.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import com.cmcc.valrerex.mgpersonalcenter.PayTestSupport;
import com.cmcc.valrerex.mgpersonalcenter.R;
import com.cmcc.valrerex.mgpersonalcenter.SignedIn;
import com.google.gson.JsonObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.annotation.experimental.LazyApplication.LazyLoad;
import stubs.server.PersonalHandler;

/** Feedback: the server's categories list; a category opens the form with its scenes; a sent feedback is stored by the server. */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyLoad.ON)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class FeedBackQuestionCategoryActivityTest {

    @Test
    public void aFeedbackOfAChosenSceneIsStored() throws Exception {
        PayTestSupport.startAppAtServer();
        SignedIn.throughLoginScreen("user@example.com", "password1");
        Activity categories = SignedIn.myPageEntry("意见反馈");
        assertTrue(categories instanceof FeedBackQuestionCategoryActivity);
        RecyclerView list = categories.findViewById(R.id.recyclerview_categroy);
        // Waits for both the three server categories and a view holder at position 2, because
        // `row` reads view holders and gets null for rows not yet laid out.
        PayTestSupport.idleUntil(() -> list.getAdapter().getItemCount() == 3 && list.findViewHolderForAdapterPosition(2) != null, 15000);
        assertEquals(3, list.getAdapter().getItemCount());
        assertTrue("laid out", list.findViewHolderForAdapterPosition(2) != null);
        // The first row's category label comes from the server's first category, the one whose id
        // later appears as `titleId`.
        assertEquals("播放问题", PayTestSupport.texts(row(list, 0), R.id.tv_categroy_content).get(0));
        // The back sits at the top, above the list.
        int[] back = new int[2];
        // Screen coordinates: index 1 is the top edge, so the back's bottom must not pass the
        // list's top.
        int[] rows = new int[2];
        categories.findViewById(R.id.tv_vip_card_charge_back).getLocationOnScreen(back);
        list.getLocationOnScreen(rows);
        assertTrue("back above the list", back[1] + categories.findViewById(R.id.tv_vip_card_charge_back).getHeight() <= rows[1]);

        // A tap a moment after the one on the entry (the app drops taps closer than its fast-click delay).
        Thread.sleep(1100);
        row(list, 0).performClick();
        // `openNext` takes the screen the click started, here the form for category 0, which
        // carries two scenes.
        Activity form = SignedIn.openNext(categories);
        RecyclerView scenes = form.findViewById(R.id.recyclerview_scene);
        assertEquals(2, scenes.getAdapter().getItemCount());
        PayTestSupport.idleUntil(() -> scenes.findViewHolderForAdapterPosition(1) != null, 5000);
        ((EditText) form.findViewById(R.id.et_feedback_input_txt)).setText("Stops every minute");
        form.findViewById(R.id.tv_feedback_submit_btn).performClick();
        // The condition is never true, so this only runs the looper for 300 ms, giving a wrongly
        // allowed send time to reach the server before the count is checked.
        PayTestSupport.idleUntil(() -> false, 300);
        assertEquals("no scene chosen: nothing is sent", 0, PersonalHandler.feedback.size());

        // Scene position 1 is the second scene, which is why the request is expected to carry
        // `fb-play-2` rather than the first scene's id.
        row(scenes, 1).performClick();
        ((EditText) form.findViewById(R.id.cet_feedback_input_email_address)).setText("not-an-address");
        form.findViewById(R.id.tv_feedback_submit_btn).performClick();
        // A malformed address is refused on the client: a toast and the red hint show, and the
        // count stays at zero.
        assertEquals(form.getString(R.string.input_email_tip), PayTestSupport.lastToast());
        assertEquals(View.VISIBLE, form.findViewById(R.id.tv_wrong_phone_num).getVisibility());

        ((EditText) form.findViewById(R.id.cet_feedback_input_email_address)).setText("fb@example.com");
        shadowOf(Looper.getMainLooper()).idle(); // ButterKnife takes the next click once the looper has run
        form.findViewById(R.id.tv_feedback_submit_btn).performClick();
        // Only one entry may arrive; a second entry would show that the earlier refused clicks had
        // gone through after all.
        assertTrue(PayTestSupport.idleUntil(() -> PersonalHandler.feedback.size() == 1, 15000));
        JsonObject sent = PersonalHandler.feedback.get(0);
        assertEquals("fb-play", sent.get("titleId").getAsString());
        assertEquals("fb-play-2", sent.get("questionId").getAsString());
        assertEquals("fb@example.com", sent.get("eMail").getAsString());
        assertEquals("Stops every minute", sent.get("contents").getAsString());
        // Closing the form is how a successful send shows, so the test waits for the form to
        // finish instead of reading a message.
        assertTrue("sent, the form closes", PayTestSupport.idleUntil(form::isFinishing, 15000));
    }

    /** The row at this position, as the screen shows it. */
    private static View row(RecyclerView list, int position) {
        // Null view holders give a NullPointerException here, so callers wait until the position
        // is laid out.
        return list.findViewHolderForAdapterPosition(position).itemView;
    }
}
