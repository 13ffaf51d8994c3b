package com.cmcc.valrerex.start;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.nio.charset.StandardCharsets;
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
     * Writes the environment setting into the data folder Robolectric made for the app, before the
     * application is created (the test class carries {@code @LazyApplication(LazyLoad.ON)}).
     */
    public static void pointAppAtServer(int serverPort) throws Exception {
        String base = "127.0.0.1:" + serverPort;
        File prefs = new File(RuntimeEnvironment.getTempDirectory().createIfNotExists(PACKAGE + "-dataDir").toFile(), "shared_prefs");
        prefs.mkdirs();
        try (Writer w = new OutputStreamWriter(new FileOutputStream(new File(prefs, stubs.server.ContentServer.PREFS_FILE + ".xml")), StandardCharsets.UTF_8)) {
            w.write("<?xml version='1.0' encoding='utf-8' standalone='yes' ?>\n<map>\n");
            w.write("    <string name=\"key_environment_config\">" + stubs.server.ContentServer.CUSTOM_ENVIRONMENT + "</string>\n");
            w.write("    <string name=\"zdy_url_http\">http://" + base + "</string>\n");
            w.write("    <string name=\"zdy_url_https\">http://" + base + "</string>\n");
            w.write("</map>\n");
        }
    }
}
