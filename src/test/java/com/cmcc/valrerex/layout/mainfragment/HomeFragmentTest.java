/*
 * Drives MainActivity against the local server and inspects the home tab. pageFragment picks the
 * visible MainPageFragment, and feed follows it through the tab bar section to the selected
 * channel's HomeFragment, but only once that fragment has a view. AdSectionTest and
 * ScheduleChannelTest reuse both helpers. The tests cover the strip and the section kinds of the
 * first channel, paged loading of the movie channel, a banner tap routed to the detail screen, and
 * the banner picture's height.
 */
package com.cmcc.valrerex.layout.mainfragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static com.cmcc.valrerex.HomeTests.idleUntil;
import static com.cmcc.valrerex.HomeTests.texts;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Rect;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.TextView;
import com.cmcc.valrerex.HomeTests;
import com.cmcc.valrerex.MainActivity;
import com.cmcc.valrerex.foundation.router.param.RouterParams;
import com.cmcc.valrerex.layout.MGGroup;
import com.cmcc.valrerex.layout.MGPage;
import com.cmcc.valrerex.layout.MGSection;
import java.util.ArrayList;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.annotation.experimental.LazyApplication.LazyLoad;

/** The home tab's channel strip and the channels' feeds, built by MGGroup from the local server's pages. */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyLoad.ON)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class HomeFragmentTest {

    @Test
    public void channelStripShowsTheChannelsAndEachFeedItsSections() throws Exception {
        HomeTests.startAppAtServer();
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().visible().get();
        // Waiting for a section title as well as the feed makes sure the page data has been bound,
        // not only that the fragment exists.
        assertTrue(idleUntil(() -> feed(activity) != null && texts(activity).contains("热门电影")));

        TabLayout strip = pageFragment(activity).getView().findViewById(com.cmcc.valrerex.layout.R.id.tabbar);
        assertEquals(5, strip.getTabCount());
        assertEquals("电影", ((TextView) strip.getTabAt(1).getCustomView().findViewById(com.cmcc.valrerex.layout.R.id.item_title)).getText().toString());
        List<String> sections = new ArrayList<>();
        for (MGGroup group : ((MGPage) feed(activity).getDataObject()).getGroups()) {
            for (MGSection section : group.getSections()) {
                sections.add(section.getClass().getSimpleName());
            }
        }
        // Section classes are flattened across groups in order, so a change in what the page
        // builds or in its order shows up as a readable string difference.
        assertEquals("[BannerSection, CategorySection, LabelSection, ChannelSection, LabelSection, ChannelSection, LabelSection, HotLineSection]", sections.toString());
        assertTrue(texts(activity).contains("晨光小镇"));

        // The second channel: its feed pages in five groups at a time as the list reaches its end.
        strip.getTabAt(1).select();
        assertTrue(idleUntil(() -> feed(activity) != null && "HOME_MOVIE".equals(feed(activity).getPageId())
                && texts(activity).contains("全部电影")));
        MGPage movies = (MGPage) feed(activity).getDataObject();
        // The page model already lists all six groups before they are loaded; only the sixth
        // group's isLoaded flag shows that paging has reached it.
        assertEquals(6, movies.getGroups().size());
        HomeFragment feed = feed(activity);
        // Each time the list's end row is bound, the next unloaded groups load.
        assertTrue(idleUntil(() -> {
            // The item count grows as each batch arrives, so it is read again on every poll; each
            // scroll targets whatever the last row is now, which pulls in batch after batch until
            // group index 5 is loaded.
            feed.mainView.scrollToPosition(feed.mainView.getAdapter().getItemCount() - 1);
            return movies.getGroups().get(5).isLoaded();
        }));
        MGSection classic = movies.getGroups().get(5).getSections().get(0);
        // getSectionStartPosition maps the section to its first adapter row, so scrolling there
        // binds that section's title for the text check.
        feed.mainView.scrollToPosition(feed.getSectionStartPosition(classic));
        assertTrue(idleUntil(() -> texts(activity).contains("经典电影")));
    }

    @Test
    public void tappingAFeedItemOpensTheScreenItsActionNames() throws Exception {
        HomeTests.startAppAtServer();
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().visible().get();
        assertTrue(idleUntil(() -> texts(activity).contains("本周推荐")));
        // Clears earlier starts so that the peek below can only see the start this tap causes.
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();

        // The banner's first item: JUMP_DETAIL_PAGE of content 600000101, through RouterRule and ARouter.
        assertTrue(HomeTests.clickText(activity, "本周推荐"));
        // ARouter runs its interceptors on a worker thread, then starts the screen on the main thread.
        assertTrue(idleUntil(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null));
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals("com.cmcc.valrerex.playdetail.PlayDetailActivity", started.getComponent().getClassName());
        // The parameter the router stored under the PlayDetailActivity class name must equal the
        // banner item's content id from its action.
        assertEquals("600000101", RouterParams.getInstance().getParam("com.cmcc.valrerex.playdetail.PlayDetailActivity", 2));
    }

    @Test
    public void theBannerShowsItsPictureOverItsTitles() throws Exception {
        HomeTests.startAppAtServer();
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().visible().get();
        assertTrue(idleUntil(() -> texts(activity).contains("本周推荐")));

        // The title's parent is taken as the banner page, which holds both the cover picture and
        // the titles.
        View page = (View) HomeTests.find(activity.getWindow().getDecorView(), "本周推荐").getParent();
        Rect picture = new Rect();
        // getGlobalVisibleRect returns false when no part of the picture is on screen; otherwise
        // it fills picture with the visible area. Example: for a 300 px page, the picture must be
        // taller than 150 px.
        assertTrue(page.findViewById(com.cmcc.valrerex.layout.R.id.cover_image).getGlobalVisibleRect(picture));
        // The picture takes the banner's height less the two lines of text under it.
        assertTrue(picture.height() + " of " + page.getHeight(), picture.height() > page.getHeight() / 2);
    }

    /**
     * Returns the first MainPageFragment whose user-visible hint is set, or null while none
     * qualifies; callers read null as "not ready yet" inside their waits.
     */
    static MainPageFragment pageFragment(MainActivity activity) {
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (f instanceof MainPageFragment && f.getUserVisibleHint()) {
                return (MainPageFragment) f;
            }
        }
        return null;
    }

    /** The feed of the selected channel of the shown bottom tab. */
    static HomeFragment feed(MainActivity activity) {
        MainPageFragment page = pageFragment(activity);
        // Both can be null while the page or its tab bar section is still being built.
        if (page == null || page.getTabbarSection() == null) {
            return null;
        }
        Fragment f = page.getTabbarSection().getSelectedFragment();
        // A selected fragment without a view counts as absent, so callers can call
        // getView().findViewById directly.
        return f instanceof HomeFragment && f.getView() != null ? (HomeFragment) f : null;
    }
}
