/*
 * Tests the wake-up ad from load to close. openAd loads the ad from the local server through
 * AwakenAdUtil on a plain activity, waits for the intent it starts, and builds the ad screen from
 * that intent. The three tests then check the countdown, the skip button together with a reopen
 * that has no ad, and the tap through to the landing page. Each test sets the server address
 * before it first fetches the application.
 */
package com.cmcc.valrerex.foundation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;
import com.cmcc.valrerex.HomeTests;
import com.cmcc.valrerex.foundation.router.param.RouterParams;
import com.cmcc.valrerex.layout.web.WebBrowserActivity;
import com.cmcc.valrerex.start.Host;
import com.zendarel.mgfoundation.R;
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

/** Wake-up ad: the ad from the local server opens AwakenAdActivity, which counts down, can be skipped, and a tap follows its link. */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyLoad.ON)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class AwakenAdActivityTest {

    /** Loads the wake-up ad as the app does and opens the screen it starts. */
    private static ActivityController<AwakenAdActivity> openAd(Application app) throws InterruptedException {
        // A bare activity is the screen the ad is started from, so its shadow records the start.
        android.app.Activity front = Robolectric.buildActivity(android.app.Activity.class).setup().get();
        new AwakenAdUtil(front, front.getClass().getName()).loadAD();
        Intent started = null;
        // This polls up to 400 times, each pass advancing 50 ms of looper clock and sleeping 20 ms
        // of real time so the network answer can land. That allows at most 20 s of app time.
        for (int i = 0; i < 400 && started == null; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(20);
            started = shadowOf(front).getNextStartedActivity();
        }
        assertEquals(AwakenAdActivity.class.getName(), started.getComponent().getClassName());
        // setup runs create, start and resume with the intent the load started.
        return Robolectric.buildActivity(AwakenAdActivity.class, started).setup();
    }

    @Test
    public void adCountsDownAndClosesByItself() throws Exception {
        Host.pointAppAtServer(Host.startServer());
        Application app = RuntimeEnvironment.getApplication();
        AwakenAdActivity ad = openAd(app).get();
        TextView skip = ad.findViewById(R.id.awakeskip_button);
        // The label reads the skip text plus 4 after one second and plus 3 after two, so the count
        // starts at 5 and drops by one each second.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        assertEquals(app.getString(R.string.foundation_jump_ad) + 4, skip.getText().toString());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        assertEquals(app.getString(R.string.foundation_jump_ad) + 3, skip.getText().toString());
        assertFalse(ad.isFinishing());
        // Three more seconds make five since setup, and by then the screen has finished by itself.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3000));
        assertTrue(ad.isFinishing());
    }

    @Test
    public void skipClosesAtOnceAndAMissingAdOpensNothing() throws Exception {
        Host.pointAppAtServer(Host.startServer());
        Application app = RuntimeEnvironment.getApplication();
        // The controller is kept so the screen's lifecycle can be run through to destroy below.
        ActivityController<AwakenAdActivity> shown = openAd(app);
        AwakenAdActivity ad = shown.get();
        ad.findViewById(R.id.awakeskip_button).performClick();
        // Skip finishes the screen at once, without any looper run.
        assertTrue(ad.isFinishing());

        // once the closed screen is gone, opening it again without a new load closes it straight away
        shown.pause().stop().destroy();
        // Built with no intent and no fresh load, the screen finishes during setup.
        AwakenAdActivity empty = Robolectric.buildActivity(AwakenAdActivity.class).setup().get();
        assertTrue(empty.isFinishing());
    }

    @Test
    public void aTapOnTheAdOpensItsLandingPage() throws Exception {
        // Unlike the other two tests, this one also re-initialises ARouter before the tap.
        HomeTests.startAppAtServer();
        Application app = RuntimeEnvironment.getApplication();
        AwakenAdActivity ad = openAd(app).get();
        // Drops the starts recorded so far, so the next started activity is the one from the tap.
        shadowOf(app).clearNextStartedActivities();
        ad.findViewById(R.id.awakead_image).performClick();
        // The landing page starts only after looper work, so the wait ends as soon as a start is
        // queued.
        HomeTests.idleUntil(() -> shadowOf(app).peekNextStartedActivity() != null);
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(WebBrowserActivity.class.getName(), started.getComponent().getClassName());
        // The link reaches the browser as router parameter 1 rather than in the intent, and it
        // must end with the ad's wake page path.
        assertTrue(String.valueOf(RouterParams.getInstance().getParam(WebBrowserActivity.class.getName(), 1)).endsWith("/h5/ad/wake.html"));
        // Following the link also finishes the ad screen.
        assertTrue(ad.isFinishing());
    }
}
