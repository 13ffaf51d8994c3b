package app.login;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.os.Bundle;

import com.zendarel.unionsdk.migusso.service.IPCCallback;

import java.lang.reflect.Field;

/**
 * The SSO screens carry no R references: they name their layouts, views, strings, drawables,
 * colors, styles and styleables, and this class resolves each name through the R class of the
 * package given to setRPackage (the host app's own package when none was given). A name that is
 * not found resolves to 0 (an empty array for a styleable).
 * BusinessThread also uses this class as the record of one queued request: the bundle and the
 * callback that receives its result.
 */
public final class ResourceUtil2 {
    private static String rPackage;

    final Bundle bundle;
    final IPCCallback callback;

    ResourceUtil2(Bundle bundle, IPCCallback callback) {
        this.bundle = bundle;
        this.callback = callback;
    }

    public static void setRPackage(String packageName) {
        rPackage = packageName;
    }

    private static Object getField(Context context, String type, String name) {
        String packageName = rPackage != null ? rPackage : context.getPackageName();
        try {
            Field field = Class.forName(packageName + ".R$" + type).getField(name);
            return field.get(null);
        } catch (Exception e) {
            SsoLog.errorTagged("ResourceUtil2", "no " + type + " " + name + " in " + packageName);
            return null;
        }
    }

    private static int getId(Context context, String type, String name) {
        Object value = getField(context, type, name);
        return value instanceof Integer ? (Integer) value : 0;
    }

    public static int getLayoutId(Context context, String name) {
        return getId(context, "layout", name);
    }

    public static int getViewId(Context context, String name) {
        return getId(context, "id", name);
    }

    public static int getStringId(Context context, String name) {
        return getId(context, "string", name);
    }

    public static int getDrawableId(Context context, String name) {
        return getId(context, "drawable", name);
    }

    public static int getColorId(Context context, String name) {
        return getId(context, "color", name);
    }

    public static int getStyleId(Context context, String name) {
        return getId(context, "style", name);
    }

    public static int getStyleableId(Context context, String name) {
        return getId(context, "styleable", name);
    }

    public static int[] getStyleableArray(Context context, String name) {
        Object value = getField(context, "styleable", name);
        return value instanceof int[] ? (int[]) value : new int[0];
    }

    public static int dpToPx(Context context, float dp) {
        return SsoManager.dpToPx(context, dp);
    }

    // Pressed state shows pressedId, every other state normalId.
    public static Drawable createSelector(Context context, int normalId, int pressedId) {
        StateListDrawable selector = new StateListDrawable();
        selector.addState(new int[]{android.R.attr.state_pressed}, context.getResources().getDrawable(pressedId));
        selector.addState(new int[]{}, context.getResources().getDrawable(normalId));
        return selector;
    }
}
