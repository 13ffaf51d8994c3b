/*
 * Adds string labels and prefixes for audio, video, combined AV and subtitle naming to the
 * constants inherited from SqmConstants.
 */
package com.ixvevik.player.event;

import com.ixvevik.player.sqm.metrics.SqmConstants;

public final class EventTypes extends SqmConstants {
    public static final String AV_TYPE = "AV";
    public static final String VIDEO_TYPE = "Video";
    public static final String AUDIO_TYPE = "Audio";
    public static final String AV_PREFIX = "AV_";
    public static final String AUDIO_PREFIX = "A_";
    public static final String SUBTITLE_TYPE = "S";
}
