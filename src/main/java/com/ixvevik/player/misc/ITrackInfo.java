package com.ixvevik.player.misc;

/**
 * One video, audio or timed-text track of the current media. Track types: 0 video, 1 audio,
 * 2 timed text, 3 subtitle.
 */
public interface ITrackInfo {

    String getLanguage();

    String getName();

    boolean getTrackIsdolby();

    int getAudioIndex();

    int getTrackType();

    int getTrackIndex();

    String getCodecName();

    String getVideoFrameRate();

    String getVideoResolution();

    int getRotation();

    int getAudioChannels();

    int getAudioType();

    int getAudioSampleRate();

    String getInfoInline();
}
