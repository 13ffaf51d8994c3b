/*
 * Exercises push handling without a real push channel. A payload parsed from JSON with Gson is
 * handed straight to IntentService.handlePushMessage, and Robolectric's shadow NotificationManager
 * exposes what was posted. The @Before step points the app at a freshly started local server and
 * resets ARouter, so each test begins with routing initialised. From a notification the tests
 * inflate its RemoteViews to read the texts. They then follow the saved PendingIntent either into
 * MainActivity, polling until the routed screen starts, or into the action query parameter it
 * carries.
 */
package com.cmcc.valrerex.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;
import com.alibaba.android.arouter.exception.InitException;
import com.alibaba.android.arouter.launcher.ARouter;
import com.cmcc.valrerex.MainActivity;
import com.cmcc.valrerex.R;
import com.cmcc.valrerex.foundation.router.VariableConstant;
import com.cmcc.valrerex.mgpersonalcenter.presentation.ui.activities.PersonalUserRecordActivity;
import com.cmcc.valrerex.push.model.PushMessagePayload;
import com.cmcc.valrerex.splash.SplashViewTest;
import com.cmcc.valrerex.start.Host;
import com.google.gson.Gson;
import java.time.Duration;
import java.util.List;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.annotation.experimental.LazyApplication.LazyLoad;

/** Push: a pushed message reaches IntentService, which shows its notification; a tap opens the screen its action names. */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyLoad.ON)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class IntentServiceTest {

    private Application app;

    /**
     * Calling destroy on a router that was never initialised throws InitException, which is
     * swallowed so the same setup serves the first test and later ones. init must come after
     * destroy so that routing works in the test.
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
    }

    /**
     * Returns every notification posted through the shadow in posting order, which the second test
     * relies on when it reads indexes 0 and 1.
     */
    private List<Notification> notifications() {
        return shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications();
    }

    /**
     * Casts the view found by id to TextView, so the id must name a text view inside the inflated
     * notification layout.
     */
    private static String text(View shown, int id) {
        return ((TextView) shown.findViewById(id)).getText().toString();
    }

    @Test
    public void pushShowsItsNotificationAndATapOpensTheScreenItNames() throws Exception {
        // not the first run: the start goes through the splash instead of the guide
        SplashViewTest.firstRun();

        // The action names MY_VIEW_HISTORY, which the tap below is expected to route to
        // PersonalUserRecordActivity.
        PushMessagePayload payload = new Gson().fromJson("{\"Title\":\"Local push\",\"pushTitle\":\"Your history is waiting\","
                + "\"action\":{\"type\":\"JUMP_INNER_NEW_PAGE\",\"params\":{\"pageID\":\"MY_VIEW_HISTORY\"}}}", PushMessagePayload.class);
        IntentService.handlePushMessage(payload, app);

        assertEquals(1, notifications().size());
        Notification shown = notifications().get(0);
        // Applying the RemoteViews to a throwaway parent inflates the custom layout so its title
        // and content views can be read.
        View content = shown.contentView.apply(app, new FrameLayout(app));
        assertEquals("Local push", text(content, R.id.title_push));
        assertEquals("Your history is waiting", text(content, R.id.content_push));

        // The PendingIntent's saved intent is what a tap would fire; it targets MainActivity,
        // which then routes the action.
        Intent tap = shadowOf(shown.contentIntent).getSavedIntent();
        assertEquals(MainActivity.class.getName(), tap.getComponent().getClassName());
        Robolectric.buildActivity(MainActivity.class, tap).setup();
        String opened = null;
        // Polls for up to 300 rounds, each moving the main looper 50 ms and sleeping 20 ms so
        // background threads can progress. Any other started screen just overwrites opened until
        // the target appears.
        for (int i = 0; i < 300 && !PersonalUserRecordActivity.class.getName().equals(opened); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(20);
            Intent started = shadowOf(app).getNextStartedActivity();
            if (started != null && started.getComponent() != null) {
                opened = started.getComponent().getClassName();
            }
        }
        assertEquals(PersonalUserRecordActivity.class.getName(), opened);
    }

    @Test
    public void pushWithoutActionLinksItsDetailPageAndNoPayloadShowsNothing() throws Exception {
        // A null payload must post nothing and must not throw.
        IntentService.handlePushMessage(null, app);
        assertTrue(notifications().isEmpty());

        // Neither payload has an action, so the notification builds one from contentId and, when
        // present, nodeId.
        IntentService.handlePushMessage(new Gson().fromJson("{\"Title\":\"Match\",\"pushTitle\":\"Live now\","
                + "\"contentId\":\"C100\"}", PushMessagePayload.class), app);
        IntentService.handlePushMessage(new Gson().fromJson("{\"Title\":\"Episode\",\"pushTitle\":\"New episode\","
                + "\"contentId\":\"C200\",\"nodeId\":\"N1\"}", PushMessagePayload.class), app);
        assertEquals(2, notifications().size());
        // The action travels JSON-encoded in the action query parameter of the saved intent's data
        // URI.
        String live = Uri.parse(shadowOf(notifications().get(0).contentIntent).getSavedIntent().getDataString()).getQueryParameter("action");
        String video = Uri.parse(shadowOf(notifications().get(1).contentIntent).getSavedIntent().getDataString()).getQueryParameter("action");
        assertNotNull(live);
        // no node: the live detail page; with a node: the video detail page
        assertTrue(live, live.contains("\"type\":\"JUMP_DETAIL_PAGE\"") && live.contains("\"contentID\":\"C100\"")
                && live.contains("\"pageID\":\"" + VariableConstant.getInstance().getLivePageId() + "\""));
        // For the video case only the content and page ids are checked, not the type.
        assertTrue(video, video.contains("\"contentID\":\"C200\"")
                && video.contains("\"pageID\":\"" + VariableConstant.getInstance().getVideoPageId() + "\""));
    }
}
