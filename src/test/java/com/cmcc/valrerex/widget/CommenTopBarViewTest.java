/*
 * Tests the home and VIP top bars through a real MainActivity at the local server, checking which
 * activity each click starts. nextStarted waits for a start, consumes it and returns its class
 * name. Clearing the started list just before a click therefore leaves only that click's start to
 * read. The VIP test starts the app twice, because the first start caches the server's frame
 * config and only the second start shows it.
 */
package com.cmcc.valrerex.widget;

import static com.cmcc.valrerex.HomeTests.idleUntil;
import static com.cmcc.valrerex.HomeTests.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import com.cmcc.valrerex.HomeTests;
import com.cmcc.valrerex.MainActivity;
import com.cmcc.valrerex.R;
import com.cmcc.valrerex.foundation.asimplecache.ACache;
import com.cmcc.valrerex.foundation.router.param.RouterParams;
import com.cmcc.valrerex.utils.AbstractCacheKeysHolder;
import com.cmcc.valrerex.foundation.router.bean.ActionBean;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.annotation.experimental.LazyApplication.LazyLoad;

/** The top bars: the home bar's search field opens search, its buttons their pages; the VIP bar its logo's page. */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyLoad.ON)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class CommenTopBarViewTest {

    /**
     * Consuming with get rather than peek means each call returns a different start.
     */
    private static String nextStarted() throws InterruptedException {
        assertTrue(idleUntil(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null));
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        return started.getComponent().getClassName();
    }

    @Test
    public void searchFieldOpensSearchAndHistoryButtonItsPage() throws Exception {
        HomeTests.startAppAtServer();
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().visible().get();
        // The search hint appearing marks the top bar as loaded; starts made while loading are
        // cleared next.
        assertTrue(idleUntil(() -> texts(activity).contains("搜索片名")));
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();

        activity.findViewById(R.id.editText).performClick();
        assertEquals("com.cmcc.valrerex.search.SearchActivity", nextStarted());

        // The first button of the home top bar: JUMP_INNER_NEW_PAGE of MY_VIEW_HISTORY.
        activity.findViewById(R.id.hisImg).performClick();
        assertEquals("com.cmcc.valrerex.mgpersonalcenter.presentation.ui.activities.PersonalUserRecordActivity", nextStarted());
    }

    @Test
    public void hotTabShowsTheVipTopBarWhoseOpenVipOpensTheMemberCenter() throws Exception {
        HomeTests.startAppAtServer();
        // The server's frame (its hot tab under the VIP bar) takes effect at the next start, as for a returning user.
        ActivityController<MainActivity> first = Robolectric.buildActivity(MainActivity.class).setup().visible();
        // String.valueOf turns a missing cache entry into the text null, so the wait keeps polling
        // without throwing until the cached config names MEMBER_CENTER.
        assertTrue(idleUntil(() -> String.valueOf(ACache.get(first.get()).getAsString(AbstractCacheKeysHolder.App.KEY_CONFIG_DATA))
                .contains("MEMBER_CENTER")));
        first.pause().stop().destroy();
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().visible().get();
        assertTrue(idleUntil(() -> texts(activity).contains("热点")));
        // Opening the hot tab swaps the common bar for the VIP bar.
        assertTrue(HomeTests.clickText(activity, "热点"));
        View bar = activity.findViewById(R.id.vip_topbar);
        assertTrue(idleUntil(() -> bar.getVisibility() == View.VISIBLE));
        assertEquals(View.GONE, activity.findViewById(R.id.common_topbar).getVisibility());
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();

        // The bar's logo action (MEMBER_CENTER), with the reason the open-VIP text adds.
        bar.findViewById(R.id.vipTxt).performClick();
        assertEquals("com.cmcc.valrerex.mgpersonalcenter.UserMemberActivity", nextStarted());
        // The router keeps the action's parameters for the target class; this one must carry the
        // reason that the open-VIP text adds.
        ActionBean.ParamBean param = (ActionBean.ParamBean) RouterParams.getInstance()
                .getParam("com.cmcc.valrerex.mgpersonalcenter.UserMemberActivity", 4096);
        assertEquals("OPEN_VIP", param.extra.get("reason"));
    }
}
