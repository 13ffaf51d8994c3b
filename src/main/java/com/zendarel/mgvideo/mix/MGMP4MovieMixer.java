/*
 * Wraps an IMp4MovieMixer held in mMP4MovieMixer and forwards every call to it unchanged. The
 * setters return this so configuration can be chained, for example
 * setOutputFilePath(path).setDelegate(d).setVideoSoundVolume(0.5f), whereas the matching interface
 * methods return void. cancle and the getters return the backend's own result or nothing. The
 * nested delegate, State and ErrorCode types describe what the backend reports.
 */
package com.zendarel.mgvideo.mix;

import android.media.MediaExtractor;

import com.zendarel.mgvideo.video.MGVideoResult;

class MGMP4MovieMixer {
    private IMp4MovieMixer mMP4MovieMixer;

    public MGMP4MovieMixer() {
    }

    public MediaExtractor getMediaExtractor() {
        return mMP4MovieMixer.getMediaExtractor();
    }

    public String getOutputFilePath() {
        return mMP4MovieMixer.getOutputFilePath();
    }

    public MGMP4MovieMixer setOutputFilePath(String outoutPath) {
        mMP4MovieMixer.setOutputFilePath(outoutPath);
        return this;
    }

    public MGMP4MovieMixer setDelegate(OnMP4MovieMixerDelegate mp4Delegate) {
        mMP4MovieMixer.setDelegate(mp4Delegate);
        return this;
    }

    public MGMP4MovieMixer setClearAudioDecodeCacheInfoOnCompleted(boolean isRemove) {
        mMP4MovieMixer.setClearAudioDecodeCacheInfoOnCompleted(isRemove);
        return this;
    }

    public void cancle() {
        mMP4MovieMixer.cancle();
    }

    public MGMP4MovieMixer setVideoSoundVolume(float volume) {
        mMP4MovieMixer.setVideoSoundVolume(volume);
        return this;
    }

    public MGMP4MovieMixer setIgnoreTrunkAudioTimeRange(boolean ignoreTrunkAudioTimeRange) {
        mMP4MovieMixer.setIgnoreTrunkAudioTimeRange(ignoreTrunkAudioTimeRange);
        return this;
    }

    /**
     * Progress arrives as State changes, success as an MGVideoResult, and failure as an ErrorCode
     * value.
     */
    public interface OnMP4MovieMixerDelegate {

        void onStateChanged(MGMP4MovieMixer.State state);

        void onMixerComplete(MGVideoResult result);

        void onErrrCode(MGMP4MovieMixer.ErrorCode errorCode);
    }

    public enum State {
        Idle,
        Decoding,
        Decoded,
        Mixing,
        Cancelled,
        Failed
    }

    public enum ErrorCode {
        UnsupportedVideoFormat
    }
}
