/*
 * The test opens a programme for members as a user who is not signed in, waits until the player
 * has advanced, and reads the player's video to confirm it needs authorisation and is the trial.
 * It then opens the rate pop-up from the quality label, clicks the HD row, and checks the refusal
 * toast, the unchanged SD label and the stored video URL. PayTestSupport.lastToast supplies the
 * toast text the wait polls.
 */
package com.cmcc.valrerex.player;

import static com.cmcc.valrerex.playdetail.PlayDetailActivityTest.idleUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;
import com.cmcc.valrerex.foundation.player.IxveVik;
import com.cmcc.valrerex.foundation.player.bean.VideoBean;
import com.cmcc.valrerex.mgpersonalcenter.PayTestSupport;
import com.cmcc.valrerex.playdetail.PlayDetailActivity;
import com.cmcc.valrerex.playdetail.PlayDetailActivityTest;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.annotation.experimental.LazyApplication.LazyLoad;
import org.robolectric.util.ReflectionHelpers;

/** Play rights: a programme for members plays its trial to a user who is no member, and its member rates stay shut. */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyLoad.ON)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class PlayRightsTest {

    @Test
    public void aMembersProgrammePlaysItsTrialAndKeepsItsRate() throws Exception {
        PlayDetailActivityTest.startApp();
        PlayDetailActivity activity = Robolectric.buildActivity(PlayDetailActivity.class,
                PlayDetailActivityTest.tap(PlayDetailActivityTest.hotTab(), "远山来信")).setup().visible().get();
        // mPlayer is private and set some time after setup, so it is read reflectively until it
        // exists and its position is past zero.
        idleUntil(() -> ReflectionHelpers.getField(activity, "mPlayer") != null
                && ((IxveVik) ReflectionHelpers.getField(activity, "mPlayer")).getCurrentPosition() > 0);
        IxveVik player = ReflectionHelpers.getField(activity, "mPlayer");
        assertNotNull(player);
        assertTrue(player.getVideo().isNeedAuth());
        assertTrue("trial", player.getVideo().isTrial());

        // HD needs the membership: the trial's answer is not taken, and the SD trial plays on.
        TextView rate = activity.findViewById(R.id.tv_change_quality_text);
        // The label reaches SD only once the rate list has loaded, and the pop-up opened below
        // depends on that list.
        idleUntil(() -> "SD".equals(rate.getText().toString()));
        rate.performClick();
        // The rate list lives in the pop-up window the click just opened, which is why the latest
        // pop-up is taken.
        ListView list = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow()
                .getContentView().findViewById(R.id.lv_rate_list);
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            // getView with a null convertView inflates a fresh row, so the row found can be
            // clicked without the list being laid out.
            View row = list.getAdapter().getView(i, null, list);
            if ("HD".equals(((TextView) row.findViewById(R.id.tv_rate_name)).getText().toString())) {
                row.performClick();
            }
        }
        String refused = activity.getString(R.string.mgplayer_exchange_definition_fail);
        // The refusal is announced in a toast, which can appear after the click, so it is polled
        // before being asserted.
        idleUntil(() -> refused.equals(PayTestSupport.lastToast()));
        assertEquals(refused, PayTestSupport.lastToast());
        assertEquals("SD", rate.getText().toString());
        // The URL the activity holds is checked as well as the label, so a switch that changed the
        // stream but not the label would also fail.
        assertTrue(((VideoBean) ReflectionHelpers.getField(activity, "mVideo")).getUrl().endsWith("rateType=2"));
    }
}
