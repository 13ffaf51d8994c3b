// Stand-in for the Meishe SDK's NvsAVFileInfo: what NvsStreamingContext.getAVFileInfo read from a
// media file. Durations are in microseconds; rotation is a code 0 to 3 (0, 90, 180, 270 degrees).
package com.meicam.sdk;

import java.util.ArrayList;
import java.util.List;

public class NvsAVFileInfo {
    static final int TYPE_AUDIO_VIDEO = 0;
    static final int TYPE_AUDIO = 1;

    static class VideoStream {
        long duration;
        int width;
        int height;
        NvsRational frameRate = new NvsRational(25, 1);
        NvsRational pixelAspectRatio = new NvsRational(1, 1);
        int rotation;
    }

    static class AudioStream {
        long duration;
        int sampleRate;
        int channelCount;
    }

    final List<VideoStream> videoStreams = new ArrayList<>();
    final List<AudioStream> audioStreams = new ArrayList<>();
    long duration;
    long dataRate;

    public int getAVFileType() {
        return videoStreams.isEmpty() ? TYPE_AUDIO : TYPE_AUDIO_VIDEO;
    }

    public long getDuration() {
        return duration;
    }

    /** Average bits per second. */
    public long getDataRate() {
        return dataRate;
    }

    public int getVideoStreamCount() {
        return videoStreams.size();
    }

    public int getAudioStreamCount() {
        return audioStreams.size();
    }

    public long getVideoStreamDuration(int streamIndex) {
        VideoStream s = video(streamIndex);
        return s == null ? 0 : s.duration;
    }

    /** A new object on each call. */
    public NvsSize getVideoStreamDimension(int streamIndex) {
        VideoStream s = video(streamIndex);
        return s == null ? new NvsSize(0, 0) : new NvsSize(s.width, s.height);
    }

    public NvsRational getVideoStreamPixelAspectRatio(int streamIndex) {
        VideoStream s = video(streamIndex);
        return s == null ? new NvsRational(1, 1) : new NvsRational(s.pixelAspectRatio.num, s.pixelAspectRatio.den);
    }

    public NvsRational getVideoStreamFrameRate(int streamIndex) {
        VideoStream s = video(streamIndex);
        return s == null ? new NvsRational(0, 1) : new NvsRational(s.frameRate.num, s.frameRate.den);
    }

    public int getVideoStreamRotation(int streamIndex) {
        VideoStream s = video(streamIndex);
        return s == null ? 0 : s.rotation;
    }

    public long getAudioStreamDuration(int streamIndex) {
        AudioStream s = audio(streamIndex);
        return s == null ? 0 : s.duration;
    }

    public int getAudioStreamSampleRate(int streamIndex) {
        AudioStream s = audio(streamIndex);
        return s == null ? 0 : s.sampleRate;
    }

    public int getAudioStreamChannelCount(int streamIndex) {
        AudioStream s = audio(streamIndex);
        return s == null ? 0 : s.channelCount;
    }

    private VideoStream video(int index) {
        return index >= 0 && index < videoStreams.size() ? videoStreams.get(index) : null;
    }

    private AudioStream audio(int index) {
        return index >= 0 && index < audioStreams.size() ? audioStreams.get(index) : null;
    }
}
