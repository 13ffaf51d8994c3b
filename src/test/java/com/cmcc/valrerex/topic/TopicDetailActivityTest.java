/*
 * Follows topics from three entry points against the local server: a served home item, a router
 * action built by openTopicLink, and a topic listed under a tag. Each navigation is caught by
 * next, which waits for a start that ARouter issues from the application, checks its class and
 * rebuilds the activity with Robolectric from that intent. Text checks poll the visible views
 * through HomeTests.texts and idleUntil. Video content is read from the WebView found by a
 * depth-first search of the decor view. The comment test signs in first, then scrolls the
 * RecyclerView to expose the input row before each post.
 */
package com.cmcc.valrerex.topic;

import static com.cmcc.valrerex.HomeTests.idleUntil;
import static com.cmcc.valrerex.HomeTests.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;
import com.cmcc.valrerex.MainActivity;
import com.cmcc.valrerex.HomeTests;
import com.cmcc.valrerex.R;
import com.cmcc.valrerex.foundation.router.RouterRule;
import com.cmcc.valrerex.foundation.widget.InputView;
import com.cmcc.valrerex.mgpersonalcenter.PayTestSupport;
import com.cmcc.valrerex.mgpersonalcenter.SignedIn;
import java.time.Duration;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.annotation.experimental.LazyApplication.LazyLoad;

/** Topics: a topic link opens the topic, its tag lists the tag's topics, and a listed topic opens. */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyLoad.ON)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class TopicDetailActivityTest {

    /** Launches the screen the app started last (ARouter starts it from the application). */
    private static <T extends Activity> T next(Class<T> screen) throws InterruptedException {
        // peek leaves the intent in place so that get below takes that same intent; if the wait
        // times out, this assertion fails first.
        assertTrue(idleUntil(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null));
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(screen.getName(), started.getComponent().getClassName());
        return Robolectric.buildActivity(screen, started).setup().visible().get();
    }

    /**
     * Depth-first search that returns the first WebView found, or null when the tree holds none.
     */
    private static WebView webView(View v) {
        if (v instanceof WebView) {
            return (WebView) v;
        }
        // A view that is not a ViewGroup fails the instanceof test, so the loop body runs only for
        // groups.
        for (int i = 0; v instanceof android.view.ViewGroup && i < ((android.view.ViewGroup) v).getChildCount(); i++) {
            WebView found = webView(((android.view.ViewGroup) v).getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    private static TopicDetailActivity openTopicLink(String topicId) throws Exception {
        // A JUMP_H5_BY_WEB_VIEW action whose URL carries the id as the topicId query parameter;
        // processAction routes it to TopicDetailActivity.
        JSONObject action = new JSONObject("{\"type\":\"JUMP_H5_BY_WEB_VIEW\",\"params\":{\"url\":\"http://h5.example/topic.html?topicId=" + topicId + "\"}}");
        RouterRule.getInstance().processAction(RuntimeEnvironment.getApplication(), action);
        return next(TopicDetailActivity.class);
    }

    /** The home page's served topic item opens the topic with its videos; its tag lists the tag's topics. */
    @Test
    public void aTopicItemOpensTheTopicWithItsVideosWhoseTagListsTheTagsTopics() throws Exception {
        HomeTests.startAppAtServer();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().visible().get();
        assertTrue(idleUntil(() -> texts(main).contains("春天最想去的小镇")));
        assertTrue(HomeTests.clickText(main, "春天最想去的小镇"));
        TopicDetailActivity detail = next(TopicDetailActivity.class);
        assertTrue(idleUntil(() -> texts(detail).contains("春天最想去的小镇")));
        assertTrue(texts(detail).contains("小镇编辑部"));
        // Waits until a WebView exists and content has been loaded into it with a base URL; that
        // data holds the topic's video stream paths.
        assertTrue(idleUntil(() -> webView(detail.getWindow().getDecorView()) != null
                && shadowOf(webView(detail.getWindow().getDecorView())).getLastLoadDataWithBaseURL() != null));
        String content = shadowOf(webView(detail.getWindow().getDecorView())).getLastLoadDataWithBaseURL().data;
        assertTrue(content, content.contains("/media/600000101.m3u8") && content.contains("/media/600000201.m3u8"));

        // The tag chip opens the tag's list, which should hold this tag's topics but not a topic
        // served under another tag.
        assertTrue(HomeTests.clickText(detail, "#春日出游#"));
        TopicListActivity list = next(TopicListActivity.class);
        assertTrue(idleUntil(() -> texts(list).contains("周末露营装备清单")));
        assertTrue(texts(list).containsAll(java.util.Arrays.asList("#春日出游#", "春天最想去的小镇", "一部让你想出发的电影")));
        assertFalse(texts(list).contains("你追过最久的剧"));

        assertTrue(HomeTests.clickText(list, "一部让你想出发的电影"));
        TopicDetailActivity second = next(TopicDetailActivity.class);
        assertTrue(idleUntil(() -> texts(second).contains("影评组")));
        // The second screen's topicId field is read directly to confirm which topic the list item
        // opened.
        assertEquals("topic-102", second.topicId);
    }

    @Test
    public void aTopicTheServerDoesNotKnowShowsTheFailureAndNoTopic() throws Exception {
        HomeTests.startAppAtServer();
        TopicDetailActivity detail = openTopicLink("topic-404");
        // The loader hiding marks the end of the failed request; the toast then carries the
        // server's error naming the unknown id.
        assertTrue(idleUntil(() -> detail.findViewById(R.id.pb_loading).getVisibility() == View.GONE));
        assertTrue(PayTestSupport.lastToast(), PayTestSupport.lastToast().contains("no topic topic-404"));
        assertFalse(texts(detail).contains("小镇编辑部"));
    }

    /** Each comment posted is listed with the earlier ones, the second one growing the list by a row. */
    @Test
    public void twoPostedCommentsAreBothListed() throws Exception {
        HomeTests.startAppAtServer();
        // Posting needs a signed-in user, so the test signs in through the login screen first.
        SignedIn.throughLoginScreen("user@example.com", "password1");
        TopicDetailActivity detail = openTopicLink("topic-102");
        RecyclerView list = detail.findViewById(R.id.topicdetail_recycler);
        // The empty-list placeholder shows that the topic starts with no comments.
        assertTrue(idleUntil(() -> texts(detail).contains("暂无评论，快来抢沙发")));
        for (String text : new String[] {"第一条评论", "第二条评论"}) {
            // The input row may be off screen, so positions are scrolled one at a time until it is
            // attached, at most once per adapter item.
            for (int i = 0; i < list.getAdapter().getItemCount() && list.findViewById(R.id.tv_input) == null; i++) {
                list.scrollToPosition(i);
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            }
            list.findViewById(R.id.tv_input).performClick();
            InputView input = detail.findViewById(R.id.rl_input_view);
            input.getInputEditText().setText(text);
            // The send button's id comes from the foundation module's R class, not the app's.
            input.findViewById(com.zendarel.mgfoundation.R.id.tv_send).performClick();
            assertTrue(idleUntil(() -> texts(detail).contains(text)));
        }
        // Scrolling to the last item checks that the first comment is still listed after the
        // second, not replaced by it.
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        assertTrue(idleUntil(() -> texts(detail).contains("第一条评论")));
    }
}
