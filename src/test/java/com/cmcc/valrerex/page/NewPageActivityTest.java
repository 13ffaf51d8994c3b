/*
 * Drives NewPageActivity through RouterRule's JUMP_INNER_NEW_PAGE action, either with a JSON
 * action built in open or by tapping the more link on the home screen. In both paths the router
 * starts the screen off the calling thread, so the test waits on the application's
 * started-activity queue, checks the component and builds the activity from that intent. One test
 * checks the title and sections of a known page; the other checks that an unknown page ID leaves
 * the content empty and the screen open.
 */
package com.cmcc.valrerex.page;

import static com.cmcc.valrerex.HomeTests.idleUntil;
import static com.cmcc.valrerex.HomeTests.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.FrameLayout;
import com.cmcc.valrerex.HomeTests;
import com.cmcc.valrerex.MainActivity;
import com.cmcc.valrerex.R;
import com.cmcc.valrerex.foundation.router.RouterRule;
import com.cmcc.valrerex.layout.mainfragment.HomeFragment;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.annotation.experimental.LazyApplication.LazyLoad;
import org.robolectric.shadows.ShadowDialog;

/** A server-defined page opened through RouterRule's JUMP_INNER_NEW_PAGE (a section's more link). */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyLoad.ON)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class NewPageActivityTest {

    private static NewPageActivity open(String pageId) throws Exception {
        // pageId is spliced into the JSON text as it is, so it must not contain quotes or other
        // characters that need escaping.
        JSONObject action = new JSONObject("{\"type\":\"JUMP_INNER_NEW_PAGE\",\"params\":{\"frameID\":\"main-frame\",\"pageID\":\"" + pageId + "\"}}");
        RouterRule.getInstance().processAction(RuntimeEnvironment.getApplication(), action);
        // ARouter runs its interceptors on a worker thread, then starts the screen on the main thread.
        assertTrue(idleUntil(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null));
        // peek only looks at the queue; get then removes the intent, so a later wait sees only
        // newer starts.
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(NewPageActivity.class.getName(), started.getComponent().getClassName());
        return Robolectric.buildActivity(NewPageActivity.class, started).setup().visible().get();
    }

    @Test
    public void aSectionsMoreLinkOnTheHomePageOpensItsPageWithItsTitleAndSections() throws Exception {
        HomeTests.startAppAtServer();
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().visible().get();
        assertTrue(idleUntil(() -> texts(home).contains("更多")));
        assertTrue(HomeTests.clickText(home, "更多"));
        assertTrue(idleUntil(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null));
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(NewPageActivity.class.getName(), started.getComponent().getClassName());
        NewPageActivity activity = Robolectric.buildActivity(NewPageActivity.class, started).setup().visible().get();
        // The page's sections arrive from the server after creation, so the test waits for their
        // text before it reads the title and the fragment.
        assertTrue(idleUntil(() -> texts(activity).contains("全部电影")));
        assertEquals("春日片单", activity.titleTxt.getText().toString());
        assertTrue(activity.homeFragment instanceof HomeFragment);
    }

    @Test
    public void aPageIdTheServerDoesNotKnowLeavesThePageEmpty() throws Exception {
        HomeTests.startAppAtServer();
        NewPageActivity activity = open("NO_SUCH_PAGE");
        // The loading lock that initView set is released when the answer comes.
        assertTrue(idleUntil(() -> !ShadowDialog.getLatestDialog().isShowing()));
        // With no page from the server, nothing is added to the content panel and homeFragment
        // stays null, yet the activity does not finish.
        FrameLayout content = activity.findViewById(R.id.contentPanel);
        assertEquals(0, content.getChildCount());
        assertEquals(null, activity.homeFragment);
        assertEquals(false, activity.isFinishing());
    }
}
