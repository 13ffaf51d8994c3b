/*
 * Builds and drives one timeline-editing session on the Meicam streaming SDK: it creates a
 * timeline with a video track and two audio tracks, shows it in a live window, and lets callers
 * preview, export, apply filters, particle effects, stickers and captions. Edit state lives in the
 * TimelineData singleton. Most edit calls update that model first and then ask TimelineUtil to
 * rebuild the matching timeline objects from it. Each sticker or caption is found by its position
 * in the model list, and that position is matched to the same position in the timeline's object
 * chain. SDK compile, playback and hardware callbacks come back to this object and are passed on
 * to the listeners that were registered.
 */
package com.zendarel.mgvideo.editor;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.RectF;
import android.graphics.Region;
import android.widget.RelativeLayout;

import com.meicam.sdk.NvsAVFileInfo;
import com.meicam.sdk.NvsAssetPackageParticleDescParser;
import com.meicam.sdk.NvsAudioClip;
import com.meicam.sdk.NvsAudioResolution;
import com.meicam.sdk.NvsAudioTrack;
import com.meicam.sdk.NvsLiveWindow;
import com.meicam.sdk.NvsLiveWindowExt;
import com.meicam.sdk.NvsParticleSystemContext;
import com.meicam.sdk.NvsRational;
import com.meicam.sdk.NvsStreamingContext;
import com.meicam.sdk.NvsTimeline;
import com.meicam.sdk.NvsTimelineAnimatedSticker;
import com.meicam.sdk.NvsTimelineCaption;
import com.meicam.sdk.NvsTimelineVideoFx;
import com.meicam.sdk.NvsVideoResolution;
import com.meicam.sdk.NvsVideoTrack;
import com.zendarel.mglog.MGLog;
import com.zendarel.mgvideo.audio.MGMusicInfo;
import com.zendarel.mgvideo.filter.CaptionInfo;
import com.zendarel.mgvideo.filter.MGParticleEffectInfo;
import com.zendarel.mgvideo.filter.MGStickerInfo;
import com.zendarel.mgvideo.filter.MGTimeFilterInfo;
import com.zendarel.mgvideo.filter.MGTimeLineFilterInfo;
import com.zendarel.mgvideo.filter.TimelineData;
import com.zendarel.mgvideo.listener.MGHardwareErrorListener;
import com.zendarel.mgvideo.listener.MGPlaybackListener;
import com.zendarel.mgvideo.listener.MGVideoCompileListener;
import com.zendarel.mgvideo.movie.ClipInfo;
import com.zendarel.mgvideo.movie.MGVideoInfo;
import com.zendarel.mgvideo.settings.MGVideoEditorSetting;
import com.zendarel.mgvideo.settings.MGVideoSetting;
import com.zendarel.mgvideo.settings.MGWaterMarkSetting;
import com.zendarel.mgvideo.utils.Nvs.MGRational;
import com.zendarel.mgvideo.utils.Nvs.PathUtil;
import com.zendarel.mgvideo.utils.Nvs.TimelineUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Registers itself as the SDK callback for compile, playback, playback-exception and
 * hardware-error events, but only once the matching set*Listener method has been called. Timeline
 * positions from the SDK are divided by 1000 and caller times are multiplied by 1000, so the ms
 * values in the public API become timeline units at this boundary.
 */
class NvsSDKMovieEditorCore implements IMovieEditor, NvsStreamingContext.CompileCallback, NvsStreamingContext.CompileCallback2
        , NvsStreamingContext.PlaybackCallback, NvsStreamingContext.PlaybackCallback2, NvsStreamingContext.PlaybackExceptionCallback
        , NvsStreamingContext.HardwareErrorCallback {
    /**
     * Starts as a default instance so the constructor can read encode size and FPS even when it is
     * given null. startRecording(MGVideoEditorSetting) replaces it, and the compile callback then
     * reports that setting's output path.
     */
    private MGVideoEditorSetting mVideoEditorSetting = new MGVideoEditorSetting();
    private MGVideoCompileListener mVideoCompileListener;
    private MGPlaybackListener mPlaybackListener;
    private MGHardwareErrorListener mHardwareErrorListener;

    /**
     * Stays null if the SDK cannot create the timeline in the constructor. loadVideo creates one
     * when this is still null, but not when only a track is missing.
     */
    private NvsTimeline mNvsTimeLine;
    private NvsVideoTrack mVideoTrack;
    /**
     * The second audio track appended. It holds only music and is rebuilt by
     * TimelineUtil.resetMusic.
     */
    private NvsAudioTrack mMusicAudioTrack;
    /**
     * The first audio track appended. It carries the clips' own sound and is rebuilt together with
     * the video track by TimelineUtil.rebuildTimeline.
     */
    private NvsAudioTrack mOriginAudioTrack;

    private RelativeLayout mLayout;
    /**
     * Only one of the two windows is created, chosen in loadVideo by the window type in the editor
     * setting. Every later coordinate mapping branches on that same type, so the unused window
     * field stays null.
     */
    private NvsLiveWindow mNvsLiveWindow = null;
    private NvsLiveWindowExt mNvsLiveWindowExt = null;

    private Context mContext;

    /**
     * Set by applyMediaEffect and cleared by stopMediaEffect or unApplyMediaEffect.
     * updateParticleEmitPosition only records touches while this field and mParticleEffect are
     * both non-null.
     */
    private NvsTimelineVideoFx mCurrentVideoFx;
    /**
     * Holds the time filter between startFilter and stopFilter. stopFilter moves it into the model
     * and sets this back to null.
     */
    private MGTimeFilterInfo mMGTimeFilterInfo;
    private MGParticleEffectInfo mParticleEffect;

    /**
     * Compared with the model's time-filter mode in onPlaybackTimelinePosition to choose how a
     * playback position is mapped back to the source position.
     */
    public static final int TIMEMODE_REPEAT = 1;
    public static final int TIMEMODE_SLOW = 2;

    /**
     * Remembered by setWaterMarkImage so setWaterMarkPosition can pass the same file to the
     * capture watermark. The image must therefore be set before the position.
     */
    private String mWaterFileName = "";

    /**
     * Builds the timeline at the encode width, height and FPS from the setting, with square pixels
     * and 44.1 kHz stereo audio. If any SDK creation step returns null, it logs the error and
     * stops early, leaving that field and every later one null.
     */
    public NvsSDKMovieEditorCore(Context context, RelativeLayout layouts, MGVideoEditorSetting editorSetting) {
        mLayout = layouts;
        if (editorSetting != null)
            mVideoEditorSetting = editorSetting;

        mContext = context;

        NvsVideoResolution videoEditRes = new NvsVideoResolution();
        videoEditRes.imageWidth = mVideoEditorSetting.getVideoEncodeResolutionWidth();
        videoEditRes.imageHeight = mVideoEditorSetting.getVideoEncodeResolutionHeight();
        videoEditRes.imagePAR = new NvsRational(1, 1);

        NvsRational videoFps = new NvsRational(mVideoEditorSetting.getVideoFPS(), 1);
        NvsAudioResolution audioEditRes = new NvsAudioResolution();
        audioEditRes.sampleRate = 44100;
        audioEditRes.channelCount = 2;
        mNvsTimeLine = NvsStreamingContext.getInstance().createTimeline(videoEditRes, videoFps, audioEditRes);
        if (null == mNvsTimeLine) {
            MGLog.e("timeline is null!");
            return;
        }
        mVideoTrack = mNvsTimeLine.appendVideoTrack();
        if (null == mVideoTrack) {
            MGLog.e("VideoTrack) is null!");
            return;
        }
        // The order of appending matters: the first audio track becomes the original-sound track
        // and the second becomes the music track, and other methods rely on these fields rather
        // than on track indexes.
        mOriginAudioTrack = mNvsTimeLine.appendAudioTrack();
        if (null == mOriginAudioTrack) {
            MGLog.e("originAudioTrack is null!");
            return;
        }
        mMusicAudioTrack = mNvsTimeLine.appendAudioTrack();
        if (null == mMusicAudioTrack) {
            MGLog.e("MusicAudioTrack is null!");
            return;
        }
    }

    /**
     * 设置原音的音量
     *
     * @param volume 音量增益
     */
    @Override
    public void setVideoSoundVolume(float volume) {
        // Stores the gain in the model first, so it is kept even when the track has no clips yet.
        TimelineData.instance().setOriginAudioGain(volume);
        int nClipCount = mOriginAudioTrack.getClipCount();
        for (int i = 0; i < nClipCount; i++) {
            NvsAudioClip audioClip = mOriginAudioTrack.getClipByIndex(i);
            // Clip info is matched to audio clips by index. If there are more audio clips than
            // info entries, the extra clips skip the mute check and always get the given gain.
            if (i < TimelineData.instance().getClipInfoData().size()) {
                ClipInfo clipInfo = TimelineData.instance().getClipInfoData().get(i);
                if (TimelineData.instance().getMute() || clipInfo.getMute()) {
                    // A global mute or a per-clip mute forces both channels to 0 whatever gain was
                    // requested. For example, with volume 0.8 and clip 1 muted, clip 0 gets 0.8
                    // and clip 1 gets 0.
                    audioClip.setVolumeGain(0, 0);
                    continue;
                }
            }
            audioClip.setVolumeGain(volume, volume);
        }
    }

    /**
     * 设置伴奏的音量
     *
     * @param volume 音量增益
     */
    @Override
    public void setMusicVolume(float volume) {
        // Unlike the original sound, every music clip gets the same gain with no mute check.
        TimelineData.instance().setMusicSoundGain(volume);
        int nClipCount = mMusicAudioTrack.getClipCount();
        for (int i = 0; i < nClipCount; i++) {
            NvsAudioClip audioClip = mMusicAudioTrack.getClipByIndex(i);
            audioClip.setVolumeGain(volume, volume);
        }
    }

    /**
     * 设置是否静音
     *
     * @param mute true: 静音，false：不静音
     */
    @Override
    public void setMicMute(boolean mute) {
        // Only the model flag changes here. Clips already on the track keep their gain until
        // setVideoSoundVolume or a rebuild applies the flag again.
        TimelineData.instance().setMute(mute);
    }

    /**
     * @return 是否处于静音状态
     */
    @Override
    public boolean getMicMute() {
        return TimelineData.instance().getMute();
    }

    /**
     * @return 是否正在预览
     */
    @Override
    public boolean isPreviewing() {
        // Engine state 3 is the same value that getCurrentEngineState maps to Previewing.
        if (NvsStreamingContext.getInstance().getStreamingEngineState() == 3) {
            return true;
        } else {
            return false;
        }
    }

    @Override
    public void startPreview() {
        // Resumes from where the timeline currently is. This position is in timeline units, not
        // ms.
        long currentSampleMs = NvsStreamingContext.getInstance().getTimelineCurrentPosition(mNvsTimeLine);
        // Playback restarts from 0 when the position is within 100000 units of the end, which is
        // 100 ms given the divide-by-1000 conversion used elsewhere. For example, with duration
        // 10,000,000 and position 9,950,000, it is at or past 9,900,000, so playback starts at 0.
        if (currentSampleMs >= mNvsTimeLine.getDuration() - 100000L) {
            currentSampleMs = 0;
        }
        NvsStreamingContext.getInstance().playbackTimeline(mNvsTimeLine, currentSampleMs, -1, 1, true, 0);
    }

    /**
     * 开始预览
     *
     * @param startTime 开始预览时间
     * @param rational  预览时速率
     */
    @Override
    public void startPreview(long startTime, MGRational rational) {
        NvsRational playRate = new NvsRational(rational.num, rational.den);
        // startTime is in ms and is multiplied by 1000 into timeline units. An end of -1 is passed
        // so playback is not given a fixed stop point, and the caller's rational is copied into
        // the SDK's rational type.
        NvsStreamingContext.getInstance().playbackTimeline(mNvsTimeLine, startTime * 1000, -1, playRate, true, 0);
    }

    /**
     * 开始预览
     *
     * @param startTime 开始预览时间
     * @param sizeMode  预览画面比例
     */
    @Override
    public void startPreview(long startTime, MGMovieEditor.MGVideoSizeMode sizeMode) {
        int nSizeMode;
        // Full-size mode becomes 0 and every other mode becomes 1. That int is then passed in the
        // same argument slot the other overloads use for the rate.
        if (sizeMode == MGMovieEditor.MGVideoSizeMode.PREVIEW_SIZEMODE_FULLSIZE) {
            nSizeMode = 0;
        } else {
            nSizeMode = 1;
        }
        NvsStreamingContext.getInstance().playbackTimeline(mNvsTimeLine, startTime * 1000, -1, nSizeMode, true, 0);
    }

    @Override
    public void stopPreview() {
        // Stops the shared streaming context, which also stops any compile running on it, not only
        // this timeline's preview.
        NvsStreamingContext.getInstance().stop();
    }

    @Override
    public void pausePreview() {
        // Pausing does the same as stopping. Preview resumes through startPreview(), which reads
        // the timeline's current position.
        NvsStreamingContext.getInstance().stop();
    }

    @Override
    public boolean startRecording() {
        // Duration is in ms. Timelines shorter than the setting's minimum are rejected before
        // anything is compiled, and there is no maximum check in this overload.
        if (getDuration() < mVideoEditorSetting.getMinDuration()) {
            return false;
        }
        // Compiles the whole timeline, from 0 to its full duration, to the output path in the
        // current setting. The result is only whether the compile started. Progress and completion
        // arrive through the compile callbacks.
        return NvsStreamingContext.getInstance().compileTimeline(mNvsTimeLine, 0, mNvsTimeLine.getDuration(), mVideoEditorSetting.getMovieOutputFilePath(), 3, 2, 0);
    }

    @Override
    public boolean startRecording(MGVideoEditorSetting videoEditorSetting) {
        // The new setting is kept even if the duration check fails, so later calls and the
        // completion callback use its output path.
        mVideoEditorSetting = videoEditorSetting;
        // Both bounds are inclusive. For example, with min 3000 and max 60000, a 60000 ms timeline
        // compiles and a 60001 ms one returns false.
        if (getDuration() <= mVideoEditorSetting.getMaxDuration() && getDuration() >= mVideoEditorSetting.getMinDuration()) {

            // The custom compile height is set on the shared context before compiling and uses the
            // setting's encode height. The bitrate also comes from the setting.
            NvsStreamingContext.getInstance().setCustomCompileVideoHeight(videoEditorSetting.getVideoEncodeResolutionHeight());
            return NvsStreamingContext.getInstance().compileTimeline(mNvsTimeLine, 0, mNvsTimeLine.getDuration(), videoEditorSetting.getMovieOutputFilePath(), 256, videoEditorSetting.getVideoBitrate(), 0);
        }
        return false;
    }

    /**
     * @return 判断当前是否处于录制状态
     */
    @Override
    public boolean isRecording() {
        // State 5 is the value getCurrentEngineState reports as Compile, so this reports an export
        // in progress rather than camera recording.
        if (NvsStreamingContext.getInstance().getStreamingEngineState() == 5) {
            return true;
        } else {
            return false;
        }
    }

    @Override
    public void cancelRecording() {
        // The output file is deleted before the engine is stopped, using the path from the current
        // setting.
        PathUtil.deleteFile(new File(mVideoEditorSetting.getMovieOutputFilePath()));
        NvsStreamingContext.getInstance().stop();
    }

    @Override
    public void switchFilter(String filterName) {
        // The filter name is saved in the model, and TimelineUtil then rebuilds the timeline
        // filter from the model. It is skipped when the constructor failed to create a timeline.
        TimelineData.instance().setFilter(filterName);
        if (null != mNvsTimeLine) {
            TimelineUtil.resetTimelineFilter(mNvsTimeLine);
        }
    }

    @Override
    public void startFilter(long startPos, String filter) {
        // Clears the current timeline filter first, then adds the new one running from startPos to
        // the end of the timeline. stopFilter later records the real out point.
        TimelineUtil.resetTimelineFilter(mNvsTimeLine);
        // Built-in effects and the "Video Echo" name go through the built-in fx API. Any other
        // name is treated as an asset package id.
        if (TimelineUtil.isBuildInEffect(filter) || "Video Echo".equalsIgnoreCase(filter)) {
            mNvsTimeLine.addBuiltinTimelineVideoFx(startPos, mNvsTimeLine.getDuration() - startPos, filter);
        } else {
            mNvsTimeLine.addPackagedTimelineVideoFx(startPos, mNvsTimeLine.getDuration() - startPos, filter);
        }
        // An existing pending filter info is reused, keeping its name, so calling startFilter
        // twice before stopFilter only moves the in point.
        if (null == mMGTimeFilterInfo) {
            mMGTimeFilterInfo = new MGTimeFilterInfo(filter, startPos, mNvsTimeLine.getDuration() - startPos, false);
        }
        mMGTimeFilterInfo.setInPoint(startPos);
    }

    @Override
    public void stopFilter(long stopPos) {
        // Without a preceding startFilter there is nothing to commit, and the call does nothing.
        if (null == mMGTimeFilterInfo)
            return;
        mMGTimeFilterInfo.setOutPoint(stopPos);
        // Cuts the new filter's range out of every stored time filter. The inReverseMode argument
        // is true when the model's time-filter mode equals 3, so stored ranges added in the other
        // mode are mirrored first.
        ArrayList<MGTimeFilterInfo> filterInfos = updateFxList(TimelineData.instance().getTimeFilterInfos(), TimelineData.instance().getTimeFxInfo().getTimeFilterMode() == 3,
                mMGTimeFilterInfo.getInPoint(), mMGTimeFilterInfo.getOutPoint());
        // The new filter is added after the trimmed ones, so it is never overlapped by an older
        // entry.
        filterInfos.add(mMGTimeFilterInfo);
        TimelineData.instance().setTimeFilterInfos(filterInfos);
        // Cleared before the rebuild so the next startFilter begins a fresh info object.
        mMGTimeFilterInfo = null;
        // The full filter list after this edit is also pushed onto the model's operation list, one
        // snapshot per stopFilter.
        TimelineData.instance().addTimeLineFilterOperateList(filterInfos);
        MGTimeLineFilterInfo filterInfo = TimelineData.instance().getTimeFxInfo();
        // Rebuilds the video and original-audio tracks from the model using the current
        // time-filter mode, its position and the updated filter list.
        TimelineUtil.rebuildTimeline(mNvsTimeLine, mVideoTrack, mOriginAudioTrack, filterInfo.getTimeFilterMode(), filterInfo.getTimelineFilterPosition(), TimelineData.instance().getTimeFilterInfos());
    }

    /**
     * 生成新的时间滤镜列表，去掉与 [begin, end] 区间重叠的部分
     *
     * @param timeFilterInfos 原始时间滤镜列表
     * @param inReverseMode   是否为倒放模式
     * @param begin           区间起点
     * @param end             区间终点
     * @return 新的时间滤镜列表
     */
    private ArrayList<MGTimeFilterInfo> updateFxList(ArrayList<MGTimeFilterInfo> timeFilterInfos, boolean inReverseMode, long begin, long end) {
        // Builds a new list of fresh MGTimeFilterInfo objects. The input list is only read, and
        // each output entry is tagged with the current inReverseMode. For example, with begin 2000
        // and end 5000, a stored [1000, 6000] becomes [1000, 2000] and [5000, 6000], and a stored
        // [3000, 4000] is dropped.
        ArrayList<MGTimeFilterInfo> newFxList;
        newFxList = new ArrayList<>();
        for (int i = 0; i < timeFilterInfos.size(); i++) {
            MGTimeFilterInfo filter = timeFilterInfos.get(i);
            long inPoint = filter.getInPoint();
            long outPoint = filter.getOutPoint();
            // An entry added in the other playback direction is mirrored across the timeline
            // length before comparing. For example, with duration 10000, [1000, 3000] becomes
            // [7000, 9000].
            if (filter.addInReverseMode() != inReverseMode) {
                inPoint = mNvsTimeLine.getDuration() - filter.getOutPoint();
                outPoint = mNvsTimeLine.getDuration() - filter.getInPoint();
            }
            // Starts before the cut: it is kept whole if it ends at or before begin. Otherwise its
            // head up to begin is kept, plus a tail from end if it reaches past end.
            if (inPoint < begin) {
                if (outPoint <= begin) {
                    newFxList.add(new MGTimeFilterInfo(filter.getName(), inPoint, outPoint, inReverseMode));
                } else {
                    MGTimeFilterInfo newfilter = new MGTimeFilterInfo(filter.getName(), inPoint, begin, inReverseMode);
                    newFxList.add(newfilter);
                    if (outPoint > end) {
                        newfilter = new MGTimeFilterInfo(filter.getName(), end, outPoint, inReverseMode);
                        newFxList.add(newfilter);
                    }
                }
            } else if (inPoint > begin) {
                // Starts inside or after the cut: it is kept whole only if it starts after end.
                // Otherwise only the part after end survives, and an entry lying fully inside the
                // cut is dropped.
                if (inPoint > end) {
                    newFxList.add(new MGTimeFilterInfo(filter.getName(), inPoint, outPoint, inReverseMode));
                } else if (outPoint > end) {
                    MGTimeFilterInfo newfilter = new MGTimeFilterInfo(filter.getName(), end, outPoint, inReverseMode);
                    newFxList.add(newfilter);
                }
            } else if (inPoint == begin) {
                if (outPoint > end) {
                    MGTimeFilterInfo newfilter = new MGTimeFilterInfo(filter.getName(), end, outPoint, inReverseMode);
                    newFxList.add(newfilter);
                }
            }
        }
        return newFxList;
    }


    @Override
    public void loadVideo() {
        // Fallback when the constructor could not create a timeline. It builds a fixed 1280x720,
        // 25 fps, 44.1 kHz stereo timeline instead of reading the setting, and its append results
        // are not checked.
        if (null == mNvsTimeLine) {
            NvsVideoResolution videoEditRes = new NvsVideoResolution();
            videoEditRes.imageWidth = 1280;
            videoEditRes.imageHeight = 720;
            videoEditRes.imagePAR = new NvsRational(1, 1);

            NvsRational videoFps = new NvsRational(25, 1);
            NvsAudioResolution audioEditRes = new NvsAudioResolution();
            audioEditRes.sampleRate = 44100;
            audioEditRes.channelCount = 2;
            mNvsTimeLine = NvsStreamingContext.getInstance().createTimeline(videoEditRes, videoFps, audioEditRes);
            mVideoTrack = mNvsTimeLine.appendVideoTrack();
            mOriginAudioTrack = mNvsTimeLine.appendAudioTrack();
            mMusicAudioTrack = mNvsTimeLine.appendAudioTrack();
        }

        // Creates a live window that fills the layout, adds it to the layout and connects the
        // timeline to it. If connecting fails, the method returns before any clips are built.
        if (mVideoEditorSetting.getWindowType() == MGVideoSetting.WindowType.SurfaceView) {
            mNvsLiveWindow = new NvsLiveWindow(mContext);
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
            mNvsLiveWindow.setLayoutParams(layoutParams);
            mLayout.addView(mNvsLiveWindow);


            if (!NvsStreamingContext.getInstance().connectTimelineWithLiveWindow(mNvsTimeLine, mNvsLiveWindow)) {
                return;
            }
        } else if (mVideoEditorSetting.getWindowType() == MGVideoSetting.WindowType.TextureView) {
            mNvsLiveWindowExt = new NvsLiveWindowExt(mContext);
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
            mNvsLiveWindowExt.setLayoutParams(layoutParams);
            mLayout.addView(mNvsLiveWindowExt);

            if (!NvsStreamingContext.getInstance().connectTimelineWithLiveWindowExt(mNvsTimeLine, mNvsLiveWindowExt)) {
                return;
            }
        }

        // All three tracks are emptied so the rebuild below starts from the model alone.
        mVideoTrack.removeAllClips();
        mOriginAudioTrack.removeAllClips();
        mMusicAudioTrack.removeAllClips();
        // This first build always uses time-filter mode 0 and position -1, not the stored
        // time-filter info. reloadClip is the method that uses the stored mode.
        TimelineUtil.rebuildTimeline(mNvsTimeLine, mVideoTrack, mOriginAudioTrack, 0, -1, TimelineData.instance().getTimeFilterInfos());
        // Music is rebuilt after the video track, since resetMusic is given the video track as
        // well as the music track.
        TimelineUtil.resetMusic(mVideoTrack, mMusicAudioTrack);
        // Seeks to 0 so the live window shows the first frame once loading is done.
        NvsStreamingContext.getInstance().seekTimeline(mNvsTimeLine, 0, 1, 0);
    }

    @Override
    public void reloadClip() {
        // Rebuilds the clips and music from the model using the stored time-filter mode and
        // position. It does not create a live window or clear the tracks first.
        MGTimeLineFilterInfo filterInfo = TimelineData.instance().getTimeFxInfo();
        TimelineUtil.rebuildTimeline(mNvsTimeLine, mVideoTrack, mOriginAudioTrack, filterInfo.getTimeFilterMode(), filterInfo.getTimelineFilterPosition(), TimelineData.instance().getTimeFilterInfos());
        TimelineUtil.resetMusic(mVideoTrack, mMusicAudioTrack);
    }

    @Override
    public void setWaterMarkImage(String imageFile) {
        // The file name is stored even when there is no timeline, so setWaterMarkPosition can
        // still use it for the capture watermark.
        mWaterFileName=imageFile;
        // Adds the timeline watermark at full opacity with fixed margins of 15. Its position code
        // is fixed here and does not follow setWaterMarkPosition.
        if (null != mNvsTimeLine)
            mNvsTimeLine.addWatermark(imageFile, 0, 0, 1.0f, 1, 15, 15);

    }

    @Override
    public void setWaterMarkPosition(MGWaterMarkSetting.WaterMarkPosition position, float opacity) {
        int nPosition;
        // Maps each corner enum to the SDK's position code. Any unlisted value falls back to the
        // same code as TopLeft.
        switch (position) {
            case BottomRight:
                nPosition = 3;
                break;
            case TopRight:
                nPosition = 0;
                break;
            case TopLeft:
                nPosition = 1;
                break;
            case BottomLeft:
                nPosition = 2;
                break;
            default:
                nPosition = 1;
                break;
        }
        // Sets the watermark for capture on the shared context, not on this timeline. It reuses
        // the file from the last setWaterMarkImage call.
        NvsStreamingContext.getInstance().setUserWatermarkForCapture(mWaterFileName, 0, 0, opacity, nPosition, 15, 15);
    }

    @Override
    public void deleteWaterMarkImage() {
        // Removes only the timeline watermark. The capture watermark set by setWaterMarkPosition
        // is left as it is.
        if (null != mNvsTimeLine)
            mNvsTimeLine.deleteWatermark();
    }

    @Override
    public String applyMediaEffect(long startPos, String particleEffectName) {
        // Only asset packages the SDK reports as particle fx are accepted. Anything else returns
        // null, and no effect is started.
        if (!NvsStreamingContext.getInstance().getAssetPackageManager().isParticleFX(particleEffectName))    //does not belong to the type of particle effect
        {
            return null;
        }
        // get the internal information of the effect
        String particleDescription = NvsStreamingContext.getInstance().getAssetPackageManager().getVideoFxAssetPackageDescription(particleEffectName);
        NvsAssetPackageParticleDescParser particleDescParser = new NvsAssetPackageParticleDescParser(particleDescription);
        // Particle types 0 and 1 are the only ones accepted from the package description. Any
        // other type returns null.
        if (particleDescParser.GetParticleType() != 1 && particleDescParser.GetParticleType() != 0)  //not particle effect
        {
            return null;
        }

        // Only partition 0's emitter names are read, and every touch position is applied to them.
        // The cast relies on the parser returning an ArrayList.
        List<String> EmmitterName = particleDescParser.GetParticlePartitionEmitter(0);
        ArrayList<String> effectName = (ArrayList<String>) EmmitterName;

        // The out point is given as -1 here. stopMediaEffect overwrites it with the stop position
        // before the info is stored in the model.
        mParticleEffect = new MGParticleEffectInfo(particleEffectName, startPos, -1, effectName);

        // The fx is added from the in point to the end of the timeline and kept as the current fx,
        // so later touch positions can be added to its emitters.
        mCurrentVideoFx = mNvsTimeLine.addPackagedTimelineVideoFx(mParticleEffect.getInPoint(), mNvsTimeLine.getDuration() - mParticleEffect.getInPoint(), mParticleEffect.getParticleName());
        // Sets a 0.5 tail fading duration on the new fx's "Tail Fading Duration" float parameter.
        mCurrentVideoFx.setFloatVal("Tail Fading Duration", 0.5);
        // The uuid is made here and returned to the caller, but nothing is written to the model
        // until stopMediaEffect.
        mParticleEffect.makeuuid();
        return mParticleEffect.uuid();
    }

    @Override
    public void unApplyMediaEffect(String particleEffectUUID) {
        // Takes the most recent snapshot from the particle operation list, which is the last entry
        // appended by stopMediaEffect, and makes it the current particle list. The uuid argument
        // is not used to choose it.
        ArrayList<ArrayList<MGParticleEffectInfo>> particleInfos = TimelineData.instance().getParticleOperateList();
        ArrayList<MGParticleEffectInfo> antiquePar = particleInfos.get(particleInfos.size() - 1);
        TimelineData.instance().setParticleOperateList(particleInfos);
        TimelineData.instance().setParticleEffectInfos(antiquePar);
        // TimelineUtil resets the timeline's particle fx from the snapshot. The pending effect
        // state is then cleared, so no further emit positions are recorded.
        TimelineUtil.resetParticle(antiquePar, mNvsTimeLine);
        mCurrentVideoFx = null;
        mParticleEffect = null;
    }

    @Override
    public boolean stopMediaEffect(long stopPos, String partcleEffectUUID) {
        // Returns false when there is no pending effect from applyMediaEffect. The uuid argument
        // is not checked against the pending effect.
        ArrayList<MGParticleEffectInfo> particleInfos = TimelineData.instance().getParticleEffectInfos();
        if (null == mParticleEffect)
            return false;

        if (null != mParticleEffect) {
            mParticleEffect.setOutPoint(stopPos);
            // Cuts the new effect's [in, out] range out of the stored effects, then appends the
            // new effect so it alone covers that range.
            ArrayList<MGParticleEffectInfo> particles = clearRangeForParticle(mParticleEffect.getInPoint(), mParticleEffect.getOutPoint(), particleInfos);
            particles.add(mParticleEffect);
            TimelineData.instance().setParticleEffectInfos(particles);
            ArrayList<ArrayList<MGParticleEffectInfo>> particleOperateList = TimelineData.instance().getParticleOperateList();
            // Each committed edit appends the new full list as a snapshot. unApplyMediaEffect
            // reads the last snapshot from here.
            particleOperateList.add(particles);
            TimelineData.instance().setParticleOperateList(particleOperateList);
            // Hands the whole list to TimelineUtil.resetParticle rather than only trimming the fx
            // added in applyMediaEffect. The pending fields are then cleared.
            TimelineUtil.resetParticle(particles, mNvsTimeLine);
            mCurrentVideoFx = null;
            mParticleEffect = null;
        } else {
            return false;
        }
        return true;
    }

    /**
     * Applies the same interval cut as updateFxList, without mirroring. Each kept entry is a
     * clone, so changing in or out points never touches the caller's list. For example, with begin
     * 2000 and end 5000, an effect at [1000, 6000] becomes one clone ending at 2000 and another
     * starting at 5000.
     */
    private ArrayList<MGParticleEffectInfo> clearRangeForParticle(long begin, long end, ArrayList<MGParticleEffectInfo> particles) {
        MGParticleEffectInfo sour;
        MGParticleEffectInfo clone;
        ArrayList<MGParticleEffectInfo> newList = new ArrayList<>();
        for (int i = 0; i < particles.size(); i++) {
            sour = particles.get(i);
            long inPoint = sour.getInPoint();
            long outPoint = sour.getOutPoint();
            // The cases are checked in the same order as in updateFxList: before the cut, after
            // begin, then exactly at begin. An entry fully inside [begin, end] yields no clone.
            if (inPoint < begin) {
                if (outPoint <= begin) {
                    clone = sour.clone();
                    newList.add(clone);
                } else {
                    clone = sour.clone();
                    clone.setOutPoint(begin);
                    newList.add(clone);
                    if (outPoint > end) {
                        clone = sour.clone();
                        clone.setInPoint(end);
                        newList.add(clone);
                    }
                }
            } else if (inPoint > begin) {
                if (inPoint > end) {
                    clone = sour.clone();
                    newList.add(clone);
                } else if (outPoint > end) {
                    clone = sour.clone();
                    clone.setInPoint(end);
                    newList.add(clone);
                }
            } else if (inPoint == begin) {
                if (outPoint > end) {
                    clone = sour.clone();
                    clone.setInPoint(end);
                    newList.add(clone);
                }
            }
        }
        return newList;
    }

    @Override
    public void updateParticleEmitPosition(long sampleTime, PointF touchPoint) {
        PointF pt = new PointF();
        // The touch is mapped from view coordinates to canonical coordinates through whichever
        // live window loadVideo created. If the window type matches neither branch, the point
        // stays (0, 0).
        if (mVideoEditorSetting.getWindowType() == MGVideoSetting.WindowType.SurfaceView) {
            pt = mNvsLiveWindow.mapViewToCanonical(touchPoint); // the current point on the canvas
        } else if (mVideoEditorSetting.getWindowType() == MGVideoSetting.WindowType.TextureView) {
            pt = mNvsLiveWindowExt.mapViewToCanonical(touchPoint); // the current point on the canvas
        }
        // Outside an apply/stop pair, touches are ignored. Inside one, the canonical point is
        // mapped again into the particle system's own space.
        if (null != mCurrentVideoFx && null != mParticleEffect) {
            pt = mCurrentVideoFx.mapPointFromCanonicalToParticleSystem(pt);// mapping to the particle system
        } else {
            return;
        }
        // Returns without recording a point when the fx has no particle system context.
        NvsParticleSystemContext particleSystemContext = mCurrentVideoFx.getParticleSystemContext();
        if (null == particleSystemContext)
            return;
        // The point is also kept in the effect info, so the emitter path can be stored in the
        // model when the effect is committed.
        mParticleEffect.addLocation(sampleTime, pt);
        List<String> emitter = mParticleEffect.getEmmitterName();
        for (String localEmitter : emitter) {
            // Every emitter from partition 0 gets the same point. sampleTime is divided by 1000
            // for the curve, so 2500 becomes 2.5. The rate and size gains from the effect info are
            // set again on every touch.
            particleSystemContext.appendPositionToEmitterPositionCurve(localEmitter, sampleTime / 1000.0f, pt.x, pt.y);
            particleSystemContext.setEmitterRateGain(localEmitter, mParticleEffect.getRateValue());
            particleSystemContext.setEmitterParticleSizeGain(localEmitter, mParticleEffect.getSizeValue());
        }
    }

    /**
     * 从当前时间线上移除所有特效
     */
    @Override
    public void removeAllTimeLineMediaEffects() {
        // removeTimelineVideoFx returns the fx after the removed one, so the loop walks the chain
        // while deleting and ends when that result is null. This also removes time filters and
        // particle fx, and the model lists are left unchanged.
        NvsTimelineVideoFx nextfx = mNvsTimeLine.getFirstTimelineVideoFx();
        while (nextfx != null) {
            nextfx = mNvsTimeLine.removeTimelineVideoFx(nextfx);
        }
    }

    /**
     * 在当前时间线上应用主题
     *
     * @param theme 主题
     */
    @Override
    public void applySceneEffect(String theme) {
        // The theme is applied directly to the timeline and is not stored in TimelineData.
        mNvsTimeLine.applyTheme(theme);
    }

    @Override
    public void unApplySceneEffect() {
        mNvsTimeLine.removeCurrentTheme();
    }

    /**
     * set the sticker for the timeline
     *
     * @param sticker the sticker object to add
     */
    @Override
    public String applyStickerEffect(MGStickerInfo sticker) {
        // An existing uuid is kept, so re-adding the same info object returns its old id.
        if (null == sticker.uuid())
            sticker.makeuuid();
        // The sticker is added to the model list, and then the whole sticker set is rebuilt.
        // Because of that rebuild, the list order and the timeline's sticker chain order stay in
        // line.
        TimelineData.instance().addSticker(sticker);
        TimelineUtil.rebuildSticker(TimelineData.instance().getStickerArray(), mNvsTimeLine);
        return sticker.uuid();
    }

    /**
     * 移除指定uuid的贴纸
     *
     * @param uuid sticker ID
     */
    @Override
    public void unApplyStickerEffect(String uuid) {

        ArrayList<MGStickerInfo> timelines = TimelineData.instance().getStickerArray();
        // Returns without rebuilding when the model has no list or the uuid is null or empty.
        if (null == timelines || null == uuid || uuid.isEmpty())
            return;

        // Only the first uuid match, ignoring case, is removed. The loop breaks right after the
        // remove, so the iterator is not advanced over the changed list.
        for (MGStickerInfo st : timelines) {
            if (uuid.equalsIgnoreCase(st.uuid())) {
                timelines.remove(st);
                break;
            }
        }
        // Rebuilds even when no sticker matched, so the timeline is always reset to the model.
        TimelineUtil.rebuildSticker(timelines, mNvsTimeLine);
    }

    /**
     * 设置sticker位移，平移量为 endPoint 与 startPoint 映射到画布坐标后的差值
     *
     * @param uuid       sticker ID
     * @param startPoint 起点（view坐标）
     * @param endPoint   终点（view坐标）
     */
    @Override
    public void setStickerTranslation(String uuid, PointF startPoint, PointF endPoint) {
        // The model index is used as the position in the timeline's sticker chain, which assumes
        // both were built in the same order by rebuildSticker.
        int stickerInfoIndex = getStickerInfoIndex(uuid);
        if (stickerInfoIndex < 0) {
            return;
        }

        // Both points are mapped into canonical space, and their difference is the move. For
        // example, if start maps to (10, 20) and end to (40, 5), the sticker moves by (30, -15).
        PointF start = new PointF();
        PointF end = new PointF();
        if (mVideoEditorSetting.getWindowType() == MGVideoSetting.WindowType.SurfaceView) {
            start = mNvsLiveWindow.mapViewToCanonical(startPoint);
            end = mNvsLiveWindow.mapViewToCanonical(endPoint);
        } else if (mVideoEditorSetting.getWindowType() == MGVideoSetting.WindowType.TextureView) {
            start = mNvsLiveWindowExt.mapViewToCanonical(startPoint);
            end = mNvsLiveWindowExt.mapViewToCanonical(endPoint);
        }

        PointF translation = new PointF(end.x - start.x, end.y - start.y);
        NvsTimelineAnimatedSticker sticker = findStickerObject(stickerInfoIndex);
        if (null != sticker) {
            sticker.translateAnimatedSticker(translation);
        } else {
            return;
        }
        // The sticker's resulting total translation, not the delta, is written back to the model,
        // so a rebuild can restore the same place.
        TimelineData.instance().getStickerArray().get(stickerInfoIndex).setTranslation(sticker.getTranslation());
    }

    @Override
    public PointF getStickerTranslation(String uuid) {
        // Returns null for an unknown uuid or when no sticker sits at that position in the chain.
        int stickerInfoIndex = getStickerInfoIndex(uuid);
        if (stickerInfoIndex < 0) {
            return null;
        }
        NvsTimelineAnimatedSticker sticker = findStickerObject(stickerInfoIndex);
        if (null != sticker) {
            return sticker.getTranslation();
        }
        return null;
    }

    /**
     * the sticker scaling
     *
     * @param uuid  : uuid
     * @param scale : sticker zoom factor
     */
    @Override
    public void scaleSticker(String uuid, float scale) {
        int stickerInfoIndex = getStickerInfoIndex(uuid);
        if (stickerInfoIndex < 0) {
            return;
        }
        ArrayList<MGStickerInfo> stickers = TimelineData.instance().getStickerArray();
        MGStickerInfo info = stickers.get(stickerInfoIndex);
        info.setScaleFactor(scale);
        // The edited entry keeps its place in the list, so its index still matches the timeline sticker chain.
        stickers.set(stickerInfoIndex, info);
        TimelineData.instance().setStickerArray(stickers);

        // The model is updated before the live sticker is looked up, so the scale is kept for the
        // next rebuild even if no sticker object is found.
        NvsTimelineAnimatedSticker sticker = findStickerObject(stickerInfoIndex);
        if (null != sticker) {
            sticker.setScale(scale);
        }
    }

    /**
     * Gets the spatial scale factor of the specified animatedsticker.
     */
    public float getStickerScale(String uuid) {
        // Returns 0 rather than null when the sticker cannot be found, so 0 also means "not
        // found".
        int stickerInfoIndex = getStickerInfoIndex(uuid);
        if (stickerInfoIndex < 0) {
            return 0;
        }
        NvsTimelineAnimatedSticker sticker = findStickerObject(stickerInfoIndex);
        if (null != sticker) {
            return sticker.getScale();
        }
        return 0;
    }

    /**
     * delete all sticker
     */
    @Override
    public void removeAllLiveSticker() {
        // Clears the model first and then rebuilds from the now-empty list, which removes the
        // stickers from the timeline.
        TimelineData.instance().clearSticker();
        TimelineUtil.rebuildSticker(TimelineData.instance().getStickerArray(), mNvsTimeLine);
    }

    /**
     * get the animated sticker of the specified location
     *
     * @param halfPoint point: the position of the finger on the screen from the
     *                  ontouch event
     */
    @Override
    public String selectSticker(PointF halfPoint) {
        // Only stickers active at the current playback position can be hit.
        List<NvsTimelineAnimatedSticker> stickers = mNvsTimeLine.getAnimatedStickersByTimelinePosition(NvsStreamingContext.getInstance().getTimelineCurrentPosition(mNvsTimeLine));
        if (stickers.size() == 0) {
            return null;
        }
        // Walks the list from last to first and returns the first sticker whose area contains the
        // point.
        for (int j = stickers.size() - 1; j >= 0; j--) {
            NvsTimelineAnimatedSticker stickerInfo = stickers.get(j);
            // The bounding vertices are in canonical coordinates. Each one is converted to view
            // coordinates so it can be compared with the touch point.
            List<PointF> coords = stickerInfo.getBoundingRectangleVertices();
            // 获取边界点的坐标(try to get the coordinates of the border points):
            List<PointF> pts = new ArrayList<PointF>();
            for (int i = 0; i < coords.size(); i++) {
                PointF pt = new PointF();
                if (mVideoEditorSetting.getWindowType() == MGVideoSetting.WindowType.SurfaceView) {
                    pt = mNvsLiveWindow.mapCanonicalToView(coords.get(i)); // convert to view Coordinate point
                } else if (mVideoEditorSetting.getWindowType() == MGVideoSetting.WindowType.TextureView) {
                    pt = mNvsLiveWindowExt.mapCanonicalToView(coords.get(i)); // convert to view Coordinate point
                }
                pts.add(pt);
            }
            RectF rect = new RectF();
            // 比较点击坐标的如果在边界坐标内，说明选中该sticker(the comparison if the click coordinate is in the border
            // coordinates, it means that the sticker is selected):
            Path cp = new Path();
            // Exactly four vertices are read to build a closed path. Its axis-aligned bounds are
            // then used, not the rotated shape itself.
            cp.moveTo(pts.get(0).x, pts.get(0).y);
            cp.lineTo(pts.get(1).x, pts.get(1).y);
            cp.lineTo(pts.get(2).x, pts.get(2).y);
            cp.lineTo(pts.get(3).x, pts.get(3).y);
            cp.close();
            cp.computeBounds(rect, true);

            // Small targets are widened to at least 200 px and 100 px tall around their center.
            // For example, a 120 x 60 box grows 40 px on each side and 20 px top and bottom.
            float rectWidth = rect.right - rect.left;
            float rectHeight = rect.bottom - rect.top;
            int minTouchDistance = 200;
            if (rectWidth < minTouchDistance) {
                rect.left -= (minTouchDistance - rectWidth) / 2;
                rect.right += (minTouchDistance - rectWidth) / 2;
            }
            minTouchDistance = 100;
            if (rectHeight < minTouchDistance) {
                rect.top -= (minTouchDistance - rectHeight) / 2;
                rect.bottom += (minTouchDistance - rectHeight) / 2;
            }
            // The box is truncated to whole pixels, and the touch point is truncated the same way
            // before the containment test.
            Region region = new Region((int) rect.left, (int) rect.top, (int) rect.right, (int) rect.bottom);
            if (region.contains((int) halfPoint.x, (int) halfPoint.y)) {
                // The hit sticker's position in the timeline chain is turned into a model index,
                // which gives the uuid. Out-of-range indexes give no match, and the search goes on
                // to the next sticker.
                int stickerInfoIndex = findIndexFromStickerObject(stickerInfo);
                if (stickerInfoIndex >= 0) {
                    ArrayList<MGStickerInfo> infos = TimelineData.instance().getStickerArray();
                    if (null != infos && infos.size() > stickerInfoIndex) {
                        return infos.get(stickerInfoIndex).uuid();
                    }
                }
            }
        }
        return null;
    }


    /**
     * Returns the zero-based position of the first info whose uuid matches, ignoring case, or -1.
     * Every stored info must have a non-null uuid, which applyStickerEffect ensures.
     */
    private int getStickerInfoIndex(String uuid) {
        ArrayList<MGStickerInfo> infos = TimelineData.instance().getStickerArray();
        if (null == infos || null == uuid || uuid.isEmpty())
            return -1;
        int index = -1;
        for (MGStickerInfo in : infos) {
            index++;
            if (in.uuid().equalsIgnoreCase(uuid)) {
                return index;
            }
        }
        return -1;
    }

    /**
     * Walks the timeline sticker chain from the first sticker and returns the one at the given
     * zero-based position, or null if the chain is shorter.
     */
    private NvsTimelineAnimatedSticker findStickerObject(int index) {
        if (index < 0)
            return null;
        int sequence = -1;
        NvsTimelineAnimatedSticker animatedSticker = mNvsTimeLine.getFirstAnimatedSticker();
        while (animatedSticker != null) {
            sequence++;
            if (sequence == index) {
                return animatedSticker;
            }
            animatedSticker = mNvsTimeLine.getNextAnimatedSticker(animatedSticker);
        }
        return null;
    }

    /**
     * The reverse of findStickerObject: counts steps along the chain until it reaches an object
     * equal to the given sticker, and returns -1 if none is found.
     */
    private int findIndexFromStickerObject(NvsTimelineAnimatedSticker aSticker) {
        int sequence = 0;
        NvsTimelineAnimatedSticker animatedSticker = mNvsTimeLine.getFirstAnimatedSticker();
        while (animatedSticker != null) {

            if (animatedSticker.equals(aSticker)) {
                return sequence;
            }
            animatedSticker = mNvsTimeLine.getNextAnimatedSticker(animatedSticker);
            sequence++;
        }
        return -1;
    }

    @Override
    public void setCompileListener(MGVideoCompileListener mListener) {
        // The context is a shared singleton, so this object replaces any compile callbacks set
        // earlier by others. Both callback versions are registered.
        mVideoCompileListener = mListener;
        NvsStreamingContext.getInstance().setCompileCallback(this);
        NvsStreamingContext.getInstance().setCompileCallback2(this);
    }

    @Override
    public void setPlaybackListener(MGPlaybackListener listener) {
        // Registers the plain, second-version and exception playback callbacks. Exceptions are
        // received but not forwarded to the listener.
        mPlaybackListener = listener;
        NvsStreamingContext.getInstance().setPlaybackCallback(this);
        NvsStreamingContext.getInstance().setPlaybackCallback2(this);
        NvsStreamingContext.getInstance().setPlaybackExceptionCallback(this);
    }

    @Override
    public void setHardwareErrorListener(MGHardwareErrorListener listener) {
        // Hardware errors are forwarded unchanged to the listener set here.
        mHardwareErrorListener = listener;
        NvsStreamingContext.getInstance().setHardwareErrorCallback(this);
    }

    /**
     * 移动预览进度条
     *
     * @param timeMs 需要移动的时间点
     */
    @Override
    public void seekTimeMs(long timeMs) {
        // Converts ms to timeline units, so seeking to 1500 ms seeks to 1,500,000.
        NvsStreamingContext.getInstance().seekTimeline(mNvsTimeLine, timeMs * 1000, 1, 0);
    }

    /**
     * 获取预览时时间线的当前时间(单位ms)
     *
     * @return 当前时间(单位ms)
     */
    @Override
    public long getCurrentSampleTimeMs() {
        // Integer division drops partial ms. For example, position 1,234,999 reports 1234.
        return NvsStreamingContext.getInstance().getTimelineCurrentPosition(mNvsTimeLine) / 1000;
    }

    @Override
    public MGVideoInfo getVideoInfo(String videoFilePath) {
        // Returns null for a null path or when the SDK cannot read the file. Only the duration is
        // filled in, converted by dividing by 1000.
        if (null == videoFilePath)
            return null;
        NvsAVFileInfo fileInfo = NvsStreamingContext.getInstance().getAVFileInfo(videoFilePath);
        if (null == fileInfo)
            return null;
        MGVideoInfo info = new MGVideoInfo();
        info.setVideoDurationTime(fileInfo.getDuration() / 1000);
        return info;
    }

    @Override
    public void destroy() {
        // Only stops the shared engine. The timeline, views and model data are left as they are.
        NvsStreamingContext.getInstance().stop();
    }

    @Override
    public MGMovieEditor.MGSDKMovieEditorStatus getCurrentEngineState() {
        // Only states 2, 3 and 5 get a named status. Every other value, including unlisted ones,
        // reports Unknow.
        int state = NvsStreamingContext.getInstance().getStreamingEngineState();
        MGMovieEditor.MGSDKMovieEditorStatus status = MGMovieEditor.MGSDKMovieEditorStatus.Unknow;
        switch (state) {
            case 0:
                status = MGMovieEditor.MGSDKMovieEditorStatus.Unknow;
                break;
            case 1:
                status = MGMovieEditor.MGSDKMovieEditorStatus.Unknow;
                break;
            case 2:
                status = MGMovieEditor.MGSDKMovieEditorStatus.Recording;
                break;
            case 3:
                status = MGMovieEditor.MGSDKMovieEditorStatus.Previewing;
                break;
            case 4:
                status = MGMovieEditor.MGSDKMovieEditorStatus.Unknow;
                break;
            case 5:
                status = MGMovieEditor.MGSDKMovieEditorStatus.Compile;
                break;
            default:
                break;
        }
        return status;
    }

    @Override
    public long getDuration() {
        // Integer division by 1000 gives whole ms. startRecording uses this value for its min and
        // max checks.
        return mNvsTimeLine.getDuration() / 1000;
    }

    @Override
    public String addCaption(CaptionInfo info) {
        if (null == info)
            return null;
        // Like stickers, captions keep an existing uuid. The model list is then rebuilt into the
        // timeline, so list order matches the caption chain.
        if (null == info.uuid())
            info.makeuuid();
        TimelineData.instance().addCaption(info);
        TimelineUtil.reBuildCaption(TimelineData.instance().getCaptionArray(), mNvsTimeLine);
        return info.uuid();
    }

    @Override
    public void setCaptionTranslation(String uuid, PointF startPoint, PointF endPoint) {
        // The result is the caption's model index, which is also its position in the timeline
        // caption chain.
        int info = getCaptionInfoIndex(uuid);
        if (info < 0) {
            return;
        }

        PointF start = new PointF();
        PointF end = new PointF();
        if (mVideoEditorSetting.getWindowType() == MGVideoSetting.WindowType.SurfaceView) {
            start = mNvsLiveWindow.mapViewToCanonical(startPoint);
            end = mNvsLiveWindow.mapViewToCanonical(endPoint);
        } else if (mVideoEditorSetting.getWindowType() == MGVideoSetting.WindowType.TextureView) {
            start = mNvsLiveWindowExt.mapViewToCanonical(startPoint);
            end = mNvsLiveWindowExt.mapViewToCanonical(endPoint);
        }

        PointF translation = new PointF(end.x - start.x, end.y - start.y);
        NvsTimelineCaption capt = findCaptionObject(info);
        if (null != capt) {
            capt.translateCaption(translation);
        } else {
            return;
        }
        // The caption's total translation after the move is copied into the model entry at the
        // same index.
        TimelineData.instance().getCaptionArray().get(info).setTranslation(capt.getCaptionTranslation());
    }

    @Override
    public PointF getCaptionTranslation(String uuid) {
        int info = getCaptionInfoIndex(uuid);
        if (info < 0) {
            return null;
        }
        NvsTimelineCaption capt = findCaptionObject(info);
        if (null != capt) {
            return capt.getCaptionTranslation();
        }
        return null;
    }

    @Override
    public void scaleCaption(String uuid, float scale) {
        int info = getCaptionInfoIndex(uuid);
        if (info < 0) {
            return;
        }
        // The model scale is set before the live caption is found, so it is kept for rebuilds even
        // if no caption object exists.
        CaptionInfo cap = TimelineData.instance().getCaptionArray().get(info);
        cap.setScaleFactor(scale);

        NvsTimelineCaption capt = findCaptionObject(info);
        if (null != capt) {
            // One factor is applied to both axes. getCaptionScaleFactor reads back only the X
            // scale.
            capt.setScaleX(scale);
            capt.setScaleY(scale);
        }
    }

    @Override
    public float getCaptionScaleFactor(String uuid) {
        int info = getCaptionInfoIndex(uuid);
        if (info < 0) {
            // Unknown uuids and missing caption objects report 1.0, the unscaled value, unlike
            // getStickerScale, which returns 0.
            return 1.0f;
        }
        NvsTimelineCaption capt = findCaptionObject(info);
        if (null != capt) {
            return capt.getScaleX();
        }
        return 1.0f;
    }

    @Override
    public String selectCaption(PointF halfPoint) {
        // Uses the same hit test as selectSticker: only captions at the current playback position,
        // checked from last to first, against four vertex bounds widened to at least 200 x 100
        // view pixels.
        List<NvsTimelineCaption> captions = mNvsTimeLine.getCaptionsByTimelinePosition(NvsStreamingContext.getInstance().getTimelineCurrentPosition(mNvsTimeLine));
        if (captions.size() == 0) {
            return null;
        }
        for (int j = captions.size() - 1; j >= 0; j--) {
            NvsTimelineCaption stickerInfo = captions.get(j);
            List<PointF> coords = stickerInfo.getBoundingRectangleVertices();
            // 获取边界点的坐标(try to get the coordinates of the border points):
            List<PointF> pts = new ArrayList<PointF>();
            for (int i = 0; i < coords.size(); i++) {
                PointF pt = new PointF();
                if (mVideoEditorSetting.getWindowType() == MGVideoSetting.WindowType.SurfaceView) {
                    pt = mNvsLiveWindow.mapCanonicalToView(coords.get(i)); // convert to view Coordinate point
                } else if (mVideoEditorSetting.getWindowType() == MGVideoSetting.WindowType.TextureView) {
                    pt = mNvsLiveWindowExt.mapCanonicalToView(coords.get(i)); // convert to view Coordinate point
                }
                pts.add(pt);
            }
            RectF rect = new RectF();
            // 比较点击坐标的如果在边界坐标内，说明选中该字幕(the comparison if the click coordinate is in the border
            // coordinates, it means that the caption is selected):
            Path cp = new Path();
            cp.moveTo(pts.get(0).x, pts.get(0).y);
            cp.lineTo(pts.get(1).x, pts.get(1).y);
            cp.lineTo(pts.get(2).x, pts.get(2).y);
            cp.lineTo(pts.get(3).x, pts.get(3).y);
            cp.close();
            cp.computeBounds(rect, true);

            float rectWidth = rect.right - rect.left;
            float rectHeight = rect.bottom - rect.top;
            int minTouchDistance = 200;
            if (rectWidth < minTouchDistance) {
                rect.left -= (minTouchDistance - rectWidth) / 2;
                rect.right += (minTouchDistance - rectWidth) / 2;
            }
            minTouchDistance = 100;
            if (rectHeight < minTouchDistance) {
                rect.top -= (minTouchDistance - rectHeight) / 2;
                rect.bottom += (minTouchDistance - rectHeight) / 2;
            }
            Region region = new Region((int) rect.left, (int) rect.top, (int) rect.right, (int) rect.bottom);
            if (region.contains((int) halfPoint.x, (int) halfPoint.y)) {
                // The caption's position in the timeline chain is used as its index into the
                // model's caption list.
                int index = findIndexFromCaptionObject(stickerInfo);
                if (index >= 0) {
                    ArrayList<CaptionInfo> infos = TimelineData.instance().getCaptionArray();
                    if (null != infos && infos.size() > index) {
                        return infos.get(index).uuid();
                    }
                }
            }
        }
        return null;
    }

    /**
     * Counts steps along the timeline caption chain until it reaches an equal object, and returns
     * -1 if the chain ends first.
     */
    private int findIndexFromCaptionObject(NvsTimelineCaption caption) {
        int sequence = 0;
        NvsTimelineCaption Caption = mNvsTimeLine.getFirstCaption();
        while (Caption != null) {

            if (Caption.equals(caption)) {
                return sequence;
            }
            Caption = mNvsTimeLine.getNextCaption(Caption);
            sequence++;
        }
        return -1;
    }


    /**
     * Finds the first caption info whose uuid matches, ignoring case. Every stored caption must
     * have a uuid, which addCaption ensures.
     */
    private int getCaptionInfoIndex(String uuid) {
        ArrayList<CaptionInfo> infos = TimelineData.instance().getCaptionArray();
        if (null == infos || null == uuid || uuid.isEmpty())
            return -1;
        int index = -1;
        for (CaptionInfo in : infos) {
            index++;
            if (in.uuid().equalsIgnoreCase(uuid)) {
                return index;
            }
        }
        return -1;
    }

    /**
     * Walks the timeline caption chain to the given zero-based position and returns null if the
     * chain is shorter.
     */
    private NvsTimelineCaption findCaptionObject(int index) {
        if (index < 0)
            return null;
        int sequence = -1;
        NvsTimelineCaption capt = mNvsTimeLine.getFirstCaption();
        while (capt != null) {
            sequence++;
            if (sequence == index) {
                return capt;
            }
            capt = mNvsTimeLine.getNextCaption(capt);
        }
        return null;
    }

    @Override
    public void removeCaption(String uuid) {
        ArrayList<CaptionInfo> infos = TimelineData.instance().getCaptionArray();
        if (null == infos || null == uuid || uuid.isEmpty())
            return;

        // Removes only the first match, ignoring case, and breaks at once so the loop does not go
        // on over the changed list.
        for (CaptionInfo st : infos) {
            if (uuid.equalsIgnoreCase(st.uuid())) {
                infos.remove(st);
                break;
            }
        }
        // Rebuilds from the updated model list, even when no caption matched.
        TimelineUtil.reBuildCaption(infos, mNvsTimeLine);
    }

    @Override
    public void reloadMusic() {
        // Rebuilds only the music track from the model, leaving the video and original audio as
        // they are.
        TimelineUtil.resetMusic(mVideoTrack, mMusicAudioTrack);
    }

    @Override
    public Bitmap getVideoFrameByTime(long time) {
        // time is in ms and is converted to timeline units. The grab uses a 1:1 proxy scale.
        return NvsStreamingContext.getInstance().grabImageFromTimeline(mNvsTimeLine, time * 1000, new NvsRational(1, 1));
    }

    @Override
    public void setMusic(MGMusicInfo musicInfo) {
        // Only the model changes. The music track picks up the new info on the next reloadMusic,
        // reloadClip or loadVideo.
        TimelineData.instance().setMusicInfo(musicInfo);
    }

    @Override
    public void onCompileProgress(NvsTimeline timeline, int progress) {
        // Progress is forwarded only after setCompileListener has been called, and the value is
        // passed through unchanged.
        if (null != mVideoCompileListener)
            mVideoCompileListener.onProgressChaned(progress);
    }

    /**
     * Completion is reported from onCompileCompleted instead, which also carries the canceled
     * flag.
     */
    @Override
    public void onCompileFinished(NvsTimeline timeline) {

    }

    @Override
    public void onCompileFailed(NvsTimeline timeline) {
        if (mVideoCompileListener != null)
            mVideoCompileListener.onCompileFailed();
    }

    @Override
    public void onCompileCompleted(NvsTimeline timeline, boolean isCanceled) {
        // Reports the output path from the current setting. That path changes if
        // startRecording(MGVideoEditorSetting) was called with a new setting.
        if (mVideoCompileListener != null)
            mVideoCompileListener.onCompileFinished(isCanceled, mVideoEditorSetting.getMovieOutputFilePath());
    }

    @Override
    public void onPlaybackPreloadingCompletion(NvsTimeline timeline) {
        if (null != mPlaybackListener) {
            mPlaybackListener.onPlaybackPreloadingCompletion();
        }
    }

    @Override
    public void onPlaybackStopped(NvsTimeline timeline) {
        if (null != mPlaybackListener) {
            mPlaybackListener.onPlaybackStopped();
        }
    }

    @Override
    public void onPlaybackEOF(NvsTimeline timeline) {
        if (null != mPlaybackListener) {
            mPlaybackListener.onPlaybackEOF();
        }
    }

    @Override
    public void onPlaybackTimelinePosition(NvsTimeline timeline, long position) {
        // Converts the playback position to ms and maps it back from the time-effect timeline to
        // the source timeline using the model's time-filter values.
        if (null != mPlaybackListener) {
            MGTimeLineFilterInfo filterInfo = TimelineData.instance().getTimeFxInfo();
            int flag = filterInfo.getTimeFilterMode();
            long curPos = position / 1000;
            float timeStart = filterInfo.getTimelineFilterPosition();
            float timeDuration = filterInfo.getTimelineFilterDuration();
            int timeRepeat = filterInfo.getTimelineFilterCount();
            double timeFraction = filterInfo.getTimelineFilterSlowSpeed();
            // 将时间特效作用后的播放位置换算回原始时间线位置
            if (flag == TIMEMODE_REPEAT) {
                // Repeat mode plays [start, start + duration) repeat times. For example, with
                // start 1000, duration 500 and repeat 3, ms 1700 maps to 1000 + 700 % 500 = 1200.
                // The window bounds are exclusive, so ms exactly 1000 or 2500 is reported
                // unchanged.
                if (curPos < (timeStart + timeDuration * timeRepeat) && curPos > timeStart) {
                    long newPos = (long) timeStart + (long) ((curPos - timeStart) % timeDuration);
                    mPlaybackListener.onPlaybackTimelinePosition(newPos);
                } else if (curPos > (timeStart + timeDuration * timeRepeat)) {
                    // After the repeated block, the added length is removed. With the numbers
                    // above, ms 3000 maps to 3000 - 1500 = 1500.
                    long newPos = (long) (curPos - (timeDuration * timeRepeat));
                    mPlaybackListener.onPlaybackTimelinePosition(newPos);
                } else {
                    mPlaybackListener.onPlaybackTimelinePosition(curPos);
                }
            } else if (flag == TIMEMODE_SLOW) {
                // Slow mode stretches [start, start + duration] by the fraction. For example, with
                // start 1000, duration 500 and fraction 2, ms 1500 maps to 1000 + 500 / 2 = 1250.
                if (curPos > timeStart && curPos < (timeStart + timeDuration * timeFraction)) {
                    long newPos = (long) (timeStart + (long) ((curPos - timeStart) / timeFraction));
                    mPlaybackListener.onPlaybackTimelinePosition(newPos);
                } else if (curPos > (timeStart + timeDuration * timeFraction)) {
                    // After the stretched block, the extra length duration * (fraction - 1) is
                    // removed. With the numbers above, ms 2500 maps to 2500 - 500 = 2000.
                    double after = curPos - (timeDuration * (timeFraction - 1));
                    long newPos = (long) after;
                    mPlaybackListener.onPlaybackTimelinePosition(newPos);
                } else {
                    mPlaybackListener.onPlaybackTimelinePosition(curPos);
                }
            } else {
                // Other modes report the playback position unchanged.
                mPlaybackListener.onPlaybackTimelinePosition(curPos);
            }
        }
    }

    /**
     * Playback exceptions reach this object once setPlaybackListener is called, but they are not
     * passed on.
     */
    @Override
    public void onPlaybackException(NvsTimeline timeline, int exceptionType, String exceptionString) {

    }

    @Override
    public void onHardwareError(int errorType, String stringInfo) {
        // Hardware errors are passed through only after setHardwareErrorListener has been called.
        if (null != mHardwareErrorListener) {
            mHardwareErrorListener.onHardwareError(errorType, stringInfo);
        }
    }
}
