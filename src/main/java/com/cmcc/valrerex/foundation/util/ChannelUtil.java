package com.cmcc.valrerex.foundation.util;

import android.content.Context;

/**
 * The distribution channel and version the app reports to its servers. The channel is the one the
 * app is published through ("GOOGLEPLAY", as MGApplication also tells the analytics engine); the
 * version id is the app's version code, and the full channel joins the two ("GOOGLEPLAY_123").
 * initChannelInfo reads the version once; the getters read it on first use if it has not run.
 */
public class ChannelUtil {

    private static final String CHANNEL_ID = "GOOGLEPLAY";

    /**
     * The app's version name, "" until known.
     */
    public static String versionStr = "";

    private static String versionId;

    public static synchronized void initChannelInfo() {
        Context context = ApplicationContext.application;
        if (context == null) {
            return;
        }
        versionId = String.valueOf(AppUtil.getVersionCode(context));
        versionStr = AppUtil.getVersionName(context);
    }

    public static String getChannelId() {
        return CHANNEL_ID;
    }

    public static String getVersionId() {
        if (versionId == null) {
            initChannelInfo();
        }
        return versionId == null ? "0" : versionId;
    }

    public static String getFullChannel() {
        return CHANNEL_ID + "_" + getVersionId();
    }
}
