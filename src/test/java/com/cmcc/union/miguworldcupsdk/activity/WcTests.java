package com.cmcc.union.miguworldcupsdk.activity;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import com.alibaba.android.arouter.exception.InitException;
import com.alibaba.android.arouter.launcher.ARouter;
import com.cmcc.valrerex.foundation.login.bean.User;
import com.cmcc.valrerex.mgpersonalcenter.SignedIn;
import com.cmcc.valrerex.start.Host;
import java.time.Duration;
import java.util.function.BooleanSupplier;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** Setup shared by the world cup tests: the app pointed at the local server, a signed-in viewer, bounded waits. */
public final class WcTests {
    private WcTests() {
    }

    /**
     * Points the app at the server before the application is created, then re-initialises ARouter
     * for this test's application (as the start's ARouterRule does, which would create the
     * application first).
     */
    public static void startAppAtServer() throws Exception {
        Host.pointAppAtServer(Host.startServer());
        ARouter.openDebug();
        try {
            ARouter.getInstance().destroy();
        } catch (InitException notInitialisedYet) {
            // nothing to drop
        }
        ARouter.init(RuntimeEnvironment.getApplication());
    }

    /** The app started at the server, the viewer signed in on the login screen, and the match's room open. */
    public static WorldCupPlayDetailActivity signedInMatchRoom(String mgdbId) throws Exception {
        startAppAtServer();
        SignedIn.throughLoginScreen("user@example.com", "password1");
        return matchRoom(mgdbId).setup().get();
    }

    /** The match's room, built as the app builds it from the match id in its intent. */
    public static ActivityController<WorldCupPlayDetailActivity> matchRoom(String mgdbId) {
        return Robolectric.buildActivity(WorldCupPlayDetailActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), WorldCupPlayDetailActivity.class)
                        .putExtra(WorldCupPlayDetailActivity.PARAM_MGDB_ID, mgdbId));
    }

    /** The next activity the app starts (ARouter starts it after its interceptors ran on a worker thread). */
    public static Intent nextStarted() throws InterruptedException {
        Intent next = null;
        for (int i = 0; i < 400 && next == null; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(20);
            next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        }
        return next;
    }

    /** Runs the main looper until the condition holds (network answers land on real threads), at most 20 s of the app's clock and 8 s or more of real time. */
    public static void idleUntil(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 400 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(20);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Taps the view, or the nearest parent that takes taps (a list row). */
    public static void tap(View v) {
        while (!v.hasOnClickListeners() && v.getParent() instanceof View) {
            v = (View) v.getParent();
        }
        v.performClick();
    }

    /** Taps the page's tab with this title once it shows (the tab's view takes the tap). */
    public static void tapTab(android.app.Activity page, String title) throws InterruptedException {
        View[] tab = new View[1];
        idleUntil(() -> (tab[0] = find(page.getWindow().getDecorView(), title)) != null);
        while (!tab[0].getClass().getSimpleName().equals("TabView")) {
            tab[0] = (View) tab[0].getParent();
        }
        tab[0].performClick();
    }

    /** The first text view under v showing the text. */
    public static View find(View v, String text) {
        if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) {
            return v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View found = find(((ViewGroup) v).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Whether a text view under v shows the text (a chat row also shows the sender). */
    public static boolean shows(View v, String text) {
        if (v instanceof TextView && ((TextView) v).getText().toString().contains(text)) {
            return true;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                if (shows(((ViewGroup) v).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    /** The match room's ranking dialog (打call榜 and 贡献榜), while it shows. */
    public static View ranking(WorldCupPlayDetailActivity page) {
        android.support.v4.app.Fragment dialog = page.getSupportFragmentManager().findFragmentByTag("MiGuCallLevelDialogFragment");
        return dialog == null ? null : dialog.getView();
    }
}
