// Stand-in for the Meishe SDK's NvsClip: one media file placed on a track. Times are in
// microseconds: trim in and out on the file, in and out points on the timeline; the clip lasts
// (trimOut - trimIn) / speed on the timeline.
package com.meicam.sdk;

public abstract class NvsClip {
    NvsTrack track;
    final String filePath;
    final long fileDuration;
    long trimIn;
    long trimOut;
    long inPoint;
    double speed = 1;
    float leftVolume = 1;
    float rightVolume = 1;
    String transition;

    NvsClip(String filePath, long fileDuration, long trimIn, long trimOut) {
        this.filePath = filePath;
        this.fileDuration = fileDuration;
        this.trimIn = Math.max(0, Math.min(trimIn, fileDuration - 1));
        this.trimOut = Math.max(this.trimIn + 1, Math.min(trimOut, fileDuration));
    }

    abstract NvsClip copyWithTrim(long trimIn, long trimOut);

    long length() {
        return (long) ((trimOut - trimIn) / speed);
    }

    public String getFilePath() {
        return filePath;
    }

    /** Position on the track, -1 once removed from it. */
    public int getIndex() {
        return track == null ? -1 : track.clips.indexOf(this);
    }

    public long getInPoint() {
        return inPoint;
    }

    public long getOutPoint() {
        return inPoint + length();
    }

    public long getTrimIn() {
        return trimIn;
    }

    public long getTrimOut() {
        return trimOut;
    }

    public double getSpeed() {
        return speed;
    }

    public void changeSpeed(double newSpeed) {
        changeSpeed(newSpeed, true);
    }

    /** Speeds of 0 or below are refused. The clips after this one move with its new length. */
    public void changeSpeed(double newSpeed, boolean keepAudioPitch) {
        if (newSpeed <= 0) {
            return;
        }
        long oldOut = getOutPoint();
        speed = newSpeed;
        lengthChanged(oldOut);
    }

    /** Kept between 0 and the trim out; returns the trim in now in force. */
    public long changeTrimInPoint(long newTrimIn, boolean affectSibling) {
        long oldOut = getOutPoint();
        trimIn = Math.max(0, Math.min(newTrimIn, trimOut - 1));
        lengthChanged(oldOut);
        return trimIn;
    }

    /** Kept between the trim in and the file's end; returns the trim out now in force. */
    public long changeTrimOutPoint(long newTrimOut, boolean affectSibling) {
        long oldOut = getOutPoint();
        trimOut = Math.max(trimIn + 1, Math.min(newTrimOut, fileDuration));
        lengthChanged(oldOut);
        return trimOut;
    }

    public void setVolumeGain(float leftVolumeGain, float rightVolumeGain) {
        leftVolume = leftVolumeGain;
        rightVolume = rightVolumeGain;
    }

    public NvsVolume getVolumeGain() {
        return new NvsVolume(leftVolume, rightVolume);
    }

    private void lengthChanged(long oldOut) {
        if (track != null) {
            track.shiftAfter(this, getOutPoint() - oldOut);
        }
    }
}
