/*
 * Opens the about screen, taps its version-declaration entry and follows the started intent into
 * WebBrowserActivity. The app is first pointed at the local test server and its proxy is set to
 * that server, so an address on a fixed outside host is answered locally. The test then waits for
 * the shadow web view's status and checks the loaded address, the 200 status and the page body.
 * Last, it waits for the title bar to take the page's heading.
 */
package com.cmcc.valrerex.layout.web;

import static com.cmcc.valrerex.HomeTests.idleUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import com.cmcc.valrerex.HomeTests;
import com.cmcc.valrerex.mgpersonalcenter.presentation.ui.activities.PersonalAppRegardActivity;
import com.cmcc.valrerex.start.Host;
import com.cmcc.valrerex.start.ShadowWebViewPage;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.annotation.experimental.LazyApplication.LazyLoad;
import org.robolectric.shadow.api.Shadow;

/** An H5 link the code names with its fixed host: the page is asked for through the phone's proxy, the server answers it, and the page's title shows. */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyLoad.ON)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class ServedH5PageTest {

    @Test
    public void theAboutPagesVersionLinkLoadsTheServedPage() throws Exception {
        HomeTests.startAppAtServer();
        Host.proxyToServer(Host.startServer());
        PersonalAppRegardActivity about = Robolectric.buildActivity(PersonalAppRegardActivity.class).setup().visible().get();
        about.findViewById(com.cmcc.valrerex.mgpersonalcenter.R.id.regard_version_declaration).performClick();
        // The click starts the activity asynchronously, so the looper is run until an intent is
        // queued.
        assertTrue(idleUntil(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null));
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(WebBrowserActivity.class.getName(), started.getComponent().getClassName());

        WebBrowserActivity page = Robolectric.buildActivity(WebBrowserActivity.class, started).setup().visible().get();
        ShadowWebViewPage web = Shadow.extract(page.content);
        // The status stays 0 until the server has answered the request.
        assertTrue(idleUntil(() -> web.status != 0));
        assertEquals("https://www.company-portal.example/1040_6413.html", web.getLastLoadedUrl());
        assertEquals(200, web.status);
        // The body is the failure message, so a wrong page shows what was served.
        assertTrue(web.page, web.page.contains("<h1>版本声明</h1>"));
        android.widget.TextView title = page.findViewById(com.cmcc.valrerex.layout.R.id.titleTxt);
        // The title is set after the page arrives, so it is waited for rather than read at once.
        assertTrue(idleUntil(() -> "版本声明".equals(String.valueOf(title.getText()))));
    }
}
