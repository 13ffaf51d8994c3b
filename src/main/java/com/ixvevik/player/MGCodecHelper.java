package com.ixvevik.player;

import android.media.MediaCodecInfo;
import android.media.MediaCodecList;

import java.util.Locale;

/**
 * Decoder facts reported with the player's quality events: whether the device has an HEVC decoder,
 * and the name of the decoder it would use (HEVC if there is one, else AVC).
 */
public final class MGCodecHelper {
    private static final String MIME_HEVC = "video/hevc";
    private static final String MIME_AVC = "video/avc";

    private static volatile String hevcDecoder;
    private static volatile String avcDecoder;
    private static volatile boolean scanned;

    private MGCodecHelper() {
    }

    public static boolean isSupportHevc() {
        scan();
        return hevcDecoder != null;
    }

    public static String getCodeInfoName() {
        scan();
        if (hevcDecoder != null) {
            return hevcDecoder;
        }
        return avcDecoder != null ? avcDecoder : "";
    }

    private static synchronized void scan() {
        if (scanned) {
            return;
        }
        try {
            int count = MediaCodecList.getCodecCount();
            for (int i = 0; i < count; i++) {
                MediaCodecInfo info = MediaCodecList.getCodecInfoAt(i);
                if (info == null || info.isEncoder()) {
                    continue;
                }
                for (String type : info.getSupportedTypes()) {
                    String t = type.toLowerCase(Locale.US);
                    if (hevcDecoder == null && MIME_HEVC.equals(t)) {
                        hevcDecoder = info.getName();
                    } else if (avcDecoder == null && MIME_AVC.equals(t)) {
                        avcDecoder = info.getName();
                    }
                }
            }
        } catch (Throwable ignored) {
            // no codec list on this device
        }
        scanned = true;
    }
}
