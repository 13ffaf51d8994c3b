/*
 * Robolectric tests that walk the sports pages from the home screen, with data from the test
 * server that WcTests.startAppAtServer starts. open taps the served home entry 球队, checks that the
 * started intent targets the team list, and builds that activity from the intent. Each later page
 * is built the same way, from the intent that nextStarted returns after a tap, because Robolectric
 * does not launch started activities by itself. One test checks the team list and a team's detail
 * page: its info line, English name, three tabs and their lists. The other goes from a team to a
 * player and checks his info, English name, two tabs and height-and-weight line.
 */
package com.cmcc.valrerex.ppsport.view.activity;

import static com.cmcc.union.miguworldcupsdk.activity.WcTests.find;
import static com.cmcc.union.miguworldcupsdk.activity.WcTests.idleUntil;
import static com.cmcc.union.miguworldcupsdk.activity.WcTests.nextStarted;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.view.View;
import android.widget.TextView;
import com.cmcc.union.miguworldcupsdk.activity.WcTests;
import com.cmcc.valrerex.HomeTests;
import com.cmcc.valrerex.MainActivity;
import com.cmcc.valrerex.R;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.annotation.experimental.LazyApplication.LazyLoad;

/** The PPTV team pages: a season's teams come from the server and a tapped team opens its detail page with its players, videos and matches. */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyLoad.ON)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class PPSportsTeamListActivityTest {

    @Test
    public void seasonTeamsListAndATappedTeamShowsItsDetails() throws Exception {
        WcTests.startAppAtServer();
        Activity list = open();
        // The title is already set after setup, while the team rows come from the server and have
        // to be waited for.
        assertEquals("球队", ((TextView) list.findViewById(R.id.titleTxt)).getText().toString());
        View root = list.getWindow().getDecorView();
        idleUntil(() -> find(root, "B队") != null);
        assertTrue(find(root, "A队") != null && find(root, "Team B") != null);

        WcTests.tap(find(root, "B队"));
        Intent next = nextStarted();
        // The same intent is then passed to buildActivity, so the detail page sees whatever extras
        // the list put in it.
        assertEquals(PPTeamDetailActivity.class.getName(), next.getComponent().getClassName());
        Activity detail = Robolectric.buildActivity(PPTeamDetailActivity.class, next).setup().visible().get();
        TextView info = detail.findViewById(R.id.tv_team_info);
        idleUntil(() -> info.getText().length() > 0);
        assertEquals("1902/乙国", info.getText().toString());
        assertEquals("Team B", ((TextView) detail.findViewById(R.id.tv_team_name_en)).getText().toString());
        // The server's tab setting: players, videos and matches.
        TabLayout tabs = detail.findViewById(R.id.tablayout);
        // The tabs are set from the server, so the test waits for all three before reading the
        // first tab's title.
        idleUntil(() -> tabs.getTabCount() == 3);
        assertEquals("球员", tabs.getTabAt(0).getText().toString());
        // Each tab lists what the server holds for the team: its players, the videos its name finds, its matches.
        View page = detail.getWindow().getDecorView();
        // A player and a video title are awaited together, since either list may fill in after the
        // other.
        idleUntil(() -> find(page, "乙前锋") != null && find(page, "B队三次夺冠之路") != null);
        assertTrue(find(page, "乙前锋") != null && find(page, "乙教练") != null);
        assertTrue(find(page, "B队三次夺冠之路") != null);
        // Index 2 selects the third tab, the matches, where a live match shows 直播中.
        tabs.getTabAt(2).select();
        idleUntil(() -> find(page, "直播中") != null);
        assertTrue(find(page, "直播中") != null);
    }

    @Test
    public void aTappedPlayerShowsHisFactsAndTabs() throws Exception {
        WcTests.startAppAtServer();
        View root = open().getWindow().getDecorView();
        idleUntil(() -> find(root, "A队") != null);
        WcTests.tap(find(root, "A队"));
        // The detail page is built from the intent the tap on A队 started, as in the first test.
        Activity team = Robolectric.buildActivity(PPTeamDetailActivity.class, nextStarted()).setup().visible().get();
        View page = team.getWindow().getDecorView();
        idleUntil(() -> find(page, "甲前锋") != null);

        WcTests.tap(find(page, "甲前锋"));
        Intent next = nextStarted();
        assertEquals(PPPlayerDetailActivity.class.getName(), next.getComponent().getClassName());
        Activity player = Robolectric.buildActivity(PPPlayerDetailActivity.class, next).setup().visible().get();
        TextView info = player.findViewById(R.id.tv_player_info);
        TabLayout tabs = player.findViewById(R.id.tablayout);
        TextView heightWeight = player.findViewById(R.id.tv_height_weight);
        // All three views fill in later, so the test waits for all of them at once before
        // asserting on any.
        idleUntil(() -> info.getText().length() > 0 && tabs.getTabCount() == 2 && heightWeight.getText().length() > 0);
        // Only the end of the info line is fixed; whatever comes before /A队/9号/前锋 is not checked.
        assertTrue(info.getText().toString().endsWith("/A队/9号/前锋"));
        assertEquals("Jia Forward", ((TextView) player.findViewById(R.id.tv_player_name_en)).getText().toString());
        assertEquals("资料", tabs.getTabAt(0).getText().toString());
        // Height and weight are joined by three spaces.
        assertEquals("182cm   76kg", heightWeight.getText().toString());
    }

    /** The home page's served entry 球队 opens the season's team list. */
    private static Activity open() throws Exception {
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().visible().get();
        // HomeTests.idleUntil returns whether the condition held, so assertTrue turns a timeout
        // into a failure here.
        assertTrue(HomeTests.idleUntil(() -> HomeTests.texts(home).contains("球队")));
        assertTrue(HomeTests.clickText(home, "球队"));
        Intent next = nextStarted();
        assertEquals(PPSportsTeamListActivity.class.getName(), next.getComponent().getClassName());
        // The list activity is built from the intent the home entry started, so it gets that
        // intent's extras.
        return Robolectric.buildActivity(PPSportsTeamListActivity.class, next).setup().get();
    }
}
