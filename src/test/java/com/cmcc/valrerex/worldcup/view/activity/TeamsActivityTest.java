/*
 * Checks the teams page, and the screens it opens, against the test server. openTeams starts the
 * app at the server, routes a JUMP_INNER_NEW_PAGE action for WC-TEAMS, builds the activity from
 * the recorded intent and waits until the named team shows. openTeam then taps that team and
 * builds TeamThemeActivity from the next started intent. The tests read the theme page's name,
 * description and videos, follow the player tab into PlayerActivity, and tap share until a popup
 * panel appears.
 */
package com.cmcc.valrerex.worldcup.view.activity;

import static com.cmcc.union.miguworldcupsdk.activity.WcTests.find;
import static com.cmcc.union.miguworldcupsdk.activity.WcTests.idleUntil;
import static com.cmcc.union.miguworldcupsdk.activity.WcTests.nextStarted;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;
import com.cmcc.union.miguworldcupsdk.activity.WcTests;
import com.cmcc.valrerex.R;
import com.cmcc.valrerex.foundation.router.ActionHolder;
import com.cmcc.valrerex.foundation.router.RouterRule;
import com.cmcc.valrerex.foundation.router.bean.ActionBean;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.annotation.experimental.LazyApplication.LazyLoad;

/** Teams: the team list comes from the server, its share button opens the share panel, and a tapped team opens its theme page with its videos. */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyLoad.ON)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class TeamsActivityTest {

    @Test
    public void tappedTeamOpensItsThemePage() throws Exception {
        Activity theme = openTeam("B队");
        assertEquals("B队", ((TextView) theme.findViewById(R.id.tv_team_name)).getText().toString());
        assertEquals("B队三次夺冠", ((TextView) theme.findViewById(R.id.tv_team_description)).getText().toString());
        // It lists the team's own videos.
        View videos = theme.findViewById(R.id.rv_player_video);
        // Videos load after the page opens, and the A队 title must be absent, so only this team's
        // videos show.
        idleUntil(() -> find(videos, "B队三次夺冠之路") != null);
        assertNotNull(find(videos, "B队三次夺冠之路"));
        assertNull(find(videos, "A队进球集锦"));
    }

    @Test
    public void playerTappedInTheTeamsPlayerListOpensHisPageWithItsTabs() throws Exception {
        Activity theme = openTeam("A队");
        View tab = find(theme.findViewById(R.id.team_theme_tabLayout), "球员");
        // The tab's label is a child of the clickable tab view, so the walk climbs to the ancestor
        // that takes the click.
        while (!tab.isClickable()) {
            tab = (View) tab.getParent();
        }
        tab.performClick();
        View root = theme.getWindow().getDecorView();
        idleUntil(() -> find(root, "甲前锋") != null);
        WcTests.tap(find(root, "甲前锋"));
        Intent next = nextStarted();
        assertEquals(PlayerActivity.class.getName(), next.getComponent().getClassName());
        // visible() attaches and lays out the window, which the width check below needs, since a
        // view that has not been laid out reports width 0.
        Activity player = Robolectric.buildActivity(PlayerActivity.class, next).setup().visible().get();
        View tabs = player.findViewById(R.id.player_tabLayout);
        assertNotNull(find(tabs, "视频"));
        assertNotNull(find(tabs, "资料"));
        // Its back shows (an image with a size) and closes the page.
        assertTrue(player.findViewById(R.id.iv_team_back).getWidth() > 0);
        assertNotNull(((android.widget.ImageView) player.findViewById(R.id.iv_team_back)).getDrawable());
        player.findViewById(R.id.back_player).performClick();
        // isFinishing turns true once the back view's click has called finish.
        assertTrue(player.isFinishing());
    }

    @Test
    public void shareOpensTheSharePanel() throws Exception {
        Activity teams = openTeams("A队");
        // A tap before the page's share info came does nothing: the viewer taps again.
        idleUntil(() -> panel() != null || !teams.findViewById(R.id.iv_share).performClick());
        PopupWindow panel = panel();
        assertNotNull(panel);
        assertNotNull(find(panel.getContentView(), "朋友圈"));
    }

    private static PopupWindow panel() {
        // The shadow application keeps the latest shown popup window, and this is null while none
        // has been shown.
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    }

    private static Activity openTeams(String name) throws Exception {
        WcTests.startAppAtServer();
        ActionBean action = ActionHolder.getInstance().getActionByType("JUMP_INNER_NEW_PAGE");
        action.params.pageID = "WC-TEAMS";
        RouterRule.getInstance().processAction(RuntimeEnvironment.getApplication(), action);
        Intent next = nextStarted();
        assertEquals(TeamsActivity.class.getName(), next.getComponent().getClassName());
        Activity teams = Robolectric.buildActivity(TeamsActivity.class, next).setup().get();
        View root = teams.getWindow().getDecorView();
        // Team names come from the server, so the looper is idled until the named team is on
        // screen. The no-data view being GONE confirms that the list loaded rather than showing an
        // empty state.
        idleUntil(() -> find(root, name) != null);
        assertEquals(View.GONE, teams.findViewById(R.id.tv_no_data).getVisibility());
        return teams;
    }

    private static Activity openTeam(String name) throws Exception {
        Activity teams = openTeams(name);
        // Tapping the team starts TeamThemeActivity through the application, and the theme page is
        // built with visible() so its views are laid out.
        WcTests.tap(find(teams.getWindow().getDecorView(), name));
        Intent next = nextStarted();
        assertEquals(TeamThemeActivity.class.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(TeamThemeActivity.class, next).setup().visible().get();
    }
}
