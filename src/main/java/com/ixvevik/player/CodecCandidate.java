/*
 * Ranks a decoder by its name alone. create rejects null codecs, encoders and codecs without a
 * name, then sorts the lowercased name into tiers. Names without an omx. or c2. prefix rank 100,
 * known software decoders 200 and secure variants 300. Listed chip-maker hardware prefixes rank
 * 800, and any other omx. or c2. decoder ranks 700. applyMime only logs the codec's profile and
 * level pairs and never changes the rank, which is final once create returns.
 */
package com.ixvevik.player;

import android.annotation.TargetApi;
import android.media.MediaCodecInfo;
import android.os.Build;
import android.text.TextUtils;

import cn.valrerex.xlncz.javadish.MGLogUtil.MGLog;

import java.util.Locale;

/**
 * A decoder that can take a mime type, ranked for onSelectCodec: hardware decoders of the chip
 * makers rank highest, the platform's software decoders lowest. Rank 600 or more is acceptable.
 */
@TargetApi(Build.VERSION_CODES.JELLY_BEAN)
class CodecCandidate {
    private static final String TAG = "CodecCandidate";

    static final int RANK_MAX = 1000;
    static final int RANK_TESTED = 800;
    static final int RANK_ACCEPTABLE = 700;
    static final int RANK_LAST_CHANCE = 600;
    static final int RANK_SECURE = 300;
    static final int RANK_SOFTWARE = 200;
    static final int RANK_NON_STANDARD = 100;
    static final int RANK_NO_SENSE = 0;

    final MediaCodecInfo codecInfo;
    final int rank;

    private CodecCandidate(MediaCodecInfo codecInfo, int rank) {
        this.codecInfo = codecInfo;
        this.rank = rank;
    }

    /** Null for a codec that cannot sensibly decode (no name, or an encoder). */
    static CodecCandidate create(MediaCodecInfo codecInfo, String mimeType) {
        // Encoders are excluded here because only decoding is ranked.
        if (codecInfo == null || codecInfo.isEncoder()) {
            return null;
        }
        String name = codecInfo.getName();
        if (TextUtils.isEmpty(name)) {
            return null;
        }
        name = name.toLowerCase(Locale.US);
        int rank;
        // The checks run in order and the first match wins. omx.google.x.secure therefore ranks
        // 200, not 300, and omx.qcom.x.secure ranks 300, not 800.
        if (!name.startsWith("omx.") && !name.startsWith("c2.")) {
            rank = RANK_NON_STANDARD;
        } else if (name.startsWith("omx.pv") || name.startsWith("omx.google.") || name.startsWith("omx.ffmpeg.")
                || name.startsWith("omx.k3.ffmpeg.") || name.startsWith("omx.avcodec.")
                || name.startsWith("c2.android.") || name.contains(".sw.")) {
            // A .sw. anywhere in the name also counts as software, so omx.foo.sw.avc ranks 200.
            rank = RANK_SOFTWARE;
        } else if (name.endsWith(".secure")) {
            rank = RANK_SECURE;
        } else if (name.startsWith("omx.qcom.") || name.startsWith("omx.exynos.") || name.startsWith("omx.mtk.")
                || name.startsWith("omx.hisi.") || name.startsWith("omx.nvidia.") || name.startsWith("omx.intel.")
                || name.startsWith("c2.qti.") || name.startsWith("c2.exynos.") || name.startsWith("c2.mtk.")) {
            rank = RANK_TESTED;
        } else {
            // An omx. or c2. name from a maker not listed above, such as omx.vendorx.avc, lands
            // here at 700.
            rank = RANK_ACCEPTABLE;
        }
        return new CodecCandidate(codecInfo, rank);
    }

    /** Logs the profile and level pairs the codec supports for mimeType. */
    void applyMime(String mimeType) {
        // Catching Throwable covers getCapabilitiesForType throwing for a mime type the codec does
        // not handle; the failure is only logged.
        try {
            MediaCodecInfo.CodecCapabilities caps = codecInfo.getCapabilitiesForType(mimeType);
            // With null capabilities or a null profile list nothing is logged and the method
            // simply returns.
            if (caps == null || caps.profileLevels == null) {
                return;
            }
            for (MediaCodecInfo.CodecProfileLevel pl : caps.profileLevels) {
                if (pl != null) {
                    MGLog.i(TAG, String.format(Locale.US, "  %s profile=%d level=%d", codecInfo.getName(), pl.profile, pl.level));
                }
            }
        } catch (Throwable e) {
            MGLog.w(TAG, "applyMime: " + e);
        }
    }
}
