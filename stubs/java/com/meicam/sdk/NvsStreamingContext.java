// Stand-in for the Meishe video SDK's NvsStreamingContext (com.meicam.sdk), the engine of a native
// renderer with camera and codec hardware. The stand-in renders nothing and has no hardware: it has
// two capture devices of its own (0 back, with flash and autofocus; 1 front), its previews and
// playback draw plain mid-gray pictures, a recording writes a real MP4 of the time recorded, and a
// compile writes a real MP4 of the compiled stretch (see GrayMovieWriter). It reports through the
// callbacks the way the code expects, on the main thread. Times are in microseconds.
// init takes the path of the app's licence file; the stand-in reads no licence and accepts none.
package com.meicam.sdk;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.RectF;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Hashtable;
import java.util.List;

/**
 * Time here comes from the main thread's uptime clock and handler timers rather than from frames:
 * playback moves the position by elapsed time, and a recording lasts as long as the preview was
 * recording, whatever the picture. Settings that would shape the picture or the encoding are
 * accepted and mostly ignored. These include flags, aspect ratio, exposure area, watermark,
 * bitrate and compile configurations.
 */
public class NvsStreamingContext {
    static final int STATE_STOPPED = 0;
    static final int STATE_CAPTURE_PREVIEW = 1;
    static final int STATE_CAPTURE_RECORDING = 2;
    static final int STATE_PLAYBACK = 3;
    static final int STATE_COMPILE = 5;

    static final int COMPILE_RESOLUTION_CUSTOM = 256;

    /** The effects the stand-in has built in: the names its callers use as built-in effects. */
    private static final List<String> BUILTIN_CAPTURE_VIDEO_FX = Arrays.asList("Beauty", "Face Effect");
    private static final List<String> BUILTIN_VIDEO_FX = Arrays.asList("Video Echo");

    /** Capture picture size for each resolution grade, portrait. */
    private static final int[][] CAPTURE_SIZES = {{360, 640}, {720, 1280}, {1080, 1920}};
    private static final int CAPTURE_FPS = 25;

    public interface CaptureDeviceCallback {
        void onCaptureDeviceCapsReady(int captureDeviceIndex);

        void onCaptureDevicePreviewResolutionReady(int captureDeviceIndex);

        void onCaptureDevicePreviewStarted(int captureDeviceIndex);

        void onCaptureDeviceError(int captureDeviceIndex, int errorCode);

        void onCaptureDeviceStopped(int captureDeviceIndex);

        void onCaptureDeviceAutoFocusComplete(int captureDeviceIndex, boolean succeeded);

        void onCaptureRecordingFinished(int captureDeviceIndex);

        void onCaptureRecordingError(int captureDeviceIndex);
    }

    public interface CaptureRecordingDurationCallback {
        void onCaptureRecordingDuration(int captureDeviceIndex, long duration);
    }

    public interface CompileCallback {
        void onCompileProgress(NvsTimeline timeline, int progress);

        void onCompileFinished(NvsTimeline timeline);

        void onCompileFailed(NvsTimeline timeline);
    }

    public interface CompileCallback2 {
        void onCompileCompleted(NvsTimeline timeline, boolean isCanceled);
    }

    public interface PlaybackCallback {
        void onPlaybackPreloadingCompletion(NvsTimeline timeline);

        void onPlaybackStopped(NvsTimeline timeline);

        void onPlaybackEOF(NvsTimeline timeline);
    }

    public interface PlaybackCallback2 {
        void onPlaybackTimelinePosition(NvsTimeline timeline, long position);
    }

    public interface PlaybackExceptionCallback {
        void onPlaybackException(NvsTimeline timeline, int exceptionType, String exceptionString);
    }

    public interface StreamingEngineCallback {
        void onStreamingEngineStateChanged(int state);

        void onFirstVideoFramePresented(NvsTimeline timeline);
    }

    public interface HardwareErrorCallback {
        void onHardwareError(int errorType, String stringInfo);
    }

    public static class CaptureDeviceCapability {
        public boolean supportAutoFocus;
        public boolean supportAutoExposure;
        public boolean supportZoom;
        public int maxZoom;
        public List<Integer> zoomRatios = new ArrayList<>();
        public boolean supportFlash;
        public boolean supportExposureCompensation;
        public int minExposureCompensation;
        public int maxExposureCompensation;
        public float exposureCompensationStep;
    }

    private static NvsStreamingContext instance;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final NvsAssetPackageManager assetPackageManager;
    private final List<NvsTimeline> timelines = new ArrayList<>();
    private int state = STATE_STOPPED;

    private CaptureDeviceCallback captureDeviceCallback;
    private CaptureRecordingDurationCallback recordingDurationCallback;
    private CompileCallback compileCallback;
    private CompileCallback2 compileCallback2;
    private PlaybackCallback playbackCallback;
    private PlaybackCallback2 playbackCallback2;
    private PlaybackExceptionCallback playbackExceptionCallback;
    private StreamingEngineCallback streamingEngineCallback;
    private HardwareErrorCallback hardwareErrorCallback;

    private final CaptureDeviceCapability[] devices = {device(true), device(false)};
    private int captureDevice = -1;
    private int captureGrade = 1;
    private boolean flashOn;
    private int zoom;
    private RectF autoExposureRect;
    private LiveWindowDrawing captureWindow;
    private android.view.View captureView;
    private final List<NvsCaptureVideoFx> captureVideoFx = new ArrayList<>();
    private String captureWatermarkFile;

    private String recordingPath;
    private long recordingStart;

    private NvsTimeline playbackTimeline;
    private long playbackStart;
    private long playbackEnd;
    private long playbackStartClock;

    private NvsTimeline compileTimeline;
    private long compileStart;
    private long compileEnd;
    private String compilePath;
    private int compileResolutionGrade;
    private int compileProgress;
    private Hashtable<String, Object> compileConfigurations;
    private float compileVideoBitrateMultiplier = 1;
    private int customCompileVideoHeight;

    private NvsStreamingContext(Context context) {
        assetPackageManager = new NvsAssetPackageManager(context.getApplicationContext());
    }

    private static CaptureDeviceCapability device(boolean back) {
        CaptureDeviceCapability capability = new CaptureDeviceCapability();
        capability.supportAutoFocus = back;
        capability.supportAutoExposure = true;
        capability.supportFlash = back;
        return capability;
    }

    /** Creates the context once; the licence file is not read (see the note at the top). */
    public static NvsStreamingContext init(Context context, String licenseFilePath) {
        if (instance == null) {
            instance = new NvsStreamingContext(context);
        }
        return instance;
    }

    /** null before init. */
    public static NvsStreamingContext getInstance() {
        return instance;
    }

    public NvsAssetPackageManager getAssetPackageManager() {
        return assetPackageManager;
    }

    public int getStreamingEngineState() {
        return state;
    }

    private void setState(int newState) {
        if (state == newState) {
            return;
        }
        state = newState;
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (streamingEngineCallback != null) {
                    streamingEngineCallback.onStreamingEngineStateChanged(newState);
                }
            }
        });
        if (captureView != null) {
            captureView.postInvalidate();
        }
    }

    /** Stops whatever the engine is doing: preview, recording, playback or compile. */
    public void stop() {
        switch (state) {
            case STATE_CAPTURE_RECORDING:
                stopRecording();
                stopCapture();
                break;
            case STATE_CAPTURE_PREVIEW:
                stopCapture();
                break;
            case STATE_PLAYBACK:
                stopPlayback();
                break;
            case STATE_COMPILE:
                cancelCompile();
                break;
            default:
                break;
        }
    }

    // ---- callbacks ----

    public void setCaptureDeviceCallback(CaptureDeviceCallback callback) {
        captureDeviceCallback = callback;
    }

    public void setCaptureRecordingDurationCallback(CaptureRecordingDurationCallback callback) {
        recordingDurationCallback = callback;
    }

    public void setCompileCallback(CompileCallback callback) {
        compileCallback = callback;
    }

    public void setCompileCallback2(CompileCallback2 callback) {
        compileCallback2 = callback;
    }

    public void setPlaybackCallback(PlaybackCallback callback) {
        playbackCallback = callback;
    }

    public void setPlaybackCallback2(PlaybackCallback2 callback) {
        playbackCallback2 = callback;
    }

    /** The stand-in plays nothing that can fail, so this callback is never called. */
    public void setPlaybackExceptionCallback(PlaybackExceptionCallback callback) {
        playbackExceptionCallback = callback;
    }

    public void setStreamingEngineCallback(StreamingEngineCallback callback) {
        streamingEngineCallback = callback;
    }

    /** The stand-in has no hardware to fail, so this callback is never called. */
    public void setHardwareErrorCallback(HardwareErrorCallback callback) {
        hardwareErrorCallback = callback;
    }

    // ---- capture devices and preview ----

    public int getCaptureDeviceCount() {
        return devices.length;
    }

    /** null for a device that does not exist. */
    public CaptureDeviceCapability getCaptureDeviceCapability(int captureDeviceIndex) {
        if (captureDeviceIndex < 0 || captureDeviceIndex >= devices.length) {
            return null;
        }
        CaptureDeviceCapability d = devices[captureDeviceIndex];
        CaptureDeviceCapability copy = new CaptureDeviceCapability();
        copy.supportAutoFocus = d.supportAutoFocus;
        copy.supportAutoExposure = d.supportAutoExposure;
        copy.supportZoom = d.supportZoom;
        copy.maxZoom = d.maxZoom;
        copy.zoomRatios = new ArrayList<>(d.zoomRatios);
        copy.supportFlash = d.supportFlash;
        copy.supportExposureCompensation = d.supportExposureCompensation;
        copy.minExposureCompensation = d.minExposureCompensation;
        copy.maxExposureCompensation = d.maxExposureCompensation;
        copy.exposureCompensationStep = d.exposureCompensationStep;
        return copy;
    }

    public boolean connectCapturePreviewWithLiveWindow(NvsLiveWindow liveWindow) {
        return connectCapture(liveWindow == null ? null : liveWindow.drawing, liveWindow);
    }

    public boolean connectCapturePreviewWithLiveWindowExt(NvsLiveWindowExt liveWindow) {
        return connectCapture(liveWindow == null ? null : liveWindow.drawing, liveWindow);
    }

    private boolean connectCapture(LiveWindowDrawing drawing, android.view.View view) {
        if (drawing == null) {
            return false;
        }
        if (captureWindow != null) {
            captureWindow.capture = false;
        }
        drawing.timeline = null;
        drawing.capture = true;
        captureWindow = drawing;
        captureView = view;
        return true;
    }

    /**
     * Starts the preview of a device at a resolution grade (0 to 2, as 360x640, 720x1280,
     * 1080x1920). A recording in progress is finished first; refused while compiling.
     */
    public boolean startCapturePreview(int captureDeviceIndex, int videoResGrade, int flags, NvsRational aspectRatio) {
        // The flags and aspectRatio arguments are ignored here, so the preview is always the
        // grade's full portrait size. The SDK uses the aspect ratio to crop the captured picture.
        if (captureDeviceIndex < 0 || captureDeviceIndex >= devices.length || state == STATE_COMPILE) {
            return false;
        }
        if (state == STATE_CAPTURE_RECORDING) {
            stopRecording();
        } else if (state == STATE_PLAYBACK) {
            stopPlayback();
        }
        if (captureDevice != captureDeviceIndex) {
            flashOn = false;
            zoom = 0;
        }
        final int device = captureDeviceIndex;
        captureDevice = device;
        captureGrade = Math.max(0, Math.min(videoResGrade, CAPTURE_SIZES.length - 1));
        setState(STATE_CAPTURE_PREVIEW);
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (captureDeviceCallback != null) {
                    captureDeviceCallback.onCaptureDeviceCapsReady(device);
                }
                if (captureDeviceCallback != null) {
                    captureDeviceCallback.onCaptureDevicePreviewResolutionReady(device);
                }
                if (captureDeviceCallback != null) {
                    captureDeviceCallback.onCaptureDevicePreviewStarted(device);
                }
            }
        });
        return true;
    }

    private void stopCapture() {
        final int device = captureDevice;
        flashOn = false;
        setState(STATE_STOPPED);
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (captureDeviceCallback != null) {
                    captureDeviceCallback.onCaptureDeviceStopped(device);
                }
            }
        });
    }

    boolean isCapturing() {
        return state == STATE_CAPTURE_PREVIEW || state == STATE_CAPTURE_RECORDING;
    }

    NvsSize captureSize() {
        int[] size = CAPTURE_SIZES[captureGrade];
        return new NvsSize(size[0], size[1]);
    }

    /** Only a device with a flash, while it previews, turns its flash on. */
    public void toggleFlash(boolean on) {
        flashOn = on && isCapturing() && devices[captureDevice].supportFlash;
    }

    public boolean isFlashOn() {
        return flashOn;
    }

    /** Neither device zooms, so the zoom stays 0. */
    public void setZoom(int zoom) {
        if (isCapturing() && devices[captureDevice].supportZoom && zoom >= 0 && zoom <= devices[captureDevice].maxZoom) {
            this.zoom = zoom;
        }
    }

    public int getZoom() {
        return zoom;
    }

    /** A device with autofocus reports the focus done. */
    public void startAutoFocus(RectF focusRect) {
        // The focus is reported as succeeded at once, and focusRect is ignored. A real camera
        // focuses on that area and can report failure.
        if (!isCapturing() || !devices[captureDevice].supportAutoFocus) {
            return;
        }
        final int device = captureDevice;
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (captureDeviceCallback != null) {
                    captureDeviceCallback.onCaptureDeviceAutoFocusComplete(device, true);
                }
            }
        });
    }

    /**
     * This is empty in the stub because its focus completes as soon as it starts. The SDK's method
     * cancels a focus still in progress.
     */
    public void cancelAutoFocus() {
    }

    public void setAutoExposureRect(RectF exposureRect) {
        // The rectangle is only kept, and nothing in this class reads it. The SDK meters exposure
        // on that area of the preview.
        autoExposureRect = exposureRect == null ? null : new RectF(exposureRect);
    }

    /** The image file must exist; an empty path is refused. */
    public boolean setUserWatermarkForCapture(String watermarkFilePath, int displayWidth, int displayHeight,
                                              float opacity, int position, int marginX, int marginY) {
        if (watermarkFilePath == null || !new File(watermarkFilePath).isFile()) {
            return false;
        }
        // Only the path is kept here, and the size, opacity, position and margins are ignored.
        // Recordings are written without the image, where the SDK draws the watermark over the
        // captured picture.
        captureWatermarkFile = watermarkFilePath;
        return true;
    }

    // ---- capture effects ----

    public List<String> getAllBuiltinCaptureVideoFxNames() {
        return new ArrayList<>(BUILTIN_CAPTURE_VIDEO_FX);
    }

    public List<String> getAllBuiltinVideoFxNames() {
        return new ArrayList<>(BUILTIN_VIDEO_FX);
    }

    static boolean isBuiltinVideoFx(String name) {
        return BUILTIN_VIDEO_FX.contains(name);
    }

    public int getCaptureVideoFxCount() {
        return captureVideoFx.size();
    }

    public NvsCaptureVideoFx getCaptureVideoFxByIndex(int captureVideoFxIndex) {
        if (captureVideoFxIndex < 0 || captureVideoFxIndex >= captureVideoFx.size()) {
            return null;
        }
        return captureVideoFx.get(captureVideoFxIndex);
    }

    public NvsCaptureVideoFx appendBuiltinCaptureVideoFx(String videoFxName) {
        return insertBuiltinCaptureVideoFx(videoFxName, captureVideoFx.size());
    }

    /** null for a name that is not built in. */
    public NvsCaptureVideoFx insertBuiltinCaptureVideoFx(String videoFxName, int insertPosition) {
        if (!BUILTIN_CAPTURE_VIDEO_FX.contains(videoFxName)) {
            return null;
        }
        NvsCaptureVideoFx fx = new NvsCaptureVideoFx(videoFxName, null);
        captureVideoFx.add(Math.max(0, Math.min(insertPosition, captureVideoFx.size())), fx);
        return fx;
    }

    /** null for a package not installed as a video effect. */
    public NvsCaptureVideoFx insertPackagedCaptureVideoFx(String videoFxPackageId, int insertPosition) {
        if (videoFxPackageId == null || !assetPackageManager.isInstalled(videoFxPackageId, NvsTimeline.PACKAGE_VIDEOFX)) {
            return null;
        }
        NvsCaptureVideoFx fx = new NvsCaptureVideoFx(null, videoFxPackageId);
        captureVideoFx.add(Math.max(0, Math.min(insertPosition, captureVideoFx.size())), fx);
        return fx;
    }

    public boolean removeCaptureVideoFx(int captureVideoFxIndex) {
        if (captureVideoFxIndex < 0 || captureVideoFxIndex >= captureVideoFx.size()) {
            return false;
        }
        captureVideoFx.remove(captureVideoFxIndex);
        return true;
    }

    public boolean removeAllCaptureVideoFx() {
        captureVideoFx.clear();
        return true;
    }

    // ---- recording ----

    private final Runnable recordingTick = new Runnable() {
        @Override
        public void run() {
            if (state != STATE_CAPTURE_RECORDING) {
                return;
            }
            if (recordingDurationCallback != null) {
                recordingDurationCallback.onCaptureRecordingDuration(captureDevice,
                        (SystemClock.uptimeMillis() - recordingStart) * 1000);
            }
            if (state == STATE_CAPTURE_RECORDING) {
                handler.postDelayed(this, 100);
            }
        }
    };

    /**
     * Records the preview into outputFilePath until stopRecording; the duration callback hears the
     * time recorded every 100 ms. Only while the preview runs.
     */
    public boolean startRecording(String outputFilePath, int flags, Hashtable<String, Object> recordConfigurations) {
        // The flags and recordConfigurations arguments are ignored. The stub writes the same gray
        // movie whatever they ask for, whereas the SDK applies them to the recording.
        if (state != STATE_CAPTURE_PREVIEW || outputFilePath == null || outputFilePath.isEmpty()) {
            return false;
        }
        recordingPath = outputFilePath;
        recordingStart = SystemClock.uptimeMillis();
        setState(STATE_CAPTURE_RECORDING);
        handler.postDelayed(recordingTick, 100);
        return true;
    }

    /**
     * Writes the file of the time recorded and goes back to the preview; the capture callback
     * hears that the recording finished, or failed when the file could not be written.
     */
    public void stopRecording() {
        if (state != STATE_CAPTURE_RECORDING) {
            return;
        }
        handler.removeCallbacks(recordingTick);
        long durationMs = Math.max(1, SystemClock.uptimeMillis() - recordingStart);
        final int device = captureDevice;
        NvsSize size = captureSize();
        boolean written;
        try {
            GrayMovieWriter.write(new File(recordingPath), size.width, size.height, CAPTURE_FPS, durationMs);
            written = true;
        } catch (IOException e) {
            new File(recordingPath).delete();
            written = false;
        }
        setState(STATE_CAPTURE_PREVIEW);
        final boolean finished = written;
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (captureDeviceCallback == null) {
                    return;
                }
                if (finished) {
                    captureDeviceCallback.onCaptureRecordingFinished(device);
                } else {
                    captureDeviceCallback.onCaptureRecordingError(device);
                }
            }
        });
    }

    // ---- media files ----

    /** null when the file is missing or not a media file the stand-in reads (see MediaProbe). */
    public NvsAVFileInfo getAVFileInfo(String avFilePath) {
        return MediaProbe.probe(avFilePath);
    }

    /** null for a file without video. */
    public NvsVideoFrameRetriever createVideoFrameRetriever(String videoFilePath) {
        NvsAVFileInfo info = MediaProbe.probe(videoFilePath);
        if (info == null || info.getVideoStreamCount() == 0) {
            return null;
        }
        return new NvsVideoFrameRetriever(info);
    }

    // ---- timelines ----

    public NvsTimeline createTimeline(NvsVideoResolution videoEditRes, NvsRational videoFps, NvsAudioResolution audioEditRes) {
        if (videoEditRes == null || videoFps == null || audioEditRes == null
                || videoEditRes.imageWidth <= 0 || videoEditRes.imageHeight <= 0 || videoFps.num <= 0 || videoFps.den <= 0) {
            return null;
        }
        NvsTimeline timeline = new NvsTimeline(this, videoEditRes, videoFps, audioEditRes);
        timelines.add(timeline);
        return timeline;
    }

    public boolean removeTimeline(NvsTimeline timeline) {
        if (timeline == null || !timelines.contains(timeline)) {
            return false;
        }
        if (timeline == playbackTimeline && state == STATE_PLAYBACK) {
            stopPlayback();
        } else if (timeline == compileTimeline && state == STATE_COMPILE) {
            cancelCompile();
        }
        timelines.remove(timeline);
        return true;
    }

    public boolean connectTimelineWithLiveWindow(NvsTimeline timeline, NvsLiveWindow liveWindow) {
        return connectTimeline(timeline, liveWindow == null ? null : liveWindow.drawing, liveWindow);
    }

    public boolean connectTimelineWithLiveWindowExt(NvsTimeline timeline, NvsLiveWindowExt liveWindow) {
        return connectTimeline(timeline, liveWindow == null ? null : liveWindow.drawing, liveWindow);
    }

    private boolean connectTimeline(NvsTimeline timeline, LiveWindowDrawing drawing, android.view.View view) {
        if (timeline == null || drawing == null || !timelines.contains(timeline)) {
            return false;
        }
        if (drawing == captureWindow) {
            captureWindow = null;
            captureView = null;
        }
        drawing.capture = false;
        drawing.timeline = timeline;
        view.postInvalidate();
        return true;
    }

    public long getTimelineCurrentPosition(NvsTimeline timeline) {
        if (timeline == null) {
            return 0;
        }
        if (timeline == playbackTimeline && state == STATE_PLAYBACK) {
            return Math.min(playbackEnd, playbackStart + (SystemClock.uptimeMillis() - playbackStartClock) * 1000);
        }
        return timeline.position;
    }

    /** Moves the timeline's position, stopping playback or preview; refused while recording or compiling. */
    public boolean seekTimeline(NvsTimeline timeline, long timestamp, int videoSizeMode, int flags) {
        if (timeline == null || !timelines.contains(timeline)
                || state == STATE_CAPTURE_RECORDING || state == STATE_COMPILE) {
            return false;
        }
        if (state == STATE_PLAYBACK) {
            stopPlayback();
        } else if (state == STATE_CAPTURE_PREVIEW) {
            stopCapture();
        }
        // The stub only stores the position. It renders no frame and never takes the seeking state
        // that the SDK's engine reports while a seek runs.
        timeline.position = Math.max(0, Math.min(timestamp, timeline.getDuration()));
        return true;
    }

    public boolean playbackTimeline(NvsTimeline timeline, long startTime, long endTime, int videoSizeMode,
                                    boolean preload, int flags) {
        // The videoSizeMode and flags arguments do not reach startPlayback, so playback here
        // behaves the same for any size mode.
        return startPlayback(timeline, startTime, endTime, preload);
    }

    public boolean playbackTimeline(NvsTimeline timeline, long startTime, long endTime, NvsRational proxyScale,
                                    boolean preload, int flags) {
        // The proxyScale argument is dropped, so playback is the same at any proxy scale. The SDK
        // renders the preview at that reduced size.
        return startPlayback(timeline, startTime, endTime, preload);
    }

    private final Runnable playbackTick = new Runnable() {
        @Override
        public void run() {
            if (state != STATE_PLAYBACK) {
                return;
            }
            NvsTimeline timeline = playbackTimeline;
            long position = getTimelineCurrentPosition(timeline);
            if (position >= playbackEnd) {
                timeline.position = playbackEnd;
                playbackTimeline = null;
                setState(STATE_STOPPED);
                if (playbackCallback2 != null) {
                    playbackCallback2.onPlaybackTimelinePosition(timeline, playbackEnd);
                }
                if (playbackCallback != null) {
                    playbackCallback.onPlaybackEOF(timeline);
                }
                return;
            }
            timeline.position = position;
            if (playbackCallback2 != null) {
                playbackCallback2.onPlaybackTimelinePosition(timeline, position);
            }
            handler.postDelayed(this, 40);
        }
    };

    /**
     * Plays [startTime, endTime) in real time (an end below 0 or past the timeline means its end),
     * reporting the position every 40 ms and the end of the stretch. Refused while recording or
     * compiling.
     */
    private boolean startPlayback(final NvsTimeline timeline, long startTime, long endTime, final boolean preload) {
        if (timeline == null || !timelines.contains(timeline)
                || state == STATE_CAPTURE_RECORDING || state == STATE_COMPILE) {
            return false;
        }
        long duration = timeline.getDuration();
        long end = endTime < 0 || endTime > duration ? duration : endTime;
        long start = Math.max(0, startTime);
        if (start >= end) {
            return false;
        }
        if (state == STATE_PLAYBACK) {
            stopPlayback();
        } else if (state == STATE_CAPTURE_PREVIEW) {
            stopCapture();
        }
        playbackTimeline = timeline;
        playbackStart = start;
        playbackEnd = end;
        playbackStartClock = SystemClock.uptimeMillis();
        timeline.position = start;
        setState(STATE_PLAYBACK);
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (preload && playbackCallback != null) {
                    playbackCallback.onPlaybackPreloadingCompletion(timeline);
                }
                if (streamingEngineCallback != null) {
                    streamingEngineCallback.onFirstVideoFramePresented(timeline);
                }
            }
        });
        handler.postDelayed(playbackTick, 40);
        return true;
    }

    private void stopPlayback() {
        handler.removeCallbacks(playbackTick);
        final NvsTimeline timeline = playbackTimeline;
        timeline.position = getTimelineCurrentPosition(timeline);
        playbackTimeline = null;
        setState(STATE_STOPPED);
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (playbackCallback != null) {
                    playbackCallback.onPlaybackStopped(timeline);
                }
            }
        });
    }

    /**
     * A picture of the timeline at a position, its size scaled by proxyScale: mid-gray where a
     * video clip shows, black elsewhere.
     */
    public Bitmap grabImageFromTimeline(NvsTimeline timeline, long timestamp, NvsRational proxyScale) {
        if (timeline == null) {
            return null;
        }
        NvsVideoResolution res = timeline.getVideoRes();
        int num = proxyScale == null ? 1 : proxyScale.num;
        int den = proxyScale == null || proxyScale.den == 0 ? 1 : proxyScale.den;
        int width = Math.max(1, res.imageWidth * num / den);
        int height = Math.max(1, res.imageHeight * num / den);
        Bitmap image = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        image.eraseColor(timeline.hasVideoAt(timestamp) ? LiveWindowDrawing.GRAY : Color.BLACK);
        return image;
    }

    // ---- compile ----

    public void setCompileConfigurations(Hashtable<String, Object> compileConfigurations) {
        // The table is stored but never read by the compile, which writes the same movie whatever
        // it holds. The SDK applies these settings to the output.
        this.compileConfigurations = compileConfigurations;
    }

    public void setCompileVideoBitrateMultiplier(float bitrateMultiplier) {
        // The multiplier is stored but never used when the movie is written. In the SDK it scales
        // the compiled video's bitrate.
        compileVideoBitrateMultiplier = bitrateMultiplier;
    }

    /** The height of the movie for a compile at COMPILE_RESOLUTION_CUSTOM. */
    public void setCustomCompileVideoHeight(int videoHeight) {
        customCompileVideoHeight = videoHeight;
    }

    private final Runnable compileStep = new Runnable() {
        @Override
        public void run() {
            if (state != STATE_COMPILE) {
                return;
            }
            // Progress here is paced by this 20 ms timer, not by encoding. A compile of any length
            // therefore reports 10, 20 and so on up to 100 within about 200 ms, then writes its
            // file in one go.
            compileProgress += 10;
            if (compileCallback != null) {
                compileCallback.onCompileProgress(compileTimeline, compileProgress);
            }
            if (state != STATE_COMPILE) {
                return;
            }
            if (compileProgress < 100) {
                handler.postDelayed(this, 20);
            } else {
                finishCompile();
            }
        }
    };

    /**
     * Compiles [startTime, endTime) of the timeline (an end past it means its end) into a movie at
     * the timeline's size (or at the custom height, for resolution grade 256) and frame rate. The
     * compile callbacks hear the progress (10 to 100), then that it finished or failed;
     * CompileCallback2 then hears it completed, not canceled. Refused while recording or
     * compiling.
     */
    public boolean compileTimeline(NvsTimeline timeline, long startTime, long endTime, String outputFilePath,
                                   int videoResolutionGrade, int videoBitrateGrade, int flags) {
        // The videoBitrateGrade and flags arguments are ignored. Any resolution grade other than
        // 256 keeps the timeline's own size, where the SDK scales the output to the height of the
        // chosen grade.
        if (timeline == null || !timelines.contains(timeline) || outputFilePath == null || outputFilePath.isEmpty()
                || state == STATE_CAPTURE_RECORDING || state == STATE_COMPILE) {
            return false;
        }
        long start = Math.max(0, startTime);
        long end = Math.min(endTime, timeline.getDuration());
        if (end <= start) {
            return false;
        }
        if (state == STATE_PLAYBACK) {
            stopPlayback();
        } else if (state == STATE_CAPTURE_PREVIEW) {
            stopCapture();
        }
        compileTimeline = timeline;
        compileStart = start;
        compileEnd = end;
        compilePath = outputFilePath;
        compileResolutionGrade = videoResolutionGrade;
        compileProgress = 0;
        setState(STATE_COMPILE);
        handler.postDelayed(compileStep, 20);
        return true;
    }

    private void finishCompile() {
        final NvsTimeline timeline = compileTimeline;
        NvsVideoResolution res = timeline.getVideoRes();
        int width = res.imageWidth;
        int height = res.imageHeight;
        if (compileResolutionGrade == COMPILE_RESOLUTION_CUSTOM && customCompileVideoHeight > 0) {
            width = Math.round((float) width * customCompileVideoHeight / height);
            height = customCompileVideoHeight;
        }
        int fps = Math.max(1, Math.round((float) timeline.videoFps.num / timeline.videoFps.den));
        boolean written;
        try {
            GrayMovieWriter.write(new File(compilePath), width, height, fps, (compileEnd - compileStart) / 1000);
            written = true;
        } catch (IOException e) {
            new File(compilePath).delete();
            written = false;
        }
        compileTimeline = null;
        setState(STATE_STOPPED);
        if (written) {
            if (compileCallback != null) {
                compileCallback.onCompileFinished(timeline);
            }
        } else if (compileCallback != null) {
            compileCallback.onCompileFailed(timeline);
        }
        if (compileCallback2 != null) {
            compileCallback2.onCompileCompleted(timeline, false);
        }
    }

    /** Nothing is written; CompileCallback2 hears the compile completed as canceled. */
    private void cancelCompile() {
        handler.removeCallbacks(compileStep);
        final NvsTimeline timeline = compileTimeline;
        compileTimeline = null;
        setState(STATE_STOPPED);
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (compileCallback2 != null) {
                    compileCallback2.onCompileCompleted(timeline, true);
                }
            }
        });
    }
}
