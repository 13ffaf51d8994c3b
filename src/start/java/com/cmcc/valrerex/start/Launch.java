package com.cmcc.valrerex.start;

import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.notification.Failure;

/**
 * The start: runs the app under Robolectric outside Surefire ({@link AppDriver} through JUnitCore),
 * reading commands from stdin. Screenshots are drawn in NATIVE graphics mode where Robolectric's
 * native runtime has a library for the machine (x86_64); elsewhere in the default mode.
 */
public class Launch {
    /** How the app's own exit is told (the message of the exception it gets). */
    static final String EXIT = "the app's exit with status ";
    private static volatile boolean leaving;

    public static void main(String[] args) {
        System.setProperty("robolectric.usePreinstrumentedJars", "false");
        String arch = System.getProperty("os.arch", "");
        if (System.getProperty("robolectric.graphicsMode") == null && (arch.contains("amd64") || arch.contains("x86_64"))) {
            System.setProperty("robolectric.graphicsMode", "NATIVE");
        }
        // The app's own exit (System.exit) ends the app's process, not the start: it comes back as an
        // exception that AppDriver reports, and the start goes on (a relaunch may follow).
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkExit(int status) {
                if (!leaving) {
                    throw new SecurityException(EXIT + status);
                }
            }

            @Override
            public void checkPermission(java.security.Permission perm) {
            }

            @Override
            public void checkPermission(java.security.Permission perm, Object context) {
            }
        });
        // A relaunch ends one run of the app and asks for the next (AppDriver keeps what the app stored).
        Result result;
        do {
            result = new JUnitCore().run(AppDriver.class);
            for (Failure f : result.getFailures()) {
                System.err.println(f.getTrace());
            }
        } while (result.wasSuccessful() && System.getProperty(AppDriver.RELAUNCH) != null);
        leaving = true;
        System.exit(result.wasSuccessful() ? 0 : 1);
    }
}
