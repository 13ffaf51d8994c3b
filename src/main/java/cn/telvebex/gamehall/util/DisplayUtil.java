/*
 * Converts dp to pixels from the application's display metrics, or from the system metrics before
 * any activity has set the context. It also sets up title-less, full-screen windows for the play
 * pages. setupActivity runs setFullScreen, which in turn runs setupWindow. initDensity rewrites
 * the activity's own metrics in place for a fixed 360 dp width.
 */
package cn.telvebex.gamehall.util;

import android.app.Activity;
import android.content.res.Resources;
import android.os.Build;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

/**
 * Screen sizes, dp conversions and the full-screen window set-up of the play pages.
 */
public class DisplayUtil {

    private static DisplayMetrics metrics() {
        if (AppContextHolder.getContext() != null) {
            return AppContextHolder.getContext().getResources().getDisplayMetrics();
        }
        return Resources.getSystem().getDisplayMetrics();
    }

    public static float dp2pxFloat(float dp) {
        return dp * metrics().density;
    }

    public static int dp2px(float dp) {
        // Adding 0.5 before the cast rounds positive sizes to the nearest pixel: 10 dp at density
        // 2.75 is 27.5, plus 0.5 is 28.0, giving 28 px.
        return (int) (dp2pxFloat(dp) + 0.5f);
    }

    public static int dpToPx(float dp) {
        return dp2px(dp);
    }

    public static int dip2px(float dp) {
        return dp2px(dp);
    }

    /**
     * Scales a size given in dp to pixels.
     */
    public static float scaleDimension(float value) {
        return dp2pxFloat(value);
    }

    public static int getScreenWidth() {
        return metrics().widthPixels;
    }

    public static int getScreenHeight() {
        return metrics().heightPixels;
    }

    /**
     * True when the device reports a display cutout.
     */
    public static boolean isNotchScreen() {
        Resources res = Resources.getSystem();
        // Looks up the platform's cutout config string by name. An id of 0 means the resource does
        // not exist, and an empty value means there is no cutout.
        int id = res.getIdentifier("config_mainBuiltInDisplayCutout", "string", "android");
        return id > 0 && !res.getString(id).isEmpty();
    }

    /**
     * Title-less, full-screen window; called before the activity's onCreate.
     */
    public static void setupActivity(Activity activity) {
        // requestWindowFeature throws once content has been set, so this must run before
        // setContentView.
        activity.requestWindowFeature(Window.FEATURE_NO_TITLE);
        setFullScreen(activity.getWindow());
    }

    public static void setupScreen(Activity activity) {
        setupActivity(activity);
    }

    public static void adaptScreen(Activity activity) {
        setupActivity(activity);
    }

    public static void setFullScreen(Window window) {
        window.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setupWindow(window);
    }

    /**
     * Hides the status and navigation bars until the user swipes them in.
     */
    public static void setupWindow(Window window) {
        if (window == null) {
            return;
        }
        // The LAYOUT flags keep content laid out as if the bars were hidden, so the page does not
        // shift when the bars show or hide.
        int flags = View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_FULLSCREEN;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // Sticky immersive mode (API 19 and up) hides the bars again by itself after a swipe
            // brings them in.
            flags |= View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;
        }
        window.getDecorView().setSystemUiVisibility(flags);
    }

    /**
     * Makes the activity lay out its pages for a 360 dp wide screen.
     */
    public static void initDensity(Activity activity) {
        DisplayMetrics dm = activity.getResources().getDisplayMetrics();
        int shortSide = Math.min(dm.widthPixels, dm.heightPixels);
        if (shortSide <= 0) {
            return;
        }
        float density = shortSide / 360f;
        // Changes the activity's metrics object in place: a 1080 x 1920 screen gives 1080 / 360 =
        // 3.0 and a densityDpi of 480. Setting scaledDensity equal to density makes sp sizes
        // ignore the user's font scale.
        dm.density = density;
        dm.scaledDensity = density;
        dm.densityDpi = (int) (density * 160);
    }

    public static void applyDensity(Activity activity) {
        initDensity(activity);
    }
}
