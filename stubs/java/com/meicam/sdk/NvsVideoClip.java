// Stand-in for the Meishe SDK's NvsVideoClip: a video file on a video track, with its extra
// rotation (code 0 to 3) and playing direction.
package com.meicam.sdk;

public class NvsVideoClip extends NvsClip {
    private int extraVideoRotation;
    private boolean playInReverse;

    NvsVideoClip(String filePath, long fileDuration, long trimIn, long trimOut) {
        super(filePath, fileDuration, trimIn, trimOut);
    }

    @Override
    NvsClip copyWithTrim(long trimIn, long trimOut) {
        NvsVideoClip clip = new NvsVideoClip(filePath, fileDuration, trimIn, trimOut);
        clip.speed = speed;
        clip.leftVolume = leftVolume;
        clip.rightVolume = rightVolume;
        clip.extraVideoRotation = extraVideoRotation;
        clip.playInReverse = playInReverse;
        return clip;
    }

    public int getExtraVideoRotation() {
        return extraVideoRotation;
    }

    public void setExtraVideoRotation(int rotation) {
        extraVideoRotation = rotation;
    }

    public void setPlayInReverse(boolean playInReverse) {
        this.playInReverse = playInReverse;
    }
}
