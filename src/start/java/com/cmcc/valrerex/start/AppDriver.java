package com.cmcc.valrerex.start;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.Checkable;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStreamReader;
import java.time.Duration;
import java.util.ArrayDeque;
import java.util.Deque;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.annotation.experimental.LazyApplication.LazyLoad;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

/**
 * Not a unit test: started by {@link Launch}. Starts the server replacement, points the app at it,
 * creates the manifest's Application, launches the LAUNCHER activity and reads commands from stdin.
 */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyLoad.ON)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class AppDriver {
    private final Deque<ActivityController<? extends Activity>> stack = new ArrayDeque<>();
    private Application app;
    private ShadowActivity.PermissionsRequest answered;

    @Test
    public void run() throws Exception {
        int port = Host.startServer();
        Host.pointAppAtServer(port);
        Host.proxyToServer(port);
        app = RuntimeEnvironment.getApplication();
        Host.wireSso();
        System.out.println("SERVER 127.0.0.1:" + port);
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
        launch(main);
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, "UTF-8"));
        for (String line; (line = in.readLine()) != null; ) {
            line = line.trim();
            if (line.isEmpty() || line.startsWith("#")) {
                continue;
            }
            System.out.println("> " + line);
            try {
                if (!command(line)) {
                    break;
                }
            } catch (RuntimeException e) {
                System.out.println("ERROR " + e);
            }
            follow();
        }
    }

    private boolean command(String line) throws Exception {
        String[] w = line.split("\\s+", 3);
        switch (w[0]) {
            case "tree":
                if (stack.isEmpty()) {
                    System.out.println("NO ACTIVITY: the app has closed");
                    break;
                }
                System.out.println("TOP " + top().getClass().getName());
                View above = windowAbove();
                if (above != null) {
                    System.out.println("WINDOW above the activity:");
                    tree(above, "  ");
                    System.out.println("ACTIVITY:");
                }
                tree(top().getWindow().getDecorView(), "");
                break;
            case "click":
                // A text inside a clickable row or tab: the nearest ancestor with a listener gets the tap.
                View v = find(line.substring(6).trim());
                while (!v.performClick() && v.getParent() instanceof View) {
                    v = (View) v.getParent();
                }
                break;
            case "type":
                ((EditText) find(w[1])).setText(w.length > 2 ? w[2] : "");
                break;
            case "key":
                if ("back".equals(w[1])) {
                    top().onBackPressed();
                } else if ("search".equals(w[1])) {
                    ((TextView) top().getCurrentFocus()).onEditorAction(EditorInfo.IME_ACTION_SEARCH);
                } else {
                    int code = KeyEvent.keyCodeFromString("KEYCODE_" + w[1].toUpperCase());
                    top().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, code));
                    top().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, code));
                }
                break;
            case "wait":
                waitFor(Long.parseLong(w[1]));
                break;
            case "shot":
                shot(new File(w[1]));
                break;
            case "start":
                Intent intent = extras(new Intent().setClassName(app, w[1]), w.length > 2 ? w[2] : "");
                launch(intent);
                break;
            case "broadcast":
                app.sendBroadcast(extras(new Intent(w[1]), w.length > 2 ? w[2] : ""));
                break;
            case "scan":
                scan(line.substring(4).trim());
                break;
            case "quit":
                return false;
            default:
                System.out.println("ERROR unknown command " + w[0]);
        }
        return true;
    }

    /**
     * The camera, a device: the scanner on top gets a preview frame that shows the QR code of
     * text (black on white), and decodes it itself.
     */
    private void scan(String text) throws Exception {
        Object cameras;
        try {
            cameras = top().getClass().getMethod("getCameraManager").invoke(top());
        } catch (NoSuchMethodException e) {
            System.out.println("ERROR no scanner on top: " + top().getClass().getName());
            return;
        }
        android.hardware.Camera camera = org.robolectric.util.ReflectionHelpers.getField(cameras, "camera");
        if (camera == null && android.hardware.Camera.getNumberOfCameras() == 0) {
            // The phone's back camera; the scanner opens it as on a return to the screen.
            android.hardware.Camera.CameraInfo back = new android.hardware.Camera.CameraInfo();
            back.facing = android.hardware.Camera.CameraInfo.CAMERA_FACING_BACK;
            org.robolectric.shadows.ShadowCamera.addCameraInfo(0, back);
            stack.peek().pause().resume();
            waitFor(500);
            camera = org.robolectric.util.ReflectionHelpers.getField(cameras, "camera");
        }
        Object config = org.robolectric.util.ReflectionHelpers.getField(cameras, "configManager");
        android.graphics.Point size = org.robolectric.util.ReflectionHelpers.callInstanceMethod(config, "getCameraResolution");
        int side = Math.min(size.x, size.y) - 20;
        com.google.zxing.common.BitMatrix code = new com.google.zxing.qrcode.QRCodeWriter()
                .encode(text, com.google.zxing.BarcodeFormat.QR_CODE, side, side);
        byte[] frame = new byte[size.x * size.y * 3 / 2];
        java.util.Arrays.fill(frame, (byte) 255);
        for (int y = 0; y < side; y++) {
            for (int x = 0; x < side; x++) {
                if (code.get(x, y)) {
                    frame[(y + 10) * size.x + x + 10] = 0;
                }
            }
        }
        shadowOf(camera).invokePreviewCallback(frame);
        Activity scanner = top();
        for (int i = 0; i < 100 && !scanner.isFinishing() && windowAbove() == null; i++) {
            waitFor(30);
        }
    }

    private static Intent extras(Intent intent, String rest) {
        for (String kv : rest.split("\\s+")) {
            int eq = kv.indexOf('=');
            if (eq > 0) {
                intent.putExtra(kv.substring(0, eq), kv.substring(eq + 1));
            }
        }
        return intent;
    }

    private Activity top() {
        return stack.peek().get();
    }

    /** Lets background work (network, executors) run for ms while the main looper's clock moves with it. */
    private static void waitFor(long ms) throws InterruptedException {
        long end = System.currentTimeMillis() + ms;
        do {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        } while (System.currentTimeMillis() < end);
    }

    private void launch(Intent intent) {
        ComponentName cn = intent.getComponent();
        if (cn == null) {
            ResolveInfo ri = app.getPackageManager().resolveActivity(intent, 0);
            if (ri == null) {
                System.out.println("NO ACTIVITY for " + intent);
                return;
            }
            cn = new ComponentName(ri.activityInfo.packageName, ri.activityInfo.name);
            intent.setComponent(cn);
        }
        try {
            Class<? extends Activity> cls = Class.forName(cn.getClassName()).asSubclass(Activity.class);
            if (toRunning(cls, intent)) {
                return;
            }
            if (!stack.isEmpty()) {
                stack.peek().pause().stop();
            }
            ActivityController<? extends Activity> c = Robolectric.buildActivity(cls, intent);
            stack.push(c);
            c.setup().visible();
            System.out.println("TOP " + cls.getName());
        } catch (ClassNotFoundException e) {
            System.out.println("NO CLASS " + cn.getClassName());
        }
    }

    /**
     * A singleTask activity that is running gets the intent through onNewIntent, and the ones
     * above it finish, as Android does; true when that happened.
     */
    private boolean toRunning(Class<? extends Activity> cls, Intent intent) {
        try {
            if (app.getPackageManager().getActivityInfo(intent.getComponent(), 0).launchMode
                    != android.content.pm.ActivityInfo.LAUNCH_SINGLE_TASK) {
                return false;
            }
        } catch (android.content.pm.PackageManager.NameNotFoundException e) {
            return false;
        }
        boolean running = false;
        for (ActivityController<? extends Activity> c : stack) {
            running |= c.get().getClass() == cls;
        }
        if (!running) {
            return false;
        }
        boolean wasTop = top().getClass() == cls;
        for (boolean first = true; top().getClass() != cls; first = false) {
            ActivityController<? extends Activity> above = stack.pop();
            (first ? above.pause().stop() : above).destroy();
        }
        stack.peek().newIntent(intent);
        if (!wasTop) {
            stack.peek().restart().resume();
        }
        System.out.println("TOP " + cls.getName());
        return true;
    }

    /** Follows what the app did: activities it started, and finished ones back to the one below. */
    private void follow() {
        ShadowLooper.idleMainLooper();
        if (!stack.isEmpty()) {
            // A permission the app asks for is allowed, as by a user tapping Allow.
            ShadowActivity.PermissionsRequest asked = shadowOf(top()).getLastRequestedPermission();
            if (asked != null && asked != answered) {
                answered = asked;
                shadowOf(app).grantPermissions(asked.requestedPermissions);
                top().onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions,
                        new int[asked.requestedPermissions.length]);
                ShadowLooper.idleMainLooper();
            }
        }
        for (int guard = 0; guard < 20; guard++) {
            Intent next = shadowOf(app).getNextStartedActivity();
            if (next == null && !stack.isEmpty()) {
                next = shadowOf(top()).getNextStartedActivity();
            }
            if (next != null && "android.content.pm.action.REQUEST_PERMISSIONS".equals(next.getAction())) {
                continue; // answered above, as by the user
            }
            if (next != null) {
                launch(next);
                continue;
            }
            if (!stack.isEmpty() && top().isFinishing()) {
                stack.pop().pause().stop().destroy();
                if (stack.isEmpty()) {
                    System.out.println("FINISHED");
                    return;
                }
                stack.peek().restart().resume();
                System.out.println("TOP " + top().getClass().getName());
                continue;
            }
            return;
        }
    }

    /** A showing pop-up window or dialog over the top activity, which takes the clicks first. */
    private View windowAbove() {
        PopupWindow pop = shadowOf(app).getLatestPopupWindow();
        if (pop != null && pop.isShowing()) {
            return pop.getContentView().getRootView();
        }
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) {
            return dialog.getWindow().getDecorView();
        }
        return null;
    }

    private View find(String key) {
        View above = windowAbove();
        if (above != null) {
            try {
                return find(above, key);
            } catch (IllegalArgumentException notThere) {
                // not in the window above: the activity's views
            }
        }
        return find(top().getWindow().getDecorView(), key);
    }

    private View find(View root, String key) {
        if (key.startsWith("\"")) {
            View v = byText(root, key.replace("\"", ""));
            if (v == null) {
                throw new IllegalArgumentException("no view with text " + key);
            }
            return v;
        }
        int id = app.getResources().getIdentifier(key, "id", app.getPackageName());
        View v = id == 0 ? null : root.findViewById(id);
        if (v == null) {
            throw new IllegalArgumentException("no view with id " + key);
        }
        return v;
    }

    private static View byText(View v, String text) {
        if (v.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (v instanceof TextView && text.contentEquals(((TextView) v).getText())) {
            return v;
        }
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                View r = byText(g.getChildAt(i), text);
                if (r != null) {
                    return r;
                }
            }
        }
        return null;
    }

    private static void tree(View v, String indent) {
        if (v.getVisibility() != View.VISIBLE) {
            return;
        }
        StringBuilder b = new StringBuilder(indent).append(v.getClass().getSimpleName());
        if (v.getId() != View.NO_ID) {
            try {
                b.append(" #").append(v.getResources().getResourceEntryName(v.getId()));
            } catch (RuntimeException ignored) {
                // an id made at run time has no name
            }
        }
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) {
            b.append(" \"").append(((TextView) v).getText()).append('"');
        }
        if (!v.isEnabled()) {
            b.append(" disabled");
        }
        if (v instanceof Checkable && ((Checkable) v).isChecked()) {
            b.append(" checked");
        }
        System.out.println(b);
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                tree(g.getChildAt(i), indent + "  ");
            }
        }
    }

    private void shot(File file) throws Exception {
        View root = top().getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, root.getWidth()), Math.max(1, root.getHeight()), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        if (file.getParentFile() != null) {
            file.getParentFile().mkdirs();
        }
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("saved " + file);
    }
}
