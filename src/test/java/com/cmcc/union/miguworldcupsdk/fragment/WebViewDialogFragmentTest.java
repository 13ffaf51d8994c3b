package com.cmcc.union.miguworldcupsdk.fragment;

import static com.cmcc.union.miguworldcupsdk.activity.WcTests.idleUntil;
import static com.cmcc.valrerex.layout.web.WebBrowserActivityTest.askBridge;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.webkit.WebView;
import com.cmcc.union.miguworldcupsdk.activity.WcTests;
import com.cmcc.union.miguworldcupsdk.activity.WorldCupPlayDetailActivity;
import com.cmcc.valrerex.start.Host;
import com.cmcc.valrerex.start.ShadowWebViewPage;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.annotation.experimental.LazyApplication.LazyLoad;

/** The match data dialog over the match's room, opened on a page as its view-details button opens it. */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyLoad.ON)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class WebViewDialogFragmentTest {

    /** Signed in: the dialog's page gets the user on GET_USER_INFO; a page on another host it goes on to gets fail. */
    @Test
    public void onlyTheDialogsPageHostGetsTheUserInfo() throws Exception {
        WorldCupPlayDetailActivity page = WcTests.signedInMatchRoom("wc001");
        int port = Host.startServer();
        WebViewDialogFragment dialog = new WebViewDialogFragment();
        dialog.title = "数据";
        dialog.url = "http://127.0.0.1:" + port + "/h5/migu/index.html";
        dialog.show(page.getFragmentManager(), "ProgramListDialogFragment");
        // A one-element array lets the lambda, which can only capture effectively final locals,
        // hand back the WebView it finds.
        WebView[] web = new WebView[1];
        // Waits for the dialog, its web view and a status of 200 on the shadow page, so the bridge
        // is asked only once the page has loaded.
        idleUntil(() -> dialog.getDialog() != null && (web[0] = dialog.getDialog().findViewById(com.cmcc.valrerex.layout.R.id.web_view)) != null
                && ((ShadowWebViewPage) shadowOf(web[0])).status == 200);
        String ask = "{\"type\":\"GET_USER_INFO\"}";
        assertTrue(askBridge(web[0], ask, "js_cb_1").contains("usertoken"));

        web[0].loadUrl("http://localhost:" + port + "/h5/channel.html");
        String answer = askBridge(web[0], ask, "js_cb_2");
        // The answer must carry fail and must carry no usertoken; on failure the message prints
        // what came back.
        assertTrue(answer, answer.contains("fail") && !answer.contains("usertoken"));
    }
}
