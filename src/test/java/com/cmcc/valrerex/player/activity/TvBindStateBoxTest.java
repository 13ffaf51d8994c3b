package com.cmcc.valrerex.player.activity;

import static com.cmcc.valrerex.player.activity.TvBindStateActivityTest.idleUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.cmcc.valrerex.foundation.download.TVManager;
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
}
