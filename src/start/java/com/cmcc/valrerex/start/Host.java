package com.cmcc.valrerex.start;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;
import org.robolectric.RuntimeEnvironment;

/**
 * The host's part before the app starts, shared by the start and the tests: runs the local server
 * replacement on loopback and stores the app's own custom-environment setting pointing at it, in
 * the app's SharedPreferences file, as DevelopmentActivity stores it on a device.
 */
public final class Host {
    public static final String PACKAGE = "com.cmcc.valrerex.miguc";
    private static int port;

    private Host() {
    }

    /** Starts the server once per JVM; returns its port. */
    public static synchronized int startServer() throws Exception {
        if (port == 0) {
            port = stubs.server.ContentServer.start();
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
