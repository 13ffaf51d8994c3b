/*
 * Declares the audio-mixing operations that MGAverageAudioMixer forwards each of its calls to.
 */
package com.zendarel.mgvideo.mix;

interface IAudioMixer {

    byte[] mixRawAudioBytes(byte[][] bMulRoadAudioes);

    void setOnAudioMixDelegate(MGAverageAudioMixer.OnAudioMixerDelegate audioMixDelegate);

    void cancel();

    void clearDecodeCaheInfo();

}
