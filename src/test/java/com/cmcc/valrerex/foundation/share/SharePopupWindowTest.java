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
import android.support.v4.app.FragmentActivity;
import com.cmcc.valrerex.start.Host;
import com.cmcc.mgshare.share.ShareActivity;
import com.zendarel.mgfoundation.R;
import java.time.Duration;
import java.util.function.BooleanSupplier;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.annotation.experimental.LazyApplication.LazyLoad;
import org.robolectric.shadows.ShadowToast;

/** Share: the share sheet hands the content to the platform's share through ThirdPartContext, and the result comes back. */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyLoad.ON)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class SharePopupWindowTest {

    static void idleUntil(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(10);
        }
    }

    /** A screen with content, as every screen that offers sharing has. */
    private static FragmentActivity host() {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        host.setContentView(new android.widget.FrameLayout(host));
        return host;
    }

    private static SharePopupWindow sheet(FragmentActivity host, String imgUrl) {
        SharePopupWindow sheet = new SharePopupWindow(host, null, "c-share", "VOD", "A title", "A subtitle",
                "http://share.example/c-share", imgUrl);
        sheet.show();
        return sheet;
    }

    @Test
    public void twitterShareOpensTheShareScreenWithTheContent() throws Exception {
        Host.pointAppAtServer(Host.startServer());
        FragmentActivity host = host();
        SharePopupWindow sheet = sheet(host, null);
        assertTrue(sheet.isShowing());
        sheet.getContentView().findViewById(R.id.share_twitter).performClick();
        assertFalse(sheet.isShowing());

        Intent started = shadowOf(host).getNextStartedActivity();
        assertEquals(ShareActivity.class.getName(), started.getComponent().getClassName());
        Bundle bundle = started.getBundleExtra("bundle");
        assertEquals("TWITTER", bundle.getString("SHARE_PLATFORM"));
        assertEquals("A title", bundle.getString("SHARE_TITLE"));
        assertEquals("http://share.example/c-share", bundle.getString("SHARE_SHARE_URL"));
        // Twitter sign-in is refused by the stand-in: the share screen closes without a result.
        ShareActivity share = Robolectric.buildActivity(ShareActivity.class, started).setup().get();
        assertTrue(share.isFinishing());
    }

    @Test
    public void wechatMissingShowsTheCodesMessage() throws Exception {
        Host.pointAppAtServer(Host.startServer());
        Application app = RuntimeEnvironment.getApplication();
        FragmentActivity host = host();
        SharePopupWindow sheet = sheet(host, null);
        sheet.getContentView().findViewById(R.id.share_weixin).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(app.getString(R.string.foundation_not_weixin), ShadowToast.getTextOfLatestToast());
        assertFalse(sheet.isShowing());

        // content that may not be shared: the code's own message, and nothing is sent
        sheet = sheet(host, null);
        sheet.setAllowShare(false);
        sheet.getContentView().findViewById(R.id.share_weixin_circle).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(app.getString(R.string.mglayout_jinzhi_share), lastToast());
        assertNull(shadowOf(host).getNextStartedActivity());
    }

    static String lastToast() {
        android.widget.Toast toast = ShadowToast.getLatestToast();
        android.view.View view = toast == null ? null : toast.getView();
        android.widget.TextView text = view == null ? null : view.findViewById(R.id.uniform_msg);
        return text != null ? String.valueOf(text.getText()) : ShadowToast.getTextOfLatestToast();
    }
}
