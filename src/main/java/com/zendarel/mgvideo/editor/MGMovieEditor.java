/*
 * Wraps one engine object and a store of timeline data behind a single editing API. The
 * constructor gets the engine from the factory registered under "editor" and loads it. Preview,
 * effect, caption, sticker, compile and listener calls are passed straight to that engine. Clip,
 * music, filter, particle, dubbing and theme data are read and written on the object returned by
 * TimelineData.instance() instead, without the engine being called. A few audio methods mix the
 * two paths. The setter goes to the engine while the getter reads TimelineData.
 */
package com.zendarel.mgvideo.editor;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.PointF;
import android.widget.RelativeLayout;

import com.meicam.sdk.NvsMultiThumbnailSequenceView;
import com.meicam.sdk.NvsStreamingContext;
import com.zendarel.mgvideo.FactoryProducer;
import com.zendarel.mgvideo.audio.MGDubbingInfo;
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
import com.zendarel.mgvideo.settings.MGVideoEditorSetting;
import com.zendarel.mgvideo.settings.MGWaterMarkSetting;
import com.zendarel.mgvideo.utils.Nvs.MGRational;

import java.util.ArrayList;

public class MGMovieEditor {
    /**
     * Engine that every forwarding method calls. It is assigned only in the constructor and stays
     * null if the factory returns null. Only the mic, watermark and listener methods check for
     * that.
     */
    private IMovieEditor mMovieEditor;

    /**
     * loadVideo is called right after creation and only when the factory returned an engine, so
     * any later call reaches an engine that is already loaded.
     */
    public MGMovieEditor(Context context, RelativeLayout previewView, MGVideoEditorSetting editorSettings) {
        this.mMovieEditor = FactoryProducer.getFactory("editor").getEditor(context, editorSettings, previewView);
        if(this.mMovieEditor != null) {
            this.mMovieEditor.loadVideo();
        }

    }

    public void destroy() {
        this.mMovieEditor.destroy();
    }

    public boolean isPreviewing() {
        return this.mMovieEditor.isPreviewing();
    }

    public void startPreview() {
        this.mMovieEditor.startPreview();
    }

    /**
     * Uses a 1:1 MGRational as the actual streaming size.
     */
    public void startPreview(long seekTime) {
        this.mMovieEditor.startPreview(seekTime, new MGRational(1, 1));
    }

    public void startPreview(long seekTime, MGRational actualStreamingSize) {
        this.mMovieEditor.startPreview(seekTime, actualStreamingSize);
    }

    public void startPreview(long seekTime, MGMovieEditor.MGVideoSizeMode sizeMode) {
        this.mMovieEditor.startPreview(seekTime, sizeMode);
    }

    public void stopPreview() {
        this.mMovieEditor.stopPreview();
    }

    public void pausePreview() {
        this.mMovieEditor.pausePreview();
    }

    public boolean startCompileVideo() {
        return this.mMovieEditor.startRecording();
    }

    public boolean startCompileVideo(MGVideoEditorSetting editorSettings) {
        return this.mMovieEditor.startRecording(editorSettings);
    }

    public boolean isCompileVideo() {
        return this.mMovieEditor.isRecording();
    }

    public void cancelCompileVideo() {
        this.mMovieEditor.cancelRecording();
    }

    public void switchFilter(String filterName) {
        this.mMovieEditor.switchFilter(filterName);
    }

    public void startFilter(long streamingContextTimeStamp, String filterName) {
        this.mMovieEditor.startFilter(streamingContextTimeStamp, filterName);
    }

    public void stopFilter(long streamingContextTimeStamp) {
        this.mMovieEditor.stopFilter(streamingContextTimeStamp);
    }

    /**
     * Writes the origin audio gain to TimelineData only, without calling the engine.
     * setAudioSoundGain below instead calls the engine's setVideoSoundVolume. getVideoSoundVolume
     * and getAudioSoundGain both read this same TimelineData gain.
     */
    public void setVideoSoundVolume(float videoSoundVolume) {
        TimelineData.instance().setOriginAudioGain(videoSoundVolume);
    }

    public float getVideoSoundVolume() {
        return TimelineData.instance().getOriginAudioGain();
    }

    /**
     * Returns the engine's effect id, which stopMediaEffect needs to end the effect at a later
     * timestamp.
     */
    public String applyMediaEffect(long streamingContextTimeStamp, String effectName) {
        return this.mMovieEditor.applyMediaEffect(streamingContextTimeStamp, effectName);
    }

    public boolean stopMediaEffect(long streamingContextTimeStamp, String effectId) {
        return this.mMovieEditor.stopMediaEffect(streamingContextTimeStamp, effectId);
    }

    public void removeAllTimeLineMediaEffects() {
        this.mMovieEditor.removeAllTimeLineMediaEffects();
    }

    public void applySceneEffect(String effectName) {
        this.mMovieEditor.applySceneEffect(effectName);
    }

    public void unApplySceneEffect() {
        this.mMovieEditor.unApplySceneEffect();
    }

    public String applyStickerEffect(MGStickerInfo stickerInfo) {
        return this.mMovieEditor.applyStickerEffect(stickerInfo);
    }

    public void unApplyStickerEffect(String stickerId) {
        this.mMovieEditor.unApplyStickerEffect(stickerId);
    }

    public void removeAllLiveSticker() {
        this.mMovieEditor.removeAllLiveSticker();
    }

    public void updateParticleEmitPosition(long streamingContextTimeStamp, PointF emitPos) {
        this.mMovieEditor.updateParticleEmitPosition(streamingContextTimeStamp, emitPos);
    }

    public void seekTimeMs(long timeMs) {
        this.mMovieEditor.seekTimeMs(timeMs);
    }

    public long getCurrentSampleTimeMs() {
        return this.mMovieEditor.getCurrentSampleTimeMs();
    }

    public MGMovieEditor.MGSDKMovieEditorStatus getCurrentEngineState() {
        return this.mMovieEditor.getCurrentEngineState();
    }

    public long getDuration() {
        return this.mMovieEditor.getDuration();
    }

    public String addCaption(CaptionInfo captionInfo) {
        return this.mMovieEditor.addCaption(captionInfo);
    }

    public void setCaptionTranslation(String captionId, PointF prevPoint, PointF currPoint) {
        this.mMovieEditor.setCaptionTranslation(captionId, prevPoint, currPoint);
    }

    public PointF getCaptionTranslation(String captionId) {
        return this.mMovieEditor.getCaptionTranslation(captionId);
    }

    public void scaleCaption(String captionId, float scaleFactor) {
        this.mMovieEditor.scaleCaption(captionId, scaleFactor);
    }

    public float getCaptionScaleFactor(String captionId) {
        return this.mMovieEditor.getCaptionScaleFactor(captionId);
    }

    public String selectCaption(PointF coord) {
        return this.mMovieEditor.selectCaption(coord);
    }

    public void removeCaption(String captionId) {
        this.mMovieEditor.removeCaption(captionId);
    }

    public void reloadMusic() {
        this.mMovieEditor.reloadMusic();
    }

    /**
     * Only stores the music in TimelineData. The engine's setMusic is not called here.
     */
    public void setMusicInfo(MGMusicInfo musicInfo) {
        TimelineData.instance().setMusicInfo(musicInfo);
    }

    public MGMusicInfo getMusicInfo() {
        return TimelineData.instance().getMusicInfo();
    }

    public MGTimeLineFilterInfo getTimeLineFilterInfo() {
        return TimelineData.instance().getTimeFxInfo();
    }

    public void setTimeLineFilterInfo(MGTimeLineFilterInfo timeLineFilterInfo) {
        TimelineData.instance().setTimeFxInfo(timeLineFilterInfo);
    }

    public ArrayList<MGTimeFilterInfo> listTimeFilterData() {
        return TimelineData.instance().getTimeFilterInfos();
    }

    public void setTimeFilterData(ArrayList<MGTimeFilterInfo> arrMGTimeFilterInfo) {
        TimelineData.instance().setTimeFilterInfos(arrMGTimeFilterInfo);
    }

    /**
     * Each inner list is one entry of the operation list for time filters, as held by
     * TimelineData.
     */
    public ArrayList<ArrayList<MGTimeFilterInfo>> listOperateTimeFilterData() {
        return TimelineData.instance().gettlFilterOperateList();
    }

    public void setOperateTimeFilterData(ArrayList<ArrayList<MGTimeFilterInfo>> operateList) {
        TimelineData.instance().settlFilterOperateList(operateList);
    }

    public void setMicMute(boolean isMute) {
        if(this.mMovieEditor != null) {
            this.mMovieEditor.setMicMute(isMute);
        }

    }

    public boolean getMicMute() {
        // Reports false when no engine was created, rather than failing.
        return this.mMovieEditor != null?this.mMovieEditor.getMicMute():false;
    }

    /**
     * The setter goes through the engine, but getMusicSoundVolume reads the music gain from
     * TimelineData.
     */
    public void setMusicSoundVolume(float musicSoundVolume) {
        this.mMovieEditor.setMusicVolume(musicSoundVolume);
    }

    public float getMusicSoundVolume() {
        return TimelineData.instance().getMusicSoundGain();
    }

    public void setAudioSoundGain(float audioSoundGain) {
        this.mMovieEditor.setVideoSoundVolume(audioSoundGain);
    }

    public float getAudioSoundGain() {
        return TimelineData.instance().getOriginAudioGain();
    }

    public ArrayList<CaptionInfo> listCaption() {
        return TimelineData.instance().getCaptionArray();
    }

    public ArrayList<ClipInfo> listClipData() {
        return TimelineData.instance().getClipInfoData();
    }

    public void setClipInfoData(ArrayList<ClipInfo> arrData) {
        TimelineData.instance().setClipInfoData(arrData);
    }

    /**
     * Particle data mirrors the time-filter pair above: a flat list plus a list-of-lists operation
     * list, both kept in TimelineData.
     */
    public ArrayList<MGParticleEffectInfo> listParticleEffectData() {
        return TimelineData.instance().getParticleEffectInfos();
    }

    public void setPariticleEffectData(ArrayList<MGParticleEffectInfo> arrParticleInfo) {
        TimelineData.instance().setParticleEffectInfos(arrParticleInfo);
    }

    public ArrayList<ArrayList<MGParticleEffectInfo>> listOperateParticleEffectData() {
        return TimelineData.instance().getParticleOperateList();
    }

    public void setOperateParticleEffectData(ArrayList<ArrayList<MGParticleEffectInfo>> operateList) {
        TimelineData.instance().setParticleOperateList(operateList);
    }

    public void setTheme(String strTheme) {
        TimelineData.instance().setTheme(strTheme);
    }

    /**
     * Clears TimelineData only. The engine and its preview are left as they are.
     */
    public void clearData() {
        TimelineData.instance().clear();
    }

    /**
     * The argument named captionId is passed to the engine as the sticker id. The same holds for
     * the two methods below.
     */
    public void setStickerTranslation(String captionId, PointF prevPoint, PointF currPoint) {
        this.mMovieEditor.setStickerTranslation(captionId, prevPoint, currPoint);
    }

    public PointF getStickerTranslation(String captionId) {
        return this.mMovieEditor.getStickerTranslation(captionId);
    }

    public void scaleSticker(String captionId, float scaleFactor) {
        this.mMovieEditor.scaleSticker(captionId, scaleFactor);
    }

    public String selectSticker(PointF coord) {
        return this.mMovieEditor.selectSticker(coord);
    }

    public void reloadClip() {
        this.mMovieEditor.reloadClip();
    }

    public void setWaterMarkImage(String watermark) {
        if(this.mMovieEditor != null) {
            this.mMovieEditor.setWaterMarkImage(watermark);
        }

    }

    public void setWaterMarkPosition(MGWaterMarkSetting.WaterMarkPosition waterMarkPosition, float offset) {
        if(this.mMovieEditor != null) {
            this.mMovieEditor.setWaterMarkPosition(waterMarkPosition, offset);
        }

    }

    public void deleteWaterMarkImage() {
        if(this.mMovieEditor != null) {
            this.mMovieEditor.deleteWaterMarkImage();
        }

    }

    public void setDubbingInfoData(ArrayList<MGDubbingInfo> dubbingInfos) {
        TimelineData.instance().setDubbingArray(dubbingInfos);
    }

    public ArrayList<MGDubbingInfo> listDubbingInfoData() {
        return TimelineData.instance().getDubbingArray();
    }

    public void setVideoCompileListener(MGVideoCompileListener videoCompileListener) {
        if(this.mMovieEditor != null) {
            this.mMovieEditor.setCompileListener(videoCompileListener);
        }

    }

    public void setHardwareErrorListener(MGHardwareErrorListener hardwareErrorListener) {
        if(this.mMovieEditor != null) {
            this.mMovieEditor.setHardwareErrorListener(hardwareErrorListener);
        }

    }

    public void setPlaybackListener(MGPlaybackListener playbackListener) {
        if(this.mMovieEditor != null) {
            this.mMovieEditor.setPlaybackListener(playbackListener);
        }

    }

    public Bitmap getVideoFrameByTime(long streamingContextTimeStamp) {
        return this.mMovieEditor.getVideoFrameByTime(streamingContextTimeStamp);
    }

    /**
     * Lays the clips from listClipData end to end as thumbnail descriptors. ClipInfo trim values
     * are multiplied by 1000 to match the unit of the AV file duration. For example, clip A with
     * trim 0..2000 becomes trim 0..2,000,000 at in 0 and out 2,000,000. Clip B with trim 500..1500
     * becomes trim 500,000..1,500,000 at in 2,000,000 and out 3,000,000.
     */
    public ArrayList<NvsMultiThumbnailSequenceView.ThumbnailSequenceDesc> listThumbnailSequenceDesc() {
        ArrayList<NvsMultiThumbnailSequenceView.ThumbnailSequenceDesc> arrThumbNailSequenceDesc = new ArrayList<>();
        // Running start position on the combined sequence. Each clip begins where the previous one
        // ended.
        long inPoint = 0L;
        for(ClipInfo clipinfo : this.listClipData()) {
            NvsMultiThumbnailSequenceView.ThumbnailSequenceDesc thumbnail = new NvsMultiThumbnailSequenceView.ThumbnailSequenceDesc();
            thumbnail.mediaFilePath = clipinfo.getFilePath();
            thumbnail.trimIn = clipinfo.getTrimIn() * 1000L;
            // a trim-out of -1 means the clip runs to the end of the file
            if(clipinfo.getTrimOut() == -1L) {
                // The file duration is used as returned, with no multiplication by 1000, since it
                // is already in the descriptor's unit.
                thumbnail.trimOut = NvsStreamingContext.getInstance().getAVFileInfo(clipinfo.getFilePath()).getDuration();
            } else {
                thumbnail.trimOut = clipinfo.getTrimOut() * 1000L;
            }

            thumbnail.inPoint = inPoint;
            // The clip occupies trimOut minus trimIn on the sequence, so trimming shortens its
            // slot.
            long outPoint = inPoint + thumbnail.trimOut - thumbnail.trimIn;
            thumbnail.outPoint = outPoint;
            // Every descriptor is marked as not a still image.
            thumbnail.stillImageHint = false;
            arrThumbNailSequenceDesc.add(thumbnail);
            // Advances by the same trimmed length used for outPoint, so the next clip's inPoint
            // equals this clip's outPoint.
            inPoint += thumbnail.trimOut - thumbnail.trimIn;
        }

        return arrThumbNailSequenceDesc;
    }

    /**
     * Size modes accepted by startPreview(long, MGVideoSizeMode).
     */
    public static enum MGVideoSizeMode {
        PREVIEW_SIZEMODE_FULLSIZE,
        PREVIEW_SIZEMODE_LIVEWINDOW;
    }

    /**
     * States returned by getCurrentEngineState.
     */
    public static enum MGSDKMovieEditorStatus {
        Unknow,
        Paused,
        Previewing,
        PreviewingCompleted,
        Recording,
        RecordingFailed,
        Compile;
    }
}
