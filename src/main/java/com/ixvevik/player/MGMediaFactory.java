/*
 * Hands out player and downloader instances, and gates the native player behind a verification
 * step. initLibrary must run first: it stores the library path and the verifier's result. Without
 * a true result, getPlayer returns null for the native player and initSDK does nothing. Once
 * verified, initSDK sets up event reporting, loads the native libraries at most once under the
 * class lock, and starts background preparation and HDR detection threads. Time spent in
 * initLibrary and initSDK adds into one shared counter.
 */
package com.ixvevik.player;

import android.content.Context;

import cn.valrerex.xlncz.javadish.MGLogUtil.MGLog;

import com.ixvevik.player.verify.SdkVerifier;
import com.ixvevik.player.event.EventReporter;
import com.ixvevik.player.utils.MGHdrDetectUtils;
import com.ixvevik.player.utils.ValidationUtils;

public class MGMediaFactory {

    private static final String logTag = "MGMediaFactory";
    private static boolean openDebugInfo = false;

    /**
     * Set only by initLibrary and stays false until a verification succeeds, so calls made before
     * then get no native player.
     */
    private static boolean verifySuccess = false;
    /**
     * Sum of the milliseconds measured in initLibrary and initSDK. For example, 30 ms plus 12 ms
     * reads back as 42 unless setInitTime overwrites it; work done on the background threads is
     * not counted.
     */
    private static long initTime = 0;
    protected static boolean sdkLibsLoaded = false;

    protected static String libraryPath;

    /**
     * Marks that a load attempt has finished, not that it worked; sdkLibsLoaded is what records
     * success.
     */
    private static volatile boolean librariesLoaded = false;

    @Deprecated
    public static IMGPlayer getPlayer(Context appContext) throws Exception {
        MGLog.i(logTag, "getPlayer: appContext = " + appContext + ", mVerifySuccess = " + verifySuccess);
        if (!verifySuccess) {
            return null;
        }

        initSDK(appContext);

        return new MGMediaPlayer(appContext);
    }

    public static IMGPlayer getPlayer(Context appContext, boolean useAndroidMediaPlayer) throws Exception {
        MGLog.i(logTag, "getPlayer: appContext = " + appContext + ", mVerifySuccess = " + verifySuccess+" useAndroidMediaPlayer:"+useAndroidMediaPlayer);

        // The platform-backed adapter skips verification and SDK setup, so this branch works even
        // before initLibrary.
        if (useAndroidMediaPlayer) {
            return new MediaPlayerAdapter(appContext);
        } else {
            if (!verifySuccess) {
                return null;
            }

            initSDK(appContext);

            return new MGMediaPlayer(appContext);
        }
    }

    public static IMGDlManager getDownloader(Context appContext) {
        return MGDownloadManager.getInstance(appContext);
    }

    private MGMediaFactory() {
    }

    /**
     * Libraries load in the listed order. Any Throwable is logged and swallowed, but the finally
     * block still sets librariesLoaded, so a failed attempt is not repeated and sdkLibsLoaded
     * stays false.
     */
    private static  void loadLibrariesOnce() {
        synchronized (MGMediaFactory.class) {
            try {
                if (!librariesLoaded) {
                    MGLog.i(logTag, "begin load player sdk libs");
                    LibMGMediaPlayer.loadLibrary("openh264");
                    LibMGMediaPlayer.loadLibrary("mgffmpeg");
                    LibMGMediaPlayer.loadLibrary("mgsdl");
                    LibMGMediaPlayer.loadLibrary("mgsoundtouch");
                    LibMGMediaPlayer.loadLibrary("mgmediaplayer");
                    sdkLibsLoaded = true;
                    MGLog.i(logTag, "load player sdk libs suc");
                }
            }catch (Throwable throwable) {
                MGLog.e(logTag, "loadLibrariesOnce err: " + throwable.toString());
            }
            finally {
                librariesLoaded = true;
            }
        }
    }

    public static void initSDK(final Context appContext) {

        long startTime = System.currentTimeMillis();

        MGLog.i(logTag, "initSDK: appContext = " + appContext + ", mVerifySuccess = " + verifySuccess);
        if (!verifySuccess) {
            return;
        }

        EventReporter.getInstance().init(appContext);

        loadLibrariesOnce();

        // Each call starts two new threads that are not joined, so initSDK returns before they
        // finish.
        new Thread(new Runnable() {
            @Override
            public void run() {
                ValidationUtils.prepare();
            }
        }).start();

        new Thread(new Runnable() {
            @Override
            public void run() {
                MGHdrDetectUtils.DeviceHdrDetect(appContext);
            }
        }).start();

        long endTime = System.currentTimeMillis();
        initTime += endTime - startTime;
    }

    /**
     * A later call repeats verification and can set verifySuccess back to false.
     */
    public static boolean initLibrary(String path, Context appContext) {
        long startTime = System.currentTimeMillis();
        MGLog.i(logTag, "before initLibrary %lld ms" + startTime);
        SdkVerifier sdkVerifier = SdkVerifier.getInstance();
        libraryPath = path;
        verifySuccess = sdkVerifier.verify(libraryPath,  appContext);
        MGLog.i(logTag, "initLibrary: mVerifySucess = " + verifySuccess);
        long endTime = System.currentTimeMillis();
        initTime += endTime - startTime;
        MGLog.i(logTag, "end initLibrary consume %lld ms " + (endTime - startTime));
        return verifySuccess;
    }

    public static void setOpenDebugInfo(boolean debug) {
        openDebugInfo = debug;
    }

    public static boolean getOpenDebugInfo() {
        return openDebugInfo;
    }

    public static long getInitTime() {
        return initTime;
    }

    public static void setInitTime(long initTime) {
        MGMediaFactory.initTime = initTime;
    }
}
