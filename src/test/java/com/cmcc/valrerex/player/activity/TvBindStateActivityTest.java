package com.cmcc.valrerex.player.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.TextView;
import com.cmcc.valrerex.foundation.download.TVManager;
import com.cmcc.valrerex.foundation.login.bean.User;
import com.cmcc.valrerex.foundation.login.uesr.UserService;
import com.cmcc.valrerex.foundation.router.param.RouterParams;
import com.cmcc.valrerex.start.Host;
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

/** Binding a TV: the code the TV shows goes to the binding service, the bound TV comes back and is kept. */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyLoad.ON)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class TvBindStateActivityTest {

    public static String toast() {
        android.widget.Toast t = ShadowToast.getLatestToast();
        if (t == null || t.getView() == null) {
            return null;
        }
        TextView text = t.getView().findViewById(com.zendarel.mgfoundation.R.id.uniform_msg);
        return text == null ? null : text.getText().toString();
    }

    public static void idleUntil(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 150 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(20);
        }
    }

    /** The start: the launcher, which readies the TV state (TVManager, the casting SDK). */
    static void startApp() {
        Host.wireSso();
        Robolectric.buildActivity(com.cmcc.valrerex.MainActivity.class).setup();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(450));
    }

    /** The start with a signed-in account; returns the server's port. */
    static int startSignedIn(String uid) throws Exception {
        int port = Host.startServer();
        Host.pointAppAtServer(port);
        startApp();
        User user = new User();
        user.setUid(uid);
        UserService.getInstance(RuntimeEnvironment.getApplication()).signIn("13800001111", "pw", user);
        return port;
    }

    @Test
    public void scannedCodeBindsTheTv() throws Exception {
        int port = startSignedIn("u-tv-1");
        String code = "http://127.0.0.1:" + port + "/ms/bindbox?msip=stb-0001,699213,MIGU,BIND";
        RouterParams.getInstance().putParam(TvBindStateActivity.class.getName(), 1, code);

        Robolectric.buildActivity(TvBindStateActivity.class).setup();
        String bound = RuntimeEnvironment.getApplication().getString(com.cmcc.valrerex.player.R.string.mgplayer_bind_success);
        idleUntil(() -> bound.equals(toast()));

        assertEquals(bound, toast());
        assertEquals("客厅电视", TVManager.getInstance().getmMiracastDevice().getmMiracastDeviceName());
    }

    @Test
    public void codeOfAnUnknownTvIsRefused() throws Exception {
        int port = startSignedIn("u-tv-2");
        RouterParams.getInstance().putParam(TvBindStateActivity.class.getName(), 1,
                "http://127.0.0.1:" + port + "/ms/bindbox?msip=stb-9999,699213,MIGU,BIND");

        TvBindStateActivity activity = Robolectric.buildActivity(TvBindStateActivity.class).setup().get();
        String refused = activity.getString(com.cmcc.valrerex.player.R.string.mgplayer_bind_fail_retry);
        idleUntil(() -> refused.equals(toast()));

        assertEquals(refused, toast());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void unreadableCodeSaysSoAndBindsNothing() throws Exception {
        startSignedIn("u-tv-3");
        RouterParams.getInstance().putParam(TvBindStateActivity.class.getName(), 1, "http://127.0.0.1/ms/bindbox");

        TvBindStateActivity activity = Robolectric.buildActivity(TvBindStateActivity.class).setup().get();

        assertEquals(activity.getString(com.cmcc.valrerex.player.R.string.mgplayer_qrcode_distinguish_error), toast());
        assertFalse(activity.isFinishing());
    }
}
