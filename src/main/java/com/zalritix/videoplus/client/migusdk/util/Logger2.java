package com.zalritix.videoplus.client.migusdk.util;

import com.zalritix.videoplus.client.migusdk.SdkConfig;

/**
 * One-line log of the SDK's login steps.
 */
public class Logger2 {

    public static void log(String msg) {
        SdkConfig.logInfo("Logger2", msg);
    }
}
