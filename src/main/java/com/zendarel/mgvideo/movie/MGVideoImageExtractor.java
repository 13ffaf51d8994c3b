/*
 * Forwards every frame-extraction call to an IVideoImageExtractor obtained once, in the
 * constructor, from FactoryProducer under the key "imageExtractor". The setters and the extract
 * calls all reach that same backend instance, and each getter returns the backend's value
 * unchanged.
 */
package com.zendarel.mgvideo.movie;

import android.graphics.Bitmap;

import com.zendarel.mgvideo.FactoryProducer;
import com.zendarel.mgvideo.video.MGSDKSize;

import java.util.ArrayList;
import java.util.List;

public class MGVideoImageExtractor {
    private IVideoImageExtractor videoImageExtractor = null;

    /**
     * No null check follows, so if the factory returns null, every later call throws
     * NullPointerException.
     */
    public MGVideoImageExtractor() {
        videoImageExtractor = FactoryProducer.getFactory("imageExtractor").getVideoImageExtractor();
    }

    public int getExtractFrameCount() {
        return videoImageExtractor.getExtractFrameCount();
    }

    public int getExtractFrameInterval() {
        return videoImageExtractor.getExtractFrameInterval();
    }

    public void setTimeRange(long startTime, long endTime) {
        videoImageExtractor.setTimeRange(startTime, endTime);
    }

    public void setExtractFrameCount(int count) {
        videoImageExtractor.setExtractFrameCount(count);
    }

    public void setExtractFrameInterval(int interval) {
        videoImageExtractor.setExtractFrameInterval(interval);
    }

    public void setOutputImageSize(MGSDKSize outputSize, int outputFillMode) {
        videoImageExtractor.setOutputImageSize(outputSize, outputFillMode);
    }

    public MGSDKSize getOutputImageSize() {
        return videoImageExtractor.getOutputImageSize();
    }

    public Bitmap getFrameAtTime(long time, int outputFillMode) {
        return videoImageExtractor.getFrameAtTime(time, outputFillMode);
    }

    public List<Bitmap> extractImageList() {
        return videoImageExtractor.extractImageList();
    }

    /**
     * The backend's boolean result is dropped, so callers get no success flag here. Frames come
     * through the delegate's reciveExtractorImage callback and the end of extraction through
     * extractorImageComplete.
     */
    public void asyncExtractImageList(IVideoImageExtractor.MGVideoImageExtractorDelegate delegate) {
        videoImageExtractor.asyncExtractImageList(delegate);
    }

    public void setVideoPath(String videoPath) {
        videoImageExtractor.setVideoPath(videoPath);
    }

    public boolean setVideoInfoList(ArrayList<ClipInfo> videoInfoList) {
        return videoImageExtractor.setVideoInfoList(videoInfoList);
    }

}
