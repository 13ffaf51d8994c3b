package com.cmcc.union.miguworldcupsdk.util;

import android.content.Context;

/**
 * The channel the installed package was published through, as the SDK reports it to the push and
 * chat servers. One package is built per channel, so it is the host app's channel.
 */
public class ChannelUtil {

    public static String getChannelFromApk(Context context) {
        return com.cmcc.valrerex.foundation.util.ChannelUtil.getChannelId();
    }

    /** The channel with the package's version, as the chat room's user data carries it. */
    public static String getCdmpChannelFromApk(Context context) {
        return com.cmcc.valrerex.foundation.util.ChannelUtil.getFullChannel();
    }
}
