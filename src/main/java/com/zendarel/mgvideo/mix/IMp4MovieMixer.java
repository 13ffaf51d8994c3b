/*
 * Declares the MP4 mixing backend that MGMP4MovieMixer forwards to: output path, delegate, volume
 * and audio flags, cancellation, and access to its MediaExtractor.
 */
package com.zendarel.mgvideo.mix;

import android.media.MediaExtractor;

interface IMp4MovieMixer {
    MediaExtractor getMediaExtractor();

    String getOutputFilePath();

    void setOutputFilePath(String outoutPath);

    void setDelegate(MGMP4MovieMixer.OnMP4MovieMixerDelegate mp4Delegate);

    void setClearAudioDecodeCacheInfoOnCompleted(boolean isRemove);

    void cancle();

    void setVideoSoundVolume(float volume);

    void setIgnoreTrunkAudioTimeRange(boolean ignoreTrunkAudioTimeRange);

}
