/*
 * Tests the signed-in creator's own videos page, which opens from the video count on the My page.
 * ownVideosPage does the shared setup and waits until the star-level text reads Lv1, so both tests
 * start from a page that has its data. Each test then taps a tile and takes the activity it
 * started through SignedIn.openNext. The star test compares the cover's height with dip sizes and
 * uses levelTop to place level labels above or below the cover's bottom edge.
 */
package com.cmcc.valrerex.mgpersonalcenter.gkmodule.activities;

import static com.cmcc.valrerex.mgpersonalcenter.PayTestSupport.idleUntil;
import static com.cmcc.valrerex.mgpersonalcenter.PayTestSupport.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;
import com.cmcc.valrerex.foundation.util.DeviceUtil;
import com.cmcc.valrerex.mgpersonalcenter.PayTestSupport;
import com.cmcc.valrerex.mgpersonalcenter.PersonalCenterActivity;
import com.cmcc.valrerex.mgpersonalcenter.R;
import com.cmcc.valrerex.mgpersonalcenter.SignedIn;
import java.util.ArrayList;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.annotation.experimental.LazyApplication.LazyLoad;

/** The own videos page (My page → 视频): its 星级 tile shows the star level, its 我的主页 tile opens the own home page. */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyLoad.ON)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class GGuestOtherPersonalActivityTest {

    /** Signs the creator in and opens their videos page from the My page's 视频 count. */
    private static Activity ownVideosPage() throws Exception {
        // The server comes before the sign-in, which goes through it.
        PayTestSupport.startAppAtServer();
        SignedIn.throughLoginScreen("zhouming@example.com", "creator89");
        PersonalCenterActivity my = Robolectric.buildActivity(PersonalCenterActivity.class).setup().visible().get();
        my.findViewById(R.id.personal_head_tv_video_label).performClick();
        Activity page = SignedIn.openNext(my);
        assertTrue(page instanceof GGuestOtherPersonalActivity);
        // Waits up to 10 s for Lv1, the level this account holds. Until then the server's answer
        // has not been bound.
        assertTrue(idleUntil(() -> "Lv1".contentEquals(((TextView) page.findViewById(R.id.g_guset_personal_video_title_data_1)).getText()), 10000));
        return page;
    }

    @Test
    public void theStarTileShowsTheLevelReached() throws Exception {
        Activity page = ownVideosPage();
        page.findViewById(R.id.g_guset_personal_star).performClick();
        Activity stars = SignedIn.openNext(page);
        assertTrue(stars instanceof GKPlayActivity);
        assertTrue(texts(stars.getWindow().getDecorView(), R.id.g_guest_play_title).contains("我的星级"));
        // Level 1: the cover hides the four levels above it, and 1星 shows below it.
        View cover = stars.findViewById(R.id.g_guest_star_count);
        // The cover is an 18 dp base plus one 186 dp band for each hidden level. At level 1 that
        // is 18 + 4 × 186 = 762 dp, converted through dip2px piece by piece as the page does.
        assertEquals(DeviceUtil.dip2px(stars, 18) + 4 * DeviceUtil.dip2px(stars, 186), cover.getHeight());
        // A label whose top lies above the cover's bottom is under the cover.
        assertTrue(levelTop(stars, "2星") < cover.getBottom());
        // The reached level starts at or below the cover's bottom edge, so it stays visible.
        assertTrue(levelTop(stars, "1星") >= cover.getBottom());
    }

    @Test
    public void theHomePageTileOpensTheOwnHomePage() throws Exception {
        Activity page = ownVideosPage();
        page.findViewById(R.id.g_guset_personal_title_0).performClick();
        Activity home = SignedIn.openNext(page);
        assertTrue(home instanceof GGuestPersonalHomePageActivity);
    }

    /**
     * Gives the top, in its parent's coordinates, of the first view whose text contains the label.
     * It throws if no view matches.
     */
    private static int levelTop(Activity stars, String level) {
        ArrayList<View> found = new ArrayList<>();
        stars.getWindow().getDecorView().findViewsWithText(found, level, View.FIND_VIEWS_WITH_TEXT);
        return found.get(0).getTop();
    }
}
