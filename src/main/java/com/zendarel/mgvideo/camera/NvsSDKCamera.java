/*
 * Drives a camera capture session through the NvsStreamingContext singleton. It attaches a live
 * preview view to the given layout, records segments into files and keeps each finished segment as
 * a ClipInfo, then joins them with optional music into one output file. The constructor calls
 * prepare, which connects the preview to that view, so startPerview renders into it.
 * startRecording and stopRecording bracket each segment, and stopRecording is the only method that
 * appends to the segment list. Recording length is the sum of trimmed clip spans divided by their
 * speed, and the moreMaxRecorderTime flag keeps the automatic stop at the maximum from firing
 * twice until a segment is deleted.
 */
package com.zendarel.mgvideo.camera;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.RectF;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.meicam.sdk.NvsAVFileInfo;
import com.meicam.sdk.NvsAudioClip;
import com.meicam.sdk.NvsAudioResolution;
import com.meicam.sdk.NvsAudioTrack;
import com.meicam.sdk.NvsCaptureVideoFx;
import com.meicam.sdk.NvsLiveWindow;
import com.meicam.sdk.NvsLiveWindowExt;
import com.meicam.sdk.NvsRational;
import com.meicam.sdk.NvsStreamingContext;
import com.meicam.sdk.NvsTimeline;
import com.meicam.sdk.NvsVideoClip;
import com.meicam.sdk.NvsVideoResolution;
import com.meicam.sdk.NvsVideoTrack;
import com.zendarel.mgvideo.audio.MGMusicInfo;
import com.zendarel.mgvideo.filter.MGFilter;
import com.zendarel.mgvideo.filter.MGFilterEngine;
import com.zendarel.mgvideo.listener.MGCaptureDeviceListener;
import com.zendarel.mgvideo.listener.MGHardwareErrorListener;
import com.zendarel.mgvideo.listener.MGRecorderVideoListener;
import com.zendarel.mgvideo.listener.MGVideoCompileListener;
import com.zendarel.mgvideo.listener.MGVideoFilterListener;
import com.zendarel.mgvideo.movie.ClipInfo;
import com.zendarel.mgvideo.recorder.MGVideoRecorder;
import com.zendarel.mgvideo.settings.MGCaptureDeviceCapabilitySetting;
import com.zendarel.mgvideo.settings.MGFaceBeautySetting;
import com.zendarel.mgvideo.settings.MGVideoRecorderSetting;
import com.zendarel.mgvideo.settings.MGVideoSetting;
import com.zendarel.mgvideo.settings.MGWaterMarkSetting;
import com.zendarel.mgvideo.utils.Nvs.MGMiscUtil;
import com.zendarel.mgvideo.utils.Nvs.PathUtil;
import com.zendarel.mgvideo.video.MGVideoResult;

import java.io.File;
import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;

/**
 * video Camera
 */

class NvsSDKCamera implements ICamera, NvsStreamingContext.CompileCallback, NvsStreamingContext.CompileCallback2,NvsStreamingContext.HardwareErrorCallback {

    /**
     * Builtin capture effect name used for the skin beauty parameters and as the MGFilterEngine's
     * starting filter name; setBeautifyParam finds the effect by comparing against it, ignoring
     * case.
     */
    private static final String mtBeautyFilter = "Beauty";
    /**
     * Builtin capture effect name for face-shape parameters and stickers; setBeautifyParam,
     * setEnableLiveSticker and showSticker all select it.
     */
    private static final String mtFaceFilter = "Face Effect";

    /**
     * Parent view that prepare adds the live window to; it must be non-null for the SurfaceView
     * and TextureView window types.
     */
    private RelativeLayout mRelativeLayout = null;
    private Context mContext;
    /**
     * prepare creates only one of these two preview views, chosen by the window type at that time,
     * and captureFrame picks between them by the window type in the current settings.
     */
    private NvsLiveWindow mNvsLiveWindow = null;
    private NvsLiveWindowExt mNvsLiveWindowExt = null;
    /**
     * Replaced by the constructor argument when that is non-null, and by setVideoSetting at any
     * time; recording limits, facing, encode size and output path are all read from it at call
     * time.
     */
    private MGVideoRecorderSetting mCameraSetting = new MGVideoRecorderSetting();
    /**
     * Finished segments in recording order; only stopRecording adds to it, the delete methods
     * remove the last entry or everything, and setClipData swaps in the caller's list.
     */
    private ArrayList<ClipInfo> mVideoClipList = new ArrayList<>();
    /**
     * Speed factor for recording: stopRecording stores it in each new ClipInfo, and recorded
     * durations are divided by it, so a speed of 0.5 doubles a segment's counted length.
     */
    private float mSpeed = 1.0f;
    private MGRecorderVideoListener mRecorderVideoListener = null;
    private String mCurrentCapturePath;//从摄像头录制得到的路径
    private String mWaterFileName = ""; //水印文件路径
    /**
     * Latch set once the total reaches the maximum, either by the duration callback or by
     * stopRecording, so the callback stops recording and reports RecordCompleted only once; only
     * deleteLastRecorder and deleteAllRecorder clear it.
     */
    private boolean moreMaxRecorderTime = false;
    /**
     * Receives the filter engine immediately in setVideoCameraListener and again after each
     * switchFilter.
     */
    private MGVideoFilterListener mCameraDelegate;
    private MGFaceBeautySetting mFaceBeautySetting;
    private MGVideoCompileListener mVideoCompileListener = null;
    private MGHardwareErrorListener mHardwareErrorListener = null;
    private MGMusicInfo mMusicInfo;
    /**
     * Gains applied at compile time: the music gain goes to the appended music clip, and the audio
     * gain goes to every recorded clip unless mMute is set, in which case clips get 0.
     */
    private float mMusicSoundGain = 1.0f;
    private float mAudioSoundGain = 1.0f;
    private boolean mMute;
    /**
     * Holds the current filter name and parameters; it starts with the beauty filter name, so a
     * listener sees that name until switchFilter or a beauty or sticker call changes it.
     */
    private MGFilterEngine mFilterEngine;

    /**
     * Keeps the default settings when mMGVideoSetting is null, then calls prepare, so the preview
     * view is attached to playerWindow during construction.
     */
    public NvsSDKCamera(Context context, MGVideoRecorderSetting mMGVideoSetting,RelativeLayout playerWindow) {
        this.mContext = context;
        this.mRelativeLayout = playerWindow;
        if (mMGVideoSetting != null)
            this.mCameraSetting = mMGVideoSetting;
        mFaceBeautySetting = new MGFaceBeautySetting();
        MGFilter filter = new MGFilter();
        filter.setName(mtBeautyFilter);
        mFilterEngine = new MGFilterEngine(filter);
        prepare();
    }

    /*
    开始预览摄影头
     */
    @Override
    public boolean startPerview() {
        // Facing code passed to startCapturePreview: 0 for the back camera, 1 for any other facing
        // value.
        int facing = 0;
        if (mCameraSetting.getFacing() == MGCameraConfigs.CameraFacing.Back)
            facing = 0;
        else {
            facing = 1;
        }

        // Levels 0, 1 and 2 pass through unchanged as the capture resolution grade, and any other
        // level falls back to 1; for example, level 5 gives 1.
        int captureResolution = 1;
        switch (mCameraSetting.getLevel()) {
            case 0:
                captureResolution = 0;
                break;
            case 1:
                captureResolution = 1;
                break;
            case 2:
                captureResolution = 2;
                break;
            default:
                captureResolution = 1;
                break;
        }
        // The result is the success flag reported by startCapturePreview for the chosen facing,
        // resolution and preview flags.
        int previewFlags = getPreviewFlags();
        return NvsStreamingContext.getInstance().startCapturePreview(facing, captureResolution, previewFlags, null);
    }

    /*
    暂停预览摄影头
     */
    @Override
    public void pausePerview() {
        // Uses the context-wide stop() rather than a capture-specific call; startPerview starts
        // the preview again.
        NvsStreamingContext.getInstance().stop();
    }

    /*
     * 设置水印文件路径
     */
    @Override
    public void setWaterMarkImage(String filepath) {
        // The path is kept so setWaterMarkPosition can re-apply the same image. The 0.5 here sits
        // where setWaterMarkPosition passes alpha, and position code 1 with 15, 15 matches that
        // method's defaults.
        mWaterFileName = filepath;
        NvsStreamingContext.getInstance().setUserWatermarkForCapture(filepath, 0, 0, 0.5f, 1, 15, 15);
    }


    /*
    * 设置水印文件的位置以及透明度
    */
    @Override
    public void setWaterMarkPosition(MGWaterMarkSetting.WaterMarkPosition mWaterMarkPosition, float alpha) {
        // Position code 1 is the fallback for every enum value not listed below; the codes are
        // passed straight to setUserWatermarkForCapture.
        int position = 1;
        switch (mWaterMarkPosition) {
            case TopRight:
                position = 0;
                break;
            case BottomLeft:
                position = 2;
                break;
            case BottomRight:
                position = 3;
                break;
            default:
                break;
        }

        // Depends on setWaterMarkImage having stored the image path first, since only the position
        // and alpha change here.
        NvsStreamingContext.getInstance().setUserWatermarkForCapture(mWaterFileName, 0, 0, alpha, position, 15, 15);
    }

    /*
     * 底层画面容器(以及一些准备工作)
     */
    @Override
    public boolean prepare() {
        //根据窗口类型连接预览
        if (mCameraSetting.getWindowType() == MGVideoSetting.WindowType.SurfaceView) {
            // A SurfaceView window type uses NvsLiveWindow, sized to fill the parent layout, and
            // the result says whether the context accepted it as the capture preview target.
            mNvsLiveWindow = new NvsLiveWindow(mContext);
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            mNvsLiveWindow.setLayoutParams(params);
            mRelativeLayout.addView(mNvsLiveWindow);
            return NvsStreamingContext.getInstance().connectCapturePreviewWithLiveWindow(mNvsLiveWindow);
        } else if (mCameraSetting.getWindowType() == MGVideoSetting.WindowType.TextureView) {
            // The TextureView type uses NvsLiveWindowExt with the same full-size layout and its
            // own connect call.
            mNvsLiveWindowExt = new NvsLiveWindowExt(mContext);
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            mNvsLiveWindowExt.setLayoutParams(params);
            mRelativeLayout.addView(mNvsLiveWindowExt);
            return NvsStreamingContext.getInstance().connectCapturePreviewWithLiveWindowExt(mNvsLiveWindowExt);
        } else {
            // Any other window type creates no view, so captureFrame later returns null for it.
            return false;
        }
    }

    /*
     * 开始录制
     */
    @Override
    public MGVideoRecorder.VideoRecordError startRecording() {
        // The duration callback is registered on every start, so it reads the current mSpeed and
        // settings; it runs while the segment records and turns the raw recorded duration into a
        // total for the listener.
        NvsStreamingContext.getInstance().setCaptureRecordingDurationCallback(new NvsStreamingContext.CaptureRecordingDurationCallback() {
            @Override
            public void onCaptureRecordingDuration(int captureDeviceIndex, long recordedDuration) {
                // Adds the in-progress segment, scaled by speed and divided by 1000, to the
                // finished segments; for example, recordedDuration 3,000,000 at speed 1.5 gives
                // 2000 plus getTotalLength.
                float currentDuration = getTotalLength() + recordedDuration / mSpeed / 1000.0f;
                // Progress is a plain ratio to the maximum and is not clamped to 1.
                float progress = currentDuration / mCameraSetting.getMaxRecorderTime();
                // The latch makes the automatic stop happen once: stopRecording is called and
                // RecordCompleted is reported, and later callbacks only report progress.
                if (currentDuration >= mCameraSetting.getMaxRecorderTime() && !moreMaxRecorderTime) {
                    moreMaxRecorderTime = true;
                    stopRecording();
                    if(mRecorderVideoListener != null )
                        mRecorderVideoListener.onMovieRecordStateChanged(MGVideoRecorder.VideoRecordState.RecordCompleted);
                }
                if(mRecorderVideoListener != null)
                    mRecorderVideoListener.onMovieRecordProgressChanged(progress, currentDuration);
            }
        });
        // A new file path is generated even when the limit check below rejects the start.
        int maxDurationMs = mCameraSetting.getMaxRecorderTime();
        mCurrentCapturePath = PathUtil.getRecordFilePath(mContext);
        // Refuses to start when the finished segments already fill the maximum, reporting
        // MoreMaxDuration both to the listener and as the return value.
        if(getTotalLength() >= maxDurationMs){
            if(mRecorderVideoListener != null)
                mRecorderVideoListener.onMovieRecordFailed(MGVideoRecorder.VideoRecordError.MoreMaxDuration);
            return MGVideoRecorder.VideoRecordError.MoreMaxDuration;
        }
       //gop
        Hashtable<String, Object> videoRecordOptions = new Hashtable<>();
        // Only this one recording option is given, and its value is handed to the recorder
        // unchanged.
        videoRecordOptions.put("gopsize",5);
        // A false result from startRecording is reported as Unknow, and nothing is added to the
        // segment list.
        boolean isOK = NvsStreamingContext.getInstance().startRecording(mCurrentCapturePath, 0, videoRecordOptions);
        if (!isOK) {
            if(mRecorderVideoListener != null)
                mRecorderVideoListener.onMovieRecordFailed(MGVideoRecorder.VideoRecordError.Unknow);
            return MGVideoRecorder.VideoRecordError.Unknow;
        }
        // The Recording state is reported only after the engine has accepted the start.
        if(mRecorderVideoListener != null)
            mRecorderVideoListener.onMovieRecordStateChanged(MGVideoRecorder.VideoRecordState.Recording);
        return  MGVideoRecorder.VideoRecordError.Success;
    }

    /*
     * 获取当前录制视频长度
     */
    private long getTotalLength() {
        // Sums each clip's trimmed span divided by its speed. The compound += narrows the float
        // back to long on every step, so one clip from 0 to 1000 at speed 1.5 adds 666, not
        // 666.67.
        long len = 0;
        for (ClipInfo info : mVideoClipList)
            len += (info.getTrimOut() - info.getTrimIn()) / info.getSpeed();
        return len;
    }

    /*
     * 获取选定的AR模式
     */
    private int getPreviewFlags() {
        // Default 4 is used for any preview flag value not listed; NORMAL, AR_FACE and ALL map to
        // 0, 40 and 44, which are passed as they are to startCapturePreview.
        int previewFlags = 4;
        switch (mCameraSetting.getPerviewFlag()) {
            case NORMAL:
                previewFlags = 0;
                break;
            case AR_FACE:
                previewFlags = 40;
                break;
            case ALL:
                previewFlags = 44;
                break;
            default:
                break;
        }
        return previewFlags;
    }

    /*
     * 判断是否在录制
     */
    @Override
    public boolean isRecording() {
        // Engine state 2 is the same value that getCameraState reports as StateRecordStarting.
        return NvsStreamingContext.getInstance().getStreamingEngineState() == 2;
    }

    /*
     * 停止录制
     */
    @Override
    public MGVideoRecorder.VideoRecordError stopRecording() {
        // Calling this while not recording returns Unknow without touching files or the listener.
        if (!isRecording())
            return MGVideoRecorder.VideoRecordError.Unknow;
        // The file is inspected only after stopRecording returns, since its duration decides
        // whether the segment is kept.
        NvsStreamingContext.getInstance().stopRecording();
        MGVideoRecorder.VideoRecordError error = MGVideoRecorder.VideoRecordError.Success;
        // A null file info returns Unknow before RecordStop is reported and before the segment
        // list changes.
        NvsAVFileInfo avFileInfo = NvsStreamingContext.getInstance().getAVFileInfo(mCurrentCapturePath);
        if(avFileInfo == null)
            return MGVideoRecorder.VideoRecordError.Unknow;
        long currentLength = avFileInfo.getDuration();
        if (avFileInfo != null) {
            // Segments at or below the minimum segment setting times 1000 are deleted from disk
            // and reported as LessMinRecordingTime; for example, with a minimum segment of 2, a
            // file duration of 2000 or less is discarded.
            if (currentLength <= mCameraSetting.getMinRecorderSegment() * 1000) {
                File file = new File(mCurrentCapturePath);
                if (file.exists())
                    file.delete();
                error = MGVideoRecorder.VideoRecordError.LessMinRecordingTime;
                if (mRecorderVideoListener != null) {
                    mRecorderVideoListener.onMovieRecordFailed(MGVideoRecorder.VideoRecordError.LessMinRecordingTime);
                }

            } else {
                // Only files with a video stream are added. The trim range runs from 0 to the
                // duration divided by 1000, and the current mSpeed is stored, so later speed
                // changes do not alter this clip.
                if (avFileInfo.getVideoStreamCount() > 0) {
                    long currentMaxDurationMs = avFileInfo.getDuration() / 1000;
                    ClipInfo info = new ClipInfo();
                    info.setFilePath(mCurrentCapturePath);
                    info.setSpeed(mSpeed);
                    info.changeTrimIn(0);
                    info.changeTrimOut(currentMaxDurationMs);
                    mVideoClipList.add(info);
                }
            }
        }
        // RecordStop is reported for both a kept and a discarded segment.
        if(mRecorderVideoListener != null)
            mRecorderVideoListener.onMovieRecordStateChanged(MGVideoRecorder.VideoRecordState.RecordStop);
        // Sets the latch when the finished segments reach the maximum, so a later callback does
        // not trigger a second automatic stop.
        if (getTotalLength() >= mCameraSetting.getMaxRecorderTime() && !moreMaxRecorderTime)
            moreMaxRecorderTime = true;
        return error;
    }


    /*
     * 删除当前的视频段
     */
    @Override
    public boolean deleteLastRecorder() {
        // Returns false while recording or when there is nothing to delete.
        if(isRecording())
            return false;
        if(mVideoClipList.size() < 1)
            return false;
        // Removes the newest segment's file and entry, then clears the latch so the automatic stop
        // can fire again on the next recording.
        int index = mVideoClipList.size() - 1;
        if (index >= 0 ) {
            ClipInfo info = mVideoClipList.get(index);
            if (info != null) {
                String fileName = info.getFilePath();
                File file = new File(fileName);
                PathUtil.deleteFile(file);
                mVideoClipList.remove(index);
            }
        }
        moreMaxRecorderTime = false;
        return true;
    }

    /*
     * 删除所有的视频段
     */
    @Override
    public boolean deleteAllRecorder() {
        // Fails while recording or when the list is null or empty; otherwise it deletes every
        // segment file.
        if(isRecording())
            return false;
        if(mVideoClipList == null)
            return false;
        if(mVideoClipList.size() < 1)
            return false;
        for (ClipInfo info : mVideoClipList) {
            String fileName = info.getFilePath();
            File file = new File(fileName);
            PathUtil.deleteFile(file);
        }
        // A new list replaces the old one instead of clearing it, so a list handed out earlier by
        // listClipData keeps its old entries.
        mVideoClipList = new ArrayList<>();
        moreMaxRecorderTime = false;
        return true;
    }

    /*
     * 设置滤镜
     */
    @Override
    public void switchFilter(String filterName) {
        // Only the engine's name changes here; the listener is handed the same engine object after
        // the change.
        mFilterEngine.setFilterName(filterName);
        if(mCameraDelegate != null)
            mCameraDelegate.onFilterChanged(mFilterEngine);
    }

    /*
    * 切换摄影头
    */
    @Override
    public void switchCamera() {
        // Flips between Back and Front, then restarts the preview with the new facing; any other
        // facing value is left as it is, but the preview still restarts.
        if (mCameraSetting.getFacing() == MGCameraConfigs.CameraFacing.Back)
            mCameraSetting.setFacing(MGCameraConfigs.CameraFacing.Front);
        else if (mCameraSetting.getFacing() == MGCameraConfigs.CameraFacing.Front)
            mCameraSetting.setFacing(MGCameraConfigs.CameraFacing.Back);
        startPerview();
    }

    /*
     * 获取摄影头数量
     */
    @Override
    public int getCaptureDeviceCount() {
        return NvsStreamingContext.getInstance().getCaptureDeviceCount();
    }

    /*
     * 获取摄影头能力,具体功能看参数
     */
    @Override
    public MGCaptureDeviceCapabilitySetting getCaptureDeviceCapability(int deviceIndex) {
        // Fields are copied one by one into an MGCaptureDeviceCapabilitySetting, so a capability
        // not listed here is not exposed.
        NvsStreamingContext.CaptureDeviceCapability capability = NvsStreamingContext.getInstance().getCaptureDeviceCapability(deviceIndex);
        MGCaptureDeviceCapabilitySetting mIcaptureDeviceCapabilitySet = new MGCaptureDeviceCapabilitySetting();
        mIcaptureDeviceCapabilitySet.supportAutoFocus = capability.supportAutoFocus;
        mIcaptureDeviceCapabilitySet.supportAutoExposure = capability.supportAutoExposure;
        mIcaptureDeviceCapabilitySet.supportZoom = capability.supportZoom;
        mIcaptureDeviceCapabilitySet.maxZoom = capability.maxZoom;
        mIcaptureDeviceCapabilitySet.zoomRatios = capability.zoomRatios;
        mIcaptureDeviceCapabilitySet.supportFlash = capability.supportFlash;
        mIcaptureDeviceCapabilitySet.supportExposureCompensation = capability.supportExposureCompensation;
        mIcaptureDeviceCapabilitySet.minExposureCompensation = capability.minExposureCompensation;
        mIcaptureDeviceCapabilitySet.maxExposureCompensation = capability.maxExposureCompensation;
        mIcaptureDeviceCapabilitySet.exposureCompensationStep = capability.exposureCompensationStep;
        return mIcaptureDeviceCapabilitySet;
    }

    /*
     * 设置摄影头或录制的动态监听
     */
    @Override
    public void setCaptureDeviceCallback(final MGCaptureDeviceListener callback) {
        // Because of the null checks on callback, a null listener still installs the SDK callback,
        // which then only forwards recording events to mRecorderVideoListener.
        NvsStreamingContext.getInstance().setCaptureDeviceCallback(new NvsStreamingContext.CaptureDeviceCallback() {
            @Override
            public void onCaptureDeviceCapsReady(int deviceIndex) {
                if (callback == null)
                    return;
                callback.onCaptureDeviceCapsReady(deviceIndex);
            }

            @Override
            public void onCaptureDevicePreviewResolutionReady(int deviceIndex) {
                if (callback == null)
                    return;
                callback.onCaptureDevicePreviewResolutionReady(deviceIndex);
            }

            @Override
            public void onCaptureDevicePreviewStarted(int deviceIndex) {
                if (callback == null)
                    return;
                callback.onCaptureDevicePreviewStarted(deviceIndex);
            }

            @Override
            public void onCaptureDeviceError(int deviceIndex, int errorCode) {
                if (callback == null)
                    return;
                callback.onCaptureDeviceError(deviceIndex, errorCode);
            }

            @Override
            public void onCaptureDeviceStopped(int deviceIndex) {
                if (callback == null)
                    return;
                callback.onCaptureDeviceStopped(deviceIndex);
            }

            @Override
            public void onCaptureDeviceAutoFocusComplete(int deviceIndex, boolean succeeded) {
                if (callback == null)
                    return;
                callback.onCaptureDeviceAutoFocusComplete(deviceIndex, succeeded);
            }

            @Override
            public void onCaptureRecordingFinished(int deviceIndex) {
                // Recording events go to the recorder listener, not the given callback, and report
                // the path of the last started segment with its video info.
                if (mRecorderVideoListener != null) {
                    MGVideoResult result = new MGVideoResult();
                    result.videoPath = mCurrentCapturePath;
                    result.videoInfo = MGMiscUtil.getVideoInfo(mCurrentCapturePath);
                    mRecorderVideoListener.onMovieRecordComplete(result);
                }
            }

            @Override
            public void onCaptureRecordingError(int deviceIndex) {
                // Recording errors carry no detail here and are reported as Unknow.
                if (mRecorderVideoListener != null) {
                    mRecorderVideoListener.onMovieRecordFailed(MGVideoRecorder.VideoRecordError.Unknow);
                }
            }
        });
    }

    /*
     * 设置是否开启闪光灯
     */
    @Override
    public void setFlashEnabled(boolean enable) {
        NvsStreamingContext.getInstance().toggleFlash(enable);
    }

    /*
     * 闪光灯当前状态
     */
    @Override
    public boolean isFlashOn() {
        return NvsStreamingContext.getInstance().isFlashOn();
    }

    /*
     * 设置最小录制时长
     */
    @Override
    public void setMinRecordingTime(int minDurationMs) {
        // Stores the overall minimum that compileVideo checks; stopRecording uses the separate
        // minimum segment setting instead.
        mCameraSetting.setMinRecorderTime(minDurationMs);
    }

    /*
     * 设置最大录制时长
     */
    @Override
    public void setMaxRecordingTime(int maxDurationMs) {
        // The new maximum is read at the next duration callback, start or compile; it does not
        // clear the latch.
        mCameraSetting.setMaxRecorderTime(maxDurationMs);
    }

    /*
     * 获取最小录制时长
     */
    @Override
    public int getMinRecordingTime() {
        return mCameraSetting.getMinRecorderTime();
    }

    /*
     * 获取最大录制时长
     */
    @Override
    public int getMaxRecordingTime() {
        return mCameraSetting.getMaxRecorderTime();
    }

    /*
     * 开启摄影头数据回调
     */
    @Override
    public void setVideoCameraListener(MGVideoFilterListener delegate) {
        // The delegate is called at once with the current engine, so it must not be null.
        mCameraDelegate = delegate;
        mCameraDelegate.onFilterChanged(mFilterEngine);
    }

    /*
     * 设置录制视频监听
     */
    @Override
    public void setVideoRecordDelegate(MGRecorderVideoListener delegate) {
        mRecorderVideoListener = delegate;
    }

    /*
     * 设置美颜效果
     */
    @Override
    public void setEnableBeauty(boolean isOpen) {
        // Selects the beauty filter name on the engine, then pushes the stored strength, whitening
        // and reddening values, or zero for all three when beauty is off; setBeautifyParam updates
        // or appends the effect itself.
        mFaceBeautySetting.setEnableBeauty(isOpen);
        mFilterEngine.setFilterName(mtBeautyFilter);
        if(isOpen) {
            this.setBeautifyParam(MGFaceBeautySetting.FilterPamera.STRENGTH, (float) mFaceBeautySetting.getStrength());
            this.setBeautifyParam(MGFaceBeautySetting.FilterPamera.WHITENING, (float) mFaceBeautySetting.getWhitening());
            this.setBeautifyParam(MGFaceBeautySetting.FilterPamera.REDDENING, (float) mFaceBeautySetting.getReddening());
        }else{
            this.setBeautifyParam(MGFaceBeautySetting.FilterPamera.STRENGTH, 0);
            this.setBeautifyParam(MGFaceBeautySetting.FilterPamera.WHITENING, 0);
            this.setBeautifyParam(MGFaceBeautySetting.FilterPamera.REDDENING, 0);
        }
    }

    /*
     * 设置是否打开直播贴纸
     */
    @Override
    public void setEnableLiveSticker(boolean isOpen) {
        if(isOpen){
            // Turning on sets the beautification asset path on the engine's face effect entry;
            // turning off clears its Face Ornament value with null.
            String dirPath = "assets:/NvBeautification.asset";
            mFilterEngine.setFilterName(mtFaceFilter);
            mFilterEngine.setFilterParam("Beautification Package", dirPath);
        }else{
            mFilterEngine.setFilterName(mtFaceFilter);
            mFilterEngine.setFilterParam("Face Ornament", null);
        }
    }

    /*
     * 显示贴纸样式
     */
    @Override
    public void showSticker(String sticker) {
        // Sets the sticker as the face effect's Face Ornament parameter on the engine; this change
        // is not sent to the filter listener here.
        mFilterEngine.setFilterName(mtFaceFilter);
        mFilterEngine.setFilterParam("Face Ornament", sticker);
    }

    /*
     * 删除所有滤镜
     */
    @Override
    public void removeAllCaptureVideoFilter() {
        // Removes every capture effect, including the beauty and face effects, which
        // setBeautifyParam appends again on its next call.
        NvsStreamingContext.getInstance().removeAllCaptureVideoFx();
    }

    /*
     * 获取录制视频的时长
     */
    @Override
    public float getMoveDuration() {
        // Returns getTotalLength as a float, so the per-step truncation done there carries over.
        return getTotalLength();
    }

    /**
     * Replaces the settings object as a whole; a preview already running keeps its facing and
     * resolution until startPerview runs again.
     */
    @Override
    public void setVideoSetting(MGVideoRecorderSetting setting) {
        mCameraSetting = setting;
    }

    /**
     * Replacing the setting re-applies the beauty on or off state and its three values at once.
     */
    @Override
    public void setFaceBeautySetting(MGFaceBeautySetting mFaceBeautySetting) {
        this.mFaceBeautySetting = mFaceBeautySetting;
        this.setEnableBeauty(mFaceBeautySetting.getEnableBeauty());
    }

    @Override
    public void setPreviewRatio(float ratio) {

    }

    /*
     * 获取当前录制的状态
     */
    @Override
    public MGVideoRecorder.CameraState getCameraState() {
        // Maps engine state 2 to StateRecordStarting, 1 to StateCapturing and anything else to
        // StateUnknow.
        int state = NvsStreamingContext.getInstance().getStreamingEngineState();
       MGVideoRecorder.CameraState cameraState ;
        switch (state) {
            case 2:
                cameraState = MGVideoRecorder.CameraState.StateRecordStarting;
                break;
            case 1:
                cameraState = MGVideoRecorder.CameraState.StateCapturing;
                break;
            case 0:
                cameraState = MGVideoRecorder.CameraState.StateUnknow;
                break;
            default:
                cameraState = MGVideoRecorder.CameraState.StateUnknow;
                break;
        }
        return cameraState;
    }

    /**
     * Disabling cancels autofocus, and enabling starts it with a null area.
     */
    @Override
    public void setDisableContinueFoucs(boolean isDisable) {
        if (isDisable)
            NvsStreamingContext.getInstance().cancelAutoFocus();
        else
            NvsStreamingContext.getInstance().startAutoFocus(null);
    }

    /*
     * 设置录制时快放的状态
     */
    @Override
    public void setRecordSpeed(MGVideoRecorder.CameraSpeedMode speedMode) {
        // Speed factors: FAST 1.5, HYPER 3, SLOW 0.5, EPIC 0.35, otherwise 1. The value is read by
        // the running duration callback and stored into the clip when the segment stops.
        switch (speedMode) {
            case FAST:
                mSpeed = 1.5f;
                break;
            case HYPER:
                mSpeed = 3f;
                break;
            case SLOW:
                mSpeed = 0.5f;
                break;
            case EPIC:
                mSpeed = 0.35f;
                break;
            default:
                mSpeed = 1;
                break;

        }
    }

    /*
     * 设置当前焦距
     */
    @Override
    public void setZoom(int zoom) {
        NvsStreamingContext.getInstance().setZoom(zoom);
    }

    /*
     * 获取当前焦距
     */
    @Override
    public int getZoom() {
        return NvsStreamingContext.getInstance().getZoom();
    }


    /*
     * 选定焦点位置
     */
    @Override
    public void startAutoFocus(RectF rectF) {
        NvsStreamingContext.getInstance().startAutoFocus(rectF);
    }

    /*
     * 设置曝光点位置
     */
    @Override
    public void setAutoExposureRect(RectF rectF) {
        NvsStreamingContext.getInstance().setAutoExposureRect(rectF);
    }

    /*
     * 获取当前录界面的视频特征名字
     */
    @Override
    public List<String> listAllBuiltinVideoFilterNames() {
        // Lists builtin names for general video effects, whereas listAllFilterNames lists builtin
        // capture effect names.
        return NvsStreamingContext.getInstance().getAllBuiltinVideoFxNames();
    }

    /*
     * 获取所有的视频特效
     */
    @Override
    public List<String> listAllFilterNames() {
        return NvsStreamingContext.getInstance().getAllBuiltinCaptureVideoFxNames();
    }

    @Override
    public List<String> listAllCaptureVideoFilterNames() {
        // The count is read again at every loop test and null entries are skipped, giving the
        // builtin names of the effects now on the capture chain, in order.
        List<String> filterNameList = new ArrayList<>();
        for (int i = 0; i < NvsStreamingContext.getInstance().getCaptureVideoFxCount(); i++) {
            NvsCaptureVideoFx captureVideoFx = NvsStreamingContext.getInstance().getCaptureVideoFxByIndex(i);
            if (null == captureVideoFx)
                continue;
            filterNameList.add(captureVideoFx.getBuiltinCaptureVideoFxName());
        }
        return filterNameList;
    }

    @Override
    public MGFilterEngine getFilterEngine() {
        return mFilterEngine;
    }

    /*
     * 删除指定名称的视频特效
     */
    @Override
    public void removeCaptureVideoFilter(List<String> filterNameList) {
        // After a removal the index steps back one, so the effect that shifted into slot i is
        // checked too; with effects A, B, B and names [B], slot 1 is removed twice and A stays.
        for (int i = 0; i < NvsStreamingContext.getInstance().getCaptureVideoFxCount(); i++) {
            NvsCaptureVideoFx captureVideoFx = NvsStreamingContext.getInstance().getCaptureVideoFxByIndex(i);
            if (null == captureVideoFx)
                continue;
            String filterName = captureVideoFx.getBuiltinCaptureVideoFxName();
            for (String name : filterNameList) {
                if (filterName.equals(name)) {
                    NvsStreamingContext.getInstance().removeCaptureVideoFx(i);
                    // 删除后后面的特效前移，需重新检查当前位置
                    i--;
                    break;
                }
            }
        }
    }

    /*
     * 设置美颜参数
     */
    @Override
    public void setBeautifyParam(MGFaceBeautySetting.FilterPamera mIfilterPamera, float value) {
        // Skin parameters target the Beauty effect, and the three face-shape parameters switch the
        // target to the Face Effect.
        String filterName = mtBeautyFilter;
        String paramName = null;
        switch (mIfilterPamera) {
            case STRENGTH:
                paramName = "Strength";
                break;
            case REDDENING:
                paramName = "Reddening";
                break;
            case WHITENING:
                paramName = "Whitening";
                break;
            case SHRINK_FACE:
                filterName = mtFaceFilter;
                paramName = "Face Shape Level";
                break;
            case EYE_ENLARGING:
                filterName = mtFaceFilter;
                paramName = "Eye Enlarging";
                break;
            case CHEEK_THINNING:
                filterName = mtFaceFilter;
                paramName = "Cheek Thinning";
                break;
            default:
                break;
        }
        // Updates the first existing effect whose name matches, ignoring case; otherwise it
        // appends a new builtin effect, sets the beautification asset on it and then sets the
        // value.
        String findName = filterName;
        boolean needAppendFx = true;
        int captureVideoFxCount = NvsStreamingContext.getInstance().getCaptureVideoFxCount();
        for (int i = 0; i < captureVideoFxCount; i++) {
            String captureVideoFxName = NvsStreamingContext.getInstance().getCaptureVideoFxByIndex(i).getBuiltinCaptureVideoFxName();
            if (captureVideoFxName.equalsIgnoreCase(findName)) {
                needAppendFx = false;
                NvsStreamingContext.getInstance().getCaptureVideoFxByIndex(i).setFloatVal(paramName, value);
                break;
            }
        }
        if (needAppendFx) {
            // A newly appended effect gets the asset package string whichever of the two filter
            // names it has.
            NvsCaptureVideoFx captureVideoFx = NvsStreamingContext.getInstance().appendBuiltinCaptureVideoFx(filterName);
            captureVideoFx.setStringVal("Beautification Package", "assets:/NvBeautification.asset");
            captureVideoFx.setFloatVal(paramName, value);
        }
    }

    @Override
    public Bitmap captureFrame() {
        // Screenshots the view that prepare created for the current window type; any other type
        // yields null.
        if (mCameraSetting.getWindowType() == MGVideoSetting.WindowType.SurfaceView) {
            return mNvsLiveWindow.takeScreenshot();
        } else if (mCameraSetting.getWindowType() == MGVideoSetting.WindowType.TextureView) {
            return mNvsLiveWindowExt.takeScreenshot();
        } else {
            return null;
        }
    }

    @Override
    public ArrayList<ClipInfo> listClipData() {
        // Returns the live list itself, so changes by the caller alter the segments used by
        // getTotalLength and compileVideo.
        return mVideoClipList;
    }

    @Override
    public void setClipData(ArrayList<ClipInfo> clipList) {
        // Adopts the caller's list without copying it; durations and compile then read from it.
        this.mVideoClipList = clipList;
    }


    @Override
    public String compileVideo() {
        // Compiles only when the total lies between the minimum and maximum recording times,
        // inclusive; otherwise it returns null without touching the SDK.
        long duration = getTotalLength();
        if ((duration > mCameraSetting.getMaxRecorderTime()) || (duration < mCameraSetting.getMinRecorderTime()))
            return null;
        // The timeline uses the configured frame size and frame rate, square pixels, and a fixed
        // 44100 Hz stereo audio format.
        NvsVideoResolution videoEditRes = new NvsVideoResolution();
        videoEditRes.imageWidth = mCameraSetting.getVideoEncodeResolutionWidth();
        videoEditRes.imageHeight = mCameraSetting.getVideoEncodeResolutionHeight();
        videoEditRes.imagePAR = new NvsRational(1, 1);
        NvsRational videoFps = new NvsRational(mCameraSetting.getVideoFPS(), 1);
        NvsAudioResolution nvsAudioResolution = new NvsAudioResolution();
        nvsAudioResolution.sampleRate = 44100;
        nvsAudioResolution.channelCount = 2;
        NvsTimeline mCompileTimeline = NvsStreamingContext.getInstance().createTimeline(videoEditRes, videoFps, nvsAudioResolution);
        NvsVideoTrack videoTrack = mCompileTimeline.appendVideoTrack();
        NvsAudioTrack audioTrack = mCompileTimeline.appendAudioTrack();
        // Each segment is appended in recording order with its own speed and extra rotation;
        // muting sets both gain values of every clip to 0.
        for (ClipInfo info : mVideoClipList) {
            NvsVideoClip videoClip = videoTrack.appendClip(info.getFilePath());
            videoClip.changeSpeed(info.getSpeed());
            if (mMute) {
                videoClip.setVolumeGain(0,0);
            } else {
                videoClip.setVolumeGain(mAudioSoundGain, mAudioSoundGain);
            }
            videoClip.setExtraVideoRotation(info.getRotation());
        }

        // Music goes on the separate audio track, and a null clip from appendClip is skipped.
        if (mMusicInfo != null) {
            NvsAudioClip musicClip = audioTrack.appendClip(mMusicInfo.getFilePath());
            if (musicClip != null)
                musicClip.setVolumeGain(mMusicSoundGain, mMusicSoundGain);
        }
        String filepath = mCameraSetting.getRecorderFilePath();
        // The compile range ends at the video track's duration, so music longer than the recorded
        // clips is cut at that point.
        long recordEndTime = videoTrack.getDuration();
        // The timeline is compiled from 0 to the end of the video track into the configured file path.
        NvsStreamingContext.getInstance().setCompileCallback2(this);
        // The literals 256 and 0 are passed as they are, along with the configured bitrate. On a
        // false result the timeline is removed here; on success, onCompileCompleted removes it.
        boolean isOk = NvsStreamingContext.getInstance().compileTimeline(mCompileTimeline, 0, recordEndTime, filepath, 256, mCameraSetting.getVideoBitrate(), 0);
        if (!isOk) {
            NvsStreamingContext.getInstance().removeTimeline(mCompileTimeline);
            return null;
        }
        // The path is read from the settings again, matching the path that the compile callbacks
        // report.
        return mCameraSetting.getRecorderFilePath();
    }

    @Override
    public void setVideoCompileListener(MGVideoCompileListener callback) {
        // Registers this object for both compile callback interfaces; compileVideo registers the
        // second one again on each call.
        mVideoCompileListener = callback;
        NvsStreamingContext.getInstance().setCompileCallback2(this);
        NvsStreamingContext.getInstance().setCompileCallback(this);
    }

    @Override
    public void setHardwareErrorListener(MGHardwareErrorListener callback) {
        mHardwareErrorListener = callback;
        // The SDK then calls onHardwareError on this object, which forwards to the stored
        // listener.
        NvsStreamingContext.getInstance().setHardwareErrorCallback(this);
    }

    @Override
    public void setMusicInfo(MGMusicInfo mIMusicInfo) {
        mMusicInfo = mIMusicInfo;
    }

    @Override
    public MGMusicInfo getMusicInfo() {
        return mMusicInfo;
    }

    @Override
    public void setMusicSoundGain(float gain) {
        this.mMusicSoundGain = gain;
    }

    @Override
    public float getMusicSoundGain() {
        return mMusicSoundGain;
    }

    @Override
    public void setAudioSoundGain(float gain) {
        this.mAudioSoundGain = gain;
    }

    @Override
    public float getAudioSoundGain() {
        return this.mAudioSoundGain;
    }

    @Override
    public void setMicMute(boolean mute) {
        mMute = mute;
    }

    @Override
    public boolean getMicMute() {
        return mMute;
    }


    /**
     * Clears the list in place, so a list obtained from listClipData empties too. Music, speed and
     * mute are reset, but files on disk, gains, the latch and the settings stay as they are.
     */
    @Override
    public void clearData() {
        mVideoClipList.clear();
        mMusicInfo = new MGMusicInfo();
        mSpeed = 1;
        mMute = false;
    }

    @Override
    public void onCompileProgress(NvsTimeline nvsTimeline, int i) {
        // The progress value from the SDK is passed through unchanged.
        if (mVideoCompileListener != null)
            mVideoCompileListener.onProgressChaned(i);

    }

    @Override
    public void onCompileFinished(NvsTimeline nvsTimeline) {

        // Reported as not cancelled, with the configured output path.
        if (mVideoCompileListener != null) {
            mVideoCompileListener.onCompileFinished(false, mCameraSetting.getRecorderFilePath());
        }
    }

    @Override
    public void onCompileFailed(NvsTimeline nvsTimeline) {
        if (mVideoCompileListener != null) {
            mVideoCompileListener.onCompileFailed();
        }
    }

    /**
     * Passes the cancel flag on, then removes the compiled timeline from the context.
     */
    @Override
    public void onCompileCompleted(NvsTimeline nvsTimeline, boolean isCanceled) {
        if (mVideoCompileListener != null) {
            mVideoCompileListener.onCompileFinished(isCanceled, mCameraSetting.getRecorderFilePath());
        }
        NvsStreamingContext.getInstance().removeTimeline(nvsTimeline);
    }

    @Override
    public void onHardwareError(int errorType, String stringInfo) {
            if(mHardwareErrorListener != null){
                mHardwareErrorListener.onHardwareError(errorType,stringInfo);
            }

    }
}
