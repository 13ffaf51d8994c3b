/*
 * Checks the About screen: the version line is the app's version name put into its string
 * resource, and each of the agreement and privacy rows starts the web browser screen. Navigation
 * runs off the main thread, so `opened` polls for the next started activity and then reads the
 * page the router stored for that screen. The page key is in the router's parameter store, not in
 * the intent, which is why the intent is only checked for its target class.
 */
package com.cmcc.valrerex.mgpersonalcenter.presentation.ui.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;
import com.cmcc.valrerex.foundation.util.AppUtil;
import com.cmcc.valrerex.layout.web.WebBrowserActivity;
import com.cmcc.valrerex.mgpersonalcenter.PayTestSupport;
import com.cmcc.valrerex.mgpersonalcenter.R;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.annotation.experimental.LazyApplication.LazyLoad;

/** About: the version shows, and the agreement and privacy entries open the web page of each. */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyLoad.ON)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class PersonalAppRegardActivityTest {

    @Test
    public void showsTheVersionAndOpensTheAgreementAndPrivacyPages() throws Exception {
        PayTestSupport.startAppAtServer();
        // Built straight away, not through My page, since About needs no sign-in.
        PersonalAppRegardActivity activity = Robolectric.buildActivity(PersonalAppRegardActivity.class).setup().get();
        assertEquals(activity.getString(R.string.mgpersonal_migu_video_version, AppUtil.getVersionName(activity)),
                ((TextView) activity.findViewById(R.id.ragard_app_version_code)).getText().toString());

        activity.findViewById(R.id.regard_user_protocol).performClick();
        // The user agreement and the privacy policy each open their own fixed page, told apart by
        // the page id in the address.
        assertTrue(opened().contains("pageId=ce38c7e02f4b46edaf732d4f5d3d6624"));
        activity.findViewById(R.id.regard_privacy_policy).performClick();
        assertTrue(opened().contains("pageId=4e49137715874327b72a31a3b40a02ef"));
    }

    /** The web screen the route starts (navigation runs after ARouter's interceptors, off the main thread), and its page. */
    private static String opened() throws InterruptedException {
        Intent[] next = new Intent[1];
        // A one-slot array lets the lambda save the intent it polled; `getNextStartedActivity`
        // removes the intent it returns, so it must be kept on the first non-null result.
        PayTestSupport.idleUntil(() -> (next[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null, 10000);
        assertEquals(WebBrowserActivity.class.getName(), next[0].getComponent().getClassName());
        // `String.valueOf` turns a missing parameter into "null", so the caller's `contains` fails
        // as an assertion rather than throwing.
        return String.valueOf(com.cmcc.valrerex.foundation.router.param.RouterParams.getInstance().getParam(WebBrowserActivity.class.getName(), 1));
    }
}
