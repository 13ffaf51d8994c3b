package com.cmcc.valrerex.layout.mainfragment;

import static com.cmcc.valrerex.HomeTests.idleUntil;
import static com.cmcc.valrerex.HomeTests.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.view.View;
import com.cmcc.valrerex.HomeTests;
import com.cmcc.valrerex.MainActivity;
import com.cmcc.valrerex.R;
import com.cmcc.valrerex.foundation.router.RouterRule;
import com.cmcc.valrerex.mgpersonalcenter.PayTestSupport;
import com.cmcc.valrerex.page.NewPageActivity;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.annotation.experimental.LazyApplication.LazyLoad;
import org.robolectric.shadows.ShadowLog;

/** Feed pages that place ads: the carousel's ad slot and the native ad sections show the ads the local server lists. */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyLoad.ON)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class AdSectionTest {

    @Test
    public void feedShowsTheBannerAdAndTheNativeAdSection() throws Exception {
        NewPageActivity activity = openPage("AD_FEED");

        // The carousel's first page is its ad slot (adPosition 1), the native section shows its ad's subtitle.
        boolean shown = idleUntil(() -> texts(activity).contains("轮播广告") && texts(activity).contains("本地服务器的信息流广告"));
        assertTrue(texts(activity).toString(), shown);
        assertTrue(activity.getSupportFragmentManager().getFragments().stream().anyMatch(f -> f instanceof HomeFragment));
    }

    @Test
    public void theSeriesChannelShowsItsFeedAd() throws Exception {
        HomeTests.startAppAtServer();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().visible().get();
        assertTrue(idleUntil(() -> HomeFragmentTest.feed(main) != null));
        TabLayout strip = HomeFragmentTest.pageFragment(main).getView().findViewById(com.cmcc.valrerex.layout.R.id.tabbar);
        strip.getTabAt(2).select();
        boolean shown = idleUntil(() -> HomeFragmentTest.feed(main) != null && "HOME_SERIES".equals(HomeFragmentTest.feed(main).getPageId())
                && texts(main).contains("本地服务器的信息流广告"));
        assertTrue(texts(main).toString(), shown);
        // no Close shows over the ad's picture (none is bound: a tap on it would count as an ad click)
        View ad = PayTestSupport.all(main.getWindow().getDecorView(), R.id.framelayout).stream().filter(View::isShown).findFirst().get();
        assertTrue(PayTestSupport.all(ad, R.id.close_button).stream().noneMatch(View::isShown));

        // Binding reports no click; a tap on the ad reports one, then.
        assertEquals(0, clicks());
        assertTrue(HomeTests.clickText(main, "本地服务器的信息流广告"));
        assertEquals(1, clicks());
    }

    /** The ad SDK's click reports in the log. */
    private static long clicks() {
        return ShadowLog.getLogsForTag("MIGUAd").stream().filter(l -> l.msg.startsWith("click FEED_NATIVE_AD")).count();
    }

    /** Opens the page from the main screen once it has built its frame (400 ms after onCreate). */
    private static NewPageActivity openPage(String pageId) throws Exception {
        HomeTests.startAppAtServer();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().visible().get();
        assertTrue(idleUntil(() -> ((TabLayout) main.findViewById(R.id.tabbar)).getTabCount() > 0));
        shadowOf(main.getApplication()).clearNextStartedActivities();
        RouterRule.getInstance().processAction(main, new JSONObject(
                "{\"type\":\"JUMP_INNER_NEW_PAGE\",\"params\":{\"frameID\":\"main-frame\",\"pageID\":\"" + pageId + "\"}}"));
        assertTrue(idleUntil(() -> shadowOf(main).peekNextStartedActivity() != null));
        Intent started = shadowOf(main).getNextStartedActivity();
        return Robolectric.buildActivity(NewPageActivity.class, started).setup().visible().get();
    }
}
