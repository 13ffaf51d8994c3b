/*
 * Declares a frame extractor. Callers set a video path or a ClipInfo list, a time range, a frame
 * count or interval, and an output size. Bitmaps are then pulled all at once through
 * extractImageList, or one per callback through the delegate.
 */
package com.zendarel.mgvideo.movie;

import android.graphics.Bitmap;

import com.zendarel.mgvideo.video.MGSDKSize;

import java.util.ArrayList;
import java.util.List;

public interface IVideoImageExtractor {
    /**
     * Values for the outputFillMode parameter of setOutputImageSize and getFrameAtTime.
     */
    int EXTRACT_IMAGE_MODE_FIT = 1;
    int EXTRACT_IMAGE_MODE_CROP = 2;

    int getExtractFrameCount();

    int getExtractFrameInterval();

    void setTimeRange(long startTime, long endTime);

    void setExtractFrameCount(int count);

    void setExtractFrameInterval(int interval);

    void setOutputImageSize(MGSDKSize outputSize, int outputFillMode);

    MGSDKSize getOutputImageSize();

    Bitmap getFrameAtTime(long time, int outputFillMode);

    List<Bitmap> extractImageList();

    boolean asyncExtractImageList(MGVideoImageExtractorDelegate delegate);

    void setVideoPath(String videoPath);

    boolean setVideoInfoList(ArrayList<ClipInfo> videoInfoList);

    interface MGVideoImageExtractorDelegate {

        void reciveExtractorImage(Bitmap bitmap, long timeStamp);

        void extractorImageComplete();
    }


}
