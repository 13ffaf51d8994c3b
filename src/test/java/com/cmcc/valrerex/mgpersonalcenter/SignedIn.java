package com.cmcc.valrerex.mgpersonalcenter;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import com.cmcc.valrerex.foundation.login.bean.User;
import com.cmcc.valrerex.foundation.login.uesr.UserService;
import java.time.Duration;
import java.util.function.BooleanSupplier;
import android.app.Application;
import android.widget.EditText;
import com.cmcc.valrerex.foundation.login.LoginUtil;
import com.zendarel.unionsdk.migusso.ui.activity.LoginActivity;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import com.cmcc.valrerex.MainActivity;
import com.cmcc.valrerex.foundation.player.IxveVik;
import com.cmcc.valrerex.playdetail.PlayDetailActivity;
import com.cmcc.valrerex.playdetail.PlayDetailActivityTest;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

/** Test setup shared by the personal-center tests: sign-in on the login screen, the My page's entries, and a bounded wait. */
public final class SignedIn {
    private SignedIn() {
    }

    /**
     * Logs in on the sign-in SDK's screen that the app's login entries open (LoginUtil), with an
     * account the passport stand-in holds, and waits until the app has taken the user.
     */
    public static void throughLoginScreen(String account, String password) throws InterruptedException {
        com.cmcc.valrerex.start.Host.wireSso();
        Application app = RuntimeEnvironment.getApplication();
        new LoginUtil(app).startSDKLogin(app);
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, shadowOf(app).getNextStartedActivity()).setup().visible().get();
        ((EditText) login.findViewById(com.cmcc.valrerex.R.id.sso_atv_email)).setText(account);
        ((EditText) login.findViewById(com.cmcc.valrerex.R.id.sso_et_password)).setText(password);
        login.findViewById(com.cmcc.valrerex.R.id.sso_btn_email_sign_in).performClick();
        if (!PayTestSupport.idleUntil(() -> login.isFinishing() && UserService.getInstance(app).hasActiveAccount(), 15000)) {
            throw new AssertionError("not signed in as " + account);
        }
    }

    /**
     * As the user does on the home screen (signed in): taps each programme of its banner, taps 收藏 on its detail page when asked
     * and waits for 已加入收藏, watches it for three seconds and goes back (the page reports the play as it closes).
     */
    public static void watchFromHome(boolean collect, String... names) throws Exception {
        ActivityController<MainActivity> started = Robolectric.buildActivity(MainActivity.class).setup().visible();
        MainActivity home = started.get();
        com.cmcc.valrerex.HomeTests.idleUntil(() -> com.cmcc.valrerex.HomeTests.texts(home).containsAll(java.util.Arrays.asList(names)));
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        for (String name : names) {
            ActivityController<PlayDetailActivity> page = Robolectric.buildActivity(PlayDetailActivity.class, PlayDetailActivityTest.tap(home, name)).setup().visible();
            idleUntil(() -> page.get().findViewById(com.cmcc.valrerex.R.id.iv_collect) != null);
            if (collect) {
                ShadowToast.reset();
                page.get().findViewById(com.cmcc.valrerex.R.id.iv_collect).performClick();
                idleUntil(() -> "已加入收藏".equals(PayTestSupport.lastToast()));
            }
            idleUntil(() -> ReflectionHelpers.getField(page.get(), "mPlayer") != null
                    && ((IxveVik) ReflectionHelpers.getField(page.get(), "mPlayer")).getCurrentPosition() >= 3000);
            page.pause().stop().destroy();
        }
        // closed, as the user leaves the app: it no longer takes the app's events
        started.pause().stop().destroy();
    }

    /** Opens the "My" page and taps its server-listed entry with this name; the screen it opens. */
    public static android.app.Activity myPageEntry(String name) throws InterruptedException {
        PersonalCenterActivity my = Robolectric.buildActivity(PersonalCenterActivity.class).setup().visible().get();
        android.widget.GridView services = my.findViewById(com.cmcc.valrerex.mgpersonalcenter.R.id.personal_server_list);
        PayTestSupport.idleUntil(() -> services.getAdapter() != null && services.getAdapter().getCount() > 0, 15000);
        for (int i = 0; i < services.getAdapter().getCount(); i++) {
            if (name.equals(((com.cmcc.valrerex.mgpersonalcenter.domain.model.PersonalServerListBean) services.getAdapter().getItem(i)).getmServerIconDetail())) {
                services.performItemClick(services.getAdapter().getView(i, null, services), i, i);
                return openNext(my);
            }
        }
        throw new AssertionError("no entry " + name);
    }

    /** Waits for the screen the given one starts next (routes navigate after posted work) and shows it, laid out. */
    public static android.app.Activity openNext(android.app.Activity from) throws InterruptedException {
        android.content.Intent[] next = new android.content.Intent[1];
        PayTestSupport.idleUntil(() -> (next[0] = shadowOf(from).getNextStartedActivity()) != null && next[0].getComponent() != null, 8000);
        try {
            return Robolectric.buildActivity(Class.forName(next[0].getComponent().getClassName()).asSubclass(android.app.Activity.class), next[0])
                    .setup().visible().get();
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Runs the main looper until the condition holds (network answers land on real threads), at most 20 s of the app's clock and 8 s or more of real time. */
    public static void idleUntil(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 400 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(20);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }
}
