package com.cmcc.valrerex;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import com.alibaba.android.arouter.exception.InitException;
import com.alibaba.android.arouter.launcher.ARouter;
import com.cmcc.valrerex.start.Host;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;
import org.robolectric.RuntimeEnvironment;

/** Setup shared by the home page tests: the app pointed at the local server, bounded waits, the shown texts. */
public final class HomeTests {
    private HomeTests() {
    }

    /**
     * Points the app at the server before the application is created, then re-initialises ARouter
     * for this test's application (ARouter keeps an earlier test's application in statics).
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

    /** Runs the main looper while network answers land, until done or 40 s of the app's clock (8 s or more of real time). */
    public static boolean idleUntil(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 400 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(20);
        }
        return done.getAsBoolean();
    }

    /** The non-empty texts of the visible views of the activity's window. */
    public static List<String> texts(Activity activity) {
        List<String> out = new ArrayList<>();
        texts(activity.getWindow().getDecorView(), out);
        return out;
    }

    private static void texts(View v, List<String> out) {
        if (v.getVisibility() != View.VISIBLE) {
            return;
        }
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) {
            out.add(((TextView) v).getText().toString());
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                texts(((ViewGroup) v).getChildAt(i), out);
            }
        }
    }

    /** Taps the first clickable view that holds the visible text, as a finger would. */
    public static boolean clickText(Activity activity, String text) {
        View found = find(activity.getWindow().getDecorView(), text);
        for (View v = found; v != null; v = v.getParent() instanceof View ? (View) v.getParent() : null) {
            if (v.isClickable()) {
                return v.performClick();
            }
        }
        return false;
    }

    /** The first visible TextView that shows the text, or null. */
    public static View find(View v, String text) {
        if (v.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (v instanceof TextView && text.contentEquals(((TextView) v).getText())) {
            return v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View f = find(((ViewGroup) v).getChildAt(i), text);
                if (f != null) {
                    return f;
                }
            }
        }
        return null;
    }
}
