package com.cmcc.union.miguworldcupsdk.activity;

import static com.cmcc.union.miguworldcupsdk.activity.WcTests.find;
import static com.cmcc.union.miguworldcupsdk.activity.WcTests.idleUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import com.cmcc.union.miguworldcupsdk.R;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.annotation.experimental.LazyApplication.LazyLoad;
import org.robolectric.shadows.ShadowToast;

/** Comments on a past match's page: its comment box opens the comment input, and a comment sent from there is listed when the page opens again. */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyLoad.ON)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class WcCommentInputActivityTest {

    @Test
    public void sentCommentIsListedWhenThePageOpensAgain() throws Exception {
        // A past match: its page's comment box opens the comment input.
        WorldCupPlayDetailActivity page = WcTests.signedInMatchRoom("wc000");
        TextView title = page.findViewById(R.id.tv_video_title);
        View root = page.getWindow().getDecorView();
        idleUntil(() -> title.getText().length() > 0 && find(root, "评论") != null);
        assertEquals("C队 VS D队", title.getText().toString());
        page.findViewById(R.id.tv_chat).performClick();
        Intent opened = shadowOf(page).getNextStartedActivity();
        assertEquals(WcCommentInputActivity.class.getName(), opened.getComponent().getClassName());

        WcCommentInputActivity input = Robolectric.buildActivity(WcCommentInputActivity.class, opened).setup().get();
        ((EditText) input.findViewById(R.id.mini_video_edit)).setText("这场踢得真好");
        input.findViewById(R.id.send_comment_img).performClick();
        String sent = page.getString(R.string.wdcup_comment_success);
        idleUntil(() -> ShadowToast.getLatestToast() != null && find(ShadowToast.getLatestToast().getView(), sent) != null);
        assertNotNull(find(ShadowToast.getLatestToast().getView(), sent));

        // The open list is not refreshed on success: the page opened again lists it.
        View again = Robolectric.buildActivity(WorldCupPlayDetailActivity.class, page.getIntent()).setup().get()
                .getWindow().getDecorView();
        idleUntil(() -> find(again, "这场踢得真好") != null);
        assertNotNull(find(again, "这场踢得真好"));
        // Its text runs across the row (not cut to the reply button's width).
        assertTrue(find(again, "这场踢得真好").getWidth() > again.getWidth() / 2);
    }
}
