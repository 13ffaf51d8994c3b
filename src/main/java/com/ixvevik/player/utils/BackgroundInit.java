package com.ixvevik.player.utils;

import android.media.audiofx.AudioEffect;

import java.util.Locale;

/**
 * Device facts found once and kept: whether the device has its own Dolby audio processing, in
 * which case the player leaves Dolby DAP off.
 */
public final class BackgroundInit {
    private static volatile Boolean devSurDolby;

    private BackgroundInit() {
    }

    public static boolean isDevSurDolby() {
        Boolean cached = devSurDolby;
        if (cached == null) {
            cached = detectDolbyEffect();
            devSurDolby = cached;
        }
        return cached;
    }

    private static boolean detectDolbyEffect() {
        try {
            AudioEffect.Descriptor[] effects = AudioEffect.queryEffects();
            if (effects == null) {
                return false;
            }
            for (AudioEffect.Descriptor d : effects) {
                if (d != null && ((d.name != null && d.name.toLowerCase(Locale.US).contains("dolby"))
                        || (d.implementor != null && d.implementor.toLowerCase(Locale.US).contains("dolby")))) {
                    return true;
                }
            }
        } catch (Throwable ignored) {
        }
        return false;
    }
}
