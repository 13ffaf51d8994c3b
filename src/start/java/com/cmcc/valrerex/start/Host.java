package com.cmcc.valrerex.start;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityThread;
import android.app.Application;
import android.app.Service;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.content.pm.Signature;
import android.content.res.Configuration;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Environment;
import android.os.IBinder;
import android.provider.MediaStore;
import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowPackageManager;
import org.robolectric.shadows.ShadowStatFs;
import org.robolectric.util.ReflectionHelpers;

/**
 * The host's part before the app starts, shared by the start and the tests: runs the local server
 * replacement on loopback and stores the app's own custom-environment setting pointing at it, in
 * the app's SharedPreferences file, as DevelopmentActivity stores it on a device.
 */
public final class Host {
    public static final String PACKAGE = "com.cmcc.valrerex.miguc";
    private static int port;
    /** The app's own services that the system created for a bind, and the binders it handed out. */
    private static Application servicesApp;
    private static final Map<String, Service> services = new HashMap<>();
    private static final Map<Intent.FilterComparison, IBinder> binders = new HashMap<>();

    private Host() {
    }

    /** Starts the server once per JVM; returns its port. */
    public static synchronized int startServer() throws Exception {
        if (port == 0) {
            port = stubs.server.ContentServer.start();
            stubs.server.XmppServer.startAtClientPort();
        }
        return port;
    }

    /**
     * Writes the app's settings that point it at the servers on this machine into the data folder
     * Robolectric made for the app, before the application is created (the test class carries
     * {@code @LazyApplication(LazyLoad.ON)}): the custom environment as DevelopmentActivity stores it,
     * and the multi-screen service's root addresses that WscPreference reads.
     */
    public static void pointAppAtServer(int serverPort) throws Exception {
        String base = "http://127.0.0.1:" + serverPort;
        Map<String, String> env = new LinkedHashMap<>();
        env.put("key_environment_config", stubs.server.ContentServer.CUSTOM_ENVIRONMENT);
        env.put("zdy_url_http", base);
        env.put("zdy_url_https", base);
        writePrefs(stubs.server.ContentServer.PREFS_FILE, env);
        Map<String, String> tv = new LinkedHashMap<>();
        tv.put("ottHttpRootApiUrl", base + "/ms");
        tv.put("ottWsRootApiUrl", "ws://127.0.0.1:" + stubs.server.MultiScreenServer.wsPort() + "/ms");
        writePrefs("ydWscPreference", tv);
        newProcess();
    }

    /**
     * What an app that ended stored (the app's folders: preferences, databases, files) is copied to
     * kept, as a phone keeps it after the process ends.
     */
    public static void keepAppData(File kept) throws java.io.IOException {
        copy(RuntimeEnvironment.getTempDirectory().createIfNotExists(PACKAGE + "-dataDir").getParent().toFile(), kept);
    }

    /**
     * Before the app is created again: what it stored in an earlier run (keepAppData) is in its
     * folders, as when a phone starts the app in a new process.
     */
    public static void restoreAppData(File kept) throws java.io.IOException {
        copy(kept, RuntimeEnvironment.getTempDirectory().createIfNotExists(PACKAGE + "-dataDir").getParent().toFile());
        newProcess();
        // ARouter too holds the ended run's Application and routes in statics (see ARouterRule), so its
        // screens started there: the app's ARouter.init takes the new one, as in a new process
        ReflectionHelpers.setStaticField(com.alibaba.android.arouter.launcher.ARouter.class, "hasInit", false);
        com.alibaba.android.arouter.core.LogisticsCenter.suspend();
    }

    private static void copy(File from, File to) throws java.io.IOException {
        File[] files = from.listFiles();
        for (File f : files == null ? new File[0] : files) {
            File target = new File(to, f.getName());
            if (f.isDirectory()) {
                target.mkdirs();
                copy(f, target);
            } else {
                java.nio.file.Files.copy(f.toPath(), target.toPath(), java.nio.file.StandardCopyOption.REPLACE_EXISTING);
            }
        }
    }

    private static void newProcess() {
        // Tests share one JVM: the app's settings and user singletons of an earlier test would still
        // hold that test's app (its settings, its signed-in user, the splash's action of a link it
        // took), and the app would not read the file written above. A new run of the app starts
        // without them.
        ReflectionHelpers.setStaticField(com.cmcc.valrerex.foundation.SharedPreferencesHelper.class, "instance", null);
        ReflectionHelpers.setStaticField(com.cmcc.valrerex.foundation.login.uesr.UserService.class, "mInstance", null);
        ReflectionHelpers.setStaticField(com.cmcc.valrerex.splash.SplashManager.class, "mSplashManager", null);
    }

    /**
     * The phone's HTTP proxy setting (Android puts a network's proxy into these properties) pointing
     * at this machine: the hosts the code names for the set-top box's services reach the server
     * replacement through it (loopback stays direct).
     */
    public static void proxyToServer(int serverPort) {
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(serverPort));
    }

    /**
     * What a phone gives every app, as its process starts (ShadowMGApplication calls it, for the start
     * and the tests alike): the runtime's {@code http.agent} as Android's runtime sets it, and a
     * connected Wi-Fi network named as a device names it (type name "WIFI"; mobile data off while
     * Wi-Fi is up), an internal storage of 32 GB with 8 GB free (4 KB blocks), and the device's
     * calendar provider (stubs.device.CalendarProvider). Android calls
     * onServiceDisconnected only when a service dies, not on unbindService.
     */
    public static void device(Application app) {
        System.setProperty("http.agent", "Dalvik/2.1.0 (Linux; U; Android " + Build.VERSION.RELEASE + "; "
                + Build.MODEL + " Build/" + Build.ID + ")");
        NetworkInfo wifi = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED);
        ReflectionHelpers.setField(wifi, "mTypeName", "WIFI");
        NetworkInfo mobile = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.DISCONNECTED,
                ConnectivityManager.TYPE_MOBILE, 0, true, NetworkInfo.State.DISCONNECTED);
        ReflectionHelpers.setField(mobile, "mTypeName", "MOBILE");
        shadowOf(app.getSystemService(ConnectivityManager.class)).setNetworkInfo(ConnectivityManager.TYPE_MOBILE, mobile);
        shadowOf(app.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(wifi);
        shadowOf(app).setUnbindServiceCallsOnServiceDisconnected(false);
        ShadowStatFs.registerStats(Environment.getDataDirectory(), 8 * 1024 * 1024, 2 * 1024 * 1024, 2 * 1024 * 1024);
        android.content.pm.ProviderInfo calendar = new android.content.pm.ProviderInfo();
        calendar.authority = android.provider.CalendarContract.AUTHORITY;
        stubs.device.CalendarProvider provider = new stubs.device.CalendarProvider();
        provider.attachInfo(app, calendar);
        org.robolectric.shadows.ShadowContentResolver.registerProviderInternal(calendar.authority, provider);
        org.robolectric.shadows.ShadowMediaPlayer.setMediaInfoProvider(
                source -> media(ReflectionHelpers.getField(source, "dataSource")));
    }

    /**
     * What a device's media player learns of what it opens: its length, from the file's container
     * (a URL's file fetched as the player would); none (the player's error) for what it cannot read.
     */
    private static org.robolectric.shadows.ShadowMediaPlayer.MediaInfo media(String source) {
        try {
            File file = new File(source.startsWith("file:") ? java.net.URI.create(source).getPath() : source);
            if (source.startsWith("http")) {
                file = File.createTempFile("media", null);
                file.deleteOnExit();
                try (java.io.InputStream in = new java.net.URL(source).openStream()) {
                    java.nio.file.Files.copy(in, file.toPath(), java.nio.file.StandardCopyOption.REPLACE_EXISTING);
                }
            }
            com.meicam.sdk.NvsAVFileInfo info = com.meicam.sdk.MediaProbe.probe(file.getPath());
            return info == null ? null : new org.robolectric.shadows.ShadowMediaPlayer.MediaInfo((int) (info.getDuration() / 1000), 0);
        } catch (java.io.IOException | RuntimeException e) {
            return null;
        }
    }

    /**
     * Before a bind goes out (ShadowOwnServiceBinding): a service of the app's own manifest is created
     * once and its binder for the intent handed over, as Android does; other services are left to
     * what was named for them.
     */
    static void bindable(Intent intent) {
        Application app = RuntimeEnvironment.getApplication();
        ResolveInfo ri = app.getPackageManager().resolveService(intent, 0);
        if (ri == null || !app.getPackageName().equals(ri.serviceInfo.packageName)) {
            return;
        }
        if (servicesApp != app) {
            servicesApp = app;
            services.clear();
            binders.clear();
        }
        Intent.FilterComparison key = new Intent.FilterComparison(intent);
        if (binders.containsKey(key)) {
            return;
        }
        Service service = services.get(ri.serviceInfo.name);
        if (service == null) {
            try {
                service = Robolectric.buildService(Class.forName(ri.serviceInfo.name).asSubclass(Service.class), intent).create().get();
            } catch (ClassNotFoundException e) {
                return;
            }
            services.put(ri.serviceInfo.name, service);
        }
        IBinder binder = service.onBind(intent);
        binders.put(key, binder);
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(intent,
                new ComponentName(ri.serviceInfo.packageName, ri.serviceInfo.name), binder);
    }

    /**
     * The system's part when an activity that was started for a result has finished: its result
     * (setResult) reaches the caller's onActivityResult with the request code the caller started it
     * with (a fragment's request too, through its activity), as Android hands it over.
     */
    public static void returnResult(Activity done, Activity caller) {
        if (!done.isFinishing()) {
            throw new IllegalStateException(done + " has not finished");
        }
        Intent request = done.getIntent();
        Object instrumentation = Shadow.extract(((ActivityThread) RuntimeEnvironment.getActivityThread()).getInstrumentation());
        Map<Intent.FilterComparison, ?> requests = ReflectionHelpers.getField(instrumentation, "intentRequestCodeMap");
        if (!requests.containsKey(new Intent.FilterComparison(request))) {
            // the caller asked without naming the screen: the system chose it
            request = new Intent(request).setComponent(null);
        }
        shadowOf(caller).receiveResult(request, shadowOf(done).getResultCode(), shadowOf(done).getResultIntent());
    }

    /**
     * A phone turns its screen when the activity asks for an orientation (setRequestedOrientation, or
     * its manifest entry's screenOrientation until it asks) that the screen does not have, and, held
     * upright, back to portrait for a full-screen activity that asks for none (one that floats keeps
     * the orientation of the one below): the display turns, and the activity gets the configuration
     * change (onConfigurationChanged where its manifest entry takes it, else it is made again and
     * its window shows). True
     * when the screen turned.
     */
    public static boolean turnAsAsked(org.robolectric.android.controller.ActivityController<? extends Activity> c) {
        Activity a = c.get();
        int asked = a.getRequestedOrientation();
        if (asked == ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED) {
            try {
                asked = a.getPackageManager().getActivityInfo(a.getComponentName(), 0).screenOrientation;
            } catch (android.content.pm.PackageManager.NameNotFoundException e) {
                // not in the manifest: it asks for none
            }
        }
        android.content.res.TypedArray window = a.getTheme().obtainStyledAttributes(
                new int[]{android.R.attr.windowIsFloating, android.R.attr.windowIsTranslucent});
        boolean floats = window.getBoolean(0, false) || window.getBoolean(1, false);
        window.recycle();
        boolean land = asked == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE || asked == ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE
                || asked == ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE || asked == ActivityInfo.SCREEN_ORIENTATION_USER_LANDSCAPE;
        boolean port = asked == ActivityInfo.SCREEN_ORIENTATION_PORTRAIT || asked == ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT
                || asked == ActivityInfo.SCREEN_ORIENTATION_REVERSE_PORTRAIT || asked == ActivityInfo.SCREEN_ORIENTATION_USER_PORTRAIT
                || asked == ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED && !floats;
        int now = RuntimeEnvironment.getApplication().getResources().getConfiguration().orientation;
        if (!(land && now != Configuration.ORIENTATION_LANDSCAPE || port && now != Configuration.ORIENTATION_PORTRAIT)) {
            return false;
        }
        RuntimeEnvironment.setQualifiers(land ? "+land" : "+port");
        c.configurationChange(new Configuration(RuntimeEnvironment.getApplication().getResources().getConfiguration()));
        if (c.get() != a) {
            // made again: its window is added as at a launch (Robolectric's configurationChange adds none)
            c.visible();
        }
        return true;
    }

    /** The running service of the app that the system created for a bind, or null. */
    public static <T extends Service> T boundService(Class<T> type) {
        return servicesApp == RuntimeEnvironment.getApplication() ? type.cast(services.get(type.getName())) : null;
    }

    /**
     * Once the app exists, what the device gives the sign-in SDK: the app's signing certificate
     * (the one the passport stand-in knows it by); and the manifest's FacebookInitProvider, which
     * Android creates at the start (Robolectric installs no providers by itself) and which the login
     * screen needs.
     */
    public static void wireSso() {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(PACKAGE).signatures =
                new Signature[]{new Signature(stubs.server.PassportServer.signingCertificate(PACKAGE))};
        // The Facebook SDK fetches its settings from graph.<domain> at the start: keep it on this machine.
        com.facebook.FacebookSdk.setFacebookDomain("localhost");
        Robolectric.setupContentProvider(com.facebook.internal.FacebookInitProvider.class);
    }

    /**
     * The device's camera, system pickers and crop screen (stubs.device.DevicePickerActivity), found for the
     * intents the app sends them as Android finds the device's own apps.
     */
    public static void installDevicePickers() throws Exception {
        ComponentName picker = new ComponentName(PACKAGE, stubs.device.DevicePickerActivity.class.getName());
        ShadowPackageManager pm = shadowOf(RuntimeEnvironment.getApplication().getPackageManager());
        pm.addActivityIfNotPresent(picker);
        IntentFilter camera = new IntentFilter(MediaStore.ACTION_IMAGE_CAPTURE);
        camera.addAction(MediaStore.ACTION_VIDEO_CAPTURE);
        pm.addIntentFilterForActivity(picker, camera);
        IntentFilter gallery = new IntentFilter(Intent.ACTION_PICK);
        gallery.addDataScheme("content");
        pm.addIntentFilterForActivity(picker, gallery);
        IntentFilter files = new IntentFilter(Intent.ACTION_GET_CONTENT);
        files.addAction(Intent.ACTION_PICK);
        files.addDataType("image/*");
        files.addDataType("video/*");
        pm.addIntentFilterForActivity(picker, files);
        IntentFilter crop = new IntentFilter("com.android.camera.action.CROP");
        crop.addDataType("image/*");
        pm.addIntentFilterForActivity(picker, crop);
    }

    private static void writePrefs(String name, Map<String, String> values) throws Exception {
        File prefs = new File(RuntimeEnvironment.getTempDirectory().createIfNotExists(PACKAGE + "-dataDir").toFile(), "shared_prefs");
        prefs.mkdirs();
        try (Writer w = new OutputStreamWriter(new FileOutputStream(new File(prefs, name + ".xml")), StandardCharsets.UTF_8)) {
            w.write("<?xml version='1.0' encoding='utf-8' standalone='yes' ?>\n<map>\n");
            for (Map.Entry<String, String> e : values.entrySet()) {
                w.write("    <string name=\"" + e.getKey() + "\">" + e.getValue() + "</string>\n");
            }
            w.write("</map>\n");
        }
    }
}
