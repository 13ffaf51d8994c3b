// Stand-in for the Meishe SDK's NvsVideoTrack: video clips placed end to end.
package com.meicam.sdk;

public class NvsVideoTrack extends NvsTrack {

    /** null when the file has no video the stand-in can read. */
    public NvsVideoClip appendClip(String filePath) {
        return insertClip(filePath, 0, Long.MAX_VALUE, clips.size());
    }

    public NvsVideoClip insertClip(String filePath, long trimIn, long trimOut, int clipIndex) {
        NvsAVFileInfo info = MediaProbe.probe(filePath);
        if (info == null || info.getVideoStreamCount() == 0 || info.getVideoStreamDuration(0) <= 0) {
            return null;
        }
        NvsVideoClip clip = new NvsVideoClip(filePath, info.getVideoStreamDuration(0), trimIn, trimOut);
        insert(clip, clipIndex);
        return clip;
    }

    public NvsVideoClip getClipByIndex(int clipIndex) {
        return (NvsVideoClip) clipAt(clipIndex);
    }

    /** The clip showing at that position, null in a gap or past the end. */
    public NvsVideoClip getClipByTimelinePosition(long timelinePos) {
        for (NvsClip clip : clips) {
            if (clip.getInPoint() <= timelinePos && timelinePos < clip.getOutPoint()) {
                return (NvsVideoClip) clip;
            }
        }
        return null;
    }

    /** Splits clip index in two at a position strictly inside it. */
    public boolean splitClip(int clipIndex, long splitPoint) {
        NvsClip clip = clipAt(clipIndex);
        if (clip == null || splitPoint <= clip.getInPoint() || splitPoint >= clip.getOutPoint()) {
            return false;
        }
        long splitTrim = clip.trimIn + (long) ((splitPoint - clip.getInPoint()) * clip.speed);
        if (splitTrim <= clip.trimIn || splitTrim >= clip.trimOut) {
            return false;
        }
        NvsClip right = clip.copyWithTrim(splitTrim, clip.trimOut);
        clip.trimOut = splitTrim;
        right.inPoint = clip.getOutPoint();
        right.track = this;
        clips.add(clipIndex + 1, right);
        return true;
    }
}
