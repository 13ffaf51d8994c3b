/*
 * Landscape tests of MGDanmakuView.getNewBean, checking that pictures prepared for a waiting
 * message are not recycled. The first test loads the team list for wc001 from the local server and
 * installs it on the ChatRoomController singleton, then sends a message for team-a. It waits until
 * the call bitmap is set and checks the head bitmap is still usable 500 ms later. The second test
 * sends two hot-word messages back to back and checks that the first one's single emoticon bitmap
 * survives the second.
 */
package com.cmcc.union.miguworldcupsdk.danmaku;

import static com.cmcc.union.miguworldcupsdk.activity.WcTests.idleUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import com.cmcc.union.miguworldcupsdk.activity.WcTests;
import com.cmcc.union.miguworldcupsdk.bean.ChatPushBean;
import com.cmcc.union.miguworldcupsdk.controller.ChatRoomController;
import com.cmcc.union.miguworldcupsdk.networkobject.TeamListObject;
import com.cmcc.valrerex.foundation.network.RetrofitNetworkManager;
import java.time.Duration;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.annotation.experimental.LazyApplication.LazyLoad;

/** Bullet comments over the landscape player: a team's logo, downloaded for a message, and a hot word's emoticon stay drawable while the message waits to show. */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyLoad.ON)
@Config(qualifiers = "w640dp-h360dp-land-xhdpi")
public class MGDanmakuViewTest {

    @Test
    public void downloadedTeamLogoStaysUsableUntilTheMessageShows() throws Exception {
        WcTests.startAppAtServer();
        TeamListObject teams = new TeamListObject(RetrofitNetworkManager.getInstance(RuntimeEnvironment.getApplication()), "wc001");
        // The team list is installed and loaded before the view exists, so the logo lookup can
        // succeed when the message arrives.
        ChatRoomController.getInstance().setTeamListObject(teams);
        teams.refresh();
        idleUntil(() -> teams.getData() != null);

        Activity activity = Robolectric.buildActivity(Activity.class).setup().visible().get();
        MGDanmakuView view = new MGDanmakuView(activity);
        activity.setContentView(view);
        // Lets the view finish attaching and laying out before any message is handed to it.
        shadowOf(Looper.getMainLooper()).idle();

        ChatPushBean bean = new ChatPushBean();
        bean.setType("msg");
        bean.setMsg("好球");
        bean.setTeamNo("team-a");
        view.getNewBean(bean);
        // the message is handed on to be shown once its pictures are ready
        idleUntil(() -> bean.getCallBitmap() != null);
        // Another 500 ms of looper time lets later queued work run, so a bitmap recycled after the
        // hand-off would show up in the check.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertNotNull(bean.getHeadBitmap());
        assertFalse(bean.getHeadBitmap().isRecycled());
    }

    @Test
    public void aHotWordKeepsItsEmoticonWhenTheNextOneComes() throws Exception {
        WcTests.startAppAtServer();
        Activity activity = Robolectric.buildActivity(Activity.class).setup().visible().get();
        MGDanmakuView view = new MGDanmakuView(activity);
        activity.setContentView(view);
        shadowOf(Looper.getMainLooper()).idle();

        ChatPushBean first = hotWord("好球[dmk_call]");
        view.getNewBean(first);
        // The looper does not run between the two calls, so the first message is still waiting
        // when the second arrives.
        view.getNewBean(hotWord("漂亮[dmk_call]"));
        // the first message is still waiting to show: its emoticon must still be there to draw
        assertEquals(1, first.getBrowBitmap().size());
        assertFalse(first.getBrowBitmap().get(0).isRecycled());
    }

    /**
     * Builds a plain "msg" bean marked as a hot word; the text holds the marker the emoticon is
     * expected for.
     */
    private static ChatPushBean hotWord(String msg) {
        ChatPushBean bean = new ChatPushBean();
        bean.setType("msg");
        bean.setMsg(msg);
        bean.setHotwords(true);
        return bean;
    }
}
