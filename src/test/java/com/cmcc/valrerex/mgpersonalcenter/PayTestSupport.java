package com.cmcc.valrerex.mgpersonalcenter;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;
import android.view.ViewGroup;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** What the tests of the pay screens share: the app at the server, waiting, toasts, the screens started next. */
public final class PayTestSupport {

    private PayTestSupport() {
    }

    /**
     * Starts the server and points the app at it before the application is created, then
     * re-initialises ARouter for this test's application (as the start's ARouterRule does; the rule
     * itself would create the application before the server setting is written).
     */
    public static int startAppAtServer() throws Exception {
        int port = com.cmcc.valrerex.start.Host.startServer();
        com.cmcc.valrerex.start.Host.pointAppAtServer(port);
        com.alibaba.android.arouter.launcher.ARouter.openDebug();
        try {
            com.alibaba.android.arouter.launcher.ARouter.getInstance().destroy();
        } catch (com.alibaba.android.arouter.exception.InitException notInitialisedYet) {
            // nothing to drop
        }
        com.alibaba.android.arouter.launcher.ARouter.init(RuntimeEnvironment.getApplication());
        return port;
    }

    /** Runs the main looper in short steps until the condition holds (network answers land on real threads). */
    public static boolean idleUntil(BooleanSupplier condition, long maxMillis) throws InterruptedException {
        for (long waited = 0; waited < maxMillis; waited += 50) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            if (condition.getAsBoolean()) {
                return true;
            }
            Thread.sleep(20);
        }
        return condition.getAsBoolean();
    }

    /** The text of the app's latest toast (UiUtil shows its message in a custom view). */
    public static String lastToast() {
        Toast toast = ShadowToast.getLatestToast();
        if (toast == null) {
            return null;
        }
        View view = toast.getView();
        TextView text = view == null ? null : view.findViewById(com.cmcc.valrerex.R.id.uniform_msg);
        return text != null ? String.valueOf(text.getText()) : ShadowToast.getTextOfLatestToast();
    }

    /** Launches the activity the given one started last (Robolectric only records the intent). */
    public static Activity launchNext(Activity from) {
        Intent next = shadowOf(from).getNextStartedActivity();
        while (next != null && next.getComponent() == null) {
            next = shadowOf(from).getNextStartedActivity();
        }
        if (next == null) {
            return null;
        }
        try {
            @SuppressWarnings("unchecked")
            Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(next.getComponent().getClassName());
            return Robolectric.buildActivity(type, next).setup().get();
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Waits for the activity the given one starts next (routes navigate after posted work) and launches it. */
    public static Activity awaitNext(Activity from) throws InterruptedException {
        Activity[] next = new Activity[1];
        idleUntil(() -> (next[0] = launchNext(from)) != null, 8000);
        return next[0];
    }

    /** The views with this id under root, in layout order (rows of a list show each once). */
    public static List<View> all(View root, int id) {
        List<View> found = new ArrayList<>();
        if (root.getId() == id) {
            found.add(root);
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                found.addAll(all(((ViewGroup) root).getChildAt(i), id));
            }
        }
        return found;
    }

    /** The texts of the TextViews with this id under root. */
    public static List<String> texts(View root, int id) {
        List<String> texts = new ArrayList<>();
        for (View v : all(root, id)) {
            if (v instanceof TextView) {
                texts.add(String.valueOf(((TextView) v).getText()));
            }
        }
        return texts;
    }
}
