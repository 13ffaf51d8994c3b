/*
 * Settings for the video editor. On top of the shared encode and capture values from
 * MGVideoSetting, it adds an auto-play flag, minimum and maximum cut durations, an output file
 * path and the preview window type. The constructor runs the base constructor first and then sets
 * these defaults.
 */
package com.zendarel.mgvideo.settings;

public class MGVideoEditorSetting extends MGVideoSetting {
    private long mMinCutDuration;
    private long mMaxCutDuration;
    private String mMovieOutputFilePath;
    private WindowType mWindowType;

    private boolean mAutoPlay = false;

    public MGVideoEditorSetting() {
        super();
        mAutoPlay = false;
        // The minimum starts at 0 and the maximum at 3 * 1000 * 1000, which is 3000000, in
        // whatever unit the getters report.
        mMinCutDuration = 0 * 1000 * 1000;
        mMaxCutDuration = 3 * 1000 * 1000;
        // Stays null until setMovieOutputFilePath is called, and the getter returns it unchanged.
        mMovieOutputFilePath = null;
        mWindowType = WindowType.SurfaceView;
    }

    public static MGVideoEditorSetting defaultOptions() {
        return new MGVideoEditorSetting();
    }

    public void setAutoPlay(boolean autoPlay) {
        mAutoPlay = autoPlay;
    }

    public void setMaxCutDuration(long duration) {
        mMaxCutDuration = duration;
    }

    public void setMinCutDuration(long duration) {
        mMinCutDuration = duration;
    }

    public void setMovieOutputFilePath(String filePath) {
        this.mMovieOutputFilePath = filePath;
    }

    public String getMovieOutputFilePath() {
        return mMovieOutputFilePath;
    }

    public boolean getAutoPlay() {
        return mAutoPlay;
    }

    /**
     * Returns the maximum cut duration set by setMaxCutDuration; getMinDuration likewise returns
     * the minimum cut duration.
     */
    public long getMaxDuration() {
        return mMaxCutDuration;
    }

    public long getMinDuration() {
        return mMinCutDuration;
    }

    public WindowType getWindowType() {
            return mWindowType;
        }

    public void setWindowType(WindowType windowType) {
        mWindowType = windowType;
    }
}
