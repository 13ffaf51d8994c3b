// Stand-in for the Meishe SDK's NvsTrack: the clips of one track of a timeline, in timeline order.
// Changing a clip's length moves the clips after it. Times are in microseconds.
package com.meicam.sdk;

import java.util.ArrayList;
import java.util.List;

public abstract class NvsTrack {
    final List<NvsClip> clips = new ArrayList<>();

    public int getClipCount() {
        return clips.size();
    }

    /** The out point of the last clip; 0 for an empty track. */
    public long getDuration() {
        long duration = 0;
        for (NvsClip clip : clips) {
            duration = Math.max(duration, clip.getOutPoint());
        }
        return duration;
    }

    public boolean removeAllClips() {
        for (NvsClip clip : clips) {
            clip.track = null;
        }
        clips.clear();
        return true;
    }

    /**
     * Cuts [startTimelinePos, endTimelinePos) out of the track: clips inside it go, clips across
     * its edges are trimmed to them. Unless keepSpace is set, what follows moves back by the
     * length removed.
     */
    public boolean removeRange(long startTimelinePos, long endTimelinePos, boolean keepSpace) {
        if (startTimelinePos < 0 || endTimelinePos <= startTimelinePos) {
            return false;
        }
        List<NvsClip> result = new ArrayList<>();
        for (NvsClip clip : clips) {
            long in = clip.getInPoint();
            long out = clip.getOutPoint();
            if (out <= startTimelinePos) {
                result.add(clip);
                continue;
            }
            if (in >= endTimelinePos) {
                if (!keepSpace) {
                    clip.inPoint -= endTimelinePos - startTimelinePos;
                }
                result.add(clip);
                continue;
            }
            if (in < startTimelinePos) {
                NvsClip head = clip.copyWithTrim(clip.trimIn, clip.trimIn + (long) ((startTimelinePos - in) * clip.speed));
                head.inPoint = in;
                head.track = this;
                result.add(head);
            }
            if (out > endTimelinePos) {
                NvsClip tail = clip.copyWithTrim(clip.trimIn + (long) ((endTimelinePos - in) * clip.speed), clip.trimOut);
                tail.inPoint = keepSpace ? endTimelinePos : startTimelinePos;
                tail.track = this;
                result.add(tail);
            }
            clip.track = null;
        }
        clips.clear();
        clips.addAll(result);
        return true;
    }

    /** A null name removes the transition after clip index. */
    public void setBuiltinTransition(int srcClipIndex, String transitionName) {
        if (srcClipIndex >= 0 && srcClipIndex < clips.size()) {
            clips.get(srcClipIndex).transition = transitionName;
        }
    }

    void shiftAfter(NvsClip clip, long delta) {
        if (delta == 0) {
            return;
        }
        int index = clips.indexOf(clip);
        for (int i = index + 1; i < clips.size(); i++) {
            clips.get(i).inPoint += delta;
        }
    }

    /** Places a clip before index (at the end for index >= count) and moves later clips. */
    void insert(NvsClip clip, int index) {
        index = Math.max(0, Math.min(index, clips.size()));
        clip.inPoint = index < clips.size() ? clips.get(index).inPoint : getDuration();
        clip.track = this;
        clips.add(index, clip);
        shiftAfter(clip, clip.length());
    }

    NvsClip clipAt(int index) {
        return index >= 0 && index < clips.size() ? clips.get(index) : null;
    }
}
