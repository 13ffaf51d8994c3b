// Stand-in for the Meishe SDK's NvsAudioClip: a sound file on an audio track, with the audio
// effects appended to it by name.
package com.meicam.sdk;

import java.util.ArrayList;
import java.util.List;

public class NvsAudioClip extends NvsClip {
    private final List<String> fxNames = new ArrayList<>();

    NvsAudioClip(String filePath, long fileDuration, long trimIn, long trimOut) {
        super(filePath, fileDuration, trimIn, trimOut);
    }

    @Override
    NvsClip copyWithTrim(long trimIn, long trimOut) {
        NvsAudioClip clip = new NvsAudioClip(filePath, fileDuration, trimIn, trimOut);
        clip.speed = speed;
        clip.leftVolume = leftVolume;
        clip.rightVolume = rightVolume;
        clip.fxNames.addAll(fxNames);
        return clip;
    }

    public void appendFx(String fxName) {
        if (fxName != null && !fxName.isEmpty()) {
            fxNames.add(fxName);
        }
    }
}
