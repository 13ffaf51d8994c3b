/*
 * Drives WebBrowserActivity and the home tab's web channel against the local test server, each
 * time through one of the app's own entry points: a RouterRule jump action, the developer screen's
 * custom H5 field, router parameters or a home menu tap. Most tests wait for the started intent,
 * build the activity from it by hand, then check the loaded address, the served status or the
 * page-lost view. Bridge tests call send on the "JsBridgeNative" interface with a CallNative
 * message. They then wait for the evaluated JavaScript that carries that message's callback id,
 * which is how the app's answer reaches the page.
 */
package com.cmcc.valrerex.layout.web;

import static com.cmcc.valrerex.HomeTests.idleUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import com.cmcc.valrerex.MainActivity;
import com.cmcc.valrerex.HomeTests;
import com.cmcc.valrerex.foundation.router.RouterRule;
import com.cmcc.valrerex.mgpersonalcenter.DevelopmentActivity;
import com.cmcc.valrerex.start.Host;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.annotation.experimental.LazyApplication.LazyLoad;
import org.robolectric.shadows.ShadowWebView;

/** An H5 page opened through RouterRule's JUMP_H5_BY_WEB_VIEW; the page's bridge calls reach the app's handler. */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyLoad.ON)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class WebBrowserActivityTest {

    @Test
    public void loadsThePageAndAnswersItsBridgeCall() throws Exception {
        HomeTests.startAppAtServer();
        // The server's port is chosen when it starts, so the address is built from it and later
        // compared exactly.
        String url = "http://127.0.0.1:" + Host.startServer() + "/h5/activity.html";
        RouterRule.getInstance().processAction(RuntimeEnvironment.getApplication(),
                new JSONObject("{\"type\":\"JUMP_H5_BY_WEB_VIEW\",\"params\":{\"url\":\"" + url + "\"}}"));
        // The jump only queues the activity's intent; the loop runs until it is there, and the
        // activity is then built from that intent.
        assertTrue(idleUntil(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null));
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(WebBrowserActivity.class.getName(), started.getComponent().getClassName());

        WebBrowserActivity activity = Robolectric.buildActivity(WebBrowserActivity.class, started).setup().visible().get();
        ShadowWebView web = shadowOf(activity.content);
        // Loading happens after setup, so the test waits until the shadow's last loaded address is
        // this one.
        assertTrue(idleUntil(() -> url.equals(web.getLastLoadedUrl())));

        // The page has loaded and calls the app's "CallNative" handler through the bridge.
        web.getWebViewClient().onPageFinished(activity.content, url);
        Object page = web.getJavascriptInterface("JsBridgeNative");
        // The interface object's class is not known here, so send is looked up by reflection and
        // made accessible in case its class is not public.
        java.lang.reflect.Method send = page.getClass().getMethod("send", String.class);
        send.setAccessible(true);
        send.invoke(page,
                "{\"handlerName\":\"CallNative\",\"data\":\"{\\\"type\\\":\\\"GET_APP_INFO\\\"}\",\"callbackId\":\"js_cb_1\"}");
        // The reply comes back as evaluated JavaScript naming the callback id, so the id's
        // appearance marks the answer.
        assertTrue(idleUntil(() -> web.getLastEvaluatedJavascript() != null
                && web.getLastEvaluatedJavascript().contains("js_cb_1")));
        // The GET_APP_INFO answer names the platform.
        assertTrue(web.getLastEvaluatedJavascript().contains("ANDROID"));
    }

    /** Signed in: the opened page's GET_USER_INFO gets the user; a page on another host that the view goes on to gets fail. */
    @Test
    public void onlyTheOpenedPagesHostGetsTheUserInfo() throws Exception {
        HomeTests.startAppAtServer();
        // Signing in first gives the app a user whose token GET_USER_INFO can return.
        com.cmcc.valrerex.mgpersonalcenter.SignedIn.throughLoginScreen("user@example.com", "password1");
        int port = Host.startServer();
        String url = "http://127.0.0.1:" + port + "/h5/activity/summer.html";
        RouterRule.getInstance().processAction(RuntimeEnvironment.getApplication(),
                new JSONObject("{\"type\":\"JUMP_H5_BY_WEB_VIEW\",\"params\":{\"url\":\"" + url + "\"}}"));
        assertTrue(idleUntil(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null));
        WebBrowserActivity activity = Robolectric.buildActivity(WebBrowserActivity.class,
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).setup().visible().get();
        // Waiting for status 200 makes sure the opened page was served before the bridge is used.
        assertTrue(idleUntil(() -> ((com.cmcc.valrerex.start.ShadowWebViewPage) shadowOf(activity.content)).status == 200));
        assertTrue(askBridge(activity.content, "{\"type\":\"GET_USER_INFO\"}", "js_cb_1").contains("usertoken"));

        activity.content.loadUrl("http://localhost:" + port + "/h5/channel.html");
        // A new callback id keeps the wait in askBridge from matching the earlier reply, which is
        // still the last evaluated script.
        String answer = askBridge(activity.content, "{\"type\":\"GET_USER_INFO\"}", "js_cb_2");
        // The answer is the failure message, so a mismatch shows what the page got.
        assertTrue(answer, answer.contains("fail") && !answer.contains("usertoken"));
    }

    /** The page calls the app's "CallNative" handler through the bridge with the action; returns what the app answers it. */
    public static String askBridge(WebView view, String action, String callbackId) throws Exception {
        ShadowWebView web = shadowOf(view);
        Object page = web.getJavascriptInterface("JsBridgeNative");
        java.lang.reflect.Method send = page.getClass().getMethod("send", String.class);
        send.setAccessible(true);
        // Building the message with JSONObject escapes the action string, so callers pass plain
        // JSON for it.
        send.invoke(page, new JSONObject().put("handlerName", "CallNative").put("data", action).put("callbackId", callbackId).toString());
        assertTrue(idleUntil(() -> web.getLastEvaluatedJavascript() != null && web.getLastEvaluatedJavascript().contains(callbackId)));
        // Returns the whole evaluated script rather than just the data, so callers search it for
        // words such as usertoken or fail.
        return web.getLastEvaluatedJavascript();
    }

    /** A page the server does not have: its not-found answer shows the code's 页面走丢了 over the blank page instead of the web view. */
    @Test
    public void aMissingPageShowsThePageLostView() throws Exception {
        HomeTests.startAppAtServer();
        String url = "http://127.0.0.1:" + Host.startServer() + "/h5/nosuch.html";
        RouterRule.getInstance().processAction(RuntimeEnvironment.getApplication(),
                new JSONObject("{\"type\":\"JUMP_H5_BY_WEB_VIEW\",\"params\":{\"url\":\"" + url + "\"}}"));
        assertTrue(idleUntil(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null));
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        WebBrowserActivity activity = Robolectric.buildActivity(WebBrowserActivity.class, started).setup().visible().get();
        android.widget.TextView title = activity.findViewById(com.cmcc.valrerex.layout.R.id.titleTxt);
        // The not-found result reaches the views only after loading, so the title is waited for.
        assertTrue(idleUntil(() -> "页面走丢了".equals(String.valueOf(title.getText()))));
        assertEquals(View.VISIBLE, activity.blankPageRl.getVisibility());
        assertEquals(View.GONE, activity.content.getVisibility());
        // The words are the blank view's first child.
        assertEquals("页面走丢了", ((android.widget.TextView) activity.blankPageRl.getChildAt(0)).getText().toString());
    }

    /** An address that gets no answer (a closed port), opened from the developer page's custom H5 field: the page-lost view says so. */
    @Test
    public void anUnreachablePageShowsThePageLostWords() throws Exception {
        HomeTests.startAppAtServer();
        // Binding port 0 gets a free port, and closing the socket at once leaves nothing listening
        // there, so connecting is refused.
        int closed;
        try (java.net.ServerSocket socket = new java.net.ServerSocket(0)) {
            closed = socket.getLocalPort();
        }
        DevelopmentActivity developer = Robolectric.buildActivity(DevelopmentActivity.class).setup().visible().get();
        // This button shows the address field; filling it in and submitting opens
        // WebBrowserActivity with that address.
        developer.findViewById(com.cmcc.valrerex.mgpersonalcenter.R.id.bt_turn_to_custom_h5).performClick();
        ((android.widget.EditText) developer.findViewById(com.cmcc.valrerex.mgpersonalcenter.R.id.ed_input_http_host))
                .setText("http://127.0.0.1:" + closed + "/h5/activity.html");
        developer.findViewById(com.cmcc.valrerex.mgpersonalcenter.R.id.tv_test_h5_pop_submit).performClick();
        assertTrue(idleUntil(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null));
        WebBrowserActivity activity = Robolectric.buildActivity(WebBrowserActivity.class,
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).setup().visible().get();
        assertTrue(idleUntil(() -> activity.blankPageRl.isShown()));
        // texts lists every shown text of the activity, so the page-lost words must be the only
        // one.
        assertEquals("[页面走丢了]", HomeTests.texts(activity).toString());
    }

    /** The home tab's H5 channel (a menu with isH5Page 1) shows its web view over the page and loads its WEBVIEW section's page, and its bridge reaches WebFragment's handler. */
    @Test
    public void theH5ChannelLoadsItsPageAndAnswersItsBridgeCall() throws Exception {
        HomeTests.startAppAtServer();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().visible().get();
        // The menu comes from the server's answer, so the test waits for the 活动 entry before
        // tapping it.
        assertTrue(idleUntil(() -> HomeTests.texts(main).contains("活动")));
        assertTrue(HomeTests.clickText(main, "活动"));
        // The later comparison is exact, so the loaded address must carry the platform query too.
        String url = "http://127.0.0.1:" + Host.startServer() + "/h5/channel.html?platform=android";
        // A one-element array lets the lambda store the view it finds, because a lambda can only
        // read effectively final locals.
        View[] web = new View[1];
        assertTrue(idleUntil(() -> (web[0] = visibleWebView(main.getWindow().getDecorView())) != null
                && url.equals(shadowOf((WebView) web[0]).getLastLoadedUrl())));
        // it fills the channel's page below the strip, where a finger can reach it
        View frame = (View) web[0].getParent();
        // A height above zero that matches the parent frame's size, with a matching width, means
        // the web view was laid out over the whole channel page and not left collapsed.
        assertTrue(idleUntil(() -> web[0].getHeight() > 0 && web[0].getHeight() == frame.getHeight() && web[0].getWidth() == frame.getWidth()));

        ShadowWebView shadow = shadowOf((WebView) web[0]);
        // the server answered the page
        assertTrue(idleUntil(() -> ((com.cmcc.valrerex.start.ShadowWebViewPage) shadow).status == 200));
        assertTrue(((com.cmcc.valrerex.start.ShadowWebViewPage) shadow).page.contains("<h1>活动</h1>"));
        // As in the first test, the client's onPageFinished is run by hand before the bridge is
        // used.
        shadow.getWebViewClient().onPageFinished((WebView) web[0], url);
        Object page = shadow.getJavascriptInterface("JsBridgeNative");
        java.lang.reflect.Method send = page.getClass().getMethod("send", String.class);
        send.setAccessible(true);
        send.invoke(page, "{\"handlerName\":\"CallNative\",\"data\":\"{\\\"type\\\":\\\"GET_APP_INFO\\\"}\",\"callbackId\":\"js_cb_2\"}");
        assertTrue(idleUntil(() -> shadow.getLastEvaluatedJavascript() != null && shadow.getLastEvaluatedJavascript().contains("js_cb_2")));
        assertTrue(shadow.getLastEvaluatedJavascript().contains("ANDROID"));
    }

    /** A game page (router parameter 2 true) asks its "kf" bridge for the image picker on the bridge's own thread: the picker shows. */
    @Test
    public void theGamePagesImagePickerShowsWhenAskedFromTheBridgeThread() throws Exception {
        HomeTests.startAppAtServer();
        String tag = WebBrowserActivity.class.getName();
        // The router parameters are stored under the activity's class name before it is built, so
        // its creation reads the address as parameter 1 and the game flag as parameter 2.
        com.cmcc.valrerex.foundation.router.param.RouterParams.getInstance().putParam(tag, 1, "http://127.0.0.1:" + Host.startServer() + "/h5/activity.html");
        com.cmcc.valrerex.foundation.router.param.RouterParams.getInstance().putParam(tag, 2, true);
        WebBrowserActivity activity = Robolectric.buildActivity(WebBrowserActivity.class).setup().visible().get();
        // With the game flag set, the view carries a "kf" interface, which the cast requires to be
        // a CMGameJS.
        CMGameJS kf = (CMGameJS) shadowOf(activity.content).getJavascriptInterface("kf");
        // An exception on the other thread would not fail the test by itself, so it is caught into
        // this array and checked after join.
        Throwable[] thrown = new Throwable[1];
        Thread bridge = new Thread(() -> {
            try {
                kf.chooseImage("onImage", "onFail");
            } catch (Throwable t) {
                thrown[0] = t;
            }
        });
        bridge.start();
        bridge.join();
        assertEquals(null, thrown[0]);
        // The picker shows through the main looper, so the test idles until an alert dialog
        // exists.
        assertTrue(idleUntil(() -> org.robolectric.shadows.ShadowAlertDialog.getLatestAlertDialog() != null));
        assertTrue(org.robolectric.shadows.ShadowAlertDialog.getLatestAlertDialog().isShowing());
    }

    /**
     * Searches depth-first, in child order, for the first WebView that is shown.
     */
    private static View visibleWebView(View v) {
        // isShown is false when this view or any ancestor is hidden, so a hidden subtree is
        // skipped whole.
        if (!v.isShown()) {
            return null;
        }
        if (v instanceof WebView) {
            return v;
        }
        // The instanceof check in the loop condition ends the loop at once for a view that is not
        // a group.
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            View found = visibleWebView(((ViewGroup) v).getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        return null;
    }
}
