/*
 * Tests the marking SDK's campaign pop-ups on PersonalAppRegardActivity against the test server,
 * and provides static helpers that DialogManagerSignedInTest also imports. launched() resets
 * ARouter and the SDK's exposure cache and waits for the campaign fetch. The helpers then poll the
 * paused main looper, with short real sleeps for SDK threads, for one of these: a dialog fragment,
 * a float view, a started intent, a stored exposure or the latest dialog. The second test depends
 * on order: each campaign's exposure must be stored before pause/resume so that the next visit
 * shows the next campaign.
 */
package com.cmcc.valrerex.foundation.marking;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;
import com.alibaba.android.arouter.exception.InitException;
import com.alibaba.android.arouter.launcher.ARouter;
import com.cmcc.valrerex.layout.web.WebBrowserActivity;
import com.cmcc.valrerex.mgpersonalcenter.presentation.ui.activities.PersonalAppRegardActivity;
import com.cmcc.valrerex.mgpersonalcenter.presentation.ui.activities.PersonalUserRecordActivity;
import com.cmcc.valrerex.start.Host;
import com.zendarel.markingsdk.cache.CacheManager;
import com.zendarel.markingsdk.cache.bean.ActivityCache;
import com.zendarel.markingsdk.model.manager.ActivityManager;
import com.zendarel.markingsdk.rule.JSRuleEngine;
import com.zendarel.mgfoundation.R;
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
import org.robolectric.shadows.ShadowDialog;

/** Marketing pop-ups: a page's exposure picks its campaign with the server's rule script and DialogManager shows it. */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyLoad.ON)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class DialogManagerTest {

    /**
     * Set before each test by startApp; started intents are read from this application's shadow.
     */
    private Application app;

    @Before
    public void startApp() throws Exception {
        app = launched();
    }

    /** The app started at the server, with the campaigns fetched and no campaign shown yet. */
    static Application launched() throws Exception {
        Host.pointAppAtServer(Host.startServer());
        Application app = RuntimeEnvironment.getApplication();
        // destroy followed by init rebinds ARouter's static tables to this test's application.
        // destroy throws InitException when ARouter has not yet been initialised in this process.
        ARouter.openDebug();
        try {
            ARouter.getInstance().destroy();
        } catch (InitException notYet) {
            // first use
        }
        ARouter.init(app);
        // The SDK's exposure cache lives as long as the process: start from a device that has shown no campaign.
        for (String code : new String[] {"LOCAL_ACTIVITY_2", "LOCAL_ACTIVITY_3", "LOCAL_ACTIVITY_4", "LOCAL_ACTIVITY_5", "LOCAL_ACTIVITY_6", "LOCAL_ACTIVITY_7"}) {
            ActivityCache shown = CacheManager.getInstance().getActivityByCode(code);
            if (shown != null) {
                CacheManager.getInstance().removeActivity(shown);
            }
        }
        // The start's MarkingSDK.launch fetches the campaigns and downloads the rule script.
        for (int i = 0; i < 400 && !(JSRuleEngine.getInstance().isJSExist()
                && ActivityManager.getInstance().getActivitiesJson() != null); i++) {
            // Up to 400 rounds of 50 ms simulated time and a 20 ms real sleep. On timeout the
            // method returns anyway and later asserts fail.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(20);
        }
        return app;
    }

    /** The marketing dialog the activity shows (the exposure runs on the SDK's thread and the keep-alive check). */
    static View dialogView(Activity activity) throws InterruptedException {
        // Returns the view of the fragment tagged MarkingCommonDialog once that view exists,
        // checking after each 50 ms looper advance. After 500 rounds it returns null.
        for (int i = 0; i < 500; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            // The lookup goes through the platform FragmentManager of the activity.
            MarkingCommonDialog dialog = (MarkingCommonDialog) activity.getFragmentManager().findFragmentByTag("MarkingCommonDialog");
            if (dialog != null && dialog.getView() != null) {
                return dialog.getView();
            }
            Thread.sleep(10);
        }
        return null;
    }

    /**
     * Polls the application's shadow for the next started activity. getNextStartedActivity
     * consumes each intent it returns, so a later call sees only later starts. Returns null after
     * 500 rounds.
     */
    static Intent startedActivity(Application app) throws InterruptedException {
        Intent started = null;
        for (int i = 0; i < 500 && started == null; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(10);
            started = shadowOf(app).getNextStartedActivity();
        }
        return started;
    }

    @Test
    public void pageShowsItsCampaignAndATapFollowsItsAction() throws Exception {
        // Each test builds a fresh page. The first campaign is expected to be a picture dialog:
        // the big picture is shown and the two-button row is gone.
        Activity page = Robolectric.buildActivity(PersonalAppRegardActivity.class).setup().get();
        View dialog = dialogView(page);
        assertNotNull(dialog);
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.ll_big_pic).getVisibility());
        assertEquals(View.GONE, dialog.findViewById(R.id.rl_left_right_select).getVisibility());

        // Tapping the picture follows the campaign's action, which is expected to open
        // PersonalUserRecordActivity.
        dialog.findViewById(R.id.sdv_big_pic).performClick();
        assertEquals(PersonalUserRecordActivity.class.getName(), startedActivity(app).getComponent().getClassName());
    }

    /** The float view DialogManager adds to the page's root view. */
    static View floatView(Activity activity) throws InterruptedException {
        // Looks the view up by id in the activity on every round, so it finds the float once
        // DialogManager adds it. Returns null after 500 rounds.
        for (int i = 0; i < 500; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            View pic = activity.findViewById(R.id.sdv_right_bottom_pic);
            if (pic != null) {
                return pic;
            }
            Thread.sleep(10);
        }
        return null;
    }

    /**
     * Waits until the SDK's exposure cache on disk, which its rule script reads on the next visit, holds
     * the campaign (the SDK writes it on its own thread after the campaign showed).
     */
    static boolean exposureStored(String code) throws InterruptedException {
        for (int i = 0; i < 500; i++) {
            String stored = CacheManager.getInstance().getActivityJSONString();
            // The code is matched with its quotes, so LOCAL_ACTIVITY_2 does not match inside a
            // stored LOCAL_ACTIVITY_20.
            if (stored != null && stored.contains("\"" + code + "\"")) {
                return true;
            }
            // The check comes before the looper advance, so an exposure that is already stored
            // returns at once.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(10);
        }
        return false;
    }

    static Dialog latestDialog(Class<? extends Dialog> kind) throws InterruptedException {
        // Stops as soon as the latest dialog is of the wanted class. After 500 rounds it returns
        // whatever dialog is latest, which may be null or of another class, so callers check with
        // instanceof.
        for (int i = 0; i < 500 && !kind.isInstance(ShadowDialog.getLatestDialog()); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(10);
        }
        return ShadowDialog.getLatestDialog();
    }

    /** A visit's campaigns are capped per client: each later visit of the About page shows the next kind. */
    @Test
    public void successiveVisitsShowEachCampaignKindAndAGuestsPrizeTapAsksForTheLogin() throws Exception {
        // One controller and one page instance serve all five visits; each pause().resume() stands
        // for a later visit.
        ActivityController<PersonalAppRegardActivity> controller = Robolectric.buildActivity(PersonalAppRegardActivity.class).setup();
        PersonalAppRegardActivity page = controller.get();
        View picture = dialogView(page);
        assertEquals(View.VISIBLE, picture.findViewById(R.id.ll_big_pic).getVisibility());
        picture.findViewById(R.id.iv_big_close).performClick();

        // Each resume waits for the previous exposure to be stored. Without that, the rule script
        // could read the old cache and show the same campaign again.
        assertTrue(exposureStored("LOCAL_ACTIVITY_2"));
        controller.pause().resume();
        View text = dialogView(page);
        assertEquals(View.VISIBLE, text.findViewById(R.id.rl_left_right_select).getVisibility());
        assertEquals("本地通知", ((TextView) text.findViewById(R.id.tv_title)).getText().toString());
        text.findViewById(R.id.tv_left_cancel).performClick();

        // the float opens its H5 page
        assertTrue(exposureStored("LOCAL_ACTIVITY_3"));
        controller.pause().resume();
        View floating = floatView(page);
        // This visit expects only the float. The three dialog layouts are looked up in the page
        // itself and must all be gone.
        assertEquals(View.GONE, page.findViewById(R.id.ll_big_pic).getVisibility());
        assertEquals(View.GONE, page.findViewById(R.id.rl_left_right_select).getVisibility());
        assertEquals(View.GONE, page.findViewById(R.id.rl_pocket_root).getVisibility());
        floating.performClick();
        Intent h5 = startedActivity(app);
        assertEquals(WebBrowserActivity.class.getName(), h5.getComponent().getClassName());

        // the prize float asks a guest to log in first
        assertTrue(exposureStored("LOCAL_ACTIVITY_4"));
        controller.pause().resume();
        floatView(page).performClick();
        assertTrue(latestDialog(PocketLoginDialog.class) instanceof PocketLoginDialog);
        // The login prompt is dismissed and the float closed, so neither stays over the page when
        // the next campaign is exposed.
        ShadowDialog.getLatestDialog().dismiss();
        page.findViewById(R.id.iv_right_bottom_close).performClick();

        assertTrue(exposureStored("LOCAL_ACTIVITY_5"));
        controller.pause().resume();
        View prize = dialogView(page);
        assertEquals(View.VISIBLE, prize.findViewById(R.id.ll_big_pic).getVisibility());
        // ShadowDialog.reset clears the latest dialog, so the PocketLoginDialog left from the
        // float tap cannot satisfy the check after the picture tap.
        ShadowDialog.reset();
        prize.findViewById(R.id.sdv_big_pic).performClick();
        assertTrue(latestDialog(PocketLoginDialog.class) instanceof PocketLoginDialog);
    }
}
