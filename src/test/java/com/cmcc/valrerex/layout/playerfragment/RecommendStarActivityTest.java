/*
 * Opens a star's profile by routing a JUMP_INNER_NEW_PAGE action for APP_SHOW_STAR_DETAIL, with
 * the star's name and id carried in extra. The test checks which class the router started and
 * builds RecommendStarActivity from that intent. text reads a TextView by id, and works counts the
 * items in the list of a given tab's fragment through the ViewPager's FragmentPagerAdapter. One
 * test checks a known star's profile, tabs and work counts; the other checks that an unknown id
 * leaves the content hidden, shows no tabs and keeps the page open.
 */
package com.cmcc.valrerex.layout.playerfragment;

import static com.cmcc.valrerex.HomeTests.idleUntil;
import static com.cmcc.valrerex.HomeTests.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;
import com.cmcc.valrerex.HomeTests;
import com.cmcc.valrerex.foundation.router.RouterRule;
import com.cmcc.valrerex.foundation.router.param.RouterParams;
import com.cmcc.valrerex.layout.R;
import java.time.Duration;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.annotation.experimental.LazyApplication.LazyLoad;

/** A star's profile opened as the search page's star cards open it (APP_SHOW_STAR_DETAIL with the star's id). */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyLoad.ON)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class RecommendStarActivityTest {

    private static RecommendStarActivity open(String name, String starId) throws Exception {
        // name and starId are pasted into the JSON text exactly as given, so they must contain no
        // double quote or backslash.
        JSONObject action = new JSONObject("{\"type\":\"JUMP_INNER_NEW_PAGE\",\"params\":{\"frameID\":\"default-frame\","
                + "\"pageID\":\"APP_SHOW_STAR_DETAIL\",\"extra\":{\"name\":\"" + name + "\",\"starId\":\"" + starId + "\",\"searchScene\":\"8\"}}}");
        RouterRule.getInstance().processAction(RuntimeEnvironment.getApplication(), action);
        // peek leaves the intent queued for the getNextStartedActivity call on the next line.
        assertTrue(idleUntil(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null));
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(RecommendStarActivity.class.getName(), started.getComponent().getClassName());
        return Robolectric.buildActivity(RecommendStarActivity.class, started).setup().visible().get();
    }

    private static String text(RecommendStarActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void showsTheStarAndTheirWorksByKind() throws Exception {
        HomeTests.startAppAtServer();
        RecommendStarActivity activity = open("许安", "star-2001");
        // A work title showing means the star's data has arrived and been bound, so the profile
        // fields read below are filled in.
        assertTrue(idleUntil(() -> texts(activity).contains("晨光小镇")));
        assertEquals("许安", text(activity, R.id.tv_star_name));
        assertEquals("演员 / 主持人", text(activity, R.id.tv_star_type));
        assertTrue(text(activity, R.id.tv_star_description).startsWith("许安，演员、主持人"));
        // The works come in one tab per kind: films, series, variety shows.
        TabLayout tabs = activity.findViewById(R.id.recommend_tab_layout);
        assertEquals(3, tabs.getTabCount());
        // The expected titles come from string resources, checked in the order films, series,
        // variety.
        assertEquals(activity.getString(R.string.mglayout_movie), tabs.getTabAt(0).getText().toString());
        assertEquals(activity.getString(R.string.mglayout_tv), tabs.getTabAt(1).getText().toString());
        assertEquals(activity.getString(R.string.mglayout_about_video), tabs.getTabAt(2).getText().toString());
        // The star's own works only: three films, one series, one variety show.
        assertEquals(3, works(activity, 0));
        assertEquals(1, works(activity, 1));
        assertTrue(texts(activity).contains("山路十八弯"));
        // The third tab is selected, and its first title awaited, before its list is counted, so
        // that its list is bound when works reads it.
        tabs.getTabAt(2).select();
        assertTrue(idleUntil(() -> texts(activity).contains("周末去哪儿")));
        assertEquals(1, works(activity, 2));
    }

    /** The number of works the list of the given tab holds. */
    private static int works(RecommendStarActivity activity, int tab) {
        ViewPager pager = activity.findViewById(R.id.fragment_container);
        // Gets the tab's fragment from the adapter's getItem and counts the items in its
        // item_list; the fragment must already have a view, otherwise getView() returns null here.
        Fragment page = ((FragmentPagerAdapter) pager.getAdapter()).getItem(tab);
        return ((RecyclerView) page.getView().findViewById(R.id.item_list)).getAdapter().getItemCount();
    }

    @Test
    public void aStarTheServerDoesNotKnowShowsNoProfileAndNoTabs() throws Exception {
        HomeTests.startAppAtServer();
        RecommendStarActivity activity = open("无名", "star-none");
        // The search answer lands (with no works and no star) and the page stays empty.
        assertTrue(idleUntil(() -> activity.getDataObject().getData() != null));
        // Runs another 500 ms of main-looper work so that view updates posted after the answer
        // happen before visibility is checked.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertEquals(View.GONE, activity.findViewById(R.id.ll_content_layout).getVisibility());
        assertEquals(0, ((TabLayout) activity.findViewById(R.id.recommend_tab_layout)).getTabCount());
        // An empty answer must leave the page open rather than close it.
        assertFalse(activity.isFinishing());
    }
}
