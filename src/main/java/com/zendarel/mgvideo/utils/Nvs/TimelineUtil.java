/*
 * Rebuilds an editing timeline from the shared TimelineData state. rebuildTimeline is the entry
 * point: it lays out the video and audio clips, applies an optional repeat, slow or reverse time
 * effect, then re-adds the global filter, particle effects, timed filters, theme, captions and
 * stickers. Every stage clears what the previous build added before adding again, so the whole
 * chain can run repeatedly on the same timeline. Clip, filter and dubbing times are kept in
 * TimelineData in units that are multiplied by 1000 before reaching the track, while track
 * durations and split points are used as the track reports them. mTimeBase is static state written
 * by rebuildTimeline and read by the repeat and slow-motion steps.
 */
package com.zendarel.mgvideo.utils.Nvs;

import android.graphics.PointF;
import android.graphics.RectF;

import com.meicam.sdk.NvsAudioClip;
import com.meicam.sdk.NvsAudioTrack;
import com.meicam.sdk.NvsColor;
import com.meicam.sdk.NvsParticleSystemContext;
import com.meicam.sdk.NvsStreamingContext;
import com.meicam.sdk.NvsTimeline;
import com.meicam.sdk.NvsTimelineAnimatedSticker;
import com.meicam.sdk.NvsTimelineCaption;
import com.meicam.sdk.NvsTimelineVideoFx;
import com.meicam.sdk.NvsVideoClip;
import com.meicam.sdk.NvsVideoTrack;
import com.meicam.sdk.NvsVolume;
import com.zendarel.mglog.MGLog;
import com.zendarel.mgvideo.audio.MGDubbingInfo;
import com.zendarel.mgvideo.audio.MGMusicInfo;
import com.zendarel.mgvideo.filter.CaptionInfo;
import com.zendarel.mgvideo.filter.MGParticleEffectInfo;
import com.zendarel.mgvideo.filter.MGStickerInfo;
import com.zendarel.mgvideo.filter.MGTimeFilterInfo;
import com.zendarel.mgvideo.filter.TimelineData;
import com.zendarel.mgvideo.movie.ClipInfo;

import java.util.ArrayList;
import java.util.List;

public class TimelineUtil {
    public static final int TIMEEFFECTMODE_REPEAT = 1;
    public static final int TIMEEFFECTMODE_SLOW = 2;
    public static final int TIMEEFFECTMODE_REVERSE = 3;
    /**
     * Multiplier that turns the time effect's filter duration into track units when mTimeBase is
     * computed.
     */
    public static int TIMEBASE = 1000;
    /**
     * Number of extra copies doRepeatTimeline inserts; it is overwritten from TimelineData on each
     * call, so this initial 3 is only seen if read before that.
     */
    private static int mRepeatCount = 3;
    /**
     * Length in track units of the window that the repeat and slow effects act on. Only
     * rebuildTimeline sets it, so doRepeatTimeline and doSlowMotionTimeline called on their own
     * see 0 or the value from the last rebuild.
     */
    public static int mTimeBase;

    /**
     * Track duration cap; rebuildTimelineStructure cuts both tracks back to this length after all
     * clips and dubbing are placed.
     */
    public static final long MAXTIME = 1640261632L;

    public static void rebuildTimeline(NvsTimeline timeline, NvsVideoTrack videoTrack, NvsAudioTrack audioTrack, int timeFxMode, float timeFxDuration, ArrayList<MGTimeFilterInfo> timeFilterInfoArrayList) {
        if (null == timeline || null == videoTrack || null == audioTrack) {
            return;
        }

        // Must be set before rebuildTimelineStructure, which runs the repeat or slow step that
        // reads it. For example, a filter duration of 2 gives a 2000-unit window.
        mTimeBase = TimelineData.instance().getTimeFxInfo().getTimelineFilterDuration() * TIMEBASE;
        // Overlays are added over timeline.getDuration(), so the clip layout has to be final
        // before the filter, caption and sticker steps below.
        rebuildTimelineStructure(videoTrack, audioTrack, timeFxMode, (long) timeFxDuration);
        // Particle effects are cleared and re-added separately, so this step removes only
        // non-particle fx and resetParticle removes only particle fx. Between them every video fx
        // is rebuilt once.
        resetTimelineFilter(timeline);
        resetParticle(TimelineData.instance().getParticleEffectInfos(), timeline);
        rebuildTimelineFilter(timeFilterInfoArrayList, timeline, timeFxMode);
        timeline.removeCurrentTheme();
        String theme = TimelineData.instance().getTheme();
        if (null != theme && !theme.equalsIgnoreCase("")) {
            timeline.applyTheme(theme);
        }
        reBuildCaption(TimelineData.instance().getCaptionArray(),timeline);
        rebuildSticker(TimelineData.instance().getStickerArray(),timeline);
    }

    /**
     * Leaves particle-system fx in place and removes every other timeline fx. It then re-adds the
     * global filter stored in TimelineData over the whole current timeline duration.
     */
    public static void resetTimelineFilter(NvsTimeline timeline) {

        NvsTimelineVideoFx timelineVideoFx = timeline.getFirstTimelineVideoFx();
        // removeTimelineVideoFx returns the fx that followed the removed one, so the loop moves
        // forward whether it removes or skips.
        while (null != timelineVideoFx) {
            if (timelineVideoFx.getParticleSystemContext() != null) {
                timelineVideoFx = timeline.getNextTimelineVideoFx(timelineVideoFx);

            } else {
                timelineVideoFx = timeline.removeTimelineVideoFx(timelineVideoFx);
            }
        }
        String filterName = TimelineData.instance().getFilter();
        if (null != filterName) {
            if (isBuildInEffect(filterName)) {
                timeline.addBuiltinTimelineVideoFx(0, timeline.getDuration(), filterName);
            } else {

                timeline.addPackagedTimelineVideoFx(0, timeline.getDuration(), filterName);
            }
        }
    }

    /**
     * Returns true when the name matches, ignoring case, one of the streaming context's built-in
     * video fx names. With no streaming context instance it returns false, so the name is treated
     * as a packaged fx.
     */
    public static boolean isBuildInEffect(String filterName) {
        boolean isBuildIn = false;
        List<String> builtinVideoFxNames = null;
        if (NvsStreamingContext.getInstance() != null) {

            builtinVideoFxNames = NvsStreamingContext.getInstance().getAllBuiltinVideoFxNames();
        }
        if (null != builtinVideoFxNames) {
            for (int i = 0; i < builtinVideoFxNames.size(); i++) {
                if (filterName.equalsIgnoreCase(builtinVideoFxNames.get(i))) {
                    return true;
                }
            }
        }
        return isBuildIn;
    }

    /**
     * Re-adds each timed filter over its in and out points, which are stored in units 1000 times
     * coarser than the timeline's. When the filter was recorded in a different reverse state from
     * the current one, its position is mirrored around the timeline's end. For example, on a
     * timeline of 10,000,000 units (10000 after dividing), a filter at 2000 to 3000 moves to start
     * at 10000 - 3000 = 7000 and keeps its length of 1000.
     */
    public static void rebuildTimelineFilter(ArrayList<MGTimeFilterInfo> timeFilterInfoArrayList, NvsTimeline timeline, int timeFxMode) {
        if (null == timeFilterInfoArrayList)
            return;
        boolean isReverseMode = (timeFxMode == TIMEEFFECTMODE_REVERSE ? true : false);
        for (int i = 0; i < timeFilterInfoArrayList.size(); i++) {
            MGTimeFilterInfo timeFxInfo = timeFilterInfoArrayList.get(i);
            long inPointTime = timeFxInfo.getInPoint();
            long trimOutTime = timeFxInfo.getOutPoint();
            long time = trimOutTime - inPointTime;
            if (timeFxInfo.addInReverseMode() != isReverseMode)
                inPointTime = timeline.getDuration() / 1000 - timeFxInfo.getOutPoint();
            // Only the "Video Echo" name is added as a built-in fx; every other timed filter name
            // is added as a packaged fx.
            if (timeFxInfo.getName().equalsIgnoreCase("Video Echo")) {
                timeline.addBuiltinTimelineVideoFx(inPointTime * 1000, time * 1000, timeFxInfo.getName());
            } else {
                timeline.addPackagedTimelineVideoFx(inPointTime * 1000, time * 1000, timeFxInfo.getName());
            }
        }
    }

    /**
     * Clears both tracks and re-appends every ClipInfo with its speed and trims. It then decides
     * where the sound comes from and applies the repeat or slow effect inside the clip layout. Any
     * editMode other than reverse lays clips out forwards.
     */
    private static void rebuildTimelineStructure(NvsVideoTrack videoTrack, NvsAudioTrack audioTrack, int editMode, long exportTime) {
        if (null == videoTrack || null == audioTrack)
            return;
        videoTrack.removeAllClips();
        audioTrack.removeAllClips();

        //addVideoClip
        ArrayList<ClipInfo> clips = TimelineData.instance().getClipInfoData();
        // In reverse mode the clip order is flipped and each clip plays backwards, so the whole
        // sequence runs end to start. These video clips are set silent.
        if (editMode == TIMEEFFECTMODE_REVERSE) {
            for (int j = clips.size() - 1; j >= 0; j--) {
                ClipInfo clipInfo = clips.get(j);
                NvsVideoClip videoClip = videoTrack.appendClip(clipInfo.getFilePath());
                if (videoClip != null) {
                    videoClip.changeSpeed(clipInfo.getSpeed(), true);
                    long inTime = clipInfo.getTrimIn();
                    long outTime = clipInfo.getTrimOut();
                    // A trim in of 0 or less keeps the clip's natural start. A trim out is applied
                    // only when it is positive and after the trim in; otherwise the clip runs to
                    // its end.
                    if (inTime > 0) {
                        videoClip.changeTrimInPoint(inTime * 1000, true);
                    }
                    if (outTime > 0 && outTime > inTime) {
                        videoClip.changeTrimOutPoint(outTime * 1000, true);
                    }
                    videoClip.setVolumeGain(0f, 0f);
                    videoClip.setPlayInReverse(true);
                }
            }
        } else {
            float soundGain;
            float originAudioGain = TimelineData.instance().getOriginAudioGain();
            // The global mute overrides the stored original gain. A clip's own mute flag then sets
            // that clip to 0 without changing the gain used for later clips.
            if (TimelineData.instance().getMute())
                originAudioGain = 0f;
            soundGain = originAudioGain;
            for (int j = 0; j < clips.size(); j++) {
                ClipInfo clipInfo = clips.get(j);
                NvsVideoClip videoClip = videoTrack.appendClip(clipInfo.getFilePath());
                if (videoClip != null) {
                    videoClip.changeSpeed(clipInfo.getSpeed(), true);
                    long inTime = clipInfo.getTrimIn();
                    long outTime = clipInfo.getTrimOut();
                    if (inTime > 0) {
                        videoClip.changeTrimInPoint(inTime * 1000, true);
                    }
                    if (outTime > 0 && outTime > inTime) {
                        videoClip.changeTrimOutPoint(outTime * 1000, true);
                    }
                    if (clipInfo.getMute()) {
                        soundGain = 0f;
                    } else {
                        soundGain = originAudioGain;
                    }
                    videoClip.setVolumeGain(soundGain, soundGain);
                }
            }
        }
        // Repeat and slow modes with a non-negative export time keep the sound inside the video
        // clips, because those effects split and copy video clips and the copies carry the clip
        // gain. Every other case moves the sound onto separate audio clips.
        boolean hasAudioTrack = (((editMode == TIMEEFFECTMODE_REPEAT || editMode == TIMEEFFECTMODE_SLOW) && (exportTime >= 0)) ? true : false);
        if ((!hasAudioTrack)) {
            float originAudioGain = TimelineData.instance().getOriginAudioGain();
            if (TimelineData.instance().getMute())
                originAudioGain = 0f;
            float soundGain = originAudioGain;
            for (int j = 0; j < clips.size(); j++) {
                ClipInfo clipInfo = clips.get(j);
                // The audio copies use the same file, speed, trims and gain rules as the video
                // clips. The only difference is that the trim-out check accepts 0 as a lower bound
                // here.
                NvsAudioClip audioClip = audioTrack.appendClip(clipInfo.getFilePath());
                if (null != audioClip) {
                    audioClip.changeSpeed(clipInfo.getSpeed(), true);
                    long inTime = clipInfo.getTrimIn();
                    long outTime = clipInfo.getTrimOut();
                    if (inTime > 0) {
                        audioClip.changeTrimInPoint(inTime * 1000, true);
                    }
                    if (outTime >= 0 && outTime > inTime) {
                        audioClip.changeTrimOutPoint(outTime * 1000, true);
                    }
                    if (clipInfo.getMute()) {
                        soundGain = 0;
                    } else {
                        soundGain = originAudioGain;
                    }
                    audioClip.setVolumeGain(soundGain, soundGain);
                    // The pitch effect from TimelineData is appended to each audio clip
                    // separately, and it is skipped when the name is null or empty.
                    String pitchFx = TimelineData.instance().getPitchFx();
                    if (null != pitchFx && !pitchFx.equalsIgnoreCase("")) {
                        audioClip.appendFx(pitchFx);
                    }
                }
            }
            // Once the audio clips carry the sound, the video clips are silenced so the audio is
            // not heard twice.
            muteVideoTrack(videoTrack);
        }
        // A negative export time skips the time effect entirely. The export time is scaled by 1000
        // to become the split position in track units.
        if (exportTime >= 0) {
            if (editMode == TIMEEFFECTMODE_REPEAT)
                doRepeatTimeline(exportTime * 1000, videoTrack);
            else if (editMode == TIMEEFFECTMODE_SLOW)
                doSlowMotionTimeline(exportTime * 1000, videoTrack);
        }

        // Dubbing is added after the clip audio so its clips sit at absolute positions on the same
        // audio track.
        resetDubbingTrack(audioTrack,TimelineData.instance().getDubbingArray());

        if (null != videoTrack && videoTrack.getDuration() > MAXTIME) {
            videoTrack.removeRange(MAXTIME, videoTrack.getDuration(), false);
        }
        if (null != audioTrack && audioTrack.getDuration() > MAXTIME) {
            audioTrack.removeRange(MAXTIME, audioTrack.getDuration(), false);
        }
        // Transitions are cleared after all splitting and inserting, so no clip boundary added
        // here keeps a transition.
        removeAllTransition(videoTrack);
        removeAllTransition(audioTrack);
    }

    /**
     * Removes every caption from the timeline and re-adds those in the list. removeCaption returns
     * the next caption, which drives the loop. The list must not be null, because its size is
     * read.
     */
    public static void reBuildCaption(ArrayList<CaptionInfo> captionArray, NvsTimeline timeline) {
        NvsTimelineCaption timelineCaption = timeline.getFirstCaption();
        while (null != timelineCaption) {
            timelineCaption = timeline.removeCaption(timelineCaption);
        }
        if(captionArray.size()>0){
            resetCaption(captionArray, timeline);
        }
    }


    /**
     * Each caption spans the whole timeline. It is scaled and then rotated about the center of its
     * own text bounding rectangle, so both keep it in place, and only then is the stored
     * translation applied.
     */
    public static void resetCaption(ArrayList<CaptionInfo> captionArray, NvsTimeline timeline) {
        for (CaptionInfo captionInfo : captionArray) {
            NvsTimelineCaption nvsTimelineCaption = timeline.addCaption(captionInfo.getText(), 0, timeline.getDuration(), captionInfo.getStyle());
            if(null == nvsTimelineCaption)
                continue;
            nvsTimelineCaption.setTextAlignment(NvsTimelineCaption.TEXT_ALIGNMENT_CENTER);
            nvsTimelineCaption.setFontSize(captionInfo.getFontSize());
            MGColor color = captionInfo.getColor();
            NvsColor textColor = new NvsColor(color.r,color.g,color.b,color.a);
            nvsTimelineCaption.setTextColor(textColor);
            PointF translation = captionInfo.getTranslation();
            RectF rectF = nvsTimelineCaption.getTextBoundingRect();
            // The anchor is the rectangle's midpoint. For example, left 100, right 300, top 50 and
            // bottom 150 give (200, 100).
            PointF anchorPoint = new PointF((rectF.left + rectF.right) / 2, (rectF.top + rectF.bottom) / 2);
            float scale = captionInfo.getScaleFactor();
            float rotate = captionInfo.getRotation();
            nvsTimelineCaption.scaleCaption(scale, anchorPoint);
            nvsTimelineCaption.rotateCaption(rotate,anchorPoint);
            nvsTimelineCaption.setCaptionTranslation(translation);
        }
    }


    /**
     * Removes every animated sticker the timeline holds, then re-adds the given list. The list
     * must not be null.
     */
    public static void rebuildSticker(ArrayList<MGStickerInfo> stickerInfos, NvsTimeline timeline ) {
        NvsTimelineAnimatedSticker timelineAnimatedSticker = timeline.getFirstAnimatedSticker();
        while (null != timelineAnimatedSticker) {
            timelineAnimatedSticker =
                    timeline.removeAnimatedSticker(timelineAnimatedSticker);
        }

        if(stickerInfos.size()>0){
            resetSticker(stickerInfos, timeline);
        }
    }

    /**
     * Each sticker spans the whole timeline and is scaled about the center of its original
     * bounding rectangle. Rotation is applied without an explicit anchor, and the translation
     * comes last.
     */
    public static void resetSticker(ArrayList<MGStickerInfo> stickerInfos, NvsTimeline timeline) {
        //add sticker
        for (MGStickerInfo stickerInfo : stickerInfos) {
            NvsTimelineAnimatedSticker nvsTimelineAnimatedSticker = timeline.addAnimatedSticker(0, timeline.getDuration(), stickerInfo.getId());
            if(null == nvsTimelineAnimatedSticker)
                continue;
            PointF translation = stickerInfo.getTranslation();
            RectF rectF = nvsTimelineAnimatedSticker.getOriginalBoundingRect();
            PointF anchorPoint = new PointF((rectF.left + rectF.right) / 2, (rectF.top + rectF.bottom) / 2);
            float scale = stickerInfo.getScaleFactor();
            float rotate = stickerInfo.getRotation();
            nvsTimelineAnimatedSticker.scaleAnimatedSticker(scale, anchorPoint);
            nvsTimelineAnimatedSticker.rotateAnimatedSticker(rotate);
            nvsTimelineAnimatedSticker.setTranslation(translation);
        }
    }

    /**
     * Removes only particle-system fx, leaving the filters from resetTimelineFilter, then adds
     * each particle effect as a packaged fx from its in point to its out point, both scaled by
     * 1000. Effects whose fx cannot be added, or that expose no particle context, are skipped.
     */
    public static void resetParticle(ArrayList<MGParticleEffectInfo> particleEffectInfos, NvsTimeline timeline) {
        NvsTimelineVideoFx timelineVideoFx = timeline.getFirstTimelineVideoFx();
        while (null != timelineVideoFx) {
            if (timelineVideoFx.getParticleSystemContext() != null) {
                timelineVideoFx = timeline.removeTimelineVideoFx(timelineVideoFx);

            } else {
                timelineVideoFx = timeline.getNextTimelineVideoFx(timelineVideoFx);
            }
        }
        for (MGParticleEffectInfo particleEffectInfo : particleEffectInfos) {
            //addParticle
            NvsTimelineVideoFx nvsTimelineVideoFx = timeline.addPackagedTimelineVideoFx(particleEffectInfo.getInPoint() * 1000, (particleEffectInfo.getOutPoint() - particleEffectInfo.getInPoint()) * 1000, particleEffectInfo.getParticleName());
            if (null == nvsTimelineVideoFx) {
                continue;
            }
            NvsParticleSystemContext nvsParticleSystemContext = nvsTimelineVideoFx.getParticleSystemContext();
            if (null == nvsParticleSystemContext)
                continue;
            ArrayList<MGParticleEffectInfo.ParticleLocation> particleLocations = particleEffectInfo.getParticleLocation();
            ArrayList<String> emitterNames = particleEffectInfo.getEmmitterName();
            // Every emitter receives every location as a point on its position curve, with the
            // location time divided by 1000. The rate and size gains are reapplied on each pass
            // with the same values.
            for (MGParticleEffectInfo.ParticleLocation particleLocation : particleLocations) {
                PointF pointF = particleLocation.pointF;
                for (String emmitterName : emitterNames) {
                    nvsParticleSystemContext.appendPositionToEmitterPositionCurve(emmitterName, particleLocation.time / 1000f, pointF.x, pointF.y);
                    nvsParticleSystemContext.setEmitterRateGain(emmitterName, particleEffectInfo.getRateValue());
                    nvsParticleSystemContext.setEmitterParticleSizeGain(emmitterName, particleEffectInfo.getSizeValue());
                }
            }
        }
    }

    /**
     * Empties the audio track, which also drops any clip audio or dubbing placed there, then lays
     * out the background music. REPEAT appends the music until the audio track is at least as long
     * as the video track. NORMAL appends it once, and any other mode, or no music, leaves the
     * track empty.
     */
    public static void resetMusic(NvsVideoTrack videoTrack, NvsAudioTrack audioTrack) {
        if (null == videoTrack || null == audioTrack) {
            return;
        }
        audioTrack.removeAllClips();
        MGLog.d("music count startRecorder =" + audioTrack.getClipCount());
        MGMusicInfo musicInfo = TimelineData.instance().getMusicInfo();
        if (musicInfo == null) {
            return;
        }
        if (musicInfo.getMode() == MGMusicInfo.MusicMode.REPEAT) {
            while (audioTrack.getDuration() < videoTrack.getDuration()) {
                // setMusicTrackInfo returns true when the append fails, which ends the loop.
                // Without that check a file that cannot be added would loop forever. An empty
                // video track (duration 0) adds no music at all.
                if(setMusicTrackInfo(audioTrack,musicInfo))
                    return;
            }
        } else if (musicInfo.getMode() == MGMusicInfo.MusicMode.NORMAL) {
            setMusicTrackInfo(audioTrack,musicInfo);
        }
        MGLog.d("music count end=" + audioTrack.getClipCount());
    }

    /**
     * Appends one music clip with the music's trims, using the same positive and ordered rules as
     * the video clips. It returns true only when the clip could not be appended. A negative stored
     * gain leaves the clip's default volume.
     */
    private static boolean setMusicTrackInfo(NvsAudioTrack audioTrack, MGMusicInfo musicInfo) {
        long inTime = musicInfo.getTrimIn();
        long outTime = musicInfo.getTrimOut();
        NvsAudioClip musicClip = audioTrack.appendClip(musicInfo.getFilePath());
        if (null == musicClip) {
            return true;
        }
        if (inTime > 0) {
            musicClip.changeTrimInPoint(inTime * 1000, true);
        }
        if (outTime > 0 && outTime > inTime) {
            musicClip.changeTrimOutPoint(outTime * 1000, true);
        }
        float musicSoundGain = TimelineData.instance().getMusicSoundGain();
        if (musicSoundGain >= 0) {
            musicClip.setVolumeGain(musicSoundGain, musicSoundGain);
        }
        return false;
    }

    /**
     * Adds each dubbing file to the audio track at its in point scaled by 1000, with negative
     * positions clamped to the track start. Entries with no file path are skipped, and a null
     * track or list does nothing.
     */
    public static void resetDubbingTrack(NvsAudioTrack audioTrack, ArrayList<MGDubbingInfo> mgDubbingInfos) {
        if (audioTrack == null) {
            return;
        }

        if(mgDubbingInfos == null)
            return;

        for (MGDubbingInfo info : mgDubbingInfos) {
            String dubbingFile = info.getDubbingFile();
            info.getDubbingDuration();

            if (dubbingFile == null || dubbingFile.isEmpty()) {
                continue;
            }

            long startPoint = info.getInPoint() * 1000;
            if (startPoint < 0) {
                startPoint = 0;
            }

            audioTrack.addClip(dubbingFile, startPoint);
        }
    }

    /**
     * Repeats a mTimeBase-long stretch of the track starting at splitTime. It splits the track at
     * both ends of the window so the stretch is made of whole clips, then inserts mRepeatCount
     * copies of those clips right after it. Returns false when the track is shorter than the
     * window or the split fails.
     */
    public static boolean doRepeatTimeline(long splitTime, NvsVideoTrack videoTrack) {
        if (videoTrack == null)
            return false;
        long videoTrackDuration = videoTrack.getDuration();
        mRepeatCount = TimelineData.instance().getTimeFxInfo().getTimelineFilterCount();
        long processDuration = mTimeBase;
        // A window that would run past the end is pulled back to end at the track's end. For
        // example, a track of 5,000,000 with a 1,000,000 window and a split at 4,500,000 splits at
        // 4,000,000.
        if (videoTrackDuration < processDuration) {
            return false;
        } else if (videoTrackDuration < splitTime + processDuration) {
            splitTime = videoTrackDuration - processDuration;
        }
        NvsVideoClip splitClip = videoTrack.getClipByTimelinePosition(splitTime);
        if (splitClip == null) {
            return false;
        }
        if (!splitClip(splitTime, videoTrack))
            return false;

        long time = splitTime + processDuration;
        // The second split marks the window's end. Its result is ignored because the end may equal
        // the track's end, where there is no clip to split.
        splitClip(time, videoTrack);

        ArrayList<NvsVideoClip> needRepeaClipArray = getClipRange(splitTime, processDuration, videoTrack);
        if (needRepeaClipArray.size() < 1)
            return false;
        ArrayList<Integer> needRepeatClipDuration = new ArrayList<Integer>();
        // Works out how much of each clip's trim range falls inside the window, consuming the
        // remaining window as it goes. For example, a 1,000,000 window over clips with trim
        // lengths 600,000 and 700,000 gives 600,000 and then 400,000.
        for (int i = 0; i < needRepeaClipArray.size(); ++i) {
            NvsVideoClip clip = needRepeaClipArray.get(i);
            long clipDuration = processDuration + clip.getTrimIn();
            if (clipDuration > clip.getTrimOut())
                clipDuration = clip.getTrimOut();
            clipDuration = (int) (clipDuration - clip.getTrimIn());
            processDuration -= clipDuration;
            needRepeatClipDuration.add((int) clipDuration);
        }
        NvsVideoClip lastClip = needRepeaClipArray.get(needRepeaClipArray.size() - 1);
        // Copies go straight after the window's last clip, and the index is capped at the clip
        // count so an insert at the end appends.
        int insertIndex = lastClip.getIndex() + 1;
        if (insertIndex >= videoTrack.getClipCount()) {
            insertIndex = videoTrack.getClipCount();
        }

        for (int k = 0; k < mRepeatCount; ++k) {
            int index = needRepeaClipArray.size() - 1;
            for (int i = 0; i <= index; ++i) {
                NvsVideoClip needRepeatClip = needRepeaClipArray.get(i);
                long duration = needRepeatClipDuration.get(i);
                // Each copy reuses the source file and trim start with the measured length, and
                // takes the original clip's gain, extra rotation and speed. insertIndex advances
                // only on success, so the copies stay in order even if one insert fails.
                NvsVideoClip retVideoClip = videoTrack.insertClip(needRepeatClip.getFilePath(), needRepeatClip.getTrimIn(), duration + needRepeatClip.getTrimIn(), insertIndex);
                if (retVideoClip != null) {
                    NvsVolume volume = needRepeatClip.getVolumeGain();
                    retVideoClip.setVolumeGain(volume.leftVolume, volume.rightVolume);
                    int rotation = needRepeatClip.getExtraVideoRotation();
                    if (rotation != 0)
                        retVideoClip.setExtraVideoRotation(rotation);
                    retVideoClip.changeSpeed(needRepeatClip.getSpeed(), true);
                    ++insertIndex;
                }
            }
        }
        return true;
    }

    /**
     * Slows the mTimeBase-long window at splitTime by dividing each clip's speed by the stored
     * slow speed. For example, speed 1 with a factor 2 becomes 0.5. The window is clamped to the
     * track end in the same way as doRepeatTimeline, and the track is also split at the edges of a
     * range before and a range after the window.
     */
    public static boolean doSlowMotionTimeline(long splitTime, NvsVideoTrack videoTrack) {
        if (videoTrack == null)
            return false;
        long videoTrackDuration = videoTrack.getDuration();
        if (videoTrackDuration < mTimeBase)
            return false;
        else if (videoTrackDuration < splitTime + mTimeBase) {
            splitTime = videoTrackDuration - mTimeBase;
        }
        if (!splitClip(splitTime, videoTrack))
            return false;
        splitClip(splitTime + mTimeBase, videoTrack);
        long rvLenth = (long) (mTimeBase);
        long nlLenth = (long) (mTimeBase);
        long rvstart, nlstart, slowstart, slowlength;
        // When the window starts closer to the track start than one mTimeBase, the range before it
        // is everything from 0 to splitTime. The range after it grows by the shortfall, capped at
        // the track end.
        if (splitTime < mTimeBase) {
            nlLenth += (mTimeBase - splitTime);
            nlstart = splitTime + mTimeBase;
            if ((nlstart + nlLenth) > videoTrackDuration) {
                nlLenth = videoTrackDuration - nlstart;
            }
            rvstart = 0;
            rvLenth = splitTime;
            slowstart = splitTime;
            slowlength = mTimeBase;

        } else {
            nlstart = splitTime + mTimeBase;
            if ((nlstart + nlLenth) > videoTrackDuration) {
                nlLenth = videoTrackDuration - nlstart;
            }
            // Otherwise any part of the after-range cut off by the track end is added to the
            // before-range. For example, with mTimeBase 1,000,000, split 3,000,000 and track
            // 4,500,000, the after-range is 500,000 long, so the before-range is 1,500,000 long
            // and starts at 1,500,000.
            rvstart = splitTime - (mTimeBase - nlLenth + rvLenth);
            if (rvstart < 0)
                rvstart = 0;
            rvLenth = mTimeBase - nlLenth + rvLenth;
            if (rvLenth > splitTime)
                rvLenth = splitTime;
            slowstart = splitTime;
            slowlength = mTimeBase;
        }
        if (splitTime > rvLenth) {
            splitClip(rvstart, videoTrack);
        }
        if (nlstart + nlLenth < videoTrackDuration) {
            splitClip(nlstart + nlLenth, videoTrack);
        }
        // Clips are collected after all splits, so each returned clip lies within its range or
        // starts at its edge.
        ArrayList<NvsVideoClip> needSlowClipArray = getClipRange(slowstart, slowlength, videoTrack);
        if (needSlowClipArray.size() < 1)
            return false;

        ArrayList<NvsVideoClip> needReverseClipArray = getClipRange(rvstart, rvLenth, videoTrack);
        ArrayList<NvsVideoClip> needNormalClipArray = getClipRange(nlstart, nlLenth, videoTrack);
        double speed = TimelineData.instance().getTimeFxInfo().getTimelineFilterSlowSpeed();

        for (int i = 0; i < needSlowClipArray.size(); ++i) {
            NvsVideoClip clip = needSlowClipArray.get(i);
            clip.changeSpeed(clip.getSpeed() / speed, true);
        }
        for (int i = 0; i < needReverseClipArray.size(); ++i) {
            NvsVideoClip clip = needReverseClipArray.get(i);
        }

        for (int i = 0; i < needNormalClipArray.size(); ++i) {
            NvsVideoClip clip = needNormalClipArray.get(i);
        }

        return true;
    }

    /**
     * Sets both channel gains of every clip on the track to zero. Returns false only for a null
     * track.
     */
    public static boolean muteVideoTrack(NvsVideoTrack videoTrack) {
        if (videoTrack == null)
            return false;
        for (int i = 0; i < videoTrack.getClipCount(); ++i) {
            NvsVideoClip clip = videoTrack.getClipByIndex(i);
            if (clip != null)
                clip.setVolumeGain(0, 0);
        }
        return true;
    }

    /**
     * Splits the clip under splitTime so a clip boundary lies exactly there. When a clip already
     * starts there, nothing changes and the result is true. It returns false when no clip covers
     * the position, for example at or past the track end, or when the split fails.
     */
    public static boolean splitClip(long splitTime, NvsVideoTrack videoTrack) {
        if (videoTrack == null)
            return false;
        NvsVideoClip splitClip = videoTrack.getClipByTimelinePosition(splitTime);
        if (splitClip == null)
            return false;
        NvsVolume nvsVolume = splitClip.getVolumeGain();
        if (splitClip.getInPoint() != splitTime) {

            if (!videoTrack.splitClip(splitClip.getIndex(), splitTime)) {

                return false;
            }
            // After the split the clip at splitTime is the right-hand part, and it is given the
            // original clip's volume so both parts sound the same.
            NvsVideoClip rightclip = videoTrack.getClipByTimelinePosition(splitTime);

            if (rightclip != null)
                rightclip.setVolumeGain(nvsVolume.leftVolume, nvsVolume.rightVolume);
        }
        return true;
    }

    /**
     * Walks the track from startTime, jumping to each clip's out point, until the range end is
     * reached. It returns the clips covering [startTime, startTime + length). A clip that begins
     * before startTime is included, and the walk stops early at the track end. A zero or negative
     * length returns an empty list.
     */
    public static ArrayList<NvsVideoClip> getClipRange(long startTime, long length, NvsVideoTrack videoTrack) {
        ArrayList<NvsVideoClip> ret = new ArrayList<NvsVideoClip>();
        long processIn = startTime;
        while (processIn < startTime + length) {
            NvsVideoClip clip = videoTrack.getClipByTimelinePosition(processIn);
            if (clip == null)
                break;
            processIn = clip.getOutPoint();
            ret.add(clip);
        }
        return ret;
    }

    /**
     * Clears the built-in transition at every clip index, so no clip boundary keeps a transition.
     */
    public static void removeAllTransition(NvsVideoTrack videoTrack) {
        for (int i = 0; i < videoTrack.getClipCount(); ++i)
            videoTrack.setBuiltinTransition(i, null);
    }

    /**
     * Same as the video overload, for the clips on an audio track.
     */
    public static void removeAllTransition(NvsAudioTrack audioTrack) {
        for (int i = 0; i < audioTrack.getClipCount(); ++i)
            audioTrack.setBuiltinTransition(i, null);
    }
}
