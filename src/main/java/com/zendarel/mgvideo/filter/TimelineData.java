/*
 * Holds the editing state of one video timeline as a single process-wide object. The state covers
 * clips, captions, stickers, particle effects, time filters and their operation history, music,
 * dubbing, audio gains, filter, pitch and theme names, output height and timeline size. init() and
 * instance() both lazily create that same object. Some getters return copies (clips, time filters,
 * filter history, timeline size), while others return the live lists. Setters keep the caller's
 * list by reference. clear() empties the lists in place and restores most scalar fields to their
 * constructor defaults. None of the mutators synchronize.
 */
package com.zendarel.mgvideo.filter;

import com.meicam.sdk.NvsSize;
import com.zendarel.mgvideo.audio.MGDubbingInfo;
import com.zendarel.mgvideo.audio.MGMusicInfo;
import com.zendarel.mgvideo.movie.ClipInfo;

import java.util.ArrayList;

public class TimelineData {

    private static final String TAG = TimelineData.class.getName();

    /**
     * Volatile so that the double-checked locking in init() and instance() never exposes a partly
     * constructed object to another thread.
     */
    private static volatile TimelineData m_timelineData = null;
    private ArrayList<ClipInfo> mClipInfoArray;
    private boolean mMute = false;
    /**
     * Starts non-null and is reset to a new object by clear(); getTimeFxInfo still guards against
     * a null passed to setTimeFxInfo.
     */
    private MGTimeLineFilterInfo mTimelineFilterInfoMG = new MGTimeLineFilterInfo();

    private ArrayList<MGTimeFilterInfo> mMGTimeFilterInfos = new ArrayList<>();
    /**
     * History of time filter states, one list per entry; gettlFilterOperateList hands out a
     * two-level deep copy of it.
     */
    private ArrayList<ArrayList<MGTimeFilterInfo>> mTLFilterOperateList = new ArrayList<>();

    /**
     * History of particle effect states, returned and replaced by reference; clear() leaves this
     * list untouched.
     */
    private ArrayList<ArrayList<MGParticleEffectInfo>> mParticleOperateList = new ArrayList<ArrayList<MGParticleEffectInfo>>();

    private float mMusicSoundGain = 1.0f;
    private float mOriginAudioGain = 1.0f;


    private ArrayList<MGStickerInfo> mStickerArray;

    private MGMusicInfo mMusic = new MGMusicInfo();
    private String mFilterName;
    private String mPitchFxName;//音频效果名称
    private String mTheme;
    private ArrayList<MGDubbingInfo> mDubbingInfoArray;//多段配音信息
    private ArrayList<CaptionInfo> mCaptionArray;//字幕数组
    /**
     * Restored to 1280 by clear(), independent of mTimelineSize.
     */
    private int mCompileHeight = 1280;
    /**
     * The same 720 by 1280 value is the fallback in getTimelineSize and the value
     * resetTimelineSize restores.
     */
    private NvsSize mTimelineSize = new NvsSize(720, 1280);


    private ArrayList<MGParticleEffectInfo> mParticleArray;

    /**
     * Clip, caption, sticker and particle lists start empty and non-null so add and clear calls
     * work at once; mDubbingInfoArray stays null until setDubbingArray is called.
     */
    private TimelineData() {
        mClipInfoArray = new ArrayList<ClipInfo>();
        mCaptionArray = new ArrayList<CaptionInfo>();
        mStickerArray = new ArrayList<MGStickerInfo>();
        mParticleArray = new ArrayList<MGParticleEffectInfo>();
    }

    /**
     * Keeps the caller's list itself, so later addClip, removeClip or clear calls also change that
     * list.
     */
    public void setClipInfoData(ArrayList<ClipInfo> clipInfoArray) {
        mClipInfoArray = clipInfoArray;
    }

    /**
     * Builds new ClipInfo objects carrying only rotation, path, mute, speed and trim in/out. Edits
     * to the returned clips or list do not reach the stored ones.
     */
    public ArrayList<ClipInfo> getClipInfoData() {
        ArrayList<ClipInfo> clipInfoList = new ArrayList<>();
        for (ClipInfo clip : mClipInfoArray) {
            ClipInfo copy = new ClipInfo();
            copy.setRotation(clip.getRotation());
            copy.setFilePath(clip.getFilePath());
            copy.setMute(clip.getMute());
            copy.setSpeed(clip.getSpeed());
            copy.changeTrimIn(clip.getTrimIn());
            copy.changeTrimOut(clip.getTrimOut());
            clipInfoList.add(copy);
        }
        return clipInfoList;
    }


    public void resetTrimInfo() {
        /*重置所有ClipInfo 内trimIn，trimOut*/
        for (int i = 0; i < mClipInfoArray.size(); i++) {
            ClipInfo clipInfo = mClipInfoArray.get(i);
            // Both trim points of each stored clip are overwritten in place with -1, while copies
            // taken earlier through getClipInfoData keep their old values.
            clipInfo.changeTrimIn(-1);
            clipInfo.changeTrimOut(-1);
        }
    }

    public void clear() {
        // The lists are emptied with clear() rather than replaced, so any list handed in through a
        // setter, or obtained from a live getter, is emptied too.
        removeAllClip();
        clearCaption();
        clearSticker();
        clearParticle();
        mMusic = new MGMusicInfo();
        mMute = false;
        mMusicSoundGain = 1.0f;
        mOriginAudioGain = 1.0f;
        mCompileHeight = 1280;
        mTimelineFilterInfoMG = new MGTimeLineFilterInfo();
        mMGTimeFilterInfos.clear();
        mTLFilterOperateList.clear();
        mFilterName = null;
        mPitchFxName = null;
        mTheme = null;
        // Dubbing is set back to null rather than emptied, matching its state after construction.
        mDubbingInfoArray = null;
    }

    public void addClip(ClipInfo clipInfo) {
        mClipInfoArray.add(clipInfo);
    }

    public void removeClip(int index) {
        // Only the upper bound is checked: with three clips, index 3 is ignored, while a negative
        // index still throws IndexOutOfBoundsException from ArrayList.
        if (index < mClipInfoArray.size()) {
            mClipInfoArray.remove(index);
        }
    }

    public void removeAllClip() {
        mClipInfoArray.clear();
    }

    public ClipInfo getClipByIndex(int index) {
        // Returns the stored clip itself, not a copy; an index at or past the end gives null, and
        // a negative index throws.
        if (index < mClipInfoArray.size()) {
            return mClipInfoArray.get(index);
        }
        return null;
    }

    public int getClipCount() {
        return mClipInfoArray.size();
    }


    public void setMusicInfo(MGMusicInfo musicInfo) {
        mMusic = musicInfo;
    }

    public void setFilter(String filter) {
        mFilterName = filter;
    }

    public String getFilter() {
        return mFilterName;
    }

    public void setPitchFx(String pitchFxName) {
        mPitchFxName = pitchFxName;
    }

    public String getPitchFx() {
        return mPitchFxName;
    }

    public void setTheme(String theme) {
        mTheme = theme;
    }

    public String getTheme() {
        return mTheme;
    }

    public MGMusicInfo getMusicInfo() {
        return mMusic;
    }

    public MGTimeLineFilterInfo getTimeFxInfo() {
        // The fallback object is not stored, so changes made to it are lost on the next call.
        if (mTimelineFilterInfoMG == null) {
            return new MGTimeLineFilterInfo();
        }
        return mTimelineFilterInfoMG;
    }

    public void setTimeFxInfo(MGTimeLineFilterInfo mGTimeLineFilterInfo) {
        this.mTimelineFilterInfoMG = mGTimeLineFilterInfo;
    }

    public ArrayList<MGParticleEffectInfo> getParticleEffectInfos() {
        return mParticleArray;
    }

    public void setParticleEffectInfos(ArrayList<MGParticleEffectInfo> infos) {
        this.mParticleArray = infos;
    }

    public void addParticle(MGParticleEffectInfo Particle) {
        mParticleArray.add(Particle);
    }

    public void clearParticle() {
        mParticleArray.clear();
    }

    public ArrayList<MGTimeFilterInfo> getTimeFilterInfos() {
        // Each entry is rebuilt from its name, in point, out point and reverse flag, so callers
        // cannot alter the stored filters through the result.
        if (mMGTimeFilterInfos == null) {
            return new ArrayList<>();
        }
        ArrayList<MGTimeFilterInfo> infos = new ArrayList<>();
        for (int i = 0; i < mMGTimeFilterInfos.size(); i++) {
            MGTimeFilterInfo info = mMGTimeFilterInfos.get(i);
            infos.add(new MGTimeFilterInfo(info.getName(), info.getInPoint(), info.getOutPoint(), info.addInReverseMode()));
        }
        return infos;
    }

    public void setTimeFilterInfos(ArrayList<MGTimeFilterInfo> timeFilterInfos) {
        this.mMGTimeFilterInfos = timeFilterInfos;
    }

    public void addTimeLineFilterOperateList(ArrayList<MGTimeFilterInfo> timeFilterInfos) {
        // The list is stored by reference; changing it afterwards changes the recorded history
        // entry.
        mTLFilterOperateList.add(timeFilterInfos);
    }

    public void settlFilterOperateList(ArrayList<ArrayList<MGTimeFilterInfo>> filterOperateList) {
        mTLFilterOperateList = filterOperateList;
    }

    public ArrayList<ArrayList<MGTimeFilterInfo>> gettlFilterOperateList() {
        if (mTLFilterOperateList == null) {
            return new ArrayList<>();
        }
        // Copies both levels: a history of [[a, b], [c]] comes back as two new lists holding three
        // new MGTimeFilterInfo objects.
        ArrayList<ArrayList<MGTimeFilterInfo>> tlFilterLists = new ArrayList<>();
        for (int i = 0; i < mTLFilterOperateList.size(); i++) {
            ArrayList<MGTimeFilterInfo> filterInfos = mTLFilterOperateList.get(i);
            ArrayList<MGTimeFilterInfo> tempInfos = new ArrayList<>();
            for (int j = 0; j < filterInfos.size(); j++) {
                MGTimeFilterInfo info = filterInfos.get(j);
                tempInfos.add(new MGTimeFilterInfo(info.getName(), info.getInPoint(), info.getOutPoint(), info.addInReverseMode()));
            }
            tlFilterLists.add(tempInfos);
        }
        return tlFilterLists;
    }

    public float getMusicSoundGain() {
        return mMusicSoundGain;
    }

    public void setMusicSoundGain(float musicSoundGain) {
        this.mMusicSoundGain = musicSoundGain;
    }

    public float getOriginAudioGain() {
        return mOriginAudioGain;
    }

    public void setOriginAudioGain(float originAudioGain) {
        this.mOriginAudioGain = originAudioGain;
    }

    public void addCaption(CaptionInfo caption) {
        mCaptionArray.add(caption);
    }

    public void clearCaption() {
        mCaptionArray.clear();
    }

    public void setCaptionArray(ArrayList<CaptionInfo> captions) {
        mCaptionArray = captions;
    }

    public ArrayList<CaptionInfo> getCaptionArray() {
        return mCaptionArray;
    }

    public void addSticker(MGStickerInfo sticker) {
        mStickerArray.add(sticker);
    }

    public void clearSticker() {
        mStickerArray.clear();
    }

    public void setStickerArray(ArrayList<MGStickerInfo> sticker) {
        mStickerArray = sticker;
    }

    public ArrayList<MGStickerInfo> getStickerArray() {
        return mStickerArray;
    }

    public void setMute(boolean isMute) {
        mMute = isMute;
    }

    public boolean getMute() {
        return mMute;
    }

    public int getCompileHeight() {
        return mCompileHeight;
    }

    public void setCompileHeight(int compileHeight) {
        mCompileHeight = compileHeight;
    }

    public void setTimelineSize(NvsSize size) {
        // The width and height are copied instead of keeping the caller's NvsSize, so later
        // changes to that argument do not leak in.
        if (mTimelineSize == null) {
            mTimelineSize = new NvsSize(size.width, size.height);
        } else {
            mTimelineSize.width = size.width;
            mTimelineSize.height = size.height;
        }
    }

    public NvsSize getTimelineSize() {
        // Returns a new NvsSize on every call, holding 720 by 1280 when no size is stored.
        NvsSize size = new NvsSize(720, 1280);
        if (mTimelineSize != null) {
            size.width = mTimelineSize.width;
            size.height = mTimelineSize.height;
        }
        return size;
    }

    public void resetTimelineSize() {
        mTimelineSize = new NvsSize(720, 1280);
    }

    public void setDubbingArray(ArrayList<MGDubbingInfo> infos) {
        mDubbingInfoArray = infos;
    }

    public ArrayList<MGDubbingInfo> getDubbingArray() {
        return mDubbingInfoArray;
    }

    /**
     * Has the same body as instance(); both create the single shared object on first use and
     * return it after that.
     */
    public static TimelineData init() {
        if (m_timelineData == null) {
            synchronized (TimelineData.class) {
                if (m_timelineData == null) {
                    m_timelineData = new TimelineData();
                }
            }
        }
        return m_timelineData;
    }

    public static TimelineData instance() {
        if (m_timelineData == null) {
            synchronized (TimelineData.class) {
                if (m_timelineData == null) {
                    m_timelineData = new TimelineData();
                }
            }
        }
        return m_timelineData;
    }

    public ArrayList<ArrayList<MGParticleEffectInfo>> getParticleOperateList() {
        // Returns the live history list, not a copy.
        return mParticleOperateList;
    }

    public void setParticleOperateList(ArrayList<ArrayList<MGParticleEffectInfo>> particleoperateList) {
        this.mParticleOperateList = particleoperateList;
    }

}
