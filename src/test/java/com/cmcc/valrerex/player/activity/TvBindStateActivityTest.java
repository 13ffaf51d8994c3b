package com.cmcc.valrerex.player.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.hardware.Camera;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;
import com.alibaba.android.arouter.launcher.ARouter;
import com.cmcc.valrerex.foundation.login.LoginUtil;
import com.cmcc.valrerex.foundation.player.ScanQRManager;
import com.cmcc.valrerex.player.R;
import com.cmcc.valrerex.start.Host;
import com.elvilio.client.wsc.utils.MixMsSdk;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.zendarel.unionsdk.migusso.ui.activity.LoginActivity;
import com.zendarel.unionsdk.migusso.ui.activity.QRCodeScanActivity;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.function.BooleanSupplier;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.annotation.experimental.LazyApplication.LazyLoad;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;
import stubs.server.MultiScreenServer;

/** Binding a TV: the user scans the code the TV shows, the TV is bound and the remote opens on it. */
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
        for (int i = 0; i < 400 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(20);
        }
    }

    /** The home screen the start opened. */
    public static com.cmcc.valrerex.MainActivity home;

    /** The start: the launcher, which readies the TV state (TVManager, the casting SDK). */
    public static void startApp() throws Exception {
        Host.wireSso();
        arouterFor(RuntimeEnvironment.getApplication());
        home = Robolectric.buildActivity(com.cmcc.valrerex.MainActivity.class).setup().visible().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(450));
    }

    /** The start, logged in on the app's login screen; returns the server's port. */
    public static int startLoggedIn() throws Exception {
        int port = Host.startServer();
        Host.pointAppAtServer(port);
        startApp();
        logIn("user@example.com", "password1");
        return port;
    }

    /** Logs in on the app's login screen with an account and its password. */
    public static void logIn(String account, String password) throws InterruptedException {
        Application app = RuntimeEnvironment.getApplication();
        new LoginUtil(app).startSDKLogin(app);
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, shadowOf(app).getNextStartedActivity())
                .setup().visible().get();
        ((TextView) login.findViewById(com.cmcc.valrerex.R.id.sso_atv_email)).setText(account);
        ((TextView) login.findViewById(com.cmcc.valrerex.R.id.sso_et_password)).setText(password);
        login.findViewById(com.cmcc.valrerex.R.id.sso_btn_email_sign_in).performClick();
        idleUntil(login::isFinishing);
    }

    /** The code TV stb-0001 shows, with the service's addresses. */
    public static String tvCode(int port) throws Exception {
        return "http://127.0.0.1:" + port + "/ms/bindbox?msip=stb-0001,699213,MIGU,BIND,http://127.0.0.1:" + port
                + "/ms,ws://127.0.0.1:" + MultiScreenServer.wsPort() + "/ms,WD";
    }

    /** The app's scanner shown the QR code of text by the phone's camera; returns the screen the scan opened. */
    public static Activity scan(String text) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // ARouter and the scan manager keep an earlier test's application in statics (see ARouterRule).
        arouterFor(app);
        ScanQRManager.instance = null;
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
        Camera.CameraInfo back = new Camera.CameraInfo();
        back.facing = Camera.CameraInfo.CAMERA_FACING_BACK;
        ShadowCamera.addCameraInfo(0, back);
        ScanQRManager.getInstance(app).startScanQR();
        QRCodeScanActivity scanner = Robolectric.buildActivity(QRCodeScanActivity.class, shadowOf(app).getNextStartedActivity())
                .setup().visible().get();
        idleUntil(() -> scanner.getCameraManager().isOpen());
        Camera camera = ReflectionHelpers.getField(scanner.getCameraManager(), "camera");
        Camera.Size size = camera.getParameters().getPreviewSize();
        int side = Math.min(size.width, size.height) - 20;
        BitMatrix code = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, side, side);
        // The camera gives a frame for each preview the scanner asks for (a one-shot callback, which
        // the camera drops once its frame is given), the code turned a quarter more each time as a
        // hand turns the phone, until the scanner takes it: some codes fail to decode upright, and
        // after a failed frame the scanner asks for the next. ARouter runs its interceptors on its
        // own thread before it starts the next screen.
        int[] turns = {0};
        Intent[] next = {null};
        idleUntil(() -> {
            Camera.PreviewCallback asked = ReflectionHelpers.getField(shadowOf(camera), "previewCallback");
            if (asked != null && !scanner.isFinishing()) {
                ReflectionHelpers.setField(shadowOf(camera), "previewCallback", null);
                asked.onPreviewFrame(frame(code, size, turns[0]++), camera);
            }
            return (next[0] = shadowOf(app).getNextStartedActivity()) != null;
        });
        assertNotNull("no screen opened after the scan (the scanner " + (scanner.isFinishing() ? "took" : "did not take") + " the code)", next[0]);
        scanned = Robolectric.buildActivity(Class.forName(next[0].getComponent().getClassName()).asSubclass(Activity.class), next[0])
                .setup().visible();
        return scanned.get();
    }

    /** A frame's luminance: the code, turned by turns quarter turns, black on white near the corner. */
    private static byte[] frame(BitMatrix code, Camera.Size size, int turns) {
        int side = code.getWidth();
        byte[] frame = new byte[size.width * size.height];
        Arrays.fill(frame, (byte) 255);
        for (int y = 0; y < side; y++) {
            for (int x = 0; x < side; x++) {
                int cx = x, cy = y;
                for (int t = 0; t < turns % 4; t++) {
                    int turned = side - 1 - cy;
                    cy = cx;
                    cx = turned;
                }
                if (code.get(cx, cy)) {
                    frame[(y + 10) * size.width + x + 10] = 0;
                }
            }
        }
        return frame;
    }

    /**
     * ARouter as a new app process has it: ARouter keeps an earlier test's application in statics
     * (see ARouterRule), so it is initialised again for app, once, before app's screens use it, and
     * the test goes on once its interceptors are ready. Initialised again in the middle of a scan, its
     * tables were cleared under the running app and its interceptor list refilled on ARouter's pool
     * while the scan's navigation could read it there (unsynchronised); a navigation that fails there
     * is dropped with no screen opened.
     */
    static void arouterFor(Application app) throws Exception {
        if (ReflectionHelpers.getStaticField(Class.forName("com.alibaba.android.arouter.launcher._ARouter"), "mContext") == app) {
            return;
        }
        ARouter.openDebug();
        ARouter.getInstance().destroy();
        ARouter.init(app);
        Class<?> warehouse = Class.forName("com.alibaba.android.arouter.core.Warehouse");
        idleUntil(() -> ReflectionHelpers.<java.util.List<?>>getStaticField(warehouse, "interceptors").size()
                == ReflectionHelpers.<java.util.Map<?, ?>>getStaticField(warehouse, "interceptorsIndex").size());
    }

    /** The screen the last scan opened. */
    private static ActivityController<? extends Activity> scanned;

    /**
     * A test's end: destroys the screen the last scan opened, as Android does once it finished or
     * its process ended. Robolectric keeps it, and a bind screen left on the event bus takes the next
     * test's SDK events as its own too: a second SDK login at once, and XMPP restarts that drop what
     * the next screen sends.
     */
    public static void destroyScanned() {
        if (scanned != null) {
            scanned.pause().stop().destroy();
        }
        scanned = null;
    }

    @After
    public void closeScreens() {
        destroyScanned();
    }

    /** Scans the TV's code and waits for the bind; returns the remote that the bind opens. */
    public static TvUniteControlActivity bindByScan(String code) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        TvBindStateActivity bind = (TvBindStateActivity) scan(code);
        idleUntil(bind::isFinishing);
        idleUntil(() -> MixMsSdk.getIstance().isStart());
        Intent[] remote = {null};
        idleUntil(() -> (remote[0] = shadowOf(app).getNextStartedActivity()) != null);
        return Robolectric.buildActivity(TvUniteControlActivity.class, remote[0]).setup().visible().get();
    }

    @Test
    public void scannedTvCodeBindsTheTvAndItsRemoteTurnsItUp() throws Exception {
        int port = startLoggedIn();

        TvUniteControlActivity remote = bindByScan(tvCode(port));

        assertEquals(remote.getString(R.string.mgplayer_bind_success), toast());
        assertEquals("客厅电视", ((TextView) remote.findViewById(R.id.tv_unite_control_title)).getText().toString());
        int before = MultiScreenServer.volume("stb-0001");
        remote.findViewById(R.id.add_voice).performClick();
        idleUntil(() -> MultiScreenServer.volume("stb-0001") != before);
        assertEquals(before + 5, MultiScreenServer.volume("stb-0001"));
    }

    @Test
    public void videoPlayingOnTheHomePageIsCastToTheBoundTv() throws Exception {
        int port = startLoggedIn();
        bindByScan(tvCode(port));

        // The home page's recommended channel: its short-video list plays every fifth entry inline.
        View[] play = {null};
        for (int i = 0; i < 30 && (play[0] = home.findViewById(R.id.play_button)) == null; i++) {
            for (RecyclerView list : TvBindStateBoxTest.lists(home.getWindow().getDecorView(), new ArrayList<>())) {
                list.scrollBy(0, 300);
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        play[0].performClick();
        View[] tv = {null};
        idleUntil(() -> (tv[0] = home.findViewById(R.id.iv_tv)) != null && tv[0].isShown());
        tv[0].performClick();
        idleUntil(() -> MultiScreenServer.playing("stb-0001").contains("晨光小镇"));

        assertEquals(Arrays.asList("晨光小镇"), MultiScreenServer.playing("stb-0001"));
        // The card's Play lies under the player's views, so the cast view (投屏中) covers it.
        android.view.ViewGroup card = (android.view.ViewGroup) play[0].getParent();
        assertTrue(card.indexOfChild(play[0]) < card.indexOfChild(card.findViewById(R.id.fl_player_views)));
    }

    @Test
    public void codeThatIsNotATvsSaysSoAndBindsNothing() throws Exception {
        startLoggedIn();

        Activity opened = scan("hello, not a TV");

        assertEquals(TvBindStateActivity.class, opened.getClass());
        assertEquals(opened.getString(R.string.mgplayer_qrcode_distinguish_error), toast());
        assertFalse(opened.isFinishing());
    }
}
