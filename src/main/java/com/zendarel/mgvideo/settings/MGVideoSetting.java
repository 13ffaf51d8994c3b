/*
 * Base settings shared by the recorder and editor settings: camera facing, preview flag, encode
 * and capture resolutions, frame rate and bitrate. A quality level chosen through setVideoSetting
 * fills in resolution, frame rate and bitrate in one step. The constructor applies the HIGH level,
 * so a new instance starts at 1080 by 1920, 25 fps and bitrate value 2. setVideoSetting overwrites
 * all of these, so explicit resolution, fps or bitrate calls must come after it to take effect.
 */
package com.zendarel.mgvideo.settings;

import com.zendarel.mgvideo.camera.MGCameraConfigs;

public class MGVideoSetting {

    /**
     * Starts as the front camera and changes only through setFacing.
     */
    private MGCameraConfigs.CameraFacing mFacing = MGCameraConfigs.CameraFacing.Front;
    public enum WindowType {
        SurfaceView,
        TextureView
    }

    public static final int[] VIDEO_FPS = new int[] {
            25, 25, 30
    };

    /**
     * setLevel indexes this array by level, so it needs one entry for each of LOW, MEDIUM and HIGH
     * (indexes 0, 1 and 2).
     */
    public static final int[] VIDEO_BITRATES = new int[]{
            0, 1, 2
    };

    public static final int VIDEO_ROTATION_0 = 0;
    public static final int VIDEO_ROTATION_90 = 1;
    public static final int VIDEO_ROTATION_180 = 2;
    public static final int VIDEO_ROTATION_270 = 3;

    private int mVideoEncodeResolutionWidth;
    private int mVideoEncodeResolutionHeight;
    private int mVideoCaptureResolutionWidth;
    private int mVideoCaptureResolutionHeight;

    private int mVideoFPS;
    private int mVideoBitrate;

    private int mLevel = Level.HIGH;

    public enum PreviewFlag {
        NORMAL,
        AR_FACE,
        FILTER,
        ALL
    }

    private PreviewFlag mPerviewFlag = PreviewFlag.ALL;

    /**
     * An out-of-range level falls back to MEDIUM before anything is stored, which also keeps the
     * VIDEO_BITRATES lookup in bounds. For example, level 5 becomes MEDIUM: encode and capture are
     * both set to 720 by 1280, fps to 25 and bitrate to VIDEO_BITRATES[1], which is 1.
     */
    private void setLevel(int level) {
        if (level < Level.LOW || level > Level.HIGH) {
            level = Level.MEDIUM;
        }
        mLevel = level;
        switch (level) {
            case Level.LOW:
                mVideoEncodeResolutionWidth = 360;
                mVideoEncodeResolutionHeight = 640;
                mVideoCaptureResolutionWidth = 360;
                mVideoCaptureResolutionHeight = 640;
                break;
            case Level.MEDIUM:
                mVideoEncodeResolutionWidth = 720;
                mVideoEncodeResolutionHeight = 1280;
                mVideoCaptureResolutionWidth = 720;
                mVideoCaptureResolutionHeight = 1280;
                break;
            case Level.HIGH:
                mVideoEncodeResolutionWidth = 1080;
                mVideoEncodeResolutionHeight = 1920;
                mVideoCaptureResolutionWidth = 1080;
                mVideoCaptureResolutionHeight = 1920;
                break;
            default:
                mVideoEncodeResolutionWidth = 360;
                mVideoEncodeResolutionHeight = 640;
                mVideoCaptureResolutionWidth = 360;
                mVideoCaptureResolutionHeight = 640;
        }
        // The frame rate is reset to 25 for every level, which discards any earlier setVideoFPS
        // call.
        mVideoFPS = 25;
        mVideoBitrate = VIDEO_BITRATES[level];
    }

    public int getLevel() {
        return mLevel;
    }

    public void setVideoFPS(int fps) {
        this.mVideoFPS = fps;
    }

    public void setVideoBitrate(int bitrate) {
        this.mVideoBitrate = bitrate;
    }

    public int getVideoFPS() {
        return this.mVideoFPS;
    }

    public int getVideoBitrate() {
        return this.mVideoBitrate;
    }

    /**
     * Encode and capture sizes are stored separately and can be set to differ, even though every
     * level sets them equal.
     */
    public void setVideoEncodeResolution(int width, int height) {
        this.mVideoEncodeResolutionWidth = width;
        this.mVideoEncodeResolutionHeight = height;
    }

    public void setVideoCaptureResolution(int width, int height) {
        this.mVideoCaptureResolutionWidth = width;
        this.mVideoCaptureResolutionHeight = height;
    }

    public int getVideoEncodeResolutionWidth() {
        return mVideoEncodeResolutionWidth;
    }


    public int getVideoEncodeResolutionHeight() {
        return mVideoEncodeResolutionHeight;
    }


    public int getVideoCaptureResolutionWidth() {
        return mVideoCaptureResolutionWidth;
    }

    public int getVideoCaptureResolutionHeight() {
        return mVideoCaptureResolutionHeight;
    }

    /**
     * Subclass constructors call this first, so their own defaults are applied on top of the HIGH
     * level values.
     */
    public MGVideoSetting() {
        setVideoSetting(Level.HIGH, MGCameraConfigs.CameraFacing.Front);
    }

    public void setVideoSetting(int level, MGCameraConfigs.CameraFacing facing) {
        setLevel(level);
    }

    public MGCameraConfigs.CameraFacing getFacing() {
        return mFacing;
    }

    public void setFacing(MGCameraConfigs.CameraFacing facing) {
        this.mFacing = facing;
    }

    public PreviewFlag getPerviewFlag() {
        return mPerviewFlag;
    }

    public void setPerviewFlag(PreviewFlag flag) {
        mPerviewFlag = flag;
    }

    /**
     * Integer constants used both as the stored level and as the index into VIDEO_BITRATES.
     */
    public static final class Level {
        public static final int LOW = 0;
        public static final int MEDIUM = 1;
        public static final int HIGH = 2;
    }
}
