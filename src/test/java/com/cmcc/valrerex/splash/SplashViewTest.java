/*
 * Tests the start-up splash ad against the local server set up in @Before, after replaying a
 * completed first run so that later starts skip the guide. firstRun, which IntentServiceTest also
 * uses, drives a real MainActivity through the permission pop-up and the guide. It then tears that
 * activity down and clears started activities, so callers see only their own starts. startWithAd
 * idles the looper without advancing its clock until the ad is visible, which leaves the countdown
 * at its start so tests can step it in whole seconds. The relaunch test keeps and restores app
 * data through Host to model a new process that keeps its stored state.
 */
package com.cmcc.valrerex.splash;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;
import com.alibaba.android.arouter.exception.InitException;
import com.alibaba.android.arouter.launcher.ARouter;
import com.cmcc.valrerex.MainActivity;
import com.cmcc.valrerex.R;
import com.cmcc.valrerex.guide.GuideActivity;
import com.cmcc.valrerex.mgpersonalcenter.presentation.ui.activities.PersonalUserRecordActivity;
import com.cmcc.valrerex.page.NewPageActivity;
import com.cmcc.valrerex.start.Host;
import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.annotation.experimental.LazyApplication.LazyLoad;

/** Boot-screen ad: the start's splash shows the ad the local server lists, counts down, can be skipped, and a tap follows its link. */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyLoad.ON)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class SplashViewTest {

    private Application app;

    /**
     * Runs before each test: the server first, then the same ARouter reset as in the other tests,
     * then a first run so that the start under test is a later one.
     */
    @Before
    public void startApp() throws Exception {
        Host.pointAppAtServer(Host.startServer());
        app = RuntimeEnvironment.getApplication();
        ARouter.openDebug();
        try {
            ARouter.getInstance().destroy();
        } catch (InitException notYet) {
            // first use
        }
        ARouter.init(app);
        // not the first run: the start shows the boot ad instead of the guide
        firstRun();
    }

    /**
     * A first run as a user makes it: the permission pop-up over the home screen agreed, then the guide's OK
     * tapped with its agreement ticked; the user then leaves. The app's next start is a later run.
     */
    public static void firstRun() throws InterruptedException {
        Application app = RuntimeEnvironment.getApplication();
        // The activity is kept in a controller so it can be destroyed once the guide is done.
        ActivityController<MainActivity> first = Robolectric.buildActivity(MainActivity.class).setup().visible();
        // Waits up to 600 rounds of 50 ms of looper time for a pop-up that holds the agree button.
        // An earlier pop-up without that button does not end the wait.
        for (int i = 0; i < 600 && (shadowOf(app).getLatestPopupWindow() == null
                || shadowOf(app).getLatestPopupWindow().getContentView().findViewById(R.id.splash_permission_pop_agree) == null); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(10);
        }
        shadowOf(app).getLatestPopupWindow().getContentView().findViewById(R.id.splash_permission_pop_agree).performClick();
        Intent guide = null;
        // Searches started intents for the guide for at most 200 rounds. Any other start is
        // consumed and dropped.
        for (int i = 0; i < 200 && guide == null; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Intent started = shadowOf(app).getNextStartedActivity();
            if (started != null && started.getComponent() != null && GuideActivity.class.getName().equals(started.getComponent().getClassName())) {
                guide = started;
            }
        }
        // Robolectric does not start activities by itself, so the guide is launched from the
        // captured intent.
        GuideActivity page = Robolectric.buildActivity(GuideActivity.class, guide).setup().visible().get();
        shadowOf(Looper.getMainLooper()).idle();
        // the agreement box starts ticked
        page.findViewById(R.id.iv_ok).performClick();
        // 200 ms of looper time lets the OK click's work run before the test asserts that the
        // guide is finishing.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        assertTrue(page.isFinishing());
        // Ending the first MainActivity and clearing the started list keeps this run's intents out
        // of the caller's checks.
        first.pause().stop().destroy();
        shadowOf(app).clearNextStartedActivities();
    }

    /** Starts the app and waits (without moving the clock of the countdown) until the splash shows the ad. */
    private static MainActivity startWithAd() throws InterruptedException {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().visible().get();
        // idle() runs only tasks already due, so delayed countdown ticks stay pending while up to
        // 500 rounds with 20 ms sleeps wait for the ad image.
        for (int i = 0; i < 500 && main.findViewById(R.id.ad_image).getVisibility() != View.VISIBLE; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        return main;
    }

    /**
     * The skip label is the jump-ad string followed by the seconds left.
     */
    private static String skipText(MainActivity main) {
        return ((TextView) main.findViewById(R.id.skip_button)).getText().toString();
    }

    @Test
    public void adShowsCountsDownAndATapOpensItsLink() throws Exception {
        MainActivity main = startWithAd();
        assertEquals(View.VISIBLE, main.findViewById(R.id.ad_image).getVisibility());
        assertEquals(View.GONE, main.findViewById(R.id.iamge_all).getVisibility());
        String jump = app.getString(R.string.app_jump_ad);
        // Each 1000 ms of looper time takes one second off the label: after one second it reads
        // jump plus 4, after two seconds jump plus 3.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        assertEquals(jump + 4, skipText(main));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        assertEquals(jump + 3, skipText(main));

        // The tap follows the ad's link, here expected to open PersonalUserRecordActivity.
        // Afterwards the splash is gone, so the skip button no longer exists in the view tree.
        main.findViewById(R.id.ad_image).performClick();
        String opened = null;
        for (int i = 0; i < 100 && !PersonalUserRecordActivity.class.getName().equals(opened); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(20);
            Intent started = shadowOf(app).getNextStartedActivity();
            if (started != null && started.getComponent() != null) {
                opened = started.getComponent().getClassName();
            }
        }
        assertEquals(PersonalUserRecordActivity.class.getName(), opened);
        assertNull(main.findViewById(R.id.skip_button));
    }

    /** A link the home screen took in a run that ended is not opened again when the next run's boot ad is skipped. */
    @Test
    public void skipAfterARelaunchOpensNoLinkOfTheEndedRun() throws Exception {
        // This run waits for the skip button rather than the ad image, since it only needs the
        // splash to be up.
        ActivityController<MainActivity> run = Robolectric.buildActivity(MainActivity.class).setup().visible();
        for (int i = 0; i < 500 && run.get().findViewById(R.id.skip_button) == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        run.get().findViewById(R.id.skip_button).performClick();
        // 700 ms of looper time lets the splash removal finish before the link arrives.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(700));
        // A deep link is delivered through onNewIntent to the running home screen and is expected
        // to start NewPageActivity.
        run.newIntent(new Intent(Intent.ACTION_VIEW, Uri.parse("miguvideo://miguvideo?action=%7B%22type%22%3A%22JUMP_INNER_NEW_PAGE%22"
                + "%2C%22params%22%3A%7B%22pageID%22%3A%22AD_FEED%22%2C%22frameID%22%3A%22ad-frame%22%7D%7D")));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertEquals(NewPageActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        run.pause().stop().destroy();
        // the app's icon tapped again: a new process with what the app stored kept
        File kept = Files.createTempDirectory("kept").toFile();
        Host.keepAppData(kept);
        Host.restoreAppData(kept);
        // ARouter is initialised again for the new process. Starts left over from the ended run
        // are cleared so the final check sees only this run's starts.
        ARouter.init(app);
        shadowOf(app).clearNextStartedActivities();

        MainActivity main = startWithAd();
        main.findViewById(R.id.skip_button).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(700));
        assertNull(main.findViewById(R.id.skip_button));
        // No activity start happens at all after the skip, so the ended run's deep link is not
        // replayed.
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void skipRemovesTheSplashAtOnce() throws Exception {
        MainActivity main = startWithAd();
        assertNotNull(main.findViewById(R.id.skip_button));
        // Only 700 ms is given, far less than the countdown, so the splash has to go because of
        // the click and not because of a timeout.
        main.findViewById(R.id.skip_button).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(700));
        assertNull(main.findViewById(R.id.skip_button));
    }
}
