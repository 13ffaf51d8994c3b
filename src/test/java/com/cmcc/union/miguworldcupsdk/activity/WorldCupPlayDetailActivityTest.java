package com.cmcc.union.miguworldcupsdk.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;
import com.cmcc.union.miguworldcupsdk.R;
import com.cmcc.union.miguworldcupsdk.activity.helper.WorldCupDetailLayoutHelper;
import com.cmcc.valrerex.foundation.router.RouterRule;
import com.cmcc.valrerex.foundation.router.bean.ActionBean;
import com.zendarel.uem.comm.AgentEngine;
import java.time.Duration;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.annotation.experimental.LazyApplication.LazyLoad;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

/**
 * The match page, opened as a match row opens it: a match the server says is running builds the living view and plays
 * its stream; a finished match builds the replay view, a coming one the preview; a match the server does not know
 * closes the page with its notice.
 */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyLoad.ON)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class WorldCupPlayDetailActivityTest {

    @Test
    public void liveMatchShowsTheLivingView() throws Exception {
        Intent intent = tapMatchRow("wc001");
        WorldCupPlayDetailActivity activity = Robolectric.buildActivity(WorldCupPlayDetailActivity.class, intent).setup().get();
        TextView title = activity.findViewById(R.id.tv_video_title);
        for (int i = 0; i < 150 && (activity.getLayoutView() == null || title.getText().length() == 0); i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        assertNotNull(activity.getLayoutView());
        assertEquals("A队 VS B队", title.getText().toString());
        // The stream's first frame is reported with the played video's file (Amber's play_start).
        WcTests.idleUntil(() -> AgentEngine.events().toString().contains("onEvent play_start"));
        assertTrue(AgentEngine.events().toString(), AgentEngine.events().toString().contains("onEvent play_start"));
        // During the match the chat box (on the 评论 tab) opens the chat input.
        WcTests.tapTab(activity, "评论");
        activity.findViewById(R.id.tv_chat).performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(WcChatInputActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(1, next.getIntExtra("OPEN_TYPE", 0));
    }

    @Test
    public void liveMatchOpensOnItsChatWithTheInputOnScreen() throws Exception {
        WorldCupPlayDetailActivity activity = Robolectric.buildActivity(WorldCupPlayDetailActivity.class, tapMatchRow("wc001")).setup().visible().get();
        View root = activity.getWindow().getDecorView();
        // The statistics above the tabs come after the tabs.
        WcTests.idleUntil(() -> WcTests.find(root, "射门") != null && activity.findViewById(R.id.layout_bottom) != null);
        View input = activity.findViewById(R.id.layout_bottom);
        int[] at = new int[2];
        input.getLocationOnScreen(at);
        assertTrue(at[1] + " + " + input.getHeight(), at[1] > 0 && at[1] + input.getHeight() <= root.getHeight());
    }

    @Test
    public void finishedMatchShowsTheReplayAndAComingOneThePreview() throws Exception {
        assertEquals(WorldCupDetailLayoutHelper.PP_TAG_REVIEW, stage("wc000"));
        assertEquals(WorldCupDetailLayoutHelper.PP_TAG_PREPARE, stage("wc002"));
    }

    @Test
    public void matchTheServerDoesNotKnowClosesThePage() throws Exception {
        WorldCupPlayDetailActivity activity = Robolectric.buildActivity(WorldCupPlayDetailActivity.class, tapMatchRow("wc404")).setup().get();
        WcTests.idleUntil(activity::isFinishing);
        assertTrue(activity.isFinishing());
        assertNotNull(WcTests.find(ShadowToast.getLatestToast().getView(), activity.getString(R.string.wdcup_program_not_open)));
    }

    /** The stage the match page built its view for (live, replay or preview), once the server's data came. */
    private static int stage(String mgdbId) throws Exception {
        WorldCupPlayDetailActivity page = Robolectric.buildActivity(WorldCupPlayDetailActivity.class, tapMatchRow(mgdbId)).setup().get();
        WcTests.idleUntil(() -> page.getLayoutView() != null);
        assertFalse(page.isFinishing());
        return (Integer) ReflectionHelpers.getField(page.getLayoutView(), "PP_TAG");
    }

    /** What a match row's tap starts (PPSportSingleMatchView: the route, with the match id, or "", in the action's extra). */
    private static Intent tapMatchRow(String mgdbId) throws Exception {
        WcTests.startAppAtServer();
        ActionBean row = new ActionBean();
        row.type = "JUMP_INNER_NEW_PAGE";
        row.params.pageID = "WORLDCUP_DETAIL";
        row.params.frameID = "default-frame";
        row.params.extra.put("mgdbID", mgdbId);
        RouterRule.getInstance().processAction(RuntimeEnvironment.getApplication(), row);
        Intent intent = WcTests.nextStarted();
        assertEquals(WorldCupPlayDetailActivity.class.getName(), intent.getComponent().getClassName());
        return intent;
    }
}
