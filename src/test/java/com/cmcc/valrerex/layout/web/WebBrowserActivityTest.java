package com.cmcc.valrerex.layout.web;

import static com.cmcc.valrerex.HomeTests.idleUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import com.cmcc.valrerex.HomeTests;
import com.cmcc.valrerex.foundation.router.RouterRule;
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
        String url = "http://127.0.0.1:" + Host.startServer() + "/h5/activity.html";
        RouterRule.getInstance().processAction(RuntimeEnvironment.getApplication(),
                new JSONObject("{\"type\":\"JUMP_H5_BY_WEB_VIEW\",\"params\":{\"url\":\"" + url + "\"}}"));
        assertTrue(idleUntil(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null));
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(WebBrowserActivity.class.getName(), started.getComponent().getClassName());

        WebBrowserActivity activity = Robolectric.buildActivity(WebBrowserActivity.class, started).setup().visible().get();
        ShadowWebView web = shadowOf(activity.content);
        assertTrue(idleUntil(() -> url.equals(web.getLastLoadedUrl())));

        // The page has loaded and calls the app's "CallNative" handler through the bridge.
        web.getWebViewClient().onPageFinished(activity.content, url);
        Object page = web.getJavascriptInterface("JsBridgeNative");
        java.lang.reflect.Method send = page.getClass().getMethod("send", String.class);
        send.setAccessible(true);
        send.invoke(page,
                "{\"handlerName\":\"CallNative\",\"data\":\"{\\\"type\\\":\\\"GET_APP_INFO\\\"}\",\"callbackId\":\"js_cb_1\"}");
        assertTrue(idleUntil(() -> web.getLastEvaluatedJavascript() != null
                && web.getLastEvaluatedJavascript().contains("js_cb_1")));
        assertTrue(web.getLastEvaluatedJavascript().contains("ANDROID"));
    }
}
