/*
 * Drives a share from an H5 page's share sheet. An action JSON goes to RouterRule, the
 * WebBrowserActivity it starts is built from that intent, and a click on its right text opens a
 * SharePopupWindow. WayIds is registered on the default EventBus before the page is built and
 * records the way ids posted while the page loads. The sheet is only opened once the first id has
 * arrived. Each test taps one platform button, then checks either the intent handed to
 * ShareActivity or the toast shown when WeChat is absent.
 */
package com.cmcc.valrerex.foundation.share;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import com.cmcc.valrerex.HomeTests;
import com.cmcc.valrerex.foundation.router.RouterRule;
import com.cmcc.valrerex.layout.web.WebBrowserActivity;
import com.cmcc.valrerex.start.Host;
import com.cmcc.mgshare.share.ShareActivity;
import com.zendarel.mgfoundation.R;
import com.cmcc.valrerex.foundation.share.event.ShareWayIdMessage;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.annotation.experimental.LazyApplication.LazyLoad;
import org.robolectric.shadows.ShadowToast;

/** Share: an H5 page's share sheet hands the content, with the promotion way id, to the platform's share through ThirdPartContext. */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyLoad.ON)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class SharePopupWindowTest {

    /**
     * Each round advances the main looper's clock by 50 ms and sleeps 10 ms of real time, giving
     * work on other threads a chance to finish. The 800 rounds cap the wait at 40 s of looper time
     * and about 8 s of sleep. A timeout returns quietly, so the caller's next assertion is what
     * reports a wait that never ended.
     */
    static void idleUntil(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 800 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(10);
        }
    }

    /**
     * Set by sheetOfWebPage; the tests read the activities it started after a sheet button is
     * tapped.
     */
    private WebBrowserActivity page;
    /**
     * JUnit builds a new test instance for each test method, so ids start empty in every test.
     */
    private final WayIds wayIds = new WayIds();

    /** Receives the way ids the promotion service gives the page's share, as the sheet does. */
    public static class WayIds {
        final List<String> ids = new ArrayList<>();

        /**
         * With MAIN, a message posted off the main thread is only delivered as the test idles the
         * main looper.
         */
        @Subscribe(threadMode = ThreadMode.MAIN)
        public void onEvent(ShareWayIdMessage message) {
            ids.add(message.wayId);
        }
    }

    /** The share sheet of an H5 page whose action carries share data: opened through RouterRule, then its share button. */
    private SharePopupWindow sheetOfWebPage() throws Exception {
        HomeTests.startAppAtServer();
        Application app = RuntimeEnvironment.getApplication();
        // params.extra carries the share link, title and subtitle. The url points at the port
        // Host.startServer returns.
        RouterRule.getInstance().processAction(app, new JSONObject("{\"type\":\"JUMP_H5_BY_WEB_VIEW\",\"params\":{"
                + "\"url\":\"http://127.0.0.1:" + Host.startServer() + "/h5/activity.html\",\"extra\":{\"shareUrl\":"
                + "\"http://share.example/c-share\",\"shareTitle\":\"A title\",\"shareSubTitle\":\"A subtitle\"}}}"));
        // The router starts the page from the application context, so the intent is looked for on
        // the application's shadow.
        idleUntil(() -> shadowOf(app).peekNextStartedActivity() != null);
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(WebBrowserActivity.class.getName(), started.getComponent().getClassName());
        // Registered before the activity is built, so a way id posted while the page sets up is
        // not missed.
        EventBus.getDefault().register(wayIds);
        page = Robolectric.buildActivity(WebBrowserActivity.class, started).setup().visible().get();
        // Waits for the first way id before the tap, so the sheet's share link can already carry
        // it.
        idleUntil(() -> !wayIds.ids.isEmpty());
        page.findViewById(R.id.rightTv).performClick();
        // The cast fails if the share button opened a popup other than a SharePopupWindow.
        return (SharePopupWindow) shadowOf(app).getLatestPopupWindow();
    }

    @Test
    public void twitterShareOpensTheShareScreenWithTheContent() throws Exception {
        SharePopupWindow sheet = sheetOfWebPage();
        assertTrue(sheet.isShowing());
        sheet.getContentView().findViewById(R.id.share_twitter).performClick();
        // Choosing a platform dismisses the sheet.
        assertFalse(sheet.isShowing());

        Intent started = shadowOf(page).getNextStartedActivity();
        assertEquals(ShareActivity.class.getName(), started.getComponent().getClassName());
        Bundle bundle = started.getBundleExtra("bundle");
        assertEquals("TWITTER", bundle.getString("SHARE_PLATFORM"));
        assertEquals("A title", bundle.getString("SHARE_TITLE"));
        // the link carries the way id that the promotion service computed for it
        assertTrue(wayIds.ids.toString(), wayIds.ids.get(0).startsWith("PW"));
        assertEquals("http://share.example/c-share?pwId=" + wayIds.ids.get(0), bundle.getString("SHARE_SHARE_URL"));
        // The share screen asks Twitter's sign-in first: its page opens over the share screen.
        ShareActivity share = Robolectric.buildActivity(ShareActivity.class, started).setup().get();
        assertEquals(com.twitter.sdk.android.core.identity.OAuthActivity.class.getName(),
                shadowOf(share).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void wechatMissingShowsTheCodesMessage() throws Exception {
        SharePopupWindow sheet = sheetOfWebPage();
        Application app = RuntimeEnvironment.getApplication();
        sheet.getContentView().findViewById(R.id.share_weixin).performClick();
        // Runs queued main-thread work, so a toast posted rather than shown at once is also
        // counted.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(app.getString(R.string.foundation_not_weixin), ShadowToast.getTextOfLatestToast());
        assertFalse(sheet.isShowing());
        // Null here means the WeChat tap started no activity from the page.
        assertNull(shadowOf(page).getNextStartedActivity());
    }
}
