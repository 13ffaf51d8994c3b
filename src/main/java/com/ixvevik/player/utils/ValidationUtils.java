package com.ixvevik.player.utils;

import com.ixvevik.player.MGCodecHelper;

/**
 * Work done once in the background by MGMediaFactory.initSDK, so that the first player does not
 * wait for it: the device's decoder list is read here.
 */
public final class ValidationUtils {

    private ValidationUtils() {
    }

    public static void prepare() {
        MGCodecHelper.isSupportHevc();
    }
}
