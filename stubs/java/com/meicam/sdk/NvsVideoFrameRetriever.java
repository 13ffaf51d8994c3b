// Stand-in for the Meishe SDK's NvsVideoFrameRetriever: frames of one video file. The stand-in
// decodes no pictures: a frame is a bitmap of the requested height, the width following the
// video's (rotated) shape, in the mid-gray of the movies the stand-in writes.
package com.meicam.sdk;

import android.graphics.Bitmap;

public class NvsVideoFrameRetriever {
    private final NvsAVFileInfo info;

    NvsVideoFrameRetriever(NvsAVFileInfo info) {
        this.info = info;
    }

    /** null for a position outside the video or a height of 0 or less. */
    public Bitmap getFrameAtTimeWithCustomVideoFrameHeight(long timestamp, int videoFrameHeight) {
        if (videoFrameHeight <= 0 || timestamp < 0 || timestamp > info.getVideoStreamDuration(0)) {
            return null;
        }
        NvsSize size = info.getVideoStreamDimension(0);
        int rotation = info.getVideoStreamRotation(0);
        int width = rotation == 1 || rotation == 3 ? size.height : size.width;
        int height = rotation == 1 || rotation == 3 ? size.width : size.height;
        int frameWidth = height <= 0 ? videoFrameHeight : Math.max(1, Math.round((float) width * videoFrameHeight / height));
        Bitmap frame = Bitmap.createBitmap(frameWidth, videoFrameHeight, Bitmap.Config.ARGB_8888);
        frame.eraseColor(LiveWindowDrawing.GRAY);
        return frame;
    }

    /** The stand-in holds no decoder, so there is nothing to free. */
    public void release() {
    }
}
