package com.cmcc.union.miguworldcupsdk.activity;

import static com.cmcc.union.miguworldcupsdk.activity.WcTests.find;
import static com.cmcc.union.miguworldcupsdk.activity.WcTests.idleUntil;
import static org.junit.Assert.assertNotNull;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import com.cmcc.union.miguworldcupsdk.R;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.annotation.experimental.LazyApplication.LazyLoad;
import org.robolectric.shadows.ShadowToast;

/** Comments on the match page: a comment sent from the comment input is listed in the comment tab. */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyLoad.ON)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class WcCommentInputActivityTest {

    @Test
    public void sentCommentIsListedInTheCommentTab() throws Exception {
        WcTests.startAppAtServer();
        WcTests.signIn("wcfan3");
        WorldCupPlayDetailActivity page = Robolectric.buildActivity(WorldCupPlayDetailActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), WorldCupPlayDetailActivity.class)
                        .putExtra(WorldCupPlayDetailActivity.PARAM_MGDB_ID, "wc001")).setup().get();
        TextView title = page.findViewById(R.id.tv_video_title);
        View root = page.getWindow().getDecorView();
        idleUntil(() -> title.getText().length() > 0 && find(root, "评论") != null);

        WcCommentInputActivity input = Robolectric.buildActivity(WcCommentInputActivity.class,
                new Intent(page, WcCommentInputActivity.class)).setup().get();
        ((EditText) input.findViewById(R.id.mini_video_edit)).setText("这场踢得真好");
        input.findViewById(R.id.send_comment_img).performClick();
        String sent = page.getString(R.string.wdcup_comment_success);
        idleUntil(() -> ShadowToast.getLatestToast() != null && find(ShadowToast.getLatestToast().getView(), sent) != null);
        assertNotNull(find(ShadowToast.getLatestToast().getView(), sent));

        View tab = find(root, "评论");
        while (!tab.getClass().getName().endsWith("TabLayout$TabView")) {
            tab = (View) tab.getParent();
        }
        tab.performClick();
        idleUntil(() -> find(root, "这场踢得真好") != null);
        assertNotNull(find(root, "这场踢得真好"));
    }
}
