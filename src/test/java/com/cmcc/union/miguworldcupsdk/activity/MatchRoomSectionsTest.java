package com.cmcc.union.miguworldcupsdk.activity;

import static com.cmcc.union.miguworldcupsdk.activity.WcTests.idleUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.webkit.WebView;
import com.cmcc.valrerex.start.Host;
import com.cmcc.valrerex.start.ShadowWebViewPage;
import com.cmcc.union.miguworldcupsdk.R;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.annotation.experimental.LazyApplication.LazyLoad;

/**
 * The live match's room: the corps bar shows once the server ranks the two teams' corps, in the versus form; the
 * statistics tab loads the match's H5 page, which the server answers for that match; a team's logo in the match's
 * statistics opens that team's page.
 */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyLoad.ON)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class MatchRoomSectionsTest {

    @Test
    public void corpsBarShowsTheServedRanking() throws Exception {
        WcTests.startAppAtServer();
        WorldCupPlayDetailActivity page = WcTests.matchRoom("wc001").setup().get();
        idleUntil(() -> page.findViewById(R.id.re_call_layout) != null && page.findViewById(R.id.re_call_layout).isShown());
        assertEquals(View.VISIBLE, page.findViewById(R.id.re_call_layout).getVisibility());
        // Two corps: the versus form.
        assertEquals(View.VISIBLE, page.findViewById(R.id.rl_crops_vs).getVisibility());
        assertEquals(View.GONE, page.findViewById(R.id.rl_crops_winner).getVisibility());
    }

    @Test
    public void statisticsTabLoadsTheMatchsServedPage() throws Exception {
        WorldCupPlayDetailActivity page = openMatch();
        // the tab bar is laid out again as the page's data comes; its first tab's chat is built last
        idleUntil(() -> com.cmcc.union.miguworldcupsdk.fragment.ChatNewFragmentTest.chat(page.getSupportFragmentManager()) != null);
        WcTests.tapTab(page, "数据");
        String url = "http://127.0.0.1:" + Host.startServer() + "/h5/wc/statistics.html?mgdbId=wc001&platform=android";
        WebView[] web = new WebView[1];
        idleUntil(() -> (web[0] = page.findViewById(R.id.nested_webview)) != null
                && ((ShadowWebViewPage) shadowOf(web[0])).status == 200);
        assertEquals(url, shadowOf(web[0]).getLastLoadedUrl());
        assertTrue(((ShadowWebViewPage) shadowOf(web[0])).page.contains("<h1>A队 VS B队 比赛统计</h1>"));
    }

    /** Signed in: the statistics page's GET_USER_INFO gets the user; a page on another host it goes on to gets fail, and its router action is not run. */
    @Test
    public void onlyTheStatisticsPagesHostGetsTheUserInfo() throws Exception {
        WorldCupPlayDetailActivity page = WcTests.signedInMatchRoom("wc001");
        idleUntil(() -> com.cmcc.union.miguworldcupsdk.fragment.ChatNewFragmentTest.chat(page.getSupportFragmentManager()) != null);
        WcTests.tapTab(page, "数据");
        WebView[] web = new WebView[1];
        idleUntil(() -> (web[0] = page.findViewById(R.id.nested_webview)) != null
                && ((ShadowWebViewPage) shadowOf(web[0])).status == 200);
        String ask = "{\"type\":\"GET_USER_INFO\"}";
        assertTrue(com.cmcc.valrerex.layout.web.WebBrowserActivityTest.askBridge(web[0], ask, "js_cb_1").contains("usertoken"));

        String other = "http://localhost:" + Host.startServer() + "/h5/channel.html";
        web[0].loadUrl(other);
        String answer = com.cmcc.valrerex.layout.web.WebBrowserActivityTest.askBridge(web[0], ask, "js_cb_2");
        assertTrue(answer, answer.contains("fail") && !answer.contains("usertoken"));
        String open = "{\"type\":\"JUMP_H5_BY_WEB_VIEW\",\"params\":{\"url\":\"" + other + "\"}}";
        assertTrue(com.cmcc.valrerex.layout.web.WebBrowserActivityTest.askBridge(web[0], open, "js_cb_3").contains("fail"));
    }

    @Test
    public void teamLogoOpensItsTeamPage() throws Exception {
        WorldCupPlayDetailActivity page = openMatch();
        idleUntil(() -> page.findViewById(R.id.iv_team2_icon) != null && page.findViewById(R.id.iv_team2_icon).isShown());
        WcTests.tap(page.findViewById(R.id.iv_team2_icon));
        assertEquals("com.cmcc.valrerex.ppsport.view.activity.PPTeamDetailActivity", WcTests.nextStarted().getComponent().getClassName());
        assertEquals("team-b", com.cmcc.valrerex.foundation.router.param.RouterParams.getInstance()
                .getParam("com.cmcc.valrerex.ppsport.view.activity.PPTeamDetailActivity", 1));
    }

    /** The app started at the server, and match wc001's page open and shown. */
    private static WorldCupPlayDetailActivity openMatch() throws Exception {
        WcTests.startAppAtServer();
        return WcTests.matchRoom("wc001").setup().visible().get();
    }
}
