/*
 * Declares the editing-engine contract that MGMovieEditor forwards almost all of its engine calls
 * to. It covers listener registration, loading, preview control, timed and live effects, captions,
 * stickers, audio, watermark, frame grabs and compiling. MovieEditorFactory supplies the
 * implementation, and MGMovieEditor calls loadVideo on it right after it is created, before any
 * other call.
 */
package com.zendarel.mgvideo.editor;

import android.graphics.Bitmap;
import android.graphics.PointF;

import com.zendarel.mgvideo.audio.MGMusicInfo;
import com.zendarel.mgvideo.filter.CaptionInfo;
import com.zendarel.mgvideo.filter.MGStickerInfo;
import com.zendarel.mgvideo.listener.MGHardwareErrorListener;
import com.zendarel.mgvideo.listener.MGPlaybackListener;
import com.zendarel.mgvideo.listener.MGVideoCompileListener;
import com.zendarel.mgvideo.movie.MGVideoInfo;
import com.zendarel.mgvideo.settings.MGVideoEditorSetting;
import com.zendarel.mgvideo.settings.MGWaterMarkSetting;
import com.zendarel.mgvideo.utils.Nvs.MGRational;

public interface IMovieEditor {
    public void setCompileListener(MGVideoCompileListener videoCompileListener);

    public void setHardwareErrorListener(MGHardwareErrorListener hardwareErrorListener);

    public void setPlaybackListener(MGPlaybackListener playbackListener);

    public void loadVideo();

    public void destroy();

    public boolean isPreviewing();

    public void startPreview();

    /**
     * Starts preview at seekTime with one of the two MGVideoSizeMode values, as opposed to the
     * overload below that takes an explicit rational size.
     */
    public void startPreview(long seekTime, MGMovieEditor.MGVideoSizeMode sizeMode);

    /**
     * MGMovieEditor.startPreview(long) reaches this overload with a 1:1 MGRational.
     */
    public void startPreview(long seekTime, MGRational actualStreamingSize);

    public void stopPreview();

    public void pausePreview();

    public void switchFilter(String filterName);

    public void startFilter(long streamingContextTimeStamp, String filterName);

    public void stopFilter(long streamingContextTimeStamp);

    /**
     * The returned string is the effect id that stopMediaEffect and unApplyMediaEffect take, so
     * callers must keep it to end or remove that effect.
     */
    public String applyMediaEffect(long streamingContextTimeStamp, String effectName);

    public boolean stopMediaEffect(long streamingContextTimeStamp, String effectId);

    public void unApplyMediaEffect(String effectId);

    public void removeAllTimeLineMediaEffects();

    public void applySceneEffect(String effectName);

    public void unApplySceneEffect();

    /**
     * The returned id is the key for unApplyStickerEffect and for the sticker translation and
     * scale methods further down.
     */
    public String applyStickerEffect(MGStickerInfo stickerInfo);

    public void unApplyStickerEffect(String stickerId);

    public void removeAllLiveSticker();

    public void updateParticleEmitPosition(long streamingContextTimeStamp, PointF emitPos);

    public void seekTimeMs(long timeMs);

    public long getCurrentSampleTimeMs();

    public MGMovieEditor.MGSDKMovieEditorStatus getCurrentEngineState();

    public long getDuration();

    /**
     * The returned id is the key that every other caption method takes.
     */
    public String addCaption(CaptionInfo captionInfo);

    /**
     * Takes two points rather than a single offset, so the move is given as a previous and a
     * current position.
     */
    public void setCaptionTranslation(String captionId, PointF prevPoint, PointF currPoint);

    public void scaleCaption(String captionId, float scaleFactor);

    public PointF getCaptionTranslation(String captionId);

    public float getCaptionScaleFactor(String captionId);

    /**
     * Returns a caption id of the kind the other caption methods accept.
     */
    public String selectCaption(PointF coord);

    public void removeCaption(String captionId);

    public void setStickerTranslation(String stickerId, PointF prevPoint, PointF currPoint);

    public PointF getStickerTranslation(String stickerId);

    public void scaleSticker(String stickerId, float scaleFactor);

    public String selectSticker(PointF coord);

    public void reloadMusic();

    public void reloadClip();

    /**
     * MGMovieEditor exposes the two startRecording overloads as startCompileVideo, and isRecording
     * and cancelRecording as isCompileVideo and cancelCompileVideo.
     */
    public boolean startRecording();

    public boolean startRecording(MGVideoEditorSetting editorSettings);

    public boolean isRecording();

    public void cancelRecording();

    public void setMicMute(boolean isMute);

    public boolean getMicMute();

    public void setMusic(MGMusicInfo musicInfo);

    public void setMusicVolume(float musicVolume);

    /**
     * MGMovieEditor.setAudioSoundGain reaches this method, while MGMovieEditor.setVideoSoundVolume
     * bypasses it and writes TimelineData directly.
     */
    public void setVideoSoundVolume(float videoSoundVolume);

    public void setWaterMarkImage(String watermark);

    public void setWaterMarkPosition(MGWaterMarkSetting.WaterMarkPosition waterMarkPosition, float offset);

    public void deleteWaterMarkImage();

    public MGVideoInfo getVideoInfo(String filePath);

    public Bitmap getVideoFrameByTime(long streamingContextTimeStamp);
}
