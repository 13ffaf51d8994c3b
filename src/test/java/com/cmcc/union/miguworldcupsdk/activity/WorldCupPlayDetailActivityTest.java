package com.cmcc.union.miguworldcupsdk.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;
import com.cmcc.union.miguworldcupsdk.R;
import com.cmcc.valrerex.foundation.router.RouterRule;
import com.cmcc.valrerex.foundation.router.bean.ActionBean;
import java.time.Duration;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.annotation.experimental.LazyApplication.LazyLoad;
import org.robolectric.shadows.ShadowToast;

/** The match page, opened as a match row opens it: a match the server says is running builds the living view; a row without a match id opens a page that closes. */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyLoad.ON)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class WorldCupPlayDetailActivityTest {

    @Test
    public void liveMatchShowsTheLivingView() throws Exception {
        Intent intent = tapMatchRow("wc001");
        WorldCupPlayDetailActivity activity = Robolectric.buildActivity(WorldCupPlayDetailActivity.class, intent).setup().get();
        TextView title = activity.findViewById(R.id.tv_video_title);
        for (int i = 0; i < 50 && (activity.getLayoutView() == null || title.getText().length() == 0); i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        assertNotNull(activity.getLayoutView());
        assertEquals("A队 VS B队", title.getText().toString());
        // During the match the chat box opens the chat input.
        activity.findViewById(R.id.tv_chat).performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(WcChatInputActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(1, next.getIntExtra("OPEN_TYPE", 0));
    }

    @Test
    public void rowWithoutMatchIdOpensAPageThatCloses() throws Exception {
        ActivityController<WorldCupPlayDetailActivity> c = Robolectric.buildActivity(WorldCupPlayDetailActivity.class,
                tapMatchRow("")).setup();
        assertTrue(c.get().isFinishing());
        assertEquals(c.get().getString(R.string.wdcup_unable_get_match_detail), ShadowToast.getTextOfLatestToast());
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
