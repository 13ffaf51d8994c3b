/*
 * Holds a video and an audio duration given by its setters, both 0 until set; only the audio
 * duration can be read back.
 */
package com.zendarel.mgvideo.movie;

/**
 * Durations of a media file, in ms.
 */
public class MGVideoInfo {
    private long mVideoDurationTime;
    private long mAudioDurationTime;

    public void setVideoDurationTime(long videoDurationTime) {
        mVideoDurationTime = videoDurationTime;
    }

    public void setAudioDurationTime(long audioDurationTime) {
        mAudioDurationTime = audioDurationTime;
    }

    public long getAudioDurationTime() {
        return mAudioDurationTime;
    }
}
