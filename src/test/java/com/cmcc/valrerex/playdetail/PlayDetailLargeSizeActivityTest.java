/*
 * Both tests reach the large-screen page through PlayDetailActivityTest's shared helpers: startApp
 * boots the app, tap returns the intent a home row's route starts instead of launching it, and
 * idleUntil runs the looper until a condition holds. Each test first checks that the route chose
 * PlayDetailLargeSizeActivity, then builds that activity from the captured intent, so the page
 * reads exactly the extras the router wrote. The second test enters through RouterRule with a
 * hand-written JSON action rather than a tap, and checks only that the page still builds and shows
 * its play button.
 */
package com.cmcc.valrerex.playdetail;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;
import com.cmcc.valrerex.foundation.router.RouterRule;
import com.cmcc.valrerex.mgpersonalcenter.SignedIn;
import com.cmcc.valrerex.mgpersonalcenter.presentation.ui.activities.TvFarSetActivity;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.annotation.experimental.LazyApplication.LazyLoad;

/** The big-screen detail page: shows the item's name, detail and the served recommendations, and without a bound TV its play button leads a signed-in user to binding one. */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyLoad.ON)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class PlayDetailLargeSizeActivityTest {

    @Test
    public void bigScreenItemShowsItsDetailAndAsksToBindATv() throws Exception {
        // The app has to be started before signing in, since the login helper works inside the
        // running app.
        PlayDetailActivityTest.startApp();
        SignedIn.throughLoginScreen("user@example.com", "password1");
        // tap only hands back the started intent, so nothing is open yet; the class check proves
        // the route picked the large-screen page.
        Intent started = PlayDetailActivityTest.tap(PlayDetailActivityTest.hotTab(), "大屏观看");
        assertEquals(PlayDetailLargeSizeActivity.class.getName(), started.getComponent().getClassName());

        // setup drives create, start and resume, so views that are filled at creation can be read
        // right away.
        PlayDetailLargeSizeActivity activity = Robolectric.buildActivity(PlayDetailLargeSizeActivity.class, started).setup().get();
        // Name and detail are asserted straight after setup, with no wait, so they must be set
        // while the page is created.
        assertEquals("星河漫步", String.valueOf(((TextView) activity.findViewById(com.cmcc.valrerex.player.R.id.playdetail_large_size_name)).getText()));
        assertEquals("星空下的散步。", String.valueOf(((TextView) activity.findViewById(com.cmcc.valrerex.player.R.id.playdetail_large_size_detail)).getText()));
        android.view.View recommend = activity.findViewById(com.cmcc.valrerex.player.R.id.playdetail_large_size_recommend);
        // Recommendations arrive later than setup, so the looper is run until the row with that
        // title appears under the recommend view.
        PlayDetailActivityTest.idleUntil(() -> PlayDetailActivityTest.findText(recommend, "晨光小镇") != null);
        assertEquals(true, PlayDetailActivityTest.findText(recommend, "晨光小镇") != null);
        TextView play = activity.findViewById(com.cmcc.valrerex.player.R.id.playdetail_large_size_miracast);
        // With no TV bound, the play button carries the go-to-bind text.
        assertEquals(activity.getString(R.string.mgplaydetail_goto_bind), String.valueOf(play.getText()));

        play.performClick();
        Intent[] bind = new Intent[1];
        // getNextStartedActivity removes the intent it returns, so the poll stores it in the
        // one-slot array; a lambda cannot assign a local variable.
        PlayDetailActivityTest.idleUntil(() -> (bind[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
        assertEquals(TvFarSetActivity.class.getName(), bind[0].getComponent().getClassName());
    }

    @Test
    public void aBigScreenLinkWithNullExtrasStillOpensThePage() throws Exception {
        PlayDetailActivityTest.startApp();
        // The JSON literal null for extra tests that a missing extras object does not stop the
        // page from opening.
        JSONObject action = new JSONObject("{\"type\":\"JUMP_DETAIL_PAGE\",\"params\":{\"pageID\":\"DETAIL_PAGE_BIG_SCREEN\",\"contentID\":\"600000105\",\"extra\":null}}");
        RouterRule.getInstance().processAction(RuntimeEnvironment.getApplication(), action);
        Intent[] started = new Intent[1];
        PlayDetailActivityTest.idleUntil(() -> (started[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
        assertEquals(PlayDetailLargeSizeActivity.class.getName(), started[0].getComponent().getClassName());

        PlayDetailLargeSizeActivity activity = Robolectric.buildActivity(PlayDetailLargeSizeActivity.class, started[0]).setup().get();
        TextView play = activity.findViewById(com.cmcc.valrerex.player.R.id.playdetail_large_size_miracast);
        assertEquals(activity.getString(R.string.mgplaydetail_goto_bind), String.valueOf(play.getText()));
    }
}
