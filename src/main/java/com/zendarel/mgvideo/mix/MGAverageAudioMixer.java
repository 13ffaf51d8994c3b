/*
 * Exposes audio mixing by passing each call unchanged to the IAudioMixer in mAudioMixer. It also
 * defines the callback interface and the State values that this backend reports through.
 */
package com.zendarel.mgvideo.mix;

class MGAverageAudioMixer {
    private IAudioMixer mAudioMixer;

    public MGAverageAudioMixer() {
    }

    public byte[] mixRawAudioBytes(byte[][] bMulRoadAudioes) {
        return mAudioMixer.mixRawAudioBytes(bMulRoadAudioes);
    }

    public void setOnAudioMixDelegate(
            OnAudioMixerDelegate audioMixDelegate) {
        mAudioMixer.setOnAudioMixDelegate(audioMixDelegate);
    }

    public void cancel() {
        mAudioMixer.cancel();
    }

    public void clearDecodeCaheInfo() {
        mAudioMixer.clearDecodeCaheInfo();
    }

    /**
     * Callbacks for state changes, the mixed byte array and an int error code.
     */
    public interface OnAudioMixerDelegate {

        void onStateChanged(MGAverageAudioMixer.State state);

        void onMixed(byte[] bytes);

        void onMixingError(int code);
    }

    public enum State {
        Idle,
        Decoding,
        Decoded,
        Mixing,
        Complete,
        Cancelled
    }
}
