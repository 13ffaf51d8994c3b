package com.cmcc.valrerex.player.activity;

import static com.cmcc.valrerex.player.activity.TvBindStateActivityTest.idleUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import com.cmcc.valrerex.HomeTests;
import com.cmcc.valrerex.foundation.download.TVManager;
import com.cmcc.valrerex.mgpersonalcenter.PayTestSupport;
import com.cmcc.valrerex.mgpersonalcenter.TvApkActivity;
import com.cmcc.valrerex.foundation.login.bean.User;
import com.cmcc.valrerex.foundation.login.uesr.UserService;
import com.cmcc.valrerex.foundation.router.param.RouterParams;
import com.cmcc.valrerex.start.Host;
import com.zalritix.videoplus.client.migusdk.util.ServerConfig;
import com.zalritix.videoplus.client.migusdk.xmpp.XmppManager;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.annotation.experimental.LazyApplication.LazyLoad;
import java.time.Duration;
import static org.robolectric.Shadows.shadowOf;

/**
 * The set-top box's code: the box maker's boot service gives the phone its services and its XMPP
 * region, the phone logs in there, its XMPP session comes up on the region, and the scanned box is
 * related to the phone and comes back in its TV list.
 */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyLoad.ON)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class TvBindStateBoxTest {

    /**
     * The start, logged in with a phone number (the login screen's 8 digits after the region prefix);
     * the phone's HTTP proxy setting points at this machine, where the box maker's hosts are served.
     */
    public static int startWithBoxService() throws Exception {
        int port = Host.startServer();
        Host.pointAppAtServer(port);
        Host.proxyToServer(port);
        TvBindStateActivityTest.startApp();
        TvBindStateActivityTest.logIn("91234567", "password2");
        return port;
    }

    /** Scans the code the box (tv) shows. */
    public static void scanBoxCode(int port, String tv) throws Exception {
        TvBindStateActivityTest.scan("http://127.0.0.1:" + port + "/ms/bindbox?msip=WL_YST,bind&channelId=GDTPU001&userid=" + tv);
    }

    /** The start with a box bound by scanning its code, once the bind is reported and XMPP is up. */
    public static void bindBox(String tv) throws Exception {
        scanBoxCode(startWithBoxService(), tv);
        String bound = RuntimeEnvironment.getApplication().getString(com.cmcc.valrerex.player.R.string.mgplayer_bind_success);
        idleUntil(() -> bound.equals(TvBindStateActivityTest.toast()) && XmppManager.getInstance().isXmppConnected());
    }

    @After
    public void clearProxy() {
        System.clearProperty("http.proxyHost");
        System.clearProperty("http.proxyPort");
        TvBindStateActivityTest.destroyScanned();
    }

    @Test
    public void scannedBoxCodeLogsInOverXmppAndBindsTheBox() throws Exception {
        int port = startWithBoxService();

        scanBoxCode(port, "tv-0001");
        String bound = RuntimeEnvironment.getApplication().getString(com.cmcc.valrerex.player.R.string.mgplayer_bind_success);
        idleUntil(() -> bound.equals(TvBindStateActivityTest.toast()) && XmppManager.getInstance().isXmppConnected());

        assertEquals(stubs.server.XmppServer.address(), ServerConfig.getInstance().getConfig("BIMS_XMPP_REGION"));
        assertTrue(XmppManager.getInstance().isXmppConnected());
        assertEquals(bound, TvBindStateActivityTest.toast());
        assertEquals("客厅电视", TVManager.getInstance().getmMiracastDevice().getmMiracastDeviceName());
    }

    /** Taps an entry of the home screen's hot tab (scrolling its list to it) and returns the screen that opens. */
    static Activity openFromHotTab(String text) throws Exception {
        com.cmcc.valrerex.MainActivity home = TvBindStateActivityTest.home;
        HomeTests.clickText(home, "热点");
        HomeTests.idleUntil(() -> HomeTests.texts(home).contains("今日热点"));
        // the list's groups load on their own: scroll and wait till the entry shows
        for (int i = 0; i < 200 && !HomeTests.texts(home).contains(text); i++) {
            for (RecyclerView list : lists(home.getWindow().getDecorView(), new java.util.ArrayList<>())) {
                list.scrollBy(0, 300);
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(20);
        }
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        assertTrue(HomeTests.clickText(home, text));
        Intent[] next = {null};
        idleUntil(() -> (next[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
        return Robolectric.buildActivity(Class.forName(next[0].getComponent().getClassName()).asSubclass(Activity.class), next[0])
                .setup().visible().get();
    }

    /** The text view under root that shows text, or null. */
    static View text(View root, String text) {
        if (root instanceof TextView && text.contentEquals(((TextView) root).getText())) {
            return root;
        }
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            View found = text(((ViewGroup) root).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** The install button of the app shop's row of an app, or null while the list shows no such row. */
    private static TextView submit(Activity shop, String app) {
        View name = text(shop.getWindow().getDecorView(), app);
        return name == null ? null : ((View) name.getParent().getParent()).findViewById(com.cmcc.valrerex.mgpersonalcenter.R.id.submit);
    }

    /** The window of the channel dialog the screen shows, or null. */
    private static View channelList(android.support.v4.app.FragmentManager fragments) {
        android.support.v4.app.DialogFragment dialog = (android.support.v4.app.DialogFragment) fragments.findFragmentByTag("test");
        return dialog == null || dialog.getDialog() == null ? null : dialog.getDialog().getWindow().getDecorView();
    }

    static java.util.List<RecyclerView> lists(View v, java.util.List<RecyclerView> out) {
        if (v instanceof RecyclerView && v.isShown()) {
            out.add((RecyclerView) v);
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                lists(((ViewGroup) v).getChildAt(i), out);
            }
        }
        return out;
    }

    @Test
    public void boundBoxsChannelsAndAppShopOpenFromTheHotTab() throws Exception {
        bindBox("tv-0001");

        Activity area = openFromHotTab("电视频道");
        android.support.v4.app.FragmentManager fragments = ((android.support.v7.app.AppCompatActivity) area).getSupportFragmentManager();
        idleUntil(() -> channelList(fragments) != null && text(channelList(fragments), "第二频道") != null);
        assertTrue(text(channelList(fragments), "第二频道") != null);

        TvApkActivity shop = (TvApkActivity) openFromHotTab("电视应用");
        // The shop lists the apps of the box service once its requests are answered.
        assertTrue(PayTestSupport.idleUntil(() -> submit(shop, "象棋") != null, 30000));
        assertEquals(shop.getString(com.cmcc.valrerex.mgpersonalcenter.R.string.mgpersonal_install_blankspace),
                submit(shop, "象棋").getText().toString());
    }
}
