package com.cmcc.valrerex.start;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.RectF;
import android.net.Uri;
import android.os.IBinder;
import android.os.Looper;
import android.os.SystemClock;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.WindowManagerGlobal;
import android.view.inputmethod.EditorInfo;
import android.widget.Checkable;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;
import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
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
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowSystemClock;
import org.robolectric.util.ReflectionHelpers;

/**
 * Not a unit test: started by {@link Launch}. Starts the server replacement, points the app at it,
 * creates the manifest's Application, launches the LAUNCHER activity and reads commands from stdin.
 */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyLoad.ON)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class AppDriver {
    /** Tasks the main looper runs after a command at most: an animation that never ends can't hang a run. */
    private static final int MAX_TASKS = 20000;
    /** A phone draws a frame every 16 ms: the choreographer's frames come at their time, not at once. */
    private static final int FRAME_MS = 16;
    /** The system property that hands the kept data of an ended run to the next one (Launch starts it). */
    static final String RELAUNCH = "start.relaunch";
    private final Deque<ActivityController<? extends Activity>> stack = new ArrayDeque<>();
    /** The request code each activity on the stack was started with (-1: not for a result). */
    private final Map<Activity, Integer> requestCodes = new HashMap<>();
    /** The intent each activity was started with, as its caller sent it (an implicit one without the component found for it). */
    private final Map<Activity, Intent> requests = new HashMap<>();
    private final Map<ComponentName, Intent> sent = new HashMap<>();
    private Application app;
    /** Whether BUSY was printed for this command. */
    private static boolean busy;
    private int toastsShown;
    /** How many toasts were shown when the latest came, and when (the app's clock): a toast shows for its duration. */
    private static int toastsTimed;
    private static long toastAt;
    private int logsRead;

    @Test
    public void run() throws Exception {
        ShadowChoreographer.setFrameDelay(Duration.ofMillis(FRAME_MS));
        // a frame comes when idle() moves the clock on: unpaused, each frame asked for would move it by itself
        ShadowChoreographer.setPaused(true);
        int port = Host.startServer();
        String kept = System.getProperty(RELAUNCH);
        System.clearProperty(RELAUNCH);
        if (kept != null) {
            // a launch after the app ended: what it stored before is there again
            Host.restoreAppData(new File(kept));
        } else {
            Host.pointAppAtServer(port);
        }
        Host.proxyToServer(port);
        app = RuntimeEnvironment.getApplication();
        toastsTimed = 0;
        Host.wireSso();
        Host.installDevicePickers();
        System.out.println("SERVER 127.0.0.1:" + port);
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
        launch(main, -1);
        toasts();
        for (String line; (line = readLine()) != null; ) {
            line = line.trim();
            if (line.isEmpty() || line.startsWith("#")) {
                continue;
            }
            System.out.println("> " + line);
            busy = false;
            try {
                if (!command(line)) {
                    break;
                }
                follow();
            } catch (Throwable e) {
                if (exited(e)) {
                    continue;
                }
                // any Throwable (a VerifyError too): printed, and the run goes on
                System.out.println("ERROR " + e + (e.getStackTrace().length > 0 ? " at " + e.getStackTrace()[0] : ""));
            }
            toasts();
        }
    }

    private boolean command(String line) throws Exception {
        String[] w = line.split("\\s+", 3);
        if (stack.isEmpty() && java.util.Arrays.asList("tree", "click", "type", "key", "scroll", "swipe", "pull", "shot", "scan").contains(w[0])) {
            // the app ended: a phone shows its launcher, where none of the app's views is
            System.out.println(("click".equals(w[0]) ? "NOT CLICKED" : "NO ACTIVITY") + ": the app is not running (the phone shows its launcher)");
            return true;
        }
        switch (w[0]) {
            case "tree":
                tree();
                break;
            case "click":
                click(find(line.substring(6).trim()));
                break;
            case "type":
                type(w[1], w.length > 2 ? w[2] : "");
                break;
            case "key":
                key(w[1]);
                break;
            case "scroll":
                scroll(find(w[1]));
                break;
            case "pull":
                pull(find(line.substring(5).trim()));
                break;
            case "swipe":
                swipe(find(w[1]), w.length > 2 ? w[2] : "");
                break;
            case "wait":
                // What the app starts meanwhile comes to the top as the wait goes on, as on a phone.
                for (long left = Long.parseLong(w[1]); left > 0; left -= 1000) {
                    waitFor(Math.min(left, 1000));
                    follow();
                    if (!stack.isEmpty()) {
                        // the screen is drawn as the wait goes on, as a phone draws it: a fade-in (a loaded
                        // picture's) starts at a drawn frame and has run by the next, so a shot shows it
                        frame(top().getWindow().getDecorView());
                        windowsAbove().forEach(AppDriver::frame);
                    }
                }
                break;
            case "shot":
                shot(new File(w[1]));
                break;
            case "start":
                launch(intent(new Intent().setClassName(app, w[1]), w.length > 2 ? w[2] : ""), -1);
                break;
            case "broadcast":
                app.sendBroadcast(intent(new Intent(w[1]), w.length > 2 ? w[2] : ""));
                break;
            case "alarm":
                alarm();
                break;
            case "log":
                log(w[1]);
                break;
            case "scan":
                scan(line.substring(4).trim());
                break;
            case "chat":
                chat(w[1], w.length > 2 ? w[2] : "");
                break;
            case "relaunch":
                return !relaunch();
            case "quit":
                return false;
            default:
                System.out.println("ERROR unknown command " + w[0]);
        }
        return true;
    }

    /**
     * The app's icon tapped after the app ended: this run of the app ends with what it stored
     * (preferences, databases, files) kept, and Launch starts the app again in a new run that finds
     * them, as a new process does; the servers go on. True when the app had ended.
     */
    private boolean relaunch() throws Exception {
        if (!stack.isEmpty()) {
            System.out.println("NOT ENDED: the app still shows " + top().getClass().getName());
            return false;
        }
        File kept = java.nio.file.Files.createTempDirectory("start-app-data").toFile();
        Host.keepAppData(kept);
        System.setProperty(RELAUNCH, kept.getPath());
        System.out.println("RELAUNCH");
        return true;
    }

    /**
     * The app's own exit (System.exit, which Launch turns into an exception): its process ends, with
     * what is left of its activities; then only relaunch starts it again. True when it was that.
     */
    private boolean exited(Throwable e) {
        for (Throwable t = e; t != null; t = t.getCause()) {
            if (t instanceof SecurityException && String.valueOf(t.getMessage()).startsWith(Launch.EXIT)) {
                while (!stack.isEmpty()) {
                    stack.pop().destroy();
                }
                System.out.println("EXIT " + t.getMessage() + ": the app's process ended");
                return true;
            }
        }
        return false;
    }

    /**
     * A line of stdin, read a byte at a time: nothing is read ahead, so that the next run of the
     * app after a relaunch reads on from the next line.
     */
    private static String readLine() throws java.io.IOException {
        java.io.ByteArrayOutputStream line = new java.io.ByteArrayOutputStream();
        for (int b; (b = System.in.read()) != '\n'; ) {
            if (b < 0) {
                return line.size() == 0 ? null : line.toString("UTF-8");
            }
            line.write(b);
        }
        return line.toString("UTF-8");
    }

    /** The other viewer's chat client in each room, and the chat messages they received, not yet printed. */
    private final Map<String, com.zendarel.video.sdk.impl.ChatroomHttpSdkImpl> viewers = new HashMap<>();
    private final List<String> heard = new java.util.concurrent.CopyOnWriteArrayList<>();

    /**
     * Another viewer's phone in a match's chat room: a second client of the app's chat SDK, with the
     * app's broadcast listener (its own request results stay on it), enters the room on first use and says text (when given); then the messages
     * it received from the room are printed.
     */
    private void chat(String room, String text) throws Exception {
        com.zendarel.video.sdk.impl.ChatroomHttpSdkImpl client = viewers.get(room);
        if (client == null) {
            android.os.Handler page = new android.os.Handler(Looper.getMainLooper()) {
                @Override
                public void handleMessage(android.os.Message msg) {
                    List<String> got = msg.getData().getStringArrayList("chatMsg");
                    if (msg.what == 1 && got != null) {
                        heard.addAll(got);
                    }
                }
            };
            com.cmcc.union.miguworldcupsdk.chat.impl.ChatroomBroadcastNtfImpl broadcasts =
                    new com.cmcc.union.miguworldcupsdk.chat.impl.ChatroomBroadcastNtfImpl(page);
            client = new com.zendarel.video.sdk.impl.ChatroomHttpSdkImpl();
            client.initilize("http://127.0.0.1:" + Host.startServer(), new ViewerCalls(), broadcasts);
            client.connectWsServer(new com.zendarel.video.struct.UserInfo().setId("viewer-2").setName("viewer-2"), room, null);
            broadcasts.sendMsg();
            viewers.put(room, client);
            waitFor(1000);
        }
        if (!text.isEmpty()) {
            client.talk("viewer-2", text, room, null, false, null);
        }
        waitFor(500);
        for (String got : heard) {
            System.out.println("CHAT " + room + " viewer-2 received " + got);
        }
        heard.clear();
    }

    /** The other phone's own request results: kept on that phone (the app's ChatMsgNtfImpl would post them on this phone's EventBus). */
    private static final class ViewerCalls extends com.zendarel.video.sdk.ChatroomMessageNtf {
        @Override public String sendHttpMsg(String url, String method, String body) { return null; }
        @Override public void requestExceptionCallBack(String result, int opt) { }
        @Override public boolean selfSendHttp() { return false; }
        @Override public void createRoomCallBack(String result, String roomId, int opt) { }
        @Override public void initChatroomCallBack(String methodName, String result) { }
        @Override public void enterRoomCallBack(String result, int opt) { }
        @Override public void audienceInfoCallback(String result, int opt) { }
        @Override public void audienceListCallBack(String result, int opt) { }
        @Override public void forbiddenCallBack(String result, int opt) { }
        @Override public void requestCallback(String result, int opt) { }
        @Override public void enterReviewRoomCallBack(String result, int opt, String roomId) { }
    }

    /**
     * The camera, a device: the scanner on top gets preview frames that show the QR code of text
     * (black on white), and decodes them itself.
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
        // A frame for each preview the scanner asks for (a one-shot callback, dropped once its frame
        // is given), the code turned a quarter more each time as a hand turns the phone, until the
        // scanner takes it: some codes fail to decode upright, and the scanner then asks again.
        Activity scanner = top();
        int turns = 0;
        for (int i = 0; i < 100 && !scanner.isFinishing() && windowsAbove().isEmpty(); i++) {
            android.hardware.Camera.PreviewCallback asked = org.robolectric.util.ReflectionHelpers.getField(shadowOf(camera), "previewCallback");
            if (asked != null) {
                org.robolectric.util.ReflectionHelpers.setField(shadowOf(camera), "previewCallback", null);
                asked.onPreviewFrame(frame(code, size, turns++), camera);
            }
            waitFor(30);
        }
    }

    /** A camera frame (NV21) showing the code, turned by turns quarter turns, black on white near the corner. */
    private static byte[] frame(com.google.zxing.common.BitMatrix code, android.graphics.Point size, int turns) {
        int side = code.getWidth();
        byte[] frame = new byte[size.x * size.y * 3 / 2];
        java.util.Arrays.fill(frame, (byte) 255);
        for (int y = 0; y < side; y++) {
            for (int x = 0; x < side; x++) {
                int cx = x, cy = y;
                for (int t = 0; t < turns % 4; t++) {
                    int turned = side - 1 - cy;
                    cy = cx;
                    cx = turned;
                }
                if (code.get(cx, cy)) {
                    frame[(y + 10) * size.x + x + 10] = 0;
                }
            }
        }
        return frame;
    }

    /** key=value pairs as extras; data=URI is the intent's data, handed over as a link is (ACTION_VIEW). */
    private static Intent intent(Intent intent, String rest) {
        for (String kv : rest.split("\\s+")) {
            int eq = kv.indexOf('=');
            if (eq > 0 && "data".equals(kv.substring(0, eq))) {
                intent.setAction(Intent.ACTION_VIEW).setData(Uri.parse(kv.substring(eq + 1)));
            } else if (eq > 0) {
                intent.putExtra(kv.substring(0, eq), kv.substring(eq + 1));
            }
        }
        return intent;
    }

    private Activity top() {
        return stack.peek().get();
    }

    /**
     * A frame passes (16 ms), and the main looper's tasks that are due run, at most MAX_TASKS of
     * them, so that an animation that never ends can't hang a run.
     */
    private static void idle() {
        ShadowSystemClock.advanceBy(Duration.ofMillis(FRAME_MS));
        int toasts = shadowOf(RuntimeEnvironment.getApplication()).getShownToasts().size();
        if (toasts != toastsTimed) {
            toastsTimed = toasts;
            toastAt = SystemClock.uptimeMillis();
            // a toast shown again after a cancel shows again (the shadow keeps its old cancel)
            if (toasts > 0) {
                ReflectionHelpers.setField(shadowOf(shadowOf(RuntimeEnvironment.getApplication()).getShownToasts().get(toasts - 1)), "cancelled", false);
            }
        }
        org.robolectric.shadows.ShadowPausedLooper looper = org.robolectric.shadow.api.Shadow.extract(Looper.getMainLooper());
        for (int n = 0; !looper.isIdle() && dueNow(); n++) {
            if (n == MAX_TASKS) {
                if (!busy) {
                    busy = true;
                    System.out.println("BUSY the main looper still had work after " + MAX_TASKS + " tasks: the rest waits");
                }
                return;
            }
            looper.runOneTask();
        }
    }

    /**
     * Whether the message that the main looper would run next is due now: behind a sync barrier
     * (a pending layout pass) only an asynchronous message runs, and one that is due later must not
     * pull the clock forward.
     */
    private static boolean dueNow() {
        android.os.Message m = ReflectionHelpers.getField(Looper.getMainLooper().getQueue(), "mMessages");
        if (m != null && m.getTarget() == null) {
            do {
                m = ReflectionHelpers.getField(m, "next");
            } while (m != null && !m.isAsynchronous());
        }
        return m != null && m.getWhen() <= SystemClock.uptimeMillis();
    }

    /**
     * Lets background work (network, executors) run for ms while the main looper's clock moves with
     * it: both have moved on by ms at the end, however long the main looper's work took.
     */
    private static void waitFor(long ms) throws InterruptedException {
        long end = System.currentTimeMillis() + ms;
        long appEnd = SystemClock.uptimeMillis() + ms;
        do {
            Thread.sleep(FRAME_MS);
            idle();
        } while (System.currentTimeMillis() < end || SystemClock.uptimeMillis() < appEnd);
    }

    private void launch(Intent intent, int requestCode) {
        ComponentName cn = intent.getComponent();
        if (cn == null) {
            ResolveInfo ri = app.getPackageManager().resolveActivity(intent, 0);
            if (ri == null) {
                System.out.println("NO ACTIVITY for " + intent);
                return;
            }
            cn = new ComponentName(ri.activityInfo.packageName, ri.activityInfo.name);
            // The caller's request stays as it was sent: its result is matched to it.
            sent.put(cn, intent);
            intent = new Intent(intent).setComponent(cn);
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
            requestCodes.put(c.get(), requestCode);
            requests.put(c.get(), sent.containsKey(cn) ? sent.remove(cn) : intent);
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
            requestCodes.remove(above.get());
            (first ? above.pause().stop() : above).destroy();
        }
        stack.peek().newIntent(intent);
        if (!wasTop) {
            stack.peek().restart().resume();
        }
        System.out.println("TOP " + cls.getName());
        return true;
    }

    /**
     * The screen turns when the top activity asks for an orientation that it does not have (or, full
     * screen, asks for none on a turned screen: Host.turnAsAsked), as a
     * phone's does; an activity that is made again for it keeps its place on the stack.
     */
    private void turn() {
        if (stack.isEmpty()) {
            return;
        }
        ActivityController<? extends Activity> c = stack.peek();
        Activity before = c.get();
        if (!Host.turnAsAsked(c)) {
            return;
        }
        if (c.get() != before) {
            requestCodes.put(c.get(), requestCodes.remove(before));
            requests.put(c.get(), requests.remove(before));
        }
        // the window manager hands each window the turned screen's size (a window below kept the old one)
        for (ActivityController<? extends Activity> each : stack) {
            android.view.ViewRootImpl root = each.get().getWindow().getDecorView().getViewRootImpl();
            if (root != null) {
                ((org.robolectric.shadows.ShadowViewRootImpl) org.robolectric.shadow.api.Shadow.extract(root)).callDispatchResized();
            }
        }
        idle();
        System.out.println("TURNED " + (app.getResources().getConfiguration().orientation == android.content.res.Configuration.ORIENTATION_LANDSCAPE
                ? "landscape" : "portrait") + " " + app.getResources().getDisplayMetrics().widthPixels + "x" + app.getResources().getDisplayMetrics().heightPixels);
    }

    /**
     * Follows what the app did, as the system does: activities it started are launched (a permission
     * request is answered), finished ones leave the stack and hand their result to the one below,
     * which is resumed at once.
     */
    private void follow() {
        idle();
        turn();
        for (int guard = 0; guard < 20 && !stack.isEmpty(); guard++) {
            ShadowActivity.IntentForResult next = shadowOf(top()).getNextStartedActivityForResult();
            if (next != null && "android.content.pm.action.REQUEST_PERMISSIONS".equals(next.intent.getAction())) {
                allow(next.intent);
            } else if (next != null) {
                launch(next.intent, next.requestCode);
            } else if (!finishBelow() && !finishTop()) {
                return;
            }
            idle();
        }
    }

    /**
     * A permission request is allowed, as by a user tapping Allow, and answered through the
     * activity's own result path (which clears its pending request), as the system does.
     */
    private void allow(Intent request) {
        String[] names = request.getStringArrayExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES);
        shadowOf(app).grantPermissions(names);
        Intent answer = new Intent().putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES, names)
                .putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_RESULTS, new int[names.length]);
        System.out.println("ALLOWED " + String.join(" ", names));
        shadowOf(top()).receiveResult(request, Activity.RESULT_OK, answer);
    }

    /** The top activity, once finishing, leaves: its result goes to the one below, which resumes. */
    private boolean finishTop() {
        if (!top().isFinishing()) {
            return false;
        }
        ActivityController<? extends Activity> done = stack.pop();
        done.pause();
        if (stack.isEmpty()) {
            done.stop().destroy();
            System.out.println("FINISHED");
            return true;
        }
        stack.peek().restart();
        result(done.get(), top());
        stack.peek().resume();
        done.stop().destroy();
        System.out.println("TOP " + top().getClass().getName());
        return true;
    }

    /** An activity below the top that finished (one that started the next and closed) is destroyed. */
    private boolean finishBelow() {
        List<ActivityController<? extends Activity>> below = new ArrayList<>(stack);
        for (int i = 1; i < below.size(); i++) {
            if (below.get(i).get().isFinishing()) {
                stack.remove(below.get(i));
                if (i + 1 < below.size()) {
                    result(below.get(i).get(), below.get(i + 1).get());
                }
                below.get(i).destroy();
                return true;
            }
        }
        return false;
    }

    /** setResult of an activity started for a result reaches its caller's onActivityResult. */
    private void result(Activity done, Activity caller) {
        Integer code = requestCodes.remove(done);
        Intent request = requests.remove(done);
        if (code != null && code >= 0) {
            if (!done.isFinishing()) {
                throw new IllegalStateException(done + " has not finished");
            }
            shadowOf(caller).receiveResult(request, shadowOf(done).getResultCode(), shadowOf(done).getResultIntent());
        }
    }

    /** The notifications that the app posted, each printed once (a new one under the same id again). */
    private final java.util.Set<android.app.Notification> noticed = java.util.Collections.newSetFromMap(new java.util.IdentityHashMap<>());

    /** Toasts the app showed since the last command, and the notifications it posted (NOTIFY title text). */
    private void toasts() {
        for (android.app.Notification n : shadowOf(app.getSystemService(android.app.NotificationManager.class)).getAllNotifications()) {
            if (noticed.add(n)) {
                System.out.println("NOTIFY " + n.extras.getCharSequence(android.app.Notification.EXTRA_TITLE)
                        + " " + n.extras.getCharSequence(android.app.Notification.EXTRA_TEXT));
            }
        }
        List<Toast> shown = shadowOf(app).getShownToasts();
        for (; toastsShown < shown.size(); toastsShown++) {
            Toast toast = shown.get(toastsShown);
            String text = ReflectionHelpers.getField(shadowOf(toast), "text");
            if (text == null && toast.getView() != null) {
                StringBuilder b = new StringBuilder();
                texts(toast.getView(), b);
                text = b.toString().trim();
            }
            System.out.println("TOAST " + text);
        }
    }

    private static void texts(View v, StringBuilder b) {
        if (v instanceof TextView) {
            b.append(((TextView) v).getText()).append(' ');
        } else if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                texts(((ViewGroup) v).getChildAt(i), b);
            }
        }
    }

    /** The app's log lines (android.util.Log) with that tag since the last {@code log}. */
    private void log(String tag) {
        List<ShadowLog.LogItem> logs = ShadowLog.getLogs();
        for (ShadowLog.LogItem item : logs.subList(Math.min(logsRead, logs.size()), logs.size())) {
            if (tag.equals(item.tag)) {
                System.out.println("LOG " + "VDIWEA".charAt(Math.max(0, Math.min(5, item.type - Log.VERBOSE))) + " " + item.tag + ": " + item.msg
                        + (item.throwable != null ? " " + item.throwable : ""));
            }
        }
        logsRead = logs.size();
    }

    /** The next alarm the app set fires, as when its time comes, with the intent the app gave it. */
    private void alarm() {
        ShadowAlarmManager alarms = shadowOf(app.getSystemService(AlarmManager.class));
        ShadowAlarmManager.ScheduledAlarm next = alarms.peekNextScheduledAlarm();
        if (next == null) {
            System.out.println("NO ALARM set");
            return;
        }
        System.out.println("ALARM at " + next.triggerAtTime
                + (next.operation != null ? " " + shadowOf(next.operation).getSavedIntent() : ""));
        alarms.fireAlarm(next);
    }

    private void tree() {
        System.out.println("TOP " + top().getClass().getName());
        for (View above : windowsAbove()) {
            System.out.println("WINDOW above the activity:");
            frame(above);
            tree(above, "  ");
        }
        System.out.println("ACTIVITY:");
        frame(top().getWindow().getDecorView());
        tree(top().getWindow().getDecorView(), "");
    }

    /**
     * A finger's tap: a touch down and up at the middle of the part of the view that is on the screen
     * (its touch listener and its own handling get it); a text inside a clickable row or tab passes it
     * to the nearest ancestor that takes it. A view that a finger can't reach is not clicked.
     */
    private void click(View v) {
        if (!v.isShown() || !v.isEnabled()) {
            System.out.println("NOT CLICKED: the view is " + (v.isShown() ? "disabled" : "hidden"));
            return;
        }
        RectF area = area(v);
        if (area == null) {
            System.out.println("NOT CLICKED: the view has no area on the screen (" + noArea(v) + ")");
            return;
        }
        float x = area.centerX();
        float y = area.centerY();
        for (View t = v; ; ) {
            if (!t.isEnabled()) {
                System.out.println("NOT CLICKED: the view is disabled");
                return;
            }
            if (touch(t, x, y) || !(t.getParent() instanceof View)) {
                return;
            }
            x += t.getLeft() - ((View) t.getParent()).getScrollX();
            y += t.getTop() - ((View) t.getParent()).getScrollY();
            t = (View) t.getParent();
        }
    }

    /** Why a shown view has no area on the screen: "no size" or "not on screen". */
    private static String noArea(View v) {
        return v.getWidth() <= 0 || v.getHeight() <= 0 ? "no size" : "not on screen";
    }

    /**
     * The part of the view that shows on the screen in its window, in the view's own coordinates, or
     * null when it has none: a view of no size, one below the end of a screen that does not scroll,
     * one of a pager's page that is not showing (each parent clips what a finger can reach in it).
     */
    private RectF area(View v) {
        if (!v.isShown() || v.getWidth() <= 0 || v.getHeight() <= 0) {
            return null;
        }
        RectF r = new RectF(0, 0, v.getWidth(), v.getHeight());
        float dx = 0;
        float dy = 0;
        for (View t = v; t.getParent() instanceof View; t = (View) t.getParent()) {
            View p = (View) t.getParent();
            float ox = t.getLeft() + t.getTranslationX() - p.getScrollX();
            float oy = t.getTop() + t.getTranslationY() - p.getScrollY();
            r.offset(ox, oy);
            dx += ox;
            dy += oy;
            if (!r.intersect(0, 0, p.getWidth(), p.getHeight())) {
                return null;
            }
        }
        if (!r.intersect(0, 0, app.getResources().getDisplayMetrics().widthPixels, app.getResources().getDisplayMetrics().heightPixels)) {
            return null;
        }
        r.offset(-dx, -dy);
        return r;
    }

    /** A touch down and up at (x, y) in the view; true when the view took it. */
    private static boolean touch(View v, float x, float y) {
        long now = SystemClock.uptimeMillis();
        MotionEvent down = MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0);
        boolean took = v.dispatchTouchEvent(down);
        down.recycle();
        if (took) {
            MotionEvent up = MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0);
            v.dispatchTouchEvent(up);
            up.recycle();
        }
        return took;
    }

    /** Types into a field as a user does after tapping it (it takes the focus); "TEXT" in quotes keeps spaces at its ends. */
    private void type(String id, String text) {
        EditText field = (EditText) find(id);
        if (text.length() > 1 && text.startsWith("\"") && text.endsWith("\"")) {
            text = text.substring(1, text.length() - 1);
        }
        field.requestFocus();
        field.setText(text);
    }

    /**
     * A key goes to the window that has the keys, the top dialog or focusable pop-up, else the
     * activity, down and up, as a phone sends it; search, send, done, go and next are the keyboard's
     * action on the field that has the focus in that window.
     */
    private void key(String name) {
        List<View> windows = windowsAbove();
        View window = top().getWindow().getDecorView();
        for (View w : windows) {
            if ((((WindowManager.LayoutParams) w.getLayoutParams()).flags & WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE) == 0) {
                window = w;
            }
        }
        int action = "search".equals(name) ? EditorInfo.IME_ACTION_SEARCH : "send".equals(name) ? EditorInfo.IME_ACTION_SEND
                : "done".equals(name) ? EditorInfo.IME_ACTION_DONE : "go".equals(name) ? EditorInfo.IME_ACTION_GO
                : "next".equals(name) ? EditorInfo.IME_ACTION_NEXT : 0;
        if (action != 0) {
            View focus = window.findFocus();
            if (!(focus instanceof TextView)) {
                System.out.println("NO FOCUS: no field has the focus");
                return;
            }
            ((TextView) focus).onEditorAction(action);
            return;
        }
        int code = KeyEvent.keyCodeFromString("KEYCODE_" + name.toUpperCase());
        long now = SystemClock.uptimeMillis();
        window.dispatchKeyEvent(new KeyEvent(now, now, KeyEvent.ACTION_DOWN, code, 0));
        window.dispatchKeyEvent(new KeyEvent(now, now + 50, KeyEvent.ACTION_UP, code, 0));
    }

    /**
     * A finger's swipe up over the view, from near its bottom to near its top, held before it lifts
     * (no fling): a list or scroll view in it moves by about its own height, as on a phone.
     */
    private static void scroll(View v) {
        if (!scrollable(v)) {
            System.out.println("AT THE END: nothing more below");
            return;
        }
        float x = v.getWidth() / 2f;
        float from = v.getHeight() * 0.95f;
        float to = v.getHeight() * 0.05f;
        long t = SystemClock.uptimeMillis();
        swipe(v, MotionEvent.ACTION_DOWN, t, t, x, from);
        for (int i = 1; i <= 10; i++) {
            swipe(v, MotionEvent.ACTION_MOVE, t, t + i * 10, x, from + (to - from) * i / 10);
        }
        swipe(v, MotionEvent.ACTION_MOVE, t, t + 1000, x, to);
        swipe(v, MotionEvent.ACTION_UP, t, t + 1010, x, to);
    }

    /**
     * A finger's swipe across the view, left (from near its right edge to near its left) or right,
     * held before it lifts (no fling): a pager in it turns to the next or the previous page.
     */
    private static void swipe(View v, String way) {
        if (!"left".equals(way) && !"right".equals(way)) {
            System.out.println("ERROR swipe ID left|right");
            return;
        }
        boolean left = "left".equals(way);
        if (!across(v, left ? 1 : -1)) {
            System.out.println("AT THE END: nothing more to the " + (left ? "right" : "left"));
            return;
        }
        float y = v.getHeight() / 2f;
        float from = v.getWidth() * (left ? 0.95f : 0.05f);
        float to = v.getWidth() * (left ? 0.05f : 0.95f);
        long t = SystemClock.uptimeMillis();
        swipe(v, MotionEvent.ACTION_DOWN, t, t, from, y);
        for (int i = 1; i <= 10; i++) {
            swipe(v, MotionEvent.ACTION_MOVE, t, t + i * 10, from + (to - from) * i / 10, y);
        }
        swipe(v, MotionEvent.ACTION_MOVE, t, t + 1000, to, y);
        swipe(v, MotionEvent.ACTION_UP, t, t + 1010, to, y);
    }

    /** Whether the view or one inside it can move further that way (1: its content to the left). */
    private static boolean across(View v, int way) {
        if (v.getVisibility() == View.VISIBLE && v.canScrollHorizontally(way)) {
            return true;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                if (across(((ViewGroup) v).getChildAt(i), way)) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * A finger's drag down from the middle of the view by half its window's height, held before it
     * lifts: the touch goes to the window at the view's place, so a pull-to-refresh list there is
     * pulled down, as on a phone.
     */
    private static void pull(View v) {
        View window = v.getRootView();
        frame(window);
        int[] at = new int[2];
        v.getLocationInWindow(at);
        float x = at[0] + v.getWidth() / 2f;
        float from = at[1] + v.getHeight() / 2f;
        float to = from + window.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        swipe(window, MotionEvent.ACTION_DOWN, t, t, x, from);
        for (int i = 1; i <= 10; i++) {
            swipe(window, MotionEvent.ACTION_MOVE, t, t + i * 10, x, from + (to - from) * i / 10);
        }
        swipe(window, MotionEvent.ACTION_MOVE, t, t + 1000, x, to);
        swipe(window, MotionEvent.ACTION_UP, t, t + 1010, x, to);
    }

    private static void swipe(View v, int action, long down, long time, float x, float y) {
        MotionEvent e = MotionEvent.obtain(down, time, action, x, y, 0);
        v.dispatchTouchEvent(e);
        e.recycle();
    }

    /** Whether the view or one inside it can move further down. */
    private static boolean scrollable(View v) {
        if (v.getVisibility() == View.VISIBLE && v.canScrollVertically(1)) {
            return true;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                if (scrollable(((ViewGroup) v).getChildAt(i))) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * The windows that show over the top activity, lowest first: its dialogs and pop-up windows (a
     * pop-up or dialog goes with the activity whose window it belongs to, as on a phone).
     */
    private List<View> windowsAbove() {
        List<View> above = new ArrayList<>();
        if (stack.isEmpty()) {
            return above;
        }
        List<View> roots = ReflectionHelpers.getField(WindowManagerGlobal.getInstance(), "mViews");
        for (View root : new ArrayList<>(roots)) {
            // a pop-up made with the application's context still belongs to the window it shows over (its token)
            IBinder token = ((WindowManager.LayoutParams) root.getLayoutParams()).token;
            if (root != top().getWindow().getDecorView() && root.getVisibility() == View.VISIBLE
                    && (owner(root) == top() || token != null && token == top().getWindow().getDecorView().getWindowToken())) {
                above.add(root);
            }
        }
        return above;
    }

    private static Activity owner(View root) {
        Context c = root.getContext();
        while (!(c instanceof Activity) && c instanceof ContextWrapper) {
            c = ((ContextWrapper) c).getBaseContext();
        }
        return c instanceof Activity ? (Activity) c : null;
    }

    /**
     * The view by id name or "text", in the windows above the activity first (topmost first): the
     * first of them that has an area on the screen and shows on top there (no view drawn after it in
     * its window, such as a panel laid over the page, covers the middle of it), else the first that
     * has an area, else the first found (whose tap is refused).
     */
    private View find(String key) {
        List<View> above = windowsAbove();
        List<View> found = new ArrayList<>();
        for (int i = above.size() - 1; i >= 0; i--) {
            find(above.get(i), key, found);
        }
        find(top().getWindow().getDecorView(), key, found);
        if (found.isEmpty()) {
            throw new IllegalArgumentException("no view with " + (key.startsWith("\"") ? "text " : "id ") + key);
        }
        for (View v : found) {
            if (area(v) != null && !covered(v)) {
                return v;
            }
        }
        for (View v : found) {
            if (area(v) != null) {
                return v;
            }
        }
        return found.get(0);
    }

    /** True when a view drawn after it in its window shows (has a background) or takes taps at the middle of what shows of it. */
    private boolean covered(View v) {
        RectF area = area(v);
        float x = area.centerX();
        float y = area.centerY();
        for (View t = v; t.getParent() instanceof ViewGroup; t = (View) t.getParent()) {
            ViewGroup p = (ViewGroup) t.getParent();
            x += t.getLeft() + t.getTranslationX() - p.getScrollX();
            y += t.getTop() + t.getTranslationY() - p.getScrollY();
            for (int i = p.indexOfChild(t) + 1; i < p.getChildCount(); i++) {
                if (shows(p.getChildAt(i), p, x, y)) {
                    return true;
                }
            }
        }
        return false;
    }

    /** True when the view, or one in it, shows or takes taps at (x, y) of its parent. */
    private static boolean shows(View s, ViewGroup parent, float x, float y) {
        x -= s.getLeft() + s.getTranslationX() - parent.getScrollX();
        y -= s.getTop() + s.getTranslationY() - parent.getScrollY();
        if (s.getVisibility() != View.VISIBLE || x < 0 || y < 0 || x >= s.getWidth() || y >= s.getHeight()) {
            return false;
        }
        if (s.isClickable() || s.getBackground() != null) {
            return true;
        }
        if (s instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) s).getChildCount(); i++) {
                if (shows(((ViewGroup) s).getChildAt(i), (ViewGroup) s, x, y)) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Adds the views in the window with that id name, or the shown ones with that "text", in tree
     * order, once the window is drawn.
     */
    private void find(View root, String key, List<View> found) {
        frame(root);
        String text = key.startsWith("\"") ? key.replace("\"", "") : null;
        int id = text != null ? 0 : app.getResources().getIdentifier(key, "id", app.getPackageName());
        if (text != null || id != 0) {
            matching(root, text, id, found);
        }
    }

    /** The window is drawn, as a phone draws each frame: a pager that turned comes to its page. */
    private static void frame(View root) {
        if (root.getWidth() > 0 && root.getHeight() > 0) {
            root.draw(new Canvas(Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888)));
        }
    }

    private static void matching(View v, String text, int id, List<View> found) {
        if (text != null && v.getVisibility() != View.VISIBLE) {
            return;
        }
        if (text != null ? v instanceof TextView && text.contentEquals(((TextView) v).getText()) : v.getId() == id) {
            found.add(v);
        }
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                matching(g.getChildAt(i), text, id, found);
            }
        }
    }

    /** A view that a finger can't reach is marked: NO AREA (no size) or NO AREA (not on screen). */
    private void tree(View v, String indent) {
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
        if (area(v) == null) {
            b.append(" NO AREA (").append(noArea(v)).append(')');
        }
        System.out.println(b);
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                tree(g.getChildAt(i), indent + "  ");
            }
        }
    }

    /**
     * The latest toast while it shows (2 s, or 3.5 s for a long one, unless cancelled), as a phone's
     * window over the screen: its own view (a text toast's the platform's) at its gravity and offset
     * (the platform's, at the bottom, where the app set none); null when none shows.
     */
    private View toast() {
        List<Toast> shown = shadowOf(app).getShownToasts();
        Toast t = shown.isEmpty() ? null : shown.get(shown.size() - 1);
        if (t == null || shadowOf(t).isCancelled()
                || SystemClock.uptimeMillis() - toastAt >= (t.getDuration() == Toast.LENGTH_LONG ? 3500 : 2000)) {
            return null;
        }
        View v = t.getView() != null ? t.getView() : android.widget.ToastPresenter.getTextToastView(app, ReflectionHelpers.getField(shadowOf(t), "text"));
        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        lp.width = lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        boolean placed = t.getGravity() != 0;
        lp.gravity = placed ? t.getGravity() : app.getResources().getInteger(com.android.internal.R.integer.config_toastDefaultGravity);
        lp.x = t.getXOffset();
        lp.y = placed ? t.getYOffset() : app.getResources().getDimensionPixelSize(com.android.internal.R.dimen.toast_y_offset);
        v.setLayoutParams(lp);
        return v;
    }

    private static int spec(int size, int screen) {
        return size >= 0 ? View.MeasureSpec.makeMeasureSpec(size, View.MeasureSpec.EXACTLY)
                : View.MeasureSpec.makeMeasureSpec(screen, size == ViewGroup.LayoutParams.MATCH_PARENT
                        ? View.MeasureSpec.EXACTLY : View.MeasureSpec.AT_MOST);
    }

    /**
     * What the user sees, the screen's size: the top activity (over the one below where it floats, as
     * a dialog-themed one does), with the dialogs and pop-ups over it at their places.
     */
    private void shot(File file) throws Exception {
        Bitmap bitmap = Bitmap.createBitmap(app.getResources().getDisplayMetrics().widthPixels,
                app.getResources().getDisplayMetrics().heightPixels, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        List<View> over = new ArrayList<>();
        for (ActivityController<? extends Activity> c : stack) {
            over.add(0, c.get().getWindow().getDecorView());
            if (!c.get().getWindow().isFloating()) {
                break;
            }
        }
        over.remove(0).draw(canvas);
        over.addAll(windowsAbove());
        View toast = toast();
        if (toast != null) {
            over.add(toast);
        }
        for (View w : over) {
            WindowManager.LayoutParams lp = (WindowManager.LayoutParams) w.getLayoutParams();
            if ((lp.flags & WindowManager.LayoutParams.FLAG_DIM_BEHIND) != 0) {
                canvas.drawColor(Color.argb(Math.round(lp.dimAmount * 255), 0, 0, 0));
            }
            // The window's own size, as a phone lays it out (a wrap_content window is as big as its content).
            w.measure(spec(lp.width, bitmap.getWidth()), spec(lp.height, bitmap.getHeight()));
            w.layout(0, 0, w.getMeasuredWidth(), w.getMeasuredHeight());
            Rect at = new Rect();
            Gravity.apply(lp.gravity == 0 ? Gravity.TOP | Gravity.LEFT : lp.gravity, w.getWidth(), w.getHeight(),
                    new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight()), lp.x, lp.y, at);
            canvas.save();
            canvas.translate(at.left, at.top);
            w.draw(canvas);
            canvas.restore();
        }
        if (file.getParentFile() != null) {
            file.getParentFile().mkdirs();
        }
        // A screen is never see-through: where no window draws (a video surface's hole), it shows black.
        Bitmap screen = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas onBlack = new Canvas(screen);
        onBlack.drawColor(Color.BLACK);
        onBlack.drawBitmap(bitmap, 0, 0, null);
        try (FileOutputStream out = new FileOutputStream(file)) {
            screen.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("saved " + file);
    }
}
