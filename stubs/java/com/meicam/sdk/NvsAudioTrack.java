// Stand-in for the Meishe SDK's NvsAudioTrack: sound clips, appended end to end or added at a
// given position.
package com.meicam.sdk;

public class NvsAudioTrack extends NvsTrack {

    /** null when the file has no sound the stand-in can read. */
    public NvsAudioClip appendClip(String filePath) {
        NvsAudioClip clip = newClip(filePath);
        if (clip != null) {
            insert(clip, clips.size());
        }
        return clip;
    }

    /** Places the clip at inPoint, among the others in time order, moving none of them. */
    public NvsAudioClip addClip(String filePath, long inPoint) {
        NvsAudioClip clip = newClip(filePath);
        if (clip == null) {
            return null;
        }
        clip.inPoint = Math.max(0, inPoint);
        clip.track = this;
        int index = 0;
        while (index < clips.size() && clips.get(index).inPoint <= clip.inPoint) {
            index++;
        }
        clips.add(index, clip);
        return clip;
    }

    public NvsAudioClip getClipByIndex(int clipIndex) {
        return (NvsAudioClip) clipAt(clipIndex);
    }

    private static NvsAudioClip newClip(String filePath) {
        NvsAVFileInfo info = MediaProbe.probe(filePath);
        if (info == null || info.getAudioStreamCount() == 0 || info.getAudioStreamDuration(0) <= 0) {
            return null;
        }
        return new NvsAudioClip(filePath, info.getAudioStreamDuration(0), 0, Long.MAX_VALUE);
    }
}
