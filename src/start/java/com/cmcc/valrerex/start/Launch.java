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
    public static void main(String[] args) {
        System.setProperty("robolectric.usePreinstrumentedJars", "false");
        String arch = System.getProperty("os.arch", "");
        if (System.getProperty("robolectric.graphicsMode") == null && (arch.contains("amd64") || arch.contains("x86_64"))) {
            System.setProperty("robolectric.graphicsMode", "NATIVE");
        }
        Result result = new JUnitCore().run(AppDriver.class);
        for (Failure f : result.getFailures()) {
            System.err.println(f.getTrace());
        }
        System.exit(result.wasSuccessful() ? 0 : 1);
    }
}
