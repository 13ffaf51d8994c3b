/*
 * Lists the users a given id follows and checks their order and the header. It then checks that
 * tapping a name reaches a clickable, laid-out row area that opens a personal page. The second
 * test signs in as a user who follows no one and waits for the empty tip to be shown with a real
 * height. Both tests poll with idleUntil because the lists load asynchronously.
 */
package com.cmcc.valrerex.mgpersonalcenter.gkmodule.activities;

import static com.cmcc.valrerex.mgpersonalcenter.PayTestSupport.idleUntil;
import static com.cmcc.valrerex.mgpersonalcenter.PayTestSupport.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;
import com.cmcc.valrerex.foundation.router.param.RouterParams;
import com.cmcc.valrerex.mgpersonalcenter.PayTestSupport;
import com.cmcc.valrerex.mgpersonalcenter.R;
import com.cmcc.valrerex.mgpersonalcenter.SignedIn;
import java.util.Arrays;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.annotation.experimental.LazyApplication.LazyLoad;

/** The users a creator follows, listed from the server in the order followed. */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyLoad.ON)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class GKMyFollowActivityTest {

    @Test
    public void listsTheUsersTheCreatorFollows() throws Exception {
        PayTestSupport.startAppAtServer();
        SignedIn.throughLoginScreen("chenyu@example.com", "creator90");
        // The id is stored as router parameter 1 under the activity's class name before the
        // activity is built. It selects whose follows are listed, and the header then reads in the
        // third person.
        RouterParams.getInstance().putParam(GKMyFollowActivity.class.getName(), 1, "900053388");
        GKMyFollowActivity activity = Robolectric.buildActivity(GKMyFollowActivity.class).setup().visible().get();
        View root = activity.getWindow().getDecorView();

        // Waiting for exactly two names before comparing keeps a half-filled list from being read.
        assertTrue(idleUntil(() -> texts(root, R.id.g_guest_name).size() == 2, 8000));
        assertEquals(Arrays.asList("Zhou Ming", "Chen Yu"), texts(root, R.id.g_guest_name));
        assertEquals("Ta的关注", ((TextView) activity.findViewById(R.id.tv_name)).getText().toString());

        // A tap on a name goes to the row's text area, which has a size and opens that user's page.
        View tapped = PayTestSupport.all(root, R.id.g_guest_name).get(0);
        // Climbs from the name view to the nearest ancestor with a click listener, which is the
        // view a tap on the name reaches. If no view up to the root had one, the cast of the
        // root's parent would fail.
        while (!tapped.hasOnClickListeners()) {
            tapped = (View) tapped.getParent();
        }
        assertEquals(R.id.linearlayout_text, tapped.getId());
        // A zero width or height would mean the clickable area could not be tapped on a real
        // screen, even though performClick still works.
        assertTrue(tapped.getWidth() > 0 && tapped.getHeight() > 0);
        tapped.performClick();
        // awaitNext returns the activity the tapped row started, which must be the personal home
        // page.
        assertTrue(PayTestSupport.awaitNext(activity) instanceof GGuestPersonalHomePageActivity);
    }

    @Test
    public void anEmptyListSaysSo() throws Exception {
        PayTestSupport.startAppAtServer();
        SignedIn.throughLoginScreen("user@example.com", "password1");
        GKMyFollowActivity activity = Robolectric.buildActivity(GKMyFollowActivity.class).setup().visible().get();

        // The user follows no one: the list's empty row shows the tip, with a size a reader sees.
        assertTrue(idleUntil(() -> {
            TextView tip = activity.findViewById(R.id.tv_guest_empty_tip);
            // All three conditions are re-checked on every poll: the tip must be shown, laid out
            // with a height, and carry exactly the empty-list text.
            return tip.isShown() && tip.getHeight() > 0 && "你还没有关注的人哦～".contentEquals(tip.getText());
        }, 8000));
    }
}
