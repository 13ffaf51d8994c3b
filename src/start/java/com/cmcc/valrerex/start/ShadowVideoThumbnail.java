package com.cmcc.valrerex.start;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.media.ThumbnailUtils;
import com.meicam.sdk.MediaProbe;
import com.meicam.sdk.NvsAVFileInfo;
import com.meicam.sdk.NvsSize;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * The host's part for video thumbnails: the device's video decoder is not here, so a video's
 * thumbnail is its first frame as the container describes it: a picture of the video's own size in
 * the mid-gray that the movies of the video-editing stand-in and the device picker hold
 * (com.meicam.sdk.GrayMovieWriter); null for a file with no video stream, as Android gives.
 */
@Implements(ThumbnailUtils.class)
public class ShadowVideoThumbnail {
    @Implementation
    protected static Bitmap createVideoThumbnail(String filePath, int kind) {
        NvsAVFileInfo info = MediaProbe.probe(filePath);
        if (info == null || info.getVideoStreamCount() == 0) {
            return null;
        }
        NvsSize size = info.getVideoStreamDimension(0);
        Bitmap frame = Bitmap.createBitmap(size.width, size.height, Bitmap.Config.ARGB_8888);
        frame.eraseColor(Color.rgb(128, 128, 128));
        return frame;
    }
}
