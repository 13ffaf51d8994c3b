/*
 * Facade over a camera object that a factory builds from the context, a recorder setting and the
 * layout container that hosts the preview. Each public method delegates to that camera. Most of
 * them first check that the camera is still present and otherwise return a fixed fallback such as
 * false, true, null, -1, 0 or CameraState.StateUnknow. destroy pauses the preview and drops the
 * camera, after which the guarded methods do nothing. The unguarded ones (device capability,
 * focus, exposure, capture filter removal, flash state, speed, zoom, filter names, filter engine)
 * still need the camera to be set.
 */
package com.zendarel.mgvideo.recorder;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.RectF;
import android.widget.RelativeLayout;

import com.zendarel.mgvideo.FactoryProducer;
import com.zendarel.mgvideo.audio.MGMusicInfo;
import com.zendarel.mgvideo.camera.ICamera;
import com.zendarel.mgvideo.filter.MGFilterEngine;
import com.zendarel.mgvideo.listener.MGCaptureDeviceListener;
import com.zendarel.mgvideo.listener.MGHardwareErrorListener;
import com.zendarel.mgvideo.listener.MGRecorderVideoListener;
import com.zendarel.mgvideo.listener.MGVideoCompileListener;
import com.zendarel.mgvideo.listener.MGVideoFilterListener;
import com.zendarel.mgvideo.movie.ClipInfo;
import com.zendarel.mgvideo.settings.MGCaptureDeviceCapabilitySetting;
import com.zendarel.mgvideo.settings.MGFaceBeautySetting;
import com.zendarel.mgvideo.settings.MGVideoRecorderSetting;
import com.zendarel.mgvideo.settings.MGWaterMarkSetting;

import java.util.ArrayList;
import java.util.List;

public class MGVideoRecorder {

    /**
     * Set by the constructor from the factory result and cleared by destroy; every null check
     * below tests this field.
     */
    private ICamera mCamera = null;
    private Context mContext = null;

    /**
     * The setting and container go only to the factory; this class keeps just the context and the
     * camera it returns.
     */
    public MGVideoRecorder(Context context, MGVideoRecorderSetting setting, RelativeLayout container) {
        mContext = context;
        mCamera = FactoryProducer.getFactory("camera").getCamera(mContext, setting, container);
    }

    public void pause() {
        if (mCamera != null) {
            mCamera.pausePerview();
        }
    }

    /**
     * Restarts the preview through startPerview but throws away its boolean result, so the caller
     * cannot see whether the restart worked.
     */
    public void resume() {
        startPerview();
    }

    /**
     * Pauses before clearing the reference so the preview is stopped while the camera can still be
     * reached; a second call does nothing because the field is already null.
     */
    public void destroy() {
        if (mCamera != null) {
            pause();
            mCamera = null;
        }
    }

    public boolean startPerview() {
        if (mCamera != null) {
            return mCamera.startPerview();
        }

        return false;
    }

    /**
     * Makes the same pause call as pause(); true only means a camera was present, not that the
     * camera confirmed the stop.
     */
    public boolean stopPerview() {
        if (mCamera != null) {
            mCamera.pausePerview();
            return true;
        }

        return false;
    }

    public void setVideoSetting(MGVideoRecorderSetting setting) {
        if (mCamera != null) {
            mCamera.setVideoSetting(setting);
        }
    }

    public void setFaceBeautySetting(MGFaceBeautySetting setting) {
        if (mCamera != null) {
            mCamera.setFaceBeautySetting(setting);
        }
    }

    public enum CameraState {
        StateUnknow,
        StateRecordStarting,
        StateCapturing,
    }

    /**
     * Falls back to StateUnknow when there is no camera, whether after destroy or because the
     * factory gave none.
     */
    public CameraState getCameraState() {
        CameraState state = CameraState.StateUnknow;

        if (mCamera != null) {
            state = mCamera.getCameraState();
        }

        return state;
    }

    /**
     * No null check: after destroy this throws NullPointerException, and so do startAutoFocus and
     * setAutoExposureRect below.
     */
    public MGCaptureDeviceCapabilitySetting getCaptureDeviceCapability(int deviceIndex) {

        return mCamera.getCaptureDeviceCapability(deviceIndex);
    }

    public void startAutoFocus(RectF region) {
        mCamera.startAutoFocus(region);
    }

    public void setAutoExposureRect(RectF region) {
        mCamera.setAutoExposureRect(region);
    }

    public void setEnableLiveSticker(boolean enable) {
        if (mCamera != null) {
            mCamera.setEnableLiveSticker(enable);
        }
    }

    public void setEnableBeauty(boolean enable) {
        if (mCamera != null) {
            mCamera.setEnableBeauty(enable);
        }
    }

    public void setBeautifyParam(MGFaceBeautySetting.FilterPamera param, float value) {
        if (mCamera != null) {
            mCamera.setBeautifyParam(param, value);
        }
    }

    public void showSticker(String faceId) {
        if (mCamera != null) {
            mCamera.showSticker(faceId);
        }
    }

    public void removeAllCaptureVideoFilter() {
        if (mCamera != null) {
            mCamera.removeAllCaptureVideoFilter();
        }
    }

    /**
     * Unlike removeAllCaptureVideoFilter above, this has no null guard and needs a live camera.
     */
    public void removeCaptureVideoFilter(List<String> supportedNvsEffects) {
        mCamera.removeCaptureVideoFilter(supportedNvsEffects);
    }

    public void setWaterMarkImage(String imageFile) {
        if (mCamera != null) {
            mCamera.setWaterMarkImage(imageFile);
        }
    }

    public void setWaterMarkPosition(final MGWaterMarkSetting.WaterMarkPosition pos, final float margin) {
        if (mCamera != null) {
           mCamera.setWaterMarkPosition(pos, margin);
        }
    }

    public enum VideoRecordState {
        Recording,
        RecordCompleted,
        RecordStop,
        VideoRecordState {}
    }

    /**
     * Result codes returned by startRecorder and stopRecording; both return Unknow when there is
     * no camera.
     */
    public enum VideoRecordError {
        Unknow,
        Success,
        InvalidRecordingTime,
        LessMinRecordingTime,
        MoreMaxDuration
    }

    public VideoRecordError startRecorder() {
        if (mCamera != null) {
            return mCamera.startRecording();
        }

        return VideoRecordError.Unknow;
    }

    public VideoRecordError stopRecording() {
        if (mCamera != null) {
            return mCamera.stopRecording();
        }

        return VideoRecordError.Unknow;
    }

    /**
     * Returns true when there is no camera, as deleteAllRecorder does, so true alone does not
     * prove that anything was deleted.
     */
    public boolean deleteLastRecorder() {
        if (mCamera != null) {
            return mCamera.deleteLastRecorder();
        }

        return true;
    }

    public boolean deleteAllRecorder() {
        if (mCamera != null) {
            return mCamera.deleteAllRecorder();
        }

        return true;
    }

    /**
     * -1 marks the case where no camera is present.
     */
    public float getMovieDuration() {
        if (mCamera != null) {
            return mCamera.getMoveDuration();
        }

        return -1;
    }

    public void setMinRecordingTime(int minSec) {
        if (mCamera != null) {
            mCamera.setMinRecordingTime(minSec);
        }
    }

    public void setMaxRecordingTime(int maxSec) {
        if (mCamera != null) {
            mCamera.setMaxRecordingTime(maxSec);
        }
    }

    /**
     * Falls back to 0 without a camera; getMaxRecordingTime does the same.
     */
    public int getMinRecordingTime() {
        if (mCamera != null) {
            return mCamera.getMinRecordingTime();
        }

        return 0;
    }

    public int getMaxRecordingTime() {
        if (mCamera != null) {
            return mCamera.getMaxRecordingTime();
        }

        return 0;
    }

    public void switchFilter(String filterName) {
        if (mCamera != null) {
            mCamera.switchFilter(filterName);
        }
    }

    public void switchCamera() {
        if (mCamera != null) {
            mCamera.switchCamera();
        }
    }

    /**
     * -1 signals that no camera is present.
     */
    public int getCameraDeviceCount() {
        if (mCamera != null) {
            return mCamera.getCaptureDeviceCount();
        }

        return -1;
    }

    public void setCaptureDeviceCallback(MGCaptureDeviceListener callback) {
        if (mCamera != null) {
            mCamera.setCaptureDeviceCallback(callback);
        }
    }

    /**
     * Each constant stores a speed factor: 1.0 for NORMAL, above 1 for FAST and HYPER, below 1 for
     * SLOW and EPIC. setRecordSpeed passes the whole constant to the camera.
     */
    public enum CameraSpeedMode {
        NORMAL(1.0f),
        FAST(1.5f),
        HYPER(3.0f),
        SLOW(0.5f),
        EPIC(0.35f);

        private float speedMode;

        CameraSpeedMode(float mode) {
            this.speedMode = mode;
        }
    }

    public void setFlashMode(boolean enableFlash) {
        if (mCamera != null) {
            mCamera.setFlashEnabled(enableFlash);
        }
    }

    /**
     * Unguarded, like the speed, zoom, filter-name and filter-engine calls after it; each needs
     * the camera to exist, that is, to be called before destroy.
     */
    public boolean isFlashOn() {
        return mCamera.isFlashOn();
    }

    public void setRecordSpeed(CameraSpeedMode speedMode) {
        mCamera.setRecordSpeed(speedMode);
    }

    public void setZoom(int mode) {
        mCamera.setZoom(mode);
    }

    public int getZoom() {
        return mCamera.getZoom();
    }

    public List<String> listAllFilterNames() {
        return mCamera.listAllFilterNames();
    }

    public MGFilterEngine getFilterEngine() {
        return mCamera.getFilterEngine();
    }

    public void setDisableContinueFoucs(boolean flag) {
        if (mCamera != null) {
            mCamera.setDisableContinueFoucs(flag);
        }
    }

    /**
     * captureFrame and compileVideo both return null when there is no camera, so callers must
     * check for null.
     */
    public Bitmap captureFrame() {
        if (mCamera != null) {
            return mCamera.captureFrame();
        }

        return null;
    }

    public String compileVideo() {
        if (mCamera != null) {
            return mCamera.compileVideo();
        }

        return null;
    }

    public void setVideoCameraListener(MGVideoFilterListener listener) {
        if (mCamera != null) {
            mCamera.setVideoCameraListener(listener);
        }
    }

    /**
     * Registered on the camera as its video record delegate, although the public method name says
     * listener.
     */
    public void setRecordVideoListener(MGRecorderVideoListener listener) {
        if (mCamera != null) {
            mCamera.setVideoRecordDelegate(listener);
        }
    }

    public void setVideoCompileListener(MGVideoCompileListener listener) {
        if (mCamera != null) {
            mCamera.setVideoCompileListener(listener);
        }
    }

    public void setMusicInfo(MGMusicInfo musicInfo) {
        if (mCamera != null) {
            mCamera.setMusicInfo(musicInfo);
        }
    }

    public void setMusicSoundGain(float gain) {
        if (mCamera != null) {
            mCamera.setMusicSoundGain(gain);
        }
    }

    /**
     * Both gain getters return -1 when there is no camera.
     */
    public float getMusicSoundGain() {
        if (mCamera != null) {
            return mCamera.getMusicSoundGain();
        }

        return -1;
    }

    public void setAudioSoundGain(float gain) {
        if (mCamera != null) {
            mCamera.setAudioSoundGain(gain);
        }
    }

    public float getAudioSoundGain() {
        if (mCamera != null) {
            return mCamera.getAudioSoundGain();
        }

        return -1;
    }

    public void setMicMute(boolean isMute) {
        if (mCamera != null) {
            mCamera.setMicMute(isMute);
        }
    }

    public boolean getMicMute() {
        if (mCamera != null) {
            return mCamera.getMicMute();
        }

        return false;
    }

    public MGMusicInfo getMusicInfo() {
        if (mCamera != null) {
            return mCamera.getMusicInfo();
        }

        return null;
    }

    /**
     * Returns null rather than an empty list when there is no camera; setClipData and clearData
     * then do nothing.
     */
    public ArrayList<ClipInfo> listClipData() {
        if (mCamera != null) {
            return mCamera.listClipData();
        }

        return null;
    }

    public void setClipData(ArrayList<ClipInfo> infoList) {
        if (mCamera != null) {
            mCamera.setClipData(infoList);
        }
    }

    public void clearData() {
        if (mCamera != null) {
            mCamera.clearData();
        }
    }

    public void setHardwareErrorListener(MGHardwareErrorListener listener) {
        if (mCamera != null) {
            mCamera.setHardwareErrorListener(listener);
        }
    }
}
