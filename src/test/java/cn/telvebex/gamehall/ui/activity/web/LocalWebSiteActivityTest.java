/*
 * Builds LocalWebSiteActivity with a title and an HTML body in its WEB_TITLE and WEB_CONTENT
 * extras. It then checks that the title view shows the title and that the activity's webView
 * received the body as the data of its last load, as recorded by Robolectric's WebView shadow.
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

/** A local text page: the title and the text handed in are shown. */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyLoad.ON)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class LocalWebSiteActivityTest {

    @Test
    public void showsTheTitleAndTheTextHandedIn() throws Exception {
        // The app is pointed at the local server as in the other page tests, though both checked
        // values come from the intent.
        Host.pointAppAtServer(Host.startServer());
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LocalWebSiteActivity.class)
                .putExtra("WEB_TITLE", "用户协议")
                .putExtra("WEB_CONTENT", "<p>第一条</p>");
        LocalWebSiteActivity activity = Robolectric.buildActivity(LocalWebSiteActivity.class, intent).setup().get();

        assertEquals("用户协议", ((TextView) activity.findViewById(R.id.title)).getText().toString());
        // The recorded data is compared as an exact string, so any wrapping or escaping of the
        // content would fail here.
        assertEquals("<p>第一条</p>", shadowOf(activity.webView).getLastLoadData().data);
    }
}
