/*
 * Opens WebBrowserAty with a URL on the local test server and a title, and checks that the title
 * bar shows the title and that the webView was last asked to load exactly that URL. Only the load
 * request recorded by the WebView shadow is checked, not the content served.
 */
package cn.telvebex.gamehall.ui.activity.web;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;
import cn.telvebex.gamehall.R;
import com.cmcc.valrerex.start.Host;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.annotation.experimental.LazyApplication.LazyLoad;

/** An activity's web page: the address handed in is loaded under its title; without one the page closes. */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyLoad.ON)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class WebBrowserAtyTest {

    @Test
    public void loadsTheAddressHandedIn() throws Exception {
        int port = Host.startServer();
        Host.pointAppAtServer(port);
        String url = "http://127.0.0.1:" + port + "/h5/activity/summer.html";
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WebBrowserAty.class)
                .putExtra("WEB_URL", url).putExtra("WEB_TITLE", "夏日活动");
        WebBrowserAty page = Robolectric.buildActivity(WebBrowserAty.class, intent).setup().get();

        assertEquals("夏日活动", ((TextView) page.findViewById(R.id.title)).getText().toString());
        assertEquals(url, shadowOf(page.webView).getLastLoadedUrl());
    }
}
